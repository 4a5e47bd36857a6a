package com.rallevel.homeplus.event.task;

import com.rallevel.homeplus.presenter.others.FinishTaskPresenter;

/**
 * Posted when a points task (register, H5 register) is done; MainActivity reports it to the server.
 */
public class FinishTaskEvent {
    private final FinishTaskPresenter.EVENT_KEY key;
    private final boolean completed;

    public FinishTaskEvent(FinishTaskPresenter.EVENT_KEY key, boolean completed) {
        this.key = key;
        this.completed = completed;
    }

    public FinishTaskPresenter.EVENT_KEY getKey() {
        return key;
    }

    public boolean isCompleted() {
        return completed;
    }
}
