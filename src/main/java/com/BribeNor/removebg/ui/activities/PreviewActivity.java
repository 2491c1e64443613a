/*
 * Runs a manual background-eraser screen. It loads an image picked by the incoming extras and, for
 * one source kind, runs a mask-prediction model off the main thread to cut out the subject. The
 * user then erases or restores pixels with a finger brush and saves the result. Touches pass
 * through DrawTouchListener into startStroke, continueStroke and the erase or restore painters,
 * which draw the current Path onto originalBitmap through drawCanvas. Finished strokes go into
 * parallel undo lists, and strokes pushed past the undo limit are baked into baseBitmap, so
 * redrawHistory can rebuild the visible image from baseBitmap plus the strokes still held.
 */
package com.BribeNor.removebg.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.BribeNor.removebg.R;
import com.BribeNor.removebg.customview.BrushImageView;
import com.BribeNor.removebg.customview.TouchImageView;
import com.kaopiz.kprogresshud.KProgressHUD;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import utils.BackgroundRemover;
import utils.BitmapUtils;
import app.icons.ImageUtils;
import utils.ModelManager;

import helper.BitmapProcessor;
import helper.ShaderOverlayView;

import java.io.File;
import java.util.ArrayList;
import java.util.Vector;

import locale.LocaleContextWrapper;

