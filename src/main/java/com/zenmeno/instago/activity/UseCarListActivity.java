/*
 * Shows a paged list of rental cars near a saved or user-picked location for a pickup-to-return
 * time window, and lets the user narrow it by brand series or model, daily price band, gearbox and
 * seat count. initView binds the views, registers with the shared VehicleLogic and builds the
 * list. initData relies on those bound views: it sets the location, the default window and empty
 * filters, then calls refresh, which reaches getCarMapData through the list's refresh listener.
 * Filter popups write shared string fields, and their confirming clicks refresh the list, so every
 * request rebuilds its query from those fields; load-more reuses them with a higher page index.
 * Brand series and model lists arrive asynchronously as VehicleLogic events 6 and 16 in
 * onMessageReceive, and static position fields keep the brand picks until onDestroy or clear-all
 * resets them.
 */
package com.zenmeno.instago.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.SideBar;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.adapter.CarModelAdapter;
import com.zenmeno.instago.adapter.CarpriceAdapter;
import com.zenmeno.instago.adapter.UseNearCarListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.CarForNearRequest;
import com.zenmeno.instago.net.result.CarForNearBean;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.utils.StatusBarUtil;
import com.zenmeno.instago.utils.TimeUtils;
import com.zenmeno.instago.view.CarTipsDialog;
import com.zenmeno.instago.view.PopWindow;
import com.zenmeno.instago.view.TipDialog;
import com.zenmeno.instago.view.ToggleRadioButton;
import com.velneria.activity.car.VehicleCarBrandAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Hosts the nearby-car list. VehicleLogic replies arrive through onMessageReceive, and clicks on
 * the bound views come to onClick, which passes each click to the base class first.
 */
