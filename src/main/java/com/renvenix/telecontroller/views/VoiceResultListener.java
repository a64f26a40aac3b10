package com.renvenix.telecontroller.views;

import android.widget.Toast;

import com.renvenix.telecontroller.util.AppConfig;
import com.renvenix.telecontroller.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import cn.yunzhisheng.a.a_2;

/**
 * Speech for the radio: the final text of what was said goes to the radio as the last voice
 * command asked for (5006 navigate there, 5014 search for that song); the spoken text shows
 * meanwhile, a failure is said.
 */
class VoiceResultListener implements a_2.RecognizerListener {

	private final MainActivity activity;

	VoiceResultListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecognizerStart() {
	}

	@Override
	public void onSpeechStart() {
		activity.soundNameText.setText("请说话...");
	}

	@Override
	public void onResult(String result, boolean isLast) {
		if (result == null) {
			return;
		}
		activity.soundNameText.setText(result);
		if (!isLast || result.length() == 0) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("status", true);
			json.put("info", result);
			if (activity.lastCommand == 5006) {
				json.put("model", AppConfig.navMode);
			}
			activity.sendCommand(activity.lastCommand, json.toString());
		} catch (JSONException e) {
			Logger.error(e.toString());
		}
	}

	@Override
	public void onEnd(int errorCode, String message) {
		if (errorCode != 0) {
			Toast.makeText(activity, "语音识别失败", Toast.LENGTH_SHORT).show();
		}
	}
}
