/*
 * Binds card-voucher rows that also show activation state. Each row gets validity text, stacking
 * and reuse labels, an activation badge, and then either a fixed amount with its deductible names
 * or a description with a discount name; codes are resolved through the FlexValuesPresenter. The
 * open or closed state of each row's bottom panel is kept on the CardVolumeEntity itself. onClick
 * flips that flag and rebinds every row, and convert redraws the panel and arrow from it, so the
 * state survives view recycling.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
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
public class ActivatableCardVolumeAdapter extends BaseRecyclerAdapter<CardVolumeEntity> implements View.OnClickListener {

    private FlexValuesPresenter presenter;

    public ActivatableCardVolumeAdapter(@NonNull Context context, int headerCount, FlexValuesPresenter presenter) {
        super(context, headerCount);
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_activatable_card_volumn_list_item2;
    }

    @Override
    public void convert(final RecyclerHolder viewHolder, CardVolumeEntity item, int position) {
        TextView tvAmount = viewHolder.getView(R.id.tv_item_amount);
        TextView tvDeduct = viewHolder.getView(R.id.tv_item_deduct);
        TextView tvDeductDetail = viewHolder.getView(R.id.tv_item_deduct_detail);
        TextView tvUsable = viewHolder.getView(R.id.tv_item_usable_project);
        TextView tvValidityPeriod = viewHolder.getView(R.id.tv_item_validity_period);
        TextView tvRepeat = viewHolder.getView(R.id.tv_item_repeat);
        TextView tvUsedNumber = viewHolder.getView(R.id.tv_item_used_number);
        TextView tvNo = viewHolder.getView(R.id.tv_item_number);
        TextView tvState = viewHolder.getView(R.id.tv_item_state);
        ImageView ivExpand = viewHolder.getView(R.id.iv_expand);
        LinearLayout layoutBottomDesc = viewHolder.getView(R.id.layout_bottom_desc);
        ImageView ivStatus = viewHolder.getView(R.id.iv_inactivate);
        ImageView ivStateIcon = viewHolder.getView(R.id.iv_state_icon);
        // 未激活标识的水平位置
        FrameLayout.LayoutParams statusLayoutParams = (FrameLayout.LayoutParams) ivStatus.getLayoutParams();
        // Places the badge at 54% of the screen width left after taking away 80dp. For example, a
        // 1080px screen at density 3 gives (1080 - 240) * 0.54 = 453.6, which is truncated to
        // 453px.
        double offset = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) * 0.54;
        statusLayoutParams.leftMargin = (int) offset;
        // Only activated == 1 counts as active, which hides the badge and uses the active icon and
        // the light text color; every other value shows the badge and uses the green color.
        ivStatus.setVisibility(item.getActivated() == 1 ? View.GONE : View.VISIBLE);
        ivStateIcon.setImageResource(item.getActivated() == 1 ? R.mipmap.icon_card_volume_active : R.mipmap.icon_card_volume_inactive);
        tvState.setTextColor(ContextCompat.getColor(context, item.getActivated() == 1 ? R.color.white_eaeaea : R.color.green_9de990));
        tvNo.setTextColor(ContextCompat.getColor(context, item.getActivated() == 1 ? R.color.white_eaeaea : R.color.green_9de990));
        tvValidityPeriod.setTextColor(ContextCompat.getColor(context, item.getActivated() == 1 ? R.color.white_eaeaea : R.color.green_9de990));
        // The validity text is the start date, a dash, then the end date in the same yyyy/MM/dd
        // pattern, or the long-term label when the end date is zero or less.
        String date = DateUtils.formatDate(new Date(item.getStartDate()), new String[]{"yyyy/MM/dd"}) + "-";
        if (item.getEndDate() > 0) {
            date += DateUtils.formatDate(new Date(item.getEndDate()), new String[]{"yyyy/MM/dd"});
        } else {
            date += "长期有效";
        }
        tvValidityPeriod.setText(String.valueOf(date));
        tvNo.setText("编号：" + item.getCardNo());
        tvRepeat.setText(item.isRepeat() ? "可叠加" : "不可叠加");
        tvUsedNumber.setText(item.isMultipleUse() ? "可重复使用" : "仅一次使用");
        // Both branches set the visibility and the arrow icon, because a recycled holder may still
        // show the previous row's state.
        if (item.isOpenBottomDesc()) {
            layoutBottomDesc.setVisibility(View.VISIBLE);
            ivExpand.setImageResource(R.mipmap.icon_card_volume_arrow_up2);
        } else {
            layoutBottomDesc.setVisibility(View.GONE);
            ivExpand.setImageResource(R.mipmap.icon_card_volume_arrow_down2);
        }
        // 抵扣和非抵扣
        if (item.isFixedAmount()) {
            ivExpand.setVisibility(View.VISIBLE);
            // Fixed-amount cards show the balance, passed through NumberUtils.stripTrailingZeros,
            // behind a ￥ sign.
            tvAmount.setText(String.valueOf("￥" + NumberUtils.stripTrailingZeros(item.getBalance())));
            // 处理抵扣项目
            String dedType = item.getDeductibles();
            // The deductibles are a comma-separated code list and must be non-null. For "A,B" the
            // label becomes 支持, the name of A, 、, the name of B, then 抵扣.
            String[] codes = dedType.split(",");
            String code;
            StringBuilder value = new StringBuilder("支持");
            // split drops trailing empty strings, so an input such as "," yields no codes and the
            // label is just 支持抵扣.
            if (codes.length > 0) {
                for (int i = 0; i < codes.length; i++) {
                    code = codes[i];
                    if (i != 0) {
                        value.append("、");
                    }
                    // Each code is resolved within lookup group 1000106, and the separator goes
                    // before every name except the first.
                    value.append(presenter.getNameByCode("1000106", code));
                }
            }
            value.append("抵扣");
            tvDeduct.setText(String.valueOf(value));
            tvDeductDetail.setText("抵扣详情");
            tvUsable.setText(item.getUsableProject());
            tvUsable.setVisibility(ObjectUtils.isNotEmpty(item.getUsableProject()) ? View.VISIBLE : View.GONE);
        } else {
            // Non-fixed cards hide the arrow, show the description in the amount slot, and show
            // the discount code's name from lookup group 1000107 in the detail text.
            ivExpand.setVisibility(View.GONE);
            tvAmount.setText(String.valueOf(item.getDescription()));
            tvDeduct.setText("");
            tvUsable.setVisibility(View.GONE);
            tvDeductDetail.setText(String.valueOf(presenter.getNameByCode("1000107", item.getDiscount())));
        }
        // The row position is stored as the tag so onClick can find the entity, and both views
        // toggle the same panel.
        tvDeductDetail.setTag(position);
        tvDeductDetail.setOnClickListener(this);
        ivExpand.setTag(position);
        ivExpand.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag is the position stored by convert and is used directly as an index into items.
        int index = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_item_deduct_detail:
            case R.id.iv_expand:
                // Flips the entity's flag rather than the views, then rebinds all rows so convert
                // redraws the panel and arrow from it.
                items.get(index).setOpenBottomDesc(!items.get(index).isOpenBottomDesc());
                notifyDataSetChanged();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
