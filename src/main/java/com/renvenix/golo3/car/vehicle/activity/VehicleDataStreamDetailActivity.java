/*
 * Shows the detail of one vehicle data stream reading: its name, unit labels, standard range, a
 * seek bar placing the current value below, inside or above that range, a description, a
 * suggestion and a line chart of recent values. The reading arrives either as a serialized
 * ExceptionStream under the "stream" extra or rebuilt from an "expand" JSON string whose keys
 * match what buildChatMessage writes, so a shared message carries enough to rebuild the same
 * screen. onCreate fills the views, registers with StatisticLogic for message type 2 and requests
 * the detail; onMessageReceive then fills the texts and calls drawChart. The title-bar right
 * button opens ShareMenu, whose choices forward a chat message, pick car-group members through
 * onActivityResult, or hand a screenshot and text to ShareManager for a social platform.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.logic.MessageSender;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.statistication.logic.StatisticLogic;
import com.renvenix.golo3.interfaces.car.statistication.model.ExceptionStream;
import com.renvenix.golo3.interfaces.car.statistication.model.ExceptionStreamDetail;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.MySeekBar;
import com.renvenix.golo3.view.ShareMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.chat.callback.ChatSendCallback;
import message.business.MessageParameters;
import message.model.ChatMessage;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据流详情
 * 
 */
