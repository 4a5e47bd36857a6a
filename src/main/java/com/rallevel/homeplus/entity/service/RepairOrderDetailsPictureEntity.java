/*
 * One picture, given as an image URL together with a stored address.
 */
package com.rallevel.homeplus.entity.service;

public class RepairOrderDetailsPictureEntity {
    private String imageUrl;
    private String aliyunAddress;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAliyunAddress() {
        return aliyunAddress;
    }
}
