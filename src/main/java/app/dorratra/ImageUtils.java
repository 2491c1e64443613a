/*
 * Static image and device helpers. Decoding runs in two passes: decodeScaledBitmap reads the
 * bounds, picks a sample factor with calculateInSampleSize and decodes. It then scales with sizes
 * from createScaledOptions and rotates, both in one matrix; loadScaledBitmap feeds it a path
 * resolved from a Uri. Save helpers write PNG data and return the absolute path. Decode and save
 * failures are printed and reported as null, not thrown.
 */
package app.dorratra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.resources4.BillingManager;

import com.ZALVATO.VideoWatermark.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ImageUtils {
    /**
     * Names run shape_1 to shape_100, then shape_111 to shape_127; SampleData holds a separate
     * array with the same sequence, so edits here do not reach it.
     */
    public static String[] shapeNames = {"shape_1", "shape_2", "shape_3", "shape_4", "shape_5", "shape_6", "shape_7", "shape_8", "shape_9", "shape_10", "shape_11", "shape_12", "shape_13", "shape_14", "shape_15", "shape_16", "shape_17", "shape_18", "shape_19", "shape_20", "shape_21", "shape_22", "shape_23", "shape_24", "shape_25", "shape_26", "shape_27", "shape_28", "shape_29", "shape_30", "shape_31", "shape_32", "shape_33", "shape_34", "shape_35", "shape_36", "shape_37", "shape_38", "shape_39", "shape_40", "shape_41", "shape_42", "shape_43", "shape_44", "shape_45", "shape_46", "shape_47", "shape_48", "shape_49", "shape_50", "shape_51", "shape_52", "shape_53", "shape_54", "shape_55", "shape_56", "shape_57", "shape_58", "shape_59", "shape_60", "shape_61", "shape_62", "shape_63", "shape_64", "shape_65", "shape_66", "shape_67", "shape_68", "shape_69", "shape_70", "shape_71", "shape_72", "shape_73", "shape_74", "shape_75", "shape_76", "shape_77", "shape_78", "shape_79", "shape_80", "shape_81", "shape_82", "shape_83", "shape_84", "shape_85", "shape_86", "shape_87", "shape_88", "shape_89", "shape_90", "shape_91", "shape_92", "shape_93", "shape_94", "shape_95", "shape_96", "shape_97", "shape_98", "shape_99", "shape_100", "shape_111", "shape_112", "shape_113", "shape_114", "shape_115", "shape_116", "shape_117", "shape_118", "shape_119", "shape_120", "shape_121", "shape_122", "shape_123", "shape_124", "shape_125", "shape_126", "shape_127"};

    public static float dpToPx(Context context, float dp) {
        // The added 0.5 makes a later int cast round instead of truncate: density 2.75 and 10 dp
        // give 27.5 + 0.5 = 28.0, which casts to 28 rather than 27.
        return (context.getResources().getDisplayMetrics().density * dp) + 0.5f;
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return createBitmap;
    }

    // Largest factor whose multiple of reqSize still fits the larger side, at least 1.
    public static int calculateInSampleSize(int outWidth, int outHeight, int reqSize) {
        // Example: 4000x3000 with reqSize 1000 gives max 4000; i climbs while i*1000 stays at most
        // 4000, stops at 5 (5000 > 4000) and steps back to 4. If reqSize already exceeds the
        // larger side, i drops to 0 and is clamped to 1, meaning no subsampling.
        int i = 1;
        int max = Math.max(outWidth, outHeight);
        while (i < Integer.MAX_VALUE) {
            if (i * reqSize > max) {
                i--;
                break;
            }
            i++;
        }
        return i > 0 ? i : 1;
    }

    public static Bitmap loadScaledBitmap(Uri imageUri, Context context, int reqSize) {
        // Only the decode runs inside the try; the path lookup happens before it, and any
        // exception from decoding becomes a null return.
        String path = logo.ImageUtils.getFilePathFromUri(imageUri, context);
        try {
            return decodeScaledBitmap(path, reqSize);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Options whose outWidth/outHeight fit the larger side into reqSize, keeping the aspect ratio.
    public static BitmapFactory.Options createScaledOptions(int width, int height, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The factor comes from the larger side: 3000x2000 with reqSize 1000 gives f = 1/3, so
        // outWidth = 1000 and outHeight = int(0.5 + 666.7) = 667.
        float f = reqSize / ((float) (width > height ? width : height));
        options.outWidth = (int) (0.5f + (width * f));
        options.outHeight = (int) (0.5f + (height * f));
        return options;
    }

    public static boolean hasActiveSubscription(Context context) {
        // True as soon as any one of the monthly, yearly or one-time SKUs reports a purchase; the
        // remaining checks are skipped by ||.
        BillingManager build = BillingManager.builder(context).build();
        return build.isPurchased(context.getResources().getString(R.string.monthly_subs)) || build.isPurchased(context.getResources().getString(R.string.yearly_subs)) || build.isPurchased(context.getResources().getString(R.string.onetime_sku));
    }

    // Decodes a subsampled bitmap, scales it down to reqSize and applies the EXIF rotation.
    public static Bitmap decodeScaledBitmap(String path, int reqSize) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // The decoder rounds inSampleSize down to a power of two, so the decoded image can
            // still exceed reqSize. For example, a 4500-pixel side with reqSize 1000 gets factor 4
            // and decodes at 1125, and the matrix below scales it to 1000.
            options2.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqSize);
            Bitmap decodeFile = BitmapFactory.decodeFile(path, options2);
            if (decodeFile == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            if (decodeFile.getWidth() > reqSize || decodeFile.getHeight() > reqSize) {
                BitmapFactory.Options createScaledOptions = createScaledOptions(decodeFile.getWidth(), decodeFile.getHeight(), reqSize);
                matrix.postScale((float) createScaledOptions.outWidth / decodeFile.getWidth(), (float) createScaledOptions.outHeight / decodeFile.getHeight());
            }
            // Build.VERSION.SDK is the API level as a string, parsed so rotation is added only
            // above level 4. The rotation follows the scale in the matrix, so both are applied by
            // the single createBitmap call.
            if (new Integer(Build.VERSION.SDK).intValue() > 4) {
                int exifRotation = app.sticker.ViewIds.getRotationDegrees(path);
                if (exifRotation != 0) {
                    matrix.postRotate(exifRotation);
                }
            }
            return Bitmap.createBitmap(decodeFile, 0, 0, decodeFile.getWidth(), decodeFile.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String saveBitmapToPictures(Bitmap bitmap) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VideoWatermark");
        file.mkdirs();
        // The name carries the current millisecond time; if a file of that name already exists it
        // is deleted before writing.
        File file2 = new File(file, "VideoWatermark-" + System.currentTimeMillis() + ".jpg");
        if (file2.exists()) {
            file2.delete();
        }
        try {
            // Written as PNG, whose compression ignores the quality value 100; on any failure null
            // is returned instead of the path.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file2));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file2.getAbsolutePath();
    }

    public static String saveBitmapToPath(Bitmap bitmap, String path) {
        File file = new File(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    public static String getThumbnailPath() {
        // Only builds a fresh path under DCIM/.Watermark/MyDesigns and creates the folders;
        // nothing is written, and an old file of that name is removed first.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".Watermark/MyDesigns");
        file.mkdirs();
        File file2 = new File(file, "thumb-" + System.currentTimeMillis() + ".png");
        if (file2.exists()) {
            file2.delete();
        }
        return file2.getAbsolutePath();
    }

    public static void showKeyboard(Context context, EditText editText) {
        ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(editText, 1);
    }

    public static byte[] readAllBytes(InputStream reader) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[1024];
        while (true) {
            // Copies 1024-byte chunks until read returns -1; an empty stream gives a zero-length
            // array. The input stream is left open for the caller.
            int read = reader.read(bArr);
            if (read == -1) {
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
                return byteArray;
            }
            byteArrayOutputStream.write(bArr, 0, read);
        }
    }
}
