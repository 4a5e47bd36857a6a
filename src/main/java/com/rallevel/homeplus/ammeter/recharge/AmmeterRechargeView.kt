/*
 * View contract for ammeter recharge: receives a recharge's error code and message, and shows
 * records with a load-more flag and total.
 */
package com.rallevel.homeplus.ammeter.recharge

import com.rallevel.homeplus.entity.service.AmmeterRechargeEntity
import com.rallevel.homeplus.view.base.BaseView

interface AmmeterRechargeView : BaseView {

    fun onRechargeResult(errorCode: String, errorMessage: String)

    fun showRecharges(recharges: List<AmmeterRechargeEntity>, isLoadMore: Boolean, total: Int)

}
