/*
 * Shows purchasable packages for a device serial number and either returns the chosen package or
 * places an order for it. onCreate reads the serial, channel, package filter, mode and buyer from
 * the launching intent, builds the views for the mode, then asks orderInterfaces for the package
 * list. Once the list arrives, it is bound to packageListView through FlowPackageAdapter. In mode
 * 1, the title-bar confirm returns the chosen package id to the caller. In mode 2, a footer submit
 * button creates an order and opens a web page with the order id. The serial field can be filled
 * from a popup of the user's car serials, and a picked serial is checked with the server before it
 * is written in.
 */
package com.renvenix.golo3.car.connector.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.connector.adapter.FlowPackageAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.interfaces.o2o.interfaces.OrderInterfaces;
import com.renvenix.golo3.interfaces.o2o.model.FlowPackageInfo;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐购买
 */
public class PayPackageActivity extends BaseActivity {
    /** 序列号 */
    private String serialNo;
    /**
     * Sent as the buyer in createOrder; it stays null when the intent has no "buyer_id" extra.
     */
    String buyerId;
    /** 通道 */
    int simChannel;
    /** 套餐类型 */
    private int flow = -1;
    /**
     * Mode switch: 1 shows a confirm icon and hides the serial controls, while 2 shows the serial
     * field and a footer submit button. Any other value gets the mode-2 title with neither set of
     * controls.
     */
    private int type = 2;
    EditText snInput;
    private ListView popupListView = null;
    LinearLayout snLayout;
    /**
     * Null until a successful package response arrives; rightClick does nothing while it is null.
     */
    List<FlowPackageInfo> packageList;
    ListView packageListView;
    /**
     * The package whose fields the submit button sends; it is reassigned in rightClick before that
     * result is returned.
     */
    public FlowPackageInfo selectedPackage;
    private OrderInterfaces orderInterfaces;
    private ConnectorManagerInterface connectorManager;
    private ImageView openIcon;
    private TextView noticeText, explainText;
    private View spaceView, popupView;
    PopupWindow popupWindow;
    /**
     * Rebuilt from the car list every time the popup icon is tapped, and read by
     * PackageOptionAdapter.
     */
    private List<String> serialOptions;
    private Button submitButton;
    /**
     * Created only when the package list arrives; its selected position decides what rightClick
     * returns.
     */
    FlowPackageAdapter optionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras, so the caller must pass
        // some; a missing "SN" leaves serialNo null.
        serialNo = bundle.getString("SN");

        if (getIntent().hasExtra("Simchanel")) {
            // The channel arrives as a string and is converted to an int; without the extra
            // simChannel stays 0.
            simChannel = NetworkUtils.convert(
                    bundle.getString("Simchanel"), Integer.class).intValue();
        }

