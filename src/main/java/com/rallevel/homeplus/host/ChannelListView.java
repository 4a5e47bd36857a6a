package com.rallevel.homeplus.host;

import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

/**
 * 我的收藏，已购频道/已订阅频道
 */
public interface ChannelListView extends BaseView {

    /**
     * 显示频道列表
     * @param isFreeChannel 是否免费 true 我的频道(免费频道) false 付费频道
     */
    void showChannels(List<ChannelDataEntity.ChannelDataBean> channelDataBeanList, int totalCount, boolean isFreeChannel);

    /**
     * 频道列表错误提示
     * @param toast 错误提示
     * @param errorCode 错误CODE
     * @param isFreeChannel 是否免费频道 true 我的频道(免费频道) false 付费频道
     */
    void showChannelResult(String toast, String errorCode, boolean isFreeChannel);
}
