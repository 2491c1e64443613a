/*
 * Declares the largest of the three constant tables: public static final int fields whose values
 * rise strictly from 2131230727 to 2131231452 down the file. The names follow character-code
 * order, and the values ascend with them. As compile-time constants the values are inlined by
 * javac into every reading class, so a changed number reaches readers only after they are
 * recompiled. The range lies above AnimRes and below MipmapRes, so an int from this class never
 * equals one from those. Families with numeric suffixes are ordered by their digits as characters,
 * not as numbers, so a value cannot be computed from its suffix.
 */
package app.res;

/**
 * Abstract and holding only constants, so it cannot be instantiated with new. If this class and
 * MipmapRes are both static-imported on demand, the name ic_cross1, declared in both with
 * different values, is ambiguous when used unqualified and must be written with its class name.
 */
public abstract class DrawableRes {
    /**
     * _banner is a legal identifier because Java names may begin with an underscore; it comes
     * first because '_' has a lower character code than any lowercase letter.
     */
    public static final int _banner = 2131230727;

    /**
     * The abc_ fields take every value from 2131230728 to 2131230806, seventy-nine fields for
     * seventy-nine numbers, in name order.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;

    public static final int abc_action_bar_item_background_material = 2131230729;

    public static final int abc_btn_borderless_material = 2131230730;

    public static final int abc_btn_check_material = 2131230731;

    public static final int abc_btn_check_material_anim = 2131230732;

    /**
     * abc_btn_check_to_on_mtrl_000 and abc_btn_check_to_on_mtrl_015 are 2131230733 and 2131230734;
     * the suffixes differ by fifteen but the values by one, so the digits give no offset.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;

    public static final int abc_btn_colored_material = 2131230735;

    public static final int abc_btn_default_mtrl_shape = 2131230736;

    public static final int abc_btn_radio_material = 2131230737;

    public static final int abc_btn_radio_material_anim = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;

    /**
     * abc_btn_switch_to_on_mtrl_00001 and abc_btn_switch_to_on_mtrl_00012 are likewise neighbours,
     * 2131230741 and 2131230742.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;

    public static final int abc_cab_background_internal_bg = 2131230743;

    public static final int abc_cab_background_top_material = 2131230744;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;

    public static final int abc_control_background_material = 2131230746;

    public static final int abc_dialog_material_background = 2131230747;

    public static final int abc_edit_text_material = 2131230748;

    public static final int abc_ic_ab_back_material = 2131230749;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;

    public static final int abc_ic_clear_material = 2131230751;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;

    public static final int abc_ic_go_search_api_material = 2131230753;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;

    public static final int abc_ic_menu_overflow_material = 2131230756;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;

    public static final int abc_ic_search_api_material = 2131230760;

    public static final int abc_ic_voice_search_api_material = 2131230761;

    public static final int abc_item_background_holo_dark = 2131230762;

    public static final int abc_item_background_holo_light = 2131230763;

    public static final int abc_list_divider_material = 2131230764;

    public static final int abc_list_divider_mtrl_alpha = 2131230765;

    public static final int abc_list_focused_holo = 2131230766;

    public static final int abc_list_longpressed_holo = 2131230767;

    public static final int abc_list_pressed_holo_dark = 2131230768;

    public static final int abc_list_pressed_holo_light = 2131230769;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;

    public static final int abc_list_selector_background_transition_holo_light = 2131230771;

    public static final int abc_list_selector_disabled_holo_dark = 2131230772;

    public static final int abc_list_selector_disabled_holo_light = 2131230773;

    public static final int abc_list_selector_holo_dark = 2131230774;

    public static final int abc_list_selector_holo_light = 2131230775;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;

    public static final int abc_popup_background_mtrl_mult = 2131230777;

    public static final int abc_ratingbar_indicator_material = 2131230778;

    public static final int abc_ratingbar_material = 2131230779;

    public static final int abc_ratingbar_small_material = 2131230780;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;

    public static final int abc_seekbar_thumb_material = 2131230786;

    public static final int abc_seekbar_tick_mark_material = 2131230787;

    public static final int abc_seekbar_track_material = 2131230788;

    public static final int abc_spinner_mtrl_am_alpha = 2131230789;

    public static final int abc_spinner_textfield_background_material = 2131230790;

    public static final int abc_star_black_48dp = 2131230791;

    public static final int abc_star_half_black_48dp = 2131230792;

    public static final int abc_switch_thumb_material = 2131230793;

    public static final int abc_switch_track_mtrl_alpha = 2131230794;

    public static final int abc_tab_indicator_material = 2131230795;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;

    public static final int abc_text_cursor_material = 2131230797;

    public static final int abc_text_select_handle_left_mtrl = 2131230798;

    public static final int abc_text_select_handle_middle_mtrl = 2131230799;

    public static final int abc_text_select_handle_right_mtrl = 2131230800;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;

    public static final int abc_textfield_default_mtrl_alpha = 2131230802;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;

    public static final int abc_textfield_search_material = 2131230805;

    public static final int abc_vector_test = 2131230806;

    /**
     * abstract1 is legal although abstract is a reserved word, because the trailing digit makes it
     * a different identifier. The series abstract1, abstract10, abstract2 … abstract9 holds
     * 2131230807 to 2131230816, so abstract10 is abstract1 plus one, while abstractN for N from 2
     * to 9 is abstract1 plus N, for example abstract9 = 2131230807 + 9 = 2131230816.
     */
    public static final int abstract1 = 2131230807;

