package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down to the start of an activity, then to its end, on the server's clock. It shows the
 * time left ("2天 03:04:05") and tells its listener each time the state changes.
 */
public class CountDownView extends TextView {

    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_ONGOING = 1;
    public static final int STATE_ENDED = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startDate;
    private long endDate;
    private long serverOffset;
    private int state = -1;
    private OnCountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting; all three times are server milliseconds, currentDate being "now". */
    public void start(Long currentDate, Long startDate, Long endDate) {
        this.serverOffset = currentDate - SystemClock.elapsedRealtime();
        this.startDate = startDate;
        this.endDate = endDate;
        state = -1;
        handler.removeCallbacks(tick);
        update();
    }

    /** With notifyCurrent, a listener set after start() hears the current state at once. */
    public void setOnCountDownListener(boolean notifyCurrent, OnCountDownListener listener) {
        this.listener = listener;
        if (notifyCurrent && state >= 0 && listener != null) {
            listener.onStateChanged(state, state == STATE_ONGOING);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }

    private void update() {
        long now = SystemClock.elapsedRealtime() + serverOffset;
        int newState = now < startDate ? STATE_NOT_STARTED : now < endDate ? STATE_ONGOING : STATE_ENDED;
        long left = newState == STATE_NOT_STARTED ? startDate - now : newState == STATE_ONGOING ? endDate - now : 0;
        long seconds = left / 1000;
        setText(String.format(Locale.CHINA, "%d天 %02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
        if (newState != state) {
            state = newState;
            if (listener != null) {
                listener.onStateChanged(state, state == STATE_ONGOING);
            }
        }
        if (state != STATE_ENDED) {
            handler.postDelayed(tick, 1000);
        }
    }

    public interface OnCountDownListener {
        /** started is true while the activity is ongoing. */
        void onStateChanged(int countDownType, boolean started);
    }
}
