/*
 * Loads drawables and typefaces for the current language from four layered directories under base.
 * In lookup order, these are the custom-UI per-language diff, the custom-UI common, the
 * per-language diff, and the common directory. The layers are searched first in app internal
 * storage and then in assets. loadDrawable consults four in-memory caches in that same layer
 * order. On a miss it reads each layer from disk, then from assets, and stores whatever it decodes
 * in that layer's cache, keyed by its relative path. Each cache is an insertion-ordered map that
 * drops its oldest entries when full. init supplies the application context that loadDrawable
 * needs.
 */
package com.welvaren.base.plugin.base.init.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import com.welvaren.base.plugin.base.LanguageBase;
import com.welvaren.utils.Ut;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ResourceUtils {

	/**
	 * Null until init runs; loadDrawable dereferences it for getFilesDir, so calls made before
	 * init throw NullPointerException.
	 */
	private static Context appContext;

	private static final String fileSeparator = File.separator;

	/* 缓存设计：缓存结构为LinkedHashMap，维护插入顺序，超出上限时删除头部的缓存数据，
	 避免lru算法的过度计算操作 */
	private static final Map<String,Drawable> commonCache = new LinkedHashMap<>();			//普通UI：公共资源缓存
	/**
	 * Holds at most 50 entries before trimming, like commonCache.
	 */
	private static final Map<String,Drawable> customUiCache = new LinkedHashMap<>();		//自定义UI：公共资源缓存

	/**
	 * Diff caches are smaller: the trim starts at 8 entries.
	 */
	private static final Map<String, Drawable> customDiffCache = new LinkedHashMap<>();		//自定义UI版本差异资源缓存
	private static final Map<String,Drawable> diffCache = new LinkedHashMap<>();		//普通UI：版本差异资源缓存

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * 创建pressed状态selector
	 */
	public static Drawable createPressedSelector(Drawable defDrawable, Drawable pressDrawable){
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, pressDrawable);
		// StateListDrawable uses the first matching entry, so the pressed state is tested before
		// the default (any other state).
		stateListDrawable.addState(new int[] {}, defDrawable);

		return stateListDrawable;
	}

	/**
	 * 创建指定状态selector
	 */
	public static Drawable createStateSelector(Drawable defDrawable, Drawable stateDrawable, int state){
		StateListDrawable stateListDrawable = new StateListDrawable();
		// The state entry is added before the empty default set because StateListDrawable picks
		// the first match; for example state could be android.R.attr.state_selected.
		stateListDrawable.addState(new int[]{state}, stateDrawable);
		stateListDrawable.addState(new int[]{}, defDrawable);
		return stateListDrawable;
	}

	/**
	 * 加载资源：若不存在，则为空
	 * 不指定density，交由系统在BitmapFactory解析时自动判断
	 *
	 * 加载顺序：自定义UI：diff > common > 普通UI：diff > common
	 */
	public static Drawable loadDrawable(String path){
		// Densities of -1 make the readers pass null options, so BitmapFactory chooses scaling
		// itself.
		return loadDrawable(path, -1, -1, true);
	}

	public static Drawable loadPressedSelector(String defaultState, String pressedState) {
		Drawable defaultDrawable = loadDrawable(defaultState);
		Drawable pressedDrawable = loadDrawable(pressedState);

		return createPressedSelector(defaultDrawable, pressedDrawable);
	}

	/**
	 * 加载选中状态Drawable
	 */
	public static Drawable loadStateSelector(String defaultState, String stateFile, int state) {
		Drawable defaultDrawable = loadDrawable(defaultState);
		Drawable stateDrawable = loadDrawable(stateFile);

		return createStateSelector(defaultDrawable, stateDrawable, state);
	}

	/**
	 * 不从内存缓存中读取，总是从内部存储或assets中加载
	 */
	public static Drawable loadDrawableUncached(String path){
		// Only the cache lookups are skipped; a freshly decoded drawable is still offered to the
		// put methods, which keep any entry already stored under that key.
		return loadDrawable(path, -1, -1, false);
	}

	/**
	 * 加载资源：若不存在，则为空
	 *
	 * definedDensity或targetDensity为-1时不指定density，交由系统在BitmapFactory解析时自动判断
	 */
	public static Drawable loadDrawable(String file, int definedDensity, int targetDensity, boolean isCache){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDensity = definedDensity;
		// If either value is -1, readDiskDrawable and readAssetDrawable discard these options
		// entirely.
		options.inTargetDensity = targetDensity;

		// 当前语言
		String language = LanguageBase.getCurrentLanguage();
		// The lowercased language forms directory names, e.g. language "FR" and file "btn.png"
		// give base/res_custom_ui_fr/btn.png.
		language = language.toLowerCase();
		// 自定义UI, diff目录
		String customDiffPath = "base" + fileSeparator + "res_custom_ui_" + language + fileSeparator + file;
		String customDiffAbsolutePath = appContext.getFilesDir() + fileSeparator + customDiffPath;
		Drawable drawable;
		// Cache keys are the relative paths, so diff entries for different languages never
		// collide.
		if(isCache){//从缓存里面获取
			drawable = getCustomDiff(customDiffPath);
			if (drawable != null) {
				return drawable;
			}
		}

		// 自定义UI, common目录
		String customCommonPath = "base" + fileSeparator + "res_common_custom_ui" + fileSeparator + file;
		String customCommonAbsolutePath = appContext.getFilesDir()
				+ fileSeparator
				+ customCommonPath;

		if(isCache){//从缓存里面获取
			drawable = getCustomUiCached(customCommonPath);
			if (drawable != null) {
				return drawable;
			}
		}

		// 普通UI, diff目录
		String diffPath = "base" + fileSeparator + "res_diff_" + language + fileSeparator + file;
		String diffAbsolutePath = appContext.getFilesDir()
				+ fileSeparator
				+ diffPath;
		if(isCache){//从缓存里面获取
			drawable = getDiff(diffPath);
			if (drawable != null) {
				return drawable;
			}
		}

		// 普通UI, common目录
		String commonPath = "base" + fileSeparator + "res_common" + fileSeparator + file;
		String commonAbsolutePath = appContext.getFilesDir()
				+ fileSeparator
				+ commonPath;

		if(isCache){//从缓存里面获取
			drawable = getCommonCached(commonPath);
			if (drawable != null) {
				return drawable;
			}
		}

		/* 最终加载：先内部存储，后assets；各自按自定义UI：diff > common > 普通UI：diff > common */
		drawable = readDiskDrawable(appContext, customDiffAbsolutePath, options);
		if (drawable != null) {
			putCustomDiff(customDiffPath, drawable );
		} else {
			drawable = readDiskDrawable(appContext, customCommonAbsolutePath, options);
			if (drawable != null) {
				putCustomUi(customCommonPath, drawable );
			} else {
				drawable = readDiskDrawable(appContext, diffAbsolutePath, options);
				if (drawable != null) {
					putDiff(diffPath, drawable );
				} else {
					drawable = readDiskDrawable(appContext, commonAbsolutePath, options);
					if (drawable != null) {
						putCommon(commonPath, drawable );
					} else {
						// 自定义UI, 加载diff目录：在assets中
						drawable = readAssetDrawable(appContext, customDiffPath, options);
						if (drawable != null) {
							putCustomDiff(customDiffPath, drawable );
						} else {	// 自定义UI, 加载common目录：在assets中
							drawable = readAssetDrawable(appContext, customCommonPath, options);
							if (drawable != null) {
								putCustomUi(customCommonPath, drawable );
							} else {	// 普通UI, 加载diff目录：在assets中
								drawable = readAssetDrawable(appContext, diffPath, options);
								if (drawable != null) {
									putDiff(diffPath, drawable );
								} else {	// 普通UI, 加载common目录：在assets中
									drawable = readAssetDrawable(appContext, commonPath, options);
									if (drawable != null) {
										putCommon(commonPath, drawable );
									}
								}
							}
						}
					}
				}
			}
		}

		// Null when no source decodes.
		return drawable;
	}

	private static Drawable readDiskDrawable(Context context, String absolutePath, BitmapFactory.Options options) {

		Drawable drawable = null;
		FileInputStream inputStream = null;
		try {
			// A missing file throws here; the exception is swallowed and null is returned so the
			// caller falls through to the next layer.
			inputStream = new FileInputStream(absolutePath);
			Ut.logBaseI("BaseResourceUtils", "Get Drawable from disk: " + absolutePath);
			// Null options tell BitmapFactory to use its default density handling.
			if(options.inDensity == -1 || options.inTargetDensity == -1) {//default density
				options = null;
			}
			drawable = decodeDrawable(context, inputStream, options);
		} catch (Exception e) {
		} finally {
			closeQuietly(inputStream);
		}
		return drawable;
	}

	public static Drawable loadDiskDrawable(Context context, String absolutePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// These -1 values make readDiskDrawable decode with null options, and this method never
		// touches the caches.
		options.inDensity = -1;
		options.inTargetDensity = -1;

		return readDiskDrawable(context, absolutePath, options);
	}

	public static Drawable loadAssetDrawable(Context context, String relativePath) {
		Drawable drawable = null;
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().getAssets().open(relativePath);
			Ut.logBaseI("BaseResourceUtils", "Get Drawable from assets");
			// Unlike readAssetDrawable, this always decodes with null options and logs failures.
			drawable = decodeDrawable(context, inputStream, null);
		} catch (Exception e) {
			Ut.logBaseException(e);
		} finally {
			closeQuietly(inputStream);
		}
		return drawable;
	}

	public static Drawable readAssetDrawable(Context context, String relativePath, BitmapFactory.Options options) {
		Drawable drawable = null;
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().getAssets().open(relativePath);
			Ut.logBaseI("BaseResourceUtils", "Get Drawable from assets");
			if(options.inDensity == -1 || options.inTargetDensity == -1) {//default density
				options = null;
			}
			drawable = decodeDrawable(context, inputStream, options);
		} catch (Exception e) {
		} finally {
			closeQuietly(inputStream);
		}
		return drawable;
	}

	/**
	 * Tries the four layers in internal storage, then the common layer in assets. It returns
	 * Typeface.DEFAULT when the context is null or every file fails.
	 */
	public static Typeface loadCustomTypeface(Context context, String file) {
		// Stays the result if the context is null or every load attempt throws.
		Typeface typeface = Typeface.DEFAULT;

		if(context != null){

			String filePath = null;
			try {
				// 当前语言
				String language = LanguageBase.getCurrentLanguage();
				language = language.toLowerCase();

				String uiDiffFile = context.getFilesDir() + fileSeparator + "base"
						+ fileSeparator + "res_custom_ui_" + language
						+ fileSeparator + file;

				String uiCommonFile = context.getFilesDir() + fileSeparator + "base"
						+ fileSeparator + "res_common_custom_ui"
						+ fileSeparator + file;

				String diffFile = context.getFilesDir() + fileSeparator + "base"
						+ fileSeparator + "res_diff_" + language
						+ fileSeparator + file;

				String commonFile = context.getFilesDir()
						+ fileSeparator + "base"
						+ fileSeparator + "res_common"
						+ fileSeparator + file;

				// Each nested catch moves on to the next layer, so the first file that loads wins.
				try {//自定义UI加载
					filePath = uiDiffFile;
					typeface =  Typeface.createFromFile(filePath);
				} catch (Exception e) {
					try {//自定义UI加载
						filePath = uiCommonFile;
						typeface =  Typeface.createFromFile(filePath);
					} catch (Exception e1) {
						try {//普通加载
							filePath = diffFile;
							typeface =  Typeface.createFromFile(filePath);
						} catch (Exception e2) {
							try {//普通加载
								filePath = commonFile;
								typeface =  Typeface.createFromFile(filePath);
							} catch (Exception e3) {
								try {//assets加载
									// The asset path is built with "/" rather than fileSeparator.
									typeface = Typeface.createFromAsset(context.getAssets(), "base/res_common/" + file);
								} catch (Exception e4) {
								}
							}
						}
					}
				}
			} catch (Exception e) {
			}
		}
		return typeface;
	}

	private static Drawable decodeDrawable(Context context, InputStream stream, BitmapFactory.Options options) {
		Drawable drawable = null;
		Rect rect = new Rect();
		Bitmap bitmap = null;
		try {
			// rect receives the bitmap's padding, which the nine-patch branch passes on.
			bitmap = BitmapFactory.decodeStream(stream, rect, options);
		} catch (Exception e) {
			Ut.logBaseException(e);
		}
		if(bitmap != null) {
			// A non-null chunk marks a compiled nine-patch image, which needs NinePatchDrawable to
			// stretch correctly.
			byte[] chunk = bitmap.getNinePatchChunk();
			if (chunk == null) {
				drawable = new BitmapDrawable(bitmap);
			} else {
				drawable = new NinePatchDrawable(context.getResources(), bitmap, chunk, rect, null);
			}
		}
		return drawable;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

	/*
     * 缓存处理
     */

	public static Drawable getCustomUiCached(String path){
		// Returns null on a miss, which loadDrawable treats as "try the next layer".
		return customUiCache.get(path);
	}

	public static Drawable getCommonCached(String path){
		return commonCache.get(path);
	}

	private static void putCustomUi(String path,Drawable drawable) {
		// An existing key keeps its first drawable; the new one is not stored.
		if (!customUiCache.containsKey(path)) {

			// At 50 entries the loop removes the 11 oldest keys, since it breaks only once count
			// reaches 11, leaving 39 before the new entry is added.
			if (customUiCache.size() >= 50) {
				int count = 0;
				for(Iterator<String> iterator = customUiCache.keySet().iterator(); iterator.hasNext();) {
					iterator.next();
					iterator.remove();
					if(++count > 10) {
						break;
					}
				}
			}

			customUiCache.put(path, drawable);
		}

	}

	private static void putCommon(String path,Drawable drawable) {
		if (!commonCache.containsKey(path)) {

			// Same trim as putCustomUi: 11 oldest of 50 are removed.
			if (commonCache.size() >= 50) {
				int count = 0;
				for(Iterator<String> iterator = commonCache.keySet().iterator(); iterator.hasNext();) {
					iterator.next();
					iterator.remove();
					if(++count > 10) {
						break;
					}
				}
			}

			commonCache.put(path, drawable);
		}

	}

	public static Drawable getCustomDiff(String path) {
		// Logs only on a hit.
		Drawable resultDrawable = customDiffCache.get(path);
		if(resultDrawable != null){
			Ut.logBaseI("BaseResourceUtils", "Get drawable from custom diff cache");
		}
		return resultDrawable;
	}

	public static Drawable getDiff(String path) {
		Drawable resultDrawable = diffCache.get(path);
		if(resultDrawable != null){
			Ut.logBaseI("BaseResourceUtils", "Get drawable from diff cache");
		}
		return resultDrawable;
	}

	private static void putCustomDiff(String path,Drawable drawable) {
		if (!customDiffCache.containsKey(path)) {

			// At 8 entries the loop removes the 4 oldest keys, since it breaks once count reaches
			// 4, leaving 4 before adding.
			if (customDiffCache.size() >= 8) {
				int count = 0;
				for(Iterator<String> iterator = customDiffCache.keySet().iterator(); iterator.hasNext();){
					iterator.next();
					iterator.remove();
					if(++count > 3) {
						break;
					}
				}
			}

			customDiffCache.put(path, drawable);
		}

	}

	private static void putDiff(String path,Drawable drawable) {
		if (!diffCache.containsKey(path)) {

			// Same trim as putCustomDiff: 4 oldest of 8 are removed.
			if (diffCache.size() >= 8) {
				int count = 0;
				for (Iterator<String> iterator = diffCache.keySet().iterator() ; iterator.hasNext(); ) {
					iterator.next();
					iterator.remove();
					if (++count > 3) {
						break;
					}
				}
			}

			diffCache.put(path, drawable);
		}

	}

	public static void clearDiffCaches() {
		// Only the two diff caches are emptied; both common caches keep their entries.
		customDiffCache.clear();
		diffCache.clear();
	}

}
