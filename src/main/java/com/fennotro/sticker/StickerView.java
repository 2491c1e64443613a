/*
 * Keeps one list of stickers that drawing, hit-testing and the undo history all read. A touch goes
 * from onTouchEvent to onTouchDown. That method tests the selected sticker's corner icons first,
 * then the stickers from top to bottom, and sets a mode that onTouchMove and onTouchUp follow.
 * Icon touches are handed to the icon; drags and pinches change the current sticker's box against
 * the geometry saved by startGesture. Each committing change ends in commitStep, which snapshots
 * all stickers and keeps the snapshot only when it differs from the last one. Undo and redo swap
 * those snapshots back in through restore.
 */
package com.fennotro.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import app.sticker.DefaultSticker;
import app.sticker.RemoveTouchHandler;
import app.sticker.StickerIcon;
import app.sticker.StickerItem;
import app.sticker.StickerItem2;
import app.sticker.TextSticker;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker canvas: holds a list of {@link StickerItem2} (images, shapes and texts), draws them in order (the last
 * on top), lets the user select one by touch (the topmost under the finger), move it with one finger, scale and
 * rotate it with two, and delete or flip it with the icons drawn at the corners of the selected sticker. Locked
 * stickers can be selected but not moved. Geometry changes (add, remove, move, scale, rotate, flip, layer order)
 * are kept as undo/redo steps. Everything that happens is reported to the {@link StickerListener}.
 */
public class StickerView extends FrameLayout {

    // Flip across the vertical axis (mirror left-right), the flip an image sticker draws.
    private static final int FLIP_HORIZONTALLY = 1;

    /**
     * Each icon's type is its corner index in the array from getCorners: type 0 reads
     * corners[0..1] (left-top), type 1 reads corners[2..3] (right-top).
     */
    private static final int ICON_LEFT_TOP = 0;
    private static final int ICON_RIGHT_TOP = 1;

    /**
     * Set on each ACTION_DOWN and read by the move and up handlers. A second finger can turn DRAG
     * into ZOOM_ROTATE, and lifting it turns it back; ICON lasts until the finger is up or the
     * touch is cancelled.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM_ROTATE = 2;
    private static final int MODE_ICON = 3;

    /**
     * Lower bound, in pixels, for each side during a pinch only; placeSticker,
     * positionCurrentSticker and undo set sizes without it. Scaling a 30-pixel side by 0.5 gives
     * 15, which becomes 20.
     */
    private static final float MIN_STICKER_SIZE = 20f;

    public interface StickerListener {
        void onStickerAdded(StickerItem2 sticker);

        void onStickerRemoved(StickerItem2 sticker);

        void onStickerClicked(StickerItem2 sticker);

        /** A sticker's geometry was set back by {@link #undo()} or {@link #redo()}. */
        void onStickerEdited(StickerItem2 sticker);

        /** A finger went down on a sticker, which is now the current one. */
        void onStickerSelected(StickerItem2 sticker);

        /** A finger went down on an empty part of the view; no sticker is selected any more. */
        void onStickersCleared();

        void onStickerDoubleTapped(StickerItem2 sticker);

        void onStickerMoved(StickerItem2 sticker);

        void onStickerZoomed(StickerItem2 sticker);

        void onStickerFlipped(StickerItem2 sticker);

        void onStickerRotated(StickerItem2 sticker);

        /** The fingers left the sticker they had touched. */
        void onStickerTouchEnded(StickerItem2 sticker);

        /** Whether there is a step to undo; told each time the undo history changes. */
        void onStickerTouched(boolean canUndo);

        /** Whether there is a step to redo; told each time the undo history changes. */
        void onViewTouched(boolean canRedo);
    }

    /**
     * Drawing order and hit-test order both come from this list: index 0 is drawn first, and
     * findStickerAt walks it from the end so the topmost sticker wins.
     */
    private final List<StickerItem2> stickers = new ArrayList<>();
    private final List<StickerIcon> icons = new ArrayList<>();
    /**
     * Null when nothing is selected; the frame and icons are drawn only around this sticker.
     */
    private StickerItem2 currentSticker;
    private StickerIcon currentIcon;
    private StickerListener stickerListener;

