/*
 * Robolectric tests that drive PosterMakerActivity through its own views: helpers build the launch
 * intent, click buttons, and answer each screen it starts for a result with a hand-built result
 * intent. Because loading, saving and background changes finish off the main thread, every helper
 * that triggers them polls the main looper through waitFor before the test goes on. start must
 * come first, and each click that starts a picker must be followed by one answer, which takes the
 * oldest pending request. Assertions then read the sticker canvas, rows in the WatermarkDatabase
 * singleton and the pixels of rendered pictures, which native graphics mode makes real.
 */
package com.ZALVATO.VideoWatermark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaItem;
import app.sticker.StickerConfig;
import app.sticker.StickerItem;
import app.sticker.TextConfig;
import app.sticker.TextSticker;
import app.watermark.WatermarkDatabase;

import catalogue.CatalogueServer;

import com.ZALVATO.VideoWatermark.R;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;
import com.fennotro.sticker.StickerView;
import com.woxthebox.draglistview.DragListView;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The designer, started as the home screen starts it: layers, their editors, the background, saving as a design. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class PosterMakerActivityTest {

    /**
     * Same colour as the "#ff2e7d32" string the tests pass to pickBackgroundColor, so rendered
     * pixels can be compared with it exactly.
     */
    private static final int GREEN = Color.parseColor("#ff2e7d32");

    // Runs the main looper until the condition holds (the designer's AsyncTasks work on background threads).
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before each idle, so a condition that already holds costs nothing;
        // otherwise it gives up after 500 rounds, about 5 s of sleeping, and the final assertTrue
        // fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * templateId -1 with "Scratch" opens a blank design; saved designs reopen with their id and
     * "MY_DESIGN", bundled ones with their id and "Designer". Returns only once the canvas has
     * been laid out and the loading dialog is gone.
     */
    private static PosterMakerActivity start(int templateId, String templateType) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterMakerActivity.class);
        intent.putExtra("selectedOption", "");
        intent.putStringArrayListExtra("pathArrList", null);
        intent.putExtra("MasterTemplateId", templateId);
        // Kept equal to the ratio pickBackgroundColor returns, so a background change leaves the
        // canvas shape as it is.
        intent.putExtra("Ratio", "1:1-0:0");
        intent.putExtra("BackgroundName", "");
        intent.putExtra("Color", "#ffffffff");
        intent.putExtra("Gradient", "");
        intent.putExtra("Image_Path", "");
        intent.putExtra("profile", "COLOR");
        intent.putExtra("Template_Type", templateType);
        PosterMakerActivity activity = Robolectric.buildActivity(PosterMakerActivity.class, intent).setup().get();
        waitFor(() -> canvas(activity).getWidth() > 0 && !activity.progressDialog.isShowing());
        return activity;
    }

    // Answers the screen the designer started last, as onActivityResult gets that screen's result.
    private static void answer(Activity activity, Intent result) {
        // Takes the oldest pending request off the queue; with none pending this is null and the
        // next line throws. receiveResult uses that request's code, so onActivityResult sees the
        // same code it asked with.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    /**
     * The new text becomes the current sticker, which the tests read straight after calling this.
     */
    private static void addText(PosterMakerActivity activity, String text) {
        activity.findViewById(R.id.mAddText).performClick();
        ((EditText) activity.findViewById(R.id.mEditText)).setText(text);
        activity.findViewById(R.id.mDone).performClick();
    }

    // A picked sticker or shape, with the extras the picker screens return.
    private static void addPicked(PosterMakerActivity activity, int button, String name, String type, String svgPath) {
        activity.findViewById(button).performClick();
        // "Local" with "STICKER" or "SHAPE" in type is what the tests use; svgPath is only filled
        // for shapes.
        answer(activity, new Intent().putExtra("stickerName", name).putExtra("stickerType", "Local").putExtra("type", type)
                .putExtra("field3", "").putExtra("svgPath", svgPath));
    }

    private static void pickBackgroundColor(PosterMakerActivity activity, String color) throws InterruptedException {
        activity.findViewById(R.id.lay_background).performClick();
        answer(activity, new Intent().putExtra("Ratio", "1:1-0:0").putExtra("BackgroundName", "").putExtra("Gradient", "")
                .putExtra("Color", color).putExtra("Image_Path", "").putExtra("Profile", "COLOR"));
        // Applying the background shows the progress dialog, so this returns only after the new
        // background is in place.
        waitFor(() -> !activity.progressDialog.isShowing());
    }

    private static StickerView canvas(Activity activity) {
        return activity.findViewById(R.id.sticker_view);
    }

    /**
     * A row can still be unbound right after a click or panel switch, so this waits for its view
     * holder instead of failing on null.
     */
    private static View rowOf(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Coordinates are in the view's own space; DOWN and UP at the same point and time make a tap
     * rather than a drag.
     */
    private static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void designIsSavedWithItsLayersRenderedAndReopens() throws Exception {
        // Two layers in order: the sticker first, then the text.
        PosterMakerActivity activity = start(-1, "Scratch");
        addPicked(activity, R.id.mAddSticker, "d_avatar1", "STICKER", "");
        addText(activity, "Hello");
        assertEquals(2, canvas(activity).getStickerCount());
        pickBackgroundColor(activity, "#ff2e7d32");

        // Save opens a choice dialog; apply_on_image saves the design and finishes the activity
        // with its result.
        activity.findViewById(R.id.mSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.apply_on_image).performClick();
        waitFor(activity::isFinishing);

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("image", result.getStringExtra("selectImageFrom"));

        // The saved design comes back as a MediaItem whose fields carry the design: thumbnail
        // holds the profile, category the background colour and sort order the design's id, as the
        // asserts below check.
        ArrayList<?> designs = WatermarkDatabase.getInstance(RuntimeEnvironment.getApplication()).getTemplatesByCategory("My Design");
        assertEquals(1, designs.size());
        MediaItem design = (MediaItem) designs.get(0);
        assertEquals("COLOR", design.getThumbnail());
        assertEquals("#ff2e7d32", design.getCategory());
        int id = design.getSortOrder();
        ArrayList<?> texts = WatermarkDatabase.getInstance(RuntimeEnvironment.getApplication()).getStickerTexts(id);
        ArrayList<?> images = WatermarkDatabase.getInstance(RuntimeEnvironment.getApplication()).getStickerImages(id, "STICKER");
        assertEquals("Hello", ((TextConfig) texts.get(0)).getText());
        assertEquals("d_avatar1", ((StickerConfig) images.get(0)).getBackgroundPath());
        assertEquals("STICKER", ((StickerConfig) images.get(0)).getImagePath());

        // The PNG shows the green background, the blue sticker and the black text drawn over it.
        Bitmap bitmap;
        // The result names the PNG written for the watermark.
        try (FileInputStream in = new FileInputStream(new File(result.getStringExtra("watermarkPath")))) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        assertNotNull(bitmap);
        assertEquals(512, bitmap.getWidth()); // the watermark's size, in the 1:1 canvas's shape
        assertEquals(512, bitmap.getHeight());
        // Pixel (2,2) is a corner, clear of the sticker and text, so it shows only the background.
        assertEquals(GREEN, bitmap.getPixel(2, 2));
        // Black must match exactly, while blue is any pixel with blue above 200 and red below 120,
        // so the anti-aliased edges of the sticker count too.
        int black = 0, blue = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                if (pixel == Color.BLACK) black++;
                if (Color.blue(pixel) > 200 && Color.red(pixel) < 120) blue++;
            }
        }
        assertTrue("text pixels: " + black, black > 20);
        assertTrue("sticker pixels: " + blue, blue > 1000);

        // Opened again, the design has the same layers in the same order.
        PosterMakerActivity reopened = start(id, "MY_DESIGN");
        waitFor(() -> canvas(reopened).getStickerCount() == 2);
        assertEquals("STICKER", ((StickerItem) canvas(reopened).getSticker(0)).getType());
        assertEquals("Hello", ((TextSticker) canvas(reopened).getSticker(1)).getText());
    }

    @Test
    public void designSavedAsAPictureHasTheChosenSizeWithItsLayersInPlace() throws Exception {
        PosterMakerActivity activity = start(-1, "Scratch");
        pickBackgroundColor(activity, "#ff2e7d32");
        addText(activity, "Hello");
        // The text's box in canvas coordinates, taken before saving so the picture can be checked
        // against it.
        TextSticker text = (TextSticker) canvas(activity).getCurrentSticker();
        RectF box = new RectF(text.getX(), text.getY(), text.getX() + text.getWidth(), text.getY() + text.getHeight());
        while (shadowOf(activity).getNextStartedActivity() != null) ; // the pickers started so far

        // Started activities were drained just above, so the first one started from here on is the
        // share or interstitial screen.
        activity.findViewById(R.id.mSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.picture).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        ((EditText) sizes.findViewById(R.id.edit_width)).setText("300");
        sizes.findViewById(R.id.btn_done).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent shared = shadowOf(activity).getNextStartedActivity();
        // If the first started screen has no output path it is the interstitial, and the share
        // screen is the next one.
        if (!shared.hasExtra("outputImagePath")) {
            shared = shadowOf(activity).getNextStartedActivity(); // the share screen, under a house interstitial
        }
        Bitmap picture = BitmapFactory.decodeFile(shared.getStringExtra("outputImagePath"));

        assertEquals(300, picture.getWidth());
        assertEquals(300, picture.getHeight());
        // Maps picture pixels back to canvas points: with a 600 px canvas the scale is 0.5, so
        // picture pixel (150,150) is tested against canvas point (300,300).
        float scale = 300f / canvas(activity).getWidth();
        int inside = 0;
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                boolean inBox = box.contains(x / scale, y / scale);
                if (inBox && picture.getPixel(x, y) == Color.BLACK) inside++;
                // Every pixel outside the text box must be exactly the background, so a layer
                // drawn out of place or blended into the fill fails here.
                if (!inBox) assertEquals("at " + x + "," + y, GREEN, picture.getPixel(x, y));
            }
        }
        assertTrue("text pixels: " + inside, inside > 20);
    }

    @Test
    public void bundledTemplateOpensWithItsBackgroundAndLayers() throws Exception {
        // Bundled template 1 loads three layers: a shape, then two texts.
        PosterMakerActivity activity = start(1, "Designer");
        waitFor(() -> canvas(activity).getStickerCount() == 3);

        assertEquals("SHAPE", ((StickerItem) canvas(activity).getSticker(0)).getType());
        assertEquals("Company Name", ((TextSticker) canvas(activity).getSticker(1)).getText());
        assertEquals("Tagline", ((TextSticker) canvas(activity).getSticker(2)).getText());
        Bitmap background = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.bg_Image)).getDrawable()).getBitmap();
        // Pixel (1,1) of the background image carries the template's colour.
        assertEquals(Color.parseColor("#FF1565C0"), background.getPixel(1, 1));
    }

    @Test
    public void templateWhoseServerStickerCannotBeDownloadedOpensWithItsOtherLayers() throws Exception {
        CatalogueServer.start();
        // Opening any design once fills the database with the bundled templates, which the UPDATE
        // below relies on.
        start(-1, "Scratch"); // the bundled templates are in the database from here
        // Points template 2's image layer at a server sticker that the catalogue server does not
        // have, so its download fails.
        WatermarkDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "UPDATE STICKER_IMAGE_INFO SET FIELD_2='Server', STICKER_PATH='no_such_sticker' WHERE TEMPLATE_ID='2'");

        PosterMakerActivity activity = start(2, "Designer"); // waits until the loading dialog is gone
        // The load still finishes and the remaining two layers are on the canvas.
        assertEquals(2, canvas(activity).getStickerCount());
    }

    @Test
    public void textToolsStyleTheSelectedText() throws Exception {
        PosterMakerActivity activity = start(-1, "Scratch");
        addText(activity, "Hello");
        TextSticker text = (TextSticker) canvas(activity).getCurrentSticker();

        activity.findViewById(R.id.tab_font).performClick();
        // Row 1 is the second font in the list; its file is the path asserted below.
        rowOf(activity.findViewById(R.id.rv_font), 1).performClick();
        activity.findViewById(R.id.lay_upper).performClick();
        activity.findViewById(R.id.right_).performClick();
        activity.findViewById(R.id.iv_bold).performClick();

        // toConfig is read once after all four clicks, so each assert checks that its tool changed
        // only its own setting.
        TextConfig config = text.toConfig();
        assertEquals("fonts/DejaVuSansMono-Oblique.ttf", config.getFontPath());
        assertEquals("UPPER", config.getCapsMode());
        assertEquals("R", config.getAlignmentCode());
        assertEquals("1", config.getFontStyle());
    }

    @Test
    public void shapeAndStickerPanelsEditTheSelectedLayer() throws Exception {
        PosterMakerActivity activity = start(-1, "Scratch");
        // An SVG path inside a 400 by 400 box, matching the 400 px shape picture the comment below
        // relies on.
        addPicked(activity, R.id.mAddIcons, "triangle", "SHAPE", "M200,20 L380,380 L20,380 Z");
        StickerItem shape = (StickerItem) canvas(activity).getCurrentSticker();
        View shapePanel = activity.findViewById(R.id.mShapeEditLayout);
        float x = shape.getX();

        shapePanel.findViewById(R.id.btn_style3).performClick();
        shapePanel.findViewById(R.id.gradient_1).performClick();
        shapePanel.findViewById(R.id.btnMoveLeft).performClick();
        assertEquals("Style3", shape.toData().getFontStyle());
        assertTrue(shape.toData().getFontFamily().contains("TOP_BOTTOM"));
        // One move-left click shifts the shape 2 px.
        assertEquals(x - 2, shape.getX(), 0.01);

        // The widest stroke stays with the shape's copy: a shape's picture is 400 px plus its stroke.
        touch(canvas(activity), shape.getX() + shape.getWidth() / 2, shape.getY() + shape.getHeight() / 2); // shows its panel
        shapePanel.findViewById(R.id.tab_Border).performClick();
        // Idling lets the border tab lay out its seek bar, whose width the next tap needs.
        shadowOf(Looper.getMainLooper()).idle();
        View strokeWidth = shapePanel.findViewById(R.id.sb_border_radius);
        // A tap at the track's right end, just inside the padding, sets the widest stroke.
        touch(strokeWidth, strokeWidth.getWidth() - strokeWidth.getPaddingRight(), strokeWidth.getHeight() / 2f);
        shapePanel.findViewById(R.id.btn_duplicate).performClick();
        // The canvas is drawn once before the widths are read, so each layer's picture reflects
        // its current stroke.
        canvas(activity).draw(new Canvas(Bitmap.createBitmap(canvas(activity).getWidth(), canvas(activity).getHeight(), Bitmap.Config.ARGB_8888)));
        // Above 405 px means the stroke widened the picture; index 1 is the duplicate, which must
        // match it.
        assertTrue(shape.getBitmap().getWidth() > 405);
        assertEquals(shape.getBitmap().getWidth(), ((StickerItem) canvas(activity).getSticker(1)).getBitmap().getWidth());

        addPicked(activity, R.id.mAddSticker, "d_avatar2", "STICKER", "");
        StickerItem sticker = (StickerItem) canvas(activity).getCurrentSticker();
        View stickerPanel = activity.findViewById(R.id.mDrawableEditLayout);
        float width = sticker.getWidth();
        stickerPanel.findViewById(R.id.btn_inc_size).performClick();
        // One size-up click adds 5 px of width.
        assertEquals(width + 5, sticker.getWidth(), 0.01);
        stickerPanel.findViewById(R.id.btn_duplicate).performClick();
        // Four layers: the shape, its copy, the sticker and its copy, the last at index 3.
        assertEquals(4, canvas(activity).getStickerCount());
        assertEquals("d_avatar2", ((StickerItem) canvas(activity).getSticker(3)).toData().getBackgroundPath());
    }

    @Test
    public void aStickerWhosePictureCannotBeReadShowsTheLoadErrorPicture() throws Exception {
        PosterMakerActivity activity = start(-1, "Scratch");
        addPicked(activity, R.id.mAddSticker, "no_such_sticker", "STICKER", "");
        StickerItem sticker = (StickerItem) canvas(activity).getCurrentSticker();
        // Pixel (48,48) of the error picture is this red.
        assertEquals(Color.parseColor("#ffd32f2f"), sticker.getBitmap().getPixel(48, 48));
        // Drawing the whole canvas with the error picture in it must not throw; finishing counts
        // as the pass.
        Bitmap shown = Bitmap.createBitmap(canvas(activity).getWidth(), canvas(activity).getHeight(), Bitmap.Config.ARGB_8888);
        canvas(activity).draw(new Canvas(shown));
    }

    @Test
    public void layersPanelSelectsAndDeletesLayers() throws Exception {
        PosterMakerActivity activity = start(-1, "Scratch");
        addPicked(activity, R.id.mAddSticker, "d_avatar1", "STICKER", "");
        addText(activity, "Hello");
        // Opens the layers panel; rows follow the canvas's layer order, row 0 being the sticker.
        activity.findViewById(R.id.btn_layControls).performClick();
        RecyclerView rows = ((DragListView) activity.findViewById(R.id.layer_list)).getRecyclerView();

        rowOf(rows, 0).findViewById(R.id.img_selection).performClick();
        // Selection is handled after a delay, so 250 ms of looper time pass before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(canvas(activity).getSticker(0), canvas(activity).getCurrentSticker());

        rowOf(rows, 1).findViewById(R.id.img_delete).performClick();
        // Deleting a row hides its layer instead of removing it, so sticker 1 is still there but
        // not visible.
        assertFalse(canvas(activity).getSticker(1).isVisible());
    }

    @Test
    public void colourPickedFromTheCanvasColoursTheText() throws Exception {
        PosterMakerActivity activity = start(-1, "Scratch");
        pickBackgroundColor(activity, "#ff2e7d32");
        addText(activity, "Hello");
        TextSticker text = (TextSticker) canvas(activity).getCurrentSticker();

        activity.findViewById(R.id.colorPicker_text_image).performClick();
        // Peeking leaves the request queued, so answer can still take it once the picker is done.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals("Text_Color", request.getStringExtra("changedValue"));
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = picker.findViewById(R.id.picker_canvas);
        // Point (3,3) of the picker's picture, mapped through its image matrix to view
        // coordinates, is a corner showing the green background.
        float[] corner = {3, 3};
        image.getImageMatrix().mapPoints(corner);
        touch(image, corner[0], corner[1]);
        picker.findViewById(R.id.picker_done).performClick();

        answer(activity, shadowOf(picker).getResultIntent());
        // The colour sampled at that corner reaches the text through onActivityResult.
        assertEquals("#ff2e7d32", text.getTextColor());
    }

    @Test
    public void premiumShapeMaskOpensThePurchaseScreenWhileUnpaid() throws Exception {
        PosterMakerActivity activity = start(-1, "Scratch");
        RecyclerView masks = activity.findViewById(R.id.rvShapeMask);

        // Row 2 is a premium mask: while unpaid it starts the purchase screen and applies nothing,
        // so the mask stays GONE.
        rowOf(masks, 2).performClick();
        Intent purchase = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PurchasePremiumActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.bg_Mask_Image).getVisibility());

        // Row 0 needs no purchase and shows the mask once it is applied.
        rowOf(masks, 0).performClick();
        waitFor(() -> activity.findViewById(R.id.bg_Mask_Image).getVisibility() == View.VISIBLE);
    }
}