public class UseCarListActivity extends BaseActivity implements PropertyListener {
    private boolean IfFriendCarlist = false;
    private int size = 0;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.lr_recycle_view)
    LRecyclerView lrRecycleView;
    /**
     * Row adapter wrapped by mLRecyclerViewAdapter; after each page it is handed the whole
     * carmapList, not just the new rows.
     */
    private UseNearCarListAdapter adapter;
    private LatLng mLatlng;
    private Context mContext;
    /**
     * Rows shown so far: replaced by a page-0 reply whose data is not null, and extended in place
     * by each later page; item clicks index into it by position.
     */
    private List<CarInfoData> carmapList;
    private GeocodeSearch geocodeSearch;
    private String goloUserID;
    /**
     * Pickup and return times, kept as year-month-day hour:minute with dashes; when initData
     * builds them, month and day are unpadded while hour and minute are padded to two digits.
     */
    private String startTime;
    private String endTime;
    private String mdistance;
    /**
     * Daily price bounds as strings; an empty string leaves that side open, so the first price
     * option sends both empty and the top band sends only a minimum.
     */
    private String dailyRentMin;
    private String dailyRentMax;
    private VehicleLogic vehicleLogic;
    /**
     * Initial series list given to the series adapter when the brand popup is built; later series
     * lists reach that adapter through refreshAdapter.
     */
    private List<CarSeries> carSeries = new ArrayList<>();
    /**
     * Models of the picked series; onMessageReceive refills it on event 16, and model clicks read
     * from it by position.
     */
    private List<CarModel> carModels = new ArrayList<>();
    private LayoutInflater inflater;
    private ImageView img_logo;
    private ExpandableListView expandlistview;
    private ListView lv_car_brand;
    private SideBar sidrbar;
    private TextView dialog;
    /**
     * Page number of the latest request, 0 for the first; refresh resets it, load-more raises it
     * and a failed later page lowers it again.
     */
    private int pageIndex = 0;
    private int pageSize = 10;

    private VehicleCarBrandAdapter exAdapter;
    /**
     * Builds the list: a vertical layout, the row adapter wrapped for header and footer, and the
     * refresh and load-more listeners that drive getCarMapData. initView calls it after binding,
     * since everything here needs lrRecycleView.
     */
    private void initAdapter() {
        adapter = new UseNearCarListAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // 设置布局管理器
        lrRecycleView.setLayoutManager(linearLayoutManager);
        // LRecyclerViewAdapter wraps the row adapter so the list can add its refresh header and
        // loading footer; the hint strings set below are shown in that footer.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lrRecycleView.setAdapter(mLRecyclerViewAdapter);
        lrRecycleView.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置颜色
        lrRecycleView.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        lrRecycleView.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
        lrRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
                    state) {
                // Negative top and bottom offsets of one pixel pull each row into its neighbours,
                // so adjacent edges overlap instead of leaving a gap.
                outRect.set(0, -1, 0, -1);//（左上右下）
            }
        });
        lrRecycleView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reached on pull-down and on every lrRecycleView.refresh() call in this class:
                // hides the empty view and asks for page 0 with whatever filters the fields hold
                // now.
                noData.setVisibility(View.GONE);
                pageIndex = 0;
                getCarMapData(pageIndex);
            }
        });
        lrRecycleView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; a failed request steps it back in onErrors.
                pageIndex++;
                getCarMapData(pageIndex);
            }
        });
        // Row clicks report the clicked view's id and the row position; the position indexes
        // carmapList, which matches the list the adapter was last given.
        adapter.setOnItemClickLitener(new UseNearCarListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(int viewID, int position) {
                switch (viewID) {
                    case R.id.lly_item: {
                        Bundle bundle = new Bundle();
                        // The booking screen gets both vehicle ids joined by a comma, for example
                        // id 12 and golo id 34 become "12,34", plus the current window so it
                        // starts from the same times.
                        bundle.putString("vehId", carmapList.get(position).getVehId() + "," + carmapList.get(position).getGoloVehId());
                        bundle.putString("startTime", startTime);
                        bundle.putString("endTime", endTime);
                        startActivity(BookVehicleActivity.class, bundle);
                    }
                    break;
                    // The remote-control badge on a row opens the instructions dialog instead of
                    // the booking screen.
                    case R.id.tv_is_control_support:
                        showDialog();
                        break;

                }

            }
        });
    }

    /**
     * Instructions dialog; showDialog builds a new one on each call and this field points at the
     * newest.
     */
    private CarTipsDialog tipDialog;

    /**
     * Opens a cancellable instruction dialog with texts from string resources; its confirm and
     * cancel buttons both only dismiss it, and outside touches or Back close it as well.
     */
    private void showDialog() {
        tipDialog = new CarTipsDialog(mContext, getResources().getString(R.string.remote_control_instructions), getResources().getString(R.string.control_instructions), 0.25f);
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.setCancelable(true);
        tipDialog.show();
        tipDialog.setClicklistener(new TipDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                tipDialog.dismiss();
            }

            @Override
            public void doCancel() {
                tipDialog.dismiss();
            }
        });

    }

    /**
     * Inflates and binds the layout, wires the clicks, registers with VehicleLogic and builds the
     * list. It must run before initData, which writes to the bound views and calls refresh on the
     * list built here.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_use_car_list);
        ButterKnife.bind(this);
        mContext = this;
        // Each of these views routes to onClick below, which tells them apart by view id.
        llImageBack.setOnClickListener(this);
        llBrandSelection.setOnClickListener(this);
        llPriceSelection.setOnClickListener(this);
        tvTimeSelection.setOnClickListener(this);
        llMore.setOnClickListener(this);
        tvClearAllFilters.setOnClickListener(this);
        llyMyLocation.setOnClickListener(this);
        //状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.vehicle_list_heading_black);
        // VehicleLogic is a shared instance, so this activity registers for events 6 and 16 here
        // and removes itself in onDestroy.
        vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        vehicleLogic.addListener(this, 6,16);
        initAdapter();
    }

    /**
     * Puts the screen in its starting state: location from saved preferences, no brand, price,
     * gearbox or seat filter, and a window from 4.5 hours ahead to 48 hours after that, then
     * triggers page 0. Clear-all calls it again to reset everything at once.
     */
    @Override
    protected void initData() {
        // Saved location strings; empty when none was stored, in which case the location label
        // shows the prompt to choose one.
        String mlat = sp.getString("map_lat", "");
        String mlon = sp.getString("map_lng", "");
        String maddress = sp.getString("map_location", "");
        goloUserID = UserInfoManager.getInstance().getUserId();
        tvTitle.setText("附近车辆");
        if (TextUtils.isEmpty(maddress)) {
            tvMyLocation.setText("请选择");
        } else {
            tvMyLocation.setText(maddress);
        }

        // Coordinates change only when both strings are present; otherwise lat and lon keep their
        // earlier values, 0.0 on a fresh instance, and those go into the request. parseDouble
        // throws on text that is not a number.
        if (!mlat.isEmpty() && !mlon.isEmpty()) {
            lat = Double.parseDouble(mlat);
            lon = Double.parseDouble(mlon);
            mLatlng = new LatLng(lat, lon);
        }
        // Filters are emptied so the next request carries none of them.
        pageIndex = 0;
        selectCarBrands = "";
        selectCarModels = "";
        dailyRentMin = "";
        dailyRentMax = "";
        vehicleGearboxModel = "";
        vehicleSeatNum = "";

        Calendar CurrentTime = Calendar.getInstance();                          // 通过Calendar类获取到年月日时分
        long fourHours = 16200000L;
        // The start is now plus 16,200,000 ms, which is 4.5 hours; Calendar then splits that
        // instant into fields in the device's default time zone.
        long fourHoursLaterTime = System.currentTimeMillis()+fourHours;
        CurrentTime.setTime(new Date(fourHoursLaterTime));

        Currentyear = CurrentTime.get(Calendar.YEAR);                         // 获取年份
        Currentmonth = CurrentTime.get(Calendar.MONTH) + 1;                   // 获取月份
        Currentday = CurrentTime.get(Calendar.DAY_OF_MONTH);               // 获取日份
        Currenthour = CurrentTime.get(Calendar.HOUR_OF_DAY);                      //获取小时
        Currentminute = CurrentTime.get(Calendar.MINUTE);					    //获取分钟

        // Pads hour and minute by hand: 7:05 takes the first branch and gives 07:05, 14:05 the
        // second and gives 14:05, 7:30 the third and gives 07:30, 14:30 the last; month and day
        // stay unpadded.
        if (Currenthour <= 9 && Currentminute <= 9) {
            startTime = Currentyear + "-" + Currentmonth + "-" + Currentday + " " + 0 + Currenthour + ":" + 0 + Currentminute;
        } else if (Currenthour > 9 && Currentminute <= 9) {
            startTime = Currentyear + "-" + Currentmonth + "-" + Currentday + " " + Currenthour + ":" + 0 + Currentminute;
        } else if (Currenthour <= 9 && Currentminute > 9) {
            startTime = Currentyear + "-" + Currentmonth + "-" + Currentday + " " + 0 + Currenthour + ":" + Currentminute;
        } else {
            startTime = Currentyear + "-" + Currentmonth + "-" + Currentday + " " + Currenthour + ":" + Currentminute;
        }

        // The end is 48 hours after the start: 16,200,000 ms plus 172,800,000 ms, added to a fresh
        // clock reading.
        long twoDayHours = fourHours + (48*60*60*1000);
        Calendar towdayTime = Calendar.getInstance();                          // 通过Calendar类获取到年月日时分
        long twodayLaterTime = System.currentTimeMillis()+twoDayHours;
        towdayTime.setTime(new Date(twodayLaterTime));
        int twodayyear = towdayTime.get(Calendar.YEAR);                         // 获取年份
        int twodaymonth = towdayTime.get(Calendar.MONTH) + 1;                   // 获取月份
        int twodayday = towdayTime.get(Calendar.DAY_OF_MONTH);               // 获取日份
        int twodayhour = towdayTime.get(Calendar.HOUR_OF_DAY);                      //获取小时
        int twodayminute = towdayTime.get(Calendar.MINUTE);					    //获取分钟

        // Same padding rule as the start time above.
        if (twodayhour <= 9 && twodayminute <= 9) {
            endTime = twodayyear + "-" + twodaymonth + "-" + twodayday + " " + 0 + twodayhour + ":" + 0 + twodayminute;
        } else if (twodayhour > 9 && twodayminute <= 9) {
            endTime = twodayyear + "-" + twodaymonth + "-" + twodayday + " " + twodayhour + ":" + 0 + twodayminute;
        } else if (twodayhour <= 9 && twodayminute > 9) {
            endTime = twodayyear + "-" + twodaymonth + "-" + twodayday + " " + 0 + twodayhour + ":" + twodayminute;
        } else {
            endTime = twodayyear + "-" + twodaymonth + "-" + twodayday + " " + twodayhour + ":" + twodayminute;
        }
        // Label text: substring(5) drops the four-digit year and its dash, then dashes become
        // slashes, so a start of Y-M-D hh:mm shows as M/D hh:mm; start and end are joined by a
        // single dash.
        String time = startTime.substring(5,startTime.length()).replace("-", "/")+
                "-"+endTime.substring(5,endTime.length()).replace("-","/");
        tvTimeSelection.setText(time);

        // Seconds are appended so both strings carry a full time before TimeUtils turns the span
        // into the length label.
        String LengthTime = TimeUtils.getTimeDistance(startTime + ":00", endTime + ":00");
        tvLengthTime.setText(LengthTime);
        // refresh() goes through the refresh listener set in initAdapter, which resets the page
        // and loads with the values set above.
        lrRecycleView.refresh();

    }

    /**
     * Takes results from the time picker and the address picker; each updates its label and
     * reloads the list. A result that comes back without data changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The picker returns times in the same dash form; the label here joins them with a
            // double dash, and the length label is rebuilt the same way as in initData.
            case TimeSelectCode:
                if (data != null) {
                    startTime = data.getStringExtra("startTime");
                    endTime = data.getStringExtra("endTime");
                    String time = startTime.substring(5,startTime.length()).replace("-", "/")+
                            "--"+endTime.substring(5,endTime.length()).replace("-","/");
                    tvTimeSelection.setText(time);
                    String LengthTime = TimeUtils.getTimeDistance(startTime + ":00", endTime + ":00");
                    tvLengthTime.setText(LengthTime);
                    lrRecycleView.refresh();
                    Log.d("dandan", " startTime == " + startTime.replace("-", "/"));
                    Log.d("dandan", " endTime == " + endTime.replace("-", "/"));
                }
                break;
            // The address screen returns the address text and the coordinates as strings; both
            // coordinates must parse as numbers, since parseDouble throws on null or malformed
            // text.
            case TakeCarAddressActivityrequestCode:
                if (data != null) {
                    String pickupAddress = data.getExtras().getString("address");
                    lon = Double.parseDouble(data.getStringExtra("lon"));
                    lat = Double.parseDouble(data.getStringExtra("lat"));
                    String[] carAddress = pickupAddress.split(",");
                    for (int i = 0; i < carAddress.length; i++) {

                    }

                    // Page 0 is set before refresh, and the request reads lat and lon from the
                    // fields just assigned.
                    pageIndex = 0;
                    tvMyLocation.setText(pickupAddress);
                    lrRecycleView.refresh();
                }

                break;
        }

    }

    /**
     * Request codes that onActivityResult uses to tell the time picker's result from the address
     * picker's.
     */
    private final int TimeSelectCode = 100,TakeCarAddressActivityrequestCode = 1001;
    /**
     * Opens the pickers and the filter popups. The three popups exclude each other: opening one
     * first dismisses the other two if they are showing, and each opening builds a new window.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lly_my_location:
                // currentTime is shared by both picker buttons, so a launch of either blocks both
                // for 3000 ms; a second tap 1200 ms later, on either button, is ignored.
                if (System.currentTimeMillis() - currentTime >= 3000) {//冻结3秒
                    currentTime = System.currentTimeMillis();
                    Bundle bundle = new Bundle();
                    // The address screen is started with no coordinates and an empty address.
                    bundle.putString("lon", null);
                    bundle.putString("lat", null);
                    bundle.putString("address", "");
                    startActivityForResult(TakeCarAddressActivity.class, bundle, TakeCarAddressActivityrequestCode);
                }
                break;
            case R.id.tv_time_selection:
                if (System.currentTimeMillis() - currentTime >= 3000) {//冻结3秒
                    currentTime = System.currentTimeMillis();
                    Bundle bundle = new Bundle();
                    bundle.putString("startTime", startTime);
                    bundle.putString("endTime", endTime);
                    startActivityForResult(UseCarListTimeSelectActivity.class, bundle, TimeSelectCode);
                }
                break;
            case R.id.ll_brand_selection:
                if (null != priceSelectionPopupWindow) {
                    if (priceSelectionPopupWindow.isShowing()) {
                        priceSelectionPopupWindow.dismiss();
                    }
                }
                if (null != moreSelectionPopupWindow) {
                    if (moreSelectionPopupWindow.isShowing()) {
                        moreSelectionPopupWindow.dismiss();
                    }
                }
                // The popup is shown before the brand list is requested, so the event 6 reply
                // finds exAdapter already built for this opening.
                showBrandSelectionPopWindow();
                loadCarBrand();
                break;
            case R.id.ll_price_selection:
                if (brandSelectionPopupWindow != null) {
                    if (brandSelectionPopupWindow.isShowing()) {
                        brandSelectionPopupWindow.dismiss();
                    }
                }
                if (moreSelectionPopupWindow != null) {
                    if (moreSelectionPopupWindow.isShowing()) {
                        moreSelectionPopupWindow.dismiss();
                    }
                }
                showPriceSelectionPopWindow();
                break;
            case R.id.ll_more:
                if (brandSelectionPopupWindow != null) {
                    if (brandSelectionPopupWindow.isShowing()) {
                        brandSelectionPopupWindow.dismiss();
                    }
                }
                if (priceSelectionPopupWindow != null) {
                    if (priceSelectionPopupWindow.isShowing()) {
                        priceSelectionPopupWindow.dismiss();
                    }
                }
                showMoreSelectionPopWindow();
                break;
            // Clears the static brand and price positions, then initData resets the time window,
            // location label and filters and reloads page 0.
            case R.id.tv_clear_all_filters:
                noData.setVisibility(View.GONE);
                selectposeltion = -1;
                groupPosition = -1;
                childPosition = -1;
                carBrandPosition = -1;
                initData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean ifselectCar = false;
    private CarModel selectCarModel;
    private CarSeries selectCarSeries;
    private List<String> carPrice;

    /**
     * Clears the static selection positions so the next instance starts with nothing picked, and
     * stops the shared VehicleLogic's events reaching this closed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        vehicleLogic.removeListener(this);
        selectposeltion = -1;
        groupPosition = -1;
        childPosition = -1;
        carBrandPosition = -1;
    }

    /**
     * Time of the last picker launch, used by the 3000 ms guard in onClick; the starting 0 lets
     * the first tap through.
     */
    private long currentTime = 0;

    /**
     * Loads one page of nearby cars. Every query value is read from fields at call time; the page
     * number is the parameter, which the callbacks compare with the pageIndex field.
     */
    private void getCarMapData(int pageIndex) {
        // Sends the page, a page size of 10, lon and lat, the time window with dashes replaced by
        // slashes, and the five filters, each empty when unset.
        CarForNearRequest request = new CarForNearRequest(ServerApi.USER_ID, goloUserID, ServerApi.TOKEN, String.valueOf(pageIndex),
                "10",String.valueOf(lon) , String.valueOf(lat),startTime.replace("-", "/"),endTime.replace("-", "/"),
                selectCarBrands,selectCarModels,dailyRentMin,dailyRentMax,vehicleGearboxModel,vehicleSeatNum);
        mNetManager.getData(ServerApi.Api.VEHICLES_FOR_NEAR, request, new JsonCallback<CarForNearBean>(CarForNearBean.class) {
            @Override
            public void onSuccess(CarForNearBean carForNearBean, Call call, Response response) {
                rlNoLogin.setVisibility(View.GONE);
                lrRecycleView.setVisibility(View.VISIBLE);
                // First page: with rows, scrolls to the top and shows them; with none, sets the
                // empty text and shows the empty view, and the adapter gets carmapList, which
                // still holds the earlier rows when this reply's data was null.
                if (pageIndex == 0) {
                    if (carForNearBean.getData() != null) {
                        carmapList = carForNearBean.getData();
                    }
                    if (carForNearBean != null && carForNearBean.getData() != null && carForNearBean.getData().size() > 0) {
                        lrRecycleView.scrollToPosition(0);
                        adapter.setData(carForNearBean.getData());
                        noData.setVisibility(View.GONE);
                    } else {
                        tvNoCar.setText(getResources().getString(R.string.no_car_list));
                        if (carmapList != null) {
                            adapter.setData(carmapList);
                        }
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A later page with rows is appended to carmapList and the whole list goes to
                    // the adapter; an empty or missing page marks the list as having no more.
                    if (carForNearBean != null && carForNearBean.getData() != null && carForNearBean.getData().size() > 0) {
                        carmapList.addAll(carForNearBean.getData());
                        adapter.setData(carmapList);
                    } else {
                        lrRecycleView.setNoMore(true);
                    }
                }
                lrRecycleView.refreshComplete(10);


            }

            @Override
            public void loginOutDate() {
                lrRecycleView.refreshComplete(10);
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                lrRecycleView.refreshComplete(10);
                // Steps back only a failed later page that is still the current one: if load-more
                // raised the field to 3 and page 3 fails, it returns to 2 and the next load-more
                // asks for 3 again; a refresh that already reset the field to 0 is left alone.
                if (pageIndex > 0 && UseCarListActivity.this.pageIndex == pageIndex) {
                    UseCarListActivity.this.pageIndex = pageIndex - 1;
                }
                // "-101" swaps the list for the no-login layout with the check-network hint.
                // A later successful reply makes the list visible again.
                if ("-101".equals(erroCode)) {
                    rlNoLogin.setVisibility(View.VISIBLE);
                    tvHint.setText(R.string.str_check_net);
                    lrRecycleView.setVisibility(View.GONE);
                } else {
                    ToastUtils.showToast(UseCarListActivity.this, erroMessage);
                    lrRecycleView.refreshComplete(10);
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @BindView(R.id.lly_my_location)
    LinearLayout llyMyLocation;
    @BindView(R.id.tv_my_location)
    TextView tvMyLocation;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.ll_brand_selection)
    LinearLayout llBrandSelection;
    @BindView(R.id.tv_brand_selection)
    TextView tvBrandSelection;
    @BindView(R.id.img_brand_selection)
    ImageView imgBrandSelection;
    @BindView(R.id.ll_price_selection)
    LinearLayout llPriceSelection;
    @BindView(R.id.tv_price_selection)
    TextView tvPriceSelection;
    @BindView(R.id.img_price_selection)
    ImageView imgPriceSelection;
    @BindView(R.id.tv_time_selection)
    TextView tvTimeSelection;
    @BindView(R.id.tv_length_time)
    TextView tvLengthTime;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.tv_no_car)
    TextView tvNoCar;
    @BindView(R.id.tv_clear_all_filters)
    TextView tvClearAllFilters;
    private RadioGroup rg_car_gearbox;
    private RadioGroup rg_car_site_num;
    private ToggleRadioButton rb_hand_gearbox;
    private ToggleRadioButton rb_auto_gearbox;
    private PopupWindow priceSelectionPopupWindow;

    private PopupWindow brandSelectionPopupWindow;

    private ListView lv_car_price;
    private TextView tv_all_car_model;
    private TextView tv_all_car_brand;
    private TextView tv_no_data;
    private TextView tv_more;
    private TextView tv_confirm;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private double lat, lon;
    private int Currentyear;
    private int Currentmonth;
    private int Currentday;
    private int Currenthour, Currentminute;
    private PopupWindow moreSelectionPopupWindow;
    private RadioGroup rg_more;
    private ToggleRadioButton rb_tow_seats;
    private ToggleRadioButton rb_five_seats;
    private ToggleRadioButton rb_seven_seats;
    private String selectCarBrands = "";
    private String selectCarModels = "";
    private String vehicleGearboxModel = "";
    private String vehicleSeatNum = "";
    private CarModelAdapter carModelAdapter;


    private CarpriceAdapter carpriceAdapter;
    /**
     * Static, so the picked series group, series child and model row outlive this instance; -1
     * means none. onDestroy and clear-all reset them, and a new brand reply reselects the series
     * at groupPosition.
     */
    public static int groupPosition = -1;
    public static int childPosition = -1;
    public static int carBrandPosition = -1;

    /**
     * Row of the chosen price band, -1 for none; set on each price click.
     */
    public static int selectposeltion = -1;
    private long viewID = 0;
    /**
     * True while the extra seat option in the more popup is on; tv_more's clicks toggle it and a
     * checked seat button turns it off.
     */
    private boolean ifMoreSelect = false;

    //品牌型号的选择
    private void showBrandSelectionPopWindow() {

        tvBrandSelection.setTextColor(getResources().getColor(R.color.text_green));
        imgBrandSelection.setImageResource(R.mipmap.open);
        inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.car_brand_selection, null);
        expandlistview = (ExpandableListView) view.findViewById(R.id.expandlistview);

        lv_car_brand = (ListView) view.findViewById(R.id.lv_car_brand);
        sidrbar = (SideBar) view.findViewById(R.id.sidrbar);
        img_logo = (ImageView) view.findViewById(R.id.img_logo);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);

        tv_all_car_model = (TextView) view.findViewById(R.id.tv_all_car_model);
        tv_all_car_brand = (TextView) view.findViewById(R.id.tv_all_car_brand);
        dialog = (TextView) view.findViewById(com.garsanex.utils.R.id.dialog);
        sidrbar.setTextView(dialog);

        //车系
        exAdapter = new VehicleCarBrandAdapter(mContext, carSeries);
        expandlistview.setAdapter(exAdapter);
        //车型
        carModelAdapter = new CarModelAdapter(carModels, mContext);

        lv_car_brand.setAdapter(carModelAdapter);

        // Until a series is picked, the model side shows only a prompt text.
        tv_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText("选择车辆品牌");

        brandSelectionPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable, so touches outside and Back dismiss it and run the
        // dismiss listener set below.
        brandSelectionPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        brandSelectionPopupWindow.setBackgroundDrawable(dw);
        PopWindow.showAsDropDown(brandSelectionPopupWindow, llBrandSelection, 0, 0);

        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps to the first group whose section matches the touched letter; -1 means no
                // group has it, so the list stays where it is.
                int position = exAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    expandlistview.setSelection(position);
                }
            }
        });


        //车系
        expandlistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition,
                                        long l) {
                // Stores the picked positions in the static fields, redraws the series list,
                // clears the model row position and requests the models of the picked series.
                // Returning false reports the click as not handled.
                UseCarListActivity.childPosition = childPosition;
                UseCarListActivity.groupPosition = groupPosition;
                exAdapter.notifyDataSetChanged();
                CarSeries carSeries = (CarSeries) exAdapter.getChild(groupPosition, childPosition);
                selectCarSeries = carSeries;
                carBrandPosition = -1;
                loadCarModel();
                return false;
            }
        });


        expandlistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {

                // A group with no children is itself treated as the series: it becomes the brand
                // filter and its models are requested. A group with children only sets the brand
                // filter to its name and waits for a child pick. Returning false keeps the default
                // expand and collapse.
                UseCarListActivity.groupPosition = groupPosition;
                carBrandPosition = -1;
                if (tv_all_car_model != null) {
                    tv_all_car_model.setTextColor(getResources().getColor(R.color.text_black));
                }
                childPosition = -1;
                exAdapter.notifyDataSetChanged();
                if (exAdapter.getChildrenCount(groupPosition) == 0) {
                    CarSeries carSeries = (CarSeries) exAdapter.getGroup(groupPosition);
                    selectCarSeries = carSeries;
                    selectCarBrands = selectCarSeries.carSeriesName;
                    selectCarModels = "";
                    loadCarModel();
                } else {
                    CarSeries carSeries = (CarSeries) exAdapter.getGroup(groupPosition);
                    selectCarBrands = carSeries.carSeriesName;
                    selectCarModels = "";
                }

                return false;
            }
        });
        //车型
        lv_car_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a model closes the popup and reloads page 0; after these assignments the
                // request sends the model's carType as the brand filter and an empty model filter,
                // and carBrandPosition holds the clicked row.
                ifselectCar = true;
                selectCarModel = carModels.get(i);
                selectCarModels = selectCarModel.carType;
                brandSelectionPopupWindow.dismiss();
                carBrandPosition = i;
                selectCarBrands = selectCarModel.carType;
                selectCarModels = "";

                pageIndex = 0;
                pageSize = 10;
                lrRecycleView.refresh();
                ifselectCar = false;
            }
        });
        //全部车系
        tv_all_car_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no group picked this clears both filters; otherwise it filters by the
                // picked group's series name. Either way the popup closes and page 0 reloads.
                carBrandPosition = -1;
                if (groupPosition == -1) {
                    selectCarModels = "";
                    selectCarBrands = "";
                } else if (null != exAdapter) {
                    CarSeries carSeries = (CarSeries) exAdapter.getGroup(groupPosition);
                    selectCarSeries = carSeries;
                    selectCarBrands = selectCarSeries.carSeriesName;
                    selectCarModels = "";
                }

                pageIndex = 0;
                pageSize = 10;
                brandSelectionPopupWindow.dismiss();
                lrRecycleView.refresh();
            }
        });

        //全部车型
        tv_all_car_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops every brand pick: filters and static positions are cleared, the all-brand
                // entry turns green because carBrandPosition was just set to -1, and page 0
                // reloads.
                brandSelectionPopupWindow.dismiss();
                selectCarBrands = "";
                selectCarModels = "";
                groupPosition = -1;
                childPosition = -1;
                carBrandPosition = -1;
                if (tv_all_car_brand != null) {
                    if (carBrandPosition == -1) {
                        tv_all_car_brand.setTextColor(getResources().getColor(R.color.text_green));
                    } else {
                        tv_all_car_brand.setTextColor(getResources().getColor(R.color.text_black));
                    }
                }
                pageIndex = 0;
                pageSize = 10;
                lrRecycleView.refresh();
            }
        });


        // 监听window消失事件
        brandSelectionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Nulling exAdapter makes refreshAdapter skip series lists that arrive after the
                // popup is gone, and cannelRequest is called on VehicleLogic; the header label and
                // arrow then return to their closed look.
                exAdapter = null;
                vehicleLogic.cannelRequest();
                System.out.println("popWindow消失");
                tvBrandSelection.setTextColor(getResources().getColor(R.color.text_dark_gray));
                imgBrandSelection.setImageResource(R.mipmap.closed);
            }
        });

    }


    private boolean ifselectprice = false;

    /**
     * Handles VehicleLogic replies: event 6 carries a series list and event 16 a model list, each
     * after a string result code in args[0] that must parse as an integer. Senders other than
     * VehicleLogic are ignored.
     */
    @Override
    public void onMessageReceive(Object sender, int eventID, Object... args) {
        if (sender instanceof VehicleLogic) {
            int code = Integer.parseInt((String) args[0]);
            switch (eventID) {
                // On code 0 the series list goes to the popup adapter. If a group was picked
                // before, that series is chosen again, becomes the brand filter and its models are
                // requested; otherwise the first series becomes the current one without a request.
                case 6:
                    if (code == 0) {
                        List<CarSeries> carSeries = (List<CarSeries>) args[1];
                        refreshAdapter(carSeries);
                        if (null != carSeries) {
                            if (groupPosition != -1) {
                                selectCarSeries = carSeries.get(groupPosition);
                                selectCarBrands = selectCarSeries.carSeriesName;
                                selectCarModels= "";
                                loadCarModel();
                            } else {
                                selectCarSeries = carSeries.get(0);
                            }
                        }

                    }
                    break;
                case 16:
                    // Code 0 shows the model list in place of img_logo and the prompt, gives the
                    // models to the adapter and copies them into carModels so model clicks can
                    // read them by position.
                    if (code == 0) {
                        if (img_logo != null) {
                            img_logo.setVisibility(View.GONE);
                        }

                        if (lv_car_brand != null) {
                            lv_car_brand.setVisibility(View.VISIBLE);
                        }
                        if (tv_no_data != null) {
                            tv_no_data.setVisibility(View.GONE);
                        }
                        if (tv_all_car_brand != null) {
                            tv_all_car_brand.setVisibility(View.VISIBLE);
                        }
                        List<CarModel> carModels = (List<CarModel>) args[1];
                        refreshCarModelAdapter(carModels);
                        this.carModels.clear();
                        this.carModels.addAll(carModels);
                    } else if (code == -9996) {
                        if (img_logo != null) {
                            img_logo.setVisibility(View.GONE);
                        }
                        if (lv_car_brand != null) {
                            lv_car_brand.setVisibility(View.GONE);
                        }
                        if (tv_no_data != null) {
                            tv_no_data.setVisibility(View.GONE);
                            tv_no_data.setText(getText(R.string.not_data));
                        }
                        if (tv_all_car_brand != null) {
                            tv_all_car_brand.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any other code asks for the models again, so the request repeats for as
                        // long as such codes keep arriving.
                        loadCarModel();
                    }
            }
        }
    }


    /**
     * Applies a new series list only while a brand popup's adapter exists. The all-model entry
     * ends green when no group is picked and black otherwise, and the list scrolls to the picked
     * group over 500 ms.
     */
    private void refreshAdapter(List<CarSeries> carSeries) {
        if (exAdapter != null) {
            if (tv_all_car_model != null) {
                tv_all_car_model.setTextColor(getResources().getColor(R.color.text_green));
            }
            exAdapter.update(carSeries);
            //滚动到指定的位置
            if (groupPosition != -1) {
                expandlistview.smoothScrollToPositionFromTop(groupPosition, 0, 500);
            }

            exAdapter.notifyDataSetChanged();

            if (tv_all_car_model != null) {
                if (groupPosition == -1) {
                    tv_all_car_model.setTextColor(getResources().getColor(R.color.text_green));
                } else {
                    tv_all_car_model.setTextColor(getResources().getColor(R.color.text_black));
                }
            }

        }
    }

    /**
     * Applies a model list to the popup's model adapter, if one has been built, and marks the
     * all-brand entry black.
     */
    private void refreshCarModelAdapter(List<CarModel> carSeries) {
        if (carModelAdapter != null) {
            carModelAdapter.updateListView(carSeries);
            carModelAdapter.notifyDataSetChanged();
            if (tv_all_car_brand != null) {

                tv_all_car_brand.setTextColor(getResources().getColor(R.color.text_black));
            }
        }

    }


    /**
     * Asks VehicleLogic for the brand series list in the request language, with is_abroad set to
     * 0; the reply comes back as event 6.
     */
    private void loadCarBrand() {
        Map<String, String> params = new HashMap<>();
        params.put("lan_id_or_name", Utils.getRequestLanguage());
        params.put("is_abroad", "0");
        vehicleLogic.getCarBrandList(params);
        Log.d("dandan", "请求车辆品牌");
    }

    /**
     * Requests the models of selectCarSeries, which must already be set. Until event 16 arrives,
     * img_logo is shown and the model list, prompt and all-brand entry are hidden.
     */
    private void loadCarModel() {
        if (img_logo != null) {
            img_logo.setVisibility(View.VISIBLE);
        }
        if (lv_car_brand != null) {
            lv_car_brand.setVisibility(View.GONE);
        }
        if (tv_no_data != null) {
            tv_no_data.setVisibility(View.GONE);
        }
        if (tv_all_car_brand != null) {
            tv_all_car_brand.setVisibility(View.GONE);
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("lan_id_or_name", "CN");
        params.put("detailId", selectCarSeries.detailId);
        vehicleLogic.getCarModel(params);
        Log.d("dandan", "请求车辆型号");
    }

    //租车价格的选择
    private void showPriceSelectionPopWindow() {

        tvPriceSelection.setTextColor(getResources().getColor(R.color.text_green));
        imgPriceSelection.setImageResource(R.mipmap.open);


        inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.car_price_selection, null);
        lv_car_price = (ListView) view.findViewById(R.id.lv_car_price);
        priceSelectionPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceSelectionPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        priceSelectionPopupWindow.setBackgroundDrawable(dw);
        PopWindow.showAsDropDown(priceSelectionPopupWindow, llPriceSelection, 0, 0);


        // The listener reads carpriceAdapter, which is assigned at the end of this method, before
        // any row can be clicked.
        lv_car_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectposeltion = i;
                ifselectprice = true;
                // Row to band, matching the labels below: row 2 (100-200) sends min 100 and max
                // 200; row 5 (>500) sends min 500 and no max; row 0 and any other row send no
                // bounds.
                switch (i) {
                    case 0:
                        dailyRentMin = "";
                        dailyRentMax = "";
                        break;
                    case 1:
                        dailyRentMin = "0";
                        dailyRentMax = "100";
                        break;
                    case 2:
                        dailyRentMin = "100";
                        dailyRentMax = "200";
                        break;
                    case 3:
                        dailyRentMin = "200";
                        dailyRentMax = "300";
                        break;
                    case 4:
                        dailyRentMin = "300";
                        dailyRentMax = "500";
                        break;
                    case 5:
                        dailyRentMin = "500";
                        dailyRentMax = "";
                        break;
                    default:
                        dailyRentMin = "";
                        dailyRentMax = "";
                        break;
                }
                // Redraws the rows for the new pick, then closes the popup and reloads page 0 with
                // the new band.
                carpriceAdapter.notifyDataSetChanged();
                priceSelectionPopupWindow.dismiss();
                pageIndex = 0;
                pageSize = 10;
                lrRecycleView.refresh();
            }
        });
        // 监听window消失事件
        priceSelectionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
                tvPriceSelection.setTextColor(getResources().getColor(R.color.text_dark_gray));
                imgPriceSelection.setImageResource(R.mipmap.closed);
                // Closing the popup while ifselectprice is false clears the price position; once
                // it is true, the position is kept.
                if (!ifselectprice) {
                    selectposeltion = -1;
                }
            }
        });
        // Labels whose order fixes the row-to-band mapping in the click listener above.
        carPrice = new ArrayList<>();
        carPrice.add("不限");
        carPrice.add("0-100");
        carPrice.add("100-200");
        carPrice.add("200-300");
        carPrice.add("300-500");
        carPrice.add(">500");

        carpriceAdapter = new CarpriceAdapter(carPrice, mContext);

        lv_car_price.setAdapter(carpriceAdapter);
        carpriceAdapter.notifyDataSetChanged();


    }

    //更多的选择
    private void showMoreSelectionPopWindow() {
        tvMore.setTextColor(getResources().getColor(R.color.text_green));
        imgMore.setImageResource(R.mipmap.open);

        inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.more_selection, null);
        rg_car_gearbox = (RadioGroup) view.findViewById(R.id.rg_car_gearbox);
        rg_car_site_num = (RadioGroup) view.findViewById(R.id.rg_car_site_num);
        rg_more = (RadioGroup) view.findViewById(R.id.rg_more);
        rb_hand_gearbox = (ToggleRadioButton) view.findViewById(R.id.rb_hand_gearbox);
        rb_auto_gearbox = (ToggleRadioButton) view.findViewById(R.id.rb_auto_gearbox);
        rb_tow_seats = (ToggleRadioButton) view.findViewById(R.id.rb_tow_seats);
        rb_five_seats = (ToggleRadioButton) view.findViewById(R.id.rb_five_seats);
        rb_seven_seats = (ToggleRadioButton) view.findViewById(R.id.rb_seven_seats);
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        moreSelectionPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreSelectionPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        moreSelectionPopupWindow.setBackgroundDrawable(dw);
        PopWindow.showAsDropDown(moreSelectionPopupWindow, llMore, 0, 0);


        moreSelectionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                System.out.println("popWindow消失");
                tvMore.setTextColor(getResources().getColor(R.color.text_dark_gray));
                imgMore.setImageResource(R.mipmap.closed);
            }
        });


        // Confirm closes the popup and reloads page 0 with the gearbox and seat values set so far.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreSelectionPopupWindow.dismiss();
                pageIndex = 0;
                pageSize=10;
                lrRecycleView.refresh();
            }
        });

        // Restores the gearbox pick: "1" checks automatic, "2" manual, and an empty value unchecks
        // both. The views are new, so none of the listeners registered below fire here.
        if (!TextUtils.isEmpty(vehicleGearboxModel)) {
            switch (vehicleGearboxModel) {
                case "1"://自动挡
                    rb_auto_gearbox.setChecked(true);
                    break;
                case "2"://手动挡
                    rb_hand_gearbox.setChecked(true);
                    break;
            }
        } else {
            rb_auto_gearbox.setChecked(false);
            rb_hand_gearbox.setChecked(false);
        }
        // Writes the gearbox code: 1 for automatic, 2 for manual, and empty when the group reports
        // -1 for nothing checked.
        rg_car_gearbox.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case -1://选择无
                            vehicleGearboxModel = "";
                        break;
                    case R.id.rb_auto_gearbox:
                        vehicleGearboxModel = "1";
                        break;
                    case R.id.rb_hand_gearbox:
                        vehicleGearboxModel = "2";
                        break;
                }
                Log.d("dandan", "vehicleGearboxModel == " + vehicleGearboxModel);
            }
        });
        // Restores the seat pick: 2, 5 or 7 checks the matching button, 1 marks tv_more red, and
        // an empty value clears all three and greys tv_more.
        if (!TextUtils.isEmpty(vehicleSeatNum)) {
            switch (vehicleSeatNum) {
                case "1":
                    tv_more.setBackground(getResources().getDrawable(R.drawable.red_shape));
                    break;
                case "2":
                    rb_tow_seats.setChecked(true);
                    break;
                case "5":
                    rb_five_seats.setChecked(true);
                    break;
                case "7":
                    rb_seven_seats.setChecked(true);
                    break;
            }
        } else {
            rb_tow_seats.setChecked(false);
            rb_five_seats.setChecked(false);
            rb_seven_seats.setChecked(false);
            tv_more.setBackground(getResources().getDrawable(R.drawable.gray_shape));
        }
        // A checked seat button sets the seat count and turns the extra option off, greying
        // tv_more; unchecking writes nothing here.
        rb_tow_seats.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    vehicleSeatNum = "2";
                    tv_more.setBackground(getResources().getDrawable(R.drawable.gray_shape));
                    ifMoreSelect = false;
                }
                Log.d("dandan", "vehicleSeatNum == " + vehicleSeatNum);
            }
        });
        rb_five_seats.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    vehicleSeatNum = "5";
                    tv_more.setBackground(getResources().getDrawable(R.drawable.gray_shape));
                    ifMoreSelect = false;
                }
                Log.d("dandan", "vehicleSeatNum == " + vehicleSeatNum);
            }
        });
        rb_seven_seats.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    vehicleSeatNum = "7";
                    tv_more.setBackground(getResources().getDrawable(R.drawable.gray_shape));
                    ifMoreSelect = false;
                }
                Log.d("dandan", "vehicleSeatNum == " + vehicleSeatNum);
            }
        });
        // When the seat group reports nothing checked, the seat filter is emptied.
        rg_car_site_num.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case -1://选择无
                            vehicleSeatNum = "";
                        viewID = -1;
                        break;
                }
            }
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check(-1) clears the seat buttons first, and the group listener empties
                // vehicleSeatNum; the toggle below then sets it to 1 or leaves it empty. With five
                // seats picked, one tap leaves vehicleSeatNum at 1 and tv_more red, and a second
                // tap empties it.
                rg_car_site_num.check(-1);
                Log.d("dandan","ifMoreSelect == " + ifMoreSelect);
                if (!ifMoreSelect) {//保持默认选择
                    tv_more.setBackground(getResources().getDrawable(R.drawable.red_shape));
                    vehicleSeatNum = "1";
                    ifMoreSelect = true;
                }else{//取消保持默认选择
                    tv_more.setBackground(getResources().getDrawable(R.drawable.gray_shape));
                    vehicleSeatNum = "";
                    ifMoreSelect = false;
                }
                Log.d("dandan","vehicleSeatNum == " + vehicleSeatNum);
            }
        });
    }
}