    private boolean editMode = true;
    private boolean resize = true;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Distance a single finger must travel before a drag moves the sticker, so a tap does not
     * nudge it.
     */
    private final float touchSlop;

    // touch state
    private int mode = MODE_NONE;
    /**
     * Set once a drag passes the slop or a pinch moves; on finger up it decides between recording
     * an undo step and reporting a tap.
     */
    private boolean moved;
    private float downX, downY;
    /**
     * The current sticker's box and rotation as startGesture read them. Drags and pinches are
     * applied to these, not to the live values, so changes do not pile up from event to event.
     */
    private float startX, startY, startWidth, startHeight, startRotation;
    /**
     * Finger spacing and angle when the second finger went down; the pinch scale and turn are
     * measured against them.
     */
    private float startDistance, startAngle;
    /**
     * The last single-tapped sticker and the event time of that tap, used to spot a second tap on
     * the same sticker.
     */
    private StickerItem2 lastTappedSticker;
    private long lastTapTime;

    // undo/redo history of the stickers' order and geometry
    private List<StickerState> committed = new ArrayList<>();
    /**
     * committed is the snapshot of the present state; undoSteps holds earlier snapshots, the most
     * recent last, and redoSteps holds the undone ones. A snapshot keeps references to the sticker
     * objects, so undoing a removal puts the same object back.
     */
    private final ArrayList<List<StickerState>> undoSteps = new ArrayList<>();
    private final ArrayList<List<StickerState>> redoSteps = new ArrayList<>();

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clears the will-not-draw flag that a ViewGroup sets by default, so the view takes part
        // in drawing itself.
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        borderPaint.setStyle(Paint.Style.STROKE);
        // The frame is 2 dp wide: at density 3.0 that is 6 pixels.
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setShadowLayer(2f, 0f, 0f, Color.BLACK);
        iconPaint.setColor(Color.DKGRAY);

