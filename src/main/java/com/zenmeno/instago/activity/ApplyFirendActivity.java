/*
 * Shows pending friend requests for the logged-in user and lets the user accept them, with a
 * shortcut to the friend search screen. initData posts QUERY_APPLY_FIREND with the stored user ID
 * and token. The response either fills mFriendList, which the adapter shares, or replaces the list
 * with an empty-state label. Tapping a row's state view sends ACCEPT_FIREND for that row's user
 * and, on success, reloads the request list. Back returns result code 1001, and an expired login
 * on either call clears the session and opens the login screen.
 */
package com.zenmeno.instago.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.ApplyFriendListAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.AcceptFirendRequest;
import com.zenmeno.instago.net.request.QueryApplyFriendRequest;
import com.zenmeno.instago.net.result.ApplyFriendBean;
import com.zenmeno.instago.net.result.FriendBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ApplyFirendActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.lv_new_friend_list)
    ListView lvNewFriendList;
    @BindView(R.id.tv_no_apply_data)
    TextView tvNoApplyData;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;

    /**
     * Backing list passed to the adapter at construction. It is cleared and refilled on each
     * successful query, and the row positions the adapter reports index into it.
     */
    private List<FriendBean> mFriendList = new ArrayList<FriendBean>();
    private ApplyFriendListAdapter adapter;
    private Context mContext;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_apply_friend);
        ButterKnife.bind(this);
        mContext = this;
        // Turns the right toolbar text into an "add friend" action in hint colour; onClick routes
        // it to the friend search screen.
        tvRight.setText(getResources().getString(R.string.add_friend));
        tvRight.setTextColor(getResources().getColor(R.color.text_hint_color));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        tvTitle.setText(getResources().getString(R.string.new_friend));
        adapter = new ApplyFriendListAdapter(mFriendList, mContext);
        lvNewFriendList.setAdapter(adapter);
        llImageBack.setOnClickListener(this);
        // Only a tap on a row's state view accepts a request. The row's user ID is turned into a
        // string with String.valueOf, so 1005 is sent as "1005".
        adapter.setOnItemClickListener(new ApplyFriendListAdapter.OnItemViewClickListener() {
            @Override
            public void onClick(int position, int viewID) {
                switch (viewID) {
                    case R.id.state://接受好友邀请
                        acceptFirend(String.valueOf(mFriendList.get(position).getUserId()));
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        getApplyFriendData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_image_back:
                // Reports 1001 to the caller before closing, whether or not any request was
                // accepted.
                setResult(1001);
                finish();
                break;
            case R.id.tv_right://添加好友
                startActivity(SearchFriendActivity.class);
                break;
        }
    }

    private void getApplyFriendData() {
        showLoading();
        ServerApi.Api api = ServerApi.Api.QUERY_APPLY_FIREND;
        QueryApplyFriendRequest request = new QueryApplyFriendRequest(ServerApi.USER_ID,
                ServerApi.TOKEN);
        mNetManager.getData(api, request, new JsonCallback<ApplyFriendBean>(ApplyFriendBean.class) {
            @Override
            public void onSuccess(ApplyFriendBean friendListBean, Call call, Response response) {
                hideLoading();
                if (friendListBean != null) {
                    // Cleared before the size check, so an empty response also drops earlier
                    // requests from the shared list; the ListView is hidden in that case.
                    mFriendList.clear();
                    // Zero entries shows the no-requests label and hides the list; otherwise the
                    // label is hidden and the list is refilled and redrawn.
                    if (friendListBean.getData().size() == 0) {
                        tvNoApplyData.setVisibility(View.VISIBLE);
                        lvNewFriendList.setVisibility(View.GONE);
                    } else {
                        tvNoApplyData.setVisibility(View.GONE);
                        lvNewFriendList.setVisibility(View.VISIBLE);
                        mFriendList.addAll(friendListBean.getData());
                        adapter.updateListView(mFriendList);
                    }
                } else {
                    // A null response is handled the same way as an empty one.
                    tvNoApplyData.setVisibility(View.VISIBLE);
                    lvNewFriendList.setVisibility(View.GONE);
                }
            }

            @Override
            public void loginOutDate() {
                // Posted through the base handler: clears the stored login, kills this activity
                // and opens the login screen.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        hideLoading();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Transport-level failures ask the user to check the connection; the list keeps
                // whatever it showed before.
                ToastUtils.showToast(mContext, "查询失败，请检查网络连接");
                hideLoading();
            }
        });

    }

    //接受好友邀请
    private void acceptFirend(String friendUserId) {
        showLoading();
        ServerApi.Api api = ServerApi.Api.ACCEPT_FIREND;
        AcceptFirendRequest request = new AcceptFirendRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, friendUserId);
        mNetManager.getData(api, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // Dismisses this call's dialog before the reload below shows its own.
                hideLoading();
                ToastUtils.showToast(mContext, "接受好友邀请成功");
                // Re-queries instead of editing the row locally, so the list shows the server's
                // current pending requests.
                getApplyFriendData();
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        hideLoading();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtils.showToast(mContext, "请求失败，请检查网络连接");
                hideLoading();
            }
        });
    }

    /**
     * Wrapped in runOnUiThread so it can be called from network callbacks on any thread.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(mContext);
            }
        });
    }

    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }
}
