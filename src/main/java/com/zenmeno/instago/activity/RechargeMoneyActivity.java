/*
 * Lets the user pick a recharge amount, either by typing one or by tapping a promotional event
 * loaded from the server, and passes the choice to RechargePayActivity in a Bundle. initView binds
 * the views, keeps the next button unclickable until text is entered, and limits input to two
 * decimals. initData builds a two-column grid and fetches the event list into it. Typed amounts
 * carry the tag "RechargeMoneyActivity". Events carry the tag "PrivilegeFragment" plus their id,
 * so the pay screen can tell the two sources apart.
 */
package com.zenmeno.instago.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.adapter.RechargePrivilegeAdapter;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.RechargePrivilegeRequest;
import com.zenmeno.instago.net.result.RechargePrivilegeBean;
import com.zenmeno.instago.view.SpacesItemDecoration;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择充值金额
 */

public class RechargeMoneyActivity extends BaseActivity {

    @BindView(R.id.et_input_money)
    EditText etInputMoney;
    @BindView(R.id.recharge_next)
    Button rechargeNext;
    private RechargePrivilegeAdapter mAdapter;
    @BindView(R.id.rvList)
    RecyclerView mRvList;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    /**
     * Event list from the last successful fetch: item clicks index into it by position and do
     * nothing while it is still null.
     */
    private List<RechargePrivilegeBean.DataBean> mRechargePrivilegeList;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_recharge_money);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.recharge));
        initListener();
        setEditType();

    }

    private void setEditType() {
        // A numeric keyboard with a decimal point; the filter below enforces the format.
        etInputMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etInputMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A dot typed into an empty field becomes "0.", so the text never begins with a
                // bare dot.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // The substring runs from the dot onward. For "12.34" it is ".34" with length
                    // 3, so any further character after the dot is rejected.
                    int mlength = dest.toString().substring(index).length();
                    // The dstart > index test still allows digits before the dot, so "12.34" can
                    // become "512.34" while "12.345" is refused.
                    if (mlength == 3 && dstart > index) {
                        return "";
                    }
                }

                // Null tells the framework to keep the typed text unchanged.
                return null;
            }
        }});
    }


    private void initListener() {
        // Clicks go to this activity's onClick, which validates the amount under the recharge_next
        // case.
        rechargeNext.setOnClickListener(this);
        //监听输入金额不为空就让按钮可点击。
        rechargeNext.setClickable(false);
        rechargeNext.setBackgroundResource(R.color.btn_background);
        etInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (null != s && s.length() > 0) {
                    rechargeNext.setClickable(true);
                    rechargeNext.setBackgroundResource(R.color.master_color);

                }

            }
        });


    }


    @Override
    protected void initData() {
        // Two columns, with SpacesItemDecoration adding the d16 dimension in pixels as spacing
        // between the event cards.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(gridLayoutManager);
        int px = getResources().getDimensionPixelSize(R.dimen.d16);
        mRvList.addItemDecoration(new SpacesItemDecoration(px));
        mAdapter = new RechargePrivilegeAdapter() {
            @Override
            public void setOnItemClick(int position) {
                if (null != mRechargePrivilegeList) {
                    Bundle bundle = new Bundle();
                    // For an event, the event's real-pay value becomes the amount sent on, not any
                    // typed text.
                    bundle.putString("money", mRechargePrivilegeList.get(position).getEventRealpay());
                    bundle.putString("tag", "PrivilegeFragment");
                    // Appending "" turns the id into the string the Bundle stores.
                    bundle.putString("eventId", mRechargePrivilegeList.get(position).getId() + "");
                    RechargeMoneyActivity.this.startActivity(RechargePayActivity.class, bundle);
                }
            }
        };
        mRvList.setAdapter(mAdapter);
        getRechargePrivilegeData();
    }

    private void getRechargePrivilegeData() {

        RechargePrivilegeRequest request = new RechargePrivilegeRequest(ServerApi.USER_ID, ServerApi.TOKEN);

        mNetManager.getData(ServerApi.Api.GET_RECHARGE_EVENTS_LIST, request, new JsonCallback<RechargePrivilegeBean>(RechargePrivilegeBean.class) {
            @Override
            public void onSuccess(RechargePrivilegeBean rechargePrivilegeBean, Call call, Response response) {
                if (null != rechargePrivilegeBean && null != rechargePrivilegeBean.getData()
                        && rechargePrivilegeBean.getData().size() > 0) {
                    mRechargePrivilegeList = rechargePrivilegeBean.getData();
                    mAdapter.setDataList(mRechargePrivilegeList);
                } else {
                    // With no events, both the hint and the grid are hidden, leaving only manual
                    // input.
                    mTvHint.setVisibility(View.GONE);
                    mRvList.setVisibility(View.GONE);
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
            public void onErrors(String erroCode, String erroMessage) {
                super.onErrors(erroCode, erroMessage);
                // After the base error handling, only the hint is hidden; the grid keeps whatever
                // it already shows.
                mTvHint.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Scans from the last character back to the first and returns false at the first char that
     * Character.isDigit rejects; onClick passes it only single-character strings.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.recharge_next:
                String mCharge = etInputMoney.getText().toString().trim();
                // the button stays clickable after the input is cleared
                if (mCharge.length() == 0) {
                    ToastUtils.showToast(this, "请输入正确金额");
                    break;
                }
                // Only the first character is tested, so "0.5" passes here while ".5" or "-1" gets
                // the error toast.
                String s = String.valueOf(mCharge.charAt(0));
                if (!isNumeric(s)) {
                    ToastUtils.showToast(this, "请输入正确金额");
                } else {
                    // Accepted amounts run from 0.01 inclusive up to but not including 9000000.
                    // For example, "8999999.99" is forwarded, "9000000" gets the limit toast and
                    // "0.00" gets the minimum toast.
                    if (9000000 > Double.parseDouble(mCharge) && Double.parseDouble(mCharge) >= 0.01) {
                        Bundle bundle = new Bundle();
                        bundle.putString("money", mCharge);
                        bundle.putString("tag", "RechargeMoneyActivity");
                        startActivity(RechargePayActivity.class, bundle);
                    } else {
                        if (Double.parseDouble(mCharge) >= 9000000) {
                            ToastUtils.showToast(this, "超过充值上限900万,请修改金额后重试");
                        } else {
                            ToastUtils.showToast(this, "充值金额不能小于0.01");
                        }
                    }
                }

                break;
            default:
                break;
        }
    }
}
