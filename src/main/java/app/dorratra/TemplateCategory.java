/*
 * Value object for a template category holding a name, type and status, all set only by the
 * constructor; name and type have getters.
 */
package app.dorratra;

public final class TemplateCategory {
    private String categoryName;
    private String status;
    private String type;

    public TemplateCategory(String categoryName, String type, String status) {
        this.categoryName = categoryName;
        this.type = type;
        this.status = status;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final String getType() {
        return this.type;
    }
}
