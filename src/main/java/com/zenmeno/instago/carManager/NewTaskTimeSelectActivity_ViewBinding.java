/*
 * Connects the time-selection activity's view fields to the views in its layout, and later
 * disconnects them. A constructor looks up each id under a root view, checks its class and writes
 * the view into the matching activity field. unbind reverses this by nulling the same nineteen
 * fields and dropping the activity reference. The constructor must run after the layout is in
 * place, and unbind may run only once per binding.
 */
package com.zenmeno.instago.carManager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class NewTaskTimeSelectActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbinding; a null value marks a binding that has already been
   * cleared.
   */
  private NewTaskTimeSelectActivity target;

  @UiThread
  public NewTaskTimeSelectActivity_ViewBinding(NewTaskTimeSelectActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTaskTimeSelectActivity_ViewBinding(NewTaskTimeSelectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under the root or the view there is not of the given
    // class; the quoted text names the field in that error message.
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvLeaseStartTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_start_time, "field 'tvLeaseStartTime'", TextView.class);
    target.tvLeaseEndTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_end_time, "field 'tvLeaseEndTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.llyShowRentTime = Utils.findRequiredViewAsType(source, R.id.lly_show_rent_time, "field 'llyShowRentTime'", LinearLayout.class);
    target.tvMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'tvMonthDay'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'tvLunar'", TextView.class);
    target.ibCalendar = Utils.findRequiredViewAsType(source, R.id.ib_calendar, "field 'ibCalendar'", ImageView.class);
    target.tvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'tvCurrentDay'", TextView.class);
    target.flCurrent = Utils.findRequiredViewAsType(source, R.id.fl_current, "field 'flCurrent'", FrameLayout.class);
    target.imgToRight = Utils.findRequiredViewAsType(source, R.id.img_to_right, "field 'imgToRight'", TextView.class);
    target.rlTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'rlTool'", RelativeLayout.class);
    // The two calendar fields come from the calendar library, so the layout must use those exact
    // classes for the class check to pass.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.btnBookCarSave = Utils.findRequiredViewAsType(source, R.id.btn_book_car_save, "field 'btnBookCarSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTaskTimeSelectActivity target = this.target;
    // A second unbind call throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views, so the view tree is
    // not kept reachable through them.
    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvLeaseStartTime = null;
    target.tvLeaseEndTime = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.llyShowRentTime = null;
    target.tvMonthDay = null;
    target.tvYear = null;
    target.tvLunar = null;
    target.ibCalendar = null;
    target.tvCurrentDay = null;
    target.flCurrent = null;
    target.imgToRight = null;
    target.rlTool = null;
    target.calendarView = null;
    target.calendarLayout = null;
    target.btnBookCarSave = null;
  }
}
