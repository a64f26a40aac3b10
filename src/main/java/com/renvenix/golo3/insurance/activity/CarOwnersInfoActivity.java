/*
 * Collects a vehicle owner's plate, name, ID card number, phone and two uploaded certificate
 * pictures, validates them into an InsuranceInfo and forwards it to the next insurance screen. The
 * plate prefix comes from a resource array shown in a grid popup. The TextWatcher callbacks reduce
 * the plate body to letters and digits and trim it to maxPlateLength characters.
 * UploadCertificateActivity returns the picture paths and a success flag to onActivityResult, and
 * checkInput requires both before either navigation button proceeds. checkInput builds a new
 * insuranceInfo on each call, so the Intent carries the object filled by the latest passing check.
 */
package com.renvenix.golo3.insurance.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.vehicle.adapter.PlatePrefixAdapter;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.insurance.model.InsuranceInfo;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.UpperCaseTransformation;
import com.renvenix.golo3.view.ClearEditText;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 车主信息
 */
public class CarOwnersInfoActivity extends BaseActivity implements TextWatcher {

	/** 车主姓名 */
	private EditText ownerNameEdit;
	/** 身份证 */
	private EditText idCardEdit;
	/** 手机号 */
	private EditText phoneEdit;
	/**上传单子*/
	private RelativeLayout uploadLayout;
	
	/**
	 * Prefix texts resolved from the resource ids in R.array.vehicle_prefix; they back the grid
	 * adapter and the default text of areaButton.
	 */
	private String[] platePrefixes;
	/**
	 * Inflated on the first popup display and reused as the popup's content view afterwards.
	 */
	private View prefixView;
	private PlatePrefixAdapter prefixAdapter;
	/**
	 * Created lazily by the first showPlatePrefixPopup call and kept for later calls.
	 */
	PopupWindow platePrefixPopup;
	private ClearEditText plateNumberEdit;
	
	/**
	 * Upper bound on the plate body length, prefix excluded, enforced in afterTextChanged.
	 */
	private int maxPlateLength = 7;
	/**
	 * Length read by afterTextChanged; onTextChanged ends by setting it to the field length after
	 * filtering.
	 */
	private int plateTextLength = 0;
	/**
	 * Cursor end captured just before trimming; the deletion runs backwards from it.
	 */
	private int plateSelectionEnd = 0;
	
	/** 下一步按钮*/
	private Button continueButton;
	/**再次获取报价*/
	private Button againButton;
	/**
	 * Release name of the system; afterTextChanged compares the SDK level instead.
	 */
	private String systemRelease = Build.VERSION.RELEASE;
	
	/**
	 * Its text is read as the plate prefix in checkInput, and clicking it opens the prefix popup.
	 */
	Button areaButton;
	
	/**保险信息*/
	InsuranceInfo insuranceInfo;
	
	/**
	 * Set from the upload result; checkInput refuses to proceed while it is false.
	 */
	private boolean uploadSuccess;
	/**
	 * Paths returned by the upload screen: index 0 becomes the ID card picture and index 1 the
	 * driving picture.
	 */
	private ArrayList<String> uploadedPaths = new ArrayList<String>();
	
