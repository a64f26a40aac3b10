/*
 * Opens a socket session to the box through SocketMsgCenter, asks it for its Wi-Fi password, and
 * listens for car-condition packets. Both kinds of reply become TrackStatusInfo objects handed to
 * a CarMonitorCallBack. The constructor fixes host and port. queryWiFiPassword sends the 0x04
 * query at once when the last connect status was 0; otherwise it restarts the center, and
 * onConnectStatus sends the query later with the stored serial_no. startCarMonitoring registers a
 * listener for command 02 that reads a record count followed by 6-byte records, which parseData
 * maps into fields. encodeData and the two sendMsg overloads build outgoing frames and append an
 * XOR check byte.
 */
package com.renvenix.golo3.interfaces.car.connector.interfaces;

import com.renvenix.golo3.interfaces.car.connector.callback.CarMonitorCallBack;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.socket.connect.ConnectCallBack;
import com.renvenix.golo3.socket.connect.ConnectParameters;
import com.renvenix.golo3.socket.connect.center.SocketMsgCenter;
import com.renvenix.golo3.socket.message.IMsgListener;
import com.renvenix.golo3.socket.message.Msg;
import com.renvenix.golo3.socket.message.MsgHead;
import com.renvenix.golo3.tools.CodeUtils;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;

import java.io.IOException;

public class CarMonitoringTask extends ConnectCallBack {

	private SocketMsgCenter msgCenter = null;
	/**
	 * Static, so each new instance overwrites it. connParams keeps the value it had when this
	 * instance was constructed.
	 */
	public static String IP = "192.168.43.1";
	public static final int PORT = 2256;
	private CarMonitorCallBack callBack = null;
	private ConnectParameters connParams = null;
	/**
	 * Last status passed to onConnectStatus. Only 0 lets queryWiFiPassword send at once; stop and
	 * destroy reset it to -1, so the next query reconnects first.
	 */
	private int errorCode = -1;
	/**
	 * Serial number of the latest query, kept so onConnectStatus can send it once the connection
	 * reports status 0.
	 */
	private String serial_no;

	public CarMonitoringTask(CarMonitorCallBack callBack) {
		this.callBack = callBack;

		msgCenter = new SocketMsgCenter();
		msgCenter.setConnectCallBack(this);
		connParams = new ConnectParameters();
        // A stored third-party Wi-Fi value wins over the system property. Only the text from index
        // 12 to the end becomes the host, so a stored value shorter than 12 characters throws
        // StringIndexOutOfBoundsException here.
        if (!StringUtils.isEmpty(SharePreferenceUtils.getInstance().getThirdPartyWiFiIp())) {
			String thirdPartyWifiIp = SharePreferenceUtils.getInstance().getThirdPartyWiFiIp();
			IP=thirdPartyWifiIp.substring(12,thirdPartyWifiIp.length());
		}else {
			// the box's address when the setting golo.box.host names one ("host" or "host:port")
			IP = System.getProperty("golo.box.host", "192.168.43.1").split(":")[0];
		}


		// Host and port are set once. Every later start reuses this connParams, so changes to the
		// static IP after construction do not reach this task.
		connParams.setHost(IP);
		connParams.setPort(PORT);

	}

	/**
	 * 释放资源
	 */
	public void destroy() {
		// Unlike stop, this drops the center and the callback. Afterwards queryWiFiPassword does
		// nothing and startCarMonitoring would hit a null msgCenter, so a new task is needed.
		if (msgCenter != null) {
			msgCenter.stop();
		}
		msgCenter = null;
		callBack = null;
		errorCode = -1;
	}

	/**
	 * 停止
	 */
	public void stop(){
		// Keeps msgCenter and callBack, so a later queryWiFiPassword can restart the same center;
		// resetting errorCode makes that query reconnect instead of sending straight away.
		if (msgCenter != null && !msgCenter.isStoped()) {
			msgCenter.stop();
		}
		errorCode = -1;
	}

