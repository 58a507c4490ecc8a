/*
 * Maps string resource names to the int IDs the Android platform uses to look up localized text,
 * so code can call methods such as Context.getString with a named constant instead of a bare
 * number. Every field is a public static final int with a constant initializer, so the Java
 * compiler copies each value into the classes that read it rather than loading it from here at run
 * time. The values must agree with the app's compiled resource table: an ID that matches no entry
 * makes Resources lookups throw Resources.NotFoundException, and an ID that points at a different
 * entry silently shows the wrong text.
 */
package com.cyrelor.bigfilemanager;

/**
 * The class is final and holds only constants, so it is read purely through its static fields and
 * keeps no state.
 */
public final class R$string {
  /**
   * From here through abc_toolbar_collapse_description the values rise by exactly one, from
   * 2131689479 to 2131689517. That is 38 steps for 39 names, and across the whole class the order
   * of values follows the order of names.
   */
  public static final int abc_action_bar_home_description = 2131689479;
  
  public static final int abc_action_bar_up_description = 2131689480;
  
  public static final int abc_action_menu_overflow_description = 2131689481;
  
  public static final int abc_action_mode_done = 2131689482;
  
  public static final int abc_activity_chooser_view_see_all = 2131689483;
  
  public static final int abc_activitychooserview_choose_application = 2131689484;
  
  public static final int abc_capital_off = 2131689485;
  
  public static final int abc_capital_on = 2131689486;
  
  /**
   * Because these are compile-time constants, any of them can serve as a case label in a switch
   * over a resource ID, which a field assigned at run time could not.
   */
  public static final int abc_font_family_body_1_material = 2131689487;
  
  public static final int abc_font_family_body_2_material = 2131689488;
  
  public static final int abc_font_family_button_material = 2131689489;
  
  public static final int abc_font_family_caption_material = 2131689490;
  
  public static final int abc_font_family_display_1_material = 2131689491;
  
  public static final int abc_font_family_display_2_material = 2131689492;
  
  public static final int abc_font_family_display_3_material = 2131689493;
  
  public static final int abc_font_family_display_4_material = 2131689494;
  
  public static final int abc_font_family_headline_material = 2131689495;
  
  public static final int abc_font_family_menu_material = 2131689496;
  
  public static final int abc_font_family_subhead_material = 2131689497;
  
  public static final int abc_font_family_title_material = 2131689498;
  
  /**
   * The shortcut label entries stay consecutive, 2131689499 through 2131689508, which gives ten
   * IDs for the ten names from abc_menu_alt_shortcut_label to abc_prepend_shortcut_label.
   */
  public static final int abc_menu_alt_shortcut_label = 2131689499;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131689500;
  
  public static final int abc_menu_delete_shortcut_label = 2131689501;
  
  public static final int abc_menu_enter_shortcut_label = 2131689502;
  
  public static final int abc_menu_function_shortcut_label = 2131689503;
  
  public static final int abc_menu_meta_shortcut_label = 2131689504;
  
  public static final int abc_menu_shift_shortcut_label = 2131689505;
  
  public static final int abc_menu_space_shortcut_label = 2131689506;
  
  public static final int abc_menu_sym_shortcut_label = 2131689507;
  
  public static final int abc_prepend_shortcut_label = 2131689508;
  
  public static final int abc_search_hint = 2131689509;
  
  public static final int abc_searchview_description_clear = 2131689510;
  
  public static final int abc_searchview_description_query = 2131689511;
  
  public static final int abc_searchview_description_search = 2131689512;
  
  public static final int abc_searchview_description_submit = 2131689513;
  
  public static final int abc_searchview_description_voice = 2131689514;
  
  public static final int abc_shareactionprovider_share_with = 2131689515;
  
  public static final int abc_shareactionprovider_share_with_application = 2131689516;
  
  public static final int abc_toolbar_collapse_description = 2131689517;
  
  /**
   * Consecutive values stop here: 2131689517 above is followed by 2131689521, a step of four. A
   * value therefore cannot be worked out by adding one to its neighbor; it has to match the
   * resource table itself.
   */
  public static final int activity_white_list_add_btn_add_tip = 2131689521;
  
  public static final int ad = 2131689529;
  
  /**
   * If app_name or any other value here changes, every class that reads it must be rebuilt,
   * because each one holds its own inlined copy of the old number.
   */
  public static final int app_name = 2131689577;
  
  public static final int appbar_scrolling_view_behavior = 2131689583;
  
  /**
   * The bf_ group runs from 2131689624 to 2131689639 in steps of one, sixteen names for sixteen
   * IDs.
   */
  public static final int bf_ignore_list_empty_content = 2131689624;
  
  public static final int bf_ignore_remove = 2131689625;
  
  public static final int bf_ignore_removed = 2131689626;
  
  public static final int bf_item_extra_from = 2131689627;
  
  public static final int bf_item_extra_path = 2131689628;
  
