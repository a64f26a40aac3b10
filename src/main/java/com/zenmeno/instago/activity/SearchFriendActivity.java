/*
 * Searches for other users by keyword and lists the matches. The screen switches between an idle
 * layout (toolbar, hint and a search entry row) and an editing layout in which each keystroke is
 * copied into a tappable "search for" row. Tapping that row returns to idle and sends QUERY_FIREND
 * with the copied text. The result either refills mFriendList, the list the adapter holds, or
 * shows the no-data view. The loading indicator is shown and hidden through runOnUiThread, so
 * network callbacks can use it from any thread.
 */
package com.zenmeno.instago.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.zenmeno.instago.adapter.SearchFriendAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.QueryFirendRequest;
import com.zenmeno.instago.net.result.FriendBean;
import com.zenmeno.instago.net.result.PhoneContactListBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SearchFriendActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.ed_search_friend)
    EditText edSearchFriend;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.lv_search_friend_list)
    ListView lvSearchFriendList;
    @BindView(R.id.lly_search_no_data)
    LinearLayout llySearchNoData;
    @BindView(R.id.lly_search_for)
    LinearLayout llySearchFor;
    @BindView(R.id.tv_search_for)
    TextView tvSearchFor;
    @BindView(R.id.lly_search_for_one)
    LinearLayout llySearchForOne;
    @BindView(R.id.lly_search_for_two)
    LinearLayout llySearchForTwo;
    @BindView(R.id.tv_search_contact)
    TextView tvSearchContact;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    /**
     * Set in initView; used by the adapter, the toasts and the loading indicator.
     */
    private Context mContext;
    /**
     * This is the same list instance the adapter was given; each search clears it and refills it
     * in place.
     */
    private List<FriendBean> mFriendList = new ArrayList<FriendBean>();
    private SearchFriendAdapter adapter;
    /**
     * Taken from tvSearchFor when the user taps the search row, not read from the edit text
     * directly.
     */
    private String searchkeyWord;


    @Override
    protected void initView() {
        // The layout is set before binding so that ButterKnife can find the annotated views.
        setContentView(R.layout.activity_search_friend);
        ButterKnife.bind(this);
        mContext = this;
        initlistener();
        tvTitle.setText("添加好友");
    }

    @Override
    protected void initData() {
        // The adapter is built over mFriendList and relies on the list view bound in initView.
        adapter = new SearchFriendAdapter(mFriendList, mContext);
        lvSearchFriendList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            // Cancel returns to the idle layout and hides the keyboard without sending a query.
            // The no-data view is left as it is, so a previous "no results" stays visible.
            case R.id.tv_cancel:
                llySearchForOne.setVisibility(View.VISIBLE);
                rlToolbar.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
                lvSearchFriendList.setVisibility(View.GONE);
                llySearchFor.setVisibility(View.GONE);
                llySearchForTwo.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(edSearchFriend.getWindowToken(), 0);
                break;
            // The query is sent even when the copied text is empty, in which case the keyword is
            // an empty string.
            case R.id.lly_search_for:
                llySearchForOne.setVisibility(View.VISIBLE);
                rlToolbar.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
                llySearchFor.setVisibility(View.GONE);
                lvSearchFriendList.setVisibility(View.GONE);
                llySearchForTwo.setVisibility(View.GONE);
                searchkeyWord = tvSearchFor.getText().toString();
                queryFirend();
                break;
            // Entering edit mode hides the results and the no-data view and clears both texts.
            // Clearing the edit text also fires onTextChanged, which empties tvSearchFor.
            case R.id.lly_search_for_one:
                llySearchForOne.setVisibility(View.GONE);
                rlToolbar.setVisibility(View.GONE);
                tvHint.setVisibility(View.GONE);
                lvSearchFriendList.setVisibility(View.GONE);
                llySearchNoData.setVisibility(View.GONE);
                llySearchFor.setVisibility(View.VISIBLE);
                llySearchForTwo.setVisibility(View.VISIBLE);
                edSearchFriend.setText("");
                tvSearchFor.setText("");
                edSearchFriend.setFocusable(true);
                edSearchFriend.setFocusableInTouchMode(true);
                // Focus is requested before showSoftInput, because the keyboard is shown only for
                // a view that holds focus.
                edSearchFriend.requestFocus();
                imm.showSoftInput(edSearchFriend, 0);
                break;
        }
    }


    private void initlistener() {
        tvCancel.setOnClickListener(this);
        llySearchFor.setOnClickListener(this);
        llySearchForOne.setOnClickListener(this);
        llImageBack.setOnClickListener(this);
        edSearchFriend.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies each change into the search row, so the query always uses the latest
                // typed text.
                tvSearchFor.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void queryFirend() {
        showLoading();
        ServerApi.Api api = ServerApi.Api.QUERY_FIREND;
        QueryFirendRequest request = new QueryFirendRequest(ServerApi.USER_ID, ServerApi.TOKEN, searchkeyWord);

        mNetManager.getData(api, request, new JsonCallback<PhoneContactListBean>(PhoneContactListBean.class) {
            @Override
            public void onSuccess(PhoneContactListBean friendListBean, Call call, Response response) {
                // The indicator is hidden before the result is checked, so it closes on both the
                // null and non-null paths.
                hideLoading();
                if (friendListBean != null) {
                    // The list is cleared before the size check. On an empty result the adapter is
                    // not refreshed, and the list view stays hidden because tapping the search row
                    // already hid it.
                    mFriendList.clear();
                    if (friendListBean.getData().size() == 0) {
                        llySearchForOne.setVisibility(View.VISIBLE);
                        rlToolbar.setVisibility(View.VISIBLE);
                        tvHint.setVisibility(View.VISIBLE);
                        llySearchFor.setVisibility(View.GONE);
                        llySearchForTwo.setVisibility(View.GONE);
                        llySearchNoData.setVisibility(View.VISIBLE);
                    } else {
                        llySearchForOne.setVisibility(View.VISIBLE);
                        rlToolbar.setVisibility(View.VISIBLE);
                        tvHint.setVisibility(View.VISIBLE);
                        llySearchFor.setVisibility(View.GONE);
                        llySearchForTwo.setVisibility(View.GONE);
                        llySearchNoData.setVisibility(View.GONE);
                        lvSearchFriendList.setVisibility(View.VISIBLE);
                        mFriendList.addAll(friendListBean.getData());
                        // The adapter receives the same list object it already holds, now filled
                        // with the new matches.
                        adapter.updateListView(mFriendList);
                    }
                } else {
                    // A null body is handled like an empty result: the idle layout returns and the
                    // no-data view is shown.
                    llySearchForOne.setVisibility(View.VISIBLE);
                    rlToolbar.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.VISIBLE);
                    llySearchFor.setVisibility(View.GONE);
                    llySearchForTwo.setVisibility(View.GONE);
                    llySearchNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void loginOutDate() {
                // On an expired login the stored login is cleared, this screen's class is closed,
                // and the login screen opens, all on the handler's thread.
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
            public void onError(Call call, Response response, Exception e) {
                // On a network failure a toast asks the user to check the connection, and the
                // layout stays in the idle state set before the query.
                super.onError(call, response, e);
                ToastUtils.showToast(mContext, "查询失败，请检查网络连接");
                hideLoading();
            }
        });
    }

    /**
     * Wrapped in runOnUiThread, so it and hideLoading can be called from UI or callback threads.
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
