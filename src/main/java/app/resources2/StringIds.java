/*
 * Maps names to integer string-resource identifiers, one public static final int per name, each
 * marked @StringRes so lint can flag an id passed where a string resource is not expected. The
 * class has no methods and no mutable state, so callers only read the fields through the class
 * name. Most fields get their value in the declaration and are therefore constants that javac
 * copies into every class that reads them. Six are blank finals that the static block at the end
 * fills in. Down the whole list the values rise strictly, with gaps and with no value used twice.
 */
package app.resources2;

import androidx.annotation.StringRes;

/**
 * Being abstract, the class cannot be created with new StringIds(), though a subclass could still
 * use the implicit constructor; the fields are reached only through the class name.
 */
public abstract class StringIds {
  @StringRes
  public static final int abc_action_bar_home_description = 0x7f120002;

  @StringRes
  public static final int abc_action_bar_up_description = 0x7f120003;

  @StringRes
  public static final int abc_action_menu_overflow_description = 0x7f120004;

  @StringRes
  public static final int abc_action_mode_done = 0x7f120005;

  @StringRes
  public static final int abc_activity_chooser_view_see_all = 0x7f120006;

  @StringRes
  public static final int abc_activitychooserview_choose_application = 0x7f120007;

  @StringRes
  public static final int abc_capital_off = 0x7f120008;

  @StringRes
  public static final int abc_capital_on = 0x7f120009;

  @StringRes
  public static final int abc_menu_alt_shortcut_label = 0x7f12000a;

  @StringRes
  public static final int abc_menu_ctrl_shortcut_label = 0x7f12000b;

  @StringRes
  public static final int abc_menu_delete_shortcut_label = 0x7f12000c;

  @StringRes
  public static final int abc_menu_enter_shortcut_label = 0x7f12000d;

  @StringRes
  public static final int abc_menu_function_shortcut_label = 0x7f12000e;

  @StringRes
  public static final int abc_menu_meta_shortcut_label = 0x7f12000f;

  @StringRes
  public static final int abc_menu_shift_shortcut_label = 0x7f120010;

  @StringRes
  public static final int abc_menu_space_shortcut_label = 0x7f120011;

  @StringRes
  public static final int abc_menu_sym_shortcut_label = 0x7f120012;

  @StringRes
  public static final int abc_prepend_shortcut_label = 0x7f120013;

  @StringRes
  public static final int abc_search_hint = 0x7f120014;

  @StringRes
  public static final int abc_searchview_description_clear = 0x7f120015;

  @StringRes
  public static final int abc_searchview_description_query = 0x7f120016;

  @StringRes
  public static final int abc_searchview_description_search = 0x7f120017;

  @StringRes
  public static final int abc_searchview_description_submit = 0x7f120018;

  @StringRes
  public static final int abc_searchview_description_voice = 0x7f120019;

  @StringRes
  public static final int abc_shareactionprovider_share_with = 0x7f12001a;

  @StringRes
  public static final int abc_shareactionprovider_share_with_application = 0x7f12001b;

  @StringRes
  public static final int abc_toolbar_collapse_description = 0x7f12001c;

  /**
   * The jump from 0x7f12001c on the field above to 0x7f12002e here leaves seventeen values, 0x1d
   * through 0x2d, with no field in this class, so neighbouring fields need not hold neighbouring
   * ids.
   */
  @StringRes
  public static final int androidx_startup = 0x7f12002e;

  @StringRes
  public static final int annual_plan = 0x7f12002f;

  @StringRes
  public static final int app_name = 0x7f120030;

  @StringRes
  public static final int appbar_scrolling_view_behavior = 0x7f120031;

  @StringRes
  public static final int approx = 0x7f120033;

  @StringRes
  public static final int billed = 0x7f120041;

  @StringRes
  public static final int billed_onetime = 0x7f120042;

  @StringRes
  public static final int billing_unavailable = 0x7f120043;

