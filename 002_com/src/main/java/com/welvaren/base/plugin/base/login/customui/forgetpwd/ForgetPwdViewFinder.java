/*
 * Supplies the forgot-password view class names, in brand order, for ClassFinder's first-loadable
 * search.
 */
package com.welvaren.base.plugin.base.login.customui.forgetpwd;

import com.welvaren.base.plugin.base.login.customui.LoginClassRegistry;
import com.welvaren.base.plugin.base.login.customui.base.ClassFinder;

import java.util.List;

public final class ForgetPwdViewFinder extends ClassFinder {

    @Override
    protected List<String> getClassNames() {
        return LoginClassRegistry.forgetPwdViewClasses;
    }
}
