package com.mivozo;

public final class R {
    public static final class attr {
        public static final int adEventListenerClass=0x7f01000a;
        public static final int adInterval=0x7f010003;
        public static final int adbackgroundColor=0x7f010011;
        public static final int adisGoneWithoutAd=0x7f010015;
        public static final int adkeywords=0x7f010013;
        public static final int adrefreshInterval=0x7f010014;
        public static final int adtesting=0x7f010010;
        public static final int adtextColor=0x7f010012;
        public static final int animation=0x7f010004;
        public static final int bgColor=0x7f01000e;
        public static final int defaultAdClickThru=0x7f010008;
        public static final int defaultAdImage=0x7f010007;
        public static final int displayMode=0x7f010002;
        public static final int mediaType=0x7f010001;
        public static final int placement=0x7f010000;
        public static final int publisherId=0x7f010006;
        public static final int renderAdOnCreate=0x7f01000c;
        public static final int requestMode=0x7f01000d;
        public static final int section=0x7f010009;
        public static final int siteId=0x7f010005;
        public static final int testMode=0x7f01000b;
        public static final int textColor=0x7f01000f;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int back=0x7f020001;
        public static final int backround1=0x7f020002;
        public static final int backround2=0x7f020003;
        public static final int backround3=0x7f020004;
        public static final int backround4=0x7f020005;
        public static final int big=0x7f020006;
        public static final int bottomback=0x7f020007;
        public static final int cn_1=0x7f020008;
        public static final int cn_2=0x7f020009;
        public static final int cn_4=0x7f02000a;
        public static final int cn_5=0x7f02000b;
        public static final int cn_6=0x7f02000c;
        public static final int cn_7=0x7f02000d;
        public static final int f_1=0x7f02000e;
        public static final int f_2=0x7f02000f;
        public static final int frame_1=0x7f020010;
        public static final int frame_2=0x7f020011;
        public static final int frame_3=0x7f020012;
        public static final int frame_4=0x7f020013;
        public static final int frame_5=0x7f020014;
        public static final int front=0x7f020015;
        public static final int g_1=0x7f020016;
        public static final int g_2=0x7f020017;
        public static final int g_3=0x7f020018;
        public static final int g_33=0x7f020019;
        public static final int g_34=0x7f02001a;
        public static final int g_35=0x7f02001b;
        public static final int g_4=0x7f02001c;
        public static final int g_5=0x7f02001d;
        public static final int g_6=0x7f02001e;
        public static final int g_7=0x7f02001f;
        public static final int gf_1=0x7f020020;
        public static final int gf_11=0x7f020021;
        public static final int gf_2=0x7f020022;
        public static final int gf_3=0x7f020023;
        public static final int gf_4=0x7f020024;
        public static final int gf_5=0x7f020025;
        public static final int icon=0x7f020026;
        public static final int mirror=0x7f020027;
        public static final int newback=0x7f020028;
        public static final int photo=0x7f020029;
        public static final int remove=0x7f02002a;
        public static final int small=0x7f02002b;
        public static final int sock_1=0x7f02002c;
        public static final int sock_10=0x7f02002d;
        public static final int sock_11=0x7f02002e;
        public static final int sock_3=0x7f02002f;
        public static final int sock_4=0x7f020030;
        public static final int sock_5=0x7f020031;
        public static final int sock_6=0x7f020032;
        public static final int sock_7=0x7f020033;
        public static final int sock_9=0x7f020034;
        public static final int spark_1=0x7f020035;
        public static final int spark_2=0x7f020036;
        public static final int spark_3=0x7f020037;
        public static final int spark_4=0x7f020038;
        public static final int wr_0=0x7f020039;
        public static final int wr_1=0x7f02003a;
        public static final int wr_11=0x7f02003b;
        public static final int wr_12=0x7f02003c;
        public static final int wr_13=0x7f02003d;
        public static final int wr_14=0x7f02003e;
        public static final int wr_2=0x7f02003f;
        public static final int wr_4=0x7f020040;
        public static final int wr_5=0x7f020041;
        public static final int wr_6=0x7f020042;
        public static final int wr_7=0x7f020043;
        public static final int wr_9=0x7f020044;
    }
    public static final class id {
        public static final int about_item=0x7f080005;
        public static final int exit_item=0x7f080007;
        public static final int greeting_edit=0x7f080001;
        public static final int greeting_view=0x7f080000;
        public static final int help_item=0x7f080006;
        public static final int save_edit=0x7f080003;
        public static final int save_view=0x7f080002;
        public static final int send_image_item=0x7f080004;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int help=0x7f030001;
        public static final int main=0x7f030002;
        public static final int save_image=0x7f030003;
    }
    public static final class menu {
        public static final int menu=0x7f070000;
    }
    public static final class string {
        public static final int about_menu=0x7f050016;
        public static final int about_title=0x7f05000f;
        public static final int add_desc=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int back_desc=0x7f050007;
        public static final int backround_desc=0x7f050009;
        public static final int cancel_button=0x7f050012;
        public static final int candles_cat=0x7f050021;
        public static final int exit_menu=0x7f050015;
        public static final int firs_cat=0x7f050022;
        public static final int frames_cat=0x7f050023;
        public static final int front_desc=0x7f050006;
        public static final int garlands_cat=0x7f050027;
        public static final int gifts_cat=0x7f050025;
        public static final int greetings_text=0x7f05000b;
        public static final int hello=0x7f050028;
        public static final int help_menu=0x7f050017;
        public static final int help_title=0x7f050010;
        public static final int image=0x7f05001c;
        public static final int image_desc=0x7f050008;
        public static final int image_inserted=0x7f05001a;
        public static final int image_not_inserted=0x7f05001b;
        public static final int image_not_saved=0x7f050019;
        public static final int image_saved=0x7f050018;
        public static final int insert_image_fails=0x7f05001e;
        public static final int mirror_desc=0x7f050005;
        public static final int out_of_memory=0x7f05001f;
        public static final int remove_desc=0x7f050002;
        public static final int save_button=0x7f050011;
        public static final int save_image_title=0x7f05000c;
        public static final int save_name_text=0x7f05000a;
        public static final int save_to_image_menu=0x7f050014;
        public static final int scale_down_desc=0x7f050004;
        public static final int scale_up_desc=0x7f050003;
        public static final int select_back_title=0x7f05000e;
        public static final int select_item_title=0x7f05000d;
        public static final int socks_cat=0x7f050020;
        public static final int sparks_cat=0x7f050024;
        public static final int successfully_inserted=0x7f05001d;
        public static final int up_button=0x7f050013;
        public static final int wreathes_cat=0x7f050026;
    }
    public static final class style {
        public static final int Theme=0x7f060000;
    }
    public static final class styleable {
        public static final int[] Gallery1={
            0x0101004c
        };
        public static final int Gallery1_android_galleryItemBackground=0;
        public static final int[] QWAdView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f
        };
        public static final int QWAdView_adEventListenerClass=10;
        public static final int QWAdView_adInterval=3;
        public static final int QWAdView_animation=4;
        public static final int QWAdView_bgColor=14;
        public static final int QWAdView_defaultAdClickThru=8;
        public static final int QWAdView_defaultAdImage=7;
        public static final int QWAdView_displayMode=2;
        public static final int QWAdView_mediaType=1;
        public static final int QWAdView_placement=0;
        public static final int QWAdView_publisherId=6;
        public static final int QWAdView_renderAdOnCreate=12;
        public static final int QWAdView_requestMode=13;
        public static final int QWAdView_section=9;
        public static final int QWAdView_siteId=5;
        public static final int QWAdView_testMode=11;
        public static final int QWAdView_textColor=15;
        public static final int[] com_admob_android_ads_AdView={
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015
        };
        public static final int com_admob_android_ads_AdView_adbackgroundColor=1;
        public static final int com_admob_android_ads_AdView_adisGoneWithoutAd=5;
        public static final int com_admob_android_ads_AdView_adkeywords=3;
        public static final int com_admob_android_ads_AdView_adrefreshInterval=4;
        public static final int com_admob_android_ads_AdView_adtesting=0;
        public static final int com_admob_android_ads_AdView_adtextColor=2;
    }
    public static final class xml {
        public static final int items=0x7f040000;
    }
}
