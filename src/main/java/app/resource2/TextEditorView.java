/*
 * Defines the two contracts around the text editor. TextEditorView lists the operations
 * TextEditorPresenter implements, including getView for the canvas it creates and initPanels for
 * filling that canvas's lists. The nested Listener receives what the presenter forwards: colors as
 * "#"-prefixed hex strings, and font, texture and preset-color picks as item.toString() values.
 */
package app.resource2;

import android.view.View;

public interface TextEditorView {
    void openColorPicker(TextEditorPresenter.ColorTarget colorTarget);

    /**
     * In TextEditorPresenter this returns the canvas, cast to View.
     */
    View getView();

    /**
     * In the presenter this is the only place that gives the canvas its lists, and it does nothing
     * when the context is gone.
     */
    void initPanels();

    void onBack();

    void onCancelled();

    void onApply();

    void onClose();

    void onPrevious();

    void onNext();

    void setFontStyle(TextEditorPresenter.FontStyle fontStyle);

    void onTextChanged();

    void toggleLetterCase();

    void setTextSize(float textSize);

    void setTextCase(TextEditorPresenter.TextCase textCase);

    void onCancelEdit();

    void setTextColor(int color);

    void setShadowRadius(float progress);

    void setTextOpacity(int opacity);

    void setShadowColor(int color);

    void setBgColor(int color);

    void pickTextColor(TextEditorPresenter.ColorTarget colorTarget);

    void setStrokeColor(int color);

    void setAlignment(TextEditorPresenter.Alignment alignment);

    void setRotationY(double progress);

    /**
     * Each CancelAction restores a default: black text, no background, a cleared shadow, or the
     * texture "-1".
     */
    void onCancelAction(TextEditorPresenter.CancelAction action);

    void setRotationX(double progress);

    void setBgOpacity(int progress);

    void setPosition(TextEditorPresenter.Position position);

    void pickAnyColor(TextEditorPresenter.ColorTarget colorTarget);

    void onReset();

    void setActiveBottomBar(String bottomBar);

    void setCurveRotation(float progress);

    void setDrawingMode(String drawingMode);

    void setHorizontalRotation(float progress);

    void setTextLetterStyle(String letterStyle);

    void setTextShadow(int progress);

    void setTextStrokeOuterValue(float progress);

    void setVerticalRotation(float progress);


    public interface Listener {

        void onFontSelected(String font);

        /**
         * Also receives "-1" when the texture is cancelled.
         */
        void onTextureSelected(String texture);

        void onBack();

        void onCancel();

        void onApply();

        void onClose();

        void onPrevious();

        void onNext();

        void onFontStyleSelected(TextEditorPresenter.FontStyle style);

        void onTextChanged2();

        void toggleLetterCase();

        void onTextSizeChanged(float size);

        void onTextCaseSelected(TextEditorPresenter.TextCase caseType);

        void onCancelEdit();

        void onTextColorChanged(String color);

        void onPresetColorSelected(String color);

        void onShadowColorChanged(String color);

        void onBgColorChanged(String color);

        void onStrokeColorChanged(String color);

        void onAlignmentSelected(TextEditorPresenter.Alignment alignment);

        void onRotationYChanged(double angle);

        void onRotationXChanged(double angle);

        /**
         * Called instead of onShadowColorChanged when the shadow is cancelled.
         */
        void onShadowCleared();

        void onPositionSelected(TextEditorPresenter.Position position);

        void onResetAll();

        void setCurveRotation(float progress);

        void setDrawingMode(String drawingMode);

        void setHorizontalRotation(float progress);

        void setTextShadow(int progress);

        void setTextStrokeOuterValue(float progress);

        void setVerticalRotation(float progress);

    }
}
