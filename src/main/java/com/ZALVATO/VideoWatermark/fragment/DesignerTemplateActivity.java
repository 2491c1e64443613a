/*
 * Shows a two-column grid of designer templates for the industry named in the launching intent,
 * picked at random from WatermarkDatabase, with a banner ad for non-premium users and an
 * empty-state layout when nothing is found. Tapping a template launches PosterMakerActivity
 * through an activity-result launcher. On a successful result the watermark path and image source
 * are passed back to this screen's caller and the screen finishes. Views are looked up through
 * findViewCached, which stores hits in viewCache.
 */
package com.ZALVATO.VideoWatermark.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;
import com.ZALVATO.VideoWatermark.ViewIds;
import com.ZALVATO.VideoWatermark.activity.InfoActivity;
import com.ZALVATO.VideoWatermark.activity.PosterMakerActivity;
import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import adapters.TemplateAdapter;

import base.BaseActivity;

import androidx.activity.result.contract.ActivityResultContracts;

import app.gallery3.TemplateCategoryListener;
import app.watermark.WatermarkDatabase;
import app.model.MediaItem;
import utils.AdsUtil;
import locale.LocaleContextWrapper;

public final class DesignerTemplateActivity extends BaseActivity {

    /**
     * Maps view ids to views already found by findViewCached.
     */
    public Map viewCache;
    private TemplateAdapter templateAdapter;
    private ActivityResultLauncher resultLauncher;
    private ArrayList templateList;
    private String templateType;
    /**
     * Stays -1 until openPosterMaker records the chosen template id.
     */
    private int selectedTemplateId;
    /**
     * Set in onCreate to whether the user was not premium at that time; onResume compares it with
     * the current state.
     */
    private boolean adsEnabled;

    public DesignerTemplateActivity() {
        super();
        this.viewCache = new LinkedHashMap();
        this.selectedTemplateId = -1;
        this.templateList = new ArrayList();
        this.adsEnabled = true;
    }

    private static final void onBackClick(DesignerTemplateActivity designerTemplateActivity, View view) {
        designerTemplateActivity.onBackPressed();
    }

    /**
     * Opens InfoActivity and finishes this screen, so returning from there does not land back
     * here.
     */
    private static final void onChangeDetailsClick(DesignerTemplateActivity designerTemplateActivity, View view) {
        designerTemplateActivity.startActivity(new Intent(designerTemplateActivity, InfoActivity.class));
        designerTemplateActivity.finish();
    }

