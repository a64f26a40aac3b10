/*
 * Lets a user rate a finished order and send a text review with up to three photos. onCreate takes
 * the order from the Intent or saved state, closes the screen when there is none, and asks the
 * server for the order when its id is blank. Three rows of A/B/C options store scores of 3, 2 or 1
 * in string fields, the rating bar supplies the total, and the photo grid keeps an "add" tile last
 * in imagePathList. The submit button and the title-bar button both run submitAppraise, which
 * validates input, builds a NewSetAppraise whose type and target depend on the goods type, and
 * hands it to sendAppraise.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.appraise.interfaces.AppraiseInterfaces;
import com.renvenix.golo3.interfaces.appraise.model.NewSetAppraise;
import com.renvenix.golo3.interfaces.appraise.model.Redundancy;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.OrderServerRecordBean;
import com.renvenix.golo3.o2o.adapter.ImageGridAdapter;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderEvaluateActivity extends BaseActivity implements
		OnItemClickListener, OnRatingBarChangeListener {

	private TextView attitudeViewA, attitudeViewB, attitudeViewC;
	private TextView effectViewA, effectViewB, effectViewC;
	private TextView costViewA, costViewB, costViewC;
	private FinalBitmap bitmapLoader;
	private TextView summitView;

	private GridView imageGrid;
	private ImageGridAdapter imageAdapter;
	private EditText contentEdit;
	/**
	 * These defaults equal the A options, so untouched rows submit 3. totalScore is replaced from
	 * the rating bar on every submit.
	 */
	private String attitudeScore = "3";
	private String skillScore = "3";
	private String serveScore = "3";
	private String totalScore = "5";
	private String[] imagePaths;
	private AppraiseInterfaces appraiseApi;
	private OrderInterfaces orderApi;
	/**
	 * Holds the last batch returned by the image picker; each batch is appended to imagePathList.
	 */
	ArrayList<ImgThumbBean> selectedImgs = new ArrayList<ImgThumbBean>();
	/**
	 * Photo paths in display order. initViews and onActivityResult keep the "add" sentinel as the
	 * final element, so the size is one more than the photo count.
	 */
	public ArrayList<String> imagePathList = new ArrayList<String>();
	/**
	 * The code uses only maxImages - 7, which is 3, as the photo limit in onItemClick.
	 */
	private final int maxImages = 10;
	private RatingBar ratingBar;
	private View topLayout;
	private final String logTag = "BusinessOrderActivity";

	private TextView nameView;
	private TextView timeView;
	private TextView factoryView;
	private TextView addressView;

	private String remark = "";
	/**
	 * Both submit paths proceed only while this is "2". submitAppraise overwrites it with "4", "3"
	 * or "7" for goods types 2, 3, 8 and 7, and sets it back to "2" once the type is applied.
	 */
	private String appraiseType = "2";
	/**
	 * sendAppraise sets this before each request; while it is true, both submit paths do nothing.
	 */
	boolean submitting = false;
	OrderServerRecordBean orderBean;
	private String orderId;
	private String carId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (null != intent) {
			if (intent.hasExtra("order_bean")){
				orderBean = (OrderServerRecordBean) intent.getSerializableExtra("order_bean");
			}
			if (intent.hasExtra("car_id")){
				carId = intent.getStringExtra("car_id");
			}
		}
		// When saved state is present it overwrites all three fields, even with null, replacing
		// what the Intent supplied.
		if (null !=savedInstanceState){
			carId = savedInstanceState.getString("car_id");
			orderId  = savedInstanceState.getString("order_id");
			orderBean = (OrderServerRecordBean) savedInstanceState.getSerializable("bean");
		}
		
		// Without an order there is nothing to rate, so the activity finishes before any view is
		// built. Returning here keeps initViews from reading a null bean.
		if (null == orderBean){
			Toast.makeText(getApplicationContext(), getString(R.string.order_evalu_getorder_err), Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(this);
			return;
		}
		String id = orderBean.getId();
		if (StringUtils.isEmpty(id)){ // 订单对象没有id时，按传入的order_id加载订单
			// orderApi is created only on this path, which is why onDestroy null-checks it.
			orderApi = new OrderInterfaces(this);
			// The id is read from the Intent even when the other fields came from saved state.
			orderId = intent.getStringExtra("order_id");
			if (!StringUtils.isEmpty(orderId)){
				loadOrder(orderId);
			}
		}
		// bitmapLoader must exist before initViews, which hands it to the image grid adapter.
		bitmapLoader = new FinalBitmap(this);
		initViews();
		initHeaderViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("car_id",carId);
		outState.putString("order_id", orderId);
		outState.putSerializable("bean", orderBean);
	}

	/**
	 * 获取订单对象
	 * @param id
	 */
	private void loadOrder(String id) {
		// The dialog is shown first, and the result arrives through OrderDetailCallback.
		LoadingDialog.show(this, getString(R.string.string_loading));
		orderApi.getOrderDetail(id, new OrderDetailCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Stops bitmap loading and drops the reference. Each API client is destroyed only if it
		// was created.
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}

		if (null != appraiseApi) {
			appraiseApi.destroy();
		}
		if (null != orderApi){
			orderApi.destroy();
		}
		super.onDestroy();
	}

	private void initViews() {

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.business_order_evaluate_layout, null);

		imageGrid = (GridView) contentView.findViewById(R.id.img_gridview);
		// Seeds the grid with the "add" tile, which onItemClick recognises by its last position.
		imagePathList.add("add");

		imageAdapter = new ImageGridAdapter(this, bitmapLoader);
		imageAdapter.setData(imagePathList);

		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(this);

		initView(R.string.busi_order_evaluate_title, contentView,
				new int[] { R.drawable.titlebar_sure_icon });

		title_right_layout.setOnClickListener(this);
		summitView = (TextView)findViewById(R.id.order_evaluate_summit);
		summitView.setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.evaluate_content);
		
		ratingBar = (RatingBar) findViewById(R.id.rating_evalue_all);
		ratingBar.setOnRatingBarChangeListener(this);

		attitudeViewA = (TextView) contentView.findViewById(R.id.evaluate_att_a);
		attitudeViewB = (TextView) contentView.findViewById(R.id.evaluate_att_b);
		attitudeViewC = (TextView) contentView.findViewById(R.id.evaluate_att_c);

		effectViewA = (TextView) contentView.findViewById(R.id.evaluate_eff_a);
		effectViewB = (TextView) contentView.findViewById(R.id.evaluate_eff_b);
		effectViewC = (TextView) contentView.findViewById(R.id.evaluate_eff_c);

		costViewA = (TextView) contentView.findViewById(R.id.evaluate_cost_a);
		costViewB = (TextView) contentView.findViewById(R.id.evaluate_cost_b);
		costViewC = (TextView) contentView.findViewById(R.id.evaluate_cost_c);
		topLayout = contentView.findViewById(R.id.order_evaluate_top_inlude);

		costViewA.setOnClickListener(this);
		costViewB.setOnClickListener(this);
		costViewC.setOnClickListener(this);

		effectViewA.setOnClickListener(this);
		effectViewB.setOnClickListener(this);
		effectViewC.setOnClickListener(this);

		attitudeViewA.setOnClickListener(this);
		attitudeViewB.setOnClickListener(this);
		attitudeViewC.setOnClickListener(this);

		title_right_layout.setOnClickListener(this);


		// For goods type 2 the second and third criteria are relabelled, and the A and C options
		// of those rows reuse the attitude texts.
		if (orderBean.getGoodsType() == 2) {

			TextView item2View = (TextView) contentView.findViewById(R.id.evaluate_item2);
			TextView item3View = (TextView) contentView.findViewById(R.id.evaluate_item3);
			TextView effectAView = (TextView) contentView.findViewById(R.id.evaluate_eff_a);
			TextView effectCView = (TextView) contentView.findViewById(R.id.evaluate_eff_c);
			TextView costAView = (TextView) contentView.findViewById(R.id.evaluate_cost_a);
			TextView costCView = (TextView) contentView.findViewById(R.id.evaluate_cost_c);

			item2View.setText(getString(R.string.public_service_tech));
			item3View.setText(getString(R.string.order_evalu_envir_str));

			costCView.setText(getString(R.string.order_evalu_att_c));
			effectCView.setText(getString(R.string.order_evalu_att_c));

			effectAView.setText(getString(R.string.order_evalu_att_a));
			costAView.setText(getString(R.string.order_evalu_att_a));
		}
	}

	private void initHeaderViews() {

		nameView = (TextView) findViewById(R.id.order_evalue_name_tview);
		addressView = (TextView) findViewById(R.id.order_evalue_factory_address);
		timeView = (TextView) findViewById(R.id.order_evalue_time_tview);
		factoryView = (TextView) findViewById(R.id.order_evalue_factory_tview);

		bindOrderInfo();

	}

	/**
	 * Fills the header from orderBean by goods type. Types 1, 2 and 3 show the photo section and
	 * hide the top layout, 7 shows the photo section, 8 hides it, and other types set no name and
	 * leave visibility as inflated. Time, shop and address are set for any type.
	 */
	final void bindOrderInfo() {
		if (orderBean != null) {
			switch (orderBean.getGoodsType()) {
			case 1:
				nameView.setText(orderBean.getGoods_name());
				findViewById(R.id.pic_opr_lyt).setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.GONE);
				break;
			case 2:
			case 3:
				nameView.setText(orderBean.getItem_name());

				findViewById(R.id.pic_opr_lyt).setVisibility(View.VISIBLE);
				topLayout.setVisibility(View.GONE);
				break;
			case 7: // 上门检测
				nameView.setText(getString(R.string.diag_in_door));
				findViewById(R.id.pic_opr_lyt).setVisibility(View.VISIBLE);
				break;
			case 8: // 救援
				nameView.setText(getString(R.string.technician_emergency));
				findViewById(R.id.pic_opr_lyt).setVisibility(View.GONE);
				break;
			}

			timeView.setText(orderBean.getTime());
			factoryView.setText(orderBean.getShop_name());
			addressView.setText(orderBean.getShop_addr());
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Rapid repeat taps are dropped before any option or submit is handled.
		if (NetworkUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.order_evaluate_summit:
			if (!submitting && appraiseType.equals("2")) {
				submitAppraise();
			}
			break;
		// Each row maps A, B and C to 3, 2 and 1. Attitude options set attitudeScore, effect
		// options set serveScore and cost options set skillScore.
		case R.id.evaluate_att_a:
			attitudeScore = "3";
			highlightOption(attitudeViewA,attitudeViewA, attitudeViewB,attitudeViewC);
			break;
		case R.id.evaluate_att_b:
			attitudeScore = "2";
			highlightOption(attitudeViewB, attitudeViewA, attitudeViewB,attitudeViewC);
			break;
		case R.id.evaluate_att_c:
			attitudeScore = "1";
			highlightOption(attitudeViewC, attitudeViewA, attitudeViewB, attitudeViewC);
			break;
		case R.id.evaluate_eff_a:
			serveScore = "3";
			highlightOption(effectViewA, effectViewA, effectViewB, effectViewC);
			break;
		case R.id.evaluate_eff_b:
			serveScore = "2";
			highlightOption(effectViewB, effectViewA, effectViewB, effectViewC);
			break;
		case R.id.evaluate_eff_c:
			serveScore = "1";
			highlightOption(effectViewC, effectViewA, effectViewB, effectViewC);
			break;
		case R.id.evaluate_cost_a:
			skillScore = "3";
			highlightOption(costViewA, costViewA, costViewB, costViewC);
			break;
		case R.id.evaluate_cost_b:
			skillScore = "2";
			highlightOption(costViewB, costViewA, costViewB, costViewC);
			break;
		case R.id.evaluate_cost_c:
			skillScore = "1";
			highlightOption(costViewC, costViewA, costViewB, costViewC);
			break;
		}
	}

	@Override
	protected void rightClick(int what) {
		if (NetworkUtils.isFastClick()) {
			return;
		}
		if (!submitting && appraiseType.equals("2")) {
			submitAppraise();
		}
	}

	/**
	 * Checks run in order: empty review text, blank order id, then blank goods id. Each failure
	 * shows a toast and returns without sending.
	 */
	private void submitAppraise() {
		String goods_id = orderBean.getGoods_id();
		String serve_id = orderBean.getId();
		String s_id = orderBean.getIs_golo_goods();
		String public_id = orderBean.getPub_id();
		String public_name = orderBean.getShop_name();

		String content = contentEdit.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			Toast.makeText(this, getString(R.string.please_input_evaluate), Toast.LENGTH_SHORT).show();
			return;
		} else if (StringUtils.isEmpty(serve_id)) {
			Toast.makeText(this, getString(R.string.order_server_record_err), Toast.LENGTH_SHORT).show();
			return;
		}

		if (imagePathList != null && imagePathList.size() > 0) {
			imagePaths = imagePathList.toArray(new String[imagePathList.size()]);
		}
		if (null == goods_id || goods_id.equals("")) {
			Toast.makeText(this, getString(R.string.order_evalu_id_not_null), Toast.LENGTH_SHORT).show();
			return;
		}

		// The float rating is truncated, so 3.5 stars becomes "3".
		totalScore = (int)ratingBar.getRating() + ""; //以用户选择的数据为准，不计算数据

		String target_id = "";
		String name = orderBean.getGoods_name();

		NewSetAppraise appraise = new NewSetAppraise();
		appraise.setAttitude(Integer.parseInt(attitudeScore));
		appraise.setContent(content); // 评论内容
		appraise.setTarget_id(serve_id);
		appraise.setTotal(Integer.parseInt(totalScore));
		appraise.setPublic_id(public_id);
		appraise.setPublic_name(public_name);
		appraise.setServe(Integer.parseInt(serveScore));
		appraise.setSkill(Integer.parseInt(skillScore));
		appraise.setAttitude(Integer.parseInt(attitudeScore));

		// Sends the current car's id when it is set, otherwise "0".
		CarCord car = ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
		if (null !=car && !StringUtils.isEmpty(car.getMine_car_id())){
			String car_name = car.getMine_car_name();
			appraise.setCar_id(car.getMine_car_id());
		}else{ // 如果车为空，默认一个提交值
			appraise.setCar_id("0");
		}
		Redundancy redundancy = new Redundancy();
		
		// Goods type picks holder and type. Type 1 is held by goods id with type "2". Types 2 and
		// 3 are held by goods id with type "4" and the goods name in redundancy. Type 8 retargets
		// the review to the emergency id, held by shop, with type "3". Type 7 is held by shop with
		// type "7". Other types keep the order id as target, set no holder and leave the type at
		// "2".
		switch (orderBean.getGoodsType()) {
		case 1:
			appraiseType = "2";
			appraise.setHolder_id(goods_id);
			break;
		case 2:
			name = orderBean.getGoods_name();
		case 3:
			redundancy.setServe(name);
			appraiseType = "4";
			appraise.setHolder_id(goods_id);
			break;
		case 8: // 救援
			appraiseType = "3";
			target_id = orderBean.getEmerId();
			appraise.setTarget_id(target_id);
			appraise.setHolder_id(public_id);
			break;
		case 7: //上门服务
			appraiseType = "7";
			appraise.setHolder_id(public_id);
		default:
			break;
		}
		redundancy.setPublic_id(public_id);
		appraise.setRedundancy(redundancy);

		// Only real photo files are attached. The "add" sentinel, empty paths and paths with no
		// file on disk are skipped.
		List<File> files = new ArrayList<File>();
		for (int i = 0; i < imagePathList.size(); i++) {
			String path = imagePathList.get(i);
			if (!StringUtils.isEmpty(path) && !"add".equals(path)) {
				File file = new File(path);
				if (file.exists()) {
					files.add(file);
				}
			}
		}

		appraise.setType(appraiseType);
		// Copied into the request first, then restored to "2" so the appraiseType guard passes on
		// the next attempt.
		appraiseType = "2";
		appraise.setImages(files);
		sendAppraise(appraise);
	}

	private void sendAppraise(NewSetAppraise appraise) {
		// Marks the submission in progress before anything else. The API client is created lazily
		// and reused by later submits.
		submitting = true;
		if (null == appraiseApi) {
			appraiseApi = new AppraiseInterfaces(this);
		}
		LoadingDialog.show(this, getString(R.string.string_sending));
		appraiseApi.submitAppraise(appraise, new AppraiseSubmitCallback(this));
	}

	/**
	 * Resets every option in the row, giving the third the grey background and the others green,
	 * then highlights the chosen view. Since the chosen view is always one of the options, exactly
	 * one per row stands out.
	 */
	private void highlightOption(TextView view, TextView... options) {
		for (int i = 0; i < options.length; i++) {
			if (i == 2) {
				options[i].setBackgroundResource(R.drawable.textview_evaluate_grey);
			} else {
				options[i].setBackgroundResource(R.drawable.textview_evaluate_gree);
			}
		}
		view.setBackgroundResource(R.drawable.textview_evaluate_all_gree);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 10 matches the one passed to ImagePicker.pickImages in onItemClick.
		if (10 == requestCode
				&& resultCode == RESULT_OK) {
			if (null != data) {
				selectedImgs = (ArrayList<ImgThumbBean>) data.getSerializableExtra("paths");
				if (null != selectedImgs && selectedImgs.size() > 0) {
					for (ImgThumbBean bean : selectedImgs) {
						// Inserting at size - 1 puts each new path just before the "add" tile,
						// keeping the tile last.
						imagePathList.add(imagePathList.size() - 1, bean.getImgthumb());
					}
					imageAdapter.setData(imagePathList);
					imageAdapter.refresh();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only a tap on the final, "add" tile opens the picker.
		if (position == imagePathList.size() - 1) {// 最后一个添加
			// With maxImages 10 the limit is 3: the add tile at position 3 means three photos are
			// already chosen. Otherwise the picker may return 3 - size + 1 images, e.g. 3 when
			// only the add tile exists, or 1 when two photos make size 3.
			if (position == maxImages - 7) {
				Toast.makeText(this, getString(R.string.order_evalute_img_max_num), Toast.LENGTH_SHORT).show();
			} else {
				if (null != imagePathList) {
					ImagePicker.pickImages(this, 10, 2,
							(maxImages - 7) - imagePathList.size() + 1);
				}

			}
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		if (ratingBar.getId() == R.id.rating_evalue_all) {
			float score = ratingBar.getRating();
			score = score > 3 ? 1 : score;
			rating = score + 1;
		}
	}
	
}
