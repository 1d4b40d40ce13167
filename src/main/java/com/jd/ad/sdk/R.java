package com.jd.ad.sdk;

/**
 * Resource id index class
 */
public final class R {
    private R() {
    }

    /**
     * Style
     * <p>
     * see  {@code R.styleable} for more
     * <p>
     * </>
     */
    @SuppressWarnings("ALL")
    public final static class style {
        /**
         * JD custom style
         */
        public final static int jad_native_insert_dialog;

        public final static int EditTextStyle = 0x7f1000c7;

        public final static int JadSplashTheme = 0x7f1000c8;

        /**
         * App Downloader
         */
        public final static int appdownloader_style_progress_bar = 0x7f100200;

        public final static int appdownloader_style_detail_download_progress_bar = 0x7f1001fd;

        public final static int appdownloader_style_notification_text = 0x7f1001fe;

        public final static int appdownloader_style_notification_title = 0x7f1001ff;

        /**
         * App Ad
         */

        public final static int Theme_Dialog_TTDownload = 0x7f100156;

        public final static int Theme_Dialog_TTDownloadOld = 0x7f100157;

        public final static int tt_back_view = 0x7f100217;

        public final static int tt_custom_dialog = 0x7f100218;

        public final static int tt_dislikeDialog = 0x7f100219;

        public final static int tt_dislikeDialogAnimation = 0x7f10021a;

        public final static int tt_dislikeDialog_new = 0x7f10021b;

        public final static int tt_wg_insert_dialog = 0x7f10021d;

        public final static int tt_widget_gifView = 0x7f10021e;

        public final static int tt_Widget_ProgressBar_Horizontal = 0x7f100216;

        public final static int tt_ss_popup_toast_anim = 0x7f10021c;

        static {
            jad_native_insert_dialog = 0x7f10020c;
        }

    }

    /**
     * Resource value
     */
    @SuppressWarnings("ALL")
    public final static class drawable {
        /**
         * Detail App Downloader
         */
        public final static int appdownloader_ad_detail_download_progress = 0x7f07006e;

        public final static int appdownloader_detail_download_progress_bar_horizontal = 0x7f07006f;

        public final static int appdownloader_detail_download_success_bg = 0x7f070070;


        /**
         * List App Downloader
         */
        public final static int appdownloader_download_progress_bar_horizontal = 0x7f070071;

        public final static int appdownloader_download_progress_bar_horizontal_night = 0x7f070073;

        /**
         * Bg App Downloader
         */
        public final static int appdownloader_action_bg = 0x7f07006c;

        /**
         * Point JD Ad
         */
        public static final int shape_point_normal;
        public static final int shape_point_select;

        /**
         * Bg JD Ad
         */
        public static final int border_view = 0x7f0700c6;

        /**
         * Skip Btn bg
         */
        public static final int btn_skip_background = 0x7f0700c7;

        /**
         * Download btn bg
         */
        public static final int border_download_btn = 0x7f0700c5;

        /**
         * Ad btn
         */
        public final static int jad_btn1 = 0x7f0700f7;

        /**
         * JD Ic
         */
        public final static int jad_ic_ad = 0x7f0700f8;

        public final static int jad_ic_ad_text = 0x7f0700f9;

        public final static int jad_ic_close = 0x7f0700fa;

        public final static int jad_ic_download_blue = 0x7f0700fb;

        public final static int jad_ic_download_font_blue = 0x7f0700fc;

        public final static int jad_ic_express_close = 0x7f0700fd;

        public final static int jad_jzt_ic = 0x7f0700fe;

        public final static int jad_white_close = 0x7f0700ff;
        /**
         * App Ad Ic
         */

        public final static int tt_shrink_video = 0x7f070290;

        public final static int tt_mute_btn_bg = 0x7f07026f;

        public final static int tt_lefterbackicon_titlebar = 0x7f07026a;

        public final static int tt_lefterbackicon_titlebar_for_dark = 0x7f07026b;

        public final static int tt_leftbackicon_selector = 0x7f070268;

        public final static int tt_leftbackicon_selector_for_dark = 0x7f070269;

        public final static int tt_lefterbackicon_titlebar_press = 0x7f07026c;

        public final static int tt_lefterbackicon_titlebar_press_for_dark = 0x7f07026d;

        public final static int tt_play_movebar_textpage = 0x7f070274;

        public final static int tt_detail_video_btn_bg = 0x7f070256;

        public final static int tt_shadow_btn_back = 0x7f070288;

        public final static int tt_browser_download_selector = 0x7f07024e;

        public final static int tt_refreshing_video_textpage = 0x7f070278;

        public final static int tt_refreshing_video_textpage_pressed = 0x7f07027a;

        public final static int tt_close_move_details_normal = 0x7f070252;

        public final static int tt_suggestion_logo = 0x7f070297;

        public final static int tt_video_loading_progress_bar = 0x7f0702a2;

        public final static int tt_shrink_fullscreen = 0x7f07028f;

        public final static int tt_skip_text_bg = 0x7f070291;

        public final static int tt_shadow_lefterback_titlebar = 0x7f07028b;

        public final static int tt_mute = 0x7f07026e;

        public final static int tt_backup_btn_2 = 0x7f07024d;

        public final static int tt_reward_video_download_btn_bg = 0x7f070280;

        public final static int tt_playable_btn_bk = 0x7f070275;

        public final static int tt_reward_countdown_bg = 0x7f07027b;

        public final static int tt_close_move_detail = 0x7f070251;

        public final static int tt_reward_dislike_icon = 0x7f07027c;

        public final static int tt_shadow_btn_back_withoutnight = 0x7f070289;

        public final static int tt_video_close_drawable = 0x7f0702a1;

        public final static int tt_circle_solid_mian = 0x7f070250;

        public final static int tt_reward_full_video_backup_btn_bg = 0x7f07027f;

        public final static int tt_close_move_details_pressed = 0x7f070253;

