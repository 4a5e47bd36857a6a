package com.rallevel.homeplus.host;

import com.rallevel.homeplus.entity.house.CommunityDetailEntity;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.QueryLeaseBean;
import com.rallevel.homeplus.view.base.BaseView;

/**
 * 房屋详情
 */
public interface HouseDetailView extends BaseView {

    /**
     * 房屋详情信息
     * @param houseDetailEntity 房屋信息
     */
    void showHouseDetail(HouseDetailEntity houseDetailEntity);

    /**
     * 获取房屋详情失败
     * @param code 错误代码
     * @param msg 提示信息
     */
    void showHouseFailure(String code, String msg);

    /**
     * 社区信息
     * @param communityDetailEntity 社区信息
     */
    void showCommunityDetail(CommunityDetailEntity communityDetailEntity);

    /**
     * 获取社区详情失败
     * @param code 错误代码
     * @param msg 提示信息
     */
    void showCommunityError(String code, String msg);

    /**
     * 租约信息
     * @param queryLeaseBean 租约信息
     * @param isLead 是否收藏
     */
    void showLeaseInfo(QueryLeaseBean queryLeaseBean, Boolean isLead);

    /**
     * 收藏成功
     */
    void onLeaseSaved();

    /**
     * 收藏状态
     * @param favoriteId 收藏 id，空为未收藏
     */
    void showFavoriteItem(String favoriteId);

    /**
     * 收藏租约失败
     * @param s 提示信息
     */
    void showSaveError(String s);

    /**
     * 删除租约失败
     * @param s 提示信息
     */
    void showDeleteError(String s);

}
