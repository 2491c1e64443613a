/*
 * Lets the user place one shape sticker over a source image and returns the sticker's placement to
 * the caller. onCreate decodes the image named in the launching intent's extras, sizes the
 * container to that bitmap, and sets up a three-column shape picker whose selection calls
 * addSticker, which replaces any existing sticker with one centered in the sticker view. The done
 * button reads back that single sticker's geometry, checks it against the bitmap's bounds, and
 * returns it as JSON together with the source name and type. sourceBitmap is shared by loading,
 * the done check and onDestroy, which recycles it.
 */
package com.fennotro.jaltedex.masking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StickerAdapter;
import callbacks.DownloadCallback;
import app.icons.ImageUtils;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.fennotro.jaltedex.masking.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;

import sticker.ImageSticker;
import sticker.Sticker;
import sticker.StickerConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class MaskingActivity extends AppCompatActivity {

    ImageView backImage;
    RelativeLayout mainParent, touchLayout, shapesLayout;
    RecyclerView recyclerView;
    ImageView doneButton;
    LinearLayout stickerLayout;
    StickerView stickerView;
    /**
     * Decoded source image; set in onCreate, measured by the done handler and recycled in
     * onDestroy.
     */
    Bitmap sourceBitmap = null;
    StickerAdapter stickerAdapter;

    /**
     * stickerName and stickerType hold the source image name and its kind from the intent extras
     * and are echoed back in the result; pendingStickerName is only read in onActivityResult.
     */
    String stickerName = "", stickerType, pendingStickerName;

    /**
     * Replaces whatever is on the view with one square sticker and hides the picker; clearing
     * first keeps the done handler's exactly-one-sticker check satisfiable after repeated picks.
     */
    private void addSticker(String stickerName, String stickerType) {
        stickerView.clearStickers();
        stickerLayout.setVisibility(View.GONE);

        final String stickerImagePath = stickerName;
        int stickerHeight = (int) getResources().getDimension(DimenIds.drawable_sticker_width);
        // The size starts at the dimension resource and is cut only when it overflows the view: a
        // 300 px resource on a 1080×250 view fits the width but not the height, so it becomes 250;
        // on a 200×800 view it overflows the width and becomes 200; on a 1080×1920 view it stays
        // 300.
        int finalStickerHeight = stickerHeight;

        // Shrink the sticker to the view's width first, then to its height
        if (stickerHeight <= stickerView.getWidth() && stickerHeight <= stickerView.getHeight()) {
            if (stickerHeight > stickerView.getWidth() && stickerHeight > stickerView.getHeight()) {
                if (stickerView.getWidth() < stickerView.getHeight()) {
                    finalStickerHeight = stickerView.getWidth();
                } else {
                    finalStickerHeight = stickerView.getHeight();
                }
            }
        } else if (stickerHeight <= stickerView.getWidth()) {
            finalStickerHeight = stickerView.getHeight();
        } else {
            finalStickerHeight = stickerView.getWidth();
        }

        // Integer division happens before the float conversion, so an odd width such as 1081 gives
        // a center of 540.0.
        float initialX = stickerView.getWidth() / 2;
        float initialY = stickerView.getHeight() / 2;

        StickerConfig stickerConfig = new StickerConfig();
        stickerConfig.setImageName("STICKER");
        stickerConfig.setImagePath(stickerImagePath);
        stickerConfig.setCenterX(initialX);
        stickerConfig.setCenterY(initialY);
        // Width and height both take the one computed size, so the sticker always starts square.
        stickerConfig.setWidth(finalStickerHeight);
        stickerConfig.setHeight(finalStickerHeight);
        stickerConfig.setTint(0);
        stickerConfig.setHue(0);
        stickerConfig.setAlpha(170);
        stickerConfig.setShearX(1.0f);
        stickerConfig.setRotation(0.0f);
        stickerConfig.setSourceType(stickerType);

        PointF point1 = new PointF();
        point1.x = stickerConfig.getCenterX();
        point1.y = stickerConfig.getCenterY();

        ImageSticker sticker = new ImageSticker(this, stickerConfig);
        stickerView.addSticker(sticker, point1, stickerConfig.getWidth(), stickerConfig.getHeight(), stickerConfig.getRotation());

    }

    /**
     * Reports whether the app's external Pictures/Stickers directory holds a file whose full path
     * equals desiredFileName, so callers must pass an absolute path rather than a bare name. A
     * missing directory is created and the answer is false; an empty directory also gives false.
     */
    private boolean hasStickerFile(String desiredFileName) {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!file.exists()) {
            file.mkdirs();
        } else {
            String path;
            File[] stickerFiles = file.listFiles();
            if (stickerFiles.length > 0) {
                for (int i = 0; i < stickerFiles.length; i++) {
                    path = stickerFiles[i].getPath();
                    if (desiredFileName.equals(path)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1923 is handled, and only while ImageUtils.isNetworkReady reports
        // true; then a pending sticker name, if set, is placed as a Local sticker and the picker
        // list is refreshed.
        if (requestCode == 1923) {
            if (ImageUtils.isNetworkReady(this)) {
                if (pendingStickerName != null) {
                    addSticker(pendingStickerName, "Local");
                }
                stickerAdapter.refresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open shape picker; only when the picker is hidden does back leave
        // the activity.
        if (stickerLayout.getVisibility() == View.VISIBLE) {
            stickerLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(LayoutIds.activity_mask_sticker);
        getSupportActionBar().hide();


        backImage = findViewById(ViewIds.backImage);

        mainParent = findViewById(ViewIds.mainParent);
        shapesLayout = findViewById(ViewIds.lay_shapes);
        touchLayout = findViewById(ViewIds.rel_);
        stickerLayout = findViewById(ViewIds.lay_stickerView);
        stickerView = findViewById(ViewIds.sticker_view);
        doneButton = findViewById(ViewIds.done);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // The available height reserves 110 dp of the screen; both values bound the decode and
        // decide whether the bitmap is enlarged.
        int screenHeight = displayMetrics.heightPixels - (int) ImageUtils.dpToPx(this, 110.0f);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            try {
                stickerName = extras.getString("stickerName");
                stickerType = extras.getString("stickerType");

                try {
                    // A Local name containing ':' is treated as a URI and cropped through
                    // ImageUtils, other Local names go to decodeEncryptedResource, Server images
                    // are decoded only when hasStickerFile finds that exact path (otherwise
                    // sourceBitmap stays null), and any other type loads the ic_loaderror drawable
                    // by name.
                    if (stickerType.equals("Local") && stickerName.contains(":")) {
                        sourceBitmap = ImageUtils.cropBitmapFromUri(this, stickerName);
                    } else if (stickerType.equals("Local")) {
                        int sampleSize = Math.max(screenWidth, screenHeight);
                        sourceBitmap = ImageUtils.decodeEncryptedResource(this, stickerName, sampleSize);
                    } else if (stickerType.equals("Server")) {
                        if (hasStickerFile(stickerName)) {
                            int sampleSize = Math.max(screenWidth, screenHeight);
                            sourceBitmap = ImageUtils.decodeEncodedFile(this, stickerName, sampleSize);
                        }
                    } else {
                        @SuppressLint("DiscouragedApi") int resourceId = getResources().getIdentifier("ic_loaderror", "drawable", getPackageName());
                        sourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                    }
                } catch (Exception | Error e) {
                    @SuppressLint("DiscouragedApi") int resourceId = getResources().getIdentifier("ic_loaderror", "drawable", getPackageName());
                    sourceBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                }

                // Null here means a Server file was missing or the fallback drawable could not be
                // decoded; the activity then ends with a toast.
                if (sourceBitmap == null) {
                    Toast.makeText(this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // Enlarges only when both sides are smaller than the available area: a 500×400
                // bitmap on a 1080×2000 area is scaled, while a 1200×400 one is left as is because
                // its width already exceeds 1080.
                if (sourceBitmap.getWidth() < screenWidth && sourceBitmap.getHeight() < screenHeight) {
                    sourceBitmap = ImageUtils.scaleBitmapToFit(sourceBitmap, screenWidth, screenHeight);
                }

                // Posted so it runs on the UI thread after the current layout pass; the container
                // is then sized to the bitmap's pixel dimensions, the same bounds the done handler
                // tests the sticker against.
                mainParent.post(new Runnable() {
                    @Override
                    public void run() {
                        mainParent.getLayoutParams().width = sourceBitmap.getWidth();
                        mainParent.getLayoutParams().height = sourceBitmap.getHeight();
                        mainParent.postInvalidate();
                        mainParent.requestLayout();
                        backImage.setImageBitmap(sourceBitmap);
                    }
                });
            } catch (Exception | Error e) {
                e.printStackTrace();
                Toast.makeText(this, getResources().getString(StringIds.something_wrong), Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

        }

        recyclerView = findViewById(ViewIds.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ArrayList<String> shapeImageNames = ImageUtils.getShapeImageNames();
        // A picked shape is placed through addSticker as a Local sticker, replacing any current
        // one.
        stickerAdapter = new StickerAdapter(this, shapeImageNames, new DownloadCallback() {
            @Override
            public void onDownloadResult(int stickerId, String stickerName) {
                addSticker(stickerName, "Local");
            }
        });
        recyclerView.setAdapter(stickerAdapter);
        setupStickerListener();

        // Touching the background deselects the current sticker; returning false leaves the event
        // unconsumed so the view's own touch handling still runs.
        touchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearStickerSelection();
                return false;
            }
        });
        mainParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearStickerSelection();
                return false;
            }
        });

        shapesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerLayout.setVisibility(View.VISIBLE);
            }
        });

        // Leaves without calling setResult, so the caller receives the default canceled result.
        findViewById(ViewIds.btn_bck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one sticker must be present; otherwise the add-shape toast is shown and
                // nothing is returned.
                if (stickerView.getStickerCount() == 1) {

                    Sticker sticker = stickerView.getSticker(0);
                    if (sticker != null && sticker instanceof ImageSticker) {
                        StickerConfig stickerConfig = ((ImageSticker) sticker).toConfigCentered();
                        Rect imageRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                        // stickerX and stickerY are the top-left corner derived from the centered
                        // config, and stickerW and stickerH hold the bottom-right corner, not a
                        // width and height.
                        int stickerX = (int) (stickerConfig.getCenterX() - (stickerConfig.getWidth() / 2));
                        int stickerY = (int) (stickerConfig.getCenterY() - (stickerConfig.getHeight() / 2));
                        int stickerW = stickerConfig.getWidth() + stickerX;
                        int stickerH = stickerConfig.getHeight() + stickerY;
                        // Accepted when either the top-left or the bottom-right corner lies inside
                        // the bitmap's rect, whose right and bottom edges are excluded. With a
                        // 1000×800 bitmap and a 300 px sticker centered at (500, 400), the corners
                        // are (350, 250) and (650, 550), both inside; centered at (-100, -100)
                        // they are (-250, -250) and (50, 50), and the second alone suffices.
                        if (imageRect.contains(stickerX, stickerY) || imageRect.contains(stickerW, stickerH)) {
                            try {
                                // The JSON carries the sticker's center, size, rotation and flip
                                // rather than the corners computed above, with the sticker's image
                                // path as StickerName.
                                JSONObject jsonObject = new JSONObject();

                                jsonObject.put("StickerName", stickerConfig.getImagePath());
                                jsonObject.put("x", stickerConfig.getCenterX());
                                jsonObject.put("y", stickerConfig.getCenterY());
                                jsonObject.put("w", stickerConfig.getWidth());
                                jsonObject.put("h", stickerConfig.getHeight());
                                jsonObject.put("rotation", stickerConfig.getRotation());
                                jsonObject.put("flip", stickerConfig.isFlipped());

                                Log.i("masking value", " : " + jsonObject.toString());

                                Intent intent = new Intent();
                                // imagePath returns the source image name from the launching
                                // intent, not the sticker's path, which travels inside field3.
                                intent.putExtra("imagePath", stickerName);
                                intent.putExtra("stickerType", stickerType);
                                intent.putExtra("field3", jsonObject.toString());
                                intent.putExtra("SvgPath", "");
                                // -1 is Activity.RESULT_OK.
                                setResult(-1, intent);

                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(MaskingActivity.this, getResources().getString(StringIds.not_valid_area), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(MaskingActivity.this, getResources().getString(StringIds.add_shape), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The image view is detached before the bitmap is recycled so it never draws a recycled
        // bitmap; the finalization and collection calls that follow are only requests to the
        // runtime.
        if (backImage != null) {
            backImage.setImageBitmap(null);
            backImage = null;
        }
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Registers the sticker callbacks; every one is empty except onStickersChanged.
     */
    void setupStickerListener() {
        stickerView.setStickerListener(new StickerView.StickerListener() {
            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDragged(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerTouchUp(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerZoomed(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerRotated(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            // Toggling interactivity forces the view to refresh its sticker state
            @Override
            public void onStickersChanged() {
                stickerView.setInteractive(false);
                stickerView.setInteractive(true);
            }

            @Override
            public void onSelectionModeChanged(boolean canChangeSelectedStickers) {

            }
        });
    }

    /**
     * Deselects by passing null as the selected sticker; called from both background touch
     * listeners.
     */
    public void clearStickerSelection() {
        if (stickerView != null) {
            stickerView.setSelectedSticker(null);
        }
    }

}
