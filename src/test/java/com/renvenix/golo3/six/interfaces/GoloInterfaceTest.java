package com.renvenix.golo3.six.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.sun.net.httpserver.HttpExchange;
import com.velneria.VelneriaTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Call;
import stubserver.StubServer;

/**
 * The request layer the screens use: an action is looked up in the server's URL table, the call
 * is signed for the logged-in user, and the {code,msg,data} answer reaches the callback with data
 * converted to the callback's type, or a client code when the server fails.
 */
@RunWith(RobolectricTestRunner.class)
public class GoloInterfaceTest {

	private static final String SAVE = "mine_car.save_mine_car_insurance";
	private static final String QUERY = "mine_car.query_mine_car_insurance";

	/** a record of the kind the two actions store */
	public static class Insurance {
		public String id;
		public String company;
	}

	private StubServer server;
	private GoloInterface api;
	private String user;
	private String token;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		Application app = RuntimeEnvironment.getApplication();
		ApplicationConfig.appInfo = null;
		ApplicationConfig.setAppInfo(app);
		pointAt(server.url());
		// an account, and the session token the server gave it
		VelneriaTestSupport account = new VelneriaTestSupport();
		account.server = server;
		account.app = app;
		account.register("13700137007", "Gi", "secret7");
		user = server.users.userIdOf("13700137007");
		token = server.users.issueToken(user);
		ApplicationConfig.setUserId(user, token);
		api = new GoloInterface(app);
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void savesThenListsSignedRecordsAsEntities() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("company", "Ping An");
		final Object[] saved = new Object[3];
		api.postServer(SAVE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				keep(saved, code, msg, data);
			}
		});
		await(saved);
		assertEquals(0, saved[0]);

		final Object[] listed = new Object[3];
		api.getServer(QUERY, new HashMap<String, String>(), new BaseInterface.HttpResponseEntityCallBack<List<Insurance>>() {
			@Override
			public void onResponse(int code, String msg, List<Insurance> data) {
				keep(listed, code, msg, data);
			}
		});
		await(listed);
		assertEquals(0, listed[0]);
		@SuppressWarnings("unchecked")
		List<Insurance> list = (List<Insurance>) listed[2];
		assertEquals(1, list.size());
		assertEquals(((JSONObject) saved[2]).optString("id"), list.get(0).id);
		assertEquals("Ping An", list.get(0).company);

		// the server checks sign = MD5 of the values of cc, token and the params, sorted by key
		Call call = server.lastReceived(SAVE);
		assertEquals(user, call.get("cc"));
		assertEquals(MD5Util.MD5(user + "&Ping An&" + token), call.get("sign"));
	}

	@Test
	public void theServersRefusalReachesTheCallback() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "999");
		Object[] r = query("mine_car.change_car_vin", params, true);
		assertEquals(404, r[0]);
		assertTrue(String.valueOf(r[1]).contains("no car_vin"));
		assertNull(r[2]);
	}

	@Test
	public void dataOfAnotherShapeIsARequestException() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("company", "Ping An");
		query(SAVE, params, true);
		// a list is answered where the screen expects one record
		final Object[] r = new Object[3];
		api.getServer(QUERY, new HashMap<String, String>(), new BaseInterface.HttpResponseEntityCallBack<Insurance>() {
			@Override
			public void onResponse(int code, String msg, Insurance data) {
				keep(r, code, msg, data);
			}
		});
		await(r);
		assertEquals(ServerReturnCode.REQUEST_EXCEPTION, r[0]);
		assertNull(r[2]);
	}

	@Test
	public void aFailingServerGivesClientCodes() throws Exception {
		// an HTTP error status from the action's address
		HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final String base = "http://127.0.0.1:" + broken.getAddress().getPort();
		final AtomicInteger refused = new AtomicInteger();
		broken.createContext("/", new com.sun.net.httpserver.HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				byte[] b = ("{\"code\":0,\"data\":{\"urls\":[{\"key\":\"" + QUERY + "\",\"value\":\"" + base
						+ "/down\"}],\"area\":\"1\",\"version\":\"1.0.0\"}}").getBytes(StandardCharsets.UTF_8);
				boolean table = ex.getRequestURI().getPath().equals("/");
				ex.sendResponseHeaders(table ? 200 : 503, table ? b.length : -1);
				if (table) {
					ex.getResponseBody().write(b);
				} else {
					refused.incrementAndGet();
				}
				ex.close();
			}
		});
		broken.start();
		try {
			pointAt(base);
			assertEquals(ServerReturnCode.REQUEST_EXCEPTION, query(QUERY, null, false)[0]);
			assertEquals(1, refused.get());
		} finally {
			broken.stop(0);
		}

		// no server at all: neither the URL table nor the action can be had
		pointAt(base);
		Object[] r = query(QUERY, null, false);
		assertEquals(ServerReturnCode.REQUEST_EXCEPTION, r[0]);
		assertNull(r[2]);
	}

	// ---- helpers ----

	private static void pointAt(String url) {
		ApplicationConfig.appInfo.curPath = url;
		ApplicationConfig.appInfo.official_path = url;
		ApplicationConfig.appInfo.test_path = url;
		new ConfigLogic().clearTable();
	}

	/** calls an action with a callback that takes a JSONObject and returns {code, msg, data} */
	private Object[] query(String action, Map<String, String> params, boolean post) {
		final Object[] r = new Object[3];
		BaseInterface.HttpResponseEntityCallBack<JSONObject> cb = new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				keep(r, code, msg, data);
			}
		};
		if (post) {
			api.postServer(action, params, cb);
		} else {
			api.getServer(action, params, cb);
		}
		await(r);
		return r;
	}

	private static void keep(Object[] r, int code, String msg, Object data) {
		synchronized (r) {
			r[1] = msg;
			r[2] = data;
			r[0] = code;
		}
	}

	/** the answers arrive on the main looper */
	private static void await(Object[] r) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			synchronized (r) {
				if (r[0] != null) {
					return;
				}
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("no answer");
	}
}
