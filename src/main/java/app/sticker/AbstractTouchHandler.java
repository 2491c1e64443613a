/*
 * Base touch handler that flips the current sticker on touch down, using an action code each
 * subclass supplies, and ignores move and up events.
 */
package app.sticker;

import android.view.MotionEvent;

import com.fennotro.sticker.StickerView;

public abstract class AbstractTouchHandler implements StickerTouchListener {
    protected abstract int getActionCode();

    @Override
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
        stickerView.flipCurrentSticker(getActionCode());
    }

    @Override
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
    }
}
