/*
 * Holds one TCP connection, opened on a background thread and read on another. connect tears down
 * any existing connection through close, then startConnect resolves and connects the socket and,
 * under the object lock, publishes socket and streams only if its thread is still current,
 * starting recvStart. The receive thread hands each burst of bytes to onSuccess and reports
 * failures through onConnectStatus. send writes on the caller's thread, and close, shared by
 * connect, release and the end of the receive loop, clears threads, streams and socket.
 */
package com.renvenix.golo3.socket.connect;

import android.os.NetworkOnMainThreadException;

import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketConnect implements IConnect {
    /**
     * Volatile because these are written under the object lock but read without it by send,
     * isValid and both worker threads.
     */
    private volatile boolean isValid = false;
    private volatile DataInputStream mDin = null;
    private volatile DataOutputStream mDout = null;
    private volatile Socket mSocket = null;
    private volatile boolean mRecvThreadLoop = false;
    private volatile Thread mRecvThread = null;
    private volatile Thread mConnectThread = null;
    private ConnectParameters mParams;
    private ConnectCallBack callBack;
    /**
     * Size of one read chunk. Bytes already waiting after a read are gathered into the same round.
     */
    protected static final int READ_BUFF_SIZE = 1024;
    /**
     * Consecutive reads returning no data after which the receive loop reports -1 and stops.
     */
    private static final int READ_ERROR_COUNT_MAX = 3;

    @Override
    public int send(byte[] send) {
        if (mDout != null) {
            try {
                GoloLog.d("golo", "send()  mDout.flush() begin");
                mDout.write(send);
                mDout.flush();
                return 0;
            } catch (IOException e) {
                GoloLog.d("golo", "send()  mDout.write  IOException" + e.getMessage());
                e.printStackTrace();
                return 1008;
            } catch (NetworkOnMainThreadException e) {
                e.printStackTrace();
                return 1003;
            }
        }
        return 1007;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    @Override
    public int connect(ConnectParameters params) {
        // Returns 1003 at once; the real outcome arrives later through onConnectStatus from the
        // connect thread.
        close(true);
        // 开启线程联网
        startConnect(params);
        return 1003;
    }

    @Override
    public void release() {
        GoloLog.d("golo", "do release()");
        close(true);
    }

    @Override
    public boolean checkConnect(ConnectParameters params) {
        // mParams is set only by a successful connect and not reset by close, so this compares
        // against the last successful connection even after it drops.
        return mParams != null && mParams.equals(params);
    }

    /**
     * 启动联网子线程
     */
    private void startConnect(final ConnectParameters params) {
        mConnectThread = new Thread() {
            @Override
            public void run() {
                ErrorLogUtils.log("WIFI", "SocketConnect", "startConnect", "ing");
                // Rejected parameters, including ports below 1024, end the thread without any
                // callback.
                if (params == null || StringUtils.isEmpty(params.getHost()) || params.getPort() < 1024) {
                    ErrorLogUtils.log("WIFI", "SocketConnect", "startConnect() param  error." + (params != null ? params.toString() : "null"), "ing");
                    return;
                }
                // Stays -1 for any failure except an unknown host, which gives 1005; a completed
                // connect sets 0.
                int errCode = -1;
                Socket socket = new Socket();
                DataInputStream din = null;
                DataOutputStream dout = null;
                try {
                    // Set before connecting so it governs reads in the receive thread; with a
                    // positive timeout, a read that times out throws an IOException there and the
                    // loop ends with status 1000.
                    socket.setSoTimeout(params.getReadTimeout());
                    InetAddress address = InetAddress.getByName(params.getHost());
                    InetSocketAddress socketAddress = new InetSocketAddress(address, params.getPort());
                    ErrorLogUtils.log("WIFI", "SocketConnect", "startConnect ==== 1", "ing");
                    socket.connect(socketAddress, params.getConnectTimeout());
                    ErrorLogUtils.log("WIFI", "SocketConnect", "startConnect ==== 2", "ing");
                    din = new DataInputStream(socket.getInputStream());
                    dout = new DataOutputStream(socket.getOutputStream());
                    ErrorLogUtils.log("WIFI", "SocketConnect", "startConnect ==== 3", "ing");
                    errCode = 0;
                } catch (UnknownHostException ex) {
                    ex.printStackTrace();
                    errCode = 1005;
                    ErrorLogUtils.log("WIFI", "SocketConnect", "UnknownHostException ----> socket host: " + params.getHost() + "port: " + params.getPort(), "ing");
                } catch (IOException e) {
                    e.printStackTrace();
                    ErrorLogUtils.log("WIFI", "SocketConnect", "IOException ----> socket host: " + params.getHost() + "port: " + params.getPort(), "ing");
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogUtils.log("WIFI", "SocketConnect", "Exception ----> socket host: " + params.getHost() + "port: " + params.getPort(), "ing");
                }
                // close holds the same lock and clears mConnectThread, so it cannot slip between
                // the current-thread check and publishing, and a superseded thread takes the else
                // branch.
                synchronized (SocketConnect.this) {
                    // Fields are set before recvStart so the receive thread finds mDin and its
                    // loop flag ready.
                    if (errCode == 0 && this.equals(mConnectThread)) {
                        mSocket = socket;
                        mDin = din;
                        mDout = dout;
                        mRecvThreadLoop = true;
                        isValid = true;
                        mParams = params;
                        recvStart();
                        ErrorLogUtils.log("WIFI", "SocketConnect", "connect() connect to remote Server succesful. " + params.toString(), "ing");
                    } else {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A thread replaced by a later connect or release reports nothing.
                        if (!this.equals(mConnectThread)) {
                            return;
                        }
                    }
                }
                if (callBack != null) {
                    callBack.onConnectStatus(errCode, "error code info");
                }
            }
        };

        try {
            mConnectThread.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 线程启动
     */
    private void recvStart() {
        mRecvThread = new Thread() {
            @Override
            public void run() {
                GoloLog.d("golo", "recvStart() net recv Thread begin...");
                byte[] recvBuff;
                int recvBuffLen;
                int readErrorCount = 0;
                while (mRecvThreadLoop) {
                    recvBuff = null;
                    recvBuffLen = 0;
                    // Each round gathers one burst: the do-while keeps reading while available()
                    // reports waiting bytes. If 1500 bytes are waiting, the first read takes 1024,
                    // available() shows 476, the second read takes those, and onSuccess gets all
                    // 1500.
                    ByteArrayOutputStream byout = new ByteArrayOutputStream();
                    try {
                        byte[] bs = new byte[READ_BUFF_SIZE];
                        int len = 0; // 读取字节。 默认等待是阻塞状态
                        do {
                            if (mDin != null) {
                                GoloLog.d("golo", "recv read stream begin . len = " + len);
                                // Rechecked inside because close may null mDin; if it is cleared
                                // just before the lock is taken, the NullPointerException is
                                // handled below like an input failure.
                                synchronized (mDin) {
                                    if (mDin != null) {
                                        len = mDin.read(bs, 0, READ_BUFF_SIZE);
                                    }
                                }
                                GoloLog.d("golo", "recv read stream end . len = " + len);
                            } else {
                                len = -1;
                            }
                            if (len > 0) {
                                readErrorCount = 0;
                                byout.write(bs, 0, len);
                                recvBuff = byout.toByteArray();
                                recvBuffLen = recvBuff.length;
                            } else {
                                // A read of 0 or -1, such as end of stream after the peer closes,
                                // ends the round; each round adds at most one, so three data-free
                                // rounds in a row reach the limit.
                                readErrorCount++;
                            }

                        } while ((mDin == null || mDin.available() != 0) && len > 0);
                        GoloLog.d("golo", "recv readErrorCount = " + readErrorCount);
                        if (readErrorCount >= READ_ERROR_COUNT_MAX) {
                            mRecvThreadLoop = false;
                            if (callBack != null) {
                                synchronized (callBack) {
                                    callBack.onConnectStatus(-1, "CONNECT_ERROR_SERVER_DIS");
                                }
                            }
                            GoloLog.d("golo", "NET RECV THREAD connectError");
                            break;
                        }

                        if (recvBuff != null && recvBuffLen > 0 && callBack != null) {
                            GoloLog.d("golo", "parse data by Listener begin...");
                            callBack.onSuccess(recvBuff);
                        }
                        byout.close();
                    } catch (IOException e) {
                        GoloLog.d("golo", "net recv Thread exception :" + e.toString() + e.getMessage());
                        // A thread that close has cleared or replaced exits quietly; only the
                        // current one reports 1000.
                        if (!this.equals(mRecvThread)) {
                            break;
                        }
                        mRecvThreadLoop = false;
                        if (callBack != null) {
                            synchronized (callBack) {
                                callBack.onConnectStatus(1000, "net input exception");
                            }
                        }
                    } catch (NullPointerException ex) {
                        GoloLog.d("golo", "net recv Thread exception :" + ex.toString() + ex.getMessage());
                        if (!this.equals(mRecvThread)) {
                            break;
                        }
                        mRecvThreadLoop = false;
                        if (callBack != null) {
                            synchronized (callBack) {
                                callBack.onConnectStatus(1000, "net input exception");
                            }
                        }
                    } finally {
                        try {
                            byout.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Only the current receive thread closes the connection on exit; close(false)
                // leaves the loop flag as it is.
                if (this.equals(mRecvThread)) {
                    readThreadRelease();
                }
                return;
            }
        };

        mRecvThread.start();
    }

    private synchronized void readThreadRelease() {
        GoloLog.d("golo", "do readThreadRelease()");
        close(false);
    }

    /**
     * closeRead is true when called from connect or release to stop the receive loop; the receive
     * thread passes false.
     */
    private synchronized void close(boolean closeRead) {
        GoloLog.d("golo", "close net connect begin");
        isValid = false;
        if (closeRead) {
            mRecvThreadLoop = false;
        }
        // Thread.stop may throw; the finally blocks clear each field anyway, which is what makes
        // the workers' this.equals checks fail.
        if (mConnectThread != null) {
            try {
                mConnectThread.stop();
                mConnectThread = null;
                GoloLog.d("golo", "close() close Connect 0: Clear the mConnectThread ");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mConnectThread = null;
            }
        }
        if (mRecvThread != null) {
            try {
                mRecvThread.stop();
                mRecvThread = null;
                GoloLog.d("golo", "close() close Connect 0: Clear the m_RecvThread ");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mRecvThread = null;
            }
        }
        if (mDin != null) {
            try {
                mDin.close();
                mDin = null;
                GoloLog.d("golo", "close() close Connect 1: Clear the mIn ");
            } catch (IOException e) {
                GoloLog.d("golo", "close() close Connect 1: Clear the mIin IOException e=" + e.getMessage());
            } finally {
                mDin = null;
            }
        }
        if (mDout != null) {
            try {
                mDout.close();
                mDout = null;
                GoloLog.d("golo", "close() close Connect 2: Clear the mOut ");
            } catch (IOException e) {
                GoloLog.d("golo", "close() close Connect 2: Clear the mOut IOException e=" + e.getMessage());
            } finally {
                mDout = null;
            }
        }
        // Closing the socket also wakes a receive thread blocked in read with an IOException;
        // since mRecvThread is already null, it exits without reporting.
        if (mSocket != null) {
            try {
                mSocket.close();
                mSocket = null;
                GoloLog.d("golo", "close() close Connect 3: Clear the mSocket ");
            } catch (IOException e) {
                GoloLog.d("golo", "close() close Connect 3: Clear the mSocket IOException e=" + e.getMessage());
            } finally {
                mSocket = null;
            }
        }
        GoloLog.d("golo", "close() close Connect done ");
    }

    /**
     * Returns 0 only when a socket exists and the urgent byte is sent, 1003 otherwise.
     */
    public int isConnect() {
        int canSend = 1003;
        try {
            if (mSocket != null) {
                mSocket.sendUrgentData(0xFF);// 发送心跳包
                canSend = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return canSend;
    }

    @Override
    public void setConnectCallBack(ConnectCallBack callBack) {
        this.callBack = callBack;
    }
}
