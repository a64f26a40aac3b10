/*
 * Shows an order's contract as a PDF. onCreate takes orderNo from the intent, shows a loading
 * indicator and asks the server for the contract URL through NetManager. On success, OkGo
 * downloads the file into a folder named after the package on external storage, and PDFView
 * renders it. The activity itself is PDFView's page-change, load-complete and error listener, and
 * the indicator stops in loadComplete, onError or a request failure. pagerPosition holds the
 * current page and is the default page when loading. The downloaded file is deleted on back click
 * and in onDestroy, and pending downloads are cancelled by their tag.
 */
package com.zenmeno.instago.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.dependencieslib.utils.StatusUiTextUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.jaeger.library.StatusBarUtil;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.net.NetManager;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.AskForInvoiceRequest;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.velneria.GoloApplication;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 查看合同PDF
 */
public class LookContractActivity extends FragmentActivity implements View.OnClickListener, OnPageChangeListener, OnLoadCompleteListener, OnErrorListener {
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.rl_toolbar)
    RelativeLayout toolbar;
    /**
     * Indicate the order number
     */
    private String orderNo;
    /**
     * save the contract file url
     */
    private String imgUrl;
    @BindView(R.id.ll_image_back)
    LinearLayout ll_image_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Used for network requests
     */
    public NetManager mNetManager;
    protected GoloApplication rentalApplication;
    private File pdfFile;
    private int pagerPosition;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colour and text mode are set before the layout is inflated; see
        // setStatusBarColor for how the alpha is chosen.
        setStatusBarColor(getResources().getColor(R.color.white), 0x42);

        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes at once
        // and none of the setup below runs, so views, mNetManager, handler and pdfFile all stay
        // null. onDestroy only dereferences pdfFile after a null check.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_look_contract);
            ButterKnife.bind(this);
            rentalApplication = (GoloApplication) getApplication();
            mNetManager = new NetManager(this);

            // initToolBar colours the toolbar with R.color.toolbar; the next line then overwrites
            // that with white, so the order of these two calls decides the final colour.
            initToolBar(getString(R.string.look_contract));
            setToolbarBackground(getResources().getColor(R.color.white));
            // Registers this activity so the killActivity calls in onClick and onDestroy can close
            // it through the same registry.
            ActivityManagerUtils.getInstance().addActivity(this);
            pagerPosition = 0;
            // Created in onCreate, so it posts to the main thread; loginOutDate uses it to run its
            // UI steps there.
            handler = new Handler();
            initData();
        }
    }

    /**
     * 加载合同
     */
    private void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        LoadingUtils.getInstance().showLoading(this);
        // The request pairs the static ServerApi.USER_ID and TOKEN with orderNo, which is null if
        // the intent has no "orderNo" extra.
        AskForInvoiceRequest income = new AskForInvoiceRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo);
        mNetManager.getData(ServerApi.Api.LOOK_PICTURE, income, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                try {
                    // The response data must be a String; any other type throws
                    // ClassCastException, which the catch only prints, and no download starts.
                    imgUrl = (String) object;
                    LogUtils.d("imgurl--" + imgUrl);
                    String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(SDPath, orderNo + ".pdf");
                    loadPdf(imgUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void loginOutDate() {
                // On expiry it clears the stored login, closes the parent activity named by
                // getParentActivityIntent (if any) and opens LoginActivity. It does not finish
                // this activity itself.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getApplicationContext(), "登录过期，请重新登录");
                        InstagoAppManager.getInstance(LookContractActivity.this).clearLogin();
                        Intent parentIntent = getParentActivityIntent();
                        if (parentIntent != null && parentIntent.getComponent() != null) {
                            try {
                                // The parent is looked up by class name from the intent's
                                // component; if Class.forName fails, the trace is printed and
                                // LoginActivity still starts.
                                ActivityManagerUtils.getInstance().killActivity(Class.forName(parentIntent.getComponent().getClassName()));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        startActivity(new Intent(LookContractActivity.this, LoginActivity.class));
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LoadingUtils.getInstance().stopLoading();
                ToastUtils.showToast(LookContractActivity.this, erroMessage);
            }
        });
    }

    /**
     * Saves to <external storage>/<package name>/<orderNo>.pdf; for orderNo "A1" the file is
     * .../<package name>/A1.pdf. tag(this) lets onDestroy cancel the download with cancelTag.
     */
    private void loadPdf(String imgUrl) {
        String SDPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName();
        OkGo.get(imgUrl).tag(this).execute(new FileCallback(SDPath, orderNo + ".pdf") {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                pdfFile = file;
                // Keeps the file for later deletion, then loads it opening at pagerPosition, which
                // is 0 on the first load. The page-change, load and error listeners all point back
                // to this activity.
                pdfView.fromFile(file).defaultPage(pagerPosition).onPageChange(LookContractActivity.this).enableAnnotationRendering(true).onLoad(LookContractActivity.this).scrollHandle(new DefaultScrollHandle(LookContractActivity.this)).onError(LookContractActivity.this).load();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed download stops the indicator and shows a toast; nothing is rendered and
                // pdfFile stays unset.
                super.onError(call, response, e);
                LoadingUtils.getInstance().stopLoading();
                ToastUtils.showToast(getApplicationContext(), "合同加载失败");
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

            }
        });
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Remembers the page being viewed so any later load through loadPdf reopens at it.
        pagerPosition = page;
    }

    @Override
    public void loadComplete(int nbPages) {
        LoadingUtils.getInstance().stopLoading();
        LogUtils.d("pagers--" + nbPages);
    }

    /**
     * Show the ToolBar
     *
     * @param titleName The title name
     */
    public void initToolBar(String titleName) {
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar));

        ll_image_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        setToolBarTitle(titleName);
    }

    /**
     * Change Tool Bar Title
     *
     * @param toolBarTitle The tool bar title
     */
    public void setToolBarTitle(String toolBarTitle) {
        tv_title.setText(toolBarTitle);
    }

    @Override
    public void onClick(View v) {
        // Only the back area does anything; tv_right is registered in initToolBar but falls
        // through to default.
        switch (v.getId()) {
            case R.id.ll_image_back:
                if (pdfFile != null) {
                    // the downloaded file lives on external storage, not in the private files dir
                    pdfFile.delete();
                }
                ActivityManagerUtils.getInstance().killActivity(LookContractActivity.this);
                break;
            default:
                break;
        }
    }

    public void setToolbarBackground(int backgroundColor) {
        toolbar.setBackgroundColor(backgroundColor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any download still tagged with this activity, so its callbacks don't touch views
        // after destruction.
        OkGo.getInstance().cancelTag(this);
        // Also deletes the file when the activity is left by other means than the toolbar back
        // button. After a back click the file is already gone, and File.delete just returns false.
        if (pdfFile != null) {
            pdfFile.delete();
        }
        ActivityManagerUtils.getInstance().killActivity(LookContractActivity.this);
    }

    @Override
    public void onError(Throwable t) {
        LoadingUtils.getInstance().stopLoading();
        LogUtils.d("exception:----------" + t.getMessage());
    }



    /**
     * If setUiTextColor reports that dark status-bar text was applied, the colour is set with
     * alpha 0. Otherwise the given alpha is used. The light-mode flags are then applied again
     * after setColor.
     */
    public void setStatusBarColor(int colorId, int statusbarApha) {
        boolean isMiuiOrFlyme = setUiTextColor(false);
        // 如果不支持修改状态栏文字色值，状态栏颜色使用传入的半透明值
        if (!isMiuiOrFlyme) {
            StatusBarUtil.setColor(this, colorId, statusbarApha);
        } else {
            // 已修改状态栏文字颜色，不需要设置状态栏半透明色值
            StatusBarUtil.setColor(this, colorId, 0);
        }
        setUiTextColor(false);
    }

    /**
     * 修改状态栏字体颜色（Flyme、MIUI 或 Android 6.0 以上）
     */
    public boolean setUiTextColor(boolean isFull) {
        boolean flag = false;
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
            if (StatusUiTextUtils.FlymeSetStatusBarLightMode(getWindow(), true)) {
                flag = true;
                LogUtils.e("======================Flyme========Flyme====================" + flag);
            } else {
                flag = StatusUiTextUtils.MIUISetStatusBarLightMode(getWindow(), true);
                LogUtils.e("======================MiUi========MiUi====================" + flag);
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            if (isFull) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            flag = true;
        }
        return flag;
    }
}
