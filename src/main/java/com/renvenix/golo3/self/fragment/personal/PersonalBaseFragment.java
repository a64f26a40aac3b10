/*
 * Shows and edits the signed-in user's profile on one pager page. onCreateView binds the rows,
 * draws whatever UserInfo the UserLogic service already holds, and subscribes to its event 4,
 * whose UserInfo payload is stored in userInfo and redrawn. Taps do nothing until that payload
 * arrives. After that, text rows open a full-screen popup editor whose Sure button carries a
 * numeric field code in its tag, while other rows open date pickers, a sex dialog, or child
 * activities under request codes 11 to 14. saveField validates the input for its code, submitValue
 * routes it to the base or ext update call on PersonalInformationInterface, and onDestroy releases
 * the bitmap loader and the event subscription.
 */
package com.renvenix.golo3.self.fragment.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.ViewPagerFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.UserFace;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.self.activities.ChangeCountryActivity;
import com.renvenix.golo3.self.activities.PersonalContactAty;
import com.renvenix.golo3.self.activities.PhotoAlbumActivity;
import com.renvenix.golo3.self.activities.ProfessionAty;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人信息
 */
public class PersonalBaseFragment extends ViewPagerFragment implements android.view.View.OnClickListener, MessageListener {

	/**
	 * Row containers; each is a click target that onClick dispatches on by view id.
	 */
	protected RelativeLayout areaLayout, signLayout, interestLayout, contactLayout, driverYearLayout, carLayout,
			professionLayout, styleLayout, driveExpireLayout;
	/**
	 * Value labels: showUserInfo writes them and showEditPopup reads them back to prefill the
	 * editor; changeText is only assigned when the hobby editor is built.
	 */
	protected TextView nickNameText, userNameText, areaText, sexText, ageText, changeText, signText, interestText,
			contactText, driverYearText, professionText, driveExpireText;

	/**
	 * The single editor popup; showEditPopup dismisses and replaces any previous one, and the
	 * Cancel branch of onClick clears it.
	 */
	PopupWindow popupWindow;

	private RelativeLayout editLayout;
	/**
	 * Slot lists filled by index in initViews, four album thumbnails and twelve car logos, indexed
	 * by showUserInfo with the same i it uses into the data lists.
	 */
	private ArrayList<ImageView> photoViews, carLogoViews;
	protected ImageView photoView, photoGroupImage, goloCheckImage, professionImage;//头像，照片墙，GOLO认证标志
	protected EditText inputEdit;
	protected Button cancelButton, sureButton;
	/**
	 * The twelve option buttons of the hobby editor, rebuilt every time that editor opens.
	 */
	ArrayList<Button> interestButtons;

	private  LayoutInflater inflater;
	/**
	 * Set only from event 4 in onMessageReceive; onClick ignores every tap while it is null, and
	 * setUserVisibleHint treats null as the cue to fetch.
	 */
	UserInfo userInfo;
	/**
	 * Value of the latest submission, written by submitValue before the blank check, so a rejected
	 * blank value still replaces it.
	 */
	String pendingValue;
	/**
	 * Field code of the latest accepted submission; left unchanged when submitValue rejects a
	 * blank value.
	 */
	int pendingType;
	private ConfirmDialog2 sexDialog;

	// 图片下载相关配置
	FinalBitmap bitmapLoader;

	/**
	 * Placeholder configs: the head config shows the square default head while loading and on
	 * failure, the other shows the generic default image for album photos and car logos.
	 */
	private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig headDisplayOptions, imageDisplayOptions;

	private PersonalInformationInterface infoInterface;

