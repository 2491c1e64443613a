// Stand-in for the AdMob SDK class com.google.android.gms.ads.interstitial.InterstitialAd.
// The real SDK is not available in this build, so ads never load: load posts onAdFailedToLoad (code 3, no fill)
// to the callback on the main thread, and no InterstitialAd is ever handed out. Holds only the members the app calls.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    private static final int ERROR_CODE_NO_FILL = 3;

    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL, "Ads are not available in this build"));
            }
        });
    }

    public abstract void show(Activity activity);
}
