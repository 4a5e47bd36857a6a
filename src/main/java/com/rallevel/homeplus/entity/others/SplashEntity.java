/*
 * Same shape as LoginBgEntity: typeImg is read-only, and imgLocalFilePath is write-only and set
 * after construction.
 */
package com.rallevel.homeplus.entity.others;

import java.io.Serializable;

public class SplashEntity implements Serializable {
    private String typeImg;
    private String imgLocalFilePath;

    public String getTypeImg() {
        return typeImg;
    }

    public void setImgLocalFilePath(String imgLocalFilePath) {
        this.imgLocalFilePath = imgLocalFilePath;
    }
}
