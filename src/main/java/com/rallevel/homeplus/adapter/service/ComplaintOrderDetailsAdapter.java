/*
 * Draws each follow-up step of a complaint as a timeline row with time, text and an optional
 * horizontal strip of photos. The first row is styled as the newest step and uses the main content
 * view; later rows use the reply view. Each bind builds a new read-only PictureGridAdapter from
 * the step's picture paths, turned into web URLs. A tap on a photo opens a preview dialog over all
 * that step's images, starting at the tapped one.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.service.ComplaintOrderDetailsItemEntity;
import com.rallevel.homeplus.entity.service.ComplaintOrderDetialsPictureEntity;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.widget.dialog.PhotoPreviewDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @描述 投诉建议 流程节点
 */
public class ComplaintOrderDetailsAdapter extends BaseRecyclerAdapter<ComplaintOrderDetailsItemEntity> {
    public ComplaintOrderDetailsAdapter(@NonNull Context context, int headerCount) {
        super(context, headerCount);
    }

    @Override
    public void convert(RecyclerHolder holder, final ComplaintOrderDetailsItemEntity data, int position) {
        ImageView dot = holder.getView(R.id.iv_transfer_dots);
        View line = holder.getView(R.id.v_vertical_line);
        TextView process_time = holder.getView(R.id.tv_time);
        TextView tvContent = holder.getView(R.id.tv_deduction);
        TextView tvReplyContent = holder.getView(R.id.tv_reply_content);
        RecyclerView picsGrid = holder.getView(R.id.rv_pic_gird);

        /**时间格式处理*/
        String time = DateUtils.formatDate(new Date(data.getFollowupTime()), "yyyy/MM/dd HH:mm:ss");
        process_time.setText(time);
        // Row 0 gets the highlighted dot and dark line and shows text in tvContent; every later
        // row swaps to the plain dot, light line and tvReplyContent.
        if (position == 0) {
            dot.setImageResource(R.mipmap.icon_dynamic);
            line.setBackgroundColor(Color.parseColor("#303135"));
            tvContent.setVisibility(View.VISIBLE);
            tvReplyContent.setVisibility(View.GONE);
            tvContent.setText(String.valueOf(data.getContent()));
        } else {
            dot.setImageResource(R.mipmap.icon_decorate_trans);
            line.setBackgroundColor(Color.parseColor("#F3F4F8"));
            tvContent.setVisibility(View.GONE);
            tvReplyContent.setVisibility(View.VISIBLE);
            tvReplyContent.setText(String.valueOf(data.getContent()));
        }

        // A new layout manager and adapter are attached on every bind, so a recycled row never
        // shows the previous step's photos.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        picsGrid.setLayoutManager(layoutManager);
        final PictureGridAdapter adapter = new PictureGridAdapter(context);
        // Turned off so the strip only views photos; the add and delete callbacks below are left
        // empty.
        adapter.setDeletable(false);
        picsGrid.setAdapter(adapter);

        List<ComplaintOrderDetialsPictureEntity> pics = data.getPictures();
        // Null or empty picture lists hide the strip entirely.
        if (pics != null && pics.size() > 0) {
            picsGrid.setVisibility(View.VISIBLE);
            List<UpdatePictureEntity> pictures = new ArrayList<>();
            for (ComplaintOrderDetialsPictureEntity entity : pics) {
                UpdatePictureEntity updatePictureEntity = new UpdatePictureEntity();
                // Each stored path becomes a full web URL through toWebUrl before loading.
                updatePictureEntity.setPath(AppNavigator.toWebUrl(entity.getPicturePath()));
                pictures.add(updatePictureEntity);
            }

            adapter.setPictures(pictures);
            adapter.setListener(new PictureGridAdapter.OnPictureActionListener() {
                @Override
                public void onAddClick() {

                }

                @Override
                public void onPictureClick(UpdatePictureEntity image, int position) {
                    // Collects all paths from the nested adapter so the preview can page through
                    // every image; this position is the tapped photo's index, not the row's.
                    List<String> namePaths = new ArrayList<>();
                    for (UpdatePictureEntity imgpath : adapter.getPictures()) {
                        namePaths.add(imgpath.getPath());
                    }
                    PhotoPreviewDialog.create(context).setImages(namePaths, position);
                }

                @Override
                public void onDeleteClick(UpdatePictureEntity image, int position) {

                }
            });
        } else {
            picsGrid.setVisibility(View.GONE);
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.item_complaint_order_details;
    }
}