        public final static int tt_install_bk = 0x7f070265;

        public final static int tt_titlebar_close_drawable = 0x7f070298;

        public final static int tt_leftbackbutton_titlebar_photo_preview = 0x7f070267;

        public final static int tt_draw_back_bg = 0x7f070262;

        public final static int tt_browser_progress_style = 0x7f07024f;

        public final static int tt_shadow_lefterback_titlebar_press = 0x7f07028c;

        public final static int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f07028d;

        public final static int tt_ad_skip_btn_bg = 0x7f07024a;

        public final static int tt_ad_logo_background = 0x7f070247;

        public final static int tt_splash_unmute = 0x7f070293;

        public final static int tt_stop_movebar_textpage = 0x7f070296;

        public final static int tt_normalscreen_loading = 0x7f070273;

        public final static int tt_video_progress_drawable = 0x7f0702a4;

        public final static int tt_shadow_fullscreen_top = 0x7f07028a;

        public final static int tt_video_black_desc_gradient = 0x7f07029f;

        public final static int tt_dislike_dialog_bg = 0x7f07025a;

        public final static int tt_backup_btn_1 = 0x7f07024c;

        public final static int tt_install_btn_bk = 0x7f070266;

        public final static int tt_back_video = 0x7f07024b;

        public final static int tt_titlebar_close_press_for_dark = 0x7f07029b;

        public final static int tt_custom_dialog_bg = 0x7f070255;

        public final static int tt_reward_full_new_bar_bg = 0x7f07027d;

        public final static int tt_new_play_video = 0x7f070272;

        public final static int tt_seek_thumb_normal = 0x7f070286;

        public final static int tt_download_corner_bg = 0x7f070261;

        public final static int tt_shadow_lefterback_titlebar_withoutnight = 0x7f07028e;

        public final static int tt_dislike_bottom_seletor = 0x7f070258;

        public final static int tt_dislike_cancle_bg_selector = 0x7f070259;

        public final static int tt_dislike_top_seletor = 0x7f070260;

        public final static int tt_seek_thumb_press = 0x7f070287;

        public final static int tt_splash_mute = 0x7f070292;

        public final static int tt_ad_download_progress_bar_horizontal = 0x7f070245;

        public final static int tt_titlebar_close_press = 0x7f07029a;

        public final static int tt_playable_l_logo = 0x7f070276;

        public final static int tt_comment_tv = 0x7f070254;

        public final static int tt_titlebar_close_seletor = 0x7f07029c;

        public final static int tt_ad_logo = 0x7f070246;

        public final static int tt_refreshing_video_textpage_normal = 0x7f070279;

        public final static int tt_titlebar_close_for_dark = 0x7f070299;

        public final static int tt_white_lefterbackicon_titlebar_press = 0x7f0702a8;

        public final static int tt_new_pause_video = 0x7f070270;

        public final static int tt_new_pause_video_press = 0x7f070271;

        public final static int tt_enlarge_video = 0x7f070263;

        public final static int tt_video_traffic_continue_play_bg = 0x7f0702a5;

        public final static int tt_ad_backup_bk = 0x7f070241;

        public final static int tt_ad_backup_bk2 = 0x7f070242;

        public final static int tt_ad_cover_btn_begin_bg = 0x7f070243;

        public final static int tt_ad_cover_btn_draw_begin_bg = 0x7f070244;

        public final static int tt_ad_logo_reward_full = 0x7f070248;

        public final static int tt_ad_logo_small = 0x7f070249;

        public final static int tt_dislike_icon = 0x7f07025b;

        public final static int tt_dislike_icon2 = 0x7f07025c;

        public final static int tt_dislike_middle_seletor = 0x7f07025d;

        public final static int tt_dislike_son_tag = 0x7f07025e;

        public final static int tt_dislike_top_bg = 0x7f07025f;

        public final static int tt_forward_video = 0x7f070264;

        public final static int tt_playable_progress_style = 0x7f070277;

        public final static int tt_reward_full_new_bar_btn_bg = 0x7f07027e;

        public final static int tt_seek_progress = 0x7f070281;

        public final static int tt_seek_thumb = 0x7f070282;

        public final static int tt_seek_thumb_fullscreen = 0x7f070283;

        public final static int tt_seek_thumb_fullscreen_press = 0x7f070284;

        public final static int tt_seek_thumb_fullscreen_selector = 0x7f070285;

        public final static int tt_star_empty_bg = 0x7f070294;

        public final static int tt_star_full_bg = 0x7f070295;

        public final static int tt_titlebar_close_seletor_for_dark = 0x7f07029d;

        public final static int tt_unmute = 0x7f07029e;

        public final static int tt_white_lefterbackicon_titlebar = 0x7f0702a7;

        static {
            shape_point_normal = 0x7f07023d;
            shape_point_select = 0x7f07023e;
        }
    }

    /**
     * Layout resources
     */
    @SuppressWarnings("ALL")
    public final static class layout {
        /**
         * App Downloader
         */
        public final static int appdownloader_notification_layout = 0x7f0b002a;
        /**
         * JD Ad
         */
        public final static int jad_ad1 = 0x7f0b0061;

        public final static int activity_jad_webview;

        /**
         * Layout JD Banner
         */

        public final static int jad_banner_layout;

        public final static int jad_banner_layout1 = 0x7f0b0063;

        public final static int jad_banner_layout2;

        /**
         * Layout JD Layout Feed
         */

        public final static int jad_feed_layout = 0x7f0b0065;

        public final static int jad_feed_layout_tmp0;

        public final static int jad_feed_layout_tmp1;

        public final static int jad_feed_layout_tmp2;

        public final static int jad_feed_layout_tmp3;

        public final static int jad_feed_layout_tmp4;

        public final static int jad_feed_layout_tmp5;

        public final static int jad_interstitial_layout = 0x7f0b006c;

        public final static int jad_layout_splash;

