/*
 * Shows a paged list of rental cars for the mode passed in the "Rent_Type" extra, loading ten-item
 * pages from one of two server lists and checking login and verification on each tap. initData
 * builds a MapSelector filter from the saved map position and city, wires the list's refresh and
 * load-more listeners, then triggers the first load. Every load goes through getCarList, which
 * shares page, mCarList and the adapter with those listeners. In the model-list mode a dropdown
 * popup switches the rent period, which resets to page 1 and reloads. Tapping a car checks
 * verification status before opening OrderSubmitActivity with that car's fields.
 */
package com.zenmeno.instago.activity;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.StringUtils;
import com.garsanex.utils.EditorUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.CarListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetCarListRequest;
import com.zenmeno.instago.net.request.UpdateUserLogoRequest;
import com.zenmeno.instago.net.result.CarListData;
import com.zenmeno.instago.net.result.MapSelector;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CarListActivity extends BaseActivity {

    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    /**
     * Current 1-based page, sent with each list request; it is reset to 1 before any reload and
     * advanced only by load-more.
     */
    private int page = 1;
    /**
     * Cars gathered across loaded pages: cleared when page 1 returns with data, appended to
     * otherwise. Item taps read from it by position.
     */
    private List<CarListData.DataBean> mCarList = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private CarListAdapter adapter;
    @BindView(R.id.ll_no_car)
    LinearLayout mLlNoCar;
    /**
     * Filter sent with every list request; set in initData and by getCarList, and its rent code is
     * rewritten by the popup items.
     */
    private MapSelector mapSelector;
    /**
     * A new popup is built on each tap of the right toolbar text, and the item handlers dismiss
     * whichever one is current.
     */
    private PopupWindow mCustomPopup;
    /**
     * Default list mode when no extras arrive; initData overwrites it from the "Rent_Type" extra,
     * and getCarList overwrites it from its argument.
     */
    private String rentType = "time_rent";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_car_list);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right:
                // The content is inflated afresh each time, so the item listeners must be attached
                // again through onShowUiShow.
                View contentView = LayoutInflater.from(this).inflate(R.layout.popup_custom, null);
                int popupWidth = StringUtils.dip2px(this,100);
                // The popup is 100dp wide and is shifted 60dp left and 15dp down from the toolbar
                // text.
                int popupXOff = StringUtils.dip2px(this,60);
                int popupYOff = StringUtils.dip2px(this,15);
                mCustomPopup = new PopupWindow(contentView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Focusable plus outside-touchable lets a touch elsewhere, or back, dismiss the
                // popup.
                mCustomPopup.setFocusable(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //6.0及以上使用自带阴影
                    mCustomPopup.setElevation(20);
                } else {
                    //添加阴影不起作用，必须加入背景色
                    mCustomPopup.setBackgroundDrawable(new ColorDrawable(0));
                }
                mCustomPopup.setOutsideTouchable(true);
                mCustomPopup.showAsDropDown(tv_right, -popupXOff, popupYOff);
                onShowUiShow(contentView);
                break;
        }
    }
    /**
     * Wires the five period choices. Each dismisses the popup, sets the label and writes codes "1"
     * to "5" (day, month, quarter, half-year, year) into the selector. It then resets to page 1
     * and reloads. The current rentType is passed unchanged, so only the selector's code differs
     * between choices.
     */
    public void onShowUiShow(View contentView) {
        contentView.findViewById(R.id.tv_item_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopup.dismiss();
                tv_right.setText("日租");
                mapSelector.setRentType("1");
                page = 1;
                getCarList(mapSelector,rentType);
            }
        });
        contentView.findViewById(R.id.tv_item_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopup.dismiss();
                tv_right.setText("月租");
                mapSelector.setRentType("2");
                page = 1;
                getCarList(mapSelector,rentType);
            }
        });
        contentView.findViewById(R.id.tv_item_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopup.dismiss();
                mapSelector.setRentType("3");
                tv_right.setText("季租");
                page = 1;
                getCarList(mapSelector,rentType);
            }
        });
        contentView.findViewById(R.id.tv_item_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopup.dismiss();
                mapSelector.setRentType("4");
                tv_right.setText("半年租");
                page = 1;
                getCarList(mapSelector,rentType);
            }
        });
        contentView.findViewById(R.id.tv_item_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomPopup.dismiss();
                mapSelector.setRentType("5");
                tv_right.setText("年租");
                page = 1;
                getCarList(mapSelector,rentType);
            }
        });
    }

    @Override
    protected void initData() {
        // Extras are optional; without them the default time_rent mode stays.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            rentType = bundle.getString("Rent_Type");
        }
        // The three named modes differ only in the selector's first argument ("0", "1", "2") and
        // hide the right toolbar text. Any other value falls through to the model-list mode, which
        // uses a 10000 third argument instead of 500 and shows the rent-period dropdown.
        if (rentType.equals("time_rent")) {
            // The center is "lng,lat" read from saved preferences (just "," if neither is saved),
            // and the city id defaults to 3.
            mapSelector = new
                    MapSelector("0", "0", "500", sp.getString("map_lng", "") + "," + sp.getString("map_lat", ""),
                    sp.getInt(Constant.CITY_AREA_ID,3) + "", "ECON", "AUTO");
            initToolBar("车辆列表");
            tv_right.setVisibility(View.GONE);
        } else if (rentType.equals("day_rent")) {
            mapSelector = new
                    MapSelector("1","0","500",sp.getString("map_lng", "")+","+sp.getString("map_lat", ""),
                    sp.getInt(Constant.CITY_AREA_ID,3)+"","ECON","AUTO");
            initToolBar("车辆列表");
            tv_right.setVisibility(View.GONE);
        } else if (rentType.equals("month_rent")){
            mapSelector = new
                    MapSelector("2", "0", "500", sp.getString("map_lng", "") + "," + sp.getString("map_lat",
                    ""), sp.getInt(Constant.CITY_AREA_ID, 3) + "", "ECON", "AUTO");
            initToolBar("车辆列表");
            tv_right.setVisibility(View.GONE);
        } else {
            mapSelector = new
                    MapSelector("1","0","10000",sp.getString("map_lng", "")+","+sp.getString("map_lat", ""),
                    sp.getInt(Constant.CITY_AREA_ID,3)+"","ECON","AUTO");
            // Model-list mode starts on day rent, matching the label of the first popup item.
            initToolBar("车型列表");
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setCompoundDrawablePadding(5);
            tv_right.setText("日租");
            // Bounds are set because setCompoundDrawables draws nothing for a drawable without
            // bounds; the arrow goes to the right of the label.
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_down_blue);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_right.setCompoundDrawables(null,null,drawable,null);
            tv_right.setTextColor(getResources().getColor(R.color.master_color));
        }

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(manager);
        // Item taps: without a user id, the app records isMapFindCar in preferences and opens
        // login; with one, it asks the server for verification status first.
        adapter = new CarListAdapter() {
            @Override
            public void setOnItemClick(int position) {
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    //没登录进入登录页面
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("isMapFindCar", true);
                    EditorUtils.fastCommit(edit);
                    startActivity(LoginActivity.class);
                } else {
                    isVerfied(position);
                }
            }
        };
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);

        mRvList.setAdapter(mLRecyclerViewAdapter);
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Load-more stops once the list holds fewer than page times 10 cars, because a short
            // page was the last. Example: 20 cars at page 2 gives 20/10 = 2, not less than 2, so
            // page becomes 3 and loads. With 15 cars, 1 < 2, so no more is requested.
            @Override
            public void onLoadMore() {
                //加载更多
                if (mCarList.size() / 10 < page) { //总数/每页请求数小于当前页数返回（总数除以每页请求数应等于当前页数）
                    mRvList.setNoMore(true);
                } else {
                    page++;
                    getCarList(mapSelector, rentType);
                }
            }
        });
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            // Pull-to-refresh restarts from page 1, and the success handler then clears mCarList
            // before adding.
            @Override
            public void onRefresh() {
                page = 1;
                getCarList(mapSelector, rentType);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R
                .string.lrv_load_fail));
        // Triggers the refresh listener, which performs the first load.
        mRvList.refresh();
    }
    /**
     * Fetches the user's verification status. Only a status of 2 opens the order form for the
     * tapped car; anything else shows the not-verified toast. Time-rent cars pass branch name and
     * id plus vehicle ids, while other modes pass shop name and id plus company ids. The return
     * location fields are always sent empty.
     */
    private void isVerfied(final int position) {
        final UpdateUserLogoRequest body = new UpdateUserLogoRequest(ServerApi.USER_ID, ServerApi.TOKEN, ServerApi.USER_ID);
        //获取认证状态接口
        mNetManager.getData(ServerApi.Api.USER_GET_STATUS, body, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object status, Call call, Response response) {
                try {
                    // The status arrives as a plain Object and is cast to double. A non-Double
                    // status, or an id string that fails parseInt below, lands in the catch and
                    // nothing opens.
                    if ( (double)status == 2.0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("returnCar", "");
                        bundle.putString("retBranchId", "");
                        if ("time_rent".equals(rentType)) {//分时租赁
                            // position comes from the adapter and is read against mCarList, the
                            // list the adapter was last given.
                            bundle.putString("takeCar", mCarList.get(position).getBranchName());
                            bundle.putString("takeBranchId", mCarList.get(position).getBranchId());
                            bundle.putInt("vehId", Integer.parseInt(mCarList.get(position).getVehId()));
                            bundle.putInt("publishVehId", mCarList.get(position).getPublishVehId());
                        } else {
                            bundle.putString("takeCar", mCarList.get(position).getShopName());
                            bundle.putString("takeBranchId", String.valueOf(mCarList.get(position).getShopId()));
                            bundle.putInt("companyVehTypeId", Integer.parseInt(mCarList.get(position).getCompanyVehTypeId()));
                            bundle.putInt("companyId", Integer.parseInt(mCarList.get(position).getCompanyId()));
                            bundle.putInt("shopId", mCarList.get(position).getShopId());
                        }
                        // Sends the selector's rent code, which the popup may have changed, rather
                        // than the mode string.
                        bundle.putString("rentType", mapSelector.getRentType());
                        startActivity(OrderSubmitActivity.class, bundle);
                    } else {
                        ToastUtils.showToast(CarListActivity.this, getString(R.string.cl_text_verified));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Posted to the handler so the UI work runs there. It toasts the expiry, hides
            // loading, clears the stored login, closes activities of this class and opens login.
            @Override
            public void loginOutDate() {
                //如果登录过期则隐藏loading，并且提醒用户重新登录
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        //清除登录状态
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            // Errors from the status call are ignored, so the user stays on the list with no
            // message.
            @Override
            public void onErrors(String erroCode, String erroMessage) {
            }
        });
    }
    /**
     * The single loader used by refresh, load-more and the popup. It stores both arguments as the
     * current mode and filter, picks the endpoint by mode and sends the current page. Time-rent
     * always sends rent code "0" to GET_RENTCAR_LIST, and every other mode sends the selector's
     * code to GET_RENT_CARLIST.
     */
    public void getCarList(final MapSelector mapSelector,String rentType) {
        this.rentType = rentType;
        this.mapSelector = mapSelector;

        ServerApi.Api api;

        GetCarListRequest getCarListRequest;
        if ("time_rent".equals(rentType)) {
            //分时租赁默认传 rentType 0
            api = ServerApi.Api.GET_RENTCAR_LIST;
            getCarListRequest = new GetCarListRequest(ServerApi.USER_ID, mapSelector.getPriceStart(), ServerApi.TOKEN,
                    mapSelector.getPriceEnd(), mapSelector.getCenter(), mapSelector.getCity(), mapSelector.getGearBox
                    (), mapSelector.getVehType(), page + "", "0");
        } else {//短租
            api = ServerApi.Api.GET_RENT_CARLIST;
            getCarListRequest = new GetCarListRequest(ServerApi.USER_ID, mapSelector.getPriceStart(), ServerApi.TOKEN,
                    mapSelector.getPriceEnd(), mapSelector.getCenter(), mapSelector.getCity(), mapSelector.getGearBox
                    (), mapSelector.getVehType(), page + "", mapSelector.getRentType());
        }
        mNetManager.getData(api, getCarListRequest, new JsonCallback<CarListData>(CarListData.class) {
            @Override
            public void onSuccess(CarListData carListData, Call call, Response response) {
                // A null body or null data list changes nothing here, but the refresh indicator is
                // still completed below.
                if (carListData != null && carListData.getData() != null) {
                    // Empty result: on page 1 the empty view replaces the list; on later pages the
                    // list stays and load-more is switched off.
                    if (carListData.getData().size() == 0){
                        if (page == 1) {
                            mCarList.clear();
                            mRvList.setVisibility(View.GONE);
                            mLlNoCar.setVisibility(View.VISIBLE);
                        }else {
                            mRvList.setVisibility(View.VISIBLE);
                            mLlNoCar.setVisibility(View.GONE);
                            mCarList.addAll(carListData.getData());
                            adapter.setData(mCarList,mapSelector.getRentType());
                            mRvList.setNoMore(true);
                        }
                    } else {
                        mRvList.setVisibility(View.VISIBLE);
                        mLlNoCar.setVisibility(View.GONE);
                        // Page 1 replaces the list, and later pages append.
                        if (page == 1) {
                            mCarList.clear();
                        }
                        mCarList.addAll(carListData.getData());
                        // Same stop rule as load-more. Example: page 1 with 7 cars gives 7/10 = 0
                        // < 1, so no more; exactly 10 cars gives 1, which keeps load-more open.
                        if (mCarList.size() / 10 < page) { //总数/每页请求数小于当前页数返回（总数除以每页请求数应等于当前页数）
                            mRvList.setNoMore(true);
                        }
                        adapter.setData(mCarList, mapSelector.getRentType());
                    }
                }
                // Ends the refresh or load-more indicator; 10 is the same page size the checks
                // above use.
                mRvList.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        //清除登录状态
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Any error shows the empty view, even when earlier pages were already listed.
                mRvList.setVisibility(View.GONE);
                mLlNoCar.setVisibility(View.VISIBLE);
                ToastUtils.showToast(CarListActivity.this, erroMessage);
                mRvList.refreshComplete(10);
            }
        });
    }

}
