/*
 * Fetches a customer-service phone number from the server, shows it with a company name, and lets
 * the user call it after a confirmation dialog. initView loads the layout and starts the request.
 * The success callback fills mobileNumber, which the call button, the dialog text and the dial
 * intent all read. A call goes from the button to the dialog to checkPermission, which either
 * dials at once or asks for CALL_PHONE through EasyPermissions. Its granted callback dials, and
 * its denied callback may offer the system settings screen.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.zenmeno.instago.net.result.PhoneData;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Instago
 * 联系客服
 *
 */
public class ContactServiceActivity extends BaseActivity {

    @BindView(R.id.call_text)
    TextView callText;
    @BindView(R.id.tv_call_number)
    TextView tvCallNumber;
    @BindView(R.id.btn_call)
    Button btnCall;

    /**
     * Starts empty, so tapping the call button before a successful fetch only shows the failure
     * toast. It stays empty if the response body is null.
     */
    private String mobileNumber = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_contact_service);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_contact));
        setToolbarBackground(getResources().getColor(R.color.white));

        // The activity itself is the listener. Its onClick override passes every id to the
        // superclass first and then handles btn_call.
        btnCall.setOnClickListener(this);
        // The request starts only after the views are bound, because its success callback writes
        // into callText and tvCallNumber.
        getData();
    }

    @Override
    protected void initData(){
    }

    private void getData() {
        LoadingUtils.getInstance().showLoading(this);
        // No request parameters are sent; the JsonCallback parses the response body into
        // PhoneData.
        mNetManager.getData(ServerApi.Api.GET_CUSTOMER_MOBILE, null, new JsonCallback<PhoneData>(PhoneData.class) {

            @Override
            public void onSuccess(PhoneData data, Call call, Response response) {
                LoadingUtils.getInstance().stopLoading();
                try {
                    // A null body leaves the number and texts as they were. Any exception while
                    // setting them is printed and not rethrown.
                    if (data != null) {
                        mobileNumber = data.getCustomerMobile();
                        String companyName = data.getCompanyName();
                        callText.setText(companyName);
                        tvCallNumber.setText(mobileNumber);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void loginOutDate() {
                // On an expired login, a single task is posted to the inherited handler. In order,
                // it shows a toast, hides the loading view, clears the stored login, kills
                // activities of mContext's class and opens LoginActivity.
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
                // Unlike the success path, the loading indicator is stopped only after the server
                // message is shown.
                ToastUtils.showToast(ContactServiceActivity.this, erroMessage);
                LoadingUtils.getInstance().stopLoading();
            }

        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_call:
                // Only a number fetched earlier opens the dialog; otherwise a retry toast is
                // shown.
                if (!TextUtils.isEmpty(mobileNumber)) {
                    dialog();
                } else {
                    ToastUtils.showToast(this, "客服电话获取失败，请稍后重试");
                }
                break;
        }
    }

    /**
     * 打电话的弹窗
     */
    private void dialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        // The custom layout is set on the window after show(). AlertDialog installs its own
        // content when first shown, and that would replace a layout set earlier.
        dialog.show();
        dialog.getWindow().setContentView(layout);

        TextView tv_message = (TextView) layout.findViewById(R.id.tv_dialog_message);
        Button dialog_cancel = (Button) layout.findViewById(R.id.dialog_cancel);
        Button dialog_ok = (Button) layout.findViewById(R.id.dialog_ok);
        ImageView iv_dialog_title = (ImageView) layout.findViewById(R.id.iv_dialog_title);

        iv_dialog_title.setImageResource(R.mipmap.ic_laugh_d);
        // The message is the confirm string followed directly by the number, with no separator
        // added here.
        tv_message.setText(getString(R.string.str_check_ok) + mobileNumber);


        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission check runs before the dismiss, so the call intent or permission
                // request starts while the dialog is still open.
                checkPermission();
                dialog.dismiss();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // If CALL_PHONE is already granted, the number is dialled directly. Otherwise the request
        // carries a rationale built from a fixed prefix and a string resource, with request code
        // 0, which the callbacks below never check.
        if (EasyPermissions.hasPermissions(this, perms)) {
            startCallActivity();
        } else {
            EasyPermissions.requestPermissions(this, "联系客服" +
                    getString(R.string.request_call_phone_permission), 0, perms);
        }
    }

    /**
     * 打电话
     */
    private void startCallActivity() {
        // ACTION_CALL dials straight away without the dialer's confirmation step, which is why
        // CALL_PHONE is required.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobileNumber));
        startActivity(intent);
    }

    /**
     * 允许权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startCallActivity();
    }

    /**
     * 拒绝权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Passes the same rationale text that was used in the permission request.
        deniedDialog(perms, "联系客服" + getString(R.string.request_call_phone_permission));
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only forwards to the superclass; nothing is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 禁止动态权限的弹窗
     */
    public void deniedDialog(List<String> perms, String details) {
        // Only a permanent denial shows the settings dialog. An ordinary denial does nothing, and
        // the user can try again from the call button. The cancel listener has an empty body.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, details)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .build()
                    .show();
        }
    }

}
