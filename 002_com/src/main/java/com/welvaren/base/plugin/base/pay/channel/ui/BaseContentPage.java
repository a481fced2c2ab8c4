/*
 * Base for pay-channel pages. The constructor stores the context, builds a LoadingView, gets the
 * content view from the subclass through createContentView, then builds a frame with a container
 * inside it. Subclasses supply initViews and bindData. Callers can hand over a PayDialog with
 * setItem and play the optional show animation with startAnimation.
 */
package com.welvaren.base.plugin.base.pay.channel.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.welvaren.base.plugin.base.info.PayDialog;

/**
 * An abstract page that contains a {@link LoadingView}.
 *
 */
public abstract class BaseContentPage {

    /**
     * loading view shared with subclasses
     */
    private LoadingView loader;

    /**
     * content view created by the subclass
     */
    protected RelativeLayout contentView;

    /**
     * frame holding the container
     */
    protected FrameLayout frame;

    /**
     * container filling the frame
     */
    protected RelativeLayout container;

    /**
     * Dialog data from setItem; it stays null until setItem is called.
     */
    protected PayDialog item;
    protected Animation showAnimation = null;
    protected Animation hideAnimation = null;


    public Context context;

    public BaseContentPage(Context _context) {
        this.context = _context;

        loader = new LoadingView(context);

        // createContentView runs inside this constructor, before the subclass's own field
        // initializers and constructor body, so an override must not rely on subclass fields.
        contentView = createContentView(context);

        frame = new FrameLayout(context);
        container = new RelativeLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        container.setLayoutParams(layoutParams);
        frame.addView(container);

    }

    /**
     * Creates the content view of the page.
     */
    protected abstract RelativeLayout createContentView(Context context);

    protected abstract void initViews(Context context);

    public View getContentView() {
        return contentView;
    }

    public FrameLayout getFrame() {
        return frame;
    }

    public RelativeLayout getContainer() {
        return container;
    }


    /**
     * A loading view for sub classes.
     */
    public LoadingView getLoader() {
        return loader;
    }

    public abstract void bindData();

    public void setItem(PayDialog item) {
        this.item = item;
    }

    public void startAnimation() {
        // Returns quietly when createContentView produced null, and the animation plays only if a
        // subclass assigned showAnimation.
        if (getContentView() == null) {
            return;
        }
        if (showAnimation != null) {
            getContentView().setAnimation(showAnimation);
            showAnimation.start();
        }
    }
}
