/*
 * Single-method callback interface that is handed a color as an int.
 */
package app.callback2;

public interface OnColorChangedListener {
    void onEvent(int color);
}
