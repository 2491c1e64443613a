/*
 * Holds integer ids for animation resources as public constants, so other code can refer to them
 * by name. Most ids are literal values fixed at compile time; two are copied from the generated R
 * class when this class is first initialized.
 */
package app.resources;

/**
 * The class is abstract and has only static members, so it works as a namespace and cannot be
 * instantiated with new.
 */
public abstract class Animations {

    /**
     * Literal ids like this are compile-time constants that javac inlines into calling classes, so
     * changing one here needs every reader recompiled or it keeps the old number.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * The literal ids skip ranges (0x7f01000b jumps to 0x7f010013), so no id can be worked out as
     * an offset from its neighbour; each must be read by name.
     */
    public static final int bottom_slide = 0x7f010013;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010014;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010015;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010016;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010017;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010018;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010019;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001a;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001b;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001c;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001d;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001e;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001f;
    public static final int design_bottom_sheet_slide_in = 0x7f010020;
    public static final int design_bottom_sheet_slide_out = 0x7f010021;
    public static final int design_snackbar_in = 0x7f010022;
    public static final int design_snackbar_out = 0x7f010023;
    public static final int fragment_fast_out_extra_slow_in = 0x7f01002c;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01002d;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f01002e;
    public static final int mtrl_card_lowers_interpolator = 0x7f01002f;
    public static final int scale = 0x7f010030;
    public static final int slide_hide = 0x7f010031;
    // Assigned in the static initializer, so these are not compile-time constants.
    public static final int slide_in_right;
    /**
     * As a blank final, this must be assigned exactly once in the static block, or the class does
     * not compile.
     */
    public static final int slide_out_right;
    /**
     * The ids after the two right-slide entries stay literal; only those two are read at runtime.
     */
    public static final int slide_show = 0x7f010036;
    public static final int up_slide = 0x7f010039;

    static {
        // Debian's aapt gives type 0x01 to attr, so anim cannot keep 0x7f01 ids: read them from R.
        slide_in_right = com.ZALVATO.VideoWatermark.R.anim.slide_in_right;
        // Since these two values are not constant expressions, they cannot serve as switch case
        // labels, unlike the literal ids above.
        slide_out_right = com.ZALVATO.VideoWatermark.R.anim.slide_out_right;
    }
}
