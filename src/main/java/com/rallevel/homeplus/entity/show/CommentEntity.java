/*
 * One comment with author, content, time, like and reply counts, whether it was liked, and its
 * replies. Replies use the nested ReplyEntity, which must also be Serializable for a CommentEntity
 * holding replies to serialize.
 */
package com.rallevel.homeplus.entity.show;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CommentEntity implements Serializable {

    public long id;
    public String userName;
    public String userImg;
    public String content;
    /**
     * The comment time is a Date, while a reply's createTime is a primitive long, so the two need
     * different formatting.
     */
    public Date createTime;
    public int ups;
    public int replyTotal;
    public boolean upped;
    public List<ReplyEntity> replyList;

    public static class ReplyEntity implements Serializable {

        public long id;
        public long userId;
        public String userName;
        public String userImg;
        public String content;
        /**
         * replyUserName names the user being replied to, as separate text from the author's
         * userName.
         */
        public String replyUserName;
        public long createTime;
        public int ups;
        public boolean upped;
    }
}
