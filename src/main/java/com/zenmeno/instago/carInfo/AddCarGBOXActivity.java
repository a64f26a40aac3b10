/*
 * Screen offering to add an in-car device for a vehicle, with three actions. Tapping the phone
 * text strips hyphens from the shown number and opens a one-item action sheet; its choice passes a
 * CALL_PHONE permission check before dialing. The "have device" button packs the vehicle id and
 * auto code read in initData into a CarCord and opens ConnectorActivateActivity, and the other
 * button closes the screen. mobileNumber is set on each tap and read later, because dialing may
 * happen directly or only in onPermissionsGranted after the user grants the permission.
 */
package com.zenmeno.instago.carInfo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.zenmeno.instago.base.BaseActivity;
import com.velneria.activity.car.ConnectorActivateActivity;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加车载设备
 */


public class AddCarGBOXActivity extends BaseActivity {


    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.button_have)
    Button buttonHave;
    @BindView(R.id.button_not_consider)
    Button buttonNotConsider;

    /**
     * Read from the launching intent's "goloVehId" extra in initData; it is null if that extra was
     * absent and is passed on unchanged in the CarCord.
     */
    private String goloVehId;
    private String autoCode;
    /**
     * Set on each phone tap and read later by call, which may run in a permission callback after
     * the sheet has closed.
     */
    private String mobileNumber;
    CarCord carCord;

    @Override
    protected void initView() {

        setContentView(R.layout.activity_add_carbox);
        ButterKnife.bind(this);
        tvTitle.setText("添加车载设备");
        // Registers this activity as the listener for all four views; ll_image_back has no case in
        // onClick, so any handling of it comes from super.onClick.
        llImageBack.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        buttonHave.setOnClickListener(this);
        buttonNotConsider.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_phone:
                mobileNumber = tvPhone.getText().toString().trim();
                // Removes hyphens so the tel: URI gets a dashed display number without separators,
                // e.g. "12-34" becomes "1234"; other characters such as inner spaces are kept.
                mobileNumber = mobileNumber.replace("-","");
                selectDriving();
                break;
            case R.id.button_have://已有设备，激活
                Intent intent = new Intent();
                carCord = new CarCord();
                carCord.setMine_car_id(goloVehId);
                carCord.setAuto_code(autoCode);
                // putExtra with this object only compiles if CarCord is Serializable or
                // Parcelable; the next screen reads it under the key "car_cord".
                intent.putExtra("car_cord", carCord);
                intent.setClass(AddCarGBOXActivity.this, ConnectorActivateActivity.class);
                startActivity(intent);
                break;
            case R.id.button_not_consider://暂不考虑
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        goloVehId = getIntent().getStringExtra("goloVehId");
        autoCode = getIntent().getStringExtra("auto_code");
    }

    private void selectDriving() {
        final ArrayList<String> items = new ArrayList<>();
        items.add("立即拨打");
        String[] strings = new String[items.size()];
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items.toArray(strings), null);
        dialog.isTitleShow(false).lvBgColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.color_text_content))
                .itemTextColor(getResources().getColor(R.color.color_text_important))
                .titleBgColor(getResources().getColor(R.color.white))
                .cancelText(getResources().getColor(R.color.color_text_important)).titleTextSize_SP(16f).layoutAnimation(null).cancelText("取消").show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the only item; the permission check runs before the sheet is
                // dismissed, and the dial itself may happen later in onPermissionsGranted.
                switch (position) {
                    case 0:
                        checkPermission();//动态权限申请
                        dialog.superDismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void call() {
        //用intent启动拨打电话
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobileNumber));
        startActivity(intent);
    }

    private void checkPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            call();
        } else {
            // Request code 0 is not checked in the callbacks below, which act on any grant or
            // denial result.
            EasyPermissions.requestPermissions(this, "联系客服" + getString(R.string.request_call_phone_permission), 0, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        call();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        deniedDialog(perms, "联系客服" + getString(R.string.request_call_phone_permission));
    }

    public void deniedDialog(List<String> perms, String details) {
        // Only a permanent denial shows the settings dialog; a plain denial ends here with no
        // message, and the next tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, details)
                    .setTitle("权限请求").setPositiveButton("设置").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).build().show();
        }
    }

}