	/**
	 * 查询wifi密码
	 */
	public void queryWiFiPassword(String serial_no) {
		// Null or empty serials are rejected before any field changes.
		if(StringUtils.isEmpty(serial_no)){
			throw new IllegalArgumentException("queryWiFiPassword(String serial_no="+serial_no+")");
		}
		this.serial_no = serial_no;
		// Any status other than 0, including the initial -1, takes the reconnect path below.
		if (errorCode == 0) {
			sendMsg((byte) 0x04, serial_no);
		} else {
			if (msgCenter != null) {
				// Takes the connect callback back if something else replaced it, so the new
				// connection's status reaches onConnectStatus, which sends the query.
				if (!(msgCenter.getConnectCallBack() instanceof CarMonitoringTask)) {
					msgCenter.setConnectCallBack(this);
				}
				// A running center is stopped before start, so each query opens a fresh
				// connection.
				if (!msgCenter.isStoped()) {
					msgCenter.stop();
				}
				msgCenter.start(connParams);
			}
		}
	}
	/**
	 * 开启工况监控
	 */
	public void startCarMonitoring() {
		// The listener is keyed by the hex text of the single byte 0x02. msgCenter must be
		// non-null here, so this must not run after destroy.
		String cmdCode = CodeUtils.bytesToHexString(new byte[] { 0x02 });
		GoloLog.d("CarMonitoringTask", "cmdCode : " + cmdCode);
		// 开启车况监控接收
		msgCenter.addMsgListener(cmdCode, new IMsgListener() {
			@Override
			public void msgProcess(Msg msg) {
				try {
					// A new object per packet, so items absent from this packet keep their
					// defaults instead of carrying over values from the previous one.
					TrackStatusInfo info = new TrackStatusInfo();
					// The oil flag starts at -1 once per packet; a 0x40C or 0x40D record sets it.
					info.setMonremainOilFlag("-1");
					byte[] body = msg.getBody();
					GoloLog.d("golo","startCarMonitoring body : "
							+ CodeUtils.bytesToHexString(body), null);
					// The first two body bytes, decoded by CodeUtils.getPackageLength, are used as
					// the number of records, not as a byte length; records start at index 2.
					byte[] data = new byte[2];
					int index = 2;
					System.arraycopy(body, 0, data, 0, 2);
					int length = CodeUtils.getPackageLength(data);
					// Each record is a 2-byte item code followed by a 4-byte value, so record i
					// starts at 2 + 6*i; a count of 3 needs a 20-byte body. The value reaches
					// parseData as decimal text.
					for (int i = 0; i < length; i++) {
						byte[] code = new byte[2];
						System.arraycopy(body, index, code, 0, 2);
						index += 2;
						byte[] value = new byte[4];
						System.arraycopy(body, index, value, 0, 4);
						index += 4;
						int codeValue = CodeUtils.bytesToInteger(code);
						long valueValue = CodeUtils.bytesToLong(value);
						parseData(codeValue, "" + valueValue, info);
					}
					// Set after parsing so no record can overwrite these tags.
					info.setCmdCode(2);
					info.setErrorCode(1001);
					if (callBack != null) {
						callBack.onSuccess(info);
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 解析数据
	 * 
	 * @param code
	 *            项目编号
	 * @param value
	 *            项目实际值
	 * @param info
	 *            监控数据
	 */
	private void parseData(int code, String value, TrackStatusInfo info) {
		// Codes with no case are ignored. Switch-like items keep the raw value and set both show
		// flags, while measured items go through convertUnit and some are capped.
		switch (code) {
		case 1:// 远近光灯
			info.setMonhighbeamlamp(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 2:// 近光灯
			info.setMondippedheadlamp(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 8:// 示廓灯
			info.setMonsidelamp(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x15:// 刹车灯
			info.setMonbrakelamp(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x180:// 左前门
			info.setMonleftfrontdoor(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x188:// 右前门
			info.setMonrightfrontdoor(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x190:// 左后门
			info.setMonleftbackdoor(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x198:// 右后门
			info.setMonrightbackdoor(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x1E0:// 后备箱
			info.setMonbackdoor(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x181:// 左前门锁
			info.setLeftfrontdoorlock(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x189:// 右前门锁
			info.setRightfrontdoorlock(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x191:// 左后门锁
			info.setLeftbackdoorlock(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x199:// 右后门锁
			info.setRightbackdoorlock(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x295:// ABS故障灯
			info.setMonabs(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x360:// 驻车灯
			info.setMonparking(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x29D:// 安全气囊
			info.setMonsrs(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x2C0:// 安全带
			info.setMonseatbelt(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x281:// 档位
			info.setMongears(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x2A1:// 发动机故障灯
			info.setMonecm(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x2A5:// 雾灯
			info.setMonfoglamp(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x370:// 空调
			info.setMonaircondition(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x50C:// 车锁
			info.setMoncarlock(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x300:// 引擎转速
			// Example: raw 350000 becomes 3500.0; raw 800000 gives 8000.0, which is capped to
			// 7000.0. If parsing fails, finally still stores whatever text value holds.
			value = convertUnit(value);
			try {
				double engineSpeed = Double.parseDouble(value);
				engineSpeed = (engineSpeed > 7000 ? 7000 : engineSpeed);
				value = engineSpeed + "";
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				info.setMonenginespeed(value);
			}
			break;
		case 0x305:// 水温
			value = convertUnit(value);
			try {
				double waterTemp = Double.parseDouble(value);
				// Same pattern with a cap of 140: raw 9050 gives 90.5, and raw 15000 gives 150.0,
				// stored as 140.0.
				waterTemp = (waterTemp > 140 ? 140 : waterTemp);
				value = waterTemp + "";
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				info.setMonwatertemp(value);
			}
			break;
		case 0x30B:// 车速
			value = convertUnit(value);
			try {
				double carSpeed = Double.parseDouble(value);
				// Speeds above 220 are stored as 220.0; raw 6000 gives 60.0.
				carSpeed = (carSpeed > 220 ? 220 : carSpeed);
				value = carSpeed + "";
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				info.setMoncarspeed(value);
			}
			break;
		case 0x41E:// 进气流量
			info.setMonairflow(convertUnit(value));
			break;
		case 0x303:// 进气温度
			info.setMonairinflowtemp(convertUnit(value));
			break;
		// Both codes write the same field, so if a packet carries both, the later record wins.
		case 0x1F0:// 电瓶电压
		case 0x373:// 电瓶电压
			info.setMonvoltage(convertUnit(value));
			break;
		case 0x51A:// 小计公里
			info.setMonaddmileage(convertUnit(value));
			break;
		case 0x290:// 总里程
			// Mileage items set only the top show flag, never the bottom one.
			info.setMonodometer(convertUnit(value));
			if (!StringUtils.isEmpty(convertUnit(value))) {
				info.setShowMonitor(true);
			}
			break;
		case 0x511:// 剩余里程
			info.setMonremaimileage(convertUnit(value));
			if (!StringUtils.isEmpty(convertUnit(value))) {
				info.setShowMonitor(true);
			}
			break;
		case 0x510:// 刮雨器
			info.setMonwindscreenwiper(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x40C:// 剩余油
			// If one packet has both 0x40C and 0x40D, the flag ends as whichever record came last.
			info.setMonremainoil(convertUnit(value));
			if (!StringUtils.isEmpty(convertUnit(value))) {
				// "0" marks remaining oil and "1" marks a percentage. Both depend on the reset at
				// the start of the packet.
				info.setMonremainOilFlag("0");
			}
			break;
		case 0x512:// 已用油量
			info.setMonuseoilsum(convertUnit(value));
			break;
		case 0x514:// 油耗
			info.setMonoilinstantaneous(convertUnit(value));
			break;
		case 0x40F:// 平均油耗
			info.setMonoilaverage(convertUnit(value));
			break;
		case 0x513:// 瞬时油耗
			info.setMonoilinstantaneoush(convertUnit(value));
			break;
		case 0x40D:// 油量百分比
			info.setMonoilpercent(convertUnit(value));
			if (!StringUtils.isEmpty(convertUnit(value))) {
				info.setMonremainOilFlag("1");
			}
			break;
		case 0x1D8:// 左前窗
			info.setLeftfrontwindow(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x1B8:// 右前窗
			info.setRightfrontwindow(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x1C0:// 左后窗
			info.setLeftbackwindow(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x1C8:// 右后窗
			info.setRightbackwindow(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x1B0:// 天窗
			info.setTopwindow(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x509:// 左转灯
			info.setMonturnleftlamp(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x50A:// 右转灯
			info.setMonturnrightlamp(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0x50B:// 应急灯
			info.setMonhazardlamp(value);
			if (!StringUtils.isEmpty(value)) {
				info.setShowMonitor(true);
				info.setIsShowMonitorBottom(true);
			}
			break;
		case 0xAF0:// APP电瓶电压
			// Divided by 10, not 100 as convertUnit does: raw 124 gives 12.4.
			try {
				double appVoltage = Double.parseDouble(value);
				value = appVoltage / 10 + "";
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				info.setAppmonvoltage(value);
			}
			break;
		case 0x516:// 油门开度值
			// Stored raw and sets no show flag.
			info.setMonaccelerator(value);
			break;
		default:
			break;
		}
	}

	/**
	 * 转换单位 值除以100
	 */
	private String convertUnit(String value) {
		// Text that is not a number comes back unchanged; "1234" becomes "12.34".
		try {
			double result = Double.parseDouble(value);
			value = result / 100 + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 编码
	 */
	private byte[] encodeData(String... scmp) {
		// Each string gets a trailing NUL and a length prefix from CodeUtils.getPackageLength:
		// "AB" becomes the prefix followed by 'A', 'B', 0. The size pass counts 2 bytes per
		// prefix. A null array returns null.
		byte[] temp = null;
		if (scmp != null) {
			int dataLength = 0;
			int index = 0;
			int length = scmp.length;
			byte[] byteTemp = null;
			for (int i = 0; i < length; i++) {
				String data = scmp[i] + "\0";
				dataLength += (data.getBytes().length + 2);
			}
			temp = new byte[dataLength];
			for (int i = 0; i < length; i++) {
				String data = scmp[i] + "\0";
				// Both passes use getBytes() with the same platform charset, so the sizes counted
				// above match the bytes copied here.
				byteTemp = data.getBytes();
				byte[] packageLength = CodeUtils
						.getPackageLength(byteTemp.length);
				System.arraycopy(packageLength, 0, temp, index,
						packageLength.length);
				index += packageLength.length;
				System.arraycopy(byteTemp, 0, temp, index, byteTemp.length);
				index += byteTemp.length;
			}
		}

		return temp;
	}

	private void sendMsg(byte listResult, String... strings) {
		// Same reclaiming of the connect callback as in queryWiFiPassword.
		if (!(msgCenter.getConnectCallBack() instanceof CarMonitoringTask)) {
			msgCenter.setConnectCallBack(this);
		}
		// Address f0 f8 and command 0x2f followed by the caller's code; the counter comes from
		// msgCenter, encoded as one byte.
		MsgHead head = new MsgHead();
		head.setAddr(new byte[] { (byte) 0xf0, (byte) 0xf8 });
		head.setCommand(new byte[] { (byte) 0x2f, listResult });
		head.setCounter(CodeUtils.getHexByte(msgCenter
				.getCounter()));
		byte[] data = encodeData(strings);
		head.setPackLength(CodeUtils.getPackageLength(data.length + 3));
		sendMsg(head, data);
	}

	private void sendMsg(MsgHead head, byte[] data) {
		byte[] headByte = head.compoundMsgHead();
		// The check covers every head byte after the first two plus all data bytes.
		byte[] blockCheck = new byte[headByte.length - 2 + data.length];
		System.arraycopy(headByte, 2, blockCheck, 0, headByte.length - 2);
		System.arraycopy(data, 0, blockCheck, headByte.length - 2, data.length);
		// XOR of all covered bytes: 01 02 03 gives 00.
		byte check = blockCheck[0];
		for (int i = 1; i < blockCheck.length; i++) {
			check ^= blockCheck[i];
		}
		Msg msg = new Msg();
		// 包头
		msg.setHead(head);
		// 数据
		msg.setBody(data);
		// 校验
		msg.setBlockCheck(new byte[] { check });
		GoloLog.d("golo","send msg:"	+ CodeUtils.bytesToHexString(headByte)
				+ CodeUtils.bytesToHexString(data)
				+ CodeUtils.bytesToHexString(new byte[] { check }));
		msgCenter.sendMessage(msg, new IMsgListener() {
			@Override
			public void msgProcess(Msg msg) {
				byte[] body = msg.getBody();
				byte[] command = msg.getHead().getCommand();
				TrackStatusInfo info = new TrackStatusInfo();
				// Only replies whose first command byte is the character 'o' are handled. For code
				// 0x04, body[0] 0 maps to error code 22, 1 to 24, and anything else to 23. Other
				// codes get cmdCode -1.
				if (command[0] == 'o') {
					switch (command[1]) {
					case 0x04:// 查询wifi密码
						GoloLog.d("golo","query wifi pw body[0]:" + body[0]);
						if (body[0] == 0) {
							info.setErrorCode(22);
						} else if (body[0] == 1) {
							info.setErrorCode(24);
						} else {
							info.setErrorCode(23);
						}
						info.setCmdCode(4);
						break;
					default:
						info.setCmdCode(-1);
						break;
					}
					// The callback may be null after destroy; the reply is then dropped.
					if (callBack != null) {
						callBack.onSuccess(info);
					}
				}
			}
		}, 0);
	}

	@Override
	public void onConnectStatus(int status, String errorMsg) {
		// Every status is stored and forwarded. Only 0 sends the pending query, using the
		// serial_no kept by queryWiFiPassword.
		this.errorCode = status;
		if (errorCode == 0) {
			if (msgCenter != null) {
				sendMsg((byte) 0x04, serial_no);
			}
		}
		if(callBack != null){
			callBack.onConnectStatus(status, errorMsg);
		}
	}

	/**
	 * Does nothing; replies arrive through the listeners given to msgCenter.
	 */
	@Override
	public void onSuccess(byte[] body) throws IOException {

	}

}
