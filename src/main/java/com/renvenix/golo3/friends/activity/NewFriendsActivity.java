/*
 * Shows a list of friend-related conversation entries in a pull list whose pull gestures are
 * turned off, and reacts to friend events by reloading or updating it. onCreate registers this
 * activity with the FriendEvents service for a set of message codes, builds the screen, and calls
 * initListView, which binds the adapter and starts loadFriends. loadFriends refreshes the
 * ContactsMessageType service and queues a NewFriendsTask on the queue named after
 * FriendsActivity. Events then arrive in onMessageReceive: code 4372 carries a new list for the
 * adapter, other codes reload the list, show a toast or pass the request to friendsHelper.
 * onDestroy releases image loading, clears that task queue and unregisters the listener.
 */
package com.renvenix.golo3.friends.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.friends.logic.ContactsMessageType;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.friends.FriendsManager;
import com.renvenix.golo3.friends.adapter.NewFriendsAdapter;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.ConversationEntity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新的朋友
 *
 */

public class NewFriendsActivity extends BaseActivity implements MessageListener {

    /**
     * 新的朋友的集合
     */
    List<ConversationEntity> friends = new ArrayList<ConversationEntity>();
    /**
     * 新的朋友的适配器
     */
    NewFriendsAdapter adapter;
    /**
     * 自定义的刷新控件
     */
    private KJListView listView;
    private boolean firstLoad = true;
    /**
     * 好友的接口的对象
     */
    private FriendsInterface friendsInterface;

    /**
     * Used only for code 4384, where it handles a friend request with a callback that carries the
     * event's args.
     */
    FriendsManager friendsHelper;

    /**
     * 设置刷新控件的文字
     */
    private void initRefreshView() {
        listView.setNormalText(getResources().getString(
                R.string.pull_normal_title));
        listView.setReady(getResources()
                .getString(R.string.pull_ready_title));
        listView.setRefreshingText(getResources().getString(
                R.string.pull_refreshing_title));
        listView.setRefreshTime(new Date().toLocaleString());
        // Both pull gestures are off, so the list changes only when an event triggers loadFriends
        // or delivers data.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friendsInterface = new FriendsInterface(context);
        friendsHelper = new FriendsManager();
        // Registered codes that have no case in onMessageReceive (4369, 4371, 4370) still reach it
        // and fall through the switch with no effect.
        ServiceLocator.get(FriendEvents.class).addListener(this,
                4369,
                4372,
                3,
                5,
                4402,
                4371, 4370, 4377,
                4385, 4384
                );
        // The title depends on whether the current user type equals the technician type; the
        // layout is the same in both branches.
        if (AppConfig.userType.equals(AppConfig.technicianType)) {
            initView(R.string.technician_new_friends,
                    R.layout.friends_kj_listview, new int[0]);
        } else {
            initView(R.string.new_friends,
                    R.layout.friends_kj_listview, new int[0]);
        }
        // Runs after initView, which receives the layout that holds friends_kj_listview, so the
        // lookup in initListView can find the list.
        initListView();
    }

    /**
     * 初始化listView
     */
    private void initListView() {
        listView = (KJListView) findViewById(R.id.friends_kj_listview);
        // The adapter starts with the current list object; because code 4372 replaces that field
        // with a new list, setFriends must be called there too.
        adapter = new NewFriendsAdapter(context, friends);
        // On creation the list is still empty, so the no-data view is shown until a non-empty 4372
        // result hides it.
        if (friends.size() == 0) {
            showNodataView(new RetryClickListener(this),
                    R.string.load_data_null,
                    R.string.cargroup_infomation_click_refresh);
        }
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(
                adapter.getBitmapUtils(), false, true));
        listView.setOnItemClickListener(new NewFriendsItemClickListener(this));
        listView.setOnItemLongClickListener(new NewFriendsItemLongClickListener(
                this));
        initRefreshView();
        // Loading starts only after the adapter and listeners are set, so an incoming result has
        // an adapter to update.
        loadFriends();
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.getBitmapUtils().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.getBitmapUtils().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.getBitmapUtils().onDestroy();
        adapter.getBitmapUtils().exitTasksEarly(true);
        friendsInterface.init();
        // Cancels work on the same queue that loadFriends adds to, so no NewFriendsTask keeps
        // running for a destroyed screen.
        TaskExecutor.getQueue(FriendsActivity.class.getName()).remove(
                FriendsActivity.class.getName(), true);
        ServiceLocator.get(FriendEvents.class).removeListener(this,
                3,
                5,
                4372,
                4377,
                4385,
                4386,
                4387,
                4388,
                4389,
                4384,
                4390,
                4402,
                4369,
                4371,
                4370);
    }

    final void loadFriends() {
        if (firstLoad) {
            firstLoad = false;
        }
        ServiceLocator.get(ContactsMessageType.class).refresh(context);
        TaskExecutor.getQueue(FriendsActivity.class.getName()).add(
                new NewFriendsTask(this));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessageReceive(Object sender, int what, Object... args) {
        switch (what) {
            case 4372: {
                // 新的好友
                friends = (List<ConversationEntity>) args[0];
                if (friends.size() > 0) {
                    goneNoDataView();
                }
                adapter.setFriends(friends);
                adapter.notifyDataSetChanged();
            }
            break;

            case 4385:
                // Failure path: the loading dialog is closed before the long failure toast
                // appears.
                LoadingDialog.dismiss(context);
                Toast.makeText(context, R.string.friends_add_friends_fail,
                        Toast.LENGTH_LONG).show();
                break;
            case 4377:
                // 添加好友后重新加载
                loadFriends();

                Toast.makeText(context, R.string.friends_add_friends_success,
                        Toast.LENGTH_LONG).show();
                LoadingDialog.dismiss(context);
                break;
            // These three codes only trigger a reload.
            case 3:
            case 5:
            case 4402:
                loadFriends();
                break;
            case 4384:
                LoadingDialog.dismiss(context);
                friendsHelper.handleFriendRequest(context,
                        new AddFriendResultCallback(this, args));
                break;
        }
    }
}
