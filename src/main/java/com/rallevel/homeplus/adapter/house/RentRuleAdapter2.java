/*
 * Binds rule entries into listitem_rent_rule2 rows with a header count of 0, copying txt into
 * tv_rule. The entity's select flag becomes the view's selected state on every bind, so a recycled
 * row never keeps a stale selection.
 */
package com.rallevel.homeplus.adapter.house;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter.RecyclerHolder;
import com.rallevel.homeplus.entity.house.RentRuleEntity;

public class RentRuleAdapter2 extends BaseRecyclerAdapter<RentRuleEntity> {

    public RentRuleAdapter2(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    public void convert(RecyclerHolder holder, RentRuleEntity m, int p) {
        TextView tvRule = holder.getView(R.id.tv_rule);
        tvRule.setText(m.txt);
        tvRule.setSelected(m.select);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_rent_rule2;
    }
}