        public final static int native_insert_ad_layout;

        /**
         * Layout Dialog App Ad
         */

        public final static int tt_custom_dailog_layout = 0x7f0b0149;

        public final static int tt_dislike_comment_layout = 0x7f0b014b;

        public final static int tt_dislike_dialog_layout = 0x7f0b014c;

        public final static int tt_dislike_dialog_layout2 = 0x7f0b014e;

        public final static int tt_dislike_flowlayout_tv = 0x7f0b014f;

        public final static int tt_install_dialog_layout = 0x7f0b0151;

        /**
         * Layout ListView Item App Ad
         */

        public final static int tt_dialog_listview_item = 0x7f0b014a;

        /**
         * layout Video App Ad
         */

        public final static int tt_activity_full_video = 0x7f0b012b;

        public final static int tt_activity_full_video_new_bar_3_style = 0x7f0b012c;

        public final static int tt_activity_full_video_newstyle = 0x7f0b012d;

        public final static int tt_activity_rewardvideo = 0x7f0b0131;

        public final static int tt_activity_rewardvideo_new_bar_3_style = 0x7f0b0132;

        public final static int tt_activity_reward_video_newstyle = 0x7f0b0130;

        public final static int tt_activity_ttlandingpage = 0x7f0b0133;

        public final static int tt_backup_full_reward = 0x7f0b0142;

        public final static int tt_video_ad_cover_layout = 0x7f0b0159;

        public final static int tt_video_detail_layout = 0x7f0b015a;

        public final static int tt_video_play_layout_for_live = 0x7f0b015c;

        /**
         * Layout WebView App Ad
         */
        public final static int tt_activity_reward_and_full_video_bar = 0x7f0b012e;

        public final static int tt_activity_reward_and_full_video_new_bar = 0x7f0b012f;

        public final static int tt_activity_ttlandingpage_playable = 0x7f0b0134;

        public final static int tt_activity_videolandingpage = 0x7f0b0135;

        public final static int tt_browser_download_layout = 0x7f0b0146;

        public final static int tt_browser_titlebar = 0x7f0b0147;

        public final static int tt_browser_titlebar_for_dark = 0x7f0b0148;

        /**
         * Layout Ad App Ad
         */

        public final static int tt_backup_ad = 0x7f0b0136;

        public final static int tt_backup_feed_img_group = 0x7f0b013e;

        public final static int tt_backup_feed_img_small = 0x7f0b013f;

        public final static int tt_backup_feed_vertical = 0x7f0b0140;

        public final static int tt_backup_feed_video = 0x7f0b0141;

        public final static int tt_backup_insert_layout1 = 0x7f0b0143;

        public final static int tt_backup_insert_layout2 = 0x7f0b0144;

        public final static int tt_native_video_ad_view = 0x7f0b0152;

        public final static int tt_native_video_img_cover_layout = 0x7f0b0153;

        public final static int tt_video_traffic_tip = 0x7f0b015d;

        public final static int tt_backup_ad1 = 0x7f0b0137;

        public final static int tt_backup_ad2 = 0x7f0b0138;

        public final static int tt_backup_banner_layout1 = 0x7f0b0139;

        public final static int tt_backup_banner_layout2 = 0x7f0b013a;

        public final static int tt_backup_banner_layout3 = 0x7f0b013b;

        public final static int tt_backup_draw = 0x7f0b013c;

        public final static int tt_backup_feed_horizontal = 0x7f0b013d;

        public final static int tt_backup_insert_layout3 = 0x7f0b0145;

        public final static int tt_dislike_dialog_layout1 = 0x7f0b014d;

        public final static int tt_insert_ad_layout = 0x7f0b0150;

        public final static int tt_playable_loading_layout = 0x7f0b0154;

        public final static int tt_splash_view = 0x7f0b0155;

        public final static int tt_top_full_1 = 0x7f0b0156;

        public final static int tt_top_reward_1 = 0x7f0b0157;

        public final static int tt_top_reward_dislike_2 = 0x7f0b0158;

        public final static int tt_video_draw_btn_layout = 0x7f0b015b;

        public final static int tt_video_traffic_tips_layout = 0x7f0b015e;

        static {
            activity_jad_webview = 0x7f0b001d;
            jad_banner_layout = 0x7f0b0062;
            jad_banner_layout2 = 0x7f0b0064;
            jad_feed_layout_tmp0 = 0x7f0b0066;
            jad_feed_layout_tmp1 = 0x7f0b0067;
            jad_feed_layout_tmp2 = 0x7f0b0068;
            jad_feed_layout_tmp3 = 0x7f0b0069;
            jad_feed_layout_tmp4 = 0x7f0b006a;
            jad_feed_layout_tmp5 = 0x7f0b006b;
            jad_layout_splash = 0x7f0b006d;
            native_insert_ad_layout = 0x7f0b011f;
        }
    }

    /**
     * Resource id
     */
    @SuppressWarnings("ALL")
    public final static class id {

        /**
         * JD Ad IC
         */
        public final static int img_close;

        public final static int jad_image;

        public final static int jad_ad = 0x7f0800ce;

        public final static int jad_title;

        public final static int jad_splash_image;

        public final static int jad_splash_skip_btn;


        public final static int jad_banner_pointId;

        public final static int jad_close;

        public final static int jad_download;

        public final static int jad_glide_custom_view_target_tag;

        public final static int jad_icon = 0x7f0800d3;

        public final static int jad_logo = 0x7f0800d5;

        public final static int jad_score = 0x7f0800d6;

        public final static int jad_score_bar = 0x7f0800d7;

        public final static int jad_source = 0x7f0800d8;

        public final static int jad_src = 0x7f0800db;

        /**
         * App Downloader
         */

        public final static int appdownloader_action = 0x7f08002c;

        public final static int appdownloader_desc = 0x7f08002d;

        public final static int appdownloader_download_progress = 0x7f08002e;