        // The delete icon sits at the left-top corner and the other icon at the right-top.
        StickerIcon deleteIcon = new StickerIcon(iconDrawable(android.R.drawable.ic_menu_close_clear_cancel), ICON_LEFT_TOP);
        deleteIcon.setListener(new RemoveTouchHandler());
        icons.add(deleteIcon);
        StickerIcon flipIcon = new StickerIcon(iconDrawable(android.R.drawable.ic_menu_revert), ICON_RIGHT_TOP);
        flipIcon.setListener(new DefaultSticker());
        icons.add(flipIcon);
    }

    // A framework icon drawn into a bitmap that fits the icon circle.
    private Drawable iconDrawable(int resId) {
        // Drawn at 32 by 32 pixels whatever the screen density; a missing drawable leaves the
        // bitmap blank rather than failing.
        int size = 32;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            drawable.draw(new Canvas(bitmap));
        }
        return new BitmapDrawable(getResources(), bitmap);
    }

    public void setStickerListener(StickerListener listener) {
        this.stickerListener = listener;
    }

    /** When off, the stickers are only shown: touches pass through and no frame is drawn. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidate();
    }

    /** Whether a two-finger pinch may change the size of a sticker (it always rotates it). */
    public void setResize(boolean resize) {
        this.resize = resize;
    }

    /**
     * Adds a sticker with its top-left corner at {@code position}, the given size and rotation (degrees), on top of
     * the others, and makes it the current sticker.
     */
    public void placeSticker(StickerItem2 sticker, PointF position, int width, int height, float rotation) {
        // Position, size and rotation are set before the sticker joins the list, so the snapshot
        // taken by commitStep at the end includes it as placed.
        sticker.setX(position.x);
        sticker.setY(position.y);
        sticker.setWidth(width);
        sticker.setHeight(height);
        sticker.setRotation(rotation);
        // A text sticker lays its text out again whenever its box size changes.
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).updateLayout();
        }
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
        if (stickerListener != null) {
            stickerListener.onStickerAdded(sticker);
        }
        // The step is committed after the listener is told, so the listener sees the sticker
        // before the undo state changes.
        commitStep();
    }

    /**
     * Moves and sizes the current sticker so that its centre is at ({@code centerX}, {@code centerY}); with
     * {@code offset} it is shifted a little right and down from there (so a duplicate does not hide its original).
     */
    public void positionCurrentSticker(float centerX, float centerY, int width, int height, boolean offset) {
        if (currentSticker == null) {
            return;
        }
        // With offset the shift is 16 dp on both axes: a centre of (500, 400) and a box of 200 by
        // 100 at density 3 give x = 500 - 100 + 48 = 448 and y = 400 - 50 + 48 = 398.
        float shift = offset ? 16f * getResources().getDisplayMetrics().density : 0f;
        currentSticker.setWidth(width);
        currentSticker.setHeight(height);
        currentSticker.setX(centerX - width / 2f + shift);
        currentSticker.setY(centerY - height / 2f + shift);
        if (currentSticker instanceof TextSticker) {
            ((TextSticker) currentSticker).updateLayout();
        }
        invalidate();
        commitStep();
    }

    public StickerItem2 getCurrentSticker() {
        return currentSticker;
    }

    /** Makes {@code sticker} the current one, or clears the selection when it is null or not on this view. */
    public void setSelectedSticker(StickerItem2 sticker) {
        // Only the selection changes: the listener is not told and no undo step is made.
        currentSticker = stickers.contains(sticker) ? sticker : null;
        invalidate();
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public StickerItem2 getSticker(int index) {
        return stickers.get(index);
    }

    /** The stickers in drawing order (the last on top); reordering this list changes the layers. */
    public List<StickerItem2> getStickerListWithShape() {
        // The live list is returned, so changes made through it show on the next redraw. They
        // enter the undo history only when something calls commitStep, such as refreshSticker with
        // commit true.
        return stickers;
    }

    /** Redraws after a property of {@code sticker} changed. */
    public void invalidateSticker(StickerItem2 sticker) {
        invalidate();
    }

    /** Redraws {@code sticker}; with {@code commit} its present geometry becomes an undo step. */
    public void refreshSticker(StickerItem2 sticker, boolean commit) {
        invalidate();
        if (commit) {
            commitStep();
        }
    }

    public void removeCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        StickerItem2 removed = currentSticker;
        stickers.remove(removed);
        currentSticker = null;
        invalidate();
        if (stickerListener != null) {
            stickerListener.onStickerRemoved(removed);
        }
        // The removed sticker stays referenced by the committed step before this one, so undo
        // restores it with its old place and size.
        commitStep();
    }

    /** Removes every sticker and forgets the undo history. */
    public void clearStickers() {
        stickers.clear();
        currentSticker = null;
        // The committed snapshot is reset to empty too, so the step made by the next placement
        // undoes back to an empty view.
        committed = new ArrayList<>();
        undoSteps.clear();
        redoSteps.clear();
        invalidate();
        notifyHistory();
    }

    /** Flips the current sticker; direction 1 (horizontally) mirrors an image or shape sticker left-right. */
    public void flipCurrentSticker(int direction) {
        // direction is a bit mask: 1 or 3 flip, 0 or 2 do nothing. Stickers that are not a
        // StickerItem are not flipped.
        if (currentSticker == null || (direction & FLIP_HORIZONTALLY) == 0 || !(currentSticker instanceof StickerItem)) {
            return;
        }
        StickerItem item = (StickerItem) currentSticker;
        item.setFlipped(!item.isFlipped());
        invalidate();
        if (stickerListener != null) {
            stickerListener.onStickerFlipped(item);
        }
        commitStep();
    }

    public void undo() {
        if (undoSteps.isEmpty()) {
            return;
        }
        // Example: after adding A and then dragging it, undoSteps is [empty, A at its first place]
        // and committed is A at its new place. Undo moves that committed snapshot to redoSteps and
        // makes A at its first place the committed one.
        redoSteps.add(committed);
        committed = undoSteps.remove(undoSteps.size() - 1);
        restore(committed);
    }

    public void redo() {
        if (redoSteps.isEmpty()) {
            return;
        }
        undoSteps.add(committed);
        committed = redoSteps.remove(redoSteps.size() - 1);
        restore(committed);
    }

    /**
     * Rebuilds the list in the snapshot's order, so layer order comes back too; the selection
     * survives only when its sticker is in the restored list.
     */
    private void restore(List<StickerState> step) {
        stickers.clear();
        for (StickerState state : step) {
            state.apply();
            stickers.add(state.sticker);
        }
        if (!stickers.contains(currentSticker)) {
            currentSticker = null;
        }
        invalidate();
        if (currentSticker != null && stickerListener != null) {
            stickerListener.onStickerEdited(currentSticker);
        }
        notifyHistory();
    }

    private void commitStep() {
        // A snapshot of every sticker in order. When it equals the committed one, as after a tap
        // with no change, no step is kept and the redo history stays.
        List<StickerState> now = new ArrayList<>();
        for (StickerItem2 sticker : stickers) {
            now.add(new StickerState(sticker));
        }
        if (sameStep(now, committed)) {
            return;
        }
        undoSteps.add(committed);
        committed = now;
        // Any new step drops the redo history, as the undone states no longer follow from the
        // present one.
        redoSteps.clear();
        notifyHistory();
    }

    /**
     * Equal only when both lists hold the same stickers, by reference, in the same order, with
     * equal geometry and flip.
     */
    private static boolean sameStep(List<StickerState> a, List<StickerState> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).sameAs(b.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tells the listener, through its two history callbacks, whether undo and redo are possible
     * now.
     */
    private void notifyHistory() {
        if (stickerListener != null) {
            stickerListener.onStickerTouched(!undoSteps.isEmpty());
            stickerListener.onViewTouched(!redoSteps.isEmpty());
        }
    }

    // ---- drawing ----

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so stickers cover the view's child views.
        super.dispatchDraw(canvas);
        for (int i = 0; i < stickers.size(); i++) {
            StickerItem2 sticker = stickers.get(i);
            canvas.save();
            // Each sticker draws under its own matrix; save and restore keep one sticker's
            // transform from reaching the next.
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            canvas.restore();
        }
        if (editMode && currentSticker != null && currentSticker.isVisible()) {
            float[] corners = getCorners(currentSticker);
            // Joins left-top, right-top, right-bottom and left-bottom, then back to left-top, to
            // make the frame.
            canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
            canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
            canvas.drawLine(corners[6], corners[7], corners[4], corners[5], borderPaint);
            canvas.drawLine(corners[4], corners[5], corners[0], corners[1], borderPaint);
            // A locked sticker gets the frame but no icons, and findIconAt finds none on it.
            if (!currentSticker.isLocked()) {
                placeIcons(corners);
                for (StickerIcon icon : icons) {
                    icon.drawIcon(canvas, iconPaint);
                }
            }
        }
    }

    // Puts each icon on its corner of the current sticker.
    private void placeIcons(float[] corners) {
        for (StickerIcon icon : icons) {
            int corner = icon.getIconType();
            icon.setCenterX(corners[corner * 2]);
            icon.setCenterY(corners[corner * 2 + 1]);
            icon.setRotationAngle(currentSticker.getRotation());
        }
    }

    // The sticker's transform: its rotation about the box centre, then its own matrix.
    private static Matrix getTransform(StickerItem2 sticker) {
        // Rotation is about the centre of the unrotated box, so turning a sticker does not move
        // its centre.
        PointF center = sticker.getCenterPoint();
        Matrix matrix = new Matrix();
        matrix.setRotate(sticker.getRotation(), center.x, center.y);
        matrix.postConcat(sticker.getMatrix());
        return matrix;
    }

    // Corners in view coordinates: left-top, right-top, left-bottom, right-bottom.
    private static float[] getCorners(StickerItem2 sticker) {
        float left = sticker.getX();
        float top = sticker.getY();
        float right = left + sticker.getWidth();
        float bottom = top + sticker.getHeight();
        // The points are laid out as pairs: indices 0-1 left-top, 2-3 right-top, 4-5 left-bottom,
        // 6-7 right-bottom.
        float[] corners = {left, top, right, top, left, bottom, right, bottom};
        getTransform(sticker).mapPoints(corners);
        return corners;
    }

    private static boolean contains(StickerItem2 sticker, float x, float y) {
        Matrix inverse = new Matrix();
        // Tests a point by mapping it back into the sticker's unrotated box; a transform that
        // cannot be inverted counts as a miss.
        if (!getTransform(sticker).invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= sticker.getX() && point[0] <= sticker.getX() + sticker.getWidth()
                && point[1] >= sticker.getY() && point[1] <= sticker.getY() + sticker.getHeight();
    }

    private StickerItem2 findStickerAt(float x, float y) {
        // Hidden stickers are skipped, so a touch goes to a visible one below them.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            StickerItem2 sticker = stickers.get(i);
            if (sticker.isVisible() && contains(sticker, x, y)) {
                return sticker;
            }
        }
        return null;
    }

    private StickerIcon findIconAt(float x, float y) {
        if (currentSticker == null || currentSticker.isLocked() || !currentSticker.isVisible()) {
            return null;
        }
        // Icon positions are set again from the present geometry, since the last draw may be older
        // than the sticker's latest change.
        placeIcons(getCorners(currentSticker));
        for (StickerIcon icon : icons) {
            float dx = icon.getCenterX() - x;
            float dy = icon.getCenterY() - y;
            // The hit area is a circle twice the icon's radius; where areas overlap, the first
            // icon in list order wins.
            float reach = icon.getIconRadius() * 2f;
            if (dx * dx + dy * dy <= reach * reach) {
                return icon;
            }
        }
        return null;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With edit mode off the view refuses the touch, so it goes on to views below.
        if (!editMode) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onTouchDown(event);
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts only from a drag on a selected sticker; the box is read again so
                // the pinch starts from where the drag left it.
                if (mode == MODE_DRAG && event.getPointerCount() >= 2 && currentSticker != null) {
                    startGesture();
                    startDistance = distance(event);
                    startAngle = angle(event);
                    mode = MODE_ZOOM_ROTATE;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_ZOOM_ROTATE) {
                    // carry on dragging with the finger that stays
                    int stays = event.getActionIndex() == 0 ? 1 : 0;
                    downX = event.getX(stays);
                    downY = event.getY(stays);
                    startGesture();
                    mode = MODE_DRAG;
                }
                return true;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch records no undo step and reports no tap.
                mode = MODE_NONE;
                currentIcon = null;
                return true;
            default:
                return true;
        }
    }

    private boolean onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        moved = false;

        // Icons are tested before stickers, so a corner icon wins over a sticker that lies under
        // it.
        currentIcon = findIconAt(downX, downY);
        if (currentIcon != null) {
            mode = MODE_ICON;
            currentIcon.onTouchDown(this, event);
            return true;
        }

        StickerItem2 touched = findStickerAt(downX, downY);
        if (touched == null) {
            mode = MODE_NONE;
            currentSticker = null;
            invalidate();
            if (stickerListener != null) {
                stickerListener.onStickersCleared();
            }
            // Returning false on the first event means the framework sends the rest of this
            // gesture elsewhere, so no move or up follows for an empty touch.
            return false;
        }

        // A locked sticker is selected and enters drag mode as well; onTouchMove then leaves it
        // where it is.
        currentSticker = touched;
        startGesture();
        mode = MODE_DRAG;
        invalidate();
        if (stickerListener != null) {
            stickerListener.onStickerSelected(touched);
        }
        return true;
    }

    private void startGesture() {
        if (currentSticker == null) {
            return;
        }
        startX = currentSticker.getX();
        startY = currentSticker.getY();
        startWidth = currentSticker.getWidth();
        startHeight = currentSticker.getHeight();
        startRotation = currentSticker.getRotation();
    }

    private void onTouchMove(MotionEvent event) {
        if (mode == MODE_ICON) {
            currentIcon.onTouchMove(this, event);
            return;
        }
        if (currentSticker == null || currentSticker.isLocked()) {
            return;
        }
        if (mode == MODE_DRAG) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // Nothing moves until the finger passes the slop: with a slop of 8 pixels, a move of 3
            // by 4 (25 < 64) is ignored. Once past, moved stays set and every later offset is
            // used.
            if (!moved && dx * dx + dy * dy < touchSlop * touchSlop) {
                return;
            }
            moved = true;
            currentSticker.setX(startX + dx);
            currentSticker.setY(startY + dy);
            invalidate();
            if (stickerListener != null) {
                stickerListener.onStickerMoved(currentSticker);
            }
        } else if (mode == MODE_ZOOM_ROTATE && event.getPointerCount() >= 2) {
            moved = true;
            // The centre of the box at gesture start stays fixed while the size changes.
            float centerX = startX + startWidth / 2f;
            float centerY = startY + startHeight / 2f;
            if (resize && startDistance > 0f) {
                // Example: fingers 100 pixels apart at the start and 150 now give scale 1.5, so a
                // 200 by 120 box becomes 300 by 180. x moves 50 left of its start, so the centre
                // holds.
                float scale = distance(event) / startDistance;
                float width = Math.max(MIN_STICKER_SIZE, startWidth * scale);
                float height = Math.max(MIN_STICKER_SIZE, startHeight * scale);
                currentSticker.setWidth((int) width);
                currentSticker.setHeight((int) height);
                // The int width is used so the box is centred on the size that was actually
                // stored.
                currentSticker.setX(centerX - (int) width / 2f);
                currentSticker.setY(centerY - (int) height / 2f);
                if (currentSticker instanceof TextSticker) {
                    ((TextSticker) currentSticker).updateLayout();
                }
                if (stickerListener != null) {
                    stickerListener.onStickerZoomed(currentSticker);
                }
            }
            // Rotation follows the line between the fingers: starting at 10 degrees with the line
            // at 30, a line now at 45 gives 25 degrees. It turns even when resize is off.
            currentSticker.setRotation(startRotation + angle(event) - startAngle);
            invalidate();
            if (stickerListener != null) {
                stickerListener.onStickerRotated(currentSticker);
            }
        }
    }

    private void onTouchUp(MotionEvent event) {
        if (mode == MODE_ICON) {
            StickerIcon icon = currentIcon;
            currentIcon = null;
            mode = MODE_NONE;
            icon.onTouchUp(this, event);
            return;
        }
        if (mode == MODE_NONE || currentSticker == null) {
            mode = MODE_NONE;
            return;
        }
        StickerItem2 sticker = currentSticker;
        mode = MODE_NONE;
        // A drag or pinch ends in one undo step for the whole gesture; a touch that never moved is
        // a tap instead.
        if (moved) {
            commitStep();
        } else if (stickerListener != null) {
            long now = event.getEventTime();
            // A second tap on the same sticker within the double-tap timeout counts as a double
            // tap; clearing lastTappedSticker makes a third tap a single tap again.
            if (sticker == lastTappedSticker && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
                lastTappedSticker = null;
                stickerListener.onStickerDoubleTapped(sticker);
            } else {
                lastTappedSticker = sticker;
                lastTapTime = now;
                stickerListener.onStickerClicked(sticker);
            }
        }
        // Told after every touch that began on a sticker, moved or not.
        if (stickerListener != null) {
            stickerListener.onStickerTouchEnded(sticker);
        }
    }

    /**
     * Both helpers read pointers 0 and 1 only; with three fingers the third is ignored.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(MotionEvent event) {
        // Angle in degrees of the line from pointer 0 to pointer 1, in the range -180 to 180.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    // One sticker's place in an undo step.
    private static final class StickerState {
        /**
         * Holds the sticker by reference, so restoring a step changes the same objects the view
         * draws.
         */
        final StickerItem2 sticker;
        final float x, y, width, height, rotation;
        final boolean flipped;

        StickerState(StickerItem2 sticker) {
            this.sticker = sticker;
            x = sticker.getX();
            y = sticker.getY();
            width = sticker.getWidth();
            height = sticker.getHeight();
            rotation = sticker.getRotation();
            // Only StickerItem stickers have a flip; others are stored as not flipped.
            flipped = sticker instanceof StickerItem && ((StickerItem) sticker).isFlipped();
        }

        void apply() {
            // Size is compared before it is overwritten, so a text sticker lays out again only
            // when its box really changes size.
            boolean resized = sticker.getWidth() != width || sticker.getHeight() != height;
            sticker.setX(x);
            sticker.setY(y);
            // Sizes are stored as floats but set as ints, the same way the pinch stores them.
            sticker.setWidth((int) width);
            sticker.setHeight((int) height);
            sticker.setRotation(rotation);
            if (sticker instanceof StickerItem) {
                ((StickerItem) sticker).setFlipped(flipped);
            }
            if (resized && sticker instanceof TextSticker) {
                ((TextSticker) sticker).updateLayout();
            }
        }

        boolean sameAs(StickerState other) {
            // Float fields are compared exactly; any difference, however small, makes a new step.
            return sticker == other.sticker && x == other.x && y == other.y && width == other.width
                    && height == other.height && rotation == other.rotation && flipped == other.flipped;
        }
    }
}
