/*
 * Renders one store section per entry in a RecyclerView through BaseQuickAdapter, which supplies
 * mData, mContext and the holder, and calls convert on each bind. Each section shows a banner
 * image, an optional "more" link to the store page, and a nested grid of goods. The grid's adapter
 * and column count are chosen by the entry's model code. For "model2", the first goods entry is
 * also shown as a large feature block with its own tap routing. Detail screens receive the city
 * and project ids from GiftFragment's static fields.
 */
package com.rallevel.homeplus.adapter.gift;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.gift.GoodsListEntity;
import com.rallevel.homeplus.entity.gift.StoreInfoVosEntity;
import com.rallevel.homeplus.ui.activity.gift.GiftDetailActivity;
import com.rallevel.homeplus.ui.activity.gift.GiftStoreActivity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.fragment.gift.GiftFragment;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.GridViewForScrollView;

public class NewGiftFragmentAdapter extends BaseQuickAdapter<StoreInfoVosEntity, BaseViewHolder> {

    public NewGiftFragmentAdapter() {
        // One row layout serves every model code. The variants differ only in visibility and in
        // how the grid is set up.
        super(R.layout.item_new_gift_fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoreInfoVosEntity item) {
        ImageView gift_store_publicity_Image = helper.getView(R.id.gift_store_publicity_Image);
        RelativeLayout model2Layout = helper.getView(R.id.model2Layout);
        TextView aliasTv = helper.getView(R.id.aliasTv);
        TextView priceTv = helper.getView(R.id.priceTv);
        TextView resumeTv = helper.getView(R.id.resumeTv);
        GridView gift_store_gridview = (GridViewForScrollView) helper.getView(R.id.gift_store_gridview);
        LinearLayout gift_home_page_more_text = helper.getView(R.id.gift_home_page_more_text);

        // The last section gets an 80-pixel bottom margin and every other section gets none. Both
        // cases are written because holders move between positions.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.getConvertView().getLayoutParams();
        if (helper.getLayoutPosition() == mData.size() - 1) {
            params.setMargins(0, 0, 0, 80);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        helper.getConvertView().setLayoutParams(params);

        // An empty banner path falls back to a placeholder drawable instead of loading.
        if(StringUtils2.isEmpty(item.getPropagandaImage())){
            gift_store_publicity_Image.setImageResource(R.drawable.bg_gift_image_placeholder);
        }else{
            ImageLoader2.loadDefault(mContext, AppNavigator.toWebUrl(item.getPropagandaImage()), gift_store_publicity_Image);
        }

        // The "more" link is shown only when isMore is exactly "1"; an empty or any other value
        // hides it. Its listener opens the store page for this entry's id.
        if (StringUtils2.isEmpty(item.isMore)) {
            gift_home_page_more_text.setVisibility(View.GONE);
        } else {
            if ("1".equals(item.isMore)) {
                gift_home_page_more_text.setVisibility(View.VISIBLE);
                gift_home_page_more_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        GiftStoreActivity.start(mContext, item.getId());
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                gift_home_page_more_text.setVisibility(View.GONE);
            }
        }
        // Chooses the layout by model code. "model1" and "model3" take the same path: two columns,
        // no feature block, and GiftGoodsAdapter. A code matching none of the four branches
        // changes neither the grid nor the feature block on this bind.
        if (StringUtils2.isNotEmpty(item)) {
            String modelCode = item.getModelCode();
            final String isPreferential = item.getIsPreferential();
            if ("model1".equals(modelCode)) {
                gift_store_gridview.setNumColumns(2);
                model2Layout.setVisibility(View.GONE);
                // A new goods adapter is created and attached on every bind, so no goods state
                // carries over when the holder is reused.
                GiftGoodsAdapter giftGoodsAdapter = new GiftGoodsAdapter(mContext);
                gift_store_gridview.setAdapter(giftGoodsAdapter);
                // A selfSupport value of 1 maps to true and any other value to false. The flag
                // goes along with the goods list, store id and isPreferential.
                giftGoodsAdapter.setData(item.getGoodsList(), item.getId(),isPreferential, item.selfSupport == 1 ? true : false);

            } else if ("model3".equals(modelCode)){
                gift_store_gridview.setNumColumns(2);
                model2Layout.setVisibility(View.GONE);
                GiftGoodsAdapter giftGoodsAdapter = new GiftGoodsAdapter(mContext);
                gift_store_gridview.setAdapter(giftGoodsAdapter);
                giftGoodsAdapter.setData(item.getGoodsList(), item.getId(),isPreferential, item.selfSupport == 1 ? true : false);
            } else if ("model2".equals(modelCode)) {
                gift_store_gridview.setNumColumns(2);
                model2Layout.setVisibility(View.VISIBLE);
                ImageView iv_image = helper.getView(R.id.iv_image);
                // The feature block needs a non-empty goods list whose first entry is non-empty;
                // otherwise the block is hidden.
                if (StringUtils2.isNotEmpty(item.getGoodsList()) && StringUtils2.isNotEmpty(item.getGoodsList().get(0))) {
                    model2Layout.setVisibility(View.VISIBLE);
                    final GoodsListEntity goodsListEntity = item.getGoodsList().get(0);

                    if (StringUtils2.isNotEmpty(goodsListEntity.getPublicityPicPath())) {
                        ImageLoader2.loadObjectDefault(mContext, AppNavigator.toWebUrl(item.getGoodsList().get(0).getPublicityPicPath()), iv_image);
                    } else {
                        iv_image.setImageDrawable(null);
                    }
                    // Copied into final locals so the block's listener keeps this entry's first
                    // goods item and store id.
                    final String goodsId = item.getGoodsList().get(0).getId();
                    final String goodsType = item.getGoodsList().get(0).getType();
                    final String goodsUrl = item.getGoodsList().get(0).getUrl();
                    final String storeId = item.getId();


                    model2Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // When isPreferential is "1", a tap does nothing beyond the tracking
                            // calls. Otherwise, goods type "03" opens the goods URL in the web
                            // view, and any other type opens the gift detail with the goods id and
                            // store id.
                            if (!"1".equals(isPreferential)) {
                                //跳转连接
                                if ("03".equals(goodsType)) {
                                    Intent intent = new Intent(mContext, WebViewActivity.class);
                                    intent.putExtra("extra_title", "商品详情");
                                    intent.putExtra("extra_url", goodsUrl);
                                    mContext.startActivity(intent);
                                } else {
                                    GiftDetailActivity.start(mContext, goodsId, "", storeId, GiftFragment.belongCityId,GiftFragment.projectId);
                                }
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    // Alias, price and resume are written when non-empty and cleared otherwise.
                    // A price of "99" shows as "¥99起".
                    if (StringUtils2.isNotEmpty(goodsListEntity.getAlias())) {
                        aliasTv.setText(goodsListEntity.getAlias());
                    } else {
                        aliasTv.setText("");
                    }
                    if (StringUtils2.isNotEmpty(goodsListEntity.getPrice())) {
                        priceTv.setText("¥" + goodsListEntity.getPrice() + "起");
                    } else {
                        priceTv.setText("");
                    }
                    if (StringUtils2.isNotEmpty(goodsListEntity.getResume())) {
                        resumeTv.setText(goodsListEntity.getResume());
                    } else {
                        resumeTv.setText("");
                    }
                } else {
                    model2Layout.setVisibility(View.GONE);
                }
                // The grid still receives the full goods list, with its first entry included,
                // through GiftGoodsTailAdapter.
                GiftGoodsTailAdapter giftGoodsTailAdapter = new GiftGoodsTailAdapter(mContext);
                gift_store_gridview.setAdapter(giftGoodsTailAdapter);
                giftGoodsTailAdapter.setData(item.getGoodsList(), item.getId(), isPreferential,item.selfSupport == 1 ? true : false);
            } else if ("model4".equals(modelCode)) {
                // "model4" shows the goods in a single column through GiftGoodsDetailAdapter, with
                // the feature block hidden.
                gift_store_gridview.setNumColumns(1);
                model2Layout.setVisibility(View.GONE);
                GiftGoodsDetailAdapter giftGoodsDetailAdapter = new GiftGoodsDetailAdapter(mContext);
                gift_store_gridview.setAdapter(giftGoodsDetailAdapter);
                giftGoodsDetailAdapter.setData(item.getGoodsList(), item.getId(), isPreferential,item.selfSupport == 1 ? true : false);
            }

        }
    }

}
