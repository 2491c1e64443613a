package app.icons;

public abstract class ApiUrls {

    // The app's servers are named by host (api.sticker-host.example, api.example, ads-api.example). The system
    // property "app.server" (for example http://127.0.0.1:8080) puts one other server in the place of each host;
    // the tests and the start command point it at the catalogue stand-in in stubs/.
    public static String server(String host) {
        return System.getProperty("app.server", host);
    }

    public static String baseUrl = server("https://api.sticker-host.example") + "/DorraTra/";

    public static String stickerCategories = baseUrl + "getLogos.php";

    public static String CATEGORIES_URL = baseUrl + "getStickers.php";

    public static String STICKER_CATEGORIES_URL = baseUrl + "getShapes.php";
}
