/*
 * Hosts a card editor: it inflates a layout holding a background image, a mask image and a
 * StickerView, and turns each BackgroundEditor call into an edit on the sticker that the
 * StickerView reports as current. Most setters follow one path: look up the StickerView, fetch the
 * current sticker, check its type (a TextSticker, or a StickerItem whose type is "SHAPE"), change
 * one property, then invalidate and usually refresh it so the change is drawn. Gestures flow the
 * other way, since the StickerListener installed in initView forwards selection, touch, move and
 * click events to the EditorController. Context and controller are held only through weak
 * references, and initView needs the context reference to be set first.
 */
package app.logo;

import app.sticker.StickerItem;
import app.sticker.StickerItem2;
import app.sticker.TextSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennotro.DisplayLogoView.Utils.BackgroundImageView;
import com.fennotro.sticker.StickerView;

import java.lang.ref.WeakReference;

import app.resource2.TextEditorPresenter;
import app.res2.StylePresenter;
import app.resources5.StickerPresenter;

/**
 * A RelativeLayout that acts as the BackgroundEditor. It finds its child views by id on every call
 * and keeps no copy of the sticker list or the selection, so the StickerView stays the single
 * owner of that state.
 */
public class DisplayCardView extends RelativeLayout implements BackgroundEditor {

    /**
     * Weak, so this view does not keep the context alive. get() can return null once the context
     * is collected, and initView, setBgFrame, setBgPath and setTextTexture dereference it or pass
     * it on without a check.
     */
    private WeakReference<Context> contextRef = null;
    /**
     * Weak reference to the controller that receives gesture and alignment callbacks. Most callers
     * test get() for null first, but updateCenterAlignment and getStickerView call through it
     * directly.
     */
    private WeakReference<EditorController> listenerRef = null;


    /**
     * Both references must be assigned before initView runs, because initView reads contextRef to
     * get the LayoutInflater.
     */
    public DisplayCardView(Context context, EditorController listeners) {
        super(context);
        contextRef = new WeakReference<Context>(context);
        listenerRef = new WeakReference<EditorController>(listeners);
        initView();
    }

    /**
     * Runs after each sticker move and tells the controller, through setFlip(horizontal,
     * vertical), whether the sticker's center sits on the view's vertical and horizontal midlines.
     * With no current sticker nothing is reported, so the previous flags stay as they were.
     */
    private void updateCenterAlignment() {
        StickerView dcv = ((StickerView) this.findViewById(ViewIds.sticker_view));
        StickerItem2 sticker = dcv.getCurrentSticker();
        if (sticker == null){
            return;
        }
        // The view size is widened to float so that width / 2 keeps its half pixel. A 401 px wide
        // view gives 200.5 rather than 200.
        float width = dcv.getWidth();
        float height = dcv.getHeight();

        PointF center = new PointF();
        center.x = sticker.getX() + sticker.getWidth() / 2;
        center.y = sticker.getY() + sticker.getHeight() / 2;
        // The center is truncated to int before the tolerance test. Example: a 400 px wide view, a
        // sticker at x = 170 with width 60, center 200, and 195 < 200 < 205, so alignHorz is true.
        int x = (int) center.x;
        int y = (int) center.y;
        // the sticker counts as centered within 5 px of the view's middle
        boolean alignHorz = x > (width / 2) - 5 && x < (width / 2) + 5;
        boolean alignVert = y > (height / 2) - 5 && y < (height / 2) + 5;

        // The four branches pass exactly the two computed booleans, so each combination reaches
        // setFlip once.
        if (alignHorz && alignVert) {
            listenerRef.get().setFlip(true, true);
        } else if (alignHorz) {
            listenerRef.get().setFlip(true, false);
        } else if (alignVert) {
            listenerRef.get().setFlip(false, true);
        } else {
            listenerRef.get().setFlip(false, false);
        }
    }

    @Override
    public void setBgTexture(String string) {
        // Acts only on a StickerItem of type "SHAPE" and sets its fill color from the string. Text
        // stickers and other item types are left unchanged.
        StickerView dcv = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = dcv.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {
            StickerItem btsi = (StickerItem) sticker;
            if (btsi.getType().equals("SHAPE")) {
                btsi.setShapeFillColor(string);
                dcv.invalidateSticker(sticker);
                dcv.invalidate();
                dcv.refreshSticker(sticker, false);
            }
        }
    }

