package app.resources4;

public abstract class ColorResources {
  /**
   * The color <code>color/abc_background_cache_hint_selector_material_dark</code>.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 0x7f060004;

  /**
   * The color <code>color/abc_background_cache_hint_selector_material_light</code>.
   */
  public static final int abc_background_cache_hint_selector_material_light = 0x7f060005;

  /**
   * The color <code>color/abc_btn_colored_borderless_text_material</code>.
   */
  public static final int abc_btn_colored_borderless_text_material = 0x7f060006;

  /**
   * The color <code>color/abc_btn_colored_text_material</code>.
   */
  public static final int abc_btn_colored_text_material = 0x7f060007;

  /**
   * The color <code>color/abc_color_highlight_material</code>.
   */
  public static final int abc_color_highlight_material = 0x7f060008;

  /**
   * The color <code>color/abc_decor_view_status_guard</code>.
   */
  public static final int abc_decor_view_status_guard = 0x7f060009;

  /**
   * The color <code>color/abc_decor_view_status_guard_light</code>.
   */
  public static final int abc_decor_view_status_guard_light = 0x7f06000a;

  /**
   * The color <code>color/abc_hint_foreground_material_dark</code>.
   */
  public static final int abc_hint_foreground_material_dark = 0x7f06000b;

  /**
   * The color <code>color/abc_hint_foreground_material_light</code>.
   */
  public static final int abc_hint_foreground_material_light = 0x7f06000c;

  /**
   * The color <code>color/abc_primary_text_disable_only_material_dark</code>.
   */
  public static final int abc_primary_text_disable_only_material_dark = 0x7f06000d;

  /**
   * The color <code>color/abc_primary_text_disable_only_material_light</code>.
   */
  public static final int abc_primary_text_disable_only_material_light = 0x7f06000e;

  /**
   * The color <code>color/abc_primary_text_material_dark</code>.
   */
  public static final int abc_primary_text_material_dark = 0x7f06000f;

  /**
   * The color <code>color/abc_primary_text_material_light</code>.
   */
  public static final int abc_primary_text_material_light = 0x7f060010;

  /**
   * The color <code>color/abc_search_url_text</code>.
   */
  public static final int abc_search_url_text = 0x7f060011;

  /**
   * The color <code>color/abc_search_url_text_normal</code>.
   */
  public static final int abc_search_url_text_normal = 0x7f060012;

  /**
   * The color <code>color/abc_search_url_text_pressed</code>.
   */
  public static final int abc_search_url_text_pressed = 0x7f060013;

  /**
   * The color <code>color/abc_search_url_text_selected</code>.
   */
  public static final int abc_search_url_text_selected = 0x7f060014;

  /**
   * The color <code>color/abc_secondary_text_material_dark</code>.
   */
  public static final int abc_secondary_text_material_dark = 0x7f060015;

  /**
   * The color <code>color/abc_secondary_text_material_light</code>.
   */
  public static final int abc_secondary_text_material_light = 0x7f060016;

  /**
   * The color <code>color/abc_tint_btn_checkable</code>.
   */
  public static final int abc_tint_btn_checkable = 0x7f060017;

  /**
   * The color <code>color/abc_tint_default</code>.
   */
  public static final int abc_tint_default = 0x7f060018;

  /**
   * The color <code>color/abc_tint_edittext</code>.
   */
  public static final int abc_tint_edittext = 0x7f060019;

  /**
   * The color <code>color/abc_tint_seek_thumb</code>.
   */
  public static final int abc_tint_seek_thumb = 0x7f06001a;

  /**
   * The color <code>color/abc_tint_spinner</code>.
   */
  public static final int abc_tint_spinner = 0x7f06001b;

  /**
   * The color <code>color/abc_tint_switch_track</code>.
   */
  public static final int abc_tint_switch_track = 0x7f06001c;

  /**
   * The color <code>color/accent_material_dark</code>.
   */
  public static final int accent_material_dark = 0x7f06001d;

  /**
   * The color <code>color/accent_material_light</code>.
   */
  public static final int accent_material_light = 0x7f06001e;

  /**
   * The color <code>color/androidx_core_ripple_material_light</code>.
   */
  public static final int androidx_core_ripple_material_light = 0x7f060023;

  /**
   * The color <code>color/androidx_core_secondary_text_default_material_light</code>.
   */
  public static final int androidx_core_secondary_text_default_material_light = 0x7f060024;

  /**
   * The color <code>color/app_base_color</code>.
   */
  public static final int app_base_color = 0x7f06002a;

