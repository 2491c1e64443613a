/*
 * Produces sticker images: it decodes a photo from a file, a content uri or a resource, scales it,
 * and can cut out a spot read from JSON. It then masks that spot with a sticker image by drawing
 * the sticker over it in DST_IN mode and, for uri sources, centres the result on a square the size
 * of the DimenRes.s200dp dimension. The uri loaders go through decodeSampledUri, which calls
 * resolveUriPath and then decodeScaledFile; that in turn uses calculateSampleSize and
 * createScaleOptions, while scaleBitmapToFit handles aspect-preserving resizes throughout. Text
 * sizing runs fitTextSize, then searchTextSize, then checkTextFit, which calls isLineBreakChar,
 * and createGradientBitmap builds a gradient clipped to a Path. All methods are static and share
 * no fields, so each call depends only on its arguments and the Context passed in.
 */
package app.sticker;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.fennotro.buildlibrary.JniUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Bitmap utilities for sticker rendering.
 */
public abstract class StickerBitmapUtils {

    /**
     * Sets paint to fontSize and lays the text out at targetRect's width with word wrap. It
     * returns 1 (too big) when any line but the last ends at a break not preceded by a space or
     * hyphen, meaning a word was split. It also returns 1 when the box of widest line by layout
     * height does not lie inside targetRect; otherwise it returns -1. The paint keeps fontSize
     * after the call.
     */
    private static int checkTextFit(int fontSize, String text, RectF targetRect, TextPaint paint) {
        paint.setTextSize(fontSize);
        RectF actualBounds = new RectF();
        StaticLayout layout = new StaticLayout(text, paint,
                (int) targetRect.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        // The measured box starts at the origin: its bottom is the full layout height and its
        // right edge becomes the widest line found below.
        actualBounds.bottom = layout.getHeight();
        int lineCount = layout.getLineCount();
        int widestLine = -1;
        for (int i = 0; i < lineCount; i++) {
            int endOffset = layout.getLineEnd(i);
            // A break after any other character means the layout had to split a word, so the size
            // is rejected at once without measuring further lines. The last line is skipped
            // because its end is the end of the text, where charAt(endOffset) would be out of
            // range.
            if (i < lineCount - 1 && endOffset > 0 && !StickerBitmapUtils.isLineBreakChar(text.charAt(endOffset - 1), text.charAt(endOffset))) {
                return 1;
            }
            // Width is right minus left, so alignment offsets don't count; both ends are truncated
            // to int before subtracting.
            if (widestLine < layout.getLineRight(i) - layout.getLineLeft(i)) {
                widestLine = (int) layout.getLineRight(i) - (int) layout.getLineLeft(i);
            }
        }
        actualBounds.right = (float) widestLine;
        actualBounds.offsetTo(0.0f, 0.0f);
        // Both boxes are compared in targetRect's coordinates, with the measured one anchored at
        // (0,0).
        return targetRect.contains(actualBounds) ? -1 : 1;
    }

    /**
     * Adds 0.5 so that a caller's int cast rounds to nearest: 110dp at density 2.0 gives 220.5,
     * cast to 220, and at density 2.625 gives 289.25, cast to 289.
     */
    public static float dpToPx(Context context, float dp)
    {
        float density = context.getResources().getDisplayMetrics().density;
        return ((dp * density) + 0.5f);
    }

    /**
     * Convert drawable to bitmap.
     *
     * @param drawable the drawable
     * @param width 	width
     * @param height  height
     *
     * @return bitmap
     */
    public static Bitmap drawableToBitmap (Drawable drawable, int width, int height) {
        // The drawable's own bounds are changed to cover the new bitmap, so it is drawn stretched
        // to width by height; both must be positive for createBitmap to succeed.
        Bitmap bitmap = null;
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }


    // Binary search for the largest text size in [start, end) that fits the target rect
    private static int searchTextSize(int start, int end, String text, RectF targetRect, TextPaint paint) {
        // Sizes lo to hi are tried with hi = end - 1, so end itself is never tried. Trace with
        // sizes up to 16 fitting, start 10, end 20: mid 14 fits (lo 15), mid 17 fails (hi 16,
        // lastBest 16), mid 15 fits (lastBest 15, lo 16), mid 16 fits (lastBest 16, lo 17), and 16
        // is returned.
        int lo = start;
        int hi = end - 1;
        int lastBest = start;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            // Each probe changes paint's text size, so after the search paint holds the last size
            // probed, which need not be the size returned.
            int checkTextFit = checkTextFit(mid, text, targetRect, paint);
            if (checkTextFit < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (checkTextFit <= 0) {
                return mid;
            } else {
                hi = mid - 1;
                lastBest = hi;
            }
        }
        return lastBest;
    }

    /**
     * availbleHeight is passed on as the exclusive upper bound of font sizes tried, not as a pixel
     * limit; the pixel limits come from targetRect inside checkTextFit.
     */
    public static int fitTextSize(int initialTextSize, int availbleHeight, String text, RectF targetRect, TextPaint paint) {
        return searchTextSize(initialTextSize, availbleHeight, text, targetRect, paint);
    }

    /**
     * Load encrypted sticker from assets path.
     *
     * @param context (Context) Current context.
     * @param assetPath	(String) Asset path.
     * @param resizeSticker	(int) Resize the sticker.
     * @param spotJSON Spot JSON (StickerName, x, y, w, h, rotation, flip)
     * @return (Bitmap) Sticker bitmap.
     */
    public static Bitmap loadEncryptedSticker(Context context, String assetPath, int resizeSticker, String spotJSON) {
        // Get the dimensions of the bitmap
        byte [] encodedBytes = JniUtils.decryptResourceJNI(context, assetPath);
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(encodedBytes, 0, encodedBytes.length, bmpFactoryOptions);

        // Decode the bitmap
        bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(encodedBytes, 0, encodedBytes.length, bmpFactoryOptions);

        // Bytes that do not decode as an image end the method here with null, before any scaling
        // or spot work.
        if (bitmap == null) {
            return null;
        }

        // Resize the resource sticker
        int targetWidth = resizeSticker;
        int targetHeight = resizeSticker;

        // Ratio scaled
        Matrix scaleMatrix = new Matrix();
        // Only downscaling happens here; a bitmap within resizeSticker on both sides keeps an
        // identity matrix. Example: 1000x500 with resizeSticker 400 gets 400x200 from
        // createScaleOptions, so both factors are 0.4.
        if (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight)
        {
            BitmapFactory.Options scaleSize = createScaleOptions(bitmap.getWidth(), bitmap.getHeight(), targetWidth);
            float scaleWidth = (float)scaleSize.outWidth / (float)bitmap.getWidth();
            float scaleHeight = (float)scaleSize.outHeight / (float)bitmap.getHeight();
            scaleMatrix.postScale(scaleWidth, scaleHeight);
        }

        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);

        // Parse spot JSON
        if (!spotJSON.equals("")) {
            DisplayMetrics metrics = new DisplayMetrics();
            // context must be an Activity: the cast sits outside the try below, so any other
            // context throws out of the method.
            final Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Screen size
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            // 110dp is subtracted from the screen height as reserved space; at density 3 that is
            // 330 px, so a 2340 px tall screen leaves 2010.
            int statusBarHeight = (int)dpToPx(context, 110);
            int availableHeight = heightPixels - statusBarHeight;

            try {
                // A missing key or wrong type throws JSONException into the catch, which leaves
                // scaledBitmap as it stood at that moment.
                JSONObject spotJsonObject = new JSONObject(spotJSON);
                String stickerName = spotJsonObject.getString("StickerName");

                double  x = spotJsonObject.getDouble("x");
                double y = spotJsonObject.getDouble("y");

                int w = spotJsonObject.getInt("w");
                int h = spotJsonObject.getInt("h");

                double rotation = spotJsonObject.getDouble("rotation");
                boolean flip = spotJsonObject.getBoolean("flip");

                // Enlarge the photo when it is smaller than the screen
                if (scaledBitmap.getWidth() < widthPixels && scaledBitmap.getHeight() < availableHeight) {
                    scaledBitmap = StickerBitmapUtils.scaleBitmapToFit(scaledBitmap, widthPixels, availableHeight);
                }

                // Compute the location
                int startX = (int) (x - (w / 2));
                int startY = (int) (y - (h / 2));
                int endX = startX + w;
                int endY = startY + h;

                // Clamping the start does not move the end, so a spot hanging off the left or top
                // shrinks the crop: x 50, w 200 gives start 0, end 150, width 150.
                if (startX < 0) startX = 0;
                if (startY < 0) startY = 0;

                if (endX > scaledBitmap.getWidth()) {
                    endX = scaledBitmap.getWidth();
                }
                if (endY > scaledBitmap.getHeight()) {
                    endY = scaledBitmap.getHeight();
                }
                int cropWidth = endX - startX;
                int cropHeight = endY - startY;

                // A width or height of zero or less, as when the spot lies wholly outside the
                // bitmap, makes createBitmap throw, which the catch below absorbs.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, startX, startY, cropWidth, cropHeight);

                // Create the canvas bitmap
                Bitmap spotBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(spotBitmap);

                // Draw the photo image
                Paint paint = new Paint();
                canvas.drawBitmap(scaledBitmap, 0, 0, paint);

                // Sticker
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // DST_IN keeps the photo already drawn only where the sticker has coverage,
                // scaling its alpha by the sticker's alpha; transparent sticker pixels clear the
                // photo inside the sticker's drawn area.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                // Sticker original bitmap
                byte [] encodedStickers = JniUtils.decryptResourceJNI(context, stickerName);

                // Get the dimensions of the bitmap
                BitmapFactory.Options bmpFactoryStickerOptions = new BitmapFactory.Options();
                bmpFactoryStickerOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(encodedStickers, 0, encodedStickers.length, bmpFactoryStickerOptions);

                // Decode the bitmap
                bmpFactoryStickerOptions = new BitmapFactory.Options();
                bmpFactoryStickerOptions.inJustDecodeBounds = false;
                // The sticker is stretched to exactly w by h and drawn from the canvas origin, so
                // it overhangs a crop that was clamped smaller than the spot.
                Bitmap stickerBitmap = Bitmap.createScaledBitmap(
                        BitmapFactory.decodeByteArray(encodedStickers, 0, encodedStickers.length, bmpFactoryStickerOptions), w, h, true);

                Matrix scaleMatrix2 = new Matrix();
                // preRotate followed by preScale makes the flip act on the sticker's points first
                // and the rotation second, both about the sticker centre; w 200, h 150 pivots at
                // (100, 75).
                scaleMatrix2.preRotate((float) rotation, w / 2.0f, h / 2.0f);
                if (flip) scaleMatrix2.preScale(-1, 1, w / 2.0f, h / 2.0f);

                // Draw the sticker
                canvas.drawBitmap(stickerBitmap, scaleMatrix2, paint);

                //Return spot
                scaledBitmap = spotBitmap;
            }
            catch (Exception | Error e) {
                // Errors such as OutOfMemoryError are caught too; on any failure the method still
                // returns scaledBitmap, which may already be enlarged or cropped but not masked.
                e.printStackTrace();
            }
        }

        return scaledBitmap;
    }


