/*
 * Collects the last registration details and sends them in one register request: a nickname, the
 * password typed twice and a head image, plus repair level, repair type and years of work when the
 * app id is "141" or the main app id. The verify code, phone or email and country id arrive as
 * intent extras from the previous screen and go into the request map unchanged. Clicking btn_next
 * runs the checks in a fixed order and stops at the first failing one with a toast. The head image
 * path becomes non-null only through onActivityResult. The level and type pickers share one lazily
 * built PopupWindow, filled from the two TypedArrays obtained in onCreate and recycled in
 * onDestroy.
 */
package com.renvenix.golo3.register.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.apply.interfaces.CerApplyInterface;
import com.renvenix.golo3.business.im.mine.logic.MineLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PreferenceUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 填写用户名密码
 */
public class UserNameActivity extends BaseActivity {
	/**
	 * Compared with pwdEdit character for character on btn_next, and it must also be 6 to 20
	 * characters long.
	 */
	EditText confirmPwdEdit;// 重复密码输入框
	EditText pwdEdit;// 密码输入框
	String phoneOrEmail;
	/**
	 * Set from pwdEdit only after every password check has passed, then sent as the password
	 * parameter.
	 */
	String password;
	private String verifyCode;// 传过来的验证码
	private String nickName;
	private EditText userNameEdit;
	private ImageView headImage;
	/**
	 * Filled only by onActivityResult; btn_next refuses to register while it is null or empty, and
	 * it is sent as pic.
	 */
	private String headImagePath;// 上传的头像
	private RegistInterface registInterface;
	private String countryId; // 国家id
	private String selectedText = null;
	private String selectedValue = null;
	private int selectedIndex = -1;
	private int maxNameBytes = 24;
	private FinalBitmap finalBitmap;
	
	
	/* 技师信息 */
	TypedArray levelTypeArray;
	/**
	 * Both arrays hold one resource reference per option row, and each must be recycled exactly
	 * once, which onDestroy does.
	 */
	TypedArray workTypeArray;
	int minLevelIndex = 0;
	int secondLevelIndex = 1;
	int firstLevelIndex = 0;
	int upperLimit = 110;
	CerApplyInterface cerApplyInterface;
	MineLogic mineService;
	String deviceId;
	String deviceModel;
	/**
	 * For app id "141", techLevel, techWork and workTime must all be non-empty before registering;
	 * they are sent as tech_level, twork and tage.
	 */
	String techLevel;
	String techWork;
	TextView repairTypeText,repairLevelText;
	private EditText workTimeEdit;
	private String workTime;
	
	// 维修类型
	private RelativeLayout repairTypeLayout;
	// 维修等级
	private RelativeLayout repairLevelLayout;
	// 工作年限
	private LinearLayout workTimeLayout;
	// 技师信息
	private LinearLayout technicianAddLayout;
	/**
	 * Created on the first picker click and then reused for both the level list and the type list.
	 */
	PopupWindow popupWindow;

