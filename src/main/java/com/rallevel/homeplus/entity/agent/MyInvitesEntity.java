package com.rallevel.homeplus.entity.agent;

import java.io.Serializable;
import java.util.Date;

/**
 * An invited person's profile and commission; recommendedCount is an int, so it stays zero when
 * never set.
 */
public class MyInvitesEntity implements Serializable {

    public String image;
    public String name;
    public String gender;
    public String mobile;
    public String commission;
    public Date brokerAuthTime;
    public int recommendedCount;
}
