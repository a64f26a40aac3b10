package com.renvenix.golo3.friends.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.im.friends.logic.ContactsMessageType;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.friends.adapter.ContactEntityAdapter;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharedPreferencesUtil;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.ListIndex;
import com.renvenix.golo3.widget.KJListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.Date;
import java.util.List;

/**
 * 我的好友
 *
 */
public class MyFriendsFragment extends ViewPagerFragment implements
        View.OnClickListener, ViewPagerFragment.OnPageReloadListener, MessageListener {
    /**
     * Set in onAttach, so it is filled before onCreateView passes it to createPageView and before
     * any click or message handler reads it.
     */
    Context context;

    FriendsInterface friendsInterface;

    KJListView listView;

    ContactEntityAdapter adapter;

    List<ContactEntity> contacts;

    private View footerView;

    private TextView friendsCountText;
    private ListIndex index;

    /**
     * 更新角标
     */
    private void updateBadge() {
        // When logged out the badge is left exactly as it was; nothing here hides it.
        if (ServiceLocator.get(UserLogic.class).isLogin()) {
            int count = ServiceLocator.get(ContactsMessageType.class)
                    .getUnreadCount();
            boolean isNotify = ServiceLocator.get(ContactsMessageType.class)
                    .isNotifyEnabled(context);
            if (count > 0 && isNotify) {
                friendsCountText.setVisibility(View.VISIBLE);
                // Counts above 99 are capped so the badge stays short: 150 shows "99+", 42 shows
                // "42".
                if (count > 99) {
                    friendsCountText.setText("99+");
                } else {
                    friendsCountText.setText(count + "");
                }

            } else {
                // Hidden and cleared both when the count is zero and when notifications are turned
                // off, whatever the count.
                friendsCountText.setVisibility(View.GONE);
                friendsCountText.setText("");
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        // Assumes the host is FriendsActivity; any other host throws ClassCastException on attach.
        friendsInterface = ((FriendsActivity) getActivity())
                .getFriendsInterface();
    }

    @Override
    public void onMessageReceive(Object sender, int what, Object... args) {
        // Handles exactly the codes registered in onCreateView; onDestroy removes the same list.
        switch (what) {
            case 4371:
                listView.stopRefresh();
                showLoading(false);
                // 加载联系人
                contacts = (List<ContactEntity>) args[0];
                adapter.setContacts(contacts);
                adapter.notifyDataSetChanged();
                hideLoading();
                // The fragment may already be detached when the message arrives, and inflating the
                // footer needs an activity.
                if (getActivity() != null) {
                    // The footer is appended once per fragment; later results only rewrite its
                    // count, so footers never stack.
                    if (!footerAdded) {
                        footerView = LayoutInflater.from(getActivity()).inflate(
                                R.layout.all_count_footerview, null);
                        TextView allCount = (TextView) footerView.findViewById(R.id.all_count);
                        allCount.setText(String.format(context.getString(R.string.friend_all_count),String.valueOf(contacts.size())));
                        listView.addFooterView(footerView);
                        footerAdded = true;
                    }else{
                        TextView allCount = (TextView) footerView.findViewById(R.id.all_count);
                        allCount.setText(String.format(context.getString(R.string.friend_all_count),String.valueOf(contacts.size())));
                    }
                }
                break;
            case 4370:
                listView.stopRefresh();
                hideLoading();
                break;
            case 4369:
                loadFriends();
                break;
            case 4377:
                loadFriends();
                break;
            case 3:
            case 5:
            case 4402:
                updateBadge();
                break;
            default:
                break;
        }
    }

    /**
     * Becomes true once footerView is attached to the list, and stays true for this instance.
     */
    private boolean footerAdded = false;

    // 点击列表头部
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // A logged-out user is sent to login, and the header click is otherwise ignored.
        if (!ServiceLocator.get(UserLogic.class).isLogin()) {
            context.startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        switch (v.getId()) {
            case R.id.item_newfriends:
                Intent intent = new Intent(getActivity(),
                        NewFriendsActivity.class);
                context.startActivity(intent);
                break;
            case R.id.item_peopletalk:
                Intent intent2 = new Intent(getActivity(),
                        PeopleTalkActivity.class);
                context.startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 基类Viewpager调用生成viewpage视图
        View view = super.createPageView(
                R.layout.friends_friends_layout, null, context);
        initViews(view);
        // Registered per view creation and removed in onDestroy with the same codes; the two lists
        // must stay in step.
        ServiceLocator
                .get(FriendEvents.class)
                .addListener(
                        this,
                        4369,
                        4371,
                        4370,
                        4377,
                        3,
                        5,
                        4402);
        // The spinner stays up until a contact list or a failure message clears it.
        showLoading(true, getString(R.string.string_loading));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), MyFriendsFragment.class.getName());
        if (ServiceLocator.get(UserLogic.class).isLogin()) {
            adapter.getBitmapUtils().onResume();
            // The key includes the user id and defaults to true, so each user sees the import
            // dialog on every resume until the key is stored as false.
            boolean needImport = SharedPreferencesUtil.getInstance().getBoolean(
                    context,
                    "MOBILE_IMPORT"
                            + ServiceLocator.get(UserLogic.class).getUserId(),
                    true);

            if (needImport) {
                showImportDialog();
            }
            // Shows the spinner only while no contacts are held, so an existing list is not
            // covered on resume.
            if (contacts == null || (contacts != null && contacts.size() == 0)) {
                showLoading(true, getString(R.string.string_loading));
            }
            // Per-user flag: when true the list is fetched through the task queue, otherwise the
            // cached contacts are read.
            if (SharedPreferencesUtil.getInstance().getBoolean(
                    context,
                    "UPDATE_FRIENDS_NOTICE"
                            + ServiceLocator.get(UserLogic.class).getUserId(),
                    false)) {
                loadFriends();
            } else {
                // 加载联系人缓存
                initFriendsInterface();
            }
            // Runs on every resume, so the badge follows changes made while the fragment was
            // paused.
            updateBadge();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), MyFriendsFragment.class.getName());
        adapter.getBitmapUtils().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceLocator
                .get(FriendEvents.class)
                .removeListener(
                        this,
                        4369,
                        4371,
                        4370,
                        4377,
                        3,
                        5,
                        4402);

        adapter.release();
        friendsInterface.init();

    }

    private void initViews(View v) {
        View headerView = LinearLayout.inflate(getActivity(),
                R.layout.friends_list_head, null);
        friendsCountText = (TextView) headerView.findViewById(R.id.friends_count_txt);
        TextView newFriends = (TextView) headerView.findViewById(R.id.newfriends);
        if (AppConfig.userType.equals(AppConfig.technicianType)) {// 技师端，"新朋友"改成"新客户"
            newFriends.setText(R.string.technician_new_friends);
        }

        headerView.findViewById(R.id.item_peopletalk).setOnClickListener(this);
        headerView.findViewById(R.id.item_newfriends).setOnClickListener(this);
        listView = (KJListView) v.findViewById(R.id.friends_kj_listview);
        listView.addHeaderView(headerView);
        index = (ListIndex) v.findViewById(R.id.friends_index);
        index.setIndexChangeListener(new IndexChangeListener(this));
        adapter = new ContactEntityAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(adapter
                .getBitmapUtils(), false, true));
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setOnItemLongClickListener(new FriendDeleteLongClickListener(this));
        initRefreshView();
        setOnPageReloadListener(this);
    }

    private void loadFriends() {
        // All loads go to one queue keyed by this class name.
        TaskExecutor.getQueue(MyFriendsFragment.class.getName()).add(
                new LoadFriendsTask(this));
    }

    final void initFriendsInterface() {// 加载好友
        ContactsMessageType contactsMessageType = ServiceLocator
                .get(ContactsMessageType.class);
        // Skips the request while a friends load is already running, so getContacts is not started
        // twice.
        if (!contactsMessageType.loadingFriends) {
            // onAttach may have left this null if the activity returned none.
            if (friendsInterface == null) {
                friendsInterface = new FriendsInterface(context);
            }
            friendsInterface.getContacts(new ContactsLoadCallback(this));
        }
    }

    @Override
    protected void onHintClick(TextView textView) {
        String txt = textView.getText().toString();
        // Only the login hint opens login; the match is on the shown text, so it must equal that
        // string resource exactly.
        if (getString(R.string.maintenance_immediately_login).equals(txt)) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    private void initRefreshView() {// 设置刷新控件的文字
        listView.setNormalText(context.getResources().getString(
                R.string.pull_normal_title));
        listView.setReady(context.getResources().getString(
                R.string.pull_ready_title));
        listView.setRefreshingText(context.getResources().getString(
                R.string.pull_refreshing_title));
        listView.setRefreshTime(new Date().toLocaleString());
        // Only pull-to-refresh is offered; loading more at the bottom is turned off.
        listView.setPullLoadEnable(false);
    }

    public void showImportDialog() {
        final Dialog dialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View v1 = inflater.inflate(R.layout.friends_import_phone, null);
        Button lateButton = (Button) v1.findViewById(R.id.im_import_late);
        Button nowButton = (Button) v1.findViewById(R.id.im_import_now);
        // 无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        @SuppressWarnings("deprecation")
        int screenWidth = dm.widthPixels * 9 / 10;

        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = screenWidth;
        dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(dialogParams);
        dialog.show();
        // Both listeners get the dialog so that either button can close it.
        lateButton.setOnClickListener(new ImportLaterClickListener(this, dialog));
        nowButton.setOnClickListener(new ImportNowClickListener(this, dialog));
    }

    private void hideLoading() {
        showLoading(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A logged-out user gets the hint with a login button and is also sent straight to login.
        if (isVisibleToUser && !ServiceLocator.get(UserLogic.class).isLogin()) {
            showLoading(false, getString(R.string.login_hint_tv_String),
                    getString(R.string.maintenance_immediately_login));
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }

    @Override
    public void onPageReload() {
    }

}