  /**
   * The color <code>color/backgroundColor</code>.
   */
  public static final int backgroundColor = 0x7f06002f;

  /**
   * The color <code>color/background_floating_material_dark</code>.
   */
  public static final int background_floating_material_dark = 0x7f060031;

  /**
   * The color <code>color/background_floating_material_light</code>.
   */
  public static final int background_floating_material_light = 0x7f060032;

  /**
   * The color <code>color/background_material_dark</code>.
   */
  public static final int background_material_dark = 0x7f060033;

  /**
   * The color <code>color/background_material_light</code>.
   */
  public static final int background_material_light = 0x7f060034;

  /**
   * The color <code>color/blockColor</code>.
   */
  public static final int blockColor = 0x7f06003d;

  /**
   * The color <code>color/bottombar_color</code>.
   */
  public static final int bottombar_color = 0x7f060045;

  /**
   * The color <code>color/bottombar_text_color</code>.
   */
  public static final int bottombar_text_color = 0x7f060046;

  /**
   * The color <code>color/box_color</code>.
   */
  public static final int box_color = 0x7f06004a;

  /**
   * The color <code>color/bright_foreground_disabled_material_dark</code>.
   */
  public static final int bright_foreground_disabled_material_dark = 0x7f06004c;

  /**
   * The color <code>color/bright_foreground_disabled_material_light</code>.
   */
  public static final int bright_foreground_disabled_material_light = 0x7f06004d;

  /**
   * The color <code>color/bright_foreground_inverse_material_dark</code>.
   */
  public static final int bright_foreground_inverse_material_dark = 0x7f06004e;

  /**
   * The color <code>color/bright_foreground_inverse_material_light</code>.
   */
  public static final int bright_foreground_inverse_material_light = 0x7f06004f;

  /**
   * The color <code>color/bright_foreground_material_dark</code>.
   */
  public static final int bright_foreground_material_dark = 0x7f060050;

  /**
   * The color <code>color/bright_foreground_material_light</code>.
   */
  public static final int bright_foreground_material_light = 0x7f060051;

  /**
   * The color <code>color/browser_actions_bg_grey</code>.
   */
  public static final int browser_actions_bg_grey = 0x7f060052;

  /**
   * The color <code>color/browser_actions_divider_color</code>.
   */
  public static final int browser_actions_divider_color = 0x7f060053;

  /**
   * The color <code>color/browser_actions_text_color</code>.
   */
  public static final int browser_actions_text_color = 0x7f060054;

  /**
   * The color <code>color/browser_actions_title_color</code>.
   */
  public static final int browser_actions_title_color = 0x7f060055;

  /**
   * The color <code>color/button_material_dark</code>.
   */
  public static final int button_material_dark = 0x7f060058;

  /**
   * The color <code>color/button_material_light</code>.
   */
  public static final int button_material_light = 0x7f060059;

  /**
   * The color <code>color/cardview_dark_background</code>.
   */
  public static final int cardview_dark_background = 0x7f06005a;

  /**
   * The color <code>color/cardview_light_background</code>.
   */
  public static final int cardview_light_background = 0x7f06005b;

  /**
   * The color <code>color/cardview_shadow_end_color</code>.
   */
  public static final int cardview_shadow_end_color = 0x7f06005c;

  /**
   * The color <code>color/cardview_shadow_start_color</code>.
   */
  public static final int cardview_shadow_start_color = 0x7f06005d;

  /**
   * The color <code>color/checkbox_themeable_attribute_color</code>.
   */
  public static final int checkbox_themeable_attribute_color = 0x7f06005f;

  /**
   * The color <code>color/colorAccent</code>.
   */
  public static final int colorAccent = 0x7f060060;

  /**
   * The color <code>color/colorBlack</code>.
   */
  public static final int colorBlack = 0x7f060064;

  /**
   * The color <code>color/colorGreen</code>, assigned in the static initializer.
   */
  public static final int colorGreen;

  /**
   * The color <code>color/colorInAppItemPurchaseButton</code>.
   */
  public static final int colorInAppItemPurchaseButton = 0x7f06006b;

  /**
   * The color <code>color/colorPrimary</code>.
   */
  public static final int colorPrimary = 0x7f060072;

  /**
   * The color <code>color/colorPrimaryDark</code>.
   */
  public static final int colorPrimaryDark = 0x7f060073;

  /**
   * The color <code>color/colorSecondary</code>.
   */
  public static final int colorSecondary = 0x7f060075;

  /**
   * The color <code>color/colorSecondaryBackground</code>.
   */
  public static final int colorSecondaryBackground = 0x7f060076;