public class VehicleDataStreamDetailActivity extends BaseActivity implements
		MessageListener, ShareMenu.ShareMenuListener {
	/**
	 * Created in onCreate and registered for message type 2; onDestroy unregisters it only when it
	 * was set.
	 */
	private StatisticLogic statisticLogic;
	/** 标题 **/
	private TextView nameText;
	/** 中间单位 **/
	private TextView unitMiddleText;
	/** 左边单位 **/

	private TextView unitLeftText;
	/** 右边单位 **/

	private TextView unitRightText;
	/** 左边的标准值 **/
	private TextView valueLeftText;
	/** 右边的标准值 **/
	private TextView valueRightText;
	/** 描述 **/
	private TextView descText;
	/** 建议 **/
	private TextView suggestText;
	/** 滑块 **/
	private MySeekBar seekBar;
	/** 图表区域 **/
	private LinearLayout chartLayout;
	/** 接收数据 **/
	private ExceptionStream exceptionStream;
	/** 流水号 **/
	private String serialNo;
	/** 车辆ID **/
	private String carId;
	/**
	 * nickName fills the placeholder of the share text format; shareText is rebuilt by every
	 * buildChatMessage call and read right afterwards by onActivityResult.
	 */
	private String nickName,shareText = null;

	/** 扩展信息 **/
	private JSONObject expandJson;
	/** 消息体 **/
	private JSONObject messageJson;
	/** 分享组件 **/
	private ShareMenu shareDialog;

	/** 分享菜单项 */
	private ArrayList<HashMap<String, Object>> shareMenuItems;

	/**
	 * Without a stream (no "stream" extra and no usable "expand" JSON) the activity finishes
	 * before any layout is set. Only the non-business app type passes the share icon drawable to
	 * initView. The detail request is sent only when serialNo is non-empty; otherwise no loading
	 * dialog shows and the description, suggestion and chart stay unfilled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadIntentData();
		if (exceptionStream == null) {
			finish();
		} else {
			if(AppConfig.appType.equals(AppConfig.APP_TYPE_BUSINESS)){
				initView(exceptionStream.getFlow_name(),
						R.layout.vehicle_stream_detail_activity);
			}else{
				initView(exceptionStream.getFlow_name(),
						R.layout.vehicle_stream_detail_activity,
						R.drawable.titlebar_share_icon);
			}
			initViews();
			if (statisticLogic == null) {
				statisticLogic = StatisticLogic.getInstance(this);
				// Listens only for type 2, the one case handled in onMessageReceive, which also
				// dismisses the loading dialog shown below.
				statisticLogic.addListener(this,
						new int[] { 2 });
				if (!StringUtils.isEmpty(serialNo)) {
					LoadingDialog.show(this, getString(R.string.loading));
					statisticLogic.getDataFlowDetail(serialNo, carId,
							exceptionStream.getFlow_id(),
							exceptionStream.getType(), exceptionStream.getLan(),
							exceptionStream.getValue());
				}
			}
		}

	}

	/**
	 * Two entry paths: a "stream" extra carries a ready ExceptionStream, with serial number and
	 * car id taken from extras in the business app and from the current car otherwise; without it,
	 * serial number, car id and nick name come from extras and the stream is rebuilt from the
	 * "expand" JSON. If "expand" is missing or empty, exceptionStream stays null and onCreate
	 * finishes the activity. On a JSONException the trace is printed and exceptionStream keeps
	 * whatever was set before the failure, or stays null if the JSON itself could not be parsed.
	 */
	private void loadIntentData() {
		Intent in = getIntent();
		if (in.hasExtra("stream")) {
			exceptionStream = (ExceptionStream) in.getExtras().getSerializable(
					"stream");
			if (AppConfig.appType.equals(AppConfig.APP_TYPE_BUSINESS)) {
				serialNo = in.getStringExtra("serial_no");
				carId = in.getStringExtra("car_id");
			} else {
				serialNo = ServiceLocator.get(VehicleLogic.class).getCurrentCar()
						.getSerial_no();
				carId = ServiceLocator.get(VehicleLogic.class).getCurrentCar()
						.getMine_car_id();
				nickName = ServiceLocator.get(UserLogic.class).getNickName();
			}
		} else {
			serialNo = in.getStringExtra("serial_no");
			carId = in.getStringExtra("car_id");
			nickName = in.getStringExtra("nick_name");
			if (!StringUtils.isEmpty(in.getStringExtra("expand"))) {
				try {
					expandJson = new JSONObject(in.getStringExtra("expand"));
					exceptionStream = new ExceptionStream();
					if (expandJson.has("flow_name")) {
						exceptionStream.setFlow_name(expandJson
								.getString("flow_name"));
					}

					if (expandJson.has("flow_id")) {
						exceptionStream.setFlow_id(expandJson
								.getString("flow_id"));
					}
					if (expandJson.has("type")) {
						exceptionStream.setType(expandJson.getString("type"));
					}
					if (expandJson.has("unit")) {
						exceptionStream.setUnit(expandJson.getString("unit"));
					}
					// name_1, name_2 and name_3 are the left, middle and right unit labels.
					if (expandJson.has("name_1")) {
						exceptionStream.setUnitLeft(expandJson
								.getString("name_1"));
					}
					if (expandJson.has("name_2")) {
						exceptionStream.setUnitMiddle(expandJson
								.getString("name_2"));
					}
					if (expandJson.has("name_3")) {
						exceptionStream.setUnitRight(expandJson
								.getString("name_3"));
					}
					// value_1, value_2 and value_3 map to the minimum, current value and maximum;
					// they arrive as strings, as buildChatMessage writes them, and are parsed to
					// float here.
					if (expandJson.has("value_1")) {
						exceptionStream.setValueMin(Float
								.parseFloat(expandJson.getString("value_1")));
					}
					if (expandJson.has("value_2")) {
						exceptionStream.setValue(Float
								.parseFloat(expandJson.getString("value_2")));
					}
					if (expandJson.has("value_3")) {
						exceptionStream.setValueMax(Float
								.parseFloat(expandJson.getString("value_3")));
					}
					if (expandJson.has("lan")) {
						exceptionStream.setLan(expandJson.getString("lan"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 初始化控件 **/
	private void initViews() {
		nameText = (TextView) findViewById(R.id.vechile_data_stream_detail_name);
		unitLeftText = (TextView) findViewById(R.id.vechile_data_stream_detail_unit_left);
		unitRightText = (TextView) findViewById(R.id.vechile_data_stream_detail_unit_right);
		unitMiddleText = (TextView) findViewById(R.id.vechile_data_stream_detail_unit_middle);
		valueLeftText = (TextView) findViewById(R.id.vechile_data_stream_detail_value_left);
		valueRightText = (TextView) findViewById(R.id.vechile_data_stream_detail_value_right);
		descText = (TextView) findViewById(R.id.vechile_data_stream_detail_desc);

		suggestText = (TextView) findViewById(R.id.vechile_data_stream_detail_suggest);
		seekBar = (MySeekBar) findViewById(R.id.seek_data_stream);

		chartLayout = (LinearLayout) findViewById(R.id.data_stream_detail_chart_layout);
		if (!StringUtils.isEmpty(exceptionStream.getFlow_name())) {
			nameText.setText(exceptionStream.getFlow_name());
		}
		if (!StringUtils.isEmpty(exceptionStream.getUnitLeft())) {
			unitLeftText.setText(exceptionStream.getUnitLeft());
		}
		if (!StringUtils.isEmpty(exceptionStream.getUnitRight())) {
			unitRightText.setText(exceptionStream.getUnitRight());
		}
		if (!StringUtils.isEmpty(exceptionStream.getUnitMiddle())) {
			unitMiddleText.setText(exceptionStream.getUnitMiddle());
		}
		// The floats are shown through string concatenation, so 12f appears as "12.0" and 12.5f as
		// "12.5".
		if (!StringUtils.isEmpty(exceptionStream.getValueMin() + "")) {
			valueLeftText.setText(exceptionStream.getValueMin() + "");
		}
		if (!StringUtils.isEmpty(exceptionStream.getValueMax() + "")) {
			valueRightText.setText(exceptionStream.getValueMax() + "");
		}
		// The seek bar marks only which side of the range the value falls on, not its exact
		// position: with min 10 and max 20, a value of 8 gives progress 23, 25 gives 87, and 15
		// (or exactly 10 or 20) gives 50.
		if (exceptionStream.getValue() < exceptionStream.getValueMin()) {
			seekBar.setProgress(23);
		} else if (exceptionStream.getValue() > exceptionStream.getValueMax()) {
			seekBar.setProgress(87);
		} else {
			seekBar.setProgress(50);
		}

	}

	/**
	 * Handles the answer to getDataFlowDetail: params[0] is the status string, "suc" on success,
	 * and params[1] the ExceptionStreamDetail. Any other status shows a load-failure toast and
	 * leaves the views as initViews set them.
	 */
	@Override
	public void onMessageReceive(Object sender, int type, Object... params) {
		switch (type) {
		case 2:
			LoadingDialog.dismiss(this);
			if (params[0].equals("suc")) {
				ExceptionStreamDetail exceptionStreamDetail = (ExceptionStreamDetail) params[1];
				if (exceptionStreamDetail != null) {
					// The heading is the flow name plus a fixed label; it is passed to highlight
					// as the part of the full description to colour green.
					String headStr = exceptionStream.getFlow_name()
							+ getResources().getString(
									R.string.stream_detail_desc);

					if (!StringUtils.isEmpty(exceptionStreamDetail.getDesc())) {
						String descStr = headStr
								+ exceptionStreamDetail.getDesc();
						String colorText[] = { headStr };
						descText.setText(NetworkUtils.highlight(
								getResources().getColor(
										R.color.green_text_color), descStr,
								colorText));
					} else {
						// With no description the whole text view is hidden, whereas an empty
						// suggestion still shows the label followed by a placeholder string.
						descText.setVisibility(View.GONE);
					}
					String str = getResources().getString(
							R.string.stream_detail_suggest);
					if (!StringUtils.isEmpty(exceptionStreamDetail.getSuggest())) {
						suggestText.setText(str
								+ exceptionStreamDetail.getSuggest());
					} else {
						suggestText.setText(str + getString(R.string.car_remark_null));
					}
					drawChart(exceptionStreamDetail.getDatas());
				}
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.load_failure),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * The title bar's right button opens the share menu after BaseActivity's own handling.
	 */
	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		showShareMenu();
	}

	/**
	 * Called by ShareMenu with the id of the chosen item; the menu is closed first. The screenshot
	 * of frameLayout is captured before the switch, so it is taken for every choice, including the
	 * two in-app ones that do not use it.
	 */
	@Override
	public void onClick(int id) {
		shareDialog.dismiss();
		String title = getString(R.string.share_abnormal_data_flow_title);
		String text = String.format(
				getString(R.string.share_single_abnormal_data_flow_text),
				nickName);
		String picPath = ShareManager.getInstance().captureScreen(frameLayout);
		switch (id) {
		case R.id.share_method_golo: // 广播消息
			ChatMessage message = buildChatMessage();
			// Forwards the built ChatMessage to the recent-chat screen; if buildChatMessage hit a
			// JSONException the extra holds null.
			Intent i = new Intent(context, RecentlyChatActivity.class);
			i.putExtra("forward", message);
			startActivity(i);
			break;
		case R.id.share_method_brocast: // 车队成员
			// Opens the car-group picker with request code 18; the picked member ids come back in
			// onActivityResult, which sends the message to them.
			i = new Intent(context, MyCarGroupActivity.class);
			i.putExtra("flag", 19);
			startActivityForResult(i, 18);
			break;
		case R.id.share_method_qq: // QQ
			// QQ gets no image path here; frameLayout is passed to shareWithView instead.
			QQ.ShareParams qq = new QQ.ShareParams();
			qq.setTitle(title);
			qq.setText(text);
			ShareManager.getInstance().shareWithView(frameLayout, context, QQ.NAME, qq);
			break;
		case R.id.share_method_qzone: // QQ空间
			QZone.ShareParams qzone = new QZone.ShareParams();
			qzone.setTitle(title);
			qzone.setSite(title);
			qzone.setText(text);
			qzone.setImagePath(picPath);
			// QZone, WeChat and Moments all get share type 2 together with the captured image
			// path.
			qzone.setShareType(2);
			ShareManager.getInstance().shareWithView(frameLayout, context, QZone.NAME, qzone);
			break;
		case R.id.share_method_weixin: // 微信
			Wechat.ShareParams weixin = new Wechat.ShareParams();
			weixin.setTitle(title);
			weixin.setText(text);
			weixin.shareType = 2;
			weixin.setImagePath(picPath);
			ShareManager.getInstance().share(this, Wechat.NAME, weixin);
			break;
		case R.id.share_method_friendcircle:
			WechatMoments.ShareParams timeline = new WechatMoments.ShareParams();
			timeline.setTitle(title);
			timeline.setText(text);
			timeline.shareType = 2;
			timeline.setImagePath(picPath);
			ShareManager.getInstance().share(context, WechatMoments.NAME, timeline);
			break;
		case R.id.share_method_weibo: // 新浪
			SinaWeibo.ShareParams weibo = new SinaWeibo.ShareParams();
			weibo.setTitle(title);
			weibo.setText(text);
			weibo.setImagePath(picPath);
			ShareManager.getInstance().share(context, SinaWeibo.NAME, weibo);
			break;
		}

	}

	/**
	 * Besides returning the message, this sets shareText and messageJson, which onActivityResult
	 * reads right after calling it. The message JSON carries type 3, serial number, car id, nick
	 * name and the stream under "expand". When the activity was opened from expand data, that JSON
	 * object is reused as is; otherwise it is built once from exceptionStream and kept for later
	 * calls. On a JSONException the method returns null.
	 */
	private ChatMessage buildChatMessage() {
		shareText = String.format(
				getString(R.string.share_single_abnormal_data_flow_text),
				nickName);
		ChatMessage message = null;
		try {
			messageJson = new JSONObject();
			messageJson.put("type", 3);
			messageJson.put("serial_no", serialNo);
			messageJson.put("car_id", carId);
			messageJson.put("nick_name", nickName);
			if (expandJson == null) {
				expandJson = new JSONObject();
				if (!StringUtils.isEmpty(exceptionStream.getFlow_name())) {
					expandJson.put("flow_name", exceptionStream.getFlow_name());
				}
				if (!StringUtils.isEmpty(exceptionStream.getFlow_id())) {
					expandJson.put("flow_id", exceptionStream.getFlow_id());
				}
				if (!StringUtils.isEmpty(exceptionStream.getType())) {
					expandJson.put("type", exceptionStream.getType());
				}
				// lan is written even when empty, unlike the optional text fields, and the three
				// values are always written as strings, matching the Float.parseFloat reads in
				// loadIntentData.
				expandJson.put("lan", exceptionStream.getLan());
				if (!StringUtils.isEmpty(exceptionStream.getUnit())) {
					expandJson.put("unit", exceptionStream.getUnit());
				}
				expandJson.put("value_1", exceptionStream.getValueMin() + "");
				expandJson.put("value_2", exceptionStream.getValue() + "");
				expandJson.put("value_3", exceptionStream.getValueMax() + "");
				if (!StringUtils.isEmpty(exceptionStream.getUnitLeft())) {
					expandJson.put("name_1", exceptionStream.getUnitLeft());
				}
				if (!StringUtils.isEmpty(exceptionStream.getUnitMiddle())) {
					expandJson.put("name_2", exceptionStream.getUnitMiddle());
				}
				if (!StringUtils.isEmpty(exceptionStream.getUnitRight())) {
					expandJson.put("name_3", exceptionStream.getUnitRight());
				}
			}
			messageJson.put("expand", expandJson);
			message = new ChatMessage(shareText, messageJson, "failure_statistics");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}

	/** 显示分享菜单的方式 **/
	private void showShareMenu() {
		// ShareManager is initialised with the context each time the menu opens, before any share
		// call in onClick.
		ShareManager.getInstance().init(context);
		shareDialog = new ShareMenu(this);
		// A new dialog and item list are built on every open.
		shareMenuItems = new ArrayList<HashMap<String, Object>>();
		String[] menuTexts = new String[] {
				resources.getString(R.string.bottom_menu_sub_golo_friend),
				resources.getString(R.string.find_group_golo_text),
				resources.getString(R.string.bottom_menu_sub_qq_friend),
				resources.getString(R.string.bottom_menu_sub_qq_zone),
				resources.getString(R.string.bottom_menu_sub_wechar_friend),
				resources.getString(R.string.bottom_menu_sub_wechar_friend_circle),
				resources.getString(R.string.bottom_menu_sub_qq_sin_weibo), };
		int[] menuImages = new int[] { R.drawable.bottom_menu_sub_golo_friend_b,
				R.drawable.bottom_menu_sub_golo_group,
				R.drawable.bottom_menu_sub_qq_b, R.drawable.bottom_menu_sub_zone_b,
				R.drawable.bottom_menu_sub_wechar_b,
				R.drawable.bottom_menu_sub_wechar_circle_b,
				R.drawable.bottom_menu_sub_sinweibo_b, };
		for (int i = 0; i < menuTexts.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Each item's id is share_method_golo plus its index, so the order of menuTexts and
			// menuImages decides which id, and so which onClick case, each entry gets; both arrays
			// must keep the same length and order.
			map.put("id", R.id.share_method_golo + i);
			map.put("text", menuTexts[i]);
			map.put("img_id", menuImages[i]);
			shareMenuItems.add(map);

		}

		shareDialog.setListener(this);
		RelativeLayout ll_title = (RelativeLayout) findViewById(R.id.title_layout);
		shareDialog.show(shareMenuItems, ll_title, 3);
	}

	/**
	 * Only request 18 with RESULT_OK is handled: the car-group picker returns the chosen ids as a
	 * serializable "shareIds" list, and a missing or empty list sends nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 18:
				@SuppressWarnings("unchecked")
				List<String> shareIds = (List<String>) data
						.getSerializableExtra("shareIds");
				if (shareIds != null && shareIds.size() > 0) {
					MessageSender sender = new MessageSender();
					try {
						// Called for its side effects: it refreshes shareText and messageJson,
						// which the send call reads. Any exception from building or sending is
						// only printed; shareListener reports the send outcome with a toast.
						buildChatMessage();
						sender.sendMessage(shareIds, shareText, MessageParameters.Type.group, 
								messageJson, "failure_statistics", shareListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

	/**
	 * Removes this activity from StatisticLogic's listeners; skipped when onCreate finished early
	 * and never created statisticLogic.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (statisticLogic != null) {
			statisticLogic.removeListener(this);
		}
	}

	/** 绘制折线图 **/
	private void drawChart(ArrayList<Map<String, Double>> datas) {
		// No data leaves chartLayout untouched, which also keeps computeExtremes from reading the
		// first slot of an empty array.
		if (datas == null || datas.size() == 0) {
			return;
		}
		XYSeries series = new XYSeries("");
		String[] lables = new String[datas.size()];
		Double[] v = new Double[datas.size()];
		// The list is walked backwards so the last element lands at x 0: with three samples,
		// datas[2] is plotted at x 0, datas[1] at x 1 and datas[0] at x 2, and the values and time
		// labels follow the same index.
		for (int i = datas.size() - 1; i >= 0; i--) {
			Map<String, Double> mapData = datas.get(i);
			series.add((datas.size() - 1) - i, mapData.get("stream_val"));
			v[(datas.size() - 1) - i] = mapData.get("stream_val");
			// The time is stored as a Double and converted to long before being formatted into the
			// x label.
			lables[(datas.size() - 1) - i] = NetworkUtils
					.formatTime(mapData.get("time").longValue());
		}
		series.setxDataStreamLabels(lables);
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(series);
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setPointStyle(PointStyle.CIRCLE);
		// 设置点的颜色
		r.setColor(getResources().getColor(R.color.green));
		// 设置 是否显示 转折点
		r.setFillPoints(true);

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		// 禁止拖动
		mRenderer.setPanEnabled(false, false);
		// 禁止缩放
		mRenderer.setZoomEnabled(false, false);
		// X Y 轴颜色
		mRenderer.setAxesColor(getResources().getColor(R.color.darkgrey));
		// 标签颜色
		mRenderer.setLabelsColor(getResources().getColor(R.color.darkgrey));
		// achartengine margins are given as top, left, bottom, right, here converted from dp.
		mRenderer.setMargins(new int[] { ScreenUtils.dpToPx(45f),
				ScreenUtils.dpToPx(30f), ScreenUtils.dpToPx(10f), ScreenUtils.dpToPx(30f) });
		// 设置纵坐标文本显示垂直居中
		mRenderer.setYLabelsAlign(Paint.Align.CENTER);

		// 设置背景色
		mRenderer.setBackgroundColor(getResources().getColor(R.color.white));

		// 设置边框颜色
		mRenderer.setMarginsColor(getResources().getColor(R.color.white));

		mRenderer.addSeriesRenderer(r);

		// 设置x,y 轴的标题
		mRenderer.setXTitle(this.getResources().getString(
				R.string.select_share_date));
		mRenderer.setYTitle(this.getResources().getString(
				R.string.stream_chart_value));

		// 设置坐标轴文字字体大小
		mRenderer.setLabelsTextSize(ScreenUtils.dpToPx(11f));

		// 设置标题文字字体的大小
		mRenderer.setAxisTitleTextSize(ScreenUtils.dpToPx(15f));

		// 禁止拖动
		mRenderer.setPanEnabled(false);
		// 改变Y轴坐标和Y轴数字之间的距离
		mRenderer.setYLabelsPadding(ScreenUtils.dpToPx(15f));
		mRenderer.setYLabelsVerticalPadding(ScreenUtils.dpToPx(5f));

		// computeExtremes returns the minimum and maximum of the plotted values, in that order.
		Double arrayY[] = computeExtremes(v);
		Double minValue = arrayY[0];// 最小值
		Double maxValue = arrayY[1];// 最大值

		// The y axis is widened to whole numbers when both extremes lie within (-5, 5), and to
		// multiples of 5 otherwise. For example, min 3.2 and max 17.8 give 0 to 20, while min -1.4
		// and max 2.6 give -2 to 3.
		if (Math.abs(minValue) < 5 && Math.abs(maxValue) < 5) {
			// The == on the boxed extremes holds when every sample is equal, because
			// computeExtremes then returns evalues[0] for both; the axis is then stretched to
			// include 0, so a constant 2.3 gives 0 to 3 and a constant -2.3 gives -3 to 0.
			if (minValue == maxValue) {
				if (minValue < 0) {
					mRenderer.setYAxisMin(Math.floor(minValue));
					mRenderer.setYAxisMax(0);
				} else {
					mRenderer.setYAxisMin(0);
					mRenderer.setYAxisMax(Math.ceil(minValue));
				}
			} else {
				mRenderer.setYAxisMin(Math.floor(minValue));
				mRenderer.setYAxisMax(Math.ceil(maxValue));
			}
		} else {
			// Same rule with multiples of 5: a constant 7 gives 0 to 10 and a constant -7 gives
			// -10 to 0.
			if (minValue == maxValue) {
				if (minValue < 0) {
					mRenderer.setYAxisMin(Math.floor(minValue / 5) * 5);
					mRenderer.setYAxisMax(0);
				} else {
					mRenderer.setYAxisMin(0);
					mRenderer.setYAxisMax(Math.ceil(minValue / 5) * 5);
				}
			} else {
				mRenderer.setYAxisMin(Math.floor(minValue / 5) * 5);
				mRenderer.setYAxisMax(Math.ceil(maxValue / 5) * 5);
			}
		}

		mRenderer.setClickEnabled(false);

		// 创建折线图视图
		GraphicalView mView = ChartFactory.getXYLineChartView(this, dataset,
				mRenderer);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenUtils.dpToPx(200f));
		// Earlier chart views are removed first, so a repeated callback replaces the chart instead
		// of stacking another one.
		chartLayout.removeAllViews();
		chartLayout.addView(mView, params);
	}

	/**
	 * 获取最大值和最小值
	 */
	private Double[] computeExtremes(Double[] evalues) {
		// Requires a non-empty array, which drawChart guarantees. Comparisons are strict, so on
		// ties the earlier element is kept, and with one element both slots hold evalues[0].
		Double[] retVal = new Double[2];
		Double minValue = evalues[0];// 最小值
		Double maxValue = evalues[0];// 最大值
		if (evalues.length > 1) {
			for (int i = 1; i < evalues.length; i++) {
				if (minValue > evalues[i]) {
					minValue = evalues[i];
				}
				if (maxValue < evalues[i]) {
					maxValue = evalues[i];
				}
			}
		}
		retVal[0] = minValue;
		retVal[1] = maxValue;
		return retVal;
	}

	/**
	 * Callback for the group send in onActivityResult: a toast on success or failure, nothing on
	 * progress.
	 */
	ChatSendCallback shareListener = new ChatSendCallback() {

		@Override
		public void onSuccess(ChatMessage message) {
			Toast.makeText(context,
					getString(R.string.share_send_success),
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onProgress(ChatMessage message) {
		}

		@Override
		public void onFailure(ChatMessage message, Throwable error,
				String msg) {
			Toast.makeText(context,
					getString(R.string.share_send_failure),
					Toast.LENGTH_SHORT).show();
		}
	};
}
