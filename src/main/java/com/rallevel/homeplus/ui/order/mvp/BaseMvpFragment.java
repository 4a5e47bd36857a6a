/*
 * Base fragment that pairs itself with a presenter: initPresenter builds one through
 * createPresenter, attaches this view when it is non-null and then calls initialize, and onDestroy
 * detaches it. Subclasses supply the presenter and the setup, while init, getData and showError
 * default to doing nothing.
 */
package com.rallevel.homeplus.ui.order.mvp;

import com.rallevel.homeplus.ui.base.BaseFragment;

public abstract class BaseMvpFragment<T extends MvpPresenter> extends BaseFragment implements MvpView{

    protected T mPresenter;

    protected abstract T createPresenter();

    protected abstract void initialize();

    @Override
    protected void init() {}

    @Override
    protected void getData() {}

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void initPresenter() {
        // initialize runs after attachView, so subclass setup can already use the attached
        // presenter; a null presenter is allowed and just skips attach and detach.
        mPresenter = createPresenter();
        if(mPresenter != null) {
            mPresenter.attachView(this);
        }
        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
