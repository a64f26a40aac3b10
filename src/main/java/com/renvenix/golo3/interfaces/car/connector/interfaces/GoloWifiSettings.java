/*
 * Sends configuration and query commands to a box over a socket run by the shared SocketMsgCenter,
 * and turns its replies into GoloWiFiBean results for a SettingsCallBack. Each public command
 * method checks its arguments. If the last connect status was 0, it frames and sends the command
 * at once; otherwise it queues the command code and string body in msgList and restarts the
 * socket. onConnectStatus records the status and, on 0, dispatches every queued command on a
 * thread pool before passing the status to the callback. Replies come back through an IMsgListener
 * created per send, which decodes the body according to the command byte.
 */
package com.renvenix.golo3.interfaces.car.connector.interfaces;

import android.util.Log;

import com.renvenix.golo3.interfaces.car.connector.callback.SettingsCallBack;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.socket.connect.ConnectCallBack;
import com.renvenix.golo3.socket.connect.ConnectParameters;
import com.renvenix.golo3.socket.connect.center.SocketMsgCenter;
import com.renvenix.golo3.socket.message.IMsgListener;
import com.renvenix.golo3.socket.message.Msg;
import com.renvenix.golo3.socket.message.MsgHead;
import com.renvenix.golo3.tools.CodeUtils;
import com.renvenix.golo3.tools.ErrorLogUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * feo cmd:
 * 	CMD_SET_SLEEP_TIME = 0x05;
 * 	CMD_SET_WIFIMODEL = 0x01;
 * 	CMD_SET_WIFIPASSWORD = 0x03;
 * 	CMD_QUERY_WIFIPASSWORD = 0x04;
 */

public class GoloWifiSettings extends ConnectCallBack{    
	/**
	 * Keys of each queued msgList entry: the command code as a Byte and the String[] body given to
	 * the command method.
	 */
	private static final String MSG_CMD_CODE_KEY = "cmdcode";
	private static final String MSG_SEND_BODY_KEY = "body";
	/**
	 * Compared with the first byte of a reply body to detect success in the reply listener.
	 */
	private static final int DATA_CODE_SUCC = 0x00;
	private static final int DATA_CODE_SERIAL_NO_ERROR = 0x01;
	/**
	 * Static, so every constructor and setWiFiIP call overwrites the host for all instances; each
	 * instance copies the value into its own connParams at that moment.
	 */
	private static String IP = "192.168.43.1";
	private static final int PORT = 4567;
	/**
	 * Last status passed to onConnectStatus; 0 sends commands immediately, and -1 is the value
	 * after construction, stop and destroy.
	 */
	private int errorCode = -1;
	private SocketMsgCenter msgCenter = null;
	private ConnectParameters connParams = null;
	private SettingsCallBack settingsCallBack;
	/**
	 * Static lock shared by all instances, guarding msgList between command methods, stop, destroy
	 * and onConnectStatus.
	 */
	private static final Object objLock = new Object();
	/**
	 * Commands waiting for a connection, at most one per command code; null after destroy, which
	 * turns later queueing into a no-op.
	 */
	private List<HashMap<String, Object>> msgList = null;

	public GoloWifiSettings(SettingsCallBack settingsCallBack, int readTimeout) {
		this.settingsCallBack = settingsCallBack;
		// Registering here replaces whatever callback the singleton held, so the most recently
		// built instance receives connect statuses.
		msgCenter = SocketMsgCenter.getInstance();
		msgCenter.setConnectCallBack(this);
		connParams = new ConnectParameters();
		// A stored third-party address takes priority; its first 12 characters are dropped, so a
		// value shorter than 12 characters throws StringIndexOutOfBoundsException.
		if(!StringUtils.isEmpty(SharePreferenceUtils.getInstance().getThirdPartyWiFiIp())){
			String thirdPartyWifiIp = SharePreferenceUtils.getInstance().getThirdPartyWiFiIp();
			IP=thirdPartyWifiIp.substring(12,thirdPartyWifiIp.length());
		}else{
			// the box's address when the setting golo.box.host names one ("host" or "host:port")
			IP = System.getProperty("golo.box.host", "192.168.43.1").split(":")[0];
		}
		// The port stays 4567 even when the host setting carries a port.
		connParams.setHost(IP);
		connParams.setPort(PORT);
		connParams.setReadTimeout(readTimeout);
		msgList = new ArrayList<HashMap<String, Object>>();
	}