  @StringRes
  public static final int bottom_sheet_behavior = 0x7f120046;

  @StringRes
  public static final int bottomsheet_action_expand_halfway = 0x7f120047;

  @StringRes
  public static final int buy_now = 0x7f12004d;

  @StringRes
  public static final int camera = 0x7f12004f;

  @StringRes
  public static final int cancel = 0x7f120050;

  @StringRes
  public static final int character_counter_content_description = 0x7f120056;

  @StringRes
  public static final int character_counter_overflowed_content_description = 0x7f120057;

  @StringRes
  public static final int character_counter_pattern = 0x7f120058;

  @StringRes
  public static final int check_internet = 0x7f120059;

  @StringRes
  public static final int chip_text = 0x7f12005b;

  /**
   * This blank final has no initializer; the static block assigns it 0x7f12005d, which still keeps
   * the ascending order between chip_text at 0x7f12005b and choose_ratio at 0x7f120060. Since it
   * is not a constant variable, it cannot serve as a switch case label. Every read fetches it from
   * this class at runtime, first running the static initializer if it has not run yet.
   */
  @StringRes
  public static final int choose_background;

  @StringRes
  public static final int choose_ratio = 0x7f120060;

  @StringRes
  public static final int clear_text_end_icon_content_description = 0x7f120063;

  @StringRes
  public static final int color = 0x7f120065;

  /**
   * The fields whose names start with common_google_play_services_ take fifteen unbroken values,
   * 0x7f12006a through 0x7f120078, and the three common_ fields after them continue the run to
   * 0x7f12007b.
   */
  @StringRes
  public static final int common_google_play_services_enable_button = 0x7f12006a;

  @StringRes
  public static final int common_google_play_services_enable_text = 0x7f12006b;

  @StringRes
  public static final int common_google_play_services_enable_title = 0x7f12006c;

  @StringRes
  public static final int common_google_play_services_install_button = 0x7f12006d;

  @StringRes
  public static final int common_google_play_services_install_text = 0x7f12006e;

  @StringRes
  public static final int common_google_play_services_install_title = 0x7f12006f;

  @StringRes
  public static final int common_google_play_services_notification_channel_name = 0x7f120070;

  @StringRes
  public static final int common_google_play_services_notification_ticker = 0x7f120071;

  @StringRes
  public static final int common_google_play_services_unknown_issue = 0x7f120072;

  @StringRes
  public static final int common_google_play_services_unsupported_text = 0x7f120073;

  @StringRes
  public static final int common_google_play_services_update_button = 0x7f120074;

  @StringRes
  public static final int common_google_play_services_update_text = 0x7f120075;

  @StringRes
  public static final int common_google_play_services_update_title = 0x7f120076;

  @StringRes
  public static final int common_google_play_services_updating_text = 0x7f120077;

  @StringRes
  public static final int common_google_play_services_wear_update_text = 0x7f120078;

  @StringRes
  public static final int common_open_on_phone = 0x7f120079;

  @StringRes
  public static final int common_signin_button_text = 0x7f12007a;

  @StringRes
  public static final int common_signin_button_text_long = 0x7f12007b;

  @StringRes
  public static final int copy_toast_msg = 0x7f12007f;

  @StringRes
  public static final int crop = 0x7f120085;

  @StringRes
  public static final int custom = 0x7f120088;

  @StringRes
  public static final int day = 0x7f12008c;

  @StringRes
  public static final int days = 0x7f12008d;

  /**
   * The trailing underscore is part of des1_, des2_ and des3_, which hold the consecutive ids
   * 0x7f120097 to 0x7f120099, so a reference without the underscore does not compile.
   */
  @StringRes
  public static final int des1_ = 0x7f120097;

  @StringRes
  public static final int des2_ = 0x7f120098;

  @StringRes
  public static final int des3_ = 0x7f120099;

  @StringRes
  public static final int dev_error = 0x7f12009c;

  @StringRes
  public static final int done = 0x7f12009f;

