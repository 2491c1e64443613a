/*
 * Groups fixed int constants under readable names so callers don't repeat the literals. The
 * abstract modifier stops the class itself from being instantiated. The first nineteen values run
 * consecutively, and the last two form a separate consecutive pair.
 */
package app.ids;

public abstract class GoogleSignInResourceIds {
    /**
     * Static final ints set from literals are compile-time constants, so javac copies them into
     * each caller; changing one means recompiling those callers.
     */
    public static final int common_full_open_on_phone = 2131230889;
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
    /**
     * This pair is not contiguous with the block above, so values can't be derived by offset
     * across the two groups.
     */
    public static final int googleg_disabled_color_18 = 2131231034;
    public static final int googleg_standard_color_18 = 2131231035;
}
