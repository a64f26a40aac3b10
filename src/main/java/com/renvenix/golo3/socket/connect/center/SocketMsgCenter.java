/*
 * Keeps a single shared socket session to a device: it owns a SocketConnect, registers itself as
 * that connection's callback, and tracks the link in the state field. Outgoing Msg objects are
 * encoded to bytes and written only while state is STATE_AVAILABLE. Incoming bytes arrive through
 * onSuccess, are decoded into a Msg, and are handed to the listener container, which is keyed by
 * command hex strings. Connection status codes update state and are forwarded to an external
 * callBack on the main thread. start() must run first: it launches the MsgCenterLoop thread, which
 * checks the link at most every 5 s, and then opens or checks the connection.
 */
package com.renvenix.golo3.socket.connect.center;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renvenix.golo3.socket.connect.ConnectCallBack;
import com.renvenix.golo3.socket.connect.ConnectParameters;
import com.renvenix.golo3.socket.connect.IConnect;
import com.renvenix.golo3.socket.connect.SocketConnect;
import com.renvenix.golo3.socket.message.IMsgListener;
import com.renvenix.golo3.socket.message.IMsgListenerContainer;
import com.renvenix.golo3.socket.message.Msg;
import com.renvenix.golo3.socket.message.MsgListenerContainer;
import com.renvenix.golo3.tools.CodeUtils;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.GoloLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.Executor;

public class SocketMsgCenter extends ConnectCallBack {
    // 心跳检测周期.
    private long PALPITANT_TIME = 10 * 1000;
    // 最近一次发送消息的时间记录
    private long lastTime = 0;
    // 监听器管理容器.
    private IMsgListenerContainer listenerContainer;
    // tcp连接接口
    private IConnect connect;
    // 消息中心
    private MsgCenterLoop msgCenterLoop;
    // 当前连接状态，可用，不可用，异常中断。
    private int state;
    // 数据包发送计数器
    private int counter;
    /**
     * External receiver of status codes, always called through postMessage.
     */
    private ConnectCallBack callBack;
    public static final int STATE_AVAILABLE = 0;
    public static final int STATE_UNCONNECT = 1;
    public static final int STATE_UNAVAILABLE = 2;
    public static final int STATE_DISCONNECT = 3;
    public static final int STATE_CONNECT_ERROR = 4;
    private boolean stop = false;

    private final Executor msgPoster;
    private final Handler handler;

    public SocketMsgCenter() {
        connect = new SocketConnect();
        listenerContainer = new MsgListenerContainer();
        // Starts as STATE_CONNECT_ERROR, so send returns 1003 and action takes the connect path
        // until onConnectStatus reports code 0.
        state = 4;
        counter = 0;
        stop = false;

        // Bound to the main looper, so msgPoster runs each command on the main thread.
        handler = new Handler(Looper.getMainLooper());
        msgPoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };

