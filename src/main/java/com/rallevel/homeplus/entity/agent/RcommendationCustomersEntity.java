package com.rallevel.homeplus.entity.agent;

import java.io.Serializable;
import java.util.Date;

/**
 * A recommended customer's contact details and creation date, plus a boolean choice that starts
 * false.
 */
public class RcommendationCustomersEntity implements Serializable {

    public String id;
    public String customerName;
    public String gender;
    public String mobileNum;
    public String status;
    public Date creationDate;
    public boolean choice;
}
