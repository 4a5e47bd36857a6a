/*
 * Vertical wheel picker drawn directly on a canvas from a list of strings. Each row is a fifth of
 * the view's height, and moveLen holds the drag offset within one row. Whenever that offset passes
 * half a row, the list itself is rotated by one item and the offset is wrapped back, so after each
 * move the item at index selected is the one nearest the middle. Touch moves feed onTouchEvent,
 * onDraw renders from data, selected and moveLen, and lifting the finger snaps back and notifies
 * the listener.
 */
package com.rallevel.homepluslib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Wheel picker over a list of strings. The selected item is the one in the middle row; dragging
 * rotates the caller's list in place, so the selected index stays the same while the item at it
 * changes. The OnSelectListener hears the new item when a drag ends.
 */
public class PickerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = Collections.emptyList();
    private int selected;
    /**
     * Vertical drag offset in pixels not yet turned into a list rotation; onTouchEvent keeps it
     * within half a row.
     */
    private float moveLen;
    private float lastY;
    private OnSelectListener listener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the list (kept by reference) and selects its middle item. */
    public void setData(List<String> data) {
        this.data = data;
        // For 5 items this picks index 2; for an empty list it picks 0.
        selected = data.size() / 2;
        moveLen = 0;
        invalidate();
    }

    public void setSelected(int index) {
        selected = index;
        moveLen = 0;
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** Ends a drag in progress, leaving the nearest item selected. */
    public void stopScrolling() {
        moveLen = 0;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    private float rowHeight() {
        // Five rows fit in the view; before layout, when the height is 0, a 40 dp fallback keeps
        // the row height non-zero.
        return getHeight() > 0 ? getHeight() / 5f : 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float offset = (i - selected) * row + moveLen;
            // Rows more than one row past the half height are off screen and skipped.
            if (Math.abs(offset) > centerY + row) {
                continue;
            }
            // scale falls from 1 at the centre towards 0 at the edge; e.g. with height 500 the row
            // is 100 and centerY 250, so a row 100 px away gets scale 1 - 100/350 ≈ 0.71, text
            // size 100 * (0.35 + 0.143) ≈ 49 and alpha 80 + 125 = 205.
            float scale = Math.max(0f, 1f - Math.abs(offset) / (centerY + row));
            paint.setTextSize(row * (0.35f + 0.2f * scale));
            // Black marks the selected row; other rows are grey and faded further by the alpha set
            // next.
            paint.setColor(i == selected && Math.abs(moveLen) < row / 2 ? Color.BLACK : Color.GRAY);
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the mean of ascent and descent centres the glyphs vertically on the
            // row's y position.
            canvas.drawText(data.get(i), getWidth() / 2f, centerY + offset - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveLen += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down by more than half a row moves the last item to the front, so the
                // item above the middle becomes selected; e.g. with row 100 and moveLen 60 the
                // list rotates once and moveLen becomes -40.
                while (moveLen > row / 2) {
                    data.add(0, data.remove(data.size() - 1));
                    moveLen -= row;
                }
                // Dragging up does the reverse, moving the first item to the end.
                while (moveLen < -row / 2) {
                    data.add(data.remove(0));
                    moveLen += row;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopScrolling();
                // The index is checked because setSelected accepts any value.
                if (listener != null && selected < data.size()) {
                    listener.onPickerSelected(this, data.get(selected));
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnSelectListener {
        void onPickerSelected(PickerView view, String selected);
    }
}
