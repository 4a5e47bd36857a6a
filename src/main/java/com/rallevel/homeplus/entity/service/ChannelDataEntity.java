/*
 * Serializable container of content lists: twenty named slots, each a List of ChannelDataBean
 * exposed through a getter only. Every slot uses the same item type, so an item can be handled the
 * same way whichever list it came from. A slot missing from the loaded data stays null rather than
 * empty. The items are Serializable too, so an instance serializes together with its lists,
 * provided the List implementations are serializable as well.
 */
package com.rallevel.homeplus.entity.service;

import java.io.Serializable;
import java.util.List;

public class ChannelDataEntity implements Serializable {
    /**
     * No slot has a setter. Each getter returns the stored list itself, not a copy, so adding,
     * removing or reordering items through it changes this object.
     */
    private List<ChannelDataBean> appHomeBanner;
    private List<ChannelDataBean> appHomeAd1;
    private List<ChannelDataBean> wxHomeRecommend;
    private List<ChannelDataBean> appHomeYoung;
    private List<ChannelDataBean> appHomeGift;
    private List<ChannelDataBean> appHomeServices;
    private List<ChannelDataBean> appFlashAd;
    private List<ChannelDataBean> appMyAd;
    private List<ChannelDataBean> appMyRecommend;
    private List<ChannelDataBean> appMyTopLabel;
    private List<ChannelDataBean> appHouseListBanner;
    private List<ChannelDataBean> appBillListBanner;
    private List<ChannelDataBean> appMyInvitationUrl;
    private List<ChannelDataBean> appMyQrcode;
    private List<ChannelDataBean> appLifeBanner;
    private List<ChannelDataBean> appLifeGift;
    private List<ChannelDataBean> appLifeBonus;
    private List<ChannelDataBean> appLifeBrand;
    private List<ChannelDataBean> appLifeHots;
    private List<ChannelDataBean> appLifeVote;

    public List<ChannelDataBean> getAppHomeBanner() {
        return appHomeBanner;
    }

    public List<ChannelDataBean> getAppHomeAd1() {
        return appHomeAd1;
    }

    public List<ChannelDataBean> getWxHomeRecommend() {
        return wxHomeRecommend;
    }

    public List<ChannelDataBean> getAppHomeYoung() {
        return appHomeYoung;
    }

    public List<ChannelDataBean> getAppHomeGift() {
        return appHomeGift;
    }

    public List<ChannelDataBean> getAppHomeServices() {
        return appHomeServices;
    }

    public List<ChannelDataBean> getAppFlashAd() {
        return appFlashAd;
    }

    public List<ChannelDataBean> getAppMyAd() {
        return appMyAd;
    }

    public List<ChannelDataBean> getAppMyRecommend() {
        return appMyRecommend;
    }

    public List<ChannelDataBean> getAppMyTopLabel() {
        return appMyTopLabel;
    }

    public List<ChannelDataBean> getAppHouseListBanner() {
        return appHouseListBanner;
    }

    public List<ChannelDataBean> getAppBillListBanner() {
        return appBillListBanner;
    }

    public List<ChannelDataBean> getAppMyInvitationUrl() {
        return appMyInvitationUrl;
    }

    public List<ChannelDataBean> getAppMyQrcode() {
        return appMyQrcode;
    }

    public List<ChannelDataBean> getAppLifeBanner() {
        return appLifeBanner;
    }

    public List<ChannelDataBean> getAppLifeGift() {
        return appLifeGift;
    }

    public List<ChannelDataBean> getAppLifeBonus() {
        return appLifeBonus;
    }

    public List<ChannelDataBean> getAppLifeBrand() {
        return appLifeBrand;
    }

    public List<ChannelDataBean> getAppLifeHots() {
        return appLifeHots;
    }

    public List<ChannelDataBean> getAppLifeVote() {
        return appLifeVote;
    }

    /**
     * One content item. Most fields are read-only. comments, views and ups have setters so their
     * counts can be updated in place, and imgLocalFilePath has both accessors so a local path can
     * be attached after loading.
     */
    public static class ChannelDataBean implements Serializable {
        /**
         * id, releaseDate and shelvesId are longs that read as 0 when unset, so an id of 0 also
         * marks a missing value.
         */
        private long id;
        private String type;
        private String title;
        private String shortTitle;
        private String description;
        private String txt;
        private String typeImg;
        private String url;
        private String cityName;
        private long releaseDate;
        private int comments;
        private int views;
        private int ups;
        /**
         * upped has only a getter, so setUps changes the count without touching this flag.
         */
        private boolean upped;
        private String activityId;
        /**
         * activityType and configPrizeFlag are ints while requiredFieldFlag is a String, so each
         * flag is compared in its own type.
         */
        private int activityType;
        private String activityUrl;
        private String activityLabel;
        /**
         * The activity start and end dates are Strings, unlike releaseDate, which is a long, so
         * the two kinds of date are parsed and compared differently.
         */
        private String activityStartDate;
        private String activityEndDate;
        private int configPrizeFlag;
        private String requiredFieldFlag;
        /**
         * price is a double, so totals built from several prices can pick up binary rounding, as
         * 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double price;
        private long shelvesId;
        private String shelvesName;
        private String roomNum;
        private String template;
        private String imgLocalFilePath;

        public long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public String getDescription() {
            return description;
        }

        public String getTxt() {
            return txt;
        }

        public String getTypeImg() {
            return typeImg;
        }

        public String getUrl() {
            return url;
        }

        public String getCityName() {
            return cityName;
        }

        public long getReleaseDate() {
            return releaseDate;
        }

        public int getComments() {
            return comments;
        }

        /**
         * These count setters just assign, with no bounds checked, so a negative or
         * decremented-below-zero count is stored as given.
         */
        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getUps() {
            return ups;
        }

        public void setUps(int ups) {
            this.ups = ups;
        }

        public boolean isUpped() {
            return upped;
        }

        public String getActivityId() {
            return activityId;
        }

        public int getActivityType() {
            return activityType;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getActivityLabel() {
            return activityLabel;
        }

        public String getActivityStartDate() {
            return activityStartDate;
        }

        public String getActivityEndDate() {
            return activityEndDate;
        }

        public int getConfigPrizeFlag() {
            return configPrizeFlag;
        }

        public String getRequiredFieldFlag() {
            return requiredFieldFlag;
        }

        public double getPrice() {
            return price;
        }

        public long getShelvesId() {
            return shelvesId;
        }

        public String getShelvesName() {
            return shelvesName;
        }

        public String getRoomNum() {
            return roomNum;
        }

        public String getTemplate() {
            return template;
        }

        public String getImgLocalFilePath() {
            return imgLocalFilePath;
        }

        /**
         * Stores the path as given; null clears it, and nothing checks that the file exists.
         */
        public void setImgLocalFilePath(String imgLocalFilePath) {
            this.imgLocalFilePath = imgLocalFilePath;
        }
    }
}
