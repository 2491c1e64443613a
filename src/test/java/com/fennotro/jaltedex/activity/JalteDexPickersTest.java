/*
 * Robolectric tests for the logo, sticker and shape pickers, each opened with an empty intent, and
 * for the crop screen they send a gallery image to. Category lists load in the background,
 * sometimes from the local catalogue server, so every check first polls with waitUntil, which
 * advances the main looper while real time passes. The server is started before each test, and
 * tests that stop it start it again in a finally block. Picked items come back as result extras,
 * and assertResult checks the five extras together.
 */
package com.fennotro.jaltedex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import catalogue.CatalogueServer;

import com.ZALVATO.VideoWatermark.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * The logo, sticker and shape pickers as PosterMakerActivity opens them (startActivityForResult, no extras), with
 * the catalogue stand-in server up or down, and the crop screen they send a gallery image to.
 */
@RunWith(RobolectricTestRunner.class)
public class JalteDexPickersTest {

    @Before
    public void startServer() throws Exception {
        // Every test expects the server to be up at the start; a test that stops it must restart
        // it so later tests find it running.
        CatalogueServer.start();
    }

    /**
     * Polls until the condition holds, and fails with "timed out" once 10 seconds of wall-clock
     * time have gone by.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Moves the looper's clock forward 20 ms, so delayed and posted main-thread tasks such
            // as adapter updates run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // Gives background threads real time to finish loading and post their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt becomes an AssertionError so the helper does not have to declare a
                // checked exception.
                throw new AssertionError(e);
            }
        }
    }

    private static <T extends Activity> T open(Class<T> picker) {
        // The pickers are started with no extras, so a bare intent matches how they are normally
        // opened.
        return Robolectric.buildActivity(picker, new Intent()).setup().get();
    }

    // The list shown in content_main (categories) or content_main_List (one category), once it has its rows.
    private static RecyclerView list(Activity activity, int container) {
        // Passes only when the list has an adapter and at least one laid-out row, not merely when
        // the view exists.
        waitUntil(() -> {
            RecyclerView list = activity.findViewById(container).findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getChildCount() > 0;
        });
        // Looked up again because the view found inside the lambda cannot be returned from it.
        return activity.findViewById(container).findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // Rows off screen have no view holder, so the list is scrolled first and the loop waits
        // for that position to be bound.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> categoryTitles(RecyclerView categories) {
        List<String> titles = new ArrayList<>();
        // Each row is scrolled into view in turn, so categories beyond the first screen are read
        // as well.
        for (int i = 0; i < categories.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(categories, i).findViewById(R.id.tvColorifyCatTitle)).getText().toString());
        }
        return titles;
    }

    // Taps sticker `item` of category row `category`, then "Use" in the sticker dialog once it shows.
    private static void useStickerOfRow(RecyclerView categories, int category, int item) {
        // Each category row holds its own nested list of stickers, and the item is found inside
        // that list.
        RecyclerView stickers = row(categories, category).findViewById(R.id.rvColorifyCat);
        row(stickers, item).findViewById(R.id.cont).performClick();
        use();
    }

    private static void use() {
        // The sticker dialog can show only after a load finishes, so this waits until the latest
        // dialog exists and is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_use).performClick();
    }

    private static void assertResult(Activity picker, String name, String source, String type, String svgPath) {
        // Finishing can follow a download, so the checks wait until the picker is finishing.
        waitUntil(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(name, result.getStringExtra("stickerName"));
        assertEquals(source, result.getStringExtra("stickerType"));
        assertEquals(type, result.getStringExtra("type"));
        // In every result these tests check, "field3" is empty.
        assertEquals("", result.getStringExtra("field3"));
        assertEquals(svgPath, result.getStringExtra("svgPath"));
    }

    private static File downloaded(Activity picker, String name) {
        // Server items are saved under the app's external Pictures directory in "Stickers", named
        // after the item with ".png" added.
        return new File(new File(picker.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Stickers"), name + ".png");
    }

    private static byte[] served(String name) throws Exception {
        // The bytes the server sends for an item, used to show that the downloaded copy matches
        // them exactly.
        return Files.readAllBytes(new File(CatalogueServer.DATA_DIR, "DorraTra/Stickers_Logo_Encript/" + name + ".png").toPath());
    }

    @Test
    public void logoPickerListsBundledThenServerCategoriesAndReturnsABundledAndADownloadedLogo() throws Exception {
        LogoJalteDexActivity picker = open(LogoJalteDexActivity.class);
        RecyclerView categories = list(picker, R.id.content_main);
        // The first five are the bundled categories, the same five shown when the server is down;
        // "Business" and "Sports" come from the server.
        assertEquals(List.of("3D Avatar", "Robot", "Food", "Gym", "Dance", "Business", "Sports"), categoryTitles(categories));
        // Row 1 is "Robot", and its first item is the bundled "robot1", so the result carries the
        // bare name and "Local".
        useStickerOfRow(categories, 1, 0);
        assertResult(picker, "robot1", "Local", "LOGO", "");

        picker = open(LogoJalteDexActivity.class);
        // Row 5 is "Business"; its second item has to be downloaded, so the result carries the
        // saved file's path instead of a name.
        useStickerOfRow(list(picker, R.id.content_main), 5, 1);
        File logo = downloaded(picker, "logo_business_2");
        assertResult(picker, logo.getPath(), "Server", "LOGO", "");
        assertArrayEquals(served("logo_business_2"), Files.readAllBytes(logo.toPath()));
    }

    @Test
    public void stickerPickerPutsBundledStickersFirstInServerCategoriesAndReturnsBothKinds() throws Exception {
        StickersJalteDexActivity picker = open(StickersJalteDexActivity.class);
        RecyclerView categories = list(picker, R.id.content_main);
        // With the server up, the sticker picker shows only these two categories, unlike the three
        // bundled ones seen when it is down.
        assertEquals(List.of("Badges", "Love"), categoryTitles(categories));
        useStickerOfRow(categories, 0, 0);
        assertResult(picker, "badge_1", "Local", "STICKER", "");

        picker = open(StickersJalteDexActivity.class);
        // "View all" on a category row opens that category's full list in the second container.
        row(list(picker, R.id.content_main), 0).findViewById(R.id.tvViewAll).performClick();
        RecyclerView badges = list(picker, R.id.content_main_List);
        assertEquals(7, badges.getAdapter().getItemCount());
        // Bundled stickers come first in the category, so position 5 is a server sticker that must
        // be downloaded.
        row(badges, 5).findViewById(R.id.cont).performClick();
        use();
        File sticker = downloaded(picker, "sticker_badge_1");
        assertResult(picker, sticker.getPath(), "Server", "STICKER", "");
        assertArrayEquals(served("sticker_badge_1"), Files.readAllBytes(sticker.toPath()));
    }

    @Test
    public void shapePickerReturnsAServerShapeAndWithTheServerDownABundledOne() throws Exception {
        SvgJalteDexActivity picker = open(SvgJalteDexActivity.class);
        RecyclerView categories = list(picker, R.id.content_main);
        assertEquals(List.of("Stars"), categoryTitles(categories));
        // A shape is returned as soon as it is tapped, with no "Use" dialog in between.
        row(row(categories, 0).findViewById(R.id.rvColorifyCat), 1).findViewById(R.id.cont).performClick();
        // Shapes return their path data in "svgPath" rather than as an image file, even when they
        // come from the server.
        assertResult(picker, "star_4", "Server", "SHAPE",
                "M200,20 L240,160 L380,200 L240,240 L200,380 L160,240 L20,200 L160,160 Z");

        CatalogueServer.stop();
        try {
            picker = open(SvgJalteDexActivity.class);
            categories = list(picker, R.id.content_main);
            assertEquals(List.of("Basic", "Line", "Arrow"), categoryTitles(categories));
            // Row 2 is "Arrow"; opening it also sets the screen title to the category name.
            row(categories, 2).findViewById(R.id.tvViewAll).performClick();
            assertEquals("Arrow", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
            row(list(picker, R.id.content_main_List), 0).findViewById(R.id.cont).performClick();
            assertResult(picker, "arrow_right", "Local", "SHAPE", "M20,140 L240,140 L240,40 L380,200 L240,360 L240,260 L20,260 Z");
        } finally {
            CatalogueServer.start();
        }
    }

    @Test
    public void withTheServerDownTheLogoAndStickerPickersShowTheirBundledCategories() throws Exception {
        CatalogueServer.stop();
        try {
            RecyclerView logos = list(open(LogoJalteDexActivity.class), R.id.content_main);
            assertEquals(List.of("3D Avatar", "Robot", "Food", "Gym", "Dance"), categoryTitles(logos));
            RecyclerView stickers = list(open(StickersJalteDexActivity.class), R.id.content_main);
            assertEquals(List.of("Badge", "Ribbon", "Nature"), categoryTitles(stickers));
        } finally {
            CatalogueServer.start();
        }
    }

    @Test
    public void searchFiltersTheCategoriesByNameAndOpensTheOneChosen() {
        LogoJalteDexActivity picker = open(LogoJalteDexActivity.class);
        list(picker, R.id.content_main);
        picker.findViewById(R.id.img_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SearchView) dialog.findViewById(R.id.searchView)).setQuery("OO", false);
        RecyclerView found = dialog.findViewById(R.id.recyclerView_category);
        // Waits until the filter has cut the results down to one category and that row is laid
        // out.
        waitUntil(() -> found.getAdapter().getItemCount() == 1 && found.getChildCount() == 1);
        found.getChildAt(0).findViewById(R.id.rippleView).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("Food", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        // Choosing a search result closes the dialog and opens that category's list, which holds
        // 47 items.
        assertEquals(47, list(picker, R.id.content_main_List).getAdapter().getItemCount());
    }

    @Test
    public void aGalleryImageComesBackWithTheRectangleCroppedOnTheCropScreen() throws Exception {
        // A 2:1 image, 300 by 150 pixels, so the square crop can be checked against it further
        // down.
        File image = new File(Environment.getExternalStorageDirectory(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LogoJalteDexActivity picker = open(LogoJalteDexActivity.class);
        picker.findViewById(R.id.btn_Gallery).performClick();
        IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        // The gallery is launched for a result with request code 1910.
        assertEquals(1910, pick.requestCode);
        // Feeding the chosen image back to the picker makes it start CropActivity for a result
        // with the image's path.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

        IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(image.getPath(), crop.intent.getStringExtra("Image_Path"));
        // The crop screen is built from the intent the picker sent, so it gets the same
        // "Image_Path" extra.
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // Selects the square crop, then idles so the crop view can apply it before "done" reads
        // the rectangle.
        cropper.findViewById(R.id.square).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cropper.findViewById(R.id.done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        String cropped = shadowOf(cropper).getResultIntent().getStringExtra("imagePath");

        // Splitting on ':' only works because the image path here contains no colon.
        String[] parts = cropped.split(":");
        assertEquals(image.getPath(), parts[0]);
        // A 150-pixel square on the 300 by 150 image, for example, gives width 150/300 = 0.5 and
        // height 150/150 = 1.0.
        float left = Float.parseFloat(parts[1]), top = Float.parseFloat(parts[2]);
        float width = Float.parseFloat(parts[3]), height = Float.parseFloat(parts[4]);
        // The 1.001 limit leaves room for float rounding when the rectangle touches the image's
        // right or bottom edge.
        assertTrue(cropped, left >= 0 && top >= 0 && width > 0 && left + width <= 1.001f && top + height <= 1.001f);
        // a square on a 2:1 image covers twice the fraction of its height as of its width
        assertEquals(cropped, 2 * width, height, 0.01f);

        // The crop result goes back to the picker, which passes the crop string on as a local
        // logo.
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertResult(picker, cropped, "Local", "LOGO", "");
    }

    @Test
    public void theUsersEditedImagesComeBackAsEditImage() throws Exception {
        StickersJalteDexActivity picker = open(StickersJalteDexActivity.class);
        // Edited images are read from the app's internal "Stickers" directory. The file is written
        // before "My Edit" is pressed, so the list that button opens includes it.
        File edited = new File(new File(picker.getFilesDir(), "Stickers"), "edited.png");
        edited.getParentFile().mkdirs();
        // The content is a served sticker, used here only as a valid PNG.
        Files.write(edited.toPath(), served("sticker_love_1"));
        list(picker, R.id.content_main);

        picker.findViewById(R.id.btn_MyEditSticker).performClick();
        RecyclerView images = list(picker, R.id.content_main_List);
        assertEquals("Edit image", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        row(images, 0).findViewById(R.id.cont).performClick();
        use();
        // Edited images come back with the type "editImage" and the file's path as the name.
        assertResult(picker, edited.getPath(), "Local", "editImage", "");
    }
}
