/*
 * Binds goods to detailed list rows showing a name, an optional summary, a price with the yuan
 * sign, a discount with the 折 suffix, a picture and a badge, and hides the divider under the last
 * row. setData replaces the list and the display settings at once and triggers a redraw. Row taps
 * are ignored when mode is "1"; goods of type "03" open their url in WebViewActivity, and other
 * goods open GiftDetailActivity with the city and project ids held in GiftFragment's static
 * fields.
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

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.gift.GoodsListEntity;
import com.rallevel.homeplus.ui.activity.gift.GiftDetailActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.fragment.gift.GiftFragment;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.List;

/**
 * 商品项适配器
 */
public class GiftGoodsDetailAdapter extends BaseAdapter {

    Context context;
    List<GoodsListEntity> goodsList;
    String channel;
    String mode;
    boolean showBadge;

    public GiftGoodsDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GoodsListEntity> goodsList, String channel, String mode, boolean showBadge) {
        this.goodsList = goodsList;
        this.channel = channel;
        this.mode = mode;
        this.showBadge = showBadge;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // No rows until setData supplies a non-null list.
        if (goodsList != null) {
            return goodsList.size();
        }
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
        ViewHolder viewHolder;
        // New rows inflate the layout and keep their child views in a holder stored as the view's
        // tag; recycled rows fetch that holder instead of searching the view tree again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_gift_goods_detail, null);

            viewHolder.container = convertView.findViewById(R.id.gift_item_detail_container);
            viewHolder.name = convertView.findViewById(R.id.gift_item_detail_name);
            viewHolder.badge = convertView.findViewById(R.id.gift_item_detail_badge);
            viewHolder.resume = convertView.findViewById(R.id.gift_item_detail_resume);

            viewHolder.price = convertView.findViewById(R.id.gift_item_detail_price);
            viewHolder.discount = convertView.findViewById(R.id.gift_item_detail_original_price);
            viewHolder.image = convertView.findViewById(R.id.gift_item_detail_img);
            viewHolder.divider = convertView.findViewById(R.id.gift_item_detail_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodsListEntity goods = goodsList.get(position);
        // Only the final row loses its divider: with four items, position 3 hides it and positions
        // 0 to 2 show it.
        if(position==goodsList.size()-1){
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            // recycled rows may have had the divider hidden
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        // Every field below, including badge visibility and the click listener, is set only when
        // the entry is non-null.
        if (goods != null) {
            if (!StringUtils2.isEmpty(goods.getGoodsName())) {
                viewHolder.name.setText(goods.getGoodsName());
            }
            // The summary view is collapsed when it has no text, so an empty summary takes no
            // space in the row.
            viewHolder.resume.setVisibility(StringUtils2.isEmpty(goods.getResume()) ? View.GONE : View.VISIBLE);
            if (!StringUtils2.isEmpty(goods.getResume())) {
                viewHolder.resume.setText(goods.getResume());
            }

            if (!StringUtils2.isEmpty(goods.getPrice())) {
                viewHolder.price.setText("¥ " + goods.getPrice());
            } else {
                viewHolder.price.setText("");
            }
            // The discount value is shown as given with 折 appended; for example "8.5" becomes
            // "8.5折".
            if (!StringUtils2.isEmpty(goods.getDiscount())) {
                viewHolder.discount.setText(goods.getDiscount() + "折");
            } else {
                viewHolder.discount.setText("");
            }
            if (!StringUtils2.isEmpty(goods.getPublicityPicPath())) {
                ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(goods.getPublicityPicPath()), viewHolder.image);
            } else {
                viewHolder.image.setImageResource(R.mipmap.placeholder);
            }

            // 商品项点击事件
            String goodsId = goods.getId();
            // Copied into locals so the anonymous listener keeps this row's values; each bind
            // installs a new listener for the current item.
            String type = goods.getType();
            String url=goods.getUrl();

            viewHolder.badge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"1".equals(mode)) {
						if("03".equals(type)){
							Intent intent=new Intent(context,WebViewActivity.class);
							intent.putExtra("extra_title","商品详情");
							intent.putExtra("extra_url",url);
							context.startActivity(intent);
						}else {
							// The empty second argument and the static GiftFragment ids are passed
							// through unchanged, and the ids are read at tap time.
							GiftDetailActivity.start(context, goodsId, "", channel, GiftFragment.belongCityId, GiftFragment.projectId);
						}
                    }
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout container;
        TextView name;
        TextView badge;
        TextView resume;
        TextView price;
        TextView discount;
        ImageView image;
        View divider;
    }

}
