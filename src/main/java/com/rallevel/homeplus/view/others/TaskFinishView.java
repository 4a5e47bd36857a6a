/*
 * Delivers a task-finish entity with a FinishTaskPresenter.EVENT_KEY and an isEvent flag, or a
 * coded error.
 */
package com.rallevel.homeplus.view.others;

import com.rallevel.homeplus.entity.others.TaskFinishEntity;
import com.rallevel.homeplus.presenter.others.FinishTaskPresenter;

public interface TaskFinishView {
    void showTaskFinish(FinishTaskPresenter.EVENT_KEY event, TaskFinishEntity taskFinish, boolean isEvent);
    void onError(String code, String message);
}
