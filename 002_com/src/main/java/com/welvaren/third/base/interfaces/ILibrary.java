package com.welvaren.third.base.interfaces;

import android.content.Context;

import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.third.callback.Callback;

/**
 * sdk集成抽象接口
 *
 */

public interface ILibrary {

    /**
     * 初始化相关sdk，如果接入了该sdk,则在该方法调用sdk初始化
     *
     * @param t       如果初始化有需要可以写在该参数中.
     * @return 初始化是否成功
     */
    boolean init(Context context, ThirdPartyResult t, Callback callback);

    /**
     * 检测依赖库是否存在
     *
     * @return 判断库是否存在,间接判断是否接入相应sdk
     */
    boolean hasLib();
}
