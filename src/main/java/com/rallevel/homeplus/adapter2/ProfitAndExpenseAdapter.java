/*
 * Binds an income-and-expense row: the formatted creation time, the title, the withdrawal status
 * text, and the amount with the currency unit placed after its sign.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.ProfitAndExpenseEntity;
import com.rallevel.homepluslib.utils.DateUtils;

/**
 * 我的收支 适配器
 */
public class ProfitAndExpenseAdapter extends BaseRecyclerAdapter<ProfitAndExpenseEntity> {

    private final String unit;

    public ProfitAndExpenseAdapter(@NonNull Context context, int headerCount) {
        super(context, headerCount);
        // Looked up once from money_unit_chs here and reused for every row.
        unit = context.getString(R.string.money_unit_chs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_profit_and_expense_item;
    }

    @Override
    public void convert(final RecyclerHolder viewHolder, ProfitAndExpenseEntity item, int position) {

        TextView tvDate = viewHolder.getView(R.id.tv_date);
        TextView tvTitle = viewHolder.getView(R.id.tv_title);
        TextView tvAmount = viewHolder.getView(R.id.tv_amount);
        TextView tvState = viewHolder.getView(R.id.tv_state);

        tvDate.setText(DateUtils.formatDate(item.createDate, new String[]{"yyyy/MM/dd HH:mm:ss"}));
        tvTitle.setText(item.title);
        tvState.setText(item.withDrawStatusStr);
        // A leading + or - is kept in front and the unit goes between it and the number, so
        // "+12.50" becomes "+", then the unit, then "12.50".
        if (item.amount != null && (item.amount.startsWith("+") || item.amount.startsWith("-"))) {
            tvAmount.setText(item.amount.substring(0, 1) + unit + item.amount.substring(1));
        } else {
            // Unsigned or null amounts go through the my_profit_and_expense_item_amount format
            // string instead.
            tvAmount.setText(context.getString(R.string.my_profit_and_expense_item_amount, item.amount));
        }
    }
}