  @StringRes
  public static final int end = 0x7f1200ac;

  @StringRes
  public static final int error = 0x7f1200b2;

  @StringRes
  public static final int error_icon_content_description = 0x7f1200b5;

  /**
   * After 0x7f1200b5 on the field above, this field resumes at 0x7f1200ed, skipping fifty-five
   * values, the widest gap in the list.
   */
  @StringRes
  public static final int exposed_dropdown_menu_content_description = 0x7f1200ed;

  @StringRes
  public static final int fab_transformation_scrim_behavior = 0x7f1200ee;

  @StringRes
  public static final int fab_transformation_sheet_behavior = 0x7f1200ef;

  @StringRes
  public static final int fallback_menu_item_copy_link = 0x7f1200f0;

  @StringRes
  public static final int fallback_menu_item_open_in_browser = 0x7f1200f1;

  @StringRes
  public static final int fallback_menu_item_share_link = 0x7f1200f2;

  @StringRes
  public static final int feature_not_supported = 0x7f1200f5;

  @StringRes
  public static final int for_first = 0x7f1200fd;

  @StringRes
  public static final int gallery = 0x7f120100;

  @StringRes
  public static final int gradient = 0x7f120108;

  @StringRes
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f12010e;

  @StringRes
  public static final int icon_content_description = 0x7f120110;

  @StringRes
  public static final int inapp = 0x7f120113;

  @StringRes
  public static final int intro_offer = 0x7f120114;

  @StringRes
  public static final int item_already_owned = 0x7f120115;

  @StringRes
  public static final int item_not_owned = 0x7f120116;

  @StringRes
  public static final int item_view_role_description = 0x7f120117;

  /**
   * This field and lifetime_access below differ only in letter case. Java names are
   * case-sensitive, so they are two separate fields with the distinct ids 0x7f120119 and
   * 0x7f12011a, and using the wrong spelling still compiles but yields the other id.
   */
  @StringRes
  public static final int lifeTime_access = 0x7f120119;

  @StringRes
  public static final int lifetime_access = 0x7f12011a;

  /**
   * The twenty material_ fields from here hold the unbroken run 0x7f120128 through 0x7f12013b.
   * Thirteen values are skipped after lifetime_access at 0x7f12011a.
   */
  @StringRes
  public static final int material_clock_display_divider = 0x7f120128;

  @StringRes
  public static final int material_clock_toggle_content_description = 0x7f120129;

  @StringRes
  public static final int material_hour_selection = 0x7f12012a;

  @StringRes
  public static final int material_hour_suffix = 0x7f12012b;

  @StringRes
  public static final int material_minute_selection = 0x7f12012c;

  @StringRes
  public static final int material_minute_suffix = 0x7f12012d;

  @StringRes
  public static final int material_motion_easing_accelerated = 0x7f12012e;

  @StringRes
  public static final int material_motion_easing_decelerated = 0x7f12012f;

  @StringRes
  public static final int material_motion_easing_emphasized = 0x7f120130;

  @StringRes
  public static final int material_motion_easing_linear = 0x7f120131;

  @StringRes
  public static final int material_motion_easing_standard = 0x7f120132;

  @StringRes
  public static final int material_slider_range_end = 0x7f120133;

  @StringRes
  public static final int material_slider_range_start = 0x7f120134;

  @StringRes
  public static final int material_timepicker_am = 0x7f120135;

  @StringRes
  public static final int material_timepicker_clock_mode_description = 0x7f120136;

  @StringRes
  public static final int material_timepicker_hour = 0x7f120137;

  @StringRes
  public static final int material_timepicker_minute = 0x7f120138;

  @StringRes
  public static final int material_timepicker_pm = 0x7f120139;

  @StringRes
  public static final int material_timepicker_select_time = 0x7f12013a;

  @StringRes
  public static final int material_timepicker_text_input_mode_description = 0x7f12013b;

  @StringRes
  public static final int monthly_plan = 0x7f12013f;

