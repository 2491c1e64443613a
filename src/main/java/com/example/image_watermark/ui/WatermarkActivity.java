/*
 * Lets the user lay one watermark image over a set of photos in freestyle, tile or cross layout,
 * then saves per-photo settings to a database and hands rendering to a foreground service whose
 * progress arrives as broadcasts. onCreate binds views, registers the receiver and calls
 * loadImages, which decodes the first photo and the watermark and builds one WatermarkPresenter
 * per photo path. Seek bars and sticker-panel callbacks change fields that are routed by editMode:
 * in DEFAULT they drive the shared shaderView or stickerView preview, in SEPARATE_IMAGE the
 * presenter at selectedIndex. The first save press switches to SEPARATE_IMAGE and copies the
 * preview settings into every presenter, and a later press runs SaveTask and then
 * saveAndStartService. Static progress views, dialogs and the notification manager are shared with
 * the static WatermarkReceiver.
 */
package com.example.image_watermark.ui;

import com.example.image_watermark.adapter.ImageAdapter;
import app.watermark.WatermarkDatabase;
import app.res3.StickerPresenter;
import app.res3.StickerPresenterImpl;
import media.ItemClickListener;
import app.gallery3.MediaHelper;
import app.res.ColorResources;
import app.gallery2.AppUtils;
import app.util.WatermarkUtils;
import res.DimenRes;
import app.res.DrawableRes;
import res.LayoutIds;
import app.res.MipmapRes;
import app.res.StringResources;
import res.ViewIds;
import app.sticker.StickerItem2;
import app.sticker.StickerBitmapUtils;
import app.sticker.StickerConfig;
import app.sticker.StickerItem;
import app.watermark2.WatermarkPresenter;
import app.watermark2.WatermarkPresenterImpl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotro.watermark_drawablestickerview_module.utils.StartPointSeekBar;
import com.example.image_watermark.utils.WatermarkService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fennotro.displayimagewatermarkview.Utils.BitmapShaderView;
import com.fennotro.sticker.StickerView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Implements both presenter listener interfaces. Sticker-panel callbacks (opacity, colour, hue)
 * arrive through StickerPresenter, and the set* callbacks move seek bars to given values.
 */
