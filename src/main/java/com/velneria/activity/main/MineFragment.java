/*
 * Builds a user page with a header (avatar, nickname, user name) that opens PersonalInfoActivity,
 * above a list of menu rows made from BaseView items and laid into itemLayout. Each row is tagged
 * with one of the ID constants, and one click callback switches on that id to open a screen
 * directly, after a vehicle or serial check, or through the presenter. The fragment acts as
 * MineContract.View for MinePresenter, whose results come back through the refresh methods; these
 * find rows by id in the shared baseViews list and change their content or visibility. refresh
 * reloads everything when the fragment becomes visible or resumes while visible.
 */
package com.velneria.activity.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.databinding.MineMainFragmentLayoutNewBinding;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.mine.model.UpdateInfo;
import com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity;
import com.renvenix.golo3.six.logic.business.BusinessInfo;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.udesk.UdeskUtils;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.car.VehicleConsultationActivity;
import com.velneria.activity.car.VehicleInfoActivity;
import com.velneria.activity.car.WifiSettingActivity;
import com.velneria.activity.coin.BitCoinWebActivity;
import com.velneria.activity.mine.ChangePhoneNumber;
import com.velneria.activity.mine.NearByShopActivity;
import com.velneria.activity.mine.PersonalInfoActivity;
import com.velneria.activity.mine.ShopInformationActivity;
import com.velneria.activity.mine.TradingRecordActivity;
import com.velneria.activity.remote.control.RemoteControlHistoryActivity;
import com.velneria.activity.report.MyReportActivity;
import com.velneria.activity.traffic.TrafficManagerActivity;
import com.velneria.presenter.mine.MineContract;
import com.velneria.presenter.mine.MinePresenter;
import com.velneria.utils.GoloUrlUtils;
import com.velneria.utils.VehicleUtils;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseFragment implements MineContract.View {

    /**
     * Set in onCreateView; the header views and itemLayout are read from it, so every refresh
     * callback depends on it being inflated first.
     */
    MineMainFragmentLayoutNewBinding binding;

    /**
     * Row ids given to BaseView.id; the click switch and each BaseViewUtils.getBaseView lookup
     * match on these values, so they must stay distinct.
     */
    private static final int ID1 = 100;//我的车辆
    private static final int ID2 = 102;//车况咨询
    private static final int ID3 = 103;//交易记录
    private static final int ID4 = 104;//我的远控
    private static final int ID5 = 105;//我的门店
    private static final int ID6 = 106;//WiFi配置
    private static final int ID7 = 107;//常见问题
    private static final int ID8 = 108;//软件设置
    private static final int ID9 = 109;//金币中心
    private static final int ID10 = 110;//流量管理
    private static final int ID11 = 111;//我的检测
    private static final int ID12 = 112;//在线客服

    /**
     * Rows built by resetBaseViews; the refresh methods look rows up here by id and return early
     * when the lookup gives null.
     */
    private List<BaseView> baseViews;
    /**
     * Pixel size of each car logo slot in refreshCarList, read from the dp_24 dimension.
     */
    private int dp_24;
    MineContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent and attachToParent false; the returned root is handed back
        // as the fragment's view.
        binding = DataBindingUtil.inflate(inflater, R.layout.mine_main_fragment_layout_new, null, false);
        // initView runs before presenter is assigned; this works because the click callback reads
        // the presenter field only when a row is tapped.
        initView();
        dp_24 = (int) baseActivity.resources.getDimension(cn.udesk.R.dimen.dp_24);
        presenter = new MinePresenter(this);
        binding.infoArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity.showActivity(PersonalInfoActivity.class);
            }
        });
        return binding.getRoot();
    }

    /**
     * Creates a fresh list on each call, so earlier rows are no longer reachable through
     * baseViews; lookups only see rows added here.
     */
    void resetBaseViews() {
        int size = (int) baseActivity.resources.getDimension(cn.udesk.R.dimen.dp_8);
        baseViews = new ArrayList<BaseView>();
        baseViews.add(new BaseView(baseActivity).id(ID1).icon(R.drawable.icon_car_setting_new).title(R.string.cars_info));

        baseViews.add(new BaseView(baseActivity).id(ID11).icon(R.drawable.six_index_myreport).title(R.string.car_reports));
        baseViews.add(new BaseView(baseActivity).id(ID12).icon(R.drawable.icon_customer_service).title(R.string.golo_group));

        baseViews.add(new BaseView(baseActivity).id(ID9).icon(R.drawable.wallet_icon).title(R.string.score_pack));
        baseViews.add(new BaseView(baseActivity).id(ID7).icon(R.drawable.icon_problem).title(R.string.common_problem));
        baseViews.add(new BaseView(baseActivity).id(ID3).icon(R.drawable.trace_record).title(R.string.personal_infomation_trace_record));
        baseViews.add(new BaseView(baseActivity).id(ID4).icon(R.drawable.remote_control_history).title(R.string.my_remote_history));
        baseViews.add(new BaseView(baseActivity).id(ID5).icon(R.drawable.icon_shop).title(R.string.golo_shop));
        // Only this row gets an interval height (dp_16) and the six_bg interval colour.
        baseViews.add(new BaseView(baseActivity).id(ID6).icon(R.drawable.wifi_setting1).title(R.string.wifi_setting).intervalHeight((int) baseActivity.resources.getDimension(cn.udesk.R.dimen.dp_16)).intervalColor(cn.udesk.R.color.six_bg));
        baseViews.add(new BaseView(baseActivity).id(ID10).icon(R.drawable.traffic_manager).title(R.string.traffic_manager));
        // size is dp_8, so the content size passed here is {dp_8, dp_8}; this row's content later
        // holds the badge set by refreshSoftNewVersion.
        baseViews.add(new BaseView(baseActivity).id(ID8).icon(R.drawable.icon_software_setting_new).title(R.string.main_software_setting).contentSize(new int[]{size, size}));
    }

    private void initView() {
        resetBaseViews();
        // One shared callback serves all rows; an id with no case below is ignored.
        BaseViewUtils.addItems(baseActivity, baseViews, binding.itemLayout, new BaseViewUtils.onItemClick() {
            @Override
            public void click(BaseView baseView) {
                switch (baseView.getId()) {
                    case ID1:
                        // The vehicle page opens only if hasCar runs this runnable and the
                        // presenter then passes true to refreshHasCar.
                        VehicleUtils.hasCar(baseActivity, new Runnable() {
                            @Override
                            public void run() {
                                presenter.loadHasCar();
                            }
                        });
                        break;
                    case ID2:
                        baseActivity.showActivity(VehicleConsultationActivity.class);
                        break;
                    case ID3:
                        baseActivity.showActivity(TradingRecordActivity.class);
                        break;
                    case ID4:
                        baseActivity.showActivity(RemoteControlHistoryActivity.class);
                        break;
                    case ID5:
                        // Which screen opens is decided in refreshBindBusinessInfo4Local: the
                        // bound shop's details or the nearby-shop list.
                        presenter.loadBindBusinessInfo4Local();
                        break;
                    case ID6:
                        // WiFi settings, like traffic management and the report list below, open
                        // only when VehicleUtils.hasSerial runs the runnable.
                        VehicleUtils.hasSerial(baseActivity, new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(WifiSettingActivity.class);
                            }
                        });
                        break;
                    case ID7:
                        // The page from GoloUrlUtils.getUrl(4) opens in the in-app web view,
                        // titled with the common_problem string.
                        String url = GoloUrlUtils.getUrl(4);
                        GoloIntentManager.startWebView(getActivity(), getString(R.string.common_problem), url);
                        break;
                    case ID8:
                        baseActivity.showActivity(MineSoftwareSettingActivity.class);
                        break;
                    case ID9:
                        String mobile = UserInfoManager.getInstance().getMobile();
                        // The coin page needs a bound mobile number; with an empty one a dialog
                        // that cannot be dismissed by touching outside or by back offers to open
                        // ChangePhoneNumber, and the negative button just closes it.
                        if (StringUtils.isEmpty(mobile)) {
                            new MaterialDialog.Builder(baseActivity).content("此功能需要绑定手机才可以使用").negativeText(R.string.Cancel).positiveText("立即绑定").canceledOnTouchOutside(false).cancelable(false).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    baseActivity.showActivity(ChangePhoneNumber.class);
                                }
                            }).show();
                        } else {
                            baseActivity.showActivity(BitCoinWebActivity.class);
                        }
                        break;
                    case ID10:
                        VehicleUtils.hasSerial(baseActivity, new Runnable() {
                            @Override
                            public void run() {
                                baseActivity.showActivity(TrafficManagerActivity.class);
                            }
                        });
                        break;
                    case ID11:
                        VehicleUtils.hasSerial(baseActivity, new Runnable() {
                            @Override
                            public void run() {
                                // The report list needs the REPORT_TYPE_LIST extra under
                                // REPORT_ACTION_TYPE, so it is started with an explicit Intent
                                // from the fragment rather than through showActivity.
                                Intent intent = new Intent(baseActivity, MyReportActivity.class);
                                intent.putExtra(MyReportActivity.REPORT_ACTION_TYPE,
                                        MyReportActivity.REPORT_TYPE_LIST);
                                startActivity(intent);
                            }
                        });
                        break;
                    case ID12:
                        UdeskUtils.entryChat(baseActivity);
                        break;
                }
            }
        });

    }

    /**
     * Handles visibility changes that do not call onResume; isAdded stops a refresh before the
     * fragment is attached to its activity.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded()) {
            refresh();
        }
    }

    /**
     * The counterpart to setUserVisibleHint: resuming reloads only when this fragment is the
     * visible one, so hidden fragments do not load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isAdded() && getUserVisibleHint()) {
            refresh();
        }
    }

    /**
     * Starts every presenter load, whose results arrive later through the View methods below; the
     * WiFi row is updated at once from VehicleLogic instead.
     */
    void refresh() {
        presenter.loadUserInfo();
        presenter.loadSoftNewVersion();
        presenter.loadBindBusinessInfo();
        presenter.loadCarCords(3);
        refreshWifiViewVisible();
        presenter.loadSupportVehicleControl();
    }

    /**
     * Shows the WiFi row only for a current car whose serial number is non-empty and not rejected
     * by isGolo2G. No car gives GONE, an empty serial gives GONE, a serial for which isGolo2G is
     * true gives GONE, and any other serial gives VISIBLE.
     */
    void refreshWifiViewVisible() {
        BaseView baseView = BaseViewUtils.getBaseView(baseViews, ID6);
        if (baseView == null) return;
        VehicleLogic vehicleLogic = Singlton.getInstance(VehicleLogic.class);
        if (vehicleLogic.isHasCar()) {
            String serialNo = vehicleLogic.getCurrentCarCord().getSerial_no();
            if (StringUtils.isEmpty(serialNo)) {
                baseView.getRoot().setVisibility(View.GONE);
            } else {
                if (!VehicleLogic.isGolo2G(serialNo)) {
                    baseView.getRoot().setVisibility(View.VISIBLE);
                } else {
                    baseView.getRoot().setVisibility(View.GONE);
                }
            }
        } else {
            baseView.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshReportViewVisible(boolean visible) {
        if (BaseViewUtils.getBaseView(baseViews, ID11) != null) {
            BaseViewUtils.getBaseView(baseViews, ID11).getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void refreshBindBusinessInfo(BusinessInfo businessInfo) {
        BaseView baseView = BaseViewUtils.getBaseView(baseViews, ID5);
        if (baseView == null) return;
        // A null business sets the row's text to "" instead of leaving the last company name
        // shown.
        if (businessInfo == null) {
            baseView.content("");
        } else {
            baseView.content(businessInfo.getCompany_name());
        }
    }

    @Override
    public void refreshSoftNewVersion(UpdateInfo updateInfo) {
        BaseView baseView = BaseViewUtils.getBaseView(baseViews, ID8);
        if (baseView == null) return;
        // A non-null UpdateInfo puts a new unread-badge ImageView in the row's content; null calls
        // the int overload content(0) instead.
        if (updateInfo != null) {
            ImageView view = new ImageView(baseActivity);
            view.setImageResource(cn.udesk.R.drawable.unreadnumbtn1);
            baseView.content(view);
        } else {
            baseView.content(0);
        }
    }

    @Override
    public void refreshHasCar(boolean hasCar) {
        // Only true opens VehicleInfoActivity; false leaves the user on this page with nothing
        // shown.
        if (hasCar) {
            baseActivity.showActivity(VehicleInfoActivity.class);
        }
    }

    @Override
    public void refreshBindBusinessInfo4Local(BusinessInfo businessInfo) {
        // The bound shop's id travels in the "shopID" extra; with no bound shop the nearby-shop
        // list opens instead.
        if (businessInfo != null) {
            Intent intent = new Intent(baseActivity, ShopInformationActivity.class);
            intent.putExtra("shopID", businessInfo.getId());
            baseActivity.showActivity(intent);
        } else {
            baseActivity.showActivity(NearByShopActivity.class);
        }
    }

    @Override
    public void refreshUserInfo(UserInfo userInfo) {
        // A null userInfo leaves the header as it was; square_default_head_1 is passed twice as
        // the fallback avatar.
        if (userInfo != null) {
            ImageLoader.getInstance().loadImg(userInfo.face_url, binding.mineHead, R.drawable.square_default_head_1, R.drawable.square_default_head_1, baseActivity);
            binding.mineName.setText(userInfo.nick_name);
            binding.mineId.setText(userInfo.user_name);
        }

    }

    @Override
    public void refreshCarList(List<CarCord> carCords) {
        BaseView baseView = BaseViewUtils.getBaseView(baseViews, ID1);
        if (baseView == null) return;
        // A null or empty list shows a fixed text in place of logos and builds no strip.
        if (carCords == null || carCords.isEmpty()) {
            baseView.content("暂无车辆");
            return;
        }
        // A new horizontal strip replaces the row content on each call, so logos from an earlier
        // refresh are not kept.
        LinearLayout linearLayout = new LinearLayout(baseActivity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        baseView.content(linearLayout);
        int size = carCords.size();
        final int left = (int) baseActivity.resources.getDimension(cn.udesk.R.dimen.dp_5);
        // Each logo is dp_24 square and vertically centred; every logo after the first gets a dp_5
        // left margin, so three cars give two gaps.
        for (int j = 0; j < size; j++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp_24, dp_24);
            ImageView imageView = new ImageView(baseActivity);
            ImageLoader.getInstance().loadImg(carCords.get(j).getLogo_url(), imageView, cn.udesk.R.drawable.default_car_logo, cn.udesk.R.drawable.default_car_logo, baseActivity, WindowUtils.dip2px(39), WindowUtils.dip2px(26));
            if (j != 0) {
                layoutParams.leftMargin = left;
            }
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            linearLayout.addView(imageView, layoutParams);
        }
    }

    @Override
    public void refreshConsultationNewMsg(int num) {
        // The same badge scheme as the version row: a count above zero shows the unread image,
        // while zero or less calls content(0).
        BaseView baseView = BaseViewUtils.getBaseView(baseViews, ID2);
        if (baseView != null) {
            if (num > 0) {
                ImageView view = new ImageView(baseActivity);
                view.setImageResource(cn.udesk.R.drawable.unreadnumbtn1);
                baseView.content(view);
            } else {
                baseView.content(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null only if onCreateView never ran; otherwise destruction is passed on to
        // it.
        if (presenter != null) {
            presenter.onDestory();
        }
    }
}
