package com.smaato.sdk.unifiedbidding;

public final class R {
    private R() {
    }

    public static final class style {
        public static final int smaato_sdk_core_browserProgressBar = 2131493252;

        private style() {
        }
    }

    public static final class string {
        public static final int smaato_sdk_core_browser_hostname_content_description = 2131427470;
        public static final int smaato_sdk_core_btn_browser_backward_content_description = 2131427471;
        public static final int smaato_sdk_core_btn_browser_close_content_description = 2131427472;
        public static final int smaato_sdk_core_btn_browser_forward_content_description = 2131427473;
        public static final int smaato_sdk_core_btn_browser_open_content_description = 2131427474;
        public static final int smaato_sdk_core_btn_browser_refresh_content_description = 2131427475;
        public static final int smaato_sdk_core_fullscreen_dimension = 2131427476;
        public static final int smaato_sdk_core_no_external_browser_found = 2131427477;

        private string() {
        }
    }

    public static final class layout {
        public static final int smaato_sdk_core_activity_internal_browser = 2131296354;

        private layout() {
        }
    }

    public static final class integer {
        public static final int smaato_sdk_unified_bidding_devicetype = 2131230727;

        private integer() {
        }
    }

    public static final class id {
        public static final int btnBackward = 2131165228;
        public static final int btnClose = 2131165229;
        public static final int btnForward = 2131165230;
        public static final int btnLayoutBottom = 2131165231;
        public static final int btnLayoutTop = 2131165232;
        public static final int btnOpenExternal = 2131165233;
        public static final int btnRefresh = 2131165234;
        public static final int progressBar = 2131165489;
        public static final int tvHostname = 2131165560;
        public static final int webView = 2131165568;

        private id() {
        }
    }

    public static final class drawable {
        public static final int smaato_sdk_core_back = 2131099936;
        public static final int smaato_sdk_core_back_disabled = 2131099937;
        public static final int smaato_sdk_core_background = 2131099938;
        public static final int smaato_sdk_core_browser_bottom_button_layout_bg = 2131099939;
        public static final int smaato_sdk_core_browser_progress_bar = 2131099940;
        public static final int smaato_sdk_core_browser_top_button_layout_bg = 2131099941;
        public static final int smaato_sdk_core_circle_close = 2131099942;
        public static final int smaato_sdk_core_close = 2131099943;
        public static final int smaato_sdk_core_forward = 2131099944;
        public static final int smaato_sdk_core_forward_disabled = 2131099945;
        public static final int smaato_sdk_core_ic_browser_background_selector = 2131099946;
        public static final int smaato_sdk_core_ic_browser_backward_selector = 2131099947;
        public static final int smaato_sdk_core_ic_browser_forward_selector = 2131099948;
        public static final int smaato_sdk_core_ic_browser_secure_connection = 2131099949;
        public static final int smaato_sdk_core_lock = 2131099950;
        public static final int smaato_sdk_core_open_in_browser = 2131099951;
        public static final int smaato_sdk_core_refresh = 2131099952;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int smaato_sdk_core_activity_margin = 2131034278;

        private dimen() {
        }
    }

    public static final class color {
        public static final int smaato_sdk_core_ui_ctrl_almost_white = 2130968776;
        public static final int smaato_sdk_core_ui_ctrl_black = 2130968777;
        public static final int smaato_sdk_core_ui_ctrl_grey = 2130968778;
        public static final int smaato_sdk_core_ui_semitransparent = 2130968779;

        private color() {
        }
    }
}