	public GoloWifiSettings() {
		this(null, 0);
	}
	
	public GoloWifiSettings(SettingsCallBack settingsCallBack) {
		this(settingsCallBack, 0);
	}

	public void setCallBack(SettingsCallBack settingsCallBack) {
		this.settingsCallBack = settingsCallBack;
	}

	public void setWiFiIP(String ip) {
		// An empty ip falls back to the golo.box.host setting, as in the constructor. The new host
		// is only used when connectgoloWiFi next restarts the socket, which happens only while
		// errorCode is not 0.
		if (!StringUtils.isEmpty(ip))
			IP = ip;
		else
			IP = System.getProperty("golo.box.host", "192.168.43.1").split(":")[0];
		connParams.setHost(IP);
	}

	public void destroy() {
		// After this, command methods neither queue nor connect: msgList and msgCenter are null,
		// and errorCode forces the connect path.
		if (msgCenter != null) {
			msgCenter.stop();
		}
		synchronized (objLock) {
			msgList = null;
		}
		msgCenter = null;
		settingsCallBack = null;
		errorCode = -1;
	}

	public void stop() {
		// Unlike destroy, this keeps the callback and msgCenter, so the next command method
		// reconnects; queued commands are discarded.
		if (msgCenter != null && !msgCenter.isStoped()) {
			msgCenter.stop();
		}
		synchronized (objLock) {
			if (msgList != null) {
				msgList.clear();
			}
		}
		errorCode = -1;
	}

	/**
	 * 开放连接
	 * 
	 * @param serialNo
	 */
	public void setWiFiOpenModel(String serialNo) {
		// All command methods follow this pattern: invalid arguments throw
		// IllegalArgumentException, errorCode 0 sends on the caller's thread, and anything else
		// queues the command and reconnects.
		if (StringUtils.isEmpty(serialNo)) {
			throw new IllegalArgumentException("setWiFiOpenModel(String serial_no=" + serialNo + ")");
		}
		if (errorCode == 0) {
			sendMsg((byte) 0x01, serialNo);
		} else {
			connectgoloWiFi((byte) 0x01, serialNo);
		}
	}

	/**
	 * 设置连接密码
	 * 
	 * @param serialNo
	 * @param password
	 */
	public void setWiFiPassword(String serialNo, String password) {
		if (StringUtils.isEmpty(serialNo) || StringUtils.isEmpty(password)) {
			throw new IllegalArgumentException(
					"setWiFiPassword(String serial_no=" + serialNo + ",String password=" + password + ")");
		}
		if (errorCode == 0) {
			sendMsg((byte) 0x03, serialNo, password);
		} else {
			connectgoloWiFi((byte) 0x03, serialNo, password);
		}
	}

	/**
	 * 获取连接密码
	 * 
	 * @param serial_no
	 */
	public void queryWiFiPassword(final String serial_no) {
		if (StringUtils.isEmpty(serial_no)) {
			ErrorLogUtils.log("WIFI", "GoloWifiSettings", "queryWiFiPassword ----> serial_no is null", "end");
			throw new IllegalArgumentException("queryWiFiPassword(String serial_no=" + serial_no + ")");
		}
		if (errorCode == 0) {
			ErrorLogUtils.log("WIFI", "GoloWifiSettings", "queryWiFiPassword ==== sendMsg", "ing");
			// Only this query hands the send to the thread pool, so it returns before the message
			// is written.
			ThreadPoolManager.getInstance(GoloWifiSettings.class.getName()).startTaskThread(new Runnable() {
				@Override
				public void run() {
					sendMsg((byte) 0x04, serial_no);
				}
			});

		} else {
			ErrorLogUtils.log("WIFI", "GoloWifiSettings", "queryWiFiPassword ==== connectgoloWiFi", "ing");
			connectgoloWiFi((byte) 0x04, serial_no);
		}
	}

