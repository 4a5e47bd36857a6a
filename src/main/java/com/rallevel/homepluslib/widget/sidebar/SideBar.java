/*
 * Draws the given letters top to bottom in equal rows and maps a touch's y to a row. It reports
 * each newly touched letter to the listener and highlights that letter until the finger lifts.
 * onDraw and onTouchEvent compute the row height the same way, so a touched index matches the
 * drawn row.
 */
package com.rallevel.homepluslib.widget.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index of letters beside a list; touching or sliding over a letter reports it.
 */
public class SideBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = new String[0];
    private int touched = -1;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the letters to show; null shows none. */
    public void setSide(String[] letters) {
        this.letters = letters != null ? letters : new String[0];
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (letters.length == 0) {
            return;
        }
        // Rows are sized for at least 20 entries, so a short list keeps the same row height and
        // stays at the top: 800 px with 10 letters gives 40 px rows, not 80.
        float row = getHeight() / (float) Math.max(letters.length, 20);
        // Text is 80% of the row height or of the width, whichever is smaller, and each baseline
        // sits 80% of the way down its row.
        paint.setTextSize(Math.min(row * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == touched ? 0xFF31B8E4 : Color.DKGRAY);
            canvas.drawText(letters[i], getWidth() / 2f, row * i + row * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        float row = getHeight() / (float) Math.max(letters.length, 20);
        // y 130 with 40 px rows gives index 3; a point below the last letter gives an index past
        // the end, which is ignored.
        int index = (int) (event.getY() / row);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger clears the highlight but reports nothing.
                touched = -1;
                break;
            default:
                // Only a change of row is reported, so sliding within one letter calls the
                // listener once.
                if (index != touched && index >= 0 && index < letters.length) {
                    touched = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                }
                break;
        }
        invalidate();
        // Returning true keeps the move and up events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
