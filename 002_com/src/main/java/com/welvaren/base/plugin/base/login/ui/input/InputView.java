package com.welvaren.base.plugin.base.login.ui.input;

import com.welvaren.base.plugin.base.login.ui.widget.BaseInputView;

/**
 * An input row whose text changes go to an {@link OnTextChangedListener}.
 */
public interface InputView {

    interface OnTextChangedListener extends BaseInputView.InputListener {
    }
}
