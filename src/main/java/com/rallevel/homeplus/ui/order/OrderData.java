/*
 * Holds one order's details as public fields, with nested Item rows for each product line and a Vo
 * block for delivery contact and address. All three classes are Serializable, so the whole object,
 * nested parts included, can be put into an Intent or Bundle.
 */
package com.rallevel.homeplus.ui.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 订单详情
 */

public class OrderData implements Serializable{

  public int id;
  public String payNo;
  public String orderNo;
  public float memberId;
  public String memberName;
  public String memberMobile;
  public float supplyerId;
  public String supperlyerName;
  public float deptId;
  /**
   * Order-level amounts are float, while Item keeps marketPrice, saleAmount and totalAmount as
   * BigDecimal, so comparing or adding them needs a conversion.
   */
  public float totalAmount;
  public float saleAmount;
  public float payAmount;
  public int status;
  public float voidFlag;
  /**
   * Times here are long values, while checkInDate and checkOutDate are strings; Item keeps its
   * stay dates as Date.
   */
  public long creationDate;
  public float createdBy;
  public long lastUpdateDate;
  public float lastUpdatedBy;
  public String checkInDate;
  public String checkOutDate;
  public String type;
  public int storeId;
  public String storeName;
  public String storeLogoUrl;
  public String storeMobile;
  public long paidTime;
  public int count;
  public int leftCount;
  public String refundId;
  public String detail;
  public float realAmount;
  /**
   * Null until assigned, so readers must check before iterating.
   */
  public List<Item> itemList = null;
  public int distributionCount;
  public Vo distributionVo;
  public int projectId;
  public String projectName;
  public int cityId;
  public String cityName;
  public String contactName;
  public String contactMobile;
  public long orderTime;

  public static class Item implements Serializable{

    public String goodsName;
    public String goodsImageUrl;
    public String priceUnit;
    public int id;
    public int saleId;
    public String saleName;

    public Date checkInDate;
    public Date checkOutDate;
    public String checkInDays;

    public long creationDate;
    public long lastUpdateDate;
    public float createdBy;
    public long lastUpdatedBy;
    public float voidFlag;


    public int orderId;

    public int distributionCount;


    public String goodsAlias;
    public int goodsId;
    public float firstGoodsId;
    public BigDecimal marketPrice;
    public String goodsAttrs;
    public int goodsCount;
    public float goodsAmount;
    public BigDecimal saleAmount;
    public BigDecimal totalAmount;
  }

  public static class Vo implements Serializable{
    public String name;
    public String cityId;
    public String cityName;
    public String addressDetail;
    public String mobile;
    public String recieptAddr;
    public String projectAlias;
  }
}
