/*
 * Shows another user's profile page inside a view pager. The page is filled first from the locally
 * stored contact record, then from a technician-info request made when the page becomes visible.
 * onAttach resolves targetId from the arguments; onCreateView binds the views, registers for four
 * friend-event codes and calls fillContactInfo; showTechnicianInfo later overwrites that data with
 * server data and adds a roster entry when none exists. One onClick handles every button,
 * including the memo-name popup's, and ignores taps until technicianInfo is set; a report picked
 * in another screen returns through onActivityResult and is sent to targetId as a chat message.
 */
package com.renvenix.golo3.self.fragment.technician;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.friends.logic.FriendAddLogic;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.business.im.message.logic.MessageSender;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.car.connector.activity.ConnectorActivateActivity;
import com.renvenix.golo3.car.vehicle.activity.DiagDoorInSubmitActivity;
import com.renvenix.golo3.car.vehicle.activity.VehicleSuppleActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.diag.RemoteDiagHelper;
import com.renvenix.golo3.friends.FriendsManager;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.ConversationEntity;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.FriendInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.TechnicianInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.report.activity.MyReportActivity;
import com.renvenix.golo3.self.activities.PhotoAlbumActivity;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;
import message.model.MessageObj;

import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and for the popup buttons, and as the
 * MessageListener that receives the friend-event codes registered in onCreateView.
 */
public class TechnicianBaseFragment extends ViewPagerFragment implements OnClickListener , MessageListener{

	protected  RelativeLayout signLayout; // 个性签名布局
	protected  RelativeLayout contactLayout; // 手机布局
	protected  RelativeLayout areaLayout; // 地区布局
	protected  RelativeLayout driverYearLayout; // 工作年限布局
	private  RelativeLayout styleLayout; // 风采图库布局
	protected  RelativeLayout professionLayout; // 维修级别布局
	protected  RelativeLayout interestLayout; // 兴趣爱好布局
	protected  RelativeLayout personalStyleLayout; // 风采图库布局
	protected  RelativeLayout carLayout; // 维修车型布局
	
	protected TextView callLineText; // 电话分隔线
	protected TextView areaLineText; // 地区分隔线
	protected TextView carLineText; // 维修类型分隔线
	protected TextView professionLineText; // 维修程度分隔线
	protected TextView driverYearLineText; // 驾龄分隔线
	protected TextView styleLineText; // 风采分隔线
	protected TextView personalStyleLineText; // 个人风采分隔线
	protected TextView interestLineText;
	protected TextView contactLineText;
	
	protected TextView nickNameText;
	protected TextView userNameText;
	protected TextView signText; // 个性签名
	protected TextView contactText; // 电话
	protected TextView repairLevelText; // 维修级别
	protected TextView repairTypeText; // 维修类型
	protected TextView workTimeText; // 工作年限
	protected TextView sexText;
	protected TextView areaText; // 地区
	protected TextView ageText;
	protected TextView interestText; // 兴趣爱好
	protected TextView memoNameText; // 备注名
	protected TextView editText; // 编辑
	
	protected ImageView photoImage;
	protected ImageView photoGroupImage;
	protected ImageView goloCheckImage; 
	
	/**
	 * Holds the four photo thumbnails in layout order, so index i matches album entry i in
	 * showTechnicianInfo.
	 */
	private ArrayList<ImageView> photoImages;

	/**
	 * Created once in initViews, paused and resumed with the fragment, and released in onDestroy.
	 */
	private FinalBitmap bitmapLoader;
	
	protected EditText contentEdit; 

	protected Button addFriendButton;
	protected Button callButton;
	protected Button sendRemoteDiagButton;
	protected Button sendReportButton;
	protected Button orderDiagInDoorButton;
	protected Button sureButton;
	protected Button cancelButton;
	private LinearLayout midButtonLayout;
	
	/**
	 * Set only when the arguments carry a "ChatRoom" parcelable; its id then becomes targetId.
	 */
	private ChatRoom chatRoom;
	
	/**
	 * Rebuilt on each showEditPopup call; the popup's cancel button dismisses it.
	 */
	PopupWindow popupWindow;
	private RelativeLayout editLayout;
	
	private BitmapDisplayConfig headOptions;
	private BitmapDisplayConfig imageOptions;
	private TechnicianInformationInterface technicianInterface; // 师傅信息接口
	private FriendInformationInterface friendInterface; // 好友信息接口
	TechnicianInfo technicianInfo;
	LayoutInflater inflater;
	FriendsManager friendsManager;
	/**
	 * Id of the user whose profile is shown; used for the contact, conversation and roster
	 * lookups, the memo update and the report recipient list.
	 */
	String targetId;
	/**
	 * Current car, read in onCreateView and read again by hasVehicleSerial just before the remote
	 * diagnosis branch uses it.
	 */
	CarCord carCord;
	/**
	 * Last memo text submitted through updateMemoName.
	 */
	String memoText;
	
