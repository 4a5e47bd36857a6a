/*
 * Binds one recommended-customer row in the "my recommendations" list. The row shows a default
 * head image, the customer name, the creation date as yyyy/MM/dd, the gender word joined to the
 * mobile number, and a status label. The label is found by passing the status code and the
 * flexValues list given at construction to FlexValueUtils.codeToName. Tapping the call icon opens
 * the dialer.
 */
package com.rallevel.homeplus.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.agent.RcommendationCustomersEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.widget.CircleImageView;

import java.util.List;

/**
 * 我的推荐-客户
 */
public class RecCustomerAdapter extends BaseRecyclerAdapter<RcommendationCustomersEntity> {

    /**
     * Code-to-label entries used to turn item.status into display text. The list is stored as
     * passed in and is not checked for null here.
     */
    private List<FlexValuesEntity> flexValues;

    public RecCustomerAdapter(@NonNull Context context, @NonNull int headerCount, List<FlexValuesEntity> flexValues) {
        super(context, headerCount);
        this.flexValues = flexValues;
    }

    @Override
    public void convert(RecyclerHolder holder, RcommendationCustomersEntity item, int position) {
        CircleImageView avatar = holder.getView(R.id.iv_avatar);
        TextView tvName = holder.getView(R.id.tv_username);
        TextView tvDate = holder.getView(R.id.tv_creation_date);
        TextView tvContact = holder.getView(R.id.tv_mobile);
        TextView tvStatus = holder.getView(R.id.tv_status);
        ImageView ivCall = holder.getView(R.id.iv_call);

        // The avatar is set to the fixed default image on every bind, so a reused row never keeps
        // an earlier picture.
        avatar.setImageResource(R.drawable.ic_head);
        tvName.setText(item.customerName);
        tvDate.setText(DateUtils.formatDate(item.creationDate, new String[]{"yyyy/MM/dd"}));

        // An empty or null gender adds no prefix. Gender "1" adds 女 and any other non-empty value
        // adds 男, so gender "1" with mobileNum "139..." shows "女139...".
        String gender = "";
        if (!TextUtils.isEmpty(item.gender)){
            gender = "1".equals(item.gender)?"女":"男";
        }
        tvContact.setText(gender+item.mobileNum);

        tvStatus.setText(FlexValueUtils.codeToName(item.status, flexValues));

        ivCall.setOnClickListener(v -> {
            // A null number makes the tap do nothing. ACTION_DIAL only opens the dialer with the
            // number filled in, so no call permission is needed.
            if (item.mobileNum != null){
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.mobileNum)));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rec_customer;
    }
}
