/*
 * Each layout pass scraps the attached views and then adds, measures and places every item from
 * position 0, wrapping lines the same way FlowLayout does. Items are shifted up by scrollOffset,
 * and the pass records contentHeight. scrollVerticallyBy moves the children while keeping
 * scrollOffset between 0 and contentHeight minus the view height. With fullHeight,
 * canScrollVertically returns false, so the list does not scroll itself.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView layout manager that places items left to right and wraps them into new lines, like
 * tags. With fullHeight the list wraps all its lines and never scrolls itself (for lists inside
 * another scrolling list); otherwise it scrolls vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final boolean fullHeight;
    private int scrollOffset;
    private int contentHeight;

    public FlowLayoutManager(Context context, boolean fullHeight) {
        this.fullHeight = fullHeight;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            // The decorated sizes used below include item decoration insets as well as the
            // measured size.
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int w = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // An item wider than the row still gets its own line, because wrapping needs the line
            // to hold something already.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y - scrollOffset, x + w, y + h - scrollOffset);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        int laidOutOffset = scrollOffset;
        // Re-clamps the offset after the content changed; e.g. offset 500, contentHeight 800 and a
        // 400 px view give 400, and children laid out at 500 move down 100 px.
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentHeight - getHeight()));
        offsetChildrenVertical(laidOutOffset - scrollOffset);
    }

    @Override
    public boolean canScrollVertically() {
        return !fullHeight;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // When the content is shorter than the view the upper bound is negative and the target
        // clamps to 0; the returned delta is the distance actually scrolled.
        int target = Math.max(0, Math.min(scrollOffset + dy, contentHeight - getHeight()));
        int delta = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-delta);
        return delta;
    }
}
