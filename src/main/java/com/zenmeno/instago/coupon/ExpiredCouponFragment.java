/*
 * Shows the current user's coupons from the all-coupons request with the filter value "3", loading
 * them only when the fragment is visible. onCreateView binds the views and builds the adapter over
 * listData, so initData, which installs the item listener on that adapter, must run after it.
 * lazyLoad reads the user id and calls getData, whose success replaces listData and whose error
 * keeps any earlier items. Its own loadingShow and loadingHide move loading indicator work to the
 * UI thread and skip it while detached.
 */
package com.zenmeno.instago.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.zenmeno.instago.adapter.ExpiredCouponAdapter;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.MyCouponAllRequest;
import com.zenmeno.instago.net.result.CouponCenterData;
import com.zenmeno.instago.net.result.CouponCenterListData;
import com.zenmeno.instago.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ExpiredCouponFragment extends BaseFragment {
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;
    private List<CouponCenterData> listData = new ArrayList<>();
    private ExpiredCouponAdapter adapter;
    private String goloUserID;

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_expired_coupon;
    }

    /**
     * Creates the fragment with no arguments; everything it shows comes from the network load.
     */
    public static Fragment newInstance() {
        return new ExpiredCouponFragment();
    }

    @Override
    protected void initData() {
        adapter.setOnItemClickListener(new ExpiredCouponAdapter.OnItemViewClickListener() {
            @Override
            public void onClick(int position, int viewID) {
                switch (viewID) {
                    case R.id.tv_get_right_now:
                        // Tapping the row button only toasts its position, e.g. " 2" for the third
                        // row.
                        ToastUtil.showToast(getContext(), " " + position);
                        break;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before lvList is used, and the adapter is created here so initData
        // finds it non-null.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        adapter = new ExpiredCouponAdapter(listData, getContext());
        lvList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void lazyLoad() {
        // isVisible comes from the base class; when it is false nothing is fetched, and the user
        // id is read again on each visible load.
        if (isVisible) {
            goloUserID = UserInfoManager.getInstance().getUserId();
            getData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getData() {
        loadingShow(getContext());
        MyCouponAllRequest request = new MyCouponAllRequest("3", goloUserID);
        mNetManager.getData(ServerApi.Api.GETMYALLCOUPONS, request, new JsonCallback<CouponCenterListData>(CouponCenterListData.class) {
            @Override
            public void onSuccess(CouponCenterListData couponCenterListData, Call call, Response response) {
                loadingHide();
                // A null response, a null list or an empty list show the no-data view; a non-empty
                // list replaces the contents of listData.
                if (couponCenterListData != null) {
                    if (couponCenterListData.getData() != null) {
                        if (couponCenterListData.getData().size() != 0) {
                            llyNoData.setVisibility(View.GONE);
                            lvList.setVisibility(View.VISIBLE);
                            listData.clear();
                            listData.addAll(couponCenterListData.getData());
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
                loadingHide();
                // The toast is skipped once the fragment is detached from its activity.
                if (getActivity() != null) {
                    ToastUtil.showToast(getContext(), erroMessage);
                }
                // Items from an earlier load stay on screen after an error; the no-data view
                // appears only if none were loaded, e.g. when the first load fails.
                if (listData.isEmpty()) {
                    llyNoData.setVisibility(View.VISIBLE);
                    lvList.setVisibility(View.GONE);
                }
            }

            @Override
            public void loginOutDate() {

            }
        });
    }

    /**
     * Runs on the UI thread through the activity and only while attached; showing is skipped while
     * a loading indicator is already up, so repeated calls show just one.
     */
    public void loadingShow(final Context context) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!LoadingUtils.getInstance().isShowingLoading()) {
                        LoadingUtils.getInstance().showLoading(context);
                    }
                }
            });
        }

    }

    /**
     * Same pattern as loadingShow: the indicator is stopped only if one is showing, so extra calls
     * do nothing.
     */
    public void loadingHide() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (LoadingUtils.getInstance().isShowingLoading()) {
                        LoadingUtils.getInstance().stopLoading();
                    }
                }
            });
        }

    }
}
