/*
 * Shows the coupon center list for the current user and lets the user claim coupons from it.
 * initData builds the adapter over listData, wires the claim button and calls getData, which fills
 * listData from the coupon center request. A claim calls acceptCoupon, whose server reply arrives
 * in onMessage, where a code of "0" marks that row as received. Both the toolbar back button and
 * the hardware back key finish with RESULT_OK and no data.
 */
package com.zenmeno.instago.coupon;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.zenmeno.instago.adapter.CouponCenterAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.AcceptCouponRequest;
import com.zenmeno.instago.net.request.GetCouponCenterRequest;
import com.zenmeno.instago.net.result.CouponCenterData;
import com.zenmeno.instago.net.result.CouponCenterListData;
import com.zenmeno.instago.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * ARouter path used to open this screen by route rather than by class.
 */
@Route(path = "/com/CouponCenterActivity")
public class CouponCenterActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    private CouponCenterAdapter adapter;
    private List<CouponCenterData> listData;
    private String goloUserID;
    /**
     * Time in milliseconds of the last claim request sent; it starts at 0 so the first claim
     * always passes the three-second check.
     */
    private long currentTime = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_coupon_center);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.coupon_center));
        llImageBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        goloUserID = UserInfoManager.getInstance().getUserId();
        listData = new ArrayList<>();
        adapter = new CouponCenterAdapter(listData, mContext);
        lvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new CouponCenterAdapter.OnItemViewClickListener() {

            @Override
            public void onClick(final int position, int viewID) {
                switch (viewID) {
                    case R.id.tv_get_right_now:
                        // Only coupons whose isCanUse is "1" can be claimed; any other value shows
                        // a toast saying the user does not meet the conditions of this activity.
                        if (listData.get(position).getIsCanUse().equals("1")) {
                            // Throttles claims across all rows: a claim at time t blocks any other
                            // until t + 3000 ms, e.g. taps at 0 s, 2 s and 3.5 s send the first
                            // and third only, and blocked taps are dropped without a message.
                            if (System.currentTimeMillis() - currentTime >= 3 * 1000) {
                                currentTime = System.currentTimeMillis();
                                // The row's coupon center id goes to the server, and position is
                                // kept so the reply can update the same row.
                                acceptCoupon(listData.get(position).getCouponCenterId(), position);
                            }
                        } else {
                            ToastUtil.showToast(mContext, "您不满足此次活动的条件");
                        }

                        break;
                }
            }
        });
        getData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the toolbar back button; returning true stops the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getData() {
        loadingShow(mContext);
        GetCouponCenterRequest request = new GetCouponCenterRequest(goloUserID);
        mNetManager.getData(ServerApi.Api.GETCOUPONCENTERLIST, request, new JsonCallback<CouponCenterListData>(CouponCenterListData.class) {
            @Override
            public void onSuccess(CouponCenterListData couponCenterListData, Call call, Response response) {
                loadingHide();
                // A null response, a null list or an empty list show the no-data view; otherwise
                // the list contents are replaced with the new items.
                if (couponCenterListData != null) {
                    if (couponCenterListData.getData() != null) {
                        if (couponCenterListData.getData() != null) {
                            if (couponCenterListData.getData().size() == 0) {
                                llyNoData.setVisibility(View.VISIBLE);
                                lvList.setVisibility(View.GONE);
                            } else {
                                llyNoData.setVisibility(View.GONE);
                                lvList.setVisibility(View.VISIBLE);
                                listData.clear();
                                listData.addAll(couponCenterListData.getData());
                                adapter.updateListView(listData);
                            }
                        } else {
                            llyNoData.setVisibility(View.VISIBLE);
                            lvList.setVisibility(View.GONE);
                        }
                    } else {
                        llyNoData.setVisibility(View.VISIBLE);
                        lvList.setVisibility(View.GONE);
                    }
                } else {
                    llyNoData.setVisibility(View.VISIBLE);
                    lvList.setVisibility(View.GONE);
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Unlike success, errors leave the list and no-data views as they were and only
                // hide the loading indicator after the base handling.
                super.onErrors(erroCode, erroMessage);
                loadingHide();
            }
        });
    }


    /**
     * 立即领取优惠券
     */
    private void acceptCoupon(String activityId, final int position) {
        loadingShow(mContext);
        AcceptCouponRequest request = new AcceptCouponRequest(activityId, goloUserID);
        // The reply body is not parsed into a type; onSuccess only hides the loading indicator,
        // and the outcome is read in onMessage.
        mNetManager.getData(ServerApi.Api.ACCEPTCOUPON, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                loadingHide();
            }

            @Override
            public void loginOutDate() {
                loadingHide();
            }


            @Override
            public void onMessage(final String erroCode, final String erroMessage) {
                // The toast and list update are posted through handler instead of running directly
                // inside the network callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                        ToastUtil.showToast(mContext, erroMessage);
                        // The server message is toasted for every code; only "0" marks the row as
                        // received, using the index captured at tap time.
                        if (erroCode.equals("0")) {
                            listData.get(position).setWhetherReceive(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });


            }
        });
    }
}
