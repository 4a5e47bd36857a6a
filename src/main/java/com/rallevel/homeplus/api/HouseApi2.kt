/*
 * Builds the rental-housing HTTP calls. Each public method fills an HttpParams with form fields
 * and posts them to ApiUrls.getAppHost() joined with an endpoint path. It returns the Observable
 * made by the ObservableBody adapter, and a nested empty ResponseConverter subclass decodes the
 * body into a BaseResponse or ListResponse. The two request-driven RentListData calls share
 * postRentList, which flattens a RentListRequest into fields through a JSON round trip;
 * getBuildListByRequest repeats that flattening inline after setting the city. The object has no
 * fields, and the only outside state read is the stored city code.
 */
package com.rallevel.homeplus.api

import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.house.CommunityDetailEntity
import com.rallevel.homeplus.entity.house.HouseCollectedEntity
import com.rallevel.homeplus.entity.house.RentListData
import com.rallevel.homeplus.entity.house.RentListRequest
import com.rallevel.homeplus.entity.service.StoreEntity
import com.rallevel.homeplus.utils.ResponseConverter
import com.rallevel.homepluslib.net.okgo.HPOkGo
import com.rallevel.homepluslib.net.okgo.rx.adapter.ObservableBody
import com.rallevel.homepluslib.json.JsonHelper
import com.rallevel.homepluslib.data.http.model.HttpParams
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.utils.SpHelper

import io.reactivex.Observable

import org.json.JSONException
import org.json.JSONObject

object HouseApi2 {
    /**
     * 获取门店/分散式房源列表
     */
    fun getBuildList(cityCode: String): Observable<ListResponse<StoreEntity>> {
        val params = HttpParams()
        params.put("cityCode", cityCode)
        // The page size is fixed at 6, so callers cannot change it; getBuildListByRequest sends
        // whatever fields its request object carries instead.
        params.put("pageSize", 6)
        return HPOkGo.post<ListResponse<StoreEntity>>(ApiUrls.getAppHost() + "/crm/hsAdapter/api/gds/house/buildlist")
                .params(params)
                .converter(StoreListConverter())
                .adapt(ObservableBody())
    }

    /**
     * 获取集中式房源列表
     */
    @Throws(JSONException::class)
    fun getHouseTypeListByRequest(request: RentListRequest): Observable<ListResponse<RentListData>> {
        return postRentList(request, "/crm/hsAdapter/api/gds/house/houseTypeList")
    }

    /**
     * 获取门店/分散式房源列表
     */
    fun getBuildListByRequest(request: RentListRequest): Observable<ListResponse<StoreEntity>> {
        // The caller's cityCode is always overwritten, on the passed-in object itself, by the
        // value saved under the "city_code" preference key, falling back to "440100" when nothing
        // is stored.
        request.cityCode = SpHelper.getString("city_code", "440100")
        val params = HttpParams()
        // Serializing with JsonHelper and parsing back with JSONObject gives a generic key/value
        // view of the request's fields; a JSONException from the parse reaches the caller, since
        // nothing here catches it.
        val object1 = JSONObject(JsonHelper.toJson(request))
        // Each top-level key becomes one form field holding the parsed value as is, so a field
        // that does not appear in the JSON is not sent.
        for (next in object1.keys()) {
            params.put(next, object1.get(next))
        }
        return HPOkGo.post<ListResponse<StoreEntity>>(ApiUrls.getAppHost() + "/crm/hsAdapter/api/gds/house/buildlist")
                .params(params)
                .converter(BuildListConverter())
                .adapt(ObservableBody())
    }

    /**
     * 获取门店/分散式房源列表
     */
    fun getDistributedHousing(buildId: Long): Observable<ListResponse<RentListData>> {
        val params = HttpParams()
        params.put("buildId", buildId)

        return HPOkGo.post<ListResponse<RentListData>>(ApiUrls.getAppHost() + "/crm/hsAdapter/api/gds/house/distributedhousing")
                .params(params)
                .converter(DistributedHousingConverter())
                .adapt(ObservableBody())
    }

    /**
     * 获取集中式房源列表
     */
    fun getHouseTypeList(buildId: Long): Observable<ListResponse<RentListData>> {
        val params = HttpParams()
        params.put("buildId", buildId)

        // Posts to the same houseTypeList endpoint as getHouseTypeListByRequest but sends only
        // buildId, and decodes with HouseTypeListConverter instead of RentListConverter, though
        // both yield ListResponse<RentListData>.
        return HPOkGo.post<ListResponse<RentListData>>(ApiUrls.getAppHost() + "/crm/hsAdapter/api/gds/house/houseTypeList")
                .params(params)
                .converter(HouseTypeListConverter())
                .adapt(ObservableBody())
    }