        // From here on connect delivers received bytes to onSuccess and status codes to
        // onConnectStatus.
        connect.setConnectCallBack(this);
    }

    /**
     * The instance is built on the first getInstance call, when this holder class initialises; the
     * JVM makes that initialisation thread-safe.
     */
    private static final class SocketMsgCenterHolder {
        public static final SocketMsgCenter instance = new SocketMsgCenter();
    }

    public static SocketMsgCenter getInstance() {
        return SocketMsgCenterHolder.instance;
    }

    /**
     * Returns -1 when there is no container; otherwise it returns whatever the container returns.
     */
    public int addMsgListener(String[] cmds, IMsgListener listener) {
        return listenerContainer != null ? listenerContainer.addMsgListener(cmds, listener) : -1;
    }

    public int addMsgListener(String cmds, IMsgListener listener) {
        return listenerContainer != null ? listenerContainer.addMsgListener(cmds, listener) : -1;
    }

    public int removeMsgListener(String[] cmds) {
        return listenerContainer != null ? listenerContainer.removeMsgListener(cmds) : -1;
    }

    public int removeMsgListener(String cmd) {
        return listenerContainer != null ? listenerContainer.removeMsgListener(cmd) : -1;
    }

    public int sendMsg(Msg sendMsg) {
        return send(sendMsg);
    }

    /**
     * Drops the first two characters of the command's hex string before using it as the listener
     * key. The listener is registered before sending, so a fast reply still finds it. Registration
     * stays in place whether or not the send succeeds.
     */
    public int sendMessage(Msg msg, IMsgListener listener, int timeout) {
        Log.e("SocketMsgCenter---------", "sendMessage");
        String cmd = CodeUtils.bytesToHexString(msg.getHead().getCommand());
        cmd = cmd.substring(2);
        listenerContainer.addMsgListener(cmd, listener);
        int ret = send(msg);
        if (ret == 0) {
            lastTime = System.currentTimeMillis();
        }
        return ret;
    }

    /**
     * Blocks the caller until a reply under the same command key arrives or timeout ms pass. Java
     * treats a timeout of 0 as waiting with no limit. On success the reply's head, body and check
     * byte references are copied into backMsg and 0 is returned; with no reply the result is 1009,
     * and a failed send returns send's code unchanged.
     */
    public int sendMessage(Msg msg, Msg backMsg, int timeout) {
        Vector<Msg> recvV = new Vector<Msg>();
        SynMsgListener srl = new SynMsgListener(recvV);
        String cmd = CodeUtils.bytesToHexString(msg.getHead().getCommand());
        listenerContainer.addMsgListener(cmd, srl);
        int ret = send(msg);
        if (ret == 0) {
            lastTime = System.currentTimeMillis();
            synchronized (recvV) {
                try {
                    // Checking inside the lock means a reply that arrived before this point is not
                    // waited for.
                    if (recvV.isEmpty()) {
                        recvV.wait(timeout);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag so callers further up can still see it.
                    Thread.currentThread().interrupt();
                }
            }
            if (recvV.size() > 0) {
                Msg out = recvV.get(0);
                backMsg.setHead(out.getHead());
                backMsg.setBody(out.getBody());
                backMsg.setBlockCheck(out.getBlockCheck());
            } else {
                // 接受应答包超时.
                ret = 1009;
            }
        }
        return ret;
    }

    /**
     * Ends any earlier loop thread and clears stop before a new loop is started. Returns 0 only
     * when the link is already available and checkConnect passes. Otherwise it returns 1003, and
     * the result of the new attempt arrives later through onConnectStatus.
     */
    public int start(ConnectParameters parameters) {
        GoloLog.e("golo", "SocketMsgCenter start()");
        if (msgCenterLoop != null) {
            try {
                msgCenterLoop.setLoopRunflag(false);
                msgCenterLoop.stop();
                msgCenterLoop = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stop = false;
        msgCenterLoop = new MsgCenterLoop();
        msgCenterLoop.setLoopRunflag(true);
        msgCenterLoop.start();
        return action(parameters);
    }

    /**
     * Setting stop first keeps later status codes from reaching callBack. The loop thread is only
     * signalled, not joined, so it may run one more check.
     */
    public void stop() {
        GoloLog.d("golo", " stop()");
        stop = true;
        deactivate();
        if (msgCenterLoop != null) {
            try {
                Log.d("golo", " msgCenterLoop.stop()");
                msgCenterLoop.setLoopRunflag(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            msgCenterLoop = null;
        }
    }

    public boolean isStoped() {
        return stop;
    }

    private void deactivate() {
        if (connect != null) {
            connect.release();
        }
        // Sets STATE_UNCONNECT, so send rejects messages from now on.
        state = 1;
    }

    /**
     * Checks an existing valid connection only while state is STATE_AVAILABLE. Any other case, or
     * a failed check, yields 1003 and a fresh connect call with the same parameters.
     */
    private int action(ConnectParameters parameters) {
        int ret = 0;
        if (state == 0 && connect != null && connect.isValid()) {
            if (connect.checkConnect(parameters)) {
                if (stop == false) {
                    postMessage(0, "connect to golo3 connector success.");
                }
            } else {
                ret = 1003;
            }
        } else {
            ret = 1003;
        }
        if (ret != 0 && connect != null) {
            ErrorLogUtils.log("WIFI","SocketMsgCenter","ConnectParameters ==== "+parameters.toString(),"ing");
            connect.connect(parameters);
        }
        return ret;
    }

    /**
     * Returns connect.send's code, 1008 when encoding or writing throws IOException, or 1003 when
     * no connection is available.
     */
    private int send(Msg sendMsg) {
        int ret = 0;
        if (connect != null && state == 0) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(bo);
            try {
                sendMsg.encode(o);
                byte[] sendData = bo.toByteArray();
                ret = connect.send(sendData);
                if (ret == 0) {
                    ++counter;
                }
            } catch (IOException e) {
                e.printStackTrace();
                ret = 1008;
            } finally {
                try {
                    o.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else {
            ret = 1003;
        }
        return ret;
    }

    @Override
    public void onSuccess(byte[] b) throws IOException {
        ErrorLogUtils.log("WIFI","SocketMsgCenter","onSuccess byte[]："+CodeUtils.bytesToHexString(b),"ing");
        if (b != null && b.length > 0) {
            DataInputStream i = new DataInputStream(new ByteArrayInputStream(b));
            Msg msg = new Msg();
            msg.decode(i);
            listenerContainer.doMsgListenerProcess(msg);
            i.close();
        } else {
            throw new IOException("byte[] b is null");
        }
    }

    @Override
    public void onConnectStatus(int code, String res) {
        ErrorLogUtils.log("WIFI","SocketMsgCenter","onConnectStatus errorCode："+code+ " msg："+res,"ing");
        if (code == 0) {
            state = 0;
        } else {
            state = 4;
        }
        if (stop == false) {
            postMessage(code, res);
        }
    }

    public int getCounter() {
        return counter;
    }

    /**
     * 消息中心内部线程：用于连接状态监控.
     */
    private class MsgCenterLoop extends Thread {
        // 标志位.
        private boolean loopRunflag = true;
        private Object lockObj = new Object();

        public void run() {
            while (loopRunflag) {
                int currState = state;
                GoloLog.d("golo", "  loop Run currState = " + currState, null);
                if (currState == STATE_AVAILABLE) {
                    long currTime = System.currentTimeMillis();
                    if (lastTime == 0 || (currTime - lastTime) > PALPITANT_TIME) {
                        if (currState == STATE_AVAILABLE) {
                            heartBeat();
                        }
                    }
                } else if (currState == STATE_DISCONNECT || currState == STATE_CONNECT_ERROR) {
                    // The thread still waits once more below and returns after that wait, or
                    // sooner if notified.
                    loopRunflag = false;
                }

                synchronized (lockObj) {
                    try {
                        // The 5 s wait sets the polling rate. setLoopRunflag(false) wakes it early
                        // so the thread can return without waiting out the period.
                        lockObj.wait(5 * 1000);
                        if (!loopRunflag) {
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Only a false flag wakes the waiting thread, and it must do so under the same lock that
         * run waits on.
         */
        public void setLoopRunflag(boolean loopRunflag) {
            this.loopRunflag = loopRunflag;
            if (loopRunflag == false) {
                synchronized (lockObj) {
                    lockObj.notifyAll();
                }
            }
        }

        /**
         * Casts connect to SocketConnect to ask isConnect. A result of 0 keeps the link available;
         * any other result marks it STATE_DISCONNECT and ends the loop.
         */
        private void heartBeat() {
            SocketConnect socketConnect = (SocketConnect) connect;
            int isconnect = socketConnect.isConnect();
            if (isconnect == 0) {
                state = SocketMsgCenter.STATE_AVAILABLE;
            } else {
                state = SocketMsgCenter.STATE_DISCONNECT;
                loopRunflag = false;
            }
        }
    }

    /**
     * 同步监听器
     */
    private class SynMsgListener implements IMsgListener {
        Vector<Msg> recvV;

        public SynMsgListener(Vector<Msg> recvV) {
            this.recvV = recvV;
        }

        @Override
        public void msgProcess(Msg msg) {
            // Vector.add is synchronized on the vector itself, so the reply is visible before
            // notifyAll wakes the thread blocked in sendMessage.
            recvV.add(msg);
            synchronized (recvV) {
                recvV.notifyAll();
            }
        }
    }

    public void setConnectCallBack(ConnectCallBack callBack) {
        this.callBack = callBack;
    }

    public ConnectCallBack getConnectCallBack() {
        return this.callBack;
    }

    /**
     * Makes callBack always run on the main thread: it calls directly when already there and posts
     * otherwise. callBack is read when the runnable runs, so a callback replaced in between is the
     * one called.
     */
    private void postMessage(final int code, final String res){
        if (Looper.getMainLooper() != Looper.myLooper()) {
            msgPoster.execute(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onConnectStatus(code, res);
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.onConnectStatus(code, res);
            }
        }
    }
}
