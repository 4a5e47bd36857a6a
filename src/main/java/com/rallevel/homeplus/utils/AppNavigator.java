/*
 * Static helpers for the app's screens: they start the push SDK, open login or check-in screens
 * with a logic code, and request permissions. They also build absolute or image URLs, read message
 * entities and send a channel entry to a web, article or topic screen. The two ...ForResult
 * methods open their screen and then register a listener in the LogicCodeBlock singleton. That
 * singleton keeps one listener at a time and clears it after its first dispatch. The require...
 * checks open the same screens but register no listener.
 */
package com.rallevel.homeplus.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.igexin.sdk.PushManager;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.house.SpecialTopicEntity;
import com.rallevel.homeplus.entity.mine.MyMessageEntity;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.ui.activity.house.SpecialTopicDetailActivity;
import com.rallevel.homeplus.ui.activity.mine.LoginActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.service.CheckInActivity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;

public class AppNavigator {
    /**
     * A null context is ignored here, while initPush passes its context straight to the SDK.
     */
    public static void turnOnPush(Context context) {
        if (context != null) {
            PushManager.getInstance().turnOnPush(context);
        }
    }

    /**
     * Initializes the push SDK first and only then switches push on.
     */
    public static void initPush(Context context) {
        Logger.d("initializing sdk...");
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().turnOnPush(context);
    }

    /**
     * Packs the logic code and the three source flags as extras and starts LoginActivity. It then
     * registers the listener, which replaces any earlier one; LogicCodeBlock.dispatchNext later
     * calls it once with a flag and drops it.
     */
    public static void startLoginForResult(int logicCode, boolean fromDraw, boolean fromAssistance, boolean fromJoin, LogicCodeBlock.LogicListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_logic_code", logicCode);
        bundle.putBoolean("extra_from_draw", fromDraw);
        bundle.putBoolean("extra_from_assistance", fromAssistance);
        bundle.putBoolean("extra_from_join", fromJoin);
        ActivityUtils.startActivity(bundle, LoginActivity.class);
        LogicCodeBlock.getInstance().setListener(listener);
    }

    /**
     * Same flow as startLoginForResult but for CheckInActivity, with only the logic code as an
     * extra.
     */
    public static void startCheckInForResult(int logicCode, LogicCodeBlock.LogicListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_logic_code", logicCode);
        ActivityUtils.startActivity(bundle, CheckInActivity.class);
        LogicCodeBlock.getInstance().setListener(listener);
    }

    /**
     * Returns true when user data is present. Otherwise it opens login with the logic code and
     * returns false so the caller can stop; no listener is registered.
     */
    public static boolean requireLogin(int logicCode) {
        if (AppApplication.userData == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_logic_code", logicCode);
            ActivityUtils.startActivity(bundle, LoginActivity.class);
            return false;
        }
        return true;
    }

