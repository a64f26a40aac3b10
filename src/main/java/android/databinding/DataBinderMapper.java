/*
 * Maps layout resource IDs and layout tag strings to binding objects, and maps binding variable
 * IDs to their names. getLayoutId turns a tag such as "layout/six_main_0" into a layout ID and
 * returns 0 when the tag is null or unknown. getDataBinder takes such an ID and a root view and
 * passes both, with the binding component, to the bind method of the matching binding class; it
 * returns null for IDs it does not list. convertBrIdToString looks up a variable ID in a fixed
 * name table held by a nested class. No instance state is kept, so the methods can be called in
 * any order and every instance gives the same answers.
 */
package android.databinding;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.AamsgFriendDetailBinding;
import com.renvenix.golo3.databinding.ActivityAreaSortListBinding;
import com.renvenix.golo3.databinding.ActivityDrivingLicenseLayoutForqrBinding;
import com.renvenix.golo3.databinding.ActivityGenQrBinding;
import com.renvenix.golo3.databinding.ActivityGoloWifiBinding;
import com.renvenix.golo3.databinding.ActivityGolosixShopinfoBinding;
import com.renvenix.golo3.databinding.ActivityGuidBinding;
import com.renvenix.golo3.databinding.ActivityLargerImageLayoutBinding;
import com.renvenix.golo3.databinding.ActivityQrCodeBinding;
import com.renvenix.golo3.databinding.ActivityTripHistoryBinding;
import com.renvenix.golo3.databinding.ActivityTripStatisticsBinding;
import com.renvenix.golo3.databinding.BasicDetectionBinding;
import com.renvenix.golo3.databinding.BindWalletLayoutBinding;
import com.renvenix.golo3.databinding.BottomShareMenuBinding;
import com.renvenix.golo3.databinding.CarHudLayoutBinding;
import com.renvenix.golo3.databinding.ChangeControlPwdLayoutBinding;
import com.renvenix.golo3.databinding.CommonSearchLayoutBinding;
import com.renvenix.golo3.databinding.HeaderTripAccountBinding;
import com.renvenix.golo3.databinding.HeaderTripHistoryBinding;
import com.renvenix.golo3.databinding.ImAboutNewBinding;
import com.renvenix.golo3.databinding.ImCommonBinding;
import com.renvenix.golo3.databinding.ImNotDisturbTimepickerBinding;
import com.renvenix.golo3.databinding.ImSoftwareSettingBinding;
import com.renvenix.golo3.databinding.MaintenanceRecordItemInfoBinding;
import com.renvenix.golo3.databinding.MineMainFragmentLayoutNewBinding;
import com.renvenix.golo3.databinding.MoneyPackgeBindLayoutBinding;
import com.renvenix.golo3.databinding.MoneyPackgeUnbindLayoutBinding;
import com.renvenix.golo3.databinding.NewCarLandscapeLayoutBinding;
import com.renvenix.golo3.databinding.NewCarMotormeterControlAreaBinding;
import com.renvenix.golo3.databinding.OneKeyClearCodeProgressLayoutBinding;
import com.renvenix.golo3.databinding.PersonalinformationPhoneBindBinding;
import com.renvenix.golo3.databinding.RecordSingleLayoutBinding;
import com.renvenix.golo3.databinding.ShowImageDetailBinding;
import com.renvenix.golo3.databinding.SixAccountPswLoginBinding;
import com.renvenix.golo3.databinding.SixAddCostNomalBinding;
import com.renvenix.golo3.databinding.SixAddCostOilBinding;
import com.renvenix.golo3.databinding.SixAddEfenceBinding;
import com.renvenix.golo3.databinding.SixAddInspetionBinding;
import com.renvenix.golo3.databinding.SixAddInsuranceBinding;
import com.renvenix.golo3.databinding.SixAddMaintenBinding;
import com.renvenix.golo3.databinding.SixAlertLayoutBinding;
import com.renvenix.golo3.databinding.SixAlertVibrationLayoutBinding;
import com.renvenix.golo3.databinding.SixAlertWaterDialogBinding;
import com.renvenix.golo3.databinding.SixCarBodyHeadBinding;
import com.renvenix.golo3.databinding.SixCarBodyMenuItemBinding;
import com.renvenix.golo3.databinding.SixCarBrandLayoutBinding;
import com.renvenix.golo3.databinding.SixCarConfigLayoutBinding;
import com.renvenix.golo3.databinding.SixConnectorLayoutBinding;
import com.renvenix.golo3.databinding.SixConnectoractivateLayoutBinding;
import com.renvenix.golo3.databinding.SixControlResetPswLayoutBinding;
import com.renvenix.golo3.databinding.SixFlowRechargeBinding;
import com.renvenix.golo3.databinding.SixLoginBinding;
import com.renvenix.golo3.databinding.SixLoginRegisterBinding;
import com.renvenix.golo3.databinding.SixMainBinding;
import com.renvenix.golo3.databinding.SixMapBaseLayoutBinding;
import com.renvenix.golo3.databinding.SixMapPlayBinding;
import com.renvenix.golo3.databinding.SixModifyCarnumBinding;
import com.renvenix.golo3.databinding.SixNoSupportOneKeyClearCodeLayoutBinding;
import com.renvenix.golo3.databinding.SixNoTrafficLayoutBinding;
import com.renvenix.golo3.databinding.SixPersonalInfoLayoutBinding;
import com.renvenix.golo3.databinding.SixPicMenuBinding;
import com.renvenix.golo3.databinding.SixPrefectInfoBinding;
import com.renvenix.golo3.databinding.SixRegisteBinding;
import com.renvenix.golo3.databinding.SixRegisteCompletionBinding;
import com.renvenix.golo3.databinding.SixReleaseConsulatationBinding;
import com.renvenix.golo3.databinding.SixReleaseConsulatationSelectSinglePicBinding;
import com.renvenix.golo3.databinding.SixRemoteControlHistoryBinding;
import com.renvenix.golo3.databinding.SixRemoteControlItemBinding;
import com.renvenix.golo3.databinding.SixRemoteControlLayoutBinding;
import com.renvenix.golo3.databinding.SixRemoteControlUserBinding;
import com.renvenix.golo3.databinding.SixRemoteNoHistoryLayoutBinding;
import com.renvenix.golo3.databinding.SixReportItemLayoutBinding;
import com.renvenix.golo3.databinding.SixReportLayoutBinding;
import com.renvenix.golo3.databinding.SixResetPswBinding;
import com.renvenix.golo3.databinding.SixSingleItemViewBinding;
import com.renvenix.golo3.databinding.SixSmsCodeLoginBinding;
import com.renvenix.golo3.databinding.SixSwiperRefreshLayoutBinding;
import com.renvenix.golo3.databinding.SixTechnicianDetailLayoutBinding;
import com.renvenix.golo3.databinding.SixTrafficLayoutBinding;
import com.renvenix.golo3.databinding.SixUpdateEmergencyContactLayoutBinding;
import com.renvenix.golo3.databinding.SixVehicleAddLayoutBinding;
import com.renvenix.golo3.databinding.SixVehicleConsulatationLayoutBinding;
import com.renvenix.golo3.databinding.SixVehicleConsulatationMsgLayoutBinding;
import com.renvenix.golo3.databinding.SixVehicleConsultationAnswerItemBinding;
import com.renvenix.golo3.databinding.SixVehicleConsultationCommentItemBinding;
import com.renvenix.golo3.databinding.SixVehicleConsultationDetailHeadBinding;
import com.renvenix.golo3.databinding.SixVehicleConsultationHeadInfoIncludeBinding;
import com.renvenix.golo3.databinding.SixVehicleConsultationItemFourImagesBinding;
import com.renvenix.golo3.databinding.SixVehicleConsultationItemImagesBinding;
import com.renvenix.golo3.databinding.SixVehicleConsultationMsgItemBinding;
import com.renvenix.golo3.databinding.SixVehicleInfoLayoutBinding;
import com.renvenix.golo3.databinding.SixVehicleModifyConfigLayoutBinding;
import com.renvenix.golo3.databinding.SixWelcomeBinding;
import com.renvenix.golo3.databinding.SixWifiSettingBinding;
import com.renvenix.golo3.databinding.VehicleControlNewBinding;
import com.renvenix.golo3.databinding.VehicleSupportTishiLayoutBinding;
import com.renvenix.golo3.lib.databinding.SixActivityBaseBinding;
import com.renvenix.golo3.lib.databinding.SixLoadingViewLayoutBinding;
import com.renvenix.golo3.lib.databinding.SixNoDataLayoutBinding;