    /**
     * Builds the grid with two columns and gives the adapter templateType. A tap on an item opens
     * the poster maker with the item's sort order as the template id, and long presses do nothing.
     */
    private final void setupRecyclerView(ArrayList arrayList) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager((Context) this, 2);
        int mRecycleView = ViewIds.mRecycleView;
        RecyclerView recyclerView = (RecyclerView) findViewCached(mRecycleView);
        recyclerView.setLayoutManager(gridLayoutManager);
        String str = this.templateType;
        this.templateAdapter = new TemplateAdapter((Context) this, arrayList, str);
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(mRecycleView);
        recyclerView2.setAdapter(this.templateAdapter);
        TemplateAdapter templateAdapter = this.templateAdapter;
        templateAdapter.setTemplateListener(new TemplateCategoryListener() {
            @Override
            public void onItemLongClick(int position, MediaItem mediaItem) {
                // Nothing to do for this event.
            }

            @Override
            public void onItemClick(int position, MediaItem mediaItem) {
                DesignerTemplateActivity.this.openPosterMaker(mediaItem.getSortOrder());
            }
        });
    }

    /**
     * Must run before openPosterMaker, which launches through resultLauncher; onCreate calls it,
     * since androidx requires registration before the activity is started.
     */
    private final void registerResultLauncher() {
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleActivityResult(this, (ActivityResult) result));
    }

    /**
     * Result code -1 is RESULT_OK, and only then are the extras copied under the caller's keys
     * (watermarkPath becomes watermark_Path) and this screen closed with the same result; any
     * other code leaves this screen open.
     */
    private static final void handleActivityResult(DesignerTemplateActivity designerTemplateActivity, ActivityResult result) {
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            BaseBundle extras = data.getExtras();

            Intent intent = new Intent();
            intent.putExtra("watermark_Path", extras.getString("watermarkPath"));
            intent.putExtra("selectImageFrom", extras.getString("selectImageFrom"));

            designerTemplateActivity.setResult(-1, intent);
            designerTemplateActivity.finish();
        }
    }

    public View findViewCached(int viewId) {
        Map map = this.viewCache;
        View view = (View) map.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            // Lookups that find nothing are not stored, so a missing id is searched again on every
            // call.
            if (view != null) {
                map.put(viewId, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Only the template id and type carry data; the other extras are empty strings or a null list.
     * Any exception from launching is printed and swallowed, leaving this screen as it is.
     */
    public final void openPosterMaker(int templateId) {
        this.selectedTemplateId = templateId;
        Intent intent = new Intent((Context) this, PosterMakerActivity.class);
        intent.putExtra("selectedOption", "");
        intent.putStringArrayListExtra("pathArrList", null);
        intent.putExtra("MasterTemplateId", templateId);
        intent.putExtra("Ratio", "");
        intent.putExtra("BackgroundName", "");
        intent.putExtra("Color", "");
        intent.putExtra("Gradient", "");
        intent.putExtra("Image_Path", "");
        intent.putExtra("profile", "");
        intent.putExtra("Template_Type", "Designer");
        try {
            ActivityResultLauncher launcher = this.resultLauncher;
            launcher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateAdVisibility(boolean show) {
        // Visibility 0 is VISIBLE and 8 is GONE; the ad shows only when ads are enabled and show
        // is true, and otherwise it is removed from layout.
        if (AdsUtil.instance.isAdEnabled(this) && show) {
            AdView adView = (AdView) findViewCached(ViewIds.adView);
            adView.setVisibility(0);
        } else {
            AdView adView2 = (AdView) findViewCached(ViewIds.adView);
            adView2.setVisibility(8);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with LocaleContextWrapper before any resources are loaded.
        super.attachBaseContext(LocaleContextWrapper.wrap(context));
    }

    @Override
    public void onBackPressed() {
        // Routes back presses, including the back button's click, to performBackNavigation instead
        // of the default handling.
        performBackNavigation();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        ArrayList arrayList;
        super.onCreate(bundle);
        setContentView(R.layout.activity_designer);
        AdRequest adRequest;
        AdsUtil.Companion adsHelper = AdsUtil.instance;
        this.adsEnabled = !adsHelper.isPremium(this);
        // Non-premium users get an ad request loaded into the banner before it is shown; premium
        // users have the banner hidden.
        if (!adsHelper.isPremium(this)) {
            adRequest = new AdRequest.Builder().build();
            AdView adView = (AdView) findViewCached(ViewIds.adView);
            adView.loadAd(adRequest);
            updateAdVisibility(true);
        } else {
            updateAdVisibility(false);
        }
        BaseBundle extras = getIntent().getExtras();
        // Without extras, neither the grid nor the empty-state layout is set up.
        if (extras != null) {
            String industryName = extras.getString("industryName");

            this.templateType = extras.getString("type");
            WatermarkDatabase watermarkDatabase = WatermarkDatabase.getInstance(this);
            arrayList = watermarkDatabase.getRandomTemplatesByCategory(industryName);
            this.templateList = arrayList;
            // A non-empty list fills the grid; an empty one reveals subLayout as the empty state.
            if (arrayList.size() > 0) {
                watermarkDatabase.close();
                setupRecyclerView(this.templateList);
            } else {
                LinearLayout linearLayout = (LinearLayout)this.findViewCached(ViewIds.subLayout);
                linearLayout.setVisibility(View.VISIBLE);
            }
        }
        ImageView imageView = (ImageView) findViewCached(ViewIds.btn_back);
        imageView.setOnClickListener((view) -> onBackClick(this, view));
        RelativeLayout relativeLayout = (RelativeLayout) findViewCached(ViewIds.lay_changeDetails);
        relativeLayout.setOnClickListener((view) -> onChangeDetailsClick(this, view));
        // Registered last in onCreate, after the views and listeners are in place.
        registerResultLauncher();
    }

    @Override
    protected void onDestroy() {
        // Requests garbage collection and finalization before the normal teardown.
        System.gc();
        Runtime.getRuntime().runFinalization();
        System.runFinalization();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the banner if the user was not premium when this screen was created but is premium
        // now.
        if (this.adsEnabled && AdsUtil.instance.isPremium(this)) {
            updateAdVisibility(false);
        }
    }
}
