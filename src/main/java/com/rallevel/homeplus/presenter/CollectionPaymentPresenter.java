/*
 * Holds the state behind a collection payment screen and sends its three requests, each of whose
 * callbacks stores the result and then passes it to the view. The constructor turns receipt items
 * that still have an outstanding balance into a comma-separated fee-code string, which
 * requestCanUseCardCouponsNumber sends. The usable and selected coupon lists feed the couponIds
 * parameter of both requestCardDesc and submitReceipt. The card description from requestCardDesc
 * is what the coupon amount sums read, and the pay data from submitReceipt is what the order
 * getters parse. Calls made before those responses arrive fall back to zero totals or default
 * values.
 */
package com.rallevel.homeplus.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.CanUseCardCouponsEntity;
import com.rallevel.homeplus.entity.service.CanUseCardCouponsNumberEntity;
import com.rallevel.homeplus.entity.service.ChoicedCardDescEntity;
import com.rallevel.homeplus.entity.service.ChoicedCardDescItemEntity;
import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homeplus.entity.service.ConfirmCollectionItemEntity;
import com.rallevel.homeplus.entity.service.ConfirmPaymentDataEntity;
import com.rallevel.homeplus.view.ChoicedCardView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.DecimalFormatter;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 处理卡券选择与收款支付的请求
 */
public class CollectionPaymentPresenter {

    /**
     * Receives every success and error callback; each request reports errors through a different
     * view method.
     */
    private ChoicedCardView view;

    /**
     * Coupons offered for use; their ids come first in the couponIds parameter.
     */
    private ArrayList<CanUseCardCouponsEntity> canUseCoupons;
    /**
     * Coupons already chosen; their ids follow the usable ones in couponIds.
     */
    private ArrayList<CanUseCardCouponsEntity> selectedCoupons;
    /**
     * Never null after construction, because a null argument is replaced with an empty entity.
     */
    private ConfirmCollectionEntity collection;
    // 抵扣费用科目
    private String deductibles = "";
    /**
     * Set only when submitReceipt succeeds; getOrderAmount, getOrderNo and getOrderDatetime each
     * re-parse it on every call.
     */
    private JsonObject payData;
    /**
     * Starts as an empty entity so that sumCardAmount can run before requestCardDesc returns; each
     * successful description response replaces it.
     */
    private ChoicedCardDescEntity cardDesc = new ChoicedCardDescEntity();
    /**
     * Stays null until requestCanUseCardCouponsNumber succeeds; the getter returns a fresh empty
     * entity in the meantime.
     */
    private CanUseCardCouponsNumberEntity canUseCardCouponsNumber;

    /**
     * Derives the deductible fee codes once, so later changes to the collection's receipt items
     * are not reflected in deductibles.
     */
    public CollectionPaymentPresenter(ChoicedCardView view, ConfirmCollectionEntity collection) {
        this.view = view;
        this.canUseCoupons = new ArrayList<>();
        this.selectedCoupons = new ArrayList<>();
        this.collection = collection == null ? new ConfirmCollectionEntity() : collection;
        List<ConfirmCollectionItemEntity> items = this.collection.getReceiptItems();
        if (items == null) {
            items = new ArrayList<>();
        }
        String deductibles = "";
        for (int i = 0; i < items.size(); i++) {
            ConfirmCollectionItemEntity item = items.get(i);
            // Outstanding part of the item: amount minus the amount already receipted, for example
            // 100.00 - 60.00 = 40.00, so the item is included, while 100.00 - 100.00 = 0 excludes
            // it.
            double subAmount = item.getAmount().subtract(item.getReceiptedAmount()).doubleValue();
            if (subAmount > 0) {
                // Adds the comma only after the first code, so fee codes A and B become "A,B" with
                // no leading or trailing separator.
                if (deductibles.trim().length() > 0) {
                    deductibles += ",";
                }
                deductibles += item.getFeeCode();
            }
        }
        this.deductibles = deductibles;
    }

    /**
     * Stores the caller's list object itself, so later changes made by the caller show up in
     * couponIds and in the sums; null becomes an empty list.
     */
    public void setCanUseCoupons(ArrayList<CanUseCardCouponsEntity> canUseCoupons) {
        this.canUseCoupons = canUseCoupons == null ? new ArrayList<CanUseCardCouponsEntity>() : canUseCoupons;
    }

