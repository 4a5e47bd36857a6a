/*
 * Describes a gift store page: store fields, coordinates, a selfSupport int, banner links, and the
 * store's goods, each with an id, alias, price text and image link. All fields are public, with no
 * accessors or logic.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;
import java.util.List;

public class GiftStoreEntity implements Serializable {

    public String type;
    public String name;
    public String cityName;
    public String logo;
    public String address;
    public String storeMobile;
    public double latitude;
    public double longitude;
    public int selfSupport;
    public List<BannerListBean> bannerList;
    public List<StoreGoodsBean> storeGoodsRelationList;

    public static class BannerListBean implements Serializable {

        public String url;
    }

    public static class StoreGoodsBean implements Serializable {

        public String id;
        public String alias;
        public String price;
        public String imageUrl;
    }
}
