/*
 * Lists the car types of one vehicle series and returns the tapped type to the caller. initData
 * reads carSeriesName and carSeriesId from the launching intent and requests the types for that
 * id. On success the rows are copied into listItems, and setListData attaches a header decoration
 * and the adapter. When the server returns no types, a single entry built from the series name is
 * listed instead, so there is still a row to pick. Tapping a row puts its carType in the result
 * with RESULT_OK and finishes.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.VehicleTypeAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetCarTypeListRequest;
import com.zenmeno.instago.net.result.VehicleTypeListData;
import com.zenmeno.instago.utils.FloatingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Function: 选择车辆类型<br/>
 */
public class VehicleTypeActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Rows shown by the adapter; the click listener indexes it by the tapped adapter position.
     */
    private List<VehicleTypeListData.DataBean> listItems;
    private VehicleTypeAdapter adapter;
    /**
     * Kept from the intent for the empty-result fallback in onSuccess.
     */
    private String carSeriesName;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vehicletype);
        initToolBar("选择车辆型号");
        recyclerView = (RecyclerView) findViewById(R.id.lv_first);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);
    }

    @Override
    protected void initData() {
        // Both extras come from the launching screen; a missing one reads as null and is passed on
        // unchanged.
        carSeriesName = getIntent().getStringExtra("carSeriesName");
        String carSeriesId = getIntent().getStringExtra("carSeriesId");
        getCarTypesList(carSeriesId);
    }

    private void setListData() {
        // Sets a 30 dp title height but, unlike the brand list, no keys.
        FloatingItemDecoration floatingItemDecoration = new FloatingItemDecoration(this, getResources().getColor(R.color
                .bg_light_grap_normal), 1, 1);
        floatingItemDecoration.setmTitleHeight((int) TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));//标题高度
        recyclerView.addItemDecoration(floatingItemDecoration);
        recyclerView.setHasFixedSize(true);
        adapter = new VehicleTypeAdapter(this);
        adapter.setOnItemClickListener(new VehicleTypeAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, int viewId) {
                // Returns the carType of the row at the tapped position.
                Intent intent = new Intent();
                intent.putExtra("carType", listItems.get(position).getCarType());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setData(listItems);
    }

    /**
     * 获取车辆型号列表
     */
    private void getCarTypesList(String carSeriesId) {
        // onSuccess, loginOutDate and onErrors each hide this again.
        loadingShow(this);
        GetCarTypeListRequest request = new GetCarTypeListRequest(ServerApi.USER_ID, carSeriesId, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_CAR_TYPES, request, new JsonCallback<VehicleTypeListData>
                (VehicleTypeListData.class) {
            @Override
            public void onSuccess(VehicleTypeListData vehicleTypeListData, Call call, Response response) {
                loadingHide();
                if (null != vehicleTypeListData) {
                    LogUtils.e("车辆型号数据成功：" + vehicleTypeListData.toString());
                    // A repeated response reuses and empties the existing list rather than
                    // replacing it.
                    if (listItems == null) {
                        listItems = new ArrayList<>();
                    } else {
                        listItems.removeAll(listItems);
                    }
                    for (int i = 0; i < vehicleTypeListData.getData().size(); i++) {
                        LogUtils.e("型号：" + vehicleTypeListData.getData().get(i).getCarType());
                        listItems.add(vehicleTypeListData.getData().get(i));
                    }
                    // If the data array is empty, size stays 0 and one DataBean made from
                    // carSeriesName becomes the only row; tapping it returns whatever carType that
                    // bean carries.
                    if (listItems.size() == 0) {
                        VehicleTypeListData.DataBean bean = new VehicleTypeListData.DataBean(carSeriesName);
                        listItems.add(bean);
                    }
                    setListData();
                }
            }

            @Override
            public void loginOutDate() {
                // On an expired session, clears the stored login, kills activities of this class
                // and opens LoginActivity.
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
                loadingHide();
                // Unlike the brand screen, this activity stays open after the toast, so the user
                // can go back and pick another brand.
                ToastUtils.showToast(VehicleTypeActivity.this, "车辆型号数据获取失败，请尝试重新选择品牌！");
            }

            @Override
            public void onFailed9001(String body) {
                super.onFailed9001(body);
            }
        });
    }
}
