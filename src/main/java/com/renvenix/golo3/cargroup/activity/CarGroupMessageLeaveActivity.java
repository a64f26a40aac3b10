/*
 * Builds its layout in code: a message list fills the height above a row holding an input and a
 * send button, inside the base activity's titled frame. On create it loads the messages for the
 * group id. Sending posts the trimmed text; on success it clears the input, sets the result and
 * loads again, so the list shown always comes from the server, not from a local append.
 */
package com.renvenix.golo3.cargroup.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.group.ShareReplies;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupMessageInterface;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 留言板：the messages left on a car group ("group_id" extra; "group_leader" its leader), newest
 * last, and a line to leave one. Leaving one answers RESULT_OK to the group's detail.
 */
public class CarGroupMessageLeaveActivity extends BaseActivity {

	private String groupId;
	private GroupMessageInterface messageInterface;
	/**
	 * This list backs the adapter directly, so it is cleared and refilled in place and the adapter
	 * keeps seeing the same list object.
	 */
	private final List<String> messages = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private EditText input;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupId = getIntent().getStringExtra("group_id");
		LinearLayout body = new LinearLayout(this);
		body.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messages);
		list.setAdapter(adapter);
		// Height 0 with weight 1 lets the list take all the space the input bar leaves free.
		body.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(this);
		input = new EditText(this);
		input.setHint(R.string.cargroup_infomation_message_content_publish);
		bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(this);
		send.setText(R.string.chatSend);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				leaveMessage();
			}
		});
		bar.addView(send);
		body.addView(bar);
		initView(R.string.cargroup_infomation_message, body);
		messageInterface = new GroupMessageInterface(this);
		loadMessages();
	}

	private void loadMessages() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", groupId);
		messageInterface.getMessages(params, new BaseInterface.HttpResponseEntityCallBack<Object>() {
			@Override
			public void onResponse(int code, String msg, Object data) {
				if (code != 0) {
					Toast.makeText(CarGroupMessageLeaveActivity.this, msg == null ? getString(R.string.toast_failed) : msg,
							Toast.LENGTH_SHORT).show();
					return;
				}
				messages.clear();
				// ShareReplies.listOf pulls the array out of the reply. A null result adds no
				// rows, so the no-data view appears.
				JSONArray array = ShareReplies.listOf(data);
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject item = array.optJSONObject(i);
					if (item != null) {
						String name = item.optString("nick_name", "");
						// For example, nick_name "driver01" with content "hi" gives "driver01:
						// hi"; an empty or missing nick name shows just "hi".
						messages.add(TextUtils.isEmpty(name) ? item.optString("content") : name + ": " + item.optString("content"));
					}
				}
				adapter.notifyDataSetChanged();
				if (messages.isEmpty()) {
					showNodataView(null, R.string.load_data_null);
				} else {
					goneNoDataView();
				}
			}
		});
	}

	private void leaveMessage() {
		String content = input.getText().toString().trim();
		// Input that is blank or only whitespace sends nothing and makes no request.
		if (content.length() == 0) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", groupId);
		params.put("content", content);
		messageInterface.addMessage(params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (code == 0) {
					input.setText("");
					// RESULT_OK is set on each successful send, but the caller receives it only
					// when this screen finishes.
					setResult(RESULT_OK);
					loadMessages();
				} else {
					Toast.makeText(CarGroupMessageLeaveActivity.this, msg == null ? getString(R.string.toast_failed) : msg,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
