/*
 * Holds static settings for older screens: many public string fields preset to OWNER or to fixed
 * placeholder text, several flags, and getters that forward to ApplicationConfig, UserInfoManager
 * and SharedPreferences. The package name, context, app id, debug flags, storage root and version
 * fields are copied from ApplicationConfig once, when this class is first initialized. Later
 * changes there are not seen through those fields, while the matching getters read
 * ApplicationConfig on each call. All login-state getters derive from
 * UserInfoManager.checkIsLogin, and the activity-name getters return class names for building
 * intents.
 */
package com.renvenix.golo3.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;

import java.io.File;
import com.renvenix.golo3.car.vehicle.activity.EDrivingActivity;
import com.renvenix.golo3.car.vehicle.activity.SelectFriendsActivity;
import com.renvenix.golo3.favorite.activity.MyFavorite;
import com.renvenix.golo3.map.activity.RecordListActivity;
import com.renvenix.golo3.map.activity.RecordRankActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.RedPackageShowActivity;
import com.renvenix.golo3.o2o.activity.OrderDetailActivity;
import com.renvenix.golo3.report.activity.MyReportActivity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.velneria.activity.GuideActivity;
import com.velneria.activity.UrlWebViewActivity;
import com.velneria.activity.car.CarBrandActivity;
import com.velneria.activity.car.VehicleConsultationDetail;
import com.velneria.activity.login.LoginActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.map.LocationMapActivity;
import com.velneria.activity.mine.PersonalInfoActivity;
import com.velneria.activity.mine.ShopInformationActivity;
import com.velneria.activity.mine.TradingRecordActivity;
import com.velneria.activity.technician.TechnicianDetailActivity;

/**
 * 旧版（golo3）应用配置：应用类型/角色等常量、运行模式、登录状态、各界面的类名。
 * 本应用是车主端，"当前"类型的取值都是 OWNER（golo3 的比较用 "121" 车主、"141" 技师）；golo3 比较的应用 id 也是
 * OWNER，请求服务器用的应用 id（143）、包名、Context 取自六期的 ApplicationConfig。
 */
public class AppConfig {

	/** 车主端 */
	public static final String OWNER = "121";

	/**
	 * Created lazily by the synchronized getInstance. The instance methods read only their
	 * arguments and static state, so any instance behaves the same.
	 */
	private static AppConfig instance;
	/**
	 * Starts false and changes only through setExperienceMode or setExperience. The four
	 * isExperience getters all return it, whatever the login state.
	 */
	private static boolean experienceMode;
	/**
	 * Set by setLaunchFromPro and read by isPro; it starts false.
	 */
	private static boolean launchFromPro;
	/**
	 * City name, city code and domain start empty, and their setters turn null into empty, so
	 * their getters never return null.
	 */
	private static String cityName = "";
	private static String cityCode = "";
	private static String domain = "";

	/**
	 * Takes app_id from ApplicationConfig.appInfo, or empty while appInfo is null. It fills two
	 * fields at class load, and getLicenseKey calls it again each time.
	 */
	private static String currentAppId() {
		return ApplicationConfig.appInfo == null ? "" : ApplicationConfig.appInfo.app_id;
	}

	/**
	 * Builds the external storage path with a trailing separator. For example, a root of
	 * /storage/emulated/0 gives /storage/emulated/0/golo3/, and a null root leaves the path
	 * starting at the separator.
	 */
	private static String storageRootPath() {
		File dir = Environment.getExternalStorageDirectory();
		return (dir == null ? "" : dir.getAbsolutePath()) + File.separator + "golo3" + File.separator;
	}

