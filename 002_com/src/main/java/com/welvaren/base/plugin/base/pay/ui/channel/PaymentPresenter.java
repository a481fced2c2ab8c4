/*
 * Drives the payment page. It loads the channel list for the host through a listener, tracks which
 * channel the user tapped and confirmed, and asks the server to convert amounts into the selected
 * area's currency. It then starts the payment flow that matches the confirmed channel's charge
 * type. The hidden flag on each ProductItem doubles as the selection mark: selectChannel sets it
 * on one item, and refreshSelection reads it back together with the pinned flag to decide the
 * confirmed channel and the confirm button state. setListener must come before loadChannels,
 * because channels is filled only while a listener is present and refreshSelection iterates it.
 */
package com.welvaren.base.plugin.base.pay.ui.channel;

import android.content.Context;

import com.welvaren.base.plugin.base.SdkConfig;
import com.welvaren.base.plugin.base.SdkManager;
import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.net.UrlConfig;
import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.pay.cache.PayDataManager;
import com.welvaren.base.plugin.base.pay.channel.AirwallexPayment;
import com.welvaren.base.plugin.base.pay.channel.CodapayPayment;
import com.welvaren.base.plugin.base.pay.channel.E2pPayment;
import com.welvaren.base.plugin.base.pay.channel.GmolPayment;
import com.welvaren.base.plugin.base.pay.channel.MycardBillingPayment;
import com.welvaren.base.plugin.base.pay.channel.MycardKoudianPay;
import com.welvaren.base.plugin.base.pay.channel.PagsmilePay;
import com.welvaren.base.plugin.base.pay.channel.PayermaxPay;
import com.welvaren.base.plugin.base.pay.channel.PaypalPay;
import com.welvaren.base.plugin.base.pay.channel.PlatformCoinPay;
import com.welvaren.base.plugin.base.pay.channel.TravelletPayment;
import com.welvaren.base.plugin.base.pay.channel.UpayPayment;
import com.welvaren.base.plugin.base.pay.channel.XsollaPayment;
import com.welvaren.base.plugin.base.pay.channel.base.request.PayChannel;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.base.plugin.base.pay.channel.ui.MessageDialog;
import com.welvaren.base.plugin.base.listener.HaiWaiParamsListener;
import com.welvaren.base.plugin.base.region.ProductItem;
import com.welvaren.base.plugin.base.channel.ChargeType;
import com.welvaren.base.plugin.base.channel.DisplayType;
import com.welvaren.base.plugin.base.util.PlatMoneyChecker;
import com.welvaren.base.plugin.base.recharge.coin.dialog.CoinRechargeDialog;
import com.welvaren.base.plugin.base.pay.dialog.PayConfirmDialog;
import com.welvaren.base.plugin.base.ui.channel.dialog.ChannelListDialog;
import com.welvaren.base.plugin.base.ui.mycard.MyCardDialog;
import com.welvaren.base.plugin.base.wrapper.ChannelHolder;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

import java.util.List;

public class PaymentPresenter extends ChannelHolder<PaymentView> {

    /**
     * Set by onItemSelected to the tapped item before any branching, and cleared by
     * refreshSelection.
     */
    ProductItem selectedChannel;
    /**
     * Filled by loadChannels. refreshSelection iterates it, so it must be loaded before any
     * selection change.
     */
    List<ProductItem> channels;
    /**
     * Null until ExchangeResponseHandler stores a server result. Every payment path passes it on
     * as is, so a payment started before the exchange finishes passes null.
     */
    String convertedAmount;
    /**
     * The same object as the view, cast in the constructor. It is the page that shows loading and
     * that payment handlers receive.
     */
    private BaseContentPage page;
    private WelvarenTradeInfo tradeInfo;
    private HaiWaiParamsListener listener;
    /**
     * Replaced on each normal or platform-coin payment. It keeps the previous handler when
     * startNormalPay meets an unmapped channel.
     */
    private PayChannel paymentHandler;
    /**
     * The channel startPayment pays with. selectChannel sets it, but refreshSelection recomputes
     * it and keeps only a pinned, marked item.
     */
    private ProductItem confirmedChannel;

    public PaymentPresenter(PaymentView paymentView, PayDialog payDialog) {
        super(paymentView, payDialog);
        // The view must also be a BaseContentPage, or this cast throws ClassCastException.
        this.page = (BaseContentPage) paymentView;
    }


