package com.fenvovio.eatblock;


public final class R {
    public static final class drawable {
        public static final int icon=0x7f020013;
        public static final int jpush_ic_richpush_actionbar_back=0x7f02004b;
        public static final int jpush_ic_richpush_actionbar_divider=0x7f02004c;
        public static final int jpush_richpush_btn_selector=0x7f02004d;
        public static final int jpush_richpush_progressbar=0x7f02004e;
        public static final int navbar=0x7f02004f;
    }
    public static final class string {
        public static final int app_name=0x7f0a0000;
        public static final int push_end_time=0x7f0a0002;
        public static final int push_start_time=0x7f0a0001;
    }
    public static final class style {
        public static final int MyDialogStyle=0x7f070000;
    }
    public static final class color {
        public static final int bg_color=0x7f080000;
        public static final int contents_text=0x7f080001;
        public static final int encode_view=0x7f080002;
        public static final int help_button_view=0x7f080003;
        public static final int help_view=0x7f080004;
        public static final int possible_result_points=0x7f080005;
        public static final int result_image_border=0x7f080006;
        public static final int result_minor_text=0x7f080007;
        public static final int result_points=0x7f080008;
        public static final int result_text=0x7f080009;
        public static final int result_view=0x7f08000a;
        public static final int sbc_header_text=0x7f08000b;
        public static final int sbc_header_view=0x7f08000c;
        public static final int sbc_layout_view=0x7f08000e;
        public static final int sbc_list_item=0x7f08000d;
        public static final int sbc_page_number_text=0x7f08000f;
        public static final int sbc_snippet_text=0x7f080010;
        public static final int share_text=0x7f080011;
        public static final int share_view=0x7f080012;
        public static final int status_text=0x7f080014;
        public static final int status_view=0x7f080013;
        public static final int transparent=0x7f080015;
        public static final int viewfinder_frame=0x7f080016;
        public static final int viewfinder_laser=0x7f080017;
        public static final int viewfinder_mask=0x7f080018;
        public static final int grgray=0x7f08001a;
        public static final int header=0x7f080019;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class id {
        public static final int btn_cancel_scan=0x7f0c0005;
        public static final int viewfinder_view=0x7f0c0004;
        public static final int preview_view=0x7f0c0003;
        public static final int actionbarLayoutId=0x7f0c0008;
        public static final int imgRichpushBtnBack=0x7f0c000a;
        public static final int imgView=0x7f0c000b;
        public static final int wvPopwin=0x7f0c0007;
        public static final int fullWebView=0x7f0c000e;
        public static final int tvRichpushTitle=0x7f0c000c;
        public static final int rlRichpushTitleBar=0x7f0c0009;
        public static final int pushPrograssBar=0x7f0c000d;
        public static final int popLayoutId=0x7f0c0006;
        public static final int logo=0x7f0c0019;
    }
    public static final class layout {
        public static final int jpush_popwin_layout=0x7f030002;
        public static final int camera=0x7f030001;
        public static final int jpush_webview_layout=0x7f030003;
        public static final int logo=0x7f030005;
        public static final int main=0x7f030006;
    }
    public static final class raw {
        public static final int beep=0x7f060000;
        public static final int flash=0x7f060001;
    }
}
