package com.lanvelor.common.fromfn.web.captcha.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvelor.common.fromfn.web.base.ui.Config;
import com.lanvelor.common.fromfn.web.captcha.CaptchaParam;
import com.lanvelor.common.fromfn.web.captcha.CaptchaResultListener;

/**
 * 网页验证码弹窗。页面放在 mLayoutContent 里的 WebView 中，通过 JS 对象 {@link #JS_NAME}
 * 回报结果：onLoaded()、onVerifySucc(code, token, sign, traceId, catry)、
 * onVerifyFail(code, msg, data)、onClose()。
 * 子类可重写 initView 自定义样式（须给 mLayoutContent 赋值，并把 onClick 设给 btnClose / btnRefresh），
 * 重写 initTimer 可取消加载超时。
 */
public class CaptchaDialog {
	public static final String JS_NAME = "fnCaptcha";

	protected static final float FRAME_WIDTH_LANDSCAPE = 340.0F;
	protected static final float FRAME_HEIGHT_LANDSCAPE = 300.0F;
	protected static final float FRAME_PADDING_LEFT = 16.0F;
	protected static final float BTN_CLOSE_SIZE = 14.0F;

	protected Dialog mDiaLog;
	protected View btnClose;
	protected View btnRefresh;
	protected ViewGroup mLayoutContent;
	protected View.OnClickListener onClick;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private CaptchaParam mParam;
	private CaptchaResultListener mListener;
	private WebView mWebView;
	private int mLoadCount;
	private boolean mLoaded;
	private boolean mFinished;

	private final Runnable mTimeout = new Runnable() {
		@Override
		public void run() {
			if (!mLoaded) {
				onLoadFailed();
			}
		}
	};

	public CaptchaDialog() {
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public void show(Context context, CaptchaParam param, CaptchaResultListener listener) {
		mParam = param;
		mListener = listener;
		mLoadCount = 0;
		mFinished = false;
		mDiaLog = new Dialog(context);
		mDiaLog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDiaLog.setCancelable(false);
		onClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == btnClose) {
					finish();
					mListener.onVerifyCancel();
				} else if (v == btnRefresh) {
					mLoadCount = 0;
					load();
				}
			}
		};
		initView(context);
		if (btnClose != null) {
			btnClose.setVisibility(param.showCloseBtn ? View.VISIBLE : View.GONE);
		}
		mWebView = new WebView(context);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.addJavascriptInterface(new JsBridge(), JS_NAME);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				mLoaded = true;
				mHandler.removeCallbacks(mTimeout);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				if (request == null || request.isForMainFrame()) {
					onLoadFailed();
				}
			}
		});
		if (mLayoutContent != null) {
			mLayoutContent.addView(mWebView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		mDiaLog.show();
		load();
	}

	/**
	 * 默认样式：标题行带关闭按钮，下面是内容区
	 */
	public void initView(Context context) {
		Config.init(context);
		FrameLayout root = new FrameLayout(context);
		root.setBackgroundColor(Color.WHITE);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				Math.min(Config.dpiToPx(FRAME_WIDTH_LANDSCAPE), Config.screenWidth),
				Math.min(Config.dpiToPx(FRAME_HEIGHT_LANDSCAPE), Config.screenHeight));
		mDiaLog.setContentView(root, rootParams);
		TextView close = new TextView(context);
		close.setText("X");
		close.setGravity(Gravity.CENTER);
		int size = Config.dpiToPx(BTN_CLOSE_SIZE + 24);
		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
		closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
		root.addView(close, closeParams);
		close.setOnClickListener(onClick);
		btnClose = close;
		FrameLayout content = new FrameLayout(context);
		FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentParams.topMargin = size;
		root.addView(content, contentParams);
		mLayoutContent = content;
	}

	/**
	 * 开始加载超时计时
	 */
	public void initTimer() {
		mHandler.removeCallbacks(mTimeout);
		mHandler.postDelayed(mTimeout, mParam.reLoadTime);
	}

	private void load() {
		if (mFinished) {
			return;
		}
		mLoadCount++;
		mLoaded = false;
		mWebView.loadUrl(mParam.url);
		initTimer();
	}

	private void onLoadFailed() {
		mHandler.removeCallbacks(mTimeout);
		if (mFinished) {
			return;
		}
		if (mLoadCount < mParam.allLoadCount) {
			load();
		} else {
			finish();
			mListener.onLoadErr();
		}
	}

	private void finish() {
		mFinished = true;
		mHandler.removeCallbacks(mTimeout);
		if (mDiaLog != null && mDiaLog.isShowing()) {
			mDiaLog.dismiss();
		}
	}

	private void onResult(Runnable result) {
		if (mFinished) {
			return;
		}
		if (mParam.autoClose) {
			finish();
		}
		result.run();
	}

	/**
	 * 页面调用的 JS 对象，回调在主线程执行
	 */
	private class JsBridge {
		@JavascriptInterface
		public void onLoaded() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mLoaded = true;
					mHandler.removeCallbacks(mTimeout);
				}
			});
		}

		@JavascriptInterface
		public void onVerifySucc(final int code, final String token, final String sign,
				final String traceId, final String catry) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onResult(new Runnable() {
						@Override
						public void run() {
							mListener.onVerifySucc(code, token, sign, traceId, catry);
						}
					});
				}
			});
		}

		@JavascriptInterface
		public void onVerifyFail(final int code, final String msg, final String data) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onResult(new Runnable() {
						@Override
						public void run() {
							mListener.onVerifyFail(code, msg, data);
						}
					});
				}
			});
		}

		@JavascriptInterface
		public void onClose() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!mFinished) {
						finish();
						mListener.onVerifyCancel();
					}
				}
			});
		}
	}
}
