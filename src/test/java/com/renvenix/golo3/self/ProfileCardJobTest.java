package com.renvenix.golo3.self;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renvenix.golo3.self.activities.InformationAty;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job C10, a profile card: my own card shows the nick name I registered with on its base page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileCardJobTest {

	private static final String PHONE = "13300133042";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Nia", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsMyCard() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformationAty.class);
		intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "0");
		final InformationAty screen = support.show(InformationAty.class, intent);
		VelneriaTestSupport.waitFor("my nick name is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Nia") != null;
			}
		});
	}
}
