/*
 * Walks from the log-in screen to the registration screen and from there to the terms screen, each
 * step a tap on a link and a wait for the next screen. The shared support object sets up and tears
 * down the test environment around the test. The test passes when the terms text resource is among
 * the texts visible on the last screen.
 */
package com.renvenix.golo3.activity;

import static org.junit.Assert.assertTrue;

import com.renvenix.golo3.R;
import com.renvenix.golo3.register.activity.RegisterActivityNew;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Read the terms before registering: the log-in screen's "register" opens the registration, whose
 * agreement link shows the terms and privacy policy.
 */
@RunWith(RobolectricTestRunner.class)
public class TermsAndPoliciesJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheTermsFromTheRegistration() {
		LoginActivity login = support.show(LoginActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(login.findViewById(R.id.new_register));
		// show is given what awaitStart returns, so the registration screen is built from what the
		// log-in tap started rather than from a fresh launch.
		RegisterActivityNew register = support.show(RegisterActivityNew.class, support.awaitStart(RegisterActivityNew.class));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(register.findViewById(R.id.urlString));

		TermsAndPolicies terms = support.show(TermsAndPolicies.class, support.awaitStart(TermsAndPolicies.class));
		List<String> texts = VelneriaTestSupport.visibleTexts(terms.getWindow().getDecorView());
		// The list of texts is the failure message, so a miss prints every text that was on
		// screen.
		assertTrue(texts.toString(), texts.contains(terms.getString(R.string.terms_policies_text)));
	}
}
