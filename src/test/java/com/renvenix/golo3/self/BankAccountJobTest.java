/*
 * Drives the cash account's bank card screen as a logged-in user whose role is switched to master
 * or seller. The three inputs are filled and the first control in the title's right area is tapped
 * to confirm. For a master, the server's stored card record is then checked field by field; for a
 * seller, the number of success toasts is counted. The role is a static setting, so it is saved
 * before each test and put back afterwards.
 */
package com.renvenix.golo3.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.self.activities.BankAccountManagerActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;

/**
 * The cash account's bank card: a master types the bank, the number of a personal card and
 * the holder and confirms; the server stores the card, its number without the spaces.
 */
@RunWith(RobolectricTestRunner.class)
public class BankAccountJobTest {

	private static final String PHONE = "13300133014";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private String roleType;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ola", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		// the bank card pages are built for masters and sellers
		roleType = AppConfig.roleType;
		// Saved first so that tearDown can restore it; the second test overwrites it again with
		// the seller role.
		AppConfig.roleType = AppConfig.masterRole;
	}

	@After
	public void tearDown() {
		AppConfig.roleType = roleType;
		support.tearDown();
	}

	@Test
	public void addsAPersonalCard() {
		BankAccountManagerActivity screen = support.show(BankAccountManagerActivity.class);
		VelneriaTestSupport.settle();
		EditText bank = (EditText) screen.findViewById(R.id.item1_editText);
		assertNotNull(bank);
		// the owner's app (121) sets no card-number lookup up: the user types the bank too
		bank.setText("ICBC");
		((EditText) screen.findViewById(R.id.item3_editText)).setText("6222 0212 3456 7890 123");
		((EditText) screen.findViewById(R.id.item2_editText)).setText("Ola Berg");
		VelneriaTestSupport.pause();
		// The first child of the title's right area acts as the confirm control.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the card is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !support.server.records.records("bank_account").isEmpty();
			}
		});
		// The wait above ends as soon as any card is stored; with a single add there is one record
		// to read.
		JSONObject card = support.server.records.records("bank_account").get(0);
		assertEquals(support.server.users.userIdOf(PHONE), card.getString("user_id"));
		assertEquals("ICBC", card.getString("bank_name"));
		assertEquals("Ola Berg", card.getString("user_name"));
		// The typed spaces are dropped: 6222 0212 3456 7890 123 becomes the 19 digits
		// 6222021234567890123, written here as two joined pieces.
		assertEquals("622202123456789012" + "3", card.getString("bank_number"));
		assertEquals("1", card.getString("bank_type"));
	}

	@Test
	public void aSellerWhoLeftTheScreenOnceSeesOneConfirmationForANewCard() {
		AppConfig.roleType = AppConfig.sellerRole;
		// A first screen is created and destroyed before the one under test, so the count of
		// exactly one toast below also catches a second toast raised by the closed screen.
		Robolectric.buildActivity(BankAccountManagerActivity.class).setup().pause().stop().destroy();
		BankAccountManagerActivity screen = support.show(BankAccountManagerActivity.class);
		VelneriaTestSupport.settle();
		((EditText) screen.findViewById(R.id.item1_editText)).setText("ICBC");
		((EditText) screen.findViewById(R.id.item3_editText)).setText("6222 0212 3456 7890 123");
		((EditText) screen.findViewById(R.id.item2_editText)).setText("Ola Berg");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.awaitToast(screen.getString(R.string.add_successful));
		VelneriaTestSupport.settle();
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