        if (getIntent().hasExtra("flow")) {
            flow = getIntent().getIntExtra("flow", 0);
        }

        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 2);
        }

        if (getIntent().hasExtra("buyer_id")) {
            buyerId = getIntent().getStringExtra("buyer_id");
        }
        // Only mode 1 gets a right-menu icon, so rightClick is reachable only in that mode.
        if (type == 1) {
            initView(R.string.flow_package, R.layout.pay_package, new int[] {
                    R.drawable.titlebar_sure_icon
            });
        } else {
            initView(R.string.combo_charge, R.layout.pay_package,
                    new int[] {});
        }

        // Views must exist before loadPackages, because its callback sets the adapter on
        // packageListView.
        initViews();

        orderInterfaces = new OrderInterfaces(this);

        loadPackages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        orderInterfaces.release();
    }

    @Override
    protected void rightClick(int id) {
        super.rightClick(id);

        // A press before the list has loaded is ignored.
        if (optionAdapter == null || packageList == null) {
            return;
        }

        boolean checked = false;
        int selectedPos = optionAdapter.getSelectedPosition();
        // Accepts only 0..size-1. For example, with 3 packages, position -1 keeps the screen open,
        // while position 1 returns packageList.get(1).packageId as "goods_id" with RESULT_OK and
        // finishes.
        if (selectedPos >= packageList.size() || selectedPos < 0) {
            checked = false;
        } else {
            checked = true;
        }

        if (checked) {
            selectedPackage = packageList.get(selectedPos);

            Intent data = new Intent();
            data.putExtra("goods_id", selectedPackage.packageId);
            setResult(RESULT_OK, data);
            finish();
        }
        // Logged whether or not the position was accepted.
        LogUtils.log("PayPackageActivity", "auto recharge selection pos = " + selectedPos);
    }

    private void initViews() {
        packageListView = (ListView) findViewById(R.id.lv);
        snInput = (EditText) findViewById(R.id.et_sn);
        snLayout = (LinearLayout) findViewById(R.id.ll_sn);
        openIcon = (ImageView) findViewById(R.id.iv_open);
        noticeText = (TextView) findViewById(R.id.tv_notice);
        spaceView = findViewById(R.id.space);

        // Channel 33 gets its own notice text, and the footer explanation below makes the same
        // choice.
        if (simChannel == 33) {
            noticeText.setText(R.string.flow_separating_wifi_recharge_notice);
        } else {
            noticeText.setText(R.string.wifi_recharge_notice);
        }

        snInput.setText(serialNo);
        // Keeps serialNo in step with the field, so createOrder sends the edited value. The
        // setText in connectSerial also passes through here.
        snInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                serialNo = s.toString();
            }
        });

        // Toggles the serial popup, anchored below the serial row.
        openIcon.setOnClickListener((v) -> showSerialPopup(snLayout));

        if (type == 2) {
            snLayout.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
            // Inflated with no parent and added as a list footer, so the explanation and submit
            // button scroll after the package rows.
            View view = LayoutInflater.from(this).inflate(
                    R.layout.pay_package_item_footer, null);
            view.setPadding(20, 20, 20, 0);
            submitButton = (Button) view.findViewById(R.id.btn_submit);
            explainText = (TextView) view.findViewById(R.id.tv_explain);
            if (simChannel == 33) {
                explainText.setText(R.string.flow_separating_pay_package_explain);
            } else {
                explainText.setText(R.string.pay_package_explain);
            }
            packageListView.addFooterView(view);
            submitButton.setOnClickListener((v) -> {
                // Channel and amount are sent as strings, built by concatenation and
                // String.valueOf.
                orderInterfaces.createOrder(buyerId, serialNo, simChannel + "",
                        selectedPackage.packageId, selectedPackage.packageName,
                        String.valueOf(selectedPackage.amount),
                        selectedPackage.expireTime,
                        new AbstractOrderResponseListener(PayPackageActivity.this) {

                            @Override
                            protected void onSuccess(String orderId) {
                                Intent data = new Intent();
                                data.putExtra("order_id", orderId);
                                data.putExtra("simchanel", simChannel + "");
                                data.putExtra("amount", selectedPackage.amount + "");
                                data.putExtra("order_type", 9 + "");
                                startActivity(PayPackageActivity.this,
                                        CommonSystemWebActivity.class,data);
                                finish();
                            }
                        });
            });
        } else if (type == 1) {
            snLayout.setVisibility(View.GONE);
            noticeText.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }

        // Gives selectedPackage a non-null starting value before any choice is made.
        selectedPackage = new FlowPackageInfo();
    }

        /**
         * A null or error response leaves packageList null and the list empty. Each successful
         * response replaces the adapter, which resets its selection.
         */
        final void loadPackages() {
        orderInterfaces.getPackageList(flow, simChannel, 0, 6,
                new AbstractManagedContinuation<GetPackageListResult>(context) {
                    @Override
                    public void onResponse(GetPackageListResult response) {
                        if (response == null || response.isError())
                            return;

                        packageList = response.lst;

                        packageListView.setAdapter((optionAdapter = new FlowPackageAdapter(
                                PayPackageActivity.this,
                                packageList)));
                    }
                });
    }

    //显示配备序列号的弹出框
    private void showSerialPopup(View v) {
        // The popup view and window are built on the first tap and reused afterwards.
        if (popupView == null) {
            popupView = getLayoutInflater().inflate(
                    R.layout.im_login_user_option_layout, null);
        }

        if (popupWindow == null) {
            // 创建一个PopuWidow对象
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // An opaque white background together with outside-touchable lets a tap outside the
            // popup close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(
                    0xffffffff));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        // The same icon opens and closes the popup, but the serial list below is rebuilt either
        // way.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(v, 0, 0);
        }
        // Cars with an empty serial are skipped, e.g. cars with serials "A", "" and "B" give the
        // options A and B.
        List<CarCord> list = ServiceLocator.get(VehicleLogic.class)
                .getCars();
        serialOptions = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            if (!StringUtils.isEmpty(list.get(i).getSerial_no())) {
                serialOptions.add(list.get(i).getSerial_no());
            }
        }

        // With no usable serials no adapter is set, so the list keeps whatever it showed before.
        if (serialOptions != null && serialOptions.size() > 0) {
            popupListView = (ListView)popupView.findViewById(R.id.list);
            popupListView.setAdapter(new PackageOptionAdapter());
        }
    }

    /**
     * Shows a loading dialog and asks the server to check the serial. The field is written only on
     * success, which then updates the serialNo field through the text watcher. Inside the
     * callback, serialNo is this parameter, which shadows the field.
     */
    public void connectSerial(String serialNo) {
        if (connectorManager == null) {
            connectorManager = new ConnectorManagerInterface(context);
        }
        LoadingDialog.show(context,getString(R.string.string_loading));
        connectorManager.checkSerialNo(serialNo,new AbstractManagedContinuation<MAPIBaseResult>(
                context){
            @Override
            public void onResponse(MAPIBaseResult response) {
                LoadingDialog.dismiss();
                // A null response only removes the loading dialog and leaves the popup open.
                if (response == null) {
                    return;
                }
                if (response.getActErrorCode() == MAPIMessage.SUCCESS) {
                    if (serialNo != null && snInput != null)
                        snInput.setText(serialNo);
                } else {
                    // A failed check shows the server's error_msg and leaves the field unchanged.
                    showToast(response.error_msg);
                }
                // The popup is closed after either outcome.
                if(popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Lists the collected serials in the popup; tapping a row runs connectSerial for that serial.
     */
    class PackageOptionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return serialOptions.size() > 0 ? serialOptions.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return serialOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.im_login_user_option_item_layout, null);
            TextView itemTxt = (TextView) convertView
                    .findViewById(R.id.item_text);
            ImageView delImage = (ImageView) convertView
                    .findViewById(R.id.delImage);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Gives the text a 10 dp left margin, converted to pixels.
            params.setMargins(ScreenUtils.dip2px(10.0F), 0, 0, 0);
            itemTxt.setLayoutParams(params);
            String mNoStr = serialOptions.get(position);
            // The delete icon from the shared row layout is hidden here.
            delImage.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(mNoStr)) {
                itemTxt.setText(serialOptions.get(position));
            }
            convertView.setOnClickListener((v) -> {
                connectSerial(mNoStr);
            });
            return convertView;
        }
    }
}
