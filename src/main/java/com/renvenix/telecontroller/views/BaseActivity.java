package com.renvenix.telecontroller.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.protocol.DataPacket;
import com.renvenix.telecontroller.service.PacketListener;
import com.renvenix.telecontroller.service.WebService;

import java.nio.charset.Charset;

/**
 * Base of the radio remote's screens. The screen sets its layout before onCreate, which then sets
 * up its views and listeners. Button touches come as touch-down, move and up; every frame the
 * radio sends comes to the screen as a service message (command received / response); commands
 * go to the radio through the link service. The title bar has a title, a back button and an
 * optional right button.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, View.OnTouchListener,
		PacketListener {

	protected Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();
		initListeners();
		bindListeners();
		if (WebService.instance != null) {
			WebService.instance.addListener(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (WebService.instance != null) {
			WebService.instance.removeListener(this);
		}
		super.onDestroy();
	}

	public void initViews() {
		View back = findViewById(R.id.btn_return);
		if (back != null) {
			back.setOnClickListener(this);
		}
	}

	public void initListeners() {
	}

	public void bindListeners() {
	}

	/** Title, and the text of the right button (hidden when null). */
	public void initTitle(String title, String right) {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		if (titleView != null) {
			titleView.setText(title);
		}
		View rightView = findViewById(R.id.btn_right);
		if (rightView != null) {
			if (right == null) {
				rightView.setVisibility(View.GONE);
			} else {
				rightView.setVisibility(View.VISIBLE);
				if (rightView instanceof Button) {
					((Button) rightView).setText(right);
				}
				rightView.setOnClickListener(this);
			}
		}
	}

	public void setTitle(String title, String right) {
		initTitle(title, right);
	}

	public void openActivity(Class<?> screen) {
		startActivity(new Intent(this, screen));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_return) {
			finish();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			handleTouchDown(v, event);
			onTouchDown(v, event);
			break;
		case MotionEvent.ACTION_MOVE:
			handleTouchMove(v, event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handleTouchUp(v, event);
			onTouchUp(v, event);
			break;
		default:
			break;
		}
		return false;
	}

	public void handleTouchDown(View view, MotionEvent event) {
	}

	public void handleTouchUp(View view, MotionEvent event) {
	}

	public void handleTouchMove(View view, MotionEvent event) {
	}

	public void onTouchDown(View view, MotionEvent event) {
	}

	public void onTouchUp(View view, MotionEvent event) {
	}

	@Override
	public void onPacket(DataPacket packet) {
		if (isFinishing()) {
			return;
		}
		handleServiceMessage(packet);
		onCommandReceived(packet);
		onResponse(packet);
	}

	public void handleServiceMessage(DataPacket packet) {
	}

	public void onCommandReceived(DataPacket packet) {
	}

	public void onResponse(DataPacket packet) {
	}

	public void sendCommand(short action) {
		sendCommand(action, (byte[]) null);
	}

	public void sendCommand(short action, byte[] data) {
		if (WebService.instance != null) {
			WebService.instance.sendPacket(action, data);
		}
	}

	public void sendCommand(short action, String text) {
		sendCommand(action, text == null ? null : text.getBytes(Charset.forName("UTF-8")));
	}

	public void sendCommandWithData(short action, byte[] data) {
		sendCommand(action, data);
	}

	/** A command whose header carries the index in place of the sequence number. */
	public void sendCommandWithIndex(short action, int index, byte[] data) {
		if (WebService.instance != null) {
			WebService.instance.sendPacketWithInt(action, index, data);
		}
	}
}
