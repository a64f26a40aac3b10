/*
 * Shows the data-plan status of the current card and the help rows under it. The fragment creates
 * a TrafficPresenter in onAttach, requests data through loadData when firstUserLoad runs, and
 * releases the presenter in onDetach. The presenter answers through the four TrafficContract.View
 * callbacks, which fill the shared binding. The country, province-and-country and directional
 * callbacks add their help rows through setItem, while the infinite-flow callback builds its own
 * three rows. Every path adds rows only while itemLayout is empty, so whichever callback runs
 * first decides which rows appear.
 */
package com.velneria.activity.traffic;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixTrafficLayoutBinding;
import com.renvenix.golo3.six.control.BaseWithLoadingFragment;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity3;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.mine.TradingRecordActivity;
import com.velneria.presenter.traffic.TrafficContract;
import com.velneria.presenter.traffic.TrafficPresenter;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量管理
 */
public class TrafficManagerFragment extends BaseWithLoadingFragment implements TrafficContract.View {

    /**
     * Data-binding handle for six_traffic_layout, assigned in onCreateView. Every load callback
     * reads it, so the callbacks depend on the view having been created first.
     */
    SixTrafficLayoutBinding binding;

    /**
     * Created in onAttach with this fragment as its view, so it already exists when onCreateView
     * and firstUserLoad run.
     */
    TrafficContract.Presenter iTrafficPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        iTrafficPresenter=new TrafficPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // Inflates through the host activity's inflater instead of the one passed in, with no
         // parent view. The root is wrapped by the base class's getView, and that result becomes
         // the fragment view.
         binding = DataBindingUtil.inflate(baseActivity.inflater, R.layout.six_traffic_layout , null, false);
        return getView(binding.getRoot());
    }

    @Override
    public void firstUserLoad() {
        // The first visible load only sends the presenter request; the results arrive later
        // through the load callbacks.
        loadData();
    }

    /**
     * 加载单通道
     */
    @Override
    public void loadCountryFlowView(TrafficEntity entity) {
        // Single-channel card: traffic1 shows the total remaining flow, and the type2 row is left
        // as the layout defines it.
        setName(entity);
        binding.traffic1.setText(entity.getShowAllRemainingFlow());
        binding.endDate1.setText(entity.getFlowEndDate());
        // countryOver is read through TrafficEntity3 so that setItem can forward it to the
        // recharge screen. -1 goes in its place when the cast yields null.
        TrafficEntity3 entity3 = (TrafficEntity3) entity;
        if (entity3 != null) {
            setItem(entity.chanel, entity3.getCountryOver());
        } else {
            setItem(entity.chanel, -1);
        }
    }

    /**
     * 加载双通道
     */
    @Override
    public void loadProvinceAndCountryFlowView(TrafficEntity entity) {
        setName(entity);
        // Dual-channel card: traffic1 holds the national remainder, and type2 is made visible so
        // traffic2 can show the in-province remainder.
        binding.traffic1.setText(entity.getShowFlowOver());//国内
        binding.type2.setVisibility(View.VISIBLE);
        binding.traffic2.setText(entity.getShowProvinceOver());//省内
        binding.endDate1.setText(entity.getFlowEndDate());
        TrafficEntity3 entity3 = (TrafficEntity3) entity;
        if (entity3 != null) {
            setItem(entity.chanel, entity3.getCountryOver());
        } else {
            setItem(entity.chanel, -1);
        }
    }

    /**
     * Picks the carrier label from the chanel code. TYPE3 and TYPE31 share one label, and any
     * unmatched code gets the literal fallback text. A null entity leaves the label unchanged.
     */
    void setName(TrafficEntity entity) {
        if (entity != null) {
            int type = entity.chanel;
            if (type == TrafficEntity.SIM_TYPE.TYPE1.getType()) {
                binding.trafficName.setText(R.string.mobile_flow_sim_name);
            } else if (type == TrafficEntity.SIM_TYPE.TYPE2.getType()) {
                binding.trafficName.setText(R.string.telecom_flow_sim_name);
            } else if (type == TrafficEntity.SIM_TYPE.TYPE3.getType() || type == TrafficEntity.SIM_TYPE.TYPE31.getType()) {
                binding.trafficName.setText(R.string.unicom_flow_sim_name);
            }else if (type==TrafficEntity.SIM_TYPE.TYPE33.getType()){
                binding.trafficName.setText(R.string.directional_flow_sim_name);
            } else {
                binding.trafficName.setText("其它卡");
            }
        }
    }

    /**
     * Adds the update and recharge guidance rows only when itemLayout has no children yet;
     * otherwise it does nothing. The click listener keeps the chanel and countryOver of the call
     * that built the rows, and later calls do not change them.
     */
    void setItem(int chanel, int countryOver) {
        //说明
        if (binding.itemLayout.getChildCount() == 0) {
            List<BaseView> baseViews = new ArrayList<>();
            baseViews.add(new BaseView(baseActivity).title(R.string.traffic_update_guidance));
            baseViews.add(new BaseView(baseActivity).title(R.string.traffic_recharge_guidance));
            BaseViewUtils.addItems(baseActivity, baseViews, binding.itemLayout, new BaseViewUtils.onItemClick() {
                @Override
                public void click(int position, View view) {
                    switch (position) {
                        case 0:
                            // Row 0 opens the update notice page in a web view for every channel.
                            GoloIntentManager.startWebView(baseActivity, getString(R.string.traffic_update_guidance), "http://h5.vendor.example/?action=pure.flow_notice");
                            break;
                        case 1:
                            // Chanel 34 opens the web recharge page. Any other channel opens
                            // FlowRechargeActivity; for example, chanel 1 with countryOver 200
                            // sends the extras chanel=1 and countryOver=200.
                            if (chanel != 34) {
                                Intent intent = new Intent();
                                intent.setClass(baseActivity, FlowRechargeActivity.class);
                                intent.putExtra("chanel", chanel);
                                intent.putExtra("countryOver", countryOver);
                                baseActivity.showActivity(intent);
                            } else {
                                GoloIntentManager.startWebView(baseActivity, getString(R.string.traffic_recharge_guidance), "http://h5.vendor.example/?action=pure.flow_charge");
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * 加载无限流量卡
     */
    @Override
    public void loadInfiniteFlowView(TrafficEntity34 entity34) {
        // Infinite-flow package: the first row is relabelled as the package price and shows the
        // price string instead of the remaining flow.
        binding.trafficName.setText(entity34.packagename);
        binding.traffic1Title.setText("套餐价格");
        binding.traffic1.setText(entity34.packageprice);
        binding.endDate1.setText(entity34.getFlowEndDate());
        // Uses the same once-only guard as setItem but adds a third row for usage instructions. If
        // setItem's two rows were added earlier, this block is skipped.
        if (binding.itemLayout.getChildCount() == 0) {
            List<BaseView> baseViews = new ArrayList<>();
            baseViews.add(new BaseView(baseActivity).title(R.string.traffic_update_guidance));
            baseViews.add(new BaseView(baseActivity).title(R.string.traffic_recharge_guidance));
            baseViews.add(new BaseView(baseActivity).title(R.string.traffic_usage_instructions));
            BaseViewUtils.addItems(baseActivity, baseViews, binding.itemLayout, new BaseViewUtils.onItemClick() {
                @Override
                public void click(int position, View view) {
                    // Every row here opens a web page, including recharge at position 1.
                    switch (position) {
                        case 0:
                            GoloIntentManager.startWebView(baseActivity, getString(R.string.traffic_update_guidance), "http://h5.vendor.example/?action=pure.flow_notice");
                            break;
                        case 1:
                            GoloIntentManager.startWebView(baseActivity, getString(R.string.traffic_recharge_guidance), "http://h5.vendor.example/?action=pure.flow_charge");
                            break;
                        case 2:
                            GoloIntentManager.startWebView(baseActivity, getString(R.string.traffic_usage_instructions), "http://h5.vendor.example/?action=pure.flow_explain");
                            break;
                    }
                }
            });
        }
    }

    /**
     * 加载定向流量卡
     */
    @Override
    public void loadDirectionalFlowView(TrafficEntity34 entity34) {
         // Directional package: the price goes in the first row, and secondLayout is made visible
         // to show the remaining flow with its own end date.
         binding.trafficName.setText(entity34.packagename);
        binding.traffic1Title.setText(R.string.package_price);
        binding.traffic1.setText(entity34.packageprice);
        binding.endDate1.setText(entity34.getFlowEndDate());

        binding.secondLayout.setVisibility(View.VISIBLE);
        binding.traffic3.setText(entity34.getShowAllRemainingFlow());
        binding.endDate2.setText(entity34.getFlowEndDate1());
        // This card has no countryOver, so -1 is forwarded to the recharge screen.
        setItem(entity34.chanel,-1);

    }

    void loadData() {
        iTrafficPresenter.getTrafficData();
    }

    @Override
    public void rightClick(int clickIndex, View v) {
        // The right title button opens the trading record screen. The host activity shows this
        // button only while this tab is selected.
        super.rightClick(clickIndex, v);
        baseActivity.showActivity(TradingRecordActivity.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the presenter when the fragment leaves its activity, pairing with its creation
        // in onAttach.
        iTrafficPresenter.onDestory();
    }
}