	/**
	 * 设置连接休眠时间
	 * 
	 * @param serialNo
	 * @param time
	 */
	public void setWiFiSleepTime(String serialNo, int time) {
		if (StringUtils.isEmpty(serialNo) || time < 0) {
			throw new IllegalArgumentException(
					"setWiFiSleepTime(String serial_no=" + serialNo + ",int time=" + time + ")");
		}
		if (errorCode == 0) {
			// The time travels as text to fit the String body; sendMsg parses it back for the 0x05
			// encoding, and queued requests keep the same form.
			sendMsg((byte) 0x05, serialNo, time + "");
		} else {
			connectgoloWiFi((byte) 0x05, serialNo, time + "");
		}
	}

	/**
	 * 获取连接休眠时间
	 * 
	 * @param serialNo
	 */
	public void queryWiFiSleepTime(String serialNo) {
		if (StringUtils.isEmpty(serialNo)) {
			throw new IllegalArgumentException("queryWiFiSleepTime(String serial_no=" + serialNo + ")");
		}
		if (errorCode == 0) {
			sendMsg((byte) 0x06, serialNo);
		} else {
			connectgoloWiFi((byte) 0x06, serialNo);
		}
	}

	/**
	 * 设置WiFi ssid
	 * 
	 * @param serialNo
	 *            车辆序列号
	 * @param ssid
	 */
	public void setWiFiSSID(String serialNo, String ssid) {
		if (StringUtils.isEmpty(serialNo) || StringUtils.isEmpty(ssid)) {
			throw new IllegalArgumentException(
					"setWiFiSSID(String serial_no=" + serialNo + ",String ssid=" + ssid + ")");
		}
		if (errorCode == 0) {
			sendMsg((byte) 0x09, serialNo, ssid);
		} else {
			connectgoloWiFi((byte) 0x09, serialNo, ssid);
		}
	}

	/**
	 * 设置WiFi ssid和password
	 * 
	 * @param serialNo
	 *            车辆序列号
	 * @param ssid
	 * @param password
	 */
	public void setWiFiSSIDAndPassword(String serialNo, String ssid, String password) {
		if (StringUtils.isEmpty(serialNo) || StringUtils.isEmpty(ssid) || StringUtils.isEmpty(password)) {
			throw new IllegalArgumentException("setWiFiSSID(String serial_no=" + serialNo + ",String ssid=" + ssid
					+ ",String password=" + password + ")");
		}
		if (errorCode == 0) {
			sendMsg((byte) 0x0A, serialNo, ssid, password);
		} else {
			connectgoloWiFi((byte) 0x0A, serialNo, ssid, password);
		}
	}

	/**
	 * 获取WiFi ssid
	 * 
	 * @param serialNo
	 */
	public void queryWiFiSSID(String serialNo) {
		if (StringUtils.isEmpty(serialNo)) {
			throw new IllegalArgumentException("queryWiFiPassword(String serial_no=" + serialNo + ")");
		}
		if (errorCode == 0) {
			sendMsg((byte) 0x08, serialNo);
		} else {
			connectgoloWiFi((byte) 0x08, serialNo);
		}
	}