/**
 * Holds three lookup tables written as code: two switches and one array. The two switches must
 * stay in step. If a layout is added to getLayoutId's tag switch but not to getDataBinder's ID
 * switch, its tag resolves to an ID that then binds to null, and nothing here reports the gap.
 */
class DataBinderMapper {
  /**
   * This is static final with a constant initializer, so it is a compile-time constant. Code that
   * reads it has 16 copied in at compile time and does not load it from this class at run time.
   */
  final static int TARGET_MIN_SDK = 16;

  /**
   * Takes no arguments and sets nothing. Every method works only from its arguments and from
   * static data, so any one instance can serve all lookups.
   */
  public DataBinderMapper() {
  }

  /**
   * Returns the binding object for a view inflated from the given layout, or null when layoutId
   * matches no case. It does not check that the view really is the root of that layout. It only
   * picks the binding class by ID and delegates, so any check or failure on a mismatched view
   * comes from that class's bind method.
   */
  public android.databinding.ViewDataBinding getDataBinder(
    android.databinding.DataBindingComponent bindingComponent,
    android.view.View view,
    int layoutId) {
    // Java requires every case label to be a compile-time constant, and no two labels may be
    // equal. So each R.layout field used here must be a constant int. Two layouts sharing one ID,
    // even from different R classes, would stop this switch from compiling.
    switch(layoutId) {
        // Every case returns at once, so no case falls through into the next one. A new case added
        // without a return would also run the bind call of the case below it and return that
        // binding instead.
        case R.layout.aamsg_friend_detail:
          // For example, with layoutId equal to R.layout.aamsg_friend_detail, this returns
          // AamsgFriendDetailBinding.bind(view, bindingComponent). Both arguments are passed on as
          // given, and the choice of class rests only on the ID.
          return AamsgFriendDetailBinding.bind(view, bindingComponent);
        case R.layout.activity_area_sort_list:
          return ActivityAreaSortListBinding.bind(view, bindingComponent);
        case R.layout.activity_driving_license_layout_forqr:
          return ActivityDrivingLicenseLayoutForqrBinding.bind(view, bindingComponent);
        case R.layout.activity_gen_qr:
          return ActivityGenQrBinding.bind(view, bindingComponent);
        case R.layout.activity_golo_wifi:
          return ActivityGoloWifiBinding.bind(view, bindingComponent);
        case R.layout.activity_golosix_shopinfo:
          return ActivityGolosixShopinfoBinding.bind(view, bindingComponent);
        case R.layout.activity_guid:
          return ActivityGuidBinding.bind(view, bindingComponent);
        case R.layout.activity_larger_image_layout:
          return ActivityLargerImageLayoutBinding.bind(view, bindingComponent);
        case R.layout.activity_qr_code:
          return ActivityQrCodeBinding.bind(view, bindingComponent);
        case R.layout.activity_trip_history:
          return ActivityTripHistoryBinding.bind(view, bindingComponent);
        case R.layout.activity_trip_statistics:
          return ActivityTripStatisticsBinding.bind(view, bindingComponent);
        case R.layout.basic_detection:
          return BasicDetectionBinding.bind(view, bindingComponent);
        case R.layout.bind_wallet_layout:
          return BindWalletLayoutBinding.bind(view, bindingComponent);
        case R.layout.bottom_share_menu:
          return BottomShareMenuBinding.bind(view, bindingComponent);
        case R.layout.car_hud_layout:
          return CarHudLayoutBinding.bind(view, bindingComponent);
        case R.layout.change_control_pwd_layout:
          return ChangeControlPwdLayoutBinding.bind(view, bindingComponent);
        case R.layout.common_search_layout:
          return CommonSearchLayoutBinding.bind(view, bindingComponent);
        case R.layout.header_trip_account:
          return HeaderTripAccountBinding.bind(view, bindingComponent);
        case R.layout.header_trip_history:
          return HeaderTripHistoryBinding.bind(view, bindingComponent);
        case R.layout.im_about_new:
          return ImAboutNewBinding.bind(view, bindingComponent);
        case R.layout.im_common:
          return ImCommonBinding.bind(view, bindingComponent);
        case R.layout.im_not_disturb_timepicker:
          return ImNotDisturbTimepickerBinding.bind(view, bindingComponent);
        case R.layout.im_software_setting:
          return ImSoftwareSettingBinding.bind(view, bindingComponent);
        case R.layout.maintenance_record_item_info:
          return MaintenanceRecordItemInfoBinding.bind(view, bindingComponent);
        case R.layout.mine_main_fragment_layout_new:
          return MineMainFragmentLayoutNewBinding.bind(view, bindingComponent);
        case R.layout.money_packge_bind_layout:
          return MoneyPackgeBindLayoutBinding.bind(view, bindingComponent);
        case R.layout.money_packge_unbind_layout:
          return MoneyPackgeUnbindLayoutBinding.bind(view, bindingComponent);
        case R.layout.new_car_landscape_layout:
          return NewCarLandscapeLayoutBinding.bind(view, bindingComponent);
        case R.layout.new_car_motormeter_control_area:
          return NewCarMotormeterControlAreaBinding.bind(view, bindingComponent);
        case R.layout.one_key_clear_code_progress_layout:
          return OneKeyClearCodeProgressLayoutBinding.bind(view, bindingComponent);
        case R.layout.personalinformation_phone_bind:
          return PersonalinformationPhoneBindBinding.bind(view, bindingComponent);
        case R.layout.record_single_layout:
          return RecordSingleLayoutBinding.bind(view, bindingComponent);
        case R.layout.show_image_detail:
          return ShowImageDetailBinding.bind(view, bindingComponent);
        case R.layout.six_account_psw_login:
          return SixAccountPswLoginBinding.bind(view, bindingComponent);
        // This ID comes from the fully qualified second R class, not the imported one, while the
        // binding class comes from the lib.databinding package. The same split holds for
        // six_loading_view_layout and six_no_data_layout below. getLayoutId returns these same
        // qualified IDs for the three matching tags, so a tag lookup followed by a bind lookup
        // ends in the right class.
        case cn.udesk.R.layout.six_activity_base:
          return SixActivityBaseBinding.bind(view, bindingComponent);
        case R.layout.six_add_cost_nomal:
          return SixAddCostNomalBinding.bind(view, bindingComponent);
        case R.layout.six_add_cost_oil:
          return SixAddCostOilBinding.bind(view, bindingComponent);
        case R.layout.six_add_efence:
          return SixAddEfenceBinding.bind(view, bindingComponent);
        case R.layout.six_add_inspetion:
          return SixAddInspetionBinding.bind(view, bindingComponent);
        case R.layout.six_add_insurance:
          return SixAddInsuranceBinding.bind(view, bindingComponent);
        case R.layout.six_add_mainten:
          return SixAddMaintenBinding.bind(view, bindingComponent);
        case R.layout.six_alert_layout:
          return SixAlertLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_alert_vibration_layout:
          return SixAlertVibrationLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_alert_water_dialog:
          return SixAlertWaterDialogBinding.bind(view, bindingComponent);
        case R.layout.six_car_body_head:
          return SixCarBodyHeadBinding.bind(view, bindingComponent);
        case R.layout.six_car_body_menu_item:
          return SixCarBodyMenuItemBinding.bind(view, bindingComponent);
        case R.layout.six_car_brand_layout:
          return SixCarBrandLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_car_config_layout:
          return SixCarConfigLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_connector_layout:
          return SixConnectorLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_connectoractivate_layout:
          return SixConnectoractivateLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_control_reset_psw_layout:
          return SixControlResetPswLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_flow_recharge:
          return SixFlowRechargeBinding.bind(view, bindingComponent);
        case cn.udesk.R.layout.six_loading_view_layout:
          return SixLoadingViewLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_login:
          return SixLoginBinding.bind(view, bindingComponent);
        case R.layout.six_login_register:
          return SixLoginRegisterBinding.bind(view, bindingComponent);
        // This is the second half of the trace in getLayoutId. The ID returned there for
        // "layout/six_main_0" lands on this case and yields SixMainBinding.bind(view,
        // bindingComponent).
        case R.layout.six_main:
          return SixMainBinding.bind(view, bindingComponent);
        case R.layout.six_map_base_layout:
          return SixMapBaseLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_map_play:
          return SixMapPlayBinding.bind(view, bindingComponent);
        case R.layout.six_modify_carnum:
          return SixModifyCarnumBinding.bind(view, bindingComponent);
        case cn.udesk.R.layout.six_no_data_layout:
          return SixNoDataLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_no_support_one_key_clear_code_layout:
          return SixNoSupportOneKeyClearCodeLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_no_traffic_layout:
          return SixNoTrafficLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_personal_info_layout:
          return SixPersonalInfoLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_pic_menu:
          return SixPicMenuBinding.bind(view, bindingComponent);
        case R.layout.six_prefect_info:
          return SixPrefectInfoBinding.bind(view, bindingComponent);
        case R.layout.six_registe:
          return SixRegisteBinding.bind(view, bindingComponent);
        case R.layout.six_registe_completion:
          return SixRegisteCompletionBinding.bind(view, bindingComponent);
        case R.layout.six_release_consulatation:
          return SixReleaseConsulatationBinding.bind(view, bindingComponent);
        case R.layout.six_release_consulatation_select_single_pic:
          return SixReleaseConsulatationSelectSinglePicBinding.bind(view, bindingComponent);
        case R.layout.six_remote_control_history:
          return SixRemoteControlHistoryBinding.bind(view, bindingComponent);
        case R.layout.six_remote_control_item:
          return SixRemoteControlItemBinding.bind(view, bindingComponent);
        case R.layout.six_remote_control_layout:
          return SixRemoteControlLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_remote_control_user:
          return SixRemoteControlUserBinding.bind(view, bindingComponent);
        case R.layout.six_remote_no_history_layout:
          return SixRemoteNoHistoryLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_report_item_layout:
          return SixReportItemLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_report_layout:
          return SixReportLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_reset_psw:
          return SixResetPswBinding.bind(view, bindingComponent);
        case R.layout.six_single_item_view:
          return SixSingleItemViewBinding.bind(view, bindingComponent);
        case R.layout.six_sms_code_login:
          return SixSmsCodeLoginBinding.bind(view, bindingComponent);
        case R.layout.six_swiper_refresh_layout:
          return SixSwiperRefreshLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_technician_detail_layout:
          return SixTechnicianDetailLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_traffic_layout:
          return SixTrafficLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_update_emergency_contact_layout:
          return SixUpdateEmergencyContactLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_vehicle_add_layout:
          return SixVehicleAddLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_vehicle_consulatation_layout:
          return SixVehicleConsulatationLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_vehicle_consulatation_msg_layout:
          return SixVehicleConsulatationMsgLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_vehicle_consultation_answer_item:
          return SixVehicleConsultationAnswerItemBinding.bind(view, bindingComponent);
        case R.layout.six_vehicle_consultation_comment_item:
          return SixVehicleConsultationCommentItemBinding.bind(view, bindingComponent);
        case R.layout.six_vehicle_consultation_detail_head:
          return SixVehicleConsultationDetailHeadBinding.bind(view, bindingComponent);
        case R.layout.six_vehicle_consultation_head_info_include:
          return SixVehicleConsultationHeadInfoIncludeBinding.bind(view, bindingComponent);
        case R.layout.six_vehicle_consultation_item_four_images:
          return SixVehicleConsultationItemFourImagesBinding.bind(view, bindingComponent);
        case R.layout.six_vehicle_consultation_item_images:
          return SixVehicleConsultationItemImagesBinding.bind(view, bindingComponent);
        case R.layout.six_vehicle_consultation_msg_item:
          return SixVehicleConsultationMsgItemBinding.bind(view, bindingComponent);
        case R.layout.six_vehicle_info_layout:
          return SixVehicleInfoLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_vehicle_modify_config_layout:
          return SixVehicleModifyConfigLayoutBinding.bind(view, bindingComponent);
        case R.layout.six_welcome:
          return SixWelcomeBinding.bind(view, bindingComponent);
        case R.layout.six_wifi_setting:
          return SixWifiSettingBinding.bind(view, bindingComponent);
        case R.layout.vehicle_control_new:
          return VehicleControlNewBinding.bind(view, bindingComponent);
        // This is the last listed layout. A new layout needs three things: a case here, an import
        // for its binding class, and a matching tag case in getLayoutId using the same R field.
        case R.layout.vehicle_support_tishi_layout:
          return VehicleSupportTishiLayoutBinding.bind(view, bindingComponent);
    }
    // Reached only when no case matched. That includes 0, which getLayoutId returns for unknown or
    // null tags, so chaining the two methods on a bad tag gives null here rather than an
    // exception. Callers must treat null as "no binding for this layout".
    return null;
  }

