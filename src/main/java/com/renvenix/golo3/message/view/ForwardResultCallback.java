package com.renvenix.golo3.message.view;

import android.widget.Toast;

import com.renvenix.golo3.R;

import message.logic.ForwardManager;

/**
 * Outcome of a forward: a copy that did not go out is reported on the page.
 */
class ForwardResultCallback implements ForwardManager.Callback {

    final RecentlyChatActivity activity;

    ForwardResultCallback(RecentlyChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onForwarded(final boolean success) {
        if (success) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, R.string.operation_failure, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
