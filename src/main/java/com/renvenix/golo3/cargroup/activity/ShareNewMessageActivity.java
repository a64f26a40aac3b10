/*
 * Shows a list of new messages whose source is chosen by the "ring" extra. Ring "24" asks
 * ActivityLogic for event messages and waits for code 49; an optional post_id narrows the request,
 * and event_type picks one of two event adapters. Any other ring asks GroupShareManager for share
 * messages and waits for code 5, with an optional group id; rings "18" and "19" use
 * RecordListAdapter2 and the rest use ShareGroupAdapter. onMessageReceive builds the adapter on
 * the first response and updates it afterwards. onDestroy removes the listeners, empties the
 * shared lists and stops voice playback.
 */
package com.renvenix.golo3.cargroup.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.ShareGroupAdapter;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.business.im.group.GroupShareManager;
import com.renvenix.golo3.carplant.adapter.RecordListAdapter2;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.event.adapter.EventLogsAdapter;
import com.renvenix.golo3.event.adapter.EventLogsFragmentAdapter;
import com.renvenix.golo3.friends.activity.VoicePlayer;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description : 显示新消息列表
 */
public class ShareNewMessageActivity extends BaseActivity implements
        MessageListener {

    private ListView listView;
    private ShareGroupAdapter groupAdapter;
    private RecordListAdapter2 carPlantAdapter;
    /**
     * The VoicePlayer handed to whichever voice-capable adapter is built. It is replaced when such
     * an adapter is created and stopped in onDestroy.
     */
    private VoicePlayer shareHandler;
    private EventLogsFragmentAdapter eventListAdapter;
    private EventLogsAdapter eventAdapter;
    String ringType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.new_msg, R.layout.group_record_new_msg_list, new int[0]);
        // The ring value is also sent as the "ring" request parameter in both branches.
        ringType = getIntent().getStringExtra("ring");
        listView = (ListView) findViewById(R.id.friends_kj_listview);
        // The loading view stays up until the first notification arrives.
        setLoadViewVisibleOrGone(true);
        Map<String, String> params = new HashMap<>();
        params.put("ring", ringType);
        if (ringType.equals("24")) {//车队活动
            postId = getIntent().getStringExtra("post_id");
            // A null or empty post_id is left out of the request.
            if (!TextUtils.isEmpty(postId))
                params.put("post_id", postId);
            if (getIntent().hasExtra("event_type")) {
                // Without the extra, eventType stays 0. That matches neither case in
                // onMessageReceive, so returned event data is not bound to any adapter.
                eventType = getIntent().getIntExtra("event_type", 1);
            }
            if (eventLogic == null) {
                eventLogic = ActivityLogic.getInstance(this);
            }
            // The listener is registered before the request is sent, so the code-49 notification
            // has a receiver.
            eventLogic.addListener(this, 49);
            eventLogic.requestEventMessages(params);
        } else {
            groupId = getIntent().getStringExtra("grouop_id");
            // The id is read from the "grouop_id" extra and sent as "gid" only when non-empty.
            if (!TextUtils.isEmpty(groupId))
                params.put("gid", groupId);
            groupLogic = ServiceLocator.get(GroupShareManager.class);
            groupLogic.addListener(this, 5);
            groupLogic.requestNewMessages(params);
        }
    }

    private int eventType;
    private String groupId;
    String postId;
    private GroupShareManager groupLogic;
    ActivityLogic eventLogic;

    @Override
    public void onMessageReceive(Object sender, int code, Object... parameters) {
        // Hidden on every notification, including codes that are otherwise ignored.
        setLoadViewVisibleOrGone(false);
        if (sender instanceof GroupShareManager) {
            switch (code) {
                case 5:
                    List<CarGroupShareEntity> datas = groupLogic.getShareList();
                    if (ringType.equals("18") || ringType.equals("19")) {
                        if (carPlantAdapter == null) {
                            carPlantAdapter = new RecordListAdapter2(context, datas);
                            // Show type 5 is used for ring "18" and 3 for ring "19".
                            carPlantAdapter
                                    .setShowType(ringType.equals("18")
                                            ? 5
                                            : 3);
                            carPlantAdapter.setEditMode(false);
                            listView.setAdapter(carPlantAdapter);
                        } else {
                            carPlantAdapter.updateData(datas);
                        }
                    } else {
                        // Each adapter is created once and reused, so later responses only swap
                        // its data.
                        if (groupAdapter == null) {
                            groupAdapter = new ShareGroupAdapter(context, datas);
                            groupAdapter.setEditMode(false);
                            shareHandler = new VoicePlayer();
                            groupAdapter.setVoicePlayer(shareHandler);
                            listView.setAdapter(groupAdapter);
                        } else {
                            groupAdapter.updateData(datas);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (sender instanceof ActivityLogic) {
            switch (code) {
                case 49:
                    // Made visible again because an earlier empty response may have hidden it.
                    listView.setVisibility(View.VISIBLE);
                    List<CarGroupShareEntity> datas = eventLogic.getEventShareList();
                    // A null or empty list hides the list and shows a no-data view whose
                    // ReloadDataListener can retry.
                    if (datas != null && !datas.isEmpty()) {
                        goneNoDataView();
                        switch (eventType) {
                            case 1:

                                if (eventListAdapter == null) {
                                    eventListAdapter = new EventLogsFragmentAdapter(context, datas);
                                    eventListAdapter.setEditMode(false);
                                    shareHandler = new VoicePlayer();
                                    eventListAdapter.setVoicePlayer(shareHandler);
                                    listView.setAdapter(eventListAdapter);
                                } else {
                                    eventListAdapter.updateData(datas);
                                }
                                break;
                            case 2:
                                if (eventAdapter == null) {
                                    eventAdapter = new EventLogsAdapter(context, datas);
                                    eventAdapter.setEditMode(false);
                                    shareHandler = new VoicePlayer();
                                    eventAdapter.setVoicePlayer(shareHandler);
                                    listView.setAdapter(eventAdapter);
                                } else {
                                    eventAdapter.updateData(datas);
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        listView.setVisibility(View.GONE);
                        showNodataView(new ReloadDataListener(this),
                                R.string.load_data_failed, R.string.reload_data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (groupLogic != null) {
            groupLogic.removeListener(this);
            // The lists belong to the logic objects rather than to this activity, so they are
            // emptied along with removing the listeners.
            groupLogic.getShareList().clear();
        }
        if (eventLogic != null) {
            eventLogic.removeListener(this);
            eventLogic.getEventShareList().clear();
        }
        // Stops any voice clip still playing from the list.
        if (shareHandler != null) shareHandler.stop();
    }
}
