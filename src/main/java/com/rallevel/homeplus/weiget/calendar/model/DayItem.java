package com.rallevel.homeplus.weiget.calendar.model;

import com.rallevel.homeplus.entity.gift.HotelStockEntity;

/**
 * A day cell. Year 0 marks a blank cell before the first day of a month; month is 0-based as in
 * Calendar. Status: 0 selectable, 1 check-in, 2 check-out, 3 check-in picked alone, 4 past (not
 * selectable), 6 a night inside the range.
 */
public class DayItem extends CalendarItem {

    private int year;
    private int month;
    private int day;
    private int status;
    private HotelStockEntity stock;

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public HotelStockEntity getStock() {
        return stock;
    }

    public void setStock(HotelStockEntity stock) {
        this.stock = stock;
    }
}