  /**
   * Overload for a layout with several root views. Whatever the layout ID and whatever the array
   * holds, it returns null. So no layout in this mapper gets a binding through this path,
   * including the ones the single-view overload handles.
   */
  android.databinding.ViewDataBinding getDataBinder(
    android.databinding.DataBindingComponent bindingComponent,
    android.view.View[] views,
    int layoutId) {
    // None of the parameters is read, so a null array, an empty array or a null component makes no
    // difference to the result.
    return null;
  }

  // Dispatches on the tag's hash code, then confirms with equals()
  int getLayoutId(String tag) {
    // Null is checked first because calling hashCode on null would throw NullPointerException.
    if (tag == null) {
      // 0 is the not-found value for null tags and unknown tags alike, so a caller cannot tell the
      // two apart from the result alone.
      return 0;
    }
    // String.hashCode depends only on the characters, so equal tags always reach the same case. It
    // is case-sensitive, so a tag such as "Layout/six_main_0" cannot pass any of the equals checks
    // below.
    final int code = tag.hashCode();
    // The labels appear in ascending order. Java does not require that, and any order compiles as
    // long as no label repeats. If two listed tags ever had the same hash code, they would have to
    // share one case holding two equals checks, because a second case with the same label would
    // not compile.
    switch(code) {
      // Each case body has the same shape: an equals check against the full tag, then a return of
      // the layout ID. The check matters because hash codes are not unique, so a tag that is not
      // listed can still land on a listed label.
      case -2077622601: {
        // Tags take the form "layout/" plus the layout name plus "_0". Only the _0 suffix appears
        // in this switch, so a tag ending in another number, such as
        // "layout/six_vehicle_info_layout_1", matches nothing and yields 0.
        if(tag.equals("layout/six_vehicle_info_layout_0")) {
          return R.layout.six_vehicle_info_layout;
        }
        // When equals fails, break leaves the switch and control reaches the final return 0.
        // Without the break, control would fall into the next case's equals check instead.
        break;
      }
      case -2062491841: {
        if(tag.equals("layout/im_software_setting_0")) {
          return R.layout.im_software_setting;
        }
        break;
      }
      case -2037944594: {
        if(tag.equals("layout/six_vehicle_add_layout_0")) {
          return R.layout.six_vehicle_add_layout;
        }
        break;
      }
      case -2007080111: {
        if(tag.equals("layout/six_release_consulatation_0")) {
          return R.layout.six_release_consulatation;
        }
        break;
      }
      case -1941938733: {
        if(tag.equals("layout/six_reset_psw_0")) {
          return R.layout.six_reset_psw;
        }
        break;
      }
      case -1931565088: {
        if(tag.equals("layout/six_alert_layout_0")) {
          return R.layout.six_alert_layout;
        }
        break;
      }
      case -1905480359: {
        if(tag.equals("layout/six_wifi_setting_0")) {
          return R.layout.six_wifi_setting;
        }
        break;
      }
      case -1861566905: {
        if(tag.equals("layout/activity_driving_license_layout_forqr_0")) {
          return R.layout.activity_driving_license_layout_forqr;
        }
        break;
      }
      case -1827252642: {
        if(tag.equals("layout/six_registe_0")) {
          return R.layout.six_registe;
        }
        break;
      }
      case -1720598186: {
        if(tag.equals("layout/six_no_support_one_key_clear_code_layout_0")) {
          return R.layout.six_no_support_one_key_clear_code_layout;
        }
        break;
      }
      case -1720362778: {
        if(tag.equals("layout/six_alert_water_dialog_0")) {
          return R.layout.six_alert_water_dialog;
        }
        break;
      }
      case -1603433266: {
        if(tag.equals("layout/maintenance_record_item_info_0")) {
          return R.layout.maintenance_record_item_info;
        }
        break;
      }
      case -1554477587: {
        if(tag.equals("layout/six_remote_no_history_layout_0")) {
          return R.layout.six_remote_no_history_layout;
        }
        break;
      }
      case -1506783473: {
        if(tag.equals("layout/six_personal_info_layout_0")) {
          return R.layout.six_personal_info_layout;
        }
        break;
      }
      case -1489714386: {
        if(tag.equals("layout/new_car_landscape_layout_0")) {
          return R.layout.new_car_landscape_layout;
        }
        break;
      }
      case -1487076239: {
        if(tag.equals("layout/six_add_cost_oil_0")) {
          return R.layout.six_add_cost_oil;
        }
        break;
      }
      case -1470150315: {
        if(tag.equals("layout/six_vehicle_consulatation_layout_0")) {
          return R.layout.six_vehicle_consulatation_layout;
        }
        break;
      }
      case -1430146325: {
        if(tag.equals("layout/one_key_clear_code_progress_layout_0")) {
          return R.layout.one_key_clear_code_progress_layout;
        }
        break;
      }
      case -1403512055: {
        if(tag.equals("layout/record_single_layout_0")) {
          return R.layout.record_single_layout;
        }
        break;
      }
      case -1345532155: {
        if(tag.equals("layout/six_vehicle_consultation_comment_item_0")) {
          return R.layout.six_vehicle_consultation_comment_item;
        }
        break;
      }
      case -1318507431: {
        if(tag.equals("layout/six_no_traffic_layout_0")) {
          return R.layout.six_no_traffic_layout;
        }
        break;
      }
      case -1220859121: {
        if(tag.equals("layout/six_connector_layout_0")) {
          return R.layout.six_connector_layout;
        }
        break;
      }
      case -1183168378: {
        if(tag.equals("layout/six_modify_carnum_0")) {
          return R.layout.six_modify_carnum;
        }
        break;
      }
      case -1166538337: {
        if(tag.equals("layout/six_registe_completion_0")) {
          return R.layout.six_registe_completion;
        }
        break;
      }
      case -1165613378: {
        if(tag.equals("layout/six_report_item_layout_0")) {
          return R.layout.six_report_item_layout;
        }
        break;
      }
      case -1157455223: {
        if(tag.equals("layout/change_control_pwd_layout_0")) {
          return R.layout.change_control_pwd_layout;
        }
        break;
      }
      case -1155343930: {
        if(tag.equals("layout/six_vehicle_consultation_head_info_include_0")) {
          return R.layout.six_vehicle_consultation_head_info_include;
        }
        break;
      }
      case -1122434440: {
        if(tag.equals("layout/header_trip_history_0")) {
          return R.layout.header_trip_history;
        }
        break;
      }
      case -1075119054: {
        if(tag.equals("layout/im_common_0")) {
          return R.layout.im_common;
        }
        break;
      }
      case -1027131380: {
        if(tag.equals("layout/mine_main_fragment_layout_new_0")) {
          return R.layout.mine_main_fragment_layout_new;
        }
        break;
      }
      case -934479494: {
        if(tag.equals("layout/six_control_reset_psw_layout_0")) {
          return R.layout.six_control_reset_psw_layout;
        }
        break;
      }
      case -914456404: {
        if(tag.equals("layout/six_remote_control_history_0")) {
          return R.layout.six_remote_control_history;
        }
        break;
      }
      case -822233580: {
        if(tag.equals("layout/six_remote_control_layout_0")) {
          return R.layout.six_remote_control_layout;
        }
        break;
      }
      // Returns the qualified ID, the same one getDataBinder switches on for six_no_data_layout,
      // so the ID found here selects SixNoDataLayoutBinding. The cases for six_loading_view_layout
      // and six_activity_base follow the same pairing.
      case -739919148: {
        if(tag.equals("layout/six_no_data_layout_0")) {
          return cn.udesk.R.layout.six_no_data_layout;
        }
        break;
      }
      case -561798109: {
        if(tag.equals("layout/six_vehicle_consultation_msg_item_0")) {
          return R.layout.six_vehicle_consultation_msg_item;
        }
        break;
      }
      case -476635228: {
        if(tag.equals("layout/bind_wallet_layout_0")) {
          return R.layout.bind_wallet_layout;
        }
        break;
      }
      case -474214589: {
        if(tag.equals("layout/common_search_layout_0")) {
          return R.layout.common_search_layout;
        }
        break;
      }
      case -456372113: {
        if(tag.equals("layout/activity_golo_wifi_0")) {
          return R.layout.activity_golo_wifi;
        }
        break;
      }
      case -446322468: {
        if(tag.equals("layout/new_car_motormeter_control_area_0")) {
          return R.layout.new_car_motormeter_control_area;
        }
        break;
      }
      case -437813432: {
        if(tag.equals("layout/six_release_consulatation_select_single_pic_0")) {
          return R.layout.six_release_consulatation_select_single_pic;
        }
        break;
      }
      case -436274691: {
        if(tag.equals("layout/six_remote_control_item_0")) {
          return R.layout.six_remote_control_item;
        }
        break;
      }
      case -380000815: {
        if(tag.equals("layout/header_trip_account_0")) {
          return R.layout.header_trip_account;
        }
        break;
      }
      case -356853575: {
        if(tag.equals("layout/money_packge_bind_layout_0")) {
          return R.layout.money_packge_bind_layout;
        }
        break;
      }
      case -325351612: {
        if(tag.equals("layout/six_report_layout_0")) {
          return R.layout.six_report_layout;
        }
        break;
      }
      case -313663155: {
        if(tag.equals("layout/six_single_item_view_0")) {
          return R.layout.six_single_item_view;
        }
        break;
      }
      case -266461904: {
        if(tag.equals("layout/six_sms_code_login_0")) {
          return R.layout.six_sms_code_login;
        }
        break;
      }
      case -243098168: {
        if(tag.equals("layout/activity_golosix_shopinfo_0")) {
          return R.layout.activity_golosix_shopinfo;
        }
        break;
      }
      case -238622397: {
        if(tag.equals("layout/show_image_detail_0")) {
          return R.layout.show_image_detail;
        }
        break;
      }
      case -230381685: {
        if(tag.equals("layout/six_car_config_layout_0")) {
          return R.layout.six_car_config_layout;
        }
        break;
      }
      case -169703300: {
        if(tag.equals("layout/six_update_emergency_contact_layout_0")) {
          return R.layout.six_update_emergency_contact_layout;
        }
        break;
      }
      case -93643595: {
        if(tag.equals("layout/six_remote_control_user_0")) {
          return R.layout.six_remote_control_user;
        }
        break;
      }
      case -93559632: {
        if(tag.equals("layout/six_loading_view_layout_0")) {
          return cn.udesk.R.layout.six_loading_view_layout;
        }
        break;
      }
      case -25373760: {
        if(tag.equals("layout/money_packge_unbind_layout_0")) {
          return R.layout.money_packge_unbind_layout;
        }
        break;
      }
      case -12710120: {
        if(tag.equals("layout/six_login_0")) {
          return R.layout.six_login;
        }
        break;
      }
      case 7391405: {
        if(tag.equals("layout/six_alert_vibration_layout_0")) {
          return R.layout.six_alert_vibration_layout;
        }
        break;
      }
      case 108687040: {
        if(tag.equals("layout/basic_detection_0")) {
          return R.layout.basic_detection;
        }
        break;
      }
      case 179076523: {
        if(tag.equals("layout/six_add_insurance_0")) {
          return R.layout.six_add_insurance;
        }
        break;
      }
      case 184752276: {
        if(tag.equals("layout/six_vehicle_consultation_item_images_0")) {
          return R.layout.six_vehicle_consultation_item_images;
        }
        break;
      }
      case 270438981: {
        if(tag.equals("layout/activity_guid_0")) {
          return R.layout.activity_guid;
        }
        break;
      }
      case 333109025: {
        if(tag.equals("layout/six_car_body_head_0")) {
          return R.layout.six_car_body_head;
        }
        break;
      }
      case 346138451: {
        if(tag.equals("layout/six_vehicle_consulatation_msg_layout_0")) {
          return R.layout.six_vehicle_consulatation_msg_layout;
        }
        break;
      }
      case 429158870: {
        if(tag.equals("layout/six_add_cost_nomal_0")) {
          return R.layout.six_add_cost_nomal;
        }
        break;
      }
      case 430854244: {
        if(tag.equals("layout/six_swiper_refresh_layout_0")) {
          return R.layout.six_swiper_refresh_layout;
        }
        break;
      }
      case 475988308: {
        if(tag.equals("layout/six_car_body_menu_item_0")) {
          return R.layout.six_car_body_menu_item;
        }
        break;
      }
      case 495367612: {
        if(tag.equals("layout/activity_larger_image_layout_0")) {
          return R.layout.activity_larger_image_layout;
        }
        break;
      }
      case 534103053: {
        if(tag.equals("layout/six_prefect_info_0")) {
          return R.layout.six_prefect_info;
        }
        break;
      }
      case 539505887: {
        if(tag.equals("layout/bottom_share_menu_0")) {
          return R.layout.bottom_share_menu;
        }
        break;
      }
      case 592043715: {
        if(tag.equals("layout/activity_trip_statistics_0")) {
          return R.layout.activity_trip_statistics;
        }
        break;
      }
      case 656655075: {
        if(tag.equals("layout/vehicle_support_tishi_layout_0")) {
          return R.layout.vehicle_support_tishi_layout;
        }
        break;
      }
      case 686171428: {
        if(tag.equals("layout/six_map_base_layout_0")) {
          return R.layout.six_map_base_layout;
        }
        break;
      }
      case 781731240: {
        if(tag.equals("layout/six_vehicle_modify_config_layout_0")) {
          return R.layout.six_vehicle_modify_config_layout;
        }
        break;
      }
      case 972532083: {
        if(tag.equals("layout/car_hud_layout_0")) {
          return R.layout.car_hud_layout;
        }
        break;
      }
      case 1017796780: {
        if(tag.equals("layout/activity_gen_qr_0")) {
          return R.layout.activity_gen_qr;
        }
        break;
      }
      case 1036735404: {
        if(tag.equals("layout/six_login_register_0")) {
          return R.layout.six_login_register;
        }
        break;
      }
      case 1051024398: {
        if(tag.equals("layout/im_not_disturb_timepicker_0")) {
          return R.layout.im_not_disturb_timepicker;
        }
        break;
      }
      case 1058583895: {
        if(tag.equals("layout/personalinformation_phone_bind_0")) {
          return R.layout.personalinformation_phone_bind;
        }
        break;
      }
      case 1143223913: {
        if(tag.equals("layout/activity_area_sort_list_0")) {
          return R.layout.activity_area_sort_list;
        }
        break;
      }
      case 1168368375: {
        if(tag.equals("layout/vehicle_control_new_0")) {
          return R.layout.vehicle_control_new;
        }
        break;
      }
      case 1234114346: {
        if(tag.equals("layout/six_map_play_0")) {
          return R.layout.six_map_play;
        }
        break;
      }
      case 1283986044: {
        if(tag.equals("layout/six_connectoractivate_layout_0")) {
          return R.layout.six_connectoractivate_layout;
        }
        break;
      }
      case 1309147312: {
        if(tag.equals("layout/six_technician_detail_layout_0")) {
          return R.layout.six_technician_detail_layout;
        }
        break;
      }
      case 1364546294: {
        if(tag.equals("layout/activity_trip_history_0")) {
          return R.layout.activity_trip_history;
        }
        break;
      }
      case 1458557969: {
        if(tag.equals("layout/activity_qr_code_0")) {
          return R.layout.activity_qr_code;
        }
        break;
      }
      case 1493963911: {
        if(tag.equals("layout/six_flow_recharge_0")) {
          return R.layout.six_flow_recharge;
        }
        break;
      }
      // Worked trace: getLayoutId("layout/six_main_0") computes the hash, jumps to this case,
      // passes equals and returns R.layout.six_main. A tag such as "layout/six_main" without the
      // suffix fails equals wherever its hash lands and ends at return 0.
      case 1539374380: {
        if(tag.equals("layout/six_main_0")) {
          return R.layout.six_main;
        }
        break;
      }
      case 1586284030: {
        if(tag.equals("layout/six_vehicle_consultation_detail_head_0")) {
          return R.layout.six_vehicle_consultation_detail_head;
        }
        break;
      }
      case 1633231072: {
        if(tag.equals("layout/six_car_brand_layout_0")) {
          return R.layout.six_car_brand_layout;
        }
        break;
      }
      case 1651312228: {
        if(tag.equals("layout/six_vehicle_consultation_answer_item_0")) {
          return R.layout.six_vehicle_consultation_answer_item;
        }
        break;
      }
      case 1664594429: {
        if(tag.equals("layout/six_add_efence_0")) {
          return R.layout.six_add_efence;
        }
        break;
      }
      case 1779365019: {
        if(tag.equals("layout/six_account_psw_login_0")) {
          return R.layout.six_account_psw_login;
        }
        break;
      }
      case 1782751639: {
        if(tag.equals("layout/six_vehicle_consultation_item_four_images_0")) {
          return R.layout.six_vehicle_consultation_item_four_images;
        }
        break;
      }
      case 1876236720: {
        if(tag.equals("layout/six_activity_base_0")) {
          return cn.udesk.R.layout.six_activity_base;
        }
        break;
      }
      case 1929699349: {
        if(tag.equals("layout/six_add_mainten_0")) {
          return R.layout.six_add_mainten;
        }
        break;
      }
      case 1942015880: {
        if(tag.equals("layout/six_add_inspetion_0")) {
          return R.layout.six_add_inspetion;
        }
        break;
      }
      case 1960590303: {
        if(tag.equals("layout/six_traffic_layout_0")) {
          return R.layout.six_traffic_layout;
        }
        break;
      }
      case 1987250513: {
        if(tag.equals("layout/six_welcome_0")) {
          return R.layout.six_welcome;
        }
        break;
      }
      case 2019301641: {
        if(tag.equals("layout/im_about_new_0")) {
          return R.layout.im_about_new;
        }
        break;
      }
      case 2059782720: {
        if(tag.equals("layout/aamsg_friend_detail_0")) {
          return R.layout.aamsg_friend_detail;
        }
        break;
      }
      // The tag cases and getDataBinder's ID cases are separate lists. A layout added to one must
      // be added to the other with the same R field, or its tag will resolve to an ID that binds
      // to null.
      case 2091140775: {
        if(tag.equals("layout/six_pic_menu_0")) {
          return R.layout.six_pic_menu;
        }
        break;
      }
    }
    // Reached for tags that hit no case, or whose equals check failed and broke out. Android
    // resource IDs are never 0, so this cannot be mistaken for a real layout, and getDataBinder
    // has no case for it.
    return 0;
  }

