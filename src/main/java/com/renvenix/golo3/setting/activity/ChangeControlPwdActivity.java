/*
 * Form that changes the vehicle control password. submit checks the old password, the new
 * password's length and that both new entries match, then sends MD5 hashes of the new and old
 * passwords through ControlLogic. The logic answers with message code 12: a first value of "0"
 * means success and closes the page, and anything else shows the server message or a fallback
 * toast. Every click that reaches this activity's listener runs submit.
 */
package com.renvenix.golo3.setting.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.ChangeControlPwdLayoutBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;

/**
 * 修改车辆控制密码
 * 
 */
public class ChangeControlPwdActivity extends BaseActivity {

	// 逻辑接口类
	ControlLogic logic;
	/**
	 * Binding for the form; submit reads oldPwd, newPwd and surePwd from it.
	 */
	ChangeControlPwdLayoutBinding bing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// One logic per screen, registered for code 12 and removed again in onDestroy.
		logic = new ControlLogic(this);
		// 设置监听id
		logic.addListener(this, 12);
		bing = DataBindingUtil.inflate(inflater,R.layout.change_control_pwd_layout,null,false);
		initView(R.drawable.six_back, "修改控制密码", bing.getRoot());
		
		bing.submit.setOnClickListener(this);
	}

	@Override
	public void onMessageReceive(Object who, int what, Object... objects) {
		super.onMessageReceive(who, what, objects);
		if (!(who instanceof ControlLogic)) {
			return;
		}
		// Any ControlLogic message ends the spinner before the code is checked.
		dismissProgressDialog();
		if (what == 12) {// 修改密码
			// objects[0] carries the result code, and objects[1] carries the message on failure.
			if (((String) objects[0]).equals("0")) {// 成功
				showToast("修改成功");
				finishActivity();
				
			} else {// 失败
				String msg = (String) objects[1];
				// An empty message falls back to a generic failure toast.
				if(StringUtils.isEmpty(msg)){
					showToast("添加失败");
				}else {
					showToast(msg);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is wired to this listener, so every click here submits.
		super.onClick(v);
		submit();
	}

	public void submit() {
		// Passwords are not trimmed, so spaces count as characters.
		String oldpsw = bing.oldPwd.getText().toString();
		if (StringUtils.isEmpty(oldpsw)) {
			showToast("请输入原密码");
			return;
		}
		String newpsw = bing.newPwd.getText().toString();
		String newpsw1 = bing.surePwd.getText().toString();
		if (newpsw == null) {
			showToast("请输入密码");
			return;
		}
		// Only the length is checked: five characters fail, and any six characters pass.
		if (newpsw.length() < 6) {
			showToast("密码必须设置6位数字");
			return;
		}
		if (newpsw1 == null) {
			showToast("请输入密码");
			return;
		}
		// Both new entries must match exactly, case and spaces included.
		if (!newpsw.equals(newpsw1)) {
			showToast("两次输入的密码不一致");
			return;
		}
		
		// Cancelling the dialog cancels the logic's pending request.
		showProgressDialog(R.string.loading, new Runnable() {
			@Override
			public void run() {
				logic.cannelRequest();
			}
		});
		
		HashMap<String, String> map = new HashMap<String, String>();
		// The new password is a plain MD5, while the old one goes through MD5ForPassword with the
		// user id and a fixed extra value.
		String pwd = MD5Util.MD5(bing.newPwd.getText().toString());
		String old_pwd = MD5Util.MD5ForPassword(bing.oldPwd.getText().toString(), ApplicationConfig.getUserId(), "123");
		map.put("password", pwd);
		map.put("old_password", old_pwd);

		// The result comes back as message code 12.
		logic.setControlNewPswOld(map);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		logic.removeListener(this);
	}
}
