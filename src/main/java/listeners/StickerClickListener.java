/*
 * Callback giving the list position and name of a tapped sticker.
 */
package listeners;

public interface StickerClickListener {
    void onStickerClick(int position, String name);
}
