package com.welvaren.utils.common.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast 显示, 任意线程可调用(切到主线程)
 */
public class ToastUtils {

    public static void show(final Context context, final String msg) {
        if (context == null || msg == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 居中圆角
    public static void showCenterRoundRect(Context context, String message) {
        showPicRoundRect(context, message, null);
    }

    // 带图片的居中圆角
    public static void showPicRoundRect(final Context context, final String msg, final Drawable drawable) {
        if (context == null || msg == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                float density = context.getResources().getDisplayMetrics().density;
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                int padding = (int) (12 * density);
                layout.setPadding(padding * 2, padding, padding * 2, padding);
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(0xCC000000);
                bg.setCornerRadius(8 * density);
                layout.setBackground(bg);
                if (drawable != null) {
                    android.widget.ImageView icon = new android.widget.ImageView(context);
                    icon.setImageDrawable(drawable);
                    layout.addView(icon, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
                }
                TextView text = new TextView(context);
                text.setText(msg);
                text.setTextColor(Color.WHITE);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                layout.addView(text);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