	/**
	 * 切换网络通讯模式 参数顺序serial_no,ssid,password
	 * 
	 * @param mode
	 * @param option
	 * @param serialNo
	 * @param ssid
	 * @param password
	 */
	public void switchNetModel(String mode, String option, String serialNo, String ssid, String password) {
		if (StringUtils.isEmpty(serialNo)) {
			throw new IllegalArgumentException("switchNetModel(String serial_no=" + serialNo + ")");
		}
		if (errorCode == 0) {
			// The argument count selects the encodeNetMode layout: five values with an option,
			// four with a non-empty ssid, otherwise only mode and serial number. mode and option
			// must parse as decimal bytes (-128 to 127), or encodeNetMode throws
			// NumberFormatException.
			if (option != null) {
				sendMsg((byte) 0x0C, mode, option, serialNo, ssid, password);
			} else if (!StringUtils.isEmpty(ssid)) {
				sendMsg((byte) 0x0C, mode, serialNo, ssid, password);
			} else {
				sendMsg((byte) 0x0C, mode, serialNo);
			}

		} else {
			if (option != null) {
				connectgoloWiFi((byte) 0x0C, mode, option, serialNo, ssid, password);
			} else if (!StringUtils.isEmpty(ssid)) {
				connectgoloWiFi((byte) 0x0C, mode, serialNo, ssid, password);
			} else {
				connectgoloWiFi((byte) 0x0C, mode, serialNo);
			}

		}
	}

	private void connectgoloWiFi(byte msgCmdCode, String... body) {
		// Replacing an entry with the same code keeps only the latest body and moves it to the
		// end, so one connection sends each command code once.
		synchronized (objLock) {
			if (msgList != null) {
				Iterator<HashMap<String, Object>> it = msgList.iterator();
				while (it.hasNext()) {
					byte oldMsgCmdCode = (Byte) it.next().get(MSG_CMD_CODE_KEY);
					if (msgCmdCode == oldMsgCmdCode) {
						it.remove();
						break;
					}
				}
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put(MSG_CMD_CODE_KEY, msgCmdCode);
				params.put(MSG_SEND_BODY_KEY, body);
				msgList.add(params);
			}
		}
		// The socket is stopped and restarted even if a connection attempt is already running; the
		// resulting onConnectStatus drains msgList.
		if (msgCenter != null) {
			if (!msgCenter.isStoped()) {
				msgCenter.stop();
			}
			// Only the callback's type is checked, so a different registered GoloWifiSettings
			// instance stays registered.
			if (!(msgCenter.getConnectCallBack() instanceof GoloWifiSettings)) {
				msgCenter.setConnectCallBack(this);
			}
			msgCenter.start(connParams);
		}
	}

	private void sendMsg(byte msgCmdCode, String... body) {
		if (!(msgCenter.getConnectCallBack() instanceof GoloWifiSettings)) {
			msgCenter.setConnectCallBack(this);
		}
		// Frame header: fixed address F0 F8, the command as '/' followed by the command code, and
		// the center's running counter converted by CodeUtils.
		MsgHead msgHead = new MsgHead();
		msgHead.setAddr(new byte[] { (byte) 0xF0, (byte) 0xF8 });
		msgHead.setCommand(new byte[] { '/', msgCmdCode });
		msgHead.setCounter(CodeUtils.getHexByte(msgCenter.getCounter()));
		byte[] sendBody;
		// 0x0C and 0x05 have their own body layouts; every other code is a list of length-prefixed
		// strings.
		if (msgCmdCode == 0x0C) { // 设置联网模式
			sendBody = encodeNetMode(body);
		} else if (msgCmdCode == 0x05) { // 设置睡眠时间
			sendBody = encodeSleepTime(body[0], Integer.parseInt(body[1]));
		} else {
			sendBody = encodeData(body);
		}
		// The length field counts the body plus three more bytes.
		msgHead.setPackLength(CodeUtils.getPackageLength(sendBody.length + 3));
		sendMsg(msgHead, sendBody);
	}

