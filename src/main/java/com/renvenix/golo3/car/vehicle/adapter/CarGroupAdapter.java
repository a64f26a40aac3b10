/*
 * Lets the user pick one car and tick which of its items to share, then turns that choice into
 * strings and JSON for a share request. The state lives in selectedIndex, which starts at -1 for
 * no car, and in the caller's checkedMap, whose per-position Boolean lists the item check boxes
 * write into directly. setLastSelection can restore an earlier choice before display, and the
 * getters read the same state afterwards. In multi-session mode the item boxes are hidden and
 * getCarJson sends only locus and position.
 */
package com.renvenix.golo3.car.vehicle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.tools.WindowUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择要分享的车辆：每行一辆车（单选），选中的车下面列出分享项（轨迹、行程、报告、故障、防盗、驾驶、安全、日常、位置）的勾选框。
 * checkedMap 按车辆位置记录各分享项是否勾选。多会话分享（multiSession）只分享轨迹和位置，不列分享项。
 */
public class CarGroupAdapter extends BaseAdapter {
	/** 分享项的键，分享项 id 为其位置加 1 */
	private static final String[] ITEM_KEYS = { "locus", "trip", "report", "fault", "burgle", "drive", "safety", "daily",
			"position" };

	private Context mcontext;
	private List<CarCord> cars;
	private Map<Integer, List<Boolean>> checkedMap;
	private boolean multiSession;
	/**
	 * -1 means no car is picked; otherwise it indexes both cars and checkedMap.
	 */
	private int selectedIndex = -1;
	/**
	 * This class never adds to this list. getShareTime reads isCheck from whatever callers put in
	 * through getFenceList.
	 */
	private List<EFence> fences = new ArrayList<EFence>();

	public CarGroupAdapter(Context context, List<CarCord> cars, Map<Integer, List<Boolean>> checkedMap, boolean multiSession) {
		this.mcontext = context;
		this.cars = cars;
		this.checkedMap = checkedMap;
		this.multiSession = multiSession;
	}

	/** 恢复上次的选择：{车辆id: {分享项键: "1"/"0", ...}} */
	public void setLastSelection(String json) {
		// Each key is compared with every car's id, so with several matching ids the last matched
		// key in iteration order stays selected. Item keys missing from the object leave their
		// flag unchanged, and any value other than "1" clears it.
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String carId = keys.next();
				for (int i = 0; i < cars.size(); i++) {
					if (carId.equals(cars.get(i).getMine_car_id())) {
						selectedIndex = i;
						JSONObject items = object.optJSONObject(carId);
						List<Boolean> flags = checkedMap.get(i);
						// A car with no flag list in checkedMap is still selected, but nothing is
						// restored for it.
						for (int j = 0; items != null && flags != null && j < flags.size() && j < ITEM_KEYS.length; j++) {
							if (items.has(ITEM_KEYS[j])) {
								flags.set(j, "1".equals(items.optString(ITEM_KEYS[j])));
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	public String getSelectedCarId() {
		return selectedIndex < 0 ? null : cars.get(selectedIndex).getMine_car_id();
	}

	public String getSelectedPlates() {
		return selectedIndex < 0 ? null : cars.get(selectedIndex).getMine_car_plate_num();
	}

	/** 选中车辆所勾选的分享项 id，以逗号分隔，如 "1,3" */
	public String getShareModule() {
		StringBuilder sb = new StringBuilder();
		List<Boolean> flags = selectedIndex < 0 ? null : checkedMap.get(selectedIndex);
		// Ticks at positions 1 and 8 (trip and position) give "2,9". No car, or no ticks, gives an
		// empty string.
		for (int j = 0; flags != null && j < flags.size(); j++) {
			if (flags.get(j)) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(j + 1);
			}
		}
		return sb.toString();
	}

	/** 选中车辆所分享的电子围栏 id，以逗号分隔（列表中没有围栏可选时为空） */
	public String getShareTime() {
		StringBuilder sb = new StringBuilder();
		// Joins the bounds ids of ticked fences in list order; with no ticked fence the result is
		// an empty string.
		for (EFence fence : fences) {
			if (fence.isCheck) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(fence.getBounds_id());
			}
		}
		return sb.toString();
	}

	public List<EFence> getFenceList() {
		return fences;
	}

	/** {车辆id: {分享项键: "1"/"0", ...}}；未选车辆时为 null */
	public JSONObject getCarJson() {
		if (selectedIndex < 0) {
			return null;
		}
		JSONObject object = new JSONObject();
		try {
			JSONObject items = new JSONObject();
			// Multi-session writes just these two keys as "1" and ignores the ticks. Otherwise
			// each key, up to the shorter of flags and ITEM_KEYS, is written as "1" or "0".
			if (multiSession) {
				items.put("locus", "1");
				items.put("position", "1");
			} else {
				List<Boolean> flags = checkedMap.get(selectedIndex);
				for (int j = 0; flags != null && j < flags.size() && j < ITEM_KEYS.length; j++) {
					items.put(ITEM_KEYS[j], flags.get(j) ? "1" : "0");
				}
			}
			// The car id is the only top-level key, the same shape setLastSelection reads back.
			object.put(getSelectedCarId(), items);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/** {车辆id: 车牌}；未选车辆时为 null */
	public JSONObject getPlateJson() {
		if (selectedIndex < 0) {
			return null;
		}
		JSONObject object = new JSONObject();
		try {
			object.put(getSelectedCarId(), getSelectedPlates());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	public int getCount() {
		return cars == null ? 0 : cars.size();
	}

	public Object getItem(int position) {
		return cars.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each row is built from scratch on every call, without reusing convertView, so each
		// listener captures its own position.
		LinearLayout layout = new LinearLayout(mcontext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(WindowUtils.dip2px(10f), WindowUtils.dip2px(6f), WindowUtils.dip2px(10f), WindowUtils.dip2px(6f));
		RadioButton radio = new RadioButton(mcontext);
		CarCord car = cars.get(position);
		radio.setText(car.getMine_car_plate_num());
		// Tapping another row's radio moves selectedIndex there and redraws. That collapses the
		// old row's item boxes and expands the new row's.
		radio.setChecked(position == selectedIndex);
		radio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedIndex = position;
				notifyDataSetChanged();
			}
		});
		layout.addView(radio);
		final List<Boolean> flags = checkedMap.get(position);
		if (position == selectedIndex && !multiSession && flags != null) {
			for (int j = 0; j < flags.size() && j < ITEM_KEYS.length; j++) {
				final int index = j;
				CheckBox box = new CheckBox(mcontext);
				box.setText(ITEM_KEYS[j]);
				box.setChecked(flags.get(j));
				box.setPadding(WindowUtils.dip2px(20f), 0, 0, 0);
				box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Writes straight into the list held in checkedMap, so getShareModule and
						// getCarJson see the change without a redraw.
						flags.set(index, isChecked);
					}
				});
				layout.addView(box);
			}
		}
		return layout;
	}
}
