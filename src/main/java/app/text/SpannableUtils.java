/*
 * Loads a string resource, gives its whole length a fixed grey colour and a BoldTypefaceSpan with
 * the given typeface, and returns the result as a CharSequence.
 */
package app.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public abstract class SpannableUtils {
    public static CharSequence buildStyledText(
            Context context,
            Typeface typeface,
            int resId)
    {
        SpannableString newItemText = new SpannableString(
                context.getResources().getString(resId));
        int start = 0;
        int end = newItemText.length() + start;
        newItemText.setSpan(new ForegroundColorSpan(Color.parseColor("#545454")),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the same range as the colour span; the resource string is loaded a second time
        // only to get its length.
        newItemText.setSpan(new BoldTypefaceSpan(typeface), 0,
                context.getResources().getString(resId).length(), 0);

        SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder()
                        .append(newItemText);
        // subSequence over the full length returns the styled text as a new CharSequence that
        // keeps both spans.
        return spannableStringBuilder.subSequence(0,spannableStringBuilder.length());
    }
}
