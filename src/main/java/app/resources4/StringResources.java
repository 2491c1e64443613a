/*
 * Maps names to fixed int identifiers, with one public static final field per name and no methods
 * or mutable state. Each field is a constant variable, so javac copies its value into every class
 * that reads it. Callers therefore hold only the number, and changing a value here has no effect
 * on classes compiled earlier until they are recompiled too. Values rise strictly with declaration
 * order but skip whole ranges, so the set is sparse and no identifier can be computed from a
 * neighbour by adding or subtracting one.
 */
package app.resources4;

/**
 * Being abstract stops direct instantiation with new, and no constructor or instance member is
 * declared, so fields are reached through the class name. Static fields are inherited, so a
 * subclass can also name them without the qualifier. All values are distinct, so any subset can
 * serve as case labels in one switch without a duplicate-label compile error, because each field
 * is a compile-time constant expression.
 */
public abstract class StringResources {
  /**
   * Starts a run of 27 consecutive values, from 2131886082 here to 2131886108 at
   * abc_toolbar_collapse_description, one step per field in this prefix group.
   */
  public static final int abc_action_bar_home_description = 2131886082;

  public static final int abc_action_bar_up_description = 2131886083;

  public static final int abc_action_menu_overflow_description = 2131886084;

  public static final int abc_action_mode_done = 2131886085;

  public static final int abc_activity_chooser_view_see_all = 2131886086;

  public static final int abc_activitychooserview_choose_application = 2131886087;

  public static final int abc_capital_off = 2131886088;

  public static final int abc_capital_on = 2131886089;

  public static final int abc_menu_alt_shortcut_label = 2131886090;

  public static final int abc_menu_ctrl_shortcut_label = 2131886091;

  public static final int abc_menu_delete_shortcut_label = 2131886092;

  public static final int abc_menu_enter_shortcut_label = 2131886093;

  public static final int abc_menu_function_shortcut_label = 2131886094;

  public static final int abc_menu_meta_shortcut_label = 2131886095;

  public static final int abc_menu_shift_shortcut_label = 2131886096;

  public static final int abc_menu_space_shortcut_label = 2131886097;

  public static final int abc_menu_sym_shortcut_label = 2131886098;

  public static final int abc_prepend_shortcut_label = 2131886099;

  public static final int abc_search_hint = 2131886100;

  public static final int abc_searchview_description_clear = 2131886101;

  public static final int abc_searchview_description_query = 2131886102;

  public static final int abc_searchview_description_search = 2131886103;

  public static final int abc_searchview_description_submit = 2131886104;

  public static final int abc_searchview_description_voice = 2131886105;

  public static final int abc_shareactionprovider_share_with = 2131886106;

  public static final int abc_shareactionprovider_share_with_application = 2131886107;

  public static final int abc_toolbar_collapse_description = 2131886108;

  /**
   * The value jumps from 2131886108 to 2131886126, leaving the 17 numbers from 2131886109 to
   * 2131886125 unassigned in this class, so adjacency of fields does not imply adjacency of
   * values.
   */
  public static final int androidx_startup = 2131886126;

  public static final int annual_plan = 2131886127;

  public static final int appbar_scrolling_view_behavior = 2131886129;

  /**
   * Gaps of one can also appear: 2131886130 sits between appbar_scrolling_view_behavior and this
   * field and is not assigned here, so code that loops over a numeric range would hit numbers with
   * no field.
   */
  public static final int approx = 2131886131;

  /**
   * Jumps from 2131886131 to 2131886145, a further gap of 13 unassigned values before the
   * billing-related names.
   */
  public static final int billed = 2131886145;

  public static final int billed_onetime = 2131886146;

  public static final int billing_unavailable = 2131886147;

  public static final int bottom_sheet_behavior = 2131886150;

  public static final int bottomsheet_action_expand_halfway = 2131886151;

  public static final int buy_now = 2131886157;

  public static final int cancel = 2131886160;

  public static final int character_counter_content_description = 2131886166;

  public static final int character_counter_overflowed_content_description = 2131886167;

  public static final int character_counter_pattern = 2131886168;

