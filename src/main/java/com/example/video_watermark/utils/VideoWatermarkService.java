/*
 * Foreground service that burns a sticker image into a video on a background HandlerThread. Each
 * start command reads paths, geometry and an animation type from the intent, shows a progress
 * notification and posts processVideo to ServiceHandler. Type "NONE" places the sticker at a fixed
 * point through VideoEditor; any other type builds an ffmpeg overlay filter whose position moves
 * linearly and wraps every speed seconds. Progress callbacks update the notification and broadcast
 * the percent. The first success or failure callback posts message 1 or 0, and handleMessage
 * broadcasts the result, quits the thread and stops the service.
 */
package com.example.video_watermark.utils;

import Jni.FFmpegCmd;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.ServiceCompat;

import com.example.video_watermark.activities.OverlayActivity;

import editor.EditorListener;
import editor.OverlayImage;
import editor.VideoEditor;
import editor.VideoSource;

import java.io.File;

import app.color.DrawableIds;
import app.color.StringResources;

import storage.MediaFiles;

public class VideoWatermarkService extends Service {

    /**
     * applyingIntent is reused for every progress broadcast by action alone; progressIntent is
     * addressed explicitly to OverlayActivity.VideoWatermarkReceiver.
     */
    private Intent applyingIntent,progressIntent;
    private NotificationManagerCompat notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * progressMax stays 100, so currentPercent is used directly as the progress bar value.
     */
    private int progressMax = 100, notifyProgress = 0;
    private HandlerThread handlerThread;
    private ServiceHandler serviceHandler;


    private Runnable processRunnable;

    private String videoPath, stickerPath, outputPath, animType;

    private int newX, newY, newW, newH, speed, videoWidth, videoHeight, stickerBmpWidth, stickerBmpHeight;

    private long videoDuration;

    private int lastProgress = 0, currentPercent = 0;

    private Intent resultIntent;

    /**
     * Set true per start command and cleared by the first terminal callback or onDestroy, so only
     * one result message is posted per run.
     */
    private boolean isProcessing;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        applyingIntent = new Intent();
        // Start up the thread running the service.  Note that we create a
        // separate thread because the service normally runs in the process's
        // main thread, which we don't want to block.
        handlerThread = new HandlerThread("WatermarkServiceHandlerThread");
        handlerThread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        serviceHandler = new ServiceHandler(handlerThread.getLooper());

