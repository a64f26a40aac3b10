/*
 * Receives each new chat message for MessageDeal and sorts it by message type. Voice messages
 * (type 2) play at once through autoVoice when the service is connected and the user is on that
 * room's track screen, the group track fragment, a listed auto-voice screen for autoVoiceRoomId,
 * or in a remote session. Type 8 subtype 2 messages with "laneshareinfo" store each member and
 * share status in LaneTrackManager. Type 10 "askfor" or "invite" requests and type 1 lane track
 * shares or track invites join messageQueue, with a dialog shown when none is up. Type 1 "help"
 * messages go out as an EMERGENCY event.
 */
package com.renvenix.golo3.message;

import android.os.Looper;

import com.velneria.GoloApplication;
import com.renvenix.golo3.business.im.message.handler.MessageEventHandler;
import com.renvenix.golo3.business.im.message.model.HistoryMessage;
import com.renvenix.golo3.business.im.mine.logic.CurrencyLogic;
import com.renvenix.golo3.diag.RemoteDiagHelper;
import com.renvenix.golo3.map.activity.CarGroupShareTrackActivity;
import com.renvenix.golo3.map.activity.ShareTrackActivity;
import com.renvenix.golo3.map.fragment.CarGroupTrackFragment;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.ServiceLocator;

import message.business.MessageParameters;
import message.manager.LaneTrackManager;
import message.model.ChatMessage;
import message.service.GoloService;
import message.util.MessageUtils;

import org.json.JSONArray;
import org.json.JSONException;

class MessageAddListener extends MessageEventHandler {
    final MessageDeal messageDeal;

    MessageAddListener(MessageDeal messageDeal, Looper looper) {
        super(looper);
        this.messageDeal = messageDeal;
    }

