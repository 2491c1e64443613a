// Stand-in for the AdMob SDK class com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback.
// The real SDK is not available in this build; with the stand-in InterstitialAd only onAdFailedToLoad is ever called.
// Holds only the members the app calls.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
