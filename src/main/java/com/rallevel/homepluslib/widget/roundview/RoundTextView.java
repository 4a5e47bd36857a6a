/*
 * Gives a TextView a rounded background (4 dp corners) that starts transparent with no stroke. A
 * Delegate updates that drawable and remembers each colour it was given for its getters.
 */
package com.rallevel.homepluslib.widget.roundview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView on a rounded background; getDelegate() sets the background's fill and stroke colours.
 */
public class RoundTextView extends TextView {

    private final Delegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(4 * density);
        background.setColor(Color.TRANSPARENT);
        setBackground(background);
        // The stroke width is the density truncated to whole pixels, at least 1: density 2.75
        // gives 2 px and 0.75 gives 1 px.
        delegate = new Delegate(background, Math.max(1, (int) density));
    }

    public Delegate getDelegate() {
        return delegate;
    }

    /** The rounded background of a RoundTextView. */
    public static class Delegate {

        private final GradientDrawable background;
        private final int strokeWidth;
        /**
         * Both colours start at 0, which matches the transparent fill. The getters return the last
         * value set, not a value read back from the drawable.
         */
        private int backgroundColor;
        private int strokeColor;

        Delegate(GradientDrawable background, int strokeWidth) {
            this.background = background;
            this.strokeWidth = strokeWidth;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(int color) {
            backgroundColor = color;
            background.setColor(color);
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        /**
         * No stroke is drawn until this is first called.
         */
        public void setStrokeColor(int color) {
            strokeColor = color;
            background.setStroke(strokeWidth, color);
        }
    }
}
