package com.welvaren.base.plugin.base.login.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

/**
 * The account (email) row of the login panel. Its arrow button opens and closes the saved-account
 * menu: the up arrow shows while the menu is open.
 */
public class EmailInputView extends AccountField {
    public final ImageButton menuButton;
    public final Drawable menuOpenDrawable;
    public final Drawable menuClosedDrawable;

    public EmailInputView(Context context) {
        super(context);
        this.menuButton = arrowButton;
        this.menuOpenDrawable = arrowUpIcon;
        this.menuClosedDrawable = arrowDownIcon;
    }
}
