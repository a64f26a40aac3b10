/*
 * Decides whether to show the guide screen from a flag in private SharedPreferences, and clears
 * that flag once the guide is finished. The view must also be an Android Context, since the
 * preferences are opened through it.
 */
package com.velneria.presenter.guide;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 引导页  业务逻辑
 */

public class GuidePresenter implements GuideContract.Presenter {
    public static final String SHARE_NAME = "guid";
    public static final String SHARE_GUIDE_STATE_KEY = "isguid";
    GuideContract.View view;

    public GuidePresenter(GuideContract.View view) {
        this.view = view;
    }

    @Override
    public void initGuideState() {
        // The flag defaults to true, so a first launch with no stored value shows the guide.
        if (getSharedPreferences().getBoolean(SHARE_GUIDE_STATE_KEY, true)) {
            view.showView();
        } else {
            view.skipMain();
        }
    }

    @Override
    public void saveGuideState() {
        SharedPreferences sp = getSharedPreferences();
        // commit writes synchronously, so the flag is stored before skipMain leaves the screen.
        sp.edit().putBoolean(SHARE_GUIDE_STATE_KEY, false).commit();
        view.skipMain();
    }

    @Override
    public void onDestory() {

    }

    SharedPreferences getSharedPreferences() {
        return ((Context) view).getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }
}
