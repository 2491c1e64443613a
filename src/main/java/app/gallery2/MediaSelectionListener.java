/*
 * Callback through which a picked MediaItem is handed back.
 */
package app.gallery2;

import app.media.MediaItem;

public interface MediaSelectionListener {
    void onMediaSelected(MediaItem mediaItem);
}
