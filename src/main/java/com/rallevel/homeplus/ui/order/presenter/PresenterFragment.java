package com.rallevel.homeplus.ui.order.presenter;

import com.rallevel.homeplus.ui.base.BaseFragment;

/**
 * Base for fragments that own one presenter. It is attached to this fragment in initViews and
 * detached in onDestroy.
 */
public abstract class PresenterFragment<T extends BasePresenter2> extends BaseFragment implements OrderView {
    protected T presenter;

    @Override
    protected void initViews() {
        // createPresenter is the presenter factory. A null result is allowed, and every later
        // use checks for it.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // This runs after attachView, so subclasses can already use presenter here.
        initContentViews();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter can outlive the fragment, so its view reference is cleared here.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract T createPresenter();
    protected abstract void initContentViews();

}
