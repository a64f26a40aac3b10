/*
 * Lists the user's push messages page by page, with pull-to-refresh and load-more. Page numbers
 * start at 0: refresh resets the field page to 0, load-more increments it, and both call getList.
 * getList requests that page and either replaces (page 0) or extends mMessageList before handing
 * it to the adapter. A loading dialog is scheduled for one second after each request and is
 * suppressed through the shared isShowLoading flag when the reply comes sooner. An empty first
 * page or any error replaces the list with the no-message text.
 */
package com.zenmeno.instago.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.MessageAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.PageRequest;
import com.zenmeno.instago.net.result.Message;
import com.zenmeno.instago.net.result.MessageListBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能：我的消息
 */
public class MyMessageActivity extends BaseActivity {
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.tv_no_message)
    TextView mTvNoMessage;
    private MessageAdapter adapter;
    /**
     * Holds every page loaded so far, and the adapter is given this same list after each
     * successful page.
     */
    private List<Message> mMessageList = new ArrayList<>();
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Page of the last request. Inside getList, the parameter of the same name shadows it.
     */
    private int page = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        initToolBar("消息中心");

        //init view
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(manager);

        adapter = new MessageAdapter(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(mLRecyclerViewAdapter);

        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0, which makes getList clear the list before adding.
                page = 0;
                getList(page);
            }
        });

        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Each load-more asks for the next page, so pages 0, 1 and 2 are fetched in order
                // as the user scrolls.
                page = page + 1;
                getList(page);
            }
        });

        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading),
                getString(R.string.lrv_load_end),
                getString(R.string.lrv_load_fail));
    }

    @Override
    protected void initData() {
        // The first load asks for page 0 directly, matching the field's initial value.
        getList(0);
    }

    /**
     * Shared by every getList call. Each call sets it true, and a reply within one second sets it
     * false, which cancels the pending spinner.
     */
    private boolean isShowLoading = true;

    public void getList(final int page) {
        final long time = System.currentTimeMillis();
        isShowLoading = true;
        // The spinner appears only if no reply has come within one second. A reply at 300 ms
        // clears the flag, so the runnable at 1000 ms does nothing. With a reply at 1500 ms, the
        // spinner is already shown and the reply stops it directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowLoading) {
                    LoadingUtils.getInstance().showLoading(MyMessageActivity.this);
                }
            }
        }, 1000);

        PageRequest request = new PageRequest(ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(page));
        mNetManager.getData(ServerApi.Api.GET_PUSH_MESSAGE_LIST, request, new JsonCallback<MessageListBean>(MessageListBean.class) {
            @Override
            public void onSuccess(MessageListBean messageListBean, Call call, Response response) {

                // A null body or null data skips the list update but still ends the refresh below.
                if (messageListBean != null && messageListBean.getData() != null) {
                    if (messageListBean.getData().size() == 0) {

                        // An empty page 0 means there are no messages, so the list is cleared and
                        // the empty text is shown. An empty later page appends nothing and marks
                        // the list as having no more pages.
                        if (page == 0) {
                            mMessageList.clear();
                            mRvList.setVisibility(View.GONE);
                            mTvNoMessage.setVisibility(View.VISIBLE);
                        } else {

                            mRvList.setVisibility(View.VISIBLE);
                            mTvNoMessage.setVisibility(View.GONE);

                            mMessageList.addAll(messageListBean.getData());
                            adapter.setDataList(mMessageList);
                            //显示没有更多的按钮
                            mRvList.setNoMore(true);
                        }
                    } else {//有数据进行的刷新

                        mRvList.setVisibility(View.VISIBLE);
                        mTvNoMessage.setVisibility(View.GONE);

                        // Only page 0 replaces the content and later pages append, so a refresh
                        // drops all earlier pages.
                        if (page == 0) {
                            mMessageList.clear();
                        }
                        mMessageList.addAll(messageListBean.getData());

                        adapter.setDataList(mMessageList);

                    }
                }

                // Called after every success, null and empty replies included, so the pull or
                // load-more indicator always ends.
                mRvList.refreshComplete(10);

                //数据请求完毕之前是ProgressBar 在显示,在显示中隐藏 解决线程问题
                if (System.currentTimeMillis() - time < 1000) {
                    isShowLoading = false;
                } else {
                    LoadingUtils.getInstance().stopLoading(MyMessageActivity.this);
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

            @Override
            public void onErrors(String s, String message) {
                // Any failure, even on a later page, hides the list and shows the empty text.
                mRvList.setVisibility(View.GONE);
                mTvNoMessage.setVisibility(View.VISIBLE);
                ToastUtils.showToast(MyMessageActivity.this, message);

                // Ends the same way as a success: the indicator stops, and the delayed spinner is
                // resolved by the elapsed time.
                mRvList.refreshComplete(10);
                //数据请求完毕之前是ProgressBar 在显示,在显示中隐藏 解决线程问题
                if (System.currentTimeMillis() - time < 1000) {
                    isShowLoading = false;
                } else {
                    LoadingUtils.getInstance().stopLoading(MyMessageActivity.this);
                }
            }
        });
    }



}
