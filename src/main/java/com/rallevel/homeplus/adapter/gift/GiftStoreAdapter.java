/*
 * Fills store rows in a RecyclerView through BaseRecyclerAdapter's layout-id and convert hooks.
 * Each row shows the store picture or a placeholder, a hotel-type label, the city and store name,
 * the starting price and the address.
 */
package com.rallevel.homeplus.adapter.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.gift.GiftSpecialEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.RoundImageView;

public class GiftStoreAdapter extends BaseRecyclerAdapter<GiftSpecialEntity.Store> {

    private Drawable chainIcon;
    private Drawable resortIcon;

    /**
     * Both label icons are loaded once here and shared by all rows. Their bounds are set to their
     * minimum size because setCompoundDrawables draws a drawable using its own bounds, which would
     * otherwise be empty.
     */
    public GiftStoreAdapter(@NonNull Context context, @NonNull int headerCount) {
        super(context, headerCount);
        chainIcon = this.context.getResources().getDrawable(R.mipmap.icon_chain);
        chainIcon.setBounds(0, 0, chainIcon.getMinimumWidth(), chainIcon.getMinimumHeight());
        resortIcon = this.context.getResources().getDrawable(R.mipmap.icon_resort);
        resortIcon.setBounds(0, 0, resortIcon.getMinimumWidth(), resortIcon.getMinimumHeight());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_gift_store;
    }

    @Override
    public void convert(RecyclerHolder holder, GiftSpecialEntity.Store item, int position) {
        ImageView imgStore = (RoundImageView) holder.getView(R.id.lv_gift_store_image);
        TextView txtType = holder.getView(R.id.item_gift_store_txt_type);
        TextView txtStoreName = holder.getView(R.id.lv_gift_store_name);
        TextView txtStorePrice = holder.getView(R.id.lv_gift_store_price);
        TextView txtStoreAdd = holder.getView(R.id.lv_gift_store_address);

        if (!StringUtils2.isEmpty(item.surfacePlot)) {
            ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(item.surfacePlot), imgStore);
        } else {
            imgStore.setImageResource(R.mipmap.placeholder_store);
        }
        // Only storeType "3" gets the resort label, background and icon; any other value,
        // including null, falls back to the chain style.
        if ("3".equals(item.storeType)) {
            txtType.setText("度假酒店");
            txtType.setBackgroundResource(R.mipmap.icon_type_resort);
            txtType.setCompoundDrawables(resortIcon, null, null, null);
        } else {
            txtType.setText("连锁酒店");
            txtType.setBackgroundResource(R.mipmap.icon_type_chain);
            txtType.setCompoundDrawables(chainIcon, null, null, null);
        }
        // Fields are joined by string concatenation, so a null city, name or price appears as the
        // text "null"; a minPrice of 299 shows as ¥299起.
        txtStoreName.setText(item.cityName + " " + item.storeName);
        txtStorePrice.setText("¥" + item.minPrice + "起");
        txtStoreAdd.setText(item.address);
    }

}
