/*
 * Shifts every child down by one shared pull distance held in position, with the header kept its
 * own height above the content, so it slides into the gap as the content is pulled. Touch events
 * drive the states RESET, PREPARE, REFRESHING and COMPLETE. Every step and every change of
 * distance goes to the RefreshHeader handlers through moveTo, prepare, startRefresh and reset. The
 * RefreshListener hears only when a refresh starts. While refreshing, touches are ignored until
 * refreshComplete().
 */
package com.rallevel.homepluslib.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container. Its content (the child that is not the header) is pulled down while it
 * cannot scroll up; released past the header height it refreshes and calls the RefreshListener,
 * and stays open until refreshComplete().
 */
public class RefreshFrameLayout extends FrameLayout {

    public static final byte STATE_RESET = 1;
    public static final byte STATE_PREPARE = 2;
    public static final byte STATE_REFRESHING = 3;
    public static final byte STATE_COMPLETE = 4;

    private final List<RefreshHeader> handlers = new ArrayList<>();
    private final RefreshPosition position = new RefreshPosition();
    private final int touchSlop;
    private View headerView;
    private RefreshListener listener;
    /**
     * refreshComplete passes through COMPLETE straight back to RESET, so outside that call the
     * state is RESET, PREPARE or REFRESHING.
     */
    private byte state = STATE_RESET;
    /**
     * downY, where the gesture began, decides when a drag starts; lastY, the previous point, gives
     * each move's delta.
     */
    private float downY;
    private float lastY;
    private boolean dragging;

    public RefreshFrameLayout(Context context) {
        this(context, null);
    }

    public RefreshFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            // The header is added after the existing children, and getContentView returns the
            // first child that isn't the header.
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void addRefreshHandler(RefreshHeader handler) {
        // Handlers are called in the order they were added; an equal handler already in the list
        // is not added again.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void setOnRefreshListener(RefreshListener listener) {
        this.listener = listener;
    }

    /** Opens the header and refreshes as if the user had pulled. */
    public void autoRefresh() {
        if (state == STATE_REFRESHING) {
            return;
        }
        prepare();
        moveTo(refreshHeight(), false);
        startRefresh();
    }

    /** Ends the refresh in progress and closes the header. */
    public void refreshComplete() {
        if (state != STATE_REFRESHING) {
            return;
        }
        // Handlers get onRefreshEnd, then a move to 0 reported with state COMPLETE, then onReset;
        // the content jumps closed without animating.
        state = STATE_COMPLETE;
        for (RefreshHeader handler : handlers) {
            handler.onRefreshEnd(this);
        }
        moveTo(0, true);
        reset();
    }

    /** Called whenever the pulled distance changes; subclasses may listen here. */
    protected void notifyPositionChanged(boolean pullUp, byte state, RefreshPosition curPos) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A relayout puts children back at their laid-out places, so the current pull is
        // re-applied here. At pull 0 with a 150 px header, the header sits at -150, out of view.
        int offset = position.getCurrentPosY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.offsetTopAndBottom(child == headerView ? offset - child.getMeasuredHeight() : offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            default:
                dragging = false;
                break;
        }
        // Once dragging is set, returning true takes the rest of the gesture from the child, so it
        // reaches onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state == STATE_REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                // Claiming DOWN keeps the later moves coming here even when no child consumed the
                // touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDragStart(ev);
                } else {
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    prepare();
                    // Half the finger's movement is applied, clamped at 0: a 40 px move down adds
                    // 20 px. Moving up can close the header but never lifts the content above its
                    // place.
                    moveTo(Math.max(0, position.getCurrentPosY() + (int) (dy / 2)), dy < 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // With a 180 px header, a release at 200 snaps to 180 and refreshes, while a
                    // release at 120 closes.
                    if (position.getCurrentPosY() >= refreshHeight()) {
                        moveTo(refreshHeight(), true);
                        startRefresh();
                    } else {
                        moveTo(0, true);
                        reset();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void checkDragStart(MotionEvent ev) {
        View content = getContentView();
        // A drag starts only downward past the touch slop, and only when the content can't scroll
        // up. Restarting lastY keeps the slop distance from being applied as a jump.
        if (ev.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1))) {
            dragging = true;
            lastY = ev.getY();
        }
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private int refreshHeight() {
        if (headerView != null && headerView.getMeasuredHeight() > 0) {
            return headerView.getMeasuredHeight();
        }
        // Without a measured header, the open height is 60 dp, e.g. 180 px at density 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
    }

    private void prepare() {
        // This is called on every move, but only the first move leaves RESET, so onRefreshPrepare
        // fires once per pull.
        if (state == STATE_RESET) {
            state = STATE_PREPARE;
            for (RefreshHeader handler : handlers) {
                handler.onRefreshPrepare(this);
            }
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        for (RefreshHeader handler : handlers) {
            handler.onRefreshing(this);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void reset() {
        state = STATE_RESET;
        for (RefreshHeader handler : handlers) {
            handler.onReset(this);
        }
    }

    private void moveTo(int y, boolean pullUp) {
        // Children are offset by the difference from the stored position, so position must always
        // equal their current shift; onLayout relies on the same value.
        int delta = y - position.getCurrentPosY();
        position.setCurrentPosY(y);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        for (RefreshHeader handler : handlers) {
            handler.onPullProgress(this, pullUp, state, position);
        }
        notifyPositionChanged(pullUp, state, position);
        invalidate();
    }
}
