/*
 * Collects three driving-licence photos, one per slot, and uploads them with the vehicle id as a
 * multipart request. A slot is filled either by a camera or gallery pick, which comes back through
 * the PictureProcessingUtil listener, or by a server image list delivered as a
 * ConsummateCarInfoDataEvent. The pic1Click–pic3Click flags, set when a slot is tapped, tell the
 * listener which slot the next picture belongs to. Tapping a filled slot opens LargeImageActivity,
 * and each delete button resets its slot. The Next button checks the slots and posts the files. On
 * errorCode 0 the response callback swaps the form for the success panel.
 */
package com.velneria.activity.qrcode;

import android.Manifest;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ActivityDrivingLicenseLayoutForqrBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.ShareInterface;
import com.renvenix.golo3.six.logic.qrcode.CarInfoData;
import com.renvenix.golo3.six.logic.qrcode.ConsummateCarInfoDataEvent;
import com.renvenix.golo3.six.logic.qrcode.LoadingEventBus;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class UploadDrivingLicenseActivity extends BaseActivity {
    /**
     * Local picture for each slot, set when a pick arrives and nulled on delete. When no server
     * images exist, Next requires all three to be non-null.
     */
    private File driverLicenseFaceFile, driverLicenseBackFile, driverLicenseBackBFile;// 行驶证照片文件
    private String goloVehId;
    ActivityDrivingLicenseLayoutForqrBinding binding;
    private PictureProcessingUtil pictureProcessingUtil;
    private File tempFile;
    private Uri resultUri;
    /**
     * Every picked file is appended here and removed again on delete. It is only read by Next's
     * non-empty check.
     */
    private List<File> carImagess = new ArrayList<File>();
    /**
     * True when a slot shows a picture, either local or from the server. A tap on the slot then
     * opens the preview instead of the picker.
     */
    private boolean ispic1 =false;
    private boolean ispic2 =false;
    private boolean ispic3 =false;
    /**
     * Digits of the slots picked locally, appended in pick order, so picking slot 1 and then slot
     * 3 gives "13". The server event resets it to "". With server images present, Next refuses to
     * upload while it is empty.
     */
    private  String picSeat  ="";
    /**
     * The slot tap sets exactly one of these three flags. onResults checks them in order 1, 2, 3
     * to decide which slot receives the next picture.
     */
    private boolean pic1Click = false;//行驶证正页
    private boolean pic2Click = false;//行驶证副1页
    private boolean pic3Click = false;//行驶证副2页

    private ShareInterface shareInterface;
    /**
     * Server image list from the last event. When it is non-null and non-empty, Next uses the
     * PIC1SET–PIC3SET checks instead of the local-file checks.
     */
    private List<CarInfoData.DrivingIMGBean> drivingIMG;

    private File[] upFiles = new File[3];
    /**
     * Files sent under the form keys licensePositive, licenseVice and licenseNegative, in that
     * slot order.
     */
    private File licensePositive;//1
    private File licenseVicePositive;//2
    private File licenseViceNegative;//3
    /**
     * Called with the upload result. It moves to the UI thread before touching views. It dismisses
     * the dialog from Next first, then shows the success panel only for errorCode 0; any other
     * code shows the upload-failed toast.
     */
    BaseInterface.HttpResponseEntityCallBack<String> callBack = new BaseInterface.HttpResponseEntityCallBack<String>() {
        @Override
        public void onResponse(final int errorCode, String errorMsg, String data) {
            UploadDrivingLicenseActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    if(errorCode == 0){
                        binding.llAfterUploadsuccess.setVisibility(View.VISIBLE);
                        binding.sl1.setVisibility(View.GONE);
                        binding.tvToptip.setVisibility(View.GONE);
                        binding.buttonNext.setVisibility(View.GONE);
                    }else{
                        showToast(R.string.upload_fail);
                    }
                }
            });
        }
    };
    /**
     * Maps a server sortNo (1–3) to its picPath. The preview uses it when a slot has a server
     * image but no local file.
     */
    private Map<Integer, String> fileMaps =new HashMap<>();
    /**
     * True when a slot holds any image, picked locally or loaded from the server. Next's server
     * branch requires all three.
     */
    private boolean PIC1SET = false;
    private boolean PIC2SET =false;
    private boolean PIC3SET =false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated unattached, and its root is handed to initView together with the
        // back icon and title resources.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_driving_license_layout_forqr, null, false);
        // All clickable views are routed to this activity's onClick switch.
        binding.driverLicenseFace.setOnClickListener(this);
        binding.driverLicenseBack.setOnClickListener(this);
        binding.buttonNext.setOnClickListener(this);
        binding.delPic1.setOnClickListener(this);
        binding.delPic2.setOnClickListener(this);
        binding.delPic3.setOnClickListener(this);
        binding.bnEnd.setOnClickListener(this);
        binding.driverLicenseBackB.setOnClickListener(this);
        initView(cn.udesk.R.drawable.six_back, R.string.qr_uploadlicense, binding.getRoot());
        // The activity must be started with extras; otherwise getExtras() is null and this line
        // throws.
        goloVehId = getIntent().getExtras().getString("goloVehId");
        shareInterface = new ShareInterface(this);
        // This has to run before any slot tap, because both permission checks dereference
        // pictureProcessingUtil.
        initPictureUtil();
    }

    private void initPictureUtil() {
        pictureProcessingUtil = PictureProcessingUtil.getInstance(this, true,
                new PictureProcessingUtil.PictureListener() {
                    @Override
                    public void onResults(int type, File file) {
                        // Closes the progress dialog that onActivityResult shows before handing
                        // the result over.
                        dismissProgressDialog();
                        // A picture that could not be decoded or saved arrives as null.
                        if (file == null) {
                            return;
                        }
                        // If several click flags were true, only the first would be used, but the
                        // slot tap always leaves exactly one set.
                        tempFile = file;
                        if(pic1Click){
                            ispic1 = true;
                            driverLicenseFaceFile = tempFile;
                            carImagess.add(tempFile);
                            upFiles[0]=tempFile;
                            licensePositive= tempFile;
                            roadImageView(driverLicenseFaceFile,binding.driverLicenseFace);
                            PIC1SET = true;
                            binding.delPic1.setVisibility(View.VISIBLE);
                            // Records a local change for this slot; Next's server branch needs
                            // picSeat to be non-empty.
                            picSeat+="1";
                        }else if(pic2Click){
                            ispic2 = true;
                            driverLicenseBackFile = tempFile;
                            upFiles[1]=tempFile;
                            carImagess.add(tempFile);
                            licenseVicePositive= tempFile;
                            roadImageView(driverLicenseBackFile,binding.driverLicenseBack);
                            PIC2SET = true;
                            binding.delPic2.setVisibility(View.VISIBLE);
                            picSeat+="2";
                        }else if(pic3Click){
                            ispic3 = true;
                            driverLicenseBackBFile= tempFile;
                            upFiles[2]=tempFile;
                            carImagess.add(tempFile);
                            licenseViceNegative= tempFile;
                            roadImageView(driverLicenseBackBFile,binding.driverLicenseBackB);
                            PIC3SET = true;
                            binding.delPic3.setVisibility(View.VISIBLE);
                            picSeat+="3";
                        }

                    }
                    @Override
                    public void getPicture(String type, Bitmap bitmap) {

                    }


                });
    }

    private void roadImageView(File file,  ImageView imageView) {
        // Shows the file as a thumbnail via ImageLoader, passing its absolute path and a 0.5f
        // argument.
        ImageLoader.getInstance().loadImage4Thum(this, file.getAbsolutePath(),  imageView, 0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_next:
                // A non-empty server list means the slots may be filled by server images, so each
                // slot only has to show some image. Otherwise all three pictures must be local
                // files.
                if(drivingIMG!=null && drivingIMG.size()>0){
                    if(PIC1SET && PIC2SET && PIC3SET){
                        // Example: the server supplies all three images and the user changes
                        // nothing, so picSeat is "" and the toast is shown instead of uploading.
                        if (!TextUtils.isEmpty(picSeat)) {
                            // The LoadingEventBus(true) event is posted sticky, so subscribers
                            // that register later still receive the latest one.
                            EventBus.getDefault().postSticky(new LoadingEventBus(true));
                            showProgressDialog(cn.udesk.R.string.loading, null);
                            Map<String, String> params = new HashMap<>();
                            params.put("goloVehId", goloVehId);

                            // Maps each form field name to a file; the plain parameters carry only
                            // goloVehId.
                            Map<String, File> files = new ArrayMap<>();
                            files.put("licensePositive", licensePositive);
                            files.put("licenseVice", licenseVicePositive);
                            files.put("licenseNegative", licenseViceNegative);
                            shareInterface.postServer("api/app/vehicle/saveVehInfoForQrcode.do", params, files, callBack);
                        } else {
                            showToast("没有添加修改图片");
                        }
                    }else{
                        showToast("请确保行驶证主副页图片均上传");
                    }
                }else{
                    // If each pick added one file, the carImagess size check already holds
                    // whenever the three file checks pass.
                    if (driverLicenseFaceFile != null && driverLicenseBackFile != null && driverLicenseBackBFile != null && carImagess.size() > 0) {
                        EventBus.getDefault().postSticky(new LoadingEventBus(true));
                        showProgressDialog(cn.udesk.R.string.loading, null);
                        Map<String, String> params = new HashMap<>();
                        params.put("goloVehId", goloVehId);

                        Map<String, File> files = new ArrayMap<>();
                        files.put("licensePositive", licensePositive);
                        files.put("licenseVice", licenseVicePositive);
                        files.put("licenseNegative", licenseViceNegative);
                        shareInterface.postServer("api/app/vehicle/saveVehInfoForQrcode.do", params, files, callBack);
                    } else {
                        showToast("请确保行驶证主副页图片均上传");
                    }
                }
                break;
            // Puts slot 1 back to its placeholder drawable and clears its flags, so the next tap
            // opens the picker again.
            case R.id.del_pic1:
                ispic1 = false;
                carImagess.remove(driverLicenseFaceFile);
                licensePositive= null;
                upFiles[0]=null;
                driverLicenseFaceFile =null;
                ImageLoader.getInstance().loadRes4CentCrop(this, R.drawable.icon_driving_licen_1, binding.driverLicenseFace);
                binding.delPic1.setVisibility(View.GONE);
                   // Removes the slot's digit, so "13" becomes "3". If picSeat becomes empty, the
                   // server branch of Next will not upload.
                   if( picSeat.contains("1")){
                       picSeat = picSeat.replace("1", "");
                   }
                   PIC1SET = false;
                break;
            case R.id.del_pic2:
                ispic2 = false;
                carImagess.remove(driverLicenseBackFile);
                licenseVicePositive= null;
                upFiles[1]=null;
                driverLicenseBackFile =null;
                ImageLoader.getInstance().loadRes4CentCrop(this, R.drawable.icon_driving_lice_3, binding.driverLicenseBack);
                binding.delPic2.setVisibility(View.GONE);
                if( picSeat.contains("2")){
                    picSeat = picSeat.replace("2", "");
                }
                PIC2SET = false;
                break;

            case R.id.del_pic3:
                ispic3 = false;
                carImagess.remove(driverLicenseBackBFile);
                licenseViceNegative= null;
                upFiles[2]=null;
                driverLicenseBackBFile =null;
                ImageLoader.getInstance().loadRes4CentCrop(this, R.drawable.icon_driving_licen_2, binding.driverLicenseBackB);
                binding.delPic3.setVisibility(View.GONE);
                if( picSeat.contains("3")){
                    picSeat = picSeat.replace("3", "");
                }
                PIC3SET = false;
                break;
            case R.id.bn_end:
                finishActivity();
                break;
            // Marks slot 1 as the target for the next picture result, then either previews the
            // current image or offers camera and gallery.
            case R.id.driver_license_face:
                pic1Click= true;
                pic2Click= false;
                pic3Click= false;
                if (ispic1) { // bigger
                    // A local file is preferred and sent as "filePath". Otherwise the server path
                    // from fileMaps is sent under the separate key "filePath2".
                    if (driverLicenseFaceFile != null || drivingIMG !=null) {
                        Intent intent = new Intent();
                        intent.setClass(this, LargeImageActivity.class);
                        if(driverLicenseFaceFile !=null){
                            intent.putExtra("filePath", driverLicenseFaceFile.getPath());
                        }else{
                            intent.putExtra("filePath2", fileMaps.get(1));
                        }
                        startActivity(intent);
                    }
                } else {
                    // Camera and gallery go through the permission checks. Cancel clears ispic1,
                    // which is already false on this branch.
                    new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                        @Override
                        public void onCamera() {
                            checkPermissionCamera();
                        }

                        @Override
                        public void onGallery() {
                            checkPermissionPhotoAlbum();
                        }

                        @Override
                        public void onCancel() {
                            ispic1 = false;
                        }
                    }).showPopup(v);
                }
                break;
            // Same flow as slot 1, for slot 2 and fileMaps key 2.
            case R.id.driver_license_back:
                pic1Click= false;
                pic2Click= true;
                pic3Click= false;
                if (ispic2) { // bigger
                    if (driverLicenseBackFile != null || drivingIMG !=null) {
                        Intent intent = new Intent();
                        intent.setClass(this, LargeImageActivity.class);
                        if(driverLicenseBackFile !=null){
                            intent.putExtra("filePath", driverLicenseBackFile.getPath());
                        }else{
                            intent.putExtra("filePath2", fileMaps.get(2));
                        }
                        startActivity(intent);
                    }
                } else {
                    new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                        @Override
                        public void onCamera() {
                            checkPermissionCamera();
                        }

                        @Override
                        public void onGallery() {
                            checkPermissionPhotoAlbum();
                        }

                        @Override
                        public void onCancel() {
                            ispic2 = false;
                        }
                    }).showPopup(v);
                }
                break;
            // Same flow as slot 1, for slot 3 and fileMaps key 3.
            case R.id.driver_license_back_b:
                pic1Click= false;
                pic2Click= false;
                pic3Click= true;
                if (ispic3) { // bigger
                    if (driverLicenseBackBFile != null || drivingIMG !=null) {
                        Intent intent = new Intent();
                        intent.setClass(this, LargeImageActivity.class);
                        if(driverLicenseBackBFile !=null){
                            intent.putExtra("filePath", driverLicenseBackBFile.getPath());
                        }else{
                            intent.putExtra("filePath2", fileMaps.get(3));
                        }
                        startActivity(intent);
                    }
                }else{
                    new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
                        @Override
                        public void onCamera() {
                            checkPermissionCamera();
                        }

                        @Override
                        public void onGallery() {
                            checkPermissionPhotoAlbum();
                        }

                        @Override
                        public void onCancel() {
                            ispic3 = false;
                        }
                    }).showPopup(v);
                }
                break;
        }
    }

    /**
     * The camera needs camera plus storage permissions. When they are granted, the capture starts
     * at once. Otherwise permission is requested with request code 1, and this tap does not open
     * the camera.
     */
    private void checkPermissionCamera() {
        String[] permission = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permission)) {
            pictureProcessingUtil.byCamera();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_permission),
                    1, permission);
        }
    }

    /**
     * The gallery needs only the two storage permissions. Without them it requests them with
     * request code 1 and does not open the gallery on this tap.
     */
    private void checkPermissionPhotoAlbum() {
        String[] permission = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, permission)) {
            pictureProcessingUtil.byGallery();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.need_request),
                    1, permission);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result is passed to pictureProcessingUtil without cropping. The progress
        // dialog shown here is closed later in onResults.
        if (resultCode == RESULT_OK) {
                if (pictureProcessingUtil != null) {
                    showProgressDialog(cn.udesk.R.string.loading, null);
                    resultUri = pictureProcessingUtil.dealWithResultNotCrop(requestCode, data);
                }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
        }
    }

    /**
     * Runs on the main thread because it updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarInfoEvent(ConsummateCarInfoDataEvent event) {
        // An event with no car data or no driving image list leaves the screen unchanged.
        if(null != event ){
            if(null != event.getCarInfoData()){
                if(null != event.getCarInfoData().getDrivingIMG()){
                    event.getCarInfoData().getVehVerifyState();
                    // Server images do not count as local changes, so the record of picked slots
                    // starts empty.
                    picSeat ="";
                    drivingIMG =event.getCarInfoData().getDrivingIMG();
                    for (int i = 0; i < drivingIMG.size(); i++) {
                        // sortNo 1, 2 and 3 fill slots 1, 2 and 3, and any other value is skipped.
                        // Each matched slot is marked shown and set, gets its delete button, and
                        // stores its path for the preview.
                        int sortNo = drivingIMG.get(i).getSortNo();
                        if(sortNo==1){
                            ispic1 =true;
                            binding.delPic1.setVisibility(View.VISIBLE);
                           String  picPath =drivingIMG.get(i).getPicPath();
                            ImageLoader.getInstance().loadImgNoConfig(this, picPath, binding.driverLicenseFace);
                             PIC1SET = true;
                             fileMaps.put(sortNo,picPath);
                        }else if(sortNo == 2){
                            ispic2 =true;
                            binding.delPic2.setVisibility(View.VISIBLE);
                            String picPath =drivingIMG.get(i).getPicPath();
                            ImageLoader.getInstance().loadImgNoConfig(this, picPath, binding.driverLicenseBack);
                            PIC2SET = true;
                            fileMaps.put(sortNo,picPath);
                        }else if(sortNo == 3){
                            ispic3 =true;
                            binding.delPic3.setVisibility(View.VISIBLE);
                            String picPath =drivingIMG.get(i).getPicPath();
                            ImageLoader.getInstance().loadImgNoConfig(this, picPath, binding.driverLicenseBackB);
                            PIC3SET = true;
                            fileMaps.put(sortNo,picPath);

                        }
                    }
                }

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription exists only between onStart and onStop. Because onCarInfoEvent is not a
        // sticky subscriber, events posted while the activity is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
