// Stand-in for uz.shift.colorpicker.LineColorPicker (library uz.shift:colorpicker, not served by the Maven registry
// here). Holds only the members the app calls: the (Context) and (Context, AttributeSet) constructors, setColors,
// setSelectedColor and setOnColorChangedListener. A working picker: the colours are drawn as equal horizontal
// stripes, the selected one full height with a border, the others inset; a touch picks the stripe under it.
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class LineColorPicker extends View {

    private static final int DEFAULT_HEIGHT_DP = 40;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[0];
    private int selectedIndex = -1;
    private int touchIndex = -1;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context) {
        this(context, null);
    }

    /**
     * The library's own XML attributes are not read here, so the stripes are always laid out
     * horizontally.
     */
    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setColors(int[] colors) {
        this.colors = colors != null ? colors.clone() : new int[0];
        if (selectedIndex >= this.colors.length) {
            selectedIndex = -1;
        }
        invalidate();
    }

    public void setSelectedColor(int color) {
        int index = indexOf(color);
        if (index < 0 || index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        invalidate();
        notifyListener(color);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(Math.max(defaultHeight, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = colors.length;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (count == 0 || width <= 0 || height <= 0) {
            return;
        }
        float inset = height / 6f;
        for (int i = 0; i < count; i++) {
            if (i == selectedIndex) {
                continue;
            }
            float stripeLeft = left + width * i / count;
            float stripeRight = left + width * (i + 1) / count;
            fillPaint.setColor(colors[i]);
            canvas.drawRect(stripeLeft, top + inset, stripeRight, top + height - inset, fillPaint);
        }
        if (selectedIndex >= 0 && selectedIndex < count) {
            float stripeLeft = left + width * selectedIndex / count;
            float stripeRight = left + width * (selectedIndex + 1) / count;
            fillPaint.setColor(colors[selectedIndex]);
            canvas.drawRect(stripeLeft, top, stripeRight, top + height, fillPaint);
            borderPaint.setColor(isLight(colors[selectedIndex]) ? Color.DKGRAY : Color.WHITE);
            float half = borderPaint.getStrokeWidth() / 2f;
            canvas.drawRect(stripeLeft + half, top + half, stripeRight - half, top + height - half, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || colors.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                touchIndex = indexAt(event.getX());
                pick(touchIndex, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                pickIfMoved(indexAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                pickIfMoved(indexAt(event.getX()));
                touchIndex = -1;
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                return true;
            default:
                return true;
        }
    }

    private void pickIfMoved(int index) {
        if (index != touchIndex) {
            touchIndex = index;
            pick(index, false);
        }
    }

    private void pick(int index, boolean always) {
        if (index < 0 || index >= colors.length) {
            return;
        }
        if (index == selectedIndex && !always) {
            return;
        }
        selectedIndex = index;
        invalidate();
        notifyListener(colors[index]);
    }

    private int indexAt(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return -1;
        }
        int index = (int) ((x - getPaddingLeft()) * colors.length / width);
        return Math.max(0, Math.min(colors.length - 1, index));
    }

    private int indexOf(int color) {
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) {
                return i;
            }
        }
        return -1;
    }

    private void notifyListener(int color) {
        if (listener != null) {
            listener.onColorChanged(color);
        }
    }

    private static boolean isLight(int color) {
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance > 186;
    }
}
