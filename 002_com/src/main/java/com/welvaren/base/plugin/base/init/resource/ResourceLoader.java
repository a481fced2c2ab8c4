package com.welvaren.base.plugin.base.init.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 图片加载：同 ResourceUtils（内部存储优先，再 assets，按自定义UI/普通UI的差异与通用目录）
 */
public class ResourceLoader {
	public static Drawable getDrawable(String file) {
		return ResourceUtils.loadDrawable(file);
	}

	public static Drawable loadDrawable(String file) {
		return ResourceUtils.loadDrawable(file);
	}

	public static Drawable getBackgroundDrawable(String file) {
		return ResourceUtils.loadDrawable(file);
	}

	/** 磁盘上的图片（绝对路径） **/
	public static Drawable loadCustomDrawable(Context context, String absolutePath) {
		return ResourceUtils.loadDiskDrawable(context, absolutePath);
	}
}
