/*
 * Sets a new password: the title bar's sure button checks the two fields, then sends them with the
 * data and confirmNum extras through RegistInterface.setPassword, whose result goes to
 * RegisterResultCallback.
 */
package com.renvenix.golo3.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.RegistInterface;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class WritePasswordActivity extends BaseActivity {

	EditText pwdEdit;

	EditText confirmPwdEdit;

	String data;

	String confirmNum;

	RegistInterface registInterface;
	
	Intent intent;
	
	String password;
	
	String confirmPassword;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		initView(R.string.writepassword,R.layout.im_writepassswordlayout,R.drawable.titlebar_sure_icon);
		registInterface =  new RegistInterface(GoloApplication.context);
		initViews();
	}
	
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		switch (index) {
		case 0:
			// Both inputs are trimmed first, so " abc123 " counts as 6 characters and passes the
			// length check.
			password = pwdEdit.getText().toString().trim();
			confirmPassword = confirmPwdEdit.getText().toString().trim();
			// This message shows only when both fields are empty; if only the first is empty, its
			// length 0 fails the 6 to 20 check next, and if only the second is empty, the mismatch
			// check catches it.
			if(("".equals(password)) && ("".equals(confirmPassword))){
				Toast.makeText(this, R.string.twopswnull,Toast.LENGTH_LONG).show();
				return;
			}
			if (password.length() < 6||password.length() > 20) {
				Toast.makeText(this, R.string.pleasewritepas,Toast.LENGTH_LONG).show();
				return;
			}
			if(!password.equals(confirmPassword)){
				Toast.makeText(this, R.string.errornotice2content,Toast.LENGTH_LONG).show();
				return;
			}
			submitPassword();
			break;

		}
	}

	public void initViews() {
		pwdEdit = (EditText) findViewById(R.id.psw1et);
		pwdEdit.addTextChangedListener(new FirstPwdWatcher(this));
		confirmPwdEdit = (EditText) findViewById(R.id.psw2et);
		confirmPwdEdit.addTextChangedListener(new SecondPwdWatcher(this));
		
		// The extras are read after the watchers are attached, and each is null if the caller did
		// not set it.
		intent = super.getIntent();
		data = intent.getStringExtra("data");
		confirmNum = intent.getStringExtra("confirmNum");

	}
	
	
	/**
	 * When offline, any loading dialog is dismissed and a toast shown; nothing is sent.
	 */
	public void submitPassword(){
		if(NetworkUtils.isNetworkAvailable(this))
		{
			LoadingDialog.show(context,R.string.string_sending);
			registInterface.setPassword(data,password,confirmPassword,confirmNum,new RegisterResultCallback(this));

		}else 
		{
			LoadingDialog.dismiss(context);
			Toast.makeText(this, R.string.pleasechecknet,Toast.LENGTH_LONG).show();
		}
	}

    @Override
    protected void onRestart() {
            super.onRestart();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Removes every character from U+4E00 to U+9FA5, so "密码abc" becomes "abc".
	 */
	public static String removeChinese(String strData)
			throws PatternSyntaxException {
		String strRegex = "[\\u4E00-\\u9FA5]";
		java.util.regex.Pattern psttrn = Pattern.compile(strRegex);
		Matcher m = psttrn.matcher(strData);
		return m.replaceAll("");
	}
}
