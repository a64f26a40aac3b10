/*
 * Lets the user name last year's insurer, either by picking an insurer from the list or by typing
 * a name in the list's footer, then submits it. The insurers come from the data manager's cached
 * insuranceTypes, or from a request answered by event 1. The title-bar confirm builds up the
 * InsuranceInfo received from the Intent and commits it, and event 4 reports the outcome. Typing
 * in the footer clears any list selection, so a typed name takes priority over a pick.
 */
package com.renvenix.golo3.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.insurance.InsuranceDataManager;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.insurance.adapter.InsuranceListAdapter;
import com.renvenix.golo3.interfaces.insurance.model.InsuranceInfo;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.ErrorCodeUtils;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**保险保司列表
 */
public class LastYearInsuranceListActivity extends BaseActivity implements TextWatcher , MessageListener{
	private ListView listView;
	private View footView;
	private EditText companyEdit;
	
	/**
	 * Built on a successful commit, with only its confirm button visible.
	 */
	ConfirmDialog2 commitDialog;
	
	private InsuranceListAdapter insuranceAdapter;
	private InsuranceDataManager insuranceLogic;
	private List<InsuranceInfo> insuranceList;
	/**
	 * Arrives as a Serializable extra. The commit only sets its name, and its id when a list row
	 * is chosen, so the other fields keep their values from the caller.
	 */
	private InsuranceInfo insuranceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
		
		loadData();
		
	}
	
	@Override
	protected void rightClick(int confirmButtonTag) {
		super.rightClick(confirmButtonTag);
		// Tag 0 is the confirm icon, the only right button passed to initView.
		if (confirmButtonTag == 0) {
			
			String name = companyEdit.getText().toString();
			// The submit is refused only when the name is blank and no usable selection exists: no
			// adapter, selected position -1, or no list.
			if (StringUtils2.isEmpty(name) && (insuranceAdapter == null
					|| insuranceAdapter.getSelectedPosition() == -1 || insuranceList == null || insuranceList.isEmpty())) {
				
				Toast.makeText(this, getResources().getString(R.string.input_or_choice_company), Toast.LENGTH_LONG).show();
			} else {
				
				// A typed name sets only the name and keeps the id from the Intent. A list pick
				// copies both the id and the name of the selected row.
				if (!StringUtils2.isEmpty(name)) {
					insuranceInfo.setName(name);
				} else {
					insuranceInfo.setId(insuranceList.get(insuranceAdapter.getSelectedPosition()).getId());
					insuranceInfo.setName(insuranceList.get(insuranceAdapter.getSelectedPosition()).getName());
				}
				
				
				LoadingDialog.show(context, R.string.string_loading);
				insuranceLogic.commitInsurance(insuranceInfo);
			}
		}
	}

	private void initViews() {
		
		initView(R.string.last_year_insurance, R.layout.insurance_list, new int[]{R.drawable.titlebar_sure_icon});
		
		listView = (ListView) findViewById(R.id.lv);
		
		// The free-text field lives in a list footer, so it scrolls below the insurer rows. It is
		// also handed to the adapter.
		footView = LayoutInflater.from(context).inflate(R.layout.insurance_foot_view, null);
		companyEdit = (EditText) footView.findViewById(R.id.other_company_editText);
		companyEdit.addTextChangedListener(this);
		
		listView.addFooterView(footView);
	}
	
	private void loadData() {
		
		Intent intent = getIntent();
		if (intent.hasExtra("insuranceInfo")) {
			insuranceInfo = (InsuranceInfo) intent.getSerializableExtra("insuranceInfo");
		}
		
		insuranceLogic = ServiceLocator.get(InsuranceDataManager.class);
		// 1 - 保险种类 ; 4 - 提交保司
		insuranceLogic.addListener(this, 1, 4);
		
		// The cached list is reused as-is. Otherwise the loading view stays up until event 1
		// arrives.
		if (insuranceLogic.insuranceTypes != null && !insuranceLogic.insuranceTypes.isEmpty()) {
			insuranceList = insuranceLogic.insuranceTypes;
			
			showInsuranceList(insuranceList);
		} else {
			setLoadViewVisibleOrGone(true, R.string.string_loading);
			insuranceLogic.getInsuranceTypes();
		}
	}
	
	private void showInsuranceList(List<InsuranceInfo> list) {
		if (insuranceAdapter == null) {
			
			insuranceAdapter = new InsuranceListAdapter(context, list, companyEdit);
			listView.setAdapter(insuranceAdapter);
		} else {
			
			insuranceAdapter.updateData(list);
		}
	}
	
	
	private void showCommitDialog() {
		commitDialog = new ConfirmDialog2(LastYearInsuranceListActivity.this, "", getResources()
				.getString(R.string.insurance_commit_tip), getString(R.string.gre_cancel), getString(R.string.confirm));
		commitDialog.setOnClickConfirmListener(new ConfirmDialog2.OnClickConfirmListener() {
			
			@Override
			public void OnRightButtonClick() {
			}
			
			@Override
			public void OnLeftButtonClick() {
			}
		});
		// Hiding the left (cancel) button leaves the confirm button as the only choice. Both click
		// callbacks are empty.
		commitDialog.getLeftButton().setVisibility(View.GONE);
	}
	
	
	// --------------------------------------------------保险接口-----------------------------------------------------------------
	
		@Override
		public void onMessageReceive(Object sender, int eventId, Object... result) {
			if (sender instanceof InsuranceDataManager) {
				switch (eventId) {
				case 1: {
					
					setLoadViewVisibleOrGone(false, R.string.string_loading);
					
					// Takes the list from the manager's field, so insuranceList and the adapter
					// share that same list.
					insuranceList = insuranceLogic.insuranceTypes;
					showInsuranceList(insuranceList);
					
					break;
				}
				case 4: {
					
					// 取消等待dialog
					LoadingDialog.dismiss(context);

					if (result != null) {
						String errorcode = (String) result[0];
						// Code "0" opens the success dialog. Other codes show the mapped message,
						// or a generic commit-failure string when none is mapped.
						if (errorcode.equals("0")) {
							
							showCommitDialog();
						} else {
							
							String erroMsg = ErrorCodeUtils.getErrorMessage(this, errorcode);
							if (StringUtils2.isEmpty(erroMsg)) {
								erroMsg = getResources().getString(R.string.insurance_commit_failed);
							}
							Toast.makeText(this, erroMsg, Toast.LENGTH_LONG).show();
						}
					}
					
					break;
				}
				default:
					break;
				}
			}
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			if (insuranceLogic != null) {
				insuranceLogic.clearData();
				insuranceLogic.removeListener(this);
			}
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
			
			
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			// Only non-empty text clears the selection. Deleting the text does not restore a
			// previous pick.
			if (!StringUtils2.isEmpty(arg0.toString())) {

				if (insuranceAdapter != null) {
					
					insuranceAdapter.clearSelection();
				}
			}
		}

}
