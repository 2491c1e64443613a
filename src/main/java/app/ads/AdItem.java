/*
 * Plain data holder for one ad, with its link, icon URL, title and image URL. Every field starts
 * as null and changes only through its setter, which stores the value as given without any check.
 */
package app.ads;

public class AdItem {



    private String link;
    private String iconUrl;
    private String title;
    private String imageUrl;



    public String getLink() {
        return link;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
