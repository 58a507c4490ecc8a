/*
 * Holds a fixed table of int constants, one per drawable, each an Android resource identifier, so
 * code can name a drawable by symbol instead of by a literal number. The class has no state and no
 * methods, and every member is public static final, so there is nothing to construct or initialise
 * and no call order to respect. Names run in character-code order and their values rise in that
 * same order, but with gaps, so a value cannot be worked out from its place in the list.
 */
package com.cyrelor.common;

/** drawable 资源
 */
public final class R$drawable {
  /**
   * Each value uses the Android 0xPPTTEEEE layout: the top byte 0x7f, a type byte 0x07 shared by
   * every constant in this class, and a 16-bit entry index in the low half. For this first field
   * the entry is 0x0006, which is 6, and the next field is 7.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;
  /**
   * These fields are constant expressions, so javac copies each number into every class that reads
   * it. If a value here changes, callers compiled earlier keep the old number until they are
   * recompiled too.
   */
  public static final int abc_action_bar_item_background_material=0x7f070007;
  public static final int abc_btn_borderless_material=0x7f070008;
  public static final int abc_btn_check_material=0x7f070009;
  /**
   * The check, radio, switch and scrubber entries come in suffixed pairs such as _000 and _015.
   * Each suffix is its own field with its own ID, so code must name the one it wants and cannot
   * derive one from the other.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f07000a;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f07000b;
  public static final int abc_btn_colored_material=0x7f07000c;
  public static final int abc_btn_default_mtrl_shape=0x7f07000d;
  public static final int abc_btn_radio_material=0x7f07000e;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f07000f;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f070010;
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070011;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070012;
  public static final int abc_cab_background_internal_bg=0x7f070013;
  public static final int abc_cab_background_top_material=0x7f070014;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f070015;
  public static final int abc_control_background_material=0x7f070016;
  public static final int abc_dialog_material_background=0x7f070017;
  public static final int abc_edit_text_material=0x7f070018;
  public static final int abc_ic_ab_back_material=0x7f070019;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001a;
  public static final int abc_ic_clear_material=0x7f07001b;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001c;
  public static final int abc_ic_go_search_api_material=0x7f07001d;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f07001e;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f07001f;
  public static final int abc_ic_menu_overflow_material=0x7f070020;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070021;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070022;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f070023;
  public static final int abc_ic_search_api_material=0x7f070024;
  /**
   * Each star size is a separate constant with a consecutive ID: 16dp is 0x25, 36dp is 0x26 and
   * 48dp is 0x27. A caller that needs a particular size must reference that field directly.
   */
  public static final int abc_ic_star_black_16dp=0x7f070025;
  public static final int abc_ic_star_black_36dp=0x7f070026;
  public static final int abc_ic_star_black_48dp=0x7f070027;
  public static final int abc_ic_star_half_black_16dp=0x7f070028;
  public static final int abc_ic_star_half_black_36dp=0x7f070029;
  public static final int abc_ic_star_half_black_48dp=0x7f07002a;
  public static final int abc_ic_voice_search_api_material=0x7f07002b;
  /**
   * The dark and light variants sit side by side and differ by one, for example 0x2c and 0x2d
   * here. Code that switches theme still picks the field by name and should not add or subtract
   * from a value.
   */
  public static final int abc_item_background_holo_dark=0x7f07002c;
  public static final int abc_item_background_holo_light=0x7f07002d;
  public static final int abc_list_divider_material=0x7f07002e;
  public static final int abc_list_divider_mtrl_alpha=0x7f07002f;
  public static final int abc_list_focused_holo=0x7f070030;
  public static final int abc_list_longpressed_holo=0x7f070031;
  public static final int abc_list_pressed_holo_dark=0x7f070032;
  public static final int abc_list_pressed_holo_light=0x7f070033;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f070034;
  public static final int abc_list_selector_background_transition_holo_light=0x7f070035;
  public static final int abc_list_selector_disabled_holo_dark=0x7f070036;
  public static final int abc_list_selector_disabled_holo_light=0x7f070037;
  public static final int abc_list_selector_holo_dark=0x7f070038;
  public static final int abc_list_selector_holo_light=0x7f070039;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f07003a;
  public static final int abc_popup_background_mtrl_mult=0x7f07003b;
  public static final int abc_ratingbar_indicator_material=0x7f07003c;
  public static final int abc_ratingbar_material=0x7f07003d;
  public static final int abc_ratingbar_small_material=0x7f07003e;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f07003f;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f070040;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f070041;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f070042;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f070043;
  public static final int abc_seekbar_thumb_material=0x7f070044;
  public static final int abc_seekbar_tick_mark_material=0x7f070045;
  public static final int abc_seekbar_track_material=0x7f070046;
  public static final int abc_spinner_mtrl_am_alpha=0x7f070047;
  public static final int abc_spinner_textfield_background_material=0x7f070048;
  public static final int abc_switch_thumb_material=0x7f070049;
  public static final int abc_switch_track_mtrl_alpha=0x7f07004a;
  public static final int abc_tab_indicator_material=0x7f07004b;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f07004c;
  public static final int abc_text_cursor_material=0x7f07004d;
  public static final int abc_text_select_handle_left_mtrl_dark=0x7f07004e;
  public static final int abc_text_select_handle_left_mtrl_light=0x7f07004f;
  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f070050;
  public static final int abc_text_select_handle_middle_mtrl_light=0x7f070051;
  public static final int abc_text_select_handle_right_mtrl_dark=0x7f070052;
  public static final int abc_text_select_handle_right_mtrl_light=0x7f070053;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f070054;
  public static final int abc_textfield_default_mtrl_alpha=0x7f070055;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070056;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f070057;
  public static final int abc_textfield_search_material=0x7f070058;
  /**
   * This is entry 0x59, which is 89, and the next field jumps to 0x6e, which is 110. No constant
   * in this class holds the 20 indices 0x5a through 0x6d, so looping over the range would reach
   * IDs this class never names.
   */
  public static final int abc_vector_test=0x7f070059;
  public static final int avd_hide_password=0x7f07006e;
  public static final int avd_show_password=0x7f07006f;
  public static final int bg_dsp_loading=0x7f070088;
  public static final int bg_dsp_reward_time=0x7f070089;
  public static final int bg_nad_textview_blue_radius=0x7f070092;
  public static final int bg_overlay=0x7f070097;
  /**
   * Short generic names like close and mask share one namespace with every other field. Declaring
   * the same name twice would stop the class from compiling, so each drawable name has to be
   * unique here.
   */
  public static final int close=0x7f0700d4;
  public static final int cmgame_sdk_pan_close_top=0x7f0700d5;
  public static final int design_bottom_navigation_item_background=0x7f0700df;
  public static final int design_fab_background=0x7f0700e0;
  public static final int design_ic_visibility=0x7f0700e1;
  public static final int design_ic_visibility_off=0x7f0700e2;
  public static final int design_password_eye=0x7f0700e3;
  public static final int design_snackbar_background=0x7f0700e4;
  public static final int dislike_icon=0x7f0700ef;
  public static final int dr_dsp_progress_big=0x7f0700f1;
  /**
   * The gdt_ fields form one unbroken run of 28 IDs, from 0x10f to 0x12a. Inserting a field in the
   * middle keeps the alphabetical order only if its value also falls between its neighbours.
   */
  public static final int gdt_ic_back=0x7f07010f;
  public static final int gdt_ic_browse=0x7f070110;
  public static final int gdt_ic_download=0x7f070111;
  public static final int gdt_ic_enter_fullscreen=0x7f070112;
  public static final int gdt_ic_exit_fullscreen=0x7f070113;
  public static final int gdt_ic_express_back_to_port=0x7f070114;
  public static final int gdt_ic_express_close=0x7f070115;
  public static final int gdt_ic_express_enter_fullscreen=0x7f070116;
  public static final int gdt_ic_express_pause=0x7f070117;
  public static final int gdt_ic_express_play=0x7f070118;
  public static final int gdt_ic_express_volume_off=0x7f070119;
  public static final int gdt_ic_express_volume_on=0x7f07011a;
  public static final int gdt_ic_gesture_arrow_down=0x7f07011b;
  public static final int gdt_ic_gesture_arrow_right=0x7f07011c;
  public static final int gdt_ic_gesture_hand=0x7f07011d;
  public static final int gdt_ic_native_back=0x7f07011e;
  public static final int gdt_ic_native_download=0x7f07011f;
  public static final int gdt_ic_native_volume_off=0x7f070120;
  public static final int gdt_ic_native_volume_on=0x7f070121;
  public static final int gdt_ic_pause=0x7f070122;
  public static final int gdt_ic_play=0x7f070123;
  public static final int gdt_ic_progress_thumb_normal=0x7f070124;
  public static final int gdt_ic_replay=0x7f070125;
  public static final int gdt_ic_seekbar_background=0x7f070126;
  public static final int gdt_ic_seekbar_progress=0x7f070127;
  public static final int gdt_ic_video_detail_close=0x7f070128;
  public static final int gdt_ic_volume_off=0x7f070129;
  public static final int gdt_ic_volume_on=0x7f07012a;
  /**
   * The value rises from 0x12a to 0x132 and then 0x14a. This shows again that neighbouring names
   * do not imply neighbouring numbers.
   */
  public static final int gradient_corner22dap_bg=0x7f070132;
  public static final int ic_big_file_back_icon=0x7f07014a;
  public static final int ic_gdtplat_icon=0x7f070179;
  public static final int ic_launcher=0x7f070180;
  public static final int ic_mtrl_chip_checked_black=0x7f070184;
  public static final int ic_mtrl_chip_checked_circle=0x7f070185;
  public static final int ic_mtrl_chip_close_circle=0x7f070186;
  public static final int ic_splash_native_btn=0x7f0701ab;
  public static final int ic_splash_native_content_bg=0x7f0701ac;
  /**
   * The ordering is by character code, so ic_ (underscore, 95) comes before icon (letter o, 111).
   * That is why every ic_ field appears above icon_close_1 even though "icon" looks shorter.
   */
  public static final int icon_close_1=0x7f0701bf;
  public static final int icon_tt=0x7f0701d7;
  public static final int jump_bg_shape=0x7f0701f4;
  /**
   * This is the largest jump in the table. jump_bg_shape is entry 0x1f4, which is 500, and mask is
   * 0x3bc, which is 956, so 455 indices in between have no field here.
   */
  public static final int mask=0x7f0703bc;
  public static final int mtrl_snackbar_background=0x7f0703d7;
  public static final int mtrl_tabs_default_indicator=0x7f0703d8;
  public static final int native_cta_bg=0x7f0703d9;
  public static final int native_inter_bg_shape=0x7f0703da;
  public static final int navigation_empty_icon=0x7f0703db;
  /**
   * The notification_ block runs without a break from 0x3f2 to 0x3f9, then resumes at 0x3fc.
   * Entries 0x3fa and 0x3fb are not named by this class.
   */
  public static final int notification_action_background=0x7f0703f2;
  public static final int notification_bg=0x7f0703f3;
  public static final int notification_bg_low=0x7f0703f4;
  public static final int notification_bg_low_normal=0x7f0703f5;
  public static final int notification_bg_low_pressed=0x7f0703f6;
  public static final int notification_bg_normal=0x7f0703f7;
  public static final int notification_bg_normal_pressed=0x7f0703f8;
  public static final int notification_icon_background=0x7f0703f9;
  public static final int notification_template_icon_bg=0x7f0703fc;
  public static final int notification_template_icon_low_bg=0x7f0703fd;
  public static final int notification_tile_bg=0x7f0703fe;
  public static final int notify_panel_notification_icon_bg=0x7f070408;
  public static final int permission_sdk_usage_bg=0x7f07040c;
  public static final int permission_sdk_usage_phone=0x7f07040d;
  public static final int shape_back_tip_btn_bg=0x7f07043f;
  public static final int shape_bg_permission_guid=0x7f070449;
  public static final int shape_main_bg=0x7f070461;
  public static final int splash_native_skip_bg=0x7f070473;
  public static final int spot_mask=0x7f070474;
  public static final int test_ad_label_gray=0x7f070486;
  public static final int test_dislike_gray=0x7f070487;
  public static final int timer_down_bg_shape=0x7f07048b;
  public static final int tooltip_frame_dark=0x7f07048e;
  public static final int tooltip_frame_light=0x7f07048f;
  /**
   * The two downloader prefixes stay separate because underscore (95) sorts before d (100). All
   * tt_appdownloader_ fields, 0x494 to 0x49a, therefore precede the ttdownloader_ fields, which
   * start at 0x49b.
   */
  public static final int tt_appdownloader_action_bg=0x7f070494;
  public static final int tt_appdownloader_action_new_bg=0x7f070495;
  public static final int tt_appdownloader_ad_detail_download_progress=0x7f070496;
  public static final int tt_appdownloader_detail_download_success_bg=0x7f070497;
  public static final int tt_appdownloader_download_progress_bar_horizontal=0x7f070498;
  public static final int tt_appdownloader_download_progress_bar_horizontal_new=0x7f070499;
  public static final int tt_appdownloader_download_progress_bar_horizontal_night=0x7f07049a;
  /**
   * The ttdownloader_ fields run as one contiguous block of 11 IDs, 0x49b through 0x4a5. That
   * count matches the 11 declarations that follow.
   */
  public static final int ttdownloader_bg_appinfo_btn=0x7f07049b;
  public static final int ttdownloader_bg_appinfo_dialog=0x7f07049c;
  public static final int ttdownloader_bg_button_blue_corner=0x7f07049d;
  public static final int ttdownloader_bg_kllk_btn1=0x7f07049e;
  public static final int ttdownloader_bg_kllk_btn2=0x7f07049f;
  public static final int ttdownloader_bg_transparent=0x7f0704a0;
  public static final int ttdownloader_bg_white_corner=0x7f0704a1;
  public static final int ttdownloader_dash_line=0x7f0704a2;
  public static final int ttdownloader_icon_back_arrow=0x7f0704a3;
  public static final int ttdownloader_icon_download=0x7f0704a4;
  public static final int ttdownloader_icon_yes=0x7f0704a5;
  public static final int watermark=0x7f0704ac;
  public static final int zyt_dsp_reward_ad_box_bg=0x7f0704b5;
  public static final int zyt_dsp_reward_cta_bg=0x7f0704b6;
  /**
   * The press and unpress states are separate fields, 0x4b7 and 0x4b8, next to the shared base
   * entry 0x4b6. Code chooses among the three by name.
   */
  public static final int zyt_dsp_reward_cta_bg_press=0x7f0704b7;
  public static final int zyt_dsp_reward_cta_bg_unpress=0x7f0704b8;
  public static final int zyt_dsp_reward_msg_bg=0x7f0704b9;
  public static final int zyt_dsp_reward_no_sound=0x7f0704ba;
  public static final int zyt_dsp_reward_replay=0x7f0704bb;
  public static final int zyt_dsp_reward_sound=0x7f0704bc;
  public static final int zyt_native_cta_bg=0x7f0704bd;
  /**
   * This is the last field and the highest value, entry 0x4be, which is 1214. Across the class the
   * entry indices span from 6 to 1214, and all 199 fields share the same 0x7f07 upper half.
   */
  public static final int zyt_sd_reward_close=0x7f0704be;
}