        public final static int appdownloader_download_size = 0x7f080030;

        public final static int appdownloader_download_status = 0x7f080031;

        public final static int appdownloader_download_success = 0x7f080032;

        public final static int appdownloader_download_success_size = 0x7f080033;

        public final static int appdownloader_download_success_status = 0x7f080034;

        public final static int appdownloader_download_text = 0x7f080035;

        public final static int appdownloader_icon = 0x7f080036;

        public final static int appdownloader_root = 0x7f080037;

        public final static int im_toast_icon = 0x7f0800a3;

        public final static int im_toast_icon1 = 0x7f0800a4;


        /**
         * tag id
         */

        public final static int tag_ignore = 0x7f08037b;

        public final static int tag_view_name = 0x7f08037f;

        /**
         * Layout Xml Id
         */

        public final static int layout_dialog = 0x7f0802ad;

        public final static int LEFT = 0x7f080005;

        public final static int RIGHT = 0x7f080007;

        public final static int BOTTOM = 0x7f080001;

        public final static int CENTER = 0x7f080002;

        public final static int TOP = 0x7f08000a;

        /**
         * JD Insert
         */

        public final static int native_insert_ad_img;

        public final static int native_insert_ad_root = 0x7f080306;

        public final static int webView;

        public final static int xbanner;

        /**
         * App Ad
         */

        public final static int tt_ad_logo = 0x7f0803a6;

        public final static int tt_backup_draw_bg = 0x7f0803a7;

        public final static int tt_battery_time_layout = 0x7f0803a8;

        public final static int tt_bu_close = 0x7f0803b0;

        public final static int tt_bu_desc = 0x7f0803b1;

        public final static int tt_bu_dislike = 0x7f0803b2;

        public final static int tt_bu_download = 0x7f0803b3;

        public final static int tt_bu_icon = 0x7f0803b4;

        public final static int tt_bu_img = 0x7f0803b5;

        public final static int tt_bu_name = 0x7f0803bb;

        public final static int tt_bu_score = 0x7f0803bc;

        public final static int tt_bu_score_bar = 0x7f0803bd;

        public final static int tt_bu_title = 0x7f0803be;

        public final static int tt_bu_video_container = 0x7f0803bf;

        public final static int tt_bu_video_icon = 0x7f0803c1;

        public final static int tt_bu_video_name1 = 0x7f0803c2;

        public final static int tt_bu_video_name2 = 0x7f0803c3;

        public final static int tt_bu_video_score = 0x7f0803c4;

        public final static int tt_bu_video_score_bar = 0x7f0803c5;

        public final static int tt_click_lower_non_content_layout = 0x7f0803c6;

        public final static int tt_click_upper_non_content_layout = 0x7f0803c7;

        public final static int tt_comment_backup = 0x7f0803c9;

        public final static int tt_comment_close = 0x7f0803ca;

        public final static int tt_comment_commit = 0x7f0803cb;

        public final static int tt_comment_number = 0x7f0803cd;

        public final static int tt_comment_vertical = 0x7f0803ce;

        public final static int tt_dislike_header_back = 0x7f0803d0;

        public final static int tt_dislike_header_tv = 0x7f0803d1;

        public final static int tt_dislike_title_content = 0x7f0803d3;

        public final static int tt_edit_suggestion = 0x7f0803d7;

        public final static int tt_filer_words_lv = 0x7f0803d8;

        public final static int tt_filer_words_lv_second = 0x7f0803d9;

        public final static int tt_insert_ad_img = 0x7f0803db;

        public final static int tt_insert_ad_logo = 0x7f0803dc;

        public final static int tt_insert_ad_text = 0x7f0803dd;

        public final static int tt_insert_dislike_icon_img = 0x7f0803de;

        public final static int tt_insert_express_ad_fl = 0x7f0803df;

        public final static int tt_install_btn_no = 0x7f0803e1;

        public final static int tt_install_btn_yes = 0x7f0803e2;

        public final static int tt_install_content = 0x7f0803e3;

        public final static int tt_install_title = 0x7f0803e4;

        public final static int tt_item_tv = 0x7f0803e5;

        public final static int tt_item_tv_son = 0x7f0803e6;

        public final static int tt_native_video_container = 0x7f0803e8;

        public final static int tt_native_video_frame = 0x7f0803e9;

        public final static int tt_native_video_img_cover = 0x7f0803ea;

        public final static int tt_native_video_img_cover_viewStub = 0x7f0803eb;

        public final static int tt_native_video_img_id = 0x7f0803ec;

        public final static int tt_native_video_layout = 0x7f0803ed;

        public final static int tt_native_video_play = 0x7f0803ee;

        public final static int tt_native_video_titlebar = 0x7f0803ef;

        public final static int tt_negtive = 0x7f0803f0;

        public final static int tt_playable_ad_close = 0x7f0803f1;

        public final static int tt_playable_ad_close_layout = 0x7f0803f2;

        public final static int tt_playable_loading = 0x7f0803f3;

        public final static int tt_playable_pb_view = 0x7f0803f4;

        public final static int tt_playable_play = 0x7f0803f5;

        public final static int tt_playable_progress_tip = 0x7f0803f6;

        public final static int tt_positive = 0x7f0803f7;

        public final static int tt_rb_score = 0x7f0803f8;

        public final static int tt_rb_score_backup = 0x7f0803f9;

        public final static int tt_reward_ad_appname = 0x7f0803fa;

        public final static int tt_reward_ad_appname_backup = 0x7f0803fb;

        public final static int tt_reward_ad_download = 0x7f0803fd;

        public final static int tt_reward_ad_download_backup = 0x7f0803fe;

        public final static int tt_reward_ad_download_layout = 0x7f0803ff;

        public final static int tt_reward_ad_icon = 0x7f080400;

        public final static int tt_reward_ad_icon_backup = 0x7f080401;

