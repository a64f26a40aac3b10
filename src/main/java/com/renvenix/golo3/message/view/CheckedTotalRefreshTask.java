package com.renvenix.golo3.message.view;

/**
 * After select-all: the checked total is shown again (UPDATE_BACKUP_ALL_SIZE).
 */
class CheckedTotalRefreshTask implements Runnable {

    final RecentlyChatActivity activity;

    CheckedTotalRefreshTask(RecentlyChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mHandler.sendEmptyMessage(RecentlyChatActivity.UPDATE_BACKUP_ALL_SIZE);
    }
}
