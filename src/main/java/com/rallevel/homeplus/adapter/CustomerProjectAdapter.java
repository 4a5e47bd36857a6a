/*
 * Fills item_my_project rows with a customer's project name, a status name and the reservation
 * time formatted as yyyy/MM/dd HH:mm. The status name is looked up in the status list given at
 * construction.
 */
package com.rallevel.homeplus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.agent.CustomerProjectEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.List;

public class CustomerProjectAdapter extends BaseRecyclerAdapter<CustomerProjectEntity> {

    /**
     * Status code table for FlexValueUtils.codeToName. The caller's list is held by reference, so
     * changes to it appear on the next bind.
     */
    private List<FlexValuesEntity> statuses;

    public CustomerProjectAdapter(@NonNull Context context, @NonNull int headerCount, List<FlexValuesEntity> statuses) {
        super(context, headerCount);
        this.statuses=statuses;
    }

    @Override
    public void convert(RecyclerHolder holder, CustomerProjectEntity item, int position) {

        TextView name = holder.getView(R.id.customer_project_name);
        TextView status = holder.getView(R.id.customer_project_status);
        TextView reservation_tv = holder.getView(R.id.tv_reservation);

        name.setText(item.projectName);
        status.setText(FlexValueUtils.codeToName(item.status,statuses));
        reservation_tv.setText(DateUtils.formatDate(item.reservationTime,"yyyy/MM/dd HH:mm"));

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_project;
    }
}
