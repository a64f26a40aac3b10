/*
 * Drives the invoice screen in Robolectric through the shared test support, and reads what the
 * screen hands back from the activity's shadow rather than from a calling screen. The second
 * opening uses an intent built the same way as the first, so the remembered title can only come
 * from state kept outside the intent.
 */
package com.renvenix.golo3.o2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.InvoiceBean;
import com.renvenix.golo3.o2o.activity.InvoiceInfoActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The invoice of a checkout: a normal invoice with the title typed goes back to the order
 * with that title, the shop's name is its content, and the title is offered again next time.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceInfoJobTest {

	/**
	 * Harness used by both lifecycle methods: setUp must run on it before any screen is shown, and
	 * tearDown is called on it after each test.
	 */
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
	public void returnsTheInvoiceAndRemembersItsTitle() {
		InvoiceInfoActivity screen = support.show(InvoiceInfoActivity.class, invoiceFor("Fix It"));
		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Fix It"));
		((EditText) screen.findViewById(R.id.invoice_title)).setText("Acme Ltd");
		VelneriaTestSupport.pause();
		// The first child of the title bar's right layout is the confirm action, which finishes
		// the screen with its result.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.settle();

		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		InvoiceBean invoice = (InvoiceBean) shadowOf(screen).getResultIntent().getSerializableExtra("invoice");
		assertEquals("1", invoice.getType());
		assertEquals("Acme Ltd", invoice.getTitle());

		InvoiceInfoActivity again = support.show(InvoiceInfoActivity.class, invoiceFor("Fix It"));
		assertNotNull(VelneriaTestSupport.findText(again.getWindow().getDecorView(), "Acme Ltd"));
	}

	/**
	 * Only the shop name travels in the intent, and the screen shows it when it opens.
	 */
	private static Intent invoiceFor(String shop) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceInfoActivity.class);
		intent.putExtra("shopName", shop);
		return intent;
	}
}
