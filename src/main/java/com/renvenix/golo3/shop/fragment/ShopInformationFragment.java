/*
 * Shows one shop's profile page inside a view pager and fetches the shop's data the first time the
 * page becomes visible. A successful fetch stores the shop as a roster contact if it is missing,
 * then showShopInfo fills each section, hiding any section whose field is empty. Clicks lead to
 * calling, ordering repair or maintenance, the technician list, the map, photo viewing, or route
 * planning, which takes a location fix first and then starts navigation. When the shop has images,
 * an endless gallery moves forward every five seconds: a Timer thread posts to a Handler that
 * changes the selection. shopInfo, imageUrls and currentPosition are shared by the fetch
 * callbacks, click handling and the slideshow. onAttach must run before onCreateView, because
 * initImageConfigs uses the routePlanner that onAttach creates.
 */
package com.renvenix.golo3.shop.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.interfaces.SimpleAsyncCallback;
import com.renvenix.golo3.interfaces.car.diag.interfaces.DiagInterface;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInformationEntity;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.MapUriDescriptionInfo;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.map.manager.MapManager;
import com.renvenix.golo3.map.manager.NaviManager;
import com.renvenix.golo3.message.ShopSendMessage;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.shop.activity.ShopDetailActivity;
import com.renvenix.golo3.shop.activity.ShopOrderMaintenanceActivity;
import com.renvenix.golo3.shop.activity.ShopTechListActivity;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.CarBindUtils;
import com.renvenix.golo3.view.AdvertGallery;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import message.model.ChatRoom;
import message.model.MessageObj;

/**
 * Acts as the click listener for every tappable view on the page. It also receives location
 * results for route planning, and message-bus events that reopen the shop info screen.
 */
public class ShopInformationFragment extends ViewPagerFragment implements View.OnClickListener, LocationEvents.LocationListener, MessageListener {
	private TextView photosDivOne;
	private TextView photosDivTwo;
	private TextView orderDiagnosisText;
	private TextView orderMaintenanceText;
	private TextView signatureText;
	private TextView shopLevelText;
	private TextView carSeriesText;
	private TextView carSeriesMoreText;
	private TextView serviceAreaText;
	private TextView businessHoursText;
	private TextView technicianText;
	private TextView contactText;
	private TextView shopAddressText;
	private TextView introductionText;
	private TextView callText;

	private TextView referrerText;
	private TextView referrerTelText;
	private LinearLayout diagnosisLayout;
	private LinearLayout bottomLayout;
	private Button callButton;
	private Button bindButton;
	private RelativeLayout routePlanLayout;
	private RelativeLayout showAllPhotosLayout;
	
	/**
	 * Whether the full car-series text is shown. It starts collapsed, and each tap on
	 * linear_business_models flips it.
	 */
	private boolean carSeriesExpanded = false;


	private ShopsInterface shopsInterface;
	private DiagInterface diagInterface;
	private FinalBitmap bitmapLoader;
	private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig horizontalDisplayConfig;
	private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig photoDisplayConfig;
	private ImageView shopPhotoHorizontal;
	private ImageView addressMapView;
	private ImageView photoFirst;
	private ImageView photoSecond;
	private ImageView photoThird;

	private LinearLayout shopPhotosLayout;
	private LinearLayout signatureLayout;
	private LinearLayout shopLevelLayout;
	private LinearLayout businessModelsLayout;
	private LinearLayout serviceAreaLayout;
	private LinearLayout businessHoursLayout;
	private RelativeLayout techNumLayout;
	private LinearLayout technicianLayout;
	private LinearLayout contactLayout;
	private LinearLayout introductionLayout;
	private LinearLayout referrerLayout;
	private LinearLayout referrerTelLayout;
	private ChatRoom chatRoom;
	ConfirmDialog2 bindDialog;

	private LcLatlng currentLocation;
	private MapUriDescriptionInfo routeInfo;

	ShopInformationEntity shopInfo;

	LocationManager routePlanner;
	private NaviManager navigationManager = null;
	public MapManager mapManager = null;

	AdvertGallery imageGallery;
	private LinearLayout galleryPointLayout;
	private RelativeLayout galleryLayout;
	private ProgressBar loadingBar;
	private GalleryAdapter galleryAdapter;
	/**
	 * Index of the green gallery dot, always within 0 to imageUrls.size() - 1.
	 * updatePointIndicator writes it, and slideHandler adds one to it to pick the next slide.
	 */
	private int currentPosition;

	private Timer slideTimer;
	private TimerTask slideTask;
	/**
	 * Static, so one monitor is shared by every instance of this fragment. SlideTask waits on it
	 * while paused, and wakeSlideshow wakes it.
	 */
	private static final Object slideLock = new Object();
	/**
	 * Built only in showShopInfo, and only when the shop has images, so it stays null otherwise.
	 * The company face comes first, then each shop image.
	 */
	private List<String> imageUrls;
	/**
	 * When true, the next SlideTask tick blocks on slideLock until wakeSlideshow clears the flag
	 * and notifies.
	 */
	private boolean slidePaused = false;

