/*
 * Serializable picture entry with type, image, video and VR URLs, a title, a string type position,
 * an int position and an autoplay flag.
 */
package com.rallevel.homeplus.entity.house;

import java.io.Serializable;

public class HousePicEntity implements Serializable {

    public String picType;
    public String picUrl;
    public String videoUrl;
    public String vrUrl;
    public String title;
    public String typePos;
    public int position;
    public boolean isAutoPlay;
}
