/*
 * Handles a tap on a recent-chat row by first resolving the row's display name and then acting
 * according to the screen's mode. With no lanetrack extra and outside map_discover mode, it closes
 * any open MessageActivity, opens a new one on the tapped conversation carrying the message to
 * forward and a role, and finishes the recent-chat screen. With a lanetrack extra, it instead
 * returns the row's id and name as the activity result and unwinds to the root activity. In
 * map_discover mode without lanetrack, the tap does nothing.
 */
package com.renvenix.golo3.message.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.app.AppConfig;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.model.ChatMessage2;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.tools.AppManager;

import message.business.MessageParameters.Type;
import message.model.ChatRoom;
import message.util.DebugLog;

class RecentChatItemClickListener
        implements AdapterView.OnItemClickListener {
    final RecentlyChatHandler parent;

    RecentChatItemClickListener
            (RecentlyChatHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View convertView,
                            int position, long id) {
        // position indexes the activity's data list, which is the same list afterTextChanged
        // rebuilds when the user filters.
        ChatMessage2 entity = this.parent.activity.data
                .get(position);
        Type type;
        // Any type string other than the name of single is treated as a group.
        if (entity.getType().equals(Type.single.name())) {
            type = Type.single;
        } else {
            type = Type.group;
        }

        String name;

        if (type == Type.single) {
            // A single chat shows the contact's rename when it is non-empty, otherwise the
            // nickname. A user with no roster entry falls back to the raw user id.
            name = this.parent.activity.getRoster(entity.getUserId()) == null ? entity.getUserId() : this.parent.activity.getRoster(entity.getUserId()).getRename() != null
                    && !"".equals(this.parent.activity.getRoster(entity.getUserId()).getRename()) ? this.parent.activity.getRoster(entity.getUserId()).getRename()
                    : this.parent.activity.getRoster(entity.getUserId()).getNick_name();
        } else {
            // A group found in neither the cache nor the database keeps its id as its name.
            name = entity.getUserId();
            if (this.parent.activity.getGroup(entity.getUserId()) != null) {
                name = this.parent.activity.getGroup(entity.getUserId()).getGroup_name();
            }
        }
        if (this.parent.activity.lanetrack == null) {
            if (!"map_discover".equals(this.parent.activity.map_discover)) {
                if (MessageActivity.activity != null) {
                    AppManager.getInstance().finishActivity(MessageActivity.activity);
                }
                // The forwarded message's chat type is set to match the tapped row before the
                // message is put into the intent.
                this.parent.activity.forward_message.setChatType(entity
                        .getType().equals(Type.single.name()) ? Type.single
                        .name() : Type.group.name());
                ChatRoom chatRoom = new ChatRoom(entity.getUserId(), name,
                        type);
                Intent intent = new Intent(this.parent.activity,
                        MessageActivity.class);
                if (this.parent.activity.forward_message.getForwardState() == 2) {
                    this.parent.activity.forward_message.setForwardFlag(true);
                }

                intent.putExtra("ChatRoom", chatRoom);
                intent.putExtra("Conversation", "Conversation");
                // Roles: a single chat without a roster entry gets "1", otherwise the contact's
                // roster roles. A group of type 2 gets roleCarGroup and any other known group gets
                // roleMember. An unknown group gets no Roles extra at all.
                if (type == Type.single) {
                    if (this.parent.activity.getRoster(entity.getUserId()) == null) {
                        intent.putExtra("Roles", "1");
                    } else {
                        DebugLog.d(
                                "RecentlyChatActivity",
                                this.parent.activity.getRoster(entity.getUserId())
                                        .getRoster_roles() + "-");
                        intent.putExtra("Roles", this.parent.activity.getRoster(entity.getUserId()).getRoster_roles());
                    }
                } else {
                    GroupEntity groupEntity = RosterRoleConstants
                            .getGroup(entity.getUserId());
                    if (groupEntity != null) {
                        if (groupEntity.getType() == 2) {
                            intent.putExtra("Roles",
                                    RosterRoleConstants.roleCarGroup);
                        } else {
                            intent.putExtra("Roles",
                                    RosterRoleConstants.roleMember);
                        }
                    }
                }
                DebugLog.d("forward", "forward");
                intent.putExtra("forward", this.parent.activity.forward_message);
                if (AppConfig.currentType.equals(AppConfig.normalType)) {
                    intent.putExtra("sellerChatType", 1);
                }
                this.parent.activity.startActivity(intent);

                AppManager.getInstance().finishActivity(this.parent.activity);
            }
        } else {

            StringBuilder ids = new StringBuilder();
            // 分享时的名称，单聊多聊通用
            StringBuilder shareNames = new StringBuilder();
            // Only the tapped row is shared, and shareNames takes the row's own getName() rather
            // than the display name resolved above.
            ids.append(parent.activity.data.get(position)
                    .getUserId());
            shareNames.append(parent.activity.data.get(position)
                    .getName());

            // A row whose user id is empty returns no result.
            if (ids.length() > 0) {
                Intent intent = new Intent();
                if (type == Type.single) {
                    intent.putExtra("sharetype", "0");// sharetype 0:单聊 1：群聊
                } else {
                    intent.putExtra("sharetype", "1");
                }
                intent.putExtra("ids", ids.toString());
                intent.putExtra("names", shareNames.toString());
                // The result is set before finishToRoot, so it is already in place when the
                // activity finishes.
                parent.activity.setResult(Activity.RESULT_OK, intent);
                AppManager.getInstance().finishToRoot();
            }
        }
    }


}
