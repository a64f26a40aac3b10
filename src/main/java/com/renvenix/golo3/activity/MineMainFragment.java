package com.renvenix.golo3.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.apply.ApplyCertificationActivity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.constants.MessageConstants;
import com.renvenix.golo3.business.im.mine.logic.MineImLogic;
import com.renvenix.golo3.business.notice.ChatUnreadManager;
import com.renvenix.golo3.business.notice.GroupUnreadManager;
import com.renvenix.golo3.business.notice.MessageBadgeManager;
import com.renvenix.golo3.business.notice.SystemMessageManager;
import com.renvenix.golo3.car.connector.activity.WiFiFlowManagerActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleConfigInfoModifyActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleSettingActivity;
import com.renvenix.golo3.cargroup.activity.CarGroupActivity;
import com.renvenix.golo3.client.ClientManegerActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.favorite.activity.MyFavorite;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorManagerInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.AboutSoftwareInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CashInterfaces;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianStatus;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.o2o.activity.OrderListActivity;
import com.renvenix.golo3.self.activities.PersonalContactAty;
import com.renvenix.golo3.setting.activity.CashActivityNew;
import com.renvenix.golo3.setting.activity.MineSoftwareSettingActivity;
import com.renvenix.golo3.setting.activity.RedEnvelopesActivity;
import com.renvenix.golo3.shop.activity.ShopDetailActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NullCheckUtils;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PreferenceUtils;
import com.renvenix.golo3.tools.ResourceUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.CarBindingUtils;

