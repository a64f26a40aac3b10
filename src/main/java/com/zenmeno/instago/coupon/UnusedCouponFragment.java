/*
 * Shows the current user's coupons, requested with the fixed value "2", in a list, or a no-data
 * panel when none come back. onCreateView binds the views and attaches an adapter over listData.
 * initData wires up the coupon-center link and each row's button. lazyLoad and onActivityResult
 * both call getData, which sends a request and, in its callback, updates the list and switches
 * which of the list and panel is visible. A shared loading indicator is shown before each request
 * and hidden on success or error, with both steps posted to the UI thread.
 */
package com.zenmeno.instago.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.zenmeno.instago.activity.UseCarListActivity;
import com.zenmeno.instago.adapter.UnsedCouponAdapter;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.MyCouponAllRequest;
import com.zenmeno.instago.net.result.CouponCenterData;
import com.zenmeno.instago.net.result.CouponCenterListData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UnusedCouponFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_go_coupon_center)
    TextView tvGoCouponCenter;
    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;
    private UnsedCouponAdapter adapter;
    private String goloUserID;
    private List<CouponCenterData> listData = new ArrayList<>();
    /**
     * Request code used when opening the coupon center; onActivityResult never checks it, so any
     * returning result triggers a reload.
     */
    private final int CouponCenterActivityCode = 1;

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_unused_coupon;
    }

    private void initListener() {
        tvGoCouponCenter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_coupon_center:
                startActivityForResult(new Intent(getActivity(), CouponCenterActivity.class), CouponCenterActivityCode);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    //如果实现了晚加载
    public void lazyLoad() {
        // isVisible comes from BaseFragment; while the fragment is hidden nothing is fetched, and
        // the user id is read again from UserInfoManager right before each visible load.
        if (!isVisible) {
            return;
        }
        goloUserID = UserInfoManager.getInstance().getUserId();
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after every result, whatever requestCode or resultCode, so the list is fetched
        // again each time another screen returns to this fragment.
        getData();
    }

    /**
     * 返回一个fragment
     */
    public static Fragment newInstance() {
        return new UnusedCouponFragment();
    }

    @Override
    protected void initData() {
        initListener();
        // Uses the adapter created in onCreateView, so it must run after the view exists. Tapping
        // a row's tv_get_right_now button opens UseCarListActivity and then finishes the host
        // activity; other view ids are ignored.
        adapter.setOnItemClickListener(new UnsedCouponAdapter.OnItemViewClickListener() {
            @Override
            public void onClick(int position, int viewID) {
                switch (viewID) {
                    case R.id.tv_get_right_now:
                        startActivity(UseCarListActivity.class);
                        getActivity().finish();
                        break;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // goloUserID is set here and set again in lazyLoad; getData sends whatever value it holds
        // when it is called.
        goloUserID = UserInfoManager.getInstance().getUserId();
        // The adapter starts over the empty listData list; rows appear only after getData hands
        // data to updateListView.
        adapter = new UnsedCouponAdapter(listData, getContext());
        lvList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getData() {
        loadingShow(getContext());
        // The fixed first argument "2" is the only difference from the request UsedCouponFragment
        // sends, which uses "4".
        MyCouponAllRequest request = new MyCouponAllRequest("2", goloUserID);
        mNetManager.getData(ServerApi.Api.GETMYALLCOUPONS, request, new JsonCallback<CouponCenterListData>(CouponCenterListData.class) {
            @Override
            public void onSuccess(CouponCenterListData couponCenterListData, Call call, Response response) {
                loadingHide();
                // A null body, a null list and an empty list all take the same path: show
                // llyNoData and hide the list. With three coupons, the panel is hidden, the list
                // is shown and the three rows go to the adapter.
                if (couponCenterListData != null) {
                    if (couponCenterListData.getData() != null) {
                        if (couponCenterListData.getData().size() != 0) {
                            llyNoData.setVisibility(View.GONE);
                            lvList.setVisibility(View.VISIBLE);
                            // The field is pointed at the response's list rather than refilled in
                            // place, and that list is then given to the adapter.
                            listData = couponCenterListData.getData();
                            adapter.updateListView(listData);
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
            public void onErrors(String erroCode, String erroMessage) {
                // Only the loading indicator is cleared; the list and the no-data panel keep
                // whatever state they had before.
                loadingHide();
            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    /**
     * 显示加载loading
     */
    public void loadingShow(final Context context) {
        // Returns without showing anything when the fragment has no activity. Otherwise the work
        // is posted to the UI thread, so this can be called from any thread.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips showing when the shared indicator is already up, so repeated calls do not
                // open a second one.
                if (!LoadingUtils.getInstance().isShowingLoading()) {
                    LoadingUtils.getInstance().showLoading(context);
                }
            }
        });
    }

    /**
     * 隐藏加载loading
     */
    public void loadingHide() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops the shared indicator only if it is showing, so a hide with no matching
                // show does nothing.
                if (LoadingUtils.getInstance().isShowingLoading()) {
                    LoadingUtils.getInstance().stopLoading();
                }
            }
        });
    }
}
