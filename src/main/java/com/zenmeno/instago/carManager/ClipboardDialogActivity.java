/*
 * Shows a dialog for a vehicle looked up by the extension code from the launching intent, near the
 * user's current location. initData creates the presenter and starts location tracking. Each
 * location callback shows loading and stops tracking. It then either requests the vehicle or
 * restarts tracking when the location is missing or zero. The presenter answers with
 * initVehInfoSuccess, which fills the car card, or initError, which swaps to the no-car panel;
 * either one hides the loading. The open button passes the stored ids and code on to
 * BookVehicleActivity.
 */
package com.zenmeno.instago.carManager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.map.utils.TrackClient;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.zenmeno.instago.activity.BookVehicleActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.VehicleInfoBySpread;
import com.vondear.rxtool.RxSPTool;

public class ClipboardDialogActivity extends BaseActivity implements ClipboardContract.View, TrackClient.LocationListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.car_image)
    ImageView carImage;
    @BindView(R.id.car_name)
    TextView carName;
    @BindView(R.id.car_price)
    TextView carPrice;
    @BindView(R.id.open)
    Button open;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.distince)
    TextView distince;
    @BindView(R.id.rl_dialog)
    RelativeLayout rlDialog;
    @BindView(R.id.close2)
    ImageView close2;
    @BindView(R.id.error_msg)
    TextView errorMsg;
    @BindView(R.id.rl_no_car)
    RelativeLayout rlNoCar;
    private String extensionCODE;
    private ClipboardPrensenter prensenter;
    /**
     * vehId and goloVehId are filled by initVehInfoSuccess and joined for BookVehicleActivity when
     * open is clicked.
     */
    private String vehId;
    private String goloVehId;
    private TrackClient trackClient;
    private String longitude, latitude;

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_bord_layout);
        ButterKnife.bind(this);
        // A touch outside the window does not finish the activity; it closes through the close
        // buttons or open.
        setFinishOnTouchOutside(false);
        // CLIPOPENED marks the dialog as open and is set back to false in onDestroy; CLIPISSHOW is
        // set here and is not cleared anywhere in this class.
        RxSPTool.putBoolean(this,"CLIPOPENED",true);
        RxSPTool.putBoolean(this,"CLIPISSHOW",true);
    }

    @Override
    protected void initData() {
        extensionCODE = getIntent().getStringExtra("extensionCODE");
        // The presenter is created before tracking starts because onLocationListener calls it as
        // soon as the first location arrives.
        prensenter = new ClipboardPrensenter(this, mNetManager, this);
        trackClient = new TrackClient();
        trackClient.setLocationListener(this);
        trackClient.StartTrack(true);
    }

    @Override
    public void initError(String errorCode, String errorMessage) {
        // 扩展码无效或其他原因,显示无车界面
        loadingHide();
        // View changes are posted with runOnUiThread so this callback can be delivered from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlDialog.setVisibility(View.GONE);
                rlNoCar.setVisibility(View.VISIBLE);
                errorMsg.setText(errorMessage + "");
            }
        });

    }

    @Override
    public void initVehInfoSuccess(VehicleInfoBySpread spread) {
        rlDialog.setVisibility(View.VISIBLE);
        rlNoCar.setVisibility(View.GONE);
        // With no picture path, the local small car image is loaded instead.
        if (!TextUtils.isEmpty(spread.getPicPath())) {
            ImageLoader.getInstance().loadImg(spread.getPicPath(), carImage, this);
        } else {
            ImageLoader.getInstance().loadSrcImage(R.mipmap.bg_car_image_small, carImage, this);
        }

        StringBuffer carNameText = new StringBuffer();
        //年款
        String carProducingYear = spread.getCarProducingYear();
        //品牌
        String vehicleBrand = spread.getVehicleBrand();
        //型号名称
        String vehicleModel = spread.getVehicleModel();
        //几座
        String vehicleSeatNum = spread.getVehicleSeatNum();
        //比亚迪,宋,2018年,5座
        carNameText.append(vehicleBrand).append(",").append(vehicleModel).append(",").append(carProducingYear).append("年,").append(vehicleSeatNum).append("座");
        carName.setText(carNameText.toString());
        carPrice.setText("¥" + spread.getPriceUnit() + " / 天");
        if (!TextUtils.isEmpty(spread.getVehDistince())) {
            // The distance is divided by 1000 for display, e.g. 2500 becomes 2.5 and shows as "<
            // 2.5 KM ". When the distance is empty, the label keeps its previous text.
            float vehDistince = Float.valueOf(spread.getVehDistince());
            float value = (float) (vehDistince / 1000.0);
            distince.setText("< " + value + " KM ");
        }
        vehId = spread.getVehId();
        goloVehId = spread.getGoloVehId();
        loadingHide();
    }

    @OnClick({R.id.close, R.id.open, R.id.close2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.open:
                Bundle bundle = new Bundle();
                // Both ids travel in one string joined by a comma, e.g. vehId 12 and goloVehId 34
                // become "12,34".
                bundle.putString("vehId",vehId+","+goloVehId);
                bundle.putString("spreadCode",extensionCODE);
                startActivity(BookVehicleActivity.class,bundle);
                // The dialog finishes after starting booking, so it is not left under the booking
                // screen.
                finish();
                break;
            case R.id.close2:
                finish();
                break;
        }
    }

    /**
     * Posted through runOnUiThread, like initError, so it can be called from any thread.
     */
    private void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingUtils.getInstance().showLoading(ClipboardDialogActivity.this);
            }
        });
    }

    @Override
    public void onLocationListener(BDLocation location) {
        // Loading is shown on every location callback, including ones that only restart tracking.
        // It stays up until the presenter answers.
        showLoading();
        // This fix's tracking is stopped first, so that a restart below for a missing fix stays on.
        trackClient.stopTrack();
        if (location != null) {
            // A coordinate of exactly zero is treated like no location, so tracking restarts
            // instead of a request being sent.
            if (location.getLongitude() != 0 && location.getLatitude() != 0) {
                longitude = String.valueOf(location.getLongitude());
                latitude = String.valueOf(location.getLatitude());
                // Latitude goes in as the second argument and longitude as the third.
                prensenter.initCarInfo(extensionCODE, latitude, longitude);
            } else {
                location();
            }
        } else {
            location();
        }
    }

    /**
     * Restarts tracking with the same argument initData uses; the next result comes back through
     * onLocationListener.
     */
    private void location() {
        trackClient.StartTrack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tracking is stopped again here in case the activity closes while a restart from
        // location() is still running.
        trackClient.stopTrack();
        RxSPTool.putBoolean(this,"CLIPOPENED",false);
    }
}
