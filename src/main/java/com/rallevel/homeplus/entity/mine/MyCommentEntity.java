/*
 * Read-only comment record with user name, image, creation time and content strings, plus a nested
 * ContentJson holding a title, a channel and a type image.
 */
package com.rallevel.homeplus.entity.mine;

public class MyCommentEntity {
    private String userName;
    private String userImg;
    private String createTime;
    private String content;
    /**
     * getContentJson returns this object as stored, so it can be null and must be checked before
     * its fields are read.
     */
    private ContentJson contentJson;

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public ContentJson getContentJson() {
        return contentJson;
    }

    public static class ContentJson {
        private String title;
        private String channel;
        private String typeImg;

        public String getTitle() {
            return title;
        }

        public String getChannel() {
            return channel;
        }

        public String getTypeImg() {
            return typeImg;
        }
    }
}
