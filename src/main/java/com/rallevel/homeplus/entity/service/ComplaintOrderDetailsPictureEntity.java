/*
 * Read-only holder of one picturePath string, null when not populated.
 */
package com.rallevel.homeplus.entity.service;

public class ComplaintOrderDetailsPictureEntity {
    private String picturePath;

    public String getPicturePath() {
        return picturePath;
    }
}
