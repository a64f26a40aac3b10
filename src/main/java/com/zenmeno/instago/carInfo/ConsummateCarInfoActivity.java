/*
 * Shows a form for completing a vehicle's record. On start it shows a modal warning. If the intent
 * carries a goloVehId, it shows a loading indicator and builds a ConsummatePresenter, which
 * answers through getCarInfoDetail or requestError. getCarInfoDetail fills the read-only fields
 * and either locks the engine number, fuel type and seat count to the server's values or leaves
 * them for the user to fill in. The fuel and seat fields open bottom popup lists, and the chosen
 * index becomes a code in finalOilType or finalSite. jumpNext sends the id, engine number, seat
 * code and fuel code on to CommitPICActivity only when all three inputs are present.
 */
package com.zenmeno.instago.carInfo;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.utils.ResourceUtils;
import com.zenmeno.instago.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 完善车辆信息
 */
public class ConsummateCarInfoActivity extends BaseActivity implements ConsummateContract.View {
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
    @BindView(R.id.car_type)
    TextView carType;
    @BindView(R.id.rl_car_type)
    LinearLayout rlCarType;
    @BindView(R.id.edit_car_no)
    TextView editCarNo;
    @BindView(R.id.rl_car_number)
    LinearLayout rlCarNumber;
    @BindView(R.id.edit_vin)
    TextView editVin;
    @BindView(R.id.edit_engine)
    EditText editEngine;
    @BindView(R.id.edit_displacement)
    TextView editDisplacement;
    @BindView(R.id.text_gearbox)
    TextView textGearbox;
    @BindView(R.id.text_site)
    TextView textSite;
    @BindView(R.id.text_oil)
    TextView textOil;
    @BindView(R.id.remind)
    TextView remind;
    @BindView(R.id.next)
    Button next;
    /**
     * Fuel labels in popup order; an item's index plus one becomes the code in finalOilType, so
     * reordering the entries added in onCreate changes the codes sent on.
     */
    private List<String> oilList = new ArrayList<>();
    /**
     * Seat labels in popup order; the switch in showPopwindowSite maps each index to its seat
     * count, e.g. index 2 gives "5".
     */
    private List<String> sites = new ArrayList<>();
    private ConsummatePresenter presenter;
    private String goloVehId;
    /**
     * Seat count as a string; it stays null until picked in the popup or loaded in
     * getCarInfoDetail, and jumpNext refuses to continue while it is null.
     */
    private String finalSite;
    /**
     * Fuel code "1" to "5"; it stays null until picked or loaded, and jumpNext refuses to continue
     * while it is null.
     */
    private String finalOilType;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Without an id no presenter is built and no loading indicator is shown, so the form is
        // left for the user to fill.
        goloVehId = getIntent().getStringExtra("goloVehId");
        if (goloVehId != null) {
            // This indicator is hidden in getCarInfoDetail or requestError.
            loadingShow(this);
            presenter = new ConsummatePresenter(this, mNetManager, goloVehId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consummate);
        ButterKnife.bind(this);
        // The dialog is not cancelable, so only its button closes it before the form can be used.
        showAlertDialog();
        tvTitle.setText(ResourceUtils.getString(this, R.string.consummate) + "");
        // The red hint marks the engine number as still required.
        editEngine.setHintTextColor(getResources().getColor(R.color.limit_red));
        sites.add("2座");
        sites.add("4座");
        sites.add("5座");
        sites.add("6座");
        sites.add("7座");
        oilList.add("92（93）号");
        oilList.add("95（97）号");
        oilList.add("98号");
        oilList.add("柴油");
        oilList.add("纯电动");
    }

