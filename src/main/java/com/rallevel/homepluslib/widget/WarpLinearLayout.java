/*
 * ViewGroup that flows its visible children left to right and starts a new row whenever the next
 * child would overflow the inner width. onMeasure and onLayout repeat the same wrapping rule over
 * the measured sizes, so the rows they produce agree. Each row is as tall as its tallest child, no
 * spacing is added between children or rows, and GONE children take no space.
 */
package com.rallevel.homepluslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, wrapping to a new row when the next child does not fit. Each row
 * is aligned by setGravity: GRAVITY_RIGHT, GRAVITY_LEFT (the default) or GRAVITY_CENTER.
 */
public class WarpLinearLayout extends ViewGroup {

    /**
     * Row alignment values taken by setGravity; any other value lays rows out from the left.
     */
    public static final int GRAVITY_RIGHT = 0;
    public static final int GRAVITY_LEFT = 1;
    public static final int GRAVITY_CENTER = 2;

    private int gravity = GRAVITY_LEFT;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit every child fits on one row.
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int maxRow = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The rowWidth > 0 check puts a child wider than the whole width on a row of its own
            // instead of leaving an empty row before it.
            if (rowWidth > 0 && rowWidth + child.getMeasuredWidth() > available) {
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // The widest row becomes the wanted width; e.g. children 100, 80 and 60 with 200
            // available make rows of 180 and 60, giving width 180 and the two row heights summed.
            maxRow = Math.max(maxRow, rowWidth);
        }
        // Adds the last row, which the loop never closes; with no visible children this adds 0.
        height += rowHeight;
        setMeasuredDimension(resolveSize(maxRow + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given in layout, not the measure spec.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop();
        int start = 0;
        while (start < getChildCount()) {
            int end = start;
            int rowWidth = 0;
            int rowHeight = 0;
            // First pass finds where the row ends and its width and height without placing
            // anything.
            while (end < getChildCount()) {
                View child = getChildAt(end);
                if (child.getVisibility() != GONE) {
                    if (rowWidth > 0 && rowWidth + child.getMeasuredWidth() > available) {
                        break;
                    }
                    rowWidth += child.getMeasuredWidth();
                    rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
                }
                end++;
            }
            int x = getPaddingLeft();
            if (gravity == GRAVITY_RIGHT) {
                // Leftover space goes before the row; e.g. with 200 available and a row width of
                // 180 the row shifts 20 right, or 10 when centred.
                x += available - rowWidth;
            } else if (gravity == GRAVITY_CENTER) {
                x += (available - rowWidth) / 2;
            }
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
                    x += child.getMeasuredWidth();
                }
            }
            y += rowHeight;
            // The next row starts at the child that did not fit.
            start = end;
        }
    }
}