        public final static int tt_reward_browser_webview = 0x7f080402;

        public final static int tt_reward_full_endcard_backup = 0x7f080403;

        public final static int tt_reward_playable_loading = 0x7f080404;

        public final static int tt_reward_root = 0x7f080405;

        public final static int tt_root_view = 0x7f080407;

        public final static int tt_splash_ad_gif = 0x7f080408;

        public final static int tt_splash_express_container = 0x7f08040a;

        public final static int tt_splash_skip_btn = 0x7f08040b;

        public final static int tt_splash_video_container = 0x7f08040e;

        public final static int tt_title = 0x7f08040f;

        public final static int tt_titlebar_back = 0x7f080410;

        public final static int tt_titlebar_close = 0x7f080411;

        public final static int tt_titlebar_dislike = 0x7f080412;

        public final static int tt_titlebar_title = 0x7f080413;

        public final static int tt_top_countdown = 0x7f080414;

        public final static int tt_top_dislike = 0x7f080415;

        public final static int tt_top_layout_proxy = 0x7f080416;

        public final static int tt_top_mute = 0x7f080417;

        public final static int tt_top_skip = 0x7f080418;

        public final static int tt_video_ad_bottom_layout = 0x7f08041c;

        public final static int tt_video_ad_button = 0x7f08041d;

        public final static int tt_video_ad_button_draw = 0x7f08041e;

        public final static int tt_video_ad_close = 0x7f08041f;

        public final static int tt_video_ad_close_layout = 0x7f080420;

        public final static int tt_video_ad_cover = 0x7f080421;

        public final static int tt_video_ad_cover_center_layout = 0x7f080422;

        public final static int tt_video_ad_cover_center_layout_draw = 0x7f080423;

        public final static int tt_video_ad_covers = 0x7f080424;

        public final static int tt_video_ad_finish_cover_image = 0x7f080425;

        public final static int tt_video_ad_full_screen = 0x7f080426;

        public final static int tt_video_ad_logo_image = 0x7f080427;

        public final static int tt_video_ad_name = 0x7f080429;

        public final static int tt_video_ad_replay = 0x7f08042a;

        public final static int tt_video_back = 0x7f08042b;

        public final static int tt_video_btn_ad_image_tv = 0x7f08042c;

        public final static int tt_video_close = 0x7f08042d;

        public final static int tt_video_current_time = 0x7f08042e;

        public final static int tt_video_draw_layout_viewStub = 0x7f08042f;

        public final static int tt_video_fullscreen_back = 0x7f080430;

        public final static int tt_video_loading_cover_image = 0x7f080432;

        public final static int tt_video_loading_progress = 0x7f080433;

        public final static int tt_video_loading_retry = 0x7f080434;

        public final static int tt_video_loading_retry_layout = 0x7f080435;

        public final static int tt_video_play = 0x7f080436;

        public final static int tt_video_progress = 0x7f080437;

        public final static int tt_video_retry = 0x7f080438;

        public final static int tt_video_retry_des = 0x7f080439;

        public final static int tt_video_reward_bar = 0x7f08043a;

        public final static int tt_video_reward_container = 0x7f08043b;

        public final static int tt_video_seekbar = 0x7f08043c;

        public final static int tt_video_time_left_time = 0x7f08043e;

        public final static int tt_video_time_play = 0x7f08043f;

        public final static int tt_video_title = 0x7f080440;

        public final static int tt_video_top_layout = 0x7f080441;

        public final static int tt_video_top_title = 0x7f080442;

        public final static int tt_video_traffic_continue_play_btn = 0x7f080443;

        public final static int tt_video_traffic_continue_play_tv = 0x7f080444;

        public final static int tt_video_traffic_tip_layout = 0x7f080445;

        public final static int tt_video_traffic_tip_layout_viewStub = 0x7f080446;

        public final static int tt_video_traffic_tip_tv = 0x7f080447;

        /**
         * App Toast
         */

        public final static int tv_toast_content = 0x7f080452;

        public final static int tt_image = 0x7f0803da;

        public final static int tt_browser_download_btn = 0x7f0803a9;

        public final static int tt_browser_download_btn_stub = 0x7f0803aa;

        public final static int tt_browser_progress = 0x7f0803ab;

        public final static int tt_browser_titlebar_dark_view_stub = 0x7f0803ac;

        public final static int tt_browser_titlebar_view_stub = 0x7f0803ad;

        public final static int tt_browser_webview = 0x7f0803ae;

        public final static int tt_browser_webview_loading = 0x7f0803af;

        public final static int tt_bu_img_1 = 0x7f0803b6;

        public final static int tt_bu_img_2 = 0x7f0803b7;

        public final static int tt_bu_img_3 = 0x7f0803b8;

        public final static int tt_bu_img_container = 0x7f0803b9;

        public final static int tt_bu_img_content = 0x7f0803ba;

        public final static int tt_bu_video_container_inner = 0x7f0803c0;

        public final static int tt_column_line = 0x7f0803c8;

        public final static int tt_comment_content = 0x7f0803cc;

        public final static int tt_dislike_line1 = 0x7f0803d2;

        public final static int tt_message = 0x7f0803e7;

        public final static int tt_rl_download = 0x7f080406;

        public final static int tt_splash_video_ad_mute = 0x7f08040d;

        static {
            img_close = 0x7f0800ae;
            jad_banner_pointId = 0x7f0800cf;
            jad_close = 0x7f0800d0;
            jad_download = 0x7f0800d1;
            jad_glide_custom_view_target_tag = 0x7f0800d2;
            jad_image = 0x7f0800d4;
            jad_splash_image = 0x7f0800d9;
            jad_splash_skip_btn = 0x7f0800da;
            jad_title = 0x7f0800dc;
            native_insert_ad_img = 0x7f080304;
            webView = 0x7f080475;
            xbanner = 0x7f08047a;
        }

    }

