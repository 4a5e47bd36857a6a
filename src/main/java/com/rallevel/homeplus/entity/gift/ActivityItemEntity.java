/*
 * Two float fields, enoughNum and cutNum, read and written through plain getters and setters, each
 * zero until set.
 */
package com.rallevel.homeplus.entity.gift;

import java.io.Serializable;

public class ActivityItemEntity implements Serializable {

    private float enoughNum;
    private float cutNum;

    public float getEnoughNum() {
        return enoughNum;
    }

    public void setEnoughNum(float enoughNum) {
        this.enoughNum = enoughNum;
    }

    public float getCutNum() {
        return cutNum;
    }

    public void setCutNum(float cutNum) {
        this.cutNum = cutNum;
    }
}
