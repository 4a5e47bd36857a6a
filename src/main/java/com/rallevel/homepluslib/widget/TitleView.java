/*
 * Title bar built in code from three TextViews stacked in a FrameLayout: a back control at the
 * start, a single-line title in the centre and an action at the end. The constructor reads the
 * title, the right text and the two icons from the layout attributes, falls back to a ‹ glyph when
 * no left icon is given, and hides the right control when it has neither icon nor text. The
 * setters later swap text and icons on the same views. Clicks go to the listeners, and the left
 * one finishes a hosting Activity when no listener is set.
 */
package com.rallevel.homepluslib.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar: a left (back) button, a centred title and an optional right button. In a layout,
 * android:text is the title, android:drawableLeft the left icon, android:drawableRight the right
 * icon and android:hint the right button's text; the right button shows only when one is given.
 * Without a left listener, the left button finishes the activity the bar sits in.
 */
public class TitleView extends FrameLayout {

    /**
     * Read below by index: 0 is the title, 1 the right text, 2 the left icon and 3 the right icon.
     */
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint,
            android.R.attr.drawableLeft, android.R.attr.drawableRight};

    private final TextView leftView;
    private final TextView centerView;
    private final TextView rightView;
    private TitleLeftListener leftListener;
    private OnRightClickListener rightListener;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 12 dp side padding widens both buttons and so their tap area.
        int padding = dp(12);
        leftView = new TextView(context);
        leftView.setGravity(Gravity.CENTER);
        leftView.setPadding(padding, 0, padding, 0);
        leftView.setTextColor(Color.DKGRAY);
        centerView = new TextView(context);
        centerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerView.setTextColor(Color.BLACK);
        centerView.setSingleLine();
        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setTextColor(Color.DKGRAY);
        // Left and right fill the bar's height so their whole strip is clickable; the title wraps
        // its content and sits in the middle whatever the buttons' widths.
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(centerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        setMinimumHeight(dp(44));

        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        centerView.setText(ta.getText(0));
        rightView.setText(ta.getText(1));
        Drawable left = ta.getDrawable(2);
        Drawable right = ta.getDrawable(3);
        // Every value is read into a local first because the TypedArray must not be used after
        // recycle.
        ta.recycle();
        if (left != null) {
            setmLeftDrawable(left);
        } else {
            leftView.setText("\u2039");
            leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        }
        if (right != null) {
            rightView.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
        }
        // length() is the right text's length, so the button is hidden only when both the hint and
        // the right icon are absent.
        rightView.setVisibility(right != null || rightView.length() > 0 ? VISIBLE : GONE);

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default; otherwise the tap finishes the Activity
                // when the view's context is one, and does nothing for any other context.
                if (leftListener != null) {
                    leftListener.onLeftClick(v);
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onRightClick(v);
                }
            }
        });
    }

    private int dp(float value) {
        // Converts dp to pixels, truncating; e.g. 12 dp at density 2 is 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setmCenterDesc(String desc) {
        centerView.setText(desc);
    }

    public String getmCenterDesc() {
        return centerView.getText().toString();
    }

    public void setmLeftDrawable(Drawable drawable) {
        // Clearing the text drops the default ‹ glyph so only the icon shows.
        leftView.setText(null);
        leftView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setOnRightViewImg(int resId) {
        // Replaces any text with the icon and shows the button even if it was hidden at inflation.
        rightView.setText(null);
        rightView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        rightView.setVisibility(VISIBLE);
    }

    public void setOnRightViewText(String text) {
        // Passing 0 for every side removes all compound drawables, leaving text only.
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
    }

    public void setLeftViewVisiable(int visibility) {
        leftView.setVisibility(visibility);
    }

    public void setRightViewVisiable(int visibility) {
        rightView.setVisibility(visibility);
    }

    public void setOnLeftViewListener(TitleLeftListener listener) {
        leftListener = listener;
    }

    public void setOnRightViewListener(OnRightClickListener listener) {
        rightListener = listener;
    }

    public interface TitleLeftListener {
        void onLeftClick(View view);
    }

    public interface OnRightClickListener {
        void onRightClick(View view);
    }
}
