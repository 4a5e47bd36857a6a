/*
 * Shows rental contracts in the item_installment layout, reusing that layout's view ids for
 * contract content. Each row gets a contract image or default picture, a title, a status label and
 * color from StatusUtils, and a contract term range. Active contracts show the contract number in
 * the first info line and blank the second. All other contracts show the monthly rent and the
 * deposit there instead.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.service.OccupancyContractEntity;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.StatusUtils;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.RoundImageView;

import java.util.Date;

public class OccupancyContractAdapter extends BaseRecyclerAdapter<OccupancyContractEntity> {

    public OccupancyContractAdapter(@NonNull Context context, int headerCount) {
        super(context, headerCount);
    }

    @Override
    public int getLayoutId() {
        // The layout is shared with InstallmentAdapter, so the view ids below keep that layout's
        // names while holding contract fields.
        return R.layout.item_installment;
    }

    @Override
    public void convert(RecyclerHolder holder, OccupancyContractEntity entity, int position) {
        RoundImageView photo = holder.getView(R.id.ivInstallmentItemPhoto);
        photo.setNeedCut(true);
        TextView title = holder.getView(R.id.tvInstallmentItemNname);
        TextView rentInfo = holder.getView(R.id.tvInstallmentItemAmount);
        TextView depositInfo = holder.getView(R.id.tvInstallmentItemTime);
        TextView period = holder.getView(R.id.tvInstallmentItemDate);
        TextView statusText = holder.getView(R.id.tvInstallmentItemStatus);

        // The image path is loaded as given, with no web-URL conversion.
        if (!StringUtils2.isEmpty(entity.getImagePath()))
            ImageLoader2.loadDefault(context, entity.getImagePath(), photo);
        else
            ImageLoader2.loadResource(context, R.drawable.pic_rentcontract_default, photo);
        // Rent type "1" or null room names give just the house name; otherwise the room names
        // follow after a space, so "Block 3" with "R1,R2" shows "Block 3 R1,R2".
        if ("1".equals(entity.getRentType()) || entity.getRoomNames() == null) {
            title.setText(String.valueOf(entity.getHouseFullName()));
        } else {
            title.setText(String.valueOf(entity.getHouseFullName() + " " + entity.getRoomNames()));
        }
        statusText.setText(StatusUtils.getStatusLabel(entity.getStatus()));
        statusText.setTextColor(StatusUtils.getStatusColor(entity.getStatus()));
        if (StatusUtils.isActive(entity.getStatus())) {
            rentInfo.setText(context.getString(R.string.contract_no, entity.getRentContractCode()));
            // Clearing this line matters because rows are recycled; a row that last showed a
            // non-active contract would otherwise keep its deposit text.
            depositInfo.setText("");
        } else {
            rentInfo.setText(String.valueOf(context.getString(R.string.rent_amount) + " "
                    + entity.getRentAmount() + context.getString(R.string.per_month)));
            depositInfo.setText(String.valueOf(context.getString(R.string.deposit) + " "
                    + entity.getDepositAmount() + context.getString(R.string.rmb_yuan)));
        }
        // The start and end timestamps are each formatted as yyyy/MM/dd and joined with "-" into
        // one term range.
        String date = DateUtils.formatDate(new Date(entity.getStartDate()), "yyyy/MM/dd")
                + "-" + DateUtils.formatDate(new Date(entity.getEndDate()), "yyyy/MM/dd");
        period.setText(String.valueOf(context.getString(R.string.contract_term) + " " + date));
    }
}
