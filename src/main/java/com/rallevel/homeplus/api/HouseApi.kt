/*
 * Builds the door-lock requests and, in the nested ReserveApi, the house listing, favourite and
 * reservation requests, each returned as an Observable from rxPost. Arguments are packed into
 * HttpParams by httpParams. The exception is getRentList, which serialises a RentListRequest to
 * JSON and sends each top-level field as a parameter. The single-lock and many-lock permission
 * updates share ApiUrls.updateMyLockUrl and differ only in the parameters sent. The @JvmStatic
 * markers let Java callers use ReserveApi's functions as static methods.
 */
package com.rallevel.homeplus.api

import com.google.gson.JsonParser
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.house.HouseCollectedEntity
import com.rallevel.homeplus.entity.house.HouseTypeEntity
import com.rallevel.homeplus.entity.house.RentListData
import com.rallevel.homeplus.entity.house.RentListRequest
import com.rallevel.homeplus.entity.house.ReserveEntity
import com.rallevel.homeplus.entity.house.ReserveNoteEntity
import com.rallevel.homeplus.entity.service.NewMyDoorLockEntity
import com.rallevel.homepluslib.data.http.model.HttpParams
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.json.JsonHelper
import io.reactivex.Observable

/**
 * Door locks, and (ReserveApi) house lists, favourites and reservations.
 */
object HouseApi {

    /**
     * Sends no parameters and returns a ListResponse rather than a BaseResponse.
     */
    fun getMyDoorLocks(): Observable<ListResponse<NewMyDoorLockEntity>> = rxPost(ApiUrls.myLockListUrl)

    /** Withdraws the tenant's grant on the lock. */
    fun updateDoorPermission(lockUuid: String, tenantId: Long): Observable<BaseResponse<Any>> =
            rxPost(ApiUrls.updateMyLockUrl, httpParams("lockUuid" to lockUuid, "tenantId" to tenantId))

    /** Grants the tenant these locks. */
    fun updateDoorPermissions(tenantId: Long, lockUuids: Array<String>): Observable<ListResponse<Unit>> =
            rxPost(ApiUrls.updateMyLockUrl, httpParams("tenantId" to tenantId, "lockUuids" to lockUuids))

    /** Sets the tenant's password on a granted lock (id: the grant). */
    fun saveLockPassword(id: Long, tenantId: Long, lockUuid: String, password: String): Observable<BaseResponse<Unit>> =
            rxPost(ApiUrls.createTenantPwdUrl, httpParams("id" to id, "tenantId" to tenantId, "lockUuid" to lockUuid, "password" to password))

    object ReserveApi {

        /** The rent list for the filters of request (its fields are the parameters). */
        @JvmStatic
        fun getRentList(request: RentListRequest): Observable<ListResponse<RentListData>> {
            val params = HttpParams()
            // Round-trips request through JsonHelper and Gson. Each top-level JSON field becomes
            // one parameter whose value is its JsonElement, and a nested object goes as one
            // element. For example, if the JSON were {"page":2}, one parameter page with the
            // element 2 would be sent. Fields absent from the JSON are not sent.
            JsonParser.parseString(JsonHelper.toJson(request)).asJsonObject.entrySet().forEach { params.put(it.key, it.value) }
            return rxPost(ApiUrls.houseListUrl, params)
        }

        // getCollectInfo, addCollect and cancelCollect all send houseEntrustId and roomId to their
        // own endpoints.
        @JvmStatic
        fun getCollectInfo(houseEntrustId: String, roomId: String): Observable<BaseResponse<HouseCollectedEntity>> =
                rxPost(ApiUrls.ifFavoriteUrl, httpParams("houseEntrustId" to houseEntrustId, "roomId" to roomId))

        @JvmStatic
        fun addCollect(houseEntrustId: String, roomId: String): Observable<BaseResponse<HouseCollectedEntity>> =
                rxPost(ApiUrls.addFavoriteUrl, httpParams("houseEntrustId" to houseEntrustId, "roomId" to roomId))

        // Unlike the other two favourite calls, this one also sends id.
        @JvmStatic
        fun cancelCollect(houseEntrustId: String, roomId: String, id: String): Observable<BaseResponse<Any>> =
                rxPost(ApiUrls.deleteFavoriteUrl, httpParams("houseEntrustId" to houseEntrustId, "roomId" to roomId, "id" to id))

        /** The rooms of a house type. */
        @JvmStatic
        fun getRoomsByHouseType(houseTypeId: String): Observable<BaseResponse<List<HouseTypeEntity>>> =
                rxPost(ApiUrls.houseTypeRoomsUrl, httpParams("houseTypeId" to houseTypeId))

        @JvmStatic
        fun getReserveNote(projectId: String): Observable<BaseResponse<ReserveNoteEntity>> =
                rxPost(ApiUrls.reserveNoteUrl, httpParams("projectId" to projectId))

        // The five identity fields go under the same names as the arguments, and the response data
        // is typed Any.
        @JvmStatic
        fun checkReserveUser(loginName: String, mobile: String, idType: String, gender: String, idCard: String): Observable<BaseResponse<Any>> =
                rxPost(ApiUrls.registVerifiedUrl, httpParams("loginName" to loginName, "mobile" to mobile, "idType" to idType, "gender" to gender, "idCard" to idCard))

        /** The deposit for the house (leaseType "2": a room of a shared flat). */
        @JvmStatic
        fun getReserveInfo(projectId: String, houseEntrustId: String, leaseType: String): Observable<BaseResponse<ReserveEntity>> =
                rxPost(ApiUrls.caculateResMoneyUrl, httpParams("projectId" to projectId, "houseEntrustId" to houseEntrustId, "isFlatShare" to leaseType))

        // leaseType is sent under the name isFlatShare, as in getReserveInfo. roomId is the only
        // nullable argument, so a null room is passed to HttpParams.put as null. Amounts and dates
        // are Strings, sent in whatever format the caller builds.
        @JvmStatic
        fun addReservation(projectId: String, buildName: String, houseEntrustId: String, roomId: String?, leaseType: String,
                           houseAddress: String, customerName: String, mobile: String, idType: String, gender: String, idCard: String,
                           reservationAmount: String, reservationDate: String, projectType: String, expectedDate: String): Observable<BaseResponse<Any>> =
                rxPost(ApiUrls.saveReservationInfoUrl, httpParams("projectId" to projectId, "buildName" to buildName,
                        "houseEntrustId" to houseEntrustId, "roomId" to roomId, "isFlatShare" to leaseType, "houseAddress" to houseAddress,
                        "customerName" to customerName, "mobile" to mobile, "idType" to idType, "gender" to gender, "idCard" to idCard,
                        "reservationAmount" to reservationAmount, "reservationDate" to reservationDate, "projectType" to projectType,
                        "expectedDate" to expectedDate))
    }
}
