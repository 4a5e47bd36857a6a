/*
 * Sends analytics to Umeng's MobclickAgent: session resume and pause, named page start and end,
 * and custom events. Point lists the events. Each one carries the event id sent to Umeng and a
 * label that is used as the attribute key for the area clicked. recordEvent also attaches the
 * currently chosen city, read from shared preferences, to each recorded event.
 */
package com.rallevel.homeplus.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.rallevel.homepluslib.BaseApplication;
import com.rallevel.homepluslib.utils.SpHelper;

import java.util.HashMap;
import java.util.Map;

public class UmengHelper {

    /**
     * The constant name is not always the id that is sent: the operation-slot points use
     * lower-case ids. Labels such as 头部 repeat across pages, and only the id tells them apart.
     */
    public enum Point {
        //首页
        SYRN001("SYRN001", "头部"),
        SYRN002("SYRN002", "banner"),
        SYRN003("SYRN003", "频道"),
        SYRN004("SYRN004", "黄金眼"),
        SYRN005("SYRN005", "签到"),
        SYRN006("SYRN006", "租房特刊"),
        SYRN007("SYRN007", "红璞Show"),
        SYRN008("SYRN008", "固底"),
        SYRN009("SYRN009", "搜索页"),
        SYRN010("SYRN010", "好房精选"),
        SYRN011("SYRN011", "活动预告"),

        //快筛页
        LBRN001("LBRN001", "头部"),
        LBRN002("LBRN002", "快筛类别"),
        LBRN003("LBRN003", "快筛详情"),
        LBRN004("LBRN004", "房源列表"),

        //地图页
        DTRN001("DTRN001", "头部"),
        DTRN002("DTRN002", "定位"),
        DTRN003("DTRN003", "房源弹窗"),

        //房源详情页
        FXRN001("FXRN001", "头部"),
        FXRN002("FXRN002", "图片"),
        FXRN003("FXRN003", "详细地址"),
        FXRN004("FXRN004", "本楼盘房源"),
        FXRN005("FXRN005", "地图"),
        FXRN006("FXRN006", "管家"),
        FXRN007("FXRN007", "精选户型"),
        FXRN008("FXRN008", "固底"),
        FXRN009("FXRN009", "地图周边"),
        FXRN010("FXRN010", "好室友"),

        SWRN001("SWRN001", "头部"),
        SWRN002("SWRN002", "社群活动"),
        SWRN003("SWRN003", "红璞生活"),
        SWRN004("SWRN004", "璞客故事"),

        WXRN001("WXRN001", "头部"),
        WXRN002("WXRN002", "固底"),

        MERN001("MERN001", "头部"),
        MERN002("MERN002", "第一频道"),
        MERN003("MERN003", "第二频道"),
        MERN004("MERN004", "第三频道"),
        MERN005("MERN005", "第四频道"),
        MERN006("MERN006", "我的管家"),

        FINDHOUSE("FINDGOUSE", "找房"),
        HAVEGIFT("HAVEGIFT", "有礼"),
        MYPAGE("MYPAGE", "我的"),

        //运营位
        SHANPING20181218("shanping20181218", "闪屏广告"),
        HDTANCHUANG20181218("hdtanchuang20181218", "活动弹窗"),
        SYTUIGUANGWEI1("sytuiguangwei1", "首页推广位一"),
        SYTUIGUANGWEI2("sytuiguangwei2", "首页推广位二"),
        WDTUIGUANGWEI1("wdtuiguangwei1", "我的推广位一");

        /**
         * Event id passed to MobclickAgent.onEvent.
         */
        public final String id;
        /**
         * Map key under which recordEvent stores the area value.
         */
        public final String key;

        Point(String id, String key) {
            this.id = id;
            this.key = key;
        }
    }

    /**
     * Every method checks BaseApplication.debug first, so nothing reaches MobclickAgent in a debug
     * build.
     */
    public static void resumePage(Context context) {
        if (!BaseApplication.debug) {
            MobclickAgent.onResume(context);
        }
    }

    public static void pausePage(Context context) {
        if (!BaseApplication.debug) {
            MobclickAgent.onPause(context);
        }
    }

    /**
     * Tracks pages by name and is meant to be paired with endPage using the same name.
     */
    public static void startPage(String name) {
        if (!BaseApplication.debug) {
            MobclickAgent.onPageStart(name);
        }
    }

    public static void endPage(String name) {
        if (!BaseApplication.debug) {
            MobclickAgent.onPageEnd(name);
        }
    }

    /**
     * For example, recordEvent(context, Point.SYRN002, area) sends event id SYRN002 with the
     * attributes banner mapped to area and city mapped to the saved city, or to an empty string
     * when no city is saved.
     */
    public static void recordEvent(Context context, Point event, String area) {
        if (!BaseApplication.debug) {
            Map<String, String> map = new HashMap<String, String>();
            map.put(event.key, area);
            // Read on every call, so events follow the user's latest city choice.
            map.put("city", SpHelper.getString("choose_city", ""));
            MobclickAgent.onEvent(context, event.id, map);
        }
    }
}
