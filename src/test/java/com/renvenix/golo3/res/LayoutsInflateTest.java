package com.renvenix.golo3.res;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.renvenix.golo3.R;
import com.zenmeno.instago.InstagoAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout of the app inflates under the app's theme: the view classes it names exist, their
 * attributes, styles, drawables and strings resolve. InstaGo's pictures need its image loader, which
 * entering InstaGo sets up. A layout that holds a map fragment is inflated in a host of its own, since
 * a host takes each fragment id once.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

	public static class Host extends FragmentActivity {
	}

	private static FragmentActivity newHost() {
		FragmentActivity host = Robolectric.buildActivity(Host.class).setup().get();
		host.setTheme(R.style.AppTheme);
		return host;
	}

	@Test
	public void everyLayoutInflates() throws Exception {
		FragmentActivity host = newHost();
		// the image loader's native-library loader wants a library folder, which the test host leaves unset
		File libs = new File(host.getFilesDir(), "lib");
		libs.mkdirs();
		host.getApplicationInfo().nativeLibraryDir = libs.getPath();
		InstagoAppManager.getInstance(host.getApplication());
		List<String> failed = new ArrayList<String>();
		for (Field layout : R.layout.class.getFields()) {
			try {
				inflate(host, layout.getInt(null));
			} catch (RuntimeException first) {
				host = newHost();
				try {
					inflate(host, layout.getInt(null));
				} catch (RuntimeException again) {
					failed.add(layout.getName() + ": " + again);
				}
			}
		}
		assertTrue(failed.toString(), failed.isEmpty());
	}

	private static void inflate(FragmentActivity host, int layout) {
		// attached, so that layouts with a <merge> root inflate too
		LayoutInflater.from(host).inflate(layout, new FrameLayout(host), true);
	}
}