	private void sendMsg(MsgHead msgHead, byte[] msgBody) {
		byte[] head = msgHead.compoundMsgHead();
		int len = head.length - 2 + msgBody.length;
		byte[] temp = new byte[len];
		System.arraycopy(head, 2, temp, 0, head.length - 2);
		System.arraycopy(msgBody, 0, temp, head.length - 2, msgBody.length);
		// The block check is the XOR of every header byte after the first two and every body byte;
		// for example, bytes 01 02 04 give 07.
		byte bcc = temp[0];
		for (int i = 1; i < len; i++) {
			bcc ^= temp[i];
		}
		Msg msg = new Msg();
		msg.setHead(msgHead);
		msg.setBody(msgBody);
		msg.setBlockCheck(new byte[] { bcc });
		ErrorLogUtils.log("WIFI", "GoloWifiSettings",
				"send msg:" + CodeUtils.bytesToHexString(head) + CodeUtils.bytesToHexString(msgBody)
						+ CodeUtils.bytesToHexString(new byte[] { bcc }),
				"ing");
		// Only replies whose command starts with 'o' are decoded. Each decoded reply reaches
		// settingsCallBack.onSuccess, including unknown codes, which are marked with cmdCode -1.
		msgCenter.sendMessage(msg, new IMsgListener() {
			@Override
			public void msgProcess(Msg msg) {
				byte[] body = msg.getBody();
				byte[] cmd = msg.getHead().getCommand();

				ErrorLogUtils.log("WIFI", "GoloWifiSettings", "receive msg: body ==== " + CodeUtils.bytesToHexString(body) + "==== cmd ==== "
						+ CodeUtils.bytesToHexString(cmd),
						"ing");

				int len;
				if (cmd[0] == 'o') {
					GoloWiFiBean immoWiFiBean = new GoloWiFiBean();
					switch (cmd[1]) {
					// Set commands map the first body byte to 20 for 0x00, 24 for 0x01 and 21 for
					// anything else.
					case 0x05: // 设置睡眠时间
						immoWiFiBean.setCmdCode((byte) 0x05);
						if (body[0] == DATA_CODE_SUCC) {
							immoWiFiBean.setErrorCode(20);
						} else if (body[0] == 0x01) {
							immoWiFiBean.setErrorCode(24);
						} else {
							immoWiFiBean.setErrorCode(21);
						}
						break;
					case 0x01: // 设置工作模式
						immoWiFiBean.setCmdCode((byte) 0x01);
						if (body[0] == DATA_CODE_SUCC) {
							immoWiFiBean.setErrorCode(20);
						} else if (body[0] == 0x01) {
							immoWiFiBean.setErrorCode(24);
						} else {
							immoWiFiBean.setErrorCode(21);
						}
						break;
					case 0x03: // 车联网 设置密码
						immoWiFiBean.setCmdCode((byte) 0x03);
						if (body[0] == DATA_CODE_SUCC) {
							immoWiFiBean.setErrorCode(20);
						} else if (body[0] == 0x01) {
							immoWiFiBean.setErrorCode(24);
						} else {
							immoWiFiBean.setErrorCode(21);
						}
						break;
					case 0x04: // 车联网 获取密码
						immoWiFiBean.setCmdCode((byte) 0x04);
						// Queries use 22 for success and 23 for failure. The value is a length
						// field in bytes 1..2, then that many bytes from offset 3, with the last
						// character dropped: a length of 4 over "abc" plus a terminator yields
						// "abc". A length outside the body still reports 22 but sets no value.
						if (body[0] == DATA_CODE_SUCC && body.length >= 3) {
							immoWiFiBean.setErrorCode(22);
							byte[] temp = new byte[] { body[1], body[2] };
							len = CodeUtils.getPackageLength(temp);
							if (len > 0 && len <= body.length - 3) {
								byte[] subBody = new byte[len];
								System.arraycopy(body, 3, subBody, 0, len);
								String password = new String(subBody);
								password = password.substring(0, password.length() - 1);
								GoloLog.e(GoloWifiSettings.class.getSimpleName(), "query wifi pw received");
								immoWiFiBean.setValue(password);
							}
						} else if (body[0] == 0x01) {
							immoWiFiBean.setErrorCode(24);
						} else {
							immoWiFiBean.setErrorCode(23);
						}
						break;
					case 0x06: // 车联网 获取睡眠时间
						immoWiFiBean.setCmdCode((byte) 0x06);
						if (body[0] == DATA_CODE_SUCC && body.length >= 2) {
							immoWiFiBean.setErrorCode(22);
							// The sleep time is one signed byte printed in decimal, so 0x0A gives
							// "10", and bytes 0x80 and above give negative text.
							immoWiFiBean.setValue(String.valueOf(body[1]));
						} else if (body[0] == 0x01) {
							immoWiFiBean.setErrorCode(24);
						} else {
							immoWiFiBean.setErrorCode(23);
						}
						break;
					case 0x09: // 设置WiFi名称
						immoWiFiBean.setCmdCode((byte) 0x09);
						if (body[0] == DATA_CODE_SUCC) {
							immoWiFiBean.setErrorCode(20);
						} else if (body[0] == 0x01) {
							immoWiFiBean.setErrorCode(24);
						} else {
							immoWiFiBean.setErrorCode(21);
						}
						break;
					case 0x0A: // 设置WiFi名称和密码
						immoWiFiBean.setCmdCode((byte) 0x0A);
						if (body[0] == DATA_CODE_SUCC) {
							immoWiFiBean.setErrorCode(20);
						} else if (body[0] == 0x01) {
							immoWiFiBean.setErrorCode(24);
						} else {
							immoWiFiBean.setErrorCode(21);
						}
						break;
					case 0x08: // 获取WiFi名称
						immoWiFiBean.setCmdCode((byte) 0x08);
						Log.e("CMD_QUERY_WIFI_SSID---------","CMD_QUERY_WIFI_SSID");
						// Same length-prefixed layout and trimming as the password reply.
						if (body[0] == DATA_CODE_SUCC && body.length >= 3) {
							immoWiFiBean.setErrorCode(22);
							byte[] temp = new byte[] { body[1], body[2] };
							len = CodeUtils.getPackageLength(temp);
							if (len > 0 && len <= body.length - 3) {
								byte[] subBody = new byte[len];
								System.arraycopy(body, 3, subBody, 0, len);
								String ssid = new String(subBody);
								ssid = ssid.substring(0, ssid.length() - 1);
								GoloLog.d("golo", "query wifi ssid:" + ssid);
								immoWiFiBean.setValue(ssid);
							}
						} else if (body[0] == 0x01) {
							immoWiFiBean.setErrorCode(24);
						} else {
							immoWiFiBean.setErrorCode(23);
						}
						break;
					case 0x0C: // 设置联网模式
						immoWiFiBean.setCmdCode((byte) 0x0C);
						// Here the first byte is a mode result, not a status: 0, 1, 2 and 3 become
						// the error code directly, and 2 also carries the account list. Any other
						// value sets no error code here. A list reply shorter than two bytes
						// returns without calling the callback.
						if (body[0] == 0x02) { // 数据体为wifi账户信息时
							if (body.length < 2)
								return;
							// A list reply is laid out as count byte, then per entry a mark byte,
							// a 2-byte ssid length, the ssid, a 2-byte password length and the
							// password. Example: an ssid "ab\0" starting at offset 2 puts its
							// length at 3..4 and its text at 5..7. passwordOffset is then 8, and a 4-byte
							// password ends the entry at offset 14.
							int wifiNum = body[1];
							// body[1] is signed, so a count above 127 reads as negative and yields
							// an empty list; Math.max keeps the capacity valid.
							List<HashMap<String, String>> wifiList = new ArrayList<HashMap<String, String>>(Math.max(wifiNum, 0));
							int offset = 2;
							int passwordOffset;
							for (int i = 0; i < wifiNum; i++) { // wifi账户数量
								// Each bounds failure stops parsing: complete entries are kept,
								// the partial one is dropped, and the reply is still reported with
								// code 2.
								if (offset + 3 > body.length)
									break;
								byte mark = body[offset];
								HashMap<String, String> accounts = new HashMap<String, String>();
								accounts.put("mark", (mark + ""));
								byte[] temp = new byte[] { body[offset + 1], body[offset + 2] };
								len = CodeUtils.getPackageLength(temp);
								// The ssid length must fit in the bytes after its 2-byte length
								// field; a zero length stores no ssid key.
								if (len < 0 || len > body.length - offset - 3)
									break;
								if (len > 0) {
									byte[] subBody = new byte[len];
									System.arraycopy(body, offset + 3, subBody, 0, len);
									String ssid = new String(subBody);
									accounts.put("ssid", ssid.substring(0, ssid.length() - 1));
								}
								passwordOffset = offset + len + 3;
								if (passwordOffset + 2 > body.length)
									break;
								temp = new byte[] { body[passwordOffset], body[passwordOffset + 1] };
								len = CodeUtils.getPackageLength(temp);
								if (len < 0 || len > body.length - passwordOffset - 2)
									break;
								if (len > 0) {
									byte[] subBody = new byte[len];
									System.arraycopy(body, passwordOffset + 2, subBody, 0, len);
									String password = new String(subBody);
									accounts.put("password", password.substring(0, password.length() - 1));
								}
								// Advances past the password to the next entry's mark byte.
								offset = passwordOffset + len + 2;
								wifiList.add(accounts);
							}
							immoWiFiBean.setWifiList(wifiList);
							immoWiFiBean.setErrorCode(2);
						} else if (body[0] == 0x01) {
							immoWiFiBean.setErrorCode(1); // 将进入AP模式
						} else if (body[0] == 0x00) {
							immoWiFiBean.setErrorCode(0); // 将进入关闭WiFi模式
						} else if (body[0] == 0x03) {
							immoWiFiBean.setErrorCode(3);
						}
						break;
					default:
						immoWiFiBean.setCmdCode((byte) -1);
						break;
					}
					if (settingsCallBack != null) {
						settingsCallBack.onSuccess(immoWiFiBean);
					}
				}
			}
		}, 0);
	}

