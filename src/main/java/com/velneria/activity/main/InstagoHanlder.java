/*
 * Supplies the Instago entry for MainBaseHanlder: a title string, selected and unselected
 * drawables, and InstagoFragment instances built from a bundle.
 */
package com.velneria.activity.main;

import android.os.Bundle;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;

public class InstagoHanlder extends MainBaseHanlder {

    public InstagoHanlder(BaseActivity superActivity) {
        super(superActivity);
        title = R.string.six_instago_main;
        select_drawalbe = R.drawable.six_car_main_select/**选中背景*/;
        normal_drawable = R.drawable.six_car_main/**未选中背景*/;
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        BaseFragment instagoFragment = null;
        try {
            instagoFragment = BaseFragment.newInstance(bundle, InstagoFragment.class);
        }catch (Exception ignored) {}
        return instagoFragment;
    }
}
