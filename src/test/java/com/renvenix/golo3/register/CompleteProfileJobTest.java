/*
 * Checks that completing the profile sends the nick name and the sex as two separate update calls.
 * The test types a name into the field it finds by hint, checks the female button, taps the first
 * child of the title bar's right area, and waits until exactly two update_info calls are on the
 * server's received list. The two calls may arrive in either order, so they are told apart by
 * their index field.
 */
package com.renvenix.golo3.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.RadioButton;

import com.renvenix.golo3.R;
import com.renvenix.golo3.register.activity.UserNameAndSexActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Call;

/**
 * Complete the profile after registering: the nick name and the sex typed and picked are
 * sent to the stand-in server when the title bar's confirm is pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteProfileJobTest {

	private static final String PHONE = "13300133007";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ida", "secret1");
		// The first element of login's result is the result code, and "0" is taken as success;
		// String.valueOf lets the check hold whatever type that element has.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void sendsNickNameAndSex() {
		UserNameAndSexActivity screen = support.show(UserNameAndSexActivity.class);
		VelneriaTestSupport.findHint(screen.getWindow().getDecorView(), "Enter a nickname").setText("Ingrid");
		((RadioButton) screen.findViewById(R.id.register_sex_female)).setChecked(true);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("both values reach the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return updates().size() == 2;
			}
		});
		List<Call> calls = updates();
		// If the first call has index "2" it is the name; otherwise the second call is. The
		// remaining call is then taken as the sex.
		Call name = "2".equals(calls.get(0).get("index")) ? calls.get(0) : calls.get(1);
		Call sex = name == calls.get(0) ? calls.get(1) : calls.get(0);
		assertEquals("Ingrid", name.get("val"));
		assertEquals("3", sex.get("index"));
		assertEquals("0", sex.get("val"));
		assertNotNull(name);
	}

	/**
	 * Filters every call the server received by its action and keeps them in arrival order; the
	 * list is rebuilt on each poll of the wait above.
	 */
	private List<Call> updates() {
		List<Call> calls = new ArrayList<Call>();
		for (Call call : support.server.received()) {
			if (call.action.equals("personal_information.update_info")) {
				calls.add(call);
			}
		}
		return calls;
	}
}
