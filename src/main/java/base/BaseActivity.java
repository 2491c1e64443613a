package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ZALVATO.VideoWatermark.R;
import com.ZALVATO.VideoWatermark.activity.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import utils.AdsUtil;

// Base of the app's screens that show an AdMob interstitial: one is loaded when the screen opens (online, not premium)
// and shown on request, or else the main screen's house interstitial. The hosts of fragments (MainActivity,
// SubActivity) load their content through loadContent.
public class BaseActivity extends AppCompatActivity {
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        if (!AdsUtil.instance.isAdEnabled(this) || AdsUtil.instance.isPremium(this)) {
            return;
        }
        InterstitialAd.load(this, getString(R.string.interstitial_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    // Shows the loaded interstitial, if any, and loads the next one; without one, a house interstitial (not for premium).
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd = null;
            loadInterstitialAd();
        } else if (MainActivity.nativeAd != null && !AdsUtil.instance.isPremium(this)) {
            MainActivity.nativeAd.showInterstitial();
        }
    }

    // Back leaves the screen.
    public void performBackNavigation() {
        finish();
    }

    // Ads are shown only while the device is online.
    public boolean canShowAd() {
        return AdsUtil.instance.isAdEnabled(this);
    }

    // Shows in content_main the fragment whose class the action names, with the extras as its arguments.
    public void loadContent(String action, Object data, Bundle extras) {
        if (action == null) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), action);
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commitNow();
    }
}
