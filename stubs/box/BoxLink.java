// Stand-in for the golo box (see GoloBox): one TCP link to the box, in the frame that the app's
// SocketMsgCenter writes and reads (Msg, MsgHead): 0x55 0xAA, address (2 bytes), length = body + 3
// (2), counter (1), command (0x2F asking / 0x6F answering, then the command code), body, and a check
// byte (XOR of everything after 0x55 0xAA). Texts in a body are a 2-byte length and the text with a
// closing NUL; an answer's body starts with its status (0 done, 1 another box's serial number).
package box;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class BoxLink extends Thread {
	private static final byte[] DONE = { 0 };
	private static final byte[] OTHER_BOX = { 1 };

	private final GoloBox box;
	private final Socket socket;
	/** the live data link (2256), else the Wi-Fi settings link (4567) */
	private final boolean live;
	private final OutputStream out;
	private int pushes;
	private boolean pushing;

	BoxLink(GoloBox box, Socket socket, boolean live) throws IOException {
		super("box link " + socket.getLocalPort());
		setDaemon(true);
		this.box = box;
		this.socket = socket;
		this.live = live;
		this.out = socket.getOutputStream();
		socket.setTcpNoDelay(true);
	}

	@Override
	public void run() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				if (in.readUnsignedByte() != 0x55 || in.readUnsignedByte() != 0xAA) {
					continue;
				}
				byte[] head = new byte[7];
				in.readFully(head);
				byte[] body = new byte[Math.max(0, ((head[2] & 0xff) << 8 | (head[3] & 0xff)) - 3)];
				in.readFully(body);
				in.readUnsignedByte();
				int code = head[6] & 0xff;
				byte[] answer = live ? liveAnswer(code, body) : settingsAnswer(code, body);
				if (answer != null) {
					send(head[4], code, answer);
				}
			}
		} catch (IOException e) {
			// the app closed the link, or the box was stopped
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private void send(int counter, int code, byte[] body) throws IOException {
		byte[] frame = new byte[10 + body.length];
		frame[0] = 0x55;
		frame[1] = (byte) 0xAA;
		frame[2] = (byte) 0xF8;
		frame[3] = (byte) 0xF0;
		frame[4] = (byte) ((body.length + 3) >> 8);
		frame[5] = (byte) (body.length + 3);
		frame[6] = (byte) counter;
		frame[7] = 0x6F;
		frame[8] = (byte) code;
		System.arraycopy(body, 0, frame, 9, body.length);
		byte check = frame[2];
		for (int i = 3; i < frame.length - 1; i++) {
			check ^= frame[i];
		}
		frame[frame.length - 1] = check;
		synchronized (out) {
			out.write(frame);
			out.flush();
		}
	}

	/** the live data link asks the hotspot password (0x04) for its box; then the live values follow every half second */
	private byte[] liveAnswer(int code, byte[] body) {
		List<String> f = texts(body, 0);
		if (code != 0x04) {
			return null;
		}
		if (f == null || f.isEmpty() || !box.serial.equals(f.get(0))) {
			return OTHER_BOX;
		}
		if (!pushing) {
			pushing = true;
			box.thread("box live data", new Runnable() {
				public void run() {
					try {
						while (!socket.isClosed() && !box.closed()) {
							Thread.sleep(500);
							send(pushes++, 0x02, box.liveData());
						}
					} catch (Exception e) {
						// the link is gone
					}
				}
			});
		}
		return text(box.password());
	}

	private byte[] settingsAnswer(int code, byte[] body) {
		if (code == 0x0C) {
			// the third-party network commands carry no status for another box's serial number
			return networks(body);
		}
		List<String> f = texts(body, 0);
		if (code == 0x05) {
			// serial number, then the sleep time in minutes (2 bytes, low byte first) and a 0
			f = texts(java.util.Arrays.copyOf(body, Math.max(0, body.length - 3)), 0);
		}
		if (f == null || f.isEmpty() || !box.serial.equals(f.get(0))) {
			return OTHER_BOX;
		}
		if (f.size() < (code == 0x0A ? 3 : code == 0x03 || code == 0x09 ? 2 : 1)) {
			return new byte[] { 2 };
		}
		synchronized (box) {
			switch (code) {
			case 0x01: // open the hotspot
				return DONE;
			case 0x03:
				box.hotspot(box.ssid(), f.get(1));
				return DONE;
			case 0x04:
				return text(box.password());
			case 0x05:
				box.sleepMinutes = (body[body.length - 3] & 0xff) | (body[body.length - 2] & 0xff) << 8;
				return DONE;
			case 0x06:
				return new byte[] { 0, (byte) box.sleepMinutes };
			case 0x08:
				return text(box.ssid());
			case 0x09:
				box.hotspot(f.get(1), box.password());
				return DONE;
			case 0x0A:
				box.hotspot(f.get(1), f.get(2));
				return DONE;
			default:
				return new byte[] { 2 };
			}
		}
	}

	/**
	 * 0x0C: mode, [term], serial number[, name, password]. Mode 0 keeps a network to join (term 1:
	 * long-term), 1 leaves them all, 2 lists them, 3 forgets one; the answer's first byte is the mode.
	 */
	private byte[] networks(byte[] body) {
		if (body.length == 0) {
			return null;
		}
		List<String> f = texts(body, 1);
		String term = "0";
		if (f == null || (f.size() != 1 && f.size() != 3)) {
			term = body.length > 1 ? String.valueOf(body[1]) : "0";
			f = texts(body, 2);
		}
		int mode = body[0];
		synchronized (box) {
			if (mode == 0 || mode == 3) {
				if (f == null || f.size() < 2) {
					return null;
				}
				for (Iterator<String[]> it = box.networks.iterator(); it.hasNext(); ) {
					if (it.next()[1].equals(f.get(1))) {
						it.remove();
					}
				}
				if (mode == 0 && f.size() > 2) {
					box.networks.add(new String[] { term, f.get(1), f.get(2) });
				}
				return new byte[] { (byte) mode };
			}
			if (mode == 1) {
				box.networks.clear();
				return new byte[] { 1 };
			}
			ByteArrayOutputStream list = new ByteArrayOutputStream();
			list.write(2);
			list.write(box.networks.size());
			for (String[] n : box.networks) {
				list.write(Byte.parseByte(n[0]));
				byte[] name = lengthAndText(n[1]);
				list.write(name, 0, name.length);
				byte[] key = lengthAndText(n[2]);
				list.write(key, 0, key.length);
			}
			return list.toByteArray();
		}
	}

	/** status 0 and one text */
	private static byte[] text(String s) {
		byte[] t = lengthAndText(s);
		byte[] b = new byte[t.length + 1];
		System.arraycopy(t, 0, b, 1, t.length);
		return b;
	}

	private static byte[] lengthAndText(String s) {
		byte[] t = (s + "\0").getBytes(StandardCharsets.UTF_8);
		byte[] b = new byte[t.length + 2];
		b[0] = (byte) (t.length >> 8);
		b[1] = (byte) t.length;
		System.arraycopy(t, 0, b, 2, t.length);
		return b;
	}

	/** the texts of a body from an offset to its end; null when they do not fill it exactly */
	private static List<String> texts(byte[] b, int offset) {
		List<String> f = new ArrayList<String>();
		while (offset < b.length) {
			if (offset + 2 > b.length) {
				return null;
			}
			int len = (b[offset] & 0xff) << 8 | (b[offset + 1] & 0xff);
			if (len < 1 || offset + 2 + len > b.length) {
				return null;
			}
			f.add(new String(b, offset + 2, len - 1, StandardCharsets.UTF_8));
			offset += 2 + len;
		}
		return f;
	}
}
