/*
 * Shows one charging station's details from the ChargeStationBean passed under "chargeStationBean"
 * and routes taps to follow-up screens. initData fills the texts once. Taps on the status and fee
 * info open ChargeStakeListActivity and ChargeRuleActivity, passing the station code under
 * "chargeStationCode", the key both of those screens read. A tap on the address opens
 * RoutePoiActivity with the coordinates. A tap on a known phone number asks for confirmation and
 * checks the CALL_PHONE permission through EasyPermissions before placing the call; after a
 * permanent denial it offers the app settings instead.
 */
package com.zenmeno.instago.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.ChargeStationBean;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 充电的站点详情页
 */

public class ChargeStationDetailActivity extends BaseActivity {

  @BindView(R.id.tv_stake_status)
  TextView mTvStakeStatus;
  @BindView(R.id.tv_num_quick)
  TextView mTvNumQuick;
  @BindView(R.id.tv_num_slow)
  TextView mTvNumSlow;
  @BindView(R.id.tv_pay_info)
  TextView mTvPayInfo;
  @BindView(R.id.tv_price_electricity)
  TextView mTvPriceElectricity;
  @BindView(R.id.tv_money_park)
  TextView mTvMoneyPark;
  @BindView(R.id.tv_money_service)
  TextView mTvMoneyService;
  @BindView(R.id.tv_phone)
  TextView mTvPhone;
  @BindView(R.id.tv_stake_location)
  TextView mTvStakeLocation;
  @BindView(R.id.tv_charge_station_name)
  TextView mTvChargeStationName;
  @BindView(R.id.tv_open_time)
  TextView mTvOpenTime;
  /**
   * Set only in initData; every click branch and the call flow read it, so they rely on the extras
   * having carried a bean.
   */
  private ChargeStationBean mChargeStationBean;

  @Override
  protected void initView() {
    setContentView(R.layout.activity_stake_detail);
    ButterKnife.bind(this);
    initToolBar("站点详情");
    initListenr();
  }

  private void initListenr() {
    // The activity itself is the click listener, and onClick tells the taps apart by view id.
    mTvStakeStatus.setOnClickListener(this);
    mTvPayInfo.setOnClickListener(this);
    mTvPhone.setOnClickListener(this);
    mTvStakeLocation.setOnClickListener(this);
  }

  @Override
  protected void initData() {
    Bundle bundle = getIntent().getExtras();
    // Without extras nothing is filled in and the bean stays null.
    if (bundle != null) {
      mChargeStationBean = bundle.getParcelable("chargeStationBean");
      initChargeStation(mChargeStationBean);
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.tv_stake_status:
        Bundle bundle = new Bundle();
        bundle.putString("chargeStationCode", mChargeStationBean.getStationcode());
        startActivity(ChargeStakeListActivity.class, bundle);
        break;
      case R.id.tv_pay_info:

        Bundle bundle2 = new Bundle();
        bundle2.putString("chargeStationCode", mChargeStationBean.getStationcode());
        startActivity(ChargeRuleActivity.class, bundle2);
        break;
      case R.id.tv_phone:
        // Uses the same empty check as initChargeStation, so when the text reads "未知" the tap does
        // nothing.
        if (!TextUtils.isEmpty(mChargeStationBean.getTelphone())) {
          dialogCall();
        }
        break;

      case R.id.tv_stake_location:
        Bundle bundle1 = new Bundle();
        // Only the latitude is checked before navigating; the longitude is passed along as given.
        bundle1.putString("endLat", mChargeStationBean.getLatitude());
        bundle1.putString("endLng", mChargeStationBean.getLongitude());
        bundle1.putBoolean("ShowNavigationWay", true);
        if (!TextUtils.isEmpty(mChargeStationBean.getLatitude())) {
          LogUtils.d("----put--endLat-->" + mChargeStationBean.getLatitude() + "--" + mChargeStationBean.getLongitude());
          startActivity(RoutePoiActivity.class, bundle1);
        } else {
          ToastUtils.showToast(this, "获取不到站点位置");
        }
        break;
      default:
        break;

    }
  }


