/*
 * Lists the current user's coupons, requested with the fixed value "4", and falls back to a
 * no-data panel when the response holds none. onCreateView binds the list and panel and wraps
 * listData in an adapter. initData attaches a click handler for each row. lazyLoad reads the user
 * id and calls getData, whose callback refills listData and switches which view is visible. A
 * shared loading indicator is shown before the request and hidden when it succeeds or fails, with
 * both steps posted to the UI thread.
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
import com.zenmeno.instago.adapter.UsedCouponAdapter;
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

public class UsedCouponFragment extends BaseFragment {


    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.lly_no_data)
    LinearLayout llyNoData;
    private UsedCouponAdapter adapter;
    private String goloUserID;
    private List<CouponCenterData> listData = new ArrayList<>();

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_used_coupon;
    }

    /**
     * 返回一个fragment
     */
    public static Fragment newInstance() {
        return new UsedCouponFragment();
    }

    @Override
    protected void initData() {
        // Depends on the adapter built in onCreateView. Tapping tv_get_right_now in a row only
        // shows a toast with that row's position, for example " 2" for the third row.
        adapter.setOnItemClickListener(new UsedCouponAdapter.OnItemViewClickListener() {
            @Override
            public void onClick(int position, int viewID) {
                switch (viewID) {
                    case R.id.tv_get_right_now:
                        ToastUtil.showToast(getContext(), " " + position);
                        break;
                }
            }
        });
    }

    @Override
    //如果需要实现晚加载
    public void lazyLoad() {
        // Nothing is fetched while hidden. getData is reached only through this method, which sets
        // goloUserID first; this fragment sets that field nowhere else.
        if (!isVisible) {
            return;
        }
        goloUserID = UserInfoManager.getInstance().getUserId();
        getData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // The adapter is built over the same listData instance that getData later clears and
        // refills.
        adapter = new UsedCouponAdapter(listData, getContext());
        lvList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getData() {
        loadingShow(getContext());
        // The fixed first argument "4" is the only difference from UnusedCouponFragment's request,
        // which sends "2".
        MyCouponAllRequest request = new MyCouponAllRequest("4", goloUserID);
        mNetManager.getData(ServerApi.Api.GETMYALLCOUPONS, request, new JsonCallback<CouponCenterListData>(CouponCenterListData.class) {
            @Override
            public void onSuccess(CouponCenterListData couponCenterListData, Call call, Response response) {
                loadingHide();
                // A null body, a null list and an empty list all show llyNoData and hide the list;
                // only a non-empty list shows rows.
                if (couponCenterListData != null) {
                    if (couponCenterListData.getData() != null) {
                        if (couponCenterListData.getData().size() != 0) {
                            llyNoData.setVisibility(View.GONE);
                            lvList.setVisibility(View.VISIBLE);
                            // Clearing before addAll replaces the old rows rather than appending,
                            // so a repeat load with 2 coupons shows 2 rows and not the old rows
                            // plus the new ones.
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
                // Only the loading indicator is cleared; the views keep their previous visibility
                // and contents.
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
