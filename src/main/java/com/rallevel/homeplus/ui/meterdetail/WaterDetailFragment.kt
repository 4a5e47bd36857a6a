/*
 * Sets up the shared meter detail list for water usage history. newInstance stores isRecharge as
 * false along with the four identifiers.
 */
package com.rallevel.homeplus.ui.meterdetail

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

@SensorsDataFragmentTitle(title = "明细-用水明细")
class WaterDetailFragment : MeterDetailFragment() {

    companion object {

        fun newInstance(uuid: String?, contractId: String?, rechargeId: String?, meterType: String?): WaterDetailFragment {
            val newFragment = WaterDetailFragment()
            val bundle = Bundle()
            // false sends page requests to the cold-water history list with only uuid and
            // contractId, leaving rechargeId and meterType out.
            bundle.putBoolean("isRecharge", false)
            bundle.putString("uuid", uuid)
            bundle.putString("contractId", contractId)
            bundle.putString("rechargeId", rechargeId)
            bundle.putString("meterType", meterType)
            newFragment.arguments = bundle
            return newFragment
        }
    }
}
