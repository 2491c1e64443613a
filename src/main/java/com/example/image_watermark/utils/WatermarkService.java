/*
 * Runs a started foreground service that stamps one watermark bitmap onto every image listed in
 * WatermarkDatabase and saves each result as a JPEG under Pictures. onStartCommand decodes the
 * watermark, loads the list, shows a progress notification and posts processItems to a private
 * HandlerThread, so drawing and saving happen off the main thread. Each image is drawn in one of
 * three modes chosen by its sticker's text, then saveBitmap writes it and sendProgressUpdate
 * refreshes notification 111 and broadcasts the counts. When the loop ends, a message to the same
 * handler broadcasts the outcome and stops the service, while onDestroy clears isProcessing so the
 * loop stops before its next save.
 */
package com.example.image_watermark.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import sticker.HueFilter;

import com.example.image_watermark.ui.WatermarkActivity;

import app.res.DrawableRes;
import app.res.StringResources;

import app.watermark.WatermarkDatabase;

import bitmaps.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import app.gallery3.MediaHelper;
import storage.MediaFiles;

import app.model.TextSticker;

public class WatermarkService extends Service {

    /**
     * Worker thread whose looper backs watermarkHandler; processItems and the end-of-run messages
     * both run on it, so they never overlap.
     */
    private HandlerThread handlerThread;
    private WatermarkHandler watermarkHandler;
    /**
     * Set true by onStartCommand and cleared by onDestroy or at the end of processItems; the loop
     * checks it before each save, and it also gates whether an end-of-run message is sent.
     */
    private boolean isProcessing;
    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Subfolder under Pictures/Watermark Maker used by both save paths; filled in onCreate.
     */
    private String folderName = "";
    private ArrayList<TextSticker> imageWatermarks;

    /**
     * Kept as a field so onDestroy can remove it from the handler if it has not started yet.
     */
    private Runnable runnable;
    private Intent resultIntent;
    private Intent progressIntent;

    private int maxRes;
    /**
     * Placeholder until startForegroundNotification replaces it with the list size; it is the
     * denominator shown in every progress update and broadcast.
     */
    private int arrayListSize = 100;
    private int progress = 0;
    private Intent applyIntent;
    private Bitmap watermarkBitmap;

    /**
     * Counts every item that was either saved or failed; processItems compares it to the list size
     * to choose between the success and failure messages.
     */
    private int proccessedImageCount = 0;

    /**
     * The channel id must match the one passed to NotificationCompat.Builder in
     * startForegroundNotification, or the notification has no channel on Oreo and later.
     * notificationManager is also assigned here, so on those versions this call must run before
     * any notify.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "WatermarkServiceChannel",
                    "Watermark Maker Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            try {
                notificationManager = NotificationManagerCompat.from(this);

                notificationManager.createNotificationChannel(channel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fits the watermark into the box at (f, f2) of size f3 by f4 while keeping its aspect ratio,
     * then draws it there. If the height for the full box width (f6) fits, the image is centred
     * vertically; otherwise, if the width for the full box height (ed8) fits, it is centred
     * horizontally. Example: a 200x100 watermark in a 100x100 box gives ratio 2 and f6 = 50, so f2
     * moves down by 25 and the drawn size is 100x50. The sticker supplies the rotation
     * (getScaleX), a mirror flag (isVisible), the alpha (getAngle) and the colour settings.
     */
    private void drawWatermarkBitmap(Canvas canvas, float f, float f2, float f3, float f4, Bitmap bitmap11, TextSticker textSticker) {
        int scaledHeight;
        ColorFilter colorFilter;
        float width = ((float) bitmap11.getWidth()) / ((float) bitmap11.getHeight());
        float f6 = f3 / width;
        float ed8 = f4 * width;
        float f7 = f;
        // Fit the bitmap into the given box, keeping its aspect ratio and centering it
        if (f3 <= f3 && f6 <= f4) {
            f2 += (f4 - f6) / 2.0f;
            f4 = f6;
        } else if (ed8 <= f3 && f4 <= f4) {
            f7 = f + ((f3 - ed8) / 2.0f);
            f3 = ed8;
        }
        int scaledWidth = (int) f3;
        // A box that truncates to zero or a negative size draws nothing, because
        // createScaledBitmap rejects sizes below one pixel.
        if (scaledWidth > 0 && (scaledHeight = (int) f4) > 0) {
            Bitmap createScaledBitmap2 = Bitmap.createScaledBitmap(bitmap11, scaledWidth, scaledHeight, true);
            int width2 = createScaledBitmap2.getWidth() / 2;
            int height = createScaledBitmap2.getHeight() / 2;
            Matrix matrix2 = new Matrix();
            // Rotation and mirroring are pre-applied about the scaled bitmap's centre, so they
            // happen before the translation below moves that bitmap to its place on the canvas.
            matrix2.preRotate(textSticker.getScaleX(), (float) width2, (float) height);
            if (textSticker.isVisible()) {
                matrix2.preScale(-1.0f, 1.0f, (float) width2, (float) height);
            }
            new Paint().setColor(-16711936);
            matrix2.postTranslate(f7, f2);
            Paint paint2 = new Paint();
            paint2.setAlpha(textSticker.getAngle());
            // With no getBlurRadius value, a non-empty getNote colour string tints every opaque
            // pixel with that colour through LightingColorFilter(0, colour), keeping each pixel's
            // alpha; an empty string falls back to the hue filter at 1.0. Color.parseColor throws
            // on a malformed string, and processItems counts that item as done.
            if (textSticker.getBlurRadius() == 0) {
                if (!textSticker.getNote().equals("")) {
                    colorFilter = new LightingColorFilter(0, Color.parseColor(textSticker.getNote()));
                } else {
                    colorFilter = HueFilter.createHueFilter(1.0f);
                }
            } else {
                colorFilter = HueFilter.createHueFilter(textSticker.getBlurRadius());
            }

            if (colorFilter != null) {
                paint2.setColorFilter(colorFilter);
            }
            paint2.setAntiAlias(true);
            paint2.setFilterBitmap(true);
            canvas.drawBitmap(createScaledBitmap2, matrix2, paint2);
        }
    }

