/*
 * Hosts a four-page pager for completing a vehicle's record: basic info (page 0), driving license
 * (1), insurance (2) and car images (3), with one tab label and one underline view per page. The
 * vehicle id and a start-page code arrive as intent extras. initView wires the views, builds the
 * presenter and adapter, then asks the presenter for the vehicle details. Pages change from tab
 * clicks, from a NewConsummateEvent on the EventBus, or after a successful basic-info save, and
 * every change goes through a currentItemN helper that moves the pager and restyles the tabs.
 * Presenter results come back through the View callbacks, which hide the loading indicator and
 * then show a toast or rebroadcast the loaded details.
 */
package com.zenmeno.instago.carInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.utils.ResourceUtils;
import com.zenmeno.instago.utils.ToastUtil;
import com.velneria.view.GGViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewConsummateCarInfoActivity extends BaseActivity implements NewConsummateContract.View {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;

    @BindView(R.id.car_image)
    TextView carImage;
    @BindView(R.id.basic_info)
    TextView basicInfo;
    @BindView(R.id.license)
    TextView license;
    @BindView(R.id.insurance)
    TextView insurance;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.content)
    GGViewPager content;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    /**
     * Vehicle id from the "goloVehId" extra; it is handed to the adapter and to the detail
     * request, and exposed through getGoloVehid.
     */
    private String goloVehId;
    /**
     * Start-page code from the "FROM" extra: "0" to "3" select the matching page, and any other
     * value falls back to page 0.
     */
    private String fromWho;


    /**
     * Created in initFragment, so it is null until initView has run.
     */
    private NewConsummatePresenter presenter;
    private FragmentManager supportFragmentManager;


    @Override
    protected void initView() {
        setContentView(R.layout.new_consummate_info_layout);
        ButterKnife.bind(this);
        // Both extras are read before initFragment because the adapter needs the vehicle id and
        // the start page is chosen from fromWho.
        goloVehId = getIntent().getStringExtra("goloVehId");
        fromWho = getIntent().getStringExtra("FROM");
        initFragment();
        // Must follow initFragment, which is where the presenter is created.
        presenter.initCarInfo(goloVehId);
        tvTitle.setText("完善车辆信息");
    }

    private void initFragment() {
        // 初始化presenter
        presenter = new NewConsummatePresenter(this, mNetManager, this);
        supportFragmentManager = getSupportFragmentManager();
        content.setOffscreenPageLimit(4);
        consummateAdapter = new ConsummateAdapter(supportFragmentManager, this, presenter,goloVehId);
        content.setAdapter(consummateAdapter);

        // Example: FROM = "2" opens the insurance page with its tab highlighted; an unknown code
        // only moves the pager to page 0 and leaves the tab styles untouched.
        switch (fromWho) {
            case "0":
                currentItem0();
                break;
            case "1":
                currentItem1();
                break;
            case "2":
                currentItem2();
                break;
            case "3":
                currentItem3();
                break;
            default:
                content.setCurrentItem(0);
                break;
        }
    }

    public String getGoloVehid() {
        return goloVehId;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so page-switch and loading events are
        // delivered only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lets other parts of the screen request a page; only codes "1", "2" and "3" are handled, so
     * "0" or any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onButtonEvent(NewConsummateEvent event) {
        if (event != null) {
            switch (event.getWho()) {
                case "1":
                    currentItem1();
                    break;
                case "2":
                    currentItem2();
                    break;
                case "3":
                    currentItem3();
                    break;
            }
        }
    }

    /**
     * Shows the insurance page; in resetView and resetLine the first argument is the one drawn as
     * selected, so argument order decides which tab looks active.
     */
    private void currentItem2() {
        content.setCurrentItem(2);
        resetView(insurance, basicInfo, license,carImage);
        resetLine(view3, view1, view2, view4);
    }

    /**
     * Shows the license page; this is also where the screen goes after a successful basic-info
     * save.
     */
    private void currentItem1() {
        content.setCurrentItem(1);
        resetView(license, basicInfo, insurance,carImage);
        resetLine(view2, view1, view3, view4);
    }

    /**
     * Tab labels map to pages by id: car_image opens page 3, basic_info page 0, license page 1 and
     * insurance page 2, while the back area closes the activity.
     */
    @OnClick({R.id.ll_image_back, R.id.car_image, R.id.basic_info, R.id.license, R.id.insurance})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.car_image:
                currentItem3();
                break;
            case R.id.basic_info:
                currentItem0();
                break;
            case R.id.license:
                currentItem1();
                break;
            case R.id.insurance:
                currentItem2();
                break;
        }
    }

    private void currentItem0() {
        content.setCurrentItem(0);
        resetView(basicInfo, license, insurance,carImage);
        resetLine(view1, view2, view3, view4);
    }

    private void currentItem3() {
        content.setCurrentItem(3);
        resetView(carImage, basicInfo, license,insurance);
        resetLine(view4, view1, view2, view3);
    }

    /**
     * Shows the first underline and hides the other three; INVISIBLE rather than GONE keeps each
     * underline's space in the layout.
     */
    private void resetLine(View view, View view1, View view2, View view3) {
        view.setVisibility(View.VISIBLE);
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
    }

    /**
     * Highlights the first label (black, 16sp) and dims the other three (light gray, 14sp); the
     * parameter names do not match the labels passed in, so only position matters.
     */
    private void resetView(TextView drivingLicenseImg, TextView basicInfo, TextView insurance, TextView carImage) {
        drivingLicenseImg.setTextColor(ResourceUtils.getColor(this, R.color.text_black));
        drivingLicenseImg.setTextSize(16);
        basicInfo.setTextColor(ResourceUtils.getColor(this, R.color.text_light_gray));
        basicInfo.setTextSize(14);
        insurance.setTextColor(ResourceUtils.getColor(this, R.color.text_light_gray));
        insurance.setTextSize(14);
        carImage.setTextColor(ResourceUtils.getColor(this, R.color.text_light_gray));
        carImage.setTextSize(14);
    }

    /**
     * Set in initFragment; onActivityResult uses it to reach the page fragments.
     */
    private ConsummateAdapter consummateAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is routed by which page is visible, not by requestCode; for example, a result
        // that arrives while page 1 is shown goes to item 1.
        switch (content.getCurrentItem()) {
            case 0:
                consummateAdapter.getItem(0).onActivityResult(requestCode, resultCode, data);
                break;
            case 1:
                consummateAdapter.getItem(1).onActivityResult(requestCode, resultCode, data);
                break;
            case 2:
                consummateAdapter.getItem(2).onActivityResult(requestCode, resultCode, data);
                break;
            case 3:
                consummateAdapter.getItem(3).onActivityResult(requestCode,resultCode,data);
                break;
        }
    }

    /**
     * 获取到车辆详情
     *
     * @param carInfoData
     */
    @Override
    public void getCarInfoDetail(CarInfoData carInfoData) {
        // Posted as sticky so that page fragments registering with EventBus after the data arrives
        // still receive the latest details.
        EventBus.getDefault().postSticky(new ConsummateCarInfoDataEvent(carInfoData));

    }

    @Override
    public void requestError(String erroCode, String erroMessage) {
        // Hides the loading indicator and shows the server message; the toast is posted to the UI
        // thread so this can be called from a network callback thread.
        loadingHide();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(NewConsummateCarInfoActivity.this, erroMessage);
            }
        });
    }

    /**
     * 车辆基本信息修改成功
     */
    @Override
    public void uploadBasicInfoSuccess() {
        // Unlike the upload callbacks, this shows no toast and moves straight to the license page.
        loadingHide();
        currentItem1();
    }

    /**
     * 行驶证上传成功
     */
    @Override
    public void uploadDrvingSuccess() {
        loadingHide();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(NewConsummateCarInfoActivity.this, "行驶证上传成功！");
            }
        });
    }

    /**
     * 保单上传成功
     */
    @Override
    public void uploadSafeSuccess() {
        loadingHide();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(NewConsummateCarInfoActivity.this, "保险照片上传成功！");
            }
        });
    }

    /**
     * 车辆图片上传成功
     */
    @Override
    public void uploadCarImageSuccess() {
        loadingHide();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(NewConsummateCarInfoActivity.this, "车辆图片传成功！");
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(LoadingEventBus loadingEventBus) {
        // Only a show request is acted on; hiding happens through loadingHide in the result
        // callbacks.
        if (loadingEventBus.isSHOWLOADING()) {
            loadingShow(this);
        }
    }

    /**
     * 关闭LOADING
     */
    @Override
    public void loadingHide() {

        // Both hide and show check the shared LoadingUtils state first, so repeated calls neither
        // stack indicators nor stop one that is not showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (LoadingUtils.getInstance().isShowingLoading()) {
                    LoadingUtils.getInstance().stopLoading();
                }
            }
        });
    }

    @Override
    public void loadingShow(final Context context) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The context is the activity passed in from onEventMessage.
                if (!LoadingUtils.getInstance().isShowingLoading()) {
                    LoadingUtils.getInstance().showLoading(context);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
