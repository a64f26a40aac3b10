package com.velneria.presenter;

import android.view.View;

/**
 * view 层接口
 */

public interface BasePresenterView<T> {
    /**
     * 显示toast
     *
     * @param messageId
     */
    void showToast(int messageId);

    void showToast(String text);

    /**
     * 显示加载视图
     */
    void showLoadView(int messageId);

    void showLoadView(View errorView);

    void showLoadView(String text);

    /**
     * 请求加载失败后，设置子view布局为view加载失败布局
     *
     * @param failedView
     */
    void loadFail(View failedView);

    /**
     * 隐藏加载视图,界面展示具体的数据
     */
    void dismissLoadView();

    /**
     * dialog加载loading
     *
     * @param loadRes
     * @param cancelListener
     */
    void showProgressDialog(int loadRes, Runnable cancelListener);

    /**
     * dialog加载loading
     *
     * @param text
     * @param cancelListener
     */
    void showProgressDialog(String text, Runnable cancelListener);

    /**
     * dismiss loading
     */
    void dismissProgressDialog();

}
