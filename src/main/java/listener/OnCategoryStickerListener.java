/*
 * Extends the sticker-selected listener with a callback that passes a chosen category's name and
 * its untyped list.
 */
package listener;

import java.util.ArrayList;

public interface OnCategoryStickerListener extends OnStickerSelectedListener {
    void onCategorySelected(String categoryName, ArrayList icons);
}
