/*
 * Lets the user send a friend invitation, with an editable note, to the user whose ID arrives in
 * the launching intent's "friendUID" extra. initView builds the toolbar and prefills the note, and
 * initData reads the target ID. Tapping the right-hand toolbar text posts an ADD_NEW_FRIEND
 * request carrying the stored user ID, token, target ID and note. After a successful send, or when
 * the user backs out, the screen finishes with result code 1001. An expired login clears the
 * session and opens the login screen.
 */
package com.zenmeno.instago.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.AddNewFriendRequest;

import okhttp3.Call;
import okhttp3.Response;

public class AddNewFriendActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.et_add_new_friend_note)
    EditText etAddNewFriendNote;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    private String friendUID;
    private String note;
    private Context mContext;
    /**
     * Returned to the caller both on back and after a successful send, so the code alone does not
     * tell the caller which of the two happened.
     */
    private int resultCode=1001;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_new_friend);
        ButterKnife.bind(this);
        mContext = this;
        tvTitle.setText("添加好友");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("发送");
        etAddNewFriendNote.setText("我是"+ServerApi.USER_REAL_NAME);
        initListener();
    }

    @Override
    protected void initData() {
        friendUID = getIntent().getStringExtra("friendUID");
    }

    private void initListener() {
        llImageBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_image_back:
                setResult(resultCode);
                finish();
                break;
            case R.id.tv_right://发送新的好友邀请
                // Trimmed so surrounding spaces are not sent; a note of only spaces becomes an
                // empty string.
                note = etAddNewFriendNote.getText().toString().trim();
                SendData();
                break;
        }
    }

    private void SendData() {
        showLoading();
        ServerApi.Api api = ServerApi.Api.ADD_NEW_FRIEND;
        AddNewFriendRequest request = new AddNewFriendRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, friendUID, note);
        mNetManager.getData(api, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                hideLoading();
                response.toString();
                ToastUtils.showToast(mContext, "发送成功");
                setResult(resultCode);
                finish();
            }

            @Override
            public void loginOutDate() {
                // Runs through the base class handler: clears the login state, kills this activity
                // through the activity manager and opens the login screen, so work does not
                // continue with the stale token.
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
                // The base handling runs first, then the dialog is dismissed and a send-failed
                // toast shown; the screen stays open so the user can tap send again.
                super.onError(call, response, e);
                hideLoading();
                ToastUtils.showToast(mContext, "发送失败");
            }
        });
    }

    /**
     * Wrapped in runOnUiThread so it can be called from network callbacks as well as from click
     * handlers.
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
