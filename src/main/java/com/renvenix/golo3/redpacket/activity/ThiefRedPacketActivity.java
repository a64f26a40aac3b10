/*
 * Plays a one-shot entry GIF while waiting for a red-packet steal result from RedPacketBusiness,
 * then plays an exit GIF and opens RedPacketResultActivity with an outcome code. onCreate loads
 * the entry GIF, registers this activity for message 22 and attaches the drawable. When the
 * message arrives, the result code, stolen list and amount are stored and the exit GIF replaces
 * the entry one. The animation listener opens the result screen once a GIF finishes while
 * imageState is 3. onDestroy unregisters the listener and recycles the drawable.
 */
package com.renvenix.golo3.redpacket.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.redpacket.model.StolenInfo;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.business.redpacket.RedPacketBusiness;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 防贼红包拆开这个动作GIF，获取拆红包状态
 *
 */
public class ThiefRedPacketActivity extends BaseActivity implements MessageListener {
	/**
	 * Animation step: 0 before any GIF is attached, 1 entering, 2 started, 3 ending. Completed
	 * GIF passes advance it from 1 to 2, and showing the exit GIF sets step 3.
	 */
	int imageState = 0;//默认图片
	private List<StolenInfo> stolenInfos;
	private String money = "";
	private String ownerName = "";
	GifImageView gifImage;
	pl.droidsonroids.gif.GifDrawable gifDrawable;
	RedPacketBusiness redPacketService;
	String userId = "";
	private String resultCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run first because it creates gifDrawable through loadGif, and initData
		// then attaches that drawable to gifImage.
		initViews();
		initData();
	}

	private void initViews() {
		initView(R.string.thief_friends_str, R.layout.thief_red_packet);
		gifImage = (GifImageView) findViewById(R.id.gif_img);
		loadGif(R.drawable.thief_enter);
	}

	private void initData() {
		redPacketService = ServiceLocator.getService(RedPacketBusiness.class);
		// Registers for message 22, the only code onMessageReceive acts on; onDestroy removes the
		// registration.
		redPacketService.addListener(this, 22);
		Intent intent = getIntent();
		ownerName = intent.getStringExtra("ownerName");
		userId = intent.getStringExtra("userId");
		// Moves from step 0 to step 1, so when the entry GIF completes the state advances to 2.
		if (imageState == 0) {
			imageState = 1;
			gifImage.setImageDrawable(gifDrawable);
		}
	}

	private void showOutState() {
		loadGif(R.drawable.thief_out);
		imageState = 3;
		gifImage.setImageDrawable(gifDrawable);
	}

	@SuppressWarnings("resource")
	private void loadGif(int audioId) {
		try {
			if (gifDrawable != null) {
				gifDrawable.recycle();
				gifDrawable = null;
			}
			gifDrawable = new pl.droidsonroids.gif.GifDrawable(getResources(),audioId);
			gifDrawable.setLoopCount(1);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The listener has to be added to every new drawable, because the old one is recycled and
		// dropped along with its listener.
		gifDrawable.addAnimationListener(animationListener);
	}

	pl.droidsonroids.gif.AnimationListener animationListener = new pl.droidsonroids.gif.AnimationListener() {
		@Override
		public void onAnimationCompleted(int loopNumber) {
			// Only step 3 leads anywhere: showOutState sets it, so the result screen opens when
			// the exit GIF ends.
			switch (imageState) {
			case 1://进入
				imageState = 2;
				break;
			case 2://开始
				imageState = 3;
				break;
			case 3://结束
				openResultActivity();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onMessageReceive(Object sender, int what, Object... arg2) {
		if (sender instanceof RedPacketBusiness) {
			switch (what) {
			case 22:
				// A reply with resultCode "0" carries the stolen list at index 1 and the amount
				// string at index 2; any other code keeps the previous values. The exit GIF is
				// shown even when the payload is null or empty.
				if (arg2 != null && arg2.length > 0) {
					resultCode = (String) arg2[0];
					if (resultCode.equals("0")) {
						stolenInfos = (List<StolenInfo>) arg2[1];
						money = (String) arg2[2];
					}
				}
				showOutState();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Maps the stored result to isGetType. "0" with an amount above zero gives 5, so "0" and
	 * "1.50" yields 5 plus the ownerName and money extras. "0" with an empty or zero amount gives
	 * 6, "30084" gives 8, "30090" gives 7, and any other or empty code gives 6. The friends list
	 * is attached only when it is non-empty.
	 */
	final void openResultActivity() {
    	Intent intent = new Intent(ThiefRedPacketActivity.this,RedPacketResultActivity.class);
		intent.putExtra("type", 2);
		if (!TextUtils.isEmpty(resultCode)) {
			if (resultCode.equals("0")) {
				if (!TextUtils.isEmpty(money) && Float.valueOf(money) > 0) {
					intent.putExtra("isGetType", 5);
				}else {
					intent.putExtra("isGetType", 6);
				}
				intent.putExtra("ownerName", ownerName);
				intent.putExtra("money", money);
			}else if(resultCode.equals("30084")){
				intent.putExtra("isGetType", 8);
			}else if(resultCode.equals("30090")){
				intent.putExtra("isGetType", 7);
			}else{
				intent.putExtra("isGetType", 6);
			}
		}else {
			intent.putExtra("isGetType", 6);
		}
		if(stolenInfos!=null&&!stolenInfos.isEmpty()) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("friendsList",(Serializable) stolenInfos);
			intent.putExtras(bundle);
		}
		startActivity(intent);
		// Closes this screen through AppManager after the result activity has been started.
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(redPacketService != null) {
			redPacketService.removeListener(this);
		}
		if (gifDrawable != null) {
			gifDrawable.recycle();
			gifDrawable = null;
		}
	}

}
