/*
 * Serves as the PayDialog for PayDialogController and for its pages, which receive it through
 * setItem. Stack pages are shown one at a time inside contentContainer, which setContentContainer
 * must supply before pushPage, popPage or showPopupPage. Other pages go to their own dialogs or to
 * the bottom popup. Inline loading is tracked by loadingShown and currentPage: showLoading sets
 * both, hide and setOnConfirmListener clear the flag, and isShowing reports that flag rather than
 * any dialog.
 */
package com.welvaren.base.plugin.base.pay.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.welvaren.base.plugin.base.init.resource.LanguageUtils;
import com.welvaren.base.plugin.base.pay.cache.RateRequestManager;
import com.welvaren.base.plugin.base.info.PayDialog;
import com.welvaren.base.plugin.base.pay.channel.ui.BaseContentPage;
import com.welvaren.base.plugin.base.channel.DisplayType;
import com.welvaren.base.plugin.base.utils.dialog.CustomDialog;
import com.welvaren.base.plugin.base.utils.dialog.DialogHelper;
import com.welvaren.base.plugin.base.utils.ui.popup.PopupBuilder;
import com.welvaren.base.plugin.base.utils.ui.popup.window.CustomPopupWindow;

import java.util.LinkedList;

/**
 * Holds pay pages in contentContainer as a back stack, plus a full-screen dialog, one center
 * dialog and a bottom popup. show() tears everything down, showLoading() and hide() toggle an inline
 * loading view, and showPopupPage() opens the popup.
 */
class PayDialogHost implements PayDialog {

    private Activity activity;
    private ViewGroup contentContainer;

    /**
     * Back stack whose last element is the page currently shown in contentContainer.
     */
    private LinkedList<BaseContentPage> pageStack;
    /**
     * Page whose frame holds the loading view. showLoading sets it and hide clears it, and
     * LoadingDismissListener reads it directly.
     */
    BaseContentPage currentPage;
    /**
     * True from showLoading until hide or setOnConfirmListener runs, and this is what isShowing
     * returns.
     */
    private boolean loadingShown = false;

    private Dialog fullScreenDialog;
    private Dialog centerDialog;
    /**
     * Bottom popup that showPopupPage creates on demand and show() releases.
     */
    private CustomPopupWindow loadingDialog;

    public PayDialogHost(Activity context) {
        activity = context;
        pageStack = new LinkedList<>();
        init();
    }

    public void setContentContainer(ViewGroup contentContainer) {
        this.contentContainer = contentContainer;
    }

    /** 清理所有页面和窗口 */
    @Override
    public void show() {
        // 清理内容窗口
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
        if (pageStack != null) {
            pageStack.clear();
        }

        // 清理全屏窗口
        if(fullScreenDialog != null && fullScreenDialog.isShowing()) {
            fullScreenDialog.dismiss();
        }
        // Both references are dropped even when their dialogs were not showing, so a later
        // closeDialog finds nothing to dismiss.
        fullScreenDialog = null;

        // 清理中央窗口
        if(centerDialog != null && centerDialog.isShowing()) {
            centerDialog.dismiss();
        }
        centerDialog = null;

        // 清理loading窗口
        if (loadingDialog != null) {
            loadingDialog.release();
            loadingDialog = null;
        }
    }

    /** 把Page绑定到界面上, 走正常的压栈流程 */
    public void pushPage (BaseContentPage page) {
        // A null page is ignored. Each push replaces the container's only child with the new page.
        if(page == null)
            return;
        attachPage(page);
        pageStack.add(page);
        page.setItem(this);
    }

    /** 把Page绑定到界面上, 走正常的出栈流程, 会保留至少一个Page */
    public void popPage() {
        // Example: with stack [A, B], B is removed and A is shown again. With stack [A], nothing
        // changes.
        if (pageStack != null && pageStack.size() > 1) {
            pageStack.removeLast();
            BaseContentPage page = pageStack.getLast();
            attachPage(page);
        }
    }

    /** 显示默认文字的Loading */
    @Override
    public void showLoading(BaseContentPage page) {
        showLoading(page, LanguageUtils.translate("載入中..."));
    }

