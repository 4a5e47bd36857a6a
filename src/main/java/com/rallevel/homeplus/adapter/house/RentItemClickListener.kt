/*
 * Handles a tap on a house row by recording the click for analytics and then opening the house
 * detail screen with the tapped entry's identifiers.
 */
package com.rallevel.homeplus.adapter.house

import android.text.TextUtils
import android.view.View

import com.rallevel.homeplus.entity.house.RentListEntity
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity
import com.rallevel.homeplus.utils.SensorDataHelper

class RentItemClickListener constructor(private val entity: RentListEntity) : View.OnClickListener {
    override fun onClick(v: View) {

        val roomId = entity.roomId.toString()
        // A roomId that prints as "0" becomes an empty string, so the detail screen gets no room
        // id for that entry.
        val id = if (TextUtils.equals(roomId, "0")) "" else roomId
        SensorDataHelper.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.HOUSE_LIST_PAGE.pageName,
                SensorDataHelper.SensorPropertyModule.HOUSE_LIST_MODULE.moduleName, entity.title, entity.realPosition)
        HouseDetailActivity.startDistributed(v.context, entity.houseEntrustId.toString(), id, entity.id.toString() + "", entity.isDistributed, entity.url)

    }

}
