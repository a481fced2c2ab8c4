/*
 * Builds a rounded single-line text input on a RelativeLayout. An EditText sits on the left, and
 * the right edge holds a chain of extras, from right to left: a dropdown arrow, a
 * password-visibility toggle, a clear button and a text button. setInputType chooses which extras
 * apply by setting the transformation method, two visibilities and the cleanable and showDropdown
 * flags, then refreshes the clear and dropdown buttons. Small package-private listener classes
 * reach back into the shared fields editText, clearButton, dropdownButton and cleanable. Dropdown
 * options come from a caller-supplied ListDataAdapter shown in a PopupWindow, whose height
 * refreshDropdown recomputes from the item count.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.welvaren.base.plugin.base.init.resource.ResourceUtils;
import com.welvaren.base.plugin.base.utils.DimenUtils;
import com.welvaren.base.plugin.base.utils.ViewStyleUtils;
import com.welvaren.utils.Ut;

import java.util.List;

/**
 * The only constructor takes a Context alone, so the field is built in code rather than inflated
 * from XML, which needs a Context and AttributeSet constructor.
 */
public class InputField extends RelativeLayout {
    /**
     * Input field flavors
     */
    public enum InputType {
        //Plain text
        TYPE_NORMAL,
        /**
         * Plain text with a clear button that shows while text is present.
         */
        TYPE_NORMAL_CLEANABLE,
        //Can show options list
        TYPE_NORMAL_DROP,
        /**
         * Dropdown plus clear button; the clear button hides while the popup is open.
         */
        TYPE_NORMAL_DROP_CLEANABLE,
        //With a text button
        TYPE_NORMAL_TEXT,
        //Password
        TYPE_PASSWORD,
        /**
         * Masked by default, with a toggle button to reveal the text.
         */
        TYPE_PASSWORD_CHANGEABLE,
        /**
         * Same as TYPE_PASSWORD_CHANGEABLE plus a clear button.
         */
        TYPE_PASSWORD_CLEAN_CHANGEABLE
    }

    /**
     * Scratch holder reused by the init methods; each addView receives a fresh instance, so
     * reassigning it later does not affect views already added.
     */
    private LayoutParams layoutParams;
    //The editor
    EditText editText;
    //Clear button
    ImageView clearButton;
    //Expand button
    ToggleImageButton dropdownButton;
    //Password visibility toggle button
    private ToggleImageButton passwordToggle;
    //Right-side text button
    private TextView rightText;

    //Dropdown
    private ListView popupContent;
    /**
     * Null until setDropdownAdapter; while null, the dropdown button stays hidden and
     * refreshDropdown does nothing.
     */
    private ListDataAdapter dropdownAdapter;
    /**
     * Created with zero size; showDropdownPopup sets the width and refreshDropdown the height
     * before each show.
     */
    private PopupWindow dropdownPopup;

    //Flags
    //Whether the clear button is shown while there is text
    boolean cleanable = false;
    //Whether to show dropdown button
    private boolean showDropdown = false;

    /**
     * Row cap for the popup height: with this many items or more, the popup is sized for exactly
     * this many rows.
     */
    private int maxDropdownItemCount = 3;

    /**
     * Field initializers run before the constructor body, so this watcher exists when initEditText
     * registers it; it is the first watcher on the editor, ahead of any added through
     * addTextWatcher.
     */
    private final TextWatcher textWatcher = new InputTextWatcher(this);

    /**
     * Order matters: setInputType touches views created by both init methods, so it must come
     * last.
     */
    public InputField(Context context) {
        super(context);
        //Background
        setBackground(ViewStyleUtils.createStrokedRounded("#FFFFFFFF",
                "#FFE9E9E9", DimenUtils.dpToPx(context, 1.0F),DimenUtils.dpToPx(context, 8.0F)));
        //Inner components: buttons and right-side text
        initInnerViews(context);
        //Create EditText
        initEditText(context);
        //Initialize dropdown
        initPopup(context);
        //Default type is plain text
        setInputType(InputType.TYPE_NORMAL);
    }

