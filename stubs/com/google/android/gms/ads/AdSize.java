// Stand-in for the AdMob SDK class com.google.android.gms.ads.AdSize.
// The real SDK is not available in this build, so ads never load; a size here only records width and height in dp.
// Holds only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {

    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Anchored adaptive banner: full given width, height scaled from the standard banner sizes
    // and kept between 50 dp and 90 dp and within 15% of the screen height in the current orientation.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeight = Math.round(metrics.heightPixels / metrics.density);
        int height = width <= 655 ? Math.round(width * 50f / 320f) : Math.round(width * 90f / 728f);
        height = Math.min(height, Math.round(screenHeight * 0.15f));
        height = Math.max(50, Math.min(90, height));
        return new AdSize(width, height);
    }
}
