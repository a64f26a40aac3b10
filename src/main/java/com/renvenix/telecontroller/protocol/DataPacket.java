package com.renvenix.telecontroller.protocol;

import com.renvenix.telecontroller.ByteConverter;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One frame from the radio: an 8-byte header (total length, action, sequence number) and a body,
 * mostly UTF-8 text and often a JSON object. The screens name the action command, command id or
 * code, and the body text message or content.
 */
public class DataPacket {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final int action;
	private final int sequence;
	private final byte[] data;
	private final String body;
	private JSONObject json;
	private boolean jsonParsed;

	/** A frame as read from the socket, header included. */
	public DataPacket(byte[] frame) {
		if (frame == null || frame.length < 8) {
			throw new IllegalArgumentException("a frame has an 8-byte header");
		}
		int length = ByteConverter.bytesToShort(frame, 0) & 0xFFFF;
		if (length < 8 || length > frame.length) {
			length = frame.length;
		}
		action = ByteConverter.bytesToShort(frame, 2);
		sequence = ByteConverter.bytesToInt(frame, 4);
		data = new byte[length - 8];
		System.arraycopy(frame, 8, data, 0, data.length);
		body = new String(data, UTF8);
	}

	public int getAction() {
		return action;
	}

	public int getCommand() {
		return action;
	}

	public int getCommandId() {
		return action;
	}

	public int getCode() {
		return action;
	}

	public int getSequence() {
		return sequence;
	}

	/** The body bytes (empty for a bare header). */
	public byte[] getData() {
		return data;
	}

	public String getBody() {
		return body;
	}

	public String getMessage() {
		return body;
	}

	public String getContent() {
		return body;
	}

	/** The body as a JSON object, or null when it is not one. */
	public JSONObject getJson() {
		if (!jsonParsed) {
			jsonParsed = true;
			String text = body.trim();
			if (text.startsWith("{")) {
				try {
					json = new JSONObject(text);
				} catch (JSONException e) {
					json = null;
				}
			}
		}
		return json;
	}
}
