/*
 * Shows the signed-in user's profile as seven fixed rows (head image, nickname, username, sex,
 * signature, area and driving age) and edits them in place. A row click opens a text dialog, the
 * gender picker, the picture picker or the country screen, and the chosen value is sent through
 * PersonalLogic. Displayed values are re-read from UserInfoManager in refreshData, not taken from
 * the dialogs. update_state tells the UPDATE callback whether it is answering the initial
 * driving-age lookup, which only redraws, or an edit, which redraws and shows a toast.
 */
package com.velneria.activity.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.databinding.SixPersonalInfoLayoutBinding;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.personal.PersonalLogic;
import com.renvenix.golo3.six.logic.udesk.UdeskUtils;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.velneria.activity.SelectPicActivity;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 用户信息
 */
public class PersonalInfoActivity extends BaseActivity {

	/** 各列表项的id **/
	static final int ITEM_HEAD = 100;
	/**
	 * These ids are matched by the click switch in onCreate. refreshData addresses rows by list
	 * index instead, so initBaseViews must keep this order: head, nickname, username, sex,
	 * signature, area, driving age.
	 */
	static final int ITEM_NICKNAME = 101;
	static final int ITEM_USERNAME = 102;
	static final int ITEM_SEX = 103;
	static final int ITEM_SIGN = 104;
	static final int ITEM_AREA = 105;
	static final int ITEM_DRIVING_AGE = 106;

	SixPersonalInfoLayoutBinding personalInfoLayoutBinding;
	/** 用户头像 */
	ImageView imageView;

	/** 依赖于item id进行更新不同的View */
	private List<BaseView> baseViews;
	/** 基本数据请求 */
	PersonalLogic personalLogic;
	/** 用户信息 */
	UserInfo mUserInfo;

	/** 正在查询驾龄 **/
	static final int GET_DRIVING_AGE = 6;
	/**
	 * -1 means no lookup is pending. loadData alone sets it to GET_DRIVING_AGE, and refreshData
	 * and every edit path reset it to -1.
	 */
	int update_state = -1;

	/**初始化本地所需要展示的列表**/
	void initBaseViews(){

		// Row positions 0 to 6 in this list are the indexes refreshData and onActivityResult write
		// to.
		this.baseViews = new ArrayList<>();

		//头像
		int padding = (int) resources.getDimension(R.dimen.dp_16);
		// The head row's content is this ImageView, sized 80dp square; refreshData loads the face
		// URL into it.
		imageView = new ImageView(this);
		int size = (int) resources.getDimension(R.dimen.dp_80);
		baseViews.add(new BaseView(this).id(ITEM_HEAD).title(com.renvenix.golo3.R.string.personal_head).content(imageView).contentSize(new int[]{size, size}));
		//昵称
		baseViews.add(new BaseView(this).id(ITEM_NICKNAME).title(com.renvenix.golo3.R.string.personal_infomation_nickname));
		//账户名
		baseViews.add(new BaseView(this).id(ITEM_USERNAME).title(com.renvenix.golo3.R.string.personal_infomation_username));
		//性别
		baseViews.add(new BaseView(this).id(ITEM_SEX).title(com.renvenix.golo3.R.string.sex_text).intervalHeight(padding).intervalColor(R.color.six_bg));
		//个性签名
		baseViews.add(new BaseView(this).id(ITEM_SIGN).title(com.renvenix.golo3.R.string.user_sign));
		//地区
		baseViews.add(new BaseView(this).id(ITEM_AREA).title(com.renvenix.golo3.R.string.personal_infomation_area));
		//驾龄
		baseViews.add(new BaseView(this).id(ITEM_DRIVING_AGE).title(com.renvenix.golo3.R.string.personal_infomation_drivetime));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//初始化主界面
		this.personalInfoLayoutBinding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_personal_info_layout, null, false);
		initView(R.drawable.six_back, com.renvenix.golo3.R.string.friend_detail, personalInfoLayoutBinding.getRoot());

		//初始化界面数据，固定不变
		initBaseViews();