	private LinearLayout imageLayout;
	private ImageView pic1View;
	private ImageView pic2View;
	/**
	 * Created on the first upload result and shut down in onDestroy.
	 */
	private FinalBitmap bitmapLoader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews(){
		
		initView(R.string.car_ownes_info, R.layout.car_owners_info);
		
		// Each array entry is a string resource id, so getString turns it into text; recycle
		// releases the TypedArray once the loop is done.
		TypedArray ta = resources.obtainTypedArray(R.array.vehicle_prefix);
		int n = ta.length();
		platePrefixes = new String[n];
		for (int i = 0; i < n; i++) {
			platePrefixes[i] = getString(ta.getResourceId(i, 0));
		}
		ta.recycle();
		
		areaButton = (Button) findViewById(R.id.btn_area);
		areaButton.setOnClickListener(this);
		// The default prefix is the fifth entry, so the array needs at least five items or this
		// throws ArrayIndexOutOfBoundsException.
		areaButton.setText(platePrefixes[4]);
		
		plateNumberEdit = (ClearEditText) findViewById(R.id.car_plate_number);
		
		ownerNameEdit = (EditText) findViewById(R.id.car_owners_name_editText);
		idCardEdit = (EditText) findViewById(R.id.id_card_editText);
		phoneEdit = (EditText) findViewById(R.id.info_tel_editText);
		
		imageLayout = (LinearLayout) findViewById(R.id.img_layout);
		pic1View = (ImageView) findViewById(R.id.iv_pic1);
		pic2View = (ImageView) findViewById(R.id.iv_pic2);
		
		uploadLayout = (RelativeLayout) findViewById(R.id.upload_rl);
		uploadLayout.setOnClickListener(this);
		
		continueButton = (Button) findViewById(R.id.continue_btn);
		continueButton.setOnClickListener(this);	
		againButton = (Button) findViewById(R.id.again_btn);
		againButton.setOnClickListener(this);	
		
		// A TransformationMethod changes only what is displayed, not getText(), which is why
		// checkInput upper-cases the combined plate itself.
		plateNumberEdit.setTransformationMethod(new UpperCaseTransformation());
        // The activity is the watcher, so the three TextWatcher methods below serve this field
        // alone.
        plateNumberEdit.addTextChangedListener(this);
        
		//默认填充手机号
		if (ServiceLocator.getInstance(UserLogic.class).isLogin()) {
			String userType = ServiceLocator.getInstance(UserLogic.class).getUserType();
			String phoneNumber = ServiceLocator.getInstance(UserLogic.class).getPhoneNumber();
			if (!StringUtils.isEmpty(userType)
					&& userType.equals("1")) {
				if (!StringUtils.isEmpty(phoneNumber)) {
					phoneEdit.setText(phoneNumber);
				}
			}
		}
	}
	
	
	/**
	 * Shows the prefix grid at the bottom of main_layout. The view and popup are built once, but a
	 * fresh adapter and click listener are set on every call; the BitmapDrawable background
	 * together with outside touch lets a tap outside the popup close it.
	 */
	private void showPlatePrefixPopup() {
		if (prefixView == null) {
			prefixView = View.inflate(this, R.layout.select_plate_prefix, null);
		}
		GridView gridView = (GridView) prefixView.findViewById(R.id.gridview);
		ListView listView = (ListView) prefixView.findViewById(R.id.lsitview);
		gridView.setVisibility(View.VISIBLE);
		// The shared layout also holds a list, which stays hidden for this picker.
		listView.setVisibility(View.GONE);
		prefixAdapter = new PlatePrefixAdapter(this, platePrefixes);
		gridView.setAdapter(prefixAdapter);

		gridView.setOnItemClickListener(new PlatePrefixItemClickListener(this));
		
		if (platePrefixPopup == null) {
			platePrefixPopup = new PopupWindow(this);
			platePrefixPopup.setBackgroundDrawable(new BitmapDrawable());
			platePrefixPopup.setFocusable(true);
			platePrefixPopup.setTouchable(true);
			platePrefixPopup.setOutsideTouchable(true);
			platePrefixPopup.setContentView(prefixView);
			platePrefixPopup.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
			platePrefixPopup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		platePrefixPopup.showAtLocation((View) findViewById(R.id.main_layout), Gravity.BOTTOM, 0, 0);
		platePrefixPopup.update();
	}
	
	/**
	 * 只允许字母和数字
	 */
	private String stripNonAlphanumeric(String value) throws PatternSyntaxException {
		// Removes every character outside ASCII letters and digits, e.g. "ab-12 3" becomes
		// "ab123"; the pattern is compiled again on each call.
		Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
		Matcher matcher = pattern.matcher(value);
		return matcher.replaceAll("");
	}
	
	/**
	 * 检查是否可以跳转下一级页面
	 */
	private String checkInput(){
		// Returns an empty string when every field passes, otherwise the message for the first
		// failing field in screen order; insuranceInfo is filled as checks pass, so after a
		// failure it holds only the earlier fields.
		String msg = "";
		insuranceInfo = new InsuranceInfo();
		String prefixLicense = areaButton.getText().toString();
		if (StringUtils2.isEmpty(prefixLicense)) {
			msg = getResources().getString(R.string.car_pl_prefix);
			return msg;
		}
		String plateNumber = plateNumberEdit.getText().toString();
		if (StringUtils2.isEmpty(plateNumber)) {
			msg = getResources().getString(R.string.car_pl_plate);
			return msg;
		} else  {
			// Stored plate is prefix plus body, upper-cased: prefix "X" and body "ab12" give
			// "XAB12".
			insuranceInfo.setPlateNumber((prefixLicense + plateNumber).toUpperCase());
		}
		String ownerName  = ownerNameEdit.getText().toString();
		if (StringUtils2.isEmpty(ownerName)) {
			msg = getResources().getString(R.string.technician_certification_really_name_tips);
			return msg;
		} else {
			insuranceInfo.setPersonName(ownerName);
		}
		
		String idCardNo = idCardEdit.getText().toString();
		if (StringUtils2.isEmpty(idCardNo)) {
			msg = getResources().getString(R.string.technician_certification_really_no_tips);
			return msg;
		} else {
			// An empty result from checkIdCard counts as valid; any other text is returned as the
			// error message.
			String tipString = StringUtils.checkIdCard(context, idCardNo);
			if (StringUtils.isEmpty(tipString)) {
				insuranceInfo.setIdentityCard(idCardNo);
			} else {
				return tipString;
			}
		}
		String mobileNumber = phoneEdit.getText().toString();
		if (StringUtils2.isEmpty(mobileNumber)) {
			msg = getResources().getString(R.string.technician_certification_tel_tips);
			return msg;
		} else if (mobileNumber.length() < 11) {
			msg = getResources().getString(R.string.input_sure_phone);
			return msg;
		} else {
			insuranceInfo.setPhone(mobileNumber);
		}
		
		// Both pictures are required: the success flag must be set and at least two paths present,
		// and only the first two are used.
		if (uploadSuccess && uploadedPaths != null && uploadedPaths.size() >= 2) {
			insuranceInfo.setIdentityCardPic(uploadedPaths.get(0));
			insuranceInfo.setDrivingPic(uploadedPaths.get(1));
		} else {
			msg = getResources().getString(R.string.upload_sure_tip);
			return msg;
		}
		// Reaching here means every check passed and msg is still empty.
		return msg;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.upload_rl:
			Intent intent = new Intent(this, UploadCertificateActivity.class);
			// 400 is the request code onActivityResult matches to read the upload result.
			startActivityForResult(intent, 400);
			break;
		case R.id.continue_btn:
			//下一步
			if (StringUtils2.isEmpty(checkInput())) {
				// The validated insuranceInfo travels as the "insuranceInfo" extra, which
				// ChoiceInsuranceProjectActivity reads back with getSerializableExtra.
				Intent i = new Intent(this, LastYearInsuranceListActivity.class);
				i.putExtra("insuranceInfo", insuranceInfo);
				startActivity(i);
			}else {
				// checkInput runs again only to get the toast text; the fields are unchanged, so
				// it returns the same message.
				Toast.makeText(this, checkInput(), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.again_btn:
			//再次获取报价
			if (StringUtils2.isEmpty(checkInput())) {
				// Re-quoting goes straight to project selection with the same extra key.
				Intent i = new Intent(this,
						ChoiceInsuranceProjectActivity.class);
				i.putExtra("insuranceInfo", insuranceInfo);
				startActivity(i);
				
			} else {
				Toast.makeText(this, checkInput(), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.btn_area:
			// The soft keyboard is hidden first so it does not cover the popup shown at the
			// bottom.
			if (getCurrentFocus() != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			showPlatePrefixPopup();
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int start, int before, int count) {
        // plateTextLength is first taken from the event counts, then replaced below by the
        // filtered field length, which is what afterTextChanged reads.
        plateTextLength = before + count;
        String value = plateNumberEdit.getText().toString();
        //Limit one
        String newValue = stripNonAlphanumeric(value);

        if (!value.equals(newValue)) {
            // setText re-enters these callbacks with text that is already filtered, where value
            // equals newValue, so the nesting stops after one level.
            plateNumberEdit.setText(newValue);
        }
        plateTextLength = plateNumberEdit.length();
	}

	@Override
	public void afterTextChanged(Editable editable) {
		//Limit two
        if (plateTextLength > maxPlateLength) {
            // Trims the excess just before the cursor: with max 7, length 9 and cursor at 9,
            // characters 7 to 9 are deleted; Math.max keeps the start from going below 0.
            plateSelectionEnd = plateNumberEdit.getSelectionEnd();
            editable.delete(Math.max(0, plateSelectionEnd - (plateTextLength - maxPlateLength)), plateSelectionEnd);

            //系统版本4.0及以上时重新设置文本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // On SDK 14 and above the trimmed text is set on the field again; the watcher then
                // sees a length within the limit and changes nothing more.
                plateNumberEdit.setText(editable.toString());
            }
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; any other result leaves the earlier upload state as it was.
		if (-1 == resultCode) {
			switch (requestCode) {
			case 400:
				// The "List" and "isUploadSuccess" extras come from the upload screen; the flag is
				// false when the extra is absent.
				uploadedPaths = data.getStringArrayListExtra("List");
				uploadSuccess = data.getBooleanExtra("isUploadSuccess", false);
				if (bitmapLoader == null) {
					bitmapLoader = new FinalBitmap(context);
				}
				// Thumbnails appear only when exactly two paths return, each with its own
				// placeholder drawable; otherwise the picture section keeps its current
				// visibility.
				if (uploadedPaths.size() == 2) {
					imageLayout.setVisibility(View.VISIBLE);
					bitmapLoader.displayWithDefault(pic1View, uploadedPaths.get(0),	getResources().getDrawable(R.drawable.upload_idcard));
					bitmapLoader.displayWithDefault(pic2View, uploadedPaths.get(1),getResources().getDrawable(R.drawable.upload_travel));
				}
				break;

			default:
				break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loader exists only after an upload result, hence the null check; the field is
		// cleared once the loader is shut down.
		if (bitmapLoader != null) {
			bitmapLoader.onDestroy();
			bitmapLoader.exitTasksEarly(true);
			bitmapLoader = null;
		}
	}
	
}
