/*
 * Fills item_installment rows from installment application entries with a house photo, house name,
 * loan amount, repayment period, application date and audit status. Each line joins a
 * string-resource label, a space, the entity value and, for some lines, a unit resource.
 * StatusUtils maps the status code to the text that is displayed.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.service.InstallmentListEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.StatusUtils;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.RoundImageView;

import java.util.Date;

public class InstallmentAdapter extends BaseRecyclerAdapter<InstallmentListEntity> {

    public InstallmentAdapter(@NonNull Context context, int headerCount) {
        super(context, headerCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_installment;
    }

    @Override
    public void convert(RecyclerHolder holder, InstallmentListEntity entity, int position) {
        RoundImageView photo = holder.getView(R.id.ivInstallmentItemPhoto);
        photo.setNeedCut(true);
        TextView name = holder.getView(R.id.tvInstallmentItemNname);
        TextView loanAmount = holder.getView(R.id.tvInstallmentItemAmount);
        TextView period = holder.getView(R.id.tvInstallmentItemTime);
        TextView applyDate = holder.getView(R.id.tvInstallmentItemDate);
        TextView statusText = holder.getView(R.id.tvInstallmentItemStatus);

        // An empty image address falls back to the default_null drawable; otherwise the address is
        // passed through AppNavigator.toWebUrl before it is loaded.
        if (!StringUtils2.isEmpty(entity.getHouseImgAdd()))
            ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(entity.getHouseImgAdd()), photo);
        else
            ImageLoader2.loadResource(context, R.drawable.default_null, photo);
        name.setText(String.valueOf(entity.getHouseFullName()));
        // Label, space, amount and unit resource are joined, so an amount of 3000 gives the label,
        // then " 3000", then the unit text.
        loanAmount.setText(String.valueOf(context.getString(R.string.hire_rent) + " "
                + entity.getLoanAmount() + context.getString(R.string.rmb_yuan)));
        period.setText(String.valueOf(context.getString(R.string.repayment_time) + " "
                + entity.getPeriod() + context.getString(R.string.period)));
        // getApplyDate is used as epoch milliseconds and rendered as yyyy/MM/dd, so single-digit
        // months and days get a leading zero.
        String date = DateUtils.formatDate(new Date(entity.getApplyDate()), "yyyy/MM/dd");
        applyDate.setText(String.valueOf(context.getString(R.string.apply_time) + " " + date));
        // Appending "" turns the status into a String, so a numeric status of 2 is looked up as
        // "2".
        statusText.setText(StatusUtils.getAuditStatusText(entity.getStatus() + ""));
    }

}
