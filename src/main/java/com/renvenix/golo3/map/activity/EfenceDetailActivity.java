/*
 * Shows one vehicle's or group's rectangular fences on a map and lets the user pick, add, edit,
 * delete or redraw them from the title bar. Once the map is ready, addMapListeners checks the
 * vehicle's GPS switch and, when it is "1", asks EfenceLogic for the fences; replies go to
 * locationListener, which is registered in bindListeners and removed in onDestroy. refreshFences
 * makes index 0 of efences the current fence and draws it through showFence. Title button 2 enters
 * a select mode; there button 4 takes the capture rectangle, converts its corners to map points
 * and sends both through queryCoordinates. The fields pendingCount, startPoint and endPoint hold
 * the state of that two-point conversion.
 */
package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EfenceLogic;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.map.manager.DistanceUtil;
import com.renvenix.golo3.map.manager.GeoSearchManager;
import com.renvenix.golo3.view.CaptureView;
import com.renvenix.golo3.view.LoadingDialog;
import message.manager.LaneTrackManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EfenceDetailActivity extends GoloMapBaseActivity implements GoloMapBaseActivity.MapStateListener {

	/**
	 * Set by refreshFences to index 0 of efences, or to null when the list is null or empty;
	 * onResume and leftClick only redraw when it is non-null.
	 */
	EFence currentFence;
	String serialNo;
	String groupId;
	List<EFence> efences;
	/**
	 * Replaced in onCreate by the intent extra, which is null when absent; null or empty means a
	 * single vehicle, "1" a group whose fences can be changed, and any other non-empty value a
	 * group shown read-only.
	 */
	String manage = "0";
	/**
	 * Cleared by queryCoordinates before each pair of conversion requests, so a new query never
	 * starts with points from an earlier one.
	 */
	int pendingCount = 0;
	LcLatlng startPoint = null;
	LcLatlng endPoint = null;

	private ImageButton posButton, bigButton, smallButton;
	private TextView trafficView;
	private CaptureView captureView;
	EfenceLogic efenceLogic;
	PopupWindow carPopup;
	private ConfirmDialog2 dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serialNo = getIntent().getStringExtra("serialNo");
		groupId = getIntent().getStringExtra("groupId");
		manage = getIntent().getStringExtra("manage");
		efenceLogic = EfenceLogic.getInstance(this);
		initViews();
		bindListeners();
	}

	private void initViews() {
		initSubView(
				getString(R.string.efence),
				R.layout.map_efence_detail,
				new int[] { com.renvenix.golo3.map.R.drawable.titlebar_set_icon,
						com.renvenix.golo3.map.R.drawable.titlebar_delete_icon,
						com.renvenix.golo3.map.R.drawable.titlebar_edit_icon,
						com.renvenix.golo3.map.R.drawable.titlebar_add_icon,
						com.renvenix.golo3.map.R.drawable.titlebar_sure_icon, });
		// Button 4 (confirm) is only for select mode, so it starts hidden.
		title_right_layout.getChildAt(4).setVisibility(View.GONE);

		posButton = (ImageButton) findViewById(R.id.pos);
		posButton.setVisibility(View.VISIBLE);
		bigButton = (ImageButton) findViewById(R.id.big);
		smallButton = (ImageButton) findViewById(R.id.small);
		trafficView = (TextView) findViewById(R.id.traffic);
		captureView = (CaptureView) findViewById(R.id.captureView);

		// Buttons 0 to 2 and the fence picker stay hidden until fences arrive; a read-only group
		// also loses buttons 3 and 4.
		resetCarTitle();
		if (!StringUtils.isEmpty(manage)) {
			titleName.setText(R.string.group_efence);
			if (!"1".equals(manage)) {
				setButtonsVisible(View.GONE, 0, 1, 2, 3, 4);
			}
		}
	}

	private void bindListeners() {
		setLocateEnabled(true);
		setMapStateListener(this);
		posButton.setOnClickListener(this);

		bigButton.setOnClickListener(this);
		smallButton.setOnClickListener(this);
		trafficView.setOnClickListener(this);
		// Subscribes to EfenceLogic messages with flags 1 to 5; the listener is removed again in
		// onDestroy.
		efenceLogic.addListener(locationListener, new int[] { 1, 2, 3, 5, 4 });
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.log("EfenceDetailActivity", "onResume");
		if (currentFence != null && mapManager != null) {
			// Button 0 is hidden in select mode, so the fence is redrawn only in normal view;
			// isShown also needs every ancestor to be visible.
			if (title_right_layout.getChildAt(0).isShown()) {
				showFence(true, currentFence);
			}
		}
	}

	@Override
	public void onLocated(boolean success, LocationResult locationResult) {
		if (success) {
			moveToLocation(locationResult);
			resumeLocating();
		}
	}

	@Override
	public void onStateChanged(boolean isNorth) {
		if (isNorth) {
			posButton.setBackgroundResource(R.drawable.map_north);
		} else {
			posButton.setBackgroundResource(R.drawable.map_poin);
		}
	}

	@Override
	public void addMapListeners() {
		String gpsState = LaneTrackManager.getInstance().getGpsSwitch(serialNo);
		// Fences are requested only when the switch reads exactly "1"; any other value opens the
		// GPS dialog with backFinish set.
		if (gpsState.equals("1")) {
			efenceLogic.requestFences(serialNo, groupId);
		} else {
			showGpsDialog(true);
		}
	}

	/**
	 * Builds the four corners in perimeter order, min corner, (min lat, max lng), max corner, (max
	 * lat, min lng), so the polygon edges never cross. With min (22.5, 113.9) and max (22.6,
	 * 114.0) the list is (22.5, 113.9), (22.5, 114.0), (22.6, 114.0), (22.6, 113.9). When newFence
	 * is true, both corners first go through DistanceUtil.convert with type 0.
	 */
	void showFence(boolean newFence, EFence currentFence) {
		if (currentFence != null) {
			LcLatlng latlng1 = new LcLatlng(currentFence.getMin_latitude(),
					currentFence.getMin_longitude());
			LcLatlng latlng2 = new LcLatlng(currentFence.getMax_latitude(),
					currentFence.getMax_longitude());

			if (newFence) {
				latlng1 = DistanceUtil.convert(0, latlng1);
				latlng2 = DistanceUtil.convert(0, latlng2);
			}
			List<LcLatlng> list = new ArrayList<LcLatlng>();
			list.add(latlng1);
			list.add(new LcLatlng(latlng1.latitude, latlng2.longitude));
			list.add(latlng2);
			list.add(new LcLatlng(latlng2.latitude, latlng1.longitude));
			mapManager.drawPolygon(false, list);
		}
	}

	public void sendScreenshot() {
		LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_sending);
		Rect rect = captureView.getCaptureRect(), rect2 = new Rect();
		title_layout.getGlobalVisibleRect(rect2);
		// Screen y grows downward, so (left, bottom) is the lower-left corner and (right, top) the
		// upper-right, matching the order BoundsCallback expects; a null rectangle starts no
		// query.
		if (rect != null) {
			// 将截取矩形的左下角和右上角转换为地图坐标
			queryCoordinates(
					0,
					mapManager.fromScreenLocation(new Point(rect.left, rect.bottom)),
					mapManager.fromScreenLocation(new Point(rect.right, rect.top)),
					new LocationCallback(this));
		}
	}

	@Override
	protected void rightClick(int position) {
		super.rightClick(position);
		String gpsState = LaneTrackManager.getInstance().getGpsSwitch(serialNo);
		// Only the value "0" blocks the buttons here, while addMapListeners requires "1" before
		// loading fences.
		if (gpsState.equals("0")) {
			showGpsDialog(true);
		} else {
			// Positions follow the icon array in initViews: 0 opens the fence settings, 1 deletes,
			// 2 enters select mode, 3 adds a fence, 4 sends the selection.
			switch (position) {
				case 1:
					showDeleteDialog();
					break;
				case 4:
					sendScreenshot();
					break;
				case 3:
					Intent intent = new Intent(this, AddEfenceActivity.class);
					intent.putExtra(EditEfenceSetting.KEY_SERIAL_NO, serialNo);
					intent.putExtra(EditEfenceSetting.KEY_GROUP_ID, groupId);
					startActivity(intent);
					break;
				case 2:
					// Overlays are cleared first so the old rectangle is not drawn under the
					// capture frame.
					mapManager.clearOverlays();
					setSelectMode(true);
					break;
				case 0:
					intent = new Intent(this, EditEfenceSetting.class);
					intent.putExtra(EditEfenceSetting.KEY_EFENCE, currentFence);
					intent.putExtra(EditEfenceSetting.KEY_TYPE, EditEfenceSetting.TYPE_EDIT);
					startActivity(intent);
					break;
			}
		}
	}

	/**
	 * 设置上面的导航栏右方菜单的显隐。
	 * 
	 * @param visibility
	 *            View.VISIBLE 显示，其他值一律按 View.GONE 隐藏
	 * @param indexs
	 *            菜单按钮的位置
	 */
	private void setButtonsVisible(int visibility, int... indexs) {
		for (int i : indexs) {
			if (visibility == View.VISIBLE) {
				title_right_layout.getChildAt(i).setVisibility(View.VISIBLE);
			} else {
				title_right_layout.getChildAt(i).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			// Opens the fence picker; setSelectMode and resetCarTitle make the title unclickable
			// when picking is not allowed.
			case com.renvenix.golo3.map.R.id.title_car:// 点击车辆
				showCarPopup();
				break;
			case R.id.traffic:
				// The icon is chosen from the layer state read before toggleTraffic runs.
				if (isLayerEnabled()) {
					trafficView.setBackgroundResource(R.drawable.map_traffic_close);
				} else {
					trafficView.setBackgroundResource(R.drawable.map_traffic_open);
				}
				toggleTraffic();
				break;
			case R.id.pos:
				startLocating();
				break;
			case R.id.big:
				mapManager.zoomIn();
				break;
			case R.id.small:
				mapManager.zoomOut();
				break;
			default:
				break;
		}
	}

	@Override
	protected void leftClick() {
		// For a single vehicle with a fence, back leaves select mode and redraws the fence, and
		// only closes the screen when button 0 shows that select mode is already off.
		if (currentFence != null && StringUtils.isEmpty(manage)) {
			if (title_right_layout.getChildAt(0).isShown()) {
				AppManager.getInstance().finishCurrentActivity();
			} else {
				setSelectMode(false);
				showFence(true, currentFence);
			}
		} else {
			AppManager.getInstance().finishCurrentActivity();
		}
	}

	/**
	 * Both modes set all five buttons: select mode shows the capture frame and only button 4,
	 * normal mode shows buttons 0 to 3 and hides 4.
	 */
	void setSelectMode(boolean selectMode) {
		if (!selectMode) {
			carTitleName.setClickable(true);
			captureView.setVisibility(View.INVISIBLE);
			setButtonsVisible(View.VISIBLE, 0, 1, 2, 3);
			setButtonsVisible(View.GONE, 4);
		} else {
			carTitleName.setClickable(false);
			captureView.setVisibility(View.VISIBLE);
			setButtonsVisible(View.VISIBLE, 4);
			setButtonsVisible(View.GONE, 0, 1, 2, 3);
		}
	}

	/**
	 * 显示电子围栏的删除提示对话框。
	 */
	private void showDeleteDialog() {
		// The positive button carries tag 1; the delete itself is left to
		// DeleteFenceDialogListener.
		ConfirmDialog2 confirmDialog = new ConfirmDialog2(context, 0,
				new DeleteFenceDialogListener(EfenceDetailActivity.this));
		confirmDialog.show();
		confirmDialog.setTitle(R.string.eface_delete);
		confirmDialog.setNegativeButton(R.string.gre_cancel);
		confirmDialog.setPositiveButton(com.renvenix.golo3.map.R.string.confirm, 1);
	}

	/**
	 * Redraws from scratch: clears the title and overlays, shows buttons by the manage rule, then
	 * selects and draws index 0. The drop-down arrow and a clickable title are added only when
	 * there are two or more fences.
	 */
	final void refreshFences() {
		resetCarTitle();

		if (mapManager != null) {
			mapManager.clearOverlays();
		}
		if (efences != null && efences.size() > 0) {
			layout_car.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(manage)) {
				titleName.setText(R.string.group_efence);
				if (!"1".equals(manage)) {
					setButtonsVisible(View.GONE, 0, 1, 2, 3, 4);
				} else {
					setButtonsVisible(View.VISIBLE, 0, 1, 2);
				}
			} else {
				setButtonsVisible(View.VISIBLE, 0, 1, 2);
			}
			currentFence = efences.get(0);
			carTitleName.setText(currentFence.getName());
			if (mapManager != null) {
				showFence(true, currentFence);
			}
			if (efences.size() > 1) {
				carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null,
						resources.getDrawable(R.drawable.pull_down), null);
				carTitleName.setClickable(true);
			}
		} else {
			currentFence = null;
		}
	}

	/**
	 * Hides the picker and buttons 0 to 2 and restores a plain, unclickable title with no arrow.
	 */
	private void resetCarTitle() {
		layout_car.setVisibility(View.GONE);
		setButtonsVisible(View.GONE, 0, 1, 2);

		carTitleName.setClickable(false);
		carTitleName.setText(R.string.efence);
		carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	/**
	 * Created with the activity, so it already exists when bindListeners registers it.
	 */
	MessageListener locationListener = new FenceLogicListener(this);

	/**
	 * Builds a scrollable list of fence names with a 1-pixel divider above each row; every row is
	 * tagged with its index into efences so FencePickListener can find the fence. The popup is one
	 * third of the screen width, so 1080 pixels gives 360.
	 */
	private void showCarPopup() {
		ScrollView scrollView = new ScrollView(this);
		scrollView.setBackgroundResource(android.R.color.white);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		View view = new View(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		view.setBackgroundResource(R.color.darkgrey);
		linearLayout.addView(view, params);
		scrollView.addView(linearLayout);
		TextView textView;
		int padding = (int) resources.getDimension(com.renvenix.golo3.map.R.dimen.dp_10);
		for (int i = 0; i < efences.size(); i++) {
			textView = new TextView(this);
			textView.setTag(i);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setPadding(padding, padding, padding, padding);
			textView.setBackgroundResource(com.renvenix.golo3.map.R.drawable.title_color_select);
			textView.setText(efences.get(i).getName());
			textView.setSingleLine();
			linearLayout.addView(textView, params);
			view = new View(this);
			view.setBackgroundResource(R.color.light_gray);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			linearLayout.addView(view, params);
			textView.setOnClickListener(new FencePickListener(EfenceDetailActivity.this));
		}
		carPopup = new PopupWindow(scrollView, ScreenUtils.getScreenSize()[0] / 3,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);
		// An empty background drawable, together with outside-touchable and focusable, lets a
		// touch outside the popup close it.
		carPopup.setBackgroundDrawable(new BitmapDrawable());
		carPopup.setOutsideTouchable(true);
		carPopup.setFocusable(true);
		carPopup.showAsDropDown(carTitleName);
	}

	/**
	 * Only the first fence whose bounds id matches is removed. refreshFences then runs even when
	 * nothing matched, so selection always goes back to index 0.
	 */
	void removeFence(String boundId) {
		for (Iterator<EFence> it = efences.iterator(); it.hasNext();) {
			EFence fence = (EFence) it.next();
			if (fence.getBounds_id().equals(boundId)) {
				it.remove();
				break;
			}
		}
		refreshFences();

	}

	/**
	 * Replaces the first matching fence in place without redrawing; nothing changes when no bounds
	 * id matches.
	 */
	void replaceFence(EFence newFence) {
		for (int i = 0; i < efences.size(); i++) {
			EFence fence = efences.get(i);
			if (fence.getBounds_id().equals(newFence.getBounds_id())) {
				efences.set(i, newFence);
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the listener before release so no further messages reach this finished
		// activity.
		efenceLogic.removeListener(locationListener);
		efenceLogic.release();
	}

	private void showGpsDialog(boolean backFinish) {
		// backFinish is passed to GpsOffDialogListener, and the dialog is kept in a field.
		dialog = new ConfirmDialog2(context, new GpsOffDialogListener(this, backFinish));
		dialog.show();
		dialog.setTitle(R.string.gps_positioning_efence_tips);
		dialog.setNegativeButton(R.string.cancel);
		dialog.setPositiveButton(R.string.immediately_open, 1);
	}

	final void showNoRecordDialog() {
		// Positive button tag 1 matches the one used by the other dialogs here.
		ConfirmDialog2 dialog = new ConfirmDialog2(context,
				new NoRecordDialogListener(this));
		dialog.show();
		dialog.setTitle(R.string.no_efence_record);
		dialog.setNegativeButton(R.string.add_efence_later);
		dialog.setPositiveButton(R.string.add_efence_now, 1);
	}

	/**
	 * Both corners are sent with the same CoordinateConvertCallback, the start point tagged 0 and
	 * the end point tagged 1; the shared state is reset before either request goes out.
	 */
	private void queryCoordinates(int coorType, LcLatlng start, LcLatlng end, BoundsCallback callback) {
		pendingCount = 0;
		startPoint = null;
		endPoint = null;

		CoordinateConvertCallback reverseCallback = new CoordinateConvertCallback(this, callback);
		GeoSearchManager.convertCoordinate(coorType, 0, start, reverseCallback);
		GeoSearchManager.convertCoordinate(coorType, 1, end, reverseCallback);
	}

	/**
	 * Implemented by LocationCallback, which sendScreenshot passes through queryCoordinates.
	 */
	public interface BoundsCallback {
		/**
		 * 获取转换后的坐标。
		 * 
		 * @param startPoint
		 *            矩形的左下角
		 * @param endPoint
		 *            矩形的右上角
		 */
		void onBoundsSelected(LcLatlng startPoint, LcLatlng endPoint);
	}

}
