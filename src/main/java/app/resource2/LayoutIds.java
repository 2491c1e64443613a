/*
 * Holds three R.layout ids: the font and texture row layouts and the text layout.
 */
package app.resource2;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutIds {
    public static final int row_text_font = R.layout.row_text_font;
    public static final int row_text_texture = R.layout.row_text_texture;
    public static final int text_layout = R.layout.text_layout;
}
