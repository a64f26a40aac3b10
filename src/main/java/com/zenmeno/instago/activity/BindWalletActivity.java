/*
 * Lets the signed-in user view and save a wallet address. Each time the screen resumes it asks the
 * server for the current binding. A returned address fills the input and locks both the field and
 * the save button. A failed lookup shows a message and closes the screen after one second. Saving
 * checks that the input is not empty and sends the address with the stored user id and token; on
 * success it locks the same controls. Both requests show a loading indicator before calling the
 * server and hide it in their success and error callbacks. An expired session clears the login and
 * opens the login screen.
 */
package com.zenmeno.instago.activity;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.BindWalletAddressRequest;
import com.zenmeno.instago.net.request.GetBindWalletInfoRequest;
import com.zenmeno.instago.net.result.BindWalletAddressBean;
import com.zenmeno.instago.net.result.BindWalletInfoBean;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 绑定钱包地址
 */
public class BindWalletActivity extends BaseActivity {

    @BindView(R.id.tv_enter_address)
    EditText mEtAddressValue;
    @BindView(R.id.btn_save)
    Button mBtnSave;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_bind_wallet);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_bind_wallet));
        setToolbarBackground(getResources().getColor(R.color.white));
        mBtnSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the field matching the server's stored binding, and it
        // shows the loading indicator each time.
        getBindWalletInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save:
                // getText().toString() does not yield null, so the test that matters is the empty
                // string; an address made only of spaces passes and is sent.
                String bindWalletAddress = mEtAddressValue.getText().toString();
                if (bindWalletAddress == null || bindWalletAddress.equals("")) {
                    ToastUtils.showToast(BindWalletActivity.this, "钱包地址不能为空");
                } else {
                    bindWalletAddress();
                }
                break;
        }
    }

    /**
     * GET_BIND_WALLET_INFO
     */
    private void getBindWalletInfo() {
        showLoading();
        // USER_ID is stored as text and parsed here; a non-numeric value throws
        // NumberFormatException before any request is made.
        GetBindWalletInfoRequest request = new GetBindWalletInfoRequest(Integer.parseInt(ServerApi.USER_ID), ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_BIND_WALLET_INFO, request, new JsonCallback<BindWalletInfoBean>(BindWalletInfoBean.class) {
            @Override
            public void onSuccess(final BindWalletInfoBean bean, Call call, Response response) {
                hideLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null bean is read as "no address bound yet", and the field stays
                        // editable so the user can enter one.
                        if (bean == null) {
                            LogUtils.i("还没有绑定钱包地址");
                        } else {
                            LogUtils.i("已经绑定钱包地址");
                            mEtAddressValue.setText(bean.getWalletAddr());
                            // Once an address is bound the screen only displays it: both the input
                            // and the save button are disabled.
                            mEtAddressValue.setEnabled(false);//设置不可编辑
                            mBtnSave.setEnabled(false);
                        }
                    }
                });
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        // Kills the activity whose class matches mContext before opening the login
                        // screen.
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                hideLoading();
                LogUtils.e("获取绑定钱包信息失败，erroMessage：" + erroMessage);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(BindWalletActivity.this, "获取绑定钱包信息失败");
                        // The one-second delay lets the failure toast appear before the screen
                        // closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }
                });
            }
        });
    }

    /**
     * BIND_WALLET_ADDRESS
     */
    private void bindWalletAddress() {
        showLoading();
        // Sends the field's current text, which onClick has just checked is non-empty.
        BindWalletAddressRequest request = new BindWalletAddressRequest(Integer.parseInt(ServerApi.USER_ID), ServerApi.TOKEN, mEtAddressValue.getText().toString());
        mNetManager.getData(ServerApi.Api.BIND_WALLET_ADDRESS, request, new JsonCallback<BindWalletAddressBean>(BindWalletAddressBean.class) {
            @Override
            public void onSuccess(BindWalletAddressBean bean, Call call, Response response) {
                hideLoading();
                ToastUtils.showToast(BindWalletActivity.this, "绑定钱包成功");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i("绑定钱包地址成功");
                        mEtAddressValue.setEnabled(false);//设置不可编辑
                        mBtnSave.setEnabled(false);
                    }
                });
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
            public void onErrors(String erroCode, String erroMessage) {
                hideLoading();
                ToastUtils.showToast(BindWalletActivity.this, "绑定钱包失败");
                LogUtils.e("绑定钱包地址失败，erroMessage：" + erroMessage);
            }
        });
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread and posts it otherwise,
     * so these helpers can be called from network callbacks on any thread.
     */
    private void showLoading() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(BindWalletActivity.this);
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