    public static final int abstract10 = 2131230808;

    public static final int abstract2 = 2131230809;

    public static final int abstract3 = 2131230810;

    public static final int abstract4 = 2131230811;

    public static final int abstract5 = 2131230812;

    public static final int abstract6 = 2131230813;

    public static final int abstract7 = 2131230814;

    public static final int abstract8 = 2131230815;

    public static final int abstract9 = 2131230816;

    public static final int admob_close_button_black_circle_white_cross = 2131230818;

    public static final int admob_close_button_white_circle_black_cross = 2131230819;

    /**
     * The seven ambilwarna_ fields are consecutive, from 2131230820 to 2131230826.
     */
    public static final int ambilwarna_alphacheckered = 2131230820;

    public static final int ambilwarna_alphacheckered_tiled = 2131230821;

    public static final int ambilwarna_arrow_down = 2131230822;

    public static final int ambilwarna_arrow_right = 2131230823;

    public static final int ambilwarna_cursor = 2131230824;

    public static final int ambilwarna_hue = 2131230825;

    public static final int ambilwarna_target = 2131230826;

    public static final int arrow_back = 2131230829;

    public static final int avd_hide_password = 2131230830;

    public static final int avd_show_password = 2131230831;

    public static final int back = 2131230832;

    public static final int border_bottom_layout = 2131230838;

    public static final int box_strip = 2131230846;

    /**
     * The four btn_checkbox_ values are 2131230848 to 2131230851, and the four btn_radio_ values
     * 2131230853 to 2131230856.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230848;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230849;

    public static final int btn_checkbox_unchecked_mtrl = 2131230850;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230851;

    public static final int btn_radio_off_mtrl = 2131230853;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230854;

    public static final int btn_radio_on_mtrl = 2131230855;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230856;

    public static final int bullet = 2131230857;

    public static final int cancel = 2131230866;

    /**
     * Seven christmas fields, with suffixes 1, 10, 2, 3, 4, 6 and 8, hold 2131230867 to 2131230873
     * in that order. So christmas6 is christmas4 plus one, and christmas8 is christmas1 plus six,
     * not plus seven.
     */
    public static final int christmas1 = 2131230867;

    public static final int christmas10 = 2131230868;

    public static final int christmas2 = 2131230869;

    public static final int christmas3 = 2131230870;

    public static final int christmas4 = 2131230871;

    public static final int christmas6 = 2131230872;

    public static final int christmas8 = 2131230873;

    public static final int circle_background2 = 2131230877;

    public static final int color_cicle = 2131230879;

    public static final int color_cicle_stroke = 2131230880;

    public static final int color_picker = 2131230882;

