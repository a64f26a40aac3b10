/*
 * Lists the charging piles of one station with pull-to-refresh. initView builds the LRecyclerView
 * around ChargeStakeListAdapter, and initData reads the station code passed under
 * "chargeStationCode" and makes the first request. Each pull-down calls the same getStakeList
 * again. Results replace the adapter's list and end the refresh animation, and errors show the
 * server message and also end it. An expired login clears the stored login and opens
 * LoginActivity.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.ChargeStakeListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.ChargeStakeListRequest;
import com.zenmeno.instago.net.result.ChargeStakeListBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 充电桩的列表
 */
public class ChargeStakeListActivity extends BaseActivity {

  @BindView(R.id.rvList)
  LRecyclerView mRvList;
  @BindView(R.id.rl_has_list)
  RelativeLayout mRlHasList;
  @BindView(R.id.tv_no_data_hint)
  TextView mTvNoDataHint;
  @BindView(R.id.rl_no_list)
  RelativeLayout mRlNoList;

  private LRecyclerViewAdapter mLRecyclerViewAdapter;
  private ChargeStakeListAdapter adapter;
  /**
   * Stays empty when the activity gets no extras; a pull-to-refresh then sends the empty code.
   */
  private String mStationCode ="";

  @Override
  protected void initView() {
    setContentView(R.layout.common_simple_list);
    ButterKnife.bind(this);
    initToolBar("电桩状态");
    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                                                          false);
    mRvList.setLayoutManager(manager);
    adapter = new ChargeStakeListAdapter(this);

    // The library adapter wraps the plain adapter so the list can show its refresh header;
    // load-more is switched off, so only a pull-down reloads.
    mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
    mRvList.setAdapter(mLRecyclerViewAdapter);
    mRvList.setLoadMoreEnabled(false);

    mRvList.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        getStakeList();
      }
    });

    mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint , R.color.lrv_background);//设置头部加载颜色
  }

  @Override
  protected void initData() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      mStationCode = bundle.getString("chargeStationCode", "");
      getStakeList();
    }
  }

  /**
   * 获取电站的站点列表
   */
  private void getStakeList() {
    ChargeStakeListRequest mapReq = new ChargeStakeListRequest(mStationCode);
    mNetManager.getData(ServerApi.Api.GET_CHARGE_PILE_LIST, mapReq, new JsonCallback<ChargeStakeListBean>(ChargeStakeListBean.class) {

      @Override
      public void onSuccess(ChargeStakeListBean chargeStakeListBean, Call call, Response response) {
        // Only a non-empty list replaces the adapter data and completes the refresh; a null bean
        // or an empty list leaves the previous rows shown.
        if (chargeStakeListBean != null) {
          if (chargeStakeListBean.getData().size() > 0) {
            LogUtils.d("----getStakeList--onSuccess>");
            adapter.setDataList(chargeStakeListBean.getData());
            mRvList.refreshComplete(10);
          }
        }
      }

      @Override
      public void loginOutDate() {
        // Posted to handler so the toast, login reset and navigation run outside the network
        // callback.
        handler.post(new Runnable() {
          @Override
          public void run() {
            ToastUtils.showToast(mContext, "登录过期，请重新登录");
            loadingHide();
            InstagoAppManager.getInstance(mContext).clearLogin();
            ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
            startActivity(LoginActivity.class);
          }
        });
      }

      @Override
      public void onErrors(String errorCode, String errorMessage) {
        LogUtils.d("=getStakeList==error===" + errorMessage);
        ToastUtils.showToast(ChargeStakeListActivity.this, errorMessage);
        // Completing the refresh here stops the header indicator after a failed request.
        mRvList.refreshComplete(10);
      }
    });
  }


}
