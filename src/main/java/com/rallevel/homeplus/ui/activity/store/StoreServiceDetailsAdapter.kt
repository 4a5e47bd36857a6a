/*
 * Binds each HouseServeEntity to an item_store_service_detatils row, putting serviceName in
 * mTvName and remark in mTvService.
 */
package com.rallevel.homeplus.ui.activity.store

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.HouseServeEntity

class StoreServiceDetailsAdapter : BaseQuickAdapter<HouseServeEntity, BaseViewHolder>(R.layout.item_store_service_detatils) {
    override fun convert(holder: BaseViewHolder, data: HouseServeEntity) {
        holder.setText(R.id.mTvName, data.serviceName)
        holder.setText(R.id.mTvService, data.remark)
    }
}
