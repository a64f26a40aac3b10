/*
 * Collects a new car's details through text fields, pickers and radio groups, lets the user attach
 * photos from the camera or gallery, then validates the form and sends it to the server as one
 * multipart POST. Each radio group writes a short code string into a field, and the brand and type
 * screens return their choices through onActivityResult. Four boolean flags, set before the photo
 * popup opens, decide which File field and ImageView receive the next picture. The OkHttpClient
 * built in initData is what uploadCarInfoAndImg uses, and the server's errcode decides whether the
 * screen closes with RESULT_OK, sends the user to login, or shows a message.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnSingleWheelListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.bumptech.glide.Glide;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.GsonUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.constants.Constant;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.result.SelectImageType;
import com.zenmeno.instago.utils.PicturePopupWindow;
import com.zenmeno.instago.utils.PictureProcessingUtil;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import com.zenmeno.instago.utils.SignUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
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

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加爱车：选择品牌  选车型 选车架号 选车牌号 地区 爱车图像 车辆行驶证 车辆保险保单
 */

public class AddNewCarActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * These views are injected by ButterKnife.bind against the inflated layout, so they hold
     * nothing until bind has run after setContentView.
     */
    @BindView(R.id.tv_add_new_car_brand)
    TextView tvAddNewCarBrand;
    @BindView(R.id.car_number)
    public EditText  mEtCarNUmber;
    @BindView(R.id.tv_add_new_car_type)
    public TextView  mTvCarType;
    @BindView(R.id.et_add_new_car_address_choice)
    public EditText  mEtCarAddressChoice;
    @BindView(R.id.et_add_new_car_price)
    public EditText  mEtCarPrice;
    @BindView(R.id.iv_car_insurance_policy_mandatory_upload_image)
    public ImageView mIvInsurancePolicyMandatory;
    @BindView(R.id.iv_car_insurance_policy_business_upload_image)
    public ImageView mIvInsurancePolicyBusiness;
    @BindView(R.id.btn_car_info_save)
    public Button    mSaveButton;
    private   Context mContext;

    /**
     * Index of the last address picked in the wheel picker; stays -1 until onItemPicked sets it.
     */
    private int                     curChoiceAddressIndex = -1;
    /**
     * The address picker opens only when this list holds entries. createrPicker reverses it in
     * place each time, so the order flips between openings and the picked index is read against
     * the current order.
     */
    private ArrayList<String>       addressList;
    @BindView(R.id.iv_car_vehiclelicense_upload_image)
    public  ImageView               mIvVehiclelicense;
    private File                    mImageFile;
    private SelectImageType         curSelectImageType;
    @BindView(R.id.iv_car_image_front_image)
    public  ImageView               mIvCarFrontImage;
    @BindView(R.id.et_add_new_car_Frame)
    EditText  etAddNewCarFrame;
    @BindView(R.id.rb_automatic)
    RadioButton rbAutomatic;
    @BindView(R.id.rb_manual)
    RadioButton rbManual;
    @BindView(R.id.rg_transmission)
    RadioGroup  rgTransmission;
    @BindView(R.id.rb_92_oil)
    RadioButton rb92Oil;
    @BindView(R.id.rb_95_oil)
    RadioButton rb95Oil;
    @BindView(R.id.rb_98_oil)
    RadioButton rb98Oil;
    @BindView(R.id.rb_diesel_oil)
    RadioButton rbDieselOil;
    @BindView(R.id.rb_electric_oil)
    RadioButton rbElectricOil;
    @BindView(R.id.rg_oil_type)
    RadioGroup  rgOilType;
    @BindView(R.id.rb_two_seat)
    RadioButton rbTwoSeat;
    @BindView(R.id.rb_four_seat)
    RadioButton rbFourSeat;
    @BindView(R.id.rb_fives_seat)
    RadioButton rbFivesSeat;
    @BindView(R.id.rb_six_seat)
    RadioButton rbSixSeat;
    @BindView(R.id.rb_seven_seat)
    RadioButton rbSevenSeat;
    @BindView(R.id.rg_seat_type)
    RadioGroup  rgSeatType;
    @BindView(R.id.et_add_new_car_engine_number)
    EditText    etAddNewCarEngineNumber;
    @BindView(R.id.layout_number_seats)
    LinearLayout layoutNumberSeats;

    /**
     * Gearbox code sent as vehicleGearboxModel: "1" for automatic, "2" for manual, updated in
     * onCheckedChanged.
     */
    private String transmission_toilype = "1";//自动手动

    /**
     * Fuel code sent as vehicleGasolineModel: "1" to "5" for 92, 95, 98, diesel and electric.
     * initView registers the listener before checking rb92Oil, so when that check changes the
     * group's selection this value becomes "1".
     */
    private String oil_type = "2";

    /**
     * Seat code sent as vehicleSeatNum: "2" or "4" to "7", matching the seat buttons. Checking
     * rbTwoSeat in initView normally replaces the initial "1" with "2".
     */
    private String seat_type = "1";

    /**
     * Series id returned by the brand screen; while it is empty, tapping the car type field shows
     * a toast instead of opening the type screen.
     */
    private String carSeriesId = "";

    /**
     * Brand name returned with the series id; shown in the brand field and passed on to the type
     * screen.
     */
    private String carSeriesName = "";

    /**
     * errcode from the upload reply, read as a string and switched on in the UI-thread handler.
     */
    private String mErroCode;

    /**
     * Server message from the upload reply, or a fallback text when the reply has none; shown
     * as-is when errcode is "1".
     */
    private String mMessage;
    /**
     * The four flags below are set together by setBoolean, one true and the rest false, before the
     * photo popup opens; onResults checks them in order to decide where a returned picture goes.
     */
    private boolean isVehiclelicense = false;

    private boolean isPolicy = false;

    private boolean isBusiness = false;

    private boolean isCarFace = false;
    /**
     * Handles the camera and gallery flows and reports pictures through the listener built in
     * initPictureUtil; onActivityResult passes every result to it.
     */
    private PictureProcessingUtil pictureProcessingUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // The layout must be set before ButterKnife.bind so the ids below resolve to views.
        setContentView(R.layout.activity_add_new_car);
        mContext = this;
        ButterKnife.bind(this);
        initToolBar(getString(R.string.str_add_new_car));
        setToolbarBackground(mContext.getResources().getColor(R.color.white));
        // Every click listener points at this activity, and onClick dispatches on the view id.
        mEtCarAddressChoice.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);
        mIvVehiclelicense.setOnClickListener(this);
        mIvInsurancePolicyMandatory.setOnClickListener(this);
        mIvInsurancePolicyBusiness.setOnClickListener(this);
        mIvCarFrontImage.setOnClickListener(this);
        // The group listeners are registered before the default buttons are checked, so the
        // defaults pass through onCheckedChanged into the code fields.
        rgOilType.setOnCheckedChangeListener(this);
        rgSeatType.setOnCheckedChangeListener(this);
        rgTransmission.setOnCheckedChangeListener(this);
        rbAutomatic.setChecked(true);
        rbTwoSeat.setChecked(true);
        rb92Oil.setChecked(true);
        tvAddNewCarBrand.setOnClickListener(this);
        mTvCarType.setOnClickListener(this);
        initPictureUtil();
    }

    private void initPictureUtil() {
        // Builds the picture helper with a listener that turns a finished picture into the
        // matching File field and preview image.
        pictureProcessingUtil = PictureProcessingUtil.getInstance(this, false, new PictureProcessingUtil.PictureListener() {
            @Override
            public void getPicture(String s, Bitmap bitmap) {
                // Any bitmap handed back through this callback goes into the license preview,
                // whichever flag is set.
                Glide.with(getApplicationContext()).load(bitmap).into(mIvVehiclelicense);
            }

            @Override
            public void onResults(int requestCode, File file) {
                LogUtils.e("file path : " + file.getPath());
                // Flags are tested in a fixed order; because setBoolean leaves only one true,
                // exactly one branch runs. With no flag set, the file is logged and dropped.
                if (isVehiclelicense) {
                    vehiclelicenseFile = file;
                    Glide.with(getApplicationContext()).load(file).into(mIvVehiclelicense);
                } else if (isPolicy) {
                    insurancePolicy = file;
                    Glide.with(getApplicationContext()).load(file).into(mIvInsurancePolicyMandatory);
                } else if (isBusiness) {
                    insurancePolicyBusiness = file;
                    Glide.with(getApplicationContext()).load(file).into(mIvInsurancePolicyBusiness);
                } else if (isCarFace) {
                    carFacePic = file;
                    Glide.with(getApplicationContext()).load(file).into(mIvCarFrontImage);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the picture helper first; the switch then handles only the brand
        // and type screen codes.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("onActivityResult is running ");
        pictureProcessingUtil.dealWithResult(requestCode, data);
        switch (requestCode) {
            // A new brand stores its series id and name and clears the car type, because a type
            // belongs to one series; the save check then rejects the empty type until a new one is
            // picked.
            case Constant.REQUEST_CODE_SELECT_VEHICLE_BRAND:
                if (data != null) {
                    carSeriesId = data.getStringExtra("carSeriesId");
                    carSeriesName = data.getStringExtra("carSeriesName").toString();
                    tvAddNewCarBrand.setText(carSeriesName);
                    mTvCarType.setText("");
                }
                break;
            case Constant.REQUEST_CODE_SELECT_VEHICLE_TYPE:
                // Shows the type name the type screen returned under the "carType" extra.
                if (data != null)
                    mTvCarType.setText(data.getStringExtra("carType").toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("onDestroy is running ");
    }

    @Override
    protected void initData() {
        // Connect, write and read each get 100 seconds; the upload below sends two image files in
        // one request through this client.
        client = new OkHttpClient.Builder().connectTimeout(100, TimeUnit.SECONDS).writeTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).build();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_automatic:
                transmission_toilype = "1";
                break;
            case R.id.rb_manual:
                transmission_toilype = "2";
                break;
            case R.id.rb_two_seat:
                seat_type = "2";
                break;
            case R.id.rb_four_seat:
                seat_type = "4";
                break;
            case R.id.rb_fives_seat:
                seat_type = "5";
                break;
            case R.id.rb_six_seat:
                seat_type = "6";
                break;
            case R.id.rb_seven_seat:
                seat_type = "7";
                break;
            case R.id.rb_92_oil:
                oil_type = "1";
                break;
            case R.id.rb_95_oil:
                oil_type = "2";
                break;
            case R.id.rb_98_oil:
                oil_type = "3";
                break;
            case R.id.rb_diesel_oil:
                oil_type = "4";
                break;
            case R.id.rb_electric_oil:
                oil_type = "5";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then acts on this screen's
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_car_info_save:
                String carNumber = mEtCarNUmber.getText().toString();
                String carType = mTvCarType.getText().toString();
                mEtCarAddressChoice.getText().toString();
                String carPrice = mEtCarPrice.getText().toString();
                String carFrameNumber = etAddNewCarFrame.getText().toString();
                String carBrands = tvAddNewCarBrand.getText().toString();
                String carEngineNumber = etAddNewCarEngineNumber.getText().toString();
                // Checks run in order and only the first failure shows a toast, so an empty plate
                // and an empty engine number together report only the plate. Price and the two
                // insurance photos are not required.
                if (carNumber == null || carNumber.equals("")) {
                    ToastUtils.showToast(this, "请填写车牌号");
                } else if (carType == null || carType.equals("")) {
                    ToastUtils.showToast(this, "请填写汽车型号");
                } else if (carFrameNumber == null || carFrameNumber.equals("") || carFrameNumber.isEmpty()) {
                    ToastUtils.showToast(this, "请填写车架号");
                } else if (carBrands == null || carBrands.equals("") || carBrands.isEmpty()) {
                    ToastUtils.showToast(this, "请填写品牌");
                } else if (carEngineNumber == null || carEngineNumber.equals("") || carEngineNumber.isEmpty()) {
                    ToastUtils.showToast(this, "请填写发动机号");
                } else if (vehiclelicenseFile == null) {
                    ToastUtils.showToast(this, "请添加行驶证照片");
                } else if (carFacePic == null) {
                    ToastUtils.showToast(this, "请添车辆正面照片");
                } else {
                    // Passes the current radio codes along with the typed values; the address
                    // field's text is not part of the upload.
                    uploadCarInfoAndImg(carNumber, carType, carPrice, carFrameNumber, carBrands, transmission_toilype, seat_type, oil_type, carEngineNumber);
                }
                break;
            case R.id.tv_add_new_car_brand:
                // The brand screen's answer comes back in onActivityResult under
                // REQUEST_CODE_SELECT_VEHICLE_BRAND.
                startActivityForResult(VehicleBrandActivity.class, Constant.REQUEST_CODE_SELECT_VEHICLE_BRAND);
                break;
            case R.id.tv_add_new_car_type:
                // The type screen gets the chosen series id and name in a Bundle and replies under
                // REQUEST_CODE_SELECT_VEHICLE_TYPE.
                if (carSeriesId != null && carSeriesId.length() != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("carSeriesId", carSeriesId);
                    bundle.putCharSequence("carSeriesName", carSeriesName);
                    startActivityForResult(VehicleTypeActivity.class, bundle, Constant.REQUEST_CODE_SELECT_VEHICLE_TYPE);
                } else {
                    ToastUtils.showToast(this, "请先选择车辆品牌");
                }
                break;
            case R.id.et_add_new_car_address_choice:
                if (addressList != null && addressList.size() > 0) {
                    SinglePicker<String> picker = createrPicker(addressList);
                    picker.setOnSingleWheelListener(new OnSingleWheelListener() {
                        @Override
                        public void onWheeled(int i, String s) {

                        }
                    });
                    picker.setOnItemPickListener(new OnItemPickListener<String>() {
                        @Override
                        public void onItemPicked(int i, String o) {
                            // The index refers to addressList in the order createrPicker just left
                            // it in, which is the same list the picker shows.
                            curChoiceAddressIndex = i;
                            mEtCarAddressChoice.setText(addressList.get(curChoiceAddressIndex));
                        }
                    });
                    picker.show();
                }
                break;
            case R.id.iv_car_vehiclelicense_upload_image:
                // Each image view passes a tag that usePhotoWindow turns into one flag
                // combination.
                usePhotoWindow(v, "DRIVING_LICENSE");
                break;
            case R.id.iv_car_insurance_policy_mandatory_upload_image:
                usePhotoWindow(v, "INSURANCEPOLICY");
                break;
            case R.id.iv_car_insurance_policy_business_upload_image:
                usePhotoWindow(v, "INSURANCE_BUSINESS");
                break;
            case R.id.iv_car_image_front_image:
                usePhotoWindow(v, "CAR_FACE");
                break;
        }
    }

    /**
     * Sets the routing flags before the popup appears, so the picture that comes back later lands
     * in the view that was tapped. An unknown tag leaves the previous flags as they were, and
     * cancelling leaves the flags set.
     */
    private void usePhotoWindow(View v, String type) {
        switch (type) {
            case "DRIVING_LICENSE":
                setBoolean(true, false, false, false);
                break;
            case "INSURANCEPOLICY":
                setBoolean(false, true, false, false);
                break;
            case "INSURANCE_BUSINESS":
                setBoolean(false, false, true, false);
                break;
            case "CAR_FACE":
                setBoolean(false, false, false, true);
                break;
        }
        new PicturePopupWindow(this, new PicturePopupWindow.OnOptionListener() {
            @Override
            public void onCamera() {
                // Camera and gallery choices both go through a permission check before the helper
                // is started.
                checkPermissionCamera();
            }

            @Override
            public void onGallery() {
                checkPermissionPhotoAlbum();
            }

            @Override
            public void onCancel() {
            }
        }).showPopup(v);
    }

    /**
     * Replaces all four flags at once, so an earlier selection cannot stay active next to a new
     * one.
     */
    private void setBoolean(boolean vehiclelicense, boolean policy, boolean business, boolean carFace) {
        isVehiclelicense = vehiclelicense;
        isPolicy = policy;
        isBusiness = business;
        isCarFace = carFace;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionCamera() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 有权限
            LogUtils.e("有权限");
            pictureProcessingUtil.byCamera();
        } else {
            // 没权限
            LogUtils.e("没权限");
            EasyPermissions.requestPermissions(this, getString(R.string.request_camera_pession), 0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 0) {
            String[] perms2 = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms2)) {
                // 有权限
                LogUtils.e("有权限");
                pictureProcessingUtil.byCamera();
            }
        } else if (requestCode == 1) {
            String[] perms3 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms3)) {
                // 有权限
                LogUtils.e("有权限");
                pictureProcessingUtil.byGallery();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 不包含要授权的权限
        if (requestCode == 0) {
            ToastUtils.showToast(mContext, getString(R.string.request_camera_pession));
        } else if (requestCode == 1) {
            ToastUtils.showToast(mContext, getString(R.string.need_request));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the raw result to EasyPermissions, which matches it against this activity's
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);//在这里会调用onPermissionsGranted或者onPermissionsDenied

        LogUtils.e("权限请求成功");
        LogUtils.e("dandan  == " + grantResults.toString());
        LogUtils.e("dandan  requestCode == " + requestCode);


    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkPermissionPhotoAlbum() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 有权限
            pictureProcessingUtil.byGallery();
        } else {
            // 没权限
            EasyPermissions.requestPermissions(this, getString(R.string.need_request), 1, perms);
        }
    }

    private void showLoading() {
        // Posts to the UI thread so the upload's worker and network threads can call this
        // directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(AddNewCarActivity.this);
            }
        });
    }

    private void hideLoading() {
        // Also posted to the UI thread, so the response handlers can call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().stopLoading();
            }
        });
    }

    private SinglePicker<String> createrPicker(ArrayList<String> items) {
        // Reverses the caller's list in place, not a copy, so the change is visible to everything
        // else that holds addressList.
        Collections.reverse(items);
        SinglePicker<String> picker = new SinglePicker<>(this, items);
        // Looping wheel with the first item selected; colors are ARGB, black for the selected row
        // and light grey for the rest.
        picker.setCanLoop(true);
        picker.setLineVisible(true);
        picker.setTextSize(18);
        picker.setSelectedIndex(0);
        picker.setWheelModeEnable(false);
        picker.setLabel("");
        picker.setWeightEnable(true);
        picker.setWeightWidth(1);
        picker.setSelectedTextColor(0xFF000000);
        picker.setUnSelectedTextColor(0xFFCCCCCC);

        return picker;
    }

    /**
     * These are set by onResults; the save check requires the license and front photos, and the
     * upload reads both.
     */
    private File     vehiclelicenseFile;
    private File     insurancePolicy;
    private File     insurancePolicyBusiness;
    private File     carFacePic;
    /**
     * Built in initData; uploadCarInfoAndImg uses it for the request.
     */
    private OkHttpClient client;

    /**
     * 上传车辆信息和图片
     * carFrameNo：车架号
     * vehEngineNo：发动机号
     */
    private void uploadCarInfoAndImg(final String carNumber, final String carType, final String carPrice, final String carFrameNo, final String carBrand, final String carboxModel, final String carSeatNum, final String caroilModel, final String vehEngineNo) {
        // Shows the loader, then builds the form on a new thread and enqueues the request
        // asynchronously. OkHttp calls back on its own thread, so each UI change below is posted
        // with runOnUiThread.
        LogUtils.i("assur:上传爱车信息");
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> map = new HashMap<>();
                // The same user id goes out under loginUserId, userId and uid, next to the token
                // and phone held in ServerApi.
                map.put("loginUserId", ServerApi.USER_ID);

                map.put("userId", ServerApi.USER_ID);
                map.put("uid", ServerApi.USER_ID);
                map.put("token", ServerApi.TOKEN);
                map.put("mobile", ServerApi.USER_PHONE);
                map.put("number_plate", carNumber);
                map.put("vehicle_model", carType);
                map.put("vehPrice", carPrice);
                map.put("username", ServerApi.USER_NAME);
                map.put("vehFrameNo", carFrameNo);
                map.put("vehicleBrand", carBrand);
                map.put("vehicleGearboxModel", carboxModel);
                map.put("vehicleSeatNum", carSeatNum);
                map.put("vehicleGasolineModel", caroilModel);
                map.put("vehEngineNo", vehEngineNo);

                // The exact JSON string that is signed is also sent as the data part, so the sign
                // part covers the sent text.
                String data = GsonUtils.toJson(map);
                final String sign = SignUtil.dataDealWith(data);
                String url = ServerApi.returnUrl(ServerApi.Api.UPLOADMYVEHICLE);
                LogUtils.d("uploadimage:" + url);
                // Both paths come from the File fields set in onResults; the save check makes sure
                // neither is null before this runs.
                File file = new File(vehiclelicenseFile.getPath());
                File fileCarFrontImage = new File(carFacePic.getPath());
                // Form parts are data, partner, sign and two files, the license as "file" and the
                // front photo as "carFrontFile", both labelled image/png whatever their real
                // format.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("data", data);
                builder.addFormDataPart("partner", "1000001");
                builder.addFormDataPart("sign", sign);
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
                builder.addFormDataPart("carFrontFile", fileCarFrontImage.getName(), RequestBody.create(MediaType.parse("image/png"), fileCarFrontImage));
                LogUtils.d("assur:uploadimage:path:" + file);
                LogUtils.d("assur:uploadimage:path:" + "fileCarFrontImage:" + fileCarFrontImage);
                LogUtils.d("assur:uploadimage:name:" + file.getName());
                LogUtils.d("assur:uploadimage:name:" + fileCarFrontImage.getName());
                final RequestBody requestBody = builder.build();
                Request request = new Request.Builder().url(url).post(requestBody).build();
                // enqueue returns right away, so the worker thread ends here and one of the two
                // callbacks finishes the flow.
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        // Reached when no usable response arrives, such as a connection failure or
                        // timeout; the loader is hidden and a generic failure toast is shown.
                        LogUtils.e("assur:uploadimage,failed---->" + e.getMessage() + "xxx" + e.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                                ToastUtils.showToast(AddNewCarActivity.this, "添加车辆失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The body can be read once. A reply that is not a JSON object throws
                            // here and ends in the outer catch.
                            String json = response.body().string();
                            final JsonObject asJsonObject = new JsonParser().parse(json).getAsJsonObject();
                            LogUtils.e("assur:uploadimage,response------>" + asJsonObject.toString() + "xxx");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    try {

                                        // A missing or JSON-null message falls back to a fixed
                                        // success text so mMessage always holds something to show.
                                        if (asJsonObject.get("message") != null && !asJsonObject.get("message").isJsonNull()) {
                                            mMessage = asJsonObject.get("message").getAsString();
                                        } else {
                                            mMessage = "获取成功";
                                        }


                                        // A reply without errcode throws here. The catch below
                                        // prints it and shows a generic failure.
                                        mErroCode = asJsonObject.get("errcode").getAsString();

                                        // errcode "0" closes the screen with RESULT_OK, "14" sends
                                        // the user to login, "1" shows the server message, "9001"
                                        // does nothing, and any other value shows a generic
                                        // failure. For example, {"errcode":"1","message":"X"}
                                        // shows X.
                                        switch (mErroCode) {

                                            case "0":
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtils.showToast(AddNewCarActivity.this, "添加车辆成功");
                                                        Intent intent1 = new Intent();
                                                        // RESULT_OK with an empty Intent tells the screen
                                                        // that opened this one that a car was added;
                                                        // killActivity then closes this activity.
                                                        AddNewCarActivity.this.setResult(RESULT_OK, intent1); // 设置返回数据

                                                        ActivityManagerUtils.getInstance().killActivity(AddNewCarActivity.class);
                                                    }
                                                });
                                                break;
                                            default:
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtils.showToast(AddNewCarActivity.this, "添加失败");
                                                    }
                                                });
                                                break;
                                            case "14":
                                                // Login state is cleared before the login screen
                                                // opens.
                                                AddNewCarActivity.this.ToLogin();
                                                break;
                                            case "9001":
                                                break;
                                            case "1":
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtils.showToast(AddNewCarActivity.this, mMessage);
                                                    }
                                                });
                                                break;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.showToast(AddNewCarActivity.this, "添加失败");
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // Covers failures while reading or parsing the body; hideLoading posts
                            // itself to the UI thread, so it can be called from here.
                            e.printStackTrace();
                            hideLoading();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showToast(AddNewCarActivity.this, "添加车辆失败");
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Stores false under "isLogins", clears the app manager's login, closes this activity and
     * opens the login screen.
     */
    private void ToLogin() {
        SharedPreferencesUtils.put(this, "isLogins", false);
        InstagoAppManager.getInstance(mContext).clearLogin();
        ActivityManagerUtils.getInstance().killActivity(AddNewCarActivity.class);
        startActivity(LoginActivity.class);
    }
}
