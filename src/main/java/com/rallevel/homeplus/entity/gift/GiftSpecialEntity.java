/*
 * Holds a gift landing page: banner entries, a list of cities that each carry their own store
 * list, and a separate flat store list.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;
import java.util.List;

public class GiftSpecialEntity implements Serializable {

    public List<HomePageBannersEntity> homePageBanners;
    public List<City> cityList;
    public List<Store> storeList;

    public static class City implements Serializable {

        public String cityId;
        public String cityName;
        /**
         * This list belongs to the city and is separate from the top-level storeList; nothing
         * keeps the two in step.
         */
        public List<Store> storeList;

        public City() {
        }

        /**
         * Keeps the given list reference as is, so later changes the caller makes to that list
         * show up in this City.
         */
        public City(String cityId, String cityName, List<Store> storeList) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.storeList = storeList;
        }
    }

    public static class Store implements Serializable {

        public String storeId;
        public String storeName;
        public String storeType;
        public String cityId;
        public String cityName;
        public String address;
        public String surfacePlot;
        public String minPrice;
    }
}
