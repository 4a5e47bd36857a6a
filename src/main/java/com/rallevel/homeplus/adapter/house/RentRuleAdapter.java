/*
 * Shows rent rule entries as single text rows in item_rent_rule_text, with no header rows. Each
 * row's text comes from txt, and the select flag becomes the view's selected state, which
 * state-dependent drawables or colours in the layout can react to.
 */
package com.rallevel.homeplus.adapter.house;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.house.RentRuleEntity;

public class RentRuleAdapter extends BaseRecyclerAdapter<RentRuleEntity> {
    public RentRuleAdapter(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rent_rule_text;
    }

    @Override
    public void convert(RecyclerHolder holder, RentRuleEntity entity, int position) {
        TextView tvRule = holder.getView(R.id.text);
        tvRule.setText(entity.txt);
        tvRule.setSelected(entity.select);
    }
}
