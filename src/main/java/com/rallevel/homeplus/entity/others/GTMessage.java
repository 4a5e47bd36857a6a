/*
 * Serializable message of title, content and a PayLoad, all set in the constructor and fixed
 * afterwards; no argument is checked, and serializing it also serializes the Serializable PayLoad.
 */
package com.rallevel.homeplus.entity.others;

import java.io.Serializable;

public class GTMessage implements Serializable {
    private String title;
    private String content;
    private PayLoad payload;

    public GTMessage(String title, String content, PayLoad payload) {
        this.title = title;
        this.content = content;
        this.payload = payload;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public PayLoad getPayload() {
        return payload;
    }
}
