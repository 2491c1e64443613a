package helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

// The eraser's magnifier: while a finger is down it shows, in a circle in the top-left (or top-right) corner,
// the picture around the finger through the shader paint PreviewActivity builds, with the brush spot marked.
public class ShaderOverlayView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint shaderPaint;
    private int radius;
    private boolean touching;
    private boolean leftSide = true;
    private boolean inverted;
    private float rotation;

    public ShaderOverlayView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3f);
        ringPaint.setColor(Color.WHITE);
    }

    // paint: the picture shader, already moved so the touched point lies on the magnifier's centre; size: the
    // circle's radius; invert: the picture is shown mirrored; rotation: the picture's turn in degrees.
    public void updateMagnifier(Paint paint, int size, boolean touching, boolean leftSide, boolean invert, float rotation) {
        this.shaderPaint = paint;
        this.radius = size;
        this.touching = touching;
        this.leftSide = leftSide;
        this.inverted = invert;
        this.rotation = rotation;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!touching || shaderPaint == null || radius <= 0) {
            return;
        }
        float offset = 75f * getResources().getDisplayMetrics().densityDpi / 160f;
        float cx = leftSide ? offset : getWidth() - offset;
        float cy = offset;
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        if (inverted) {
            canvas.scale(-1f, 1f, cx, cy);
        }
        canvas.drawCircle(cx, cy, radius, shaderPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawCircle(cx, cy, 4f, ringPaint);
    }
}