    /**
     * 房源详情
     */
    fun getCommunityDetail(buildId: Long): Observable<BaseResponse<CommunityDetailEntity>> {
        val params = HttpParams()
        params.put("buildId", buildId)

        // The path comes from ApiUrls.communityDetailUrl instead of an inline literal, as do the
        // favorite status, add and delete paths below.
        return HPOkGo.post<BaseResponse<CommunityDetailEntity>>(ApiUrls.getAppHost() + ApiUrls.communityDetailUrl)
                .params(params)
                .converter(CommunityDetailConverter())
                .adapt(ObservableBody())
    }

    /**
     * 判断房源是否被收藏
     */
    fun getHouseCollectStatus(buildId: Long): Observable<BaseResponse<HouseCollectedEntity>> {
        val params = HttpParams()
        params.put("buildId", buildId)

        return HPOkGo.post<BaseResponse<HouseCollectedEntity>>(ApiUrls.getAppHost() + ApiUrls.ifFavoriteUrl)
                .params(params)
                .converter(HouseCollectStatusConverter())
                .adapt(ObservableBody())
    }

    /**
     * 添加房源收藏
     */
    fun addHouseFavorite(buildId: Long): Observable<BaseResponse<HouseCollectedEntity>> {
        val params = HttpParams()
        params.put("buildId", buildId)

        return HPOkGo.post<BaseResponse<HouseCollectedEntity>>(ApiUrls.getAppHost() + ApiUrls.addFavoriteUrl)
                .params(params)
                .converter(HouseCollectedConverter())
                .adapt(ObservableBody())
    }

    /**
     * 获取分散式房源列表
     */
    @Throws(JSONException::class)
    fun getDistributedHousingByRequest(request: RentListRequest): Observable<ListResponse<RentListData>> {
        return postRentList(request, "/crm/hsAdapter/api/gds/house/distributedhousing")
    }

    /**
     * Shared body of getHouseTypeListByRequest and getDistributedHousingByRequest: the request is
     * flattened key by key like in getBuildListByRequest, but its cityCode is left as the caller
     * set it, and every response is decoded with RentListConverter whichever url is passed.
     */
    @Throws(JSONException::class)
    private fun postRentList(request: RentListRequest,url: String): Observable<ListResponse<RentListData>> {
        val params = HttpParams()
        val jsonObject = JSONObject(JsonHelper.toJson(request))
        jsonObject.keys().forEach {
            params.put(it, jsonObject.get(it))
        }

        return HPOkGo.post<ListResponse<RentListData>>(ApiUrls.getAppHost() + url)
                .params(params)
                .converter(RentListConverter())
                .adapt(ObservableBody())
    }

    /**
     * 获取用户收藏的门店列表
     */
    fun getFavoriteBuildList(buildId: Long): Observable<ListResponse<StoreEntity>> {
        val params = HttpParams()
        params.put("buildId", buildId)
        return HPOkGo.post<ListResponse<StoreEntity>>(ApiUrls.getAppHost() + "/crm/hsAdapter/api/gds/house/favorite")
                .params(params)
                .converter(FavoriteStoreListConverter())
                .adapt(ObservableBody())
    }

    /**
     * Takes the favorite record's own id, sent as "id", not a buildId like addHouseFavorite, and
     * expects only a Boolean as response data.
     */
    fun deleteHouseFavorite(id: Long): Observable<BaseResponse<Boolean>> {
        val params = HttpParams()
        params.put("id", id)

        return HPOkGo.post<BaseResponse<Boolean>>(ApiUrls.getAppHost() + ApiUrls.deleteFavoriteUrl)
                .params(params)
                .converter(HouseFavoriteConverter())
                .adapt(ObservableBody())
    }

    /**
     * These converters add no members; each only fixes the type argument of ResponseConverter for
     * its call, and several repeat one argument, for example StoreListConverter,
     * FavoriteStoreListConverter and BuildListConverter all target ListResponse<StoreEntity>.
     */
    class HouseFavoriteConverter : ResponseConverter<BaseResponse<Boolean>>()

    class HouseCollectedConverter : ResponseConverter<BaseResponse<HouseCollectedEntity>>()

    class StoreListConverter : ResponseConverter<ListResponse<StoreEntity>>()

    class FavoriteStoreListConverter : ResponseConverter<ListResponse<StoreEntity>>()

    class DistributedHousingConverter : ResponseConverter<ListResponse<RentListData>>()

    class HouseTypeListConverter : ResponseConverter<ListResponse<RentListData>>()

    class CommunityDetailConverter : ResponseConverter<BaseResponse<CommunityDetailEntity>>()

    class BuildListConverter : ResponseConverter<ListResponse<StoreEntity>>()

    class RentListConverter : ResponseConverter<ListResponse<RentListData>>()

    class HouseCollectStatusConverter : ResponseConverter<BaseResponse<HouseCollectedEntity>>()
}