  /**
   * This is a blank final that the static block sets to 0x7f120140, one above monthly_plan at
   * 0x7f12013f. Reads of it therefore happen at runtime rather than being inlined.
   */
  @StringRes
  public static final int monthly_subs;

  /**
   * The thirty-five mtrl_ fields from here through mtrl_picker_toggle_to_year_selection hold
   * 0x7f120143 to 0x7f120165 with no gap.
   */
  @StringRes
  public static final int mtrl_badge_numberless_content_description = 0x7f120143;

  @StringRes
  public static final int mtrl_chip_close_icon_content_description = 0x7f120144;

  @StringRes
  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120145;

  @StringRes
  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120146;

  @StringRes
  public static final int mtrl_picker_a11y_next_month = 0x7f120147;

  @StringRes
  public static final int mtrl_picker_a11y_prev_month = 0x7f120148;

  @StringRes
  public static final int mtrl_picker_announce_current_selection = 0x7f120149;

  @StringRes
  public static final int mtrl_picker_cancel = 0x7f12014a;

  @StringRes
  public static final int mtrl_picker_confirm = 0x7f12014b;

  @StringRes
  public static final int mtrl_picker_date_header_selected = 0x7f12014c;

  @StringRes
  public static final int mtrl_picker_date_header_title = 0x7f12014d;

  @StringRes
  public static final int mtrl_picker_date_header_unselected = 0x7f12014e;

  @StringRes
  public static final int mtrl_picker_day_of_week_column_header = 0x7f12014f;

  @StringRes
  public static final int mtrl_picker_invalid_format = 0x7f120150;

  @StringRes
  public static final int mtrl_picker_invalid_format_example = 0x7f120151;

  @StringRes
  public static final int mtrl_picker_invalid_format_use = 0x7f120152;

  @StringRes
  public static final int mtrl_picker_invalid_range = 0x7f120153;

  @StringRes
  public static final int mtrl_picker_navigate_to_year_description = 0x7f120154;

  @StringRes
  public static final int mtrl_picker_out_of_range = 0x7f120155;

  @StringRes
  public static final int mtrl_picker_range_header_only_end_selected = 0x7f120156;

  @StringRes
  public static final int mtrl_picker_range_header_only_start_selected = 0x7f120157;

  @StringRes
  public static final int mtrl_picker_range_header_selected = 0x7f120158;

  @StringRes
  public static final int mtrl_picker_range_header_title = 0x7f120159;

  @StringRes
  public static final int mtrl_picker_range_header_unselected = 0x7f12015a;

  @StringRes
  public static final int mtrl_picker_save = 0x7f12015b;

  @StringRes
  public static final int mtrl_picker_text_input_date_hint = 0x7f12015c;

  @StringRes
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12015d;

  @StringRes
  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12015e;

  @StringRes
  public static final int mtrl_picker_text_input_day_abbr = 0x7f12015f;

  @StringRes
  public static final int mtrl_picker_text_input_month_abbr = 0x7f120160;

  @StringRes
  public static final int mtrl_picker_text_input_year_abbr = 0x7f120161;

  @StringRes
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120162;

  @StringRes
  public static final int mtrl_picker_toggle_to_day_selection = 0x7f120163;

  @StringRes
  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120164;

  @StringRes
  public static final int mtrl_picker_toggle_to_year_selection = 0x7f120165;

  @StringRes
  public static final int native_body = 0x7f12016a;

  @StringRes
  public static final int native_headline = 0x7f12016b;

  @StringRes
  public static final int native_media_view = 0x7f12016c;

  @StringRes
  public static final int no = 0x7f120172;

  @StringRes
  public static final int no_Ads = 0x7f120173;

  @StringRes
  public static final int no_internet = 0x7f12017a;

  @StringRes
  public static final int no_purchase_found = 0x7f12017c;

  @StringRes
  public static final int notifications_permission_confirm = 0x7f120186;

