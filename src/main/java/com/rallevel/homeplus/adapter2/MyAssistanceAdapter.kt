/*
 * Binds assistance-campaign rows with a title, a start-to-end time span, an assistance value, a
 * coupon amount, and a status label and caption chosen from the status code. Only status "1" (in
 * progress) shows the share button and the kind text. Share clicks pass the row's entity to the
 * OnShareClickListener supplied by the host, which may be null.
 */
package com.rallevel.homeplus.adapter2

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter
import com.rallevel.homeplus.entity.mine.MyAssistanceEntity
import com.rallevel.homepluslib.utils.DateUtils
import java.util.Date

/**
 * 我的助力 --- 助力活动适配器
 */
class MyAssistanceAdapter(context: Context, headerCount: Int, private var listener: OnShareClickListener?) : BaseRecyclerAdapter<MyAssistanceEntity>(context, headerCount) {
    /**
     * Callback the host implements to share a campaign; when the adapter was given a null
     * listener, share clicks do nothing.
     */
    interface OnShareClickListener {
        fun onShareClick(entity: MyAssistanceEntity)
    }

    override fun convert(holder: RecyclerHolder, data: MyAssistanceEntity, position: Int) {
        val title = holder.getView<TextView>(R.id.tv_title)//活动名称
        val state = holder.getView<TextView>(R.id.tv_state)//活动状态
        val noticeText = holder.getView<TextView>(R.id.tv_notice)//提示文字
        val couponValueText = holder.getView<TextView>(R.id.tv_value)//优惠券金额
        val kindText = holder.getView<TextView>(R.id.tv_kind)//卡券种类文字
        val assistanceValueText = holder.getView<TextView>(R.id.tv_help_value)//助力值
        val time = holder.getView<TextView>(R.id.tv_time)//时间
        val share = holder.getView<TextView>(R.id.tv_effort_share)//分享

        title.text = data.cycleName //活动名称
        // startDate and endDate are turned into Date objects and both formatted to the minute with
        // the pattern yyyy/MM/dd HH:mm, then joined by "至".
        time.text = "活动时间：" + DateUtils.formatDate(Date(data.startDate), "yyyy/MM/dd HH:mm") + "至" + DateUtils.formatDate(Date(data.endDate), "yyyy/MM/dd HH:mm")
        assistanceValueText.text = "助力值：" + data.assistanceValue//助力值
        // The share button and the kind text below both follow the same rule: visible only for
        // status "1", gone for every other status.
        share.visibility = if (data.status == "1") View.VISIBLE else View.GONE
        share.setOnClickListener { listener?.onShareClick(data) }
        kindText.visibility = if (data.status == "1") View.VISIBLE else View.GONE
        // couponValue is inserted as is between "¥" and "元", with no rounding or formatting
        // applied.
        couponValueText.text = "¥${data.couponValue}元"//优惠券金额
        //活动状态
        when (data.status) {
            "1"->{
                // Status "1" is the only red state and the only one with the "target reached"
                // caption; statuses "2" to "5" use grey with the "coupon obtained" caption. A code
                // outside "1" to "5" leaves the state and caption views with whatever a previous
                // bind set.
                state.setTextColor(ContextCompat.getColor(context, R.color.font_red))
                state.text = "参与中"
                noticeText.text = "目标达成："
            }
            "2"->{
                state.setTextColor(ContextCompat.getColor(context, R.color.color999999))
                state.text = "已参与"
                noticeText.text = "已获取优惠券："
            }
            "3"->{
                state.setTextColor(ContextCompat.getColor(context, R.color.color999999))
                noticeText.text = "已获取优惠券："
                state.text = "已过期"
            }
            "4"->{
                state.setTextColor(ContextCompat.getColor(context, R.color.color999999))
                noticeText.text = "已获取优惠券："
                state.text = "未开始"
            }
            "5"->{
                state.setTextColor(ContextCompat.getColor(context, R.color.color999999))
                noticeText.text = "已获取优惠券："
                state.text = "未参与"
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_my_assistance
    }
}
