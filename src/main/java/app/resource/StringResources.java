/*
 * Assigns a fixed int value to each name in a flat list of public static final int fields, with no
 * methods. Most fields get an inline constant and are copied into callers at compile time.
 * processing, select_another and something_wrong are blank finals assigned in one static
 * initializer and are read from this class at run time. Values increase in declaration order with
 * gaps, so code cannot get one value from another by arithmetic.
 */
package app.resource;

/**
 * Abstract with only static fields, so it is never instantiated directly and is used through names
 * such as StringResources.restore.
 */
public abstract class StringResources {

    /**
     * Inline compile-time constant, so a caller compiled against 0x7f120002 keeps that number
     * until it is rebuilt, even if the value here changes.
     */
    public static final int abc_action_bar_home_description = 0x7f120002;

    public static final int abc_action_bar_up_description = 0x7f120003;

    public static final int abc_action_menu_overflow_description = 0x7f120004;

    public static final int abc_action_mode_done = 0x7f120005;

    public static final int abc_activity_chooser_view_see_all = 0x7f120006;

    public static final int abc_activitychooserview_choose_application = 0x7f120007;

    public static final int abc_capital_off = 0x7f120008;

    public static final int abc_capital_on = 0x7f120009;

    public static final int abc_menu_alt_shortcut_label = 0x7f12000a;

    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000b;

    public static final int abc_menu_delete_shortcut_label = 0x7f12000c;

    public static final int abc_menu_enter_shortcut_label = 0x7f12000d;

    public static final int abc_menu_function_shortcut_label = 0x7f12000e;

    public static final int abc_menu_meta_shortcut_label = 0x7f12000f;

    public static final int abc_menu_shift_shortcut_label = 0x7f120010;

    public static final int abc_menu_space_shortcut_label = 0x7f120011;

    public static final int abc_menu_sym_shortcut_label = 0x7f120012;

    public static final int abc_prepend_shortcut_label = 0x7f120013;

    public static final int abc_search_hint = 0x7f120014;

    public static final int abc_searchview_description_clear = 0x7f120015;

    public static final int abc_searchview_description_query = 0x7f120016;

    public static final int abc_searchview_description_search = 0x7f120017;

    public static final int abc_searchview_description_submit = 0x7f120018;

    public static final int abc_searchview_description_voice = 0x7f120019;

    public static final int abc_shareactionprovider_share_with = 0x7f12001a;

    public static final int abc_shareactionprovider_share_with_application = 0x7f12001b;

    public static final int abc_toolbar_collapse_description = 0x7f12001c;

    /**
     * 0x7f12002d is 17 above abc_toolbar_collapse_description's 0x7f12001c, with no field for the
     * values between.
     */
    public static final int android_animations_lib_name = 0x7f12002d;

    public static final int appbar_scrolling_view_behavior = 0x7f120031;

    public static final int bottom_sheet_behavior = 0x7f120046;

    public static final int bottomsheet_action_expand_halfway = 0x7f120047;

    public static final int change_color = 0x7f120054;

    public static final int character_counter_content_description = 0x7f120056;

    public static final int character_counter_overflowed_content_description = 0x7f120057;

    public static final int character_counter_pattern = 0x7f120058;

    public static final int chip_text = 0x7f12005b;

    public static final int clear_text_end_icon_content_description = 0x7f120063;

    /**
     * erase at 0x7f1200b1 is 78 above the previous field's 0x7f120063.
     */
    public static final int erase = 0x7f1200b1;

    public static final int error_icon_content_description = 0x7f1200b5;

    public static final int exposed_dropdown_menu_content_description = 0x7f1200ed;

    public static final int fab_transformation_scrim_behavior = 0x7f1200ee;

    public static final int fab_transformation_sheet_behavior = 0x7f1200ef;

    public static final int hide_bottom_view_on_scroll_behavior = 0x7f12010e;

    public static final int icon_content_description = 0x7f120110;

    public static final int item_view_role_description = 0x7f120117;

    public static final int material_clock_display_divider = 0x7f120128;

    public static final int material_clock_toggle_content_description = 0x7f120129;

    public static final int material_hour_selection = 0x7f12012a;

    public static final int material_hour_suffix = 0x7f12012b;

    public static final int material_minute_selection = 0x7f12012c;

    public static final int material_minute_suffix = 0x7f12012d;

    public static final int material_motion_easing_accelerated = 0x7f12012e;

    public static final int material_motion_easing_decelerated = 0x7f12012f;

    public static final int material_motion_easing_emphasized = 0x7f120130;

    public static final int material_motion_easing_linear = 0x7f120131;

    public static final int material_motion_easing_standard = 0x7f120132;

    public static final int material_slider_range_end = 0x7f120133;

    public static final int material_slider_range_start = 0x7f120134;