  @StringRes
  public static final int notifications_permission_decline = 0x7f120187;

  @StringRes
  public static final int notifications_permission_title = 0x7f120188;

  @StringRes
  public static final int offline_notification_text = 0x7f12018b;

  @StringRes
  public static final int offline_notification_title = 0x7f12018c;

  @StringRes
  public static final int offline_opt_in_confirm = 0x7f12018d;

  @StringRes
  public static final int offline_opt_in_confirmation = 0x7f12018e;

  @StringRes
  public static final int offline_opt_in_decline = 0x7f12018f;

  @StringRes
  public static final int offline_opt_in_message = 0x7f120190;

  @StringRes
  public static final int offline_opt_in_title = 0x7f120191;

  @StringRes
  public static final int ok = 0x7f120193;

  @StringRes
  public static final int one_time_purchase = 0x7f120194;

  /**
   * The static block assigns this blank final 0x7f120195, directly after one_time_purchase at
   * 0x7f120194, so two fields with close names hold adjacent but distinct ids.
   */
  @StringRes
  public static final int onetime_sku;

  @StringRes
  public static final int password_toggle_content_description = 0x7f12019a;

  @StringRes
  public static final int path_password_eye = 0x7f12019b;

  @StringRes
  public static final int path_password_eye_mask_strike_through = 0x7f12019c;

  @StringRes
  public static final int path_password_eye_mask_visible = 0x7f12019d;

  @StringRes
  public static final int path_password_strike_through = 0x7f12019e;

  @StringRes
  public static final int please_wait_ = 0x7f1201a5;

  @StringRes
  public static final int pre1_ = 0x7f1201aa;

  @StringRes
  public static final int purchased = 0x7f1201b5;

  @StringRes
  public static final int ratio = 0x7f1201b6;

  @StringRes
  public static final int regular = 0x7f1201b8;

  @StringRes
  public static final int remove_sticker_vid_msg = 0x7f1201b9;

  @StringRes
  public static final int remove_watermark = 0x7f1201ba;

  @StringRes
  public static final int remove_watermark_vid_msg = 0x7f1201bb;

  @StringRes
  public static final int restore_ = 0x7f1201be;

  @StringRes
  public static final int restore_purchase = 0x7f1201bf;

  @StringRes
  public static final int restored_successfuly = 0x7f1201c0;

  @StringRes
  public static final int rewarded_ad_unit_id = 0x7f1201c1;

  /**
   * The seven fields s1 through s7 take the consecutive ids 0x7f1201c6 to 0x7f1201cc in
   * declaration order.
   */
  @StringRes
  public static final int s1 = 0x7f1201c6;

  @StringRes
  public static final int s2 = 0x7f1201c7;

  @StringRes
  public static final int s3 = 0x7f1201c8;

  @StringRes
  public static final int s4 = 0x7f1201c9;

  @StringRes
  public static final int s5 = 0x7f1201ca;

  @StringRes
  public static final int s6 = 0x7f1201cb;

  @StringRes
  public static final int s7 = 0x7f1201cc;

  @StringRes
  public static final int save_premium = 0x7f1201d0;

  @StringRes
  public static final int search_menu_title = 0x7f1201d6;

  /**
   * The capital P is part of the name as declared. This blank final receives 0x7f1201da from the
   * static block, which falls between search_menu_title at 0x7f1201d6 and service_disconnected at
   * 0x7f1201e1.
   */
  @StringRes
  public static final int select_Picture;

  @StringRes
  public static final int service_disconnected = 0x7f1201e1;

  @StringRes
  public static final int service_timeout = 0x7f1201e2;

  @StringRes
  public static final int service_unavailable = 0x7f1201e3;

  /**
   * The static block gives this blank final 0x7f1201f1, which sits between service_unavailable at
   * 0x7f1201e3 and square at 0x7f1201f3.
   */
  @StringRes
  public static final int something_wrong;

  @StringRes
  public static final int square = 0x7f1201f3;

