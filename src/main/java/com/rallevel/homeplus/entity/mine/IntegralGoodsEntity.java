/*
 * Holder for one goods entry: id, name, image, detail, a long needPoints, an int stock count and a
 * description-open flag.
 */
package com.rallevel.homeplus.entity.mine;

public class IntegralGoodsEntity {
    public long id;
    public String name;
    public String imageUrl;
    public String detail;
    public long needPoints;
    public int leftStoreNum;
    public boolean isOpenDesc;
}
