/*
 * Takes "selectedOption" and "pathArrList" from its launching intent and passes them on unchanged
 * to the designer and template screens. Saved designs are read from WatermarkDatabase into a
 * two-column grid, with the empty view shown when there are none. Tapping a design ends the screen
 * at once. A RESULT_OK answer from either launched screen that carries a non-empty path does the
 * same. The static refreshState is shared with the designer: when it has been set, onResume clears
 * it and reads the list again.
 */
package com.ZALVATO.VideoWatermark.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZALVATO.VideoWatermark.R;
import com.ZALVATO.VideoWatermark.activity.PosterMakerActivity;

import java.util.ArrayList;

import adapters.TemplateCategoryAdapter;
import app.dorratra.SampleData;
import app.gallery3.TemplateCategoryListener;
import app.model.MediaItem;
import app.watermark.WatermarkDatabase;
import base.BaseActivity;
import locale.LocaleContextWrapper;

// Picks the watermark for the images or video chosen on the home screen: one of the user's saved designs, a new design
// in the poster designer, or a design started from a template. Returns RESULT_OK with "watermark_Path".
public class ChooseWatermarkActivity extends BaseActivity {

    // Set by the designer when it saves a new design, so the list is read again.
    public static final RefreshState refreshState = new RefreshState();

    /**
     * A single static instance lives for the whole process, so the designer can set it while this
     * screen is paused. onResume reads the private field directly.
     */
    public static class RefreshState {
        private boolean refresh;

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * Passed as "selectedOption" to the designer and as "type" to the template screen.
     */
    private String selectedOption;
    private ArrayList<String> pathArrList;
    private RecyclerView designList;
    private View emptyView;
    private ActivityResultLauncher<Intent> designLauncher;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleContextWrapper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_watermark);
        selectedOption = getIntent().getStringExtra("selectedOption");
        pathArrList = getIntent().getStringArrayListExtra("pathArrList");
        // One launcher serves both the designer and the template screen, so onDesignResult accepts
        // either result key. Registration happens in onCreate, before the activity is started, as
        // AndroidX requires.
        designLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onDesignResult);

        designList = findViewById(R.id.mRecycleView);
        designList.setLayoutManager(new GridLayoutManager(this, 2));
        emptyView = findViewById(R.id.subLayout);
        findViewById(R.id.btn_back).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.mCreateWatermark).setOnClickListener(view -> openDesigner());
        findViewById(R.id.lay_templates).setOnClickListener(view -> openTemplates());
        loadDesigns();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one save causes exactly one reload.
        if (refreshState.refresh) {
            refreshState.setRefresh(false);
            loadDesigns();
        }
    }

    private void loadDesigns() {
        // The database is opened, queried and closed within this call. The adapter only receives
        // the list of MediaItems already read.
        WatermarkDatabase database = WatermarkDatabase.getInstance(this);
        // The category searched is the first of SampleData's design folders. An empty result shows
        // the empty view and still installs an empty adapter.
        ArrayList<MediaItem> designs = database.getTemplatesByCategory(SampleData.instance.getDesignFolders().get(0));
        database.close();
        emptyView.setVisibility(designs.isEmpty() ? View.VISIBLE : View.GONE);
        // Each load builds a new adapter that replaces the previous one, along with its listener.
        TemplateCategoryAdapter adapter = new TemplateCategoryAdapter(this, designs);
        adapter.setListener(new TemplateCategoryListener() {
            @Override
            public void onItemClick(int position, MediaItem mediaItem) {
                // A saved design returns its file path straight away, without going through the
                // designer.
                finishWithWatermark(mediaItem.getFilePath());
            }

            // Long presses are ignored on this screen.
            @Override
            public void onItemLongClick(int position, MediaItem mediaItem) {
            }
        });
        designList.setAdapter(adapter);
    }

    private void openDesigner() {
        Intent intent = new Intent(this, PosterMakerActivity.class);
        intent.putExtra("selectedOption", selectedOption);
        intent.putStringArrayListExtra("pathArrList", pathArrList);
        // These extras are everything the designer gets for a new design: MasterTemplateId -1,
        // Ratio "1:1-0:0", a "#ffffffff" colour with profile COLOR, empty background, gradient and
        // image, and Template_Type "MY_DESIGN". The key names have to match what the designer
        // reads.
        intent.putExtra("MasterTemplateId", -1);
        intent.putExtra("Ratio", "1:1-0:0");
        intent.putExtra("BackgroundName", "");
        intent.putExtra("Color", "#ffffffff");
        intent.putExtra("Gradient", "");
        intent.putExtra("Image_Path", "");
        intent.putExtra("profile", "COLOR");
        intent.putExtra("Template_Type", "MY_DESIGN");
        designLauncher.launch(intent);
    }

    private void openTemplates() {
        Intent intent = new Intent(this, DesignerTemplateActivity.class);
        // The industry name saved on the info screen, or "" if it was never saved, lets the
        // template screen know which templates to offer.
        intent.putExtra("industryName", getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE).getString("IndustryName", ""));
        intent.putExtra("type", selectedOption);
        designLauncher.launch(intent);
    }

    // The designer answers with "watermarkPath", the template screen with "watermark_Path".
    private void onDesignResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            Intent data = result.getData();
            // When both keys are present, "watermark_Path" wins.
            String path = data.hasExtra("watermark_Path") ? data.getStringExtra("watermark_Path") : data.getStringExtra("watermarkPath");
            // A cancelled result or a null or empty path leaves this screen open, so the user can
            // pick again.
            if (path != null && !path.equals("")) {
                finishWithWatermark(path);
            }
        }
    }

    /**
     * Both branches answer with the key "watermark_Path", so the caller reads one key whichever
     * screen produced the path.
     */
    private void finishWithWatermark(String path) {
        Intent intent = new Intent();
        intent.putExtra("watermark_Path", path);
        setResult(RESULT_OK, intent);
        finish();
    }
}
