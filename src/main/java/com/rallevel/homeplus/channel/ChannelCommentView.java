/*
 * Callbacks a presenter uses to drive a channel comment screen: channel data, a page of comments
 * with its page type, like success, channel selection, and messages, errors or an empty state.
 */
package com.rallevel.homeplus.channel;

import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.entity.show.CommentEntity;
import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

public interface ChannelCommentView extends BaseView {
    void showEmpty();

    void showChannelData(ChannelDataEntity.ChannelDataBean data);

    void showActionError(String message);

    void onLikeSuccess();

    void showMessage(String message);

    void showComments(List<CommentEntity> commentEntities, int pageType);

    void selectChannel(long channelId);

    void showError(String message);
}
