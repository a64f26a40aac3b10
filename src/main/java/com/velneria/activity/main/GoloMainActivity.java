/*
 * Hosts the main screen: a ViewPager of tab fragments plus a bottom menu, with one MainBaseHanlder
 * per tab supplying its menu view, fragment, title-bar actions and lifecycle hooks. onCreate
 * builds the handlers, then the bottom menu, then a MainPresenter, which calls back through
 * MainContract.View to rebuild pages, launch adverts and drive the clause dialog. The selected tab
 * is held in currenClickIndex, and every change goes through setCurrentClick, whether it comes
 * from a menu tap, a page swipe, an intent tag or an adapter rebuild. The "tag" intent extra is
 * matched against each handler's simple class name to pick a tab, and the intent extras are handed
 * to the handlers' fragments.
 */
package com.velneria.activity.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.SixMainBinding;
import com.renvenix.golo3.message.MessageDeal;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.advert.AdvertEntity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.six.utils.SpannableText;
import com.renvenix.golo3.tools.ClickAble;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.AdvertScreenActivity;
import com.velneria.presenter.main.MainContract;
import com.velneria.presenter.main.MainPresenter;
import com.velneria.utils.GoloUrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：六期Main界面
 */
public class GoloMainActivity extends BaseActivity implements MainContract.View {

    MainPresenter mainPresenter;
    SixMainBinding binding;
    PagerAdapter pageAdapter;
    private List<Fragment> fragments;
    /**
     * Number of tabs, taken from mainBaseHanlders.size() in onCreate and used as the upper bound
     * in every tab-index check.
     */
    private int bottomLength;
    private List<MainBaseHanlder> mainBaseHanlders;
    /**
     * Index of the selected tab, or -1 before any selection; it is written by setCurrentClick and
     * by the tag match in onCreate.
     */
    private volatile int currenClickIndex = -1;
    /**
     * Extras of the latest launching intent, passed to each handler's getFragment when the pages
     * are rebuilt.
     */
    private Bundle bundle;
    /**
     * Static flag set when the full-screen advert is launched; while it is true, refreshAdvert
     * starts no AdvertActivity.
     */
    public static boolean isAdverShow = false;

