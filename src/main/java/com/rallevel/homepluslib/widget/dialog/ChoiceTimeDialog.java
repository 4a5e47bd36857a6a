/*
 * Lets the user pick a date and time from five linked PickerView columns in a full-window dialog,
 * limited by optional min and max dates, and hands the result to a DateSelectListener as a Date.
 * Configuration is chained through setType, setMinDate, setMaxDate and setDateListener before
 * showAt, which shows the dialog, inflates the layout, seeds the selection from the given Date and
 * fills the columns. The columns share state through the selectedYear to selectedMinute strings.
 * Each update method builds its list from the strings of the coarser columns, so years must be
 * filled before months, months before days, and so on down to minutes. A change in any column
 * reruns every finer column, and the finish button joins the five strings and parses them back
 * into a Date.
 */
package com.rallevel.homepluslib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homepluslib.R;
import com.rallevel.homepluslib.widget.PickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时间、日期选择器Dialog
 */

@NBSInstrumented
public class ChoiceTimeDialog extends Dialog implements PickerView.OnSelectListener, View.OnClickListener {

    // 类型
    public enum TYPE {
        /**
         * DEFAULT shows all five columns. The other values only hide columns in initViews, and a
         * hidden column still contributes its value to the Date passed to the listener.
         */
        DEFAULT, YEAR, YEAR_MONTH, YEAR_MONTH_DAY, HOUR_MIN
    }

    private PickerView yearPicker;
    private PickerView monthPicker;
    private PickerView dayPicker;
    private PickerView hourPicker;
    private PickerView minutePicker;
    private View divider;
    private TextView colonView;
    private DateSelectListener listener;

    private TextView cancelView;
    private TextView finishView;

    private TYPE type = TYPE.DEFAULT;

