/*
 * Serializable read-only recommendation record for a customer and a project, with long ids, string
 * contact and status fields, and long reservation and effective times.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;

public class MyRecommendEntity implements Serializable {
    /**
     * Fields are private with getters and no setters, so nothing in this class assigns them; each
     * keeps its default, 0 or null, unless filled reflectively.
     */
    private long customerId;
    private String customerName;
    private String gender;
    private String mobileNum;
    private String image;
    private long projectId;
    private String projectName;
    private String subChannel;
    private String status;
    /**
     * Both times are longs, so an unset time reads as 0 rather than null.
     */
    private long reservationTime;
    private long effectiveTime;

    public long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getGender() {
        return gender;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getImage() {
        return image;
    }

    public long getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public String getStatus() {
        return status;
    }

    public long getReservationTime() {
        return reservationTime;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }
}
