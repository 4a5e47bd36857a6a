/*
 * Delivers a collection confirmation, a page of pay bills, or a coded failure or error.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.ConfirmCollectionEntity;
import com.rallevel.homeplus.entity.service.PayBillsEntity;

import java.util.List;

public interface CollectionView {
    void onFailure(String code, String message);
    void onError(String code, String message);
    void showConfirmCollection(ConfirmCollectionEntity confirmCollection);
    /**
     * notFirst and full are adjacent booleans, so swapping them at a call site still compiles.
     */
    void showPayBills(List<PayBillsEntity> payBills, boolean notFirst, boolean full);
}