    /**
     * 显示提示的警告
     */
    private void showAlertDialog() {
        new AlertDialog.Builder(ConsummateCarInfoActivity.this).setCancelable(false).setMessage(R.string.alert_message).setPositiveButton(R.string.i_got_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }


    @OnClick({R.id.ll_image_back, R.id.next, R.id.text_site, R.id.text_oil, R.id.edit_engine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.next:
                jumpNext();
                break;
            case R.id.text_site:
                showPopwindowSite(textSite);
                break;
            case R.id.text_oil:
                showPopwindowOil(textOil);
                break;
            // No action; the engine number is edited in place.
            case R.id.edit_engine:
                break;
        }
    }

    private void jumpNext() {
        // All three user-supplied values must be present; values filled from server data count
        // too, since getCarInfoDetail sets the same fields.
        if (!editEngine.getText().toString().isEmpty() && finalSite != null && finalOilType != null) {
            // Example: engine text "ABC", a pick of 5座 and a pick of 95（97）号 give vehicleSeatNum
            // "5" and vehicleGasolineModel "2".
            Bundle bundle = new Bundle();
            bundle.putString("goloVehId", goloVehId);
            bundle.putString("vehEngineNo", editEngine.getText().toString());
            bundle.putString("vehicleSeatNum", finalSite);
            bundle.putString("vehicleGasolineModel", finalOilType);
            startActivity(CommitPICActivity.class, bundle);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(ConsummateCarInfoActivity.this, "请确定填写了相关信息");
                }
            });
        }

    }

    /**
     * Shows the fuel list as a full-width popup at the bottom and dims the activity while it is
     * open. On a pick it writes the label to the given TextView and the index-based code to
     * finalOilType.
     */
    private void showPopwindowOil(final TextView textOil) {
        SiteAdapter arrayAdapter = new SiteAdapter(mContext, R.layout.item_site, oilList);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_oil, null, false);
        // The fourth argument makes the popup focusable. Together with outside touch and a
        // background drawable, this lets a tap outside or the back key dismiss it.
        final PopupWindow window = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Only the dismiss listener below undoes the dimming, so every way of closing, whether an
        // item pick or an outside tap, restores full opacity.
        ScreenUtils.backgroundAlpha(0.5f, ConsummateCarInfoActivity.this);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setAnimationStyle(R.style.share_popWindow_anim_style);//设置动画
        // textSite only supplies the window token; Gravity.BOTTOM with zero offsets puts the list
        // at the bottom of the screen.
        window.showAtLocation(textSite, Gravity.BOTTOM, 0, 0);
        ListView siteList = (ListView) inflate.findViewById(R.id.list_oil);
        siteList.setAdapter(arrayAdapter);
        siteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first runs the dismiss listener, which restores the background before
                // the label and code change.
                window.dismiss();
                textOil.setText(oilList.get(position));
                // Example: position 1 (95（97）号) gives code "2". These codes match the ones decoded
                // in getCarInfoDetail.
                switch (position) {
                    case 0:
                        finalOilType = "1";
                        break;
                    case 1:
                        finalOilType = "2";
                        break;
                    case 2:
                        finalOilType = "3";
                        break;
                    case 3:
                        finalOilType = "4";
                        break;
                    case 4:
                        finalOilType = "5";
                        break;
                }
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.backgroundAlpha(1f, ConsummateCarInfoActivity.this);
            }
        });
    }

    /**
     * Same popup flow as showPopwindowOil, but for the seat list, and it writes finalSite.
     */
    private void showPopwindowSite(final TextView textSite) {
        SiteAdapter arrayAdapter = new SiteAdapter(mContext, R.layout.item_site, sites);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.pop_site, null, false);
        final PopupWindow window = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        ScreenUtils.backgroundAlpha(0.5f, ConsummateCarInfoActivity.this);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setAnimationStyle(R.style.share_popWindow_anim_style);//设置动画
        window.showAtLocation(textSite, Gravity.BOTTOM, 0, 0);
        ListView siteList = (ListView) inflate.findViewById(R.id.site_list);
        siteList.setAdapter(arrayAdapter);
        siteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                window.dismiss();
                textSite.setText(sites.get(position));
                // The code is the seat count from the label, e.g. position 4 (7座) gives "7".
                switch (position) {
                    case 0:
                        finalSite = "2";
                        break;
                    case 1:
                        finalSite = "4";
                        break;
                    case 2:
                        finalSite = "5";
                        break;
                    case 3:
                        finalSite = "6";
                        break;
                    case 4:
                        finalSite = "7";
                        break;
                }
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.backgroundAlpha(1f, ConsummateCarInfoActivity.this);
            }
        });
    }


    @Override
    public void getCarInfoDetail(CarInfoData carInfoData) {
        loadingHide();
        if (carInfoData != null) {
            // Brand and model are joined with no separator.
            carType.setText(carInfoData.getVehicleBrand() + carInfoData.getVehicleModel());
            editCarNo.setText("" + carInfoData.getVehNo());
            editVin.setText("" + carInfoData.getVehFrameNo());
            // A known engine number is shown and locked. Otherwise the field stays editable with a
            // red hint, and the user must type one before jumpNext accepts.
            if (carInfoData.getVehEngineNo() != null) {
                editEngine.setText("" + carInfoData.getVehEngineNo());
                editEngine.setEnabled(false);
            } else {
                editEngine.setHintTextColor(ResourceUtils.getColor(mContext, R.color.limit_red));
                editEngine.setEnabled(true);
            }
            if (carInfoData.getCarDisplacement() != null) {
                editDisplacement.setText("" + carInfoData.getCarDisplacement());
            } else {
                editDisplacement.setText("");
            }
            if (carInfoData.getVehicleGearboxModel() != null) {
                // Only codes "1" and "2" set a label; any other value leaves the previous text in
                // place.
                switch (carInfoData.getVehicleGearboxModel()) {
                    case "1":
                        textGearbox.setText("自动");
                        break;
                    case "2":
                        textGearbox.setText("手动");
                        break;
                }
            } else {
                textGearbox.setText("");
            }
            if (carInfoData.getVehicleGasolineModel() != null) {
                // Turning off clickability after the binding attached its listener stops taps from
                // opening the fuel popup, so the server value stands.
                textOil.setClickable(false);
                // Each known code is stored unchanged in finalOilType, so jumpNext can proceed
                // without a pick. The labels here are worded differently from oilList.
                switch (carInfoData.getVehicleGasolineModel()) {
                    case "1":
                        finalOilType = "1";
                        textOil.setText("93 号");
                        break;
                    case "2":
                        finalOilType = "2";
                        textOil.setText("95 号");
                        break;
                    case "3":
                        finalOilType = "3";
                        textOil.setText("98 号");
                        break;
                    case "4":
                        finalOilType = "4";
                        textOil.setText("柴油");
                        break;
                    case "5":
                        finalOilType = "5";
                        textOil.setText("纯电动");
                }
            } else {
                textOil.setHintTextColor(ResourceUtils.getColor(mContext, R.color.limit_red));
                textOil.setHint("请选择");
                textOil.setClickable(true);
            }
            // Any non-null seat count is taken as it is, shown, locked and stored in finalSite.
            if (carInfoData.getVehicleSeatNum() != null) {
                textSite.setClickable(false);
                finalSite = carInfoData.getVehicleSeatNum() + "";
                textSite.setText(carInfoData.getVehicleSeatNum() + "");
            } else {
                textSite.setHintTextColor(ResourceUtils.getColor(mContext, R.color.limit_red));
                textSite.setHint("请选择");
                textSite.setClickable(true);
            }
        }
    }

    @Override
    public void requestError(String erroCode, final String erroMessage) {
        // Hiding the indicator and showing the toast both run through handler, as jumpNext's
        // warning does.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingHide();
                ToastUtils.showToast(ConsummateCarInfoActivity.this, erroMessage);
            }
        });
    }
}
