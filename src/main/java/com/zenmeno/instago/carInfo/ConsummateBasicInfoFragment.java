/*
 * Collects a vehicle's basic details for upload, and on the next button hands the goloVehID
 * argument and two codes to a shared static presenter. Seat count and fuel type are picked from
 * bottom popup lists. Plate, VIN, model, displacement and gearbox are only filled in from a
 * ConsummateCarInfoDataEvent. initView sets default codes, and both the popup row clicks and
 * onCarInfoEvent overwrite finalSite and finalOilType, so whichever ran last decides what
 * uploadBasicInfo receives. newInstance keeps one instance in a static field, and onDestroy clears
 * it along with the presenter.
 */
package com.zenmeno.instago.carInfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.zenmeno.instago.base.BaseFragment;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsummateBasicInfoFragment extends BaseFragment {
    /**
     * Set only when newInstance creates a new instance and nulled in onDestroy; onViewClicked uses
     * it without a null check.
     */
    public static NewConsummatePresenter mPresenter;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.site_num)
    TextView siteNum;
    @BindView(R.id.rl_site)
    RelativeLayout rlSite;
    @BindView(R.id.oil_type)
    TextView oilType;
    @BindView(R.id.rl_oil_type)
    RelativeLayout rlOilType;
    @BindView(R.id.edit_car_no)
    TextView editCarNo;
    @BindView(R.id.rl_car_number)
    RelativeLayout rlCarNumber;
    @BindView(R.id.edit_vin)
    TextView editVin;
    @BindView(R.id.car_type)
    TextView carType;
    @BindView(R.id.rl_car_type)
    RelativeLayout rlCarType;
    @BindView(R.id.edit_displacement)
    TextView editDisplacement;
    @BindView(R.id.text_gearbox)
    TextView textGearbox;
    /**
     * Read from the "goloVehID" argument that newInstance puts in the bundle, and passed unchanged
     * to uploadBasicInfo.
     */
    private String goloVehId;
    Unbinder unbinder;
    /**
     * Display labels for the seat popup; a row's index, not its text, selects the code stored in
     * finalSite.
     */
    private List<String> sites = new ArrayList<>();
    private List<String> oilList = new ArrayList<>();
    /**
     * Seat code sent on upload: "2", "5" and "7" for the fixed counts and "1" for the last option;
     * initView sets it to "5".
     */
    private String finalSite;
    /**
     * Fuel code sent on upload, from "1" to "5", always the oilList row index plus one; initView
     * sets it to "1".
     */
    private String finalOilType;
    /**
     * Cached instance returned by newInstance; onDestroy resets it so the next call builds a fresh
     * fragment.
     */
    private static ConsummateBasicInfoFragment fragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the annotated fields and the click method to the inflated layout; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        // Expects the bundle that newInstance attaches.
        goloVehId = getArguments().getString("goloVehID");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // Clearing before refilling keeps the lists at four and five entries if initView runs
        // again.
        if (sites != null && sites.size() > 0) {
            sites.clear();
        }
        sites.add("2座");
        sites.add("5座");
        sites.add("7座");
        sites.add("其他座位数");
        if (oilList != null && oilList.size() > 0) {
            oilList.clear();
        }
        oilList.add("92（93）号");
        oilList.add("95（97）号");
        oilList.add("98号");
        oilList.add("柴油");
        oilList.add("纯电动");
        // These labels match the default codes set below, which are sent if the user changes
        // nothing and no car-info event arrives.
        siteNum.setText("5座");
        oilType.setText("92（93）号");
        finalSite = "5";
        finalOilType = "1";
    }

    @Override
    public Integer getLayoutView() {
        return R.layout.fragment_consummate_layout;
    }

    @Override
    protected void initData() {

    }

    /**
     * When an instance is already cached it is returned as is, and the presenter and goloVehID
     * given now are ignored until onDestroy clears the cache.
     */
    public static ConsummateBasicInfoFragment newInstance(NewConsummatePresenter presenter, String goloVehID) {
        Bundle bundle = new Bundle();
        if (fragment == null) {
            fragment=new ConsummateBasicInfoFragment();
            bundle.putString("goloVehID", goloVehID);
            fragment.setArguments(bundle);
            mPresenter = presenter;
        }
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind nulls the bound views and throws IllegalStateException if it is
        // called a second time.
        unbinder.unbind();
    }

    @OnClick({R.id.next, R.id.rl_site, R.id.rl_oil_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next:
                //下一步
                EventBus.getDefault().postSticky(new LoadingEventBus(true));
                mPresenter.uploadBasicInfo(goloVehId, finalSite, finalOilType);
                break;
            case R.id.rl_site:
                //选择车座位
                showPopwindowSite(sites, siteNum);
                break;
            case R.id.rl_oil_type:
                //选择石油种类
                showPopwindowOil(oilList, oilType);
                break;
        }
    }


    /**
     * Shows the fuel list in a full-width popup at the bottom of the screen and dims the activity
     * until the popup closes. Tapping a row sets the label and stores index plus one as the code;
     * for example, row 3 gives "4".
     */
    private void showPopwindowOil(final List<String> list, final TextView textOil) {
        final SiteAdapter arrayAdapter1 = new SiteAdapter(getActivity(), R.layout.item_site, list);
        View popwidview = LayoutInflater.from(getActivity()).inflate(R.layout.pop_oil, null, false);
        final PopupWindow window = new PopupWindow(popwidview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Gives the popup a transparent background so that, together with setOutsideTouchable, a
        // tap outside it dismisses it.
        ColorDrawable dw = new ColorDrawable(0x00);
        window.setBackgroundDrawable(dw);
        // Dims the host activity to half alpha; the dismiss listener below restores full alpha.
        ScreenUtils.backgroundAlpha(0.5f, getActivity());
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setAnimationStyle(R.style.share_popWindow_anim_style);
        // textOil supplies only the window token; Gravity.BOTTOM places the popup at the bottom of
        // the screen.
        window.showAtLocation(textOil, Gravity.BOTTOM, 0, 0);
        ListView siteList = popwidview.findViewById(R.id.list_oil);
        siteList.setAdapter(arrayAdapter1);
        siteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Dismissing first also fires the dismiss listener, so the dimming is undone
                // before the selection is applied.
                window.dismiss();
                textOil.setText(list.get(i));
                switch (i){
                    case 0:
                        finalOilType="1";
                        break;
                    case 1:
                        finalOilType="2";
                        break;
                    case 2:
                        finalOilType="3";
                        break;
                    case 3:
                        finalOilType="4";
                        break;
                    case 4:
                        finalOilType="5";
                        break;
                }
            }
        });
        // Runs on every dismissal, whether from a row tap or an outside tap, so the activity is
        // never left dimmed.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.backgroundAlpha(1f, getActivity());
            }
        });
    }

    /**
     * Same popup setup as the fuel list, but rows 0 to 3 map to the seat codes "2", "5", "7" and
     * "1". For example, picking the last row stores "1", not "4".
     */
    private void showPopwindowSite(final List<String> sites, final TextView textSite) {
        final SiteAdapter arrayAdapter = new SiteAdapter(getActivity(), R.layout.item_site, sites);
        View popwidview = LayoutInflater.from(getActivity()).inflate(R.layout.pop_site, null, false);
        final PopupWindow window = new PopupWindow(popwidview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ScreenUtils.backgroundAlpha(0.5f, getActivity());
        ColorDrawable dw = new ColorDrawable(0x00);
        window.setBackgroundDrawable(dw);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.setAnimationStyle(R.style.share_popWindow_anim_style);
        window.showAtLocation(textSite, Gravity.BOTTOM, 0, 0);
        ListView siteList = popwidview.findViewById(R.id.site_list);
        siteList.setAdapter(arrayAdapter);
        siteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                window.dismiss();
                textSite.setText(sites.get(i));
                // Rows outside 0..3 leave finalSite unchanged, though the label above still
                // changes.
                switch (i){
                    case 0:
                        finalSite="2";
                        break;
                    case 1:
                        finalSite="5";
                        break;
                    case 2:
                        finalSite="7";
                        break;
                    case 3:
                        finalSite="1";
                        break;
                }
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenUtils.backgroundAlpha(1f, getActivity());
            }
        });
    }
    /**
     * Runs on the main thread because it writes to views. A gearbox type of "1" selects the first
     * label, and any other value, null included, selects the second. Seat and fuel codes update
     * both the label and the code only for the listed values; anything else keeps the previous
     * selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarInfoEvent(ConsummateCarInfoDataEvent event) {
        if (event.getCarInfoData() != null) {
            CarInfoData carInfoData = event.getCarInfoData();
            String vehicleSeatNum = carInfoData.getVehicleSeatNum();
            // Appending "" turns a null getter result into the text "null" rather than throwing.
            editCarNo.setText(carInfoData.getVehNo()+"");
            editVin.setText(carInfoData.getVehFrameNo()+"");
            // Brand and model are joined with no separator.
            carType.setText(carInfoData.getVehicleBrand()+carInfoData.getVehicleModel());
            editDisplacement.setText(carInfoData.getCarDisplacement()+"");
            if (TextUtils.equals("1", carInfoData.getCarGearboxType())) {
                textGearbox.setText("自动挡");

            } else {
                textGearbox.setText("手动挡");
            }
            // A switch on a null String throws NullPointerException, so null is mapped to "" and
            // matches no case.
            switch (vehicleSeatNum == null ? "" : vehicleSeatNum) {
                case "1":
                    siteNum.setText("其他座位数");
                    finalSite = "1";
                    break;
                case "2":
                    siteNum.setText("2座");
                    finalSite = "2";
                    break;
                case "5":
                    siteNum.setText("5座");
                    finalSite = "5";
                    break;
                case "7":
                    siteNum.setText("7座");
                    finalSite = "7";
                    break;
            }

            String vehicleGasolineModel = carInfoData.getVehicleGasolineModel();

            // Same null guard as the seat switch; codes "1" to "5" match the fuel popup's
            // index-plus-one mapping.
            switch (vehicleGasolineModel == null ? "" : vehicleGasolineModel) {
                case "1":
                    oilType.setText("92(93)号汽油");
                    finalOilType = "1";
                    break;
                case "2":
                    oilType.setText("95(97)号汽油");
                    finalOilType = "2";
                    break;
                case "3":
                    oilType.setText("98号汽油");
                    finalOilType = "3";
                    break;
                case "4":
                    oilType.setText("柴油");
                    finalOilType = "4";
                    break;
                case "5":
                    oilType.setText("纯电动");
                    finalOilType = "5";
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means car-info events posted while
        // the fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the shared loading dialog on the UI thread unless it is already showing; it does
     * nothing when the fragment has no activity.
     */
    public void loadingShow(final Context context) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!(LoadingUtils.getInstance().isShowingLoading())) {
                        LoadingUtils.getInstance().showLoading(context);
                    }

                }
            });
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the cache lets the next newInstance call take a new presenter and goloVehID.
        if (fragment!=null) {
            fragment=null;
        }
        mPresenter = null;
    }
}
