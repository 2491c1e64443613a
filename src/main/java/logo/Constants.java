package logo;

public abstract class Constants {
    public static String baseUrl = "http://api.example/DorraTra/";
    public static String backgroundUrl = baseUrl + "getBackground.php";
}