    /**
     * Integer resources
     */
    @SuppressWarnings("ALL")
    public final static class integer {
        public final static int tt_video_progress_max = 0x7f090010;

    }

    /**
     * Color resources
     */
    @SuppressWarnings("ALL")
    public final static class color {
        public final static int appdownloader_s18 = 0x7f05002a;

        public final static int appdownloader_detail_download_blue = 0x7f050020;

        public final static int appdownloader_detail_download_white = 0x7f050024;

        public final static int appdownloader_detail_download_gray = 0x7f050023;

        public final static int appdownloader_detail_download_divider = 0x7f050022;

        public final static int appdownloader_detail_download_blue_pressed = 0x7f050021;

        public final static int appdownloader_detail_download_white_pressed = 0x7f050025;

        public final static int appdownloader_s13 = 0x7f050029;

        public final static int appdownloader_notification_material_background_color = 0x7f050026;

        public final static int appdownloader_notification_title_color = 0x7f050027;

        public final static int appdownloader_s8 = 0x7f05002c;

        public final static int appdownloader_s4 = 0x7f05002b;

        public final static int appdownloader_s1 = 0x7f050028;

        public final static int jad_default_window_bg = 0x7f050065;

        public final static int jad_color_accent = 0x7f050060;

        public final static int jad_color_primary = 0x7f050061;

        public final static int jad_color_primary_dark = 0x7f050062;

        public final static int jad_white = 0x7f050066;

        public final static int jad_common_white = 0x7f050064;

        public final static int jad_common_half_alpha = 0x7f050063;

        public final static int tt_listview_press = 0x7f050101;

        public final static int tt_download_bar_background = 0x7f0500f9;

        public final static int tt_video_player_text = 0x7f05011f;

        public final static int tt_trans_half_black = 0x7f05011d;

        public final static int tt_download_text_background = 0x7f0500fb;

        public final static int tt_ssxinheihui3 = 0x7f050108;

        public final static int tt_cancle_bg = 0x7f0500f5;

        public final static int tt_listview = 0x7f050100;

        public final static int tt_trans_black = 0x7f05011c;

        public final static int tt_video_playerbg_color = 0x7f050121;

        public final static int tt_ssxinmian8 = 0x7f05010f;

        public final static int tt_heise3 = 0x7f0500ff;

        public final static int tt_download_app_name = 0x7f0500f8;

        public final static int tt_ssxinxian11 = 0x7f050110;

        public final static int tt_ssxinbaise4_press = 0x7f050107;

        public final static int tt_rating_comment = 0x7f050102;

        public final static int tt_transparent = 0x7f05011e;

        public final static int tt_titlebar_background_dark = 0x7f050119;

        public final static int tt_video_traffic_tip_background_color = 0x7f050125;

        public final static int tt_ssxinmian11 = 0x7f05010b;

        public final static int tt_white = 0x7f050127;

        public final static int tt_video_shadow_color = 0x7f050122;

        public final static int tt_draw_btn_back = 0x7f0500fc;

        public final static int tt_ssxinzi12 = 0x7f050114;

        public final static int tt_ssxinbaise4 = 0x7f050106;

        public final static int tt_header_font = 0x7f0500fe;

        public final static int tt_ssxinzi15 = 0x7f050115;

        public final static int tt_ssxinxian11_selected = 0x7f050111;

        public final static int tt_ssxinhongse1 = 0x7f050109;

        public final static int tt_video_player_text_withoutnight = 0x7f050120;

        public final static int tt_divider = 0x7f0500f7;

        public final static int tt_titlebar_background_ffffff = 0x7f05011a;

        public final static int tt_ssxinmian1 = 0x7f05010a;

        public final static int tt_titlebar_background_light = 0x7f05011b;

        public final static int tt_video_time_color = 0x7f050124;

        public final static int tt_ssxinmian6 = 0x7f05010d;

        public final static int tt_ssxinmian7 = 0x7f05010e;

        public final static int tt_video_shaoow_color_fullscreen = 0x7f050123;

        public final static int tt_video_transparent = 0x7f050126;

        public final static int tt_dislike_transparent = 0x7f0500f6;

        public final static int tt_download_bar_background_new = 0x7f0500fa;

        public final static int tt_full_screen_skip_bg = 0x7f0500fd;

        public final static int tt_rating_comment_vertical = 0x7f050103;

        public final static int tt_rating_star = 0x7f050104;

        public final static int tt_skip_red = 0x7f050105;

        public final static int tt_ssxinmian15 = 0x7f05010c;

        public final static int tt_ssxinxian3 = 0x7f050112;

        public final static int tt_ssxinxian3_press = 0x7f050113;

        public final static int tt_ssxinzi4 = 0x7f050116;

        public final static int tt_ssxinzi9 = 0x7f050117;

        public final static int tt_text_font = 0x7f050118;

    }

    /**
     * Resource dimen id
     */

    @SuppressWarnings("ALL")
    public final static class dimen {
        public final static int tt_video_container_maxheight = 0x7f0600fd;

        public final static int tt_video_cover_padding_vertical = 0x7f060100;

        public final static int tt_video_cover_padding_horizon = 0x7f0600ff;

        public final static int tt_video_container_minheight = 0x7f0600fe;
    }

    /**
     * Resource string
     */
    @SuppressWarnings("ALL")
    public final static class string {
        /**
         * App Downloader
         */

        public final static int appdownloader_label_cancel = 0x7f0f005b;

        public final static int appdownloader_notification_download = 0x7f0f005d;

        public final static int appdownloader_notification_download_delete = 0x7f0f0061;

        public final static int appdownloader_notification_download_failed = 0x7f0f0062;

        public final static int appdownloader_notification_download_pause = 0x7f0f0065;

        public final static int appdownloader_notification_download_complete_open = 0x7f0f005e;

        public final static int appdownloader_wifi_required_body = 0x7f0f0079;

        public final static int appdownloader_button_start_now = 0x7f0f0053;

