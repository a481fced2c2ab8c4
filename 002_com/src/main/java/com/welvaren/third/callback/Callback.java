package com.welvaren.third.callback;

import com.welvaren.third.data.ThirdPartyResult;

/**
 * @description 回调接口定义，第三方库的方法，接收该接口回调参数
 */
public interface Callback {

    /**
     * @param code 返回码，0-成功，1-失败，2-取消
     * @param msg 返回结果描述
     * @param t 存放第三方平台返回的参数
     */
    void onCallback(int code, String msg, ThirdPartyResult t);
}
