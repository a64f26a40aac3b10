package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.config.InterfaceConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The stand-in server over plain HTTP: the URL table, the generic record handler, the InstaGo part. */
public class StubServerTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
	}

	@After
	public void tearDown() {
		StubServer.stop();
	}

	@Test
	public void theUrlTableMapsEveryActionToThisServer() throws Exception {
		JSONObject env = get("/?action=" + InterfaceConfig.CONFIG_URLS + "&config_no=0.0.0&config_area=1&app_id=143");
		assertEquals(0, env.getIntValue("code"));
		JSONObject data = env.getJSONObject("data");
		JSONArray urls = data.getJSONArray("urls");
		boolean login = false;
		for (int i = 0; i < urls.size(); i++) {
			JSONObject u = urls.getJSONObject(i);
			assertEquals(server.url() + "/?action=" + u.getString("key"), u.getString("value"));
			login |= InterfaceConfig.LOGIN.equals(u.getString("key"));
		}
		assertTrue(login);
		assertEquals(Actions.all().size(), urls.size());
		assertEquals(StubServer.CONFIG_VERSION, data.getString("version"));
	}

	@Test
	public void recordsAreStoredListedAndDeleted() throws Exception {
		JSONObject saved = post("/?action=" + InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_INFO + "&cc=7", "car_plate_num=A12345&car_brand=Audi")
				.getJSONObject("data");
		String id = saved.getString("mine_car_id");

		JSONArray cars = get("/?action=" + InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST + "&cc=7").getJSONArray("data");
		assertEquals(1, cars.size());
		assertEquals("A12345", cars.getJSONObject(0).getString("car_plate_num"));
		assertEquals(0, get("/?action=" + InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST + "&cc=8").getJSONArray("data").size());

		get("/?action=" + InterfaceConfig.MINE_CAR_REMOVE_MINE_CAR + "&cc=7&mine_car_id=" + id);
		assertEquals(0, get("/?action=" + InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST + "&cc=7").getJSONArray("data").size());
	}

	@Test
	public void instaGoCallsGetTheirOwnEnvelope() throws Exception {
		String data = URLEncoder.encode("{\"userId\":\"7\",\"vehId\":\"3\",\"remark\":\"ok\"}", "UTF-8");
		JSONObject saved = post("/instago/api//api/veh/fault/reportFault.do", "partner=1000001&data=" + data);
		assertEquals("0", saved.getString("errcode"));
		assertEquals("0", saved.getString("retcode"));
		assertEquals("3", server.records.records("fault").get(0).getString("vehId"));
	}

	private JSONObject get(String path) throws Exception {
		return call(path, null);
	}

	private JSONObject post(String path, String form) throws Exception {
		return call(path, form);
	}

	private JSONObject call(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(form.getBytes(StandardCharsets.UTF_8));
			out.close();
		}
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
	}
}
