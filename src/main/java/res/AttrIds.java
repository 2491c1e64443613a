/*
 * Holds fixed int IDs, one per named attribute, such as font, the font-provider settings, alpha
 * and lStar. As static final int constants they are copied into any class that reads them at
 * compile time, so a changed value reaches that class only after it is recompiled.
 */
package res;

public abstract class AttrIds {
    public static final int alpha = 2130968626;
    public static final int font = 2130968987;
    public static final int fontProviderAuthority = 2130968990;
    public static final int fontProviderCerts = 2130968991;
    public static final int fontProviderFetchStrategy = 2130968992;
    public static final int fontProviderFetchTimeout = 2130968993;
    public static final int fontProviderPackage = 2130968994;
    public static final int fontProviderQuery = 2130968995;
    public static final int fontProviderSystemFontFamily = 2130968996;
    public static final int fontStyle = 2130968997;
    public static final int fontVariationSettings = 2130968998;
    public static final int fontWeight = 2130968999;
    public static final int lStar = 2130969090;
    public static final int nestedScrollViewStyle = 2130969282;
    public static final int queryPatterns = 2130969346;
    public static final int shortcutMatchRequired = 2130969397;
    public static final int ttcIndex = 2130969619;
}
