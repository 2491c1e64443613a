// Stand-in for the AdMob SDK class com.google.android.gms.ads.AdListener.
// The real SDK is not available in this build, so ads never load: the only callback ever made is onAdFailedToLoad.
// Holds only the members the app calls, plus that callback.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