		//将数据填充
		BaseViewUtils.addItems(this, baseViews, personalInfoLayoutBinding.itemLayout, new BaseViewUtils.onItemClick() {
			@Override
			public void click(BaseView baseView) {
				// Nickname, username and signature share one input dialog and are told apart by
				// kind 1, 2 and 3.
				switch (baseView.getId()){
					case ITEM_HEAD:
						selectPicClick();
						break;
					case ITEM_NICKNAME:
						showUpdateNameDialog(1);
						break;
					case ITEM_USERNAME:
						showUpdateNameDialog(2);
						break;
					case ITEM_SEX:
						showSelectGenderDialog();
						break;
					case ITEM_SIGN:
						showUpdateNameDialog(3);
						break;
					case ITEM_AREA:
						Intent intent = new Intent(context, SelectCountryActivity.class);
						// Request code 101 is handled in onActivityResult, which redraws only the
						// area row.
						startActivityForResult(intent, 101);
						break;
					case ITEM_DRIVING_AGE:
						showUpdateDrivingAge();
						break;
				}
			}
		});

		//初始化网络请求器
		personalLogic = new PersonalLogic(this);
		// Only the UPDATE event is registered, and onMessageReceive switches on that code alone,
		// both for edits and for the driving-age lookup.
		personalLogic.addListener(this, PersonalLogic.UPDATE);
		//将用户数据进行填充
		refreshData();

