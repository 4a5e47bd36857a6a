/*
 * Keeps the presenter's current view from attachView until detachView. After detachView, getView
 * returns null, so asynchronous callbacks in subclasses must check for null before touching the
 * view.
 */
package com.rallevel.homeplus.presenter.base;

import com.rallevel.homeplus.view.base.BaseView;

/**
 * Base presenter holding a reference to the attached view.
 */
public class BasePresenter<T extends BaseView> implements MvpPresenter<T> {

    protected T view;

    public void attachView(T view) {
        this.view = view;
    }

    public T getView() {
        return this.view;
    }

    public void detachView() {
        this.view = null;
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call IPresenter.attachView(MvpView) before requesting data to the IPresenter");
        }
    }
}