    static {
        // Any Throwable from loading the native library, UnsatisfiedLinkError included, is caught
        // so class loading goes on; the outcome is only recorded in ApplicationConfig.isLICENSE.
        try {
            System.loadLibrary("LICENSE");
            ApplicationConfig.isLICENSE = true;
        } catch (Throwable e) {
            ApplicationConfig.isLICENSE = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.six_main, null, false);
        initView(0, 0, binding.getRoot());
        // The order of adds fixes both the bottom-menu order and the tab indices, so CarHanlder is
        // 0 and MineHanlder is 3.
        mainBaseHanlders = new ArrayList<>();
        mainBaseHanlders.add(new com.velneria.activity.main.CarHanlder(this));
        mainBaseHanlders.add(new com.velneria.activity.main.TripHanlder(this));
        mainBaseHanlders.add(new com.velneria.activity.main.MsgHanlder(this));
        mainBaseHanlders.add(new com.velneria.activity.main.MineHanlder(this));
        bottomLength = mainBaseHanlders.size();
        // Must come after bottomLength is set, because initBottom loops up to it.
        initBottom();
        // Keeping as many offscreen pages as there are tabs means swiping between tabs destroys no
        // page.
        binding.container.setOffscreenPageLimit(bottomLength);
        binding.container.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes go through setCurrentClick as well, so menu colours and the title follow
                // the pager.
                setCurrentClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Created after the handler list and bottomLength exist, since its callbacks such as
        // refreshAdapter index into them.
        mainPresenter = new MainPresenter(this);
        mainPresenter.getLocalAdvert();
        String tag = getIntent().getStringExtra("tag");
        // Only stores the index of the handler whose tag equals the extra; the actual selection
        // happens later in refreshAdapter. equals is called on the handler tag, so a null extra
        // matches nothing and the index stays -1; "MsgHanlder" would give 2.
        for (int i = 0; i < bottomLength; i++) {
            if (mainBaseHanlders.get(i).getTag().equals(tag)) {
                currenClickIndex = i;
                break;
            }
        }
        bundle = getIntent().getExtras();
        // Clears MessageDeal's listeners and releases its singleton, then getInstance makes a
        // fresh one, so the activity starts without earlier listeners.
        MessageDeal.getInstance().clearlisteners();
        MessageDeal.release();
        MessageDeal.getInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Starts from the current tab, so an intent whose tag matches no handler keeps the present
        // selection.
        int click = currenClickIndex;
        String tag = intent.getStringExtra("tag");
        for (int i = 0; i < bottomLength; i++) {
            if (mainBaseHanlders.get(i).getTag().equals(tag)) {
                click = i;
                break;
            }
        }
        L.d(TAG, "onNewIntent", "click=" + currenClickIndex);
        setCurrentClick(click);
        bundle = intent.getExtras();
        // If the chosen tab needed login and the login screen was opened, currenClickIndex is
        // unchanged, so the extras go to the tab that stays selected.
        if (currenClickIndex >= 0 && currenClickIndex < bottomLength) {
            mainBaseHanlders.get(currenClickIndex).onNewIntent(bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns; the rest of resume runs regardless.
        if (!Utils.isNetworkAccessiable(this)) {
            showToast("网络连接中断, 请检查网络");
        }
        // The range check skips the title reset while no tab is selected (-1).
        if (currenClickIndex >= 0 && currenClickIndex < bottomLength) {
            mainBaseHanlders.get(currenClickIndex).resetTitleView();
        }
        mainPresenter.onResume();
        // Every handler gets onResume, not only the visible one.
        for (int i = 0; i < bottomLength; i++) {
            mainBaseHanlders.get(i).onResume();
        }
    }

    @Override
    public void refreshAdapter(boolean isLogin) {
        // Does nothing when isLogin is false. The first call creates the list; later calls strip
        // the pager's views, run each handler's onReset and empty the list before refilling it.
        if (isLogin) {
            if (fragments == null) {
                fragments = new ArrayList<>();
            } else {
                binding.container.removeAllViewsInLayout();
                binding.container.removeAllViews();
                for (MainBaseHanlder mainBaseHanlder : mainBaseHanlders) {
                    mainBaseHanlder.onReset();
                }
                fragments.clear();
            }
            MainBaseHanlder mainBaseHanlder;
            for (int i = 0; i < bottomLength; i++) {
                mainBaseHanlder = mainBaseHanlders.get(i);
                // A login-only tab adds its fragment only when UserInfoManager reports a logged-in
                // user, so without one the pager can hold fewer pages than bottomLength.
                if (!mainBaseHanlder.clickIsNeedLogin) {//不需要登录
                    fragments.add(mainBaseHanlder.getFragment(bundle));
                } else {
                    if (UserInfoManager.getInstance().checkIsLogin()) {
                        fragments.add(mainBaseHanlder.getFragment(bundle));
                    }
                }
            }
            // The first call creates and attaches the adapter; later calls only notify it, and
            // because getItemPosition returns POSITION_NONE every page is rebuilt from the
            // refilled list.
            if (pageAdapter == null) {
                pageAdapter = new MyFragmentPageAdapter(getSupportFragmentManager());
                binding.container.setAdapter(pageAdapter);
            } else {
                pageAdapter.notifyDataSetChanged();
            }
            // With no selection yet the first tab is chosen; otherwise the stored index is applied
            // again so the handlers refresh their menu look and title.
            if (currenClickIndex == -1) {
                setCurrentClick(0);
            } else {
                setCurrentClick(currenClickIndex);
            }
        }
    }

    @Override
    public void refreshAllScreenAdvert(AdvertEntity advertEntity) {
        // Set before launching, so refreshAdvert starts nothing from then on.
        isAdverShow = true;
        Intent intent = new Intent(this, AdvertScreenActivity.class);
        intent.putExtra("advert", advertEntity);
        // Request code 1000 is matched in onActivityResult, which asks the presenter for adverts
        // after an OK result.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void refreshAdvert(AdvertEntity advertEntity) {
        if (!isAdverShow) {
            Intent intent = new Intent(this, AdvertActivity.class);
            intent.putExtra("advert", advertEntity);
            startActivity(intent);
        }
    }

    /**
     * Built once in showAgreeClauseDialog and reused; refreshAgreeClause dismisses it.
     */
    MaterialDialog agreeClauseDialog;

    /**
     * 显示用户协议
     */
    @Override
    public void showAgreeClauseDialog() {
        if (agreeClauseDialog == null) {
            // The privacy-protection name is formatted into the prompt, then coloured and made
            // clickable so tapping it opens a web view at GoloUrlUtils.getUrl(15).
            String privacy_protection = getString(R.string.privacy_protection1);
            String content = String.format(getString(R.string.tishi_agree_terms), privacy_protection);
            SpannableText spannableText = new SpannableText(content);
            spannableText.getColorSpannable(ContextCompat.getColor(this, cn.udesk.R.color.six_link), privacy_protection)
                    .getClickSpannable(new ClickAble(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GoloIntentManager.startWebView(GoloMainActivity.this, privacy_protection, GoloUrlUtils.getUrl(15));
                        }
                    }, false), privacy_protection);
            // Declining dismisses the prompt and shows a non-cancelable notice whose only button
            // calls showAgreeClauseDialog again, so the user keeps coming back to the prompt.
            agreeClauseDialog = new MaterialDialog.Builder(this).content(spannableText.builder()).negativeText(com.renvenix.golo3.R.string.no_agree).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    new MaterialDialog.Builder(GoloMainActivity.this)
                            .title(com.renvenix.golo3.R.string.diag_alert_title_info)
                            .content(com.renvenix.golo3.R.string.no_agree_clause_tishi)
                            .positiveText(com.renvenix.golo3.R.string.i_understand)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    showAgreeClauseDialog();
                                }
                            }).cancelable(false)
                            .canceledOnTouchOutside(false).show();
                }
            }).positiveText(com.renvenix.golo3.R.string.agree).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    // With autoDismiss(false), agreeing leaves the dialog open; it closes only
                    // when refreshAgreeClause dismisses it.
                    mainPresenter.setAgreeClause();
                }
            }).cancelable(false).canceledOnTouchOutside(false).autoDismiss(false).build();
        }
        // Stops a second show when the method is called again while the dialog is up.
        if (!agreeClauseDialog.isShowing()) {
            agreeClauseDialog.show();
        }
    }

    @Override
    public void refreshAgreeClause() {
        if (agreeClauseDialog != null) {
            agreeClauseDialog.dismiss();
        }
    }

    private void initBottom() {
        for (int i = 0; i < bottomLength; i++) {
            MainBaseHanlder mainBaseHanlder = mainBaseHanlders.get(i);
            View bottomMenuView = mainBaseHanlder.getBottomMenuView();
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            binding.bottomMenuLayout.addView(bottomMenuView, params);
            mainBaseHanlder.onAttach();
            // The view's tag carries the tab index, which the click listener reads back instead of
            // capturing i.
            bottomMenuView.setTag(i);
            bottomMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int click = (int) view.getTag();
                    // Tapping the already selected tab does nothing.
                    if (currenClickIndex == click) {
                        return;
                    } else {
                        setCurrentClick(click);
                    }
                }
            });
        }
    }

    /**
     * Out-of-range indexes are ignored. For a login-only tab, a true result from
     * startLoginActivity abandons the change; otherwise the new handler is shown, the previous one
     * hidden, the pager moved, and the index stored last so the old index is still known when
     * hiding.
     */
    private synchronized void setCurrentClick(int click) {
        if (click >= 0 && click < bottomLength) {
            MainBaseHanlder mainBaseHanlder = mainBaseHanlders.get(click);
            if (mainBaseHanlder.clickIsNeedLogin) {//需要登录
                if (GoloIntentManager.startLoginActivity(this)) {
                    return;
                }
            }
            mainBaseHanlder.userVisible(true);
            if (currenClickIndex >= 0 && currenClickIndex < bottomLength) {
                if (currenClickIndex != click) {
                    mainBaseHanlders.get(currenClickIndex).userVisible(false);
                }
            }
            binding.container.setCurrentItem(click);
            currenClickIndex = click;
        }
    }

    @Override
    public void rightClick(int camaro, View view) {
        // Forwards the title-bar click to the handler of the selected tab.
        mainBaseHanlders.get(currenClickIndex).rightClick(camaro, view);
    }

    @Override
    protected void leftClick(View leftCenterImageView) {
        mainBaseHanlders.get(currenClickIndex).leftClick(leftCenterImageView);
    }

    /**
     * Time of the last Back press that showed the quit hint; it starts at creation time.
     */
    private long firstTime = System.currentTimeMillis();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Presses at 5000 and 6500 ms differ by 1500, not over 2000, so the second sends the
            // task to the background instead of finishing the activity; Back is always consumed.
            if (secondTime - firstTime > 2000) {
                showToast(R.string.another_click_to_quit);
                firstTime = secondTime;
                return true;
            } else {
                moveTaskToBack(true);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the full-screen advert (request 1000) fetches adverts again.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            mainPresenter.getAdvert();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainPresenter != null) {
            mainPresenter.onDestory();
        }
        // Each handler is told via onDestory, the spelling the handlers' hook uses here.
        for (MainBaseHanlder mainBaseHanlder : mainBaseHanlders) {
            mainBaseHanlder.onDestory();
        }
    }

    /**
     * Reads the shared fragments list directly, so it follows refreshAdapter's changes once
     * notified.
     */
    private class MyFragmentPageAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-fetch every page on notifyDataSetChanged,
            // which a full list rebuild needs.
            return POSITION_NONE;
        }
    }
}
