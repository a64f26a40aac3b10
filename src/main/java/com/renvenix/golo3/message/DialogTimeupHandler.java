/*
 * Handler that drives MessageDeal's dialog queue through the codes MessageDeal names DIALOG_TIMEUP
 * (257), DOWNLOAD_VOICE (258) and DIALOG_TIMEUP_RESET_REMOTE (259), posted by click listeners, the
 * countdown task, the message listener and the exit path. Timeout handling trims messageQueue,
 * stops the countdown and looping prompt, tears down both notify dialogs, then shows a dialog for
 * the new head or resumes voice clips held back during recording. Voice download fetches the first
 * clip of a help message and hands it to VoiceDownloadCallback, which queues the message. Remote
 * reset sends a refusal for a type-10 request at the head.
 */
package com.renvenix.golo3.message;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.logic.MessageSender;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.http.HttpHelper;
import com.renvenix.golo3.tools.FileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.UUID;

import message.manager.LaneTrackManager;
import message.model.ChatMessage;
import message.util.DebugLog;

import org.json.JSONException;

/**
 * Handler's no-argument constructor ties each instance to the looper of the thread that built
 * MessageDeal, so all three cases run on that thread.
 */
class DialogTimeupHandler extends Handler {
    final MessageDeal messageDeal;

    DialogTimeupHandler(MessageDeal messageDeal) {
        this.messageDeal = messageDeal;
    }

    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            // 处理 dialog 显示完毕，弹出下一条
            case 257:
                // arg1 chooses how the queue is trimmed. A value of 1 drops only the head, the
                // message just handled, and 2 clears everything. Any other value, such as the 0
                // that MessageAddListener posts after putting a new request first, keeps the queue
                // and only redraws from its head.
                if (message.arg1 == 1) {
                    // 操作成功 移除数据
                    if (messageDeal.messageQueue.size() > 0) {
                        messageDeal.messageQueue.remove(0);
                    }
                } else if (message.arg1 == 2) { // 直接 移除 全部清理。
                    messageDeal.messageQueue.clear();
                }

                DebugLog.log("DIALOG_TIMEUP", messageDeal.messageQueue
                        .size()
                        + "-");
                // Without this cancel the old task would keep advancing the shared second counter
                // next to the one PlayMusic starts for the next dialog.
                if (messageDeal.timer != null) {
                    // 计时停止
                    messageDeal.timer.cancel();
                }

                // Both fields are nulled because the show methods only build a dialog, with
                // listeners bound to its message, while their field is null. A leftover dialog
                // would be reused with the old message's buttons.
                if (messageDeal.lNotifyDialog != null) {
                    // 左轨迹
                    DebugLog.log("DIALOG_TIMEUP", "lNotifyDialog == null");
                    messageDeal.lNotifyDialog.dismiss();
                    messageDeal.lNotifyDialog = null;
                }
                if (messageDeal.eNotifyDialog != null) {
                    // 紧急消息
                    DebugLog.log("DIALOG_TIMEUP", "eNotifyDialog == null");
                    messageDeal.eNotifyDialog.dismiss();
                    messageDeal.eNotifyDialog = null;
                }
                messageDeal.second = 0;
                // Stops the looping prompt from PlayMusic; the player object stays for reuse.
                if (messageDeal.mPlayer != null) {
                    // 停止 音乐 播放
                    messageDeal.mPlayer.stop();
                }
                // Only the head decides what comes next. Type 10 or a "lanetrack" extra gets the
                // lane track dialog with sound type 0, and a "help" or "invitetrack" extra gets
                // the emergency dialog. A head matching neither stays queued with no dialog.
                if (messageDeal.messageQueue.size() > 0) {
                    // 队列有数据
                    if (messageDeal.messageQueue.get(0).getMsgType() == 10
                            || messageDeal.messageQueue.get(0).getExtras()
                            .has("lanetrack")) {
                        // 左轨道=============
                        messageDeal.showLaneTrackNotifyDialog(
                                messageDeal.messageQueue.get(0), 0);
                    } else if (messageDeal.messageQueue.get(0).getExtras()
                            .has("help")
                            || messageDeal.messageQueue.get(0).getExtras()
                            .has("invitetrack")) {
                        // emergency=============
                        messageDeal.showEmergencyNotifyDialog(messageDeal.messageQueue
                                .get(0));
                    }
                } else {
                    // With nothing left to show, voice clips that autoVoice parked during
                    // recording are played now.
                    messageDeal.startWaitVoice();
                }
                break;

            case 258:
                // 下载 语音
                final ChatMessage msg2 = (ChatMessage) message.obj;
                try {
                    // A random UUID names the file inside the message's room, so each download
                    // gets its own file.
                    final File audioFile = FileManager.getInstance()
                            .createFile(UUID.randomUUID().toString(),
                                    msg2.getRoomId());
                    try {
                        DebugLog.log("TYPE_VOICE", msg2
                                .getExtras().getJSONObject("help")
                                .getJSONObject("extends").getJSONArray(
                                        "voice").getJSONObject(
                                        0).getString("url"));
                        // The URL is the first entry of help.extends.voice. A break anywhere in
                        // that chain throws JSONException, and the download is skipped, so the
                        // message is not queued by this path.
                        HttpHelper.getInstance(AppConfig.context).getDownloader().download(
                                msg2
                                        .getExtras()
                                        .getJSONObject("help")
                                        .getJSONObject("extends")
                                        .getJSONArray("voice")
                                        .getJSONObject(0)
                                        .getString("url"),
                                audioFile.getAbsolutePath(), true, false,
                                new VoiceDownloadCallback(this, msg2, audioFile));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();

                }

                break;

            // dialog 1分钟 超时 远程重置
            case 259:

                // Only a type-10 head is acted on. Its room status, keyed by the user id joined to
                // the room id, is cleared, and a "refuse" action with the localized refusal text
                // is sent to the room. Other heads are left as they are; the DIALOG_TIMEUP posted
                // right after by the countdown removes the head either way.
                if (messageDeal.messageQueue.size() > 0) {
                    if (messageDeal.messageQueue.get(0).getMsgType() == 10) {
                        // 左轨迹 邀请 自动 取消
                        LaneTrackManager.getInstance().setRoomStatus(AppConfig.getUserId() + messageDeal.messageQueue.get(0).getRoomId(), "");
                        // 消息
                        MessageSender sender = new MessageSender();
                        try {
                            sender.sendAction(messageDeal.messageQueue.get(0).getRoomId(),
                                    "refuse",
                                    GoloApplication.context.getResources().getString(R.string.remote_diagnose_refuse)
                            );
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

};
