/*
 * Lets the user set a head image, nickname and sex. The title bar's right button calls
 * submitUserName, which starts the image upload and then sends each filled-in value as its own
 * updateInfo request: nickname with index 2, sex with index 3. btn_next only closes the screen and
 * sends nothing. The back arrow is disabled and made unclickable.
 */
package com.renvenix.golo3.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.MyRadioGroup;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.UnsupportedEncodingException;

/**
 * 姓名头像性别设置页面
 */
public class UserNameAndSexActivity extends BaseActivity {

	private Button nextButton;

	private EditText mUserName;

	private ImageView mHead;

	private FinalBitmap mFinalBitmap;

	private PersonalInformationInterface personalInfoInterface;

	private String mImgPath;
	private String nickName;
	boolean sexSelected = false;
	private MyRadioGroup radioGroup;
	int sexType;



	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initView(R.string.setting_Perfect_information,
				R.layout.im_register_username_sex, R.drawable.titlebar_sure_icon);
		initViews();
		initData();
	}
	
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		// The switch tests the constant 0, so every index reaches submitUserName.
		switch (0) {
		case 0:
			submitUserName();
			break;
		}
	} 
	

	public void initViews() {

		radioGroup = (MyRadioGroup) findViewById(R.id.radioGroup);
		int id = radioGroup.getCheckedRadioButtonId();
		// The listener receives the id that the layout has checked when the screen opens.
		radioGroup.setOnCheckedChangeListener(new SexCheckedListener(this,id));

		mHead = (ImageView) findViewById(R.id.iv_head);
		mHead.setOnClickListener(this);

		mUserName = (EditText) findViewById(R.id.userName);

		nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(this);
		// The left title area is disabled, made transparent and set unclickable.
		setLeftArrowDisable();
		title_left_layout.setBackgroundColor(resources.getColor(android.R.color.transparent));
		title_left_layout.setClickable(false);
	}

	public void initData() {
		mFinalBitmap = new FinalBitmap(AppConfig.appContext);
		personalInfoInterface = new PersonalInformationInterface(
				GoloApplication.context);
	}
	


	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.iv_head: // 头像设置
			ImagePicker.pickImage(this, 3, 1, 1);
			break;
		case R.id.btn_next:
			// Closes this screen through AppManager without submitting any field.
			AppManager.getInstance().finishActivity(UserNameAndSexActivity.class);
			break;
		}
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mFinalBitmap != null) {
			mFinalBitmap.onDestroy();
			mFinalBitmap.exitTasksEarly(true);
			mFinalBitmap = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Uses the same request code 3 as the pickImage call; the full image path is kept for
		// upload and the thumbnail is shown.
		if ((3 == requestCode)
				&& (resultCode == Activity.RESULT_OK)) {
			ImgThumbBean bean = (ImgThumbBean) data.getSerializableExtra("imgPath");
			mImgPath = bean.getImg();
			mFinalBitmap.display(mHead, bean.getImgthumb(),
					getResources().getDrawable(R.drawable.square_default_head),
					getResources().getDrawable(R.drawable.square_default_head));
		}

	}

	/**
	 * Runs in order: head upload if an image was chosen, nickname update if the name is non-blank
	 * and at most 24 GBK bytes, then sex update if one was chosen; an over-long name returns
	 * early, so the sex update is skipped even though the head upload has already started.
	 */
	public void submitUserName() {

		if (mImgPath != null && !mImgPath.equals("")) {
			uploadHeadImage();
		}
		nickName = mUserName.getText().toString();
		if (nickName != null && !"".equals(nickName)
				&& nickName.trim().length() != 0) {
			try {
				if (mUserName.getText().toString().getBytes("GBK").length > 24) {
					Toast.makeText(this, R.string.string_too_long_username,
							1000).show();
					return;
				} else {
					submitPersonalInfo(nickName, null, 2);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			}
		}
		if (sexSelected) {
			submitPersonalInfo(sexType + "", null, 3);
		}
		// The hint toast appears after any sex update has already been sent.
		if (StringUtils.isEmpty(nickName)) {
			Toast.makeText(this, R.string.hint_username, Toast.LENGTH_SHORT)
					.show();
		}

	}
	/**
	 * When offline, only a toast is shown and mImgPath stays set, so a later submit tries the
	 * upload again.
	 */
	public void uploadHeadImage() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			if (mImgPath != null && !mImgPath.equals("")) {
				personalInfoInterface.uploadHeadImage(mImgPath, new UploadCallback(this));
			}
		} else {
			Toast.makeText(this, R.string.pleasechecknet, Toast.LENGTH_SHORT)
					.show();
		}

	}


	/**
	 * Every call in this class passes a null key; index picks the field, 2 for nickname and 3 for
	 * sex.
	 */
	public void submitPersonalInfo(final String val, String key,
			final int index) {
		personalInfoInterface.updateInfo(val, key, index, new SubmitInfoCallback(this,val,index));

	}
	/**
	 * Only a non-empty value with index 2 is stored as the local nickname; every other index
	 * changes nothing.
	 */
	final void cacheUserName(final String val, final int index) {
		if (!StringUtils.isEmpty(val)) {
			switch (index) {
			case 2:
				ServiceLocator.get(UserLogic.class).setNickName(val);
				break;
			default:
				break;
			}

		}

	}
}
