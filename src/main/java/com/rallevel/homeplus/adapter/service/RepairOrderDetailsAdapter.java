/*
 * Binds each repair-order progress entry as a timeline row: the formatted time, a marker and line
 * colour that set position 0 apart from the rest, the content text, and an optional horizontal
 * strip of photos. The photo strip reuses PictureGridAdapter in read-only mode, filled with
 * picture entities built from the entry's image URLs. A tap on a photo opens a preview dialog over
 * all of that row's photos, starting at the tapped one.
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
import com.rallevel.homeplus.entity.service.RepairOrderDetailsItemEntity;
import com.rallevel.homeplus.entity.service.RepairOrderDetailsPictureEntity;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.widget.dialog.PhotoPreviewDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RepairOrderDetailsAdapter extends BaseRecyclerAdapter<RepairOrderDetailsItemEntity> {

    public RepairOrderDetailsAdapter(@NonNull Context context, int headerCount) {
        super(context, headerCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_repair_details_list;
    }

    @Override
    public void convert(RecyclerHolder holder, final RepairOrderDetailsItemEntity entity, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_popup_state);
        View viewState = holder.getView(R.id.view_popup_state);
        TextView tvTime = holder.getView(R.id.tv_popup_time);
        TextView tvLeft = holder.getView(R.id.tv_left);
        TextView tvRight = holder.getView(R.id.tv_right);
        RecyclerView recyclerView = holder.getView(R.id.rv_repair_details);

        // The value goes through java.util.Date, so getOptDate is read as milliseconds since the
        // epoch and shown in yyyy/MM/dd HH:mm form.
        tvTime.setText(DateUtils.formatDate(new Date(entity.getOptDate()), new String[]{"yyyy/MM/dd HH:mm"}));

        // The row bound at position 0 gets the green marker and dark line and shows its text on
        // the left; every other row uses the white marker, light line and right-hand text.
        if (position == 0) {
            ivIcon.setImageResource(R.drawable.point_green);
            viewState.setBackgroundColor(Color.parseColor("#303135"));
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            tvLeft.setText(String.valueOf(entity.getContent()));
        } else {
            ivIcon.setImageResource(R.drawable.point_white);
            viewState.setBackgroundColor(Color.parseColor("#F3F4F8"));
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(String.valueOf(entity.getContent()));
        }

        //设置图片
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // A new layout manager and picture adapter are created on every bind, so a recycled row
        // never keeps the previous entry's photos or listener.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        final PictureGridAdapter pictureAdapter = new PictureGridAdapter(context);
        // Not deletable means no add cell and no delete buttons, so only photos are shown, however
        // many there are.
        pictureAdapter.setDeletable(false);
        recyclerView.setAdapter(pictureAdapter);
        List<RepairOrderDetailsPictureEntity> imageVos = entity.getImageUrlVos();
        if (imageVos != null && imageVos.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            List<UpdatePictureEntity> pictures = new ArrayList<>();
            for (RepairOrderDetailsPictureEntity detailsPictureEntity : imageVos) {
                UpdatePictureEntity pictureEntity = new UpdatePictureEntity();
                // Each image URL passes through AppNavigator.toWebUrl before it is stored as the
                // picture path that the grid loads.
                pictureEntity.setPath(AppNavigator.toWebUrl(detailsPictureEntity.getImageUrl()));
                pictures.add(pictureEntity);
            }
            pictureAdapter.setPictures(pictures);
            // Only photo taps do anything; the add and delete callbacks stay empty because the
            // grid is read-only.
            pictureAdapter.setListener(new PictureGridAdapter.OnPictureActionListener() {
                @Override
                public void onAddClick() {

                }

                @Override
                public void onDeleteClick(UpdatePictureEntity pictureEntity, int position) {

                }

                @Override
                public void onPictureClick(UpdatePictureEntity pictureEntity, int position) {
                    List<String> paths = new ArrayList<>();
                    // Paths are collected from the adapter at tap time, so the tapped position
                    // indexes straight into the list given to the preview.
                    for (UpdatePictureEntity updatePictureEntity : pictureAdapter.getPictures()) {
                        paths.add(updatePictureEntity.getPath());
                    }
                    PhotoPreviewDialog.create(context).setImages(paths, position);
                }
            });
        } else {
            // A null or empty image list hides the strip entirely.
            recyclerView.setVisibility(View.GONE);
        }
    }
}
