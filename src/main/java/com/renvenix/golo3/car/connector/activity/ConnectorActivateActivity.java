/*
 * Screen for binding a connector with two tabs in a ViewPager, scanning at index 0 and typing at
 * index 1, plus an indicator image that follows the pager's scroll. On create it registers a
 * receiver for the configfile_download_finish broadcast, whose completion shows the exam prompt,
 * and sets a connector status listener that is cleared on destroy. Scanned serial and password
 * values are kept in codes and handed to the typing tab through the listener interfaces. A result
 * on request code 0 starts loading the vehicle config, and title bar id 0 switches the camera
 * torch on and off.
 */
package com.renvenix.golo3.car.connector.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.adapter.GoloFragmentPagerAdapter;
import com.renvenix.golo3.car.connector.fragment.ConnectorActivateInputFragment;
import com.renvenix.golo3.car.connector.fragment.ConnectorActivateScanFragment;
import com.renvenix.golo3.car.connector.logic.ConnectorManager;
import com.renvenix.golo3.car.vehicle.activity.GoloBoxInstallExplationActivity;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.ConfigFileDownloadFinishReceiver;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.utils.ConfigLoader;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定GoLo连接器主页面
 *
 */
public class ConnectorActivateActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, ConfigFileDownloadFinishReceiver.ConfigDownloadListener {

