/*
 * Shows the detail of one insurance policy and, on confirmation, turns it into an order. onCreate
 * wires the views, reads the policy ids and the isOrder flag from the Intent, registers for
 * data-manager events 3 and 5, and asks for the detail. Event 3 fills the item list, price lines
 * and confirm bar. Pressing confirm sends an order request, and event 5 either opens
 * IndOrderSubmitActivity with a one-item ShoppingCart or shows an error toast. The ids read in
 * loadIntentData are shared by buildParams, the edit button and the order payload, so they must be
 * read before any request is made.
 */
package com.renvenix.golo3.insurance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.insurance.InsuranceDataManager;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.insurance.model.InsuranceItem;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.o2o.activity.IndOrderSubmitActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.ErrorCodeUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**保险详情
 */
public class InsuranceDetailActivity extends BaseActivity implements MessageListener{
	
	/**
	 * confirmLayout holds the confirm and edit buttons. Hiding it leaves the screen read-only.
	 */
	private LinearLayout contentLayout, confirmLayout;
	private LayoutInflater inflater;
	private Button affirmButton, editButton;
	private TextView totalText, rebateText, hongbaoLimitText;
	private InsuranceDataManager insuranceLogic;
	
	/**
	 * Set from the "isOrder" extra. When true, the confirm bar is hidden as soon as the extras are
	 * read.
	 */
	private boolean isOrder = false;
	
	// 保险保单id
	private String policyId;
	
	// 保险保单信息id
	private String policyInfoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before loadIntentData, which may hide confirmLayout and so needs the
		// views already found.
		super.onCreate(savedInstanceState);
		
		initViews();
		
