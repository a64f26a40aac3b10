/*
 * Collects a connector serial number and password typed by the user, checks their format, and
 * sends an activation request for the current car. onCreate registers the fragment with the host
 * ConnectorActivateActivity, so the activity can later push a serial/password pair into the two
 * fields through setSerialAndPassword. onCreateView inflates and wires the layout, and onClick
 * routes taps on confirm, buy-now and the two video controls. An activation request is sent only
 * when validateInput passes and both a VehicleLogic service and a current CarCord exist.
 */
package com.renvenix.golo3.car.connector.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.o2o.activity.BusinessActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.ClearEditText;
import com.renvenix.golo3.view.LoadingDialog;

public class ConnectorActivateInputFragment extends Fragment implements View.OnClickListener,
        ConnectorActivateActivity.SerialPasswordListener {

    private ClearEditText serialNoEdit;
    private ClearEditText passwordEdit;
    private Button confirmButton;
    private TextView remindText, buyNowText;
    private ImageView playVideoImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host to be a ConnectorActivateActivity; any other host throws
        // ClassCastException here, before a view exists.
        ConnectorActivateActivity activity = (ConnectorActivateActivity) getActivity();
        activity.setSerialPasswordListener(this);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connector_activate_input, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        serialNoEdit = (ClearEditText) view.findViewById(R.id.cEditSerialNo);
        passwordEdit = (ClearEditText) view.findViewById(R.id.cEditPwd);
        confirmButton = (Button) view.findViewById(R.id.btnConfirm);
        remindText = (TextView) view.findViewById(R.id.txtConnectorActivateRemind);
        buyNowText = (TextView) view.findViewById(R.id.txtBuyNow);
        confirmButton.setOnClickListener(this);
        buyNowText.setOnClickListener(this);
        playVideoImage = (ImageView) view.findViewById(R.id.play_video_img);
        playVideoImage.setOnClickListener(this);
        view.findViewById(R.id.bt_play_video).setOnClickListener(this);

        // Colours the first three characters of the reminder text yellow and the rest gray. For
        // example, a 20-character text gets yellow on 0–3 and gray on 3–20. The text must be at
        // least three characters long, or setSpan throws.
        String remindingStr = remindText.getText().toString();
        SpannableStringBuilder ssString = new SpannableStringBuilder(remindingStr);
        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow_normal));
        ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.GRAY);
        ssString.setSpan(yellowSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssString.setSpan(grayColorSpan, 3, remindingStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        remindText.setText(ssString);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported, each with its own toast.
     * Emptiness is tested on the trimmed text, but the digit and length tests use the raw text, so
     * a value padded with spaces passes the first test and then fails the format test. The serial
     * must be exactly 12 digits and the password exactly 8. For example, an 11-digit serial passes
     * the emptiness checks and gets the serial format hint.
     */
    private boolean validateInput(String serialNo, String password) {
        boolean isValid = false;
        if(serialNo.trim().equals("")) {
            Toast.makeText(getActivity(), R.string.connector_serialNo_input_hint, Toast.LENGTH_LONG).show();
        } else if(password.trim().equals("")) {
            Toast.makeText(getActivity(), R.string.connector_password_input_hint, Toast.LENGTH_LONG).show();
        } else if(!serialNo.matches("^\\d+$") || serialNo.length() != 12) {
            Toast.makeText(getActivity(), R.string.connector_serialNo_input_error_hint, Toast.LENGTH_LONG).show();
        } else if(!password.matches("^\\d+$") || password.length() != 8) {
            Toast.makeText(getActivity(), R.string.connector_password_input_error_hint, Toast.LENGTH_LONG).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm: {
                String serialNo = serialNoEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                if(validateInput(serialNo, password)) {
                    // 调用网络接口，激活数据接收盒
                    VehicleLogic vehicleLogic = ServiceLocator.getService(VehicleLogic.class);
                    // If the service or the current car is missing, the click does nothing: no
                    // toast and no loading dialog.
                    if(vehicleLogic != null) {
                        CarCord carCord = vehicleLogic.getCurrentCarCord();
                        if(carCord != null) {
                            // The loading dialog opens before the request, and nothing in this
                            // method dismisses it; the callback receives the host activity and the
                            // serial.
                            LoadingDialog.show(getActivity(), R.string.string_sending);
                            new ConnectorManagerInterface(getActivity()).activateConnector(serialNo, password, carCord.getMine_car_id(),
                                    carCord.getAuto_code(), new ConnectorActivateCallback(getActivity(), serialNo));
                        }
                    }
                }
                break;
            }
        	case R.id.txtBuyNow: {
                Intent intent = new Intent(getActivity(), BusinessActivity.class);
                // The value is stored as a byte extra, so the receiving activity has to read it as
                // a byte.
                intent.putExtra("businessType",(byte) 100);
                startActivity(intent);
                break;
            }
            // The image and the button both open the same video screen.
            case R.id.play_video_img:
            case R.id.bt_play_video: {
                startActivity(new Intent(getActivity(), GoloActivityVideoPlay.class));
                break;
            }
        }
    }

    /**
     * Page start here and page end in onPause are reported under the same class name, so the
     * analytics library can pair them.
     */
    @Override public void onResume() {
        super.onResume();
        // 百度数据统计
        StatService.onPageStart(getActivity(), ConnectorActivateInputFragment.class.getName());
    }

    @Override public void onPause() {
        super.onPause();
        // 百度数据统计
        StatService.onPageEnd(getActivity(), ConnectorActivateInputFragment.class.getName());
    }

    /**
     * Element 0 fills the serial field and element 1 fills the password field, so the array needs
     * at least two entries. The view must already be bound by onCreateView, or the fields are
     * null.
     */
    @Override public void setSerialAndPassword(String[] serialAndPassword) {
        serialNoEdit.setText(serialAndPassword[0]);
        passwordEdit.setText(serialAndPassword[1]);
    }
}
