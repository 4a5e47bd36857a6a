/*
 * Serializable holder of a chat token with its app key, user id, display name, portrait and tag
 * fields.
 */
package com.rallevel.homeplus.entity.others;

import java.io.Serializable;

public class RongYunTokenEntity implements Serializable {

    public String appKey;
    public String rongYunToken;
    public String id;
    public String name;
    public String logo;
    public String portraitUri;
    public String rongYunUserId;
    public String type;
    public int serviceId;
    public String tag;
}
