/*
 * Lays out the row at full width and places its menu children side by side beyond its right edge,
 * so a horizontal scrollX between 0 and the menus' total width reveals them. The nested listener
 * picks the item under a down event and claims mostly-horizontal drags past the touch slop. It
 * then moves that item's scrollX with the finger and, on release, snaps the item open or shut. It
 * remembers one open item and closes it when a down lands anywhere else.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * List item whose first child is the row and whose other children are menu buttons hidden to its
 * right. Swiping the row left reveals them; OnSwipeItemTouchListener, added to the RecyclerView,
 * drives the swipe and closes an open item when another is touched.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int menuWidth() {
        int width = 0;
        // Sums the measured widths of the children from index 1 onward; the result is zero when
        // there are no menus or before measuring.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    private void settle(boolean open) {
        scrollTo(open ? menuWidth() : 0, 0);
    }

    private boolean isOpen() {
        // Any positive scrollX counts as open, including a partly dragged item.
        return getScrollX() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View main = getChildAt(0);
        if (main == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        int height = main.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            // Menus are measured at their natural width but forced to the row's height, so the
            // buttons line up with the row.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(main.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The row takes the container's full width; the menus follow from x = r - l onward,
            // outside the visible bounds until the item scrolls.
            int width = i == 0 ? r - l : child.getMeasuredWidth();
            child.layout(x, 0, x + width, b - t);
            x += width;
        }
    }

    /** Adds swiping to the SwipeItemLayout rows of a RecyclerView. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private SwipeItemLayout captured;
        private SwipeItemLayout openItem;
        private float downX;
        private float downY;
        private float lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    // A child that is not a SwipeItemLayout, or empty space, leaves captured null,
                    // so the moves that follow are ignored.
                    captured = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    downX = e.getX();
                    downY = e.getY();
                    lastX = downX;
                    dragging = false;
                    // A down anywhere other than the open item closes that item and returns true,
                    // so this gesture is routed to the listener instead of the touched row.
                    if (openItem != null && openItem != captured) {
                        openItem.settle(false);
                        openItem = null;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // Only motion that is mostly horizontal and past the slop starts a swipe. With
                    // slop 16, dx 30 and dy 10 start one, while dx 30 and dy 40 are left to
                    // vertical scrolling. The RecyclerView's parent is then told not to intercept
                    // for the rest of the gesture.
                    if (!dragging && captured != null && Math.abs(dx) > touchSlop
                            && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        lastX = e.getX();
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return dragging;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (captured == null || !dragging) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Scrolling is incremental: moving the finger left by 20 px raises scrollX by
                    // 20. The value is clamped to 0..menuWidth, so the item cannot overshoot on
                    // either side.
                    int target = (int) (captured.getScrollX() - (e.getX() - lastX));
                    captured.scrollTo(Math.max(0, Math.min(target, captured.menuWidth())), 0);
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The item snaps open when more than half the menu is showing: with menuWidth
                    // 200, scrollX 120 opens it and 90 closes it. openItem then records the
                    // result.
                    captured.settle(captured.getScrollX() > captured.menuWidth() / 2);
                    openItem = captured.isOpen() ? captured : null;
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
