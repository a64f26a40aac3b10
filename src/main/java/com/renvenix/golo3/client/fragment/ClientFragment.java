/*
 * Shows the seller's clients as an expandable list of groups, loading them from a file cache or
 * the network according to the action string in the fragment arguments. onCreateView runs
 * initArguments, initInterface, bindViews and loadData in that order, since loading needs the
 * action, the ClientInterface and the list view. For the single_show, single and check actions,
 * requestClients reads cached groups and uses them unless ClientDataManager marks them dirty; in
 * all other cases it calls getClientList with a ClientListCallback. handleGroupResult keeps only
 * users whose if_pass is "1" for every action except show-list, and it rebuilds the
 * ClientExpandableAdapter. For ACTION_MORE_CHECK it also binds the select-all header, caches the
 * groups in the background and hands them to SellerFandsActivity. Results from the
 * group-management and filter screens set the dirty flags and reload.
 */
package com.renvenix.golo3.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.listener.ClientItemListener;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.client.ClientDataManager;
import com.renvenix.golo3.client.ClientSearchActivity;
import com.renvenix.golo3.client.SellerFandsActivity;
import com.renvenix.golo3.client.SellerGroupManegeActivity;
import com.renvenix.golo3.client.dialog.ClientInputDialog;
import com.renvenix.golo3.client.adapter.ClientExpandableAdapter;
import com.renvenix.golo3.client.adapter.FragmentAdapter;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.friends.activity.FriendsActivity;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.interfaces.client.model.ClientEnty;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.tools.FileManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.TaskExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClientFragment extends ViewPagerFragment{

    private View rootView;
    FragmentActivity activity;
    String action;
    ExpandableListView groupListView;
    /**
     * Static, so it is shared by every instance: each bindViews overwrites it with its own header
     * checkbox, and onDestroy clears it only when it belongs to this fragment's activity.
     */
    public static CheckBox selectAllCheckBox;
    ClientInputDialog inputDialog;
    /**
     * Reused across loads: requestClients adds if_pass and fil_user to this map, and filter
     * results replace it.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    FileManager objectCache;
    /**
     * Last filtered groups; loadData shows them again without a request while they are non-empty
     * and the filtered flag is clean.
     */
    private List<ClientGroupEnty> groups = null;
    /**
     * Taken from the dirty flag of the cache just read; when it is true, cached groups are ignored
     * and the network is asked.
     */
    private boolean needRefresh = false;
    ClientExpandableAdapter groupAdapter;
    /**
     * Passed to every adapter that showGroups creates, so item events reach this fragment.
     */
    private ClientItemListener<ClientEnty> itemCallback = new ClientFragmentCallback(this);
    ClientInterface clientInterface;
    String searchKeyword = null;
    String searchSerial = null;
    String searchName = null;
    int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflateContentView(R.layout.seller_client_list_layout, container, getActivity());
        objectCache = FileManager.getInstance();
        // The field survives when the view is recreated for the same instance, so filters from an
        // earlier view are cleared.
        if (params != null) {
            params.clear();
        }
        initArguments();
        initInterface();
        bindViews(rootView);
        loadData();
        return rootView;
    }

    private void initArguments() {
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            action = bundle.getString(FragmentAdapter.ACTION_FRAGMENT);
        }
    }

    private void initInterface() {
        if (clientInterface == null) {
            clientInterface = new ClientInterface(activity);
        }
    }

    private void bindViews(View view) {
        groupListView = (ExpandableListView) view.findViewById(R.id.client_exlist);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.seller_all_client_layout, null);
        // The header is inflated in every case, so selectAllCheckBox is never null, but it is
        // added to the list only in multi-check mode.
        if (FragmentAdapter.ACTION_MORE_CHECK.equals(action)) {
            groupListView.addHeaderView(headerView);
        }
        selectAllCheckBox = (CheckBox) headerView.findViewById(R.id.seller_client_group_check);
    }

    public void loadData() {
        // With groups already in memory, these two actions redisplay them without reading the
        // cache or the network, unless the filtered dirty flag is set.
        boolean filteredDirty = ClientDataManager.getInstance().isDirty(ClientDataManager.KEY_FILTERED_CLIENT);
        if (FragmentAdapter.ACTION_MORE_CHECK.equals(action) && groups != null && !groups.isEmpty() && !filteredDirty) {
            showGroups(groups, "has_check");
        } else if (FragmentAdapter.ACTION_SINGLE.equals(action) && groups != null && !groups.isEmpty() && !filteredDirty) {
            showGroups(groups, "single_check");
        } else {
        	// 初始化加载时，首先查询客户信息
            showLoading(true, new String[] { getString(R.string.string_loading) });
            requestClients(params);
        }
    }

    /**
     * Stores the caller's map itself, so the keys that requestClients adds also appear in the
     * caller's map; errorView comes from ViewPagerFragment.
     */
    public void reloadWithParams(HashMap<String, String> params) {
        this.params = params;
        errorView.setVisibility(View.GONE);
        showLoading(true, new String[] { getString(R.string.string_loading) });
        requestClients(params);
    }

    public void requestClients(HashMap<String, String> params) {
        // With a shop, or for any other action, this block is skipped and groups keeps its
        // previous value.
        if ("single_show".equals(action) && !ServiceLocator.getService(ShopLogic.class).hasShop()) {
            params.put("if_pass", "1");
            needRefresh = ClientDataManager.getInstance().isDirty(ClientDataManager.KEY_CLIENT);
            try {
                // On IOException groups keeps its previous value, and that value then decides the
                // branch below.
                groups = (List<ClientGroupEnty>) objectCache.readObject(AppConfig.getCachePrefix() + "client");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Both filtered actions share the client_fil_user cache and the KEY_FILTERED_CLIENT flag,
        // and they ask the server to filter by adding fil_user and if_pass.
        if (FragmentAdapter.ACTION_MORE_CHECK.equals(action) || FragmentAdapter.ACTION_SINGLE.equals(action)) {
            params.put("fil_user", "1");
            params.put("if_pass", "1");
            needRefresh = ClientDataManager.getInstance().isDirty(ClientDataManager.KEY_FILTERED_CLIENT);
            try {
                groups = (List<ClientGroupEnty>) objectCache.readObject(AppConfig.getCachePrefix() + "client_fil_user");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // For ACTION_SHOW_LIST neither block above runs, so needRefresh and groups keep their
        // earlier values; with no groups yet, the network is asked.
        if (groups != null && !groups.isEmpty() && !needRefresh) {
            handleGroupResult(groups);
        } else {
            clientInterface.getClientList(params, new ClientListCallback(this));
        }
    }

    final void handleGroupResult(final List<ClientGroupEnty> clients) {

        // 显示客户信息
        if (FragmentAdapter.ACTION_SHOW_LIST.equals(action)) {
            // Shows the unfiltered list and leaves the groups field unchanged, so a later loadData
            // for this action still goes through requestClients.
            showGroups(clients, "show_client");
        } else if (FragmentAdapter.ACTION_MORE_CHECK.equals(action)) {
            groups = filterValidUsers(clients);
            // 绑定列表头部的选择事件
            bindSelectAll(groups);
            // 显示列表数据
            showGroups(groups, "has_check");
            // 缓存客户数据
            cacheGroups(groups);
            // 同步数据到activity
            syncToActivity(groups);
        } else if (FragmentAdapter.ACTION_SINGLE.equals(action)) {
            groups = filterValidUsers(clients);
            showGroups(groups, "single_check");
        } else if ("single_show".equals(action)) {
            groups = filterValidUsers(clients);
            showGroups(groups, "single_show");
        }
    }

    private void bindSelectAll(List<ClientGroupEnty> datas) {
    	selectAllCheckBox.setOnClickListener(new GroupCheckListener(this,datas));
    }

    /**
     * Creates a new adapter on every call instead of updating the old one, then expands all
     * groups; the key string is passed straight to ClientExpandableAdapter.
     */
    public void showGroups(List<ClientGroupEnty> datas, String key) {
        showLoading(false, new String[0]);
        if (getActivity() != null) {
            showError(false, new String[0]);
            groupAdapter = new ClientExpandableAdapter(getActivity(), datas, key, itemCallback);
            groupListView.setAdapter(groupAdapter);
            expandAllGroups(groupListView, groupAdapter);
        } else {
            showError(false, activity.getResources().getString(R.string.not_data), activity.getResources().getString(R.string.cargroup_infomation_click_refresh));
        }

    }

    /**
     * The cast fails in other host activities; that exception is caught and printed, so the
     * fragment keeps working there.
     */
    public void syncToActivity(List<ClientGroupEnty> users) {
        try {
            ((SellerFandsActivity)getActivity()).onClientsLoaded(users);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs CacheGroupsTask on the client_thread executor; null or empty lists are skipped, so an
     * empty result never overwrites the cache.
     */
    public void cacheGroups(final List<ClientGroupEnty> groups) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        TaskExecutor.get("client_thread").execute(new CacheGroupsTask(this,groups));
    }

    /**
     * Uses a separate client_thread_sd executor with the given user id, under the same empty-list
     * rule as cacheGroups.
     */
    public void saveGroupsToSd(List<ClientGroupEnty> groups, String userId) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        TaskExecutor.get("client_thread_sd").execute(new SaveGroupsTask(this,groups,userId));
    }

    /**
     * Filters in place: each group's user list is replaced by the users whose if_pass is exactly
     * "1", and the same group objects are returned in a new list. Null groups are dropped, groups
     * with null or empty user lists are kept as they are, and a null or empty input is returned
     * unchanged. For example, a group whose users have if_pass "1", "0" and null keeps one user.
     */
    public List<ClientGroupEnty> filterValidUsers(List<ClientGroupEnty> groups) {
        List<ClientGroupEnty> validGroups = new ArrayList<ClientGroupEnty>();
        if (groups != null && !groups.isEmpty()) {
            for (ClientGroupEnty group : groups) {
                if (group != null) {
                    new ClientGroupEnty();
                    List<ClientEnty> users = group.getUser_list();
                    if (users != null && !users.isEmpty()) {
                        ArrayList<ClientEnty> validUsers = new ArrayList<ClientEnty>();
                        for (ClientEnty user : users) {
                            if (user != null && "1".equals(user.getIf_pass())) {
                                validUsers.add(user);
                            }
                        }
                        group.setUser_list(validUsers);
                    }
                    validGroups.add(group);
                }
            }
            return validGroups;
        } else {
            return groups;
        }
    }
    
    /**
     * Saves a single-chat roster entry with the client role only when none exists for this user
     * id, and returns whether it saved one.
     */
    public boolean addRosterIfAbsent(ClientEnty user) {
        boolean added = false;
        boolean isAdd = false;
        RosterEntity existing = DaoMaster.getInstance().getSession().getRosterDao().queryRoster(user.getUser_id(), RosterDao.Type.single);
        if (existing == null && user != null) {
            isAdd = true;
        }
        if (isAdd) {
            // 既然添加的是人，就生成一个单聊的ROSTER
            RosterEntity roster = new RosterEntity(user.getUser_id(), RosterDao.Type.single.name());
            roster.setUser_id(user.getUser_id());
            roster.setNick_name(user.getNick_name());
            roster.setFace_url(user.getUser_face_url());
            roster.setRoster_roles(RosterRoleConstants.ROLE_CLIENT);
            DaoMaster.getInstance().getSession().getRosterDao().saveRoster(roster);
            added = true;
        }
        return added;
    }
    
    /**
     * Returns null rather than an empty list when nothing is selected or no adapter exists, so
     * callers must check for null.
     */
    public ArrayList<ClientEnty> getSelectedUsers() {
        ArrayList<ClientEnty> users = new ArrayList<ClientEnty>();
        if (groupAdapter != null) {
            users.addAll(groupAdapter.getSelectedClients());
        }
        return users.size() > 0 ? users : null;
    }

    private void expandAllGroups(ExpandableListView list, ClientExpandableAdapter adapter) {
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            list.expandGroup(i);
        }
    }

    /**
     * Reuses the input dialog for binding: the extra row is hidden, leaving the serial-number and
     * password inputs, and confirm goes to BindClientConfirmCallback.
     */
    public void showBindDialog() {
        inputDialog = new ClientInputDialog(activity, new BindClientConfirmCallback(this));
        inputDialog.show();
        inputDialog.setInputHint(getString(R.string.serial_no), inputDialog.getSerialInput());
        inputDialog.setInputHint(getString(R.string.add_device_loginpassword), inputDialog.getPasswordInput());
        inputDialog.getExtraRow().setVisibility(View.GONE);
        inputDialog.setTitleText(R.string.seller_client_title);
        inputDialog.setLeftButtonText(R.string.personal_infomation_cancel);
        inputDialog.setRightButton(R.string.confirm, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code openGroupManage uses. All three dirty flags are set, so
        // loadData requests again even when a filtered action already holds groups.
        if (requestCode == 40000 || requestCode == 10003) {
            if (resultCode == Activity.RESULT_OK) {
                errorView.setVisibility(View.GONE);
                ClientDataManager.getInstance().setGroupDirty(true);
                ClientDataManager.getInstance().setClientDirty(true);
                ClientDataManager.getInstance().setFilteredClientDirty(true);
                loadData();
            }
        }
        
        // 10001 returns a filter params map that replaces the field; all three flags are set so
        // the next load skips every cache.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && data != null) {
            HashMap<String, String> hashMap = (HashMap<String, String>) data
                    .getSerializableExtra("params");
            if (params != null) {
                params.clear();
            }
            params = hashMap;
            ClientDataManager.getInstance().setClientDirty(true);
            ClientDataManager.getInstance().setFilteredClientDirty(true);
            ClientDataManager.getInstance().setGroupDirty(true);
            errorView.setVisibility(View.GONE);
            loadData();
        }
    }

    /**
     * Starts the group manager with request code 10003, which onActivityResult handles.
     */
    public void openGroupManage() {
        Intent intent = new Intent(getActivity(), SellerGroupManegeActivity.class);
        intent.putExtra("action_type", "1");
        startActivityForResult(intent, 10003);
    }

    public void openSearch() {
        Intent intent = new Intent(activity, ClientSearchActivity.class);
        startActivity(intent);

    }

    /**
     * Chooses the action by comparing the shown text with string resources; refresh marks the
     * client and filtered caches dirty but leaves the group flag as it is.
     */
    @Override
    public void onEmptyClick(TextView tv) {
        String text = tv.getText().toString();
        if (getString(R.string.cargroup_infomation_click_refresh).equals(text)) {
            ClientDataManager.getInstance().setClientDirty(true);
            ClientDataManager.getInstance().setFilteredClientDirty(true);
            loadData();
        } else if (getString(R.string.go_client).equals(text)) {
            Intent intent = new Intent(activity, FriendsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clientInterface != null) {
            clientInterface.cancelRequests();
            clientInterface = null;
        }
        TaskExecutor executor = TaskExecutor.get("client_thread");
        if (executor != null) {
            executor.shutdown("client_thread", true);
        }
        TaskExecutor executorSd = TaskExecutor.get("client_thread_sd");
        if (executorSd != null) {
            executorSd.shutdown("client_thread_sd", true);
        }
        if (groupAdapter != null) {
            groupAdapter.release();
        }
        // Clears the shared static only when it was created from this fragment's activity, so
        // another live instance keeps its own header.
        if (selectAllCheckBox != null && selectAllCheckBox.getContext() == activity) {
            selectAllCheckBox = null;
        }
    }
}