    public static final int material_timepicker_am = 0x7f120135;

    public static final int material_timepicker_clock_mode_description = 0x7f120136;

    public static final int material_timepicker_hour = 0x7f120137;

    public static final int material_timepicker_minute = 0x7f120138;

    public static final int material_timepicker_pm = 0x7f120139;

    public static final int material_timepicker_select_time = 0x7f12013a;

    public static final int material_timepicker_text_input_mode_description = 0x7f12013b;

    public static final int mtrl_badge_numberless_content_description = 0x7f120143;

    public static final int mtrl_chip_close_icon_content_description = 0x7f120144;

    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f120145;

    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f120146;

    public static final int mtrl_picker_a11y_next_month = 0x7f120147;

    public static final int mtrl_picker_a11y_prev_month = 0x7f120148;

    public static final int mtrl_picker_announce_current_selection = 0x7f120149;

    public static final int mtrl_picker_cancel = 0x7f12014a;

    public static final int mtrl_picker_confirm = 0x7f12014b;

    public static final int mtrl_picker_date_header_selected = 0x7f12014c;

    public static final int mtrl_picker_date_header_title = 0x7f12014d;

    public static final int mtrl_picker_date_header_unselected = 0x7f12014e;

    public static final int mtrl_picker_day_of_week_column_header = 0x7f12014f;

    public static final int mtrl_picker_invalid_format = 0x7f120150;

    public static final int mtrl_picker_invalid_format_example = 0x7f120151;

    public static final int mtrl_picker_invalid_format_use = 0x7f120152;

    public static final int mtrl_picker_invalid_range = 0x7f120153;

    public static final int mtrl_picker_navigate_to_year_description = 0x7f120154;

    public static final int mtrl_picker_out_of_range = 0x7f120155;

    public static final int mtrl_picker_range_header_only_end_selected = 0x7f120156;

    public static final int mtrl_picker_range_header_only_start_selected = 0x7f120157;

    public static final int mtrl_picker_range_header_selected = 0x7f120158;

    public static final int mtrl_picker_range_header_title = 0x7f120159;

    public static final int mtrl_picker_range_header_unselected = 0x7f12015a;

    public static final int mtrl_picker_save = 0x7f12015b;

    public static final int mtrl_picker_text_input_date_hint = 0x7f12015c;

    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f12015d;

    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f12015e;

    public static final int mtrl_picker_text_input_day_abbr = 0x7f12015f;

    public static final int mtrl_picker_text_input_month_abbr = 0x7f120160;

    public static final int mtrl_picker_text_input_year_abbr = 0x7f120161;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f120162;

    public static final int mtrl_picker_toggle_to_day_selection = 0x7f120163;

    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f120164;

    public static final int mtrl_picker_toggle_to_year_selection = 0x7f120165;

    public static final int offset = 0x7f120192;

    public static final int opacity = 0x7f120196;

    public static final int password_toggle_content_description = 0x7f12019a;

    public static final int path_password_eye = 0x7f12019b;

    public static final int path_password_eye_mask_strike_through = 0x7f12019c;

    public static final int path_password_eye_mask_visible = 0x7f12019d;

    public static final int path_password_strike_through = 0x7f12019e;

    public static final int preview_image = 0x7f1201ac;

    /**
     * Blank final, not a compile-time constant. The static block below assigns it 0x7f1201b0,
     * which lies between preview_image's 0x7f1201ac and restore's 0x7f1201bd, so value order still
     * matches declaration order. It cannot serve as a switch case label.
     */
    public static final int processing;

    /**
     * Inline constant placed between two blank finals, so the static block has no effect on it and
     * callers still copy 0x7f1201bd at compile time.
     */
    public static final int restore = 0x7f1201bd;

    public static final int search_menu_title = 0x7f1201d6;

    /**
     * Assigned 0x7f1201db in the static block, five above search_menu_title's 0x7f1201d6.
     */
    public static final int select_another;

    static {
        // The block assigns each of the three blank finals exactly once. something_wrong is
        // written here before its declaration further down, which Java allows because the block
        // only assigns its simple name and never reads it.
        processing = 0x7f1201b0;
        select_another = 0x7f1201db;
        something_wrong = 0x7f1201f1;

    }

    /**
     * Declared between the block and something_wrong. Its inline value 0x7f1201ee is three below
     * something_wrong's 0x7f1201f1, so the upward order holds across the block.
     */
    public static final int size = 0x7f1201ee;

    /**
     * Blank final set to 0x7f1201f1 in the block above. Because callers read it from this class
     * instead of copying it, a changed value reaches them without recompiling them, unlike the
     * inline fields.
     */
    public static final int something_wrong;

    /**
     * Last and highest value in the class, 0x7f1201f7.
     */
    public static final int status_bar_notification_info_overflow = 0x7f1201f7;

}
