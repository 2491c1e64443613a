/*
 * Two callbacks: a category chosen with its flag and sticker names, or one sticker with its
 * position and type.
 */
package app.listeners;

import java.util.ArrayList;

public interface CategorySelectionListener {
    void onCategorySelected(String categoryName, boolean mixSticker, ArrayList<String> stickerList);

    void onStickerSelected(int position, String sticker, String stickerType);
}