  /**
   * The color <code>color/common_google_signin_btn_text_dark</code>.
   */
  public static final int common_google_signin_btn_text_dark = 0x7f060084;

  /**
   * The color <code>color/common_google_signin_btn_text_dark_default</code>.
   */
  public static final int common_google_signin_btn_text_dark_default = 0x7f060085;

  /**
   * The color <code>color/common_google_signin_btn_text_dark_disabled</code>.
   */
  public static final int common_google_signin_btn_text_dark_disabled = 0x7f060086;

  /**
   * The color <code>color/common_google_signin_btn_text_dark_focused</code>.
   */
  public static final int common_google_signin_btn_text_dark_focused = 0x7f060087;

  /**
   * The color <code>color/common_google_signin_btn_text_dark_pressed</code>.
   */
  public static final int common_google_signin_btn_text_dark_pressed = 0x7f060088;

  /**
   * The color <code>color/common_google_signin_btn_text_light</code>.
   */
  public static final int common_google_signin_btn_text_light = 0x7f060089;

  /**
   * The color <code>color/common_google_signin_btn_text_light_default</code>.
   */
  public static final int common_google_signin_btn_text_light_default = 0x7f06008a;

  /**
   * The color <code>color/common_google_signin_btn_text_light_disabled</code>.
   */
  public static final int common_google_signin_btn_text_light_disabled = 0x7f06008b;

  /**
   * The color <code>color/common_google_signin_btn_text_light_focused</code>.
   */
  public static final int common_google_signin_btn_text_light_focused = 0x7f06008c;

  /**
   * The color <code>color/common_google_signin_btn_text_light_pressed</code>.
   */
  public static final int common_google_signin_btn_text_light_pressed = 0x7f06008d;

  /**
   * The color <code>color/common_google_signin_btn_tint</code>.
   */
  public static final int common_google_signin_btn_tint = 0x7f06008e;

  /**
   * The color <code>color/control_menu_top_strip</code>.
   */
  public static final int control_menu_top_strip = 0x7f06008f;

  /**
   * The color <code>color/design_bottom_navigation_shadow_color</code>.
   */
  public static final int design_bottom_navigation_shadow_color = 0x7f060093;

  /**
   * The color <code>color/design_box_stroke_color</code>.
   */
  public static final int design_box_stroke_color = 0x7f060094;

  /**
   * The color <code>color/design_dark_default_color_background</code>.
   */
  public static final int design_dark_default_color_background = 0x7f060095;

  /**
   * The color <code>color/design_dark_default_color_error</code>.
   */
  public static final int design_dark_default_color_error = 0x7f060096;

  /**
   * The color <code>color/design_dark_default_color_on_background</code>.
   */
  public static final int design_dark_default_color_on_background = 0x7f060097;

  /**
   * The color <code>color/design_dark_default_color_on_error</code>.
   */
  public static final int design_dark_default_color_on_error = 0x7f060098;

  /**
   * The color <code>color/design_dark_default_color_on_primary</code>.
   */
  public static final int design_dark_default_color_on_primary = 0x7f060099;

  /**
   * The color <code>color/design_dark_default_color_on_secondary</code>.
   */
  public static final int design_dark_default_color_on_secondary = 0x7f06009a;

  /**
   * The color <code>color/design_dark_default_color_on_surface</code>.
   */
  public static final int design_dark_default_color_on_surface = 0x7f06009b;

  /**
   * The color <code>color/design_dark_default_color_primary</code>.
   */
  public static final int design_dark_default_color_primary = 0x7f06009c;

  /**
   * The color <code>color/design_dark_default_color_primary_dark</code>.
   */
  public static final int design_dark_default_color_primary_dark = 0x7f06009d;

  /**
   * The color <code>color/design_dark_default_color_primary_variant</code>.
   */
  public static final int design_dark_default_color_primary_variant = 0x7f06009e;

  /**
   * The color <code>color/design_dark_default_color_secondary</code>.
   */
  public static final int design_dark_default_color_secondary = 0x7f06009f;

  /**
   * The color <code>color/design_dark_default_color_secondary_variant</code>.
   */
  public static final int design_dark_default_color_secondary_variant = 0x7f0600a0;

  /**
   * The color <code>color/design_dark_default_color_surface</code>.
   */
  public static final int design_dark_default_color_surface = 0x7f0600a1;

  /**
   * The color <code>color/design_default_color_background</code>.
   */
  public static final int design_default_color_background = 0x7f0600a2;

  /**
   * The color <code>color/design_default_color_error</code>.
   */
  public static final int design_default_color_error = 0x7f0600a3;