    /** 直接显示On Loading视图 */
    public void showLoading(BaseContentPage page, String loadingText) {
        // page must not be null. Its frame content is swapped for the loader root, and hide later
        // puts the page's container view back.
        loadingShown = true;
        currentPage = page;
        // 清理内容
        page.getFrame().removeAllViews();
        // 附加loading视图
        page.getFrame().addView(page.getLoader().getRoot());
        // 显示loading
        page.getLoader().showLoading(loadingText);
    }

    /** 隐藏Loading */
    @Override
    public void hide() {
        // With no currentPage, only the flag is cleared and no view changes.
        loadingShown = false;
        // 恢复currentPage的内容
        if(currentPage != null) {
            currentPage.getLoader().stopLoading();
            currentPage.getFrame().removeAllViews();
            currentPage.getFrame().addView(currentPage.getContainer());
            currentPage = null;
        }
    }

    @Override
    public void goBack() {
        // The pending rate request is cancelled even when no loading is shown.
        RateRequestManager.getInstance().cancelRequest();
        if(loadingShown) {
            hide();
        }
    }


    /** 停止动画，并设重试事件 */
    @Override
    public void setOnConfirmListener(View.OnClickListener requestListener) {
        // The loader stays in the frame showing an error with a retry listener. currentPage is
        // kept, so a later hide still restores the page content.
        loadingShown = false;
        if(currentPage != null) {
            currentPage.getLoader().stopLoading();
            currentPage.getLoader().showError(requestListener);
        }
    }

    @Override
    public void showPageWithParams(BaseContentPage contentPage, DisplayType displayType){
        // Any other display type shows nothing, but the page still receives this host through
        // setItem.
        if(displayType == DisplayType.TYPE_FULL_SCREEN) {
            fullScreenDialog = CustomDialog.createCustomDialog(activity, contentPage.getContentView());
            fullScreenDialog.show();
        } else if(displayType == DisplayType.TYPE_CENTER){
            centerDialog = DialogHelper.createCenterDialog(activity, contentPage.getContentView(), true);
            centerDialog.show();
        } else if(displayType == DisplayType.TYPE_CENTER_WITHOUT_MASK){
            centerDialog = DialogHelper.createCenterDialog(activity, contentPage.getContentView(), false);
            centerDialog.show();
        }
        contentPage.setItem(this);
    }

    @Override
    public void closeDialog(DisplayType displayType) {
        // Every type except TYPE_FULL_SCREEN, including TYPE_CENTER_WITHOUT_MASK, closes the
        // center dialog.
        if(displayType == DisplayType.TYPE_FULL_SCREEN) {
            if(fullScreenDialog != null && fullScreenDialog.isShowing()) {
                fullScreenDialog.dismiss();
            }
        } else {
            if(centerDialog != null && centerDialog.isShowing()) {
                centerDialog.dismiss();
            }
        }
    }

    @Override
    public void showPopupPage(BaseContentPage page) {
        // Created once and kept until show() releases it. Its listeners base dismissal on the
        // inline loading state.
        if (loadingDialog == null) {
            loadingDialog = PopupBuilder.create(activity)
                    .setBackgroundClickListener(new LoadingBackListener(this))
                    .setBackPressedListener(new LoadingDismissListener(this))
                    .build();
        }
        // Shown at the bottom, anchored to contentContainer. startAnimation runs only after the
        // page holds this host.
        loadingDialog.show(page.getContentView(), contentContainer, Gravity.BOTTOM);
        page.setItem(this);
        page.startAnimation();
    }

    @Override
    public void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoadingDialogShowing() {
        // False when the popup was never created or was released by show().
        return loadingDialog != null ? loadingDialog.isShowing() : false;
    }

    @Override
    public boolean isShowing() {
        return loadingShown;
    }

    public boolean canPopPage() {
        // Uses the same size rule as popPage, so true means popPage will change the shown page.
        return pageStack != null && pageStack.size() > 1;
    }

    public BaseContentPage currentPageView() {
        return currentPage;
    }

    private void init() {
    }

    // 沿用页面已有的布局参数，没有时使用RelativeLayout的布局参数
    private void attachPage(BaseContentPage page) {
        // Layout params already on the page's view are reused, so a page shown again keeps its
        // layout. A new page gets full width and wrap-content height.
        ViewGroup.LayoutParams layoutParams = page.getContentView().getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
        }
        addPageView(page, layoutParams);
    }

    private void addPageView(BaseContentPage page, ViewGroup.LayoutParams params) {
        contentContainer.removeAllViews();
        contentContainer.addView(page.getContentView(), params);
    }
}
