/*
 * Requests one page of recharge records for meterType "2" from the cold-water recharge list and
 * passes the result to the attached AmmeterRechargeView. pageNumber carries state between calls:
 * loadData(false) resets it to 1, and each successful response moves it forward, so a later
 * loadData(true) asks for the next page. On failure the view hides its loading indicator and
 * receives the code and message.
 */
package com.rallevel.homeplus.presenter.mine

import com.rallevel.homeplus.ammeter.recharge.AmmeterRechargeView
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.service.AmmeterRechargeEntity
import com.rallevel.homeplus.presenter.base.BasePresenter
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.net.HttpCallback
import com.rallevel.homepluslib.net.HttpClient
import okhttp3.Call
import okhttp3.Response

class RechargePresenter : BasePresenter<AmmeterRechargeView>() {

    var pageNumber = 1

    /**
     * With isLoadMore true the request uses the page after the last successful load, so repeated
     * calls walk forward through the list.
     */
    fun loadData(isLoadMore: Boolean) {
        view.showLoading()
        val params = HashMap<String, Any>()
        // a false flag starts again from the first page
        if (!isLoadMore) {
            pageNumber = 1
        }
        params["page"] = pageNumber
        params["meterType"] = "2"
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.coldWaterRechargeListUrl, this, params, object : HttpCallback<ListResponse<AmmeterRechargeEntity>>() {
            override fun onSuccess(mySubscribeEntityListResponse: ListResponse<AmmeterRechargeEntity>?, call: Call?, response: Response?) {
                view?.let {
                    // The page advances only on success and only while a view is attached, so
                    // after a failed load-more the next call asks for the same page again.
                    pageNumber++
                    it.hideLoading()
                    // A null response changes nothing in the list, but the loading indicator has
                    // already been hidden above.
                    if (mySubscribeEntityListResponse != null) it.showRecharges(mySubscribeEntityListResponse.data, isLoadMore, mySubscribeEntityListResponse.total)
                }
            }

            override fun onError(code: String, message: String) {
                super.onError(code, message)
                view?.let {
                    it.hideLoading()
                    it.onRechargeResult(code, message)
                }
            }
        })
    }

}
