/*
 * Binds views in a rental management layout to fields of a RentalManagementActivity and sends
 * clicks on eleven of them to the activity's single onClick method. Views with no click handling
 * are found and cast in one call, while each clickable view is found, cast into the activity
 * field, kept in a private field here and given a debouncing listener that forwards the clicked
 * view. unbind nulls the activity fields first and then uses the kept references to remove each
 * listener. The binding holds the activity from construction until unbind, which may run only
 * once.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;
import com.kyleduo.switchbutton.SwitchButton;

public class RentalManagementActivity_ViewBinding implements Unbinder {
  private RentalManagementActivity target;

  /**
   * Held apart from the activity's own fields so unbind can still reach each clickable view to
   * detach its listener after those fields have been set to null.
   */
  private View llImageBackView;
  private View tvCreditRatingRequirementsView;
  private View tvDrivingLevelRequirementsView;
  private View btnCarRentSaveView;
  private View tvNoRentalTimeView;
  private View tvCreditDescriptionView;
  private View tvDriveDescriptionView;
  private View llyCarAddressView;
  private View llEnclosureView;
  private View tvRecommendedRentalPriceView;
  private View tvRecommendedInsurancePriceView;

  @UiThread
  public RentalManagementActivity_ViewBinding(RentalManagementActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentalManagementActivity_ViewBinding(final RentalManagementActivity target,
      View source) {
    this.target = target;

    // Scratch variable reused for every clickable view; each one is found once, so the same object
    // ends up both in the activity field and in this binding's kept field.
    View view;
    // The description names both the field and the click method, so a missing id reports both uses
    // in the exception message.
    view = Utils.findRequiredView(source, R.id.ll_image_back, "field 'llImageBack' and method 'onClick'");
    target.llImageBack = Utils.castView(view, R.id.ll_image_back, "field 'llImageBack'", LinearLayout.class);
    llImageBackView = view;
    // Taps that repeat before the listener re-enables itself on the main thread are dropped, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, and all eleven listeners call the same method, so
        // onClick has to tell the sources apart from that view, for example by its id.
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step and get no kept reference,
    // since unbind has no listener to remove from them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.etRentalPrice = Utils.findRequiredViewAsType(source, R.id.et_rental_price, "field 'etRentalPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_credit_rating_requirements, "field 'tvCreditRatingRequirements' and method 'onClick'");
    target.tvCreditRatingRequirements = Utils.castView(view, R.id.tv_credit_rating_requirements, "field 'tvCreditRatingRequirements'", TextView.class);
    tvCreditRatingRequirementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_driving_level_requirements, "field 'tvDrivingLevelRequirements' and method 'onClick'");
    target.tvDrivingLevelRequirements = Utils.castView(view, R.id.tv_driving_level_requirements, "field 'tvDrivingLevelRequirements'", TextView.class);
    tvDrivingLevelRequirementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPickUpCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_pick_up_car_address, "field 'tvPickUpCarAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_car_rent_save, "field 'btnCarRentSave' and method 'onClick'");
    target.btnCarRentSave = Utils.castView(view, R.id.btn_car_rent_save, "field 'btnCarRentSave'", Button.class);
    btnCarRentSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRentalActivityScope = Utils.findRequiredViewAsType(source, R.id.et_rental_activityScope, "field 'etRentalActivityScope'", EditText.class);
    // SwitchButton is the widget from the com.kyleduo library, so the cast fails unless the layout
    // declares that class at this id; the same holds for the automatic orders switch.
    target.swbtnIfShareFriend = Utils.findRequiredViewAsType(source, R.id.swbtn_if_share_friend, "field 'swbtnIfShareFriend'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_no_rental_time, "field 'tvNoRentalTime' and method 'onClick'");
    target.tvNoRentalTime = Utils.castView(view, R.id.tv_no_rental_time, "field 'tvNoRentalTime'", TextView.class);
    tvNoRentalTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDepositPrice = Utils.findRequiredViewAsType(source, R.id.et_deposit_price, "field 'etDepositPrice'", EditText.class);
    target.etStrongInsurancePrice = Utils.findRequiredViewAsType(source, R.id.et_strongInsurance_price, "field 'etStrongInsurancePrice'", EditText.class);
    target.etThirdInsurancePrice = Utils.findRequiredViewAsType(source, R.id.et_thirdInsurance_price, "field 'etThirdInsurancePrice'", EditText.class);
    target.swbtnAutomaticOrders = Utils.findRequiredViewAsType(source, R.id.swbtn_automatic_orders, "field 'swbtnAutomaticOrders'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.tv_credit_description, "field 'tvCreditDescription' and method 'onClick'");
    target.tvCreditDescription = Utils.castView(view, R.id.tv_credit_description, "field 'tvCreditDescription'", TextView.class);
    tvCreditDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drive_description, "field 'tvDriveDescription' and method 'onClick'");
    target.tvDriveDescription = Utils.castView(view, R.id.tv_drive_description, "field 'tvDriveDescription'", TextView.class);
    tvDriveDescriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPickReturnAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_pick_return_address_title, "field 'tvPickReturnAddressTitle'", TextView.class);
    target.tvPickReturnAddress = Utils.findRequiredViewAsType(source, R.id.tv_pick_return_address, "field 'tvPickReturnAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lly_car_address, "field 'llyCarAddress' and method 'onClick'");
    // Cast to RelativeLayout, unlike the other containers bound here, so the layout must use a
    // RelativeLayout at lly_car_address or construction throws.
    target.llyCarAddress = Utils.castView(view, R.id.lly_car_address, "field 'llyCarAddress'", RelativeLayout.class);
    llyCarAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enclosure, "field 'llEnclosure' and method 'onClick'");
    target.llEnclosure = Utils.castView(view, R.id.ll_enclosure, "field 'llEnclosure'", LinearLayout.class);
    llEnclosureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommended_rental_price, "field 'tvRecommendedRentalPrice' and method 'onClick'");
    target.tvRecommendedRentalPrice = Utils.castView(view, R.id.tv_recommended_rental_price, "field 'tvRecommendedRentalPrice'", TextView.class);
    tvRecommendedRentalPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommended_insurance_price, "field 'tvRecommendedInsurancePrice' and method 'onClick'");
    target.tvRecommendedInsurancePrice = Utils.castView(view, R.id.tv_recommended_insurance_price, "field 'tvRecommendedInsurancePrice'", TextView.class);
    tvRecommendedInsurancePriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // If any lookup throws, construction stops partway: the earlier fields stay assigned and the
    // listeners already set keep forwarding clicks to the activity.
    target.textMinMax = Utils.findRequiredViewAsType(source, R.id.text_min_max, "field 'textMinMax'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RentalManagementActivity target = this.target;
    // A second unbind call throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer keeps the activity even if a later step fails.
    this.target = null;

    target.llImageBack = null;
    target.tvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.etRentalPrice = null;
    target.tvCreditRatingRequirements = null;
    target.tvDrivingLevelRequirements = null;
    target.tvPickUpCarAddress = null;
    target.btnCarRentSave = null;
    target.etRentalActivityScope = null;
    target.swbtnIfShareFriend = null;
    target.tvNoRentalTime = null;
    target.etDepositPrice = null;
    target.etStrongInsurancePrice = null;
    target.etThirdInsurancePrice = null;
    target.swbtnAutomaticOrders = null;
    target.tvCreditDescription = null;
    target.tvDriveDescription = null;
    target.tvPickReturnAddressTitle = null;
    target.tvPickReturnAddress = null;
    target.llyCarAddress = null;
    target.llEnclosure = null;
    target.tvRecommendedRentalPrice = null;
    target.tvRecommendedInsurancePrice = null;
    target.textMinMax = null;
    target.llPrice = null;

    // Listeners are removed through the kept views because the activity fields were nulled above;
    // dropping each listener also drops its captured reference to the activity.
    llImageBackView.setOnClickListener(null);
    llImageBackView = null;
    tvCreditRatingRequirementsView.setOnClickListener(null);
    tvCreditRatingRequirementsView = null;
    tvDrivingLevelRequirementsView.setOnClickListener(null);
    tvDrivingLevelRequirementsView = null;
    btnCarRentSaveView.setOnClickListener(null);
    btnCarRentSaveView = null;
    tvNoRentalTimeView.setOnClickListener(null);
    tvNoRentalTimeView = null;
    tvCreditDescriptionView.setOnClickListener(null);
    tvCreditDescriptionView = null;
    tvDriveDescriptionView.setOnClickListener(null);
    tvDriveDescriptionView = null;
    llyCarAddressView.setOnClickListener(null);
    llyCarAddressView = null;
    llEnclosureView.setOnClickListener(null);
    llEnclosureView = null;
    tvRecommendedRentalPriceView.setOnClickListener(null);
    tvRecommendedRentalPriceView = null;
    tvRecommendedInsurancePriceView.setOnClickListener(null);
    // At this point all eleven kept views are null as well; a later unbind never gets this far
    // because the target check above throws first.
    tvRecommendedInsurancePriceView = null;
  }
}
