/*
 * Collects a vehicle fault report (a plate number, a fault type picked from a server-supplied
 * grid, a written description and up to three photos) and posts it as one multipart request. Each
 * resume reloads the fault types into the grid. Tapping a cell records its position, id and
 * description, and the submit step later uses them. Each photo slot runs a chain: action sheet,
 * runtime permission check, camera or gallery activity, onActivityResult, then Luban compression
 * that stores the result in file1, file2 or file3 by slot index. Submission checks the three
 * inputs, then signs the form data on a worker thread and uploads the stored files with OkHttp,
 * showing a loading indicator only if the reply takes longer than one second.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.GETParams;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.FilePathUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.timeselector.Utils.TextUtil;
import com.garsanex.utils.GsonUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.GetMalfListRequest;
import com.zenmeno.instago.net.result.MalfListBean;
import com.zenmeno.instago.utils.SignUtil;
import com.zenmeno.instago.view.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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

public class MalfunctionActivity extends BaseActivity {

    @BindView(R.id.scoll_view)
    ScrollView scollView;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.et_malfunction_carnum)
    EditText etMalfunctionCarnum;
    /**
     * Each of the three photo slots has a preview, a masking overlay and a hint text, and
     * compressPic updates all three together once that slot's compression succeeds.
     */
    @BindView(R.id.malfunction_pic1)
    SimpleDraweeView malfunctionPic1;
    @BindView(R.id.idcard_masking)
    View idcardMasking1;
    @BindView(R.id.idcard_remainer)
    TextView idcardRemainer1;
    @BindView(R.id.malfunction_pic2)
    SimpleDraweeView malfunctionPic2;
    @BindView(R.id.idcard_masking2)
    View idcardMasking2;
    @BindView(R.id.idcard_remainer2)
    TextView idcardRemainer2;
    @BindView(R.id.malfunction_pic3)
    SimpleDraweeView malfunctionPic3;
    @BindView(R.id.idcard_masking3)
    View idcardMasking3;
    @BindView(R.id.idcard_remainer3)
    TextView idcardRemainer3;
    @BindView(R.id.tv_picnum)
    TextView tvPicnum;
    @BindView(R.id.malf_gridView)
    MyGridView malfGridView;
    @BindView(R.id.et_malf_introduction)
    EditText etMalfIntroduction;
    @BindView(R.id.malfunction_confirm)
    TextView tv_confirm;

    /**
     * File name, relative to the external storage root, that the camera writes into. Only the
     * camera branch of the action sheet sets it, so a gallery pick leaves the last camera name in
     * place.
     */
    private String imgPath = "";
    /**
     * Activity request code for the next camera or gallery launch. It is set before the permission
     * check, so a later onPermissionsGranted callback still launches with the code of the slot
     * that asked.
     */
    private int requestCode;
    private String carNo;
    private String str_inrtoduction;
    private OkHttpClient client;
    private Request request;
    private RequestBody requestBody;
    /**
     * Content type declared for every uploaded image part.
     */
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    /**
     * Compressed photo for slots one to three. Each is null until compression for that slot
     * succeeds, and a later pick for the same slot replaces it.
     */
    private File file1;
    private File file2;
    private File file3;
    /**
     * Fault types from the server. The adapter reads this list directly and is attached to the
     * grid only once it is non-null.
     */
    private List<MalfListBean.DataBean> malfList;
    private MaliGridViiewAdapter mAdapter;
    /**
     * Cleared by a reply that arrives within one second, so the delayed loading indicator never
     * appears.
     */
    private boolean isShowLoading = true;
    /**
     * Id and description of the tapped fault type; -1 and null mean nothing is chosen. The submit
     * check requires description to be non-empty.
     */
    private int malfId = -1;
    private String description = null;
    /**
     * Lets outside code set the highlighted cell. It takes effect the next time the grid redraws.
     */
    public void setSelectPosition(int position) {
        this.clickItemPosition = position;
    }

    /**
     * Grid position drawn as selected; -1 highlights no cell. The adapter compares each position
     * against it.
     */
    private int clickItemPosition =  -1;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_malfunction);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.malfactivity));
        initGridView();
        initListener();
        // Pre-fills the plate from the value saved under VEHNO_IN_ORDER. An empty saved value
        // leaves the field as it is.
        String vehnoInOrder = sp.getString("VEHNO_IN_ORDER", "");
        if (vehnoInOrder != null && !TextUtils.isEmpty(vehnoInOrder)) {
            etMalfunctionCarnum.setText(vehnoInOrder);
        }
    }

    private void initListener() {
        tv_confirm.setOnClickListener(this);
        malfunctionPic1.setOnClickListener(this);
        malfunctionPic2.setOnClickListener(this);
        malfunctionPic3.setOnClickListener(this);
    }

    private void initGridView() {
        // Shared by every upload; the 100-second timeouts cover connecting, sending the photo
        // parts and waiting for the reply.
        client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(100, TimeUnit.SECONDS)//设置写的超时时间
                .readTimeout(100, TimeUnit.SECONDS)//设置读取数据的超时时间
                .build();
        // The adapter is built here but is attached to the grid only when the fault list arrives.
        mAdapter = new MaliGridViiewAdapter();
        malfGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //更新当前selected
                clickItemPosition = position;
                // The submit step reads these back: description is checked for emptiness and then
                // sent as faultTypeCode.
                MalfunctionActivity.this.malfId = malfList.get(position).getId();
                MalfunctionActivity.this.description= malfList.get(position).getDescription();
                view.setSelected(true);
                // Redraws every cell, so getView moves the highlight from the old position to the
                // new one.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the camera or gallery also re-fetches the types
        // and re-attaches the grid adapter.
        GetMalfunctionData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the back area closes this screen through ActivityManagerUtils.
            case R.id.ll_image_back:
                ActivityManagerUtils.getInstance().killActivity(MalfunctionActivity.this);
                break;
            case R.id.malfunction_pic1:
                //底部弹出拍照
                //第一张照片名为img1.jpg
                popupDepositWindow("img1.jpg", Constant.CAMERA1, Constant.CHOOSE_PICTURE1);
                break;
            case R.id.malfunction_pic2:
                popupDepositWindow("img2.jpg", Constant.CAMERA2, Constant.CHOOSE_PICTURE2);
                break;
            case R.id.malfunction_pic3:
                popupDepositWindow("img3.jpg", Constant.CAMERA3, Constant.CHOOSE_PICTURE3);
                break;
            case R.id.malfunction_confirm:
                //提交点击
                carNo = etMalfunctionCarnum.getText().toString().trim();
                str_inrtoduction = etMalfIntroduction.getText().toString().trim();
                if (carNo == null || TextUtil.isEmpty(carNo)) {
                    ToastUtils.showToast(MalfunctionActivity.this, "车牌号不能为空");
                    break;
                }
                if (str_inrtoduction == null || TextUtil.isEmpty(str_inrtoduction)) {
                    ToastUtils.showToast(this,"故障说明不能为空");
                    break;
                }
                if (description == null|| TextUtil.isEmpty(description)) {
                    ToastUtils.showToast(this,"请选择故障类型");
                    break;
                }
                UpdateMalfunction();
                break;
        }

    }

    /**
     * Shows a two-item action sheet for one photo slot. Position 0 (camera) records the target
     * file name and the camera request code, while position 1 (gallery) records only the gallery
     * request code. Each branch then runs its permission check and closes the sheet. The codes
     * passed in come back in onActivityResult, where they choose the slot to fill.
     */
    public void popupDepositWindow(final String path, final int camera, final int choosePicture) {

        final ArrayList<String> itemList = new ArrayList<String>();
        itemList.add("拍照");
        itemList.add("相册");

        String[] items = new String[itemList.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(MalfunctionActivity.this, itemList.toArray(items), null);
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
                    case 0://拍照
                        MalfunctionActivity.this.imgPath = path;
                        MalfunctionActivity.this.requestCode = camera;
                        checkPermissionCamera();
                        dialog.superDismiss();
                        break;
                    case 1://相册
                        MalfunctionActivity.this.requestCode = choosePicture;
                        checkPermissionFile();
                        dialog.superDismiss();
                        break;

                }
            }
        });

    }

    /**
     * Codes 0 and 1 are the permission request codes used by checkPermissionCamera and
     * checkPermissionFile, not activity result codes. The launch itself uses the requestCode field
     * saved from the action sheet.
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
     * 禁止权限弹窗
     */
    public void deniedDialog(List<String> perms, String details) {
        // Only a permanent denial leads to the dialog that points to the app settings. An ordinary
        // denial shows nothing, and the negative button only closes the dialog.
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

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionFile() {
        // Both read and write storage permissions must be held. If not, they are requested under
        // code 1, which the permission callbacks then route to the gallery.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {//文件权限
            openFile();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_storage_permission), 1, perms);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        // Requested under code 0 when missing, which matches the camera branch of both permission
        // callbacks.
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {//相机权限
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_permission_str), 0, perms);
        }
    }

    /**
     * Launches the system camera so that it writes straight to the external storage root plus
     * imgPath. The old file is removed first, so the existence check in onActivityResult reflects
     * this shot and not an earlier one.
     */
    private void openCamera() {

        //首先把path路径下的图片删除。
        File file = new File(Environment.getExternalStorageDirectory(), imgPath);
        //删除
        deleteFile(file);

        //调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imgPath));
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(this, "com.zenmeno.instago.fileprovider", new File(Environment.getExternalStorageDirectory(), imgPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    imageUri);
        }

        startActivityForResult(intent, requestCode);

    }

    /**
     * Opens the gallery picker. The chosen image comes back in the result intent under the stored
     * request code.
     */
    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 删除path路径下的文件目录
     */
    public void deleteFile(File file) {
        // Recursive delete: a directory's children go first, then the directory itself. For a
        // plain file the trailing delete call finds nothing left to remove, and a missing path is
        // ignored.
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
     * Only RESULT_OK results are handled. Gallery codes need the returned intent to resolve a
     * path. Camera codes ignore the intent and look for the file at the fixed name, because the
     * picture was written to the EXTRA_OUTPUT location. Each code maps to slot index 0, 1 or 2,
     * which is passed to compressPic.
     */
    @TargetApi(19)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                switch (requestCode) {

                    case Constant.CHOOSE_PICTURE1:
                        // FilePathUtils turns the result intent into a file path that Luban can
                        // read.
                        String photo_path = FilePathUtils.getPath(this, data);
                        String imgName = "img1.jpg";
                        compressPic(photo_path, imgName, malfunctionPic1, idcardMasking1, idcardRemainer1, 0);
                        break;
                    case Constant.CHOOSE_PICTURE2:
                        String photo_path2 = FilePathUtils.getPath(this, data);
                        String imgName2 = "img2.jpg";
                        compressPic(photo_path2, imgName2, malfunctionPic2, idcardMasking2, idcardRemainer2, 1);
                        break;
                    case Constant.CHOOSE_PICTURE3:
                        String photo_path3 = FilePathUtils.getPath(this, data);
                        String imgName3 = "img3.jpg";
                        compressPic(photo_path3, imgName3, malfunctionPic3, idcardMasking3, idcardRemainer3, 2);
                        break;

                }
            }

            // This switch runs for every OK result, even when data is null, so camera captures are
            // still picked up.
            switch (requestCode) {

                case Constant.CAMERA1:
                    File file = new File(Environment.getExternalStorageDirectory(), "img1.jpg");
                    if (file.exists()) {
                        String photo_path = file.getPath();
                        String imgName = "img1.jpg";
                        compressPic(photo_path, imgName, malfunctionPic1, idcardMasking1, idcardRemainer1, 0);
                    }
                    break;
                case Constant.CAMERA2:
                    File file2 = new File(Environment.getExternalStorageDirectory(), "img2.jpg");
                    if (file2.exists()) {
                        String photo_path2 = file2.getPath();
                        String imgName2 = "img2.jpg";
                        compressPic(photo_path2, imgName2, malfunctionPic2, idcardMasking2, idcardRemainer2, 1);
                    }
                    break;

                case Constant.CAMERA3:
                    File file3 = new File(Environment.getExternalStorageDirectory(), "img3.jpg");
                    if (file3.exists()) {
                        String photo_path3 = file3.getPath();
                        String imgName3 = "img3.jpg";
                        compressPic(photo_path3, imgName3, malfunctionPic3, idcardMasking3, idcardRemainer3, 2);
                    }
                    break;

            }
        }
    }

    /**
     * Compresses one photo with Luban's third gear on an IO thread and delivers the file on the
     * main thread. Errors are printed and replaced with an empty stream, so a failed compression
     * neither crashes nor changes the slot or its preview.
     */
    private void compressPic(String photo_path, final String imgName, final ImageView imageView, final View masking, final TextView textView, final int position) {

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
                        // Slot index from onActivityResult: 0, 1 and 2 fill file1, file2 and
                        // file3. Any other value stores nothing but still updates the preview.
                        switch (position) {
                            case 0:
                                MalfunctionActivity.this.file1 = file;
                                break;
                            case 1:
                                MalfunctionActivity.this.file2 = file;
                                break;
                            case 2:
                                MalfunctionActivity.this.file3 = file;
                                break;
                        }

                        // Whole kilobytes: a 153600-byte file logs as 150k, and anything under
                        // 1024 bytes logs as 0k.
                        LogUtils.d("----file -- size>" + file.length() / 1024 + "k");

                        // Shows the compressed file in the slot, then shows the masking overlay
                        // and changes the slot's hint to the re-upload text in white.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), new BitmapFactory.Options());
                        imageView.setImageBitmap(bitmap);
                        masking.setVisibility(View.VISIBLE);
                        textView.setText(R.string.str_uploadagin);
                        textView.setTextColor(getResources().getColor(R.color.white));
                    }
                });


    }

    /**
     * Sends the report. The analytics event and the loading timer run on the main thread. The
     * signed URL and multipart body are built on a new thread, and OkHttp delivers its callbacks
     * on its own threads, so every UI change is wrapped in runOnUiThread.
     */
    private void UpdateMalfunction() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", ServerApi.USER_ID);
        MobclickAgent.onEvent(this, "breakdown_sub", map);

        // Start time for the one-second rule. A callback before 1000 ms clears isShowLoading, so
        // the delayed runnable shows nothing; a later callback stops the indicator that is already
        // showing. Example: a reply at 400 ms means no indicator ever appears, while a reply at
        // 1500 ms stops the one that appeared at 1000 ms.
        final long time = System.currentTimeMillis();
        isShowLoading = true;
        // 加载提示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowLoading) {
                    LoadingUtils.getInstance().showLoading(MalfunctionActivity.this);
                }
            }
        }, 1000);

        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", ServerApi.USER_ID);
                map.put("token", ServerApi.TOKEN);

                map.put("vehNo", etMalfunctionCarnum.getText().toString().trim());
                map.put("faultTypeCode", description);
                map.put("faultDesc", etMalfIntroduction.getText().toString().trim());
                // The JSON form of the fields goes into the query as data, next to a fixed partner
                // value and the sign value that SignUtil computes from this exact JSON string.
                String data = GsonUtils.toJson(map);
                String s = SignUtil.dataDealWith(data);

                String url = ServerApi.returnUrl(ServerApi.Api.REPORT_MALF, new GETParams().put("partner", "1000001").put("data", data).put("sign", s));

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                List<File> fileList = new ArrayList<>();
                // With no photo stored, the launcher icon is written once to internal storage and
                // uploaded as the only part, so the request still carries a file part.
                if (file1 == null && file2 == null && file3 == null) {
                    saveImage(R.drawable.ic_launcher);
                    String path = MalfunctionActivity.this.getFilesDir().getAbsolutePath() + "/image";
                    fileList.add(new File(path));
                } else {
                    if (file1 != null) {
                        fileList.add(file1);
                    }
                    if (file2 != null) {
                        fileList.add(file2);
                    }
                    if (file3 != null) {
                        fileList.add(file3);
                    }
                }
                // Each photo becomes a form part named file with filename file, in slot order, and
                // null entries are skipped.
                for (File f : fileList) {
                    if (f != null) {
                        builder.addFormDataPart("file", "file", RequestBody.create(MEDIA_TYPE_PNG, f));
                    }
                }
                requestBody = builder.build();
                request = new Request.Builder()
                        .url(url)
                        .post(requestBody)
                        .build();
                // enqueue returns at once. The callbacks below set the button state and decide
                // when the indicator goes away.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.e("failed---->" + e.getMessage() + "xxx" + e.toString());
                        MalfunctionActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(MalfunctionActivity.this, getString(R.string.str_img_failed));
                                // A network failure leaves the form as filled and relabels the
                                // submit button for another try.
                                tv_confirm.setText("重新上传");
                                tv_confirm.setClickable(true);
                                if (System.currentTimeMillis() - time < 1000) {
                                    isShowLoading = false;
                                } else {
                                    LoadingUtils.getInstance().stopLoading(MalfunctionActivity.this);
                                }

                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The body string is read once here. A read or parse error jumps to
                            // the catch, which only settles the loading indicator.
                            final JSONObject json = new JSONObject(response.body().string());

                            LogUtils.e("response------>" + json.toString() + "xxx");
                            MalfunctionActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (System.currentTimeMillis() - time < 1000) {
                                        isShowLoading = false;
                                    } else {
                                        LoadingUtils.getInstance().stopLoading(MalfunctionActivity.this);
                                    }

                                    // The server's message field is toasted for every parsed
                                    // reply, success or not. optString gives an empty string when
                                    // the field is missing.
                                    ToastUtils.showToast(MalfunctionActivity.this, json.optString("message"));

                                }
                            });
                            // A reply without errcode counts as 0, which means success: a success
                            // toast shows and the screen closes. Any other code keeps the form
                            // open with the retry label.
                            int ret = json.optInt("errcode", 0);
                            if (ret == 0) {
                                LogUtils.e("response------>ret==0");
                                MalfunctionActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(MalfunctionActivity.this, "上报故障成功");
                                        ActivityManagerUtils.getInstance().killActivity(MalfunctionActivity.this);
                                    }
                                });
                            } else {
                                LogUtils.e("response------>ret!=0");
                                MalfunctionActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tv_confirm.setText("重新上传");
                                        tv_confirm.setClickable(true);
                                    }
                                });
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                            MalfunctionActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (System.currentTimeMillis() - time < 1000) {
                                        isShowLoading = false;
                                    } else {
                                        LoadingUtils.getInstance().stopLoading(MalfunctionActivity.this);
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
     * Writes the given drawable as a PNG to files/image in private mode, but only when that file
     * is missing, so later submissions reuse it. openFileOutput with the name image writes to the
     * same path that the existence check and the upload use. The quality value 100 has no effect
     * for lossless PNG.
     */
    private void saveImage(int id) {
        File file = new File(MalfunctionActivity.this.getFilesDir().getAbsolutePath() + "/image");
        if (!file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            FileOutputStream fos = null;
            try {
                fos = MalfunctionActivity.this.openFileOutput("image", Context.MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Keeps the cell's text view in the view tag, so recycled cells skip findViewById.
     */
    static class ViewHolder {
        private TextView tv_malf;

        public ViewHolder(View view) {
            tv_malf = (TextView) view.findViewById(R.id.tv_malf);
        }
    }

    /**
     * Grid adapter over malfList, with the row position as the id. Each cell shows a type's
     * description and gets the selected or normal background depending on whether its position
     * equals clickItemPosition. Both branches set the background and the text color, so a recycled
     * cell never keeps a stale highlight.
     */
    public class MaliGridViiewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return malfList.size();
        }

        @Override
        public Object getItem(int position) {
            return malfList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;

            if (convertView != null) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                view = View.inflate(MalfunctionActivity.this, R.layout.item_malfunction, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            String descip = malfList.get(position).getDescription();
            holder.tv_malf.setText(descip);

            if (clickItemPosition == position) {
                //选中背景
                holder.tv_malf.setBackgroundResource(R.mipmap.bg_select_malf);
                holder.tv_malf.setTextColor(Color.WHITE);
            } else {

                //未选择默认
                holder.tv_malf.setBackgroundResource(R.mipmap.bg_nomal_malfitem);
                holder.tv_malf.setTextColor(Color.BLACK);
            }
            return view;
        }
    }

    /**
     * Loads the fault types for the current user and token. On success the list is replaced and
     * the adapter re-attached, which redraws the grid; a null list leaves the grid unchanged. The
     * earlier selected position and description stay as they were.
     */
    private void GetMalfunctionData() {
        GetMalfListRequest request = new GetMalfListRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        mNetManager.getData(ServerApi.Api.GET_MALFlIST, request, new JsonCallback<MalfListBean>(MalfListBean.class) {
            @Override
            public void onSuccess(MalfListBean malfListBean, Call call, Response response) {
                malfList = malfListBean.getData();
                if (malfList != null) {
                    malfGridView.setAdapter(mAdapter);
                }
            }

            @Override
            public void loginOutDate() {
                // An expired login is handled on the main thread: the loading view is hidden, the
                // stored login is cleared, activities of this class are closed and the login
                // screen opens.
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
                super.onErrors(erroCode, erroMessage);
                String msg = erroCode + erroMessage;
                ToastUtils.showToast(MalfunctionActivity.this, "获取信息失败,请重试");
                finish();
            }
        });
    }

}
