/*
 * Runs one length-framed connection to the RCU server and turns what happens on it into
 * broadcasts. start connects and sends the handshake, then starts a reader thread whose readLoop
 * hands each frame to dispatch. send may be called from other threads and shares the output stream
 * with stop under this object's lock.
 */
package com.zenmeno.rcu.socket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mibevik.expeditionphone.MainActivity;

/**
 * 远程诊断（RCU）服务器的连接。每帧为 4 字节长度（大端）加内容（UTF-8 JSON）。
 * 连接后先发握手 JSON，服务器回的 {"state":"NN"} 以广播 RCU_State_NN 通知界面：
 * 00 连接服务器成功 / 01 失败，02 序列号发送成功 / 03 失败，04 身份验证成功 / 05 失败，
 * 06 对方已加入（开始会话），07 网络中断，08 对方关闭会话，09、0A 由服务器决定。
 * {"state":"stop"} 广播 RCU_OtherSideStop；其它消息广播 RCU_Resure（extra MasterMessage 为消息原文）。
 */
public class SocketCall {
	private static final String TAG = "SocketCall";
	public static final int CONNECT_TIMEOUT = 15000;

	/** MainActivity 是否已经处理过第一次连接（1 为已处理） */
	public static int mainActivityIsFirstCom = 0;

	private Socket socket;
	private DataOutputStream out;
	private Thread readThread;
	private volatile boolean running = false;

	private static void broadcast(String action, String message) {
		Context context = MainActivity.contexts;
		if (context == null) {
			return;
		}
		Intent intent = new Intent(action);
		if (message != null) {
			intent.putExtra("MasterMessage", message);
		}
		context.sendBroadcast(intent);
	}

	/**
	 * 连接服务器并发送握手数据（阻塞到连接结果出来，调用方在后台线程中调用）
	 * @param flag 保留，当前为 0
	 */
	public void start(String ip, int port, int flag, byte[] handshake) {
		try {
			socket = new Socket();
			socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
			out = new DataOutputStream(socket.getOutputStream());
			running = true;
			broadcast("RCU_State_00", null);
		} catch (Exception e) {
			Log.e(TAG, "connect " + ip + ":" + port + " failed: " + e);
			running = false;
			broadcast("RCU_State_01", null);
			return;
		}
		// The handshake goes out as the first frame, after the 00 broadcast; if it fails, the
		// socket is closed and no reader thread starts.
		if (!send(handshake, flag)) {
			broadcast("RCU_State_03", null);
			stop();
			return;
		}
		broadcast("RCU_State_02", null);
		readThread = new Thread(new Runnable() {
			@Override
			public void run() {
				readLoop();
			}
		}, "rcu-read");
		readThread.start();
	}

	private void readLoop() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (running) {
				int len = in.readInt();
				// readInt reads the 4-byte big-endian length; a negative length or one above 16
				// MiB is treated as a read error rather than allocated.
				if (len < 0 || len > 16 * 1024 * 1024) {
					throw new IOException("bad frame length " + len);
				}
				byte[] data = new byte[len];
				in.readFully(data);
				dispatch(new String(data, "UTF-8"));
			}
		} catch (IOException e) {
			// Only an unexpected failure is reported as 07, because stop clears running before
			// closing the socket and the read error that closing causes ends the loop silently.
			if (running) {
				Log.e(TAG, "read failed: " + e);
				running = false;
				broadcast("RCU_State_07", null);
			}
		}
	}

	private void dispatch(String message) {
		String state = null;
		try {
			JSONObject json = new JSONObject(message);
			state = json.optString("state", null);
		} catch (JSONException e) {
			// 不是 JSON，按对方的消息处理
		}
		if ("stop".equals(state)) {
			broadcast("RCU_OtherSideStop", null);
		} else if (state != null && state.length() == 2) {
			broadcast("RCU_State_" + state.toUpperCase(), null);
		} else {
			broadcast("RCU_Resure", message);
		}
	}

	/** 发送一帧，成功返回 true */
	public synchronized boolean send(byte[] data, int flag) {
		if (out == null || data == null) {
			return false;
		}
		try {
			out.writeInt(data.length);
			out.write(data);
			out.flush();
			return true;
		} catch (IOException e) {
			Log.e(TAG, "send failed: " + e);
			return false;
		}
	}

	/** 断开连接 */
	public void stop() {
		running = false;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Clearing these under the same lock as send means a concurrent send finds either the
		// stream or null, and returns false on null.
		synchronized (this) {
			socket = null;
			out = null;
		}
	}
}
