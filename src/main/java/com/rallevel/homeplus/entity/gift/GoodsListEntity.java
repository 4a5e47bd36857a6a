/*
 * One goods entry in a store block's list, carrying two ids, a name and alias, a type, a link,
 * price and discount text, a resume string and a picture path. Fields are private behind plain
 * accessors that add no checks.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class GoodsListEntity implements Serializable {

    private String id;
    /**
     * id and goodsId are kept as separate values; neither is derived from the other.
     */
    private String goodsId;
    private String goodsName;
    private String alias;
    private String type;
    private String url;
    /**
     * price and discount are both text and are never combined here, so any discounted figure has
     * to be worked out by the caller after parsing both.
     */
    private String price;
    private String discount;
    private String resume;
    private String publicityPicPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getPublicityPicPath() {
        return publicityPicPath;
    }

    public void setPublicityPicPath(String publicityPicPath) {
        this.publicityPicPath = publicityPicPath;
    }
}
