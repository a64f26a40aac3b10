/*
 * Searches for pickup locations and returns the chosen one to the caller. The launching extras
 * pick one of two modes: with a MapSelector parcelable the shop list endpoint is queried using its
 * filters, otherwise the branch list endpoint is queried with the branch id, coordinates, type,
 * city and vehicle id from the extras. Both modes load once with an empty keyword and then reload
 * on every change to the search text, filling the same adapter and switching between the list and
 * an empty view. Tapping a row sends back its name, id and coordinates as the activity result.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.FindBranchAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetMapBranchRequest;
import com.zenmeno.instago.net.request.GetSearchBrandRequest;
import com.zenmeno.instago.net.result.FindBranchData;
import com.zenmeno.instago.net.result.MapSelector;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 查找网点
 */
public class FindBranchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText et_search;

    @BindView(R.id.iv_search_clear)
    ImageView mIvSearchClear;

    @BindView(R.id.lv_location)
    ListView mResultListView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    /**
     * Starts with no data and is refilled by each successful query, in either mode.
     */
    private FindBranchAdapter mResultAdapter;
    private MapSelector mapSelector;
    /**
     * Copied once from the extras in initData and reused unchanged for every branch-mode query.
     */
    private String vehBranchId, branchLat, branchLng, branchType, branchCityId, publishVehId;
    /**
     * True until the first text change; only getMapData reads it, to show and stop the loading
     * indicator for the initial shop query alone.
     */
    private boolean isFirst = true;
    private boolean isShowLoading = true;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_find_branch);
        initToolBar(getString(R.string.fb_text_findbranch));
        ButterKnife.bind(this);
        // The clear icon is routed to onClick, which handles it by view id.
        mIvSearchClear.setOnClickListener(this);

        mResultAdapter = new FindBranchAdapter(FindBranchActivity.this, null);
        mResultListView.setAdapter(mResultAdapter);
    }

    @Override
    protected void initData() {
        // The activity must be started with extras; any branch-mode value that is absent comes
        // back as null.
        Bundle bundle = getIntent().getExtras();

        vehBranchId = bundle.getString("vehBranchId");
        branchLat = bundle.getString("branchLat");
        branchLng = bundle.getString("branchLng");
        branchType = bundle.getString("branchType");
        branchCityId = bundle.getString("branchCityId");
        publishVehId = bundle.getString("publishVehId");

        mapSelector = bundle.getParcelable("mapSelector");

        // The presence of mapSelector decides the mode here and again in the text watcher and item
        // click listener.
        if (mapSelector != null) {
            setToolBarTitle(getString(R.string.fb_text_findshop));
            et_search.setHint(R.string.findbranch1);
            getMapData("");
        } else {
            setToolBarTitle(getString(R.string.fb_text_findbranch));
            et_search.setHint(R.string.findbranch);
            getData(vehBranchId, branchLat, branchLng, branchCityId, branchType, "", publishVehId);
        }
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String tempName = s.toString();
                // Any edit ends the first-load phase, so later shop queries run without the
                // loading indicator.
                isFirst = false;

                //关联关键字
                if (tempName == null) {
                    mIvSearchClear.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    // Each change re-queries with the trimmed keyword; erasing all text therefore
                    // repeats the initial empty-keyword load.
                    mIvSearchClear.setVisibility(View.VISIBLE);
                    if (mapSelector != null) {
                        getMapData(s.toString().trim());
                    } else {
                        getData(vehBranchId, branchLat, branchLng, branchCityId, branchType, s.toString().trim(), publishVehId);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged has made the clear icon visible, and hides it again
                // when the field is empty.
                if (s.length() == 0) {
                    mIvSearchClear.setVisibility(View.GONE);
                } else {
                    mIvSearchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The two modes read different getters from the same DataBean type: shops use
                // branchId, lat and lng, branches use vehBranchId, branchLat and branchLng.
                if (mapSelector != null) {
                    back(mResultAdapter.getItem(position).getBranchName(),
                            String.valueOf(mResultAdapter.getItem(position).getBranchId()),
                            mResultAdapter.getItem(position).getLat(),
                            mResultAdapter.getItem(position).getLng());
                } else {
                    back(mResultAdapter.getItem(position).getBranchName(),
                            String.valueOf(mResultAdapter.getItem(position).getVehBranchId()),
                            mResultAdapter.getItem(position).getBranchLat(),
                            mResultAdapter.getItem(position).getBranchLng());
                }
            }
        });
    }

    /**
     * Queries the branch list with ServerApi's user id and token plus the given filters; unlike
     * getMapData it shows no loading indicator, and each non-empty result replaces the adapter
     * contents with the flag false.
     */
    private void getData(String vehBranchId, String branchLat, String branchLng, String branchCityId, String branchType, String branchKeyWord, String publishVehId) {
        GetSearchBrandRequest getBrandRequest = new GetSearchBrandRequest(ServerApi.USER_ID, vehBranchId, ServerApi.TOKEN,
                branchLat,
                branchLng,
                branchType,
                branchCityId,
                branchKeyWord,
                publishVehId);
        mNetManager.getData(ServerApi.Api.COMPANY_GET_BRANCH_LIST, getBrandRequest, new JsonCallback<FindBranchData>(FindBranchData.class) {
            @Override
            public void onSuccess(FindBranchData findBranchData, Call call, Response response) {
                List<FindBranchData.DataBean> items = findBranchData.getData();
                // An empty result shows the empty view and hides the list.
                if (items == null || items.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.VISIBLE);
                    mResultAdapter.changeData(items, false);
                }
            }

            @Override
            public void loginOutDate() {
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

            // A failure only shows the message; the previous list and visibility stay as they
            // were.
            @Override
            public void onErrors(String erroCode, String erroMessage) {
                ToastUtils.showToast(FindBranchActivity.this, erroMessage);
            }

        });
    }

    /**
     * Queries shops using the filters carried by mapSelector plus the keyword, so it needs
     * mapSelector to be non-null.
     */
    public void getMapData(String keyWord) {
        if (isFirst) {
            LoadingUtils.getInstance().showLoading(FindBranchActivity.this);
        }
        GetMapBranchRequest mapBranchRequest = new GetMapBranchRequest(ServerApi.USER_ID, mapSelector.getRentType(),
                ServerApi.TOKEN,
                mapSelector.getPriceStart(),
                mapSelector.getPriceEnd(),
                mapSelector.getCenter(),
                mapSelector.getCity(),
                mapSelector.getGearBox(),
                mapSelector.getVehType(),
                keyWord);
        mNetManager.getData(ServerApi.Api.GET_SHOPLIST, mapBranchRequest, new JsonCallback<FindBranchData>(FindBranchData.class) {
            @Override
            public void onSuccess(FindBranchData findBranchData, Call call, Response response) {
                // A null response or null data leaves the list and empty view unchanged, but the
                // loading indicator below is still handled.
                if (findBranchData != null && findBranchData.getData() != null) {
                    List<FindBranchData.DataBean> items = findBranchData.getData();
                    if (items == null || items.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        mResultListView.setVisibility(View.GONE);
                    } else {

                        emptyView.setVisibility(View.GONE);
                        mResultListView.setVisibility(View.VISIBLE);
                        // Map mode passes true to the adapter where branch mode passes false.
                        mResultAdapter.changeData(items, true);
                    }
                }

                // Mirrors the check before the request, so the indicator is stopped only while the
                // first-load phase lasts.
                if (isFirst) {
                    LoadingUtils.getInstance().stopLoading();
                }
            }

            @Override
            public void loginOutDate() {
                // An expired login clears the stored login, closes this activity class and opens
                // LoginActivity, run through the handler.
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
                if (isFirst) {
                    LoadingUtils.getInstance().stopLoading();
                }
                ToastUtils.showToast(FindBranchActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search_clear:
                // Emptying the field fires the text watcher, which reloads the unfiltered list.
                et_search.setText("");
                mIvSearchClear.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The caller receives the location name under Constant.KEY_FIND_BRANCH and the id and
     * coordinates under fixed keys, all as strings, then this screen closes.
     */
    private void back(String location, String vehBranchId, String branchLat, String branchLng) {
        Intent data = new Intent();
        data.putExtra(Constant.KEY_FIND_BRANCH, location);
        data.putExtra("branchId", vehBranchId);
        data.putExtra("branchLat", branchLat);
        data.putExtra("branchLng", branchLng);
        setResult(RESULT_OK, data);
        finish();
    }

}
