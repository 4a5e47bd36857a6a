/*
 * Holds the view a presenter reports to: attachView stores it and detachView sets it back to null.
 */
package com.rallevel.homeplus.ui.order.presenter;

public abstract class BasePresenter2<T extends OrderView > implements Presenter<T> {

    protected T view;

    /**
     * 关联View
     */
    public void attachView(T view){this.view=view;}


    /**
     * 解除View的关联
     */
    public void detachView(){
        this.view=null;
    }




}