	/**
	 * Each string gets a NUL terminator, is encoded with the platform default charset and is
	 * preceded by the length from CodeUtils.getPackageLength; the size pass assumes that length
	 * takes two bytes. For example, "AB" becomes a length field for 3 followed by 'A' 'B' 0, five
	 * bytes in all. Null data returns null.
	 */
	private byte[] encodeData(String... data) {
		byte[] msgBody = null;
		if (data != null) {
			int len = data.length;
			int msgBodyLen = 0;
			for (int i = 0; i < len; i++) {
				msgBodyLen += (data[i] + "\0").getBytes().length + 2;
			}
			msgBody = new byte[msgBodyLen];
			int offset = 0;
			for (int i = 0; i < len; i++) {
				byte[] temp = (data[i] + "\0").getBytes();
				byte[] lenByte = CodeUtils.getPackageLength(temp.length);
				System.arraycopy(lenByte, 0, msgBody, offset, lenByte.length);
				offset += lenByte.length;
				System.arraycopy(temp, 0, msgBody, offset, temp.length);
				offset += temp.length;
			}
		}
		return msgBody;
	}

	private byte[] encodeNetMode(String... data) {
		byte[] msgBody = null;
		// The first value is always written as one raw byte parsed from decimal text, and lengths
		// 2 and 4 share one layout. Any other length also writes the second value as a raw byte
		// before the strings, so five values (mode, option, serialNo, ssid, password) give two raw
		// bytes and three length-prefixed strings.
		if (data != null) {
			int len = data.length;
			if (data.length == 2) {
				int msgBodyLen = 0;
				for (int i = 1; i < len; i++) {
					msgBodyLen += (data[i] + "\0").getBytes().length + 2;
				}
				msgBody = new byte[msgBodyLen + 1];
				msgBody[0] = Byte.valueOf(data[0]);
				int offset = 1;
				for (int i = 1; i < len; i++) {
					byte[] temp = (data[i] + "\0").getBytes();
					byte[] lenByte = CodeUtils.getPackageLength(temp.length);
					System.arraycopy(lenByte, 0, msgBody, offset, lenByte.length);
					offset += lenByte.length;
					System.arraycopy(temp, 0, msgBody, offset, temp.length);
					offset += temp.length;
				}
			} else if (data.length == 4) {
				int msgBodyLen = 0;
				for (int i = 1; i < len; i++) {
					msgBodyLen += (data[i] + "\0").getBytes().length + 2;
				}
				msgBody = new byte[msgBodyLen + 1];
				msgBody[0] = Byte.valueOf(data[0]);
				int offset = 1;
				for (int i = 1; i < len; i++) {
					byte[] temp = (data[i] + "\0").getBytes();
					byte[] lenByte = CodeUtils.getPackageLength(temp.length);
					System.arraycopy(lenByte, 0, msgBody, offset, lenByte.length);
					offset += lenByte.length;
					System.arraycopy(temp, 0, msgBody, offset, temp.length);
					offset += temp.length;
				}
			} else {
				int msgBodyLen = 0;
				for (int i = 2; i < len; i++) {
					msgBodyLen += (data[i] + "\0").getBytes().length + 2;
				}
				msgBody = new byte[msgBodyLen + 2];
				msgBody[0] = Byte.valueOf(data[0]);
				msgBody[1] = Byte.valueOf(data[1]);
				int offset = 2;
				for (int i = 2; i < len; i++) {
					byte[] temp = (data[i] + "\0").getBytes();
					byte[] lenByte = CodeUtils.getPackageLength(temp.length);
					System.arraycopy(lenByte, 0, msgBody, offset, lenByte.length);
					offset += lenByte.length;
					System.arraycopy(temp, 0, msgBody, offset, temp.length);
					offset += temp.length;
				}
			}
		}
		return msgBody;
	}