        public final static int appdownloader_download_percent = 0x7f0f0054;

        public final static int appdownloader_notification_prepare = 0x7f0f0070;

        public final static int appdownloader_duration_hours = 0x7f0f0057;

        public final static int appdownloader_wifi_recommended_title = 0x7f0f0078;

        public final static int appdownloader_notification_download_restart = 0x7f0f0066;

        public final static int appdownloader_button_queue_for_wifi = 0x7f0f0052;

        public final static int appdownloader_button_cancel_download = 0x7f0f0051;

        public final static int appdownloader_notification_downloading = 0x7f0f006b;

        public final static int appdownloader_notification_download_waiting_net = 0x7f0f0069;

        public final static int appdownloader_download_remaining = 0x7f0f0055;

        public final static int appdownloader_duration_seconds = 0x7f0f0059;

        public final static int appdownloader_duration_minutes = 0x7f0f0058;

        public final static int appdownloader_label_ok = 0x7f0f005c;

        public final static int appdownloader_download_unknown_title = 0x7f0f0056;

        public final static int app_name = 0x7f0f004f;

        public final static int appdownloader_notification_download_waiting_wifi = 0x7f0f006a;

        public final static int appdownloader_notification_download_complete_with_install = 0x7f0f005f;

        public final static int appdownloader_wifi_recommended_body = 0x7f0f0077;

        public final static int appdownloader_tip = 0x7f0f0076;

        public final static int appdownloader_notification_need_wifi_for_size = 0x7f0f006d;

        public final static int appdownloader_notification_request_title = 0x7f0f0074;

        public final static int appdownloader_notification_download_complete_without_install = 0x7f0f0060;

        public final static int appdownloader_jump_unknown_source = 0x7f0f005a;

        public final static int appdownloader_notification_download_resume = 0x7f0f0067;

        public final static int appdownloader_notification_request_btn_no = 0x7f0f0071;

        public final static int appdownloader_notification_paused_in_background = 0x7f0f006e;

        public final static int appdownloader_notification_request_btn_yes = 0x7f0f0072;

        public final static int appdownloader_notification_download_install = 0x7f0f0063;

        public final static int appdownloader_wifi_required_title = 0x7f0f007a;

        public final static int appdownloader_notification_request_message = 0x7f0f0073;

        public final static int appdownloader_notification_download_space_failed = 0x7f0f0068;

        public final static int appdownloader_notification_download_open = 0x7f0f0064;


        /**
         * JD Ad
         */

        public final static int jad_ad_txt = 0x7f0f00c1;

        public final static int jad_logo_txt = 0x7f0f00c3;

        public final static int jad_sdk_name = 0x7f0f00c4;

        public final static int jad_download_now = 0x7f0f00c2;


        /**
         * App Ad
         */

        public final static int tt_ad = 0x7f0f015b;

        public final static int tt_confirm_download = 0x7f0f0163;

        public final static int tt_full_screen_skip_tx = 0x7f0f0167;

        public final static int tt_request_permission_descript_location = 0x7f0f016e;

        public final static int tt_tip = 0x7f0f0174;

        public final static int tt_ad_logo_txt = 0x7f0f015c;

        public final static int tt_label_ok = 0x7f0f0169;

        public final static int tt_app_name = 0x7f0f015d;

        public final static int tt_confirm_download_have_app_name = 0x7f0f0164;

        public final static int tt_auto_play_cancel_text = 0x7f0f015e;

        public final static int tt_playable_btn_play = 0x7f0f016c;

        public final static int tt_will_play = 0x7f0f0181;

        public final static int tt_dislike_header_tv_back = 0x7f0f0165;

        public final static int tt_dislike_header_tv_title = 0x7f0f0166;

        public final static int tt_reward_feedback = 0x7f0f0170;

        public final static int tt_permission_denied = 0x7f0f016b;

        public final static int tt_request_permission_descript_read_phone_state = 0x7f0f016f;

        public final static int tt_video_bytesize_MB = 0x7f0f0178;

        public final static int tt_video_continue_play = 0x7f0f0179;

        public final static int tt_label_cancel = 0x7f0f0168;

        public final static int tt_video_retry_des_txt = 0x7f0f017e;

        public final static int tt_reward_screen_skip_tx = 0x7f0f0171;

        public final static int tt_no_network = 0x7f0f016a;

        public final static int tt_comment_score = 0x7f0f0162;

        public final static int tt_web_title_default = 0x7f0f0180;

        public final static int tt_unlike = 0x7f0f0175;

        public final static int tt_video_download_apk = 0x7f0f017b;

        public final static int tt_video_bytesize_M = 0x7f0f0177;

        public final static int tt_comment_num = 0x7f0f0160;

        public final static int tt_video_bytesize = 0x7f0f0176;

        public final static int tt_video_mobile_go_detail = 0x7f0f017c;

        public final static int tt_request_permission_descript_external_storage = 0x7f0f016d;

        public final static int tt_video_without_wifi_tips = 0x7f0f017f;

        public final static int tt_cancel = 0x7f0f015f;

        public final static int tt_splash_skip_tv_text = 0x7f0f0173;
        public final static int tt_video_dial_phone = 0x7f0f017a;

        public final static int tt_comment_num_backup = 0x7f0f0161;

        public final static int tt_00_00 = 0x7f0f015a;

    }

    /**
     * Animation resources
     */
    @SuppressWarnings("ALL")
    public final static class anim {
        public final static int tt_dislike_animation_dismiss = 0x7f010016;

        public final static int tt_dislike_animation_show = 0x7f010017;
    }

    /**
     * Attribute resources
     */
    @SuppressWarnings("ALL")
    public final static class attr {
        public final static int AutoPlayTime = 0x7f030000;

        public final static int bannerBottomMargin = 0x7f030038;

        public final static int clipChildrenLeftRightMargin = 0x7f03007d;

