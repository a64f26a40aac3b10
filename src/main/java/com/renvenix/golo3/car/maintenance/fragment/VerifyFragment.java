/*
 * Sends a service code typed by a seller for verification and shows the outcome. The submit button
 * passes the code to OrderInterfaces, and the response comes back to handleResult, which either
 * gives the result to the hosting ConsumeActivity or shows a toast. The canSubmit flag blocks
 * further submits until a response arrives, and pending requests are cancelled in onDestroy.
 */
package com.renvenix.golo3.car.maintenance.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.car.maintenance.activity.ConsumeActivity;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.VaildEnty;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 核销的Fragment
 *
 */
public class VerifyFragment extends ViewPagerFragment implements
        View.OnClickListener, HttpResponseEntityCallBack {
    private View contentView;
    // 服务码输入框
    private EditText codeInput;
    private TextView submitButton;
    /**
     * Created on the first view creation and kept when the view is rebuilt; its requests are
     * cancelled in onDestroy.
     */
    private OrderInterfaces orderInterfaces;
    // 是否可以点击提交按钮
    private boolean canSubmit = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setup order matters: setListeners uses the button that initViews finds.
        contentView = loadView(R.layout.seller_verify,
                container, getActivity());
        initOrderInterfaces();
        initViews(contentView);
        initData();
        setListeners();
        return contentView;
    }

    /**
     * 初始化orderInterfaces
     */
    private void initOrderInterfaces() {
        if (orderInterfaces == null) {
            orderInterfaces = new OrderInterfaces(getActivity());
        }
    }

    private void initViews(View contentView) {
        codeInput = (EditText) contentView.findViewById(R.id.et_no);
        submitButton = (TextView) contentView.findViewById(R.id.tv_submint);
    }

    private void initData() {

    }

    private void setListeners() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(),
                VerifyFragment.class.getName());
    };

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(),
                VerifyFragment.class.getName());
    };

    @Override
    public void onClick(View v) {
        // Passes the click to the NBSEventTrace agent before handling it.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // 点击提交按钮事件
            case R.id.tv_submint:
                // Empty input shows the enter-code toast. So does a tap while a request is
                // pending, because canSubmit is still false then.
                if (canSubmit && codeInput.getText() != null
                        && !StringUtils.isEmpty(codeInput.getText().toString())) {
                    // Cleared before sending so a double tap cannot send the code twice;
                    // handleResult sets it back on any response.
                    canSubmit = false;
                    orderInterfaces.verifyServiceCode(codeInput.getText().toString(),
                            null, this);
                } else {
                    Toast.makeText(getActivity(), R.string.please_input_server_code, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderInterfaces != null) {
            orderInterfaces.cancelRequests();
        }
    }

    @Override
    public void onResponse(int messageCode, int successful, int responseCode,
                           String message, Object obj) {
        // obj is cast to VaildEnty, so any other non-null type throws ClassCastException.
        handleResult(messageCode, successful, responseCode, message,
                (VaildEnty) obj);
    }

    /**
     * 处理接口返回
     */
    public void handleResult(int messageCode, int successful, int responseCode,
                             String message, VaildEnty vaildEnty) {
        // Submitting is re-enabled for every message code, failures included.
        canSubmit = true;
        switch (messageCode) {
            // Code 4 passes a non-null result to the host, which must be a ConsumeActivity or the
            // cast fails; a null result is dropped without a toast.
            case 4:
                if (vaildEnty != null) {
                    ((ConsumeActivity) getActivity())
                            .showVerifyResult(vaildEnty);
                }
                break;
            // Code 5 shows the entity's warning if there is one, then the server message; every
            // response code ends in that toast and a return, so the default case below is not
            // reached from here.
            case 5:
                if (vaildEnty != null && vaildEnty != null
                        && vaildEnty.getWarn_msg() != null) {
                    Toast.makeText(getActivity(), "" + vaildEnty.getWarn_msg(), Toast.LENGTH_LONG).show();
                }
                switch (responseCode) {
                    case -400005:
                    case -400004:
                    case -400003:
                    case -400002:
                    case -400001:
                    case -400000:
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                        return;
                    default:
                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                        return;
                }
            default:
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                break;
        }

    }

}
