/*
 * Lets the user place a watermark image over a video, style it, preview it moving across the
 * frame, and hand the export to a background service. onCreate wires the views, spinner, ad,
 * broadcast receiver and player, then posts loadVideoMetadata so the preview box takes the video's
 * aspect after layout, and only then is the watermark sticker placed. The three tabs switch
 * between the control panel, the edit panel and a live preview that renders the sticker into a
 * bitmap and slides it with a TranslateAnimation. On Done the sticker's preview geometry is scaled
 * into video pixels, rendered to a PNG and sent with the animation settings to
 * VideoWatermarkService. The static receiver and the static dialog and notification fields carry
 * the service's progress and completion back to this screen.
 */
package com.example.video_watermark.activities;

import app.sticker.StickerItem;
import app.sticker.StickerConfig;
import app.sticker.StickerItem2;

import app.res3.StickerPresenter;
import app.res3.StickerPresenterImpl;

import app.color.ColorResources;
import app.color.DimensionResources;
import app.color.DrawableIds;
import app.color.ExtraDrawableIds;
import app.color.LayoutIds;
import app.color.StringResources;
import app.color.ViewIds;

import sticker.HueFilter;

import app.util.WatermarkUtils;
import app.util.AnimationItem;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.example.video_watermark.utils.AnimatedImageView;
import com.example.video_watermark.utils.VideoWatermarkService;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fennotro.sticker.StickerView;

import com.google.android.exoplayer2.ExoPlayer;
import logo.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tab state lives in currentTab and in the visibility of stickerView: a GONE sticker view means
 * the animated preview is showing, which onBackPressed checks.
 */
public class OverlayActivity extends AppCompatActivity implements View.OnClickListener, StickerPresenter.PresenterListener {
    /**
     * Static so the static VideoWatermarkReceiver can dismiss it when the service reports back;
     * showProgressDialog assigns it along with the two fields below.
     */
    public static AlertDialog progressDialog;
    private static TextView progressText;
    private static ProgressBar progressBar;
    private ImageView backButton;
    private ImageView muteButton;
    private ImageView doneButton;
    private TextView controlsTab;

    private TextView editTab;
    private TextView previewTab;
    private TextView videoTimeText;
    private TextView currentTimeText;
    private EditText durationEdit;
    private TextView durationLabel;
    private LinearLayout editLayout;
    private LinearLayout controlsLayout;
    private LinearLayout bottomLayout;
    private RelativeLayout parentLayout;
    private RelativeLayout childLayout;

    private StyledPlayerView playerView;
    private AnimatedImageView animatedImage;

    /**
     * Fitted preview size as {width, height}, set only in loadVideoMetadata; the Done handler
     * divides by it to map preview pixels to video pixels.
     */
    int[] previewSize;
    /**
     * Video dimensions after rotation correction, so clips tagged 90 or 270 degrees report their
     * displayed width and height.
     */
    int videoWidth;
    int videoHeight;
    /**
     * Shared with the receiver, which cancels notification 111 through it; set by
     * createNotificationChannel or initNotifications.
     */
    public static NotificationManagerCompat notificationManager;

    private Spinner animationSpinner;

    private ArrayList animationItems;
    private AnimationAdapter animationAdapter;
    VideoWatermarkReceiver receiver;

    RelativeLayout adContainer;
    AdView adView;
    /**
     * Ticks the current-time label once per second during preview; cancelled on every tab change,
     * on leaving preview and in onDestroy.
     */
    private Timer previewTimer;
    /**
     * Only "controls" or "edit" are ever stored; the Done handler uses it to bring back the
     * matching panel.
     */
    private String currentTab = "controls";
    private ExoPlayer player;

    private String videoPath = "";
    private String watermarkPath;
    private boolean muted;
    /**
     * Length of one animation pass in milliseconds once the preview handler has parsed the
     * duration box, for example "3" becomes 3000.
     */
    private long animDuration = 2;
    /**
     * One of NONE, LTR, RTL, TTB, BTT, TLBR, BRTL, TRBL or BLTR, set by the spinner and read by
     * animateSticker and the export intent; the default agrees with the spinner's initial
     * selection.
     */
    private String animType = "LTR";
    private StickerPresenter adController = null;
    /**
     * Raw duration text in seconds, copied from durationEdit at export and sent unchanged as the
     * service's speed extra.
     */
    private String speed = "2";
    private String stickerPath;
    /**
     * Sticker left edge, top edge, width and height in video pixels, filled by the Done handler
     * from the preview geometry.
     */
    private float stickerX;
    private float stickerY;
    private float stickerWidth;
    private float stickerHeight;
    /**
     * Clip length in milliseconds from the metadata retriever, shown formatted and passed to the
     * service.
     */
    long videoDuration;

    private TranslateAnimation stickerAnimation;

    private StickerView stickerView;