    /**
     * On a TextSticker this sets a background image chosen by the string, loaded with the current
     * context. Any other sticker type is ignored.
     */
    @Override
    public void setBgFrame(String string) {
        StickerView dcv = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = dcv.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setBgImage(contextRef.get(), string);
            dcv.invalidateSticker(sticker);
            dcv.refreshSticker(sticker, false);
        }
    }

    /**
     * The value is stored as the fill alpha of a "SHAPE" StickerItem. Every other sticker is
     * skipped.
     */
    @Override
    public void setBgScale(double scale) {
        StickerView dcv = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = dcv.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {
            StickerItem btsi = (StickerItem) sticker;
            if (btsi.getType().equals("SHAPE")) {
                btsi.setFillAlpha(scale);
                dcv.invalidateSticker(sticker);
                dcv.invalidate();
                dcv.refreshSticker(sticker, false);
            }
        }
    }

    /**
     * Nudges the current text sticker 2 px per call in the given direction. TOP lowers y and
     * BOTTOM raises it, matching screen coordinates. Any other Position value centers the sticker
     * inside the StickerView instead.
     */
    @Override
    public void moveTextSticker(TextEditorPresenter.Position direction) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            if (direction == TextEditorPresenter.Position.LEFT) {
                sticker.setX(sticker.getX() - 2);
            } else if (direction == TextEditorPresenter.Position.RIGHT) {
                sticker.setX(sticker.getX() + 2);
            } else if (direction == TextEditorPresenter.Position.TOP) {
                sticker.setY(sticker.getY() - 2);
            } else if (direction == TextEditorPresenter.Position.BOTTOM) {
                sticker.setY(sticker.getY() + 2);
            } else {
                // Centering uses the view size minus the sticker size, halved. Example: a 400 px
                // view and a 100 px sticker give x = 200 - 50 = 150. The view's int width is
                // divided as an int, so a 401 px view also yields 200.
                float xPos = (stickerView.getWidth() / 2) - (sticker.getWidth() / 2);
                float yPos = (stickerView.getHeight() / 2) - (sticker.getHeight() / 2);
                sticker.setX(xPos);
                sticker.setY(yPos);
            }

            // The same invalidate, redraw and refresh sequence closes each branch, so nudging and
            // centering both become visible immediately.
            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * Typeface.create(family, style) derives a face carrying only the requested style, so choosing
     * ITALIC on a bold face yields italic without bold. Any value other than ITALIC or BOLD falls
     * back to NORMAL. The style constant is also passed separately to setTypeface.
     */
    @Override
    public void setBgFontStyle(TextEditorPresenter.FontStyle fontStyle) {
        StickerView dcv = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = dcv.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            if (fontStyle == TextEditorPresenter.FontStyle.ITALIC) {
                TextSticker btsi = (TextSticker) sticker;
                btsi.setTypeface(Typeface.create(btsi.getTypeface(), Typeface.ITALIC),Typeface.ITALIC);
            } else if (fontStyle == TextEditorPresenter.FontStyle.BOLD) {
                TextSticker btsi = (TextSticker) sticker;
                btsi.setTypeface(Typeface.create(btsi.getTypeface(), Typeface.BOLD),Typeface.BOLD);
            } else {
                TextSticker btsi = (TextSticker) sticker;
                btsi.setTypeface(Typeface.create(btsi.getTypeface(), Typeface.NORMAL),Typeface.NORMAL);
            }
            ((TextSticker) sticker).updateLayout();
            dcv.invalidateSticker(sticker);
            dcv.invalidate();
            dcv.refreshSticker(sticker, false);
        }
    }

    /**
     * The incoming value is truncated to int and applied as the text sticker's text alpha. For
     * example, 127.9 becomes 127.
     */
    @Override
    public void setBgRotation(double rotation) {
        StickerView dcv = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = dcv.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setTextAlpha((int) rotation);
            dcv.invalidateSticker(sticker);
            dcv.refreshSticker(sticker, false);
        }
    }

    /**
     * The value is truncated to int and stored as the text sticker's background alpha. Non-text
     * stickers are ignored.
     */
    @Override
    public void setBgSkew(double skew) {
        StickerView backgroundTextStickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = backgroundTextStickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setBgAlpha((int) skew);
            backgroundTextStickerView.invalidateSticker(sticker);
            backgroundTextStickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * Passes the color string straight to the text sticker's background color. The string is not
     * parsed or checked here.
     */
    @Override
    public void setBgColor(String colorValue) {
        StickerView dcv = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = dcv.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setBgColor(colorValue);
            dcv.invalidateSticker(sticker);
            dcv.refreshSticker(sticker, false);
        }
    }

    /**
     * On a "SHAPE" StickerItem the color string becomes the stroke style. Other stickers are not
     * touched.
     */
    @Override
    public void setBgMaskColor(String colorValue) {
        StickerView dcv = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = dcv.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {
            StickerItem btsi = (StickerItem) sticker;
            if (btsi.getType().equals("SHAPE")) {
                btsi.setStrokeStyle(colorValue);
                dcv.invalidateSticker(sticker);
                dcv.invalidate();
                dcv.refreshSticker(sticker, false);
            }
        }
    }

    /**
     * Maps the editor's alignment onto Layout.Alignment. RIGHT becomes ALIGN_OPPOSITE, which
     * depends on text direction and is the right edge only for left-to-right text. CENTER becomes
     * ALIGN_CENTER. LEFT and any other value become ALIGN_NORMAL.
     */
    @Override
    public void setTextLayoutAlignment(TextEditorPresenter.Alignment textAlign) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            if (textAlign == TextEditorPresenter.Alignment.RIGHT) {
                btsi.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
            } else if (textAlign == TextEditorPresenter.Alignment.CENTER) {
                btsi.setAlignment(Layout.Alignment.ALIGN_CENTER);
            } else {
                btsi.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            }

            ((TextSticker) sticker).updateLayout();
            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * Sets the text sticker's shadow radius to 0. Shadow color and the other text properties are
     * left as they were.
     */
    @Override
    public void resetBackground() {
        StickerView backgroundTextStickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = backgroundTextStickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setShadowRadius(0);
            backgroundTextStickerView.invalidateSticker(sticker);
            backgroundTextStickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * Uses the same 2 px nudge and centering as moveTextSticker, but accepts only StickerItem
     * instances, so text stickers do not move through this path.
     */
    @Override
    public void setBgTouchListener(StickerPresenter.Side alignment) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {

                if (alignment == StickerPresenter.Side.LEFT) {
                    sticker.setX(sticker.getX() - 2);
                } else if (alignment == StickerPresenter.Side.RIGHT) {
                    sticker.setX(sticker.getX() + 2);
                } else if (alignment == StickerPresenter.Side.TOP) {
                    sticker.setY(sticker.getY() - 2);
                } else if (alignment == StickerPresenter.Side.BOTTOM) {
                    sticker.setY(sticker.getY() + 2);
                } else {
                    float xPos = (stickerView.getWidth() / 2) - (sticker.getWidth() / 2);
                    float yPos = (stickerView.getHeight() / 2) - (sticker.getHeight() / 2);
                    sticker.setX(xPos);
                    sticker.setY(yPos);
                }

                stickerView.invalidateSticker(sticker);
                stickerView.invalidate();
                stickerView.refreshSticker(sticker,false);
        }

    }

    /**
     * The color string is applied as the text sticker's text color.
     */
    @Override
    public void setBgNameValue(String colorValue) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setTextColor(colorValue);
            stickerView.invalidateSticker(sticker);
            stickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * The string is handed to setFont with the current context, which chooses the text sticker's
     * font.
     */
    @Override
    public void setBgPath(String colorValue) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setFont(contextRef.get(), colorValue);
            stickerView.invalidateSticker(sticker);
            stickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * Routes a texture string to the text sticker's background image. The single special value
     * "-1" is replaced before the call.
     */
    @Override
    public void setTextTexture(String texture) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            // "-1" falls back to "0"
            if (texture.equals("-1")) {
                btsi.setBgImage(contextRef.get(), "0");
            } else {
                btsi.setBgImage(contextRef.get(), texture);
            }
            stickerView.invalidateSticker(sticker);
            stickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * Uses the same nudge and centering logic as setBgTouchListener, keyed by
     * StylePresenter.Anchor, and likewise acts only on StickerItem instances.
     */
    @Override
    public void setBgChangeListener(StylePresenter.Anchor alignment) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {

            if (alignment == StylePresenter.Anchor.LEFT) {
                sticker.setX(sticker.getX() - 2);
            } else if (alignment == StylePresenter.Anchor.RIGHT) {
                sticker.setX(sticker.getX() + 2);
            } else if (alignment == StylePresenter.Anchor.TOP) {
                sticker.setY(sticker.getY() - 2);
            } else if (alignment == StylePresenter.Anchor.BOTTOM) {
                sticker.setY(sticker.getY() + 2);
            } else {
                float xPos = (stickerView.getWidth() / 2) - (sticker.getWidth() / 2);
                float yPos = (stickerView.getHeight() / 2) - (sticker.getHeight() / 2);
                sticker.setX(xPos);
                sticker.setY(yPos);
            }

            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.refreshSticker(sticker,false);
        }
    }

    /**
     * On a "SHAPE" StickerItem the double becomes the stroke alpha. Other stickers are skipped.
     */
    @Override
    public void setBgOpacityValue(double alignment) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {
            StickerItem btsi = (StickerItem) sticker;
            if (btsi.getType().equals("SHAPE")) {
                btsi.setShapeStrokeAlpha(alignment);
                stickerView.invalidateSticker(sticker);
                stickerView.invalidate();
                stickerView.refreshSticker(sticker, false);
            }
        }
    }

    /**
     * The string becomes the stroke color of a "SHAPE" StickerItem.
     */
    @Override
    public void setBgTitle(String title) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {
            StickerItem btsi = (StickerItem) sticker;
            if (btsi.getType().equals("SHAPE")) {
                btsi.setShapeStrokeColor(title);
                stickerView.invalidateSticker(sticker);
                stickerView.invalidate();
                stickerView.refreshSticker(sticker, false);
            }
        }
    }

    /**
     * The value becomes the stroke width of a "SHAPE" StickerItem. Non-shape items and text
     * stickers are not changed.
     */
    @Override
    public void setBgBlur(double value) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {
            StickerItem btsi = (StickerItem) sticker;
            if (btsi.getType().equals("SHAPE")) {
                btsi.setStrokeWidth(value);
                stickerView.invalidateSticker(sticker);
                stickerView.invalidate();
                stickerView.refreshSticker(sticker, false);
            }
        }
    }

    /**
     * Sets the depth of a text sticker from the float value.
     */
    @Override
    public void setBgCornerScale(float value) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            ((TextSticker) sticker).setDepth(value);
            stickerView.invalidateSticker(sticker);
            stickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * The string becomes the text sticker's outline color.
     */
    @Override
    public void setBgColorHex(String string) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setOutlineColor(string);
            stickerView.invalidateSticker(sticker);
            stickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * Delegates to placeSticker with the given center, offsets and angle. No sticker is selected
     * or refreshed here.
     */
    @Override
    public void addBackgroundSticker(StickerItem sticker, PointF center, final int x, final int y, float angle) {
        ((StickerView) this.findViewById(ViewIds.sticker_view)).placeSticker(sticker, center, x, y, angle);
    }

    /**
     * The string becomes the text sticker's shadow color. The shadow radius is set separately
     * through setTextShadow or resetBackground.
     */
    @Override
    public void setBgHex(String string) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setShadowColor(string);
            stickerView.invalidateSticker(sticker);
            stickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * Writes the new size into the card container's existing LayoutParams. Changing those fields
     * does not relayout on its own, so requestLayout is needed for the new size to take effect,
     * and postInvalidate schedules the redraw.
     */
    @Override
    public void setBgSize(int width, int height) {
        ((RelativeLayout) this.findViewById(ViewIds.display_card_view)).getLayoutParams().width = width;
        ((RelativeLayout) this.findViewById(ViewIds.display_card_view)).getLayoutParams().height = height;
        ((RelativeLayout) this.findViewById(ViewIds.display_card_view)).postInvalidate();
        ((RelativeLayout) this.findViewById(ViewIds.display_card_view)).requestLayout();
    }

    /**
     * The string is stored as the pattern name of a "SHAPE" StickerItem.
     */
    @Override
    public void setBgShadowHex(String string) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {
            StickerItem btsi = (StickerItem) sticker;
            if (btsi.getType().equals("SHAPE")) {
                btsi.setPatternName(string);
                stickerView.invalidateSticker(sticker);
                stickerView.invalidate();
                stickerView.refreshSticker(sticker, false);
            }
        }
    }

    /**
     * Removes every sticker from the StickerView, selected or not.
     */
    @Override
    public void hideBackground() {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        stickerView.clearStickers();
    }

    /**
     * Rotates the current sticker by 2 degrees counter-clockwise per call. resetBackgroundOpacity
     * applies the opposite step of +2.
     */
    @Override
    public void showBackground() {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();

        if(sticker!=null){
            sticker.setRotation(sticker.getRotation() - 2);
            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.refreshSticker(sticker,false);
        }
    }

    /**
     * Delegates to the StickerView's undo history. No sticker state is touched here directly.
     */
    @Override
    public void undoBackground() {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        stickerView.undo();
    }

    /**
     * Delegates to placeSticker for a text sticker, the same way addBackgroundSticker does for a
     * StickerItem.
     */
    @Override
    public void addBackgroundItem(final TextSticker bgTextStickerItem, PointF center, final int x, final int y, float angle) {
        ((StickerView) this.findViewById(ViewIds.sticker_view)).placeSticker(bgTextStickerItem, center, x, y, angle);
    }

    /**
     * Clears the StickerView's selection by passing null. The stickers themselves remain in place.
     */
    @Override
    public void redoBackground() {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        stickerView.setSelectedSticker(null);
    }

    /**
     * Places a StickerItem through placeSticker, exactly like addBackgroundSticker.
     */
    @Override
    public void insertBackgroundSticker(StickerItem sticker, PointF center, final int x, final int y, float angle) {
        ((StickerView) this.findViewById(ViewIds.sticker_view)).placeSticker(sticker, center, x, y, angle);
    }

    /**
     * Replaces the text sticker's text. Each newline becomes a space, so "Big\nSale" turns into
     * "Big Sale" and the text stays on one line. Only invalidateSticker follows, with no
     * refreshSticker call.
     */
    @Override
    public void setBgFontName(String fontName) {
        StickerView dcv = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = dcv.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            String result = fontName.replaceAll("\n", " ");
            TextSticker btsi = (TextSticker) sticker;
            btsi.setText(result);
            btsi.updateLayout();
            dcv.invalidateSticker(sticker);
        }
    }

    /**
     * Grows the current sticker by 5 px in width and height and shifts it 2 px up and left.
     * Example: x = 100 and width 80 become x = 98 and width 85. Text stickers then rebuild their
     * layout to fit the new size.
     */
    @Override
    public void refreshBackground() {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if(sticker!=null){
            sticker.setX(sticker.getX() - 2);
            sticker.setY(sticker.getY() - 2);
            sticker.setWidth((int) (sticker.getWidth()
                    + 5));
            sticker.setHeight((int) (sticker.getHeight()
                    + 5));
            if(sticker instanceof TextSticker){
                ((TextSticker)sticker).updateLayout();
            }
            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.refreshSticker(sticker,false);
        }
    }

    /**
     * Selects the sticker at index count - 1, the last one in the StickerView's order.
     */
    @Override
    public void saveBackground() {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        stickerView.setSelectedSticker(stickerView.getSticker(stickerView.getStickerCount() - 1));
    }

    /**
     * Returns the background image view, cast to BackgroundImageView.
     */
    @Override
    public View getBgView() {
       return (BackgroundImageView) this.findViewById(ViewIds.bg_Image);
    }

    /**
     * Reads the current sticker straight from the StickerView, so the result always reflects the
     * latest selection.
     */
    @Override
    public StickerItem2 getCurrentSticker() {
        return ((StickerView) this.findViewById(ViewIds.sticker_view)).getCurrentSticker();
    }

    /**
     * Returns nothing and instead hands the StickerView to the controller through
     * attachStickerView. This assumes the controller reference is still live.
     */
    @Override
    public void getStickerView() {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        listenerRef.get().attachStickerView(stickerView);
    }

    /**
     * Forwards position, size and ratio flag to positionCurrentSticker. Which sticker is affected
     * and what the ratio flag does are left to the StickerView.
     */
    @Override
    public void setBgCrop(float x, float y, final int w, final int h, boolean ratio) {
        ((StickerView) this.findViewById(ViewIds.sticker_view)).positionCurrentSticker(x, y, w, h, ratio);
    }
    /**
     * Hides the sticker at index i in the shape-inclusive list by setting its visibility to false,
     * without removing it. Both branches do the same thing through their own types. A sticker of
     * another type is left visible but is still invalidated and refreshed.
     */
    @Override
    public void setBgTextSize(int i) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getStickerListWithShape().get(i);
        if (sticker instanceof StickerItem) {
            StickerItem shape = (StickerItem) sticker;
            shape.setVisible(false);
        } else if (sticker instanceof TextSticker) {
            TextSticker text = (TextSticker) sticker;
            text.setVisible(false);
        }
        stickerView.invalidateSticker(sticker);
        stickerView.invalidate();
        stickerView.refreshSticker(sticker, false);
    }
    /**
     * Shrinks the current sticker by 5 px per side length and moves it 2 px right and down, the
     * reverse of refreshBackground. It acts only while both width and height exceed 20, so a 21 px
     * sticker drops to 16 px and then stops shrinking.
     */
    @Override
    public void enableBgTouch() {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if(sticker!=null && sticker.getWidth()> 20 && sticker.getHeight()>20){
            sticker.setX(sticker.getX() + 2);
            sticker.setY(sticker.getY() + 2);
            sticker.setWidth((int) (sticker.getWidth()
                    - 5));
            sticker.setHeight((int) (sticker.getHeight()
                    - 5));
            if(sticker instanceof TextSticker){
                ((TextSticker)sticker).updateLayout();
            }
            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.refreshSticker(sticker,false);
        }
    }
    /**
     * Delegates to the StickerView's redo history.
     */
    @Override
    public void disableBgTouch() {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        stickerView.redo();
    }
    /**
     * Asks the controller to duplicate the current sticker. The sticker can be null here and is
     * passed on as is.
     */
    @Override
    public void fitBackground() {
        StickerItem2 sticker = ((StickerView) this.findViewById(ViewIds.sticker_view)).getCurrentSticker();
        if(listenerRef.get()!=null){
            listenerRef.get().duplicateSticker(sticker);
        }
    }
    /**
     * The StickerView is looked up once for the null check and again for the call. Passing null to
     * setSelectedSticker clears the selection.
     */
    @Override
    public void centerBackground() {
        if((StickerView) this.findViewById(ViewIds.sticker_view)!=null){
            ((StickerView) this.findViewById(ViewIds.sticker_view)).setSelectedSticker(null);
        }
    }

    /**
     * Maps the editor's TextCase values onto caps-mode strings for the text sticker. LOWER, UPPER
     * and FIRST_LETTER each have their own string, and any other value falls back to "NORMAL". The
     * layout is rebuilt afterwards so the change in letter case is drawn.
     */
    @Override
    public void setBgAlignment(TextEditorPresenter.TextCase alignmentMode) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            if (alignmentMode == TextEditorPresenter.TextCase.LOWER) {
                TextSticker btsi = (TextSticker) sticker;
                btsi.setCapsMode("LOWER");
            } else if (alignmentMode == TextEditorPresenter.TextCase.UPPER) {
                TextSticker btsi = (TextSticker) sticker;
                btsi.setCapsMode("UPPER");
            } else if (alignmentMode == TextEditorPresenter.TextCase.FIRST_LETTER) {
                TextSticker btsi = (TextSticker) sticker;
                btsi.setCapsMode("FIRST_CAPS_LETTER");
            } else {
                TextSticker btsi = (TextSticker) sticker;
                btsi.setCapsMode("NORMAL");
            }

            ((TextSticker) sticker).updateLayout();
            stickerView.invalidateSticker(sticker);
            stickerView.invalidate();
            stickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * Selects the sticker at index in the shape-inclusive list, but only if it is a StickerItem or
     * a TextSticker. Nothing is redrawn here beyond what setSelectedSticker does.
     */
    @Override
    public void setBgCornerBlur(int index) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getStickerListWithShape().get(index);
        if (sticker != null &&
                (sticker instanceof StickerItem || sticker instanceof TextSticker)) {

            stickerView.setSelectedSticker(sticker);

        }
    }

    /**
     * Inflates the card layout into this view, with this as the root, and then wires two sources
     * of events to the controller: the StickerView listener and the card container's touch
     * listener. The child views must be inflated before findViewById can find the StickerView.
     */
    public void initView() {
        final LayoutInflater inflater = (LayoutInflater)contextRef.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // After inflation the StickerView gets a listener that maps each sticker event to one
        // controller call. Each call checks that the controller is still reachable, and some
        // events are intentionally left empty.
        inflater.inflate(LayoutIds.display_card_layout, this);
        ((StickerView) findViewById(ViewIds.sticker_view)).setStickerListener(new StickerView.StickerListener() {
            @Override
            public void onStickerSelected(StickerItem2 stickerItem) {
                // A selected sticker is refreshed with false before the controller is told. A null
                // selection skips the refresh but is still passed to addSticker.
                if (stickerItem != null) {
                    ((StickerView) DisplayCardView.this.findViewById(ViewIds.sticker_view)).refreshSticker(stickerItem, false);
                }
                if (listenerRef.get() != null) {
                    listenerRef.get().addSticker(stickerItem);
                }
            }

            @Override
            public void onStickerTouched(boolean border) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setLocked(border);
                }
            }

            @Override
            public void onViewTouched(boolean grid) {
                if (listenerRef.get() != null) {
                    listenerRef.get().setShowGrid(grid);
                }
            }

            @Override
            public void onStickerAdded(StickerItem2 stickerItem) {
                if (listenerRef.get() != null) {
                    listenerRef.get().fitToBounds();
                }
            }

            @Override
            public void onStickerRemoved(StickerItem2 stickerItem) {

            }

            @Override
            public void onStickersCleared() {
                if (listenerRef.get() != null) {
                    listenerRef.get().hideOverlay();
                }
                ((StickerView) DisplayCardView.this.findViewById(ViewIds.sticker_view)).setEditMode(false);
                ((StickerView) DisplayCardView.this.findViewById(ViewIds.sticker_view)).setEditMode(true);
            }

            @Override
            public void onStickerEdited(StickerItem2 stickerItem) {

            }

            @Override
            public void onStickerMoved(StickerItem2 stickerItem) {
                updateCenterAlignment();

                if (listenerRef.get() != null) {
                    listenerRef.get().deselectSticker();
                }
            }

            @Override
            public void onStickerZoomed(StickerItem2 stickerItem) {

            }

            @Override
            public void onStickerFlipped(StickerItem2 sticker) {

            }


            @Override
            public void onStickerRotated(StickerItem2 stickerItem) {

            }

            @Override
            public void onStickerTouchEnded(StickerItem2 stickerItem) {
                if (stickerItem != null) {
                    ((StickerView) DisplayCardView.this.findViewById(ViewIds.sticker_view)).refreshSticker(stickerItem, true);
                }
                if (listenerRef.get() != null) {
                    listenerRef.get().flipHorizontal();
                }
            }

            @Override
            public void onStickerDoubleTapped(StickerItem2 stickerItem) {

                if (listenerRef.get() != null) {
                    listenerRef.get().updateSticker(stickerItem);
                }
            }

            @Override
            public void onStickerClicked(StickerItem2 stickerItem) {

                if (listenerRef.get() != null) {
                    listenerRef.get().selectSticker(stickerItem);
                }
            }
        });

        ((RelativeLayout) this.findViewById(ViewIds.display_card_view)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (listenerRef.get() != null) {
                    listenerRef.get().clearStickers();
                }
                return false;
            }
        });
    }

    /**
     * Rotates the current sticker 2 degrees clockwise per call, the counterpart of showBackground.
     */
    @Override
    public void resetBackgroundOpacity() {
            StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
            StickerItem2 sticker = stickerView.getCurrentSticker();
            if(sticker!=null){
                sticker.setRotation(sticker.getRotation() +2);
                stickerView.invalidateSticker(sticker);
                stickerView.invalidate();
                stickerView.refreshSticker(sticker,false);
            }

    }

    /**
     * Sets the depth of a StickerItem. Only invalidateSticker follows, with no full view
     * invalidate and no refresh.
     */
    @Override
    public void setBgBorderWidth(float width) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {
            ((StickerItem)sticker).setDepth(width);
            stickerView.invalidateSticker(sticker);
        }
    }



    /**
     * The value is truncated to int and passed to setAlpha2 on a StickerItem.
     */
    @Override
    public void setBgRotationDegrees(double rotation) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 stickerItem2 = stickerView.getCurrentSticker();
        if (stickerItem2 != null && stickerItem2 instanceof StickerItem) {
            ((StickerItem)stickerItem2).setAlpha2((int)rotation);
            stickerView.invalidateSticker(stickerItem2);
            stickerView.refreshSticker(stickerItem2, false);
        }
    }


    /**
     * The same alpha goes to both the mask image and the background image, so switching the
     * visible one with setDisplayMaskableImage keeps the opacity.
     */
    @Override
    public void setBackgroundAlpha(float alpha)
    {
        ((ImageView)this.findViewById(ViewIds.bg_Mask_Image)).setAlpha(alpha);
        ((BackgroundImageView)this.findViewById(ViewIds.bg_Image)).setAlpha(alpha);
    }

    /**
     * Replaces the bitmap shown by the unmasked background image view.
     */
    @Override
    public void setBgImageBitmap(Bitmap result) {
        ((BackgroundImageView)this.findViewById(ViewIds.bg_Image)).setImageBitmap(result);
    }

    public void setBgImageOpacity(float alpha) {
    }

    /**
     * Replaces the bitmap shown by the mask image view, which is displayed only in maskable mode.
     */
    @Override
    public void setBgMaskImageBitmap(Bitmap maskBitmap) {
        ((ImageView)this.findViewById(ViewIds.bg_Mask_Image)).setImageBitmap(maskBitmap);
    }

    /**
     * Each corner-radius setter forwards its value unchanged to the BackgroundImageView, either
     * for all four corners or for a single one.
     */
    @Override
    public void setCornerAllSideRadius(int radius) {
        ((BackgroundImageView)this.findViewById(ViewIds.bg_Image)).setCornerAllSideRadius(radius);
    }

    @Override
    public void setCornerRadiusBottomLeft(int radius) {
        ((BackgroundImageView)this.findViewById(ViewIds.bg_Image)).setCornerRadiusBottomLeft(radius);
    }

    @Override
    public void setCornerRadiusBottomRight(int radius) {
        ((BackgroundImageView)this.findViewById(ViewIds.bg_Image)).setCornerRadiusBottomRight(radius);
    }

    @Override
    public void setCornerRadiusTopLeft(int radius) {
        ((BackgroundImageView)this.findViewById(ViewIds.bg_Image)).setCornerRadiusTopLeft(radius);
    }

    @Override
    public void setCornerRadiusTopRight(int radius) {
        ((BackgroundImageView)this.findViewById(ViewIds.bg_Image)).setCornerRadiusTopRight(radius);
    }

    /**
     * The progress value becomes the text sticker's sweep angle. Like the other curve and rotation
     * setters below, it only invalidates the sticker and does not refresh it.
     */
    @Override
    public void setCurveRotation(float progress) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setSweepAngle(progress);
            stickerView.invalidateSticker(sticker);
        }
    }

    /**
     * Keeps exactly one of the two background views visible. GONE rather than INVISIBLE takes the
     * hidden one out of layout.
     */
    @Override
    public void setDisplayMaskableImage(boolean isMaskable) {
        if(isMaskable){
            ((ImageView)this.findViewById(ViewIds.bg_Mask_Image)).setVisibility(View.VISIBLE);
            ((BackgroundImageView)this.findViewById(ViewIds.bg_Image)).setVisibility(View.GONE);
        } else {
            ((BackgroundImageView)this.findViewById(ViewIds.bg_Image)).setVisibility(View.VISIBLE);
            ((ImageView)this.findViewById(ViewIds.bg_Mask_Image)).setVisibility(View.GONE);
        }
    }

    /**
     * The mode string is passed unchanged to the text sticker's setCurveMode.
     */
    @Override
    public void setDrawingMode(String drawMode) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setCurveMode(drawMode);
            stickerView.invalidateSticker(sticker);
        }
    }

    /**
     * Sets the text sticker's X-axis rotation from the progress value.
     */
    @Override
    public void setHorizontalRotation(float progress) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setRotationX(progress);
            stickerView.invalidateSticker(sticker);
        }
    }

    /**
     * Sets the text sticker's shadow radius. A value of 0 matches the state that resetBackground
     * produces.
     */
    @Override
    public void setTextShadow(int progress) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setShadowRadius(progress);
            stickerView.invalidateSticker(sticker);
            stickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * The progress value becomes the text sticker's outline width.
     */
    @Override
    public void setTextStrokeOuterValue(float progress) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setOutlineWidth(progress);
            stickerView.invalidateSticker(sticker);
            stickerView.refreshSticker(sticker, false);
        }
    }

    /**
     * Sets the text sticker's Y-axis rotation from the progress value.
     */
    @Override
    public void setVerticalRotation(float progress) {
        StickerView stickerView = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = stickerView.getCurrentSticker();
        if (sticker != null && sticker instanceof TextSticker) {
            TextSticker btsi = (TextSticker) sticker;
            btsi.setRotationY(progress);
            stickerView.invalidateSticker(sticker);
        }
    }

    /**
     * On a StickerItem of any type, including non-shapes, the string becomes the filter color.
     */
    @Override
    public void setBgDrawingColor(String progressStr) {
        StickerView dcv = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = dcv.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {
            StickerItem btsi = (StickerItem) sticker;
            btsi.setFilterColor(progressStr);
            dcv.invalidateSticker(sticker);
            dcv.refreshSticker(sticker, false);
        }
    }

    /**
     * The value is truncated to int and used as the StickerItem's filter mode.
     */
    @Override
    public void setBgOpacityAmount(double progress) {
        StickerView dcv = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = dcv.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {
            ((StickerItem)sticker).setFilterMode((int)progress);
            dcv.invalidateSticker(sticker);
            dcv.refreshSticker(sticker, false);
        }
    }

    /**
     * Applies a 3D tilt to a StickerItem by writing a camera projection into the sticker's own
     * matrix. No refreshSticker call follows, only the two invalidations.
     */
    @Override
    public void setStickerTilt(float degrees) {
        StickerView dcv = (StickerView) this.findViewById(ViewIds.sticker_view);
        StickerItem2 sticker = dcv.getCurrentSticker();
        if (sticker != null && sticker instanceof StickerItem) {
            PointF center = sticker.getCenterPoint();
            Camera mCamera = new Camera();
            // save and restore bracket the rotation, so the camera's state after this call is the
            // same as before the rotation was applied.
            mCamera.save();
            // tilt around the X axis, pivoting on the sticker's center
            mCamera.rotateX(degrees);
            // Camera.getMatrix overwrites the target matrix, so whatever the sticker's matrix held
            // before is replaced by the pure rotation.
            mCamera.getMatrix(sticker.getMatrix());
            mCamera.restore();
            // Pre-translating by minus the center and post-translating by plus the center moves
            // the pivot to the sticker's center. For a center of (50, 50), that point maps back to
            // (50, 50) and the rest of the sticker tilts around it.
            sticker.getMatrix().preTranslate(-center.x, -center.y);
            sticker.getMatrix().postTranslate(center.x, center.y);
            dcv.invalidateSticker(sticker);
            dcv.invalidate();

        }
    }
}
