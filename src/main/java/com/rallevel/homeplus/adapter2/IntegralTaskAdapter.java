/*
 * Binds point-task rows: an icon, the name, a progress bar with a count label, a completion badge
 * and the reward text. One completed flag, true when finishCount equals count, drives both the
 * bar's drawable and the badge.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.IntegralTaskEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.widget.CircleImageView;

public class IntegralTaskAdapter extends BaseRecyclerAdapter<IntegralTaskEntity> {

    public IntegralTaskAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_integral_task;
    }

    @Override
    public void convert(RecyclerHolder holder, IntegralTaskEntity entity, int position) {
        CircleImageView taskImage = holder.getView(R.id.iv_task_img);
        TextView taskName = holder.getView(R.id.tv_task_name);
        ProgressBar progressBar = holder.getView(R.id.pb_progress);
        TextView taskProgress = holder.getView(R.id.tv_task_progress);
        ImageView completeLabel = holder.getView(R.id.iv_task_complete);
        TextView integral = holder.getView(R.id.tv_task_integral);
        TextView detail = holder.getView(R.id.tv_task_detail);

        // An empty or null icon URL uses the bundled default image instead of loading one.
        if (!TextUtils.isEmpty(entity.iconUrl)) {
            ImageLoader2.loadDiskCached(this.context, AppNavigator.toWebUrl(entity.iconUrl), taskImage);
        } else {
            taskImage.setImageResource(R.drawable.ic_task_default);
        }
        taskName.setText(entity.eventName);
        // An exact match is needed: 3 of 3 is complete, while 2 of 3 gives a bar at 2 out of 3,
        // the label "2/3" and no badge.
        boolean completed = entity.finishCount == entity.count;
        // Max is set before progress because ProgressBar clamps progress to the current max, which
        // may still be the previous row's.
        progressBar.setMax(entity.count);
        progressBar.setProgress(entity.finishCount);
        progressBar.setProgressDrawable(this.context.getResources().getDrawable(completed?R.drawable.shape_task_progress_complete:R.drawable.shape_task_progress_incomplete));
        taskProgress.setText(entity.finishCount+"/"+entity.count);
        completeLabel.setVisibility(completed?View.VISIBLE:View.GONE);
        // Type "2" shows the reward as a percentage of an amount, as HTML with oncePoints in red.
        // Every other type shows the bare number.
        if ("2".equals(entity.type)) {
            integral.setText(Html.fromHtml("金额*<font color='#FF0000'>"+entity.oncePoints+"</font>%"));
        } else {
            integral.setText(entity.oncePoints+"");
        }
        detail.setText(entity.detail);
    }
}
