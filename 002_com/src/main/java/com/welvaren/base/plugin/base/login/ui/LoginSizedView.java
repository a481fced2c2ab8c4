/*
 * Holds the public static sizes, colours and ids shared by the login views, and a base view that
 * can take its size from another layout. LoadingDialogView reads the dp sizes only in its
 * constructor, so changing these statics affects dialogs built afterwards.
 */
package com.welvaren.base.plugin.base.login.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class LoginSizedView extends ViewBase {
	public RelativeLayout sizeReference;

	public static int landscapeWidthDp = 390;
	public static int landscapeHeightDp = 300;
	public static int portraitWidthDp = 340;
	public static int portraitHeightDp = 300;
	
	public static int smallButtonHeightDp = 40;

	public static int paddingDp = 20;
	
	public static int cornerRadiusDp = 5;
	
	public static int textSizeDp = 15;
	public static int topMarginDp = 3;
	public static int textSizeMediumDp = 15;
	public static int textSizeSmallDp = 15;

	public static int idBase = 0x06000001;
	public static int idSecond = 0x06000002;
	public static int idThird = 0x06000003;

	public static int colorWarning = 0xffff6c00;

	public static int colorGrayBorder = 0xffb4b4b4;
	public static int colorOrangeButton = 0xffff7800;

	public static int colorDarkOverlay = 0xffea6e00;

	public static int colorTextDark = 0xff3b579d;
	public static int colorDarkBlue = 0xff2d4ea1;
	public static int colorTextDarkSecondary = 0xff3b579d;

	public static int colorGrayDisabled = 0xff6c7a97;

	protected LoginSizedView(Context context) {
		super(context);
	}

	@Override
	protected void updateLayoutParams() {
		// With no reference set, the root keeps its own size. The cast relies on layoutAll holding
		// FrameLayout params, which ViewBase's constructor assigns. Because getView calls this
		// method, the size is copied again on each getView call.
		if(null != sizeReference) {
			FrameLayout.LayoutParams params;
			params = (FrameLayout.LayoutParams) layoutAll.getLayoutParams();
			params.width = sizeReference.getLayoutParams().width;
			params.height = sizeReference.getLayoutParams().height;
			layoutAll.setLayoutParams(params);
		}
	}
	
}
