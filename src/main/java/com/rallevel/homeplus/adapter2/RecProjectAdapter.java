/*
 * Binds recommendation records in two forms, picked per row by itemType. "1" shows the
 * recommending side: reservation details, rent range, assigned guide, remark and a cancel action.
 * Any other value shows the signed side: contract rents, period and commission breakdown. Each
 * form has a header that toggles its detail section, and the open state is stored in entity.isShow
 * so a rebind restores it. Cancelling only posts the entity on the RxBus, and the coupon link
 * opens MyCouponActivity.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.agent.RecProjectEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.ui.activity.mine.MyCouponActivity;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;

import java.util.List;

public class RecProjectAdapter extends BaseRecyclerAdapter<RecProjectEntity> {

    /**
     * Lookup list passed to FlexValueUtils.codeToName to turn lease type codes into names; the
     * constructor stores the reference it is given.
     */
    private List<FlexValuesEntity> leaseTypes;

    public RecProjectAdapter(@NonNull Context context, @NonNull int headerCount, List<FlexValuesEntity> leaseTypes) {
        super(context, headerCount);
        this.leaseTypes = leaseTypes;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rec_project;
    }

    @Override
    public void convert(RecyclerHolder holder, RecProjectEntity entity, int position) {
        View layoutSelf = holder.getView(R.id.layout_self);
        View layoutSelfHeader = holder.getView(R.id.layout_self_header);
        TextView selfRecTime = holder.getView(R.id.tv_self_rec_time);
        ImageView selfIndicator = holder.getView(R.id.iv_self_indicator);
        View layoutSelfDetail = holder.getView(R.id.layout_self_detail);
        TextView selfRecArea = holder.getView(R.id.tv_self_rec_area);
        TextView selfRecProject = holder.getView(R.id.tv_self_rec_project);
        TextView selfRecLease = holder.getView(R.id.tv_self_rec_lease);
        LinearLayout selfRecRentLayout = holder.getView(R.id.layout_self_rec_rent);
        TextView selfRecRent = holder.getView(R.id.tv_self_rec_rent);
        View layoutSelfRecHouse = holder.getView(R.id.layout_self_rec_house);
        TextView selfRecHouse = holder.getView(R.id.tv_self_rec_house);
        TextView selfRentHouseTime = holder.getView(R.id.tv_self_rent_house_time);
        TextView selfSign = holder.getView(R.id.tv_self_sign);
        TextView selfRemark = holder.getView(R.id.tv_self_remark);
        TextView selfCancelRec = holder.getView(R.id.tv_self_cancel_rec);

        View layoutOthers = holder.getView(R.id.layout_others);
        View layoutOthersHeader = holder.getView(R.id.layout_others_header);
        TextView othersSignTime = holder.getView(R.id.tv_others_sign_time);
        ImageView othersIndicator = holder.getView(R.id.iv_others_indicator);
        View layoutOthersDetail = holder.getView(R.id.layout_others_detail);
        TextView othersProject = holder.getView(R.id.tv_others_project);
        TextView othersRecMonthRent = holder.getView(R.id.tv_others_rec_month_rent);
        TextView othersRecRent = holder.getView(R.id.tv_others_rec_rent);
        TextView othersRecRentTime = holder.getView(R.id.tv_others_rec_rent_time);
        View layoutRecBonus = holder.getView(R.id.layout_rec_bonus);
        TextView othersRecBonus = holder.getView(R.id.tv_others_rec_bonus);
        View layoutGuideBonus = holder.getView(R.id.layout_guide_bonus);
        TextView othersGuideBonus = holder.getView(R.id.tv_others_guide_bonus);
        TextView othersTips = holder.getView(R.id.tv_others_tips);
        View layoutTotalBonus = holder.getView(R.id.layout_total_bonus);
        TextView othersTotalBonus = holder.getView(R.id.tv_others_total_bonus);
        TextView othersIntegral = holder.getView(R.id.tv_others_integral);
        // Only the exact string "1" selects the self layout. Null or any other value falls through
        // to the signed layout.
        if ("1".equals(entity.itemType)) {
            layoutSelf.setVisibility(View.VISIBLE);
            layoutOthers.setVisibility(View.GONE);
            // The starting visibility and arrow come from isShow, so a recycled view reflects this
            // entity and not the previous one.
            layoutSelfDetail.setVisibility(entity.isShow ? View.VISIBLE : View.GONE);
            selfIndicator.setImageResource(entity.isShow ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
            layoutSelfHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The new visibility is read back after toggling, and both the arrow and
                    // isShow are derived from it, keeping all three in step.
                    layoutSelfDetail.setVisibility(layoutSelfDetail.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
                    selfIndicator.setImageResource(layoutSelfDetail.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                    entity.isShow = layoutSelfDetail.getVisibility() == View.VISIBLE;
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            selfRecTime.setText(DateUtils.formatDate(entity.itemData.reservationTime, "yyyy/MM/dd HH:mm"));
            // City and county joined by a space, with the region added as a third space-separated
            // part only when it is non-empty.
            String cityAndCounty = entity.itemData.cityName + " " + entity.itemData.countyName;
            if (!TextUtils.isEmpty(entity.itemData.regionName)) {
                cityAndCounty = cityAndCounty + " " + entity.itemData.regionName;
            }
            selfRecArea.setText(cityAndCounty);
            selfRecProject.setText(entity.itemData.projectName);
            selfRecLease.setText(FlexValueUtils.codeToName(entity.itemData.leaseType, this.leaseTypes));

            // Rent label cases, checked in order. If min equals max, one amount is shown ("1000"
            // and "1000" give 1000元). If max is empty, min is shown with 以上, meaning "or more". If
            // min is "0", max is shown with 以下, meaning "or less". Otherwise a range is shown
            // ("1000" and "3000" give 1000-3000元). The first case needs a non-null min, so a null
            // min goes on to the later checks.
            if (entity.itemData.minRent != null && entity.itemData.minRent.equals(entity.itemData.maxRent)) {
                selfRecRent.setText(entity.itemData.maxRent+"元");
            } else if (TextUtils.isEmpty(entity.itemData.maxRent)) {
                selfRecRent.setText(entity.itemData.minRent+"元以上");
            } else if ("0".equals(entity.itemData.minRent)) {
                selfRecRent.setText(entity.itemData.maxRent+"元以下");
            } else {
                selfRecRent.setText(entity.itemData.minRent+"-"+entity.itemData.maxRent+"元");
            }
            // The rent row is hidden only when both bounds are null; an empty string still keeps
            // it visible.
            selfRecRentLayout.setVisibility(entity.itemData.minRent != null || entity.itemData.maxRent != null ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(entity.itemData.houseFullName)){
                layoutSelfRecHouse.setVisibility(View.VISIBLE);
                selfRecHouse.setText(entity.itemData.houseFullName);
            } else {
                layoutSelfRecHouse.setVisibility(View.GONE);
            }

            selfRentHouseTime.setText(DateUtils.formatDate(entity.itemData.reservationDate, "yyyy/MM/dd"));
            // Without a guide name, or while status is "1", the field shows the pending-assignment
            // text instead of a name.
            if (TextUtils.isEmpty(entity.itemData.guideUserName) || "1".equals(entity.itemData.status)) {
                selfSign.setText("分配中");
            } else {
                selfSign.setText(entity.itemData.guideUserName);
            }

            if (TextUtils.isEmpty(entity.itemData.remark)) {
                selfRemark.setVisibility(View.GONE);
            } else {
                selfRemark.setVisibility(View.VISIBLE);
                selfRemark.setText(entity.itemData.remark);
            }

            // Status decides the cancel action. "1" shows an active red cancel link, "3" shows a
            // grey expired label that cannot be clicked, and "2" or any other status hides it.
            if ("1".equals(entity.itemData.status)) {
                selfCancelRec.setVisibility(View.VISIBLE);
                selfCancelRec.setText("撤销推荐");
                selfCancelRec.setTextColor(this.context.getResources().getColor(R.color.redF64B4A));
                // Clickability is set in both visible states because the view may be recycled from
                // a row with the other status.
                selfCancelRec.setClickable(true);
                selfCancelRec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // The adapter sends no request itself; it only posts this entity on the
                        // RxBus for subscribers to handle.
                        RxBus.getInstance().post(entity);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else if ("2".equals(entity.itemData.status)) {
                selfCancelRec.setVisibility(View.GONE);
            } else if ("3".equals(entity.itemData.status)) {
                selfCancelRec.setVisibility(View.VISIBLE);
                selfCancelRec.setText("已失效");
                selfCancelRec.setTextColor(this.context.getResources().getColor(R.color.grey666666));
                selfCancelRec.setClickable(false);
            } else {
                selfCancelRec.setVisibility(View.GONE);
            }
        } else {
            layoutSelf.setVisibility(View.GONE);
            layoutOthers.setVisibility(View.VISIBLE);
            layoutOthersDetail.setVisibility(entity.isShow?View.VISIBLE:View.GONE);
            // Local names for the same two views, used by the header listener below.
            ImageView arrowView = othersIndicator;
            View detailLayoutView = layoutOthersDetail;
            othersIndicator.setImageResource(entity.isShow ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
            layoutOthersHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Same toggle as the self header, with the result written back to isShow.
                    detailLayoutView.setVisibility(detailLayoutView.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
                    arrowView.setImageResource(detailLayoutView.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                    entity.isShow = detailLayoutView.getVisibility() == View.VISIBLE;
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            othersSignTime.setText(DateUtils.formatDate(entity.itemData.signDate, "yyyy/MM/dd"));
            othersProject.setText(entity.itemData.projectName);
            // Money values go through NumberUtils.stripTrailingZeros before the yuan suffix is
            // added.
            othersRecMonthRent.setText(NumberUtils.stripTrailingZeros(entity.itemData.monthRent)+"元/月");
            othersRecRent.setText(NumberUtils.stripTrailingZeros(entity.itemData.totalRent)+"元");
            // Start and end dates are shown as received, joined by 至 ("to"), with no reformatting.
            othersRecRentTime.setText(entity.itemData.startDate+"至"+entity.itemData.endDate);
            // Commission status controls the bonus area. "0" shows only a fee-in-progress tip, "1"
            // shows the amounts and the coupon link, and "2" shows only an expired tip. Any other
            // value changes none of these views.
            if ("0".equals(entity.itemData.commissionStatus)) {
                layoutRecBonus.setVisibility(View.GONE);
                layoutGuideBonus.setVisibility(View.GONE);
                layoutTotalBonus.setVisibility(View.GONE);
                othersTips.setVisibility(View.VISIBLE);
                othersTips.setText("租客缴费中，佣金即将到账");
                othersIntegral.setVisibility(View.GONE);
            } else if ("1".equals(entity.itemData.commissionStatus)) {
                othersTips.setVisibility(View.GONE);
                // The recommendation and guide bonus rows each appear only when their amount is
                // non-empty, while the total row always shows in this state.
                if (!TextUtils.isEmpty(entity.itemData.recCommission)){
                    layoutRecBonus.setVisibility(View.VISIBLE);
                    othersRecBonus.setText(NumberUtils.stripTrailingZeros(entity.itemData.recCommission)+"元");
                } else {
                    layoutRecBonus.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(entity.itemData.guideCommission)){
                    layoutGuideBonus.setVisibility(View.VISIBLE);
                    othersGuideBonus.setText(NumberUtils.stripTrailingZeros(entity.itemData.guideCommission)+"元");
                } else {
                    layoutGuideBonus.setVisibility(View.GONE);
                }
                layoutTotalBonus.setVisibility(View.VISIBLE);
                othersTotalBonus.setText(NumberUtils.stripTrailingZeros(entity.itemData.totalCommission)+"元");
                othersIntegral.setVisibility(View.VISIBLE);
            } else if ("2".equals(entity.itemData.commissionStatus)) {
                layoutRecBonus.setVisibility(View.GONE);
                layoutGuideBonus.setVisibility(View.GONE);
                layoutTotalBonus.setVisibility(View.GONE);
                othersTips.setVisibility(View.VISIBLE);
                othersTips.setText("推荐信息已失效，无法获取佣金");
                othersIntegral.setVisibility(View.GONE);
            }
            // The listener is set for every signed row; whether the link can be tapped depends on
            // the visibility set by the commission status above.
            othersIntegral.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    context.startActivity(new Intent(context, MyCouponActivity.class));
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
