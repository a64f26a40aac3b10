package com.zenmeno.instago;

import android.view.View;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.net.api.ServerApi;

import java.io.File;
import java.net.URI;
import java.util.List;

import stubserver.Call;
import stubserver.StubServer;

/**
 * What the InstaGo screen tests share: the stand-in server (through VelneriaTestSupport), kept on
 * the port that ServerApi took its host from when it was first loaded, and a main-app user who is
 * also the InstaGo user (ServerApi.USER_ID / TOKEN), as the share log-in leaves them.
 */
public class InstagoTestSupport {

	public static final String PHONE = "13900139333";

	public final VelneriaTestSupport base = new VelneriaTestSupport();
	public String userId;

	public void setUp() throws Exception {
		base.setUp();
		// ServerApi.HOST is fixed when the class is first loaded: keep the server on that port
		int port = URI.create(ServerApi.HOST).getPort();
		if (port != base.server.port()) {
			base.server = StubServer.start(port);
			ApplicationConfig.appInfo.curPath = base.server.url();
			ApplicationConfig.appInfo.official_path = base.server.url();
			ApplicationConfig.appInfo.test_path = base.server.url();
		}
		base.register(PHONE, "Ann", "secret1");
		base.login(PHONE, "secret1");
		// what the InstaGo entries do first (image loader and stored share log-in); the image
		// loader's native-library loader wants a library folder, which the test host leaves unset
		File libs = new File(base.app.getFilesDir(), "lib");
		libs.mkdirs();
		base.app.getApplicationInfo().nativeLibraryDir = libs.getPath();
		InstagoAppManager.getInstance(base.app);
		userId = UserInfoManager.getInstance().getUserId();
		ServerApi.USER_ID = userId;
		ServerApi.TOKEN = UserInfoManager.getInstance().getToken();
	}

	public void tearDown() {
		base.tearDown();
		ServerApi.USER_ID = "";
		ServerApi.TOKEN = "";
	}

	/** Measures and lays out a view (a screen's root or a list) on a 1080x1920 screen, so that lists show their rows. */
	public static View layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1080, 1920);
		return view;
	}

	/** The last InstaGo request whose path ends with the ServerApi key's last part, or null. */
	public Call lastCall(String pathEnd) {
		List<Call> calls = base.server.received();
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i).action.endsWith(pathEnd)) {
				return calls.get(i);
			}
		}
		return null;
	}

	/** Waits for an InstaGo request whose path ends with pathEnd and returns it. */
	public Call awaitCall(final String pathEnd) {
		VelneriaTestSupport.waitFor("a request to " + pathEnd, new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return lastCall(pathEnd) != null;
			}
		});
		return lastCall(pathEnd);
	}
}
