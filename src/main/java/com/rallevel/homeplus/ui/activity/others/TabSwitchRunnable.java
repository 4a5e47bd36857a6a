/*
 * Switches the main screen to the tab index carried by a task event. Indexes outside the fragment
 * array are ignored, and nothing happens while the tab view is unbound.
 */
package com.rallevel.homeplus.ui.activity.others;

import com.rallevel.homeplus.event.task.TaskEvent;

class TabSwitchRunnable implements Runnable {
    final MainActivity activity;
    final TaskEvent tabIndexProvider;

    TabSwitchRunnable(MainActivity activity, TaskEvent taskEvent) {
        this.activity = activity;
        this.tabIndexProvider = taskEvent;
    }

    @Override
    public void run() {
        if (activity.mTvHome != null) {
            int index = tabIndexProvider.getTabIndex();
            if (index >= 0 && index < activity.fragments.length) {
                // While the activity is not resumed, the index is stored for later instead of
                // switching now.
                if (activity.resumed) {
                    activity.selectTab(index);
                } else {
                    activity.pendingIndex = index;
                }
            }
        }
    }
}
