package com.zenmeno.instago.carManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.vondear.rxtool.RxSPTool;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.constants.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Job C9, the car steward: the steward screen lists the steward roles the server offers and, for
 * the role picked, the service people bound to the owner's cars.
 */
@RunWith(RobolectricTestRunner.class)
public class CarManagerJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.base.server.records.add("steward", role("GL", "管理员"));
		support.base.server.records.add("steward", role("BY", "保养员"));
		support.base.server.records.add("bind_steward_providers", provider("GL", "王站长", "粤B11111"));
		support.base.server.records.add("bind_steward_providers", provider("BY", "李师傅", "粤B22222"));
		// the rules page opens on the first visit only
		RxSPTool.putBoolean(support.base.app, Constant.IS_FIRST_OPEN_CAR_MANAGER, true);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	private static Map<String, Object> role(String id, String name) {
		Map<String, Object> r = new HashMap<String, Object>();
		r.put("stewardRoleId", id);
		r.put("stewardRoleName", name);
		return r;
	}

	private Map<String, Object> provider(String roleId, String name, String plate) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("goloUserId", support.userId);
		p.put("stewardRoleId", roleId);
		p.put("stewardServicerName", name);
		p.put("vehNo", plate);
		p.put("mobileAccount", "13800000000");
		return p;
	}

	private static void layout(Activity screen) {
		View root = screen.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
	}

	@Test
	public void showsTheStewardsOfThePickedRole() {
		final CarManagerActivity screen = support.base.show(CarManagerActivity.class);
		screen.findViewById(R.id.ll_manager).performClick();
		VelneriaTestSupport.waitFor("the providers of the first role", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call c = support.lastCall("getBindStewardProviders.do");
				return c != null && "GL".equals(c.get("stewardRoleId"));
			}
		});
		VelneriaTestSupport.settle();
		layout(screen);
		View root = screen.getWindow().getDecorView();
		assertNotNull(VelneriaTestSupport.findText(root, "管理员"));
		assertNotNull(VelneriaTestSupport.findText(root, "王站长"));
		assertNull(VelneriaTestSupport.findText(root, "李师傅"));

		RecyclerView roles = (RecyclerView) screen.findViewById(R.id.manager_list);
		assertEquals(2, roles.getAdapter().getItemCount());
		roles.getChildAt(1).performClick();
		VelneriaTestSupport.waitFor("the providers of the second role", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call c = support.lastCall("getBindStewardProviders.do");
				return c != null && "BY".equals(c.get("stewardRoleId"));
			}
		});
		VelneriaTestSupport.settle();
		layout(screen);
		assertNotNull(VelneriaTestSupport.findText(root, "李师傅"));
		assertNull(VelneriaTestSupport.findText(root, "王站长"));
	}

	@Test
	public void addingAStewardListsTheServiceProvidersOfThePickedRole() {
		support.base.server.records.add("all_steward_providers", provider("GL", "王站长", "粤B11111"));
		support.base.server.records.add("all_steward_providers", provider("BY", "李师傅", "粤B22222"));
		final AddCarManagerActivity screen = support.base.show(AddCarManagerActivity.class);
		support.awaitCall("getAllStewardProviders.do");
		VelneriaTestSupport.settle();
		FrameLayout cover = (FrameLayout) screen.findViewById(R.id.frame_layout);
		assertEquals(0, cover.getForeground().getAlpha());

		// the role picker: "all" first, then the roles the server offers; the screen dims behind it
		screen.findViewById(R.id.current_choice).performClick();
		PopupWindow picker = Shadows.shadowOf(support.base.app).getLatestPopupWindow();
		ListView roles = (ListView) picker.getContentView().findViewById(R.id.list_item);
		assertEquals(3, roles.getAdapter().getCount());
		assertEquals("保养员", roles.getAdapter().getItem(2));
		assertEquals(127, cover.getForeground().getAlpha());

		roles.performItemClick(null, 2, 2);
		VelneriaTestSupport.waitFor("the providers of the picked role", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call c = support.lastCall("getAllStewardProviders.do");
				return c != null && "BY".equals(c.get("stewardRoleId"));
			}
		});
		VelneriaTestSupport.settle();
		layout(screen);
		View root = screen.getWindow().getDecorView();
		assertNotNull(VelneriaTestSupport.findText(root, "李师傅"));
		assertNull(VelneriaTestSupport.findText(root, "王站长"));
		assertNotNull(VelneriaTestSupport.findText(root, "保养员"));
		assertEquals(0, cover.getForeground().getAlpha());
	}
}
