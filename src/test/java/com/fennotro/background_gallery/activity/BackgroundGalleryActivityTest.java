/*
 * Tests BackgroundGalleryActivity as a chooser that returns a result. open() starts it with the
 * extras a caller passes. The tests then pick a colour, a gradient, a built-in background, a
 * gallery image or a downloaded background, and result() checks the extras of the RESULT_OK
 * intent. Images go through a real CropActivity run by cropOn, whose result is fed back to the
 * chooser. Billing is reset around each test, CatalogueServer supplies extra categories, and pay()
 * stores a subscription that unlocks premium items. waitUntil keeps idling the main looper because
 * lists and downloads arrive asynchronously.
 */
package com.fennotro.background_gallery.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.PurchaseInfo;
import app.resources4.BillingManager;
import app.resources4.BillingRepository;
import app.resources4.BillingStateTest;

import catalogue.CatalogueServer;

import com.ZALVATO.VideoWatermark.R;
import com.android.billingclient.api.Purchase;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * The background chooser as PosterMakerActivity opens it (startActivityForResult with Ratio, BackgroundName, Color,
 * Gradient and Image_Path), with the catalogue stand-in server up, and the crop screen it sends images to.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundGalleryActivityTest {

    /**
     * Billing is reset both before and after each test, so a purchase stored by pay() cannot leak
     * into another test.
     */
    @Before
    public void setUp() throws Exception {
        BillingStateTest.resetBilling();
        CatalogueServer.start();
    }

    @After
    public void tearDown() throws Exception {
        BillingStateTest.resetBilling();
    }

    /**
     * Fails after 10 seconds. Each round advances the main looper's clock by 20 ms, running tasks
     * that have come due, then sleeps 10 ms of real time. An interrupt becomes a test failure.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // As PosterMakerActivity's lay_background case starts it.
    private static BackgroundGalleryActivity open(String ratio, String color, String gradient) {
        // BackgroundName and Image_Path are passed empty. Ratio, Color and Gradient vary per test
        // and should come back unchanged when they are not chosen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackgroundGalleryActivity.class)
                .putExtra("Ratio", ratio)
                .putExtra("BackgroundName", "")
                .putExtra("Color", color)
                .putExtra("Gradient", gradient)
                .putExtra("Image_Path", "");
        return Robolectric.buildActivity(BackgroundGalleryActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity activity) {
        waitUntil(() -> {
            // The list is ready once the RecyclerView inside content_main has an adapter and at
            // least one laid-out child.
            RecyclerView list = activity.findViewById(R.id.content_main).findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        return activity.findViewById(R.id.content_main).findViewById(R.id.recyclerView);
    }

    // The list of one category that "View all" opens in place of the categories.
    private static RecyclerView categoryList(Activity activity, int size) {
        // Waits for the adapter count to equal size, for example 12 for Texture, which shows the
        // category's list has replaced the categories. Each call to list() also waits.
        waitUntil(() -> list(activity).getAdapter().getItemCount() == size && list(activity).getChildCount() > 0);
        return list(activity);
    }

    private static View row(RecyclerView list, int position) {
        // View holders exist only for laid-out positions, so the method scrolls first and then
        // waits for the holder to appear.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> categoryTitles(RecyclerView categories) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(categories, i).findViewById(R.id.tvColorifyCatTitle)).getText().toString());
        }
        return titles;
    }

    private static void tapBackground(RecyclerView categories, int category, int item) {
        // Finds the category row, then its inner rvColorifyCat list, then the item at that
        // position, and clicks the item's cont view.
        row(row(categories, category).findViewById(R.id.rvColorifyCat), item).findViewById(R.id.cont).performClick();
    }

    private static Intent result(Activity chooser) {
        // Waits for the chooser to finish, which it does after setting its result.
        waitUntil(chooser::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        return shadowOf(chooser).getResultIntent();
    }

    private static void assertResult(Intent result, String ratio, String name, String profile, String gradient, String color,
                                     String imagePath) {
        assertEquals(ratio, result.getStringExtra("Ratio"));
        assertEquals(name, result.getStringExtra("BackgroundName"));
        assertEquals(profile, result.getStringExtra("Profile"));
        assertEquals(gradient, result.getStringExtra("Gradient"));
        assertEquals(color, result.getStringExtra("Color"));
        assertEquals(imagePath, result.getStringExtra("Image_Path"));
    }

    // The next screen the chooser opened: must be the crop screen. Crops with the ratio it was given and returns.
    private static String cropOn(BackgroundGalleryActivity chooser, String imagePath, boolean userImage) {
        IntentForResult crop = nextScreen(chooser, CropActivity.class);
        // The crop screen uses request code 1908, and the gallery pick uses 1907.
        assertEquals(1908, crop.requestCode);
        assertEquals(imagePath, crop.intent.getStringExtra("Image_Path"));
        // The default is the opposite of the expected value, so a missing UserImageIs extra fails
        // the check.
        assertEquals(userImage, crop.intent.getBooleanExtra("UserImageIs", !userImage));
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        cropper.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Hands the crop screen's result to the chooser's onActivityResult, in the same way the
        // system would.
        shadowOf(chooser).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The gallery test parses this value as a path or name followed by left, top, width and
        // height fractions, all separated by colons.
        return shadowOf(cropper).getResultIntent().getStringExtra("imagePath");
    }

    private static IntentForResult nextScreen(Activity activity, Class<?> screen) {
        // peek is used inside the wait so that the started screen is not consumed until get takes
        // it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    // A purchased monthly subscription, stored as BillingManager stores a purchase update.
    public static void pay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String sku = context.getString(R.string.monthly_subs);
        BillingManager.builder(context).build();
        BillingRepository repository = BillingRepository.getInstance(context);
        repository.getPurchaseDao().insert(new PurchaseInfo(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\""
                + context.getPackageName() + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":1700000000000,"
                + "\"purchaseState\":0,\"purchaseToken\":\"token\",\"quantity\":1,\"acknowledged\":true}", "signature"), "subs"));
        repository.clearCache();
    }

    private static File downloaded(Activity activity, String name) {
        // Downloaded backgrounds are saved as name.jpg in Backgrounds under the app's external
        // Pictures directory.
        return new File(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Backgrounds"), name + ".jpg");
    }

    private static byte[] served(String name) throws Exception {
        // The same file as CatalogueServer keeps it in its data directory, used to compare the
        // download byte for byte.
        return Files.readAllBytes(new File(CatalogueServer.DATA_DIR, "DorraTra/Backgrounds/" + name + ".jpg").toPath());
    }

    @Test
    public void aSolidColourComesBackAsColor() {
        BackgroundGalleryActivity chooser = open("16:9-0:0", "#ff3366cc", "");
        chooser.findViewById(R.id.btn_Color).performClick();
        // The latest dialog is the colour picker. Its positive button accepts the preset colour,
        // so Color comes back as it was passed in.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertResult(result(chooser), "16:9-0:0", "", "COLOR", "", "#ff3366cc", "");
    }

    @Test
    public void aGradientComesBackWithTheChosenOrientationAndFlippedColours() throws Exception {
        // The preset gradient runs TOP_BOTTOM. The clicks below change the orientation and flip
        // the colours.
        BackgroundGalleryActivity chooser = open("1:1-0:0", "",
                "{\"Orientation\":\"TOP_BOTTOM\",\"Color1\":\"#ff112233\",\"Color2\":\"#ff445566\"}");
        chooser.findViewById(R.id.btn_Gradient).performClick();
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.lay_Gradient).getVisibility());
        chooser.findViewById(R.id.img_3).performClick();
        chooser.findViewById(R.id.img_flip).performClick();
        chooser.findViewById(R.id.btn_done).performClick();

        Intent result = result(chooser);
        // Gradient is compared with itself here only so the other extras are checked. Its content
        // is parsed and checked below.
        assertResult(result, "1:1-0:0", "", "GRADIENT", result.getStringExtra("Gradient"), "", "");
        JSONObject gradient = new JSONObject(result.getStringExtra("Gradient"));
        assertEquals("LEFT_RIGHT", gradient.getString("Orientation"));
        assertEquals("#ff445566", gradient.getString("Color1"));
        assertEquals("#ff112233", gradient.getString("Color2"));
    }

    @Test
    public void aBuiltInBackgroundComesBackCroppedAsInsideImage() {
        BackgroundGalleryActivity chooser = open("0:0-9:16", "", "");
        // Category 0 is the built-in one. Its item at position 1 is passed to crop by name rather
        // than by path, with UserImageIs false.
        tapBackground(list(chooser), 0, 1);
        String cropped = cropOn(chooser, "plain1_2", false);
        // The cropped value starts with the background's name followed by a colon.
        assertTrue(cropped, cropped.startsWith("plain1_2:"));
        assertResult(result(chooser), "0:0-9:16", cropped, "INSIDE_IMAGE", "", "", "");
    }

    @Test
    public void aGalleryImageComesBackCroppedToTheDesignsRatioAsUserImage() throws Exception {
        // A 300x150 image, with a 2:1 aspect ratio, written to external storage for the gallery
        // pick.
        File image = new File(Environment.getExternalStorageDirectory(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BackgroundGalleryActivity chooser = open("1:1-0:0", "", "");
        chooser.findViewById(R.id.btn_Gallery).performClick();
        IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
        assertEquals(1907, pick.requestCode);
        // Returns a file Uri as the gallery's result, which the chooser sends to crop as a plain
        // path.
        shadowOf(chooser).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        String cropped = cropOn(chooser, image.getPath(), true);
        String[] parts = cropped.split(":");
        assertEquals(image.getPath(), parts[0]);
        float left = Float.parseFloat(parts[1]), top = Float.parseFloat(parts[2]);
        float width = Float.parseFloat(parts[3]), height = Float.parseFloat(parts[4]);
        // The fractions must stay within [0, 1], with 0.001 of slack for float rounding.
        assertTrue(cropped, left >= 0 && top >= 0 && width > 0 && left + width <= 1.001f && top + height <= 1.001f);
        // the design's 1:1 on a 2:1 image covers twice the fraction of its height as of its width
        assertEquals(cropped, 2 * width, height, 0.01f);
        // A gallery crop comes back in Image_Path with BackgroundName empty, while built-in and
        // downloaded crops use BackgroundName.
        assertResult(result(chooser), "1:1-0:0", "", "USER_IMAGE", "", "", cropped);
    }

    @Test
    public void theServerCategoriesFollowTheBuiltInOnesAndAreDownloadedWhenChosen() throws Exception {
        BackgroundGalleryActivity chooser = open("1:1-0:0", "", "");
        RecyclerView categories = list(chooser);
        // The built-in category comes first, followed by the server's Texture.
        assertEquals(List.of("Plain 1", "Texture"), categoryTitles(categories));
        row(categories, 1).findViewById(R.id.tvViewAll).performClick();
        assertEquals("Texture", ((TextView) chooser.findViewById(R.id.tv_title)).getText().toString());
        // Texture lists 12 backgrounds.
        RecyclerView textures = categoryList(chooser, 12);

        // Choosing the item at position 2 downloads texture_3 before the crop screen opens.
        row(textures, 2).findViewById(R.id.cont).performClick();
        File texture = downloaded(chooser, "texture_3");
        String cropped = cropOn(chooser, texture.getPath(), false);
        // The downloaded file must match the served bytes exactly.
        assertArrayEquals(served("texture_3"), Files.readAllBytes(texture.toPath()));
        assertResult(result(chooser), "1:1-0:0", cropped, "INSIDE_IMAGE", "", "", "");
    }

    @Test
    public void withTheServerDownOnlyTheBuiltInBackgroundsShow() throws Exception {
        // The server is restarted in finally, even if the assertion fails.
        CatalogueServer.stop();
        try {
            assertEquals(List.of("Plain 1"), categoryTitles(list(open("1:1-0:0", "", ""))));
        } finally {
            CatalogueServer.start();
        }
    }

    @Test
    public void unpaidAServerBackgroundPastNineOpensThePurchaseScreenAndOpensOnceBought() throws Exception {
        BackgroundGalleryActivity chooser = open("1:1-0:0", "", "");
        RecyclerView categories = list(chooser);
        // In the categories view, Texture's item at position 10 shows the pro badge.
        View locked = row(row(categories, 1).findViewById(R.id.rvColorifyCat), 10);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.img_proversion).getVisibility());
        tapBackground(categories, 1, 10);

        IntentForResult purchase = nextScreen(chooser, PurchasePremiumActivity.class);
        // The purchase screen is started with "NoDialog" as fromActivity.
        assertEquals("NoDialog", purchase.intent.getStringExtra("fromActivity"));
        // No crop screen was started next to the purchase screen.
        assertNull(shadowOf(chooser).peekNextStartedActivityForResult());

        // the purchase screen closes with RESULT_OK and no data, bought or not: only a purchase lets the item through
        shadowOf(chooser).receiveResult(purchase.intent, Activity.RESULT_OK, null);
        // With no stored purchase, the result alone does not open the crop screen.
        assertNull(shadowOf(chooser).peekNextStartedActivityForResult());
        tapBackground(categories, 1, 10);
        purchase = nextScreen(chooser, PurchasePremiumActivity.class);
        // The purchase is stored before the result arrives, so this time the chooser goes on to
        // download texture_11 and crop it.
        pay();
        shadowOf(chooser).receiveResult(purchase.intent, Activity.RESULT_OK, null);
        String cropped = cropOn(chooser, downloaded(chooser, "texture_11").getPath(), false);
        assertResult(result(chooser), "1:1-0:0", cropped, "INSIDE_IMAGE", "", "", "");
    }

    @Test
    public void inACategoryListABackgroundPastNineGoesStraightToTheCropScreenOnceAPurchaseIsStored() throws Exception {
        BackgroundGalleryActivity chooser = open("1:1-0:0", "", "");
        row(list(chooser), 0).findViewById(R.id.tvViewAll).performClick();
        // The Plain 1 category list holds 20 backgrounds.
        RecyclerView plain = categoryList(chooser, 20);
        row(plain, 12).findViewById(R.id.cont).performClick();
        assertEquals("NoDialog", nextScreen(chooser, PurchasePremiumActivity.class).intent.getStringExtra("fromActivity"));

        // A new chooser is opened after the purchase, so the list is built with the stored
        // subscription in place.
        pay();
        chooser = open("1:1-0:0", "", "");
        row(list(chooser), 0).findViewById(R.id.tvViewAll).performClick();
        View item = row(categoryList(chooser, 20), 12);
        // Once a purchase is stored the badge is hidden, and the click below opens the crop screen
        // with no purchase screen first.
        assertEquals(View.GONE, item.findViewById(R.id.img_proversion).getVisibility());
        item.findViewById(R.id.cont).performClick();
        String cropped = cropOn(chooser, "plain1_14", false);
        assertResult(result(chooser), "1:1-0:0", cropped, "INSIDE_IMAGE", "", "", "");
    }
}
