/*
 * Delivers a check-in entity, or an error given as a code and message.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.CheckInEntity;

public interface CheckInView {
    void onError(String code, String message);
    void showCheckIn(CheckInEntity checkIn);
}
