package app.media;

// One picture or video of a MediaStore bucket, as MediaStoreReader lists it for GalleryNew.
// The picker only uses the path and the selection; size, dimensions and duration are not shown.
public class MediaItem {
    public String path;
    public boolean selected;

    public MediaItem(String path, int width, int height, long duration, boolean isVideo, String size, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
