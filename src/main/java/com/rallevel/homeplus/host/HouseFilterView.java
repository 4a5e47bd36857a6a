/*
 * Screen contract for house filtering: getters expose the current filter inputs as strings, and
 * the other methods receive filter options, errors, a clear request and the chosen filters.
 */
package com.rallevel.homeplus.host;

import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

/**
 * 选择懒将的页面
 */

public interface HouseFilterView extends BaseView {

    String getName();

    String getRegion();

    String getType();

    String getPriceRange();

    String getArea();

    String getSortOrder();

    void showFilterOptions(List<String> options);

    void showFilterError(String code, String msg);

    /**
     * 清空搜索条件
     */
    void clearFilters();

    /**
     * 展示
     * @param selectedFilters 搜索条件
     */
    void showSelectedFilters(List<String> selectedFilters);
}
