/*
 * Shows the common settings screen and keeps its choices in step with local storage and the
 * server. initViews binds the views and hides rows by app type. It fills checkboxes and highlights
 * from the "setting" shared preferences, and only then attaches listeners. fetchSettings asks
 * CommonInterface for the server copy. Font and currency taps update fields, mark settingsChanged
 * and push every field into CurrencyLogic through saveSettings, while unit-standard taps go
 * straight to SharePreferenceUtils. The title-bar confirm in rightClick sends the fields to the
 * server only when settingsChanged is set, then closes the screen either way.
 */
package com.renvenix.golo3.setting.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.business.im.mine.logic.CurrencyLogic;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 设置页面
 */
@SuppressLint("ResourceAsColor")
public class MineCommonActivity extends BaseActivity {
	/**
	 * Cached toggle states: loadPreferences fills them from stored "1"/"0" strings, and
	 * saveSettings and rightClick turn them back into "1"/"0".
	 */
	boolean soundEnabled, shockEnabled, notifyEnabled, helpEnabled;// 设置
	boolean earpieceEnabled;// 听筒
	boolean shareEnabled;// 是否接受积分分享
	private boolean  pointEnabled;
	CheckBox soundCheck, shockCheck;// 设置checkbox
	private CheckBox notifyCheck, earpieceCheck,helpCheck,shareCheck;// 设置checkbox
	private RelativeLayout doNotDisturbLayout ,newMessageLayout,
					monetaryUnitLayout,monetaryUnitListLayout,unitStandardsLayout,helpLayout;
	private LinearLayout fontLayout;
	RelativeLayout soundLayout, shockLayout;
	private Button cleanMessageButton;// 清空消息
	private SharedPreferences preferences;// 偏好设置
	private int unitStandard;//单位标准 0-公制，1-英制
	/**
	 * fontSize stays null until a font button is tapped; monetaryUnit starts at "RMB" and
	 * loadPreferences replaces it with the CurrencyLogic value.
	 */
	String fontSize, monetaryUnit="RMB";// 字体大小，货币单位
	/**
	 * Set by the font and currency taps; rightClick calls the server save only when it is true and
	 * clears it before closing.
	 */
	boolean settingsChanged;
	TextView settingLineText;
	private TextView metricUnitText,britishUnitText,bigFontText, middleFontText, littleFontText, rmbText;
	ConfirmDialog2.DialogListener clearListener;
	private TextView unitLine,monetaryUnitLine1,monetaryUnitLine2;
	private CommonInterface commonInterface;
	private SharePreferenceUtils preferenceUtils; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.commom_setting, R.layout.im_common,
				new int[] { R.drawable.titlebar_sure_icon });

		settingsChanged = false;
		initViews();
		// Must follow initViews, which creates the commonInterface this call uses; initViews also
		// calls fetchSettings itself, so two requests go out.
		fetchSettings();
	}

	private void initViews() {
		preferences = getSharedPreferences(AppConfig.getPrefsPrefix() + "setting",
				MODE_PRIVATE);
		preferenceUtils = new SharePreferenceUtils(GoloApplication.context, AppConfig.getPrefsPrefix());
		commonInterface = new CommonInterface(AppConfig.context);
		notifyCheck = (CheckBox) findViewById(R.id.get_noti_cb);
		soundCheck = (CheckBox) findViewById(R.id.soundCheck);
		shockCheck = (CheckBox) findViewById(R.id.shockCheck);
		earpieceCheck = (CheckBox) findViewById(R.id.listener_by_receiver_cb);
		helpCheck = (CheckBox) findViewById(R.id.receive_myhelp_cb);
		shareCheck = (CheckBox) findViewById(R.id.receive_share_cb);
		settingLineText = (TextView) findViewById(R.id.software_commomsetting_line_tv);
		metricUnitText = (TextView) findViewById(R.id.unit_standards_metric);
		metricUnitText.setOnClickListener(this);
		britishUnitText = (TextView) findViewById(R.id.unit_standards_british);
		britishUnitText.setOnClickListener(this);
		
		// A stored unit standard of 0 highlights the metric label and any other value highlights
		// the British one; the other label keeps its layout styling.
		if(preferenceUtils.getUnitStandard() == 0){
			metricUnitText.setBackgroundResource(R.drawable.im_seting_font_select);
			metricUnitText.setTextColor(getResources().getColor(R.color.white));
		}else{
			britishUnitText.setBackgroundResource(R.drawable.im_seting_font_select);
			britishUnitText.setTextColor(getResources().getColor(R.color.white));
		}
		bigFontText = (TextView) findViewById(R.id.fontBig);
		middleFontText = (TextView) findViewById(R.id.fontMiddle);
		littleFontText = (TextView) findViewById(R.id.fontLittle);
		bigFontText.setOnClickListener(this);
		middleFontText.setOnClickListener(this);
		littleFontText.setOnClickListener(this);
		rmbText = (TextView) findViewById(R.id.monetary_unit_RMB);
		rmbText.setOnClickListener(this);

		doNotDisturbLayout = (RelativeLayout) findViewById(R.id.donot_disturb_time_lr);
		newMessageLayout = (RelativeLayout) findViewById(R.id.software_commomsetting_newMassage_rl);
		soundLayout = (RelativeLayout) findViewById(R.id.software_commomsetting_sound_rl);
		shockLayout = (RelativeLayout) findViewById(R.id.software_commomsetting_shock_rl);
		monetaryUnitLayout = (RelativeLayout) findViewById(R.id.software_monetary_unit_rl);
		cleanMessageButton = (Button) findViewById(R.id.clean_mss_bt);
		fontLayout=(LinearLayout)findViewById(R.id.software_font_rl);
		monetaryUnitListLayout=(RelativeLayout)findViewById(R.id.software_monetary_unit_ll);
		unitStandardsLayout = (RelativeLayout) findViewById(R.id.software_unit_standardsSetting_rl);
		unitLine = (TextView) findViewById(R.id.tv_unit_line);
		monetaryUnitLine1 = (TextView) findViewById(R.id.tv_monetary_unit_line1);
		monetaryUnitLine2 = (TextView) findViewById(R.id.tv_monetary_unit_line2);
		helpLayout = (RelativeLayout) findViewById(R.id.receive_myhelp_rl);
		
		// App type "141" hides the unit-standard, currency and help rows along with their divider
		// lines.
		if(AppConfig.appType.equals("141")){
			unitStandardsLayout.setVisibility(View.GONE);
			unitLine.setVisibility(View.GONE);
			monetaryUnitLine1.setVisibility(View.GONE);
			monetaryUnitLine2.setVisibility(View.GONE);
			monetaryUnitLayout.setVisibility(View.GONE);
			helpLayout.setVisibility(View.GONE);
		}
		fetchSettings();
		// Runs only after every view above is bound, since it sets checkboxes and hides rows
		// directly.
		loadPreferences();

		// Listeners are attached after loadPreferences, so the setChecked calls made while loading
		// do not reach them.
		bindListeners();

		// Must be set before showClearDialog runs, since the dialog takes this listener when it is
		// built.
		clearListener = new ClearMessageListener(this);
	
		if (AppConfig.appType.equals(AppConfig.noShareAppType)) {
			
			
			findViewById(R.id.share_layout).setVisibility(View.GONE);
			
			findViewById(R.id.im_line_1).setVisibility(View.GONE);
			findViewById(R.id.im_line_2).setVisibility(View.GONE);
		}
	}

	//处理字号按钮的选择效果
	private void selectFontSize(TextView tv){
		// Every child of fontLayout is cast to TextView, so the layout must hold only TextViews;
		// the child whose id matches tv is highlighted and all others are reset to the unselected
		// look.
		int count = fontLayout.getChildCount();
		for(int i=0;i<count;i++){
			TextView textView = (TextView) fontLayout.getChildAt(i);
			if(tv.getId() == textView.getId()){
				textView.setBackgroundResource(R.drawable.im_seting_font_select);
				textView.setTextColor(getResources().getColor(R.color.white));
			}else{
				textView.setBackgroundResource(R.drawable.im_seting_font_unselect);
				textView.setTextColor(getResources().getColor(R.color.gray_text_color));
			}
		}
	}
	
	//处理货币标准的选择效果
	public void selectMonetaryUnit(TextView tv){
		// Same scheme as selectFontSize, applied to monetaryUnitListLayout, which must likewise
		// contain only TextViews.
		int count = monetaryUnitListLayout.getChildCount();
		for(int i=0;i<count;i++){
			TextView textView = (TextView) monetaryUnitListLayout.getChildAt(i);
			if(tv.getId() == textView.getId()){
				textView.setBackgroundResource(R.drawable.im_seting_font_select);
				textView.setTextColor(getResources().getColor(R.color.white));
			}else{
				textView.setBackgroundResource(R.drawable.im_seting_font_unselect);
				textView.setTextColor(getResources().getColor(R.color.gray_text_color));
			}
		}
	}
	
	private void bindListeners() {
		helpCheck.setOnCheckedChangeListener(new HelpCheckListener(this));
		shareCheck.setOnCheckedChangeListener( new ShareCheckListener(this));
		notifyCheck.setOnCheckedChangeListener(new NotifyCheckListener(this));
		soundCheck.setOnCheckedChangeListener(new SoundCheckListener(this));
		shockCheck.setOnCheckedChangeListener(new ShockCheckListener(this));
		earpieceCheck
				.setOnCheckedChangeListener(new EarpieceCheckListener(this));
		doNotDisturbLayout.setOnClickListener(new  DoNotDisturbClickListener(this));
		cleanMessageButton.setOnClickListener(new ClearMessageClickListener(this));
	}

	final void showClearDialog() {
		final ConfirmDialog2 dialog = new ConfirmDialog2(context, clearListener);
		dialog.show();
		dialog.setContent(getResources().getString(R.string.cls_allmessage_string));
		dialog.setCancelText(getResources().getString(R.string.cancle));
		dialog.setConfirmButton(getResources().getString(R.string.clear_sb), 0);
	}

	/**
	 * 加载本地偏好
	 */
	private void loadPreferences() {
		if (preferences != null) {
			// Help is on only when the stored value is "1"; a missing key reads as "none" and
			// turns it off.
			if ("1".equals(preferences.getString("help", "none"))) {
				helpEnabled = true;
			} else {
				helpEnabled = false;
			}
			helpCheck.setChecked(helpEnabled);
		}
		if (preferences != null) {
			// Share works the other way round: only an explicit "0" turns it off, so a missing key
			// leaves sharing on.
			if ("0".equals(preferences.getString("sharePoint", "none"))) {
				shareEnabled = false;
			} else {
				shareEnabled = true;
			}
			shareCheck.setChecked(shareEnabled);
		}
		if (preferences != null) {
			String accept =preferences.getString("isAccept", "none");
			// Notifications count as on only when isAccept is "1" and sound and isShock are not
			// both "0". Example: isAccept "1" with sound "0" and isShock "0" gives off, as does
			// any isAccept other than "1". When off, the sound and shock rows and their divider
			// are hidden.
			if ("1".equals(accept))
			{
				String sound = preferences.getString("sound", "none");
				String isShock = preferences.getString("isShock", "none");
				if ("0".equals(sound)
						&& "0".equals(isShock))
				{
					notifyEnabled = false;
					settingLineText.setVisibility(View.GONE);
					soundLayout.setVisibility(View.GONE);
					shockLayout.setVisibility(View.GONE);
				}
				else
				{
					notifyEnabled = true;
				}
			}
			else
			{
				notifyEnabled = false;
				settingLineText.setVisibility(View.GONE);
				soundLayout.setVisibility(View.GONE);
				shockLayout.setVisibility(View.GONE);
			}
			notifyCheck.setChecked(notifyEnabled);
		}
		if (preferences != null) {
			// Sound, and below it shock and earpiece, follow the same rule as help: only "1" turns
			// them on.
			if ("1".equals(preferences.getString("sound", "none"))) {
				soundEnabled = true;
			} else {
				soundEnabled = false;
			}
			soundCheck.setChecked(soundEnabled);
		}

		if (preferences != null) {
			if ("1".equals(preferences.getString("isShock", "none"))) {
				shockEnabled = true;
			} else {
				shockEnabled = false;
			}
			shockCheck.setChecked(shockEnabled);
		}
		if (preferences != null) {
			if ("1".equals(preferences.getString("earpiece", "none"))) {
				earpieceEnabled = true;
			} else {
				earpieceEnabled = false;
			}
			earpieceCheck.setChecked(earpieceEnabled);
		}
		if (preferences != null) {
			
			System.out.println(preferences.getString("fontsize", "none"));
			preferences.getString("fontsize", "none");
			// Stored sizes "20", "15" and "13" highlight big, middle and little. Any other value,
			// including a missing key, also highlights little. The fontSize field is not filled
			// here.
			if ("20".equals(preferences.getString("fontsize", "none"))) {
				bigFontText
						.setBackgroundResource(R.drawable.im_seting_font_select);
				bigFontText.setTextColor(getResources().getColor(R.color.white));
			} else if ("15".equals(preferences.getString("fontsize", "none"))) {
				middleFontText
						.setBackgroundResource(R.drawable.im_seting_font_select);
				middleFontText.setTextColor(getResources().getColor(R.color.white));
			} else if ("13".equals(preferences.getString("fontsize", "none"))) {
				littleFontText
						.setBackgroundResource(R.drawable.im_seting_font_select);
				littleFontText.setTextColor(getResources().getColor(R.color.white));
			} else {
				littleFontText
						.setBackgroundResource(R.drawable.im_seting_font_select);
				littleFontText.setTextColor(getResources().getColor(R.color.white));
			}
		}
		
		if (preferences != null) {
			// The currency is read from CurrencyLogic, not from preferences, and null falls back
			// to "RMB". Only the RMB label can be highlighted, so any other unit leaves no label
			// selected.
			monetaryUnit = ServiceLocator.getService(CurrencyLogic.class).getMonetaryUnit();
			if(monetaryUnit == null){
				monetaryUnit = "RMB";
				if ("RMB".equals(monetaryUnit)) {
					rmbText.setBackgroundResource(R.drawable.im_seting_font_select);
					rmbText.setTextColor(getResources().getColor(R.color.white));
				}
			} else if ("RMB".equals(monetaryUnit)) {
				rmbText.setBackgroundResource(R.drawable.im_seting_font_select);
				rmbText.setTextColor(getResources().getColor(R.color.white));
			}
			
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {

			// Font taps map little, middle and big to "13", "15" and "20", mark the screen changed
			// and write all fields to CurrencyLogic at once.
			case R.id.fontLittle:
				selectFontSize((TextView)v);
				settingsChanged = true;
				fontSize = "13";
				saveSettings();
				break;
			case R.id.fontMiddle:
				selectFontSize((TextView)v);
				settingsChanged = true;
				fontSize = "15";
				saveSettings();
	
				break;
			case R.id.fontBig:
				selectFontSize((TextView)v);
				settingsChanged = true;
				fontSize = "20";
				saveSettings();
				break;
			// Unit-standard taps save to SharePreferenceUtils right away and leave settingsChanged
			// unset, so rightClick does not send them to the server.
			case R.id.unit_standards_metric:
				metricUnitText.setBackgroundResource(R.drawable.im_seting_font_select);
				britishUnitText.setBackgroundResource(R.drawable.im_seting_font_unselect);
				metricUnitText.setTextColor(getResources().getColor(R.color.white));
				britishUnitText.setTextColor(getResources().getColor(R.color.gray_text_color));
				unitStandard = 0;
				preferenceUtils.setUnitStandard(unitStandard);
				break;
			case R.id.unit_standards_british:
				britishUnitText.setBackgroundResource(R.drawable.im_seting_font_select);
				metricUnitText.setBackgroundResource(R.drawable.im_seting_font_unselect);
				britishUnitText.setTextColor(getResources().getColor(R.color.white));
				metricUnitText.setTextColor(getResources().getColor(R.color.gray_text_color));
				unitStandard = 1;
				preferenceUtils.setUnitStandard(unitStandard);
				break;
			// Currency taps mark the screen changed, set the unit to "RMB" and save through
			// CurrencyLogic.
			case R.id.monetary_unit_RMB:
				selectMonetaryUnit((TextView)v);
				settingsChanged = true;
				monetaryUnit = "RMB";
				saveSettings();
				break;

		}
	}

	/**
	 * Writes every cached field to CurrencyLogic, the flags as "1"/"0" strings and fontSize and
	 * monetaryUnit as they stand.
	 */
	final void saveSettings() {
		CurrencyLogic currencyLogic =  ServiceLocator.getService(CurrencyLogic.class);
		currencyLogic.setEarpiece(earpieceEnabled ? "1" : "0");
		currencyLogic.setPoint(pointEnabled ? "1" : "0" );
		currencyLogic.setShock(shockEnabled ? "1" : "0");
		currencyLogic.setSound(soundEnabled ? "1" : "0");
		// Accept is forced to "0" when both shock and sound are off; otherwise it mirrors
		// notifyEnabled. Example: sound on, shock off and notify off gives "0"; sound on and
		// notify on gives "1".
		if (!shockEnabled && !soundEnabled)
		{
			currencyLogic.setAccept("0");
		}
		else
		{
			currencyLogic.setAccept(notifyEnabled ? "1" : "0");
		}
		currencyLogic.setFontSize(fontSize);
		currencyLogic.setHelp(helpEnabled ? "1" : "0");
		currencyLogic.setMonetaryUnit(monetaryUnit);
		currencyLogic.setSharePoint(shareEnabled?"1":"0");
	}

	public void fetchSettings() {		
		commonInterface.getSettings(new SettingsLoadListener(this));
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// A result without data returns before reaching the superclass handler.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	protected void rightClick(int moduleId) {
		super.rightClick(moduleId);
		// The switch is on the constant 0, so case 0 runs whatever moduleId is.
		switch (0) {
		case 0: {
			if (settingsChanged) {
				String help = helpEnabled ? "1" : "0";
				String shock = shockEnabled ? "1" : "0";
				String sound = soundEnabled ? "1" : "0";
				String point = pointEnabled ? "1" : "0";
				String notify = notifyEnabled ? "1" : "0";
				// Same rule as saveSettings: with both shock and sound off, the notify flag sent
				// is "0".
				if ("0".equals(shock) && "0".equals(sound) )
				{
					notify = "0";
				}
				else
				{
					notify = notify;
				}
				String earpiece = earpieceEnabled ? "1" : "0";
				String fontSizeParameter = null;
				// Font sizes map to server codes: "13" to "1", "15" to "2" and "20" to "3".
				// Example: after a tap on middle, fontSize is "15" and "2" is sent; a null or
				// other fontSize sends null.
				if("13".equals(fontSize))
				{
					fontSizeParameter = "1";
				}
				else if("15".equals(fontSize))
				{
					fontSizeParameter = "2";
				}
				else if("20".equals(fontSize))
				{
					fontSizeParameter = "3";
				}
				CommonInterface commonInterface = new CommonInterface(GoloApplication.context);
				commonInterface.saveSettings(help, notify,sound, shock, earpiece,fontSizeParameter, monetaryUnit, new SettingsSaveListener(this));
			}
			// Reset and close run whether or not anything was sent, so confirming with no changes
			// just closes the screen.
			settingsChanged = false;
			AppManager.getInstance().finishActivity(this);
			break;

		}
		default:
			break;
		}
	}
}
