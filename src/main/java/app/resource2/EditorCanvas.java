/*
 * Declares what TextEditorPresenter pushes to the view: the font, texture and background-color
 * lists with their layout managers, and values for opacity, shadow, letter style and the active
 * bottom bar.
 */
package app.resource2;

import androidx.recyclerview.widget.RecyclerView;

import app.picker.FontAdapter;
import app.picker.TextureAdapter;

public interface EditorCanvas {


    void setActiveBottomBar(String bottomBar);

    void setBgColorList(TextureAdapter bgColorAdapter, RecyclerView.LayoutManager gridLayoutManagerColors);

    void setTextBgOpacity(int opacity);

    void setTextLetterStyle(String letterStyle);

    void setTextOpacity(int opacity);

    void setTextShadow(float progress);

    void setTextureList(TextureAdapter textureAdapter, RecyclerView.LayoutManager gridLayoutManagerStyles);

    void setFontList(FontAdapter fontAdapter, RecyclerView.LayoutManager gridLayoutManagerFonts);
}
