package com.renvenix.telecontroller.service;

import com.renvenix.telecontroller.ByteConverter;
import com.renvenix.telecontroller.util.AppConfig;
import com.renvenix.telecontroller.util.log.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The link to the radio: connects to its address (the typed one when set) on the service's port,
 * says hello (4000), then reads frames (2-byte total length first) and hands each to the service
 * until the link breaks or the service stops; then it tries again after a pause.
 */
class ConnectThread extends Thread {

	private final WebService service;

	ConnectThread(WebService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (!service.isStopped) {
			String host = AppConfig.serverIp != null && AppConfig.serverIp.length() > 0 ? AppConfig.serverIp
					: AppConfig.radioHost;
			if (host == null || host.length() == 0) {
				Logger.info("no radio address");
				return;
			}
			service.host = host;
			try {
				Socket socket = new Socket();
				socket.connect(new InetSocketAddress(host, service.port), 10000);
				service.socket = socket;
				service.outputStream = new DataOutputStream(socket.getOutputStream());
				service.inputStream = new DataInputStream(socket.getInputStream());
				service.connected = true;
				service.isOnline = true;
				service.sendInitCommand();
				readFrames(service.inputStream);
			} catch (IOException e) {
				Logger.info("radio link: " + e);
			} finally {
				service.connected = false;
				service.closeStreams();
			}
			if (service.isStopped || !service.isAutoConnect) {
				return;
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private void readFrames(DataInputStream in) throws IOException {
		byte[] lengthBytes = new byte[2];
		while (!service.isStopped && service.isOnline) {
			in.readFully(lengthBytes);
			int length = ByteConverter.bytesToShort(lengthBytes, 0) & 0xFFFF;
			if (length < 8) {
				throw new IOException("bad frame length " + length);
			}
			byte[] frame = new byte[length];
			frame[0] = lengthBytes[0];
			frame[1] = lengthBytes[1];
			in.readFully(frame, 2, length - 2);
			service.processRawData(frame);
		}
	}
}
