/*
 * Binds each commission record to an item_commission_detail row that has a collapsible detail
 * block. convert picks one of two sub-layouts from the commission type code. It formats amounts
 * with NumberUtils.stripTrailingZeros and turns codes into names through the three lookup lists
 * given at construction. A click on the header area flips the record's isShow flag and redraws the
 * list. Because the flag lives on the entity, the open or closed state is read back on the next
 * bind and survives view recycling.
 */
package com.rallevel.homeplus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.agent.CommissionDetailEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.List;

/*
 * 描述 ：佣金明细适配器
 */
public class CommissionDetailAdapter extends BaseRecyclerAdapter<CommissionDetailEntity> {

    /**
     * Code-to-name tables for FlexValueUtils.codeToName. The adapter keeps the caller's list
     * references, so later changes to those lists show up on the next bind.
     */
    private List<FlexValuesEntity> commissionTypes;
    private List<FlexValuesEntity> rewardMethods;
    private List<FlexValuesEntity> statuses;

    /**
     * headerCount goes unchanged to BaseRecyclerAdapter. The three lists are used only to turn
     * codes into display names.
     */
    public CommissionDetailAdapter(@NonNull Context context, @NonNull int headerCount, List<FlexValuesEntity> commissionTypes, List<FlexValuesEntity> rewardMethods, List<FlexValuesEntity> statuses) {
        super(context, headerCount);
        this.commissionTypes = commissionTypes;
        this.rewardMethods = rewardMethods;
        this.statuses = statuses;
    }

    @Override
    public void convert(RecyclerHolder holder, CommissionDetailEntity item, final int position) {
        View datelyt = holder.getView(R.id.layout_detail_date);
        TextView commissionName = holder.getView(R.id.tv_commission_name);
        TextView tvDate = holder.getView(R.id.tv_date);
        View showdetail = holder.getView(R.id.layout_showdetail);
        TextView amountTv = holder.getView(R.id.tv_amount);
        TextView tvDetailTitle = holder.getView(R.id.tv_detail_title);
        TextView detailcontentTv = holder.getView(R.id.tv_detail_content);
        ImageView moredetail = holder.getView(R.id.iv_moredetail);
        LinearLayout detailly = holder.getView(R.id.layout_detail);

        LinearLayout withdraw_ly = holder.getView(R.id.layout_Withdraw);
        TextView tax_tv = holder.getView(R.id.tv_tax);
        TextView realamount_tv = holder.getView(R.id.tv_realamount);

        LinearLayout commision_ly = holder.getView(R.id.layout_commission);
        TextView customerInfo_tv = holder.getView(R.id.tv_customer_info);
        TextView project_tv = holder.getView(R.id.tv_project);
        TextView rent_tv = holder.getView(R.id.tv_rent);
        TextView totalamount_tv = holder.getView(R.id.tv_totalamount);
        TextView contractperiod_tv = holder.getView(R.id.tv_contractperiod);
        TextView rewardMethod_tv = holder.getView(R.id.tv_rewardMethod);
        TextView status_tv = holder.getView(R.id.tv_status);


        // The date header shows only on the row bound at position 0, so it appears once, at the
        // top of the list.
        datelyt.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Visibility and arrow both come from isShow, so a row drawn after a toggle matches the
        // flag: true gives the open block and the down arrow, false the closed block and the right
        // arrow.
        detailly.setVisibility(item.isShow ? View.VISIBLE : View.GONE);
        moredetail.setImageResource(item.isShow ? R.mipmap.icon_keyboard_arrow_down : R.mipmap.icon_keyboard_arrow_right);
        commissionName.setText(FlexValueUtils.codeToName(item.commissionType, commissionTypes));
        tvDate.setText(DateUtils.formatDate(item.time, "yyyy/MM/dd HH:mm:ss"));

        // Type code "4" shows withdraw_ly, with the amount, tax and real amount each prefixed
        // "-¥". Every other code shows commision_ly, with a positive "¥" amount plus customer,
        // project, rent, contract period, reward method and status.
        if ("4".equals(item.commissionType)) {
            withdraw_ly.setVisibility(View.VISIBLE);
            commision_ly.setVisibility(View.GONE);
            detailcontentTv.setText("提取金额");
            amountTv.setText("-¥" + NumberUtils.stripTrailingZeros(item.amount));
            tvDetailTitle.setText("转出明细");
            tax_tv.setText("-¥" + NumberUtils.stripTrailingZeros(item.taxAmount));
            realamount_tv.setText("-¥" + NumberUtils.stripTrailingZeros(item.realAmount));
        } else {
            withdraw_ly.setVisibility(View.GONE);
            commision_ly.setVisibility(View.VISIBLE);
            detailcontentTv.setText("佣金");
            amountTv.setText("¥" + NumberUtils.stripTrailingZeros(item.amount));
            tvDetailTitle.setText("佣金明细");
            customerInfo_tv.setText(item.customerName + " " + item.mobileNum);
            project_tv.setText(item.projectName);
            rent_tv.setText(NumberUtils.stripTrailingZeros(item.rentAmount) + "元");
            totalamount_tv.setText(NumberUtils.stripTrailingZeros(item.totalAmount) + "元");
            // Start and end dates are each formatted as yyyy/MM/dd and joined by 至.
            contractperiod_tv.setText(DateUtils.formatDate(item.startDate, "yyyy/MM/dd") + "至" + DateUtils.formatDate(item.endDate, "yyyy/MM/dd"));
            rewardMethod_tv.setText(FlexValueUtils.codeToName(item.rewardMethod,rewardMethods));
            status_tv.setText(FlexValueUtils.codeToName(item.status,statuses));
        }

        // Each bind creates a new listener that captures that bind's position and uses it to index
        // items.
        showdetail.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The NBSActionInstrumentation enter/exit pair brackets the handler body, and the
                // Sensors Data click is reported after the exit.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //刷新自身
                CommissionDetailEntity clicked = items.get(position);
                // The flag is flipped on the entity rather than the view, so the state survives
                // recycling. notifyDataSetChanged then re-runs convert for the visible rows, so
                // the block and arrow follow the new value.
                clicked.isShow = !clicked.isShow;
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_commission_detail;
    }


}
