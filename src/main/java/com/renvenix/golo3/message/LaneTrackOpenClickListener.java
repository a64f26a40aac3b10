/*
 * Click handler for the open button of the lane track dialog, with two paths chosen by the
 * message's "lanetrack" extra. With it, ShareTrackActivity opens for the message's room with its
 * share status and chat type, plus another shared member as target when one is found, and
 * DIALOG_TIMEUP with arg1 1 drops just this message. Without it, the message is handled as a
 * remote request. The whole queue is cleared and any open MessageActivity is closed. A new
 * MessageActivity then opens on the room, with roles from the roster and flags for starting remote
 * work.
 */
package com.renvenix.golo3.message;

import android.content.Intent;
import android.view.View;

import com.velneria.GoloApplication;
import com.renvenix.golo3.activity.WebViewBaseActivity;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.map.activity.ShareTrackActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import message.business.MessageParameters;
import message.manager.LaneTrackManager;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.model.LaneTrackInfo;
import message.util.DebugLog;

class LaneTrackOpenClickListener implements View.OnClickListener {
    final MessageDeal messageDeal;
    final ChatMessage msg;

    LaneTrackOpenClickListener(MessageDeal messageDeal, ChatMessage message) {
        this.messageDeal = messageDeal;
        msg = message;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        messageDeal.lNotifyDialog.dismiss();
        if (msg.getExtras().has("lanetrack")) {
            LaneTrackInfo info = LaneTrackManager.getInstance().getTrackInfo(msg.getRoomId(), AppConfig.getUserId());
            Intent intent = new Intent(GoloApplication.context,
                    ShareTrackActivity.class);
            // target_id stays "none" unless a member other than the current user is found; in that
            // case the extra is left off the intent.
            String target_id = "none";
            String member = LaneTrackManager.getInstance()
                    .getSharedUsers(msg.getRoomId());
            // The member list is split on commas, and each entry's user id is the part before its
            // first dash. For "a-1,b-2" with current user "a", target_id becomes "b".
            if (!"".equals(member)) {
                String[] all = member.split(",");
                if (all.length == 1) {
                    if (!all[0].split("-")[0].equals(AppConfig.getUserId())) {
                        target_id = all[0].split("-")[0];
                    }
                } else if (all.length > 1) {
                    // The loop does not stop at the first match, so the last member who is not the
                    // current user wins; "b-1,a-2,c-3" with user "a" ends as "c".
                    for (int i = 0; i < all.length; i++) {
                        if (!all[i].split("-")[0]
                                .equals(AppConfig.getUserId())) {
                            target_id = all[i].split("-")[0];
                            LogUtils
                                    .log(
                                            "getTrackCallBackListener",
                                            "iniSetCurSelectedUser5653232323:"
                                                    + target_id);

                        }
                    }
                }

            }
            // Without stored track info for this room and user, the share status defaults to "0".
            if(info!=null){
                intent.putExtra("sharestatus",info.getShareStatus());
            }else{
                intent.putExtra("sharestatus","0");
            }
            intent.putExtra("roomId", msg.getRoomId());
            // chattype is 0 for a single chat and 1 for any other type.
            if (msg.getChatType().equals(MessageParameters.Type.single.name())) {
                intent.putExtra("chattype", 0);
            } else {
                intent.putExtra("chattype", 1);
            }
            if (!target_id.equals("none")) {
                intent.putExtra("target_id", target_id);
                DebugLog.log("MessageDeal_target_id", target_id);
            }
            intent.putExtra("jumpType", "3");
            intent.putExtra("shareTrackTypeID", 0);
            // SINGLE_TOP reuses a ShareTrackActivity already on top instead of stacking another;
            // NEW_TASK is needed because the start comes from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GoloApplication.context.startActivity(intent);
            messageDeal.mHandler.obtainMessage(257,
                    1, 0).sendToTarget();
        } else {
            // arg1 2 clears the entire queue, not only this message.
            messageDeal.mHandler.obtainMessage(257,
                    2, 0).sendToTarget();
            // 点开消息 跳转至聊天界面

            if (WebViewBaseActivity.activeInstance != null && MessageActivity.isJumpToSeeReport) {
                // 当前有网页 查看 活跃
                AppManager.getInstance().finishActivity(WebViewBaseActivity.activeInstance);
            }
            // An open chat screen is finished before the new one starts, so only the new
            // MessageActivity remains. Its isNeedToRefuse flag is lowered before it is finished.
            if (MessageActivity.activity != null) {
                MessageActivity.isNeedToRefuse = false;
                AppManager.getInstance().finishActivity(MessageActivity.activity);
            }

            Intent intent = new Intent(GoloApplication.context,
                    MessageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The title is the dialog's name text, which showLaneTrackNotifyDialog filled with the
            // roster nick name or member name, else the room id.
            intent.putExtra("ChatRoom", new ChatRoom(msg.getRoomId(),
                    messageDeal.lNotifyDialog.getNameText().getText().toString(), MessageParameters.Type.single));
            intent.putExtra("Conversation", "Conversation");

            // In both branches a known contact passes its own roster role. Only the fallback
            // differs: rolesDefault when appType is "141", rolesTwo otherwise.
            if (AppConfig.appType.equals("141")) {
                // 车机 判断是不是好友
                RosterEntity roster = DaoMaster.getInstance().getSession().getRosterDao().findRoster(msg.getRoomId(), RosterDao.Type.single);
                if (roster != null) {
                    // 好友权限
                    intent.putExtra("Roles", roster.getRoster_roles());
                } else {
                    // 用户权限
                    intent.putExtra("Roles", RosterRoleConstants.rolesDefault);
                }
            } else {
                // 不是车机
                RosterEntity roster = DaoMaster.getInstance().getSession().getRosterDao().findRoster(msg.getRoomId(), RosterDao.Type.single);
                if (roster != null) {
                    intent.putExtra("Roles", roster.getRoster_roles());
                } else {
                    intent.putExtra("Roles", RosterRoleConstants.rolesTwo);
                }
            }

            intent.putExtra("start_remote", true);

            // pro_technician_remote is true only when appType equals appRoleTag and the action is
            // exactly "invite"; an "askfor" request gets false.
            if (AppConfig.appType.equals(AppConfig.appRoleTag) && msg.getAction()
                    .equals("invite")) {
                // 邀请远程 消息
                intent.putExtra("pro_technician_remote", true);
            } else {
                intent.putExtra("pro_technician_remote", false);
            }
            GoloApplication.context.startActivity(intent);
        }

    }
}