    /**
     * Load sticker from file path.
     *
     * @param context (Context) Current context.
     * @param filePath	(String) File path.
     * @param resizeSticker	(int) Resize the sticker.
     * @param spotJSON Spot JSON (StickerName, x, y, w, h, rotation, flip)
     * @return (Bitmap) Sticker bitmap.
     */
    public static Bitmap loadStickerFromFile(Context context, String filePath, int resizeSticker, String spotJSON) {
        Bitmap scaledBitmap;

        try {
            File f = new File(filePath);
            FileInputStream fis = new FileInputStream(f);
            byte[] bytes = readStreamBytes(fis);
            fis.close();

            // The raw file bytes pass through JniUtils.encodeBytesArrayJNI, and its result is what
            // gets decoded.
            byte [] encodedBytes = JniUtils.encodeBytesArrayJNI(bytes);

            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            Bitmap resizeBitmap = BitmapFactory.decodeByteArray(encodedBytes, 0, encodedBytes.length, bmpFactoryOptions);
            // The decoded image is fitted into a square of the DimenRes.s200dp dimension before
            // the resizeSticker step; a failed decode makes scaleBitmapToFit return null, handled
            // just below.
            Bitmap bitmap = StickerBitmapUtils.scaleBitmapToFit(resizeBitmap, (int)context.getResources().getDimension(DimenRes.s200dp), (int)context.getResources().getDimension(DimenRes.s200dp));


            if (bitmap == null) {
                return null;
            }

            // Resize the resource sticker
            int targetWidth = resizeSticker;
            int targetHeight = resizeSticker;

            // Ratio scaled
            Matrix scaleMatrix = new Matrix();
            if (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight)
            {
                BitmapFactory.Options scaleSize = createScaleOptions(bitmap.getWidth(), bitmap.getHeight(), targetWidth);
                float scaleWidth = (float)scaleSize.outWidth / (float)bitmap.getWidth();
                float scaleHeight = (float)scaleSize.outHeight / (float)bitmap.getHeight();
                scaleMatrix.postScale(scaleWidth, scaleHeight);
            }

            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);

            // Parse spot JSON
            if (!spotJSON.equals("")) {
                DisplayMetrics metrics = new DisplayMetrics();
                // As in loadEncryptedSticker, a non-Activity context throws here; this cast is
                // inside the outer try, which catches only IOException, so the failure leaves the
                // method.
                final Activity activity = (Activity) context;
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                // Screen size
                int widthPixels = metrics.widthPixels;
                int heightPixels = metrics.heightPixels;
                int statusBarHeight = (int)dpToPx(context, 110);
                int availableHeight = heightPixels - statusBarHeight;

                try {
                    JSONObject spotJsonObject = new JSONObject(spotJSON);
                    String stickerName = spotJsonObject.getString("StickerName");

                    double  x = spotJsonObject.getDouble("x");
                    double y = spotJsonObject.getDouble("y");

                    int w = spotJsonObject.getInt("w");
                    int h = spotJsonObject.getInt("h");

                    double rotation = spotJsonObject.getDouble("rotation");
                    boolean flip = spotJsonObject.getBoolean("flip");

                    // Enlarge the photo when it is smaller than the screen
                    if (scaledBitmap.getWidth() < widthPixels && scaledBitmap.getHeight() < availableHeight) {
                        scaledBitmap = StickerBitmapUtils.scaleBitmapToFit(scaledBitmap, widthPixels, availableHeight);
                    }

                    // Compute the location
                    int startX = (int) (x - (w / 2));
                    int startY = (int) (y - (h / 2));
                    int endX = startX + w;
                    int endY = startY + h;

                    if (startX < 0) startX = 0;
                    if (startY < 0) startY = 0;

                    if (endX > scaledBitmap.getWidth()) {
                        endX = scaledBitmap.getWidth();
                    }
                    if (endY > scaledBitmap.getHeight()) {
                        endY = scaledBitmap.getHeight();
                    }
                    int cropWidth = endX - startX;
                    int cropHeight = endY - startY;

                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, startX, startY, cropWidth, cropHeight);

                    // Create the canvas bitmap
                    Bitmap spotBitmap = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(spotBitmap);

                    // Draw the photo image
                    Paint paint = new Paint();
                    canvas.drawBitmap(scaledBitmap, 0, 0, paint);

                    // Sticker
                    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                    // Sticker original bitmap
                    int resId = context.getResources().getIdentifier(stickerName, "drawable", context.getPackageName());
                    Bitmap stickerBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                    stickerBitmap = Bitmap.createScaledBitmap(stickerBitmap, w, h, true);

                    Matrix scaleMatrix2 = new Matrix();
                    scaleMatrix2.preRotate((float) rotation, w / 2.0f, h / 2.0f);
                    if (flip) scaleMatrix2.preScale(-1, 1, w / 2.0f, h / 2.0f);

                    // Draw the sticker
                    canvas.drawBitmap(stickerBitmap, scaleMatrix2, paint);

                    //Return spot
                    scaledBitmap = spotBitmap;
                }
                catch (Exception | Error e) {
                    e.printStackTrace();
                }
            }

        }
        catch (IOException e)
        {
            // Only read failures return null; spot failures are absorbed by the inner catch and
            // still return a bitmap.
            e.printStackTrace();
            return null;
        }

        return scaledBitmap;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; an empty stream gives an empty
     * array. The input stream is left open for the caller to close, as loadStickerFromFile does.
     */
    public static byte[] readStreamBytes(InputStream inputStream) throws IOException {

        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        byte[] bytes = byteBuffer.toByteArray();
        byteBuffer.flush();
        byteBuffer.close();

        return bytes;
    }

    /**
     * Calculate sample size.
     *
     * @param width	width
     * @param height height
     * @param maxSize maximum size
     * @return size
     */
    public static int calculateSampleSize(int width, int height, int maxSize) {
        // Finds the largest n with n * maxSize not above the longer side, but at least 1. Example
        // 4000x3000 with maxSize 1500: 1500 and 3000 fit, 4500 does not, so 2. A 1000 px image
        // with maxSize 1500 stops at n 0 and returns 1. maxSize must be positive for the loop to
        // stop early.
        int max = Math.max(width, height);

        int n = 1;
        for (n = 1; n < Integer.MAX_VALUE; ++n) {
            if (n * maxSize > max) {
                --n;
                break;
            }
        }

        return n > 0 ? n : 1;
    }

    /**
     * Create and crop sticker.
     *
     * @param context (Context) Current context.
     * @param localFilePath	(String) Image uri and crop percentages, separated by ':'.
     * @param spotJSON Spot JSON (StickerName, x, y, w, h, rotation, flip)
     * @return (Bitmap) Sticker bitmap.
     */
    public static Bitmap createCroppedSticker(Context context, String localFilePath, String spotJSON) {
        Bitmap spotBitmap = null;

        // Extract and load the photo
        String[] data = localFilePath.split(":");

        // localFilePath is split on ':' into five fields: the image uri and four fractions of the
        // decoded photo's size for left, top, width and height. Example on a 2000 px wide photo:
        // left 0.1 and width 0.5 cut 1000 px starting at x 200.
        String imageFileName = data[0];                         // Image file name

        float offsetWidth = Float.parseFloat(data[1]);          // Left percentage
        float offsetHeight = Float.parseFloat(data[2]);         // Top percentage

        float photoWidth = Float.parseFloat(data[3]);           // Width percentage
        float photoHeight = Float.parseFloat(data[4]);          // Height percentage

        DisplayMetrics metrics = new DisplayMetrics();
        // context must be an Activity; nothing in this method guards the cast.
        final Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Screen size
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        int statusBarHeight = (int)dpToPx(context, 110);
        int availableHeight = heightPixels - statusBarHeight;
        // The longer of screen width and available height caps the decoded photo's longer side.
        int maxSize = Math.max(widthPixels, availableHeight);

        // Decoding the photo.
        Bitmap originalBitmap = decodeSampledUri(Uri.parse(imageFileName),context, maxSize);

        // Then cut out the crop ROI from the photo.
        int cropRegionWidth = (int)(originalBitmap.getWidth()*photoWidth);
        int cropRegionHeight = (int)(originalBitmap.getHeight()*photoHeight);
        Bitmap crop = Bitmap.createBitmap(originalBitmap, (int)(originalBitmap.getWidth()*offsetWidth), (int)(originalBitmap.getHeight()*offsetHeight), cropRegionWidth, cropRegionHeight);

        // Parse spot JSON
        if (!spotJSON.equals("")) {
            try {
                JSONObject spotJsonObject = new JSONObject(spotJSON);
                String stickerName = spotJsonObject.getString("StickerName");

                double x = spotJsonObject.getDouble("x");
                double y = spotJsonObject.getDouble("y");

                int w = spotJsonObject.getInt("w");
                int h = spotJsonObject.getInt("h");

                // Rotation must be present but is not applied here
                spotJsonObject.getDouble("rotation");
                boolean flip = spotJsonObject.getBoolean("flip");

                // Enlarge the photo when it is smaller than the screen
                if (crop.getWidth() < widthPixels && crop.getHeight() < availableHeight) {
                    crop = StickerBitmapUtils.scaleBitmapToFit(crop, widthPixels, availableHeight);
                }

                // Compute the location
                int startX = (int) (x - (w / 2));
                int startY = (int) (y - (h / 2));
                int endX = startX + w;
                int endY = startY + h;

                if (startX < 0) startX = 0;
                if (startY < 0) startY = 0;

                if (endX > crop.getWidth()) {
                    endX = crop.getWidth();
                }
                if (endY > crop.getHeight()) {
                    endY = crop.getHeight();
                }
                int cropWidth = endX - startX;
                int cropHeight = endY - startY;

                crop = Bitmap.createBitmap(crop, startX, startY, cropWidth, cropHeight);

                // Create the canvas bitmap
                spotBitmap = Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(spotBitmap);

                // Draw the photo image
                Paint paint = new Paint();
                canvas.drawBitmap(crop, 0, 0, paint);

                // Sticker
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

                // Sticker original bitmap
                byte [] encodedStickers = JniUtils.decryptResourceJNI(context, stickerName);

                // Get the dimensions of the bitmap
                BitmapFactory.Options bmpFactoryStickerOptions = new BitmapFactory.Options();
                bmpFactoryStickerOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(encodedStickers, 0, encodedStickers.length, bmpFactoryStickerOptions);

                // Decode the bitmap
                bmpFactoryStickerOptions = new BitmapFactory.Options();
                bmpFactoryStickerOptions.inJustDecodeBounds = false;
                Bitmap stickerBitmap = Bitmap.createScaledBitmap(
                        BitmapFactory.decodeByteArray(encodedStickers, 0, encodedStickers.length, bmpFactoryStickerOptions), w, h, true);

                Matrix scaleMatrix2 = new Matrix();
                // Only the flip is applied, about the sticker centre; with an identity matrix
                // otherwise, the sticker is drawn upright at the crop's origin.
                if (flip) scaleMatrix2.preScale(-1, 1, w / 2.0f, h / 2.0f);

                // Draw the sticker
                canvas.drawBitmap(stickerBitmap, scaleMatrix2, paint);

                //Return spot
                crop = spotBitmap;
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }

        // With or without the mask, the crop is fitted into the DimenRes.s200dp square and
        // centred. Example with that dimension at 400 px: a 1000x500 crop becomes 400x200 drawn at
        // (0, 100).
        Bitmap mutableBitmap = StickerBitmapUtils.scaleBitmapToFit(crop, (int)context.getResources().getDimension(DimenRes.s200dp), (int)context.getResources().getDimension(DimenRes.s200dp));

        // Center the result on a square canvas
        Bitmap outputImageBackground = Bitmap.createBitmap((int)context.getResources().getDimension(DimenRes.s200dp),
                (int)context.getResources().getDimension(DimenRes.s200dp),
                Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(outputImageBackground);

        // Both arguments are the same dimension, so this is simply the square's side.
        int maxBitmapSide = Math.max((int)context.getResources().getDimension(DimenRes.s200dp), (int)context.getResources().getDimension(DimenRes.s200dp));
        int cx = (maxBitmapSide - mutableBitmap.getWidth()) / 2;
        int cy = (maxBitmapSide - mutableBitmap.getHeight()) / 2;
        bitmapCanvas.drawBitmap(mutableBitmap, cx, cy, null);
        // The fitted copy and the spot canvas are already drawn into the output and are recycled
        // here; the returned bitmap is a separate one.
        mutableBitmap.recycle();
        if (spotBitmap != null) {
            spotBitmap.recycle();
        }

        return outputImageBackground;
    }

    /**
     * Load sticker from local file path.
     *
     * @param context (Context) Current context.
     * @param localFilePath	(String) Local file path.
     * @param spotJSON Spot JSON, not used
     * @return (Bitmap) Sticker bitmap.
     */
    public static Bitmap loadStickerFromUri(Context context, String localFilePath, String spotJSON) {
        // context must be an Activity; the cast is unguarded here as well.
        DisplayMetrics metrics = new DisplayMetrics();
        final Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Screen size
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        int statusBarHeight = (int)dpToPx(context, 110);
        // The photo is capped by the larger of screen width and available height, and no crop or
        // spot is applied; spotJSON is never read.
        int maxSize = Math.max(widthPixels, heightPixels - statusBarHeight);

        // Decoding the photo.
        Bitmap originalBitmap = decodeSampledUri(Uri.parse(localFilePath),context, maxSize);

        Bitmap mutableBitmap = StickerBitmapUtils.scaleBitmapToFit(originalBitmap, (int)context.getResources().getDimension(DimenRes.s200dp), (int)context.getResources().getDimension(DimenRes.s200dp));

        // Center the result on a square canvas
        Bitmap outputImageBackground = Bitmap.createBitmap((int)context.getResources().getDimension(DimenRes.s200dp),
                (int)context.getResources().getDimension(DimenRes.s200dp),
                Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(outputImageBackground);

        int maxBitmapSide = Math.max((int)context.getResources().getDimension(DimenRes.s200dp), (int)context.getResources().getDimension(DimenRes.s200dp));
        int cx = (maxBitmapSide - mutableBitmap.getWidth()) / 2;
        int cy = (maxBitmapSide - mutableBitmap.getHeight()) / 2;
        // Centres the fitted bitmap the same way as createCroppedSticker, but the intermediate
        // bitmaps are not recycled afterwards.
        bitmapCanvas.drawBitmap(mutableBitmap, cx, cy, null);

        return outputImageBackground;
    }


        /**
         * Builds a size-by-size two-colour linear gradient at the given alpha, then keeps it only
         * inside path. gradientJSON needs Orientation named as a GradientDrawable.Orientation
         * constant such as TOP_BOTTOM, and Color1 and Color2 in a form Color.parseColor accepts,
         * such as #RRGGBB. Any parse or drawing failure returns null.
         */
        public static Bitmap createGradientBitmap(String gradientJSON, int size, Path path, int alpha) {
        try {
            Bitmap finalBmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBmp);

            JSONObject jsonObject = new JSONObject(gradientJSON);
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.valueOf(jsonObject.getString("Orientation"));
            int [] colors = { Color.parseColor(jsonObject.getString("Color1")), Color.parseColor(jsonObject.getString("Color2")) };

            GradientDrawable grad = new GradientDrawable(orientation, colors);
            grad.mutate();
            grad.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            Bitmap gradientBitmap = StickerBitmapUtils.drawableToBitmap(grad, size, size);

            Paint paintObject = new Paint();
            // alpha follows Paint.setAlpha, from 0 transparent to 255 opaque, and applies evenly
            // across the gradient.
            paintObject.setAlpha(alpha);
            canvas.drawBitmap(gradientBitmap, 0, 0,  paintObject);

            Paint p = new Paint();
            Bitmap maskBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(maskBitmap);
            // A default Paint fills the path in opaque black, so the mask is opaque inside path
            // and transparent outside; path coordinates are in the size-by-size space.
            c.drawPath(path, p);

            Paint paintDST = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_IN with this mask keeps the gradient inside the path and clears it outside; the
            // identity matrix draws the mask at the origin.
            paintDST.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Matrix scaleMatrix = new Matrix();
            canvas.drawBitmap(maskBitmap, scaleMatrix, paintDST);

            return finalBmp;
        }
        catch (Exception | Error e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Resolve a file path from a Uri.
     *
     * @param uri		(Uri) Input a URI for which you'd like a file path.
     * @param context 	(Context) Current context.
     * @return (String) File path.
     */
    public static String resolveUriPath(Uri uri, Context context) {
        try {
            // Asks the content resolver for the MediaStore DATA column of uri. A null cursor gives
            // uri.getPath(), and any exception thrown while querying or reading gives
            // uri.toString() instead.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null)
            {
                // No provider data, use the uri path itself
                return uri.getPath();
            }

            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            return picturePath;
        } catch (Exception e) {
            e.printStackTrace();
            return uri.toString();
        }
    }


    /**
     * Decode bitmap from uri.
     *
     * @param uri		(Uri) Uri.
     * @param context 	(Context) Current context.
     * @param maxSize	(int) Maximum size.
     * @return (Bitmap) Bitmap.
     */
    public static Bitmap decodeSampledUri(Uri uri, Context context, int maxSize) {
        Bitmap bitmap = null;
        // Resolves the uri to a path, then decodes that path bounded by maxSize; a failed decode
        // returns null, so callers must check.
        String path = resolveUriPath(uri, context);

        try {
            bitmap = decodeScaledFile(path, maxSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * Create scale options.
     *
     * @param width     image width
     * @param height    image height
     * @param maxSize    maximum size
     *
     * @return options
     */
    public static BitmapFactory.Options createScaleOptions(int width, int height, int maxSize) {
        // Only outWidth and outHeight are filled, and callers use them as a size pair. The longer
        // side is scaled to maxSize, up or down, and the other follows the aspect ratio, rounded
        // to nearest: 1000x500 with maxSize 400 gives 400x200, and 300x900 gives 133x400.
        BitmapFactory.Options options = new BitmapFactory.Options();

        float dimen = (float)maxSize;
        float scale;
        if (width >= height) {
            scale = (float)dimen / width;
        } else {
            scale = (float)dimen / height;
        }

        options.outWidth = (int)((float)width * scale + 0.5f);
        options.outHeight = (int)((float)height * scale + 0.5f);

        return options;
    }



    /**
     * Check if the char is an line break.
     */
    private static boolean isLineBreakChar(char c, char c2) {
        // Only the character before the break is tested; a space or hyphen there counts as a word
        // boundary.
        if (c == ' ' || c == '-') {
            return true;
        }

        return false;
    }


    /**
     * Decode scaled file.
     * @param path      (String) Source path.
     * @param maxSize	(int) Source max size.
     *
     * @return The decoded sampled bitmap. If something goes wrong returns null.
     */
    public static Bitmap decodeScaledFile(String path, int maxSize)
    {
        try {
            // First decode with inJustDecodeBounds = true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Reading only the bounds first gives the size for calculateSampleSize before any
            // pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // Calculate inSampleSize
            final BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
            // BitmapFactory rounds inSampleSize down to a power of two, so 3 decodes like 2, and
            // the matrix step below finishes the resize to maxSize. Example 4000x3000 with maxSize
            // 1500: sample 2 gives 2000x1500, then a scale of 0.75 gives 1500x1125.
            sampleOptions.inSampleSize = StickerBitmapUtils.calculateSampleSize(options.outWidth, options.outHeight, maxSize);

            // Decode bitmap with inSampleSize set
            Bitmap bitmap = BitmapFactory.decodeFile(path, sampleOptions);
            if (bitmap == null) return null;

            // Resize the bitmap
            Matrix scaleMatrix = new Matrix();
            if (bitmap.getWidth() > maxSize || bitmap.getHeight() > maxSize)
            {
                BitmapFactory.Options scaleSize = StickerBitmapUtils.createScaleOptions(bitmap.getWidth(), bitmap.getHeight(), maxSize);

                float scaleWidth = (float)scaleSize.outWidth / (float)bitmap.getWidth();
                float scaleHeight = (float)scaleSize.outHeight / (float)bitmap.getHeight();

                scaleMatrix.postScale(scaleWidth, scaleHeight);
            }

            // Apply the image rotation on API levels above 4
            if((new Integer(Build.VERSION.SDK)).intValue() > 4)
            {
                // Build.VERSION.SDK is the API level as a string. The degrees from
                // ViewIds.getRotationDegrees are applied after scaling, so turning 1500x1125 by 90
                // yields 1125x1500 and the long side stays at maxSize.
                int degree = ViewIds.getRotationDegrees(path);
                if(degree != 0)
                {
                    scaleMatrix.postRotate(degree);
                }
            }

            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
            return result;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Scales bm up or down to the largest size fitting maxWidth by maxHeight with its aspect
     * ratio, truncating the computed side. Example: 1000x500 into 400x400 gives 400x200, and
     * 300x200 into 1080x1700 gives 1080x720. A null bm returns null, and an exception or Error
     * returns bm unchanged.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bm, int maxWidth, int maxHeight) {
        if (bm == null) return null;

        try {
            float width = bm.getWidth();
            float height = bm.getHeight();
            final float originalSize = (float) bm.getWidth()
                    / (float) bm.getHeight();

            // Fit to the width first, else to the height; otherwise keep the size
            float heightForMaxWidth = maxWidth / originalSize;
            float widthForMaxHeight = originalSize * maxHeight;
            // Fitting to the width wins whenever the resulting height fits; otherwise the height
            // is fitted, and if neither test passes the original size is kept.
            if (heightForMaxWidth <= maxHeight) {
                width = maxWidth;
                height = (int) heightForMaxWidth;
            } else if (widthForMaxHeight <= maxWidth) {
                width = (int) widthForMaxHeight;
                height = maxHeight;
            }

            // filter false scales without bilinear filtering, which is faster but rougher when
            // enlarging.
            return Bitmap.createScaledBitmap(bm, (int) width, (int) height,
                    false);
        }
        catch (Exception | Error e) {
            e.printStackTrace();
        }

        return bm;
    }


}
