package com.ZALVATO.VideoWatermark.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.ZALVATO.VideoWatermark.R;
import com.ZALVATO.VideoWatermark.fragment.HomeFragment;
import com.google.android.gms.ads.AdView;

import ads.moreapps.MoreAppsController;
import ads.moreapps.MoreAppsView;
import app.gallery2.AppUtils;
import base.BaseActivity;
import utils.AdsUtil;

// The main screen that Splash opens: it hosts the home screen (HomeFragment) under a banner, and loads the house-ad
// grid that the share screen shows (nativeAd) and the house interstitials that BaseActivity shows.
public class MainActivity extends BaseActivity implements MoreAppsView.Listener {
    public static MoreAppsController nativeAd;
    private RelativeLayout adContainer;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().hide();
        adContainer = findViewById(R.id.adContainerView);
        if (!AdsUtil.instance.isPremium(this)) {
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.add_id));
            adContainer.addView(adView);
            AppUtils.loadBannerAd(this, adView);
        }
        nativeAd = MoreAppsController.newBuilder(this, this).build();
        nativeAd.load();
        nativeAd.loadInterstitial();
        loadContent(HomeFragment.class.getName(), null, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // No consent SDK here to tell whether privacy options are required: the home screen always offers them.
        homeFragment().showPrivacyOption();
    }

    private HomeFragment homeFragment() {
        return (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    @Override
    public void onLoadFailed() {
        Log.d("MainActivity", "no house ads");
    }

    public void setAdVisible(boolean visible) {
        adContainer.setVisibility(visible && canShowAd() && !AdsUtil.instance.isPremium(this) ? View.VISIBLE : View.GONE);
    }

    // The privacy options: without the consent SDK (not served here) they are the privacy policy page.
    public void showPrivacyOptionsForm() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacyPolicyUrl))));
    }

    @Override
    public void onBackPressed() {
        homeFragment().showExitDialog();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
