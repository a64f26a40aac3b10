/*
 * Moves the friend-management screen's list updates onto the main thread: the handler is bound to
 * the main looper, so any thread may post to it. Messages 1 and 2 take the same path: the carried
 * list replaces the screen's contacts and either fills a newly built adapter or goes to the
 * existing one. Message 3 only hides the loading view and shows a failure toast.
 */
package com.renvenix.golo3.friends.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.friends.adapter.FriendsManageAdapter;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;

import java.util.List;

/**
 * The friend-management screen's main-thread steps: 1 the friends to list arrived, 2 the friends
 * left after a delete, 3 a delete failed.
 */
class FriendsManagerHandler extends Handler {

    final FriendsManagerActivity activity;

    FriendsManagerHandler(FriendsManagerActivity activity) {
        // Binding to the main looper lets background callbacks send messages here and still touch
        // views safely from handleMessage.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
                activity.setLoadViewVisibleOrGone(false);
                // Senders must put a List of ContactEntity in obj; the cast checks only that it is
                // a List, not the element type.
                activity.contacts = (List<ContactEntity>) msg.obj;
                // The adapter is created on the first list only and set on the list view once;
                // later lists reuse it through setContacts.
                if (activity.friendsAdapter == null) {
                    activity.friendsAdapter = new FriendsManageAdapter(activity, activity.contacts, activity.bitmapLoader);
                    activity.listView.setAdapter(activity.friendsAdapter);
                } else {
                    activity.friendsAdapter.setContacts(activity.contacts);
                }
                break;
            case 3:
                activity.setLoadViewVisibleOrGone(false);
                Toast.makeText(activity, R.string.operation_failure, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
