/*
 * Drives a vehicle exterior inspection screen where the user ticks inspection items, attaches up
 * to three photos and a description, and submits the result. The item list is first read from
 * shared preferences by loadSavedItems; loadConfig then fetches it from the server, caches it if
 * it changed, and refreshes the adapter. Photo paths are kept in imagePaths as a
 * semicolon-terminated string: showImages renders them, uploadImages uploads each one and collects
 * the returned URLs in imageUrls, and the last successful upload calls submit, which sends the
 * request and opens the result screen. Dialog callbacks start diagnosis, open connector
 * activation, or file an emergency report for the bound car.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.app.AppConfig;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.mine.logic.MineImLogic;
import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleInspectionActivity;
import com.renvenix.golo3.car.vehicle.callback.InspectionCallback;
import com.renvenix.golo3.config.CommonConfig;
import com.renvenix.golo3.diag.DiagAlertDialog;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.interfaces.CommonInterfaces;
import com.renvenix.golo3.interfaces.HttpResponseCallback;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.callback.InSpectionItemsCallback;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.InSpectionItemsBean;
import com.renvenix.golo3.interfaces.car.config.model.InSpectionItemsBean.Item;
import com.renvenix.golo3.interfaces.car.report.callback.ReportCallback;
import com.renvenix.golo3.interfaces.car.report.interfaces.ReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.report.CarReport;
import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.tools.ActivityStackManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.NullCheckUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharedPreferencesUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.VehicleConfigUtils;
import com.renvenix.golo3.view.CusExpandableListView;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆外观检查界面：选择检测项目、添加图片并提交
 */
public class VehicleOutsideCheckFragment extends Fragment implements View.OnClickListener, InspectionCallback, DiagAlertDialog.OnDialogClickListener {

