/*
 * Maps drawable resource names to the int IDs in the packaged resource table, so code can hand a
 * drawable to Android calls such as Resources.getDrawable, ImageView.setImageResource or
 * View.setBackgroundResource by name rather than by raw number. Every member is a static final int
 * set from a literal, so the class holds no mutable state, has no methods and needs no call order.
 * Because these are compile-time constants, javac copies each value into every class that reads
 * it. Editing a number here without rebuilding those readers leaves them holding the old ID.
 */
package com.cyrelor.bigfilemanager;

/**
 * Final, with only static fields, so nothing needs an instance of it. Android resolves a drawable
 * by the integer, not the name, so each value must agree with the resource table built into the
 * same package. A wrong or stale number makes getDrawable throw Resources.NotFoundException or
 * silently load a different image.
 */
public final class R$drawable {

    /**
     * Values rise strictly from top to bottom while names run in alphabetical order, so a new
     * entry's value is tied to its place in that order. Each value is distinct, since two names
     * sharing one would resolve to the same drawable. All are positive and well below
     * Integer.MAX_VALUE, and none is 0. As constant expressions, these fields may serve as case
     * labels in a switch over a resource ID.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    /**
     * Values such as 2131165194 here and 2131165195 below are adjacent only because their names
     * sort next to each other. Nothing in the code ties one entry to another, so a lookup must use
     * the named field and never a neighbour's value plus one.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
    public static final int abc_btn_colored_material = 2131165196;
    public static final int abc_btn_default_mtrl_shape = 2131165197;
    public static final int abc_btn_radio_material = 2131165198;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
    public static final int abc_cab_background_internal_bg = 2131165203;
    public static final int abc_cab_background_top_material = 2131165204;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
    public static final int abc_control_background_material = 2131165206;
    public static final int abc_dialog_material_background = 2131165207;
    public static final int abc_edit_text_material = 2131165208;
    public static final int abc_ic_ab_back_material = 2131165209;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
    public static final int abc_ic_clear_material = 2131165211;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
    public static final int abc_ic_go_search_api_material = 2131165213;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
    public static final int abc_ic_menu_overflow_material = 2131165216;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
    public static final int abc_ic_search_api_material = 2131165220;
    public static final int abc_ic_star_black_16dp = 2131165221;
    public static final int abc_ic_star_black_36dp = 2131165222;
    public static final int abc_ic_star_black_48dp = 2131165223;
    public static final int abc_ic_star_half_black_16dp = 2131165224;
    public static final int abc_ic_star_half_black_36dp = 2131165225;
    public static final int abc_ic_star_half_black_48dp = 2131165226;
    public static final int abc_ic_voice_search_api_material = 2131165227;
    public static final int abc_item_background_holo_dark = 2131165228;
    public static final int abc_item_background_holo_light = 2131165229;
    public static final int abc_list_divider_material = 2131165230;
    public static final int abc_list_divider_mtrl_alpha = 2131165231;
    public static final int abc_list_focused_holo = 2131165232;
    public static final int abc_list_longpressed_holo = 2131165233;
    public static final int abc_list_pressed_holo_dark = 2131165234;
    public static final int abc_list_pressed_holo_light = 2131165235;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165236;
    public static final int abc_list_selector_background_transition_holo_light = 2131165237;
    public static final int abc_list_selector_disabled_holo_dark = 2131165238;
    public static final int abc_list_selector_disabled_holo_light = 2131165239;
    public static final int abc_list_selector_holo_dark = 2131165240;
    public static final int abc_list_selector_holo_light = 2131165241;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;
    public static final int abc_popup_background_mtrl_mult = 2131165243;
    public static final int abc_ratingbar_indicator_material = 2131165244;
    public static final int abc_ratingbar_material = 2131165245;
    public static final int abc_ratingbar_small_material = 2131165246;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165247;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165250;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165251;
    public static final int abc_seekbar_thumb_material = 2131165252;
    public static final int abc_seekbar_tick_mark_material = 2131165253;
    public static final int abc_seekbar_track_material = 2131165254;
    public static final int abc_spinner_mtrl_am_alpha = 2131165255;
    public static final int abc_spinner_textfield_background_material = 2131165256;
    public static final int abc_switch_thumb_material = 2131165257;
    public static final int abc_switch_track_mtrl_alpha = 2131165258;
    public static final int abc_tab_indicator_material = 2131165259;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165260;
    public static final int abc_text_cursor_material = 2131165261;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165262;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165263;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165267;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165268;
    public static final int abc_textfield_default_mtrl_alpha = 2131165269;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_material = 2131165272;
    /**
     * The next field jumps from 2131165273 to 2131165282, a gap of 9. Adding an offset to a known
     * ID can therefore land on a number with no entry here: 2131165273 + 1 = 2131165274 matches
     * none of these fields.
     */
    public static final int abc_vector_test = 2131165273;
    public static final int am_icon_selected_bg = 2131165282;
    public static final int am_icon_selected_yes = 2131165283;
    public static final int avd_hide_password = 2131165294;
    public static final int avd_show_password = 2131165295;
    /**
     * These three entries take 2131165304 through 2131165306 in a row, and the next field, three
     * lines down, starts at 2131165314. A loop over a numeric range would step across eight
     * integers that have no name here.
     */
    public static final int bf_ignore_entry = 2131165304;
    public static final int bf_ignore_list_empty = 2131165305;
    public static final int bf_refresh = 2131165306;
    public static final int bg_delete_dialog = 2131165314;
    public static final int bg_delete_dialog_btn_cancel = 2131165315;
    public static final int bg_delete_dialog_btn_delete = 2131165316;
    public static final int bg_devide_booast = 2131165317;
    public static final int bg_dsp_loading = 2131165320;
    public static final int bg_dsp_reward_time = 2131165321;
    public static final int bg_nad_textview_blue_radius = 2131165330;
    public static final int bg_overlay = 2131165335;
    /**
     * From 2131165335 on the line above to 2131165396 here is a step of 61. The values cannot be
     * treated as a dense index into an array of drawables.
     */
    public static final int close = 2131165396;
    public static final int cmgame_sdk_pan_close_top = 2131165397;
    public static final int design_bottom_navigation_item_background = 2131165407;
    public static final int design_fab_background = 2131165408;
    public static final int design_ic_visibility = 2131165409;
    public static final int design_ic_visibility_off = 2131165410;
    public static final int design_password_eye = 2131165411;
    public static final int design_snackbar_background = 2131165412;
    public static final int dislike_icon = 2131165423;
    public static final int dr_dsp_progress_big = 2131165425;
    public static final int gdt_ic_back = 2131165455;
    public static final int gdt_ic_browse = 2131165456;
    public static final int gdt_ic_download = 2131165457;
    public static final int gdt_ic_enter_fullscreen = 2131165458;
    public static final int gdt_ic_exit_fullscreen = 2131165459;
    public static final int gdt_ic_express_back_to_port = 2131165460;
    public static final int gdt_ic_express_close = 2131165461;
    public static final int gdt_ic_express_enter_fullscreen = 2131165462;
    public static final int gdt_ic_express_pause = 2131165463;
    public static final int gdt_ic_express_play = 2131165464;
    public static final int gdt_ic_express_volume_off = 2131165465;
    public static final int gdt_ic_express_volume_on = 2131165466;
    public static final int gdt_ic_gesture_arrow_down = 2131165467;
    public static final int gdt_ic_gesture_arrow_right = 2131165468;
    public static final int gdt_ic_gesture_hand = 2131165469;
    public static final int gdt_ic_native_back = 2131165470;
    public static final int gdt_ic_native_download = 2131165471;
    public static final int gdt_ic_native_volume_off = 2131165472;
    public static final int gdt_ic_native_volume_on = 2131165473;
    public static final int gdt_ic_pause = 2131165474;
    public static final int gdt_ic_play = 2131165475;
    public static final int gdt_ic_progress_thumb_normal = 2131165476;
    public static final int gdt_ic_replay = 2131165477;
    public static final int gdt_ic_seekbar_background = 2131165478;
    public static final int gdt_ic_seekbar_progress = 2131165479;
    public static final int gdt_ic_video_detail_close = 2131165480;
    public static final int gdt_ic_volume_off = 2131165481;
    public static final int gdt_ic_volume_on = 2131165482;
    public static final int gradient_bg = 2131165487;
    public static final int gradient_corner22dap_bg = 2131165490;
    public static final int gradient_cornergold_bg = 2131165491;
    /**
     * The eight ic_bf_ entries from here through ic_bf_video fill the unbroken run 2131165506 to
     * 2131165513, but that run comes from alphabetical order alone. Code that picks one of these
     * icons per case should return the named constant for that case rather than compute base plus
     * offset. Otherwise inserting any name that sorts between them would shift the intended icon.
     */
    public static final int ic_bf_apk = 2131165506;
    public static final int ic_bf_archive = 2131165507;
    public static final int ic_bf_document = 2131165508;
    public static final int ic_bf_image = 2131165509;
    public static final int ic_bf_music = 2131165510;
    public static final int ic_bf_no_big_files = 2131165511;
    public static final int ic_bf_unknown = 2131165512;
    public static final int ic_bf_video = 2131165513;
    public static final int ic_big_file_back_icon = 2131165514;
    public static final int ic_checkbox_uncheck = 2131165516;
    public static final int ic_gdtplat_icon = 2131165561;
    public static final int ic_launcher = 2131165568;
    public static final int ic_mtrl_chip_checked_black = 2131165572;
    public static final int ic_mtrl_chip_checked_circle = 2131165573;
    public static final int ic_mtrl_chip_close_circle = 2131165574;
    public static final int ic_splash_native_btn = 2131165611;
    public static final int ic_splash_native_content_bg = 2131165612;
    public static final int icon_close_1 = 2131165631;
    public static final int icon_tt = 2131165655;
    public static final int jump_bg_shape = 2131165684;
    /**
     * The widest gap in the class is here, from 2131165684 on the line above to 2131166140, a step
     * of 456. It shows again that most integers inside the covered range belong to no field
     * declared in this class.
     */
    public static final int mask = 2131166140;
    public static final int mtrl_snackbar_background = 2131166167;
    public static final int mtrl_tabs_default_indicator = 2131166168;
    public static final int native_cta_bg = 2131166169;
    public static final int native_inter_bg_shape = 2131166170;
    public static final int navigation_empty_icon = 2131166171;
    /**
     * The run from 2131166194 to 2131166201 stays contiguous through notification_icon_background.
     * The following entry then resumes at 2131166204, skipping two integers, so the grouping by
     * prefix does not guarantee an unbroken block.
     */
    public static final int notification_action_background = 2131166194;
    public static final int notification_bg = 2131166195;
    public static final int notification_bg_low = 2131166196;
    public static final int notification_bg_low_normal = 2131166197;
    public static final int notification_bg_low_pressed = 2131166198;
    public static final int notification_bg_normal = 2131166199;
    public static final int notification_bg_normal_pressed = 2131166200;
    public static final int notification_icon_background = 2131166201;
    public static final int notification_template_icon_bg = 2131166204;
    public static final int notification_template_icon_low_bg = 2131166205;
    public static final int notification_tile_bg = 2131166206;
    public static final int notify_panel_notification_icon_bg = 2131166216;
    /**
     * The value here is 2131166220, four above the 2131166216 on the line before. Two names with a
     * shared prefix, such as the pair here and below, get consecutive IDs only when nothing sorts
     * between them.
     */
    public static final int permission_sdk_usage_bg = 2131166220;
    public static final int permission_sdk_usage_phone = 2131166221;
    public static final int selector_ignore_button_state = 2131166266;
    public static final int shape_back_tip_btn_bg = 2131166271;
    public static final int shape_bg_permission_guid = 2131166281;
    public static final int shape_file_item = 2131166301;
    public static final int shape_main_bg = 2131166305;
    public static final int splash_native_skip_bg = 2131166323;
    public static final int spot_mask = 2131166324;
    public static final int test_ad_label_gray = 2131166342;
    public static final int test_dislike_gray = 2131166343;
    public static final int timer_down_bg_shape = 2131166347;
    public static final int toolbar_backicon_white_1 = 2131166349;
    public static final int tooltip_frame_dark = 2131166350;
    public static final int tooltip_frame_light = 2131166351;
    public static final int tt_appdownloader_action_bg = 2131166356;
    public static final int tt_appdownloader_action_new_bg = 2131166357;
    public static final int tt_appdownloader_ad_detail_download_progress = 2131166358;
    public static final int tt_appdownloader_detail_download_success_bg = 2131166359;
    public static final int tt_appdownloader_download_progress_bar_horizontal = 2131166360;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2131166361;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2131166362;
    public static final int ttdownloader_bg_appinfo_btn = 2131166363;
    public static final int ttdownloader_bg_appinfo_dialog = 2131166364;
    public static final int ttdownloader_bg_button_blue_corner = 2131166365;
    public static final int ttdownloader_bg_kllk_btn1 = 2131166366;
    public static final int ttdownloader_bg_kllk_btn2 = 2131166367;
    public static final int ttdownloader_bg_transparent = 2131166368;
    public static final int ttdownloader_bg_white_corner = 2131166369;
    public static final int ttdownloader_dash_line = 2131166370;
    public static final int ttdownloader_icon_back_arrow = 2131166371;
    public static final int ttdownloader_icon_download = 2131166372;
    public static final int ttdownloader_icon_yes = 2131166373;
    /**
     * The step from 2131166373 on the line above to 2131166380 here is 7. Once again the order of
     * names fixes the order of values, while the gaps between them come from outside this class.
     */
    public static final int watermark = 2131166380;
    public static final int zyt_dsp_reward_ad_box_bg = 2131166389;
    public static final int zyt_dsp_reward_cta_bg = 2131166390;
    public static final int zyt_dsp_reward_cta_bg_press = 2131166391;
    public static final int zyt_dsp_reward_cta_bg_unpress = 2131166392;
    public static final int zyt_dsp_reward_msg_bg = 2131166393;
    public static final int zyt_dsp_reward_no_sound = 2131166394;
    public static final int zyt_dsp_reward_replay = 2131166395;
    public static final int zyt_dsp_reward_sound = 2131166396;
    public static final int zyt_native_cta_bg = 2131166397;
    /**
     * The last and largest value, 2131166398, is 1208 above the first field's 2131165190. The
     * class declares only 222 constants, so 987 of the 1209 integers in that inclusive span have
     * no name here. Any range check on an ID must not assume every number between these two bounds
     * is one of these drawables.
     */
    public static final int zyt_sd_reward_close = 2131166398;
}