		//加载其余数据
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
		// The lookup runs only when the cached user has no driving age. update_state is set first
		// so that the reply redraws the rows rather than showing a toast.
		if(userInfo.driving_age == null) {
			update_state = GET_DRIVING_AGE;
			Map<String, String> params = new ArrayMap<>();
			params.put("lan", "zh");
			personalLogic.getBaseInfoWithCarLogo(params);
		}
	}

	@Override
	public void onMessageReceive(Object obj, int what, Object... arg) {
		super.onMessageReceive(obj, what, arg);
		if (obj instanceof PersonalLogic){

			//获取初始结果
			int result = Integer.valueOf((String) arg[0]);
			// Dismissed on every PersonalLogic callback, including the lookup reply, for which no
			// progress dialog was shown.
			dismissProgressDialog();

			//结果解析
			switch (what){

				case PersonalLogic.UPDATE:
					// The state check runs before the result code is looked at, so a lookup reply
					// redraws even when its result is non-zero.
					if(update_state == GET_DRIVING_AGE){
						//查询驾龄
						refreshData();
					} else {
						//查询其他
						updateInfo(result);
					}

					break;

				default:
					break;
			}
		}
	}

	/**
	 * 更新用户信息进行判断
	 * @param result 状态码
	 */
	void updateInfo(int result){
		// Result 0 means the server accepted the change; only then are the rows redrawn from the
		// shared user info.
		if (result == 0){
			refreshData();
			showToast(com.renvenix.golo3.R.string.personal_infomation_update_success);
		} else{
			showToast(com.renvenix.golo3.R.string.personal_infomation_update_failed);
		}
	}

	/**
	 * 保持与共用数据的同步
	 */
	private void refreshData() {

		// Re-reads the shared user every time, so the values the server stored into
		// UserInfoManager are what appear on screen.
		this.mUserInfo = UserInfoManager.getInstance().getUserInfo();

		//设置头像
		ImageLoader.getInstance().loadImg(mUserInfo.face_url, this.imageView, com.renvenix.golo3.R.drawable.square_default_head_1, com.renvenix.golo3.R.drawable.square_default_head_1, this);
		//填充用户昵称
		baseViews.get(1).content(mUserInfo.nick_name);
		//填充账号
		baseViews.get(2).content(mUserInfo.user_name);
		//性别
		baseViews.get(3).content(StringUtils.getUserGender(mUserInfo.sex));
		//个性签名
		baseViews.get(4).content(mUserInfo.signature);
		//地区
		baseViews.get(5).content(mUserInfo.getShowArea());
		//驾龄
		baseViews.get(6).content(mUserInfo.getShowDrivingAge());

		// 更新用户信息
		UdeskUtils.setUpdateUserinfo(mUserInfo);

		// Clears the lookup marker so that the next UPDATE is treated as an edit.
		update_state = -1;
	}

	/**
	 * 显示输入框 改名
	 * @param kind 1 昵称，2 用户名，3 个性签名
	 */
	private void showUpdateNameDialog(int kind) {

		// Held final so the cancel callback can switch auto-dismiss back on for this same builder.
		final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

		int title;
		String hint = "";
		String before = "";
		// Limits: nickname 1 to 18 characters, username 6 to 16, signature 0 to 30. The default
		// branch keeps 0 and 0 with an empty hint; only kinds 1 to 3 are passed in.
		int max = 0,min = 0;
		switch (kind) {
		case 1:
			title = com.renvenix.golo3.R.string.modify_nick_name;
			min = 1;
			max = 18;
			before = mUserInfo.nick_name;
			hint = resources.getString(com.renvenix.golo3.R.string.nickname_input_hint);
			break;
		case 2:
			title = com.renvenix.golo3.R.string.modify_user_name;
			min = 6;
			max = 16;
			before = mUserInfo.user_name;
			hint = resources.getString(com.renvenix.golo3.R.string.findpwd_ed);
			break;
		case 3:
			title = com.renvenix.golo3.R.string.user_sign;
			min = 0;
			max = 30;
			before = mUserInfo.signature;
			hint = resources.getString(com.renvenix.golo3.R.string.user_sign_hint);
			break;
		default:
			title = com.renvenix.golo3.R.string.modify_nick_name;
			break;
		}

		// Only the signature accepts multi-line text.
		if(kind == 3){
			builder.inputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		} else{
			builder.inputType(InputType.TYPE_CLASS_TEXT);
		}

		builder.title(title)
				.input(hint, before,
						new MaterialDialog.InputCallback() {
							@Override
							public void onInput(MaterialDialog dialog,
									CharSequence input) {
							}
						})
				.inputRange(min, max)
				.negativeText(com.renvenix.golo3.R.string.Cancel)
				.positiveText(R.string.confirm)
				.onNegative(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog,
							DialogAction which) {
						// autoDismiss(false) below keeps the dialog open after a button press.
						// Cancel re-enables dismissal, and confirm leaves that to showUserNameErr.
						builder.autoDismiss(true);
					}
				})
				.autoDismiss(false)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog,
							DialogAction which) {
						// 更新昵称用户名逻辑
						showUserNameErr(kind, dialog.getInputEditText().getText().toString(), dialog);
					}
				}).show();
	}

	/**
	 *
	 * @param kind 更新方式
	 * @param string 数据源
	 * @param dialog 返回dialog
	 */
	private void showUserNameErr(int kind, String string, MaterialDialog dialog){

		Map<String, String> hashMap = new HashMap<>();
		switch (kind) {
			// 昵称
		case 1:
			hashMap.put("name", string);
			personalLogic.updateBaseInfo(hashMap);
			break;
		// 用户名
		case 2:
			// Rejects names of the form GL_ followed by digits, with either letter case, whose
			// first digit is 1 to 9. For example, "GL_123" and "gl_90" are refused, while "gl_0"
			// passes this check.
			Pattern gl = Pattern.compile("^(G|g)(L|l)_[1-9]+[0-9]*$");
			if (gl.matcher(string).matches()) {
				showToast(resources.getString(com.renvenix.golo3.R.string.personal_infomation_not_right)
						+ resources.getString(com.renvenix.golo3.R.string.personal_infomation_not_begin));
				return;
			}
			// a-Z 0-9 _
			Pattern p = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]*$");
			// The name must begin with a letter and continue with letters, digits or underscores,
			// so "a_b12" passes and "1abc" fails. Length was already bounded by the dialog's
			// inputRange.
			if (!p.matcher(string).matches()) {
				showToast(resources.getString(com.renvenix.golo3.R.string.personal_infomation_not_right)
						+ resources.getString(com.renvenix.golo3.R.string.personal_infomation_not_value));
				return;
			}
			hashMap.put("uname", string);
			personalLogic.updateBaseInfo(hashMap);
			break;
		// 个性签名
		case 3:
			hashMap.put("signature", string);
			personalLogic.updateBaseInfo(hashMap);
			break;
		default:
			break;
		}
		// Reached after a request is sent. The early returns above skip this, so a rejected
		// username leaves the dialog open and shows no progress dialog.
		dialog.getBuilder().autoDismiss(true);
		update_state = -1;
		// Shown with no cancel action; onMessageReceive dismisses it when the reply arrives.
		this.showProgressDialog(R.string.string_sending, null);
	}

	/**
	 * 弹出选择性别对话框
	 */
	private void showSelectGenderDialog() {
		int index;
		// Maps the stored sex to a list position: sex 1 selects item 0 and sex 0 selects item 1.
		// Any other value preselects nothing.
		if (mUserInfo.sex==0) {
			index = 1;
		} else if (mUserInfo.sex == 1) {
			index = 0;
		} else {
			index = -1;
		}
		new MaterialDialog.Builder(this)
				.title(com.renvenix.golo3.R.string.sex_text)
				.items(com.renvenix.golo3.R.array.select_gender)
				.itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog,
											   View itemView, int which, CharSequence text) {
						// Picking the value already stored sends nothing.
						if((mUserInfo.sex == 1 && which == 0)
								|| (mUserInfo.sex == 0 && which == 1)){
							return false;
						}

						Map<String, String> params = new ArrayMap<>();
						// Inverse of the mapping above: item 0 sends sex 1 and item 1 sends sex 0.
						// Unlike the other edits, no progress dialog is shown.
						int sex = which == 0 ? 1: which == 1 ? 0: -1;
						params.put("sex", String.valueOf(sex));
						update_state = -1;
						personalLogic.updateBaseInfo(params);
						return false;
					}
				}).show();
	}

	/**
	 * 弹出填写驾龄框
	 */
	private void showUpdateDrivingAge(){
		new MaterialDialog.Builder(this).title(com.renvenix.golo3.R.string.personal_infomation_drivetime)
				.inputType(InputType.TYPE_CLASS_NUMBER)
				.input("请输入驾龄", mUserInfo.driving_age, false, new MaterialDialog.InputCallback() {
					@Override
					public void onInput(MaterialDialog dialog, CharSequence input) {

					}
				}).negativeText(com.renvenix.golo3.R.string.Cancel)
				.positiveText(R.string.confirm).onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						String driving_age = dialog.getInputEditText().getText().toString();
						int age;
						try {
							// Non-numeric text is rejected with the same toast as an age above
							// 100. For example, "25" is sent and "120" is refused.
							age = Integer.valueOf(driving_age);
						} catch (NumberFormatException e) {
							showToast(com.renvenix.golo3.R.string.personal_infomation_driverage_old);
							return;
						}
						if(age > 100){
							showToast(com.renvenix.golo3.R.string.personal_infomation_driverage_old);
							return;
						}

						//更新驾龄
						Map<String, String> hashMap = new HashMap<>();
						// The original input string is sent as "driving_date", through
						// updateExtUserInfo rather than updateBaseInfo.
						hashMap.put("driving_date", driving_age);
						update_state = -1;
						personalLogic.updateExtUserInfo(hashMap);
						// Cancelling the progress dialog cancels the pending request.
						showProgressDialog(R.string.string_sending, new Runnable() {
							@Override
							public void run() {
								personalLogic.cannelRequest();
							}
						});
					}
				}).show();
	}

	/** 弹框选择图片 获取path后进行上传 */
	public void selectPicClick() {
		Bundle bundle = new Bundle();
		// Asks the picker for a single image; the reply comes back with request code 100.
		bundle.putInt("getPicType", 1);
		bundle.putInt("maxNum", 1);
		showActivityForResult(SelectPicActivity.class, bundle, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests are cancelled and the listener removed so no reply reaches the
		// destroyed activity.
		if(personalLogic != null) {
			personalLogic.cannelRequest();
			personalLogic.removeListener(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// 获取选择的图片path并上传
			if (resultCode == RESULT_OK && data != null) {
				// The thumbnail path of the chosen image, read from the "imgPath" extra, is what
				// gets uploaded as "pic".
				String path = ((ImgThumbBean) data.getSerializableExtra("imgPath")).getImgthumb();
				Map<String, String> params = new HashMap<>();
				params.put("pic", path);
				this.showProgressDialog(R.string.string_sending, new Runnable() {
					@Override
					public void run() {
						personalLogic.cannelRequest();
					}
				});
				update_state = -1;
				personalLogic.updateUserFace(params);
			}
			break;
		// 区域选择
		case 101:
			// The area is read back from UserInfoManager, not from the result intent, and no
			// request is sent here.
			if (resultCode == RESULT_OK && data != null) {
				//地区
				baseViews.get(5).content(UserInfoManager.getInstance().getUserInfo().getShowArea());
			}
			break;
		default:
			break;
		}
	}

}
