/*
 * Binds the image pager and its enclosing layout in LookPictureActivity and clears both on unbind;
 * the activity may use the two fields only after the constructor returns.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for LookPictureActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.lookpicture.ImageAdapter;
import com.garsanex.dependencieslib.lookpicture.ImageModel;
import com.garsanex.dependencieslib.lookpicture.ImageViewPager;
import com.garsanex.dependencieslib.utils.StatusUiTextUtils;
import com.garsanex.utils.LogUtils;
import com.garsanex.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.zenmeno.instago.net.result.MessageEvent;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LookPictureActivity_ViewBinding implements Unbinder {
  private LookPictureActivity target;

  /**
   * Main-thread only; both ids are searched under source.
   */
  @UiThread
  public LookPictureActivity_ViewBinding(final LookPictureActivity target, View source) {
    this.target = target;

    // The id imageViewPager must hold an ImageViewPager; if either id is missing,
    // IllegalStateException names the field.
    target.imageViewPager = Utils.findRequiredViewAsType(source, R.id.imageViewPager, "field 'imageViewPager'", ImageViewPager.class);
    target.activityImageViewPager = Utils.findRequiredViewAsType(source, R.id.activity_image_view_pager, "field 'activityImageViewPager'", RelativeLayout.class);
  }

  /**
   * Subclass overrides must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and then cleared, so the two fields can still be nulled below.
    LookPictureActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity's pager and layout fields are null.
    target.imageViewPager = null;
    target.activityImageViewPager = null;
  }
}
