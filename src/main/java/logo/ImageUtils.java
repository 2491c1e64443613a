/*
 * Static helpers for moving images into and out of the app. They copy content URIs to temporary
 * files, resolve paths and MIME types through the content resolver, decode files into
 * size-bounded, rotation-corrected bitmaps, scale bitmaps to fit a box, and write bytes to
 * storage. decodeSampledBitmap is the main decoding path: it picks an integer sample size with
 * calculateInSampleSize, shrinks the result further using createScaledOptions, then rotates it.
 * Most failures become null or fallback values instead of exceptions. Small network, unit and
 * subscription checks live here too.
 */
package logo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import app.resources2.StringIds;
import app.resources4.BillingManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ImageUtils {

    public enum BackgroundType {
        INSIDE_IMAGE,
        COLOR,
        GRADIENT,
        USER_IMAGE
    }

    /**
     * Mutable static default, shared by every caller in the process.
     */
    public static BackgroundType defaultBackgroundType = BackgroundType.INSIDE_IMAGE;

    /**
     * Drains the stream in 1 KiB chunks until read returns -1 and returns all the bytes. The
     * stream is left open for the caller to close.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                break; 
            }
            byteBuffer.write(buffer, 0, read);
        }
        byte[] readBytes = byteBuffer.toByteArray();
        byteBuffer.flush();
        byteBuffer.close();
        return readBytes;
    }

    /**
     * Adds half a pixel so that casting the result to int rounds to nearest. Example: 10.3dp at
     * density 2.0 gives 20.6 + 0.5 = 21.1, which casts to 21.
     */
    public static float dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = (dp * metrics.density) + 0.5f;
        return px;
    }

    /**
     * Closes a non-null argument and swallows any Throwable, Errors included, so it can be called
     * from finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        } else {
            try {
                closeable.close();
                return;
            } catch (Throwable th) {
                return;
            }
        }
    }

    /**
     * Draws the drawable into a new ARGB_8888 bitmap of w by h. The drawable's bounds stay set to
     * that size afterwards.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns the largest n with n * reqSize no more than the longer side, but at least 1.
     * Example: 4000x3000 with reqSize 1000 counts up to 5, where 5000 exceeds 4000, then steps
     * back and returns 4. If reqSize exceeds the longer side, the count drops to 0 and 1 is
     * returned.
     */
    public static int calculateInSampleSize(int imgWith, int imgHeight, int reqSize) {
        int maxSize = Math.max(imgWith, imgHeight);
        int sampleSize = 1;
        while (sampleSize < Integer.MAX_VALUE) {
            if (sampleSize * reqSize > maxSize) {
                sampleSize--;
                break;
            }
            sampleSize++;
        }
        if (sampleSize > 0) {
            return sampleSize;
        }
        return 1;
    }

    /**
     * Reads the MIME_TYPE column for the URI. When the query returns no cursor, or anything throws
     * (an empty cursor, for example), it falls back to ContentResolver.getType, which may itself
     * be null.
     */
    public static String getMimeType(Uri uri, Context context) {
        try {
            Cursor returnCursor =
                    context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE,}, null, null, null);
            if (returnCursor == null) {
                return context.getContentResolver().getType(uri);
            } else {
                returnCursor.moveToFirst();
                String mime = returnCursor.getString(returnCursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
                returnCursor.close();
                return mime;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return context.getContentResolver().getType(uri);
        }
    }

    /**
     * Copies the content behind a URI into a fresh file from createImageFile and returns that
     * file's absolute path. It returns null for a null URI, a file that can't be created, or an
     * I/O failure.
     */
    public static String saveUriToFile(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

            in = new FileInputStream(fileDescriptor);

            String mime = getMimeType(uri, activity);
            // The extension is the MIME subtype, so image/jpeg gives jpeg. png is used when no
            // type is known.
            String ext = "png";
            if (mime != null) {
                ext = mime.substring(mime.lastIndexOf("/") + 1);
            }

            String new_path = createImageFile(activity, ext);
            if (new_path == null) {
                return null;
            }
            out = new FileOutputStream(new_path);

            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new_path;
        } catch (IOException e) {
            return null;
        } finally {
            // Both streams are closed here on every exit from the try, including the early null
            // return.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Looks up the legacy DATA path column. With no cursor it returns the URI's path component. If
     * the lookup throws, it returns the whole URI string, which may not be a file path.
     */
    public static String getFilePathFromUri(Uri uri, Context context) {
        try {
            Cursor returnCursor =
                    context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (returnCursor == null) {
                return uri.getPath();
            } else {
                returnCursor.moveToFirst();
                String path = returnCursor.getString(returnCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                returnCursor.close();
                return path;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uri.toString();
    }

    /**
     * Resolves the URI to a path and decodes it with decodeSampledBitmap. Returns null when
     * decoding fails.
     */
    public static Bitmap loadScaledBitmap(Uri iconUri, Context context, int maxWidth) {
        String iconPath = getFilePathFromUri(iconUri, context);
        Bitmap resultBitmap = null;
        try {
            resultBitmap = decodeSampledBitmap(iconPath, maxWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBitmap;
    }

    /**
     * Only outWidth and outHeight are set; they hold the size that fits maxLength on the longer
     * side, rounded to nearest. The test uses the width whenever width >= height. Example:
     * 1500x1000 with 1000 gives ratio 0.667 and a size of 1000x667, while 800x1200 with 600 gives
     * ratio 0.5 and 400x600.
     */
    public static BitmapFactory.Options createScaledOptions(int originalWidth, int originalHeight, int maxLength) {
        BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
        float ratio;
        if (originalWidth > originalHeight || originalHeight <= originalWidth) {
            ratio = (float) maxLength / (float) originalWidth;
        } else {
            ratio = (float) maxLength / (float) originalHeight;
        }
        scaledOptions.outWidth = (int) (originalWidth * ratio + 0.5f);
        scaledOptions.outHeight = (int) (originalHeight * ratio + 0.5f);
        return scaledOptions;
    }

    /**
     * Creates an empty file DCIM/.Watermark Backgrounds/Temp/Image_<millis>.<ext> and returns its
     * absolute path, or null if anything throws. A failed mkdirs is only logged, so the later
     * createNewFile fails into the catch. An existing file with the same name is reused, so two
     * calls in one millisecond share a path.
     */
    private static String createImageFile(Context context, String extension) {
        try {
            File dcimFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File imagesFolder = new File(dcimFolder, ".Watermark Backgrounds/Temp");
            if (!imagesFolder.exists()) {
                if (!imagesFolder.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");

                }
            }
            String fileName = "Image_" + System.currentTimeMillis() + "." + extension;
            String path = imagesFolder.getPath() + File.separator + fileName;
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            return file.getAbsolutePath();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }


    /**
     * True only for a non-null context with an active, connected network. Any exception yields
     * false.
     */
    public static boolean isNetworkAvailable(final Context context) {
        try {
            if (context != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a fresh BillingManager on each call. It checks the monthly, then yearly, then
     * one-time product, stopping at the first one purchased.
     */
    public static boolean hasActiveSubscription(Context context) {
        BillingManager manager = BillingManager.builder(context)
                .build();
        Resources resources = context.getResources();
        return manager.isPurchased(resources.getString(StringIds.monthly_subs)) ||
                manager.isPurchased(resources.getString(StringIds.yearly_subs)) ||
                manager.isPurchased(resources.getString(StringIds.onetime_sku));
    }
    
    /**
     * Decodes in two passes bounded by reqSize: bounds only, then a sampled decode. A matrix then
     * scales the result to fit reqSize on the longer side and applies the rotation reported for
     * the file. Example: a 1500x1000 file with reqSize 1000 gets sample size 1, decodes at
     * 1500x1000, and is scaled by 1000/1500 and 667/1000. Returns null on a failed decode or any
     * exception.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqSize){
        try {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);

            // Calculate inSampleSize
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqSize);

            Bitmap result = BitmapFactory.decodeFile(pathName, options2);
            if (result == null){
                return null;
            }
            Matrix matrix = new Matrix();


            // Scaling happens only when a side still exceeds reqSize after sampling; otherwise the
            // matrix keeps the sampled size.
            if (result.getWidth() > reqSize || result.getHeight() > reqSize){
                final BitmapFactory.Options newOptions = createScaledOptions(result.getWidth(), result.getHeight(), reqSize);
                matrix.postScale((float)newOptions.outWidth / result.getWidth(), (float)newOptions.outHeight / result.getHeight());
            }

            // Build.VERSION.SDK is a string, parsed here to an integer before the comparison.
            if ( new Integer(Build.VERSION.SDK) > 4) {
                int rotation = app.sticker.ViewIds.getRotationDegrees(pathName);
                if (rotation != 0){
                    matrix.postRotate(rotation);
                }
            }

            // createBitmap applies the scale and the rotation in one step, with filtering on.
            return Bitmap.createBitmap(result, 0, 0, result.getWidth(), result.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns a copy scaled into the target box with the aspect ratio kept, trying the full target
     * width first and then the full target height. Example: 400x200 into 300x300 gives 300x150. A
     * zero target size makes createScaledBitmap throw; on any exception or Error the original
     * bitmap is returned. Null input returns null.
     */
    public static Bitmap scaleBitmapToFit(Bitmap image, int width, int  height) {
        if (image == null){
            return null;
        }
        try {
            float img_width = image.getWidth();
            float img_height = image.getHeight();

            int result_width = (int) img_width;
            int result_height = (int) img_height;


            float ratio = (float) image.getWidth() / (float) image.getHeight();

            float heightfromWidth = (float) width / ratio;
            float widthfromHeight = (float) ratio * height;

            if (width <= width && heightfromWidth <= height){
                result_width = (int) width;
                result_height = (int) heightfromWidth;
            }else if (widthfromHeight <= width && height <= height) {
                result_width = (int) widthfromHeight;
                result_height = (int) height;
            }

            return Bitmap.createScaledBitmap(image, (int) result_width, (int) result_height, false);
        }catch (Exception | Error e){
            e.printStackTrace();
            return image;
        }
    }

    // Writes a downloaded sticker to getExternalFilesDir(PICTURES)/Stickers/<fileName>, where the designer looks for it.
    public static String saveImage(Context context, byte[] data, String fileName) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers");
        dir.mkdirs();
        File file = new File(dir, fileName);
        // try-with-resources closes the stream even when the write fails. An existing file of the
        // same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // Failure is reported to callers as an empty string, not null.
            return "";
        }
        return file.getPath();
    }
}
