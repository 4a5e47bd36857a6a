/*
 * Aggregates one home page: a belongCityId, a projectId, and four lists of banners, blocks,
 * goldens and store blocks. The accessors store and return references unchanged, so the lists stay
 * null until set, and callers that iterate them must handle null.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;
import java.util.List;

public class HomePageDetailEntity implements Serializable {

    private String belongCityId;
    private String projectId;
    private List<HomePageBannersEntity> homePageBanners;
    /**
     * Its element type declares no fields, so this list conveys only how many blocks there are.
     */
    private List<HomePageBlocksEntity> homePageBlocks;
    private List<HomePageGoldensEntity> homePageGoldens;
    /**
     * Each element carries its own goods list, so the page nests lists two levels deep: page, then
     * store block, then goods.
     */
    private List<StoreInfoVosEntity> storeInfoVos;

    public String getBelongCityId() {
        return belongCityId;
    }

    public void setBelongCityId(String belongCityId) {
        this.belongCityId = belongCityId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public List<HomePageBannersEntity> getHomePageBanners() {
        return homePageBanners;
    }

    public void setHomePageBanners(List<HomePageBannersEntity> homePageBanners) {
        this.homePageBanners = homePageBanners;
    }

    public List<HomePageBlocksEntity> getHomePageBlocks() {
        return homePageBlocks;
    }

    public void setHomePageBlocks(List<HomePageBlocksEntity> homePageBlocks) {
        this.homePageBlocks = homePageBlocks;
    }

    public List<HomePageGoldensEntity> getHomePageGoldens() {
        return homePageGoldens;
    }

    public void setHomePageGoldens(List<HomePageGoldensEntity> homePageGoldens) {
        this.homePageGoldens = homePageGoldens;
    }

    public List<StoreInfoVosEntity> getStoreInfoVos() {
        return storeInfoVos;
    }

    public void setStoreInfoVos(List<StoreInfoVosEntity> storeInfoVos) {
        this.storeInfoVos = storeInfoVos;
    }
}
