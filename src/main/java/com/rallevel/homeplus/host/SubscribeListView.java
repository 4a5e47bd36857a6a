package com.rallevel.homeplus.host;

import com.rallevel.homeplus.entity.house.MySubscribeEntity;
import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

/**
 * 我的订阅
 */
public interface SubscribeListView extends BaseView {

    /**
     * 我的订阅
     * @param first 是否第一页
     * @param total 总数
     */
    void showSubscribes(List<MySubscribeEntity> mySubscribeList, boolean first, int total);

    /**
     * 取消我的订阅
     */
    void showSubscribe(MySubscribeEntity mySubscribeEntity);

    /**
     * 获取预约列表失败
     * @param code 错误代码
     * @param msg 提示信息
     */
    void showSubscribeError(String code, String msg);

}
