/*
 * The constructor adds three equal-weight, centred text views in a row. setTimeSlot fills them
 * from two Calendar values: the start date with a check-in label, the whole nights between the two
 * days, and the end date with a check-out label. Dates show only month and day, with the month
 * shifted up from Calendar's 0-based value.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Shows a stay: the check-in date, the number of nights and the check-out date.
 */
public class TimeSlotView extends LinearLayout {

    private final TextView startView;
    private final TextView nightsView;
    private final TextView endView;

    public TimeSlotView(Context context) {
        this(context, null);
    }

    public TimeSlotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        startView = addText(context);
        nightsView = addText(context);
        endView = addText(context);
    }

    public void setTimeSlot(Calendar start, Calendar end) {
        startView.setText(format(start) + " 入住");
        endView.setText(format(end) + " 离店");
        // Both dates are cut to midnight, so the time of day does not matter. The extra hour
        // covers a 23-hour day caused by a daylight-saving change before toDays truncates: the 1st
        // to the 3rd gives 48 h + 1 h, which is 2 nights.
        long nights = TimeUnit.MILLISECONDS.toDays(dayStart(end) - dayStart(start) + TimeUnit.HOURS.toMillis(1));
        nightsView.setText("共" + nights + "晚");
    }

    private TextView addText(Context context) {
        TextView text = new TextView(context);
        text.setPadding(12, 0, 12, 0);
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private static String format(Calendar day) {
        return String.format(Locale.CHINA, "%d月%d日", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    private static long dayStart(Calendar day) {
        // Works on a clone, so the caller's Calendar is left unchanged.
        Calendar copy = (Calendar) day.clone();
        copy.set(Calendar.HOUR_OF_DAY, 0);
        copy.set(Calendar.MINUTE, 0);
        copy.set(Calendar.SECOND, 0);
        copy.set(Calendar.MILLISECOND, 0);
        return copy.getTimeInMillis();
    }
}
