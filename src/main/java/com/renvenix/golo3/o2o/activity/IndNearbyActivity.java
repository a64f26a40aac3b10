/*
 * Builds its whole UI in code, with no layout. The intent's "busiList" extra is filtered into
 * shops, and then either a single TextView or a ListView of text rows becomes the content. Row
 * positions match indices in shops, which onItemClick relies on. A tap opens ShopDetailActivity
 * with a single-type ChatRoom built from the shop's id and name.
 */
package com.renvenix.golo3.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.shop.activity.ShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * The shops near the user that sell the goods ("busiList", for "businessBean"): each row is the
 * shop's name and address; a tap opens the shop's home. With no shop the screen says so.
 */
public class IndNearbyActivity extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Holds only the BusinessBean items of the extra, in their order, so row i is shops.get(i).
	 */
	List<BusinessBean> shops = new ArrayList<BusinessBean>();
	BusinessBean businessBean;
	ListView listView;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is read as Object and type-checked, so an absent extra or one of another type
		// leaves shops empty; elements that are not BusinessBean are skipped.
		Object list = getIntent().getSerializableExtra("busiList");
		if (list instanceof List) {
			for (Object o : (List<Object>) list) {
				if (o instanceof BusinessBean) {
					shops.add((BusinessBean) o);
				}
			}
		}
		// This extra only sets the title; when it is null the default title stays.
		businessBean = (BusinessBean) getIntent().getSerializableExtra("businessBean");
		if (businessBean != null && businessBean.getGoodsName() != null) {
			setTitle(businessBean.getGoodsName());
		}
		if (shops.isEmpty()) {
			TextView empty = new TextView(this);
			empty.setText(R.string.common_no_data);
			setContentView(empty);
			// Returning here leaves listView null, and no click listener is set.
			return;
		}
		List<String> rows = new ArrayList<String>();
		for (BusinessBean shop : shops) {
			// Each row is the name, a newline, then the address, with null parts as empty strings;
			// e.g. name "A" with no address gives "A\n".
			rows.add((shop.getFacName() == null ? "" : shop.getFacName()) + "\n"
					+ (shop.getFacAddress() == null ? "" : shop.getFacAddress()));
		}
		listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BusinessBean shop = shops.get(position);
		// A shop with a null or empty id is not opened.
		if (shop.getFacId() == null || shop.getFacId().length() == 0) {
			return;
		}
		Intent intent = new Intent(this, ShopDetailActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(shop.getFacId(), shop.getFacName(), MessageParameters.Type.single));
		startActivity(intent);
	}
}
