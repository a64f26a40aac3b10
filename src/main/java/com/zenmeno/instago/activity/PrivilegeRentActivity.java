/*
 * Shows a pull-to-refresh list of cars for one privilege type, taken from the intent, and opens
 * the order screen for a tapped car once the user's verification status allows it. initView sets
 * the layout, picks the toolbar title from the type and wires the adapter and the refresh and
 * load-more listeners. initData reads the city and event ids and starts a refresh, which runs
 * getCarList. getCarList schedules a delayed loading dialog, sends the stored location and page
 * number, and replaces or appends mCarList with the answer. A tap on an item with status 1 runs
 * isVerfied, which opens PrivilegeOrderActivity only when the status reply equals 2.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.PrivilegeAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetPrivilegListRequest;
import com.zenmeno.instago.net.request.UserRequest;
import com.zenmeno.instago.net.result.PrivilegeListBean;
import com.zenmeno.instago.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 特权租车页面
 */
public class PrivilegeRentActivity extends BaseActivity {
	/**
	 * Filled by ButterKnife.bind through PrivilegeRentActivity_ViewBinding.
	 */
	@BindView(R.id.rvList)
	LRecyclerView mRvList;

	@BindView(R.id.ll_no_car)
	LinearLayout noCarView;

	private PrivilegeAdapter adapter;
	private LRecyclerViewAdapter mLRecyclerViewAdapter;

	/**
	 * Page number sent to the server as a string. The refresh listener resets it to 1 and the
	 * load-more listener raises it by one before each request.
	 */
	private int page = 1;
	/**
	 * Holds all cars shown so far. The adapter is given this list, and click positions index into
	 * it.
	 */
	private List<PrivilegeListBean.PrivilegeData> mCarList = new ArrayList<>();
	private PrivilegeListBean carListData;
	/**
	 * True while a load-more request is outstanding, telling onSuccess to append rather than
	 * replace. onSuccess flips it back to false after appending.
	 */
	private boolean isLoadmore = false;
	/**
	 * Set again by each request; an answer within one second clears it, so that request's delayed
	 * loading dialog is skipped.
	 */
	private boolean isShowLoading = true;

	/**
	 * Intent extra that selects the toolbar title for "5", "6" or "7". Any other value leaves the
	 * toolbar unchanged, and the value is passed on to the order screen.
	 */
	private String type;
	private String cityId;
	private String eventId;

	@Override
	protected void initView() {
		// The content view must be set before ButterKnife.bind, because binding searches the
		// window's decor view.
		setContentView(R.layout.activity_privilege_rent);

		ButterKnife.bind(this);

		type = getIntent().getExtras().getString("type");

		switch (type) {
			case "5":
				initToolBar(getString(R.string.night_privilege));
				setToolbarBackground(getResources().getColor(R.color.white));
				break;
			case "6":
				initToolBar(getString(R.string.weekend_privilege));
				setToolbarBackground(getResources().getColor(R.color.white));
				break;
			case "7":
				initToolBar(getString(R.string.holidays_privilege));
				setToolbarBackground(getResources().getColor(R.color.white));
				break;
		}

		LinearLayoutManager manager = new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false);
		mRvList.setLayoutManager(manager);

		// Item taps go by the car's status: 0 shows a data-error toast, 1 starts the verification
		// check, and any other status does nothing.
		adapter = new PrivilegeAdapter() {
			@Override
			public void setOnItemClick(int position) {
				if (mCarList.get(position).getStatus() == 0) {
					ToastUtils.showToast(PrivilegeRentActivity.this, getString
							(R.string.data_error));
				} else if (mCarList.get(position).getStatus() ==
						1) {
					isVerfied(position);
				}
			}
		};

		mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
		mRvList.setAdapter(mLRecyclerViewAdapter);

