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
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the user's red envelopes for an order ("orderBean", "redEnvelopes"): each row is
 * the envelope's name and amount; the picked one goes back to the caller as "red_envelope" with
 * the order. With no envelope the screen says so.
 */
public class RedEnvelopeSelectActivity extends Activity implements AdapterView.OnItemClickListener {

	OrderBean orderBean;
	List<RedEnvelopeBean> redEnvelopes;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderBean = getIntent().getParcelableExtra("orderBean");
		redEnvelopes = getIntent().getParcelableArrayListExtra("redEnvelopes");
		if (redEnvelopes == null) {
			redEnvelopes = new ArrayList<RedEnvelopeBean>();
		}
		setTitle(R.string.account_pay);
		if (redEnvelopes.isEmpty()) {
			TextView empty = new TextView(this);
			empty.setText(R.string.common_no_data);
			setContentView(empty);
			return;
		}
		List<String> rows = new ArrayList<String>();
		for (RedEnvelopeBean bean : redEnvelopes) {
			rows.add((bean.getName() == null ? "" : bean.getName()) + "  " + (bean.getAmount() == null ? "" : bean.getAmount()));
		}
		listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		data.putExtra("red_envelope", redEnvelopes.get(position));
		data.putExtra("orderBean", orderBean);
		setResult(RESULT_OK, data);
		finish();
	}
}