	/**
	 * Two bytes, low byte first: 300 (0x012C) becomes 2C 01, and bits above the low 16 are
	 * dropped.
	 */
	private byte[] encodeTime(int value) {
		return new byte[] { (byte) (value & 0xFF), (byte) ((value & 0xFF00) >> 8) };
	}

	/**
	 * Layout: length field, serial number with NUL, two-byte time, then a fixed 0x00 byte.
	 */
	private byte[] encodeSleepTime(String serialNo, int time) {
		byte[] temp = (serialNo + "\0").getBytes();
		byte[] lenByte = CodeUtils.getPackageLength(temp.length);
		byte[] times = encodeTime(time);
		byte[] isDefault = new byte[] { 0x00 };
		byte[] msgBody = new byte[lenByte.length + temp.length + times.length + isDefault.length];
		System.arraycopy(lenByte, 0, msgBody, 0, lenByte.length);
		int offset = lenByte.length;
		System.arraycopy(temp, 0, msgBody, offset, temp.length);
		offset += temp.length;
		System.arraycopy(times, 0, msgBody, offset, times.length);
		offset += times.length;
		System.arraycopy(isDefault, 0, msgBody, offset, isDefault.length);
		return msgBody;
	}

	/**
	 * Raw command data is ignored; replies are handled by the per-send listener in sendMsg.
	 */
	@Override
	public void onSuccess(byte[] cmdData) throws IOException {
	}

	@Override
	public void onConnectStatus(int connectStatus, String connMsg) {
		// errorCode is stored first, so command calls from now on take the direct path.
		this.errorCode = connectStatus;
		if (connectStatus == 0) {
			synchronized (objLock) {
				if (msgList != null) {
					Iterator<HashMap<String, Object>> it = msgList.iterator();
					while (it.hasNext()) {
						final HashMap<String, Object> params = it.next();
						// Entries are removed whether or not they are dispatched, so a null
						// msgCenter drops them. Each send runs later on the thread pool, possibly
						// after the callback below.
						if (msgCenter != null) {
							ThreadPoolManager.getInstance(GoloWifiSettings.class.getName())
									.startTaskThread(new Runnable() {
										@Override
										public void run() {
											sendMsg((Byte) params.get(MSG_CMD_CODE_KEY),
													(String[]) params.get(MSG_SEND_BODY_KEY));
										}
									});
						}
						it.remove();
					}
				}
			}
		}
		// The callback hears every status, including failures, which leave msgList queued for the
		// next attempt.
		if (settingsCallBack != null) {
			settingsCallBack.onConnectStatus(connectStatus, connMsg);
		}
	}

}
