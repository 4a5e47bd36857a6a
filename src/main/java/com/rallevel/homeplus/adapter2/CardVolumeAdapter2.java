/*
 * Binds coupon rows in a recycler list and lets fixed-amount coupons expand or collapse a detail
 * area. convert writes the validity, stacking, reuse and number text, and stores the row position
 * as the item view's tag. onClick reads that tag back, flips the entity's open flag and rebinds
 * the list, so the expanded state lives in the entity rather than in the view. Deduction and
 * discount names are resolved through the FlexValuesPresenter supplied at construction.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.CardVolumeEntity;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.Date;

/**
 * 卡券
 */
@NBSInstrumented
public class CardVolumeAdapter2 extends BaseRecyclerAdapter<CardVolumeEntity> implements View.OnClickListener {

    /**
     * Resolves codes to display names; convert calls it for every bound row, so it must not be
     * null.
     */
    private FlexValuesPresenter presenter;

    public CardVolumeAdapter2(@NonNull Context context, int headerCount, FlexValuesPresenter presenter) {
        super(context, headerCount);
        this.presenter = presenter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag holds the position written by convert and is used directly as the index into
        // items.
        int position = (int) v.getTag();
        if (v.getId() == R.id.layout_item) {
            CardVolumeEntity bean = items.get(position);
            bean.setOpenBottomDesc(!items.get(position).isOpenBottomDesc());
            // A full refresh rebinds this row, and convert then shows or hides the detail area
            // from the flipped flag.
            notifyDataSetChanged();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_card_volume_2;
    }

    @Override
    public void convert(RecyclerHolder holder, CardVolumeEntity entity, int position) {

        TextView tvMoney = holder.getView(R.id.tv_text);
        TextView tvDeductionsTitle = holder.getView(R.id.tv_deductions_title);
        TextView tvDeductionsContent = holder.getView(R.id.tv_deductions_content);
        TextView tvCondition = holder.getView(R.id.tv_condition);
        TextView tvCardVolumeNo = holder.getView(R.id.tv_card_volume_no);
        TextView tvValidTime = holder.getView(R.id.tv_validity);
        TextView tvIsSuperposition = holder.getView(R.id.tv_is_superposition);
        TextView tvUseCount = holder.getView(R.id.tv_use_count);
        ImageView ivArrowDown = holder.getView(R.id.iv_arrow);
        LinearLayout layoutItem = holder.getView(R.id.layout_item);
        LinearLayout layoutBrief = holder.getView(R.id.cl_bubble);

        //时间
        StringBuilder timeBuilder = new StringBuilder();
        // Dates are epoch milliseconds; a non-positive end date means no expiry, so the text
        // becomes the formatted start date followed by "-长期有效".
        timeBuilder.append(DateUtils.formatDate(new Date(entity.getStartDate()), "yyyy/MM/dd")).append("-");
        if (entity.getEndDate() > 0) {
            timeBuilder.append(DateUtils.formatDate(new Date(entity.getEndDate()), "yyyy/MM/dd"));
        } else {
            timeBuilder.append("长期有效");
        }
        tvValidTime.setText(String.valueOf(timeBuilder));
        tvIsSuperposition.setText(entity.isRepeat() ? "可叠加" : "不可叠加");
        tvUseCount.setText(entity.isMultipleUse() ? "可重复使用" : "仅一次使用");
        tvCardVolumeNo.setText("编号：" + entity.getCardNo());

        // Set on every bind so a recycled view never keeps another coupon's expanded state.
        if (entity.isOpenBottomDesc()) {
            layoutBrief.setVisibility(View.VISIBLE);
            ivArrowDown.setImageResource(R.drawable.ic_bubble_up);
        } else {
            layoutBrief.setVisibility(View.GONE);
            ivArrowDown.setImageResource(R.drawable.ic_bubble_down);
        }

        // Only fixed-amount coupons can expand: the arrow is shown and the item enabled. Other
        // coupons hide the arrow and disable the item, so tapping it does not reach the click
        // listener.
        if (entity.isFixedAmount()) {
            ivArrowDown.setVisibility(View.VISIBLE);
            layoutItem.setEnabled(true);
            StringBuilder moneyBuilder = new StringBuilder();
            moneyBuilder.append("￥")
                    .append(NumberUtils.stripTrailingZeros(entity.getAmount()));
            tvMoney.setText(String.valueOf(moneyBuilder));


            // split always yields at least one element, so an empty deductible string produces one
            // empty code and the length check never skips the loop.
            String[] deductibles = entity.getDeductibles().split(",");
            StringBuilder deductionBuilder = new StringBuilder("支持");
            if (deductibles.length > 0) {
                // Names are joined with "、": codes "a,b" give "支持" + name(a) + "、" + name(b) +
                // "抵扣".
                for (int i = 0; i < deductibles.length; i++) {
                    if (i != 0) {
                        deductionBuilder.append("、");
                    }
                    String deductible = deductibles[i];
                    deductionBuilder.append(presenter.getNameByCode("1000106", deductible));
                }
            }
            deductionBuilder.append("抵扣");
            tvDeductionsTitle.setText(String.valueOf(deductionBuilder));
            tvDeductionsContent.setText("抵扣详情");
            tvCondition.setText(entity.getUsableProject());
            // The condition line is hidden when the usable project is null or empty, so no blank
            // gap remains.
            tvCondition.setVisibility(ObjectUtils.isNotEmpty(entity.getUsableProject())?View.VISIBLE:View.GONE);
        } else {
            ivArrowDown.setVisibility(View.GONE);
            layoutItem.setEnabled(false);
            //描述
            tvMoney.setText(String.valueOf(entity.getDescription()));
            // The discount code is looked up with a different first argument than the deductible
            // codes.
            tvDeductionsContent.setText(String.valueOf(presenter.getNameByCode("1000107",entity.getDiscount())));
        }

        // The position is stored on the view because this adapter is the one click listener shared
        // by all rows.
        layoutItem.setTag(position);
        layoutItem.setOnClickListener(this);

    }
}
