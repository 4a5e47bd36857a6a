package com.rallevel.homeplus.host;

import com.rallevel.homeplus.entity.house.MyFavoriteEntity;
import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

/**
 * 我的收藏
 */
public interface FavoriteView extends BaseView {

    /**
     * 我的收藏
     * @param first 是否第一页
     * @param total 总数
     */
    void showFavorites(List<MyFavoriteEntity> myFavoriteList, boolean first, int total);

    /**
     * 获取收藏列表失败
     * @param code 错误代码
     * @param msg 提示信息
     */
    void showFavoriteError(String code, String msg);

    /**
     * Delivers one entry on its own, outside the paged list, so no first or total values come with
     * it.
     */
    void showFavoriteItem(MyFavoriteEntity myFavoriteEntity);
}
