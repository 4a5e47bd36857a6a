/*
 * Binds floor-plan entries into rows with an image, a name plus room summary, a starting rent and
 * a VR badge. convert also writes the computed room summary back into data.houseType, so the
 * entity carries that label once it has been bound.
 */
package com.rallevel.homeplus.adapter.house

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.house.HouseTypeEntity
import com.rallevel.homeplus.utils.AppNavigator
import com.rallevel.homeplus.utils.NumberUtils
import com.rallevel.homepluslib.image.ImageLoader2

/**
 * 新房户型列表
 */
class NewHouseTypeAdapter : BaseQuickAdapter<HouseTypeEntity, BaseViewHolder>(R.layout.house_item_house_type) {

    override fun convert(holder: BaseViewHolder, data: HouseTypeEntity) {
        ImageLoader2.loadDefault(mContext,AppNavigator.toWebUrl(data.imagePath),holder.getView<ImageView>(R.id.iv_house_type_pic))

        if (ObjectUtils.isNotEmpty(data.name)){
            val lable = StringBuffer()
            // With houseNum 3, hallNum 0 and toiletNum 2 the label is "3室2卫", and name "A" shows
            // "A 3室2卫". If all three are zero the label is empty and the text is the name plus a
            // trailing space.
            if (data.houseNum!=0 ||data.hallNum!= 0|| data.toiletNum!= 0 ){
                if(data.houseNum!= 0){
                    lable.append("${data.houseNum}室")
                }
                if(data.hallNum!= 0){
                    lable.append("${data.hallNum}厅")
                }
                if(data.toiletNum!= 0){
                    lable.append("${data.toiletNum}卫")
                }
            }
            data.houseType = lable.toString()
            holder.setText(R.id.tv_house_type_name,data.name+" "+lable)
        }else{
            // An empty name clears both houseType and the shown text, even when the room counts
            // are non-zero.
            data.houseType = ""
            holder.setText(R.id.tv_house_type_name,"")
        }

        if (data.rentAmountDemand != null){
            SpanUtils.with(holder.getView<TextView>(R.id.tv_house_type_price))
                .append("¥")
                .setFontSize(12, true)
                .append("${NumberUtils.stripTrailingZeros(data.rentAmountDemand)}/月起")
                .setFontSize(14, true)
                .setBold()
                .create()
        }else{
            // Clearing the text keeps a reused holder from showing another entry's price.
            holder.setText(R.id.tv_house_type_price,"")
        }
        // The VR badge is GONE when vrUrl is empty.
        holder.setGone(R.id.tv_vr, ObjectUtils.isNotEmpty(data.vrUrl))
    }
}
