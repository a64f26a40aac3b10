/*
 * Shows the contact details of the current user, or of a seller technician, and lets the user edit
 * them; the rows, labels and click targets shown depend on whether the user is a seller and on the
 * intent's "modify_seller_tech" extra. onCreate picks the title and binds views and listeners,
 * then onResume fetches a ContactInfo through PersonalInformationInterface, and refreshView copies
 * it into the text views. Taps on the phone or mail rows open ContactBindAty. Taps on the other
 * rows open a full-screen PopupWindow holding an EditText, and the confirm button sends the text
 * through saveInput, using the editType code that the tapped row set. contactInfo, editType,
 * popupWindow and contentEdit are shared by all these steps.
 */
package com.renvenix.golo3.self.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.shops.logic.ShopLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.HttpRequestCallBack;
import com.renvenix.golo3.interfaces.im.mine.interfaces.PersonalInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.ContactInfo;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.regex.Pattern;

/**
 * 联系方式（手机、邮箱、qq,facebook,twitter,微博）
 * 
 */

public class PersonalContactAty extends BaseActivity implements View.OnClickListener {

	/** 邮箱所在View */
	private RelativeLayout mailLayout;
	/** 手机所在view */
	private RelativeLayout phoneLayout;
	/** FaceBook所在View */
	private RelativeLayout facebookLayout;
	/** QQ所在布局 */
	private RelativeLayout qqLayout;
	/** twitter所在布局 */
	private RelativeLayout twitterLayout;
	/** 微博所在view */
	private RelativeLayout weiboLayout;

	/** 手机号文本 */
	private TextView phoneText;
	/** facebook文本 */
	private TextView facebookText;
	/** qq文本 */
	private TextView qqText;
	/** twitter文本 */
	private TextView twitterText;
	/** weibo文本 */
	private TextView weiboText;
	/** 邮箱文本 */
	private TextView mailText;

	/**
	 * Labels beside the QQ and weibo rows (txtsQQ, txtsWeibo); bindViews retitles them for sellers
	 * who are not in technician mode, because those rows then hold username and nickname.
	 */
	private TextView usernameText;
	private TextView nickNameText;

	private RelativeLayout popupLayout;
	/**
	 * Recreated on every showPopup call; contentEdit always points at the EditText of the newest
	 * popup, and saveInput reads the value from it.
	 */
	PopupWindow popupWindow;
	EditText contentEdit;
	private Button cancelButton;
	private Button sureButton;
	/**
	 * Stays null until a contact fetch succeeds, except for normal users, where loadContactInfo
	 * presets an empty object; onClick ignores every tap while it is null.
	 */
	ContactInfo contactInfo;
	private UserLogic userLogic;
	private PersonalInformationInterface infoInterface;
	/**
	 * Technician mode is on only when this equals the exact string "modify_seller_tech"; any other
	 * value, or no extra, leaves the seller's own view.
	 */
	private String modifyType;// 商家技能（经验）
	/**
	 * Sent with the technician fetch and with both update requests in saveInput.
	 */
	private String targetId;// 商家技能（经验）id

	/**
	 * Field code sent to the server: onClick sets 18 for the QQ/username row, 19 for
	 * weibo/nickname, 20 for twitter and 21 for facebook; saveInput runs email and phone checks
	 * for 7 and 8.
	 */
	int editType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are optional; a missing extra leaves the field null.
		if (getIntent().hasExtra("modify_seller_tech")) {
			modifyType = getIntent().getStringExtra("modify_seller_tech");
		}

		if (getIntent().hasExtra("target_id")) {
			targetId = getIntent().getStringExtra("target_id");
		}