    public static final int color_pro_matisse = 2131230883;

    /**
     * color_rect_stroke_light (2131230886) sorts before color_rectangle (2131230887) because '_'
     * has a lower character code than 'a'.
     */
    public static final int color_rect_stroke = 2131230884;

    public static final int color_rect_stroke_light = 2131230886;

    public static final int color_rectangle = 2131230887;

    public static final int color_rectangle_stroke = 2131230888;

    public static final int common_full_open_on_phone = 2131230889;

    /**
     * The eighteen common_google_signin_btn_ fields fill 2131230890 to 2131230907 without a gap,
     * the nine icon_ entries before the nine text_ entries.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230890;

    public static final int common_google_signin_btn_icon_dark_focused = 2131230891;

    public static final int common_google_signin_btn_icon_dark_normal = 2131230892;

    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230893;

    public static final int common_google_signin_btn_icon_disabled = 2131230894;

    public static final int common_google_signin_btn_icon_light = 2131230895;

    public static final int common_google_signin_btn_icon_light_focused = 2131230896;

    public static final int common_google_signin_btn_icon_light_normal = 2131230897;

    public static final int common_google_signin_btn_icon_light_normal_background = 2131230898;

    public static final int common_google_signin_btn_text_dark = 2131230899;

    public static final int common_google_signin_btn_text_dark_focused = 2131230900;

    public static final int common_google_signin_btn_text_dark_normal = 2131230901;

    public static final int common_google_signin_btn_text_dark_normal_background = 2131230902;

    public static final int common_google_signin_btn_text_disabled = 2131230903;

    public static final int common_google_signin_btn_text_light = 2131230904;

    public static final int common_google_signin_btn_text_light_focused = 2131230905;

    public static final int common_google_signin_btn_text_light_normal = 2131230906;

    public static final int common_google_signin_btn_text_light_normal_background = 2131230907;

    public static final int cross_gallery = 2131230910;

    public static final int customborder1 = 2131230912;

    public static final int customborder2 = 2131230913;

    public static final int customborder3 = 2131230914;

    public static final int delete4 = 2131230918;

    public static final int design_fab_background = 2131230919;

    public static final int design_ic_visibility = 2131230920;

    public static final int design_ic_visibility_off = 2131230921;

    public static final int design_password_eye = 2131230922;

    public static final int design_snackbar_background = 2131230923;

    /**
     * dot1, dot10 and dot2 to dot9 hold 2131230925 to 2131230934. dot10 is 2131230926, directly
     * after dot1, and dot5 is 2131230930, dot1 plus five.
     */
    public static final int dot1 = 2131230925;

    public static final int dot10 = 2131230926;

    public static final int dot2 = 2131230927;

    public static final int dot3 = 2131230928;

    public static final int dot4 = 2131230929;

    public static final int dot5 = 2131230930;

    public static final int dot6 = 2131230931;

    public static final int dot7 = 2131230932;

    public static final int dot8 = 2131230933;

    public static final int dot9 = 2131230934;

    /**
     * emojiz follows the same layout as dot: emojiz10 is 2131230937, one above emojiz1, and
     * emojiz9 is 2131230945.
     */
    public static final int emojiz1 = 2131230936;

    public static final int emojiz10 = 2131230937;

    public static final int emojiz2 = 2131230938;

    public static final int emojiz3 = 2131230939;

    public static final int emojiz4 = 2131230940;

    public static final int emojiz5 = 2131230941;

    public static final int emojiz6 = 2131230942;

    public static final int emojiz7 = 2131230943;

    public static final int emojiz8 = 2131230944;

    public static final int emojiz9 = 2131230945;

    /**
     * folder_placeholder is 2131231030, 85 above emojiz9, so values here are far from contiguous.
     */
    public static final int folder_placeholder = 2131231030;

    public static final int googleg_disabled_color_18 = 2131231034;

    public static final int googleg_standard_color_18 = 2131231035;

    public static final int gradient = 2131231036;

    public static final int gradient_bg = 2131231037;

    public static final int ic_back = 2131231044;

    public static final int ic_camera_alt_white_24dp = 2131231050;

