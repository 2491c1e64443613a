/*
 * Callback for a picked sticker: its list position, name, type and file path.
 */
package listener;

public interface OnStickerSelectedListener {
    void onStickerSelected(int position, String name, String type, String path);
}
