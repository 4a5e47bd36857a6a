/*
 * Binds each electricity-meter recharge entry to a row of item_ammeter_recharge, showing the house
 * name, contract code and remaining electricity, and gives each row two tap targets. The detail
 * area opens AmmeterDetailActivity with the entry's uuid, contract id, id and meter type. The
 * recharge button opens AmmeterRechargeActivity with the whole entity only when a unit price
 * exists, and shows a toast otherwise. BaseRecyclerAdapter supplies the items, the context and the
 * holder, and calls getLayoutId and convert for each row.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.service.AmmeterRechargeEntity;
import com.rallevel.homeplus.ui.activity.service.AmmeterDetailActivity;
import com.rallevel.homeplus.ui.activity.service.AmmeterRechargeActivity;

import java.text.DecimalFormat;

public class AmmeterRechargeAdapter extends BaseRecyclerAdapter<AmmeterRechargeEntity> {

    public AmmeterRechargeAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ammeter_recharge;
    }

    @Override
    public void convert(RecyclerHolder holder, final AmmeterRechargeEntity rechargeEntity, int position) {
        TextView houseName = holder.getView(R.id.tvAmmeterRecharHouseName);
        TextView contractCode = holder.getView(R.id.tvAmmeterRecharLeaseAgreement);
        TextView remainPower = holder.getView(R.id.tvAmmeterRecharRemain);

        houseName.setText(rechargeEntity.houseFullName);
        contractCode.setText(rechargeEntity.contractCode);
        // The "0.00" pattern forces exactly two decimals, so a remainElectricity of 12.5 shows as
        // "12.50" and 3 shows as "3.00".
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        String remainText = df.format(rechargeEntity.remainElectricity);//返回的是String类型
        remainPower.setText(remainText);
        // The entity is captured as final, so each listener opens its own row's meter; rebinding a
        // recycled row installs a new listener in place of the old one.
        holder.getView(R.id.llAmmeterRecharDetail).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit instrumentation calls wrap the navigation so the tap is
                // timed, and the click is reported to analytics after it.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AmmeterDetailActivity.start(context, rechargeEntity.uuid, rechargeEntity.contractId
                        , rechargeEntity.id,rechargeEntity.meterType);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.getView(R.id.tvAmmeterRecharRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A null unitPrice means the meter has no price yet, so the recharge screen is not
                // opened and a long toast asks the user to contact the administrator.
                if (rechargeEntity.unitPrice == null) {
                    ToastUtils.showLong("当前电表未定价，请联系管理员！");
                } else {
                    AmmeterRechargeActivity.start(context, rechargeEntity);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