    public static final int ic_check_white_48dp = 2131231051;

    public static final int ic_clock_black_24dp = 2131231052;

    public static final int ic_close = 2131231053;

    public static final int ic_close_iap = 2131231054;

    /**
     * ic_cross1 sorts before ic_crossnew because '1' has a lower character code than 'n'. The same
     * name in MipmapRes carries 2131689490, a different value.
     */
    public static final int ic_cross1 = 2131231058;

    public static final int ic_crossnew = 2131231059;

    public static final int ic_dec = 2131231060;

    public static final int ic_dot = 2131231064;

    public static final int ic_effect_back = 2131231065;

    public static final int ic_inc = 2131231069;

    public static final int ic_keyboard_black_24dp = 2131231071;

    public static final int ic_launcher_background = 2131231072;

    public static final int ic_launcher_foreground = 2131231073;

    public static final int ic_left = 2131231074;

    /**
     * ic_loaderror (2131231077) precedes ic_loading (2131231078) because "loade" sorts before
     * "loadi".
     */
    public static final int ic_loaderror = 2131231077;

    public static final int ic_loading = 2131231078;

    public static final int ic_lock = 2131231079;

    public static final int ic_move_down = 2131231080;

    public static final int ic_move_left = 2131231081;

    public static final int ic_move_right = 2131231082;

    public static final int ic_move_up = 2131231083;

    public static final int ic_mtrl_checked_circle = 2131231084;

    public static final int ic_mtrl_chip_checked_black = 2131231085;

    public static final int ic_mtrl_chip_checked_circle = 2131231086;

    public static final int ic_mtrl_chip_close_circle = 2131231087;

    public static final int ic_ok = 2131231091;

    public static final int ic_picker_img = 2131231094;

    public static final int ic_right_ = 2131231099;

    public static final int ic_select_all_white_24dp = 2131231105;

    public static final int ic_xaxis = 2131231115;

    public static final int ic_yaxis = 2131231116;

    public static final int ic_zaxis = 2131231117;

    /**
     * icon follows ic_zaxis because '_' has a lower character code than 'o', which puts every ic_
     * name ahead of icon.
     */
    public static final int icon = 2131231118;

    public static final int ivbackground = 2131231119;

    public static final int kprogresshud_spinner = 2131231120;

    public static final int layout_button = 2131231125;

    public static final int logomakr_1 = 2131231143;

    /**
     * lovely1, lovely10 and lovely2 to lovely9 hold 2131231144 to 2131231153, so lovely10 is
     * 2131231145 and lovely9 is lovely1 plus eight.
     */
    public static final int lovely1 = 2131231144;

    public static final int lovely10 = 2131231145;

    public static final int lovely2 = 2131231146;

    public static final int lovely3 = 2131231147;

    public static final int lovely4 = 2131231148;

    public static final int lovely5 = 2131231149;

    public static final int lovely6 = 2131231150;

    public static final int lovely7 = 2131231151;

    public static final int lovely8 = 2131231152;

    public static final int lovely9 = 2131231153;

    /**
     * The ten material_ fields and the ten mtrl_ fields that follow form one unbroken run from
     * 2131231155 to 2131231174.
     */
    public static final int material_cursor_drawable = 2131231155;

    public static final int material_ic_calendar_black_24dp = 2131231156;

    public static final int material_ic_clear_black_24dp = 2131231157;

    public static final int material_ic_edit_black_24dp = 2131231158;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231159;

    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231160;

    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231161;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231162;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131231163;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131231164;

    public static final int mtrl_dialog_background = 2131231165;

    public static final int mtrl_dropdown_arrow = 2131231166;

    public static final int mtrl_ic_arrow_drop_down = 2131231167;

    public static final int mtrl_ic_arrow_drop_up = 2131231168;

    public static final int mtrl_ic_cancel = 2131231169;

    public static final int mtrl_ic_error = 2131231170;

    public static final int mtrl_navigation_bar_item_background = 2131231171;

    public static final int mtrl_popupmenu_background = 2131231172;

