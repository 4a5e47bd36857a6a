/*
 * Binds usable card and coupon entries, for picking a coupon at payment or showing used ones, into
 * rows of item_card_coupons2. convert fills each row from the entity: validity range, stack and
 * reuse labels, number, checked mark, and colours chosen by isCanChoice. For fixed-amount vouchers
 * it also fills the deductible-item text and the expandable bottom panel. The expand arrow and the
 * tv_use title carry the row position as their tag. onClick flips that entity's isOpenBottomDesc
 * flag and redraws the list, so the expanded state lives in the entity and not in the view.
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
 * @描述 消费选卡券 和 已使用
 */
public class CardCouponsActionAdapter extends BaseRecyclerAdapter<CanUseCardCouponsEntity> implements View.OnClickListener {

    /**
     * Resolves codes to display names through getNameByCode: code list "1000106" names deductible
     * items, and "1000107" names discount values.
     */
    private FlexValuesPresenter presenter;

    public CardCouponsActionAdapter(@NonNull Context context, int headerCount, FlexValuesPresenter mPresenter) {
        super(context, headerCount);
        this.presenter = mPresenter;
    }

    /**
     * Instrumentation enter/exit calls and the analytics tracking bracket the handling, so they
     * run whichever id was clicked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The tag is the adapter position set in convert, and it is used directly as an index into
        // items.
        int tag = (int) v.getTag();
        switch (v.getId()) {
            case R.id.iv_openBottomDesc:
            case R.id.tv_use:
                // Both the arrow and the tv_use title toggle the same flag, so either one opens or
                // closes the panel.
                items.get(tag).setOpenBottomDesc(!items.get(tag).isOpenBottomDesc());
                // A full refresh makes convert run again, which shows or hides ll_bottom_parent
                // and swaps the arrow icon from the updated flag.
                notifyDataSetChanged();
                break;

        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void convert(final RecyclerHolder holder, CanUseCardCouponsEntity entity, int position) {
        /**标题*/
        TextView tv_title_right = holder.getView(R.id.tv_title_right);
        TextView tv_amount = holder.getView(R.id.tv_amount);
        TextView tv_use_title = holder.getView(R.id.tv_use);
        TextView tv_deduction = holder.getView(R.id.tv_deduction);
        TextView tv_date_title = holder.getView(R.id.tv_date);
        TextView tv_stackable = holder.getView(R.id.tv_stackable);
        TextView tv_once_use = holder.getView(R.id.tv_once_use);
        TextView tv_number = holder.getView(R.id.tv_number);
        TextView tv_use_item = holder.getView(R.id.tv_use_item);

        ImageView iv_openBottomDesc = holder.getView(R.id.iv_openBottomDesc);
        LinearLayout ll_bottom_parent = holder.getView(R.id.ll_bottom_parent);
        ImageView ivSelectItem = holder.getView(R.id.iv_select);
        ImageView iv_couponStatus = holder.getView(R.id.iv_couponStatus2);
        ImageView iv_validStatus = holder.getView(R.id.iv_validStatus);

