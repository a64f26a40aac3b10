/*
 * Message tab handler for the main screen: the constructor sets the tab's title and icons,
 * resetTitleView adds a settings icon to the title bar, getFragment builds the tab's page, and
 * rightClick opens message settings.
 */
package com.velneria.activity.main;

import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.activity.message.MessageSettingActivity;

/**
 * Main-screen tab for messages. It supplies the tab's title and icons and MessageMainFragment; the
 * tab needs login. The title's right button opens the message settings.
 */
public class MsgHanlder extends MainBaseHanlder {

    public MsgHanlder(BaseActivity superActivity) {
        super(superActivity);
        this.title = R.string.six_message_main;
        // Selected and normal states use the same drawable, so the tab icon does not change when
        // selected.
        select_drawalbe = R.drawable.golo_news;
        normal_drawable = R.drawable.golo_news;
    }

    @Override
    public void resetTitleView() {
        super.resetTitleView();
        superActivity.resetTitle(0, R.string.message_main, new int[]{R.drawable.six_setting});
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        try {
            // Any exception while creating the fragment returns null instead of propagating.
            return BaseFragment.newInstance(bundle, MessageMainFragment.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void rightClick(int id, View view) {
        super.rightClick(id, view);
        // The base handler's rightClick runs first for every id; only id 0 opens message settings.
        if (id == 0) {
            // 跳转至消息设置
            superActivity.showActivity(MessageSettingActivity.class);
        }
    }
}
