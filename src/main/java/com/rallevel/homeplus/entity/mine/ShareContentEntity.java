/*
 * Read-only title, content, image and url strings; with no setters or constructor, any field left
 * unpopulated stays null.
 */
package com.rallevel.homeplus.entity.mine;

public class ShareContentEntity {
    private String title;
    private String content;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
