/*
 * Builds outgoing chat messages of several kinds and sends them as XMPP message packets, uploading
 * any attached audio, image, file or video to a file server first. Each public send method creates
 * one ChatMessage per target room, fills its fields, and passes it to initMessage, which sets MIME
 * type and thumbnails, stores a row and notifies listeners. The message then goes either straight
 * to sendPacket or to upload, whose server reply adds the returned URL before sendPacket runs.
 * sendPacket addresses the packet, retries on failure and records the final status through
 * updateMsgToDb. The storage and notification hooks at the bottom do nothing here, so rows and UI
 * updates happen only in a subclass that overrides them.
 */
package message.task;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.golomessagemodule.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.BitmapTool;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.MimeTool;
import com.renvenix.golo3.tools.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import message.business.MessageLoginManager;
import message.business.MessageParameters;
import message.event.XmppEvent;
import message.model.ChatMessage;
import message.tools.MessageThreadPoolManager;
import message.tools.MsgUtils;
import message.xmpp.XConnection;

import org.jivesoftware.smack.packet.Message.Type;
import org.json.JSONException;
import org.json.JSONObject;

public class SendTask {
    /**
     * Message code handled by mHandler; upload sends it when a recorded audio file is empty.
     */
    private static final int RECORD_ERROR = 5;
    /**
     * Bound to the application's main looper, so the Toast in handleMessage runs on the UI thread
     * whatever thread upload was called from. Being static, it is built when the class is first
     * loaded, so ApplicationConfig.context must already be set by then or the initializer throws.
     */
    private static Handler mHandler = new Handler(ApplicationConfig.context.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only RECORD_ERROR is handled; any other code is ignored.
            switch (msg.what) {
                case RECORD_ERROR:
                    Toast.makeText(ApplicationConfig.context, R.string.record_error,
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Result listener for the send methods. A method that passes its Callback through to
     * sendPacket or upload inside a loop can report once per room, so one call over three rooms
     * may fire three results.
     */
    public interface Callback {
        /**
         * Reached from sendPacket once a packet has been accepted on some try, and from
         * sendMatchMessage after its whole loop ends without an exception.
         */
        public void sendSuccessfully();

        /**
         * Reached when an upload or packet send ends as failed, and from the send methods' catch
         * blocks when building or initialising a message throws.
         */
        public void sendFailed();
    }

    /**
     * Re-sends a stored message through the task pool. Messages already marked done are skipped;
     * any other goes through initMessage, which turns a failed status back into init and updates
     * the existing row instead of inserting a new one, and then through upload with no callback,
     * so the result shows only through the status hooks.
     */
    public void resendMessage(final ChatMessage message) {
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A null status throws here and lands in the catch below, so nothing
                            // is sent.
                            if (!message.getStatus().equals(ChatMessage.STATUS.done.name())) {
                                initMessage(message);
                                upload(message);
                            }
                        } catch (Exception e) {
                            // Any exception from initMessage or upload, such as an IOException
                            // while writing a thumbnail, is only printed; the message keeps
                            // whatever status it had reached.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param message   消息
     * @param callbacks callback.length>=1表示调用接口发送,反之则不调用
     * @throws Exception
     */
    protected void upload(final ChatMessage message, final Object... callbacks) throws Exception {
        // Upload type code sent as the "type" form field: "2" for audio, "1" for image, "0" for
        // file and video.
        String type;
        // Server API name; only video switches it to "file.video", every other uploaded kind uses
        // InterfaceConfig.FILE_UPLOAD.
        String flagapi = InterfaceConfig.FILE_UPLOAD;
        // Form part name to file; every upload sends a "file" part, and video also sends a "thumb"
        // part.
        final Map<String, File> files = new HashMap<String, File>();
        // The message type picks the upload. Types 2, 3, 6 and 7 carry a file; any other type has
        // nothing to upload and goes straight to sendPacket in the default branch.
        switch (message.getType()) {
            case 2: {
                // 音频
                type = "2";
                // The recorded file at getPath is uploaded as it is, with no resizing or
                // conversion.
                File file = new File(message.getPath());
                // A zero-length recording is not uploaded: the UI is told through RECORD_ERROR,
                // the message is stored as failed, listeners are updated, and the callback, if one
                // was given, gets sendFailed.
                if (file.length() == 0) {
                    mHandler.sendEmptyMessage(RECORD_ERROR);
                    message.setStatus(ChatMessage.STATUS.failed.name());
                    updateMsgToDb(message);
                    notifyMessageListenerUpdate(message);
                    // callbacks holds zero or one Callback; only element 0 is ever read, cast from
                    // Object.
                    if (callbacks.length > 0) {
                        ((Callback) callbacks[0]).sendFailed();
                    }
                    return;
                }
                files.put("file", file);
                break;
            }
            case 3: {
                // 图片
                String path = message.getPath();
                // With no original path the saved thumbnail file is used as the source instead.
                if (path == null) {
                    path = message.getThumbPath();
                }
                type = "1";
                // A fresh random name gives each upload its own file, so two images sent at once
                // to the same room do not share a file.
                File file_thumb = FileTool.createThumbFile(UUID.randomUUID().toString(),
                        message.getRoomId());
                // 压缩文件
                Bitmap bitmap = BitmapTool.decodeBitmapBySize(path, 300);
                // A null bitmap leaves nothing to upload, so the message is marked failed and
                // reported before any network call.
                if (bitmap == null) {
                    message.setStatus(ChatMessage.STATUS.failed.name());
                    updateMsgToDb(message);
                    notifyMessageListenerUpdate(message);
                    if (callbacks.length > 0) {
                        ((Callback) callbacks[0]).sendFailed();
                    }
                    return;
                }
                // The resized copy written here is what goes to the server, not the original file
                // at path.
                BitmapTool.saveBitmap(file_thumb, bitmap);
                files.put("file", file_thumb);
                break;
            }
            case 6: {
                // 文件
                type = "0";
                File file = new File(message.getPath());
                // An empty file only triggers a toast, posted to the main thread through mHandler;
                // the file is still put into files and uploaded below.
                if (file.length() == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ApplicationConfig.context, R.string.file_size_zero,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                files.put("file", file);
                break;
            }
            case 7: {
                // 小视频
                type = "0";
                // Video uses its own API name and sends both the clip and the thumbnail file that
                // initMessage wrote to getThumbPath.
                flagapi = "file.video";
                files.put("file", new File(message.getPath()));
                files.put("thumb", new File(message.getThumbPath()));
                break;
            }
            default: {
                // The callbacks array is passed on as the varargs array itself, so a caller's
                // Callback stays at index 0 and an empty array stays empty.
                sendPacket(message, callbacks);
                return;
            }
        }

        // Only the type code goes as a text field; the files map carries the binary parts.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        // The rest of the send continues inside onResponse, which receives the server's result
        // code, its message text and the JSON body.
        new GoloInterface(ApplicationConfig.context).postFileServer(flagapi, params, files,
                new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
                    @Override
                    public void onResponse(int code, String msg, JSONObject jsonObject) {
                        try {
                            // Any non-zero code counts as failure; only code 0 goes on to read the
                            // body.
                            if (0 != code) {
                                if (callbacks.length > 0) {
                                    ((Callback) callbacks[0]).sendFailed();
                                }
                                message.setStatus(ChatMessage.STATUS.failed.name());
                                updateMsgToDb(message);
                                notifyMessageListenerUpdate(message);
                                // Leaves the callback here; the failure has already been reported
                                // above.
                                Log.e("SendTask", "upload failed: " + msg);
                                return;
                            }

                            // getString throws JSONException when "url" is missing, which takes
                            // the JSONException catch below and marks the message failed.
                            message.setURL(jsonObject.getString("url"));
                            // Read only when present, so a reply without "thumb" keeps the thumb
                            // value the message already had.
                            if (jsonObject.has("thumb")) {
                                message.setThumb(jsonObject.getString("thumb"));
                            }
                             // The Callback is unwrapped from callbacks and passed as a single
                             // argument, which sendPacket's varargs wraps back into a one-element
                             // array.
                             if (callbacks.length > 0) {
                                 sendPacket(message, (Callback) callbacks[0]);
                             } else {
                                 sendPacket(message);
                             }
                        } catch (JSONException ex) {
                            // A malformed reply is treated like a non-zero code: failed status,
                            // database update, listener update and sendFailed.
                            message.setStatus(ChatMessage.STATUS.failed.name());
                            updateMsgToDb(message);
                            notifyMessageListenerUpdate(message);
                            if (callbacks.length > 0) {
                                ((Callback) callbacks[0]).sendFailed();
                            }
                            ex.printStackTrace();
                        } catch (Exception ex) {
                            // Other exceptions here, such as a NullPointerException from a null
                            // jsonObject, report sendFailed but leave the message status as it
                            // was.
                            if (callbacks.length > 0) {
                                ((Callback) callbacks[0]).sendFailed();
                            }
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Turns the message into a Smack packet and sends it over the shared XConnection. When the
     * first try fails it waits and tries up to five more times, for example a try at 0 s and
     * retries at 5, 10, 15, 20 and 25 s, so the calling thread can be blocked for about 25 seconds
     * before the message is settled.
     */
    protected void sendPacket(final ChatMessage message, final Object... callbacks) {
        try {
            org.jivesoftware.smack.packet.Message m;
            String to;
            Type type;
            // Room type "single" goes to a one-to-one chat address; every other room type goes to
            // a group address.
            if (message.getRoomType().equals(MessageParameters.Type.single.name())) {
                type = Type.chat;
                to = message.getRoomId()
                        + "@"
                        + MessageLoginManager.getLoginInfo(ApplicationConfig.getUserId()).domain;
            } else {
                type = Type.groupchat;
                to = message.getRoomId()
                        + "@grouptalk."
                        + MessageLoginManager.getLoginInfo(ApplicationConfig.getUserId()).domain;
            }
            m = new org.jivesoftware.smack.packet.Message(to, type);
            // The packet carries only the address, the chat type and this body string from
            // getContent; no other ChatMessage field is put into the packet.
            m.setBody(message.getContent());

            // Both checks must pass for a send to count as done. The network check runs first, so
            // the packet is only handed to the connection when the network is reachable, and an
            // accepted packet ends the retries.
            if (Utils.isNetworkAccessiable(ApplicationConfig.context)
                    && XConnection.getInstance().sendPacket(m)) {
                // 发送成功
                message.setStatus(ChatMessage.STATUS.done.name());
                updateMsgToDb(message);
                if (callbacks.length > 0) {
                    ((Callback) callbacks[0]).sendSuccessfully();
                }
            } else {// 发送失败
                // Five retries after the first failure: i runs from 0 to 4, and only i == 4 ends
                // the message as failed for good.
                for (int i = 0; i < 5; i++) {
                    // A 5000 ms pause before each retry. If the thread is interrupted, the
                    // InterruptedException lands in the outer catch, which marks the message
                    // failed and reports it.
                    Thread.sleep(5000);

                    if (Utils.isNetworkAccessiable(ApplicationConfig.context)
                            && XConnection.getInstance().sendPacket(m)) {
                        // 发送成功
                        message.setStatus(ChatMessage.STATUS.done.name());
                        updateMsgToDb(message);
                        if (callbacks.length > 0) {
                            ((Callback) callbacks[0]).sendSuccessfully();
                        }
                        // A success on a later try writes done over the failed status stored by
                        // earlier retries and stops the loop.
                        break;
                    } else {
                        // On the last retry the failure is reported to the callback, and then the
                        // message service is restarted if it is not running, otherwise the
                        // connection listeners get connect_failed.
                        if (i == 4) {
                            message.setStatus(ChatMessage.STATUS.failed.name());
                            updateMsgToDb(message);
                            if (callbacks.length > 0) {
                                ((Callback) callbacks[0]).sendFailed();
                            }
                            // 服务未运行时重启服务，否则通知连接失败
                            if (!MsgUtils.isServiceRunning(ApplicationConfig.context,
                                    MessageParameters.ServicePackageName)) {
                                restartService();
                            }
                            else
                            {
                                XConnection.getInstance().notifyConnectionChange(
                                        XmppEvent.Code.connect_failed);
                            }
                        } else {
                            // Earlier retries write failed to the database, so the row shows
                            // failed while later retries are still pending.
                            message.setStatus(ChatMessage.STATUS.failed.name());
                            updateMsgToDb(message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null room type, ends the message as failed and reports it.
            e.printStackTrace();
            message.setStatus(ChatMessage.STATUS.failed.name());
            updateMsgToDb(message);
            if (callbacks.length > 0) {
                ((Callback) callbacks[0]).sendFailed();
            }
        }
        // Runs after the success branch, the failure branch and the catch, so the UI hook sees the
        // final status once per call.
        notifyMessageListenerUpdate(message);
    }

    /**
     * 发送车主里程碑消息
     */
    public void sendMilestoneMessage(final List<String> userIds, final String text, final String milestoneId,

                                     final String milestoneSN,
                                     final MessageParameters.Type chattype,
                                     final   Callback callback) throws Exception {

        // Sends a milestone card to each id in userIds. The card is a type 1 message with the text
        // plus a "milestone" JSON object holding id and sn, and the callback goes to sendPacket
        // for every room. Only JSONException and IOException are caught; other runtime exceptions
        // leave run without reaching the callback.
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each roomId gets its own ChatMessage and is sent in turn, so a
                            // failing send holds up the next room for the length of its retries.
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(chattype.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setType(1);// 消息类型
                                message.setText(text);// 消息内
                                JSONObject object = new JSONObject();
                                object.put("id", milestoneId);
                                object.put("sn", milestoneSN);
                                // The milestone object sits in the message content under its own
                                // key beside the text.
                                message.putContentJsonObject("milestone", object);
                                message.setRoomId(roomId);
                                // server_time_deviation shifts the local clock toward server time;
                                // for a local time of 1,000,000 ms and a deviation of -2,000 ms
                                // the stored time is 998,000 ms.
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);
                                sendPacket(message, callback);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An exception stops the loop, so rooms after the failing one are not
                            // sent.
                            callback.sendFailed();
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.sendFailed();
                        }
                    }
                });
    }

    /**
     * Same flow as sendMilestoneMessage, with a "lanetrack" object holding sn, id, starttime and
     * sharestatus, the room type taken from type, and a catch for every exception type.
     */
    public void sendLanetrackMessage(final List<String> userIds, final String text,
                                     final String sn,
                                     final String lanetrackId,
                                     final String starttime,
                                     final MessageParameters.Type type,
                                     final String sharestatus,
                                     final Callback callback) throws Exception {

        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(type.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setType(1);// 消息类型
                                message.setText(text);// 消息内
                                JSONObject object = new JSONObject();

                                object.put("sn", sn);
                                object.put("id", lanetrackId);
                                object.put("starttime", starttime);
                                object.put("sharestatus", sharestatus);

                                message.putContentJsonObject("lanetrack", object);
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);
                                sendPacket(message, callback);
                            }
                        } catch (Exception e) {
                            Log.e("SendTask", "send message failed", e);
                            // This method checks the callback for null before reporting the
                            // failure.
                            if (callback != null) {
                                callback.sendFailed();
                            }
                        }
                    }
                });
    }


    /**
     * Synchronous form of sendLanetrackMessage with no callback: it runs in the caller's thread,
     * so each room's send, including up to 25 seconds of retries in sendPacket, blocks the caller.
     */
    public void sendLanetrackMessageNoThread(final List<String> userIds, final String text,
                                             final String sn,
                                             final String lanetrackId,
                                             final String starttime,
                                             final MessageParameters.Type type,
                                             final String sharestatus) throws Exception {


            try {
                for (String roomId : userIds) {
                    ChatMessage message = new ChatMessage();
                    message.setRoomType(type.name());// 聊天类型 SINGLE,GROUP
                    message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                    message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                    message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                    message.setType(1);// 消息类型
                    message.setText(text);// 消息内
                    JSONObject object = new JSONObject();

                    object.put("sn", sn);
                    object.put("id", lanetrackId);
                    object.put("starttime", starttime);
                    object.put("sharestatus", sharestatus);

                    message.putContentJsonObject("lanetrack", object);
                    message.setRoomId(roomId);
                    message.setTime(System.currentTimeMillis()
                            + MessageParameters.server_time_deviation);// 加了时间校准
                    // 发送消息
                    initMessage(message);
                    // With no callback, sendPacket gets an empty array and results show only
                    // through the status and database hooks.
                    sendPacket(message);
                }
            } catch (Exception e) {
                // Exceptions are logged and not rethrown, even though the method declares throws
                // Exception.
                Log.e("SendTask", "send message failed", e);
            }

    }

    /**
     * Runs in the caller's thread and sends each message as a type 1 text with a "match" object
     * holding travelId, matchId and publishId.
     */
    public void sendMatchMessage(final List<String> userIds, final String text,

                                     final String travelId,
                                     final String matchId,
                                     final String publishId,
                                     final MessageParameters.Type type,
                                     final   Callback callback) throws Exception {

        try {
            for (String roomId : userIds) {
                ChatMessage message = new ChatMessage();

                // The room type is fixed to single here rather than taken from the type argument.
                message.setRoomType(MessageParameters.Type.single.name());// 聊天类型 SINGLE,GROUP
                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                message.setType(1);// 消息类型
                message.setText(text);// 消息内
                JSONObject object = new JSONObject();
                object.put("travelId", travelId);
                object.put("matchId", matchId);
                object.put("publishId", publishId);
                message.putContentJsonObject("match", object);
                message.setRoomId(roomId);
                message.setTime(System.currentTimeMillis()
                        + MessageParameters.server_time_deviation);// 加了时间校准
                // 发送消息
                initMessage(message);
                // sendPacket gets no callback, so results per room are not reported; callback
                // hears once, after the loop.
                sendPacket(message);
            }
            // Means the loop finished without an exception, not that every packet was accepted; a
            // room whose packet failed all its retries still counts here.
            callback.sendSuccessfully();
        } catch (Exception e) {
            Log.e("SendTask", "send message failed", e);
                callback.sendFailed();
        }

    }



    /**
     * Plain text to one-to-one chats: a type 1 message with only its text set and no JSON content
     * object.
     */
    public void sendTextMessage(final List<String> userIds, final String text,
                                final Callback callback) throws Exception {
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(MessageParameters.Type.single.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setType(1);// 消息类型
                                message.setText(text);// 消息内容
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);
                                sendPacket(message, callback);
                            }
                        } catch (JSONException e) {
                            callback.sendFailed();
                        } catch (IOException e) {
                            callback.sendFailed();
                        } catch (NullPointerException npe) {
                            // A NullPointerException, for example from a null userIds list, is
                            // reported as a failure too.
                            callback.sendFailed();
                        }
                    }
                });
    }
    /**
     * Overload that takes the room type from its argument instead of fixing it to single, so group
     * rooms can be addressed.
     */
    public void sendTextMessage(final List<String> userIds, final String text,
                                final Callback callback, final MessageParameters.Type type) throws Exception {
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(type.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setType(1);// 消息类型
                                message.setText(text);// 消息内容
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);
                                sendPacket(message, callback);
                            }
                        } catch (JSONException e) {
                            callback.sendFailed();
                        } catch (IOException e) {
                            callback.sendFailed();
                        } catch (NullPointerException npe) {
                            callback.sendFailed();
                        }
                    }
                });
    }
    /**
     * 发送带 blind 标记的文本消息
     */
    public void sendNotiTextMessage(final List<String> userIds, final String text,
                                    final Callback callback) throws Exception {
        // Like the first sendTextMessage, plus the content key "blind" set to "YES"; it catches
        // only JSONException and IOException.
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(MessageParameters.Type.single.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setType(1);// 消息类型
                                message.setText(text);// 消息内容
                                // Added to the message's content JSON next to the text.
                                message.putContentJsonObject("blind","YES");
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);
                                sendPacket(message, callback);
                            }
                        } catch (JSONException e) {
                            callback.sendFailed();

                        } catch (IOException e) {
                            callback.sendFailed();
                        }
                    }
                });
    }
    /**
     * The body matches the first sendTextMessage step for step, but catches only JSONException and
     * IOException.
     */
    public void sendStrangerTextMessage(final List<String> userIds, final String text,
                                        final Callback callback) throws Exception {
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(MessageParameters.Type.single.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setType(1);// 消息类型
                                message.setText(text);// 消息内容
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);
                                sendPacket(message, callback);
                            }
                        } catch (JSONException e) {
                            callback.sendFailed();

                        } catch (IOException e) {
                            callback.sendFailed();
                        }
                    }
                });
    }
    /**
     * Image messages go through upload rather than straight to sendPacket, so the server's URL is
     * set on the message before the packet is built.
     */
    public void sendImageMessage(final List<String> userIds, final String path,
                                 final Callback callback, final MessageParameters.Type type) throws Exception {
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(type.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                // Type 3 makes initMessage build a local thumbnail at size 100 and
                                // upload send a resized copy at size 300.
                                message.setType(3);// 消息类型
                                // The source image path is kept in the expansion JSON under
                                // "path".
                                message.putExpansionJsonObject("path", path);
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);
                                // The callback goes into upload's varargs and from there on to
                                // sendPacket.
                                upload(message, callback);
                            }
                        } catch (JSONException e) {
                            callback.sendFailed();
                        } catch (Exception e) {
                            callback.sendFailed();
                        }
                    }
                });
    }

    /**
     * 发送语音消息
     *
     * @param second
     *            秒数
     * @throws Exception
     */
    public void sendVoiceMessage(final List<String> userIds, final String path,
                                 final Callback callback, final MessageParameters.Type type, final String second)
            throws Exception {
        // Voice clips are type 2 and are uploaded as they are; an empty recording file fails in
        // upload with the record_error toast.
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(type.name());// 聊天类型SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setType(2);// 消息类型
                                // The text shows the length, so second "7" becomes "7''".
                                message.setText(second + "''");// 语音消息记录长度
                                message.putExpansionJsonObject("path", path);
                                // Marked as already played on the sender's side.
                                message.setHasPlayed(true);
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);
                                upload(message, callback);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.sendFailed();
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.sendFailed();
                        }
                    }
                });
    }

    /**
     * Short videos are type 7 with a local path; initMessage extracts a thumbnail, the file size
     * and the duration, and upload sends clip and thumbnail to "file.video".
     */
    public void sendVideoMessage(final List<String> userIds, final String path,
                                 final Callback callback) throws Exception {
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(MessageParameters.Type.single.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setType(7);// 消息类型
                                message.setPath(path);
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);
                                upload(message, callback);
                            }
                        } catch (JSONException e) {
                            callback.sendFailed();
                        } catch (Exception e) {
                            callback.sendFailed();
                        }
                    }
                });
    }

    /**
     * Files are type 6; initMessage names the message after the file and looks up its MIME type
     * from the extension before upload sends it.
     */
    public void sendFileMessage(final List<String> userIds, final String path,
                                final Callback callback) throws Exception {
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(MessageParameters.Type.single.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setType(6);// 消息类型
                                message.setPath(path);
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);
                                upload(message, callback);
                            }
                        } catch (JSONException e) {
                            callback.sendFailed();
                        } catch (Exception e) {
                            callback.sendFailed();
                        }
                    }
                });
    }

    /**
     * Location is type 4, with latitude, longitude and address in the content JSON; it has no
     * upload step.
     */
    public void sendLocationMessage(final List<String> userIds, final String lat, final String lng,
                                    final String address, final Callback callback) throws Exception {
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(MessageParameters.Type.single.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setType(4);// 消息类型
                                message.putContentJsonObject("latitude", lat);
                                message.putContentJsonObject("longitude", lng);
                                message.putContentJsonObject("text", address);
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);

                                sendPacket(message, callback);
                            }
                        } catch (JSONException e) {
                            callback.sendFailed();
                        } catch (Exception e) {
                            callback.sendFailed();
                        }
                    }
                });
    }

    /**
     * 发送自定义表情
     *
     * @param face
     *            表情路径,URL
     * @throws Exception
     */
    public void sendCustomEmojeMessage(final List<String> userIds,
                                       final MessageParameters.Type ct, final String face,
                                       final Callback callback) throws Exception {
        // Sends a custom sticker as a type 1 text: content "text" is the localized new_face string
        // in square brackets, and "face" holds the sticker path or URL given by the caller.
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(ct.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setType(1);// 消息类型
                                message.putContentJsonObject("text", "["
                                        + ApplicationConfig.context.getString(R.string.new_face) + "]");// 消息内容,用来代表自定义表情
                                message.putContentJsonObject("face", face);
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);
                                sendPacket(message, callback);
                            }
                        } catch (JSONException e) {
                            callback.sendFailed();
                        } catch (IOException e) {
                            callback.sendFailed();
                        }
                    }
                });
    }

    /**
     * 发送vCard message
     *
     * @throws Exception
     */
    public void sendvCardMessage(final List<String> userIds, final MessageParameters.Type ct,
                                 final String nick_name, final String card_id, final String head_path,
                                 final String roles, final Callback callback) throws Exception {
        // A contact card is type 5: the nick name, the card id as text, the head image as URL and
        // the roles, sent with no upload step.
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (String roomId : userIds) {
                                ChatMessage message = new ChatMessage();
                                message.setRoomType(ct.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setType(5);// 消息类型
                                message.setNickName(nick_name);
                                message.setText(card_id);
                                message.setURL(head_path);
                                message.setRoles(roles);
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // 发送消息
                                initMessage(message);
                                sendPacket(message, callback);
                            }
                        } catch (JSONException e) {
                            callback.sendFailed();
                        } catch (IOException e) {
                            callback.sendFailed();
                        }
                    }
                });
    }

    /**
     * 发送群通知消息
     *
     * @throws Exception
     */
    public void sendNotificationMessage(final String group_id, final int subType,
                                        final Callback callback) throws Exception {
        // Group notice of type 8 for the single group group_id, so there is no loop over rooms.
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ChatMessage message = new ChatMessage();
                            message.setRoomType(MessageParameters.Type.group.name());// 聊天类型 SINGLE,GROUP
                            message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                            message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                            message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                            message.setType(8);// 消息类型
                            // subType selects which notice is meant and is used only with type 8.
                            message.setSubType(subType);// 通知内容,type为8时使用
                            message.setRoomId(group_id);
                            message.setTime(System.currentTimeMillis()
                                    + MessageParameters.server_time_deviation);// 加了时间校准
                            // 发送消息
                            initMessage(message);
                            sendPacket(message, callback);
                        } catch (JSONException e) {
                            callback.sendFailed();
                        } catch (IOException e) {
                            callback.sendFailed();
                        }
                    }
                });
    }

    /**
     * Forwards one message to every id in the comma-separated ids, so "a,b" sends to room "a" and
     * then room "b". The same ChatMessage object is changed and sent for each room, so after the
     * loop it holds the last room's values.
     */
    public void forwardMessage(final String ids, final ChatMessage message,
                               final Callback callback, final boolean isMine) {
        MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
                new Runnable() {

                    @Override
                    public void run() {
                        String[] groupArrays = ids.split(",");
                        for (String roomId : groupArrays) {
                            try {
                                // Any room type other than single is treated as group.
                                MessageParameters.Type type = message.getRoomType().equals(
                                        MessageParameters.Type.single.name()) ? MessageParameters.Type.single
                                        : MessageParameters.Type.group;
                                message.setRoomType(type.name());// 聊天类型 SINGLE,GROUP
                                message.setSpeakerId(ApplicationConfig.getUserId());// 此处设置发送人
                                message.setStatus(ChatMessage.STATUS.init.name());// 消息发送状态---初始化先设置成会显状态
                                message.setFlag(ChatMessage.FLAG.read.name());// 消息标记成已读
                                message.setRoomId(roomId);
                                message.setTime(System.currentTimeMillis()
                                        + MessageParameters.server_time_deviation);// 加了时间校准
                                // Own messages go through initMessage and upload again, so
                                // attachments are processed and uploaded anew; other messages skip
                                // both and go straight to sendPacket.
                                if (isMine) {
                                    // 发送消息
                                    initMessage(message);
                                    upload(message, callback);
                                } else {
                                    // Unlike initMessage, the row is inserted before
                                    // onSendMessageEnd runs, and the add notice comes only after
                                    // sendPacket has finished its retries.
                                    message.setId(inertMsgToDb(message));
                                    onSendMessageEnd(message);
                                    sendPacket(message, callback);
                                    notifyMessageListenerAdd(message);
                                }
                            } catch (Exception e) {
                                Log.e("SendTask", "send message failed", e);
                                // One room's failure is reported and the loop goes on to the next
                                // room.
                                callback.sendFailed();
                            }
                        }
                    }
                });
    }

    /**
     * 初始化消息 初始化各类消息的Name，MIME等属性，处理自定义消息类型 并将session，message记录保存到数据库
     * 并通知MessageListener消息更新
     *
     * @param message
     *            消息
     */
    protected void initMessage(ChatMessage message) throws IOException, JSONException {
        // Sets the fields each type needs before the message is stored: the MIME type for audio,
        // image, file and video, a name and thumbnail for images, a name for files, and size and
        // duration for video. Types without a case keep their fields as they are.
        switch (message.getType()) {
            case 2: {
                // 音频
                message.setMIME("audio/*");
                break;
            }
            case 3: {
                // 图片
                String path = message.getPath();
                if (path == null) {
                    path = message.getThumbPath();
                } else {
                    // The name is the text after the last "/", so "/sdcard/DCIM/a.jpg" gives
                    // "a.jpg"; a path with no "/" keeps its whole text because lastIndexOf returns
                    // -1.
                    message.setName(message.getPath().substring(
                            message.getPath().lastIndexOf("/") + 1));
                }
                // 压缩文件
                Bitmap bitmap = BitmapTool.decodeBitmapBySize(path, 100);
                // With no bitmap the method returns here, before DealCustomMessage and the
                // database step, so the message gets no row and no add notice from this call.
                if (bitmap == null) {
                    return;
                }
                // Text "face" marks a sticker image, which uses its own path as the thumbnail
                // instead of writing a new file.
                if (message.getText() != null && "face".equals(message.getText())) {
                    message.setThumbPath(path);
                    message.setMIME("image/jpeg");
                } else {
                    File file_thumb = FileTool.createThumbFile(UUID.randomUUID().toString(),
                            message.getRoomId());
                    BitmapTool.saveToFile(bitmap, file_thumb);
                    message.setThumbPath(file_thumb.getPath());
                    message.setMIME("image/jpeg");

                    // The bitmap is freed only in this branch, after it has been saved.
                    bitmap.recycle();
                }
                break;
            }
            case 6: {
                // 文件
                Log.i("sendTask_path", "" + message.getPath().toString());
                File file = new File(message.getPath());
                // The dot is escaped because split takes a regex. "report.v2.pdf" gives ["report",
                // "v2", "pdf"] and the extension "pdf"; a name with no dot gives one element, so
                // the whole name is used as the extension.
                String[] names = file.getName().split("\\.");
                message.setName(file.getName());
                Log.i("sendTask_extension", "" + names[names.length - 1]);
                // The extension is looked up against the R.raw.mime resource to get the MIME
                // string.
                message.setMIME(MimeTool.getInstance()
                        .getMime(names[names.length - 1], R.raw.mime));
                break;
            }
            case 7: {
                // 小视频
                Bitmap bitmap = BitmapTool.extractVideoThumb(message.getPath(),
                        R.drawable.video_thumb_logo);

                // Each video gets a new thumbnail file named by a random UUID, so resending or
                // forwarding does not reuse an older thumbnail file.
                File file_thumb = FileTool.createThumbFile(UUID.randomUUID().toString(),
                        message.getRoomId());
                BitmapTool.saveToFile(bitmap, file_thumb);

                File f = new File(message.getPath());
                long size = f.length();
                // MediaPlayer.create returns null when the file cannot be opened, in which case
                // getDuration throws and the exception leaves initMessage.
                MediaPlayer mp = MediaPlayer.create(ApplicationConfig.context, Uri.fromFile(f));
                // The duration is in milliseconds; the player is released as soon as it is read.
                int time = mp.getDuration();
                mp.release();

                message.setThumbPath(file_thumb.getPath());
                message.setVideoSize(size);
                // Stored in whole seconds with truncation, so 12,500 ms becomes 12.
                message.setVideoTime(time / 1000);
                message.setMIME("video/*");

                bitmap.recycle();
                break;
            }
            default:
                break;
        }
        // Runs for every type that reaches here, after the built-in fields are set, so an override
        // can change or add to them before the message is stored.
        DealCustomMessage(message);

        // 类型9的消息不入库也不通知
        if (9 != message.getType()) {
            // A failed message is being resent: it is reset to init and only updated, so no second
            // row is inserted for it.
            if (ChatMessage.STATUS.failed.name().equals(message.getStatus())) {
                message.setStatus(ChatMessage.STATUS.init.name());
                notifyMessageListenerUpdate(message);
            } else {
                // A new message: the end hook runs first, then the row is inserted and its
                // returned id is stored on the message, then listeners hear of the add.
                onSendMessageEnd(message);
                message.setId(inertMsgToDb(message));
                notifyMessageListenerAdd(message);
            }
        }
    }

    //空实现，请重写此方法以用于自定义消息处理
    public void DealCustomMessage(ChatMessage message) throws FileNotFoundException {
    }

    //空实现，请重写此方法以用于自定义消息重发时的处理，如若发送失败请设置状态为failed
    public void onSendMessageEnd(ChatMessage message) {
    }

    //空实现，请重写此方法以用于重新发送消息时将消息插入数据库
    public long inertMsgToDb(ChatMessage message) {
        // With no override, every inserted message gets the id -1.
        return -1L;
    }

    //空实现，请重写此方法以用于重新发送消息时更新数据库消息
    public void updateMsgToDb(ChatMessage message) {
    }

    //空实现，请重写此方法以用于将发送状态更新通知UI
    public void notifyMessageListenerUpdate(ChatMessage message) {
    }

    //空实现，请重写此方法以用于重新发送消息时添加消息到Session后通知UI更新
    public void notifyMessageListenerAdd(ChatMessage message) {
    }

    /**
     * Called from sendPacket after the last retry fails while the message service is not running;
     * it does nothing here.
     */
    public void restartService() {
    }
}
