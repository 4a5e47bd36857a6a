/*
 * Public-field snapshot of one order: buyer, store, amounts, status and timestamps, plus the goods
 * lines and distribution records it holds. It implements Serializable, and its element types do
 * too, so a whole order can be serialized as one object graph.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OrderDetailEntity implements Serializable {

    public int id;
    public String orderNo;
    public int memberId;
    public String memberName;
    public String memberMobile;
    public String storeId;
    public int supplyerId;
    public String supperlyerName;
    public String storeName;
    public String totalAmount;
    public String realAmount;
    public String leftCount;
    public int createdBy;
    public Date creationDate;
    public int lastUpdatedBy;
    public Date lastUpdateDate;
    public String contactName;
    public String contactMobile;
    public String status;
    public int distributionCount;
    public int receiveOrder;
    public Date orderTime;
    public Date paidTime;
    public int count;
    /**
     * These sale amounts are doubles, while totalAmount and realAmount above are Strings.
     */
    public double saleAmount;
    public double saleActivityAmount;
    public double saleCardAmount;
    public int cityId;
    public String cityName;
    public int voidFlag;
    public String payNo;
    public String refundId;
    public String payAmount;
    public String detail;
    public String type;
    public boolean canRefund;//是否可以发起退款申请,true -代表可以，false-代表否
    public List<OrderGoodsEntity> itemList;
    public List<OrderDistributionEntity> distributionList;
    public String refuseOrderDetail;
    /**
     * Both are plain longs, and their unit is not fixed by this class.
     */
    public long invalidTime;
    public long now;
    public int refundStatus;
    public String projectId;
    public int deptId;
    public String storeLogoUrl;
    public String storeMobile;
    public String storePersonName;
    public String projectName;
    /**
     * A single distribution record held apart from distributionList.
     */
    public OrderDistributionEntity distributionVo;
}
