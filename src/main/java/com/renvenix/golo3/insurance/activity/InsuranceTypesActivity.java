/*
 * A pager fragment that lists the insurance types from a string-array resource and links two of
 * them to their own screens. The items are drawn at once from resources, then drawn again when
 * event 6 delivers the info JSON, which adds the discount line to the preferred-insurance item.
 * renderItems depends on the activity and Resources saved in onAttach, so it can only run after
 * attach.
 */
package com.renvenix.golo3.insurance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.business.insurance.InsuranceDataManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**保险种类
 */
public  class InsuranceTypesActivity extends ViewPagerFragment implements MessageListener {
	
	
	/**
	 * The hosting Activity, stored as a Context, used for inflating, dialogs and Intents.
	 */
	Context activity;

	/** 整组返回数据参数 */
	private JSONObject insuranceInfoJson;
	
	private Resources resources;
	private LinearLayout itemLayout;
	private InsuranceDataManager insuranceLogic;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		resources = activity.getResources();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		

		// With no container the fragment returns no view, and no listener or request is set up.
		if (container == null) {
            return null;
        }
		View view = super.inflateView(R.layout.insurance_types, container, getActivity());
		
		insuranceLogic = ServiceLocator.get(InsuranceDataManager.class);
		// 6 - 保险信息
		insuranceLogic.addListener(this, 6);
		
		
		// The first render happens before the request, so the items are visible while the loading
		// dialog is up.
		initViews(view);
		
		LoadingDialog.show(activity, R.string.string_loading);
		
		insuranceLogic.getInsuranceInfo();
		
		return view;
	}
	
	private void initViews(View view) {
		
		itemLayout = (LinearLayout) view.findViewById(R.id.insurance_item_layout);

		renderItems();
	}
	
	/**
	 * Rebuilds the whole list each time it is called, so a second call after event 6 replaces the
	 * first render instead of adding to it.
	 */
	private void renderItems() {
		
		if (itemLayout != null && itemLayout.getChildCount() > 0) {
			
			itemLayout.removeAllViews();
		}

		String[] itemArray = resources.getStringArray(R.array.insurance_types_item);
		List<String> itemList = new ArrayList<String>();
		Collections.addAll(itemList, itemArray);

		for (int index = 0; index < itemList.size(); index++) {
			View	view = LayoutInflater.from(activity).inflate(R.layout.insurance_type_item, null);
			// Each view's id is derived from its array entry. The click handler later recomputes
			// ids from resource strings and compares them.
			view.setId(ScreenUtils.getViewId(itemList.get(index)));// 设置标识
			//初始化控件.
			ImageView insuranceImg = (ImageView) view.findViewById(R.id.insurance_img);
			TextView nameText = (TextView) view.findViewById(R.id.insurance_name_txt);
			TextView tipNameText = (TextView) view.findViewById(R.id.insurance_tip_txt);
			TextView rebateText = (TextView) view.findViewById(R.id.insurance_rebate_txt);
			
			insuranceImg.setImageDrawable(resources.getDrawable(ScreenUtils.getIconRes(itemList.get(index))));
			nameText.setText(ScreenUtils.getName(itemList.get(index)));
			
			// Items are matched by substring of the entry text, while clicks are matched by exact
			// id, so an entry must produce the same id as the resource string for its click to
			// route.
			if (itemList.get(index).contains(resources.getString(R.string.preference_insurance_a))) {
				
				tipNameText.setText(resources.getString(R.string.preference_insurance_tip));
				
				try {
					
					if (insuranceInfoJson != null 
							&& insuranceInfoJson.has("special_insurance") && !insuranceInfoJson.isNull("special_insurance")) {
						
						JSONObject jsonObject = insuranceInfoJson.getJSONObject("special_insurance"); 
						
						// Missing fields fall back to "0". For example, special_insurance with
						// only highest_discount "8" gives discount "8" and limitPrice "0" before
						// formatting.
						String discount = "0";
						if (jsonObject.has("highest_discount") && !jsonObject.isNull("highest_discount")) {
							discount = jsonObject.getString("highest_discount");
						}
						String limitPrice = "0";
						if (jsonObject.has("hongbaolimit") && !jsonObject.isNull("hongbaolimit")) {
							limitPrice = jsonObject.getString("hongbaolimit");
						}
						limitPrice = StringUtils.PRICE_FORMAT.format(Float.valueOf(limitPrice));
				        
				        String orderPrice = String.format(resources.getString(R.string.order_price), limitPrice);
				        String rebateTip = String.format(resources.getString(R.string.preference_insurance_rebate), discount, limitPrice);
				        int color = resources.getColor(R.color.yellow_normal);
				        
				        rebateText.setVisibility(View.VISIBLE);
				        
				        // Passes the colour, 12, the full tip text, and the discount and
				        // order-price strings to buildColorText.
				        rebateText.setText(NetworkUtils.buildColorText(color, 12, rebateTip, new String[]{discount, orderPrice}));
					} else {
						rebateText.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (itemList.get(index).contains(resources.getString(R.string.zhongan_insurance_a))){
				
				tipNameText.setText(resources.getString(R.string.zhongan_insurance_tip));
				rebateText.setText(resources.getString(R.string.zhongan_insurance_rebate));
			}
			
			itemLayout.addView(view);
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Views whose id matches neither string have a listener that does nothing.
					if (v.getId() == ScreenUtils.getViewId(resources.getString(R.string.preference_insurance_a))) {

						Intent intent = new Intent(activity, InsuranceStatementActivity.class);
						startActivity(intent);
					} else if (v.getId() == ScreenUtils.getViewId(resources.getString(R.string.zhongan_insurance_a))) {
						
						Intent intent = new Intent(activity, ZAInsuranceActivity.class);
						startActivity(intent);
					}
				}
			});
		}
		
	}
	
	@Override
	public void onMessageReceive(Object sender, int eventId, Object... result) {
		if (sender instanceof InsuranceDataManager) {
			switch (eventId) {
			case 6: {
				// 取消等待dialog
				LoadingDialog.dismiss(activity);
				
				// The data is only kept, and the list re-rendered, on error code "0". Other codes
				// just close the dialog.
				if (result != null && result.length > 0) {
					String errorcode = (String) result[0];
					if (errorcode.equals("0")) {
						
						insuranceInfoJson = (JSONObject) result[1];
						renderItems();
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
	public void onDestroy() {
		super.onDestroy();
		if (insuranceLogic != null) {
			insuranceLogic.removeListener(this);
		}
		
	}
}
