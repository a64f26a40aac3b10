package com.renvenix.golo3.control;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;

/**
 * 所有 Fragment 的根；也是业务逻辑事件（PropertyObservable）的监听者，子类覆盖 onMessageReceive。
 */
public class BaseFragment extends Fragment implements PropertyListener {

    /**
     * The host activity when it belongs to the six chain (six.control.BaseActivity), else null.
     * Set in onAttach.
     */
    protected BaseActivity baseActivity;

    /**
     * firstUserLoad runs once, the first time the fragment has its view and is visible to the user.
     */
    private boolean viewCreated;
    private boolean firstLoaded;

    /**
     * 创建 cls 的实例，args 作为它的参数
     */
    public static <T extends BaseFragment> T newInstance(Bundle args, Class<T> cls)
            throws IllegalAccessException, java.lang.InstantiationException {
        T fragment = cls.newInstance();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint()) {
            // a pager tells its page that it is shown before the page has its activity: tell it again now
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            checkFirstUserLoad();
        }
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    private void checkFirstUserLoad() {
        if (!firstLoaded) {
            firstLoaded = true;
            firstUserLoad();
            fistUserLoad();
        }
    }

    /**
     * 第一次对用户可见时加载数据
     */
    public void firstUserLoad() {
    }

    /**
     * 第一次对用户可见时加载数据（与 firstUserLoad 同时调用，子类覆盖其中之一）
     */
    public void fistUserLoad() {
    }

    @Override
    public void onMessageReceive(Object sender, int msgId, Object... args) {
        PropertyListener.super.onMessageReceive(sender, msgId, args);
    }

    /**
     * 宿主界面标题栏右边菜单的点击，由宿主转发给当前页
     *
     * @param index 右边菜单的位置
     * @param v     被点击的菜单
     */
    public void rightClick(int index, View v) {
    }

    /**
     * 显示进度条对话框，取消时执行 cancelRun
     */
    public void showProgressDialog(int message, Runnable cancelRun) {
        showProgressDialog(getString(message), cancelRun);
    }

    /**
     * 显示进度条对话框，取消时执行 cancelRun
     */
    public void showProgressDialog(String message, Runnable cancelRun) {
        GoloProgressDialog.showProgressDialog(this, message, cancelRun);
    }

    /**
     * 取消进度条对话框
     */
    public void dismissProgressDialog() {
        GoloProgressDialog.dismissProgressDialog();
    }

    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    public void showToast(String msg) {
        Utils.showToast(getActivity(), msg);
    }
}
