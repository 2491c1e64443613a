package app.media;

// A MediaStore bucket (folder) as MediaStoreReader lists it; path is the newest file in it, used as its thumbnail.
public class FolderItem {
    private int bucketId;
    private String bucketName;
    private String path;

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
