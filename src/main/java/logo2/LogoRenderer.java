/*
 * Builds a logo bitmap for a stored template. generateLogo reads the template and its text,
 * sticker, logo and shape records from WatermarkDatabase, builds a background bitmap according to
 * the template's type, optionally masks it, then draws the elements in ascending key order. Each
 * element goes through drawElement, which wraps the record in a TextSticker or StickerItem, and
 * then through drawWithTransform, which places it with the sticker's matrix. Between stages the
 * renderer checks the AsyncTask given to the constructor and the shared
 * TemplateAdapter.stopRequested flag, and returns null once either signals a stop.
 */
package logo2;

import app.sticker.StickerConfig;
import app.sticker.StickerItem;
import app.sticker.StickerItem2;
import app.sticker.TextConfig;
import app.sticker.TextSticker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import logo.ImageUtils;

import com.fennotro.DisplayLogoView.Utils.BackgroundImageView;
import com.fennotro.buildlibrary.JniUtils;

import adapters.TemplateAdapter;
import app.icons.ApiUrls;
import app.model.MediaItem;
import app.watermark.WatermarkDatabase;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoRenderer {
    /**
     * Set by generateLogo to wrap the result bitmap; every element is drawn through it.
     */
    Canvas canvas;
    private Context context;
    private Point screenSize;
    /**
     * Polled throughout generateLogo, and cancelled by it when TemplateAdapter.stopRequested is
     * set.
     */
    AsyncTask task;
    /**
     * The "LOGO_DETAILS" preferences supply IndustryName, CompanyName and Tagline for placeholder
     * text replacement.
     */
    SharedPreferences prefs;

    public LogoRenderer(Context context, Point screenSize, AsyncTask task) {
        this.context = context;
        this.screenSize = screenSize;
        this.task = task;
        prefs = context.getSharedPreferences("LOGO_DETAILS",Context.MODE_PRIVATE);
    }

    /**
     * A non-null textConfig always wins and produces a laid-out TextSticker; otherwise
     * stickerConfig must be non-null and becomes a StickerItem. If the mask name is "Server", the
     * bitmap is fetched as a PNG named after the background path from the preview folder under
     * ApiUrls.baseUrl. The tag argument is not read here.
     */
    private void drawElement(Canvas canvas, StickerConfig stickerConfig, TextConfig textConfig, float posX, float posY, float width, float height, float rotation, String tag) {
        StickerItem2 imageSticker;
        PointF pointF = new PointF();
        pointF.x = posX;
        pointF.y = posY;

        if (textConfig != null) {
            imageSticker = new TextSticker(context, textConfig);
            ((TextSticker) imageSticker).updateLayout();
        } else {
            // For images (Stickers, Logos, Shapes)
            imageSticker = new StickerItem(context, stickerConfig);

            // Server-side stickers are downloaded from the preview host
            if (stickerConfig.getMaskName().equals("Server")) {
                InputStream inputStream = null;
                try {
                    String urlWithPath = ApiUrls.baseUrl + "Stickers_Logo_Preview/" + stickerConfig.getBackgroundPath() + ".png";
                    URL url = new URL(urlWithPath);
                    URLConnection connection = url.openConnection();
                    inputStream = connection.getInputStream();
                    ((StickerItem) imageSticker).setBitmap(BitmapFactory.decodeStream(inputStream));
                } catch (Exception e) {
                    // A failed download or decode is only logged, and the element is still drawn
                    // below.
                    e.printStackTrace();
                }
            }
        }
        // Width and height are truncated to int. Scale is fixed at 1, so only rotation and
        // translation take effect.
        drawWithTransform(canvas, imageSticker, pointF, (int) width, (int) height, 1f, rotation);
    }

    /**
     * Renders the view into a bitmap at its laid-out size, stretches that to the target size, and
     * draws it with DST_IN. The result keeps the target's pixels only where the view rendering is
     * opaque, weighted by its alpha. A view with zero width or height makes Bitmap.createBitmap
     * throw.
     */
    private Bitmap maskViewToBitmap(View view, Bitmap bitmap) {
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(screenshot);
        view.draw(canvas1);

        Bitmap viewBitmap = Bitmap.createScaledBitmap(screenshot, bitmap.getWidth(), bitmap.getHeight(), true);

        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(result);
        tempCanvas.drawBitmap(bitmap, 0f, 0f, new Paint());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN multiplies the already drawn destination by the source's alpha, so the view acts
        // as an alpha mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        tempCanvas.drawBitmap(viewBitmap, new Matrix(), paint);

        return result;
    }

    /**
     * Works like maskViewToBitmap, except the mask is a drawable looked up by name in this
     * package's resources and stretched to the bitmap's size.
     */
    private Bitmap maskWithResource(Context context, Bitmap bitmap, String mask) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(result);
        tempCanvas.drawBitmap(bitmap, 0f, 0f, new Paint());

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        int id = context.getResources().getIdentifier(mask, "drawable", context.getPackageName());
        Bitmap mask2 = BitmapFactory.decodeResource(context.getResources(), id);
        Bitmap mask3 = Bitmap.createScaledBitmap(mask2, bitmap.getWidth(), bitmap.getHeight(), true);

        tempCanvas.drawBitmap(mask3, new Matrix(), p);

        return result;
    }

    // Template size: "W:H" in hundreds before '-', or the exact size after '-' when the first part is "0:0"
    private int[] parseCoordinates(String input) {
        // Examples: "3:2-x" gives {300, 200}, and "0:0-1080:720" gives {1080, 720}. Non-numeric
        // parts throw NumberFormatException, and "0:0" with no '-' part throws an index exception.
        String[] coordinates = null;
        int posx, posy;
        coordinates = input.split("-");
        if (!coordinates[0].equals("0:0")) {
            String[] straping = coordinates[0].split(":");
            posx = Integer.parseInt(straping[0]);
            posy = Integer.parseInt(straping[1]);
            posx = 100 * posx;
            posy = 100 * posy;
        }else{
            String[] straping = coordinates[1].split(":");
            posx = Integer.parseInt(straping[0]);
            posy = Integer.parseInt(straping[1]);
        }
        int[] values=new int[2];
        values[0]=posx;
        values[1]=posy;
        return values;
    }

    /**
     * The top-left corner is centered using the sticker's own size, not the width and height
     * arguments, which only set the pivots. Those pivots use integer division, so a width of 101
     * pivots at 50. Rotation happens before translation, so it turns the element about a point in
     * its own local frame.
     */
    protected void drawWithTransform(Canvas canvas, StickerItem2 imageSticker, PointF position, int width, int height, float scale, float rotation) {
        // Top-left corner that centers the element on the given position
        float x = position.x - imageSticker.getWidth() / 2f;
        float y = position.y - imageSticker.getHeight() / 2f;

        // Resetting first keeps transforms from a previous draw of the same sticker from
        // accumulating.
        imageSticker.getMatrix().reset();

        imageSticker.getMatrix().postRotate(rotation, width / 2, height / 2);
        imageSticker.getMatrix().postTranslate(x, y);
        imageSticker.getMatrix().postScale(scale, scale, width / 2, height / 2);
        imageSticker.draw(canvas);
    }


    /**
     * Returns null when cancelled. If an exception or Error occurs, it returns whatever
     * resultBitmap held at that moment: possibly null, an unmasked intermediate, or a partly drawn
     * logo. The mask view is used only on the remark-mask path.
     */
    public Bitmap generateLogo(int templateId,BackgroundImageView mask, String srtmask) {
        WatermarkDatabase db = WatermarkDatabase.getInstance(context);
        MediaItem item = db.getTemplate(templateId);
        ArrayList<TextConfig> textConfigList = db.getStickerTexts(templateId);
        ArrayList<StickerConfig> stickerConfigList = db.getStickerImages(templateId, "STICKER");
        ArrayList<StickerConfig> logoConfigList = db.getStickerImages(templateId, "LOGO");
        ArrayList<StickerConfig> shapeConfigList = db.getStickerImages(templateId, "SHAPE");
        // All records are loaded before closing, so nothing below touches the database.
        db.close();

        // Keys give the draw order: text uses getOpacity and images use getZOrder. A later put
        // with an equal key replaces the earlier entry, so if two elements share a key, only the
        // one inserted last is drawn (shapes after logos after stickers after texts).
        HashMap<Integer, Object> keyList = new HashMap<>();
        for (TextConfig textConfig : textConfigList) {
            keyList.put(textConfig.getOpacity(), textConfig);
        }
        for (StickerConfig stickerConfig : stickerConfigList) {
            keyList.put(stickerConfig.getZOrder(), stickerConfig);
        }
        for (StickerConfig stickerConfig : logoConfigList) {
            keyList.put(stickerConfig.getZOrder(), stickerConfig);
        }
        for (StickerConfig stickerConfig : shapeConfigList) {
            keyList.put(stickerConfig.getZOrder(), stickerConfig);
        }

        // The template size is used only for the transparent, COLOR and GRADIENT backgrounds.
        int[] templateSize = parseCoordinates(item.getLabel());

        if (task.isCancelled()) {
            return null;
        }
        // Cancelling the task here lets later isCancelled checks see the stop request as well.
        if (TemplateAdapter.stopRequested) {
            task.cancel(true);
            return null;
        }
        // Create a bitmap based on the template's background
        Bitmap resultBitmap = null;
        try {
            // A status of 0 yields a transparent bitmap at the template size, with no screen
            // scaling or masking; every other status ends up scaled to the screen size.
            if (item.getStatus() == 0) { // alpha template for choose template
                resultBitmap = Bitmap.createBitmap(templateSize[0], templateSize[1], Bitmap.Config.ARGB_8888);
            } else {
                String type = item.getThumbnail();
                if (type.equals("INSIDE_IMAGE")) {
                    // The preview string holds "path:left:top:width:height", where the last four
                    // are fractions of the decoded image. For example, a 1000x800 decode with
                    // "p:0.1:0.25:0.5:0.5" crops from (100, 200) at 500x400.
                    String[] cropCoord = item.getPreview().split(":");
                    String backgroundPath = cropCoord[0];
                    float cropLeft = Float.parseFloat(cropCoord[1]);
                    float cropTop = Float.parseFloat(cropCoord[2]);
                    float cropWidth = Float.parseFloat(cropCoord[3]);
                    float cropHeight = Float.parseFloat(cropCoord[4]);

                    byte[] imageData = JniUtils.decryptResourceJNI(context, backgroundPath);
                    BitmapFactory.Options checkInfo = new BitmapFactory.Options();
                    checkInfo.inJustDecodeBounds = true;
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels,
                    // so the sample size can be chosen before the real decode.
                    BitmapFactory.decodeByteArray(imageData, 0, imageData.length, checkInfo);

                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    // Samples against the shorter screen side, while USER_IMAGE uses the longer
                    // side.
                    int compareSS = screenSize.x >= screenSize.y ? screenSize.y : screenSize.x;
                    bitmapOptions.inSampleSize = ImageUtils.calculateInSampleSize(checkInfo.outWidth, checkInfo.outHeight, compareSS);
                    checkInfo.inJustDecodeBounds = false;

                    resultBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, bitmapOptions);
                    resultBitmap = Bitmap.createBitmap(resultBitmap, (int) (resultBitmap.getWidth() * cropLeft), (int) (resultBitmap.getHeight() * cropTop), (int) (resultBitmap.getWidth() * cropWidth), (int) (resultBitmap.getHeight() * cropHeight));
                } else if (type.equals("COLOR")) {
                    String hex = item.getCategory();
                    resultBitmap = Bitmap.createBitmap(templateSize[0], templateSize[1], Bitmap.Config.ARGB_8888);
                    // If the hex string is invalid, parseColor throws after the bitmap exists, so
                    // the outer catch returns it still transparent.
                    resultBitmap.eraseColor(Color.parseColor(hex));
                } else if (type.equals("GRADIENT")) {
                    try {
                        // The subtitle JSON must hold Orientation (a GradientDrawable.Orientation
                        // constant name), Color1 and Color2. On JSON failure resultBitmap stays
                        // null, the scaling step below throws, and the outer catch returns null.
                        JSONObject gradientValue = new JSONObject(item.getSubtitle());
                        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.valueOf(gradientValue.getString("Orientation"));
                        int colorMask1 = Color.parseColor(gradientValue.getString("Color1"));
                        int colorMask2 = Color.parseColor(gradientValue.getString("Color2"));
                        int[] colorMask = {colorMask1, colorMask2};
                        GradientDrawable gd = new GradientDrawable(orientation, colorMask);
                        gd.mutate();
                        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        resultBitmap = ImageUtils.drawableToBitmap(gd, templateSize[0], templateSize[1]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resultBitmap = null;
                    }
                } else if (type.equals("USER_IMAGE")) {
                    // The URL string is expected in the same "source:left:top:width:height"
                    // fractional crop layout as the preview string.
                    String[] cropCoord = item.getUrl().split(":");
                    String imageUri = cropCoord[0];
                    float cropLeft = Float.parseFloat(cropCoord[1]);
                    float cropTop = Float.parseFloat(cropCoord[2]);
                    float cropWidth = Float.parseFloat(cropCoord[3]);
                    float cropHeight = Float.parseFloat(cropCoord[4]);
                    int largestScreenSize = Math.max(screenSize.x, screenSize.y);
                    resultBitmap = ImageUtils.loadScaledBitmap(Uri.parse(imageUri), context, largestScreenSize);
                    resultBitmap = Bitmap.createBitmap(resultBitmap, (int) (resultBitmap.getWidth() * cropLeft), (int) (resultBitmap.getHeight() * cropTop), (int) (resultBitmap.getWidth() * cropWidth), (int) (resultBitmap.getHeight() * cropHeight));
                } else {
                    // An unknown type leads to the same null-then-throw path as a gradient
                    // failure.
                    resultBitmap = null;
                }
                // The background is stretched to the full screen size without keeping its aspect
                // ratio.
                resultBitmap = Bitmap.createScaledBitmap(resultBitmap, screenSize.x, screenSize.y, true);
                String mask2 = item.getLocalPath();
                String mask3 = item.getRemark();
                // Masks are chosen in priority order: a named drawable from the local path;
                // otherwise the view mask, when the remark is a five-part value other than
                // "0:0:0:0:0"; otherwise the image is flattened onto white. A remark with a
                // different part count leaves the bitmap unmasked.
                if (mask2 != null && !mask2.equals("")) {
                    resultBitmap = maskWithResource(context, resultBitmap, mask2);
                } else if (mask3 != null && !mask3.equals("") && !mask3.equals("0:0:0:0:0")) {
                    String[] cropCoords = mask3.split(":");
                    if (cropCoords.length == 5) {
                        resultBitmap = maskViewToBitmap(mask, resultBitmap);
                    }
                } else {
                    // Compositing over white replaces every transparent area with opaque white.
                    int widthScale = resultBitmap.getWidth();
                    int heightScale = resultBitmap.getHeight();
                    Bitmap background = resultBitmap;
                    resultBitmap = Bitmap.createBitmap(widthScale, heightScale, Bitmap.Config.ARGB_8888);
                    Canvas cTemp = new Canvas(resultBitmap);
                    cTemp.drawColor(Color.WHITE);
                    cTemp.drawBitmap(background, 0, 0, null);
                }
            }
        } catch (Exception | Error e) {
            // The catch also covers Errors such as OutOfMemoryError, and returns the partial
            // result rather than null.
            e.printStackTrace();
            return resultBitmap;
        }

        // tahap draw element
        try {
            if (task.isCancelled()) {
                return null;
            }
            if (TemplateAdapter.stopRequested) {
                task.cancel(true);
                return null;
            }
            this.canvas = new Canvas(resultBitmap);

            if (task.isCancelled()) {
                return null;
            }
            if (TemplateAdapter.stopRequested) {
                task.cancel(true);
                return null;
            }

            // Template's original size
            float ofb = item.getDuration();

            // Calculate the scale factor
            float z_scale = ofb / (float) resultBitmap.getWidth();
            // The vertical counterpart uses getQuality as the original height.
            float y_scale = (float) item.getQuality() / (float) resultBitmap.getHeight();

            if (task.isCancelled()) {
                return null;
            }
            if (TemplateAdapter.stopRequested) {
                task.cancel(true);
                return null;
            }
            List<Integer> sortedKeys = new ArrayList<>(keyList.keySet());
            Collections.sort(sortedKeys);

            for (int key : sortedKeys) {
                Object keylive = keyList.get(key);
                float posX, posY, width, height, rotation;
                // For image records, the code reads x from getRotation, y from getScale, width
                // from getColor, height from getOpacity and rotation from getShadowDy. It scales
                // the first four and writes them back into the record before reading them. For
                // example, getRotation 400 with z_scale 2 gives posX 200. Width and height are
                // truncated by the int casts.
                if (keylive instanceof StickerConfig stickerItem) {
                    float pszy = stickerItem.getRotation();
                    float pszx = stickerItem.getScale();
                    float bwsk = stickerItem.getColor();
                    float bhsk = stickerItem.getOpacity();
                    stickerItem.setRotation(pszy / z_scale);
                    stickerItem.setScale(pszx / y_scale);
                    stickerItem.setColor((int) (bwsk / z_scale));
                    stickerItem.setOpacity((int) (bhsk / y_scale));

                    posX = stickerItem.getRotation();
                    posY = stickerItem.getScale();
                    width = stickerItem.getColor();
                    height = stickerItem.getOpacity();
                    rotation = stickerItem.getShadowDy();
                    drawElement(canvas, stickerItem, null, posX, posY, width, height, rotation, "UnLocked");
                } else if (keylive instanceof TextConfig textConfig) {
                    // Text records are scaled the same way and also mutated in place, with width
                    // and height truncated to int.
                    textConfig.setPosX(textConfig.getPosX() / z_scale);
                    textConfig.setPosY(textConfig.getPosY() / y_scale);
                    textConfig.setWidth((int) (textConfig.getWidth() / z_scale));
                    textConfig.setHeight((int) (textConfig.getHeight() / y_scale));

                    // Replacement happens only when IndustryName is non-empty. The text is
                    // lowercased and compared against fixed placeholder spellings, including
                    // trailing-space and letter-spaced variants, so matching is case-insensitive.
                    // A match is replaced with the stored value, or with an empty string if that
                    // value is absent.
                    String IndustryName = prefs.getString("IndustryName", "");
                    if (IndustryName != null && !prefs.getString("IndustryName", "").equals("")) {
                        String updatetext = textConfig.getText().toLowerCase();
                        String companyName = prefs.getString("CompanyName", "");
                        if (updatetext.equals("company name") || updatetext.equals("company name ")) {
                            textConfig.setText(companyName);
                        }
                        String tagLine = prefs.getString("Tagline", "");
                        if (updatetext.equals("tagline") || updatetext.equals("tagline ") || updatetext.equals("t a g l i n e") || updatetext.equals("t a g l i n e ") || updatetext.equals("t a g l i n e") || updatetext.equals("t a g l i n e ") || updatetext.equals("t  a  g  l  i  n  e") || updatetext.equals("t  a  g  l  i  n  e ")) {
                            textConfig.setText(tagLine);
                        }
                    }
                    posX = textConfig.getPosX();
                    posY = textConfig.getPosY();
                    width = textConfig.getWidth();
                    height = textConfig.getHeight();
                    rotation = textConfig.getRotation();
                    drawElement(canvas, null, textConfig, posX, posY, width, height, rotation, "UnLocked");
                }
            }

            // This last check makes a render that was stopped during drawing return null rather
            // than a finished bitmap.
            if (task.isCancelled()) {
                return null;
            }
            if (TemplateAdapter.stopRequested) {
                task.cancel(true);
                return null;
            }
            return resultBitmap;
        } catch (Exception | Error e) {
            // A failure while drawing returns the bitmap with whatever elements were drawn before
            // it.
            e.printStackTrace();
            return resultBitmap;
        }
    }
}
