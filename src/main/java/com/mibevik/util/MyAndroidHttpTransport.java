/*
 * A ksoap2 HttpTransportSE whose connections use a timeout that never drops below 30000 ms, 30000
 * also being the default.
 */
package com.mibevik.util;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.ksoap2.transport.ServiceConnectionSE;

public class MyAndroidHttpTransport extends HttpTransportSE {
	private int timeout = 30000;

	public MyAndroidHttpTransport(String url) {
		super(url);
	}

	public MyAndroidHttpTransport(String url, int timeout) {
		super(url);
		// Values at or below 30000 are raised to it, e.g. 10000 becomes 30000 while 45000 stays
		// 45000.
		if (timeout <= 30000) {
			this.timeout = 30000;
		} else {
			this.timeout = timeout;
		}
	}

	@Override
	public ServiceConnection getServiceConnection() throws IOException {
		// Each call builds a new connection using the stored timeout.
		return new ServiceConnectionSE(url, timeout);
	}

}
