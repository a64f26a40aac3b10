/*
 * Wires the vehicle-booking screen: it finds forty-seven views by resource id, stores them in the
 * activity's fields, and sends clicks on eleven of them to the activity's single onClick method
 * through debouncing listeners. Each clickable view is also kept in its own field here, so that
 * unbind can detach its listener before dropping the reference. Construction must follow inflation
 * of the layout, and unbind may be called once. After that the activity's view fields are null and
 * the clickable views no longer reference the activity.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;

import me.relex.circleindicator.CircleIndicator;

public class BookVehicleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null value marks the binding as
   * finished.
   */
  private BookVehicleActivity target;

  /**
   * Each of the eleven view fields below holds one view that got a click listener, so unbind can
   * still reach it after the activity's own fields are nulled.
   */
  private View view2131755884;

  private View view2131755798;

  private View view2131755826;

  private View view2131755825;

  private View view2131755835;

  private View view2131755819;

  private View view2131755828;

  private View view2131755836;

  private View view2131755810;

  private View view2131755822;

  private View view2131755814;

  @UiThread
  public BookVehicleActivity_ViewBinding(BookVehicleActivity target) {
    // The decor view contains the whole content layout, so every id below must be present once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it, so each listener keeps the
   * activity reachable from its view until unbind removes it.
   */
  @UiThread
  public BookVehicleActivity_ViewBinding(final BookVehicleActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view in four steps: look the view up, cast it into
    // the field, remember it in a view field, then attach the listener.
    View view;
    // findRequiredView only checks that the view is present; the type check happens in castView on
    // the next line, and both use the quoted text in their error message.
    view = Utils.findRequiredView(source, R.id.ll_image_back, "field 'llImageBack' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout, and it does so before any listener
    // is attached.
    target.llImageBack = Utils.castView(view, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    view2131755884 = view;
    // The debouncing listener drops any click that comes before the main thread runs the re-enable
    // step posted after the previous click, so taps in quick succession reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick, which receives the clicked view and
        // so has to tell the cases apart itself, for example by its id.
        target.onClick(p0);
      }
    });
    // Fields without a click handler use findRequiredViewAsType, which looks the view up and
    // checks its type in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    // The car image is a SimpleDraweeView, and tapping it goes to onClick like the other clickable
    // views.
    view = Utils.findRequiredView(source, R.id.iv_car_image, "field 'ivCarImage' and method 'onClick'");
    target.ivCarImage = Utils.castView(view, R.id.iv_car_image, "field 'ivCarImage'", SimpleDraweeView.class);
    view2131755798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvBoxModel = Utils.findRequiredViewAsType(source, R.id.tv_box_model, "field 'tvBoxModel'", TextView.class);
    target.tvRentCarPrice = Utils.findRequiredViewAsType(source, R.id.tv_rent_car_price, "field 'tvRentCarPrice'", TextView.class);
    target.tvOilType = Utils.findRequiredViewAsType(source, R.id.tv_oil_type, "field 'tvOilType'", TextView.class);
    target.tvTakeCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_take_car_address, "field 'tvTakeCarAddress'", TextView.class);
    // Both level labels, credit and drive, are clickable text views bound in the same way as the
    // clickable layouts.
    view = Utils.findRequiredView(source, R.id.tv_credit_level, "field 'tvCreditLevel' and method 'onClick'");
    target.tvCreditLevel = Utils.castView(view, R.id.tv_credit_level, "field 'tvCreditLevel'", TextView.class);
    view2131755826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drive_level, "field 'tvDriveLevel' and method 'onClick'");
    target.tvDriveLevel = Utils.castView(view, R.id.tv_drive_level, "field 'tvDriveLevel'", TextView.class);
    view2131755825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvIfOnlyFriendShare = Utils.findRequiredViewAsType(source, R.id.tv_if_only_friend_share, "field 'tvIfOnlyFriendShare'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCarSeatNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_seat_number, "field 'tvCarSeatNumber'", TextView.class);
    // The save button follows the same four steps, so its click also goes through the shared
    // onClick and the debouncing.
    view = Utils.findRequiredView(source, R.id.btn_book_car_save, "field 'btnBookCarSave' and method 'onClick'");
    target.btnBookCarSave = Utils.castView(view, R.id.btn_book_car_save, "field 'btnBookCarSave'", Button.class);
    view2131755835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInsurancePrice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_price, "field 'tvInsurancePrice'", TextView.class);
    target.tvDepositPrice = Utils.findRequiredViewAsType(source, R.id.tv_deposit_price, "field 'tvDepositPrice'", TextView.class);
    target.tvAutoReceipt = Utils.findRequiredViewAsType(source, R.id.tv_auto_receipt, "field 'tvAutoReceipt'", TextView.class);
    target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
    target.tvLeaseTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_time, "field 'tvLeaseTime'", TextView.class);
    // Only the field is set for this SwitchButton; no toggle listener is attached in this class.
    target.swbtnIfNeedDrive = Utils.findRequiredViewAsType(source, R.id.swbtn_if_need_drive, "field 'swbtnIfNeedDrive'", SwitchButton.class);
    target.tvDriverPickupAddress = Utils.findRequiredViewAsType(source, R.id.tv_driver_pickup_address, "field 'tvDriverPickupAddress'", TextView.class);
    target.tvDriverReturnAddress = Utils.findRequiredViewAsType(source, R.id.tv_driver_return_address, "field 'tvDriverReturnAddress'", TextView.class);
    target.llyShowNeedDriverAddress = Utils.findRequiredViewAsType(source, R.id.lly_show_need_driver_address, "field 'llyShowNeedDriverAddress'", LinearLayout.class);
    target.tvCarLocation = Utils.findRequiredViewAsType(source, R.id.tv_car_location, "field 'tvCarLocation'", TextView.class);
    target.tvRentCarHourPrice = Utils.findRequiredViewAsType(source, R.id.tv_rent_car_hour_price, "field 'tvRentCarHourPrice'", TextView.class);
    target.tvTakeCarAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_take_car_address_title, "field 'tvTakeCarAddressTitle'", TextView.class);
    // castView checks this view against RelativeLayout, the type of llyCarAddress, so changing the
    // layout's tag here means changing the field's type too.
    view = Utils.findRequiredView(source, R.id.lly_car_address, "field 'llyCarAddress' and method 'onClick'");
    target.llyCarAddress = Utils.castView(view, R.id.lly_car_address, "field 'llyCarAddress'", RelativeLayout.class);
    view2131755819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // enclosureRange is a clickable TextView wired with the same listener steps.
    view = Utils.findRequiredView(source, R.id.enclosure_range, "field 'enclosureRange' and method 'onClick'");
    target.enclosureRange = Utils.castView(view, R.id.enclosure_range, "field 'enclosureRange'", TextView.class);
    view2131755828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llBack and llImageBack are two different ids that both reach onClick, so onClick sees them
    // as separate views.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131755836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAutomaticOrder = Utils.findRequiredViewAsType(source, R.id.tv_automatic_order, "field 'tvAutomaticOrder'", TextView.class);
    target.tvCarControl = Utils.findRequiredViewAsType(source, R.id.tv_car_control, "field 'tvCarControl'", TextView.class);
    // The tips text is clickable, while the enclosing llCarTips below is bound only as a field.
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tvTips' and method 'onClick'");
    target.tvTips = Utils.castView(view, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view2131755810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCarTips = Utils.findRequiredViewAsType(source, R.id.ll_car_tips, "field 'llCarTips'", LinearLayout.class);
    target.tvCarMileageInterval = Utils.findRequiredViewAsType(source, R.id.tv_car_mileageInterval, "field 'tvCarMileageInterval'", TextView.class);
    target.tvCarProducingYear = Utils.findRequiredViewAsType(source, R.id.tv_car_producing_year, "field 'tvCarProducingYear'", TextView.class);
    target.llyMileageIntervalProducingYear = Utils.findRequiredViewAsType(source, R.id.lly_mileageInterval_producing_year, "field 'llyMileageIntervalProducingYear'", LinearLayout.class);
    target.tvPlatformGuaranteeFee = Utils.findRequiredViewAsType(source, R.id.tv_platform_guarantee_fee, "field 'tvPlatformGuaranteeFee'", TextView.class);
    // The fee row is clickable, while its value text tvPlatformGuaranteeFee is a plain field.
    view = Utils.findRequiredView(source, R.id.lly_platform_guarantee_fee, "field 'llyPlatformGuaranteeFee' and method 'onClick'");
    target.llyPlatformGuaranteeFee = Utils.castView(view, R.id.lly_platform_guarantee_fee, "field 'llyPlatformGuaranteeFee'", LinearLayout.class);
    view2131755822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRentTimeDate = Utils.findRequiredViewAsType(source, R.id.tv_rent_time_date, "field 'tvRentTimeDate'", TextView.class);
    target.tvRentTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_rent_time_total, "field 'tvRentTimeTotal'", TextView.class);
    // Like llyCarAddress, this row is checked against RelativeLayout.
    view = Utils.findRequiredView(source, R.id.lly_rent_time, "field 'llyRentTime' and method 'onClick'");
    target.llyRentTime = Utils.castView(view, R.id.lly_rent_time, "field 'llyRentTime'", RelativeLayout.class);
    view2131755814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutCarNum = Utils.findRequiredViewAsType(source, R.id.layout_car_num, "field 'layoutCarNum'", LinearLayout.class);
    // The pager and the circle indicator are bound as plain fields, with no listener attached
    // here.
    target.vehiclePicturePages = Utils.findRequiredViewAsType(source, R.id.vehicle_picture_pages, "field 'vehiclePicturePages'", ViewPager.class);
    target.ciSplash = Utils.findRequiredViewAsType(source, R.id.ci_splash, "field 'ciSplash'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookVehicleActivity target = this.target;
    // A second call fails here; because the throw comes before any clearing, the view fields below
    // are never used after they have been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first. The clickable views are still held by this class's
    // view fields, which is what lets the listener removal below run.
    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.rlToolbar = null;
    target.ivCarImage = null;
    target.tvCarName = null;
    target.tvBoxModel = null;
    target.tvRentCarPrice = null;
    target.tvOilType = null;
    target.tvTakeCarAddress = null;
    target.tvCreditLevel = null;
    target.tvDriveLevel = null;
    target.tvIfOnlyFriendShare = null;
    target.tvCarNumber = null;
    target.tvCarSeatNumber = null;
    target.btnBookCarSave = null;
    target.tvInsurancePrice = null;
    target.tvDepositPrice = null;
    target.tvAutoReceipt = null;
    target.tvSelectTime = null;
    target.tvLeaseTime = null;
    target.swbtnIfNeedDrive = null;
    target.tvDriverPickupAddress = null;
    target.tvDriverReturnAddress = null;
    target.llyShowNeedDriverAddress = null;
    target.tvCarLocation = null;
    target.tvRentCarHourPrice = null;
    target.tvTakeCarAddressTitle = null;
    target.llyCarAddress = null;
    target.enclosureRange = null;
    target.llBack = null;
    target.tvAutomaticOrder = null;
    target.tvCarControl = null;
    target.tvTips = null;
    target.llCarTips = null;
    target.tvCarMileageInterval = null;
    target.tvCarProducingYear = null;
    target.llyMileageIntervalProducingYear = null;
    target.tvPlatformGuaranteeFee = null;
    target.llyPlatformGuaranteeFee = null;
    target.tvRentTimeDate = null;
    target.tvRentTimeTotal = null;
    target.llyRentTime = null;
    target.layoutCarNum = null;
    target.vehiclePicturePages = null;
    target.ciSplash = null;

    // Removing each listener drops the anonymous listener, and with it the reference to the
    // activity; without this the view would keep the activity reachable.
    view2131755884.setOnClickListener(null);
    view2131755884 = null;
    view2131755798.setOnClickListener(null);
    view2131755798 = null;
    view2131755826.setOnClickListener(null);
    view2131755826 = null;
    view2131755825.setOnClickListener(null);
    view2131755825 = null;
    view2131755835.setOnClickListener(null);
    view2131755835 = null;
    view2131755819.setOnClickListener(null);
    view2131755819 = null;
    view2131755828.setOnClickListener(null);
    view2131755828 = null;
    view2131755836.setOnClickListener(null);
    view2131755836 = null;
    view2131755810.setOnClickListener(null);
    view2131755810 = null;
    view2131755822.setOnClickListener(null);
    view2131755822 = null;
    view2131755814.setOnClickListener(null);
    // After this last step the binding holds no views and no activity.
    view2131755814 = null;
  }
}