public class PreviewActivity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Used by the background-removal flow only as a success signal: it is non-null after
     * rebuildPreview, and onProcessingDone recycles it before the cut-out is shown.
     */
    Bitmap previewBitmap;
    private TouchImageView drawingView;
    private BrushImageView brushView;
    private TextView eraseText, restoreText;
    private ImageView undoButton, redoButton;
    private SeekBar brushSizeSeek, brushAlphaSeek;
    KProgressHUD progressHud;
    private boolean strokeLimitReached, strokeStarted;
    private int strokeCount, strokeWidthPx;
    private float touchX, touchY;
    /**
     * originalBitmap is the bitmap shown and painted on; baseBitmap holds the starting image plus
     * any strokes committed out of history; workingBitmap is the copy of the loaded source from
     * which baseBitmap is made.
     */
    private Bitmap originalBitmap, baseBitmap, workingBitmap;
    private Canvas drawCanvas;
    private Point screenSize;
    private Path currentPath;
    /**
     * Built from sourceBitmap in showBitmap, so restore strokes paint source pixels back at the
     * same coordinates; it lines up only while the edited bitmap shares sourceBitmap's pixel grid.
     */
    BitmapShader brushShader;
    /**
     * A quarter of brushSizeDp, truncated; the magnifier size in drawBrushPreview is derived from
     * it.
     */
    int brushRadius;
    private ActivityResultRegistry resultRegistry;
    private ActivityResultLauncher resultLauncher;
    String extraPath = "";
    private String brushMode = "erase";
    /**
     * Caps the per-gesture move counter; once a gesture reaches this many moves, a second finger
     * no longer cancels the stroke.
     */
    private int maxHistory = 20;
    /**
     * Vertical distance in pixels, set from brushAlphaSeek (0 to 350), by which the drawn point
     * and the cursor sit above the finger.
     */
    private int verticalOffset = 0;
    /**
     * Maximum number of strokes kept undoable; pushUndoState bakes the oldest into baseBitmap once
     * this is reached.
     */
    private int undoLimit = 10;
    /**
     * Brush diameter as set by the size seek bar, 20 to 170; divided by zoom to get the stroke
     * width in bitmap pixels.
     */
    private float brushSizeDp = 70f;
    private ShaderOverlayView shaderOverlay = null;


    /**
     * undoPaths, undoWidths and undoModes are parallel: index i of each describes the same stroke,
     * so every add and remove must touch all three at the same index. The redo lists follow the
     * same rule.
     */
    private ArrayList undoPaths = new ArrayList <>();
    private ArrayList redoPaths = new ArrayList <>();
    private Vector undoWidths = new Vector(); // Integer
    private Vector redoWidths = new Vector(); // Integer
    private ArrayList<String> undoModes = new ArrayList<>();
    private ArrayList<String> redoModes = new ArrayList<>();

    private TextView titleText;
    private RelativeLayout parentLayout;
    private RelativeLayout editChildLayout;
    private ImageView backButton;
    private ImageView optionButton;
    /**
     * 0 is idle, 1 is a single-finger stroke in progress, 2 is a multi-touch gesture forwarded to
     * the zoom view.
     */
    private int touchState = 0;
    private RelativeLayout editParentLayout;
    String stickerName = "", stickerType, field3 = "";
    /**
     * Scale applied to the magnifier's snapshot around the touch point; 1 shows it at the same
     * scale.
     */
    float zoomScale = 1f;
    String imagePath = "";


    /**
     * Size of sourceBitmap after any upscaling in onCreate; removeBackground scales the model's
     * mask back to these dimensions.
     */
    private int sourceWidth;
    private int sourceHeight;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before the activity uses it, so resources and strings resolve
        // through LocaleContextWrapper's context.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order matters: views must be bound before the progress HUD, drawing state and seek
        // bar listeners use them, and the model load starts early so it can run while the image is
        // decoded.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_image);
        resultRegistry = getActivityResultRegistry();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        bindViews();
        createProgressHud();
        prepareModel();
        initDrawing();
        registerResultLauncher();

        DisplayMetrics metrics2 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics2);
        final int screenWidth2 = metrics2.widthPixels;
        final int screenHeight2 = metrics2.heightPixels;
        // Height left for the image after 200dp is reserved for the surrounding controls; with a
        // 2400px screen at 3x density this gives 2400 - 600 = 1800.
        int utilHeight = screenHeight2 - (int) ImageUtils.dpToPx(this, 200);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            try {
                stickerName = bundle.getString("stickerName");
                stickerType = bundle.getString("stickerType");
                field3 = bundle.getString("field3");
                Bitmap bitmapFromId;
                try {
                    int maxDim, id;
                    // The source kind picks the loader. "editImage" decodes a URI bounded by the
                    // larger screen dimension. "Local" with a colon crops from a URI and later
                    // runs background removal. Plain "Local" and existing "Server" files go
                    // through ImageUtils decoders. Any other kind shows the load-error drawable.
                    if (stickerType.equals("editImage")) {
                        maxDim = Math.max(screenWidth2, utilHeight);
                        bitmapFromId = ImageUtils.loadBitmapFromUri(Uri.parse(stickerName), this, maxDim);
                    } else if (stickerType.equals("Local") && stickerName.contains(":")) {
                        bitmapFromId = ImageUtils.cropBitmapFromUri(this, stickerName);
                    } else if (stickerType.equals("Local")) {
                        maxDim = Math.max(screenWidth2, utilHeight);
                        bitmapFromId = ImageUtils.decodeEncryptedResource(this, stickerName, maxDim);
                    } else if (stickerType.equals("Server")) {
                        // Server stickers are decoded only when a file with exactly this path
                        // exists in the app's Stickers folder; otherwise the bitmap stays null and
                        // the screen closes below.
                        if (stickerExists(stickerName)) {
                            maxDim = Math.max(screenWidth2, utilHeight);
                            bitmapFromId = ImageUtils.decodeEncodedFile(this, stickerName, maxDim);
                        } else
                            bitmapFromId = null;
                    } else {
                        id = getResources().getIdentifier("ic_loaderror", "drawable", getPackageName());
                        bitmapFromId = BitmapFactory.decodeResource(getResources(), id);
                    }
                } catch (Exception | Error ex) {
                    int id = getResources().getIdentifier("ic_loaderror", "drawable", getPackageName());
                    bitmapFromId = BitmapFactory.decodeResource(getResources(), id);
                }
                sourceBitmap = bitmapFromId;
                if (sourceBitmap != null) {
                    // Only images smaller than both bounds are scaled up to fit; larger ones keep
                    // the size the loader gave them.
                    if (sourceBitmap.getWidth() < screenWidth2 && sourceBitmap.getHeight() < utilHeight)
                        sourceBitmap = ImageUtils.scaleBitmapToFit(sourceBitmap, screenWidth2, utilHeight);
                    sourceHeight = sourceBitmap.getHeight();
                    sourceWidth = sourceBitmap.getWidth();
                    // Only URI-based local images go through the model; every other source is
                    // shown as is for manual editing.
                    if (stickerType.equals("Local") && stickerName.contains(":"))
                        processImageAsync();
                    else
                        showBitmap(sourceBitmap);
                } else {
                    // Reached when the loader returned null, for example a missing server sticker,
                    // so there is nothing to edit.
                    Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception | Error e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void prepareModel() {
        new PrepareModelTask().execute((Void) null);
    }

    /**
     * Loads the removal model in the background; the returned Boolean is not read, so a failed
     * load surfaces only when prediction is attempted.
     */
    private class PrepareModelTask extends AsyncTask <Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            return ModelManager.getRemover().loadModel(PreviewActivity.this);
        }
    }


    /**
     * Resizes editChildLayout to the bitmap's aspect ratio inside the space the layout gives it.
     * Width is tried first: a 1000x500 bitmap in a 1080x400 area gives 1080x540, which is too
     * tall, so the height is clamped to 400 and the width becomes 800.
     */
    private void fitLayoutToBitmap(Bitmap editBitmap) {
        editChildLayout.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the resize runs a single time; setting layout params
                        // triggers another layout pass, which would otherwise call this again.
                        PreviewActivity.this.editChildLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Read inside the callback because the container's size is known only
                        // after layout.
                        editHeight = PreviewActivity.this.editChildLayout.getHeight();
                        editWidth = PreviewActivity.this.editChildLayout.getWidth();
                        if (editBitmap != null) {
                            float ratio = (float) editBitmap.getWidth() / (float) editBitmap.getHeight();
                            int newWidth = editWidth;
                            int newHeight = (int) ((float) newWidth / ratio);
                            if (newHeight > editHeight) {
                                newHeight = editHeight;
                                newWidth = (int) ((float) newHeight * ratio);
                            }
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) PreviewActivity.this.editChildLayout.getLayoutParams();
                            params.width = newWidth;
                            params.height = newHeight;
                            params.addRule(13);
                            PreviewActivity.this.editChildLayout.setLayoutParams(params);
                            PreviewActivity.this.editChildLayout.invalidate();
                        }
                    }
                });

    }

    /**
     * The model runs on the io scheduler and the result is handled on the main thread, where views
     * and the HUD can be touched; the HUD stays up until showBitmap or the error handler dismisses
     * it.
     */
    private void processImageAsync() {
        progressHud.show();
        Single.fromCallable(() -> removeBackgroundTask()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onProcessingDone,
                        this::onProcessingError
                );
    }

    /**
     * Both steps run on the background thread; the returned value is ignored by onProcessingDone,
     * which checks previewBitmap instead.
     */
    private Boolean removeBackgroundTask() {
        removeBackground();
        rebuildPreview();
        return Boolean.FALSE;
    }

    private void onProcessingDone(Boolean success) {
        // A null preview means removal produced no cut-out, so the user is told to pick another
        // image and the screen is left.
        if (previewBitmap == null) {
            if (progressHud.isShowing()) progressHud.dismiss();
            Toast.makeText(this, getString(R.string.select_another), Toast.LENGTH_SHORT).show();
            if (previewBitmap != null && !previewBitmap.isRecycled()) {
                previewBitmap.recycle();
                previewBitmap = null;
            }
            onBackPressed();
            return;
        } else if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }

        showBitmap(resultBitmap);
    }

    /**
     * Shrinks the source so its longer side equals the model's input size, predicts a mask, crops
     * away the padding around the scaled image, refines the mask, scales it back to source size
     * and applies it to produce resultBitmap. Example: if getInputSize returned 320 and the source
     * were 1000x800, scale is 0.32 and the input 320x256; a 320x320 mask gives dx 0 and dy 32.
     */
    private void removeBackground() {
        BackgroundRemover remover = ModelManager.getRemover();
        float scale = (float) remover.getInputSize() / Math.max(sourceWidth, sourceHeight);
        int maskWidth = Math.round(sourceWidth * scale);
        int maskHeight = Math.round(sourceHeight * scale);

        Bitmap input = BitmapUtils.scale(sourceBitmap, maskWidth, maskHeight);
        Bitmap fullMask = remover.predictMask(input);

        // Each intermediate bitmap is recycled as soon as the next stage exists, to keep peak
        // memory near two full-size bitmaps.
        if (input != null && !input.isRecycled()) input.recycle();

        if (fullMask != null) {
            // Centred offsets assume the model's output places the scaled image in the middle of
            // its canvas.
            int dx = (fullMask.getWidth() - maskWidth) / 2;
            int dy = (fullMask.getHeight() - maskHeight) / 2;
            Bitmap cropped = BitmapUtils.crop(fullMask, dx, dy, maskWidth, maskHeight);
            if (!fullMask.isRecycled()) fullMask.recycle();
            Bitmap processed = BitmapProcessor.getInstance().refineMask(cropped, this);
            if (cropped != null && !cropped.isRecycled()) cropped.recycle();
            Bitmap scaledMask = BitmapUtils.scale(processed, sourceWidth, sourceHeight);
            if (processed != null && !processed.isRecycled()) processed.recycle();
            // Any cut-out from an earlier run is freed before being replaced.
            if (resultBitmap != null && !resultBitmap.isRecycled()) {
                resultBitmap.recycle();
                resultBitmap = null;
            }
            resultBitmap = BitmapProcessor.getInstance().applyMask(sourceBitmap, scaledMask);

            if (scaledMask != null && !scaledMask.isRecycled()) scaledMask.recycle();

        } else {
            // A null mask leaves resultBitmap null, which keeps previewBitmap null and leads
            // onProcessingDone to the "select another" path.
            resultBitmap = null;
        }
    }


    private void onProcessingError(Throwable error) {
        if (progressHud.isShowing()) progressHud.dismiss();
        showError(error);
    }

    private void showError(Throwable t) {
        // The empty-string concatenation keeps the toast text from being a null reference when the
        // throwable carries no message.
        Toast.makeText(this, t.getMessage() + "", Toast.LENGTH_SHORT).show();
    }

    private void rebuildPreview() {
        if (resultBitmap != null)
            previewBitmap = BitmapProcessor.getInstance().createPreview(resultBitmap);
    }

    /**
     * Loads the bitmap into the editor, then builds the restore shader from sourceBitmap, so
     * restore paints original pixels even when the displayed bitmap is the cut-out.
     */
    private void showBitmap(Bitmap bitmap) {
        loadBitmap(bitmap);
        brushView.setVisibility(View.VISIBLE);
        brushShader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (progressHud.isShowing()) progressHud.dismiss();
    }

    private void registerResultLauncher() {
        // Registered in onCreate before the activity starts, as the result API requires; results
        // arrive in onImageChosen under the key "changeBg".
        resultLauncher = resultRegistry.register("changeBg", new ActivityResultContracts.StartActivityForResult(), this::onImageChosen);
    }

    /**
     * Ignores cancelled or empty results; otherwise forwards the returned file path as this
     * activity's own result.
     */
    private void onImageChosen(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) return;
        Intent data = result.getData();
        if (data == null) return;
        returnResult(data.getStringExtra("imgPath"));
    }

    private void createProgressHud() {
        progressHud = BitmapProcessor.getInstance().createHud(this);
    }

    private void returnResult(String path) {
        // The authority must match a FileProvider declared for this package, or getUriForFile
        // throws; the file must also lie in one of that provider's configured paths.
        Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(path));
        Intent result = new Intent();
        result.setData(contentUri);
        result.putExtra("imgPath", path);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private String saveToStorage(Bitmap bmp) {
        return BitmapProcessor.getInstance().saveBitmap(this, bmp);
    }


    /**
     * Also builds the magnifier overlay in code and adds it to the shader container so it fills
     * that layout.
     */
    private void bindViews() {
        titleText = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivPreviewBack);
        optionButton = findViewById(R.id.ivSelectOption);
        shaderLayout = findViewById(R.id.ivShader);
        shaderOverlay = new ShaderOverlayView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        shaderOverlay.setLayoutParams(lp);
        shaderLayout.addView(shaderOverlay);
        editParentLayout = findViewById(R.id.editParentLayout);
        parentLayout = findViewById(R.id.parentL);
        editChildLayout = findViewById(R.id.editChildLayout);
        drawingView = findViewById(R.id.drawingImageView);
        brushView = findViewById(R.id.brushContainingView);
        eraseText = findViewById(R.id.tvErase);
        restoreText = findViewById(R.id.tvRestore);
        undoButton = findViewById(R.id.ivUndo);
        redoButton = findViewById(R.id.ivRedo);
        brushSizeSeek = findViewById(R.id.seekBarBrushSize);
        brushAlphaSeek = findViewById(R.id.seekBarBrushAlpha);
        backButton.setOnClickListener(this);
        optionButton.setOnClickListener(this);
        eraseText.setOnClickListener(this);
        restoreText.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
    }

    private void initDrawing() {
        currentPath = new Path();
        Display disp = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        disp.getSize(screenSize);
        setupListeners();
    }

    /**
     * The size seek bar stores diameter minus 20, so its 0 to 150 range maps to 20 to 170; the
     * starting 70 becomes progress 50, and the initial radius is (50 / 2) / 2 = 12.
     */
    private void setupListeners() {
        drawingView.setOnTouchListener(new DrawTouchListener());
        brushSizeSeek.setMax(150);
        brushSizeSeek.setProgress((int) (brushSizeDp - 20f));
        brushRadius = (int) (((brushSizeDp - 20f) / 2f) / 2f);
        brushSizeSeek.setOnSeekBarChangeListener(new BrushSizeSeekListener());
        brushAlphaSeek.setMax(350);
        brushAlphaSeek.setProgress(verticalOffset);
        brushAlphaSeek.setOnSeekBarChangeListener(new AlphaSeekListener());
    }

    private class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Adds back the 20 that setupListeners subtracted; progress 50 gives a 70 diameter.
            brushSizeDp = i + 20f;
            updateBrushRadius();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    private class AlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // This seek bar controls the vertical finger offset, not transparency; the cursor is
            // shifted by the change at once.
            verticalOffset = i;
            updateBrushOffset();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    int editHeight, editWidth;
    Bitmap resultBitmap, sourceBitmap;
    private boolean leftSide = true;
    private boolean invertFlag = false;
    private RelativeLayout shaderLayout;

    /**
     * Saving writes originalBitmap, the edited image including every stroke painted so far.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivPreviewBack) {
            onBackPressed();
        } else if (v.getId() == R.id.ivSelectOption) {
            new SaveImageTask(originalBitmap).execute();
        } else if (v.getId() == R.id.tvErase) {
            // The chosen mode is read by the touch listener on each move and stored with each
            // stroke, so switching modes does not change strokes already drawn.
            brushMode = "erase";
            eraseText.setBackgroundResource(R.drawable.button_border1);
            eraseText.setTextColor(ContextCompat.getColor(this, R.color.bottombar_color));
            restoreText.setBackgroundResource(R.drawable.button_border);
            restoreText.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text_color));
        } else if (v.getId() == R.id.tvRestore) {
            brushMode = "restore";
            eraseText.setBackgroundResource(R.drawable.button_border);
            eraseText.setTextColor(ContextCompat.getColor(this, R.color.bottombar_text_color));
            restoreText.setBackgroundResource(R.drawable.button_border1);
            restoreText.setTextColor(ContextCompat.getColor(this, R.color.bottombar_color));
        } else if (v.getId() == R.id.ivUndo) {
            undo();
        } else if (v.getId() == R.id.ivRedo) {
            redo();
        }
    }

    private int screenWidth;

    /**
     * Maps the screen point into bitmap pixels by removing the view's pan and zoom after lifting y
     * by the offset. Example: x 300 with pan -100 and zoom 2 gives (300 + 100) / 2 = 200. The
     * stroke width is fixed here for the whole stroke, so a 70 brush at zoom 2 draws 35 pixels
     * wide.
     */
    private void startStroke(float x, float y) {
        float zoom = getZoom();
        y -= verticalOffset;
        // A new stroke starts a new branch of history, so any redoable strokes are dropped.
        if (redoPaths.size() > 0) clearRedoHistory();
        PointF tf = getTransform();
        int cx = (int) ((x - tf.x) / zoom);
        int cy = (int) ((y - tf.y) / zoom);
        currentPath.moveTo(cx, cy);
        strokeWidthPx = (int) (brushSizeDp / zoom);
    }

    /**
     * Counts moves up to maxHistory and sets strokeLimitReached at that count, after which a
     * second finger no longer cancels the stroke.
     */
    private void continueStroke(Bitmap bmp, float x, float y) {

        if (strokeCount < maxHistory) {
            strokeCount++;
            if (strokeCount == maxHistory) {
                strokeLimitReached = true;
            }
        }
        float zoom = getZoom();
        y -= verticalOffset;
        PointF tf = getTransform();
        int cx = (int) ((x - tf.x) / zoom);
        int cy = (int) ((y - tf.y) / zoom);

        // A stroke counts only once a point lands strictly inside the bitmap; strokes made wholly
        // outside it are never added to history.
        if (!strokeStarted && cx > 0 && cx < bmp.getWidth() && cy > 0 && cy < bmp.getHeight())
            strokeStarted = true;
        currentPath.lineTo(cx, cy);
    }

    /**
     * Frees the previous editing bitmaps, then rebuilds them from src: workingBitmap is a mutable
     * copy, baseBitmap an ARGB_8888 copy of it, and originalBitmap a fresh bitmap drawn from
     * baseBitmap that the canvas paints on. Zoom, pan and all undo and redo history are reset,
     * because old strokes refer to the old image.
     */
    public void loadBitmap(Bitmap src) {
        if (workingBitmap != null && !workingBitmap.isRecycled()) {
            workingBitmap.recycle();
            workingBitmap = null;
        }
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        drawCanvas = null;
        workingBitmap = src.copy(src.getConfig(), true);
        fitLayoutToBitmap(workingBitmap);
        // Uses the container's current size, which may still reflect the previous layout because
        // fitLayoutToBitmap resizes it only on the next layout pass.
        updateBrushCursor(editChildLayout.getWidth() / 2, editChildLayout.getHeight()/2);
        baseBitmap = workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
        originalBitmap = Bitmap.createBitmap(baseBitmap.getWidth(),
                baseBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(originalBitmap);
        drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
        drawingView.setImageBitmap(originalBitmap);
        drawingView.setZoom(1.0f);
        resetHistory();
        drawingView.setPan(false);
        brushView.invalidate();
    }

    /**
     * Bakes the oldest undoable stroke into baseBitmap with the same paint rules as redrawHistory,
     * so dropping it from the lists leaves the rebuilt image unchanged. Callers must remove index
     * 0 afterwards.
     */
    public void commitOldestStroke() {
        Canvas c = new Canvas(baseBitmap);
        int batch = 1;
        for (int i = 0; i < batch; i++) {
            int wpx = (int) undoWidths.get(i);
            Paint p = new Paint();
            p.setColor(Color.TRANSPARENT);
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            // SRC with a transparent colour writes clear pixels along the path, which is how
            // erasing works.
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            p.setStrokeWidth((float) wpx);
            if ("restore".equals(undoModes.get(i))) {
                p.setShader(brushShader);
                p.setAlpha(255);
                // Restore strokes paint sourceBitmap's pixels over the image at full opacity.
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            }
            c.drawPath((Path) undoPaths.get(i), p);

        }
    }

    /**
     * Moves the newest stroke from the undo lists to the redo lists, keeping index alignment, then
     * rebuilds the image without it. The undo button is disabled when the last stroke is taken.
     */
    public void undo() {
        int size = undoPaths.size();
        if (size == 0) return;
        if (size == 1) {
            undoButton.setEnabled(false);
            undoButton.setImageResource(R.mipmap.ic_undo);
        }
        int idx = size - 1;
        Path removed = (Path) undoPaths.remove(idx);
        int wpx = (int) undoWidths.remove(idx);
        redoPaths.add(removed);
        redoWidths.add(wpx);
        redoModes.add(undoModes.remove(idx));
        if (!redoButton.isEnabled()) {
            redoButton.setEnabled(true);
            redoButton.setImageResource(R.mipmap.ic_redo1);
        }
        redrawHistory();
    }

    /**
     * Mirror of undo: moves the newest redo stroke back to the undo lists and repaints; strokes
     * come back in the reverse order they were undone.
     */
    public void redo() {
        int size = redoPaths.size();
        if (size == 0) return;
        if (size == 1) {
            redoButton.setEnabled(false);
            redoButton.setImageResource(R.mipmap.ic_redo);
        }
        int idx = size - 1;
        Path p = (Path) redoPaths.remove(idx);
        int wpx = (int) redoWidths.remove(idx);
        undoPaths.add(p);
        undoWidths.add(wpx);
        undoModes.add(redoModes.remove(idx));
        if (!undoButton.isEnabled()) {
            undoButton.setEnabled(true);
            undoButton.setImageResource(R.mipmap.ic_undo1);
        }
        redrawHistory();
    }

    /**
     * Places the cursor at the touch point and sets its outer radius to half the diameter;
     * brushRadius is half of that, so a 70 brush gives an outer radius of 35 and a brushRadius of
     * 17.
     */
    public void updateBrushCursor(float x, float y) {
        brushView.offsetY = verticalOffset;
        brushView.centerX = x;
        brushView.centerY = y;
        brushView.outerRadius = brushSizeDp / 2f;
        brushRadius = (int) ((brushSizeDp / 2f) / 2f);
        brushView.invalidate();
    }

    /**
     * Moves the cursor by the change in offset rather than the new value, so an offset going from
     * 0 to 100 lifts a cursor at y 500 to 400.
     */
    public void updateBrushOffset() {
        int newOffset = verticalOffset;
        float delta = newOffset - brushView.offsetY;
        brushView.centerY = brushView.centerY + delta;
        brushView.offsetY = newOffset;
        brushView.invalidate();
    }

    public void updateBrushRadius() {
        brushView.outerRadius = brushSizeDp / 2f;
        brushRadius = (int) ((brushSizeDp / 2f) / 2f);
        brushView.invalidate();
    }

    /**
     * Clears the canvas, redraws baseBitmap, then replays every undoable stroke in order. Because
     * later strokes can overwrite earlier ones, the order of the lists must match drawing order.
     */
    public void redrawHistory() {
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(baseBitmap, 0, 0, null);
        for (int i = 0; i < undoPaths.size(); i++) {
            int wpx = (int) undoWidths.get(i);
            Paint p = new Paint();
            p.setColor(Color.TRANSPARENT);
            p.setStyle(Paint.Style.STROKE);
            p.setAntiAlias(true);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            p.setStrokeWidth((float) wpx);
            if ("restore".equals(undoModes.get(i))) {
                p.setShader(brushShader);
                p.setAlpha(255);
                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            }
            drawCanvas.drawPath((Path) undoPaths.get(i), p);

        }
        drawingView.invalidate();
    }

    /**
     * Clears both histories and disables both buttons; called whenever a new bitmap is loaded.
     */
    public void resetHistory() {
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        undoButton.setImageResource(R.mipmap.ic_undo);
        redoButton.setImageResource(R.mipmap.ic_redo);
        undoPaths.clear();
        undoWidths.clear();
        undoModes.clear();
        redoModes.clear();
        redoPaths.clear();
        redoWidths.clear();
    }

    public void clearRedoHistory() {
        redoModes.clear();
        redoButton.setEnabled(false);
        redoButton.setImageResource(R.mipmap.ic_redo);
        redoPaths.clear();
        redoWidths.clear();
    }

    /**
     * At the limit the oldest stroke is committed to baseBitmap and dropped first, so the history
     * never holds more than undoLimit strokes. Adding to an empty history enables undo. The
     * finished Path is handed to the list and a new one started, because later moves must not
     * change a stored stroke.
     */
    private void pushUndoState() {
        if (undoPaths.size() >= undoLimit) {
            commitOldestStroke();
            undoPaths.remove(0);
            undoWidths.remove(0);
            undoModes.remove(0);
        }
        if (undoPaths.size() == 0) {
            undoButton.setEnabled(true);
            redoButton.setEnabled(false);
            undoButton.setImageResource(R.mipmap.ic_undo1);
            redoButton.setImageResource(R.mipmap.ic_redo);
        }
        undoWidths.add(strokeWidthPx);
        undoModes.add(brushMode);
        undoPaths.add(currentPath);
        currentPath = new Path();
    }

    /**
     * Redraws the whole current path on each move; SRC with a transparent colour clears the
     * covered pixels.
     */
    private void drawErasePath() {
        Paint p = new Paint();
        p.setStrokeWidth(strokeWidthPx);
        p.setColor(Color.TRANSPARENT);
        p.setStyle(Paint.Style.STROKE);
        p.setDither(true);
        p.setAntiAlias(true);
        p.setStrokeJoin(Paint.Join.ROUND);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        drawCanvas.drawPath(currentPath, p);
        drawingView.invalidate();
    }

    /**
     * Paints sourceBitmap's pixels back along the path; if no shader exists yet, it falls back to
     * a transparent colour.
     */
    private void drawRestorePath() {
        Paint paint = new Paint();
        paint.setStrokeWidth(strokeWidthPx);
        if (brushShader != null) {
            paint.setShader(brushShader);
        } else {
            paint.setColor(Color.TRANSPARENT);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        drawCanvas.drawPath(currentPath, paint);
        drawingView.invalidate();
    }

    /**
     * Builds a snapshot of the edited bitmap and feeds it to the magnifier overlay as a shader,
     * scaled by zoomScale around the touch point and translated so that point lands at the
     * magnifier's centre, 75dp from the top and from the chosen side.
     */
    private void drawBrushPreview(float x, float y, float rawX, float rawY, boolean touching) {
        y = y - verticalOffset;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        Bitmap base = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(base);
        Matrix matrix = new Matrix();
        float rotation = -drawingView.getRotation();
        matrix.setRotate(rotation, originalBitmap.getWidth() / 2, originalBitmap.getHeight() / 2);
        if (originalBitmap != null) {
            tempCanvas.drawBitmap(originalBitmap, matrix, p);
        }
        tempCanvas.drawBitmap(originalBitmap, 0, 0, p);
        // The magnifier size follows the brush: a brushRadius of 17 gives (int) 42.5 = 42.
        int shaderSize = (int) (brushRadius * 2.5);
        if (shaderOverlay != null) {
            Paint sources = new Paint();
            BitmapShader shader;
            // Move the magnifier to the other side when the finger gets close to it
            if (rawY < dpToPx(this, 300)) {
                if (rawX < dpToPx(this, 180)) {
                    leftSide = false;
                }
                if (rawX > screenWidth - dpToPx(this, 180)) {
                    leftSide = true;
                }
            }
            shader = new BitmapShader(base, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            sources.setShader(shader);
            Matrix local = new Matrix();
            float totalZoom = zoomScale;
            local.postScale(1.0f * totalZoom, 1.0f * totalZoom, x, y);
            float focalX;
            float focalY;
            // At 3x density the centre is 225 pixels in from the left edge or from screenWidth.
            focalX = leftSide ? (int) dpToPx(this, 75f) : screenWidth - (int) dpToPx(this, 75f);
            focalY = (int) dpToPx(this, 75f);
            float dx = -(x - focalX);
            float dy = -(y - focalY);
            local.postTranslate(dx, dy);
            shader.setLocalMatrix(local);
            shaderOverlay.updateMagnifier(sources, shaderSize, touching, leftSide, invertFlag, drawingView.getRotation());

        }
    }


    /**
     * Converts with densityDpi over 160, so 75dp at 480 dpi is 225 pixels.
     */
    public float dpToPx(Context ctx, float dp) {
        DisplayMetrics m = ctx.getResources().getDisplayMetrics();
        return dp * (m.densityDpi / 160f);
    }

    public PointF getTransform() {
        return drawingView.getTransForm();
    }

    public float getZoom() {
        return drawingView.getCurrentZoom();
    }

    /**
     * Matches by full path against each file in the app's Pictures/Stickers folder. If the folder
     * is missing it is created and false is returned.
     */
    private boolean stickerExists(String name) {
        boolean found = false;
        File temp = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!temp.exists()) {
            temp.mkdirs();
        } else {
            File[] list = temp.listFiles();
            if (list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    if (name.equals(list[i].getPath())) {
                        found = true;
                        break;
                    }
                }
            }
        }
        return found;
    }


    /**
     * Frees the source and cut-out bitmaps, which can be large, when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        imagePath = "";
        extraPath = "";
        brushMode = "";
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }

        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        super.onDestroy();
    }

    private class DrawTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();

            // A second finger before the move limit cancels the stroke in progress: the canvas is
            // rebuilt from history, the partial path is discarded, and the gesture goes to the
            // zoom view instead.
            if (event.getPointerCount() != 1 && !strokeLimitReached) {
                if (strokeCount > 0) {
                    redrawHistory();
                    currentPath.reset();
                    strokeCount = 0;
                }
                drawingView.onTouchEvent(event); // Pass multi-touch to zoom view
                touchState = 2; // Multitouch
            } else if (action == MotionEvent.ACTION_DOWN) {
                strokeStarted = false;
                drawingView.onTouchEvent(event);
                touchState = 1; // Single-touch
                strokeCount = 0;
                strokeLimitReached = false;
                startStroke(event.getX(), event.getY());
                updateBrushCursor(event.getX(), event.getY());
                drawBrushPreview(event.getX(), event.getY(), event.getRawX(), event.getRawY(), true);
            } else if (action == MotionEvent.ACTION_MOVE) {
                // Only single-touch gestures paint; moves during a zoom gesture still update the
                // magnifier but draw nothing.
                if (touchState == 1) { // Single-touch drawing
                    touchX = event.getX();
                    touchY = event.getY();
                    updateBrushCursor(touchX, touchY);
                    continueStroke(originalBitmap, touchX, touchY);
                    if (brushMode.equals("erase")) {
                        drawErasePath();
                    } else if (brushMode.equals("restore")) {
                        drawRestorePath();
                    }
                }
                drawBrushPreview(event.getX(), event.getY(), event.getRawX(), event.getRawY(), true);
                drawCanvas.getWidth();
                drawCanvas.getHeight();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                drawBrushPreview(event.getX(), event.getY(), event.getRawX(), event.getRawY(), false);
                if (touchState == 1 && strokeStarted) {
                    pushUndoState();
                }
                strokeLimitReached = false;
                strokeCount = 0;
                touchState = 0; // Reset to idle
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP) {
                touchState = 0;
            }
            return true;
        }
    }

    /**
     * Saves the bitmap off the main thread while the HUD is shown. A non-empty path is returned to
     * the caller, marked as a local edited image, and the screen closes. An empty path leaves the
     * screen open.
     */
    private class SaveImageTask extends AsyncTask <Void, Void, String> {
        private Bitmap bitmap;

        SaveImageTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected String doInBackground(Void... unused) {
            return bitmap != null ? saveToStorage(bitmap) : "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressHud.show();
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            progressHud.dismiss();
            if (!path.equals("")) {
                Intent i = new Intent();
                i.putExtra("imagePath", path);
                i.putExtra("stickerType", "Local");
                i.putExtra("field3", "editImage");
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        }
    }
}