  public static final int check_internet = 2131886169;

  public static final int chip_text = 2131886171;

  public static final int clear_text_end_icon_content_description = 2131886179;

  /**
   * Starts a consecutive run from 2131886186 to 2131886203, ending at
   * common_signin_button_text_long, after which copy_toast_msg skips to 2131886207.
   */
  public static final int common_google_play_services_enable_button = 2131886186;

  public static final int common_google_play_services_enable_text = 2131886187;

  public static final int common_google_play_services_enable_title = 2131886188;

  public static final int common_google_play_services_install_button = 2131886189;

  public static final int common_google_play_services_install_text = 2131886190;

  public static final int common_google_play_services_install_title = 2131886191;

  public static final int common_google_play_services_notification_channel_name = 2131886192;

  public static final int common_google_play_services_notification_ticker = 2131886193;

  public static final int common_google_play_services_unknown_issue = 2131886194;

  public static final int common_google_play_services_unsupported_text = 2131886195;

  public static final int common_google_play_services_update_button = 2131886196;

  public static final int common_google_play_services_update_text = 2131886197;

  public static final int common_google_play_services_update_title = 2131886198;

  public static final int common_google_play_services_updating_text = 2131886199;

  public static final int common_google_play_services_wear_update_text = 2131886200;

  public static final int common_open_on_phone = 2131886201;

  public static final int common_signin_button_text = 2131886202;

  public static final int common_signin_button_text_long = 2131886203;

  public static final int copy_toast_msg = 2131886207;

  public static final int day = 2131886220;

  public static final int days = 2131886221;

  /**
   * des1_, des2_ and des3_ are consecutive at 2131886231 to 2131886233, and the trailing
   * underscore is part of each identifier as written.
   */
  public static final int des1_ = 2131886231;

  public static final int des2_ = 2131886232;

  public static final int des3_ = 2131886233;

  public static final int dev_error = 2131886236;

  public static final int error = 2131886258;

  public static final int error_icon_content_description = 2131886261;

  public static final int exposed_dropdown_menu_content_description = 2131886317;

  public static final int fab_transformation_scrim_behavior = 2131886318;

  public static final int fab_transformation_sheet_behavior = 2131886319;

  public static final int fallback_menu_item_copy_link = 2131886320;

  public static final int fallback_menu_item_open_in_browser = 2131886321;

  public static final int fallback_menu_item_share_link = 2131886322;

  public static final int feature_not_supported = 2131886325;

  public static final int for_first = 2131886333;

  public static final int hide_bottom_view_on_scroll_behavior = 2131886350;

  public static final int icon_content_description = 2131886352;

  public static final int inapp = 2131886355;

  public static final int intro_offer = 2131886356;

  public static final int item_already_owned = 2131886357;

  public static final int item_not_owned = 2131886358;

  public static final int item_view_role_description = 2131886359;

  /**
   * Java names are case-sensitive, so lifeTime_access and the next field lifetime_access are two
   * separate constants, 2131886361 and 2131886362; writing one where the other is meant still
   * compiles and silently yields the other value.
   */
  public static final int lifeTime_access = 2131886361;

  public static final int lifetime_access = 2131886362;

  /**
   * Starts a consecutive run of 20 fields, 2131886376 through 2131886395 at
   * material_timepicker_text_input_mode_description.
   */
  public static final int material_clock_display_divider = 2131886376;

  public static final int material_clock_toggle_content_description = 2131886377;

  public static final int material_hour_selection = 2131886378;

  public static final int material_hour_suffix = 2131886379;

  public static final int material_minute_selection = 2131886380;

  public static final int material_minute_suffix = 2131886381;

  public static final int material_motion_easing_accelerated = 2131886382;

  public static final int material_motion_easing_decelerated = 2131886383;

  public static final int material_motion_easing_emphasized = 2131886384;

  public static final int material_motion_easing_linear = 2131886385;

  public static final int material_motion_easing_standard = 2131886386;

  public static final int material_slider_range_end = 2131886387;

  public static final int material_slider_range_start = 2131886388;

