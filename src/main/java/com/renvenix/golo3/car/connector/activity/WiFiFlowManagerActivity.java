/*
 * Hosts the Wi-Fi device settings as pages in a ViewPager, with a tab strip, a sliding indicator
 * and a car picker in the title. The serial decides the page set: a Wi-Fi-only device gets a
 * single password page. Any other device gets flow recharge, password (dropped when the password
 * cannot be modified), dormancy and third-party pages. Because dropping the password page shifts
 * every later page down by one, tab clicks, title-bar presses, page selection and Wi-Fi callbacks
 * all branch on isPwdUnmodifiable to map a position to its fragment. Fragments register the
 * listeners through setters to receive title-bar presses and page changes. Choosing another car
 * updates the serial and rebuilds both the tabs and the pager, and the one WifiConnector shared by
 * the fragments is released in onDestroy.
 */
package com.renvenix.golo3.car.connector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.WifiFragmentPageterAdapter;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.connector.fragment.WiFiDormancySettingFragment;
import com.renvenix.golo3.car.connector.fragment.WiFiFlowRechargeFragment;
import com.renvenix.golo3.car.connector.fragment.WiFiPswModifyFragment;
import com.renvenix.golo3.car.connector.fragment.WiFiThirdPartyFragment;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.interfaces.WifiConnector;
import com.renvenix.golo3.interfaces.car.connector.listener.WiFiStateListener;
import com.renvenix.golo3.interfaces.car.connector.model.GoloWiFiBean;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.CarWindow;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置和管理
 */
