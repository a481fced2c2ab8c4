package com.lanvelor.common.fromfn.web.base.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与 dp 换算，init 之后可用。
 */
public class Config {
	public static int screenWidth;
	public static int screenHeight;
	private static float sDensity = 1.0F;

	public static void init(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		sDensity = dm.density;
	}

	public static int dpiToPx(float dp) {
		return (int) (dp * sDensity + 0.5F);
	}

	/**
	 * 按下时为 pressed 色，其余为 normal 色
	 */
	public static ColorStateList getColorStateList(int normal, int pressed) {
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_pressed },
				new int[] {} };
		return new ColorStateList(states, new int[] { pressed, normal });
	}
}