    private ViewPager viewPager;
    private List<Fragment> fragments;
    private int screenHalfWidth;
    private ImageView indexImage;
    private TextView scanTab;
    private TextView inputTab;
    private List<TextView> tabViews;
    /**
     * Static handle to the live screen; onDestroy clears it only if it still points to this
     * object.
     */
    public static ConnectorActivateActivity instance;
    /**
     * Last scanned values; they are only handed on when at least two entries exist.
     */
    private String[] codes;
    private CodesCallback codesListener;
    private ConfigFileDownloadFinishReceiver configReceiver;
    private Camera camera;
    /**
     * True only while the camera is open with the torch on; onDestroy relies on it to release the
     * camera.
     */
    private boolean flashOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.activate_golo_connector,
                R.layout.activity_connector_activate, R.drawable.titlebar_flashlight_icon, R.drawable.titlebar_explain_icon);
        // Tabs come before fragments because initTabs looks up viewPager and initFragments then
        // sets its adapter and page.
        initTabs();
        initFragments();
        instance = this;
        configReceiver = new ConfigFileDownloadFinishReceiver(this);
        if (!configReceiver.isRegistered()) {
            try {
                // From API 33 the flag form is used and RECEIVER_NOT_EXPORTED keeps other apps'
                // broadcasts out; a failure to register is swallowed.
                if (Build.VERSION.SDK_INT >= 33) {
                    registerReceiver(configReceiver, new IntentFilter(
                            "configfile_download_finish"), Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(configReceiver, new IntentFilter(
                            "configfile_download_finish"));
                }
            } catch (Exception e) {
            }
        }

        ConnectorManager.setStatusListener(new ConnectorStatusListener(this)); //设置连接器的状态监听
    }

    @Override
    protected void rightClick(int id) {
        super.rightClick(id);
        switch (id) {
            case 0:  //打开手电筒
                toggleFlash();
                break;
            case 1:  //进入安装说明页面
                startActivity(new Intent(this, GoloBoxInstallExplationActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the camera so the torch goes off and the device is free for other apps.
        if (flashOn) {
            camera.stopPreview();
            camera.release();
        }
        // An older instance destroyed after a newer one was created must not clear the newer one's
        // handle or status listener.
        if (instance == this) {
            instance = null;
            ConnectorManager.setStatusListener(null);
        }
        // 退出界面时注销广播接收器
        if (configReceiver.isRegistered()) {
            // unregisterReceiver throws if the receiver is not registered, hence the isRegistered
            // check and the flag reset afterwards.
            unregisterReceiver(configReceiver);
            configReceiver.setRegistered(false);
        }
        super.onDestroy();
    }

    /**
     * 设置codes监听
     *
     * @param codesListener
     */
    public void setCodesListener(CodesCallback codesListener) {
        this.codesListener = codesListener;
    }

    /**
     * 设置codes
     *
     * @param codes
     */
    public void setCodes(String[] codes) {
        this.codes = codes;
    }

    private void initTabs() {
        scanTab = (TextView) findViewById(R.id.txtScan);
        inputTab = (TextView) findViewById(R.id.txtInput);
        tabViews = new ArrayList<TextView>();
        // The order scan, then input, matches the pager indices 0 and 1 that onPageSelected
        // colours.
        tabViews.add(scanTab);
        tabViews.add(inputTab);
        indexImage = (ImageView) findViewById(R.id.imgIndex);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        initIndicator(); //初始化指示器

        scanTab.setOnClickListener(this);
        inputTab.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);

    }

    /**
     * 初始化 tab 界面
     */
    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        Intent intent = getIntent();
        final String key = "serialNoPsw"; //其他页面发送来的携带数据的主键,用于判断跳转是否携带数据
        String str = "";
        // getStringExtra may still return null; the isEmpty check below handles both null and
        // empty.
        if (intent != null && intent.hasExtra(key)) {
            str = intent.getStringExtra(key);  //序列号或密码 的String数据
            final Bundle bundle = new Bundle(); //需要数据Bundle对象
            bundle.putString(key, str);  //数据以键值对的形式储存
            ConnectorActivateScanFragment fragment = new ConnectorActivateScanFragment(); //实例化 扫码  界面实例
            fragment.setArguments(bundle); //设置 扫码Fragment 参数
            fragments.add(fragment); //加入Tab1扫码
        } else {
            fragments.add(new ConnectorActivateScanFragment());
        }
        fragments.add(new ConnectorActivateInputFragment());  //加入Tab2

        //适配器绑定
        viewPager.setAdapter(new GoloFragmentPagerAdapter(
                getSupportFragmentManager(), fragments));

        // An extra holding an empty string still gives the scan tab its bundle, but the pager
        // opens on the typing tab.
        if (TextUtils.isEmpty(str)) { //判断是是否携带序列号，密码等信息默认界面
            viewPager.setCurrentItem(1); //未携带数据打开输入界面
        } else {
            viewPager.setCurrentItem(0); //携带数据打开扫码界面
        }
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        // Holds the screen width; the indicator is half of it, so a 1080 px screen gives a 540 by
        // 5 indicator.
        screenHalfWidth = ScreenUtils.getScreenSize()[0]; //屏幕宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                screenHalfWidth / 2, 5); //实例化指示器布局参数
        indexImage.setLayoutParams(params); //设置指示器布局参数
    }

    /**
     * 移动indicator
     *
     * @param index       当前提示的viewPager页标
     * @param positionOffset
     */
    private void moveIndicator(int index, float positionOffset) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indexImage
                .getLayoutParams(); //获得指示器布局参数
        // Left margin is (index + offset) times half the width; with width 1080, index 0 and
        // offset 0.5 give 270, and index 1 with offset 0 gives 540, the start of the second tab.
        // The half is taken by integer division before the multiply.
        params.setMargins((int) ((index + positionOffset)
                * (screenHalfWidth / 2)), 0, 0, 0);
        // Changing margins on the existing params does not relayout by itself, so a layout pass is
        // requested.
        indexImage.requestLayout();
    }

    ConfirmDialog2 examDialog;

    /**
     * 显示考取技师权限dialog
     */
    final void showExamDialog() {
        // A new dialog is built only when none exists or the last one is no longer showing, so a
        // visible dialog is not replaced; this variant gets ExamKeyListener and
        // ExamConfirmCallback.
        if (examDialog == null || !examDialog.isShowing()) {
            examDialog = new ConfirmDialog2(context, null,
                    context.getString(R.string.will_promptly_exam),
                    context.getString(R.string.exam_soon),
                    context.getString(R.string.exam_promptly));
            examDialog.setOnKeyListener(new ExamKeyListener(this));
            examDialog.setListener(new ExamConfirmCallback(this));
        }
    }

    /**
     * 考取权限提示
     */
    private void showExamPrompt() {
        // Same checks and texts as showExamDialog, but with the cancel key listener and callback;
        // it runs when the config download finishes.
        if (examDialog == null || !examDialog.isShowing()) {
            examDialog = new ConfirmDialog2(context, null,
                    context.getString(R.string.will_promptly_exam),
                    context.getString(R.string.exam_soon),
                    context.getString(R.string.exam_promptly));
            examDialog.setOnKeyListener(new ExamCancelKeyListener(this));
            examDialog.setListener(new ExamCancelCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.txtScan:   //tab1扫码
                // Tapping a tab snaps the indicator straight to that tab instead of waiting for
                // scroll events.
                viewPager.setCurrentItem(0);
                moveIndicator(0, 0);
                break;

            case R.id.txtInput:  //tab2输入
                viewPager.setCurrentItem(1);
                moveIndicator(1, 0);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is dropped here, before the base class sees it.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 0:  //绑定信息更新UI
                if (data != null) {
                    String serialNo = data.getStringExtra("serialNo");
                    String password = data.getStringExtra("autoCode");
                    // The loading dialog is shown before ConfigLoader starts fetching the vehicle
                    // config for the returned serialNo and autoCode.
                    LoadingDialog.show(this, R.string.string_loading);
                    ConfigLoader.loadConfig(new VehicleConfigInterface(this, true),
                            serialNo, password);
                } else {
                    // With no data the topmost activity is closed through AppManager.
                    AppManager.getInstance().finishTopActivity();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Called repeatedly while dragging, so the indicator slides along with the page.
        moveIndicator(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        int size = tabViews.size();
        for (int i = 0; i < size; i++) {  //循环将所有的 TextView 设置未选中状态
            TextView view = tabViews.get(i);  //获得TextView对象
            if (i == position) {  //设置当前TextView 选中状态
                view.setTextColor(getResources().getColor(
                        R.color.green_text_color));
            } else {  //当前TextView未选中状态
                view.setTextColor(getResources().getColor(
                        R.color.gray_text_color));
            }
        }
        // Only the typing tab at index 1 gets the codes, and only when a listener is set and codes
        // holds at least two entries; selecting it again hands them over again.
        if (codesListener != null && position == 1) { //把已有的 序列号与密码 给第二个界面 序列号，密码文本框更新UI
            if (codes != null && codes.length >= 2)
                codesListener.onCodesReady(codes);
        }
    }

    /**
     * 定义接口回调：codes是否已经获取
     *
     */
    public interface CodesCallback {
        void onCodesReady(String[] codes);
    }

    /** A tab that takes the serial and password read on another tab. */
    public interface SerialPasswordListener {
        void setSerialAndPassword(String[] serialAndPassword);
    }

    private SerialPasswordListener serialPasswordListener;

    public void setSerialPasswordListener(SerialPasswordListener listener) {
        this.serialPasswordListener = listener;
    }

    /** Hands a scanned serial and password to the typing tab. */
    public void dispatchSerialAndPassword(String[] serialAndPassword) {
        // Codes are stored first so a later switch to the typing tab also passes them through
        // codesListener; the serial listener gets them at once.
        setCodes(serialAndPassword);
        if (serialPasswordListener != null) {
            serialPasswordListener.setSerialAndPassword(serialAndPassword);
        }
    }

    @Override
    public void onConfigDownloadFinished() {
        showExamPrompt();
    }

    /**
     * 控制闪光灯
     */
    private void toggleFlash() {
        if (!flashOn) {
            try {
                // Camera.open can throw when the camera is busy; the catch then releases any
                // opened camera and leaves flashOn false.
                camera = Camera.open();
                Camera.Parameters param = camera.getParameters();
                param.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(param);
                // The preview runs on a throwaway SurfaceTexture because startPreview needs a
                // preview target set.
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.startPreview();
                // Set only after every step succeeded, so a failure leaves the state off.
                flashOn = true;
            } catch (Exception e) {
                e.printStackTrace();
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            }
        } else {
            if (camera != null) {
                // Turning off stops the preview and frees the camera for other users.
                camera.stopPreview();
                camera.release();
                camera = null;
                flashOn = false;
            }
        }
    }
}