	/**
	 * These fields are public and not final, so any code may reassign them for every reader. Each
	 * field set to OWNER starts with the same value.
	 */
	public static String APP_BUSINESS = "app_business";
	public static String APP_GOLO_MASTER = "app_golo_master";
	public static String APP_ID = OWNER;
	public static String APP_SHOP = "app_shop";
	public static String APP_TECHNICIAN = "app_technician";
	public static String APP_TYPE = OWNER;
	public static String APP_TYPE_BUSINESS = "app_type_business";
	public static String APP_TYPE_FRIENDS = "app_type_friends";
	public static String APP_TYPE_IM = "app_type_im";
	public static String APP_TYPE_SELLER = "app_type_seller";
	public static String APP_TYPE_SELLER_MANAGER = "app_type_seller_manager";
	public static String APP_TYPE_SHOP = "app_type_shop";
	public static String APP_TYPE_STANDARD = OWNER;
	public static String BRANCH_ID = OWNER;
	public static String BUSINESS_APP_ID = "business_app_id";
	public static String CURRENT_APP = OWNER;
	public static String CURRENT_TYPE = OWNER;
	public static String CUR_VERSION_TYPE = OWNER;
	public static String DEFAULT_APP_ID = "default_app_id";
	public static String GROUP_LEVEL_APP_ID = OWNER;
	public static String GUEST_TYPE = "guest_type";
	public static boolean IS_DIAG_VERSION = false;
	public static boolean IS_SIMPLE_MODE = false;
	public static String MODE_O2O = "mode_o2o";
	/**
	 * Evaluated once at class initialization: the context's package name when
	 * ApplicationConfig.context is already set, otherwise ApplicationConfig.r_packageName.
	 * appPackage and packageName use the same rule.
	 */
	public static String PACKAGE_NAME = ApplicationConfig.context == null ? ApplicationConfig.r_packageName : ApplicationConfig.context.getPackageName();
	public static String PLAIN_SHARE_PRODUCT_ID = "plain_share_product_id";
	public static String PRODUCT_ID = OWNER;
	/**
	 * Zero, the same server code that ApiRequest counts as success.
	 */
	public static int RESULT_SUCCESS = 0;
	public static String ROLE_OWNER = OWNER;
	public static String SELLER_APP_TYPE = "seller_app_type";
	public static String SELLER_BRANCH_ID = "seller_branch_id";
	public static String SELLER_CLIENT_TYPE = "seller_client_type";
	public static String SELLER_ROLE = "seller_role";
	public static String SELLER_TYPE = "seller_type";
	public static boolean SHARE_FLAG = false;
	public static String TECHNICIAN_APP = "technician_app";
	/**
	 * All serial number fields start empty. getSerialNo reads only fixedSerialNo and
	 * defaultSerialNo, together with useFixedSerial.
	 */
	public static String TEST_SERIAL_NO = "";
	public static String VERSION_SHOP = "version_shop";
	public static String agentAppType = "agentapptype";
	public static String allChannelsEnvironment = "allchannelsenvironment";
	public static String altAppType = "altapptype";
	public static String alternateAppCode = "alternateappcode";
	public static String appCode = OWNER;
	/**
	 * A copy of ApplicationConfig.context taken at class initialization, so it stays null if this
	 * class loads before the context is set. The context field below is copied the same way.
	 */
	public static Context appContext = ApplicationConfig.context;
	public static String appEdition = OWNER;
	public static String appId = OWNER;
	public static String appMode = OWNER;
	public static String appPackage = ApplicationConfig.context == null ? ApplicationConfig.r_packageName : ApplicationConfig.context.getPackageName();
	public static String appRole = OWNER;
	public static String appRoleTag = OWNER;
	public static String appType = OWNER;
	public static String appVariant = OWNER;
	public static String boxType = "boxtype";
	public static String businessAppType = "businessapptype";
	public static String cityNo = "";
	public static String clientAppType = "clientapptype";
	public static String clientType = OWNER;
	public static Context context = ApplicationConfig.context;
	/**
	 * A snapshot taken at class load, as is userLocationAppId; getLicenseKey computes the id again
	 * instead.
	 */
	public static String currentAppId = currentAppId();
	public static String currentAppType = OWNER;
	public static String currentEdition = OWNER;
	public static String currentMode = OWNER;
	public static String currentRole = OWNER;
	public static String currentType = OWNER;
	public static String currentUserType = OWNER;
	public static String customAppId = OWNER;
	public static String customerAppId = OWNER;
	public static String customerType = OWNER;
	public static String dealerAppType = "dealerapptype";
	public static String dealerAppType2 = "dealerapptype2";
	/**
	 * debug, isDebug and isDebugMode are each a one-time copy of ApplicationConfig.isDebug().
	 */
	public static boolean debug = ApplicationConfig.isDebug();
	public static String defaultAppId = "defaultappid";
	public static String defaultAppType = OWNER;
	public static String defaultName = "";
	public static String defaultSerialNo = "";
	public static String defaultUserType = OWNER;
	public static String defaultVariant = OWNER;
	public static String demoSerialNo = "";
	public static String diagProductType = "diagproducttype";
	public static String environment = OWNER;
	public static String fixedSerialNo = "";
	public static String goddessType = "goddesstype";
	public static String guestType = "guesttype";
	public static boolean isDebug = ApplicationConfig.isDebug();
	public static boolean isDebugMode = ApplicationConfig.isDebug();
	public static boolean isDemo = false;
	public static boolean isDirectLogin = false;
	public static boolean isLoginFinished = false;
	public static boolean isOnline = false;
	public static boolean isRosterLoaded = false;
	public static String kq = "kq";
	public static String legacyAppId = "legacyappid";
	public static boolean licenseLoaded = false;
	public static int locationMode = 0;
	public static String loginName = "";
	public static String mainAppId = OWNER;
	public static String mainProductType = OWNER;
	public static String mainRole = OWNER;
	public static String masterRole = "masterrole";
	public static String merchantAppId = "merchantappid";
	public static String mileageAppId = "mileageappid";
	public static String miniDiagProductType = "minidiagproducttype";
	public static boolean mockData = false;
	public static String noShareAppType = "noshareapptype";
	public static String noShareEdition = "noshareedition";
	public static String normalType = OWNER;
	public static String normalUserType = OWNER;
	public static String otherType = "othertype";
	public static String ownerAppId = OWNER;
	public static String packageName = ApplicationConfig.context == null ? ApplicationConfig.r_packageName : ApplicationConfig.context.getPackageName();
	public static String pflagAppId = "pflagappid";
	public static String praiseOnlyMode = "praiseonlymode";
	public static String primaryAppId = OWNER;
	public static String primaryEdition = OWNER;
	public static String primaryProductType = OWNER;
	public static String primaryVariant = OWNER;
	public static boolean privateBeta = false;
	public static String productCode = OWNER;
	public static String productType = OWNER;
	public static String provinceAppId = "provinceappid";
	/**
	 * Starts as the text "0", unlike cityNo, which starts empty and is updated by setCityCode.
	 */
	public static String releaseCheckedCityNo = "0";
	public static String repairShopType = "repairshoptype";
	public static String restrictedApp = "restrictedapp";
	public static String roleType = OWNER;
	/**
	 * rootDir and storageRoot are fixed when the class loads, while getBasePath builds the path
	 * again on each call.
	 */
	public static String rootDir = storageRootPath();
	public static String secondaryAppId = "secondaryappid";
	public static String secondaryProductType = "secondaryproducttype";
	public static String secondaryVariant = "secondaryvariant";
	public static String sellerAppId = "sellerappid";
	public static String sellerAppType = "sellerapptype";
	public static String sellerFullRole = "sellerfullrole";
	public static String sellerLimitedRole = "sellerlimitedrole";
	public static String sellerRole = "sellerrole";
	public static String sellerType = "sellertype";
	public static String sellerUserType = "sellerusertype";
	public static String serviceType = OWNER;
	public static String serviceTypeA = "servicetypea";
	public static String serviceTypeB = "servicetypeb";
	public static String shopAppCode = "shopappcode";
	public static String shopAppType = "shopapptype";
	public static String shopRole = "shoprole";
	public static String shopServiceType = "shopservicetype";
	public static String shopType = "shoptype";
	public static String shopUserType = "shopusertype";
	public static String softName = "GOLO";
	public static String softwareId = "softwareid";
	public static String specialAppId = "specialappid";
	public static String specialAppType = "specialapptype";
	public static String storageRoot = storageRootPath();
	public static String technicianApp = "technicianapp";
	public static String technicianAppType = "technicianapptype";
	public static String technicianType = "techniciantype";
	public static String typeOne = OWNER;
	public static String typeSeller = "typeseller";
	public static String typeTech = "typetech";
	public static String typeTwo = "typetwo";
	public static boolean useDefaultSerial = false;
	public static boolean useDefaultSerialNo = false;
	/**
	 * Read by getSerialNo. While false, getSerialNo returns defaultSerialNo.
	 */
	public static boolean useFixedSerial = false;
	public static String userLocationAppId = currentAppId();
	public static String userType = OWNER;
	public static String userTypeOne = OWNER;
	public static String userTypeTwo = "usertypetwo";
	/**
	 * Copied once from ApplicationConfig.app_version at class load.
	 */
	public static String versionName = ApplicationConfig.app_version;
	public static String vmtServiceType = "vmtservicetype";
	public static String wxMainEnvironment = "wxmainenvironment";

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	/**
	 * Reads ApplicationConfig.context on every call, unlike the appContext and context fields.
	 */
	public static Context getAppContext() {
		return ApplicationConfig.context;
	}

