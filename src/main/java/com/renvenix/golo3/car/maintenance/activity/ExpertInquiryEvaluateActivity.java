/*
 * Collects a user's evaluation of an expert inquiry and sends it as a NewSetAppraise through
 * AppraiseInterfaces. onCreate reads the type, car, inquiry and expert ids from the Intent. It
 * then builds the screen, with a photo grid whose list always ends in an "add" placeholder entry.
 * Clicks on the A/B/C options of three rows store a level of 3, 2 or 1 and restyle that row.
 * ImagePicker results come back through onActivityResult and are inserted before the placeholder.
 * submit, reached from the title-bar icon or the submit view, needs non-empty text; it gathers the
 * rating, levels, current car and existing photo files into the request.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.appraise.interfaces.AppraiseInterfaces;
import com.renvenix.golo3.interfaces.appraise.model.NewSetAppraise;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.o2o.adapter.ImageGridAdapter;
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

/**
 * 专家评价
 *
 */
public class ExpertInquiryEvaluateActivity extends BaseActivity implements AdapterView.OnItemClickListener, RatingBar.OnRatingBarChangeListener {
	/**
	 * inquiryId becomes the appraisal's target_id and expertId its holder_id in submit; both stay
	 * null when the Intent lacks the extra.
	 */
	String inquiryId;
	String expertId;
	private String carId;
	private View topView;

	private TextView submitView;
	private TextView complainView;
	private TextView attitudeAView, attitudeBView, attitudeCView;
	private TextView effectAView,effectBView, effectCView;
	private TextView costAView,costBView, costCView;
	
	/**
	 * Levels are kept as strings and turned back into ints with Integer.parseInt in submit; the
	 * three row levels start at 3, the value of each row's A option.
	 */
	private String totalLevel = "5";
	private String effectLevel = "3";
	private String attitudeLevel = "3";
	private String costLevel = "3";
	
