/*
 * Binds twenty views of BookVehicleTimeSelectActivity's layout into its fields by id and clears
 * them again on unbind. It registers no listeners, so any click or calendar handling has to be set
 * up by the activity itself after binding. The constructor runs once per bind, and the fields are
 * valid only between it and the single allowed unbind call.
 */
package com.zenmeno.instago.activity;

// The view binding that the ButterKnife 8.8.1 annotation processor makes for BookVehicleTimeSelectActivity
// (ButterKnife.bind loads it by name); written out because the build runs no annotation processor.

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.renvenix.golo3.R;
import com.garsanex.dependencieslib.net.callback.JsonCallback;
import com.garsanex.dependencieslib.utils.ActivityManagerUtils;
import com.garsanex.dependencieslib.utils.LoadingUtils;
import com.garsanex.utils.ToastUtils;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.CalendarView;
import com.zenmeno.instago.InstagoAppManager;
import com.zenmeno.instago.base.BaseActivity;
import com.zenmeno.instago.net.api.ServerApi;
import com.zenmeno.instago.net.request.JudgmentRentTimeRequest;
import com.zenmeno.instago.net.request.NoRentalTimeRequest;
import com.zenmeno.instago.net.result.NoRentalTimeBean;
import com.zenmeno.instago.net.result.NoRentalTimeData;
import com.zenmeno.instago.net.result.judgmentRentTimeData;
import com.zenmeno.instago.utils.TimeUtils;
import com.zenmeno.instago.view.calendarView.SelectCalendarBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Response;

public class BookVehicleTimeSelectActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding writes. It is set in the constructor and nulled by
   * unbind, so it also serves as the flag that unbind has already run.
   */
  private BookVehicleTimeSelectActivity target;

  /**
   * Main thread only. Each lookup throws IllegalStateException naming the field if the id is
   * absent from source or the view has another type. The first bad id stops binding, leaving the
   * earlier fields assigned and the later ones null.
   */
  @UiThread
  public BookVehicleTimeSelectActivity_ViewBinding(final BookVehicleTimeSelectActivity target, View source) {
    this.target = target;

    // The toolbar views, rlToolbar through llImageBack, are bound only as fields. No listener is
    // attached here, so the back area does nothing unless the activity gives it one.
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.rlTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'rlTool'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llImageBack = Utils.findRequiredViewAsType(source, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    target.tvMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'tvMonthDay'", TextView.class);
    target.tvLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'tvLunar'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.ibCalendar = Utils.findRequiredViewAsType(source, R.id.ib_calendar, "field 'ibCalendar'", ImageView.class);
    target.tvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'tvCurrentDay'", TextView.class);
    // calendarView and calendarLayout are typed as the calendar library's own classes. The layout
    // must declare those widget types, or subclasses of them, under these ids, or the cast here
    // fails.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.flCurrent = Utils.findRequiredViewAsType(source, R.id.fl_current, "field 'flCurrent'", FrameLayout.class);
    // The lease start and end views and the start and end time views are two separate pairs with
    // separate ids, and both pairs must exist in the layout.
    target.tvLeaseStartTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_start_time, "field 'tvLeaseStartTime'", TextView.class);
    target.tvLeaseEndTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_end_time, "field 'tvLeaseEndTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.llyShowRentTime = Utils.findRequiredViewAsType(source, R.id.lly_show_rent_time, "field 'llyShowRentTime'", LinearLayout.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // btnBookCarSave is bound as a plain Button. This binding attaches no click listener to it.
    target.btnBookCarSave = Utils.findRequiredViewAsType(source, R.id.btn_book_car_save, "field 'btnBookCarSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first makes a second unbind throw
    // "Bindings already cleared." instead of repeating silently.
    BookVehicleTimeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled in turn, releasing the views from the
    // activity. There are no listeners to remove because none were set.
    target.rlToolbar = null;
    target.rlTool = null;
    target.tvRight = null;
    target.ivRight = null;
    target.tvTitle = null;
    target.llImageBack = null;
    target.tvMonthDay = null;
    target.tvLunar = null;
    target.tvYear = null;
    target.ibCalendar = null;
    target.tvCurrentDay = null;
    target.calendarView = null;
    target.calendarLayout = null;
    target.flCurrent = null;
    target.tvLeaseStartTime = null;
    target.tvLeaseEndTime = null;
    target.tvStartTime = null;
    target.llyShowRentTime = null;
    target.tvEndTime = null;
    target.btnBookCarSave = null;
  }
}
