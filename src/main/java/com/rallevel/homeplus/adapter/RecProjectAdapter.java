/*
 * Binds one recommended-project row, which has two layouts held in the same item view. When
 * itemType is "1", the row shows a pending recommendation: appointment time, location, lease type,
 * rent range, house type, pickup date, guide contact, remark, and a revoke or expired label. Any
 * other itemType shows a signed contract: sign date, rents, term, and commission state. Each
 * variant hides the other's header section and has an expandable detail block. Its open state is
 * kept in item.isShow, so the state survives when the row is bound again. Revoking is not done
 * here: the item is posted on RxBus for whoever subscribes.
 */
package com.rallevel.homeplus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.agent.RecProjectEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.ui.activity.agent.CommissionDetailActivity;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;

import java.util.List;

/**
 * 我的推荐-项目
 */
public class RecProjectAdapter extends BaseRecyclerAdapter<RecProjectEntity> {

    /**
     * Code-to-label entries used to turn itemData.leaseType into display text.
     */
    private List<FlexValuesEntity> flexValues;

    public RecProjectAdapter(@NonNull Context context, @NonNull int headerCount, List<FlexValuesEntity> flexValues) {
        super(context, headerCount);
        this.flexValues = flexValues;
    }

    @Override
    public void convert(RecyclerHolder holder, RecProjectEntity item, int position) {
        View llApproveUp = holder.getView(R.id.ll_approve_up);
        View ivExpand = holder.getView(R.id.iv_expand);
        TextView tvDate = holder.getView(R.id.tv_date);
        ImageView ivExpand1 = holder.getView(R.id.iv_expand_1);
        View llDetailUp = holder.getView(R.id.ll_detail_up);
        TextView tvCity = holder.getView(R.id.tv_city);
        TextView tvProject = holder.getView(R.id.tv_project);
        TextView tvLeaseType = holder.getView(R.id.tv_lease_type);
        LinearLayout llRent = holder.getView(R.id.ll_rent);
        TextView tvRent = holder.getView(R.id.tv_rent);
        View llHouse = holder.getView(R.id.ll_house);
        TextView tvHouse = holder.getView(R.id.tv_house);
        TextView tvExtractingDate = holder.getView(R.id.tv_extracting_date);
        TextView tvContact = holder.getView(R.id.tv_contact);
        TextView tvNote = holder.getView(R.id.tv_note);
        TextView tvRevoke = holder.getView(R.id.tv_revoke);
        View llDivider = holder.getView(R.id.ll_divider);

        View llApprove = holder.getView(R.id.ll_approve);
        TextView tvDate1 = holder.getView(R.id.tv_date_1);
        ImageView ivExpand2 = holder.getView(R.id.iv_expand_2);
        View llDetail = holder.getView(R.id.ll_detail);
        TextView tvContract = holder.getView(R.id.tv_contract);
        TextView tvMonthRent = holder.getView(R.id.tv_month_rent);
        TextView tvAllRent = holder.getView(R.id.tv_all_rent);
        TextView tvTerm = holder.getView(R.id.tv_term);
        View ivRecommend = holder.getView(R.id.iv_recommend);
        TextView tvRecommend = holder.getView(R.id.tv_recommend);
        View ivContact = holder.getView(R.id.iv_contact);
        TextView tvContact1 = holder.getView(R.id.tv_contact_1);
        TextView tvSum = holder.getView(R.id.tv_sum);
        View llSum = holder.getView(R.id.ll_sum);
        TextView tvSum1 = holder.getView(R.id.tv_sum_1);
        TextView tvDetail = holder.getView(R.id.tv_detail);

        // itemType "1" picks the reservation layout and hides the divider. Any other value,
        // including null, falls to the signed-contract layout in the else branch.
        if ("1".equals(item.itemType)) {
            llApproveUp.setVisibility(View.VISIBLE);
            llDivider.setVisibility(View.GONE);

            // The detail block and arrow are restored from item.isShow, not from the view's
            // current state. A reused view may still carry another item's expansion. The click
            // handler flips the visibility, then reads it back to pick the arrow and to store
            // isShow.
            llDetailUp.setVisibility(item.isShow ? View.VISIBLE : View.GONE);
            ivExpand1.setImageResource(item.isShow ? R.drawable.blue_up : R.drawable.blue_down);
            ivExpand.setOnClickListener(v -> {
                llDetailUp.setVisibility(llDetailUp.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ivExpand1.setImageResource(llDetailUp.getVisibility() == View.VISIBLE ? R.drawable.blue_up : R.drawable.blue_down);
                item.isShow = llDetailUp.getVisibility() == View.VISIBLE;
            });

            //预约时间
            tvDate.setText(DateUtils.formatDate(item.itemData.reservationTime, new String[]{"yyyy/MM/dd HH:mm"}));

            //城市行政区域商圈
            String location = item.itemData.cityName + " " + item.itemData.countyName;
            // The region is appended only when present, giving "city county region" or just "city
            // county".
            if (!TextUtils.isEmpty(item.itemData.regionName)) {
                location = location + " " + item.itemData.regionName;
            }
            tvCity.setText(location);
            //项目名称
            tvProject.setText(item.itemData.projectName);
            //租赁方式
            tvLeaseType.setText(FlexValueUtils.codeToName(item.itemData.leaseType, flexValues));
            //租金区间
            if (item.itemData.minRent != null && item.itemData.minRent.equals(item.itemData.maxRent)) {
                // The rent label is chosen in order. Equal min and max show one value, for example
                // 3000/3000 gives "3000元". An empty max gives "min元以上". A min of "0" gives
                // "max元以下". Otherwise a range is shown, for example 2000/4000 gives "2000-4000元".
                // Equality is checked first, so 0/0 shows "0元", not "0元以下".
                tvRent.setText(item.itemData.maxRent + "元");
            } else if (TextUtils.isEmpty(item.itemData.maxRent)) {
                tvRent.setText(item.itemData.minRent + "元以上");
            } else if ("0".equals(item.itemData.minRent)) {
                tvRent.setText(item.itemData.maxRent + "元以下");
            } else {
                tvRent.setText(item.itemData.minRent + "-" + item.itemData.maxRent + "元");
            }
            // The rent row is hidden only when both bounds are null. Empty strings still leave it
            // visible.
            llRent.setVisibility(item.itemData.minRent == null && item.itemData.maxRent == null ? View.GONE : View.VISIBLE);

            //户型
            if (!TextUtils.isEmpty(item.itemData.houseFullName)) {
                llHouse.setVisibility(View.VISIBLE);
                tvHouse.setText(item.itemData.houseFullName);
            } else {
                llHouse.setVisibility(View.GONE);
            }

            //提房时间
            tvExtractingDate.setText(DateUtils.formatDate(item.itemData.reservationDate, new String[]{"yyyy/MM/dd"}));


            //联系人
            if (!TextUtils.isEmpty(item.itemData.guideUserName) && !"1".equals(item.itemData.status)) {
                // A guide name is shown only when one exists and the status is not "1". Status "1"
                // always shows 分配中, even if a name is present.
                tvContact.setText(item.itemData.guideUserName);
            } else {
                tvContact.setText("分配中");
            }

            // The remark line takes space only when there is text.
            if (TextUtils.isEmpty(item.itemData.remark)) {
                tvNote.setVisibility(View.GONE);
            } else {
                tvNote.setVisibility(View.VISIBLE);
                tvNote.setText(item.itemData.remark);
            }

            //状态
            if ("1".equals(item.itemData.status)) {
                // Status "1" makes the label an active blue revoke button. Its click posts the
                // whole item on the RxBus singleton, leaving the revoke action to the subscriber.
                tvRevoke.setVisibility(View.VISIBLE);
                tvRevoke.setText("撤销推荐");
                tvRevoke.setTextColor(context.getResources().getColor(R.color.text27a5ef));
                tvRevoke.setClickable(true);
                tvRevoke.setOnClickListener(v -> RxBus.getInstance().post(item));
            } else if ("2".equals(item.itemData.status)) {
                // Status "2", and any unknown status in the final else, hide the label entirely.
                tvRevoke.setVisibility(View.GONE);
            } else if ("3".equals(item.itemData.status)) {
                // Status "3" shows a grey, non-clickable 已失效 label instead of the revoke action.
                tvRevoke.setVisibility(View.VISIBLE);
                tvRevoke.setText("已失效");
                tvRevoke.setTextColor(context.getResources().getColor(R.color.text_959595));
                tvRevoke.setClickable(false);
            } else {
                tvRevoke.setVisibility(View.GONE);
            }

        } else {
            // Signed-contract layout: the reservation header is hidden and the divider shown.
            // Expansion works as in the other branch, but the whole llApprove header is the tap
            // target.
            llApproveUp.setVisibility(View.GONE);
            llDivider.setVisibility(View.VISIBLE);

            llDetail.setVisibility(item.isShow ? View.VISIBLE : View.GONE);
            ivExpand2.setImageResource(item.isShow ? R.drawable.blue_up : R.drawable.blue_down);
            llApprove.setOnClickListener(v -> {
                llDetail.setVisibility(llDetail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ivExpand2.setImageResource(llDetail.getVisibility() == View.VISIBLE ? R.drawable.blue_up : R.drawable.blue_down);
                item.isShow = llDetail.getVisibility() == View.VISIBLE;
            });

            //签约时间
            tvDate1.setText(DateUtils.formatDate(item.itemData.signDate, new String[]{"yyyy/MM/dd"}));
            //签约项目
            tvContract.setText(item.itemData.projectName);
            //月租金
            tvMonthRent.setText(NumberUtils.stripTrailingZeros(item.itemData.monthRent) + "元/月");
            //全款
            tvAllRent.setText(NumberUtils.stripTrailingZeros(item.itemData.totalRent) + "元");
            //租房期限
            tvTerm.setText(item.itemData.startDate + "至" + item.itemData.endDate);

            //佣金
            if ("0".equals(item.itemData.commissionStatus)) {
                // Commission status "0" hides all amount rows and the detail link and shows only
                // the pending-payment message.
                ivRecommend.setVisibility(View.GONE);
                ivContact.setVisibility(View.GONE);
                llSum.setVisibility(View.GONE);
                tvSum.setVisibility(View.VISIBLE);
                tvSum.setText("租客缴费中，佣金即将到账");
                tvDetail.setVisibility(View.GONE);
            } else if ("1".equals(item.itemData.commissionStatus)) {
                // Status "1" hides the message and shows the total and the record link. Each of
                // the two part amounts gets its row only when its string is non-empty.
                tvSum.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(item.itemData.recCommission)) {
                    ivRecommend.setVisibility(View.VISIBLE);
                    tvRecommend.setText(NumberUtils.stripTrailingZeros(item.itemData.recCommission) + "元 （未计税）");
                } else {
                    ivRecommend.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(item.itemData.guideCommission)) {
                    ivContact.setVisibility(View.VISIBLE);
                    tvContact1.setText(NumberUtils.stripTrailingZeros(item.itemData.guideCommission) + "元 （未计税）");
                } else {
                    ivContact.setVisibility(View.GONE);
                }

                llSum.setVisibility(View.VISIBLE);
                tvSum1.setText(NumberUtils.stripTrailingZeros(item.itemData.totalCommission) + "元");

                tvDetail.setVisibility(View.VISIBLE);

            } else if ("2".equals(item.itemData.commissionStatus)) {
                // Status "2" hides every amount row and the link and shows the expired message.
                // Values other than "0", "1" and "2" change none of these views.
                ivRecommend.setVisibility(View.GONE);
                ivContact.setVisibility(View.GONE);
                llSum.setVisibility(View.GONE);
                tvSum.setVisibility(View.VISIBLE);
                tvSum.setText("推荐信息已失效，无法获取佣金");
                tvDetail.setVisibility(View.GONE);
            }

            //佣金记录
            tvDetail.setOnClickListener(view -> context.startActivity(new Intent(context, CommissionDetailActivity.class)));
        }
    }

    /**
     * Both row variants use this single layout, and convert chooses which sections are visible.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_rec_project;
    }
}