  public static final int material_timepicker_am = 2131886389;

  public static final int material_timepicker_clock_mode_description = 2131886390;

  public static final int material_timepicker_hour = 2131886391;

  public static final int material_timepicker_minute = 2131886392;

  public static final int material_timepicker_pm = 2131886393;

  public static final int material_timepicker_select_time = 2131886394;

  public static final int material_timepicker_text_input_mode_description = 2131886395;

  public static final int monthly_plan = 2131886399;

  public static final int monthly_subs = 2131886400;

  /**
   * Starts the longest consecutive run here, 35 fields from 2131886403 to 2131886437 at
   * mtrl_picker_toggle_to_year_selection, before native_body jumps to 2131886442.
   */
  public static final int mtrl_badge_numberless_content_description = 2131886403;

  public static final int mtrl_chip_close_icon_content_description = 2131886404;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131886405;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131886406;

  public static final int mtrl_picker_a11y_next_month = 2131886407;

  public static final int mtrl_picker_a11y_prev_month = 2131886408;

  public static final int mtrl_picker_announce_current_selection = 2131886409;

  public static final int mtrl_picker_cancel = 2131886410;

  public static final int mtrl_picker_confirm = 2131886411;

  public static final int mtrl_picker_date_header_selected = 2131886412;

  public static final int mtrl_picker_date_header_title = 2131886413;

  public static final int mtrl_picker_date_header_unselected = 2131886414;

  public static final int mtrl_picker_day_of_week_column_header = 2131886415;

  public static final int mtrl_picker_invalid_format = 2131886416;

  public static final int mtrl_picker_invalid_format_example = 2131886417;

  public static final int mtrl_picker_invalid_format_use = 2131886418;

  public static final int mtrl_picker_invalid_range = 2131886419;

  public static final int mtrl_picker_navigate_to_year_description = 2131886420;

  public static final int mtrl_picker_out_of_range = 2131886421;

  public static final int mtrl_picker_range_header_only_end_selected = 2131886422;

  public static final int mtrl_picker_range_header_only_start_selected = 2131886423;

  public static final int mtrl_picker_range_header_selected = 2131886424;

  public static final int mtrl_picker_range_header_title = 2131886425;

  public static final int mtrl_picker_range_header_unselected = 2131886426;

  public static final int mtrl_picker_save = 2131886427;

  public static final int mtrl_picker_text_input_date_hint = 2131886428;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131886429;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131886430;

  public static final int mtrl_picker_text_input_day_abbr = 2131886431;

  public static final int mtrl_picker_text_input_month_abbr = 2131886432;

  public static final int mtrl_picker_text_input_year_abbr = 2131886433;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886434;

  public static final int mtrl_picker_toggle_to_day_selection = 2131886435;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131886436;

  public static final int mtrl_picker_toggle_to_year_selection = 2131886437;

  public static final int native_body = 2131886442;

  public static final int native_headline = 2131886443;

  public static final int native_media_view = 2131886444;

  /**
   * no is a legal Java identifier, as are ok and the short names further down; only reserved words
   * would be rejected, so these names compile as ordinary fields.
   */
  public static final int no = 2131886450;

  public static final int no_Ads = 2131886451;

  public static final int no_internet = 2131886458;

  public static final int no_purchase_found = 2131886460;

  public static final int notifications_permission_confirm = 2131886470;

  public static final int notifications_permission_decline = 2131886471;

  public static final int notifications_permission_title = 2131886472;

  public static final int offline_notification_text = 2131886475;

  public static final int offline_notification_title = 2131886476;

  public static final int offline_opt_in_confirm = 2131886477;

  public static final int offline_opt_in_confirmation = 2131886478;

  public static final int offline_opt_in_decline = 2131886479;

  public static final int offline_opt_in_message = 2131886480;

  public static final int offline_opt_in_title = 2131886481;

  public static final int ok = 2131886483;

  public static final int one_time_purchase = 2131886484;

  public static final int onetime_sku = 2131886485;

  public static final int password_toggle_content_description = 2131886490;

  public static final int path_password_eye = 2131886491;

