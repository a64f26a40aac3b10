/*
 * Shows the friends list in a list view with both pull gestures off and lets the user delete
 * checked entries. On creation, if a network is available, it requests friend groups and hands the
 * result to a load callback. The delete button in the title bar reads the checked ids from the
 * adapter and requests friend info with a delete callback. deleteContacts clears each id's stored
 * data, then posts the unchecked remainder to the handler.
 */
package com.renvenix.golo3.friends.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.adapter.FriendsManageAdapter;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;

public class FriendsManagerActivity extends BaseActivity {
    KJListView listView;
    TextView manageTitle;
    private FriendsInterface friendsInterface;
    List<ContactEntity> contacts;
    List<Map<String, String>> contactMaps;
    FinalBitmap bitmapLoader;
    FriendsManageAdapter friendsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.friends_manage, R.layout.friends_manager_layout, new int[]{R.drawable.titlebar_delete_icon});

        bitmapLoader = new FinalBitmap(this);

        friendsInterface = new FriendsInterface(this);
        manageTitle = (TextView) findViewById(R.id.friends_manage_title);
        listView = (KJListView) findViewById(R.id.friends_kj_listview);
        // With pull-to-load and pull-to-refresh off, the list is filled only by the request that
        // loadContacts starts.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        loadContacts();
    }

    private void loadContacts() {
        boolean netConnect = NetworkUtils.isNetworkAvailable(FriendsManagerActivity.this);
        if (netConnect) {
            // The loading view appears before the request starts; with no network only a toast is
            // shown and nothing is requested.
            setLoadViewVisibleOrGone(true);
            friendsInterface.getFriendGroups(new LoadContactsCallback(this));
        } else {
            Toast.makeText(FriendsManagerActivity.this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void rightClick(int resId) {
        super.rightClick(resId);
        switch (resId) {
            case 0:
                if (friendsAdapter != null) {
                    // The checked ids arrive as one string, and an empty result leaves the button
                    // with no effect.
                    final String names = friendsAdapter.getCheckedIds();
                    if (!StringUtils.isEmpty(names)) {
                        boolean netConnect = NetworkUtils.isNetworkAvailable(FriendsManagerActivity.this);
                        if (netConnect) {
                            setLoadViewVisibleOrGone(true);
                            friendsInterface.getFriendInfo(names, new DeleteFriendsCallback(this, names));
                        } else {
                            Toast.makeText(FriendsManagerActivity.this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * cids is a comma-separated id string: "12,34" yields two ids, while "12" has no comma and is
     * used whole.
     */
    final void deleteContacts(String cids) {
        ArrayList<String> cidList = new ArrayList<String>();
        if (cids.contains(",")) {
            String[] cidArray = cids.split(",");
            for (int i = 0; i < cidArray.length; i++) {
                cidList.add(cidArray[i]);
            }
        } else {
            cidList.add(cids);
        }
        // For each id this deletes the contact row, the single-type messages stored under that
        // room, and its conversations, both by type and by id.
        for (int i = 0; i < cidList.size(); i++) {
            com.renvenix.golo3.db.DaoMaster.getInstance().getSession().getContactDao().deleteById(cidList.get(i));
            com.renvenix.golo3.db.DaoMaster.getInstance().getSession().getMessageDao().deleteByRoom(cidList.get(i), MessageParameters.Type.single);
            com.renvenix.golo3.db.DaoMaster.getInstance().getSession().getConversationDao().deleteByType(cidList.get(i), MessageParameters.Type.single.name());
            com.renvenix.golo3.db.DaoMaster.getInstance().getSession().getConversationDao().deleteById(cidList.get(i));
        }

        // The new list keeps only contacts whose checked flag is false, so the deleted ones drop
        // out.
        List<ContactEntity> entities = new ArrayList<ContactEntity>();
        for (int i = 0; i < contacts.size(); i++) {
            if (!contacts.get(i).getChecked()) {
                entities.add(contacts.get(i));
            }
        }
        // Message code 2 carries the remaining contacts to the handler declared below.
        handler.obtainMessage(2, entities).sendToTarget();
    }

    /**
     * As a field initializer it is created with the activity, before onCreate runs.
     */
    Handler handler = new FriendsManagerHandler(this);
}
