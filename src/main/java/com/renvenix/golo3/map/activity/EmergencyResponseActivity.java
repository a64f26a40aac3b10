package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.message.view.MessageActivity;

import org.json.JSONObject;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * A responder answers a rescue request: the "helpJson" extra (the "help" object of the alert) gives
 * the requester, the place and the request text; the responder calls the requester or opens a chat
 * with them. The alert's chat message comes along in the "message" extra.
 */
public class EmergencyResponseActivity extends BaseActivity implements OnClickListener {

	private JSONObject helpJson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.emergency_title, R.layout.emergency_response);
		try {
			helpJson = new JSONObject(getIntent().getStringExtra("helpJson"));
		} catch (Exception e) {
			// no readable request: nothing to answer
			finish();
			return;
		}
		((TextView) findViewById(R.id.name)).setText(helpJson.optString("name"));
		((TextView) findViewById(R.id.address)).setText(helpJson.optString("addr"));
		((TextView) findViewById(R.id.text)).setText(helpJson.optString("content"));
		View phone = findViewById(R.id.phone);
		phone.setVisibility(helpJson.optString("phone_num").length() > 0 ? View.VISIBLE : View.GONE);
		phone.setOnClickListener(this);
		findViewById(R.id.chat).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone:
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + helpJson.optString("phone_num"))));
			break;
		case R.id.chat:
			Intent intent = new Intent(this, MessageActivity.class);
			intent.putExtra("ChatRoom", new ChatRoom(helpJson.optString("user_id"), helpJson.optString("name"),
					MessageParameters.Type.single));
			startActivity(intent);
			break;
		}
	}
}