    /**
     * Each bound is formatted and parsed back with the pattern of the column being built, which
     * drops the finer fields. For example, the day column compares against the min and max cut to
     * the start of their day. The same formats parse the built strings, such as year digits then
     * 年3月5, because numeric fields accept one or two digits.
     */
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.CHINA);
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.CHINA);
    private SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.CHINA);
    private SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.CHINA);
    private SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy年MM", Locale.CHINA);
    private SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy年MM月dd", Locale.CHINA);
    private SimpleDateFormat yearMonthDayHourFormat = new SimpleDateFormat("yyyy年MM月dd日HH", Locale.CHINA);
    private SimpleDateFormat yearMonthDayHourMinFormat = new SimpleDateFormat("yyyy年MM月dd日HHmm", Locale.CHINA);

    private Date minDate;
    private Date maxDate;
    private Date selectedDate;
    /**
     * When true, the minute column offers only 00, 15, 30 and 45.
     */
    private boolean quarterHourOnly;
    /**
     * Year, month and day strings carry their 年, 月 or 日 suffix, as in 3月, while hour and minute
     * are bare two-digit text such as 08. getDaysInMonth and every parse depend on this shape.
     */
    private String selectedDay;
    private String selectedMonth;
    private String selectedYear;
    private String selectedHour;
    private String selectedMinute;

    public ChoiceTimeDialog setType(TYPE type) {
        this.type = type;
        return this;
    }

    public ChoiceTimeDialog setMinDate(Date date) {
        this.minDate = date;
        return this;
    }

    public ChoiceTimeDialog setMaxDate(Date date) {
        this.maxDate = date;
        return this;
    }

    /**
     * Year and month come from the selected strings with their last character, the suffix,
     * stripped. When those strings are empty, today's year or month is used instead. February gets
     * 29 days when the year is divisible by 4 and not by 100, or divisible by 400, so a year
     * ending in 00 that is not divisible by 400 keeps 28.
     */
    private int getDaysInMonth() {
        int year = Integer.parseInt(yearFormat.format(new Date()));
        if (selectedYear != null && selectedYear.length() > 0) {
            year = Integer.parseInt(selectedYear.substring(0, selectedYear.length() - 1));
        }
        int month = Integer.parseInt(monthFormat.format(new Date()));
        if (selectedMonth != null && selectedMonth.length() > 0) {
            month = Integer.parseInt(selectedMonth.substring(0, selectedMonth.length() - 1));
        }
        int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            daysOfMonth[1] = daysOfMonth[1] + 1;
        }
        // The month is 1 to 12 here, so 2月 reads array index 1.
        return daysOfMonth[month - 1];
    }

    public ChoiceTimeDialog(Context context) {
        this(context, R.style.lib_CommonDialog);
    }

    public ChoiceTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must run after show(). It sizes the window to fill the screen, inflates the layout and hides
     * columns according to type.
     */
    private void initViews() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            window.setWindowAnimations(R.style.lib_dialog_anim);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        setContentView(R.layout.lib_dialog_choicetime);

        cancelView = findViewById(R.id.textViewCancel);
        finishView = findViewById(R.id.textViewFinish);

        yearPicker = findViewById(R.id.pickerViewYear);
        monthPicker = findViewById(R.id.pickerViewMonth);
        dayPicker = findViewById(R.id.pickerViewDay);
        hourPicker = findViewById(R.id.pickerViewHour);
        minutePicker = findViewById(R.id.pickerViewMin);
        divider = findViewById(R.id.view);
        colonView = findViewById(R.id.textViewMaoHao);

        switch (type) {
            case YEAR:
                monthPicker.setVisibility(View.GONE);
                dayPicker.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                hourPicker.setVisibility(View.GONE);
                colonView.setVisibility(View.GONE);
                minutePicker.setVisibility(View.GONE);
                break;
            case YEAR_MONTH:
                dayPicker.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                hourPicker.setVisibility(View.GONE);
                colonView.setVisibility(View.GONE);
                minutePicker.setVisibility(View.GONE);
                break;
            case YEAR_MONTH_DAY:
                divider.setVisibility(View.GONE);
                hourPicker.setVisibility(View.GONE);
                colonView.setVisibility(View.GONE);
                minutePicker.setVisibility(View.GONE);
                break;
            // HOUR_MIN keeps hour, colon and minute visible. Year, month and day keep the values
            // taken from the Date given to showAt.
            case HOUR_MIN:
                yearPicker.setVisibility(View.GONE);
                monthPicker.setVisibility(View.GONE);
                dayPicker.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The order matters: the views exist only after initViews, refreshPickers needs selectedDate,
     * and the select listeners are attached only after the columns are filled.
     */
    public void showAt(Date date) {
        show();
        initViews();
        selectedDate = date;
        refreshPickers();
        bindListeners();
    }

    /**
     * Month and day are parsed to int first so that 03 becomes 3月, matching the unpadded labels
     * the month and day lists use. Hour and minute stay two-digit. The year is set inside
     * updateYears.
     */
    private void refreshPickers() {
        updateYears();

        int month = Integer.parseInt(monthFormat.format(selectedDate));
        selectedMonth = month + "月";
        updateMonths();

        int day = Integer.parseInt(dayFormat.format(selectedDate));
        selectedDay = day + "日";
        updateDays();

        selectedHour = hourFormat.format(selectedDate);
        updateHours();

        selectedMinute = minuteFormat.format(selectedDate);
        updateMinutes();
    }

    /**
     * 更新"天"数据
     */
    private void updateDays() {
        List<String> days = new ArrayList<>();
        int maxDay = getDaysInMonth();

        // The bounds default to the epoch and the largest Date, so a missing min or max never
        // excludes a day.
        Date min = new Date(0);
        if (minDate != null) {
            String s = yearMonthDayFormat.format(minDate);
            try {
                min = yearMonthDayFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Date max = new Date(Long.MAX_VALUE);
        if (maxDate != null) {
            String s = yearMonthDayFormat.format(maxDate);
            try {
                max = yearMonthDayFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        Date tempDate;
        // Only days of the selected month that lie between the bounds are kept. With a min on the
        // 20th of the same month, days 1 to 19 drop out.
        for (int i = 1; i <= maxDay; i++) {
            try {
                tempDate = yearMonthDayFormat.parse(selectedYear + selectedMonth + i);
                if (tempDate.getTime() >= min.getTime() && tempDate.getTime() <= max.getTime()) {
                    days.add(i + "日");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // If no day fits, the min date's day is offered alone so the column is never empty.
        if (days.size() == 0) {
            days.add(dayFormat.format(min) + "日");
        }

        // A selection that no longer exists falls back to the first listed day, for example 31日
        // after switching to a 30-day month. selectedDay is rewritten so the finer columns use the
        // day actually shown.
        int index = days.indexOf(selectedDay);
        if (index < 0) {
            index = 0;
        }
        if (index > days.size() - 1) {
            index = days.size() - 1;
        }

        dayPicker.setData(days);
        if (index != -1) {
            selectedDay = days.get(index);
            dayPicker.setSelected(index);
        }
    }

    /**
     * 更新"小时"数据
     */
    private void updateHours() {
        List<String> hours = new ArrayList<>();
        Date min = new Date(0);
        if (minDate != null) {
            String s = yearMonthDayHourFormat.format(minDate);
            try {
                min = yearMonthDayHourFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Date max = new Date(Long.MAX_VALUE);
        if (maxDate != null) {
            String s = yearMonthDayHourFormat.format(maxDate);
            try {
                max = yearMonthDayHourFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // 待校验的日期
        Date validDate;
        // Hours are zero-padded so each label is two digits. This matches hourFormat and lets the
        // minute parse split a string like 0830 into HH and mm.
        for (int i = 0; i <= 23; i++) {
            String s = String.valueOf(i);
            if (i < 10) {
                s = "0" + s;
            }
            if (min != null) {
                try {
                    validDate = yearMonthDayHourFormat.parse(selectedYear + selectedMonth + selectedDay + s);
                    if (validDate.getTime() >= min.getTime() && validDate.getTime() <= max.getTime()) {
                        hours.add(s);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                hours.add(s);
            }
        }
        // The min date's hour is used as a lone fallback so the column is never empty.
        if (hours.size() == 0) {
            hours.add(hourFormat.format(min));
        }

        hourPicker.setData(hours);
        // A previous hour outside the new range resets to the first allowed hour.
        int index = hours.indexOf(selectedHour);
        if (index < 0) {
            index = 0;
        }
        if (index != -1) {
            selectedHour = hours.get(index);
            hourPicker.setSelected(index);
        }
    }

    /**
     * 更新"分"数据
     */
    private void updateMinutes() {
        List<String> minutes = new ArrayList<>();
        Date min = new Date(0);
        if (minDate != null) {
            String s = yearMonthDayHourMinFormat.format(minDate);
            try {
                min = yearMonthDayHourMinFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Date max = new Date(Long.MAX_VALUE);
        if (maxDate != null) {
            String s = yearMonthDayHourMinFormat.format(maxDate);
            try {
                max = yearMonthDayHourMinFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Date validDate;
        for (int i = 0; i <= 59; i++) {
            String s = String.valueOf(i);
            if (i < 10) {
                s = "0" + s;
            }
            try {
                // The hour is always two digits, so HHmm parses 0830 as hour 08 and minute 30.
                validDate = yearMonthDayHourMinFormat.parse(selectedYear + selectedMonth + selectedDay + selectedHour + s);
                if (validDate.getTime() >= min.getTime() && validDate.getTime() <= max.getTime()) {
                    // In quarter-hour mode, 00, 15 and 30 are kept only when that exact minute is
                    // in range. 45 is added once when any minute from 45 to 59 is in range, so
                    // with a min of 10:50 the 10 o'clock hour offers only 45.
                    if (quarterHourOnly) {
                        if (i == 0) {
                            minutes.add("00");
                        } else if (i == 15) {
                            minutes.add("15");
                        } else if (i == 30) {
                            minutes.add("30");
                        } else if (i >= 45) {
                            if (!minutes.contains("45")) {
                                minutes.add("45");
                            }
                        }
                    } else {
                        minutes.add(s);
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The min date's minute is used as a lone fallback so the column is never empty.
        if (minutes.size() == 0) {
            minutes.add(minuteFormat.format(min));
        }

        minutePicker.setData(minutes);
        // A minute label missing from the new list resets to the first entry, for example 07 in
        // quarter-hour mode.
        int index = minutes.indexOf(selectedMinute);
        if (index < 0) {
            index = 0;
        }
        if (index != -1) {
            selectedMinute = minutes.get(index);
            minutePicker.setSelected(index);
        }
    }

    /**
     * 更新“月”的数据
     */
    private void updateMonths() {
        List<String> months = new ArrayList<>();
        Date min = new Date(0);
        if (minDate != null) {
            String s = yearMonthFormat.format(minDate);
            try {
                min = yearMonthFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Date max = new Date(Long.MAX_VALUE);
        if (maxDate != null) {
            String s = yearMonthFormat.format(maxDate);
            try {
                max = yearMonthFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Date tempDate;
        for (int i = 1; i <= 12; i++) {
            try {
                // Year text followed by 3 parses as that year's March. The month is kept when it
                // lies between the month-truncated bounds.
                tempDate = yearMonthFormat.parse(selectedYear + i);
                if (tempDate.getTime() >= min.getTime() && tempDate.getTime() <= max.getTime()) {
                    months.add(i + "月");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The fallback uses the min date's month in two-digit form.
        if (months.size() == 0) {
            months.add(monthFormat.format(min) + "月");
        }

        monthPicker.setData(months);
        int index = months.indexOf(selectedMonth);
        if (index < 0) {
            index = 0;
        }
        if (index != -1) {
            selectedMonth = months.get(index);
            monthPicker.setSelected(index);
        }
    }

    /**
     * 更新“年”的数据
     */
    private void updateYears() {
        //当前年
        int curYear = Integer.parseInt(yearFormat.format(selectedDate));
        // selectedYear is set here, before updateMonths reads it, from the Date given to showAt.
        selectedYear = curYear + "年";

        List<String> years = new ArrayList<>();
        // Without bounds, the list holds 150 consecutive years starting at 1970. A max date cuts
        // the list at its year.
        int min = 1970;
        if (minDate != null) {
            min = Integer.parseInt(yearFormat.format(minDate));
        }
        int max = Integer.MAX_VALUE;
        if (maxDate != null) {
            max = Integer.parseInt(yearFormat.format(maxDate));
        }
        int year;
        for (int i = 0; i < 150; i++) {
            year = min + i;
            if (year >= min && year <= max) {
                years.add(year + "年");
            }
        }
        // This is reached only when the max year is below the min year. In that case the min
        // date's year stands alone.
        if (years.size() == 0) {
            years.add(yearFormat.format(minDate) + "年");
        }

        yearPicker.setData(years);
        // If the starting year is outside the range, the first year in the list is chosen instead,
        // as when the min date is a year later than the Date given to showAt.
        int index = years.indexOf(curYear + "年");
        if (index < 0) {
            index = 0;
        }
        if (index != -1) {
            selectedYear = years.get(index);
            yearPicker.setSelected(index);
        }
    }

    /**
     * The columns are assigned in initViews, so call this only after showAt.
     */
    public void stopScrolling() {
        yearPicker.stopScrolling();
        monthPicker.stopScrolling();
        dayPicker.stopScrolling();
        hourPicker.stopScrolling();
        minutePicker.stopScrolling();
    }

    private void bindListeners() {
        yearPicker.setOnSelectListener(this);
        monthPicker.setOnSelectListener(this);
        dayPicker.setOnSelectListener(this);
        hourPicker.setOnSelectListener(this);
        minutePicker.setOnSelectListener(this);
        cancelView.setOnClickListener(this);
        finishView.setOnClickListener(this);
    }

    @Override
    public void onPickerSelected(PickerView view, String selected) {
        // A change reruns only the columns finer than the one changed, in coarse-to-fine order.
        // Each column may clamp its selection and the next one reads it, so choosing a new year
        // can reset month, day, hour and minute.
        if (view.getId() == R.id.pickerViewYear) {
            selectedYear = selected;
            updateMonths();
            updateDays();
            updateHours();
            updateMinutes();
        } else if (view.getId() == R.id.pickerViewMonth) {
            selectedMonth = selected;
            updateDays();
            updateHours();
            updateMinutes();
        } else if (view.getId() == R.id.pickerViewDay) {
            selectedDay = selected;
            updateHours();
            updateMinutes();
        } else if (view.getId() == R.id.pickerViewHour) {
            selectedHour = selected;
            updateMinutes();
        } else if (view.getId() == R.id.pickerViewMin) {
            selectedMinute = selected;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The dialog closes on any click, cancel or finish, before the result is built.
        dismiss();
        if (id == R.id.textViewFinish) {
            if (listener != null) {
                // The pattern adds the colon that the hour and minute strings lack, so year
                // digits, 年, 3月5日, 08, :, 30 parse to 08:30 on that day. A parse failure is only
                // logged, and the listener is not called.
                SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.CHINA);
                StringBuilder sb = new StringBuilder();
                sb.append(selectedYear).append(selectedMonth).append(selectedDay);
                sb.append(selectedHour).append(":").append(selectedMinute);
                try {
                    listener.onDateSelected(df.parse(sb.toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public ChoiceTimeDialog setDateListener(DateSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface DateSelectListener {
        void onDateSelected(Date date);
    }
}