    /**
     * Same rule as setCanUseCoupons: keeps the given reference, and null becomes an empty list.
     */
    public void setSelectedCoupons(ArrayList<CanUseCardCouponsEntity> selectedCoupons) {
        this.selectedCoupons = selectedCoupons == null ? new ArrayList<CanUseCardCouponsEntity>() : selectedCoupons;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter the presenter's state.
     */
    public ArrayList<CanUseCardCouponsEntity> getCanUseCoupons() {
        return canUseCoupons == null ? new ArrayList<CanUseCardCouponsEntity>() : canUseCoupons;
    }

    public ArrayList<CanUseCardCouponsEntity> getSelectedCoupons() {
        return selectedCoupons == null ? new ArrayList<CanUseCardCouponsEntity>() : selectedCoupons;
    }

    public ConfirmCollectionEntity getCollection() {
        return collection == null ? new ConfirmCollectionEntity() : collection;
    }


    public String getDeductibles() {
        return deductibles == null ? "" : deductibles;
    }

    public ChoicedCardDescEntity getCardDesc() {
        return cardDesc == null ? new ChoicedCardDescEntity() : cardDesc;
    }

    /**
     * Converts payData with Gson and parses the order amount as a long, for example "1250" gives
     * 1250; a non-numeric or missing value, or a call before submitReceipt succeeds, is caught and
     * yields 0.
     */
    public long getOrderAmount() {
        Gson gson = new Gson();
        ConfirmPaymentDataEntity confirmPaymentData = gson.fromJson(payData, ConfirmPaymentDataEntity.class);
        long orderAmount = 0;
        try {
            orderAmount = Long.parseLong(confirmPaymentData.getOrderAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return orderAmount;
    }

    /**
     * Reads the order number from payData; an exception while reading it, such as when no pay data
     * exists yet, leaves the result as "".
     */
    public String getOrderNo() {
        Gson gson = new Gson();
        ConfirmPaymentDataEntity confirmPaymentData = gson.fromJson(payData, ConfirmPaymentDataEntity.class);
        String orderNo = "";
        try {
            orderNo = confirmPaymentData.getOrderNo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return orderNo;
    }

    /**
     * Reads the order time from payData the same way as getOrderNo, with "" as the fallback on an
     * exception.
     */
    public String getOrderDatetime() {
        Gson gson = new Gson();
        ConfirmPaymentDataEntity confirmPaymentData = gson.fromJson(payData, ConfirmPaymentDataEntity.class);
        String orderDateTime = "";
        try {
            orderDateTime = confirmPaymentData.getOrderDatetime();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return orderDateTime;
    }

    /**
     * The total is limited to what the current card description records for these coupons, so it
     * reads 0.00 until requestCardDesc has succeeded.
     */
    public String getCanUseCouponAmount() {
        return sumCardAmount(getCanUseCoupons());
    }

    public String getSelectedCouponAmount() {
        return sumCardAmount(getSelectedCoupons());
    }

    /**
     * 求和
     *
     * @param canUseCoupons coupon list
     * @return 对应Coupon的总的金额
     */
    private String sumCardAmount(List<CanUseCardCouponsEntity> canUseCoupons) {
        // Sums the use amount of every consume record whose card id matches a coupon id, counting
        // each matching record; for example coupon 7 with records (7, 10.00), (7, 5.50) and (9,
        // 3.00) gives 15.50.
        BigDecimal sumAmount = new BigDecimal(0);
        List<ChoicedCardDescItemEntity> consumeRecords = cardDesc.getCardConsumeRecords();
        if (consumeRecords == null) {
            consumeRecords = new ArrayList<>();
        }
        for (CanUseCardCouponsEntity coupon : canUseCoupons) {
            for (ChoicedCardDescItemEntity possibleMatchItem : consumeRecords) {
                if (coupon.getId() == possibleMatchItem.getCardId()) {
                    sumAmount = sumAmount.add(possibleMatchItem.getUseAmount());
                }
            }
        }
        // An empty coupon list, or no matching records, formats as "0.00".
        return DecimalFormatter.formatDecimal(sumAmount, "0.00");
    }

    /**
     * 合并两个列表的id，两者都不为空时以逗号连接
     *
     * @return 逗号分隔的id列表
     */
    private String buildCouponIds() {
        // Joins the usable ids first and then the selected ids, for example [1,2] and [5] give
        // "1,2,5"; the comma is added only when both parts are non-empty, so no stray separator
        // appears.
        String canUseIds = joinIds(canUseCoupons);
        String selectedIds = joinIds(selectedCoupons);
        String resultIds = "";
        resultIds += canUseIds;
        if (!StringUtils2.isEmpty(canUseIds) && !StringUtils2.isEmpty(selectedIds)) {
            resultIds += ",";
        }
        resultIds += selectedIds;
        return resultIds;
    }

    /**
     * 构建出一个以逗号分隔列表的id
     *
     * @param couponList coupon list
     * @return 逗号分隔的
     */
    private String joinIds(List<CanUseCardCouponsEntity> couponList) {
        // Both a null list and an empty list give "".
        if (couponList == null) {
            return "";
        }

        String result = "";
        for (int i = 0; i < couponList.size(); i++) {
            if (i != 0) {
                result += ",";
            }
            CanUseCardCouponsEntity coupon = couponList.get(i);
            result += coupon.getId();
        }

        return result;
    }

    // 数据请求

    public void requestCardDesc(String tag) {
        // Sends the combined coupon ids with the collection's bill ids, so the description
        // reflects both coupon lists as they are at call time.
        HashMap<String, Object> requestParams = new HashMap<>();
        String billIds = getCollection().getBillIds();
        requestParams.put("couponIds", String.valueOf(buildCouponIds()));
        requestParams.put("billIds", String.valueOf(billIds));
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.receiptVoByCouponUrl, tag, requestParams, new HttpCallback<BaseResponse<ChoicedCardDescEntity>>() {
            @Override
            public void onSuccess(BaseResponse<ChoicedCardDescEntity> result, Call call, Response response) {
                // Substitutes an empty entity for missing data so that cardDesc never becomes null
                // and the sums fall back to 0.00.
                if (result.data == null) {
                    result.data = new ChoicedCardDescEntity();
                }
                // The field is updated before the view is notified, so a view that reads the
                // coupon amounts inside showCardDescription sees the new records.
                cardDesc = result.data;
                view.showCardDescription(cardDesc);
            }

            @Override
            public void onError(String code, String message) {
                // A failure leaves the previous cardDesc in place.
                view.onFailure(code, message);
            }
        });
    }

    /**
     * 提交收款
     *
     * @param receiptAmount  收款金额
     * @param paymentChannel 支付类型
     */
    public void submitReceipt(String tag, String receiptAmount, String paymentChannel) {
        // Sends the bill ids, the combined coupon ids, the amount as a string and the payment
        // channel as receiptType; the channel is also passed back to the view on success.
        String billIds = getCollection().getBillIds();
        HashMap<String, Object> params = new HashMap<>();
        params.put("billIds", String.valueOf(billIds));
        params.put("couponIds", String.valueOf(buildCouponIds()));
        params.put("receiptAmount", String.valueOf(receiptAmount));
        params.put("receiptType", paymentChannel);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.customerQpPayUrl, tag, params, new HttpCallback<BaseResponse<JsonObject>>() {
            @Override
            public void onSuccess(BaseResponse<JsonObject> result, Call call, Response response) {
                // With an empty object, getOrderAmount finds no amount and returns 0.
                if (result.data == null) {
                    result.data = new JsonObject();
                }
                payData = result.data;
                view.showChoicedCard(payData, paymentChannel);
            }

            @Override
            public void onError(String code, String message) {
                // Failures are reported through onWarning, and payData keeps its previous value.
                view.onWarning(code, message);
            }
        });
    }

    /**
     * 请求可用的卡券数目
     */
    public void requestCanUseCardCouponsNumber(String tag) {
        // Sends the deductible fee codes built in the constructor; projectId is added only when it
        // is non-empty.
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("deductibles", String.valueOf(deductibles));
        if (!TextUtils.isEmpty(collection.getProjectId()))
            requestParams.put("projectId", collection.getProjectId());
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.enabledCardNumUrl, tag, requestParams, new HttpCallback<BaseResponse<CanUseCardCouponsNumberEntity>>() {
            @Override
            public void onSuccess(BaseResponse<CanUseCardCouponsNumberEntity> result, Call call, Response response) {
                // Missing data becomes an empty entity, so the view and the getter never receive
                // null from this path.
                if (result.data == null) {
                    result.data = new CanUseCardCouponsNumberEntity();
                }
                canUseCardCouponsNumber = result.data;
                view.showCouponNumber(result.data);
            }

            @Override
            public void onError(String code, String message) {
                // Failures go to onError, and any earlier count is kept.
                view.onError(code, message);
            }
        });
    }

    /**
     * Returns a new empty entity on each call until a count has arrived, so changes made to that
     * object are not kept.
     */
    public CanUseCardCouponsNumberEntity getCanUseCardCouponsNumber() {
        return canUseCardCouponsNumber == null ? new CanUseCardCouponsNumberEntity() : canUseCardCouponsNumber;
    }

    /**
     * Adds the two list sizes without removing duplicates, so a coupon present in both lists is
     * counted twice.
     */
    public int getCouponCount() {
        return getCanUseCoupons().size() + getSelectedCoupons().size();
    }
}
