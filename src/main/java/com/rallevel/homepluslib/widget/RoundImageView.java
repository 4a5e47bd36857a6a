/*
 * ImageView that clips its drawing to a rounded rectangle with 4 dp corners. The clip path is
 * rebuilt whenever the size changes and applied around the normal ImageView drawing, so the scale
 * type chosen through setNeedCut decides how the picture fills the rounded frame.
 */
package com.rallevel.homepluslib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners. setNeedCut(true) crops the picture to fill the view.
 */
public class RoundImageView extends ImageView {

    private final Path outline = new Path();
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is converted from dp once, at construction.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setNeedCut(boolean needCut) {
        setScaleType(needCut ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        outline.reset();
        outline.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the clip from reaching anything drawn after this view on the
        // same canvas.
        int save = canvas.save();
        canvas.clipPath(outline);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
