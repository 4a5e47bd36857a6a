/*
 * RefreshFrameLayout that installs a HomePlusRefreshHeader when constructed and passes position
 * changes on to an optional listener. The constructors chain to the three-argument one. It creates
 * the header and registers it both as the header view and through addRefreshHandler.
 */
package com.rallevel.homeplus.weiget

import android.content.Context
import android.util.AttributeSet

import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout
import com.rallevel.homepluslib.widget.refresh.RefreshPosition

/**
 * Desc: 刷新组建
 */
class HomePlusRefreshLayout : RefreshFrameLayout {

    private var header: HomePlusRefreshHeader? = null

    private var positionListener: PositionChangeListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet? = null)
            : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        initHeader()
    }


    private fun initHeader() {
        header = HomePlusRefreshHeader(context)
        setHeaderView(header)
        addRefreshHandler(header)
    }

    /**
     * Forwards each position change unchanged; with no listener set, nothing happens.
     */
    override fun notifyPositionChanged(pullUp: Boolean, state: Byte, curPos: RefreshPosition?) {
        positionListener?.onPositionChanged(pullUp, state, curPos)
    }

    /**
     * Passing null removes the current listener.
     */
    fun setOnPositionChangeListener(listener: PositionChangeListener?) {
        positionListener = listener
    }

    interface PositionChangeListener {
        /**
         * 刷新位置变更回调
         *
         * @param pullUp        是否上拉状态
         * @param state         刷新状态
         * @param curPos       当前位置记录
         */
        fun onPositionChanged(pullUp: Boolean, state: Byte, curPos: RefreshPosition?)
    }
}
