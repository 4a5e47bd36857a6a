/*
 * Fills tiles with an image, title and subtitle from a list of entries, and routes a tap to a
 * screen chosen by the entry's jump type. getCount rounds the number shown down to 0, 2 or 4, so
 * only the first entries appear, in pairs. A tap uses the entry's relation id, store name or
 * picture URL to open a gift detail, store, article, special or web page. The city and project ids
 * passed on come from static fields of GiftFragment.
 */
package com.rallevel.homeplus.adapter.gift;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.gift.HomePageGoldensEntity;
import com.rallevel.homeplus.ui.activity.gift.GiftDetailActivity;
import com.rallevel.homeplus.ui.activity.gift.GiftSpecialActivity;
import com.rallevel.homeplus.ui.activity.gift.GiftStoreActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homeplus.ui.fragment.gift.GiftFragment;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.List;

/**
 * 每日甄选适配器
 */
public class HomePageGoldensAdapter extends BaseAdapter {

    Context context;
    List<HomePageGoldensEntity> goldens;

    public HomePageGoldensAdapter(Context context, List<HomePageGoldensEntity> goldens) {
        this.context = context;
        this.goldens = goldens;
    }

    @Override
    public int getCount() {
        // Sizes map to shown counts as follows: 1 gives 0, 2 or 3 give 2, and 4 or more give 4.
        // For example, a list of 5 shows its first 4, and a list of 3 shows its first 2.
        if (goldens != null) {
            if (goldens.size() > 0 && goldens.size() < 2) {
                return 0;
            } else if (2 <= goldens.size() && goldens.size() < 4) {
                return 2;
            } else if (4 <= goldens.size()) {
                return 4;
            }
        }
        // no list or an empty one: nothing to show
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoldensViewHolder goldensViewHolder;
        if (convertView == null) {
            goldensViewHolder = new GoldensViewHolder();
            convertView = View.inflate(context, R.layout.item_home_page_goldens, null);
            goldensViewHolder.itemLayout = convertView.findViewById(R.id.gift_home_page_golden);//item布局
            goldensViewHolder.titleText = convertView.findViewById(R.id.gift_home_page_golden_title);//标题
            goldensViewHolder.subtitleText = convertView.findViewById(R.id.gift_home_page_golden_subtitle);//子标题
            goldensViewHolder.imageView = convertView.findViewById(R.id.gift_home_page_golden_image);//图片
            convertView.setTag(goldensViewHolder);
        } else {
            goldensViewHolder = (GoldensViewHolder) convertView.getTag();
        }

        // position runs only below the capped count, so entries past it are never read.
        final HomePageGoldensEntity golden = goldens.get(position);
        // Image, title and subtitle are set when non-empty and cleared otherwise, so a reused view
        // shows only this item's data.
        if (!StringUtils2.isEmpty(golden.getGdPictureUrl())) {
            // The stored picture path is turned into a web URL by AppNavigator.toWebUrl before
            // loading.
            ImageLoader2.loadObjectDefault(context, AppNavigator.toWebUrl(golden.getGdPictureUrl()), goldensViewHolder.imageView);
        } else {
            goldensViewHolder.imageView.setImageDrawable(null);
        }
        if (!StringUtils2.isEmpty(golden.getGdTitle())) {
            goldensViewHolder.titleText.setText(golden.getGdTitle());
        } else {
            goldensViewHolder.titleText.setText("");
        }
        if (!StringUtils2.isEmpty(golden.getGdSubtitle())) {
            goldensViewHolder.subtitleText.setText(golden.getGdSubtitle());
        } else {
            goldensViewHolder.subtitleText.setText("");
        }
        // Copied into final locals so the listener built below keeps this entry's values and not
        // those of a later bind on the same reused view.
        final String relationId = golden.getGdRelationId();//关联ID
        final String jumpType = golden.getGdJumpType();//跳转类型
        final String storeName = golden.getGdStoreName();//拼接URL

        // A new listener is set on every bind, replacing the one left from the view's previous
        // entry.
        goldensViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // "02" opens the gift detail for the relation id, with empty extra ids plus the
                // city and project ids from GiftFragment's static fields.
                if ("02".equals(jumpType)) {
                    GiftDetailActivity.start(context, relationId, "", "",GiftFragment.belongCityId,GiftFragment.projectId);

                } else if ("01".equals(jumpType)) { //品牌主站
                    // "01" opens the store page for the relation id.
                    GiftStoreActivity.start(context, golden.getGdRelationId());
                }else if("04".equals(jumpType)){
                    Intent intent=new Intent(context, ShowDetailActivity.class);
                    intent.putExtra("title","文章详情");
                    intent.putExtra("id", Long.parseLong(golden.getGdStoreName()));
                    intent.putExtra("activityId","");
                    intent.putExtra("activityUrl",golden.getGdPictureUrl());
                    context.startActivity(intent);
                }  else if("05".equals(jumpType)){
                   // "05" opens the special page for the relation id.
                   GiftSpecialActivity.start(context,relationId);
                } else { //拼接URL
                    // Any other jump type, null included, opens the web view with the store name
                    // field used as the URL.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("extra_title", "详情");
                    intent.putExtra("extra_url", storeName);
                    context.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }


    /**
     * Holder kept as the view tag so reused tiles skip the four lookups.
     */
    class GoldensViewHolder {
        LinearLayout itemLayout;//item布局
        TextView titleText;//标题
        TextView subtitleText;//子标题
        ImageView imageView;//图片
    }
}
