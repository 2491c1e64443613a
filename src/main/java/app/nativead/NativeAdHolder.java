/*
 * Immutable holder that wraps one NativeAdView reference, with the same shape as
 * NativeAdContainer.
 */
package app.nativead;

import com.google.android.gms.ads.nativead.NativeAdView;

public final class NativeAdHolder {
    public final NativeAdView nativeAdView;
    public NativeAdHolder(NativeAdView nativeAdView)
    {
        this.nativeAdView = nativeAdView;
    }
}
