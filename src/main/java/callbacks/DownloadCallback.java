/*
 * Takes a list position and a file path; StickerListAdapter calls it when an edited image is
 * tapped.
 */
package callbacks;

public interface DownloadCallback {
    void onDownloadResult(int position, String path);
}
