package com.zenmeno.instago.activity;

import com.renvenix.golo3.R;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Calling customer service: the screen asks the server (a request with no fields of its
 * own) for the service company and its phone number and shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactServiceJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("companyName", "共享出行客服中心");
		m.put("customerMobile", "4008001234");
		support.base.server.records.add("customer_mobile", m);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheServicePhone() {
		ContactServiceActivity screen = support.drawer(support.logIn(), R.id.ll_connect_service, ContactServiceActivity.class);
		support.awaitCall("getCustomerMobile.do");
		InstagoTestSupport.awaitText(screen, "4008001234");
		InstagoTestSupport.awaitText(screen, "共享出行客服中心");
	}
}