  /**
   * The color <code>color/design_default_color_on_background</code>.
   */
  public static final int design_default_color_on_background = 0x7f0600a4;

  /**
   * The color <code>color/design_default_color_on_error</code>.
   */
  public static final int design_default_color_on_error = 0x7f0600a5;

  /**
   * The color <code>color/design_default_color_on_primary</code>.
   */
  public static final int design_default_color_on_primary = 0x7f0600a6;

  /**
   * The color <code>color/design_default_color_on_secondary</code>.
   */
  public static final int design_default_color_on_secondary = 0x7f0600a7;

  /**
   * The color <code>color/design_default_color_on_surface</code>.
   */
  public static final int design_default_color_on_surface = 0x7f0600a8;

  /**
   * The color <code>color/design_default_color_primary</code>.
   */
  public static final int design_default_color_primary = 0x7f0600a9;

  /**
   * The color <code>color/design_default_color_primary_dark</code>.
   */
  public static final int design_default_color_primary_dark = 0x7f0600aa;

  /**
   * The color <code>color/design_default_color_primary_variant</code>.
   */
  public static final int design_default_color_primary_variant = 0x7f0600ab;

  /**
   * The color <code>color/design_default_color_secondary</code>.
   */
  public static final int design_default_color_secondary = 0x7f0600ac;

  /**
   * The color <code>color/design_default_color_secondary_variant</code>.
   */
  public static final int design_default_color_secondary_variant = 0x7f0600ad;

  /**
   * The color <code>color/design_default_color_surface</code>.
   */
  public static final int design_default_color_surface = 0x7f0600ae;

  /**
   * The color <code>color/design_error</code>.
   */
  public static final int design_error = 0x7f0600af;

  /**
   * The color <code>color/design_fab_shadow_end_color</code>.
   */
  public static final int design_fab_shadow_end_color = 0x7f0600b0;

  /**
   * The color <code>color/design_fab_shadow_mid_color</code>.
   */
  public static final int design_fab_shadow_mid_color = 0x7f0600b1;

  /**
   * The color <code>color/design_fab_shadow_start_color</code>.
   */
  public static final int design_fab_shadow_start_color = 0x7f0600b2;

  /**
   * The color <code>color/design_fab_stroke_end_inner_color</code>.
   */
  public static final int design_fab_stroke_end_inner_color = 0x7f0600b3;

  /**
   * The color <code>color/design_fab_stroke_end_outer_color</code>.
   */
  public static final int design_fab_stroke_end_outer_color = 0x7f0600b4;

  /**
   * The color <code>color/design_fab_stroke_top_inner_color</code>.
   */
  public static final int design_fab_stroke_top_inner_color = 0x7f0600b5;

  /**
   * The color <code>color/design_fab_stroke_top_outer_color</code>.
   */
  public static final int design_fab_stroke_top_outer_color = 0x7f0600b6;

  /**
   * The color <code>color/design_icon_tint</code>.
   */
  public static final int design_icon_tint = 0x7f0600b7;

  /**
   * The color <code>color/design_snackbar_background_color</code>.
   */
  public static final int design_snackbar_background_color = 0x7f0600b8;

  /**
   * The color <code>color/dim_foreground_disabled_material_dark</code>.
   */
  public static final int dim_foreground_disabled_material_dark = 0x7f0600be;

  /**
   * The color <code>color/dim_foreground_disabled_material_light</code>.
   */
  public static final int dim_foreground_disabled_material_light = 0x7f0600bf;

  /**
   * The color <code>color/dim_foreground_material_dark</code>.
   */
  public static final int dim_foreground_material_dark = 0x7f0600c0;

  /**
   * The color <code>color/dim_foreground_material_light</code>.
   */
  public static final int dim_foreground_material_light = 0x7f0600c1;

  /**
   * The color <code>color/error_color_material_dark</code>.
   */
  public static final int error_color_material_dark = 0x7f0600c5;

  /**
   * The color <code>color/error_color_material_light</code>.
   */
  public static final int error_color_material_light = 0x7f0600c6;

  /**
   * The color <code>color/foreground_material_dark</code>.
   */
  public static final int foreground_material_dark = 0x7f0600d1;

  /**
   * The color <code>color/foreground_material_light</code>.
   */
  public static final int foreground_material_light = 0x7f0600d2;

  /**
   * The color <code>color/gray</code>.
   */
  public static final int gray = 0x7f0600d5;

  /**
   * The color <code>color/highlighted_text_material_dark</code>.
   */
  public static final int highlighted_text_material_dark = 0x7f0600dd;

