/*
 * Holds a flat set of text and integer values for one item, each reachable only through its own
 * getter and setter pair, with no logic linking them. Nothing is computed or checked: a setter
 * stores the argument as given and the getter returns it unchanged, so callers decide valid ranges
 * and formats. No constructor is declared, so a new instance starts with every String field null
 * and every int field zero until set, and there is no required order of calls.
 */
package app.model;

/**
 * Equality is not overridden, so two instances holding the same values are unequal under equals
 * and occupy separate slots in hash-based collections.
 */
public class MediaItem  {

    private String category;
    private String subtitle;
    private String preview;
    private String thumbnail;

    /**
     * The int fields carry no bounds: setStatus, setDuration, setSortOrder, setQuality and
     * setCount all store zero or negative values unchanged.
     */
    private int status;
    private String remark;
    private int duration;
    private int sortOrder;
    private String label;
    private String iconName;
    private String fontName;
    private String folder;
    private String owner;
    private int quality;
    private String author;
    private int count;
    /**
     * localPath, filePath and url are independent strings; nothing here keeps them consistent with
     * one another or checks that they name an existing location.
     */
    private String localPath;
    private String title;
    private String filePath;
    private String url;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCategory() {
        return category;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPreview() {
        return preview;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getLabel() {
        return label;
    }

    public String getIconName() {
        return iconName;
    }

    public String getFontName() {
        return fontName;
    }

    public String getFolder() {
        return folder;
    }

    public String getOwner() {
        return owner;
    }

    public int getQuality() {
        return quality;
    }

    public String getAuthor() {
        return author;
    }

    public int getCount() {
        return count;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getTitle() {
        return title;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Setters may be called in any order and any number of times; the last call wins, and passing
     * null returns a String field to its initial state.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