    /**
     * Each branch sets the same five things: transformation method, toggle visibility, right-text
     * visibility, cleanable and showDropdown. A null type matches no branch and keeps the current
     * settings, but the two refreshes below still run. The dropdown button's own visibility is
     * decided by updateDropdownVisibility, not here.
     */
    public void setInputType(InputType type) {
        if (type == InputType.TYPE_NORMAL) {
            // Shows the text unmasked; the password types use PasswordTransformationMethod
            // instead.
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordToggle.setVisibility(GONE);
            rightText.setVisibility(GONE);
            cleanable = false;
            showDropdown = false;
        } else if (type == InputType.TYPE_NORMAL_CLEANABLE) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordToggle.setVisibility(GONE);
            rightText.setVisibility(GONE);
            cleanable = true;
            showDropdown = false;
        } else if (type == InputType.TYPE_NORMAL_DROP) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordToggle.setVisibility(GONE);
            rightText.setVisibility(GONE);
            cleanable = false;
            showDropdown = true;
        } else if (type == InputType.TYPE_NORMAL_DROP_CLEANABLE) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordToggle.setVisibility(GONE);
            rightText.setVisibility(GONE);
            cleanable = true;
            showDropdown = true;
        } else if (type == InputType.TYPE_NORMAL_TEXT) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordToggle.setVisibility(GONE);
            rightText.setVisibility(VISIBLE);
            cleanable = false;
            showDropdown = false;
        } else if (type == InputType.TYPE_PASSWORD) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordToggle.setVisibility(GONE);
            rightText.setVisibility(GONE);
            cleanable = false;
            showDropdown = false;
        } else if (type == InputType.TYPE_PASSWORD_CHANGEABLE) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordToggle.setVisibility(VISIBLE);
            rightText.setVisibility(GONE);
            cleanable = false;
            showDropdown = false;
        } else if (type == InputType.TYPE_PASSWORD_CLEAN_CHANGEABLE) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordToggle.setVisibility(VISIBLE);
            rightText.setVisibility(GONE);
            cleanable = true;
            showDropdown = false;
        }

        // Refreshing after the flags change makes the buttons match the new type at once; for
        // example, switching from TYPE_NORMAL_CLEANABLE to TYPE_NORMAL with text present hides the
        // clear button immediately.
        updateClearVisibility();
        updateDropdownVisibility();
    }

    public void setText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    /**
     * EditText throws IndexOutOfBoundsException when index lies beyond the current text length.
     */
    public void setSelection(int index) {
        if (editText != null) {
            editText.setSelection(index);
        }
    }

    /**
     * Returns the empty string rather than null when the editor is absent.
     */
    public String getText() {
        return editText != null ? editText.getText().toString() : "";
    }

    public void setTextColor(@ColorInt int colorInt) {
        if (editText != null) {
            editText.setTextColor(colorInt);
        }
    }

    public void setHintTextColor(@ColorInt int colorInt) {
        if (editText != null) {
            editText.setHintTextColor(colorInt);
        }
    }

    public void setHint(String text) {
        if (editText != null) {
            editText.setHint(text);
        }
    }

    /**
     * Sets only the label; the button itself is visible only under TYPE_NORMAL_TEXT.
     */
    public void setRightText(String text) {
        if (rightText != null) {
            rightText.setText(text);
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        if (editText != null) {
            editText.setOnEditorActionListener(listener);
        }
    }

    /**
     * Replaces both the label and the view's single click listener.
     */
    public void setRightTextAction(String text, View.OnClickListener l) {
        if (rightText != null) {
            rightText.setText(text);
            rightText.setOnClickListener(l);
        }
    }

    public void setRightTextColor(@ColorInt int colorInt) {
        if (rightText != null) {
            rightText.setTextColor(colorInt);
        }
    }

    /**
     * Set clear button click listener
     */
    public void setClearClickListener(View.OnClickListener l) {
        // Replaces the built-in ClearTextListener, so a click no longer empties the text unless l
        // does it.
        if (clearButton != null) {
            clearButton.setOnClickListener(l);
        }
    }

    /**
     * Add text watcher
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        // Adds alongside the internal watcher rather than replacing it.
        if (editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    /**
     * A null adapter is ignored and the previous one kept. The button's visibility follows at
     * once, but the popup height is only computed on the next show or refreshDropdown.
     */
    public <T>void setDropdownAdapter(ListDataAdapter<T> adapter) {
        if (popupContent != null && adapter != null) {
            dropdownAdapter = adapter;
            popupContent.setAdapter(dropdownAdapter);
            updateDropdownVisibility();
        }
    }

    /**
     * Shows the clear button only when cleanable and text is present; otherwise hides it.
     */
    public void updateClearVisibility() {
        if (cleanable) {
            if (!Ut.isStringEmpty(editText.getText().toString())) {
                clearButton.setVisibility(VISIBLE);
            } else {
                clearButton.setVisibility(GONE);
            }
        } else {
            clearButton.setVisibility(GONE);
        }
    }

    /**
     * Visible only when showDropdown is set, an adapter is attached and its list is non-null and
     * non-empty; every other case hides it.
     */
    public void updateDropdownVisibility() {
        if (dropdownAdapter == null || !showDropdown) {
            dropdownButton.setVisibility(GONE);
        } else {
            if (dropdownAdapter.mList == null || dropdownAdapter.mList.isEmpty()) {
                dropdownButton.setVisibility(GONE);
            } else {
                dropdownButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Does nothing if the popup is not currently showing.
     */
    public void dismissDropdown() {
        if (dropdownPopup != null && dropdownPopup.isShowing()) {
            dropdownPopup.dismiss();
        }
    }

    /**
     * Builds the right-hand controls as a right-to-left chain: each control is LEFT_OF the
     * previous one's id, starting from a zero-width placeholder pinned to the right edge. The
     * editor's layout in initEditText refers to the last id, 10004, by literal value, so changing
     * RIGHT_TEXT_BTN_ID requires changing it there too.
     */
    private void initInnerViews(Context context) {
        //Placeholder view
        View placeHolder = new View(InputField.this.getContext());
        int PLACE_HOLDER_ID = 10000;
        placeHolder.setId(PLACE_HOLDER_ID);
        // Zero width and full height, so the placeholder takes no space and only gives the chain
        // an anchor at the right edge.
        layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        InputField.this.addView(placeHolder, layoutParams);

        //Dropdown button
        final int DROP_DOWN_BTN_ID = 10001;
        dropdownButton = new ToggleImageButton(InputField.this.getContext());
        dropdownButton.setId(DROP_DOWN_BTN_ID);
        // A normal-state click opens the popup through DropdownClickListener and flips the arrow
        // to btn_up. setChangedImage gives the changed state no action, so the next click only
        // flips the arrow back.
        dropdownButton.setNormalState(ResourceUtils.loadDrawable("btn_down.png"), new DropdownClickListener(this));
        dropdownButton.setChangedImage(ResourceUtils.loadDrawable("btn_up.png"));

        layoutParams = new LayoutParams(DimenUtils.dpToPx(InputField.this.getContext(), 16.0F),
                DimenUtils.dpToPx(InputField.this.getContext(), 16.0F));
        layoutParams.addRule(RelativeLayout.LEFT_OF, PLACE_HOLDER_ID);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = DimenUtils.dpToPx(InputField.this.getContext(), 12.0F);

        InputField.this.addView(dropdownButton, layoutParams);
        // Hidden until updateDropdownVisibility decides otherwise.
        dropdownButton.setVisibility(GONE);

        //Password toggle button
        final int PWD_TOGGLE_ID = 10002;
        passwordToggle = new ToggleImageButton(InputField.this.getContext());
        passwordToggle.setId(PWD_TOGGLE_ID);
        // Starts with the btn_hide image; a click shows plain text and switches to btn_show, and
        // the next click masks the text again.
        passwordToggle.setNormalState(ResourceUtils.loadDrawable("btn_hide.png"), new ShowPlainTextListener(this));
        passwordToggle.setChangedState(ResourceUtils.loadDrawable("btn_show.png"), new MaskTextListener(this));

        layoutParams = new LayoutParams(DimenUtils.dpToPx(InputField.this.getContext(), 16.0F),
                DimenUtils.dpToPx(InputField.this.getContext(), 16.0F));
        layoutParams.addRule(RelativeLayout.LEFT_OF, DROP_DOWN_BTN_ID);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = DimenUtils.dpToPx(InputField.this.getContext(), 12.0F);

        // Left visible here; setInputType in the constructor hides it for all but the two
        // changeable password types.
        InputField.this.addView(passwordToggle, layoutParams);

        //Clear button
        final int CLEAR_BTN_ID = 10003;
        // A ToggleImageButton used as a plain image: no state setter is called, so no
        // ToggleClickListener is attached and the listener assigned below handles clicks.
        clearButton = new ToggleImageButton(InputField.this.getContext());
        clearButton.setId(CLEAR_BTN_ID);
        clearButton.setImageDrawable(ResourceUtils.loadDrawable("btn_clean.png"));
        clearButton.setOnClickListener(new ClearTextListener(this));

        layoutParams = new LayoutParams(DimenUtils.dpToPx(InputField.this.getContext(), 16.0F),
                DimenUtils.dpToPx(InputField.this.getContext(), 16.0F));
        layoutParams.addRule(RelativeLayout.LEFT_OF, PWD_TOGGLE_ID);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = DimenUtils.dpToPx(InputField.this.getContext(), 12.0F);

        addView(clearButton, layoutParams);
        //It should be invisible by default
        clearButton.setVisibility(GONE);

        //Button on the right side
        final int RIGHT_TEXT_BTN_ID = 10004;
        rightText = new TextView(InputField.this.getContext());
        rightText.setId(RIGHT_TEXT_BTN_ID);
        // The size is given in COMPLEX_UNIT_PX from a dp value, so the text ignores the system
        // font-scale setting.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(InputField.this.getContext(), 12.0F));

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.LEFT_OF, CLEAR_BTN_ID);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = DimenUtils.dpToPx(InputField.this.getContext(), 12.0F);

        InputField.this.addView(rightText, layoutParams);
    }

    private void initEditText(Context context) {
        // Its LEFT_OF rule names id 10004, which RelativeLayout resolves among its children at
        // layout time.
        editText = new EditText(context);
        // Removing the default background leaves the field's rounded border from the constructor
        // as the only frame.
        editText.setBackground(null);
        editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        editText.setPadding(0, 0, 0, 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(InputField.this.getContext(), 12.0F));
        editText.setTextColor(Color.parseColor("#FF333333"));
        editText.setHintTextColor(Color.parseColor("#FF888888"));
        editText.setSingleLine();
        editText.addTextChangedListener(textWatcher);
        // Stops the keyboard from switching to its full-screen extract editor, for example in
        // landscape.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        //Position: between the left edge and the right-side text
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With both a left and a right anchor, the width spans from the left edge to the
        // right-side text, minus the margins.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // 10004 is the right-side text button's id from initInnerViews.
        layoutParams.addRule(RelativeLayout.LEFT_OF, 10004);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DimenUtils.dpToPx(InputField.this.getContext(), 12.0F);
        layoutParams.rightMargin = DimenUtils.dpToPx(InputField.this.getContext(), 12.0F);

        addView(editText, layoutParams);
    }

    private void initPopup(Context context) {
        //Initialize popup
        popupContent = new ListView(InputField.this.getContext());
        popupContent.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
                ListView.LayoutParams.MATCH_PARENT));

        // PopupWindow(View) starts with zero width and height; both are assigned before the popup
        // is shown.
        dropdownPopup = new PopupWindow(popupContent);
        dropdownPopup.setBackgroundDrawable(ViewStyleUtils.createStrokedRounded("#FFFFFFFF",
                "#FFE9E9E9", DimenUtils.dpToPx(InputField.this.getContext(), 1.0F),DimenUtils.dpToPx(InputField.this.getContext(), 8.0F)));
        // A focusable popup takes key events, so Back closes it. Each dismissal then runs
        // PopupDismissListener, which restores the arrow and, if applicable, the clear button.
        dropdownPopup.setFocusable(true);
        //Touches outside the popup dismiss it
        dropdownPopup.setOutsideTouchable(true);
        //Register the popup dismiss listener
        dropdownPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Width matches this field and height comes from refreshDropdown. The popup opens 2 dp below
     * the field's bottom edge. Called by DropdownClickListener.
     */
    final void showDropdownPopup() {
        if (dropdownPopup != null) {
            dropdownPopup.setWidth(getWidth());

            refreshDropdown();

            dropdownPopup.showAsDropDown(this, 0, DimenUtils.dpToPx(getContext(), 2.0F));
        }
    }

    /**
     * Heights by item count, with maxDropdownItemCount at 3: with 5 items the popup is sized for 3
     * rows and the rest scroll. With 2 items it is sized for 2 rows while showing, or WRAP_CONTENT
     * before showing. With 0 items the button is hidden and the popup dismissed, even when
     * showDropdown is set.
     */
    public void refreshDropdown() {
        if (dropdownAdapter != null) {
            // Tells the ListView the data may have changed, so rows are rebuilt from the adapter's
            // current list.
            dropdownAdapter.notifyDataSetChanged();
            //Adjust the height of the popup display based on the number of elements
            if (dropdownAdapter.getCount() >= maxDropdownItemCount) {
                updateDropdownVisibility();
                if (dropdownPopup.isShowing()) {
                    // A showing popup needs update to apply a new size; setHeight only takes
                    // effect on the next show.
                    dropdownPopup.update(getWidth(), calcDropdownHeight(maxDropdownItemCount));
                } else {
                    dropdownPopup.setHeight(calcDropdownHeight(maxDropdownItemCount));
                }
            } else if (dropdownAdapter.getCount() == 0){
                dropdownButton.setVisibility(GONE);
                dropdownPopup.dismiss();
            } else {
                updateDropdownVisibility();
                if (dropdownPopup.isShowing()) {
                    // mList is non-null here because getCount is positive.
                    dropdownPopup.update(getWidth(), calcDropdownHeight(dropdownAdapter.mList.size()));
                }else {
                    dropdownPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    /**
     * Example: 3 rows of 40 px each with a 1 px divider give 120 + 1 × 4 = 124 px. Returns
     * WRAP_CONTENT when there is no list view or adapter, or when the context is not an Activity.
     */
    private int calcDropdownHeight(int itemCount) {
        int result = ViewGroup.LayoutParams.WRAP_CONTENT;
        //Sum the measured heights of the first itemCount rows plus the dividers
        if (popupContent != null && dropdownAdapter != null &&
                getContext() instanceof Activity) {
            int totalHeight = 0;

            for (int index = 0; index < itemCount; index ++) {
                // Rows are built with no recycled view, so getView must create one itself, and
                // itemCount must not exceed getCount.
                View view = dropdownAdapter.getView(index, null, popupContent);
                // 0 and 0 are UNSPECIFIED measure specs, so each row reports its natural height
                // regardless of the popup width.
                view.measure(0, 0);

                totalHeight += view.getMeasuredHeight();
            }

            // Adds one more divider height than the number of rows.
            totalHeight += popupContent.getDividerHeight() * (itemCount + 1);

            result = totalHeight;
        }
        return result;
    }

    /**
     * Callers subclass this and supply getView. The list is held by reference and read through
     * mList, which InputField uses to decide button visibility and popup height.
     */
    public static abstract class ListDataAdapter<T> extends BaseAdapter {
        protected List<T> mList;
        public ListDataAdapter(List<T> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Expects a non-null list and a position below getCount; mList.get fails otherwise.
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when the list changes.
            return position;
        }
    }
}
