/*
 * Binds facility codes, given as strings, into rows with an icon and a name. The icon comes from a
 * fixed mapping of codes "0" to "13", and the name is looked up in the flex values passed to the
 * constructor. layoutMode sets the sizing: 0 gives wrap-content width with 10dp left and 20dp
 * right padding, and any other value gives full width with 20dp bottom padding.
 */
package com.rallevel.homeplus.adapter.house

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity
import com.rallevel.homeplus.utils.FlexValueUtils

/**
 * 新房楼盘详情 氛围配套
 */
class NewHouseFacilityAdapter(
    private val layoutMode: Int,
    flexValuesEntityList: List<HouseFlexValuesEntity>
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.house_new_item_facility) {

    /**
     * Table that FlexValueUtils.houseCodeToName uses to turn each code into its display name; as a
     * val, it is fixed for the adapter's life.
     */
    private val flexValues: List<HouseFlexValuesEntity>

    init {
        flexValues = flexValuesEntityList
    }

    override fun convert(holder: BaseViewHolder, data: String) {
        // The views are typed nullable and used with safe calls, so a layout missing any of them
        // skips that step.
        val ivAmb: ImageView? = holder.getView(R.id.iv_amb)
        val layoutMain: LinearLayout? = holder.getView(R.id.layout_main)//主布局
        val tvAmb: TextView? = holder.getView(R.id.tv_amb)
        //判断，如果是1行2个，需要给主布局设置宽高
        if (layoutMode == 0) {
            //设置宽高
            layoutMain?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutMain?.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(20f), 0)
        } else {
            layoutMain?.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutMain?.setPadding(0, 0, 0, SizeUtils.dp2px(20f))
        }

        // Any code outside "0" to "13", for example "14" or an empty string, keeps the "more"
        // icon.
        var drawableId: Int = R.drawable.icon_ambtus_more
        when (data) {
            "0" -> drawableId = R.drawable.icon_ambtus_class
            "1" -> drawableId = R.drawable.icon_ambtus_Kindergarten
            "2" -> drawableId = R.drawable.icon_ambtus_school
            "3" -> drawableId = R.drawable.icon_ambtus_hospital
            "4" -> drawableId = R.drawable.icon_ambtus_market
            "5" -> drawableId = R.drawable.icon_ambtus_supermarket
            "6" -> drawableId = R.drawable.icon_ambtus_park
            "7" -> drawableId = R.drawable.icon_ambtus_mall
            "8" -> drawableId = R.drawable.icon_ambtus_subway
            "9" -> drawableId = R.drawable.icon_ambtus_bus

            "10" -> drawableId = R.drawable.icon_ambtus_bank
            "11" -> drawableId = R.drawable.icon_ambtus_post
            "12" -> drawableId = R.drawable.icon_ambtus_government
            "13" -> drawableId = R.drawable.icon_ambtus_hotel
        }
        if (ivAmb != null) ivAmb.setImageResource(drawableId)
        // The name is looked up whether or not the code matched an icon.
        tvAmb?.text = FlexValueUtils.houseCodeToName(data, flexValues)
    }

}
