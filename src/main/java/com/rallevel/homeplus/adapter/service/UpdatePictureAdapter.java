/*
 * Shows a grid of picked pictures with an optional trailing add cell, capped at maxCount pictures.
 * getItemCount adds one slot for the add cell while adding is allowed and the cap has not been
 * reached. onBindViewHolder turns that last slot into the add cell and every other slot into a
 * photo with a delete icon. setPictures swaps in a new list and refreshes. The adapter is the
 * click listener for every cell and dispatches photo, add and delete taps by view id, reading the
 * position from the view's tag.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class UpdatePictureAdapter extends RecyclerView.Adapter<UpdatePictureAdapter.PictureViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * Starts as an empty list; setPictures stores the caller's list itself, so the caller's later
     * changes to it appear after the next refresh.
     */
    private List<UpdatePictureEntity> pictures;
    /**
     * Picture limit; once the list reaches this size, the add cell is no longer counted.
     */
    private int maxCount = 5;
    /**
     * When false, no add cell is counted and delete icons are hidden, leaving the photos
     * view-only.
     */
    private boolean showAddButton = true;
    private PictureActionListener listener;

    public UpdatePictureAdapter(Context context) {
        this.context = context;
        pictures = new ArrayList<>();
    }

    public final void setPictures(@NonNull List<UpdatePictureEntity> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (showAddButton) {
            // With maxCount 5, three pictures give four items (three photos plus the add cell),
            // and five pictures give five items.
            return pictures.size() == maxCount ? pictures.size() : pictures.size() + 1;
        } else {
            return pictures.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // All cells share one type, and the layout id itself is the type, so onCreateViewHolder
        // can inflate it directly.
        return R.layout.item_update_picture;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (listener == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // For the add cell the tag equals pictures.size(); that branch never indexes the list, so
        // this causes no out-of-range access.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.rivUpdatePhotoIcon: // 照片
                listener.onPictureClick(pictures.get(position), position);
                break;
            case R.id.ivUpdateAddIcon: // 添加
                listener.onAddClick();
                break;
            case R.id.ivUpdateDeleteIcon: // 删除
                listener.onDeleteClick(pictures.get(position), position);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType arrives as the layout id returned by getItemViewType.
        return PictureViewHolder.create(context, parent, viewType);
    }

    @Override
    public void onBindViewHolder(PictureViewHolder viewHolder, int position) {
        // The add cell is the slot right after the last picture and exists only below the cap, so
        // with two pictures, position 2 is the add cell.
        if (pictures.size() < maxCount && position == pictures.size()) {
            viewHolder.addIcon.setVisibility(View.VISIBLE);
            viewHolder.countText.setVisibility(View.VISIBLE);
            viewHolder.deleteIcon.setVisibility(View.GONE);
            viewHolder.photo.setVisibility(View.GONE);
        } else {
            viewHolder.addIcon.setVisibility(View.GONE);
            viewHolder.countText.setVisibility(View.GONE);
            viewHolder.photo.setVisibility(View.VISIBLE);
            viewHolder.deleteIcon.setVisibility(View.VISIBLE);
            ImageLoader2.loadDefault(context, pictures.get(position).getPath(), viewHolder.photo);
        }
        // Turning off adding also removes delete icons from photo cells.
        if (!showAddButton) {
            viewHolder.deleteIcon.setVisibility(View.GONE);
        }
        viewHolder.photo.setNeedCut(true);
        // Tags and listeners are reset on each bind because holders move between positions when
        // recycled.
        viewHolder.addIcon.setTag(position);
        viewHolder.addIcon.setOnClickListener(this);
        viewHolder.photo.setTag(position);
        viewHolder.photo.setOnClickListener(this);
        viewHolder.deleteIcon.setTag(position);
        viewHolder.deleteIcon.setOnClickListener(this);
        // The counter shows the current count over the cap, for example "图片 2/5".
        viewHolder.countText.setText(String.valueOf("图片 " + pictures.size() + "/"
                + maxCount));
    }

    public void setListener(PictureActionListener listener) {
        this.listener = listener;
    }

    public interface PictureActionListener {

        void onPictureClick(UpdatePictureEntity entity, int position);

        void onAddClick();

        void onDeleteClick(UpdatePictureEntity entity, int position);
    }

    /**
     * Holds the four child views of item_update_picture, found once per inflated view so binding
     * does not look them up again.
     */
    protected static class PictureViewHolder extends RecyclerView.ViewHolder {

        RoundImageView photo;
        ImageView addIcon;
        ImageView deleteIcon;
        TextView countText;

        private PictureViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.rivUpdatePhotoIcon);
            addIcon = itemView.findViewById(R.id.ivUpdateAddIcon);
            deleteIcon = itemView.findViewById(R.id.ivUpdateDeleteIcon);
            countText = itemView.findViewById(R.id.tvUpdatePhotoCount);
        }

        /**
         * Inflates without attaching to the parent, and RecyclerView attaches the view itself.
         */
        private static PictureViewHolder create(Context context, ViewGroup parent, int layoutId) {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new PictureViewHolder(view);
        }
    }
}
