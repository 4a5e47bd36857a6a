/*
 * Marker interface with no methods, typed by the OrderView it serves.
 */
package com.rallevel.homeplus.ui.order.presenter;

public interface Presenter<T extends OrderView> {

}
