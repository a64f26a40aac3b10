package com.renvenix.golo3.cargroup.activity;

import android.os.Bundle;

/**
 * The new messages of the car groups named by the "ids" extra (comma separated), as a ranking
 * screen's message tip opens them; "type" tells which one (1 trip ranking, 2 group ranking,
 * 3 friend ranking) and is sent as the ring of the request.
 */
public class CarGroupNewMsgActivity extends ShareNewMessageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("ring", String.valueOf(getIntent().getIntExtra("type", 1)));
		getIntent().putExtra("grouop_id", getIntent().getStringExtra("ids"));
		super.onCreate(savedInstanceState);
	}
}
