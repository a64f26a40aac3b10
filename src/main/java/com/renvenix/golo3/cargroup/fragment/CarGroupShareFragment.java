/*
 * Shows a group's share list inside a view pager, reading members cached by GroupMemberManager and
 * asking it for more when the cache is empty. Pull-to-refresh and load-more both call
 * requestMembers, and the results come back as messages that rebuild or update the adapter. Three
 * sources feed onMessageReceive: the group manager (types 1, 2, 3, 5), the unread-count service
 * (type 1) and the event-code manager (code 131078). All three listeners are registered in
 * onCreateView and removed in onDetach. Loading starts only when the page is both visible and
 * added, whichever of onCreateView or setUserVisibleHint comes last.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.im.group.GroupMemberManager;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.service.CarCountService;
import com.renvenix.golo3.business.service.ChatRoomManager;
import com.renvenix.golo3.cargroup.adapter.CarGroupShareAdapter;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.im.group.model.GroupMember;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.message.view.ShareOperateDialogs;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;

import java.util.List;

import message.model.ChatRoom;

/**
 * 圈子动态
 */
public class CarGroupShareFragment extends ViewPagerFragment implements MessageListener, OnRefreshListener {

    GroupMemberManager groupManager;
    private CarGroupShareAdapter adapter;
    private VoicePlayer audioController;
    KJListView listView;

    ShareOperateDialogs shareDialogs;

    boolean isManager;
    int groupType;
    String groupId;
    String userId;
    private boolean visible;

    private TextView newMsgText;
    private String newMsgHint;
    CarCountService unreadManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        groupType = 2;
        // The inherited bundle must carry a ChatRoom under "ChatRoom", or getRoomId fails. Its
        // room id becomes groupId, the key for every member request and unread lookup below.
        ChatRoom room = bundle.getParcelable("ChatRoom");
        groupId = room.getRoomId();
        userId = ServiceLocator.getService(UserLogic.class).getUserId();
        GroupEntity entity = DaoMaster.getInstance().getSession().getGroupEntityDao().findByGroupId(groupId);
        // Only a stored group entity whose manage flag is exactly "1" makes the user a manager. A
        // missing entity counts as not a manager. The flag is handed to the adapter when the
        // adapter is first built.
        if (null != entity && "1".equals(entity.getManage())) // 是否是管理员
            isManager = true;
        else
            isManager = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container, no view is built and none of the listeners below are registered.
        if (container == null) {
            return null;
        }
        View view = inflateContentView(R.layout.group_record_list, container, getActivity());
        listView = (KJListView) view.findViewById(R.id.friends_kj_listview);
        listView.setPullLoadEnable(true);
        listView.setOnRefreshListener(this);
        newMsgText = (TextView) view.findViewById(R.id.new_msg_text);
        newMsgText.setOnClickListener(new NewMsgClickListener(this));
        // The manager is fetched only once, and its group type is set before the first request
        // goes out.
        if (groupManager == null) {
            groupManager = ServiceLocator.getService(GroupMemberManager.class);
            groupManager.setGroupType(groupType);
        }

        // 收到刷新事件时重新加载列表
        ServiceLocator.getService(MessageEventCodeManager.class).addListener(this, 131078);
        groupManager.addListener(this, 1, 2, 3, 5);
        unreadManager = ServiceLocator.getService(CarCountService.class);
        unreadManager.addListener(this, 1);

