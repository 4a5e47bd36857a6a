/*
 * Wraps a bottom-anchored, full-width dialog that lists facilities in a six-column grid. The
 * dialog is built lazily on the first show(). initDialog inflates the layout, sizes and positions
 * the window, and fills the adapter with flexValues and the facility strings. It then hides the
 * dialog so that show() reveals it. Later show() calls reuse the same dialog and list.
 */
package com.rallevel.homeplus.weiget

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.house.NewHouseFacilityAdapter
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity
import com.rallevel.homepluslib.utils.ScreenUtils2

/**
 * description：楼盘设施列表
 */
class FacilityListDialog(private val context: Context?, private val flexValues: List<HouseFlexValuesEntity>, private val facilities: List<String>) {

    /**
     * Null until the first show(), then set once by initDialog.
     */
    private var dialog: Dialog? = null
    /**
     * 设施列表
     */
    private var recyclerView: RecyclerView? = null
    /**
     * 关闭
     */
    private var closeButton: ImageView? = null

    private fun initDialog() {
        dialog = Dialog(context, R.style.CustomDialog)
        // Shown here and hidden at the end of setup, so the window is configured while the dialog
        // exists and the caller's show() makes it visible.
        dialog?.show()
        val view = View.inflate(context, R.layout.dialog_new_house_facility_list, null)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        val layoutParams = dialog?.window?.attributes
        // Takes the full screen width; with gravity BOTTOM it sits along the lower edge.
        layoutParams?.width = ScreenUtils2.getScreenWidth(context)

        val window = dialog?.window
        window?.setContentView(view)
        window?.attributes = layoutParams

        window?.setGravity(Gravity.BOTTOM)

        window?.setWindowAnimations(R.style.DialogUpAndDownAnim)
        dialog?.hide()

        recyclerView = view?.findViewById(R.id.mRecyclerView)
        closeButton = view?.findViewById(R.id.ivClose)

        recyclerView?.layoutManager = GridLayoutManager(context, 6)
        val adapter = NewHouseFacilityAdapter(1, flexValues)
        recyclerView?.adapter = adapter
        // The facility strings become the list data, while flexValues is handed to the adapter
        // separately.
        adapter.replaceData(facilities)

        closeButton?.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Dismisses the dialog; show() can still reuse it without rebuilding; does nothing
     * when it is not showing.
     */
    fun dismiss() {
        if (dialog?.isShowing ?: false) {
            dialog?.dismiss()
        }
    }

    fun show() {
        if (dialog == null) {
            initDialog()
        }

        dialog?.show()
    }
}
