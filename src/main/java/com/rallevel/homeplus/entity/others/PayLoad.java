/*
 * Serializable trio of hpType, webUrl and msgId strings. All three are set in the constructor and
 * exposed only by getters, so they cannot change afterwards; nulls are stored as given.
 */
package com.rallevel.homeplus.entity.others;

import java.io.Serializable;

public class PayLoad implements Serializable {
    private String hpType;
    private String webUrl;
    private String msgId;

    public PayLoad(String hpType, String webUrl, String msgId) {
        this.hpType = hpType;
        this.webUrl = webUrl;
        this.msgId = msgId;
    }

    public String getHpType() {
        return hpType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getMsgId() {
        return msgId;
    }
}
