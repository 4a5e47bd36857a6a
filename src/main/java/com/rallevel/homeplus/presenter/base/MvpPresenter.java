package com.rallevel.homeplus.presenter.base;

import com.rallevel.homeplus.view.base.BaseView;

/**
 * Marker interface for presenters.
 * V : View
 */
public interface MvpPresenter<V extends BaseView> {

}
