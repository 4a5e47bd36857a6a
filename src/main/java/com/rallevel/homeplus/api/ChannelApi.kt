/*
 * Builds the app's channel, shelf-house, activity and vote requests. Each public function fills an
 * HttpParams, posts to ApiUrls.getAppHost() plus an endpoint path, and returns an RxJava
 * Observable that parses the body with one of the nested ResponseConverter subclasses. Most list
 * functions read the stored city code through SpHelper, choose a channel path key and hand off to
 * the private getChannelPage, which adds paging, count and city flags. Whole-channel reads go to
 * contMultiUrl, paged reads to contSingleUrl, and the vote functions send JSON objects built with
 * org.json.
 */
package com.rallevel.homeplus.api

import com.blankj.utilcode.util.ObjectUtils
import com.rallevel.homeplus.api2.ApiUrls
import com.rallevel.homeplus.entity.house.ActivityEntity
import com.rallevel.homeplus.entity.house.ShelfHouseEntity
import com.rallevel.homeplus.entity.service.ChannelDataEntity
import com.rallevel.homeplus.entity.young.VoteEntity
import com.rallevel.homeplus.utils.ResponseConverter
import com.rallevel.homepluslib.net.okgo.HPOkGo
import com.rallevel.homepluslib.net.okgo.rx.adapter.ObservableBody
import com.rallevel.homepluslib.data.http.model.HttpParams
import com.rallevel.homepluslib.data.http.request.PostRequest
import com.rallevel.homepluslib.http.basebean.BaseResponse
import com.rallevel.homepluslib.http.basebean.ListResponse
import com.rallevel.homepluslib.utils.SpHelper
import com.rallevel.homepluslib.utils.StringUtils2

import io.reactivex.Observable

import org.json.JSONArray
import org.json.JSONObject

/**
 * 频道栏目接口
 */
object ChannelApi {

    /**
     * 选中城市和类型获取频道数据
     *
     * @param cityCode 城市编号
     * @param channelPath 频道栏目编号
     */
    fun getChannelData(cityCode: String, channelPath: String): Observable<BaseResponse<ChannelDataEntity>> {
        val params = HttpParams()
        params.put("cityCode", cityCode)
        params.put("channelPath", channelPath)

        // Posts to contMultiUrl with ChannelDataType as converter; getAttitudeShow reuses this
        // function, supplying the stored city code and lifeVoteKey.
        return HPOkGo.post<BaseResponse<ChannelDataEntity>>(ApiUrls.getAppHost() + ApiUrls.contMultiUrl)
                .params(params)
                .converter(ChannelDataType())
                .adapt(ObservableBody<BaseResponse<ChannelDataEntity>>())
    }

    /**
     * 同城生活数据
     */
    fun getSameCityLifeList(type: Int, page: Int, pageSize: Int): Observable<ListResponse<ChannelDataEntity.ChannelDataBean>> {
        // When nothing is stored under "city_code", the fixed default string is used; every list
        // function here that reads the city code repeats this fallback.
        val cityCode = SpHelper.getString("city_code", "440100")
        // Only type 0 selects communityActKey, and any other value, negatives included, selects
        // localActsKey. Because getChannelPage adds the noActivityTypes filter only for
        // communityActKey, type 0 is the only path from this function that gets that filter.
        val path = if (type == 0) {
            ApiUrls.communityActKey
        } else {
            ApiUrls.localActsKey
        }

        // The page and pageSize values reach the request unchanged, with no range checks.
        return getChannelPage(cityCode, path, page, pageSize)
    }

    /**
     * 生活展示栏目列表
     */
    fun getShowLifeList(page: Int, pageSize: Int): Observable<ListResponse<ChannelDataEntity.ChannelDataBean>> {
        // 获取栏目列表继续加载的数据
        val cityCode = SpHelper.getString("city_code", "440100")
        val path = ApiUrls.lifeListKey

        return getChannelPage(cityCode, path, page, pageSize)
    }

    /**
     * 态度展示栏目数据
     */
    fun getAttitudeShow(): Observable<BaseResponse<ChannelDataEntity>> {
        val cityCode = SpHelper.getString("city_code", "440100")
        val path = ApiUrls.lifeVoteKey

        return getChannelData(cityCode, path)
    }

    /**
     * 故事栏目列表
     */
    fun getShowStoryList(page: Int, pageSize: Int): Observable<ListResponse<ChannelDataEntity.ChannelDataBean>> {
        val cityCode = SpHelper.getString("city_code", "440100")
        val path = ApiUrls.storyListKey

        return getChannelPage(cityCode, path, page, pageSize)
    }

