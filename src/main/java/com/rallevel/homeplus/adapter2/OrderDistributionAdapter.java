/*
 * Binds delivery-batch rows of an order: the batch number with a count formatted through the
 * google_divide string, the expected visit window, and the goods count followed by the unit given
 * to the constructor.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.OrderDistributionEntity;
import com.rallevel.homepluslib.utils.DateUtils;

public class OrderDistributionAdapter extends BaseRecyclerAdapter<OrderDistributionEntity> {

    private String unit;

    public OrderDistributionAdapter(@NonNull Context context, int headerCount, String unit) {
        super(context, headerCount);
        this.unit = unit;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_distribution;
    }

    @Override
    public void convert(RecyclerHolder holder, OrderDistributionEntity entity, int position) {
        TextView orderDistributionNO = holder.getView(R.id.tv_order_distribution_no);
        TextView estimateTime = holder.getView(R.id.tv_order_estimate_time);
        TextView category = holder.getView(R.id.tv_category);

        // The count is turned into a string and used as the format argument of the google_divide
        // resource.
        String number = this.context.getString(R.string.google_divide, entity.distributionNumber+"");

        orderDistributionNO.setText(entity.distributionNo+"("+number+")");
        // Both ends are required. The start shows full date and time, the end only hour and
        // minute, joined by 至; if either end is null the label is cleared, so a recycled view
        // keeps no stale window.
        if (entity.doorTimeStart != null && entity.doorTimeEnd != null) {
            estimateTime.setText(DateUtils.formatDate(entity.doorTimeStart, "yyyy/MM/dd HH:mm")+"至"+DateUtils.formatDate(entity.doorTimeEnd, "HH:mm"));
        } else {
            estimateTime.setText("");
        }
        // The unit text is appended directly after the number, with no space.
        category.setText(entity.goodsCount+this.unit);
    }

}
