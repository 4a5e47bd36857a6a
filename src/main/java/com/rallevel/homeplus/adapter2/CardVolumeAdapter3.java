/*
 * Binds card-voucher rows in which tapping the whole card body toggles the bottom description
 * panel. Each row shows validity, stacking and reuse labels and a card number, then either a fixed
 * amount with its deductible names or a description with a discount name, resolved through the
 * FlexValuesPresenter. The expanded flag lives on each CardVolumeEntity; onClick flips it and
 * rebinds all rows, and convert redraws from the flag.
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
 * 卡券列表适配器
 */
@NBSInstrumented
public class CardVolumeAdapter3 extends BaseRecyclerAdapter<CardVolumeEntity> implements View.OnClickListener {

    private FlexValuesPresenter presenter;

    public CardVolumeAdapter3(@NonNull Context context, int headerCount, FlexValuesPresenter presenter) {
        super(context, headerCount);
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_card_volumn_list_item3;
    }

    @Override
    public void convert(final RecyclerHolder viewHolder, CardVolumeEntity item, int position) {
        TextView tvAmount = viewHolder.getView(R.id.tv_message_title);
        TextView tvDeduct = viewHolder.getView(R.id.tv_item_deduct);
        TextView tvDeductDetail = viewHolder.getView(R.id.tv_item_deduct_detail);
        TextView tvUsable = viewHolder.getView(R.id.tv_item_usable_project);
        TextView tvNo = viewHolder.getView(R.id.tv_item_number);
        TextView tvValidityPeriod = viewHolder.getView(R.id.tv_item_validity_period);
        TextView tvRepeat = viewHolder.getView(R.id.tv_item_repeat);
        TextView tvUsedNumber = viewHolder.getView(R.id.tv_item_used_number);
        ImageView ivExpand = viewHolder.getView(R.id.iv_expand);
        LinearLayout layoutCardVoucher = viewHolder.getView(R.id.layout_card_voucher);
        LinearLayout layoutBottomDesc = viewHolder.getView(R.id.layout_bottom_desc);


        // Start date, a dash, then the end date, or the long-term label when the end date is zero
        // or less.
        String date = DateUtils.formatDate(new Date(item.getStartDate()), new String[]{"yyyy/MM/dd"}) + "-";
        if (item.getEndDate() > 0) {
            date += DateUtils.formatDate(new Date(item.getEndDate()), new String[]{"yyyy/MM/dd"});
        } else {
            date += "长期有效";
        }
        tvValidityPeriod.setText(String.valueOf(date));
        tvRepeat.setText(item.isRepeat() ? "可叠加" : "不可叠加");
        tvUsedNumber.setText(item.isMultipleUse() ? "可重复使用" : "仅一次使用");
        // 卡号
        tvNo.setText("编号：" + item.getCardNo());
        // 是否展开
        if (item.isOpenBottomDesc()) {
            // Both states set visibility and the arrow, so a recycled holder never keeps another
            // row's panel state.
            layoutBottomDesc.setVisibility(View.VISIBLE);
            ivExpand.setImageResource(R.mipmap.icon_card_volume_arrow_up);
        } else {
            layoutBottomDesc.setVisibility(View.GONE);
            ivExpand.setImageResource(R.mipmap.icon_card_volume_arrow_down_gray);
        }
        // 抵扣和非抵扣
        if (item.isFixedAmount()) {
            ivExpand.setVisibility(View.VISIBLE);
            // The card body is enabled only for fixed-amount cards, and a disabled view does not
            // fire its click listener, so non-fixed cards cannot be expanded.
            layoutCardVoucher.setEnabled(true);
            // Shows the amount field, not the balance, formatted by NumberUtils.stripTrailingZeros
            // behind a ￥ sign.
            tvAmount.setText(String.valueOf("￥" + NumberUtils.stripTrailingZeros(item.getAmount())));
            // 处理抵扣项目
            String dedType = item.getDeductibles();
            // The codes are comma-separated and must be non-null. "A,B" becomes 支持, name of A, 、,
            // name of B, 抵扣, while "," splits to no codes and leaves 支持抵扣.
            String[] codes = dedType.split(",");
            String code;
            StringBuilder value = new StringBuilder("支持");
            if (codes.length > 0) {
                for (int i = 0; i < codes.length; i++) {
                    code = codes[i];
                    if (i != 0) {
                        value.append("、");
                    }
                    // Names come from lookup group 1000106, and the separator precedes every name
                    // but the first.
                    value.append(presenter.getNameByCode("1000106", code));
                }
            }
            value.append("抵扣");
            tvDeduct.setText(String.valueOf(value));
            tvDeductDetail.setText("抵扣详情");
            tvUsable.setText(item.getUsableProject());
            tvUsable.setVisibility(ObjectUtils.isNotEmpty(item.getUsableProject()) ? View.VISIBLE : View.GONE);
        } else {
            ivExpand.setVisibility(View.GONE);
            layoutCardVoucher.setEnabled(false);
            // Non-fixed cards reuse the amount slot for the description and clear the deduction
            // and usable-project text, so recycled rows show nothing stale.
            tvAmount.setText(String.valueOf(item.getDescription()));
            tvDeduct.setText("");
            // The discount code is resolved in lookup group 1000107.
            tvDeductDetail.setText(String.valueOf(presenter.getNameByCode("1000107", item.getDiscount())));
            tvUsable.setText("");
            tvUsable.setVisibility(View.GONE);
        }
        layoutCardVoucher.setTag(position);
        layoutCardVoucher.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The NBS enter and exit calls bracket the handler body, and the Sensors call afterwards
        // records the click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The position stored by convert indexes items directly.
        int index = (int) v.getTag();
        switch (v.getId()) {
            case R.id.layout_card_voucher:
                // Flips the stored flag and rebinds every row so the panel and arrow follow it.
                items.get(index).setOpenBottomDesc(!items.get(index).isOpenBottomDesc());
                notifyDataSetChanged();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
