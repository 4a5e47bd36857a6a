/*
 * One day of hotel stock: a check-in date, a count and a BigDecimal price. The constructor keeps
 * the given Date reference, and Date is mutable.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class HotelStockEntity implements Serializable {

    public Date checkInDate;
    public int count;
    public BigDecimal price;

    public HotelStockEntity() {
    }

    public HotelStockEntity(Date checkInDate, int count, BigDecimal price) {
        this.checkInDate = checkInDate;
        this.count = count;
        this.price = price;
    }
}
