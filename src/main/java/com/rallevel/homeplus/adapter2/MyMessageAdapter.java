/*
 * Binds a message list row from a MyMessageEntity: an unread marker, the title, content text built
 * by AppNavigator.getMessageContent, the source and the last-update time.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.MyMessageEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.Date;

/**
 * 我的消息 适配器
 */
public class MyMessageAdapter extends BaseRecyclerAdapter<MyMessageEntity> {


    public MyMessageAdapter(@NonNull Context context, int headerCount) {
        super(context, headerCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_message_list_item;
    }

    @Override
    public void convert(final RecyclerHolder viewHolder, MyMessageEntity item, int position) {

        View imageRead = viewHolder.getView(R.id.iv_message_read);
        TextView tvTitle = viewHolder.getView(R.id.tv_message_title);
        TextView tvContent = viewHolder.getView(R.id.tv_message_content);
        TextView tvSource = viewHolder.getView(R.id.tv_source);
        TextView tvTime = viewHolder.getView(R.id.tv_message_time);

        // The marker is hidden only when isRead equals "1"; null or any other value shows it.
        // INVISIBLE keeps the marker's space so the row layout does not shift.
        imageRead.setVisibility("1".equals(item.getIsRead()) ? View.INVISIBLE : View.VISIBLE);
        tvTitle.setText(item.getTitle());
        tvContent.setText(AppNavigator.getMessageContent(item));
        tvSource.setText(item.getSource());
        // The last-update timestamp is wrapped in a Date and shown down to the second, in the
        // yyyy/MM/dd HH:mm:ss pattern.
        tvTime.setText(DateUtils.formatDate(new Date(item.getLastUpdateDate()), new String[]{"yyyy/MM/dd HH:mm:ss"}));
    }
}
