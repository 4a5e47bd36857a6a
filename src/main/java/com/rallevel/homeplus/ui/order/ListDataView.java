package com.rallevel.homeplus.ui.order;

import com.rallevel.homeplus.ui.order.presenter.OrderView;

/**
 * A paged list: the first page, each further page, and the end of the list. Errors come
 * through OrderView.
 */
public interface ListDataView<T> extends OrderView {
    void showOrders(T data);

    void appendOrders(T data);

    void showNoMore(String message);
}
