/*
 * A full-screen dialog with linked year, month, day and two-hour time-slot pickers that reports
 * the chosen slot as a start and an end Date. showForDate builds the views, fills the pickers from
 * the given date and the optional bounds, then binds listeners, so type, bounds and listener must
 * be set before it. Selections are kept as display strings with suffixes, such as 2024年, 3月, 15日
 * and 10:00-12:00. Each update method rebuilds one picker from those strings, keeps its choice
 * within the bounds and writes the shown value back. Picking a year, month or day rebuilds every
 * finer picker, and finish turns the strings into two Dates for OnRangeSelectListener.
 */
package com.rallevel.homepluslib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.rallevel.homepluslib.R;
import com.rallevel.homepluslib.widget.PickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能：自定义可以选择时间片段的对话框
 */
@NBSInstrumented
public class ChoiceDisttimeDialog extends Dialog implements PickerView.OnSelectListener, View.OnClickListener {

  /**
   * 确定最终需要时间的控件类型
   */
  public enum TYPE {
    DEFAULT, /* 默认 选择年月日时分*/
    YEAR, /* 只选择年份*/
    YEAR_MONTH, /* 只选择年份和月份*/
    YEAR_MONTH_DAY, /* 只选择年份、月份和日*/
    HOUR_MIN /* 只选择小时和分*/
  }

