/*
 * Runs an identity-verification form where the user enters a name and an ID-card number, which can
 * be filled in by uploading an ID-card photo for OCR, then saves them and moves on to
 * RecorderActivity. initView binds the views and leaves Next unclickable. initData loads the user
 * id and a rental flag, and installs listeners that keep two non-empty flags current and
 * re-evaluate Next. A picked image reaches uploadIDCard through onActivityResult or the PhotoUtils
 * callback, and the response prefills the fields and stores authenticationId. sendIDCardData sends
 * that id only once OCR has returned data, and forwards the id returned by the save call.
 */
package com.zenmeno.instago.authentication;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.OcrIdCardRequest;
import com.zenmeno.instago.net.request.SaveIdCardRequest;
import com.zenmeno.instago.net.result.OcrIdCardData;
import com.zenmeno.instago.utils.PhotoUtils;
import com.velneria.activity.SelectPicActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Clicks on the back container, Next and the camera icon all arrive in onClick.
 * onPermissionsGranted and onPermissionsDenied override methods declared by BaseActivity.
 */
public class IDCardCertificationActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_my_name)
    EditText edMyName;
    @BindView(R.id.img_camera)
    ImageView imgCamera;
    @BindView(R.id.ed_my_id_card_number)
    EditText edMyIdCardNumber;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_my_name)
    LinearLayout llMyName;
    @BindView(R.id.ll_my_id_card_number)
    LinearLayout llMyIdCardNumber;
    /**
     * These track whether each field currently holds text, and Next is enabled only when both are
     * true. Only the focus and text listeners installed in initData update them.
     */
    private boolean ifMyNameNotEmpty = false;
    private boolean ifMyIDCardNotEmpty = false;
    /**
     * Created in initPhotoUtil. Its results come back through onActivityResult, which forwards
     * request codes 2 to 4 to it.
     */
    private PhotoUtils photoUtils;
    /**
     * Holds the image file last picked, which uploadIDCard sends. Each new pick from either source
     * overwrites it.
     */
    private File MyIdCard;
    private String goloUserID;
    /**
     * Set from the OCR response and sent by sendIDCardData only while ifOCRCheck is true. It is
     * then replaced by the id the save call returns.
     */
    private String authenticationId;
    /**
     * This and idcardNumber are trimmed copies of the fields, captured when Next is clicked.
     */
    private String idcardName;
    private String idcardNumber;
    /**
     * Holds the last text passed to onMessage of the save callback. It is shown when the save
     * succeeds with null data.
     */
    private String Message;
    /**
     * Set on the first OCR response that carries data and never reset. Later manual edits are
     * therefore still saved with the OCR authenticationId.
     */
    private boolean ifOCRCheck = false;
    /**
     * Read from the launching intent, defaulting to false, and passed on unchanged to
     * RecorderActivity.
     */
    private boolean IfRentalManagement=false;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_id_card_certification);
        ButterKnife.bind(this);
        tvTitle.setText("实名认证");
        llImageBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Next starts unclickable, but its dimmed alpha is applied only once a listener first
        // calls initNextBtn.
        btnNext.setClickable(false);
        imgCamera.setOnClickListener(this);
        // photoUtils must exist before onActivityResult forwards codes 2 to 4 to it.
        initPhotoUtil();
    }

    @Override
    protected void initData() {
        UserInfoManager userInfo = UserInfoManager.getInstance();
        goloUserID = userInfo.getUserId();
        IfRentalManagement=getIntent().getBooleanExtra("IfRentalManagement",false);

        // Besides swapping the border drawable, the focus listener recomputes the flag, so leaving
        // a field refreshes Next as well as typing does.
        edMyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llMyName.setBackground(getResources().getDrawable(R.drawable.id_card_edittext_shape));
                } else {
                    llMyName.setBackground(getResources().getDrawable(R.drawable.id_card_edittext_nofocus_shape));
                }
                // The text is checked untrimmed, so spaces alone count as filled; trimming happens
                // only when Next is clicked.
                if (!edMyName.getText().toString().isEmpty()) {
                    ifMyNameNotEmpty = true;
                } else {
                    ifMyNameNotEmpty = false;
                }

                initNextBtn();
            }
        });

        edMyIdCardNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llMyIdCardNumber.setBackground(getResources().getDrawable(R.drawable.id_card_edittext_shape));
                } else {
                    llMyIdCardNumber.setBackground(getResources().getDrawable(R.drawable.id_card_edittext_nofocus_shape));
                }
                if (!edMyIdCardNumber.getText().toString().isEmpty()) {
                    ifMyIDCardNotEmpty = true;
                } else {
                    ifMyIDCardNotEmpty = false;
                }

                initNextBtn();
            }
        });
        // This watcher fires on every change, including setText from the OCR response, so
        // prefilled values enable Next without any typing.
        edMyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!edMyName.getText().toString().isEmpty()) {
                    ifMyNameNotEmpty = true;
                } else {
                    ifMyNameNotEmpty = false;
                }
                initNextBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule for the ID number: every change recomputes its flag and re-evaluates Next.
        edMyIdCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!edMyIdCardNumber.getText().toString().isEmpty()) {
                    ifMyIDCardNotEmpty = true;
                } else {
                    ifMyIDCardNotEmpty = false;
                }
                initNextBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The superclass runs first; the back container has no case below, so its click is left to
        // BaseActivity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // The posted values are fixed here, so edits made while the save request is
                // running do not change it.
                idcardName = edMyName.getText().toString().trim();
                idcardNumber = edMyIdCardNumber.getText().toString().trim();
                sendIDCardData();
                break;
            case R.id.img_camera:
                selectPicClick();
                break;

        }
    }


    /**
     * Example: name "A" with an empty number gives clickable false and alpha 0.5. Filling in the
     * number gives clickable true and alpha 1.
     */
    private void initNextBtn() {
        if (ifMyNameNotEmpty && ifMyIDCardNotEmpty) {
            btnNext.setClickable(true);
            btnNext.setAlpha(1F);
        } else {
            btnNext.setClickable(false);
            btnNext.setAlpha(0.5F);
        }
    }


    /**
     * Opens SelectPicActivity for a single image with request code 100. Case 100 of
     * onActivityResult handles the result.
     */
    public void selectPicClick() {
        Bundle b = new Bundle();
        b.putInt("getPicType", 1);
        b.putInt("maxNum", 1);
        b.putFloat("flag", (float) 0.66);
        startActivityForResult(SelectPicActivity.class, b, 100);
    }

    /**
     * Sends MyIdCard as the multipart part "cardPositiveImg" together with the user id. Each
     * callback hides the spinner. Only non-null OCR values overwrite the fields, so a value the
     * OCR lacks keeps whatever the user typed.
     */
    private void uploadIDCard() {
        loadingShow(mContext);
        OcrIdCardRequest ocrIdCardRequest = new OcrIdCardRequest(goloUserID);
        mNetManager.upload(ServerApi.Api.OCRIDCARD, ocrIdCardRequest, "cardPositiveImg", MyIdCard, new JsonCallback<OcrIdCardData>(OcrIdCardData.class) {
            @Override
            public void onSuccess(OcrIdCardData data, Call call, Response response) {
                loadingHide();
                if (data != null) {
                    ifOCRCheck = true;
                    if (data.getIdCardName() != null) {
                        edMyName.setText(data.getIdCardName());
                    }
                    if (data.getIdCardNumber() != null) {
                        edMyIdCardNumber.setText(data.getIdCardNumber());
                    }
                    authenticationId = data.getAuthenticationId();
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                loadingHide();
                // The error toast is posted through the inherited handler rather than shown
                // directly in the callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });
            }

            @Override
            public void loginOutDate() {
                loadingHide();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期");
                    }
                });
            }
        });
    }

    /**
     * When no OCR has run, an empty string is sent in place of authenticationId. On success the
     * next screen is started without finishing this one, so back returns here.
     */
    private void sendIDCardData() {
        loadingShow(mContext);
        SaveIdCardRequest request;
        if (ifOCRCheck) {
            request = new SaveIdCardRequest(goloUserID, authenticationId, idcardName, idcardNumber);
        } else {
            request = new SaveIdCardRequest(goloUserID, "", idcardName, idcardNumber);
        }
        mNetManager.getPostData(ServerApi.Api.SAVEIDCARD, request, new JsonCallback<OcrIdCardData>(OcrIdCardData.class) {
            @Override
            public void onSuccess(OcrIdCardData data, Call call, Response response) {
                loadingHide();
                if (data != null) {
                    authenticationId = data.getAuthenticationId();

                    Bundle bundle = new Bundle();
                    bundle.putString("authenticationId", authenticationId);
                    bundle.putBoolean("IfRentalManagement",IfRentalManagement);
                    startActivity(RecorderActivity.class, bundle);
                } else {
                    // Shows whatever onMessage stored for this request.
                    ToastUtils.showToast(mContext, Message);
                }
            }

            // Only stores the text; the null-data branch of onSuccess displays it.
            @Override
            public void onMessage(String erroCode, String erroMessage) {
                Message = erroMessage;
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });
            }

            // Unlike the upload callback, this only hides the spinner and shows no toast.
            @Override
            public void loginOutDate() {
                loadingHide();
            }
        });
    }


    /**
     * The listener accepts a result only when the uri is non-null and its path is non-empty, then
     * builds the upload file from that path. Cancelling does nothing.
     */
    private void initPhotoUtil() {
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri uri) {
                if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
                    MyIdCard = new File(uri.getPath());
                    uploadIDCard();
                    Log.d("IDCardCert", "uri==" + uri + ",path:" + uri.getPath());
                }
            }

            @Override
            public void onPhotoCancel() {
            }
        });
    }

    /**
     * Two independent checks: code 100 comes from SelectPicActivity, and codes 2 to 4 are
     * forwarded only when the result is RESULT_OK.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    // The picker returns an ImgThumbBean under "imgPath", and its getImg path
                    // becomes the upload file.
                    ImgThumbBean itb = (ImgThumbBean) data.getSerializableExtra("imgPath");
                    String path = itb.getImg();
                    MyIdCard = new File(path);
                    uploadIDCard();
                }
                break;
        }
        if (resultCode == RESULT_OK) {
            // camera, gallery and crop results from PhotoUtils
            switch (requestCode) {
                case 2:
                case 3:
                case 4:
                    photoUtils.onActivityResult(this, requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Shows a two-item action sheet. Position 0 goes down the camera permission path and position
     * 1 down the storage path, and each dismisses the sheet afterwards.
     */
    private void selectDriving() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("拍照");
        strings.add("相册");
        // Passing a presized array lets toArray fill and return it as a String array.
        String[] numArray = new String[strings.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(IDCardCertificationActivity.this, strings.toArray(numArray), null);
        dialog.title("请选择上传方式").lvBgColor(getResources().getColor(R.color.white)).titleTextColor(getResources().getColor(R.color.color_text_content)).itemTextColor(getResources().getColor(R.color.color_text_important)).titleBgColor(getResources().getColor(R.color.white)).cancelText(getResources().getColor(R.color.color_text_important)).titleTextSize_SP(16).layoutAnimation(null).cancelText("取消").show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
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

    private void openFile() {
        photoUtils.selectPicture(IDCardCertificationActivity.this);
    }

    /**
     * Opens the camera at once when permission is held. Otherwise it requests permission with code
     * 0, and the outcome arrives in onPermissionsGranted or onPermissionsDenied.
     */
    @TargetApi(16)
    private void checkPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession), 0, perms);
        }
    }

    /**
     * Both read and write storage are required; the request uses code 1.
     */
    @TargetApi(16)
    private void checkPermissionFile() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openFile();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_request), 1, perms);
        }
    }


    private void openCamera() {
        photoUtils.takePicture(IDCardCertificationActivity.this);
        LogUtils.d("----openCamera>");
    }

    /**
     * Maps request codes 0 and 1 back to their actions, so a grant continues exactly like the
     * already-granted path.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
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
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0:
                deniedDialog(perms, getString(R.string.request_camera_pession));
                break;
            case 1:
                deniedDialog(perms, getString(R.string.need_request));
                break;
        }
    }

    /**
     * Acts only when some permission is permanently denied, then offers the app settings screen. A
     * plain denial shows nothing, and the negative listener is empty.
     */
    public void deniedDialog(List<String> perms, String details) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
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
}
