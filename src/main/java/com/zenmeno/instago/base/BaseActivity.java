package com.zenmeno.instago.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.jaeger.library.StatusBarUtil;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.renvenix.golo3.R;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.net.NetManager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the instago screens. onCreate registers the screen with ActivityManagerUtils (so
 * killActivity can close it), then calls initView (which sets the content view) and initData.
 * The tool bar helpers work on the views rl_toolbar, ll_image_back, tv_title, tv_right and
 * iv_right of the screen's layout; a layout without them is left alone.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    public static final String SP_NAME = "com.zenmeno.instago";

    protected Context mContext;
    public NetManager mNetManager;
    protected SharedPreferences sp;
    protected Handler handler = new Handler(Looper.getMainLooper());

    // Tool bar views of the current content view (null when the layout has none).
    protected View toolbar;
    protected View ll_image_back;
    protected TextView tv_title;
    protected TextView tv_right;
    protected ImageView iv_right;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mNetManager = new NetManager(this);
        sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        ActivityManagerUtils.getInstance().addActivity(this);
        initView();
        initData();
    }

    /** Sets the content view and binds the views. */
    protected abstract void initView();

    /** Loads the screen's data; runs right after initView. */
    protected abstract void initData();

    // ---------------------------------------------------------------- tool bar

    /** Picks up the tool bar views each time a content view is set. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        toolbar = findViewById(R.id.rl_toolbar);
        ll_image_back = findViewById(R.id.ll_image_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        iv_right = findViewById(R.id.iv_right);
    }

    /**
     * Tool bar colour, title, and clicks of the back view and the right text going to onClick.
     */
    public void initToolBar(String title) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar));
        }
        if (ll_image_back != null) {
            ll_image_back.setOnClickListener(this);
        }
        if (tv_right != null) {
            tv_right.setOnClickListener(this);
        }
        setToolBarTitle(title);
    }

    public void setToolBarTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /** Background colour (a colour value, not a resource id) of the tool bar. */
    protected void setToolbarBackground(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    /** Status bar in the colour value color, with a black overlay of the given alpha (0-255). */
    public void setStatusBarColor(int color, int statusBarAlpha) {
        StatusBarUtil.setColor(this, color, statusBarAlpha);
    }

    /** Shows the text on the right of the tool bar; its clicks go to onClick. */
    protected void setToolbarRightTv(String text) {
        if (tv_right != null) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(text);
            tv_right.setOnClickListener(this);
        }
    }

    /** Same as setToolbarRightTv(String), in the colour of the resource colorRes. */
    protected void setToolbarRightTv(String text, int colorRes) {
        setToolbarRightTv(text);
        if (tv_right != null) {
            tv_right.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /** Shows the image on the right of the tool bar; its clicks go to onClick. */
    protected void setToolbarRightImg(int resId) {
        if (iv_right != null) {
            iv_right.setVisibility(View.VISIBLE);
            iv_right.setImageResource(resId);
            iv_right.setOnClickListener(this);
        }
    }

    /**
     * Lets the content draw under a status bar that is black at the given alpha (0-255).
     * needOffsetView, when given, is moved down by the status bar height so it is not covered.
     */
    protected void setStatusBarFull(Activity activity, int statusBarAlpha, View needOffsetView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (needOffsetView != null && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
        }
    }

    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /** The back view of the tool bar closes the screen. Subclasses call super.onClick(v). */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_image_back) {
            finish();
        }
    }

    // ---------------------------------------------------------------- navigation

    /** 打开界面 */
    public void showActivity(Class<?> cls) {
        startActivity(cls);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    /** With request code 0, for callers that take any result. */
    public void startActivityForResult(Class<?> cls, Bundle bundle) {
        startActivityForResult(cls, bundle, 0);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** Opens the url in WebViewActivity with the given title. */
    public void startWebViewActivity(String url, String title) {
        startWebViewActivity(url, title, false);
    }

    /** showBut asks WebViewActivity to show its bottom button. */
    public void startWebViewActivity(String url, String title, boolean showBut) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("showBut", showBut);
        startActivity(intent);
    }

    // ---------------------------------------------------------------- loading dialog

    public void loadingShow(Context context) {
        LoadingUtils.getInstance().showLoading(context);
    }

    public void loadingShow(Context context, String text) {
        LoadingUtils.getInstance().showLoading(context, text);
    }

    public void loadingHide() {
        LoadingUtils.getInstance().stopLoading(this);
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
