/*
 * Loads the cards and coupons the server offers and tracks which are checked and which may still
 * be picked, keeping one rule: either one single-use coupon is chosen alone, or any number of
 * repeatable ones. A coupon takes part in the rule only when getActivated() is 1 and
 * getIsProjectUse() is "1"; others keep the flags the server sent. setSelected must supply the
 * earlier choice before a load succeeds, because updateChoices reads and rewrites that list, and
 * selectCoupon then updates flags and the same list on each tap.
 */
package com.rallevel.homeplus.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.CanUseCardCouponsEntity;
import com.rallevel.homeplus.view.CouponListView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CardCouponRequest {
    private CouponListView view;
    private List<CanUseCardCouponsEntity> coupons;
    /**
     * Holds the very list given to setSelected; updateChoices and selectCoupon clear and refill
     * it, so the caller sees the changes.
     */
    private ArrayList<CanUseCardCouponsEntity> selected;

    public CardCouponRequest(CouponListView view) {
        this.view = view;
        coupons = new ArrayList<>();
    }

    private void updateChoices() {
        //初始化所有优惠卷都可选
        for (CanUseCardCouponsEntity coupon : coupons) {
            // Only eligible coupons are turned on; an ineligible one keeps whatever canChoice
            // value came from the server.
            if (coupon.getActivated() == 1 && ObjectUtils.equals(coupon.getIsProjectUse(), "1")){
                coupon.setCanChoice(true);
            }
        }

        //之前已经选择的优惠券
        long singleChoice = -1;
        boolean hasSingleChoice = false;
        boolean hasRepeatChoice = false;
        for (CanUseCardCouponsEntity coupon : coupons) {
            for (CanUseCardCouponsEntity selectedCoupon : selected) {
                // Matching is by id, so the checked flag moves from the earlier objects to the
                // freshly loaded ones.
                if (coupon.getId() == selectedCoupon.getId()) {
                    coupon.setChecked(true);

                    if(coupon.isRepeat()){
                        hasRepeatChoice = true;
                        break;
                    }else{
                        hasSingleChoice = true;
                        singleChoice = coupon.getId();
                        break;
                    }
                }
            }
        }

        //只保持单选已选优惠卷可选
        if(hasSingleChoice){
            for (CanUseCardCouponsEntity coupon : coupons) {
                coupon.setCanChoice(coupon.getActivated() == 1 && ObjectUtils.equals(coupon.getIsProjectUse(), "1") && coupon.getId() == singleChoice);
            }
        }

        //只保持可重复利用优惠卷可选
        if(hasRepeatChoice){
            for (CanUseCardCouponsEntity coupon : coupons) {
                coupon.setCanChoice(coupon.getActivated() == 1 && ObjectUtils.equals(coupon.getIsProjectUse(), "1") && coupon.isRepeat());
            }
        }

        //选择所需要的
        selected.clear();
        for (CanUseCardCouponsEntity coupon : coupons) {
            if (coupon.isChecked())
                selected.add(coupon);
        }
    }

    public void loadCoupons(String tag, String cardType, String deductibles, String projectId) {
        Map<String, String> params = new HashMap<>();
        // The server keys match the parameter names, except that cardType goes as type. projectId
        // is left out when it is empty.
        params.put("type", String.valueOf(cardType));
        params.put("deductibles", String.valueOf(deductibles));
        if(!TextUtils.isEmpty(projectId))
            params.put("projectId", projectId);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.enabledCardsUrl, tag, params, new HttpCallback<ListResponse<CanUseCardCouponsEntity>>() {
            @Override
            public void onSuccess(ListResponse<CanUseCardCouponsEntity> result, Call call, Response response) {
                // An absent list becomes empty, so the view always gets a list and updateChoices
                // simply clears selected.
                if (result.data == null) {
                    result.data = new ArrayList<>();
                }
                coupons = result.data;

                //初始化优惠卷数据源
                updateChoices();

                view.showCanUseCoupons(coupons);
            }

            @Override
            public void onError(String code, String msg) {
                view.onError(code, msg);
            }
        });
    }

    /**
     * The coupon is expected to be one of the loaded objects: others are compared by id, and the
     * final rebuild reads checked flags from the loaded list. Its own canChoice is never changed
     * here.
     */
    public void selectCoupon(CanUseCardCouponsEntity coupon, boolean isChecked) {
        coupon.setChecked(isChecked);

        if (isChecked) {
            // Checking a repeatable coupon leaves other eligible repeatable ones open and closes
            // the single-use ones; checking a single-use coupon closes every other eligible one.
            if(coupon.isRepeat()){
                for (CanUseCardCouponsEntity item : coupons) {
                    if(item.getActivated() == 1 && ObjectUtils.equals(item.getIsProjectUse(), "1") && item.getId() != coupon.getId()){
                        item.setCanChoice(item.isRepeat());
                    }
                }
            }else{
                for (CanUseCardCouponsEntity item : coupons) {
                    if(item.getActivated() == 1 && ObjectUtils.equals(item.getIsProjectUse(), "1") && item.getId() != coupon.getId()){
                        item.setCanChoice(false);
                    }
                }
            }
        } else {
            //当前选项是一个重复利用优惠卷
            if (coupon.isRepeat()) {
                //判断还能不能选择
                boolean hasSelectedRepeatCoupon = false;
                // The coupon was already unchecked above, so it does not count; if another
                // repeatable coupon is still checked, choices stay limited to repeatables.
                for (CanUseCardCouponsEntity item : coupons) {
                    if (item.getActivated() == 1 && ObjectUtils.equals(item.getIsProjectUse(), "1") && item.isRepeat() && item.isChecked()) {
                        hasSelectedRepeatCoupon = true;
                        break;
                    }
                }

                if (!hasSelectedRepeatCoupon) {
                    for (CanUseCardCouponsEntity item : coupons) {
                        if(item.getActivated() == 1 && ObjectUtils.equals(item.getIsProjectUse(), "1")){
                            item.setCanChoice(true);
                        }
                    }
                }
            } else {
                // Unchecking a single-use coupon reopens every eligible coupon.
                for (CanUseCardCouponsEntity item : coupons) {
                    if(item.getActivated() == 1 && ObjectUtils.equals(item.getIsProjectUse(), "1")){
                        item.setCanChoice(true);
                    }
                }
            }
        }

        //重新设置选中的优惠卷
        selected.clear();
        for (CanUseCardCouponsEntity item : coupons) {
            if (item.isChecked())
                selected.add(item);
        }
    }

    public ArrayList<CanUseCardCouponsEntity> getSelected() {
        // Returns a new empty list when setSelected has not been called, without storing it.
        return selected == null ? new ArrayList<CanUseCardCouponsEntity>() : selected;
    }

    public void setSelected(ArrayList<CanUseCardCouponsEntity> selected) {
        // A null argument is replaced by an empty list so the loops that read selected have
        // something to clear and refill.
        this.selected = selected == null ? new ArrayList<CanUseCardCouponsEntity>() : selected;
    }
}
