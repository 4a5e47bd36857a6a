/*
 * Custom view drawing five star paths, each filled gold up to the mark and grey beyond it, where a
 * fractional mark fills part of one star from the left. Measurement asks for five 16 dp squares
 * plus padding, while drawing fits the stars to the real size and rebuilds the path every frame.
 * When marking is on, lifting a finger sets a whole-number mark from the touch position through
 * setStarMark, which clamps it to 0..5.
 */
package com.rallevel.homepluslib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars filled up to a mark (0 to 5, fractions fill part of a star). When marking is allowed
 * a tap sets the mark to the star tapped.
 */
public class StarBar extends View {

    private static final int STARS = 5;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark;
    private boolean canMark = true;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(0xFFDDDDDD);
        fillPaint.setColor(0xFFFFB400);
    }

    public void setCanMark(boolean canMark) {
        this.canMark = canMark;
    }

    public void setStarMark(float mark) {
        // Clamps to 0..5; e.g. 7 becomes 5 and -1 becomes 0.
        starMark = Math.max(0, Math.min(STARS, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Star size is the smaller of a fifth of the inner width and the inner height, so the
        // stars stay square.
        float size = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS,
                getHeight() - getPaddingTop() - getPaddingBottom());
        buildStar(size);
        for (int i = 0; i < STARS; i++) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft() + i * size, getPaddingTop());
            canvas.drawPath(star, emptyPaint);
            // Part of star i to fill; with mark 2.5, stars 0 and 1 get 1, star 2 gets 0.5 and the
            // rest 0.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                // Clipping to the left fraction of the square before the gold draw leaves the grey
                // star showing on the right.
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(star, fillPaint);
            }
            canvas.restoreToCount(save);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canMark) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float size = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STARS;
            // Rounds up so a touch anywhere inside a star selects it; with 40 px stars, x = 90
            // past the padding gives ceil(2.25) = 3. A touch left of the stars gives 0 or less,
            // which is clamped to 0.
            setStarMark((float) Math.ceil((event.getX() - getPaddingLeft()) / size));
        }
        // Every event is consumed while marking is on, which is what lets the later ACTION_UP
        // arrive here.
        return true;
    }

    private void buildStar(float size) {
        star.reset();
        float r = size * 0.45f;
        float cx = size / 2;
        float cy = size / 2;
        // Ten points every 36 degrees, starting straight up, alternate between the outer radius
        // and 0.4 of it to form a five-pointed star.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
