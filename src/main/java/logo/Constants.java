/*
 * Server endpoint URLs, built once at class load from ApiUrls.server.
 */
package logo;

public abstract class Constants {
    public static String baseUrl = app.icons.ApiUrls.server("http://api.example") + "/DorraTra/";
    public static String backgroundUrl = baseUrl + "getBackground.php";
}
