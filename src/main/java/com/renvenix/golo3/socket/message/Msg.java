/*
 * Represents one protocol frame, made of a 9-byte MsgHead, a variable body and one check byte, and
 * reads or writes it on Data streams. encode writes nothing at all when head is null.
 */
package com.renvenix.golo3.socket.message;

import com.renvenix.golo3.tools.CodeUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 协议消息对象.
 * 
 * MSGHEAD(9 byte): magic_num(2 byte)+addr(2 byte)+msg_length(2 byte)+counter(1 byte)+command(2 byte)
 *
 * MSGBODY = N byte
 * 
 * BLOCKCHECK(1 byte): 校验位
 */
public class Msg implements IDataProtocolObject {
	// 消息头，9字节
	MsgHead head = null;
	// 消息体
	byte[] body = null;

	// 校验位，只读写第一个字节
	byte[] bbc = new byte[4];

	/**
	 * Neither encode nor decode reads or writes this.
	 */
	int msgType = 0;
	
	public MsgHead getHead() {
		return head;
	}

	public void setHead(MsgHead head) {
		this.head = head;
	}


	public byte[] getBody() {
		return body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public byte[] getBlockCheck() {
		return bbc;
	}

	public void setBlockCheck(byte[] bbc) {
		this.bbc = bbc;
	}

	@Override
	public void encode(DataOutputStream o) throws IOException {
		if (head != null) {
			head.encode(o);
			if (body != null) {
				o.write(body);
			}
			if (bbc != null) {
				o.write(new byte[] {bbc[0] });
			}
		}
	}

	@Override
	public void decode(DataInputStream i) throws IOException {
		head = new MsgHead();
		head.decode(i);
		// The body size is the header length converted by CodeUtils.getPackageLength, minus 3, and
		// never below 0. For example, a converted length of 7 gives 4 body bytes and then 1 check
		// byte. readFully throws EOFException when the stream is shorter.
		int bodyLength = CodeUtils.getPackageLength(head.getPackLength()) - 3;
		if (bodyLength < 0) {
			bodyLength = 0;
		}
		body = new byte[bodyLength];
		i.readFully(body, 0, bodyLength);
		// Only the first of bbc's four bytes is filled; encode likewise writes only bbc[0].
		i.readFully(bbc, 0, 1);

	}

}
