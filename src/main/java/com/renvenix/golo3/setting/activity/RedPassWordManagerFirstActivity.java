/*
 * Sets the payment password for the first time. Two input fields keep only digits while the user
 * types. The confirm button then checks that the first field is not empty, that both fields match,
 * and that each is exactly six characters long. If all checks pass and the network is available,
 * it submits the password through RedEnvelopesInterfaces and lets SetPayPwdCallback handle the
 * reply.
 */
package com.renvenix.golo3.setting.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RedEnvelopesInterfaces;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RedPassWordManagerFirstActivity extends BaseActivity {

	private String pwd;
	EditText pwdInput,pwdConfirmInput;
	RedEnvelopesInterfaces envelopesInterfaces;
    private Button confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.red_pwd_manager, R.layout.im_red_passwordmanagerfirst);
		initViews();
	}

	private void initViews() {
		
		//密码输入l
		pwdInput = (EditText) findViewById(R.id.pay_pwd);
		// Filtering happens on every change. For example, typing "12a4" becomes "124", and the
		// cursor moves to the end.
		pwdInput.addTextChangedListener(new TextWatcher(){

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				String oldStr = s.toString();
				String digits = removeNonDigits(oldStr);
				if(! oldStr.equals(digits)){
					// setText runs this watcher again, but on that pass the text is already all
					// digits, so the equality test stops the loop.
					pwdInput.setText(digits);
					pwdInput.setSelection(digits.length());
				}
			}
		});
		
		//密码输入l
				pwdConfirmInput = (EditText) findViewById(R.id.pay_pwd_rp);
				// Same digit-only filter as the first field, so both values compared in onClick
				// contain only 0-9.
				pwdConfirmInput.addTextChangedListener(new TextWatcher(){

					public void afterTextChanged(Editable s) {
					}

					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						String oldStr = s.toString();
						String digits = removeNonDigits(oldStr);
						if(! oldStr.equals(digits)){
							pwdConfirmInput.setText(digits);
							pwdConfirmInput.setSelection(digits.length());
						}
					}
				});
        confirmButton=(Button)findViewById(R.id.manager_setting_queren);
        confirmButton.setOnClickListener(this);
        envelopesInterfaces = new RedEnvelopesInterfaces(AppConfig.appContext);

    }
     
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.manager_setting_queren:
				if("".equals(pwdInput.getText().toString())||pwdInput.getText().toString()==null){
					Toast.makeText(this, getResources().getString(R.string.psw_not_null), 3000).show();
				} else {
					// The texts are compared before any length check, so two mismatched entries
					// show the "not same" message even when one of them has the wrong length.
					if(pwdInput.getText().toString().equals(pwdConfirmInput.getText().toString())){
						// Both bounds together mean the length must be exactly 6; for example,
						// "12345" and "1234567" both show the length message.
						if(pwdInput.getText().toString().length()>=6&&pwdInput.getText().toString().length()<=6){
							if(pwdConfirmInput.getText().toString().length()>=6&&pwdConfirmInput.getText().toString().length()<=6){
								if(NetworkUtils.isNetworkAvailable(this)){
						        	LoadingDialog.show(context, R.string.string_sending);
						        	pwd = pwdInput.getText().toString().trim();
						        	// Only the first field is sent, which is enough because it was
						        	// already shown to equal the confirm field.
						        	envelopesInterfaces.submitEncodedRequest(pwd, new SetPayPwdCallback(this));
								}else{
					            	Toast.makeText(this, R.string.pleasechecknet, 3000).show();
					            }
							} else {
								Toast.makeText(this, getResources().getString(R.string.red_pwd_manager_setting_pwd_long), 3000).show();
							}
						} else {
							Toast.makeText(this, getResources().getString(R.string.red_pwd_manager_setting_pwd_long), 3000).show();
						}
					} else {
						Toast.makeText(this, getResources().getString(R.string.psw_not_same), 3000).show();
					}
				}
				break;
		}
	}
	
	/** 
     * 除去字符串中非数字字符 
     * @param s   需要除去非数字的字符串 
     * @return  返回纯数字的字符串 
     * @throws java.util.regex.PatternSyntaxException 
     */  
    public static String removeNonDigits(String s) throws PatternSyntaxException {  
    // Everything outside ASCII 0-9 is removed, so "a1b2" gives "12" and "" stays "". The pattern
    // is compiled again on every call.
    Pattern p = Pattern.compile("[^0-9]");  
    Matcher m = p.matcher(s);  
    return m.replaceAll("");  
}  
}
