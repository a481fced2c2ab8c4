/*
 * Shows a two-button guide dialog asking whether the player likes the game. show stores the
 * listener, the context and a reset submitted flag in static fields. The package's click, dismiss
 * and key listeners read these fields directly, so only one dialog's state exists at a time and
 * each new show replaces the previous one's.
 */
package com.welvaren.base.plugin.base.extension.priase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.base.plugin.base.utils.dialog.PresetDialogBuilder;
import com.welvaren.net.SsjjHaiWaiListener;

public class PraiseGuideDialog {
	private static PraiseGuideDialog instance = null;
	static Dialog dialog = null;
	/**
	 * One key listener instance is shared by every dialog, and so is lastKeyTime.
	 */
	private static DialogInterface.OnKeyListener keyListener = new PraiseKeyListener();
	static boolean submitted = false;
	static long lastKeyTime = 0L;

	public static PraiseGuideDialog getInstance() {
		if (instance == null) {
			synchronized (PraiseGuideDialog.class) {
				if (instance == null) {
					instance = new PraiseGuideDialog();
				}
			}
		}
		return instance;
	}

    static Context context = null;
	static SsjjHaiWaiListener listener = null;

	/**
	 * mContext must be an Activity, because it is cast for the dialog builder.
	 */
	public void show(Context mContext, SsjjHaiWaiListener callback) {
		listener = callback;
		// Reset for each showing so that a confirm from an earlier dialog does not suppress this
		// dialog's cancel report.
		submitted = false;
		context = mContext;
		Drawable drawable = ResourceUtils.loadAssetDrawable(context, "img_store_praise_guide.png");
		// A gray rounded placeholder of 8 dp is used when the asset image cannot be loaded.
		if( drawable == null ){
			drawable = ViewStyleUtils.createSolidRounded(Color.GRAY, DimenUtils.dpToPx(context, 8));
		}
		dialog = PresetDialogBuilder.buildDialog(PresetDialogBuilder.DialogType.TYPE_TWO, (Activity)mContext, LanguageUtils.translate("喜歡我們遊戲嗎？"),
				drawable, DimenUtils.dpToPx(context, 216), DimenUtils.dpToPx(context, 130), LanguageUtils.translate("鼓勵一下"), new PraiseConfirmListener(this), LanguageUtils.translate("取消"), new PraiseCancelListener(this));//喜欢我们游戏吗？//鼓励一下//取消
		dialog.setOnKeyListener(keyListener);
		// Back key events pass through PraiseKeyListener first, and touching outside does not
		// close the dialog.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new PraiseDismissListener(this));
		dialog.getWindow().setWindowAnimations(0);
		dialog.show();
	}
}
