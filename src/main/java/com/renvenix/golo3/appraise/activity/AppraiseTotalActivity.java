/*
 * Shows an aggregate evaluation for a shop or technician. A header holds the star rating, total
 * count and three-level counts for attitude, efficiency and a third category, above a list of
 * individual evaluations. onCreate reads type and target id and chooses the title. bindViews
 * inflates the header, configures the list and sends the first request through loadEvaluations.
 * showEvaluation renders evaluateInfo into the header and adapter; until it runs, the header, list
 * and empty text all stay hidden.
 */
package com.renvenix.golo3.appraise.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.appraise.adapter.AppraiseTotalAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.appraise.interfaces.AppraiseInterfaces;
import com.renvenix.golo3.interfaces.appraise.model.NewBusinessEvaluateInfo;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.widget.KJListView;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 
 * 车商/车服综合评价
 * 
 */
public class AppraiseTotalActivity extends BaseActivity {

	/**
	 * 总评价
	 */
	private TextView totalLabel;

	/**
	 * 总评价数量
	 */
	private TextView totalCount;

	/**
	 * 态度 1
	 */
	private TextView attitudeGood;

	/**
	 * 态度 2
	 */
	private TextView attitudeCommon;

	/**
	 * 态度 3
	 */
	private TextView attitudeBad;

	/**
	 * 效率 1
	 */
	private TextView efficiencyGood;

	/**
	 * 效率 2
	 */
	private TextView efficiencyCommon;

	/**
	 * 效率 3
	 */
	private TextView efficiencyBad;

	/**
	 * 资费 1
	 */
	private TextView costGood;

	/**
	 * 资费 2
	 */
	private TextView costCommon;

	/**
	 * 资费 3
	 */
	private TextView costBad;

	/**
	 * 星级显示
	 */
	private RatingBar totalRating;

	/**
	 * 评价列表头
	 */
	private LinearLayout headView;

	/**
	 * 暂无评价
	 */
	private TextView noDataText;

	KJListView listView;

	AppraiseInterfaces appraiseInterfaces;

	AppraiseTotalAdapter adapter;

	/**
	 * Summary rendered by showEvaluation; null counts as no data.
	 */
	NewBusinessEvaluateInfo evaluateInfo;
	
	private FinalBitmap finalBitmap;

	/**
	 * 店铺或技师id
	 */
	String targetId;

	/**
	 * null for types 1 and 8 and "current" for any other type; set in bindViews and sent with each
	 * load.
	 */
	String period;// 综评时间段

	int type;// 1:总评价，8:综合评价，其他:本月评价

	/**
	 * Set by whichever id extra onCreate reads last.
	 */
	boolean isShop = false;

	int pageIndex = 0;

	/**
	 * 是否第一次加载，是的话，加载圈，否则滚动加载
	 */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader and interfaces are created before bindViews, which passes the loader to the
		// adapter and scroll listener and sends the first request.
		finalBitmap = new FinalBitmap(this);
		appraiseInterfaces = new AppraiseInterfaces(this);
		type = getIntent().getIntExtra("type", 0);

		// When both extras are present, tech_id is read second and wins, leaving isShop false.
		// With neither, targetId stays null.
		if (getIntent().hasExtra("shop_id")) {
			targetId = getIntent().getStringExtra("shop_id");
			isShop = true;
		}
		if (getIntent().hasExtra("tech_id")) {
			targetId = getIntent().getStringExtra("tech_id");
			isShop = false;
		}

		// Types 1 and 8 get their own titles; any other value is treated as the monthly view.
		if (type == 1) {
			initView(R.string.evaluation_total, R.layout.appraise_layout,
					new int[] {});
		} else if (type == 8) {
			initView(R.string.overall_merit, R.layout.appraise_layout,
					new int[] {});
		} else {
			initView(R.string.evaluation_month, R.layout.appraise_layout,
					new int[] {});
		}

