/*
 * Lets the user pick one entry from a list of maps passed in under "data", showing each entry's
 * "name_zh" value. Typing in the search box refilters by name prefix and swaps the adapter's data.
 * Tapping a row returns the chosen map as the activity result and finishes, while the title's left
 * area closes the screen without setting a result.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.ActivityStack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SelectCarActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout titleLeftLayout;
	EditText searchInput;
	ArrayList<HashMap<String, Object>> dataList;
	CarListAdapter adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Each map in this list must hold a "name_zh" value, which both the rows and the search
		// read.
		dataList = (ArrayList<HashMap<String, Object>>) getIntent()
				.getExtras().get("data");
		bindViews();
	}

	private void bindViews() {
		View view = View.inflate(this, R.layout.select_car_main, null);
		View list = View.inflate(this, R.layout.select_car_body, null);
		initAllView(view, list);
		titleLeftLayout = (LinearLayout) view.findViewById(R.id.title_left_layout);
		titleLeftLayout.setOnClickListener(this);
		searchInput = (EditText) view.findViewById(R.id.search_input_text);
		listView = (ListView) list.findViewById(R.id.list_dialog_listview);
		adapter = new CarListAdapter(dataList);
		listView.setAdapter(adapter);
		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Keeps entries whose "name_zh" starts with the typed text, case-sensitively, and
				// empty text keeps every entry. The filtered copy replaces only the adapter's
				// data, never dataList, so each search starts again from the full list.
				ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
				for (HashMap<String, Object> map : dataList) {
					if (map.get("name_zh").toString()
							.startsWith(arg0.toString())) {
						list.add(map);
					}
				}
				adapter.setData(list);
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				int p = arg2;
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The item comes from the adapter, so the position refers to the filtered list on
				// screen; it is returned under "data" with result code -1, which is Android's
				// RESULT_OK.
				bundle.putSerializable("data", (Serializable) adapter.getItem(p));
				intent.putExtras(bundle);
				setResult(-1, intent);
				finish();
			}
		});
	}

	class CarListAdapter extends BaseAdapter {
		private ArrayList<HashMap<String, Object>> data;

		public CarListAdapter(ArrayList<HashMap<String, Object>> data) {
			this.data = data;
		}

		public void setData(ArrayList<HashMap<String, Object>> data) {
			this.data = data;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null or empty list shows no rows.
			if (data == null || data.isEmpty()) {
				return 0;
			} else {
				return data.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// A recycled row keeps its ViewHolder in the tag, so the text view is looked up only
			// once per row view.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_simple_txt_white_bg, null);
				holder = new ViewHolder();
				holder.nameView = (TextView) convertView
						.findViewById(R.id.txtContent);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.nameView.setText(data.get(position).get("name_zh")
					.toString());
			return convertView;
		}

	}

	class ViewHolder {
		TextView nameView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_layout:
			// Closes through ActivityStack without setting a result.
			ActivityStack.getInstance().finishCurrentActivity();
			break;
		default:
			break;
		}
	}
}
