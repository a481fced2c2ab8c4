package com.welvaren.base.plugin.base.login.ui.widget;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * The password row of the login panel; its toggle shows the password while checked.
 */
public class PasswordInputView extends PasswordField {
    public final CompoundButton showPasswordCheckBox;

    public PasswordInputView(Context context) {
        super(context);
        this.showPasswordCheckBox = toggleButton;
    }
}
