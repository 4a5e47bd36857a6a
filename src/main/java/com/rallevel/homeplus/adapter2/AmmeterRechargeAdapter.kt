/*
 * Binds one meter-recharge row per AmmeterRechargeEntity, showing house name, contract code and
 * remaining cold water in tons, and wires two buttons. The detail button opens WaterDetailActivity
 * with the row's uuid, contract id, id and meter type. The recharge button opens
 * WaterRechargeActivity with the whole entity, but only when the entity carries a unit price.
 */
package com.rallevel.homeplus.adapter2

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.rallevel.homeplus.R
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter
import com.rallevel.homeplus.entity.service.AmmeterRechargeEntity
import com.rallevel.homeplus.ui.activity.service.WaterDetailActivity
import com.rallevel.homeplus.ui.activity.service.WaterRechargeActivity

/**
 * 水表充值适配器
 */
class AmmeterRechargeAdapter(context: Context, headerCount: Int) : BaseRecyclerAdapter<AmmeterRechargeEntity>(context, headerCount) {

    override fun convert(holder: RecyclerHolder, data: AmmeterRechargeEntity, position: Int) {
        val houseName = holder.getView<TextView>(R.id.ammenter_name_tv)
        val code = holder.getView<TextView>(R.id.ammenter_code_tv)
        val number = holder.getView<TextView>(R.id.ammenter_degrees_tv)
        val detailed = holder.getView<TextView>(R.id.ammeter_detailed_tv)
        val credit = holder.getView<TextView>(R.id.ammeter_credit_tv)
        val unitView = holder.getView<TextView>(R.id.tv_unit)

        houseName.text = data.houseFullName
        code.text = data.contractCode
        // remainColdWater is shown through toString, and the unit label beside it is always the
        // fixed text for tons rather than a value from the data.
        number.text = data.remainColdWater.toString()
        unitView.text = "吨"

        detailed.setOnClickListener { WaterDetailActivity.start(context, data.uuid, data.contractId, data.id, data.meterType) }
        credit.setOnClickListener {
            // A null unitPrice means the meter has no price yet, so a long toast is shown and no
            // recharge screen opens; any non-null price, zero included, goes on to recharge.
            if (data.unitPrice == null) ToastUtils.showLong("当前水表未定价，请联系管理员！")
            else {
                    WaterRechargeActivity.start(context, data)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.item_ammeter_recharge
}
