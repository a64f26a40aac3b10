/*
 * Loads the car type list for the city area saved in shared preferences and shows it in a
 * pull-to-refresh list. Tapping a row returns that row's position to the caller and closes the
 * screen. initData sets up the adapter and refresh listener, then calls refresh(), so
 * getCarTypeList is first reached through onRefresh. The request callback switches between the
 * list and the no-type view. An expired login sends the user to LoginActivity.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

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
import com.zenmeno.instago.adapter.CarTypeListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.SelectCarRequest;
import com.zenmeno.instago.net.result.CallMessage;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 车型选择
 */
public class SelectCarTypeActivity extends BaseActivity {

    @BindView(R.id.ll_no_type)
    LinearLayout noTypeView;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    private List<CallMessage.TypeNameBean> mList;
    private CarTypeListAdapter adapter;
    private LRecyclerViewAdapter mLuRecyclerViewAdapter;
    /**
     * Set back to 0 on each refresh; the request does not send it.
     */
    private int page = 0;// 页数
    private boolean isLoadmore = false; //是否下拉加载
    private boolean isFirst = true;//是否第一次进人页面

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_cartype);
        ButterKnife.bind(this);
        initToolBar("车型选择");
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(manager);
        // The anonymous subclass supplies the click behaviour, so the adapter itself needs no
        // reference to this activity.
        adapter = new CarTypeListAdapter() {
            @Override
            public void setOnItemClick(int position) {
                Intent intent = new Intent();
                // The position goes back as a String, so row 2 arrives as "2" and the caller must
                // parse it.
                intent.putExtra("position", position + "");
                LogUtils.e("position:" + position);
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        mLuRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(mLuRecyclerViewAdapter);
        // Only pull-to-refresh is enabled, so the whole list comes from one request.
        mRvList.setLoadMoreEnabled(false);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getCarTypeList();
            }
        });
        // Starts the first load through the refresh listener, so the initial fetch shows the same
        // refresh indicator as a manual pull.
        mRvList.refresh();
    }

    /**
     * 获取车型列表
     */
    private void getCarTypeList() {
        // The city area id defaults to 3 when no value is stored, and it is sent as a String.
        SelectCarRequest request = new SelectCarRequest(ServerApi.USER_ID, ServerApi.TOKEN, sp.getInt(Constant.CITY_AREA_ID, 3) + "");
        mNetManager.getData(ServerApi.Api.GET_BRANDLIST, request, new JsonCallback<CallMessage>(CallMessage.class) {
            @Override
            public void onSuccess(CallMessage callMessage, Call call, Response response) {
                // Null, missing or empty type lists all fall through to the no-type view.
                if (callMessage != null && callMessage.getTypeName() != null && callMessage.getTypeName().size() != 0) {
                    mRvList.setVisibility(View.VISIBLE);
                    noTypeView.setVisibility(View.GONE);
                    mList = callMessage.getTypeName();
                    adapter.setData(mList);
                } else {
                    mRvList.setVisibility(View.GONE);
                    noTypeView.setVisibility(View.VISIBLE);
                }
                // Ends the refresh indicator on both branches; the error path does the same below.
                mRvList.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                // Posted to the activity's handler so the toast, logout and navigation run from
                // that handler's looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        // Closes activities of this context's class before opening the login
                        // screen.
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                mRvList.setVisibility(View.GONE);
                noTypeView.setVisibility(View.VISIBLE);
                mRvList.refreshComplete(10);
                ToastUtils.showToast(SelectCarTypeActivity.this, erroMessage);
            }
        });
    }
}
