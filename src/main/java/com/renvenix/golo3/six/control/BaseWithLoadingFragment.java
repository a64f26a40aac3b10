/*
 * Base fragment that gives its pages a loading and failure overlay, a progress dialog and toasts.
 * A subclass passes its content view through getView, which records it as bodyLayout. The LoadView
 * that draws the loading and failure states over that layout is created lazily on first use. Each
 * loadFail overload turns its resource ids or error code into text, then ends in one that builds a
 * NodataView with an optional button and hands that view's root view to the LoadView. The progress
 * dialog is dismissed when the view is destroyed.
 */
package com.renvenix.golo3.six.control;

import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.renvenix.golo3.view.NodataView;

public class BaseWithLoadingFragment extends BaseFragment implements PropertyListener, View.OnClickListener {
    protected ViewGroup bodyLayout;
    private LoadView loadView;

    /**
     * Must run before any load, fail or dismiss call, since those need bodyLayout; the view must
     * be a ViewGroup or the cast throws a ClassCastException.
     */
    public View getView(View bodyView) {
        if (bodyLayout != bodyView) {
            loadView = null;
        }
        bodyLayout = (ViewGroup) bodyView;
        return bodyView;
    }

    public void showLoadView(int msgId) {
        showLoadView(getString(msgId));
    }

    public void showLoadView(String msgId) {
        checkLoadView();
        loadView.showLoadingView(msgId);
    }

    public void showLoadView(View view) {
        checkLoadView();
        loadView.showLoadingView(view);
    }

    public void dismissLoadView() {
        checkLoadView();
        loadView.dismissLoadView();
    }

    /** Clicks of the views a page binds to itself; the page overrides it. */
    @Override
    public void onClick(View v) {
    }

    public void loadFail4ErrorCode(int errorCode, View.OnClickListener onClickListener) {
        // The error-code overloads turn the code into text with Utils.getMsg, and this one passes
        // null as the button text.
        loadFail(Utils.getMsg(errorCode), null, onClickListener);
    }

    public void loadFail4ErrorCode(int errorCode, int errorBtnMsg, View.OnClickListener onClickListener) {
        loadFail(Utils.getMsg(errorCode), getString(errorBtnMsg), onClickListener);
    }

    public void loadFail4ErrorCode(int errorCode, String errorBtnMsg, View.OnClickListener onClickListener) {
        loadFail(Utils.getMsg(errorCode), errorBtnMsg, onClickListener);
    }

    public void loadFail(int errorMsg, int errorBtnMsg, View.OnClickListener onClickListener) {
        loadFail(getString(errorMsg), getString(errorBtnMsg), onClickListener);
    }

    public void loadFail(int errorMsg, String errorBtnMsg, View.OnClickListener onClickListener) {
        loadFail(getString(errorMsg), errorBtnMsg, onClickListener);
    }

    public void loadFail(String errorMsg, View.OnClickListener onClickListener) {
        loadFail(errorMsg, null, onClickListener);
    }

    /**
     * Every text overload ends here: the NodataView is built from this fragment, the message, the
     * button text and the listener, and its root view then goes to loadFail(View).
     */
    public void loadFail(String errorMsg, String errorBtnMsg, View.OnClickListener onClickListener) {
        NodataView nodataView = new NodataView.Builder(this)
                .errorMsg(errorMsg)
                .errorBtnMsg(errorBtnMsg)
                .onCLick(onClickListener)
                .build();
        loadFail(nodataView.getRootView());
    }

    /**
     * Also the entry point for a page that supplies its own failure view.
     */
    public void loadFail(View view) {
        checkLoadView();
        loadView.loadFail(view);
    }

    /**
     * Creates the LoadView on the first load, fail or dismiss call. Calling getView with a new
     * layout drops it, so the next call builds it again on that layout.
     */
    void checkLoadView() {
        if (loadView == null) {
            if (bodyLayout == null) {
                throw new NullPointerException("please init view");
            }
            loadView = new LoadView(this, bodyLayout);
        }
    }

    /**
     * 显示进度条对话框
     *
     * @param message
     */
    public void showProgressDialog(int message, Runnable cancelRun) {
        showProgressDialog(getString(message), cancelRun);
    }

    /**
     * 显示进度条对话框
     *
     * @param message
     */
    public void showProgressDialog(String message, final Runnable cancelRun) {
        GoloProgressDialog.showProgressDialog(this, message, cancelRun);
    }

    /**
     * @Description 取消对话框显示
     */
    public final void dismissProgressDialog() {
        // A static call with no fragment argument; it is final, so a subclass cannot override what
        // onDestroyView runs.
        GoloProgressDialog.dismissProgressDialog();
    }

    public void showToast(int msgId) {
        showToast(getString(msgId));
    }

    public void showToast(String msg) {
        Utils.showToast(this, msg);
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super so that a dialog opened by this page does not outlive the page's
        // view.
        dismissProgressDialog();
        super.onDestroyView();
    }
}
