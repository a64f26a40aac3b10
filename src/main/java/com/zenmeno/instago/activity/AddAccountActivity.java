/*
 * Lets the user enter a name and account number, confirm, and send them to the server. initView
 * binds the views and click handlers, and initData reads the intent extras. On save, both trimmed
 * fields are checked, a confirmation dialog opens, and the type extra picks the request.
 * "addAccount" runs upDataAccount, which posts the user id, account and name. Any other value runs
 * sendData, which also posts the id, userId and ratio extras. Both callbacks read errcode and
 * message from the raw body in convertSuccess and post the UI outcome through handler.
 */
package com.zenmeno.instago.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.AddAccountRequest;
import com.zenmeno.instago.net.request.AddAlipayAccount;

import okhttp3.Call;
import okhttp3.Response;

public class AddAccountActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_account)
    EditText edAccount;
    @BindView(R.id.img_clear_name)
    ImageView imgClearName;
    @BindView(R.id.img_clear_account)
    ImageView imgClearAccount;
    /**
     * Filled only when save is pressed, so they always hold the trimmed values the user confirmed.
     */
    private String name;
    private String account;
    /**
     * Compared against "addAccount" in the dialog to choose between the two requests.
     */
    private String type = null; //addAccount:添加账户  其他:添加人员
    /**
     * id, userId and ratio come from the intent unchanged and are sent as they are by sendData.
     */
    private String id;
    private String userId;
    private String ratio;
    private String receiverName;
    private String receiverAccount;
    /**
     * Written in convertSuccess and read later inside the posted Runnable, so the UI step sees
     * whatever the latest response stored.
     */
    private String mErroCode;
    private String mMessage;

    /**
     * Save starts in the hint color; its click handling is in onClick.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_add_account);
        ButterKnife.bind(this);
        llImageBack.setOnClickListener(this);
        tvTitle.setText("分配人");
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(this);
        tvRight.setTextColor(getResources().getColor(R.color.text_hint_color));
        imgClearName.setOnClickListener(this);
        imgClearAccount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; only the three ids below are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_clear_name: //姓名输入框X
                edName.setText("");
                break;
            case R.id.img_clear_account: //支付宝输入框的X
                edAccount.setText("");
                break;
            case R.id.tv_right: //姓名和支付宝账户
                // Trimming makes whitespace-only input count as empty. The name is checked before
                // the account, so only the first missing field is reported.
                name = edName.getText().toString().trim();
                account = edAccount.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtils.showToast(mContext, "姓名不能为空");
                } else if (account.isEmpty()) {
                    ToastUtils.showToast(mContext, "支付宝账号不能为空");
                } else {
                    // No request is sent until the user confirms in the dialog.
                    dialogAddAccount(); //增加账户弹出框
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // getStringExtra returns null for any extra the starting intent did not supply.
        id = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("userId");
        ratio = getIntent().getStringExtra("ratio");
        receiverName = getIntent().getStringExtra("receiverName");
        receiverAccount = getIntent().getStringExtra("receiverAccount");
        type = getIntent().getStringExtra("type");
    }

    /**
     * 添加账户提示弹出框
     */
    private void dialogAddAccount() {
        // Not cancelable, so the user must choose; the negative button just closes the dialog
        // without sending.
        new android.support.v7.app.AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("请保证姓名和账号的一致性,否则会收款失败")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exact, case-sensitive match; any other value, including a different
                        // spelling, goes to sendData.
                        if (type.equals("addAccount")) { //账户管理弹来的
                            upDataAccount();
                        } else { //规则弹来的
                            sendData();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
                .show();
    }

    /**
     * 提交增加账户
     **/
    private void upDataAccount() {
        // The spinner is hidden on each outcome below: success runnable, catch block, onErrors and
        // loginOutDate.
        showLoading();
        // Uses the static user id that InstagoAppManager loaded from preferences.
        AddAlipayAccount addAlipayAccount = new AddAlipayAccount(ServerApi.USER_ID, account, name);
        mNetManager.getPostData(ServerApi.Api.UPDATE_ALIACCOUNT_INFO, addAlipayAccount, new JsonCallback<Object>(Object.class) {
            // Left empty because all handling happens in convertSuccess, which returns null.
            @Override
            public void onSuccess(Object o, Call call, Response response) {

            }

            @Override
            public Object convertSuccess(Response response) throws Exception {
                // The body is read once; a body that is not a JSON object throws here, outside the
                // try below, so it leaves convertSuccess. Only missing errcode or message fields
                // reach the catch.
                String body = response.body().string();
                JsonObject asJsonObject = new JsonParser().parse(body).getAsJsonObject();
                try {
                    mErroCode = asJsonObject.get("errcode").getAsString();
                    mMessage = asJsonObject.get("message").getAsString();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // Compared as a string. Example: {"errcode":"0","message":"ok"} shows
                            // the success toast and closes the screen, while
                            // {"errcode":"5","message":"bad"} shows "bad".
                            if (mErroCode.equals("0")) {
                                hideLoading();
                                ToastUtils.showToast(mContext, "添加成功");
                                finish();
                            } else {
                                ToastUtils.showToast(mContext, mMessage);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext, "添加失败");
                        }
                    });
                }
                return null;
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
            public void onErrors(String erroCode, final String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });
            }
        });
    }

    /**
     * 规则中添加分配人数据
     */
    private void sendData() {
        // Same response handling as upDataAccount, but posts to the rule endpoint with the rule
        // fields from the intent.
        showLoading();
        AddAccountRequest addAccountRequest = new AddAccountRequest(id, userId, ratio, name, account);
        mNetManager.getPostData(ServerApi.Api.UPDATE_ASSIGN_RULE, addAccountRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public Object convertSuccess(Response response) throws Exception {
                String body = response.body().string();
                JsonObject asJsonObject = new JsonParser().parse(body).getAsJsonObject();
                try {
                    mErroCode = asJsonObject.get("errcode").getAsString();
                    mMessage = asJsonObject.get("message").getAsString();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // On success this screen, DistributionDetailsActivity and
                            // AllocationRulesActivity are closed through ActivityManagerUtils
                            // instead of finish().
                            if (mErroCode.equals("0")) {
                                ToastUtils.showToast(mContext, "上传成功");
                                ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                                ActivityManagerUtils.getInstance().killActivity(DistributionDetailsActivity.class);
                                ActivityManagerUtils.getInstance().killActivity(AllocationRulesActivity.class);
                                ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                            } else {
                                ToastUtils.showToast(mContext, mMessage);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoading();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(mContext, "添加失败");
                        }
                    });
                }
                // The result is ignored, because onSuccess below does nothing.
                return null;
            }

            @Override
            public void onSuccess(Object o, Call call, Response response) {
            }

            @Override
            public void loginOutDate() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        hideLoading();
                        // Same expired-login path as in upDataAccount.
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });
            }
        });
    }

    private void showLoading() {
        // runOnUiThread runs at once when already on the UI thread and otherwise posts to it, so
        // network callbacks can call these helpers directly.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(mContext);
            }
        });
    }

    private void hideLoading() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stops whatever loading dialog LoadingUtils is showing, even if showLoading was
                // called more than once.
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }
}
