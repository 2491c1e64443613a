/*
 * Runs a design editor screen. onCreate builds one EditorController from the launching intent's
 * extras and hosts the views of three panel presenters; this activity receives their listener
 * callbacks and mostly forwards them to currentEditor, which is the same object as designEditor.
 * Background actions (color, gradient, gallery image, corner radii, shape mask) write editor
 * state, then re-export and re-center it. Text, logos, icons, stickers and picked colors come back
 * through startActivityForResult and are applied in onActivityResult. Saving either stores the
 * design and returns its image path as this activity's result, or renders a chosen square size to
 * a picture and opens a share screen.
 */
package com.ZALVATO.VideoWatermark.activity;

import app.logo.EditorController;
import app.logo.LogoPresenter;
import app.model.MediaItem;
import app.res2.StylePresenter;
import app.res2.StyleView;
import app.resource2.TextEditorPresenter;
import app.resource2.TextEditorView;
import app.resources5.StickerControls;
import app.resources5.StickerPresenter;
import app.sticker.StickerConfig;
import app.sticker.StickerItem;
import app.sticker.StickerItem2;
import app.sticker.TextSticker;
import app.watermark.WatermarkDatabase;

import adapters.ShapeAdapter;
import adapters.StickerAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helper.ScreenHelper;

import fragments.LayerControlsFragment;

import com.ZALVATO.VideoWatermark.R;
import com.ZALVATO.VideoWatermark.fragment.ChooseWatermarkActivity;
import com.ZALVATO.VideoWatermark.utility.GuidelineImageView;
import com.google.android.gms.ads.AdView;
import com.fennotro.background_gallery.activity.BackgroundGalleryActivity;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.sticker.StickerView;
import com.fennotro.jaltedex.activity.LogoJalteDexActivity;
import com.fennotro.jaltedex.activity.StickersJalteDexActivity;
import com.fennotro.jaltedex.activity.SvgJalteDexActivity;
import com.fennotro.watermark_drawablestickerview_module.utils.StartPointSeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import callbacks.DownloadCallback;

import app.fonts.FontAssets;

import java.io.File;
import java.util.ArrayList;

import logo.ImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import locale.LocaleContextWrapper;

import base.BaseActivity;

import logo2.LogoRenderer;
import com.fennotro.DisplayLogoView.Utils.BackgroundImageView;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements the listener interfaces of the editor canvas and the three panel views, so most
 * callbacks below are short forwards. The editor method a callback reaches is the one called in
 * its body, which often differs from the callback's own name.
 */
public class PosterMakerActivity extends BaseActivity implements EditorController.EditorListener, TextEditorView.Listener, StickerControls.Listener, StyleView.Listener, View.OnClickListener
{
    private GuidelineImageView guidelineView;
    private ScreenHelper screenHelper;
    private EditorController designEditor, currentEditor;
    private TextEditorView stickerEditor;
    private StickerControls shapeEditor;
    private StyleView drawableEditor;
    ImageView backButton, saveButton, gridLineButton, crossButton, doneButton, layControlsButton;
    RelativeLayout midView, backgroundButton, addTextButton, addLogosButton, addIconsButton, addStickerButton, cornerButton;
    LinearLayout transparentLayout, backgroundLayout, colorLayout;
    StartPointSeekBar allSideCornerSeekBar, topLeftCornerSeekBar, topRightCornerSeekBar, bottomLeftCornerSeekBar, bottomRightCornerSeekBar;

    RelativeLayout gradientPanel;
    ImageView previewTopBottom, previewLeftRight, previewTlBr, previewTrBl,
            startColorView, endColorView;
    LinearLayout gradientLayout;

    LinearLayout textEditLayout, drawableEditLayout, shapeEditLayout, cornerRoundedLayout, textViewLayout;
    RelativeLayout backgroundEditLayout, setUpView, centerTopView;
    public LayerControlsFragment fontPanelFragment;
    EditText editText;
    /**
     * True while the text entry box edits an existing text sticker instead of adding a new one.
     * onResetAll and onStickerDeselected set it, and the cross and done buttons clear it. The done
     * button reads it to choose between setFontName and addText.
     */
    boolean isEditingText = false;

    public FrameLayout fragmentContainer;
    /**
     * Read from the "pathArrList" extra. When it is non-null and non-empty, the save button saves
     * at once without the dialog, and the saved path is returned without the source extra.
     */
    private ArrayList pathList;
    /**
     * Read from the "selectedOption" extra. The save button offers the save dialog only while this
     * is empty and pathList is null.
     */
    private String selectedOption = "";
    /**
     * Set to "image" or "video" by the save dialog before SaveDesignTask starts, and returned as
     * the "selectImageFrom" extra.
     */
    private String selectedImageFrom = "";
    /**
     * Read from the "Template_Type" extra. The value "MY_DESIGN" makes a successful save raise the
     * refresh flag on ChooseWatermarkActivity.
     */
    String templateType = "";
    AdView adView;

    /**
     * openColorPicker sets this to a capture of the design area just before it launches the color
     * picker. Because the field is static, it is reachable without a reference to this instance
     * and stays set after the activity closes.
     */
    public static Bitmap sharedBitmap;
    /**
     * Start and end colors of the gradient panel: index 0 is the start and 1 the end. The picker
     * and the flip button edit it in place, and restoreGradient replaces it with a new array.
     */
    int[] gradientColors = new int[]{
            Color.parseColor("#f50c0c"),
            Color.parseColor("#ffb400")};

    /**
     * Display width in pixels, read in onCreate. It sizes the square center view and the corner
     * slider ranges, so it must be set before either is initialised.
     */
    float screenWidth;
    float canvasHeight;

    /**
     * Shape mask list under the corner panel. A selectedPosition of -1 means no shape is
     * highlighted, and every corner slider move resets it to -1.
     */
    ShapeAdapter shapeMaskAdapter;
    /**
     * Kind of item that last opened the color picker ("TEXT", "STICKER" or "SHAPE" from the shown
     * calls). On return, it chooses which panel a Drawable_Color result reopens.
     */
    String colorTarget = "";
    /**
     * Holds a premium shape the user tapped without a subscription, together with
     * pendingTemplateName below. onActivityResult applies it after the purchase screen returns.
     */
    int pendingTemplateIndex = -1;
    String pendingTemplateName = "";

    /**
     * Each dialog is built once, the first time it is needed, and reused after that. The callers
     * check for null or already-showing before calling show.
     */
    androidx.appcompat.app.AlertDialog exitDialog = null;
    AlertDialog saveDialog = null;
    AlertDialog sizeDialog = null;
    RelativeLayout adLayout;

    ImageView undoButton, redoButton;
    LinearLayout bottomLayout;

    /**
     * Orientation chosen in the gradient panel. The preview taps and restoreGradient change it,
     * and only the panel's done button writes it to the editor.
     */
    GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    private ImageView[] gradientSwatches = new ImageView[4];
    /**
     * Slot i of optionLayouts pairs with slot i of optionLabels. onCreate fills both, and
     * selectOptionView walks them together.
     */
    private RelativeLayout[] optionLayouts = new RelativeLayout[6];
    private TextView[] optionLabels = new TextView[6];

    private int[] optionIcons = new int[]{
            R.mipmap.ic_corner,
            R.mipmap.ic_logo,
            R.mipmap.ic_stickers,
            R.mipmap.ic_svg,
            R.mipmap.ic_text,
            R.mipmap.ic_bg
    };

    private int[] optionIconsSelected = new int[]{
            R.mipmap.ic_corner1,
            R.mipmap.ic_logo1,
            R.mipmap.ic_stickers1,
            R.mipmap.ic_svg1,
            R.mipmap.ic_text1,
            R.mipmap.ic_bg1
    };

    /**
     * Redraws the four orientation thumbnails from the current gradientColors, each as a 100 by
     * 100 bitmap. The images are plain bitmaps that do not follow the array, so this must run
     * again after any color change; the flip button and applyGradientColor do that.
     */
    private void initGradientPreviews()
    {
        // 1. Top-Bottom (Vertical)
        GradientDrawable d1 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[]{gradientColors[0], gradientColors[1]});
        // mutate gives this drawable its own state, so setting the gradient type cannot leak into
        // other drawables that share constant state.
        d1.mutate();
        d1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        previewTopBottom.setImageBitmap(ImageUtils.drawableToBitmap(d1, 100, 100));

