/*
 * Renders one card per bill. Each card shows the address, total and received amounts, bill date,
 * bill and contract codes, rental period and renter name, plus fee rows built from the bill items.
 * A collapsible detail section follows the entity's open flag, which the more text and the arrow
 * toggle before redrawing the list. Bills with status "100" hide both payment buttons and the
 * unpaid amount. Other bills show the pay button, the installment button when ifBillInstallment is
 * 1, and the unpaid amount, which is the total minus the received amount. Both buttons report to
 * OnBillActionListener with type 1 or 2.
 */
package com.rallevel.homeplus.adapter.service;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.service.PayBillsEntity;
import com.rallevel.homeplus.entity.service.PayBillsItemEntity;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.DecimalFormatter;
import com.rallevel.homepluslib.widget.WarpLinearLayout;

import java.util.Date;
import java.util.List;

public class NewPayBillsAdapter extends BaseQuickAdapter<PayBillsEntity, BaseViewHolder> {
    /**
     * Optional; while it is null the payment buttons do nothing.
     */
    private OnBillActionListener listener;

    public NewPayBillsAdapter() {
        super(R.layout.layout_new_pay_bills_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PayBillsEntity item) {
        TextView houseAddress = ((TextView) helper.getView(R.id.tv_title));
        TextView billTitleTotalAmount = ((TextView) helper.getView(R.id.tv_bills_total_amount));
        TextView billTitlePaidAmount = ((TextView) helper.getView(R.id.tv_bills_paid_amount));
        TextView date = ((TextView) helper.getView(R.id.tv_bills_date));
        TextView unpaidAmountTitle = ((TextView) helper.getView(R.id.tv_bills_paid_amount_title));
        TextView unpaidAmount = ((TextView) helper.getView(R.id.tv_bills_paid_amount_tno_paid));
        TextView paidTitle = ((TextView) helper.getView(R.id.tv_bills_paided_title));
        TextView tvMore = ((TextView) helper.getView(R.id.tv_bills_more));
        ImageView ivMore = helper.getView(R.id.iv_bills_more);
        LinearLayout moreContainer = helper.getView(R.id.layout_more_container);
        TextView billNumber = ((TextView) helper.getView(R.id.tv_bills_number));
        TextView contractNumber = ((TextView) helper.getView(R.id.tv_bills_contract_number));
        TextView billTime = ((TextView) helper.getView(R.id.tv_bills_contract_time));
        TextView owner = ((TextView) helper.getView(R.id.tv_bills_contract_name));
        helper.getView(R.id.warp_bills);
        View spaceView = helper.getView(R.id.space_view);
        WarpLinearLayout layoutFees = helper.getView(R.id.layout_fees);
        Button btnPay = helper.getView(R.id.btn_pay);
        Button btnInstallmentPay = helper.getView(R.id.btn_installment_pay);

        // The expanded state lives on the entity, not on the view, so it survives recycling and is
        // reapplied on every bind; the arrow icon follows the same flag.
        moreContainer.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
        ivMore.setImageResource(item.isOpen() ? R.mipmap.home_pullup : R.mipmap.home_drop_down);
        List<PayBillsItemEntity> billItems = item.getBillItems();
        // Fee rows are cleared first because the holder is recycled; without this a rebound card
        // would append to the previous bill's rows.
        layoutFees.removeAllViews();
        // Null or empty bill items hide both the fee container and the spacer view.
        if (billItems != null && billItems.size() > 0) {
            spaceView.setVisibility(View.VISIBLE);
            layoutFees.setVisibility(View.VISIBLE);
            layoutFees.setGravity(WarpLinearLayout.GRAVITY_LEFT);
            // One LayoutParams object is shared by every inflated fee row, giving each row full
            // width and content height.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (PayBillsItemEntity itemEntity : billItems) {
                View inflate = View.inflate(mContext, R.layout.layout_bill_fees_detail_item, null);
                inflate.setLayoutParams(params);

                TextView feeType = inflate.findViewById(R.id.tv_fee_type);
                TextView feeAmount = inflate.findViewById(R.id.tv_row_four_col2);
                TextView remark = inflate.findViewById(R.id.tv_fee_remark);

                layoutFees.addView(inflate);

                feeType.setText(String.valueOf(itemEntity.getFeeType()));
                // Fee amounts, like the card totals, go through DecimalFormatter with the pattern
                // "0.00" and get a ￥ prefix.
                feeAmount.setText(String.valueOf("￥" + DecimalFormatter.formatDecimal(itemEntity.getAmount(), "0.00")));
                // TextUtils.isEmpty treats null and "" alike, so either one hides the remark line.
                if (TextUtils.isEmpty(itemEntity.getRemark())) {
                    remark.setVisibility(View.GONE);
                } else {
                    remark.setVisibility(View.VISIBLE);
                    remark.setText(String.valueOf(itemEntity.getRemark()));
                }
            }
        } else {
            spaceView.setVisibility(View.GONE);
            layoutFees.setVisibility(View.GONE);
        }

        houseAddress.setText(String.valueOf(item.getHouseFullName()));
        billTitleTotalAmount.setText(String.valueOf("￥" + DecimalFormatter.formatDecimal(item.getTotalAmount(), "0.00")));
        billTitlePaidAmount.setText(String.valueOf("￥" + DecimalFormatter.formatDecimal(item.getReceiptAmount(), "0.00")));
        // Bill, start and end dates are read as epoch milliseconds and formatted as yyyy/MM/dd;
        // the period is shown as start-end.
        date.setText(DateUtils.formatDate(new Date(item.getBillDate()), "yyyy/MM/dd"));
        billNumber.setText(String.valueOf(item.getBillCode()));
        contractNumber.setText(String.valueOf(item.getContractCode()));
        billTime.setText(DateUtils.formatDate(new Date(item.getStartDate()), "yyyy/MM/dd") + "-" + DateUtils.formatDate(new Date(item.getEndDate()), "yyyy/MM/dd"));
        owner.setText(String.valueOf(item.getRentName()));

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the entity and redraws every row, because the open state is
                // applied only in convert.
                item.setOpen(!item.isOpen());
                notifyDataSetChanged();
            }
        });

        // The arrow icon does the same toggle as the more text.
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setOpen(!item.isOpen());
                notifyDataSetChanged();
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getLayoutPosition is read at click time, so the reported position matches
                    // the current layout rather than the one at bind time.
                    listener.onBillAction(item, helper.getLayoutPosition(), 1);
                }
            }
        });


        btnInstallmentPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Type 2 is the installment payment path, matching the listener's type
                    // comment.
                    listener.onBillAction(item, helper.getLayoutPosition(), 2);
                }
            }
        });

        // Only status "100" is treated as paid here; any other value, including null, shows the
        // payment controls.
        if("100".equals(item.getBillStatus())){
            btnPay.setVisibility(View.GONE);
            btnInstallmentPay.setVisibility(View.GONE);
            unpaidAmountTitle.setVisibility(View.GONE);
            unpaidAmount.setVisibility(View.GONE);
            paidTitle.setVisibility(View.VISIBLE);
        }else{
            btnPay.setVisibility(View.VISIBLE);
            if(item.getIfBillInstallment()==1){//是否支持分期，1支持
                btnInstallmentPay.setVisibility(View.VISIBLE);
            }else{
                btnInstallmentPay.setVisibility(View.GONE);
            }

            unpaidAmountTitle.setVisibility(View.VISIBLE);
            unpaidAmount.setVisibility(View.VISIBLE);
            paidTitle.setVisibility(View.GONE);
            // The unpaid amount is the total minus the received amount, via subtract: a total of
            // 1000 and a received amount of 300 give 700 before formatting.
            unpaidAmount.setText(String.valueOf("￥" + DecimalFormatter.formatDecimal(item.getTotalAmount().subtract(item.getReceiptAmount()), "0.00")));
        }



    }

    /**
     * Callback for the two payment buttons; the position comes from the holder at click time.
     */
    public interface OnBillActionListener {
        // type 1 正常支付 2 分期支付
        void onBillAction(PayBillsEntity entity, int position, int type);
    }

    /**
     * Can be called at any time, because the click handlers read this field when clicked, not when
     * the row binds.
     */
    public void setListener(OnBillActionListener listener) {
        this.listener = listener;
    }
}
