/*
 * Shows a grid of picture thumbnails followed, in editable mode, by one trailing add cell, all
 * built from a single item layout whose child views are switched on or off per position. The
 * layout id returned as the view type reaches onCreateViewHolder as its layoutId argument. Binding
 * tags each clickable child with its adapter position and sends every tap through onClick, which
 * maps the view id to one of the three OnPictureActionListener callbacks. The caller and the
 * adapter share the picture list by reference through setPictures and getPictures. The mode
 * setters do not notify, so they take effect at the next bind.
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
public class PictureGridAdapter extends RecyclerView.Adapter<PictureGridAdapter.PictureViewHolder> implements View.OnClickListener {
    private Context context;
    private List<UpdatePictureEntity> pictures;
    /**
     * Upper bound on pictures; once the list reaches it, no add cell is shown.
     */
    private int maxCount = 5;
    /**
     * When false, no add cell is counted and every delete button is hidden, which gives a
     * read-only grid.
     */
    private boolean deletable = true;
    private boolean showCounter = true;
    private OnPictureActionListener listener;

    public PictureGridAdapter(Context context) {
        this.context = context;
        this.pictures = new ArrayList<>();
    }

    protected static class PictureViewHolder extends RecyclerView.ViewHolder {
        RoundImageView image;
        ImageView addButton;
        ImageView deleteButton;
        TextView counterText;

        private PictureViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_upload_image);
            addButton = itemView.findViewById(R.id.iv_publish_add);
            deleteButton = itemView.findViewById(R.id.iv_publish_detele);
            counterText = itemView.findViewById(R.id.tv_picture_number);
        }

        private static PictureViewHolder create(Context context, ViewGroup parent, int layoutId) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new PictureViewHolder(itemView);
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setShowCounter(boolean showCounter) {
        this.showCounter = showCounter;
    }

    public void setListener(OnPictureActionListener listener) {
        this.listener = listener;
    }

    public List<UpdatePictureEntity> getPictures() {
        return pictures;
    }

    /**
     * Stores the given list itself, so later edits the caller makes to it appear after the next
     * notify call.
     */
    public final void setPictures(@NonNull List<UpdatePictureEntity> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell uses this one layout, and returning its id lets onCreateViewHolder inflate it
        // directly.
        return R.layout.item_grid_publish_picture;
    }

    @Override
    public int getItemCount() {
        if (deletable) {
            // Example: maxCount 5 with 3 pictures gives 4 cells, the fourth being the add cell;
            // with 5 pictures no add cell is appended.
            return pictures.size() == maxCount ? pictures.size() : pictures.size() + 1;
        }
        // In read-only mode position never equals pictures.size(), so the add branch in
        // onBindViewHolder is never taken.
        return pictures.size();
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        return PictureViewHolder.create(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(PictureViewHolder holder, int position) {
        // The add cell is the slot just past the last picture and exists only below maxCount; for
        // example, with 3 of 5 pictures, position 3 is bound as the add cell.
        if (pictures.size() < maxCount && position == pictures.size()) {
            holder.addButton.setVisibility(View.VISIBLE);
            holder.counterText.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
        } else {
            holder.addButton.setVisibility(View.GONE);
            holder.counterText.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.VISIBLE);

                ImageLoader2.loadDefault(context, pictures.get(position).getPath(), holder.image);

        }

        holder.image.setNeedCut(true);

        // The mode flags are applied after the branch so they override whatever it made visible.
        if (!deletable) {
            holder.deleteButton.setVisibility(View.GONE);
        }
        if (!showCounter) {
            holder.counterText.setVisibility(View.GONE);
        }

        // Positions are stored at bind time, so onClick depends on the grid being rebound after
        // the list changes, as setPictures does.
        holder.addButton.setTag(position);
        holder.addButton.setOnClickListener(this);
        holder.image.setTag(position);
        holder.image.setOnClickListener(this);
        holder.deleteButton.setTag(position);
        holder.deleteButton.setOnClickListener(this);

        // The counter reads, for example, "图片 3/5"; it is set on every cell but is only visible on
        // the add cell.
        holder.counterText.setText("图片 " + pictures.size() + "/" + maxCount);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without a listener the tap is ignored, but the instrumentation exit and tracking calls
        // still run so each enter call is matched.
        if (listener == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // All three clickable views carry their bind-time position as an Integer tag from
        // onBindViewHolder.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_publish_add:
                // The add cell's tag equals pictures.size(), so it is never used to index the
                // list.
                listener.onAddClick();
                break;
            case R.id.iv_publish_detele:
                listener.onDeleteClick(pictures.get(position), position);
                break;

            case R.id.iv_upload_image:
                listener.onPictureClick(pictures.get(position), position);
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callbacks receive the picture and its index in the adapter's list; the adapter itself
     * removes nothing on delete.
     */
    public interface OnPictureActionListener {
        void onAddClick();

        void onPictureClick(UpdatePictureEntity picture, int position);

        void onDeleteClick(UpdatePictureEntity picture, int position);
    }
}