		loadIntentData();
	}

	@Override
	public void onClick(View v) {
		// Click tracing hook, called before the base class handles the click.
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.affirm_btn: // 确认

			// 显示等待dialog
			LoadingDialog.show(context, R.string.string_loading);
			// Order params leave out "policyid" (buildParams(true)). The dialog stays up until
			// event 5 dismisses it.
			insuranceLogic.orderInsurance(buildParams(true));
			
			break;
		case R.id.edit_btn: // 修改
			
			// Passes both ids on so the choice screen can edit the same policy, then closes this
			// screen so it is not left behind on the back stack.
			Intent intent = new Intent(context, ChoiceInsuranceProjectActivity.class);
			intent.putExtra("policyInfoId", policyInfoId);
			intent.putExtra("policyId", policyId);
			startActivity(intent);
			AppManager.getInstance().finishActivity(context);
			
			break;

		default:
			break;
		}
	}

	private void initViews() {
		
		// An empty int array means no extra title-bar buttons are added.
		initView(R.string.insurance_detail, R.layout.insurance_detail, new int[0]);
	
		inflater = LayoutInflater.from(context);
		
		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		confirmLayout = (LinearLayout) findViewById(R.id.confirm_layout);
		
		affirmButton = (Button) findViewById(R.id.affirm_btn);
		affirmButton.setOnClickListener(this);
		editButton = (Button) findViewById(R.id.edit_btn);
		editButton.setOnClickListener(this);
		
		totalText = (TextView) findViewById(R.id.total_txt);
		rebateText = (TextView) findViewById(R.id.rebate_txt);
		hongbaoLimitText = (TextView) findViewById(R.id.hongbao_limit_txt);
	}
	
	/**
	 * Each id is only overwritten when its extra is present, so a missing extra leaves the field
	 * null. buildParams then skips that key.
	 */
	private void loadIntentData() {
		
		Intent intent = getIntent();
		if (intent.hasExtra("policyId")) {
			
			policyId = intent.getStringExtra("policyId");
		}
		if (intent.hasExtra("policyInfoId")) {
			
			policyInfoId = intent.getStringExtra("policyInfoId");
		}
		
		if (intent.hasExtra("isOrder")) {
			
			isOrder = intent.getBooleanExtra("isOrder", false);
		}
		if (isOrder) {
			confirmLayout.setVisibility(View.GONE);
		}
		
		// The listener must be added before loadDetail fires its request, or the event 3 reply
		// could arrive with nobody listening.
		insuranceLogic = ServiceLocator.get(InsuranceDataManager.class);

		// 3 - 保险详情 ; 5 - 确认下单
		insuranceLogic.addListener(this, new int[] { 3, 5 });

		loadDetail();
	}
	
	/**
	 * Also used as the reload callback of the no-data view, so it re-shows the loading view each
	 * time.
	 */
	final void loadDetail() {
		
		setLoadViewVisibleOrGone(true, R.string.string_loading);
		insuranceLogic.getInsuranceDetail(buildParams(false));
	}
	
	/**
	 * The isOrder parameter shadows the field. For example, with policyId "p1" and an empty
	 * policyInfoId, the detail call sends {policyid=p1} and the order call sends an empty map.
	 */
	private Map<String, String> buildParams(boolean isOrder) {
		Map<String, String> params = new HashMap<String, String>();
		if (!isOrder) {
			if (!StringUtils2.isEmpty(policyId)) {
				
				params.put("policyid", policyId);
			} 
		}
		if (!StringUtils2.isEmpty(policyInfoId)) {
			
			params.put("policyinfoid", policyInfoId);
		}
		
		return params;
	}
	
	/**
	 * Builds a two-level view: one title block per top-level item, with its children inflated into
	 * that block's info_layout. A null or empty list returns early, so the views already shown
	 * stay in place.
	 */
	private void showInsuranceList(List<InsuranceItem> list) {
		if (list != null && !list.isEmpty()) {
			
			// 先移除所有view
			contentLayout.removeAllViews();
			
			for (int i = 0; i < list.size(); i++) {
				final InsuranceItem item = list.get(i);
				if (item != null) {
					
					// Reuses the choice-screen layouts. The select layout and checkbox are hidden
					// below because nothing here can be selected.
					View titleView = inflater.inflate(R.layout.choice_project_title_item, null);
					TextView projectName = (TextView) titleView.findViewById(R.id.title_txt);
					LinearLayout layout = (LinearLayout) titleView.findViewById(R.id.info_layout);
					
					String title = item.getName();
					if (!TextUtils.isEmpty(title)) {
						
						projectName.setText(title);
					}
					
					List<InsuranceItem> itemList = item.getChildren();
					if (itemList != null && !itemList.isEmpty()) {
						
						for (int j = 0; j < itemList.size(); j++) {
							final InsuranceItem projectItem = itemList.get(j);
							if (projectItem != null) {
							
								View itemView = inflater.inflate(R.layout.choice_project_item, null);
								
								TextView nameText = (TextView) itemView.findViewById(R.id.name_txt);
								TextView nameTipText = (TextView) itemView.findViewById(R.id.name_tip_txt);
								TextView selectText = (TextView) itemView.findViewById(R.id.select_txt);
								TextView priceText = (TextView) itemView.findViewById(R.id.price_txt);
								
								CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
								LinearLayout selectLayout = (LinearLayout) itemView.findViewById(R.id.select_layout);
								
								// The price row is always visible here. A blank price is formatted
								// as "0.0", so every child shows an amount.
								priceText.setVisibility(View.VISIBLE);
								
								if (!TextUtils.isEmpty(projectItem.getName())) {
									nameText.setText(projectItem.getName());
								}
								if (!TextUtils.isEmpty(projectItem.getTip())) {
									nameTipText.setText(projectItem.getTip());
								}
								if (!TextUtils.isEmpty(projectItem.getPrice())) {
									
									priceText.setText("¥" + StringUtils.PRICE_FORMAT.format(Float.valueOf(projectItem.getPrice())));
								} else {
									priceText.setText("¥" + StringUtils.PRICE_FORMAT.format(Float.valueOf("0.0")));
								}
								selectLayout.setVisibility(View.GONE);
								checkBox.setVisibility(View.GONE);
								layout.addView(itemView);
							}
						}
					}
					contentLayout.addView(titleView);
				}
			}
		}
	}



	// --------------------------------------------------保险接口-----------------------------------------------------------------
	
	@Override
	public void onMessageReceive(Object sender, int eventId, Object... result) {
		// Replies are read by position. Event 3 carries [item list, price JSONObject, Integer
		// flag] and event 5 carries [error code String, order JSONObject].
		if (sender instanceof InsuranceDataManager) {
			switch (eventId) {
			case 3: {
				
				// The loading view is hidden before any branch runs, so it never stays up after a
				// reply.
				setLoadViewVisibleOrGone(false, R.string.string_loading);
				
				if (result != null) {
					
					List<InsuranceItem> list = (List<InsuranceItem>) result[0];
					// A non-null result with an empty list counts as a failure: a toast is shown
					// and the screen closes. A null result instead offers a reload.
					if (list != null && !list.isEmpty()) {
						// 展示保险基础信息列表
						showInsuranceList(list);
						
						JSONObject priceObj = (JSONObject) result[1];
						if (priceObj != null) {
							// 显示价格
							try {
								// Total and rebate lines are only updated when their key is
								// present and non-null. Otherwise the layout's own text stays.
								if (priceObj.has("total") && !priceObj.isNull("total")) {
									String total = priceObj.getString("total");
									total = StringUtils.PRICE_FORMAT.format(Float.valueOf(total));
									totalText.setText(NetworkUtils.buildColorText(getResources().getColor(R.color.yellow_normal), 
											getResources().getString(R.string.insurance_total_price) + total, 
											new String[]{"¥" + total}));
								}
								
								if (priceObj.has("preferential_price_total") && !priceObj.isNull("preferential_price_total")) {
									String rebatePrice = priceObj.getString("preferential_price_total");
									rebatePrice = StringUtils.PRICE_FORMAT.format(Float.valueOf(rebatePrice));
									rebateText.setText(NetworkUtils.buildColorText(getResources().getColor(R.color.yellow_normal), 
											getResources().getString(R.string.insurance_rebate_price) + rebatePrice, 
											new String[]{"¥" + rebatePrice}));
								}
								// Defaults to "0.00", so the red-packet limit line is always
								// written whenever a price object arrives.
								String limitPrice = "0.00";
								if (priceObj.has("hongbaolimit") && !priceObj.isNull("hongbaolimit")) {
									limitPrice = priceObj.getString("hongbaolimit");
								}
								limitPrice = StringUtils.PRICE_FORMAT.format(Float.valueOf(limitPrice));
								hongbaoLimitText.setText(NetworkUtils.buildColorText(getResources().getColor(R.color.yellow_normal), 
										getResources().getString(R.string.insurance_hongbao_limit) + limitPrice, 
										new String[]{"¥" + limitPrice}));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						// A flag of 0 hides the confirm bar even when isOrder was false.
						if ((Integer) result[2] == 0) {
							confirmLayout.setVisibility(View.GONE);
						}
						
					} else {
						
						Toast.makeText(context, getResources().getString(R.string.insurance_detail_failed), Toast.LENGTH_LONG).show();
						AppManager.getInstance().finishActivity(context);
					}
				} else {
					showNodataView(new NoDataReloadViewLister() {
						@Override
						public void reload() {
							loadDetail();
						}
					}, R.string.load_data_null, R.string.cargroup_infomation_click_refresh);
				}
				
				break;
			}
			case 5: {
				
				// 取消等待dialog
				LoadingDialog.dismiss(context);
				
				if (result != null) {
					String errorcode = (String) result[0];
					// Error code "0" means success. Any other code goes to ErrorCodeUtils, with a
					// generic confirm-failure string used when no message is mapped.
					if (errorcode.equals("0")) {
						
						JSONObject jsonObject = (JSONObject) result[1];
						if (jsonObject != null) {
							
							try {
								// Each field defaults to "" when its key is absent or null, so the
								// Goods below may carry empty strings.
								String name = "";
								if (jsonObject.has("insurance_name") && !jsonObject.isNull("insurance_name")) {
									name = jsonObject.getString("insurance_name");
								}
								String imgUrl = "";
								if (jsonObject.has("insurance_pic") && !jsonObject.isNull("insurance_pic")) {
									imgUrl = jsonObject.getString("insurance_pic");
								}
								String limitPrice = "";
								if (jsonObject.has("hongbaolimit") && !jsonObject.isNull("hongbaolimit")) {
									limitPrice = jsonObject.getString("hongbaolimit");
								}
								String rebatePrice = "";
								if (jsonObject.has("preferential_price_total") && !jsonObject.isNull("preferential_price_total")) {
									rebatePrice = jsonObject.getString("preferential_price_total");
								}
								String marketPrice = "";
								if (jsonObject.has("total") && !jsonObject.isNull("total")) {
									marketPrice = jsonObject.getString("total");
								}
								Intent intent = new Intent(context, IndOrderSubmitActivity.class);
								
								Goods goods = new Goods();
								goods.setPrice(rebatePrice);//优惠后价格 
								goods.setHongbaoLimit(limitPrice);
								goods.setMarket_price(marketPrice);//市场价
								// policyId serves as both the goods id and the pub id. Goods type
								// 11 marks the cart item for the submit screen together with the
								// "isInsurance" extra.
								goods.setId(policyId);
								goods.setPub_id(policyId);//保险标识
								goods.setName(name);
								goods.setImg_url(imgUrl);
								goods.setGoodsType(11);
								ShoppingCart shoppingcart = ShoppingCart.fromGoods(goods);
								intent.putExtra("isInsurance", true);
								intent.putExtra("shoppingcart", shoppingcart);
								intent.putExtra("isShoppincartIntent", false);
								startActivity(intent);
								// Closes the detail screen once the order screen is launched, so
								// back does not return to an already-ordered detail.
								AppManager.getInstance().finishActivity(context);
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					} else {
						
						String erroMsg = ErrorCodeUtils.getErrorMessage(this, errorcode);
						if (StringUtils2.isEmpty(erroMsg)) {
							erroMsg = getResources().getString(R.string.insurance_fonfirm_failed);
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
		
		// insuranceLogic stays null if onCreate stopped before loadIntentData. Removing the
		// listener stops events 3 and 5 from reaching this destroyed screen.
		if (insuranceLogic != null) {
			
			insuranceLogic.removeListener(this);
		}
	}
	
	
	


}
