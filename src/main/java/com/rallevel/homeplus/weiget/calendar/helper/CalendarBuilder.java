package com.rallevel.homeplus.weiget.calendar.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallevel.homeplus.weiget.calendar.model.CalendarItem;
import com.rallevel.homeplus.weiget.calendar.model.DayItem;
import com.rallevel.homeplus.weiget.calendar.model.TitleItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the month lists of the check-in/check-out calendar (title, blank cells up to the first
 * weekday, Sunday first, then the days) and works out each day's status for a selection; the
 * statuses are those documented on DayItem.
 */
public class CalendarBuilder {

    private DayItem checkIn;
    private DayItem checkOut;

    /** The selection that appendMonth applies to the months it adds. */
    public void setSelection(DayItem checkIn, DayItem checkOut) {
        this.checkIn = checkIn;
        this.checkOut = checkOut;
    }

    /** The month of the given date; its days before that date are in the past (status 4). */
    public List<CalendarItem> buildMonth(Calendar date) {
        List<CalendarItem> items = new ArrayList<>();
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        items.add(new TitleItem(year + "年" + (month + 1) + "月"));
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        for (int i = Calendar.SUNDAY; i < first.get(Calendar.DAY_OF_WEEK); i++) {
            items.add(new DayItem());
        }
        int today = date.get(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= first.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            DayItem item = new DayItem();
            item.setDate(year, month, day);
            item.setStatus(day < today ? 4 : 0);
            items.add(item);
        }
        return items;
    }

    /** Adds the month monthIndex months after the current one, with the selection applied. */
    public void appendMonth(List<CalendarItem> items, int monthIndex) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.MONTH, monthIndex);
        date.set(Calendar.DAY_OF_MONTH, 1);
        int start = items.size();
        items.addAll(buildMonth(date));
        for (int i = start; i < items.size(); i++) {
            if (items.get(i) instanceof DayItem) {
                DayItem item = (DayItem) items.get(i);
                if (item.getYear() == 0) {
                    fillBlankDay(items, item, i);
                } else if (checkIn != null && checkOut != null) {
                    updateDayState(item, checkIn, checkOut);
                }
            }
        }
    }

    /** True when the list is scrolled to within a week of its end. */
    public boolean shouldLoadMore(RecyclerView recyclerView, int itemCount) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= itemCount - 7;
    }

    /** A blank cell is part of the range when the range runs on into the month that follows it. */
    public void fillBlankDay(List<CalendarItem> items, DayItem blank, int position) {
        blank.setStatus(0);
        if (checkIn == null || checkOut == null || checkIn.getYear() == 0 || checkOut.getYear() == 0) {
            return;
        }
        for (int i = position + 1; i < items.size(); i++) {
            if (items.get(i) instanceof DayItem && ((DayItem) items.get(i)).getYear() != 0) {
                long first = key((DayItem) items.get(i));
                if (first > key(checkIn) && first <= key(checkOut)) {
                    blank.setStatus(6);
                }
                return;
            }
        }
    }

    public void updateDayState(DayItem day, DayItem checkIn, DayItem checkOut) {
        if (day.getStatus() == 4) {
            return;
        }
        long key = key(day);
        if (checkIn.getYear() != 0 && key == key(checkIn)) {
            day.setStatus(checkOut.getYear() != 0 ? 1 : 3);
        } else if (checkIn.getYear() != 0 && checkOut.getYear() != 0 && key == key(checkOut)) {
            day.setStatus(2);
        } else if (checkIn.getYear() != 0 && checkOut.getYear() != 0 && key > key(checkIn) && key < key(checkOut)) {
            day.setStatus(6);
        } else {
            day.setStatus(0);
        }
    }

    /** Marks the days and blank cells of a chosen range. */
    public void markRange(List<CalendarItem> items, DayItem checkIn, DayItem checkOut) {
        setSelection(checkIn, checkOut);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DayItem) {
                DayItem item = (DayItem) items.get(i);
                if (item.getYear() == 0) {
                    fillBlankDay(items, item, i);
                } else {
                    updateDayState(item, checkIn, checkOut);
                }
            }
        }
    }

    /** Returns every selected or in-range cell to status 0. */
    public void clearSelection(List<CalendarItem> items) {
        for (CalendarItem item : items) {
            if (item instanceof DayItem) {
                DayItem day = (DayItem) item;
                int status = day.getStatus();
                if (status == 1 || status == 2 || status == 3 || status == 6) {
                    day.setStatus(0);
                }
            }
        }
    }

    /** The day at midnight. */
    public Calendar toCalendar(DayItem day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.getYear(), day.getMonth(), day.getDay());
        return calendar;
    }

    private static long key(DayItem day) {
        return day.getYear() * 10000L + day.getMonth() * 100L + day.getDay();
    }
}