    public void setTradeInfo(WelvarenTradeInfo welvarenTradeInfo) {
        this.tradeInfo = welvarenTradeInfo;
        // Starts a rate fetch for the trade's money and currency as soon as the trade is set,
        // ahead of any exchange request.
        PayDataManager.getInstance().fetchRatesIfNeeded(welvarenTradeInfo.money,
                welvarenTradeInfo.currencyCode);
    }

    public void setListener(HaiWaiParamsListener listener) {
        this.listener = listener;
    }


    public void requestExchange(String enCodeAmounts) {
        // Loading goes on first. ExchangeRequestCallback hides the info dialog on success; on
        // failure it only attaches a retry action.
        this.info.showLoading(this.page);
        // Source currency depends on the SDK region
        String currencyCode = "USD";
        // The checks run in order and the first match wins. A region such as "hk_jp" gets TWD, and
        // a region matching none of the three keeps USD.
        if (SdkConfig.getWelvarenSdkRegion().contains("hk")) {
            currencyCode = "TWD";
        } else if (SdkConfig.getWelvarenSdkRegion().contains("jp")) {
            currencyCode = "JPY";
        } else if (SdkConfig.getWelvarenSdkRegion().contains("kr")) {
            currencyCode = "KRW";
        }
        // The target currency comes from the area chosen through selectAmount, so changing the
        // area changes both this request and the IDR rule in convertAmount.
        Request build = new Request.RequestBuilder()
                .setMethod(Request.HttpMethod.POST)
                .setUrl(UrlConfig.sCurrencyExchangeUrl)
                .addParams(AppInfo.getInstance().buildParams(""))
                .addParam("oauth_token", SdkManager.getInstance().getUserInfo().accessToken)
                .addParam("amount_list", enCodeAmounts)
                .addParam("from_currency_code", currencyCode)
                .addParam("to_currency_code", PayDataManager.getInstance().getSelectedArea().getCurrencyCode())
                .build();

        // The callback keeps the same encoded amount string. It serves as the retry input and as
        // the JSON key the response is read with.
        HttpHelper.createDefault().enqueue(build, new ExchangeRequestCallback(this, enCodeAmounts));
    }


    public void selectAmount(int selectedIndex) {
        // Changes the selected area in the shared PayDataManager first, then asks the view to
        // refresh.
        PayDataManager.getInstance().selectArea(selectedIndex);
        this.channel.refresh();
    }


    public void onItemSelected(Context context, List<ProductItem> channels, int position, int viewType, boolean isSelected) {
        // Ignores deselect events and positions past the end. selectedChannel is recorded before
        // branching, even when only the sub-channel popup opens.
        if (isSelected && channels != null && position < channels.size()) {
            ProductItem selectedItem = channels.get(position);
            this.selectedChannel = selectedItem;
            // For view type 10001, a NONE item always opens the sub-channel popup, even when a sub
            // item was already chosen. Other view types select a NONE item directly once it has a
            // sub item.
            if (viewType == 10001) {
                if (selectedItem.getChargeType() == ChargeType.NONE) {
                    showChannelList(context, selectedItem);
                } else {
                    selectChannel(channels, selectedItem);
                }
            } else if (selectedItem.getChargeType() != ChargeType.NONE) {
                selectChannel(channels, selectedItem);
            } else if (selectedItem.getSubItem() == null) {
                showChannelList(context, selectedItem);
            } else {
                selectChannel(channels, selectedItem);
            }
        }
    }

    public void startPayment(Context context) {
        // Nothing happens until a channel is confirmed, so the confirm action does nothing while
        // refreshSelection has found no pinned, marked item.
        if (this.confirmedChannel != null) {
            // A NONE parent with a chosen sub item pays with that sub item; otherwise the
            // confirmed item itself is used. Example: NONE with a NORMAL sub item goes to
            // startNormalPay.
            ProductItem channelToPay = (this.confirmedChannel.getChargeType() != ChargeType.NONE || this.confirmedChannel.getSubItem() == null) ? this.confirmedChannel : this.confirmedChannel.getSubItem();
            // Charge types outside these four start nothing, and that includes a NONE item without
            // a sub item.
            if (channelToPay.getChargeType() == ChargeType.NORMAL) {
                startNormalPay(context, this.tradeInfo, channelToPay);
            } else if (channelToPay.getChargeType() == ChargeType.POINT_CARD) {
                showMyCardDialog(context, this.tradeInfo, channelToPay);
            } else if (channelToPay.getChargeType() == ChargeType.POINT_CARD2) {
                showPayConfirmDialog(context, this.tradeInfo, channelToPay);
            } else if (channelToPay.getChargeType() == ChargeType.PLATFORM_COIN) {
                payWithPlatformCoin(context, this.tradeInfo, channelToPay);
            }
        }
    }

