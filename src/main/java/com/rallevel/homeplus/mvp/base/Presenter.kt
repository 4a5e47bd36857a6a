package com.rallevel.homeplus.mvp.base

/**
 * Presenter 的基类接口
 */
interface Presenter {

    /**
     * XBaseActivity calls this from onDestroy, after super.onDestroy.
     */
    fun detach()
}
