package com.rallevel.homeplus.utils.listener;

/**
 * Called when the item at a position of a list is tapped.
 */
public interface ItemClickListener<T> {
    void onItemClick(T item, int position);
}
