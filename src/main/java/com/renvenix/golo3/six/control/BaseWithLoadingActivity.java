/*
 * Adds loading screens, failure screens and progress dialogs on top of the permission base
 * activity. The loading and failure screens are drawn by a LoadView that is bound lazily to
 * bodyLayout, the body container BaseActivity's initView fills, so they need that call to have run
 * first. Progress dialogs and toasts are handed to GoloProgressDialog and Utils, and onDestroy
 * closes any open progress dialog.
 */
package com.renvenix.golo3.six.control;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.lib.databinding.SixLoadingViewLayoutBinding;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.renvenix.golo3.view.NodataView;

public class BaseWithLoadingActivity extends PermissionBaseActivity{

    /**
     * body的布局
     */
    protected ViewGroup bodyLayout;
    /**
     * 加载的布局
     */
    private LoadView loadView;

    /**
     * 初始化 加载数据中
     *
     * @param body
     */
    public void showLoadView(int body) {
        // Resolves the string resource and uses the text variant.
        showLoadView(getString(body));
    }

    /**
     * 初始化 加载数据中
     *
     * @param body
     */
    public void showLoadView(String body) {
        checkLoadView();
        // Inflated detached from any parent, so LoadView can add it with its own match_parent
        // params.
        SixLoadingViewLayoutBinding loadBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.six_loading_view_layout, null, false);
        loadBinding.loadText.setText(body);
        loadView.showLoadingView(loadBinding.getRoot());
    }

    /**
     * 加载自定义View
     *
     * @param body
     */
    public void showLoadView(View body) {
        checkLoadView();
        loadView.showLoadingView(body);
    }

    /**
     * 加载完毕
     */
    public void dismissLoadView() {
        checkLoadView();
        loadView.dismissLoadView();
    }

    /**
     * 加载失败
     *
     * @param failView
     */
    public void loadFail(NodataView failView) {
        if (failView != null) {
            // A null failure view is ignored and no failure screen is shown.
            loadFail(failView.getRootView());
        }
    }

    /**
     * loadfail页面显示
     *
     * @param failView
     */
    public void loadFail(View failView) {
        checkLoadView();
        loadView.loadFail(failView);
    }

    /**
     * 按错误码显示失败页面，点击时执行 onClickListener
     */
    public void loadFail4ErrorCode(int errorCode, View.OnClickListener onClickListener) {
        // The message comes from Utils.getMsg for the error code, and taps on the failure view run
        // onClickListener.
        loadFail(new NodataView.Builder(this)
                .errorMsg(Utils.getMsg(errorCode))
                .onCLick(onClickListener)
                .build().getRootView());
    }

    /**
     * Creates the LoadView once and binds it to the bodyLayout of that moment; if a later initView
     * replaces bodyLayout, the LoadView keeps the earlier one. Any loading call made before
     * initView throws a NullPointerException.
     */
    void checkLoadView() {
        if (loadView == null) {
            if (bodyLayout == null) {
                throw new NullPointerException("please init view");
            } else {
                loadView = new LoadView(bodyLayout);
            }
        }
    }

    /**
     * 显示dialog，dialog消失
     *
     * @param message
     * @param callBack
     */
    public void showProgressDialog(int message, Runnable callBack) {
        showProgressDialog(getString(message), callBack);
    }

    /**
     * 显示dialog，dialog的消失
     *
     * @param message
     * @param callBack
     */
    public void showProgressDialog(String message, Runnable callBack) {
        GoloProgressDialog.showProgressDialog(this, message, callBack);
    }

    /**
     * 取消 ProgressDialog
     *
     */
    public final void dismissProgressDialog() {
        GoloProgressDialog.dismissProgressDialog();
    }

    /**
     * toast提示
     * @param resId
     */
    public void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * toast提示
     * @param text
     */
    public void showToast(String text) {
        Utils.showToast(this, text);
    }

    @Override
    protected void onDestroy() {
        // Closes a dialog left open by showProgressDialog before the activity is torn down.
        dismissProgressDialog();
        super.onDestroy();
    }
}
