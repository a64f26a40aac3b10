/*
 * Lets a user choose three identity photos for three image slots, preview them, and upload all
 * three in one multipart POST; it can also show photos already submitted as read-only. initView
 * reads the launch extras and, when a userInfo comes along, fills urlList with the three server
 * image addresses. initData then draws each slot according to userInfo.getIs_verfied() and builds
 * the OkHttp client. Tapping a slot either opens LookPictureActivity on urlList, or sets exactly
 * one of faceID/emblemID/drivingID and opens a camera/gallery popup behind a permission check. The
 * picture utility's onResults routes the returned file by those flags, so a flag must be set
 * before the picker runs. btn_next uploads once all three files exist, and on errcode 0 it posts
 * an EventBus event, deletes the local images and moves to MainActivity.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.GsonUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.net.result.UserInfo;
import com.zenmeno.instago.utils.PicturePopupWindow;
import com.zenmeno.instago.utils.PictureProcessingUtil;
import com.zenmeno.instago.utils.SignUtil;
import com.zenmeno.instago.view.GenderPopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description 身份认证
 */
public class AuthenticationActivity extends BaseActivity {
    /**
     * Each of the three slots is a triple of image view, masking overlay and reminder text; the
     * overlay and text are hidden once a file is chosen for that slot, and both image and overlay
     * are click targets.
     */
    @BindView(R.id.iv_upload_idcard)
    SimpleDraweeView ivUploadIdcard;
    @BindView(R.id.idcard_masking)
    View idcardMasking;
    @BindView(R.id.idcard_remainer)
    TextView idcardRemainer;
    @BindView(R.id.iv_upload_idcard2)
    SimpleDraweeView ivUploadIdcard2;
    @BindView(R.id.idcard_masking2)
    View idcardMasking2;
    @BindView(R.id.idcard_remainer2)
    TextView idcardRemainer2;
    @BindView(R.id.iv_upload_driving)
    SimpleDraweeView ivUploadDriving;
    @BindView(R.id.driving_masking)
    View drivingMasking;
    @BindView(R.id.driving_remainer)
    TextView drivingRemainer;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_authentication_text)
    LinearLayout llText;
    /**
     * Every uploaded part is labelled image/png whatever the file's real format.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    private GenderPopupWindow menuWindow;
    private UserInfo userInfo;
    /**
     * "RegisterActivity" adds a skip action to the toolbar, and "UserInfoActivity" reads userInfo.
     * Any other value leaves userInfo null, so every slot tap goes straight to the picker.
     */
    private String turnTag;
    /**
     * Holds three entries in fixed order: positive id, other id, driving licence id. A missing id
     * becomes an empty string so the positions stay aligned with the index 0, 1 or 2 passed to
     * LookPictureActivity.
     */
    ArrayList<String> urlList = new ArrayList<>();
    private PictureProcessingUtil pictureProcessingUtil;
    private int requestCode;
    /**
     * Handshake with the delayed spinner runnable. Both are reset by uploadImg and changed only on
     * the main thread, through the Handler and runOnUiThread, so reads and writes never overlap.
     */
    private boolean isShowLoading = true;
    private boolean isLoadingShown = false;
    /**
     * Built in initData and used by uploadImg, so initData must have run before an upload starts.
     */
    private OkHttpClient client;
    /**
     * The three picked images; the upload starts only when none of them is null.
     */
    private File faceFile;
    private File emblemFile;
    private File drivingFile;
    private String imgPath = "";
    private Bitmap bitmap;
    /**
     * In seconds. It is applied to connect, write and read, so each phase may take up to 200 s.
     */
    private long NetworkTimeout = 200;

    /**
     * Set when the matching slot receives a file and never cleared. They only decide when the next
     * button's background changes.
     */
    private boolean fristPicture = false;
    private boolean secondPicture = false;
    private boolean thirdPicture = false;

    /**
     * Time of the last accepted upload tap. Starting at 0 means the first tap always passes the
     * 2000 ms check.
     */
    private long currentTime = 0;
    /**
     * Says which slot the next picture result belongs to; setBoolean writes all three together.
     */
    private boolean faceID = false;
    private boolean emblemID = false;
    private boolean drivingID = false;

    /**
     * The launching intent must carry an extras bundle, because getExtras() is dereferenced
     * directly for turnTag and userInfo.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_authentication);
        ButterKnife.bind(this);
        initToolBar("身份认证");
        setToolbarBackground(getResources().getColor(R.color.white));
        turnTag = getIntent().getExtras().getString("turnTag", "");
        if ("RegisterActivity".equals(turnTag)) {
            setToolbarRightTv(getString(R.string.str_skip));
        } else if ("UserInfoActivity".equals(turnTag)) {
            userInfo = (UserInfo) getIntent().getExtras().getParcelable("userInfo");
            if (userInfo != null) {
                urlList.clear();
                // Null ids are replaced with "" so urlList always has exactly three entries when
                // userInfo is present.
                urlList.add(userInfo.getIdentity_positive_file_id() != null ? userInfo.getIdentity_positive_file_id() : "");
                urlList.add(userInfo.getIdentity_other_file_id() != null ? userInfo.getIdentity_other_file_id() : "");
                urlList.add(userInfo.getDrive_license_file_id() != null ? userInfo.getDrive_license_file_id() : "");
            }
        }
        // Registers the result listener before any slot can be tapped, so a picture chosen later
        // always has a receiver.
        initPictureUtil();
    }

    /**
     * Creates the shared picture utility with a listener; getPicture is left empty and only
     * onResults is used. onResults ignores its flag argument and checks faceID, emblemID and
     * drivingID in that order, dropping the file if none is set. For example, a tap on the driving
     * slot calls setBoolean(false, false, true). The result is then stored in drivingFile,
     * previewed with Glide, and the overlay and reminder are hidden. thirdPicture is set, and if
     * the other two slots were already filled the next button turns text_hint_color.
     */
    private void initPictureUtil() {

        pictureProcessingUtil = PictureProcessingUtil.getInstance(this, true
                , new PictureProcessingUtil.PictureListener() {
            @Override
            public void getPicture(String str, Bitmap bit) {
            }

            @Override
            public void onResults(int flag, File file) {
                if (faceID) {//正面身份证
                    faceFile = file;
                    // Glide is given the application context, so the load is tied to the
                    // application's lifecycle rather than this activity's.
                    Glide.with(getApplicationContext()).load(file).into(ivUploadIdcard);
                    idcardMasking.setVisibility(View.GONE);
                    idcardRemainer.setVisibility(View.GONE);
                    fristPicture = true;
                    if (fristPicture && secondPicture && thirdPicture) {
                        btnNext.setBackgroundColor(getResources().getColor(R.color.text_hint_color));
                    }
                } else if (emblemID) {
                    emblemFile = file;
                    Glide.with(getApplicationContext()).load(file).into(ivUploadIdcard2);
                    idcardMasking2.setVisibility(View.GONE);
                    idcardRemainer2.setVisibility(View.GONE);
                    secondPicture = true;
                    if (fristPicture && secondPicture && thirdPicture) {
                        btnNext.setBackgroundColor(getResources().getColor(R.color.text_hint_color));
                    }
                } else if (drivingID) {
                    drivingFile = file;
                    Glide.with(getApplicationContext()).load(file).into(ivUploadDriving);
                    drivingMasking.setVisibility(View.GONE);
                    drivingRemainer.setVisibility(View.GONE);
                    thirdPicture = true;
                    if (fristPicture && secondPicture && thirdPicture) {
                        btnNext.setBackgroundColor(getResources().getColor(R.color.text_hint_color));
                    }
                }

            }
        });

    }


    /**
     * With a null userInfo only the HTTP client is built and the slots keep their layout defaults.
     * is_verfied 3 loads the server images through Glide with per-slot placeholders and shows each
     * overlay with white re-upload text, so the slots invite a new pick. Values 1 and 2 load
     * through Fresco's setImageURI and hide the overlays, the text block and the next button,
     * leaving a view-only page. Any other value, such as 0, changes nothing here.
     */
    @Override
    protected void initData() {
        if (userInfo != null) {
            switch (userInfo.getIs_verfied()) {
                case 3://驳回，重新上传图片
                    if (!TextUtils.isEmpty(userInfo.getIdentity_positive_file_id())) {
                        // A non-empty id is passed to Glide as the image source; when it is empty,
                        // the slot's default mipmap is loaded instead.
                        Glide.with(this).load(userInfo.getIdentity_positive_file_id()).placeholder(R.mipmap.w_con1_default_new).into(ivUploadIdcard);
                    } else {
                        Glide.with(this).load(R.mipmap.w_con1_default_new).into(ivUploadIdcard);
                    }
                    if (!TextUtils.isEmpty(userInfo.getIdentity_other_file_id())) {
                        Glide.with(this).load(userInfo.getIdentity_other_file_id()).placeholder(R.mipmap.w_con2_default_new).into(ivUploadIdcard2);
                    } else {
                        Glide.with(this).load(R.mipmap.w_con2_default_new).into(ivUploadIdcard2);
                    }
                    if (!TextUtils.isEmpty(userInfo.getDrive_license_file_id())) {
                        Glide.with(this).load(userInfo.getDrive_license_file_id()).placeholder(R.mipmap.w_con3_default_new).into(ivUploadDriving);
                    } else {
                        Glide.with(this).load(R.mipmap.w_con3_default_new).into(ivUploadDriving);
                    }
                    idcardMasking.setVisibility(View.VISIBLE);
                    idcardRemainer.setText(R.string.str_uploadagin);
                    idcardRemainer.setTextColor(getResources().getColor(R.color.white));
                    idcardMasking2.setVisibility(View.VISIBLE);
                    idcardRemainer2.setText(R.string.str_uploadagin);
                    idcardRemainer2.setTextColor(getResources().getColor(R.color.white));
                    drivingMasking.setVisibility(View.VISIBLE);
                    drivingRemainer.setText(R.string.str_uploadagin);
                    drivingRemainer.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 1://已上传验证
                    if (!TextUtils.isEmpty(userInfo.getIdentity_positive_file_id())) {
                        // When the server id is empty, a bundled resource URI is shown instead.
                        ivUploadIdcard.setImageURI(userInfo.getIdentity_positive_file_id());
                    } else {
                        ivUploadIdcard.setImageURI("res:///2130903395");
                    }
                    if (!TextUtils.isEmpty(userInfo.getIdentity_other_file_id())) {
                        ivUploadIdcard2.setImageURI(userInfo.getIdentity_other_file_id());
                    } else {
                        ivUploadIdcard2.setImageURI("res:///2130903396");
                    }
                    if (!TextUtils.isEmpty(userInfo.getDrive_license_file_id())) {
                        ivUploadDriving.setImageURI(userInfo.getDrive_license_file_id());
                    } else {
                        ivUploadDriving.setImageURI("res:///2130903398");
                    }
                    idcardMasking.setVisibility(View.GONE);
                    idcardRemainer.setVisibility(View.GONE);
                    idcardMasking2.setVisibility(View.GONE);
                    idcardRemainer2.setVisibility(View.GONE);
                    drivingMasking.setVisibility(View.GONE);
                    drivingRemainer.setVisibility(View.GONE);
                    llText.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    break;
                // Draws the same view-only state as case 1.
                case 2:
                    if (!TextUtils.isEmpty(userInfo.getIdentity_positive_file_id())) {
                        ivUploadIdcard.setImageURI(userInfo.getIdentity_positive_file_id());
                    } else {
                        ivUploadIdcard.setImageURI("res:///2130903395");
                    }
                    if (!TextUtils.isEmpty(userInfo.getIdentity_other_file_id())) {
                        ivUploadIdcard2.setImageURI(userInfo.getIdentity_other_file_id());
                    } else {
                        ivUploadIdcard2.setImageURI("res:///2130903396");
                    }
                    if (!TextUtils.isEmpty(userInfo.getDrive_license_file_id())) {
                        ivUploadDriving.setImageURI(userInfo.getDrive_license_file_id());
                    } else {
                        ivUploadDriving.setImageURI("res:///2130903398");
                    }
                    idcardMasking.setVisibility(View.GONE);
                    idcardRemainer.setVisibility(View.GONE);
                    idcardMasking2.setVisibility(View.GONE);
                    idcardRemainer2.setVisibility(View.GONE);
                    drivingMasking.setVisibility(View.GONE);
                    drivingRemainer.setVisibility(View.GONE);
                    llText.setVisibility(View.GONE);
                    btnNext.setVisibility(View.GONE);
                    break;
            }
        }

        // Built after the slot rendering; if building throws, the exception is only printed and
        // client stays null.
        try {
            //请求超时设置为200秒
            client = new OkHttpClient.Builder()
                    .connectTimeout(NetworkTimeout, TimeUnit.SECONDS)
                    .writeTimeout(NetworkTimeout, TimeUnit.SECONDS)
                    .readTimeout(NetworkTimeout, TimeUnit.SECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ll_image_back closes this screen. tv_right opens MainActivity and removes this activity
     * through ActivityManagerUtils. btn_next is accepted only when all three files exist and at
     * least 2000 ms have passed since the last accepted tap. For example, with taps at 10000,
     * 11500 and 12100 ms, the first and third start uploads and the second is ignored. Slot taps
     * choose between the picker and the viewer as the inner switches show.
     */
    @Override
    @OnClick({R.id.btn_next, R.id.idcard_masking, R.id.iv_upload_idcard,
            R.id.idcard_masking2, R.id.iv_upload_idcard2, R.id.ll_image_back,
            R.id.driving_masking, R.id.iv_upload_driving, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_image_back:
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
            case R.id.tv_right:
                startActivity(MainActivity.class);
                ActivityManagerUtils.getInstance().killActivity(AuthenticationActivity.class);
                break;
            case R.id.btn_next:
                // The check uses the File fields, not the picture flags, so it is the chosen files
                // themselves that gate the upload.
                if (faceFile != null && emblemFile != null && drivingFile != null) {
                    if (System.currentTimeMillis() - currentTime >= 2000) {
                        currentTime = System.currentTimeMillis();
                        uploadImg();
                    }

                } else {
                    ToastUtils.showToast(AuthenticationActivity.this, getString(R.string.select_again));
                }
                break;
            case R.id.iv_upload_idcard:
            case R.id.idcard_masking:
                // With userInfo, states 0 and 3 open the picker and states 1 and 2 open the
                // viewer; any other state does nothing. Without userInfo the picker always opens.
                if (userInfo != null) {
                    switch (userInfo.getIs_verfied()) {
                        case 0://未上传验证
                        case 3://驳回，重新上传图片
                            selectPhotoWindow(view, "face_id");
                            break;
                        case 1://已上传验证
                        case 2:
                            Bundle bundle = new Bundle();
                            // Index 0 points at the positive file id, which is the first entry of
                            // urlList.
                            bundle.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                            bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), urlList);
                            startActivity(LookPictureActivity.class, bundle);
                            break;
                    }
                } else {
                    selectPhotoWindow(view, "face_id");
                }
                break;
            case R.id.iv_upload_idcard2:
            case R.id.idcard_masking2:
                if (userInfo != null) {
                    switch (userInfo.getIs_verfied()) {
                        case 0://未上传验证
                        case 3://驳回，重新上传图片
                            selectPhotoWindow(view, "emblem_id");
                            break;
                        case 1://已上传验证
                        case 2:
                            Bundle bundle = new Bundle();
                            // Index 1 selects the second urlList entry, the other-side file id.
                            bundle.putInt(getString(R.string.bundle_key_look_picture_which), 1);
                            bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), urlList);
                            startActivity(LookPictureActivity.class, bundle);
                            break;
                    }
                } else {
                    selectPhotoWindow(view, "emblem_id");
                }
                break;
            case R.id.iv_upload_driving:
            case R.id.driving_masking:
                if (userInfo != null) {
                    switch (userInfo.getIs_verfied()) {
                        case 0://未上传验证
                        case 3://驳回，重新上传图片
                            selectPhotoWindow(view, "driving_id");
                            break;
                        case 1://已上传验证
                        case 2:
                            Bundle bundle = new Bundle();
                            // Index 2 selects the driving licence entry.
                            bundle.putInt(getString(R.string.bundle_key_look_picture_which), 2);
                            bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), urlList);
                            startActivity(LookPictureActivity.class, bundle);
                            break;
                    }
                } else {
                    selectPhotoWindow(view, "driving_id");
                }
                break;
        }
    }

    /**
     * Sets the target-slot flags before the popup opens, so a later onResults stores the file in
     * the right slot. An unknown type leaves the previous flags in place. Cancelling keeps the
     * flags, which is harmless because the next slot tap overwrites them.
     */
    private void selectPhotoWindow(View view, String type) {
        switch (type) {
            case "face_id":
                setBoolean(true, false, false);
                break;
            case "emblem_id":
                setBoolean(false, true, false);
                break;
            case "driving_id":
                setBoolean(false, false, true);
                break;
        }
        PicturePopupWindow picturePopupWindow = new PicturePopupWindow(AuthenticationActivity.this, new PicturePopupWindow.OnOptionListener() {

            @Override
            public void onCamera() {
                checkPermissionCamera();
            }

            @Override
            public void onGallery() {
                checkPermissionFile();
            }

            @Override
            public void onCancel() {
            }

        });
        picturePopupWindow.showPopup(view);
    }

    /**
     * All three are assigned on every call, so at most one stays true when the calls come from
     * selectPhotoWindow.
     */
    private void setBoolean(boolean faceID, boolean emblemID, boolean drivingID) {
        this.faceID = faceID;
        this.emblemID = emblemID;
        this.drivingID = drivingID;
    }

    /**
     * The camera path needs CAMERA and both storage permissions. Request code 0 matches case 0 in
     * onPermissionsDenied. When permissions are missing, this method only asks for them and does
     * not open the camera.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            pictureProcessingUtil.byCamera();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_permission_str), 0, perms);
        }
    }

    /**
     * The gallery path needs only the storage permissions, and request code 1 pairs it with the
     * storage rationale in onPermissionsDenied.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionFile() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            pictureProcessingUtil.byGallery();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.request_storage_permission), 1, perms);
        }
    }

    /**
     * Maps request code 0 to the camera rationale and 1 to the storage rationale; other codes are
     * ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> denied) {
        switch (requestCode) {
            case 0:
                deniedDialog(denied, getString(R.string.request_camera_permission_str));
                break;
            case 1:
                deniedDialog(denied, getString(R.string.request_storage_permission));
                break;
        }
    }

    /**
     * Shows the settings dialog only when at least one denied permission is permanently denied; an
     * ordinary denial shows nothing. The negative button's listener is empty.
     */
    public void deniedDialog(List<String> denied, String details) {
        // (Optional) Check whether the user denied permissions and checked NEVER ASK AGAIN.
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, denied)) {
            new AppSettingsDialog.Builder(this, details)
                    .setTitle("权限请求")
                    .setPositiveButton("设置")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * A back-key press is consumed and closes this activity through ActivityManagerUtils; every
     * other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityManagerUtils.getInstance().killActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 上传证件照片
     */
    private void uploadImg() {
        // The start time is kept for this upload. Each callback reads isLoadingShown to tell whether
        // the 1000 ms delayed spinner has already appeared.
        final long time = System.currentTimeMillis();
        // Both flags are reset for each upload so that a previous upload's state can neither
        // suppress nor leave behind the spinner.
        isShowLoading = true;
        isLoadingShown = false;
        // The Handler is created in onClick on the main thread, so this runnable runs on the same
        // thread as the runOnUiThread callbacks below. If no callback has cleared isShowLoading
        // within 1000 ms, the spinner appears.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                //超过1秒不关就显示progressbar
                if (isShowLoading) {
                    isLoadingShown = true;
                    LoadingUtils.getInstance().showLoading(AuthenticationActivity.this);
                }
            }
        }, 1000);
        // Builds and starts the request off the main thread. enqueue itself is asynchronous, so
        // the callbacks run on OkHttp threads and touch views only through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Order is front, back, driving. Every file goes in a part named "file" with
                // filename "file", so the parts differ only by their position.
                List<File> fileList = new ArrayList();
                fileList.add(faceFile);
                fileList.add(emblemFile);
                fileList.add(drivingFile);
                // userId and loginUserId both carry ServerApi.USER_ID. The sign is computed from
                // this exact JSON string, so data must be sent unchanged for the pair to match.
                Map<String, String> map = new HashMap<>();
                map.put("userId", ServerApi.USER_ID);
                map.put("loginUserId", ServerApi.USER_ID);
                map.put("token", ServerApi.TOKEN);
                String data = GsonUtils.toJson(map);
                String sign = SignUtil.dataDealWith(data);
                String url = ServerApi.returnUrl(ServerApi.Api.MALF_CHECK);
                LogUtils.d("uploadimage:" + url);
                // 使用MultipartBody.Builder可以构建复杂的请求体，与普通的POST请求一样，
                // 可以添加多个键值对，也可以用于添加文件
                //MediaType.parse() 里面是上传的文件类型。
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // The form carries data, partner and sign first, then the three files in list
                // order.
                builder.addFormDataPart("data", data);
                builder.addFormDataPart("partner", "1000001");
                builder.addFormDataPart("sign", sign);
                for (File path : fileList) {
                    // RequestBody.create streams the file from disk when the request is written,
                    // so each file must still exist at that moment.
                    builder.addFormDataPart("file", "file", RequestBody.create(MEDIA_TYPE_PNG, path));
                    LogUtils.d("uploadimage:path:" + path);
                }
                // 根据Api的要求，常见RequestBody
                RequestBody requestBody = builder.build();
                // 创建Request
                final Request request = new Request.Builder().url(url).post(requestBody).build();
                // Uses the client built in initData, which carries the 200 s timeouts.
                Call c = client.newCall(request);
                c.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a network failure the user sees a toast, the button is made
                        // clickable, and the spinner is cleared whether or not it has already
                        // appeared.
                        LogUtils.e("uploadimage,failed---->" + e.getMessage() + "xxx" + e.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(AuthenticationActivity.this, getString(R.string.str_img_failed));
                                btnNext.setClickable(true);
                                // A failure before the spinner appears only clears the flag, so the
                                // pending runnable never shows it. Once the spinner is up it has to
                                // be stopped.
                                if (!isLoadingShown) {
                                    isShowLoading = false;
                                } else {
                                    LoadingUtils.getInstance().stopLoading(AuthenticationActivity.this);
                                }
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is read as a string and parsed as JSON. A body that
                            // is not JSON throws and goes to the catch, which only clears the
                            // spinner, with no toast and no change to the button.
                            final JSONObject json = new JSONObject(response.body().string());
                            LogUtils.e("uploadimage,response------>" + json.toString() + "xxx");
                            // The spinner is cleared and the server's message toasted for every
                            // parsed response, whether errcode is 0 or not.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isLoadingShown) {
                                        isShowLoading = false;
                                    } else {
                                        LoadingUtils.getInstance().stopLoading(AuthenticationActivity.this);
                                    }
                                    ToastUtils.showToast(AuthenticationActivity.this, json.optString("message"));
                                }
                            });

                            // A response without errcode counts as 0, which is success.
                            int ret = json.optInt("errcode", 0);
                            if (ret == 0) {
                                LogUtils.e("response------>ret==0");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Subscribers receive the tag "userInfoActivity_ID_Card"
                                        // with value "1". The picked files are then deleted,
                                        // together with img1.jpg to img3.jpg in the external
                                        // storage root, before this screen finishes and
                                        // MainActivity opens.
                                        EventBus.getDefault().post(new MessageEvent("userInfoActivity_ID_Card", "1"));
                                        deleteFile(faceFile);
                                        deleteFile(emblemFile);
                                        deleteFile(drivingFile);
                                        File file1 = new File(Environment.getExternalStorageDirectory(),
                                                "img1" + ".jpg");
                                        File file2 = new File(Environment.getExternalStorageDirectory(),
                                                "img2" + ".jpg");
                                        File file3 = new File(Environment.getExternalStorageDirectory(),
                                                "img3" + ".jpg");
                                        deleteFile(file1);
                                        deleteFile(file2);
                                        deleteFile(file3);
                                        finish();
                                        startActivity(MainActivity.class);
                                    }
                                });
                            } else {
                                LogUtils.e("response------>ret!=0");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A non-zero errcode keeps the chosen files and only makes
                                        // the button clickable again, so the user can retry.
                                        btnNext.setClickable(true);
                                    }
                                });
                            }
                        } catch (JSONException | IOException e) {
                            // Reached when reading the body or parsing the JSON fails.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isLoadingShown) {
                                        isShowLoading = false;
                                    } else {
                                        LoadingUtils.getInstance().stopLoading(AuthenticationActivity.this);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * 递归删除文件和文件夹
     *
     * @param file 要删除的根目录
     */

    public void deleteFile(File file) {
        // The argument must be non-null; a path that doesn't exist is skipped. A plain file is
        // deleted, while a directory has its children deleted recursively first and then itself.
        // For example, for a folder a holding b.jpg, b.jpg goes first and then a, once it is
        // empty. For a plain file this final delete runs a second time and just finds nothing to
        // remove.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }


    /**
     * Forwards the requestCode and the returned data to the picture utility, which in turn
     * triggers onResults. resultCode is not passed on, so the utility receives the data whatever
     * the result code was.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pictureProcessingUtil.dealWithResult(requestCode, data);
    }

}
