/*
 * Drives the tab that hosts MineFragment: it sets the tab's title and its selected and normal
 * icons, creates the fragment on request, and keeps a badge on the bottom menu in step with
 * whether an update is known. It registers with the AppUpdate singleton in the constructor and
 * unregisters in onDestory. On resume a logged-in user triggers an update check; an id 1 message
 * and onAttach both refresh the badge.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.push.ConsultPushFromRoleMsg;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.PropertyListener;
import com.velneria.utils.AppUpdate;

public class MineHanlder extends MainBaseHanlder implements PropertyListener {

    private AppUpdate appUpdate;

    public MineHanlder(BaseActivity superActivity) {
        super(superActivity);
        title = R.string.six_mine_main;
        select_drawalbe = R.drawable.six_mine_main_select;
        normal_drawable = R.drawable.six_mine_main;
        appUpdate = AppUpdate.getInstance();
        // The id 1 given here is the same id onMessageReceive checks.
        appUpdate.addListener(this, 1);
    }

    @Override
    public void resetTitleView() {
        super.resetTitleView();
        superActivity.resetTitle(0, R.string.mine_main, new int[0]);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(UserInfoManager.getInstance().checkIsLogin()){
            appUpdate.checkUpdate(superActivity);
        }
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        try {
            // Any failure while creating the fragment is swallowed and returns null, so callers
            // must handle a null fragment.
            return BaseFragment.newInstance(bundle, MineFragment.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onMessageReceive(Object instance, int id, Object... args) {
        if (instance instanceof AppUpdate) {
            if (id == 1) {
                //有新版本
                refreshNewVersionMsg();
            }
        } else if (instance instanceof ConsultPushFromRoleMsg) {
            if (id == 1) {
                refreshNewVersionMsg();
            }
        }
    }


    @Override
    public void onAttach() {
        super.onAttach();
        refreshNewVersionMsg();
    }

    /**
     * The badge is the text2 view inside the bottom menu view; it is hidden when logged out or
     * when appUpdate.updateInfo is null and shown otherwise, and nothing happens before the menu
     * view exists.
     */
    private void refreshNewVersionMsg() {
        if (bottomMenuView != null) {

            TextView textView = (TextView) bottomMenuView
                    .findViewById(android.R.id.text2);
            boolean islogin = UserInfoManager.getInstance().checkIsLogin();
            if (!islogin) {
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                return;
            }
            if (textView != null) {
                if (appUpdate.updateInfo != null) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onReset() {
        super.onReset();
    }


    @Override
    public void onDestory() {
        // Unregisters before super.onDestory so AppUpdate stops notifying this handler once it is
        // torn down.
        appUpdate.removeListener(this);
        super.onDestory();
    }
}
