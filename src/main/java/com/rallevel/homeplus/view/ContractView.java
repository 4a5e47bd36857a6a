/*
 * Delivers contract details, whether a request already exists, or an email-sent notice with the
 * address, and reports failures, notices and errors with codes.
 */
package com.rallevel.homeplus.view;

import com.rallevel.homeplus.entity.mine.CheckRequestIsExistEntity;
import com.rallevel.homeplus.entity.service.ContractDetailsEntity;

public interface ContractView  {
    void onFailure(String code, String message);
    void onNotice(String code, String message);
    void showEmailSent(String message, String email);
    void onError(String code, String message);
    void showRequestExists(CheckRequestIsExistEntity requestExist);
    void showContractDetails(ContractDetailsEntity contractDetails);
}
