/*
 * Shows a paged list of shops near the user's current position. On creation it starts a location
 * fix, and once coordinates arrive it requests shops around that longitude and latitude, 20 at a
 * time. Each page is appended to the shared mRecordList, which the adapter displays. BusinessLogic
 * and TrackClient both report back through onMessageReceive, which tells them apart by the
 * sender's type. A failure from either shows a retry view that repeats only the step that failed,
 * and tapping a row opens the detail screen for that shop's id.
 */
package com.velneria.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import cn.udesk.R;

import com.baidu.location.BDLocation;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.business.BusinessLogic;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.NodataView;
import com.velneria.activity.RecyclerViewActivity;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 附近店铺列表界面
 * 
 */
public class NearByShopActivity extends RecyclerViewActivity {

	/** 数据列表 */
	private List<BusinessInfo> mRecordList = new ArrayList<>();
	/** 附近店铺列表数据逻辑处理类 */
	private BusinessLogic businessLogic;
	/** 适配器 */
	private NearShopListAdapter nearShopListAdapter;
	/** 定位类 */
	private TrackClient trackClient;
	/** 经度 */
	private double longitude;
	/** 纬度 */
	private double latitude;
	/** 页码 */
	private int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initRecyclerView(R.drawable.six_back, com.renvenix.golo3.R.string.nearby_shop, 0);
		setDirection(SwipeRefreshLayoutDirection.BOTTOM);
		// 附近店铺列表数据逻辑处理类
		businessLogic = new BusinessLogic(context);
		// Only the shop-list event is registered; onMessageReceive reads arg[0] as the result code
		// and, on success, arg[1] as the list of shops.
		businessLogic.addListener(this, BusinessLogic.GET_NEAR_SHOPLIST);
		// 定位类（1：定位成功，2：定位失败）
		trackClient = new TrackClient();
		// Both the success and failure events are registered, so either outcome of a location
		// attempt reaches onMessageReceive.
		trackClient.addListener(this, TrackClient.GET_LOCATION, TrackClient.GET_LOCATION_FAIR);
		location();
	}
	
	@Override
	public void onLoadMore() {
		super.onLoadMore();
		// The counter is incremented before the request, so the first load uses page 1 and the
		// first load-more asks for page 2. If that request fails, the counter stays advanced and
		// the retry button reuses it.
		requestShopList(longitude, latitude, ++page);
	}

	/** 获取附近店铺列表 */
	private void requestShopList(double longitude, double latitude, int page) {
		showLoadView(R.string.loading);
		Map<String, String> params = new ArrayMap<>();
		params.put("type", "2");
		// The page counter is sent as "offset" and the fixed page size 20 as "length".
		params.put("offset", String.valueOf(page));
		params.put("length", String.valueOf(20));
		params.put("lon", String.valueOf(longitude));
		params.put("lat", String.valueOf(latitude));
		// Once onDestroy has nulled businessLogic, or the activity is finishing, no request goes
		// out.
		if (businessLogic != null && !isFinishing()) {
			businessLogic.getNearbyShopList(params);
		}
	}

	/**
	 * 定位
	 */
	private void location() {
		showLoadView(R.string.loading);
		trackClient.StartTrack(true);
	}

	/** 附近店铺列表数据回调 */
	@Override
	public void onMessageReceive(Object obj, int what, Object... arg) {
		super.onMessageReceive(obj, what, arg);
		if(obj instanceof BusinessLogic) {
			if (what == BusinessLogic.GET_NEAR_SHOPLIST) {
				// A result of 0 means success; any other code is turned into a message by
				// Utils.getMsg for the failure view.
				int result = Integer.valueOf(arg[0].toString());
				if (result != 0) {
					//请求失败，获取失败界面
					NodataView view = new NodataView.Builder(this)
							.errorMsg(Utils.getMsg(result)).errorBtnMsg(R.string.again_try_click)
							.onCLick(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Retries with the current page value, that is, the same page
									// that just failed.
									requestShopList(longitude, latitude, page);
								}
							}).build();
					loadFail(view);
				} else {
					dismissLoadView();
					List<BusinessInfo> recordList = (ArrayList<BusinessInfo>) arg[1];
					// 附近店铺列表
					mRecordList.addAll(recordList);
					refreshAdapter();
				}
			}
		} else if(obj instanceof TrackClient) {
			// Tracking stops on every location callback, success or failure, so each location()
			// call yields at most one shop request.
			trackClient.stopTrack();
			if (what == TrackClient.GET_LOCATION) {
				//定位成功
				BDLocation bdLocation = (BDLocation) arg[0];
				longitude = bdLocation.getLongitude();
				latitude = bdLocation.getLatitude();
				requestShopList(longitude, latitude, page);
			} else if (what == TrackClient.GET_LOCATION_FAIR) {
				//定位失败
				//请求失败，获取失败界面
				NodataView view = new NodataView.Builder(this)
						.errorMsg(com.renvenix.golo3.R.string.location_fail).errorBtnMsg(R.string.again_try_click)
						.onCLick(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Restarts location rather than the shop request, because no
								// coordinates were obtained.
								location();
							}
						}).build();
				loadFail(view);
			}
		}
	}

	/**
	 * 刷新item
	 */
	private void refreshAdapter() {
		// The adapter is created on the first successful page, and the click listener is attached
		// only then.
		if(nearShopListAdapter == null) {
			nearShopListAdapter = new NearShopListAdapter(context, mRecordList);
			setAdapter(nearShopListAdapter);
			nearShopListAdapter.itemClick(new MyRecyclerViewAdapter.ClickListener() {
				@Override
				public void itemClick(View view, int position) {
					// The tapped row is marked as checked. The detail screen opens only when the
					// item has a non-empty id, with eventType 1 and the id passed as "shopID".
					nearShopListAdapter.checkPosition(position);
					BusinessInfo businessInfo = mRecordList.get(position);
					if (businessInfo != null && !StringUtils.isEmpty(businessInfo.getId())) {
						Intent intent = new Intent(context, ShopInformationActivity.class);
						intent.putExtra("eventType", 1);
						intent.putExtra("shopID", businessInfo.getId());
						showActivity(intent);
					}
				}
			});
		} else {
			// Later pages hand the same mRecordList instance back to the adapter, now holding
			// every page loaded so far.
			nearShopListAdapter.setNewData(mRecordList);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(businessLogic != null) {
			// Cancelling and nulling the logic makes the null check in requestShopList block any
			// late request.
			businessLogic.cannelRequest();
			businessLogic = null;
		}
		if(mRecordList != null) {
			mRecordList.clear();
			mRecordList = null;
		}
		// The listener is removed so no location callback reaches the destroyed activity.
		trackClient.stopTrack();
		trackClient.removeListener(this);
	}

}
