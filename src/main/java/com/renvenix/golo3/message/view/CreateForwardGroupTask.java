/*
 * Posts a create-group request and turns the reply into a ContactEvent with
 * ForwardGroupEventHandler's createForwardGroup type, which that handler passes to the page's
 * createForwardFinish. On success the group, with the user as leader and refuse "0", is written to
 * the database when an instance exists and to the in-memory MessageContent.groupList. A nonzero
 * code or a missing group_id gives a failed event with no data.
 */
package com.renvenix.golo3.message.view;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.six.interfaces.BaseInterface.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.ContactEvent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the group chat a forward to several people goes to: the picked ids and the user are its
 * members, the picked names its name. The new group is stored, then a createForwardGroup event
 * (data: the group id) tells the page.
 */
class CreateForwardGroupTask implements Runnable {

    final RecentlyChatActivity activity;
    final String forward_id;
    final String forward_names;

    CreateForwardGroupTask(RecentlyChatActivity activity, String forward_id, String forward_names) {
        this.activity = activity;
        this.forward_id = forward_id;
        this.forward_names = forward_names;
    }

    @Override
    public void run() {
        // Drops one trailing comma after trimming: "Ann, Bob," becomes "Ann, Bob". Only one is
        // removed, so "Ann,," ends as "Ann,".
        final String groupName = forward_names.trim().endsWith(",")
                ? forward_names.trim().substring(0, forward_names.trim().length() - 1) : forward_names.trim();
        Map<String, String> params = new HashMap<String, String>();
        // forward_id goes to the server unchanged, in whatever form the caller built it.
        params.put("user_ids", forward_id);
        params.put("group_name", groupName);
        new ChatInterface(activity.context).postSyncServer(ChatInterface.CREATE_GROUP, params,
                new HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject data) {
                        // The null fallback makes a reply without group_id count as a failure
                        // below.
                        String groupId = data == null ? null : data.optString("group_id", null);
                        ContactEvent event;
                        if (code == 0 && groupId != null) {
                            GroupEntity group = new GroupEntity(groupId, 1);
                            group.setGroup_name(groupName);
                            group.setLeader(AppConfig.getUserId());
                            group.setRefuse("0");
                            if (DaoMaster.getInstance() != null) {
                                DaoMaster.getInstance().getSession().getGroupDao().saveGroup(group);
                            }
                            MessageContent.groupList.put(groupId, group);
                            event = new ContactEvent(ContactEvent.Code.createForwardGroup, ContactEvent.Result.successfully, groupId);
                        } else {
                            event = new ContactEvent(ContactEvent.Code.createForwardGroup, ContactEvent.Result.failed, null);
                        }
                        // This type must equal the constant ForwardGroupEventHandler switches on,
                        // or the page never hears the result.
                        event.setEventType(ForwardGroupEventHandler.createForwardGroup);
                        event.send();
                    }
                });
    }
}
