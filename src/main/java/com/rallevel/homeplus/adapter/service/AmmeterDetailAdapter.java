/*
 * Binds meter-detail rows in one of four formats chosen by two constructor flags. isRecharge picks
 * recharge records over consumption records, and isWater picks water units (吨) over electricity
 * units (度). Recharge rows map the source code to a label and show the recharge amount with
 * lastUpdateDate. Consumption rows show the consumed amount, dated from updateTime for water or
 * from the raw time string for electricity.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.service.AmmeterDetailEntity;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.Date;

public class AmmeterDetailAdapter extends BaseRecyclerAdapter<AmmeterDetailEntity> {
    //充值详情
    private boolean isRecharge;
    /**
     * Fixed for the adapter's life; it picks the units and which amount and date fields are read.
     */
    private boolean isWater;

    public AmmeterDetailAdapter(@NonNull Context context, @NonNull int headerCount, boolean isRecharge, boolean isWater) {
        super(context, headerCount);
        this.isRecharge = isRecharge;
        this.isWater = isWater;
    }

    @Override
    public void convert(RecyclerHolder holder, AmmeterDetailEntity item, int position) {
        TextView name = ((TextView) holder.getView(R.id.tv_ammerter_name));
        TextView value = ((TextView) holder.getView(R.id.tv_ammerter_detail_value));
        TextView date = ((TextView) holder.getView(R.id.tv_ammerter_detail_date));
        if (isRecharge) {
            // Source "01" and any unmatched source, including null, both show the back-office
            // recharge label; calling equals on the literal keeps null from throwing.
            if ("01".equals(item.source)) {
                name.setText("pc后台充值");
            } else if ("02".equals(item.source)) {
                name.setText("租客充值");
            } else if ("03".equals(item.source)) {
                name.setText("余量清零");
            } else {
                name.setText("pc后台充值");
            }
            // Water recharges show no sign, while electricity recharges get a + prefix.
            if (isWater) {
                value.setText(item.rechargeColdWater +"吨");
            } else {
                value.setText("+" + item.rechargePower+"度");
            }
            date.setText(DateUtils.formatDate(item.lastUpdateDate, "yyyy/MM/dd HH:mm:ss"));

        } else {
            name.setText(isWater ? "剩余水量" : "日常消耗");
            // A zero consumption never gets a sign: 0.0 shows "0.0度". For electricity, 3.5 shows
            // "-3.5度"; for water it shows "3.5吨", with no minus sign.
            if(item.consumed == 0.0){
                value.setText(item.consumed+""+(isWater ? "吨":"度"));
            }else{
                value.setText((isWater ? "":"-") + item.consumed+""+(isWater ? "吨":"度"));
            }
            if (isWater) {
                // updateTime is read as epoch milliseconds through new Date(long).
                date.setText(DateUtils.formatDate(new Date(item.updateTime), "yyyy/MM/dd"));
            } else {
                date.setText(item.time);
            }

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.my_ammeter_detail_item;
    }
}
