/*
 * A pager page that shows one car group's profile: name, level, counts, photos, members, cars,
 * activities, messages, leader, drive figures and a QR code. It also offers join, share, invite
 * and recruit actions, and lets a manager edit the group. The content is inflated once from a
 * ViewStub, when the page has both a view and user visibility. loadGroupInfo then fills it from
 * the local group record, or falls back to a server request whose results are drawn by
 * showGroupInfo. isManager and isApplying are set by those two loaders and decide what taps on the
 * image, name, introduction and apply button do. Service listeners registered in onAttach and
 * initViews trigger reloads and badge updates, and onDestroy removes them; results of started
 * activities come back through onActivityResult by request code.
 */
package com.renvenix.golo3.cargroup.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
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
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.notice.CarCountService;
import com.renvenix.golo3.business.notice.ChatRoomManager;
import com.renvenix.golo3.car.vehicle.activity.CarGroupSelectedActivity;
import com.renvenix.golo3.cargroup.activity.CarGroupMessageLeaveActivity;
import com.renvenix.golo3.cargroup.activity.CarGroupRecruitAty;
import com.renvenix.golo3.cargroup.activity.GroupCarAty;
import com.renvenix.golo3.cargroup.activity.GroupMemberAty;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.event.ActivityMain;
import com.renvenix.golo3.friends.activity.FriendsSelectActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInformationInterface;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.group.model.GroupInfo;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.renvenix.golo3.self.activities.HonorActivity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.BitmapUtil;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.FileManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.CommonDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;
import message.model.MessageObj;

/**
 * Tap handling for the content and for the apply popup buttons all goes through onClick,
 * MessageListener receives service events, and SubmitCallback receives the edit dialog's confirm
 * action (1 for the name, 2 for the introduction).
 */
public class CarGroupInfoFragment extends ViewPagerFragment implements View.OnClickListener, ViewPagerFragment.OnPageReloadListener, MessageListener, CommonDialog.SubmitCallback {

	/**
	 * Fields with no access modifier, such as this one, groupImage, applyButton and the view
	 * lists, can be reached from other classes in this package; the private ones cannot. initViews
	 * assigns all the content views, so they stay null until the content stub has been inflated.
	 */
	TextView nameText;
	private TextView levelText;
	private TextView memberCountText;
	private TextView carCountText;

	ImageView groupImage;
	private ImageView enterImage;
	ImageView leaderImage;
	private RelativeLayout memberLayout;
	private RelativeLayout carLayout;
	private RelativeLayout messageLayout;
	private RelativeLayout honorLayout;

	private LinearLayout activityLayout;
	private TextView activityNumText;
	private TextView messageNumText;
	private TextView messageTipText;
	private ImageView messageTipImage;
	private ImageView activityTipImage;
	private TextView honourCountText;

	/**
	 * qrBitmap holds the QR image built in showGroupInfo. onDestroy recycles it and sets it to
	 * null.
	 */
	private ImageView qrCodeImage;
	private Bitmap qrBitmap;
	private TextView classifyText;
	TextView leaderText;
	private TextView placeText;
	TextView introduceText;
	private RelativeLayout imageDesLayout;
	private RelativeLayout popupLayout;

	private LinearLayout driveTagLayout;
	private LinearLayout introduceLayout;
	private RelativeLayout durationLayout;
	private RelativeLayout timeLayout;
	private RelativeLayout mileageLayout;
	private RelativeLayout speedLayout;

	private TextView durationText;
	private TextView timeText;
	private TextView mileageText;
	private TextView speedText;

	private TextView createTimeText;

	Button applyButton;
	private Button inviteButton;
	private Button pullButton;
	private Button shareButton;
	private Button cancelButton;
	private Button sureButton;

	/**
	 * contentLayout turns non-null once the stub has been inflated. onCreateView,
	 * setUserVisibleHint and showGroupInfo all test it first, because a ViewStub can only be
	 * inflated once.
	 */
	private RelativeLayout contentLayout;
	private ViewStub contentStub;
	/**
	 * Created on the first name or introduction edit and reused after that; the action code passed
	 * to setConfirmButton tells onSumit which field is being confirmed.
	 */
	CommonDialog editDialog;

	/**
	 * The apply popup, built anew by each showApplyPopup call; onClick checks isShowing so a
	 * second tap does not open another one on top.
	 */
	PopupWindow popupWindow;
	ConfirmDialog2 diagHelper;

	/**
	 * initViews fills these lists with fixed slots: 3 photos, 5 members, 5 cars, 3 activities with
	 * 3 texts, 5 messages with 5 texts, and 3 labels. Each display loop caps its count at the slot
	 * count so the indexes stay in range.
	 */
	ArrayList<ImageView> photoViews;
	ArrayList<ImageView> memberViews;
	private ArrayList<ImageView> carViews;
	private ArrayList<ImageView> activityViews;
	private ArrayList<ImageView> messageViews;
	private ArrayList<TextView> labelViews;
	private ArrayList<TextView> activityTexts;
	private ArrayList<TextView> messageTexts;

	/**
	 * Set from the CarGroupSelectedActivity result (request 12) and sent with the join
	 * application; it stays null if no car was chosen.
	 */
	private String selectedCarId;
	/**
	 * Loaded in onResume. A non-empty list changes the apply popup's buttons and the join flow,
	 * through hasCarSelected.
	 */
	private List<CarCord> carList;
	protected EditText editText;

	/**
	 * Both managers are fetched in initViews, so updateApplyTip and updateMessageTip must not run
	 * before that.
	 */
	private ChatRoomManager noticeManager;
	private CarCountService chatUnreadManager;

	/**
	 * onClick ignores every tap while this is null.
	 */
	GroupInfo groupInfo;
	/**
	 * The local stored record for this group. loadGroupInfo and onResume read it, and
	 * showGroupInfo updates it and writes it back.
	 */
	GroupEntity groupEntity;
	private GroupInformationInterface groupInfoInterface;
	GroupInterface groupInterface;

	private ChatRoom chatRoom;
	/**
	 * Taken from the fragment arguments in onAttach; most requests and intents use it as the group
	 * key.
	 */
	String groupId;

	private LayoutInflater inflater;
	/**
	 * Mirrors the last setUserVisibleHint value; onCreateView and onResume only load content while
	 * it is true.
	 */
	private boolean isVisibleToUser;

	Activity hostActivity;

	// 点击的第几张照片
	int photoIndex;
	// 是否是群主
	private boolean isManager = false;
	// 是否申请
	boolean isApplying = false;

	ArrayList<UserFace> faceList;

	/**
	 * Created in onAttach and released in onDestroy; the null checks elsewhere cover calls made
	 * after release.
	 */
	FinalBitmap bitmapLoader;
	com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig displayOptions;
	String qrContent;
	String cachedId;

	Handler uiHandler = new CarGroupInfoHandler(this);

	// 供同包回调类调用私有方法的入口
	static void callRequestGroupInfo(CarGroupInfoFragment fragment, String groupId) {
		fragment.requestGroupInfo(groupId);
	}

	static void callUpdateGroupField(CarGroupInfoFragment fragment, String type, String value) {
		fragment.updateGroupField(type, value);
	}

	static void callShowGroupInfo(CarGroupInfoFragment fragment, GroupInfo info) {
		fragment.showGroupInfo(info);
	}

