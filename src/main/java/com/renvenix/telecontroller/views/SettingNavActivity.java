/*
 * Lets the user enter a destination and choose one of five route preferences, then sends a
 * navigation command. Each radio image stores its preference in the global AppConfig.navMode and
 * redraws all five, so only the tapped one uses the selected drawable. The nav button sends
 * whatever preference navMode holds at that moment, which may have been set on an earlier visit,
 * since nothing here resets it.
 */
package com.renvenix.telecontroller.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.util.AppConfig;
import com.renvenix.telecontroller.util.CommandCodes;
import com.renvenix.telecontroller.util.logging.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SettingNavActivity extends BaseActivity{

	private EditText addressEdit;
	private Button navButton;

	private ImageView tjRadio;//推荐
	private ImageView zdsjRadio;//最短时间
	private ImageView zdlcRadio;//最短路程
	private ImageView zssfRadio;//最省收费
	private ImageView dbydRadio;//躲避拥堵

	/**
	 * Stays null until the end of initViews; selectRadio iterates over it.
	 */
	private View[] radioViews = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setting_nav_activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViews() {
		super.initViews();
		
		setTitle("导航设置", null);
		
		addressEdit = (EditText) findViewById(R.id.et_address);
		navButton = (Button) findViewById(R.id.btn_setting_nav);
		navButton.setOnClickListener(this);

		tjRadio = (ImageView) findViewById(R.id.ib_radio_btn_tj);
		tjRadio.setOnClickListener(this);

		zdsjRadio = (ImageView) findViewById(R.id.ib_radio_btn_zdsj);
		zdsjRadio.setOnClickListener(this);

		zdlcRadio = (ImageView) findViewById(R.id.ib_radio_btn_zdlc);
		zdlcRadio.setOnClickListener(this);

		zssfRadio = (ImageView) findViewById(R.id.ib_radio_btn_zssf);
		zssfRadio.setOnClickListener(this);

		dbydRadio  = (ImageView) findViewById(R.id.ib_radio_btn_dbyd);
		dbydRadio.setOnClickListener(this);

		radioViews = new View[] { tjRadio, zdsjRadio, zdlcRadio,
				zssfRadio,dbydRadio};
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		if (v.getId() == R.id.btn_setting_nav) {
			// An empty or whitespace-only address sends nothing and shows a prompt instead.
			if(!"".equals(this.addressEdit.getText().toString().trim())){
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("status", true);
				map.put("info",this.addressEdit.getText().toString().trim());
				map.put("model", AppConfig.navMode);
				// Builds a JSON object of the form
				// {"status":true,"info":<address>,"model":<navMode>} and sends it with command
				// code 5006.
				JSONObject j = new JSONObject(map);
				sendCommand((short) 5006, j.toString());
			}else{
				ToastUtil.show(context, "请输入目的地");
			}
			
		} else if (v.getId() == R.id.ib_radio_btn_tj) {
			AppConfig.navMode = CommandCodes.NAV_RECOMMEND;
			// The mode is stored before the highlight changes, and the tapped view's id is passed
			// so selectRadio can match it.
			selectRadio(v.getId());
		} else if (v.getId() == R.id.ib_radio_btn_zdsj) {
			AppConfig.navMode = CommandCodes.NAV_FASTEST;
			selectRadio(v.getId());
		} else if (v.getId() == R.id.ib_radio_btn_zdlc) {
			AppConfig.navMode = CommandCodes.NAV_SHORTEST;
			selectRadio(v.getId());
		} else if (v.getId() == R.id.ib_radio_btn_zssf) {
			AppConfig.navMode = CommandCodes.NAV_LEAST_TOLL;
			selectRadio(v.getId());
		} else if (v.getId() == R.id.ib_radio_btn_dbyd) {
			AppConfig.navMode = CommandCodes.NAV_AVOID_JAM ;
			selectRadio(v.getId());
		} 

	}
	
	private void selectRadio(int selectView) {
		for (int i = 0; i < radioViews.length; i++) {
			// Matches by view id, so the tapped image gets the selected background and the other
			// four get the unselected one.
			radioViews[i].setBackgroundResource(radioViews[i].getId()==selectView?R.drawable.danxuanxuanzhong:R.drawable.danxuanxuanzhong2);
		}
	}
}