  /**
   * The color <code>color/highlighted_text_material_light</code>.
   */
  public static final int highlighted_text_material_light = 0x7f0600de;

  /**
   * The color <code>color/material_blue_grey_800</code>.
   */
  public static final int material_blue_grey_800 = 0x7f0600eb;

  /**
   * The color <code>color/material_blue_grey_900</code>.
   */
  public static final int material_blue_grey_900 = 0x7f0600ec;

  /**
   * The color <code>color/material_blue_grey_950</code>.
   */
  public static final int material_blue_grey_950 = 0x7f0600ed;

  /**
   * The color <code>color/material_cursor_color</code>.
   */
  public static final int material_cursor_color = 0x7f0600ee;

  /**
   * The color <code>color/material_deep_teal_200</code>.
   */
  public static final int material_deep_teal_200 = 0x7f0600ef;

  /**
   * The color <code>color/material_deep_teal_500</code>.
   */
  public static final int material_deep_teal_500 = 0x7f0600f0;

  /**
   * The color <code>color/material_grey_100</code>.
   */
  public static final int material_grey_100 = 0x7f0600f4;

  /**
   * The color <code>color/material_grey_300</code>.
   */
  public static final int material_grey_300 = 0x7f0600f5;

  /**
   * The color <code>color/material_grey_50</code>.
   */
  public static final int material_grey_50 = 0x7f0600f6;

  /**
   * The color <code>color/material_grey_600</code>.
   */
  public static final int material_grey_600 = 0x7f0600f7;

  /**
   * The color <code>color/material_grey_800</code>.
   */
  public static final int material_grey_800 = 0x7f0600f8;

  /**
   * The color <code>color/material_grey_850</code>.
   */
  public static final int material_grey_850 = 0x7f0600f9;

  /**
   * The color <code>color/material_grey_900</code>.
   */
  public static final int material_grey_900 = 0x7f0600fa;

  /**
   * The color <code>color/material_on_background_disabled</code>.
   */
  public static final int material_on_background_disabled = 0x7f0600fb;

  /**
   * The color <code>color/material_on_background_emphasis_high_type</code>.
   */
  public static final int material_on_background_emphasis_high_type = 0x7f0600fc;

  /**
   * The color <code>color/material_on_background_emphasis_medium</code>.
   */
  public static final int material_on_background_emphasis_medium = 0x7f0600fd;

  /**
   * The color <code>color/material_on_primary_disabled</code>.
   */
  public static final int material_on_primary_disabled = 0x7f0600fe;

  /**
   * The color <code>color/material_on_primary_emphasis_high_type</code>.
   */
  public static final int material_on_primary_emphasis_high_type = 0x7f0600ff;

  /**
   * The color <code>color/material_on_primary_emphasis_medium</code>.
   */
  public static final int material_on_primary_emphasis_medium = 0x7f060100;

  /**
   * The color <code>color/material_on_surface_disabled</code>.
   */
  public static final int material_on_surface_disabled = 0x7f060101;

  /**
   * The color <code>color/material_on_surface_emphasis_high_type</code>.
   */
  public static final int material_on_surface_emphasis_high_type = 0x7f060102;

  /**
   * The color <code>color/material_on_surface_emphasis_medium</code>.
   */
  public static final int material_on_surface_emphasis_medium = 0x7f060103;

  /**
   * The color <code>color/material_on_surface_stroke</code>.
   */
  public static final int material_on_surface_stroke = 0x7f060104;

  /**
   * The color <code>color/material_slider_active_tick_marks_color</code>.
   */
  public static final int material_slider_active_tick_marks_color = 0x7f060105;

  /**
   * The color <code>color/material_slider_active_track_color</code>.
   */
  public static final int material_slider_active_track_color = 0x7f060106;

  /**
   * The color <code>color/material_slider_halo_color</code>.
   */
  public static final int material_slider_halo_color = 0x7f060107;

  /**
   * The color <code>color/material_slider_inactive_tick_marks_color</code>.
   */
  public static final int material_slider_inactive_tick_marks_color = 0x7f060108;

  /**
   * The color <code>color/material_slider_inactive_track_color</code>.
   */
  public static final int material_slider_inactive_track_color = 0x7f060109;

  /**
   * The color <code>color/material_slider_thumb_color</code>.
   */
  public static final int material_slider_thumb_color = 0x7f06010a;

  /**
   * The color <code>color/material_timepicker_button_background</code>.
   */
  public static final int material_timepicker_button_background = 0x7f06010b;

  /**
   * The color <code>color/material_timepicker_button_stroke</code>.
   */
  public static final int material_timepicker_button_stroke = 0x7f06010c;

