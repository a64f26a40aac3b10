/*
 * Lets the user shake the phone to request a kind 3 red packet, then opens RedPacketResultActivity
 * with the outcome and closes itself. A ShakeListener started in onResume and stopped in onStop
 * calls onShake, which plays a stored sound if one exists and asks RedPacketBusiness for a packet.
 * The reply arrives as message 22 in onMessageReceive, which turns the result code and JSON into
 * extras for the result screen. The sound pool is released and the listener removed in onDestroy.
 */
package com.renvenix.golo3.redpacket.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.redpacket.RedPacketBusiness;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.utils.ShakeListener;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeRedPacketActivity extends BaseActivity implements MessageListener {
	Vibrator vibrator;
	SoundPool soundPool;
	AnimationDrawable shakeAnimation;
	Handler handler;
	ShakeListener shakeListener = null;
	/**
	 * Maps a sound index to a SoundPool id; onShake plays only the entry under key 0, and only
	 * when it is present.
	 */
	HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
	private ImageView shakeBgView;
	private RedPacketBusiness redPacketBusiness;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		registerRedPacketListener();
	}
	private void initViews() {
	    initView(R.string.shake_str,R.layout.shake_main);
		vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
		shakeBgView = (ImageView) findViewById(R.id.shakeBg);
		initSound();
		shakeListener = new ShakeListener(this);
		shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			
			@Override
			public void onShake() {
				//摇一摇音效
				soundPool.autoPause();
				Integer soundId = soundMap.get(0);
				if (soundId != null) {
					soundPool.play(soundId, 1, 1, 0, 0, 1);
				}
				//请求红包
				requestRedPacket();
			}
		});
	}


	private void registerRedPacketListener() {
		redPacketBusiness = ServiceLocator.getService(RedPacketBusiness.class);
		// Subscribes only to fetch replies (message 22); removed again in onDestroy.
		redPacketBusiness.addListener(this, 22);
		
	}
	
	private void initSound() {
		// The pool plays at most 2 streams at once on the music stream.
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 5); 
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
			}
		}).start();
		
	}
	
	/**
	 * 播放摇一摇逐帧动画
	 */
	public void startShakeAnimation(){
		// A one-shot animation of 300, 500 and 1000 ms frames, 1.8 seconds in all.
		shakeAnimation=new AnimationDrawable();
		shakeAnimation.addFrame(getResources().getDrawable(R.drawable.shake_1), 300);
		shakeAnimation.addFrame(getResources().getDrawable(R.drawable.shake_2), 500);
		shakeAnimation.addFrame(getResources().getDrawable(R.drawable.shake_1), 1000);
		shakeAnimation.setOneShot(true);
		shakeBgView.setBackgroundDrawable(shakeAnimation);
		shakeAnimation.start();
	}
	public void vibrate(){
		//按该模式震动一次,不重复
		long[] pattern = {500,200,500,200};
		vibrator.vibrate(pattern, -1);
	}

	public void shake_activity_back(View v){
		finish();
	}
	
	public void linshi(View v){
		this.startShakeAnimation();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(shakeListener!=null){
			shakeListener.start();
		}
		
	}
	@Override
	protected void onStop() {
		super.onStop();
		if(handler!=null){
			handler.removeCallbacks(stopVibrateTask);
		}
		
		if(soundPool !=null){
			soundPool.pause(0);
			soundPool.pause(1);
		}
		
		if(vibrator !=null){
			 vibrator.cancel();
		}
		if(shakeListener!=null){
			shakeListener.stop();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(redPacketBusiness != null){
			redPacketBusiness.removeListener(this);
		}
		if(soundPool != null){
			soundPool.release();
			soundPool = null;
		}
	}
	
    final void requestRedPacket(){
	   LoadingDialog.show(context,R.string.string_loading);
	   // Kind 3 requests carry no user id; the loading dialog is dismissed when message 22
	   // arrives.
	   redPacketBusiness.getRedPacket(3);
   }	

    //发送手机震动的线程
    Runnable stopVibrateTask =  new Runnable() {
		
		@Override
		public void run() {
			vibrate();
		}
	};

	@Override
	public void onMessageReceive(Object observerble, int what, Object... args) {
		if(observerble instanceof RedPacketBusiness){
        	switch (what) {
			case 22:
				LoadingDialog.dismiss(context);
				// Every outcome opens the result screen with kind 3 and differs only in the
				// extras.
				Intent intent = new Intent(ShakeRedPacketActivity.this,RedPacketResultActivity.class);
				intent.putExtra("type", 3);
				if (args != null && args.length > 0) {
					String code = (String) args[0];
					// Code "0" with amount above 0 sends flag 5 with the money and id, the id
					// being empty if absent; a JSON error sends 6; "30089" sends 7; every other
					// case falls through to flag 6 below. Example: amount "0.00" is not above 0,
					// so flag 6 is sent.
					if (code.equals("0")) {		
						JSONObject resultJson = (JSONObject) args[1];
						if (resultJson != null) {
							try {
								if (resultJson != null && resultJson.has("amount") && !resultJson.isNull("amount")) {
									String amount = resultJson.getString("amount");
									float money = 0;
										money = Float.valueOf(amount);
									if (money > 0) {
										String id = "";
										if (resultJson.has("id") && !resultJson.isNull("id")) {											
											id = resultJson.getString("id");
										}
										intent.putExtra("money", amount);
										intent.putExtra("isGetType", 5);
										intent.putExtra("id", id);
										startActivity(intent);
										AppManager.getInstance().finishActivity(this);
										return;
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
								intent.putExtra("isGetType", 6);
								startActivity(intent);
								AppManager.getInstance().finishActivity(this);
								return;
							}
						}
					}else if (code.equals("30089")) {
						intent.putExtra("isGetType", 7);
						startActivity(intent);
						AppManager.getInstance().finishActivity(this);
						return;
					}
				}
				
				// Reached for non-zero codes other than 30089, missing args, or a zero or missing
				// amount.
				intent.putExtra("isGetType", 6);
				startActivity(intent);
				AppManager.getInstance().finishActivity(this);
				break;
			}
		}
	}
}
