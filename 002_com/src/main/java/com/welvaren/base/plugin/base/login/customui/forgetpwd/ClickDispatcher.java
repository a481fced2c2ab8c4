package com.welvaren.base.plugin.base.login.customui.forgetpwd;

import com.welvaren.base.plugin.base.login.customui.base.BaseLoginPresenter;
import com.welvaren.net.SsjjHaiWaiParams;

public class ClickDispatcher {

    private BaseLoginPresenter<ForgetPwdViewFinder> presenter;

    /**
     * 分发点击事件到相应的处理器
     * @param page 页面
     * @param action 动作
     * @param right 是否正确
     * @param params 参数
     */
    public void dispatchClick(int page, int action, boolean right, SsjjHaiWaiParams params) {
        // Clicks are dropped while no presenter is set. A null params is replaced with an empty
        // one before dispatch.
        if(presenter!=null) {
            if(params == null){
                params = new SsjjHaiWaiParams();
            }
            presenter.onClick(page, action, right, params);
        }
    }
}
