package media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.TranslateAnimation;

import app.resources4.BillingManager;
import app.resources4.StringResources;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Helpers of the image watermark screens: panels sliding in and out, the output names, media files, premium. */
public class MediaHelper {

    private static MediaHelper instance;

    private int fileCount = 0;

    public static MediaHelper getInstance() {
        if (instance == null) {
            instance = new MediaHelper();
        }
        return instance;
    }

    /** Slides the view up from below its own height into place. */
    public void slideUp(View view, Context context) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    /** Slides the view down out of sight. */
    public void slideDown(View view, Context context) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, view.getHeight());
        animation.setDuration(300);
        view.startAnimation(animation);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isPremium(Context context) {
        BillingManager manager = BillingManager.builder(context).build();
        return manager.isPurchased(context.getString(StringResources.monthly_subs))
                || manager.isPurchased(context.getString(StringResources.yearly_subs))
                || manager.isPurchased(context.getString(StringResources.onetime_sku));
    }

    /** Name of the folder under Pictures/Watermark Maker that one batch of images is saved in. */
    public String getFolderName() {
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date());
    }

    /** Part of an output file name that keeps the images saved in the same millisecond apart. */
    public String getFileNamePrefix() {
        fileCount++;
        return fileCount + "_";
    }

    /** Makes a saved file known to the media store, so galleries list it. */
    public void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"image/jpeg"}, null);
    }

    /** Decodes the image at a file path, or at a content/file URI, at full size. */
    public static Bitmap loadBitmap(String path, Context context) throws Exception {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            return BitmapFactory.decodeFile(path);
        }
        InputStream input = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(input);
        } finally {
            input.close();
        }
    }
}
