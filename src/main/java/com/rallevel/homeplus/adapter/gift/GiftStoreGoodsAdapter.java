/*
 * Fills the goods rows of a store's RecyclerView through BaseRecyclerAdapter's layout-id and
 * convert hooks, showing each entry's picture or a placeholder, its alias and a starting price.
 */
package com.rallevel.homeplus.adapter.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.gift.GiftStoreEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.RoundImageView;

public class GiftStoreGoodsAdapter extends BaseRecyclerAdapter<GiftStoreEntity.StoreGoodsBean> {

    public GiftStoreGoodsAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_store_goods;
    }

    @Override
    public void convert(RecyclerHolder holder, GiftStoreEntity.StoreGoodsBean item, int position) {
        ImageView imgGoods = (RoundImageView) holder.getView(R.id.item_store_goods_image);
        TextView txtName = holder.getView(R.id.item_store_goods_txt_name);
        TextView txtPrice = holder.getView(R.id.item_store_goods_txt_price);
        // An empty image url shows the placeholder instead, which also replaces the earlier
        // picture in a recycled row.
        if (!StringUtils2.isEmpty(item.imageUrl)) {
            ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(item.imageUrl), imgGoods);
        } else {
            imgGoods.setImageResource(R.mipmap.placeholder);
        }
        txtName.setText(item.alias);
        // The price is concatenated between ¥ and 起, so a price of 128 reads ¥128起 and a null
        // price shows as "null".
        txtPrice.setText("¥" + item.price + "起");
    }
}
