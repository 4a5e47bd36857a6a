package com.rallevel.homeplus.weiget.calendar.model;

/**
 * A cell of the calendar list: a month title (TitleItem) or a day (DayItem).
 */
public abstract class CalendarItem {
}
