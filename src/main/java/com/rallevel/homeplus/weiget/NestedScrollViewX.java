/*
 * Keeps at most one listener, replaced by each setOnScrollViewListener call. onScrollChanged calls
 * it after the base class has handled the change, passing the new offsets before the old ones.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * NestedScrollView that reports every scroll change to an OnScrollChangedListener.
 */
public class NestedScrollViewX extends NestedScrollView {

    private OnScrollChangedListener listener;

    public NestedScrollViewX(Context context) {
        this(context, null);
    }

    public NestedScrollViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so the view's own scroll handling is finished before the
        // listener sees the new position; with no listener set, nothing is reported.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(NestedScrollViewX v, int l, int t, int oldl, int oldt);
    }
}
