/*
 * Binds a list of goods to rows of a list-style widget. Each row shows the alias, a price prefixed
 * with the yuan sign, a picture or a placeholder, and a badge that is shown or hidden for every
 * row alike. setData swaps in the list and the display settings together and asks the widget to
 * redraw. Tapping a row does nothing when mode is "1"; otherwise goods of type "03" open their url
 * in WebViewActivity and all other goods open GiftDetailActivity.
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

public class GiftGoodsAdapter extends BaseAdapter {

    Context context;
    List<GoodsListEntity> goodsList;
    String channel;
    String mode;
    boolean showBadge;

    public GiftGoodsAdapter(Context context) {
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
        // A null list, as before the first setData call, shows no rows.
        if (goodsList != null) {
            return goodsList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // getView reads goodsList directly, so no item or id lookup is provided.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only new rows inflate the layout and look up their child views, keeping them in a holder
        // stored as the view's tag; recycled rows reuse that holder and skip the findViewById
        // lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_gift_goods, null);
            viewHolder.container = convertView.findViewById(R.id.gift_item_gg_container);
            viewHolder.title = convertView.findViewById(R.id.gift_item_gg_goods_name);
            viewHolder.price = convertView.findViewById(R.id.gift_item_gg_goods_price);
            viewHolder.badge = convertView.findViewById(R.id.tv_badge);
            viewHolder.image = convertView.findViewById(R.id.gift_item_gg_goods_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodsListEntity goods = goodsList.get(position);

        if (goods != null) {
            // Empty fields are reset explicitly because a recycled row would otherwise still show
            // the previous item's text or picture.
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
                ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(goods.getPublicityPicPath()), viewHolder.image);
            } else {
                viewHolder.image.setImageResource(R.mipmap.placeholder);
            }
        }

        viewHolder.badge.setVisibility(showBadge ? View.VISIBLE : View.GONE);

        // 商品项点击事件
        String goodsId = goods.getId();
        // Values are copied into locals so the anonymous listener captures this row's item; the
        // listener is replaced on every bind, so a recycled row never acts on the item it showed
        // before.
        String type = goods.getType();
        String uel = goods.getUrl();
        String id = goods.getGoodsId();
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"1".equals(mode)) {
					if("03".equals(type)){
						Intent intent=new Intent(context, WebViewActivity.class);
						intent.putExtra("extra_title","商品详情");
						intent.putExtra("extra_url",uel);
						context.startActivity(intent);
					}else {
						// The city and project ids come from GiftFragment's static fields and are
						// read when the tap happens, not when the row is bound.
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
