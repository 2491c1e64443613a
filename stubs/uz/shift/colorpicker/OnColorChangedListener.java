// Stand-in for uz.shift.colorpicker.OnColorChangedListener (library uz.shift:colorpicker, not served by the Maven
// registry here). Holds only the member the app uses: onColorChanged(int).
package uz.shift.colorpicker;

public interface OnColorChangedListener {

    void onColorChanged(int color);
}
