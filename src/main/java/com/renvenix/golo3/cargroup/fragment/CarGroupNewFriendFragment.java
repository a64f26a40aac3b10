/*
 * Shows group application notices and lets the user answer them or share a car to the group.
 * onAttach registers this fragment with GroupNoticeEvent for message 589840 and builds the
 * GroupInterface used for answers and car sharing. onCreateView wires the list to refresh, click
 * and long-click listener objects, and gives the adapter a JoinAnswerHandler; each of these is
 * handed this fragment. When the page becomes visible, an unread count kept in shared preferences
 * decides between marking every notice read in the database and loading the list on a TaskExecutor
 * task; a 589840 message starts a refresh task. Server replies come back through callback objects
 * built with this fragment, and a chosen car id comes back through onActivityResult.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.im.event.GroupNoticeEvent;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.group.model.GroupFriendNotice;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharedPreferencesHelper;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.widget.KJListView;

import java.util.Date;
import java.util.List;

/**
 * 通讯录通知
 */
public class CarGroupNewFriendFragment extends ViewPagerFragment implements MessageListener {
    /**
     * 通知列表
     */
    KJListView listView;

    /**
     * 适配器
     */
    com.renvenix.golo3.cargroup.adapter.NewFriendAdapter adapter;

    /**
     * 车群朋友
     */
    List<GroupFriendNotice> friends;

    /**
     * 爱车集合
     */
    private List<CarCord> cars;

    /**
     * 控制提示窗
     */
    PopupWindow popupWindow;

    /**
     * 车群
     */
    GroupInterface groupInterface;

    /**
     * 第一次加载数据
     */
    boolean isInitialLoad = true;

    /**
     * 当前通知
     */
    GroupFriendNotice currentFriend;

    /**
     * 当前车辆id
     */
    String selectedCarId;

    /**
     * 是否静默请求
     */
    boolean silent = false;

    /**
     * 消息传递 主要用于数据的传递 比如更新
     */
     Handler handler = new JoinAnswerHandler(this);

    @Override
    public void onAttach( Activity activity ) {
        super.onAttach(activity);
        // Registered here and removed in onDestroy; 589840 is the only id onMessageReceive acts
        // on.
        ServiceLocator.getService(GroupNoticeEvent.class).addListener(this, 589840);
        // 车群
        groupInterface = new GroupInterface(getActivity());
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = loadView(R.layout.friends_kj_listview, container, getActivity());
        initView(view);
        return view;
    }

