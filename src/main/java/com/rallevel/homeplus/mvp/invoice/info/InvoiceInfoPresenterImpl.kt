/*
 * Sends a filled-in invoice form to the server and reports the outcome to the view. Building the
 * presenter registers it with its view. saveInvoiceInfo puts each argument into a map keyed by
 * field name and posts the map through HttpClient with the caller's tag. The callback then calls
 * showSaveSuccess on success or showSaveError on failure.
 */
package com.rallevel.homeplus.mvp.invoice.info

import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.net.HttpCallback
import com.rallevel.homepluslib.net.HttpClient
import io.reactivex.disposables.CompositeDisposable
import java.math.BigDecimal
import okhttp3.Call
import okhttp3.Response

class InvoiceInfoPresenterImpl(private val invoiceInfoView: InvoiceInfoView) : InvoiceInfoPresenter {
    private val disposables = CompositeDisposable()

    init {
        // Registers with the view during construction, so the view holds this presenter as soon as
        // the object exists.
        invoiceInfoView.attachPresenter(this)
    }


    fun saveInvoiceInfo(
            tag: String,
            receiptId: Long,
            hostType: String,
            invoiceAmount: BigDecimal,
            invoiceContent: String,
            invoiceHost: String,
            invoiceType: String,
            rentPhone: String,
            rentMailBox: String,
            gmfNsrsbh: String,
            gmfDz: String,
            gmfDh: String,
            gmfYh: String,
            gmfZh: String,
            invoiceCategory: String,
            sendAddress: String,
            invoiceUseType: String,
            invoiceRemark: String
    ) {
        // Each argument is stored under its own parameter name. receiptId stays a Long and
        // invoiceAmount a BigDecimal, so HttpClient decides how they are written out.
        val params = HashMap<String, Any>()
        params.put("receiptId", receiptId)
        params.put("hostType", hostType)
        params.put("invoiceAmount", invoiceAmount)
        params.put("invoiceContent", invoiceContent)
        params.put("invoiceHost", invoiceHost)
        params.put("invoiceType", invoiceType)
        params.put("rentPhone", rentPhone)
        params.put("rentMailBox", rentMailBox)
        params.put("gmfNsrsbh", gmfNsrsbh)
        params.put("gmfDz", gmfDz)
        params.put("gmfDh", gmfDh)
        params.put("gmfYh", gmfYh)
        params.put("gmfZh", gmfZh)
        params.put("invoiceCategory", invoiceCategory)
        params.put("sendAddress", sendAddress)
        params.put("invoiceUseType", invoiceUseType)
        params.put("invoiceRemark", invoiceRemark)
        // The tag goes to HttpClient unchanged. The response body is typed as BaseResponse<Any>,
        // and its contents are never read on success.
        HttpClient.request(ApiUrls.getAppHost() + "/crm/mobilefinance/invoice/saveInvoiceInfo", tag, params, object : HttpCallback<BaseResponse<Any>>() {

            override fun onSuccess(response: BaseResponse<Any>, call: Call, okResponse: Response) {
                invoiceInfoView.showSaveSuccess()
            }

            override fun onError(errorCode: String, errorMsg: String) {
                // Runs the base callback's error handling first, then passes the same code and
                // message to the view.
                super.onError(errorCode, errorMsg)
                invoiceInfoView.showSaveError(errorCode, errorMsg)
            }
        })
    }

    override fun detach() {
        disposables.clear()
    }
}
