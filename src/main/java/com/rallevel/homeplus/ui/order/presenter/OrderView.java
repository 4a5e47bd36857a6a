/*
 * Callbacks through which a presenter hands a coded message or error text to its screen.
 */
package com.rallevel.homeplus.ui.order.presenter;

public interface OrderView {

    /**
     * 提供给View展示数据的方法
     */
    void showMessage(String code,String message);


    /**
     *返回错误信息
     */
    void showError(String errorMessage);

}
