/*
 * Lets the user pick an insurance company in a pager and choose coverage options, then submits the
 * choice together with the InsuranceInfo passed in by the previous screen. The company and project
 * lists come from the shared InsuranceDataManager: a cached list is used at once, otherwise a
 * request is sent and the reply arrives in onMessageReceive as message 1 or 2. Chosen option ids
 * gather in the answers JSON object, keyed by project item id. The commit button sends them only
 * once insuranceInfo has an id and a name, and message 4 brings the commit result code. onDestroy
 * unregisters the listener and clears both lists.
 */
package com.renvenix.golo3.insurance.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.insurance.InsuranceDataManager;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.insurance.adapter.InsuranceOptionAdapter;
import com.renvenix.golo3.insurance.adapter.InsuranceViewPagerAdapter;
import com.renvenix.golo3.interfaces.insurance.model.InsuranceInfo;
import com.renvenix.golo3.interfaces.insurance.model.InsuranceItem;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.ErrorCodeUtils;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择保险项目
 */
public class ChoiceInsuranceProjectActivity extends BaseActivity implements MessageListener {

	/** 传递过来的其他页面的信息*/
	InsuranceInfo insuranceInfo;
	
	/**业务层*/
	private InsuranceDataManager projectManager;
	
	private ViewPager viewPager;
	private ViewGroup pagerContainer;
	
	private Button commitButton;
	
	/**
	 * Empty unless the launching Intent supplies "policyInfoId"; passed unchanged to
	 * commitInsurance.
	 */
	private String policyInfoId = "";
	/**
	 * Empty unless the Intent supplies "policyId"; passed unchanged to commitInsurance.
	 */
	private String policyId = "";
	
	private List<InsuranceInfo> insuranceInfoList;
	private InsuranceViewPagerAdapter pagerAdapter;
	private LayoutInflater inflater;
	private LinearLayout contentLayout;
	
	/**
	 * Maps each project item id to its chosen option id; sent in string form on commit.
	 */
	JSONObject answers;
	
	/**
	 * Built again on each successful commit by showConfirmDialog.
	 */
	ConfirmDialog2 confirmDialog;
	
