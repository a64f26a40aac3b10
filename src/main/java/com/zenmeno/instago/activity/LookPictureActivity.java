/*
 * Shows a swipeable set of images from URLs passed in the intent extras, starting at a given
 * index. resolveData turns each URL into an ImageModel, and ImageAdapter supplies them to the
 * ImageViewPager. The activity closes when the pager is tapped, or when a MessageEvent tagged
 * "finish" arrives on EventBus. It registers with the bus in onCreate and unregisters in
 * onDestroy.
 */
package com.zenmeno.instago.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.lookpicture.ImageAdapter;
import com.garsanex.dependencieslib.lookpicture.ImageModel;
import com.garsanex.dependencieslib.lookpicture.ImageViewPager;
import com.garsanex.dependencieslib.utils.StatusUiTextUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.zenmeno.instago.net.result.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片查看activity
 */

public class LookPictureActivity extends Activity {


    @BindView(R.id.imageViewPager)
    ImageViewPager imageViewPager;
    @BindView(R.id.activity_image_view_pager)
    RelativeLayout activityImageViewPager;
    private int mWhich;
    List<ImageModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent with dark text before the layout is inflated; on API
        // 23+ the layout extends under the status bar.
        setStatusBarBgFull();
        setContentView(R.layout.activity_look_picture);
        ButterKnife.bind(this);
        // Registered before any event can arrive; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        resolveData();
        ImageAdapter galleyAdapter = new ImageAdapter(LookPictureActivity.this, list);
        imageViewPager.setAdapter(galleyAdapter);
        // The start page comes from resolveData, so it must run after that call and after the
        // adapter is set.
        imageViewPager.setCurrentItem(mWhich);
        // Keeps two pages on each side of the current one alive.
        imageViewPager.setOffscreenPageLimit(2);
        imageViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(LookPictureActivity.this, "*******");
                finish();
            }
        });
    }

    /**
     * 沉淀式状态栏
     */
    public void setStatusBarBgFull() {
        StatusBarUtil.setTransparent(this);
        this.setUiTextColor(true);
    }

    /**
     * 修改状态栏字体颜色（Flyme、MIUI 或 Android 6.0 以上）
     *
     * @param isFull true时布局延伸到状态栏下
     * @return 是否修改成功
     */
    private boolean setUiTextColor(boolean isFull) {
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (StatusUiTextUtils.FlymeSetStatusBarLightMode(getWindow(), true)) {
                flag = true;
                LogUtils.e("======================Flyme========Flyme====================" + flag);
            } else {
                flag = StatusUiTextUtils.MIUISetStatusBarLightMode(getWindow(), true);
                LogUtils.e("======================MiUi========MiUi====================" + flag);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isFull) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

            flag = true;
        }
        return flag;
    }

    private void resolveData() {
        Bundle bundle = getIntent().getExtras();
        List<String> urlList = new ArrayList<>();
        // With no extras, urlList stays empty and mWhich keeps its default 0, so the pager has no
        // pages. Both keys are string resources, so the caller must use the same resource strings.
        if (null != bundle) {
            urlList.clear();
            urlList = bundle.getStringArrayList(getString(R.string.bundle_key_look_picture));
            mWhich = bundle.getInt(getString(R.string.bundle_key_look_picture_which), 0);
        }
        ImageModel imageModel;
        for (int i = 0; i < urlList.size(); i++) {
            imageModel = new ImageModel();
            imageModel.setUri(urlList.get(i));
            // Every image gets the same fixed size, 1416 wide by 885 high, whatever its real
            // dimensions.
            imageModel.setHeight(885);
            imageModel.setWidth(1416);
            list.add(imageModel);
        }
    }


    /**
     * Runs on the main thread because of ThreadMode.MAIN; only the tag "finish" closes the
     * activity, and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(MessageEvent message) {
        switch (message.getTag()) {
            case "finish":
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering lets EventBus drop its reference to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
