/*
 * Builds a vertical layout of a text view and a clickable toggle label. Clicking the toggle flips
 * the expanded flag, switches the line limit and label, and notifies the listener. setText resets
 * the view to collapsed. Measuring first lays the text out without a limit to learn whether it
 * runs past three lines, which decides whether the toggle is visible, then measures again with the
 * real limit.
 */
package com.rallevel.homepluslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text collapsed to a few lines with a toggle below it that expands and collapses it. The toggle
 * only shows when the text is longer than the collapsed lines.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView textView;
    private final TextView toggleView;
    private boolean expanded;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setMaxLines(COLLAPSED_LINES);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(0xFF31B8E4);
        toggleView.setText("展开");
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
                toggleView.setText(expanded ? "收起" : "展开");
                if (listener != null) {
                    listener.onExpandStateChanged(textView, expanded);
                }
            }
        });
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        // New text always starts collapsed, so the flag, the line limit and the label are reset
        // together.
        expanded = false;
        textView.setMaxLines(COLLAPSED_LINES);
        textView.setText(text);
        toggleView.setText("展开");
        requestLayout();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The limit is lifted for this first pass so that the line count reflects the full text,
        // not the capped one.
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        boolean overflows = textView.getLineCount() > COLLAPSED_LINES;
        textView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setVisibility(overflows ? VISIBLE : GONE);
        // The second pass measures with the restored limit and toggle visibility, so the final
        // size matches what is drawn.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Called after each toggle click with the inner text view and the new state.
     */
    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(View textView, boolean isExpanded);
    }
}
