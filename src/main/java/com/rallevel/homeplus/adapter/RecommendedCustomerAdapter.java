/*
 * Shows recommended customers in item_recommended_customer rows with an avatar, a name and a
 * gender-prefixed phone number. When the choice flag is set, the avatar becomes all_selected and
 * both texts turn color_0028FF. Unchosen rows get all_avatar, color_152036 for the name and
 * color_687491 for the phone.
 */
package com.rallevel.homeplus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.agent.RcommendationCustomersEntity;
import com.rallevel.homepluslib.widget.CircleImageView;

public class RecommendedCustomerAdapter extends BaseRecyclerAdapter<RcommendationCustomersEntity> {


    public RecommendedCustomerAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
    }

    @Override
    public void convert(RecyclerHolder holder, RcommendationCustomersEntity item, int position) {

        CircleImageView cv_img = holder.getView(R.id.civ_img);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_phone = holder.getView(R.id.tv_phone);

        if (item.choice) {
            cv_img.setImageResource(R.mipmap.all_selected);
            tv_name.setTextColor(context.getResources().getColor(R.color.color_0028FF));
            tv_phone.setTextColor(context.getResources().getColor(R.color.color_0028FF));
        } else {
            cv_img.setImageResource(R.mipmap.all_avatar);
            tv_name.setTextColor(context.getResources().getColor(R.color.color_152036));
            tv_phone.setTextColor(context.getResources().getColor(R.color.color_687491));
        }

        tv_name.setText(item.customerName);
        // Only gender "1" gives 女. "0", any other value, empty or null all give 男, the reverse of
        // MyInvitesAdapter, where unknown non-empty values give 女.
        String sex = "1".equals(item.gender)?"女":"男";
        tv_phone.setText(sex + item.mobileNum);


    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recommended_customer;
    }
}
