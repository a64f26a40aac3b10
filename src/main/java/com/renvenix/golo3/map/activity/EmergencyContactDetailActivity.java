/*
 * Lists the emergency phone contacts of one category and starts a phone call to a tapped entry.
 * The category name from the launching intent becomes the title. Its type_id is sent as the only
 * request parameter in loadDetails. The callback fills DetailAdapter, whose rows show name, phone
 * number and image. Pull-to-refresh and load-more are switched off, so the list is fetched once
 * per screen.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyContactInterface;
import com.renvenix.golo3.interfaces.map.model.EmgContactDetail;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 紧急呼叫
 */
public class EmergencyContactDetailActivity extends BaseActivity {
	private EmergencyContactInterface contactInterface;
	private FinalBitmap imageLoader;
	private KJListView listView;
	DetailAdapter detailAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(this.getIntent().getStringExtra("name"),
				R.layout.group_record_list);

		listView = (KJListView) findViewById(R.id.friends_kj_listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		// getDimension returns a float pixel size; the int cast drops the fraction.
		listView.setDividerHeight((int) resources
				.getDimension(com.renvenix.golo3.map.R.dimen.dp_5));

		imageLoader = new FinalBitmap(this);

		detailAdapter = new DetailAdapter();
		listView.setAdapter(detailAdapter);

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EmgContactDetail item = (EmgContactDetail) EmergencyContactDetailActivity.this.detailAdapter
						.getItem(position);
				if (item != null) {
					String phoneStr = item.getPhone_num();
					// ACTION_CALL places the call directly instead of opening the dialer, using
					// the stored number as given after "tel:".
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + phoneStr));
					startActivity(intent);
				}
			}
		});

		contactInterface = new EmergencyContactInterface(this);

		// The category id comes from the same intent that supplied the title.
		loadDetails(this.getIntent().getStringExtra("type_id"));
	}

	private void loadDetails(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type_id", id);

		contactInterface.getEmergencyContacts(params,
				new EmergencyContactInterface.OnContactDetailsListListener() {
					@Override
					public void onContactDetailListResult(String rs,
							List<EmgContactDetail> lists) {
						// A non-empty rs is an error message shown as a toast; only an empty rs
						// lets the list be filled.
						if (!StringUtils.isEmpty(rs)) {
							Toast.makeText(context, rs, Toast.LENGTH_SHORT)
									.show();
						} else {
							EmergencyContactDetailActivity.this.detailAdapter
									.setDetails(lists);
						}
					}
				});
	}

	/**
	 * 该类主要用于展示 联系人信息
	 */
	class DetailAdapter extends BaseAdapter {

		private List<EmgContactDetail> details = new ArrayList<EmgContactDetail>();

		private DetailAdapter() {
		}

		@Override
		public int getCount() {
			return this.details.size();
		}

		@Override
		public Object getItem(int position) {
			// Indexes the list directly, so positions must stay below getCount.
			return this.details.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.emg_contact_detail_item, null);
			ImageView 
			headImage = (ImageView) view.findViewById(R.id.item_head_image);
			TextView name = (TextView) view.findViewById(R.id.item_name);
			TextView sign = (TextView) view.findViewById(R.id.item_sign);
			RelativeLayout layout = (RelativeLayout) view
					.findViewById(R.id.rl_right_layout);

			if (this.details.size() > position) {
				EmgContactDetail detail = this.details.get(position);

				name.setText(detail.getName());
				// The second text line of each row shows the phone number.
				sign.setText(detail.getPhone_num());
				imageLoader.display(headImage, detail.getImage_url());
			}

			return view;
		}

		public void setDetails(List<EmgContactDetail> details) {
			// Copies the given items into the adapter's own list, then redraws.
			this.details.clear();
			this.details.addAll(details);
			this.notifyDataSetChanged();
		}
	}

}