	/** 应用设置（SharedPreferences "&lt;前缀&gt;setting"）中的布尔值 */
	public boolean getBoolean(Context context, String key, boolean defValue) {
		// Each settings helper opens the file named by the prefix plus "setting", which with the
		// fixed prefix is golo3_setting. The values are private to the app.
		return context.getSharedPreferences(getPrefsPrefix() + "setting", Context.MODE_PRIVATE).getBoolean(key, defValue);
	}

	public String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(getPrefsPrefix() + "setting", Context.MODE_PRIVATE).getString(key, defValue);
	}

	public void putString(Context context, String key, String value) {
		// apply() writes in the background, but the next get through the same file already sees
		// the new value.
		context.getSharedPreferences(getPrefsPrefix() + "setting", Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/** SharedPreferences 文件 prefName 中的整数 */
	public void putInt(String prefName, String key, int value) {
		// Unlike the settings helpers, these take the file name as given and use
		// ApplicationConfig.context, which must be set before they are called.
		ApplicationConfig.context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
	}

	public int getInt(String prefName, String key, int defValue) {
		return ApplicationConfig.context.getSharedPreferences(prefName, Context.MODE_PRIVATE).getInt(key, defValue);
	}

	public void putBoolean(Context context, String key, boolean value) {
		context.getSharedPreferences(getPrefsPrefix() + "setting", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
	}

	public static String getUserId() {
		// Null until appInfo is loaded; after that the id comes from ApplicationConfig.getUserId.
		return ApplicationConfig.appInfo == null ? null : ApplicationConfig.getUserId();
	}

	public static String getCurrentUserId() {
		return getUserId();
	}

	public static String getToken() {
		// Null until appInfo is loaded, then ApplicationConfig's token.
		return ApplicationConfig.appInfo == null ? null : ApplicationConfig.getToken();
	}

	public static String getSession() {
		// Turns a null token into an empty string, so getSignKey and other callers get a value
		// they can append without a null check.
		String token = getToken();
		return token == null ? "" : token;
	}

	public static boolean isLogin() {
		// Every login getter below derives from this one check. The negated ones (logged out,
		// guest, visitor, need login) return true exactly when it returns false.
		return UserInfoManager.getInstance().checkIsLogin();
	}

	public static boolean isLoggedIn() {
		return isLogin();
	}

	public static boolean isLoggedOut() {
		return !isLogin();
	}

	public static boolean isNotLoggedIn() {
		return !isLogin();
	}

	public static boolean needLogin() {
		return !isLogin();
	}

	/** 游客（未登录） */
	public static boolean isGuest() {
		return !isLogin();
	}

	public static boolean isGuestMode() {
		return !isLogin();
	}

	public static boolean isVisitor() {
		return !isLogin();
	}

	public static boolean isVisitorMode() {
		return !isLogin();
	}

	/** 体验模式（未登录时用演示数据体验） */
	public static boolean isExperienceMode() {
		return experienceMode;
	}

	public static boolean isExperience() {
		return experienceMode;
	}

	public static boolean isExperienceUser() {
		return experienceMode;
	}

	public static boolean isExperienceEnabled() {
		return experienceMode;
	}

	public static void setExperienceMode(boolean mode) {
		experienceMode = mode;
	}

	public static void setExperience(boolean mode) {
		experienceMode = mode;
	}

	public static boolean isDemoMode() {
		// Returns the public isDemo field, which starts false and changes only by direct
		// assignment.
		return isDemo;
	}

	public static boolean isSimulatorMode() {
		// Fixed answers: simulator, offline, limited, restricted, lite, red theme and extra role
		// always return false here. Red packet and default tab indicator always return true.
		return false;
	}

	public static boolean isTestMode() {
		// True only when appInfo is loaded and ApplicationConfig.isOfficial() is false, so it
		// returns false before appInfo exists.
		return ApplicationConfig.appInfo != null && !ApplicationConfig.isOfficial();
	}

	public static boolean isOfflineMode() {
		return false;
	}

	public static boolean isLimitedMode() {
		return false;
	}

	public static boolean isRestricted() {
		return false;
	}

	/** 专业版（由专业版应用启动） */
	public static boolean isPro() {
		return launchFromPro;
	}

	public static void setLaunchFromPro(boolean fromPro) {
		launchFromPro = fromPro;
	}

	public static boolean isLiteVersion() {
		return false;
	}

	public static boolean isRedTheme() {
		return false;
	}

	public static boolean isRedPacketEnabled() {
		return true;
	}

	public static boolean isDefaultTabIndicator() {
		return true;
	}

	public static boolean isFirstLoad() {
		// Without an application context this returns false rather than treating the launch as the
		// first one.
		Context context = ApplicationConfig.context;
		if (context == null) {
			return false;
		}
		SharedPreferences sp = context.getSharedPreferences("guid", Context.MODE_PRIVATE);
		// A missing key defaults to true, so a fresh install counts as a first load until false is
		// stored under isguid in the guid file.
		return sp.getBoolean("isguid", true);
	}

	public static boolean isDirectLogin() {
		// Returns the public field of the same name; Java keeps field and method names apart, so
		// both can be used.
		return isDirectLogin;
	}

	public static boolean canEdit() {
		// Editing is allowed exactly when the user is logged in.
		return isLogin();
	}

	public static boolean hasExtraRole() {
		return false;
	}

	public static void setCityName(String name) {
		cityName = name == null ? "" : name;
	}

	public static String getCityName() {
		return cityName;
	}

	public static void setCityCode(String code) {
		cityCode = code == null ? "" : code;
		// cityNo is kept equal to the stored code, so readers of the public field see the same
		// value, and a null code gives empty in both.
		cityNo = cityCode;
	}

	public static String getCityId() {
		// Returns the code stored by setCityCode; no separate id is kept.
		return cityCode;
	}

	public static void setDomain(String d) {
		domain = d == null ? "" : d;
	}

	public static String getDomain() {
		return domain;
	}

	/** 附近（人、车）查询的限制说明，没有限制时为空 */
	public static String getNearbyRestriction() {
		return "";
	}

	/** 推荐区域，没有时为空 */
	public static String getRecommendArea() {
		// Uses the stored city name, which is empty until setCityName is called.
		return cityName;
	}

	public static String getLicenseKey() {
		// The live app id, empty before appInfo is loaded.
		return currentAppId();
	}

	/** 旧接口签名用的 key：当前用户 token */
	public static String getSignKey() {
		return getSession();
	}

	public static String getSerialNo() {
		// Example: with useFixedSerial true and fixedSerialNo "A1", this returns "A1". With the
		// flag false or fixedSerialNo "", it returns defaultSerialNo, which starts empty.
		return useFixedSerial && !StringUtils.isEmpty(fixedSerialNo) ? fixedSerialNo : defaultSerialNo;
	}

	public static String getSerialNumber() {
		return getSerialNo();
	}

	public static String getBasePath() {
		return storageRootPath();
	}

	public static String getCacheSubDir() {
		// The same folder name that storageRootPath appends.
		return "golo3";
	}

	public static String getCachePrefix() {
		String uid = getUserId();
		// Example: user id 1001 gives the prefix 1001_, and no user gives just the underscore.
		return (uid == null ? "" : uid) + "_";
	}

	public static String getPrefsPrefix() {
		// A fixed prefix used by every settings helper; changing it moves all settings to a
		// different file.
		return "golo3_";
	}

	public static String getPreferencePrefix() {
		return getPrefsPrefix();
	}

	public static String getSelectedGroups() {
		return "";
	}

	// 各界面的类名（用于 Intent.setClassName）
	public static String getMainActivityName() {
		// getMainActivityClassName and getIndexActivityName both return this same main screen
		// name.
		return GoloMainActivity.class.getName();
	}

	public static String getMainActivityClassName() {
		return getMainActivityName();
	}

	public static String getIndexActivityName() {
		return getMainActivityName();
	}

	public static String getLoginActivityName() {
		return LoginActivity.class.getName();
	}

	public static String getGuideActivityName() {
		return GuideActivity.class.getName();
	}

	public static String getLaunchActivityName() {
		// The launch screen is the guide screen.
		return getGuideActivityName();
	}

	public static String getFavoriteActivityName() {
		return MyFavorite.class.getName();
	}

	public static String getInformationActivityName() {
		return InformationAty.class.getName();
	}

	public static String getMyAccountActivityName() {
		return PersonalInfoActivity.class.getName();
	}

	public static String getReportActivityName() {
		return MyReportActivity.class.getName();
	}

	public static String getOrderDetailActivityName() {
		// getOrderDetailClassName and getDetailClassName both return this name.
		// getOrderActivityName points to the trading record screen instead.
		return OrderDetailActivity.class.getName();
	}

	public static String getOrderDetailClassName() {
		return getOrderDetailActivityName();
	}

	public static String getDetailClassName() {
		return getOrderDetailActivityName();
	}

	public static String getOrderActivityName() {
		return TradingRecordActivity.class.getName();
	}

	public static String getRankActivityName() {
		return RecordRankActivity.class.getName();
	}

	public static String getSelectFriendsClassName() {
		// getSelectActivityName returns this same friend picker name.
		return SelectFriendsActivity.class.getName();
	}

	public static String getSelectActivityName() {
		return getSelectFriendsClassName();
	}

	public static String getShopInfoActivityName() {
		return ShopInformationActivity.class.getName();
	}

	public static String getCarBrandActivityName() {
		return CarBrandActivity.class.getName();
	}

	public static String getDrivingActivityName() {
		return EDrivingActivity.class.getName();
	}

	public static String getWebViewClassName() {
		return UrlWebViewActivity.class.getName();
	}

	public static String getMapActivityClassName() {
		return LocationMapActivity.class.getName();
	}

	public static String getGroupChatClass() {
		// Group chat opens the message screen.
		return MessageActivity.class.getName();
	}

	public static String getTechnicianClientActivityName() {
		return TechnicianDetailActivity.class.getName();
	}

	public static String getCaseDetailActivityName() {
		return VehicleConsultationDetail.class.getName();
	}

	public static String getPostDetailClassName() {
		// Post detail reuses the vehicle consultation detail screen.
		return getCaseDetailActivityName();
	}

	public static String getRedPackageActivityName() {
		return RedPackageShowActivity.class.getName();
	}

	public static String getTraceDetailClassName() {
		// Trace detail opens the record list screen.
		return RecordListActivity.class.getName();
	}
}
