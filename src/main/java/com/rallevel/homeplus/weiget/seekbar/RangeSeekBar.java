/*
 * Keeps two values, left never above right, inside [min, max], and draws them as a highlighted
 * segment with a thumb at each end over the full track. toX and toValue map between values and
 * pixels across the width minus one thumb radius at each side, so the thumbs are never cut off at
 * the edges. A down picks the nearer thumb, and each move sets that thumb to the rounded value
 * under the finger without letting it pass the other. The listener hears the start, each change
 * (last argument true) and the stop; setRange reports with false.
 */
package com.rallevel.homeplus.weiget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Seek bar with two thumbs choosing a range of whole values. setValues sets the bar's bounds and
 * setRange the chosen range; both changes, and the user's drags, reach the RangeSeekBarListener.
 */
public class RangeSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float min = 0;
    private float max = 100;
    private float left = 0;
    private float right = 100;
    private boolean draggingLeft;
    private boolean dragging;
    private RangeSeekBarListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(0xFFE5E5E5);
        trackPaint.setStrokeWidth(3 * density);
        rangePaint.setColor(0xFF31B8E4);
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(0xFFFFFFFF);
        thumbPaint.setShadowLayer(2 * density, 0, density, 0x55000000);
    }

    /** Sets the lowest and highest values of the bar. */
    public void setValues(float min, float max) {
        this.min = min;
        // A max below min is raised to min, leaving an empty span; setRange then re-clamps the
        // current thumbs to the new bounds.
        this.max = Math.max(min, max);
        setRange(left, right);
    }

    /** Moves the thumbs to the given values, kept within the bar's bounds. */
    public void setRange(float leftValue, float rightValue) {
        // Values may come in either order and are swapped as needed, so left never exceeds right.
        left = clamp(Math.min(leftValue, rightValue));
        right = clamp(Math.max(leftValue, rightValue));
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, false);
        }
    }

    public void setOnRangeChangedListener(RangeSeekBarListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default height is three thumb radii, so the thumbs and their shadows fit; the width
        // comes from the parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(toX(min), y, toX(max), y, trackPaint);
        canvas.drawLine(toX(left), y, toX(right), y, rangePaint);
        canvas.drawCircle(toX(left), y, thumbRadius, thumbPaint);
        canvas.drawCircle(toX(right), y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins, with ties going to the left one. When both thumbs sit on
                // the same spot, a touch to the right of them takes the right thumb, so the range
                // can still widen rightward.
                draggingLeft = Math.abs(event.getX() - toX(left)) <= Math.abs(event.getX() - toX(right))
                        && !(left == right && event.getX() > toX(right));
                dragging = true;
                // Stops a scrolling parent from taking over the drag once it has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTouch(this, draggingLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Values are rounded to whole numbers; each thumb stops at the other, which keeps
                // left at or below right.
                float value = Math.round(toValue(event.getX()));
                if (draggingLeft) {
                    left = Math.min(value, right);
                } else {
                    right = Math.max(value, left);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, left, right, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A stop is reported only for a drag that began with a down event.
                if (dragging && listener != null) {
                    listener.onStopTouch(this, draggingLeft);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float toX(float value) {
        float width = getWidth() - 2 * thumbRadius;
        // With width 300, radius 20, min 0 and max 100, value 50 maps to 20 + 0.5 × 260 = 150.
        // When min equals max, every value sits at the left edge instead of dividing by zero.
        return thumbRadius + (max == min ? 0 : (value - min) / (max - min) * width);
    }

    private float toValue(float x) {
        float width = getWidth() - 2 * thumbRadius;
        // This is the inverse of toX, clamped to the bounds: in the same setup, x 150 gives 50.
        // Before layout, when the width is zero or less, it returns min.
        return clamp(min + (width <= 0 ? 0 : (x - thumbRadius) / width * (max - min)));
    }
}
