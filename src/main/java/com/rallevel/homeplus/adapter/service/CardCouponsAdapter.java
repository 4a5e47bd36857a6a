/*
 * Shows the coupon list in rows of item_card_coupons. Each row gets validity dates, expiry mark,
 * stack and reuse labels, number, checked mark, and colours chosen by isCanChoice. Fixed-amount
 * vouchers show their amount and deductible items and can expand a bottom panel; other coupons
 * show description and discount name. The whole top row ll_top_parent carries its position as tag.
 * onClick toggles that entity's isOpenBottomDesc and refreshes all rows, so the expanded state
 * lives in the entity.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.rallevel.homeplus.entity.service.CanUseCardCouponsEntity;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.Date;

@NBSInstrumented
/**
 * @描述 卡券列表
 */
public class CardCouponsAdapter extends BaseRecyclerAdapter<CanUseCardCouponsEntity> implements View.OnClickListener {

    /**
     * Resolves codes to display names: "1000106" for deductible items and "1000107" for discount
     * values.
     */
    private FlexValuesPresenter presenter;

    public CardCouponsAdapter(@NonNull Context context, int headerCount, FlexValuesPresenter mPresenter) {
        super(context, headerCount);
        this.presenter = mPresenter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The position stored in ll_top_parent's tag during convert, used as an index into items.
        int tag = (int) v.getTag();
        switch (v.getId()) {
            case R.id.ll_top_parent:
                // Only ll_top_parent is handled; its enabled state, set in convert, decides
                // whether a tap reaches this handler.
                items.get(tag).setOpenBottomDesc(!items.get(tag).isOpenBottomDesc());
                notifyDataSetChanged();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void convert(final RecyclerHolder holder, final CanUseCardCouponsEntity entity, int position) {
        TextView tv_qc_title = holder.getView(R.id.tv_qc_title);
        TextView tv_deduction = holder.getView(R.id.tv_deduction);
        TextView tv_use = holder.getView(R.id.tv_use);
        TextView tv_use_item = holder.getView(R.id.tv_use_item);
        TextView tv_number = holder.getView(R.id.tv_number);
        ImageView iv_couponStatus = holder.getView(R.id.iv_couponStatus);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_stackable = holder.getView(R.id.tv_stackable);
        TextView tv_once_use = holder.getView(R.id.tv_once_use);
        ImageView iv_openBottomDesc = holder.getView(R.id.iv_openBottomDesc);
        LinearLayout ll_top_parent = holder.getView(R.id.ll_top_parent);
        LinearLayout ll_bottom_parent = holder.getView(R.id.ll_bottom_parent);
        ImageView ivSelectItem = holder.getView(R.id.iv_select);
        ImageView iv_validStatus = holder.getView(R.id.iv_validStatus);

        /**有效期*/
        String dataStr = DateUtils.formatDate(new Date(entity.getStartDate()), "yyyy/MM/dd") + "-";
        // An end date not above 0 means no expiry, and the range ends with the long-term label.
        if (entity.getEndDate() > 0) {
            dataStr = dataStr + DateUtils.formatDate(new Date(entity.getEndDate()), "yyyy/MM/dd");
        } else {
            dataStr = dataStr + "长期有效";
        }
        tv_date.setText(String.valueOf(dataStr));

        /**是否过期*/
        FrameLayout.LayoutParams validStatus_params = (FrameLayout.LayoutParams) iv_validStatus.getLayoutParams();
        // Offset is 54% of screen width minus 80dp; for 1080px at density 3 that is (1080 − 240) ×
        // 0.54 ≈ 453px.
        validStatus_params.leftMargin = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) * 0.54);
        // The expired mark is hidden only when activated equals 1.
        iv_validStatus.setVisibility(entity.getActivated() == 1 ? View.GONE : View.VISIBLE);

        /**可叠加、可重复使用.*/
        tv_stackable.setText(entity.isRepeat() ? "可叠加" : "不可叠加");
        tv_once_use.setText(entity.isMultipleUse() ? "可重复使用" : "仅一次使用");
        tv_number.setText("编号：" + entity.getCardNo());

        /**是否选中*/
        ivSelectItem.setVisibility(entity.isChecked() ? View.VISIBLE : View.GONE);

        /**页面UI处理*/
        if (entity.isCanChoice()) {
            // Choosable coupons get the published icon and ff colour on the title; the others get
            // the selected icon and cc colour.
            iv_couponStatus.setImageResource(R.mipmap.icon_published);
            tv_qc_title.setTextColor(context.getResources().getColor(R.color.color_ff));
        } else {
            iv_couponStatus.setImageResource(R.mipmap.icon_publish_selected);
            tv_qc_title.setTextColor(context.getResources().getColor(R.color.color_cc));
        }
        // Both branches set visibility and the arrow icon so a recycled row matches its entity.
        if (entity.isOpenBottomDesc()) {
            ll_bottom_parent.setVisibility(View.VISIBLE);
            iv_openBottomDesc.setImageResource(R.mipmap.icon_coupons_closure);
        } else {
            ll_bottom_parent.setVisibility(View.GONE);
            iv_openBottomDesc.setImageResource(R.mipmap.icon_coupons_down);
        }

        /**固定面额代金券 */
        if (entity.isFixedAmount()) {
            iv_openBottomDesc.setVisibility(View.VISIBLE);
            // Enabling the top row lets a tap expand the panel; a disabled view does not deliver
            // clicks, so non-fixed coupons cannot expand.
            ll_top_parent.setEnabled(true);
            // Shows getAmount here, where the consume-side adapter shows getBalance.
            tv_qc_title.setText(String.valueOf("￥" + entity.getAmount()));
            /**汉字适用项目*/
            String deductionText = "支持";
            // Empty input still gives one empty element. Example: "a,b" yields "支持" + name(a) +
            // "、" + name(b) + "抵扣".
            String[] deductions = entity.getDeductibles().split(","); //可抵扣项目
            if (deductions.length > 0) {
                deductionText = "支持";
                for (int i = 0; i < deductions.length; i++) {
                    if (i != 0) {
                        deductionText = deductionText + "、";
                    }
                    String code = deductions[i];
                    deductionText = deductionText + presenter.getNameByCode("1000106", code);
                }
            }
            tv_deduction.setText(String.valueOf(deductionText + "抵扣"));
            tv_use.setText("抵扣详情");

            /**具体使用项目*/
            tv_use_item.setText(entity.getUsableProject());
            // The usable-project line is hidden when its text is null or empty.
            tv_use_item.setVisibility(ObjectUtils.isNotEmpty(entity.getUsableProject()) ? View.VISIBLE : View.GONE);
        } else {
            iv_openBottomDesc.setVisibility(View.GONE);
            ll_top_parent.setEnabled(false);
            tv_qc_title.setText(String.valueOf(entity.getDescription()));
            // Non-fixed coupons use the discount name as the tv_use text and hide the arrow.
            tv_use.setText(String.valueOf(presenter.getNameByCode("1000107", entity.getDiscount())));
        }

        // The tag is refreshed on each bind so the click follows recycled rows.
        ll_top_parent.setTag(position);
        ll_top_parent.setOnClickListener(this);

        /*最后一个item 底部加边距*/
        LinearLayout item_parent = (LinearLayout) holder.getConvertView();
        RecyclerView.LayoutParams mLayoutParams = (RecyclerView.LayoutParams) item_parent.getLayoutParams();
        // Only the last row gets an 80px bottom margin; the others reset to 0, so a reused view
        // loses the old margin.
        if (position == items.size() - 1) {
            mLayoutParams.setMargins(mLayoutParams.leftMargin, mLayoutParams.topMargin,
                    mLayoutParams.rightMargin, 80);
        } else {
            mLayoutParams.setMargins(mLayoutParams.leftMargin, mLayoutParams.topMargin,
                    mLayoutParams.rightMargin, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_card_coupons;
    }


}
