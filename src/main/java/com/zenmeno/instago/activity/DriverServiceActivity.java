/*
 * Lets the user set a driver pickup leg and a return leg against a fixed car location, shows an
 * estimated fee for each leg, and passes the choice back to the caller. initData reads the car
 * location, both tenant addresses and their coordinates from the launching Intent. It splits each
 * address at commas into a title part and a detail part, and requests both estimates when both
 * addresses are set. Tapping an address row opens TakeCarAddressActivity, and onActivityResult
 * stores the returned address and coordinates and re-estimates that leg. Save, cancel, the back
 * view and the back key all end in dialogCancelDriver, which sets the result and closes this
 * activity.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;

import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.EstimatePriceRequest;
import com.zenmeno.instago.net.result.EstimatePriceData;
import com.zenmeno.instago.utils.StringUtil;
import com.zenmeno.instago.view.AlertDialogView;

import okhttp3.Call;
import okhttp3.Response;

public class DriverServiceActivity extends BaseActivity {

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
    @BindView(R.id.tv_car_owner_delivery_address)
    TextView tvCarOwnerDeliveryAddress;
    @BindView(R.id.tv_tenant_pick_up_car_address)
    TextView tvTenantPickUpCarAddress;
    @BindView(R.id.tv_pick_up_the_car_price)
    TextView tvPickUpTheCarPrice;
    @BindView(R.id.tv_tenant_delivery_address)
    TextView tvTenantDeliveryAddress;
    @BindView(R.id.tv_car_owner_pick_up_car_address)
    TextView tvCarOwnerPickUpCarAddress;
    @BindView(R.id.tv_return_the_car_price)
    TextView tvReturnTheCarPrice;
    @BindView(R.id.btn_save)
    Button btnSave;
    /**
     * The cancel button's id comes from a different R class than the other views, and the same
     * qualified id is used here, in the binding class and in onClick; changing one without the
     * others breaks either the lookup or the click branch.
     */
    @BindView(cn.udesk.R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.tv_car_owner_delivery_address_title)
    TextView tvCarOwnerDeliveryAddressTitle;

    @BindView(R.id.tv_car_owner_pick_up_car_address_title)
    TextView tvCarOwnerPickUpCarAddressTitle;
    @BindView(R.id.tv_tenant_pick_up_car_address_title)
    TextView tvTenantPickUpCarAddressTitle;
    @BindView(R.id.tv_tenant_delivery_address_title)
    TextView tvTenantDeliveryAddressTitle;

    @BindView(R.id.rll_pick_up_car_address)
    RelativeLayout rllPickUpCarAddress;
    @BindView(R.id.rll_tenant_delivery_address)
    RelativeLayout rllTenantDeliveryAddress;
    @BindView(R.id.img_estimated_description)
    ImageView imgEstimatedDescription;
    @BindView(R.id.img_estimated_description2)
    ImageView imgEstimatedDescription2;

    /**
     * 拿车点
     **/
    private String takeCarAddress = "";
    /**
     * Coordinates of the car location, read from the Intent and used as the start point of both
     * fee estimates.
     */
    private String takeCarAddressLat = "";
    private String takeCarAddressLon = "";
    /**
     * 取车点
     **/
    private String pickupAddress;

    /**
     * Coordinates of the pickup point: read from the Intent, replaced by the lat/lon extras
     * returned from the address picker, and sent back to the caller when a driver is requested.
     */
    private String pickupAddressLAT;
    private String pickupAddressLON;

    /**
     * 还车点
     **/
    private String returnAddress;
    /**
     * Coordinates of the return point, handled the same way as the pickup coordinates.
     */
    private String returnAddressLAT;
    private String returnAddressLON;

    /**
     * Request codes for the address picker; onActivityResult switches on them to decide which leg
     * a returned address belongs to, so they must stay distinct, and being final constants lets
     * them serve as case labels.
     */
    private final int pickupAddressCode = 100;
    private final int returnAddressCode = 101;

    /**
     * Starts from the Intent extra, is set true by save and false by cancel, and decides in
     * dialogCancelDriver whether the addresses go back with the result.
     */
    private boolean ifNeedDriver = false;

    /**
     * Inflates the layout, binds the views, and routes clicks from the back view, both buttons,
     * both address rows and both info icons to onClick.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_driver_service);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.driver_service));
        llImageBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        rllPickUpCarAddress.setOnClickListener(this);
        rllTenantDeliveryAddress.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        imgEstimatedDescription.setOnClickListener(this);
        imgEstimatedDescription2.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        takeCarAddress = getIntent().getStringExtra("takeCarAddress");
        takeCarAddressLat = getIntent().getStringExtra("takeCarAddressLat");
        takeCarAddressLon = getIntent().getStringExtra("takeCarAddressLon");

        ifNeedDriver = getIntent().getBooleanExtra("ifNeedDriver", false);

        // The first part goes to both owner title views and every later part overwrites both
        // detail views, so for "Depot,Gate 3,West" the titles show "Depot" and the details end on
        // "West".
        String[] carAddress = takeCarAddress.split(",");
        for (int i = 0; i < carAddress.length; i++) {
            if (i == 0) {
                tvCarOwnerDeliveryAddressTitle.setText(carAddress[i]);
                tvCarOwnerPickUpCarAddressTitle.setText(carAddress[i]);
            } else {
                tvCarOwnerDeliveryAddress.setText(carAddress[i]);
                tvCarOwnerPickUpCarAddress.setText(carAddress[i]);
            }
        }

        pickupAddress = getIntent().getStringExtra("pickupAddress");
        returnAddress = getIntent().getStringExtra("returnAddress");
        pickupAddressLAT = getIntent().getStringExtra("pickupAddressLAT");
        pickupAddressLON = getIntent().getStringExtra("pickupAddressLON");
        returnAddressLAT = getIntent().getStringExtra("returnAddressLAT");
        returnAddressLON = getIntent().getStringExtra("returnAddressLON");
        Log.d("DriverService", "MAP_LOCATION == " + pickupAddress);
        // Each tenant address is shown like the car location, but the title shows "请选择" instead
        // when the address is empty, when split returns no parts (for "," alone, because trailing
        // empty parts are dropped), or when the first part is empty or the literal "nullnull".
        if (!pickupAddress.isEmpty()) {
            String[] tenantCarAddress = pickupAddress.split(",");
            if (tenantCarAddress.length != 0) {
                for (int i = 0; i < tenantCarAddress.length; i++) {
                    if (i == 0) {
                        if (tenantCarAddress[i].isEmpty() || tenantCarAddress[i].equals("nullnull")) {
                            tvTenantPickUpCarAddressTitle.setText("请选择");
                        } else {
                            tvTenantPickUpCarAddressTitle.setText(tenantCarAddress[i]);
                        }
                    } else {
                        // An empty or literal "null" later part clears the detail view rather than
                        // showing that text.
                        if (tenantCarAddress[i].isEmpty() || tenantCarAddress[i].equals("null")) {
                            tvTenantPickUpCarAddress.setText("");
                        } else {
                            tvTenantPickUpCarAddress.setText(tenantCarAddress[i]);
                        }
                    }

                }
            } else {
                tvTenantPickUpCarAddressTitle.setText("请选择");
            }
        } else {
            tvTenantPickUpCarAddressTitle.setText("请选择");
        }

        // The return address follows the same rules as the pickup address, writing to the delivery
        // title and detail views.
        if (!returnAddress.isEmpty()) {
            String[] tenantDeliveryCarAddress = returnAddress.split(",");
            if (tenantDeliveryCarAddress.length != 0) {
                for (int i = 0; i < tenantDeliveryCarAddress.length; i++) {
                    if (i == 0) {
                        if (tenantDeliveryCarAddress[i].isEmpty() || tenantDeliveryCarAddress[i].equals("nullnull")) {
                            tvTenantDeliveryAddressTitle.setText("请选择");
                        } else {
                            tvTenantDeliveryAddressTitle.setText(tenantDeliveryCarAddress[i]);
                        }
                    } else {
                        if (tenantDeliveryCarAddress[i].isEmpty() || tenantDeliveryCarAddress[i].equals("null")) {
                            tvTenantDeliveryAddress.setText("");
                        } else {
                            tvTenantDeliveryAddress.setText(tenantDeliveryCarAddress[i]);
                        }
                    }

                }
            } else {
                tvTenantDeliveryAddressTitle.setText("请选择");
            }
        } else {
            tvTenantDeliveryAddressTitle.setText("请选择");
        }

        // Both estimates run only when a pickup latitude is present and neither title still reads
        // "请选择"; the titles are compared by their text, so this string must match the one set
        // above.
        if (!pickupAddressLAT.isEmpty()) {
            if (!tvTenantPickUpCarAddressTitle.getText().toString().equals("请选择")) {
                if (!tvTenantDeliveryAddressTitle.getText().toString().equals("请选择")) {
                    // Type 1 writes its result to the pickup price view and type 2 to the return
                    // price view.
                    getEstimatePrice(takeCarAddressLon, takeCarAddressLat, pickupAddressLON, pickupAddressLAT, 1);
                    getEstimatePrice(takeCarAddressLon, takeCarAddressLat, returnAddressLON, returnAddressLAT, 2);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Save and cancel set ifNeedDriver before calling dialogCancelDriver, so the result
        // reflects the button pressed, while the back view leaves it as it was; the two address
        // rows open the same picker and differ only in request code.
        switch (v.getId()) {
            case R.id.ll_image_back:
                dialogCancelDriver();
                break;
            case R.id.rll_pick_up_car_address:
                startActivityForResult(TakeCarAddressActivity.class, pickupAddressCode);
                break;
            case R.id.rll_tenant_delivery_address:
                startActivityForResult(TakeCarAddressActivity.class, returnAddressCode);
                break;
            case R.id.btn_save:
                ifNeedDriver = true;
                dialogCancelDriver();
                break;
            case cn.udesk.R.id.btn_cancel:
                ifNeedDriver = false;
                dialogCancelDriver();
                break;
            // Both info icons show the same fee explanation dialog.
            case R.id.img_estimated_description:
                AlertDialogView.showAlertDialog(mContext, "提示", getResources().getString(R.string.driver_service_fee));
                break;
            case R.id.img_estimated_description2:
                AlertDialogView.showAlertDialog(mContext, "提示", getResources().getString(R.string.driver_service_fee));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is redirected to dialogCancelDriver so the result is set before closing;
        // returning false without calling super.onKeyDown keeps the superclass key handling out of
        // this path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialogCancelDriver();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case pickupAddressCode:
                if (data != null) {
                    pickupAddress = data.getStringExtra("address");
                    pickupAddressLON = data.getStringExtra("lon");
                    pickupAddressLAT = data.getStringExtra("lat");

                    // Unlike initData, this split gives empty or "nullnull" parts no special
                    // treatment, and a one-part address leaves the previous detail text in place.
                    String[] carAddress = pickupAddress.split(",");
                    for (int i = 0; i < carAddress.length; i++) {
                        if (i == 0) {
                            tvTenantPickUpCarAddressTitle.setText(carAddress[i]);
                        } else {
                            tvTenantPickUpCarAddress.setText(carAddress[i]);
                        }
                    }

                    // Only this leg's fee is re-estimated; the other price view keeps its last
                    // value.
                    getEstimatePrice(takeCarAddressLon, takeCarAddressLat, pickupAddressLON, pickupAddressLAT, 1);

                }
                break;
            case returnAddressCode:
                if (data != null) {
                    returnAddress = data.getStringExtra("address");
                    returnAddressLAT = data.getStringExtra("lat");
                    returnAddressLON = data.getStringExtra("lon");


                    String[] carAddress = returnAddress.split(",");
                    for (int i = 0; i < carAddress.length; i++) {
                        if (i == 0) {
                            tvTenantDeliveryAddressTitle.setText(carAddress[i]);
                        } else {
                            tvTenantDeliveryAddress.setText(carAddress[i]);
                        }
                    }

                    getEstimatePrice(takeCarAddressLon, takeCarAddressLat, returnAddressLON, returnAddressLAT, 2);
                }
                break;

        }
    }

    /**
     * Always sets RESULT_OK, so the caller tells save from cancel by the ifNeedDriver extra, and
     * only when it is true are the six address and coordinate extras added; the activity is then
     * closed through ActivityManagerUtils by class rather than by finish().
     */
    private void dialogCancelDriver() {

        Intent intent = new Intent();

        if (ifNeedDriver) {

            intent.putExtra("ifNeedDriver", ifNeedDriver);

            intent.putExtra("pickupAddress", pickupAddress);
            intent.putExtra("pickupAddressLON", pickupAddressLON);
            intent.putExtra("pickupAddressLAT", pickupAddressLAT);
            intent.putExtra("returnAddress", returnAddress);
            intent.putExtra("returnAddressLAT", returnAddressLAT);
            intent.putExtra("returnAddressLON", returnAddressLON);

            setResult(RESULT_OK, intent);
            ActivityManagerUtils.getInstance().killActivity(DriverServiceActivity.class);

        } else {
            intent.putExtra("ifNeedDriver", ifNeedDriver);
            setResult(RESULT_OK, intent);
            ActivityManagerUtils.getInstance().killActivity(DriverServiceActivity.class);
        }

    }

    /**
     * 预估价
     */
    private void getEstimatePrice(String startLng, String startLat, String endLng, String endLat, int type) {

        // Shows the loader and posts the start and end coordinates to the estimate endpoint; each
        // call is its own request, so the two calls from initData return separately and each
        // writes to the price view its captured type selects.
        loadingShow(mContext);
        EstimatePriceRequest request = new EstimatePriceRequest(startLng, startLat, endLng, endLat);
        mNetManager.getPostData(ServerApi.Api.get_Estimate_Price, request, new JsonCallback<EstimatePriceData>(EstimatePriceData.class) {
            @Override
            public void onSuccess(EstimatePriceData obj, Call call, Response response) {
                // 请求成功回调
                loadingHide();
                // A null body leaves the price view unchanged; otherwise the total fee is
                // formatted by StringUtil.subZeroAndDot and prefixed with the ¥ sign.
                if (obj != null) {
                    if (type == 1) {
                        tvPickUpTheCarPrice.setText("¥" + StringUtil.subZeroAndDot(obj.getTotalFee()));
                    } else {
                        tvReturnTheCarPrice.setText("¥" + StringUtil.subZeroAndDot(obj.getTotalFee()));
                    }

                }
            }

            @Override
            public void onErrors(final String erroCode, final String erroMessage) {
                // On error, a Runnable posted to handler hides the loader and shows the server's
                // message.
                super.onErrors(erroCode, erroMessage);
                //请求失败回调
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingHide();
                        ToastUtils.showToast(mContext, erroMessage);
                    }
                });

            }

            @Override
            public void loginOutDate() {

                // An expired login clears the stored login, kills this activity's class and opens
                // LoginActivity, and no price is shown.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        loadingHide();
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields again after super.onCreate; each bind call reassigns every
        // field from the current window.
        ButterKnife.bind(this);//绑定ButterKnife
    }
}
