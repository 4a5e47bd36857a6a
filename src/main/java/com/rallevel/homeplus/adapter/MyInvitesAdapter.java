/*
 * Fills item_my_invite rows with an invited person's avatar, name, authorization date and
 * gender-prefixed mobile. When there is something to report, it adds a recommendation summary. The
 * avatar is a disk-cached load from the web URL that AppNavigator.toWebUrl builds from item.image.
 * When image is empty, it falls back to the bundled all_avatar image.
 */
package com.rallevel.homeplus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.agent.MyInvitesEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.CircleImageView;

public class MyInvitesAdapter extends BaseRecyclerAdapter<MyInvitesEntity> {


    public MyInvitesAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
    }

    @Override
    public void convert(final RecyclerHolder holder, MyInvitesEntity item, int position) {

        final CircleImageView cv_img = holder.getView(R.id.civ_invite_avatar);
        TextView tv_name = holder.getView(R.id.tv_invite_name);
        TextView tv_auth_time = holder.getView(R.id.tv_auth_time);
        TextView tv_mobile = holder.getView(R.id.tv_mobile);
        TextView tv_commision = holder.getView(R.id.tv_commision);

        if (!StringUtils2.isEmpty(item.image)) {
            ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(item.image), cv_img);
        } else {
            // Setting the fallback explicitly keeps a recycled avatar view from showing the
            // previous row's picture.
            cv_img.setImageResource(R.mipmap.all_avatar);
        }
        tv_name.setText(item.name);
        tv_auth_time.setText(DateUtils.formatDate(item.brokerAuthTime,"yyyy/MM/dd"));
        // gender "0" adds the prefix 男 and any other non-empty value adds 女. An empty or null
        // gender adds no prefix, so only the mobile number is shown.
        String gender = "";
        if (!TextUtils.isEmpty(item.gender)){
            if (item.gender.equals("0")){
                gender = "男";
            } else {
                gender = "女";
            }
        }

        tv_mobile.setText(gender+ item.mobile);
        // The line needs a non-zero count and a non-null commission that parses to non-zero, so
        // "0" or "0.00" hides it. Empty or non-numeric text hides it too.
        if (item.recommendedCount != 0 && item.commission != null && parseCommission(item.commission) != 0){
            // With recommendedCount 3 and commission "12.50", the text reads 已成功推荐3人 我可获佣金¥
            // followed by the amount with trailing zeros stripped.
            tv_commision.setText("已成功推荐" + item.recommendedCount + "人" + " 我可获佣金" + "¥" + NumberUtils.stripTrailingZeros(item.commission));
            tv_commision.setVisibility(View.VISIBLE);
        } else {
            tv_commision.setVisibility(View.GONE);
        }

    }



    /**
     * Returns the parsed value, or 0 when Double.parseDouble throws NumberFormatException, as it
     * does for "" or "abc". The caller checks for null before calling.
     */
    private static double parseCommission(String commission) {
        try {
            return Double.parseDouble(commission);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_invite;
    }
}
