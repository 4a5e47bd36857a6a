/*
 * Fills item_customer_contract rows with one signed contract's date, project, rent, period and
 * commission figures. Labels switch between coupon and commission wording according to
 * rewardMethod. The recommendation and viewing amounts appear only when present. commissionStatus
 * decides whether a total line or a tip message is shown.
 */
package com.rallevel.homeplus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.agent.CustomerContractEntity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.utils.DateUtils;

public class CustomerContractAdapter extends BaseRecyclerAdapter<CustomerContractEntity> {


    public CustomerContractAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
    }

    @Override
    public void convert(RecyclerHolder holder, CustomerContractEntity item, int position) {

        View divider = holder.getView(R.id.divider);
        TextView contract_date = holder.getView(R.id.tv_contract_date);
        TextView project_name = holder.getView(R.id.tv_project_name);
        TextView month_rent = holder.getView(R.id.tv_month_rent);
        TextView total_rent = holder.getView(R.id.tv_total_rent);
        TextView contract_period = holder.getView(R.id.tv_contract_period);
        View rec_layout = holder.getView(R.id.lay_rec);
        TextView rec_commission = holder.getView(R.id.tv_rec);
        View guide_layout = holder.getView(R.id.lay_guide);
        TextView guide_commission = holder.getView(R.id.tv_guide);
        View total_layout = holder.getView(R.id.total_lay);
        TextView total_commission_tv = holder.getView(R.id.tv_total_commission);
        TextView tip_tv = holder.getView(R.id.tv_tip);

        TextView tv_total = holder.getView(R.id.tv_total);
        TextView tv_guide = holder.getView(R.id.tv_guide_text);
        TextView tv_rec = holder.getView(R.id.tv_rec_text);

        // rewardMethod "2" picks the coupon labels (优惠券), and any other value picks the commission
        // labels (佣金). equals is called on the field, so it must be non-null.
        tv_total.setText(item.rewardMethod.equals("2") ? "合计优惠券" : "合计佣金");
        tv_guide.setText(item.rewardMethod.equals("2") ? "带看优惠券" : "带看佣金");
        tv_rec.setText(item.rewardMethod.equals("2") ? "推荐优惠券" : "推荐佣金");

        // The divider is hidden on the row whose position equals getItemCount() - 1. With
        // getItemCount() returning 5, only position 4 loses it.
        divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

        contract_date.setText(DateUtils.formatDate(item.signDate, "yyyy/MM/dd"));
        project_name.setText(item.projectName);
        month_rent.setText(NumberUtils.stripTrailingZeros(item.monthRent) + "元/月");
        // totalRent and the period's start and end are shown as given, with no stripTrailingZeros
        // and no date formatting.
        total_rent.setText(item.totalRent + "元");

        contract_period.setText(item.startDate + "至" + item.endDate);
        // An empty or null amount hides its whole row. Otherwise the amount is shown with trailing
        // zeros stripped and 元 appended; the guide amount below follows the same rule.
        if (TextUtils.isEmpty(item.recCommission)) {
            rec_layout.setVisibility(View.GONE);
        } else {
            rec_layout.setVisibility(View.VISIBLE);
            rec_commission.setText(NumberUtils.stripTrailingZeros(item.recCommission) + "元");
        }
        if (TextUtils.isEmpty(item.guideCommission)) {
            guide_layout.setVisibility(View.GONE);
        } else {
            guide_layout.setVisibility(View.VISIBLE);
            guide_commission.setText(NumberUtils.stripTrailingZeros(item.guideCommission) + "元");
        }

        // "0" shows the pending tip, "1" the total commission and "2" the expired-recommendation
        // tip. Any other status changes neither total_layout nor tip_tv, so they keep whatever an
        // earlier bind of this recycled view set.
        if ("0".equals(item.commissionStatus)) {
            total_layout.setVisibility(View.GONE);
            tip_tv.setVisibility(View.VISIBLE);
            tip_tv.setText("租客缴费中，" + (item.rewardMethod.equals("2") ? "优惠券" : "佣金") + "即将到账");
        } else if ("1".equals(item.commissionStatus)) {
            total_layout.setVisibility(View.VISIBLE);
            tip_tv.setVisibility(View.GONE);
            total_commission_tv.setText(NumberUtils.stripTrailingZeros(item.totalCommission) + "元");
        } else if ("2".equals(item.commissionStatus)) {
            total_layout.setVisibility(View.GONE);
            tip_tv.setVisibility(View.VISIBLE);
            tip_tv.setText("推荐信息已失效，无法获取" + (item.rewardMethod.equals("2") ? "优惠券" : "佣金"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_customer_contract;
    }
}
