/*
 * Shows the SIM card's traffic figures and links to recharge and notice pages. onCreate inflates
 * the layout into the swipe-refresh frame, gives this activity to a TrafficPresenter as its view,
 * and asks the presenter for data. A pull to refresh asks again. Each load method fills the name,
 * amount and end-date fields. The first load method to run also fills itemLayout with guidance
 * entries, whose clicks open a web page or FlowRechargeActivity. onDestroy passes teardown on to
 * the presenter.
 */
package com.velneria.activity.traffic;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.udesk.R;

import com.renvenix.golo3.databinding.SixTrafficLayoutBinding;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity3;
import com.renvenix.golo3.six.logic.traffic.entity.TrafficEntity34;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.SwiperRefreshViewActivity;
import com.velneria.presenter.traffic.TrafficContract;
import com.velneria.presenter.traffic.TrafficPresenter;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量管理界面
 */
public class TrafficManagerActivity extends SwiperRefreshViewActivity implements TrafficContract.View {
    /**
     * Ids given to the BaseView entries in itemLayout. The click handlers switch on these ids, and
     * the title tied to each id differs between setItem and loadInfiniteFlowView.
     */
    private static final int ID1 = 1;
    private static final int ID2 = 2;
    private static final int ID3 = 3;
    SixTrafficLayoutBinding binding;
    TrafficContract.Presenter iTrafficPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before loadData runs, because loadData calls it directly; it is
        // handed this activity as its TrafficContract.View.
        iTrafficPresenter=new TrafficPresenter(this);
        // Inflated with no parent, then handed to initSwiperRefreshView together with the back
        // icon and title.
        binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_traffic_layout, null, false);
        initSwiperRefreshView(R.drawable.six_back, com.renvenix.golo3.R.string.traffic_manager, binding.getRoot());
        // Only the top direction is set for the refresh gesture; onRefresh reloads the data.
        setDirection(SwipeRefreshLayoutDirection.TOP);
        loadData();
    }

    /***
     * 加载国内卡数据
     * @param trafficEntity
     */
    @Override
    public void loadCountryFlowView(TrafficEntity trafficEntity) {
        // Shows the total remaining flow and the end date.
        setName(trafficEntity);
        binding.traffic1.setText(trafficEntity.getShowAllRemainingFlow());
        binding.endDate1.setText(trafficEntity.getFlowEndDate());
        // The cast succeeds only for a TrafficEntity3 or null. Its country remainder becomes the
        // countryOver extra for FlowRechargeActivity, and -1 is passed when the entity is null.
        TrafficEntity3 entity=(TrafficEntity3)trafficEntity;
        if (entity!=null){
            setItem(trafficEntity.chanel,entity.getCountryOver());
        }else{
            setItem(trafficEntity.chanel,-1);

        }
        setEnabled(true);
    }

    /**
     * 省内及全国流量展示
     * @param trafficEntity
     * */
    @Override
    public void loadProvinceAndCountryFlowView(TrafficEntity trafficEntity) {
        setName(trafficEntity);
        // Unlike the country view, traffic1 shows the flow that is over, and the type2 row is made
        // visible for the province remainder.
        binding.traffic1.setText(trafficEntity.getShowFlowOver());
        binding.type2.setVisibility(View.VISIBLE);
        binding.traffic2.setText(trafficEntity.getShowProvinceOver());
        binding.endDate1.setText(trafficEntity.getFlowEndDate());
        TrafficEntity3 entity=(TrafficEntity3)trafficEntity;
        if (entity!=null){
            setItem(trafficEntity.chanel,entity.getCountryOver());
        }else{
            setItem(trafficEntity.chanel,-1);
        }
        setEnabled(true);
    }
    /**
     * Picks the card name from the channel. TYPE3 and TYPE31 share one name, any unmatched channel
     * gets the literal "其它卡", and a null entity leaves the current name untouched.
     */
    void setName(TrafficEntity trafficEntity){
        if (trafficEntity!=null){
            int chanel=trafficEntity.chanel;
            if (chanel== TrafficEntity.SIM_TYPE.TYPE1.getType()){
                binding.trafficName.setText(com.renvenix.golo3.R.string.mobile_flow_sim_name);
            }else if (chanel==TrafficEntity.SIM_TYPE.TYPE2.getType()){
                binding.trafficName.setText(com.renvenix.golo3.R.string.telecom_flow_sim_name);
            }else if (chanel==TrafficEntity.SIM_TYPE.TYPE3.getType() || chanel==TrafficEntity.SIM_TYPE.TYPE31.getType()){
                binding.trafficName.setText(com.renvenix.golo3.R.string.unicom_flow_sim_name);
            }else if (chanel==TrafficEntity.SIM_TYPE.TYPE33.getType()){
                binding.trafficName.setText(com.renvenix.golo3.R.string.directional_flow_sim_name);
            }else{
                binding.trafficName.setText("其它卡");
            }
        }
    }
    /**
     * Builds the two guidance entries only while itemLayout is empty. The click listener therefore
     * keeps the chanel and countryOver of the first call, and later refreshes with other values do
     * not replace them.
     */
    void setItem(final int chanel,final int countryOver){
            if (binding.itemLayout.getChildCount()==0) {
                List<BaseView> list = new ArrayList<>();
                list.add(new BaseView(this).id(ID1).title(com.renvenix.golo3.R.string.traffic_recharge_guidance));
                list.add(new BaseView(this).id(ID2).title(com.renvenix.golo3.R.string.traffic_update_guidance));
                BaseViewUtils.addItems(this, list, binding.itemLayout, new BaseViewUtils.onItemClick() {
                    @Override
                    public void click(BaseView view) {
                        switch (view.getId()) {
                            case ID1:
                                // Channel 34 opens the recharge web page instead. Any other
                                // channel starts FlowRechargeActivity with chanel and countryOver
                                // as extras; for example, a directional card arrives with
                                // countryOver -1.
                                if (chanel==34){
                                    GoloIntentManager.startWebView(context, getString(com.renvenix.golo3.R.string.traffic_recharge_guidance), "http://h5.portal.example/?action=pure.flow_charge");
                                }else {
                                    Intent intent=new Intent();
                                    intent.setClass(TrafficManagerActivity.this,FlowRechargeActivity.class);
                                    intent.putExtra("chanel",chanel);
                                    intent.putExtra("countryOver",countryOver);
                                    showActivity(intent);
                                }
                                break;
                            case ID2:
                                GoloIntentManager.startWebView(context, getString(com.renvenix.golo3.R.string.traffic_update_guidance), "http://h5.portal.example/?action=pure.flow_notice");
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
    }

    /**
     * 加载日不限流量展示
     * @param entity
     * */
    @Override
    public void loadInfiniteFlowView(TrafficEntity34 entity) {
        binding.trafficName.setText(entity.packagename);
        // Package name and price take the place of flow figures. The title here is a literal
        // string, while loadDirectionalFlowView uses the package_price resource.
        binding.traffic1Title.setText("套餐价格");
        binding.traffic1.setText(entity.packageprice);
        binding.endDate1.setText(entity.getFlowEndDate());
        // Uses the same empty check as setItem, so whichever view fills itemLayout first keeps its
        // entries. Here ID1 is the update notice and ID2 the recharge page, the reverse of
        // setItem, and ID3 adds usage instructions.
        if (binding.itemLayout.getChildCount()==0) {
            List<BaseView> list = new ArrayList<>();
            list.add(new BaseView(this).id(ID1).title(com.renvenix.golo3.R.string.traffic_update_guidance));
            list.add(new BaseView(this).id(ID2).title(com.renvenix.golo3.R.string.traffic_recharge_guidance));
            list.add(new BaseView(this).id(ID3).title(com.renvenix.golo3.R.string.traffic_usage_instructions));
            BaseViewUtils.addItems(this, list, binding.itemLayout, new BaseViewUtils.onItemClick() {
                @Override
                public void click(BaseView view) {
                    switch (view.getId()) {
                        case ID1:
                            GoloIntentManager.startWebView(context, getString(com.renvenix.golo3.R.string.traffic_update_guidance), "http://h5.portal.example/?action=pure.flow_notice");
                            break;
                        case ID2:
                            GoloIntentManager.startWebView(context, getString(com.renvenix.golo3.R.string.traffic_recharge_guidance), "http://h5.portal.example/?action=pure.flow_charge");
                            break;
                        case ID3:
                            GoloIntentManager.startWebView(context, getString(com.renvenix.golo3.R.string.traffic_usage_instructions), "http://h5.portal.example/?action=pure.flow_explain");
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // Passes false to setEnabled, while the other three load methods pass true.
        setEnabled(false);
    }

    /**
     * 加载定向流量
     * @param entity
     * */
    @Override
    public void loadDirectionalFlowView(TrafficEntity34 entity) {
        binding.trafficName.setText(entity.packagename);
        binding.traffic1Title.setText(com.renvenix.golo3.R.string.package_price);
        binding.traffic1.setText(entity.packageprice);
        binding.endDate1.setText(entity.getFlowEndDate());
        // Reveals the second row, which shows the remaining flow with its own end date from
        // getFlowEndDate1.
        binding.secondLayout.setVisibility(View.VISIBLE);
        binding.traffic3.setText(entity.getShowAllRemainingFlow());
        binding.endDate2.setText(entity.getFlowEndDate1());
        // No country remainder applies here, so -1 goes out as countryOver.
        setItem(entity.chanel,-1);
        setEnabled(true);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reloads through the presenter after the base refresh handling.
        loadData();
    }
    void loadData(){
        iTrafficPresenter.getTrafficData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the presenter's onDestory.
        iTrafficPresenter.onDestory();
    }
}
