/*
 * Runs a screen where the user supplies two photos, a certification image and a work image, for a
 * deposit-reduction request, and lays out the screen from the status in userInfo. initView
 * registers with EventBus and posts a start event. A MessageEvent tagged userInfoActivity_UserInfo
 * then reaches getUserInfo and supplies the userInfo that initData and the click handlers read.
 * Tapping a slot opens a camera/album action sheet, then a permission check, then the camera or
 * gallery; onActivityResult routes the picture by request code to compressPic, which stores the
 * Luban-compressed file in file1 or file2. Submit needs both files and posts them as one multipart
 * request through the OkHttp client built in initData; on success it notifies others over
 * EventBus, deletes the temporary images and finishes.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.GETParams;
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
import com.zenmeno.instago.net.result.DepositPicBean;
import com.zenmeno.instago.net.result.MessageEvent;
import com.zenmeno.instago.net.result.UserInfo;
import com.zenmeno.instago.utils.SignUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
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

/**
 * Clicks from the bound views come back to onClick through BaseActivity, which
 * setOnClickListener(this) shows is a View.OnClickListener.
 */
public class DepositActivity extends BaseActivity {

    @BindView(R.id.iv_certification)
    SimpleDraweeView mIvCertification;
    @BindView(R.id.masking_certification)
    View mMaskingCertification;
    @BindView(R.id.tv_certification)
    TextView mTvCertification;
    @BindView(R.id.iv_work)
    SimpleDraweeView mIvWork;
    @BindView(R.id.masking_work)
    View mMaskingWork;
    @BindView(R.id.tv_work)
    TextView mTvWork;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    /**
     * Stays null until getUserInfo receives a userInfoActivity_UserInfo event; while it is null,
     * initData changes no views and image clicks do nothing.
     */
    private UserInfo userInfo;

