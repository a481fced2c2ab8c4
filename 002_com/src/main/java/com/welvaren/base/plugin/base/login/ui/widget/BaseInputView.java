package com.welvaren.base.plugin.base.login.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.login.ui.input.InputView;

/**
 * An input row of the login panel: the row layout, its label (also the icon that takes long
 * presses) and a text-change listener that may consume a change.
 */
public abstract class BaseInputView extends InputField implements InputView {
    /**
     * Height of one input row in dp (the row container is 40 dp high).
     */
    public static int INPUT_HEIGHT = 40;
    public static int LINE_COLOR = HINT_COLOR;

    /**
     * Returning true consumes the change, as {@link InputField.TextInterceptor} does.
     */
    public interface InputListener {
        boolean onTextChanged(InputView inputView, CharSequence s);
    }

    public final LinearLayout rootLayout;
    public final TextView labelView;
    public final View iconView;

    protected BaseInputView(Context context) {
        super(context);
        this.rootLayout = container;
        this.labelView = label;
        this.iconView = label;
    }

    public void setInputListener(final InputListener listener) {
        if (listener == null) {
            setInterceptor(null);
            return;
        }
        setInterceptor(new TextInterceptor() {
            @Override
            public boolean intercept(InputField field, CharSequence charSequence) {
                return listener.onTextChanged(BaseInputView.this, charSequence);
            }
        });
    }
}