    /**
     * Returns true when already checked in; otherwise opens CheckInActivity with the logic code
     * and returns false.
     */
    public static boolean requireCheckIn(int logicCode) {
        if (!AppApplication.isCheckedIn) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_logic_code", logicCode);
            ActivityUtils.startActivity(bundle, CheckInActivity.class);
            return false;
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    public static void requestPermissions(BaseActivity.PermissionCallback callback, String... permissions) {
        // The rationale handler always asks again, and each result reaches the callback only when
        // one was given.
        PermissionUtils.permission(permissions)
                .rationale(shouldRequest -> shouldRequest.again(true))
                .callback(new PermissionUtils.SimpleCallback() {

                    @Override
                    public void onGranted() {
                        if (callback != null) {
                            callback.onGranted();
                        }
                    }

                    @Override
                    public void onDenied() {
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }
                }).request();
    }

    /**
     * Keeps only the last four characters, so "6222021234" gives "1234". A string of four or fewer
     * characters comes back unchanged, and null gives "".
     */
    public static String lastFourChars(String s) {
        if (s == null) return "";
        if (s.length() > 4)
            return s.substring(s.length() - 4, s.length());

        return s;
    }

    /**
     * Any string containing "http" anywhere is taken as already absolute. Otherwise the app host
     * is prefixed by plain concatenation, with no separator added, and a null argument appends the
     * text "null".
     */
    public static String toAbsoluteUrl(String relativeUrl) {
        if (relativeUrl != null && relativeUrl.contains("http")) {
            return relativeUrl;
        }
        return ApiUrls.getAppHost() + relativeUrl;
    }

    /**
     * Relative paths are joined to the image host with a "/", so "a/b.png" becomes imageHost +
     * "/a/b.png".
     */
    public static String toWebUrl(String url) {
        if (url != null && url.contains("http")) {
            return url;
        }

        return ApiUrls.imageHost + "/" + url;
    }

    /**
     * Whether both addresses name the same host, ignoring case. A null address, or one without a
     * host (relative, data:, javascript:), matches nothing.
     */
    public static boolean isSameHost(String url, String other) {
        String host = url == null ? null : Uri.parse(url).getHost();
        // Uri.getHost returns null for an address without a host, and equalsIgnoreCase(null) is
        // false, so both addresses need a host to match.
        return host != null && other != null && host.equalsIgnoreCase(Uri.parse(other).getHost());
    }

    /**
     * Returns 0 for a null entity or any source type other than "guideRecord". For "guideRecord"
     * it returns 1 when params are empty and 2 when params are present.
     */
    public static int guideRecordState(MyMessageEntity entity) {
        if (entity == null)
            return 0;
        if ("guideRecord".equals(entity.getSourceType())) {
            if (TextUtils.isEmpty(entity.getParams())) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * Returns the content, or null when the entity or its content is null.
     */
    public static String getMessageContent(MyMessageEntity messageEntity) {
        if (messageEntity != null) {
            if (messageEntity.getContent() != null) {
                return messageEntity.getContent();
            }
        }
        return null;
    }

    /**
     * Routes on dataBean.getType(), so dataBean must not be null. "link", "activity", "article"
     * and "topic" each start a screen, and any other type does nothing.
     */
    public static void openChannel(
            Context context,
            ChannelDataEntity.ChannelDataBean dataBean,
            String pageName
    ) {
        if ("link".equals(dataBean.getType())) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("extra_title", dataBean.getTitle());
            // Web links go through toAbsoluteUrl, so a relative channel url gets the app host in
            // front.
            intent.putExtra("extra_url", AppNavigator.toAbsoluteUrl(dataBean.getUrl()));
            intent.putExtra("show_extra_title", false);
            intent.putExtra("shareType", pageName);
            context.startActivity(intent);
        } else if ("activity".equals(dataBean.getType())) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // Activity type 2 opens the plain url; every other activity type opens activityUrl
            // instead.
            intent.putExtra("extra_url",
                    AppNavigator.toAbsoluteUrl(
                            dataBean.getActivityType() == 2 ? dataBean.getUrl() : dataBean.getActivityUrl()
                    )
            );
            intent.putExtra("show_extra_title", false);
            intent.putExtra("shareType", pageName);
            context.startActivity(intent);
        } else if ("article".equals(dataBean.getType())) {
            Intent intent = new Intent(context, ShowDetailActivity.class);
            intent.putExtra("title", "文章详情");
            intent.putExtra("shareType", pageName);
            intent.putExtra("id", dataBean.getId());
            context.startActivity(intent);
        } else if ("topic".equals(dataBean.getType())) {
            // Copies the channel fields into a SpecialTopicEntity; the shelves id is stored as
            // text in both goodsShelvesId and shelvesId.
            SpecialTopicEntity specialTopicEntity = new SpecialTopicEntity();
            specialTopicEntity.activityId =  dataBean.getActivityId();
            specialTopicEntity.description = dataBean.getDescription();
            specialTopicEntity.goodsShelvesId = dataBean.getShelvesId() + "";
            specialTopicEntity.setShelvesId(dataBean.getShelvesId() + "");
            specialTopicEntity.goodsShelvesName = dataBean.getShelvesName();
            specialTopicEntity.id = dataBean.getId() + "";
            // Within this branch the type is "topic", so isLink is set to "false".
            specialTopicEntity.isLink = "link".equals(dataBean.getType()) ? "true" : "false";
            specialTopicEntity.roomNum = dataBean.getRoomNum();
            specialTopicEntity.template = dataBean.getTemplate();
            specialTopicEntity.title = dataBean.getTitle();
            specialTopicEntity.typeImage = dataBean.getTypeImg();
            specialTopicEntity.shortTitle = dataBean.getShortTitle();
            // Appends the saved "city_code" as a cityCode query, falling back to "440100". The "?"
            // is added without checking whether the url already has a query.
            specialTopicEntity.url = AppNavigator.toAbsoluteUrl(dataBean.getUrl()) + "?cityCode=" + SpHelper.getString("city_code", "440100");

            // The shelves id is boxed to a Long before the emptiness check. When the check passes,
            // the native topic screen opens. Otherwise the topic opens as an H5 page in
            // ShowDetailActivity, with the built url passed as activityUrl.
            if (StringUtils2.isNotEmpty(Long.valueOf(dataBean.getShelvesId()))) {
                Log.e("specialTopicEntity","specialTopicEntity==>"+specialTopicEntity.getShelvesId());
                SpecialTopicDetailActivity.launch(context, specialTopicEntity);
            } else {
                //H5专题
                Intent intent = new Intent(context, ShowDetailActivity.class);
                intent.putExtra("title", "文章详情");
                intent.putExtra("id", specialTopicEntity.getId());
                intent.putExtra("shareType", pageName);
                intent.putExtra("activityId", "");
                intent.putExtra("activityUrl",specialTopicEntity.getUrl());
                context.startActivity(intent);
            }

        }
    }

    /**
     * Only 2 maps to "信用卡"; 1 and every other value map to "借记卡".
     */
    public static String getCardTypeName(int cardType) {
        String cardTypeName="借记卡";
        switch (cardType){
            case 1:
                cardTypeName="借记卡";
                break;
            case 2:
                cardTypeName="信用卡";
                break;

        }
        return cardTypeName;
    }
}
