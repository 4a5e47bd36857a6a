/*
 * Sends CRM-related POST requests for assistance records, recommended projects, reservable
 * projects, customer contracts and coupon detail. Each method fills an HttpParams (or none) and
 * posts it to ApiUrls.getAppHost() plus either a literal path or an ApiUrls constant. It then
 * attaches a private ResponseConverter subclass typed to the expected body and returns the
 * Observable produced by ObservableBody. The list endpoints use ListResponse, while contracts come
 * back as a BaseResponse that wraps a plain List.
 */
package com.rallevel.homeplus.api

import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.agent.CustomerContractEntity
import com.rallevel.homeplus.entity.agent.RecProjectEntity
import com.rallevel.homeplus.entity.mine.MyAssistanceEntity
import com.rallevel.homeplus.entity.mine.MyCouponDetail
import com.rallevel.homeplus.entity.mine.MyRecommendEntity
import com.rallevel.homeplus.utils.ResponseConverter
import com.rallevel.homepluslib.data.http.model.HttpParams
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.net.okgo.HPOkGo
import com.rallevel.homepluslib.net.okgo.rx.adapter.ObservableBody
import io.reactivex.Observable

object CrmApi {

    fun listAssistances(page: Int, pageSize: Int): Observable<ListResponse<MyAssistanceEntity>> {
        val params = HttpParams()
        params.put("page", page)
        params.put("pageSize", pageSize)

        // This path is a literal string rather than an ApiUrls field, as are the paths in
        // listRecommendedProjects and getCouponDetail. Moving these endpoints means editing each
        // of these strings here.
        return HPOkGo.post<ListResponse<MyAssistanceEntity>>(ApiUrls.getAppHost() + "/crm/preview/hailFellow/myAssistances")
            .params(params)
            .converter(AssistancesConverter())
            .adapt(ObservableBody())
    }

    private class AssistancesConverter : ResponseConverter<ListResponse<MyAssistanceEntity>>()

    fun listRecommendedProjects(page: Int, pageSize: Int): Observable<ListResponse<MyRecommendEntity>> {
        val params = HttpParams()
        params.put("page", page)
        params.put("pageSize", pageSize)

        return HPOkGo.post<ListResponse<MyRecommendEntity>>(ApiUrls.getAppHost() + "/crm/wxbroker/recommendation/customerProjects")
            .params(params)
            .converter(RecommendedProjectsConverter())
            .adapt(ObservableBody())
    }

    private class RecommendedProjectsConverter : ResponseConverter<ListResponse<MyRecommendEntity>>()

    /**
     * reservationChannel is fixed to "04" on every call from this method. Both ids are strings and
     * are sent unchecked, so an empty id still reaches the server.
     */
    fun listReservableProjects(customerId: String, projectId: String): Observable<ListResponse<RecProjectEntity>> {
        val params = HttpParams()
        params.put("customerId", customerId)
        params.put("projectId", projectId)
        params.put("reservationChannel", "04")

        return HPOkGo.post<ListResponse<RecProjectEntity>>(ApiUrls.getAppHost() + ApiUrls.customerProjectUrl)
            .params(params)
            .converter(ReservableProjectsConverter())
            .adapt(ObservableBody())
    }

    private class ReservableProjectsConverter : ResponseConverter<ListResponse<RecProjectEntity>>()

    /**
     * Unlike the list calls, this one returns BaseResponse<List<CustomerContractEntity>> and takes
     * no page arguments, so the whole contract list comes back in a single response.
     */
    fun listCustomerContracts(customerId: String): Observable<BaseResponse<List<CustomerContractEntity>>> {
        val params = HttpParams()
        params.put("customerId", customerId)

        return HPOkGo.post<BaseResponse<List<CustomerContractEntity>>>(ApiUrls.getAppHost() + ApiUrls.customerContractUrl)
            .params(params)
            .converter(CustomerContractsConverter())
            .adapt(ObservableBody())
    }

    private class CustomerContractsConverter : ResponseConverter<BaseResponse<List<CustomerContractEntity>>>()

    /**
     * Takes no arguments and never calls params, so the POST carries no form fields from this
     * method.
     */
    fun getCouponDetail(): Observable<BaseResponse<MyCouponDetail>> {
        return HPOkGo.post<BaseResponse<MyCouponDetail>>(ApiUrls.getAppHost() + "/crm/preview/hailFellow/couponDetail")
            .converter(CouponDetailConverter())
            .adapt(ObservableBody())
    }

    private class CouponDetailConverter : ResponseConverter<BaseResponse<MyCouponDetail>>()
}
