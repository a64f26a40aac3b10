/*
 * Shows a station's charging-fee rules as a vertical list. initData reads the station code passed
 * under "chargeStationCode", sends it in a ChargeStationChargeRuleRequest, and hands the returned
 * data list to ChargeRuleAdapter. initView must run before initData, because initData configures
 * the RecyclerView that the ButterKnife binding in initView fills in. The server callback does one
 * of three things: it fills the adapter, shows the error text, or, when the login has expired,
 * clears the saved login and opens LoginActivity.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.ChargeRuleAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.ChargeStationChargeRuleRequest;
import com.zenmeno.instago.net.result.ChargeRuleBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 充电详情-->充电规则
 */

public class ChargeRuleActivity extends BaseActivity {

  private String   mStationCode;
  private ChargeRuleAdapter  mAdapter;
  @BindView(R.id.rvList)
  RecyclerView     mRvList;

  @Override
  protected void initView() {
    setContentView(R.layout.activity_charge_rule);
    ButterKnife.bind(this);
    initToolBar("计费规则");
  }

  @Override
  protected void initData() {
    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mRvList.setLayoutManager(manager);
    // The adapter is attached before the request starts, so the response only has to replace its
    // data list.
    mAdapter = new ChargeRuleAdapter(this);
    mRvList.setAdapter(mAdapter);

    // Without extras no request is made and the list stays empty; a missing key gives an empty
    // station code, which is still sent.
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      mStationCode = bundle.getString("chargeStationCode", "");
      getChargeRule();
    }
  }

  /**
   * 获取电站的收费规则
   */
  private void getChargeRule() {
    ChargeStationChargeRuleRequest request = new ChargeStationChargeRuleRequest(mStationCode);
    mNetManager.getData(ServerApi.Api.GET_CHARGE_FEE_DETAIL, request, new JsonCallback<ChargeRuleBean>(ChargeRuleBean.class) {

      @Override
      public void onSuccess(ChargeRuleBean chargeRuleBean, Call call, Response response) {
        // A null bean leaves whatever the adapter already holds.
        if (chargeRuleBean != null) {
          mAdapter.setDataList(chargeRuleBean.getData());
        }
      }

      @Override
      public void loginOutDate() {
        // Posted through handler so the toast, dialog hide, login reset and navigation run on that
        // handler's thread rather than inside the network callback.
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
      public void onErrors(String erroCode, String erroMessage) {
        LogUtils.d("=getChargeStationList==erro===" + erroMessage);
        ToastUtils.showToast(ChargeRuleActivity.this, erroMessage);
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ButterKnife.bind(this);
  }

}
