/*
 * Checks and submits a repair order, and loads the repair item categories used to build one. The
 * submission sends contact details, the appointment time, attachments and up to three levels of
 * repair item. requestRepairItems fetches the item entries that the view shows.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.TandemEntity;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.view.TandemView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class RepairPresenter {


    private TandemView view;

    public RepairPresenter(TandemView view) {
        this.view = view;
    }

    /**
     * The checks run in a fixed order and the first one to fail is reported with code "0000"
     * before any parameters are built; tier2Item, tier3Item and appointedTime are not checked
     * here.
     */
    public void submitRepair(String tag, String linkName, String linkPhone, long leaseContractId, String repairItems, TandemEntity tier1Item, TandemEntity tier2Item, TandemEntity tier3Item, Date appointedTime, String remark, String houseFullName, String mobileNum, String personName, List<UpdatePictureEntity> attachments) {
        if (StringUtils2.isEmpty(linkName)) {
            view.onSubmitError("0000", "联系人不能为空！");
            return;
        }
        if (StringUtils2.isEmpty(linkPhone)) {
            view.onSubmitError("0000", "联系人电话不能为空！");
            return;
        }
        if (tier1Item == null) {
            view.onSubmitError("0000", "请选择报修类型！");
            return;
        }
        if (StringUtils2.isEmpty(remark)) {
            view.onSubmitError("0000", "报修描述不能为空！");
            return;
        }
        if (StringUtils2.isEmpty(personName)) {
            view.onSubmitError("0000", "请输入联系人！");
            return;
        }
        if (StringUtils2.isEmpty(mobileNum)) {
            view.onSubmitError("0000", "请输入联系电话！");
            return;
        }
        HashMap<String, Object> myParams = new HashMap<>();
        myParams.put("leaseContractId", String.valueOf(leaseContractId));
        // The appointment time is formatted as "yyyy-MM-dd HH:mm:ss" before it is sent.
        myParams.put("startDate", String.valueOf(DateUtils.formatDate(appointedTime, new String[]{"yyyy-MM-dd HH:mm:ss"})));
        myParams.put("remark", String.valueOf(remark));
        myParams.put("houseFullName", String.valueOf(houseFullName));
        myParams.put("mobileNum", String.valueOf(mobileNum));
        myParams.put("personName", String.valueOf(personName));
        // The attachments list is placed in the parameters as a list object, not as a string.
        myParams.put("repairAttachments", attachments);
        myParams.put("firstItemCode", tier1Item.typeCode);
        myParams.put("firstItemId", tier1Item.id);
        // The "type" key comes only from the deeper tiers: if both are given, the third tier's
        // type overwrites the second's, for example second "X" and third "Y" send "Y", and with
        // only a first tier no type is sent.
        if (tier2Item != null) {
            myParams.put("secondItemCode", tier2Item.typeCode);
            myParams.put("secondItemId", tier2Item.id);
            myParams.put("type", tier2Item.type);
        }
        if (tier3Item != null) {
            myParams.put("thirdItemCode", tier3Item.typeCode);
            myParams.put("thirdItemId", tier3Item.id);
            myParams.put("type", tier3Item.type);
        }
        myParams.put("repairItems", repairItems);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.saveRepairOrderUrl, tag, myParams, new HttpCallback<BaseResponse<Void>>() {

            @Override
            public void onSuccess(BaseResponse<Void> baseEntity, Call call, Response response) {
                // The response body has no data, so success is signalled without any payload.
                view.onSubmitSuccess();
            }

            @Override
            public void onError(String code, String message) {
                view.onSubmitError(code, message);
            }
        });
    }

    /**
     * Always asks for the fixed class code "baoxiushixiang" and passes the returned list, possibly
     * null, straight to showTandems; failures go to onFailure.
     */
    public void requestRepairItems(String tag) {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("classCode", "baoxiushixiang");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.tandemItemListUrl, tag, requestParams, new HttpCallback<ListResponse<TandemEntity>>() {
            @Override
            public void onSuccess(ListResponse<TandemEntity> result, Call call, Response response) {
                view.showTandems(result.data);
            }

            @Override
            public void onError(String code, String message) {
                view.onFailure(code, message);
            }
        });
    }
}
