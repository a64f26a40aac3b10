// Stand-in for the app's API server (no such server can be had): a small HTTP server on this machine
// (JDK com.sun.net.httpserver), default http://127.0.0.1:18080, the address assets/app_six.properties
// names. It answers
//   GET /?action=config.urls&config_no=..&config_area=..&app_id=..  with the URL of every action the app
//       names ({"urls":[{"key":action,"value":url}],"area","version"}; the actions: Actions),
//   /?action=<action>   with {"code":0,"msg":"..","data":..}, from what it stored (Users, Records), or with
//       a file (diagsoft.download, Boxes),
//   /instago/...        the car-sharing part (InstaGo), /files/...  the files uploaded to it,
//   /report/<id>        the page of a diagnosis report (Reports).
// Tests start it in-process (StubServer.start(port) / stop()); "java stubserver.StubServer [port]"
// runs it alone.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.renvenix.golo3.config.InterfaceConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StubServer {
	public static final int DEFAULT_PORT = 18080;
	/** the version of the URL table (config_no) */
	public static final String CONFIG_VERSION = "1.0.0";
	public static final String CONFIG_AREA = "1";

	private static StubServer running;

	public final Users users = new Users();
	public final Records records = new Records();
	public final FileStore files = new FileStore();
	private final Records generic = records;
	private final List<Call> received = new ArrayList<Call>();
	private HttpServer http;
	private ExecutorService pool;

	private StubServer() {
	}

	// ---- start / stop ----

	/** starts the server on the port (0: a free one), or returns the one running on that port */
	public static synchronized StubServer start(int port) throws IOException {
		if (running != null) {
			if (port == 0 || running.port() == port) {
				return running;
			}
			stop();
		}
		StubServer s = new StubServer();
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.pool = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			}
		});
		s.http.setExecutor(s.pool);
		final StubServer server = s;
		s.http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				server.serve(ex);
			}
		});
		s.http.start();
		running = s;
		log("listening on " + s.url());
		return s;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running.pool.shutdownNow();
			running = null;
		}
	}

	/** the running server, or null */
	public static synchronized StubServer get() {
		return running;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:port, the value for curPath */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	/** the code last "sent by SMS" to a phone by the running server */
	public static String lastSmsCode(String phone) {
		StubServer s = get();
		return s == null ? null : s.users.lastCode(phone);
	}

	/** the requests received so far */
	public synchronized List<Call> received() {
		return new ArrayList<Call>(received);
	}

	/** the last request received for an action (or InstaGo path), or null */
	public synchronized Call lastReceived(String action) {
		for (int i = received.size() - 1; i >= 0; i--) {
			if (received.get(i).action.equals(action)) {
				return received.get(i);
			}
		}
		return null;
	}

	static void log(String line) {
		if (!Boolean.getBoolean("stubserver.quiet")) {
			System.out.println("[stubserver] " + line);
		}
	}

	// ---- serving ----

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				byte[] bytes = files.get(path);
				send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "application/octet-stream");
				return;
			}
			if (path.startsWith(Reports.PAGE)) {
				String page = Reports.page(this, path);
				send(ex, page == null ? 404 : 200, page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
				return;
			}
			String base = Call.base(ex);
			boolean instago = path.startsWith(InstaGo.PREFIX);
			java.util.Map<String, String> query = new java.util.LinkedHashMap<String, String>();
			Call.parseQuery(ex.getRequestURI().getRawQuery(), query);
			String action = instago ? path : query.get("action");
			if (action == null || action.length() == 0) {
				reply(ex, false, -1, "no action", null);
				return;
			}
			Call call = new Call(action, ex.getRequestMethod(), base);
			call.params.putAll(query);
			call.params.remove("action");
			call.readBody(ex, files);
			call.fromApp = !instago;
			if (instago) {
				InstaGo.unpack(call);
			}
			synchronized (this) {
				received.add(call);
			}
			log(call.toString());
			try {
				Object data;
				if (instago) {
					data = InstaGo.handle(this, call);
				} else if (action.equals(InterfaceConfig.CONFIG_URLS)) {
					data = configUrls(base);
				} else {
					Handler h = Actions.SPECIAL.get(action);
					data = (h == null ? generic : h).handle(this, call);
				}
				if (data instanceof byte[]) {
					// a file (a diagnosis configuration): its bytes, or 404 when there is none
					send(ex, ((byte[]) data).length == 0 ? 404 : 200, (byte[]) data, "application/octet-stream");
					return;
				}
				reply(ex, instago, 0, "success", data);
			} catch (Refusal r) {
				log("  refused " + r.code + " " + r.getMessage());
				reply(ex, instago, r.code, r.getMessage(), null);
			}
		} catch (Throwable e) {
			log("  failed: " + e);
			e.printStackTrace();
			send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
		}
	}

	/** the URL table: every action the app names, each to this server */
	private JSONObject configUrls(String base) {
		JSONArray urls = new JSONArray();
		for (String a : Actions.all()) {
			JSONObject u = new JSONObject(true);
			u.put("key", a);
			u.put("value", base + "/?action=" + a);
			urls.add(u);
		}
		JSONObject data = new JSONObject(true);
		data.put("urls", urls);
		data.put("area", CONFIG_AREA);
		data.put("version", CONFIG_VERSION);
		return data;
	}

	private static void reply(HttpExchange ex, boolean instago, int code, String msg, Object data) throws IOException {
		JSONObject env = new JSONObject(true);
		if (instago) {
			env.put("errcode", String.valueOf(code));
			env.put("retcode", String.valueOf(code));
			env.put("message", msg);
		} else {
			env.put("code", code);
			env.put("msg", msg);
		}
		env.put("data", data);
		String body = JSON.toJSONString(env, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
		send(ex, 200, body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		try {
			out.write(body);
		} finally {
			out.close();
		}
	}

	/** runs the server alone: java stubserver.StubServer [port] */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", DEFAULT_PORT);
		StubServer s = start(port);
		System.out.println("stub server for the app's API on " + s.url() + " (" + Actions.all().size() + " actions)");
		new CountDownLatch(1).await();
	}
}
