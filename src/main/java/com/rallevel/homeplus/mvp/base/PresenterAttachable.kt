package com.rallevel.homeplus.mvp.base

/**
 * 能产生附加 Presenter 的接口 (用于 Fragment 或者 Activity)
 */
interface PresenterAttachable<in T> {

    /**
     * Presenters call this in their init block, so the host holds them and can detach them later.
     */
    fun attachPresenter(presenter: T)
}
