/*
 * Delivers a TaskFinishEntity sign result, the sign history list, and plain warning or message
 * strings, on top of BaseView's members.
 */
package com.rallevel.homeplus.view.others;

import com.rallevel.homeplus.entity.others.SignHistoryEntity;
import com.rallevel.homeplus.entity.others.TaskFinishEntity;
import com.rallevel.homeplus.view.base.BaseView;

import java.util.List;

public interface SignInView extends BaseView {
    void showSignResult(TaskFinishEntity taskFinish);
    void showSignHistory(List<SignHistoryEntity> signHistorys);
    void onWarning(String message);
    void onMessage(String message);
}
