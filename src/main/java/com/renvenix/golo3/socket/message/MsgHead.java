/*
 * Builds and parses the fixed 9-byte frame header. Bytes 0–1 hold the begin identifier, 2–3 addr,
 * 4–5 packLength, 6 counter and 7–8 command. encode writes the array produced by compoundMsgHead.
 * decode reads 9 bytes into a reused buffer and copies the fields out of it.
 */
package com.renvenix.golo3.socket.message;

import com.renvenix.golo3.tools.CodeUtils;
import com.renvenix.golo3.tools.GoloLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 消息头
 * 
 */
public class MsgHead implements IDataProtocolObject {
	/**
	 * compoundMsgHead writes these two bytes into every outgoing header. decode reads the same two
	 * bytes without storing them.
	 */
	public final static byte[] MSG_HEAD_BEGIN_IDENTIFIER = { 0x55, (byte) 0xAA };

	public static final byte MSG_HEAD_DEVICE_CLIENT_ADDR = (byte)0xF8;
	public static final byte MSG_HEAD_DEVICE_DPU_ADDR = (byte)0xF0;

	/** 固定长度 **/
	public final static int MSG_HEAD_LENGTH = 9;

	private final static int MSG_HEAD_BEGIN_POSITON = 0;

	public static final byte CMD_RECV_GOLO_TO_CLIENT = 0x6F;
	public static final byte CMD_SEND_CLIENT_TO_DPU = 0x2F;
	/**开启Wifi*/
	public static final byte CMD_OPEN_WIFI = 0x01;
	/**总线监控*/
	public static final byte CMD_CAR_REAL_MONITORING = 0x02;
	/**设置Wifi密码*/
	public static final byte CMD_SET_WIFI_PASSWORD = 0x03;
	/**查询Wifi密码*/
	public static final byte CMD_QUERY_WIFI_PASSWORD = 0x04;
	/**设置WIFI休眠时间*/
	public static final byte CMD_SET_WIFI_SlEEP_TIME = 0x05;
	/**查询WIFI休眠时间*/
	public static final byte CMD_QUERY_WIFI_SLEEP_TIME = 0x06;
	/**查询WIFI名称*/
	public static final byte CMD_QUERY_WIFI_SSID = 0x08;
	/**设置WIFI名称*/
	public static final byte CMD_SET_WIFI_SSID = 0x09;
	/**设置WIFI密码与名称*/
	public static final byte CMD_SET_WIFI_PASSWORD_AND_SSID = 0x0A;
	/**切换网络模式*/
	public static final byte CMD_SWITCH_NET_MODEL = 0x0C;

	/**
	 * 命令字，2字节
	 */
	byte[] command = new byte[2];

	/**
	 * 计数器，1字节
	 */
	byte counter = 0;

	/**
	 * 包长度，2字节
	 */
	byte[] packLength = new byte[2];

	/**
	 * 解码时读取消息头的缓冲区
	 */
	private byte[] buffer = new byte[MSG_HEAD_LENGTH];

	/**
	 * Must hold exactly two bytes, like packLength and command, so that each field lands at its
	 * fixed offset in compoundMsgHead.
	 */
	byte[] addr = new byte[2];

	public void setCommand(byte[] command) {
		this.command = command;
	}

	public byte[] getCommand() {
		return command;
	}

	public void setCounter(byte counter) {
		this.counter = counter;
	}

	public byte getCounter() {
		return counter;
	}

	public byte[] getPackLength() {
		return packLength;
	}

	public void setPackLength(byte[] packLength) {
		this.packLength = packLength;
	}

	public byte[] getAddr() {
		return addr;
	}

	public void setAddr(byte[] addr) {
		this.addr = addr;
	}

	@Override
	public void encode(DataOutputStream o) throws IOException {
		byte[] head = compoundMsgHead();
		GoloLog.d( "golo", "encode head:" + CodeUtils.bytesToHexString(head));
		o.write(head);
	}

	@Override
	public void decode(DataInputStream i) throws IOException {
		// readFully blocks until all 9 bytes arrive and throws EOFException if the stream ends
		// first.
		i.readFully(buffer, 0, MSG_HEAD_LENGTH);
		// The field bytes are copied into the arrays this object already holds. An array
		// previously passed to a setter is therefore overwritten in place.
		System.arraycopy(buffer, 2, this.addr, 0, this.addr.length);
		System.arraycopy(buffer, 4, this.packLength, 0, this.packLength.length);

		byte[] counterByte = new byte[1];

		System.arraycopy(buffer, 6, counterByte, 0, 1);
		this.counter = counterByte[0];

		System.arraycopy(buffer, 7, this.command, 0, 2);
		GoloLog.d( "golo", "decode MSG HEAD RECV TO CMD " + CodeUtils.bytesToHexString(buffer));
	}

	/**
	 * Produces a new 9-byte array on each call. A field array longer than two bytes spills into
	 * the next field's offset, or throws past the end when it is command.
	 */
	public byte[] compoundMsgHead(){
		byte[] head = new byte[MSG_HEAD_LENGTH];

		System.arraycopy(MSG_HEAD_BEGIN_IDENTIFIER, 0, head, 0, MSG_HEAD_BEGIN_IDENTIFIER.length);
		System.arraycopy(addr, 0, head, 2, this.addr.length);

		System.arraycopy(packLength, 0, head, 4, this.packLength.length);

		// The single counter byte goes at offset 6, between packLength and command.
		byte[] counterByte = new byte[]{counter};
		System.arraycopy(counterByte, 0, head, 6, counterByte.length);

		System.arraycopy(command, 0, head, 7, command.length);
		return head;
	}

}
