/*
 * Hosts a content screen whose content is chosen by the launching intent's action and extras,
 * under a banner ad. The base context is wrapped by LocaleContextWrapper before anything else.
 * onCreate inflates the layout, hides the action bar, loads the banner, then hands off to
 * loadContent. The AdView's pause, resume and destroy calls follow the activity lifecycle, and
 * setAdVisible shows or collapses the ad container later on.
 */
package com.ZALVATO.VideoWatermark.base

import base.BaseActivity
import utils.AdsUtil
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.ZALVATO.VideoWatermark.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import locale.LocaleContextWrapper
import app.gallery2.AppUtils

class SubActivity : BaseActivity() {
    private var action: String? = null
    private var adView: AdView? = null
    private var adContainer: RelativeLayout? = null

    /**
     * The wrap must happen before super so the activity's resources resolve through the wrapped
     * context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar!!.hide()
        // The container has to be looked up before loadBannerAd, which adds the AdView into it.
        this.adContainer = findViewById<View>(R.id.adContainerView) as RelativeLayout
        this.loadBannerAd()
        this.action = intent.action
        val params = intent.extras

        loadContent(this.action, null, params)
    }

    override fun onResume() {
        super.onResume()
        // adView stays null for premium users, so each lifecycle hook checks for it first.
        if (adView != null) {
            adView!!.resume()
        }
    }

    override fun onPause() {
        // The ad is paused before super.onPause, and destroyed before super.onDestroy below.
        if (adView != null) {
            adView!!.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        if (adView != null) {
            adView!!.destroy()
        }
        super.onDestroy()
    }

    private fun loadBannerAd() {
        // For premium users no AdView is created and the container is left as inflated.
        if (AdsUtil.instance.isPremium(this)) return
        adView = AdView(this)
        adView!!.setAdUnitId(getString(R.string.add_id))
        val adSize = AppUtils.getAdSize(this)
        // If getAdSize returns null, no size is set on the AdView.
        if (null != adSize) adView!!.setAdSize(adSize)
        // Clearing the container first keeps at most one AdView in it.
        adContainer!!.removeAllViews()
        adContainer!!.addView(adView)

        val adRequest = AdRequest.Builder().build()
        adView!!.loadAd(adRequest)
    }

    fun setAdVisible(visible: Boolean) {
        if (adContainer == null) return

        // Shown only when the caller asks for it, canShowAd() allows it and the user is not
        // premium; otherwise GONE, so it takes no layout space.
        adContainer!!.visibility =
            if (visible && canShowAd() && !AdsUtil.instance.isPremium(this)) View.VISIBLE else View.GONE
    }
}