public class WatermarkActivity extends AppCompatActivity implements View.OnClickListener,
        StickerPresenter.PresenterListener, WatermarkPresenter.WatermarkListener {

    /**
     * Static so the static WatermarkReceiver can update them. They are assigned only in
     * showProgressDialog and stay null until it runs.
     */
    private static TextView progressText;
    private static ProgressBar progressBar;
    /**
     * Set by initNotificationManager or createNotificationChannel. WatermarkReceiver uses it to
     * cancel the service's notification.
     */
    public static NotificationManagerCompat notificationManager;
    /**
     * Created and shown in showProgressDialog after the service starts, and dismissed by the
     * receiver or by the dialog's own button.
     */
    public static AlertDialog processingDialog;
    /**
     * Display height minus 230dp, set in onCreate. Together with screenWidth its maximum is the
     * decode bound for both bitmaps and is sent to the service as "maxDim".
     */
    private int screenHeight;
    private StickerView stickerView;
    /**
     * The tile and cross fields mirror the seek bars. Listeners write them, and
     * applyStickerSettings and the style clicks copy them into presenters.
     */
    private float tileRotation;
    private RecyclerView imageRecycler;
    private float tileScale;
    RelativeLayout watermarkContainer;
    private float tileMargin;
    private float crossRotation;
    SharedPreferences preferences;
    private float crossScale;
    SharedPreferences.Editor preferencesEditor;
    /**
     * Read from the "arrImagesList" extra. Index i matches watermarkPresenters index i, container
     * child i and adapter position i.
     */
    private ArrayList<String> imagePaths;
    AdView adView;
    private float stickerScale;
    RelativeLayout adLayout;
    /**
     * The first photo, decoded and then scaled to parentLayout's size. Its width and height size
     * the preview area and go to presenters with freestyle sticker data.
     */
    private Bitmap selectedBitmap;
    /**
     * Decoded from watermarkPath, later rescaled in setupSeekBarRanges to fit a square box. Its
     * PNG bytes are what the service receives.
     */
    private Bitmap watermarkBitmap;
    private ImageView previewImage;
    private ImageView watermarkBackView;
    private RelativeLayout parentLayout;
    private RelativeLayout firstTimeLayout;
    private ImageView saveButton;
    private TextView freeStyleText;
    private TextView tileStyleText;
    private TextView crossStyleText;
    private LinearLayoutCompat freeStyleLayout;
    private LinearLayoutCompat tileStyleLayout;
    private LinearLayoutCompat crossStyleLayout;
    private StartPointSeekBar tileRotationBar;
    private StartPointSeekBar tileMarginBar;
    private StartPointSeekBar tileScaleBar;
    private StartPointSeekBar crossRotationBar;
    private StartPointSeekBar crossScaleBar;
    private BitmapShaderView shaderView;
    private LinearLayout pleaseWaitLayout;
    private LinearLayout tileControlsLayout;
    private LinearLayout tileEditLayout;
    private LinearLayout tileControlsTab;
    private LinearLayout tileEditTab;
    private TextView txt1;
    private TextView txt2;
    private LinearLayout crossControlsLayout;
    private LinearLayout controlsLayout;
    private TextView crossText;
    private TextView plusText;
    private ImageView closeBottomButton;
    private LinearLayout editMainLayout;
    private LinearLayout topEditButtonsLayout;
    private LinearLayout editWatermarkLayout;
    private ImageAdapter imageAdapter;
    private LinearLayout addWatermarkLayout;
    WatermarkReceiver receiver;
    private int screenWidth;
    /**
     * Three style entries, indexed 0 freestyle, 1 tile, 2 cross. selectStyleTab loops over this
     * array's length, so styleLayouts and styleTexts must also hold three entries, filled in
     * onCreate.
     */
    private int[] styleIcons = {MipmapRes.ic_freestyle, MipmapRes.ic_tile, MipmapRes.ic_cross_img};
    private int[] selectedStyleIcons = {MipmapRes.ic_freestyle1, MipmapRes.ic_tile1, MipmapRes.ic_cross1};
    private RelativeLayout[] styleLayouts = new RelativeLayout[3];
    private TextView[] styleTexts = new TextView[3];
    /**
     * Opacity in the 0–255 scale that onOpacityChanged divides by 255, so 128 starts at about
     * half.
     */
    private int stickerOpacity = 128;
    private int stickerHue = 0;
    /**
     * Stays empty until onColorChanged runs. applyStickerSettings passes whatever it holds to
     * every presenter.
     */
    String stickerColor = "";
    /**
     * One presenter per photo path, built in loadImages and cleared there before rebuilding.
     */
    private ArrayList<WatermarkPresenter> watermarkPresenters = new ArrayList<>();
    private String watermarkPath = "";
    /**
     * Current layout and shape. Style clicks set both, and an image tap reloads the mode from the
     * tapped presenter.
     */
    WatermarkPresenterImpl.StickerMode stickerMode = WatermarkPresenterImpl.StickerMode.FREESTYLE;
    WatermarkPresenterImpl.StickerShape stickerShape = WatermarkPresenterImpl.StickerShape.CROSS;
    /**
     * Lower bounds for the cross and tile scale bar ranges set in setupSeekBarRanges.
     */
    private float minCrossScale = 0.0f;
    private float minTileScale = 0.0f;
    private StickerPresenter stickerPresenter = null;
    /**
     * True after the setting dialog is confirmed, or at start if the stored preference is set. It
     * lets the save button skip the dialog.
     */
    boolean allowWatermarkSetting = false;
    /**
     * DEFAULT sends edits to the shared preview views. SEPARATE_IMAGE sends them to the presenter
     * at selectedIndex.
     */
    public EditMode editMode = EditMode.DEFAULT;
    /**
     * Position last tapped in the image strip. Used as the watermarkPresenters index for every
     * per-image update.
     */
    int selectedIndex = 0;
    /**
     * Every callback here has an empty body, so sticker gestures change the sticker view itself
     * but no activity state.
     */
    private StickerView.StickerListener stickerListener = new StickerView.StickerListener() {
        @Override
        public void onStickerEdited(StickerItem2 sticker) {

        }

        @Override
        public void onStickerTouched(boolean locked) {

        }

        @Override
        public void onViewTouched(boolean selected) {

        }

        @Override
        public void onStickerAdded(StickerItem2 sticker) {

        }

        @Override
        public void onStickerSelected(StickerItem2 sticker) {

        }

        @Override
        public void onStickersCleared() {

        }

        @Override
        public void onStickerRemoved(StickerItem2 sticker) {

        }

        @Override
        public void onStickerMoved(StickerItem2 sticker) {

        }

        @Override
        public void onStickerClicked(StickerItem2 sticker) {

        }

        @Override
        public void onStickerZoomed(StickerItem2 sticker) {

        }

        @Override
        public void onStickerFlipped(StickerItem2 sticker) {

        }

        @Override
        public void onStickerDoubleTapped(StickerItem2 sticker) {

        }

        @Override
        public void onStickerTouchEnded(StickerItem2 sticker) {

        }

        @Override
        public void onStickerRotated(StickerItem2 sticker) {

        }
    };


    /**
     * Places the watermark as one sticker centred in stickerView. It must run after stickerView
     * has a size, which is why loadImages posts it on the view. With a 0-width view, size becomes
     * 0.
     */
    private void addSticker(String imagePath, String type, String maskPath) {
        int size = (int) getResources().getDimension(DimenRes.drawable_sticker_width1);
        // Keep the sticker within the bounds of the sticker view
        if (size <= stickerView.getWidth()) {
            if (size <= stickerView.getHeight()) {
                if (size > stickerView.getWidth() && size > stickerView.getHeight()) {
                    if (stickerView.getWidth() < stickerView.getHeight()) {
                        size = stickerView.getWidth();
                    } else {
                        size = stickerView.getHeight();
                    }
                }
            } else {
                size = stickerView.getHeight();
            }
        } else {
            // Width wins first: a default size wider than the view is cut to the view width.
            // Otherwise the view height is the cap. Example: a 1080×600 view with size 800 becomes
            // 600.
            size = stickerView.getWidth();
        }
        // Centring: for a 1080×900 view and size 400, halfSize is 200, so the left edge is 340 and
        // top is 450 − 200 = 250.
        int centerX = stickerView.getWidth() / 2;
        int halfSize = (size / 2);
        float top = (stickerView.getHeight() / 2) - halfSize;
        StickerConfig stickerConfig = new StickerConfig();
        stickerConfig.setImagePath(type);
        stickerConfig.setBackgroundPath(imagePath);
        // These config slots carry layout values. Rotation holds the left edge, scale the top
        // edge, colour and opacity both hold the side length, stroke width the hue and stroke
        // colour the opacity. placeSticker below reads them back from the same getters.
        stickerConfig.setRotation(centerX - halfSize);
        stickerConfig.setScale(top);
        stickerConfig.setColor(size);
        stickerConfig.setOpacity(size);
        stickerConfig.setText("");
        stickerConfig.setStrokeWidth(stickerHue);
        stickerConfig.setStrokeColor(stickerOpacity);
        stickerConfig.setShadowRadius(1.0f);
        stickerConfig.setShadowDy(0.0f);
        stickerConfig.setMaskName(maskPath);
        PointF pointF = new PointF();
        pointF.x = stickerConfig.getRotation();
        pointF.y = stickerConfig.getScale();
        StickerItem stickerItem = new StickerItem(this, stickerConfig);
        // The point is the sticker's top-left corner from the config. Size is passed twice as
        // width and height, with a 0 shadow offset.
        stickerView.placeSticker(stickerItem, pointF, stickerConfig.getColor(), stickerConfig.getOpacity(), stickerConfig.getShadowDy());
        stickerView.invalidate();
    }

    /**
     * Enters per-image editing. It hides the single-preview layout, shows the container of
     * presenter views and marks the first photo in the strip. It then copies every current mode,
     * shape, colour and bar value into each presenter, so all photos start from what the shared
     * preview showed.
     */
    private void applyStickerSettings() {
        firstTimeLayout.setVisibility(View.GONE);
        watermarkContainer.setVisibility(View.VISIBLE);
        // Assumes at least one path; get(0) throws on an empty list.
        imageAdapter.setSelectedImage(imagePaths.get(0));
        imageAdapter.refresh();
        imageRecycler.setVisibility(View.VISIBLE);
        if (watermarkPresenters.size() > 0) {
            for (int i = 0; i < watermarkPresenters.size(); i++) {
                WatermarkPresenter presenter = watermarkPresenters.get(i);
                presenter.updateMode(stickerMode);
                presenter.updateShape(stickerShape);
                presenter.setStickerOpacity(stickerOpacity);
                presenter.setStickerHue(stickerHue);
                presenter.updateColor(stickerColor);
                presenter.updateTileRotation(tileRotation);
                presenter.updateTileScale(tileScale);
                presenter.updateTileMargin(tileMargin);
                presenter.updateCrossRotation(crossRotation);
                presenter.updateCrossScale(crossScale);
                // In freestyle, the selected sticker's data is handed over with the preview
                // bitmap's width and height. Non-StickerItem stickers and a null selection are
                // skipped.
                if (stickerMode == WatermarkPresenterImpl.StickerMode.FREESTYLE) {
                    StickerItem2 currentSticker = stickerView.getCurrentSticker();
                    if (currentSticker != null && (currentSticker instanceof StickerItem)) {
                        presenter.updateFreestyleSticker(selectedBitmap.getWidth(), selectedBitmap.getHeight(), ((StickerItem) currentSticker).toData());
                    }
                }
            }
        }
    }


    /**
     * Packs the mode, shape, maximum screen dimension and the watermark as PNG bytes into an
     * intent for WatermarkService. It starts the service and then opens the progress dialog the
     * receiver updates. The extra keys are spelled as they appear here, and a reader must use the
     * same strings.
     */
    private void saveAndStartService() {
        int max = Math.max(screenWidth, screenHeight);
        Intent intent = new Intent(this, WatermarkService.class);
        intent.putExtra("watermarkPattren", stickerMode);
        intent.putExtra("crossPattren", stickerShape);
        intent.putExtra("maxDim", max);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect on the output.
        watermarkBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        intent.putExtra("bitmap", byteArrayOutputStream.toByteArray());
        // From API 26, startForegroundService is the platform call for a service that will run in
        // the foreground. Older versions use startService.
        if (Build.VERSION.SDK_INT >= 26) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        showProgressDialog();
    }


    /**
     * Creates the notification channel, which exists only from API 26, and stores the compat
     * manager in the static field as a side effect. Failures are logged and leave the field as it
     * was.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel("WatermarkServiceChannel", "Watermark Maker Channel", NotificationManager.IMPORTANCE_DEFAULT);
            try {
                notificationManager = NotificationManagerCompat.from(context);
                notificationManager.createNotificationChannel(notificationChannel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On API 26+ the channel call also sets notificationManager. On older versions only the
     * manager is fetched, since there are no channels.
     */
    private void initNotificationManager() {
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel(this);
            return;
        }
        try {
            notificationManager = NotificationManagerCompat.from(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels and adds 0.5 so an int cast rounds to nearest. Example: at density
     * 2.75, 5dp gives 13.75 + 0.5 = 14.25, which casts to 14.
     */
    public static float dpToPx(Context context, float f) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, context.getResources().getDisplayMetrics()) + 0.5f;
    }

    /**
     * Looks up every view used later and makes this activity the click handler for the ids that
     * onClick dispatches on. It must run after setContentView and before loadImages, which uses
     * parentLayout, firstTimeLayout and stickerView.
     */
    private void bindViews() {
        previewImage = (ImageView) findViewById(ViewIds.ivSelectedImage);
        watermarkBackView = (ImageView) findViewById(ViewIds.ivWaterMarkBack);
        parentLayout = (RelativeLayout) findViewById(ViewIds.parentLayout);
        firstTimeLayout = (RelativeLayout) findViewById(ViewIds.lay_firstTimeDisplay);
        saveButton = (ImageView) findViewById(ViewIds.ivSave);
        freeStyleText = (TextView) findViewById(ViewIds.tvFreeStyle);
        tileStyleText = (TextView) findViewById(ViewIds.tvTileStyle);
        crossStyleText = (TextView) findViewById(ViewIds.tvCrossStyle);
        freeStyleLayout = (LinearLayoutCompat) findViewById(ViewIds.llayoutFree);
        tileStyleLayout = (LinearLayoutCompat) findViewById(ViewIds.llayoutTile);
        crossStyleLayout = (LinearLayoutCompat) findViewById(ViewIds.llayoutCross);
        tileRotationBar = (StartPointSeekBar) findViewById(ViewIds.sbRotationTile);
        tileMarginBar = (StartPointSeekBar) findViewById(ViewIds.sbMarginTile);
        tileScaleBar = (StartPointSeekBar) findViewById(ViewIds.sbScaleTile);
        crossRotationBar = (StartPointSeekBar) findViewById(ViewIds.sbRotationCross);
        crossScaleBar = (StartPointSeekBar) findViewById(ViewIds.sbScaleCross);
        shaderView = (BitmapShaderView) findViewById(ViewIds.shader_view);
        pleaseWaitLayout = (LinearLayout) findViewById(ViewIds.lay_pleaseWait);
        crossText = (TextView) findViewById(ViewIds.tvCross);
        plusText = (TextView) findViewById(ViewIds.tvPlus);
        tileControlsLayout = (LinearLayout) findViewById(ViewIds.llayoutTileControls);
        tileEditLayout = (LinearLayout) findViewById(ViewIds.llayoutTileEdit);
        crossControlsLayout = (LinearLayout) findViewById(ViewIds.llayoutCrossControls);
        tileControlsTab = (LinearLayout) findViewById(ViewIds.tvTileControls);
        txt1 = (TextView) findViewById(ViewIds.txt1);
        txt2 = (TextView) findViewById(ViewIds.txt2);
        tileEditTab = (LinearLayout) findViewById(ViewIds.tvTileEdit);
        controlsLayout = (LinearLayout) findViewById(ViewIds.llayoutControls);
        closeBottomButton = (ImageView) findViewById(ViewIds.ivCloseBottomLayout);
        editMainLayout = (LinearLayout) findViewById(ViewIds.llayoutEditMain);
        topEditButtonsLayout = (LinearLayout) findViewById(ViewIds.llayoutTopEditControlBtns);
        editWatermarkLayout = (LinearLayout) findViewById(ViewIds.llEditWmark);
        addWatermarkLayout = (LinearLayout) findViewById(ViewIds.llAddWmark);
        stickerView = (StickerView) findViewById(ViewIds.stickerView);
        watermarkBackView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        freeStyleLayout.setOnClickListener(this);
        tileStyleLayout.setOnClickListener(this);
        crossStyleLayout.setOnClickListener(this);
        plusText.setOnClickListener(this);
        crossText.setOnClickListener(this);
        tileEditTab.setOnClickListener(this);
        tileControlsTab.setOnClickListener(this);
        closeBottomButton.setOnClickListener(this);
        editWatermarkLayout.setOnClickListener(this);
        addWatermarkLayout.setOnClickListener(this);
        // Highlights "cross" at start to match the default CROSS shape.
        crossText.setTextColor(ContextCompat.getColor(this, ColorResources.toggleColor));
        // Tapping the preview while the edit panel is open slides the panel down and restores
        // touch passthrough. Returning false leaves the event unconsumed so normal touch handling
        // continues.
        firstTimeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (editMainLayout.getVisibility() == View.VISIBLE) {
                    MediaHelper.getInstance().slideDown(editMainLayout, WatermarkActivity.this);
                    editMainLayout.setVisibility(View.GONE);
                    enableEditPanelTouch();
                }
                return false;
            }
        });
    }

    /**
     * Reads the photo list and watermark path from the intent, then decodes the first photo and
     * the watermark bounded by the larger screen dimension. On failure it toasts and finishes.
     * Otherwise, once parentLayout is measured, it fits the photo, sizes the preview, sets bar
     * ranges and adds the sticker, and builds one presenter per photo. It also sets up the
     * horizontal image strip.
     */
    private void loadImages() {
        if (getIntent() != null) {
            imagePaths = getIntent().getStringArrayListExtra("arrImagesList");
            watermarkPath = getIntent().getStringExtra("watermark_Path");
        }
        int max = Math.max(screenWidth, screenHeight);
        try {
            selectedBitmap = StickerBitmapUtils.decodeSampledUri(Uri.parse(imagePaths.get(0)), this, max);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // The watermark is decoded only for a non-empty path and at least one photo. Otherwise
        // watermarkBitmap stays null and the check below ends the activity.
        if (watermarkPath != null && !watermarkPath.equals("") && imagePaths.size() > 0) {
            try {
                watermarkBitmap = StickerBitmapUtils.decodeSampledUri(Uri.parse(watermarkPath), this, max);
            } catch (Exception | Error e2) {
                e2.printStackTrace();
            }
        }
        // Both bitmaps are required downstream. finish() does not stop the rest of onCreate, which
        // still runs after this return.
        if (selectedBitmap == null || watermarkBitmap == null) {
            Toast.makeText(this, getResources().getString(StringResources.something_went_wrong), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        watermarkContainer = (RelativeLayout) findViewById(ViewIds.mSetUpView);
            // Posted so parentLayout has its measured width and height. Before layout both would
            // be 0.
            parentLayout.post(new Runnable() {
                @Override
                public void run() {
                    selectedBitmap = StickerBitmapUtils.scaleBitmapToFit(selectedBitmap, parentLayout.getWidth(), parentLayout.getHeight());
                    // A second post on firstTimeLayout applies the new size after this runnable.
                    // setupSeekBarRanges needs the scaled selectedBitmap, and addSticker is posted
                    // again so it runs once stickerView has been laid out.
                    firstTimeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            firstTimeLayout.getLayoutParams().width = selectedBitmap.getWidth();
                            firstTimeLayout.getLayoutParams().height = selectedBitmap.getHeight();
                            firstTimeLayout.invalidate();
                            previewImage.setImageBitmap(selectedBitmap);
                            setupSeekBarRanges();
                            stickerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    addSticker(watermarkPath, "editImage", "");
                                }
                            });
                        }
                    });

                    if(imagePaths.size() > 0){
                        watermarkPresenters.clear();
                        for (int i = 0; i < imagePaths.size(); i++) {
                            // Each presenter gets its photo path, the shared watermark path and
                            // the parent's measured size.
                            WatermarkPresenter pres = WatermarkPresenterImpl.with(WatermarkActivity.this, WatermarkActivity.this)

                                    .imagePath(imagePaths.get(i))
                                    .watermarkPath(watermarkPath)
                                    .size( parentLayout.getWidth(), parentLayout.getHeight())
                                    .create();


                            watermarkContainer.addView(pres.getView());
                            watermarkPresenters.add(pres);
                            // Child i is the view just added only while the container started
                            // empty, which holds because presenters are built once here.
                            View view =  watermarkContainer.getChildAt(i);
                            if(i == 0){
                                view.setVisibility(View.VISIBLE);
                            }else {
                                view.setVisibility(View.GONE);
                            }
                            // The wait overlay is hidden after the last presenter is built. With
                            // zero paths it is never hidden.
                            if(i == imagePaths.size()-1){
                                pleaseWaitLayout.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            });
            imageRecycler = (RecyclerView) findViewById(ViewIds.rvImages);
            imageRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // The adapter is created only once, so the click listener below keeps referring to
            // this imagePaths list.
            if (imageAdapter == null) {
                imageAdapter = new ImageAdapter(this, imagePaths, new ItemClickListener() {
                    // Switches the visible photo. It records the position, shows only container
                    // child pos, restores that presenter's saved state and adopts its mode. It
                    // then closes the edit panel and highlights the matching style tab.
                    @Override
                    public void onItemClick(int pos) {
                  selectedIndex = pos;
                    imageAdapter.setSelectedImage( imagePaths.get(pos));
                    imageAdapter.refresh();
                        int count =  watermarkContainer.getChildCount();
                        if(count > 0){
                            for(int i=0;i<count;i++){
                                View view =  watermarkContainer.getChildAt(i);
                                if(view != null){
                                    if(i == pos){
                                        view.setVisibility(View.VISIBLE);
                                    }else {
                                        view.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        if(watermarkPresenters.size() > 0){
                            // Indexed by the tapped position, so the strip and the presenter list
                            // must have equal length.
                            WatermarkPresenter presenter = watermarkPresenters.get(selectedIndex);
                            presenter.restoreState();
                            stickerMode = presenter.getMode();
                            if(stickerMode == WatermarkPresenterImpl.StickerMode.FREESTYLE){
                                editMainLayout.setVisibility(View.GONE);
                                selectStyleTab(0);
                            }else if(stickerMode ==WatermarkPresenterImpl.StickerMode.TILE){
                                editMainLayout.setVisibility(View.GONE);
                                selectStyleTab(1);
                            }else if(stickerMode == WatermarkPresenterImpl.StickerMode.CROSS){
                                editMainLayout.setVisibility(View.GONE);
                                selectStyleTab(2);
                            }
                        }
                    }
                });
                imageRecycler.setAdapter(imageAdapter);
            }

    }

    /**
     * Opens the bottom edit panel with an animation and blocks touches through it. For "free"
     * opened with tileEditLayout, it shows only the sticker panel and hides the tab headers. For
     * other styles it shows the controls tab unless the edit tab is already open. It then leaves
     * exactly the given view visible among the tile and cross control groups.
     */
    private void showEditPanel(View view, String style) {
        WatermarkUtils.getInstance().animateIn(editMainLayout, this);
        editMainLayout.setVisibility(View.VISIBLE);
        disableEditPanelTouch();
        if (style.equals("free")) {
            if (view.getId() == ViewIds.llayoutTileEdit) {
                controlsLayout.setVisibility(View.GONE);
                tileEditLayout.setVisibility(View.VISIBLE);
                txt1.setTextColor(ContextCompat.getColor(this, ColorResources.box_color));
                txt2.setTextColor(ContextCompat.getColor(this, ColorResources.toggle_color));
                topEditButtonsLayout.setVisibility(View.GONE);
            }
        } else if (tileEditLayout.getVisibility() != View.VISIBLE) {
            controlsLayout.setVisibility(View.VISIBLE);
            txt1.setTextColor(ContextCompat.getColor(this, ColorResources.toggle_color));
            txt2.setTextColor(ContextCompat.getColor(this, ColorResources.box_color));
            topEditButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            topEditButtonsLayout.setVisibility(View.VISIBLE);
        }
        // Both groups are hidden first so the one passed in is the only one revealed below.
        // Example: a tile click passes tileControlsLayout, hidden here, then shown again just
        // after.
        tileControlsLayout.setVisibility(View.GONE);
        crossControlsLayout.setVisibility(View.GONE);
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both preview surfaces and then reveals the one passed in: stickerView for freestyle,
     * shaderView for tile and cross.
     */
    private void hideStickerView(View view) {
        stickerView.setVisibility(View.GONE);
        shaderView.setVisibility(View.GONE);
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches a listener to each of the five bars. Each stores the bar value in its field, then
     * sends it to the selected presenter in SEPARATE_IMAGE or to shaderView in DEFAULT. In
     * SEPARATE_IMAGE with no presenters the field still changes but nothing is redrawn.
     */
    private void setupSeekBars() {
        tileMarginBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar startPointSeekBar, double value) {
                tileMargin = (float) value;
                if (editMode == EditMode.SEPARATE_IMAGE) {
                    if (watermarkPresenters.size() > 0) {
                            watermarkPresenters.get(selectedIndex).updateTileMargin(tileMargin);
                    }
                } else {
                    shaderView.setTileMargin(tileMargin);
                }
            }
        });
        // The range and start position are set before the listener is attached, and the field is
        // assigned directly on the next lines rather than through the callback.
        tileRotationBar.setRange(-180.0d, 180.0d);
        tileRotationBar.setProgress(45.0d);
        tileRotation = -45.0f;
        tileRotationBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar startPointSeekBar, double value) {
                tileRotation = (float) value;
                if (editMode == EditMode.SEPARATE_IMAGE) {
                    if (watermarkPresenters.size() > 0) {
                            watermarkPresenters.get(selectedIndex).updateTileRotation(tileRotation);
                    }
                } else {
                    shaderView.setTileRotation(tileRotation);
                }
            }
        });
        tileScaleBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar startPointSeekBar, double value) {
                tileScale = (float) value;
                if (editMode == EditMode.SEPARATE_IMAGE) {
                    if (watermarkPresenters.size() > 0) {
                            watermarkPresenters.get(selectedIndex).updateTileScale(tileScale);
                    }
                } else {
                    shaderView.setTileScale(tileScale);
                }
            }
        });
        // The cross rotation bar and field both start at 0 in a ±180 range.
        crossRotationBar.setRange(-180.0d, 180.0d);
        crossRotationBar.setProgress(0.0d);
        crossRotation = 0.0f;
        crossRotationBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar startPointSeekBar, double value) {
                crossRotation = (float) value;
                if (editMode == EditMode.SEPARATE_IMAGE) {
                    if (watermarkPresenters.size() > 0) {
                            watermarkPresenters.get(selectedIndex).updateCrossRotation(crossRotation);
                    }
                } else {
                    shaderView.setCrossRotation(crossRotation);
                }
            }
        });
        crossScaleBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar startPointSeekBar, double value) {
                crossScale = (float) value;
                if (editMode == EditMode.SEPARATE_IMAGE) {
                    if (watermarkPresenters.size() > 0) {
                            watermarkPresenters.get(selectedIndex).updateCrossScale(crossScale);
                    }
                } else {
                    shaderView.setCrossScale(crossScale);
                }
            }
        });
    }

    /**
     * Re-enables sticker resizing, which onCreate turned off, and attaches the no-op sticker
     * listener.
     */
    private void setupStickerView() {
        stickerView.setResize(true);
        stickerView.setStickerListener(stickerListener);
    }

    /**
     * Scans the running tasks and returns true when any task's top activity has the same class
     * name as cls, compared case-insensitively. From API 21 the platform reports only the caller's
     * own tasks here.
     */
    public static boolean isActivityRunning(Class cls, Context context) {
        for (ActivityManager.RunningTaskInfo runningTaskInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(Integer.MAX_VALUE)) {
            if (cls.getCanonicalName().equalsIgnoreCase(runningTaskInfo.topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates and starts loading a medium-rectangle ad. onCreate calls it only with a network and
     * no subscription, and showExitDialog later places the loaded view in the exit dialog.
     */
    private void createBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(StringResources.add_id));
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The panel consumes every touch, so taps on its empty areas do not reach the preview beneath
     * it.
     */
    private void disableEditPanelTouch() {
        editMainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Stops the panel from consuming touches once it is closed.
     */
    private void enableEditPanelTouch() {
        editMainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    /**
     * Resets all three style tabs to the plain look, then highlights the one at index. Only 0 to 2
     * are valid, and any other value throws.
     */
    private void selectStyleTab(int index) {
        for (int i = 0; i < styleIcons.length; i++) {
            styleLayouts[i].setBackgroundResource(DrawableRes.square_color_box);
            styleTexts[i].setTextColor(ContextCompat.getColor(this, ColorResources.box_color));
        }
        styleLayouts[index].setBackgroundResource(DrawableRes.square_color_box_toggle);
        styleTexts[index].setTextColor(ContextCompat.getColor(this, ColorResources.toggleColor));
    }

    /**
     * Sets up the scale and margin bars from the fitted photo. The default sticker size is clamped
     * to the photo the same way addSticker clamps it to the view. The watermark is rescaled into a
     * size×size box, and then the cross scale, tile scale and tile margin ranges and defaults are
     * set.
     */
    private void setupSeekBarRanges() {
        int size = (int) getResources().getDimension(DimenRes.drawable_sticker_width1);
        // Keep the watermark within the bounds of the selected image
        if (size <= selectedBitmap.getWidth()) {
            if (size <= selectedBitmap.getHeight()) {
                if (size > selectedBitmap.getWidth() && size > selectedBitmap.getHeight()) {
                    if (selectedBitmap.getWidth() < selectedBitmap.getHeight()) {
                        size = selectedBitmap.getWidth();
                    } else {
                        size = selectedBitmap.getHeight();
                    }
                }
            } else {
                size = selectedBitmap.getHeight();
            }
        } else {
            size = selectedBitmap.getWidth();
        }
        watermarkBitmap = StickerBitmapUtils.scaleBitmapToFit(watermarkBitmap, size, size);
        // Both widths are ints, so the quotient is truncated before it becomes a float. Example:
        // 1000 / 300 gives 3.0, and a watermark wider than the photo gives 0.
        stickerScale = selectedBitmap.getWidth() / watermarkBitmap.getWidth();
        // Each bar is configured in a post, so these fields change after this method returns, not
        // during it.
        crossScaleBar.post(new Runnable() {
            @Override
            public void run() {
                crossScaleBar.setRange(minCrossScale, stickerScale);
                crossScaleBar.setProgress(1.0d);
                crossScale = 1.0f;
            }
        });
        tileScaleBar.post(new Runnable() {
            @Override
            public void run() {
                // Tile scale spans up to 70% of the screen width and starts at half that. For a
                // 1080px screen the maximum is 756 and the default is 378.
                double maxScale = (float) (screenWidth * 0.7);
                float defaultScale = (float) (0.5 * maxScale);
                tileScaleBar.setRange((double) minTileScale, maxScale);
                tileScaleBar.setProgress((double) defaultScale);
                tileScale = defaultScale;
                shaderView.setTileScale(defaultScale);
            }
        });
        final int stickerSize = size;
        tileMarginBar.post(new Runnable() {
            @Override
            public void run() {
                // Margin spans 0 to the sticker size minus 5dp and starts at a quarter of the
                // size. Example: size 400 at density 3 gives a maximum of 400 − 15.5 = 384.5 and a
                // default of 100.
                tileMarginBar.setRange(0.0d, (double) (((float) stickerSize) - dpToPx(WatermarkActivity.this, 5.0f)));
                tileMarginBar.setProgress((double) (stickerSize / 4));
                tileMargin = (float) (stickerSize / 4);
                shaderView.setTileMargin(tileMargin);
            }
        });
    }

    /**
     * Switches between the controls tab and the sticker-edit tab by hiding both and then showing
     * the given one.
     */
    private void hideStyleControls(View view) {
        controlsLayout.setVisibility(View.GONE);
        tileEditLayout.setVisibility(View.GONE);
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This and the other empty callbacks below (drag, align, duplicate, rotate, size, flip) leave
     * the activity unchanged.
     */
    @Override
    public void onDragStart() {
    }

    @Override
    public void onDragEnd() {
    }

    @Override
    public void onAlign(StickerPresenterImpl.Position position) {
    }

    @Override
    public void onDuplicate() {
    }

    @Override
    public void onRotationChanged(float value) {
    }

    @Override
    public void clear() {
    }

    @Override
    public void setStickerView(StickerView stickerView2) {
    }

    @Override
    public void onRotateLeft() {
    }

    @Override
    public void onRotateRight() {
    }

    /**
     * Despite its name, this moves the cross scale bar, the bar whose listener writes crossScale.
     */
    @Override
    public void setCrossSkew(float value) {
        crossScaleBar.setProgress((double) value);
    }

    @Override
    public void onColorPickerOpened() {
    }

    @Override
    public void onDecreaseSize() {
    }

    @Override
    public void onIncreaseSize() {
    }

    /**
     * Moves the tile rotation bar to the given value.
     */
    @Override
    public void setTileRotation(float value) {
        tileRotationBar.setProgress((double) value);
    }

    /**
     * Moves the tile margin bar, not a skew control.
     */
    @Override
    public void setTileSkew(float value) {
        tileMarginBar.setProgress((double) value);
    }

    @Override
    public void setCrossRotation(float value) {
        crossRotationBar.setProgress((double) value);
    }

    @Override
    public void setTileScale(float value) {
        tileScaleBar.setProgress((double) value);
    }

    /**
     * Back first closes an open edit panel. Otherwise it shows the exit dialog, which is built on
     * first use. If the dialog exists and is already showing, it returns without showing it again.
     * Example: on the first press the dialog is null, so it is built and then shown. On later
     * presses it is not showing, so it is just shown.
     */
    @Override
    public void onBackPressed() {
        if (editMainLayout.getVisibility() == View.VISIBLE) {
            MediaHelper.getInstance().slideDown(editMainLayout, this);
            editMainLayout.setVisibility(View.GONE);
            enableEditPanelTouch();
            return;
        }
        Dialog dialog = exitDialog;
        if (dialog == null || dialog.isShowing()) {
            if (exitDialog == null) {
                showExitDialog();
            } else {
                return;
            }
        }
        exitDialog.show();
    }

    /**
     * Dispatches every registered click by view id. Back goes to onBackPressed, and the save icon
     * goes to the final else. The style tabs set mode and shape, switch the preview surface, open
     * the panel and highlight the tab. The cross and plus texts pick the shape, and the tab
     * headers switch panes. Style and shape changes go to the selected presenter in SEPARATE_IMAGE
     * and to shaderView otherwise.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.ivWaterMarkBack) {
            onBackPressed();
        } else if (id != ViewIds.ivSave) {
            if (id == ViewIds.llayoutFree) {
                stickerMode = WatermarkPresenterImpl.StickerMode.FREESTYLE;
                stickerShape = WatermarkPresenterImpl.StickerShape.CROSS;
                stickerView.invalidate();
                hideStickerView(stickerView);
                showEditPanel(tileEditLayout, "free");
                selectStyleTab(0);
                // Freestyle never touches shaderView. In DEFAULT only the sticker view changes.
                if (editMode == EditMode.SEPARATE_IMAGE) {
                    if (watermarkPresenters.size() > 0) {
                            watermarkPresenters.get(selectedIndex).updateMode(stickerMode);
                            watermarkPresenters.get(selectedIndex).updateShape(stickerShape);
                            watermarkPresenters.get(selectedIndex).updateCrossRotation(crossRotation);
                            watermarkPresenters.get(selectedIndex).updateCrossScale(crossScale);
                    }
                }
            } else if (id == ViewIds.llayoutTile) {
                stickerMode = WatermarkPresenterImpl.StickerMode.TILE;
                stickerShape = WatermarkPresenterImpl.StickerShape.CROSS;
                hideStickerView(shaderView);
                showEditPanel(tileControlsLayout, "tile");
                // If SEPARATE_IMAGE has no presenters, this falls into the else branch and updates
                // the shared shader instead.
                if (editMode == EditMode.SEPARATE_IMAGE && watermarkPresenters.size() > 0) {
                            watermarkPresenters.get(selectedIndex).updateMode(stickerMode);
                            watermarkPresenters.get(selectedIndex).updateShape(stickerShape);
                            watermarkPresenters.get(selectedIndex).updateTileRotation(tileRotation);
                            watermarkPresenters.get(selectedIndex).updateTileScale(tileScale);
                            watermarkPresenters.get(selectedIndex).updateTileMargin(tileMargin);
                } else {
                    shaderView.setWatermark(watermarkBitmap, stickerMode, stickerShape);
                }
                selectStyleTab(1);
            } else if (id == ViewIds.llayoutCross) {
                stickerMode = WatermarkPresenterImpl.StickerMode.CROSS;
                stickerShape = WatermarkPresenterImpl.StickerShape.CROSS;
                hideStickerView(shaderView);
                showEditPanel(crossControlsLayout, "cross");
                if (editMode == EditMode.SEPARATE_IMAGE && watermarkPresenters.size() > 0) {
                            watermarkPresenters.get(selectedIndex).updateMode(stickerMode);
                            watermarkPresenters.get(selectedIndex).updateShape(stickerShape);
                            watermarkPresenters.get(selectedIndex).updateCrossRotation(crossRotation);
                            watermarkPresenters.get(selectedIndex).updateCrossScale(crossScale);
                } else {
                    shaderView.setWatermark(watermarkBitmap, stickerMode, stickerShape);
                }
                selectStyleTab(2);
            } else if (id == ViewIds.tvCross) {
                stickerMode = WatermarkPresenterImpl.StickerMode.CROSS;
                stickerShape = WatermarkPresenterImpl.StickerShape.CROSS;
                crossText.setTextColor(ContextCompat.getColor(this, ColorResources.toggleColor));
                plusText.setTextColor(ContextCompat.getColor(this, ColorResources.box_color));
                if (editMode == EditMode.SEPARATE_IMAGE && watermarkPresenters.size() > 0) {
                            watermarkPresenters.get(selectedIndex).updateMode(stickerMode);
                            watermarkPresenters.get(selectedIndex).updateShape(stickerShape);
                } else {
                    shaderView.setWatermark(watermarkBitmap, stickerMode, stickerShape);
                }
            } else if (id == ViewIds.tvPlus) {
                stickerMode = WatermarkPresenterImpl.StickerMode.CROSS;
                stickerShape = WatermarkPresenterImpl.StickerShape.PLUS;
                crossText.setTextColor(ContextCompat.getColor(this, ColorResources.box_color));
                plusText.setTextColor(ContextCompat.getColor(this, ColorResources.toggleColor));
                if (editMode == EditMode.SEPARATE_IMAGE && watermarkPresenters.size() > 0) {
                            watermarkPresenters.get(selectedIndex).updateMode(stickerMode);
                            watermarkPresenters.get(selectedIndex).updateShape(stickerShape);
                } else {
                    shaderView.setWatermark(watermarkBitmap, stickerMode, stickerShape);
                }
            } else if (id == ViewIds.tvTileControls) {
                txt1.setTextColor(ContextCompat.getColor(this, ColorResources.toggle_color));
                txt2.setTextColor(ContextCompat.getColor(this, ColorResources.box_color));
                hideStyleControls(controlsLayout);
            } else if (id == ViewIds.tvTileEdit) {
                txt1.setTextColor(ContextCompat.getColor(this, ColorResources.box_color));
                txt2.setTextColor(ContextCompat.getColor(this, ColorResources.toggle_color));
                hideStyleControls(tileEditLayout);
            } else if (id == ViewIds.ivCloseBottomLayout) {
                MediaHelper.getInstance().slideDown(editMainLayout, this);
                editMainLayout.setVisibility(View.GONE);
                enableEditPanelTouch();
            } else if (id != ViewIds.llAddWmark && id == ViewIds.llEditWmark) {
                WatermarkUtils.getInstance().animateIn(editMainLayout, this);
                editMainLayout.setVisibility(View.VISIBLE);
                disableEditPanelTouch();
                // In freestyle, the panel shows only the sticker-edit tab, with no tab headers.
                if (stickerMode == WatermarkPresenterImpl.StickerMode.FREESTYLE) {
                    tileEditLayout.setVisibility(View.VISIBLE);
                    controlsLayout.setVisibility(View.GONE);
                    topEditButtonsLayout.setVisibility(View.GONE);
                    return;
                }
                if (tileEditLayout.getVisibility() != View.VISIBLE) {
                    controlsLayout.setVisibility(View.VISIBLE);
                    txt1.setTextColor(ContextCompat.getColor(this, ColorResources.toggle_color));
                    txt2.setTextColor(ContextCompat.getColor(this, ColorResources.box_color));
                } else {
                    tileEditLayout.setVisibility(View.VISIBLE);
                    txt1.setTextColor(ContextCompat.getColor(this, ColorResources.box_color));
                    txt2.setTextColor(ContextCompat.getColor(this, ColorResources.toggle_color));
                }
                topEditButtonsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Saving is two-step. A press in DEFAULT switches to SEPARATE_IMAGE, directly if
            // already allowed or through the setting dialog. A press in SEPARATE_IMAGE writes all
            // presenters and starts the service.
            if (editMode == EditMode.SEPARATE_IMAGE) {
                new SaveTask().execute(new Void[0]);
                return;
            }
            if (allowWatermarkSetting) {
                editMode = EditMode.SEPARATE_IMAGE;
                applyStickerSettings();
                return;
            }
            showWatermarkSettingDialog();
        }
    }

    /**
     * Sets up the screen in the order later code needs. The style arrays are filled before
     * selectStyleTab(0), and views are bound before the receiver and presenters. loadImages posts
     * its layout work, so setupSeekBars attaches the bar listeners before setupSeekBarRanges moves
     * the bars.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activity_watermark);
        styleLayouts[0] = (RelativeLayout) findViewById(ViewIds.ivFreeStyle);
        styleLayouts[1] = (RelativeLayout) findViewById(ViewIds.ivTileStyle);
        styleLayouts[2] = (RelativeLayout) findViewById(ViewIds.ivCrossStyle);
        styleTexts[0] = (TextView) findViewById(ViewIds.tvFreeStyle);
        styleTexts[1] = (TextView) findViewById(ViewIds.tvTileStyle);
        styleTexts[2] = (TextView) findViewById(ViewIds.tvCrossStyle);
        selectStyleTab(0);
        if (AppUtils.isNetworkConnected(this) && !AppUtils.hasSubscription(this)) {
            createBannerAd();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        // Example: with 2400px height at density 3, 230dp is 690 + 0.5, which casts to 690, so
        // screenHeight is 1710.
        screenHeight = displayMetrics.heightPixels - ((int) dpToPx(this, 230.0f));
        bindViews();
        receiver = new WatermarkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The filter lists only the "watermarkReciever" action.
        intentFilter.addAction("watermarkReciever");
        // Receivers registered from code must declare their export state on newer platform
        // versions, so the flagged overload is used above API 33.
        if (Build.VERSION.SDK_INT > 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        stickerView.setResize(false);
        // The "AllowWatermarkSetting" flag is written only when the setting dialog's checkbox is
        // ticked.
        preferences = getSharedPreferences("VIDEOWATERMARK", 0);
        preferencesEditor = getSharedPreferences("VIDEOWATERMARK", 0).edit();
        if (preferences.getBoolean("AllowWatermarkSetting", false)) {
            allowWatermarkSetting = true;
        }
        stickerPresenter = StickerPresenterImpl.builder(this, this).build();
        // The sticker panel's view sits inside tileEditLayout, which is why freestyle editing
        // shows that layout.
        tileEditLayout.addView(stickerPresenter.getView());
        loadImages();
        setupSeekBars();
        setupStickerView();
        initNotificationManager();
    }

    /**
     * Static so it holds no activity reference. It reaches the activity's state only through the
     * static fields.
     */
    public static class WatermarkReceiver extends BroadcastReceiver {
        /**
         * Deletes the image watermark rows and logs the delete result. The database is closed on
         * both the normal and the failing path.
         */
        private void cleanUp(Context context) {
            WatermarkDatabase watermarkDatabase = null;
            try {
                watermarkDatabase = WatermarkDatabase.getInstance(context);
                Log.i("isDeleted", " : " + watermarkDatabase.deleteImageWatermarks());
            } catch (Exception | Error e) {
                e.printStackTrace();
            } catch (Throwable th) {
                if (watermarkDatabase != null) {
                    watermarkDatabase.close();
                }
                throw th;
            }
            if (watermarkDatabase != null) {
                watermarkDatabase.close();
            }
        }

        /**
         * Handles the service's broadcasts. "watermarkReciever" closes the progress UI, sets a
         * result and finishes the activity when it is on top. "somethingWrong" clears rows and
         * toasts. "Done" opens the output folder screen. "progressDialog" updates the bar and
         * text. Unlisted actions do nothing. Control falls through to the clean-up after the first
         * and the "Done" branches.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("watermarkReciever")) {
                // The casts below require context to be an Activity. The static dialog and manager
                // must already be set, since both are dereferenced without a check.
                if (WatermarkActivity.isActivityRunning(WatermarkActivity.class, context)) {
                    WatermarkActivity.processingDialog.dismiss();
                    WatermarkActivity.notificationManager.cancel(111);
                    Intent intent2 = new Intent();
                    intent2.putExtra("Service", "Running");
                    ((Activity) context).setResult(-1, intent2);
                    ((Activity) context).finish();
                }
            } else {
                if (intent.getAction().equals("somethingWrong")) {
                    cleanUp(context);
                    Toast.makeText(context, context.getResources().getString(StringResources.something_went_wrong), Toast.LENGTH_SHORT).show();
                    return;
                } else if (intent.getAction().equals("Done")) {
                    WatermarkActivity.notificationManager.cancel(111);
                    Intent intent3 = null;
                    try {
                        intent3 = new Intent(context, Class.forName("com.ZALVATO.VideoWatermark.activity.FolderActivity"));
                        intent3.putExtra("type", "image");
                        intent3.setFlags(268435456);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                    context.startActivity(intent3);
                } else {
                    if (intent.getAction().equals("progressDialog")) {
                        // Missing extras default to 0. Example: arrListSize 5 and saveImageCount 2
                        // give a bar at 2 of 5 and text ending "2/5".
                        int intExtra = intent.getIntExtra("arrListSize", 0);
                        int intExtra2 = intent.getIntExtra("saveImageCount", 0);
                        WatermarkActivity.progressBar.setMax(intExtra);
                        WatermarkActivity.progressBar.setProgress(intExtra2);
                        WatermarkActivity.progressText.setText(context.getResources().getString(StringResources.processing_image) + " " + intExtra2 + "/" + intExtra);
                    }
                    return;
                }
            }
                    cleanUp(context);
        }
    }

    /**
     * Where edits are sent: DEFAULT to the shared preview, SEPARATE_IMAGE to the selected photo's
     * presenter.
     */
    public enum EditMode {
        DEFAULT,
        SEPARATE_IMAGE
    }

    /**
     * Recycles both bitmaps if present and not yet recycled, nulls the fields, requests garbage
     * collection and finalization, then calls through to super last.
     */
    @Override
    public void onDestroy() {
        Bitmap bitmap = selectedBitmap;
        if (!(bitmap == null || bitmap.isRecycled())) {
            selectedBitmap.recycle();
            selectedBitmap = null;
        }
        Bitmap bitmap2 = watermarkBitmap;
        if (!(bitmap2 == null || bitmap2.isRecycled())) {
            watermarkBitmap.recycle();
            watermarkBitmap = null;
        }
        try {
            System.gc();
            Runtime.getRuntime().runFinalization();
            System.runFinalization();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void onUndo() {
    }

    @Override
    public void onVerticalChanged(float value) {
    }

    /**
     * Opacity arrives in the 0–255 scale. In DEFAULT the shader gets the raw value and the view
     * alpha is value/255, so 128 gives about 0.502. The selected StickerItem also gets the opacity
     * and is redrawn.
     */
    @Override
    public void onOpacityChanged(double value) {
        stickerOpacity = (int) value;
        if (editMode == EditMode.SEPARATE_IMAGE) {
            if (watermarkPresenters.size() > 0) {
                    watermarkPresenters.get(selectedIndex).setStickerOpacity(stickerOpacity);
            }
        } else {
            if (shaderView != null) {
                shaderView.setShaderAlpha((float) value);
                shaderView.setAlpha(((float) value) / 255.0f);
                stickerView.invalidate();
            }
            StickerItem2 currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && (currentSticker instanceof StickerItem)) {
                ((StickerItem) currentSticker).setAlpha2(stickerOpacity);
                stickerView.invalidateSticker(currentSticker);
                stickerView.refreshSticker(currentSticker, false);
            }
        }
    }

    /**
     * In DEFAULT, the visible surface decides the target: the selected sticker when stickerView is
     * shown (freestyle), otherwise the shader. The shader path needs a string Color.parseColor
     * accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
     */
    @Override
    public void onColorChanged(String color) {
        stickerColor = color;
        if (editMode == EditMode.SEPARATE_IMAGE) {
            if (watermarkPresenters.size() > 0) {
                    watermarkPresenters.get(selectedIndex).updateColor(color);
            }
        } else if (stickerView.getVisibility() == View.VISIBLE) {
            StickerItem2 currentSticker =  stickerView.getCurrentSticker();
            if (currentSticker != null && (currentSticker instanceof StickerItem)) {
                ((StickerItem) currentSticker).setFilterColor(color);
                stickerView.invalidateSticker(currentSticker);
                stickerView.refreshSticker(currentSticker, false);
            }
        } else if (!(shaderView == null)) {
            shaderView.setWMarkColor(Color.parseColor(color));
        }
    }

    /**
     * The hue is truncated to int for the field and presenters. In DEFAULT the shader receives the
     * unrounded value and the selected sticker's filter mode receives the int.
     */
    @Override
    public void onHueChanged(double value) {
        stickerHue = (int) value;
        if (editMode == EditMode.SEPARATE_IMAGE) {
            if (watermarkPresenters.size() > 0) {
                    watermarkPresenters.get(selectedIndex).setStickerHue(stickerHue);
            }
        } else {
            if (shaderView != null) {
                shaderView.setHue((float) value);
                stickerView.invalidate();
            }
            StickerItem2 currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && (currentSticker instanceof StickerItem)) {
                ((StickerItem) currentSticker).setFilterMode(stickerHue);
                stickerView.invalidateSticker(currentSticker);
                stickerView.refreshSticker(currentSticker, false);
            }
        }
    }

    @Override
    public void onHorizontalChanged(float value) {
    }

    /**
     * Writes every presenter's settings to the database off the UI thread behind a non-cancellable
     * wait dialog. It then starts the service from onPostExecute on the UI thread, so the service
     * starts only after every presenter has been written.
     */
    private class SaveTask extends AsyncTask<Void, Void, Integer> {
        final ProgressDialog progressDialog = new ProgressDialog(WatermarkActivity.this);

        @Override
        protected Integer doInBackground(Void... voids) {
            WatermarkDatabase watermarkDatabase = WatermarkDatabase.getInstance(getApplicationContext());
            if (watermarkPresenters.size() > 0) {
                for (int i = 0; i < watermarkPresenters.size(); i++) {
                    // Each presenter saves under its list index, which matches its photo's
                    // position in imagePaths.
                    watermarkPresenters.get(i).saveTo(watermarkDatabase, i);
                }
            }
            if (watermarkDatabase != null) {
                watermarkDatabase.close();
            }
            // The result value is not used by onPostExecute beyond passing it to super.
            return -1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getResources().getString(StringResources.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Integer num) {
            super.onPostExecute(num);
            progressDialog.dismiss();
            saveAndStartService();
        }
    }

    @Override
    public void onStickerAdded(StickerItem2 sticker) {
    }

    @Override
    public void onStickerRemoved(StickerItem2 sticker) {

    }

    @Override
    public void onStickerFlipped() {
    }

    @Override
    public void setFlipped(boolean horizontal, boolean vertical) {
    }

    /**
     * Built once by showExitDialog and reused on later back presses.
     */
    AlertDialog exitDialog = null;
    /**
     * Builds the exit dialog without showing it, and onBackPressed shows it. The ad card appears
     * only with a network and no subscription. The yes button finishes the activity, and cancel
     * only dismisses.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View inflate = View.inflate(this, LayoutIds.dialogexit1, null);
        builder.setView(inflate);

        CardView lay_Native = (CardView) inflate.findViewById(ViewIds.lay_Native);
        RelativeLayout yes = (RelativeLayout) inflate.findViewById(ViewIds.yes);
        RelativeLayout cancel = (RelativeLayout) inflate.findViewById(ViewIds.cancel);
        adLayout = (RelativeLayout) inflate.findViewById(ViewIds.adlayout);

        if (AppUtils.isNetworkConnected(this) && !AppUtils.hasSubscription(this)) {
            lay_Native.setVisibility(View.VISIBLE);
            // The ad container is cleared before the preloaded ad view is inserted. The ad view is
            // added only if createBannerAd ran in onCreate.
            adLayout.removeAllViews();
            if (adView != null) {
                adLayout.addView(adView);
            }
        } else {
            lay_Native.setVisibility(View.GONE);
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });

        exitDialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Static and assigned before show(), so the OK listener can dismiss it through the field.
     */
    public static AlertDialog settingDialog;

    /**
     * Shows the non-cancellable progress dialog and publishes its text and bar through the static
     * fields the receiver writes to. Its button dismisses the dialog and finishes the activity,
     * and nothing here stops the service.
     */
    public void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View inflate = View.inflate(this, LayoutIds.dialog_notify_me, null);
        builder.setView(inflate);

        TextView textView = (TextView) inflate.findViewById(ViewIds.yes);
        progressText = (TextView) inflate.findViewById(ViewIds.tvUpdateProgress);
        progressBar = (ProgressBar) inflate.findViewById(ViewIds.progressBar);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processingDialog.dismiss();
                finish();
            }
        });
        processingDialog = builder.create();
        processingDialog.show();
    }

    /**
     * Asks before per-image editing. OK allows it for this session, stores the choice only when
     * the box is ticked, then switches to SEPARATE_IMAGE and applies the current settings.
     * Cancelling leaves DEFAULT, so the next save press shows the dialog again.
     */
    public void showWatermarkSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View inflate = View.inflate(this, LayoutIds.dialog_watermark_setting, null);
        builder.setView(inflate);

        TextView textView = (TextView) inflate.findViewById(ViewIds.txt_ok);
        CheckBox checkBox = (CheckBox) inflate.findViewById(ViewIds.checkBox);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingDialog.dismiss();
                allowWatermarkSetting = true;
                if (checkBox.isChecked()) {
                    preferencesEditor.putBoolean("AllowWatermarkSetting", true);
                    preferencesEditor.apply();
                }
                editMode = EditMode.SEPARATE_IMAGE;
                applyStickerSettings();
            }
        });
        settingDialog = builder.create();
        settingDialog.show();
    }


}