    /**
     * All callbacks are empty, so sticker gestures cause no extra work here beyond what
     * StickerView does itself.
     */
    private StickerView.StickerListener stickerListener = new StickerView.StickerListener() {
        @Override
        public void onStickerAdded(StickerItem2 sticker) {

        }

        @Override
        public void onStickerTouched(boolean z) {

        }

        @Override
        public void onViewTouched(boolean z) {

        }

        @Override
        public void onStickerClicked(StickerItem2 sticker) {

        }

        @Override
        public void onStickerRemoved(StickerItem2 sticker) {

        }

        @Override
        public void onStickersCleared() {
        }

        @Override
        public void onStickerMoved(StickerItem2 sticker) {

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
        public void onStickerSelected(StickerItem2 sticker) {

        }

        @Override
        public void onStickerTouchEnded(StickerItem2 sticker) {

        }

        @Override
        public void onStickerRotated(StickerItem2 sticker) {
        }

        @Override
        public void onStickerEdited(StickerItem2 sticker) {
        }
    };

    /**
     * Places one centred square sticker whose side comes from the drawable_sticker_width1
     * dimension, clamped to the view. The config slots named rotation and scale hold the top-left
     * x and y, and color and opacity both hold the side length; the Done handler reads them back
     * in that sense. For a 1080 by 1200 view and a 300 px dimension, size stays 300, x = 540 - 150
     * = 390 and y = 600 - 150 = 450. It reads stickerView's width and height, so it has to run
     * after layout, which is why loadVideoMetadata posts it.
     */
    private void addWatermarkSticker(String backgroundPath, String imagePath, String maskName) {
        int size = (int) getResources().getDimension(DimensionResources.drawable_sticker_width1);
        if (size > stickerView.getWidth()) {
            size = stickerView.getWidth();
        } else if (size > stickerView.getHeight()) {
            size = stickerView.getHeight();
        }
        if (size > stickerView.getWidth() && size > stickerView.getHeight()) {
            if (stickerView.getWidth() < stickerView.getHeight()) {
                size = stickerView.getWidth();
            } else {
                size = stickerView.getHeight();
            }
        }
        int width = stickerView.getWidth() / 2;
        int halfSize = size / 2;
        float height = (stickerView.getHeight() / 2) - halfSize;
        StickerConfig stickerConfig = new StickerConfig();
        stickerConfig.setImagePath(imagePath);
        stickerConfig.setBackgroundPath(backgroundPath);
        stickerConfig.setRotation(width - halfSize);
        stickerConfig.setScale(height);
        stickerConfig.setColor(size);
        stickerConfig.setOpacity(size);
        stickerConfig.setLabel("");
        stickerConfig.setStrokeWidth(0);
        stickerConfig.setStrokeColor(255);
        stickerConfig.setShadowRadius(1.0f);
        stickerConfig.setShadowDy(0.0f);
        stickerConfig.setMaskName(maskName);
        PointF pointF = new PointF();
        pointF.x = stickerConfig.getRotation();
        pointF.y = stickerConfig.getScale();
        StickerItem stickerItem = new StickerItem(this, stickerConfig);
        // The point carries the top-left corner, followed by the side length twice and the
        // starting angle from shadowDy, which is 0 here.
        stickerView.placeSticker(stickerItem, pointF, stickerConfig.getColor(), stickerConfig.getOpacity(), stickerConfig.getShadowDy());
        stickerView.invalidate();
    }

    /**
     * Fixed PNG path in the app's external Pictures folder, reused for every export; the folder is
     * created on first use.
     */
    private File getStickerFile() {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "WMark");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, "IMG_123.png");
    }

    /**
     * Each export is named from WatermarkUtils' unique id inside the public Movies folder, which
     * is created if absent.
     */
    private File getOutputVideoFile() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Watermark Maker");
        String name = "Vid_" + WatermarkUtils.getInstance().getUniqueId() + ".mp4";
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, name);
    }

    /**
     * Returns from animated preview to editing: the draggable sticker shows again, and the
     * animated copy is hidden with its animation cleared.
     */
    private void resetPreview() {
        stickerView.setVisibility(View.VISIBLE);
        animatedImage.setVisibility(View.GONE);

        animatedImage.clearAnimation();
    }

    /**
     * Reads the source video and watermark paths from the launching intent; the media item is set
     * later, in loadVideoMetadata, once the path has been checked.
     */
    private void initVideoPlayer() {
        videoPath = getIntent().getStringExtra("path");
        watermarkPath = getIntent().getStringExtra("watermark_Path");
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // Repeat mode 1 is ExoPlayer's repeat-one mode, so the preview loops the clip.
        player.setRepeatMode(1);
    }

    /**
     * Builds the nine animation choices; their order must match the index branches in
     * onItemSelected, which turn a position into animType.
     */
    private void initAnimationSpinner() {
        animationItems = new ArrayList();

        animationItems.add(new AnimationItem(getResources().getString(StringResources.none), DrawableIds.ic_none));
        animationItems.add(new AnimationItem(getResources().getString(StringResources.ltr), DrawableIds.ic_leftright));
        animationItems.add(new AnimationItem(getResources().getString(StringResources.rtl), DrawableIds.ic_rightleft));
        animationItems.add(new AnimationItem(getResources().getString(StringResources.ttb), DrawableIds.ic_topbottom));
        animationItems.add(new AnimationItem(getResources().getString(StringResources.btt), DrawableIds.ic_bottomtop));
        animationItems.add(new AnimationItem(getResources().getString(StringResources.tlbr), DrawableIds.ic_tlbr));
        animationItems.add(new AnimationItem(getResources().getString(StringResources.brtl), DrawableIds.ic_brtl));
        animationItems.add(new AnimationItem(getResources().getString(StringResources.trbl), DrawableIds.ic_trbl));
        animationItems.add(new AnimationItem(getResources().getString(StringResources.bltr), DrawableIds.ic_bltr));

        animationAdapter = new AnimationAdapter(this, animationItems);
        animationSpinner.setAdapter(animationAdapter);

        // Position 1 is LTR, agreeing with animType's initial value so spinner and state start in
        // step.
        animationSpinner.setSelection(1);
        animationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int selectedIndex, long id) {

                AnimationItem selected = (AnimationItem) adapterView.getItemAtPosition(selectedIndex);
                String label = selected.label;


                // Index 0 disables the duration box because no animation runs; every other index
                // re-enables it.
                if (selectedIndex == 0) {
                    durationEdit.setEnabled(false);
                    animType = "NONE";
                } else if (selectedIndex == 1) {
                    enableDuration();
                    animType = "LTR";
                } else if (selectedIndex == 2) {
                    enableDuration();
                    animType = "RTL";

                } else if (selectedIndex == 3) {
                    enableDuration();
                    animType = "TTB";

                } else if (selectedIndex == 4) {
                    enableDuration();
                    animType = "BTT";

                } else if (selectedIndex == 5) {
                    enableDuration();
                    animType = "TLBR";

                } else if (selectedIndex == 6) {
                    enableDuration();
                    animType = "BRTL";

                } else if (selectedIndex == 7) {
                    enableDuration();
                    animType = "TRBL";

                } else if (selectedIndex == 8) {
                    enableDuration();
                    animType = "BLTR";

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                ImageView spinnerImage = (ImageView) adapterView.getSelectedView().findViewById(ViewIds.ivIcon);
                spinnerImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Turns off StickerView resizing and installs the empty listener; onCreate calls it before the
     * posted metadata load places the sticker.
     */
    private void initStickerView() {
        stickerView.setResize(false);
        stickerView.setStickerListener(stickerListener);
    }

    /**
     * Binds the layout views and routes back, done, mute and the three tabs to onClick. The
     * duration box starts at "2" seconds, matching speed's default.
     */
    private void initViews() {

        parentLayout = findViewById(ViewIds.parentLayout);
        durationEdit = findViewById(ViewIds.etDuration);
        durationLabel = findViewById(ViewIds.tvDuration);
        bottomLayout = findViewById(ViewIds.bottomLayout);
        animationSpinner = findViewById(ViewIds.spinnerAnim);
        childLayout = findViewById(ViewIds.childLayout);
        stickerView = findViewById(ViewIds.stickerView);
        backButton = findViewById(ViewIds.ivBack);
        doneButton = findViewById(ViewIds.ivDone);
        muteButton = findViewById(ViewIds.ivMute);
        playerView = findViewById(ViewIds.playerView);
        animatedImage = findViewById(ViewIds.ivAnimation);
        controlsLayout = findViewById(ViewIds.llayoutControls);
        editLayout = findViewById(ViewIds.llayoutOverlayEdit);
        controlsTab = findViewById(ViewIds.tvOverlayControls);
        videoTimeText = findViewById(ViewIds.tvVideoTime);
        currentTimeText = findViewById(ViewIds.tvVideoCurrentTime);
        editTab = findViewById(ViewIds.tvOverlayEdit);
        previewTab = findViewById(ViewIds.tvOverlayPreview);
        controlsTab.setOnClickListener(this);
        editTab.setOnClickListener(this);
        previewTab.setOnClickListener(this);
        durationLabel.setText(getResources().getString(StringResources.duration) + " (sec)");
        backButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        durationEdit.setText("2");


        durationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            // Flags only the exact text "0" or an empty box; a value such as "00" passes here, and
            // onClick repeats the same two checks before preview or export.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                if (charSequence.toString().equals("0")) {
                    durationEdit.setError(getResources().getString(StringResources.duration_warning));
                } else {
                    if (charSequence.toString().equals("")) {
                        durationEdit.setError(getResources().getString(StringResources.duration_empty_warning));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Walks the running tasks and returns true when any task's top activity class name matches the
     * given class, compared without case. The receiver uses it to decide whether this screen is
     * still in front before touching its dialog.
     */
    public static boolean isActivityRunning(Class activityClass, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo task : activityManager.getRunningTasks(Integer.MAX_VALUE)) {
            if (activityClass.getCanonicalName().equalsIgnoreCase(task.topActivity.getClassName()))
                return true;
        }

        return false;
    }

    /**
     * Channels exist only from Android O, so older versions skip this; as a side effect it fills
     * the static notificationManager, and any exception is printed rather than thrown.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "WatermarkServiceChannel";
            String channelName = "Watermark Maker Channel";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

            try {
                notificationManager = NotificationManagerCompat.from(context);
                notificationManager.createNotificationChannel(channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both branches set notificationManager so the receiver can cancel notification 111 whichever
     * Android version runs.
     */
    private void initNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(this);
        } else {
            try {
                notificationManager = NotificationManagerCompat.from(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after layout because it reads childLayout's size; schedulePreviewSetup posts it for
     * that reason. It reads size, duration and rotation from the file, swaps width and height for
     * 90 or 270 degrees, fits the preview box to that aspect inside the layout, then loads the
     * player. With a null or empty path nothing is loaded, previewSize stays unset and no sticker
     * is placed.
     */
    private void loadVideoMetadata() {
        int childW = this.childLayout.getWidth();
        int childH = this.childLayout.getHeight();

        MediaMetadataRetriever metaDataRetriever = new MediaMetadataRetriever();

        if (videoPath != null && !videoPath.isEmpty()) {

            metaDataRetriever.setDataSource(videoPath);

            videoWidth = Integer.valueOf(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.valueOf(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            videoDuration = Long.parseLong(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            String duration = WatermarkUtils.getInstance().formatDuration(videoDuration);
            videoTimeText.setText(duration);

            String rotation = metaDataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

            int video_rotation = Integer.parseInt(rotation);

            // A 1920 by 1080 clip tagged 90 degrees becomes 1080 by 1920 here, so the preview box
            // and the later scale factors use its upright shape.
            if (video_rotation == 90 || video_rotation == 270) {
                int temp = videoWidth;
                videoWidth = videoHeight;
                videoHeight = temp;
            }


            try {
                metaDataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // computeFitSize returns {width, height}, which is applied to childLayout and centred
            // in its parent.
            previewSize = WatermarkUtils.getInstance().computeFitSize(videoWidth, videoHeight, childW, childH);

            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) this.childLayout.getLayoutParams();
            lp.width = previewSize[0];
            lp.height = previewSize[1];
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.childLayout.setLayoutParams(lp);

            // Posted so it runs after childLayout has been laid out at its new size, since
            // addWatermarkSticker centres the sticker from stickerView's dimensions; the watermark
            // path goes in as the first argument.
            stickerView.post(new Runnable() {
                @Override
                public void run() {
                    addWatermarkSticker(watermarkPath, "editImage", "");
                }
            });

            MediaItem mediaItem = MediaItem.fromUri(videoPath);

            player.setMediaItem(mediaItem);
            player.prepare();
        }

    }

    /**
     * Loads a medium-rectangle banner up front; it is attached to a view only later, inside the
     * exit dialog. onCreate calls this only when online and without a subscription, so adView may
     * stay null.
     */
    private void loadAdView() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(StringResources.add_id));
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    /**
     * Callers pass only controlsLayout or editLayout, and both were just hidden, so the branch
     * runs each time: it slides in the bottom bar, shows the chosen panel, restores the editable
     * sticker, and rewinds and pauses the player.
     */
    private void showPanel(View panel) {
        controlsLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        if (panel.getVisibility() == View.GONE) {
            WatermarkUtils.getInstance().animateIn(bottomLayout, this);
            bottomLayout.setVisibility(View.VISIBLE);
            panel.setVisibility(View.VISIBLE);
            resetPreview();
            player.seekTo(0);
            player.setPlayWhenReady(false);

        }
    }

    /**
     * Posting to childLayout defers loadVideoMetadata until the view has been measured, so its
     * width and height are not zero.
     */
    private void schedulePreviewSetup() {
        OverlayActivity overlayActivity = OverlayActivity.this;
        childLayout.post(() -> overlayActivity.loadVideoMetadata());
    }

    /**
     * Resets all three tabs to the plain box colour with white text, then marks the given tab with
     * the toggle colour.
     */
    private void highlightTab(TextView tab) {
        (controlsTab).setBackgroundColor(ContextCompat.getColor(this, ColorResources.box_color));
        (editTab).setBackgroundColor(ContextCompat.getColor(this, ColorResources.box_color));
        (previewTab).setBackgroundColor(ContextCompat.getColor(this, ColorResources.box_color));

        (controlsTab).setTextColor(ContextCompat.getColor(this, ColorResources.white));
        (editTab).setTextColor(ContextCompat.getColor(this, ColorResources.white));
        (previewTab).setTextColor(ContextCompat.getColor(this, ColorResources.white));

        tab.setBackgroundColor(ContextCompat.getColor(this, ColorResources.toggleColor));
        tab.setTextColor(ContextCompat.getColor(this, ColorResources.white));
    }

    private void enableDuration() {
        durationEdit.setEnabled(true);
    }

    /**
     * Builds an endlessly repeating slide of animatedImage across childLayout along the chosen
     * path, in pixels relative to the view's own position. For LTR with a 1000 px wide layout, a
     * 200 px wide sticker and y = 300, x runs from -200 to 1000 while y stays 300, so the sticker
     * enters fully from the left and leaves past the right edge. Each pass takes animDuration
     * milliseconds; NONE or any other unknown type returns without starting anything.
     */
    private void animateSticker(StickerItem sticker, String animType) {
        int childW = this.childLayout.getWidth();
        int childH = this.childLayout.getHeight();

        int stickerW = (int) sticker.getWidth();
        int stickerH = (int) sticker.getHeight();
        int stickerX = (int) sticker.getX();
        int stickerY = (int) sticker.getY();


        if (animType.equals("LTR")) {

            stickerAnimation = new TranslateAnimation(-stickerW, childW, stickerY, stickerY);
            stickerAnimation.setRepeatCount(Animation.INFINITE);

        } else if (animType.equals("RTL")) {

            stickerAnimation = new TranslateAnimation(childW, -stickerW, stickerY, stickerY);
            stickerAnimation.setRepeatCount(Animation.INFINITE);

        } else if (animType.equals("TTB")) {

            stickerAnimation = new TranslateAnimation(stickerX, stickerX, -stickerH, childH);
            stickerAnimation.setRepeatCount(Animation.INFINITE);

        } else if (animType.equals("BTT")) {

            stickerAnimation = new TranslateAnimation(stickerX, stickerX, childH, -stickerH);
            stickerAnimation.setRepeatCount(Animation.INFINITE);

        } else if (animType.equals("TLBR")) {

            stickerAnimation = new TranslateAnimation(-stickerW, childW, -stickerW, childH);
            stickerAnimation.setRepeatCount(Animation.INFINITE);

        } else if (animType.equals("BRTL")) {

            stickerAnimation = new TranslateAnimation(childW, -stickerW, childH, -stickerH);
            stickerAnimation.setRepeatCount(Animation.INFINITE);

        } else if (animType.equals("TRBL")) {

            stickerAnimation = new TranslateAnimation(childW + stickerW - stickerW, -stickerW, -stickerH, childH);
            stickerAnimation.setRepeatCount(Animation.INFINITE);

        } else if (animType.equals("BLTR")) {

            stickerAnimation = new TranslateAnimation(-stickerW, childW + stickerW - stickerW, childH, -stickerH);
            stickerAnimation.setRepeatCount(Animation.INFINITE);

        } else {
            return;
        }

        // setFillAfter keeps the final transform, but with infinite repeats the slide keeps
        // cycling until resetPreview or onBackPressed clears it.
        stickerAnimation.setDuration(animDuration);
        stickerAnimation.setFillAfter(true);
        animatedImage.startAnimation(stickerAnimation);
    }

    /**
     * Builds the exit confirmation; onBackPressed keeps the instance in exitDialog and reuses it.
     * The ad card shows only when online and without a subscription, and holds the banner only if
     * loadAdView ran in onCreate. Yes dismisses and finishes the activity, no just dismisses.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        View v = View.inflate(this, LayoutIds.dialogexit1, null);
        builder.setView(v);

        CardView adlayout = v.findViewById(ViewIds.lay_Native);
        RelativeLayout yes = v.findViewById(ViewIds.yes);
        RelativeLayout no = v.findViewById(ViewIds.cancel);

        adContainer = v.findViewById(ViewIds.adlayout);
        if (ImageUtils.isNetworkAvailable(this) && !ImageUtils.hasActiveSubscription(this)) {
            adlayout.setVisibility(View.VISIBLE);
            // Clears the container first so the banner is not added alongside an earlier child.
            adContainer.removeAllViews();
            if (adView != null) {
                adContainer.addView(adView);
            }
        } else {
            adlayout.setVisibility(View.GONE);

        }


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exitDialog is assigned below, after these listeners are built, but before the
                // dialog can be shown, so the field is filled by the time a click arrives.
                exitDialog.dismiss();
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                exitDialog.dismiss();

            }
        });
        exitDialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

    }

    /**
     * Shows the non-cancelable export progress dialog and publishes its bar and text through
     * static fields so VideoWatermarkReceiver can update them. Its button dismisses the dialog and
     * finishes this activity; this code does not stop the started service there.
     */
    public void showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        View v = View.inflate(this, LayoutIds.dialog_video_notify, null);
        builder.setView(v);

        TextView yes = v.findViewById(ViewIds.yes);
        progressText = v.findViewById(ViewIds.tvUpdateProgress);
        progressBar = v.findViewById(ViewIds.progressBar);

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                progressDialog.dismiss();
                OverlayActivity.this.finish();
            }
        });
        progressDialog = builder.create();
        progressDialog.show();
    }

    /**
     * Created by the first back press that needs it.
     */
    private AlertDialog exitDialog = null;

    /**
     * In preview mode (sticker view hidden) back leaves preview: the clock stops, the editable
     * sticker returns, the controls tab and panel come back, and the mute button hides. Otherwise
     * it shows the exit dialog, creating it on first use and ignoring the press while it is
     * already showing.
     */
    @Override
    public void onBackPressed() {
        if (this.stickerView.getVisibility() == View.GONE) {
            if (previewTimer != null) {
                previewTimer.cancel();
            }
            this.stickerView.setVisibility(View.VISIBLE);
            animatedImage.setVisibility(View.GONE);
            animatedImage.clearAnimation();
            highlightTab(controlsTab);
            showPanel(controlsLayout);
            muted = false;
            muteButton.setImageResource(ExtraDrawableIds.ic_mute);
            muteButton.setVisibility(View.GONE);

        } else {
            if (exitDialog != null && !exitDialog.isShowing()) {
                exitDialog.show();
            } else {
                if (exitDialog != null) {
                    return;
                }
                showExitDialog();
                exitDialog.show();
            }
        }
    }

    /**
     * Handles back, mute, done and the three tabs. The back check stands alone, so the chain after
     * it still compares the id, but no later branch matches ivBack.
     */
    public void onClick(View v) {
        int id = v.getId();

        if (id == ViewIds.ivBack) {
            onBackPressed();
        }
        if (id == ViewIds.ivMute) {
            // Mute only switches player volume between 0 and 1 and swaps the icon; starting
            // preview turns sound back on.
            if (!muted) {
                player.setVolume(0.0f);
                muted = true;
                muteButton.setImageResource(ExtraDrawableIds.ic_unmute);
            } else {
                muted = false;
                player.setVolume(1.0f);
                muteButton.setImageResource(ExtraDrawableIds.ic_mute);
            }
        } else if (id == ViewIds.ivDone) {

            // Export needs a non-empty duration other than "0", the same checks the text watcher
            // shows as errors.
            String duration = durationEdit.getText().toString();
            if (duration.isEmpty()) {
                Toast.makeText(this, "" + getResources().getString(StringResources.duration_empty_warning), Toast.LENGTH_SHORT).show();
                return;
            }

            if (duration.equals("0")) {
                Toast.makeText(this, "" + getResources().getString(StringResources.duration_warning), Toast.LENGTH_SHORT).show();
                return;
            }

            speed = durationEdit.getText().toString();
            File stickerFile = getStickerFile();
            File videoFile = getOutputVideoFile();
            // toData gives the stored geometry and style, and getBitmap the image drawn onto the
            // output canvas below.
            StickerConfig stickerConfig = ((StickerItem) stickerView.getCurrentSticker()).toData();

            Bitmap stickerBmp = ((StickerItem) stickerView.getCurrentSticker()).getBitmap();

            // The config slots are read as x, y, width and height, the same sense in which
            // addWatermarkSticker stored them.
            float originalStickerX = stickerConfig.getRotation();
            float originalStickerY = stickerConfig.getScale();
            float originalStickerW = stickerConfig.getColor();
            float originalStickerH = stickerConfig.getOpacity();

            // Maps preview pixels to video pixels per axis. With a 1920 by 1080 video shown at 960
            // by 540, both factors are 2, so a 200 by 200 sticker at (300, 120) becomes 400 by 400
            // at (600, 240).
            float scaleX = (float) videoWidth / previewSize[0];
            float scaleY = (float) videoHeight / previewSize[1];

            stickerX = originalStickerX * scaleX;
            stickerY = originalStickerY * scaleY;
            stickerWidth = originalStickerW * scaleX;
            stickerHeight = originalStickerH * scaleY;

            // The output canvas is exactly the scaled sticker size, and its dimensions go to the
            // service alongside the placement.
            Bitmap decor = Bitmap.createBitmap((int) stickerWidth, (int) stickerHeight, Bitmap.Config.ARGB_8888);
            Canvas decorCanvas = new Canvas(decor);

            Bitmap b = ImageUtils.scaleBitmapToFit(stickerBmp, (int) stickerWidth, (int) stickerHeight);

            int halfW = ((int) stickerWidth) / 2;
            int halfH = ((int) stickerHeight) / 2;

            Matrix matrix = new Matrix();

            // Rotates by the angle held in shadowDy around the bitmap centre, and mirrors
            // horizontally around the same centre when isLocked is true; because both are
            // pre-concatenated, the mirror applies to the bitmap first and the rotation after.
            matrix.preRotate(stickerConfig.getShadowDy(), halfW, halfH);
            if (stickerConfig.isLocked()) {
                matrix.preScale(-1, 1, halfW, halfH);
            }

            Paint paint = new Paint();
            paint.setColor(Color.GREEN);

            Paint mElementPaint = new Paint();
            // strokeColor holds the opacity as a 0 to 255 alpha; addWatermarkSticker seeds it with
            // 255, fully opaque.
            mElementPaint.setAlpha(stickerConfig.getStrokeColor());

            ColorFilter colorFilter;
            // With strokeWidth 0, a colour code in the text slot tints through
            // LightingColorFilter(0, colour): multiplying by 0 and adding the colour turns every
            // pixel's RGB into that colour while keeping alpha, giving a solid silhouette. Without
            // a code a hue filter of 1.0 is used, and a non-zero strokeWidth is passed straight to
            // HueFilter.createHueFilter.
            if (stickerConfig.getStrokeWidth() == 0) {
                if (!stickerConfig.getText().equals("")) {
                    colorFilter = new LightingColorFilter(0, Color.parseColor(stickerConfig.getText()));
                } else {
                    colorFilter = HueFilter.createHueFilter(1.0f);
                }
            } else {
                colorFilter = HueFilter.createHueFilter(stickerConfig.getStrokeWidth());
            }
            if (colorFilter != null) {
                mElementPaint.setColorFilter(colorFilter);
            }
            mElementPaint.setAntiAlias(true);
            mElementPaint.setFilterBitmap(true);

            decorCanvas.drawBitmap(b, matrix, mElementPaint);

            // saveBitmap returns the written path; a null result skips the service start and shows
            // the error toast.
            stickerPath = WatermarkUtils.getInstance().saveBitmap("png", decor, stickerFile.getPath());
            if (videoPath != null && stickerPath != null) {
                // The service receives source, sticker and output paths, the sticker's video-pixel
                // box, the animation type and raw seconds text, the clip length in milliseconds,
                // the corrected video size and the rendered bitmap size.
                Intent serviceIntent = new Intent(this, VideoWatermarkService.class);

                serviceIntent.putExtra("videoPath", videoPath);
                serviceIntent.putExtra("stickerPath", stickerPath);
                serviceIntent.putExtra("outputPath", videoFile.getPath());
                serviceIntent.putExtra("newX", (int) stickerX);
                serviceIntent.putExtra("newY", (int) stickerY);
                serviceIntent.putExtra("newW", (int) stickerWidth);
                serviceIntent.putExtra("newH", (int) stickerHeight);
                serviceIntent.putExtra("animType", animType);
                serviceIntent.putExtra("speed", speed);
                serviceIntent.putExtra("videoDurationInLong", videoDuration);
                serviceIntent.putExtra("videoWidth", videoWidth);
                serviceIntent.putExtra("videoHeight", videoHeight);
                serviceIntent.putExtra("stickerBmpWidth", decor.getWidth());
                serviceIntent.putExtra("stickerBmpHeight", decor.getHeight());

                // From Android O a service started this way must go through
                // startForegroundService, and the service then has to promote itself to the
                // foreground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent);
                } else {
                    startService(serviceIntent);
                }

                // Brings back the tab active before export; preview never writes currentTab, so
                // one of these two branches applies.
                if (currentTab.equals("controls")) {
                    showPanel(controlsLayout);
                    highlightTab(controlsTab);
                    currentTimeText.setVisibility(View.GONE);
                } else if (currentTab.equals("edit")) {
                    showPanel(editLayout);
                    highlightTab(editTab);
                    currentTimeText.setVisibility(View.GONE);
                }

                showProgressDialog();

            } else {
                Toast.makeText(this, "" + getResources().getString(StringResources.something_went_wrong), Toast.LENGTH_SHORT).show();
            }

        } else if (id == ViewIds.tvOverlayControls) {
            // Switching to controls or edit unmutes, hides the mute button, stops the clock,
            // rewinds and pauses, and restores the editable sticker.
            muted = false;
            muteButton.setImageResource(ExtraDrawableIds.ic_mute);
            muteButton.setVisibility(View.GONE);

            currentTab = "controls";

            if (previewTimer != null) {
                previewTimer.cancel();
            }

            currentTimeText.setVisibility(View.GONE);
            player.seekTo(0);
            player.setPlayWhenReady(false);
            highlightTab(controlsTab);
            showPanel(controlsLayout);
            resetPreview();
        } else if (id == ViewIds.tvOverlayEdit) {
            muted = false;
            muteButton.setImageResource(ExtraDrawableIds.ic_mute);
            muteButton.setVisibility(View.GONE);

            currentTab = "edit";

            if (previewTimer != null) {
                previewTimer.cancel();
            }

            currentTimeText.setVisibility(View.GONE);
            player.seekTo(0);
            player.setPlayWhenReady(false);
            highlightTab(editTab);
            showPanel(editLayout);
            resetPreview();
        } else if (id == ViewIds.tvOverlayPreview) {
            // Preview starts playback with sound and a one-second clock at once; the checks
            // further down only decide whether the sticker animation also runs.
            muted = false;
            player.setVolume(1.0f);
            muteButton.setImageResource(ExtraDrawableIds.ic_mute);
            muteButton.setVisibility(View.VISIBLE);

            player.setPlayWhenReady(true);
            currentTimeText.setVisibility(View.VISIBLE);
            if (previewTimer != null) {
                previewTimer.cancel();
            }
            previewTimer = new Timer();
            // TimerTask runs on a background thread, so the label update is passed to the UI
            // thread; the trailing slash sits before the total shown in videoTimeText.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String time = WatermarkUtils.getInstance().formatDuration(player.getCurrentPosition());
                            currentTimeText.setText(time + "/");
                        }
                    });
                }
            };
            // First tick immediately, then every 1000 ms until cancelled.
            previewTimer.scheduleAtFixedRate(timerTask, 0, 1000);

            if (durationEdit.getText().toString().isEmpty()) {
                Toast.makeText(this, "" + getResources().getString(StringResources.duration_empty_warning), Toast.LENGTH_SHORT).show();
                return;
            }

            if (durationEdit.getText().toString().equals("0")) {
                Toast.makeText(this, "" + getResources().getString(StringResources.duration_warning), Toast.LENGTH_SHORT).show();
                return;
            }

            // With NONE the video plays but the editable sticker stays visible and no animated
            // copy is made.
            if (animType.equals("NONE")) {
                return;
            }

            try {
                // Seconds to milliseconds, so "3" gives 3000; on a parse failure animDuration
                // keeps its previous value.
                animDuration = Integer.parseInt(durationEdit.getText().toString()) * 1000;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            highlightTab(previewTab);

            // Hides the bottom bar and the editable sticker so only the video and the animated
            // copy show; a GONE stickerView is what onBackPressed treats as preview mode.
            bottomLayout.setVisibility(View.INVISIBLE);

            stickerView.setVisibility(View.GONE);

            StickerItem stickerItem = (StickerItem) stickerView.getCurrentSticker();

            StickerConfig stickerConfig = stickerItem.toData();

            // Renders the sticker with the same rotation, mirror, alpha and colour filter steps as
            // export, but at preview size with no scaling to video pixels.
            Bitmap decor = Bitmap.createBitmap((int) stickerItem.getWidth(), (int) stickerItem.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas decorCanvas = new Canvas(decor);
            Bitmap b = ImageUtils.scaleBitmapToFit(stickerItem.getBitmap(), (int) stickerItem.getWidth(), (int) stickerItem.getHeight());

            int halfW = ((int) stickerItem.getWidth()) / 2;
            int halfH = ((int) stickerItem.getHeight()) / 2;

            Matrix matrix = new Matrix();

            matrix.preRotate(stickerConfig.getShadowDy(), halfW, halfH);
            if (stickerConfig.isLocked()) {
                matrix.preScale(-1, 1, halfW, halfH);
            }

            Paint paint = new Paint();
            paint.setColor(Color.GREEN);

            Paint mElementPaint = new Paint();
            mElementPaint.setAlpha(stickerConfig.getStrokeColor());


            ColorFilter colorFilter;
            if (stickerConfig.getStrokeWidth() == 0) {
                if (!stickerConfig.getText().equals("")) {
                    colorFilter = new LightingColorFilter(0, Color.parseColor(stickerConfig.getText()));
                } else {
                    colorFilter = HueFilter.createHueFilter(1.0f);
                }
            } else {
                colorFilter = HueFilter.createHueFilter(stickerConfig.getStrokeWidth());
            }
            if (colorFilter != null) {
                mElementPaint.setColorFilter(colorFilter);
            }
            mElementPaint.setAntiAlias(true);
            mElementPaint.setFilterBitmap(true);

            decorCanvas.drawBitmap(b, matrix, mElementPaint);


            // The rendered bitmap becomes the animated view's image, which animateSticker then
            // slides across the layout.
            animatedImage.setImage(decor, (int) stickerItem.getX(), (int) stickerItem.getX(), (int) stickerItem.getWidth(), (int) stickerItem.getHeight());
            animatedImage.setVisibility(View.VISIBLE);
            animateSticker(stickerItem, animType);


        }
    }

    /**
     * Spinner adapter over AnimationItem entries; resource 0 is passed because every row is
     * inflated by hand in createItemView.
     */
    public class AnimationAdapter extends ArrayAdapter {
        public AnimationAdapter(Context context, ArrayList animations) {
            super(context, 0, animations);
        }

        /**
         * Reuses convertView when given, otherwise inflates the custom row, then fills label and
         * icon; a null item leaves the row as inflated.
         */
        private View createItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(LayoutIds.custom_spinner_item, parent, false);
            }

            TextView textView = convertView.findViewById(ViewIds.textAnimName);
            ImageView imageView = convertView.findViewById(ViewIds.ivIcon);

            AnimationItem currentItem = (AnimationItem) getItem(position);

            if (currentItem != null) {
                textView.setText(currentItem.label);
                imageView.setImageResource(currentItem.iconRes);
            }

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        /**
         * The closed spinner shows only the label: the icon is hidden here, while dropdown rows
         * keep it.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = createItemView(position, convertView, parent);
            (view.findViewById(ViewIds.ivIcon)).setVisibility(View.GONE);

            return view;
        }

    }

    /**
     * Ads load only when online and without a subscription. The receiver is registered as not
     * exported, and its filter lists only the first action VideoWatermarkReceiver checks. The
     * sticker presenter's view is added to the edit panel, and the player is built before the
     * posted metadata load needs it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_overlay);

        initViews();
        initAnimationSpinner();


        if (ImageUtils.isNetworkAvailable(this) && !ImageUtils.hasActiveSubscription(this)) {
            loadAdView();
        }

        receiver = new VideoWatermarkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("videowatermarkReciever");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        }


        adController = StickerPresenterImpl.builder(this, this)
                .build();
        adController.resetOpacity();
        (editLayout).addView(adController.getView());

        initVideoPlayer();
        schedulePreviewSetup(); // 2nd step
        initStickerView(); // 1st step
        initNotifications();

    }

    /**
     * Cancels the preview clock so no tick reads the player after release, then stops and releases
     * it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (previewTimer != null) {
            previewTimer.cancel();
        }

        player.stop();
        player.release();
    }

    /**
     * Applies the presenter's hue, truncated to an int filter mode, to the current sticker when it
     * is a StickerItem, then redraws it.
     */
    @Override
    public void onHueChanged(double v) {

        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && (sticker instanceof StickerItem)) {

            ((StickerItem) sticker).setFilterMode((int) v);
            stickerView.invalidateSticker(sticker);
            stickerView.refreshSticker(sticker, false);
        }

    }

    @Override
    public void onVerticalChanged(float v) {
    }

    @Override
    public void onRotationChanged(float rotation) {

    }


    @Override
    public void onIncreaseSize() {

    }

    /**
     * Colour changes are ignored while the animated preview is showing; otherwise the code is
     * stored on the current sticker and the sticker is redrawn.
     */
    @Override
    public void onColorChanged(String colorCode) {
        if (stickerView.getVisibility() == View.VISIBLE) {
            StickerItem2 sticker = stickerView.getCurrentSticker();
            if (sticker != null && (sticker instanceof StickerItem)) {

                ((StickerItem) sticker).setFilterColor(colorCode);
                stickerView.invalidateSticker(sticker);
                stickerView.refreshSticker(sticker, false);
            }
        }
    }

    /**
     * The opacity value is truncated to int and stored through setAlpha2 before the sticker is
     * redrawn.
     */
    @Override
    public void onOpacityChanged(double v) {
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && (sticker instanceof StickerItem)) {
            ((StickerItem) sticker).setAlpha2((int) v);
            stickerView.invalidateSticker(sticker);
            stickerView.refreshSticker(sticker, false);
        }
    }

    @Override
    public void onHorizontalChanged(float opacity) {

    }

    @Override
    public void onDuplicate() {

    }

    @Override
    public void onDecreaseSize() {

    }

    @Override
    public void onRotateLeft() {

    }

    @Override
    public void onRotateRight() {

    }

    @Override
    public void onColorPickerOpened() {
    }

    @Override
    public void onAlign(StickerPresenterImpl.Position position) {

    }

    /**
     * Static, so it reaches the screen only through the static dialog, progress and notification
     * fields. The completion action closes this activity with result -1 (RESULT_OK) and a Service
     * extra when the activity is still on top of a task; the casts assume the context given to
     * onReceive is this activity, which registered the receiver.
     */
    public static class VideoWatermarkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("videowatermarkReciever")) {
                if (isActivityRunning(OverlayActivity.class, context)) {
                    progressDialog.dismiss();
                    // 111 is the notification id this code cancels in both completion branches.
                    notificationManager.cancel(111);
                    Intent intent1 = new Intent();
                    intent1.putExtra("Service", "Running");
                    ((Activity) context).setResult(-1, intent1);
                    ((Activity) context).finish();
                    return;
                }
                return;
            } else if (intent.getAction().equals("somethingWrong")) {
                // This branch only shows a toast; the progress dialog stays up.
                Toast.makeText(context, "" + context.getResources().getString(StringResources.something_went_wrong), Toast.LENGTH_SHORT).show();
                return;
            } else if (intent.getAction().equals("Done")) {
                // Cancels the notification and opens a folder screen looked up by class name,
                // filtered to videos, with FLAG_ACTIVITY_NEW_TASK so it can start from the
                // receiver's context.
                notificationManager.cancel(111);
                Intent intent2 = null;
                try {
                    intent2 = new Intent(context, Class.forName("com.ZALVATO.VideoWatermark.activity.FolderActivity"));
                    intent2.putExtra("type", "video");
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                context.startActivity(intent2);
            } else if (intent.getAction().equals("progressDialog")) {

                // Both extras default to 0; the text shows progress over maximum, for example
                // 40/100.
                int progressMax = intent.getIntExtra("progress_max", 0);
                int progress = intent.getIntExtra("finalPercent", 0);

                progressBar.setMax(progressMax);
                progressBar.setProgress(progress);

                progressText.setText("" + context.getResources().getString(StringResources.processing_video) + " " + progress + "" + "/" + "" + progressMax);
            }
        }
    }
}
