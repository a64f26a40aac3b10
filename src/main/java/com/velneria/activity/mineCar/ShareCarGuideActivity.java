/*
 * initView builds a NestedScrollView holding one full-width image view, and initData shows the
 * loading indicator and creates GuidePresenter. The presenter answers through the three
 * GuideContract.View callbacks. Each callback posts its work to handler, hides the loading
 * indicator, and then loads the image, shows the error text or closes the screen.
 */
package com.velneria.activity.mineCar;

import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garsanex.utils.ToastUtils;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.GuideURLResponse;

/**
 * Share-car guide: one long image whose address GuidePresenter fetches from the server. The views
 * are built in code.
 */
public class ShareCarGuideActivity extends BaseActivity implements GuideContract.View {
    private ImageView ivGuide;
    private GuideContract.Presenter presenter;

    @Override
    protected void initView() {
        NestedScrollView scrollView = new NestedScrollView(this);
        ivGuide = new ImageView(this);
        // With WRAP_CONTENT height, adjusting the view bounds lets the image view take the
        // picture's height at full width, which FIT_XY then fills.
        ivGuide.setAdjustViewBounds(true);
        ivGuide.setScaleType(ImageView.ScaleType.FIT_XY);
        scrollView.addView(ivGuide, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(scrollView);
    }

    @Override
    protected void initData() {
        loadingShow(mContext);
        // The presenter sends its request from its constructor.
        presenter = new GuidePresenter(this, mNetManager);
    }

    @Override
    public void getGuideSuccess(final GuideURLResponse response) {
        // Every callback posts to handler instead of touching the views directly.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingHide();
                // A null response, an empty address or a finishing activity only hides the loader;
                // the isFinishing check avoids starting a Glide load for a closing screen.
                if (response != null && !TextUtils.isEmpty(response.getValue()) && !isFinishing()) {
                    Glide.with(ShareCarGuideActivity.this).load(response.getValue()).into(ivGuide);
                }
            }
        });
    }

    @Override
    public void loginOut() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingHide();
                // A logged-out answer closes the guide without a message.
                finish();
            }
        });
    }

    @Override
    public void requestFailed(String code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadingHide();
                ToastUtils.showToast(getApplicationContext(), message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // presenter stays null if initData never ran, hence the check.
            presenter.onDestory();
        }
    }
}
