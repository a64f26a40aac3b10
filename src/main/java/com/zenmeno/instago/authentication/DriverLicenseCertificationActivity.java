/*
 * Shows the signed-in user's driver licence verification state and passes the outcome on to a
 * result screen. initData takes the user id from UserInfoManager and requests the licence record.
 * The callback switches the layout between an empty state, a success panel and a failure panel,
 * and stores the server's status code in a field. Pressing next turns that field into a boolean
 * extra and opens DriverLicenseCertificationSuccessActivity. The back area just finishes this
 * activity.
 */
package com.zenmeno.instago.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.OcrIdCardRequest;
import com.zenmeno.instago.net.result.DriverLicenseData;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 驾驶证认证
 */

public class DriverLicenseCertificationActivity extends BaseActivity {

    /**
     * Status code copied from the last lookup reply. It stays null until a reply with a non-null
     * status arrives, and btn_next reads it to choose the result shown next.
     */
    private String status;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lly_driver_license_empty)
    LinearLayout llyDriverLicenseEmpty;
    @BindView(R.id.lly_successful_certification)
    LinearLayout llySuccessfulCertification;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.lly_failure_certification)
    RelativeLayout llyFailureCertification;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_driver_license_number)
    TextView tvDriverLicenseNumber;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_validity_failure_hint)
    TextView tvValidityFailureHint;
    @BindView(R.id.tv_driver_license)
    TextView tvDriverLicense;
    @BindView(R.id.ll_text_hint)
    LinearLayout llTextHint;
    /**
     * User id from UserInfoManager, set in initData just before it is wrapped in OcrIdCardRequest
     * and sent.
     */
    private String goloUserID;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_driver_license_certification);
        ButterKnife.bind(this);
        // Both listeners point at this activity, so taps arrive in onClick and are told apart by
        // view id.
        llImageBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        tvTitle.setText("驾驶认证");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_next:
                Bundle bundle = new Bundle();
                // Only the exact code "1" yields a true extra; null, "0", "2", "3" or any other
                // code yields false. For example, a reply with status "3" opens the result screen
                // showing failure. Each branch closes this activity through ActivityManagerUtils
                // before starting the result screen with the "status" bundle that screen reads.
                if (status != null) {
                    if (status.equals("1")) {
                        bundle.putBoolean("status", true);
                        ActivityManagerUtils.getInstance().killActivity(DriverLicenseCertificationActivity.class);
                        startActivity(DriverLicenseCertificationSuccessActivity.class, bundle);
                    } else {
                        bundle.putBoolean("status", false);
                        ActivityManagerUtils.getInstance().killActivity(DriverLicenseCertificationActivity.class);
                        startActivity(DriverLicenseCertificationSuccessActivity.class, bundle);
                    }
                } else {
                    bundle.putBoolean("status", false);
                    ActivityManagerUtils.getInstance().killActivity(DriverLicenseCertificationActivity.class);
                    startActivity(DriverLicenseCertificationSuccessActivity.class, bundle);
                }
                break;
            case R.id.ll_image_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void initData() {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        // The id must be read before getDriverLicenseData runs, because the request is built from
        // this field.
        goloUserID = userInfoManager.getUserId();
        getDriverLicenseData();
    }

    private void getDriverLicenseData() {
        // Shows the loading indicator and the querying label until the callback runs; each
        // callback path calls loadingHide.
        loadingShow(mContext);
        tvStatus.setText("查询中");
        OcrIdCardRequest ocrIdCardRequest = new OcrIdCardRequest(goloUserID);
        mNetManager.getData(ServerApi.Api.DRIVINGAUTHENTICATION, ocrIdCardRequest, new JsonCallback<DriverLicenseData>(DriverLicenseData.class) {
            @Override
            public void onSuccess(final DriverLicenseData driverLicenseData, Call call, Response response) {
                loadingHide();
                // A null body changes no views, so the querying label stays and status keeps its
                // previous value.
                if (driverLicenseData != null) {
                    if (driverLicenseData.getStatus() != null) {
                        // Stored before the switch, so codes that fall to default still decide
                        // what btn_next sends.
                        status = driverLicenseData.getStatus();
                        switch (driverLicenseData.getStatus()) {
                            case "0"://未认证
                                // The empty state shows and the hint row hides; the panels keep
                                // whatever visibility the layout gave them.
                                llyDriverLicenseEmpty.setVisibility(View.VISIBLE);
                                llTextHint.setVisibility(View.GONE);
                                tvDriverLicense.setBackground(getResources().getDrawable(R.mipmap.close));
                                break;
                            case "1"://成功
                                llyDriverLicenseEmpty.setVisibility(View.GONE);
                                llTextHint.setVisibility(View.VISIBLE);
                                tvStatus.setText(getResources().getString(R.string.driver_license_successfully_identified));
                                llySuccessfulCertification.setVisibility(View.VISIBLE);
                                llyFailureCertification.setVisibility(View.GONE);
                                // Fills the number and validity fields from the reply: getYxqs
                                // feeds the start field and getExpiryDate the end field.
                                tvDriverLicenseNumber.setText(driverLicenseData.getLicenseNo());
                                tvStartTime.setText(driverLicenseData.getYxqs());
                                tvEndTime.setText(driverLicenseData.getExpiryDate());
                                break;
                            case "2"://验证失败
                                llyDriverLicenseEmpty.setVisibility(View.GONE);
                                llTextHint.setVisibility(View.VISIBLE);
                                llySuccessfulCertification.setVisibility(View.GONE);
                                llyFailureCertification.setVisibility(View.VISIBLE);
                                tvDriverLicenseNumber.setText(driverLicenseData.getLicenseNo());
                                tvStartTime.setText(driverLicenseData.getYxqs());
                                tvEndTime.setText(driverLicenseData.getExpiryDate());
                                tvDriverLicense.setBackground(getResources().getDrawable(R.mipmap.close));
                                // The server's status message is placed inside the hint sentence;
                                // a null message is concatenated as the text null.
                                String errorDescription = "抱歉,您的驾驶证处在" + driverLicenseData.getStatusMsg() + "异常状态";
                                tvValidityFailureHint.setText(errorDescription);
                                break;
                            // Uses the same failure panel as code "2", but with a fixed hint
                            // instead of the server message.
                            case "3"://查询次数过多
                                llyDriverLicenseEmpty.setVisibility(View.GONE);
                                llTextHint.setVisibility(View.VISIBLE);
                                llySuccessfulCertification.setVisibility(View.GONE);
                                llyFailureCertification.setVisibility(View.VISIBLE);
                                tvDriverLicenseNumber.setText(driverLicenseData.getLicenseNo());
                                tvStartTime.setText(driverLicenseData.getYxqs());
                                tvEndTime.setText(driverLicenseData.getExpiryDate());
                                tvDriverLicense.setBackground(getResources().getDrawable(R.mipmap.close));
                                String  errorCauses = "抱歉,您查询次数太多请明天再来";
                                tvValidityFailureHint.setText(errorCauses);
                                break;
                            // Other codes leave the layout as loaded, with the querying label
                            // still shown.
                            default:
                                break;
                        }
                    } else {
                        // A reply without a status is shown like code "0", as the empty state.
                        llyDriverLicenseEmpty.setVisibility(View.VISIBLE);
                        llTextHint.setVisibility(View.GONE);
                        tvDriverLicense.setBackground(getResources().getDrawable(R.mipmap.close));
                    }
                }
            }

            @Override
            public void onErrors(String erroCode, final String erroMessage) {
                loadingHide();
                // The view changes go through handler rather than being made directly in the
                // callback: the server's error text is toasted and the empty state is shown.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                        llyDriverLicenseEmpty.setVisibility(View.VISIBLE);
                        llTextHint.setVisibility(View.GONE);
                        tvDriverLicense.setBackground(getResources().getDrawable(R.mipmap.close));
                    }
                });
            }

            @Override
            public void loginOutDate() {
                // On an expired login only the loading indicator is hidden; the views keep their
                // querying state.
                loadingHide();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views to this activity after the base onCreate has returned.
        ButterKnife.bind(this);
    }
}
