package com.rallevel.homeplus.address.view;

import com.rallevel.homeplus.entity.gift.AreaProjectAllEntity;
import com.rallevel.homeplus.entity.gift.HomePageDetailEntity;

import java.util.List;

/**
 * 主页面接口
 */
public interface HomePageView {

    /**
     * 主页面数据
     * @param bean 数据
     */
    void showHomePage(HomePageDetailEntity bean);

    /**
     * 获取主页面错误
     * @param errorCode 错误代码
     * @param toast Toast提示
     */
    void showPageError(String errorCode, String toast);

    /**
     * 区域/项目详情
     * @param mAreaProjectAllList 数据
     */
    void showAreaProjects(List<AreaProjectAllEntity> mAreaProjectAllList);

    /**
     * 区域/项目详情错误
     * @param errorCode 错误代码
     * @param toast Toast提示
     */
    void showAreaError(String errorCode, String toast);
}
