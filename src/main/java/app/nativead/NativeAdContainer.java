/*
 * Immutable holder that wraps one Google Mobile Ads NativeAdView reference.
 */
package app.nativead;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdContainer {
    public final NativeAdView nativeAdView;
    public NativeAdContainer(NativeAdView nativeAdView)
    {
        this.nativeAdView = nativeAdView;
    }
}