    /**
     * 初始化视图
     *
     * @param view
     */
    private void initView( View view ) {
        listView = (KJListView) view.findViewById(R.id.friends_kj_listview);
        listView.setNormalText(getString(R.string.pull_normal_title));
        listView.setReady(getString(R.string.pull_ready_title));
        listView.setRefreshingText(getString(R.string.pull_refreshing_title));
        // 设置最后刷新的时间
        listView.setRefreshTime(new Date().toLocaleString());
        listView.setPullLoadEnable(false);
        listView.setDividerHeight(0);
        listView.setOnRefreshListener(new JoinRequestsRefreshListener(this));
        // friends may still be null here; it is passed to the adapter as it stands.
        adapter = new com.renvenix.golo3.cargroup.adapter.NewFriendAdapter(getActivity(), friends, handler);
        listView.setAdapter(adapter);
        // Scrolling drives the adapter's bitmap loader through BitmapScrollListener.
        listView.setOnScrollListener(new BitmapScrollListener(adapter.getBitmapLoader(), false, true));
        listView.setOnItemClickListener(new JoinRequestClickListener(this));
        listView.setOnItemLongClickListener(new FriendItemLongClickListener(this));
    }

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser ) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //从shared中获取 GROUP_FRIENDS_UNREAD+当前用户id
            int newFriendCount = SharedPreferencesHelper.getInstance().getInt(getActivity(), "GROUP_FRIENDS_UNREAD" + ServiceLocator.getService(UserLogic.class).getUserId(), 0);
            if (newFriendCount > 0) {
                // With unread notices, the loading view shows and every notice is marked read in
                // the database instead of loading; with none, the list loads straight away.
                showLoadView(true);
                DaoMaster.getInstance().getSession().getGroupAddNoticeDao().markAllRead(true);
            } else {
                loadFriends();
            }
        }
    }

    /**
     * 加载好友
     */
    final void loadFriends() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // silent hides the loading view for background loads; onLoadViewClick sets it back to
            // false.
            if (!silent) {
                showLoadView(true);
            }
            //新线程下载好友
            TaskExecutor.getInstance(CarGroupNewFriendFragment.class.getName()).execute(new LoadFriendsTask(this));
        }
        // 无网络提示
        else {
            // Without a network nothing loads; only a short toast shows.
            Toast.makeText(getActivity(), R.string.no_network_info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新好友
     */
    final void refreshFriends() {
        // Cleared before the refresh task is queued, so isInitialLoad is already false by the time
        // the task runs.
        isInitialLoad = false;
        //新线程刷新好友
        TaskExecutor.getInstance(CarGroupNewFriendFragment.class.getName()).execute(new RefreshFriendsTask(this));
    }

    /**
     * 显示分享
     *
     * @param view
     */
    void showShareDialog( View view ) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Reuses a text-edit popup layout: its edit field is hidden, its text view is shown, and
        // both buttons are relabelled for sharing a car now or later.
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.personalinformation_text_edit, null);
        Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new ShareLaterClickListener(this));
        Button btnSure = (Button) layout.findViewById(R.id.btnSure);
        btnSure.setOnClickListener(new ShareNowClickListener(this));
        //隐藏原编辑栏
        View exEdt = layout.findViewById(R.id.etxtContent);
        exEdt.setVisibility(View.GONE);
        //设置新的按钮内容
        btnSure.setText(R.string.group_share_car_immediately);
        btnCancel.setText(R.string.group_share_car_later);
        //设置content内容
        TextView txtContent = (TextView) layout.findViewById(R.id.txt_content);
        txtContent.setVisibility(View.VISIBLE);
        //设置popwindow属性
        popupWindow = new PopupWindow(layout, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                      android.view.ViewGroup.LayoutParams.MATCH_PARENT, false);
        // A full-screen popup that is focusable and closes on an outside touch, shown at the
        // top-left of the window that holds the given view.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
    }

    /**
     * 判断是否有车
     *
     * @return
     */
    public boolean hasCars() {
        // False for a null or empty list; cars is reloaded in every onResume.
        return cars != null && cars.size() > 0;
    }

    /**
     * 分享车到朋友
     *
     * @param friend
     */
    public void shareCarToFriend( GroupFriendNotice friend ) {
        showLoadView(true);
        if (friend != null) {
            // Only a non-null notice sends a request. An empty selectedCarId goes out as null, and
            // the reply goes to ShareCarCallback together with this notice.
            groupInterface.shareCarToGroup("12", friend.getGroupId(), friend.getManager(),
                             ServiceLocator.getService(UserLogic.class).getUserId(),
                             StringUtils.isEmpty(selectedCarId) ? null : selectedCarId, new ShareCarCallback(this, friend));
        }
    }

    /**
     * 回答朋友请求
     */
    void answerFriendRequest( final String result, final GroupFriendNotice friend, String reason ) {
        showLoadView(true);
        // result and reason go out unchanged with the notice's group id; ReplyRequestCallback
        // handles the reply.
        groupInterface.answerGroupApply(friend.getGroupId(), result, reason, new ReplyRequestCallback(this));
    }

    /**
     * 更新空列表提示
     */
    final void updateEmptyState() {
        // When rows are present the status view is hidden; a null or empty list shows the empty
        // view.
        if (friends != null && friends.size() != 0) {
            showLoadView(false);
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void onLoadViewClick( TextView textView ) {
        super.onLoadViewClick(textView);
        // A tap on the status view forces a visible reload, even after silent background loads.
        silent = false;
        loadFriends();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-stat session; image loading then pauses until onResume.
        StatService.onPageEnd(getActivity(), CarGroupNewFriendFragment.class.getName());
        // 暂停图片加载
        adapter.getBitmapLoader().pause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the page-stat session, reloads the user's cars for the listed types so hasCars
        // sees current data, and resumes image loading.
        StatService.onPageStart(getActivity(), CarGroupNewFriendFragment.class.getName());
        //获取车列表
        cars = ServiceLocator.getService(VehicleLogic.class).getCarsByType(new int[]{3, 4, 1});
        adapter.getBitmapLoader().resume();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6 with RESULT_OK acts: the car id from the data_json_car_id extra is
        // kept and shared to the notice held in currentFriend. Other codes and results do nothing.
        switch (requestCode) {
        case 6:
            switch (resultCode) {
            case Activity.RESULT_OK:
                // 如果选择了车就分享给朋友
                selectedCarId = data.getStringExtra("data_json_car_id");
                shareCarToFriend(currentFriend);
                break;
            default:
                break;
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter's resources and removes the notice listener added in onAttach.
        adapter.destroy();
        ServiceLocator.getService(GroupNoticeEvent.class).removeListener(this);
    }

    @Override
    public void onMessageReceive( Object sender, int messageId, Object... params ) {
        //刷新加载更多
        listView.onRefreshComplete();
        // The refresh indicator above stops for any message id; only 589840 shows loading and runs
        // the refresh task.
        switch (messageId) {
        case 589840:
            // 更新新朋友请求
            showLoadView(true);
            refreshFriends();
            break;
        default:
            break;
        }
    }

}