        progressIntent = new Intent(getApplicationContext(), OverlayActivity.VideoWatermarkReceiver.class);


    }

    @Override
    public void onDestroy() {
        // The flag is cleared before FFmpeg is stopped, so a callback fired while the run shuts
        // down posts no result.
        isProcessing=false;
        FFmpegCmd.onExecuted(1);
        FFmpegCmd.exit();

        // Pending work is removed before the looper quits, so a not-yet-started run never begins.
        serviceHandler.removeCallbacks(processRunnable);
        serviceHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();

        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // A null intent starts nothing and shows no notification.
        if (intent != null) {
            isProcessing=true;

            videoPath = intent.getStringExtra("videoPath");
            stickerPath = intent.getStringExtra("stickerPath");
            outputPath = intent.getStringExtra("outputPath");
            animType = intent.getStringExtra("animType");
            newX = intent.getIntExtra("newX",0);
            newY = intent.getIntExtra("newY",0);
            newW = intent.getIntExtra("newW",0);
            newH = intent.getIntExtra("newH",0);
            // speed arrives as a string; a missing or non-numeric value throws
            // NumberFormatException here.
            speed = Integer.parseInt(intent.getStringExtra("speed"));
            videoWidth = intent.getIntExtra("videoWidth",0);
            videoHeight = intent.getIntExtra("videoHeight",0);

            stickerBmpWidth = intent.getIntExtra("stickerBmpWidth",0);
            stickerBmpHeight = intent.getIntExtra("stickerBmpHeight",0);

            // Passed to FFmpegCmd multiplied by 1000 as the total used for progress.
            videoDuration = intent.getLongExtra("videoDurationInLong",0);

            // Must run before the work is posted: it creates notificationBuilder and
            // notificationManager, which updateProgress needs from the first callback on.
            startForegroundNotification();

            processRunnable = new Runnable() {
                @Override
                public void run() {
                    processVideo();
                }
            };
            // Runs on the HandlerThread, not the main thread; the runnable is kept so onDestroy
            // can remove it.
            serviceHandler.post(processRunnable);
        }

        return START_NOT_STICKY;
    }

    private void processVideo() {
        currentPercent = 0;

        // "NONE" draws the sticker at newX,newY with its bitmap size; every other value takes the
        // ffmpeg branch.
        if (animType.equals("NONE")) {

            VideoSource videoCreator = new VideoSource(videoPath);
            OverlayImage sticker = new OverlayImage(stickerPath, newX, newY, stickerBmpWidth, stickerBmpHeight, false);
            videoCreator.addOverlay(sticker);
            VideoEditor.exec(videoCreator, new VideoEditor.OutputOption(outputPath), new EditorListener() {
                @Override
                public void onSuccess() {
                    Log.i("video", "success");
                    if (isProcessing) {
                        serviceHandler.sendEmptyMessage(1);
                        isProcessing=false;
                    }
                }

                @Override
                public void onFailure() {
                    Log.i("video", "failure");
                    if (isProcessing){
                        serviceHandler.sendEmptyMessage(0);
                        deleteOutputFile(outputPath);
                        isProcessing=false;
                    }
                }

                @Override
                public void onProgress(float f) {
                    // The fraction becomes a percent; values above 100 reset to 0 rather than
                    // clamp, e.g. f = 1.05 gives 105, then 0.
                    int percent = (int) (f * 100);
                    if (percent > 100) {
                        percent = 0;
                    }
                    currentPercent = percent;
                    updateProgress();
                    Log.i("video", "progress: " + currentPercent);

                }
            });
        } else {
            // The sticker slides across the frame and restarts every "speed" seconds
            String[] command = new String[0];
            // If animType matches none of the eight names, command stays empty and is still passed
            // to runFfmpeg.
            if (animType.equals("LTR")) {

                // x = -w + ((W+w)/speed)*mod(t,speed) with y fixed. Example: W=1280, w=200,
                // speed=4 gives 370 px/s, from x=-200 (just off the left) to near 1280 (off the
                // right), then wrapping.
                command = new String[]{
                        "ffmpeg",
                        "-i", videoPath,
                        "-i", stickerPath,
                        "-filter_complex", "overlay=" + "x='-" + newW + "+((" + (videoWidth + newW) + ")/" + speed + ")*mod(t," + speed + ")':y=(" + newY + ")",
                        "-preset", "superfast",
                        outputPath
                };
            } else if (animType.equals("RTL")) {
                // Mirror of LTR: x starts at W, just off the right edge, and falls at the same
                // rate toward -w; y stays at newY.
                command = new String[]{
                        "ffmpeg",
                        "-i", videoPath,
                        "-i", stickerPath,
                        "-filter_complex", "overlay=" + "x='" + videoWidth + "-((" + (videoWidth + newW) + ")/" + speed + ")*mod(t," + speed + ")':y=(" + newY + ")",
                        "-preset", "superfast",
                        outputPath
                };
            } else if (animType.equals("TTB")) {
                // Vertical form of LTR using H and h: y climbs from -h to H while x stays at newX.
                command = new String[]{
                        "ffmpeg",
                        "-i", videoPath,
                        "-i", stickerPath,
                        "-filter_complex", "overlay=" + "x=(" + newX + "):y='-" + newH + "+((" + (videoHeight + newH) + ")/" + speed + ")*mod(t," + speed + ")'",
                        "-preset", "superfast",
                        outputPath
                };
            } else if (animType.equals("BTT")) {
                // y starts at H, just below the frame, and falls toward -h; x stays at newX.
                command = new String[]{
                        "ffmpeg",
                        "-i", videoPath,
                        "-i", stickerPath,
                        "-filter_complex", "overlay=" + "x=(" + newX + "):y='" + videoHeight + "-((" + (videoHeight + newH) + ")/" + speed + ")*mod(t," + speed + ")'",
                        "-preset", "superfast",
                        outputPath
                };
            } else if (animType.equals("TLBR")) {
                // Combines the LTR x and the TTB y. Both rates share the same speed divisor, so
                // both axes reach the far side together: a diagonal pass.
                command = new String[]{"ffmpeg",
                        "-i", videoPath,
                        "-i", stickerPath,
                        "-filter_complex", "overlay=" + "x='-" + newW + "+((" + (videoWidth + newW) + ")/" + speed + ")*mod(t," + speed + ")':y='-" + newH + "+((" + (videoHeight + newH) + ")/" + speed + ")*mod(t," + speed + ")'",
                        "-preset", "superfast",
                        outputPath
                };
            } else if (animType.equals("BRTL")) {
                // Combines the RTL x and the BTT y, moving toward the top-left.
                command = new String[]{"ffmpeg",
                        "-i", videoPath,
                        "-i", stickerPath,
                        "-filter_complex", "overlay=" + "x='" + videoWidth + "-((" + (videoWidth + newW) + ")/" + speed + ")*mod(t," + speed + ")':y='" + videoHeight + "-((" + (videoHeight + newH) + ")/" + speed + ")*mod(t," + speed + ")'",
                        "-preset", "superfast",
                        outputPath
                };
            } else if (animType.equals("TRBL")) {
                // RTL x with TTB y, moving from the top-right toward the bottom-left.
                command = new String[]{"ffmpeg",
                        "-i", videoPath,
                        "-i", stickerPath,
                        "-filter_complex", "overlay=" + "x='" + videoWidth + "-((" + (videoWidth + newW) + ")/" + speed + ")*mod(t," + speed + ")':y='-" + newH + "+((" + (videoHeight + newH) + ")/" + speed + ")*mod(t," + speed + ")'",
                        "-preset", "superfast",
                        outputPath
                };
            } else if (animType.equals("BLTR")) {
                // LTR x with BTT y, moving from the bottom-left toward the top-right.
                command = new String[]{"ffmpeg",
                        "-i", videoPath,
                        "-i", stickerPath,
                        "-filter_complex", "overlay=" + "x='-" + newW + "+((" + (videoWidth + newW) + ")/" + speed + ")*mod(t," + speed + ")':y='" + videoHeight + "-((" + (videoHeight + newH) + ")/" + speed + ")*mod(t," + speed + ")'",
                        "-preset", "superfast",
                        outputPath
                };
            }


            // Checked only after the command is built; a zero duration shows a toast and reports
            // failure through message 0 without running ffmpeg.
            if (videoDuration == 0) {
                Toast.makeText(this, "" + getResources().getString(StringResources.something_went_wrong), Toast.LENGTH_SHORT).show();
                isProcessing=false;
                serviceHandler.sendEmptyMessage(0);
                return;
            }

            // An exception here is only logged and posts no result message.
            try {
                runFfmpeg(command);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    private void runFfmpeg(String[] command) {
        FFmpegCmd.exec(command, videoDuration * 1000, new EditorListener() {
            @Override
            public void onSuccess() {
                Log.i("video", "success");
                // The output is registered before the isProcessing check, so it is added even
                // after onDestroy cleared the flag.
                MediaFiles.getInstance().addFile(VideoWatermarkService.this,outputPath);
                if (isProcessing) {
                    isProcessing=false;
                    serviceHandler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onFailure() {
                Log.i("video", "failure");
                // The partial output is deleted before the failure message is posted.
                if (isProcessing){
                    deleteOutputFile(outputPath);

                    serviceHandler.sendEmptyMessage(0);

                    isProcessing=false;
                }
            }

            @Override
            public void onProgress(float f) {
                int percent = (int) (f * 100);
                if (percent > 100) {
                    percent = 0;
                }
                currentPercent = percent;
                updateProgress();
                Log.i("video", "progress: " + currentPercent);
            }
        });
    }

    /**
     * File.delete reports a missing file by returning false, which is ignored here.
     */
    private void deleteOutputFile(String outputPath) {
        File file = new File(outputPath);
        try {
            file.delete();
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    private void startForegroundNotification() {
        progressMax = 100;
        // On API 26+ createNotificationChannel also sets notificationManager; below that it is
        // created here. updateProgress and showCompletedNotification use it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        } else {
            try {
                notificationManager = NotificationManagerCompat.from(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The channel id must match the one registered in createNotificationChannel for the
            // notification to show on API 26+.
            notificationBuilder =
                    new NotificationCompat.Builder(this, "WatermarkServiceChannel")
                            .setContentText(getApplicationContext().getText(StringResources.processing_start))
                            .setPriority(0)
                            .setSmallIcon(DrawableIds.icon).setAutoCancel(true)
                            .setOngoing(true).setOnlyAlertOnce(true)
                            .setProgress(progressMax, notifyProgress, false);

        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // Through API 33 the two-argument form is used; newer versions get an explicit data-sync
        // service type.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            startForeground(111, notificationBuilder.build());
        } else {
            startForeground(111, notificationBuilder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
    }

    /**
     * Called from ServiceHandler after success; turns the ongoing progress notification into a
     * dismissable completed one with a View action.
     */
    private void showCompletedNotification() {
        notificationBuilder.setContentText(getApplicationContext().getText(StringResources.processing_complete));
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setOngoing(false);

// Create an Intent for the PendingIntent
        Intent intent = new Intent(VideoWatermarkService.this, OverlayActivity.VideoWatermarkReceiver.class);
        // Tapping the notification and pressing the action both send this "Done" broadcast;
        // FLAG_IMMUTABLE is required for PendingIntents on API 31+.
        intent.setAction("Done");
        intent.putExtra("EXTRA_NOTIFICATION_ID", 111);

// Create a PendingIntent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                VideoWatermarkService.this,
                1001, // requestCode
                intent,
                PendingIntent.FLAG_IMMUTABLE
        );

        int NOTIFY_ID = 111;

        notificationBuilder.setContentIntent(pendingIntent);

        notificationBuilder.addAction(0,getString(StringResources.view),pendingIntent);
// Update the notification
        ServiceCompat.stopForeground(VideoWatermarkService.this, ServiceCompat.STOP_FOREGROUND_DETACH);
        notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
    }

    private void updateProgress() {

        // Text reads as the processing label followed by e.g. "42/100".
        notificationBuilder.setContentText("" + getApplication().getResources().getText(StringResources.processing_video) + " " + currentPercent + "/" + progressMax);
        notificationBuilder.setProgress(progressMax, currentPercent, false);
        notificationManager.notify(111, notificationBuilder.build());



        // Each update goes out twice: once by action alone, and once to VideoWatermarkReceiver
        // with the "progressDialog" action.
        applyingIntent.putExtra("progress_max", progressMax);
        applyingIntent.putExtra("finalPercent", currentPercent);
        applyingIntent.setAction("videowatermarkApplyingReciever");
        sendBroadcast(applyingIntent);

        progressIntent.putExtra("progress_max", progressMax);
        progressIntent.putExtra("finalPercent", currentPercent);
        progressIntent.setAction("progressDialog");
        sendBroadcast(progressIntent);

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        NotificationChannel notificationChannel;
        String channelId = "WatermarkServiceChannel";
        CharSequence channelName = "Watermark Maker Channel";
        // Default importance can make sound; the builder's setOnlyAlertOnce keeps progress updates
        // from alerting again.
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        notificationChannel = new NotificationChannel(channelId, channelName, importance);
        // Initialize NotificationManager

        try {

            notificationManager = NotificationManagerCompat.from(this);
            // Re-creating a channel with an existing id does not replace it, so repeated starts do
            // no harm.
            notificationManager.createNotificationChannel(notificationChannel);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles the result messages on the HandlerThread looper: 1 means success, 0 means failure.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // quit stops the looper once this message returns, and stopSelf later triggers
                // onDestroy, so the steps below still run.
                handlerThread.quit();
                stopSelf();

                // The success broadcast carries only an action; the failure one below names the
                // receiver class.
                resultIntent = new Intent();
                resultIntent.setAction("videowatermarkReciever");
                sendBroadcast(resultIntent);


                showCompletedNotification();


            } else if (msg.what == 0) {


                // Failure sends no completed notification.
                resultIntent = new Intent(getApplicationContext(), OverlayActivity.VideoWatermarkReceiver.class);
                resultIntent.setAction("somethingWrong");

                sendBroadcast(resultIntent);

                handlerThread.quit();
                stopSelf();

            }
        }
    }
}
