package com.welvaren.customui.slsm;

public final class R {
    public static final class attr {

    }
    public static final class layout {
        public static int sdk_demo_div_line = 2130837504;
        public static int sdk_demo_layout_main = 2130837505;
        public static int sdk_demo_panel_view = 2130837506;
        public static int sdk_demo_panel_view_tab_btn = 2130837507;
    }
    public static final class id {
        /** 分隔线标题*/
        public static int sdk_div_line_title = 2130903040;
        /** 根布局*/
        public static int sdk_layout_root = 2130903041;
        /** 通用父布局*/
        public static int fn_panel_layout = 2130903042;
        /** 面板--标题布局*/
        public static int sdk_panel_layout_title = 2130903043;
        /** 面板--标题--标签布局*/
        public static int sdk_panel_layout_title_tab = 2130903044;
        /** 面板--标题自定义布局*/
        public static int sdk_panel_layout_title_extra = 2130903045;
        /** 面板--内容布局*/
        public static int sdk_panel_layout_content = 2130903046;
        /** 面板--标题标签按钮背景切换*/
        public static int sdk_panel_tab_btn_bg = 2130903047;
        /** 面板--标题标签按钮*/
        public static int sdk_panel_tab_btn = 2130903048;
    }
}
