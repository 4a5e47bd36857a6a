/*
 * Builds the price-order popup of a drop-down menu as a white list of three choices. Clicking a
 * new choice marks it as the only selected one, retitles the menu tab, logs the click, writes the
 * order into the host's rent request and asks the host to refresh. createView must run first,
 * because it stores the activity, menu and host that the list setup and the later click handler
 * read.
 */
package com.rallevel.homeplus.ui.activity.store

import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.store.PriceOrderEntity
import com.rallevel.homeplus.host.ShelfView
import com.rallevel.homeplus.ui.base.BaseActivity
import com.rallevel.homeplus.utils.SensorDataHelper
import com.rallevel.homeplus.weiget.DropDownMenu

/**
 * Price order popup of the drop-down menu; the chosen order is written to the rent request.
 */
class PriceFilterMenu {
    private var activity: BaseActivity? = null
    private var downMenu: DropDownMenu? = null
    private var rentView: ShelfView? = null

    /**
     * The three arguments are kept in fields so the click listener, which fires long after this
     * returns, can still reach them.
     */
    fun createView(rentActivity: BaseActivity,
                   downMenu: DropDownMenu, iRentView: ShelfView): View {
        this.activity = rentActivity
        this.downMenu = downMenu
        this.rentView = iRentView

        val view = RecyclerView(rentActivity)
        view.setBackgroundColor(Color.WHITE)
        setupList(view)
        return view
    }

    private fun setupList(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(activity)
        view.setPadding(0, SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f))
        val mAdapter = PriceTypeAdapter()
        view.adapter = mAdapter
        // Every entry starts unselected, and its type (0, 1 or 2) is the value applyOrder switches
        // on.
        mAdapter.setNewData(listOf(
                PriceOrderEntity(activity?.getString(R.string.order_default), false, 0),
                PriceOrderEntity(activity?.getString(R.string.order_decreasing), false, 1),
                PriceOrderEntity(activity?.getString(R.string.order_ascending), false, 2)))

        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val entity = adapter.getItem(position) as PriceOrderEntity
                // Clicking the entry that is already selected skips every update and only closes
                // the menu, so the shelf is not reloaded twice for the same order.
                if (!entity.select) {
                    // All flags are cleared before the clicked entry is set, so at most one entry
                    // is ever selected.
                    for (data in mAdapter.data) {
                        data.select = false
                    }
                    entity.select = true
                    mAdapter.notifyDataSetChanged()
                    downMenu?.setTabText(entity.name)
                    SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.STORE_LIST_PAGE.pageName, SensorDataHelper.SensorPropertyModule.PRICE_MODULE.moduleName, entity.name)
                    applyOrder(entity)
                }
                downMenu?.closeMenu()
            }
        }
    }

    private fun applyOrder(entity: PriceOrderEntity) {
        val request = rentView?.getRentRequest()
        // Type 0 sets orderByKey "0" with an empty orderWay. Types 1 and 2 both set orderByKey "1"
        // and differ only in orderWay, "0" for type 1 and "1" for type 2. Any other type leaves
        // the request as it is but still triggers the refresh below.
        when (entity.type) {
            0 -> {
                request?.orderByKey = "0"
                request?.orderWay = ""
            }
            1 -> {
                request?.orderByKey = "1"
                request?.orderWay = "0"
            }
            2 -> {
                request?.orderByKey = "1"
                request?.orderWay = "1"
            }
        }

        rentView?.refreshShelf()
    }
}
