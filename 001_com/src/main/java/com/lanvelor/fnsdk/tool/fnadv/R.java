package com.lanvelor.fnsdk.tool.fnadv;

public final class R {
	private R() {
	}
	public static final class drawable {
		public static final int base_login_btn_refresh_red = 2131231132;
		public static final int exit_dlg_btn_close = 2131231160;
		public static final int fnsdk_demo_app_icon = 2131231161;
		public static final int fnsdk_pop_loading_circle = 2131231162;
		public static final int fnsdk_pop_loading_text = 2131231163;
		public static final int fnsdk_pop_webview_btn_back = 2131231164;
		public static final int fnsdk_pop_webview_btn_back_red = 2131231165;
		public static final int fnsdk_pop_webview_btn_back_selector = 2131231166;
		public static final int fnsdk_pop_webview_btn_back_white = 2131231167;
		public static final int fnsdk_pop_webview_btn_close_red = 2131231168;
		public static final int fnsdk_pop_webview_btn_close_selector = 2131231169;
		public static final int fnsdk_pop_webview_btn_close_white = 2131231170;
		public static final int fnsdk_pop_webview_btn_forward = 2131231171;
		public static final int fnsdk_pop_webview_btn_forward_red = 2131231172;
		public static final int fnsdk_pop_webview_btn_forward_selector = 2131231173;
		public static final int fnsdk_pop_webview_btn_forward_white = 2131231174;
		public static final int fnsdk_pop_webview_btn_refresh = 2131231175;
		public static final int fnsdk_pop_webview_btn_refresh_red = 2131231176;
		public static final int fnsdk_pop_webview_btn_refresh_selector = 2131231177;
		public static final int fnsdk_pop_webview_btn_refresh_white = 2131231178;
		public static final int fnsdk_pop_webview_progressbar = 2131231179;

		private drawable() {
		}
	}
	public static final class id {
		public static final int fn_btn_close_banner_ad = 2131362288;
		public static final int fn_btn_had_loaded_video = 2131362289;
		public static final int fn_btn_show_banner_ad = 2131362290;
		public static final int fn_btn_show_interstitial_ad = 2131362291;
		public static final int fn_btn_show_native_ad = 2131362292;
		public static final int fn_btn_show_splash_ad = 2131362293;
		public static final int fn_btn_show_video_ad = 2131362294;
		public static final int fn_webview_btn_back = 2131362295;
		public static final int fn_webview_btn_close = 2131362296;
		public static final int fn_webview_btn_forward = 2131362297;
		public static final int fn_webview_btn_refresh = 2131362298;
		public static final int fnsdk_pop_webview = 2131362299;
		public static final int fnsdk_progressbar = 2131362300;
		public static final int fnsdk_webview_frame = 2131362301;
		public static final int fnsdk_webview_helper = 2131362302;
		public static final int video_fullView = 2131362615;

		private id() {
		}
	}
	public static final class layout {
		public static final int fnsdk_demo_activity_main = 2131558563;
		public static final int fnsdk_pop_webview_dialog = 2131558564;
		public static final int fnsdk_pop_webview_helper_include = 2131558565;

		private layout() {
		}
	}
}
