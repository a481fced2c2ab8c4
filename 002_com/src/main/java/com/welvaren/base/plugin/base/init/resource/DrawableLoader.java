package com.welvaren.base.plugin.base.init.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 图片与选择器加载：同 ResourceUtils
 */
public class DrawableLoader {
	public static Drawable load(String file) {
		return ResourceUtils.loadDrawable(file);
	}

	/** 默认/按下两态 **/
	public static Drawable load(String defaultFile, String pressedFile) {
		return ResourceUtils.loadPressedSelector(defaultFile, pressedFile);
	}

	public static Drawable load(Drawable defaultDrawable, Drawable pressedDrawable) {
		return ResourceUtils.createPressedSelector(defaultDrawable, pressedDrawable);
	}

	public static Drawable getDrawable(String file) {
		return ResourceUtils.loadDrawable(file);
	}

	public static Drawable loadDrawable(String file) {
		return ResourceUtils.loadDrawable(file);
	}

	public static Drawable loadDrawable(Context context, String file) {
		return ResourceUtils.loadDrawable(file);
	}

	public static Drawable loadDrawableFromAssets(String file) {
		return ResourceUtils.loadDrawable(file);
	}

	public static Drawable getBackgroundDrawable(String file) {
		return ResourceUtils.loadDrawable(file);
	}

	public static Drawable loadBackground(String file) {
		return ResourceUtils.loadDrawable(file);
	}

	public static Drawable createStateDrawable(Drawable defaultDrawable, Drawable pressedDrawable) {
		return ResourceUtils.createPressedSelector(defaultDrawable, pressedDrawable);
	}
}
