/*
 * Shows a list of traffic violations split into two tabs: the un_handle tab requests status "0"
 * and the handle tab requests status "1". initView builds the pull-to-refresh list and its
 * adapter, and initData and onRestart both call reGetData. The list's refresh listener then picks
 * the status from the UNHANDLED flag and calls getTraffic. getTraffic clears the list and sends
 * the request; on success it drops replies whose status no longer matches the selected tab, then
 * fills the adapter or shows the no-data view. Tapping a row opens the details screen for that
 * record, and an expired login sends the user to LoginActivity.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.TrafficListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.TrafficListRequest;
import com.zenmeno.instago.net.result.TrafficListBean;
import com.zenmeno.instago.traffic.TrafficViolationDetailsActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 违章查询
 */

public class TrafficViolationActivity extends BaseActivity {


    /**
     * Holds the selected tab: false means un_handle, so refreshes request "0", and onViewClicked
     * sets it to true for the handle tab, which requests "1". The reply check in getTraffic also
     * reads it.
     */
    private boolean UNHANDLED = false;

    /*未处理*/
    @BindView(R.id.un_handle)
    LinearLayout unHandle;
    @BindView(R.id.un_handle_text)
    TextView unHandleText;
    @BindView(R.id.view_un_handle)
    View viewUnHandle;
    /*已处理*/
    @BindView(R.id.handle)
    LinearLayout handle;
    @BindView(R.id.handle_text)
    TextView handleText;
    @BindView(R.id.view_handle)
    View viewHandle;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private TrafficListAdapter adapter;

    /**
     * The last reply accepted for the selected tab. Row clicks index into its data list, which is
     * the same list handed to the adapter.
     */
    private TrafficListBean trafficListBean;

    @Override
    protected void onRestart() {
        super.onRestart();
        reGetData();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_traffic_violation);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_traffic_violation));
        setToolbarBackground(getResources().getColor(R.color.white));

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(manager);
        adapter = new TrafficListAdapter();
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(mLRecyclerViewAdapter);

        // Both the first load and a pull-down come through here, so the requested status always
        // follows the current UNHANDLED value.
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!UNHANDLED) {
                    getTraffic("0");
                } else {
                    getTraffic("1");
                }
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);

        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));

        adapter.setOnItemClickListener(new TrafficListAdapter.OnItemViewClickListener() {
            @Override
            public void onClick(int position, int viewID) {
                switch (viewID) {
                    case R.id.traffic_item:
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("trafficList", trafficListBean.getData().get(position));
                        bundle.putString("violationSole", trafficListBean.getData().get(position).getViolationSole());
                        bundle.putString("userId", ServerApi.USER_ID);
                        bundle.putString("token", ServerApi.TOKEN);
                        startActivity(TrafficViolationDetailsActivity.class, bundle);

                        break;
                }
            }
        });
    }


    @Override
    protected void initData() {

        //第一次进来 默认未处理显示
        reGetData();
    }

    /**
     * Goes through the list's refresh rather than calling getTraffic directly, so the refresh
     * listener chooses the status.
     */
    public void reGetData() {
        mRvList.refresh();
    }

    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    /**
     * Empties the rows before the request so the previous tab's rows are not shown while the new
     * one loads. handle is the status sent in TrafficListRequest together with ServerApi.USER_ID.
     */
    private void getTraffic(final String handle) {
        mRvList.removeAllViews();
        adapter.clearData();
        mLRecyclerViewAdapter.notifyDataSetChanged();
        /*清除数据*/

        TrafficListRequest request = new TrafficListRequest(ServerApi.USER_ID, handle);
        mNetManager.getData(ServerApi.Api.GET_TRAFFIC_LIST, request, new JsonCallback<TrafficListBean>(TrafficListBean.class) {
            @Override
            public void onSuccess(TrafficListBean trafficListBean, Call call, Response response) {
                // Drops a stale reply when the user switched tabs while this request was in
                // flight. For example, a "0" reply that arrives after the handle tab set UNHANDLED
                // to true fails this check, so only the refresh state is closed.
                if (!handle.equals(UNHANDLED ? "1" : "0")) {
                    mRvList.refreshComplete(10);
                    return;
                }
                if (TrafficViolationActivity.this.trafficListBean != null) {

                }
                TrafficViolationActivity.this.trafficListBean = trafficListBean;

                // A null reply, null data or an empty list all hide the list and show rl_no_data.
                // Otherwise the data replaces the adapter's rows.
                if (trafficListBean == null || trafficListBean.getData() == null || trafficListBean.getData().size() == 0) {
                    mRvList.setVisibility(View.GONE);
                    rlNoData.setVisibility(View.VISIBLE);
                } else {
                    rlNoData.setVisibility(View.GONE);
                    mRvList.setVisibility(View.VISIBLE);
                    adapter.setData(trafficListBean.getData());
                }

                mRvList.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                reLogin();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(TrafficViolationActivity.this, erroMessage);

                // Errors show the server's message and still close the refresh state.
                mRvList.refreshComplete(10);
            }
        });
    }


    private void reLogin() {

        // The work runs through handler: it shows a login-expired message, hides the loading view,
        // clears the saved login, closes activities of mContext's class and opens LoginActivity.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(mContext, "登录过期，请重新登录");
                TrafficViolationActivity.this.loadingHide();

                InstagoAppManager.getInstance(mContext).clearLogin();

                ActivityManagerUtils.getInstance().killActivity(mContext.getClass());

                startActivity(LoginActivity.class);
            }
        });
    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }

    /**
     * Both tabs follow the same steps: set UNHANDLED, draw the chosen label in opaque black and
     * the other in handle_color, show only the chosen tab's indicator view, then load its status.
     * Tapping handle, for example, sets the flag to true and requests "1".
     */
    @OnClick({R.id.un_handle, R.id.handle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.un_handle:

                UNHANDLED = false;
                unHandleText.setTextColor(0xFF000000);
                handleText.setTextColor(getResources().getColor(R.color.handle_color));
                viewHandle.setVisibility(View.GONE);
                viewUnHandle.setVisibility(View.VISIBLE);
                getTraffic("0");
                break;
            case R.id.handle:
                UNHANDLED = true;
                handleText.setTextColor(0xFF000000);
                unHandleText.setTextColor(getResources().getColor(R.color.handle_color));
                viewUnHandle.setVisibility(View.GONE);
                viewHandle.setVisibility(View.VISIBLE);
                getTraffic("1");
                break;
        }
    }
}
