/*
 * Binds twenty-one views of a NewConsummateProgressActivity to fields and forwards clicks from
 * eight of them to the single onViewClicked method. The eight are the back layout, the four rl
 * rows, the two pro text views and the commit button. Each of these eight is both a field and a
 * click target, so it is found twice by id. The listeners are kept in view0 to view7, which unbind
 * detaches after nulling every field; a repeated unbind throws.
 */
package com.zenmeno.instago.carInfo;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for NewConsummateProgressActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.renvenix.golo3.R;
import com.zenmeno.instago.activity.WebViewActivity;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.result.CarInfoData;
import com.zenmeno.instago.utils.ResourceUtils;
import com.zenmeno.instago.utils.ScreenUtils;
import com.zenmeno.instago.utils.ToastUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewConsummateProgressActivity_ViewBinding implements Unbinder {
  private NewConsummateProgressActivity target;
  /**
   * Listener holders in binding order: view0 is back, view1 to view4 are rl_1 to rl_4, view5 is
   * pro_1, view6 is pro_2 and view7 is button_commit. unbind relies on all eight being set.
   */
  private View view0;
  private View view1;
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;

  @UiThread
  public NewConsummateProgressActivity_ViewBinding(final NewConsummateProgressActivity target, View source) {
    this.target = target;

    View view;
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // The ids status_2 to status_4 map to status2 to status4, while the first view is plain
    // status. Any added status view must follow this id-to-field pairing.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.status2 = Utils.findRequiredViewAsType(source, R.id.status_2, "field 'status2'", TextView.class);
    target.status3 = Utils.findRequiredViewAsType(source, R.id.status_3, "field 'status3'", TextView.class);
    target.status4 = Utils.findRequiredViewAsType(source, R.id.status_4, "field 'status4'", TextView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", RelativeLayout.class);
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.rl_2, "field 'rl2'", RelativeLayout.class);
    target.rl3 = Utils.findRequiredViewAsType(source, R.id.rl_3, "field 'rl3'", RelativeLayout.class);
    target.rl4 = Utils.findRequiredViewAsType(source, R.id.rl_4, "field 'rl4'", RelativeLayout.class);
    target.pro1 = Utils.findRequiredViewAsType(source, R.id.pro_1, "field 'pro1'", TextView.class);
    target.pro2 = Utils.findRequiredViewAsType(source, R.id.pro_2, "field 'pro2'", TextView.class);
    // checkBox is bound as a field only, and no listener is set here, so the activity must attach
    // any check-change handling itself.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.buttonCommit = Utils.findRequiredViewAsType(source, R.id.button_commit, "field 'buttonCommit'", Button.class);
    // cube1 to cube4 are typed as plain View, so any view type with these ids passes the lookup.
    target.cube1 = Utils.findRequiredViewAsType(source, R.id.cube1, "field 'cube1'", View.class);
    target.cube2 = Utils.findRequiredViewAsType(source, R.id.cube2, "field 'cube2'", View.class);
    target.cube3 = Utils.findRequiredViewAsType(source, R.id.cube3, "field 'cube3'", View.class);
    target.cube4 = Utils.findRequiredViewAsType(source, R.id.cube4, "field 'cube4'", View.class);
    // Each clickable view is looked up a second time with a method description, so if its id is
    // missing the error message names onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_image_back, "method 'onViewClicked'");
    view0 = view;
    // All eight listeners share the debouncer's enabled flag. For example, after a tap on rl_1, a
    // tap on button_commit is ignored until the re-enable runnable posted to the main thread has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_1, "method 'onViewClicked'");
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "method 'onViewClicked'");
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_3, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_4, "method 'onViewClicked'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pro_1, "method 'onViewClicked'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pro_2, "method 'onViewClicked'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // button_commit routes into the same onViewClicked as the rows, and the activity can tell the
    // commit tap from a row tap only by the view's id.
    view = Utils.findRequiredView(source, R.id.button_commit, "method 'onViewClicked'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewConsummateProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.status = null;
    target.status2 = null;
    target.status3 = null;
    target.status4 = null;
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.rl4 = null;
    target.pro1 = null;
    target.pro2 = null;
    target.checkBox = null;
    target.buttonCommit = null;
    target.cube1 = null;
    target.cube2 = null;
    target.cube3 = null;
    target.cube4 = null;

    // Listeners are removed in the order they were set. Each one holds target, so skipping this
    // would leave the activity reachable from its views after unbind.
    view0.setOnClickListener(null);
    view0 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
  }
}
