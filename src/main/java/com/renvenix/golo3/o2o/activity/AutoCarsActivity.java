/*
 * Turns a JSON string passed in the "dataJson" extra into a two-level list of car series and shows
 * it as an expandable list with a letter sidebar. onCreate stores the string and starts
 * CarSeriesLoadTask. That task shows a loading dialog, parses off the main thread through
 * loadCarSeries, and then on the main thread either closes the screen when nothing was parsed or
 * builds the layout. When it builds the layout, it assigns sort keys in sortSeries and binds
 * BrandAdapter to the list and the sidebar. The parsed groups travel from the background step to
 * the UI step in the task's series field.
 */
package com.renvenix.golo3.o2o.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.async.AsyncTask;
import com.renvenix.golo3.car.vehicle.adapter.BrandAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.SideBar;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述:车辆品牌选择列表
 */
public class AutoCarsActivity extends BaseActivity {

	private String dataJson = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataJson = getIntent().getStringExtra("dataJson");
		new CarSeriesLoadTask().execute();
	}
	
	/**
	 * Returns null when dataJson is empty, when the array is null and when it has no entries.
	 * Otherwise it returns a list that only holds entries whose "child" array is present and
	 * non-empty. For example, [{"name":"A","child":["A1","A2"]},{"name":"B"}] yields one group "A"
	 * with two children, and "B" is dropped.
	 */
	private List<CarSeries> loadCarSeries() {
		List<CarSeries> series = null;
		if (!StringUtils.isEmpty(dataJson)) {
			List<CarSeries> parsedSeries = new ArrayList<CarSeries>();
			try {
				JSONArray jSONArray = NBSJSONArrayInstrumentation.init(dataJson);
				// 空数据时返回 null
				if (jSONArray == null) {
					return series;
				}
				int count = jSONArray.length();
				if (count <= 0) {
					return series;
				}
				for (int i = 0; i < count; i++) {
					CarSeries xcarSeries = new CarSeries();
					JSONObject jSONObject = jSONArray.getJSONObject(i);
					String carSeriesName = jSONObject.getString("name");
					xcarSeries.setCarSeriesName(carSeriesName);
					if (jSONObject.has("child")) {
						JSONArray childjSONArray = jSONObject
								.getJSONArray("child");
						if (childjSONArray != null) {
							int childCount = childjSONArray.length();
							if (childCount > 0) {
								ArrayList<CarSeries> childSeries = new ArrayList<CarSeries>();
								for (int ii = 0; ii < childCount; ii++) {
									String childName = childjSONArray
											.getString(ii);
									CarSeries childCarSeries = new CarSeries();
									childCarSeries.setCarSeriesName(childName);
									childSeries.add(childCarSeries);
								}
								xcarSeries.setSubList(childSeries);
								parsedSeries.add(xcarSeries);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs after the catch, so if entry 3 throws, entries already added before it are
			// still returned.
			series = parsedSeries;
		}
		return series;
	}
	
	/**
	 * doInBackground writes series and onPostExecute reads it; AsyncTask runs them in that order.
	 */
	class CarSeriesLoadTask extends AsyncTask<Void, Void, Void> {
		
		List<CarSeries> series = null;

		private CarSeriesLoadTask() {
		}
		
		@Override
		protected void onPreExecute() {
			LoadingDialog.show(context, getString(R.string.string_loading));
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			series = loadCarSeries();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			LoadingDialog.dismiss(context);
			// Null and empty results take the same path, and initView is never called, so the
			// screen closes without a layout.
			if (series == null || series.size() <= 0) {
				Toast.makeText(context, getString(R.string.load_data_null),
						Toast.LENGTH_SHORT).show();
				AppManager.getInstance().finishActivity(AutoCarsActivity.this);
				return;
			}
			// The layout exists only after this call, so the findViewById lookups below must
			// follow it.
			initView(R.string.o2o_order_apply_models, R.layout.car_brand_main,new int []{});
			SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
			TextView dialog = (TextView) findViewById(R.id.dialog);
			final ExpandableListView expandlistview = (ExpandableListView) findViewById(R.id.expandlistview);
			final BrandAdapter brandAdapter = new BrandAdapter(context, sortSeries(series),
					sideBar, 0, 0);
			expandlistview.setAdapter(brandAdapter);
			sideBar.setTextView(dialog);

			sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
						@Override
						public void onTouchingLetterChanged(String s) {
							// Only the first character of the touched letter is used to find the
							// group position.
							int index = brandAdapter.getPositionForSection(s.charAt(0));
							expandlistview.setSelectedGroup(index);
						}
					});
		}

		/**
		 * Changes each CarSeries in place and copies the references into a new list in the same
		 * order. The sort key is the upper-cased first pinyin letter, or "#" when that is not A–Z.
		 * For example, a name whose pinyin is "zhangan" is rewritten to "changan", giving sort key
		 * "C" and pinying "CHANGAN".
		 */
		private List<CarSeries> sortSeries(List<CarSeries> series) {
			List<CarSeries> car_Seriessortaddress = new ArrayList<CarSeries>();
			for (CarSeries temp : series) {
				String xpinyin = StringUtils.getPinyin(temp.getCarSeriesName());
				if (xpinyin.equals("zhangan")) {
					xpinyin = "changan";
				}
				if (xpinyin.equals("zhangcheng")) {
					xpinyin = "changcheng";
				}
				String sortstr = xpinyin.substring(0, 1).toUpperCase();
				if (sortstr.matches("[A-Z]")) {
					temp.setSortKey(sortstr.toUpperCase());
				} else {
					temp.setSortKey("#");
				}
				temp.setPinying(xpinyin.toUpperCase());
				car_Seriessortaddress.add(temp);
			}
			return car_Seriessortaddress;
		}

	}
}