	/**
	 * Created on first use and shared by every option row; only its list changes between rows.
	 */
	PopupWindow optionPopup;
	private ListView optionListView;
	private InsuranceOptionAdapter optionAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadData();
	}
	
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.commit_btn:
			//当没有选择保险时，提示
			if (StringUtils2.isEmpty(insuranceInfo.getId()) || 
					StringUtils2.isEmpty(insuranceInfo.getName())) {
				Toast.makeText(context, getResources().getString(R.string.choice_company), Toast.LENGTH_LONG).show();
			} else {
				// The loading dialog stays up until message 4 dismisses it in onMessageReceive.
				LoadingDialog.show(context, R.string.string_loading);
				// answers is created in loadData during onCreate, so it exists by the time the
				// button can be clicked.
				projectManager.commitInsurance(insuranceInfo, policyInfoId, policyId, answers.toString());
			}
			break;

		default:
			break;
		}
	};
	
	private void initViews(){
		initView(R.string.choice_insurance_project_tip, R.layout.choice_project);
		inflater = LayoutInflater.from(context);
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		viewPager = (ViewPager) findViewById(R.id.label_pager);
		pagerContainer = (ViewGroup) findViewById(R.id.insurance_viewGroup);
		// The pager container starts hidden and is handed to the pager adapter in setupPager.
		pagerContainer.setVisibility(View.GONE);
		commitButton = (Button) findViewById(R.id.commit_btn);
		commitButton.setOnClickListener(this);
	}

	private void loadData(){
		// answers must exist before renderProjectList, which may run below from the cached list
		// and writes default choices into it.
		answers = new JSONObject();
		Intent i = getIntent();
		if (i.hasExtra("insuranceInfo")) {
			// Falls back to an empty InsuranceInfo when launched without the extra, so the getId
			// and getName calls on commit have an object to work on.
			insuranceInfo = (InsuranceInfo) i.getSerializableExtra("insuranceInfo");
		} else {
			insuranceInfo = new InsuranceInfo();
		}
		//获取选择保险条目的id
		if (i.hasExtra("policyInfoId")) {
			policyInfoId = i.getStringExtra("policyInfoId");
		}
		//获取保险的id
		if (i.hasExtra("policyId")) {
			policyId = i.getStringExtra("policyId");
		}
		projectManager = ServiceLocator.getInstance(InsuranceDataManager.class);
		// Registers for message ids 1, 4 and 2 before the requests below are sent, so their
		// replies reach this listener.
		projectManager.addListener(this, new int[]{1, 4, 2});
		// A cached company list is shown at once; otherwise the reply is handled as message 1.
		if(projectManager.insuranceList != null && !projectManager.insuranceList.isEmpty()) {
			insuranceInfoList = projectManager.insuranceList;
			setupPager(insuranceInfoList);
		} else {
			projectManager.requestInsuranceList();
		}
		if(projectManager.getProjectList() != null && !projectManager.getProjectList().isEmpty()) {
			renderProjectList(projectManager.getProjectList());
		} else {
			// The loading view is hidden again when message 2 arrives.
			setLoadViewVisibleOrGone(true, R.string.string_loading);
			projectManager.requestProjectList();
		}
	}
	
	/**
	 * 渲染选择的项目
	 * */
	private void renderProjectList(List<InsuranceItem> projectList) {
		// Builds one title block per top-level item with one row per child: a child without
		// options gets a checkbox, one with options gets a drop-down whose first option is
		// preselected into answers. A null or empty list returns at once and leaves the current
		// views; null items are skipped.
		if (projectList == null || projectList.isEmpty()) {
			return;
		}
		// Clears rows from an earlier render so a repeated message 2 does not stack duplicates.
		contentLayout.removeAllViews();
		for (int i = 0; i < projectList.size(); i++) {
			InsuranceItem insuranceItem = projectList.get(i);
			if (insuranceItem != null) {
				//标题
				View titleItemView = inflater.inflate(R.layout.choice_project_title_item, null);
				TextView titleText = (TextView) titleItemView.findViewById(R.id.title_txt);
				LinearLayout infoLayout = (LinearLayout) titleItemView.findViewById(R.id.info_layout);
				String titleName = insuranceItem.getName();
				if (!TextUtils.isEmpty(titleName)) {
					titleText.setText(titleName);
				}
				//内容项
				List<InsuranceItem> infoList = insuranceItem.getChildren();
				if (infoList != null && !infoList.isEmpty()) {
					for (int j = 0; j < infoList.size(); j++) {
						InsuranceItem item = infoList.get(j);
						//内容项
						if (item != null) {
							View infoItemView = inflater.inflate(R.layout.choice_project_item, null);
							TextView nameTxt = (TextView) infoItemView.findViewById(R.id.name_txt);
							TextView nameTipTxt = (TextView) infoItemView.findViewById(R.id.name_tip_txt);
							TextView selectTxt = (TextView) infoItemView.findViewById(R.id.select_txt);
							CheckBox checkBox = (CheckBox) infoItemView.findViewById(R.id.check_box);
							LinearLayout selectLayout = (LinearLayout) infoItemView.findViewById(R.id.select_layout);
							String itemName = item.getName();
							if (!TextUtils.isEmpty(itemName)) {
								nameTxt.setText(itemName);
							}
							String itemNameTip = item.getTip();
							if (!TextUtils.isEmpty(itemNameTip)) {
								nameTipTxt.setText(itemNameTip);
							}
							//选项
							List<InsuranceItem> optionList = item.getChildren();
							if (optionList == null || optionList.isEmpty()) {
								//没选项，无下拉选择
								checkBox.setVisibility(View.VISIBLE);
								selectLayout.setVisibility(View.GONE);
							
								checkBox.setOnCheckedChangeListener(new ProjectCheckedChangeListener(this, item));
							} else {
								//有下拉选择
								checkBox.setVisibility(View.GONE);
								selectLayout.setVisibility(View.VISIBLE);
								if(optionList.size() > 0) {
									String selectName = optionList.get(0).getName();
									if (!TextUtils.isEmpty(selectName)) {
										selectTxt.setText(selectName);
										//设置默认选择选项的值
										try {
											// The default answer is recorded only when the first
											// option has a name; the key is the row item's id, the
											// value that option's id.
											answers.put(item.getId(), optionList.get(0).getId());
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									//增加一个无保险
									InsuranceItem noInsuranceItem = new InsuranceItem();
									// A "no insurance" entry with id "0" is inserted at the front
									// of the item's own children list after the default was
									// recorded, so the preselected answer stays the first real
									// option, now at index 1.
									noInsuranceItem.setId("0");
									noInsuranceItem.setName(getResources().getString(R.string.no_insurance));
									optionList.add(0, noInsuranceItem );
								}
								// The listener gets the option list with the inserted entry, so
								// the drop-down shows "no insurance" first.
								selectLayout.setOnClickListener(new OptionLayoutClickListener(this, selectLayout, optionList, selectTxt, item));
							}
							infoLayout.addView(infoItemView);
						} else {
							continue;
						}
					}
				}
				contentLayout.addView(titleItemView);
			} else {
				continue;
			}
		}
	}
	
	/**
	 * Builds the adapter only once; later company-list messages keep the first adapter. The
	 * offscreen page limit is set to the adapter's page count.
	 */
	private void setupPager(List<InsuranceInfo> pagerList) {
		if (pagerAdapter == null) {
			pagerAdapter = new InsuranceViewPagerAdapter(this, pagerContainer, pagerList);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(pagerAdapter.new MyPageChange());
			viewPager.setOffscreenPageLimit(pagerAdapter.getPageCount());
			
			pagerAdapter.setListener(new InsurancePageSelectListener(this));
		}
	}
	
	/**
	 * Builds the post-commit confirmation with its title hidden; CommitConfirmListener receives
	 * its button events.
	 */
	private void showConfirmDialog() {
		confirmDialog = new ConfirmDialog2(this, "", 
				getResources().getString(R.string.insurance_commit_tip),
				getString(R.string.gre_cancel), getString(R.string.confirm));
		confirmDialog.setDialogListener(new CommitConfirmListener(this));
		confirmDialog.getTitleView().setVisibility(View.GONE);
	}
	
	/**
	 * Shows one row's options as a drop-down under that row. The popup and adapter are created
	 * once and later only receive the new list, while the item click listener is replaced on every
	 * call with the current row's text view and item.
	 */
	final void showOptionPopup(final List<InsuranceItem> optionList, View selectLayout, final TextView selectTxt, final InsuranceItem item) {
		if (optionPopup == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.im_login_user_option_layout, null);
			optionListView = (ListView) view.findViewById(R.id.list);
			optionPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			optionPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.white)));
			optionPopup.setOutsideTouchable(true);
			optionPopup.setFocusable(true);
		}
		if (optionAdapter == null) {
			optionAdapter = new InsuranceOptionAdapter(context, optionList);
			optionListView.setAdapter(optionAdapter);
		} else {
			optionAdapter.setList(optionList);
		}
		optionListView.setOnItemClickListener(new OptionItemClickListener(this, selectTxt, item));
		optionPopup.showAsDropDown(selectLayout);
	}


	@Override
	public void onMessageReceive(Object messagesenter, int messageid,
			Object... obj) {
		// Only messages from InsuranceDataManager are handled; the ids match those registered in
		// loadData.
		if (messagesenter instanceof InsuranceDataManager) {
			switch (messageid) {
			case 1://获取保险公司列表
				insuranceInfoList = projectManager.insuranceList;
				if (insuranceInfoList != null && !insuranceInfoList.isEmpty()) {
					setupPager(insuranceInfoList);
				}
				break;
			// Project list arrived: hide the loading view and rebuild the rows from the manager's
			// list.
			case 2:
				setLoadViewVisibleOrGone(false, R.string.string_loading);
				renderProjectList(projectManager.getProjectList());
				break;
			case 4:
				LoadingDialog.dismiss(context);
				if (obj != null) {
					// The first extra is the result code as a String: "0" shows the confirmation
					// dialog, any other code is mapped to a message, with the generic failure text
					// when none is found; the 1 passed to makeText equals Toast.LENGTH_LONG.
					String code = (String) obj[0];
					if (code.equals("0")) {
						showConfirmDialog();
					}else {
						String msg = ErrorCodeUtils.getErrorMessage(this, code);
						Toast.makeText(this, StringUtils2.isEmpty(msg) ? getResources().getString(R.string.insurance_commit_failed) : msg, 1).show();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters so the shared manager stops calling this activity, and clears the cached
		// lists so the next launch requests them again.
		if (projectManager != null) {
			projectManager.removeListener(this);
			projectManager.clearInsuranceList();
			projectManager.clearProjectList();
		}
	}
	
}
