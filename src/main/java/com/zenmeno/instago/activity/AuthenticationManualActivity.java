/*
 * Lets a user pick or photograph three identity images, compress them, and upload them together
 * for manual review. Tapping a slot opens a chooser that stores the target file name and activity
 * request code in fields, checks the camera or storage permission, then launches the camera or the
 * gallery. onActivityResult maps the request code back to a slot and hands the image to
 * compressPic, which stores the compressed file in file1, file2 or file3 and enables the next
 * button once all three are set. uploadImg then posts the three files as a signed multipart
 * request and, on a zero errcode, deletes the local images and moves to MainActivity.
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

//手动审核
public class AuthenticationManualActivity extends BaseActivity {
    /**
     * File name under the external storage root that the camera writes to; set only when the
     * camera option is chosen, and read by openCamera.
     */
    private String imgPath = "";
    /**
     * Activity request code for the pending camera or gallery launch, chosen per slot in
     * popupDepositWindow; it must be set before the permission check because openCamera and
     * openFile read it, possibly later from onPermissionsGranted.
     */
    private int requestCode;
    @BindView(R.id.iv_upload_driving)
    SimpleDraweeView ivUploadDriving;
    @BindView(R.id.iv_upload_idcard)
    SimpleDraweeView ivUploadIdcard;
    @BindView(R.id.iv_upload_idcard2)
    SimpleDraweeView ivUploadIdcard2;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Shared between the delayed loading runnable and the response callbacks: a reply within one
     * second clears it so the spinner is never shown, otherwise the callback stops the spinner
     * instead.
     */
    private boolean isShowLoading = true;
    /**
     * Compressed images for slots 0, 1 and 2 (first ID image, second ID image, driving image);
     * each is null until compressPic succeeds for that slot, and the upload needs all three.
     */
    private File file1;
    private File file2;
    private File file3;
    /**
     * Every multipart part is sent with this media type.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Built once in initData and used by uploadImg; stays null if building throws.
     */
    private OkHttpClient client;
    @BindView(R.id.idcard_masking)
    View idcardMasking;
    @BindView(R.id.idcard_remainer)
    TextView idcardRemainer;
    @BindView(R.id.idcard_masking2)
    View idcardMasking2;
    @BindView(R.id.idcard_remainer2)
    TextView idcardRemainer2;
    @BindView(R.id.driving_masking)
    View drivingMasking;
    @BindView(R.id.driving_remainer)
    TextView drivingRemainer;
    @BindView(R.id.ll_authentication_text)
    LinearLayout llText;

    /**
     * Binding must follow setContentView so ButterKnife finds the views that initListener then
     * uses.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_authentication_manual_audit);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_authentication));
        setToolbarBackground(getResources().getColor(R.color.white));
        initListener();
    }

    @Override
    protected void initData() {
        // All three timeouts are 100 seconds, so a stalled connect, write or read can take up to
        // that long before onFailure runs.
        try {
            client = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)//设置连接超时时间
                    .writeTimeout(100, TimeUnit.SECONDS)//设置写入超时时间
                    .readTimeout(100, TimeUnit.SECONDS)//设置读取数据超时时间
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Each image slot reacts to both its picture and its masking overlay, passing the slot's
     * camera file name and its camera and gallery request codes; for example tapping the second ID
     * card opens the chooser with img2.jpg, CAMERA2 and CHOOSE_PICTURE2.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_upload_idcard:
            case R.id.idcard_masking:
                popupDepositWindow("img1.jpg", Constant.CAMERA1, Constant.CHOOSE_PICTURE1);
                break;
            case R.id.iv_upload_idcard2:
            case R.id.idcard_masking2:
                popupDepositWindow("img2.jpg", Constant.CAMERA2, Constant.CHOOSE_PICTURE2);
                break;
            case R.id.iv_upload_driving:
            case R.id.driving_masking:
                popupDepositWindow("img3.jpg", Constant.CAMERA3, Constant.CHOOSE_PICTURE3);
                break;
            case R.id.btn_next:
                // Shows a retry hint instead of uploading while any slot is still empty.
                if (file1 == null || file2 == null || file3 == null) {
                    ToastUtils.showToast(this, getString(R.string.select_again));
                } else {
                    uploadImg();
                }
                break;
            case R.id.ll_image_back:
                ActivityManagerUtils.getInstance().killActivity(this);
                break;
            // Skips verification: opens MainActivity and closes this screen through the activity
            // manager.
            case R.id.tv_right:
                startActivity(MainActivity.class);
                ActivityManagerUtils.getInstance().killActivity(AuthenticationManualActivity.class);
                break;
        }
    }


    /**
     * Sends the three compressed images in one multipart POST. The spinner is deferred by one
     * second, and each callback compares elapsed time with the captured start: under 1000 ms it
     * clears isShowLoading so the deferred runnable does nothing, otherwise it stops the visible
     * spinner. For example, a reply after 400 ms never shows a spinner; one after 3 s hides it.
     */
    private void uploadImg() {
        final long time = System.currentTimeMillis();
        isShowLoading = true;
        // The Handler is created on the calling UI thread, so the deferred spinner is shown on
        // that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AuthenticationManualActivity.this.isShowLoading) {
                    LoadingUtils.getInstance().showLoading(AuthenticationManualActivity.this);
                }

            }
        }, 1000);
        // Request building runs off the UI thread; the call is then enqueued on OkHttp's own
        // threads, so every UI change below goes through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> fileList = new ArrayList<>();
                fileList.add(file1);
                fileList.add(file2);
                fileList.add(file3);
                // The serialized map is both sent as the data parameter and passed to SignUtil, so
                // sign is derived from exactly the string placed in the URL.
                Map<String, String> map = new HashMap<>();
                map.put("userId", ServerApi.USER_ID);
                map.put("token", ServerApi.TOKEN);
                map.put("loginUserId", ServerApi.USER_ID);
                String data = GsonUtils.toJson(map);
                String sign = SignUtil.dataDealWith(data);

                String url = ServerApi.returnUrl(ServerApi.Api.MALF_CHECK, new GETParams().put("partner", "YOUR_PARTNER_ID")
                        .put("data", data).put("sign", sign));
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                // All three parts share the field name and file name "file", so they differ only
                // by order: first ID image, second ID image, driving image.
                for (File file : fileList) {
                    builder.addFormDataPart("file", "file",
                            RequestBody.create(MEDIA_TYPE_PNG, file));
                }

                RequestBody requestBody = builder.build();
                final Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.e("failed---->" + e.getMessage() + "xxx" + e.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(AuthenticationManualActivity.this, getString(R.string.str_img_failed));
                                btnNext.setText("重新认证");
                                btnNext.setClickable(true);
                                if (System.currentTimeMillis() - time < 1000) {
                                    isShowLoading = false;
                                } else {
                                    LoadingUtils.getInstance().stopLoading(AuthenticationManualActivity.this);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // body().string() reads the whole body once; a body that is not JSON
                            // throws JSONException and lands in the catch below.
                            final JSONObject json = new JSONObject(response.body().string());
                            LogUtils.e("response------>" + json.toString() + "xxx");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (System.currentTimeMillis() - time < 1000) {
                                        isShowLoading = false;
                                    } else {
                                        LoadingUtils.getInstance().stopLoading(AuthenticationManualActivity.this);
                                    }
                                    ToastUtils.showToast(AuthenticationManualActivity.this, json.optString("message"));
                                }
                            });
                            // A missing errcode defaults to 0 and counts as success; the server
                            // message has already been toasted in either case.
                            int ret = json.optInt("errcode", 0);
                            if (ret == 0) {
                                LogUtils.e("response------>ret==0");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Notifies subscribers that the ID step is done. The later
                                        // local variables shadow the fields, so the first three
                                        // deletes remove the compressed copies and the next three
                                        // remove the camera files named after each slot.
                                        EventBus.getDefault().post(new MessageEvent("userInfoActivity_ID_Card", "1"));
                                        deleteFile(file1);
                                        deleteFile(file2);
                                        deleteFile(file3);
                                        File file1 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                                        File file2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                                        File file3 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
                                        deleteFile(file1);
                                        deleteFile(file2);
                                        deleteFile(file3);
                                        finish();
                                        startActivity(MainActivity.class);
                                    }
                                });
                            } else {
                                // On a non-zero errcode the button is re-enabled with the retry
                                // label so the user can submit again.
                                LogUtils.e("response------>ret!=0");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btnNext.setText("重新认证");
                                        btnNext.setClickable(true);
                                    }
                                });
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(AuthenticationManualActivity.this, getString(R.string.str_img_failed));
                                    if (System.currentTimeMillis() - time < 1000) {
                                        isShowLoading = false;
                                    } else {
                                        LoadingUtils.getInstance().stopLoading(AuthenticationManualActivity.this);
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
     * Shows an action sheet whose position 0 is the camera and position 1 the gallery. A choice
     * stores the request code (and, for the camera, the target file name) in fields before the
     * permission check, because the launch may happen later from onPermissionsGranted;
     * superDismiss then closes the sheet.
     */
    public void popupDepositWindow(final String path, final int camera, final int choosePicture) {
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add("拍照");
        itemList.add("相册");
        String[] item = new String[itemList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(this, itemList.toArray(item), null);
        dialog.title("请选择上传方式")
                .lvBgColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.color_text_content))
                .itemTextColor(getResources().getColor(R.color.color_text_important))
                .titleBgColor(getResources().getColor(R.color.white))
                .cancelText(getResources().getColor(R.color.color_text_important))
                .titleTextSize_SP(16)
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
                        AuthenticationManualActivity.this.requestCode = camera;
                        checkPermissionCamera();
                        dialog.superDismiss();
                        break;
                    case 1:
                        AuthenticationManualActivity.this.requestCode = choosePicture;
                        checkPermissionFile();
                        dialog.superDismiss();
                        break;
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            openCamera();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_permission_str), 0, perms);

        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionFile() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            openFile();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.request_storage_permission), 1, perms);

        }
    }


    /**
     * Deletes any earlier image of the same name first, so a file found in onActivityResult comes
     * from this capture. From Android N a file URI inside an intent throws
     * FileUriExposedException, so a FileProvider content URI with read permission is passed
     * instead; the authority string must match the app's declared provider.
     */
    private void openCamera() {
        File file = new File(Environment.getExternalStorageDirectory(), imgPath);
        deleteFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri file_uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imgPath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri mUri = FileProvider.getUriForFile(this, "com.zenmeno.instago.fileprovider", new File(Environment.getExternalStorageDirectory(), imgPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);

        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, file_uri);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * The picked image comes back as the result intent's data and is resolved to a path by
     * FilePathUtils in onActivityResult.
     */
    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Runs after the system dialog grants access and continues the launch that
     * checkPermissionCamera or checkPermissionFile deferred; the stored requestCode field still
     * selects the slot.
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
                deniedDialog(perms, getString(R.string.request_camera_permission_str));
                break;
            case 1:
                deniedDialog(perms, getString(R.string.request_storage_permission));
                break;
        }
    }

    /**
     * Offers a dialog leading to app settings only when a permission was permanently denied; an
     * ordinary denial shows nothing, and the empty negative listener just lets the dialog close.
     */
    public void deniedDialog(List<String> perms, String details) {
        // (Optional) Check whether the user denied permissions and checked NEVER ASK AGAIN.
        // This will display a dialog directing them to enable the permission in app settings.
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

    /**
     * Deletes a file or, recursively, a directory tree; children go first because File.delete
     * fails on a non-empty directory. A path that does not exist is left alone.
     */
    public void deleteFile(File file) {
        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                file.delete();//删除文件
            } else if (file.isDirectory()) {//否则如果它是一个目录
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
                    deleteFile(files[i]);//把每个文件用这个方法进行迭代
                }
            }
            file.delete();//删除文件夹
        }
    }

    /**
     * The next button starts disabled with the inactive background; compressPic switches it once
     * all three slots hold files.
     */
    private void initListener() {
        ivUploadIdcard.setOnClickListener(this);
        idcardMasking.setOnClickListener(this);
        ivUploadDriving.setOnClickListener(this);
        drivingMasking.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivUploadIdcard2.setOnClickListener(this);
        idcardMasking2.setOnClickListener(this);
        btnNext.setClickable(false);
        btnNext.setBackgroundResource(R.color.btn_background);
    }

    /**
     * resultCode -1 is Activity.RESULT_OK, so cancelled picks and captures change nothing.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果为成功时处理相册或拍照返回的图片
        if (resultCode == -1) {
            // Gallery results carry the picked image in data; each branch passes the slot's views
            // and index 0, 1 or 2 to compressPic.
            if (data != null) {
                String photo_path;
                switch (requestCode) {
                    case Constant.CHOOSE_PICTURE1:
                        photo_path = FilePathUtils.getPath(this, data);
                        String imgName = "img1.jpg";
                        compressPic(photo_path, imgName, ivUploadIdcard, idcardMasking, idcardRemainer, 0);
                        break;
                    case Constant.CHOOSE_PICTURE2:
                        photo_path = FilePathUtils.getPath(this, data);
                        String imgName2 = "img2.jpg";
                        compressPic(photo_path, imgName2, ivUploadIdcard2, idcardMasking2, idcardRemainer2, 1);
                        break;
                    case Constant.CHOOSE_PICTURE3:
                        photo_path = FilePathUtils.getPath(this, data);
                        String imgName3 = "img3.jpg";
                        compressPic(photo_path, imgName3, ivUploadDriving, drivingMasking, drivingRemainer, 2);
                        break;
                }
            }
            // Camera results are checked outside the data test because the capture is written to
            // the EXTRA_OUTPUT file and the returned intent may be null; the slot is filled only
            // if that file exists.
            switch (requestCode) {
                case Constant.CAMERA1:
                    File f1 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                    if (f1.exists()) {
                        String photo_path = f1.getPath();
                        String imgName = "img1.jpg";
                        compressPic(photo_path, imgName, ivUploadIdcard, idcardMasking, idcardRemainer, 0);
                    }
                    break;
                case Constant.CAMERA2:
                    File f2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                    if (f2.exists()) {
                        String photo_path = f2.getPath();
                        String imgName = "img2.jpg";
                        compressPic(photo_path, imgName, ivUploadIdcard2, idcardMasking2, idcardRemainer2, 1);
                    }
                    break;
                case Constant.CAMERA3:
                    File f3 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
                    if (f3.exists()) {
                        String photo_path = f3.getPath();
                        String imgName = "img3.jpg";
                        compressPic(photo_path, imgName, ivUploadDriving, drivingMasking, drivingRemainer, 2);
                    }
                    break;
            }

        }
    }


    /**
     * Compresses the image with Luban's third gear on an io thread and handles the result on the
     * main thread. Errors are printed and replaced by an empty stream, so a failed compression
     * leaves the slot and its views unchanged. On success the file goes into the field chosen by
     * position, the preview, overlay and re-upload label appear, and the next button is enabled
     * only when all three fields are set; after slots 0 and 2 alone it stays disabled.
     */
    private void compressPic(String photo_path, String imgName, final ImageView imageView, final View masking, final TextView textView, final int position) {
        Luban.get(this)
                .load(new File(photo_path))                            //传人要压缩的图片
                .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                .launch()                              //启动压缩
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
                        }
                        // length() / 1024 is integer division, so sizes are truncated to whole
                        // kilobytes: a 1500-byte file logs 1k.
                        LogUtils.d("----file -- size>" + file.length() / 1024 + "k");
                        Bitmap bitmap = null;
                        bitmap = BitmapFactory.decodeFile(file.getPath(), new BitmapFactory.Options());
                        imageView.setImageBitmap(bitmap);
                        masking.setVisibility(View.VISIBLE);
                        textView.setText(R.string.str_uploadagin);
                        textView.setTextColor(AuthenticationManualActivity.this.getResources().getColor(R.color.white));
                        if (file1 != null && file2 != null && file3 != null) {
                            btnNext.setClickable(true);
                            btnNext.setBackgroundResource(R.color.master_color);
                        } else {
                            btnNext.setClickable(false);
                            btnNext.setBackgroundResource(R.color.btn_background);
                        }
                    }
                });
    }

    /**
     * The back key press is consumed and the activity closed through ActivityManagerUtils instead
     * of the default back handling; every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ActivityManagerUtils.getInstance().killActivity(this);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


}
