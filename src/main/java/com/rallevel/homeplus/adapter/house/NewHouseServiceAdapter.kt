package com.rallevel.homeplus.adapter.house

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.HouseServiceBean
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homepluslib.image.ImageLoader2

/**
 * 新房详情服务适配器
 */
class NewHouseServiceAdapter : BaseQuickAdapter<HouseServiceBean, BaseViewHolder>(R.layout.house_item_home_service) {

    override fun convert(holder: BaseViewHolder, data: HouseServiceBean) {
        // data.pic goes through AppNavigator.toWebUrl before loading. The icon and name are set
        // on every bind.
        ImageLoader2.loadImage(mContext,AppNavigator.toWebUrl(data.pic),holder.getView(R.id.iv_service_icon))
        holder.setText(R.id.tv_service, data.name)
    }
}
