package app.model;

import android.net.Uri;

import java.util.ArrayList;

// A folder of saved watermarked images: its name, its path and the Uris of the images in it (null when it is empty).
public class FolderInfo {
    private String name;
    private String path;
    private ArrayList<Uri> images;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<Uri> getImages() {
        return images;
    }

    public void setImages(ArrayList<Uri> images) {
        this.images = images;
    }
}
