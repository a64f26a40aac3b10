package com.renvenix.golo3.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renvenix.golo3.business.redpacket.RedPackageInterfaces;
import com.renvenix.golo3.business.redpacket.model.RedPackageGainsBean;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/**
 * The older request layer (http.BaseInterface with ApiRequest's URL lookup) as the red packet
 * screen uses it: the answer reaches the callback as status 4 with the server's code, a failed
 * call as status 8.
 */
@RunWith(RobolectricTestRunner.class)
public class OldStackInterfaceTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		ApplicationConfig.appInfo = null;
		ApplicationConfig.setAppInfo(RuntimeEnvironment.getApplication());
		pointAt(server.url());
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void loadsTheRedPacketsGained() throws Exception {
		// a red packet the server holds for the user
		Map<String, Object> gain = new HashMap<String, Object>();
		gain.put("amount", "2");
		gain.put("user_name", "Tom");
		gain.put("created", "1700000000");
		server.records.add(ApiPaths.RED_PACKAGE_GAINS, gain);

		Object[] r = gains();
		assertEquals(4, r[0]);
		assertEquals(0, r[2]);
		@SuppressWarnings("unchecked")
		ArrayList<RedPackageGainsBean> list = (ArrayList<RedPackageGainsBean>) r[4];
		assertEquals(1, list.size());
		assertEquals("2", list.get(0).getAmount());
		assertEquals("Tom", list.get(0).getUserName());
		assertEquals("0", server.lastReceived(ApiPaths.RED_PACKAGE_GAINS).get("start"));
	}

	@Test
	public void theServersCodeAndFailuresReachTheCallback() throws Exception {
		// another server: its URL table sends the action to /refused or /down
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final String base = "http://127.0.0.1:" + other.getAddress().getPort();
		final String[] target = { "/refused" };
		other.createContext("/", new com.sun.net.httpserver.HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				String body = path.equals("/")
						? "{\"code\":0,\"data\":{\"urls\":[{\"key\":\"" + ApiPaths.RED_PACKAGE_GAINS + "\",\"value\":\""
								+ base + target[0] + "\"}],\"area\":\"1\",\"version\":\"1.0.0\"}}"
						: "{\"code\":5,\"msg\":\"no\",\"data\":null}";
				byte[] b = body.getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(path.equals("/down") ? 503 : 200, b.length);
				ex.getResponseBody().write(b);
				ex.close();
			}
		});
		other.start();
		try {
			// the server's refusal: answered (4), its code, no list
			pointAt(base);
			Object[] r = gains();
			assertEquals(4, r[0]);
			assertEquals(5, r[2]);
			assertEquals("no", r[3]);
			assertNull(r[4]);

			// an HTTP error status: failed (8) with the status
			target[0] = "/down";
			pointAt(base);
			r = gains();
			assertEquals(8, r[0]);
			assertEquals(503, r[1]);
			assertNull(r[4]);
		} finally {
			other.stop(0);
		}

		// no server: the address cannot be looked up
		pointAt(base);
		Object[] r = gains();
		assertEquals(8, r[0]);
		assertNull(r[4]);
	}

	// ---- helpers ----

	private static void pointAt(String url) {
		ApplicationConfig.appInfo.curPath = url;
		ApplicationConfig.appInfo.official_path = url;
		ApplicationConfig.appInfo.test_path = url;
		new ConfigLogic().clearTable();
	}

	/** the red packet screen's call; returns {status, httpCode, code, msg, list} */
	private Object[] gains() {
		final Object[][] got = new Object[1][];
		new RedPackageInterfaces(RuntimeEnvironment.getApplication()).loadRedPackageGains("0",
				new HttpResponseEntityCallBack<ArrayList<RedPackageGainsBean>>() {
					@Override
					public void onResponse(int status, int httpCode, int code, String msg,
							ArrayList<RedPackageGainsBean> list) {
						got[0] = new Object[] { status, httpCode, code, msg, list };
					}
				});
		long end = System.currentTimeMillis() + 30000;
		while (got[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		if (got[0] == null) {
			fail("no answer");
		}
		return got[0];
	}
}
