package com.renvenix.golo3.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renvenix.golo3.six.utils.ActivityStackUtils;
import com.renvenix.golo3.tools.AppManager;

/**
 * 所有 Activity 的根：进出栈管理、关闭当前界面、打开其它界面。
 * Both activity chains (control.BaseActivity and six.control.PermissionBaseActivity) start here.
 */
public class SuperActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen is pushed on the shared stacks, so topActivity/finishActivity(Class) see it.
        ActivityStackUtils.addActivity(this);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStackUtils.removeActivity(this);
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 关闭当前界面
     */
    public void finishActivity() {
        finish();
    }

    /**
     * 关闭除了 classes 之外的所有界面
     */
    public void finishOtherActivity(Class<?>... classes) {
        ActivityStackUtils.finishOtherActivity(classes);
    }

    /**
     * 打开界面
     */
    public void showActivity(Class<?> cls) {
        showActivity(this, cls);
    }

    /**
     * 打开界面
     */
    public void showActivity(Activity aty, Class<?> cls) {
        showActivity(aty, new Intent(aty, cls));
    }

    /**
     * 打开界面
     */
    public void showActivity(Activity aty, Intent intent) {
        aty.startActivity(intent);
    }

    /**
     * 打开界面，结果回到 aty 的 onActivityResult
     */
    public void showActivityForResult(Activity aty, Class<?> cls, int requestCode) {
        aty.startActivityForResult(new Intent(aty, cls), requestCode);
    }

    /**
     * 跳转到其它界面并关闭当前界面
     */
    public void skipActivity(Class<?> cls) {
        skipActivity(this, cls);
    }

    /**
     * 跳转到其它界面并关闭当前界面
     */
    public void skipActivity(Intent intent) {
        skipActivity(this, intent);
    }

    /**
     * 跳转到其它界面并关闭 aty
     */
    public void skipActivity(Activity aty, Class<?> cls) {
        skipActivity(aty, new Intent(aty, cls));
    }

    /**
     * 跳转到其它界面并关闭 aty
     */
    public void skipActivity(Activity aty, Intent intent) {
        aty.startActivity(intent);
        aty.finish();
    }
}
