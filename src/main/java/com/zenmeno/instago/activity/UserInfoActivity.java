/*
 * Shows a user's profile, taken from a UserInfo passed in the intent, and lets the user change
 * avatar and nickname or open the ID verification and deposit screens. initView registers with
 * EventBus, inflates and binds the layout, and wires the row click listeners. initData fills the
 * rows from the UserInfo. An avatar pick started for result 100 returns a thumbnail path that
 * upLoadPic sends to the server. A nickname edit returns on request 1000. MessageEvents posted
 * elsewhere switch the verification and deposit rows to their pending state, and the EventBus
 * registration is released in onDestroy.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zenmeno.instago.authentication.IDCardCertificationActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.UpdateUserLogoRequest;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.net.result.UpdateUserLogoBean;
import com.zenmeno.instago.net.result.UserInfo;
import com.zenmeno.instago.utils.PhotoUtils;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.velneria.activity.SelectPicActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.iv_user_logo)
    SimpleDraweeView ivUserLogo;
    @BindView(R.id.rl_edit_logo)
    RelativeLayout rlEditLogo;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_edit_nickname)
    RelativeLayout rlEditNickname;
    @BindView(R.id.tv_rel_name)
    TextView tvRelName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_authencation_statu)
    TextView tvAuthencationStatu;
    @BindView(R.id.rl_edit_authencation)
    RelativeLayout rlEditAuthencation;
    @BindView(R.id.tv_deposit_status)
    TextView tvDepositStatus;
    @BindView(R.id.rl_deposit)
    RelativeLayout rlDeposit;


    private String nickName;
    /**
     * Becomes true only when the verification code is 2. It decides whether tapping the
     * verification row opens the certification screen.
     */
    private boolean IfCertification = false;//判断是否实名认证
    /**
     * Created in initPhotoUtil. openCamera and openFile use it, and onActivityResult forwards
     * request codes 2 to 4 to it.
     */
    private PhotoUtils photoUtils;
    private UserInfo userInfo;
    /**
     * Raw verification code copied from userInfo. Per the comment below, 0 is unverified, 1
     * pending and 2 verified, and 3 is shown as failed.
     */
    private int is_verfied;


    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy. uploadIdCard receives events only between these
        // two calls.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_user_info);
        // Must follow setContentView, because the @BindView ids are looked up in the inflated
        // layout. The bound fields are null until this runs, so initListener has to come after it.
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_user_info));
        setToolbarBackground(getResources().getColor(R.color.white));
        initListener();
        initPhotoUtil();
    }

    private void initListener() {
        // Each row uses this activity as its listener, and onClick dispatches on the clicked
        // view's id.
        rlEditLogo.setOnClickListener(this);
        rlEditNickname.setOnClickListener(this);
        rlEditAuthencation.setOnClickListener(this);
        rlDeposit.setOnClickListener(this);

    }

    private void initPhotoUtil() {
        // The result listener only logs a non-empty uri path, and cancel does nothing.
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    LogUtils.d("===========头像uri========uri==" + uri + ",path:" + uri.getPath());
                }

            }

            @Override
            public void onPhotoCancel() {

            }
        });
    }

    @Override
    protected void initData() {
        // If the extra is absent, userInfo is null and the whole block is skipped. The rows then
        // keep their layout defaults and nickName stays null.
        userInfo = getIntent().getParcelableExtra("userInfo");
        if (userInfo != null) {
            // A non-empty avatar id is used directly as the image URI. Otherwise one of two fixed
            // resource URIs is chosen: the first when sex is "2", the second for any other value,
            // null included.
            if (!TextUtils.isEmpty(userInfo.getAvatar_file_id())) {
                ivUserLogo.setImageURI(userInfo.getAvatar_file_id());
            } else {
                //如果没有头像就使用默认头像
                if ("2".equals(userInfo.getSex())) {
                    ivUserLogo.setImageURI("res:///2130903051");
                } else {
                    ivUserLogo.setImageURI("res:///2130903052");
                }
            }

            // Null strings become "" so setText never receives null. The nickname editor is also
            // given a non-null value.
            nickName = userInfo.getNick_name() != null ? userInfo.getNick_name() : "";
            tvNickname.setText(nickName);
            tvRelName.setText(userInfo.getUser_name() != null ? userInfo.getUser_name() : "");
            tvPhone.setText(userInfo.getMobile_account() != null ? userInfo.getMobile_account() : "");

            // A null sex is treated as an empty value; values other than "1" to "4"
            // leave tvSex unchanged.
            switch (userInfo.getSex() != null ? userInfo.getSex() : "") {
                case "1":
                    tvSex.setText(R.string.str_men);
                    break;
                case "2":
                    tvSex.setText(R.string.str_women);
                    break;
                case "3":
                    tvSex.setText(R.string.str_secrecy);
                    break;
                case "4":
                    tvSex.setText(R.string.not_set);
                    break;
            }

            // Codes outside 0 to 3 leave the status text as laid out and IfCertification false.
            is_verfied = userInfo.getIs_verfied();
            switch (is_verfied) {
                case 0:
                    IfCertification = false;
                    tvAuthencationStatu.setText(R.string.str_unauthencation);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 1:
                    IfCertification = false;
                    tvAuthencationStatu.setText(R.string.str_vertification);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.master_color));
                    break;
                case 2://0=未认证 1=待审核 2=已认证
                    IfCertification = true;
                    tvAuthencationStatu.setText(R.string.str_authencation);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.text_gray));
                    break;
                case 3:
                    IfCertification = false;
                    tvAuthencationStatu.setText(R.string.str_vertification_failed);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.red));
                    break;
            }

            //0=有度，1=审核中，2=已缴纳，3=无度
            int free_margin_status = userInfo.getFree_margin_status();
            // Codes 0 and 3 show the same deposit_no text in red. Only 1 and 2 get their own text,
            // and any other code leaves the row untouched.
            switch (free_margin_status) {
                case 0:
                    tvDepositStatus.setText(R.string.deposit_no);
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.red));
                    break;
                case 1:
                    tvDepositStatus.setText(R.string.deposit_ing);
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.master_color));
                    break;
                case 2:
                    tvDepositStatus.setText(R.string.deposit_yes);
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.text_gray));
                    break;
                case 3:
                    tvDepositStatus.setText(R.string.deposit_no);
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.red));
                    break;
            }


        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle bundle;
        switch (v.getId()) {
            case R.id.rl_edit_authencation:
                // Only a verified user (code 2) gets a toast. Pending and failed users are sent to
                // the certification screen with the UserInfo and a turnTag naming this screen.
                if (IfCertification) {
                    ToastUtils.showToast(mContext, "身份已认证");
                } else {
                    Bundle idCardBundle = new Bundle();
                    idCardBundle.putString("turnTag", "UserInfoActivity");
                    idCardBundle.putParcelable("userInfo", userInfo);
                    startActivity(IDCardCertificationActivity.class, idCardBundle);
                }
                break;
            case R.id.rl_edit_logo:
                // The avatar row opens the image picker directly rather than the camera/album
                // sheet.
                selectPicClick();
                break;
            case R.id.rl_edit_nickname:
                bundle = new Bundle();
                bundle.putString("nickName", nickName);
                // Request code 1000 leads to the nickname branch of onActivityResult, which reads
                // "nickName" back from the returned extras.
                startActivityForResult(EditNameActivity.class, bundle, 1000);
                break;
            case R.id.rl_deposit:
                startActivity(DepositActivity.class);
                break;
        }
    }

    /**
     * 弹出头像操作窗口
     */
    public void popupAvatarWindow() {
        // Item positions 0 and 1 map to camera and album in onOperItemClick. Reordering or
        // inserting items changes that mapping.
        final ArrayList<String> itemList = new ArrayList<>();
        itemList.add("拍照");
        itemList.add("相册");
        String[] ss = new String[itemList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(UserInfoActivity.this, itemList.toArray(ss), null);
        dialog.title("请选择上传方式").lvBgColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.color_text_content))
                .itemTextColor(getResources().getColor(R.color.color_text_important))
                .titleBgColor(getResources().getColor(R.color.white))
                .cancelText(getResources().getColor(
                        R.color.color_text_important)).titleTextSize_SP(16.0f)
                .layoutAnimation(null).cancelText("取消")
                .show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For either item the permission check starts first and the sheet is dismissed
                // after. Any other position leaves the sheet open.
                switch (position) {
                    case 0:
                        checkPermissionCamera();
                        dialog.superDismiss();
                        break;
                    case 1:
                        checkPermissionFile();
                        dialog.superDismiss();
                        break;
                }
            }

        });


    }

    /**
     * 检查相机权限
     **/
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // The camera path needs the camera permission plus both storage permissions. If any is
        // missing, request code 0 routes the outcome to onPermissionsGranted or
        // onPermissionsDenied.
        if (EasyPermissions.hasPermissions(UserInfoActivity.this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(UserInfoActivity.this, getString(R.string.request_camera_pession), 0, perms);
        }
    }

    /**
     * 检查 储存权限
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionFile() {
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // The album path needs only the two storage permissions and uses request code 1 for the
        // callbacks.
        if (EasyPermissions.hasPermissions(UserInfoActivity.this, perms)) {
            openFile();
        } else {
            EasyPermissions.requestPermissions(UserInfoActivity.this, getString(R.string.need_request), 1, perms);
        }
    }

    /**
     * 打开相机拍照
     */
    private void openCamera() {
        photoUtils.takePicture(UserInfoActivity.this);
        LogUtils.d("----openCamera>");
    }

    /**
     * 打开相册选取
     */
    private void openFile() {
        photoUtils.selectPicture(UserInfoActivity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Codes 0 and 1 match those used in checkPermissionCamera and checkPermissionFile. A grant
        // re-enters the same open call the check would have made.
        switch (requestCode) {
            case 0:
                openCamera();
                break;
            case 1:
                openFile();
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // The rationale text passed on matches the one used for that request code.
        switch (requestCode) {
            case 0:
                deniedDialog(list, getString(R.string.request_camera_pession));
                break;
            case 1:
                deniedDialog(list, getString(R.string.need_request));
                break;
        }
    }

    /**
     * 权限被拒绝打开弹框 否则关闭
     */
    public void deniedDialog(List<String> perms, String details) {
        // The settings dialog appears only when some permission is permanently denied. Otherwise a
        // denial ends with no further UI, and the negative button just closes the dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(UserInfoActivity.this, perms)) {
            new AppSettingsDialog.Builder(UserInfoActivity.this, details).setTitle("权限请求").setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build().show();

        }
    }


    /*
        上传头像
     * @param path 图片上传的路径
     */
    private void upLoadPic(String path) {
        File file = new File(path);
        File outputFile = file;
        // Integer division: for example, 1500 bytes logs "1k", and any file under 1024 bytes logs
        // "0k".
        LogUtils.d("----file -- size>" + outputFile.length() / 1024 + "k");

        // Built from static ServerApi fields, with USER_ID in both the first and third positions
        // and TOKEN between them.
        UpdateUserLogoRequest updateUserLogoRequest = new UpdateUserLogoRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, ServerApi.USER_ID);
        mNetManager.upload(ServerApi.Api.UPLOAD_USER_LOGO, updateUserLogoRequest, outputFile, new JsonCallback<UpdateUserLogoBean>(UpdateUserLogoBean.class) {
            @Override
            public void onSuccess(UpdateUserLogoBean updateUserLogoBean, Call call, Response response) {
                // A null result is ignored without feedback. Otherwise the returned URL is shown,
                // saved under the "img" preference key and confirmed with a toast.
                if (updateUserLogoBean != null) {
                    ivUserLogo.setImageURI(updateUserLogoBean.getAvatar_img_url());
                    String data = updateUserLogoBean.getAvatar_img_url();
                    SharedPreferencesUtils.put(UserInfoActivity.this, "img", data);
                    ToastUtils.showToast(UserInfoActivity.this, "上传头像成功");
                }
            }

            @Override
            public void loginOutDate() {

            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // The error toast is posted through handler rather than shown directly from the
                // callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(UserInfoActivity.this, erroMessage);
                    }
                });

            }
        });
    }

    public void selectPicClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("getPicType", 1);
        bundle.putInt("maxNum", 1);
        // Asks the picker for a single image (maxNum 1, getPicType 1). The result comes back on
        // request code 100.
        startActivityForResult(SelectPicActivity.class, bundle, 100);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Handled apart from the RESULT_OK block below. The picker must return an ImgThumbBean
            // under "imgPath", and its thumbnail path is uploaded.
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    ImgThumbBean imgThumbBean = (ImgThumbBean) data.getSerializableExtra("imgPath");
                    String path = imgThumbBean.getImgthumb();
                    upLoadPic(path);
                }
                break;
            default:

                break;
        }

        // Every case below runs only when the called screen returned RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                case 3:
                case 4:
                    // Codes 2, 3 and 4 are passed on unchanged so that photoUtils can handle its
                    // own camera and album results.
                    photoUtils.onActivityResult(UserInfoActivity.this, requestCode, resultCode, data);
                    break;
                case 1000://昵称编辑修改
                    if (resultCode == RESULT_OK) {
                        // Assumes the editor returned extras holding "nickName". The field is
                        // updated so a later edit starts from the new name.
                        nickName = data.getExtras().getString("nickName");
                        tvNickname.setText(nickName);
                    }
                    break;

            }
        }
    }

    /**
     * 接收实名认证 上传图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadIdCard(MessageEvent event) {
        String tag = event.getTag();
        // The tag chooses which row to update. For either tag the payload is cast to String, and
        // only "1" has any effect.
        switch (tag) {
            case "userInfoActivity_ID_Card":
                String status = (String) event.getT();
                // Sets pending verification in both the model and the view. IfCertification stays
                // unchanged, so the row still opens certification.
                if ("1".equals(status)) {
                    userInfo.setIs_verfied(1);
                    tvAuthencationStatu.setText(R.string.str_vertification);
                    tvAuthencationStatu.setTextColor(getResources().getColor(R.color.master_color));
                }

                break;
            case "userInfoActivity_Deposit":
                String freeMarginStatus = (String) event.getT();
                // Marks the deposit as pending in the model and the row. Any other status string
                // is ignored.
                if ("1".equals(freeMarginStatus)) {
                    userInfo.setFree_margin_status(1);
                    tvDepositStatus.setText(getString(R.string.deposit_ing));
                    tvDepositStatus.setTextColor(getResources().getColor(R.color.master_color));
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the registration made in initView, so no further events reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
