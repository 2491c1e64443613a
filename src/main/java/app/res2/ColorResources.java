/*
 * Maps color-related names to fixed int values, one public static final int per name, for other
 * code to read. The class declares no methods and no instance state. Most fields get a literal, so
 * they are compile-time constants that javac folds into any class that reads them. box_color,
 * textColor and toggle_color are instead blank finals, filled in by the static initializer when
 * the class is first initialised. Taken in the ASCII order of their names, the values climb
 * strictly, so no two fields share a value and each value sits between those of its alphabetical
 * neighbours, the three late-assigned fields included.
 */
package app.res2;

/**
 * Being abstract, the class cannot be created with new ColorResources(). Every shown member is
 * static, so callers read values through the class name, as in ColorResources.black, and never
 * need an instance.
 */
public abstract class ColorResources {
	/**
	 * Each literal-initialised static final int is a constant variable, so javac writes the number
	 * itself into every class that reads it. If a value here is edited, classes compiled against
	 * the old number keep using it until they are recompiled as well.
	 */
	public static final int abc_background_cache_hint_selector_material_dark
	=2131099652;
	/**
	 * Within a run, values step by exactly one: this field is 2131099653, one above the 2131099652
	 * before it. The abc_ entries continue without a gap up to abc_tint_switch_track at
	 * 2131099676, which makes 25 consecutive values.
	 */
	public static final int abc_background_cache_hint_selector_material_light
	=2131099653;
	/**
	 * A declaration that wraps before the equals sign, like this one, is still a single ordinary
	 * declaration; the line break has no effect on the name or the value.
	 */
	public static final int abc_btn_colored_borderless_text_material
	=2131099654;
	public static final int abc_btn_colored_text_material=2131099655;
	public static final int abc_color_highlight_material=2131099656;
	/**
	 * The shorter name sorts first because it is a prefix of the longer one:
	 * abc_decor_view_status_guard takes 2131099657 and its _light sibling takes 2131099658, so the
	 * one-step rise matches name order.
	 */
	public static final int abc_decor_view_status_guard=2131099657;
	public static final int abc_decor_view_status_guard_light=2131099658;
	public static final int abc_hint_foreground_material_dark=2131099659;
	public static final int abc_hint_foreground_material_light=2131099660;
	/**
	 * The disable_only pair (…661, …662) comes before abc_primary_text_material_dark (…663)
	 * because "d" sorts before "m" at the first differing character. That holds even though both
	 * names share the long abc_primary_text_ stem.
	 */
	public static final int abc_primary_text_disable_only_material_dark
	=2131099661;
	public static final int abc_primary_text_disable_only_material_light
	=2131099662;
	public static final int abc_primary_text_material_dark=2131099663;
	public static final int abc_primary_text_material_light=2131099664;
	public static final int abc_search_url_text=2131099665;
	public static final int abc_search_url_text_normal=2131099666;
	public static final int abc_search_url_text_pressed=2131099667;
	public static final int abc_search_url_text_selected=2131099668;
	public static final int abc_secondary_text_material_dark=2131099669;
	public static final int abc_secondary_text_material_light=2131099670;
	public static final int abc_tint_btn_checkable=2131099671;
	public static final int abc_tint_default=2131099672;
	public static final int abc_tint_edittext=2131099673;
	public static final int abc_tint_seek_thumb=2131099674;
	public static final int abc_tint_spinner=2131099675;
	public static final int abc_tint_switch_track=2131099676;
	public static final int accent_material_dark=2131099677;
	public static final int accent_material_light=2131099678;
	/**
	 * The values jump from 2131099678 on accent_material_light to 2131099683 here. No field in
	 * this class holds any of the four values 2131099679 to 2131099682.
	 */
	public static final int androidx_core_ripple_material_light=2131099683;
	public static final int androidx_core_secondary_text_default_material_light
	=2131099684;
	/**
	 * After the androidx_ pair ends at 2131099684, this field starts at 2131099690. That leaves
	 * 2131099685 to 2131099689, five values held by no field here.
	 */
	public static final int app_base_color=2131099690;
	/**
	 * backgroundColor (…695) comes before background_floating_material_dark (…697) because
	 * uppercase C (code 67) sorts before the underscore (code 95). Names that mix camelCase and
	 * underscores therefore follow plain byte order, not a case-insensitive order.
	 */
	public static final int backgroundColor=2131099695;
	public static final int background_floating_material_dark=2131099697;
	public static final int background_floating_material_light=2131099698;
	public static final int background_material_dark=2131099699;
	public static final int background_material_light=2131099700;
	public static final int bgColor=2131099701;
	public static final int black=2131099702;
	/**
	 * black is 2131099702 and black_transparent is 2131099706, so the three values 2131099703 to
	 * 2131099705 are held by no field here. The suffixed name sorts after its bare prefix.
	 */
	public static final int black_transparent=2131099706;
	/**
	 * The jump from 2131099706 to 2131099717 skips ten values. box_color's value of 2131099722,
	 * set in the static block, falls in the later gap between bottombar_text_color (…718) and the
	 * bright_foreground_ run (…724). This keeps the name order intact even though that field is
	 * declared last.
	 */
	public static final int bottombar_color=2131099717;
	public static final int bottombar_text_color=2131099718;
	public static final int bright_foreground_disabled_material_dark
	=2131099724;
	public static final int bright_foreground_disabled_material_light
	=2131099725;
	public static final int bright_foreground_inverse_material_dark
	=2131099726;
	public static final int bright_foreground_inverse_material_light
	=2131099727;
	public static final int bright_foreground_material_dark=2131099728;
	public static final int bright_foreground_material_light=2131099729;
	public static final int button_material_dark=2131099736;
	public static final int button_material_light=2131099737;
	public static final int cardview_dark_background=2131099738;
	public static final int cardview_light_background=2131099739;
	public static final int cardview_shadow_end_color=2131099740;
	public static final int cardview_shadow_start_color=2131099741;
	/**
	 * catNormal (…742) lands between cardview_shadow_start_color (…741) and
	 * checkbox_themeable_attribute_color (…743). At the second character, "a" sorts before "h", so
	 * the camelCase name fits the run without a gap.
	 */
	public static final int catNormal=2131099742;
	public static final int checkbox_themeable_attribute_color
	=2131099743;
	public static final int colorAccent=2131099744;
	/**
	 * colorAccent1 is exactly colorAccent plus one (2131099745 = 2131099744 + 1). That is because
	 * the digit suffix makes its name the next in sort order, not because of any arithmetic in
	 * this code.
	 */
	public static final int colorAccent1=2131099745;
	/**
	 * colorPrimary jumps to 2131099762, so the 16 values from 2131099746 to 2131099761 belong to
	 * no field here. colorPrimaryDark follows at the next value.
	 */
	public static final int colorPrimary=2131099762;
	public static final int colorPrimaryDark=2131099763;
	/**
	 * The gap before this entry spans 2131099764 to 2131099790, which is 27 values with no field
	 * in this class.
	 */
	public static final int control_menu_top_strip=2131099791;
	public static final int design_bottom_navigation_shadow_color
	=2131099795;
	public static final int design_box_stroke_color=2131099796;
	public static final int design_dark_default_color_background
	=2131099797;
	/**
	 * The dark run covers 13 suffixes from 2131099797 to 2131099809. The plain
	 * design_default_color_ run below uses the same 13 suffixes in the same order, starting at
	 * 2131099810.
	 */
	public static final int design_dark_default_color_error=2131099798;
	public static final int design_dark_default_color_on_background
	=2131099799;
	public static final int design_dark_default_color_on_error=2131099800;
	public static final int design_dark_default_color_on_primary
	=2131099801;
	public static final int design_dark_default_color_on_secondary
	=2131099802;
	public static final int design_dark_default_color_on_surface
	=2131099803;
	public static final int design_dark_default_color_primary=2131099804;
	public static final int design_dark_default_color_primary_dark
	=2131099805;
	public static final int design_dark_default_color_primary_variant
	=2131099806;
	public static final int design_dark_default_color_secondary
	=2131099807;
	public static final int design_dark_default_color_secondary_variant
	=2131099808;
	public static final int design_dark_default_color_surface=2131099809;
	public static final int design_default_color_background=2131099810;
	public static final int design_default_color_error=2131099811;
	public static final int design_default_color_on_background=2131099812;
	public static final int design_default_color_on_error=2131099813;
	public static final int design_default_color_on_primary=2131099814;
	public static final int design_default_color_on_secondary=2131099815;
	public static final int design_default_color_on_surface=2131099816;
	/**
	 * Since both runs share their suffix order, each plain value is its dark partner's value plus
	 * 13. For example, design_default_color_primary is 2131099817 = 2131099804 + 13. The relation
	 * holds only while neither run gains or loses an entry.
	 */
	public static final int design_default_color_primary=2131099817;
	public static final int design_default_color_primary_dark=2131099818;
	public static final int design_default_color_primary_variant
	=2131099819;
	public static final int design_default_color_secondary=2131099820;
	public static final int design_default_color_secondary_variant
	=2131099821;
	public static final int design_default_color_surface=2131099822;
	public static final int design_error=2131099823;
	public static final int design_fab_shadow_end_color=2131099824;
	public static final int design_fab_shadow_mid_color=2131099825;
	public static final int design_fab_shadow_start_color=2131099826;
	public static final int design_fab_stroke_end_inner_color=2131099827;
	public static final int design_fab_stroke_end_outer_color=2131099828;
	public static final int design_fab_stroke_top_inner_color=2131099829;
	public static final int design_fab_stroke_top_outer_color=2131099830;
	public static final int design_icon_tint=2131099831;
	public static final int design_snackbar_background_color=2131099832;
	public static final int dim_foreground_disabled_material_dark
	=2131099838;
	public static final int dim_foreground_disabled_material_light
	=2131099839;
	public static final int dim_foreground_material_dark=2131099840;
	public static final int dim_foreground_material_light=2131099841;
	public static final int disabledTab=2131099842;
	/**
	 * disabledTab is 2131099842 and enabledTab is 2131099844, so 2131099843 belongs to no field in
	 * this class.
	 */
	public static final int enabledTab=2131099844;
	public static final int error_color_material_dark=2131099845;
	public static final int error_color_material_light=2131099846;
	public static final int foreground_material_dark=2131099857;
	public static final int foreground_material_light=2131099858;
	public static final int highlighted_text_material_dark=2131099869;
	public static final int highlighted_text_material_light=2131099870;
	/**
	 * imageBg (…872), the imageTextView_ trio (…873 to …875) and image_bg (…876) are four distinct
	 * values. Uppercase B (66) and T (84) sort before the underscore (95), so imageBg and image_bg
	 * are not aliases and cannot be swapped for each other.
	 */
	public static final int imageBg=2131099872;
	public static final int imageTextView_SimpleBackgroundColor
	=2131099873;
	public static final int imageTextView_TextColor=2131099874;
	public static final int imageTextView_Transparent=2131099875;
	public static final int image_bg=2131099876;
	public static final int lightBox=2131099880;
	public static final int material_blue_grey_800=2131099883;
	public static final int material_blue_grey_900=2131099884;
	public static final int material_blue_grey_950=2131099885;
	public static final int material_cursor_color=2131099886;
	public static final int material_deep_teal_200=2131099887;
	public static final int material_deep_teal_500=2131099888;
	public static final int material_grey_100=2131099892;
	public static final int material_grey_300=2131099893;
	/**
	 * material_grey_50 (…894) sits after material_grey_300 (…893) and before material_grey_600
	 * (…895). The names sort as strings, so "50" follows "300" because the character 5 sorts after
	 * 3, not by shade number.
	 */
	public static final int material_grey_50=2131099894;
	public static final int material_grey_600=2131099895;
	public static final int material_grey_800=2131099896;
	public static final int material_grey_850=2131099897;
	public static final int material_grey_900=2131099898;
	public static final int material_on_background_disabled=2131099899;
	public static final int material_on_background_emphasis_high_type
	=2131099900;
	public static final int material_on_background_emphasis_medium
	=2131099901;
	public static final int material_on_primary_disabled=2131099902;
	public static final int material_on_primary_emphasis_high_type
	=2131099903;
	public static final int material_on_primary_emphasis_medium
	=2131099904;
	public static final int material_on_surface_disabled=2131099905;
	public static final int material_on_surface_emphasis_high_type
	=2131099906;
	public static final int material_on_surface_emphasis_medium
	=2131099907;
	public static final int material_on_surface_stroke=2131099908;
	public static final int material_slider_active_tick_marks_color
	=2131099909;
	public static final int material_slider_active_track_color
	=2131099910;
	public static final int material_slider_halo_color=2131099911;
	public static final int material_slider_inactive_tick_marks_color
	=2131099912;
	public static final int material_slider_inactive_track_color
	=2131099913;
	public static final int material_slider_thumb_color=2131099914;
	public static final int material_timepicker_button_background
	=2131099915;
	public static final int material_timepicker_button_stroke
	=2131099916;
	public static final int material_timepicker_clock_text_color
	=2131099917;
	public static final int material_timepicker_clockface=2131099918;
	public static final int material_timepicker_modebutton_tint
	=2131099919;
	/**
	 * The md_ block runs unbroken from 2131099920 here to md_yellow_A700 at 2131100175, 256
	 * consecutive values. That is 16 hues of 14 entries, three hues of 10, plus md_black_1000 and
	 * md_white_1000, which adds up to 224 + 30 + 2.
	 */
	public static final int md_amber_100=2131099920;
	public static final int md_amber_200=2131099921;
	public static final int md_amber_300=2131099922;
	public static final int md_amber_400=2131099923;
	/**
	 * As with the material_grey_ names, md_amber_50 (…924) follows md_amber_400 (…923) and
	 * precedes md_amber_500 (…925), because "50" sorts as text between "400" and "500".
	 */
	public static final int md_amber_50=2131099924;
	public static final int md_amber_500=2131099925;
	public static final int md_amber_600=2131099926;
	public static final int md_amber_700=2131099927;
	public static final int md_amber_800=2131099928;
	public static final int md_amber_900=2131099929;
	/**
	 * The A-prefixed entries follow the numeric ones in each hue, because uppercase A (65) sorts
	 * after the digits (48 to 57). Here md_amber_900 is …929 and md_amber_A100 is …930.
	 */
	public static final int md_amber_A100=2131099930;
	public static final int md_amber_A200=2131099931;
	public static final int md_amber_A400=2131099932;
	public static final int md_amber_A700=2131099933;
	/**
	 * md_black_1000 (…934) sits between the amber and blue runs because "bla" sorts before "blu".
	 * Since "_1000" is its only suffix, there are no other md_black_ entries to keep together.
	 */
	public static final int md_black_1000=2131099934;
	public static final int md_blue_100=2131099935;
	public static final int md_blue_200=2131099936;
	public static final int md_blue_300=2131099937;
	public static final int md_blue_400=2131099938;
	public static final int md_blue_50=2131099939;
	public static final int md_blue_500=2131099940;
	public static final int md_blue_600=2131099941;
	public static final int md_blue_700=2131099942;
	public static final int md_blue_800=2131099943;
	public static final int md_blue_900=2131099944;
	public static final int md_blue_A100=2131099945;
	public static final int md_blue_A200=2131099946;
	public static final int md_blue_A400=2131099947;
	public static final int md_blue_A700=2131099948;
	/**
	 * md_blue_grey_ follows md_blue_A700 because "_g" sorts after "_A", uppercase letters coming
	 * before lowercase ones. This hue has ten entries and no A-prefixed ones.
	 */
	public static final int md_blue_grey_100=2131099949;
	public static final int md_blue_grey_200=2131099950;
	public static final int md_blue_grey_300=2131099951;
	public static final int md_blue_grey_400=2131099952;
	public static final int md_blue_grey_50=2131099953;
	public static final int md_blue_grey_500=2131099954;
	public static final int md_blue_grey_600=2131099955;
	public static final int md_blue_grey_700=2131099956;
	public static final int md_blue_grey_800=2131099957;
	public static final int md_blue_grey_900=2131099958;
	public static final int md_brown_100=2131099959;
	public static final int md_brown_200=2131099960;
	public static final int md_brown_300=2131099961;
	public static final int md_brown_400=2131099962;
	public static final int md_brown_50=2131099963;
	public static final int md_brown_500=2131099964;
	public static final int md_brown_600=2131099965;
	public static final int md_brown_700=2131099966;
	public static final int md_brown_800=2131099967;
	public static final int md_brown_900=2131099968;
	public static final int md_cyan_100=2131099969;
	public static final int md_cyan_200=2131099970;
	public static final int md_cyan_300=2131099971;
	public static final int md_cyan_400=2131099972;
	public static final int md_cyan_50=2131099973;
	public static final int md_cyan_500=2131099974;
	public static final int md_cyan_600=2131099975;
	public static final int md_cyan_700=2131099976;
	public static final int md_cyan_800=2131099977;
	public static final int md_cyan_900=2131099978;
	public static final int md_cyan_A100=2131099979;
	public static final int md_cyan_A200=2131099980;
	public static final int md_cyan_A400=2131099981;
	public static final int md_cyan_A700=2131099982;
	public static final int md_deep_orange_100=2131099983;
	public static final int md_deep_orange_200=2131099984;
	public static final int md_deep_orange_300=2131099985;
	public static final int md_deep_orange_400=2131099986;
	public static final int md_deep_orange_50=2131099987;
	public static final int md_deep_orange_500=2131099988;
	public static final int md_deep_orange_600=2131099989;
	public static final int md_deep_orange_700=2131099990;
	public static final int md_deep_orange_800=2131099991;
	public static final int md_deep_orange_900=2131099992;
	public static final int md_deep_orange_A100=2131099993;
	public static final int md_deep_orange_A200=2131099994;
	public static final int md_deep_orange_A400=2131099995;
	public static final int md_deep_orange_A700=2131099996;
	public static final int md_deep_purple_100=2131099997;
	public static final int md_deep_purple_200=2131099998;
	public static final int md_deep_purple_300=2131099999;
	/**
	 * Going from 2131099999 to 2131100000 is a decimal carry, not a gap. md_deep_purple_300 and
	 * md_deep_purple_400 are consecutive like the rest of the md_ block.
	 */
	public static final int md_deep_purple_400=2131100000;
	public static final int md_deep_purple_50=2131100001;
	public static final int md_deep_purple_500=2131100002;
	public static final int md_deep_purple_600=2131100003;
	public static final int md_deep_purple_700=2131100004;
	public static final int md_deep_purple_800=2131100005;
	public static final int md_deep_purple_900=2131100006;
	public static final int md_deep_purple_A100=2131100007;
	public static final int md_deep_purple_A200=2131100008;
	public static final int md_deep_purple_A400=2131100009;
	public static final int md_deep_purple_A700=2131100010;
	public static final int md_green_100=2131100011;
	public static final int md_green_200=2131100012;
	public static final int md_green_300=2131100013;
	public static final int md_green_400=2131100014;
	public static final int md_green_50=2131100015;
	public static final int md_green_500=2131100016;
	public static final int md_green_600=2131100017;
	public static final int md_green_700=2131100018;
	public static final int md_green_800=2131100019;
	public static final int md_green_900=2131100020;
	public static final int md_green_A100=2131100021;
	public static final int md_green_A200=2131100022;
	public static final int md_green_A400=2131100023;
	public static final int md_green_A700=2131100024;
	public static final int md_grey_100=2131100025;
	public static final int md_grey_200=2131100026;
	public static final int md_grey_300=2131100027;
	public static final int md_grey_400=2131100028;
	public static final int md_grey_50=2131100029;
	public static final int md_grey_500=2131100030;
	public static final int md_grey_600=2131100031;
	public static final int md_grey_700=2131100032;
	public static final int md_grey_800=2131100033;
	public static final int md_grey_900=2131100034;
	public static final int md_indigo_100=2131100035;
	public static final int md_indigo_200=2131100036;
	public static final int md_indigo_300=2131100037;
	public static final int md_indigo_400=2131100038;
	public static final int md_indigo_50=2131100039;
	public static final int md_indigo_500=2131100040;
	public static final int md_indigo_600=2131100041;
	public static final int md_indigo_700=2131100042;
	public static final int md_indigo_800=2131100043;
	public static final int md_indigo_900=2131100044;
	public static final int md_indigo_A100=2131100045;
	public static final int md_indigo_A200=2131100046;
	public static final int md_indigo_A400=2131100047;
	public static final int md_indigo_A700=2131100048;
	public static final int md_light_blue_100=2131100049;
	public static final int md_light_blue_200=2131100050;
	public static final int md_light_blue_300=2131100051;
	public static final int md_light_blue_400=2131100052;
	public static final int md_light_blue_50=2131100053;
	public static final int md_light_blue_500=2131100054;
	public static final int md_light_blue_600=2131100055;
	public static final int md_light_blue_700=2131100056;
	public static final int md_light_blue_800=2131100057;
	public static final int md_light_blue_900=2131100058;
	public static final int md_light_blue_A100=2131100059;
	public static final int md_light_blue_A200=2131100060;
	public static final int md_light_blue_A400=2131100061;
	public static final int md_light_blue_A700=2131100062;
	public static final int md_light_green_100=2131100063;
	public static final int md_light_green_200=2131100064;
	public static final int md_light_green_300=2131100065;
	public static final int md_light_green_400=2131100066;
	public static final int md_light_green_50=2131100067;
	public static final int md_light_green_500=2131100068;
	public static final int md_light_green_600=2131100069;
	public static final int md_light_green_700=2131100070;
	public static final int md_light_green_800=2131100071;
	public static final int md_light_green_900=2131100072;
	public static final int md_light_green_A100=2131100073;
	public static final int md_light_green_A200=2131100074;
	public static final int md_light_green_A400=2131100075;
	public static final int md_light_green_A700=2131100076;
	public static final int md_lime_100=2131100077;
	public static final int md_lime_200=2131100078;
	public static final int md_lime_300=2131100079;
	public static final int md_lime_400=2131100080;
	public static final int md_lime_50=2131100081;
	public static final int md_lime_500=2131100082;
	public static final int md_lime_600=2131100083;
	public static final int md_lime_700=2131100084;
	public static final int md_lime_800=2131100085;
	public static final int md_lime_900=2131100086;
	public static final int md_lime_A100=2131100087;
	public static final int md_lime_A200=2131100088;
	public static final int md_lime_A400=2131100089;
	public static final int md_lime_A700=2131100090;
	public static final int md_orange_100=2131100091;
	public static final int md_orange_200=2131100092;
	public static final int md_orange_300=2131100093;
	public static final int md_orange_400=2131100094;
	public static final int md_orange_50=2131100095;
	public static final int md_orange_500=2131100096;
	public static final int md_orange_600=2131100097;
	public static final int md_orange_700=2131100098;
	public static final int md_orange_800=2131100099;
	public static final int md_orange_900=2131100100;
	public static final int md_orange_A100=2131100101;
	public static final int md_orange_A200=2131100102;
	public static final int md_orange_A400=2131100103;
	public static final int md_orange_A700=2131100104;
	public static final int md_pink_100=2131100105;
	public static final int md_pink_200=2131100106;
	public static final int md_pink_300=2131100107;
	public static final int md_pink_400=2131100108;
	public static final int md_pink_50=2131100109;
	public static final int md_pink_500=2131100110;
	public static final int md_pink_600=2131100111;
	public static final int md_pink_700=2131100112;
	public static final int md_pink_800=2131100113;
	public static final int md_pink_900=2131100114;
	public static final int md_pink_A100=2131100115;
	public static final int md_pink_A200=2131100116;
	public static final int md_pink_A400=2131100117;
	public static final int md_pink_A700=2131100118;
	public static final int md_purple_100=2131100119;
	public static final int md_purple_200=2131100120;
	public static final int md_purple_300=2131100121;
	public static final int md_purple_400=2131100122;
	public static final int md_purple_50=2131100123;
	public static final int md_purple_500=2131100124;
	public static final int md_purple_600=2131100125;
	public static final int md_purple_700=2131100126;
	public static final int md_purple_800=2131100127;
	public static final int md_purple_900=2131100128;
	public static final int md_purple_A100=2131100129;
	public static final int md_purple_A200=2131100130;
	public static final int md_purple_A400=2131100131;
	public static final int md_purple_A700=2131100132;
	public static final int md_red_100=2131100133;
	public static final int md_red_200=2131100134;
	public static final int md_red_300=2131100135;
	public static final int md_red_400=2131100136;
	public static final int md_red_50=2131100137;
	public static final int md_red_500=2131100138;
	public static final int md_red_600=2131100139;
	public static final int md_red_700=2131100140;
	public static final int md_red_800=2131100141;
	public static final int md_red_900=2131100142;
	public static final int md_red_A100=2131100143;
	public static final int md_red_A200=2131100144;
	public static final int md_red_A400=2131100145;
	public static final int md_red_A700=2131100146;
	public static final int md_teal_100=2131100147;
	public static final int md_teal_200=2131100148;
	public static final int md_teal_300=2131100149;
	public static final int md_teal_400=2131100150;
	public static final int md_teal_50=2131100151;
	public static final int md_teal_500=2131100152;
	public static final int md_teal_600=2131100153;
	public static final int md_teal_700=2131100154;
	public static final int md_teal_800=2131100155;
	public static final int md_teal_900=2131100156;
	public static final int md_teal_A100=2131100157;
	public static final int md_teal_A200=2131100158;
	public static final int md_teal_A400=2131100159;
	public static final int md_teal_A700=2131100160;
	/**
	 * md_white_1000 (…161) falls between md_teal_A700 (…160) and md_yellow_100 (…162) because "w"
	 * sorts between "t" and "y".
	 */
	public static final int md_white_1000=2131100161;
	public static final int md_yellow_100=2131100162;
	public static final int md_yellow_200=2131100163;
	public static final int md_yellow_300=2131100164;
	public static final int md_yellow_400=2131100165;
	public static final int md_yellow_50=2131100166;
	public static final int md_yellow_500=2131100167;
	public static final int md_yellow_600=2131100168;
	public static final int md_yellow_700=2131100169;
	public static final int md_yellow_800=2131100170;
	public static final int md_yellow_900=2131100171;
	public static final int md_yellow_A100=2131100172;
	public static final int md_yellow_A200=2131100173;
	public static final int md_yellow_A400=2131100174;
	public static final int md_yellow_A700=2131100175;
	/**
	 * The mtrl_ run starts at 2131100176, directly after md_yellow_A700 (…175), and continues with
	 * no gap to mtrl_textinput_hovered_box_stroke_color at 2131100226, which makes 51 consecutive
	 * values.
	 */
	public static final int mtrl_btn_bg_color_selector=2131100176;
	public static final int mtrl_btn_ripple_color=2131100177;
	public static final int mtrl_btn_stroke_color_selector=2131100178;
	public static final int mtrl_btn_text_btn_bg_color_selector
	=2131100179;
	public static final int mtrl_btn_text_btn_ripple_color=2131100180;
	public static final int mtrl_btn_text_color_disabled=2131100181;
	public static final int mtrl_btn_text_color_selector=2131100182;
	public static final int mtrl_btn_transparent_bg_color=2131100183;
	public static final int mtrl_calendar_item_stroke_color=2131100184;
	public static final int mtrl_calendar_selected_range=2131100185;
	public static final int mtrl_card_view_foreground=2131100186;
	public static final int mtrl_card_view_ripple=2131100187;
	public static final int mtrl_chip_background_color=2131100188;
	public static final int mtrl_chip_close_icon_tint=2131100189;
	public static final int mtrl_chip_surface_color=2131100190;
	public static final int mtrl_chip_text_color=2131100191;
	public static final int mtrl_choice_chip_background_color
	=2131100192;
	public static final int mtrl_choice_chip_ripple_color=2131100193;
	public static final int mtrl_choice_chip_text_color=2131100194;
	public static final int mtrl_error=2131100195;
	public static final int mtrl_fab_bg_color_selector=2131100196;
	public static final int mtrl_fab_icon_text_color_selector=2131100197;
	public static final int mtrl_fab_ripple_color=2131100198;
	public static final int mtrl_filled_background_color=2131100199;
	public static final int mtrl_filled_icon_tint=2131100200;
	public static final int mtrl_filled_stroke_color=2131100201;
	public static final int mtrl_indicator_text_color=2131100202;
	public static final int mtrl_navigation_bar_colored_item_tint
	=2131100203;
	public static final int mtrl_navigation_bar_colored_ripple_color
	=2131100204;
	public static final int mtrl_navigation_bar_item_tint=2131100205;
	public static final int mtrl_navigation_bar_ripple_color=2131100206;
	public static final int mtrl_navigation_item_background_color
	=2131100207;
	public static final int mtrl_navigation_item_icon_tint=2131100208;
	public static final int mtrl_navigation_item_text_color=2131100209;
	public static final int mtrl_on_primary_text_btn_text_color_selector
	=2131100210;
	public static final int mtrl_on_surface_ripple_color=2131100211;
	public static final int mtrl_outlined_icon_tint=2131100212;
	public static final int mtrl_outlined_stroke_color=2131100213;
	public static final int mtrl_popupmenu_overlay_color=2131100214;
	public static final int mtrl_scrim_color=2131100215;
	public static final int mtrl_tabs_colored_ripple_color=2131100216;
	public static final int mtrl_tabs_icon_color_selector=2131100217;
	public static final int mtrl_tabs_icon_color_selector_colored
	=2131100218;
	public static final int mtrl_tabs_legacy_text_color_selector
	=2131100219;
	public static final int mtrl_tabs_ripple_color=2131100220;
	public static final int mtrl_text_btn_text_color_selector=2131100221;
	public static final int mtrl_textinput_default_box_stroke_color
	=2131100222;
	public static final int mtrl_textinput_disabled_color=2131100223;
	public static final int mtrl_textinput_filled_box_default_background_color
	=2131100224;
	public static final int mtrl_textinput_focused_box_stroke_color
	=2131100225;
	public static final int mtrl_textinput_hovered_box_stroke_color
	=2131100226;
	public static final int notification_action_color_filter=2131100227;
	public static final int notification_icon_bg_color=2131100228;
	/**
	 * The type and the name are split across two lines here. The field is still one declaration
	 * with the value 2131100229, and the run after it resumes at 2131100233, leaving 2131100230 to
	 * 2131100232 unheld.
	 */
	public static final int
	notification_material_background_media_default_color=2131100229;
	public static final int primary_dark_material_dark=2131100233;
	public static final int primary_dark_material_light=2131100234;
	public static final int primary_material_dark=2131100235;
	public static final int primary_material_light=2131100236;
	public static final int primary_text_default_material_dark=2131100237;
	public static final int primary_text_default_material_light=2131100238;
	public static final int primary_text_disabled_material_dark=2131100239;
	public static final int primary_text_disabled_material_light=2131100240;
	public static final int radiobutton_themeable_attribute_color
	=2131100245;
	public static final int ratio_block_background=2131100246;
	public static final int ripple_material_dark=2131100248;
	public static final int ripple_material_light=2131100249;
	public static final int secondary_text_default_material_dark=2131100250;
	public static final int secondary_text_default_material_light
	=2131100251;
	public static final int secondary_text_disabled_material_dark
	=2131100252;
	public static final int secondary_text_disabled_material_light
	=2131100253;
	/**
	 * The seekbar pair (…256, …257) follows a gap at 2131100254 to 2131100255. Lowercase "e" in
	 * seekbar sorts after "e" and before "w" in secondary, which is why these come after the
	 * secondary_ entries.
	 */
	public static final int seekbarNormal=2131100256;
	public static final int seekbarSelection=2131100257;
	public static final int splash_bg_color=2131100262;
	public static final int subToolsBg=2131100266;
	public static final int switch_thumb_disabled_material_dark=2131100268;
	public static final int switch_thumb_disabled_material_light
	=2131100269;
	public static final int switch_thumb_material_dark=2131100270;
	public static final int switch_thumb_material_light=2131100271;
	public static final int switch_thumb_normal_material_dark=2131100272;
	public static final int switch_thumb_normal_material_light=2131100273;
	/**
	 * The test_mtrl_ pair ends at 2131100278. textColor, whose name sorts next because "x" follows
	 * "s", takes 2131100279 in the static block.
	 */
	public static final int test_mtrl_calendar_day=2131100277;
	public static final int test_mtrl_calendar_day_selected=2131100278;
	/**
	 * Blank final: the compiler requires exactly one assignment before class initialisation
	 * completes. Dropping the static-block line, or assigning it a second time, is a compile
	 * error.
	 */
	public static final int textColor;
	/**
	 * togglePink (…287), toggle_color (…289) and toggle_yellow (…290) keep name order because
	 * uppercase P (80) sorts before the underscore. 2131100288 belongs to no field here.
	 */
	public static final int togglePink=2131100287;
	public static final int toggle_yellow=2131100290;
	public static final int tooltip_background_dark=2131100291;
	public static final int tooltip_background_light=2131100292;
	public static final int transparent=2131100295;
	/**
	 * white is the largest value in the class at 2131100299. That is 16,383,348 below
	 * Integer.MAX_VALUE (2147483647), so every value here is a positive int with no overflow.
	 */
	public static final int white=2131100299;
	/**
	 * Like textColor, this field is a blank final that must be assigned exactly once in the static
	 * block below. Its value falls among the b names, even though it is declared here.
	 */
	public static final int box_color;
	/**
	 * This third blank final completes the set filled by the static initializer. The other fields
	 * all get their values from literals at compile time.
	 */
	public static final int toggle_color;

	// Assigned at class initialisation, so these are not compile-time constants
	static {
		// Because this runs at class initialisation, a read of box_color from another class goes
		// through the field at run time and can trigger loading of this class. A read of a literal
		// constant such as black is folded in by javac instead.
		box_color=2131099722;
		// Since it is not a constant variable, textColor cannot serve as a switch case label or as
		// an annotation element value; the literal-initialised fields can.
		textColor=2131100279;
		// The order of these three assignments does not matter, because nothing in the block reads
		// another field.
		toggle_color=2131100289;
	}
}