    public void refreshSelection() {
        // Both fields are cleared first, so an earlier selection survives only if the scan finds
        // it again.
        this.selectedChannel = null;
        this.confirmedChannel = null;
        for (ProductItem productItem : this.channels) {
            // Takes the first item that is both pinned and marked hidden. On a platform-money
            // trade, the item with product id 10801 is skipped and the scan continues.
            if (productItem.isPinned() && productItem.isHidden() && (!PlatMoneyChecker.isPlatMoney(this.tradeInfo) || productItem.getProductId() != 10801)) {
                this.selectedChannel = productItem;
                this.confirmedChannel = productItem;
                break;
            }
        }
        // An item is taken only when it is pinned, so the button is enabled exactly when the scan
        // found one.
        if (this.confirmedChannel == null || !this.confirmedChannel.isPinned()) {
            this.channel.setConfirmEnabled(false);
        } else {
            this.channel.setConfirmEnabled(true);
        }
    }

    /**
     * Publishes the current list to the host under "updateChannelList" when a listener exists,
     * then recomputes the selection even without one.
     */
    public void notifyChannelsChanged() {
        if (this.listener != null) {
            SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();
            ssjjHaiWaiParams.addObj("updateChannelList", this.channels);
            this.listener.onParamsReady(ssjjHaiWaiParams);
        }
        refreshSelection();
    }

    /**
     * Replaces channels only when a listener is set; without one, the previous list stays in
     * place.
     */
    public void loadChannels(String str) {
        if (this.listener != null) {
            SsjjHaiWaiParams ssjjHaiWaiParams = new SsjjHaiWaiParams();
            this.channels = PayDataManager.getInstance().getChannels(str);
            ssjjHaiWaiParams.addObj("updateChannelList", this.channels);
            this.listener.onParamsReady(ssjjHaiWaiParams);
        }
    }

    public void onBackPressed(Context context) {
        // A platform-money trade just shows the info dialog again and never exits here. Otherwise
        // an open info dialog is closed first, and the exit prompt appears only when that dialog
        // is not showing.
        if (PlatMoneyChecker.isPlatMoney(this.tradeInfo)) {
            this.info.show();
        } else if (this.info.isShowing()) {
            dismiss();
        } else {
            // Labels go through LanguageUtils.translate, the negative button gets
            // ConfirmClickListener, and the prompt opens as a center page.
            MessageDialog messageDialog = new MessageDialog.MessageDialogBuilder()
                    .setTitle(LanguageUtils.translate("溫馨提示"))
                    .setMessage(LanguageUtils.translate("本次支付未完成，確認退出本次支付？"))
                    .setPositiveText(LanguageUtils.translate("繼續支付"))
                    .setNegativeText(LanguageUtils.translate("確認"))
                    .setNegativeListener(new ConfirmClickListener(this))
                    .setPositiveListener(new ExitPaymentClickListener(this))
                    .build(context);
            this.info.showPageWithParams(messageDialog, DisplayType.TYPE_CENTER);
        }
    }

    public void dismiss() {
        // Steps back in the host info dialog; onBackPressed uses this when that dialog is showing.
        this.info.goBack();
    }

    private void showChannelList(Context context, ProductItem selectedItem) {
        // Without sub items nothing opens, so the tap is ignored beyond recording selectedChannel.
        if (selectedItem.getSubItems() != null) {
            ChannelListDialog dialog = new ChannelListDialog(context, selectedItem.getSubItems());
            this.info.showPopupPage(dialog);
            // This is called after showPopupPage. setChannelListener goes through the dialog's
            // presenter, which the dialog creates only in setItem.
            dialog.setChannelListener(new ChannelParamsCallback(this, selectedItem));
        }
    }

