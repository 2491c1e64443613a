/*
 * Shows the finished watermark output to the user and offers sharing, rating and ad slots.
 * onCreate reads the output path and media type from the launching intent, previews the file in
 * either a zoomable image view or a looping video view, and fills the ad areas unless the user is
 * premium. The bad, good and excellent buttons set selectedRating, which updateRatingSelection and
 * the rateClick handler then read to pick icons, texts and the follow-up action. Returning from
 * the email or store screen stores helpAndFeedback in the default shared preferences.
 * updateHelpLayout reads that flag to swap the help panel for the native ad shared through
 * MainActivity.nativeAd.
 */
package com.ZALVATO.VideoWatermark.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.ZALVATO.VideoWatermark.R;
import com.ZALVATO.VideoWatermark.ViewIds;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ads.NativeAdHolder;

import base.BaseActivity;

import utils.AdsUtil;
import utils.ImageLoader;
import app.dorratra.HelpMenuData;

import locale.LocaleContextWrapper;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareActivity extends BaseActivity {
    public static final Companion companion = new Companion(null);
    /**
     * Id-to-View cache filled by findViewCached; once a view is found it is kept for the life of
     * the activity, so findViewById runs at most once per found id.
     */
    public Map viewCache = new LinkedHashMap();
    /**
     * Starts empty, but onCreate overwrites it with the "type" extra, which is null when the extra
     * is absent; only the exact values "image" and "video" choose a preview.
     */
    private String mediaType = "";
    private ImageLoader imageLoader;
    /**
     * Path of the file to preview and share, taken from the "outputImagePath" extra for both
     * images and videos.
     */
    private String outputPath;
    private AdView adView;
    private LinearLayoutCompat helpLayout;
    /**
     * Both prefs and prefsEditor are created in onCreate; onActivityResult and updateHelpLayout
     * depend on them, so onCreate must have run first.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * 0 is bad, 1 is good, 2 is excellent; the same value indexes every HelpMenuData array in
     * onClick. It stays 0 until a rating button is pressed.
     */
    private int selectedRating;

    /**
     * Builds the Play Store developer-page address from the moreApp string resource and hands it
     * to whatever app handles a VIEW intent.
     */
    private final void openMoreApps() {
        String str = "https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.moreApp);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        startActivity(intent);
    }

    /**
     * Looping makes the preview replay until the user leaves; VideoView passes in the player once
     * the file is prepared.
     */
    private static final void onVideoPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }

    /**
     * Runs from the delayed task queued at the end of onCreate and passes each of the three rating
     * image views to the shared ImageLoader's clear method; onCreate sets imageLoader before it
     * queues the task.
     */
    private static final void clearRatingImages(final ShareActivity shareActivity) {
        Intrinsics.checkNotNullParameter(shareActivity, "this$0");
        ImageLoader imageLoader = shareActivity.imageLoader;
        Intrinsics.checkNotNull(imageLoader);
        imageLoader.clear((ImageView) shareActivity.findViewCached(ViewIds.badImage), null);
        ImageLoader imageLoader2 = shareActivity.imageLoader;
        Intrinsics.checkNotNull(imageLoader2);
        imageLoader2.clear((ImageView) shareActivity.findViewCached(ViewIds.goodImage), null);
        ImageLoader imageLoader3 = shareActivity.imageLoader;
        Intrinsics.checkNotNull(imageLoader3);
        imageLoader3.clear((ImageView) shareActivity.findViewCached(ViewIds.excellentImage), null);
    }

    /**
     * Decides which of the two panels below the preview is shown. Until helpAndFeedback is stored,
     * the help panel shows and the ad panel is hidden. After it is stored, the help panel is
     * always hidden, and the ad panel shows only for a non-premium user with ads enabled whose
     * shared native ad exists and has loaded; for example, a loaded ad with ads disabled still
     * leaves both panels hidden.
     */
    private final void updateHelpLayout() {
        SharedPreferences sharedPreferences = this.prefs;
        Intrinsics.checkNotNull(sharedPreferences);
        if (sharedPreferences.getBoolean("helpAndFeedback", false)) {
            AdsUtil.Companion adsUtil = AdsUtil.instance;
            if (adsUtil.isPremium(this) || !adsUtil.isAdEnabled(this)) {
                LinearLayoutCompat linearLayoutCompat = this.helpLayout;
                Intrinsics.checkNotNull(linearLayoutCompat);
                linearLayoutCompat.setVisibility(8);
                RelativeLayout relativeLayout = (RelativeLayout) findViewCached(ViewIds.moreAppsLayout);
                Intrinsics.checkNotNull(relativeLayout);
                relativeLayout.setVisibility(8);
                return;
            } else if (MainActivity.nativeAd == null) {
                RelativeLayout relativeLayout2 = (RelativeLayout) findViewCached(ViewIds.moreAppsLayout);
                Intrinsics.checkNotNull(relativeLayout2);
                relativeLayout2.setVisibility(8);
                LinearLayoutCompat linearLayoutCompat2 = this.helpLayout;
                Intrinsics.checkNotNull(linearLayoutCompat2);
                linearLayoutCompat2.setVisibility(8);
                return;
            } else {
                NativeAdHolder nativeAdHolder = MainActivity.nativeAd;
                Intrinsics.checkNotNull(nativeAdHolder);
                // An ad that has not loaded keeps the panel hidden; onResume requests a load
                // before it calls this method.
                if (nativeAdHolder.isLoaded()) {
                    RelativeLayout relativeLayout3 = (RelativeLayout) findViewCached(ViewIds.moreAppsLayout);
                    Intrinsics.checkNotNull(relativeLayout3);
                    relativeLayout3.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout relativeLayout4 = (RelativeLayout) findViewCached(ViewIds.moreAppsLayout);
                    Intrinsics.checkNotNull(relativeLayout4);
                    relativeLayout4.setVisibility(8);
                }
                LinearLayoutCompat linearLayoutCompat3 = this.helpLayout;
                Intrinsics.checkNotNull(linearLayoutCompat3);
                linearLayoutCompat3.setVisibility(8);
                return;
            }
        } else {
            RelativeLayout relativeLayout5 = (RelativeLayout) findViewCached(ViewIds.moreAppsLayout);
            Intrinsics.checkNotNull(relativeLayout5);
            relativeLayout5.setVisibility(8);
            LinearLayoutCompat linearLayoutCompat4 = this.helpLayout;
            Intrinsics.checkNotNull(linearLayoutCompat4);
            linearLayoutCompat4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets all three rating icons and labels to their plain drawables and black text, then swaps
     * in the highlighted drawable and colour for selectedRating. Resetting first is what removes
     * the highlight from a previously chosen rating. A value other than 0, 1 or 2 leaves all three
     * plain.
     */
    private final void updateRatingSelection() {
        ImageView imageView = (ImageView) findViewCached(ViewIds.badImage);
        Intrinsics.checkNotNull(imageView);
        imageView.setImageResource(R.drawable.badsmile);
        ImageView imageView2 = (ImageView) findViewCached(ViewIds.goodImage);
        Intrinsics.checkNotNull(imageView2);
        imageView2.setImageResource(R.drawable.good);
        ImageView imageView3 = (ImageView) findViewCached(ViewIds.excellentImage);
        Intrinsics.checkNotNull(imageView3);
        imageView3.setImageResource(R.drawable.excellent);
        TextView textView = (TextView) findViewCached(ViewIds.badText);
        Intrinsics.checkNotNull(textView);
        textView.setTextColor(ContextCompat.getColor(this, R.color.black));
        TextView textView2 = (TextView) findViewCached(ViewIds.goodText);
        Intrinsics.checkNotNull(textView2);
        textView2.setTextColor(ContextCompat.getColor(this, R.color.black));
        TextView textView3 = (TextView) findViewCached(ViewIds.excellentText);
        Intrinsics.checkNotNull(textView3);
        textView3.setTextColor(ContextCompat.getColor(this, R.color.black));
        int i = this.selectedRating;
        ImageView imageView4;
        if (i != 0) {
            if (i == 1) {
                imageView4 = (ImageView) findViewCached(ViewIds.goodImage);
                Intrinsics.checkNotNull(imageView4);
                imageView4.setImageResource(R.drawable.good1);
                TextView textView4 = (TextView) findViewCached(ViewIds.goodText);
                Intrinsics.checkNotNull(textView4);
                textView4.setTextColor(ContextCompat.getColor(this, R.color.box2));
            } else if (i != 2) {
            } else {
                ImageView imageView5 = (ImageView) findViewCached(ViewIds.excellentImage);
                Intrinsics.checkNotNull(imageView5);
                imageView5.setImageResource(R.drawable.excellent1);
                TextView textView5 = (TextView) findViewCached(ViewIds.excellentText);
                Intrinsics.checkNotNull(textView5);
                textView5.setTextColor(ContextCompat.getColor(this, R.color.box3));
            }
        } else {
            imageView4 = (ImageView) findViewCached(ViewIds.badImage);
            Intrinsics.checkNotNull(imageView4);
            imageView4.setImageResource(R.drawable.badsmile1);
            TextView textView6 = (TextView) findViewCached(ViewIds.badText);
            Intrinsics.checkNotNull(textView6);
            textView6.setTextColor(ContextCompat.getColor(this, R.color.box1));
        }
    }

    /**
     * Shows or hides the two information lines and the rateClick button together; onCreate hides
     * them, and each rating click shows them again.
     */
    private final void setRatingInfoVisible(boolean visible) {
        if (visible) {
            TextView textView = (TextView) findViewCached(ViewIds.information1);
            Intrinsics.checkNotNull(textView);
            textView.setVisibility(0);
            TextView textView2 = (TextView) findViewCached(ViewIds.information2);
            Intrinsics.checkNotNull(textView2);
            textView2.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.rateClick);
            Intrinsics.checkNotNull(linearLayout);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            TextView textView3 = (TextView) findViewCached(ViewIds.information1);
            Intrinsics.checkNotNull(textView3);
            textView3.setVisibility(8);
            TextView textView4 = (TextView) findViewCached(ViewIds.information2);
            Intrinsics.checkNotNull(textView4);
            textView4.setVisibility(8);
            LinearLayout linearLayout2 = (LinearLayout) findViewCached(ViewIds.rateClick);
            Intrinsics.checkNotNull(linearLayout2);
            linearLayout2.setVisibility(8);
        }
    }

    // Looks up a view by id and caches it for later calls.
    public View findViewCached(int i) {
        Map map = this.viewCache;
        View view = (View) map.get(i);
        // A null result is not stored, so an id that is missing from the layout is searched for
        // again on every call.
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Reached from the fabDone button, whose icon onCreate sets to the home image; it sets a flag
     * on the intent and starts MainActivity.
     */
    public final void openMainScreen() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(67108864);
        startActivity(intent);
    }

    /**
     * Opens a chooser of apps that handle a mailto address for the given recipient, prefilled with
     * the subject and body. Request code 9999 is shared with openStoreListing, so onActivityResult
     * treats a return from either screen the same way.
     */
    public final void sendFeedbackEmail(Context context, String subject, String text, String email, String chooserTitle) {
        try {
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", email, null));
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", text);
            startActivityForResult(Intent.createChooser(intent, chooserTitle), 9999);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the banner only while ads are enabled; onCreate calls this after loading the banner
     * for non-premium users.
     */
    public final void updateAdVisibility() {
        AdView adView = this.adView;
        Intrinsics.checkNotNull(adView);
        int i = 0;
        if (!AdsUtil.instance.isAdEnabled(this)) {
            i = 8;
        }
        adView.setVisibility(i);
    }

    /**
     * Opens the Play Store page for this app's own package id; a failure to start is printed and
     * swallowed, so the share screen stays open.
     */
    public final void openStoreListing(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Uri parse = Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        try {
            startActivityForResult(intent, 9999);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The wrapped context replaces the one the activity would otherwise use, so strings and
        // layouts loaded afterwards are resolved through LocaleContextWrapper.
        Intrinsics.checkNotNullParameter(context, "newBase");
        super.attachBaseContext(LocaleContextWrapper.wrap(context));
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 9999) {
            SharedPreferences.Editor editor = this.prefsEditor;
            Intrinsics.checkNotNull(editor);
            editor.putBoolean("helpAndFeedback", true);
            SharedPreferences.Editor editor2 = this.prefsEditor;
            Intrinsics.checkNotNull(editor2);
            editor2.apply();
            updateHelpLayout();
        }
    }

    /**
     * Dispatches every button on the screen by view id. The three rating cases differ only in the
     * index they store. Each then refreshes the highlight, shows the info area, and fills the two
     * lines, icon, label and button background from the HelpMenuData arrays at that index, so
     * every one of those arrays needs at least three entries.
     */
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        switch (view.getId()) {
            case R.id.fabBack:
                onBackPressed();
                break;
            case R.id.fabDone:
                openMainScreen();
                break;
            case R.id.bad:
                this.selectedRating = 0;
                updateRatingSelection();
                setRatingInfoVisible(true);
                TextView textView = (TextView) findViewCached(ViewIds.information1);
                Intrinsics.checkNotNull(textView);
                // selectedRating was set just above, so all five lookups read the same entry, here
                // index 0.
                textView.setText(HelpMenuData.instance.titles()[this.selectedRating]);
                TextView textView2 = (TextView) findViewCached(ViewIds.information2);
                Intrinsics.checkNotNull(textView2);
                textView2.setText(HelpMenuData.instance.descriptions()[this.selectedRating]);
                ImageView rateImage = (ImageView) findViewCached(ViewIds.rateimage);
                Intrinsics.checkNotNull(rateImage);
                rateImage.setImageResource(HelpMenuData.instance.icons()[this.selectedRating]);
                TextView rateText = (TextView) findViewCached(ViewIds.rateText);
                Intrinsics.checkNotNull(rateText);
                rateText.setText(HelpMenuData.instance.labels()[this.selectedRating]);
                LinearLayout linearLayout = (LinearLayout) findViewCached(ViewIds.rateClick);
                Intrinsics.checkNotNull(linearLayout);
                linearLayout.setBackgroundResource(HelpMenuData.instance.colors()[this.selectedRating]);
                return;
            case R.id.excellent:
                this.selectedRating = 2;
                updateRatingSelection();
                setRatingInfoVisible(true);
                TextView textView3 = (TextView) findViewCached(ViewIds.information1);
                Intrinsics.checkNotNull(textView3);
                // Same fill as the bad case, read at index 2.
                textView3.setText(HelpMenuData.instance.titles()[this.selectedRating]);
                TextView textView4 = (TextView) findViewCached(ViewIds.information2);
                Intrinsics.checkNotNull(textView4);
                textView4.setText(HelpMenuData.instance.descriptions()[this.selectedRating]);
                ImageView rateImage2 = (ImageView) findViewCached(ViewIds.rateimage);
                Intrinsics.checkNotNull(rateImage2);
                rateImage2.setImageResource(HelpMenuData.instance.icons()[this.selectedRating]);
                TextView rateText2 = (TextView) findViewCached(ViewIds.rateText);
                Intrinsics.checkNotNull(rateText2);
                rateText2.setText(HelpMenuData.instance.labels()[this.selectedRating]);
                LinearLayout linearLayout2 = (LinearLayout) findViewCached(ViewIds.rateClick);
                Intrinsics.checkNotNull(linearLayout2);
                linearLayout2.setBackgroundResource(HelpMenuData.instance.colors()[this.selectedRating]);
                return;
            case R.id.good:
                this.selectedRating = 1;
                updateRatingSelection();
                setRatingInfoVisible(true);
                TextView textView5 = (TextView) findViewCached(ViewIds.information1);
                Intrinsics.checkNotNull(textView5);
                // Same fill again, read at index 1.
                textView5.setText(HelpMenuData.instance.titles()[this.selectedRating]);
                TextView textView6 = (TextView) findViewCached(ViewIds.information2);
                Intrinsics.checkNotNull(textView6);
                textView6.setText(HelpMenuData.instance.descriptions()[this.selectedRating]);
                ImageView rateImage3 = (ImageView) findViewCached(ViewIds.rateimage);
                Intrinsics.checkNotNull(rateImage3);
                rateImage3.setImageResource(HelpMenuData.instance.icons()[this.selectedRating]);
                TextView rateText3 = (TextView) findViewCached(ViewIds.rateText);
                Intrinsics.checkNotNull(rateText3);
                rateText3.setText(HelpMenuData.instance.labels()[this.selectedRating]);
                LinearLayout linearLayout3 = (LinearLayout) findViewCached(ViewIds.rateClick);
                Intrinsics.checkNotNull(linearLayout3);
                linearLayout3.setBackgroundResource(HelpMenuData.instance.colors()[this.selectedRating]);
                return;
            case R.id.more_apps:
                openMoreApps();
                return;
            case R.id.rateClick:
                // The action follows the stored rating: 0 sends an email with the help text, 1
                // sends an email with the feedback text, and 2 opens the store listing. Until a
                // rating is pressed the button is hidden, and selectedRating is still 0.
                int rating = this.selectedRating;
                if (rating != 0) {
                    if (rating == 1) {
                        sendFeedbackEmail(this, getString(R.string.app_name) + " ", getResources().getString(R.string.freedback), getString(R.string.emailSupport), getResources().getString(R.string.suggestion));
                    } else if (rating == 2) {
                        openStoreListing(this);
                    }
                } else {
                    sendFeedbackEmail(this, getString(R.string.app_name) + " ", getResources().getString(R.string.txt_help), getString(R.string.emailSupport), getResources().getString(R.string.help));
                }
                return;
            case R.id.share:
                // Shares outputPath through AdsUtil for both images and videos, then shows an
                // interstitial only to users who are not premium.
                AdsUtil.Companion adsUtil = AdsUtil.instance;
                adsUtil.shareImage(this, this.outputPath);
                if (!adsUtil.isPremium(this)) {
                    showInterstitialAd();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters here: views are looked up only after setContentView, imageLoader is set
        // before the delayed clearRatingImages task is queued, and prefs are created before
        // onResume or onActivityResult use them.
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        ImageView rateImage = (ImageView) findViewCached(ViewIds.rateimage);
        Intrinsics.checkNotNull(rateImage);
        // SRC_IN keeps the icon's shape and replaces its colours with the filter colour.
        rateImage.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        // Both extras come from the launching intent; either one is null if the caller leaves it
        // out.
        this.outputPath = getIntent().getStringExtra("outputImagePath");
        this.mediaType = getIntent().getStringExtra("type");
        this.imageLoader = ImageLoader.Companion.getInstance();
        this.adView = (AdView) findViewById(R.id.adView);
        AdsUtil.Companion adsUtil = AdsUtil.instance;
        // Non-premium users get a banner request and a visibility check; premium users skip both.
        if (!adsUtil.isPremium(this)) {
            AdRequest build = new AdRequest.Builder().build();
            Intrinsics.checkNotNullExpressionValue(build, "Builder().build()");
            AdView adView = this.adView;
            Intrinsics.checkNotNull(adView);
            adView.loadAd(build);
            updateAdVisibility();
        }
        this.helpLayout = (LinearLayoutCompat) findViewById(R.id.lay_helpAndFeedback);
        // Premium users lose the whole bottom area. For everyone else the shared native ad's view
        // is attached to the ad panel. onDestroy empties the panel again, because a view can have
        // only one parent at a time.
        if (adsUtil.isPremium(this)) {
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) findViewCached(ViewIds.lay_bottom);
            Intrinsics.checkNotNull(linearLayoutCompat);
            linearLayoutCompat.setVisibility(8);
        } else if (MainActivity.nativeAd != null) {
            RelativeLayout relativeLayout = (RelativeLayout) findViewCached(ViewIds.moreAppsLayout);
            Intrinsics.checkNotNull(relativeLayout);
            NativeAdHolder nativeAdHolder = MainActivity.nativeAd;
            Intrinsics.checkNotNull(nativeAdHolder);
            relativeLayout.addView(nativeAdHolder.getView());
        }
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.prefs = defaultSharedPreferences;
        Intrinsics.checkNotNull(defaultSharedPreferences);
        this.prefsEditor = defaultSharedPreferences.edit();
        ImageView imageView = (ImageView) findViewCached(ViewIds.fabDone);
        Intrinsics.checkNotNull(imageView);
        imageView.setImageResource(R.mipmap.ic_home);
        TextView textView = (TextView) findViewCached(ViewIds.tvTitle);
        Intrinsics.checkNotNull(textView);
        textView.setText(R.string.share);
        // areEqual compares without failing on null, so a missing type extra skips both branches
        // and shows no preview.
        if (Intrinsics.areEqual(this.mediaType, "image")) {
            VideoView videoView = (VideoView) findViewCached(ViewIds.videoView);
            Intrinsics.checkNotNull(videoView);
            videoView.setVisibility(8);
            SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView) findViewCached(ViewIds.imageView);
            Intrinsics.checkNotNull(subsamplingScaleImageView);
            subsamplingScaleImageView.setVisibility(0);
            // new File throws on a null path, and decoding may throw an Error such as
            // OutOfMemoryError; in either case the user sees an error toast and the screen closes.
            try {
                SubsamplingScaleImageView subsamplingScaleImageView2 = (SubsamplingScaleImageView) findViewCached(ViewIds.imageView);
                Intrinsics.checkNotNull(subsamplingScaleImageView2);
                subsamplingScaleImageView2.setImage(ImageSource.uri(Uri.fromFile(new File(this.outputPath))));
            } catch (Error | Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.error), 0).show();
                finish();
            }
        } else if (Intrinsics.areEqual(this.mediaType, "video")) {
            SubsamplingScaleImageView subsamplingScaleImageView3 = (SubsamplingScaleImageView) findViewCached(ViewIds.imageView);
            Intrinsics.checkNotNull(subsamplingScaleImageView3);
            subsamplingScaleImageView3.setVisibility(8);
            VideoView videoView2 = (VideoView) findViewCached(ViewIds.videoView);
            Intrinsics.checkNotNull(videoView2);
            videoView2.setVisibility(View.VISIBLE);
            VideoView videoView3 = (VideoView) findViewCached(ViewIds.videoView);
            Intrinsics.checkNotNull(videoView3);
            // The video branch sets the path, attaches playback controls anchored to the video
            // view, and loops once prepared; VideoView accepts start before preparation ends and
            // begins playing when ready.
            videoView3.setVideoPath(this.outputPath);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView((VideoView) findViewCached(ViewIds.videoView));
            VideoView videoView4 = (VideoView) findViewCached(ViewIds.videoView);
            Intrinsics.checkNotNull(videoView4);
            videoView4.setMediaController(mediaController);
            VideoView videoView5 = (VideoView) findViewCached(ViewIds.videoView);
            Intrinsics.checkNotNull(videoView5);
            videoView5.setOnPreparedListener(mediaPlayer -> onVideoPrepared(mediaPlayer));
            VideoView videoView6 = (VideoView) findViewCached(ViewIds.videoView);
            Intrinsics.checkNotNull(videoView6);
            videoView6.start();
        }
        // The rating info stays hidden until one of the three rating buttons is pressed.
        setRatingInfoVisible(false);
        ImageView badImage = (ImageView) findViewCached(ViewIds.badImage);
        Intrinsics.checkNotNull(badImage);
        // Posting through the view delays clearRatingImages by 90 ms, so it runs after onCreate
        // has returned rather than during it.
        badImage.postDelayed(() -> clearRatingImages(this), 90L);
    }

    @Override
    protected void onDestroy() {
        // Emptying moreAppsLayout detaches the shared native ad view, which leaves it free to be
        // attached by the next screen that shows it. The gc and finalization calls are only
        // requests to the runtime.
        super.onDestroy();
        RelativeLayout relativeLayout = (RelativeLayout) findViewCached(ViewIds.moreAppsLayout);
        Intrinsics.checkNotNull(relativeLayout);
        relativeLayout.removeAllViews();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    public void onLowMemory() {
        // Makes the same collection and finalization requests as onDestroy, here when the system
        // reports low memory.
        super.onLowMemory();
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
    }

    @Override
    protected void onResume() {
        // Runs on first display and on every return. It asks an existing but unloaded shared
        // native ad to load and resume, refreshes the panels from the stored flag, and restarts a
        // video preview that is not playing; an image preview is left as it is.
        super.onResume();
        NativeAdHolder nativeAdHolder = MainActivity.nativeAd;
        if (nativeAdHolder != null) {
            if (!nativeAdHolder.isLoaded()) {
                NativeAdHolder nativeAdHolder2 = MainActivity.nativeAd;
                Intrinsics.checkNotNull(nativeAdHolder2);
                nativeAdHolder2.load();
                NativeAdHolder nativeAdHolder3 = MainActivity.nativeAd;
                Intrinsics.checkNotNull(nativeAdHolder3);
                nativeAdHolder3.resume();
            }
        }
        updateHelpLayout();
        if (Intrinsics.areEqual(this.mediaType, "video")) {
            VideoView videoView = (VideoView) findViewCached(ViewIds.videoView);
            Intrinsics.checkNotNull(videoView);
            if (!videoView.isPlaying()) {
                VideoView videoView2 = (VideoView) findViewCached(ViewIds.videoView);
                Intrinsics.checkNotNull(videoView2);
                videoView2.start();
            }
        }
    }

    /**
     * Holds no state; the static companion field is built through the marker constructor with a
     * null argument.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
