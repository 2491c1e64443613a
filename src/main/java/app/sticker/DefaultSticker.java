/*
 * A touch handler whose only customization is reporting action code 1.
 */
package app.sticker;

public class DefaultSticker extends AbstractTouchHandler {
    @Override
    protected int getActionCode() {
        return 1;
    }
}
