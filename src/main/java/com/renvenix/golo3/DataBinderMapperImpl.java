/*
 * Turns Android layout resource ids and root-view tags into data binding objects, and turns tags
 * and numeric binding-variable ids back into names or ids. A static table first maps each R.layout
 * id to a private code from 1 to 100. The single-view getDataBinder switches on that code, checks
 * that the root view's tag equals the one string allowed for that layout, and builds the matching
 * binding class from the component and view. getLayoutId goes the other way, from a tag to its
 * R.layout id, through a lazily built HashMap, and convertBrIdToString looks names up in a second
 * small table. The constants, the id table, the switch cases and the tag map must list the same
 * layouts with the same tag strings, or a layout binds only one way or not at all.
 */
package com.renvenix.golo3;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.renvenix.golo3.databinding.AamsgFriendDetailBindingImpl;
import com.renvenix.golo3.databinding.AamsgListHeadHistoryBinding;
import com.renvenix.golo3.databinding.ActivityAreaSortListBindingImpl;
import com.renvenix.golo3.databinding.ActivityDrivingLicenseLayoutForqrBindingImpl;
import com.renvenix.golo3.databinding.ActivityGenQrBindingImpl;
import com.renvenix.golo3.databinding.ActivityGoloWifiBindingImpl;
import com.renvenix.golo3.databinding.ActivityGolosixShopinfoBindingImpl;
import com.renvenix.golo3.databinding.ActivityGuidBindingImpl;
import com.renvenix.golo3.databinding.ActivityLargerImageLayoutBindingImpl;
import com.renvenix.golo3.databinding.ActivityQrCodeBindingImpl;
import com.renvenix.golo3.databinding.ActivityTripHistoryBindingImpl;
import com.renvenix.golo3.databinding.ActivityTripStatisticsBindingImpl;
import com.renvenix.golo3.databinding.AddEmergencyContactLayoutBindingImpl;
import com.renvenix.golo3.databinding.BasicDetectionBindingImpl;
import com.renvenix.golo3.databinding.BindWalletLayoutBindingImpl;
import com.renvenix.golo3.databinding.BottomShareMenuBindingImpl;
import com.renvenix.golo3.databinding.CarHudLayoutBindingImpl;
import com.renvenix.golo3.databinding.ChangeControlPwdLayoutBindingImpl;
import com.renvenix.golo3.databinding.CommonSearchLayoutBindingImpl;
import com.renvenix.golo3.databinding.ControlPwdLayoutBindingImpl;
import com.renvenix.golo3.databinding.HeaderTripAccountBindingImpl;
import com.renvenix.golo3.databinding.HeaderTripHistoryBindingImpl;
import com.renvenix.golo3.databinding.ImAboutNewBindingImpl;
import com.renvenix.golo3.databinding.ImCommonBindingImpl;
import com.renvenix.golo3.databinding.ImNotDisturbTimepickerBindingImpl;
import com.renvenix.golo3.databinding.ImSoftwareSettingBindingImpl;
import com.renvenix.golo3.databinding.IndexLayoutBinding;
import com.renvenix.golo3.databinding.MaintenanceRecordItemInfoBindingImpl;
import com.renvenix.golo3.databinding.MineMainFragmentLayoutNewBindingImpl;
import com.renvenix.golo3.databinding.MoneyPackgeBindLayoutBindingImpl;
import com.renvenix.golo3.databinding.MoneyPackgeUnbindLayoutBindingImpl;
import com.renvenix.golo3.databinding.NewCarLandscapeLayoutBindingImpl;
import com.renvenix.golo3.databinding.NewCarMotormeterControlAreaBindingImpl;
import com.renvenix.golo3.databinding.OneKeyClearCodeProgressLayoutBindingImpl;
import com.renvenix.golo3.databinding.PersonalinformationPhoneBindBindingImpl;
import com.renvenix.golo3.databinding.RecordSingleLayoutBindingImpl;
import com.renvenix.golo3.databinding.ShowImageDetailBindingImpl;
import com.renvenix.golo3.databinding.SixAccountPswLoginBindingImpl;
import com.renvenix.golo3.databinding.SixAddCostNomalBindingImpl;
import com.renvenix.golo3.databinding.SixAddCostOilBindingImpl;
import com.renvenix.golo3.databinding.SixAddEfenceBindingImpl;
import com.renvenix.golo3.databinding.SixAddInspetionBindingImpl;
import com.renvenix.golo3.databinding.SixAddInsuranceBindingImpl;
import com.renvenix.golo3.databinding.SixAddMaintenBindingImpl;
import com.renvenix.golo3.databinding.SixAlertLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixAlertVibrationLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixAlertWaterDialogBindingImpl;
import com.renvenix.golo3.databinding.SixCarBodyHeadBindingImpl;
import com.renvenix.golo3.databinding.SixCarBodyMenuItemBindingImpl;
import com.renvenix.golo3.databinding.SixCarBrandLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixCarConfigLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixConnectorLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixConnectoractivateLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixControlResetPswLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixFlowRechargeBindingImpl;
import com.renvenix.golo3.databinding.SixLoginBindingImpl;
import com.renvenix.golo3.databinding.SixLoginRegisterBindingImpl;
import com.renvenix.golo3.databinding.SixMainBindingImpl;
import com.renvenix.golo3.databinding.SixMapBaseLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixMapPlayBindingImpl;
import com.renvenix.golo3.databinding.SixModifyCarnumBindingImpl;
import com.renvenix.golo3.databinding.SixNoSupportOneKeyClearCodeLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixNoTrafficLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixPersonalInfoLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixPicMenuBindingImpl;
import com.renvenix.golo3.databinding.SixPrefectInfoBindingImpl;
import com.renvenix.golo3.databinding.SixRegisteBindingImpl;
import com.renvenix.golo3.databinding.SixRegisteCompletionBindingImpl;
import com.renvenix.golo3.databinding.SixReleaseConsulatationBindingImpl;
import com.renvenix.golo3.databinding.SixReleaseConsulatationSelectSinglePicBindingImpl;
import com.renvenix.golo3.databinding.SixRemoteControlHistoryBindingImpl;
import com.renvenix.golo3.databinding.SixRemoteControlItemBindingImpl;
import com.renvenix.golo3.databinding.SixRemoteControlLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixRemoteControlUserBindingImpl;
import com.renvenix.golo3.databinding.SixRemoteNoHistoryLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixReportItemLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixReportLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixResetPswBindingImpl;
import com.renvenix.golo3.databinding.SixSingleItemViewBindingImpl;
import com.renvenix.golo3.databinding.SixSmsCodeLoginBindingImpl;
import com.renvenix.golo3.databinding.SixSwiperRefreshLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixTechnicianDetailLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixTrafficLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixUpdateEmergencyContactLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixVehicleAddLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixVehicleConsulatationLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixVehicleConsulatationMsgLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixVehicleConsultationAnswerItemBindingImpl;
import com.renvenix.golo3.databinding.SixVehicleConsultationCommentItemBindingImpl;
import com.renvenix.golo3.databinding.SixVehicleConsultationDetailHeadBindingImpl;
import com.renvenix.golo3.databinding.SixVehicleConsultationHeadInfoIncludeBindingImpl;
import com.renvenix.golo3.databinding.SixVehicleConsultationItemFourImagesBindingImpl;
import com.renvenix.golo3.databinding.SixVehicleConsultationItemImagesBindingImpl;
import com.renvenix.golo3.databinding.SixVehicleConsultationMsgItemBindingImpl;
import com.renvenix.golo3.databinding.SixVehicleInfoLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixVehicleModifyConfigLayoutBindingImpl;
import com.renvenix.golo3.databinding.SixWelcomeBindingImpl;
import com.renvenix.golo3.databinding.SixWifiSettingBindingImpl;
import com.renvenix.golo3.databinding.VehicleControlNewBindingImpl;
import com.renvenix.golo3.databinding.VehicleSupportTishiLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields: every table is static and filled once during class initialization. Any
 * number of instances therefore share the same lookups, and no method here writes to a table after
 * that. Each public method overrides DataBinderMapper, so the signatures and the meaning of the
 * null and 0 results are fixed by that base class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private codes start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold, and getDataBinder treats any code that is not greater than 0 as an unknown layout. A new
   * code must be positive and differ from every other one. Two equal constants used as case labels
   * in the same switch will not compile, and a 0 would make its layout look unmapped.
   */
  private static final int LAYOUT_AAMSGFRIENDDETAIL = 1;
  private static final int LAYOUT_ACTIVITYAREASORTLIST = 2;
  private static final int LAYOUT_ACTIVITYDRIVINGLICENSELAYOUTFORQR = 3;
  private static final int LAYOUT_ACTIVITYGENQR = 4;
  private static final int LAYOUT_ACTIVITYGOLOWIFI = 5;
  private static final int LAYOUT_ACTIVITYGOLOSIXSHOPINFO = 6;
  private static final int LAYOUT_ACTIVITYGUID = 7;
  private static final int LAYOUT_ACTIVITYLARGERIMAGELAYOUT = 8;
  private static final int LAYOUT_ACTIVITYQRCODE = 9;
  private static final int LAYOUT_ACTIVITYTRIPHISTORY = 10;
  private static final int LAYOUT_ACTIVITYTRIPSTATISTICS = 11;
  private static final int LAYOUT_ADDEMERGENCYCONTACTLAYOUT = 12;
  private static final int LAYOUT_BASICDETECTION = 13;
  private static final int LAYOUT_BINDWALLETLAYOUT = 14;
  private static final int LAYOUT_BOTTOMSHAREMENU = 15;
  private static final int LAYOUT_CARHUDLAYOUT = 16;
  private static final int LAYOUT_CHANGECONTROLPWDLAYOUT = 17;
  private static final int LAYOUT_COMMONSEARCHLAYOUT = 18;
  /**
   * These numbers are private and appear only as switch labels and as values in
   * INTERNAL_LAYOUT_ID_LOOKUP. They are separate from the R.layout resource ids beside them, so
   * renumbering them needs changes only in this class, as long as each constant and its case label
   * change together.
   */
  private static final int LAYOUT_HEADERTRIPACCOUNT = 19;
  private static final int LAYOUT_HEADERTRIPHISTORY = 20;
  private static final int LAYOUT_IMABOUTNEW = 21;
  private static final int LAYOUT_IMCOMMON = 22;
  private static final int LAYOUT_IMNOTDISTURBTIMEPICKER = 23;
  private static final int LAYOUT_IMSOFTWARESETTING = 24;
  private static final int LAYOUT_MAINTENANCERECORDITEMINFO = 25;
  private static final int LAYOUT_MINEMAINFRAGMENTLAYOUTNEW = 26;
  private static final int LAYOUT_MONEYPACKGEBINDLAYOUT = 27;
  private static final int LAYOUT_MONEYPACKGEUNBINDLAYOUT = 28;
  private static final int LAYOUT_NEWCARLANDSCAPELAYOUT = 29;
  private static final int LAYOUT_NEWCARMOTORMETERCONTROLAREA = 30;
  private static final int LAYOUT_ONEKEYCLEARCODEPROGRESSLAYOUT = 31;
  private static final int LAYOUT_PERSONALINFORMATIONPHONEBIND = 32;
  private static final int LAYOUT_RECORDSINGLELAYOUT = 33;
  private static final int LAYOUT_SHOWIMAGEDETAIL = 34;
  private static final int LAYOUT_SIXACCOUNTPSWLOGIN = 35;
  private static final int LAYOUT_SIXADDCOSTNOMAL = 36;
  private static final int LAYOUT_SIXADDCOSTOIL = 37;
  private static final int LAYOUT_SIXADDEFENCE = 38;
  private static final int LAYOUT_SIXADDINSPETION = 39;
  private static final int LAYOUT_SIXADDINSURANCE = 40;
  private static final int LAYOUT_SIXADDMAINTEN = 41;
  private static final int LAYOUT_SIXALERTLAYOUT = 42;
  private static final int LAYOUT_SIXALERTVIBRATIONLAYOUT = 43;
  private static final int LAYOUT_SIXALERTWATERDIALOG = 44;
  private static final int LAYOUT_SIXCARBODYHEAD = 45;
  private static final int LAYOUT_SIXCARBODYMENUITEM = 46;
  private static final int LAYOUT_SIXCARBRANDLAYOUT = 47;
  private static final int LAYOUT_SIXCARCONFIGLAYOUT = 48;
  private static final int LAYOUT_SIXCONNECTORLAYOUT = 49;
  private static final int LAYOUT_SIXCONNECTORACTIVATELAYOUT = 50;
  private static final int LAYOUT_SIXCONTROLRESETPSWLAYOUT = 51;
  private static final int LAYOUT_SIXFLOWRECHARGE = 52;
  private static final int LAYOUT_SIXLOGIN = 53;
  private static final int LAYOUT_SIXLOGINREGISTER = 54;
  /**
   * Codes 1 to 97 follow the alphabetical order of the layout names. The order is a convention
   * only: lookup goes through the table and the switch, so a code's position has no effect on
   * which binding is built.
   */
  private static final int LAYOUT_SIXMAIN = 55;
  private static final int LAYOUT_SIXMAPBASELAYOUT = 56;
  private static final int LAYOUT_SIXMAPPLAY = 57;
  private static final int LAYOUT_SIXMODIFYCARNUM = 58;
  private static final int LAYOUT_SIXNOSUPPORTONEKEYCLEARCODELAYOUT = 59;
  private static final int LAYOUT_SIXNOTRAFFICLAYOUT = 60;
  private static final int LAYOUT_SIXPERSONALINFOLAYOUT = 61;
  private static final int LAYOUT_SIXPICMENU = 62;
  private static final int LAYOUT_SIXPREFECTINFO = 63;
  private static final int LAYOUT_SIXREGISTE = 64;
  private static final int LAYOUT_SIXREGISTECOMPLETION = 65;
  private static final int LAYOUT_SIXRELEASECONSULATATION = 66;
  private static final int LAYOUT_SIXRELEASECONSULATATIONSELECTSINGLEPIC = 67;
  private static final int LAYOUT_SIXREMOTECONTROLHISTORY = 68;
  private static final int LAYOUT_SIXREMOTECONTROLITEM = 69;
  private static final int LAYOUT_SIXREMOTECONTROLLAYOUT = 70;
  private static final int LAYOUT_SIXREMOTECONTROLUSER = 71;
  private static final int LAYOUT_SIXREMOTENOHISTORYLAYOUT = 72;
  private static final int LAYOUT_SIXREPORTITEMLAYOUT = 73;
  private static final int LAYOUT_SIXREPORTLAYOUT = 74;
  private static final int LAYOUT_SIXRESETPSW = 75;
  private static final int LAYOUT_SIXSINGLEITEMVIEW = 76;
  private static final int LAYOUT_SIXSMSCODELOGIN = 77;
  private static final int LAYOUT_SIXSWIPERREFRESHLAYOUT = 78;
  private static final int LAYOUT_SIXTECHNICIANDETAILLAYOUT = 79;
  private static final int LAYOUT_SIXTRAFFICLAYOUT = 80;
  private static final int LAYOUT_SIXUPDATEEMERGENCYCONTACTLAYOUT = 81;
  private static final int LAYOUT_SIXVEHICLEADDLAYOUT = 82;
  private static final int LAYOUT_SIXVEHICLECONSULATATIONLAYOUT = 83;
  private static final int LAYOUT_SIXVEHICLECONSULATATIONMSGLAYOUT = 84;
  private static final int LAYOUT_SIXVEHICLECONSULTATIONANSWERITEM = 85;
  private static final int LAYOUT_SIXVEHICLECONSULTATIONCOMMENTITEM = 86;
  private static final int LAYOUT_SIXVEHICLECONSULTATIONDETAILHEAD = 87;
  private static final int LAYOUT_SIXVEHICLECONSULTATIONHEADINFOINCLUDE = 88;
  private static final int LAYOUT_SIXVEHICLECONSULTATIONITEMFOURIMAGES = 89;
  private static final int LAYOUT_SIXVEHICLECONSULTATIONITEMIMAGES = 90;
  private static final int LAYOUT_SIXVEHICLECONSULTATIONMSGITEM = 91;
  private static final int LAYOUT_SIXVEHICLEINFOLAYOUT = 92;
  private static final int LAYOUT_SIXVEHICLEMODIFYCONFIGLAYOUT = 93;
  private static final int LAYOUT_SIXWELCOME = 94;
  private static final int LAYOUT_SIXWIFISETTING = 95;
  private static final int LAYOUT_VEHICLECONTROLNEW = 96;
  /**
   * Highest code in the alphabetical run; vehicle_support_tishi_layout is the last name in that
   * order.
   */
  private static final int LAYOUT_VEHICLESUPPORTTISHILAYOUT = 97;
  // Layouts that DataBindingUtil inflates but the list above left out.
  private static final int LAYOUT_AAMSGLISTHEADHISTORY = 98;
  /**
   * Appending these layouts after 97, instead of inserting them in alphabetical order, leaves
   * every earlier code unchanged, so no existing case label or table entry had to move.
   */
  private static final int LAYOUT_CONTROLPWDLAYOUT = 99;
  private static final int LAYOUT_INDEXLAYOUT = 100;
  /**
   * Translates an R.layout id into one of the codes above, keyed by the runtime resource id. The
   * argument 97 is only an initial capacity hint, not a limit, and SparseIntArray grows as the
   * static block adds its 100 entries. A layout id that was never put here reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(97);
  static {
    // Each put pairs an R.layout id with its code. After this line,
    // INTERNAL_LAYOUT_ID_LOOKUP.get(R.layout.aamsg_friend_detail) yields 1, and the switch in
    // getDataBinder sends 1 to the case that builds AamsgFriendDetailBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aamsg_friend_detail, LAYOUT_AAMSGFRIENDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_area_sort_list, LAYOUT_ACTIVITYAREASORTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_driving_license_layout_forqr, LAYOUT_ACTIVITYDRIVINGLICENSELAYOUTFORQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gen_qr, LAYOUT_ACTIVITYGENQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_golo_wifi, LAYOUT_ACTIVITYGOLOWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_golosix_shopinfo, LAYOUT_ACTIVITYGOLOSIXSHOPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guid, LAYOUT_ACTIVITYGUID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_larger_image_layout, LAYOUT_ACTIVITYLARGERIMAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_code, LAYOUT_ACTIVITYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trip_history, LAYOUT_ACTIVITYTRIPHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trip_statistics, LAYOUT_ACTIVITYTRIPSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_emergency_contact_layout, LAYOUT_ADDEMERGENCYCONTACTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.basic_detection, LAYOUT_BASICDETECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bind_wallet_layout, LAYOUT_BINDWALLETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_share_menu, LAYOUT_BOTTOMSHAREMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.car_hud_layout, LAYOUT_CARHUDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.change_control_pwd_layout, LAYOUT_CHANGECONTROLPWDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_search_layout, LAYOUT_COMMONSEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_trip_account, LAYOUT_HEADERTRIPACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_trip_history, LAYOUT_HEADERTRIPHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_about_new, LAYOUT_IMABOUTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_common, LAYOUT_IMCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_not_disturb_timepicker, LAYOUT_IMNOTDISTURBTIMEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_software_setting, LAYOUT_IMSOFTWARESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.maintenance_record_item_info, LAYOUT_MAINTENANCERECORDITEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_main_fragment_layout_new, LAYOUT_MINEMAINFRAGMENTLAYOUTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.money_packge_bind_layout, LAYOUT_MONEYPACKGEBINDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.money_packge_unbind_layout, LAYOUT_MONEYPACKGEUNBINDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_car_landscape_layout, LAYOUT_NEWCARLANDSCAPELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_car_motormeter_control_area, LAYOUT_NEWCARMOTORMETERCONTROLAREA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.one_key_clear_code_progress_layout, LAYOUT_ONEKEYCLEARCODEPROGRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personalinformation_phone_bind, LAYOUT_PERSONALINFORMATIONPHONEBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.record_single_layout, LAYOUT_RECORDSINGLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.show_image_detail, LAYOUT_SHOWIMAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_account_psw_login, LAYOUT_SIXACCOUNTPSWLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_add_cost_nomal, LAYOUT_SIXADDCOSTNOMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_add_cost_oil, LAYOUT_SIXADDCOSTOIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_add_efence, LAYOUT_SIXADDEFENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_add_inspetion, LAYOUT_SIXADDINSPETION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_add_insurance, LAYOUT_SIXADDINSURANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_add_mainten, LAYOUT_SIXADDMAINTEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_alert_layout, LAYOUT_SIXALERTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_alert_vibration_layout, LAYOUT_SIXALERTVIBRATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_alert_water_dialog, LAYOUT_SIXALERTWATERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_car_body_head, LAYOUT_SIXCARBODYHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_car_body_menu_item, LAYOUT_SIXCARBODYMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_car_brand_layout, LAYOUT_SIXCARBRANDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_car_config_layout, LAYOUT_SIXCARCONFIGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_connector_layout, LAYOUT_SIXCONNECTORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_connectoractivate_layout, LAYOUT_SIXCONNECTORACTIVATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_control_reset_psw_layout, LAYOUT_SIXCONTROLRESETPSWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_flow_recharge, LAYOUT_SIXFLOWRECHARGE);
    // Worked example for a later entry: R.layout.six_login maps to 53. A call to getDataBinder
    // with that layout id therefore reaches the LAYOUT_SIXLOGIN case, which accepts only the tag
    // layout/six_login_0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_login, LAYOUT_SIXLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_login_register, LAYOUT_SIXLOGINREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_main, LAYOUT_SIXMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_map_base_layout, LAYOUT_SIXMAPBASELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_map_play, LAYOUT_SIXMAPPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_modify_carnum, LAYOUT_SIXMODIFYCARNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_no_support_one_key_clear_code_layout, LAYOUT_SIXNOSUPPORTONEKEYCLEARCODELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_no_traffic_layout, LAYOUT_SIXNOTRAFFICLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_personal_info_layout, LAYOUT_SIXPERSONALINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_pic_menu, LAYOUT_SIXPICMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_prefect_info, LAYOUT_SIXPREFECTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_registe, LAYOUT_SIXREGISTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_registe_completion, LAYOUT_SIXREGISTECOMPLETION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_release_consulatation, LAYOUT_SIXRELEASECONSULATATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_release_consulatation_select_single_pic, LAYOUT_SIXRELEASECONSULATATIONSELECTSINGLEPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_remote_control_history, LAYOUT_SIXREMOTECONTROLHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_remote_control_item, LAYOUT_SIXREMOTECONTROLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_remote_control_layout, LAYOUT_SIXREMOTECONTROLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_remote_control_user, LAYOUT_SIXREMOTECONTROLUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_remote_no_history_layout, LAYOUT_SIXREMOTENOHISTORYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_report_item_layout, LAYOUT_SIXREPORTITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_report_layout, LAYOUT_SIXREPORTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_reset_psw, LAYOUT_SIXRESETPSW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_single_item_view, LAYOUT_SIXSINGLEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_sms_code_login, LAYOUT_SIXSMSCODELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_swiper_refresh_layout, LAYOUT_SIXSWIPERREFRESHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_technician_detail_layout, LAYOUT_SIXTECHNICIANDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_traffic_layout, LAYOUT_SIXTRAFFICLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_update_emergency_contact_layout, LAYOUT_SIXUPDATEEMERGENCYCONTACTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_vehicle_add_layout, LAYOUT_SIXVEHICLEADDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_vehicle_consulatation_layout, LAYOUT_SIXVEHICLECONSULATATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_vehicle_consulatation_msg_layout, LAYOUT_SIXVEHICLECONSULATATIONMSGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_vehicle_consultation_answer_item, LAYOUT_SIXVEHICLECONSULTATIONANSWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_vehicle_consultation_comment_item, LAYOUT_SIXVEHICLECONSULTATIONCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_vehicle_consultation_detail_head, LAYOUT_SIXVEHICLECONSULTATIONDETAILHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_vehicle_consultation_head_info_include, LAYOUT_SIXVEHICLECONSULTATIONHEADINFOINCLUDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_vehicle_consultation_item_four_images, LAYOUT_SIXVEHICLECONSULTATIONITEMFOURIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_vehicle_consultation_item_images, LAYOUT_SIXVEHICLECONSULTATIONITEMIMAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_vehicle_consultation_msg_item, LAYOUT_SIXVEHICLECONSULTATIONMSGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_vehicle_info_layout, LAYOUT_SIXVEHICLEINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_vehicle_modify_config_layout, LAYOUT_SIXVEHICLEMODIFYCONFIGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_welcome, LAYOUT_SIXWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.six_wifi_setting, LAYOUT_SIXWIFISETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_control_new, LAYOUT_VEHICLECONTROLNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vehicle_support_tishi_layout, LAYOUT_VEHICLESUPPORTTISHILAYOUT);
    // These three puts give the ids of the layouts coded 98 to 100 a place in the table. Without
    // them, get would return 0 for those ids, getDataBinder would return null at once, and their
    // switch cases could never be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aamsg_list_head_history, LAYOUT_AAMSGLISTHEADHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_pwd_layout, LAYOUT_CONTROLPWDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.index_layout, LAYOUT_INDEXLAYOUT);
  }
  /**
   * Builds the binding for a single inflated root view. The layout id is first converted to a
   * private code. An id not in INTERNAL_LAYOUT_ID_LOOKUP gives 0, and the method returns null
   * without touching the view. For a known id, the view must be non-null and carry a tag equal to
   * the exact string listed for that layout; otherwise an exception is thrown instead of null
   * being returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.six_main this yields 55; for any id that none of the puts registered it yields
    // 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive codes are dispatched. With 0, the tag check is skipped and control falls to
    // the final return null, so an unregistered layout never causes an exception here, even if
    // view is null.
    if(localizedLayoutId > 0) {
      // The tag is read once and then compared against one string in the chosen case. A view
      // inflated from a different layout than the one layoutId names carries a different tag, and
      // that mismatch is caught inside the case.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported with a plain RuntimeException, while a wrong tag gets
        // IllegalArgumentException below. A caller that catches only IllegalArgumentException will
        // therefore not catch this one.
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern: compare the tag with equals, build the binding from the
      // same (component, view) pair on a match, and otherwise throw IllegalArgumentException
      // naming the layout and the tag received. A code with no case falls out of the switch to
      // return null. That cannot happen while the constants and the table match.
      switch(localizedLayoutId) {
        // Trace: layoutId R.layout.aamsg_friend_detail gives code 1 and lands here. A tag of
        // layout/aamsg_friend_detail_0 returns a new AamsgFriendDetailBindingImpl. Any other
        // non-null tag, including the valid tag of another layout, throws with the message for
        // aamsg_friend_detail.
        case  LAYOUT_AAMSGFRIENDDETAIL: {
          // equals is called on the string literal, not on the tag, so a tag of any Object type
          // can be compared without a cast. A non-String tag simply compares unequal and ends in
          // the exception below.
          if ("layout/aamsg_friend_detail_0".equals(tag)) {
            // A new binding object is created on every successful call, and nothing here caches
            // it, so two calls for the same view build two separate bindings.
            return new AamsgFriendDetailBindingImpl(component, view);
          }
          // String concatenation turns the tag into text with String.valueOf, so the message stays
          // readable even when the tag is not a String.
          throw new IllegalArgumentException("The tag for aamsg_friend_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAREASORTLIST: {
          if ("layout/activity_area_sort_list_0".equals(tag)) {
            return new ActivityAreaSortListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_area_sort_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRIVINGLICENSELAYOUTFORQR: {
          if ("layout/activity_driving_license_layout_forqr_0".equals(tag)) {
            return new ActivityDrivingLicenseLayoutForqrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_driving_license_layout_forqr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGENQR: {
          if ("layout/activity_gen_qr_0".equals(tag)) {
            return new ActivityGenQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gen_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOLOWIFI: {
          if ("layout/activity_golo_wifi_0".equals(tag)) {
            return new ActivityGoloWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_golo_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOLOSIXSHOPINFO: {
          if ("layout/activity_golosix_shopinfo_0".equals(tag)) {
            return new ActivityGolosixShopinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_golosix_shopinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUID: {
          if ("layout/activity_guid_0".equals(tag)) {
            return new ActivityGuidBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guid is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLARGERIMAGELAYOUT: {
          if ("layout/activity_larger_image_layout_0".equals(tag)) {
            return new ActivityLargerImageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_larger_image_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRCODE: {
          if ("layout/activity_qr_code_0".equals(tag)) {
            return new ActivityQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIPHISTORY: {
          if ("layout/activity_trip_history_0".equals(tag)) {
            return new ActivityTripHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trip_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIPSTATISTICS: {
          if ("layout/activity_trip_statistics_0".equals(tag)) {
            return new ActivityTripStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trip_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDEMERGENCYCONTACTLAYOUT: {
          if ("layout/add_emergency_contact_layout_0".equals(tag)) {
            return new AddEmergencyContactLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_emergency_contact_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BASICDETECTION: {
          if ("layout/basic_detection_0".equals(tag)) {
            return new BasicDetectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for basic_detection is invalid. Received: " + tag);
        }
        case  LAYOUT_BINDWALLETLAYOUT: {
          if ("layout/bind_wallet_layout_0".equals(tag)) {
            return new BindWalletLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_wallet_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHAREMENU: {
          if ("layout/bottom_share_menu_0".equals(tag)) {
            return new BottomShareMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_share_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_CARHUDLAYOUT: {
          if ("layout/car_hud_layout_0".equals(tag)) {
            return new CarHudLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for car_hud_layout is invalid. Received: " + tag);
        }
        // change_control_pwd_layout, code 17, and control_pwd_layout, code 99, share most of their
        // names. They are kept apart only by their codes and their full tag strings, and because
        // equals matches whole strings, neither tag passes the other's check.
        case  LAYOUT_CHANGECONTROLPWDLAYOUT: {
          if ("layout/change_control_pwd_layout_0".equals(tag)) {
            return new ChangeControlPwdLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for change_control_pwd_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONSEARCHLAYOUT: {
          if ("layout/common_search_layout_0".equals(tag)) {
            return new CommonSearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERTRIPACCOUNT: {
          if ("layout/header_trip_account_0".equals(tag)) {
            return new HeaderTripAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_trip_account is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERTRIPHISTORY: {
          if ("layout/header_trip_history_0".equals(tag)) {
            return new HeaderTripHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_trip_history is invalid. Received: " + tag);
        }
        case  LAYOUT_IMABOUTNEW: {
          if ("layout/im_about_new_0".equals(tag)) {
            return new ImAboutNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_about_new is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCOMMON: {
          if ("layout/im_common_0".equals(tag)) {
            return new ImCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_common is invalid. Received: " + tag);
        }
        case  LAYOUT_IMNOTDISTURBTIMEPICKER: {
          if ("layout/im_not_disturb_timepicker_0".equals(tag)) {
            return new ImNotDisturbTimepickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_not_disturb_timepicker is invalid. Received: " + tag);
        }
        case  LAYOUT_IMSOFTWARESETTING: {
          if ("layout/im_software_setting_0".equals(tag)) {
            return new ImSoftwareSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_software_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINTENANCERECORDITEMINFO: {
          if ("layout/maintenance_record_item_info_0".equals(tag)) {
            return new MaintenanceRecordItemInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for maintenance_record_item_info is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEMAINFRAGMENTLAYOUTNEW: {
          if ("layout/mine_main_fragment_layout_new_0".equals(tag)) {
            return new MineMainFragmentLayoutNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_main_fragment_layout_new is invalid. Received: " + tag);
        }
        // The bind and unbind layouts have separate codes, 27 and 28, and separate tags. A view
        // inflated from one is rejected by the other's case and cannot be bound as the other.
        case  LAYOUT_MONEYPACKGEBINDLAYOUT: {
          if ("layout/money_packge_bind_layout_0".equals(tag)) {
            return new MoneyPackgeBindLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for money_packge_bind_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MONEYPACKGEUNBINDLAYOUT: {
          if ("layout/money_packge_unbind_layout_0".equals(tag)) {
            return new MoneyPackgeUnbindLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for money_packge_unbind_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWCARLANDSCAPELAYOUT: {
          if ("layout/new_car_landscape_layout_0".equals(tag)) {
            return new NewCarLandscapeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_car_landscape_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWCARMOTORMETERCONTROLAREA: {
          if ("layout/new_car_motormeter_control_area_0".equals(tag)) {
            return new NewCarMotormeterControlAreaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_car_motormeter_control_area is invalid. Received: " + tag);
        }
        case  LAYOUT_ONEKEYCLEARCODEPROGRESSLAYOUT: {
          if ("layout/one_key_clear_code_progress_layout_0".equals(tag)) {
            return new OneKeyClearCodeProgressLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for one_key_clear_code_progress_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALINFORMATIONPHONEBIND: {
          if ("layout/personalinformation_phone_bind_0".equals(tag)) {
            return new PersonalinformationPhoneBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personalinformation_phone_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDSINGLELAYOUT: {
          if ("layout/record_single_layout_0".equals(tag)) {
            return new RecordSingleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for record_single_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOWIMAGEDETAIL: {
          if ("layout/show_image_detail_0".equals(tag)) {
            return new ShowImageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for show_image_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXACCOUNTPSWLOGIN: {
          if ("layout/six_account_psw_login_0".equals(tag)) {
            return new SixAccountPswLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_account_psw_login is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXADDCOSTNOMAL: {
          if ("layout/six_add_cost_nomal_0".equals(tag)) {
            return new SixAddCostNomalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_add_cost_nomal is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXADDCOSTOIL: {
          if ("layout/six_add_cost_oil_0".equals(tag)) {
            return new SixAddCostOilBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_add_cost_oil is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXADDEFENCE: {
          if ("layout/six_add_efence_0".equals(tag)) {
            return new SixAddEfenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_add_efence is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXADDINSPETION: {
          if ("layout/six_add_inspetion_0".equals(tag)) {
            return new SixAddInspetionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_add_inspetion is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXADDINSURANCE: {
          if ("layout/six_add_insurance_0".equals(tag)) {
            return new SixAddInsuranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_add_insurance is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXADDMAINTEN: {
          if ("layout/six_add_mainten_0".equals(tag)) {
            return new SixAddMaintenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_add_mainten is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXALERTLAYOUT: {
          if ("layout/six_alert_layout_0".equals(tag)) {
            return new SixAlertLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_alert_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXALERTVIBRATIONLAYOUT: {
          if ("layout/six_alert_vibration_layout_0".equals(tag)) {
            return new SixAlertVibrationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_alert_vibration_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXALERTWATERDIALOG: {
          if ("layout/six_alert_water_dialog_0".equals(tag)) {
            return new SixAlertWaterDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_alert_water_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXCARBODYHEAD: {
          if ("layout/six_car_body_head_0".equals(tag)) {
            return new SixCarBodyHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_car_body_head is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXCARBODYMENUITEM: {
          if ("layout/six_car_body_menu_item_0".equals(tag)) {
            return new SixCarBodyMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_car_body_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXCARBRANDLAYOUT: {
          if ("layout/six_car_brand_layout_0".equals(tag)) {
            return new SixCarBrandLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_car_brand_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXCARCONFIGLAYOUT: {
          if ("layout/six_car_config_layout_0".equals(tag)) {
            return new SixCarConfigLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_car_config_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXCONNECTORLAYOUT: {
          if ("layout/six_connector_layout_0".equals(tag)) {
            return new SixConnectorLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_connector_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXCONNECTORACTIVATELAYOUT: {
          if ("layout/six_connectoractivate_layout_0".equals(tag)) {
            return new SixConnectoractivateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_connectoractivate_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXCONTROLRESETPSWLAYOUT: {
          if ("layout/six_control_reset_psw_layout_0".equals(tag)) {
            return new SixControlResetPswLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_control_reset_psw_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXFLOWRECHARGE: {
          if ("layout/six_flow_recharge_0".equals(tag)) {
            return new SixFlowRechargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_flow_recharge is invalid. Received: " + tag);
        }
        // Trace: getDataBinder(c, v, R.layout.six_login) looks up 53 and reaches this case. If v's
        // tag is layout/six_login_0, the result is a SixLoginBindingImpl. If the tag is
        // layout/six_main_0, the call throws, even though six_main is a known layout, because each
        // case accepts only its own tag.
        case  LAYOUT_SIXLOGIN: {
          if ("layout/six_login_0".equals(tag)) {
            return new SixLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_login is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXLOGINREGISTER: {
          if ("layout/six_login_register_0".equals(tag)) {
            return new SixLoginRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_login_register is invalid. Received: " + tag);
        }
        // The literal test here does not depend on the layout's position in the table. Only the
        // code 55 links this case to R.layout.six_main.
        case  LAYOUT_SIXMAIN: {
          if ("layout/six_main_0".equals(tag)) {
            return new SixMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_main is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXMAPBASELAYOUT: {
          if ("layout/six_map_base_layout_0".equals(tag)) {
            return new SixMapBaseLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_map_base_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXMAPPLAY: {
          if ("layout/six_map_play_0".equals(tag)) {
            return new SixMapPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_map_play is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXMODIFYCARNUM: {
          if ("layout/six_modify_carnum_0".equals(tag)) {
            return new SixModifyCarnumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_modify_carnum is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXNOSUPPORTONEKEYCLEARCODELAYOUT: {
          if ("layout/six_no_support_one_key_clear_code_layout_0".equals(tag)) {
            return new SixNoSupportOneKeyClearCodeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_no_support_one_key_clear_code_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXNOTRAFFICLAYOUT: {
          if ("layout/six_no_traffic_layout_0".equals(tag)) {
            return new SixNoTrafficLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_no_traffic_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXPERSONALINFOLAYOUT: {
          if ("layout/six_personal_info_layout_0".equals(tag)) {
            return new SixPersonalInfoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_personal_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXPICMENU: {
          if ("layout/six_pic_menu_0".equals(tag)) {
            return new SixPicMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_pic_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXPREFECTINFO: {
          if ("layout/six_prefect_info_0".equals(tag)) {
            return new SixPrefectInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_prefect_info is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXREGISTE: {
          if ("layout/six_registe_0".equals(tag)) {
            return new SixRegisteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_registe is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXREGISTECOMPLETION: {
          if ("layout/six_registe_completion_0".equals(tag)) {
            return new SixRegisteCompletionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_registe_completion is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXRELEASECONSULATATION: {
          if ("layout/six_release_consulatation_0".equals(tag)) {
            return new SixReleaseConsulatationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_release_consulatation is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXRELEASECONSULATATIONSELECTSINGLEPIC: {
          if ("layout/six_release_consulatation_select_single_pic_0".equals(tag)) {
            return new SixReleaseConsulatationSelectSinglePicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_release_consulatation_select_single_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXREMOTECONTROLHISTORY: {
          if ("layout/six_remote_control_history_0".equals(tag)) {
            return new SixRemoteControlHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_remote_control_history is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXREMOTECONTROLITEM: {
          if ("layout/six_remote_control_item_0".equals(tag)) {
            return new SixRemoteControlItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_remote_control_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXREMOTECONTROLLAYOUT: {
          if ("layout/six_remote_control_layout_0".equals(tag)) {
            return new SixRemoteControlLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_remote_control_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXREMOTECONTROLUSER: {
          if ("layout/six_remote_control_user_0".equals(tag)) {
            return new SixRemoteControlUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_remote_control_user is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXREMOTENOHISTORYLAYOUT: {
          if ("layout/six_remote_no_history_layout_0".equals(tag)) {
            return new SixRemoteNoHistoryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_remote_no_history_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXREPORTITEMLAYOUT: {
          if ("layout/six_report_item_layout_0".equals(tag)) {
            return new SixReportItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_report_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXREPORTLAYOUT: {
          if ("layout/six_report_layout_0".equals(tag)) {
            return new SixReportLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_report_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXRESETPSW: {
          if ("layout/six_reset_psw_0".equals(tag)) {
            return new SixResetPswBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_reset_psw is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXSINGLEITEMVIEW: {
          if ("layout/six_single_item_view_0".equals(tag)) {
            return new SixSingleItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_single_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXSMSCODELOGIN: {
          if ("layout/six_sms_code_login_0".equals(tag)) {
            return new SixSmsCodeLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_sms_code_login is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXSWIPERREFRESHLAYOUT: {
          if ("layout/six_swiper_refresh_layout_0".equals(tag)) {
            return new SixSwiperRefreshLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_swiper_refresh_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXTECHNICIANDETAILLAYOUT: {
          if ("layout/six_technician_detail_layout_0".equals(tag)) {
            return new SixTechnicianDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_technician_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXTRAFFICLAYOUT: {
          if ("layout/six_traffic_layout_0".equals(tag)) {
            return new SixTrafficLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_traffic_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXUPDATEEMERGENCYCONTACTLAYOUT: {
          if ("layout/six_update_emergency_contact_layout_0".equals(tag)) {
            return new SixUpdateEmergencyContactLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_update_emergency_contact_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXVEHICLEADDLAYOUT: {
          if ("layout/six_vehicle_add_layout_0".equals(tag)) {
            return new SixVehicleAddLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_vehicle_add_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXVEHICLECONSULATATIONLAYOUT: {
          if ("layout/six_vehicle_consulatation_layout_0".equals(tag)) {
            return new SixVehicleConsulatationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_vehicle_consulatation_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXVEHICLECONSULATATIONMSGLAYOUT: {
          if ("layout/six_vehicle_consulatation_msg_layout_0".equals(tag)) {
            return new SixVehicleConsulatationMsgLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_vehicle_consulatation_msg_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXVEHICLECONSULTATIONANSWERITEM: {
          if ("layout/six_vehicle_consultation_answer_item_0".equals(tag)) {
            return new SixVehicleConsultationAnswerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_vehicle_consultation_answer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXVEHICLECONSULTATIONCOMMENTITEM: {
          if ("layout/six_vehicle_consultation_comment_item_0".equals(tag)) {
            return new SixVehicleConsultationCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_vehicle_consultation_comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXVEHICLECONSULTATIONDETAILHEAD: {
          if ("layout/six_vehicle_consultation_detail_head_0".equals(tag)) {
            return new SixVehicleConsultationDetailHeadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_vehicle_consultation_detail_head is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXVEHICLECONSULTATIONHEADINFOINCLUDE: {
          if ("layout/six_vehicle_consultation_head_info_include_0".equals(tag)) {
            return new SixVehicleConsultationHeadInfoIncludeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_vehicle_consultation_head_info_include is invalid. Received: " + tag);
        }
        // The four_images and images layouts have distinct codes, 89 and 90. Their tags differ by
        // an inner word, not a suffix, and since equals needs the whole string to match, neither
        // tag is accepted by the other case.
        case  LAYOUT_SIXVEHICLECONSULTATIONITEMFOURIMAGES: {
          if ("layout/six_vehicle_consultation_item_four_images_0".equals(tag)) {
            return new SixVehicleConsultationItemFourImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_vehicle_consultation_item_four_images is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXVEHICLECONSULTATIONITEMIMAGES: {
          if ("layout/six_vehicle_consultation_item_images_0".equals(tag)) {
            return new SixVehicleConsultationItemImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_vehicle_consultation_item_images is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXVEHICLECONSULTATIONMSGITEM: {
          if ("layout/six_vehicle_consultation_msg_item_0".equals(tag)) {
            return new SixVehicleConsultationMsgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_vehicle_consultation_msg_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXVEHICLEINFOLAYOUT: {
          if ("layout/six_vehicle_info_layout_0".equals(tag)) {
            return new SixVehicleInfoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_vehicle_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXVEHICLEMODIFYCONFIGLAYOUT: {
          if ("layout/six_vehicle_modify_config_layout_0".equals(tag)) {
            return new SixVehicleModifyConfigLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_vehicle_modify_config_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXWELCOME: {
          if ("layout/six_welcome_0".equals(tag)) {
            return new SixWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_SIXWIFISETTING: {
          if ("layout/six_wifi_setting_0".equals(tag)) {
            return new SixWifiSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for six_wifi_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_VEHICLECONTROLNEW: {
          if ("layout/vehicle_control_new_0".equals(tag)) {
            return new VehicleControlNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_control_new is invalid. Received: " + tag);
        }
        // Last case of the alphabetical run ending at code 97; the cases after it handle the
        // appended codes 98 to 100.
        case  LAYOUT_VEHICLESUPPORTTISHILAYOUT: {
          if ("layout/vehicle_support_tishi_layout_0".equals(tag)) {
            return new VehicleSupportTishiLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vehicle_support_tishi_layout is invalid. Received: " + tag);
        }
        // Like the index_layout case, this one builds a class whose name has no Impl suffix. The
        // class still has to be a ViewDataBinding with a constructor accessible from this package
        // that takes (DataBindingComponent, View), or this line does not compile.
        case  LAYOUT_AAMSGLISTHEADHISTORY: {
          if ("layout/aamsg_list_head_history_0".equals(tag)) {
            return new AamsgListHeadHistoryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for aamsg_list_head_history is invalid. Received: " + tag);
        }
        // control_pwd_layout follows the usual Impl pattern; only its code, 99, lies outside the
        // alphabetical run.
        case  LAYOUT_CONTROLPWDLAYOUT: {
          if ("layout/control_pwd_layout_0".equals(tag)) {
            return new ControlPwdLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_pwd_layout is invalid. Received: " + tag);
        }
        // Code 100 is the highest in use, so any new layout added after this one starts at 101.
        case  LAYOUT_INDEXLAYOUT: {
          if ("layout/index_layout_0".equals(tag)) {
            return new IndexLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for index_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, because every
    // registered code either returns a binding or throws inside its case.
    return null;
  }

  /**
   * Variant for a layout whose inflated content has several root views. It returns null for a null
   * or empty array and for any layout id not in the table. For a registered layout it reads only
   * the first view's tag and throws if that is null. The switch below has no cases, so a
   * registered layout whose first view has a tag also ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // These checks run before views[0] is read, so an empty array never raises
    // ArrayIndexOutOfBoundsException. A null element at index 0 is not checked and fails on
    // getTag.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so a layout registered there also gets past
    // this check here. It still returns null unless the switch gains a matching case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is read; the tags of later views are never looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id. It returns 0 both for a null
   * tag and for a tag not in the map, so 0 means the tag is not listed in this class. For example,
   * layout/six_welcome_0 returns R.layout.six_welcome, while six_welcome or layout/six_welcome_1
   * returns 0, because keys must match exactly.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also give null and therefore 0, so this early return does not change
    // the result. It does mean a null tag never triggers initialization of InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static block and fills all 100
    // entries. The JVM runs class initialization once, even when several threads make the first
    // call together, and later calls only read the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional has type int, because one branch is the literal 0. The null branch is taken
    // before any unboxing, so an unknown tag yields 0 instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the binding-variable name for a numeric id using InnerBrLookup. Ids 0 through 10 are
   * listed. SparseArray.get returns null for any other id, negatives included, and that null is
   * passed back as is. For example, 2 yields loginHanlder and 11 yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup once; later calls only read its array.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, so a caller can change the returned list without affecting
   * later calls or other callers. Each element is also a fresh mapper instance rather than a
   * shared one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two add calls that follow, so the backing array is never resized.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Written with its fully qualified name because its simple name is the same as this class's,
    // and an import would clash with this class.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This is also a separate class with the same simple name, from the com.renvenix.golo3.lib
    // package. It is added after the base adapters mapper, so the list order is fixed: base
    // adapters first, then lib.
    result.add(new com.renvenix.golo3.lib.DataBinderMapperImpl());
    // Returned as a plain ArrayList typed as List; it is not wrapped, so the caller gets a
    // modifiable list.
    return result;
  }

  /**
   * Holds binding-variable names keyed by numeric id. As a nested static class, it is initialized
   * only when sKeys is first read. Within this class that happens only in convertBrIdToString, so
   * the table is not built until that method first runs.
   */
  private static class InnerBrLookup {
    /**
     * SparseArray keeps int keys without boxing them; 11 is exactly the number of entries put
     * below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);
    static {
      // Id 0 holds _all, the name the data binding library uses for a change that covers every
      // property. Ids 1 to 10 follow in alphabetical order of name, and each name is found only by
      // its exact id.
      sKeys.put(0, "_all");
      sKeys.put(1, "accountPswLoginHanlder");
      sKeys.put(2, "loginHanlder");
      sKeys.put(3, "loginRegisterHanlder");
      sKeys.put(4, "maintences");
      sKeys.put(5, "prefectInfoHanlder");
      sKeys.put(6, "record");
      sKeys.put(7, "resetPswHanlder");
      sKeys.put(8, "selectPicHanlder");
      sKeys.put(9, "smsCodeLoginHanlder");
      // Highest id in the table: convertBrIdToString(10) returns userInfoManager, and any larger
      // id returns null.
      sKeys.put(10, "userInfoManager");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder. Each key is the exact tag string a case accepts,
   * and each value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to that same case. For a
   * listed tag, getDataBinder(c, v, getLayoutId(tag)) therefore reaches the case that accepts that
   * tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 97 is an initial capacity. HashMap rounds it up to a table of 128 buckets with a resize
     * threshold of 96 at the default load factor of 0.75. The 97th of the 100 puts therefore
     * triggers one resize to 256 buckets, a one-time cost during initialization that changes no
     * lookup result.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(97);
    static {
      // Example: the key layout/aamsg_friend_detail_0 maps to R.layout.aamsg_friend_detail.
      // INTERNAL_LAYOUT_ID_LOOKUP turns that id into 1, and the case for 1 accepts exactly this
      // tag.
      sKeys.put("layout/aamsg_friend_detail_0", R.layout.aamsg_friend_detail);
      sKeys.put("layout/activity_area_sort_list_0", R.layout.activity_area_sort_list);
      sKeys.put("layout/activity_driving_license_layout_forqr_0", R.layout.activity_driving_license_layout_forqr);
      sKeys.put("layout/activity_gen_qr_0", R.layout.activity_gen_qr);
      sKeys.put("layout/activity_golo_wifi_0", R.layout.activity_golo_wifi);
      sKeys.put("layout/activity_golosix_shopinfo_0", R.layout.activity_golosix_shopinfo);
      sKeys.put("layout/activity_guid_0", R.layout.activity_guid);
      sKeys.put("layout/activity_larger_image_layout_0", R.layout.activity_larger_image_layout);
      sKeys.put("layout/activity_qr_code_0", R.layout.activity_qr_code);
      sKeys.put("layout/activity_trip_history_0", R.layout.activity_trip_history);
      sKeys.put("layout/activity_trip_statistics_0", R.layout.activity_trip_statistics);
      sKeys.put("layout/add_emergency_contact_layout_0", R.layout.add_emergency_contact_layout);
      sKeys.put("layout/basic_detection_0", R.layout.basic_detection);
      sKeys.put("layout/bind_wallet_layout_0", R.layout.bind_wallet_layout);
      sKeys.put("layout/bottom_share_menu_0", R.layout.bottom_share_menu);
      sKeys.put("layout/car_hud_layout_0", R.layout.car_hud_layout);
      sKeys.put("layout/change_control_pwd_layout_0", R.layout.change_control_pwd_layout);
      sKeys.put("layout/common_search_layout_0", R.layout.common_search_layout);
      sKeys.put("layout/header_trip_account_0", R.layout.header_trip_account);
      sKeys.put("layout/header_trip_history_0", R.layout.header_trip_history);
      sKeys.put("layout/im_about_new_0", R.layout.im_about_new);
      sKeys.put("layout/im_common_0", R.layout.im_common);
      sKeys.put("layout/im_not_disturb_timepicker_0", R.layout.im_not_disturb_timepicker);
      sKeys.put("layout/im_software_setting_0", R.layout.im_software_setting);
      sKeys.put("layout/maintenance_record_item_info_0", R.layout.maintenance_record_item_info);
      sKeys.put("layout/mine_main_fragment_layout_new_0", R.layout.mine_main_fragment_layout_new);
      sKeys.put("layout/money_packge_bind_layout_0", R.layout.money_packge_bind_layout);
      sKeys.put("layout/money_packge_unbind_layout_0", R.layout.money_packge_unbind_layout);
      sKeys.put("layout/new_car_landscape_layout_0", R.layout.new_car_landscape_layout);
      sKeys.put("layout/new_car_motormeter_control_area_0", R.layout.new_car_motormeter_control_area);
      sKeys.put("layout/one_key_clear_code_progress_layout_0", R.layout.one_key_clear_code_progress_layout);
      sKeys.put("layout/personalinformation_phone_bind_0", R.layout.personalinformation_phone_bind);
      sKeys.put("layout/record_single_layout_0", R.layout.record_single_layout);
      sKeys.put("layout/show_image_detail_0", R.layout.show_image_detail);
      sKeys.put("layout/six_account_psw_login_0", R.layout.six_account_psw_login);
      sKeys.put("layout/six_add_cost_nomal_0", R.layout.six_add_cost_nomal);
      sKeys.put("layout/six_add_cost_oil_0", R.layout.six_add_cost_oil);
      sKeys.put("layout/six_add_efence_0", R.layout.six_add_efence);
      sKeys.put("layout/six_add_inspetion_0", R.layout.six_add_inspetion);
      sKeys.put("layout/six_add_insurance_0", R.layout.six_add_insurance);
      sKeys.put("layout/six_add_mainten_0", R.layout.six_add_mainten);
      sKeys.put("layout/six_alert_layout_0", R.layout.six_alert_layout);
      sKeys.put("layout/six_alert_vibration_layout_0", R.layout.six_alert_vibration_layout);
      sKeys.put("layout/six_alert_water_dialog_0", R.layout.six_alert_water_dialog);
      sKeys.put("layout/six_car_body_head_0", R.layout.six_car_body_head);
      sKeys.put("layout/six_car_body_menu_item_0", R.layout.six_car_body_menu_item);
      sKeys.put("layout/six_car_brand_layout_0", R.layout.six_car_brand_layout);
      sKeys.put("layout/six_car_config_layout_0", R.layout.six_car_config_layout);
      sKeys.put("layout/six_connector_layout_0", R.layout.six_connector_layout);
      sKeys.put("layout/six_connectoractivate_layout_0", R.layout.six_connectoractivate_layout);
      sKeys.put("layout/six_control_reset_psw_layout_0", R.layout.six_control_reset_psw_layout);
      sKeys.put("layout/six_flow_recharge_0", R.layout.six_flow_recharge);
      sKeys.put("layout/six_login_0", R.layout.six_login);
      sKeys.put("layout/six_login_register_0", R.layout.six_login_register);
      // A repeated key would replace the earlier value, since HashMap keeps the last put, so each
      // tag may appear only once in this block.
      sKeys.put("layout/six_main_0", R.layout.six_main);
      sKeys.put("layout/six_map_base_layout_0", R.layout.six_map_base_layout);
      sKeys.put("layout/six_map_play_0", R.layout.six_map_play);
      sKeys.put("layout/six_modify_carnum_0", R.layout.six_modify_carnum);
      sKeys.put("layout/six_no_support_one_key_clear_code_layout_0", R.layout.six_no_support_one_key_clear_code_layout);
      sKeys.put("layout/six_no_traffic_layout_0", R.layout.six_no_traffic_layout);
      sKeys.put("layout/six_personal_info_layout_0", R.layout.six_personal_info_layout);
      sKeys.put("layout/six_pic_menu_0", R.layout.six_pic_menu);
      sKeys.put("layout/six_prefect_info_0", R.layout.six_prefect_info);
      sKeys.put("layout/six_registe_0", R.layout.six_registe);
      sKeys.put("layout/six_registe_completion_0", R.layout.six_registe_completion);
      sKeys.put("layout/six_release_consulatation_0", R.layout.six_release_consulatation);
      sKeys.put("layout/six_release_consulatation_select_single_pic_0", R.layout.six_release_consulatation_select_single_pic);
      sKeys.put("layout/six_remote_control_history_0", R.layout.six_remote_control_history);
      sKeys.put("layout/six_remote_control_item_0", R.layout.six_remote_control_item);
      sKeys.put("layout/six_remote_control_layout_0", R.layout.six_remote_control_layout);
      sKeys.put("layout/six_remote_control_user_0", R.layout.six_remote_control_user);
      sKeys.put("layout/six_remote_no_history_layout_0", R.layout.six_remote_no_history_layout);
      sKeys.put("layout/six_report_item_layout_0", R.layout.six_report_item_layout);
      sKeys.put("layout/six_report_layout_0", R.layout.six_report_layout);
      sKeys.put("layout/six_reset_psw_0", R.layout.six_reset_psw);
      sKeys.put("layout/six_single_item_view_0", R.layout.six_single_item_view);
      sKeys.put("layout/six_sms_code_login_0", R.layout.six_sms_code_login);
      sKeys.put("layout/six_swiper_refresh_layout_0", R.layout.six_swiper_refresh_layout);
      sKeys.put("layout/six_technician_detail_layout_0", R.layout.six_technician_detail_layout);
      sKeys.put("layout/six_traffic_layout_0", R.layout.six_traffic_layout);
      sKeys.put("layout/six_update_emergency_contact_layout_0", R.layout.six_update_emergency_contact_layout);
      sKeys.put("layout/six_vehicle_add_layout_0", R.layout.six_vehicle_add_layout);
      sKeys.put("layout/six_vehicle_consulatation_layout_0", R.layout.six_vehicle_consulatation_layout);
      sKeys.put("layout/six_vehicle_consulatation_msg_layout_0", R.layout.six_vehicle_consulatation_msg_layout);
      sKeys.put("layout/six_vehicle_consultation_answer_item_0", R.layout.six_vehicle_consultation_answer_item);
      sKeys.put("layout/six_vehicle_consultation_comment_item_0", R.layout.six_vehicle_consultation_comment_item);
      sKeys.put("layout/six_vehicle_consultation_detail_head_0", R.layout.six_vehicle_consultation_detail_head);
      sKeys.put("layout/six_vehicle_consultation_head_info_include_0", R.layout.six_vehicle_consultation_head_info_include);
      sKeys.put("layout/six_vehicle_consultation_item_four_images_0", R.layout.six_vehicle_consultation_item_four_images);
      sKeys.put("layout/six_vehicle_consultation_item_images_0", R.layout.six_vehicle_consultation_item_images);
      sKeys.put("layout/six_vehicle_consultation_msg_item_0", R.layout.six_vehicle_consultation_msg_item);
      sKeys.put("layout/six_vehicle_info_layout_0", R.layout.six_vehicle_info_layout);
      sKeys.put("layout/six_vehicle_modify_config_layout_0", R.layout.six_vehicle_modify_config_layout);
      sKeys.put("layout/six_welcome_0", R.layout.six_welcome);
      sKeys.put("layout/six_wifi_setting_0", R.layout.six_wifi_setting);
      sKeys.put("layout/vehicle_control_new_0", R.layout.vehicle_control_new);
      sKeys.put("layout/vehicle_support_tishi_layout_0", R.layout.vehicle_support_tishi_layout);
      // These last three keys belong to the layouts coded 98 to 100. Without them, getLayoutId
      // would return 0 for those tags, even though getDataBinder can still bind the layouts when
      // it is given their ids directly.
      sKeys.put("layout/aamsg_list_head_history_0", R.layout.aamsg_list_head_history);
      sKeys.put("layout/control_pwd_layout_0", R.layout.control_pwd_layout);
      sKeys.put("layout/index_layout_0", R.layout.index_layout);
    }
  }
}