	Handler handler = new TechnicianHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so showEditPopup can inflate the popup layout later.
		this.inflater = inflater;
		friendsManager = new FriendsManager();
		View view = inflater.inflate(R.layout.technicianinformation_base, container, false);
		// The same four codes are removed in onDestroy; both lists have to match or the fragment
		// stays registered after it is gone.
		ServiceLocator.get(FriendEvents.class).addListener(this, 4377, 4385, 
				4384, 5);
		carCord = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		// initViews must run first because fillContactInfo writes into the views and uses the
		// bitmap loader it creates; targetId is already set, since onAttach runs before
		// onCreateView.
		initViews(view);
		fillContactInfo();
		return view;
	}
	
	/**
	 * Fills the page from the local contact table so data shows before the network reply, and only
	 * for a logged-in user. When targetId is a stored contact, its cached fields are shown,
	 * add-friend is hidden and the call button appears only with a mobile number. Otherwise the
	 * call button is hidden and add-friend is shown, or, in the restricted app type, hidden
	 * together with the report button and the middle button row.
	 */
	private void fillContactInfo()
	{
		if (ServiceLocator.get(UserLogic.class).isLoggedIn())
		{
			ContactEntity ce = DaoMaster.getInstance().getSession().getContactDao().getContact(targetId);
			if (ce != null)
			{
				
				// The contact id is stored on the memo view as a tag; showTechnicianInfo later
				// replaces it with the user id.
				memoNameText.setTag(ce.getContactId());
				if (ce.getNick_name() != null)
					nickNameText.setText(ce.getNick_name());
				if (ce.getUser_name() != null)
					userNameText.setText(ce.getUser_name());
				if (ce.getRename() != null)
					memoNameText.setText(ce.getRename());
				// Only the string "1" maps to male; any other value, null included, shows the
				// female label.
				if ("1".equals(ce.getSex()))
				{
					sexText.setText(getResources().getString(R.string.personal_infomation_sex_male));
				}
				else
				{
					sexText.setText(getResources().getString(R.string.personal_infomation_sex_female));
				}

				// The role string is parsed as an integer and the check image is shown for values
				// of 256 and above; an empty role hides it.
				if(!StringUtils.isEmpty(ce.getRoles())&&Integer.parseInt(ce.getRoles())>=256){
					goloCheckImage.setVisibility(View.VISIBLE);
				}else{
					goloCheckImage.setVisibility(View.GONE);
				}
				
				// Area text is province plus city, else country plus province, else country alone.
				// Appending a null String writes the text "null", so when country is null too the
				// buffer holds "null" and the replaceAll below turns it into an empty label.
				StringBuffer buffer = new StringBuffer();
				if (!StringUtils.isEmpty(ce.getProvince()) && !StringUtils.isEmpty(ce.getCity()))
				{
					buffer.append(ce.getProvince());
					buffer.append(ce.getCity());
				}else if( !StringUtils.isEmpty(ce.getCountry()) && !StringUtils.isEmpty(ce.getProvince())){
					buffer.append(ce.getCountry());
					buffer.append(ce.getProvince());
				} else
				{
					buffer.append(ce.getCountry());
				}
				areaText.setText(buffer.toString().replaceAll("null", ""));
				if (!StringUtils.isEmpty(ce.getSignature()))
				{
					signText.setText(ce.getSignature());
				}
				if (!StringUtils.isEmpty(ce.getContactId()))
				{
					String url = FaceUrlUtils.getFaceUrl(ce.getContactId(), ce.getFace_ver(), ce.getReg_zone());
					bitmapLoader.display(photoImage, url, headOptions);
				}
				
				if (!StringUtils.isEmpty(ce.getMobile()))
				{
					contactText.setText(ce.getMobile());
				}
				
				// A stored contact never gets the add-friend button.
				addFriendButton.setVisibility(View.GONE);

				if (!StringUtils.isEmpty(ce.getMobile()))
				{
					callButton.setVisibility(View.VISIBLE);
					callButton.setText(getString(R.string.call) + " " + ce.getMobile());
				}else{
					callButton.setVisibility(View.GONE);
				}
			}
			else
			{
				callButton.setVisibility(View.GONE);
				// For users not stored as contacts, the restricted app type hides the add-friend
				// button, the report button and the middle button row.
				if (AppConfig.appType.equals(AppConfig.restrictedApp))
				{
					addFriendButton.setVisibility(View.GONE);
					sendReportButton.setVisibility(View.GONE);
					midButtonLayout.setVisibility(View.GONE);
				}
				else
				{
					addFriendButton.setVisibility(View.VISIBLE);
					if (AppConfig.appType.equals(AppConfig.technicianApp))
						addFriendButton.setText(R.string.personal_infomation_add_friend_tech);
					else
						addFriendButton.setText(R.string.personal_infomation_add_friend);
				}
			}
		}
	}
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each interface is created only once, so a repeated attach keeps the existing instances.
		if (technicianInterface == null)
			technicianInterface = new TechnicianInformationInterface(getActivity()); 
		if (friendInterface == null)
			friendInterface = new FriendInformationInterface(getActivity()); 
		// The "ChatRoom" parcelable takes precedence over a plain "target_id" string; with neither
		// present, targetId keeps its previous value.
		Bundle bundle = getArguments();
		if (bundle.getParcelable("ChatRoom") != null)
		{
			chatRoom = (ChatRoom)bundle.getParcelable("ChatRoom");
			targetId = chatRoom.getId();
		}
		else if (bundle.getString("target_id") != null)
		{
			targetId =  bundle.getString("target_id");
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads server data lazily, only when the page becomes visible with an attached activity
		// and technicianInfo still null; once it is set, returning to the page sends no new
		// request.
		if (getActivity() != null && isVisibleToUser)
		{
			if (technicianInfo == null)
			{
				// The loading dialog opened here is closed by requestTechnicianInfo when there is
				// no network.
				LoadingDialog.show(getActivity(), getActivity().getResources().getString(R.string.string_loading));
				requestTechnicianInfo(targetId);
			}				
		}
		
	}

    /**
     * 获取师傅信息
     * 
     * @param userId
     */
	private void requestTechnicianInfo(String userId) {
		// Without a network the dialog opened by setUserVisibleHint is closed and a toast explains
		// why; no retry follows.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			LoadingDialog.dismiss(getActivity());
			Toast.makeText(getActivity(), getString(R.string.personal_infomation_check_net), Toast.LENGTH_LONG).show();
			return;
		}
		else
		{
			// The request uses a fixed "zh" language and hands the reply to
			// TechnicianInfoCallback.
			technicianInterface.getTechnicianInfo(userId, "zh", new TechnicianInfoCallback(this));
		}
	}

	/**
	 * 找到控件
	 * @param view
	 */
	private void initViews(View view) {
		professionLineText = (TextView) view.findViewById(R.id.txtlineProfession);
		areaLineText = (TextView) view.findViewById(R.id.txtlineArea);
		interestLineText = (TextView) view.findViewById(R.id.txtlineInterest);
		styleLineText = (TextView) view.findViewById(R.id.txtlineStyle);
		personalStyleLineText = (TextView) view.findViewById(R.id.txtlinePersonalStyle);
		contactLineText = (TextView) view.findViewById(R.id.txtlineContact);
		driverYearLineText = (TextView) view.findViewById(R.id.txtlineDriverYear);
		carLineText = (TextView) view.findViewById(R.id.txtlineCar);
		
		signLayout = (RelativeLayout) view.findViewById(R.id.rlSign);
		contactLayout = (RelativeLayout) view.findViewById(R.id.rlContact);
		interestLayout = (RelativeLayout) view.findViewById(R.id.rlInterest);
		professionLayout = (RelativeLayout) view.findViewById(R.id.rlProfession);
		personalStyleLayout = (RelativeLayout) view.findViewById(R.id.rlPersonalStyle);
		areaLayout = (RelativeLayout) view.findViewById(R.id.rlArea);
		styleLayout = (RelativeLayout) view.findViewById(R.id.rlStyle);
		driverYearLayout = (RelativeLayout) view.findViewById(R.id.rlDriverYear);
		carLayout = (RelativeLayout) view.findViewById(R.id.rlCar);

		nickNameText = (TextView) view.findViewById(R.id.txtNickName);
		userNameText = (TextView) view.findViewById(R.id.txtUserName);
		signText = (TextView) view.findViewById(R.id.txtSign);
		repairLevelText = (TextView) view.findViewById(R.id.txtRepairLevel);
		repairTypeText = (TextView) view.findViewById(R.id.txtRepairType);
		workTimeText = (TextView) view.findViewById(R.id.txtWorkTime);
		sexText = (TextView) view.findViewById(R.id.txtSex);
		areaText = (TextView) view.findViewById(R.id.txtArea);
		ageText = (TextView) view.findViewById(R.id.txtAge);
		interestText = (TextView) view.findViewById(R.id.txtInterest);
		memoNameText = (TextView) view.findViewById(R.id.txtMemoName);
		editText = (TextView) view.findViewById(R.id.txtEdit);
		contactText = (TextView) view.findViewById(R.id.txtContact);
		
		callLineText = (TextView) view.findViewById(R.id.txtlineCall);
		
		styleLayout = (RelativeLayout) view.findViewById(R.id.rlStyle);
		
		sendRemoteDiagButton = (Button) view.findViewById(R.id.btnSendRemoteDiag);
		orderDiagInDoorButton = (Button) view.findViewById(R.id.order_diag_in_door);
		sendReportButton = (Button) view.findViewById(R.id.btnSendReport);
		// In the technician app type the report button gets its own label.
		if (AppConfig.appType.equals(AppConfig.technicianApp))
			sendReportButton.setText(R.string.technician_send_report);
		midButtonLayout = (LinearLayout) view.findViewById(R.id.midbtn_layout_ll);
		// 初始化图片
		if (photoImages == null)
			photoImages = new ArrayList<ImageView>();
		// The list, loader and both display configs are guarded so each is built once per fragment
		// instance.
		if (bitmapLoader == null)
			bitmapLoader = new FinalBitmap(getActivity());
		if (headOptions == null)
		{
			// Head images fall back to a square default head both while loading and on failure;
			// album thumbnails use their own default image below.
			headOptions = new BitmapDisplayConfig();
			headOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.square_default_head));
			headOptions.setFailureDrawable(getResources().getDrawable(R.drawable.square_default_head));
		}
		if (imageOptions == null)
		{
			imageOptions = new BitmapDisplayConfig();
			imageOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.golo_other_default_image));
			imageOptions.setFailureDrawable(getResources().getDrawable(R.drawable.golo_other_default_image));
		}
		// Positions 0 to 3 are filled in layout order; showTechnicianInfo addresses them by album
		// index.
		photoImages.add(0, (ImageView) view.findViewById(R.id.imgViewPhotoOne));
		photoImages.add(1, (ImageView) view.findViewById(R.id.imgViewPhotoTwo));
		photoImages.add(2, (ImageView) view.findViewById(R.id.imgViewPhotoThree));
		photoImages.add(3, (ImageView) view.findViewById(R.id.imgViewPhotoFour));
		photoGroupImage = (ImageView) view.findViewById(R.id.imgViewPhotoGroup);
		photoImage = (ImageView) view.findViewById(R.id.imgViewPhoto);
		goloCheckImage = (ImageView) view.findViewById(R.id.imgViewGoloCheck);
		photoImage.setOnClickListener(this);
		// 受限版本不显示电话分隔线和远程诊断
		if (AppConfig.appType.trim().equalsIgnoreCase(AppConfig.restrictedApp)) {
			callLineText.setVisibility(View.GONE);
			sendRemoteDiagButton.setVisibility(View.GONE);
		}
		styleLayout.setOnClickListener(this);
		memoNameText.setOnClickListener(this);
		editText.setOnClickListener(this);
		addFriendButton = (Button) view.findViewById(R.id.btnAddToFriend);
		callButton = (Button) view.findViewById(R.id.btnCall);
		// 默认为不显示
		addFriendButton.setVisibility(View.GONE);
		addFriendButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		sendRemoteDiagButton.setOnClickListener(this);
		orderDiagInDoorButton.setOnClickListener(this);
		sendReportButton.setOnClickListener(this);
		// Shop users do not get the edit link for the memo name.
		if(ServiceLocator.get(ShopLogic.class).isShopUser()){
			editText.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示师傅信息
	 * 
	 * @param technicianInfo
	 */
	void showTechnicianInfo(TechnicianInfo technicianInfo) {
		if (technicianInfo == null || getActivity() == null)
			return;
				
		memoNameText.setTag(technicianInfo.getUser_id());

		// 昵称
		if (!StringUtils.isEmpty(technicianInfo.getNick_name())) {
			nickNameText.setText(technicianInfo.getNick_name());
			((BaseActivity) getActivity()).setTitle(technicianInfo.getNick_name());
		}
		// 用户名
		if (!StringUtils.isEmpty(technicianInfo.getUser_name())) {
			userNameText.setText(technicianInfo.getUser_name());
		}
		// 备注名
		if (!StringUtils.isEmpty(technicianInfo.getMemoname())) {
			// The memo name is set as the title after the nickname, so it wins when both exist.
			memoNameText.setText(technicianInfo.getMemoname());
			((BaseActivity) getActivity()).setTitle(technicianInfo.getMemoname());
		}
		// 性别
		if ("1".equals(technicianInfo.getSex())) {
			sexText.setText(getActivity().getResources().getString(R.string.personal_infomation_sex_male));
		} else {
			sexText.setText(getActivity().getResources().getString(R.string.personal_infomation_sex_female));
		}

		if(!StringUtils.isEmpty(technicianInfo.getRole())&&Integer.parseInt(technicianInfo.getRole())>=256){
			goloCheckImage.setVisibility(View.VISIBLE);
		}else{
			goloCheckImage.setVisibility(View.GONE);
		}
		
		StringBuffer buffer = new StringBuffer();
		// Same area precedence as fillContactInfo, but the area row and its divider become visible
		// only when at least one part was appended.
		if (!StringUtils.isEmpty(technicianInfo.getProvince()) && !StringUtils.isEmpty(technicianInfo.getCity())) {
			buffer.append(technicianInfo.getProvince());
			buffer.append(technicianInfo.getCity());
			areaLayout.setVisibility(View.VISIBLE);
			areaLineText.setVisibility(View.VISIBLE);
		}else if(!StringUtils.isEmpty(technicianInfo.getCountry()) && !StringUtils.isEmpty(technicianInfo.getProvince())){
			buffer.append(technicianInfo.getCountry());
			buffer.append(technicianInfo.getProvince());
			areaLayout.setVisibility(View.VISIBLE);
			areaLineText.setVisibility(View.VISIBLE);
		} else if (!StringUtils.isEmpty(technicianInfo.getCountry())){
			buffer.append(technicianInfo.getCountry());
			areaLayout.setVisibility(View.VISIBLE);
			areaLineText.setVisibility(View.VISIBLE);
		}
		areaText.setText(buffer.toString().replaceAll("null", ""));
    	// 签名
    	if (!StringUtils.isEmpty(technicianInfo.getSignature()))
    	{
    		signText.setText(technicianInfo.getSignature());
    		signLayout.setVisibility(View.VISIBLE);
    	}
    	// 头像
    	if (!StringUtils.isEmpty(technicianInfo.getUser_id()))
    	{
    		String userFaceUrl = FaceUrlUtils.getFaceUrl(technicianInfo.getUser_id(), technicianInfo.getFace_ver(),technicianInfo.getReg_zone());
    		// Unlike fillContactInfo, this display call passes no display config.
    		bitmapLoader.display(photoImage, userFaceUrl);
    	}
    	// The contact lookup decides whether the call button may appear.
    	ContactEntity ce = DaoMaster.getInstance().getSession().getContactDao().getContact(targetId);
    	// 电话
    	if (!StringUtils.isEmpty(technicianInfo.getMobile()))
    	{
    		if (ce != null) // 仅是好友才显示拨打电话
    			callButton.setVisibility(View.VISIBLE);
    		contactText.setText(technicianInfo.getMobile());
    		callButton.setText(getString(R.string.call) + " " + technicianInfo.getMobile());
    	}
    	else
    	{
    		// With no mobile number the call divider and button are hidden, even for contacts.
    		callLineText.setVisibility(View.GONE);
    		callButton.setVisibility(View.GONE);
    	}
    	// 年龄
    	if (!StringUtils.isEmpty(technicianInfo.getAge()))
    	{
    		ageText.setText(technicianInfo.getAge());
    	}
    	// 兴趣爱好
    	if (!StringUtils.isEmpty(technicianInfo.getHobby()))
    	{
    		interestText.setText(technicianInfo.getHobby());
    		interestLineText.setVisibility(View.VISIBLE);
    		interestLayout.setVisibility(View.VISIBLE);
    	}
    	// 工作年限
    	if (!StringUtils.isEmpty(technicianInfo.getWork_time())) 
    	{
    		// The localized year string is appended to the work time, so "5" is shown as "5"
    		// followed by that string.
    		workTimeText.setText(technicianInfo.getWork_time() + getActivity().getResources().getString(R.string.personal_infomation_year));
    		driverYearLineText.setVisibility(View.VISIBLE);
    		driverYearLayout.setVisibility(View.VISIBLE);
    	}

    	// 维修级别
    	if (!StringUtils.isEmpty(technicianInfo.getRepair_level())) 
    	{
    		repairLevelText.setText(technicianInfo.getRepair_level());
    		professionLineText.setVisibility(View.VISIBLE);
    		professionLayout.setVisibility(View.VISIBLE);
    	}
    	// 维修类型
    	if (!StringUtils.isEmpty(technicianInfo.getRepair_type()))
    	{
    		repairTypeText.setText(technicianInfo.getRepair_type());
    		carLineText.setVisibility(View.VISIBLE);
    		carLayout.setVisibility(View.VISIBLE);
    	}

	if(technicianInfo.getPhoto_album()!=null){
		// At most three album entries are shown: with five photos only indexes 0, 1 and 2 are
		// filled, and with two photos only 0 and 1.
		int getPhotoAlbum = (technicianInfo.getPhoto_album().size() > 3) ? 3 : technicianInfo.getPhoto_album()
				.size();
		for (int i = 0; i < getPhotoAlbum; i++) {
			// Entries whose thumbnail URL is null or the literal text "null" are skipped, and
			// their image view keeps its visibility.
			if (((UserFace) technicianInfo.getPhoto_album().get(i)).getThumb_url() != null
					&& !((UserFace) technicianInfo.getPhoto_album().get(i)).getThumb_url().toString().equals("null")) {
				photoImages.get(i).setVisibility(View.VISIBLE);
				String gallerUrl = ((UserFace) technicianInfo.getPhoto_album().get(i)).getThumb_url();
				bitmapLoader.display(photoImages.get(i), gallerUrl, imageOptions);
			}
		}
	  // The style rows appear whenever the album is non-empty, even if every thumbnail was
	  // skipped.
	  if(technicianInfo.getPhoto_album().size()>0){
		   personalStyleLayout.setVisibility(View.VISIBLE);
		   styleLayout.setVisibility(View.VISIBLE);
		   styleLineText.setVisibility(View.VISIBLE);
		   personalStyleLineText.setVisibility(View.VISIBLE);
	  }
	}	
		try
		{
			// An existing roster entry is left as it is; only a missing one is created, filled
			// from technicianInfo with the technician roster role and the role string.
			RosterEntity re = DaoMaster.getInstance().getSession().getRosterDao().getRoster(technicianInfo.getUser_id(), RosterDao.Type.single);
			if (re == null)
			{
				re = new RosterEntity(technicianInfo.getUser_id(), RosterDao.Type.single.name());
				re.setUser_id(technicianInfo.getUser_id());
				re.setNick_name(technicianInfo.getNick_name());
				re.setFace_url(FaceUrlUtils.getFaceUrl(technicianInfo.getUser_id(), technicianInfo.getFace_ver(),technicianInfo.getReg_zone()));
				re.setRoster_roles(RosterRoleConstants.TECHNICIAN);
				re.setRoles(technicianInfo.getRole());
				DaoMaster.getInstance().getSession().getRosterDao().insert(re);
			}
		}
		catch (Throwable e)
		{
			throw e;
		}
		
	}

	/**
	 * Handles taps from the page and from the memo popup in a single switch on the view id.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Returns early, before any id is examined, when NetworkUtils.isClickBlocked() reports
		// true.
		if (NetworkUtils.isClickBlocked())
		{
			return; 
		}
		// 数据未加载完成不给操作
		if (technicianInfo == null) {
			// Every action, including the popup's cancel and confirm, needs the loaded technician
			// data.
			return;
		}
		switch (v.getId()) {
		// 添加好友
		case R.id.btnAddToFriend:
			if (NetworkUtils.isNetworkAvailable(getActivity()))
			{
				// The dialog shown here is closed by onMessageReceive on code 4377 or 4385.
				LoadingDialog.show(getActivity(), getResources().getString(R.string.string_loading));
				ServiceLocator.get(FriendAddLogic.class).addFriend(getActivity(), technicianInfo.getUser_id(), technicianInfo.getNick_name());
			}
			else
				Toast.makeText(getActivity(), R.string.no_network_info, Toast.LENGTH_SHORT).show();
			break;

		case R.id.imgViewPhoto:
			// Builds a one-item image list with the large and thumbnail face URLs and opens the
			// image viewer at position 0; if both URLs are null, a load-failure toast is shown
			// instead.
			Intent photo = new Intent(Intent.ACTION_VIEW);
			ArrayList<MessageObj> images =new ArrayList<MessageObj>(); 
			MessageObj msg = new MessageObj();
			msg.setImageUrl(FaceUrlUtils.getLargeFaceUrl(technicianInfo.getUser_id(), technicianInfo.getFace_ver(), technicianInfo.getReg_zone()));
			msg.setThumbUrl(FaceUrlUtils.getFaceUrl(technicianInfo.getUser_id(), technicianInfo.getFace_ver(), technicianInfo.getReg_zone()));
			if (msg.getImageUrl() == null && msg.getThumbUrl() == null) {
				Toast.makeText(getActivity(), getActivity().getString(R.string.load_failure), Toast.LENGTH_SHORT).show();
				break;
			}
			images.add(msg);
			photo.putExtra("BUNDLE", images);
			photo.putExtra("IMAGEPOSITION", 0);
			photo.setClass(getActivity(), ShowImageDetailActivity.class);
			startActivity(photo);
			break;
		case R.id.txtMemoName:
			// Shop admins cannot open the editor by tapping the memo name, but the edit link still
			// opens it.
			if(!ServiceLocator.get(ShopLogic.class).isShopAdmin()){
				showEditPopup(memoNameText);
			}
			break;
		case R.id.txtEdit:
			showEditPopup(memoNameText);
			break;
		case R.id.btnSendRemoteDiag://远程诊断
			if (AppConfig.appType.equals(AppConfig.technicianApp))
			{
				// In the technician app type the remote codes are read for this device's serial
				// number. A non-empty first code clears the remote flag and broadcasts
				// "askfor_remote_start", an empty first code shows the remote prompt, and a null
				// or empty array does nothing.
				String[] remoteCodes = RemoteDiagHelper.getRemoteCodes(getActivity(), AppConfig.getSerialNo());
				if (remoteCodes != null && remoteCodes.length > 0) {
					if (!StringUtils.isEmpty(remoteCodes[0]))
					{
						RemoteDiagHelper.setRemoteFlag(false);
						getActivity().sendBroadcast(new Intent("askfor_remote_start"));
					}
					else
					{
						RemoteDiagHelper.showRemotePrompt(getActivity());
					}
					
				}
			}
			else
			{
				// Other app types need a current car with a serial number; without one, the
				// connector activation screen opens.
				if (hasVehicleSerial()) {
					// When both VIN and producing year are empty, the vehicle supplement screen
					// opens first, with its listener set before the activity starts; otherwise the
					// broadcast is sent only if checkDiagnoseReady returns true.
					if (StringUtils2.isEmpty(carCord.getCar_brand_vin()) && StringUtils2.isEmpty(carCord.getCar_producing_year())) {
						Intent intent = new Intent(getActivity(), VehicleSuppleActivity.class);
						VehicleSuppleActivity.setListener(new VehicleSupplyCallback(this));
						intent.putExtra("car", carCord);
						intent.putExtra("remote", true);
						startActivity(intent);
					}
					else
					{
						boolean flag = DiagnoseProcessManager.checkDiagnoseReady(getActivity());
						if(flag){
							getActivity().sendBroadcast(new Intent("askfor_remote_start"));
							
						}
					}
				}
				else
				{
					startActivity(new Intent(getActivity(), ConnectorActivateActivity.class));
				}
			}
			break;
		case R.id.btnCall:
			// Only the technician's mobile number is passed on.
			if (!StringUtils.isEmpty(technicianInfo.getMobile()))
				NetworkUtils.callPhone(getActivity(), technicianInfo.getMobile());
			break;
		case R.id.rlStyle:
			Intent intentstyle = new Intent(getActivity(), PhotoAlbumActivity.class);
			intentstyle.putExtra("userId", technicianInfo.getUser_id());
			startActivity(intentstyle);
			break;
		case R.id.btnCancel:
			// popupWindow is set here, because btnCancel exists only in the popup that
			// showEditPopup builds.
			popupWindow.dismiss();
			break;
		case R.id.btnSure:
			// Sends the typed text, which the popup's length filter limits to 12 characters.
			updateMemoName(contentEdit.getText().toString());
			break;
		case R.id.order_diag_in_door:
			Intent intent = new Intent(getActivity(), DiagDoorInSubmitActivity.class);
			intent.putExtra("techId", technicianInfo.getUser_id());
			startActivity(intent);
			break;
		case R.id.btnSendReport:
			// Both branches use request code 11, which onActivityResult handles. The technician
			// app type starts an activity named by AppConfig with a "select_report" extra; other
			// app types open MyReportActivity with the "GET_REPORT" action.
			if (AppConfig.appType.equals(AppConfig.technicianApp))
			{
				Intent intent2 = new Intent();
				intent2.setClassName(AppConfig.packageName, AppConfig.getReportActivityName());
				intent2.putExtra("select_report", "select_report");
				startActivityForResult(intent2, 11);
			}
			else
			{
				Intent intent2 = new Intent(getActivity(), MyReportActivity.class);
				intent2.setAction("GET_REPORT");
				startActivityForResult(intent2, 11);
			}
			break;
		}
	}
    
	/**
	 *  判断车辆是否有序列号
	 *  true : 有
	 *  false : 没有
	 */
	private boolean hasVehicleSerial() {
		if (ServiceLocator.get(UserLogic.class).isLoggedIn()) {
			carCord = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
			if (carCord != null && !StringUtils2.isEmpty(carCord.getSerial_no()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * 更新备注名
	 * 
	 * @param memo
	 */
	private void updateMemoName(String memo) {
		memoText = memo;
		friendInterface.updateMemoName(targetId, memo, new MemoNameCallback(this));

	}

	/**
	 * 编辑备注弹出
	 * 
	 * @param view
	 */
	private void showEditPopup(View view) {
		if (view.getId() == R.id.txtMemoName) {
			editLayout = (RelativeLayout) inflater.inflate(R.layout.personalinformation_text_edit, null);
			contentEdit = (EditText) editLayout.findViewById(R.id.etxtContent);
			contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
			cancelButton = (Button) editLayout.findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(this);
			sureButton = (Button) editLayout.findViewById(R.id.btnSure);
			sureButton.setOnClickListener(this);
			sureButton.setTag(Gravity.CENTER);
			setupEditText(getString(R.string.personal_infomation_input) + getString(R.string.personal_infomation_memo), 1,
					memoNameText.getText().toString());
		}
		// A size of -1 is MATCH_PARENT, so the popup covers the window. It is made focusable so
		// the EditText can take keyboard input, and resize mode keeps the field above the
		// keyboard.
		popupWindow = new PopupWindow(editLayout, -1, -1, false);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
		popupWindow.update();
	}

	/**
	 * 设置编辑的信息
	 * 
	 * @param hint
	 * @param maxLines
	 * @param contentValue
	 */
	private void setupEditText(String hint, int maxLines, String contentValue) {
		contentEdit.setHint(hint);
		contentEdit.setLines(maxLines);
	contentEdit.setText(contentValue.replace(getString(R.string.personal_infomation_none_set), ""));
		contentEdit.setFocusable(true);
	contentEdit.setSelection(contentValue.replace(getString(R.string.personal_infomation_none_set), "").length());
		InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		bitmapLoader.destroy();
		if (bitmapLoader != null) {
			bitmapLoader.setExitTasksEarly(true);
			bitmapLoader = null;
		}
		// Each interface is destroyed and the listener codes removed, undoing what onAttach and
		// onCreateView set up.
		if (technicianInterface != null)
			technicianInterface.destroy();
		if (friendInterface != null)
			friendInterface.destroy();
		ServiceLocator.get(FriendEvents.class).removeListener(this, 4377,
				4385, 4384, 5);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end here and page start in onResume are paired by class name, and the bitmap loader
		// pauses while the page is not in front.
		StatService.onPageEnd(getActivity(), TechnicianBaseFragment.class.getName());
		if (bitmapLoader != null)
			bitmapLoader.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), TechnicianBaseFragment.class.getName());
		if (bitmapLoader != null)
			bitmapLoader.resume();
	}

	@Override
	public void onMessageReceive(Object sender, int what, Object... args) {
		switch (what) {
		// Codes 4377 and 4385 end the add-friend request started in onClick: both close the
		// dialog, and 4377 also hides the add button after its success toast.
		case 4377:
			LoadingDialog.dismiss(getActivity());
			Toast.makeText(getActivity(), getString(R.string.friends_add_friends_success), Toast.LENGTH_LONG).show();
			addFriendButton.setVisibility(View.GONE);
			break;
		case 4385:
			LoadingDialog.dismiss(getActivity());
			Toast.makeText(getActivity(), getString(R.string.friends_add_friends_fail), Toast.LENGTH_LONG).show();
			break;
		case 4384:
			// Code 4384 reloads the friend list and passes the result to FriendsLoadCallback.
			friendsManager.loadFriends(getActivity(), new FriendsLoadCallback(this));
			break;
		case 5:
			// For code 5 the conversation with targetId is checked; a status of "5" hides the add
			// button and shows the call button when the technician has a mobile number.
			ConversationEntity ce = DaoMaster.getInstance().getSession().getConversationDao().getConversation(targetId);
			if (ce != null && "5".equals(ce.getStatus()))
			{
				addFriendButton.setVisibility(View.GONE);
				if (technicianInfo != null && !StringUtils.isEmpty(technicianInfo.getMobile())) // 电话为空不显示
				{
					callButton.setVisibility(View.VISIBLE);
				}
			}
			break;
		default:
			break;
		}
	}
	

	 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled; a canceled picker sends nothing.
		if (resultCode == Activity.RESULT_OK) {    
			switch (requestCode) {
				case 11:
				{
					ReportItem vo=null;

					// The chosen report comes back under the "REPORT" extra; without it nothing is
					// sent.
					if(data!=null&&data.hasExtra("REPORT")){
						vo = (ReportItem)data.getExtras().get("REPORT");
					}

					if(vo!=null){ 
						List<String> targetIds = new ArrayList<String>();
						targetIds.add(targetId);
						try {
							JSONObject json = new JSONObject();
							json.put("url", vo.getUrl());
							json.put("title_name",  vo.getCar_num_theme());
							// The JSON always carries url and title_name; post id, report id and
							// type are added only when the post id is set and not "0".
							if (!StringUtils.isEmpty(vo.getPost_id()) && !vo.getPost_id().equals("0"))
							{
								json.put("post_id", vo.getPost_id());
								json.put("report_id", vo.getId());
								json.put("report_type", vo.getType());
							}
							// The message goes to a list holding only targetId, with a fixed text
							// and the JSON as payload; a JSON error is printed and the send is
							// skipped.
							ServiceLocator.get(MessageSender.class).sendMessage(targetIds, getString(R.string.send_diag_report_message_text), json, MessageParameters.Type.single, new ReportSendCallback(this));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
				default:
					break;
			}
		}
	}
}
