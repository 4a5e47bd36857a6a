/*
 * Delivers a page of complaint proposals, an evaluation success signal and a refresh request, and
 * reports error, failure and warning with codes.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.service.ComplaintProposalEntity;

import java.util.List;

public interface ComplaintListView {
    void onEvaluateSuccess();
    void onError(String code, String message);
    void onFailure(String code, String message);
    void onWarning(String code, String message);
    void showComplaints(List<ComplaintProposalEntity> complaintProposals, boolean notFirst, boolean full);
    void refresh();
}
