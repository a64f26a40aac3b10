/*
 * Creates or edits an electronic fence. The intent's type extra selects edit, with an EFence
 * passed in, or add, with serial number, group id and bounding coordinates in the extras. Two
 * checkboxes set arrive and leave values whose sum is fenceMode, and the SMS box sets smsFlag but
 * needs a stored phone number, else ConfirmDialog3 opens. The title-bar confirm button shows a
 * loading dialog and sends updateEfence or addEfence through EfenceLogic. Replies go to
 * efenceListener, registered for codes 2 and 4 and removed in onDestroy.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.EfenceLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.ConfirmDialog3;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class EditEfenceSetting extends BaseActivity implements CompoundButton.OnCheckedChangeListener, ConfirmDialog3.ConfirmDialogListener {
	/** 电子围栏类型,编辑/新增 */
	public static String KEY_TYPE = "type";
	/** 类型:添加 */
	public static String TYPE_ADD = "add";
	/** 类型:编辑 */
	public static String TYPE_EDIT = "edit";
	public static String KEY_EFENCE = "efence";
	/** 车辆串号 */
	public static String KEY_SERIAL_NO = "serialNo";
	/** 车组ID */
	public static String KEY_GROUP_ID = "groupId";

	private Intent intent;
	private EditText nameEdit;
	private CheckBox outChildBox, inChildBox, msgChildBox;
	/** 电子围栏 */
	private EFence efence;
	private EfenceLogic efenceLogic;
	/** 车辆串号 */
	private String serialNo;
	/** 车组ID */
	private String groupId;
	/** 电子围栏ID */
	private String boundsId;
	/** 开关：0关，1进，2出，3进出 */
	private int fenceMode = 3;
	/** 进入地址是否开启 */
	private int leaveEnabled= 1;
	/** 离开地址是否开启 */
	private int arriveEnabled = 2;
	/** 是否发送短信，0否，1是 */
	private String smsFlag = "0";
	private Bundle extras;
	ConfirmDialog3 confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		efenceLogic = EfenceLogic.getInstance(this);
		initViews();
		setListeners();
	}

	private void initViews() {
		initView(R.string.edit_efence_set, R.layout.map_editefence_layout, new int[] {
			com.renvenix.golo3.map.R.drawable.titlebar_sure_icon
		});
		nameEdit = (EditText) findViewById(R.id.editedname);
		inChildBox = (CheckBox) findViewById(R.id.in_childBox);
		outChildBox = (CheckBox) findViewById(R.id.out_childBox);
		msgChildBox = (CheckBox) findViewById(R.id.msg_childBox);
		// The type extra must be present; a missing one makes equals throw NullPointerException.
		if (intent.getStringExtra(KEY_TYPE).equals(TYPE_ADD)) {
			extras = intent.getExtras();
			serialNo = intent.getStringExtra(KEY_SERIAL_NO);
			groupId = intent.getStringExtra(KEY_GROUP_ID);
		} else if (intent.getStringExtra(KEY_TYPE).equals(TYPE_EDIT)) {
			efence = (EFence) intent.getSerializableExtra(KEY_EFENCE);
			nameEdit.setText(efence.getName());
			serialNo = efence.getSerial_no();
			boundsId = efence.getBounds_id();
			// The boxes are set before setListeners runs, so these setChecked calls do not trigger
			// onCheckedChanged.
			fenceMode = efence.getIf_on();
			msgChildBox.setChecked(efence.getIf_sms().equals("1"));
			smsFlag = efence.getIf_sms().equals("1") ? "1" : "0";
			// Turns the stored mode back into the two values so their sum rebuilds it. For
			// example, 2 gives leaveEnabled 0, arriveEnabled 2 and only the out box checked.
			// Values outside 0–3 keep the defaults 1 and 2.
			switch (fenceMode) {
				case 0:
					leaveEnabled = 0;
					arriveEnabled = 0;
					inChildBox.setChecked(false);
					outChildBox.setChecked(false);
					break;
				case 1:
					leaveEnabled = 1;
					arriveEnabled = 0;
					inChildBox.setChecked(true);
					outChildBox.setChecked(false);
					break;
				case 2:
					leaveEnabled = 0;
					arriveEnabled = 2;
					inChildBox.setChecked(false);
					outChildBox.setChecked(true);
					break;
				case 3:
					leaveEnabled = 1;
					arriveEnabled = 2;
					inChildBox.setChecked(true);
					outChildBox.setChecked(true);
					break;
			}
		}
	}

	private void setListeners() {
		outChildBox.setOnCheckedChangeListener(this);
		inChildBox.setOnCheckedChangeListener(this);
		msgChildBox.setOnCheckedChangeListener(this);
		findViewById(R.id.root_layout3).setOnClickListener(this);
		efenceLogic.addListener(efenceListener, new int[] { 2, 4 });
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
			case R.id.root_layout3:
				// Tapping the root layout only opens the confirm dialog when the user has no phone
				// number.
				if (StringUtils.isEmpty(ServiceLocator.get(UserLogic.class).getPhoneNumber())) {
					confirmDialog = new ConfirmDialog3(this, this);
				}
				break;
		}
	}

	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		switch (index) {
			case 0:
				// Index 0 is the single title-bar confirm icon; an empty name stops the request
				// and shows a toast.
				if (TextUtils.isEmpty(nameEdit.getText().toString())) {
					Toast.makeText(this, R.string.efence_name, Toast.LENGTH_SHORT).show();
				} else {
					LoadingDialog.show(this, com.renvenix.golo3.map.R.string.string_sending);
					if (intent.getStringExtra(KEY_TYPE).equals(TYPE_EDIT)) {
						efence.setName(nameEdit.getText().toString());
						efence.setIf_on(fenceMode);
						efence.setIf_sms(smsFlag);
						efenceLogic.updateEfence(efence);
					} else if (intent.getStringExtra(KEY_TYPE).equals(TYPE_ADD)) {
						// The bounding box comes from the add intent's extras, so an add intent
						// must carry all four coordinates.
						efenceLogic.addEfence(nameEdit.getText().toString(), serialNo, String.valueOf(fenceMode), extras
								.getString("min_latitude"), extras.getString("max_latitude"), extras
								.getString("min_longitude"), extras.getString("max_longitude"), groupId, smsFlag);
					}
				}
				break;
		}
	}

	/** 控制离开、触达是否开启 */
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// The out box sets arriveEnabled to 2 or 0, and the in box sets leaveEnabled to 1 or 0.
		// Their sum becomes fenceMode, so in off and out on gives 0 + 2 = 2.
		switch (arg0.getId()) {
			case R.id.out_childBox:
				if (arg1) {
					arriveEnabled = 2;
				} else {
					arriveEnabled = 0;
				}
				break;
			case R.id.in_childBox:
				if (arg1) {
					leaveEnabled = 1;
				} else {
					leaveEnabled = 0;
				}
				break;
			case R.id.msg_childBox:
				if (arg1) {
					if (StringUtils.isEmpty(ServiceLocator.get(UserLogic.class).getPhoneNumber())) {
						confirmDialog = new ConfirmDialog3(this, this);
						// Unchecking here calls this method again with false, which resets smsFlag
						// to "0".
						msgChildBox.setChecked(false);
						break;
					} else {
						smsFlag = "1";
					}
				} else {
					smsFlag = "0";
				}
			// The SMS case falls through to here, so fenceMode is recomputed after every box
			// change.
			default:
				break;
		}
		fenceMode = leaveEnabled + arriveEnabled;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		efenceLogic.removeListener(efenceListener);
	}

	MessageListener efenceListener = new EfenceResultListener(this);

	@Override
	public void onSmsConfirmed() {
		smsFlag = "1";
		// The listener is detached while checking, so the phone test does not run again and reopen
		// the dialog.
		msgChildBox.setOnCheckedChangeListener(null);
		msgChildBox.setChecked(true);
		msgChildBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onSmsCancelled() {
		if (smsFlag.equals("1")) {
			msgChildBox.setChecked(false);
		}
	}
}
