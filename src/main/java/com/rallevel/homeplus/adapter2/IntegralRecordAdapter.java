/*
 * Binds point-change records: the description, the change time as year/month/day
 * hour:minute:second, the signed amount, and an up or down icon chosen by the amount's sign.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.IntegralRecordEntity;
import com.rallevel.homepluslib.utils.DateUtils;

public class IntegralRecordAdapter extends BaseRecyclerAdapter<IntegralRecordEntity> {

    public IntegralRecordAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_integral_record;
    }

    @Override
    public void convert(RecyclerHolder holder, IntegralRecordEntity entity, int position) {
        TextView detail = holder.getView(R.id.tv_detail);
        TextView changeDate = holder.getView(R.id.tv_change_date);
        TextView changeNum = holder.getView(R.id.tv_change_num);
        ImageView changeRule = holder.getView(R.id.iv_change_rule);

        // Positive amounts get an explicit plus and negatives keep their own minus, so 5 shows
        // "+5", -3 shows "-3" and 0 shows "0".
        String numStr = entity.pointsNum > 0 ? "+"+entity.pointsNum+"" : entity.pointsNum+"";
        // The remark is appended in parentheses only for zero-point records whose remark is
        // non-empty, giving detail(remark).
        detail.setText(entity.pointsNum == 0 && ObjectUtils.isNotEmpty(entity.remark) ? entity.detail+"("+entity.remark+")" : entity.detail);
        changeDate.setText(DateUtils.formatDate(entity.changeDate, "yyyy/MM/dd HH:mm:ss"));
        // Zero is not positive, so it gets the down icon.
        changeRule.setImageResource(entity.pointsNum > 0 ? R.drawable.ic_integral_changerule_up : R.drawable.ic_integral_changerule_down);
        changeNum.setText(numStr);
    }
}
