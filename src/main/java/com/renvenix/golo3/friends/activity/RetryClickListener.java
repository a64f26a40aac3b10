package com.renvenix.golo3.friends.activity;

import android.view.View;

/**
 * "Tap to reload" of the empty new-friends page: loads the requests again.
 */
class RetryClickListener implements View.OnClickListener {

    final NewFriendsActivity activity;

    RetryClickListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadFriends();
    }
}
