/*
 * Opens the stranger detail of a tapped friend request, passing its id, nick name and face url to
 * MessageTool.
 */
package com.renvenix.golo3.friends.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.im.friends.model.ConversationEntity;
import com.renvenix.golo3.message.MessageTool;

/**
 * Tap on a request: opens the person's profile (the list's header rows are skipped).
 */
class NewFriendsItemClickListener implements AdapterView.OnItemClickListener {

    final NewFriendsActivity activity;

    NewFriendsItemClickListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Header rows and anything that is not a ConversationEntity fail this check, so tapping
        // them opens nothing.
        if (item instanceof ConversationEntity) {
            ConversationEntity friend = (ConversationEntity) item;
            MessageTool.StartStrangerFriendDetail(activity, friend.getId(), friend.getNickName(), friend.getFaceUrl());
        }
    }
}