	/**
	 * Strips every character from U+4E00 to U+9FA5, the basic CJK ideograph block, so "张abc"
	 * becomes "abc"; the pattern is a fixed constant.
	 */
	public static String removeChinese(String strData)
			throws PatternSyntaxException {
		String strRegex = "[\\u4E00-\\u9FA5]";
		java.util.regex.Pattern psttrn = Pattern.compile(strRegex);
		Matcher m = psttrn.matcher(strData);
		return m.replaceAll("");
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initView(R.string.setting_Perfect_information,
				R.layout.im_reg_username_layout);
		// initData runs first, so the intent extras and RegistInterface are in place before the
		// views are wired.
		initData();
		initViews();
		// The TypedArrays are read only from click handlers, which cannot run before onCreate
		// returns.
		levelTypeArray = resources.obtainTypedArray(R.array.create_tlevel_type); 
		workTypeArray = resources.obtainTypedArray(R.array.create_twork_type);
		mineService = ServiceLocator.get(MineLogic.class);
		cerApplyInterface = new CerApplyInterface(this);
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The technician views are looked up only when the app id is "141" or the main app id, so
	 * otherwise they stay null and may only be used under the same check.
	 */
	private void initViews() {
		confirmPwdEdit = (EditText) findViewById(R.id.rpwd);
		confirmPwdEdit.addTextChangedListener(new ConfirmPwdWatcher(this));
		pwdEdit = (EditText) findViewById(R.id.pwd);
		pwdEdit.addTextChangedListener(new PwdWatcher(this));
		headImage = (ImageView) findViewById(R.id.iv_head);
		headImage.setOnClickListener(this);
		Button button = (Button) findViewById(R.id.btn_next);
		// The main app shows register_complete on the button in place of the layout's text.
		if(AppConfig.appId.equals(AppConfig.mainAppId)){
			button.setText(R.string.register_complete);
		}
		button.setOnClickListener(this);
		userNameEdit = (EditText) findViewById(R.id.userName);
		
		if("141".equals(AppConfig.appId) || AppConfig.mainAppId.equals(AppConfig.appId)){
			/** 技师信息 */
			technicianAddLayout = (LinearLayout) findViewById(R.id.technician_add);
			technicianAddLayout.setVisibility(View.VISIBLE);
			repairLevelLayout = (RelativeLayout) findViewById(R.id.tech_repair_level);
			repairLevelLayout.setOnClickListener(this);
			repairTypeLayout = (RelativeLayout) findViewById(R.id.tech_repair_type);
			repairTypeLayout.setOnClickListener(this);
			workTimeLayout = (LinearLayout) findViewById(R.id.tech_work_time);
			workTimeLayout.setOnClickListener(this);
			repairTypeText = (TextView) findViewById(R.id.tv_repair_type);
			repairLevelText = (TextView) findViewById(R.id.tv_repair_level);
			workTimeEdit = (EditText) findViewById(R.id.edt_work_time);
			// The work-time field gets its own WorkTimeWatcher, built with the field it watches.
			watchTextChanges(workTimeEdit);
		}
	}

	/**
	 * getStringExtra yields null for an extra the previous screen did not set, and that null then
	 * goes into the request map as is.
	 */
	private void initData() {
		verifyCode = getIntent().getStringExtra("verifyCode");
		phoneOrEmail = getIntent().getStringExtra("phoneOrEmail");
		countryId = getIntent().getStringExtra("countryId");
		// 获取手机唯一标识deviceid
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// On the Android platform getDeviceId needs the phone-state permission.
		deviceId = tm.getDeviceId();
		deviceModel = Build.MODEL;
		registInterface = new RegistInterface(GoloApplication.context);
		finalBitmap = new FinalBitmap(AppConfig.appContext);
	}
	
	private void watchTextChanges(EditText editText) {
		editText.addTextChangedListener(new WorkTimeWatcher(this, editText));
	}
	
	
	/**
	 * Sends a one-entry map holding tech_id through a new RegistInterface; techId and nationId
	 * travel with the callback so its result handler has them.
	 */
	void bindTech(final String techId,final String nationId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("tech_id", techId);
		new RegistInterface(this).bindTech(map, new BindTechCallback(this, techId, nationId));
	}

	/**
	 * The dialog is not cancelable, so the user has to press one of its two buttons; the listener
	 * gets both the dialog and techId.
	 */
	final void showTechSuccessDialog(String techId, String nationId) {
		ConfirmDialog2 dialog = new ConfirmDialog2(this,
				getString(R.string.seller_regiest_tech_succ), getString(R.string.seller_regiest_tech_content_succ),
				getString(R.string.register_add_car_cancle), getString(R.string.seller_shiming_renzheng));
		dialog.setCancelable(false);
		dialog.setOnButtonClickListener(new TechSuccessDialogListener(this, dialog, techId));
	}
	

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.iv_head:
			// Request code 3 here is the one onActivityResult accepts.
			ImagePicker.pickImage(this, 3, 1, 1);
			break;
		case R.id.btn_next:
			// Blank or whitespace-only nicknames are rejected, and so is anything over 24 bytes in
			// GBK, where a Chinese character takes 2 bytes and ASCII 1: 12 Chinese characters or
			// 24 letters pass, 13 Chinese characters fail.
			nickName = userNameEdit.getText().toString();
			if (nickName != null && !"".equals(nickName) && nickName.trim().length() != 0) {
				try {
					if (userNameEdit.getText().toString()
							.getBytes("GBK").length > 24) {
						Toast.makeText(this,
								R.string.string_too_long_username,
								1000).show();
						return;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(this, R.string.nickname_notnull,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// Password checks run in order: empty, then mismatch with the confirm field, then
			// length; the two fields are equal by the third check, so a 5-character "abc12" fails
			// there while a 20-character password passes.
			if ("".equals(pwdEdit.getText().toString())
					|| pwdEdit.getText().toString() == null) {
				Toast.makeText(this, this.getResources()
						.getString(R.string.psw_not_null),
						3000).show();
				return;
			} else if (!pwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString()))
			// 判断密码是否相同
			{
				Toast.makeText(this, this.getResources().getString(R.string.psw_not_same),
						3000).show();
				return;
			} else if (pwdEdit.getText().toString().length() < 6
					|| pwdEdit.getText().toString().length() > 20
					|| confirmPwdEdit.getText().toString().length() < 6
					|| confirmPwdEdit.getText().toString().length() > 20)// 如果密码小于6位大于20位提示
			{
				Toast.makeText(this, this.getResources().getString(R.string.pwdHintString),
						3000).show();
				return;
			}
			// A head image is required, and nothing is sent without one.
			if (headImagePath == null || headImagePath.equals("")) {
				Toast.makeText(this, R.string.pleast_set_head, Toast.LENGTH_SHORT)
						.show();
				return;
			} else {
				if (pwdEdit.getText().toString() != null
						&& confirmPwdEdit.getText().toString() != null
						&& !"".equals(pwdEdit.getText().toString())
						&& !"".equals(confirmPwdEdit.getText().toString())) {
					password = pwdEdit.getText().toString();
				}
				// Only app id "141" enforces the technician fields here.
				if ("141".equals(AppConfig.appId)) {
					/** 技师信息 */
					workTime = workTimeEdit.getText().toString();
					if (StringUtils.isEmpty(techLevel)) {
						Toast.makeText(context, R.string.technician_pleast_set_tlevel, Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtils.isEmpty(techWork)) {
						Toast.makeText(context, R.string.technician_pleast_set_twork, Toast.LENGTH_SHORT).show();
						return;
					}
					if (StringUtils.isEmpty(workTime)) {
						Toast.makeText(context, R.string.technician_pleast_set_tage, Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The request is built and sent only when a network is available, with the loading
				// dialog shown first.
				if (NetworkUtils.isNetworkAvailable(this)) {
					LoadingDialog.show(context,R.string.string_sending);
					Map<String, String> params = new HashMap<String, String>();
					params.put("nation_id", countryId);
					params.put("loginKey", phoneOrEmail);
					params.put("verify_code", verifyCode);
					params.put("password", password);
					params.put("nick_name", nickName);
					params.put("pic", headImagePath);
					// The main app registers as app id "141" when the is_add_tec preference flag
					// is set; otherwise it sends its own app id.
					if(AppConfig.appId.equals(AppConfig.mainAppId) && PreferenceUtils.getBoolean(this, "is_add_tec", "isadd")){
						params.put("app_id", "141");
					}else{
						params.put("app_id", AppConfig.appId);
					}
					/** 技师信息 */
					if("141".equals(AppConfig.appId) || AppConfig.mainAppId.equals(AppConfig.appId)){
						params.put("tage", workTimeEdit.getText().toString());
						params.put("tech_level", techLevel);
						params.put("twork",techWork);
					}
					// The outcome arrives in RegisterCallback, which is built with this activity.
					registInterface.register(params, new RegisterCallback(this));
				}
			}
			
			break;
		/** 添加技师信息 */
		case R.id.tech_repair_level:
			// The keyboard is hidden before the dropdown opens below the tapped row.
			NetworkUtils.hideSoftInput(this, repairLevelLayout);
			showOptionsPopup(repairLevelLayout, levelTypeArray);
			break;
		case R.id.tech_repair_type:
			NetworkUtils.hideSoftInput(this, repairTypeLayout);
			showOptionsPopup(repairTypeLayout, workTypeArray);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Only a successful result for request code 3 is handled: headImagePath keeps the full
		// image, the thumbnail is what gets displayed, and the default square head serves as
		// placeholder and error image.
		if ((3 == requestCode)
				&& (resultCode == Activity.RESULT_OK)) {
			ImgThumbBean bean = (ImgThumbBean)data.getSerializableExtra("imgPath");
			headImagePath = bean.getImg();
			finalBitmap.display(headImage, bean.getImgthumb(),getResources().getDrawable(R.drawable.square_default_head),getResources().getDrawable(R.drawable.square_default_head));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each TypedArray is recycled and then nulled, so the null checks stop recycle from
		// running twice.
		if (levelTypeArray != null) {
			levelTypeArray.recycle();
			levelTypeArray = null;
		}
		if (workTypeArray != null) {
			workTypeArray.recycle();
			workTypeArray = null;
		}
		// Stops the image loader's pending work and drops the reference.
		if (finalBitmap != null) {
			finalBitmap.onDestroy();
			finalBitmap.exitTasksEarly(true);
			finalBitmap = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	
	
	
	
	/**
	 * Fills the shared popup with one row per entry of typedArray and shows it below anchorView;
	 * the popup is focusable and touchable outside, with a background drawable set alongside.
	 */
	private void showOptionsPopup(View anchorView, final TypedArray typedArray) {
		if(popupWindow == null){
			LinearLayout contentView = new LinearLayout(context);
			contentView.setBackgroundResource(R.drawable.white_border_bg);
			contentView.setOrientation(LinearLayout.VERTICAL);
			popupWindow = new PopupWindow(contentView,
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
					false);
			popupWindow.setBackgroundDrawable(new ColorDrawable(resources
					.getColor(android.R.color.white)));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
		}
		int height = (int) resources.getDimension(R.dimen.dp_30);
		int left = (int) resources.getDimension(R.dimen.dp_10);
		LinearLayout contentView = (LinearLayout) popupWindow
				.getContentView();
		// The rows of the previous list are cleared first, because the same popup serves both
		// pickers.
		contentView.removeAllViews();
		
		for(int i=0; i<typedArray.length(); i++){
			TextView textView = new TextView(context);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			// Each entry is read as a resource id, with 0 as the default when an entry holds none.
			textView.setText(typedArray.getResourceId(i, 0));
			textView.setPadding(left, 0, 0, 0);
			// The tag stores the row's index in typedArray, for example 0 for the first option.
			textView.setTag(i);
			textView.setBackgroundResource(R.drawable.title_color_select);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			contentView.addView(textView, layoutParams);
			// Each row gets a new listener, and all of them share the same typedArray.
			textView.setOnClickListener(new OptionClickListener(this, typedArray));
		}
		popupWindow.showAsDropDown(anchorView);
	}

}
