/*
 * Tests OverlayActivity and VideoWatermarkService against a real ffmpeg found on the PATH. Before
 * each test, ffmpeg makes a 2-second black 320x240 H.264 clip and a red 100x100 PNG in a temporary
 * folder. The metadata Robolectric cannot read from those files is seeded into
 * ShadowMediaMetadataRetriever. openEditor starts the activity with both paths, drag moves the
 * sticker and returns its box in video pixels, and done taps Done and runs the started service
 * until it sends a success or failure broadcast. frameAt decodes one frame of the result to raw
 * RGB, which red and black classify.
 */
package com.example.video_watermark.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import app.sticker.StickerItem2;

import com.ZALVATO.VideoWatermark.R;
import com.example.video_watermark.utils.VideoWatermarkService;
import com.fennotro.sticker.StickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

/** Video watermark: OverlayActivity's Done starts VideoWatermarkService, which has Debian's ffmpeg write the MP4. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayActivityTest {
    /**
     * W and H must match the clip made in setup and the metadata seeded for it. frameAt, red and
     * black also index raw frames by W.
     */
    private static final int W = 320, H = 240;

    /**
     * The rule deletes the clip, the logo and the folder after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private File video;
    private File watermark;

    /**
     * "-v error" limits ffmpeg's log to errors, and "-y" overwrites existing outputs. Stdout is
     * read to the end before waitFor, so a large output such as a 230400-byte raw frame cannot
     * stall on a full pipe. A non-zero exit fails the test and shows the command.
     */
    private static byte[] ffmpeg(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        assertEquals("ffmpeg " + cmd, 0, p.waitFor());
        return out.toByteArray();
    }

    @Before
    public void makeVideoAndWatermark() throws Exception {
        app = RuntimeEnvironment.getApplication();
        video = new File(tmp.getRoot(), "clip.mp4");
        watermark = new File(tmp.getRoot(), "logo.png");
        // The lavfi colour source gives black frames of W by H for 2 seconds at 25 fps, which is
        // 50 frames, encoded as yuv420p H.264.
        ffmpeg("-f", "lavfi", "-i", "color=c=black:s=" + W + "x" + H + ":d=2:r=25", "-c:v", "libx264", "-pix_fmt", "yuv420p", video.getPath());
        // Writes one frame, and ffmpeg picks the PNG format from the file extension.
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=100x100", "-frames:v", "1", watermark.getPath());
        // Robolectric does not decode media: the retriever is told what the platform would read from the file
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + W);
        // The width, height, 2000 ms duration and rotation repeat what the generated clip actually
        // holds.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + H);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
    }

    // The editor as HomeFragment opens it, with the watermark placed on the video.
    private OverlayActivity openEditor() {
        // The video goes in "path" and the logo in "watermark_Path".
        Intent intent = new Intent(app, OverlayActivity.class)
                .putExtra("path", video.getPath())
                .putExtra("watermark_Path", watermark.getPath());
        // setup() takes the activity to resumed, and idling then runs work it posted, such as
        // placing the sticker.
        OverlayActivity activity = Robolectric.buildActivity(OverlayActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // Drags the watermark by (dx, dy) on the preview; its box there, in video pixels.
    private static int[] drag(OverlayActivity activity, float dx, float dy) {
        StickerView stickerView = activity.findViewById(R.id.stickerView);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        assertNotNull("the watermark is placed on the video", sticker);
        float x = sticker.getX() + sticker.getWidth() / 2, y = sticker.getY() + sticker.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        // Touches down at the centre, moves halfway, moves the full distance and lifts at the
        // target, with events 20 ms apart.
        float[][] path = {{x, y}, {x + dx / 2, y + dy / 2}, {x + dx, y + dy}, {x + dx, y + dy}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(now, now + i * 20, actions[i], path[i][0], path[i][1], 0);
            stickerView.dispatchTouchEvent(event);
            event.recycle();
        }
        // The scale is the video width over the preview layout's width, so it needs childLayout's
        // layout params to hold a set pixel width. For example, a 640-pixel preview gives 0.5, and
        // a sticker at x = 200 maps to x = 100 in the video.
        float scale = (float) W / activity.findViewById(R.id.childLayout).getLayoutParams().width;
        // The int casts truncate, so each edge of the box can be up to a pixel short.
        return new int[]{(int) (sticker.getX() * scale), (int) (sticker.getY() * scale),
                (int) (sticker.getWidth() * scale), (int) (sticker.getHeight() * scale)};
    }

    // Taps Done and runs the service it starts until it reports; the MP4 it was to write, and its report.
    private File done(OverlayActivity activity, String report) throws Exception {
        activity.findViewById(R.id.ivDone).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("Done starts the service", service);
        assertEquals(VideoWatermarkService.class.getName(), service.getComponent().getClassName());
        // The output path is read from the service intent before the service runs. The failure
        // test later checks that nothing exists at this path.
        File output = new File(service.getStringExtra("outputPath"));
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // The output must land in Watermark Maker under the public Movies directory.
        assertEquals(new File(movies, "Watermark Maker"), output.getParentFile());

        // Builds and starts the service directly from the intent that Done produced. The encoding
        // then runs while the loop below polls.
        Robolectric.buildService(VideoWatermarkService.class, service).create().startCommand(0, 1);
        // Allows 120 seconds, because a real encode runs.
        long end = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < end) {
            // Copies the list, since the service may add broadcasts while it is being read.
            for (Intent sent : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
                // Whichever outcome arrives first decides the result. The assert then fails
                // straight away on the wrong outcome instead of waiting out the deadline.
                if ("videowatermarkReciever".equals(sent.getAction()) || "somethingWrong".equals(sent.getAction())) {
                    assertEquals(report, sent.getAction());
                    return output;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the service did not finish");
    }

    // The frame at the given second as RGB bytes.
    private static byte[] frameAt(File mp4, String second) throws Exception {
        // Putting -ss before -i seeks the input. A single frame is written as rgb24 rawvideo to
        // stdout ("-").
        byte[] rgb = ffmpeg("-ss", second, "-i", mp4.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // 320 * 240 * 3 = 230400 bytes, which also confirms the output kept the source size.
        assertEquals(W * H * 3, rgb.length);
        return rgb;
    }

    private static boolean red(byte[] rgb, int x, int y) {
        // Pixels are row-major with 3 bytes each. For example, (10, 2) starts at (2 * 320 + 10) *
        // 3 = 1950.
        int i = (y * W + x) * 3;
        // The & 0xff undoes Java's signed bytes. The loose bounds absorb colour shifts from the
        // YUV round trip.
        return (rgb[i] & 0xff) > 200 && (rgb[i + 1] & 0xff) < 60 && (rgb[i + 2] & 0xff) < 60;
    }

    private static boolean black(byte[] rgb, int x, int y) {
        int i = (y * W + x) * 3;
        return (rgb[i] & 0xff) < 40 && (rgb[i + 1] & 0xff) < 40 && (rgb[i + 2] & 0xff) < 40;
    }

    @Test
    public void noAnimationDrawsTheWatermarkWhereItWasPlaced() throws Exception {
        OverlayActivity activity = openEditor();
        ((Spinner) activity.findViewById(R.id.spinnerAnim)).setSelection(0);
        // Idling lets the spinner's selection callback run before the drag and Done.
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the sticker 60 preview pixels left and 40 up, so the checks do not depend on where
        // it starts.
        int[] box = drag(activity, -60, -40);
        File mp4 = done(activity, "videowatermarkReciever");

        // The mark is sampled early and late in the clip, so it must stay in the same place
        // throughout.
        for (String second : new String[]{"0.2", "1.5"}) {
            byte[] rgb = frameAt(mp4, second);
            assertTrue("watermark at its place at " + second + "s", red(rgb, box[0] + box[2] / 2, box[1] + box[3] / 2));
            // Checks points 5 and 6 pixels inside the corners, so truncation of the box cannot put
            // them on the edge.
            assertTrue(red(rgb, box[0] + 5, box[1] + 5));
            assertTrue(red(rgb, box[0] + box[2] - 6, box[1] + box[3] - 6));
            // Samples 10 pixels beyond the right edge and, on the next line, 10 pixels below the
            // bottom edge.
            assertTrue("video around it", black(rgb, box[0] + box[2] + 10, box[1] + box[3] / 2));
            assertTrue(black(rgb, box[0] + box[2] / 2, box[1] + box[3] + 10));
        }
    }

    @Test
    public void leftToRightMovesTheWatermarkAcrossAtItsHeight() throws Exception {
        OverlayActivity activity = openEditor();
        // the screen's default animation: left to right every 2 seconds (the duration field)
        assertEquals("2", ((EditText) activity.findViewById(R.id.etDuration)).getText().toString());
        int[] box = drag(activity, -60, -40);
        File mp4 = done(activity, "videowatermarkReciever");

        // x = -w + (W + w) / 2 * t: at t = 1 s the watermark's left edge is at (W - w) / 2
        byte[] rgb = frameAt(mp4, "1");
        // For example, with a box 50 wide the left edge is (320 - 50) / 2 = 135, so the point
        // checked is x = 160.
        int left = (W - box[2]) / 2, midY = box[1] + box[3] / 2;
        assertTrue("moved across at 1s", red(rgb, left + box[2] / 2, midY));
        // A point 10 pixels left of the moving box must be black. The drag also placed the box
        // left of centre.
        assertTrue("not at the placed x", black(rgb, left - 10, midY));
        assertTrue("at the placed height", black(rgb, left + box[2] / 2, box[1] + box[3] + 10));
        // ShadowMediaScannerConnection records the paths passed to scanFile, so this shows the
        // service asked for the file to be scanned.
        assertTrue("listed in the media store", ShadowMediaScannerConnection.getSavedPaths().contains(mp4.getPath()));
    }

    @Test
    public void aVideoFfmpegCannotReadLeavesNoFile() throws Exception {
        OverlayActivity activity = openEditor();
        // The clip is overwritten only after the editor opened, so the seeded metadata still looks
        // valid and only ffmpeg finds the file unreadable.
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        File mp4 = done(activity, "somethingWrong");
        // Checks that nothing was left at the output path after the failure.
        assertFalse(mp4.exists());
    }

    @Test
    public void aVideoWhoseLengthCannotBeReadIsReportedAsAFailure() throws Exception {
        // Re-seeds the duration as "0" before the editor opens, so only the length is wrong while
        // the file itself stays readable.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        done(openEditor(), "somethingWrong");
    }

    @Test
    public void anEmptyOrZeroDurationIsRefused() {
        OverlayActivity activity = openEditor();
        ((EditText) activity.findViewById(R.id.etDuration)).setText("");
        // An empty field shows duration_empty_warning.
        activity.findViewById(R.id.ivDone).performClick();
        assertEquals(app.getString(R.string.duration_empty_warning), ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etDuration)).setText("0");
        // A value of zero shows a separate literal message.
        activity.findViewById(R.id.ivDone).performClick();
        assertEquals("The duration must be more than 0 seconds", ShadowToast.getTextOfLatestToast());
        // Neither attempt started a service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
