/*
 * Shows the identity-verification choice screen. Depending on the user's verification status, it
 * shows either a panel for starting verification or a panel of images already submitted. initData
 * reads the user info from the intent bundle, picks the panel and builds urlList, which holds
 * three image addresses in a fixed order; each image tap hands that list and its index to
 * LookPictureActivity. The liveness button runs a permission chain, camera first and storage
 * second, where each grant leads to the next step; the manual button opens
 * AuthenticationManualActivity. A RESULT_OK activity result forwards its file path, turnTag and
 * the user info to AuthenticationAutoActivity.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.result.UserInfo;
import com.zenmeno.instago.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AuthenticationNewActivity extends BaseActivity {

    @BindView(R.id.btn_liveness)
    Button mBtnLiveness;
    @BindView(R.id.btn_manual_audit)
    Button mBtnManualAudit;
    @BindView(R.id.rl_upload)
    RelativeLayout mRlUpload;
    @BindView(R.id.ll_check)
    LinearLayout mLlCheck;
    @BindView(R.id.sdv_id_card_pos)
    SimpleDraweeView mSdvIdCardPos;
    @BindView(R.id.sdv_id_card_neg)
    SimpleDraweeView mSdvIdCardNeg;
    @BindView(R.id.sdv_driver_license)
    SimpleDraweeView mSdvDriverLicense;
    /**
     * Names the screen that opened this one. "RegisterActivity" shows the skip action and
     * "UserInfoActivity" preloads urlList from the passed user info. The value is passed on
     * unchanged after a successful result.
     */
    String turnTag;
    private LinearLayout ll_licence;

    /**
     * When filled, holds exactly three entries in the order ID front, ID back, driving licence,
     * with an empty string for any missing id, so positions 0, 1 and 2 match the indexes sent by
     * the image taps.
     */
    ArrayList<String> urlList = new ArrayList<String>();
    /**
     * True only when the bundle carries KEY_IS_CAN_SKIP set to true; it stays false when the
     * bundle or the key is absent.
     */
    private boolean mIsCanSkip;
    private UserInfo mUserInfo;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_authentication_new);
        ButterKnife.bind(this);
        initToolBar("身份认证");
        initListener();
        // Requires extras to be present. actionStart always adds a bundle but never a turnTag, so
        // for that path turnTag becomes the empty string and neither branch below runs.
        turnTag = getIntent().getExtras().getString("turnTag", "");
        if ("RegisterActivity".equals(turnTag)) {
            setToolbarRightTv(getString(R.string.str_skip));
        } else if ("UserInfoActivity".equals(turnTag)) {
            // Read under the literal key "userInfo" and used only to fill urlList; the stored
            // mUserInfo comes from initData, and initContentView rebuilds urlList whenever
            // mUserInfo is present.
            UserInfo userInfo = getIntent().getExtras().getParcelable("userInfo");
            urlList.clear();
            urlList.add(userInfo.getIdentity_positive_file_id() != null ? userInfo.getIdentity_positive_file_id() : "");
            urlList.add(userInfo.getIdentity_other_file_id() != null ? userInfo.getIdentity_other_file_id() : "");
            urlList.add(userInfo.getDrive_license_file_id() != null ? userInfo.getDrive_license_file_id() : "");
        }
        // ll_licence is not part of the generated binding, so it is looked up here, and
        // initContentView relies on it already being set when it hides it.
        ll_licence = (LinearLayout) findViewById(R.id.ll_licence);

    }

    private void initListener() {
        mBtnLiveness.setOnClickListener(this);
        mBtnManualAudit.setOnClickListener(this);
        mSdvIdCardPos.setOnClickListener(this);
        mSdvIdCardNeg.setOnClickListener(this);
        mSdvDriverLicense.setOnClickListener(this);
    }

    /**
     * 进入
     *
     * @param context
     * @param mUserInfo 用户资料
     * @param isCanSkip 是否可以跳过
     */
    public static void actionStart(Context context, UserInfo mUserInfo, boolean isCanSkip) {
        // Puts only the user info and the skip flag in the bundle; with no turnTag, whether the
        // skip action appears depends solely on isCanSkip.
        Intent mIntent = new Intent(context, AuthenticationNewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable(Constant.KEY_USERINFO, mUserInfo);
        mBundle.putBoolean(Constant.KEY_IS_CAN_SKIP, isCanSkip);
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

    @Override
    protected void initData() {

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mUserInfo = mBundle.getParcelable(Constant.KEY_USERINFO);
            mIsCanSkip = mBundle.getBoolean(Constant.KEY_IS_CAN_SKIP, false);
        }
        // Either this flag or a "RegisterActivity" turnTag shows the skip text; tapping it reaches
        // the tv_right case in onClick.
        if (mIsCanSkip) {
            setToolbarRightTv(getString(R.string.str_skip));
        }

        initContentView();
    }

    private void initContentView() {
        if (mUserInfo != null) {
            urlList.clear();
            urlList.add(mUserInfo.getIdentity_positive_file_id() != null ? mUserInfo.getIdentity_positive_file_id() : "");
            urlList.add(mUserInfo.getIdentity_other_file_id() != null ? mUserInfo.getIdentity_other_file_id() : "");
            urlList.add(mUserInfo.getDrive_license_file_id() != null ? mUserInfo.getDrive_license_file_id() : "");

            // Status 0 or 3 shows the upload panel and status 1 or 2 shows the submitted images;
            // any other value leaves both panels' visibility unchanged.
            switch (mUserInfo.getIs_verfied()) {
                case 0:
                case 3:
                    mRlUpload.setVisibility(View.VISIBLE);
                    mLlCheck.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    mRlUpload.setVisibility(View.GONE);
                    mLlCheck.setVisibility(View.VISIBLE);
                    // Each present id is loaded as the image URI. A missing ID-card side hides
                    // that image and ll_licence and loads a local resource image instead. A
                    // missing driving licence only loads its resource image and stays visible. For
                    // example, a user with both ID ids but no licence id sees both ID images plus
                    // the resource image in the licence slot.
                    if (!TextUtils.isEmpty(mUserInfo.getIdentity_positive_file_id())) {
                        mSdvIdCardPos.setImageURI(mUserInfo.getIdentity_positive_file_id());
                    } else {
                        ll_licence.setVisibility(View.GONE);
                        mSdvIdCardPos.setVisibility(View.GONE);
                        mSdvIdCardPos.setImageURI("res:///2130903395");
                    }
                    if (!TextUtils.isEmpty(mUserInfo.getIdentity_other_file_id())) {
                        mSdvIdCardNeg.setImageURI(mUserInfo.getIdentity_other_file_id());
                    } else {
                        ll_licence.setVisibility(View.GONE);
                        mSdvIdCardNeg.setVisibility(View.GONE);
                        mSdvIdCardNeg.setImageURI("res:///2130903396");
                    }
                    if (!TextUtils.isEmpty(mUserInfo.getDrive_license_file_id())) {
                        mSdvDriverLicense.setImageURI(mUserInfo.getDrive_license_file_id());
                    } else {
                        mSdvDriverLicense.setImageURI("res:///2130903398");
                    }
                    break;
            }

        }
    }

    /**
     * 点击事件
     */

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.btn_liveness:
                CommonUtils.UmengMap(AuthenticationNewActivity.this, "authentication", "tag", "auto");

                // Starts the permission chain; startLiveness runs only after both the camera and
                // the storage permissions are held.
                checkPermissionCamera();
                break;

            case R.id.btn_manual_audit:

                CommonUtils.UmengMap(AuthenticationNewActivity.this, "authentication", "tag", "manual");

                Bundle bundleM = new Bundle();
                // The manual screen is always told it came from "UserInfoActivity", whatever this
                // screen's own turnTag was, and it receives mUserInfo, which may be null.
                bundleM.putString("turnTag", "UserInfoActivity");
                bundleM.putParcelable(Constant.KEY_USERINFO, mUserInfo);
                startActivity(AuthenticationManualActivity.class, bundleM);
                break;

            case R.id.sdv_id_card_pos:
                Bundle bundle4 = new Bundle();
                // Indexes 0, 1 and 2 select the ID front, ID back and driving licence within
                // urlList; if mUserInfo was null and no "UserInfoActivity" extras were given, the
                // list handed over is empty.
                bundle4.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                bundle4.putStringArrayList(getString(R.string.bundle_key_look_picture), urlList);
                startActivity(LookPictureActivity.class, bundle4);
                break;

            case R.id.sdv_id_card_neg:
                Bundle bundle2 = new Bundle();
                bundle2.putInt(getString(R.string.bundle_key_look_picture_which), 1);
                bundle2.putStringArrayList(getString(R.string.bundle_key_look_picture), urlList);
                startActivity(LookPictureActivity.class, bundle2);
                break;
            case R.id.sdv_driver_license:
                Bundle bundle3 = new Bundle();
                bundle3.putInt(getString(R.string.bundle_key_look_picture_which), 2);
                bundle3.putStringArrayList(getString(R.string.bundle_key_look_picture), urlList);
                startActivity(LookPictureActivity.class, bundle3);

                break;

            case R.id.tv_right://跳过认证
                // Opens the main screen first and then removes this activity through
                // ActivityManagerUtils by its class.
                startActivity(MainActivity.class);
                ActivityManagerUtils.getInstance().killActivity(AuthenticationNewActivity.class);
                break;
        }
    }

    private void startLiveness() {

        try {
            Bundle bundleInstance = new Bundle();

            StringBuilder sb = new StringBuilder();
            sb.append("BLINK ");

            sb.append("MOUTH ");

            sb.append("NOD ");

            sb.append("YAW ");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 接收活体检测回调结果信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; it expects a non-null data intent, and "filePath" is passed
        // on even if absent. Other result codes are ignored and requestCode is not checked.
        switch (resultCode) {
            case RESULT_OK:
                String filePath = data.getStringExtra("filePath");
                for (int i = 0; i < 4; i++) {
                    data.getIntExtra("motion" + i, -1);
                    data.getByteArrayExtra("image" + i);
                }

                Toast.makeText(AuthenticationNewActivity.this, "活体检测成功", Toast.LENGTH_SHORT).show();
                Bundle bundle = new Bundle();
                // turnTag and the user info are forwarded so the next screen sees the same origin
                // and profile this one received.
                bundle.putString("turnTag", turnTag);
                bundle.putString("filePath", filePath);
                bundle.putParcelable(Constant.KEY_USERINFO, mUserInfo);
                startActivity(AuthenticationAutoActivity.class, bundle);

                break;

        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        // Request code 0 marks the camera step in the permission callbacks below.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(AuthenticationNewActivity.this, perms)) {
            checkPermissionFile();
        } else {
            EasyPermissions.requestPermissions(AuthenticationNewActivity.this, "活体检测" + getString(R.string.need_camera), 0, perms);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionFile() {
        // Request code 1 covers both storage permissions together; granting them leads to
        // startLiveness.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(AuthenticationNewActivity.this, perms)) {
            startLiveness();
        } else {
            EasyPermissions.requestPermissions(AuthenticationNewActivity.this, "活体检测" + getString(R.string.need_store), 1, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Each grant moves one step along the chain: 0 leads to the storage check, and 1 leads to
        // startLiveness.
        switch (requestCode) {
            case 0:
                //拍照权限申请成功
                checkPermissionFile();
                break;

            case 1:
                //图片存储权限
                startLiveness();


                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Each denial reuses the text from its original request, so the settings dialog explains
        // the matching permission.
        switch (requestCode) {
            case 0:
                //拍照权限被拒绝
                deniedDialog(list, "活体检测" + getString(R.string.need_camera));
                break;

            case 1:
                //图片存储权限被拒绝
                deniedDialog(list, "活体检测" + getString(R.string.need_store));
                break;
        }
    }

    public void deniedDialog(List<String> perms, String details) {

        // Only a permanent denial opens the dialog that leads to app settings; after an ordinary
        // denial nothing is shown, and the next tap on the liveness button asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(AuthenticationNewActivity.this, perms)) {
            // The negative button's listener is empty, so cancelling takes no further action.
            new AppSettingsDialog.Builder(AuthenticationNewActivity.this, details).setTitle("权限请求").setPositiveButton("设置").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).build().show();
        }
    }
}