  /**
   * The color <code>color/material_timepicker_clock_text_color</code>.
   */
  public static final int material_timepicker_clock_text_color = 0x7f06010d;

  /**
   * The color <code>color/material_timepicker_clockface</code>.
   */
  public static final int material_timepicker_clockface = 0x7f06010e;

  /**
   * The color <code>color/material_timepicker_modebutton_tint</code>.
   */
  public static final int material_timepicker_modebutton_tint = 0x7f06010f;

  /**
   * The color <code>color/mtrl_btn_bg_color_selector</code>.
   */
  public static final int mtrl_btn_bg_color_selector = 0x7f060210;

  /**
   * The color <code>color/mtrl_btn_ripple_color</code>.
   */
  public static final int mtrl_btn_ripple_color = 0x7f060211;

  /**
   * The color <code>color/mtrl_btn_stroke_color_selector</code>.
   */
  public static final int mtrl_btn_stroke_color_selector = 0x7f060212;

  /**
   * The color <code>color/mtrl_btn_text_btn_bg_color_selector</code>.
   */
  public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f060213;

  /**
   * The color <code>color/mtrl_btn_text_btn_ripple_color</code>.
   */
  public static final int mtrl_btn_text_btn_ripple_color = 0x7f060214;

  /**
   * The color <code>color/mtrl_btn_text_color_disabled</code>.
   */
  public static final int mtrl_btn_text_color_disabled = 0x7f060215;

  /**
   * The color <code>color/mtrl_btn_text_color_selector</code>.
   */
  public static final int mtrl_btn_text_color_selector = 0x7f060216;

  /**
   * The color <code>color/mtrl_btn_transparent_bg_color</code>.
   */
  public static final int mtrl_btn_transparent_bg_color = 0x7f060217;

  /**
   * The color <code>color/mtrl_calendar_item_stroke_color</code>.
   */
  public static final int mtrl_calendar_item_stroke_color = 0x7f060218;

  /**
   * The color <code>color/mtrl_calendar_selected_range</code>.
   */
  public static final int mtrl_calendar_selected_range = 0x7f060219;

  /**
   * The color <code>color/mtrl_card_view_foreground</code>.
   */
  public static final int mtrl_card_view_foreground = 0x7f06021a;

  /**
   * The color <code>color/mtrl_card_view_ripple</code>.
   */
  public static final int mtrl_card_view_ripple = 0x7f06021b;

  /**
   * The color <code>color/mtrl_chip_background_color</code>.
   */
  public static final int mtrl_chip_background_color = 0x7f06021c;

  /**
   * The color <code>color/mtrl_chip_close_icon_tint</code>.
   */
  public static final int mtrl_chip_close_icon_tint = 0x7f06021d;

  /**
   * The color <code>color/mtrl_chip_surface_color</code>.
   */
  public static final int mtrl_chip_surface_color = 0x7f06021e;

  /**
   * The color <code>color/mtrl_chip_text_color</code>.
   */
  public static final int mtrl_chip_text_color = 0x7f06021f;

  /**
   * The color <code>color/mtrl_choice_chip_background_color</code>.
   */
  public static final int mtrl_choice_chip_background_color = 0x7f060220;

  /**
   * The color <code>color/mtrl_choice_chip_ripple_color</code>.
   */
  public static final int mtrl_choice_chip_ripple_color = 0x7f060221;

  /**
   * The color <code>color/mtrl_choice_chip_text_color</code>.
   */
  public static final int mtrl_choice_chip_text_color = 0x7f060222;

  /**
   * The color <code>color/mtrl_error</code>.
   */
  public static final int mtrl_error = 0x7f060223;

  /**
   * The color <code>color/mtrl_fab_bg_color_selector</code>.
   */
  public static final int mtrl_fab_bg_color_selector = 0x7f060224;

  /**
   * The color <code>color/mtrl_fab_icon_text_color_selector</code>.
   */
  public static final int mtrl_fab_icon_text_color_selector = 0x7f060225;

  /**
   * The color <code>color/mtrl_fab_ripple_color</code>.
   */
  public static final int mtrl_fab_ripple_color = 0x7f060226;

  /**
   * The color <code>color/mtrl_filled_background_color</code>.
   */
  public static final int mtrl_filled_background_color = 0x7f060227;

  /**
   * The color <code>color/mtrl_filled_icon_tint</code>.
   */
  public static final int mtrl_filled_icon_tint = 0x7f060228;

  /**
   * The color <code>color/mtrl_filled_stroke_color</code>.
   */
  public static final int mtrl_filled_stroke_color = 0x7f060229;