    private void startNormalPay(Context context, WelvarenTradeInfo tradeInfo, ProductItem selectedChannel) {
        // Maps the pay channel to a handler. A channel with no case returns without starting
        // anything.
        switch (selectedChannel.getPayChannel()) {
            case GMOL:
                this.paymentHandler = new GmolPayment();
                break;
            case PAGSMILE:
                this.paymentHandler = new PagsmilePay();
                break;
            case CODAPAY:
                this.paymentHandler = new CodapayPayment();
                break;
            case PAYPAL:
                this.paymentHandler = new PaypalPay();
                break;
            case EASY2PAY:
                this.paymentHandler = new E2pPayment();
                break;
            case UPAY:
                this.paymentHandler = new UpayPayment();
                break;
            case TRAVELLET:
                this.paymentHandler = new TravelletPayment();
                break;
            case MYCARD_BILLING:
                this.paymentHandler = new MycardBillingPayment();
                break;
            case MYCARD_KOUDIAN:
                this.paymentHandler = new MycardKoudianPay();
                break;
            case XSOLLA:
                this.paymentHandler = new XsollaPayment();
                break;
            case AIRWALLEX:
                this.paymentHandler = new AirwallexPayment();
                break;
            case PAYERMAX:
                this.paymentHandler = new PayermaxPay();
                break;
            default:
                return;
        }
        // Every handler gets the page, the info dialog, the trade, the converted amount and the
        // channel.
        this.paymentHandler.startPay(context,
                this.page, this.info,
                tradeInfo,
                this.convertedAmount,
                selectedChannel);
    }

    private void showMyCardDialog(Context context,
                                  WelvarenTradeInfo tradeInfo,
                                  ProductItem selectedChannel) {
        // Point-card channels open their own popup with the converted amount instead of using a
        // handler.
        MyCardDialog dialog = new MyCardDialog(context, tradeInfo, selectedChannel, this.convertedAmount);
        this.info.showPopupPage(dialog);
    }


    private void showPayConfirmDialog(Context context,
                                      WelvarenTradeInfo tradeInfo,
                                      ProductItem selectedChannel) {
        // POINT_CARD2 channels go through a confirmation popup rather than a handler.
        PayConfirmDialog dialog = new PayConfirmDialog(context, tradeInfo, selectedChannel, this.convertedAmount);
        this.info.showPopupPage(dialog);
    }


    private void payWithPlatformCoin(Context context, WelvarenTradeInfo tradeInfo, ProductItem selectedChannel) {
        // Compares getRatio with the trade money times 100. Example: money "1.50" gives 150.0, so
        // a ratio of 150 pays with coins and 149 opens the recharge popup. Non-numeric money makes
        // parseDouble throw NumberFormatException.
        if (PayDataManager.getInstance().getRatio() >= Double.parseDouble(tradeInfo.money) * 100.0d) {
            this.paymentHandler = new PlatformCoinPay();
            this.paymentHandler.startPay(context,
                    this.page,
                    this.info,
                    tradeInfo,
                    this.convertedAmount,
                    selectedChannel);
        } else {
            showCoinRecharge(context, tradeInfo, selectedChannel);
        }
    }

    private void showCoinRecharge(Context context,
                                  WelvarenTradeInfo tradeInfo,
                                  ProductItem selectedChannel) {
        CoinRechargeDialog dialog = new CoinRechargeDialog(context, tradeInfo, selectedChannel, this.convertedAmount);
        // The recharge popup gets the same trade, channel and converted amount that the coin
        // payment would have used.
        this.info.showPopupPage(dialog);
    }

    void selectChannel(List<ProductItem> channels, ProductItem selectedChannel) {
        // Clears the mark on every item in the given list, so only the chosen item stays marked.
        for (ProductItem productItem : channels) {
            productItem.setHidden(false);
        }
        // When the given list is the one held in channels, notifyChannelsChanged recomputes this
        // through refreshSelection. An unpinned choice then leaves confirmedChannel null and the
        // confirm button disabled.
        this.confirmedChannel = selectedChannel;
        selectedChannel.setHidden(true);
        notifyChannelsChanged();
    }


    // IDR amounts are shown without decimals
    final String convertAmount(String amount) {
        // Example: with IDR, "15000.75" returns "15000"; other currencies return the string
        // unchanged. The int cast caps values above Integer.MAX_VALUE.
        return "IDR".equals(PayDataManager.getInstance().getSelectedArea().getCurrencyCode()) ? String.valueOf((int) Math.floor(Double.parseDouble(amount))) : amount;
    }

}
