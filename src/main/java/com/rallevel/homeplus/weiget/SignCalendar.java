/*
 * Shows a month calendar in a ViewFlipper with two prebuilt pages, each holding a row of week
 * names, a divider and a 6×7 grid of day cells. A horizontal fling, or a call to nextMonth or
 * previousMonth, moves the month, switches which page is current, refills that page through
 * refreshDays and flips to it, then reports the new year and 0-based month. refreshDays fills the
 * leading cells with the end of the previous month, then the month's own days, then the start of
 * the next month. It stores each cell's date string in cellDates, which a day-cell click passes
 * back. Dates added as marks get a distinct style on every refresh.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.utils.ScreenUtils2;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignCalendar extends ViewFlipper implements GestureDetector.OnGestureListener {
    private LinearLayout firstPage;
    private LinearLayout secondPage;
    /**
     * The page that refreshDays and getCell write into; month moves switch it between firstPage
     * and secondPage before refreshing.
     */
    private LinearLayout currentPage;
    /**
     * Net count of month moves away from the starting month: nextMonth adds 1 and previousMonth
     * subtracts 1. Moves stop once it passes 2 forward or -2 back, so at most 3 months either way
     * from the month set by init or resetToToday.
     */
    private int flipOffset;
    private int year;
    /**
     * 0-based month (0 = January), matching Date.getMonth; year holds the full year, not the
     * offset from 1900.
     */
    private int month;
    /**
     * Always the first day of the shown month; refreshDays reads its weekday and length from here.
     */
    private Date currentMonth;
    /**
     * rowCount and columnCount must match the dimensions of cellDates and the cell grid built in
     * buildMonthPage; 6 rows of 7 cover any month, since at most 6 leading cells plus 31 days is
     * 37.
     */
    private int rowCount = 6;
    private int columnCount = 7;
    /**
     * yyyy-MM-dd strings per grid cell for the month last refreshed, which is the current page.
     * Clicks and mark lookups read from here.
     */
    private String[][] cellDates;
    private String[] weekNames;
    private float margin;
    private Date today;
    /**
     * Keyed by formatDate strings; a cell counts as marked when its date key is present.
     */
    private Map<String, Integer> marks;
    /**
     * Fling thresholds in pixels and pixels per second, checked in onFling.
     */
    private int flingDistance;
    private int flingVelocity;
    private GestureDetector gestureDetector;
    private OnCalendarClickListener clickListener;
    private OnCalendarDateChangedListener dateChangedListener;
    public static final int WEEK_HEADER_COLOR = Color.parseColor("#9ea3a6");
    public static final int DAY_TEXT_COLOR = Color.parseColor("#141414");
    public static final int OTHER_MONTH_COLOR = Color.parseColor("#cfd6db");
    public static final int TODAY_COLOR = Color.parseColor("#f03059");
    public static final int BACKGROUND_COLOR = Color.parseColor("#FFFFFF");

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Feeds the detector again for touches that reach this view itself; dispatchTouchEvent has
        // already passed it every event.
        return this.gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // A leftward swipe moves forward. For example, going from x=400 to x=200 travels 200 px,
        // which is over 150, so with enough speed it calls nextMonth. The mirrored rightward swipe
        // calls previousMonth.
        if (e1.getX() - e2.getX() > flingDistance && Math.abs(velocityX) > flingVelocity) {
            nextMonth();
        } else if (e2.getX() - e1.getX() > flingDistance && Math.abs(velocityX) > flingVelocity) {
            previousMonth();
        }
        // Returning false leaves the event unconsumed, so dispatchTouchEvent still passes it on to
        // the day cells.
        return false;
    }

    public interface OnCalendarClickListener {
        /**
         * rowIndex counts day rows only, not the week-name header; date is that cell's cellDates
         * entry and may belong to the previous or next month.
         */
        void onDayClick(int rowIndex, int columnIndex, String date);
    }

    public interface OnCalendarDateChangedListener {
        /**
         * month is 0-based.
         */
        void onDateChanged(int year, int month);
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The fields set here must exist before init, because init builds the week header from
        // weekNames and its refreshDays reads today, marks and cellDates.
        this.cellDates = new String[6][7];
        this.weekNames = new String[]{"SUN", "MON", "TUES", "WED", "THR", "FRI", "SAT"};
        this.today = new Date();
        this.marks = new HashMap<String, Integer>();
        this.flingDistance = 150;
        this.flingVelocity = 10;
        this.init();
    }

    public SignCalendar(Context context) {
        super(context);
        this.cellDates = new String[6][7];
        this.weekNames = new String[]{"SUN", "MON", "TUES", "WED", "THR", "FRI", "SAT"};
        this.today = new Date();
        this.marks = new HashMap<String, Integer>();
        this.flingDistance = 150;
        this.flingVelocity = 10;
        this.init();
    }

    private void init() {
        // Both pages are built with identical structure. The month starts at the current month,
        // counted from the Date taken in the constructor, with a zero offset, and refreshDays
        // fills firstPage.
        this.flipOffset = 0;
        this.setBackgroundColor(BACKGROUND_COLOR);
        this.gestureDetector = new GestureDetector(this.getContext(), this);
        AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_right_in);
        AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_right_in);
        AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_right_in);
        AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_right_in);
        this.firstPage = new LinearLayout(this.getContext());
        this.firstPage.setOrientation(LinearLayout.VERTICAL);
        this.firstPage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.secondPage = new LinearLayout(this.getContext());
        this.secondPage.setOrientation(LinearLayout.VERTICAL);
        this.secondPage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // firstPage is the flipper's first child and is shown first, so it starts as the page to
        // fill.
        this.currentPage = this.firstPage;
        this.addView(this.firstPage);
        this.addView(this.secondPage);
        // Builds every grid cell up front; refreshDays only fills them with text and styles.
        this.buildMonthPage(this.firstPage);
        this.buildMonthPage(this.secondPage);
        this.year = this.today.getYear() + 1900;
        this.month = this.today.getMonth();
        // Date's constructor takes the year minus 1900, so the full year is converted back.
        this.currentMonth = new Date(this.year-1900, this.month, 1);
        this.refreshDays();
    }

    /**
     * Child order matters: week header at index 0, divider at 1 and days panel at 2, and getCell
     * fetches the days panel by index 2.
     */
    private void buildMonthPage(LinearLayout target) {
        LinearLayout week_header = new LinearLayout(this.getContext());
        week_header.setOrientation(LinearLayout.HORIZONTAL);
        // The header (weight 0.5) and the days panel (weight 7) share the page's spare height,
        // while the divider keeps its fixed dimension height.
        LinearLayout.LayoutParams weekHeaderLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0.5f);
        Resources res = this.getResources();
        margin = res.getDimension(R.dimen.activity_horizontal_margin);
        week_header.setLayoutParams(weekHeaderLayoutParam);
        target.addView(week_header);
        for(int i = 0 ; i < this.columnCount; i++) {
            TextView weekNameTextView = new TextView(this.getContext());
            weekNameTextView.setGravity(Gravity.CENTER);
            weekNameTextView.setPadding(0, 10, 0, 10);
            weekNameTextView.setText(weekNames[i]);
            weekNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            weekNameTextView.setTextColor(WEEK_HEADER_COLOR);
            LinearLayout.LayoutParams daysOfWeekHeaderLayoutParams = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT, 1);
            weekNameTextView.setLayoutParams(daysOfWeekHeaderLayoutParams);
            week_header.addView(weekNameTextView);
        }

        View headerBorder = new View(this.getContext());
        LinearLayout.LayoutParams headerBorderParams = new LinearLayout.LayoutParams(-1, (int) res.getDimension(R.dimen.blue_border_bottom_line_height));
        // The divider is inset by 0.9× the horizontal margin on each side and leaves half a margin
        // below it.
        headerBorderParams.setMargins((int) (this.margin * 0.9), 0, (int) (this.margin * 0.9), (int)(this.margin*0.5));
        headerBorder.setLayoutParams(headerBorderParams);
        headerBorder.setBackgroundColor(getResources().getColor(R.color.split_line));
        target.addView(headerBorder);

        LinearLayout daysPanel = new LinearLayout(this.getContext());
        daysPanel.setOrientation(LinearLayout.VERTICAL);
        daysPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 7));
        target.addView(daysPanel);

        for(int i = 0; i < this.rowCount; i++) {
            LinearLayout daysOfWeekRow = new LinearLayout(this.getContext());
            daysOfWeekRow.setOrientation(LinearLayout.HORIZONTAL);
            daysOfWeekRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            daysPanel.addView(daysOfWeekRow);

            for(int j = 0; j < this.columnCount; j++) {
                RelativeLayout dayCell = new RelativeLayout(this.getContext());
                LinearLayout.LayoutParams dayCellLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                dayCell.setLayoutParams(dayCellLayoutParams);
                // setOnClickListener below turns clickability back on, so every cell, including
                // cells of other months, reports clicks.
                dayCell.setClickable(false);
                daysOfWeekRow.addView(dayCell);
                dayCell.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The cell's parent is its row and the row's parent is the days panel, so
                        // both indexes come from position among siblings and count day cells only.
                        ViewGroup container = (ViewGroup) v.getParent();
                        int columnIndex = 0;
                        for(int i = 0; i < container.getChildCount(); i++) {
                            if (v.equals(container.getChildAt(i))) {
                                columnIndex = i;
                                break;
                            }
                        }
                        ViewGroup currentPage = (ViewGroup) container.getParent();
                        int rowIndex = 0;
                        for(int i = 0; i < currentPage.getChildCount(); i++) {
                            if (container.equals(currentPage.getChildAt(i))) {
                                rowIndex = i;
                                break;
                            }
                        }
                        if(SignCalendar.this.clickListener != null) {
                            // The date comes from cellDates as of the last refresh, so a cell of a
                            // neighbouring month reports that month's date.
                            SignCalendar.this.clickListener.onDayClick(rowIndex, columnIndex, SignCalendar.this.cellDates[rowIndex][columnIndex]);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public int getCalendarMonth() {
        // Returns a 0-based month.
        return  this.currentMonth.getMonth();
    }

    /**
     * Returns to the current month by date but does not flip pages: the page already current is
     * refilled in place. The today highlight still follows the today field.
     */
    public void resetToToday(){
        this.flipOffset = 0;
        Date now = new Date();
        this.year = now.getYear() + 1900;
        this.month = now.getMonth();
        this.currentMonth = new Date(this.year-1900, this.month, 1);
        this.refreshDays();
    }

    public int getCalendarYear() {
        return this.currentMonth.getYear() + 1900;
    }

    public Date getThisday() {
        return this.today;
    }

    /**
     * Not redrawn here; the new day is highlighted on the next refreshDays, for example via
     * addMark or a month change.
     */
    public void setThisday(Date thisday) {
        this.today = thisday;
    }

    public OnCalendarClickListener getOnCalendarClickListener() {
        return this.clickListener;
    }

    public OnCalendarDateChangedListener getOnCalendarDateChangedListener() {
        return this.dateChangedListener;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener l) {
        this.dateChangedListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before the children do. Since none of this class's
        // listener callbacks return true, the event normally continues to super and reaches the
        // day cells.
        if(this.gestureDetector != null && this.gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Switches currentPage before refreshing, so the new month is drawn into the hidden page and
     * showNext then reveals it. With two children, showNext always lands on the page just filled.
     */
    public synchronized void nextMonth() {
        if (flipOffset > 2) return;
        flipOffset ++;
        if(this.currentPage == this.firstPage) {
            this.currentPage = this.secondPage;
        }else {
            this.currentPage = this.firstPage;
        }
        // December (11) rolls to January (0) of the next year.
        if(month == 11) {
            year++;
            month = 0;
        }else {
            month++;
        }
        this.currentMonth = new Date(year-1900, month, 1);
        refreshDays();
        showNext();
        if (dateChangedListener != null) {
            dateChangedListener.onDateChanged(year, month);
        }
    }

    /**
     * Mirror of nextMonth: January (0) rolls back to December (11) of the previous year, and
     * showPrevious reveals the page just refilled.
     */
    public synchronized void previousMonth() {
        if (flipOffset < -2) return;
        flipOffset --;
        if(this.currentPage == this.firstPage) {
            this.currentPage = this.secondPage;
        }else {
            this.currentPage = this.firstPage;
        }
        if(month == 0) {
            year--;
            month = 11;
        }else {
            month--;
        }
        this.currentMonth = new Date(year-1900, month, 1);
        this.refreshDays();
        this.showPrevious();
        if (dateChangedListener != null) {
            dateChangedListener.onDateChanged(year, month);
        }
    }


    private RelativeLayout getCell(int rowIndex, int columnIndex) {
        // Index 2 is the days panel, by the child order set in buildMonthPage.
        LinearLayout daysPanel = (LinearLayout) this.currentPage.getChildAt(2);
        LinearLayout dayRow = (LinearLayout) daysPanel.getChildAt(rowIndex);
        return (RelativeLayout) dayRow.getChildAt(columnIndex);
    }

    /**
     * year is an offset from 1900, as returned by Date.getYear, so it is converted back here.
     * clear() avoids leftover time fields from the current instant.
     */
    private int getDaysInMonth(int year , int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year+1900);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }




    /**
     * Walks the 6×7 grid in row order. firstDayPosition is the weekday of the 1st (0 = Sunday). If
     * it is 0, the month starts at cell (0,0) and there are no leading cells.
     */
    private void refreshDays() {
        int firstDayPosition = this.currentMonth.getDay();
        // This holds the length of the month being shown.
        int daysInMonth = this.getDaysInMonth(this.currentMonth.getYear(), this.currentMonth.getMonth());
        int day = 1;
        int nextMonthDay = 1;
        for (int rowIndex = 0; rowIndex < this.rowCount; rowIndex++) {
            for (int columnIndex = 0; columnIndex < this.columnCount; columnIndex++) {
                //第一行第一个
                if (rowIndex == 0 && columnIndex == 0 && firstDayPosition != 0) {
                    // These locals hold the previous month as an offset from 1900 plus a 0-based
                    // month, wrapping January back to December of the year before. They shadow the
                    // fields.
                    int year = this.currentMonth.getYear();
                    int month;
                    if (this.currentMonth.getMonth() == 0) {
                        year = this.currentMonth.getYear() - 1;
                        month = 11;
                    } else {
                        month = this.currentMonth.getMonth() - 1;
                    }
                    //获取最大月份天数作为减数
                    int firstShowDay = this.getDaysInMonth(year, month) - firstDayPosition + 1;
                    //从第一行第一个到开始放置这个月的第一天之间的单元格显示上个月的
                    for(int c = 0; c < firstDayPosition; c++) {
                        int monthDay = firstShowDay + c;
                        RelativeLayout cell = this.getCell(0, c);
                        TextView text;
                        cell.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                        // A cell's TextView is created on the first refresh and reused afterwards,
                        // so refreshes don't pile up children.
                        if(cell.getChildCount() > 0) {
                            text = (TextView) cell.getChildAt(0);
                        }else {
                            LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ScreenUtils2.dp2px(getContext(), 30f), ScreenUtils2.dp2px(getContext(), 30f));
                            text = new TextView(getContext());
                            text.setLayoutParams(contentLayoutParams);
                            text.setGravity(Gravity.CENTER);
                            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                            cell.addView(text);
                        }
                        text.setText(Integer.toString(monthDay));
                        text.setTextColor(OTHER_MONTH_COLOR);
                        this.cellDates[0][c] = formatDate(new Date(year, month, monthDay));
                        text.setBackgroundColor(Color.TRANSPARENT);
                        this.updateCellMark(cell, 0, c);
                    }
                    // The leading cells are already filled, so this moves the column to the one
                    // before the 1st; the loop's increment then puts day 1 at column
                    // firstDayPosition.
                    columnIndex = firstDayPosition - 1;
                } else {
                    //放置当前月份的显示
                    RelativeLayout cell = this.getCell(rowIndex, columnIndex);
                    TextView text;
                    cell.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    if(cell.getChildCount() > 0) {
                        text = (TextView) cell.getChildAt(0);
                    }else {
                        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(ScreenUtils2.dp2px(getContext(), 30f), ScreenUtils2.dp2px(getContext(), 30f));
                        text = new TextView(getContext());
                        text.setLayoutParams(contentLayoutParams);
                        text.setGravity(Gravity.CENTER);
                        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                        cell.addView(text);
                    }
                    // Cells past the month's last day keep counting with nextMonthDay from 1, so
                    // the grid always ends fully filled with the next month's first days.
                    if (day <= daysInMonth) {
                        this.cellDates[rowIndex][columnIndex] = formatDate(new Date(this.currentMonth.getYear(),this.currentMonth.getMonth(), day));
                        text.setText(Integer.toString(day));
                        // The highlight needs day, month and year all equal to the today field; a
                        // same-numbered day in another month or year stays plain.
                        if(this.today.getDate() == day && this.today.getMonth() == this.currentMonth.getMonth() && this.today.getYear() == this.currentMonth.getYear()){
                            text.setTextColor(TODAY_COLOR);
                            // Colour and background are reset on both paths before updateCellMark,
                            // so a reused cell loses earlier styling unless it is marked.
                            text.setBackgroundResource(R.mipmap.sign_home_no);
                        }else {
                            text.setTextColor(DAY_TEXT_COLOR);
                            text.setBackgroundColor(Color.TRANSPARENT);
                        }
                        this.updateCellMark(cell, rowIndex, columnIndex);
                        day++;
                    } else {
                        //最后的下一个月
                        if (this.currentMonth.getMonth() == 11) {
                            this.cellDates[rowIndex][columnIndex] = formatDate(new Date(this.currentMonth.getYear() + 1, 0, nextMonthDay));
                        } else {
                            this.cellDates[rowIndex][columnIndex] = formatDate(new Date(this.currentMonth.getYear(), this.currentMonth.getMonth() + 1, nextMonthDay));
                        }
                        text.setText(Integer.toString(nextMonthDay));
                        text.setTextColor(OTHER_MONTH_COLOR);
                        text.setBackgroundColor(Color.TRANSPARENT);
                        this.updateCellMark(cell, rowIndex, columnIndex);
                        nextMonthDay++;
                    }
                }

            }
        }
    }
    /**
     * Putting an existing date again just replaces its value. Every call refreshes the current
     * page at once.
     */
    public void addMark(String date, int markTextColor) {
        this.marks.put(date, markTextColor);
        this.refreshDays();
    }

    /**
     * All dates are added before a single refresh, instead of one refresh per date.
     */
    public void addMarks(List<String> dates, int markTextColor) {
        for(int i = 0; i < dates.size(); i++) {
            marks.put(dates.get(i), markTextColor);
        }
        this.refreshDays();
    }

    /**
     * A marked cell's day text turns white on the marked background and overrides any today
     * styling set just before. For an unmarked cell, a second child is removed if one exists.
     */
    private void updateCellMark(RelativeLayout cell, int rowIndex, int columnIndex) {
        int childCount = cell.getChildCount();
        if(this.marks.get(this.cellDates[rowIndex][columnIndex]) != null) {
            if(childCount < 2) {
                TextView textView = (TextView) cell.getChildAt(0);
                textView.setTextColor(getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.mipmap.sign_home_yes);
            }
        }else {
            if (childCount > 1) {
                cell.removeView(cell.getChildAt(1));
            }
        }
    }
    /**
     * Builds year-month-day separated by hyphens, with Date's year offset and 0-based month
     * converted back; mark keys must use this same form to match.
     */
    public static String formatDate(Date date) {
        return padNumber(date.getYear()+1900,4) + "-"+ padNumber(date.getMonth()+1, 2) + "-" + padNumber(date.getDate(), 2);
    }

    /**
     * Widths 2 and 4 get leading zeros for small values; a month or day below 10 becomes two
     * digits. Any other width returns the number unchanged.
     */
    private static String padNumber(int number, int length) {
        if(length == 2) {
            if(number < 10) {
                return "0" + number;
            }
        }else if(length == 4) {
            if(number < 10) {
                return "000" + number;
            }
            if(number < 100 && number > 10) {
                return "00" + number;
            }
            if(number < 1000 && number > 100) {
                return "0" + number;
            }
        }
        return number+"";
    }



}
