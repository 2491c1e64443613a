/*
 * Span that draws and measures text with a given typeface plus synthetic bold.
 */
package app.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class BoldTypefaceSpan extends MetricAffectingSpan
{

  private final Typeface typeface;

  public BoldTypefaceSpan(Typeface typeface)
  {
    this.typeface = typeface;
  }

  /**
   * Applied in both the draw and the measure pass, so the measured widths match the heavier glyphs
   * that are drawn.
   */
  private void applyBoldTypeface(Paint paint)
  {
    paint.setFakeBoldText(true);
    paint.setTypeface(typeface);
  }

  @Override
  public void updateDrawState(TextPaint paint)
  {
    applyBoldTypeface(paint);
  }

  @Override
  public void updateMeasureState(TextPaint paint)
  {
    applyBoldTypeface(paint);
  }
}
