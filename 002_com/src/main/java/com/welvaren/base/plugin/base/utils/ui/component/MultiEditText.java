package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * InputField under the names its older callers use (InputType is InputField's).
 */
public class MultiEditText extends InputField {

    public MultiEditText(Context context) {
        super(context);
    }

    public void setType(InputType type) {
        setInputType(type);
    }

    public String getInputText() {
        return getText();
    }

    public void setCleanBtnClickListener(View.OnClickListener l) {
        setClearClickListener(l);
    }

    public <T> void setDropDownBoxListAdapter(DropDownAdapter<T> adapter) {
        setDropdownAdapter(adapter);
    }

    public void refreshDropDown() {
        refreshDropdown();
    }

    public void hideDropDown() {
        dismissDropdown();
    }

    public static abstract class DropDownAdapter<T> extends ListDataAdapter<T> {
        public DropDownAdapter(List<T> list) {
            super(list);
        }
    }
}
