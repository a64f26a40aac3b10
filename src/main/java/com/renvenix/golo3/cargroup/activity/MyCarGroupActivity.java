/*
 * Lists the user's car groups and, depending on the integer "flag" extra, lets the user either
 * pick one group to return, tick several groups to send shared content to, or open a group they
 * lead in CreateActivity. onCreate reads the intent extras and registers for event 4393 on
 * FriendEvents. It then builds the list and adapter through setupList and submits a
 * LoadGroupsCallback to a TaskExecutor. The same load reruns whenever event 4393 arrives. The
 * title-bar confirm button calls rightClick, which gathers the checked group ids and branches by
 * flag: it returns a result, or sends through MessageSender with a SendCallback that posts message
 * 101 or 102 to the handler.
 */
package com.renvenix.golo3.cargroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.cargroup.adapter.MyGroupAdapter;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.event.CreateActivity;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.TipDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import message.chat.callback.ChatSendCallback;
import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 我的车队
 *
 */
public class MyCarGroupActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, MessageListener {
    private ListView groupList;
    /**
     * Set only from the "isFinsh" extra. When it is true and flag is 68, both the left title click
     * and the back key finish with RESULT_OK and an empty intent instead of the default behaviour.
     */
    private boolean isFinish = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("isFinsh")) {
            isFinish = getIntent().getBooleanExtra("isFinsh", false);
        }
        vehicleLogic = ServiceLocator.get(VehicleLogic.class);
        // Paired with removeListener in onDestroy. Code 4393 makes onMessageReceive call
        // loadGroups again.
        ServiceLocator.get(FriendEvents.class).addListener(this, new int[] { 4393 });
        // flag must be assigned before setupList, which reads it. When the extra is absent it is
        // 0, which takes the multi-select path (neither 34 nor 68).
        flag = getIntent().getIntExtra("flag", 0);
        setupList();

        loadGroups();
    }

    /**
     * groups集合
     */
    List<GroupEntity> groups;

    /**
     * MyGroupAdapter
     */
    MyGroupAdapter adapter;

    /**
     * Chooses the title, the right button and the adapter mode from flag. 68 gives the
     * select-group title, a confirm icon and select mode 2. 34 gives no right button and a
     * non-checkable adapter. Any other value gives select mode 1 and a confirm icon.
     */
    private void setupList() {
        if (flag == 68) {
            initView(R.string.vehicle_select_group, R.layout.my_cargroup_layout, new int[] { R.drawable.titlebar_sure_icon });
        } else {
            initView(R.string.discover_car_group_title, R.layout.my_cargroup_layout, new int[0]);
        }
        groupList = (ListView) findViewById(R.id.mygroup_list);
        adapter = new MyGroupAdapter(context, groups);

        // Flag 68 also enters this branch, so its confirm icon is set a second time and mode 1 is
        // applied briefly.
        if (flag != 34) {
            adapter.setSelectMode(1);
            resetTitleRightMenu(new int[] { R.drawable.titlebar_sure_icon });
        } else {
            adapter.setCheckable(false);
        }

        // Must follow the branch above so that mode 2 overrides the mode 1 just set for flag 68.
        if (flag == 68) {
            adapter.setSelectMode(2);
        }
        groupList.setAdapter(adapter);
        groupList.setOnItemClickListener(this);
    }

    /**
     * 加载我的群组列表
     */

    private void loadGroups() {
        // The executor instance is obtained by this class's name. The callback gets the activity
        // itself.
        final TaskExecutor tTaskExecutor = TaskExecutor
                .getInstance(MyCarGroupActivity.class.getName());

        tTaskExecutor.execute(new LoadGroupsCallback(this));
    }

    /**
     * Only flags 34 and 68 act on a tap here. With 34, a tap opens the group if the current user
     * is its leader and otherwise offers to create a group. With 68, the tapped group becomes the
     * adapter's selected group, which rightClick later returns.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        GroupEntity groupEntity = (GroupEntity) parent
                .getItemAtPosition(position);
        if (flag == 34) {
            Intent intent = new Intent(this, CreateActivity.class);
            // 判断是不是队长
            if (AppConfig.getUserId().equals(groupEntity.getLeader())) {

                // The leader's group goes to CreateActivity as the "group" extra, and this screen
                // is finished after the new one starts.
                intent.putExtra("group", groupEntity);
                startActivity(intent);
                AppManager.getInstance().finishCurrentActivity();
            } else {

                showCreateGroupDialog();
            }
        } else if(flag==68){
            adapter.setSelectedGroup(groupEntity);
        }
    }

    final void showCreateGroupDialog() {
        // CreateGroupListener receives this activity. The title and button texts are applied after
        // show().
        ConfirmDialog2 dialog = new ConfirmDialog2(context,
                0, new CreateGroupListener(this));
        dialog.show();
        dialog.setTitle(R.string.create_group_dialog_content);
        dialog.setCancelButton(R.string.gre_cancel);
        dialog.setConfirmButton(R.string.create_group, 1);
    }

    final void showAddCarDialog() {

        // Null title, message text, then cancel and confirm labels. AddCarListener receives both
        // the activity and this dialog.
        TipDialog dialog = new TipDialog(MyCarGroupActivity.this,
                null,
                getString(R.string.friends_add_car_golo),
                getString(R.string.gre_cancel),
                getString(R.string.friends_add_car_button));
        dialog.setOnButtonClickListener(new AddCarListener(this, dialog));
    }


    @Override
    protected void leftClick() {
        // Mirrors onKeyDown so that the title-bar back and the hardware back return the same
        // RESULT_OK.
        if (flag == 68 && isFinish) {
            setResult(RESULT_OK, new Intent());
            AppManager.getInstance().finishCurrentActivity();
        } else {
            super.leftClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && flag == 68 && isFinish) {
            setResult(RESULT_OK, new Intent());
            AppManager.getInstance().finishCurrentActivity();
            // Returning true consumes the key so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Only index 0 (the confirm icon) is handled. With no loaded groups it simply closes. Flag 68
     * returns the adapter's selected group under "groupEntity". Every other flag needs at least
     * one ticked group, otherwise a toast asks for a selection.
     */
    @Override
    protected void rightClick(int index) {
        super.rightClick(index);
        switch (index) {
            case 0:
                if (groups != null && groups.size() > 0) {
                    if (flag == 68) {
                        if (adapter != null) {
                            Intent i = new Intent();
                            i.putExtra("groupEntity", adapter.getSelectedGroup());
                            setResult(RESULT_OK, i);
                            AppManager.getInstance().finishCurrentActivity();
                        }
                        return;
                    }
                    // This call also refreshes selectedIds as a side effect.
                    List<String> ids = getCheckedGroupIds();
                    if (ids.size() == 0) {
                        Toast.makeText(context,
                                R.string.select_share_car_group,
                                Toast.LENGTH_SHORT).show();
                    } else if (flag == 17) {
                        // Any exception in this flag-17 branch is printed and the screen stays
                        // open.
                        try {
                            MessageSender sender = new MessageSender();
                            String serialNo = getIntent().getStringExtra(
                                    "serialNo");

                            // When type is "3", nothing is sent: the ids go back under "id" with
                            // result code 100 instead of RESULT_OK.
                            if (getIntent().getStringExtra("type").equals("3")) {
                                Intent intent = new Intent();
                                // The list comes from getCheckedGroupIds as an ArrayList, so the
                                // Serializable cast holds.
                                intent.putExtra("id", (Serializable) ids);
                                setResult(100, intent);

                                AppManager.getInstance().finishCurrentActivity();

                                return;
                            }
                            UserInfo mUser = (UserInfo) getIntent()
                                    .getSerializableExtra("user");
                            String date = getIntent().getStringExtra("date");
                            String avgFuel = getIntent()
                                    .getStringExtra("avgFuel");
                            // The report text fills share_webo_wx_day with nickname, date and
                            // average fuel. Success or failure arrives later through SendCallback,
                            // and the screen is not finished here.
                            sender.sendDailyReport(
                                    ids,
                                    String.format(
                                            getString(R.string.share_webo_wx_day),
                                            mUser.getNick_name(), date,
                                            avgFuel), date, serialNo,
                                    getIntent().getStringExtra("type"),
                                    MessageParameters.Type.group,
                                    new SendCallback());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (flag == 19) {
                        MessageSender sender = new MessageSender();
                        String serialNo = getIntent().getStringExtra("serialNo");
                        String type = getIntent().getStringExtra("type");
                        // Only type "2" sends text directly. Any other type, including a missing
                        // one, returns the ids as "shareIds" with RESULT_OK without sending.
                        if (type != null && type.equals("2")) {
                            try {
                                String timeStr = getIntent().getStringExtra(
                                        "date");
                                sender.sendShareText(ids, getIntent()
                                        .getStringExtra("text"), timeStr,
                                        serialNo, MessageParameters.Type.group,
                                        new SendCallback());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }

                        Intent intent = new Intent();
                        intent.putExtra("shareIds", (Serializable) ids);
                        setResult(RESULT_OK, intent);

                        AppManager.getInstance().finishCurrentActivity();
                    } else if (flag == 20) {
                        MessageSender sender = new MessageSender();
                        String serialNo = getIntent().getStringExtra("serialNo");
                        try {
                            String timeStr = getIntent().getStringExtra("date");
                            // pageIndex defaults to 6 when the extra is absent.
                            sender.sendShareTextWithPage(ids, getIntent().getStringExtra("text"), timeStr, serialNo, getIntent().getIntExtra("pageIndex", 6),
                                    MessageParameters.Type.group, new SendCallback());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (flag == 51) {
                        MessageSender sender = new MessageSender();
                        try {
                            // After sending the file, the chat opens for the first ticked group
                            // only, with its name looked up in RosterRoleConstants.
                            sender.sendFile(ids, getIntent().getStringExtra("path"), new SendCallback(), MessageParameters.Type.group);
                            Intent intent = new Intent(context,
                                    MessageActivity.class);
                            intent.putExtra("ChatRoom",
                                    new ChatRoom(ids.get(0),
                                            RosterRoleConstants.getGroup(ids.get(0))
                                                    .getGroup_name(),
                                            MessageParameters.Type.group));
                            intent.putExtra("Roles", RosterRoleConstants.ROLES);

                            intent.putExtra("Conversation", "Conversation");
                            context.startActivity(intent);
                            // Finishes this specific activity rather than whatever AppManager
                            // treats as current, since MessageActivity was just started.
                            AppManager.getInstance().finishActivity(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } else if (flag == 21) {
                        MessageSender sender = new MessageSender();

                        try {
                            // Sends the "text" and "id" extras. As with flags 17 and 20, the
                            // screen stays open and the outcome arrives through SendCallback.
                            sender.sendShareContent(ids, getIntent().getStringExtra("text"), getIntent().getStringExtra("id"), MessageParameters.Type.group,
                                    new SendCallback());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Reached when groups is null or empty, so the confirm button just closes the
                    // screen.
                    AppManager.getInstance().finishCurrentActivity();
                }

                break;
        }
    }

    /**
     * Holds the comma-joined ids and is only overwritten when at least one group is ticked.
     * Otherwise it keeps its previous value.
     */
    String selectedIds = null;

    /**
     * Receives 101 on send success and 102 on failure from SendCallback.
     */
    Handler handler = new MyCarGroupHandler(this);
    int flag;
    VehicleLogic vehicleLogic;

    /**
     * Collects the ids of the checked groups and keeps them comma-separated in selectedIds.
     */
    public List<String> getCheckedGroupIds() {
        List<String> idList = new ArrayList<>();
        StringBuilder ids = new StringBuilder();
        // Assumes groups is non-null. rightClick checks this before calling.
        for (GroupEntity group : groups) {
            if (group.getChecked()) {
                String tId = group.getGroup_id();
                idList.add(tId);
                ids.append(tId).append(",");
            }
        }
        // Drops the trailing comma. For example, ticked groups a and c build "a,c," and become
        // "a,c", while the list is [a, c].
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
            selectedIds = ids.toString();
        }

        return idList;
    }

    /**
     * 分享完成后的回调
     */
    class SendCallback implements ChatSendCallback {

        @Override
        public void sendSuccessfully() {
            // Outcomes are not handled here but forwarded to MyCarGroupHandler as message codes.
            handler.sendEmptyMessage(101);
        }

        @Override
        public void sendFailed() {
            handler.sendEmptyMessage(102);

        }

    }

    @Override
    public void onMessageReceive(Object sender, int code, Object... parameters) {

        // Only 4393 is handled, and it reloads the groups. Other codes are ignored.
        switch (code) {
            case 4393:
                loadGroups();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Image loading is paused while the screen is hidden and resumed in onResume.
        adapter.getImageLoader().pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.getImageLoader().resume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter and undoes the listener registration made in onCreate.
        adapter.release();
        ServiceLocator.get(FriendEvents.class).removeListener(MyCarGroupActivity.this, 4393);
    }
}
