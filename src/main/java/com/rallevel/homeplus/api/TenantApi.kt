/*
 * Wraps the tenant and contract HTTP calls in the same way as the house calls. Each method puts
 * its arguments into an HttpParams under fixed field names and posts them to ApiUrls.getAppHost()
 * plus a hard-coded path. It returns an Observable from the ObservableBody adapter. Each call
 * decodes its body with its own empty ResponseConverter subclass declared at the end, into a
 * single BaseResponse or a ListResponse. The object has no fields, so calls share nothing on the
 * client side.
 */
package com.rallevel.homeplus.api

import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.service.RegisterFlagEntity
import com.rallevel.homeplus.entity.service.TenantInfoEntity
import com.rallevel.homeplus.entity.service.TenantRecordEntity
import com.rallevel.homeplus.entity.service.TenantStatusEntity
import com.rallevel.homeplus.utils.ResponseConverter
import com.rallevel.homepluslib.net.okgo.HPOkGo
import com.rallevel.homepluslib.net.okgo.rx.adapter.ObservableBody
import com.rallevel.homepluslib.data.http.model.HttpParams
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.http.basebean.ListResponse

import io.reactivex.Observable

object TenantApi {

    /**
     * The key is the plain name "id", while the other calls here name theirs after the entity,
     * such as projectId, contractId or tenantId.
     */
    fun getCustomerInfo(id: Long): Observable<BaseResponse<TenantInfoEntity>> {
        val params = HttpParams()
        params.put("id", id)

        return HPOkGo.post<BaseResponse<TenantInfoEntity>>(ApiUrls.getAppHost() + "/crm/customer/user/queryCustomerInfo")
                .params(params)
                .converter(TenantInfoConverter())
                .adapt(ObservableBody())
    }

    fun getRegisterFlag(projectId: Long): Observable<BaseResponse<RegisterFlagEntity>> {
        val params = HttpParams()
        params.put("projectId", projectId)

        return HPOkGo.post<BaseResponse<RegisterFlagEntity>>(ApiUrls.getAppHost() + "/zs/api/publishProjectConfig/getRegisterFlag")
                .params(params)
                .converter(RegisterFlagConverter())
                .adapt(ObservableBody())
    }

    /**
     * Keyed by contractId, so one call returns the register records of every tenant the server
     * links to that contract, as a ListResponse.
     */
    fun getTenantRegisterList(contractId: Long): Observable<ListResponse<TenantRecordEntity>> {
        val params = HttpParams()
        params.put("contractId", contractId)

        return HPOkGo.post<ListResponse<TenantRecordEntity>>(ApiUrls.getAppHost() + "/crm/wxcontract/contract/queryTenantRegisterList")
                .params(params)
                .converter(TenantRecordListConverter())
                .adapt(ObservableBody())
    }

    fun getTenantStatus(tenantId: Long): Observable<BaseResponse<TenantStatusEntity>> {
        val params = HttpParams()
        params.put("tenantId", tenantId)

        return HPOkGo.post<BaseResponse<TenantStatusEntity>>(ApiUrls.getAppHost() + "/crm/wxcontract/contract/getByTenantId")
                .params(params)
                .converter(TenantStatusConverter())
                .adapt(ObservableBody())
    }

    /**
     * Every argument goes into its own form field named exactly like the parameter; custId is the
     * only numeric one, the location ids are passed as strings, and no argument is checked here
     * before it is put.
     */
    fun updateCustomerInfo(custId: Long, nationId: String, householdProvinceId: String,
                           householdCityId: String, householdCountyId: String,
                           householdAddress: String, householdDetailAddress: String,
                           personalPhotos: ArrayList<HashMap<String, String>>,
                           handHeldPhotos: ArrayList<HashMap<String, String>>): Observable<BaseResponse<Any>> {
                           
        val params = HttpParams()
        params.put("custId", custId)
        params.put("nationId", nationId)
        params.put("householdProvinceId", householdProvinceId)
        params.put("householdCityId", householdCityId)
        params.put("householdCountyId", householdCountyId)
        params.put("householdAddress", householdAddress)
        params.put("householdDetailAddress", householdDetailAddress)
        // Both photo lists are put as whole ArrayList values of string maps, and their wire
        // encoding is left to HttpParams.
        params.put("personalPhotos", personalPhotos)
        params.put("handHeldPhotos", handHeldPhotos)

        return HPOkGo.post<BaseResponse<Any>>(ApiUrls.getAppHost() + "/crm/customer/user/updateCustomerInfo")
                .params(params)
                .converter(UpdateCustomerConverter())
                .adapt(ObservableBody())
    }

    /**
     * The whole list goes into one "tenantIds" field, so several tenants are submitted with a
     * single post; the data is typed as Any, so callers get no typed payload.
     */
    fun submitTenantRegister(tenantIds: List<Long>): Observable<BaseResponse<Any>> {
        val params = HttpParams()
        params.put("tenantIds", tenantIds)

        return HPOkGo.post<BaseResponse<Any>>(ApiUrls.getAppHost() + "/crm/wxcontract/contract/submitTenantRegister")
                .params(params)
                .converter(SubmitTenantRegisterConverter())
                .adapt(ObservableBody())
    }

    /**
     * As with the house converters, these only bind a response type; SubmitTenantRegisterConverter
     * and UpdateCustomerConverter share BaseResponse<Any> yet stay separate classes.
     */
    class TenantInfoConverter : ResponseConverter<BaseResponse<TenantInfoEntity>>()

    class RegisterFlagConverter : ResponseConverter<BaseResponse<RegisterFlagEntity>>()

    class TenantRecordListConverter : ResponseConverter<ListResponse<TenantRecordEntity>>()

    class TenantStatusConverter : ResponseConverter<BaseResponse<TenantStatusEntity>>()

    class SubmitTenantRegisterConverter : ResponseConverter<BaseResponse<Any>>()

    class UpdateCustomerConverter : ResponseConverter<BaseResponse<Any>>()
}
