/*
 * Defines the actions a style editor control reports to its presenter, and in the nested Listener,
 * the callbacks the host receives. StylePresenter implements the first interface and forwards each
 * call to the second.
 */
package app.res2;

import android.view.View;

public interface StyleView {

    /**
     * Supplies the editor view the presenter created, for the host to display.
     */
    View getView();

    void resetBorderOpacity();

    void selectBorderTab();

    void selectShadowTab();

    void selectSolidTab();

    void selectFillTab();

    void selectGradientTab();

    void setImage(String value);

    void setCornerRadius(float value);

    void setStrokeWidth(float value);

    void setOpacity(float value);

    void resetBorder();

    void setBorderColor(int color);

    void setBorderWidth(double value);

    void setBorderOpacity(double value);

    void pickBorderColor();

    /**
     * Takes the presenter's Anchor enum, which is passed unchanged to onBorderPositionChanged.
     */
    void setBorderPosition(StylePresenter.Anchor pos);

    void pickSolidColor();

    void setFill(String fill);

    void selectPatternTab();

    void setSolidColor(int color);

    void selectCustomTab();

    void selectNoneTab();

    void setSolidOpacity(double value);

    /**
     * Implemented by the host. Colors arrive as "#"-prefixed hex strings rather than ints, and
     * numeric values are float or double to match the StyleView setters that feed them.
     */
    interface Listener {

        void onBorderReset();

        void onSolidColorChanged(String color);

        void onSolidOpacityChanged(double value);

        void onFillChanged(String color);

        void onBorderPositionChanged(StylePresenter.Anchor pos);

        void onBorderWidthChanged(double value);

        void onBorderColorChanged(String color);

        void onBorderOpacityChanged(double value);

        void onApply();

        void onCornerRadiusChanged(float value);

        void onCancel();

        void onPrevious();

        void onImageChanged(String value);

        void onNext();

        void onClose();

        void onNoneTabSelected();

        void onStrokeWidthChanged(float value);

        void onCustomTabSelected();

        void onPatternTabSelected();

        void onOpacityChanged(float value);

    }
}
