/*
 * Lists the stored media entries of the current car for one mode, taken from the "type" extra (1
 * photo, 2 calibration, 3 video, as the field comment gives), and sends that mode's command to the
 * device. onCreate lays out the screen, fills the adapter from CarDataLogic by the car's serial
 * number and mode, and registers for message 5, which re-runs the same query and rebinds the list.
 * The button shows a loading dialog, counts presses and calls GoloeyeInterface.sendCommand.
 * onCommandResult closes the loading dialog and shows a toast or a failure dialog. Tapping a row
 * with an "http" URL opens the video player for mode 3 or an image preview for mode 1.
 */
package com.renvenix.golo3.car.goloeye.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.data.logic.CarDataLogic;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.goloeye.adapter.GoloeyeListAdapter;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.goloeye.interfaces.GoloeyeInterface;
import com.renvenix.golo3.interfaces.car.goloeye.model.GoloeyeEntity;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;
import com.renvenix.golo3.widget.OnRefreshListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * GoloEye 照片/录像列表
 */
public class GoloeyeFunctionActivity extends BaseActivity
		implements
			View.OnClickListener, AdapterView.OnItemClickListener,MessageListener,OnRefreshListener {

	
	private GoloeyeListAdapter adapter;
	private KJListView listView;
	private TextView tipText;
	/**
	 * Stays 1 when the intent has no "type" extra; the query gets it as a string and sendCommand
	 * as an int.
	 */
	private int type = 1;//拍照:1,校准:2,录像:3
	/**
	 * Counts button presses for this activity instance and is never reset, so the hint keeps
	 * growing.
	 */
	int clickCount = 0;
	private List<GoloeyeEntity> items = new ArrayList<GoloeyeEntity>();
	/**
	 * Looked up lazily from VehicleLogic; while it is null no list is queried and no command is
	 * sent.
	 */
	private CarCord car;
	private String title = "";
	private Button takePhotoButton;
	private FinalBitmap bitmapLoader;
	private GoloeyeInterface api = null;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		MessageEventCodeManager em = ServiceLocator.get(MessageEventCodeManager.class);
		// Unregistered in onDestroy so message 5 stops reaching a destroyed screen.
		em.addListener(this, 5);

	}

	private void initData() {
		if(getIntent().hasExtra("type")){
			type = getIntent().getExtras().getInt("type");
		}
		title = getResources().getString(R.string.golo_eye_take_photo);
		if(type == 3){
			title = getResources().getString(R.string.golo_eye_take_video);
		}else if (type == 2) {
			title = getResources().getString(R.string.golo_eye_take_calibration);
		}
		// Sets the layout, so it must run before initViews looks up its views.
		initView(title,R.layout.golo_eye_photo_video_list);
		// Created before initViews because the adapter built there receives it.
		bitmapLoader = new FinalBitmap(this);
		initViews();
	}
	private void initViews() {
		takePhotoButton = (Button) findViewById(R.id.golo_eye_take_photo_video);
		takePhotoButton.setOnClickListener(this);
		takePhotoButton.setText(title);
		tipText = (TextView) findViewById(R.id.golo_eye_take_toast);
		tipText.setVisibility(View.GONE);
		listView = (KJListView) findViewById(R.id.golo_eye_kjlistview);
		if(car == null){

			VehicleLogic logic = ServiceLocator.get(VehicleLogic.class);
			if (logic != null) {
				car = logic.getCurrentCarCord();
			}
		}
		if(car!=null){

			// For example, mode 3 queries with the string "3"; without a car, items stays the
			// empty initial list.
			items = CarDataLogic.getInstance(AppConfig.context).queryGoloeyeList(car.getSerial_no(), type+"");
		}
		// The adapter is built once, around whatever list items holds at that moment.
		if(adapter == null){
			adapter = new GoloeyeListAdapter(this, items,bitmapLoader,car);
			listView.setAdapter(adapter);
		}
		// Pull-to-refresh and load-more are switched off, so the empty onRefresh and onLoadMore
		// have nothing to handle.
		listView.stopRefreshData();
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
			case R.id.golo_eye_take_photo_video:
				// Shown before submitting; submitCommand closes it at once when no car can be
				// found.
				LoadingDialog.showLoading(this, getResources().getString(R.string.loading));
				// Incremented even when no car is found and nothing is sent.
				clickCount = clickCount + 1;
				submitCommand();
				refreshHint();

				break;

			default:
				break;
		}
	}
	@Override
	public void onRefresh() {

	}
	@Override
	public void onLoadMore() {

	}
	// 刷新提示
	final void refreshHint(){
		if(clickCount == 0){
			tipText.setVisibility(View.GONE);
		}else{
			tipText.setVisibility(View.VISIBLE);
			// After three presses, for example, the format string receives 3.
			tipText.setText(String.format(getResources().getString(R.string.golo_eye_being_implemented), clickCount));
		}
	}

	//发送命令
	private void submitCommand(){
		if(car == null){

			VehicleLogic logic = ServiceLocator.get(VehicleLogic.class);
			if (logic != null) {
				car = logic.getCurrentCarCord();
			}
		}
		if(car != null){
			if(api == null)
				api = new GoloeyeInterface(this);
			api.sendCommand(car.getMine_car_id(), car.getSerial_no(), type, new CommandCallback(this));
		}else{
			LoadingDialog.dismissLoading(this);
		}
	}
	/**
	 * Closes the loading dialog first, then reports the outcome with the mode title in the text.
	 */
	void onCommandResult(boolean flag){
		LoadingDialog.dismissLoading(this);
		if(flag){
			if(type == 1){
				Toast.makeText(this, String.format(getResources().getString(R.string.golo_eye_take_cmd_success), title), Toast.LENGTH_SHORT).show();
			}else if(type == 3){
				Toast.makeText(this, String.format(getResources().getString(R.string.golo_eye_take_cmd_success), title), Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, String.format(getResources().getString(R.string.golo_eye_take_cmd_success), title), Toast.LENGTH_SHORT).show();
			}
		}else{
			// Skips the dialog while the activity is finishing, because showing a dialog on a
			// closing window fails on Android.
			if(!isFinishing()){
				showFailDialog();
			}
		}
	}
	ConfirmDialog2 failDialog;
	private void showFailDialog(){
		// A new dialog is built on each failure, with only the right button left visible.
		failDialog = new ConfirmDialog2(this, dialogListener);
		failDialog.show();
		failDialog.setLeftButtonVisibility(View.GONE);
		failDialog.setButtonText(getResources().getString(R.string.confirm), 1);
		failDialog.setContentText(String.format(getResources().getString(R.string.golo_eye_can_not_work), title));
		failDialog.setLeftButtonText("");
	}
	private ConfirmDialog2.DialogListener dialogListener = new FunctionDialogListener(GoloeyeFunctionActivity.this);
	@Override
	public void onMessageReceive(Object sender, int msgId, Object... params) {
		LoadingDialog.dismissLoading(this);
		switch (msgId) {
			case 5:
				if (items != null)
					items.clear();
				else
					items = new ArrayList<GoloeyeEntity>();
				// Without a car the list stays empty after the clear above.
				if(car != null)
					items = CarDataLogic.getInstance(AppConfig.context).queryGoloeyeList(car.getSerial_no(), type+"");
				// Hands the fresh list to an existing adapter, or builds one if none exists yet.
				if(adapter == null){
					adapter = new GoloeyeListAdapter(this, items,bitmapLoader,car);
					listView.setAdapter(adapter);
				}else{
					adapter.setData(items);
				}
				break;

			default:
				break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ServiceLocator.get(MessageEventCodeManager.class).removeListener(this);
		LoadingDialog.dismissLoading(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {

		// Row positions map to items at position minus one, so position 1 opens items[0].
		String url = items.get(position - 1).getUrl();
		// The URL must be non-empty and start with "http", which also accepts "https"; a valid URL
		// in mode 2 does nothing.
		if (!(StringUtils2.isEmpty(url)) && url.length() >= 4 && url.substring(0, 4).equals("http")) {
			if(type == 3){
				Intent intent = new Intent(this, GoloeyePlayVideoActivtiy.class);
				intent.putExtra("url", items.get(position - 1).getUrl());
				startActivity(intent);
			}else if(type == 1){
				showPreview(items.get(position - 1).getUrl());
			}
		}else {
			Toast.makeText(context, "无效地址", Toast.LENGTH_SHORT).show();
		}

	}
	Dialog previewDialog;
	private void showPreview(String url){
		// Builds a preview only when none is showing, so repeated taps don't stack dialogs.
		if (null == previewDialog || !previewDialog.isShowing()){
			previewDialog = new Dialog(this);
			final View view = LayoutInflater.from(
						this).inflate(R.layout.query_volation_dialog, null);
			view.findViewById(R.id.contatct_text).setVisibility(View.GONE);
			final ImageView preview = (ImageView) view.findViewById(R.id.iamge);
			bitmapLoader.display(preview, url);
			preview.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// Clearing the field lets the next tap build a fresh dialog.
					if(previewDialog != null){
						previewDialog.dismiss();
						previewDialog = null;
					}
				}
		  });
			previewDialog.setCanceledOnTouchOutside(true);
			// Android requires window features to be requested before setContentView.
			previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题
			previewDialog.setContentView(view);
			previewDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//背景透明
			int ScreenWidth = ScreenUtils.getScreenSize()[0];
			WindowManager.LayoutParams para = previewDialog.getWindow().getAttributes();
			// Ninety percent of the screen width, for example 972 px on a 1080 px screen.
			para.width =ScreenWidth * 9/10;
			para.height = WindowManager.LayoutParams.WRAP_CONTENT;
			previewDialog.getWindow().setAttributes(para);
			previewDialog.show();
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(previewDialog != null){
						previewDialog.dismiss();
						previewDialog = null;
					}
				}
			});
		}
	}
		
}
