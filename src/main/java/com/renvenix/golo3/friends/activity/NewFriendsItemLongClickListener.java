/*
 * On a long press on a friend request, shows a confirm dialog. Confirming deletes that
 * conversation row when a database is open and then reloads the request list; cancelling only
 * closes the dialog.
 */
package com.renvenix.golo3.friends.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.friends.model.ConversationEntity;

/**
 * Long press on a request: asks, then deletes the request and shows the list again.
 */
class NewFriendsItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final NewFriendsActivity activity;

    NewFriendsItemLongClickListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof ConversationEntity)) {
            // Returning false for header rows or other items leaves the long press unconsumed.
            return false;
        }
        // Declared final so the dialog's button listener can still use it after this method has
        // returned.
        final ConversationEntity friend = (ConversationEntity) item;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.ask_sure_del)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no database open, the delete is skipped, but the list is still
                        // reloaded.
                        if (DaoMaster.getInstance() != null) {
                            DaoMaster.getInstance().getSession().getConversationDao().delete(friend);
                        }
                        activity.loadFriends();
                    }
                })
                .setNegativeButton(R.string.cancle, null)
                .show();
        // True marks the long press as consumed once the dialog is shown.
        return true;
    }
}
