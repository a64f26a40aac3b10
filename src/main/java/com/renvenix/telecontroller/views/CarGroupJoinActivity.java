/*
 * Sends a JSON join request built from the typed number and code, then watches every frame from
 * the radio for a reply. Only the command value links a reply to the request, so any 5034 frame
 * with a JSON body closes the screen or shows its message.
 */
package com.renvenix.telecontroller.views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.protocol.DataPacket;
import com.renvenix.telecontroller.util.log.Logger;
import com.renvenix.telecontroller.util.logging.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins a channel by its number and verification code (join request 5034); a successful reply
 * closes the screen (the channel list asks for the list again when it shows), a refusal shows
 * the radio's message.
 */
public class CarGroupJoinActivity extends BaseActivity {

	private static final short JOIN = 5034;

	private EditText numberEdit;
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tc_join_activity);
		// The layout goes first so that initViews, run from super.onCreate, finds both fields.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		super.initViews();
		initTitle("加入频道", "加入");
		numberEdit = (EditText) findViewById(R.id.tc_join_number);
		codeEdit = (EditText) findViewById(R.id.tc_join_code);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() != R.id.btn_right) {
			return;
		}
		String number = numberEdit.getText().toString().trim();
		// An empty number sends nothing, but an empty code is still sent, as "" under "auth".
		if (number.length() == 0) {
			ToastUtil.show(context, "请输入频道号");
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("talkname", number);
			json.put("auth", codeEdit.getText().toString().trim());
			sendCommand(JOIN, json.toString());
		} catch (JSONException e) {
			Logger.error(e.toString());
		}
	}

	@Override
	public void onCommandReceived(DataPacket packet) {
		super.onCommandReceived(packet);
		// BaseActivity.onPacket passes on frames for every command, so other commands and frames
		// without a body are skipped here.
		if (packet.getCommandId() != JOIN || packet.getJson() == null) {
			return;
		}
		JSONObject json = packet.getJson();
		// A missing or false "status" counts as a refusal, and a refusal without "message" shows
		// nothing.
		if (json.optBoolean("status")) {
			finish();
		} else if (json.has("message")) {
			ToastUtil.show(context, json.optString("message"));
		}
	}
}