	/**
	 * Inflates only the base layout and keeps its ViewStub, then returns the view from
	 * initLoadingView rather than baseView. The content is inflated here only if the page is
	 * already visible; if not, setUserVisibleHint does it later. In offline mode the cached info
	 * goes straight to showGroupInfo, which inflates the stub itself when needed.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View baseView = inflater.inflate(R.layout.cargroupinformation_base, container, false);
		contentStub = (ViewStub) baseView.findViewById(R.id.viewStub);

		View layoutView = initLoadingView(baseView, hostActivity);

		// Kept for showApplyPopup, which inflates the popup layout later.
		this.inflater = inflater;
		if (isVisibleToUser) {
			if (AppConfig.isOfflineMode()) {
				groupInfo = groupInfoInterface.getCachedGroupInfo();
				showGroupInfo(groupInfo);
			} else if (contentLayout == null) {
				contentLayout = (RelativeLayout) contentStub.inflate();
				initViews(contentLayout);
				// 加载
				showLoading(true, hostActivity.getString(R.string.string_loading));
				loadGroupInfo();
			}
		}
		return layoutView;
	}

	/**
	 * With a login and a local group record, it fills the header from that record at once, starts
	 * LocalGroupInfoTask and makes no server request here. With no record, or with no login, it
	 * requests the group from the server. It writes to views, so initViews must have run first.
	 */
	private void loadGroupInfo() {
		if (ServiceLocator.getService(UserLogic.class).isLogin()) {
			groupEntity = RosterRoleConstants.queryGroup(groupId);
			// Only a stored type of 2 clears the loading view at this point; other types leave it
			// up.
			if (groupEntity != null && groupEntity.getType() != null && 2 == groupEntity.getType().intValue()) {
				showLoading(false, new String[0]);
			}
			// 存在该群会话且当前用户不是群主时，隐藏申请按钮
			ChatInterface chatInterface = new ChatInterface(getActivity());
			ChatRoom chatRoom = chatInterface.getChatRoom(groupId, ServiceLocator.getService(UserLogic.class).getUserId());
			if (chatRoom != null) {
				// A null groupEntity counts as "not the leader", so the button is hidden whenever
				// a chat room exists and no local record was found.
				if (groupEntity == null || !ServiceLocator.getService(UserLogic.class).getUserId().equals(groupEntity.getLeader())) {
					applyButton.setVisibility(View.GONE);
				}
			}
			if (groupEntity != null) {
				// A manage value of "1" gives manager rights and "11" marks a pending application.
				// For example, "11" leaves isManager false and isApplying true, so the button
				// shows the cancel text. A null or empty value clears both flags.
				if (!StringUtils.isEmpty(groupEntity.getManage()) && "1".equals(groupEntity.getManage())) {
					isManager = true;
				} else {
					isManager = false;
				}

				if (!StringUtils.isEmpty(groupEntity.getManage()) && "11".equals(groupEntity.getManage())) {
					isApplying = true;
					applyButton.setText(R.string.cargroup_infomation_cancel_apply);
				} else {
					isApplying = false;
					applyButton.setText(R.string.cargroup_infomation_apply_to_add);
				}

				// Each field is copied only when it is non-null, so a missing value keeps whatever
				// the layout already shows.
				if (groupEntity.getGroup_url() != null) {
					bitmapLoader.display(groupImage, groupEntity.getGroup_url(), displayOptions);
				}

				if (groupEntity.getGroup_name() != null) {
					nameText.setText(groupEntity.getGroup_name());
				}

				if (groupEntity.getNumber() != null) {
					// The member count goes in parentheses, e.g. 12 becomes "(12)". showGroupInfo
					// later replaces it with the highlighted text.
					memberCountText.setText("(" + groupEntity.getNumber() + ")");
				}

				if (groupEntity.getLeader() != null) {
					leaderText.setText(groupEntity.getLeader());
				}

				if (groupEntity.getCreate_address() != null) {
					placeText.setText(groupEntity.getCreate_address());
				}

				if (groupEntity.getDes() != null) {
					introduceText.setText(groupEntity.getDes());
				}

				if (groupEntity.getLevel() != null) {
					levelText.setText(groupEntity.getLevel());
				}

				if (groupEntity.getClassify() != null) {
					classifyText.setVisibility(View.VISIBLE);
					classifyText.setText(groupEntity.getClassify());
				} else {
					classifyText.setVisibility(View.GONE);
				}

				if (groupEntity.getLabel() != null) {
					// At most three labels are shown. With five labels, slots 0 to 2 get the first
					// three; slots with no label keep their layout visibility.
					for (int j = 0; j < (groupEntity.getLabel().length > 3 ? 3 : groupEntity.getLabel().length); j++) {
						labelViews.get(j).setText(groupEntity.getLabel()[j]);
						labelViews.get(j).setVisibility(View.VISIBLE);
					}
				}

				if (groupEntity.getCreate_time() != null) {
					// The stored time is in seconds. Multiplying by 1000L makes the product a
					// long, so 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
					// The date is formatted in the device's default time zone.
					String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(groupEntity.getCreate_time() * 1000L));
					createTimeText.setText(date);
				}

				// LocalGroupInfoTask runs on the executor keyed by this class name, the same
				// instance refreshGroupInfo uses. The honor row is hidden here; only showGroupInfo
				// can show it again.
				TaskExecutor.getInstance(CarGroupInfoFragment.class.getName()).execute(new LocalGroupInfoTask(this));
				honorLayout.setVisibility(View.GONE);
			} else {
				requestGroupInfo(groupId);
			}
		} else {
			requestGroupInfo(groupId);
		}
	}

	/**
	 * Runs before onCreateView, so the interfaces, groupId and bitmap loader are ready when the
	 * views are built. getArguments() is used without a null check, so the fragment must be
	 * created with arguments. A ChatRoom argument takes priority over "target_id", and if neither
	 * is given groupId stays null.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity = activity;
		if (groupInfoInterface == null) {
			groupInfoInterface = new GroupInformationInterface(getActivity());
		}
		if (groupInterface == null) {
			groupInterface = new GroupInterface(getActivity());
		}

		Bundle bundle = getArguments();
		if (bundle.getParcelable("ChatRoom") != null) {
			chatRoom = (ChatRoom) bundle.getParcelable("ChatRoom");
			groupId = chatRoom.getId();
		} else if (bundle.getString("target_id") != null) {
			groupId = bundle.getString("target_id");
		}

		// Event 4391 is registered here and removed in onDestroy; onMessageReceive reloads the
		// group when this event names it.
		ServiceLocator.getService(FriendEvents.class).addListener(this, 4391);

		if (bitmapLoader == null) {
			bitmapLoader = new FinalBitmap(getActivity());
		}
		if (displayOptions == null) {
			displayOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
			// The same default image is shown while loading and after a failed load.
			displayOptions.setLoadfailDrawable(getResources().getDrawable(R.drawable.golo_other_default_image));
			displayOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.golo_other_default_image));
		}
	}

	/**
	 * May be called before the fragment is attached or before its view exists. The getActivity()
	 * check defers the work until attach, and the contentStub check defers it until onCreateView,
	 * which then reads the stored flag and does the load itself.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser = isVisibleToUser;
		if (this.isVisibleToUser && getActivity() != null) {
			if (AppConfig.isOfflineMode()) {
				groupInfo = groupInfoInterface.getCachedGroupInfo();
				showGroupInfo(groupInfo);
			} else if (contentLayout == null && contentStub != null) {
				contentLayout = (RelativeLayout) contentStub.inflate();
				initViews(contentLayout);
				// 加载
				showLoading(true, hostActivity.getString(R.string.string_loading));
				loadGroupInfo();
			}
		}
	}

	/**
	 * 
	 * 获得群信息
	 * 
	 * @param groupId
	 */
	private void requestGroupInfo(String groupId) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			groupInfoInterface.requestGroupInfo(groupId, "1", new GroupInfoCallback(this));
		} else {
			showLoading(false, new String[0]);
			Toast.makeText(getActivity(), R.string.no_network_info, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Does nothing for null info or a fragment that is not added. Each field is written only when
	 * the response contains it, so a partial response leaves earlier values on screen. If
	 * groupEntity is loaded, it receives the URLs, name and member count and is saved at the end.
	 */
	private void showGroupInfo(GroupInfo info) {
		if (isAdded() && info != null) {
			if (contentLayout == null) {
				contentLayout = (RelativeLayout) contentStub.inflate();
				initViews(contentLayout);
			}

			if (info.getGroupUrl() != null) {
				bitmapLoader.display(groupImage, info.getGroupUrl(), displayOptions);
			}
			// The QR image is 800 by 800 pixels and built from the QR text. The click listener is
			// set outside the try block, so it is attached even if building or saving fails.
			if (!StringUtils.isEmpty(info.getQrCode())) {
				qrCodeImage.setVisibility(View.VISIBLE);
				try {
					qrBitmap = BitmapUtil.createQRCode(info.getQrCode(), -16777216, 800, 800);
					// The saved file name is the QR text from its first "&" onward, "&" included.
					// With no "&", indexOf gives -1 and substring throws; the catch below swallows
					// it, so the file is not saved, though the bitmap is still shown.
					qrCodeImage.setImageBitmap(qrBitmap);
					qrContent = FileManager.getInstance().saveBitmap(info.getQrCode().substring(info.getQrCode().indexOf("&")), qrBitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				qrCodeImage.setOnClickListener(new QrCodeClickListener(this));
			}

			// 缓存
			if (groupEntity != null) {
				if (info.getGroupUrl() != null) {
					groupEntity.setGroup_url(info.getGroupUrl());
				}

				if (info.getDriveUrl() != null) {
					groupEntity.setDrive_url(info.getDriveUrl());
				}
			}

			// 群名称
			if (info.getGroupName() != null) {
				nameText.setText(info.getGroupName());
				if (groupEntity != null) {
					groupEntity.setGroup_name(info.getGroupName());
				}
			}

			// 等级
			if (info.getLevel() != null) {
				levelText.setText(info.getLevel());
			}

			if (info.getClassify() != null) {
				classifyText.setVisibility(View.VISIBLE);
				classifyText.setText(info.getClassify());
			} else {
				classifyText.setVisibility(View.GONE);
			}

			// The honor row is shown only for a score that is present and not "0".
			if (StringUtils.isEmpty(info.getHonorScore()) || "0".equals(info.getHonorScore())) {
				honorLayout.setVisibility(View.GONE);
			} else {
				honorLayout.setVisibility(View.VISIBLE);
			}

			// 成员
			String format = String.format(getString(R.string.unit_people), StringUtils.isEmpty(info.getMemberCount()) ? "0" : info.getMemberCount());
			SpannableStringBuilder style = NetworkUtils.getHighlightText(getResources().getColor(R.color.yellow_normal), format, new String[] { StringUtils.isEmpty(info.getMemberCount()) ? "0" : info.getMemberCount() });
			memberCountText.setText(style);
			// The count is stored as an int in the local record, but only when it is present and a
			// record is loaded.
			if (info.getMemberCount() != null && groupEntity != null) {
				groupEntity.setNumber(Integer.parseInt(info.getMemberCount()));
			}

			// 车辆信息
			String sCar = String.format(getString(R.string.unit_car), StringUtils.isEmpty(info.getCarCount()) ? "0" : info.getCarCount());
			style = NetworkUtils.getHighlightText(getResources().getColor(R.color.yellow_normal), sCar, new String[] { StringUtils.isEmpty(info.getCarCount()) ? "0" : info.getCarCount() });
			carCountText.setText(style);

			// updateActivityTime(groupId, 0L) is called only when the server reports no activities
			// while the notice manager still holds an activity notice for this group.
			if ((StringUtils.isEmpty(info.getActivityCount()) || "0".equals(info.getActivityCount())) && noticeManager.hasActivityNotice(groupId)) {
				noticeManager.updateActivityTime(groupId, 0L);
			}

			// 活动信息
			String sActivity = String.format(getString(R.string.unit_num), StringUtils.isEmpty(info.getActivityCount()) ? "0" : info.getActivityCount());
			style = NetworkUtils.getHighlightText(getResources().getColor(R.color.yellow_normal), sActivity, new String[] { StringUtils.isEmpty(info.getActivityCount()) ? "0" : info.getActivityCount() });
			activityNumText.setText(style);

			// 留言信息
			String sMessage = String.format(getString(R.string.unit_message), StringUtils.isEmpty(info.getMessageCount()) ? "0" : info.getMessageCount());
			style = NetworkUtils.getHighlightText(getResources().getColor(R.color.yellow_normal), sMessage, new String[] { StringUtils.isEmpty(info.getMessageCount()) ? "0" : info.getMessageCount() });
			messageNumText.setText(style);

			// 荣誉总分
			String sScore = String.format(getString(R.string.evaluation_total_num_without_month), StringUtils.isEmpty(info.getHonorScore()) ? "0" : info.getHonorScore());
			style = NetworkUtils.getHighlightText(getResources().getColor(R.color.yellow_normal), sScore, new String[] { StringUtils.isEmpty(info.getHonorScore()) ? "0" : info.getHonorScore() });
			honourCountText.setText(style);

			// The drive block opens only when duration, mileage or speed is present. A route time
			// alone does not open it, but is shown when the block is open. With none of the three,
			// every visibility in the block is left unchanged.
			if (!StringUtils.isEmpty(info.getRouteDuration()) || !StringUtils.isEmpty(info.getRouteMileage()) || !StringUtils.isEmpty(info.getRouteSpeed())) {
				driveTagLayout.setVisibility(View.VISIBLE);
				if (!StringUtils.isEmpty(info.getRouteDuration())) {
					durationLayout.setVisibility(View.VISIBLE);
					durationText.setText(info.getRouteDuration());
				} else {
					durationLayout.setVisibility(View.GONE);
				}
				if (!StringUtils.isEmpty(info.getRouteTime())) {
					timeLayout.setVisibility(View.VISIBLE);
					timeText.setText(info.getRouteTime());
				} else {
					timeLayout.setVisibility(View.GONE);
				}
				if (!StringUtils.isEmpty(info.getRouteMileage())) {
					mileageLayout.setVisibility(View.VISIBLE);
					mileageText.setText(info.getRouteMileage());
				} else {
					mileageLayout.setVisibility(View.GONE);
				}
				if (!StringUtils.isEmpty(info.getRouteSpeed())) {
					speedLayout.setVisibility(View.VISIBLE);
					speedText.setText(info.getRouteSpeed());
				} else {
					speedLayout.setVisibility(View.GONE);
				}
			}

			if (info.getLeaderFaceUrl() != null) {
				bitmapLoader.display(leaderImage, info.getLeaderFaceUrl(), displayOptions);
			}
			if (info.getLeaderName() != null) {
				leaderText.setText(info.getLeaderName());
			}
			if (info.getCreateAddress() != null) {
				placeText.setText(info.getCreateAddress());
			}
			if (info.getDes() != null) {
				introduceText.setText(info.getDes());
			}
			// Labels arrive as one comma-separated string: "a,b,c,d" fills the three slots with a,
			// b and c, and "a" fills only the first.
			if (info.getLabels() != null && !StringUtils.isEmpty(info.getLabels())) {
				String[] labels = info.getLabels().split(",");
				for (int j = 0; j < (labels.length > 3 ? 3 : labels.length); j++) {
					labelViews.get(j).setText(labels[j]);
					labelViews.get(j).setVisibility(View.VISIBLE);
				}
			}
			if (info.getCreateTime() != null) {
				// The creation time arrives as a string of seconds; it is parsed to long before
				// being scaled to milliseconds.
				String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(info.getCreateTime()) * 1000L));
				createTimeText.setText(date);
			}

			// isManager here still holds the value from loadGroupInfo or an earlier call, because
			// the leader check further down runs after this loop. So the long-press handler
			// also checks the leader id directly.
			if (info.getPhotos() != null) {
				faceList = info.getPhotos();
				// Up to three thumbnails are shown. Each one opens the viewer on tap, and
				// long-press is added only for a manager or the leader.
				for (int j = 0; j < (info.getPhotos().size() > 3 ? 3 : info.getPhotos().size()); j++) {
					bitmapLoader.display(photoViews.get(j), info.getPhotos().get(j).getThumb_url(), displayOptions);
					photoViews.get(j).setVisibility(View.VISIBLE);
					photoViews.get(j).setOnClickListener(this);
					if (isManager || info.getLeaderId().equals(ServiceLocator.getService(UserLogic.class).getUserId())) {
						photoViews.get(j).setOnLongClickListener(new PhotoLongClickListener(this, j));
					}
				}

				// The photo row is shown when there is at least one photo. Only with more than
				// three does it become tappable and show the arrow: with four photos, three
				// thumbnails appear and the row opens the viewer at the first of all four.
				if (info.getPhotos().size() > 0) {
					imageDesLayout.setVisibility(View.VISIBLE);
				} else {
					imageDesLayout.setVisibility(View.GONE);
				}
				if (info.getPhotos().size() > 3) {
					imageDesLayout.setOnClickListener(this);
					enterImage.setVisibility(View.VISIBLE);
				}
			}

			if (info.getMembers() != null) {
				for (int j = 0; j < (info.getMembers().size() > 5 ? 5 : info.getMembers().size()); j++) {
					// The face URL is built from the member's user id, face version and region; an
					// empty result shows the default drawable instead of a load.
					String id = FaceUrlUtils.getFaceUrl(info.getMembers().get(j).getUser_id(), info.getMembers().get(j).getFace_ver(), info.getMembers().get(j).getReg_zone());
					memberViews.get(j).setVisibility(View.VISIBLE);
					if (TextUtils.isEmpty(id)) {
						memberViews.get(j).setImageDrawable(getActivity().getResources().getDrawable(R.drawable.golo_other_default_image));
					} else {
						bitmapLoader.display(memberViews.get(j), id, displayOptions);
					}
				}
			}

			if (info.getCars() != null) {
				for (int j = 0; j < (info.getCars().size() > 5 ? 5 : info.getCars().size()); j++) {
					bitmapLoader.display(carViews.get(j), info.getCars().get(j).getFace_url(), displayOptions);
					carViews.get(j).setVisibility(View.VISIBLE);
				}
			}

			// Each activity is a map read by the "activity_img" and "activity_name" keys; at most
			// three are shown.
			if (info.getActivities() != null && info.getActivities().size() > 0) {
				for (int j = 0; j < (info.getActivities().size() > 3 ? 3 : info.getActivities().size()); j++) {
					bitmapLoader.display(activityViews.get(j), info.getActivities().get(j).get("activity_img"), displayOptions);
					activityTexts.get(j).setText(info.getActivities().get(j).get("activity_name"));
				}
			}

			// Each message is a map read by the "face_thumb" and "nick_name" keys; at most five
			// are shown.
			if (info.getMessages() != null && info.getMessages().size() > 0) {
				for (int j = 0; j < (info.getMessages().size() > 5 ? 5 : info.getMessages().size()); j++) {
					bitmapLoader.display(messageViews.get(j), info.getMessages().get(j).get("face_thumb"), displayOptions);
					messageTexts.get(j).setText(info.getMessages().get(j).get("nick_name"));
				}
			}

			// 群申请设置
			if (info != null && info.getJoinSetting() != null) {
				if (info.getJoinSetting().equals("1")) {
					applyButton.setVisibility(View.GONE);
				} else {
					applyButton.setVisibility(View.VISIBLE);
				}
			}

			// 群主隐藏申请和分享按钮，显示邀请和招募按钮
			if (info.getLeaderId().equals(ServiceLocator.getService(UserLogic.class).getUserId())) {
				isManager = true;
				applyButton.setVisibility(View.GONE);
				shareButton.setVisibility(View.GONE);
				inviteButton.setVisibility(View.VISIBLE);
				pullButton.setVisibility(View.VISIBLE);
			} else {
				isManager = false;
			}

			// An apply status of "1" puts the button in cancel mode, and onClick then sends a
			// cancel request instead of opening the popup.
			if (!StringUtils.isEmpty(info.getApplyStatus()) && "1".equals(info.getApplyStatus())) {
				isApplying = true;
				applyButton.setText(R.string.cargroup_infomation_cancel_apply);
			} else {
				isApplying = false;
				applyButton.setText(R.string.cargroup_infomation_apply_to_add);
			}

			if (groupEntity != null) {
				// 更新群信息
				DaoMaster.getInstance().getDaoSession().getMessageDao().updateGroup(groupEntity);
			}
		}
	}

	/**
	 * Looks up every content view and wires the click listeners. It appends the slot views in a
	 * fixed order, so index j in each list is the j-th slot on screen. It also registers with both
	 * notice services under event 1 and draws both badges once from their current state.
	 */
	private void initViews(View view) {
		nameText = (TextView) view.findViewById(R.id.txtCarGroupName);
		levelText = (TextView) view.findViewById(R.id.txtCarGroupLevel);
		classifyText = (TextView) view.findViewById(R.id.txtCarGroupClassify);
		memberCountText = (TextView) view.findViewById(R.id.txtCarGroupMember);
		carCountText = (TextView) view.findViewById(R.id.txtGroupCar);
		activityNumText = (TextView) view.findViewById(R.id.txt_carinfo_activity_num);
		messageNumText = (TextView) view.findViewById(R.id.tx_carinfo_message_num);
		honourCountText = (TextView) view.findViewById(R.id.txt_cargroup_honour_count);
		leaderText = (TextView) view.findViewById(R.id.txtCarGroupLeader);
		placeText = (TextView) view.findViewById(R.id.txtCarGroupPalce);
		introduceText = (TextView) view.findViewById(R.id.txtCarGroupIntroduce);
		imageDesLayout = (RelativeLayout) view.findViewById(R.id.llImageDes);
		activityLayout = (LinearLayout) view.findViewById(R.id.linear_cargroup_info_activity);
		driveTagLayout = (LinearLayout) view.findViewById(R.id.linear_drive_tag);
		introduceLayout = (LinearLayout) view.findViewById(R.id.linearCarGroupIntroduce);

		durationLayout = (RelativeLayout) view.findViewById(R.id.layout_route_duration);
		timeLayout = (RelativeLayout) view.findViewById(R.id.layout_route_time);
		mileageLayout = (RelativeLayout) view.findViewById(R.id.layout_route_mileage);
		speedLayout = (RelativeLayout) view.findViewById(R.id.layout_route_speed);

		durationText = (TextView) view.findViewById(R.id.txt_route_duration);
		timeText = (TextView) view.findViewById(R.id.txt_route_time);
		mileageText = (TextView) view.findViewById(R.id.txt_route_mileage);
		speedText = (TextView) view.findViewById(R.id.txt_route_speed);

		createTimeText = (TextView) view.findViewById(R.id.txtCreateTime);
		leaderImage = (ImageView) view.findViewById(R.id.imgViewLeader);
		qrCodeImage = (ImageView) view.findViewById(R.id.imgViewQRcode);
		groupImage = (ImageView) view.findViewById(R.id.imgViewCarGroup);
		memberLayout = (RelativeLayout) view.findViewById(R.id.imgViewGroupMember);
		carLayout = (RelativeLayout) view.findViewById(R.id.imgViewGroupCar);

		messageLayout = (RelativeLayout) view.findViewById(R.id.cargroup_mycargroup_carinfo_message);
		honorLayout = (RelativeLayout) view.findViewById(R.id.layout_honor_list);

		memberLayout.setOnClickListener(this);
		carLayout.setOnClickListener(this);
		leaderImage.setOnClickListener(this);
		activityLayout.setOnClickListener(this);
		introduceLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		honorLayout.setOnClickListener(this);
		groupImage.setOnClickListener(this);
		nameText.setOnClickListener(this);

		
		enterImage = (ImageView) view.findViewById(R.id.icon_enter_image);

		if (photoViews == null) {
			photoViews = new ArrayList<ImageView>();
		}
		if (memberViews == null) {
			memberViews = new ArrayList<ImageView>();
		}
		if (carViews == null) {
			carViews = new ArrayList<ImageView>();
		}
		if (activityViews == null) {
			activityViews = new ArrayList<ImageView>();
		}
		if (activityTexts == null) {
			activityTexts = new ArrayList<TextView>();
		}
		if (messageViews == null) {
			messageViews = new ArrayList<ImageView>();
		}
		if (messageTexts == null) {
			messageTexts = new ArrayList<TextView>();
		}
		if (labelViews == null) {
			labelViews = new ArrayList<TextView>();
		}
		if (labelViews == null) {
			labelViews = new ArrayList<TextView>();
		}
		if (faceList == null) {
			faceList = new ArrayList<UserFace>();
		}
		photoViews.add(0, (ImageView) view.findViewById(R.id.imgViewCarGroupPhotoOne));
		photoViews.add(1, (ImageView) view.findViewById(R.id.imgViewCarGroupPhotoTwo));
		photoViews.add(2, (ImageView) view.findViewById(R.id.imgViewCarGroupPhotoThree));
		memberViews.add(0, (ImageView) view.findViewById(R.id.imgViewCarGroupMemberOne));
		memberViews.add(1, (ImageView) view.findViewById(R.id.imgViewCarGroupMemberTwo));
		memberViews.add(2, (ImageView) view.findViewById(R.id.imgViewCarGroupMemberThree));
		memberViews.add(3, (ImageView) view.findViewById(R.id.imgViewCarGroupMemberFour));
		memberViews.add(4, (ImageView) view.findViewById(R.id.imgViewCarGroupMemberFive));
		carViews.add(0, (ImageView) view.findViewById(R.id.imgViewGroupCarOne));
		carViews.add(1, (ImageView) view.findViewById(R.id.imgViewGroupCarTwo));
		carViews.add(2, (ImageView) view.findViewById(R.id.imgViewGroupCarThree));
		carViews.add(3, (ImageView) view.findViewById(R.id.imgViewGroupCarFour));
		carViews.add(4, (ImageView) view.findViewById(R.id.imgViewGroupCarFive));
		activityViews.add(0, (ImageView) view.findViewById(R.id.iv_cargroup_activity_first));
		activityViews.add(1, (ImageView) view.findViewById(R.id.iv_cargroup_activity_second));
		activityViews.add(2, (ImageView) view.findViewById(R.id.iv_cargroup_activity_third));
		activityTexts.add(0, (TextView) view.findViewById(R.id.tv_cargroup_activity_first));
		activityTexts.add(1, (TextView) view.findViewById(R.id.tv_cargroup_activity_second));
		activityTexts.add(2, (TextView) view.findViewById(R.id.tv_cargroup_activity_third));
		messageViews.add(0, (ImageView) view.findViewById(R.id.iv_cargroup_message_first));
		messageViews.add(1, (ImageView) view.findViewById(R.id.iv_cargroup_message_second));
		messageViews.add(2, (ImageView) view.findViewById(R.id.iv_cargroup_message_third));
		messageViews.add(3, (ImageView) view.findViewById(R.id.iv_cargroup_message_fourth));
		messageViews.add(4, (ImageView) view.findViewById(R.id.iv_cargroup_message_fifth));
		messageTexts.add(0, (TextView) view.findViewById(R.id.tv_cargroup_message_first));
		messageTexts.add(1, (TextView) view.findViewById(R.id.tv_cargroup_message_second));
		messageTexts.add(2, (TextView) view.findViewById(R.id.tv_cargroup_message_third));
		messageTexts.add(3, (TextView) view.findViewById(R.id.tv_cargroup_message_fourth));
		messageTexts.add(4, (TextView) view.findViewById(R.id.tv_cargroup_message_fifth));
		labelViews.add(0, (TextView) view.findViewById(R.id.group_label_one));
		labelViews.add(1, (TextView) view.findViewById(R.id.group_label_two));
		labelViews.add(2, (TextView) view.findViewById(R.id.group_label_three));

		applyButton = (Button) view.findViewById(R.id.btnApplayToAdd);
		applyButton.setOnClickListener(this);

		pullButton = (Button) view.findViewById(R.id.btnCarGrouppull);
		pullButton.setOnClickListener(this);
		inviteButton = (Button) view.findViewById(R.id.btnInviteMember);
		inviteButton.setOnClickListener(this);

		shareButton = (Button) view.findViewById(R.id.btnShareToFriend);
		shareButton.setOnClickListener(this);
		// Only the seller app type changes the share button's label.
		if (AppConfig.appType.equals(AppConfig.sellerAppType)) {
			shareButton.setText(R.string.seller_infomation_share_to_friend);
		}

		// Registers this fragment for page reload; its onRefresh is empty.
		setOnPageReloadListener(this);

		activityTipImage = (ImageView) view.findViewById(R.id.iv_carinfo_activity_tip);
		messageTipImage = (ImageView) view.findViewById(R.id.iv_carinfo_message_tip);
		messageTipText = (TextView) view.findViewById(R.id.tx_carinfo_message_tip_count);

		noticeManager = ServiceLocator.getService(ChatRoomManager.class);
		noticeManager.addListener(this, 1);

		chatUnreadManager = ServiceLocator.getService(CarCountService.class);
		chatUnreadManager.addListener(this, 1);
		updateApplyTip();
		updateMessageTip();
	}

	/**
	 * The action code comes from setConfirmButton in onClick. For action 1, a name that is blank
	 * after trimming, shorter than 5 or longer than 12 characters, or with special characters gets
	 * a toast and is not sent. Length is counted on the untrimmed text: "My Car Group" (12) passes
	 * and "Cars" (4) fails.
	 */
	@Override
	public void onSumit(int action) {
		switch (action) {
		case 1:
			// 群名称
			String name = editDialog.getInputText();
			if (StringUtils.isEmpty(name.trim())) {
				Toast.makeText(getActivity(), R.string.group_create_name, Toast.LENGTH_SHORT).show();
			} else if (name.length() < 5 || name.length() > 12) {
				Toast.makeText(getActivity(), R.string.group_create_name_length, Toast.LENGTH_SHORT).show();
				return;
			} else if (StringUtils.hasSpecialChar(name)) {
				Toast.makeText(getActivity(), R.string.group_create_name_no_special, Toast.LENGTH_SHORT).show();
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("group_id", groupId);
				params.put("name", name);
				groupInterface.updateGroupInfo(params, new GroupNameUpdateCallback(this, name));
			}
			break;
		case 2:
			// 群简介
			String deText = editDialog.getInputText();
			if (StringUtils.isEmpty(deText)) {
				Toast.makeText(getActivity(), R.string.group_create_des_no_length, Toast.LENGTH_SHORT).show();
			} else if (deText.length() > 500) {
				Toast.makeText(getActivity(), R.string.group_create_des_length, Toast.LENGTH_SHORT).show();
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("group_id", groupId);
				params.put("des", deText);

				groupInterface.updateGroupInfo(params, new GroupDesUpdateCallback(this, deText));
			}
			break;
		}
	}

	@Override
	public void onCancel() {
	}

	/**
	 * The click is passed to NBSEventTrace before any check. Taps are then ignored while groupInfo
	 * is null, and a user who is not logged in is sent to LoginActivity instead of the action.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		if (groupInfo == null) {
			return;
		}
		if (!ServiceLocator.getService(UserLogic.class).isLogin()) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}

		switch (v.getId()) {
		case R.id.imgViewGroupCar:
			Intent intent = new Intent(getActivity(), GroupCarAty.class);
			intent.putExtra("group_id", groupId);
			startActivity(intent);
			break;
		case R.id.imgViewLeader:
			// The leader tapping their own avatar opens their own information screen. Anyone else
			// first has any open MessageActivity closed, then a single chat with the leader is
			// opened, with "0" as the roles value when none is set.
			if (groupInfo.getLeaderId().equals(ServiceLocator.getService(UserLogic.class).getUserId())) {
				intent = new Intent(getActivity(), InformationAty.class);
				intent.putExtra("INFOMATION_SKIP_TYPE_KEY", "0");
				startActivity(intent);
			} else {
				if (MessageActivity.activity != null) {
					AppManager.getInstance().finishActivity(MessageActivity.activity);
				}
				intent = new Intent(getActivity(), MessageActivity.class);
				intent.putExtra("Roles", StringUtils.isEmpty(groupInfo.getLeaderRoles()) ? "0" : groupInfo.getLeaderRoles());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("ChatRoom", new ChatRoom(groupInfo.getLeaderId(), groupInfo.getLeaderName(), MessageParameters.Type.single));
				startActivity(intent);
			}
			break;
		case R.id.btnApplayToAdd:
			// With a pending application the button cancels it, but only if the network is
			// available; otherwise it opens the apply popup unless one is already showing.
			if (isApplying) {
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					showLoading(true, getString(R.string.string_loading));
					groupInfoInterface.cancelApply(groupId, new CancelApplyCallback(this));
				} else {
					Toast.makeText(getActivity(), R.string.no_network_info, Toast.LENGTH_SHORT).show();
				}
			} else if (popupWindow == null || !popupWindow.isShowing()) {
				showApplyPopup(applyButton);
			}
			break;
		case R.id.btnShareToFriend:
			intent = new Intent();
			intent.putExtra("GROUP_CREATE_INVITE_KEY", groupId);
			intent.putExtra("GROUP_INFO_RECOME_KEY", "GROUP_INFO_RECOME_VALUE");
			intent.putExtra("GROUP_NAME", groupInfo.getGroupName());
			// Share and invite both start the activity named by AppConfig.getSelectActivityName()
			// and differ only in their extra keys. For invite, setClassName replaces the component
			// given to the constructor.
			intent.setClassName(AppConfig.packageName, AppConfig.getSelectActivityName());
			startActivity(intent);
			break;
		case R.id.btnCarGrouppull:
			intent = new Intent(getActivity(), CarGroupRecruitAty.class);
			intent.putExtra("group_id", groupId);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.btnInviteMember:
			intent = new Intent(getActivity(), FriendsSelectActivity.class);
			intent.putExtra("GROUP_CREATE_INVITE_KEY", groupId);
			intent.putExtra("GROUP_INFO_INVITE_KEY", "GROUP_INFO_INVITE_VALUE");
			intent.setClassName(AppConfig.packageName, AppConfig.getSelectActivityName());
			startActivity(intent);
			break;
		case R.id.imgViewCarGroup:
			// A manager picks a new group image. Everyone else sees the current one full-screen,
			// with the drive URL as the image and the group URL as the thumbnail.
			if (isManager) {
				openImagePicker();
			} else {
				List<MessageObj> mList = new ArrayList<MessageObj>();
				MessageObj messageObj = new MessageObj();
				messageObj.setImageUrl(groupInfo.getDriveUrl());
				messageObj.setThumbUrl(groupInfo.getGroupUrl());
				mList.add(messageObj);
				intent = new Intent(Intent.ACTION_VIEW);
				intent.putExtra("BUNDLE", (Serializable) mList);
				intent.putExtra("IMAGEPOSITION", 0);
				intent.setClass(getActivity(), ShowImageDetailActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.txtCarGroupName:
			// Only managers can edit the name. The dialog is shown first and then configured for
			// action 1, single line, prefilled with the current name and the cursor at the end.
			if (isManager) {
				if (editDialog == null) {
					editDialog = new CommonDialog(getActivity(), this);
				}
				editDialog.show();
				editDialog.setConfirmButton(R.string.confirm_string, 1);
				editDialog.setSingleLine(true);
				editDialog.setWarnText(R.string.friends_group_name_warn);
				editDialog.setTitle(R.string.cargroup_info_change_group_name);
				editDialog.setMaxLength(40);
				editDialog.setHintText(R.string.friends_group_input_name);
				editDialog.setInputText(nameText.getText().toString());
				editDialog.setSelection(nameText.getText().toString().length());
			}
			break;
		case R.id.linearCarGroupIntroduce:
			// Introduction edits use action 2 and multiple lines, and are prefilled with the
			// trimmed current text.
			if (isManager) {
				if (editDialog == null) {
					editDialog = new CommonDialog(getActivity(), this);
				}
				editDialog.show();
				editDialog.setConfirmButton(R.string.confirm_string, 2);
				editDialog.setSingleLine(false);
				editDialog.setTitle(R.string.cargroup_info_change_group_introduce);
				editDialog.setMaxLength(80);
				editDialog.setHintText(R.string.friends_group_input_introduce);
				editDialog.setInputText(introduceText.getText().toString().trim());
				editDialog.setSelection(introduceText.getText().toString().trim().length());
			}
			break;
		// Both the photo row and its arrow open the viewer at the first photo.
		case R.id.llImageDes:
		case R.id.icon_enter_image:
			showImageViewer(faceList, 0);
			break;
		case R.id.imgViewCarGroupPhotoOne:
			showImageViewer(faceList, 0);
			break;
		case R.id.imgViewCarGroupPhotoTwo:
			showImageViewer(faceList, 1);
			break;
		case R.id.imgViewCarGroupPhotoThree:
			showImageViewer(faceList, 2);
			break;
		case R.id.imgViewGroupMember:
			intent = new Intent(getActivity(), GroupMemberAty.class);
			intent.putExtra("group_id", groupId);
			intent.putExtra("group_name", groupInfo.getGroupName());
			intent.putExtra("flag", "1");
			// Request 11: onActivityResult compares the returned member list with the shown count.
			startActivityForResult(intent, 11);
			break;
		case R.id.linear_cargroup_info_activity:
			if (groupId != null) {
				Intent i = new Intent(getActivity(), ActivityMain.class);
				i.putExtra(ActivityMain.EXTRA_TYPE, ActivityMain.TYPE_GROUP);
				i.putExtra(ActivityMain.EXTRA_ID, groupId);
				getActivity().startActivity(i);
			}
			break;
		case R.id.cargroup_mycargroup_carinfo_message:
			if (groupId != null) {
				intent = new Intent(getActivity(), CarGroupMessageLeaveActivity.class);
				intent.putExtra("group_id", groupId);
				intent.putExtra("group_leader", groupInfo.getLeaderId());
				// Request 13: when the message board returns OK, the group is requested again.
				startActivityForResult(intent, 13);
			}
			break;
		case R.id.layout_honor_list:
			if (groupId != null) {
				intent = new Intent(getActivity(), HonorActivity.class);
				intent.putExtra("id", groupId);
				intent.putExtra("type", "3");
				startActivity(intent);
			}
			break;
		case R.id.llActivity:
			Intent i = new Intent(getActivity(), ActivityMain.class);
			i.putExtra(ActivityMain.EXTRA_TYPE, ActivityMain.TYPE_GROUP);
			i.putExtra(ActivityMain.EXTRA_ID, groupId);
			startActivity(i);
			break;
		// btnCancel and btnSure belong to the apply popup. Cancel sends the application at once
		// without a car when the user has cars, and only dismisses when they have none. Sure opens
		// car selection (request 12) when the user has cars, and sends the application at once
		// when they have none.
		case R.id.btnCancel:
			popupWindow.dismiss();
			if (hasCarSelected()) {
				showApplyInfo();
			}
			break;
		case R.id.btnSure:
			popupWindow.dismiss();
			if (hasCarSelected()) {
				intent = new Intent(getActivity(), CarGroupSelectedActivity.class);
				intent.putExtra("data_car_last_selection", selectedCarId);
				intent.putExtra("apply_cargroup_tip", true);
				startActivityForResult(intent, 12);
			} else {
				showApplyInfo();
			}
			break;
		}
	}

	/**
	 * Picking needs mounted external storage; otherwise only a toast is shown. The picked image
	 * comes back as request 10.
	 */
	private void openImagePicker() {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(hostActivity, R.string.personal_infomation_nosdcard, Toast.LENGTH_SHORT).show();
		} else {
			ImagePicker.pickImage(this, 10, 1, 1);
		}
	}

	/**
	 * A new popup layout is built on every call, with the car-sharing button texts when the user
	 * has cars. The message is prefilled from the nickname; any exception while building it is
	 * swallowed, so the popup still opens with an empty field. The popup fills the screen and is
	 * anchored to the apply button.
	 */
	private void showApplyPopup(View v) {
		if (v.getId() == R.id.btnApplayToAdd) {
			popupLayout = (RelativeLayout) inflater.inflate(R.layout.personalinformation_text_edit, null);
			editText = (EditText) popupLayout.findViewById(R.id.etxtContent);
			cancelButton = (Button) popupLayout.findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(this);
			sureButton = (Button) popupLayout.findViewById(R.id.btnSure);
			sureButton.setOnClickListener(this);

			if (hasCarSelected()) {
				sureButton.setText(R.string.group_share_car_immediately);
				cancelButton.setText(R.string.group_share_car_later);
				popupLayout.findViewById(R.id.txt_content).setVisibility(View.VISIBLE);
			}

			String nikeNameString;
			try {
				// A nickname longer than 20 characters keeps its first 19 and gets "..." added: 25
				// characters become 22. A nickname of exactly 20 stays whole.
				if (ServiceLocator.getService(UserLogic.class).getNickName().length() > 20) {
					nikeNameString = ServiceLocator.getService(UserLogic.class).getNickName().substring(0, 19) + "...";
				} else {
					nikeNameString = ServiceLocator.getService(UserLogic.class).getNickName();
				}
				// The default text is the greeting hint, the nickname, a comma, the apply-to-join
				// text and the group word, joined with no spaces.
				String content = String.format("%s%s%s%s%s", getString(R.string.friends_default_hint), nikeNameString, ",", getString(R.string.cargroup_infomation_apply_to_add), getString(R.string.groups));
				showInputEditor(getString(R.string.apply_group_hint), 1, content);
			} catch (Exception e) {
			}
		}
		popupWindow = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 使其聚集，否则软键盘无法弹出
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		popupWindow.update();
	}

	/**
	 * Removes the "not set" placeholder text from the content, places the cursor after the
	 * remaining text and toggles the soft keyboard.
	 */
	private void showInputEditor(String hint, int line, String content) {
		editText.setHint(hint);
		editText.setLines(line);
		editText.setText(content.replace(getString(R.string.personal_infomation_none_set), ""));
		editText.setFocusable(true);
		editText.setSelection(content.replace(getString(R.string.personal_infomation_none_set), "").length());
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Sends whatever is in the popup's edit field with selectedCarId, which is still null if no
	 * car was picked. editText must already exist from showApplyPopup.
	 */
	private void showApplyInfo() {
		groupInfoInterface.applyJoinGroup(groupId, editText.getText().toString(), selectedCarId, new ApplyJoinCallback(this));
	}

	/**
	 * Public entry point that runs RefreshGroupInfoTask on the same keyed executor as
	 * LocalGroupInfoTask.
	 */
	public void refreshGroupInfo() {
		TaskExecutor.getInstance(CarGroupInfoFragment.class.getName()).execute(new RefreshGroupInfoTask(this));
	}

	/**
	 * The result goes to a GroupFieldUpdateCallback holding this fragment; callUpdateGroupField
	 * reaches this method from outside the class.
	 */
	private void updateGroupField(final String type, final String value) {
		groupInterface.updateGroupField(groupId, type, value, new GroupFieldUpdateCallback(this));
	}

	/**
	 * Converts each stored photo into a MessageObj with its full and thumbnail URLs and opens the
	 * viewer at the given position. The position indexes the full list, so the third thumbnail
	 * opens at 2.
	 */
	private void showImageViewer(ArrayList<UserFace> imgList, int position) {
		List<MessageObj> mList = new ArrayList<MessageObj>();
		for (int i = 0; i < faceList.size(); i++) {
			try {
				MessageObj messageObj = new MessageObj();
				messageObj.setImageUrl(faceList.get(i).getFace_url());
				messageObj.setThumbUrl(faceList.get(i).getThumb_url());
				mList.add(messageObj);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("BUNDLE", (Serializable) mList);
		intent.putExtra("IMAGEPOSITION", position);
		intent.setClass(getActivity(), ShowImageDetailActivity.class);
		startActivity(intent);
	}

	/**
	 * Releases the bitmap loader and the QR bitmap, then removes the listeners added in onAttach
	 * and initViews. The null checks cover a fragment whose content was never inflated, where the
	 * two managers were never fetched.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
		if (qrBitmap != null) {
			qrBitmap.recycle();
			qrBitmap = null;
		}
		ServiceLocator.getService(FriendEvents.class).removeListener(this, 4391);
		if (chatUnreadManager != null) {
			chatUnreadManager.removeListener(this);
		}
		if (noticeManager != null) {
			noticeManager.removeListener(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page statistics end here and start again in onResume, so each visible period is counted
		// as one page view.
		StatService.onPageEnd(getActivity(), CarGroupInfoFragment.class.getName());
		if (bitmapLoader != null) {
			bitmapLoader.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), CarGroupInfoFragment.class.getName());
		if (bitmapLoader != null) {
			bitmapLoader.onResume();
		}
		// Runs only after the content is inflated, while visible and logged in. It reloads the car
		// list and rereads the local record, hides the apply button for a member who is not the
		// leader, and refreshes the level.
		if (isVisibleToUser && contentLayout != null && ServiceLocator.getService(UserLogic.class).isLogin()) {
			loadCarList();
			groupEntity = DaoMaster.getInstance().getDaoSession().getMessageDao().getGroup(groupId);

			// 存在该群成员记录且当前用户不是群主时，隐藏申请按钮
			if (DaoMaster.getInstance().getDaoSession().getMessageDao().getGroupMember(groupId, ServiceLocator.getService(UserLogic.class).getUserId()) != null) {
				if (groupEntity == null || !ServiceLocator.getService(UserLogic.class).getUserId().equals(groupEntity.getLeader())) {
					applyButton.setVisibility(View.GONE);
				}
			}
			if (groupEntity != null && !StringUtils.isEmpty(groupEntity.getLevel())) {
				levelText.setText(groupEntity.getLevel());
			}
		}
	}

	@Override
	public void onRefresh() {
	}
	/**
	 * True when the loaded car list has at least one entry; before the first onResume load the
	 * list is null and this returns false.
	 */
	public boolean hasCarSelected() {
		return carList != null && carList.size() > 0;
	}

	private void loadCarList() {
		carList = ServiceLocator.getService(VehicleLogic.class).getCarCords(new int[] { 3, 4, 1 });
	}

	/**
	 * Only OK results that carry data are handled. 10 uploads the picked image's thumbnail path,
	 * 11 checks the member list, 12 applies with the chosen car, 13 reloads the group, and 14
	 * uploads a description image.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && resultCode == Activity.RESULT_OK) {
			if (requestCode == 10) {
				ImgThumbBean img = (ImgThumbBean) data.getSerializableExtra("imgPath");

				String path = img.getImgthumb();

				groupInterface.uploadGroupImage(groupInfo.getGroupId(), path, new GroupImageUploadCallback(this));
			} else if (requestCode == 11) {
				final ArrayList<Map<String, String>> members = (ArrayList<Map<String, String>>) data.getSerializableExtra("al_friendInfo");
				// The shown count includes the viewer and the returned list does not, hence the
				// minus 1. For example, with a count of "6", a list of 4 differs from 5, so the
				// title becomes "name(5" plus the people string and the group is reloaded.
				if (members != null && members.size() != (Integer.parseInt(groupInfo.getMemberCount()) - 1)) {
					FragmentActivity activity = getActivity();
					String title = String.format("%s%s%d%s", groupInfo.getGroupName(), "(", members.size() + 1, getString(R.string.people_string));
					if (activity instanceof MessageActivity) {
						((MessageActivity) activity).setTitle(title);
					} else if (activity instanceof InformationAty) {
						((InformationAty) activity).setTitle(title);
					}
					requestGroupInfo(groupInfo.getGroupId());
				}
			} else if (requestCode == 12) {
				selectedCarId = data.getStringExtra("data_json_car_id");
				showApplyInfo();
			} else if (requestCode == 13) {
				requestGroupInfo(groupId);
			} else if (requestCode == 14) {
				uploadDesImage(data);
			}
		}
	}

	/**
	 * Events are dispatched by their source object. FriendEvents 4391 reloads the group only when
	 * the first parameter, as a string, equals groupId. Unread changes update the message badge,
	 * and chat-room notices update both badges.
	 */
	@Override
	public void onMessageReceive(Object object, int eventCode, Object... param) {
		if (object instanceof FriendEvents) {
			switch (eventCode) {
			case 4391:
				if (param != null && param.length > 0) {
					if (groupId.equals(param[0].toString())) {
						requestGroupInfo(groupId);
					}
				}
				break;
			default:
				break;
			}
		} else if (object instanceof CarCountService) {
			switch (eventCode) {
			case 1:
				updateMessageTip();
				break;

			default:
				break;
			}
		} else if (object instanceof ChatRoomManager) {
			switch (eventCode) {
			case 1:
				updateMessageTip();
				updateApplyTip();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 上传描述图片
	 * 
	 * @param data
	 */
	private void uploadDesImage(Intent data) {
		// Only the first picked image is sent. Its key number is photoIndex plus 1, so photoIndex
		// 2 sends "des_image3".
		ArrayList<ImgThumbBean> paths = (ArrayList<ImgThumbBean>) data.getSerializableExtra("paths");
		if (paths != null && paths.size() > 0) {
			showLoading(true, hostActivity.getString(R.string.string_sending));

			Map<String, String> map = new HashMap<String, String>();
			map.put("group_id", groupId);

			map.put("des_image" + (photoIndex + 1), paths.get(0).getImgthumb());

			groupInterface.updateGroupInfo(map, new DesImageUploadCallback(this));
		}
	}

	/**
	 * The activity dot follows whether the notice manager holds an activity notice for this group.
	 */
	private void updateApplyTip() {
		if (noticeManager.hasActivityNotice(groupId)) {
			activityTipImage.setVisibility(View.VISIBLE);
		} else {
			activityTipImage.setVisibility(View.GONE);
		}
	}

	/**
	 * A positive unread count replaces the dot with a number capped at "99+": 7 shows "7" and 150
	 * shows "99+". With no unread messages, the dot shows only if a message notice is pending.
	 */
	private void updateMessageTip() {
		int messageCount = chatUnreadManager.getUnreadCount(groupId);
		if (messageCount > 0) {
			messageTipImage.setVisibility(View.GONE);
			messageTipText.setVisibility(View.VISIBLE);
			if (messageCount > 99) {
				messageTipText.setText("99+");
			} else {
				messageTipText.setText(messageCount + "");
			}
		} else {
			messageTipText.setVisibility(View.GONE);
			if (noticeManager.hasMessageNotice(groupId)) {
				messageTipImage.setVisibility(View.VISIBLE);
			} else {
				messageTipImage.setVisibility(View.GONE);
			}
		}
	}
}
