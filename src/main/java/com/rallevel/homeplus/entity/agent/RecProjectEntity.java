/*
 * A list item that pairs an itemType string with an ItemDataBean, plus a boolean isShow that
 * starts false. The bean holds project, rent, reservation, contract and commission fields, mostly
 * as Strings, with three Dates. Because it is a static nested class, it can be created without an
 * outer instance. It implements Serializable itself, as Java serialisation of the outer object
 * requires of this field.
 */
package com.rallevel.homeplus.entity.agent;

import java.io.Serializable;
import java.util.Date;

public class RecProjectEntity implements Serializable {

    public String itemType;
    public ItemDataBean itemData;
    public boolean isShow;

    public static class ItemDataBean implements Serializable {

        public String id;
        public String status;
        public String cityName;
        public String countyName;
        public String regionName;
        public String projectName;
        public String leaseType;
        public String minRent;
        public String maxRent;
        public String houseFullName;
        public String guideUserName;
        public String remark;
        public String monthRent;
        public String totalRent;
        public String startDate;
        public String endDate;
        public String commissionStatus;
        public String recCommission;
        public String guideCommission;
        public String totalCommission;
        public Date reservationTime;
        public Date reservationDate;
        public Date signDate;
    }
}
