/*
 * Extends OrderView with show and append callbacks that each take one item of type T.
 */
package com.rallevel.homeplus.ammeter.recharge;

import com.rallevel.homeplus.ui.order.presenter.OrderView;

public interface DataView<T> extends OrderView {
    void showVisitors(T item);
    void appendVisitors(T item);
    void showMessage(String message);
}
