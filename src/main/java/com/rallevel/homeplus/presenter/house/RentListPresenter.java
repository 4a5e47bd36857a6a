/*
 * Fetches rental listings 10 at a time and turns RentListData and ShelfHouseEntity rows into
 * RentListEntity items for a ListDataView. The only public trigger, loadMore, always loads as an
 * append. The caller moves or resets paging through setPage, and each successful response then
 * adds one to the page. Unlike HouseRentListPresenter, prices have no currency prefix. Discounts
 * get a 折 suffix, and VR picture and link fields are copied over. detachView cancels requests
 * tagged with this presenter.
 */
package com.rallevel.homeplus.presenter.house;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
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
public class RentListPresenter extends BasePresenter2<ListDataView<List<RentListEntity>>> {
    /**
     * Page sent with the next request. It starts at 1, grows by one after each successful
     * response, and can be overwritten with setPage.
     */
    private int page = 1;


    /**
     * Empty or null gives an empty string, a path containing "http" is returned unchanged, and any
     * other path is joined to imageHost with a slash.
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


    /**
     * Sends the current page and passes the converted rows to appendOrders on success, or to
     * showNoMore on failure.
     */
    public void loadMore(RentListRequest request) {
        requestRentList(request, true);
    }

    private void requestRentList(RentListRequest request, final boolean isAppend) {
        request.page = page;
        // Fixed size of 10, written into the caller's request object together with the page.
        request.pageSize = 10;
        HttpClient.requestJson(ApiUrls.getAppHost() + ApiUrls.houseListUrl,
                this,
                NBSGsonInstrumentation.toJson(new Gson(), request),
                new HttpCallback<ListResponse<RentListData>>() {
                    @Override
                    public void onSuccess(ListResponse<RentListData> response,
                                  Call call,
                                  Response response2) {
                        Logger.i("onSuccess");
                        List<RentListData> entities = response.rows;
                        List<RentListEntity> results = convertRentList(entities);
                        // Only a successful response moves the page forward. After a failure, the
                        // next loadMore asks for the same page again.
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
                        // A failed append is shown as a no-more state. showMessage below is called
                        // for every failure.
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
     * One entity per shelf-house row, in order. The price is NumberUtils.stripTrailingZeros of
     * rentAmountDemand with no ¥ prefix, and the room name is added for every leaseType except
     * "1".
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
            entity.price = NumberUtils.stripTrailingZeros(item.rentAmountDemand + "");

            entity.url = toImageUrl(item.imagePath);
            entity.vrPictureUrl = item.vrPictureUrl;
            entity.vrUrl = item.vrUrl;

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
     * Unlike convertShelfHouses, the room name is never added here, whatever the leaseType. This
     * method also carries the discount, bargain, tag and time fields.
     */
    public List<RentListEntity> convertRentList(List<RentListData> entities) {
        int size = entities.size();
        List<RentListEntity> results = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            RentListData item = entities.get(i);
            RentListEntity entity = new RentListEntity();
            entity.isDistributed = item.isDistributed;

            entity.leaseType = item.leaseType;
            entity.houseEntrustId = item.houseEntrustId;
            entity.roomId = item.roomId;
            entity.title = item.showName;
            entity.location = item.distance;

            // A discount that is not empty is stripped and gets 折 after it; a null or empty
            // discount becomes an empty string, never null.
            entity.discount = ObjectUtils.isNotEmpty(item.discount) ? NumberUtils.stripTrailingZeros(item.discount) + "折" : "";
            //兼容，实际上item.bargainPrice是""时，说明没有砍价
            entity.bargainPrice = ObjectUtils.isEmpty(item.bargainPrice) ? null : NumberUtils.stripTrailingZeros(item.bargainPrice);
            // The tag and the three time fields are copied unchanged for the view to use.
            entity.cTag = item.cTag;
            entity.startingTime = item.startingTime;
            entity.endTime = item.endTime;
            entity.currentDate = item.currentDate;

            entity.price = NumberUtils.stripTrailingZeros(item.rentAmountDemand + "");
            entity.id = item.id;

            entity.url = toImageUrl(item.imagePath);
            entity.vrPictureUrl = item.vrPictureUrl;
            entity.vrUrl = item.vrUrl;
            String attr = formatRoomCount(item.houseNum, item.hallNum, item.toiletNum);
            // An area of zero is left out, so the attribute text can be just the room counts, or
            // empty if those are all zero as well.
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
     * Joins the non-zero counts in room, hall, bathroom order. For example, 3, 1, 0 gives "3室1厅",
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
     * Null or empty gives null. Otherwise the text is split on commas, and String.split drops
     * trailing empty pieces.
     */
    private String[] splitTags(String tagNames) {
        if (TextUtils.isEmpty(tagNames)) {
            return null;
        }
        return tagNames.split(",");
    }

    /**
     * Sets the page that the next loadMore sends. Setting it to 1 before loadMore is how this
     * presenter starts over from the first page.
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels the requests tagged with this presenter, so responses for them are not delivered
        // after detach.
        HttpClient.cancelRequests(this);
    }
}
