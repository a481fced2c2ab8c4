/*
 * Attaches or removes the press-dimming AlphaTouchListener on each given view; a null context or
 * array returns early and null entries are skipped. Turning feedback off clears any touch listener
 * the view had, not only this one.
 */
package com.welvaren.base.plugin.base.utils;

import android.content.Context;
import android.view.View;

/**
 * 设置按钮的触摸反馈效果
 */
public class TouchFeedbackUtils {
    public static void setTouchFeedback(Context ctx, boolean feedback, View... views){
        if(ctx == null || views == null)return;
        for (View v : views) {
            if(v==null)continue;
            if(feedback){
                v.setOnTouchListener(new AlphaTouchListener());
            } else {
                v.setOnTouchListener(null);
            }
        }
    }
}
