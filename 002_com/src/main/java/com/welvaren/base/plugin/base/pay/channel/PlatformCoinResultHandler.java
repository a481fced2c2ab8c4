/*
 * Turns the parsed platform coin reply into a centred dialog on the shared PayDialog. On success
 * it lowers PayDataManager's ratio by the paid money times 100, saves the pay-type cache and shows
 * a notice whose button re-shows the payment dialog. On failure it shows the server message with a
 * button that closes the centred dialog. Exceptions are only logged and toasted.
 */
package com.welvaren.base.plugin.base.pay.channel;

import com.welvaren.base.plugin.base.pay.channel.ui.SingleButtonDialog;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.channel.DisplayType;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.utils.Ut;
import com.welvaren.utils.common.net.Callback;

class PlatformCoinResultHandler implements Callback {
	final PlatformCoinCallback owner;

	PlatformCoinResultHandler(PlatformCoinCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object result) {
		// The result is cast to String, but showPaySuccess never reads its value.
		showPaySuccess((String) result);
	}

	public void showPaySuccess(String result) {
		// Example: a ratio of 1000 and money "6.5" give 1000 - 650 = 350, which is stored as the
		// string "350.0"; unparsable money throws here.
		String ratio = String.valueOf(PayDataManager.getInstance().getRatio() - Double.parseDouble(owner.info.money)*100);
		PayDataManager.getInstance().setRatio(ratio);
		SingleButtonDialog successDialog = new SingleButtonDialog.SingleButtonDialogBuilder()
				.setTitle(LanguageUtils.translate("提示"))
				.setMessage(LanguageUtils.translate("本次支付完成")).setButtonText(LanguageUtils.translate("我知道了"))
				.setClickListener(new PaySuccessCloseListener(this))
				.build(owner.context);
		//支付成功之后保存缓存
		PayDataManager.getInstance().saveCache(owner.context, owner.payType);
		
		// The cache is saved before the success dialog replaces the hidden payment dialog.
		owner.host.showPageWithParams(successDialog, DisplayType.TYPE_CENTER);
	}

	@Override
	public void onFailure(String msg) {
    	SingleButtonDialog dialog = new SingleButtonDialog.SingleButtonDialogBuilder().setTitle(LanguageUtils.translate("提示"))
                .setMessage(msg).setButtonText(LanguageUtils.translate("繼續支付"))
                .setClickListener(new ShowDialogClickListener(this))
                .build(owner.context);
        owner.host.showPageWithParams(dialog, DisplayType.TYPE_CENTER);
	}

	@Override
	public void onException(Exception e) {
		Ut.logBaseException(e);
		Ut.toastMsg(owner.context, LanguageUtils.translate("網路異常，請重新載入"));
	}
}
