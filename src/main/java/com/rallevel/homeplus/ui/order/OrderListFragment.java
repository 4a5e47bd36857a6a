package com.rallevel.homeplus.ui.order;

/**
 * A page of OrderActivity's pager, told when it is shown and when it is left.
 */
public interface OrderListFragment {
    void onVisible();

    void onInvisible();
}
