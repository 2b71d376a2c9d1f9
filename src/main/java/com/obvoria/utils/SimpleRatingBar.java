/*
 * Draws five equal star cells in a row. Each star is stroked first, then filled from the left by
 * the share of the rating that falls on it. setRating clamps the value and triggers a redraw.
 * onMeasure asks for 20 dp per star, while onDraw sizes the stars from the bounds the view
 * actually gets.
 */
package com.obvoria.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Shows a star rating out of five: whole and part stars filled, the rest outlined. */
public class SimpleRatingBar extends View {

    private static final int STARS = 5;
    private float rating;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.rgb(255, 179, 0));
        outline.setColor(Color.rgb(255, 179, 0));
        outline.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, which is 6 px on a density-3 screen.
        outline.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setRating(float rating) {
        // Clamped to 0..5, so 7 becomes 5 and -1 becomes 0. The description reads like "3.5 / 5".
        this.rating = Math.max(0, Math.min(STARS, rating));
        setContentDescription(this.rating + " / " + STARS);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2, size is 40, so the view asks for 200 × 40 px. resolveSize cuts this down
        // to any tighter limit from the parent.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star gets a square cell limited by the height or a fifth of the width, so the stars
        // keep their shape when the bounds aren't 5:1.
        float size = Math.min(getHeight(), getWidth() / (float) STARS);
        for (int i = 0; i < STARS; i++) {
            starPath(i * size, size);
            canvas.drawPath(star, outline);
            // Rating 3.5 gives part 1 for i 0..2 and 0.5 for i 3, which fills the left half. For i
            // 4 it gives -0.5, and that star is skipped.
            float part = Math.min(1f, rating - i);
            if (part > 0) {
                // save and restore keep this star's clip from applying to the stars drawn after
                // it.
                canvas.save();
                canvas.clipRect(i * size, 0, i * size + part * size, size);
                canvas.drawPath(star, fill);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star in the square at (left, 0) with the given side. */
    private void starPath(float left, float size) {
        star.reset();
        // Tips reach 45% of the cell, leaving room for the stroke. Inner corners sit at 40% of
        // that, which is 18% of the cell.
        float cx = left + size / 2, cy = size / 2, outer = size * 0.45f, inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            // Ten vertices 36° apart, starting at -90° so the first tip points straight up. Even p
            // are tips and odd p are inner corners.
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
