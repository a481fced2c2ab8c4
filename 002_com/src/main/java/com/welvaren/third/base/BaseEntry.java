/*
 * Base for each third-party entry. It stores the SdkInfo that subclasses read to decide which
 * features are on, and it declares the lifecycle hooks: init, library detection, release and
 * activity-result forwarding.
 */
package com.welvaren.third.base;

import android.content.Context;
import android.content.Intent;

import com.welvaren.third.callback.Callback;
import com.welvaren.third.state.SdkInfo;

/**
 * @Description 入口基类
 *
 */

public abstract class BaseEntry {

    /**
     * Null until setSdkInfo runs, and subclasses either check it or dereference it.
     */
    protected SdkInfo sdkInfo;

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public SdkInfo getSdkInfo() {
        return this.sdkInfo;
    }

    /**
     * 初始化该第三方,如果接入了该第三方,需要在该方法中做sdk初始化等工作
     */
    public abstract void init(Context context);

    public abstract boolean hasLibs();

    public abstract void release();

    /**
     * onActivityResult
     */
    protected abstract void onActivityResult(int requestCode, int resultCode, Intent data, Callback callback);
}