		// Only a seller outside technician mode gets the seller_user title; every other case gets
		// personal_infomation_tel, and all cases use the same layout.
		if (AppConfig.currentUserType.equals(AppConfig.sellerUserType)) {
			if (modifyType != null && "modify_seller_tech".equals(modifyType)) {
				initView(R.string.personal_infomation_tel,
						R.layout.personalinformation_contact_edit);
			} else {
				initView(R.string.seller_user,
						R.layout.personalinformation_contact_edit);
			}
		} else {
			initView(R.string.personal_infomation_tel,
					R.layout.personalinformation_contact_edit);
		}

		// bindViews must come first because the listeners attach to the layouts it looks up; it
		// also creates infoInterface, which loadContactInfo needs when onResume runs after
		// onCreate.
		bindViews();
		bindClickListeners();
	}

	/**
	 * Chooses one of three fetches: the technician's contacts by targetId, the seller's own, or
	 * the user's own. Each success with a non-null result replaces contactInfo and redraws. A null
	 * result or a failure keeps the previous values on screen. A user type that is neither normal
	 * nor seller still takes the getContactInfo branch, but without the empty preset.
	 */
	final void loadContactInfo() {
		if (AppConfig.currentUserType.equals(AppConfig.normalUserType))
			contactInfo = new ContactInfo();

		if (AppConfig.currentUserType.equals(AppConfig.sellerUserType)) {
			if (modifyType != null && "modify_seller_tech".equals(modifyType)) {
				infoInterface.getTechContactInfo(targetId,
						new HttpRequestCallBack<ContactInfo>() {

							@Override
							public void successAct(ContactInfo obj) {
								if (null != obj) {
									contactInfo = obj;
									refreshView();
								}
							}

							@Override
							public void loadingAct() {
							}

							@Override
							public void failureAct(String strMsg) {
							}
						});
			} else {
				infoInterface.getSellerContactInfo(new HttpRequestCallBack<ContactInfo>() {

					@Override
					public void successAct(ContactInfo obj) {
						if (null != obj) {
							contactInfo = obj;
							refreshView();
						}
					}

					@Override
					public void loadingAct() {
					}

					@Override
					public void failureAct(String strMsg) {
					}
				});
			}
		} else {
			infoInterface.getContactInfo(new HttpRequestCallBack<ContactInfo>() {

				@Override
				public void successAct(ContactInfo obj) {
					if (null != obj) {
						contactInfo = obj;
						refreshView();
					}
				}

				@Override
				public void loadingAct() {
				}

				@Override
				public void failureAct(String strMsg) {
				}
			});
		}

	}

	/**
	 * Every field is cleared before filling, so a value emptied on the server does not linger from
	 * the previous load. For sellers outside technician mode, the QQ and weibo fields are
	 * overwritten at the end with the account's username and nickname.
	 */
	final void refreshView() {
		if (null == contactInfo) {
			return;
		}
		qqText.setText("");
		weiboText.setText("");
		mailText.setText("");
		phoneText.setText("");
		facebookText.setText("");
		twitterText.setText("");

		if (!StringUtils.isEmpty(contactInfo.getQq())) {
			qqText.setText(contactInfo.getQq());
		}
		if (!StringUtils.isEmpty(contactInfo.getWeibo())) {
			weiboText.setText(contactInfo.getWeibo());
		}
		if (!StringUtils.isEmpty(contactInfo.getTwitter())) {
			twitterText.setText(contactInfo.getTwitter());
		}
		if (!StringUtils.isEmpty(contactInfo.getEmail())) {
			mailText.setText(contactInfo.getEmail());
		}
		// Bind states are kept as view tags for onClick; an empty state leaves the old tag in
		// place.
		if (!StringUtils.isEmpty(contactInfo.getEmailBindState())) {
			mailLayout.setTag(contactInfo.getEmailBindState());
		}
		if (!StringUtils.isEmpty(contactInfo.getMobileBindState())) {
			phoneLayout.setTag(contactInfo.getMobileBindState());
		}
		if (!StringUtils.isEmpty(contactInfo.getMobile())) {
			// onClick's phone branch reads this userLogic field to check for a main account.
			userLogic = ServiceLocator.getInstance(UserLogic.class);
			if (AppConfig.currentUserType.equals(AppConfig.sellerUserType)) {
				if (modifyType != null
						&& "modify_seller_tech".equals(modifyType)) {
					phoneText.setText(contactInfo.getMobile());
				} else if (userLogic.isMainAccount()) {
					phoneText.setText(contactInfo.getMobile());
				} else {
					// A seller sub-account never sees the number; the phone row, its heading and a
					// separator are hidden.
					findViewById(R.id.rlPhone).setVisibility(View.GONE);
					findViewById(R.id.text_view).setVisibility(View.GONE);
					findViewById(R.id.line_rlWeibo_margin).setVisibility(
							View.GONE);
				}
			} else {
				phoneText.setText(contactInfo.getMobile());
			}
		} else {
			// The "not bound" text goes only into the view; onClick checks
			// contactInfo.getMobile(), not this text, so it passes an empty phone in that case.
			phoneText.setText(getString(R.string.seller_nobind_mobile));
		}
		if (!StringUtils.isEmpty(contactInfo.getFacebook())) {
			facebookText.setText(contactInfo.getFacebook());
		}

		if (AppConfig.currentUserType.equals(AppConfig.sellerUserType)) {
			if (modifyType == null
					|| !"modify_seller_tech".equals(modifyType)) {
				userLogic = ServiceLocator.getInstance(UserLogic.class);
				qqText.setText(userLogic.getUserName());
				weiboText.setText(userLogic.getNickName());
			}
		}
	}

	/**
	 * Looks up all row layouts and text views. Sellers outside technician mode only see phone,
	 * username and nickname: facebook, twitter and mail rows and their separators are hidden, and
	 * the QQ and weibo arrows are removed.
	 */
	private void bindViews() {
		mailLayout = (RelativeLayout) findViewById(R.id.rlMail);
		phoneLayout = (RelativeLayout) findViewById(R.id.rlPhone);
		facebookLayout = (RelativeLayout) findViewById(R.id.rlFacebook);
		qqLayout = (RelativeLayout) findViewById(R.id.rlQQ);
		twitterLayout = (RelativeLayout) findViewById(R.id.rlTwitter);
		weiboLayout = (RelativeLayout) findViewById(R.id.rlWeibo);

		mailText = (TextView) findViewById(R.id.txtMail);
		phoneText = (TextView) findViewById(R.id.txtPhone);
		facebookText = (TextView) findViewById(R.id.txtFacebook);
		qqText = (TextView) findViewById(R.id.txtQQ);
		usernameText = (TextView) findViewById(R.id.txtsQQ);
		twitterText = (TextView) findViewById(R.id.txtTwitter);
		weiboText = (TextView) findViewById(R.id.txtWeibo);
		nickNameText = (TextView) findViewById(R.id.txtsWeibo);

		// When contacts are locked, the phone arrow is hidden, and onClick ignores phone, QQ and
		// weibo taps.
		if (ServiceLocator.getInstance(ShopLogic.class).isContactLocked()) {
			findViewById(R.id.img_phone_enter).setVisibility(View.INVISIBLE);
		}

		if (AppConfig.currentUserType.equals(AppConfig.sellerUserType)) {
			if (modifyType == null
					|| !"modify_seller_tech".equals(modifyType)) {
				findViewById(R.id.line_Facebook).setVisibility(View.GONE);
				findViewById(R.id.line_twitter).setVisibility(View.GONE);
				findViewById(R.id.line_twitter_margin)
						.setVisibility(View.GONE);
				findViewById(R.id.line_mail).setVisibility(View.GONE);
				findViewById(R.id.img_qq_enter).setVisibility(View.GONE);
				findViewById(R.id.img_weibo_enter).setVisibility(View.GONE);
				usernameText
						.setText(getString(R.string.personal_infomation_username));
				nickNameText.setText(getString(R.string.seller_login_nick_name));
				facebookLayout.setVisibility(View.GONE);
				twitterLayout.setVisibility(View.GONE);
				mailLayout.setVisibility(View.GONE);
			}
		}

		// Created once and released in onDestroy.
		if (infoInterface == null) {
			infoInterface = new PersonalInformationInterface(this);
		}

	}

	/**
	 * Sellers outside technician mode get listeners only on the three rows that bindViews leaves
	 * visible; everyone else gets all six.
	 */
	private void bindClickListeners() {
		if (AppConfig.currentUserType.equals(AppConfig.sellerUserType)) {
			if (modifyType != null && "modify_seller_tech".equals(modifyType)) {
				mailLayout.setOnClickListener(this);
				phoneLayout.setOnClickListener(this);
				facebookLayout.setOnClickListener(this);
				qqLayout.setOnClickListener(this);
				twitterLayout.setOnClickListener(this);
				weiboLayout.setOnClickListener(this);
			} else {
				phoneLayout.setOnClickListener(this);
				qqLayout.setOnClickListener(this);
				weiboLayout.setOnClickListener(this);
			}

		} else {
			mailLayout.setOnClickListener(this);
			phoneLayout.setOnClickListener(this);
			facebookLayout.setOnClickListener(this);
			qqLayout.setOnClickListener(this);
			twitterLayout.setOnClickListener(this);
			weiboLayout.setOnClickListener(this);
		}
	}

	/**
	 * Also receives the popup's cancel and confirm buttons, because showPopup registers this
	 * activity as their listener.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		if (null != contactInfo) {
			switch (v.getId()) {
			// Phone row: ignored when contacts are locked, and refused with a toast for a seller
			// sub-account outside technician mode; otherwise it opens ContactBindAty with
			// bind_type "2".
			case R.id.rlPhone:
				if (ServiceLocator.getInstance(ShopLogic.class).isContactLocked()) {
					break;
				}

				// 非主账号的商家不能编辑手机
				if (AppConfig.currentUserType
						.equals(AppConfig.sellerUserType)) {
					if (modifyType == null
							|| !"modify_seller_tech".equals(modifyType)) {
						if (!userLogic.isMainAccount()) {
							Toast.makeText(this,
									getString(R.string.seller_is_not_main),
									Toast.LENGTH_SHORT).show();
							break;
						}
					}
				}

				Intent intent = new Intent(this, ContactBindAty.class);
				intent.putExtra("bind_type",
						String.valueOf("2"));
				// Tag "1" sends is_bind "0"; any other tag, including no tag (null), sends "1".
				if ("1".equals(phoneLayout.getTag())) {
					intent.putExtra("is_bind",
							String.valueOf("0"));
				} else {
					intent.putExtra("is_bind",
							String.valueOf("1"));
				}
				if (!StringUtils.isEmpty(contactInfo.getMobile())) {
					intent.putExtra("phone",
							phoneText.getText().toString());
				} else {
					intent.putExtra("phone", "");
				}

				startActivity(intent);
				break;
			case R.id.rlFacebook:
				// editType is set before the popup opens so that saveInput knows which field the
				// text belongs to.
				editType = 21;
				showPopup(facebookLayout);
				showEditInput(
						getString(R.string.personal_infomation_input)
								+ getString(R.string.personal_infomation_facebook),
						1, facebookText.getText().toString());
				break;
			case R.id.rlQQ:
				editType = 18;

				if (ServiceLocator.getInstance(ShopLogic.class).isContactLocked()) {
					break;
				}

				// showPopup must run before showEditInput, because it creates the contentEdit that
				// showEditInput fills.
				showPopup(qqLayout);
				// For a seller outside technician mode this row edits the username, so only the
				// hint changes; the code 18 is the same either way.
				if (AppConfig.currentUserType
						.equals(AppConfig.sellerUserType)) {
					if (modifyType == null
							|| !"modify_seller_tech".equals(modifyType)) {
						showEditInput(
								getString(R.string.personal_infomation_input)
										+ getString(R.string.personal_infomation_username),
								1, qqText.getText().toString());
					} else {
						showEditInput(
								getString(R.string.personal_infomation_input)
										+ getString(R.string.personal_infomation_qq),
								1, qqText.getText().toString());
					}
				} else {
					showEditInput(
							getString(R.string.personal_infomation_input)
									+ getString(R.string.personal_infomation_qq),
							1, qqText.getText().toString());
				}

				break;
			case R.id.rlWeibo:
				if (ServiceLocator.getInstance(ShopLogic.class).isContactLocked()) {
					break;
				}
				// Code 19 means nickname for a seller outside technician mode and weibo otherwise;
				// saveInput checks nickname rules only in the seller branch.
				editType = 19;
				showPopup(weiboLayout);
				if (AppConfig.currentUserType
						.equals(AppConfig.sellerUserType)) {
					if (modifyType == null
							|| !"modify_seller_tech".equals(modifyType)) {
						showEditInput(
								getString(R.string.personal_infomation_input)
										+ getString(R.string.seller_login_nick_name),
								1, weiboText.getText().toString());
					} else {
						showEditInput(
								getString(R.string.personal_infomation_input)
										+ getString(R.string.personal_infomation_weibo),
								1, weiboText.getText().toString());
					}
				} else {
					showEditInput(
							getString(R.string.personal_infomation_input)
									+ getString(R.string.personal_infomation_weibo),
							1, weiboText.getText().toString());
				}

				break;
			case R.id.rlTwitter:
				editType = 20;
				showPopup(twitterLayout);
				showEditInput(
						getString(R.string.personal_infomation_input)
								+ getString(R.string.personal_infomation_twitter),
						1, twitterText.getText().toString());
				break;
			case R.id.btnCancel:
				if (null != popupWindow && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				break;
			case R.id.btnSure:
				saveInput();
				// Runs right after saveInput returns, so the popup closes even when validation
				// showed an error toast, and before any server reply arrives.
				popupWindow.dismiss();
				break;
			// Mail row: same bind flow as phone, with bind_type "1" and the mail text passed as
			// "email".
			case R.id.rlMail:
				Intent mailUpdate = new Intent(this, ContactBindAty.class);

				mailUpdate.putExtra("bind_type",
						String.valueOf("1"));
				if ("1".equals(mailLayout.getTag())) {
					mailUpdate.putExtra("is_bind",
							String.valueOf("0"));
				} else {
					mailUpdate.putExtra("is_bind",
							String.valueOf("1"));
				}
				mailUpdate.putExtra("email",
						mailText.getText().toString());
				startActivity(mailUpdate);
				break;
			}
		}
	}

	/**
	 * Sellers outside technician mode: the value must be non-empty and pass the username or
	 * nickname rules, then it goes to submitInput and the method returns. All other cases fall
	 * through to the email/phone checks for codes 7 and 8, or to updateContact for the remaining
	 * codes.
	 */
	private void saveInput() {
		if (AppConfig.currentUserType.equals(AppConfig.sellerUserType)) {
			if (modifyType == null
					|| !"modify_seller_tech".equals(modifyType)) {

				// trim() never returns null, so only the empty-string test can reject the value
				// here.
				if (contentEdit.getText().toString().trim() == null
						|| contentEdit.getText().toString().trim().equals("")) {
					Toast.makeText(context, R.string.friends_input_format_success,
							Toast.LENGTH_SHORT).show();
					return;
				}

				String name = contentEdit.getText().toString().trim();

				switch (editType) {
				// validateUsername returns true after it has shown its own error toast.
				case 18:
					// username
					if (validateUsername(name))
						return;
					break;

				case 19:
					// nickname
					int cjkSize = countCjkChars(name);
					// A nickname with no CJK characters must follow the username rules. With any
					// CJK characters, it allows at most 16 chars, of which at most 6 are CJK. For
					// example, "张三abc" has length 5 and 2 CJK chars and passes, while seven
					// Chinese characters give 7 > 6 and are rejected.
					if (cjkSize == 0) {
						if (validateUsername(name))
							return;
					} else if (name.length() > 16 || cjkSize > 6) {
						Toast.makeText(
								context,
								getString(R.string.personal_infomation_not_right)
										+ getString(R.string.personal_infomation_input_error),
								Toast.LENGTH_LONG).show();
						return;
					}
					break;

				default:
					break;
				}
				submitInput();
				return;
			}

		}

		// An invalid email (7) or a value that is neither a mobile nor a telephone number (8) only
		// shows a toast, and nothing is sent.
		if (editType == 8 || editType == 7) {

			if (editType == 7
					&& !NetworkUtils.isEmail(contentEdit.getText()
							.toString().trim())) {
				Toast.makeText(context, R.string.friends_input_format_success,
						Toast.LENGTH_SHORT).show();
			} else if (editType == 8
					&& !NetworkUtils.isMobileNumber(contentEdit.getText()
							.toString().trim())
					&& !NetworkUtils.isTelephoneNumber(contentEdit.getText()
							.toString().trim())) {
				Toast.makeText(context,
						R.string.friends_input_format_success,
						Toast.LENGTH_SHORT).show();
			} else {
				// The second argument is passed as null; the editType and targetId go along with
				// the value.
				infoInterface.updateAccountContact(contentEdit.getText().toString().trim(),
						null, targetId, editType,
						new HttpRequestCallBack<String>() {

							@Override
							public void successAct(String obj) {
								Toast.makeText(context, obj, Toast.LENGTH_SHORT)
										.show();
								popupWindow.dismiss();
							}

							@Override
							public void loadingAct() {
							}

							@Override
							public void failureAct(String strMsg) {
								Toast.makeText(context, strMsg, Toast.LENGTH_SHORT)
										.show();
							}
						});
			}

		} else {
			// Every code other than 7 and 8 on this path is sent as-is with targetId, which is
			// null outside technician mode.
			infoInterface.updateContact(contentEdit.getText().toString().trim(), editType, targetId,
					new HttpRequestCallBack<String>() {

						@Override
						public void successAct(String obj) {
							Toast.makeText(context, obj, Toast.LENGTH_SHORT)
									.show();
							popupWindow.dismiss();
						}

						@Override
						public void loadingAct() {
						}

						@Override
						public void failureAct(String strMsg) {
							Toast.makeText(context, strMsg, Toast.LENGTH_SHORT)
									.show();
						}
					});
		}

	}

	/**
	 * Checks each UTF-16 char on its own; a supplementary character arrives as two surrogate
	 * chars, which are in none of the blocks isCjkChar lists, so it is not counted.
	 */
	private int countCjkChars(String name) {
		int counter = 0;
		char[] content = name.toCharArray();
		for (int i = 0; i < content.length; i++) {
			if (isCjkChar(content[i]))
				counter++;
		}
		return counter;
	}

	/**
	 * Returns true when the name is rejected. The first pattern rejects "gl_" in any letter case
	 * followed by digits that start with 1 to 9, e.g. "GL_105". The second requires 6 to 16 chars:
	 * a leading letter, then letters, digits, '_' or '.', and a last char that is not '.'. So
	 * "a.b_c9" passes and "abc." fails.
	 */
	private boolean validateUsername(String name) {
		if (Pattern.compile("^(G|g)(L|l)_[1-9]+[0-9]*$").matcher(name)
				.matches()) {
			Toast.makeText(
					context,
					getString(R.string.personal_infomation_not_right)
							+ getString(R.string.personal_infomation_not_begin),
					Toast.LENGTH_LONG).show();

			return true;
		} else if (!Pattern.compile("^[a-zA-Z][a-zA-Z0-9_\\.]{4,14}[a-zA-Z0-9_]$")
				.matcher(name).matches()) {
			Toast.makeText(
					context,
					getString(R.string.personal_infomation_not_right)
							+ getString(R.string.personal_infomation_not_value),
					Toast.LENGTH_LONG).show();

			return true;
		}
		return false;
	}

	/**
	 * Besides CJK ideographs, it also counts General Punctuation, CJK punctuation and
	 * halfwidth/fullwidth forms, so a fullwidth Latin letter counts toward the 6-char nickname
	 * limit.
	 */
	public boolean isCjkChar(char c) {
		Character.UnicodeBlock cjkBlock = Character.UnicodeBlock.of(c);

		if (cjkBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| cjkBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| cjkBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| cjkBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| cjkBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| cjkBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
			return true;
		}
		return false;
	}

	/**
	 * Seller username/nickname update; a success reloads the contact info so refreshView shows the
	 * new UserLogic values, and closes the popup again.
	 */
	private void submitInput() {
		infoInterface.updateSellerInfo(contentEdit.getText().toString().trim(), editType,
				new HttpRequestCallBack<String>() {

					@Override
					public void successAct(String obj) {
						Toast.makeText(context, obj, Toast.LENGTH_SHORT).show();
						loadContactInfo();
						popupWindow.dismiss();

					}

					@Override
					public void loadingAct() {
					}

					@Override
					public void failureAct(String strMsg) {
						Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();

					}
				});
	}

	/**
	 * Reloads on every resume, which also refreshes the screen after returning from
	 * ContactBindAty.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadContactInfo();
	}

	/***
	 * 弹出编辑框
	 * 
	 * @param v
	 */
	private void showPopup(View v) {
		// A fresh layout is inflated on each call, so cancel and confirm listeners are registered
		// again, and contentEdit moves to the new EditText.
		popupLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.personalinformation_text_edit, null);
		contentEdit = (EditText) popupLayout.findViewById(R.id.etxtContent);
		cancelButton = (Button) popupLayout.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(this);
		sureButton = (Button) popupLayout.findViewById(R.id.btnSure);
		sureButton.setOnClickListener(this);

		// Both branches build the same window; the first one also dismisses the previous window.
		if (null != popupWindow) {
			popupWindow.dismiss();
			popupWindow = null;
			popupWindow = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, false);
		} else {
			popupWindow = new PopupWindow(popupLayout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, false);
		}
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setOutsideTouchable(true);
		// Focusable so that the EditText inside can take keyboard input; SOFT_INPUT_ADJUST_RESIZE
		// lets the full-screen layout shrink above the keyboard.
		popupWindow.setFocusable(true);
		// Drawn at (0,0) full screen; the anchor view only provides the window token.
		popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
		popupWindow.update();
	}

	/***
	 * 编辑框
	 * 
	 * @param hint
	 * @param lines
	 * @param text
	 */
	private void showEditInput(String hint, int lines, String text) {
		// The "not set" placeholder string is removed from the current text, so the editor starts
		// empty, with the cursor at the end. Every caller in this class passes 1 line.
		contentEdit.setHint(hint);
		contentEdit.setLines(lines);
		contentEdit.setText(text.replace(
				getString(R.string.personal_infomation_none_set), ""));
		contentEdit.setFocusable(true);
		contentEdit.setSelection(text.replace(
				getString(R.string.personal_infomation_none_set), "")
				.length());
		// 开启软键盘
		InputMethodManager inputmgr = (InputMethodManager) getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's state rather than forcing it open.
		inputmgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onDestroy() {
		// Dismissing a showing popup before destruction keeps its window from outliving the
		// activity.
		if (null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
		if (null != infoInterface) {
			// Released after super.onDestroy; the null check covers an activity destroyed before
			// bindViews ran.
			infoInterface.release();
		}
	}
}