    /**
     * Needs imageWatermarks to be loaded first, since the list size becomes the progress maximum.
     * It ensures notificationManager exists on every SDK level, because sendProgressUpdate and
     * showCompletionNotification use it.
     */
    private void startForegroundNotification() {
        arrayListSize = imageWatermarks.size();
        // Create notification channel for Android Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        } else {
            try {
                notificationManager = NotificationManagerCompat.from(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Build notification
        try {
            notificationBuilder = new NotificationCompat.Builder(this, "WatermarkServiceChannel")
                    .setContentText(getApplicationContext().getText(StringResources.processing_start))
                    .setPriority(0)
                    .setSmallIcon(DrawableRes.icon)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setProgress(arrayListSize, progress, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From SDK 34 a foreground service must pass its type to startForeground, so the data-sync
        // type is added only above 33. Id 111 is reused by every later update and by the
        // completion notice, so they all replace this one notification.
        if (Build.VERSION.SDK_INT <= 33) {
            startForeground(111, notificationBuilder.build());
        } else {
            startForeground(111, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
    }

    /**
     * Turns the ongoing progress notification into a finished one. A progress of (0, 0) removes
     * the bar, and setOngoing(false) lets the user dismiss it.
     */
    private void showCompletionNotification() {
        notificationBuilder.setContentText(getApplicationContext().getText(StringResources.processing_complete));
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setOngoing(false);
        // Create PendingIntent
        Intent intent = new Intent(this, WatermarkActivity.WatermarkReceiver.class);
        // A tap or the view action sends this broadcast to WatermarkReceiver with action "Done"
        // and the notification id. FLAG_IMMUTABLE is given because SDK 31 and later require a
        // mutability flag on every PendingIntent.
        intent.setAction("Done");
        int notificationId = 111;
        intent.putExtra("EXTRA_NOTIFICATION_ID", notificationId);

        int requestCode = 1001;
        int flags = PendingIntent.FLAG_IMMUTABLE;
        PendingIntent openProjectPendingIntent;

        openProjectPendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, flags);
        notificationBuilder.setContentIntent(openProjectPendingIntent);

        String viewText = getString(StringResources.view);
        notificationBuilder.addAction(0, viewText, openProjectPendingIntent);

        Notification notification = notificationBuilder.build();
        // Detaching leaves the notification on screen but no longer bound to the service, so it
        // survives stopSelf; the notify that follows then rewrites it under the same id 111.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_DETACH);
        notificationManager.notify(111, notification);
    }
    /**
     * Path of the most recent file written on the pre-SDK-29 path; saveBitmap passes it to
     * MediaFiles after each save.
     */
    private File lastSavedFile;

    /**
     * Writes the bitmap as a JPEG at quality 100, then recycles it, so callers must not touch it
     * afterwards. From SDK 29 it inserts a MediaStore row with a relative path under
     * Pictures/Watermark Maker/folderName and a display name with no extension. Below 29 it writes
     * str1 plus ".jpg" into the same folder in public Pictures. Each branch bumps the counter and
     * sends a progress update both on success and in its IOException handlers, so a failed write
     * still advances the progress. A null bitmap is skipped entirely.
     */
    private void saveBitmap(Bitmap bitmap11, String str1) {
        if (bitmap11 != null) {
            int i = Build.VERSION.SDK_INT;
            if (i >= 29) {
                try {
                    Context applicationContext = getApplicationContext();
                    ContentResolver contentResolver = applicationContext.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", str1);
                    contentValues.put("mime_type", "image/jpeg");
                    contentValues.put("relative_path", "Pictures/Watermark Maker/" + this.folderName);
                    Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    OutputStream openOutputStream = contentResolver.openOutputStream(insert);
                    // Only a successful compress counts here; if compress returns false the item
                    // is not counted, and the totals no longer match at the end of processItems.
                    if (bitmap11.compress(Bitmap.CompressFormat.JPEG, 100, openOutputStream)) {
                        this.proccessedImageCount++;
                        sendProgressUpdate();
                    }
                    openOutputStream.flush();
                    openOutputStream.close();
                } catch (IOException e) {
                    this.proccessedImageCount++;
                    sendProgressUpdate();
                    e.printStackTrace();
                }
            } else {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Watermark Maker/" + this.folderName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                this.lastSavedFile = new File(file + "/" + str1 + ".jpg");
                try {
                    // The JPEG is first compressed into memory and then written to the file in one
                    // call.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    FileOutputStream fileOutputStream = new FileOutputStream(this.lastSavedFile);
                    bitmap11.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    fileOutputStream.write(byteArrayOutputStream.toByteArray());
                    this.proccessedImageCount++;
                    sendProgressUpdate();
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    byteArrayOutputStream.close();

                } catch (FileNotFoundException e2) {
                    this.proccessedImageCount++;
                    sendProgressUpdate();
                    e2.printStackTrace();
                } catch (IOException e2) {
                    this.proccessedImageCount++;
                    sendProgressUpdate();
                    e2.printStackTrace();
                }
                MediaFiles.getInstance().addFile(getApplicationContext(), this.lastSavedFile.getPath());

            }
            if (bitmap11.isRecycled()) {
                return;
            }
            bitmap11.recycle();
        }
    }

    /**
     * Started-only service: returning null refuses binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Chooses the colour filter for the tile and cross modes in the same way drawWatermarkBitmap
     * does. When i is 0 and i2 is a colour, every opaque pixel becomes that colour; when both are
     * 0 the hue filter is built at 1.0; any other i goes to the hue filter as a float, for example
     * 3 becomes 3.0.
     */
    private void applyColorFilter(int i, int i2, Paint paint) {
        ColorFilter colorFilter = null;
        float f = (float) i;
        if (i == 0) {
            if (i2 != 0) {
                colorFilter = new LightingColorFilter(0, i2);
            }
            f = 1.0f;
        }
        ColorFilter filter = colorFilter == null ? HueFilter.createHueFilter(f) : colorFilter;
        if (filter != null) {
            paint.setColorFilter(filter);
        }
        paint.setFilterBitmap(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read once per service instance, so every image saved in this instance goes to the same
        // subfolder.
        this.folderName = MediaHelper.getInstance().getFolderName();

        this.applyIntent = new Intent();
        this.handlerThread = new HandlerThread("WatermarkServiceHandlerThread");
        this.handlerThread.start();
        this.watermarkHandler = new WatermarkHandler(this.handlerThread.getLooper());
        // Explicit intent aimed at WatermarkReceiver; sendProgressUpdate reuses it and overwrites
        // its extras on each call.
        this.progressIntent = new Intent(getApplicationContext(), WatermarkActivity.WatermarkReceiver.class);
    }

    @Override
    public void onDestroy() {
        // Clearing the flag makes a running processItems break at its next check and skip the
        // end-of-run message. quit stops the looper but does not interrupt an item that is already
        // being drawn.
        this.isProcessing = false;
        watermarkHandler.removeCallbacks(runnable); // Remove the runnable if it's still scheduled
        watermarkHandler.removeCallbacksAndMessages(null); // Remove all callbacks and messages
        handlerThread.quit(); // Stop the handler thread
        super.onDestroy();
    }

    /**
     * A null intent is ignored. Otherwise the intent must carry a "bitmap" byte array, because its
     * length is read without a check. The image list comes from the database, and the foreground
     * notification must be up before processing is posted. START_NOT_STICKY keeps the system from
     * recreating the service after it is killed unless start intents are pending.
     */
    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        super.onStartCommand(intent, i, i2);
        if (intent != null) {
            this.isProcessing = true;
            byte[] byteArrayExtra = intent.getByteArrayExtra("bitmap");
            this.watermarkBitmap = BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.length);
            this.maxRes = intent.getIntExtra("maxDim", 1);
            WatermarkDatabase db = WatermarkDatabase.getInstance(this);
            this.imageWatermarks = db.getImageWatermarks();
            db.close();

            startForegroundNotification();
            runnable = new Runnable() {
                @Override
                public void run() {
                    processItems();
                }
            };
            // Posting to the handler thread returns this method at once; the main thread only
            // waits for the foreground notification to be set up.
            this.watermarkHandler.post(this.runnable);
        }
        return START_NOT_STICKY;
    }

    /**
     * Receives the single end-of-run message that processItems sends on the same thread. A what of
     * 1 means every item was counted: it quits the thread, stops the service, sends the implicit
     * "watermarkReciever" broadcast and shows the completion notice. A what of 0 sends
     * "somethingWrong" to WatermarkReceiver and stops the service without changing the progress
     * notification. Quitting inside handleMessage still lets the current message finish.
     */
    private final class WatermarkHandler extends Handler {
        public WatermarkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int i = msg.what;
            if (i == 1) {
                handlerThread.quit();
                WatermarkService.this.stopSelf();
                resultIntent = new Intent();
                resultIntent.setAction("watermarkReciever");
                sendBroadcast(resultIntent);
                WatermarkService.this.showCompletionNotification();

            } else if (i == 0) {
                resultIntent = new Intent(WatermarkService.this.getApplicationContext(), WatermarkActivity.WatermarkReceiver.class);
                resultIntent.setAction("somethingWrong");
                sendBroadcast(resultIntent);
                WatermarkService.this.stopSelf();
            }
        }
    }

    /**
     * Pushes the current count three ways: the notification text and bar, an implicit
     * "watermarkApplyingReciever" broadcast and an explicit "progressDialog" broadcast to
     * WatermarkReceiver. Both broadcasts carry arrListSize and saveImageCount. Needs
     * notificationBuilder and notificationManager from startForegroundNotification.
     */
    private void sendProgressUpdate() {
        notificationBuilder.setContentText(getApplication().getResources().getText(StringResources.processing_image) + " " + proccessedImageCount + "/" + arrayListSize);
        notificationBuilder.setProgress(arrayListSize, proccessedImageCount, false);
        notificationManager.notify(111, notificationBuilder.build());
        applyIntent.putExtra("arrListSize", arrayListSize);
        applyIntent.putExtra("saveImageCount", proccessedImageCount);
        applyIntent.setAction("watermarkApplyingReciever");
        sendBroadcast(applyIntent);
        progressIntent.putExtra("arrListSize", arrayListSize);
        progressIntent.putExtra("saveImageCount", proccessedImageCount);
        progressIntent.setAction("progressDialog");
        sendBroadcast(progressIntent);
    }

    /**
     * Handles the images one by one on the handler thread. Each one is loaded, copied into a
     * mutable ARGB_8888 bitmap so a Canvas can draw on it, stamped in the mode named by getText,
     * then saved under a name with a timestamp. A text matching no mode saves an unstamped copy.
     * Any exception counts the item without a progress update and moves on to the next one.
     */
    public void processItems() {
        if (this.imageWatermarks != null && this.imageWatermarks.size() > 0) {
            for (int i = 0; i < this.imageWatermarks.size(); i++) {
                TextSticker t = this.imageWatermarks.get(i);
                String path1 = t.getImagePath();
                try {
                    Bitmap sourceBitmap = MediaHelper.loadBitmap(path1, this);
                    Bitmap createBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(createBitmap);
                    canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, new Paint());
                    // These are the ratios of getPosY and getPosZ to the image's pixel size;
                    // lengths stored against those dimensions are divided by them to scale them to
                    // this image. Example: getPosY 1000 on a 4000-pixel-wide image gives 0.25, so
                    // a stored 100 becomes 400.
                    float width = ((float) t.getPosY()) / ((float) createBitmap.getWidth());
                    float height = ((float) t.getPosZ()) / ((float) createBitmap.getHeight());
                    if (t.getText().equals("FREESTYLE")) {
                        // The box origin and size are rescaled the same way. Width and height are
                        // truncated to whole pixels before being passed as floats.
                        this.drawWatermarkBitmap(canvas, (float) (t.getLetterSpacing() / width), (float) (t.getLineSpacing() / height), (float) ((int) (((float) t.getShadowRadius()) / width)), (float) ((int) (((float) t.getPadding()) / height)), this.watermarkBitmap, t);
                    } else if (t.getText().equals("TILE")) {
                        float ed6;
                        float ed7;
                        // When getPosY is less than getPosZ, the tile sizes are divided by the
                        // larger of the two ratios; otherwise they are divided by the smaller one,
                        // which gives bigger tiles.
                        if (t.getPosY() != t.getPosZ() && t.getPosY() <= t.getPosZ()) {
                            if (!(width > height)) {
                                ed6 = ((float) t.getScaleY()) / height;
                                ed7 = ((float) t.getAlpha()) / height;
                            } else {
                                ed6 = ((float) t.getScaleY()) / width;
                                ed7 = ((float) t.getAlpha()) / width;
                            }
                        } else if (!(width < height)) {
                            ed6 = ((float) t.getScaleY()) / height;
                            ed7 = ((float) t.getAlpha()) / height;
                        } else {
                            ed6 = ((float) t.getScaleY()) / width;
                            ed7 = ((float) t.getAlpha()) / width;
                        }

                        // ed6 is the side of a square tile, so the watermark is stretched to a
                        // square, and ed7 is the margin added around it by BitmapUtils.addMargin.
                        // A tile under one pixel makes createScaledBitmap throw, and the item is
                        // counted as failed.
                        Bitmap createBitmap5 = Bitmap.createScaledBitmap(this.watermarkBitmap, (int) ed6, (int) ed6, true);
                        Bitmap createBitmap6 = BitmapUtils.addMargin(createBitmap5, (int) ed7);

                        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
                        Shader bitmapShader = new BitmapShader(createBitmap6, tileMode, tileMode);

                        Paint paint2 = new Paint();
                        paint2.setAntiAlias(true);
                        paint2.setDither(true);
                        paint2.setAlpha(t.getAngle());
                        applyColorFilter(t.getBlurRadius(), !t.getNote().equals("") ? Color.parseColor(t.getNote()) : 0, paint2);

                        int width2 = sourceBitmap.getWidth();
                        int height2 = sourceBitmap.getHeight();

                        float scaleX = t.getScaleX();
                        float centerX = width2 / 2.0f;
                        float centerY = height2 / 2.0f;
                        Matrix matrix = new Matrix();
                        // The shader pattern is rotated by getScaleX degrees about the image
                        // centre, and the rectangle covering the whole image is then filled with
                        // the repeated tile.
                        matrix.postRotate(scaleX, centerX, centerY);
                        bitmapShader.setLocalMatrix(matrix);
                        paint2.setShader(bitmapShader);
                        canvas.drawRect(new Rect(0, 0, width2, height2), paint2);
                    } else if (t.getText().equals("CROSS")) {
                        // f2 scales the watermark from its own pixel size to this image; width3
                        // and height3 are the size of the watermark box centred on the image,
                        // which the guide lines below end at.
                        float f2 = t.getScaleY() / width;
                        float width3 = ((float) this.watermarkBitmap.getWidth()) * f2;
                        float height3 = ((float) this.watermarkBitmap.getHeight()) * f2;
                        int width4 = sourceBitmap.getWidth();
                        int height4 = sourceBitmap.getHeight();
                        float scaleX2 = t.getScaleX();
                        Paint paint3 = new Paint();
                        paint3.setAntiAlias(true);
                        paint3.setDither(true);
                        // setAlpha must come after setColor, because setColor also sets the alpha
                        // channel from the fixed colour.
                        paint3.setColor(Color.parseColor("#f5f5f5"));
                        paint3.setAlpha(t.getAngle());
                        paint3.setStyle(Paint.Style.STROKE);
                        paint3.setStrokeWidth(15.0f / width);
                        // "CROSS" joins each image corner to the matching corner of the centred
                        // box. Example: a 1000x800 image with a 200x100 box draws from (0,0) to
                        // (400,350) and from (1000,800) to (600,450).
                        if (t.getName().equals("CROSS")) {
                            float f3 = ((float) (width4 / 2)) - (width3 / 2.0f);
                            float f4 = ((float) (height4 / 2)) - (height3 / 2.0f);
                            float f5 = f3 + width3;
                            float f6 = f4 + height3;
                            float f7 = f4;
                            canvas.drawLine(0.0f, 0.0f, f3, f4, paint3);
                            canvas.drawLine((float) width4, 0.0f, f5, f7, paint3);
                            canvas.drawLine(0.0f, (float) height4, f3, f6, paint3);
                            canvas.drawLine((float) width4, (float) height4, f5, f6, paint3);
                        }
                        // "PLUS" joins the midpoint of each image edge to the midpoint of the
                        // matching box edge, using the same box size.
                        if (t.getName().equals("PLUS")) {
                            float width5 = ((float) width4) / 2.0f;
                            float f8 = ((float) (height4 / 2)) - (height3 / 2.0f);
                            float f9 = width5;
                            float f10 = ((float) (width4 / 2)) - (width3 / 2.0f);
                            float f11 = (float) (height4 / 2);
                            canvas.drawLine((float) (width4 / 2), 0.0f, width5, f8, paint3);
                            canvas.drawLine((float) (width4 / 2), (float) height4, f9, f8 + height3, paint3);
                            canvas.drawLine(0.0f, (float) (height4 / 2), f10, f11, paint3);
                            canvas.drawLine((float) width4, (float) (height4 / 2), f10 + width3, f11, paint3);
                        }
                        float width6 = ((float) this.watermarkBitmap.getWidth()) / 2.0f;
                        float height5 = ((float) this.watermarkBitmap.getHeight()) / 2.0f;
                        Paint paint4 = new Paint();
                        paint4.setAntiAlias(true);
                        paint4.setDither(true);
                        paint4.setAlpha(t.getAngle());
                        applyColorFilter(t.getBlurRadius(), t.getNote().equals("") ? 0 : Color.parseColor(t.getNote()), paint4);
                        // The watermark is scaled by f2 and rotated about its own centre, then
                        // moved so that centre lands on the image centre. Example: a 200x100
                        // watermark on a 1000x800 image is translated by (400, 350). Integer
                        // halving can shift it by half a pixel.
                        Matrix matrix3 = new Matrix();
                        matrix3.postScale(f2, f2, width6, height5);
                        matrix3.postRotate(scaleX2, width6, height5);
                        matrix3.postTranslate((float) ((width4 / 2) - (this.watermarkBitmap.getWidth() / 2)), (float) ((height4 / 2) - (this.watermarkBitmap.getHeight() / 2)));
                        canvas.drawBitmap(this.watermarkBitmap, matrix3, paint4);
                    }
                    // Stop as soon as processing was cancelled
                    if (!this.isProcessing) {
                        break;
                    }
                    // The millisecond timestamp keeps names apart between items.
                    String str2 = "IMG_" + MediaHelper.getInstance().getFileNamePrefix() + System.currentTimeMillis();
                    saveBitmap(createBitmap, str2);
                } catch (Exception e1) {
                    proccessedImageCount++;

                    e1.printStackTrace();
                }
            }
            // Only a run that was not cancelled reports back. Success needs every item counted
            // exactly once, either as saved or as failed.
            if (this.isProcessing) {
                if (this.proccessedImageCount == this.imageWatermarks.size()) {
                    this.watermarkHandler.sendEmptyMessage(1);
                } else {
                    this.watermarkHandler.sendEmptyMessage(0);
                }
                this.isProcessing = false;
            }
        }
    }
}
