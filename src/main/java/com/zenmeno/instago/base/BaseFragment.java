package com.zenmeno.instago.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.zenmeno.instago.net.NetManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the instago fragments. onCreateView inflates getLayoutView() once into the field view
 * (a second call hands back the same view, taken off its old parent) and binds it with ButterKnife;
 * initView and initData run in onViewCreated, after the subclass's own onCreateView.
 * In a ViewPager, setUserVisibleHint sets isVisible and calls lazyLoad once the view exists.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {

    /** The host screen, when it is an instago BaseActivity (else null). */
    protected BaseActivity activity;
    protected View view;
    protected NetManager mNetManager;
    protected SharedPreferences sp;
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** Whether the fragment is the page shown to the user (set by setUserVisibleHint). */
    protected boolean isVisible;
    /** Whether initView/initData have run on the current view. */
    private boolean isPrepared;

    /** The layout resource of the fragment. */
    public abstract Integer getLayoutView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        mNetManager = new NetManager(context);
        sp = context.getSharedPreferences(BaseActivity.SP_NAME, Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(getLayoutView(), container, false);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        isPrepared = true;
        if (isVisible) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        isPrepared = false;
        super.onDestroyView();
    }

    /** Sets up the views; subclasses call super.initView(). */
    protected void initView() {
    }

    /** Loads the fragment's data; runs right after initView. */
    protected abstract void initData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser && isPrepared) {
            lazyLoad();
        }
    }

    /** Loads what the page shows once it is visible; see isVisible. */
    public void lazyLoad() {
    }

    /** Subclasses handle their own views and call super.onClick(v). */
    @Override
    public void onClick(View v) {
    }

    // ---------------------------------------------------------------- navigation

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    // ---------------------------------------------------------------- loading dialog

    public void loadingShow(Context context) {
        LoadingUtils.getInstance().showLoading(context);
    }

    public void loadingHide() {
        Activity host = getActivity();
        if (host != null) {
            LoadingUtils.getInstance().stopLoading(host);
        } else {
            LoadingUtils.getInstance().stopLoading();
        }
    }

    // ---------------------------------------------------------------- permissions

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
