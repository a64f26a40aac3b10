package com.zenmeno.instago;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertNotNull;

// temporary probe (removed after the run)
@RunWith(RobolectricTestRunner.class)
public class FrescoProbeTmpTest {
	@Test
	public void frescoStartsWithANativeLibraryDir() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File dir = new File(app.getFilesDir(), "lib");
		dir.mkdirs();
		app.getApplicationInfo().nativeLibraryDir = dir.getPath();
		assertNotNull(InstagoAppManager.getInstance(app));
	}
}
