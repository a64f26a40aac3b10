/*
 * Starts a QR scan and turns its result into a connector activation request for the current car. A
 * scanned string reaches handleSerialNoPsw in one of two ways: from the fragment arguments when
 * the view is built, or from the scan activity's result on request code 1. That method drops a
 * four-character prefix, splits the rest on "-" into serial and password, passes the pair to the
 * host ConnectorActivateActivity and then sends the activation request. Buy-now and video taps
 * open the same screens as the manual input page.
 */
package com.renvenix.golo3.car.connector.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;
import com.renvenix.golo3.car.connector.activity.GoloActivityVideoPlay;
import com.renvenix.golo3.car.connector.callback.ConnectorActivateCallback;
import com.renvenix.golo3.friends.activity.QRScanActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.o2o.activity.BusinessActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * @Description: 扫描页
 */
public class ConnectorActivateScanFragment extends Fragment implements View.OnClickListener {

    private Button scanStartButton;
    private TextView remindText, buyNowText;
    private ImageView playVideoImage;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connector_activate_scan, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        scanStartButton = (Button) view.findViewById(R.id.btnScanStart);
        remindText = (TextView) view.findViewById(R.id.txtConnectorActivateRemind);
        buyNowText = (TextView) view.findViewById(R.id.txtBuyNow);
        scanStartButton.setOnClickListener(this);
        buyNowText.setOnClickListener(this);
        playVideoImage = (ImageView) view.findViewById(R.id.play_video_img);
        playVideoImage.setOnClickListener(this);
        view.findViewById(R.id.bt_play_video).setOnClickListener(this);

        // Same colouring as the manual input page: three yellow characters, then gray for the
        // rest; the text needs at least three characters.
        String remindingStr = remindText.getText().toString();
        SpannableStringBuilder ssString = new SpannableStringBuilder(remindingStr);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow_normal));
        ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.GRAY);
        ssString.setSpan(yellowSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssString.setSpan(grayColorSpan, 3, remindingStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        remindText.setText(ssString);

        // Arguments are read on every view creation; the "serialNoPsw" value is removed once
        // handled so a recreated view does not run the activation again.
        Bundle data = getArguments();
        if(data != null) {
            String serialNoPsw = data.getString("serialNoPsw");
            if(!TextUtils.isEmpty(serialNoPsw)) {
                data.remove("serialNoPsw");
                handleSerialNoPsw(serialNoPsw);
            }
        }
    }

    /**
     * Only RESULT_OK on request code 1, the code used when the scan starts, is handled; other
     * codes fall through. The intent must be non-null on RESULT_OK, because hasExtra is called on
     * it directly.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if(data.hasExtra("serialNoPsw")) {
                        String serialNoPsw = data.getStringExtra("serialNoPsw");
                        handleSerialNoPsw(serialNoPsw);
                    }
                    break;
            }
        }
    }

    /**
     * For example, "ABCD123456789012-12345678" loses its first four characters, leaving
     * "123456789012-12345678", which splits into serial "123456789012" and password "12345678".
     * Strings of four characters or fewer get the connector_no_exist toast. So does any remainder
     * that does not split into exactly two parts; split drops trailing empty strings, so a
     * remainder ending in "-" gives one part.
     */
    private void handleSerialNoPsw(String serialNoPsw) {
        if (serialNoPsw.length() > 4) {
            String keyString = serialNoPsw.substring(4);
            String[] serialNoAndPsw = keyString.split("-");
            if (serialNoAndPsw.length == 2) {
                // 传给另一个页面
                ConnectorActivateActivity activity = (ConnectorActivateActivity) getActivity();
                activity.dispatchSerialAndPassword(serialNoAndPsw);

                // 调用网络接口，激活数据接收盒
                VehicleLogic vehicleLogic = ServiceLocator.getService(VehicleLogic.class);
                if(vehicleLogic != null) {
                    CarCord carCord = vehicleLogic.getCurrentCarCord();
                    if(carCord != null && serialNoAndPsw != null) {
                        // The loading dialog opens before the request; the callback receives the
                        // host activity and the serial part.
                        LoadingDialog.show(getActivity(), R.string.string_sending);
                        new ConnectorManagerInterface(getActivity()).activateConnector(serialNoAndPsw[0], serialNoAndPsw[1], carCord.getMine_car_id(),
                                carCord.getAuto_code(), new ConnectorActivateCallback(getActivity(), serialNoAndPsw[0]));
                    }
                }
            } else {
                Toast.makeText(getActivity(), R.string.connector_no_exist, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.connector_no_exist, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Page start here and page end in onPause use the same class name, so the analytics library
     * can pair them.
     */
    @Override public void onResume() {
        super.onResume();
        // 百度数据统计
        StatService.onPageStart(getActivity(), ConnectorActivateScanFragment.class.getName());
    }

    @Override public void onPause() {
        super.onPause();
        // 百度数据统计
        StatService.onPageEnd(getActivity(), ConnectorActivateScanFragment.class.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtBuyNow: {
                Intent intent = new Intent(getActivity(), BusinessActivity.class);
                intent.putExtra("businessType",(byte) 100);
                startActivity(intent);
                break;
            }
            // Request code 1 must stay equal to the case handled in onActivityResult, or scan
            // results are ignored.
            case R.id.btnScanStart:
                startActivityForResult(new Intent(getActivity(), QRScanActivity.class).putExtra("activiateBox", true),
                        1);
                break;
            case R.id.play_video_img:
            case R.id.bt_play_video:
                startActivity(new Intent(getActivity(), GoloActivityVideoPlay.class));
                break;
        }
    }
}
