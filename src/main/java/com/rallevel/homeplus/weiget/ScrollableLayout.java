/*
 * Lets a vertical LinearLayout scroll its own content by up to maxY pixels, which is the header's
 * measured height minus scrollPadding. onMeasure works out maxY and gives the children that much
 * extra height. onInterceptTouchEvent uses canScroll to decide when a vertical drag belongs to
 * this layout, and onTouchEvent turns the drag's moves into scrollBy calls. The scrollTo override
 * keeps every scroll within 0..maxY and reports real changes to the listener. Downward drags are
 * taken only while helper.isAtTop() returns true.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that scrolls away before the rest scrolls. The
 * view named by getHelper()'s provider takes over once the header is gone, and the header comes
 * back when that view is at its top. setScrollPadding keeps that much of the header on screen.
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableViewHelper helper = new ScrollableViewHelper();
    private final int touchSlop;
    private int scrollPadding;
    private int maxY;
    private float downY;
    private float lastY;
    private boolean dragging;
    private OnScrollListener onScrollListener;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableViewHelper getHelper() {
        return helper;
    }

    public void setScrollPadding(int scrollPadding) {
        this.scrollPadding = scrollPadding;
        requestLayout();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View header = getChildAt(0);
        // With no header, or with an unbounded height, plain LinearLayout measuring is used and
        // maxY keeps its previous value.
        if (header == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        // A 300 px header with scrollPadding 60 gives maxY 240; a padding larger than the header
        // gives 0, so the layout cannot scroll.
        maxY = Math.max(0, header.getMeasuredHeight() - scrollPadding);
        // Children are laid out in height + maxY, so once the header has scrolled away by maxY the
        // rest still fills the visible height; the layout then reports only the parent's height as
        // its own.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // dy is measured from the down point, not from the last move, so a slow drag still
                // crosses the slop; a negative dy means the finger is moving up.
                if (Math.abs(dy) > touchSlop && canScroll(dy)) {
                    dragging = true;
                    // lastY restarts here, so the first move in onTouchEvent scrolls only by
                    // motion past this point and not by the slop already travelled.
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // A finger moving up gives a negative dy and raises scrollY; scrollBy ends in the
                // scrollTo override below, which clamps the value.
                scrollBy(0, (int) -dy);
                return true;
            default:
                dragging = false;
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll, from touch or from callers, stays in 0..maxY: with maxY 240, a request for
        // 300 lands on 240 and a request for -10 lands on 0. The listener fires only when the
        // position actually changes.
        int target = Math.max(0, Math.min(y, maxY));
        if (target != getScrollY()) {
            super.scrollTo(x, target);
            if (onScrollListener != null) {
                onScrollListener.onScroll(target, maxY);
            }
        }
    }

    private boolean canScroll(float dy) {
        // An upward drag is allowed until the header is fully gone (scrollY < maxY). A downward
        // drag is allowed only while part of the header is hidden and the helper reports its view
        // at the top.
        return dy < 0 ? getScrollY() < maxY : getScrollY() > 0 && helper.isAtTop();
    }

    public interface OnScrollListener {
        void onScroll(int scrollY, int maxY);
    }
}
