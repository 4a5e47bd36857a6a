/*
 * While the scroll view is at its top, a downward move makes onTouchEvent stretch the zoom view's
 * layout height by half the finger's travel and consume the event. Moving back above the start
 * point, lifting the finger or cancelling puts back the height saved when the stretch began. Other
 * events, and every event when no zoom view is set, get normal ScrollView handling. Over-scroll
 * effects are turned off so they do not compete with the stretch.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView that, when pulled down at its top, stretches the view given to setZoomView (grows its
 * height) and lets it spring back on release.
 */
public class ZoomScrollView extends ScrollView {

    private View zoomView;
    private int zoomHeight;
    private float startY;
    private boolean zooming;

    public ZoomScrollView(Context context) {
        this(context, null);
    }

    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (!zooming) {
                        // No stretch starts while the content is scrolled down or before the zoom
                        // view has been laid out (height 0).
                        if (getScrollY() > 0 || zoomView.getHeight() == 0) {
                            break;
                        }
                        zooming = true;
                        zoomHeight = zoomView.getHeight();
                        startY = ev.getY();
                    }
                    // The pull runs at half speed: 200 px of finger travel adds 100 px of height.
                    int pulled = (int) ((ev.getY() - startY) / 2);
                    if (pulled < 0) {
                        // Moving back above the starting point ends the stretch and passes the
                        // move on to normal scrolling.
                        restore();
                        break;
                    }
                    setZoomHeight(zoomHeight + pulled);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    restore();
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void restore() {
        if (zooming) {
            zooming = false;
            setZoomHeight(zoomHeight);
        }
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        params.height = height;
        zoomView.setLayoutParams(params);
    }
}
