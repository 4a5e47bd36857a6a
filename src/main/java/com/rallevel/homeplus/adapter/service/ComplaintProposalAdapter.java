/*
 * Lists complaint and suggestion orders with code, image, submit time, type name, status text and
 * colour, content and a read-only star score. Each bind first hides both buttons, the button bar
 * and the grade block and shows the divider. It then turns on only what the order's status string
 * needs. The two buttons carry the row position as tag. onClick forwards the matching entity and
 * position to an OnActionListener set by the caller, doing nothing when none is set.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.service.ComplaintProposalEntity;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.StatusUtils;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.RoundImageView;
import com.rallevel.homepluslib.widget.StarBar;

import java.util.Date;

@NBSInstrumented
/**
 * @描述 投诉建议 列表
 */
public class ComplaintProposalAdapter extends BaseRecyclerAdapter<ComplaintProposalEntity> implements View.OnClickListener {

    /**
     * Resolves the order type code through list "1008932".
     */
    private FlexValuesPresenter presenter;
    /**
     * Stays null until setListener is called, and then clicks are only tracked, not forwarded.
     */
    private OnActionListener listener;

    public ComplaintProposalAdapter(@NonNull Context context, FlexValuesPresenter mPresenter, int headerCount) {
        super(context, headerCount);
        this.presenter = mPresenter;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (listener == null) {
            // The early return must still close instrumentation and send tracking, as the normal
            // path does.
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Position stored in the button tag during convert, used as an index into items.
        int tag = (int) v.getTag();
        switch (v.getId()) {
            case R.id.btn_previous:
                listener.onSecondaryAction(items.get(tag), tag);
                break;
            case R.id.btn_next:
                listener.onPrimaryAction(items.get(tag), tag);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void convert(RecyclerHolder holder, ComplaintProposalEntity data, int position) {
        TextView tvOrderCode = holder.getView(R.id.tv_order_code);
        RoundImageView imageView = holder.getView(R.id.iv_oo_image);
        imageView.setNeedCut(true);
        TextView tvStartTime = holder.getView(R.id.tv_start_time);
        TextView tvType = holder.getView(R.id.tv_type);
        TextView tvOrderStatus = holder.getView(R.id.tv_order_status);
        TextView tvOrderTitle = holder.getView(R.id.tv_order_title);
        LinearLayout btnLayout = holder.getView(R.id.ll_btn_layout);
        Button btnPrevious = holder.getView(R.id.btn_previous);
        Button btnNext = holder.getView(R.id.btn_next);
        TextView tvGrade = holder.getView(R.id.tv_grade);
        StarBar sbStar = holder.getView(R.id.sb_star_bar);
        LinearLayout llGradeLayout = holder.getView(R.id.ll_grade_layout);
        View vDivider = holder.getView(R.id.v_divider);

        btnPrevious.setTag(position);
        btnPrevious.setOnClickListener(this);
        btnNext.setTag(position);
        btnNext.setOnClickListener(this);

        // An empty picture path falls back to the bundled complaint icon; otherwise the path is
        // made into a web URL and loaded.
        if (StringUtils2.isEmpty(data.getPicturePath())) {
            ImageLoader2.loadResource(context, R.mipmap.icon_complaint_order, imageView);
        } else {
            ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(data.getPicturePath()), imageView);
        }

        tvOrderCode.setText(String.valueOf(data.getCode()));
        String time = DateUtils.formatDate(new Date(data.getSubmitTime()), "yyyy/MM/dd HH:mm:ss");
        tvStartTime.setText(time);
        tvType.setText(presenter.getNameByCode("1008932", data.getType()));
        tvOrderStatus.setText(StatusUtils.getProcessStatusText(data.getStatus()));
        tvOrderStatus.setTextColor(StatusUtils.getStatusDisplayColor(data.getStatus()));
        tvOrderTitle.setText(String.valueOf(data.getContent()));
        // The text is the score followed by the ordinary_good string; the star bar below shows the
        // same score and cannot be changed by touch.
        tvGrade.setText(String.valueOf(data.getOverallScore() + context.getString(R.string.ordinary_good)));
        sbStar.setCanMark(false);
        sbStar.setStarMark((float) data.getOverallScore());

        // Resetting everything first matters because rows are recycled; the switch below only
        // turns things on, or the divider off.
        btnLayout.setVisibility(View.GONE);
        btnPrevious.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        llGradeLayout.setVisibility(View.GONE);
        vDivider.setVisibility(View.VISIBLE);

        /*按状态显示按钮、评分或分割线*/
        switch (data.getStatus()) {
            // Status "1" or "2" shows only the secondary button, "6" only the primary one, "4" the
            // grade block, and "5" hides the divider. Any other status keeps the reset defaults.
            case "1":
            case "2":
                btnPrevious.setVisibility(View.VISIBLE);
                btnLayout.setVisibility(View.VISIBLE);
                break;
            case "6":
                btnNext.setVisibility(View.VISIBLE);
                btnLayout.setVisibility(View.VISIBLE);
                break;
            case "4":
                llGradeLayout.setVisibility(View.VISIBLE);
                break;
            case "5":
                vDivider.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_complaint_proposal_order;
    }

    /**
     * Secondary matches btn_previous and primary matches btn_next; both get the entity and its
     * adapter position.
     */
    public interface OnActionListener {
        void onSecondaryAction(ComplaintProposalEntity proposalEntity, int position);

        void onPrimaryAction(ComplaintProposalEntity proposalEntity, int position);
    }

}
