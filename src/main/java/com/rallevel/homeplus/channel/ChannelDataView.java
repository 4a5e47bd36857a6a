/*
 * View contract for a screen showing channel data, with separate hooks for the loading indicator,
 * the refreshing state, titled messages and errors.
 */
package com.rallevel.homeplus.channel;

import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.view.base.BaseView;

public interface ChannelDataView extends BaseView {
    void showChannelData(ChannelDataEntity.ChannelDataBean channelData);

    void showMessage(String title, String message);

    void setLoading(boolean show);

    void setRefreshing(boolean refresh);

    void showError(String message);
}