  /**
   * The color <code>color/mtrl_indicator_text_color</code>.
   */
  public static final int mtrl_indicator_text_color = 0x7f06022a;

  /**
   * The color <code>color/mtrl_navigation_bar_colored_item_tint</code>.
   */
  public static final int mtrl_navigation_bar_colored_item_tint = 0x7f06022b;

  /**
   * The color <code>color/mtrl_navigation_bar_colored_ripple_color</code>.
   */
  public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f06022c;

  /**
   * The color <code>color/mtrl_navigation_bar_item_tint</code>.
   */
  public static final int mtrl_navigation_bar_item_tint = 0x7f06022d;

  /**
   * The color <code>color/mtrl_navigation_bar_ripple_color</code>.
   */
  public static final int mtrl_navigation_bar_ripple_color = 0x7f06022e;

  /**
   * The color <code>color/mtrl_navigation_item_background_color</code>.
   */
  public static final int mtrl_navigation_item_background_color = 0x7f06022f;

  /**
   * The color <code>color/mtrl_navigation_item_icon_tint</code>.
   */
  public static final int mtrl_navigation_item_icon_tint = 0x7f060230;

  /**
   * The color <code>color/mtrl_navigation_item_text_color</code>.
   */
  public static final int mtrl_navigation_item_text_color = 0x7f060231;

  /**
   * The color <code>color/mtrl_on_primary_text_btn_text_color_selector</code>.
   */
  public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f060232;

  /**
   * The color <code>color/mtrl_on_surface_ripple_color</code>.
   */
  public static final int mtrl_on_surface_ripple_color = 0x7f060233;

  /**
   * The color <code>color/mtrl_outlined_icon_tint</code>.
   */
  public static final int mtrl_outlined_icon_tint = 0x7f060234;

  /**
   * The color <code>color/mtrl_outlined_stroke_color</code>.
   */
  public static final int mtrl_outlined_stroke_color = 0x7f060235;

  /**
   * The color <code>color/mtrl_popupmenu_overlay_color</code>.
   */
  public static final int mtrl_popupmenu_overlay_color = 0x7f060236;

  /**
   * The color <code>color/mtrl_scrim_color</code>.
   */
  public static final int mtrl_scrim_color = 0x7f060237;

  /**
   * The color <code>color/mtrl_tabs_colored_ripple_color</code>.
   */
  public static final int mtrl_tabs_colored_ripple_color = 0x7f060238;

  /**
   * The color <code>color/mtrl_tabs_icon_color_selector</code>.
   */
  public static final int mtrl_tabs_icon_color_selector = 0x7f060239;

  /**
   * The color <code>color/mtrl_tabs_icon_color_selector_colored</code>.
   */
  public static final int mtrl_tabs_icon_color_selector_colored = 0x7f06023a;

  /**
   * The color <code>color/mtrl_tabs_legacy_text_color_selector</code>.
   */
  public static final int mtrl_tabs_legacy_text_color_selector = 0x7f06023b;

  /**
   * The color <code>color/mtrl_tabs_ripple_color</code>.
   */
  public static final int mtrl_tabs_ripple_color = 0x7f06023c;

  /**
   * The color <code>color/mtrl_text_btn_text_color_selector</code>.
   */
  public static final int mtrl_text_btn_text_color_selector = 0x7f06023d;

  /**
   * The color <code>color/mtrl_textinput_default_box_stroke_color</code>.
   */
  public static final int mtrl_textinput_default_box_stroke_color = 0x7f06023e;

  /**
   * The color <code>color/mtrl_textinput_disabled_color</code>.
   */
  public static final int mtrl_textinput_disabled_color = 0x7f06023f;

  /**
   * The color <code>color/mtrl_textinput_filled_box_default_background_color</code>.
   */
  public static final int mtrl_textinput_filled_box_default_background_color = 0x7f060240;

  /**
   * The color <code>color/mtrl_textinput_focused_box_stroke_color</code>.
   */
  public static final int mtrl_textinput_focused_box_stroke_color = 0x7f060241;

  /**
   * The color <code>color/mtrl_textinput_hovered_box_stroke_color</code>.
   */
  public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f060242;

  /**
   * The color <code>color/notification_action_color_filter</code>.
   */
  public static final int notification_action_color_filter = 0x7f060243;

  /**
   * The color <code>color/notification_icon_bg_color</code>.
   */
  public static final int notification_icon_bg_color = 0x7f060244;

  /**
   * The color <code>color/pink22</code>.
   */
  public static final int pink22 = 0x7f060248;

