/*
 * Form for a new group. The number comes from the launching intent, and a 5027 request sent during
 * listener setup fills the number and verification code from the reply. The code and remark are
 * edited in CarGroupCreateItemEditActivity, and the title's right button sends 5028 with a JSON
 * body of talkname, auth and remark.
 */
package com.renvenix.telecontroller.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.protocol.DataPacket;
import com.renvenix.telecontroller.util.log.Logger;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCarGroupActivity extends BaseActivity {
	private TextView checkNumberView, remarkView;
	String resultContent;
	EditText groupNumberEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.create_car_group_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		super.initViews();
		initTitle("创建频道", "完成");
		groupNumberEdit = (EditText) findViewById(R.id.l_group_number)
		.findViewById(R.id.et_content);
		
		// An absent group_number extra shows "0". The field is disabled, so only the 5027 reply
		// can change it.
		groupNumberEdit.setText(getIntent().getIntExtra("group_number", 0)+"");
		groupNumberEdit.setEnabled(false);
		((TextView) findViewById(R.id.l_group_number).findViewById(R.id.tv_name))
		.setText("频道号");
		
		checkNumberView = (TextView) findViewById(R.id.l_group_check_number)
				.findViewById(R.id.et_content);
		((TextView) findViewById(R.id.l_group_check_number).findViewById(R.id.tv_name))
		.setText("验证码");
		// The code cannot be typed here; it changes only through the editor opened by
		// btn_check_number or through the 5027 reply.
		checkNumberView.setEnabled(false);
		findViewById(R.id.btn_check_number).setOnClickListener(this);
		
		
		remarkView = (TextView) findViewById(R.id.l_group_remark)
				.findViewById(R.id.et_content);
		((TextView) findViewById(R.id.l_group_remark).findViewById(R.id.tv_name))
		.setText("备注");
		findViewById(R.id.btn_group_remark).setOnClickListener(this);
		
	}
	
	@Override
	public void initListeners() {
		super.initListeners();
		// Sent once when listeners are set up; its reply refills the number and the code.
		sendCommand((short) 5027);
	}
	
	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		super.onClick(view);
		if (view.getId() == R.id.btn_check_number) {
			Intent intent = new Intent(context,
                    CarGroupCreateItemEditActivity.class);
			intent.putExtra("item_name", "验证码");//resultCode 返回的是那个数据
			// The editor is told which number to return as resultCode: 1 for the code, 2 for the
			// remark.
			intent.putExtra("resultCode", 1);
			startActivityForResult(intent, 1);
			
		}
		else if (view.getId() == R.id.btn_group_remark) {
			Intent intent = new Intent(context,
                    CarGroupCreateItemEditActivity.class);
			intent.putExtra("item_name", "备注");
			intent.putExtra("resultCode", 2);
			startActivityForResult(intent, 2);
		} else if(view.getId() == R.id.btn_right){
			try {
				JSONObject json = new JSONObject();
				json.put("talkname", groupNumberEdit.getText().toString());
				// The code and remark are trimmed; the number is sent as shown.
				json.put("auth", checkNumberView.getText().toString().trim());
				json.put("remark", remarkView.getText().toString().trim());
				sendCommand((short) 5028, json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the editor returns no intent, nothing changes. The field is chosen by resultCode,
		// not requestCode.
		if (data == null) {
			return;
		}
		resultContent = data.getStringExtra("content");
		if(1 == resultCode){
			//验证码
			checkNumberView.setText(resultContent);
		}else if(2 == resultCode){
			//备注
			remarkView.setText(resultContent);
		}
	}

	@Override
	public void onCommandReceived(DataPacket c) {
		super.onCommandReceived(c);
		switch (c.getCommandId()) {
		case 5027: //创建车队
			try {
				if (c.getJson() != null && c.getJson().has("status")
						&& c.getJson().getBoolean("status")) {
					//创建车队成功
					groupNumberEdit.setText(c.getJson().getInt("talkname") + "");
					checkNumberView.setText(c.getJson().getInt("auth") + "");
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Logged after the try, so every 5027 reply is logged whatever its status.
			Logger.debug("创建车队：" + c.getContent());
			break;
		default:
			break;
		}

	}

}
