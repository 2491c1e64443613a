/*
 * Holds the R.id view ids of the sticker watermark controls under their R names: buttons, seek
 * bars, tabs, colour pickers and texts. Each constant is read from R.id, so it matches the id the
 * build generates for that name.
 */
package app.res3;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutIds {
    public static final int _3d_layout = R.id._3d_layout;
    /**
     * Size, duplicate and rotate buttons, one id each.
     */
    public static final int btn_dec_size = R.id.btn_dec_size;
    public static final int btn_duplicate = R.id.btn_duplicate;
    public static final int btn_inc_size = R.id.btn_inc_size;
    public static final int btn_left_rotate = R.id.btn_left_rotate;
    public static final int btn_right_rotate = R.id.btn_right_rotate;
    /**
     * The four move buttons, one per direction.
     */
    public static final int btnMoveDown = R.id.btnMoveDown;
    public static final int btnMoveLeft = R.id.btnMoveLeft;
    public static final int btnMoveRight = R.id.btnMoveRight;
    public static final int btnMoveUp = R.id.btnMoveUp;
    public static final int cancel = R.id.cancel;
    public static final int colorOpacity_layout = R.id.colorOpacity_layout;
    public static final int colorPicker = R.id.colorPicker;
    public static final int colorPicker_image = R.id.colorPicker_image;
    public static final int controls_layout = R.id.controls_layout;
    public static final int imageBtnStickerCenter = R.id.imageBtnStickerCenter;
    public static final int lineColorPicker = R.id.lineColorPicker;
    /**
     * Ids named sb_ for the sticker's horizontal, hue, opacity, rotation and vertical settings.
     */
    public static final int sb_sticker_horizontal = R.id.sb_sticker_horizontal;
    public static final int sb_sticker_hue = R.id.sb_sticker_hue;
    public static final int sb_sticker_opacity = R.id.sb_sticker_opacity;
    public static final int sb_sticker_rotation = R.id.sb_sticker_rotation;
    public static final int sb_sticker_vertical = R.id.sb_sticker_vertical;
    /**
     * The three tab ids: 3D, colour and opacity, and controls.
     */
    public static final int tab_3d = R.id.tab_3d;
    public static final int tab_Color_Opacity = R.id.tab_Color_Opacity;
    public static final int tab_Controls = R.id.tab_Controls;
    public static final int txt1 = R.id.txt1;
    public static final int txt2 = R.id.txt2;
    public static final int txt3 = R.id.txt3;
}