import message.business.MessageEventSender;
import message.business.MessageParameters;
import message.model.ChatRoom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MineMainFragment extends Fragment implements View.OnClickListener, MessageListener {

    private ImageView headImage;
	private RelativeLayout headLayout;
	private TextView nicknameText;
	private View rootView;
	private ImageView authImage;
	private Button applyButton;
	private TextView garageText;
	private TextView statusText;
	private TextView tempText;
	private LinearLayout parentLayout;
	private LayoutInflater inflater;
	private boolean technicianInfoLoaded = false;

	private MineImLogic userAccount;
	private FinalBitmap bitmapLoader;
	private RedEnvelopesInterfaces redEnvelopeInterface;
	TechnicianStatus techProfile;
	TextView redEnvelopeAmount;
	TextView cashAmount;
	CashInterfaces cashInterface;
	boolean hasBankCard = false;
	int bankCardType = 0;
	private boolean hasUnreadChat=false;
	private boolean hasUnreadSystem;
	private boolean hasUnreadNotice;
	private boolean hasUnreadService;
	boolean hasUnreadOrder=false;
	private boolean hasUnreadGroupMessage = false;
	boolean carSettingVisible=false;
	private ConnectorManagerInterface connectorInterface;
	private VehicleConfigInterface vehicleConfigInterface;
	boolean wifiSettingVisible=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mine_main_fragment_layout,
				container, false);
		this.inflater = inflater;
		userAccount = ServiceLocator.get(MineImLogic.class);
		userAccount.addListener(this, 4);
		bindViews(rootView);

		bitmapLoader = new FinalBitmap(getActivity());
		if (AppConfig.appType.equals(AppConfig.shopAppType)) {
		    ServiceLocator.get(ChatUnreadManager.class).addListener(this, 1);
		    ServiceLocator.get(GroupUnreadManager.class).addListener(this, 1);
		}
		updateMessageBadge();
		updateGroupUnread();
		redEnvelopeInterface = new RedEnvelopesInterfaces(getActivity());
		cashInterface = new CashInterfaces(getActivity());
		showUserInfo();
		requestSoftwareInfo();
		if ("121".equals(AppConfig.appType)){
			updateWifiSettingVisibility();
		}
		if (!AppConfig.isDemoMode()) {
			if (AppConfig.appType.equals("121")) {
				checkCarSettingState();
			}
		}
		requestRedEnvelopes();
		ServiceLocator.get(MessageBadgeManager.class).addListener(this, 1);
		updateMessageBadge();
		return rootView;
	}

	private void bindViews(View rootView) {
		headImage = (ImageView) rootView.findViewById(R.id.imgview_head);
		headLayout = (RelativeLayout) rootView.findViewById(R.id.layout_imgview_head);
		headLayout.setOnClickListener(this);

		nicknameText = (TextView) rootView.findViewById(R.id.txt_nickname);
		authImage = (ImageView) rootView.findViewById(R.id.iv_auth);
		authImage.setOnClickListener(this);
		applyButton = (Button) rootView.findViewById(R.id.btn_apply);
		applyButton.setOnClickListener(this);
		garageText = (TextView) rootView.findViewById(R.id.txt_garage);
		statusText = (TextView) rootView.findViewById(R.id.txt_status);
		statusText.setOnClickListener(this);
		tempText = (TextView) rootView.findViewById(R.id.txt_temp);
		
		parentLayout = (LinearLayout) rootView.findViewById(R.id.mine_layout_parent);
		
		if (AppConfig.appType.equals(AppConfig.shopAppType)) {
			rootView.findViewById(R.id.head_arrow).setVisibility(View.VISIBLE);
		}
		
		String configContent = ResourceUtils.readAssetFile("mine_main_layout_config.txt");
		if (!TextUtils.isEmpty(configContent)) {
			try {
				JSONArray jsonGroups = new JSONArray(configContent);
				int groupCount = jsonGroups.length();
				// 获取一些布局文件中的一些设定信息
				int topMargin = (int) getResources().getDimension(R.dimen.dp_10);
				int childHeight = (int) getResources().getDimension(R.dimen.dp_60);
				
				for(int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
					LinearLayout groupLayout = (LinearLayout) inflater.inflate(R.layout.find_single_group_layout, null);
					LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					if (groupIndex != 0)groupParams.topMargin = topMargin;
					parentLayout.addView(groupLayout, groupParams);
					
					LinearLayout contentLayout = (LinearLayout) groupLayout.findViewById(R.id.group_layout);

					JSONArray jsonChildren = jsonGroups.getJSONArray(groupIndex);
					int childCount = jsonChildren.length();
					for(int childIndex = 0; childIndex < childCount; childIndex++) {
						RelativeLayout child = (RelativeLayout) inflater.inflate(R.layout.find_single_child_layout, null);
						
						if (childIndex != childCount - 1) child.findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
						else child.findViewById(R.id.bottom_view).setVisibility(View.GONE);
						
						ImageView titleImageView = (ImageView) child.findViewById(R.id.title_image);
						TextView titleTextView = (TextView) child.findViewById(R.id.title);
						TextView descTextView = (TextView) child.findViewById(R.id.description);
						
						JSONObject jsonChild = jsonChildren.getJSONObject(childIndex);
						
						titleImageView.setBackgroundResource(ResourceUtils.getDrawableId(jsonChild.getString("icon")));
						titleTextView.setText(ResourceUtils.getStringId(jsonChild.getString("title")));
						descTextView.setText(ResourceUtils.getStringId(jsonChild.getString("description")));
						if (StringUtils.isEmpty(userAccount.getShopUserId()) && "tech_client".equals(jsonChild.getString("id"))) {
							break;
						}
						child.setId(ResourceUtils.getId(jsonChild.getString("id")));
						child.setOnClickListener(this);
						
						contentLayout.addView(child, new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, childHeight));
					}
				}
				
				// wifi布局显示或隐藏
				if ("121".equals(AppConfig.appType))
					updateWifiSettingVisibility();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void updateWifiSettingVisibility() {
		if (ServiceLocator.get(VehicleLogic.class).isWifiSettingHidden()) {
			rootView.findViewById(R.id.wifi_setting).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.wifi_setting).setVisibility(View.VISIBLE);
		}
	}
	
	TextView findUnreadAlert(int id) {
		return (TextView) parentLayout.findViewById(id).findViewById(R.id.unread_message_alert);
	}
	private TextView findUnreadBadge(int id) {
		return (TextView) parentLayout.findViewById(id).findViewById(R.id.unread_message_alert);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden && isAdded()) {
			showUserInfo();
			requestSoftwareInfo();
			// wifi布局显示或隐藏
			if ("121".equals(AppConfig.appType)) {
				updateWifiSettingVisibility();
			}
			
			if (!AppConfig.isDemoMode()) {
				if (AppConfig.appType.equals("121")) {
					checkCarSettingState();
				}
			}
			requestRedEnvelopes();
			ServiceLocator.get(MessageBadgeManager.class).addListener(this, 1);
			updateMessageBadge();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), MineMainFragment.class.getName());
		if (AppConfig.appType.equals(AppConfig.technicianAppType) ||  AppConfig.appType.equals(AppConfig.shopAppType))
			requestBankCard();

		if (AppConfig.appType.equals(AppConfig.technicianAppType)) {
			userAccount.refreshUserInfo(getActivity());
		}
	}

	/*显示用户中心信息*/
	private void showUserInfo() {
		if (AppConfig.isDemoMode()) {
			nicknameText.setText("张三");
			headImage.setImageResource(R.drawable.square_default_head);
			
		} else {
			String userFace = ServiceLocator.get(MineImLogic.class).getUserFace(2);
			if (!StringUtils.isEmpty(userFace)) {
				bitmapLoader.display(headImage, ServiceLocator.get(MineImLogic.class).getUserFace(2), GoloApplication.getDisplayConfig());
			} else{
				headImage.setImageResource(R.drawable.square_default_head);
			}

			nicknameText.setText(ServiceLocator.get(MineImLogic.class).getNickName());
			tempText.setText(ServiceLocator.get(MineImLogic.class).getNickName());
			if (AppConfig.appType.equals(AppConfig.technicianAppType))
				if(ServiceLocator.get(MineImLogic.class).isLogin()) {
					if (technicianInfoLoaded) {
						MineImLogic logic = ServiceLocator.get(MineImLogic.class);
						if((Integer.parseInt(logic.getRoles())&0x00000100) == 256){
							updateCertificationStatus("1");
						} else {
							updateCertificationStatus(logic.getApplyState());
						}
					}
					String garageStr = ServiceLocator.get(MineImLogic.class).getTechnicianInfo().getPub_name();
					if(garageStr != null && !TextUtils.isEmpty(garageStr)) {
						garageText.setVisibility(View.VISIBLE);
						garageText.setText(garageStr);
					} else {
						garageText.setVisibility(View.GONE);
						garageText.setText("");
					}
				}
		}
	}

	@SuppressWarnings("deprecation")
	void updateCertificationStatus(String applyStatus) {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int _16dp= (int) getResources().getDimension(R.dimen.dp_10);

		statusText.measure(w, h);
		tempText.measure(w, h);
		int statusTextWidth = statusText.getMeasuredWidth();
		int tempTextWidth = tempText.getMeasuredWidth();

		int outWidth = ResourceUtils.getScreenSize(getActivity())[0];

		if ("-1".equals(applyStatus)) {
			nicknameText.setWidth(outWidth);
			garageText.setWidth(outWidth);
			applyButton.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);
			authImage.setVisibility(View.GONE);
		} else if ("0".equals(applyStatus)) {
			statusText.setText(R.string.technician_certification_applying);
			if ((statusTextWidth + _16dp) * 2 + tempTextWidth >= outWidth) {
				nicknameText.setWidth(outWidth - (statusTextWidth + _16dp) * 2);
			} else {
				nicknameText.setWidth(tempTextWidth);
			}
			garageText.setWidth(outWidth);
			applyButton.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			authImage.setVisibility(View.GONE);
		} else if ("1".equals(applyStatus)) {
			if ((statusTextWidth + _16dp) * 2 + tempTextWidth >= outWidth) {
				nicknameText.setWidth(outWidth - (statusTextWidth + _16dp) * 2);
			} else {
				nicknameText.setWidth(tempTextWidth);
			}
			garageText.setWidth(outWidth);
			applyButton.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			authImage.setVisibility(View.VISIBLE);
		} else if ("2".equals(applyStatus)) {
			nicknameText.setWidth(outWidth);
			garageText.setWidth(outWidth);
			applyButton.setVisibility(View.VISIBLE);
			statusText.setVisibility(View.GONE);
			authImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {

		// 行车设置
		case R.id.car_setting:
		    if(AppConfig.isDemoMode()){
                intent = new Intent(getActivity(), VehicleSettingActivity.class);
                getActivity().startActivity(intent);
            } else {
				if (DiagnoseProcessManager.checkCanLeaveDiagnose(getActivity())) {
					CarCord carCrod = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
					// 车辆信息未完善时进入完善车辆信息页面
					if (VehicleLogic.isIncomplete(carCrod) && !NullCheckUtils.isEmpty(carCrod.getBelong()) && "0".equals(carCrod.getBelong())) {
					    intent = new Intent(getActivity(),VehicleConfigInfoModifyActivity.class);
						intent.putExtra("isIncomplete", true);
						intent.putExtra("goSetting", true);
						startActivity(intent);
					} else {
						intent = new Intent(getActivity(), VehicleSettingActivity.class);
						getActivity().startActivity(intent);
					}
				}
            }
			break;
			
		case R.id.find_groups:
			if (!ServiceLocator.get(MineImLogic.class).isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			}
			startActivity(new Intent(getActivity(), CarGroupActivity.class));
			break;
		
			// 红包
		case R.id.goloHongbao_rl:
			intent = new Intent(getActivity(), RedEnvelopesActivity.class);
			getActivity().startActivity(intent);
			break;

		// 订单列表
		case R.id.order:
			if (!ServiceLocator.get(MineImLogic.class).isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			}
			intent = new Intent(getActivity(), OrderListActivity.class);
			getActivity().startActivity(intent);

			break;
		case R.id.wifi_setting:
			if (!ServiceLocator.get(MineImLogic.class).isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			}
			if (DiagnoseProcessManager.checkCanLeaveDiagnose(getActivity())) {
				CarCord carCrod = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
				String m_serial_no = carCrod.getSerial_no();
				String old_serial_no=carCrod.getOld_serial_no();
				if (!CarBindingUtils.isNotOwnCar(getActivity(),
						carCrod.getBelong())) {
					if (!NullCheckUtils.isEmpty(m_serial_no)) {
						int conType = VehicleLogic.getConnectorType(m_serial_no);
						if (3 == conType) {

							Intent intent2 = new Intent(getActivity(),
									WiFiFlowManagerActivity.class);
							intent2.putExtra("serialNo",m_serial_no);
							if (old_serial_no!=null&&!old_serial_no.equals("")&&!old_serial_no.equals("null")) {
								intent2.putExtra("oldSerialNo",old_serial_no);
							}
							String belong=carCrod.getBelong();
                            if (belong != null && !belong.equals("") && !belong.equals("0")) {
                                intent2.putExtra("belong", false);
                            } else {
                                intent2.putExtra("belong", true);
                            }
							startActivity(intent2);

						} else {
							CarBindingUtils.showNotWifiConnectorDialog(getActivity());
						}
					} else {
						CarBindingUtils.showNoConnectorDialog(getActivity());
					}
				}
			}
			break;
		case R.id.layout_all_collect:
			if (!ServiceLocator.get(MineImLogic.class).isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			}

			if (AppConfig.technicianAppType.equals(AppConfig.appType)) {
				intent = new Intent();
				intent.setClassName(AppConfig.packageName, AppConfig.getFavoriteActivityName());
				getActivity().startActivity(intent);
			} else {
				intent = new Intent(getActivity(), MyFavorite.class);
				getActivity().startActivity(intent);
			}
			break;
		case R.id.layout_all_myaccount:
			if (!ServiceLocator.get(MineImLogic.class).isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			}

			intent = new Intent();
			intent.setClassName(AppConfig.packageName, AppConfig.getMyAccountActivityName());
			startActivity(intent);
			break;

		case R.id.tech_client:
			startActivity(new Intent(getActivity(), ClientManegerActivity.class));
			break;

		case R.id.layout_all_myredpack:
			intent = new Intent(getActivity(), RedEnvelopesActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.layout_all_user:
			if (!ServiceLocator.get(MineImLogic.class).isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			}

			intent = new Intent(getActivity(), PersonalContactAty.class);
			getActivity().startActivity(intent);
			break;

        case R.id.layout_all_software_setting:
            intent = new Intent(getActivity(), MineSoftwareSettingActivity.class);
            getActivity().startActivity(intent);
            break;

        case R.id.btn_apply:
		case R.id.iv_auth:
		case R.id.txt_status:
			intent = new Intent(getActivity(), ApplyCertificationActivity.class);
			intent.putExtra("apply_status", ServiceLocator.get(MineImLogic.class).getApplyState());
			getActivity().startActivity(intent);
			break;
		case R.id.layout_imgview_head:
			if (!ServiceLocator.get(MineImLogic.class).isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			}

			if (AppConfig.appType.equals(AppConfig.shopAppType)) {
				intent = new Intent(getActivity(),
						ShopDetailActivity.class);
				String tUserId=ServiceLocator.get(MineImLogic.class).getShopUserId();
				String tShopId=ServiceLocator.get(MineImLogic.class).getShopId();
				intent.putExtra(
						"ChatRoom",
						new ChatRoom(tUserId,
								tShopId,
								MessageParameters.Type.single));
				intent.putExtra("Roles", MessageConstants.shopRole);
				intent.putExtra("Conversation", "Conversation");
				intent.putExtra("attribute", "-1");
				startActivity(intent);
			} else {
				intent = new Intent();
				intent.putExtra("INFOMATION_SKIP_TYPE_KEY",
						"0");
				intent.putExtra("INFOMATION_SKIP_TARGET_KEY",
						ServiceLocator.get(MineImLogic.class).getUserId());
				intent.setClassName(AppConfig.packageName, AppConfig.getInformationActivityName());
				startActivity(intent);
			}
			break;
		case R.id.layout_cash_account:
			intent = new Intent(getActivity(), CashActivityNew.class);
			intent.putExtra("isHaveBankCard", hasBankCard);
			intent.putExtra("bankCardType", bankCardType);
			startActivity(intent);
			break;

		case R.id.report_all_layout:
			if (!ServiceLocator.get(MineImLogic.class).isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			}

			intent = new Intent();
			intent.setClassName(AppConfig.packageName, AppConfig.getReportActivityName());
			startActivity(intent);
			break;
		case R.id.technician_client:
			if (!ServiceLocator.get(MineImLogic.class).isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				break;
			}
			intent = new Intent();
			intent.setClassName(AppConfig.packageName, AppConfig.getTechnicianClientActivityName());
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	public void onMessageReceive(Object sender, int event, Object... params) {
		if (sender instanceof MineImLogic) {
			switch (event) {
				case 1: {
					if (isAdded()) {
						showUserInfo();
					}
	                break;
	            }
				case 3: {
					hasUnreadGroupMessage = false;
					break;
				}
				case 4: {//商家认证信息加载完毕
					technicianInfoLoaded = true;
					if (params.length > 0) {
						UserInfo info = (UserInfo) params[0];
						TechnicianInfo tech = ServiceLocator.get(MineImLogic.class).getTechnicianInfo();
						if (tech != null) {
							tech.setRole(info.getRole());
							tech.setApply_state(info.getApply_state());
							tech.setPub_name(info.getPub_name());
							tech.setNick_name(info.getNick_name());
							tech.setUserFace(info.getUserFace());
							tech.setIs_bind_mobile(info.getIs_bind_mobile());
							tech.setMobile(info.getMobile());
						}
					}
					if (isAdded()) {
						showUserInfo();
					}
					break;
				}
				default:
					break;
			}
		} else if (sender instanceof SystemMessageManager) {
			// 系统消息在此不做处理
		} else if (sender instanceof MessageBadgeManager) {
			switch(event) {
			case 1:
				updateMessageBadge();
				updateMineBadge();
				break;
			}
		} else if (sender instanceof ChatUnreadManager) {
			switch(event) {
			case 1:
				updateGroupUnread();
				updateMineBadge();
				break;
			}
		} else if (sender instanceof GroupUnreadManager) {
			switch(event) {
			case 1:
				updateGroupUnread();
				updateMineBadge();
				break;
			}
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public void updateMineBadge() {
		if (!"141".equals(AppConfig.appType)) {
			if (isAdded()) {
				if (hasUnreadChat||carSettingVisible||wifiSettingVisible||hasUnreadOrder||hasUnreadSystem||hasUnreadNotice||hasUnreadService) {
					ServiceLocator.get(MessageEventSender.class).fireEvent(255,
							new Object[] { 4, true });
				} else {
					ServiceLocator.get(MessageEventSender.class).fireEvent(255,
							new Object[] { 4, false });
				}
			}
		} else if (AppConfig.appType.equals(AppConfig.shopAppType)) {
			if(isAdded()) {
				if (hasUnreadOrder||hasUnreadSystem||hasUnreadNotice||hasUnreadService||hasUnreadGroupMessage) {
					ServiceLocator.get(MessageEventSender.class).fireEvent(255,
							new Object[] { 4, true });
				} else{
					ServiceLocator.get(MessageEventSender.class).fireEvent(255,
							new Object[] { 4, false });
				}
			}
		} else if (isAdded() && hasUnreadOrder) {
			ServiceLocator.get(MessageEventSender.class).fireEvent(255,
					new Object[] { 4, true });
		} else {
			ServiceLocator.get(MessageEventSender.class).fireEvent(255,
					new Object[] { 4, false });
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), MineMainFragment.class.getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ServiceLocator.get(MineImLogic.class).removeListener(this);
		ServiceLocator.get(MessageBadgeManager.class).removeListener(this);
		  if(AppConfig.appType.equals(AppConfig.shopAppType)){
				ServiceLocator.get(GroupUnreadManager.class).removeListener(this);
				ServiceLocator.get(ChatUnreadManager.class).removeListener(this);
		  }
		if (bitmapLoader != null) {
			bitmapLoader.closeCache();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
	}

	// 获取软件信息
	public void requestSoftwareInfo() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			AboutSoftwareInterface asi = new AboutSoftwareInterface(
					getActivity());
			String appVersionName = AppConfig.versionName;
			asi.getSoftwareInfo(AppConfig.softwareId, "zh", AppConfig.appType, appVersionName,
					new MineSoftwareInfoCallback(this));
		} else {
			Toast.makeText(getActivity(), R.string.pleasechecknet,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 请求用户中心红包数目
	 */
	public void requestRedEnvelopes() {
		redEnvelopeAmount = (TextView) parentLayout.findViewById(R.id.goloHongbao_rl).findViewById(R.id.rigth_text);
		redEnvelopeAmount.setTextColor(getResources()
				.getColor(R.color.yellow_normal));
		if (AppConfig.isDemoMode()) {
			redEnvelopeAmount.setVisibility(View.VISIBLE);
			redEnvelopeAmount.setText(getResources().getString(R.string.dollar_sign) + "89.86");
		} else {
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				redEnvelopeInterface.getRedEnvelopesBalance(new MineRedEnvelopesCallback(this));
			} else {
				Toast.makeText(getActivity(), R.string.pleasechecknet, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 查询用户绑定的银行卡
	 */
	public void requestBankCard() {
		cashAmount = (TextView) parentLayout.findViewById(R.id.layout_cash_account).findViewById(R.id.rigth_text);
		cashAmount.setTextColor(getResources().getColor(R.color.yellow_normal));
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			cashInterface.getBankCardInfo(new MineCashCallback(this));
		} else {
			Toast.makeText(getActivity(), R.string.pleasechecknet,
					Toast.LENGTH_SHORT).show();
		}
	}
	
	public void checkCarSettingState(){
		carSettingVisible=false;
		wifiSettingVisible=false;
		final VehicleLogic vehicleLogic = ServiceLocator
				.get(VehicleLogic.class);
			if (vehicleLogic != null) {
				CarCord cord = vehicleLogic.getCurrentCarCord();
			if (cord != null && !NullCheckUtils.isEmpty(cord.getSerial_no())) {
				final String serialNo = cord.getSerial_no();
				if (vehicleConfigInterface == null) {
					vehicleConfigInterface = new VehicleConfigInterface(getActivity());
				}
				vehicleConfigInterface
						.getVehicleConfig(cord.getSerial_no(),cord.getAuto_code(),NetworkUtils.getNetworkType(), new MineVehicleConfigCallback(this));
				if (connectorInterface == null) {
					connectorInterface = new ConnectorManagerInterface(
							getActivity());
				}
				connectorInterface
						.getConnectorInfo(serialNo, new MineConnectorCallback(this));
			} else {
				carSettingVisible=false;
				wifiSettingVisible=false;
				updateCarSettingAlert();
				updateMineBadge();
			}
		}
	
	}
	private void updateGroupUnread() {
		if (AppConfig.appType.equals(AppConfig.shopAppType)) {
			try {
				if (ServiceLocator.get(MineImLogic.class).isLogin()) {
					hasUnreadGroupMessage = ServiceLocator.get(ChatUnreadManager.class).getUnreadCount()> 0;
					if (!hasUnreadGroupMessage) {
	                    hasUnreadGroupMessage = ServiceLocator.get(GroupUnreadManager.class).hasUnread();
						if (!hasUnreadGroupMessage) {
							hasUnreadGroupMessage = PreferenceUtils
									.getInstance()
									.getInt(getActivity(), "GROUP_FRIENDS_UNREAD" + ServiceLocator.get(MineImLogic.class).getUserId(), 0) > 0;
							if (!hasUnreadGroupMessage) {
								hasUnreadGroupMessage = PreferenceUtils.getInstance().getInt(getActivity(), "FRIEND_ADD_GROUP_NOTICE_UNREAD" + ServiceLocator.get(MineImLogic.class).getUserId(), 0)> 0;
							}
						}
					}
				}
				TextView textView=findUnreadAlert(R.id.find_groups);
				if (hasUnreadGroupMessage) {
					textView.setVisibility(View.VISIBLE);
				}else{
					textView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	final void updateCarSettingAlert() {
		if (isAdded()) {
			TextView carSettingTextview = findUnreadAlert(R.id.car_setting);
			if (carSettingVisible || wifiSettingVisible) {
				carSettingTextview.setVisibility(View.VISIBLE);
			} else {
				carSettingTextview.setVisibility(View.GONE);
			}
		}
	}

	private void updateMessageBadge(){
		hasUnreadSystem =  ServiceLocator.get(MessageBadgeManager.class).hasUnreadSystem();
		hasUnreadNotice = ServiceLocator.get(MessageBadgeManager.class).hasUnreadNotice();
		hasUnreadService =  ServiceLocator.get(MessageBadgeManager.class).hasUnreadService();
		
		TextView userSystemMessageTextView =  findUnreadBadge(R.id.goloHongbao_rl);
		if (hasUnreadSystem||hasUnreadNotice||hasUnreadService) {
			userSystemMessageTextView.setVisibility(View.VISIBLE);
		} else {
			userSystemMessageTextView.setVisibility(View.GONE);
		}
	}
}
