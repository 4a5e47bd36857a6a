/*
 * Binds an event registration row from a MyRegisterEntity: a cover image or default banner, a
 * status tag, the theme, the address and the application month, with each text view set or emptied
 * so recycled holders never keep stale content.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.MyRegisterEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.RoundImageView;

/**
 * 我的报名 适配器
 */
public class MyRegisterAdapter extends BaseRecyclerAdapter<MyRegisterEntity> {

    public MyRegisterAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_my_register_item;
    }

    /**
     * Binds one registration row. Each field is written when its value is non-empty.
     * Otherwise the view is cleared.
     */
    @Override
    public void convert(final RecyclerHolder viewHolder, MyRegisterEntity item, int position) {
        RoundImageView image = viewHolder.getView(R.id.iv_register_img);
        TextView tvTag = viewHolder.getView(R.id.tv_register_tag);
        TextView tvTitle = viewHolder.getView(R.id.tv_register_title);
        TextView tvAddress = viewHolder.getView(R.id.tv_register_address);
        TextView tvDate = viewHolder.getView(R.id.tv_register_date);

        // The URL is read from items at position and passed through AppNavigator.toWebUrl, which
        // assumes position indexes items the same way item does; an empty URL shows the default
        // banner instead.
        if (!StringUtils2.isEmpty(item.getImgUrl())) {
            ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(items.get(position).getImgUrl()), image);
        } else {
            image.setImageResource(R.mipmap.banner_default);
        }
        if (!StringUtils2.isEmpty(item.getActivityStatus())) {
            // Status "1" shows the in-progress tag, while "2" and any other non-empty value both
            // show the ended tag.
            switch (item.getActivityStatus()) {
                case "1":
                    tvTag.setText("报名中");
                    tvTag.setBackgroundResource(R.mipmap.icon_register_tag_doing);
                    break;
                case "2":
                    tvTag.setText("已结束");
                    tvTag.setBackgroundResource(R.mipmap.icon_register_tag_done);
                    break;
                default:
                    tvTag.setText("已结束");
                    tvTag.setBackgroundResource(R.mipmap.icon_register_tag_done);
                    break;
            }
        } else {
            tvTag.setText("");
            // A resource id of zero removes the background, so a recycled tag view drops the
            // previous row's image.
            tvTag.setBackgroundResource(0);
        }
        // Each text field is emptied when its value is empty, because holders are recycled and
        // would otherwise keep the last row's text.
        if (!StringUtils2.isEmpty(item.getTheme())) {
            tvTitle.setText(item.getTheme());
        } else {
            tvTitle.setText("");
        }
        if (!StringUtils2.isEmpty(item.getAddress())) {
            tvAddress.setText(item.getAddress());
        } else {
            tvAddress.setText("");
        }
        if (!StringUtils2.isEmpty(item.getApplyYearMonth())) {
            tvDate.setText(item.getApplyYearMonth());
        } else {
            tvDate.setText("");
        }
    }

}
