/*
 * Holds a single picturePath string that can only be read and is null if never populated.
 */
package com.rallevel.homeplus.entity.service;

public class ComplaintOrderDetialsPictureEntity {
    private String picturePath;

    public String getPicturePath() {
        return picturePath;
    }
}
