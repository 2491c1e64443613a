/*
 * Clips the image view's drawing to rounded corners. There are five radii: one for all four
 * corners and one for each single corner. Each radius has its own Path, which is rebuilt from the
 * current view size when the view is resized or when that radius is set. In onDraw every non-empty
 * path is intersected into the canvas clip before the image is drawn, so several radii combine. A
 * path built before layout sees zero width and height, and onSizeChanged replaces it once the real
 * size is known.
 */
package com.fennotro.DisplayLogoView.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BackgroundImageView extends ImageView {
    /**
     * Reused scratch rectangles: each is set to a square twice the radius wide, then moved into
     * its corner.
     */
    private final RectF topLeftBounds = new RectF();
    private final RectF topRightBounds = new RectF();
    private final RectF bottomLeftBounds = new RectF();
    private final RectF bottomRightBounds = new RectF();

    /**
     * A path stays empty while its radius is below 1, and onDraw treats an empty path as no clip.
     */
    private final Path allSidesPath = new Path();
    private final Path topLeftPath = new Path();
    private final Path topRightPath = new Path();
    private final Path bottomLeftPath = new Path();
    private final Path bottomRightPath = new Path();

    /**
     * Radii in canvas units; zero or negative turns that rounding off.
     */
    private int allSidesRadius = 0;
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;

    public BackgroundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackgroundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Traces the top edge and the right edge. arcTo then adds a straight line to the arc start at
     * (radius, height) and curves to (0, height - radius). close runs up the left edge. For radius
     * 10 on a 100x80 view, the bounds become x 0..20, y 60..80.
     */
    private void buildBottomLeftPath() {
        bottomLeftPath.rewind();

        // The path is rewound before this check, so setting the radius back to 0 clears the old
        // outline.
        if (bottomLeftRadius < 1) {
            return;
        }

        final int width = getWidth();
        final int height = getHeight();
        final int radius = bottomLeftRadius;
        final int diameter = radius * 2;

        bottomLeftBounds.set(-radius, -radius, radius, radius);


        bottomLeftPath.moveTo(0f, 0f);
        bottomLeftPath.lineTo(width, 0f);
        bottomLeftPath.lineTo(width, height);

        bottomLeftBounds.offsetTo(0f, height - diameter);
        bottomLeftPath.arcTo(bottomLeftBounds, 90f , 90f);
        bottomLeftPath.close();
    }

    /**
     * After the top edge, arcTo draws the right edge down to (width, height - radius) and curves
     * to (width - radius, height). The bottom edge and close finish the square remainder.
     */
    private void buildBottomRightPath() {
        bottomRightPath.rewind();

        if (bottomRightRadius < 1) {
            return;
        }

        final int width = getWidth();
        final int height = getHeight();
        final int radius = bottomRightRadius;
        final int diameter = radius * 2;

        bottomRightBounds.set(-radius, -radius, radius, radius);

        bottomRightPath.moveTo(0f, 0f);
        bottomRightPath.lineTo(width, 0f);



        bottomRightBounds.offsetTo(width - diameter, height - diameter);
        bottomRightPath.arcTo(bottomRightBounds, 0f , 90f);
        bottomRightPath.lineTo(0f, height);
        bottomRightPath.close();
    }

    /**
     * Four arcs run clockwise from the top-left. The first arcTo on the empty path moves to (0,
     * radius). Each later arcTo adds a straight edge to the next arc's start, and close draws the
     * left edge. For radius 8 on a 100x50 view, the squares sit at x 0 or 84 and y 0 or 34.
     */
    private void buildAllSidesPath() {
        allSidesPath.rewind();

        if (allSidesRadius < 1) {
            return;
        }

        final int width = getWidth();
        final int height = getHeight();
        final int radius = allSidesRadius;
        final int diameter = radius * 2;

        RectF allSidesLeftTopBounds = new RectF();
        RectF allSidesRightTopBounds = new RectF();
        RectF allSidesRightBottomBounds = new RectF();
        RectF allSidesLeftBottomBounds = new RectF();


        allSidesLeftTopBounds.set(-radius, -radius, radius, radius);
        allSidesLeftTopBounds.offsetTo( 0f,  0f);
        allSidesPath.arcTo(allSidesLeftTopBounds, 180f, 90f);

        allSidesRightTopBounds.set(-radius, -radius, radius, radius);
        allSidesRightTopBounds.offsetTo(width - diameter,  0f);
        allSidesPath.arcTo(allSidesRightTopBounds, 270f, 90f);

        allSidesRightBottomBounds.set(-radius, -radius, radius, radius);
        allSidesRightBottomBounds.offsetTo(width - diameter,  height - diameter);
        allSidesPath.arcTo(allSidesRightBottomBounds, 0f, 90f);

        allSidesLeftBottomBounds.set(-radius, -radius, radius, radius);
        allSidesLeftBottomBounds.offsetTo( 0f,  height - diameter);
        allSidesPath.arcTo(allSidesLeftBottomBounds, 90f , 90f);

        allSidesPath.close();

    }

    /**
     * The arc is added first, so the path starts at (0, radius) and ends at (radius, 0). The three
     * lines keep the other corners square, and close climbs the left edge.
     */
    private void buildTopLeftPath() {
        topLeftPath.rewind();

        if (topLeftRadius < 1) {
            return;
        }

        final int width = getWidth();
        final int height = getHeight();
        final int radius = topLeftRadius;

        topLeftBounds.set(-radius, -radius, radius, radius);

        topLeftBounds.offsetTo( 0f,  0f);
        topLeftPath.arcTo(topLeftBounds, 180f, 90f);

        topLeftPath.lineTo(width, 0f);
        topLeftPath.lineTo(width, height);
        topLeftPath.lineTo(0f, height);
        topLeftPath.close();
    }

    /**
     * For radius 20 and width 200, the bounds are x 160..200, y 0..40. That gives a line from the
     * origin to (180, 0) and an arc to (200, 20).
     */
    private void buildTopRightPath() {
        topRightPath.rewind();

        if (topRightRadius < 1) {
            return;
        }

        final int width = getWidth();
        final int height = getHeight();
        final int radius = topRightRadius;
        final int diameter = radius * 2;

        topRightBounds.set(-radius, -radius, radius, radius);

        topRightPath.moveTo(0f, 0f);
        topRightBounds.offsetTo(width - diameter,  0f);
        topRightPath.arcTo(topRightBounds, 270f , 90f);
        topRightPath.lineTo(width, height);
        topRightPath.lineTo(0f, height);
        topRightPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // every built corner path narrows the clip area further
        if (!allSidesPath.isEmpty()) {
            canvas.clipPath(allSidesPath);
        }

        if (!topLeftPath.isEmpty()) {
            canvas.clipPath(topLeftPath);
        }

        if (!topRightPath.isEmpty()) {
            canvas.clipPath(topRightPath);
        }

        if (!bottomLeftPath.isEmpty()) {
            canvas.clipPath(bottomLeftPath);
        }

        if (!bottomRightPath.isEmpty()) {
            canvas.clipPath(bottomRightPath);
        }


        // Clipping has to happen before super.onDraw so the image is painted only inside the
        // intersection. With every path empty the image draws unclipped.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every path bakes in width and height, so all five are rebuilt on any size change.
        buildAllSidesPath();
        buildTopLeftPath();
        buildTopRightPath();
        buildBottomLeftPath();
        buildBottomRightPath();
    }

    /**
     * Each setter rebuilds only its own path from the current size and then calls invalidate, so
     * the next onDraw applies the new clip.
     */
    public void setCornerAllSideRadius(int radius) {
        allSidesRadius = radius;
        buildAllSidesPath();
        invalidate();
    }

    public void setCornerRadiusBottomLeft(int radius) {
        bottomLeftRadius = radius;
        buildBottomLeftPath();
        invalidate();
    }

    public void setCornerRadiusBottomRight(int radius) {
        bottomRightRadius = radius;
        buildBottomRightPath();
        invalidate();
    }

    public void setCornerRadiusTopLeft(int radius) {
        topLeftRadius = radius;
        buildTopLeftPath();
        invalidate();
    }

    public void setCornerRadiusTopRight(int radius) {
        topRightRadius = radius;
        buildTopRightPath();
        invalidate();
    }

}