        public final static int clipChildrenTopBottomMargin = 0x7f03007e;

        public final static int indicatorDrawable = 0x7f030104;

        public final static int isAutoPlay = 0x7f030107;

        public final static int isClickSide = 0x7f030108;

        public final static int isClipChildrenMode = 0x7f030109;

        public final static int isClipChildrenModeLessThree = 0x7f03010a;

        public final static int isHandLoop = 0x7f03010b;

        public final static int isShowIndicatorOnlyOne = 0x7f03010e;

        public final static int isShowNumberIndicator = 0x7f03010f;

        public final static int isShowTips = 0x7f030110;

        public final static int isTipsMarquee = 0x7f030111;

        public final static int numberIndicatorBacgroud = 0x7f030179;

        public final static int pageChangeDuration = 0x7f030180;

        public final static int placeholderDrawable = 0x7f030189;

        public final static int pointContainerLeftRightPadding = 0x7f03018a;

        public final static int pointContainerPosition = 0x7f03018b;

        public final static int pointLeftRightPadding = 0x7f03018c;

        public final static int pointNormal = 0x7f03018d;

        public final static int pointSelect = 0x7f03018e;

        public final static int pointTopBottomPadding = 0x7f03018f;

        public final static int pointsContainerBackground = 0x7f030190;

        public final static int pointsPosition = 0x7f030191;

        public final static int pointsVisibility = 0x7f030192;

        public final static int tipTextColor = 0x7f030217;

        public final static int tipTextSize = 0x7f030218;

        public final static int viewPagerClipChildren = 0x7f030233;

        public final static int viewpagerMargin = 0x7f030234;
    }

    /**
     * Styleable attribute sets and their indices
     */
    @SuppressWarnings("ALL")
    public final static class styleable {
        public final static int JadBannerView_AutoPlayTime;

        public final static int JadBannerView_android_scaleType;

        public final static int JadBannerView_bannerBottomMargin;

        public final static int JadBannerView_clipChildrenLeftRightMargin;

        public final static int JadBannerView_clipChildrenTopBottomMargin;

        public final static int JadBannerView_indicatorDrawable = 5;

        public final static int JadBannerView_isAutoPlay;

        public final static int JadBannerView_isClickSide;

        public final static int JadBannerView_isClipChildrenMode;

        public final static int JadBannerView_isClipChildrenModeLessThree;

        public final static int JadBannerView_isHandLoop;

        public final static int JadBannerView_isShowIndicatorOnlyOne;

        public final static int JadBannerView_isShowNumberIndicator;

        public final static int JadBannerView_isShowTips;

        public final static int JadBannerView_isTipsMarquee;

        public final static int JadBannerView_numberIndicatorBacgroud;

        public final static int JadBannerView_pageChangeDuration;

        public final static int JadBannerView_placeholderDrawable;

        public final static int JadBannerView_pointContainerLeftRightPadding;

        public final static int JadBannerView_pointContainerPosition;

        public final static int JadBannerView_pointLeftRightPadding;

        public final static int JadBannerView_pointNormal;

        public final static int JadBannerView_pointSelect;

        public final static int JadBannerView_pointTopBottomPadding;

        public final static int JadBannerView_pointsContainerBackground;

        public final static int JadBannerView_pointsPosition;

        public final static int JadBannerView_pointsVisibility;

        public final static int JadBannerView_tipTextColor;

        public final static int JadBannerView_tipTextSize;

        public final static int JadBannerView_viewPagerClipChildren;

        public final static int JadBannerView_viewpagerMargin;

        public final static int[] JadBannerView;

        static {
            JadBannerView_AutoPlayTime = 1;
            JadBannerView_android_scaleType = 0;
            JadBannerView_bannerBottomMargin = 2;
            JadBannerView_clipChildrenLeftRightMargin = 3;
            JadBannerView_clipChildrenTopBottomMargin = 4;
            JadBannerView_isAutoPlay = 6;
            JadBannerView_isClickSide = 7;
            JadBannerView_isClipChildrenMode = 8;
            JadBannerView_isClipChildrenModeLessThree = 9;
            JadBannerView_isHandLoop = 10;
            JadBannerView_isShowIndicatorOnlyOne = 11;
            JadBannerView_isShowNumberIndicator = 12;
            JadBannerView_isShowTips = 13;
            JadBannerView_isTipsMarquee = 14;
            JadBannerView_numberIndicatorBacgroud = 15;
            JadBannerView_pageChangeDuration = 16;
            JadBannerView_placeholderDrawable = 17;
            JadBannerView_pointContainerLeftRightPadding = 18;
            JadBannerView_pointContainerPosition = 19;
            JadBannerView_pointLeftRightPadding = 20;
            JadBannerView_pointNormal = 21;
            JadBannerView_pointSelect = 22;
            JadBannerView_pointTopBottomPadding = 23;
            JadBannerView_pointsContainerBackground = 24;
            JadBannerView_pointsPosition = 25;
            JadBannerView_pointsVisibility = 26;
            JadBannerView_tipTextColor = 27;
            JadBannerView_tipTextSize = 28;
            JadBannerView_viewPagerClipChildren = 29;
            JadBannerView_viewpagerMargin = 30;
            JadBannerView = new int[]{0x0101011d, 0x7f030000, 0x7f030038, 0x7f03007d, 0x7f03007e, 0x7f030104,
                    0x7f030107, 0x7f030108, 0x7f030109, 0x7f03010a, 0x7f03010b, 0x7f03010e, 0x7f03010f, 0x7f030110,
                    0x7f030111, 0x7f030179, 0x7f030180, 0x7f030189, 0x7f03018a, 0x7f03018b, 0x7f03018c, 0x7f03018d,
                    0x7f03018e, 0x7f03018f, 0x7f030190, 0x7f030191, 0x7f030192, 0x7f030217, 0x7f030218, 0x7f030233,
                    0x7f030234};
        }
    }
}
