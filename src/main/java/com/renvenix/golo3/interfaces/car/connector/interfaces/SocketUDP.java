/*
 * Listens for UDP datagrams on port 6000 and passes each one as trimmed text to the VehicleLogic
 * singleton; a static send fires one-off text datagrams at port 6000 of a configured host. The
 * listener is meant to run on its own thread through run. setSocketUDP must come first, to create
 * the multicast lock and clear the stop flag; the loop then holds that lock around each receive. A
 * socket, timeout, I/O or runtime error ends the loop, clears the stored third-party WiFi IP and
 * closes the socket through destory.
 */
package com.renvenix.golo3.interfaces.car.connector.interfaces;

import android.net.wifi.WifiManager;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.Singlton;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * UDP
 */
public class SocketUDP implements Runnable, DestoryAble {
	private DatagramSocket datagramSocket;
	private DatagramPacket datagramPacket;
	private InetAddress mInetAddress;
	/**
	 * Static, so every instance shares the lock made by the latest setSocketUDP call.
	 */
	private static WifiManager.MulticastLock lock;
	/**
	 * Stop flag checked by the receive loop on each pass; volatile so a destory call from another
	 * thread is seen.
	 */
	public volatile Boolean IsThreadDisable = false;

	public void setSocketUDP(WifiManager manager) {
		lock = manager.createMulticastLock("multicast.test");
		IsThreadDisable = false;
	}

	public void StartListen() {
		Integer port = 6000;
		byte[] message = new byte[100];
		try {

			if (datagramSocket == null) {
				datagramSocket = new DatagramSocket(port);
			}

			datagramPacket = new DatagramPacket(message, message.length);
			// Each pass blocks in receive until a datagram arrives, the socket is closed, or a
			// timeout set through setwifiSoTimeout runs out; the last two throw and end the loop
			// through the catch blocks below.
			while (IsThreadDisable != true) {
				lock.acquire();
				try {
					if (datagramSocket == null) {
						datagramSocket = new DatagramSocket(port);
					}

					if (datagramPacket == null) {
						datagramPacket = new DatagramPacket(message, message.length);
					}
					datagramSocket.receive(datagramPacket);
					// only the bytes of the packet just received, not leftovers from an earlier one
					String strMsg = new String(datagramPacket.getData(), 0, datagramPacket.getLength()).trim();
					// Trim drops surrounding whitespace: an 8-byte ASCII text ending in two spaces
					// reaches VehicleLogic as 6 characters. Datagrams longer than the 100-byte
					// buffer arrive cut to 100 bytes.
					Singlton.getInstance(VehicleLogic.class).updateOntherWiFi(39, strMsg);
				} finally {
					lock.release();
				}
			}
		} catch (SocketException mSocketException) {
			mSocketException.printStackTrace();
			IsThreadDisable = true;
			SharePreferenceUtils.getInstance().setThirdPartyWiFiIp("");
			destory();
		} catch (SocketTimeoutException mSocketTimeoutException) {
			mSocketTimeoutException.printStackTrace();
			IsThreadDisable = true;
			SharePreferenceUtils.getInstance().setThirdPartyWiFiIp("");
			destory();
		} catch (IOException mIOException) {
			mIOException.printStackTrace();
			IsThreadDisable = true;
			SharePreferenceUtils.getInstance().setThirdPartyWiFiIp("");
			destory();
		} catch (RuntimeException mRuntimeException) {
			mRuntimeException.printStackTrace();
			IsThreadDisable = true;
			SharePreferenceUtils.getInstance().setThirdPartyWiFiIp("");
			destory();
		}
	}

	/**
	 * Has effect only once StartListen has created the socket; a timeout of 0 makes receive wait
	 * without limit.
	 */
	public void setwifiSoTimeout(int timeout) {
		try {
			if (datagramSocket != null) {
				datagramSocket.setSoTimeout(timeout);
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void destory() {
		// Closing makes a receive blocked on another thread throw, which ends that loop; nulling
		// the field lets a later StartListen bind a new socket.
		if (datagramSocket != null) {
			IsThreadDisable = true;
			datagramSocket.disconnect();
			datagramSocket.close();
			datagramSocket = null;
		}
	}

	/**
	 * Independent of the listener: opens a fresh socket per call, sends once and closes that
	 * socket on every path; a null message is replaced by fixed text, and the text is encoded with
	 * the platform default charset.
	 */
	public static void send(String message) {
		if (message == null) {
			message = "Hello IdeasAndroid!";
		}
		DatagramSocket mSocket = null;
		try {
			mSocket = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
			return;
		}

		InetAddress targetAddress = null;
		try {
			// the box's address when the setting golo.box.host names one ("host" or "host:port")
			targetAddress = InetAddress.getByName(System.getProperty("golo.box.host", "192.168.3.10").split(":")[0]);

		} catch (UnknownHostException e) {
			e.printStackTrace();
			mSocket.close();
			return;
		}
		byte[] messageByte = message.getBytes();
		int msgLength = messageByte.length;
		// Any port after a colon in golo.box.host is dropped above, so the packet always goes to
		// port 6000.
		DatagramPacket p = new DatagramPacket(messageByte, msgLength, targetAddress, 6000);
		try {
			mSocket.send(p);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			mSocket.close();
		}

	}

	@Override
	public void run() {
		StartListen();
	}
}
