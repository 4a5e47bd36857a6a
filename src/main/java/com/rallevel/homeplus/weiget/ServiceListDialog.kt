/*
 * Shows a store's services as a vertical list in a full-screen dialog with no dimming. Unlike
 * FacilityListDialog, every show() calls initDialog, which builds a new Dialog and inflates the
 * layout. It also sizes the window to the screen, fills the adapter with serveList and hides the
 * dialog, before show() makes it visible.
 */
package com.rallevel.homeplus.weiget

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.HouseServeEntity
import com.rallevel.homeplus.ui.activity.store.StoreServiceDetailsAdapter
import com.rallevel.homepluslib.utils.ScreenUtils2

/**
 * description：门店服务列表
 */
class ServiceListDialog(private val context: Context, private val serveList: List<HouseServeEntity>){

    /**
     * Replaced by a new instance on each show(), so dismiss() acts on the latest one.
     */
    private var dialog: Dialog? = null
    /**
     * 关闭
     */
    private var closeButton: ImageView? = null
    /**
     * 服务列表
     */
    private var recyclerView: RecyclerView? = null

    private fun initDialog() {
        dialog = Dialog(context, R.style.CustomDialog)
        dialog?.show()
        val view = View.inflate(context, R.layout.dialog_list, null)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        val layoutParams = dialog?.window?.attributes
        layoutParams?.width = ScreenUtils2.getScreenWidth(context)
        // Width and height both take the full screen size, and setDimAmount(0f) leaves what is
        // behind undimmed.
        layoutParams?.height = ScreenUtils2.getScreenHeight(context)

        val window = dialog?.window
        window?.setContentView(view)
        window?.attributes = layoutParams
        window?.setDimAmount(0f)

        window?.setWindowAnimations(R.style.DialogUpAndDownAnim)
        dialog?.hide()

        closeButton = view.findViewById(R.id.ivClose)
        recyclerView = view.findViewById(R.id.recyclerView)

        closeButton?.setOnClickListener {
            dismiss()
        }

        recyclerView?.layoutManager = LinearLayoutManager(context)
        val adapter = StoreServiceDetailsAdapter()
        recyclerView?.adapter = adapter
        adapter.setNewData(serveList)
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun show() {
        initDialog()
        dialog?.show()
    }
}
