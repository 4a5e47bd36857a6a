package com.rallevel.homeplus.host;

import com.rallevel.homeplus.entity.house.ReserveEntity;
import com.rallevel.homeplus.entity.house.ReserveHouseRoomEntity;
import com.rallevel.homeplus.view.base.BaseView;

/**
 * 预约看房
 */
public interface ReserveView extends BaseView {

    /**
     * 房屋预约信息
     */
    void showReserve(ReserveEntity reserveHouseEntity);

    /**
     * 获取预约户型失败
     * @param code 错误代码
     * @param msg 提示信息
     */
    void showReserveFailure(String code, String msg);

    /**
     * 预约房性信息
     */
    void showReserveRoom(ReserveHouseRoomEntity roomEntity);

    /**
     * 提交成功
     */
    void submitReserve();

    /**
     * 获取预约户型失败
     *
     * @param code 错误代码
     * @param msg  提示信息
     */
    void showRoomError(String code, String msg);

    /**
     * 提交预约失败
     * @param code 错误代码
     * @param msg 提示信息
     */
    void showSubmitError(String code, String msg);

}
