package com.rallevel.homeplus.host;

import com.rallevel.homeplus.entity.house.PaidModeEntity;
import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

/**
 * 享受房屋的付款方式
 */
public interface PaidModeView extends BaseView {

    /**
     * 享受房屋的付款方式
     */
    void showPaidModes(List<PaidModeEntity> modeEntities);

    /**
     * 获取付款方式失败
     * @param code 错误代码
     * @param msg 提示信息
     */
    void showPaidModeError(String code, String msg);
}