	ShopSendMessage shopSendMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = loadView(R.layout.shops_information_fragment_layout, null, getActivity());
		// Only the business app subscribes to message id 131073, which onMessageReceive handles.
		// onDestroy removes this listener.
		if (AppConfig.APP_ID.equals(AppConfig.BUSINESS_APP_ID)) {
			shopSendMessage = ServiceLocator.get(ShopSendMessage.class);
			shopSendMessage.addListener(this, 131073);
		}

		// Views are bound before initImageConfigs, whose bitmap configs are later applied to these
		// views.
		bindViews(rootView);
		initImageConfigs();

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The fragment arguments must carry a ChatRoom parcelable. Its id is used as the shop id
		// for every fetch, tech-list launch and diagnosis-button check.
		chatRoom = (ChatRoom) getArguments().getParcelable("ChatRoom");
		// The host activity lends its ShopsInterface. Any host other than ShopDetailActivity or
		// MessageActivity fails with a ClassCastException on these casts.
		if (AppConfig.BUSINESS_APP_ID.equals(AppConfig.APP_ID)) {
			if (getActivity() instanceof ShopDetailActivity) {
				shopsInterface = ((ShopDetailActivity) getActivity()).getShopsInterface();
			} else {
				shopsInterface = ((MessageActivity) getActivity()).getShopsInterface();
			}
		} else {
			shopsInterface = ((MessageActivity) getActivity()).getShopsInterface();
		}
		diagInterface = new DiagInterface(getActivity());
		// Created here, before onCreateView, so initImageConfigs can register the location
		// listener on it.
		routePlanner = new LocationManager();
	}

	/**
	 * 实例化各控件
	 */
	private void bindViews(View rootView) {
		diagnosisLayout = (LinearLayout) rootView.findViewById(R.id.linear_diagnosis);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.linear_bottom);
		// The business app and APP_ID "141" start with the diagnosis bar and the bottom bar
		// hidden. showShopInfo recalculates the bottom bar from the call and bind buttons.
		if (AppConfig.BUSINESS_APP_ID.equals(AppConfig.APP_ID) || "141".equals(AppConfig.APP_ID)) {
			diagnosisLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}
		shopPhotoHorizontal = (ImageView) rootView.findViewById(R.id.imgview_shop_photo_horizontal);
		addressMapView = (ImageView) rootView.findViewById(R.id.imgview_shop_address_map);

		photoFirst = (ImageView) rootView.findViewById(R.id.imageview_photos_first);
		photoSecond = (ImageView) rootView.findViewById(R.id.imageview_photos_second);
		photoThird = (ImageView) rootView.findViewById(R.id.imageview_photos_third);
		photosDivOne = (TextView) rootView.findViewById(R.id.txt_photos_div_one);
		photosDivTwo = (TextView) rootView.findViewById(R.id.txt_photos_div_two);

		orderDiagnosisText = (TextView) rootView.findViewById(R.id.txt_order_diagnosis);
		callText = (TextView) rootView.findViewById(R.id.call);
		callText.setOnClickListener(this);
		orderMaintenanceText = (TextView) rootView.findViewById(R.id.txt_order_maintenance);
		signatureText = (TextView) rootView.findViewById(R.id.txt_signature);
		shopLevelText = (TextView) rootView.findViewById(R.id.txt_shop_level);
		carSeriesText = (TextView) rootView.findViewById(R.id.txt_car_series);
		carSeriesMoreText = (TextView) rootView.findViewById(R.id.txt_car_series_more);
		carSeriesDivider = (TextView) rootView.findViewById(R.id.txt_car_series_div);
		carSeriesMoreArrow = (ImageView) rootView.findViewById(R.id.imageview_car_series_more);
		serviceAreaText = (TextView) rootView.findViewById(R.id.txt_service_area);
		businessHoursText = (TextView) rootView.findViewById(R.id.txt_business_hours);
		techNumLayout = (RelativeLayout) rootView.findViewById(R.id.layout_tech_num);
		technicianText = (TextView) rootView.findViewById(R.id.txt_technician);
		contactText = (TextView) rootView.findViewById(R.id.txt_contact);
		shopAddressText = (TextView) rootView.findViewById(R.id.txt_shop_address);
		introductionText = (TextView) rootView.findViewById(R.id.txt_shops_introduce);
		referrerText = (TextView) rootView.findViewById(R.id.txt_referrer);
		referrerTelText = (TextView) rootView.findViewById(R.id.txt_referrer_tel);
		routePlanLayout = (RelativeLayout) rootView.findViewById(R.id.layout_route_plan);
		showAllPhotosLayout = (RelativeLayout) rootView.findViewById(R.id.layout_show_all_photos);
		shopPhotosLayout = (LinearLayout) rootView.findViewById(R.id.linear_shops_photos);
		signatureLayout = (LinearLayout) rootView.findViewById(R.id.linear_shop_signature);
		shopLevelLayout = (LinearLayout) rootView.findViewById(R.id.linear_shop_level);
		businessModelsLayout = (LinearLayout) rootView.findViewById(R.id.linear_business_models);
		serviceAreaLayout = (LinearLayout) rootView.findViewById(R.id.linear_service_area);
		businessHoursLayout = (LinearLayout) rootView.findViewById(R.id.linear_business_hours);
		technicianLayout = (LinearLayout) rootView.findViewById(R.id.linear_technician);
		contactLayout = (LinearLayout) rootView.findViewById(R.id.linear_contact);
		introductionLayout = (LinearLayout) rootView.findViewById(R.id.linear_shop_introduction);
		referrerLayout = (LinearLayout) rootView.findViewById(R.id.linear_referrer);
		referrerTelLayout = (LinearLayout) rootView.findViewById(R.id.linear_referrer_tel);
		callButton = (Button) rootView.findViewById(R.id.btn_call);
		bindButton = (Button) rootView.findViewById(R.id.btn_bind);


		// navigationManager is built on this map and is later used by startRouteNavigation to
		// launch navigation.
		mapManager = new MapManager(getActivity());
		navigationManager = new NaviManager(getActivity(), mapManager.getMap());
		galleryLayout = (RelativeLayout) rootView.findViewById(R.id.add_layout);
		imageGallery = (AdvertGallery) rootView.findViewById(R.id.image_wall_gallery);
		galleryPointLayout = (LinearLayout) rootView.findViewById(R.id.gallery_point_linear);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.public_progressbar);
	}

	/**
	 * 加载图片设置
	 */
	private void initImageConfigs() {
		bitmapLoader = new FinalBitmap(getActivity());
		photoDisplayConfig = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
		// The same default drawable serves as both the loading and the failure placeholder for
		// photo thumbnails.
		Drawable defaultImage = getActivity().getResources().getDrawable(R.drawable.golo_other_default_image);
		photoDisplayConfig.setLoadingDrawable(defaultImage);
		photoDisplayConfig.setLoadfailDrawable(defaultImage);
		horizontalDisplayConfig = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
		Drawable defaultHorizontalImage = getActivity().getResources().getDrawable(R.drawable.horizontal_large_default_image);
		horizontalDisplayConfig.setLoadfailDrawable(defaultHorizontalImage);
		horizontalDisplayConfig.setLoadingDrawable(defaultHorizontalImage);

		// Location fixes started from the route-plan click are delivered to onLocationResult.
		routePlanner.setLocationListener(this);
	}

	/**
	 * 刷新快捷报修按钮
	 */
	private void refreshDiagnosisButton() {
		// Quick repair shows only when the current car's pub_id equals this shop's id. For
		// example, pub_id "A" with chatRoom id "A" shows it, while no car, an empty pub_id or
		// another id hides it.
		if (ServiceLocator.get(VehicleLogic.class).getCurrentCar() != null) {
			String userShopId = ServiceLocator.get(VehicleLogic.class).getCurrentCar().getPub_id();
			if (!StringUtils.isEmpty(userShopId) && userShopId.equals(chatRoom.getId())) {
				orderDiagnosisText.setVisibility(View.VISIBLE);
			} else {
				orderDiagnosisText.setVisibility(View.GONE);
			}
		} else {
			orderDiagnosisText.setVisibility(View.GONE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only on the first time the page is visible. shopInfo stays null after a failed
		// fetch or a missing network, so the next time the page becomes visible it tries again.
		if (isVisibleToUser && shopInfo == null) {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				LoadingDialog.show(getActivity(), getActivity().getResources().getString(R.string.string_loading));
				shopsInterface.getShopInformation(chatRoom.getId(), new SimpleAsyncCallback<ShopInformationEntity>() {
					@Override
					public void onResult(boolean success, Exception exception, ShopInformationEntity result) {
						// The dialog is dismissed before the success check, so it also closes when
						// the fetch fails.
						LoadingDialog.dismiss(getActivity());
						if (success && result != null) {
							shopInfo = result;
							// The roster entry is written before rendering, so the shop is
							// available as a contact even if the page is never revisited.
							saveShopRoster(result);
							showShopInfo();
						}
					}
				});
			} else {
				Toast.makeText(getActivity(), R.string.no_network_info, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void saveShopRoster(ShopInformationEntity result) {
		// Only inserts a new entry. An existing roster entry for this shop id is left unchanged,
		// even if the shop's name or thumbnail differ.
		RosterEntity rosterEntity = DaoMaster.getInstance().getDaoSession().getRosterDao().getRoster(result.getShop_id(), RosterDao.Type.single);
		if (rosterEntity == null) {
			RosterEntity shopEntity = new RosterEntity(result.getShop_id(), RosterDao.Type.single.name());
			shopEntity.setNick_name(result.getShop_name());
			shopEntity.setSignature(result.getShop_signature());
			if (!StringUtils.isEmpty(result.getShop_thumb())) {
				shopEntity.setFace_url(result.getShop_thumb());
			} else {
				// With no shop thumbnail, the face URL comes from FaceUrlUtils for the shop id.
				shopEntity.setFace_url(FaceUrlUtils.getFaceUrl(result.getShop_id(), null, "1"));
			}
			shopEntity.setRoster_roles(RosterRoleConstants.SHOP);
			DaoMaster.getInstance().getDaoSession().getRosterDao().saveRoster(shopEntity, false);
		}
	}

	@Override
	public void onMessageReceive(Object sender, int id, Object... data) {
		switch (id) {
		// Stops any location request, then opens the shop info activity named in AppConfig with
		// request code 1. onActivityResult uses that code to reload the shop. shopInfo is passed
		// as it stands, which is null if no fetch has succeeded yet.
		case 131073:
			if (routePlanner != null) {
				routePlanner.stopLocation();
			}
			Intent shop_intent = new Intent();
			shop_intent.putExtra("shop_info", shopInfo);
			shop_intent.setClassName(AppConfig.PACKAGE_NAME, AppConfig.getShopInfoActivityName());
			startActivityForResult(shop_intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLocationResult(int type, LocationResult result) {
		// A null result or any non-zero code only shows a toast. Location updates are not stopped
		// on this path.
		if (result == null || result.getCode() != 0) {
			Toast.makeText(getActivity(), R.string.location_failed, Toast.LENGTH_SHORT).show();
		} else {
			// A single good fix is enough: updates stop, and navigation starts only if the shop is
			// loaded and the fragment is still attached, since startRouteNavigation reads string
			// resources.
			currentLocation = result.getLclatlng();
			if (routePlanner != null) {
				routePlanner.stopLocation();
			}
			if (shopInfo != null && isAdded()) {
				startRouteNavigation(new LcLatlng(shopInfo.getLatitude(), shopInfo.getLongitude()));
			}
		}
	}

	/**
	 * Rebuilds every section from shopInfo after each successful fetch, so it must run on the main
	 * thread with views bound. Later steps read visibilities set by earlier ones, so their order
	 * matters.
	 */
	final void showShopInfo() {
		loadingBar.setVisibility(View.GONE);
		// 店铺相册
		if (shopInfo.getShop_images() != null && shopInfo.getShop_images().length > 0) {
			// For example, company face F and images [a, b] give imageUrls [F, a, b]. The company
			// face joins the gallery only when shop images exist; otherwise it fills the single
			// horizontal image.
			imageUrls = new ArrayList<String>();
			if (!StringUtils.isEmpty(shopInfo.getCompany_face())) {
				imageUrls.add(0, shopInfo.getCompany_face());
			}
			for (int i = 0; i < shopInfo.getShop_images().length; i++) {
				String url = shopInfo.getShop_images()[i];
				imageUrls.add(url);
			}
			galleryLayout.setVisibility(View.VISIBLE);
			shopPhotoHorizontal.setVisibility(View.GONE);
			updateGallery();
		} else {
			if (!StringUtils.isEmpty(shopInfo.getCompany_face())) {
				bitmapLoader.display(shopPhotoHorizontal, shopInfo.getCompany_face(), horizontalDisplayConfig);
			}
			galleryLayout.setVisibility(View.GONE);
			shopPhotoHorizontal.setVisibility(View.VISIBLE);
		}
		// Shops whose roles equal "12" never show the quick-repair entry and get no click listener
		// for it.
		if (!StringUtils.isEmpty(shopInfo.getShop_roles()) && "12".equals(shopInfo.getShop_roles())) {
			orderDiagnosisText.setVisibility(View.GONE);
		} else {
			refreshDiagnosisButton();
			orderDiagnosisText.setOnClickListener(this);
		}
		orderMaintenanceText.setOnClickListener(this);
		if (!StringUtils.isEmpty(shopInfo.getShop_signature())) {
			signatureLayout.setVisibility(View.VISIBLE);
			signatureText.setText(shopInfo.getShop_signature());
		} else {
			signatureLayout.setVisibility(View.GONE);
		}
		// Values "1" to "3" map to level strings. Any other non-empty value keeps the row visible
		// with whatever text it already had.
		if (!StringUtils.isEmpty(shopInfo.getShop_credit_level())) {
			shopLevelLayout.setVisibility(View.VISIBLE);
			if ("1".equals(shopInfo.getShop_credit_level())) {
				shopLevelText.setText(R.string.busi_level_1);
			} else if ("2".equals(shopInfo.getShop_credit_level())) {
				shopLevelText.setText(R.string.busi_level_2);
			} else if ("3".equals(shopInfo.getShop_credit_level())) {
				shopLevelText.setText(R.string.busi_level_3);
			}
		} else {
			shopLevelLayout.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(shopInfo.getShop_intensive_cars())) {
			businessModelsLayout.setVisibility(View.VISIBLE);
			businessModelsLayout.setOnClickListener(this);
			carSeriesText.setText(shopInfo.getShop_intensive_cars());
			carSeriesMoreText.setText(shopInfo.getShop_intensive_cars());
		} else {
			businessModelsLayout.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(shopInfo.getShop_service_area())) {
			serviceAreaLayout.setVisibility(View.VISIBLE);
			serviceAreaText.setText(shopInfo.getShop_service_area());
		} else {
			serviceAreaLayout.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(shopInfo.getShop_business_time())) {
			businessHoursLayout.setVisibility(View.VISIBLE);
			businessHoursText.setText(shopInfo.getShop_business_time());
		} else {
			businessHoursLayout.setVisibility(View.GONE);
		}
		// The row needs a count that is non-empty and not "0". For "5", the text is "5" plus the
		// people string, with "5" highlighted in yellow.
		if (!StringUtils.isEmpty(shopInfo.getShop_tech_num()) && !"0".equals(shopInfo.getShop_tech_num())) {
			technicianLayout.setVisibility(View.VISIBLE);
			String technician = shopInfo.getShop_tech_num() + getActivity().getString(R.string.people_string);
			technicianText.setText(NetworkUtils.highlight(getResources().getColor(R.color.yellow_normal), technician, new String[] { shopInfo.getShop_tech_num() }));
			if (!"0".equals(shopInfo.getShop_tech_num())) {
				techNumLayout.setOnClickListener(this);
			}
		} else {
			technicianLayout.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(shopInfo.getShop_contact())) {
			contactLayout.setVisibility(View.VISIBLE);
			contactText.setText(shopInfo.getShop_contact());
		} else {
			contactLayout.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(shopInfo.getShop_address())) {
			shopAddressText.setText(shopInfo.getShop_address());
		}
		if (!StringUtils.isEmpty(shopInfo.getShop_introduction())) {
			introductionLayout.setVisibility(View.VISIBLE);
			introductionText.setText(shopInfo.getShop_introduction());
		} else {
			introductionLayout.setVisibility(View.GONE);
		}
		// Only APP_ID "121" uses the call button. The label keeps the phone text before the first
		// slash, so "111/222" shows as "111".
		if ("121".equals(AppConfig.APP_ID)) {
			if (!StringUtils.isEmpty(shopInfo.getShop_phone())) {
				callButton.setVisibility(View.VISIBLE);
				String phone = shopInfo.getShop_phone();
				if (phone.contains("/")) {
					phone = phone.substring(0, phone.indexOf("/"));
				}
				callButton.setText(getString(R.string.call) + phone);
				callButton.setOnClickListener(this);
				callText.setText(getString(R.string.call) + phone);
			} else {
				callButton.setVisibility(View.GONE);
			}
		} else {
			callButton.setVisibility(View.GONE);
		}
		// With no current car, or a car not bound to any shop, the bind button appears and the
		// plain call text replaces the call button. Otherwise the call button stays only when the
		// car is bound to this shop.
		if ("121".equals(AppConfig.APP_ID)) {
			if (ServiceLocator.get(VehicleLogic.class).getCurrentCar() == null || StringUtils.isEmpty(ServiceLocator.get(VehicleLogic.class).getCurrentCar().getPub_id())) {
				bindButton.setVisibility(View.VISIBLE);
				bindButton.setOnClickListener(this);

				callText.setVisibility(View.VISIBLE);
				callButton.setVisibility(View.GONE);
			} else {
				bindButton.setVisibility(View.GONE);
				if (ServiceLocator.get(VehicleLogic.class).getCurrentCar() != null) {
					String userShopId = ServiceLocator.get(VehicleLogic.class).getCurrentCar().getPub_id();
					if (StringUtils.isEmpty(userShopId) || !userShopId.equals(chatRoom.getId())) {
						callText.setVisibility(View.VISIBLE);
						callButton.setVisibility(View.GONE);
					}
				} else {
					callText.setVisibility(View.VISIBLE);
					callButton.setVisibility(View.GONE);
				}
			}
		} else {
			bindButton.setVisibility(View.GONE);
		}
		// The bottom bar is shown only if at least one of its two buttons is visible. This must
		// come after both buttons' visibility has been settled above.
		if (callButton.getVisibility() == View.VISIBLE || bindButton.getVisibility() == View.VISIBLE) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
		// Overrides any visibility that refreshDiagnosisButton set earlier: the business app never
		// shows quick repair.
		if (AppConfig.BUSINESS_APP_ID.equals(AppConfig.APP_ID)) {
			orderDiagnosisText.setVisibility(View.GONE);
		}
		/**
		 * 获取店铺位置的经纬度，仅当经纬度全部不为空时才显示地图并响应路线规划
		 */
		String longitude = shopInfo.getLongitude();
		String latitude = shopInfo.getLatitude();
		// The map preview and the route-plan click are set up only when both coordinates are
		// present. The static map request puts longitude before latitude in the markers parameter.
		if (!StringUtils.isEmpty(longitude) && !StringUtils.isEmpty(latitude)) {
			String mapUrl = "http://api.map.baidu.com/staticimage?width=360&height=160&markers=" + longitude + "," + latitude + "&zoom=11&scale=2"
					+ "&markerStyles=-1,http://static.example/face/def/shop";
			bitmapLoader.display(addressMapView, mapUrl, horizontalDisplayConfig);
			addressMapView.setOnClickListener(this);
			routePlanLayout.setOnClickListener(this);
		}
		// Up to three thumbnails are shown, each loaded from the image URL plus "_small". With
		// five images, only images[0] to images[2] appear.
		String[] images = shopInfo.getShop_images();
		if (null != images && images.length > 0) {
			showAllPhotosLayout.setOnClickListener(this);
			photoFirst.setOnClickListener(this);
			photoSecond.setOnClickListener(this);
			photoThird.setOnClickListener(this);
			shopPhotosLayout.setVisibility(View.VISIBLE);
			photosDivOne.setVisibility(View.VISIBLE);
			photosDivTwo.setVisibility(View.VISIBLE);
			if (images.length == 1) {
				photoFirst.setVisibility(View.VISIBLE);
				photoSecond.setVisibility(View.GONE);
				photoThird.setVisibility(View.GONE);
				bitmapLoader.display(photoFirst, images[0] + "_small", photoDisplayConfig);
			} else if (images.length == 2) {
				photoFirst.setVisibility(View.VISIBLE);
				photoSecond.setVisibility(View.VISIBLE);
				photoThird.setVisibility(View.GONE);
				bitmapLoader.display(photoFirst, images[0] + "_small", photoDisplayConfig);
				bitmapLoader.display(photoSecond, images[1] + "_small", photoDisplayConfig);
			} else {
				photoFirst.setVisibility(View.VISIBLE);
				photoSecond.setVisibility(View.VISIBLE);
				photoThird.setVisibility(View.VISIBLE);
				bitmapLoader.display(photoFirst, images[0] + "_small", photoDisplayConfig);
				bitmapLoader.display(photoSecond, images[1] + "_small", photoDisplayConfig);
				bitmapLoader.display(photoThird, images[2] + "_small", photoDisplayConfig);
			}
		} else {
			shopPhotosLayout.setVisibility(View.GONE);
			photosDivOne.setVisibility(View.GONE);
			photosDivTwo.setVisibility(View.GONE);
		}
	}

	/**
	 * Bound in bindViews and toggled together with carSeriesMoreText in the car-series click case.
	 */
	private ImageView carSeriesMoreArrow;
	private TextView carSeriesDivider;

	@Override
	public void onClick(View view) {
		// Reports the click to the tracing agent before it is handled.
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.call:
			if (!StringUtils.isEmpty(shopInfo.getShop_phone())) {
				NetworkUtils.callPhone(getActivity(), shopInfo.getShop_phone());
			}
			break;
		case R.id.btn_bind:
			// Binding goes ahead only if the car is ready, checkCarBelong returns false, and the
			// car has a serial number. Without a serial number, a hint is shown and the click
			// ends.
			if (DiagnoseProcessManager.checkCarReady(getActivity())) {
				if (!CarBindUtils.checkCarBelong(getActivity(), ServiceLocator.get(VehicleLogic.class)
						.getCurrentCar().getBelong())) {
					if (StringUtils.isEmpty(ServiceLocator.get(VehicleLogic.class).getCurrentCar()
							.getSerial_no())) {
						CarBindUtils.showSerialNoHint(getActivity());
						return;
					}

					bindDialog = new ConfirmDialog2(getActivity(),
							"",
							String.format(
									getString(R.string.car_bind_bus_hint),
									shopInfo.getShop_name()),
							getString(R.string.gre_cancel),
							getString(R.string.confirm));
					bindDialog
							.setOnConfirmDialogClickListener(new ConfirmDialog2.OnConfirmDialogClickListener() {
								@Override
								public void onConfirmClick() {
									bindDialog.dismiss();
								}
							});
				}
			}

			break;
		case R.id.btn_call:
			if (!StringUtils.isEmpty(shopInfo.getShop_phone())) {
				NetworkUtils.callPhone(getActivity(), shopInfo.getShop_phone());
			}
			break;
		// Both order actions send a user who is not logged in to the login screen. Quick repair is
		// gated by checkDiagnoseReady and sends type 1; maintenance is gated by checkCarReady and
		// sends type 2 plus the business hours.
		case R.id.txt_order_diagnosis: // 快捷报修
			if (!ServiceLocator.get(UserLogic.class).isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				if (DiagnoseProcessManager.checkDiagnoseReady(getActivity())) {
					Intent intent = new Intent(getActivity(), ShopOrderMaintenanceActivity.class);
					intent.putExtra("shop_id", shopInfo.getShop_id());
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			}
			break;
		case R.id.txt_order_maintenance: // 预约维修
			if (!ServiceLocator.get(UserLogic.class).isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				if (DiagnoseProcessManager.checkCarReady(getActivity())) {
					Intent intent = new Intent(getActivity(), ShopOrderMaintenanceActivity.class);
					intent.putExtra("shop_id", shopInfo.getShop_id());
					intent.putExtra("service_time", shopInfo.getShop_business_time());
					intent.putExtra("type", 2);
					startActivity(intent);
				}
			}
			break;
		// Expands or collapses the full car-series text, its divider and the arrow icon together.
		case R.id.linear_business_models: // 业务车型
			if (carSeriesExpanded) {
				carSeriesExpanded = false;
				carSeriesMoreText.setVisibility(View.GONE);
				carSeriesDivider.setVisibility(View.GONE);
				carSeriesMoreArrow.setImageResource(R.drawable.icon_down);
			} else {
				carSeriesExpanded = true;
				carSeriesMoreText.setVisibility(View.VISIBLE);
				carSeriesDivider.setVisibility(View.VISIBLE);
				carSeriesMoreArrow.setImageResource(R.drawable.icon_up);
			}
			break;
		case R.id.layout_tech_num:// 技师列表
			Intent intent = new Intent(getActivity(), ShopTechListActivity.class);
			intent.putExtra("shop_id", chatRoom.getId());
			getActivity().startActivity(intent);
			break;
		case R.id.imgview_shop_address_map:

			intent = new Intent(getActivity(), LocationSearchActivity.class);
			intent.putExtra("point", new LcLatlng(shopInfo.getLatitude(), shopInfo.getLongitude()));
			intent.putExtra("image", R.drawable.findnearby_repair);
			intent.putExtra("type", "1");
			getActivity().startActivity(intent);
			break;
		// Only starts a location request. Navigation begins later in onLocationResult once a fix
		// arrives.
		case R.id.layout_route_plan:
			if (routePlanner != null) {
				routePlanner.startLocation(getActivity());
			}
			break;
		case R.id.imageview_photos_first:

			// imageUrls is non-null here because the photo listeners are attached only when shop
			// images exist, which is the same condition that builds imageUrls. The index passed
			// opens that position in getShop_images().
			if (imageUrls.size() > 0) {
				showImageDetail(shopInfo.getShop_images(), 0);
			}
			break;
		case R.id.imageview_photos_second:

			if (imageUrls.size() > 1) {
				showImageDetail(shopInfo.getShop_images(), 1);
			}
			break;
		case R.id.imageview_photos_third:
			if (imageUrls.size() > 2) {
				showImageDetail(shopInfo.getShop_images(), 2);
			}
			break;
		case R.id.layout_show_all_photos:

			if (imageUrls.size() > 0) {
				showImageDetail(shopInfo.getShop_images(), 0);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a route from the current fix to the shop, with both points marked BD09. Nothing
	 * happens if no fix has been stored.
	 */
	private void startRouteNavigation(LcLatlng endpoint) {

		if (currentLocation != null) {
			routeInfo = new MapUriDescriptionInfo();
			currentLocation.setDescription(getString(R.string.map_navi_start_address));
			currentLocation.setType(LcLatlng.MAP_POINT_BD09);
			routeInfo.setsPoint(currentLocation);
			endpoint.setDescription(getString(R.string.map_navi_end_address));
			endpoint.setType(LcLatlng.MAP_POINT_BD09);
			routeInfo.setePoint(endpoint);
			routeInfo.setCityName(null);
			routeInfo.setsAddress(null);
			routeInfo.setLineType("0");
			routeInfo.setMode(NaviManager.DEFAULT_MODE);
			routeInfo.setSrc("APP_SRC_PLACEHOLDER");
			navigationManager.startNavi(routeInfo);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 comes from onMessageReceive. This reload shows no loading dialog and does
		// not touch the roster.
		if (1 == requestCode) {
			shopsInterface.getShopInformation(chatRoom.getId(), new SimpleAsyncCallback<ShopInformationEntity>() {
				@Override
				public void onResult(boolean success, Exception exception, ShopInformationEntity result) {
					if (success && result != null) {
						shopInfo = result;
						showShopInfo();
					}
				}
			});
		}

	}

	/**
	 * 图片详情
	 */
	private void showImageDetail(String[] images, int index) {
		// Each image becomes one entry holding a "_small" thumbnail URL and the full URL, in the
		// same order as getShop_images(), so the index matches the tapped photo.
		ArrayList<MessageObj> bundle = new ArrayList<MessageObj>();
		for (int i = 0; i < images.length; i++) {
			MessageObj item = new MessageObj();
			item.setThumbUrl(images[i] + "_small");
			item.setUrl(images[i]);
			bundle.add(item);
		}
		// Location is stopped before leaving, so a fix arriving in the background cannot start
		// navigation.
		if (routePlanner != null) {
			routePlanner.stopLocation();
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("BUNDLE", bundle);
		intent.putExtra("IMAGEPOSITION", index);
		intent.setClass(getActivity(), ShowImageDetailActivity.class);
		startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page-end event pairs with the page-start event in onResume.
		StatService.onPageEnd(getActivity(), ShopInformationFragment.class.getName());
		bitmapLoader.onPause();
		if (routePlanner != null) {
			routePlanner.stopLocation();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), ShopInformationFragment.class.getName());
		bitmapLoader.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			// bitmapLoader is set to null afterwards, so the null check guards against a second
			// destroy.
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
		if (routePlanner != null) {
			routePlanner.stopLocation();
		}
		routePlanner = null;
		if (shopSendMessage != null) {
			shopSendMessage.removeListener(this);
		}
		// Cancels the timer and drops any posted slide messages, so setSelection never runs
		// against a destroyed view.
		stopSlideshow();
		slideHandler.removeCallbacksAndMessages(null);
		diagInterface.destroy();
	}

	/**
	 * The adapter is created once and only notified on later calls. The slideshow then restarts
	 * with a fresh five-second delay, and the dots are rebuilt from scratch with one dot per image
	 * URL.
	 */
	private void updateGallery() {

		if (imageGallery != null) {
			if (galleryAdapter == null) {
				galleryAdapter = new GalleryAdapter();
				imageGallery.setAdapter(galleryAdapter);
			} else {
				galleryAdapter.notifyDataSetChanged();
			}
			startSlideshow();
			wakeSlideshow();
		}

		if (galleryPointLayout != null && galleryPointLayout.getChildCount() > 0) {
			galleryPointLayout.removeAllViews();
		}
		if (imageUrls != null && !imageUrls.isEmpty()) {

			// Each dot gets a dp_10 left margin. The dot at currentPosition is green and the rest
			// are grey.
			int itemDistance = (int) getResources().getDimension(R.dimen.dp_10);
			for (int i = 0; i < imageUrls.size(); i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(itemDistance, 0, 0, 0);
				ImageView point = new ImageView(getActivity());
				point.setLayoutParams(params);
				if (i == currentPosition) {
					point.setBackgroundResource(R.drawable.guid_point_green);
				} else {
					point.setBackgroundResource(R.drawable.guid_point_gray);
				}
				galleryPointLayout.addView(point);
			}
		}

	}

	private void startSlideshow() {
		// Stopping first keeps at most one timer running. The first tick fires after 5000 ms and
		// then every 5000 ms.
		stopSlideshow();
		slideTimer = new Timer();
		slideTask = new SlideTask();
		slideTimer.scheduleAtFixedRate(slideTask, 5000, 5000);
	}

	private void stopSlideshow() {
		if (slideTask != null) {
			slideTask.cancel();
			slideTask = null;
		}
		if (slideTimer != null) {
			slideTimer.cancel();
			slideTimer = null;
		}
		// Clearing the flag here means a restarted slideshow never begins in the paused state.
		slidePaused = false;
	}

	/**
	 * Clears the pause, then wakes any SlideTask blocked in slideLock.wait().
	 */
	private void wakeSlideshow() {
		slidePaused = false;
		synchronized (slideLock) {
			slideLock.notifyAll();
		}
	}

	/**
	 * 更新点的状态
	 */
	private void updatePointIndicator(int newPosition) {
		// Both indices are reduced modulo the image count. For example, with 3 images,
		// currentPosition 2 and newPosition 0, dot 2 turns grey and dot 0 turns green.
		View current = galleryPointLayout.getChildAt(currentPosition % imageUrls.size());
		View next = galleryPointLayout.getChildAt(newPosition % imageUrls.size());

		// currentPosition changes only when both dots exist, so a dot row that has not been built
		// yet leaves it unchanged.
		if (current != null && next != null) {
			((ImageView) current).setBackgroundResource(R.drawable.guid_point_gray);
			((ImageView) next).setBackgroundResource(R.drawable.guid_point_green);
			currentPosition = newPosition;
		}
	}

	class ViewHolder {
		ImageView photoView;
	}

	private class GalleryAdapter extends BaseAdapter {
		public GalleryAdapter() {
		}

		@Override
		public int getCount() {
			// Reports an effectively endless count, so the gallery can keep scrolling forward and
			// wrap through the images.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {
			String url = null;
			try {
				// The position is mapped onto the list by modulo. For example, position 7 with 3
				// URLs gives index 1.
				url = imageUrls.get(position % imageUrls.size());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return url;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				ImageView photo = new ImageView(getActivity());
				photo.setScaleType(ImageView.ScaleType.FIT_XY);
				photo.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
				holder.photoView = photo;
				convertView = photo;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each bound view also moves the dot indicator to its position modulo the image count.
			// An empty URL falls back to the large default image.
			if (imageUrls != null && !imageUrls.isEmpty()) {
				String url = (String) getItem(position);
				if (!TextUtils.isEmpty(url)) {
					bitmapLoader.display(holder.photoView, url, horizontalDisplayConfig);
				} else {
					holder.photoView.setImageDrawable(getResources().getDrawable(R.drawable.horizontal_large_default_image));
				}
				updatePointIndicator(position % imageUrls.size());
			}

			return convertView;
		}
	}

	/**
	 * Runs on the Timer thread, so it never touches views. It only posts an empty message for
	 * slideHandler to handle on the handler's looper.
	 */
	private class SlideTask extends TimerTask {
		@Override
		public void run() {
			synchronized (slideLock) {
				// If paused, the thread blocks holding no monitor while waiting, until
				// wakeSlideshow notifies, and then posts the tick.
				if (slidePaused) {
					try {
						slideLock.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				slideHandler.obtainMessage().sendToTarget();
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The slideshow is stopped while the fragment is hidden and restarted when it is shown
		// again, but only if a gallery exists.
		if (hidden) {
			if (imageUrls != null && !imageUrls.isEmpty()) {
				stopSlideshow();
			}
		} else {
			if (isAdded() && imageUrls != null && !imageUrls.isEmpty()) {
				startSlideshow();
				wakeSlideshow();
			}
		}
	}

	/**
	 * Bound to the looper of the thread that creates the fragment. Each tick selects the next
	 * index with wrap-around; for example, with 3 URLs, currentPosition 2 leads to selection 0.
	 */
	private Handler slideHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			imageGallery.setSelection((currentPosition + 1) % imageUrls.size());
			return true;
		}
	});

}