    /**
     * 精彩回顾栏目列表
     */
    fun getWonderfulReviewList(page: Int, pageSize: Int): Observable<ListResponse<ChannelDataEntity.ChannelDataBean>> {
        val cityCode = SpHelper.getString("city_code", "440100")
        val path = ApiUrls.actReviewKey

        return getChannelPage(cityCode, path, page, pageSize)
    }

    /**
     * 房源列表，未传每页数量时默认为6
     */
    fun getShelfHouseList(id: String, cityCode: String, pageSize: String?): Observable<ListResponse<ShelfHouseEntity>> {
        // Unlike getShelfHousePage, this function always asks for page 1.
        val params = HttpParams()
        params.put("id", id)
        params.put("page", 1)
        // ObjectUtils.isEmpty treats both null and "" as empty, so either one sends "6". For
        // example, pageSize null gives "6" and pageSize "10" gives "10".
        if (ObjectUtils.isEmpty(pageSize)) {
            params.put("pageSize", "6")
        } else {
            params.put("pageSize", pageSize)
        }
        params.put("cityCode", cityCode)

        return HPOkGo.post<ListResponse<ShelfHouseEntity>>(ApiUrls.getAppHost() + ApiUrls.shelfListUrl)
                .params(params)
                .converter(ShelfListType())
                .adapt(ObservableBody<ListResponse<ShelfHouseEntity>>())
    }

    /**
     * 房源列表
     */
    fun getShelfHousePage(id: String, cityCode: String, pageSize: String): Observable<ListResponse<ShelfHouseEntity>> {
        // Same endpoint as getShelfHouseList, but no page field is added, pageSize is sent as
        // given with no default, and ShelfPageType is the converter.
        val params = HttpParams()
        params.put("id", id)
        params.put("pageSize", pageSize) // 每页数据量
        params.put("cityCode", cityCode) // 城市编号
        return HPOkGo.post<ListResponse<ShelfHouseEntity>>(ApiUrls.getAppHost() + ApiUrls.shelfListUrl)
                .params(params)   // 添加到表单
                .converter(ShelfPageType())
                .adapt(ObservableBody<ListResponse<ShelfHouseEntity>>())
    }



    // 活动栏目列表
    fun getShowActList(page: Int, pageSize: Int): Observable<ListResponse<ChannelDataEntity.ChannelDataBean>> {
        // 获取栏目列表继续加载的数据
        val cityCode = SpHelper.getString("city_code", "440100")
        val path = ApiUrls.actListKey

        return getChannelPage(cityCode, path, page, pageSize)
    }

    /**
     * 按类型获取栏目列表，未知类型按精彩回顾处理
     */
    fun getChannelListByType(type: Int, page: Int, pageSize: Int): Observable<ListResponse<ChannelDataEntity.ChannelDataBean>> {
        // The types map as follows: 0 to actReviewKey, 1 to myAdKeys, 2 to youngHotsKey and 3 to
        // homeYoungKey. Any other value, such as 4 or -1, falls back to actReviewKey, so it
        // returns the same list as type 0.
        val path = when (type) {
            0 -> ApiUrls.actReviewKey
            1 -> ApiUrls.myAdKeys
            2 -> ApiUrls.youngHotsKey
            3 -> ApiUrls.homeYoungKey
            else -> ApiUrls.actReviewKey
        }

        // The city code is read after the path is chosen; the order has no effect, since the two
        // values are independent.
        val cityCode = SpHelper.getString("city_code", "440100")
        return getChannelPage(cityCode, path, page, pageSize)
    }

    /**
     * 活动列表
     */
    fun getActivityList(): Observable<ListResponse<ActivityEntity>> {
        // The request carries no parameters, and the endpoint path is written inline instead of
        // coming from ApiUrls.
        return HPOkGo.post<ListResponse<ActivityEntity>>(ApiUrls.getAppHost() + "/crm/preview/activities/activityInfo/queryAppActivityList")
                .converter(ActivityListType())
                .adapt(ObservableBody<ListResponse<ActivityEntity>>())
    }

    /**
     * 活动频道数据
     */
    fun getActivityChannelData(cityCode: String): Observable<BaseResponse<ChannelDataEntity>> {
        val params = HttpParams()
        params.put("cityCode", cityCode)
        // The activityTypes value is fixed at "5" and the channel path is fixed at lifeBannerKeys;
        // only the city code varies per call.
        params.put("activityTypes", "5")
        params.put("channelPath", ApiUrls.lifeBannerKeys)

        return HPOkGo.post<BaseResponse<ChannelDataEntity>>(ApiUrls.getAppHost() + ApiUrls.contMultiUrl)
                .params(params)
                .converter(ActivityChannelType())
                .adapt(ObservableBody<BaseResponse<ChannelDataEntity>>())
    }

