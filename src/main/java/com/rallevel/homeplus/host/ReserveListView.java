package com.rallevel.homeplus.host;

import com.rallevel.homeplus.entity.house.MyReserveEntity;
import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

/**
 * 我的预约
 */
public interface ReserveListView extends BaseView {

    /**
     * 我的预约
     * @param first 是否第一页
     * @param total 总数
     */
    void showReserves(List<MyReserveEntity> myReserveList, boolean first, int total);

    /**
     * 获取预约列表失败
     * @param code 错误代码
     * @param msg 提示信息
     */
    void showReserveError(String code, String msg);

    /**
     * 取消预约失败
     * @param code 错误代码
     * @param msg 提示信息
     */
    void showCancelError(String code, String msg);

    /**
     * 确认看房预约
     */
    void showConfirmCollection(ConfirmCollectionEntity confirmCollectionEntity);

}