	/**
	 * Host activity captured in onAttach and used as the Context for dialogs, strings, toasts, the
	 * loader and the interface.
	 */
	Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getArguments();
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.personalinformation_base, container, false);
		initViews(view);
		// Draws the profile UserLogic already holds so the page is not blank; this does not set
		// userInfo, so taps stay disabled until event 4 arrives.
		showUserInfo(ServiceLocator.getInstance(UserLogic.class).getUserInfo());
		// Subscribes to UserLogic event 4; onDestroy removes this same subscription.
		ServiceLocator.getInstance(UserLogic.class).addListener(this,
				new int[] { 4,
				});
		return view;
	}

	/**
	 * Binds the views and listeners, and creates the display configs, loader and interface only
	 * when they are still null, so existing ones are reused if the view is rebuilt.
	 */
	private void initViews(View view) {
		areaLayout = (RelativeLayout) view.findViewById(R.id.rlArea);
		signLayout = (RelativeLayout) view.findViewById(R.id.rlSign);
		styleLayout = (RelativeLayout) view.findViewById(R.id.rlStyle);
		contactLayout = (RelativeLayout) view.findViewById(R.id.rlContact);
		interestLayout = (RelativeLayout) view.findViewById(R.id.rlInterest);
		driverYearLayout = (RelativeLayout) view.findViewById(R.id.rlDriverYear);
		carLayout = (RelativeLayout) view.findViewById(R.id.rlCar);
		professionLayout = (RelativeLayout) view.findViewById(R.id.rlProfession);
		driveExpireLayout = (RelativeLayout) view.findViewById(R.id.rldriveExpire);

		nickNameText = (TextView) view.findViewById(R.id.txtNickName);
		userNameText = (TextView) view.findViewById(R.id.txtUserName);
		signText = (TextView) view.findViewById(R.id.txtSign);
		contactText = (TextView) view.findViewById(R.id.txtContact);
		driverYearText = (TextView) view.findViewById(R.id.txtDriverYear);
		sexText = (TextView) view.findViewById(R.id.txtSex);
		areaText = (TextView) view.findViewById(R.id.txtArea);
		ageText = (TextView) view.findViewById(R.id.txtAge);
		interestText = (TextView) view.findViewById(R.id.txtInterest);
		professionText = (TextView) view.findViewById(R.id.txtProfession);
		driveExpireText = (TextView) view.findViewById(R.id.txtdriveExpire);

		// 设置事件
		nickNameText.setOnClickListener(this);
		userNameText.setOnClickListener(this);
		sexText.setOnClickListener(this);
		ageText.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
		styleLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		driverYearLayout.setOnClickListener(this);
		interestLayout.setOnClickListener(this);
		carLayout.setOnClickListener(this);
		professionLayout.setOnClickListener(this);
		driveExpireLayout.setOnClickListener(this);

		if (photoViews == null) {
			photoViews = new ArrayList<ImageView>();
		}
		if (carLogoViews == null) {
			carLogoViews = new ArrayList<ImageView>();
		}

		// 显示头像
		if (headDisplayOptions == null) {
			headDisplayOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
			headDisplayOptions.setLoadfailDrawable(getResources().getDrawable(R.drawable.square_default_head));
			headDisplayOptions.setLoadingDrawable((getResources().getDrawable(R.drawable.square_default_head)));
		}

		if (imageDisplayOptions == null) {
			imageDisplayOptions = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
			imageDisplayOptions.setLoadfailDrawable(getResources().getDrawable(R.drawable.golo_other_default_image));
			imageDisplayOptions.setLoadingDrawable((getResources().getDrawable(R.drawable.golo_other_default_image)));
		}

		photoViews.add(0, (ImageView) view.findViewById(R.id.imgViewPhotoOne));
		photoViews.add(1, (ImageView) view.findViewById(R.id.imgViewPhotoTwo));
		photoViews.add(2, (ImageView) view.findViewById(R.id.imgViewPhotoThree));
		photoViews.add(3, (ImageView) view.findViewById(R.id.imgViewPhotoFour));

		carLogoViews.add(0, (ImageView) view.findViewById(R.id.imgViewCarLogoOne));
		carLogoViews.add(1, (ImageView) view.findViewById(R.id.imgViewCarLogoTwo));
		carLogoViews.add(2, (ImageView) view.findViewById(R.id.imgViewCarLogoThree));
		carLogoViews.add(3, (ImageView) view.findViewById(R.id.imgViewCarLogoFour));

		carLogoViews.add(4, (ImageView) view.findViewById(R.id.imgViewCarLogoFive));
		carLogoViews.add(5, (ImageView) view.findViewById(R.id.imgViewCarLogoSix));
		carLogoViews.add(6, (ImageView) view.findViewById(R.id.imgViewCarLogoSeven));
		carLogoViews.add(7, (ImageView) view.findViewById(R.id.imgViewCarLogoEight));

		carLogoViews.add(8, (ImageView) view.findViewById(R.id.imgViewCarLogoNine));
		carLogoViews.add(9, (ImageView) view.findViewById(R.id.imgViewCarLogoTen));
		carLogoViews.add(10, (ImageView) view.findViewById(R.id.imgViewCarLogoEleven));
		carLogoViews.add(11, (ImageView) view.findViewById(R.id.imgViewCarLogoTwf));

		goloCheckImage = (ImageView) view.findViewById(R.id.imgViewGoloCheck);
		photoView = (ImageView) view.findViewById(R.id.imgViewPhoto);
		photoGroupImage = (ImageView) view.findViewById(R.id.imgViewPhotoGroup);
		professionImage = (ImageView) view.findViewById(R.id.imgViewProfession);
		// FinalBitmap and PersonalInformationInterface take the attached activity, so this must
		// run after onAttach has set it.
		if (bitmapLoader == null) {
			bitmapLoader = new FinalBitmap(activity);
		}
		if (infoInterface == null) {
			infoInterface = new PersonalInformationInterface(activity);
		}
		photoView.setOnClickListener(this);
		professionImage.setOnClickListener(this);

	}



	/**
	 * Fetches the profile the first time the page becomes visible without data; the activity check
	 * covers calls that arrive before onAttach.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (activity != null && isVisibleToUser && userInfo == null) {
			requestUserInfo();
		}
	}

	/**
	 * Only starts the request; the result comes back as event 4 to onMessageReceive.
	 */
	void requestUserInfo(){
		ServiceLocator.getInstance(UserLogic.class).requestUserInfo(activity);
	}

	/**
	 * Copies the non-null fields of info into labels and images; a null field leaves the label's
	 * previous text, so a redraw keeps old values for anything the new data lacks.
	 */
	void showUserInfo(UserInfo info) {
		if (info != null) {
			if (info.getNick_name() != null) {
				nickNameText.setText(info.getNick_name());
			}
			if (info.getUser_name() != null) {
				userNameText.setText(info.getUser_name());
			}
			// Sex "1" is shown as male and any other non-null value as female, matching the
			// "1"/"0" codes saveField submits.
			if (info.getSex() != null && activity != null) {
				if("1".equals(info.getSex())){
					sexText.setText(activity.getString(R.string.personal_infomation_sex_male));
				}else{
					sexText.setText(activity.getString(R.string.personal_infomation_sex_female));
				}
			}
			// Area text uses the first pair with both parts non-empty: province plus city, else
			// country plus province, else country alone. For example, country "A", province "B"
			// and an empty city give "AB". A null country is appended as "null" and then removed
			// by replaceAll.
			StringBuffer buffer = new StringBuffer();
			if(!StringUtils.isEmpty(info.getProvince()) && !StringUtils.isEmpty(info.getCity())){
				buffer.append(info.getProvince()).append(info.getCity());
			}else if(!StringUtils.isEmpty(info.getCountry()) && !StringUtils.isEmpty(info.getProvince())){
				buffer.append(info.getCountry()).append(info.getProvince());
			}else {
				buffer.append(info.getCountry());
			}
			areaText.setText(buffer.toString().replaceAll("null", ""));
			signText.setText(StringUtils.isEmpty(info.getSignature())?"":info.getSignature());
			// 认证用户
			if (info.getRole() != null
					&& (Integer.parseInt(info.getRole()) & 0x20) != 0) {
				goloCheckImage.setVisibility(View.VISIBLE);
			}
			// 显示头像
			if (info.getUserFace() != null && !StringUtils.isEmpty(info.getUserFace().getThumb_url())
					&& bitmapLoader != null) {
				bitmapLoader.display(photoView, info.getUserFace().getThumb_url(), headDisplayOptions);
			}

			if (info.getMobile() != null) {
				contactText.setText(info.getMobile());
			}
			// The bind flag is kept as the contact label's tag, and the birth date as the age
			// label's tag.
			if(info.getIs_bind_mobile() != null){
				contactText.setTag(info.getIs_bind_mobile());
			}
			if (info.getAge() != null) {
				ageText.setText(info.getAge());
				ageText.setTag(info.getBirthdate());
			}
			if (info.getDriving_age() != null) {
				// The driving age is shown with the year suffix appended; showEditPopup strips
				// that suffix again before editing.
				driverYearText.setText(info.getDriving_age() + activity.getString(R.string.personal_infomation_year));
			}
			if (info.getProfession() != null) {
				professionText.setText(info.getProfession());
			}
			if (info.getExpiry_date() != null) {
				driveExpireText.setText(info.getExpiry_date());
			}
			// Only the first three album entries are drawn, into slots 0 to 2; an entry whose
			// thumb URL is null or the literal "null" leaves its slot unchanged.
			if (info.getPhoto_album() != null) {
				for (int i = 0; i < (info.getPhoto_album().size() > 3 ? 3 : info.getPhoto_album().size()); i++) {
					if (((UserFace) info.getPhoto_album().get(i)).getThumb_url() != null
							&& !((UserFace) info.getPhoto_album().get(i)).getThumb_url().toString().equals("null") && bitmapLoader!=null) {
						photoViews.get(i).setVisibility(View.VISIBLE);
						bitmapLoader.display(photoViews.get(i), ((UserFace) info.getPhoto_album().get(i)).getThumb_url(),
								imageDisplayOptions);
					}
				}
			}
			
			// An empty hobby shows the none-set string, which configureEditor removes again when
			// the label prefills the editor.
			if (info.getHobby() != null){
				interestText.setText(info.getHobby().equals("")?activity.getString(R.string.personal_infomation_none_set):info.getHobby());
			}
			// Up to twelve logos are drawn, one per slot, and each slot is made visible after its
			// load is started.
			if (info.getCarsLogoUrl() != null && info.getCarsLogoUrl().size() > 0 && bitmapLoader!=null) {
				for (int i = 0; i < (info.getCarsLogoUrl().size() > 12 ? 12 : info.getCarsLogoUrl().size()); i++) {
					bitmapLoader.display(carLogoViews.get(i), (String) info.getCarsLogoUrl().get(i), imageDisplayOptions);
					carLogoViews.get(i).setVisibility(View.VISIBLE);
				}
			}
		}
	}


	@Override
	public void onClick(View view) {
		// Reports the click to the NBS tracing agent before any handling.
		NBSEventTrace.onClickEvent(view);
		// Nothing responds until event 4 has filled userInfo.
		if(userInfo != null){
			switch (view.getId()) {
			case R.id.txtNickName:
				showEditPopup(nickNameText);
				break;
			case R.id.txtUserName:
				showEditPopup(userNameText);
				break;
			case R.id.txtSex: // 根据选择的不同，数据存入不同的字段
				showSexDialog();
				break;
			case R.id.txtAge: // 选择日期，然后保存
				 DatePickerDialog datePicker = new DatePickerDialog(activity, new BirthdayListener(this));
				 if (userInfo.getBirthdate() != null) {
				 // The birth date is split on '-' into year, month and day, and the month is
				 // passed minus one: "1990-05-17" gives 1990, 4, 17. A date without three numeric
				 // parts throws.
				 String[] dates = userInfo.getBirthdate().split("-");
				 datePicker.picker.setDate(Integer.parseInt(dates[0]), Integer.parseInt(dates[1])-1,
				 Integer.parseInt(dates[2]));
				 }
				 datePicker.show();
				 break;
			case R.id.rlArea:
				Intent areaIntent = new Intent(activity, ChangeCountryActivity.class);
				// Request code 12 returns to the area branch of onActivityResult.
				startActivityForResult(areaIntent, 12); // 直接保存到修改
				break;
			case R.id.rlSign:
				showEditPopup(signLayout);
				break;
			case R.id.rlContact: 
				Intent intent = new Intent(activity, PersonalContactAty.class);
				intent.putExtra("userid", ServiceLocator.getInstance(UserLogic.class).getUserId());
				startActivity(intent);
				break;
			case R.id.rlDriverYear:
				showEditPopup(driverYearLayout);
				break;
			case R.id.rldriveExpire: // 选择之后保存
				// The expiry picker opens without a preset date; ExpiryDateListener receives this
				// fragment.
				new DatePickerDialog(activity, new ExpiryDateListener(this)).show();
				break;
			case R.id.rlProfession:
				Intent professionIntent = new Intent(activity, ProfessionAty.class);
				// Request code 13 returns to the profession branch, which submits the choice.
				startActivityForResult(professionIntent, 13); // 直接保存到修改
				break;
			case R.id.rlInterest:
				showEditPopup(interestLayout);
				break;
			case R.id.rlStyle:
				Intent photoAlbumIntent = new Intent(activity, PhotoAlbumActivity.class);
				photoAlbumIntent.putExtra("userId", ServiceLocator.getInstance(UserLogic.class).getUserId());
				// Request code 14 returns to the album branch, which refetches the profile when
				// is_change is "1".
				startActivityForResult(photoAlbumIntent, 14);// 直接保存到修改
				break;
			case R.id.btnCancel:
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				// Cleared even when not showing, so the next showEditPopup starts from a fresh
				// popup.
				popupWindow = null;
				break;
			case R.id.btnSure:
				// The Sure tag holds the field code set by showEditPopup, and saveField runs that
				// code's checks; the popup is not dismissed here, so a refused value stays on
				// screen for correction.
				saveField(Integer.parseInt(sureButton.getTag().toString()));
				break;
			case R.id.imgViewPhoto:
				pickPhoto();
				break;
			}
		}
	}

	/**
	 * Built once and reused; the title and both options are applied after show() on every call.
	 */
	private void showSexDialog(){
		if (sexDialog == null) {
			sexDialog = new ConfirmDialog2(activity, 0, new SexSelectListener(PersonalBaseFragment.this));
		}
		sexDialog.show();
		sexDialog.setTitle(R.string.personal_infomation_select_sex);
		sexDialog.setFirstOption(R.string.group_common_male);
		sexDialog.setSecondOption(R.string.group_common_female, 0);
	}
	
	/**
	 * Validates the editor text for a field code and submits it. Codes 1000 and 1001 are sex
	 * choices that submit "1" and "0" as field type 3; the other codes submit under the same
	 * number.
	 */
	void saveField(int field) {
		switch (field) {
		case 1001: // 女
			submitValue("base", "0", null, 3);
			break;
		case 1000: // 男
			submitValue("base", "1", null, 3);
			break;
		// Driving age must parse as an int and have at most three characters and a value of at
		// most 100: "25" passes, "150" fails the cap, and "abc" fails parsing.
		case 14: // 驾龄
			String driverage = inputEdit.getText().toString();
			try {
				Integer.parseInt(driverage);
			} catch (Exception e) {
				Toast.makeText(activity, activity.getString(R.string.personal_infomation_not_right), Toast.LENGTH_SHORT).show();
				break;
			}
			if (driverage.length() > 3 || Integer.parseInt(driverage) > 100) {
				Toast.makeText(activity, activity.getString(R.string.personal_infomation_driverage_old), Toast.LENGTH_SHORT).show();
				break;
			}
			submitValue("ext", driverage, null, 14);
			break;
		case 15: // 标签	
			submitValue("ext", inputEdit.getText().toString(), null, 15);
			break;
		case 16: // 修改爱好
			submitValue("ext", inputEdit.getText().toString(), null, 16);
			break;
		case 2: // 昵称
			String nick_name = inputEdit.getText().toString();
			// Nicknames longer than 30 characters are refused with a toast and nothing is sent.
			if (nick_name.length() > 30) {
				Toast.makeText(activity,
						activity.getString(R.string.personal_infomation_not_right) + activity.getString(R.string.personal_infomation_too_long),
						1000).show();
				break;
			}
			submitValue("base", nick_name, null, 2);
			break;
		case 8: // 手机号码
			String phone = inputEdit.getText().toString();
			// The number is checked with StringUtils.isMobileNumber; on failure a toast is shown
			// and no request is made.
			if (new StringUtils().isMobileNumber(phone)) {
				submitValue("base", phone, null, 8);
			} else {
				Toast.makeText(activity, activity.getString(R.string.personal_infomation_input_illegal), Toast.LENGTH_SHORT).show();
			}
			break;
		case 4: // 签名
			// The signature is sent even when blank, because submitValue exempts type 4 from the
			// empty check.
			submitValue("base", inputEdit.getText().toString(), null, 4);
			break;
		case 1: // 登录名，必须以字母开头，5-18个字符
			String user_name = inputEdit.getText().toString();
			// Entering the name already shown is refused as an existing name.
			if (user_name.equals(userNameText.getText().toString().trim())) {
				Toast.makeText(activity, activity.getString(R.string.personal_infomation_username_exist), 1000)
						.show();
				break;
			}
			// GL_加数字的格式为非法用户名
			Pattern startPattern = Pattern.compile("^(G|g)(L|l)_[1-9]+[0-9]*$");
			Matcher startMatcher = startPattern.matcher(user_name);
			// For example, "gl_123" and "GL_9" match and are refused; "GL_0" does not match, since
			// the digits must start with 1 to 9.
			if (startMatcher.matches()) {
				Toast.makeText(activity, activity.getString(R.string.personal_infomation_not_right)
						+ activity.getString(R.string.personal_infomation_not_begin), 1000).show();
				break;
			}
			// Accepts a letter, then 3 to 16 letters, digits, '_' or '.', then a final letter,
			// digit or '_', for 5 to 18 characters in all. "ab12c" passes, "ab1" is too short, and
			// "a.b.c." fails on its last '.'.
			Pattern pattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_\\.]{3,16}[a-zA-Z0-9_]$");
			Matcher matcher = pattern.matcher(user_name);
			if (matcher.matches()) {
				submitValue("base", user_name, null, 1);
			} else {
				Toast.makeText(activity, activity.getString(R.string.personal_infomation_not_right)
						+ activity.getString(R.string.personal_infomation_not_value), 1000).show();
			}
			break;
		default:
			break;

		}
	}
	

	/**
	 * Records the value, then sends it if it is the signature (type 4) or is non-blank after
	 * trimming. "base" goes to updateBaseInfo with the addition; any other api goes to
	 * updateExtInfo, which takes no addition. value must be non-null because it is trimmed.
	 */
	void submitValue(String api, String value, String addition, int type) {
		pendingValue = value;
		if (type == 4 || !StringUtils.isEmpty(value.trim())) {
			pendingType = type;
			if (api.equals("base")) {
				infoInterface.updateBaseInfo(value, addition, type, new BaseSaveCallback(this));
			} else {
				infoInterface.updateExtInfo(value, type, new ExtSaveCallback(this));
			}
		} else {
			Toast.makeText(activity, activity.getString(R.string.input_null_remind), 1000).show();
		}
	}

	/**
	 * Applies a saved value to the cached userInfo; for login name, nickname, signature and mobile
	 * it is also pushed to UserLogic. An empty or null value changes nothing.
	 */
	void updateField(String obj, int type) {
		if (!StringUtils.isEmpty(obj)) {
			switch (type) {
			case 1: // 登录名
				userInfo.setUser_name(obj);
				ServiceLocator.getInstance(UserLogic.class).setUserName(obj);
				break;
			case 2: // 昵称
				userInfo.setNick_name(obj);
				ServiceLocator.getInstance(UserLogic.class).setNickName(obj);
				break;
			case 17: //职能
				userInfo.setProfession(obj);
				break;
			case 3: // 性别
				userInfo.setSex(obj);
				break;
			case 4: // 签名
				userInfo.setSignature(obj);
				ServiceLocator.getInstance(UserLogic.class).setSignature(obj);
				break;
			case 13: // 日期型
				// Age is the day count from DateUtils.daysBetween for today and the birth date,
				// divided by 365 with integer division; for example, 7305 days gives 20.
				int age = DateUtils.daysBetween(DateUtils.getCurrentDate(), obj) / 365;
				userInfo.setAge(age + "");
				break;
			case 10: // 日期型
				userInfo.setExpiry_date(obj);
				break;
			case 14: // 驾龄
				userInfo.setDriving_age(obj);
				break;
			case 8: 
				userInfo.setMobile(obj);
				ServiceLocator.getInstance(UserLogic.class).setMobile(obj);
				break;
			case 15: 
				userInfo.setTag(obj);
				break;
			case 16: // 修改爱好
				userInfo.setHobby(obj);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 选择图片
	 */
	private void pickPhoto() {
		// Picking needs mounted external storage; otherwise a toast is shown and the picker is not
		// opened.
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(activity, R.string.personal_infomation_nosdcard, Toast.LENGTH_SHORT).show();
			return;
		}
		// Request code 11 routes the chosen image to the upload branch of onActivityResult.
		ImagePicker.pickImages(this, 11, 1,1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every branch reads extras, so a child that returns no data is ignored; only code 11 also
		// checks RESULT_OK.
		if (data == null) {
			return;
		}
		String thumbPath;
		switch (requestCode) {
		case 11: 
			if(resultCode == Activity.RESULT_OK){
				ImgThumbBean imgThumb = (ImgThumbBean) data.getSerializableExtra("imgPath");
				thumbPath = imgThumb.getImgthumb();
				// The thumbnail path is uploaded, and PhotoUploadCallback keeps that path together
				// with this fragment.
				infoInterface.uploadUserFace(thumbPath, new PhotoUploadCallback(this, thumbPath));
			}
			break;
		case 12: 
			// Missing names become "", so showUserInfo's area rules see empty parts. This only
			// updates the local copy and redraws; no request is sent from here.
			String city = StringUtils.isEmpty(data.getStringExtra("city_name")) ? "" : data
					.getStringExtra("city_name");
			String province = StringUtils.isEmpty(data.getStringExtra("province_name")) ? "" : data
					.getStringExtra("province_name");
			String country = StringUtils.isEmpty(data.getStringExtra("country_name")) ? "" : data
					.getStringExtra("country_name");
			userInfo.setCity(city);
			userInfo.setProvince(province);
			userInfo.setCountry(country);
			showUserInfo(userInfo);
			break;
		case 13: // 选择职业之后保存
			String profession = data.getStringExtra("profession");
			// The profession is sent through the ext call with field code 17, the code updateField
			// uses for profession.
			submitValue("ext", profession, null,17);

			break;
		case 14:// 添加个人相册成功之后保存
			String photoAlbum = data.getStringExtra("is_change");
			if (!StringUtils.isEmpty(photoAlbum) && photoAlbum.equals("1")) {
				// Resets all four slots to the default image before refetching, because
				// showUserInfo only redraws slots that have a URL.
				for (int i = 0; i < photoViews.size(); i++) {
					photoViews.get(i).setImageResource(R.drawable.golo_other_default_image);
				}
				requestUserInfo();
			}
			break;
		}
	}

	/**
	 * Builds a new editor for the tapped row and shows it full-screen over that row's window; the
	 * row decides the layout, length limit, Sure tag, hint, prefill and keyboard type.
	 */
	private void showEditPopup(View parent) {
		// 先拿到父控件是哪个，然后根据父控件是哪个然后根据id，填充对象的相应属性
		if (parent.getId() == R.id.rlInterest) {
			// Hobby editor: a grid layout with twelve option buttons, a change link and the text
			// box; its Sure tag is 16.
			editLayout = (RelativeLayout) inflater.inflate(R.layout.personalinformation_grid_edit, null);
			interestButtons = new ArrayList<Button>();
			interestButtons.add(0, (Button) editLayout.findViewById(R.id.btnListOne));
			interestButtons.add(1, (Button) editLayout.findViewById(R.id.btnListTwo));
			interestButtons.add(2, (Button) editLayout.findViewById(R.id.btnListThree));
			interestButtons.add(3, (Button) editLayout.findViewById(R.id.btnListFour));
			interestButtons.add(4, (Button) editLayout.findViewById(R.id.btnListFive));
			interestButtons.add(5, (Button) editLayout.findViewById(R.id.btnListSix));
			interestButtons.add(6, (Button) editLayout.findViewById(R.id.btnListSeven));
			interestButtons.add(7, (Button) editLayout.findViewById(R.id.btnListEight));
			interestButtons.add(8, (Button) editLayout.findViewById(R.id.btnListNine));
			interestButtons.add(9, (Button) editLayout.findViewById(R.id.btnListTen));
			interestButtons.add(10, (Button) editLayout.findViewById(R.id.btnListEleven));
			interestButtons.add(11, (Button) editLayout.findViewById(R.id.btnListTwelve));

			changeText = (TextView) editLayout.findViewById(R.id.txtChange);
			// The change link starts tagged "0", and ChangeHobbyListener receives this fragment.
			changeText.setTag("0");
			changeText.setOnClickListener(new ChangeHobbyListener(this));
			// With type "hobby" only loadHobbies runs; the level, key and value arguments are used
			// only for "tag".
			saveExtra("zh", "0", "12", "hobby");

			inputEdit = (EditText) editLayout.findViewById(R.id.etxtContent);
			cancelButton = (Button) editLayout.findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(this);
			sureButton = (Button) editLayout.findViewById(R.id.btnSure);
			sureButton.setTag(16);
			sureButton.setOnClickListener(this);
		} else {
			// All other rows share the single-field text layout.
			editLayout = (RelativeLayout) inflater.inflate(R.layout.personalinformation_text_edit, null);
			inputEdit = (EditText) editLayout.findViewById(R.id.etxtContent);
			cancelButton = (Button) editLayout.findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(this);
			sureButton = (Button) editLayout.findViewById(R.id.btnSure);
			sureButton.setOnClickListener(this);

			// Nickname, login name and signature editors get an InputWatcher on their text.
			if (parent.getId() == R.id.txtNickName || parent.getId() == R.id.txtUserName
					|| parent.getId() == R.id.rlSign) {
				inputEdit.addTextChangedListener(new InputWatcher(this));
			}
		}

		// Each case sets a length filter and prefills the editor with the label text cut to that
		// same length; for example, a 20-character nickname is cut to its first 18.
		switch (parent.getId()) {
		case R.id.txtNickName:
			inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
			sureButton.setTag(2);
			String nick_name = nickNameText.getText().toString().length() > 18 ? nickNameText.getText().toString()
					.substring(0, 18) : nickNameText.getText().toString();
			configureEditor(activity.getString(R.string.personal_infomation_input) + activity.getString(R.string.personal_infomation_nickname), 1, nick_name, 0);
			break;
		case R.id.txtUserName:
			inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
			sureButton.setTag(1);
			String userName = userNameText.getText().toString().length() > 16 ? userNameText.getText().toString()
					.substring(0, 16) : userNameText.getText().toString();
			configureEditor( activity.getString(R.string.personal_infomation_input) + activity.getString(R.string.personal_infomation_username), 1,userName, 0);
			break;
		case R.id.rlSign:
			inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
			userName = signText.getText().toString().length() > 50 ? signText.getText().toString().substring(0, 50)
					: signText.getText().toString();
			sureButton.setTag(4);
			configureEditor( activity.getString(R.string.personal_infomation_input) + activity.getString(R.string.personal_infomation_sign), 4, userName, 0);
			break;
		case R.id.rlContact:
			inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			userName = contactText.getText().toString().length() > 20 ? contactText.getText().toString()
					.substring(0, 20) : contactText.getText().toString();
			sureButton.setTag(8);
			configureEditor( activity.getString(R.string.personal_infomation_input) + activity.getString(R.string.personal_infomation_tel), 1,userName, 2);
			break;
		case R.id.rlInterest:
			inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
			sureButton.setTag(16);
			userName = interestText.getText().toString().length() > 50 ? interestText.getText().toString()
					.substring(0, 50) : interestText.getText().toString();
			configureEditor( activity.getString(R.string.personal_infomation_input) + activity.getString(R.string.personal_infomation_interest), 1, userName, 0);
			break;
		case R.id.rlDriverYear:
			inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
			sureButton.setTag(14);
			
			// Driving age has the year suffix removed, is cut to three characters, and uses the
			// number keyboard.
			userName = driverYearText.getText().toString().replace(activity.getString(R.string.personal_infomation_year), "").length() > 3 ? driverYearText.getText().toString().replace(activity.getString(R.string.personal_infomation_year), "")
					.substring(0, 3) : driverYearText.getText().toString().replace(activity.getString(R.string.personal_infomation_year), "");
			configureEditor( activity.getString(R.string.personal_infomation_input) + activity.getString(R.string.personal_infomation_drivetime), 1,userName, 1);
			break;
		}
		// Any earlier popup is dismissed first, so only one editor is on screen.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
			popupWindow = new PopupWindow(editLayout, RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT, false);
		} else {
			popupWindow = new PopupWindow(editLayout, RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT, false);
		}
		
		// Focusable with ADJUST_RESIZE lets the text box take keyboard input while the layout
		// resizes to stay above the keyboard.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
		popupWindow.update();
	}

	// hobby——爱好,tag——标签
	void saveExtra(String hobbyLevel, String key, String value, String type) {
		if (type.equals("tag")) {
			infoInterface.loadTags(hobbyLevel, key, value, new TagLoadCallback(this));
		}else if(type.equals("hobby")){
			infoInterface.loadHobbies(new HobbyLoadCallback(this));
		}
	}

	// 配置输入框分别的东西：文字，行数是否能够换行，输入类型（0 代表文字，1代表数字，2代表手机号码）
	private void configureEditor(String hint, int lines, String text, int inputType) {
		// inputType 1 selects digits, 2 selects phone, and any other value selects multi-line
		// text; lines sets the visible row count because single-line mode is turned off.
		inputEdit.setHint(hint);

		if (inputType == 1) {
			inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (inputType == 2) {
			inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		} else {
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		}
		inputEdit.setSingleLine(false);
		inputEdit.setHorizontallyScrolling(false);
		inputEdit.setLines(lines);
		// The none-set placeholder is removed from the prefill, and the cursor is placed at the
		// end of what remains.
		inputEdit.setText(text.replace(activity.getString(R.string.personal_infomation_none_set), ""));
		inputEdit.setFocusable(true);
		inputEdit.setSelection(text.replace(activity.getString(R.string.personal_infomation_none_set), "").length());
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the soft keyboard open at once instead of waiting for a tap on the field.
		imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);  

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops pending loads and drops the loader; initViews creates a new one if the view is
		// built again.
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}

		// Pairs with the addListener call in onCreateView.
		ServiceLocator.getInstance(UserLogic.class).removeListener(this, 4);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Page timing for StatService, paired with onPageStart in onResume.
		StatService.onPageEnd(getActivity(), PersonalBaseFragment.class.getName());
		if (bitmapLoader != null) {
			bitmapLoader.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), PersonalBaseFragment.class.getName());
		if (bitmapLoader != null) {
			bitmapLoader.onResume();
		}
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Every later use of activity relies on this assignment, so the fragment needs to be
		// attached before initViews and the click handlers run.
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object task, int what, Object... args) {
		// Only UserLogic event 4 is handled; its first argument must be a UserInfo, which becomes
		// the cached profile that enables taps.
		if(task instanceof UserLogic){
			switch (what) {
			case 4:
				if(args.length > 0){
					userInfo = (UserInfo) args[0];
					showUserInfo(userInfo);
				}
			}
		}
	}
	
	

}
