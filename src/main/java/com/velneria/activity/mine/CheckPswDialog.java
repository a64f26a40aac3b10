/*
 * Dialog that asks for a password, strips characters in the U+4E00–U+9FA5 range as they are typed,
 * and reports which button was pressed through MyDialogClickListener. The caller reads the typed
 * text with getPawString after a click. The dialog itself takes no action on either button.
 */
package com.velneria.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.udesk.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 修改密码确认
 */
public class CheckPswDialog extends Dialog implements View.OnClickListener {

	private Button mBtnOk, mBtnCancel;
	private MyDialogClickListener mListener;
	private Context mContext;
	private EditText paw;

	public CheckPswDialog(Context context) {
		// The context must be an Activity, because onCreate casts it to read the display width.
		super(context, R.style.DialogStyle);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.renvenix.golo3.R.layout.check_psw);
		// The dialog takes nine tenths of the screen width with integer division; for a 1080-pixel
		// display that is 1080 * 9 / 10 = 972.
		int width = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay().getWidth()
				* 9 / 10;
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = width;
		p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(p);
		mBtnOk = (Button) findViewById(com.renvenix.golo3.R.id.btn_ok);
		mBtnCancel = (Button) findViewById(R.id.btn_cancel);
		initListener();
		paw = (EditText) findViewById(com.renvenix.golo3.R.id.paw);
		paw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				String editable = paw.getText().toString();

				String str = stringFilter(editable.toString());

				// Text is reset only when filtering changed it. The setText call fires this
				// watcher again, and that second pass finds nothing to remove, so the loop ends.
				if (!editable.equals(str)) {
					paw.setText(str);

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

	}

	public void setListener(MyDialogClickListener listener) {
		mListener = listener;
	}

	public String getPawString() {
		// Leading and trailing whitespace is removed from the returned value.
		return paw.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		// With no listener set, clicks do nothing.
		if (mListener != null) {
			mListener.onBtnClick(v.getId());
		}
	}

	public interface MyDialogClickListener {
		void onBtnClick(int id);
	}

	private void initListener() {
		mBtnOk.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	/**
	 * 过滤中文字符
	 **/

	public static String stringFilter(String str) throws PatternSyntaxException {

		String regEx = "[\\u4E00-\\u9FA5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);

		return m.replaceAll("");
	}
}