	private String content="";
	// 评价类型
	private String type="8";
	/** 固定参数 **/
	private  final int maxImageCount = 10;
	/**
	 * Replaced by each ImagePicker result in onActivityResult; only the thumbnail paths taken from
	 * it are kept, in imagePathList.
	 */
	ArrayList<ImgThumbBean> thumbBeans = new ArrayList<ImgThumbBean>();
	private TextView nameView;
	private TextView timeView;
	private TextView factoryView;
	private TextView addressView;
	private FinalBitmap bitmapLoader;
	// 照片视图
	private GridView imageGridView;
	// 照片ADAPTER
	private ImageGridAdapter imageAdapter;
	// 照片路径列表
	public ArrayList<String> imagePathList = new ArrayList<String>();
	// 评价内容
	private EditText contentEdit;
	private String[] imagePaths;
	private RatingBar ratingBar;
	// 评价接口
	private AppraiseInterfaces appraiseInterfaces;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A car_id in the saved state replaces the one read from the Intent, so it survives a
		// recreated activity.
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("type")) {
				type = intent.getStringExtra("type");
			}
			if (intent.hasExtra("car_id")) {
				carId = intent.getStringExtra("car_id");
			}
			if (intent.hasExtra("inquiry_id")) {
				inquiryId = intent.getStringExtra("inquiry_id");
			}
			if (intent.hasExtra("expert_id")) {
				expertId = intent.getStringExtra("expert_id");
			}
		}
		if (savedInstanceState != null) {
			carId = savedInstanceState.getString("car_id");
		}
		// Must be created before initViews, which hands bitmapLoader to the ImageGridAdapter.
		bitmapLoader = new FinalBitmap(this);
		initViews();
		initInfoViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("car_id", carId);
	}

	@Override
	protected void onDestroy() {
		// Releases the loader and nulls it, so it is torn down only once even if onDestroy runs
		// again.
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}

		// appraiseInterfaces is created lazily in sendAppraise, so it is still null when nothing
		// was submitted.
		if (appraiseInterfaces != null) {
			appraiseInterfaces.destroy();
		}
		super.onDestroy();
	}

	private void initViews() {
		View contentView = LayoutInflater.from(this).inflate(R.layout.business_order_evaluate_layout, null);
		imageGridView = (GridView) contentView.findViewById(R.id.img_gridview);
		// 存放图片
		imagePathList.add("add");

		// The "add" entry added just above must stay the last element of imagePathList, because it
		// is the grid's add-photo cell; onItemClick, onActivityResult and submit all depend on
		// that position.
		imageAdapter = new ImageGridAdapter(this, bitmapLoader);
		imageAdapter.setImagePaths(imagePathList);
		imageGridView.setAdapter(imageAdapter);
		imageGridView.setOnItemClickListener(this);

		// findViewById on the activity finds views inside contentView only after initView has
		// installed it, so the lookups below must follow this call.
		initView(R.string.busi_order_evaluate_title, contentView, new int[]{R.drawable.titlebar_sure_icon});
		title_right_layout.setOnClickListener(this);

		submitView = (TextView) findViewById(R.id.order_evaluate_summit);
		submitView.setOnClickListener(this);
		submitView.setVisibility(View.GONE);

		contentEdit = (EditText) findViewById(R.id.evaluate_content);

		ratingBar = (RatingBar) findViewById(R.id.rating_evalue_all);
		ratingBar.setOnRatingBarChangeListener(this);

		// 各项评价等级
		attitudeAView = (TextView) contentView.findViewById(R.id.evaluate_att_a);
		attitudeBView = (TextView) contentView.findViewById(R.id.evaluate_att_b);
		attitudeCView = (TextView) contentView.findViewById(R.id.evaluate_att_c);
		effectAView = (TextView) contentView.findViewById(R.id.evaluate_eff_a);
		effectBView = (TextView) contentView.findViewById(R.id.evaluate_eff_b);
		effectCView = (TextView) contentView.findViewById(R.id.evaluate_eff_c);
		costAView = (TextView) contentView.findViewById(R.id.evaluate_cost_a);
		costBView = (TextView) contentView.findViewById(R.id.evaluate_cost_b);
		costCView = (TextView) contentView.findViewById(R.id.evaluate_cost_c);
		topView = contentView.findViewById(R.id.order_evaluate_top_inlude);
		TextView item3TextView = (TextView) contentView.findViewById(R.id.evaluate_item3);
		// The third row is relabelled 专业 here; its cost views set costLevel, which submit sends as
		// the skill score.
		item3TextView.setText("专业");
		complainView = (TextView) contentView.findViewById(R.id.tv_prompt);
		complainView.setText(getResources().getString(R.string.can_compliant));
		complainView.setTextColor(getResources().getColor(R.color.green_text_color));
		complainView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// 添加监听
		costAView.setOnClickListener(this);
		costBView.setOnClickListener(this);
		costCView.setOnClickListener(this);
		effectAView.setOnClickListener(this);
		effectBView.setOnClickListener(this);
		effectCView.setOnClickListener(this);
		attitudeAView.setOnClickListener(this);
		attitudeBView.setOnClickListener(this);
		attitudeCView.setOnClickListener(this);
		title_right_layout.setOnClickListener(this);
	}

	private void initInfoViews() {
		nameView = (TextView) findViewById(R.id.order_evalue_name_tview);
		addressView = (TextView) findViewById(R.id.order_evalue_factory_address);
		timeView = (TextView) findViewById(R.id.order_evalue_time_tview);
		factoryView = (TextView) findViewById(R.id.order_evalue_factory_tview);
	}

	@Override
	public void onClick(View v) {
		/** 防止重复提交 **/
		NBSEventTrace.onClickEvent(v);
		// A second tap that comes too quickly after the previous one is ignored, so one tap cannot
		// fire submit twice.
		if (NetworkUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.id.order_evaluate_summit: // 提交评价
			submit();
			break;
		case R.id.evaluate_att_a: // 态度，很好
			attitudeLevel = "3";
			updateLevelSelection(attitudeAView, attitudeAView, attitudeBView, attitudeCView);
			break;
		case R.id.evaluate_att_b: // 态度，一般
			attitudeLevel = "2";
			updateLevelSelection(attitudeBView, attitudeAView, attitudeBView, attitudeCView);
			break;
		case R.id.evaluate_att_c: // 态度，较差
			attitudeLevel = "1";
			updateLevelSelection(attitudeCView, attitudeAView, attitudeBView, attitudeCView);
			break;
		case R.id.evaluate_eff_a: // 效率，很好
			effectLevel = "3";
			updateLevelSelection(effectAView, effectAView, effectBView, effectCView);
			break;
		case R.id.evaluate_eff_b: // 效率，一般
			effectLevel = "2";
			updateLevelSelection(effectBView, effectAView, effectBView, effectCView);
			break;
		case R.id.evaluate_eff_c: // 效率，较差
			effectLevel = "1";
			updateLevelSelection(effectCView, effectAView, effectBView, effectCView);
			break;
		case R.id.evaluate_cost_a: // 专业，很好
			costLevel = "3";
			updateLevelSelection(costAView, costAView, costBView, costCView);
			break;
		case R.id.evaluate_cost_b: // 专业，一般
			costLevel = "2";
			updateLevelSelection(costBView, costAView, costBView, costCView);
			break;
		case R.id.evaluate_cost_c: // 专业，较差
			costLevel = "1";
			updateLevelSelection(costCView, costAView, costBView, costCView);
			break;
		}
	}

	@Override
	protected void rightClick(int v) {
		// Same rapid-tap guard as onClick, since the title-bar icon also submits.
		if (NetworkUtils.isFastDoubleClick()) {
			return;
		}
		submit();
	}

	private void submit() {
		content = contentEdit.getText().toString();
		// With empty text only a toast is shown and nothing is sent; the loading dialog does not
		// appear.
		if (StringUtils.isEmpty(content)) {
			Toast.makeText(this, getString(R.string.please_input_evaluate), Toast.LENGTH_SHORT).show();
		} else {
			// 照片路径转为数组
			if (null != imagePathList && imagePathList.size() > 0) {
				imagePaths = imagePathList.toArray(new String[imagePathList.size()]);
			}

			// The float rating is truncated, e.g. 3.5 becomes "3", and then parsed back to 3 for
			// setTotal.
			totalLevel = ((int) ratingBar.getRating()) + "";
			NewSetAppraise appraiseInfo = new NewSetAppraise();
			appraiseInfo.setHolder_id(expertId);
			appraiseInfo.setTarget_id(inquiryId);
			appraiseInfo.setContent(content);
			appraiseInfo.setTotal(Integer.parseInt(totalLevel));
			appraiseInfo.setServe(Integer.parseInt(effectLevel));
			// costLevel feeds the skill field, matching the row relabelled 专业.
			appraiseInfo.setSkill(Integer.parseInt(costLevel));
			appraiseInfo.setAttitude(Integer.parseInt(attitudeLevel));

			VehicleLogic vehicleLogic = ServiceLocator.getInstance(VehicleLogic.class);
			CarCord mineCarCord = vehicleLogic.getCurrentCarCord();
			// Uses the current car from VehicleLogic when it has a non-empty id; otherwise car_id
			// is sent as "0".
			if (mineCarCord != null && !StringUtils.isEmpty(mineCarCord.getMine_car_id())) {
				String mineCarName = mineCarCord.getMine_car_name();
				appraiseInfo.setCar_id(mineCarCord.getMine_car_id());
			} else {
				appraiseInfo.setCar_id("0");
			}


			List<File> imageList = new ArrayList<>();
			for (int i = 0; i < imagePathList.size(); i++) {
				String path = imagePathList.get(i);
				// Skips the "add" placeholder and empty paths, and keeps only files that exist on
				// disk. For example, ["/a.jpg", "add"] with /a.jpg present gives one File.
				if (!StringUtils.isEmpty(path) && !"add".equals(path)) {
					File file = new File(path);
					if (file.exists()) {
						imageList.add(file);
					}
				}
			}

			appraiseInfo.setType(type);

			appraiseInfo.setImages(imageList);

			sendAppraise(appraiseInfo);
		}
	}

	/**
	 * 提交评价信息
	 *
	 * @param appraiseInfo
	 */
	private void sendAppraise(NewSetAppraise appraiseInfo) {

		// Created on first send and reused after that; onDestroy destroys it.
		if (appraiseInterfaces == null) {
			appraiseInterfaces = new AppraiseInterfaces(this);
		}
		LoadingDialog.show(this, getString(R.string.string_sending));
		// The loading dialog shown above stays up until SendAppraiseListener handles the reply.
		appraiseInterfaces.submitAppraise(appraiseInfo, new SendAppraiseListener(this));
	}

	/**
	 * The first argument is the chosen cell and the rest are the row's A, B and C cells in order.
	 * All three are reset first: index 2, the C cell, gets textview_evaluate_grey and the others
	 * get textview_evaluate_gree. Then the chosen cell gets textview_evaluate_all_gree.
	 */
	private void updateLevelSelection(TextView view, TextView... views) {
		for (int i = 0; i < views.length; i++) {
			if (i == 2) {
				views[i].setBackgroundResource(R.drawable.textview_evaluate_grey);
			} else {
				views[i].setBackgroundResource(R.drawable.textview_evaluate_gree);
			}
		}
		view.setBackgroundResource(R.drawable.textview_evaluate_all_gree);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 10 matches the ImagePicker.open call in onItemClick.
		if (10 == requestCode && resultCode == RESULT_OK && data != null) {
			thumbBeans = (ArrayList<ImgThumbBean>) data.getSerializableExtra("paths");
			if (thumbBeans != null && thumbBeans.size() > 0) {
				for (ImgThumbBean thumbBean : thumbBeans) {
					// Inserting at size()-1 puts each new path before the "add" entry. For
					// example, ["add"] plus two picks gives [p1, p2, "add"].
					imagePathList.add(imagePathList.size() - 1, thumbBean.getImgthumb());
				}
				imageAdapter.setImagePaths(imagePathList);
				imageAdapter.refresh();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only a tap on the last cell, the "add" placeholder, does anything; taps on photos are
		// ignored.
		if (position == imagePathList.size() - 1) {
			// The placeholder sitting at position 3 means three photos are already present, so
			// only a toast is shown.
			if (position == 3) {
				Toast.makeText(this, getString(R.string.order_evalute_img_max_num), Toast.LENGTH_SHORT).show();
			} else {
				/** 图片选择器 **/
				if (null != imagePathList) {
					// Asks for at most 3 - size + 1 more images with request code 10. For example,
					// [p1, "add"] has size 2, which allows 2 more.
					ImagePicker.open(this, 10, 2, 3 - imagePathList.size() + 1);
				}

			}
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		switch (ratingBar.getId()) {

			case R.id.rating_evalue_all: {
				rating = ratingBar.getRating();
				if (rating > 3) {
					rating = 1;
				}

				rating = rating + 1;
				break;
			}

		}
	}

}
