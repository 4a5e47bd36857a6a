package com.rallevel.homeplus.weiget.calendar.model;

/**
 * The title row of a month, e.g. "2024年5月".
 */
public class TitleItem extends CalendarItem {

    private final String title;

    public TitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