  /**
   * The color <code>color/primary_dark_material_dark</code>.
   */
  public static final int primary_dark_material_dark = 0x7f060249;

  /**
   * The color <code>color/primary_dark_material_light</code>.
   */
  public static final int primary_dark_material_light = 0x7f06024a;

  /**
   * The color <code>color/primary_material_dark</code>.
   */
  public static final int primary_material_dark = 0x7f06024b;

  /**
   * The color <code>color/primary_material_light</code>.
   */
  public static final int primary_material_light = 0x7f06024c;

  /**
   * The color <code>color/primary_text_default_material_dark</code>.
   */
  public static final int primary_text_default_material_dark = 0x7f06024d;

  /**
   * The color <code>color/primary_text_default_material_light</code>.
   */
  public static final int primary_text_default_material_light = 0x7f06024e;

  /**
   * The color <code>color/primary_text_disabled_material_dark</code>.
   */
  public static final int primary_text_disabled_material_dark = 0x7f06024f;

  /**
   * The color <code>color/primary_text_disabled_material_light</code>.
   */
  public static final int primary_text_disabled_material_light = 0x7f060250;

  /**
   * The color <code>color/radiobutton_themeable_attribute_color</code>.
   */
  public static final int radiobutton_themeable_attribute_color = 0x7f060255;

  /**
   * The color <code>color/ratio_block_background</code>.
   */
  public static final int ratio_block_background = 0x7f060256;

  /**
   * The color <code>color/ripple_material_dark</code>.
   */
  public static final int ripple_material_dark = 0x7f060258;

  /**
   * The color <code>color/ripple_material_light</code>.
   */
  public static final int ripple_material_light = 0x7f060259;

  /**
   * The color <code>color/secondary_text_default_material_dark</code>.
   */
  public static final int secondary_text_default_material_dark = 0x7f06025a;

  /**
   * The color <code>color/secondary_text_default_material_light</code>.
   */
  public static final int secondary_text_default_material_light = 0x7f06025b;

  /**
   * The color <code>color/secondary_text_disabled_material_dark</code>.
   */
  public static final int secondary_text_disabled_material_dark = 0x7f06025c;

  /**
   * The color <code>color/secondary_text_disabled_material_light</code>.
   */
  public static final int secondary_text_disabled_material_light = 0x7f06025d;

  /**
   * The color <code>color/splash_bg_color</code>.
   */
  public static final int splash_bg_color = 0x7f060266;

  /**
   * The color <code>color/switch_thumb_disabled_material_dark</code>.
   */
  public static final int switch_thumb_disabled_material_dark = 0x7f06026c;

  /**
   * The color <code>color/switch_thumb_disabled_material_light</code>.
   */
  public static final int switch_thumb_disabled_material_light = 0x7f06026d;

  /**
   * The color <code>color/switch_thumb_material_dark</code>.
   */
  public static final int switch_thumb_material_dark = 0x7f06026e;

  /**
   * The color <code>color/switch_thumb_material_light</code>.
   */
  public static final int switch_thumb_material_light = 0x7f06026f;

  /**
   * The color <code>color/switch_thumb_normal_material_dark</code>.
   */
  public static final int switch_thumb_normal_material_dark = 0x7f060270;

  /**
   * The color <code>color/switch_thumb_normal_material_light</code>.
   */
  public static final int switch_thumb_normal_material_light = 0x7f060271;

  /**
   * The color <code>color/test_mtrl_calendar_day</code>.
   */
  public static final int test_mtrl_calendar_day = 0x7f060275;

  /**
   * The color <code>color/test_mtrl_calendar_day_selected</code>.
   */
  public static final int test_mtrl_calendar_day_selected = 0x7f060276;

  /**
   * The color <code>color/text_color</code>.
   */
  public static final int text_color = 0x7f060278;

  /**
   * The color <code>color/toggleColor</code>.
   */
  public static final int toggleColor = 0x7f06027e;

  /**
   * The color <code>color/toggle_yellow</code>.
   */
  public static final int toggle_yellow = 0x7f060282;

  /**
   * The color <code>color/tooltip_background_dark</code>.
   */
  public static final int tooltip_background_dark = 0x7f060283;

  /**
   * The color <code>color/tooltip_background_light</code>.
   */
  public static final int tooltip_background_light = 0x7f060284;

  /**
   * The color <code>color/white</code>.
   */
  public static final int white = 0x7f06028b;

  /**
   * The color <code>color/yellow_box</code>.
   */
  public static final int yellow_box = 0x7f060291;

  static {
    colorGreen = 0x7f06006a;
  }
}
