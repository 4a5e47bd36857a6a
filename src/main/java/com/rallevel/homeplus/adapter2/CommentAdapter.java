/*
 * Binds each entry of the user's comment list: avatar, name, time, comment text, and the commented
 * item's title, channel and cover image. Most fields are written on every bind, with empty values
 * replaced by blank text, a default avatar or no image, so recycled rows do not keep an earlier
 * entry's content.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.MyCommentEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.CircleImageView;
import com.rallevel.homepluslib.widget.RoundImageView;

import java.util.Date;

/**
 * 我的评论
 */
public class CommentAdapter extends BaseRecyclerAdapter<MyCommentEntity> {
    public CommentAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment;
    }

    @Override
    public void convert(RecyclerHolder holder, final MyCommentEntity entity, final int position) {
        CircleImageView iv = holder.getView(R.id.iv_photo);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvCommodityTitle = holder.getView(R.id.tv_commodity_title);
        TextView tvTime = holder.getView(R.id.tv_time);
        RoundImageView ivCover = holder.getView(R.id.iv_activity_spec_cover);
        TextView tvSpecTitle = holder.getView(R.id.tv_activity_spec_title);

        // Avatar paths starting with "http" are loaded as they are; any other non-empty path is
        // first turned into a full address by AppNavigator.toWebUrl.
        if (!StringUtils2.isEmpty(entity.getUserImg())) {
            if (entity.getUserImg().startsWith("http")) {
                ImageLoader2.loadDiskCached(context, entity.getUserImg(), iv);
            } else {
                ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(entity.getUserImg()), iv);
            }
        } else {
            // Empty avatars fall back to the bundled default, so a recycled view doesn't show
            // another user's photo.
            iv.setImageResource(R.drawable.user_default);
        }
        // An empty time leaves its TextView untouched, so a recycled row may still show the
        // previous row's time.
        if (!StringUtils2.isEmpty(entity.getUserName())) {
            tvName.setText(entity.getUserName());
        } else {
            tvName.setText("");
        }

        if (!StringUtils2.isEmpty(entity.getCreateTime())) {
            // createTime holds epoch milliseconds as a string; a non-numeric value makes
            // Long.parseLong throw NumberFormatException during binding.
            tvTime.setText(DateUtils.formatDate(new Date(Long.parseLong(entity.getCreateTime())), "yyyy/MM/dd HH:mm:ss"));
        }
        if (!StringUtils2.isEmpty(entity.getContent())) {
            tvContent.setText(entity.getContent());
        } else {
            tvContent.setText("");
        }
        // getContentJson() is read three times without a null check, so every entry must carry
        // that object.
        if (!StringUtils2.isEmpty(entity.getContentJson().getTitle())) {
            tvCommodityTitle.setText(entity.getContentJson().getTitle());
        } else {
            tvCommodityTitle.setText("");
        }
        if (!StringUtils2.isEmpty(entity.getContentJson().getChannel())) {
            tvSpecTitle.setText(entity.getContentJson().getChannel());
        } else {
            tvSpecTitle.setText("");
        }
        if (!StringUtils2.isEmpty(entity.getContentJson().getTypeImg())) {
            ImageLoader2.loadDiskCached(context, entity.getContentJson().getTypeImg(), ivCover);
        } else {
            // Clearing the drawable removes a cover left over from a previous bind.
            ivCover.setImageDrawable(null);
        }
    }
}
