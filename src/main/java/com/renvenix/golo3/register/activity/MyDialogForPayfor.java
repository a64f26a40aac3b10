/*
 * Shows a payment-style input dialog whose layout mode, fixed at construction, decides which
 * digit-only fields appear. Mode 3 swaps the first two fields for a third field and two password
 * fields, and mode 4 swaps them for a message line. Views are looked up in onCreate, so setters
 * and getters work only after the dialog has been shown. Those for the mode-3 fields or the
 * message also need that mode, because the fields stay null otherwise. Every field strips
 * non-digits as the text changes. Both buttons only forward their view id to the listener; the
 * dialog never dismisses itself and ignores Back.
 */
package com.renvenix.golo3.register.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.golo3.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class MyDialogForPayfor extends Dialog implements android.view.View.OnClickListener {

	private Button mBtnOk;
	private Button mBtnCancel;
	private EditText mun_et ;
	private EditText email_et ;
	private EditText paw1 ;
	private EditText paw2 ;
	private EditText editThree;
	private MyDialogClickListener mListener;
	/**
	 * Layout mode: 3 and 4 are the values initView checks. The first two constructors leave it at
	 * 0.
	 */
	private int EditTextmun=0;
	private TextView tvTitle;
	private TextView tvMessage;
	private TextView line;
	private Context mContext;
	
	public MyDialogForPayfor(Context context) {
		super(context, R.style.DialogStyle);
		this.mContext=context;
	}
	
	public MyDialogForPayfor(Context context,int theme) {
		super(context, theme);
		this.mContext=context;
	}
	/**
	 * Only this constructor sets the mode, and it always uses DialogStyle.
	 */
	public MyDialogForPayfor(Context context,int theme,int edtextmun) {
		super(context, R.style.DialogStyle);
		this.mContext=context;
        this.EditTextmun=edtextmun;
        
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialogforpayfor);
		initView();
		initListener();
	}
	
	public void setListener(MyDialogClickListener listener) {
		mListener = listener;
	}

	private void initView() {
		setCancelable(false);
		// Requires an Activity context. The dialog takes 9/10 of the display width, e.g. 1080 * 9
		// / 10 = 972 pixels.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = width * 9 / 10;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
        tvTitle = (TextView) findViewById(R.id.mydialog_title);
        line=(TextView) findViewById(R.id.mydialog_title_line);
        mun_et=  (EditText) findViewById(R.id.num_edit);
        mun_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 只保留数字
				    String check=mun_et.getText().toString();
				     // Replacing the text fires this watcher again. On that pass the filtered text
				     // equals the current one, so the equality check ends the loop; the other
				     // watchers below rely on the same check.
				     String   str   =   stringFilter_nb(check);     
				        if(!check.equals(str)){
				    	   mun_et.setText(str);
				       }
				}
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        email_et=  (EditText) findViewById(R.id.email_edit);
        email_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 只保留数字
				    String check=email_et.getText().toString();
				     String   str   =   stringFilter_nb(check);     
				        if(!check.equals(str)){
				    	   email_et.setText(str);
				       }
				}
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
        editThree=  (EditText) findViewById(R.id.three_edit);
        editThree.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 只保留数字
				    String check=editThree.getText().toString();
				     String   str   =   stringFilter_nb(check);     
				        if(!check.equals(str)){
				        	editThree.setText(str);
				       }
				}
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
        
        
        // paw1 and paw2 are looked up and watched only in this mode; in every other mode they stay
        // null.
        if(EditTextmun==3){
        	mun_et.setVisibility(View.GONE);
        	email_et.setVisibility(View.GONE);
        	editThree.setVisibility(View.VISIBLE);
        	paw1=  (EditText) findViewById(R.id.num_edit2);
        	paw1.addTextChangedListener(new TextWatcher() {
    			
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before, int count) {
    				// 只保留数字
    				    String check=paw1.getText().toString();
    				     String   str   =   stringFilter_nb(check);     
    				        if(!check.equals(str)){
    				    	   paw1.setText(str);
    				       }
    				}
    			
    			
    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count,
    					int after) {
    			}
    			
    			@Override
    			public void afterTextChanged(Editable s) {
    				
    			}
    		});
        	paw1.setVisibility(View.VISIBLE);
        	paw2=  (EditText) findViewById(R.id.email_edit2);
        	paw2.addTextChangedListener(new TextWatcher() {
    			
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before, int count) {
    				// 只保留数字
    				    String check=paw2.getText().toString();
    				     String   str   =   stringFilter_nb(check);     
    				        if(!check.equals(str)){
    				    	   paw2.setText(str);
    				       }
    				}
    			
    			
    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count,
    					int after) {
    			}
    			
    			@Override
    			public void afterTextChanged(Editable s) {
    				
    			}
    		});
        	paw2.setVisibility(View.VISIBLE);
        	line.setVisibility(View.VISIBLE);
        	
        }
        // The two modes are checked independently. Values other than 3 and 4 leave every field as
        // the layout declares it.
        if(EditTextmun==4){
        	mun_et.setVisibility(View.GONE);
        	email_et.setVisibility(View.GONE);
        	line.setVisibility(View.VISIBLE);
        	// tvMessage is assigned only here, so setDialogMessage needs mode 4.
        	tvMessage = (TextView) findViewById(R.id.tv_message);
        	tvMessage.setVisibility(View.VISIBLE);
        }
        
		// The buttons are found after the mode branches, and initListener relies on both being
		// set.
		mBtnOk = (Button) findViewById(R.id.btn_ok);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
	}

	/**
	 * 设置标题
	 * @param text
	 */
	public void setDialogTitle(String text) {
		tvTitle.setText(text);
	}
	/**
	 * 标题字体颜色
	 * @param id
	 */
	public void setDialogTitleColor(int id) {
		tvTitle.setTextColor(id);
	}
	/**
	 * 设置标题字体大小
	 * @param id
	 */
	public void setTitleSize(float id){
		tvTitle.setTextSize(id);
	}
	/**
	 * 提示语1
	 * @param editstr
	 */
	public void setHintMun_et(String editstr){
		mun_et.setHint(editstr);
	}
	/**
	 * 提示语2
	 * @param editstr
	 */
	public void setHintEmail_et(String editstr){
		email_et.setHint(editstr);
	}
	/**
	 * Needs mode 3, since paw1 and paw2 are only found there; the same holds for setHintPaw_et,
	 * the matching getters, setFirstHint and setSecondHint.
	 */
	public void setHintOldPaw_et(String editstr){
		paw1.setHint(editstr);
	}
	public void setHintPaw_et(String editstr){
		paw2.setHint(editstr);
	}
	public void setHintEditThree(String editstr){
		editThree.setHint(editstr);
	}
	public void setEdithint(){
	}
	
	
	/**
	 * 设置提示内容
	 * 
	 * @param text
	 */
	public void setDialogMessage(String text) {
		tvMessage.setText(text);
	}
	/**
	 * 设置按钮2
	 * 
	 * @param str
	 */
	public void setDialogButtonCancel(String str) {
		mBtnCancel.setText(str);
	}
	/**
	 * In modes 3 and 4 this field and email_et are hidden, so these getters return whatever they
	 * hold without user input.
	 */
	public String getMun(){
		return mun_et.getText().toString().trim();
	}
	public String getEmail(){
		return email_et.getText().toString().trim();
	}
	public String getOldPawString(){
		return paw1.getText().toString().trim();
	}
	public String getPawString(){
		return paw2.getText().toString().trim();
	}
	public String getStringEditThree(){
		return editThree.getText().toString().trim();
	}
	/**
	 * 设置按钮1
	 * 
	 * @param str
	 */
	public void setDialogButtonOk(String str) {
		mBtnOk.setText(str);
	}

	/**
	 * 设置title是否显示
	 * 
	 * @param flag
	 */
	public void setDialogTitleVisible(boolean flag) {
		// Only ever shows the title. Passing false leaves its current visibility as is.
		if (flag) {
			tvTitle.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置按钮2是否显示
	 * 
	 * @param flag
	 */
	public void setDialogButtonCancelVisible(boolean flag) {
		// Only ever hides the button. Passing true does not bring back a button hidden earlier.
		if (!flag) {
			mBtnCancel.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置按钮1是否显示
	 * 
	 * @param flag
	 */
	public void setDialogButtonOkVisible(boolean flag) {
		if (!flag) {
			mBtnOk.setVisibility(View.GONE);
		}
	}

	/**
	 * true: the password fields hide what is typed (digits only)
	 */
	public void setPasswordMode(boolean on) {
		// Both input types keep digit entry. Passing true adds the password variation, so typed
		// digits are masked.
		int type = on ? android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
				: android.text.InputType.TYPE_CLASS_NUMBER;
		// Skips null fields, so it works in any mode once onCreate has run. editThree is always
		// present after that and is masked too.
		for (EditText edit : new EditText[] { paw1, paw2, editThree }) {
			if (edit != null) {
				edit.setInputType(type);
			}
		}
	}

	public void setTitleText(String text) {
		setDialogTitle(text);
	}

	public void setTitleColor(int color) {
		setDialogTitleColor(color);
	}

	public void setFirstHint(String hint) {
		setHintOldPaw_et(hint);
	}

	public void setSecondHint(String hint) {
		setHintPaw_et(hint);
	}

	public void setThirdHint(String hint) {
		setHintEditThree(hint);
	}

	public void setOnDialogListener(MyDialogClickListener listener) {
		setListener(listener);
	}

	private void initListener() {
		mBtnOk.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Passes the clicked button's id. Closing the dialog is left to the listener.
		if (null != mListener) {
			mListener.onBtnClick(v.getId());
		}
	}

	public interface MyDialogClickListener {
		public void onBtnClick(int temp);
	}
	/**
	 * Together with setCancelable(false), this leaves Back with no effect.
	 */
	@Override
	public void onBackPressed() {
	}
	//说明：\d表示数字 [^\d]表示非数字
	public static String stringFilter_nb(String str)throws PatternSyntaxException {     
	
	    // Removes every character outside 0-9, e.g. "a1b-2 3" gives "123", and an all-letter
	    // string gives "".
	    String   regEx  =  "[^0-9]";                    
	
	    Pattern   p   =   Pattern.compile(regEx);     
	
	    Matcher   m   =   p.matcher(str);     
	
	    return   m.replaceAll("");    
	
	}
}
