/*
 * Binds the views of UseCarListTimeSelectActivity's layout by id onto that activity's fields, and
 * clears them again on unbind. The constructor stores the target and fills its twenty view fields
 * from a root view. unbind nulls the same fields and the stored target, so the activity stops
 * holding those views. unbind can run only once per binding.
 */
package com.zenmeno.instago.activity;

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

/**
 * Holds the activity between construction and unbind. A null target marks the binding as already
 * cleared.
 */
public class UseCarListTimeSelectActivity_ViewBinding implements Unbinder {
  private UseCarListTimeSelectActivity target;

  @UiThread
  public UseCarListTimeSelectActivity_ViewBinding(UseCarListTimeSelectActivity target) {
    // Uses the window's decor view as the search root, so every id must be found somewhere in the
    // activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCarListTimeSelectActivity_ViewBinding(UseCarListTimeSelectActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is not of the given
    // class. The quoted string names the field in that error message. The field imgToRight is
    // bound as a TextView.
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
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.btnBookCarSave = Utils.findRequiredViewAsType(source, R.id.btn_book_car_save, "field 'btnBookCarSave'", Button.class);
    target.tvTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_time_total, "field 'tvTimeTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCarListTimeSelectActivity target = this.target;
    // A second unbind call throws here instead of silently nulling fields on an already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is marked as used even while the field resets
    // below are still running.
    this.target = null;

    // Fields are nulled in the same order and set as they were bound. Adding a binding above needs
    // a matching reset here.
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
    target.tvTimeTotal = null;
  }
}
