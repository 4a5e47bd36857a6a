/*
 * Delivers a list of plain strings, or an error given as a code and message.
 */
package com.rallevel.homeplus.view;

import java.util.List;

public interface StringListView {
    void showItems(List<String> items);
    void onError(String code, String message);
}
