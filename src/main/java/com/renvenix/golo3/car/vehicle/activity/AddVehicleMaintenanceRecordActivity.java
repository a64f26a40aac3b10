/*
 * Provides the screen for adding or editing one vehicle maintenance record: maintenance mileage,
 * current mileage, date, service items, price, remark and up to three photos. onCreate reads the
 * launching intent's extras, builds the views, fills them from an existing record in modify mode,
 * and registers with VehicleLogic for event 8. Service items and photos come back from other
 * screens through onActivityResult. The title-bar confirm button calls rightClick, which validates
 * the inputs in a fixed order. It then either submits directly through MaintenanceInterface or,
 * when some photos are local files, starts their uploads through VehicleLogic.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.maintenance.interfaces.MaintenanceInterface;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceCycleChild;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceRepairQueryInfo;
import com.renvenix.golo3.interfaces.car.maintenance.model.MaintenanceRepairQueryTwo;
import com.renvenix.golo3.interfaces.client.ClientInterface;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AddVehicleMaintenanceRecordActivity extends BaseActivity {
	/**
	 * Record group passed in for editing; its sublist entry at childPosition is the record shown,
	 * while the date comes from the group itself.
	 */
	private MaintenanceRepairQueryTwo repairQuery;
	SimpleDateFormat dateFormat;
	String serialNo, mineCarId, sellerUserId, sellerTotalMile;
	TextView dateView;
	EditText mileageEdit, currentMileageEdit, priceEdit;
	private EditText remarkEdit;
	private RelativeLayout dateLayout, projectLayout;
	TextView projectView;
	/**
	 * Items chosen on the project screen; starts empty and is replaced wholesale by each result
	 * with request code 1.
	 */
	ArrayList<MaintenanceCycleChild> selectedItems = new ArrayList<MaintenanceCycleChild>();
	LinearLayout picLayout;
	/**
	 * Photo paths on display; entries starting with "http" are treated as already uploaded and all
	 * others as local files. showImages may replace this with a view of its own argument.
	 */
	List<String> imagePaths;
	/**
	 * True when editing an existing record; it switches the title, pre-fills the fields and makes
	 * rightClick send repairQueryId as the record id.
	 */
	boolean modifyMode;
	private String repairQueryId;
	private int childPosition;
	private String itemIds;
	private String recordId;
	private String isEdit;
	private String currentMileage;
	private MaintenanceInterface maintenanceInterface;

	private FinalBitmap bitmapLoader;
	private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig displayOptions;
	private VehicleLogic vehicleLogic;

	/**
	 * Remote URLs set aside by rightClick while local photos are uploading; cleared at the start
	 * of each confirm.
	 */
	List<String> pendingUploadPaths = new ArrayList<String>();
	int uploadIndex = 0;
	int localImageCount = 0;

	/**
	 * Registered in onCreate for event 8 and removed in onDestroy, so it only receives
	 * VehicleLogic events while this activity exists.
	 */
	private EventListener eventListener = new VehicleEventListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		vehicleLogic = ServiceLocator.getInstance(VehicleLogic.class);
		vehicleLogic.addListener(eventListener, new int[] { 8 });
		
		Intent it = getIntent();
		// Every extra is optional; a missing one leaves its field at null, or at false or 0 for
		// primitives.
		if (it.hasExtra("modifyRepairQueryTwo")) {
			repairQuery = (MaintenanceRepairQueryTwo) it
					.getSerializableExtra("modifyRepairQueryTwo");
		}
		if (it.hasExtra("seller_user_id")) {
			sellerUserId = it.getStringExtra("seller_user_id");
		}
		if (it.hasExtra("seller_total_mile")) {
			sellerTotalMile = it.getStringExtra("seller_total_mile");
		}
		if (it.hasExtra("isEdiet")) {
			isEdit = it.getStringExtra("isEdiet");
		}
		if (it.hasExtra("serial_no")) {
			serialNo = it.getStringExtra("serial_no");
		}
		if (it.hasExtra("mine_car_id")) {
			mineCarId = it.getStringExtra("mine_car_id");
		}
		if (it.hasExtra("isUpdata")) {
			modifyMode = it.getBooleanExtra("isUpdata", false);
		}
		String title = getString(R.string.add_maintenance_record);
		if (modifyMode == true) {
			title = getString(R.string.modify_maintenance_record);
		}
		if (getIntent().hasExtra("childPosition")) {
			// Defaults to 0, so without this extra, modify mode edits the first sublist entry.
			childPosition = getIntent().getIntExtra("childPosition", 0);
		}
		initView(title, R.layout.maintenance_record,
				new int[] { R.drawable.titlebar_sure_icon });
		// Must be set before initViews, which formats today's date into the date field.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		maintenanceInterface = new MaintenanceInterface(this);
		initViews();
		// Runs after initViews because it writes into the views that initViews looks up.
		loadRecordData();
		if (modifyMode && repairQuery != null) {
			MaintenanceRepairQueryInfo repairQueryInfo = repairQuery
					.getSublist().get(childPosition);
			if (!StringUtils2.isEmpty(repairQueryInfo.getImg_urls())) {
				// Stored image URLs are comma-separated; for example "a,b" yields two entries
				// appended to imagePaths, which showImages then displays.
				String[] urls = repairQueryInfo.getImg_urls().split(",");

				if (imagePaths == null) {
					imagePaths = new ArrayList<String>();
				}

				for (int j = 0; j < urls.length; j++) {
					imagePaths.add(urls[j]);
				}
				showImages(imagePaths);
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		bitmapLoader = new FinalBitmap(this);
		displayOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
		displayOptions.setLoadfailDrawable(resources
				.getDrawable(R.drawable.square_default_head));
		displayOptions.setLoadingDrawable(resources
				.getDrawable(R.drawable.square_default_head));

		dateView = (TextView) findViewById(R.id.date);
		dateView.setText(dateFormat.format(new Date()));
		mileageEdit = (EditText) findViewById(R.id.edt_mileage);
		currentMileageEdit = (EditText) findViewById(R.id.edt_current);
		remarkEdit = (EditText) findViewById(R.id.car_remark);
		priceEdit = (EditText) findViewById(R.id.edt_price);
		priceEdit.addTextChangedListener(new PriceTextWatcher(this));
		projectLayout = (RelativeLayout) findViewById(R.id.layout_project);
		projectLayout.setOnClickListener(this);
		picLayout = (LinearLayout) findViewById(R.id.lay_pic);
		// With a null list, showImages draws only the add-photo button.
		showImages(null);
		dateLayout = (RelativeLayout) findViewById(R.id.layout_date);
		dateLayout.setOnClickListener(this);
		projectView = (TextView) findViewById(R.id.project);

		// selectedItems is still empty at this point, so the project label starts blank.
		if (selectedItems != null && selectedItems.size() > 0) {
			projectView
					.setText(selectedItems.get(0).getmChildName() + "...");
		} else {
			projectView.setText("");
		}

		mileageEdit.setOnFocusChangeListener(new MileageFocusListener(this));
		mileageEdit.addTextChangedListener(new MileageTextWatcher(this));
		currentMileageEdit
				.addTextChangedListener(new CurrentMileageTextWatcher(this));
	}

	private void loadRecordData() {
		// Copies the record's stored values into the fields, using a blank or today's date where a
		// value is empty.
		if (modifyMode && repairQuery != null) {
			MaintenanceRepairQueryInfo repairQueryInfo = repairQuery
					.getSublist().get(childPosition);
			// 保养历史记录
			if (!StringUtils2.isEmpty(repairQueryInfo.getMileage())) {
				mileageEdit.setText(repairQueryInfo.getMileage());
			} else {
				mileageEdit.setText("");
			}
			if (!StringUtils2.isEmpty(repairQuery.getMaintenance_date())) {
				dateView.setText(repairQuery.getMaintenance_date());
			} else {
				dateView.setText(dateFormat.format(new Date()));
			}

			if (!StringUtils2.isEmpty(repairQueryInfo.getPrice())) {
				priceEdit.setText(repairQueryInfo.getPrice());
			} else {
				priceEdit.setText("");
			}
			if (!StringUtils2.isEmpty(repairQueryInfo.getCurrent_mileage())) {
				currentMileageEdit.setText(repairQueryInfo
						.getCurrent_mileage());
			} else {
				currentMileageEdit.setText("");
			}
			if (!StringUtils2.isEmpty(repairQueryInfo.getRemark())) {
				remarkEdit.setText(repairQueryInfo.getRemark());
			} else {
				remarkEdit.setText("");
			}
			if (!StringUtils2.isEmpty(repairQueryInfo.getItems())
					&& repairQueryInfo.getItems().length() > 0) {
				// Only the first item name is shown, with an ellipsis. For example, "Oil,Filter"
				// is shown as "Oil...".
				String[] itemsmap = repairQueryInfo.getItems().split(",");
				projectView.setText(itemsmap[0] + "...");
			} else {
				projectView.setText("");
			}
			modifyMode = true;
			repairQueryId = repairQueryInfo.getId();
			// Keeps the record's existing item ids so an edit without a new selection resubmits
			// them unchanged.
			if (!StringUtils2.isEmpty(repairQueryInfo.getItemids())) {
				itemIds = repairQueryInfo.getItemids();
			}

		}

		// In the client app type, client info is requested by serial number. The current mileage
		// field is editable only when isEdit is "1" and a new record is being added.
		if (AppConfig.appType.equals(AppConfig.clientAppType)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("serial_no", serialNo);
			ClientInterface clientInterface = new ClientInterface(this);
			clientInterface.queryClientInfo(map, new SerialNoCallback(this));
			if ("1".equals(isEdit)) {
				if (modifyMode != true) {
					currentMileageEdit.setEnabled(true);
				} else {
					currentMileageEdit.setEnabled(false);
				}

			} else {
				currentMileageEdit.setEnabled(false);
			}

		}
	}

	/**
	 * Joins the selected item ids with commas and drops the trailing comma. For example, ids 3 and
	 * 7 give "3,7", and no selection gives "".
	 */
	public String getSelectedItemIds() {
		StringBuffer sb = new StringBuffer();
		if (selectedItems != null && selectedItems.size() > 0) {
			for (int i = 0; i < selectedItems.size(); i++) {
				sb.append(selectedItems.get(i).getmChildId()).append(",");
			}
		}
		String result;
		if (sb.length() == 0) {
			result = "";
		} else {
			sb.deleteCharAt(sb.length() - 1);
			result = sb.toString();
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 1 matches the project screen started from onClick, which returns the
			// full selection as "SelectItem".
			case 1:// 项目
				if (data.hasExtra("SelectItem")) {
					selectedItems = (ArrayList<MaintenanceCycleChild>) data
							.getSerializableExtra("SelectItem");
				}

				// The label is set from whatever selection is held, so clearing all items blanks
				// it and rightClick's empty-label check then blocks the save.
				if (selectedItems != null && selectedItems.size() > 0) {
					projectView
							.setText(selectedItems.get(0).getmChildName() + "...");
				}else{
					projectView.setText("");
				}

				break;
			case 7:
				if (resultCode == RESULT_OK) {
					ArrayList<ImgThumbBean> thumbs = (ArrayList<ImgThumbBean>) data
							.getSerializableExtra("paths");
					if (imagePaths != null) {
						// Fewer than six returned thumbnails are appended to the existing photos;
						// six or more replace them. showImages then keeps at most the first three.
						if (thumbs != null && thumbs.size() < 6) {
							List<String> list = new ArrayList<String>();
							for (int i = 0; i < thumbs.size(); i++) {
								list.add(thumbs.get(i).getImg());
							}
							 imagePaths.addAll(list);
						}else{
							List<String> list = new ArrayList<String>();
							for (int i = 0; i < thumbs.size(); i++) {
								list.add(thumbs.get(i).getImg());
							}
							imagePaths = list;
						}
						showImages(imagePaths);
					} else {
						List<String> list = new ArrayList<String>();
						for (int i = 0; i < thumbs.size(); i++) {
							list.add(thumbs.get(i).getImg());
						}
						imagePaths = list;
						showImages(imagePaths);
					}
				}
				break;
			}
		}
	}

	@Override
	protected void rightClick(int state) {
		// The counter and pending list are reset so a repeated confirm does not add to the
		// previous attempt's totals.
		localImageCount = 0;
		if (pendingUploadPaths != null && pendingUploadPaths.size() > 0) {
			pendingUploadPaths.clear();
		}

		// Checks run in this order, and the first failure shows a toast and stops: maintenance
		// mileage above zero, current mileage above zero, maintenance mileage not above current
		// mileage, at least one item, and a non-empty price.
		if (StringUtils2.isEmpty(mileageEdit.getText().toString())
				|| Float.valueOf(mileageEdit.getText().toString()) <= 0) {
			Toast.makeText(this, getString(R.string.input_maintain_mileage),
					Toast.LENGTH_LONG).show();
			return;
		}

		String currentKm;
		if (!StringUtils.isEmpty(currentMileageEdit.getText().toString())) {
			// Commas are stripped before parsing, and an empty field becomes "0.00", which fails
			// the next check.
			currentKm = currentMileageEdit.getText().toString().replaceAll(",",
					"");
		} else {
			currentKm = "0.00";
		}

		if (StringUtils2.isEmpty(currentKm)
				|| NetworkUtils.parse(currentKm, Float.class).floatValue() <= 0) {
			Toast.makeText(this, getString(R.string.input_current_mileage),
					Toast.LENGTH_LONG).show();
			return;
		}

		// The maintenance mileage cannot exceed the current reading. For example, 12000 against a
		// current reading of 10000 is rejected.
		if (NetworkUtils.parse(mileageEdit.getText().toString(), Float.class)
				.floatValue() > NetworkUtils.parse(currentKm, Float.class)
				.floatValue()) {
			Toast.makeText(this,
					getString(R.string.maintanance_mileage_current),
					Toast.LENGTH_LONG).show();
			return;
		}
		if (StringUtils2.isEmpty(projectView.getText().toString())) {
			Toast.makeText(this, getString(R.string.maintenance_record_content),
					Toast.LENGTH_LONG).show();
			return;
		}

		String validMoney = priceEdit.getText().toString();
		if (!StringUtils2.isEmpty(validMoney)) {
			// A single leading dot is dropped for the check only. For example, "." becomes empty
			// and shows the greater-than-zero message, while ".5" passes. submitRecord still sends
			// the field's raw text.
			String firstNum = validMoney.substring(0, 1);
			if (".".equals(firstNum)) {
				validMoney = validMoney.substring(1, validMoney.length());
				if (StringUtils2.isEmpty(validMoney) || validMoney.length() <= 0) {
					Toast.makeText(this,
							getString(R.string.price_greater_than_zero),
							Toast.LENGTH_LONG).show();
					return;
				}
			}
		}

		if (StringUtils2.isEmpty(validMoney)) {
			Toast.makeText(this,
					getString(R.string.pl_current_maintenance_price),
					Toast.LENGTH_LONG).show();
			return;
		}

		LoadingDialog.show(this, getString(R.string.string_sending));// 发送中
		// A null record id marks a new record; in modify mode the id read in loadRecordData is
		// sent instead.
		recordId = null;
		if (modifyMode) {
			recordId = repairQueryId;
		}
		// itemIds is only overwritten when items were picked here, otherwise the value loaded from
		// the record is kept.
		if (!StringUtils2.isEmpty(getSelectedItemIds())) {
			itemIds = getSelectedItemIds();
		}

		currentMileage = currentMileageEdit.getText().toString();
		if (AppConfig.appType.equals(AppConfig.clientAppType)) {

			// In the client app type, modify mode sends no current mileage unless sellerTotalMile
			// is empty, in which case the field's text is sent after all.
			if (modifyMode) {
				currentMileage = null;
			}
			if (StringUtils.isEmpty(sellerTotalMile)) {
				currentMileage = currentMileageEdit.getText().toString();
			}
		}

		if (imagePaths != null && imagePaths.size() > 0) {
			for (int i = 0; i < imagePaths.size(); i++) {
				// A path is counted as local when its first four characters are not "http".
				if (!"http".equals(imagePaths.get(i).substring(0, 4))) {
					localImageCount++;
				}
			}
			// When every photo is remote, the URLs are joined with commas and submitted at once.
			// For example, two URLs give "u1,u2".
			if (localImageCount == 0) {
				String img_urls = "";
				if (imagePaths != null && imagePaths.size() > 0) {
					for (int i = 0; i < imagePaths.size(); i++) {
						img_urls += imagePaths.get(i) + ",";
					}
					if (img_urls != null && img_urls.length() > 0) {
						img_urls = img_urls.substring(0, img_urls.length() - 1);
					}
				}
				submitRecord(img_urls);
			} else {
				// This branch does not submit. It keeps the remote URLs in pendingUploadPaths and
				// starts one VehicleLogic upload per local file, with uploadIndex reset to 0.
				for (int i = 0; i < imagePaths.size(); i++) {
					if ("http".equals(imagePaths.get(i).substring(0, 4))) {
						pendingUploadPaths.add(imagePaths.get(i));
					} else {
						uploadIndex = 0;
						vehicleLogic.uploadImage(imagePaths.get(i));
					}
				}
			}
		} else {
			// With no photos at all, the record is submitted with a null image list.
			submitRecord(null);
		}
	}

	/**
	 * Sends the form values as they stand together with currentMileage, itemIds and recordId as
	 * set by rightClick. The result is handled by SubmitCallback.
	 */
	void submitRecord(String img_urls) {
		maintenanceInterface.requestMaintenanceDetails(mineCarId,
				mileageEdit.getText().toString(), dateView.getText().toString(),
				priceEdit.getText().toString(), currentMileage, itemIds, "",
				recordId, img_urls, remarkEdit.getText().toString(),
				new SubmitCallback(this), sellerUserId);
	}

	@Override
	public void onClick(final View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.layout_date:
			DatePickerDialog dd = new DatePickerDialog(this,
					new DateSelectCallback(this));
			dd.show();
			break;

		case R.id.layout_project: {
			// Passes the current selection so the project screen can show it. Request code 1
			// routes the answer to onActivityResult.
			Intent intent = new Intent(this, MaintenanceProjectActivity.class);
			intent.putExtra("mine_car_id", mineCarId);
			intent.putExtra("SelectItem", selectedItems);
			startActivityForResult(intent, 1);
		}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Rebuilds the photo row from scratch each time it is called, so the row always reflects the
	 * list it is given.
	 */
	void showImages(final List<String> imagePaths2) {
		picLayout.removeAllViews();
		if (imagePaths2 != null && imagePaths2.size() > 0) {
			int imgCount = 3;
			// With three or more paths, only the first three are drawn and no add button appears.
			// imagePaths becomes a subList view of the argument; for example, five paths leave
			// imagePaths showing the first three.
			if (imagePaths2.size() >= imgCount) {
				final List<String> sublist = (List<String>) imagePaths2
						.subList(0, imgCount);
				imagePaths = sublist;
				RelativeLayout base = null;
				for (int i = 0; i < imgCount; i++) {
					base = new RelativeLayout(context);
					LayoutParams relParam = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// Thumbnails are 40dp squares, and every one after the first gets a 10dp left
					// gap.
					if (i != 0) {
						relParam.leftMargin = ScreenUtils.dip2px(10.0F);
					}
					android.widget.RelativeLayout.LayoutParams imgParam = new android.widget.RelativeLayout.LayoutParams(
							ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(40.0F));
					ImageView im = new ImageView(context);
					im.setLayoutParams(imgParam);
					im.setScaleType(ScaleType.CENTER_CROP);
					// The id i + 1 gives the image a non-zero id that the delete icon can align
					// its right edge to. The delete icon's tag carries the position i.
					im.setId(i + 1);
					ImageView delete = new ImageView(context);
					android.widget.RelativeLayout.LayoutParams deleteParam = new android.widget.RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					deleteParam.addRule(RelativeLayout.ALIGN_RIGHT, im.getId());
					delete.setLayoutParams(deleteParam);
					delete.setImageResource(R.drawable.img_delete);
					delete.setTag(i);
					// The delete listener receives the three-item view rather than the full list.
					delete.setOnClickListener(new ImageDeleteSubListListener(this,sublist));

					bitmapLoader.display(im, sublist.get(i), displayOptions);
					base.addView(im);
					base.addView(delete);
					base.setLayoutParams(relParam);
					picLayout.addView(base);
				}

			} else {
				// With one or two paths, all are drawn followed by an add button, so the user can
				// add more photos.
				int imgCount2 = imagePaths2.size();
				imagePaths = imagePaths2;
				RelativeLayout base = null;
				for (int i = 0; i < imgCount2; i++) {
					base = new RelativeLayout(context);
					LayoutParams relParam = new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					if (i != 0) {
						relParam.leftMargin = ScreenUtils.dip2px(10.0F);
					}
					android.widget.RelativeLayout.LayoutParams imgParam = new android.widget.RelativeLayout.LayoutParams(
							ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(40.0F));
					ImageView im = new ImageView(context);
					im.setLayoutParams(imgParam);
					im.setScaleType(ScaleType.CENTER_CROP);
					im.setId(i + 1);
					ImageView delete = new ImageView(context);
					android.widget.RelativeLayout.LayoutParams deleteParam = new android.widget.RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					deleteParam.addRule(RelativeLayout.ALIGN_RIGHT, im.getId());
					delete.setLayoutParams(deleteParam);
					delete.setImageResource(R.drawable.img_delete);
					delete.setTag(i);
					delete.setOnClickListener(new ImageDeleteListener(this,imagePaths2));

					bitmapLoader.display(im, imagePaths2.get(i), displayOptions);
					base.addView(im);
					base.addView(delete);
					base.setLayoutParams(relParam);
					picLayout.addView(base);
				}

				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(40.0F));
				ImageView add = new ImageView(context);
				param.leftMargin = ScreenUtils.dip2px(10.0F);
				add.setLayoutParams(param);
				add.setScaleType(ScaleType.CENTER_CROP);
				add.setImageResource(R.drawable.carmode_select_more);
				add.setOnClickListener(new AddImageListener(this));
				picLayout.addView(add);
			}
		} else {
			// With no photos, the row holds only an add button, which uses its own listener for
			// the empty case.
			android.widget.RelativeLayout.LayoutParams imgParam = new android.widget.RelativeLayout.LayoutParams(
					ScreenUtils.dip2px(40.0F), ScreenUtils.dip2px(40.0F));
			ImageView im = new ImageView(context);
			im.setLayoutParams(imgParam);
			im.setScaleType(ScaleType.CENTER_CROP);
			im.setImageResource(R.drawable.carmode_select_more);
			im.setOnClickListener(new AddImageEmptyListener(this));
			picLayout.addView(im);
		}


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the listener added in onCreate so VehicleLogic stops delivering events to
		// this destroyed activity.
		vehicleLogic.removeListener(eventListener);
	}
}