public class WiFiFlowManagerActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, WiFiStateListener,
        CarWindow.CarSelectedListener {

    /**
     * The pager pages, in the same order as tabViews, so that a list index equals the page
     * position.
     */
    private List<Fragment> fragments;

    private ViewPager viewPager;
    private TextView flowTab;
    private TextView modifyPwdTab;
    private TextView dormancyTab;
    private TextView thirdPartyTab;
    /**
     * Tab labels in page order; onPageSelected colours them by index. It stays empty for a
     * Wi-Fi-only device.
     */
    private List<TextView> tabViews;

    private ImageView indexImage;
    private WiFiFlowRechargeFragment flowFragment;
    private WiFiThirdPartyFragment thirdPartyFragment;
    private WiFiDormancySettingFragment dormancyFragment;
    private WiFiPswModifyFragment pswModifyFragment;

    /**
     * 是否绑定过该车
     */
    private boolean belong;
    /** 当前Tab页下标 */
    private int currentPage = 0;
    /**
     * One connector shared by the password, dormancy and third-party fragments; its second
     * constructor argument works out to 10000.
     */
    private WifiConnector connector;
    /**
     * A non-empty oldSerialNo replaces serialNo at the start of both setupTabs and setupPager.
     */
    private String serialNo,oldSerialNo;
    /**
     * Set in updateIndicatorWidth and divided by the tab count in moveIndicator.
     */
    private int screenWidth;

    /**
     * Mode for the last page's title icons: 0 hides all three, 1 shows only the confirm icon, and
     * 2 shows the second and third icons.
     */
    private int rightMenuMode = 1;
    /**
     * rightClick calls these listeners without a null check, so the fragment on the current page
     * must register its listener first.
     */
    private PageChangeListener pageChangeListener;
    private RightClickHandler rightClickHandler;
    private ActionListener actionListener;
    private SelectionListener selectionListener;
    /**
     * Its serial is given to the flow recharge fragment, and its plate number is shown in the
     * title.
     */
    private CarCord currentCar;
    /**
     * Only cars of type 3. With more than one, the title becomes a drop-down.
     */
    private List<CarCord> cars;
    private CarWindow carWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first right icon matches page 0, which onPageSelected also sets.
        initView(R.string.main_wifi_setting,R.layout.activity_connector_wifi_manager,
                new int[]{R.drawable.titlebar_cash_rans});

        Intent intent = getIntent();
        if (intent.hasExtra("serialNo")) {
            serialNo = intent.getStringExtra("serialNo");
        }

        if (intent.hasExtra("oldSerialNo")) {
            oldSerialNo = intent.getStringExtra("oldSerialNo");
        }

        if (intent.hasExtra("belong")) {
            // Without the extra, belong stays false.
            belong = intent.getBooleanExtra("belong", true);
        }

        connector = new WifiConnector(this, 1 * 10 * 1000);

        currentCar = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
        cars =  ServiceLocator.get(VehicleLogic.class).getCarsByType(new int[]{3});
        // Order matters: views and carWindow must exist before setupTabs, and setupTabs must set
        // the serial before setupPager uses it.
        bindViews();
        setupTabs();
        setupPager();
    }

    private void bindViews() {
        flowTab = (TextView) this.findViewById(R.id.txtFlowRecharge);
        modifyPwdTab = (TextView) this.findViewById(R.id.txtModifyPwd);
        dormancyTab = (TextView) this.findViewById(R.id.txtDormancySetting);
        thirdPartyTab = (TextView) this.findViewById(R.id.txtThirdPartySetting);
        indexImage = (ImageView) this.findViewById(R.id.imgIndex);
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);

        flowTab.setOnClickListener(this);
        modifyPwdTab.setOnClickListener(this);
        dormancyTab.setOnClickListener(this);
        thirdPartyTab.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);

        // The popup is anchored to the car title, and selections come back through onCarSelected.
        carWindow = new CarWindow(context,carTitleName,carTitleName,true,3);
        carWindow.setCarSelectedListener(this);
    }

    /**
     * Rebuilds the tab strip and car title for the current serial, reusing the tabViews list.
     */
    private void setupTabs() {
        if (tabViews != null && tabViews.size() > 0) {
            tabViews.clear();
        } else {
            tabViews = new ArrayList<TextView>();
        }

        if(!StringUtils.isEmpty(oldSerialNo)){
            serialNo = oldSerialNo;
        }

        // Tabs are added in the same order and under the same condition as the fragments in
        // setupPager.
        if (!VehicleLogic.isWifiSettingOnly(serialNo)) {
            findViewById(R.id.listtitle).setVisibility(View.VISIBLE);
            findViewById(R.id.imgIndex).setVisibility(View.VISIBLE);
            flowTab.setVisibility(View.VISIBLE);
            tabViews.add(flowTab);
            if (NetworkUtils.isPwdUnmodifiable(serialNo)) {
                modifyPwdTab.setVisibility(View.GONE);
            } else {
                modifyPwdTab.setVisibility(View.VISIBLE);
                tabViews.add(modifyPwdTab);
            }
            dormancyTab.setVisibility(View.VISIBLE);
            tabViews.add(dormancyTab);
            thirdPartyTab.setVisibility(View.VISIBLE);
            tabViews.add(thirdPartyTab);
        } else {
            // A Wi-Fi-only device has one page, so the tab header and indicator are hidden and
            // only a confirm icon is shown.
            resetTitleRightMenu(new int[]{R.drawable.titlebar_sure_icon});
            findViewById(R.id.listtitle).setVisibility(View.GONE);
            findViewById(R.id.imgIndex).setVisibility(View.GONE);
        }

        updateIndicatorWidth();
        layout_car.setVisibility(View.VISIBLE);
        // With exactly one car the title is plain text and cannot be clicked. With more, a
        // pull-down icon is shown and clicks reach onClick.
        if(cars != null && cars.size() > 0){

            if(cars != null && cars.size() == 1){
                carTitleName.setText(currentCar.getMine_car_plate_num());
                carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null,  null, null);
                carTitleName.setOnClickListener(null);
                carTitleName.setClickable(false);
            }else{
                carTitleName.setText(currentCar.getMine_car_plate_num());
                carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.pull_down), null);
                carTitleName.setOnClickListener(this);
                carTitleName.setClickable(true);
            }

        }else{
            // With no type-3 cars the title is blank and inert.
            carTitleName.setText("");
            carTitleName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            carTitleName.setOnClickListener(null);
            carTitleName.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        connector.release();
    }

    /**
     * Clears the pager views and rebuilds the fragment list, then sets a fresh adapter.
     */
    private void setupPager() {
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager.removeAllViewsInLayout();
        }

        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        } else {
            fragments = new ArrayList<Fragment>();
        }

        if(!StringUtils.isEmpty(oldSerialNo)){
            serialNo = oldSerialNo;
        }

        if (!VehicleLogic.isWifiSettingOnly(serialNo)) {

            flowFragment = new WiFiFlowRechargeFragment();
            // This page uses the current car's serial, not serialNo, which may have been replaced
            // by oldSerialNo.
            flowFragment.setSn(currentCar.getSerial_no());
            fragments.add(flowFragment);

            pswModifyFragment = new WiFiPswModifyFragment();
            pswModifyFragment.init(serialNo, belong,connector);
            // The password fragment is always created, but it becomes a page only when the
            // password can be modified.
            if (!NetworkUtils.isPwdUnmodifiable(serialNo)) {
                fragments.add(pswModifyFragment);
            }


            dormancyFragment = new WiFiDormancySettingFragment();
            dormancyFragment.init(serialNo, belong,connector);
            fragments.add(dormancyFragment);

            thirdPartyFragment = new WiFiThirdPartyFragment();
            thirdPartyFragment.init(serialNo,oldSerialNo, belong,connector);
            fragments.add(thirdPartyFragment);
        } else {
            pswModifyFragment = new WiFiPswModifyFragment();
            pswModifyFragment.init(serialNo, belong,connector);
            fragments.add(pswModifyFragment);
        }

        viewPager.setAdapter(new WifiFragmentPageterAdapter(
                getSupportFragmentManager(), fragments));
        viewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * 更新动态指示器的宽度
     */
    private void updateIndicatorWidth() {
        screenWidth = ScreenUtils.getScreenSize()[0];
        if (!VehicleLogic.isWifiSettingOnly(serialNo)) {
            if (!NetworkUtils.isPwdUnmodifiable(serialNo)) {
                // 四个tab
                indexImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, 5));
            } else {
                // 三个tab
                indexImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3, 5));
            }
        } else {
            // 只有配置Wi-Fi，一个tab， 一个页面
            indexImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 1, 5));
        }

    }

    /**
     * 平移图标
     */
    private void moveIndicator(int position, float positionOffset) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexImage
                .getLayoutParams();
        if (!VehicleLogic.isWifiSettingOnly(serialNo)) {
            if (!NetworkUtils.isPwdUnmodifiable(serialNo)) {
                // 四个tab
                params.setMargins((int) ((position + positionOffset)
                        * (screenWidth / 4)), 0, 0, 0);
            } else {
                // 三个tab
                params.setMargins((int) ((position + positionOffset)
                        * (screenWidth / 3)), 0, 0, 0);
            }
        } else {
            // 只有wifi配置， 一个页面， 一个tab
            params.setMargins((int) ((position + positionOffset)
                    * (screenWidth / 1)), 0, 0, 0);
        }

        // Needed so the changed margin is applied.
        indexImage.requestLayout();
    }

    /**
     * Each setter keeps a single listener, so a later call replaces the earlier one.
     */
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setRightClickHandler(RightClickHandler handler) {
        this.rightClickHandler = handler;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every click is passed to NBSEventTrace before it is dispatched.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.title_car:
                carWindow.showPopup(new int[0]);
                break;

            // A tab tap jumps the pager and moves the indicator at once; the pager also reports
            // the selection through onPageSelected.
            case R.id.txtFlowRecharge:
                viewPager.setCurrentItem(0);
                moveIndicator(0, 0);

                break;

            case R.id.txtModifyPwd:



                viewPager.setCurrentItem(1);
                moveIndicator(1, 0);

                break;

            // Dormancy is page 2, or page 1 when the password page is missing.
            case R.id.txtDormancySetting:
                if (!NetworkUtils.isPwdUnmodifiable(serialNo)) {

                    viewPager.setCurrentItem(2);
                    moveIndicator(2, 0);

                } else {
                    viewPager.setCurrentItem(1);
                    moveIndicator(1, 0);

                }

                break;

            // Third-party is page 3, or page 2 when the password page is missing.
            case R.id.txtThirdPartySetting:
                if (!NetworkUtils.isPwdUnmodifiable(serialNo)) {

                    viewPager.setCurrentItem(3);
                    moveIndicator(3, 0);


                } else {
                    viewPager.setCurrentItem(2);
                    moveIndicator(2, 0);

                }

                break;

            default:
                super.onClick(v);
        }
    }

    @Override
    protected void rightClick(int id) {
        switch (viewPager.getCurrentItem()) {
            case 0:
                if (VehicleLogic.isWifiSettingOnly(serialNo)) {
                    actionListener.onMenuAction();
                } else {
                    rightClickHandler.onRightClick();
                }
                break;

            case 1:

                if (!NetworkUtils.isPwdUnmodifiable(serialNo)) {
                    actionListener.onMenuAction();
                } else {
                    pageChangeListener.onConfirm();
                }
                break;

            case 2:
                if (!NetworkUtils.isPwdUnmodifiable(serialNo)) {
                    pageChangeListener.onConfirm();
                } else {
                    selectionListener.onOptionRight(id);
                }
                break;

            case 3:
                selectionListener.onOptionRight(id);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Keeps the indicator under the finger while the user swipes.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 滑动
        moveIndicator(position, positionOffset);
    }



    /**
     * Sets the mode for the last page's title icons and redraws them immediately.
     */
    public void setFlowStep(int mode) {
        rightMenuMode = mode;
        updateRightMenu();
    }

    /**
     * Resets the three right icons and hides the car title, then shows icons 0..2 according to
     * rightMenuMode. Any other mode value leaves the reset result untouched.
     */
    private void updateRightMenu() {
        resetTitleRightMenu(new int[]{R.drawable.titlebar_sure_icon, R.drawable.titlebar_delete_icon, R.drawable.titlebar_edit_icon});
        layout_car.setVisibility(View.GONE);
        if (rightMenuMode == 0) {
            title_right_layout.getChildAt(0).setVisibility(View.GONE);
            title_right_layout.getChildAt(1).setVisibility(View.GONE);
            title_right_layout.getChildAt(2).setVisibility(View.GONE);
        } else if (rightMenuMode == 1) {
            title_right_layout.getChildAt(0).setVisibility(View.VISIBLE);
            title_right_layout.getChildAt(1).setVisibility(View.GONE);
            title_right_layout.getChildAt(2).setVisibility(View.GONE);
        } else if (rightMenuMode == 2) {
            title_right_layout.getChildAt(0).setVisibility(View.GONE);
            title_right_layout.getChildAt(1).setVisibility(View.VISIBLE);
            title_right_layout.getChildAt(2).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
        if (!NetworkUtils.isPwdUnmodifiable(serialNo)) {
            if (position == 0) {
                resetTitleRightMenu(new int[]{R.drawable.titlebar_cash_rans});
                layout_car.setVisibility(View.VISIBLE);
            } else if(position == 3){
                updateRightMenu();
            } else {
                resetTitleRightMenu(new int[]{R.drawable.titlebar_sure_icon});
                layout_car.setVisibility(View.GONE);
            }
        } else {
            if (position == 0) {
                resetTitleRightMenu(new int[]{R.drawable.titlebar_cash_rans});
                layout_car.setVisibility(View.VISIBLE);
            }else if(position == 2){
                updateRightMenu();
            } else {
                resetTitleRightMenu(new int[]{R.drawable.titlebar_sure_icon});
                layout_car.setVisibility(View.GONE);
            }
        }

        // Highlights the tab whose index equals the position and greys the others.
        int count = tabViews.size();
        for (int i = 0; i < count; i++) {
            TextView txt = tabViews.get(i);
            if (i == position) {
                txt.setTextColor(getResources().getColor(
                        R.color.green_text_color));
            } else {
                txt.setTextColor(getResources().getColor(
                        R.color.gray_text_color));
            }
        }

        if (actionListener != null) {
            actionListener.onMenuPageChanged(position);
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(position);
        }

        // Only positions 2 and 3 reach selectionListener.onSelected, whatever page they map to.
        if (position == 2 || position == 3) {
            if (selectionListener != null) {
                selectionListener.onSelected(position);
            }
        }

    }

    /**
     * onMenuAction gets presses on the password page; onMenuPageChanged gets every page selection.
     */
    public interface ActionListener {
        void onMenuAction();
        void onMenuPageChanged(int pos);
    }

    /**
     * Receives the right press on page 0 when the full tab set is shown.
     */
    public interface RightClickHandler {
        void onRightClick();
    }

    /**
     * onPageChanged gets every selection; onConfirm gets the press on the dormancy page.
     */
    public interface PageChangeListener {
        void onPageChanged(int pos);
        void onConfirm();
    }

    /**
     * onSelected gets positions 2 and 3; onOptionRight gets the press on the third-party page,
     * along with the menu id.
     */
    public interface SelectionListener {
        void onSelected(int pos);
        void onOptionRight(int pos);
    }

    @Override
    public void onWiFiInfo(GoloWiFiBean wifiBean) {
        Fragment fragment = fragments.get(viewPager.getCurrentItem());
        if (VehicleLogic.isWifiSettingOnly(serialNo)) {
            ((WiFiPswModifyFragment) fragment).updateWiFiInfo(wifiBean);
            return;
        }
        if (!NetworkUtils.isPwdUnmodifiable(serialNo)) {
            if (viewPager.getCurrentItem() == 1) {
                if (!VehicleLogic.isWifiSettingOnly(serialNo)) {
                    ((WiFiPswModifyFragment) fragment).updateWiFiInfo(wifiBean);
                }

            } else if (viewPager.getCurrentItem() == 2) {
                ((WiFiDormancySettingFragment) fragment)
                        .updateWiFiInfo(wifiBean);
            } else if (viewPager.getCurrentItem() == 3) {
                ((WiFiThirdPartyFragment) fragment)
                        .updateWiFiInfo(wifiBean);
            }
        } else {
            if (viewPager.getCurrentItem() == 1) {
                ((WiFiDormancySettingFragment) fragment)
                        .updateWiFiInfo(wifiBean);
            } else if (viewPager.getCurrentItem() == 2) {
                ((WiFiThirdPartyFragment) fragment)
                        .updateWiFiInfo(wifiBean);
            }
        }
    }

    @Override
    public void onWiFiResult(int index, String psw) {
        Fragment fragment = this.fragments.get(viewPager.getCurrentItem());
        if (VehicleLogic.isWifiSettingOnly(serialNo)) {
            ((WiFiPswModifyFragment) fragment).updateWiFiResult(index,psw);
            return;
        }
        if (!NetworkUtils.isPwdUnmodifiable(serialNo)) {
            if (viewPager.getCurrentItem() == 1) {
                if (!VehicleLogic.isWifiSettingOnly(serialNo)) {
                    ((WiFiPswModifyFragment) fragment).updateWiFiResult(index,psw);
                }

            } else if (viewPager.getCurrentItem() == 2) {
                ((WiFiDormancySettingFragment) fragment).updateWiFiResult(index,psw);
            } else if (viewPager.getCurrentItem() == 3) {
                ((WiFiThirdPartyFragment) fragment).updateWiFiResult(index,psw);
            }
        } else {
            if (viewPager.getCurrentItem() == 1) {
                ((WiFiDormancySettingFragment) fragment).updateWiFiResult(index,psw);
            } else if (viewPager.getCurrentItem() == 2) {
                ((WiFiThirdPartyFragment) fragment).updateWiFiResult(index,psw);
            }
        }
    }

    @Override
    public void onCarSelected(CarCord car, int position) {
        currentCar = car;
        serialNo = currentCar.getSerial_no();
        // The old serial is replaced only when one is already set, i.e. non-null, non-empty and
        // not the text "null". Otherwise it stays as it is.
        if(!(oldSerialNo== null||oldSerialNo.equals("")||oldSerialNo.equals("null"))){
            oldSerialNo = currentCar.getOld_serial_no();
        }
        String belongStr = currentCar.getBelong();
        // belong becomes true when the car's value is null, empty or "0", and false for anything
        // else.
        if((belongStr == null || belongStr.equals("") || belongStr.equals("0"))){
            belong = true;
        }else{
            belong = false;
        }

        // Tabs are rebuilt before the pager, and both apply a non-empty oldSerialNo first.
        setupTabs();
        setupPager();
    }

}