    @Override
    public void onMessageAdd(ChatMessage msg, int chatType) {
        // 收到新消息 提示
        if (msg == null)
            return;
        // A null message and any message with chatType 1 are ignored.
        if (chatType == 1)
            return;
        switch (msg.getMsgType()) {
            case 2: // 语音
                // The four checks are not exclusive; each one that matches calls autoVoice with
                // the message.
                if (GoloService.connected) {
                    if (MessageUtils.isShareTrackTop(GoloApplication.context)) {
                        // 监听到 新消息 准备 自动播放
                        if (msg.getRoomId().equals(
                                ShareTrackActivity.shareRoomId)
                                || msg.getRoomId().equals(CarGroupShareTrackActivity.groupId)) {
                            messageDeal.isAutoVoiceNoti = true;
                            messageDeal.autoVoice(msg);
                        }
                    }
                    if (CarGroupTrackFragment.setHiddenHint) {
                        if (msg.getRoomId().equals(CarGroupTrackFragment.groupId)) {
                            messageDeal.isAutoVoiceNoti = true;
                            messageDeal.autoVoice(msg);
                        }
                    }
                    // autoVoiceList holds activity class names. The room must also equal
                    // autoVoiceRoomId, which stays empty until setVoiceRoomId is called.
                    if (MessageUtils.isTopActivityIn(messageDeal.autoVoiceList,
                            GoloApplication.context)) {
                        if (msg.getRoomId().equals(
                                messageDeal.autoVoiceRoomId)) {
                            messageDeal.isAutoVoiceNoti = true;
                            messageDeal.autoVoice(msg);
                        }
                    }
                    // During a remote session every voice message is played, whatever its room.
                    if (RemoteDiagHelper.isRemoting) {
                        messageDeal.isAutoVoiceNoti = true;
                        messageDeal.autoVoice(msg);
                    }
                }
                break;
            case 8: // 车辆消息
                // Only subtype 2 is handled; other subtypes fall through to the outer break.
                switch (msg.getSubType()) {
                    case 2:

                        // 车队成员状态
                        if (msg.getExtras().has("laneshareinfo")) {
                            try {
                                MessageParameters.Type chatTypes;
                                // Any chat type other than single is stored as group.
                                if (msg.getChatType().equals(
                                        MessageParameters.Type.single.name())) {
                                    chatTypes = MessageParameters.Type.single;
                                } else {
                                    chatTypes = MessageParameters.Type.group;
                                }
                                String roomId = msg.getRoomId();
                                // The body is a JSON array with one object per member carrying
                                // "member" and "sharestatus". For each entry the member record and
                                // its status, stamped with the message time, are saved. A bad
                                // entry stops the loop, and entries before it stay saved.
                                JSONArray jsonarray = new JSONArray(msg
                                        .getBody());
                                for (int i = 0; i < jsonarray.length(); i++) {
                                    LaneTrackManager.getInstance()
                                            .saveShareMember(
                                                    jsonarray.getJSONObject(i),
                                                    roomId);
                                    LaneTrackManager.getInstance()
                                            .saveShareStatus(
                                                    roomId,
                                                    jsonarray
                                                            .getJSONObject(i)
                                                            .getString(
                                                                    "member"),
                                                    jsonarray
                                                            .getJSONObject(i)
                                                            .getString(
                                                                    "sharestatus"),
                                                    msg.getTimestamp(),
                                                    chatTypes);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                break;
            case 10: // 请求左轨迹分享
                // contains matches any action with "askfor" inside it, while "invite" must match
                // exactly.
                if (msg.getAction().contains("askfor")
                        || msg.getAction().equals("invite")) {
                    // 屏蔽接收消息 或 非联网状态下 不处理
                    if (MessageParameters.isShielded == true
                            || GoloService.connected == false) {
                        return;
                    }
                    // 当前正处于该聊天界面
                    if (MessageUtils.isMessageActivityTop(GoloApplication.context)
                            && MessageActivity.chatRoom != null && MessageActivity.chatRoom
                            .getId().equals(msg.getRoomId()))
                        return;

                    // Queue order: when another type-10 request is at the head, this one waits at
                    // the tail. Any other head is pushed back by putting this request first, so
                    // remote requests go ahead of help and invite items.
                    if (messageDeal.messageQueue.size() > 0) {

                        if (messageDeal.messageQueue.get(0).getMsgType() == 10) {
                            // A dialog is shown only when neither notify dialog is up; otherwise
                            // the entry is reached later as DIALOG_TIMEUP walks the queue.
                            messageDeal.messageQueue.add(msg);

                            if(messageDeal.lNotifyDialog == null && messageDeal.eNotifyDialog == null)
                                messageDeal.showLaneTrackNotifyDialog(msg, 0);
                        } else {
                            // If a dialog is already up for the old head, DIALOG_TIMEUP with arg1
                            // 0 keeps every entry but tears that dialog down and redraws from the
                            // new head, this request.
                            messageDeal.messageQueue.add(0, msg);
                            if(messageDeal.lNotifyDialog == null && messageDeal.eNotifyDialog == null)
                                messageDeal.showLaneTrackNotifyDialog(msg, 0);
                            else
                                messageDeal.mHandler.obtainMessage(257,
                                    0, 0).sendToTarget();
                        }
                    } else {
                        // With an empty queue the request becomes the only entry.
                        messageDeal.messageQueue.add(0, msg);
                        if(messageDeal.lNotifyDialog == null && messageDeal.eNotifyDialog == null)
                            messageDeal.showLaneTrackNotifyDialog(msg, 0);
                    }
                }
                break;
            case 1:
                // 左轨迹分享，且已开启左轨迹 监听
                if (msg.getExtras().has("lanetrack")
                        && "1".equals(msg.getStatus())
                        && !MessageParameters.isShielded
                        && ServiceLocator.get(CurrencyLogic.class).getTrackSwitch().equals("1")) {
                    // Lane track shares are queued only when the status is "1", messages are not
                    // shielded and the CurrencyLogic track switch is "1". While offline they are
                    // queued without a dialog.
                    messageDeal.messageQueue.add(msg);

                    if (GoloService.connected) {
                        if(messageDeal.lNotifyDialog == null && messageDeal.eNotifyDialog == null)
                            messageDeal.showLaneTrackNotifyDialog(msg, 0);
                    }
                }

                // Returning here skips the invite and help checks below for mail-room messages
                // that carry "sharetrack".
                if (MessageParameters.mailRoomId.equals(msg.getRoomId()) && msg.getExtras().has("sharetrack")) {
                    //邮件消息不播放语音
                    return;
                }



                // Track invites are appended and shown in the emergency dialog when no dialog is
                // up; unlike the branches above, this has no connection or shield check.
                if (msg.getExtras().has("invitetrack")) {
                    messageDeal.messageQueue.add(msg);

                    if(messageDeal.lNotifyDialog == null &&  messageDeal.eNotifyDialog == null)
                        messageDeal.showEmergencyNotifyDialog(msg);
                }
                // Help messages are not queued here; they are handed to MessageEventCodeManager as
                // an EMERGENCY event.
                if (msg.getExtras().has("help")) {
                    ServiceLocator.get(MessageEventCodeManager.class).fireEvent(MessageEventCodeManager.EMERGENCY, msg);
                }

                break;
        }

    }

    /**
     * The remaining callbacks are part of MessageEventHandler and do nothing here.
     */
    @Override
    public void onHistoryListRefresh(int chatType) {
    }

    @Override
    public void onMessageUpdate(ChatMessage msg) {
    }

    @Override
    public void onMessageHistoryUpdate(HistoryMessage msg, int error) {
    }

}
