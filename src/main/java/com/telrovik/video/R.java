package com.telrovik.video;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int mo_zysmallvideo_anim_record_loading = 2130771990;
        public static final int mo_zysmallvideo_noanim_left_in = 2130771991;
        public static final int mo_zysmallvideo_noanim_left_out = 2130771992;

        private anim() {
        }
    }

    public static final class attr {
        public static final int duration_max = 2130903153;
        public static final int font = 2130903167;
        public static final int fontProviderAuthority = 2130903169;
        public static final int fontProviderCerts = 2130903170;
        public static final int fontProviderFetchStrategy = 2130903171;
        public static final int fontProviderFetchTimeout = 2130903172;
        public static final int fontProviderPackage = 2130903173;
        public static final int fontProviderQuery = 2130903174;
        public static final int fontStyle = 2130903176;
        public static final int fontWeight = 2130903178;
        public static final int iconLeft = 2130903188;
        public static final int iconMargin = 2130903189;
        public static final int iconRight = 2130903190;
        public static final int iconSize = 2130903191;
        public static final int iconSrc = 2130903192;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131034168;
        public static final int colorPrimary = 2131034169;
        public static final int colorPrimaryDark = 2131034170;
        public static final int notification_action_color_filter = 2131034307;
        public static final int notification_icon_bg_color = 2131034308;
        public static final int notification_material_background_media_default_color = 2131034309;
        public static final int primary_text_default_material_dark = 2131034331;
        public static final int ripple_material_light = 2131034374;
        public static final int secondary_text_default_material_dark = 2131034377;
        public static final int secondary_text_default_material_light = 2131034378;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099758;
        public static final int compat_button_inset_vertical_material = 2131099759;
        public static final int compat_button_padding_horizontal_material = 2131099760;
        public static final int compat_button_padding_vertical_material = 2131099761;
        public static final int compat_control_corner_material = 2131099762;
        public static final int notification_action_icon_size = 2131099927;
        public static final int notification_action_text_size = 2131099928;
        public static final int notification_big_circle_margin = 2131099929;
        public static final int notification_content_margin_start = 2131099930;
        public static final int notification_large_icon_height = 2131099931;
        public static final int notification_large_icon_width = 2131099932;
        public static final int notification_main_column_padding_top = 2131099933;
        public static final int notification_media_narrow_margin = 2131099934;
        public static final int notification_right_icon_size = 2131099935;
        public static final int notification_right_side_padding_top = 2131099936;
        public static final int notification_small_icon_background_padding = 2131099937;
        public static final int notification_small_icon_size_as_large = 2131099938;
        public static final int notification_subtext_size = 2131099939;
        public static final int notification_top_pad = 2131099940;
        public static final int notification_top_pad_large_text = 2131099941;
        public static final int x12 = 2131100016;
        public static final int x150 = 2131100017;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int mo_zysmallvideo_camera_reverse_selector = 2131165395;
        public static final int mo_zysmallvideo_chat_focusing = 2131165396;
        public static final int mo_zysmallvideo_chat_op_loading = 2131165397;
        public static final int mo_zysmallvideo_chat_play_big = 2131165398;
        public static final int mo_zysmallvideo_chat_play_middle = 2131165399;
        public static final int mo_zysmallvideo_photograph = 2131165400;
        public static final int mo_zysmallvideo_photograph_back = 2131165401;
        public static final int mo_zysmallvideo_photograph_confirm = 2131165402;
        public static final int mo_zysmallvideo_photograph_invert_camera = 2131165403;
        public static final int mo_zysmallvideo_photograph_return = 2131165404;
        public static final int mo_zysmallvideo_photograph_transcribe = 2131165405;
        public static final int notification_action_background = 2131165409;
        public static final int notification_bg = 2131165410;
        public static final int notification_bg_low = 2131165411;
        public static final int notification_bg_low_normal = 2131165412;
        public static final int notification_bg_low_pressed = 2131165413;
        public static final int notification_bg_normal = 2131165414;
        public static final int notification_bg_normal_pressed = 2131165415;
        public static final int notification_icon_background = 2131165416;
        public static final int notification_template_icon_bg = 2131165417;
        public static final int notification_template_icon_low_bg = 2131165418;
        public static final int notification_tile_bg = 2131165419;
        public static final int notify_panel_notification_icon_bg = 2131165420;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131230759;
        public static final int action_container = 2131230767;
        public static final int action_divider = 2131230769;
        public static final int action_image = 2131230770;
        public static final int action_text = 2131230776;
        public static final int actions = 2131230778;
        public static final int amr_back_igview = 2131230785;
        public static final int amr_camera_igview = 2131230786;
        public static final int amr_focus_igview = 2131230787;
        public static final int amr_record_pbar = 2131230788;
        public static final int amr_recordview = 2131230789;
        public static final int amr_reverse_igview = 2131230790;
        public static final int amrp_confirm_igview = 2131230791;
        public static final int amrp_return_igview = 2131230792;
        public static final int amrp_surfaceview = 2131230793;
        public static final int amrp_takepic_igview = 2131230794;
        public static final int async = 2131230795;
        public static final int blocking = 2131230807;
        public static final int cancel_action = 2131230838;
        public static final int capture_layout = 2131230839;
        public static final int chronometer = 2131230854;
        public static final int drl_load_igview = 2131230886;
        public static final int end_padder = 2131230892;
        public static final int forever = 2131230920;
        public static final int fouce_view = 2131230921;
        public static final int icon = 2131230935;
        public static final int icon_group = 2131230937;
        public static final int image_flash = 2131230947;
        public static final int image_photo = 2131230949;
        public static final int image_switch = 2131230950;
        public static final int info = 2131230956;
        public static final int italic = 2131230959;
        public static final int jcameraview = 2131230984;
        public static final int line1 = 2131230999;
        public static final int line3 = 2131231000;
        public static final int media_actions = 2131231033;
        public static final int normal = 2131231065;
        public static final int notification_background = 2131231066;
        public static final int notification_main_column = 2131231067;
        public static final int notification_main_column_container = 2131231068;
        public static final int prompt_message = 2131231084;
        public static final int right_icon = 2131231206;
        public static final int right_side = 2131231211;
        public static final int status_bar_latest_event_content = 2131231266;
        public static final int surface_view = 2131231272;
        public static final int text = 2131231288;
        public static final int text2 = 2131231289;
        public static final int time = 2131231294;
        public static final int title = 2131231296;
        public static final int video_preview = 2131231366;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131296258;
        public static final int status_bar_notification_info_maxnum = 2131296260;

        private integer() {
        }
    }

    public static final class layout {
        public static final int camera_view = 2131361828;
        public static final int mo_zysmallvideo_activity_camera = 2131361910;
        public static final int mo_zysmallvideo_activity_media_record = 2131361911;
        public static final int mo_zysmallvideo_activity_media_result_pre = 2131361912;
        public static final int mo_zysmallvideo_dialog_record_load = 2131361913;
        public static final int mo_zysmallvideo_inflate_media_recorder = 2131361914;
        public static final int notification_action = 2131361915;
        public static final int notification_action_tombstone = 2131361916;
        public static final int notification_media_action = 2131361917;
        public static final int notification_media_cancel_action = 2131361918;
        public static final int notification_template_big_media = 2131361919;
        public static final int notification_template_big_media_custom = 2131361920;
        public static final int notification_template_big_media_narrow = 2131361921;
        public static final int notification_template_big_media_narrow_custom = 2131361922;
        public static final int notification_template_custom_big = 2131361923;
        public static final int notification_template_icon_group = 2131361924;
        public static final int notification_template_lines_media = 2131361925;
        public static final int notification_template_media = 2131361926;
        public static final int notification_template_media_custom = 2131361927;
        public static final int notification_template_part_chronometer = 2131361928;
        public static final int notification_template_part_time = 2131361929;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131558442;
        public static final int status_bar_notification_info_overflow = 2131558614;

        private string() {
        }
    }

    public static final class style {
        public static final int BaseDialog = 2131624097;
        public static final int TextAppearance_Compat_Notification = 2131624180;
        public static final int TextAppearance_Compat_Notification_Info = 2131624181;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131624182;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624183;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131624184;
        public static final int TextAppearance_Compat_Notification_Media = 2131624185;
        public static final int TextAppearance_Compat_Notification_Time = 2131624186;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131624187;
        public static final int TextAppearance_Compat_Notification_Title = 2131624188;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131624189;
        public static final int Theme_Light_FullScreenDialogAct = 2131624215;
        public static final int Theme_Light_FullScreenDialogOperate = 2131624216;
        public static final int Widget_Compat_NotificationActionContainer = 2131624296;
        public static final int Widget_Compat_NotificationActionText = 2131624297;
        public static final int noAnimation = 2131624303;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130903169, 2130903170, 2130903171, 2130903172, 2130903173, 2130903174, 2130903175};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903167, 2130903176, 2130903177, 2130903178, 2130903353};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] JCameraView = {2130903153, 2130903188, 2130903189, 2130903190, 2130903191, 2130903192};
        public static final int JCameraView_duration_max = 0;
        public static final int JCameraView_iconLeft = 1;
        public static final int JCameraView_iconMargin = 2;
        public static final int JCameraView_iconRight = 3;
        public static final int JCameraView_iconSize = 4;
        public static final int JCameraView_iconSrc = 5;

        private styleable() {
        }
    }
}
