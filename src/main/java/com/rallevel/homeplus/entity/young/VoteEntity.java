/*
 * A current time as a nullable Long plus a list of vote activities.
 */
package com.rallevel.homeplus.entity.young;

import java.io.Serializable;
import java.util.List;

public class VoteEntity implements Serializable {

    public Long currentDate;
    public List<VoteActivity> activityList;
}
