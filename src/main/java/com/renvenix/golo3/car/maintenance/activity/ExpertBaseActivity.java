/*
 * Shows one expert's profile from the "expertInquiryBean" intent extra, which must be present
 * because its user id is read at once. onCreate builds the screen, titles it with the nickname,
 * then fills the views through bindData in one pass. Coded fields such as role bits, sex, level
 * and trade become fixed resource strings. Empty fields mostly become blank text. The inquiry
 * button and the evaluation row get their own listeners, so onClick does nothing past the click
 * trace.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.maintenance.model.ExpertInquiryBean;
import com.renvenix.golo3.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class ExpertBaseActivity extends BaseActivity {
	private TextView techName, techAge, techSex, evaluateCount, techSign,
			techGoods, techLevel, techWork, techWorkTime, techAddress;
	private Button inquiryButton;
	private RatingBar scoreBar;
	private LinearLayout evaluateLayout;
	private ImageView techImage, checkedIcon;
	/**
	 * Copied from the bean in onCreate before the views are built.
	 */
	String userId;
	ExpertInquiryBean inquiryBean;


	private FinalBitmap bitmapUtils;

 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapUtils = new FinalBitmap(this);
		inquiryBean = (ExpertInquiryBean) getIntent().getSerializableExtra("expertInquiryBean");
		userId=inquiryBean.getUser_id();
		initView(inquiryBean.getNick_name(), R.layout.expert_base_activity_layout);
		initViews();
	}

	private void initViews() {
		// The loading view shown here is hidden again at the start of bindData, since the data
		// comes with the intent.
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		techName = (TextView) findViewById(R.id.tech_name);
		techAge = (TextView) findViewById(R.id.tech_age);
		techSex = (TextView) findViewById(R.id.tech_sex);
		evaluateCount = (TextView) findViewById(R.id.tech_evaluate_number);
		techSign = (TextView) findViewById(R.id.tech_sign);
		techGoods = (TextView) findViewById(R.id.tech_goods);
		techLevel = (TextView) findViewById(R.id.tech_level);
		techWork = (TextView) findViewById(R.id.tech_work);
		techWorkTime = (TextView) findViewById(R.id.tech_work_time);
		techAddress = (TextView) findViewById(R.id.tech_address);
		inquiryButton = (Button) findViewById(R.id.sure_inquriy);
		scoreBar = (RatingBar) findViewById(R.id.technician_score_rbar);
		evaluateLayout = (LinearLayout) findViewById(R.id.tech_evaluate);
		techImage = (ImageView) findViewById(R.id.tech_image);
		checkedIcon = (ImageView) findViewById(R.id.golo_checkeds);
		// Both listeners get this activity; onClick below handles neither id.
		inquiryButton.setOnClickListener(new InquiryClickListener(this));
		evaluateLayout.setOnClickListener(new EvaluateClickListener(this));
		bindData(inquiryBean);
	}

 

	@Override
	protected void onResume() {
		super.onResume();
	}

 

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v); 
		switch (v.getId()) {
		default:
			// Every id falls to default and returns, so clicks only reach the trace call above.
			return;
		}
	}

	private void bindData(ExpertInquiryBean bean) {
		setLoadViewVisibleOrGone(false);
		// The avatar is loaded only when a user id exists; if not, the image keeps its layout
		// default.
		if (!StringUtils2.isEmpty(bean.getUser_id())) {
			bitmapUtils.displayWithDefaultRes(techImage,
					bean.getUser_face(), R.drawable.square_default_head,
					R.drawable.square_default_head);
		}
		if (!StringUtils2.isEmpty(bean.getNick_name())) {
			techName.setText(bean.getNick_name());
		} else {
			techName.setText("");
		}

		if (!StringUtils2.isEmpty(bean.getRoles())) {
			// Roles is a decimal integer whose 0x100 bit turns on the checked icon, e.g. "257"
			// (0x101) shows it and "1" hides it. A non-numeric value throws NumberFormatException.
			if ((Integer.parseInt(bean.getRoles()) & 0x100) == 0x100) {
				checkedIcon.setVisibility(View.VISIBLE);
			} else {
				checkedIcon.setVisibility(View.GONE);
			}
		} else {
			checkedIcon.setVisibility(View.GONE);
		}

		// Only "1" gives male; any other value, including null, shows female.
		if ("1".equals(bean.getSex())) {
			techSex.setText(
					getResources().getString(
							R.string.personal_infomation_sex_male));
		} else {
			techSex.setText(
					getResources().getString(
							R.string.personal_infomation_sex_female));
		}

		if (!StringUtils2.isEmpty(bean.getAge())) {
			techAge.setText(bean.getAge());
		} else {
			techAge.setText("");
		}
		if (!StringUtils2.isEmpty(bean.getCount())) {
			// An empty count is shown as 0, so the row always reads as a highlighted number of
			// evaluations.
			setHighlightText(evaluateCount, bean.getCount(),
					"（评价%1$s次）");
		} else {
			setHighlightText(evaluateCount,
					"0", "（评价%1$s次）");
		}
		if (!StringUtils2.isEmpty(bean.getTota())) {
			// The score must parse as a float; an empty score gives a zero rating.
			scoreBar.setRating(Float.parseFloat(bean.getTota()));
		} else {
			scoreBar.setRating(0);
		}
		if (!StringUtils2.isEmpty(bean.getSignature())) {
			techSign.setText(bean.getSignature());
		} else {
			techSign.setText("");
		}
		if (!StringUtils2.isEmpty(bean.getSkill())) {
			techGoods.setText(bean.getSkill());
		} else {
			techGoods.setText("");
		}
		if (!StringUtils2.isEmpty(bean.getTech_level())) {
			// Level codes "0" to "4" map to five fixed titles; any other code leaves the text
			// blank.
			if (bean.getTech_level().equals("0")) {
				techLevel.setText(getResources().getString(
						R.string.technician_primary_mechanic));
			} else if (bean.getTech_level().equals("1")) {
				techLevel.setText(getResources().getString(
						R.string.technician_intermediate_mechanic));
			} else if (bean.getTech_level().equals("2")) {
				techLevel.setText(getResources().getString(
						R.string.technician_senior_mechanic));
			} else if (bean.getTech_level().equals("3")) {
				techLevel.setText(getResources().getString(
						R.string.technician_primary_auto_maintenance));
			} else if (bean.getTech_level().equals("4")) {
				techLevel.setText(getResources().getString(
						R.string.technician_senior_auto_maintenance));
			} else {
				techLevel.setText("");
			}
		} else {
			techLevel.setText("");
		}
		if (!StringUtils2.isEmpty(bean.getT_work())) {
			// Trade codes "0" to "4" map to five fixed trade names; any other code leaves the text
			// blank.
			if (bean.getT_work().equals("0")) {
				techWork.setText(getResources().getString(
						R.string.technician_wireman));
			} else if (bean.getT_work().equals("1")) {
				techWork.setText(getResources().getString(
						R.string.technician_painter));
			} else if (bean.getT_work().equals("2")) {
				techWork.setText(getResources().getString(
						R.string.technician_mechanic));
			} else if (bean.getT_work().equals("3")) {
				techWork.setText(getResources().getString(
						R.string.technician_panel_beater));
			} else if (bean.getT_work().equals("4")) {
				techWork.setText(getResources().getString(
						R.string.cosmetology_workers));
			} else {
				techWork.setText("");
			}
		} else {
			techWork.setText("");
		}
		if (!StringUtils2.isEmpty(bean.getT_age())) {
			techWorkTime.setText(bean.getT_age());
		} else {
			techWorkTime.setText("");
		}

		// Unlike the other fields, an empty city leaves the address view unchanged instead of
		// clearing it.
		if (!StringUtils2.isEmpty(bean.getCity())) {
			techAddress.setText(bean.getCity());
		}
	}

	/**
	 * 设置关键字高亮
	 * 
	 * @param view
	 *            TextView或其子类
	 * @param value
	 *            高亮的关键字
	 * @param content
	 *            要设置的内容
	 */
	private void setHighlightText(TextView view, String value, String content) {
		// The value is put into the template, then its first match is colored, e.g. "12" gives
		// "（评价12次）" with the span covering index 3 to 5.
		String text = String.format(content, value);
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		int position = text.indexOf(value);
		ForegroundColorSpan selectSpan = new ForegroundColorSpan(getResources()
				.getColor(R.color.yellow_normal));
		// The span is exclusive at both ends, so text inserted at its edges is not colored.
		builder.setSpan(selectSpan, position, position + value.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(builder);
	}
}
