/*
 * Turns image sources (file paths, content URIs, byte arrays returned by JniUtils) into Bitmaps no
 * larger than a requested size, plus a few device and file helpers. The decoders share one sizing
 * path: calculateInSampleSize picks a subsampling step, createScaleOptions computes the target
 * size for the longer side, and a Matrix applies that scale (and, for file paths, rotation) in a
 * final Bitmap.createBitmap. URI input goes getRealPathFromUri, then decodeScaledBitmap, and
 * cropBitmapFromUri cuts a fractional rectangle from that result. copyUriToFile duplicates a URI's
 * bytes into a timestamped file created by createOutputFile. Failures are mostly printed and
 * turned into a null return.
 */
package app.icons;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.fennotro.buildlibrary.JniUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class ImageUtils {

    /**
     * Works in two decode passes, bounds first and then a subsampled decode, so the
     * full-resolution image never has to be held in memory. The Matrix then shrinks the bitmap to
     * fit reqSize and rotates it. Any exception, including a missing file, yields null.
     */
    public static Bitmap decodeScaledBitmap(String imagePath, int reqSize) {
        try {

            //Decode with inJustDecodeBounds=true to check dimensions
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, o);

            //Now decode bitmap with inSampleSize set
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = calculateInSampleSize(o.outWidth, o.outHeight, reqSize);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, o2);
            if (bitmap == null) {
                return null;
            }

//            create matrix
            Matrix matrix = new Matrix();
            int scaledWidth = bitmap.getWidth();
            int scaledHeight = bitmap.getHeight();
            // Subsampling only steps by whole factors, so the decoded bitmap can still exceed
            // reqSize. For example, 3999 px with reqSize 1000 decodes at step 3 to about 1333 px,
            // and the matrix takes it the rest of the way.
            if (scaledWidth > reqSize || scaledHeight > reqSize) {
                //scale image
                o2 = createScaleOptions(bitmap.getWidth(), bitmap.getHeight(), reqSize);
                scaledWidth = o2.outWidth;
                scaledHeight = o2.outHeight;
                float scaleWidth = (float) scaledWidth / bitmap.getWidth();
                float scaleHeight = (float) scaledHeight / bitmap.getHeight();

                // RESIZE THE BIT MAP
                matrix.postScale(scaleWidth, scaleHeight);
            }

            //rotate image
            if (new Integer(Build.VERSION.SDK).intValue() > 4) {
                int orientation = app.sticker.ViewIds.getRotationDegrees(imagePath);
                if (orientation != 0) {
                    matrix.postRotate(orientation);
                }
            }

            // Filtering is enabled so the scaled or rotated result is smoothed rather than
            // nearest-sampled.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception  e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only outWidth and outHeight of the returned options are set; callers use it as a
     * width/height pair, not for decoding. The ratio comes from the longer side, and square inputs
     * use height. Example: 3000x2000 with reqSize 1000 gives ratio 0.333, so 1000 and 666.67+0.5
     * truncated to 667.
     */
    public static BitmapFactory.Options createScaleOptions(int width, int height, int reqSize) {

        BitmapFactory.Options o2 = new BitmapFactory.Options();
        //scale
        float ratio;
        if (width > height) {
            ratio = (float) reqSize / width;
        } else if (height > width) {
            ratio = (float) reqSize / height;
        } else {
            ratio = (float) reqSize / height;
        }
        float calculatedWidth = width * ratio;
        float calculatedHeight = height * ratio;
        o2.outWidth = (int) (calculatedWidth + 0.5f);
        o2.outHeight = (int) (calculatedHeight + 0.5f);
        return o2;
    }

    /**
     * Returns the largest step i for which i*reqSize still doesn't exceed the longer side, with a
     * minimum of 1. Example: 4000x3000 with reqSize 1000 fails first at i=5 (5000>4000), giving 4.
     * An image smaller than reqSize gives i-1=0, which becomes 1.
     */
    public static int calculateInSampleSize(int width, int height, int reqSize)
    {
        int max = Math.max(width, height);
        // stays at the loop's end value when no step exceeds the larger side
        int inSampleSize = Integer.MAX_VALUE;
        for( int i=1;i<Integer.MAX_VALUE;i++)
        {
            if(i*reqSize>max)
            {
                inSampleSize = i-1;
                break;
            }
        }
        return inSampleSize > 0 ? inSampleSize : 1;
    }

    /**
     * Converts using screen density. The added 0.5 is not followed by rounding here, so density
     * 2.0 and 110 dp return 220.5; callers that cast to int get the rounded value.
     */
    public static float dpToPx(Context ctx, float dip) {
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = (metrics.density * dip) + 0.5f;
        return px;
    }

    /**
     * Reports ready for every context without checking connectivity.
     */
    public static boolean isNetworkReady(Context ctx) {
        return true;
    }

    /**
     * True only when an active network exists and reports itself connected. Having no active
     * network returns false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The image bytes come from JniUtils.decryptResourceJNI for the given asset path. They are
     * decoded at full size with no subsampling, then scaled down by the matrix when either side
     * exceeds reqSize. Unlike decodeScaledBitmap, this applies no rotation.
     */
    public static Bitmap decodeEncryptedResource(Context context, String assetPath, int reqSize) {

        byte[] data = JniUtils.decryptResourceJNI(context, assetPath);

        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data,0,data.length,options);

        // Decode the full bitmap
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length,options2);
        if (bitmap == null) {
            return null;
        }

        //scale image
        Matrix matrix = new Matrix();
        if (bitmap.getWidth() > reqSize || bitmap.getHeight() > reqSize) {
            options2 = createScaleOptions(bitmap.getWidth(), bitmap.getHeight(), reqSize);
            float scaleWidth = (float) options2.outWidth / bitmap.getWidth();
            float scaleHeight = (float) options2.outHeight / bitmap.getHeight();
            matrix.postScale(scaleWidth, scaleHeight);
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Reads the whole file into memory and passes the bytes through JniUtils.encodeBytesArrayJNI
     * before decoding. The bitmap is then shrunk with the same longer-side scaling as the other
     * decoders. An IOException while reading returns null, and so does data that doesn't decode to
     * an image.
     */
    public static Bitmap decodeEncodedFile(Context context, String path, int reqSize) {
        try {
            File file = new File(path);
            FileInputStream fin = new FileInputStream(file);
            byte[] fbytes = readStreamToBytes(fin);
            fin.close();
            byte[] data = JniUtils.encodeBytesArrayJNI(fbytes);

            // Decode the full bitmap
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data,0,data.length,options);

            if (bitmap == null) {
                return null;
            }

            //scale image
            Matrix matrix = new Matrix();
            if (bitmap.getWidth() > reqSize || bitmap.getHeight() > reqSize) {
                options = createScaleOptions(bitmap.getWidth(), bitmap.getHeight(), reqSize);
                float scaleWidth = (float) options.outWidth / bitmap.getWidth();
                float scaleHeight = (float) options.outHeight / bitmap.getHeight();
                matrix.postScale(scaleWidth, scaleHeight);
            }

            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Accepts null and swallows any Throwable from close. copyUriToFile calls it for both streams
     * in its finally block, so a failure on one close doesn't skip the other.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Lists image files in the app's private Stickers folder, which is created if absent. An empty
     * or missing folder gives an empty list.
     */
    public static ArrayList listStickerPaths(Context ctx) {
        String[] extension = {".jpg", ".JPG", ".jpeg", ".JPEG", ".png", ".PNG"};
        ArrayList list = new ArrayList();
        HashMap map = new HashMap();
        String providerPath = ctx.getFilesDir() + "/Stickers";
        File providerPathDir = new File(providerPath);
        providerPathDir.mkdirs();

        if (providerPathDir.isDirectory()) {

            File[] files = providerPathDir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.isDirectory()) {
                        continue;
                    }
                    for (int j = 0; j < extension.length; j++) {
                        // The suffix match is case-sensitive against the listed spellings only, so
                        // for example ".Jpg" is skipped.
                        if (file.getAbsolutePath().endsWith(extension[j])) {
                            // Files are keyed by modification time, so two files with the same
                            // timestamp collapse to whichever the directory listing returns last.
                            map.put(file.lastModified(), file.getAbsolutePath());
                        }
                    }
                }
            }
        }

        // newest first
        List list2 = new ArrayList(map.keySet());
        // The timestamp keys are sorted ascending and read back from the end, which produces the
        // newest-first order.
        Collections.sort(list2);
        for (int i = list2.size() - 1; i >= 0; i--) {
            list.add(map.get(list2.get(i)));
        }
        return list;
    }

    /**
     * Builds a new list on each call with the 32 names img_shap_1 through img_shap_32, in numeric
     * order.
     */
    public static ArrayList getShapeImageNames()
    {
        ArrayList<String> imageNames = new ArrayList<String>();
        imageNames.add("img_shap_1");
        imageNames.add("img_shap_2");
        imageNames.add("img_shap_3");
        imageNames.add("img_shap_4");
        imageNames.add("img_shap_5");
        imageNames.add("img_shap_6");
        imageNames.add("img_shap_7");
        imageNames.add("img_shap_8");
        imageNames.add("img_shap_9");
        imageNames.add("img_shap_10");
        imageNames.add("img_shap_11");
        imageNames.add("img_shap_12");
        imageNames.add("img_shap_13");
        imageNames.add("img_shap_14");
        imageNames.add("img_shap_15");
        imageNames.add("img_shap_16");
        imageNames.add("img_shap_17");
        imageNames.add("img_shap_18");
        imageNames.add("img_shap_19");
        imageNames.add("img_shap_20");
        imageNames.add("img_shap_21");
        imageNames.add("img_shap_22");
        imageNames.add("img_shap_23");
        imageNames.add("img_shap_24");
        imageNames.add("img_shap_25");
        imageNames.add("img_shap_26");
        imageNames.add("img_shap_27");
        imageNames.add("img_shap_28");
        imageNames.add("img_shap_29");
        imageNames.add("img_shap_30");
        imageNames.add("img_shap_31");
        imageNames.add("img_shap_32");
        return imageNames;
    }

    /**
     * Aims to fit the bitmap inside reqWidth x reqHeight while keeping its aspect ratio. A failure
     * of any kind, including an Error such as running out of memory, returns the original bitmap
     * unscaled.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, int reqWidth, int reqHeight){
        if (bitmap == null) {
            return null;
        }

        try  {
//            calc Scale based on width
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            float ratio = (float)bitmap.getWidth()/(float)bitmap.getHeight();
            // scaleByWidth_Height is the height after fitting the width, and scaleByHeight_Width
            // is the width after fitting the height. Example: 400x200 (ratio 2) into 300x300 gives
            // 150, which fits, so the else branch produces 300x150.
            float scaleByWidth_Height = (float)reqWidth/ratio;
            float scaleByHeight_Width = (float)reqHeight*ratio;
            if( reqWidth>reqWidth || scaleByWidth_Height>reqHeight)
            {
                // Reached when fitting the width would overflow reqHeight. Example: 200x400 (ratio
                // 0.5) into 300x300 gives 600>300, so it fits the height instead, giving 150x300.
                // If this width also exceeded reqWidth, the original size would be kept.
                if(scaleByHeight_Width<=reqWidth && reqHeight<=reqHeight)
                {
                    width = (int)scaleByHeight_Width;
                    height = (int)reqHeight;
                }
            }
            else
            {
                width = (int)reqWidth;
                height = (int)scaleByWidth_Height;
            }

            // With filter set to false the resize samples pixels without bilinear smoothing.
            return Bitmap.createScaledBitmap(bitmap, (int)width, (int)height, false);
        } catch (Error ex) {
            ex.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Reads the MIME_TYPE column from the first row of the resolver query. When the query returns
     * no cursor, or any exception occurs, it falls back to ContentResolver.getType, which may give
     * null.
     */
    public static String getMimeType(Uri uri, Context context) {
        String mimeType = "";
        try {
            String[] dataProjection = { MediaStore.Images.ImageColumns.MIME_TYPE };
            Cursor cursor = context.getContentResolver().query(uri, dataProjection, null, null, null);
            if (cursor == null) {
                mimeType = context.getContentResolver().getType(uri);
            } else {
                cursor.moveToFirst();
                int mimeTypeColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE);
                mimeType = cursor.getString(mimeTypeColumn);
                cursor.close();
            }
        } catch ( Exception e ){
            e.printStackTrace();
            mimeType = context.getContentResolver().getType(uri);
        }
        return mimeType;
    }

    /**
     * Copies the bytes behind a content URI into a new file and returns that file's absolute path.
     * It returns null for a null URI, a failed output file or an IOException during the copy.
     */
    public static String copyUriToFile(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }

        String outputPath = null;
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            FileDescriptor fileDescriptor = activity.getContentResolver().openFileDescriptor(uri, "r").getFileDescriptor();
            inputStream = new FileInputStream(fileDescriptor);

            String ext = getMimeType(uri, activity);
            // Keeps the MIME subtype as the file extension, so "image/jpeg" becomes "jpeg". A null
            // type defaults to "png".
            ext = ext != null ? ext.substring(ext.lastIndexOf("/") + 1) : "png";
            outputPath = createOutputFile(activity, ext);
            if (outputPath == null) {
                return null;
            }

            outputStream = new FileOutputStream(outputPath);
            byte[] buffer = new byte[4096];
            int count = 0;

            // Copies in 4 KB chunks until read signals end of stream with -1.
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }

            return outputPath;

        } catch (IOException e) {
            // copy failed, fall through and return null
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        return null;
    }

    /**
     * Resolves a URI to a file path via the media DATA column of the first row. With no cursor it
     * uses the URI's path part, and on an exception it returns the whole URI string instead.
     */
    public static String getRealPathFromUri(Uri uri, Context context) {
        String realPath = "";
        try {
            String[] dataProjection = { MediaStore.Images.ImageColumns.DATA };
            Cursor cursor = context.getContentResolver().query(uri, dataProjection, null, null, null);
            if (cursor == null) {
                realPath = uri.getPath();
            } else {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(dataProjection[0]);
                realPath = cursor.getString(columnIndex);
                cursor.close();
            }
        } catch ( Exception e ){
            e.printStackTrace();
            return uri.toString();
        }
        return realPath;
    }

    /**
     * Decodes the resolved path with decodeScaledBitmap, which already turns decode failures into
     * null, so the catch here only covers errors outside that call.
     */
    public static Bitmap loadBitmapFromUri(Uri uri, Context mContext, int reqSize) {
        Bitmap bitmap = null;
        String realPath = getRealPathFromUri(uri, mContext);

        try {
            bitmap = decodeScaledBitmap(realPath, reqSize);
        }
        catch ( Exception e ){
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Creates an empty file named Image_<current millis>.<ext> in a hidden Temp folder under the
     * public DCIM directory. Two calls in the same millisecond get the same path, and an existing
     * file is reused rather than replaced. A failed mkdirs is only logged, and any later failure
     * returns null.
     */
    private static String createOutputFile(Context context, String ext) {
        try {
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File output = new File(path, ".Watermark Stickers/Temp");
            if (!output.exists() && !output.mkdirs()) {
                Log.d("", "Can't create directory to save image.");
            }
            String fileName = "Image_" + System.currentTimeMillis() + "." + ext;
            String outputPath = output.getPath() + File.separator + fileName;

            File outputFile = new File(outputPath);
            if (!outputFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                outputFile.createNewFile();
            }
            return outputFile.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // data is "uri:x:y:w:h", the crop rectangle given as fractions of the bitmap size
    public static Bitmap cropBitmapFromUri(Context context, String data) {
        // Five colon-separated fields are required; fewer throw ArrayIndexOutOfBoundsException,
        // and bad numbers throw NumberFormatException.
        String[] parts = data.split(":");
        String uri = parts[0];
        float x = Float.parseFloat(parts[1]);
        float y = Float.parseFloat(parts[2]);
        float w = Float.parseFloat(parts[3]);
        float h = Float.parseFloat(parts[4]);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The target size is the larger of the screen width and the height minus 110 dp. Example:
        // 1080x1920 at density 3 gives 110 dp = 330.5, cast to 330, so max(1080, 1590) = 1590.
        int sizeToFit = Math.max(dm.widthPixels, dm.heightPixels - (int) (dpToPx(context, 110)));
        Bitmap bitmap = ImageUtils.loadBitmapFromUri( Uri.parse(uri), context, sizeToFit);
        if (bitmap == null) {
            return null;
        }
        // Fractions are multiplied by the decoded bitmap's size and truncated. For example, x=0.1
        // on a 1590-wide bitmap starts the crop at column 159.
        return Bitmap.createBitmap(bitmap, (int) (bitmap.getWidth() * x), (int) (bitmap.getHeight() * y), (int) (bitmap.getWidth() * w), (int) (bitmap.getHeight() * h));
    }

    /**
     * Reads until end of stream in 1 KB chunks and returns every byte read. The input stream is
     * left open for the caller to close, as decodeEncodedFile does.
     */
    public static byte[] readStreamToBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream bytebuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        while ((len = stream.read(buffer)) != -1) {
            bytebuffer.write(buffer, 0, len);
        }
        byte[] data = bytebuffer.toByteArray();
        bytebuffer.flush();
        bytebuffer.close();
        return data;
    }

}
