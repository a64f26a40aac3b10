/*
 * Shows the emergency contact categories in a grid and opens EmergencyContactDetailActivity for
 * the tapped category. loadContacts asks EmergencyContactInterface for the category list once, in
 * onCreate. Its callback either shows an error text or hands the list to ContactAdapter, which
 * pads the grid with blank cells. A tap passes the category's name and type_id to the detail
 * screen.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyContactInterface;
import com.renvenix.golo3.interfaces.map.model.EmgContactType;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 紧急呼叫类型
 */
public class EmergencyContactActivity extends BaseActivity {
	private EmergencyContactInterface contactInterface;
	private FinalBitmap imageLoader;
	private GridView gridView;
	ContactAdapter contactAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.treasurebox_phone,
				R.layout.emergency_contact_layout);
		gridView = (GridView) findViewById(R.id.emg_contact);

		imageLoader = new FinalBitmap(this);
		contactAdapter = new ContactAdapter();
		gridView.setAdapter(contactAdapter);

		contactInterface = new EmergencyContactInterface(this);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				EmgContactType item = (EmgContactType) EmergencyContactActivity.this.contactAdapter
						.getItem(position);
				// Padding cells return null from getItem, so taps on them do nothing.
				if (null != item) {
					// 跳转到对应界面加载对应的电话列表
					Intent intent = new Intent(context,
							EmergencyContactDetailActivity.class);
					intent.putExtra("name", item.getName());
					intent.putExtra("type_id", item.getType_id());
					EmergencyContactActivity.this.startActivity(intent);
				}
			}
		});

		loadContacts();
	}

	private void loadContacts() {
		// The request is made with null parameters. A non-empty rs is shown as an error toast and
		// leaves the grid unchanged; an empty rs means lists holds the result.
		contactInterface.getEmergencyContactTypes(null,
				new EmergencyContactInterface.OnContactTypeListListener() {
					public void onContactTypeListResult(String rs,
							List<EmgContactType> lists) {
						if (!StringUtils.isEmpty(rs)) {
							Toast.makeText(context, rs, Toast.LENGTH_SHORT)
									.show();
						} else {
							EmergencyContactActivity.this.contactAdapter
									.setContacts(lists);
						}
					}
				});
	}

	/**
	 * 该类主要用于展示 分类信息
	 */
	class ContactAdapter extends BaseAdapter {

		private List<EmgContactType> contacts = new ArrayList<EmgContactType>();

		private ContactAdapter() {
		}

		@Override
		public int getCount() {
			// Rounds the cell count up to a multiple of four. For example, 5 categories give (5 /
			// 4 + 1) * 4 = 8 cells, 8 give 8, and 0 give 0.
			return ((this.contacts.size() % 4 == 0) ? this.contacts.size()
					: (this.contacts.size() / 4 + 1) * 4);
		}

		@Override
		public Object getItem(int position) {
			// Positions past the real list are padding cells and map to null.
			return (this.contacts.size() > position ? this.contacts
					.get(position) : null);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.emergency_contact_item_layout, null);
			TextView name = (TextView) view.findViewById(R.id.item_id);
			ImageView 
			headImage = (ImageView) view.findViewById(R.id.emg_contact_image);

			if (this.contacts.size() > position) {
				EmgContactType item = this.contacts.get(position);
				if (item != null) {
					name.setText(item.getName());
					imageLoader.display(headImage, item.getImage_url());
				}
			} else {
				name.setVisibility(View.INVISIBLE);
				headImage.setVisibility(View.INVISIBLE);
			}

			return view;
		}

		public void setContacts(List<EmgContactType> contacts) {
			// Copies the given items into the adapter's own list instead of keeping the caller's
			// list, then redraws the grid.
			this.contacts.clear();
			this.contacts.addAll(contacts);
			this.notifyDataSetChanged();
		}
	}

}
