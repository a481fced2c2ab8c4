/*
 * An ImageView that alternates between a normal and a changed image, each with its own optional
 * click action. The setters store the drawables and actions. ToggleClickListener performs the flip
 * on each click, and setState forces a state from code.
 */
package com.welvaren.base.plugin.base.utils.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Can toggle image
 */
public class ToggleImageButton extends ImageView {

    public enum ToggleState{
        //Normal state
        STATE_NORMAL,
        //Changed state
        STATE_CHANGED
    }

    Drawable normalDrawable;
    Drawable changedDrawable;
    View.OnClickListener normalClick;
    View.OnClickListener changedClick;

    /**
     * Starts normal; only ToggleClickListener and setState change it.
     */
    ToggleState state = ToggleState.STATE_NORMAL;

    public ToggleImageButton(Context context) {
        super(context);
    }

    public void setNormalState(Drawable drawable, View.OnClickListener onClick) {
        normalDrawable = drawable;
        normalClick = onClick;
        setImageDrawable(normalDrawable);
        // Each setter installs a fresh ToggleClickListener, replacing any click listener set on
        // this view before.
        attachClickHandler();
    }

    public void setChangedState(Drawable drawable, View.OnClickListener onClick) {
        changedDrawable = drawable;
        changedClick = onClick;
        attachClickHandler();
    }

    /**
     * Changes the image only; changedClick stays as it was, null if never set, so a click in the
     * changed state just flips back.
     */
    public void setChangedImage(Drawable drawable) {
        changedDrawable = drawable;
        attachClickHandler();
    }

    /**
     * Unlike a click, this runs neither action; it only syncs the image and the state.
     */
    public void setState(ToggleState state) {
        if (state == ToggleState.STATE_NORMAL) {
            setImageDrawable(normalDrawable);
            this.state = ToggleState.STATE_NORMAL;
        } else {
            setImageDrawable(changedDrawable);
            this.state = ToggleState.STATE_CHANGED;
        }
    }

    private void attachClickHandler() {
        setOnClickListener(new ToggleClickListener(this));
    }
}
