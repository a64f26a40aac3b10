/*
 * Collects three compressed images from the user, each taken with the camera or picked from the
 * gallery, and uploads them for an automatic review together with a fourth file whose path comes
 * in the launching intent. A tap on a slot opens popupDepositWindow, which records the activity
 * request code (and, for the camera, the target file name) in fields. A permission check then
 * launches the camera or the picker, and onActivityResult routes the result by request code to
 * compressPic, which stores the output in file1, file2 or file3. Once all three are set, btnNext
 * starts uploadImg. uploadImg sends one multipart POST, and its callbacks return to the UI thread
 * to delete the temporary images and either close the screen or let the user retry.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.GETParams;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.FilePathUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.GsonUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.net.result.UserInfo;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.utils.SignUtil;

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

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class AuthenticationAutoActivity extends BaseActivity {

    /**
     * Each of the three slots has an image view, a masking overlay and a reminder text.
     * compressPic shows the overlay and rewrites the text once that slot holds a compressed image.
     */
    @BindView(R.id.iv_upload_idcard)
    SimpleDraweeView ivUploadIdcard;
    @BindView(R.id.idcard_masking)
    View             idcardMasking;
    @BindView(R.id.iv_upload_driving)
    SimpleDraweeView ivUploadDriving;
    @BindView(R.id.driving_masking)
    View             drivingMasking;
    @BindView(R.id.btn_next)
    Button           btnNext;
    @BindView(R.id.idcard_remainer)
    TextView         idcardRemainer;
    @BindView(R.id.driving_remainer)
    TextView         drivingRemainer;
    @BindView(R.id.idcard_remainer2)
    TextView         idcardRemainer2;
    @BindView(R.id.idcard_masking2)
    View             idcardMasking2;
    @BindView(R.id.iv_upload_idcard2)
    SimpleDraweeView ivUploadIdcard2;
    @BindView(R.id.ll_authentication_text)
    LinearLayout     llText;


    /**
     * Every multipart part in uploadImg is sent with this content type, whatever format the file
     * actually has.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Holds the compressed output for slot position 0, as with file2 and file3 for positions 1 and
     * 2. Null means the slot is empty, and btnNext is enabled only when all three are non-null.
     */
    private File   file1;
    private File   file2;
    private File   file3;
    /**
     * Built from the intent's filePath and always appended as the fourth upload part. No slot
     * checks or fills it.
     */
    private File   file4;
    /**
     * File name under the external storage root that the camera writes to. Only the camera choice
     * in popupDepositWindow sets it; the gallery choice leaves it as it was.
     */
    private String imgPath;

    private OkHttpClient client;
    private UserInfo userInfo;
    /**
     * Cleared when a response arrives within 1000 ms of the upload starting, so the delayed
     * loading runnable then skips showing the spinner.
     */
    private boolean isShowLoading = true;
    /**
     * On success, the screen compares this with "RegisterActivity" to decide whether to open
     * MainActivity before closing.
     */
    private String turnTag;//记录是由哪个类跳转过来


    @Override
    protected void initView() {
        setContentView(R.layout.activity_authentication_auto);
        ButterKnife.bind(this);
        initToolBar("自动审核");
        imgPath = "";
        // The launching intent must carry extras. If it has none, getExtras() returns null and
        // these lines throw.
        turnTag = getIntent().getExtras().getString("turnTag");
        userInfo = getIntent().getExtras().getParcelable("userInfo");
        String filePath = getIntent().getExtras().getString("filePath");
        // The same path is saved under the key "img" and turned into file4. A null filePath makes
        // new File(null) throw a NullPointerException.
        SharedPreferencesUtils.put(this, "img", filePath);
        file4 = new File(filePath);
        // Besides registering the clicks, initListener disables and greys btnNext until all three
        // slots are filled.
        initListener();

    }

    @Override
    protected void initData() {
        try {
            // Sets connect, write and read timeouts of 100 seconds each. uploadImg calls this
            // client without a null check, so it must exist before the upload starts.
            client = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                // Only the three picked slots are checked; file4 is appended in uploadImg without
                // a check.
                if (file1 != null && file2 != null && file3 != null) {
                    // Blocks a second tap from starting a parallel upload. The network-failure and
                    // parse-error paths turn clicking back on.
                    btnNext.setClickable(false);
                    uploadImg();
                } else {
                    ToastUtils.showToast(this, getString(R.string.select_again));
                }
                break;
            case R.id.idcard_masking:
            case R.id.iv_upload_idcard:
                // Each slot passes its own camera file name and its own camera and gallery request
                // codes, so onActivityResult can send the result back to the right slot.
                popupDepositWindow("img1.jpg",Constant.CAMERA1,Constant.CHOOSE_PICTURE1);
                break;
            case R.id.idcard_masking2:
            case R.id.iv_upload_idcard2:
                popupDepositWindow("img2.jpg",Constant.CAMERA2,Constant.CHOOSE_PICTURE2);
                break;
            case R.id.driving_masking:
            case R.id.iv_upload_driving:
                popupDepositWindow("img3.jpg",Constant.CAMERA3,Constant.CHOOSE_PICTURE3);
                break;
            case R.id.ll_image_back://返回按钮
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
            case R.id.tv_right:
                startActivity(MainActivity.class);
                ActivityManagerUtils.getInstance().killActivity(AuthenticationAutoActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Activity request code for the next camera or gallery launch. It is set in the dialog before
     * the permission check and read later by openCamera or openFile, possibly after an
     * asynchronous permission grant.
     */
    private int requestCode;

    /**
     * Item position 0 means camera and 1 means gallery, following the order the items are added
     * below. The path argument is used only for the camera choice.
     */
    public void popupDepositWindow(String path, final int camera, final int choosePicture) {

        final ArrayList<String> itemList = new ArrayList<>();
        itemList.add("拍照");
        itemList.add("相册");

        String[] contents = new String[itemList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(this, itemList.toArray(contents), null);
        dialog.title("请选择上传方式")
                .lvBgColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.color_text_content))
                .itemTextColor(getResources().getColor(R.color.color_text_important))
                .titleBgColor(getResources().getColor(R.color.white)).cancelText(getResources().getColor(R.color.color_text_important))
                .titleTextSize_SP(16f)
                .layoutAnimation(null)
                .cancelText("取消")
                .show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        imgPath = path;
                        requestCode = camera;
                        checkPermissionCamera();
                        // Closes the sheet after the permission check has started, which may
                        // already have launched the next activity.
                        dialog.superDismiss();
                        break;
                    case 1:
                        requestCode = choosePicture;
                        checkPermissionFile();
                        dialog.superDismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        // Permission request code 0 stands for the camera and 1 for storage. These are separate
        // from the activity request codes kept in the requestCode field.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_permission_str), 0, perms);
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionFile() {
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openFile();
            return;
        }
        EasyPermissions.requestPermissions(this, getString(R.string.request_storage_permission), 1, perms);
    }

    private void openCamera() {
        // Deleting any earlier file first means onActivityResult's exists() check can only find a
        // photo taken by this launch.
        File file = new File(Environment.getExternalStorageDirectory(), imgPath);
        //先删除旧文件再拍照
        deleteFile(file);


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imgPath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, "com.zenmeno.instago.fileprovider", new File(Environment.getExternalStorageDirectory(), imgPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }
        // requestCode here is one of the CAMERA1 to CAMERA3 codes set by the chosen slot.
        startActivityForResult(intent, requestCode);
    }

    private void openFile() {
        // The picker returns a content Uri in the result intent, which onActivityResult turns into
        // a file path.
        Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent2, requestCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0://相机权限成功
                openCamera();
                break;
            case 1://文件读写权限成功
                openFile();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 0://相机权限失败
                deniedDialog(perms, getString(R.string.request_camera_permission_str));
                break;
            case 1://文件读写权限失败
                deniedDialog(perms, getString(R.string.request_storage_permission));
                break;
            default:
                break;
        }
    }

    /**
     * A dialog leading to the app settings appears only when a permission was permanently denied.
     * Otherwise nothing is shown, and tapping the slot again asks once more. The cancel button
     * does nothing beyond closing.
     */
    public void deniedDialog(List<String> perms, String message) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, message)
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

    private void uploadImg() {
        // The start time decides, in every callback, whether the spinner has appeared yet.
        final long time = System.currentTimeMillis();
        isShowLoading = true;
        // The Handler is created on the main thread inside the click path, so this runs there
        // after 1000 ms. For example, a response at 400 ms clears isShowLoading and the spinner
        // never shows. A response at 2500 ms finds the spinner showing since 1000 ms and stops it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowLoading) {
                    LoadingUtils.getInstance().showLoading(AuthenticationAutoActivity.this);
                }
            }
        }, 1000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The part order is file1, file2, file3, file4. Every part shares the form field
                // name and filename "file", so only the order tells them apart.
                List<File> selectList = new ArrayList<>();
                selectList.add(file1);
                selectList.add(file2);
                selectList.add(file3);
                selectList.add(file4);
                // userId and token are serialised to JSON and signed by SignUtil. The URL carries
                // the JSON as data, plus the sign and a partner value, as query parameters.
                Map<String, String> userMap = new HashMap<>();
                userMap.put("userId", ServerApi.USER_ID);
                userMap.put("token", ServerApi.TOKEN);
                String json = GsonUtils.toJson(userMap);
                String sign = SignUtil.dataDealWith(json);
                String url = ServerApi.returnUrl(ServerApi.Api.AUTO_CHECK, new GETParams().put("partner", "1000001")
                        .put("data", json).put("sign", sign));
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (File file : selectList) {
                    // The body streams from the file when the request is written, so each file
                    // must still exist until the upload finishes.
                    builder.addFormDataPart("file", "file", RequestBody.create(MEDIA_TYPE_PNG, file));
                }
                RequestBody requestBody = builder.build();
                Request request = new Request.Builder().url(url).post(requestBody).build();
                // OkHttp runs the callbacks on its own threads, so every view update below goes
                // through runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        LogUtils.e("failed---->" + e.getMessage() + "xxx" + e.toString());
                        // After a network failure or timeout, all three slots are cleared and
                        // deleted along with the camera files, so the user has to fill every slot
                        // again. The button text changes and clicking comes back; the onClick
                        // guard shows a toast until the slots are refilled.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(AuthenticationAutoActivity.this, getString(R.string.str_img_failed));
                                deleteFile(file1);
                                deleteFile(file2);
                                deleteFile(file3);
                                file1 = null;
                                file2 = null;
                                file3 = null;
                                File file11 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                                File file22 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                                File file33 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
                                deleteFile(file11);
                                deleteFile(file22);
                                deleteFile(file33);
                                btnNext.setText("重新认证");
                                btnNext.setClickable(true);
                                if (System.currentTimeMillis() - time < 1000) {
                                    isShowLoading = false;
                                } else {
                                    LoadingUtils.getInstance().stopLoading(AuthenticationAutoActivity.this);
                                }

                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        JSONObject json = null;
                        try {
                            // Reading the body can throw IOException, and a body that is not JSON
                            // throws JSONException. Both go to the catch block below.
                            json = new JSONObject(response.body().string());
                            LogUtils.e("response------>" + json.toString() + "xxx");
                            final JSONObject finalJson = json;
                            // When parsing succeeds, this always stops the spinner and shows the
                            // server's message, whatever the errcode.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (System.currentTimeMillis() - time < 1000) {
                                        isShowLoading = false;
                                    } else {
                                        LoadingUtils.getInstance().stopLoading(AuthenticationAutoActivity.this);
                                    }
                                    ToastUtils.showToast(AuthenticationAutoActivity.this, finalJson.optString("message"));
                                }
                            });
                            // A response without errcode defaults to 0 and counts as success.
                            final int ret = json.optInt("errcode", 0);

                            if (ret == 0)//请求成功
                            {
                                LogUtils.e("response------>ret==0");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //修改状态,当前用户已经实名认证
                                        EventBus.getDefault().post(new MessageEvent("userInfoActivity_ID_Card", "1"));
                                        deleteFile(file1);
                                        deleteFile(file2);
                                        deleteFile(file3);
                                        File file11 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                                        File file22 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                                        File file33 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
                                        deleteFile(file11);
                                        deleteFile(file22);
                                        deleteFile(file33);
                                        //来自注册
                                        if ("RegisterActivity".equals(turnTag)) {
                                            startActivity(MainActivity.class);
                                            ToastUtils.showToast(AuthenticationAutoActivity.this, "用户自动审核成功");
                                            ActivityManagerUtils.getInstance().killActivity(AuthenticationNewActivity.class);
                                            ActivityManagerUtils.getInstance().killActivity(AuthenticationAutoActivity.class);
                                        } else {
                                            ToastUtils.showToast(AuthenticationAutoActivity.this, "用户自动审核成功");
                                            ActivityManagerUtils.getInstance().killActivity(AuthenticationNewActivity.class);
                                            ActivityManagerUtils.getInstance().killActivity(AuthenticationAutoActivity.class);
                                        }


                                    }
                                });
                            } else//请求失败
                            {
                                LogUtils.e("response------>ret!=0");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // After a non-zero errcode, the images are deleted and the
                                        // screen closes with finish(). btnNext stays unclickable
                                        // because the activity is leaving.
                                        deleteFile(file1);
                                        deleteFile(file2);
                                        deleteFile(file3);
                                        File file11 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                                        File file22 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                                        File file33 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
                                        deleteFile(file11);
                                        deleteFile(file22);
                                        deleteFile(file33);
                                        ToastUtils.showToast(AuthenticationAutoActivity.this, "认证失败,请重试");
                                        finish();
                                    }
                                });
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(AuthenticationAutoActivity.this, getString(R.string.str_img_failed));
                                    btnNext.setClickable(true);
                                    if (System.currentTimeMillis() - time < 1000) {
                                        isShowLoading = false;
                                    } else {
                                        LoadingUtils.getInstance().stopLoading(AuthenticationAutoActivity.this);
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
     * The argument must be non-null, or exists() throws. A directory is emptied by recursion first
     * so the final delete can remove it. For a plain file, the second delete simply returns false.
     */
    public void deleteFile(File file) {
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

    private void initListener() {
        ivUploadIdcard.setOnClickListener(this);
        idcardMasking.setOnClickListener(this);
        ivUploadDriving.setOnClickListener(this);
        drivingMasking.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivUploadIdcard2.setOnClickListener(this);
        idcardMasking2.setOnClickListener(this);

        // The button starts unclickable and grey. compressPic switches it on once all three slots
        // hold files.
        btnNext.setClickable(false);
        btnNext.setBackgroundResource(R.color.btn_background);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves every slot as it was.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                String photo_path;
                String imgName;

                // Gallery codes are handled only when a result intent exists, since their path
                // comes from it. Camera codes are handled in the second switch without needing
                // data, because the camera writes to the EXTRA_OUTPUT file. Each switch ignores
                // the other's codes.
                switch (requestCode) {
                    case Constant.CHOOSE_PICTURE1:
                        // FilePathUtils turns the returned Uri into a file path. The gallery image
                        // is compressed from where it lies and is not copied to the slot's camera
                        // file name.
                        photo_path = FilePathUtils.getPath(this, data);
                        imgName = "img1.jpg";
                        compressPic(photo_path, imgName, ivUploadIdcard, idcardMasking, idcardRemainer, 0);
                        break;
                    case Constant.CHOOSE_PICTURE2:
                        photo_path = FilePathUtils.getPath(this, data);
                        imgName = "img2.jpg";
                        compressPic(photo_path, imgName, ivUploadIdcard2, idcardMasking2, idcardRemainer2, 1);
                        break;
                    case Constant.CHOOSE_PICTURE3:
                        photo_path = FilePathUtils.getPath(this, data);
                        imgName = "img3.jpg";
                        compressPic(photo_path, imgName, ivUploadDriving, drivingMasking, drivingRemainer, 2);
                        break;
                    default:
                        break;
                }
            }

            switch (requestCode) {
                case Constant.CAMERA1:

                    // openCamera deleted this file before launching, so its existence means a new
                    // photo was saved.
                    File img1 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                    if (img1.exists()) {
                        String photo_path = img1.getPath();
                        compressPic(photo_path, "img1.jpg", ivUploadIdcard, idcardMasking, idcardRemainer, 0);
                    }

                    break;
                case Constant.CAMERA2:
                    File img2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                    if (img2.exists()) {
                        String photo_path = img2.getPath();
                        compressPic(photo_path, "img2.jpg", ivUploadIdcard2, idcardMasking2, idcardRemainer2, 1);
                    }
                    break;
                case Constant.CAMERA3:
                    File img3 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
                    if (img3.exists()) {
                        String photo_path = img3.getPath();
                        compressPic(photo_path, "img3.jpg", ivUploadDriving, drivingMasking, drivingRemainer, 2);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void compressPic(String photo_path, String imgName, final ImageView
            imageView, final View masking, final TextView remainer, final int position) {
        // Compresses on the IO scheduler and delivers the result on the main thread. Errors are
        // printed and then replaced by an empty stream, so the subscriber never runs, the slot
        // keeps its previous file, and the user sees nothing.
        Luban.get(this)
                .load(new File(photo_path))
                .putGear(Luban.THIRD_GEAR)
                .launch()
                .asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })

                .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                    @Override
                    public Observable<? extends File> call(Throwable throwable) {
                        return Observable.empty();
                    }
                })
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        // Position 0, 1 or 2 picks which slot field takes the file. Any other
                        // value stores nothing, but the views below are still updated.
                        switch (position) {
                            case 0:
                                file1 = file;
                                break;
                            case 1:
                                file2 = file;
                                break;
                            case 2:
                                file3 = file;
                                break;
                            default:
                                break;
                        }
                        // Size in whole kilobytes by integer division; for example, 1536 bytes
                        // logs as 1k.
                        LogUtils.d("----file -- size>" + file.length() / 1024 + "k");
                        // Decodes the compressed file at full size with default options to show it
                        // in the slot.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), new BitmapFactory.Options());
                        imageView.setImageBitmap(bitmap);
                        masking.setVisibility(View.VISIBLE);
                        remainer.setText(R.string.str_uploadagin);
                        remainer.setTextColor(getResources().getColor(R.color.white));
                        // For example, after only slots 0 and 2 are filled, file2 is still null
                        // and the button stays unclickable and grey.
                        if (file1 == null || file2 == null || file3 == null) {
                            btnNext.setClickable(false);
                            btnNext.setBackgroundResource(R.color.btn_background);
                        } else {
                            btnNext.setClickable(true);
                            btnNext.setBackgroundResource(R.color.master_color);
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key's down event closes this screen through ActivityManagerUtils. Returning
        // true consumes it so the default back handling does not run too. Every other key goes to
        // super.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityManagerUtils.getInstance().killActivity(this);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
