package com.torrelio.trysdk;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int loading_bar_text = 0x7f070001;
        public static final int tr_app_title = 0x7f070002;
    }

    public static final class dimen {
        public static final int tr_activity_horizontal_margin = 0x7f060000;
        public static final int tr_activity_vertical_margin = 0x7f060001;
        public static final int tr_dimen_10 = 0x7f060002;
        public static final int tr_dimen_16 = 0x7f060003;
        public static final int tr_dimen_184 = 0x7f060004;
        public static final int tr_dimen_20 = 0x7f060005;
        public static final int tr_dimen_220 = 0x7f060006;
        public static final int tr_dimen_240 = 0x7f060007;
        public static final int tr_dimen_250 = 0x7f060008;
        public static final int tr_dimen_260 = 0x7f060009;
        public static final int tr_dimen_28 = 0x7f06000a;
        public static final int tr_dimen_30 = 0x7f06000b;
        public static final int tr_dimen_32 = 0x7f06000c;
        public static final int tr_dimen_380 = 0x7f06000d;
        public static final int tr_dimen_40 = 0x7f06000e;
        public static final int tr_dimen_460 = 0x7f06000f;
        public static final int tr_dimen_50 = 0x7f060010;
        public static final int tr_dimen_6 = 0x7f060011;
        public static final int tr_dimen_60 = 0x7f060012;
        public static final int tr_dimen_62 = 0x7f060013;
        public static final int tr_dimen_70 = 0x7f060014;
        public static final int tr_dimen_80 = 0x7f060015;
        public static final int tr_dimen_88 = 0x7f060016;
        public static final int tr_font_size_14 = 0x7f060017;
        public static final int tr_home_viewpager_height = 0x7f060018;
        public static final int tr_textsize_28 = 0x7f060019;
        public static final int tr_toolbar_height = 0x7f06001a;
        public static final int tr_toolbar_padding_top = 0x7f06001b;
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
        public static final int icon_arrow_right = 0x7f030001;
        public static final int load_circle = 0x7f030002;
        public static final int loading = 0x7f030003;
        public static final int loading_icon_big = 0x7f030004;
        public static final int loading_icon_small = 0x7f030005;
        public static final int tr_alipay = 0x7f030006;
        public static final int tr_arrow_icon = 0x7f030007;
        public static final int tr_icon_arrow_left = 0x7f030008;
        public static final int tr_union_pay = 0x7f030009;
        public static final int tr_weixin_pay = 0x7f03000a;
    }

    public static final class layout {
        public static final int activity_main = 0x7f040000;
        public static final int base_alert_dialog = 0x7f040001;
        public static final int progress_bar = 0x7f040002;
        public static final int tr_activity_select_list = 0x7f040003;
        public static final int tr_pay_activity = 0x7f040004;
        public static final int tr_union_pay_activity = 0x7f040005;
    }

    public static final class style {
        public static final int AppTheme = 0x7f080000;
        public static final int Theme_Light_Dialog = 0x7f080001;
        public static final int Transparent = 0x7f080002;
        public static final int tr_ts_common_title = 0x7f080003;
        public static final int VrActivityTheme = 0x7f080004;
        public static final int UnityThemeSelector = 0x7f080005;
    }

    public static final class id {
        public static final int alertDialog_btn_cancel = 0x7f090005;
        public static final int alertDialog_btn_confirm = 0x7f090007;
        public static final int commodity_money = 0x7f090001;
        public static final int commodity_name = 0x7f090000;
        public static final int line = 0x7f090006;
        public static final int ll_alipay = 0x7f090011;
        public static final int ll_union = 0x7f090013;
        public static final int ll_weixin = 0x7f090012;
        public static final int loading_bar = 0x7f090008;
        public static final int lv_select_data = 0x7f09000c;
        public static final int topay = 0x7f090002;
        public static final int tr_back_bt = 0x7f09000a;
        public static final int tr_btn_pay = 0x7f090020;
        public static final int tr_ed_activedate = 0x7f09001a;
        public static final int tr_ed_cardno = 0x7f090016;
        public static final int tr_ed_cardtype = 0x7f090018;
        public static final int tr_ed_idno = 0x7f090015;
        public static final int tr_ed_lastthree = 0x7f09001c;
        public static final int tr_ed_name = 0x7f090014;
        public static final int tr_ed_openbank = 0x7f090017;
        public static final int tr_ed_phone = 0x7f09001d;
        public static final int tr_ed_verifycode = 0x7f09001e;
        public static final int tr_layout = 0x7f09000d;
        public static final int tr_ll_activiedate = 0x7f090019;
        public static final int tr_ll_lastthree = 0x7f09001b;
        public static final int tr_tv_getverify = 0x7f09001f;
        public static final int tr_tv_good_name = 0x7f09000f;
        public static final int tr_tv_good_price = 0x7f090010;
        public static final int tr_webview = 0x7f09000e;
        public static final int tv_alertDialog_content = 0x7f090004;
        public static final int tv_alertDialog_title = 0x7f090003;
        public static final int tv_pro_text = 0x7f090009;
        public static final int tv_title = 0x7f09000b;
    }

    public static final class drawable {
        public static final int app_banner = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        public static final int main_bg_big_red_btn_redius = 0x7f020002;
        public static final int tr_bg_alert_dialog = 0x7f020003;
        public static final int tr_bg_alert_dialog_button_b = 0x7f020004;
        public static final int tr_bg_alert_dialog_button_l = 0x7f020005;
        public static final int tr_bg_alert_dialog_button_r = 0x7f020006;
        public static final int tr_bg_loading_dialog = 0x7f020007;
    }

    public static final class color {
        public static final int main_btn_red_normal = 0x7f050000;
        public static final int main_btn_red_press = 0x7f050001;
        public static final int tr_bg_black = 0x7f050002;
        public static final int tr_bg_color = 0x7f050003;
        public static final int tr_bg_default = 0x7f050004;
        public static final int tr_bg_line = 0x7f050005;
        public static final int tr_bg_white = 0x7f050006;
        public static final int tr_border_clear_history = 0x7f050007;
        public static final int tr_colorAccent = 0x7f050008;
        public static final int tr_colorPrimary = 0x7f050009;
        public static final int tr_colorPrimaryDark = 0x7f05000a;
        public static final int tr_colorclear = 0x7f05000b;
        public static final int tr_count_down_font = 0x7f05000c;
        public static final int tr_hit_text_main_color = 0x7f05000d;
        public static final int tr_home_tab_text = 0x7f05000e;
        public static final int tr_line_color = 0x7f05000f;
        public static final int tr_main_line = 0x7f050010;
        public static final int tr_main_text_white = 0x7f050011;
        public static final int tr_text_main_color = 0x7f050012;
        public static final int tr_transparent_background = 0x7f050013;
        public static final int tr_white = 0x7f050014;
    }

    public static final class attr {
    }
}
