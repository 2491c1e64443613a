/*
 * Builds the server endpoint URLs once, at class initialization, by appending a script name to
 * baseUrl, and serves them through the single instance; of the four URLs built, the
 * template-categories one is exposed through getTemplateCategoriesUrl.
 */
package app.dorratra;

public final class ApiEndpoints {
    public static final ApiEndpoints instance = new ApiEndpoints();
    private static String baseUrl = "http://androidapi.example/DorraTra/";
    private static String templateCategoriesUrl;
    private static String insertTemplatesUrl;
    private static String insertStickersImageUrl;
    private static String insertStickersTextUrl;

    static {
        // baseUrl is read only here, so reassigning it after the class loads would leave every
        // built URL pointing at the old base.
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append("getTemplateCategories.php");
        templateCategoriesUrl = sb.toString();

        StringBuilder sb2 = new StringBuilder();
        sb2.append(baseUrl);
        sb2.append("insertTemplates.php");
        insertTemplatesUrl = sb2.toString();

        StringBuilder sb3 = new StringBuilder();
        sb3.append(baseUrl);
        sb3.append("insertStickersImageInfo.php");
        insertStickersImageUrl = sb3.toString();

        StringBuilder sb4 = new StringBuilder();
        sb4.append(baseUrl);
        sb4.append("insertStickersTextInfo.php");
        insertStickersTextUrl = sb4.toString();
    }

    private ApiEndpoints() {
    }

    public final String getTemplateCategoriesUrl() {
        return templateCategoriesUrl;
    }
}