  // 控件显示类型
  private TYPE type = TYPE.DEFAULT;
  // 日期计算
  private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
  private SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.CHINA);
  private SimpleDateFormat dayFormat = new SimpleDateFormat("dd",Locale.CHINA);
  private SimpleDateFormat minFormat = new SimpleDateFormat("mm",Locale.CHINA);
  private SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.CHINA);
  /**
   * These formats work both ways: formatting a bound and parsing it back drops the finer fields,
   * so minDate 2024-03-15 09:30 through yearMonthFormat becomes 2024-03-01 00:00. They also parse
   * picker strings such as 2024年3月 that are built from the selections.
   */
  private SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy年MM", Locale.CHINA);
  private SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy年MM月dd", Locale.CHINA);
  private SimpleDateFormat yearMonthDayHourFormat = new SimpleDateFormat("yyyy年MM月dd日HH", Locale.CHINA);
  private SimpleDateFormat finalFormat = new SimpleDateFormat("yyyy年MM月dd日HHmm", Locale.CHINA);

  //当前日期
  private Date currentDate;
  // 最小日期
  private Date minDate;
  // 最大日期
  private Date maxDate;

  // 选中的年份
  private String selectedYear;
  // 选中的月份
  private String selectedMonth;
  // 选中的天
  private String selectedDay;
  // 选中的时间段
  private String selectedTime;

  // 响应日期范围选择的回调
  private OnRangeSelectListener rangeListener;

  /**
   * Seven slot labels; slot i runs from hourValues[i] to hourValues[i + 1], so hourValues holds
   * eight boundaries, one more than the slots.
   */
  private List<String> timeRanges;
  private List<String> hourValues;

  // --- 界面组件 ---
  private TextView cancelButton;
  private TextView finishButton;
  private PickerView yearPicker;
  private PickerView monthPicker;
  private PickerView dayPicker;
  private PickerView timePicker;
  private View divider;

  /**
   * Uses the library's common dialog style.
   */
  public ChoiceDisttimeDialog(Context context) {
    this(context, R.style.lib_CommonDialog);
  }

  public ChoiceDisttimeDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  /**
   * 设置最小的范围
   * @param date 最小的时间
   * @return 返回Dialog
   */
  public ChoiceDisttimeDialog setMinDate(Date date) {
    // The bounds are read on every picker rebuild, so they belong before showForDate; a later
    // change only shows after the next selection.
    this.minDate = date;
    return this;
  }

  /**
   * 设置最大的范围
   * @param date 最大的时间
   * @return 返回Dialog
   */
  public ChoiceDisttimeDialog setMaxDate(Date date) {
    this.maxDate = date;
    return this;
  }

  /**
   * 设置Dialog的类型
   * @param type 类型
   * @return 返回Dialog
   */
  public ChoiceDisttimeDialog setType(TYPE type) {
    // Read only in initView, so it must be set before showForDate to hide any picker.
    this.type = type;
    return this;
  }

  /**
   * 设置回调的方法
   * @param listener 回调监听器
   * @return 返回Dialog
   */
  public ChoiceDisttimeDialog setRangeListener(OnRangeSelectListener listener) {
    this.rangeListener = listener;
    return this;
  }

  /**
   * 显示Dialog同时初始化界面与相关的数据
   * @param date 日期
   */
  public void showForDate(Date date) {
    // The order matters: the views exist only after initView, currentDate must be set before
    // initData reads it, and listeners are attached once the pickers hold data.
    this.show();
    initView();
    this.currentDate = date;
    initData();
    bindListeners();
  }

  private void initView() {
    Window window = this.getWindow();
    if (window != null) {
      View decorView = window.getDecorView();
      // Clearing the decor padding and using MATCH_PARENT lets the layout fill the whole window.
      decorView.setPadding(0, 0, 0, 0);

      WindowManager.LayoutParams windowParams = window.getAttributes();
      windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
      window.setAttributes(windowParams);
      window.setWindowAnimations(R.style.lib_dialog_anim);

      this.setCancelable(true);
      this.setCanceledOnTouchOutside(true);
    }

    setContentView(R.layout.lib_dialog_choicedisttime);

    cancelButton = findViewById(R.id.textViewCancel);
    finishButton = findViewById(R.id.textViewFinish);
    yearPicker = findViewById(R.id.pickerViewYear);
    monthPicker = findViewById(R.id.pickerViewMonth);
    dayPicker = findViewById(R.id.pickerViewDay);
    timePicker = findViewById(R.id.pickerViewTime);
    divider = findViewById(R.id.view);

    // The time picker stays visible for every type, and DEFAULT hides nothing.
    switch (type) {
      case YEAR:
        monthPicker.setVisibility(View.GONE);
        dayPicker.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        break;
      case YEAR_MONTH:
        dayPicker.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        break;
      case YEAR_MONTH_DAY:
        divider.setVisibility(View.GONE);
        break;
      case HOUR_MIN:
        yearPicker.setVisibility(View.GONE);
        monthPicker.setVisibility(View.GONE);
        dayPicker.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
      default:
        break;
    }
  }

  private void initData() {
    timeRanges = new ArrayList<>();
    timeRanges.add("8:00-10:00");
    timeRanges.add("10:00-12:00");
    timeRanges.add("12:00-14:00");
    timeRanges.add("14:00-16:00");
    timeRanges.add("16:00-18:00");
    timeRanges.add("18:00-20:00");
    timeRanges.add("20:00-22:00");

    hourValues = new ArrayList<>();
    hourValues.add("08");
    hourValues.add("10");
    hourValues.add("12");
    hourValues.add("14");
    hourValues.add("16");
    hourValues.add("18");
    hourValues.add("20");
    hourValues.add("22");

    // The order matters: each update reads the selections set before it, and updateYears,
    // updateMonths and updateDays may replace them with the value actually shown.
    updateYears();
    // MM gives a zero-padded value, and parsing it to int drops the zero, so 03 becomes 3月 to
    // match the labels built from String.valueOf; the day is handled the same way.
    selectedMonth = monthFormat.format(currentDate);
    selectedMonth = Integer.parseInt(selectedMonth) + "月";
    updateMonths();
    selectedDay = dayFormat.format(currentDate);
    selectedDay = Integer.parseInt(selectedDay) + "日";
    updateDays();

    selectedTime = hourFormat.format(currentDate);

    // This is only a starting value; updateTimes replaces it with the first slot it offers.
    selectedTime = "8:00-10:00";
    updateTimes();
  }

  /**
   * Reads year and month from the selection strings by dropping their one-character suffix, so
   * 2024年 gives 2024 and 2月 gives 2. Today's year or month is used when a selection is null or
   * empty.
   */
  private int getDaysInMonth() {
    int year = Integer.parseInt(yearFormat.format(new Date()));
    if (this.selectedYear != null && selectedYear.length() > 0) {
      year = Integer.parseInt(selectedYear.substring(0, selectedYear.length() - 1));
    }

    int month = Integer.parseInt(monthFormat.format(new Date()));
    if (this.selectedMonth != null && selectedMonth.length() > 0) {
      month = Integer.parseInt(selectedMonth.substring(0, selectedMonth.length() - 1));
    }
    int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
    if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
      // 闰年修改年份天数
      daysOfMonth[1] = daysOfMonth[1] + 1;
    }

    // The month is 1-based, so 2月 reads daysOfMonth[1], which is 29 in 2024.
    return daysOfMonth[month - 1];
  }

  /**
   * Offers each day of the selected month that falls between the bounds, compared at day
   * precision.
   */
  private void updateDays() {
    List<String> data = new ArrayList<>();
    int days = getDaysInMonth();

    Date min = new Date(0);
    // Formatting and parsing moves the bound to midnight of its day, so minDate 15 March 09:30
    // still allows 15 March. Without bounds, min is the epoch and max is the largest Date.
    if (minDate != null) {
      String minStr = yearMonthDayFormat.format(minDate);
      try {
        min = yearMonthDayFormat.parse(minStr);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    Date max = new Date(Long.MAX_VALUE);
    if (maxDate != null) {
      String maxStr = yearMonthDayFormat.format(maxDate);
      try {
        max = yearMonthDayFormat.parse(maxStr);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    for (int i = 1; i <= days; i++) {
      String day = String.valueOf(i);
      try {
        // Builds a string such as 2024年3月15, which yearMonthDayFormat parses even with a one-digit
        // month.
        Date sDate = yearMonthDayFormat.parse(selectedYear + selectedMonth + i);
        if (sDate.getTime() >= min.getTime() && sDate.getTime() <= max.getTime()) {
          data.add(day + "日");
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    // Keeps the picker non-empty when no day is within the bounds, by offering the lower bound's
    // day.
    if (data.size() == 0) {
      data.add(dayFormat.format(min) + "日");
    }

    // Keeps the earlier day if it is still offered, otherwise the first one; 31日 after switching
    // to February 2023 selects 1日. The result is written back so updateTimes uses the shown day.
    int index = data.indexOf(selectedDay);
    if (index < 0) {
      index = 0;
    }
    if (index > data.size() - 1) {
      index = data.size() - 1;
    }
    dayPicker.setData(data);
    if (index != -1) {
      dayPicker.setSelected(index);
      selectedDay = data.get(index);
    }
  }

  /**
   * Works like updateDays at month precision: the bounds move to the first of their month, and
   * months 1 to 12 of the selected year are each tested.
   */
  private void updateMonths() {
    List<String> data = new ArrayList<>();
    Date min = new Date(0);
    if (minDate != null) {
      String minStr = yearMonthFormat.format(minDate);
      try {
        min = yearMonthFormat.parse(minStr);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    Date max = new Date(Long.MAX_VALUE);
    if (maxDate != null) {
      String maxStr = yearMonthFormat.format(maxDate);
      try {
        max = yearMonthFormat.parse(maxStr);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    for (int i = 1; i <= 12; i++) {
      String month = String.valueOf(i);
      try {
        Date sDate = yearMonthFormat.parse(selectedYear + month);
        if (sDate.getTime() >= min.getTime() && sDate.getTime() <= max.getTime()) {
          data.add(month + "月");
        }
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }
    if (data.size() == 0) {
      data.add(monthFormat.format(min) + "月");
    }
    monthPicker.setData(data);
    // Falls back to the first offered month when the previous one is out of range, and stores the
    // shown label in selectedMonth.
    int index = data.indexOf(selectedMonth);
    if (index < 0) {
      index = 0;
    }
    if (index != -1) {
      monthPicker.setSelected(index);
      selectedMonth = data.get(index);
    }
  }

  /**
   * Offers the two-hour slots whose start hour lies within the bounds at hour precision; only the
   * start hour is tested, not the end.
   */
  private void updateTimes() {
    List<String> data = new ArrayList<>();

    Date min = new Date(0);
    if (minDate != null) {
      String minStr = yearMonthDayHourFormat.format(minDate);
      try {
        min = yearMonthDayHourFormat.parse(minStr);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    Date max = new Date(Long.MAX_VALUE);
    if (maxDate != null) {
      String maxStr = yearMonthDayHourFormat.format(maxDate);
      try {
        max = yearMonthDayHourFormat.parse(maxStr);
      } catch (ParseException e) {
        e.printStackTrace();
      }
    }

    for (int i = 0; i <= 23; i++) {
      String time = String.valueOf(i);
      if (i < 10) {
        time = "0" + time;
      }

      if (min != null) {
        try {
          // Builds a string such as 2024年3月15日09; the day label already ends in 日, as the pattern
          // needs.
          Date sDate = yearMonthDayHourFormat.parse(selectedYear + selectedMonth + selectedDay + time);
          if (sDate.getTime() >= min.getTime() && sDate.getTime() <= max.getTime()) {
            // Only the even hours 8 to 20 open a slot. With minDate 15 March 09:30 on that day,
            // min is 09:00, so hour 8 fails and the first slot is 10:00-12:00.
            if (i >= 8 && i < 9 && !data.contains("8:00-10:00")) {
              data.add("8:00-10:00");
            } else if (i >= 10 && i < 11 && !data.contains("10:00-12:00")) {
              data.add("10:00-12:00");
            } else if (i >= 12 && i < 13 && !data.contains("12:00-14:00")) {
              data.add("12:00-14:00");
            } else if (i >= 14 && i < 15 && !data.contains("14:00-16:00")) {
              data.add("14:00-16:00");
            } else if (i >= 16 && i < 17 && !data.contains("16:00-18:00")) {
              data.add("16:00-18:00");
            } else if (i >= 18 && i < 19 && !data.contains("18:00-20:00")) {
              data.add("18:00-20:00");
            } else if (i >= 20 && i < 21 && !data.contains("20:00-22:00")) {
              data.add("20:00-22:00");
            }
          }
        } catch (ParseException e) {
          e.printStackTrace();
        }
      } else {
        data.add(time);
      }
    }
    // 暂停服务 marks a day with no slot left, and onClick refuses it.
    if (data.size() == 0) {
      data.add("暂停服务");
    }
    // The selection always resets to the first slot instead of keeping the previous one.
    timePicker.setData(data);
    timePicker.setSelected(0);
    selectedTime = data.get(0);
  }

  private void updateYears() {
    int year = Integer.parseInt(yearFormat.format(currentDate));
    selectedYear = year + "年";
    List<String> data = new ArrayList<>();
    // Without bounds the list starts at currentDate's year. At most 50 years are listed from
    // minYear, and years after maxYear are left out.
    int minYear = minDate != null ? Integer.parseInt(yearFormat.format(minDate)) : year;
    // Without maxDate no year is excluded, and candidateYear never exceeds minYear + 49. With
    // minDate in 2020 and maxDate in 2025, the list is 2020年 to 2025年.
    int maxYear = maxDate != null ? Integer.parseInt(yearFormat.format(maxDate)) : Integer.MAX_VALUE;
    for (int i = 0; i < 50; i++) {
      int candidateYear = minYear + i;
      if (candidateYear >= minYear && candidateYear <= maxYear) {
        data.add(candidateYear + "年");
      }
    }

    // The list is empty only when maxYear is earlier than minYear.
    if (data.size() == 0) {
      data.add(yearFormat.format(minDate) + "年");
    }
    yearPicker.setData(data);

    // If currentDate's year is not listed, the first year is selected in the picker. selectedYear
    // is set to the year actually selected.
    int yearIndex = data.indexOf(year + "年");
    if (yearIndex < 0) {
      yearIndex = 0;
    }
    if (yearIndex != -1) {
      yearPicker.setSelected(yearIndex);
      selectedYear = data.get(yearIndex);
    }
  }

  /**
   * Needs the pickers that showForDate creates; the time picker is not refreshed here.
   */
  public void refresh() {
    yearPicker.refresh();
    monthPicker.refresh();
    dayPicker.refresh();
  }

  /**
   * One handler serves all pickers and buttons; onPickerSelected and onClick tell them apart by
   * view id.
   */
  private void bindListeners() {
    yearPicker.setOnSelectListener(this);
    monthPicker.setOnSelectListener(this);
    dayPicker.setOnSelectListener(this);
    timePicker.setOnSelectListener(this);
    cancelButton.setOnClickListener(this);
    finishButton.setOnClickListener(this);
  }

  @Override
  public void onPickerSelected(PickerView view, String text) {
    int id = view.getId();
    // A change rebuilds only the finer pickers, coarse to fine, because each update reads the
    // selection that the one before may have reset.
    if (id == R.id.pickerViewYear) {
      this.selectedYear = text;
      updateMonths();
      updateDays();
      updateTimes();
    } else if (id == R.id.pickerViewMonth) {
      this.selectedMonth = text;
      updateDays();
      updateTimes();
    } else if (id == R.id.pickerViewDay) {
      selectedDay = text;
      updateTimes();
    } else if (id == R.id.pickerViewTime) {
      selectedTime = text;
    }
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // Both buttons close the dialog first, so cancel only dismisses, and the finish toast appears
    // after the dialog is gone.
    dismiss();
    if (id == R.id.textViewFinish) {
      if (rangeListener != null) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.CHINA);
        if ("暂停服务".equals(selectedTime)) {
          ToastUtils.showShort("请选择正确的时间");
          return;
        }
        String hourStart = "08";
        String hourEnd = "10";
        // Finds the slot's position and takes its hours from hourValues, so 14:00-16:00 is index
        // 3, giving 14 and 16. i + 1 stays in range because hourValues has one more entry. Text
        // that matches no slot keeps 08 to 10.
        for (int i = 0; i < timeRanges.size(); i++) {
          if (timeRanges.get(i).equals(selectedTime)) {
            hourStart = hourValues.get(i);
            hourEnd = hourValues.get(i + 1);
            break;
          }
        }
        // Gives a string such as 2024年3月15日14:0; the one-digit month and minute still parse under
        // the yyyy年MM月dd日HH:mm pattern.
        String intervalStart = selectedYear + selectedMonth + selectedDay + hourStart + ":0";
        String intervalEnd = selectedYear + selectedMonth + selectedDay + hourEnd + ":0";
        try {
          // A parse failure is only printed, and the listener is then not called.
          rangeListener.onRangeSelected(simpleDateFormat.parse(intervalStart), simpleDateFormat.parse(intervalEnd));
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * 时间范围选择监听器
   */
  public interface OnRangeSelectListener {
    /**
     * 范围选择
     * @param start 开始时间
     * @param end 结束时间
     */
    void onRangeSelected(Date start, Date end);
  }

}
