/*
 * Binds every goods entry except the first to grid-style rows: the count is one less than the list
 * size, and each position reads the entry one further along. Rows show the alias, a price with the
 * yuan sign, a picture or a placeholder, and a badge toggled for all rows alike. Taps are ignored
 * when mode is "1"; goods of type "03" open their url in WebViewActivity and others open
 * GiftDetailActivity. Counts and positions are written to the error log on each call.
 */
package com.rallevel.homeplus.adapter.gift;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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

public class GiftGoodsTailAdapter extends BaseAdapter {

    Context context;
    List<GoodsListEntity> goodsList;
    String channel;
    String mode;
    boolean showBadge;

    public GiftGoodsTailAdapter(Context context) {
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
        // A null list, or a list of one or no entries, yields zero rows because the only entry is
        // excluded; five entries give four rows.
        if (goodsList != null && goodsList.size() > 1) {
            Log.e("Gift4GirdViewAdaper", "===>" + goodsList.size());
            return goodsList.size() - 1;
        }
        // A null list is logged as the text "null" through string concatenation.
        Log.e("Gift4GirdViewAdaper", "===>" + goodsList);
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
        Log.e("getView  position", "===>" + position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // New rows inflate the layout once and store their child views in a tagged holder;
            // recycled rows reuse it.
            convertView = View.inflate(context, R.layout.item_gift_goods_tail, null);
            viewHolder.title = convertView.findViewById(R.id.gift_item_tail_goods_name);
            viewHolder.price = convertView.findViewById(R.id.gift_item_tail_goods_price);
            viewHolder.badge = convertView.findViewById(R.id.gift_item_tail_badge);
            viewHolder.image = convertView.findViewById(R.id.gift_item_tail_goods_img);
            viewHolder.container = convertView.findViewById(R.id.gift_item_tail_container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Offset by one to skip the excluded first entry: position 0 shows entry 1, and with five
        // entries the last position, 3, shows entry 4.
        GoodsListEntity goods = goodsList.get(position + 1);

        if (goods != null) {
            // Empty fields are cleared so a recycled row does not keep the previous entry's text.
            if (!StringUtils2.isEmpty(goods.getAlias())) {
                viewHolder.title.setText(goods.getAlias());
            } else {
                viewHolder.title.setText("");
            }
            if (!StringUtils2.isEmpty(goods.getPrice())) {
                viewHolder.price.setText("¥ " + goods.getPrice());
            } else {
                viewHolder.price.setText("");
            }
            if (!StringUtils2.isEmpty(goods.getPublicityPicPath())) {
                // Loaded through loadObjectDefault, a different ImageLoader2 entry point from the
                // one the other goods adapters use.
                ImageLoader2.loadObjectDefault(context, AppNavigator.toWebUrl(goods.getPublicityPicPath()), viewHolder.image);
            } else {
                viewHolder.image.setImageResource(R.mipmap.placeholder);
            }
        }

        viewHolder.badge.setVisibility(showBadge ? View.VISIBLE : View.GONE);

        // 商品项点击事件
        String goodsId = goods.getId();
        // Captured into locals for the listener, which is replaced on each bind so it always
        // refers to the entry now shown.
        String type = goods.getType();
        String  url=goods.getUrl();
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"1".equals(mode)) {
					if("03".equals(type)){
						Intent intent=new Intent(context, WebViewActivity.class);
						intent.putExtra("extra_title","商品详情");
						intent.putExtra("extra_url",url);
						context.startActivity(intent);
					}else {
						GiftDetailActivity.start(context, goodsId, "", channel, GiftFragment.belongCityId, GiftFragment.projectId);
					}
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout container;
        TextView title;
        TextView price;
        TextView badge;
        ImageView image;
    }
}
