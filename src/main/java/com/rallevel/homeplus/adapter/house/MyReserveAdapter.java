/*
 * Binds reservation records into listitem_my_reserve rows, showing the amount, house name, lease
 * mode, creation and expected sign dates, and a status label looked up in the flex value list. A
 * switch on the status code then decides which of the pay button, hint text and failure block are
 * visible. For codes 1 and 7 it also appends a paid or unpaid suffix based on isReceipt. Taps on
 * the pay button go to the OnBillClickListener given through setListener, carrying the record's
 * billId.
 */
package com.rallevel.homeplus.adapter.house;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter.RecyclerHolder;
import com.rallevel.homeplus.entity.house.MyReserveEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.List;

public class MyReserveAdapter extends BaseRecyclerAdapter<MyReserveEntity> {

    /**
     * Null until setListener is called; the click handler reads it at tap time, so a listener set
     * after binding still receives taps.
     */
    private OnBillClickListener listener;

    public interface OnBillClickListener{
        void onBillClick(String billId);
    }

    /**
     * Code-to-name table handed to FlexValueUtils.codeToName to turn entity.status into the status
     * label.
     */
    private List<FlexValuesEntity> flexValues;

    public MyReserveAdapter(@NonNull Context context, @NonNull int headerCount, List<FlexValuesEntity> flexValues) {
        super(context, headerCount);
        this.flexValues = flexValues;
    }

    @Override
    public void convert(RecyclerHolder holder, final MyReserveEntity entity, int position) {
        TextView tvReservationAmount = (TextView)holder.getConvertView().findViewById(R.id.tv_reservation_amount);
        TextView tvHouseName = (TextView)holder.getConvertView().findViewById(R.id.tv_house_name);
        TextView tvLeaseMode = (TextView)holder.getConvertView().findViewById(R.id.tv_lease_mode);
        TextView tvCreationDate = (TextView)holder.getConvertView().findViewById(R.id.tv_creation_date);
        TextView tvSignDate = (TextView)holder.getConvertView().findViewById(R.id.tv_sign_date);
        TextView tvStatus = (TextView)holder.getConvertView().findViewById(R.id.tv_status);
        TextView btnPay = (TextView)holder.getConvertView().findViewById(R.id.btn_pay);
        TextView tvHint = (TextView)holder.getConvertView().findViewById(R.id.tv_hint);

        LinearLayout layoutFailure = (LinearLayout)holder.getConvertView().findViewById(R.id.layout_failure) ;
        TextView tvFailReason = (TextView)holder.getConvertView().findViewById(R.id.tv_fail_reason);

        // Concatenating with an empty string gives stripTrailingZeros the string form of
        // reservationAmount.
        tvReservationAmount.setText(context.getString(R.string.yuan)+ NumberUtils.stripTrailingZeros(entity.reservationAmount+""));
        if ("1".equals(entity.isFlatShare)){
            tvHouseName.setText(entity.houseFullName);
        }else {
            tvHouseName.setText(entity.houseFullName);
        }
        tvLeaseMode.setText("1".equals(entity.isFlatShare)?"整租":"合租");
        tvCreationDate.setText(DateUtils.formatDate(entity.creationDate,"yyyy/MM/dd HH:mm"));
        tvSignDate.setText(DateUtils.formatDate(entity.expectSignDate,"yyyy/MM/dd"));
        tvStatus.setText(FlexValueUtils.codeToName(entity.status,flexValues));

        // A new listener replaces the one from the row's previous item on each bind, and the final
        // entity makes the tap report this row's billId.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null)
                    listener.onBillClick(entity.billId);
            }
        });

        // A switch on a String throws NullPointerException when status is null; a status matching
        // no case changes none of the pay button, hint or failure block visibility.
        switch (entity.status){
            case "1":
            case "7":
                layoutFailure.setVisibility(View.GONE);
                // Only "1" counts as paid; null, empty or any other isReceipt is unpaid. The
                // suffix is appended to the label that codeToName set above, so that call must
                // come first.
                if (TextUtils.isEmpty(entity.isReceipt) || !"1".equals(entity.isReceipt)){
                    tvStatus.setText(tvStatus.getText().toString()+"(未支付)");
                    btnPay.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.VISIBLE);
                    // Text, enabled state and background are set here because this is the only
                    // branch that shows the button.
                    btnPay.setText(context.getString(R.string.pay));
                    btnPay.setEnabled(true);
                    btnPay.setBackgroundResource(R.drawable.mp_btn_round_yellow_selector);
                    tvHint.setText("预定后半个小时内未支付预定金，该预定将会自动作废，请尽快支付！");
                }else {
                    tvStatus.setText(tvStatus.getText().toString()+"(已支付)");
                    btnPay.setVisibility(View.GONE);
                    tvHint.setVisibility(View.VISIBLE);
                    tvHint.setText("请在预定时间内联系管家完成签约，否则将会失去预定金！");
                }
                break;
            case "6"://管家确认
                layoutFailure.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText("管家正在确认您的信息，请耐心等待，或电话联系管家加急处理～");
                break;
            case "2":
            case "5":
                layoutFailure.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                tvHint.setVisibility(View.GONE);
                break;
            case "8":
                // Only this code shows the failure block, filled with failReason.
                layoutFailure.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.GONE);
                tvHint.setVisibility(View.GONE);
                tvFailReason.setText(entity.failReason);
                break;
            case "4":
                layoutFailure.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText("您的退款申请已经受理，正在处理中！");
                break;
            case "0":
                layoutFailure.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);
                tvHint.setText("由于您没有在规定时间内支付预定金，该预定已自动作废！");
                break;
            case "3":
                layoutFailure.setVisibility(View.GONE);
                btnPay.setVisibility(View.GONE);
                tvHint.setVisibility(View.VISIBLE);

                tvHint.setText("由于您没有在预定时间内完成签约，该预定已自动失效！");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_my_reserve;
    }

    public void setListener(OnBillClickListener listener) {
        this.listener = listener;
    }
}