        // 2. Left-Right (Horizontal)
        GradientDrawable d2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{gradientColors[0], gradientColors[1]});
        d2.mutate();
        d2.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        previewLeftRight.setImageBitmap(ImageUtils.drawableToBitmap(d2, 100, 100));

        // 3. TL - BR (Diagonal)
        GradientDrawable d3 = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                            new int[]{gradientColors[0], gradientColors[1]});
        d3.mutate();
        d3.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        previewTlBr.setImageBitmap(ImageUtils.drawableToBitmap(d3, 100, 100));

        // 4. TR - BL (Diagonal)
        GradientDrawable d4 = new GradientDrawable(GradientDrawable.Orientation.TR_BL,
                            new int[]{gradientColors[0], gradientColors[1]});
        d4.mutate();
        d4.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        previewTrBl.setImageBitmap(ImageUtils.drawableToBitmap(d4, 100, 100));
    }

    /**
     * Binds the gradient panel once, from onCreate: the two color chips, flip, the four
     * orientation previews, done and cancel. Orientation taps only change gradientOrientation and
     * the border highlight. Nothing reaches the editor until done is pressed.
     */
    private void initGradientControls()
    {
        startColorView = findViewById(R.id.img_start_gradient);
        endColorView = findViewById(R.id.img_end_gradient);
        ImageButton flipButton = findViewById(R.id.img_flip_gradient);
        previewTopBottom = findViewById(R.id.img_1);
        previewLeftRight = findViewById(R.id.img_3);
        previewTlBr = findViewById(R.id.img_5);
        previewTrBl = findViewById(R.id.img_6);

        gradientSwatches[0] = findViewById(R.id.iv_1_);
        gradientSwatches[1] = findViewById(R.id.iv_2_);
        gradientSwatches[2] = findViewById(R.id.iv_3_);
        gradientSwatches[3] = findViewById(R.id.iv_4_);

        // Load initial state
        startColorView.setBackgroundColor(gradientColors[0]);
        endColorView.setBackgroundColor(gradientColors[1]);

        // Both chips open the same picker. The string decides which array slot is read as the
        // starting color and which is written on OK.
        startColorView.setOnClickListener(v -> pickGradientColor("start"));
        endColorView.setOnClickListener(v -> pickGradientColor("end"));

        // Swaps the start and end colors in place and repaints the chips and thumbnails. The
        // chosen orientation stays as it was.
        flipButton.setOnClickListener(v -> {
            int temp = gradientColors[0];
            gradientColors[0] = gradientColors[1];
            gradientColors[1] = temp;

            startColorView.setBackgroundColor(gradientColors[0]);
            endColorView.setBackgroundColor(gradientColors[1]);
            initGradientPreviews();
        });

        previewTopBottom.setOnClickListener(v -> {
            gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
            selectGradientSwatch(R.id.iv_1_);
        });

        previewLeftRight.setOnClickListener(v -> {
            gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
            selectGradientSwatch(R.id.iv_2_);
        });

        previewTlBr.setOnClickListener(v -> {
            gradientOrientation = GradientDrawable.Orientation.TL_BR;
            selectGradientSwatch(R.id.iv_3_);
        });

        previewTrBl.setOnClickListener(v -> {
            gradientOrientation = GradientDrawable.Orientation.TR_BL;
            selectGradientSwatch(R.id.iv_4_);
        });

        RelativeLayout doneButton = findViewById(R.id.btn_done);
        doneButton.setOnClickListener(v -> {
            try
            {
                // Serialises the gradient as JSON. With the default fields this is
                // {"Orientation":"TOP_BOTTOM","Color1":"#fff50c0c","Color2":"#ffffb400"}. The enum
                // is stored by its name, and restoreGradient reads it back with valueOf, so the
                // keys and format here must match that method.
                JSONObject gradient = new JSONObject();
                gradient.put("Orientation", gradientOrientation);
                gradient.put("Color1", "#" + Integer.toHexString(gradientColors[0]));
                gradient.put("Color2", "#" + Integer.toHexString(gradientColors[1]));

                // The background type is set before the filter name and before exportImage, so the
                // export uses the new type. z-index 1 is set last, after the panel hides.
                designEditor.setBackgroundType(LogoPresenter.BackgroundType.GRADIENT);
                designEditor.setFilterName(gradient.toString());
                designEditor.exportImage();
                designEditor.centerSticker();
                gradientPanel.setVisibility(View.GONE);
                designEditor.setZIndex(1);
            }
            catch(JSONException e) { e.printStackTrace(); }
        });

        RelativeLayout cancelButton = findViewById(R.id.btn_cancel);
        // Only hides the panel. Edits already made to gradientColors and gradientOrientation stay
        // in memory until the lay_gradient1 tile reloads them from the editor.
        cancelButton.setOnClickListener(v -> gradientPanel.setVisibility(View.GONE));

        // The thumbnails and the highlighted swatch start from the field defaults. The panel
        // itself becomes visible only from the lay_gradient1 click.
        initGradientPreviews();
        selectGradientOrientation(gradientOrientation);
    }

    /**
     * Borders the swatch whose view id equals selectedId and clears the other three. An id that
     * matches none of them, such as 0, clears all four.
     */
    public void selectGradientSwatch(int selectedId)
    {
        for(int i = 0; i < gradientSwatches.length; i++) {
        if(gradientSwatches[i].getId() == selectedId)
            gradientSwatches[i].setBackgroundResource(R.drawable.border_selection);
        else
            gradientSwatches[i].setBackgroundResource(0);
        }
    }

    /**
     * Maps an orientation to its swatch id. Every orientation other than the first three falls
     * through to iv_4_, not only TR_BL.
     */
    private void selectGradientOrientation(GradientDrawable.Orientation orientation)
    {
        int swatchId;
        if(orientation == GradientDrawable.Orientation.TOP_BOTTOM)
            swatchId = R.id.iv_1_;
        else if(orientation == GradientDrawable.Orientation.LEFT_RIGHT)
            swatchId = R.id.iv_2_;
        else if(orientation == GradientDrawable.Orientation.TL_BR)
            swatchId = R.id.iv_3_;
        else
            swatchId = R.id.iv_4_;

        selectGradientSwatch(swatchId);
    }

    /**
     * Seeds the picker with the chip's current color. Cancel changes nothing, and OK goes through
     * applyGradientColor with the same position string.
     */
    private void pickGradientColor(final String position)
    {
        int currentColor = position.equals("start") ? gradientColors[0] : gradientColors[1];

        AmbilWarnaDialog picker = new AmbilWarnaDialog(this, currentColor,
                            new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override public void onCancel(AmbilWarnaDialog dialog) {}
            @Override public void onOk(AmbilWarnaDialog dialog, int color) {
            applyGradientColor(color, position);
                }
            });

        picker.show();
    }

    /**
     * Stores the picked color in the chosen slot, then repaints its chip and the thumbnails. The
     * chip color passes through a hex string: opaque red 0xFFFF0000 becomes "#ffff0000", which
     * parses back to the same int.
     */
    private void applyGradientColor(int color, String position)
    {
        if(position.equals("start"))
        {
            gradientColors[0] = color;
            startColorView.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(color)));
        }
        else
        {
            gradientColors[1] = color;
            endColorView.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(color)));
        }

        initGradientPreviews();
    }

    /**
     * Sets up the five corner sliders; it needs screenWidth to be known. The all-sides slider
     * spans 0 to a quarter of the width and each single-corner slider 0 to half of it; on a 1080
     * px display that is 0 to 270 and 0 to 540. Every listener clears the shape highlight, sets
     * z-index 1, calls applyTexture with an empty name and false, and passes the value truncated
     * to int to its radius setter, so 134.9 becomes 134.
     */
    private void initCornerSeekBars()
    {
        allSideCornerSeekBar.setRange(0, screenWidth / 4);
        allSideCornerSeekBar.setProgress(0);
        allSideCornerSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar bar, double value)
            {
                // Moving any corner slider drops the shape mask. The list loses its highlight, and
                // the empty texture call reaches the editor before the new radius does.
                shapeMaskAdapter.selectedPosition = -1;
                shapeMaskAdapter.notifyDataSetChanged();
                designEditor.setZIndex(1);
                designEditor.applyTexture("", false);
                designEditor.setCornerAllSideRadius((int)value);
            }
        });

        topLeftCornerSeekBar.setRange(0, screenWidth / 2);
        topLeftCornerSeekBar.setProgress(0);
        topLeftCornerSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar bar, double value)
            {
                shapeMaskAdapter.selectedPosition = -1;
                shapeMaskAdapter.notifyDataSetChanged();
                designEditor.setZIndex(1);
                designEditor.applyTexture("", false);
                designEditor.setCornerRadiusTopLeft((int)value);
            }
        });

        topRightCornerSeekBar.setRange(0, screenWidth / 2);
        topRightCornerSeekBar.setProgress(0);
        topRightCornerSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar bar, double value)
            {
                shapeMaskAdapter.selectedPosition = -1;
                shapeMaskAdapter.notifyDataSetChanged();
                designEditor.setZIndex(1);
                designEditor.applyTexture("", false);
                designEditor.setCornerRadiusTopRight((int)value);
            }
        });

        bottomLeftCornerSeekBar.setRange(0, screenWidth / 2);
        bottomLeftCornerSeekBar.setProgress(0);
        bottomLeftCornerSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar bar, double value)
            {
                shapeMaskAdapter.selectedPosition = -1;
                shapeMaskAdapter.notifyDataSetChanged();
                designEditor.setZIndex(1);
                designEditor.applyTexture("", false);
                designEditor.setCornerRadiusBottomLeft((int)value);
            }
        });

        bottomRightCornerSeekBar.setRange(0, screenWidth / 2);
        bottomRightCornerSeekBar.setProgress(0);
        bottomRightCornerSeekBar.setOnSeekBarChangeListener(new StartPointSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(StartPointSeekBar bar, double value)
            {
                shapeMaskAdapter.selectedPosition = -1;
                shapeMaskAdapter.notifyDataSetChanged();
                designEditor.setZIndex(1);
                designEditor.applyTexture("", false);
                designEditor.setCornerRadiusBottomRight((int)value);
            }
        });
    }

    /**
     * Creates one medium-rectangle ad and starts loading it straight away, so it can already be
     * filled when showExitDialog places it. onCreate calls this only when the network is up and no
     * subscription is active; otherwise adView stays null.
     */
    private void initAdView()
    {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.add_id));
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Returns RESULT_OK with the saved image path under "watermarkPath", then closes.
     * SaveDesignTask uses this when the caller passed pathList.
     */
    private void finishWithPath(String path)
    {
        Intent intent = new Intent();
        intent.putExtra("watermarkPath", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same as finishWithPath, but it also returns selectedImageFrom, which the save dialog set to
     * "image" or "video".
     */
    private void finishWithPathAndSource(String path)
    {
        Intent intent = new Intent();
        intent.putExtra("watermarkPath", path);
        intent.putExtra("selectImageFrom", selectedImageFrom);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Opens the color picker dialog seeded with the editor's texture name, or with white as
     * "#ffffffff" when that name is empty. Either value must be a string that Color.parseColor
     * accepts. On OK the editor switches to a COLOR background, receives the color through
     * setShadowStyle, then re-exports and re-centers.
     */
    private void openBackgroundColorPicker()
    {
        String gradientColor = designEditor.getTextureName();
        String colors = gradientColor.equals("") ? "#" + Integer.toHexString(Color.WHITE) : gradientColor;

        new AmbilWarnaDialog(this, Color.parseColor(colors), new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {}

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color)
            {
                designEditor.setZIndex(1);
                designEditor.setBackgroundType(LogoPresenter.BackgroundType.COLOR);
                designEditor.setShadowStyle("#" + Integer.toHexString(color));
                designEditor.exportImage();
                designEditor.centerSticker();
            }
        }).show();
    }

    /**
     * Passes a square size label such as "0:0-1080:1080" to ShareImageTask, which saves, renders
     * and cleans up off the main thread.
     */
    private void exportWithSize(String size)
    {
        ShareImageTask task = new ShareImageTask();
        task.execute(size + "");
    }

    // The size a design is drawn at: its longer side is the width in the size label ("0:0-300:300"), its shape the canvas's.
    private Point designSize(String size)
    {
        // Worked example: "0:0-300:300" splits on "-" to "300:300", then on ":" to "300". A 1080
        // by 720 canvas gives a scale of 300/1080 ≈ 0.278 and a 300 by 200 result. A label with no
        // "-" throws ArrayIndexOutOfBoundsException, and a non-number throws
        // NumberFormatException.
        int side = Integer.parseInt(size.split("-")[1].split(":")[0]);
        View canvas = designEditor.getBgView();
        float scale = (float) side / Math.max(canvas.getWidth(), canvas.getHeight());
        return new Point(Math.round(canvas.getWidth() * scale), Math.round(canvas.getHeight() * scale));
    }

    /**
     * Deletes the file at the URI's path in up to three tries, each made only if the file still
     * exists: File.delete, delete on the canonical file, then the app's private-file delete by
     * bare name. The result is that of the last try made; an exception before any try leaves
     * false. The media-scanner broadcast for the file is sent whether or not deletion worked.
     */
    private boolean deleteMediaFile(Uri uri)
    {
        boolean deleted = false;

        try
        {
            File file = new File(uri.getPath());
            deleted = file.delete();

            if(file.exists())
            {
                try
                {
                    deleted = file.getCanonicalFile().delete();
                }
                catch(Exception e) { e.printStackTrace(); }

                if(file.exists())
                    deleted = this.getApplicationContext().deleteFile(file.getName());
            }

            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
            sendBroadcast(mediaScanIntent);
        }
        catch(Exception e) { e.printStackTrace(); }

        return deleted;
    }

    /**
     * Removes a stored template, then the image files that only it used. The STICKER records are
     * read before the delete because both are looked up by the template's sort order. Files are
     * touched only if the template delete succeeded, and each one only when countStickersWithPath
     * reports no remaining use. Any Exception or Error is printed and swallowed, and finally
     * closes the database in every case.
     */
    private void deleteStickerFiles(int currentTemplateId)
    {
        WatermarkDatabase watermarkDatabase = null;

        try
        {
            watermarkDatabase = WatermarkDatabase.getInstance(this);
            MediaItem currentTemplate = watermarkDatabase.getTemplate(currentTemplateId);

            ArrayList stickerItems = watermarkDatabase.getStickerImages(currentTemplate.getSortOrder(), "STICKER");
            boolean isTemplateDeleted = watermarkDatabase.deleteTemplate(currentTemplate.getSortOrder());
            if(isTemplateDeleted)
            {
                for(int j = 0; j < stickerItems.size(); j++)
                {
                    String stickerPath = ((StickerConfig) stickerItems.get(j)).getBackgroundPath();

                    if(stickerPath != null && !"".equals(stickerPath))
                    {
                        // Only the text before the first colon is treated as the file path, both
                        // for the reference count and for the delete.
                        String backgroundPath = stickerPath.split(":")[0];
                        int stickerCount = watermarkDatabase.countStickersWithPath(currentTemplate.getSortOrder(), backgroundPath);
                        if(stickerCount == 0)
                        {
                            Uri backgroundImageUri = Uri.parse(backgroundPath);
                            deleteMediaFile(backgroundImageUri);
                        }
                    }
                }
            }
        }
        catch(Exception | Error e) { e.printStackTrace(); }
        finally
        {
            if(watermarkDatabase != null)
                watermarkDatabase.close();
        }
    }

    /**
     * Hides the bottom bar and the corner panel. Unlike hideCornerPanels, it leaves the guideline
     * view as it is.
     */
    private void hideTextPanels()
    {
        if(bottomLayout.getVisibility() == View.VISIBLE)
            bottomLayout.setVisibility(View.GONE);
        cornerRoundedLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the same two panels, then shows the guidelines if they were gone, whatever gridVisible
     * says. It runs when a sticker is closed.
     */
    private void hideCornerPanels()
    {
        bottomLayout.setVisibility(View.GONE);
        cornerRoundedLayout.setVisibility(View.GONE);

        if(guidelineView.getVisibility() == View.GONE)
            guidelineView.setVisibility(View.VISIBLE);
    }

    /**
     * The resize is posted so it runs after the view is attached and has layout params. It makes
     * the center area a screenWidth square, for example 1080 by 1080.
     */
    private void resizeCenterView()
    {
        centerTopView.post(new Runnable() {
            @Override
            public void run()
            {
                centerTopView.getLayoutParams().width = (int) screenWidth;
                centerTopView.getLayoutParams().height = (int) screenWidth;
            }
        });
    }

    /**
     * Loads the orientation and colors from the JSON the gradient done button writes. An empty
     * string keeps the current fields. A parse failure is printed and leaves the fields as they
     * were, except that orientation is assigned before the colors are parsed, so a bad color
     * leaves the new orientation in place.
     */
    private void restoreGradient(String gradientColor)
    {
        try
        {
            if(!gradientColor.equals(""))
            {
                JSONObject gradient = new JSONObject(gradientColor);
                gradientOrientation = GradientDrawable.Orientation.valueOf(gradient.getString("Orientation"));
                gradientColors = new int[]{
                Color.parseColor(gradient.getString("Color1")),
                Color.parseColor(gradient.getString("Color2"))};
            }
        }
        catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Replaces any fragment already in lay_container and tags the new one "fragment". commit is
     * asynchronous, so the fragment is not yet attached when this returns.
     */
    private void showFragment(Fragment fragment)
    {
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_container, fragment, "fragment").commit();
    }

    /**
     * Opens the edit panel for the selected sticker and highlights its option. A text sticker gets
     * the text panel (img4_) with its values loaded. A StickerItem of type SHAPE gets
     * shapeEditLayout (img3_), STICKER gets drawableEditLayout (img6_), and any other type
     * drawableEditLayout (img2_). A null or other sticker changes no panel. In every case the
     * guidelines are hidden unless the grid is on.
     */
    @Override
    public void onStickerSelected(StickerItem2 currentSticker)
    {
        if(currentSticker != null && currentSticker instanceof TextSticker)
        {
            hideAllEditLayouts();

            if(bottomLayout.getVisibility() == View.GONE)
                bottomLayout.setVisibility(View.VISIBLE);

            selectOptionView(R.id.img4_);
            textEditLayout.setVisibility(View.VISIBLE);

            // Loads the sticker's current values, so the panel controls start from this sticker
            // and not from their last positions. This is skipped if the presenter was never built.
            if(stickerEditor != null)
            {
                stickerEditor.setTextOpacity(((TextSticker) currentSticker).getTextAlpha());
                stickerEditor.setShadowRadius(((TextSticker) currentSticker).getShadowRadius());
                stickerEditor.setBgOpacity(((TextSticker) currentSticker).getBgAlpha());
                stickerEditor.setTextLetterStyle(((TextSticker) currentSticker).getCapsMode());
                stickerEditor.setHorizontalRotation(((TextSticker) currentSticker).getRotationX());
                stickerEditor.setVerticalRotation(((TextSticker) currentSticker).getRotationY());
                stickerEditor.setCurveRotation(((TextSticker) currentSticker).getSweepAngle());
                stickerEditor.setActiveBottomBar(((TextSticker) currentSticker).getCurveMode());
            }
        }
        else if(currentSticker != null && currentSticker instanceof StickerItem)
        {
            if(((StickerItem) currentSticker).getType().equals("SHAPE"))
            {
                // Both StickerItem branches load alpha and filter mode into shapeEditor, whose
                // view is hosted in drawableEditLayout, before the layouts change.
                if(shapeEditor != null)
                {
                    shapeEditor.setOpacity(((StickerItem) currentSticker).getAlpha());
                    shapeEditor.setHue(((StickerItem) currentSticker).getFilterMode());
                }

                hideAllEditLayouts();

                if(bottomLayout.getVisibility() == View.GONE)
                    bottomLayout.setVisibility(View.VISIBLE);

                selectOptionView(R.id.img3_);
                shapeEditLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                if(shapeEditor != null)
                {
                    shapeEditor.setOpacity(((StickerItem) currentSticker).getAlpha());
                    shapeEditor.setHue(((StickerItem) currentSticker).getFilterMode());
                }

                hideAllEditLayouts();
                if(bottomLayout.getVisibility() == View.GONE)
                    bottomLayout.setVisibility(View.VISIBLE);

                // STICKER and every other non-shape type share drawableEditLayout; they differ
                // only in which option is highlighted.
                if(((StickerItem) currentSticker).getType().equals("STICKER"))
                {
                    drawableEditLayout.setVisibility(View.VISIBLE);
                    selectOptionView(R.id.img6_);
                }
                else
                {
                    drawableEditLayout.setVisibility(View.VISIBLE);
                    selectOptionView(R.id.img2_);
                }
            }

            if(bottomLayout.getVisibility() == View.GONE)
                bottomLayout.setVisibility(View.VISIBLE);
        }

        if(guidelineView.getVisibility() == View.VISIBLE)
            if(!gridVisible)
                guidelineView.setVisibility(View.GONE);
    }

    /**
     * Sets the window to keep the soft keyboard hidden. If a focused view with a window token
     * exists, it also asks the input method manager to hide the keyboard from that token. The
     * context must be an Activity; any failure, a failed cast included, is caught and printed.
     */
    void hideKeyboard(Context mcontext)
    {
        try
        {
            ((Activity) mcontext).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if(((Activity) mcontext).getCurrentFocus() != null && ((Activity) mcontext).getCurrentFocus().getWindowToken() != null)
                ((InputMethodManager) mcontext.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(((Activity) mcontext).getCurrentFocus().getWindowToken(), 0);
        }
        catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Treats a tap on empty canvas like a touch on midView: the bottom and corner panels close and
     * hideEditPanels runs. Passing 0 to selectOptionView unhighlights every option, because 0
     * matches no resource id.
     */
    @Override
    public void onCanvasTapped()
    {
        hideTextPanels();
        hideEditPanels();
        selectOptionView(0);
    }

    @Override
    public void onStickerClosed()
    {
        hideCornerPanels();
    }

    @Override
    public void onBorderReset() {}

    /**
     * Shows the lock state only through the undo button's icon; the button's click still calls
     * undo.
     */
    @Override
    public void onLockChanged(boolean locked)
    {
        if(locked)
            undoButton.setBackgroundResource(R.mipmap.ic_undo1);
        else
            undoButton.setBackgroundResource(R.mipmap.ic_undo);
    }

    /**
     * Most callbacks from here on pass the panel's value unchanged to currentEditor. When changing
     * behavior, follow the editor method named in the body, not the callback's name.
     */
    @Override
    public void onSolidColorChanged(String color)
    {
        currentEditor.setTextureName(color);
    }

    @Override
    public void onFontSelected(String font)
    {
        currentEditor.setMaskName(font);
    }

    @Override
    public void onSolidOpacityChanged(double value)
    {
        currentEditor.setOpacityValue(value);
    }

    /**
     * Dismisses the shared progressDialog. LoadTemplateTask shows that dialog but never dismisses
     * it, so on the template path this callback is what closes it.
     */
    @Override
    public void onLayersLoaded()
    {
        progressDialog.dismiss();
    }

    @Override
    public void onPositionSelected(TextEditorPresenter.Position position)
    {
        currentEditor.setFontStyleOption(position);
    }

    /**
     * Switches to the text entry box in edit mode. The other editing panels close. If the current
     * sticker is a text sticker, its text fills the box, isEditingText becomes true so done
     * renames instead of adding, and the keyboard opens.
     */
    @Override
    public void onResetAll()
    {
        shapeEditLayout.setVisibility(View.GONE);
        drawableEditLayout.setVisibility(View.GONE);
        cornerRoundedLayout.setVisibility(View.GONE);
        textViewLayout.setVisibility(View.VISIBLE);

        StickerItem2 currentTextSticker = currentEditor.getCurrentSticker();
        if(currentTextSticker != null && currentTextSticker instanceof TextSticker)
        {
            isEditingText = true;
            editText.setText(((TextSticker) currentTextSticker).getText());
            editText.requestFocus();
            app.dorratra.ImageUtils.showKeyboard(this, editText);
        }
    }

    @Override
    public void onFontStyleSelected(TextEditorPresenter.FontStyle fontStyle)
    {
        currentEditor.setTextAlignOption(fontStyle);
    }

    @Override
    public void onRotationXChanged(double angle)
    {
        currentEditor.setShadowAlpha(angle);
    }

    @Override
    public void onRotationYChanged(double angle)
    {
        currentEditor.setBlurAmount(angle);
    }

    @Override
    public void onPresetColorSelected(String color)
    {
        currentEditor.setBorderColor(color);
    }

    @Override
    public void toggleLetterCase() {}

    @Override
    public void onFillChanged(String style)
    {
        currentEditor.setBorderStyle(style);
    }

    /**
     * Moves the five sliders to the given values. The shape mask code calls it with all zeros to
     * reset the sliders along with the radii.
     */
    @Override
    public void onCornersChanged(int all, int tl, int tr, int bl, int br)
    {
        allSideCornerSeekBar.setProgress(all);
        topLeftCornerSeekBar.setProgress(tl);
        topRightCornerSeekBar.setProgress(tr);
        bottomLeftCornerSeekBar.setProgress(bl);
        bottomRightCornerSeekBar.setProgress(br);
    }

    @Override
    public void onAlignmentSelected(TextEditorPresenter.Alignment alignment)
    {
        currentEditor.setEffectType(alignment);
    }

    @Override
    public void onShadowCleared()
    {
        currentEditor.resetTransform();
    }

    @Override
    public void onAlignmentChanged(StickerPresenter.Side side)
    {
        currentEditor.setTouchListener(side);
    }

    @Override
    public void onBgColorChanged(String color)
    {
        currentEditor.setStickerName(color);
    }

    @Override
    public void onStrokeColorChanged(String color)
    {
        currentEditor.setOutlineColor(color);
    }

    @Override
    public void onTextureSelected(String textureName)
    {
        currentEditor.setStickerPath(textureName);
    }

    /**
     * True while the user has turned the grid on with btn_gridLine. While it is true,
     * hideEditPanels and sticker selection leave the guidelines visible. The save button forces it
     * false before hiding panels.
     */
    private boolean gridVisible = false;

    /**
     * Shows the state only through the redo button's icon. gridVisible is not touched; that flag
     * belongs to btn_gridLine.
     */
    @Override
    public void onGridToggled(boolean on)
    {
        if(on)
            redoButton.setBackgroundResource(R.mipmap.ic_redo1);
        else
            redoButton.setBackgroundResource(R.mipmap.ic_redo);
    }

    @Override
    public void onBorderPositionChanged(StylePresenter.Anchor position)
    {
        currentEditor.setStickerChangeListener(position);
    }

    @Override
    public void onBorderWidthChanged(double width)
    {
        currentEditor.setScaleFactor(width);
    }

    @Override
    public void onBorderColorChanged(String color)
    {
        currentEditor.setBgName(color);
    }

    @Override
    public void onBorderOpacityChanged(double alpha)
    {
        currentEditor.setSkew(alpha);
    }

    @Override
    public void onTextSizeChanged(float size)
    {
        currentEditor.setCornerScale(size);
    }

    @Override
    public void onTextColorChanged(String color)
    {
        currentEditor.setColorHex(color);
    }

    /**
     * Same call as onDuplicate further down: both duplicate the current sticker.
     */
    @Override
    public void onApply()
    {
        currentEditor.duplicateSticker();
    }

    @Override
    public void onShadowColorChanged(String color)
    {
        currentEditor.setShadowColorHex(color);
    }

    /**
     * Wraps the base context with LocaleContextWrapper before the activity attaches, so strings
     * and resources loaded later resolve through the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context context)
    {
        super.attachBaseContext(LocaleContextWrapper.wrap(context));
    }

    @Override
    public void onCornerRadiusChanged(float radius) {}

    /**
     * Opens the full color picker for the text background. The "Text_Bg_Color" key comes back in
     * onActivityResult and reaches the editor through onBgColorChanged and setStickerName.
     */
    @Override
    public void onBack()
    {
        openColorPicker("Text_Bg_Color", "TEXT");
    }

    /**
     * Hides the guidelines unless the grid is on, then calls redo on the editor. Canvas taps, the
     * layers button, save and every color-picker launch all run this.
     */
    public void hideEditPanels()
    {
        if(!gridVisible)
            guidelineView.setVisibility(View.GONE);
        currentEditor.redo();
    }

    @Override
    public void onReset()
    {
        textViewLayout.setVisibility(View.GONE);
    }

    /**
     * Gives the layer fragment the sticker view, its container and the layers button, then places
     * the fragment in the container. The container's visibility is left as it is.
     */
    @Override
    public void onStickerViewAttached(StickerView stickerView)
    {
        fontPanelFragment.attachSticker(stickerView, fragmentContainer, layControlsButton);
        showFragment(fontPanelFragment);
    }

    @Override
    public void onCancel()
    {
        currentEditor.showOverlay();
    }

    /**
     * Opens the color picker for a drawable. "Drawable_Color" returns through onColorChanged to
     * setDrawableColor, and colorTarget "STICKER" makes drawableEditLayout reappear.
     */
    @Override
    public void onPaletteRequested()
    {
        openColorPicker("Drawable_Color", "STICKER");
    }

    /**
     * Highlights the option layout whose id equals optionId and resets the other five, label
     * colors included. optionLayouts and optionLabels must be filled first. An id that matches
     * none, such as 0, leaves every option unhighlighted.
     */
    public void selectOptionView(int optionId)
    {
        for(int index = 0; index < optionLayouts.length; index++)
        {
            if(optionLayouts[index].getId() == optionId)
            {
                optionLayouts[index].setBackgroundResource(R.drawable.square_color_box_toggle);
                optionLabels[index].setTextColor(ContextCompat.getColor(this, R.color.toggleColor));
            }
            else
            {
                optionLayouts[index].setBackgroundResource(R.drawable.square_color_box);
                optionLabels[index].setTextColor(ContextCompat.getColor(this, R.color.box_color));
            }
        }
    }

    /**
     * onPrevious and onIncreaseSize both call refreshView; onNext and onDecreaseSize both call
     * enableTouch.
     */
    @Override
    public void onPrevious()
    {
        currentEditor.refreshView();
    }

    @Override
    public void onImageChanged(String imagePath)
    {
        currentEditor.setStrokeColorHex(imagePath);
    }

    /**
     * Opens the color picker for the text color. "Text_Color" returns through onTextColorChanged
     * to setColorHex and shows the text panel.
     */
    @Override
    public void onTextChanged2()
    {
        openColorPicker("Text_Color", "TEXT");
    }

    @Override
    public void onNext()
    {
        currentEditor.enableTouch();
    }

    /**
     * Builds the exit confirmation once and stores it in exitDialog; callers then show it. It
     * cannot be cancelled, so only yes (dismiss and finish) or cancel closes it. The ad card is
     * hidden when offline or subscribed. Otherwise its container is emptied and the single adView,
     * if one was created, is added to it.
     */
    public void showExitDialog()
    {
        androidx.appcompat.app.AlertDialog.Builder adb = new androidx.appcompat.app.AlertDialog.Builder(PosterMakerActivity.this);
        adb.setCancelable(false);
        View view = View.inflate(PosterMakerActivity.this, R.layout.dialogexit1, null);
        adb.setView(view);

        CardView lay_Native = (CardView) view.findViewById(R.id.lay_Native);

        RelativeLayout yes = (RelativeLayout) view.findViewById(R.id.yes);
        RelativeLayout cancel = (RelativeLayout) view.findViewById(R.id.cancel);
        adLayout = (RelativeLayout) view.findViewById(R.id.adlayout);

        if(!ImageUtils.isNetworkAvailable(PosterMakerActivity.this) || ImageUtils.hasActiveSubscription(PosterMakerActivity.this))
            lay_Native.setVisibility(View.GONE);
        else
        {
            lay_Native.setVisibility(View.VISIBLE);
            adLayout.removeAllViews();

            if(adView != null)
                adLayout.addView(adView);
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                exitDialog.dismiss();
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                exitDialog.dismiss();
            }
        });

        exitDialog = adb.create();
        // A transparent window background means only the inflated layout is drawn, without the
        // default dialog panel behind it.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onBackPressed2()
    {
        if(guidelineView.getVisibility() == View.VISIBLE)
            guidelineView.setVisibility(View.GONE);
    }

    /**
     * Opens the color picker for the text shadow. "Text_Shadow_Color" returns through
     * onShadowColorChanged to setShadowColorHex.
     */
    @Override
    public void onCancelEdit()
    {
        openColorPicker("Text_Shadow_Color", "TEXT");
    }

    /**
     * Builds the export-size dialog once into sizeDialog. Each preset tile exports a square label
     * "0:0-N:N" and dismisses. The custom field accepts whole numbers from 20 to 2048 inclusive:
     * 2048 exports, while 2049, 19 or text that is not an integer shows an error. The height text
     * view mirrors the width because every export is square.
     */
    public void showSizeDialog()
    {
        AlertDialog.Builder adb = new AlertDialog.Builder(PosterMakerActivity.this);
        adb.setCancelable(true);
        View view = View.inflate(PosterMakerActivity.this, R.layout.dialog_logo_ratio, null);
        adb.setView(view);

        LinearLayout size1 = (LinearLayout) view.findViewById(R.id.size_1);
        LinearLayout size2 = (LinearLayout) view.findViewById(R.id.size_2);
        LinearLayout size3 = (LinearLayout) view.findViewById(R.id.size_3);
        LinearLayout size4 = (LinearLayout) view.findViewById(R.id.size_4);
        LinearLayout size5 = (LinearLayout) view.findViewById(R.id.size_5);
        LinearLayout size6 = (LinearLayout) view.findViewById(R.id.size_6);
        LinearLayout size7 = (LinearLayout) view.findViewById(R.id.size_7);
        LinearLayout size8 = (LinearLayout) view.findViewById(R.id.size_8);
        EditText editWidth = (EditText) view.findViewById(R.id.edit_width);
        TextView editHeight = (TextView) view.findViewById(R.id.edit_height);
        Button done = (Button) view.findViewById(R.id.btn_done);

        size1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportWithSize(0 + ":" + 0 + "-" + 512 + ":" + 512);
                sizeDialog.dismiss();
            }
        });

        size2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportWithSize(0 + ":" + 0 + "-" + 1024 + ":" + 1024);
                sizeDialog.dismiss();
            }
        });

        size3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportWithSize(0 + ":" + 0 + "-" + 2048 + ":" + 2048);
                sizeDialog.dismiss();
            }
        });

        size4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportWithSize(0 + ":" + 0 + "-" + 1080 + ":" + 1080);
                sizeDialog.dismiss();
            }
        });

        size5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportWithSize(0 + ":" + 0 + "-" + 250 + ":" + 250);
                sizeDialog.dismiss();
            }
        });

        size6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportWithSize(0 + ":" + 0 + "-" + 200 + ":" + 200);
                sizeDialog.dismiss();
            }
        });

        size7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportWithSize(0 + ":" + 0 + "-" + 400 + ":" + 400);
                sizeDialog.dismiss();
            }
        });

        size8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exportWithSize(0 + ":" + 0 + "-" + 300 + ":" + 300);
                sizeDialog.dismiss();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(PosterMakerActivity.this);

                String sizeStr = editWidth.getText().toString();

                // Leading zeros survive into the label: "0300" passes the check as 300 and yields
                // "0:0-0300:0300", which designSize parses back to 300.
                if(!sizeStr.equals(""))
                {
                    try
                    {
                        int height = Integer.parseInt(sizeStr);

                        if((height) >= 20)
                        {
                            if((height) <= 2048)
                            {
                                final String savePath = 0 + ":" + 0 + "-" + sizeStr + ":" + sizeStr;
                                exportWithSize(savePath);
                                sizeDialog.dismiss();
                            }
                            else
                                editWidth.setError(getResources().getString(R.string.maximum_size) + " 2048" + " pixels");
                        }
                        else
                            editWidth.setError(getResources().getString(R.string.minimum_size) + " 20" + " pixels");
                    }
                    catch(NumberFormatException e)
                    {
                        e.printStackTrace();
                        editWidth.setError(getResources().getString(R.string.minimum_size) + " 20" + " pixels");
                    }
                    catch(Resources.NotFoundException e)
                    {
                        e.printStackTrace();
                        editWidth.setError(getResources().getString(R.string.minimum_size) + " 20" + " pixels");
                    }
                }
                else
                    editWidth.setError(getResources().getString(R.string.enter_value));
            }
        });

        editWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                editHeight.setText(editWidth.getText().toString());
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });

        sizeDialog = adb.create();
    }

    /**
     * Builds the three-way save dialog once into saveDialog. Image and video both start
     * SaveDesignTask and differ only in the selectImageFrom value returned. Picture opens the size
     * dialog instead, so that path writes a file and shares it rather than returning a result to
     * the caller.
     */
    public void showSaveDialog()
    {
        AlertDialog.Builder adb = new AlertDialog.Builder(PosterMakerActivity.this);
        adb.setCancelable(true);
        View view = View.inflate(PosterMakerActivity.this, R.layout.save_dialog, null);
        adb.setView(view);

        RelativeLayout imageSave = (RelativeLayout) view.findViewById(R.id.apply_on_image);
        RelativeLayout videoSave = (RelativeLayout) view.findViewById(R.id.apply_on_video);
        RelativeLayout pictureSave = (RelativeLayout) view.findViewById(R.id.picture);

        imageSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                saveDialog.dismiss();
                selectedImageFrom = "image";

                SaveDesignTask task = new SaveDesignTask();
                task.execute();
            }
        });

        videoSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                saveDialog.dismiss();
                selectedImageFrom = "video";

                SaveDesignTask task = new SaveDesignTask();
                task.execute();
            }
        });

        pictureSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                saveDialog.dismiss();

                // Reuse rule shared with the save and exit dialogs: build the dialog if it is
                // null, return if it is already showing, otherwise show the existing one.
                if(sizeDialog == null || sizeDialog.isShowing())
                {
                    if(sizeDialog != null)
                        return;
                    showSizeDialog();
                }

                sizeDialog.show();
            }
        });

        saveDialog = adb.create();
    }

    /**
     * Hides the five editing panels but not the text entry box or the bottom bar. Callers that
     * want the bar visible set it themselves.
     */
    public void hideAllEditLayouts()
    {
        cornerRoundedLayout.setVisibility(View.GONE);
        drawableEditLayout.setVisibility(View.GONE);
        shapeEditLayout.setVisibility(View.GONE);
        textEditLayout.setVisibility(View.GONE);
        backgroundEditLayout.setVisibility(View.GONE);
    }

    /**
     * Request codes that route onActivityResult. LOGO_REQUEST is shared by the logo, icon and
     * sticker pickers, which return the same extras. LOGO_ORI_REQUEST marks the return from the
     * purchase screen.
     */
    private static final int CHAPTER_ITEM_LOGO_BG_REQUEST = 1925;
    private static final int CHAPTER_ITEM_LOGO_ORI_REQUEST = 1923;
    private static final int CHAPTER_ITEM_LOGO_REQUEST = 1924;
    private static final int CHAPTER_ITEM_COLOR_REQUEST = 1926;

    /**
     * Runs four separate checks in turn rather than an else-if chain. Background and add-item
     * results need RESULT_OK and a data intent, with a toast when data is missing. The purchase
     * return ignores the result code and applies the pending shape only if a subscription is now
     * active. The color return needs only data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == CHAPTER_ITEM_LOGO_BG_REQUEST && resultCode == RESULT_OK)
        {
            if(data != null)
            {
                String ratio = data.getStringExtra("Ratio");
                String bgName = data.getStringExtra("BackgroundName");
                String gradientColor = data.getStringExtra("Gradient");
                String textureColor = data.getStringExtra("Color");
                String stickerText = data.getStringExtra("Image_Path");
                String profile = data.getStringExtra("Profile");
                LogoPresenter.BackgroundType bgType;

                // Maps the returned profile to a background type. Unlike onCreate, an empty
                // profile here falls to COLOR, not INSIDE_IMAGE.
                if(profile.equals("INSIDE_IMAGE"))
                    bgType = LogoPresenter.BackgroundType.INSIDE_IMAGE;
                else if(profile.equals("GRADIENT"))
                    bgType = LogoPresenter.BackgroundType.GRADIENT;
                else if(profile.equals("USER_IMAGE"))
                    bgType = LogoPresenter.BackgroundType.USER_IMAGE;
                else
                    bgType = LogoPresenter.BackgroundType.COLOR;

                // All six values are set before ApplyChangesTask starts, because its background
                // exportImage call renders them.
                currentEditor.setBackgroundType(bgType);
                currentEditor.setRatio(ratio);
                currentEditor.setFontFile(bgName);
                currentEditor.setShadowStyle(textureColor);
                currentEditor.setFilterName(gradientColor);
                currentEditor.setBgImagePath(stickerText);

                ApplyChangesTask task = new ApplyChangesTask();
                task.execute();
            }
            else
                Toast.makeText(PosterMakerActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }

        if(requestCode == CHAPTER_ITEM_LOGO_ORI_REQUEST && ImageUtils.hasActiveSubscription(this))
        {
            // Applies the shape tapped before buying, with the same steps as a direct tap:
            // highlight, sliders and radii back to 0, then the mask and z-index 1.
            shapeMaskAdapter.selectedPosition = pendingTemplateIndex;
            shapeMaskAdapter.notifyDataSetChanged();
            onCornersChanged(0, 0, 0, 0, 0);
            designEditor.setCornerAllSideRadius(0);
            designEditor.setCornerRadiusTopLeft(0);
            designEditor.setCornerRadiusTopRight(0);
            designEditor.setCornerRadiusBottomLeft(0);
            designEditor.setCornerRadiusBottomRight(0);
            designEditor.applyTexture(pendingTemplateName, true);
            designEditor.setZIndex(1);
        }

        if(requestCode == CHAPTER_ITEM_LOGO_REQUEST && resultCode == RESULT_OK)
        {
            if(data != null)
            {
                String assetFolder = data.getStringExtra("stickerName");
                String assetFileName = data.getStringExtra("stickerType");
                String fileFormat = data.getStringExtra("type");
                String existingWatermarkPath = data.getStringExtra("svgPath");
                String helperText = data.getStringExtra("field3");
                // The picker extras are passed on unchanged in this order; applyFilter in the
                // editor decides how the item is loaded.
                currentEditor.applyFilter(assetFolder, assetFileName, fileFormat, existingWatermarkPath, helperText);
            }
            else
                Toast.makeText(PosterMakerActivity.this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
        }

        if(requestCode == CHAPTER_ITEM_COLOR_REQUEST && data != null)
        {
            String changedValue = data.getStringExtra("changedValue");
            int color = data.getIntExtra("color",0);
            currentEditor.saveState();

            // The changedValue key is the one openColorPicker sent. Each branch makes the panel
            // for that key visible and applies the color as "#" plus its hex digits, eight for an
            // opaque color. Drawable_Color shows drawableEditLayout when the target was STICKER or
            // LOGO, and shapeEditLayout for anything else. An unknown key applies no color, though
            // saveState has already run.
            if(changedValue.equals("Drawable_Color"))
            {
                if(colorTarget.equals("STICKER") || colorTarget.equals("LOGO"))
                    drawableEditLayout.setVisibility(View.VISIBLE);
                else
                    shapeEditLayout.setVisibility(View.VISIBLE);

                onColorChanged("#" + Integer.toHexString(color));
            }
            else if(changedValue.equals("Text_Color"))
            {
                textEditLayout.setVisibility(View.VISIBLE);
                onTextColorChanged("#" + Integer.toHexString(color));
            }
            else if(changedValue.equals("Text_Shadow_Color"))
            {
                textEditLayout.setVisibility(View.VISIBLE);
                onShadowColorChanged("#" + Integer.toHexString(color));
            }
            else if(changedValue.equals("Text_Bg_Color"))
            {
                textEditLayout.setVisibility(View.VISIBLE);
                onBgColorChanged("#" + Integer.toHexString(color));
            }
            else if(changedValue.equals("Border_Color"))
            {
                shapeEditLayout.setVisibility(View.VISIBLE);
                onBorderColorChanged("#" + Integer.toHexString(color));
            }
            else if(changedValue.equals("Solid_Color"))
            {
                shapeEditLayout.setVisibility(View.VISIBLE);
                onSolidColorChanged("#" + Integer.toHexString(color));
            }
        }
    }

    /**
     * Back closes one layer at a time. It first closes the first visible editing panel, in the
     * order text, drawable, shape, corner, background, text entry. Failing that it slides out the
     * layer panel, and only when nothing is open does it show the exit dialog. isShown also
     * requires every ancestor to be visible, so a panel inside a hidden bottom bar counts as
     * closed.
     */
    @Override
    public void onBackPressed()
    {
        View optionView = null;

        if(textEditLayout.isShown())
            optionView = textEditLayout;
        else if(drawableEditLayout.isShown())
            optionView = drawableEditLayout;
        else if(shapeEditLayout.isShown())
            optionView = shapeEditLayout;
        else if(cornerRoundedLayout.isShown())
            optionView = cornerRoundedLayout;
        else if(backgroundEditLayout.isShown())
            optionView = backgroundEditLayout;
        else if(textViewLayout.isShown())
            optionView = textViewLayout;
        else if(fragmentContainer.getVisibility() == View.VISIBLE)
        {
            // Translating by minus the right edge puts the panel's left edge at minus its width,
            // fully off-screen. It is hidden after 200 ms, the same as the animation's duration,
            // and the layers button comes back.
            fragmentContainer.animate().translationX(-fragmentContainer.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    fragmentContainer.setVisibility(View.GONE);
                    layControlsButton.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
        else
        {
            if(exitDialog == null || exitDialog.isShowing())
            {
                if(exitDialog != null)
                    return;
                showExitDialog();
            }
            exitDialog.show();
        }

        if(optionView != null)
        {
            // Closing a panel this way also clears the option highlight.
            optionView.setVisibility(View.GONE);
            selectOptionView(0);
        }
    }

    /**
     * Handles the toolbar, option tiles, background actions and text entry buttons that onCreate
     * registers. The gradient tile is registered earlier but also lands here.
     */
    @Override
    public void onClick(View view)
    {
        Intent intent;

        switch(view.getId())
        {
            case R.id.mBack:
                onBackPressed();
            break;

            case R.id.btn_gridLine:
                // Toggles the grid and its icon. While it is on, the guidelines stay visible
                // through panel changes.
                if(gridVisible)
                {
                    gridVisible = false;
                    gridLineButton.setBackgroundResource(R.mipmap.logo_grid);
                    guidelineView.setVisibility(View.GONE);
                }
                else
                {
                    gridVisible = true;
                    gridLineButton.setBackgroundResource(R.mipmap.ic_nogrid);
                    guidelineView.setVisibility(View.VISIBLE);
                }
            break;

            case R.id.btn_layControls:
            {
                hideTextPanels();
                hideEditPanels();
                selectOptionView(0);
                // Opening marks the fragment for refresh and slides it to a translation equal to
                // its left edge, which is its natural position when that edge is 0. Closing runs
                // the same slide-out as back.
                if(fragmentContainer.getVisibility() == View.GONE)
                {
                    fontPanelFragment.setRefreshNeeded(true);

                    fragmentContainer.setVisibility(View.VISIBLE);
                    fragmentContainer.animate().translationX(fragmentContainer.getLeft()).setDuration(200).setInterpolator(new DecelerateInterpolator()).start();
                }
                else
                {
                    fragmentContainer.setVisibility(View.VISIBLE);
                    fragmentContainer.animate().translationX(-fragmentContainer.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            fragmentContainer.setVisibility(View.GONE);
                            layControlsButton.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
            }
            break;

            // The corner and background tiles switch to their own panel and make sure the bottom
            // bar that holds it is visible.
            case R.id.mCorner:
                hideAllEditLayouts();
                selectOptionView(R.id.img1_);
                if(bottomLayout.getVisibility() == View.GONE)
                    bottomLayout.setVisibility(View.VISIBLE);
                cornerRoundedLayout.setVisibility(View.VISIBLE);
            break;

            case R.id.mBackground:
                hideAllEditLayouts();
                selectOptionView(R.id.img5_);
                if(bottomLayout.getVisibility() == View.GONE)
                    bottomLayout.setVisibility(View.VISIBLE);
                backgroundEditLayout.setVisibility(View.VISIBLE);
            break;

            // Opens an empty text entry box for a new sticker. isEditingText is not changed here;
            // the cross and done buttons clear it.
            case R.id.mAddText:
            {
                hideEditPanels();
                selectOptionView(0);
                drawableEditLayout.setVisibility(View.GONE);
                shapeEditLayout.setVisibility(View.GONE);
                cornerRoundedLayout.setVisibility(View.GONE);
                backgroundEditLayout.setVisibility(View.GONE);
                textViewLayout.setVisibility(View.VISIBLE);
                editText.setText("");
                editText.requestFocus();
                app.dorratra.ImageUtils.showKeyboard(this, editText);
            }
            break;

            // Logos, icons and stickers each clear the panels and open their own picker under the
            // shared LOGO_REQUEST code.
            case R.id.mAddLogos:
                selectOptionView(0);
                drawableEditLayout.setVisibility(View.GONE);
                shapeEditLayout.setVisibility(View.GONE);
                cornerRoundedLayout.setVisibility(View.GONE);
                backgroundEditLayout.setVisibility(View.GONE);
                textViewLayout.setVisibility(View.GONE);

                intent = new Intent(this, LogoJalteDexActivity.class);
                startActivityForResult(intent, CHAPTER_ITEM_LOGO_REQUEST);
                break;

            case R.id.mAddIcons:
                selectOptionView(0);
                drawableEditLayout.setVisibility(View.GONE);
                shapeEditLayout.setVisibility(View.GONE);
                cornerRoundedLayout.setVisibility(View.GONE);
                backgroundEditLayout.setVisibility(View.GONE);
                textViewLayout.setVisibility(View.GONE);

                intent = new Intent(this, SvgJalteDexActivity.class);
                startActivityForResult(intent, CHAPTER_ITEM_LOGO_REQUEST);
            break;

            case R.id.mAddSticker:
                selectOptionView(0);
                drawableEditLayout.setVisibility(View.GONE);
                shapeEditLayout.setVisibility(View.GONE);
                cornerRoundedLayout.setVisibility(View.GONE);
                backgroundEditLayout.setVisibility(View.GONE);
                textViewLayout.setVisibility(View.GONE);

                intent = new Intent(this, StickersJalteDexActivity.class);
                startActivityForResult(intent, CHAPTER_ITEM_LOGO_REQUEST);
            break;

            // z-index 0 is set only here; every other background change in this class sets 1.
            case R.id.lay_transparent:
                designEditor.setZIndex(0);
            break;

            case R.id.lay_background:
                // Sends the current background settings to the gallery under the same extra keys
                // that onActivityResult reads back. The return also carries "Profile".
                if(currentEditor != null)
                {
                    String ratio = currentEditor.getFontName();
                    String bgName = currentEditor.getBgImagePath();
                    String textureColor = currentEditor.getTextureName();
                    String gradientColor = currentEditor.getDrawingColor();
                    String stickerText = currentEditor.getStickerText();

                    Intent intent2 = new Intent(this, BackgroundGalleryActivity.class);
                    intent2.putExtra("Ratio", ratio);
                    intent2.putExtra("BackgroundName", bgName);
                    intent2.putExtra("Color", textureColor);
                    intent2.putExtra("Gradient", gradientColor);
                    intent2.putExtra("Image_Path", stickerText);
                    startActivityForResult(intent2, CHAPTER_ITEM_LOGO_BG_REQUEST);
                }
            break;

            case R.id.lay_color:
                openBackgroundColorPicker();
            break;

            // Reloads the gradient fields from the editor before showing the panel, which drops
            // edits left by an earlier cancel when the editor holds a saved gradient. With an
            // empty value, the last in-memory values stay.
            case R.id.lay_gradient1:
                restoreGradient(designEditor.getDrawingColor());
                startColorView.setBackgroundColor(gradientColors[0]);
                endColorView.setBackgroundColor(gradientColors[1]);
                initGradientPreviews();
                selectGradientOrientation(gradientOrientation);
                gradientPanel.setVisibility(View.VISIBLE);
            break;

            // Abandons text entry: edit mode ends, the keyboard and the box close, and no sticker
            // changes.
            case R.id.mCross:
                isEditingText = false;
                hideKeyboard(this);
                textViewLayout.setVisibility(View.GONE);
            break;

            // Empty text only shows a toast. A new sticker uses the fourth entry of
            // FontAssets.fontPaths. An edit passes the text to setFontName for the current sticker
            // and clears isEditingText.
            case R.id.mDone:
                if(!editText.getText().toString().equals(""))
                {
                    if(!isEditingText)
                    {
                        hideKeyboard(this);
                        textViewLayout.setVisibility(View.GONE);
                        textEditLayout.setVisibility(View.VISIBLE);
                        currentEditor.addText(editText.getText().toString(), (String) FontAssets.fontPaths.get(3));
                    }
                    else
                    {
                        isEditingText = false;
                        hideKeyboard(this);
                        textViewLayout.setVisibility(View.GONE);
                        textEditLayout.setVisibility(View.VISIBLE);
                        currentEditor.setFontName(editText.getText().toString());
                    }
                }
                else
                    Toast.makeText(PosterMakerActivity.this, getResources().getString(R.string.TextMessage), Toast.LENGTH_SHORT).show();
            break;

            // Forces the grid off so hideEditPanels hides the guidelines, and slides the layer
            // panel out if it is open. Then a non-empty pathList saves at once, and a null
            // pathList with no selectedOption asks through the save dialog. Any other combination
            // starts no save.
            case R.id.mSave:
                hideTextPanels();
                gridVisible = false;
                hideEditPanels();

                if(fragmentContainer.getVisibility() == View.VISIBLE)
                {
                    fragmentContainer.animate().translationX(-fragmentContainer.getRight()).setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run()
                        {
                            fragmentContainer.setVisibility(View.GONE);
                            layControlsButton.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }

                if(pathList != null && pathList.size() > 0)
                {
                    SaveDesignTask task = new SaveDesignTask();
                    task.execute();
                }
                else if(pathList == null && selectedOption.equals(""))
                {
                    if(saveDialog == null || saveDialog.isShowing())
                    {
                        if(saveDialog != null)
                            return;
                        showSaveDialog();
                    }
                    saveDialog.show();
                }
            break;
        }
    }

    /**
     * Requires launch extras and finishes at once without them. The setup order matters: views are
     * found first and the three panel presenters are built with their views added. screenWidth is
     * measured before the corner sliders take their ranges, the editor is built from the extras,
     * and the option arrays are filled before the first selectOptionView call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_maker);

        // The ad is prepared only when it could be shown: network available and no active
        // subscription.
        if(ImageUtils.isNetworkAvailable(this) && !ImageUtils.hasActiveSubscription(this))
            initAdView();

        backButton = findViewById(R.id.mBack);
        gridLineButton = findViewById(R.id.btn_gridLine);
        midView = findViewById(R.id.mMidView);
        saveButton = findViewById(R.id.mSave);
        crossButton = findViewById(R.id.mCross);
        doneButton = findViewById(R.id.mDone);
        layControlsButton = findViewById(R.id.btn_layControls);
        backgroundButton = findViewById(R.id.mBackground);
        addTextButton = findViewById(R.id.mAddText);
        addLogosButton = findViewById(R.id.mAddLogos);
        addIconsButton = findViewById(R.id.mAddIcons);
        addStickerButton = findViewById(R.id.mAddSticker);
        cornerButton = findViewById(R.id.mCorner);
        transparentLayout = findViewById(R.id.lay_transparent);
        backgroundLayout = findViewById(R.id.lay_background);
        colorLayout = findViewById(R.id.lay_color);
        allSideCornerSeekBar = findViewById(R.id.sb_All_side_corner);
        topLeftCornerSeekBar = findViewById(R.id.sb_top_left_corner);
        topRightCornerSeekBar = findViewById(R.id.sb_top_right_corner);
        bottomLeftCornerSeekBar = findViewById(R.id.sb_bottom_left_corner);
        bottomRightCornerSeekBar = findViewById(R.id.sb_bottom_right_corner);
        gradientLayout = findViewById(R.id.lay_gradient1);
        gradientPanel = findViewById(R.id.lay_Gradient_);
        textEditLayout = findViewById(R.id.mTextEditLayout);
        backgroundEditLayout = findViewById(R.id.mBackgroundEditLayout);
        drawableEditLayout = findViewById(R.id.mDrawableEditLayout);
        shapeEditLayout = findViewById(R.id.mShapeEditLayout);
        cornerRoundedLayout = findViewById(R.id.mCornerRoundedLayout);
        textViewLayout = findViewById(R.id.mTextView);
        editText = findViewById(R.id.mEditText);
        setUpView = findViewById(R.id.mSetUpView1);
        centerTopView = findViewById(R.id.mCenterTopView);
        bottomLayout = findViewById(R.id.mBottom);
        gradientLayout.setOnClickListener(this);

        screenHelper = new ScreenHelper();
        stickerEditor = TextEditorPresenter.create(this, this).build();
        stickerEditor.initPanels();

        shapeEditor = StickerPresenter.create(this, this).build();
        shapeEditor.resetOpacity();

        drawableEditor = StylePresenter.create(this, this).build();
        drawableEditor.resetBorderOpacity();

        // Note the pairing: the StickerControls view goes into drawableEditLayout and the
        // StyleView view into shapeEditLayout, so each layout shows the other presenter's name.
        textEditLayout.addView(stickerEditor.getView());
        drawableEditLayout.addView(shapeEditor.getView());
        shapeEditLayout.addView(drawableEditor.getView());
        guidelineView = findViewById(R.id.guidelines);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Both measurements are in physical pixels of the default display.
        screenWidth = displayMetrics.widthPixels;
        canvasHeight = displayMetrics.heightPixels - ImageUtils.dpToPx(this, 50);

        initCornerSeekBars();
        resizeCenterView();

        Bundle b = getIntent().getExtras();
        if(b != null)
        {
            selectedOption = b.getString("selectedOption");
            pathList = b.getStringArrayList("pathArrList");
            // Bundle.getInt returns 0 when the key is absent, so only an explicit -1 takes the
            // new-design path.
            int MasterTemplateId = b.getInt("MasterTemplateId");
            String ratio = b.getString("Ratio");
            String bgName = b.getString("BackgroundName");
            String textureColor = b.getString("Color");
            String gradientColor = b.getString("Gradient");
            String stickerText = b.getString("Image_Path");
            String profile = b.getString("profile");
            templateType = b.getString("Template_Type");
            LogoPresenter.BackgroundType bgType = LogoPresenter.BackgroundType.INSIDE_IMAGE;

            // An empty or INSIDE_IMAGE profile keeps INSIDE_IMAGE. GRADIENT and USER_IMAGE map by
            // name, and every other value becomes COLOR.
            if(!profile.equals("") && !profile.equals("INSIDE_IMAGE"))
            {
                if(profile.equals("GRADIENT"))
                    bgType = LogoPresenter.BackgroundType.GRADIENT;
                else if(profile.equals("USER_IMAGE"))
                    bgType = LogoPresenter.BackgroundType.USER_IMAGE;
                else
                    bgType = LogoPresenter.BackgroundType.COLOR;
            }

            designEditor = LogoPresenter
                    .builder(this, this)
                    .setRatio(ratio)
                    .setBackgroundType(bgType)
                    .setBackgroundName(bgName)
                    .setColor(textureColor)
                    .setGradient(gradientColor)
                    .setImagePath(stickerText)
                    .build();

            designEditor.clearSelection();
            setUpView.addView(designEditor.getContentView());
            // From here currentEditor and designEditor refer to the same editor. The panel
            // callbacks use the first and the background code the second.
            currentEditor = designEditor;

            // A stored template loads through LoadTemplateTask; otherwise PrepareDesignTask
            // renders the editor's starting state.
            if(MasterTemplateId != -1)
            {
                LoadTemplateTask task = new LoadTemplateTask();
                task.execute(MasterTemplateId);
            }
            else
            {
                PrepareDesignTask task = new PrepareDesignTask();
                task.execute();
            }

            // These must be filled before selectOptionView runs a few lines below, because it
            // dereferences every slot.
            optionLayouts[0] = findViewById(R.id.img1_);
            optionLayouts[1] = findViewById(R.id.img2_);
            optionLayouts[2] = findViewById(R.id.img3_);
            optionLayouts[3] = findViewById(R.id.img4_);
            optionLayouts[4] = findViewById(R.id.img5_);
            optionLayouts[5] = findViewById(R.id.img6_);
            optionLabels[0] = findViewById(R.id.txt1_);
            optionLabels[1] = findViewById(R.id.txt2_);
            optionLabels[2] = findViewById(R.id.txt3_);
            optionLabels[3] = findViewById(R.id.txt4_);
            optionLabels[4] = findViewById(R.id.txt5_);
            optionLabels[5] = findViewById(R.id.txt6_);
            // The editor opens on the corner panel with its option highlighted.
            hideAllEditLayouts();
            cornerRoundedLayout.setVisibility(View.VISIBLE);
            selectOptionView(R.id.img1_);

            // Returning false lets the touch go on to the views below after the panels close.
            midView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    hideTextPanels();
                    hideEditPanels();
                    selectOptionView(0);

                    return false;
                }
            });

            // Consumes every touch on the corner panel, so taps on its empty area do not reach the
            // views behind it.
            cornerRoundedLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    return true;
                }
            });

            fragmentContainer = (FrameLayout) findViewById(R.id.lay_container);
            fontPanelFragment = new LayerControlsFragment();
            // Choosing a layer slides the panel out and, once it is hidden 200 ms later, passes
            // the position to setCornerBlur. When the panel is already hidden, a selection does
            // nothing. Deleting passes the position to setTextSize.
            fontPanelFragment.setActionListener(new StickerAdapter.OnStickerActionListener() {
                @Override
                public void onSelect(final int position)
                {
                    if(fragmentContainer.getVisibility() == View.VISIBLE)
                    {
                        fragmentContainer.animate().translationX(-fragmentContainer.getRight())
                                .setDuration(200).setInterpolator(new AccelerateInterpolator()).start();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                fragmentContainer.setVisibility(View.GONE);
                                layControlsButton.setVisibility(View.VISIBLE);
                                currentEditor.setCornerBlur(position);
                            }
                        }, 200);
                    }
                }

                @Override
                public void onDelete(int position)
                {
                    currentEditor.setTextSize(position);
                }
            });

            designEditor.flipVertical();

            undoButton = findViewById(R.id.btn_Undo);
            redoButton = findViewById(R.id.btn_Redo);

            undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    currentEditor.undo();
                }
            });

            redoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    currentEditor.disableTouch();
                }
            });

            RecyclerView corner_rv = findViewById(R.id.rvShapeMask);
            corner_rv.setLayoutManager(new LinearLayoutManager(PosterMakerActivity.this, LinearLayoutManager.HORIZONTAL, false));
            // Instantiate the Adapter with the list and click listener
            shapeMaskAdapter = new ShapeAdapter(this, app.dorratra.ImageUtils.shapeNames, new DownloadCallback() {
                @Override
                public void onDownloadResult(int position, String url)
                {
                    // Premium-only shapes open the purchase screen first
                    if((position == 2 || position == 3 || position > 20) && !ImageUtils.hasActiveSubscription(PosterMakerActivity.this))
                    {
                        // The tap is stored in the pending fields and replayed by onActivityResult
                        // once the purchase screen returns with an active subscription.
                        pendingTemplateIndex = position;
                        pendingTemplateName = url;
                        Intent intent = new Intent(PosterMakerActivity.this, PurchasePremiumActivity.class);
                        intent.putExtra("fromActivity", "NoDialog");
                        startActivityForResult(intent, CHAPTER_ITEM_LOGO_ORI_REQUEST);
                        return;
                    }

                    // A free or unlocked shape first resets all five slider values and corner
                    // radii to 0, so the mask goes onto square corners, then applies the shape
                    // with true and sets z-index 1.
                    shapeMaskAdapter.selectedPosition = position;
                    shapeMaskAdapter.notifyDataSetChanged();
                    onCornersChanged(0, 0, 0, 0, 0); // Reset corner seekbars to 0
                    designEditor.setCornerAllSideRadius(0);
                    designEditor.setCornerRadiusTopLeft(0);
                    designEditor.setCornerRadiusTopRight(0);
                    designEditor.setCornerRadiusBottomLeft(0);
                    designEditor.setCornerRadiusBottomRight(0);

                    designEditor.applyTexture(url, true);
                    designEditor.setZIndex(1);
                }
            });
            corner_rv.setAdapter(shapeMaskAdapter);

            // Consumes touches on the gradient panel so they do not reach the canvas underneath.
            gradientPanel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    return true;
                }
            });

            // Must run after gradientPanel and designEditor are set, because its done button uses
            // both.
            initGradientControls();

            backButton.setOnClickListener(this);
            gridLineButton.setOnClickListener(this);
            backgroundButton.setOnClickListener(this);
            addTextButton.setOnClickListener(this);
            addLogosButton.setOnClickListener(this);
            addIconsButton.setOnClickListener(this);
            addStickerButton.setOnClickListener(this);
            cornerButton.setOnClickListener(this);
            transparentLayout.setOnClickListener(this);
            backgroundLayout.setOnClickListener(this);
            colorLayout.setOnClickListener(this);
            crossButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);
            layControlsButton.setOnClickListener(this);
        }
        else
            finish();
    }

    @Override
    public void onDuplicate()
    {
        currentEditor.duplicateSticker();
    }

    @Override
    public void onSelectionCleared() {}

    @Override
    public void onRotationChanged(float rotation) {}

    /**
     * Same call as onCancel: both show the editor overlay.
     */
    @Override
    public void onRotateLeft()
    {
        currentEditor.showOverlay();
    }

    @Override
    public void onRotateRight() {}

    @Override
    public void onIncreaseSize()
    {
        currentEditor.refreshView();
    }

    @Override
    public void onDecreaseSize()
    {
        currentEditor.enableTouch();
    }

    @Override
    public void onStrokeWidthChanged(float value)
    {
        currentEditor.setTextSpacing(value);
    }

    @Override
    public void onOpacityChanged(float value)
    {
        currentEditor.setTextOpacity(value);
    }

    /**
     * Opens the color picker for a shape border. "Border_Color" returns through
     * onBorderColorChanged to setBgName and shows shapeEditLayout.
     */
    @Override
    public void onNoneTabSelected()
    {
        openColorPicker("Border_Color", "SHAPE");
    }

    /**
     * Shares setTextSpacing with onStrokeWidthChanged above.
     */
    @Override
    public void onVerticalChanged(float value)
    {
        currentEditor.setTextSpacing(value);
    }

    /**
     * Overload taking a double; the float overload above goes to setTextOpacity instead.
     */
    @Override
    public void onOpacityChanged(double value)
    {
        currentEditor.setLineHeight(value);
    }

    @Override
    public void onCustomTabSelected() {}

    @Override
    public void setCurveRotation(float rotation)
    {
        currentEditor.setCurveRotation(rotation);
    }

    @Override
    public void setDrawingMode(String mode)
    {
        currentEditor.setDrawingMode(mode);
    }

    @Override
    public void setHorizontalRotation(float rotation)
    {
        currentEditor.setHorizontalRotation(rotation);
    }

    @Override
    public void setTextShadow(int shadow)
    {
        currentEditor.setTextShadow(shadow);
    }

    @Override
    public void setTextStrokeOuterValue(float value)
    {
        currentEditor.setTextStrokeOuterValue(value);
    }

    @Override
    public void setVerticalRotation(float rotation)
    {
        currentEditor.setVerticalRotation(rotation);
    }

    @Override
    public void onColorChanged(String color)
    {
        currentEditor.setDrawableColor(color);
    }

    /**
     * Opens the color picker for a solid shape fill. "Solid_Color" returns through
     * onSolidColorChanged to setTextureName and shows shapeEditLayout.
     */
    @Override
    public void onPatternTabSelected()
    {
        openColorPicker("Solid_Color", "SHAPE");
    }

    @Override
    public void onHueChanged(double value)
    {
        currentEditor.setShadowDistance(value);
    }

    @Override
    public void onHorizontalChanged(float value)
    {
        currentEditor.setTextOpacity(value);
    }

    /**
     * A lighter version of onStickerSelected: it shows only the matching panel and hides the
     * others, with no option highlight, bottom bar or value loading. A sticker that is neither
     * text nor StickerItem returns before the corner and background panels are hidden.
     */
    @Override
    public void onStickerTouched(StickerItem2 sticker)
    {
        if(sticker instanceof TextSticker)
        {
            textEditLayout.setVisibility(View.VISIBLE);
            drawableEditLayout.setVisibility(View.GONE);
            shapeEditLayout.setVisibility(View.GONE);
        }
        else
        {
            if(!(sticker instanceof StickerItem))
                return;

            if(((StickerItem) sticker).getType().equals("SHAPE"))
            {
                shapeEditLayout.setVisibility(View.VISIBLE);
                drawableEditLayout.setVisibility(View.GONE);
            }
            else
            {
                drawableEditLayout.setVisibility(View.VISIBLE);
                shapeEditLayout.setVisibility(View.GONE);
            }
            textEditLayout.setVisibility(View.GONE);
        }

        cornerRoundedLayout.setVisibility(View.GONE);
        backgroundEditLayout.setVisibility(View.GONE);
    }

    /**
     * For a text sticker this reopens the text entry box in edit mode, with its text and the
     * keyboard; other stickers are ignored.
     */
    @Override
    public void onStickerDeselected(StickerItem2 sticker)
    {
        if(sticker != null && sticker instanceof TextSticker)
        {
            isEditingText = true;
            editText.setText(((TextSticker) sticker).getText());
            editText.requestFocus();
            app.dorratra.ImageUtils.showKeyboard(this, editText);
            textViewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClose() {}

    @Override
    public void onTextCaseSelected(TextEditorPresenter.TextCase decoration)
    {
        currentEditor.setTextDecoration(decoration);
    }

    @Override
    public void onFlipChanged(boolean horizontal, boolean vertical)
    {
        guidelineView.setCenterFlags(horizontal, vertical);
    }

    /**
     * Starts ColorPickerActivity for one named property. colorTarget records which kind of item
     * asked, for Drawable_Color routing on return. hideEditPanels runs before the design area is
     * captured into sharedBitmap. The picker always starts from white, not from the property's
     * current color. The value string comes back as "changedValue" and picks the branch in
     * onActivityResult.
     */
    private void openColorPicker(String value, String target)
    {
        colorTarget = target;
        hideEditPanels();
        sharedBitmap = screenHelper.captureView(setUpView);

        Intent designIntent = new Intent(PosterMakerActivity.this, ColorPickerActivity.class);
        designIntent.putExtra("changedValue", value);
        designIntent.putExtra("color", Color.WHITE);
        startActivityForResult(designIntent, CHAPTER_ITEM_COLOR_REQUEST);
    }

    /**
     * Re-renders after a gallery background result. It shows the shared progressDialog, runs
     * exportImage on the background thread, then on the main thread re-centers, sets z-index 1 and
     * dismisses. The Integer parameter is not read.
     */
    private class ApplyChangesTask extends AsyncTask<Integer, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PosterMakerActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... id)
        {
            currentEditor.exportImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            currentEditor.centerSticker();
            designEditor.setZIndex(1);
            progressDialog.dismiss();
        }
    }

    /**
     * Same flow as ApplyChangesTask for a fresh design: exportImage in the background and
     * centerSticker afterwards. It leaves the z-index unchanged.
     */
    private class PrepareDesignTask extends AsyncTask<Integer, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PosterMakerActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Integer... id)
        {
            designEditor.exportImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            designEditor.centerSticker();
            progressDialog.dismiss();
        }
    }

    /**
     * Shared by the three editor tasks. Each onPreExecute replaces it, so only the newest dialog
     * can be dismissed through this field.
     */
    ProgressDialog progressDialog = null;

    /**
     * Passes the template id to setFontWeight in the background, then calls bringToFront, since
     * doInBackground always returns true. The dialog shown here is closed by onLayersLoaded, not
     * by this task.
     */
    private class LoadTemplateTask extends AsyncTask<Integer, Void, Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PosterMakerActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.downLoadTemplate));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... params)
        {
            designEditor.setFontWeight(params[0]);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);

            if(result)
                designEditor.bringToFront();
            else
                onDestroy();
        }
    }

    /**
     * Exports at a chosen size. It stores the design as a temporary "TEMP" record, renders it with
     * LogoRenderer, writes the bitmap to pictures, then removes the temporary record and its
     * files. doInBackground always returns true, so success is judged by savedPath being
     * non-empty.
     */
    private class ShareImageTask extends AsyncTask<String, Object, Boolean>
    {
        String savedPath = "";
        ProgressDialog progress;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progress = new ProgressDialog(PosterMakerActivity.this);
            progress.setMessage(getResources().getString(R.string.please_wait));
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Boolean doInBackground(String... params)
        {
            String size = params[0];
            Point sizePoint = designSize(size);

            WatermarkDatabase database = WatermarkDatabase.getInstance(PosterMakerActivity.this.getApplicationContext());
            // The record id links the stored layers to the render. Any id of 0 or above counts as
            // a real record for cleanup.
            int currentDesignId = designEditor.saveCustomImage(database, "TEMP", "", size);

            Bitmap bitmap = new LogoRenderer(PosterMakerActivity.this, sizePoint, this).generateLogo(currentDesignId, (BackgroundImageView) designEditor.getBgView(), "");

            if(bitmap != null)
            {
                savedPath = app.dorratra.ImageUtils.saveBitmapToPictures(bitmap);
                // The bitmap is recycled right after writing and must not be used afterwards.
                // Cleanup runs only when a bitmap came back.
                bitmap.recycle();
                if(currentDesignId >= 0)
                    deleteStickerFiles(currentDesignId);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);
            progress.dismiss();

            // An empty path means nothing was written, so no share screen or ad follows. The
            // progress dialog is dismissed in both cases.
            if(!savedPath.equals(""))
            {
                Intent intent = new Intent(PosterMakerActivity.this, ShareActivity.class);
                intent.putExtra("type", "image");
                intent.putExtra("outputImagePath", savedPath);
                startActivity(intent);
                showInterstitialAd();
            }
        }
    }

    /**
     * Saves the design so it can be returned to the caller. It gets a thumbnail path, stores the
     * design as "My Design" with that path and a 512 label, renders at the size designSize derives
     * from 512, and writes the render to savedPath. It returns the new id, or -1 for an empty
     * path, an id of 0 or less, or any Exception or Error.
     */
    private class SaveDesignTask extends AsyncTask<Void, Integer, Integer>
    {
        int designId = -1;
        /**
         * The dialog is created along with the task object, inside the click handler that builds
         * it, and shown in onPreExecute.
         */
        final ProgressDialog progress = new ProgressDialog(PosterMakerActivity.this);
        String savedPath = "";

        @Override
        protected Integer doInBackground(Void... params)
        {
            try
            {
                savedPath = app.dorratra.ImageUtils.getThumbnailPath();

                if(savedPath != null && !savedPath.equals(""))
                {
                    WatermarkDatabase database = WatermarkDatabase.getInstance(getApplicationContext());
                    designId = designEditor.saveCustomImage(database, "My Design", savedPath, "0:0-512:512");
                }
                else
                    return -1;

                if(designId > 0)
                {
                    Point sizePoint = designSize("0:0-512:512");
                    Bitmap bitmap = new LogoRenderer(PosterMakerActivity.this, sizePoint, this).generateLogo(designId, (BackgroundImageView) designEditor.getBgView(), "");

                    if(bitmap != null)
                    {
                        // savedPath becomes whatever saveBitmapToPath returns, and onPostExecute
                        // passes that back. If the render came back null, the thumbnail path
                        // stays.
                        savedPath = app.dorratra.ImageUtils.saveBitmapToPath(bitmap, savedPath);
                        bitmap.recycle();
                    }
                    return designId;
                }
                else
                    return -1;
            }
            catch(Exception | Error e)
            {
                e.printStackTrace();
            }
            return -1;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progress.setMessage(getResources().getString(R.string.please_wait));
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected void onPostExecute(Integer integer)
        {
            super.onPostExecute(integer);
            progress.dismiss();

            // Only an id above 0 counts as saved. The path goes back through finishWithPath when
            // the caller passed pathList, and with the image or video source otherwise. With an
            // empty path, the activity stays open and no error is shown.
            if(integer > 0)
            {
                // For MY_DESIGN templates, the static refresh flag on ChooseWatermarkActivity is
                // raised before the activity finishes.
                if(templateType.equals("MY_DESIGN"))
                    ChooseWatermarkActivity.refreshState.setRefresh(true);
                if(pathList != null && !savedPath.equals(""))
                    finishWithPath(savedPath);
                else if(!savedPath.equals(""))
                    finishWithPathAndSource(savedPath);
            }
            else
                Toast.makeText(PosterMakerActivity.this, getResources().getString(R.string.error_des), Toast.LENGTH_SHORT).show();
        }
    }
}
