/*
 * Builds the ad endpoint URLs once, when the class loads, by appending script names to baseUrl.
 * Later changes to baseUrl don't reach the three derived fields.
 */
package app.ads;

import app.icons.ApiUrls;

public abstract class AdUrls {
    public static String baseUrl = ApiUrls.server("http://ads-api.example") + "/ads/";

    public static String adsUrl = baseUrl +  "ads.php";

    public static String interstitialAdsUrl = baseUrl + "Interstitialads.php";

    public static String countUrl = baseUrl + "count.php";
}