  public static final int path_password_eye_mask_strike_through = 2131886492;

  public static final int path_password_eye_mask_visible = 2131886493;

  public static final int path_password_strike_through = 2131886494;

  public static final int pre1_ = 2131886506;

  public static final int purchased = 2131886517;

  public static final int regular = 2131886520;

  public static final int remove_sticker_vid_msg = 2131886521;

  public static final int remove_watermark = 2131886522;

  public static final int remove_watermark_vid_msg = 2131886523;

  /**
   * restore_ and restore_purchase are distinct fields, 2131886526 and 2131886527, despite the
   * shared prefix.
   */
  public static final int restore_ = 2131886526;

  public static final int restore_purchase = 2131886527;

  public static final int restored_successfuly = 2131886528;

  public static final int rewarded_ad_unit_id = 2131886529;

  /**
   * s1 through s7 take the seven consecutive values 2131886534 to 2131886540, so within this group
   * only, sN equals s1 plus N minus 1.
   */
  public static final int s1 = 2131886534;

  public static final int s2 = 2131886535;

  public static final int s3 = 2131886536;

  public static final int s4 = 2131886537;

  public static final int s5 = 2131886538;

  public static final int s6 = 2131886539;

  public static final int s7 = 2131886540;

  public static final int save_premium = 2131886544;

  public static final int search_menu_title = 2131886550;

  public static final int service_disconnected = 2131886561;

  public static final int service_timeout = 2131886562;

  public static final int service_unavailable = 2131886563;

  public static final int start_now = 2131886582;

  public static final int status_bar_notification_info_overflow = 2131886583;

  public static final int text_month = 2131886595;

  public static final int text_year = 2131886597;

  public static final int then = 2131886600;

  public static final int try_free = 2131886607;

  public static final int try_free_for = 2131886608;

  public static final int try_free_trial = 2131886609;

  public static final int try_trial = 2131886611;

  public static final int txt_failedloading_ad = 2131886624;

  public static final int txt_failedloading_ad_des = 2131886625;

  public static final int txt_full_access = 2131886626;

  public static final int txt_information = 2131886628;

  public static final int txt_loading_ad = 2131886630;

  public static final int txt_loading_ad_des = 2131886631;

  public static final int txt_or = 2131886633;

  public static final int txt_pro_version = 2131886635;

  /**
   * txt_product1 through txt_product6 interleave with underscore-suffixed twins from txt_product3
   * on, giving ten consecutive values from 2131886636 to 2131886645; each name and its twin differ
   * by exactly one, with the plain name first.
   */
  public static final int txt_product1 = 2131886636;

  public static final int txt_product2 = 2131886637;

  public static final int txt_product3 = 2131886638;

  /**
   * txt_product3_ differs from txt_product3 only by the trailing underscore, and the two are
   * separate constants.
   */
  public static final int txt_product3_ = 2131886639;

  public static final int txt_product4 = 2131886640;

  public static final int txt_product4_ = 2131886641;

  public static final int txt_product5 = 2131886642;

  public static final int txt_product5_ = 2131886643;

  public static final int txt_product6 = 2131886644;

  public static final int txt_product6_ = 2131886645;

  public static final int txt_semi_des = 2131886646;

  /**
   * unknown_error at 2131886647 follows txt_semi_des at 2131886646 directly, and the next three
   * unlock names continue to 2131886650 before a gap up to useart at 2131886654.
   */
  public static final int unknown_error = 2131886647;

  public static final int unlock_background = 2131886648;

  public static final int unlock_background_shape = 2131886649;

  public static final int unlock_shapes = 2131886650;

  public static final int useart = 2131886654;

  public static final int user_canceled = 2131886655;

  public static final int watchnow = 2131886660;

  public static final int watermark_label_prefix = 2131886663;

  public static final int week = 2131886666;

  public static final int yearly_plan = 2131886667;

  /**
   * The last and largest value, 2131886668, stays below Integer.MAX_VALUE of 2147483647 by
   * 15596979, so every value here is positive and fits in int without overflow or sign change.
   */
  public static final int yearly_subs = 2131886668;
}
