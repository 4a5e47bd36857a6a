/*
 * Delivers a page of message entities, one message's detail, or a coded failure or error.
 */
package com.rallevel.homeplus.ammeter.recharge;

import com.rallevel.homeplus.entity.mine.MyMessageEntity;

import java.util.List;

public interface MyMessageView {
    void showMessages(List<MyMessageEntity> myMessages, boolean notFirst, boolean full);
    void showMessageDetail(MyMessageEntity messageDetail);
    void onFailure(String code, String message);
    void onError(String code, String message);
}