  @StringRes
  public static final int start = 0x7f1201f5;

  @StringRes
  public static final int start_now = 0x7f1201f6;

  @StringRes
  public static final int status_bar_notification_info_overflow = 0x7f1201f7;

  @StringRes
  public static final int text_month = 0x7f120203;

  @StringRes
  public static final int text_year = 0x7f120205;

  @StringRes
  public static final int then = 0x7f120208;

  @StringRes
  public static final int try_free = 0x7f12020f;

  @StringRes
  public static final int try_free_for = 0x7f120210;

  @StringRes
  public static final int try_free_trial = 0x7f120211;

  @StringRes
  public static final int try_trial = 0x7f120213;

  @StringRes
  public static final int txt_failedloading_ad = 0x7f120220;

  @StringRes
  public static final int txt_failedloading_ad_des = 0x7f120221;

  @StringRes
  public static final int txt_full_access = 0x7f120222;

  @StringRes
  public static final int txt_information = 0x7f120224;

  @StringRes
  public static final int txt_loading_ad = 0x7f120226;

  @StringRes
  public static final int txt_loading_ad_des = 0x7f120227;

  @StringRes
  public static final int txt_or = 0x7f120229;

  @StringRes
  public static final int txt_pro_version = 0x7f12022b;

  @StringRes
  public static final int txt_product1 = 0x7f12022c;

  @StringRes
  public static final int txt_product2 = 0x7f12022d;

  @StringRes
  public static final int txt_product3 = 0x7f12022e;

  /**
   * From here on, each txt_productN_ field differs from txt_productN above only by its trailing
   * underscore, and each takes the next id. For example, txt_product3 is 0x7f12022e and
   * txt_product3_ is 0x7f12022f.
   */
  @StringRes
  public static final int txt_product3_ = 0x7f12022f;

  @StringRes
  public static final int txt_product4 = 0x7f120230;

  @StringRes
  public static final int txt_product4_ = 0x7f120231;

  @StringRes
  public static final int txt_product5 = 0x7f120232;

  @StringRes
  public static final int txt_product5_ = 0x7f120233;

  @StringRes
  public static final int txt_product6 = 0x7f120234;

  @StringRes
  public static final int txt_product6_ = 0x7f120235;

  @StringRes
  public static final int txt_semi_des = 0x7f120236;

  @StringRes
  public static final int unknown_error = 0x7f120237;

  @StringRes
  public static final int unlock_background = 0x7f120238;

  @StringRes
  public static final int unlock_background_shape = 0x7f120239;

  @StringRes
  public static final int unlock_shapes = 0x7f12023a;

  @StringRes
  public static final int useart = 0x7f12023e;

  @StringRes
  public static final int user_canceled = 0x7f12023f;

  @StringRes
  public static final int view_all = 0x7f120243;

  @StringRes
  public static final int watchnow = 0x7f120244;

  @StringRes
  public static final int watermark_label_prefix = 0x7f120247;

  @StringRes
  public static final int week = 0x7f12024a;

  @StringRes
  public static final int yearly_plan = 0x7f12024b;

  /**
   * As the last field, this blank final gets the highest value in the class, 0x7f12024c, from the
   * static block.
   */
  @StringRes
  public static final int yearly_subs;

  // These ids are assigned at class initialization, so they are not compile-time constants.
  static {
    // The compiler requires each of the six blank finals to be assigned exactly once here. Leaving
    // one unassigned or assigning it a second time is a compile error. None of these assignments
    // reads another field, so their order among themselves does not change any result.
    choose_background = 0x7f12005d;
    monthly_subs = 0x7f120140;
    onetime_sku = 0x7f120195;
    select_Picture = 0x7f1201da;
    something_wrong = 0x7f1201f1;
    // 0x7f12024c is one above yearly_plan's 0x7f12024b, so the values assigned here keep the same
    // ascending order as the declarations.
    yearly_subs = 0x7f12024c;
  }
}