  /**
   * Returns the name stored at index id in InnerBrLookup.sKeys, or null when id lies outside the
   * array. The index itself is the variable ID, so the array's order defines the whole mapping.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked before indexing, so out-of-range IDs give null instead of
    // ArrayIndexOutOfBoundsException. With 11 names the valid range is 0 to 10: id 2 gives
    // "loginHanlder", id 10 gives "userInfoManager", and id 11 or -1 gives null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        // The out-of-range result is null, not an empty string, so callers must check for null
        // before using the name.
        return null;
    }
    // Reads the static array on each call with no copying, so id 0 gives "_all" and each later
    // index gives the name at that position.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * The name table sits in a nested static class. The JVM initializes that class when sKeys is
   * first read, which here is the first call to convertBrIdToString, not when DataBinderMapper
   * itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Entries are in ascending string order. "_all" comes first because the underscore sorts
     * before lowercase letters. Inserting a name shifts the index of every name after it, so any
     * ID that refers to those names must shift with it or it will resolve to the wrong name.
     */
    static String[] sKeys = new String[]{
        "_all"
      , "accountPswLoginHanlder"
      , "loginHanlder"
      , "loginRegisterHanlder"
      , "maintences"
      , "prefectInfoHanlder"
      , "record"
      , "resetPswHanlder"
      , "selectPicHanlder"
      , "smsCodeLoginHanlder"
      , "userInfoManager"};
  }
}
