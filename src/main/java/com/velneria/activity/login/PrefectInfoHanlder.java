/*
 * Serves as the profile screen's data-binding handler. selectPicClick opens SelectPicActivity for
 * one picture under SELECT_PIC_CODE, and PrefectInfoActivity.onActivityResult reads the result.
 * exitHanlder clears the stored token when the current user's is_perfect_info equals 1, and does
 * nothing when there is no user info.
 */
package com.velneria.activity.login;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.activity.SelectPicActivity;

public class PrefectInfoHanlder {

    /**
     * Must match the case in PrefectInfoActivity.onActivityResult, which refers to this constant.
     */
    public static final int SELECT_PIC_CODE = 100;

    BaseActivity superActivity;

    public PrefectInfoHanlder(BaseActivity superActivity) {
        this.superActivity = superActivity;
    }

    public void selectPicClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("getPicType", 1);
        bundle.putInt("maxNum", 1);
        superActivity.showActivityForResult(SelectPicActivity.class, bundle, SELECT_PIC_CODE);
    }

    /**
     * Called from PrefectInfoActivity.onDestroy. The token is kept when is_perfect_info is any
     * value other than 1.
     */
    public void exitHanlder() {
        int prefect = 1;
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        UserInfo userInfo = userInfoManager.getUserInfo();
        if (userInfo != null) {
            if (userInfo.is_perfect_info == prefect) {
                userInfoManager.cleanToken();
            }
        }
    }
}
