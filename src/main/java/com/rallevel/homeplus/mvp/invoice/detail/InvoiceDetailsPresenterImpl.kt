/*
 * Sends the invoice screen's three HTTP requests, list, picture and email, to paths on the app
 * host and passes each result to the injected view. The view comes in through constructor
 * injection, and init registers this presenter with it so the activity can later call detach.
 * Every onError override runs HttpCallback's own onError before telling the view, and the tag
 * argument goes to each request unchanged.
 */
package com.rallevel.homeplus.mvp.invoice.detail

import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.service.InvoiceDetailsEntity
import com.rallevel.homeplus.entity.service.InvoicePictureEntity
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.net.HttpCallback
import com.rallevel.homepluslib.net.HttpClient
import okhttp3.Call
import okhttp3.Response
import javax.inject.Inject

class InvoiceDetailsPresenterImpl @Inject constructor(private val view: InvoiceDetailsView) : InvoiceDetailsPresenter {

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        // Runs during injection, before the activity can use the presenter; the activity keeps it
        // to call detach in onDestroy.
        view.attachPresenter(this)
    }


    /**
     * 从后台获取该发票的图片地址
     */
    fun fetchInvoicePicture(tag: String, id: Long) {
        val param = HashMap<String, Any>()
        param["id"] = id
        HttpClient.request(ApiUrls.getAppHost() + "/crm/mobilefinance/invoice/lookInvoice", tag, param, object : HttpCallback<BaseResponse<InvoicePictureEntity>>() {
            override fun onSuccess(t: BaseResponse<InvoicePictureEntity>, call: Call, response: Response) {
                // Passes the response's data field to the view, which then ends loading and opens
                // the picture screen.
                view.showPicture(t.data)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                super.onError(errorCode, errorMessage)
                view.onPictureLoadFailed(errorCode, errorMessage)
            }
        })
    }

    /**
     * 发送邮箱
     */
    fun sendInvoiceEmail(tag: String, id: Long, rentMailBox: String) {
        val param = HashMap<String, Any>()
        param["id"] = id
        // Sent under the rentMailBox key, the same name the invoice entity uses for its default
        // address.
        param["rentMailBox"] = rentMailBox
        HttpClient.request(ApiUrls.getAppHost() + "/crm/mobilefinance/invoice/sendEmail", tag, param, object : HttpCallback<BaseResponse<Any>>() {
            override fun onSuccess(t: BaseResponse<Any>, call: Call, response: Response) {
                // Reports the address that was passed in, not anything from the response body.
                view.onEmailSent(rentMailBox)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                super.onError(errorCode, errorMessage)
                view.onSendEmailFailed(errorCode, errorMessage)
            }
        })
    }


    /**
     * 查询发票清单
     */
    fun queryInvoiceList( tag: String, receiptId: Long, isRefresh: Boolean) {
        val param = HashMap<String, Any>()
        param["receiptId"] = receiptId

        // Only receiptId is sent, so each response holds the full list. isRefresh is not sent and is
        // only passed back to the view.
        HttpClient.request(ApiUrls.getAppHost() + "/crm/mobilefinance/invoice/queryInvoiceList", tag, param, object : HttpCallback<ListResponse<InvoiceDetailsEntity>>() {
            override fun onSuccess(t: ListResponse<InvoiceDetailsEntity>, call: Call, response: Response) {
                // Only the rows of the list response reach the view.
                view.showInvoices(t.rows, isRefresh)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                super.onError(errorCode, errorMessage)
                view.onListLoadFailed(errorCode, errorMessage, isRefresh)
            }
        })

    }

    override fun detach() {
        // Called from XBaseActivity.onDestroy through the attached presenter.
        disposables.clear()
    }

}
