/*
 * Builds its list in code and fills it from one request for the technicians tied to the car's
 * serial number; a tap then submits that technician for the same serial number. The serialNo read
 * once in onCreate is shared by both requests, and the techs list is the only data the adapter and
 * the tap handler read. assignInterface must exist before loadTechs runs, and its requests are
 * cancelled in onDestroy.
 */
package com.renvenix.golo3.client;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.client.AssigntechInterface;
import com.renvenix.golo3.interfaces.client.model.TechEnty;
import com.renvenix.golo3.interfaces.client.model.TechInSellerInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 指派技师：the shop's technicians for the customer's car ("serial_no" extra); the one tapped is
 * assigned to it, and the screen closes with RESULT_OK.
 */
public class AssignTechListActivity extends BaseActivity {

	private String serialNo;
	private AssigntechInterface assignInterface;
	/**
	 * Cleared and refilled in each reply, with notifyDataSetChanged after each change, so a tapped
	 * position always indexes the same list the adapter counted.
	 */
	private final List<TechEnty> techs = new ArrayList<TechEnty>();
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serialNo = getIntent().getStringExtra("serial_no");
		ListView listView = new ListView(this);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return techs.size();
			}

			@Override
			public TechEnty getItem(int position) {
				return techs.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Entries have no key of their own here, so the row position serves as the id.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused; inflation happens only when the list has no spare row
				// to hand back.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.seller_assigntech_item, parent, false);
				}
				((TextView) convertView.findViewById(R.id.name_tv)).setText(techs.get(position).getNick_name());
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				assign(techs.get(position));
			}
		});
		initView(R.string.shops_tech_list, listView);
		// Must be created before loadTechs, which sends its request straight away.
		assignInterface = new AssigntechInterface(this);
		loadTechs();
	}

	private void loadTechs() {
		// Hidden again first thing in the callback, whatever the outcome.
		setLoadViewVisibleOrGone(true);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serialNo);
		assignInterface.assignTech(params, new HttpResponseEntityCallBack<TechInSellerInfo>() {
			@Override
			public void onResponse(int action, int httpCode, int status, String msg, TechInSellerInfo result) {
				setLoadViewVisibleOrGone(false);
				// Clearing first makes a reply replace the rows, not append to them; a null result
				// or a null tech list leaves the list empty, so a failed request ends on the
				// no-data view.
				techs.clear();
				if (result != null && result.getTechList() != null) {
					techs.addAll(result.getTechList());
				}
				adapter.notifyDataSetChanged();
				if (techs.isEmpty()) {
					showNodataView(null, R.string.load_data_null);
				}
			}
		});
	}

	private void assign(TechEnty tech) {
		// Dismissed in the callback on every reply, success or not.
		LoadingDialog.show(this, getString(R.string.string_loading));
		assignInterface.submitAssign(tech.getUser_id(), serialNo, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int action, int httpCode, int status, String msg, String result) {
				LoadingDialog.dismiss(AssignTechListActivity.this);
				// Success means action 4 with status 0; any other reply keeps the screen open and
				// shows the server's msg, or nothing when msg is null.
				if (action == 4 && status == 0) {
					setResult(RESULT_OK);
					AppManager.getInstance().finishActivity(AssignTechListActivity.this);
				} else if (msg != null) {
					Toast.makeText(AssignTechListActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		assignInterface.cancelRequests();
	}
}
