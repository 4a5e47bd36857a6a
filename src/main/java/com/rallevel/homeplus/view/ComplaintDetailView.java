/*
 * Delivers one complaint order's details, or an error given as a code and message.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.ComplaintOrderDetialsEntity;

public interface ComplaintDetailView {
    void onError(String code, String message);
    void showComplaintDetail(ComplaintOrderDetialsEntity complaintDetail);
}
