/*
 * Drives a logo editor by building a background bitmap and restoring, adding and saving the
 * sticker and text layers shown in a DisplayCardView. The Builder supplies the context, the
 * listener and the background specs, and the constructor sizes the work area from the screen. To
 * restore a template, call setFontWeight first so that design and layers are filled from
 * WatermarkDatabase, then bringToFront. That starts loadDesign and a BackgroundLoadTask, which
 * builds the bitmap off the UI thread and then places the layers in order of their stored index.
 * saveCustomImage writes the template and then every sticker held by the attached StickerView, and
 * it needs attachStickerView and a built background first.
 */
package app.logo;

import app.model.MediaItem;
import app.resources5.StickerPresenter;
import app.sticker.StickerConfig;
import app.sticker.StickerItem;
import app.sticker.StickerItem2;
import app.sticker.TextConfig;
import app.sticker.TextSticker;
import app.res2.StylePresenter;
import app.resource2.TextEditorPresenter;
import app.watermark.WatermarkDatabase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import logo.ImageUtils;
import app.icons.ApiUrls;

import com.fennotro.buildlibrary.JniUtils;
import com.fennotro.sticker.StickerView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoPresenter implements EditorController {
    /**
     * Template row read by setFontWeight; bringToFront passes it to loadDesign, so it must be set
     * before that call.
     */
    MediaItem design;
    private BackgroundEditor view = null;
    /**
     * Both references are weak, and every use casts the result of get(); the context must also be
     * an Activity, because the constructor and the download callbacks cast it to one.
     */
    private WeakReference contextRef;
    private WeakReference listenerRef;
    /**
     * Width of the work area in pixels, taken from the display; it bounds the final fit of the
     * background bitmap.
     */
    float width;
    /**
     * Counts layers that have been added or skipped; addStickerView and skipLayer compare it with
     * the expected layer count to decide when to call onLayersLoaded.
     */
    int loadedCount = 0;
    /**
     * Display height minus 50 dp converted to pixels; together with width it bounds decoding and
     * scaling.
     */
    float height;
    /**
     * Parsed by parseSize as "ratio-pixels", for example "4:3-0:0" or "0:0-1080:1920".
     */
    String sizeSpec = "";
    /**
     * Colon-separated "resource:x:y:factorX:factorY"; the four numbers are fractions of the
     * decoded bitmap's size that define the crop.
     */
    String insideImageSpec = "";
    String colorSpec = "";
    /**
     * JSON object with the keys Orientation, Color1 and Color2, read in the GRADIENT branch of
     * createBackgroundBitmap.
     */
    String gradientSpec = "";
    /**
     * Same "resource:x:y:factorX:factorY" layout as insideImageSpec, but the resource is parsed as
     * a Uri.
     */
    String userImageSpec = "";
    private Bitmap backgroundBitmap = null;
    /**
     * Drawable resource name used by applyMask; an empty string means no mask.
     */
    String maskName = "";
    boolean displayMask = false;
    /**
     * The constructor overwrites this default with whatever value the builder holds.
     */
    private BackgroundType backgroundType = BackgroundType.INSIDE_IMAGE;
    StickerView stickerView;
    /**
     * Maps a stored stacking index to a TextConfig or StickerConfig; addLayers sorts the keys so
     * lower indexes are added first.
     */
    HashMap layers;
    /**
     * Title of the loaded template; addLayers compares it with "My Design" to decide whether
     * server stickers must be found or fetched.
     */
    String designSource;
    SharedPreferences preferences;
    /**
     * Background visibility flag saved as the template status: setZIndex shows the background at
     * full alpha only for 1, and hides it for any other value.
     */
    int backgroundAlpha = 1;
    /**
     * Corner radii, saved together in the template remark as
     * "all:topLeft:topRight:bottomLeft:bottomRight".
     */
    int allSideRadius=0,topLeftRadius=0,topRightRadius=0,bottomLeftRadius=0,bottomRightRadius=0;
    public enum BackgroundType { INSIDE_IMAGE, COLOR, GRADIENT, USER_IMAGE }

    /**
     * Rejects a null context or listener, copies the specs, and opens the "LOGO_DETAILS"
     * preferences that addLayers later reads for placeholder text.
     */
    private LogoPresenter(Builder builder) {
        if (builder.context == null) throw new RuntimeException("Context cannot be null");
        if (builder.listener == null) throw new RuntimeException("PremiumPresenterListener cannot be null");
        this.sizeSpec = builder.sizeSpec;
        this.backgroundType = builder.backgroundType;
        this.insideImageSpec = builder.insideImageSpec;
        this.colorSpec = builder.colorSpec;
        this.gradientSpec = builder.gradientSpec;
        this.userImageSpec = builder.userImageSpec;
        this.preferences = builder.context.getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE);
        contextRef = new WeakReference(builder.context);
        listenerRef = new WeakReference(builder.listener);
        // The view is created before the size is measured, so it exists when the corner setters
        // and load tasks use it.
        view = new DisplayCardView((Context)contextRef.get(), this);
        // The default display's size gives the work area; for example a 1080x2220 screen at
        // density 3 gives 1080 by 2070 once the 50 dp strip of 150 px is removed.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) contextRef.get()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        height=height-(ImageUtils.dpToPx((Context)contextRef.get(),50.0F));
        init();
    }


    /**
     * Entry point for the fluent setup; both arguments are checked only when build() runs the
     * constructor.
     */
    public static Builder builder(Context context, EditorController.EditorListener listener) { return new Builder(context, listener); }

    /**
     * Collects the constructor arguments; any setter left uncalled leaves its field null, and the
     * constructor copies that null.
     */
    public static class Builder {
        private final Context context;
        private final EditorController.EditorListener listener;
        private BackgroundType backgroundType;
        private String insideImageSpec;
        private String colorSpec;
        private String gradientSpec;
        private String userImageSpec;
        private String sizeSpec;

        private Builder(Context context, EditorController.EditorListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setBackgroundType(BackgroundType backgroundType) { this.backgroundType = backgroundType; return this; }

        public Builder setBackgroundName(String insideImageSpec) { this.insideImageSpec = insideImageSpec; return this; }

        public Builder setColor(String colorSpec) { this.colorSpec = colorSpec; return this; }

        public Builder setGradient(String gradientSpec) { this.gradientSpec = gradientSpec; return this; }

        public Builder setImagePath(String userImageSpec) { this.userImageSpec = userImageSpec; return this; }

        public Builder setRatio(String sizeSpec) { this.sizeSpec = sizeSpec; return this; }

        /**
         * Throws RuntimeException when the context or the listener is null.
         */
        public LogoPresenter build() {
            return new LogoPresenter(this);
        }
    }


    private void init(){

    }
    /**
     * Wraps saveDesign and returns the new row id; any Exception or Error ends in -1 after its
     * stack trace is printed.
     */
    @Override
    public int saveCustomImage(WatermarkDatabase database, String title, String sdCardPath, String label) {
        try {
            int id = saveDesign(database, title, sdCardPath, label);
            return id;
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Loads a stored template back into the spec fields, reversing the field mapping that
     * saveDesign writes.
     */
    private void loadDesign(MediaItem design) {
        String category = design.getThumbnail();
        designSource = design.getTitle();
        insideImageSpec = design.getPreview();
        sizeSpec = design.getLabel();
        gradientSpec = design.getSubtitle();
        backgroundAlpha = design.getStatus();
        colorSpec = design.getCategory();
        userImageSpec = design.getUrl();
        maskName = design.getLocalPath();
        // The remark holds the five radii, for example "12:0:0:4:4"; any other number of parts is
        // ignored, and a non-numeric part throws from parseInt.
        String remark=design.getRemark();
        if(!remark.equals("")) {
            String[] remarks = remark.split(":");
            if(remarks.length == 5) {
                allSideRadius = Integer.parseInt(remarks[0]);
                topLeftRadius = Integer.parseInt(remarks[1]);
                topRightRadius = Integer.parseInt(remarks[2]);
                bottomLeftRadius = Integer.parseInt(remarks[3]);
                bottomRightRadius = Integer.parseInt(remarks[4]);
                // The radii are pushed to the listener and to the view only while the listener is
                // still referenced.
                if (!(listenerRef.get() == null)) {
                    ((EditorController.EditorListener) listenerRef.get()).onCornersChanged(allSideRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
                    setCornerAllSideRadius(allSideRadius);
                    setCornerRadiusTopLeft(topLeftRadius);
                    setCornerRadiusTopRight(topRightRadius);
                    setCornerRadiusBottomLeft(bottomLeftRadius);
                    setCornerRadiusBottomRight(bottomRightRadius);
                }
            }
        }
        // Maps the stored category text back to the enum; any unknown text falls back to COLOR.
        backgroundType = category.equals("INSIDE_IMAGE") ? BackgroundType.INSIDE_IMAGE : category.equals("GRADIENT") ? BackgroundType.GRADIENT : category.equals("USER_IMAGE") ? BackgroundType.USER_IMAGE : BackgroundType.COLOR;
        // Building the bitmap and adding the layers go on asynchronously, so this method returns
        // before the design appears.
        BackgroundLoadTask backgroundLoadTask = new BackgroundLoadTask();
        backgroundLoadTask.execute();
    }
    /**
     * Returns the path of the file in the external Pictures/Backgrounds directory whose name, up
     * to the first match of ".jpg", equals the given name, or "" if none does. A missing directory
     * is created and yields "".
     */
    private String findBackgroundFile(String patternName) {
        File pattenDirectory = new File(((Context)contextRef.get()).getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds");
        if (!pattenDirectory.exists()) {
            pattenDirectory.mkdirs();
        } else {
            File[] patternList = pattenDirectory.listFiles();
            if (patternList.length > 0) {
                for (int i = 0; i < patternList.length; i++) {
                    // split takes a regular expression, so the dot matches any character here.
                    String patternFileName = patternList[i].getName().split(".jpg")[0];
                    if (patternName.equals(patternFileName)) {
                        return patternList[i].getPath();
                    }
                }
            }
        }
        return "";
    }
    /**
     * Same lookup as findBackgroundFile, but in the Stickers directory, matching names up to
     * ".png".
     */
    private String findStickerFile(String stickerName) {
        File stickerDirectory = new File(((Context)contextRef.get()).getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        if (!stickerDirectory.exists()) {
            stickerDirectory.mkdirs();
        } else {
            File[] stickerList = stickerDirectory.listFiles();
            if (stickerList.length > 0) {
                for (int i = 0; i < stickerList.length; i++) {
                    String stickerFileName = stickerList[i].getName().split(".png")[0];
                    if (stickerName.equals(stickerFileName)) {
                        return stickerList[i].getPath();
                    }
                }
            }
        }
        return "";
    }
    /**
     * Copies the image into a new ARGB_8888 bitmap, then draws the named drawable over it,
     * stretched to the same size, with DST_IN. Image pixels survive only where the mask is opaque,
     * and their alpha is multiplied by the mask's alpha.
     */
    private Bitmap applyMask(Context mContext, Bitmap image, String maskName) {
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        mCanvas.drawBitmap(image, 0, 0, new Paint());
        Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // A name with no matching drawable gives id 0 and no decoded mask, so the scaling call
        // below throws and the exception reaches the caller.
        int maskId = mContext.getResources().getIdentifier(maskName, "drawable", mContext.getPackageName());
        Bitmap mask = BitmapFactory.decodeResource(mContext.getResources(), maskId);
        Bitmap mask2 = Bitmap.createScaledBitmap(mask, image.getWidth(), image.getHeight(), true);
        mCanvas.drawBitmap(mask2, new Matrix(), mPaint);
        return bitmap;
    }
    /**
     * Builds the background for the current backgroundType and fits it to the work area. Any
     * Exception or Error is printed and leaves the result null or partly built, so callers must
     * handle a null return.
     */
    private Bitmap createBackgroundBitmap() {
        Bitmap bitmap = null;
        try {
            String[] parameterList = null;
            if (backgroundType == BackgroundType.INSIDE_IMAGE) {
                // Example: with a 1000x800 decoded bitmap, "name:0.1:0.25:0.5:0.5" crops a 500x400
                // region starting at (100,200).
                parameterList = insideImageSpec.split(":");
                String resource = parameterList[0];
                float x = Float.parseFloat(parameterList[1]);
                float y = Float.parseFloat(parameterList[2]);
                float factorX = Float.parseFloat(parameterList[3]);
                float factorY = Float.parseFloat(parameterList[4]);
                // Resources whose name contains "plain1" come from JniUtils.decryptResourceJNI.
                // Their bounds are read first so that the second decode, which uses opts2, can
                // subsample against the shorter screen side.
                if (resource.contains("plain1")) {
                    byte[] buffer = JniUtils.decryptResourceJNI((Context) contextRef.get(), resource);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(buffer, 0, buffer.length, opts);
                    BitmapFactory.Options opts2 = new BitmapFactory.Options();
                    // The shorter of the two work-area sides is the target passed to
                    // calculateInSampleSize.
                    float screenSize = width < height ? width : height;
                    opts2.inSampleSize = ImageUtils.calculateInSampleSize(opts.outWidth, opts.outHeight, (int) (screenSize));
                    opts.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, opts2);
                } else if (!resource.equals("") && resource.contains("Android/data/")) {
                    File encodeFile = new File(resource);
                    FileInputStream iStream = new FileInputStream(encodeFile);
                    byte[] inputData = ImageUtils.readBytes(iStream);
                    iStream.close();
                    byte[] buffer = JniUtils.encodeBytesArrayJNI(inputData);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, opts);
                } else {
                    String filePath = findBackgroundFile(resource);
                    File encodeFile = new File(filePath);
                    FileInputStream iStream = new FileInputStream(encodeFile);
                    byte[] inputData = ImageUtils.readBytes(iStream);
                    iStream.close();
                    byte[] buffer = JniUtils.encodeBytesArrayJNI(inputData);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, opts);
                }
                int newX = (int) (bitmap.getWidth() * x);
                int newY = (int) (bitmap.getHeight() * y);
                // These locals shadow the width and height fields only inside this branch; the
                // final fit below uses the fields.
                int width = (int) (bitmap.getWidth() * factorX);
                int height = (int) (bitmap.getHeight() * factorY);
                bitmap = Bitmap.createBitmap(bitmap, newX, newY, width, height);
            } else if (backgroundType == BackgroundType.COLOR) {
                // Solid colour at the size from sizeSpec; Color.parseColor accepts "#RRGGBB" or
                // "#AARRGGBB" and throws IllegalArgumentException otherwise.
                int[] size = parseSize(sizeSpec);
                bitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor(colorSpec));
            } else if (backgroundType == BackgroundType.GRADIENT) {
                try {
                    JSONObject obj = new JSONObject(gradientSpec);
                    // The Orientation value must be an exact GradientDrawable.Orientation constant
                    // name such as "TOP_BOTTOM", or valueOf throws.
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.valueOf(obj.getString("Orientation"));
                    int[] colors = new int[2];
                    colors[0] = Color.parseColor(obj.getString("Color1"));
                    colors[1] = Color.parseColor(obj.getString("Color2"));
                    GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
                    gradientDrawable.mutate();
                    gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    int[] size = parseSize(this.sizeSpec);
                    bitmap = ImageUtils.drawableToBitmap(gradientDrawable, size[0], size[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (backgroundType == BackgroundType.USER_IMAGE) {
                parameterList = userImageSpec.split(":");
                String resource = parameterList[0];
                float x = Float.parseFloat(parameterList[1]);
                float y = Float.parseFloat(parameterList[2]);
                float factorX = Float.parseFloat(parameterList[3]);
                float factorY = Float.parseFloat(parameterList[4]);
                // The photo is loaded scaled to the longer work-area side, then cropped with the
                // same fractional rule as INSIDE_IMAGE.
                int maxPixels = (int) Math.max(width, height);
                Uri photoUri = Uri.parse(resource);
                bitmap = ImageUtils.loadScaledBitmap(photoUri, (Context)contextRef.get(), maxPixels);
                int newX = (int) (bitmap.getWidth() * x);
                int newY = (int) (bitmap.getHeight() * y);
                int width2 = (int) (bitmap.getWidth() * factorX);
                int height2 = (int) (bitmap.getHeight() * factorY);
                bitmap = Bitmap.createBitmap(bitmap, newX, newY, width2, height2);
            }
            // Every branch ends with a fit into the work area.
            int maxWidth = (int) width;
            int maxHeight = (int) height;
            bitmap = ImageUtils.scaleBitmapToFit(bitmap, maxWidth, maxHeight);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Adds one restored layer to the view. The caller passes the total number of layers it expects
     * as size, and the count reaches it through this method or skipLayer. Passing 0 never triggers
     * the callback, because the counter is at least 1 once it has been incremented.
     */
    private void addStickerView(StickerConfig stickerData, TextConfig textData, int size) {
        PointF point = new PointF();
        // A text layer is placed at its stored position and size, after updateLayout has measured
        // it.
        if (textData != null) {
            point.x = textData.getPosX();
            point.y = textData.getPosY();
            TextSticker textView = new TextSticker((Context) contextRef.get(), textData);
            textView.updateLayout();
            view.addBackgroundItem(textView, point, textData.getWidth(), textData.getHeight(), textData.getRotation());
        } else {
            // An image layer keeps its x and y in the rotation and scale fields, and its width and
            // height in color and opacity, which is how applyFilter writes them.
            point.x = stickerData.getRotation();
            point.y = stickerData.getScale();
            StickerItem stickerItem = new StickerItem((Context) contextRef.get(), stickerData);
            view.insertBackgroundSticker(stickerItem, point, stickerData.getColor(), stickerData.getOpacity(), stickerData.getShadowDy());
        }
        // Counted on both paths, so text and image layers each add one toward the total.
        loadedCount++;
        // The listener is told once the last expected layer has been added.
        if (size == loadedCount) {
            ((EditorController.EditorListener) listenerRef.get()).onLayersLoaded();
        }
    }
    /**
     * Inserts a template row that describes the current background, then its stickers under the
     * new id. The database is closed in finally even on success, so the instance passed in cannot
     * be reused after this call. A null backgroundBitmap throws and is caught, which leaves -1.
     */
    private int saveDesign(WatermarkDatabase database, String title, String sdCardPath, String label) {
        int id = -1;
        // Example: radii 12, 0, 0, 4 and 4 give "12:0:0:4:4", which loadDesign splits back into
        // five parts.
        String remark = String.valueOf(allSideRadius)+ ":" + String.valueOf(topLeftRadius)+":"+String.valueOf(topRightRadius)+":"+
                String.valueOf(bottomLeftRadius)+":"+String.valueOf(bottomRightRadius);
        try {
            MediaItem design = new MediaItem();
            design.setFilePath(sdCardPath);
            design.setTitle(title);
            // The background bitmap's pixel size is stored in the duration and quality fields.
            design.setDuration(backgroundBitmap.getWidth());
            design.setQuality(backgroundBitmap.getHeight());
            // The thumbnail text is the category that loadDesign maps back to a BackgroundType;
            // both image types store insideImageSpec as the preview.
            if (backgroundType == BackgroundType.INSIDE_IMAGE) {
                design.setThumbnail("INSIDE_IMAGE");
                design.setPreview(insideImageSpec);
            } else if (backgroundType == BackgroundType.USER_IMAGE) {
                design.setThumbnail("USER_IMAGE");
                design.setPreview(insideImageSpec);
            } else {
                if (backgroundType == BackgroundType.COLOR) {
                    design.setThumbnail("COLOR");
                } else if (backgroundType == BackgroundType.GRADIENT) {
                    design.setThumbnail("GRADIENT");
                } else {
                    design.setThumbnail("COLOR");
                }
                design.setPreview("");
            }
            design.setCategory(colorSpec);
            design.setSubtitle(gradientSpec);
            design.setUrl(userImageSpec);
            design.setStatus(backgroundAlpha);
            design.setAuthor("");
            design.setCount(0);
            design.setLocalPath(this.maskName);
            design.setRemark(remark);
            design.setLabel(label);
            design.setIconName("");
            design.setFontName("");
            design.setFolder("");
            design.setOwner("");
            // The stickers are written after the insert because they need the generated id to
            // point back to the template.
            long designId = database.insertTemplate(design);
            saveStickers(designId, database);
            id = (int) designId;
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return id;
    }
    /**
     * Saves each layer in StickerView order; the loop index becomes the stored stacking index,
     * which setFontWeight uses as the layer key. Text layers store the template id in layerIndex
     * and the index in opacity. Everything else, including a null entry, goes to saveSticker.
     */
    private void saveStickers(long designId, WatermarkDatabase database) {
        int stickerCount = stickerView.getStickerCount();
        for (int i = 0; i < stickerCount; i++) {
            StickerItem2 stickerItem = stickerView.getSticker(i);
            if (stickerItem != null && stickerItem instanceof TextSticker) {
                TextConfig textSticker = ((TextSticker) stickerItem).toConfig();
                textSticker.setLayerIndex((int) designId);
                textSticker.setOpacity(i);
                database.insertStickerText(textSticker);
            } else {
                saveSticker(designId, i, database);
            }
        }
    }
    /**
     * Casts the sticker at the index to StickerItem and stores the template id in height and the
     * index in zOrder.
     */
    public void saveSticker(long designId, int index, WatermarkDatabase database) {
        StickerItem stickerItem = (StickerItem) stickerView.getSticker(index);
        StickerConfig stickerConfig = stickerItem.toData();
        stickerConfig.setHeight((int) designId);
        stickerConfig.setZOrder(index);
        database.insertStickerImage(stickerConfig);
    }
    /**
     * Example: "4:3-0:0" gives 400x300 (the ratio parts times 100), and "0:0-1080:1920" gives
     * 1080x1920 exactly. Exact pixels are used only when the first part is "0:0", and then a
     * second part must be present.
     */
    private int[] parseSize(String data) {
        String[] parameterList = data.split("-");
        int width = 0, height = 0;
        if (!parameterList[0].equals("0:0")) {
            String[] desiredSize = parameterList[0].split(":");
            int x = Integer.parseInt(desiredSize[0]);
            int y = Integer.parseInt(desiredSize[1]);
            width = (x * 100);
            height = (y * 100);
        } else {
            String[] desiredSize = parameterList[1].split(":");
            width = Integer.parseInt(desiredSize[0]);
            height = Integer.parseInt(desiredSize[1]);
        }
        return new int[]{width, height};
    }
    /**
     * Applies the mask off the UI thread, then shows it on the UI thread only when a masked bitmap
     * was produced.
     */
    private class MaskLoadTask extends AsyncTask<Integer, Void, Void> {
        Bitmap maskedBitmap = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Integer... ids) {
            maskedBitmap = applyMask((Context) contextRef.get(), backgroundBitmap, maskName);
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (maskedBitmap != null) {
                view.setBgMaskImageBitmap(maskedBitmap);
                view.setDisplayMaskableImage(displayMask);
            }
        }
    }
    /**
     * Builds the background bitmap in the background. Then, on the UI thread, it shows that
     * bitmap, restores visibility and adds the layers; sizing the view comes first so the layers
     * are placed within the new bounds.
     */
    private class BackgroundLoadTask extends AsyncTask<Integer, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Void doInBackground(Integer... ids) {
            exportImage();
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            centerSticker();
            setZIndex(backgroundAlpha);
            addLayers();
        }
    }
    /**
     * Adds the stored layers from the lowest key up. Server stickers that are missing locally are
     * downloaded and added later by their callback, and every layer passes the full layer count as
     * the expected total.
     */
    public void addLayers(){
        List<Integer> list = new ArrayList<Integer>(layers.keySet());
        Collections.sort(list);
        int size = list.size();
        int key = 0;
        for (int j = 0; j < size; j++) {
            key = list.get(j);
            Object object = layers.get(key);
            if (object instanceof StickerConfig) {
                StickerConfig config = (StickerConfig) object;
                // Layers marked "Server" in a template other than "My Design" must have a local
                // file; one that is found replaces the stored name with its full path.
                if (config.getMaskName().equals("Server") && !designSource.equals("My Design")) {
                    String filePath = findStickerFile(config.getBackgroundPath());
                    if (filePath.equals("")) {
                        String stickerUrl = ApiUrls.baseUrl + "Stickers_Logo_Encript/" + config.getBackgroundPath() + ".png";
                        downloadSticker(stickerUrl, config.getBackgroundPath(), config, layers.size());
                        // The sticker is added once its download has finished.
                        continue;
                    } else {
                        config.setBackgroundPath(filePath);
                    }
                }
                addStickerView(config, null, layers.size());
            } else {
                TextConfig config = (TextConfig) object;
                // Placeholder texts are swapped for the saved company name and tagline only when
                // an industry name has been saved; the comparison ignores case because the text is
                // lowercased first.
                if(preferences.getString("IndustryName","")!= null && !preferences.getString("IndustryName","").equals("")) {
                    String text = config.getText();
                    text = text.toLowerCase();
                    String companyName = preferences.getString("CompanyName", "");
                    if (text.equals("company name") || text.equals("company name ")) {
                        config.setText(companyName);
                    }
                    String tagLine = preferences.getString("Tagline", "");
                    if (text.equals("tagline") || text.equals("tagline ") || text.equals("t a g l i n e") || text.equals("t a g l i n e ")
                            || text.equals("t a g l i n e") || text.equals("t a g l i n e ") || text.equals("t  a  g  l  i  n  e")
                            || text.equals("t  a  g  l  i  n  e ")) {
                        config.setText(tagLine);
                    }
                }
                addStickerView(null, config, layers.size());
            }
        }
        // Runs right after the loop, so it can come before pending downloads have finished.
        releaseStickers();
        // With no layers, addStickerView is never called, so the listener is told here instead.
        if(layers.size() == 0){
            ((EditorController.EditorListener) listenerRef.get()).onLayersLoaded();
        }
    }
    /**
     * Fetches a sticker asynchronously and adds it on the UI thread. Each outcome that does not
     * add it (a non-200 status, an empty saved path, an exception or a network failure) calls
     * skipLayer, so the expected count can still be reached.
     */
    private void downloadSticker(String url, String path, StickerConfig stickerData, int layerCount) {
        OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(10L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                boolean added = false;
                try {
                    if (response.code() == 200) {
                        // The bytes are read through a second connection opened with
                        // URL.openStream, not from the response body.
                        byte[] decodeValue = ImageUtils.readBytes(new URL(url).openStream());
                        String filePath = path + ".png";
                        String newPath = ImageUtils.saveImage((Context) contextRef.get(), decodeValue, filePath);
                        if (!newPath.equals("")) {
                            // The layer now points at the saved file path, and the add runs on the
                            // UI thread because OkHttp callbacks run on a background thread.
                            stickerData.setBackgroundPath(newPath);
                            ((Activity) contextRef.get()).runOnUiThread(() -> addStickerView(stickerData, null, layerCount));
                            added = true;
                        }
                    }
                } catch (Exception | Error e) {
                    e.printStackTrace();
                } finally {
                    // The response body is closed in finally, whichever path was taken.
                    response.body().close();
                    if (!added) {
                        ((Activity) contextRef.get()).runOnUiThread(() -> skipLayer(layerCount));
                    }
                }
            }
            @Override
            public void onFailure(Call call, IOException e) {
                // The skip is also posted to the UI thread, so changes to loadedCount keep to one
                // thread.
                call.cancel();
                ((Activity) contextRef.get()).runOnUiThread(() -> skipLayer(layerCount));
            }
        });
    }
    /**
     * Counts a layer that could not be added, so the completion check in addStickerView still
     * fires once the total is reached.
     */
    private void skipLayer(int size) {
        loadedCount++;
        if (size == loadedCount) {
            ((EditorController.EditorListener) listenerRef.get()).onLayersLoaded();
        }
    }
    /**
     * Calls the same view method as clearSelection.
     */
    public void releaseStickers() {
        view.centerBackground();
    }
    @Override
    public void addSticker(StickerItem2 sticker) {
        ((EditorController.EditorListener) listenerRef.get()).onStickerSelected(sticker);
    }
    /**
     * Stores a new INSIDE_IMAGE spec only; it takes effect the next time exportImage rebuilds the
     * bitmap.
     */
    @Override
    public void setFontFile(String insideImageSpec) {
        this.insideImageSpec = insideImageSpec;
    }
    @Override
    public void fitToBounds() {
        ((EditorController.EditorListener) listenerRef.get()).onReset();
    }
    /**
     * Stores the size spec without rebuilding; COLOR and GRADIENT backgrounds read it in the next
     * createBackgroundBitmap.
     */
    @Override
    public void setRatio(String sizeSpec) {
        this.sizeSpec = sizeSpec;
    }
    @Override
    public void clearStickers() {
        ((EditorController.EditorListener) listenerRef.get()).onCanvasTapped();
    }
    @Override
    public void flipVertical() {
        view.getStickerView();
    }
    @Override
    public void setLocked(boolean locked) {
        ((EditorController.EditorListener) listenerRef.get()).onLockChanged(locked);
    }
    /**
     * Adds a copy of the given layer and then calls setBgCrop with the copy's centre, found as
     * position plus half the size: posX 100 and width 200 give x 200. Hidden image stickers are
     * not copied, and a size of 0 keeps onLayersLoaded from firing.
     */
    @Override
    public void duplicateSticker(StickerItem2 sticker) {
        if (sticker != null) {
            if (sticker instanceof StickerItem) {
                StickerConfig stickerConfig = ((StickerItem) sticker).toData();
                if (!stickerConfig.isVisible()) {
                    return;
                }
                addStickerView(stickerConfig, null, 0);
                view.setBgCrop(stickerConfig.getRotation() + (stickerConfig.getColor() / 2), stickerConfig.getScale() + (stickerConfig.getOpacity() / 2),
                        stickerConfig.getColor(), stickerConfig.getOpacity(), true);
            } else if (sticker instanceof TextSticker) {
                TextConfig stickerConfig = ((TextSticker) sticker).toConfig();
                addStickerView(null, stickerConfig, 0);
                view.setBgCrop(stickerConfig.getPosX() + (stickerConfig.getWidth() / 2), stickerConfig.getPosY() + (stickerConfig.getHeight() / 2),
                        stickerConfig.getWidth(), stickerConfig.getHeight(), true);
            }
        }
    }
    @Override
    public void setFontName(String fontName) {
        view.setBgFontName(fontName);
    }
    /**
     * Stores the mask settings; a non-empty name with display turned on builds the masked bitmap
     * in a MaskLoadTask, and any other case only switches the masked image on or off.
     */
    @Override
    public void applyTexture(String maskName, boolean displayMask) {
        this.maskName = maskName;
        this.displayMask = displayMask;
        if (!maskName.equals("") && displayMask) {
            new MaskLoadTask().execute();
        } else {
            view.setDisplayMaskableImage(displayMask);
        }
    }
    @Override
    public void setColorHex(String textColor) {
        view.setBgNameValue(textColor);
    }
    /**
     * Adds a centred text sticker at the dimension-resource size, each side capped at the
     * background's size. Example: a 1000x800 background and a 600x300 sticker give position
     * (200,250). backgroundBitmap must already exist.
     */
    @Override
    public void addText(String text, String frameName) {
        int stickerWidth = (int) ((Context)contextRef.get()).getResources().getDimension(ColorIds.text_sticker_width);
        int stickerHeight = (int) ((Context)contextRef.get()).getResources().getDimension(ColorIds.text_sticker_height);
        if (stickerWidth > backgroundBitmap.getWidth() && stickerHeight > backgroundBitmap.getHeight()) {
            stickerWidth = backgroundBitmap.getWidth();
            stickerHeight = backgroundBitmap.getHeight();
        } else if (stickerWidth > backgroundBitmap.getWidth()) {
            stickerWidth = backgroundBitmap.getWidth();
        } else if (stickerHeight > backgroundBitmap.getHeight()) {
            stickerHeight = backgroundBitmap.getHeight();
        }
        float positionX = (backgroundBitmap.getWidth() / 2) - (stickerWidth / 2);
        float positionY = (backgroundBitmap.getHeight() / 2) - (stickerHeight / 2);
        // Newlines become spaces, so the new sticker starts as one line.
        text = text.replaceAll("\n", " ");
        TextConfig config = new TextConfig();
        config.setStickerType("Text");
        config.setText(text);
        config.setPosX(positionX);
        config.setPosY(positionY);
        config.setWidth(stickerWidth);
        config.setHeight(stickerHeight);
        config.setFontPath(frameName);
        config.setTextColor("#000000");
        config.setTextureName("");
        config.setTextAlpha(255);
        config.setShadowColor("#000000");
        config.setShadowRadius(0);
        config.setBgColor("");
        config.setBgAlpha(0);
        config.setAlignmentCode("C");
        config.setFontStyle("0");
        config.setEditable(false);
        config.setArcAngle(0.0F);
        config.setCapsMode("NORMAL");
        config.setRotation(0.0F);
        config.setRotationX(0.0F);
        config.setRotationY(0.0F);
        config.setSweepAngle(0.0F);
        config.setLockState("UnLock");
        config.setStrokeWidthText("");
        config.setCurveMode("Multiple");
        PointF position = new PointF();
        position.x = positionX;
        position.y = positionY;
        TextSticker textView = new TextSticker((Context)contextRef.get(), config);
        view.addBackgroundItem(textView, position, stickerWidth, stickerHeight, 0.0F);
    }
    @Override
    public void setShadowAlpha(double opacity) {
        view.setBgRotation(opacity);
    }
    @Override
    public void setBackgroundType(BackgroundType type) {
        this.backgroundType = type;
    }
    @Override
    public void setFontStyleOption(TextEditorPresenter.Position position) {
        view.moveTextSticker(position);
    }
    /**
     * Stores the gradient JSON only; it is used the next time the background is built.
     */
    @Override
    public void setFilterName(String gradientSpec) {
        this.gradientSpec = gradientSpec;
    }
    @Override
    public void setTextAlignOption(TextEditorPresenter.FontStyle fontStyle) {
        view.setBgFontStyle(fontStyle);
    }
    /**
     * Returns the stored colour spec.
     */
    @Override
    public String getTextureName() {
        return colorSpec;
    }
    @Override
    public void setSkew(double radius) {
        view.setBgBlur(radius);
    }
    @Override
    public void setOpacityValue(double opacity) {
        view.setBgScale(opacity);
    }
    @Override
    public void setTextureName(String textureName) {
        view.setBgTexture(textureName);
    }
    @Override
    public void setShadowColorHex(String shadowColor) {
        view.setBgHex(shadowColor);
    }
    @Override
    public void setEffectType(TextEditorPresenter.Alignment alignment) {
        view.setTextLayoutAlignment(alignment);
    }
    @Override
    public void enableTouch() {
        view.enableBgTouch();
    }
    @Override
    public void setStickerChangeListener(StylePresenter.Anchor anchor) {
        view.setBgChangeListener(anchor);
    }
    @Override
    public void setStickerName(String bgColor) {
        view.setBgColor(bgColor);
    }
    @Override
    public void setBorderColor(String gravity) {
        view.setBgFrame(gravity);
    }
    @Override
    public void setDrawableColor(String stickerColor) {
        view.setBgDrawingColor(stickerColor);
    }
    @Override
    public void setShowGrid(boolean showGrid) {
        ((EditorController.EditorListener) listenerRef.get()).onGridToggled(showGrid);
    }
    @Override
    public void setTouchListener(StickerPresenter.Side side) {
        view.setBgTouchListener(side);
    }
    @Override
    public void setBlurAmount(double opacity) {
        view.setBgSkew(opacity);
    }
    @Override
    public void setStrokeColorHex(String capsMode) {
        view.setBgShadowHex(capsMode);
    }
    @Override
    public void setLineHeight(double opacity) {
        view.setBgRotationDegrees(opacity);
    }
    @Override
    public void setCornerScale(float strokeWidth) {
        view.setBgCornerScale(strokeWidth);
    }
    @Override
    public void setOutlineColor(String strokeColor) {
        view.setBgColorHex(strokeColor);
    }
    @Override
    public View getContentView() {
        return (View) view;
    }
    @Override
    public void setMaskName(String text) {
        view.setBgPath(text);
    }
    @Override
    public void checkContext() {
        contextRef.get();
    }
    @Override
    public void setBorderStyle(String fontStyle) {
        view.setBgMaskColor(fontStyle);
    }
    @Override
    public void deselectSticker() {
        ((EditorController.EditorListener) listenerRef.get()).onStickerClosed();
    }
    @Override
    public void attachStickerView(StickerView stickerView) {
        this.stickerView = stickerView;
        ((EditorController.EditorListener) listenerRef.get()).onStickerViewAttached(stickerView);
    }
    @Override
    public void disableTouch() {
        view.disableBgTouch();
    }
    @Override
    public void showOverlay() {
        view.showBackground();
    }
    @Override
    public void resetTransform() {
        view.resetBackground();
    }
    @Override
    public void setStickerPath(String texture) {
        view.setTextTexture(texture);
    }
    @Override
    public void refreshView() {
        view.refreshBackground();
    }
    @Override
    public void saveState() {
        view.saveBackground();
    }
    @Override
    public View getBgView() {
        return view.getBgView();
    }
    @Override
    public StickerItem2 getCurrentSticker() {
        return view.getCurrentSticker();
    }
    @Override
    public void setCornerBlur(int hue) {
        view.setBgCornerBlur(hue);
    }
    @Override
    public void undo() {
        view.undoBackground();
    }
    @Override
    public void redo() {
        view.redoBackground();
    }
    @Override
    public void flipHorizontal() {
        ((EditorController.EditorListener) listenerRef.get()).onBackPressed2();
    }
    @Override
    public void setTextDecoration(TextEditorPresenter.TextCase textCase) {
        view.setBgAlignment(textCase);
    }
    @Override
    public void setTextSize(int distance) {
        view.setBgTextSize(distance);
    }
    /**
     * Returns the stored user-image spec.
     */
    @Override
    public String getStickerText() {
        return userImageSpec;
    }
    /**
     * Reads a template and its text and image layers, then closes the database. Texts are keyed by
     * opacity and images by zOrder, which mirrors what saveStickers writes. When a key appears
     * twice, the image layer replaces the text, because images are put second.
     */
    @Override
    public void setFontWeight(int templateId) {
        WatermarkDatabase database = WatermarkDatabase.getInstance((Context)contextRef.get());
        design = database.getTemplate(templateId);
        ArrayList<TextConfig> texts = database.getStickerTexts(templateId);
        ArrayList<StickerConfig> stickers = database.getStickerImages(templateId, "STICKER");
        database.close();
        layers = new HashMap();
        for (TextConfig sticker : texts) {
            layers.put(sticker.getOpacity(), sticker);
        }
        for (StickerConfig sticker : stickers) {
            layers.put(sticker.getZOrder(), sticker);
        }
    }
    /**
     * Returns the stored size spec.
     */
    @Override
    public String getFontName() {
        return sizeSpec;
    }
    /**
     * Gives the view the background's size and bitmap. The mask is applied here on the calling
     * thread, which is the UI thread when called from BackgroundLoadTask; a null bitmap leaves the
     * view unchanged.
     */
    @Override
    public void centerSticker() {
        if (backgroundBitmap != null) {
            view.setBgSize(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            view.setBgImageBitmap(backgroundBitmap);
            Bitmap maskedBitmap = null;
            if (!maskName.equals("")) {
                maskedBitmap = applyMask((Context) contextRef.get(), backgroundBitmap, maskName);
            }
            if (maskedBitmap != null && !maskName.equals("")) {
                view.setBgMaskImageBitmap(maskedBitmap);
                view.setDisplayMaskableImage(true);
            } else {
                view.setDisplayMaskableImage(false);
            }
        }
    }
    @Override
    public void duplicateSticker() {
        view.fitBackground();
    }
    /**
     * Rebuilds backgroundBitmap from the current specs; BackgroundLoadTask calls this from its
     * background thread.
     */
    @Override
    public void exportImage() {
        backgroundBitmap = createBackgroundBitmap();
    }
    @Override
    public void setTextSpacing(float spacing) {
        view.setStickerTilt(spacing);
    }
    @Override
    public void setShadowDistance(double angle) {
        view.setBgOpacityAmount(angle);
    }
    /**
     * Stores the colour spec only; COLOR backgrounds read it the next time they are built.
     */
    @Override
    public void setShadowStyle(String colorSpec) {
        this.colorSpec = colorSpec;
    }
    /**
     * Each corner setter stores its radius, which saveDesign writes to the remark, and forwards it
     * to the view when one exists.
     */
    @Override
    public void setCornerAllSideRadius(int allsideradius){
        allSideRadius = allsideradius;
        if (view != null) {
            view.setCornerAllSideRadius(allsideradius);
        }
    }
    @Override
    public void setCornerRadiusBottomLeft(int bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
        if (view != null) {
            view.setCornerRadiusBottomLeft(bottomLeftRadius);
        }
    }
    @Override
    public void setCornerRadiusBottomRight(int bottomRightRadius){
        this.bottomRightRadius = bottomRightRadius;
        if (view != null) {
            view.setCornerRadiusBottomRight(bottomRightRadius);
        }
    }
    @Override
    public void setCornerRadiusTopLeft(int topleftradius){
        topLeftRadius = topleftradius;
        if (view != null) {
            view.setCornerRadiusTopLeft(topLeftRadius);
        }
    }
    @Override
    public void setCornerRadiusTopRight(int topRightRadius){
        this.topRightRadius = topRightRadius;
        if (view != null) {
            view.setCornerRadiusTopRight(topRightRadius);
        }
    }
    @Override
    public void setCurveRotation(float rotation) {
        view.setCurveRotation(rotation);
    }
    @Override
    public void setDrawingMode(String mode) {
        view.setDrawingMode(mode);
    }
    @Override
    public void setHorizontalRotation(float rotation) {
        view.setHorizontalRotation(rotation);
    }
    @Override
    public void setTextShadow(int shadow) {
        view.setTextShadow(shadow);
    }
    @Override
    public void setTextStrokeOuterValue(float value) {
        view.setTextStrokeOuterValue(value);
    }
    @Override
    public void setVerticalRotation(float rotation) {
        view.setVerticalRotation(rotation);
    }
    @Override
    public void setBgName(String lockState) {
        view.setBgTitle(lockState);
    }
    /**
     * Returns the stored gradient spec.
     */
    @Override
    public String getDrawingColor() {
        return gradientSpec;
    }
    @Override
    public void setScaleFactor(double spacing) {
        view.setBgOpacityValue(spacing);
    }
    /**
     * Adds a centred square image sticker. Its side comes from a dimension resource and is capped
     * at the background's smaller side when it exceeds both sides, or at whichever side it
     * exceeds. Example: an 800x600 background with a 1000 px resource gives side 600 and position
     * (100,0).
     */
    @Override
    public void applyFilter(String filePath, String maskName, String stickerName, String stickerType, String frameName) {
        int stickerWidth = (int) ((Context)contextRef.get()).getResources().getDimension(ColorIds.drawable_sticker_width);
        if (stickerWidth > backgroundBitmap.getWidth() && stickerWidth > backgroundBitmap.getHeight()) {
            if (backgroundBitmap.getWidth() < backgroundBitmap.getHeight()) {
                stickerWidth = backgroundBitmap.getWidth();
            } else {
                stickerWidth = backgroundBitmap.getHeight();
            }
        } else if (stickerWidth > backgroundBitmap.getWidth()) {
            stickerWidth = backgroundBitmap.getWidth();
        } else if (stickerWidth > backgroundBitmap.getHeight()) {
            stickerWidth = backgroundBitmap.getHeight();
        }
        float positionX = (backgroundBitmap.getWidth() / 2) - (stickerWidth / 2);
        float positionY = (backgroundBitmap.getHeight() / 2) - (stickerWidth / 2);
        StickerConfig stickerConfig = new StickerConfig();
        stickerConfig.setImagePath(stickerName);
        // The "SHAPE" type gets fixed defaults before the common fields are set.
        if (stickerName.equals("SHAPE")) {
            stickerConfig.setFontPath("#fc8d12");
            stickerConfig.setFontStyle("line");
            stickerConfig.setFontSize(255);
            stickerConfig.setFontFamily("");
            stickerConfig.setTextAlign("#000000");
            stickerConfig.setTextGravity(255);
        }
        stickerConfig.setBackgroundPath(filePath);
        // Position and side are stored in rotation, scale, color and opacity, the same fields that
        // addStickerView reads when the sticker is restored.
        stickerConfig.setRotation(positionX);
        stickerConfig.setScale(positionY);
        stickerConfig.setColor(stickerWidth);
        stickerConfig.setOpacity(stickerWidth);
        stickerConfig.setLabel("");
        stickerConfig.setStrokeWidth(0);
        stickerConfig.setStrokeColor(255);
        stickerConfig.setShadowRadius(1.0F);
        stickerConfig.setShadowDy(0.0F);
        stickerConfig.setMaskName(maskName);
        stickerConfig.setFrameName(frameName);
        stickerConfig.setStickerType(stickerType);
        PointF position = new PointF();
        position.x = stickerConfig.getRotation();
        position.y = stickerConfig.getScale();
        StickerItem sticker = new StickerItem((Context) contextRef.get(), stickerConfig);
        view.addBackgroundSticker(sticker, position, stickerConfig.getColor(), stickerConfig.getOpacity(), stickerConfig.getShadowDy());
    }
    @Override
    public void setTextOpacity(float offset) {
        view.setBgBorderWidth(offset);
    }
    @Override
    public void clearSelection() {
        view.centerBackground();
    }
    @Override
    public void selectSticker(StickerItem2 sticker) {
        ((EditorController.EditorListener) listenerRef.get()).onStickerTouched(sticker);
    }
    /**
     * Stores the user-image spec only; USER_IMAGE backgrounds read it the next time they are
     * built.
     */
    @Override
    public void setBgImagePath(String userImageSpec) {
        this.userImageSpec = userImageSpec;
    }
    @Override
    public void updateSticker(StickerItem2 sticker) {
        ((EditorController.EditorListener) listenerRef.get()).onStickerDeselected(sticker);
    }
    /**
     * Returns the stored INSIDE_IMAGE spec.
     */
    @Override
    public String getBgImagePath() {
        return insideImageSpec;
    }
    @Override
    public void hideOverlay() {
        ((EditorController.EditorListener) listenerRef.get()).onSelectionCleared();
    }
    /**
     * Hides the current background and replays the template read by setFontWeight, which must have
     * run first so that design and layers are set.
     */
    @Override
    public void bringToFront() {
        view.hideBackground();
        loadDesign(design);
    }
    @Override
    public void setFlip(boolean flipX, boolean flipY) {
        ((EditorController.EditorListener) listenerRef.get()).onFlipChanged(flipX, flipY);
    }
    /**
     * Example: 1 shows the background at alpha 1.0, and 0 or any other value sets 0.0; the value
     * is kept so saveDesign stores it as the status.
     */
    @Override
    public void setZIndex(int index) {
        backgroundAlpha = index;
        view.setBackgroundAlpha(index == 1 ? 1.0f : 0.0f);
    }
}
