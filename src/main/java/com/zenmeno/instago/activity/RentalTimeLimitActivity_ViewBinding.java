/*
 * Binds seven views of RentalTimeLimitActivity's layout into that activity's fields and later
 * clears them. The constructor finds each id under the given root view, checks its class and
 * writes it straight into the target's field. unbind then nulls those same fields and the stored
 * target, so it works once per binding. Construction has to come first and runs on the UI thread.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for RentalTimeLimitActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.CalendarView;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.NoRentalTimeRequest;
import com.zenmeno.instago.net.result.NoRentalTimeBean;
import com.zenmeno.instago.net.result.NoRentalTimeData;
import com.zenmeno.instago.view.calendarView.SelectCalendarBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Response;

public class RentalTimeLimitActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value is how a spent binding is
   * recognised.
   */
  private RentalTimeLimitActivity target;

  @UiThread
  public RentalTimeLimitActivity_ViewBinding(final RentalTimeLimitActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class. The quoted field name only feeds that error message. Because the fields are
    // assigned directly from this class, they must stay non-private in the activity.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvWeekendNotRentable = Utils.findRequiredViewAsType(source, R.id.tv_weekend_not_rentable, "field 'tvWeekendNotRentable'", TextView.class);
    target.tvWeekdaysNotRentable = Utils.findRequiredViewAsType(source, R.id.tv_weekdays_not_rentable, "field 'tvWeekdaysNotRentable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentalTimeLimitActivity target = this.target;
    // A second unbind stops here with an exception rather than clearing fields of an activity it
    // no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call is caught by the check above.
    this.target = null;

    // Every field the constructor filled is nulled here, so a view added to the constructor needs
    // a matching line in this list.
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.btnSave = null;
    target.llImageBack = null;
    target.tvWeekendNotRentable = null;
    target.tvWeekdaysNotRentable = null;
  }
}
