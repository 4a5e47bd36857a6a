/*
 * Builds analytics events for the SensorsData SDK: each track method packs its arguments into a
 * fresh JSONObject under fixed keys and passes it to SensorsDataAPI.sharedInstance() with a fixed
 * event name. Methods that report a city query SpHelper on every call instead of caching the
 * value. Two channel methods map the Walle channel value through the same label table, one sending
 * an install event and one setting a profile field once. The nested enums hold the label strings
 * that callers pass as page, type, content and login or share kinds.
 */
package com.rallevel.homeplus.utils

import android.content.Context

import com.meituan.android.walle.WalleChannelReader

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.rallevel.homeplus.R
import com.rallevel.homepluslib.BaseApplication
import com.rallevel.homepluslib.utils.SpHelper

import org.json.JSONException
import org.json.JSONObject

object SensorDataHelper {
    /** Java callers reach the object as SensorDataHelper.instance. */
    @JvmField
    val instance = this

    /**
     * Sends AppLogin with loginType. A null loginType leaves the key out, because org.json's put
     * removes the mapping for a null value. Only JSONException is caught here and in the other
     * track methods, so anything else thrown by the SDK reaches the caller.
     */
    fun trackLogin(loginType: String?) {
        try {
            val properties = JSONObject()
            properties.put("loginType", loginType)
            SensorsDataAPI.sharedInstance().track("AppLogin", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Reports the channel as an install event. Catching Exception means a failure to read the
     * channel or to send the event is only printed.
     */
    fun trackInstallChannel(context: Context) {
        try {
            // The value returned by WalleChannelReader.getChannel is mapped to a display label. Null and any unlisted
            // value both report the default label.
            val channel = WalleChannelReader.getChannel(context)
            // when compares with equals, so case matters: "xiaomi" gets its listed label, but
            // "Xiaomi" matches no branch and falls to the default label.
            val channelStr =
                if (channel != null) {
                    when (channel) {
                        "wandoujia" -> "豌豆荚"
                        "360" -> "360"
                        "xiaomi" -> "小米"
                        "huawei" -> "华为"
                        "meizu" -> "魅族"
                        "yingyongbao" -> "应用宝"
                        else -> "官网"
                    }
                } else {
                    "官网"
                }
            val prop = JSONObject()
            prop.put("DownloadChannel", channelStr)
            // Writes the same DownloadChannel key as setChannelProfile, so the two label tables
            // must stay in step.
            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", prop)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun trackVerifyCode(codeType: String?) {
        try {
            val properties = JSONObject()
            properties.put("codeType", codeType)
            SensorsDataAPI.sharedInstance().track("GetVerifyCode", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Must give the same label as trackInstallChannel for a given channel, because both write
     * DownloadChannel. The table is duplicated, so a new channel has to be added in both places.
     */
    fun setChannelProfile(context: Context) {
        // Unlike trackInstallChannel, there is no try here, so exceptions from WalleChannelReader.getChannel or the SDK
        // reach the caller.
        val channel = WalleChannelReader.getChannel(context)
        val channelStr =
            if (channel != null) {
                when (channel) {
                    "wandoujia" -> "豌豆荚" //豌豆荚
                    "360" -> "360" //360
                    "xiaomi" -> "小米" //小米
                    "huawei" -> "华为" //华为
                    "meizu" -> "魅族" //魅族
                    "yingyongbao" -> "应用宝" //应用宝
                    else -> "官网" //官网
                }
            } else {
                "官网"
            }
        // profileSetOnce writes DownloadChannel only when the profile has no value yet, so a later
        // call with a different channel does not overwrite the first one.
        SensorsDataAPI.sharedInstance().profileSetOnce("DownloadChannel", channelStr)
    }

    /**
     * Shorthand for trackPageViewDetailed with a null url. page becomes $title, type becomes
     * $screen_name and content becomes contentTitle.
     */
    fun trackPageView(page: String?, type: String?, content: String?) {
        trackPageViewDetailed(null, page, type, content)
    }

    /**
     * Sends AppRegister with registerType. As in the other methods, a null value drops the key.
     */
    fun trackRegister(registerType: String?) {
        try {
            val properties = JSONObject()
            properties.put("registerType", registerType)
            SensorsDataAPI.sharedInstance().track("AppRegister", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * goodsAmount is boxed, so put goes through the Object overload. A null amount drops the key,
     * and NaN or infinity makes put throw JSONException, which is caught and printed, so no
     * ViewProduct event is sent. The two Boolean flags are always present.
     */
    fun trackProductView(
        cityName: String?, projectName: String?, goodsName: String?,
        categoryName: String?, store: String?, supplierName: String?,
        goodsAmount: Double?, goodsType: String?, sellChannel: String?,
        multiDelivery: Boolean, canRefund: Boolean
    ) {
        try {
            val properties = JSONObject()
            properties.put("cityName", cityName)
            properties.put("projectName", projectName)
            properties.put("goodsName", goodsName)
            properties.put("categoryName", categoryName)
            properties.put("store", store)
            properties.put("supplierName", supplierName)
            properties.put("goodsAmount", goodsAmount)
            properties.put("goodsType", goodsType)
            properties.put("sellChannel", sellChannel)
            properties.put("multiDelivery", multiDelivery)
            properties.put("canRefund", canRefund)
            SensorsDataAPI.sharedInstance().track("ViewProduct", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Unlike trackShare and the click methods, ViewArticle does not read the city from SpHelper;
     * callers pass cityName themselves.
     */
    fun trackArticleView(cityName: String?, title: String?, operation: String?) {
        try {
            val properties = JSONObject()
            properties.put("cityName", cityName)
            properties.put("title", title)
            properties.put("operation", operation)
            SensorsDataAPI.sharedInstance().track("ViewArticle", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Builds a screen-view event and hands url to trackViewScreen as its own argument. The keys
     * $title and $screen_name are written with \$ because a bare $ would start a Kotlin string
     * template.
     */
    fun trackPageViewDetailed(url: String?, title: String?, screenName: String?, contentTitle: String?) {
        try {
            val properties = JSONObject()
            properties.put("\$title", title)//当前页面的 title
            properties.put("\$screen_name", screenName)
            properties.put("contentTitle", contentTitle)//当前信息的 title
            // The default_city string is resolved through BaseApplication.app on every call,
            // before SpHelper is queried, so app must already be set.
            properties.put("cityName", SpHelper.getString("choose_city", BaseApplication.app.getString(R.string.default_city)))
            SensorsDataAPI.sharedInstance().trackViewScreen(url, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Sends CompleteProfile with a Boolean that is always present.
     */
    fun trackCompleteProfile(isComplete: Boolean) {
        try {
            val properties = JSONObject()
            properties.put("isComplete", isComplete)
            SensorsDataAPI.sharedInstance().track("CompleteProfile", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Share takes the city from SpHelper rather than from a parameter. The four share fields are
     * passed through as given, and null drops the key.
     */
    fun trackShare(shareWay: String?, shareType: String?, shareTitle: String?, shareResult: String?) {
        try {
            val properties = JSONObject()
            properties.put("cityName", SpHelper.getString("choose_city", BaseApplication.app.getString(R.string.default_city)))
            properties.put("shareWay", shareWay)
            properties.put("shareType", shareType)
            properties.put("shareTitle", shareTitle)
            properties.put("shareResult", shareResult)
            SensorsDataAPI.sharedInstance().track("Share", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Sends to the SDK's $AppClick event name, with the page, type and content keys plus the
     * stored city.
     */
    fun trackAppClick(page: String?, type: String?, content: String?) {
        try {
            val properties = JSONObject()
            properties.put("page", page)
            properties.put("type", type)
            properties.put("content", content)
            properties.put("cityName", SpHelper.getString("choose_city", BaseApplication.app.getString(R.string.default_city)))
            SensorsDataAPI.sharedInstance().track("\$AppClick", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    fun trackAppClickWithPosition(page: String?, type: String?, content: String?, position: Int) {
        try {
            val properties = JSONObject()
            properties.put("page", page)
            properties.put("type", type)
            properties.put("content", content)
            // Positions above 10 are left out. Position 3 adds "position":3, while position 11
            // sends the same event without the key. Zero and negative values are kept.
            if (position <= 10) {
                properties.put("position", position)
            }
            properties.put("cityName", SpHelper.getString("choose_city", BaseApplication.app.getString(R.string.default_city)))
            SensorsDataAPI.sharedInstance().track("\$AppClick", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Page labels. pageName is a var, so reassigning it changes the label for every later reader
     * in the process.
     */
    enum class SensorPropertyPage(var pageName: String) {
        HOME_PAGE("首页"),
        STORE_LIST_PAGE("门店列表"),
        SEARCH_PAGE("搜索页"),
        HOUSE_LIST_PAGE("房源列表"),
        HOUSE_MAP_PAGE("房源地图"),
        HOUSE_DETAILS_PAGE("房源详情"),
        STORE_DETAILS_PAGE("门店详情"),
        STORE_HOUSE_PAGE("门店房源"),
        STORE_TYPE_PAGE("门店户型"),
        SHOW_PAGE("星寓Show"),
        ARTICLE_DETAILS_PAGE("文章详情"),
        MINE_PAGE("我的"),
        MY_WALLET_PAGE("我的钱包"),
        YOUNG_LIFE_PAGE("生活"),
        SETTINGS_PAGE("设置"),
        MY_HOUSEKEEPER_PAGE("我的管家"),
        FRIENDS_AND_ME_PAGE("推荐有礼"),
        LOGIN_PAGE("登录")
    }

    /**
     * Labels for login methods, registration and share kinds, read through constant.
     */
    enum class SensorPropertyConstants(var constant: String) {
        LOGIN_VIA_PWD("手机号+密码"),
        LOGIN_VIA_CODE("手机号+验证码"),
        QUICK_LOGIN_WECHAT("快捷登录（微信）"),
        QUICK_LOGIN_QQ("快捷登录（QQ）"),
        QUICK_LOGIN_WEIBO("快捷登录（微博）"),
        NORMAL_REGISTER("常规注册"),
        SHARE_ARTICLE("文章详情"),
        SHARE_ACTIVITY("活动详情"),
        SHARE_HOUSE("房源详情"),
        SHARE_STORE("门店详情"),
        SHARE_ATTITUDE_SHOW("态度Show"),
        SHARE_POSTER_RECOMMEND("专属海报推荐"),
        SHARE_YOUNG_LIFE("YOUNG生活"),
        SHARE_ACTIVITY_SIGN("活动报名"),
        SHARE_WONDERFUL_REVIEW("精彩回顾"),
        SHARE_SAME_CITY_LIFE("同城生活"),
        SHARE_YOUNG_HOT("YOUNG热点"),
        SHARE_STORY("有酒有故事"),
        SHARE_STORE_FEATURE("门店特色"),
        SHARE_GIFT("星寓有礼"),
        SHARE_INVITE_FRIENDS("邀请好友")
    }

    /**
     * Module labels for click and view events, read through moduleName.
     */
    enum class SensorPropertyModule(var moduleName: String) {
        HEADER_MODULE("头部"),
        BOTTOM_MODULE("固底"),
        BANNER_MODULE("banner"),
        LIFE_GIFT_MODULE("星寓有礼"),
        LIFE_SIGN_MODULE("活动报名"),
        LIFE_REVIEW_MODULE("精彩回顾"),
        LIFE_CITY_MODULE("同城生活"),
        LIFE_ATTITUDE_MODULE("态度Show"),
        LIFE_HOT_MODULE("YOUNG热点"),
        LIFE_STORY_MODULE("有酒有故事"),
        CHANNEL_MODULE("频道"),
        ACTIVITY_DIALOG("活动弹窗"),
        AD_ONE_MODULE("广告位一"),
        AD_TWO_MODULE("广告位二"),
        OPERATION_ONE_MODULE("运营位一"),
        AD_MODULE("推广位"),
        MY_AD_MODULE("我的推广位"),
        RENT_ISSUE_MODULE("租房特刊"),
        ACTIVITY_NOTICE_MODULE("活动预告"),
        HOME_PLUS_SHOW_MODULE("星寓SHOW"),
        GOOD_HOUSE_MODULE("好房精选"),
        STORE_LIST_MODULE("门店列表"),
        HOT_STORE_MODULE("热门门店"),
        YOUNG_LIFE_MODULE("YOUNG生活"),
        GOOD_ROOM_MATE("好室友"),
        HOT_SEARCH_MODULE("热搜标签"),
        SEARCH_HISTORY_MODULE("搜索历史"),
        FILTER_CATEGORY_MODULE("快筛类别"),
        QUICK_LABEL_MODULE("快捷标签"),
        FILTER_DETAILS_MODULE("快筛详情"),
        HOUSE_LIST_MODULE("房源列表"),
        LOCATION_MODULE("定位"),
        HOUSE_DIALOG_MODULE("房源弹窗"),
        HOUSE_PHOTO_MODULE("图片"),
        HOUSE_ADDRESS_MODULE("详细地址"),
        STORE_FEATURE_MODULE("门店特色"),
        HOUSE_FEATURE_MODULE("房屋特色"),
        APARTMENT_SERVICE_MODULE("公寓服务"),
        STORE_HOUSE_MODULE("门店房源"),
        STORE_TYPE_MODULE("门店户型"),
        STORE_HOUSE_LIST_MODULE("门店房源列表"),
        STORE_TYPE_LIST_MODULE("门店户型列表"),
        HOUSE_BUILDING_MODULE("本楼盘房源"),
        HOUSE_MAP_MODULE("地图"),
        HOUSE_VR_MODULE("VR"),
        HOUSE_VIDEO_MODULE("视频"),
        DISTRICT_MODULE("区域"),
        METRO_MODULE("地铁"),
        PRICE_MODULE("价格"),
        TYPE_MODULE("户型"),
        AREA_MODULE("面积"),
        FEATURE_MODULE("特色"),
        RENT_TYPE_MODULE("出租类型"),
        DISCOUNT_TYPE_MODULE("优惠类型"),
        HOUSE_STATUS_MODULE("房源状态"),
        SORT_RULE_MODULE("排序规则"),
        MORE_MODULE("更多"),
        HOUSE_FACILITY_MODULE("房屋配置"),
        HOUSE_HOUSEKEEPER_MODULE("管家"),
        OTHER_APARTMENT_MODULE("本门店其他户型"),
        MAY_LIKE__MODULE("猜您喜欢"),
        COMMUNITY_ACTIVITY_MODULE("社群活动"),
        HOME_PLUS_LIVE_MODULE("星寓生活"),
        HOME_PLUS_STORY_MODULE("寓客故事"),
        FIRST_CHANNEL_MODULE("第一频道"),
        SECOND_CHANNEL_MODULE("第二频道"),
        THIRD_CHANNEL_MODULE("第三频道"),
        FOURTH_CHANNEL_MODULE("第四频道"),
        RECOMMEND_FOR_YOU_MODULE("为您推荐"),
        QUICK_LOGIN_MODULE("快捷登录")
    }

}