  public static final int bf_item_extra_size = 2131689629;
  
  public static final int bf_item_open_file = 2131689630;
  
  public static final int bf_item_type = 2131689631;
  
  public static final int bf_residual_files = 2131689632;
  
  /**
   * Each file-type label from bf_type_apk (2131689633) to bf_type_video (2131689639) has its own
   * ID. Because the values follow name order, bf_type_unknown sits between bf_type_image and
   * bf_type_video rather than at either end, so the range is ordered by spelling, not by meaning.
   */
  public static final int bf_type_apk = 2131689633;
  
  public static final int bf_type_archive = 2131689634;
  
  public static final int bf_type_audio = 2131689635;
  
  public static final int bf_type_document = 2131689636;
  
  public static final int bf_type_image = 2131689637;
  
  public static final int bf_type_unknown = 2131689638;
  
  public static final int bf_type_video = 2131689639;
  
  public static final int bottom_sheet_behavior = 2131689645;
  
  public static final int card_big_file_content = 2131689661;
  
  public static final int character_counter_content_description = 2131689665;
  
  /**
   * character_counter_content_description and character_counter_pattern differ by one, 2131689665
   * and 2131689666, while the entry before them is four lower. Being next to each other in this
   * file does not mean two entries have adjacent values.
   */
  public static final int character_counter_pattern = 2131689666;
  
  public static final int define_roundedimageview = 2131689702;
  
  public static final int delete_warning = 2131689704;
  
  public static final int dialog_button_cancel = 2131689708;
  
  public static final int fab_transformation_scrim_behavior = 2131689728;
  
  public static final int fab_transformation_sheet_behavior = 2131689729;
  
  public static final int files_have_been_found = 2131689794;
  
  public static final int hide_bottom_view_on_scroll_behavior = 2131689823;
  
  public static final int label_big_file = 2131689973;
  
  /**
   * The nine library_roundedimageview_ entries run from 2131690001 to 2131690009 without a gap.
   */
  public static final int library_roundedimageview_author = 2131690001;
  
  public static final int library_roundedimageview_authorWebsite = 2131690002;
  
  public static final int library_roundedimageview_isOpenSource = 2131690003;
  
  public static final int library_roundedimageview_libraryDescription = 2131690004;
  
  public static final int library_roundedimageview_libraryName = 2131690005;
  
  public static final int library_roundedimageview_libraryVersion = 2131690006;
  
  public static final int library_roundedimageview_libraryWebsite = 2131690007;
  
  public static final int library_roundedimageview_licenseId = 2131690008;
  
  public static final int library_roundedimageview_repositoryLink = 2131690009;
  
  public static final int menu_whitelist = 2131690063;
  
  public static final int mtrl_chip_close_icon_content_description = 2131690066;
  
  public static final int no_app_to_open = 2131690071;
  
  public static final int password_toggle_content_description = 2131690101;
  
  public static final int path_password_eye = 2131690102;
  
  public static final int path_password_eye_mask_strike_through = 2131690103;
  
  public static final int path_password_eye_mask_visible = 2131690104;
  
  public static final int path_password_strike_through = 2131690105;
  
  /**
   * The permission_sdk_ block is an unbroken run of 21 names, from 2131690113 to 2131690133, each
   * one above the previous.
   */
  public static final int permission_sdk_all_style_1 = 2131690113;
  
  public static final int permission_sdk_all_style_2 = 2131690114;
  
  public static final int permission_sdk_call_phone = 2131690115;
  
  public static final int permission_sdk_camera = 2131690116;
  
  public static final int permission_sdk_external_storage = 2131690117;
  
  public static final int permission_sdk_format_style_1 = 2131690118;
  
  public static final int permission_sdk_format_style_2 = 2131690119;
  
  public static final int permission_sdk_format_style_3 = 2131690120;
  
  public static final int permission_sdk_format_style_4 = 2131690121;
  
  public static final int permission_sdk_group_contacts = 2131690122;
  
  public static final int permission_sdk_group_location = 2131690123;
  
  public static final int permission_sdk_group_sms = 2131690124;
  
  public static final int permission_sdk_group_storage = 2131690125;
  
  public static final int permission_sdk_location = 2131690126;
  
  public static final int permission_sdk_open_pop_window = 2131690127;
  
  public static final int permission_sdk_process_outgoing_calls = 2131690128;
  
  public static final int permission_sdk_read_call_log = 2131690129;
  
  public static final int permission_sdk_read_contacts = 2131690130;
  
  public static final int permission_sdk_read_phone_state = 2131690131;
  
  public static final int permission_sdk_read_sms = 2131690132;
  
  public static final int permission_sdk_usage = 2131690133;
  
  /**
   * From photo_delete_string at 2131690146 to total_found at 2131690292, every step is larger than
   * one; for example, 2131690146 to 2131690152 is a step of six.
   */
  public static final int photo_delete_string = 2131690146;
  