		// With load-more disabled, the refresh path with page 1 is the one this setup reaches.
		mRvList.setLoadMoreEnabled(false);
		mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page++;
				isLoadmore = true;
				getCarList();
			}
		});
		mRvList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				getCarList();
			}
		});

		// Colours for the pull-down header and the paging footer. The three footer hints are shown
		// while loading, at the end of the data and on failure.
		mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R
				.color.lrv_background);
		mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R
				.color.lrv_background);
		mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R
				.string.lrv_load_end), getString(R.string.lrv_load_fail));
	}

	@Override
	protected void initData() {
		// Both ids default to an empty string when the extra is absent, and are sent as they are.
		cityId = getIntent().getExtras().getString("cityId", "");
		eventId = getIntent().getExtras().getString("eventId", "");

		// Starts the pull-to-refresh, whose listener sets page to 1 and loads the first page.
		mRvList.refresh();
	}

	/**
	 * 获取符合条件的车辆
	 */
	public void getCarList() {
		// Start time used to decide whether the answer came within one second.
		final long time = System.currentTimeMillis();
		isShowLoading = true;
		// The dialog appears after 1000 ms only if no answer has cleared isShowLoading. For
		// example, an answer at 400 ms sets the flag false, so the dialog never shows; an answer
		// at 1500 ms finds it already showing, so the callback stops it instead.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isShowLoading) {
					LoadingUtils.getInstance().showLoading
							(PrivilegeRentActivity.this);
				}
			}
		}, 1000);

		// Stored coordinates default to "0", and the empty-string prefix turns whatever object is
		// stored into text.
		String lat = "" + SharedPreferencesUtils.get(PrivilegeRentActivity.this, "map_lat", "0");
		String lng = "" + SharedPreferencesUtils.get(PrivilegeRentActivity.this, "map_lng", "0");

		GetPrivilegListRequest request = new GetPrivilegListRequest(ServerApi
				.USER_ID, ServerApi.TOKEN, cityId, eventId, lat, lng, page + "");
		mNetManager.getData(ServerApi.Api.GET_PRIVILEGE_LIST, request, new
				JsonCallback<PrivilegeListBean>(PrivilegeListBean.class) {
					@Override
					public void onSuccess(PrivilegeListBean
							privilegeListBean, Call call, Response response) {
						carListData = privilegeListBean;

						// A null body or null data list leaves the current list and views
						// unchanged, though the loading state still ends below.
						if (carListData != null && carListData.getData()
								!= null) {
							if (!isLoadmore) {
								mCarList.clear();
							} else {
								isLoadmore =!isLoadmore;
							}
							mCarList.addAll(carListData.getData());
							// An empty combined list swaps the recycler for the no-car view.
							// Otherwise the list is shown and handed to the adapter again.
							if (mCarList.size() == 0) {
								mRvList.setVisibility(View.GONE);
								noCarView.setVisibility(View.VISIBLE);
							} else {
								mRvList.setVisibility(View.VISIBLE);
								noCarView.setVisibility(View.GONE);
								adapter.setData(mCarList);
							}
						}

						if (System.currentTimeMillis() - time < 1000) {
							// 少于1秒则不再显示加载框
							isShowLoading = false;
						} else {
							LoadingUtils.getInstance().stopLoading
									(PrivilegeRentActivity.this);
						}

						// Called on both success and error, so the header or footer leaves its
						// loading state after every answer.
						mRvList.refreshComplete(10);
					}

					@Override
					public void loginOutDate() {
						// Posted through handler so that expiry clears the stored login, closes
						// activities of this class and opens the login screen.
						handler.post(new Runnable() {
							@Override
							public void run() {
								ToastUtils.showToast(mContext, "登录过期，请重新登录");
								loadingHide();
								InstagoAppManager.getInstance(mContext).clearLogin();
								ActivityManagerUtils.getInstance().killActivity
										(mContext.getClass());
								startActivity(LoginActivity.class);
							}
						});
					}

					@Override
					public void onErrors(String erroCode, String
							erroMessage) {
						// On any error the list is hidden, the no-car view is shown and the
						// server's message is toasted, even if cars were already listed.
						if (System.currentTimeMillis() - time < 1000) {
							// 少于1秒则不再显示加载框
							isShowLoading = false;
						} else {
							LoadingUtils.getInstance().stopLoading
									(PrivilegeRentActivity.this);
						}
						mRvList.setVisibility(View.GONE);
						noCarView.setVisibility(View.VISIBLE);
						ToastUtils.showToast(PrivilegeRentActivity.this,
								erroMessage);
						mRvList.refreshComplete(10);
					}
				});
	}

	/**
	 * 判断用户是否认证
	 */
	private void isVerfied(final int position) {
		// Asks the server for the user's status with the stored user id and token before any order
		// screen opens.
		UserRequest request = new UserRequest(ServerApi.USER_ID, ServerApi
				.TOKEN);
		mNetManager.getData(ServerApi.Api.USER_GET_STATUS, request, new
				JsonCallback<Object>(Object.class) {
					@Override
					public void onSuccess(Object object, Call call,
					                      Response response) {
						try {
							// The reply must be numeric. A value of 2 opens the order screen, and
							// any other number shows the not-verified toast. A null or non-numeric
							// body throws, and the catch only prints it.
							if ((double) object == 2) {
								// The extras the order screen receives are eventId, companyTypeId,
								// companyId, type and shopId. Numeric ids are turned into strings
								// with an empty-string prefix.
								Bundle bundle = new Bundle();
								bundle.putString("eventId", "" + mCarList
										.get(position).getEventId());
								bundle.putString("companyTypeId", "" + mCarList
										.get(position)
										.getCompanyVehicleTypeId());
								bundle.putString("companyId", "" + mCarList
										.get(position).getCompanyId());
								bundle.putString("type", type);
								bundle.putString("shopId", "" + mCarList
										.get(position).getShopId());
								PrivilegeRentActivity.this.startActivity
										(PrivilegeOrderActivity.class, bundle);
							} else {
								ToastUtils.showToast
										(PrivilegeRentActivity.this,
												getString(R.string
														.str_no_verify));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrors(String erroCode, String
							erroMessage) {
						ToastUtils.showToast(PrivilegeRentActivity.this,
								erroMessage);
					}

					@Override
					public void loginOutDate() {
						// Handles an expired login the same way as the car-list request.
						handler.post(new Runnable() {
							@Override
							public void run() {
								ToastUtils.showToast(mContext, "登录过期，请重新登录");
								loadingHide();
								InstagoAppManager.getInstance(mContext).clearLogin();
								ActivityManagerUtils.getInstance().killActivity
										(mContext.getClass());
								startActivity(LoginActivity.class);
							}
						});
					}
				});
	}
}
