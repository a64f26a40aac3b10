/*
 * Shows the details of one transfer passed in the "transred" extra, with the current user's name
 * and avatar from UserLogic. A stored preference "trans_type_key" decides whether red-envelope or
 * cash labels are used, and which parent screen is closed when leaving. An optional "from" extra
 * adds a leading "-" to the amount. A "from_message" extra makes leaving close only this screen.
 * The image loader is released in onDestroy.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.favorite.FavoriteLogic;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.model.TransRed;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.PreferenceUtils;
import com.renvenix.golo3.tools.ServiceLocator;

/**
 * 转账详情
 */
public class RedTransDetailActivity extends BaseActivity {

	private FinalBitmap imageLoader;

	private TransRed transRed;

	private TextView targetUserView;

	private TextView commentView;

	private TextView typeView;
	private TextView timeView;
	private TextView snView;

	private boolean isFromSource = false;
	/**
	 * Prefix shown before the amount only when the screen was opened with a "from" extra.
	 */
	private String sign = "-";
	private String fromMessage;
	private TextView accountView;
	private int transType;

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A value of 1 selects red-envelope labels, and any other value selects the cash ("_xj")
		// labels. Only a value of 2 closes CashActivityNew on the way back, so a value that is
		// neither 1 nor 2 shows cash labels but closes RedEnvelopesActivity.
		transType = PreferenceUtils.getInt(context, "trans_type_pref", "trans_type_key");
		Intent intent = getIntent();
		transRed = (TransRed) intent.getSerializableExtra("transred");
		// Only the presence of the key matters; its value is never read.
		if(intent.hasExtra("from")) isFromSource = true;
		if(intent.hasExtra("from_message")){
			fromMessage = intent.getStringExtra("from_message");
		}
		// Created before initView so initViews can load the avatar straight away.
		imageLoader = new FinalBitmap(context);
		initView(R.string.red_transfer_accounts_title,R.layout.red_trans_detail);

		initViews();
	}

	private void initViews() {

		//基本信息
		ImageView userIco = (ImageView) findViewById(R.id.mine_ico_img);
		TextView userName = (TextView) findViewById(R.id.mine_name_tvw);
		TextView transAmount = (TextView) findViewById(R.id.trans_sum_tvw);
		accountView = (TextView) findViewById(R.id.mine_trans_tv_account);
		
		if(transType == 1){
			accountView.setText(getString(R.string.red_transfer_accounts_cost));
		}else {
			accountView.setText(getString(R.string.red_transfer_accounts_cost_xj));
		}


		//转账目标
		targetUserView = (TextView) findViewById(R.id.target_user_info_tv);

		//转账号备注
		commentView = (TextView) findViewById(R.id.trans_comment_info_tv);

		//交易类型
		typeView = (TextView) findViewById(R.id.trans_info_leixing_tv);

		//订单生成时间
		timeView = (TextView) findViewById(R.id.trans_info_cjsj_tv);

		//订单流水号
		snView = (TextView) findViewById(R.id.trans_info_sn_tv);


		UserLogic userLogic = ServiceLocator.get(UserLogic.class);
		userName.setText(userLogic.getNickName());

		imageLoader.displayWithDefaultRes(userIco, userLogic.getAvatarUrl(2),
				R.drawable.golo_other_default_image, R.drawable.golo_other_default_image);

		//带from参数进入时，金额前加上符号
		if(isFromSource){
			// For example, an amount of "50.00" opened with "from" is shown as "-50.00".
			transAmount.setText(sign + transRed.getAmount());
		}else{
			transAmount.setText(transRed.getAmount());
		}
		targetUserView.setText(transRed.getTargetName());
		commentView.setText(transRed.getComment());
		if(transType == 1){
			typeView.setText(getString(R.string.red_trans_type_string));
		}else{
			typeView.setText(getString(R.string.red_trans_type_string_xj));
		}
		// The transfer date is shown in the fixed pattern "yyyy-MM-dd HH:mm:ss".
		timeView.setText(FavoriteLogic
				.formatDate(transRed.getTansDate(), "yyyy-MM-dd HH:mm:ss"));
		snView.setText(transRed.getTranscode());
	}

	/* (non-Javadoc)
	 * @see com.renvenix.golo3.control.BaseActivity#leftClick()
	 */
	@Override
	protected void leftClick() {
		// When the screen was not opened from a message, the parent screen of the matching type is
		// closed instead of just this one. The same choice is repeated in onKeyDown.
		if(fromMessage ==null){
			if(transType == 2){
				AppManager.getInstance().finishActivity(CashActivityNew.class);
			}else{
				AppManager.getInstance().finishActivity(RedEnvelopesActivity.class);
			} 
		}else{
			AppManager.getInstance().finishCurrentActivity();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(fromMessage ==null){
				if(transType == 2){
					AppManager.getInstance().finishActivity(CashActivityNew.class);
				}else{
					AppManager.getInstance().finishActivity(RedEnvelopesActivity.class);
				} 
			}else{
				AppManager.getInstance().finishCurrentActivity();
			}
		}
		// super.onKeyDown is still called after the custom handling, so the default back behaviour
		// also runs for the back key.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		
		// Releases the loader created in onCreate.
		if (imageLoader != null) {
			imageLoader.onDestroy();
		}
	}

}