    public static final int mtrl_popupmenu_background_dark = 2131231173;

    public static final int mtrl_tabs_default_indicator = 2131231174;

    public static final int navigation_empty_icon = 2131231176;

    /**
     * The eleven notification_ fields and notify_panel_notification_icon_bg cover 2131231177 to
     * 2131231188 without a gap.
     */
    public static final int notification_action_background = 2131231177;

    public static final int notification_bg = 2131231178;

    public static final int notification_bg_low = 2131231179;

    public static final int notification_bg_low_normal = 2131231180;

    public static final int notification_bg_low_pressed = 2131231181;

    public static final int notification_bg_normal = 2131231182;

    public static final int notification_bg_normal_pressed = 2131231183;

    public static final int notification_icon_background = 2131231184;

    public static final int notification_template_icon_bg = 2131231185;

    public static final int notification_template_icon_low_bg = 2131231186;

    public static final int notification_tile_bg = 2131231187;

    public static final int notify_panel_notification_icon_bg = 2131231188;

    public static final int offer = 2131231190;

    public static final int offer_banner = 2131231191;

    /**
     * The pattern family repeats the suffix layout: pattern1 is 2131231195, pattern10 is
     * 2131231196, and pattern9 is 2131231204.
     */
    public static final int pattern1 = 2131231195;

    public static final int pattern10 = 2131231196;

    public static final int pattern2 = 2131231197;

    public static final int pattern3 = 2131231198;

    public static final int pattern4 = 2131231199;

    public static final int pattern5 = 2131231200;

    public static final int pattern6 = 2131231201;

    public static final int pattern7 = 2131231202;

    public static final int pattern8 = 2131231203;

    public static final int pattern9 = 2131231204;

    public static final int pause = 2131231205;

    public static final int play1 = 2131231206;

    public static final int round_bg = 2131231262;

    public static final int round_bg_white = 2131231263;

    public static final int round_solid_bg_blue_border = 2131231266;

    public static final int round_solid_bg_gray_border = 2131231267;

    public static final int round_solid_bg_yellow_border1 = 2131231269;

    public static final int round_solid_bg_yellow_border2 = 2131231270;

    public static final int rounded_bg = 2131231271;

    public static final int rounded_bg_new = 2131231272;

    public static final int seek_bar_thumb_size = 2131231275;

    /**
     * smalldot is 2131231421, 146 above seek_bar_thumb_size at 2131231275, the widest step between
     * neighbouring fields in this class.
     */
    public static final int smalldot = 2131231421;

    public static final int square_color_box = 2131231425;

    public static final int square_color_box_toggle = 2131231426;

    /**
     * The five sticker_ fields are consecutive, 2131231428 to 2131231432.
     */
    public static final int sticker_cross = 2131231428;

    public static final int sticker_expand = 2131231429;

    public static final int sticker_flip = 2131231430;

    public static final int sticker_rotate = 2131231431;

    public static final int sticker_transparent_background = 2131231432;

    public static final int test_custom_background = 2131231434;

    /**
     * thanksgiving1, thanksgiving10 and thanksgiving2 to thanksgiving9 hold 2131231435 to
     * 2131231444, so thanksgiving5 is thanksgiving1 plus five.
     */
    public static final int thanksgiving1 = 2131231435;

    public static final int thanksgiving10 = 2131231436;

    public static final int thanksgiving2 = 2131231437;

    public static final int thanksgiving3 = 2131231438;

    public static final int thanksgiving4 = 2131231439;

    public static final int thanksgiving5 = 2131231440;

    public static final int thanksgiving6 = 2131231441;

    public static final int thanksgiving7 = 2131231442;

    public static final int thanksgiving8 = 2131231443;

    public static final int thanksgiving9 = 2131231444;

    public static final int tooltip_frame_dark = 2131231445;

    public static final int tooltip_frame_light = 2131231446;

    public static final int tvbackground = 2131231451;

    /**
     * tvcornerbackground, 2131231452, is the largest value here, still well below
     * MipmapRes.circle_small_white at 2131689472.
     */
    public static final int tvcornerbackground = 2131231452;
}