        newMsgHint = getString(R.string.receive_count_new_msg);
        // If the page became visible before its view existed, setUserVisibleHint could not load,
        // because isAdded was false then, so loading happens here instead.
        if (visible) {
            loadGroupList();
            updateNewMsgCount();
        }
        initListeners();
        return view;
    }

    /**
     * 更新新消息
     */
    private void updateNewMsgCount() {
        // The banner shows new plus unread messages. For example, 2 new and 3 unread format the
        // hint with 5, and a total of 0 hides the banner.
        int count = unreadManager.getNewCount(groupId) + unreadManager.getUnreadCount(groupId);
        if (count > 0) {
            newMsgText.setVisibility(View.VISIBLE);
            newMsgText.setText(String.format(newMsgHint, count));
        } else {
            newMsgText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        visible = isVisibleToUser;
        if (isVisibleToUser) {
            if (isAdded()) {
                loadGroupList();
                updateNewMsgCount();
            }
        } else {
            // Leaving the page stops any voice clip the adapter is playing.
            if (audioController != null) {
                audioController.stop();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), CarGroupShareFragment.class.getName());
        if (adapter != null) {
            adapter.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), CarGroupShareFragment.class.getName());
        if (adapter != null)
            adapter.pause();
    }

    private void initListeners() {
        listView.setOnItemLongClickListener(new CircleEntryLongClickListener(this));
        listView.setOnItemClickListener(new CircleEntryClickListener(this));
    }

    /**
     * Cached members are shown at once. Otherwise a loading view is shown and a first-page request
     * is made, and its result comes back as message type 1.
     */
    public void loadGroupList() {
        List<GroupMember> members = groupManager.getGroupMembers(groupType);
        if (members != null && !members.isEmpty()) {
            updateAdapter(members);
        } else {
            if (isAdded()) {
                showLoadingView(true, getString(R.string.string_loading));
            }
            onPullRefresh();
        }
    }

    private void updateAdapter(List<GroupMember> members) {
        // The first data creates the adapter, a scroll listener bound to its bitmap loader, and
        // the voice player it shares. Later calls only swap the data. audioController and adapter
        // stay null until then, which is why other methods check them for null.
        if (adapter == null) {
            adapter = new CarGroupShareAdapter(getActivity(), members);
            adapter.setManager(isManager);
            listView.setAdapter(adapter);
            listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(adapter.getBitmapLoader(), true, true));
            audioController = new VoicePlayer();
            adapter.setVoicePlayer(audioController);
        } else {
            adapter.setData(members);
        }
    }

    @Override
    public void onPullRefresh() {
        // Refresh and load-more differ only in this boolean.
        groupManager.requestMembers(groupType, true, groupId);
    }

    @Override
    public void onLoadMore() {
        groupManager.requestMembers(groupType, false, groupId);
    }

    @Override
    public void onMessageReceive(Object sender, int type, Object... args) {
        if (sender instanceof GroupMemberManager) {
            switch (type) {
                // 新数据刷新
                case 1:
                    // The refresh indicator and the loading view are reset before the isAdded
                    // check, so they are cleared even if the fragment has gone.
                    listView.stopRefreshData();
                    showLoadingView(false, new String[0]);
                    List<GroupMember> members = groupManager.getGroupMembers(groupType);
                    if (!isAdded()) {
                        return;
                    }

                    if (members != null && !members.isEmpty()) {
                        updateAdapter(members);
                        // The room id of the first member is stored against groupId in
                        // ChatRoomManager.
                        GroupMember member = members.get(0);
                        ServiceLocator.getService(ChatRoomManager.class).saveRoomId(groupId, member.getRoomId());
                    } else {
                        showLoadFailView(getString(R.string.load_data_null));
                        // An empty first-page result offers a retry through the first-page
                        // listener. Case 5 below does the same but retries through the next-page
                        // listener.
                        setLoadFailClickListener(new FirstPageRetryListener(this));
                    }
                    break;
                // Types 2 and 3 rebind whatever list the manager holds, with no isAdded or empty
                // check.
                case 2:
                case 3:
                    members = groupManager.getGroupMembers(groupType);
                    updateAdapter(members);
                    break;
                case 5:
                    showLoadingView(false, new String[0]);
                    members = groupManager.getGroupMembers(groupType);
                    if (!isAdded()) {
                        return;
                    }

                    if (members == null || members.isEmpty()) {
                        showLoadFailView(getString(R.string.load_data_null));
                        setLoadFailClickListener(new NextPageRetryListener(this));
                    } else {
                        updateAdapter(members);
                        ServiceLocator.getService(ChatRoomManager.class).saveRoomId(groupId, members.get(0).getRoomId());
                    }
                    break;
            }
        } else if (sender instanceof CarCountService) {
            switch (type) {
                case 1:
                    updateNewMsgCount();
                    break;
            }
        } else if (sender instanceof MessageEventCodeManager && type == 131078) {
            // The refresh event applies only when its first argument equals this class name.
            // Posting to the list view runs the reload on the UI thread after the current message.
            if (args != null && ((String) args[0]).equals(CarGroupShareFragment.class.getName()))
            {
                // 重新刷新列表
                listView.post(new RefreshRunnable(this));
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Every listener registered in onCreateView is removed here, and the player and the
        // adapter release their resources.
        if (groupManager != null) {
            groupManager.removeListener(this);
            groupManager.setGroupType(groupType);
        }
        if (audioController != null) {
            audioController.release();
        }
        if (adapter != null) {
            adapter.release();
        }
        if (unreadManager != null) {
            unreadManager.removeListener(this);
        }
        ServiceLocator.getService(MessageEventCodeManager.class).removeListener(this);
    }

}
