/*
 * Binds lease change requests to item_lease_change rows. The status code is translated to a name
 * through the flex value list passed to the constructor, and that name also picks the status
 * color. The change type code picks a termination or renewal label, and the remaining fields get
 * fixed Chinese prefixes.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.service.LeaseChangeEntity;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.List;

public class LeaseChangeAdapter extends BaseRecyclerAdapter<LeaseChangeEntity> {

    /**
     * Code-to-name table used for the status lookup, held as the reference passed in the
     * constructor.
     */
    private List<FlexValuesEntity> flexValues;

    public LeaseChangeAdapter(@NonNull Context context, @NonNull int headerCount, List<FlexValuesEntity> flexValues) {
        super(context, headerCount);
        this.flexValues = flexValues;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lease_change;
    }

    @Override
    public void convert(RecyclerHolder holder, LeaseChangeEntity entity, int position) {
        TextView changeCode = holder.getView(R.id.tvLeaseChangeCode);
        TextView statusText = holder.getView(R.id.tvLeaseChangeStatus);
        TextView houseName = holder.getView(R.id.tvLeaseChangeHouseName);
        TextView applyDate = holder.getView(R.id.tvLeaseChangeApplyDate);
        TextView tenantName = holder.getView(R.id.tvLeaseChangeTenantName);
        TextView changeType = holder.getView(R.id.tvLeaseChangeLeaseAgreement);

        changeCode.setText(entity.changeCode);
        String status = FlexValueUtils.codeToName(entity.status, flexValues);
        statusText.setText(status);
        // Only the name "已受理" (accepted) is drawn in orange; every other resolved name is drawn in
        // gray.
        if ("已受理".equals(status)) {
            statusText.setTextColor(context.getResources().getColor(R.color.home_orange));
        } else {
            statusText.setTextColor(context.getResources().getColor(R.color.home_gray));
        }
        houseName.setText("物业名称 " + entity.houseFullName);
        applyDate.setText("申请日期 " + DateUtils.formatDate(entity.applyDate, "yyyy/MM/dd"));
        tenantName.setText("租客名称 " + entity.tenantName);
        // "01" shows the termination label, "02" the renewal label, and any other value, including
        // null, leaves only the "合约变更 " prefix.
        changeType.setText("合约变更 " + ("01".equals(entity.changeType) ? "退租"
                : "02".equals(entity.changeType) ? "续租" : ""));
    }
}