  public static final int photo_no_found_back = 2131690152;
  
  public static final int result_ignore = 2131690197;
  
  public static final int search_menu_title = 2131690210;
  
  public static final int skip = 2131690230;
  
  public static final int status_bar_notification_info_overflow = 2131690238;
  
  public static final int there_is_no_big_file = 2131690273;
  
  public static final int total_found = 2131690292;
  
  /**
   * The tt_appdownloader_ block is the largest consecutive run in the class: 49 names from
   * 2131690294 to 2131690342, each one above the previous.
   */
  public static final int tt_appdownloader_button_cancel_download = 2131690294;
  
  public static final int tt_appdownloader_button_queue_for_wifi = 2131690295;
  
  public static final int tt_appdownloader_button_start_now = 2131690296;
  
  public static final int tt_appdownloader_download_percent = 2131690297;
  
  public static final int tt_appdownloader_download_remaining = 2131690298;
  
  public static final int tt_appdownloader_download_unknown_title = 2131690299;
  
  public static final int tt_appdownloader_duration_hours = 2131690300;
  
  public static final int tt_appdownloader_duration_minutes = 2131690301;
  
  public static final int tt_appdownloader_duration_seconds = 2131690302;
  
  public static final int tt_appdownloader_jump_unknown_source = 2131690303;
  
  public static final int tt_appdownloader_label_cancel = 2131690304;
  
  public static final int tt_appdownloader_label_cancel_directly = 2131690305;
  
  public static final int tt_appdownloader_label_ok = 2131690306;
  
  public static final int tt_appdownloader_label_reserve_wifi = 2131690307;
  
  /**
   * Value order matches name order within the notification entries too.
   * tt_appdownloader_notification_download (2131690308) comes just before
   * tt_appdownloader_notification_download_complete_open (2131690309), because the shorter name
   * sorts first.
   */
  public static final int tt_appdownloader_notification_download = 2131690308;
  
  public static final int tt_appdownloader_notification_download_complete_open = 2131690309;
  
  public static final int tt_appdownloader_notification_download_complete_with_install = 2131690310;
  
  public static final int tt_appdownloader_notification_download_complete_without_install = 2131690311;
  
  public static final int tt_appdownloader_notification_download_continue = 2131690312;
  
  public static final int tt_appdownloader_notification_download_delete = 2131690313;
  
  public static final int tt_appdownloader_notification_download_failed = 2131690314;
  
  public static final int tt_appdownloader_notification_download_install = 2131690315;
  
  public static final int tt_appdownloader_notification_download_open = 2131690316;
  
  public static final int tt_appdownloader_notification_download_pause = 2131690317;
  
  public static final int tt_appdownloader_notification_download_restart = 2131690318;
  
  public static final int tt_appdownloader_notification_download_resume = 2131690319;
  
  public static final int tt_appdownloader_notification_download_space_failed = 2131690320;
  
  public static final int tt_appdownloader_notification_download_waiting_net = 2131690321;
  
  public static final int tt_appdownloader_notification_download_waiting_wifi = 2131690322;
  
  public static final int tt_appdownloader_notification_downloading = 2131690323;
  
  public static final int tt_appdownloader_notification_install_finished_open = 2131690324;
  
  public static final int tt_appdownloader_notification_insufficient_space_error = 2131690325;
  
  public static final int tt_appdownloader_notification_need_wifi_for_size = 2131690326;
  
  public static final int tt_appdownloader_notification_no_internet_error = 2131690327;
  
  public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131690328;
  
  public static final int tt_appdownloader_notification_paused_in_background = 2131690329;
  
  public static final int tt_appdownloader_notification_pausing = 2131690330;
  
  public static final int tt_appdownloader_notification_prepare = 2131690331;
  
  public static final int tt_appdownloader_notification_request_btn_no = 2131690332;
  
  public static final int tt_appdownloader_notification_request_btn_yes = 2131690333;
  
  public static final int tt_appdownloader_notification_request_message = 2131690334;
  
  public static final int tt_appdownloader_notification_request_title = 2131690335;
  
  public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131690336;
  
  public static final int tt_appdownloader_resume_in_wifi = 2131690337;
  
  public static final int tt_appdownloader_tip = 2131690338;
  
  public static final int tt_appdownloader_wifi_recommended_body = 2131690339;
  
  public static final int tt_appdownloader_wifi_recommended_title = 2131690340;
  
  public static final int tt_appdownloader_wifi_required_body = 2131690341;
  
  public static final int tt_appdownloader_wifi_required_title = 2131690342;
  
  /**
   * yellow_booster_app_name, at 2131690374, is the highest ID here, 32 above the last
   * tt_appdownloader_ entry. It is also last in name order, which keeps the pairing of name order
   * and value order that holds across the class.
   */
  public static final int yellow_booster_app_name = 2131690374;
}