  private void initChargeStation(final ChargeStationBean chargeStationBean) {
    // Counts are joined into text; for example, a fast total of 8 with 3 free gives "共8个，空闲3个".
    mTvNumQuick.setText("共" + chargeStationBean.getFastTotal() + "个，空闲" + chargeStationBean.getFastFreeNum() + "个");
    mTvNumSlow.setText("共" + chargeStationBean.getSlowTotal() + "个，空闲" + chargeStationBean.getSlowFreeNum() + "个");

    mTvStakeLocation.setText(chargeStationBean.getCity() + chargeStationBean.getCounty() + chargeStationBean.getRoad());
    mTvPriceElectricity.setText(chargeStationBean.getChargeMoney());
    mTvMoneyPark.setText(chargeStationBean.getParkMoney());
    mTvMoneyService.setText(chargeStationBean.getSeviceMoney());
    mTvChargeStationName.setText(chargeStationBean.getName());
    mTvOpenTime.setText("开放时间：" + chargeStationBean.getOpenTime());
    // An empty number shows "未知" in the content colour; otherwise the number is shown in the
    // master colour.
    if (TextUtils.isEmpty(chargeStationBean.getTelphone())) {
      mTvPhone.setText("未知");
      mTvPhone.setTextColor(getResources().getColor(R.color.color_text_content));
    } else {
      mTvPhone.setText(chargeStationBean.getTelphone());
      mTvPhone.setTextColor(getResources().getColor(R.color.master_color));
    }
  }


  /**
   * 显示询问拨打电话的dialog
   */
  private void dialogCall() {
    // The custom layout is inflated without a parent, so it gets its layout params only once
    // placed in the dialog window.
    RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
    final AlertDialog dialog = new AlertDialog.Builder(this).create();
    // show() comes before setting the content so the dialog has built its own layout, which the
    // inflated custom view then replaces.
    dialog.show();
    dialog.getWindow().setContentView(inflate);
    TextView tv_message = (TextView) inflate.findViewById(R.id.tv_dialog_message);
    Button dialog_cancel = (Button) inflate.findViewById(R.id.dialog_cancel);
    Button dialog_ok = (Button) inflate.findViewById(R.id.dialog_ok);
    ImageView iv_dialog_title = (ImageView) inflate.findViewById(R.id.iv_dialog_title);
    iv_dialog_title.setImageResource(R.mipmap.ic_laugh_d);
    tv_message.setText(getString(R.string.str_check_ok) + mChargeStationBean.getTelphone());
    dialog_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Confirming does not call directly; the permission check decides whether to call now or
        // to ask first.
        checkPermission();

        dialog.dismiss();
      }
    });
    dialog_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        dialog.dismiss();
      }
    });

  }

  private void checkPermission() {
    String[] perms = {Manifest.permission.CALL_PHONE};
    // Request code 0 marks this request; the result arrives in onPermissionsGranted or
    // onPermissionsDenied.
    if (EasyPermissions.hasPermissions(ChargeStationDetailActivity.this, perms)) {
      startCallActivity();
    } else {
      // Do not have permissions, request them now
      EasyPermissions.requestPermissions(ChargeStationDetailActivity.this, "联系站点" + getString(R.string.request_call_phone_permission), 0, perms);
    }
  }

  private void startCallActivity() {
    // ACTION_CALL dials right away without a dialer step, which is why CALL_PHONE is checked
    // first; the number is trimmed of surrounding spaces.
    Intent intent = new Intent(Intent.ACTION_CALL,
                               Uri.parse("tel:" + mChargeStationBean.getTelphone().trim()));
    startActivity(intent);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> list) {
    startCallActivity();
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> list) {
    deniedDialog(list, "联系站点" + getString(R.string.request_call_phone_permission));
  }

  /**
   * A dialog pointing to the app settings appears only when some permission was permanently
   * denied; after a plain denial nothing happens and the user can tap the number again.
   */
  public void deniedDialog(List<String> perms, String details) {
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      new AppSettingsDialog.Builder(this, details).setTitle("权限请求").setPositiveButton("设置").setNegativeButton("取消",
                                                                                                               new DialogInterface.OnClickListener() {
                                                                                                                 @Override
                                                                                                                 public void onClick(DialogInterface dialog,
                                                                                                                                     int which) {

                                                                                                                 }
                                                                                                               }).build().show();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);

  }

}