        /**是否过期*/
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_validStatus.getLayoutParams();
        // Places the expired mark at 54% of the screen width minus 80dp. Example: a 1080px screen
        // at density 3 gives (1080 − 240) × 0.54 = 453.6, stored as 453px.
        params.leftMargin = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) * 0.54);
        // Only activated == 1 hides the mark; any other value shows it.
        iv_validStatus.setVisibility(entity.getActivated() == 1 ? View.GONE : View.VISIBLE);

        /**有效期*/
        String dataStr = DateUtils.formatDate(new Date(entity.getStartDate()), "yyyy/MM/dd") + "-";
        // An end date of 0 or below is treated as no expiry, so the text reads start date, dash,
        // then the long-term label.
        if (entity.getEndDate() > 0) {
            dataStr = dataStr + DateUtils.formatDate(new Date(entity.getEndDate()), "yyyy/MM/dd");
        } else {
            dataStr = dataStr + "长期有效";
        }
        tv_date_title.setText(String.valueOf(dataStr));

        /***可叠加、可重复使用.*/
        tv_stackable.setText(entity.isRepeat() ? "可叠加" : "不可叠加");
        tv_once_use.setText(entity.isMultipleUse() ? "可重复使用" : "仅一次使用");
        tv_number.setText("编号：" + entity.getCardNo());

        /**是否选中*/
        ivSelectItem.setVisibility(entity.isChecked() ? View.VISIBLE : View.GONE);

        /**页面UI处理*/
        if (entity.isCanChoice()) {
            // Choosable coupons use the ff2 colour and published icon; the others use the greyed
            // cc2 colour and selected icon on the same three texts.
            iv_couponStatus.setImageResource(R.mipmap.icon_published2);
            tv_title_right.setTextColor(context.getResources().getColor(R.color.color_ff2));
            tv_date_title.setTextColor(context.getResources().getColor(R.color.color_ff2));
            tv_number.setTextColor(context.getResources().getColor(R.color.color_ff2));
        } else {
            iv_couponStatus.setImageResource(R.mipmap.icon_publish_selected2);
            tv_title_right.setTextColor(context.getResources().getColor(R.color.color_cc2));
            tv_date_title.setTextColor(context.getResources().getColor(R.color.color_cc2));
            tv_number.setTextColor(context.getResources().getColor(R.color.color_cc2));
        }

        // Both branches set visibility and icon, so a recycled row never keeps the previous
        // entity's expanded state.
        if (entity.isOpenBottomDesc()) {
            ll_bottom_parent.setVisibility(View.VISIBLE);
            iv_openBottomDesc.setImageResource(R.mipmap.icon_coupons_closure2);
        } else {
            ll_bottom_parent.setVisibility(View.GONE);
            iv_openBottomDesc.setImageResource(R.mipmap.icon_coupons_down2);
        }
        /**固定面额代金券 */
        if (entity.isFixedAmount()) {
            // The expand arrow appears only for fixed-amount vouchers, so only they can open the
            // bottom panel from it.
            iv_openBottomDesc.setVisibility(View.VISIBLE);
            tv_amount.setText(String.valueOf("￥" + entity.getBalance()));
            /**汉字适用项目*/
            String deductionText = "支持";
            // Comma-separated item codes; an empty string still yields one empty element, so the
            // loop runs once with it.
            String[] deductions = entity.getDeductibles().split(","); //可抵扣项目
            if (deductions.length > 0) {
                deductionText = "支持";
                for (int i = 0; i < deductions.length; i++) {
                    if (i != 0) {
                        deductionText = deductionText + "、";
                    }
                    String code = deductions[i];
                    // Example: codes "a,b" build "支持" + name(a) + "、" + name(b), and "抵扣" is
                    // appended below.
                    deductionText = deductionText + presenter.getNameByCode("1000106", code);
                }
            }
            tv_deduction.setText(deductionText + "抵扣");
            tv_use_title.setText("抵扣详情");

            /**具体使用项目*/
            tv_use_item.setText(entity.getUsableProject());
            // The usable-project line is hidden when the text is null or empty.
            tv_use_item.setVisibility(ObjectUtils.isNotEmpty(entity.getUsableProject()) ? View.VISIBLE : View.GONE);
        } else {
            iv_openBottomDesc.setVisibility(View.GONE);
            tv_amount.setText(String.valueOf(entity.getDescription()));
            // Non-fixed coupons show their description as the amount and the discount name as the
            // title, and get no arrow.
            tv_use_title.setText(String.valueOf(presenter.getNameByCode("1000107", entity.getDiscount())));
        }

        // The title and the arrow get the current position on every bind, so the tag follows
        // recycling.
        tv_use_title.setTag(position);
        tv_use_title.setOnClickListener(this);

        iv_openBottomDesc.setTag(position);
        iv_openBottomDesc.setOnClickListener(this);

        /*最后一个item 底部加边距*/
        LinearLayout item_parent = (LinearLayout) holder.getConvertView();
        RecyclerView.LayoutParams mLayoutParams = (RecyclerView.LayoutParams) item_parent.getLayoutParams();
        // Only the last row gets an 80px bottom margin; every other row resets it to 0, clearing
        // the margin a recycled last row carried.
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
        return R.layout.item_card_coupons2;
    }
}
