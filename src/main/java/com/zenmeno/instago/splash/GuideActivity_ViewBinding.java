/*
 * Binds the three guide-screen views of GuideActivity, the pager, its circle indicator and the
 * start button, into the activity's fields, and clears them on unbind. Each lookup throws
 * IllegalStateException when an id is missing or the view has another type. unbind may be called
 * only once.
 */
package com.zenmeno.instago.splash;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for GuideActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.zenmeno.instago.activity.MainActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.utils.SharedPreferencesUtils;
import java.util.ArrayList;
import java.util.List;
import me.relex.circleindicator.CircleIndicator;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    // viewPager and ciSplash are bound independently; nothing here links the indicator to the
    // pager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ciSplash = Utils.findRequiredViewAsType(source, R.id.ci_splash, "field 'ciSplash'", CircleIndicator.class);
    // btn_experience_now is only bound as a field, and no click listener is set on it here.
    target.btnExperienceNow = Utils.findRequiredViewAsType(source, R.id.btn_experience_now, "field 'btnExperienceNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target doubles as the bound flag: null means unbind already ran, so a second call
    // throws.
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ciSplash = null;
    target.btnExperienceNow = null;
  }
}
