/*
 * Butter Knife Unbinder for AddNewCarActivity. The constructor looks up each view by id under a
 * root view and stores it in the activity's package-visible fields. unbind nulls them all again.
 * The binding is usable only between those two calls, and unbind may run once.
 */
package com.zenmeno.instago.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.golo3.R;

public class AddNewCarActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private AddNewCarActivity target;

  @UiThread
  public AddNewCarActivity_ViewBinding(AddNewCarActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run or the
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewCarActivity_ViewBinding(AddNewCarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mEtCarNUmber = Utils.findRequiredViewAsType(source, R.id.car_number, "field 'mEtCarNUmber'", EditText.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_add_new_car_type, "field 'mTvCarType'", TextView.class);
    target.mEtCarAddressChoice = Utils.findRequiredViewAsType(source, R.id.et_add_new_car_address_choice, "field 'mEtCarAddressChoice'", EditText.class);
    target.mEtCarPrice = Utils.findRequiredViewAsType(source, R.id.et_add_new_car_price, "field 'mEtCarPrice'", EditText.class);
    target.mIvVehiclelicense = Utils.findRequiredViewAsType(source, R.id.iv_car_vehiclelicense_upload_image, "field 'mIvVehiclelicense'", ImageView.class);
    target.mIvInsurancePolicyMandatory = Utils.findRequiredViewAsType(source, R.id.iv_car_insurance_policy_mandatory_upload_image, "field 'mIvInsurancePolicyMandatory'", ImageView.class);
    target.mIvInsurancePolicyBusiness = Utils.findRequiredViewAsType(source, R.id.iv_car_insurance_policy_business_upload_image, "field 'mIvInsurancePolicyBusiness'", ImageView.class);
    target.mIvCarFrontImage = Utils.findRequiredViewAsType(source, R.id.iv_car_image_front_image, "field 'mIvCarFrontImage'", ImageView.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.btn_car_info_save, "field 'mSaveButton'", Button.class);
    target.etAddNewCarFrame = Utils.findRequiredViewAsType(source, R.id.et_add_new_car_Frame, "field 'etAddNewCarFrame'", EditText.class);
    target.tvAddNewCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_add_new_car_brand, "field 'tvAddNewCarBrand'", TextView.class);
    // Each RadioGroup is bound along with its own RadioButtons, so the activity can check the
    // group or the separate buttons.
    target.rgTransmission = Utils.findRequiredViewAsType(source, R.id.rg_transmission, "field 'rgTransmission'", RadioGroup.class);
    target.rbManual = Utils.findRequiredViewAsType(source, R.id.rb_manual, "field 'rbManual'", RadioButton.class);
    target.rbAutomatic = Utils.findRequiredViewAsType(source, R.id.rb_automatic, "field 'rbAutomatic'", RadioButton.class);
    target.rgSeatType = Utils.findRequiredViewAsType(source, R.id.rg_seat_type, "field 'rgSeatType'", RadioGroup.class);
    target.rbTwoSeat = Utils.findRequiredViewAsType(source, R.id.rb_two_seat, "field 'rbTwoSeat'", RadioButton.class);
    target.rbFourSeat = Utils.findRequiredViewAsType(source, R.id.rb_four_seat, "field 'rbFourSeat'", RadioButton.class);
    target.rbFivesSeat = Utils.findRequiredViewAsType(source, R.id.rb_fives_seat, "field 'rbFivesSeat'", RadioButton.class);
    target.rbSixSeat = Utils.findRequiredViewAsType(source, R.id.rb_six_seat, "field 'rbSixSeat'", RadioButton.class);
    target.rbSevenSeat = Utils.findRequiredViewAsType(source, R.id.rb_seven_seat, "field 'rbSevenSeat'", RadioButton.class);
    target.rgOilType = Utils.findRequiredViewAsType(source, R.id.rg_oil_type, "field 'rgOilType'", RadioGroup.class);
    target.rb92Oil = Utils.findRequiredViewAsType(source, R.id.rb_92_oil, "field 'rb92Oil'", RadioButton.class);
    target.rb95Oil = Utils.findRequiredViewAsType(source, R.id.rb_95_oil, "field 'rb95Oil'", RadioButton.class);
    target.rbDieselOil = Utils.findRequiredViewAsType(source, R.id.rb_diesel_oil, "field 'rbDieselOil'", RadioButton.class);
    target.rbElectricOil = Utils.findRequiredViewAsType(source, R.id.rb_electric_oil, "field 'rbElectricOil'", RadioButton.class);
    target.rb98Oil = Utils.findRequiredViewAsType(source, R.id.rb_98_oil, "field 'rb98Oil'", RadioButton.class);
    target.etAddNewCarEngineNumber = Utils.findRequiredViewAsType(source, R.id.et_add_new_car_engine_number, "field 'etAddNewCarEngineNumber'", EditText.class);
    // Container for the seat choices; any new field must also be added here and nulled in unbind.
    target.layoutNumberSeats = Utils.findRequiredViewAsType(source, R.id.layout_number_seats, "field 'layoutNumberSeats'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewCarActivity target = this.target;
    // A second call finds target already null and throws, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a failure partway still counts as unbound.
    this.target = null;

    // Nulling drops the activity's references to its views; reading these fields after unbind
    // returns null.
    target.mEtCarNUmber = null;
    target.mTvCarType = null;
    target.mEtCarAddressChoice = null;
    target.mEtCarPrice = null;
    target.mIvVehiclelicense = null;
    target.mIvInsurancePolicyMandatory = null;
    target.mIvInsurancePolicyBusiness = null;
    target.mIvCarFrontImage = null;
    target.mSaveButton = null;
    target.etAddNewCarFrame = null;
    target.tvAddNewCarBrand = null;
    target.rgTransmission = null;
    target.rbManual = null;
    target.rbAutomatic = null;
    target.rgSeatType = null;
    target.rbTwoSeat = null;
    target.rbFourSeat = null;
    target.rbFivesSeat = null;
    target.rbSixSeat = null;
    target.rbSevenSeat = null;
    target.rgOilType = null;
    target.rb92Oil = null;
    target.rb95Oil = null;
    target.rbDieselOil = null;
    target.rbElectricOil = null;
    target.rb98Oil = null;
    target.etAddNewCarEngineNumber = null;
    target.layoutNumberSeats = null;
  }
}
