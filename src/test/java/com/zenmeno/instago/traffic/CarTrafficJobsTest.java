package com.zenmeno.instago.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;
import com.zenmeno.instago.net.result.TrafficOwnerBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Job B11, the violations of my own car: the traffic screen of a car card sends the car's plate,
 * engine and frame numbers, lists what the server holds for that car and opens a violation's
 * details.
 */
@RunWith(RobolectricTestRunner.class)
public class CarTrafficJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.base.server.records.add("violation", violation("粤B12345", "闯红灯", "200"));
		support.base.server.records.add("violation", violation("粤B99999", "超速", "100"));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	private static Map<String, Object> violation(String plate, String act, String money) {
		Map<String, Object> v = new HashMap<String, Object>();
		v.put("vehNo", plate);
		v.put("vehEngineNo", "E" + plate.hashCode());
		v.put("vehFrameNo", "LSV" + plate.hashCode());
		v.put("act", act);
		v.put("money", money);
		v.put("area", "深圳南山");
		v.put("date", "2026-12-01 10:00:00");
		v.put("handled", "0");
		return v;
	}

	@Test
	public void listsTheCarsViolationsAndOpensOne() {
		CarCord car = new CarCord();
		car.setMine_car_plate_num("粤B12345");
		car.setCar_engine_num("E" + "粤B12345".hashCode());
		car.setCar_brand_vin("LSV" + "粤B12345".hashCode());
		car.setCar_series_name("Golf");
		car.setCar_type_id("1.4T");
		Intent intent = new Intent(support.base.app, CarTrafficActivity.class).putExtra("carcord", car);
		final CarTrafficActivity screen = support.base.show(CarTrafficActivity.class, intent);
		assertEquals("粤B12345", ((TextView) screen.findViewById(R.id.car_number)).getText().toString());

		screen.findViewById(R.id.search).performClick();
		Call call = support.awaitCall("queryViolationByCZ.do");
		assertEquals("粤B12345", call.get("vehNo"));
		final RecyclerView list = (RecyclerView) screen.findViewById(R.id.traffic_result);
		VelneriaTestSupport.waitFor("the car's violation listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return list.getAdapter().getItemCount() == 1;
			}
		});
		assertEquals(View.VISIBLE, screen.findViewById(R.id.un_handle_traffic).getVisibility());

		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1080, list.getMeasuredHeight());
		assertNotNull(VelneriaTestSupport.findText(list, "200"));
		list.getChildAt(0).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(CarTrafficDetailActivity.class.getName(), detail.getComponent().getClassName());
		TrafficOwnerBean.DataBean picked = (TrafficOwnerBean.DataBean) detail.getSerializableExtra("traffic");
		assertEquals("闯红灯", picked.getAct());
	}
}
