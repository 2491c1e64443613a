/*
 * Robolectric tests of the home screen on MainActivity, with the catalogue server started before
 * and stopped after each test. click presses a view and takes the next intent that was started.
 * Result flows are replayed with receiveResult: the image gallery's picks go to the watermark
 * chooser, the chosen watermark goes to the image editor, and the editor's reply opens the
 * creations folder. Other tests check the extras of the remaining buttons, the exit dialog on
 * back, and the progress row driven by the image service broadcast.
 */
package com.ZALVATO.VideoWatermark.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ZALVATO.VideoWatermark.R;
import com.ZALVATO.VideoWatermark.activity.FolderActivity;
import com.ZALVATO.VideoWatermark.activity.MainActivity;
import com.ZALVATO.VideoWatermark.activity.PosterMakerActivity;
import com.example.image_watermark.ui.WatermarkActivity;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.multiple_media_picker.GalleryNew;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import catalogue.CatalogueServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The home screen on the main screen: each button opens its screen with the extras that screen reads. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private MainActivity main;

    @Before
    public void openHome() throws IOException {
        CatalogueServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        CatalogueServer.stop();
    }

    /**
     * Each call takes one intent from the queue, and returns null when the click started nothing.
     */
    private Intent click(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void watermarkOnImagesGoesThroughPickerAndChooserToTheEditor() {
        Intent picker = click(R.id.mWatermarkOnImage);
        assertEquals(GalleryNew.class.getName(), picker.getComponent().getClassName());
        // Images open the gallery in mode 2; the video button uses mode 1 with max 1.
        assertEquals(2, picker.getIntExtra("mode", 0));

        ArrayList<String> picked = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        // The gallery returns its picks under "result"; the main screen forwards that same list to
        // the chooser as pathArrList.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseWatermarkActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("image", chooser.getStringExtra("selectedOption"));
        assertEquals(picked, chooser.getStringArrayListExtra("pathArrList"));

        // The chosen watermark path keeps the key watermark_Path, while the images move to
        // arrImagesList for the editor.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("watermark_Path", "/sdcard/w.png"));
        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(WatermarkActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(picked, editor.getStringArrayListExtra("arrImagesList"));
        assertEquals("/sdcard/w.png", editor.getStringExtra("watermark_Path"));

        // An OK reply from the editor carrying Service "Running" opens the creations folder on
        // images.
        shadowOf(main).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("Service", "Running"));
        Intent folder = shadowOf(main).getNextStartedActivity();
        assertEquals(FolderActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("image", folder.getStringExtra("type"));
    }

    @Test
    public void otherButtonsOpenTheirScreens() {
        Intent video = click(R.id.mWatermarkOnVideo);
        assertEquals(GalleryNew.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("mode", 0));
        assertEquals(1, video.getIntExtra("max", 0));

        Intent designer = click(R.id.mCreateWatermark);
        assertEquals(PosterMakerActivity.class.getName(), designer.getComponent().getClassName());
        // These fixed extras are what the designer receives for a design started from scratch.
        assertEquals(-1, designer.getIntExtra("MasterTemplateId", 0));
        assertEquals("1:1-0:0", designer.getStringExtra("Ratio"));
        assertEquals("#ffffffff", designer.getStringExtra("Color"));
        assertEquals("COLOR", designer.getStringExtra("profile"));
        assertEquals("Scratch", designer.getStringExtra("Template_Type"));

        Intent creations = click(R.id.mMyCreation);
        assertEquals(FolderActivity.class.getName(), creations.getComponent().getClassName());
        assertEquals("image", creations.getStringExtra("type"));

        Intent premium = click(R.id.btn_premium);
        assertEquals(PurchasePremiumActivity.class.getName(), premium.getComponent().getClassName());
        assertEquals("NoDialog", premium.getStringExtra("fromActivity"));

        // The privacy page opens in a browser, when there is one.
        Uri policy = Uri.parse(main.getString(R.string.privacyPolicyUrl));
        // With no activity that handles the privacy link, the click starts nothing, so null comes
        // back.
        assertEquals(null, click(R.id.txt_privacy));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The handler is registered for exactly the VIEW intent on the policy Uri; after that,
        // both privacy links start a view of it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, policy), browser);
        assertEquals(policy, click(R.id.txt_privacy).getData());
        assertEquals(policy, click(R.id.tvPrivacyOption).getData());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back only shows the exit dialog; the screen keeps running until the user confirms.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        // The yes button sits in the dialog's own layout, and clicking it finishes the main
        // screen.
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void imageServiceBroadcastUpdatesTheProgressRow() {
        // The action string must match the receiver's spelling. One of four images saved gives
        // "Processing images 1/4" and a progress of 1.
        main.sendBroadcast(new Intent("watermarkApplyingReciever").putExtra("arrListSize", 4).putExtra("saveImageCount", 1));
        // Idling the looper delivers the broadcast before the views are read.
        ShadowLooper.idleMainLooper();
        assertEquals("Processing images 1/4", ((TextView) main.findViewById(R.id.tvImage)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_progress_image).getVisibility());
        assertEquals(1, ((ProgressBar) main.findViewById(R.id.pBar)).getProgress());

        // When the saved count reaches the list size, 4 of 4, the row is hidden and its text
        // becomes "View".
        main.sendBroadcast(new Intent("watermarkApplyingReciever").putExtra("arrListSize", 4).putExtra("saveImageCount", 4));
        ShadowLooper.idleMainLooper();
        assertEquals("View", ((TextView) main.findViewById(R.id.tvImage)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.lay_progress_image).getVisibility());
    }
}
