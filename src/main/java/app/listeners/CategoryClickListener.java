/*
 * Receives a tapped category's name, the mixSticker flag and its raw sticker list.
 */
package app.listeners;

import java.util.ArrayList;

public interface CategoryClickListener {
    void onCategoryClick(String categoryName, boolean mixSticker, ArrayList stickerList);
}
