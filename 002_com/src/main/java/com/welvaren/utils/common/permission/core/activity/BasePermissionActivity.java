package com.welvaren.utils.common.permission.core.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 权限页的基类: 无标题、无动画的空白 Activity
 */
public class BasePermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
