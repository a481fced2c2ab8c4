/*
 * Builds a horizontal input row from a label, a single-line EditText and a clear button, and
 * exposes these views and their container as public fields for callers to configure. A TextWatcher
 * reacts to each text change. An optional TextInterceptor may claim the change; otherwise the
 * watcher marks the field edited, shows the clear button only while text is present, and runs
 * formatText. When the formatted result differs, the text is rewritten. Subclasses supply
 * formatting by overriding formatText, and the constructor is protected.
 */
package com.welvaren.base.plugin.base.login.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ui.component.OutlinedTextView;
import com.welvaren.utils.Ut;

public class InputField {
    public static int MIN_WIDTH = 50;
    /**
     * Mutable static, read in dp when each field is built to set the EditText height. Changing it
     * affects only fields created afterwards.
     */
    public static int INPUT_HEIGHT = 30;
    public static int MAX_WIDTH = 70;
    public static int MIN_LINES = 1;
    public static int HINT_COLOR = 0xffd1d1d1;

    public final TextView label;
    public final EditText editText;
    public final ImageButton clearButton;
    /**
     * When false the watcher never shows the clear button, whatever the text.
     */
    private boolean clearButtonEnabled = true;

    /**
     * Starts true and is set true on every change the interceptor does not claim. Nothing here
     * resets it, so callers must clear it themselves to notice later edits.
     */
    public boolean edited = true;
    public final LinearLayout container;

    private TextInterceptor interceptor = null;

    /**
     * Returning true claims the change. The watcher then skips the edited flag, the clear button
     * update and formatText for it.
     */
    public interface TextInterceptor {
        boolean intercept(InputField field, CharSequence charSequence);

    }

    protected InputField(Context context) {
        LinearLayout container = new LinearLayout(context);
        this.container = container;
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dpToPx(context, 40)));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setPadding(DimenUtils.dpToPx(context, 10), 0, DimenUtils.dpToPx(context, 10), 0);

        // OutlinedTextView with the outline switched off. The visible colour is the one chosen
        // just below.
        label = new OutlinedTextView(context);
        ((OutlinedTextView) label).setOutlined(false);
        ((OutlinedTextView) label).setOutlineColor(0xff3d1300);
        ((OutlinedTextView) label).setTextFillColor(0xffffffff);
        // The colour follows the screen orientation at construction time only; a later rotation
        // does not update it.
        if (Ut.isScreenLandscape(context)) {
            label.setTextColor(Color.parseColor("#FF393838"));
        } else {
            label.setTextColor(0xff000000);
        }
        label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 18));
        container.addView(label);

        EditText edit = new EditText(context);
        this.editText = edit;
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the EditText the width left over after the label and the 35 dp clear
        // button.
        editParams.weight = 1;
        editParams.height = DimenUtils.dpToPx(context, INPUT_HEIGHT);
        edit.setLayoutParams(editParams);
        edit.setPadding(DimenUtils.dpToPx(context, 10), 0, DimenUtils.dpToPx(context, 10), 0);
        edit.setBackgroundDrawable(null);
        edit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        edit.setTextColor(Color.BLACK);
        edit.setHintTextColor(0xffa9a9a9);
        edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(context, 16));
        edit.setSingleLine(true);
        // Stops the keyboard from opening its full-screen extract editor, for example in
        // landscape.
        edit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        container.addView(edit);
        // clear button
        ImageButton btn = new ImageButton(context);
        this.clearButton = btn;
        int p = DimenUtils.dpToPx(context, 10);
        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        clearParams.width = DimenUtils.dpToPx(context, 35);
        clearParams.height = DimenUtils.dpToPx(context, 35);
        btn.setLayoutParams(clearParams);
        btn.setPadding(p, p, p, p);
        btn.setImageDrawable(ResourceUtils.loadPressedSelector(
                "base_login_btn_clear.png",
                "base_login_btn_clear_pressed.png"));
        btn.setBackgroundDrawable(null);
        btn.setScaleType(ScaleType.FIT_XY);
        container.addView(btn);
        // Starts hidden; the watcher shows it once text is entered.
        btn.setVisibility(View.GONE);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The empty text goes through the watcher. Unless the interceptor claims it, the
                // watcher hides this button again.
                edit.setText("");
            }
        });

        edit.addTextChangedListener(new TextChangeWatcher());
    }

    /**
     * Disabling hides the button at once. Enabling does not show it until the next text change.
     */
    public void setClearButtonEnabled(boolean enable) {
        this.clearButtonEnabled = enable;
        if (!enable) clearButton.setVisibility(View.GONE);
    }

    class TextChangeWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (interceptor != null) {
                boolean r = interceptor.intercept(InputField.this, s);
                if (r) return;
            }

            edited = true;
            if (clearButtonEnabled) {
                if ((s == null) || (s.length() == 0)) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            //自动转换不合规范的字符串为合格的
            String beautyString = formatText(editText.getText().toString());
            if (!editText.getText().toString().equals(beautyString)) {
                editText.setText(beautyString);
            }
        }

    }

    public void setInterceptor(TextInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    //子类重载这个方法以实现格式化规范
    protected String formatText(String text) {
        return text;
    }
}