	/**
	 * 跳过按钮
	 */
	private Button skipButton;
	/**
	 * Expandable checklist whose groups are inspection categories and whose children are
	 * selectable items.
	 */
	private CusExpandableListView selectionListView;
	/**
	 * Holds the list that submit reads back to collect the selected item ids.
	 */
	com.renvenix.golo3.car.vehicle.adapter.InspectionItemsAdapter inspectionAdapter;
	/**
	 * Replaced on each reload from the local cache, then handed to the adapter through setItems.
	 */
	ArrayList<InSpectionItemsBean> inspectionItems;
	private EditText descriptionInput;
	/**
	 * 车辆配置接口
	 */
	private VehicleConfigInterface vehicleConfigInterface;
	private CommonInterfaces commonInterfaces;
	private CarCord carCord;
	/**
	 * 添加图片
	 */
	TextView addImageView;
	LinearLayout imageContainer;
	/**
	 * Scratch buffer used only inside onActivityResult to build the new path string; it is emptied
	 * right after each use.
	 */
	private StringBuilder imagePathBuilder;
	/**
	 * Every path is followed by ';', for example "a.jpg;b.jpg;". This is why removals replace path
	 * + ";" and why split(";") yields no empty trailing entry.
	 */
	String imagePaths = "";
	/**
	 * Number of images currently shown, capped at 3. uploadImages also uses it as the number of
	 * successful uploads to wait for before submitting.
	 */
	int imageCount = 0;
	/**
	 * Counts the uploads that succeeded in the current uploadImages run; it is reset to 0 before
	 * the uploads start.
	 */
	int uploadIndex = 0;
	/**
	 * URLs returned by the uploads, each followed by ';', in the order the callbacks arrive. It is
	 * cleared at the start of each uploadImages call.
	 */
	StringBuilder imageUrls = new StringBuilder();
	/**
	 * 保存到本地的检测项目内容
	 */
	private String savedItemsJson;
	/**
	 * Obtained in onCreate and used to start diagnosis in onResume and in onSumit.
	 */
	private DiagnoseProcessManager diagnoseManager = null;
	/**
	 * Only one alert dialog is kept; each show method dismisses any visible one before creating a
	 * new one.
	 */
	private DiagAlertDialog alertDialog = null;
	/**
	 * Read once from the fragment arguments and cleared after the first diagnosis start, so later
	 * resumes start diagnosis only when the manager requests it.
	 */
	private boolean startDiag;
	/**
	 * Handed to the diagnosis manager when the alert's skip button is pressed, and sent as the
	 * error code of an emergency report on cancel. onResume resets it to null.
	 */
	String pendingInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// getArguments() must not be null here, so the fragment has to be created with an
		// arguments bundle.
		super.onCreate(savedInstanceState);
		// 启动诊断
		startDiag = getArguments().getBoolean("startDiag", false);
		vehicleConfigInterface = new VehicleConfigInterface(getActivity());
		commonInterfaces = new CommonInterfaces(getActivity());
		imagePathBuilder = new StringBuilder();
		diagnoseManager = DiagnoseProcessManager.getInstance(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.car_inspection_selection_layout, container, false);
		initViews(view);
		// Runs after initViews, so savedItemsJson already holds the cached list and loadConfig can
		// show the loading dialog only when nothing is cached.
		loadConfig();
		return view;
	}

	/**
	 * 初始化控件
	 */
	private void initViews(View view) {
		skipButton = (Button) view.findViewById(R.id.car_inspection_titlebar_skip);
		skipButton.setOnClickListener(this);
		skipButton.setVisibility(View.GONE);
		selectionListView = (CusExpandableListView) view.findViewById(R.id.car_diag_selection_exlistview);
		descriptionInput = (EditText) view.findViewById(R.id.car_inspection_input);
		descriptionInput.clearFocus();
		// 增加图片
		addImageView = (TextView) view.findViewById(R.id.car_inspection_add_image);
		imageContainer = (LinearLayout) view.findViewById(R.id.car_inspection_image_content);
		addImageView.setOnClickListener(this);
		// Fills the list from the cache straight away so the screen is usable before the network
		// answer arrives; this also sets savedItemsJson.
		inspectionItems = loadSavedItems();
		inspectionAdapter = new com.renvenix.golo3.car.vehicle.adapter.InspectionItemsAdapter(getActivity(), inspectionItems);
		selectionListView.setAdapter(inspectionAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), VehicleOutsideCheckFragment.class.getName());
		pendingInfo = null;
		if (null != diagnoseManager) {
			// Starts diagnosis once if the arguments asked for it, or whenever the manager reports
			// a pending request. Clearing startDiag keeps later resumes from starting it again on
			// the argument's behalf.
			if (startDiag || diagnoseManager.isDiagnoseRequested()) {
				diagnoseManager.startDiagnose(getActivity(), null, 0);
				startDiag = false;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), VehicleOutsideCheckFragment.class.getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DiagnoseProcessManager.release();
	}

	/**
	 * 构造提交到服务器的图片地址合成
	 */
	private String buildImageUrls() {
		// Returns null when no image has been uploaded, and submit passes that null on as the
		// image argument.
		String returnStr = null;
		if (imageUrls.length() != 0) {
			// A value such as "u1;u2;" splits into ["u1","u2"], because Java's split drops
			// trailing empty strings.
			String[] strings = imageUrls.toString().split(";");
			JSONObject jsonObject = new JSONObject();
			JSONArray imageJsonArry;
			try {
				imageJsonArry = new JSONArray();
				for (int i = 0; i < strings.length; i++) {
					imageJsonArry.put(strings[i]);
				}
				jsonObject.put("image_urls", imageJsonArry);
				// The same array is used for both full-size and thumbnail URLs.
				jsonObject.put("thumbnail_urls", imageJsonArry);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.i("imageUrlsBuild", "imageUrlsBuild = " + jsonObject.toString());
			returnStr = jsonObject.toString();
		}
		return returnStr;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// Request code 0 reloads the vehicle configuration. It uses the serial number and auto
			// code from the result intent, or falls back to carCord when there is no intent, which
			// then requires carCord to be set.
			case 0:
				String serialNo;
				String autoCode;
				if (null != intent) {
					serialNo = intent.getStringExtra("serialNo");
					autoCode = intent.getStringExtra("autoCode");
				} else {
					serialNo = carCord.getSerial_no();
					autoCode = carCord.getAuto_code();
				}
				LoadingDialog.show(getActivity(), R.string.string_loading);
				VehicleConfigUtils.loadConfig(new VehicleConfigInterface(getActivity()), serialNo, autoCode);
				break;
			// Request code 100 matches the image picker started in onClick.
			case 100:
				if (null != intent) {
					ImgThumbBean bean = (ImgThumbBean) intent.getSerializableExtra("imgPath");
					if (null == bean) {
						return;
					}
					// Because the builder is empty at this point, this appends the new path to the
					// existing list. For example, "a.jpg;" plus b.jpg gives "a.jpg;b.jpg;".
					imagePathBuilder.append(imagePaths + bean.getImg() + ";");
					imagePaths = imagePathBuilder.toString();
					Log.i(VehicleInspectionActivity.class.getName(), "image_paths: " + imagePaths);
					showImages(imagePaths);
					// Empties the builder so the next result does not carry the old text forward.
					imagePathBuilder.delete(0, imagePathBuilder.length());
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 动态展示图片
	 */
	private void showImages(String fileStrings) {
		// Rebuilds the whole thumbnail strip from the path string each time, so it is rendered
		// again on every added image.
		String[] strings = fileStrings.split(";");
		imageCount = strings.length;
		imageContainer.removeAllViews();
		// With four paths, for example, imageCount becomes 3, a toast is shown, and the fourth
		// path is removed from imagePaths in the loop below so it is never uploaded.
		if (imageCount > 3) {
			imageCount = 3;
			Toast.makeText(getActivity(), getResources().getString(R.string.inspection_choice_image_max_three), Toast.LENGTH_LONG).show();
		}
		for (int i = 0; i < strings.length; i++) {
			final String path = strings[i];
			if (i >= 3) {
				imagePaths = imagePaths.toString().replace(path + ";", "");
				continue;
			}
			// The third image fills the strip, so the add button is hidden.
			if (i == 2) {
				addImageView.setVisibility(View.GONE);
			}
			final Bitmap bitmap = com.renvenix.golo3.tools.BitmapUtils.decodeFile(strings[i], 100, 100);
			// A path that cannot be decoded is dropped from imagePaths and from the count, so it
			// is neither shown nor uploaded.
			if (null == bitmap) {
				imagePaths = imagePaths.toString().replace(path + ";", "");
				imageCount--;
				continue;
			}
			// The 50x50 copy is used as the thumbnail, and the decoded bitmap is shown full size
			// in a dialog when the thumbnail is tapped.
			Bitmap bm = Bitmap.createScaledBitmap(bitmap, 50, 50, false);
			Log.i(VehicleInspectionActivity.class.getName(), strings[i] + " bitmap:" + bitmap.getWidth());
			final LinearLayout layout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.car_inspection_image_frame, null);
			ImageView imageView = (ImageView) layout.findViewById(R.id.car_inspection_image);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (null != bitmap && !bitmap.isRecycled()) {
						Dialog dialog = new Dialog(getActivity());
						ImageView image = new ImageView(getActivity());
						image.setImageBitmap(bitmap);
						dialog.setContentView(image);
						dialog.show();
					}
				}
			});
			imageView.setImageBitmap(bm);
			ImageView removeImageView = (ImageView) layout.findViewById(R.id.car_inspection_image_remove);
			removeImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// path and layout are captured per image, so each remove button deletes only
					// its own entry and view. Dropping below 3 shows the add button again.
					imagePaths = imagePaths.toString().replace(path + ";", "");
					imageCount--;
					Log.i(VehicleInspectionActivity.class.getName(), "removeImageView:" + path);
					imageContainer.removeView(layout);
					if (imageCount < 3) {
						addImageView.setVisibility(View.VISIBLE);
					}
				}
			});
			imageContainer.addView(layout);
		}
	}

	/**
	 * 上传所有图片
	 */
	private void uploadImages() {
		// Cleared first so URLs from an earlier, failed attempt are not submitted again.
		imageUrls.delete(0, imageUrls.length());
		if (!TextUtils.isEmpty(imagePaths)) {
			String[] path = imagePaths.split(";");
			uploadIndex = 0;
			// All uploads start at once and finish in any order.
			for (int i = 0; i < path.length; i++) {
				commonInterfaces.uploadFile("1", path[i], new HttpResponseCallback() {
					@Override
					public void doInPool(int code, String msg, String image_url, String thumbnail_url) {
						// On a failure the loading dialog is dismissed and submit is not called
						// from this callback. Only the successful callbacks increase uploadIndex.
						if (code != HttpResponseCallback.TYPE_SUCCESS) {
							LoadingDialog.dismiss(getActivity());
							Toast.makeText(getActivity(), R.string.string_false, Toast.LENGTH_SHORT).show();
						} else {
							uploadIndex++;
							imageUrls.append(image_url + ";");
							// Submits when the number of successes reaches imageCount. For
							// example, with two images, the second success calls submit.
							if (uploadIndex >= imageCount) {
								submit();
							}
						}
					}
				});
			}
		} else {
			// With no images, the form is submitted directly and the image argument is null.
			submit();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.car_inspection_add_image:
			// Request code 100 routes the picked image to the matching case in onActivityResult.
			com.renvenix.golo3.utils.ImageSelectUtils.selectImage(this, 100, 0, 0);
			break;
		}
	}

	/**
	 * 加载车辆配置配置列表，加载完成后将配置内容保存到手机本地
	 */
	private void loadConfig() {
		// The device language is sent so the server can return item names in that language.
		String language = Locale.getDefault().getLanguage();
		if (StringUtils.isEmpty(savedItemsJson)) {
			LoadingDialog.show(getActivity(), getString(R.string.string_loading));
		}
		vehicleConfigInterface.getInspectionItems(language, new InSpectionItemsCallback() {

			@Override
			public void onGetInSpectionItemsCallback(int resultCode, String msg, final JSONMsg jsonMsg) {
				// The callback may run off the UI thread, so adapter updates are posted with
				// runOnUiThread and skipped if the activity is gone or finishing.
				if (resultCode == HttpResponseCallback.TYPE_SUCCESS) {
					boolean result = false;
					if (jsonMsg != null && null != jsonMsg.getJsonArray()) {
						result = saveSelectedItems(jsonMsg.getJsonArray().toString());
					}
					// The list is reloaded only when saveSelectedItems reports that the server
					// list differs from the cached one.
					if (result) {
						if (getActivity() != null && !getActivity().isFinishing()) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									inspectionItems = loadSavedItems();
									inspectionAdapter.setItems(inspectionItems);
									inspectionAdapter.notifyDataSetChanged();
								}
							});
						}
					}
				} else {
					// On a failed request the list is reloaded only when nothing was cached.
					if (StringUtils.isEmpty(savedItemsJson) && getActivity() != null && !getActivity().isFinishing()) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// 获取最新的列表
								inspectionItems = loadSavedItems();
								inspectionAdapter.setItems(inspectionItems);
								inspectionAdapter.notifyDataSetChanged();
							}
						});
					}
				}
			}
		});
	}

	/**
	 * 若当前所获得项目与存在本地的项目不同，则将新的项目保存至本地
	 * 
	 * @param jsonItems 获取到的项目
	 * @return true：项目有更新，重新加载本地配置 false：项目没有更新
	 */
	private boolean saveSelectedItems(String jsonItems) {
		// Returns true unless a non-empty cache equals the new JSON exactly. The write is skipped
		// for empty input or when the activity is finishing, yet true is still returned in those
		// cases.
		boolean result = true;
		if (!StringUtils.isEmpty(savedItemsJson)) {
			if (jsonItems.equals(savedItemsJson)) {
				result = false;
			}
		}
		if (result) {
			Log.i("golo", "将项目选择保存到本地");
			if (!NullCheckUtils.isEmpty(jsonItems)) {
				if (getActivity() != null && !getActivity().isFinishing()) {
					// 保存到本地
					SharedPreferencesUtils.putString(getActivity(), "insepctionitem_file", "insepction_item", jsonItems);
				}
			}
		}
		return result;
	}

	/**
	 * 从本地加载配置列表
	 */
	final ArrayList<InSpectionItemsBean> loadSavedItems() {
		// 获取本地记录
		savedItemsJson = SharedPreferencesUtils.getString(getActivity(), "insepctionitem_file", "insepction_item", "");
		// 本地保存的项目列表
		ArrayList<InSpectionItemsBean> items = new ArrayList<InSpectionItemsBean>();
		// Each group object provides type_id, remark and an items array, and each child provides
		// item_id and remark. Any group without an items array is left out of the list.
		if (!StringUtils.isEmpty(savedItemsJson)) {
			InSpectionItemsBean insepctionItemBean;
			JSONObject jsonObject;
			JSONMsg jsonMsg = new JSONMsg();
			try {
				JSONArray jsonArray = new JSONArray(savedItemsJson);
				if (null == jsonArray) {
					return items;
				}
				int length = jsonArray.length();
				// On a JSONException the groups parsed before the error are kept and returned.
				items = new ArrayList<InSpectionItemsBean>();
				for (int i = 0; i < length; i++) {
					insepctionItemBean = new InSpectionItemsBean();
					jsonObject = jsonArray.getJSONObject(i);
					insepctionItemBean.setId((String) JSONMsg.getMappedValue(jsonObject, "type_id"));
					insepctionItemBean.setName((String) JSONMsg.getMappedValue(jsonObject, "remark"));
					// 子项目内容
					JSONArray jsonSubArray = (JSONArray) JSONMsg.getMappedValue(jsonObject, "items");
					if (null == jsonSubArray) {
						continue;
					}
					int subLength = jsonSubArray.length();
					ArrayList<Item> subList = new ArrayList<InSpectionItemsBean.Item>();
					JSONObject subJsonObject;
					Item subItem;
					for (int j = 0; j < subLength; j++) {
						subItem = new Item();
						subJsonObject = jsonSubArray.getJSONObject(j);
						subItem.setSub_id((String) JSONMsg.getMappedValue(subJsonObject, "item_id"));
						subItem.setSub_name((String) JSONMsg.getMappedValue(subJsonObject, "remark"));
						subList.add(subItem);
					}
					insepctionItemBean.setItems(subList);
					items.add(insepctionItemBean);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	/**
	 * 提交
	 */
	public void submit() {
		// Collects the sub_id of every selected child across all groups. For example, selecting 12
		// and 15 builds "12,15,", which is trimmed to "12,15" below.
		List<InSpectionItemsBean> selectedList = null;
		if (null != inspectionAdapter) {
			selectedList = inspectionAdapter.getItems();
		}
		StringBuilder builder = new StringBuilder();
		if (selectedList != null && selectedList.size() > 0) {
			InSpectionItemsBean insepctionItemBean;
			for (int i = 0, leng = selectedList.size(); i < leng; i++) {
				insepctionItemBean = selectedList.get(i);
				List<Item> items = insepctionItemBean.getItems();
				int length = items.size();
				for (int j = 0; j < length; j++) {
					Item item = items.get(j);
					if (item.isSelected()) {
						builder.append(item.getSub_id());
						builder.append(",");
					}
				}
			}
		}
		// When no car is set, the current car is loaded; if there is still no car, an empty car id
		// is sent.
		if (carCord == null) {
			carCord = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
		}
		String strCarId = "";
		if (carCord != null) {
			strCarId = carCord.getMine_car_id();
		}
		String strItemIds = builder.toString();
		if (strItemIds.length() != 0) {
			strItemIds = strItemIds.substring(0, strItemIds.length() - 1);
		}
		String strDescription = descriptionInput.getText().toString();
		String strImageUrlsBuild = buildImageUrls();
		// A description is required only when at least one item is selected. Otherwise the loading
		// dialog is dismissed and nothing is sent; with no items selected, an empty description is
		// allowed.
		if ((!StringUtils.isEmpty(strItemIds) && StringUtils.isEmpty(strDescription))) {
			LoadingDialog.dismiss(getActivity());
			Toast.makeText(getActivity(), R.string.inspection_description_not_null, 0).show();
			return;
		} else {
			Log.i("golo", "car_id = " + strCarId);
			Log.i("golo", "item_ids = " + strItemIds);
			Log.i("golo", "description = " + strDescription);
			Log.i("golo", "imageUrlsBuild() = " + strImageUrlsBuild);
		}
		vehicleConfigInterface.submitInspectionItems(strCarId, strItemIds, strDescription, strImageUrlsBuild, new InSpectionItemsCallback() {
			@Override
			public void onGetInSpectionItemsCallback(int resultCode, String msg, JSONMsg jsonMsg) {
				if (resultCode == HttpResponseCallback.TYPE_SUCCESS) {
					// On success the result JSON and carCord are passed to the result screen, and
					// this activity finishes. Without a JSON array nothing happens and the loading
					// dialog stays open.
					if (jsonMsg != null && null != jsonMsg.getJsonArray()) {
						if (getActivity() != null && !getActivity().isFinishing()) {
							LoadingDialog.dismiss(getActivity());
							Toast.makeText(getActivity(), R.string.vehicle_inspection_result_toast, Toast.LENGTH_LONG).show();
							Intent intent = new Intent(getActivity(), com.renvenix.golo3.car.vehicle.activity.VehicleInspectionResultActivity.class);
							intent.putExtra(CommonConfig.INSPECTION_RESULT, jsonMsg.getJsonArray().toString());
							intent.putExtra(CommonConfig.KEY_VEHICLEBEAN, carCord);
							getActivity().startActivity(intent);
							getActivity().finish();
						}
					}
				} else {
					LoadingDialog.dismiss(getActivity());
					// Any failure dismisses the loading dialog, but a toast appears only for the
					// network-error code.
					if (resultCode == CommonConfig.REQUEST_COMMUNITY_NET_ERROR) {
						Toast.makeText(getActivity(), R.string.error_net, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/**
	 * 车辆紧急报告
	 */
	final void reportEmergency(String errorCode) {
		// Requires a non-null carCord. onCancel calls this method only after isCarBound has set
		// it.
		String emgTitle = getString(R.string.emergency_report);
		final ReportInterface reportInterface = new ReportInterface(getActivity());
		Log.i("golo", "carCord.getPub_id() = " + carCord.getPub_id());
		CarReport car = new CarReport();
		car.setUser_id(AppConfig.getUserId());
		car.setCar_id(carCord.getMine_car_id());
		car.setTheme(carCord.getMine_car_plate_num() + emgTitle);
		String carTypeString = "";
		// The series name is used when present; otherwise the sub-type name is used.
		if (!NetworkUtils.isEmpty(carCord.getCar_series_name())) {
			carTypeString = carCord.getCar_series_name();
		} else {
			carTypeString = carCord.getCar_sub_type_name();
		}
		car.setCars(carTypeString);
		car.setModels(carCord.getCar_type_id());
		car.setModel_year(carCord.getCar_producing_year());
		car.setVin(carCord.getCar_brand_vin());
		car.setTransmission(carCord.getCar_gearbox_type());
		car.setDisplacement(carCord.getCar_displacement());
		// The examination time is the current time as "yyyy-MM-dd HH:mm:ss".
		car.setExamination_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
		car.setSerial_no(carCord.getSerial_no());
		car.setType("4");
		car.setVersionCode("3");
		Configuration cfg = getResources().getConfiguration();
		String language = cfg.locale.getLanguage();
		car.setLanguage(language);
		// A toast reports success or failure; nothing is retried.
		reportInterface.submitReport(car, null, errorCode, new ReportCallback() {
			@Override
			public void onReportCallback(int resultCode, String msg, JSONMsg jsonMsg) {
				if (resultCode == HttpResponseCallback.TYPE_SUCCESS) {
					Toast.makeText(getActivity(), R.string.toast_emg_report_success, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), R.string.toast_emg_report_fail, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 警告
	 */
	final void showAlarmDialog() {
		// Dismisses any visible dialog first so two alerts never stack.
		if (null != alertDialog && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = null;
		// Passing this fragment routes the buttons to onSumit, onCancel and onClose. The 0 given
		// to setSubmitText is the type that onSumit receives for the skip choice.
		alertDialog = new DiagAlertDialog(getActivity(), this);
		alertDialog.show();
		alertDialog.setCancelText(R.string.gre_cancel);
		alertDialog.setSubmitText(R.string.car_inspection_titlebar_skip, 0);
		alertDialog.setTitle(R.string.vehicle_inspection_alarm_msg);
	}

	/**
	 * 未激活诊断头
	 */
	final void showActivationDialog() {
		if (null != alertDialog && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = null;
		alertDialog = new DiagAlertDialog(getActivity(), this);
		alertDialog.show();
		alertDialog.setCancelText(R.string.connector_later_activation);
		// Type 1 makes onSumit open the connector activation screen.
		alertDialog.setSubmitText(R.string.connector_immediately_activation, 1);
		alertDialog.setTitle(R.string.connector_no_activation_car_report);
	}

	@Override
	public void onSumit(int dialogType) {
		// Type 0 comes from the alarm dialog's skip button. It passes pendingInfo on and starts
		// diagnosis.
		if (dialogType == 0) {
			diagnoseManager.setPendingInfo(pendingInfo);
			diagnoseManager.startDiagnose(getActivity(), null, 0);
		} else if (dialogType == 1) {
			Intent intent = new Intent(getActivity(), ConnectorActivateActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onCancel() {
		// A logged-in user with a car that has a serial number files an emergency report;
		// otherwise the current activity is finished.
		if (isCarBound()) {
			reportEmergency(pendingInfo);
		} else {
			ActivityStackManager.getInstance().finishCurrentActivity();
		}
	}

	@Override
	public void onClose() {

	}

	/**
	 * 判断是否已登录且当前车辆有序列号
	 */
	final boolean isCarBound() {
		// Loads the current car into carCord when it is not set yet, so later calls such as
		// reportEmergency can use it.
		if (ServiceLocator.get(MineImLogic.class).isLogin()) {
			if (carCord == null) {
				carCord = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
			}
			if (carCord != null && !NullCheckUtils.isEmpty(carCord.getSerial_no())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 提交回调：已登录则上传图片并提交，否则跳转登录
	 */
	@Override
	public void onInspectionSubmit(int position) {
		// Nothing happens unless the connector is ready. The loading dialog shown here is
		// dismissed by the upload or submit callbacks.
		if (ServiceLocator.get(MineImLogic.class).isLogin()) {// 用户已登录
			if (DiagnoseProcessManager.isConnectorReady(getActivity())) {
				LoadingDialog.show(getActivity(), this.getString(R.string.string_sending));
				// 上传图片
				uploadImages();
			}
		} else
			startActivity(new Intent(this.getActivity(), LoginActivity.class));
	}
}
