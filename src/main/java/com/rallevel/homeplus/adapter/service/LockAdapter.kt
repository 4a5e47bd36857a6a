/*
 * Lists door locks with their battery level and two action buttons, passing button taps to the
 * DoorLockListener given to the constructor. A lock counts as usable only when isBind and
 * gatewayStatus both equal "1". That single condition decides whether the buttons are enabled, the
 * text colours, whether the power text is visible, and whether the battery view shows a level or a
 * status label.
 */
package com.rallevel.homeplus.adapter.service

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rallevel.homeplus.R
import com.rallevel.homeplus.entity.service.NewMyDoorLockEntity
import com.rallevel.homepluslib.widget.BatteryPowerView

/**
 * 锁列表adapter
 */
internal class LockAdapter(private val listener: MyDoorLockAdapter.DoorLockListener?, data: List<NewMyDoorLockEntity.LockBean>?)
    : BaseQuickAdapter<NewMyDoorLockEntity.LockBean, BaseViewHolder>(R.layout.item_my_door_lock, data) {

    override fun convert(helper: BaseViewHolder, data: NewMyDoorLockEntity.LockBean) {
        val dividerView = helper.getView<View>(R.id.divider_view)
        val powerView = helper.getView<BatteryPowerView>(R.id.power_view)
        val ownTextButton = helper.getView<Button>(R.id.lock_auth_button)
        val offTextButton = helper.getView<Button>(R.id.lock_off_button)
        val textPower = helper.getView<TextView>(R.id.text_power)

        helper.setText(R.id.tv_lock_name, data.lockName)
        //在线且电量低于10%时电量文字标红
        textPower?.setTextColor(
                ContextCompat.getColor(mContext, if (data.power < 10 && StringUtils.equals(data.isBind, "1") && StringUtils.equals(data.gatewayStatus, "1")) R.color.color_D43B3A else R.color.color_A3A3A3))
        textPower?.text = "\u7535\u6c60\u7535\u91cf\uff1a" + data.power + "%"
        // A null id selects the authorize label and, on tap, onLocksSelected with the lock uuid
        // array. Otherwise the button shows the management label and calls onLockRangeSelected
        // with that id.
        ownTextButton?.setText(if (data.id == null)
            R.string.text_lock_auth
        else
            R.string.text_authorization_management)

        ownTextButton?.isEnabled = StringUtils.equals(data.isBind, "1") && StringUtils.equals(data.gatewayStatus, "1")
        offTextButton?.isEnabled = StringUtils.equals(data.isBind, "1") && StringUtils.equals(data.gatewayStatus, "1")
        // INVISIBLE keeps the row layout the same whether or not the power text shows.
        textPower?.visibility = if (StringUtils.equals(data.isBind, "1") && StringUtils.equals(data.gatewayStatus, "1")) View.VISIBLE else View.INVISIBLE
        offTextButton?.setTextColor(ContextCompat.getColor(mContext, if (StringUtils.equals(data.isBind, "1") && StringUtils.equals(data.gatewayStatus, "1")) R.color.color_D43B3A else R.color.color_A3A3A3))

        ownTextButton?.setOnClickListener { v ->
            if (data.id == null) {
                listener?.onLocksSelected(data.lockUuidArray, data.tenantId)
            } else {
                listener?.onLockRangeSelected(data.lockUuid, data.id!!, data.tenantId)
            }
        }

        offTextButton?.setOnClickListener() { v -> listener?.onLockSelected(data.lockUuid, data.tenantId) }

        if (StringUtils.equals(data.isBind, "1") && StringUtils.equals(data.gatewayStatus, "1")) {
            powerView?.setLevelHeight(data.power)
        } else {
            // When the lock is not usable, the battery view is drawn at 100 with a label that
            // differs between a bound lock whose gateway is offline and an unbound lock.
            powerView?.showLevelWithText(100, true, if (StringUtils.equals(data.isBind, "1")) "离线" else "未绑定")
        }

        // The last lock hides its divider, judged by the entry's isLast flag rather than its
        // position.
        dividerView?.visibility = if (data.isLast) View.INVISIBLE else View.VISIBLE
    }
}