		bindViews();
		// Hidden until showEvaluation shows either the header and list or the empty text.
		headView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		noDataText.setVisibility(View.GONE);
	}

	private void bindViews() {

		// Inflated without a parent and attached as a list header, so the summary scrolls with the
		// evaluations.
		headView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.appraise_head_view, null);
		noDataText = (TextView) findViewById(R.id.no_data_text);

		totalLabel = (TextView) headView.findViewById(R.id.txt_evaluation_total);
		totalCount = (TextView) headView
				.findViewById(R.id.txt_evaluation_total_num);
		attitudeGood = (TextView) headView.findViewById(R.id.txt_attitude_good);
		attitudeCommon = (TextView) headView
				.findViewById(R.id.txt_attitude_common);
		attitudeBad = (TextView) headView.findViewById(R.id.txt_attitude_bad);
		efficiencyGood = (TextView) headView
				.findViewById(R.id.txt_efficiency_good);
		efficiencyCommon = (TextView) headView
				.findViewById(R.id.txt_efficiency_common);
		efficiencyBad = (TextView) headView.findViewById(R.id.txt_efficiency_bad);
		costGood = (TextView) headView.findViewById(R.id.txt_cost_good);
		costCommon = (TextView) headView.findViewById(R.id.txt_cost_common);
		costBad = (TextView) headView.findViewById(R.id.txt_cost_bad);
		totalRating = (RatingBar) headView
				.findViewById(R.id.ratingbar_total_evaluation);

		listView = (KJListView) findViewById(R.id.kjlv_eva_list);
		listView.addHeaderView(headView);

		// 综合评分和本月评分，在listview上
		if (type == 1) {
			totalLabel.setText(R.string.evaluation_total);
			period = null;
		} else if (type == 8) {
			totalLabel.setText(R.string.overall_merit);
			period = null;
		} else {
			totalLabel.setText(R.string.evaluation_month);
			period = "current";
		}

		adapter = new AppraiseTotalAdapter(
				this,finalBitmap);
		adapter.setType(type);
		listView.setAdapter(adapter);
		// Passes the shared FinalBitmap loader to the scroll listener, so image loading follows
		// list scrolling.
		listView.setOnScrollListener(new com.renvenix.golo3.afinal.bitmap.BitmapScrollListener(finalBitmap, false,
				true));
		listView.setPullLoadEnable(false);
		listView.setNormalText(getString(R.string.pull_normal_title));
		listView.setReady(getString(R.string.pull_ready_title));
		listView.setRefreshingText(getString(R.string.pull_refreshing_title));
		
		Date now = new Date();
		// Shows the current time, in locale format, as the initial refresh time.
		listView.setRefreshTime(now.toLocaleString());

		listView.setOnRefreshListener(new TotalRefreshListener(this));

		// The first request goes out only after the adapter and listeners are in place.
		loadEvaluations();
	}

	final void showEvaluation() {
		// Null info, null content or an empty content list all show only the no-data text.
		if (evaluateInfo == null || evaluateInfo.getContent() == null
				|| evaluateInfo.getContent().size() == 0) {
			headView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
		} else {
			headView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
			// An empty count is shown as 0; e.g. "12" fills the count string with 12.
			if (!StringUtils.isEmpty(evaluateInfo.getCount())) {
				totalCount.setText(String.format(getString(R.string.business_evaluate_count),Integer.parseInt(evaluateInfo.getCount())));
			}else{
				totalCount.setText(String.format(getString(R.string.business_evaluate_count),Integer.parseInt("0")));
			}
			// The average is rounded to a whole star, e.g. "3.6" becomes 4 and "3.4" becomes 3.
			if (!StringUtils.isEmpty(evaluateInfo.getTotal())) {
				totalRating.setRating(Math.round(Float.parseFloat(evaluateInfo
						.getTotal())));
			}else{
				totalRating.setRating(Float.parseFloat("0"));
			}

			LinkedHashMap<String, String> attitude = evaluateInfo.getAttitude();
			LinkedHashMap<String, String> serve = evaluateInfo.getServe();
			LinkedHashMap<String, String> skill = evaluateInfo.getSkill();

			// The maps are keyed "3", "2" and "1" for good, common and bad. Each key must hold an
			// integer string, because a missing key hands parseInt a null and it throws.
			attitudeGood.setText(String.format(getString(R.string.evaluate_attitude_good),Integer.parseInt(attitude.get("3"))));
			attitudeCommon.setText(String.format(getString(R.string.evaluate_attitude_common),Integer.parseInt(attitude.get("2"))));
			attitudeBad.setText(String.format(getString(R.string.evaluate_attitude_bad),Integer.parseInt(attitude.get("1"))));
			efficiencyGood.setText(String.format(getString(R.string.evaluate_efficiency_good),Integer.parseInt(serve.get("3"))));
			efficiencyCommon.setText(String.format(getString(R.string.evaluate_efficiency_common),Integer.parseInt(serve.get("2"))));
			efficiencyBad.setText(String.format(getString(R.string.evaluate_efficiency_bad),Integer.parseInt(serve.get("1"))));
			// Type 8 labels the third row with expertise strings; other types keep the cost
			// labels. Both read the skill map.
			if(type == 8){
				costGood.setText(String.format(getString(R.string.expertise_goods),Integer.parseInt(skill.get("3"))));
				costCommon.setText(String.format(getString(R.string.expertise_comments),Integer.parseInt(skill.get("2"))));
				costBad.setText(String.format(getString(R.string.expertise_very_bads),Integer.parseInt(skill.get("1"))));
			}else{
				costGood.setText(String.format(getString(R.string.evaluate_cost_good),Integer.parseInt(skill.get("3"))));
				costCommon.setText(String.format(getString(R.string.evaluate_cost_common),Integer.parseInt(skill.get("2"))));
				costBad.setText(String.format(getString(R.string.evaluate_cost_bad),Integer.parseInt(skill.get("1"))));
			}
			// Only the content list goes to the adapter; the header is filled directly above.
			adapter.setData(evaluateInfo.getContent());
		}
	}

	final void loadEvaluations() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			// Each load restarts at page 0.
			pageIndex = 0;
			if (firstLoad) {
				setLoadViewVisibleOrGone(true);
				firstLoad = false;
			}
			// Order type is 8 for the overall merit view and 0 otherwise. "10" is the requested
			// count, and TotalCallback receives the reply.
			String orderType = "0";
			if (type == 8) {
				orderType = "8";
			}
			appraiseInterfaces
					.submitBusinessEvaluateSimple(targetId, orderType,
							isShop, false, period, "10", new TotalCallback(
									this));
		} else {
			// Without a network nothing is requested, and firstLoad stays true.
			Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT)
					.show();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		finalBitmap.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		finalBitmap.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// appraiseInterfaces is created at the start of onCreate, so unlike finalBitmap it is not
		// null-checked here.
		appraiseInterfaces.init();
		if(finalBitmap != null){
			finalBitmap.onDestroy();
			finalBitmap.exitTasksEarly(true);
			finalBitmap = null;
		}
	}

}
