/*
 * Holds one external account's id, type, nickname and icon. The only constructor takes all four,
 * so there is no no-argument constructor.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;

public class ThirdUserInfo implements Serializable{

    public String thirdId;
    public String type;
    public String nickname;
    public String icon;

    public ThirdUserInfo(String thirdId, String type, String nickname, String icon) {
        this.thirdId = thirdId;
        this.type = type;
        this.nickname = nickname;
        this.icon = icon;
    }
}
