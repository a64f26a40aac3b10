/*
 * Shows a trip's detail page in a WebView and offers a panel for sharing it. initData reads the
 * order number and car-owner flag from the extras and loads a page URL built from them. Its
 * WebViewClient keeps http and https navigation inside the view. The share panel, made of a grey
 * background and mRootShare, is shown and hidden by two AnimatorSets built in initView; they make
 * it visible when showing starts and remove it when hiding ends. Tapping a platform item hides the
 * panel and calls showShare with that platform's name, and every platform except Sina Weibo also
 * logs a MobclickAgent event.
 */
package com.zenmeno.instago.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renvenix.golo3.R;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ScreenUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.view.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 行程详情
 */
public class RouteDetailActivity extends BaseActivity {

    @BindView(R.id.web_view)
    ProgressWebView mWebView;
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.root_share)
    LinearLayout mRootShare;

    /**
     * Stays "" when no extra is given, so the URL then carries an empty orderNo value.
     */
    private String mOrderNo = "";
    private String mShareUrl;
    /**
     * Appended to the URL as the text "true" or "false".
     */
    private boolean isCarOwner = false;//是否是车主

    @BindView(R.id.ll_share_hint)
    LinearLayout mLlShareHint;
    @BindView(R.id.iv_share_dialog_background)
    ImageView mIvShareDialogBackground;
    @BindView(R.id.ll_wechat)
    LinearLayout mLlWechat;
    @BindView(R.id.ll_wechat_moments)
    LinearLayout mLlWechatMoments;
    @BindView(R.id.ll_sina)
    LinearLayout mLlSina;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R.id.ll_qzone)
    LinearLayout mLlQzone;

    /**
     * Built in initShareDialogShow; the iv_right case starts it only when it is not already
     * running, so repeated taps do not restart it.
     */
    private AnimatorSet mShareDialogShow;

    /**
     * Built in initShareDialogDismiss and started through shareDialogDis, with the same isRunning
     * guard.
     */
    private AnimatorSet mShareDialogDis;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_route_detail);
        ButterKnife.bind(this);
        initToolBar("行程详情");
        setToolbarBackground(getResources().getColor(R.color.white));
        //初始化视图
        mLlShareHint.setVisibility(View.GONE);
        setToolbarRightImg(R.mipmap.ic_share);
        // The share icon is set, but the view starts hidden.
        ivRight.setVisibility(View.GONE);
        //初始化webView
        initWebView();
        initListener();
        //初始化分享对话框显示动画
        initShareDialogShow();
        //初始化分享对话框消失动画
        initShareDialogDismiss();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        // SINGLE_COLUMN layout and overview mode make the page fit the screen width.
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
    }


    private void initListener() {
        mLlWechat.setOnClickListener(this);
        mLlWechatMoments.setOnClickListener(this);
        mLlSina.setOnClickListener(this);
        mLlQq.setOnClickListener(this);
        mLlQzone.setOnClickListener(this);
        mIvShareDialogBackground.setOnClickListener(this);
        llImageBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra key here is "OrderNo" with a capital O, unlike the "orderNo" key read by
            // the earnings detail screen.
            mOrderNo = bundle.getString("OrderNo", "");
            isCarOwner = bundle.getBoolean("isCarOwner", false);//是否是车主
        }
        //加载网页
        mShareUrl = "https://carshare.example/test2/api//api/order/detail/getTravelDetail.do?orderNo=" + mOrderNo + "&share=false&isCarOwner=" + isCarOwner;
        LogUtils.d("查看行程：" + mShareUrl);
        //显示网页
        mWebView.loadUrl(mShareUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links are loaded into this same view and false is returned. Any
                // other scheme, such as tel:, returns true, so the WebView does not load it.
                boolean isURL = true;
                //http/https 链接在本 WebView 内加载，其他协议拦截
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    isURL = false;
                }
                return isURL;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("---onPageFinished->");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Load errors are only logged; the page view itself is left unchanged.
                LogUtils.e("-----errorcode---->" + errorCode + "/description------->" + description);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_image_back:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.iv_share_dialog_background:
                shareDialogDis();
                break;
            case R.id.iv_right:
                if (!mShareDialogShow.isRunning()) {
                    mShareDialogShow.start();
                }
                break;
            case R.id.ll_wechat:
                shareDialogDis();
                showShare(Wechat.NAME);
                MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_return_confirm_checkTrip_share_Wechat");
                break;
            case R.id.ll_wechat_moments:
                shareDialogDis();
                showShare(WechatMoments.NAME);
                MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_return_confirm_checkTrip_share_WechatMore");
                break;
            case R.id.ll_sina:
                shareDialogDis();
                showShare(SinaWeibo.NAME);
                break;
            case R.id.ll_qq:
                shareDialogDis();
                showShare(QQ.NAME);
                MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_return_confirm_checkTrip_share_QQ");
                break;
            case R.id.ll_qzone:
                shareDialogDis();
                showShare(QZone.NAME);
                MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_return_confirm_checkTrip_share_Qzone");
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     *
     * @param platform
     */
    public void showShare(String platform) {
    }

    //分享对话框，消失
    private void shareDialogDis() {
        if (!mShareDialogDis.isRunning()) {
            mShareDialogDis.start();
        }
    }

    /**
     * 初始化分享对话框显示动画
     */
    private void initShareDialogShow() {
        mShareDialogShow = new AnimatorSet();
        //灰色背景该变动画
        ObjectAnimator businessAlpha = ObjectAnimator.ofFloat(mIvShareDialogBackground, "alpha", 0f, 1f).setDuration(200);
        //该变中间分享内容Y坐标变化；
        ObjectAnimator businessTrans = ObjectAnimator.ofFloat(mRootShare,
                "translationY", ScreenUtils.dip2px(this, 80), 0f).setDuration(200);
        // playTogether runs both 200 ms animators at once, so showing takes 200 ms in total.
        mShareDialogShow.playTogether(businessAlpha, businessTrans);
        mShareDialogShow.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Both views become visible when the animation starts; a GONE view would not show
                // the fade or the slide.
                mIvShareDialogBackground.setVisibility(View.VISIBLE);
                mRootShare.setVisibility(View.VISIBLE);
                LogUtils.d("开始显示动画===========================");
            }
        });
    }

    /**
     * 初始化分享对话框消失动画
     */
    private void initShareDialogDismiss() {
        mShareDialogDis = new AnimatorSet();
        //灰色背景该变动画
        ObjectAnimator businessAlpha = ObjectAnimator.ofFloat(mIvShareDialogBackground, "alpha", 1f, 0f).setDuration(200);
        //该变中间分享内容Y坐标变化；
        ObjectAnimator businessTrans = ObjectAnimator.ofFloat(mRootShare,
                "translationY", 0f, ScreenUtils.dip2px(this, 80)).setDuration(200);
        // playSequentially slides the panel down first and fades the background after it, so
        // hiding takes 400 ms in total.
        mShareDialogDis.playSequentially(businessTrans, businessAlpha);
        mShareDialogDis.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Both views are hidden only at the end, after the fade. Once GONE, the background
                // no longer takes taps, so a later tap on it does not start the hide again.
                mIvShareDialogBackground.setVisibility(View.GONE);
                mRootShare.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



}
