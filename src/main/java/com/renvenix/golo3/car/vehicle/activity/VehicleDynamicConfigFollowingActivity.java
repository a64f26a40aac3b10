/*
 * Walks the user through a server-driven series of car configuration questions, one list of
 * choices per round. The intent supplies the first condition id and its comma-separated choices;
 * loadData titles the screen and fills the list, and tapping a row stores selectValue. The title
 * bar's confirm action writes that choice into the current car record and sends it through
 * followingDynamicConfig, whose reply either brings the next condition for another round or ends
 * the sequence. uploadCarArchive then saves the car record, stores the success flag per serial
 * number and finishes with RESULT_OK carrying the serial number and auto code.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.connector.adapter.ContentSelectAdapter;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiag;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiagData;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.utils.VehicleConfigTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 车辆配置信息动态跟进
 */
public class VehicleDynamicConfigFollowingActivity extends BaseActivity
		implements AdapterView.OnItemClickListener {
	private ListView lvDynamicFollowingContent;
	private TextView txtDynamicFollowingTitle, txtDownloadPromptly;

	/**
	 * Backing list handed to the adapter once; loadData clears and refills it in place so the
	 * adapter keeps seeing the same list.
	 */
	private List<String> values;
	private ContentSelectAdapter adapter;
	// 条件ID
	private String conditionId;
	// 选项
	private String condition_value;
	private CarArchivesInterface carArchivesManager;
	private VehicleConfigInterface configManager;
	private CarCord currCar;
	/**
	 * Choice from the current list, null until a row is tapped and reset to null each new round,
	 * so rightClick sends nothing until a fresh pick.
	 */
	private String selectValue;
	/**
	 * Starts false and is set true only just before the upload that follows an end flag of 0, so
	 * the download prompt and error paths save false.
	 */
	private boolean isConfigSuccess;
	public static final String CONDITION_ID = "conditionId";
	public static final String CONDITION_VALUE = "value";
	public static final String CONFIG_COMPLETE = "config_complete";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.drawable.six_back, R.string.car_configuration, R.layout.activity_following_dynamic_config, R.drawable.titlebar_sure_icon);
		Intent intent = getIntent();
		conditionId = intent.getStringExtra(CONDITION_ID);
		condition_value = intent.getStringExtra(CONDITION_VALUE);
		// initUI must come first because it creates values and the adapter that loadData fills.
		initUI();
		loadData();
		currCar = Singlton.getInstance(VehicleLogic.class).getCurrentCarCord();
		configManager = new VehicleConfigInterface(this);
		carArchivesManager = new CarArchivesInterface(this);
	}

	private void initUI() {
		txtDynamicFollowingTitle = (TextView) findViewById(R.id.txtDynamicFollowingTitle);
		lvDynamicFollowingContent = (ListView) findViewById(R.id.lvDynamicFollowingContent);
		txtDownloadPromptly = (TextView) findViewById(R.id.txtDownloadPromptly);

		values = new ArrayList<String>();
		adapter = new ContentSelectAdapter(this, values);
		lvDynamicFollowingContent.setAdapter(adapter);

		String notFindHint = getString(R.string.following_dynamic_not_find_hint);
		String confFileText = getString(R.string.download_config_file);
		// Hint and link text are joined so spans can split them by length, e.g. a 10-character
		// hint gives gray on 0 to 10 and green from 10 to the end.
		String text = String.format("%s%s", notFindHint, confFileText);

		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		ForegroundColorSpan grayForegroundColorSpan = new ForegroundColorSpan(
				getResources().getColor(R.color.six_content));
		ForegroundColorSpan greenForegroundColorSpan = new ForegroundColorSpan(
				getResources().getColor(R.color.six_green_normal));

		builder.setSpan(grayForegroundColorSpan, 0, notFindHint.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(greenForegroundColorSpan, notFindHint.length(),
				builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtDownloadPromptly.setText(builder);

		// Taps reach this activity's onClick, which sends the car record at once.
		txtDownloadPromptly.setOnClickListener(this);

		lvDynamicFollowingContent.setOnItemClickListener(this);
	}

	private void loadData() {
		// Ids 3 to 8 pick the title; any other id leaves the title unchanged.
		if (conditionId.equals("7")) {
			txtDynamicFollowingTitle
					.setText(R.string.car_displacemen);
		} else if (conditionId.equals("6")) {
			txtDynamicFollowingTitle
					.setText(R.string.car_engine);
		} else if (conditionId.equals("8")) {
			txtDynamicFollowingTitle
					.setText(R.string.transmission);
		} else if (conditionId.equals("4")) {
			txtDynamicFollowingTitle
					.setText(R.string.car_model);
		} else if (conditionId.equals("3")) {
			txtDynamicFollowingTitle
					.setText(R.string.car_producing_area);
		} else if (conditionId.equals("5")) {
			txtDynamicFollowingTitle
					.setText(R.string.car_years);
		}

		// Each comma-separated piece becomes one row, e.g. "1.6L,2.0L" gives two choices; split
		// drops trailing empty pieces but keeps empty ones in the middle.
		String[] choices = condition_value.split(",");
		values.clear();
		values.addAll(Arrays.asList(choices));
		adapter.notifyDataSetChanged();
	}

	/**
	 * @Description: 保存用户选择的车辆档案信息
	 */
	private void saveCarArchive() {
		// 汽车排量
		if (conditionId.equals("7")) {
			// Each branch copies the chosen value into one field of the shared car record that
			// uploadCarArchive later sends; condition 3 sets no field.
			currCar.setCar_displacement(selectValue);
		}
		// 发动机型
		else if (conditionId.equals("6")) {
			currCar.setCar_engine_num(selectValue);
		}
		// 变速箱
		else if (conditionId.equals("8")) {
			currCar.setCar_gearbox_type(selectValue);

		}
		// 车型
		else if (conditionId.equals("4")) {
			currCar.setCar_type_id(selectValue);
		}
		// 国别
		else if (conditionId.equals("3")) {

		}
		// 年款
		else if (conditionId.equals("5")) {
			currCar.setCar_producing_year(selectValue);
		}
	}

	private void followingConfig() {
		configManager.followingDynamicConfig(conditionId, selectValue,
				new BaseInterface.HttpResponseEntityCallBack<OneKeyDiagData>() {
					@Override
					public void onResponse(int code, String responseMessage, OneKeyDiagData data) {
						// Closes the dialog opened by rightClick before any branch runs.
						dismissProgressDialog();
						if (code == 0) {
							OneKeyDiag oneKeyDiag = data.getOneKeyDiag();
							// End flag 0 ends the sequence and 1 starts another round; any other
							// flag only dismisses the dialog and leaves the current list.
							if (oneKeyDiag.getEndFlag() == 0) {
								// 配置结束
								isConfigSuccess = true;
								uploadCarArchive();
							} else if (oneKeyDiag.getEndFlag() == 1) {
								// 配置继续
								conditionId = oneKeyDiag.getConditionId();
								condition_value = oneKeyDiag.getValue();
								// Cleared so the confirm action does nothing until the user picks
								// from the new list.
								selectValue = null;
								loadData();
							}
						} else {
							// A nonzero code still uploads the choices saved so far, but records
							// the configuration as not successful.
							isConfigSuccess = false;
							uploadCarArchive();
						}
					}
				});
	}

	private void uploadCarArchive() {
		showProgressDialog(getString(R.string.string_sending),
				new Runnable() {

					@Override
					public void run() {
						// Cancelling the progress dialog cancels the pending car record request.
						carArchivesManager.cancelRequest();
					}
				});

		carArchivesManager.updateCarArchive(currCar,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String responseMessage, JSONObject data) {
						// The callback ignores the response code, so the success flag is saved and
						// the activity finishes whether or not the update worked.
						dismissProgressDialog();
						// 保存配置结果状态
						VehicleConfigTools.saveConfigSuccessState(
								currCar.getSerial_no(), isConfigSuccess);
						Intent intent = new Intent();
						intent.putExtra("serialNo",
								currCar.getSerial_no());
						intent.putExtra("autoCode",
								currCar.getAuto_code());
						setResult(RESULT_OK, intent);
						finishActivity();
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the first back press, so the back key does not leave the screen in the middle
		// of the sequence.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtDownloadPromptly:
			// Skips the remaining questions and sends the record as saved so far, with
			// isConfigSuccess normally still false.
			uploadCarArchive();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void rightClick(int id, View v) {
		super.rightClick(id, v);
		// Without a picked row, the confirm action has no effect beyond the base class handling.
		if (selectValue != null) {
			showProgressDialog(R.string.loading, new Runnable() {
				@Override
				public void run() {
				}
			});
			// Resets the radio icons before the next list loads; getChildAt covers only the rows
			// on screen and returns null beyond them, hence the null check.
			int count = lvDynamicFollowingContent.getCount();

			View view;
			for (int i = 0; i < count; i++) {
				view = lvDynamicFollowingContent.getChildAt(i);
				if (view != null) {
					ImageView imgRadio = (ImageView) view
							.findViewById(R.id.imgRadioCheck);
					if (imgRadio != null) {
						imgRadio.setImageResource(R.drawable.radio_uncheck);
					}
				}
			}

			// The choice is written into the car record before the request, so an immediate end of
			// sequence uploads it.
			saveCarArchive();
			followingConfig();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes values, the same list given to the adapter.
		selectValue = values.get(position);
		int count = parent.getCount();
		// 清除原有选中状态
		View v;
		for (int i = 0; i < count; i++) {
			v = parent.getChildAt(i);
			if (v != null) {
				ImageView imgRadio = (ImageView) v
						.findViewById(R.id.imgRadioCheck);
				if (imgRadio != null) {
					imgRadio.setImageResource(R.drawable.radio_uncheck);
				}
			}
		}

		// Marks only the tapped row after every visible row was cleared above.
		ImageView imgRadio = (ImageView) view.findViewById(R.id.imgRadioCheck);
		imgRadio.setImageResource(R.drawable.radio_check);
	}
}
