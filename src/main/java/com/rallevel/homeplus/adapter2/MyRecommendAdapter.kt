/*
 * Binds recommended-customer rows. The channel label is translated from subChannel through the
 * flex-value list given to the constructor, and reservation and expiry times are formatted from
 * epoch milliseconds. The avatar loads with a default head image, and the status code picks a
 * Chinese label.
 */
package com.rallevel.homeplus.adapter2

import android.content.Context
import android.widget.TextView
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter
import com.rallevel.homeplus.entity.mine.MyRecommendEntity
import com.rallevel.homeplus.entity.others.FlexValuesEntity
import com.rallevel.homeplus.utils.FlexValueUtils
import com.rallevel.homepluslib.image.ImageLoader2
import com.rallevel.homepluslib.utils.DateUtils
import com.rallevel.homepluslib.widget.RoundImageView
import java.util.Date

/**
 * 我的推荐适配器
 */
class MyRecommendAdapter(context: Context, headerCount: Int, private var flexValuesEntityList: List<FlexValuesEntity?>) : BaseRecyclerAdapter<MyRecommendEntity>(context, headerCount) {
    override fun convert(holder: RecyclerHolder, data: MyRecommendEntity, position: Int) {
        val time = holder.getView<TextView>(R.id.tv_recommend_time)//推荐时间
        val headimage = holder.getView<RoundImageView>(R.id.iv_avatar)//头像
        val name = holder.getView<TextView>(R.id.tv_name)//姓名
        val type = holder.getView<TextView>(R.id.tv_label)//类型
        val phone = holder.getView<TextView>(R.id.tv_gender_phone)//手机号码
        val content = holder.getView<TextView>(R.id.tv_recommend_project)//报备楼盘 项目名称
        val signDeadline = holder.getView<TextView>(R.id.tv_countdown)//签约有效期
        val state = holder.getView<TextView>(R.id.tv_state)
        val signTips = holder.getView<TextView>(R.id.tv_sign_tips)

        // The channel text comes from FlexValueUtils.codeToName against flexValuesEntityList. That
        // list is fixed when the adapter is constructed, so it has to be ready before the adapter
        // is created.
        type.text = FlexValueUtils.codeToName(data.subChannel, flexValuesEntityList)//渠道
        time.text = "推荐时间：" + DateUtils.formatDate(Date(data.reservationTime), "yyyy/MM/dd HH:mm")
        name.text = data.customerName
        phone.text = data.mobileNum
        content.text = "推荐项目：" + data.projectName
        // An effectiveTime of exactly 0 shows "已过期" (expired); any other value is formatted as a
        // date only, with the pattern yyyy/MM/dd.
        signDeadline.text = "签约有效期：" + if (data.effectiveTime == 0L) "已过期" else DateUtils.formatDate(Date(data.effectiveTime), "yyyy/MM/dd")

        // R.drawable.head is passed to the loader along with data.image as the placeholder and
        // error image for the avatar.
        ImageLoader2.loadWithPlaceholderError(context, data.image, headimage, R.drawable.head)

        // Codes "00" to "05" map to six states, from awaiting assignment to invalid. Any other
        // code leaves the state view holding its previous text, which on a recycled row belongs to
        // another item.
        when (data.status) {
            "00" -> state.text = "待分配"
            "01" -> state.text = "未上门"
            "02" -> state.text = "已上门"
            "03" -> state.text = "已预定"
            "04" -> state.text = "已签约"
            "05" -> state.text = "已失效"

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_my_recommend
    }
}
