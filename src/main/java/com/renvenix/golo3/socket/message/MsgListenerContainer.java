package com.renvenix.golo3.socket.message;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.tools.CodeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One listener per command key (hex, case ignored); adding a key again replaces its listener.
 * A received message reaches the listener kept under its full command (e.g. "6f04"), under the
 * request form of that command (reply bit 0x40 cleared, "2f04"), or under its second byte alone
 * ("04"). Listeners run on the main thread.
 */
public class MsgListenerContainer implements IMsgListenerContainer {

	private final Map<String, IMsgListener> listeners = new HashMap<String, IMsgListener>();

	@Override
	public int addMsgListener(String[] cmds, IMsgListener listener) {
		if (cmds == null || listener == null) {
			return -1;
		}
		for (String cmd : cmds) {
			addMsgListener(cmd, listener);
		}
		return 0;
	}

	@Override
	public int addMsgListener(String cmd, IMsgListener listener) {
		if (cmd == null || listener == null) {
			return -1;
		}
		synchronized (listeners) {
			listeners.put(cmd.toLowerCase(), listener);
		}
		return 0;
	}

	@Override
	public int removeMsgListener(String[] cmds) {
		if (cmds == null) {
			return -1;
		}
		for (String cmd : cmds) {
			removeMsgListener(cmd);
		}
		return 0;
	}

	@Override
	public int removeMsgListener(String cmd) {
		if (cmd == null) {
			return -1;
		}
		synchronized (listeners) {
			return listeners.remove(cmd.toLowerCase()) != null ? 0 : -1;
		}
	}

	@Override
	public void doMsgListenerProcess(Msg msg) {
		if (msg == null || msg.getHead() == null || msg.getHead().getCommand() == null) {
			return;
		}
		byte[] command = msg.getHead().getCommand();
		List<String> keys = new ArrayList<String>();
		keys.add(CodeUtils.bytesToHexString(command).toLowerCase());
		if (command.length >= 2) {
			byte[] request = new byte[] { (byte) (command[0] & ~0x40), command[1] };
			keys.add(CodeUtils.bytesToHexString(request).toLowerCase());
			keys.add(CodeUtils.bytesToHexString(new byte[] { command[1] }).toLowerCase());
		}
		final List<IMsgListener> targets = new ArrayList<IMsgListener>();
		synchronized (listeners) {
			for (String key : keys) {
				IMsgListener l = listeners.get(key);
				if (l != null && !targets.contains(l)) {
					targets.add(l);
				}
			}
		}
		final Msg received = msg;
		Runnable deliver = new Runnable() {
			@Override
			public void run() {
				for (IMsgListener l : targets) {
					l.msgProcess(received);
				}
			}
		};
		// the listeners show what the box answered (the Wi-Fi screens set their views), so they run on
		// the main thread, as the connection state does (SocketMsgCenter.postMessage)
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver.run();
		} else {
			new Handler(Looper.getMainLooper()).post(deliver);
		}
	}
}
