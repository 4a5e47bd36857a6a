/*
 * Sets up the shared meter detail list for recharge records. newInstance turns isRecharge on and
 * stores the four identifiers as arguments for MeterDetailFragment.initData to read back.
 */
package com.rallevel.homeplus.ui.meterdetail

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

@SensorsDataFragmentTitle(title = "明细-充值明细")
class RechargeDetailFragment : MeterDetailFragment() {

    companion object {

        fun newInstance(uuid: String?, contractId: String?, rechargeId: String?, meterType: String?): RechargeDetailFragment {
            val newFragment = RechargeDetailFragment()
            val bundle = Bundle()
            // true selects the recharge detail list, and each page request then also carries
            // rechargeId and meterType.
            bundle.putBoolean("isRecharge", true)
            bundle.putSerializable("uuid", uuid)
            bundle.putSerializable("contractId", contractId)
            bundle.putSerializable("rechargeId", rechargeId)
            bundle.putSerializable("meterType", meterType)
            newFragment.arguments = bundle
            return newFragment
        }
    }
}
