/*
 * Shows rent rule entries as option rows in item_rent_rule_option, with no header rows. convert
 * puts txt into the rule view and copies the entity's select flag onto its selected state, so
 * callers toggle an option by changing the flag and refreshing the list.
 */
package com.rallevel.homeplus.adapter.house;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.house.RentRuleEntity;

public class RentRuleOptionAdapter extends BaseRecyclerAdapter<RentRuleEntity> {
    public RentRuleOptionAdapter(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rent_rule_option;
    }

    @Override
    public void convert(RecyclerHolder holder, RentRuleEntity entity, int position) {
        TextView tvRule = holder.getView(R.id.rule);
        tvRule.setText(entity.txt);
        tvRule.setSelected(entity.select);
    }
}
