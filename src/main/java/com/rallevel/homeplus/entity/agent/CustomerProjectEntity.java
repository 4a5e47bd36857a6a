package com.rallevel.homeplus.entity.agent;

import java.io.Serializable;
import java.util.Date;

/**
 * Links a customer to a project, with a status string and a reservation time as a Date.
 */
public class CustomerProjectEntity implements Serializable {

    public String projectId;
    public String projectName;
    public String customerId;
    public String status;
    public Date reservationTime;
}
