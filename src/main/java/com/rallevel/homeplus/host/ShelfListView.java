package com.rallevel.homeplus.host;

import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

/**
 * 上架房源列表
 */
public interface ShelfListView extends BaseView {

    /**
     * 上架房源列表
     * @param shelfHouseEntities 房源列表
     * @param totalCount 总数量
     * @param isFirst 是否第一页
     */
    void showShelfHouses(List<ShelfHouseEntity> shelfHouseEntities, int totalCount, boolean isFirst);

    /**
     * 获取上架房源失败
     * @param toast 提示文案
     * @param errorCode 错误代码
     * @param isFirst 是否第一页
     */
    void showShelfResult(String errorCode, String toast, boolean isFirst);
}