    /**
     * 查询栏目内容列表接口
     *
     * @param cityCode 城市编号
     * @param channelPath 频道栏目编号
     * @param page 页码
     * @param pageSize 条数
     */
    private fun getChannelPage(cityCode: String, channelPath: String, page: Int, pageSize: Int): Observable<ListResponse<ChannelDataEntity.ChannelDataBean>> {

        // All paged channel lists funnel through here. page and pageSize go in as integers, while
        // the shelf-house calls send pageSize as a string.
        val params = HttpParams()
        params.put("page", page)
        params.put("pageSize", pageSize)
        params.put("cityCode", cityCode) // 城市编号
        params.put("channelPath", channelPath) // 频道栏目编号

        /**
         * 该栏目排除类型为5的活动
         */
        if (StringUtils2.isEqual(channelPath, ApiUrls.communityActKey)) {
            params.put("noActivityTypes", "5")
        }

        // Both flags are sent as true on every paged channel request, whatever the caller.
        params.put("withCount", true) // 是否求记录总条数
        params.put("withCity", true) // 是否需要展示城市信息

        return HPOkGo.post<ListResponse<ChannelDataEntity.ChannelDataBean>>(ApiUrls.getAppHost() + ApiUrls.contSingleUrl)
                .params(params)
                .converter(ChannelPageType())
                .adapt(ObservableBody<ListResponse<ChannelDataEntity.ChannelDataBean>>())
    }

    // ====================================        活动           ======================================

    /**
     * 获取投票信息列表接口
     */
    fun getVoteActivities(activityIds: Array<String>): Observable<BaseResponse<VoteEntity>> {

        val params = HttpParams()
        // The whole array is put under a single key, "activityIds".
        params.put("activityIds", activityIds) // 活动id数组

        return HPOkGo.post<BaseResponse<VoteEntity>>(ApiUrls.getAppHost() + "/crm/pubReq/wxActivities/vote/getVoteActivityList")
                .params(params)
                .converter(VoteListType())
                .adapt(ObservableBody<BaseResponse<VoteEntity>>())
    }

    /**
     * 添加投票信息接口
     */
    fun addVote(activityId: Long, configureVoteId: Long, optionId: Long): Observable<BaseResponse<Any>> {

        // The activityId goes into the form first; the vote structure itself is assembled in
        // addVoteBody.
        val params = HttpParams()
        params.put("activityId", activityId)

        // The array starts empty so that addVoteBody leaves exactly one selected option in it.
        val array = JSONArray()

        return addVoteBody(params, array, configureVoteId, optionId)
    }

    /**
     * This function mutates both arguments: it appends to the given array and adds a key to the
     * given params. Passing an array that already has entries would send those options as well.
     */
    private fun addVoteBody(params: HttpParams, array: JSONArray, configureVoteId: Long, optionId: Long): Observable<BaseResponse<Any>> {
        val optionObject = JSONObject()
        optionObject.put("id", optionId)

        array.put(optionObject)

        // Example: configureVoteId 3 and optionId 7 give activityConfigureVote =
        // {"id":3,"selectedVoteOptions":[{"id":7}]}, sent next to activityId.
        val configureObject = JSONObject()
        configureObject.put("id", configureVoteId)
        configureObject.put("selectedVoteOptions", array)
        params.put("activityConfigureVote", configureObject)

        // The response body is typed as Any, so callers get a BaseResponse with no specific
        // payload type through AddVoteType.
        return HPOkGo.post<BaseResponse<Any>>(ApiUrls.getAppHost() + "/crm/pubReq/wxActivities/vote/addVoteApplay")
                .params(params)
                .converter(AddVoteType())
                .adapt(ObservableBody<BaseResponse<Any>>())
    }

    /**
     * ShelfHouseEntity 列表转换类
     */
    class ShelfListType : ResponseConverter<ListResponse<ShelfHouseEntity>>()

    /**
     * ChannelDataEntity 转换类
     */
    class ChannelDataType : ResponseConverter<BaseResponse<ChannelDataEntity>>()

    /**
     * ShelfHouseEntity 列表转换类
     */
    class ShelfPageType : ResponseConverter<ListResponse<ShelfHouseEntity>>()

    /**
     * 栏目内容列表转换类
     */
    class ChannelPageType : ResponseConverter<ListResponse<ChannelDataEntity.ChannelDataBean>>()

    /**
     * ActivityEntity 列表转换类
     */
    class ActivityListType : ResponseConverter<ListResponse<ActivityEntity>>()

    /**
     * 查询投票信息接口
     */
    class VoteListType : ResponseConverter<BaseResponse<VoteEntity>>()

    /**
     * 添加投票接口
     */
    class AddVoteType : ResponseConverter<BaseResponse<Any>>()

    /**
     * 活动频道数据转换类
     */
    class ActivityChannelType : ResponseConverter<BaseResponse<ChannelDataEntity>>()

}