    /**
     * Holds two image URLs, index 0 for the certification image and 1 for the work image;
     * clickToLookPic rebuilds it and it is handed to LookPictureActivity.
     */
    ArrayList<String> urlList = new ArrayList<String>();
    /**
     * Built in initData with 100-second connect, write and read timeouts, and used by uploadImg.
     */
    private OkHttpClient client;
    /**
     * Compressed image for slot 0 (certification), set in compressPic; submit requires it together
     * with file2, and failed uploads reset it to null.
     */
    private File file1;
    private File file2;
    /**
     * Shared between the delayed loading runnable and the response handlers; a response that
     * arrives within one second clears it so the spinner is never shown.
     */
    private boolean isShowLoading = true;
    /**
     * File name under the external storage root that the camera writes to; the dialog sets it and
     * openCamera reads it, possibly later from onPermissionsGranted.
     */
    private String imgPath = "";
    /**
     * Activity-result code chosen in the dialog (CAMERA1/2 or CHOOSE_PICTURE1/2), kept in a field
     * so it survives a permission request; the requestCode parameters of the permission and result
     * callbacks hide this field inside those methods.
     */
    private int requestCode;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_deposit);
        ButterKnife.bind(this);
        // Registration comes before the post so that a MessageEvent sent in reply can already
        // reach getUserInfo.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new MessageEvent("DepositActivity_start", "1"));
        initToolBar("保证金减免");
        setToolbarBackground(getResources().getColor(R.color.white));
        // Listeners are attached after ButterKnife.bind, because the fields are null before
        // binding.
        initListener();
    }

    /**
     * Sends clicks on all four image and mask views and on submit to onClick; for statuses 1 and
     * 2, clickToLookPic later replaces the listeners on the two image views.
     */
    private void initListener() {

        mIvCertification.setOnClickListener(this);
        mMaskingCertification.setOnClickListener(this);
        mIvWork.setOnClickListener(this);
        mMaskingWork.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    /**
     * Status 0 shows submit, statuses 1 and 2 show stored images read-only, and status 3 shows
     * stored images with re-upload overlays; no other value changes anything. For example, status
     * 2 with an empty other-file id gives mIvWork the bundled placeholder and no view listener, so
     * its click still goes to onClick's case 1/2 branch.
     */
    @Override
    protected void initData() {
        if (userInfo != null) {
            switch (userInfo.getFree_margin_status()) {
                case 0://未申请
                    mBtnSubmit.setVisibility(View.VISIBLE);
                    break;
                case 1:
                case 2://申请中或已通过：只显示查看图片入口
                    if (!TextUtils.isEmpty(userInfo.getFree_margin_file_id()))//加载图片
                    {
                        mIvCertification.setImageURI(userInfo.getFree_margin_file_id());
                        // Replaces the initView listener so a click opens the large-picture view
                        // at index 0.
                        clickToLookPic(mIvCertification, 0);
                    } else {
                        // With no stored URL, falls back to a bundled resource URI as the
                        // placeholder.
                        mIvCertification.setImageURI("res:///2130903395");
                    }
                    if (!TextUtils.isEmpty(userInfo.getFree_margin_other_file_id())) {
                        mIvWork.setImageURI(userInfo.getFree_margin_other_file_id());
                        clickToLookPic(mIvWork, 1);
                    } else {
                        mIvWork.setImageURI("res:///2130903396");
                    }
                    mMaskingCertification.setVisibility(View.GONE);
                    mTvCertification.setVisibility(View.GONE);
                    mMaskingWork.setVisibility(View.GONE);
                    mTvWork.setVisibility(View.GONE);
                    mBtnSubmit.setVisibility(View.GONE);
                    break;
                case 3:
                    if (!TextUtils.isEmpty(userInfo.getFree_margin_file_id()))//加载图片
                    {
                        mIvCertification.setImageURI(userInfo.getFree_margin_file_id());
                    } else {
                        mIvCertification.setImageURI("res:///2130903395");
                    }
                    if (!TextUtils.isEmpty(userInfo.getFree_margin_other_file_id())) {
                        mIvWork.setImageURI(userInfo.getFree_margin_other_file_id());
                    } else {
                        mIvWork.setImageURI("res:///2130903396");
                    }
                    // Unlike cases 1 and 2, the masks stay visible so the user can tap them to
                    // pick new images; the submit button keeps its layout visibility.
                    mMaskingCertification.setVisibility(View.VISIBLE);
                    mTvCertification.setText(R.string.str_uploadagin);
                    mTvCertification.setTextColor(getResources().getColor(R.color.white));
                    mMaskingWork.setVisibility(View.VISIBLE);
                    mTvWork.setText(R.string.str_uploadagin);
                    mTvWork.setTextColor(getResources().getColor(R.color.white));
                    //	申请被驳回.显示重新上传
                    break;
            }
        }

        try {
            // Built whatever the status is, since uploadImg reads client without checking it.
            client = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .writeTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS)
                    .build();     //初始化okhttpclient
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Both slots must hold compressed files; with only one, the user gets a toast and
                // nothing is sent.
                if (file1 != null && file2 != null) {
                    uploadImg();
                } else {
                    ToastUtils.showToast(this, getString(R.string.select_again));
                }
                break;

            case R.id.iv_certification:
            case R.id.masking_certification://点击图片，点击重新上传，显示上传图片对话框--拍照，相册
                if (userInfo != null) {
                    switch (userInfo.getFree_margin_status()) {
                        case 0:
                        case 3:

                            // The file name and the two request codes tie the camera output and
                            // the result handling to slot 0.
                            popupDepositWindow("img1.jpg", Constant.CAMERA1, Constant.CHOOSE_PICTURE1);
                            break;

                        case 1:
                        case 2:


                            //申请中和通过后，因为不能点击上传，点击实现查看大图
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                            bundle1.putStringArrayList(getString(R.string.bundle_key_look_picture), urlList);
                            startActivity(LookPictureActivity.class, bundle1);
                            break;
                    }
                }
                break;
            case R.id.iv_work:
            case R.id.masking_work://点击图片，点击重新上传，显示上传图片对话框--拍照，相册
                if (userInfo != null) {
                    switch (userInfo.getFree_margin_status()) {
                        case 0:
                        case 3:

                            // The same flow as the certification slot, but with img2.jpg and the
                            // slot-1 request codes.
                            popupDepositWindow("img2.jpg", Constant.CAMERA2, Constant.CHOOSE_PICTURE2);
                            break;

                        case 1:
                        case 2:

                            //申请中和通过后，因为不能点击上传，点击实现查看大图
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                            bundle1.putStringArrayList(getString(R.string.bundle_key_look_picture), urlList);
                            startActivity(LookPictureActivity.class, bundle1);
                            break;
                    }
                }
                break;
        }
    }

    //弹出图片的窗体
    public void popupDepositWindow(final String path, final int camera, final int choosePicture) {

        // Item order sets the positions handled below: 0 is camera, 1 is album.
        final ArrayList<String> itemList = new ArrayList<String>();
        itemList.add("拍照");
        itemList.add("相册");
        // Sized to the list so toArray fills this array instead of allocating another.
        final String[] stringItems = new String[itemList.size()];

        final ActionSheetDialog dialog = new ActionSheetDialog(this, itemList.toArray(stringItems), null);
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
        // A tap outside the sheet closes it with no choice made, so imgPath and requestCode keep
        // their earlier values.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0://拍照
                        // requestCode must be set before the permission check, because openCamera
                        // or openFile may run later from onPermissionsGranted and reads these
                        // fields.
                        imgPath = path;
                        requestCode = camera;
                        checkPermissionCamera();
                        // The sheet is closed after the permission step starts, whether that step
                        // opened the camera directly or asked for permission.
                        dialog.superDismiss();
                        break;
                    case 1://选择照片
                        // imgPath is not set on the album path, since the gallery result comes
                        // back through the intent data and not a file name.
                        requestCode = choosePicture;
                        checkPermissionFile();
                        dialog.superDismiss();
                        break;
                }
            }
        });
    }


    /**
     * Permission request code 0 must match case 0 in onPermissionsGranted and onPermissionsDenied.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openCamera();//去开启相机
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_permission_str),
                    0, perms);
        }
    }

    /**
     * Asks for read and write storage together under permission request code 1, matched by case 1
     * in the permission callbacks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionFile() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            openFile();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_storage_permission),
                    1, perms);
        }
    }

    //去开启相机
    private void openCamera() {
        // Removes any earlier capture with the same name first, so the f.exists() check in
        // onActivityResult reflects this capture only.
        File imgFile = new File(Environment.getExternalStorageDirectory(), imgPath);
        deleteFile(imgFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imgPath));
        //7.0以上需要通过Fileprovider做中转 来实现，不然拍照崩溃
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority string has to match a FileProvider declared in the app manifest, and
            // the read-grant flag lets the camera app open the Uri.
            imageUri = FileProvider.getUriForFile(DepositActivity.this, "com.zenmeno.instago.fileprovider", new File(Environment.getExternalStorageDirectory(), imgPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // requestCode is CAMERA1 or CAMERA2 here, so onActivityResult knows which slot the photo
        // belongs to.
        DepositActivity.this.startActivityForResult(intent, requestCode);
    }

    //打开相册
    private void openFile() {
        // The picked image comes back in the result intent's data, under CHOOSE_PICTURE1 or
        // CHOOSE_PICTURE2.
        Intent intent_form_gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        DepositActivity.this.startActivityForResult(intent_form_gallery, requestCode);
    }

    /**
     * Here requestCode is the permission code (0 camera, 1 storage), not the field; the actual
     * intent then reads the field.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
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
        switch (requestCode) {
            case 0:
                deniedDialog(list, getString(R.string.request_camera_permission_str));
                break;

            case 1:
                deniedDialog(list, getString(R.string.request_storage_permission));
                break;
        }
    }

    /**
     * Shows the app-settings dialog only when at least one of the permissions is permanently
     * denied; otherwise a denial is silent. The negative-button listener has an empty body.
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
                    .build().show();
        }
    }

    @TargetApi(19)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing happens unless the result is RESULT_OK, so a cancelled pick or capture leaves
        // the slot as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String photo_path_list = "";
            String imgName = "";
            // Gallery results need the returned intent, while camera results are read from the
            // EXTRA_OUTPUT file, so the second switch runs even when data is null.
            if (data != null) {
                switch (requestCode) {

                    case Constant.CHOOSE_PICTURE1://相册
                        // Turns the returned intent into a filesystem path, which Luban then loads
                        // as a File.
                        photo_path_list = FilePathUtils.getPath(this, data);
                        imgName = "img1.jpg";
                        compressPic(photo_path_list, imgName, mIvCertification, mMaskingCertification, mTvCertification, 0);
                        break;

                    case Constant.CHOOSE_PICTURE2:
                        photo_path_list = FilePathUtils.getPath(this, data);
                        imgName = "img2.jpg";
                        compressPic(photo_path_list, imgName, mIvWork, mMaskingWork, mTvWork, 1);
                        break;
                }
            }
            File f;
            // For example, CAMERA1 with data null skips the block above, finds img1.jpg in
            // external storage and compresses it into slot 0.
            switch (requestCode) {

                case Constant.CAMERA1://拍摄

                    f = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                    // A camera can return RESULT_OK without writing the file; in that case no
                    // compression runs and the slot stays unchanged.
                    if (f.exists()) {
                        photo_path_list = f.getPath();
                        imgName = "img1.jpg";
                        compressPic(photo_path_list, imgName, mIvCertification, mMaskingCertification, mTvCertification, 0);
                    }
                    break;

                case Constant.CAMERA2:
                    f = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                    if (f.exists()) {
                        photo_path_list = f.getPath();
                        imgName = "img2.jpg";
                        compressPic(photo_path_list, imgName, mIvWork, mMaskingWork, mTvWork, 1);
                    }
                    break;
            }
        }

    }


    /**
     * Deletes recursively: the children of a directory go first, because File.delete does not
     * remove a non-empty directory.
     */
    public void deleteFile(File file) {
        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                file.delete();//删除文件
            } else if (file.isDirectory()) {//否则如果它是一个目录
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
                    this.deleteFile(files[i]);//把每个文件用这个方法进行迭代
                }
            }
            // Runs for both branches; for a plain file it repeats a delete that has already
            // happened.
            file.delete();//删除文件夹
        }
    }


    //压缩图片
    private void compressPic(String photo_path, String imgName, final ImageView imageView, final View masking, final TextView textView, final int position) {
        // Compresses on the io scheduler and delivers the result on the main thread, so the
        // subscriber below can touch views.
        Luban.get(this)
                // 传入要压缩的图片
                .load(new File(photo_path))
                //设置压缩档次
                .putGear(Luban.THIRD_GEAR)
                //设置压缩回调
                .launch().asObservable()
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
                        // An error is printed and then turned into an empty stream, so the
                        // subscriber never runs: the slot keeps its old file and the view does not
                        // change.
                        return Observable.empty();
                    }
                }).subscribe(new Action1<File>() {
            @Override
            public void call(File file) {
                // position picks the slot: 0 sets file1 and 1 sets file2, which the submit check
                // and the button state below read.
                switch (position) {
                    case 0:
                        file1 = file;
                        break;
                    case 1:
                        file2 = file;
                        break;
                }
                // Integer division gives whole kilobytes, so 153600 bytes logs as 150k.
                LogUtils.d("----file -- size>" + file.length() / 1024 + "k");
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), new BitmapFactory.Options());
                imageView.setImageBitmap(bitmap);
                // The re-upload mask and text are shown after every successful pick, so the user
                // can replace the image.
                masking.setVisibility(View.VISIBLE);
                textView.setText(R.string.str_uploadagin);
                textView.setTextColor(getResources().getColor(R.color.white));
                // The submit button is made clickable and given the highlight color once both
                // slots are filled.
                if (file1 != null && file2 != null) {
                    mBtnSubmit.setClickable(true);
                    mBtnSubmit.setBackgroundResource(R.color.master_color);
                } else {
                    mBtnSubmit.setClickable(false);
                    mBtnSubmit.setBackgroundResource(R.color.btn_background);
                }
            }
        });
    }

    /**
     * Content type sent for every file part in uploadImg.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * The request goes out on a background thread, and a loading spinner appears only if no
     * response has come back after one second; time marks the start for that check.
     */
    private void uploadImg() {
        final long time = System.currentTimeMillis();
        isShowLoading = true;
        // Created on the main thread from onClick, so the delayed runnable also runs on the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (isShowLoading)
                    LoadingUtils.getInstance().showLoading(DepositActivity.this);
            }
        }, 1000);

        new Thread(new Runnable() {
            @Override
            public void run() {
                List<File> fileList = new ArrayList<File>();
                fileList.add(file1);
                fileList.add(file2);
                Map<String, String> map = new HashMap<>();
                // The user id and token are serialized to JSON, signed by SignUtil, and sent as
                // the data and sign query parameters with a fixed partner value, while the images
                // go in the POST body.
                map.put("userId", ServerApi.USER_ID);
                map.put("token", ServerApi.TOKEN);
                String data = GsonUtils.toJson(map);
                String sign = SignUtil.dataDealWith(data);
                String url = ServerApi.returnUrl(ServerApi.Api.MARGIN_IMAGE, new GETParams().put("partner", "1000001").put("data", data).put("sign", sign));

                final MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                // Adds file1 then file2 as parts that share the field name and file name "file",
                // so the order of the parts is what tells them apart.
                for (File path : fileList) {
                    builder.addFormDataPart("file", "file", RequestBody.create(MEDIA_TYPE_PNG, path));
                }
                RequestBody requestBody = builder.build();
                final Request request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                // enqueue runs the callbacks on an OkHttp thread, which is why every view change
                // below goes through runOnUiThread.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // 请求失败的处理
                        LogUtils.e("failed---->" + e.getMessage() + "xxx" + e.toString());
                        // After a failure, both compressed files and both raw captures are deleted
                        // and the slots cleared, so the user must pick both images again before
                        // resubmitting.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(DepositActivity.this, getString(R.string.str_img_failed));
                                deleteFile(file1);
                                deleteFile(file2);
                                File imgFile1 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                                File imgFile2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                                deleteFile(imgFile1);
                                deleteFile(imgFile2);
                                file1 = null;
                                file2 = null;
                                mBtnSubmit.setText("重新认证");
                                mBtnSubmit.setClickable(true);
                                // Under 1000 ms the delayed runnable has not run yet, so clearing
                                // the flag stops it from showing the spinner; otherwise the
                                // spinner is visible and must be stopped. For example, a failure
                                // at 400 ms sets the flag false and the runnable skips at 1000 ms,
                                // while one at 1500 ms calls stopLoading.
                                if (System.currentTimeMillis() - time < 1000) {
                                    isShowLoading = false;
                                } else {
                                    LoadingUtils.getInstance().stopLoading(DepositActivity.this);
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // Reads the whole body as a string on the OkHttp thread; malformed
                            // JSON or a read error goes to the catch below.
                            JSONObject json = new JSONObject(response.body().string());
                            LogUtils.e("response------>" + json.toString() + "xxx");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (System.currentTimeMillis() - time < 1000) {
                                        isShowLoading = false;
                                    } else {
                                        LoadingUtils.getInstance().stopLoading(DepositActivity.this);
                                    }
                                    // The server's message is shown whatever errcode is.
                                    ToastUtils.showToast(DepositActivity.this, json.optString("message"));
                                }
                            });
                            // A missing errcode defaults to 0 and so counts as success.
                            int ret = json.optInt("errcode", 0);
                            if (ret == 0) {
                                LogUtils.e("response------>ret==0");
                                DepositPicBean depositPicBean = GsonUtils.fromJson(json.toString(), DepositPicBean.class);
                                // userInfo is updated on the OkHttp thread, before the success
                                // event is posted from the UI thread.
                                userInfo.setFree_margin_file_id(depositPicBean.getFree_margin_img_url());
                                userInfo.setFree_margin_other_file_id(depositPicBean.getFree_margin_other_img_url());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Tells other subscribers that the deposit images changed
                                        // before this screen finishes.
                                        EventBus.getDefault().post(new MessageEvent("userInfoActivity_Deposit", "1"));
                                        deleteFile(file1);
                                        deleteFile(file2);
                                        File imgFile1 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                                        File imgFile2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                                        deleteFile(imgFile1);
                                        deleteFile(imgFile2);
                                        finish();
                                    }
                                });

                            } else {
                                LogUtils.e("response------>ret!=0");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteFile(file1);
                                        deleteFile(file2);
                                        File imgFile1 = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                                        File imgFile2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                                        deleteFile(imgFile1);
                                        deleteFile(imgFile2);
                                        file1 = null;
                                        file2 = null;
                                        // The button text changes and it stays clickable, but the
                                        // slots are empty, so onClick will ask for new images.
                                        mBtnSubmit.setText("重新认证");
                                        mBtnSubmit.setClickable(true);
                                    }
                                });
                            }
                        } catch (JSONException | IOException e) {
                            // Only the loading state is handled here: files, slots and button text
                            // stay as they were, and no toast is shown.
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (System.currentTimeMillis() - time < 1000) {
                                        isShowLoading = false;
                                    } else {
                                        LoadingUtils.getInstance().stopLoading(DepositActivity.this);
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
     * Rebuilds urlList from the stored URLs, with null turned into an empty string so both indexes
     * exist. initData calls this once for each slot, and each call clears the list first, so it
     * ends with exactly two entries.
     */
    private void clickToLookPic(View view, int which) {
        urlList.clear();
        urlList.add(userInfo.getFree_margin_file_id() != null ? userInfo.getFree_margin_file_id() : "");
        urlList.add(userInfo.getFree_margin_other_file_id() != null ? userInfo.getFree_margin_other_file_id() : "");
        // The listener reads the shared urlList when clicked, so it sees the list as the most
        // recent call left it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt(getString(R.string.bundle_key_look_picture_which), which);
                bundle1.putStringArrayList(getString(R.string.bundle_key_look_picture), urlList);
                startActivity(LookPictureActivity.class, bundle1);
            }
        });
    }

    /**
     * Runs on the main thread; only userInfoActivity_UserInfo is handled, and the start event this
     * activity posts itself, or any other tag, falls through the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserInfo(MessageEvent message) {
        LogUtils.d("----getBean--userInfo11111>");
        switch (message.getTag()) {
            case "userInfoActivity_UserInfo":
                // The payload is cast without a check, so this tag must carry a UserInfo.
                userInfo = (UserInfo) message.getT();
                LogUtils.d("----getBean--userInfo22222>");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
