/*
 * Shows a referral screen: it asks the server for a share link, appends the current user id, and
 * renders that link as a QR code. It also shows a hint with the two reward amounts in red, and
 * lets the user send the link through one-key share. initView binds the views and registers this
 * activity as click listener for the five platform rows, and initData starts the request. The
 * reply fills mUrl1 and the hint TextView, and showShare reads both when a row is tapped, so a
 * share sent before the reply arrives carries whatever they held before.
 */
package com.zenmeno.instago.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.result.ShareBean;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Relies on BaseActivity to call initView and initData and to route clicks here; passing this to
 * setOnClickListener means BaseActivity is a View.OnClickListener.
 */
public class ShareActivity extends BaseActivity {

    @BindView(R.id.ll_wechat)
    LinearLayout mLlWeChat;
    @BindView(R.id.ll_wechat_moments)
    LinearLayout mLlWechatMoments;
    @BindView(R.id.ll_sina)
    LinearLayout mLlSina;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R.id.ll_qzone)
    LinearLayout mLlQzone;
    @BindView(R.id.ll_share_hint)
    LinearLayout mLlShareHint;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.tv_hint)
    TextView mTvShareHint;

    /**
     * Referral link with the user id query added; written in onSuccess and read by the QR encoder
     * and by every share call.
     */
    private String mUrl1 = "";

    @Override
    protected void initView() {
        // ButterKnife.bind must follow setContentView so the ids resolve; every @BindView field
        // stays null until it runs.
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        initToolBar("推荐有奖");
        setToolbarBackground(getResources().getColor(R.color.white));

        mLlShareHint.setVisibility(View.VISIBLE);

        initListener();
    }

    private void initListener() {
        mLlWeChat.setOnClickListener(this);
        mLlWechatMoments.setOnClickListener(this);
        mLlSina.setOnClickListener(this);
        mLlQq.setOnClickListener(this);
        mLlQzone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getShareInfo();
    }

    private void getShareInfo() {
        // The loader is closed in onSuccess and onErrors, while loginOutDate calls loadingHide
        // instead.
        LoadingUtils.getInstance().showLoading(this);
        // No request parameters are sent (null); the callback parses the reply into a ShareBean.
        mNetManager.getData(ServerApi.Api.GET_RECOMMAND_HTML_URL, null, new JsonCallback<ShareBean>(ShareBean.class) {

            @Override
            public void onSuccess(ShareBean shareBean, Call call, Response response) {
                if(shareBean != null) {

                    // Plain concatenation: the user id becomes a new query string added after
                    // whatever getUrl returns.
                    mUrl1 = shareBean.getUrl() + "?userId=" + ServerApi.USER_ID;
                    // Must come after mUrl1 is assigned, since the background task reads the field
                    // rather than a copy passed in.
                    createQRCode();

                    String hint = "";
                    // Appending "" turns the prices into their string form, whatever numeric type
                    // the bean returns.
                    String newuserprice = shareBean.getNewUserPrice() + "";
                    String olduserprice = shareBean.getOldUserPrice() + "";
                    // A flag of 0 picks the first wording, and any other value picks the second.
                    if(shareBean.getIsRegistGive()==0){
                        hint = "新用户首单结束\n新用户获得";
                    }else{
                        hint = "新用户注册成功后\n新用户获得";
                    }
                    String hint2 = "元优惠金额\n老用户获得";
                    String hint3 = "元优惠金额";

                    // The span starts where the price begins. With the first wording (13 chars: 7,
                    // a newline, 5) and a new-user price printed as "5", the red range is [13,
                    // 14).
                    SpannableStringBuilder builderHint1 = new SpannableStringBuilder(hint+newuserprice);
                    ForegroundColorSpan redSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.red));
                    builderHint1.setSpan(redSpan1, hint.length(), (hint+newuserprice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    SpannableStringBuilder builderHint2 = new SpannableStringBuilder(hint2+olduserprice);
                    ForegroundColorSpan redSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.red));
                    // Same rule for the old-user price: hint2 is 11 chars, so a price of "10" is
                    // red over [11, 13) of this builder.
                    builderHint2.setSpan(redSpan2, hint2.length(), (hint2+olduserprice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Appending a Spanned carries its span along, shifted by builderHint1's
                    // length; hint3 is added unstyled, giving prefix, red new price, middle text,
                    // red old price, suffix.
                    builderHint1.append(builderHint2).append(hint3);

                    mTvShareHint.setText(builderHint1);
                }

                // Also reached for a null bean, so the loader closes even when nothing is shown.
                LoadingUtils.getInstance().stopLoading(ShareActivity.this);
            }

            @Override
            public void loginOutDate() {
                // Posted to the handler so the toast, login clearing and navigation run on its
                // thread rather than the callback's.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "登录过期，请重新登录");
                        loadingHide();
                        InstagoAppManager.getInstance(mContext).clearLogin();
                        // Closes activities of this class through ActivityManagerUtils before
                        // LoginActivity is started.
                        ActivityManagerUtils.getInstance().killActivity(mContext.getClass());
                        startActivity(LoginActivity.class);
                    }
                });
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // Errors only close the loader; mUrl1 and the hint keep their previous content.
                LoadingUtils.getInstance().stopLoading(ShareActivity.this);
            }

        });
    }

    private void createQRCode() {
        // Logo decoding and encoding run off the main thread; onPostExecute runs on the main
        // thread, where the ImageView may be touched.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
                // Size is 200 dp converted to pixels for the current screen, drawn in the given
                // color with the logo bitmap.
                return QRCodeEncoder.syncEncodeQRCode(mUrl1, BGAQRCodeUtil.dp2px(ShareActivity.this, 200), Color.parseColor("#2faeff"), logoBitmap);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // A null bitmap means encoding failed, and the user gets a short toast instead.
                if (bitmap != null) {
                    mIvShare.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(ShareActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View view) {
        // BaseActivity's handling runs first for every click.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.ll_wechat:
                MobclickAgent.onEvent(this, "btn_sidebar_recommend_Wechat");
                showShare(Wechat.NAME);
                break;
            case R.id.ll_wechat_moments:
                MobclickAgent.onEvent(this, "btn_sidebar_recommend_WechatMore");
                showShare(WechatMoments.NAME);
                break;
            // This row logs no analytics event, unlike the other four.
            case R.id.ll_sina:
                showShare(SinaWeibo.NAME);
                break;
            case R.id.ll_qq:
                MobclickAgent.onEvent(this, "btn_sidebar_recommend_QQ");
                showShare(QQ.NAME);
                break;
            case R.id.ll_qzone:
                MobclickAgent.onEvent(this, "btn_sidebar_recommend_Qzone");
                showShare(QZone.NAME);
                break;
        }

    }

    /**
     * The text is taken from the hint TextView at the moment of the call, so it reflects the last
     * server reply or the layout's text if none came.
     */
    public void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("老司机带你一起体验" + getString(cn.udesk.R.string.app_name));
        // text是分享文本，新浪微博附带链接

        if (SinaWeibo.NAME.equals(platform)) {
            // Only this platform gets the link appended to the trimmed hint; the others carry it
            // through setUrl and setTitleUrl.
            oks.setText(mTvShareHint.getText().toString().trim() + mUrl1);
        } else {
            oks.setText(mTvShareHint.getText().toString().trim());
        }
        // imageUrl是网络图片的url
        oks.setImageUrl("https://app.example/test2/api/car/images/ic_logo.png");
        oks.setUrl(mUrl1);
        //titleUrl是标题的网络链接
        oks.setTitleUrl(mUrl1);
        // site是分享此内容的网站名称
        oks.setSite(getString(cn.udesk.R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(mUrl1);
        // Setting a platform sends the share straight to that one instead of offering the platform
        // list.
        oks.setPlatform(platform);

        // 启动分享GUI
        oks.show(this);

    }

}
