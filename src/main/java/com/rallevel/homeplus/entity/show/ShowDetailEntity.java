/*
 * Public int flag and activity URL; the flag defaults to 0.
 */
package com.rallevel.homeplus.entity.show;

import java.io.Serializable;

public class ShowDetailEntity implements Serializable {

    public int configPrizeFlag;
    public String activityUrl;
}
