/*
 * Resets a vehicle control password: the user enters a phone number, an SMS verification code and
 * a new password, and the complete button is enabled only while all three are non-empty. The
 * send-code button goes through VerifyCodePresenter, which calls back here to lock the phone
 * field, show a countdown and unlock it again; a tag on the button marks the running countdown. On
 * complete, the password is MD5-hashed and sent with the code through ControlLogic, whose reply
 * arrives as type 12 in onMessageReceive. When opened with the "init" extra set to true, both the
 * toolbar back button and the back key ask for confirmation before leaving.
 */
package com.velneria.activity.car;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.databinding.SixControlResetPswLayoutBinding;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.logic.vehicle.ControlLogic;
import com.renvenix.golo3.tools.StringUtils;
import com.velneria.presenter.sms.VerifyCodeContract;
import com.velneria.presenter.sms.VerifyCodePresenter;

import java.util.Map;

public class VehicleControlResetPswActivity extends BaseActivity implements VerifyCodeContract.View{

    SixControlResetPswLayoutBinding binding;
    VerifyCodeContract.Presenter presenter;
    ControlLogic controlLogic;
    /**
     * Set from the "init" intent extra; when true, leaving the screen goes through the
     * confirmation dialog in back().
     */
    boolean init;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, com.renvenix.golo3.R.layout.six_control_reset_psw_layout,null,false);
        initView(R.drawable.six_back, "重置控制密码",binding.getRoot());
        // Run once here so the button starts disabled, since all three fields are empty on open.
        checkLoginBtnState();
        binding.complete.setOnClickListener(this);
        binding.phone.addTextChangedListener(textWatcher);
        binding.code.addTextChangedListener(textWatcher);
        binding.psw.addTextChangedListener(textWatcher);
        binding.sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tag is non-null while a countdown runs: it is set in
                // refreshGetVerifyCodeSuccesful and cleared in refreshSmsTimeStop, so taps during
                // the countdown send nothing.
                if(view.getTag() == null){
                    String phone = binding.phone.getText().toString();
                    // presenter is assigned further down in onCreate; this works because clicks
                    // only arrive after onCreate has returned.
                    presenter.getVerifyCode(phone,3, 2);
                }
            }
        });
        presenter = new VerifyCodePresenter(this,60);
		controlLogic = new ControlLogic(this);
		// Listens for type 12, the only type onMessageReceive handles.
		controlLogic.addListener(this, 12);
		init = getIntent().getBooleanExtra("init",false);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Every keystroke in any of the three fields re-evaluates the complete button.
            checkLoginBtnState();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private void checkLoginBtnState() {
        String phone = binding.phone.getText().toString();
        String code = binding.code.getText().toString();
        String psw = binding.psw.getText().toString();
        // The selector background goes with the enabled state and the plain one with the disabled
        // state, so the look follows clickability.
        if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(code) && !StringUtils.isEmpty(psw)) {
            binding.complete.setEnabled(true);
            binding.complete.setBackgroundResource(R.drawable.six_green_corners_selector);
        } else {
            binding.complete.setEnabled(false);
            binding.complete.setBackgroundResource(R.drawable.six_green_corners);
        }
    }

    @Override
    public void refreshGetVerifyCodeSuccesful() {
        // Any non-null tag serves as the countdown flag; an empty byte array is enough.
        binding.sendCode.setTag(new byte[0]);
        // The phone field is locked so the code entered belongs to the number it was sent to.
        binding.phone.setEnabled(false);
        binding.code.requestFocus();
    }

    @Override
    public void refreshSmsTimeOnUiThread(int time) {
        binding.sendCode.setText(String.valueOf(time));
    }

    @Override
    public void refreshSmsTimeStop() {
        binding.phone.setEnabled(true);
        binding.sendCode.setText(com.renvenix.golo3.R.string.red_trans_phone_getVerify);
        binding.sendCode.setTag(null);
    }


	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == com.renvenix.golo3.R.id.complete){
			String code = binding.code.getText().toString();
			// Only lengths are checked here: for example, a 3-character code stops at this point
			// while a 4-character one goes on; the password likewise needs at least 6 characters.
			if (code.length() < 4) {
                showToast("验证码输入错误");
				return;
            }
			String psw = binding.psw.getText().toString();
			if (psw.length() < 6) {
                showToast("请输入6位数字密码");
				return;
            }
			Map<String,String> map = new ArrayMap<>();
			// The password is sent as its MD5 hash, while the code goes as typed.
			map.put("password",MD5Util.MD5(psw));
			map.put("code",code);
			showProgressDialog(R.string.loading, new Runnable() {

				@Override
				public void run() {
					// Cancelling the progress dialog cancels the pending request.
					controlLogic.cannelRequest();
					
				}
			});
			controlLogic.setControlNewPsw(map);
		}
	}

	@Override
	public void onMessageReceive(Object caller, int type, Object... values) {
		super.onMessageReceive(caller, type, values);
		if (caller instanceof ControlLogic) {
			// Dismissed for any ControlLogic message, before the result is looked at.
			dismissProgressDialog();
			switch (type) {
			case 12:// 设置车控新密码
				int result = Integer.parseInt(values[0].toString());
				if (result == 0) {
					// Success needs both a result code of 0 in values[0] and "1" in values[2];
					// either failing shows the same failure toast.
					if(values[2].toString().equals("1")){//设置成功
	                	showToast("设置新密码成功");
	                	// RESULT_OK tells the launching screen that the new password was set.
	                	setResult(RESULT_OK);
	                	finishActivity();
					}else{
						showToast("新密码设置失败");
					}
				}else{
					showToast("新密码设置失败");
				}
				break;
			}
		}
	}
	
	@Override
	protected void leftClick(View v) {
		// With init true, the toolbar back button shows the confirmation dialog instead of
		// closing.
		if(init){
			back();
		}else{
			super.leftClick(v);
		}
	}
	/**
	 * Created on the first back() call and reused after that.
	 */
	MaterialDialog.Builder dialog;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(init){
				back();
				// Returning true consumes the back key, so the screen stays open until the dialog
				// is confirmed.
				return true;
			}else{
				return super.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	void back(){
		if(dialog!= null && dialog.build().isShowing()){
			dialog.build().dismiss();
		}
		// Set up only once; confirming finishes both this screen and VehicleControlActivity.
		if(dialog == null){
			dialog = new MaterialDialog.Builder(this);
			dialog.content("您确定要放弃设置控制密码吗?")
			.negativeText(com.renvenix.golo3.R.string.Cancel)
			.positiveText(com.renvenix.golo3.R.string.Ok)
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(MaterialDialog dialog, DialogAction which) {
					finishActivity(VehicleControlResetPswActivity.class, VehicleControlActivity.class);
				}
			});
		}
		dialog.show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.onDestory();
	}
	
}
