/*
 * Base activity that stores the presenter given to attachPresenter and calls its detach in
 * onDestroy, after the base class's own teardown.
 */
package com.rallevel.homeplus.mvp.base

import com.rallevel.homeplus.ui.base.BaseActivity

abstract class XBaseActivity : BaseActivity(), PresenterAttachable<Presenter> {

    private var presenter: Presenter? = null

    override fun attachPresenter(presenter: Presenter) {
        this.presenter = presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.detach()
    }
}
