/*
 * Fetches rental listings page by page with a JSON request and turns each RentListData row into a
 * RentListEntity that a ListDataView can display. refresh stores the activity fields (activityId,
 * isHalf, actType), resets the page to 1 and loads. loadMore reuses those fields together with the
 * page counter. If loadMore runs before any refresh, it sends page 1 with activityId null and
 * actType 1. Both paths go through requestRentList, which writes the page and a fixed size of 50
 * onto the caller's request object. convertShelfHouses applies the same display formatting to
 * shelf-house data. detachView cancels any requests tagged with this presenter.
 */
package com.rallevel.homeplus.presenter.house;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.house.RentListData;
import com.rallevel.homeplus.entity.house.RentListEntity;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.ui.order.ListDataView;
import com.rallevel.homeplus.ui.order.presenter.BasePresenter2;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class HouseRentListPresenter extends BasePresenter2<ListDataView<List<RentListEntity>>> {
    /**
     * Page sent with the next request; it grows by one after each successful response and goes
     * back to 1 on refresh.
     */
    private int page = 1;
    //活动id
    private String activityId;
    /**
     * Copied onto every converted entity, so all rows of one load carry the activity context that
     * the last refresh set.
     */
    private boolean isHalf;
    private int actType = 1;


    /**
     * Maps rows in order, one entity per row. It adds the activity fields, copies status and
     * bargain fields unchanged, and builds the display strings. An empty input gives an empty
     * list.
     */
    private List<RentListEntity> toRentListEntities(List<RentListData> datas) {
        int size = datas.size();
        List<RentListEntity> results = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            RentListData item = datas.get(i);
            RentListEntity entity = new RentListEntity();
            entity.activityId = activityId;
            entity.isHalf = isHalf;
            entity.actType = actType;

            entity.isDistributed = item.isDistributed;
            entity.id = item.id;
            entity.leaseType = item.leaseType;
            entity.houseEntrustId = item.houseEntrustId;
            entity.roomId = item.roomId;
            entity.title = item.showName;
            entity.location = item.distance;
            // The display price gets a ¥ prefix after NumberUtils.stripTrailingZeros. oldPrice
            // below keeps the raw rentAmountDemand value.
            entity.price = "¥" + NumberUtils.stripTrailingZeros(item.rentAmountDemand + "");
            entity.houseAddress = item.houseAddress;

            entity.status = item.status;
            entity.bargainPrice = item.bargainPrice;
            entity.oldPrice = item.rentAmountDemand;
            entity.looked = item.looked;
            entity.looking = item.looking;
            entity.isRemind = item.isRemind;
            entity.discount = item.discount;

            entity.url = toImageUrl(item.imagePath);
            String attr = formatRoomCount(item.houseNum, item.hallNum, item.toiletNum);
            // The room name is added for every leaseType except "1", and that includes a null
            // leaseType.
            if (!TextUtils.equals("1", item.leaseType)) {
                attr += " " + item.roomName;
            }
            // An area of zero is left out completely, so the attribute text then ends with the
            // room part.
            if (item.area != 0) {
                attr += " " + NumberUtils.stripTrailingZeros((String.valueOf(item.area))) + "㎡";
            }
            entity.attr = attr;
            entity.tags = splitTags(item.tagNames);
            results.add(entity);
        }
        return results;
    }

    /**
     * Stores the activity context that later loadMore calls depend on, then loads from page 1 and
     * replaces the list instead of appending to it.
     */
    public void refresh(RentListRequest request, int actType, boolean isHalf, String activityId) {
        page = 1;
        this.actType = actType;
        this.isHalf = isHalf;
        this.activityId = activityId;
        requestRentList(request, false);
    }


    /**
     * Requests the page the counter holds now and appends the results, keeping the activity fields
     * from the last refresh.
     */
    public void loadMore(RentListRequest request) {
        requestRentList(request, true);
    }


    /**
     * 加载列表数据
     *
     * @param request  查询参数
     * @param isAppend true是加载更多 false是刷新或第一次加载数据
     */
    private void requestRentList(RentListRequest request, final boolean isAppend) {
        // This writes into the caller's request object, so after the call the caller's object
        // shows the page that was sent and a page size of 50.
        request.page = page;
        request.pageSize = 50;
        HttpClient.requestJson(ApiUrls.getAppHost() + ApiUrls.houseListUrl,
                this,
                NBSGsonInstrumentation.toJson(new Gson(), request),
                new HttpCallback<ListResponse<RentListData>>() {
                    @Override
                    public void onSuccess(ListResponse<RentListData> response,
                                  Call call,
                                  Response response2) {
                        Logger.i("onSuccess=" + response.rows.size() + "===total" + response.total);
                        List<RentListData> entities = response.rows;
                        List<RentListEntity> results = toRentListEntities(entities);
                        // The page moves forward only after a response has been converted. An
                        // error leaves the counter alone, so the next loadMore asks for the same
                        // page again.
                        page++;
                        if (isAppend) {
                            view.appendOrders(results);
                        } else {
                            view.showOrders(results);
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        super.onError(errorCode, message);
                        Logger.i("responseError");
                        // A failed append is shown as a no-more state and a failed refresh as an
                        // error. In both cases showMessage also gets the code and the message.
                        if (isAppend) {
                            view.showNoMore(message);
                        } else {
                            view.showError(message);
                        }
                        view.showMessage(errorCode, message);
                    }
                });
    }

    /**
     * Joins the non-zero counts in room, hall, bathroom order. For example, 2, 0, 1 gives "2室1卫",
     * and all zeros give an empty string.
     */
    private String formatRoomCount(int roomCount,
                                   int hallCount,
                                   int toiletCount) {
        String format = "";
        if (roomCount != 0) {
            format += roomCount + "室";
        }
        if (hallCount != 0) {
            format += hallCount + "厅";
        }
        if (toiletCount != 0) {
            format += toiletCount + "卫";
        }
        return format;
    }

    /**
     * Null or empty input gives null, not an empty array. Otherwise the text is split on commas:
     * "a,b" gives two tags, and trailing empty pieces such as the last one in "a,b," are dropped
     * by String.split.
     */
    private String[] splitTags(String tagNames) {
        if (TextUtils.isEmpty(tagNames)) {
            return null;
        }
        return tagNames.split(",");
    }


    /**
     * Same formatting as toRentListEntities, but the activity, status, bargain and discount fields
     * are not set. The price still gets the ¥ prefix.
     */
    public List<RentListEntity> convertShelfHouses(List<ShelfHouseEntity> datas) {
        int size = datas.size();
        List<RentListEntity> results = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            ShelfHouseEntity item = datas.get(i);
            RentListEntity entity = new RentListEntity();
            entity.leaseType = item.leaseType;
            entity.houseEntrustId = item.houseEntrustId;
            entity.roomId = item.roomId;
            entity.title = item.showName;
            entity.location = item.distance;
            entity.price = "¥" + NumberUtils.stripTrailingZeros(item.rentAmountDemand + "");

            entity.url = toImageUrl(item.imagePath);
            String attr = formatRoomCount(item.houseNum, item.hallNum, item.toiletNum);
            if (!TextUtils.equals("1", item.leaseType)) {
                attr += " " + item.roomName;
            }
            if (item.area != 0) {
                attr += " " + NumberUtils.stripTrailingZeros((String.valueOf(item.area))) + "㎡";
            }
            entity.attr = attr;
            entity.tags = splitTags(item.tagNames);
            results.add(entity);
        }
        return results;
    }

    /**
     * Empty or null paths give an empty string. A path that contains "http" anywhere is returned
     * unchanged. Any other path is joined to imageHost, so "a/b.jpg" becomes imageHost +
     * "/a/b.jpg".
     */
    private String toImageUrl(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return "";
        }
        if (imagePath.contains("http")) {
            return imagePath;
        }
        return ApiUrls.imageHost + "/" + imagePath;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels the requests tagged with this presenter after the base detach, so callbacks for
        // those requests are not delivered afterwards.
        HttpClient.cancelRequests(this);
    }
}
