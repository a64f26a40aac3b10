/*
 * A modal dialog with DialogStyle, sized to nine tenths of the screen width, that the user cannot
 * cancel and that ignores the back key. The type passed in chooses the variant: 3 shows one
 * combined field plus second number and email fields, 4 shows a message, and other values keep the
 * number and email fields. Views are looked up in onCreate, so setters and getters only work after
 * the dialog has been shown or created. A press on OK or Cancel goes to the id listener and then
 * to the plain click listener; the dialog never dismisses itself.
 */
package com.renvenix.golo3.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 完善资料填写正确信息的对话框
 *
 */
@SuppressLint("ResourceAsColor")
public class MyDialog extends Dialog implements View.OnClickListener{

	/**
	 * Receives the id of the pressed view, R.id.btn_ok or R.id.btn_cancel.
	 */
	public interface OnButtonClickListener {
		public void onButtonClick(int buttonId);
	}

	private OnButtonClickListener clickListener;

	/**
	 * Told that a button was pressed, whichever it was.
	 */
	public interface onClickListener {
		public void onClick();
	}

	private onClickListener anyClickListener;

	/**
	 * Selects the layout variant in initViews: 3 and 4 change it, and any other value keeps the
	 * number and email fields.
	 */
	private int type = 0;

	/**
	 * dialog的标题
	 */
	private TextView titleView;
	private TextView titleLine;

	private TextView messageView;

	/**
	 * 取消button
	 */
	private Button cancelButton;
	/**
	 * 确定button
	 */
	private Button okButton;

	private Context context;

	//数字手机号输入框
	EditText numEdit;
	//邮箱输入框
	EditText emailEdit;

	//数字手机号输入框
	EditText numEdit2;
	//邮箱输入框
	EditText emailEdit2;

	//三个都可以输入框
	EditText threeEdit;


	public MyDialog(Context context) {
		super(context, R.style.DialogStyle);
		this.context = context;
	}

	public MyDialog(Context context, int lines, int type) {
		super(context, R.style.DialogStyle);
		this.context = context;
		this.type = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog);
		initViews();
		bindListeners();
	}

	public void setClickListener(OnButtonClickListener listener) {
		clickListener = listener;
	}

	public void setClickListener(onClickListener listener) {
		anyClickListener = listener;
	}

	public void setOnDialogClickListener(OnButtonClickListener listener) {
		setClickListener(listener);
	}

	/**
	 * Shows or hides the title and the line under it.
	 */
	public void setTitleVisible(boolean visible) {
		int visibility = visible ? View.VISIBLE : View.GONE;
		if (titleView != null) {
			titleView.setVisibility(visibility);
		}
		if (titleLine != null) {
			titleLine.setVisibility(visibility);
		}
	}

	private void initViews() {
		setCancelable(false);
		// The context must be an Activity because of this cast; the width is nine tenths of the
		// screen in integer math, e.g. 1080 px gives 972.
		int mDialogWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
		.getWidth() * 9 / 10; 
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = mDialogWidth;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		titleView = (TextView) findViewById(R.id.mydialog_title);
		titleLine = (TextView) findViewById(R.id.mydialog_title_line);
		numEdit = (EditText) findViewById(R.id.num_edit);
		// These watchers are attached whatever the type, even to fields that are hidden
		// afterwards.
		numEdit.addTextChangedListener(new NumTextWatcher(this));

		emailEdit = (EditText) findViewById(R.id.email_edit);
		emailEdit.addTextChangedListener(new EmailTextWatcher(this));

		threeEdit = (EditText) findViewById(R.id.three_edit);
		threeEdit.addTextChangedListener(new ThreeTextWatcher(this));


		//带三个输入框的对话框
		if(type == 3) {
			numEdit.setVisibility(View.GONE);
			emailEdit.setVisibility(View.GONE);
			threeEdit.setVisibility(View.VISIBLE);

			numEdit2 = (EditText) findViewById(R.id.num_edit2);
			numEdit2.addTextChangedListener(new NumTextWatcher2(this));
			numEdit2.setVisibility(View.VISIBLE);

			emailEdit2 = (EditText) findViewById(R.id.email_edit2);
			emailEdit2.addTextChangedListener(new EmailTextWatcher2(this));
			emailEdit2.setVisibility(View.VISIBLE);
			
			titleLine.setVisibility(View.VISIBLE);
		}
		
		//显示消息的对话框
		if(type == 4) {
			numEdit.setVisibility(View.GONE);
			emailEdit.setVisibility(View.GONE);
			titleLine.setVisibility(View.VISIBLE);
			
			messageView = (TextView) findViewById(R.id.tv_message);
			messageView.setVisibility(View.VISIBLE);
		}

		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
	}


	/**
	 * 设置dialog的title
	 * @param title
	 */
	public void setTitle(String title) {
		// titleView is assigned in initViews, which runs from onCreate when the dialog is first
		// shown or created, so this setter and the others must be called after that.
		titleView.setText(title);
	}

	/**设置标题的字体颜色*/
	public void setTitleColor(int color){
		titleView.setTextColor(color);
	}

	//设置第一个编辑框的提示信息
	public void setNumHint(String hint){
		numEdit2.setHint(hint);
	}

	//设置第二个编辑框的提示信息
	public void setEmailHint(String hint){
		emailEdit2.setHint(hint);
	}
	
	public void setThreeHint(String hint){
		threeEdit.setHint(hint);
	}
	
	
	public void setMessage(String message){
		messageView.setText(message);
	}

	/**
	 * 得到用户输入的数字
	 * @return
	 */
	public String getNum() {
		return numEdit.getText().toString().trim();
	}

	/**
	 * 得到用户输入的邮箱
	 * @return
	 */
	public String getEmail() {
		return emailEdit.getText().toString().trim();
	}


	/**
	 * 得到用户输入的数字
	 * @return
	 */
	public String getNum2() {
		return numEdit2.getText().toString().trim();
	}

	/**
	 * 得到用户输入的邮箱
	 * @return
	 */
	public String getEmail2() {
		return emailEdit2.getText().toString().trim();
	}
	
	public String getThree() {
		return threeEdit.getText().toString().trim();
	}

	/**
	 * 设置dialog的取消button是否可用
	 * @param isCancel
	 */
	public void setCancelVisible(boolean isCancel) {
		// Only hides the cancel button; passing true leaves its current visibility unchanged.
		if(!isCancel) {
			cancelButton.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		// Both listeners may be set, and the one taking the button id runs first. Nothing here
		// dismisses the dialog, so a listener has to call dismiss.
		if (clickListener != null )
			clickListener.onButtonClick(view.getId());
		if (anyClickListener != null)
			anyClickListener.onClick();
	}

	/**
	 * Swallows the back key; together with setCancelable(false), the dialog closes only when code
	 * dismisses it.
	 */
	@Override
	public void onBackPressed() {
	}


	/**
	 * 
	 * @param inputStr
	 * @return 返回去除汉字后的剩余字符串
	 * @throws PatternSyntaxException
	 */
	public static String stripChinese(String inputStr)
			throws PatternSyntaxException {
		// Removes every character in the range U+4E00 to U+9FA5, so "abc中文1" becomes "abc1"; the
		// pattern is compiled again on each call.
		Pattern p = Pattern
				.compile("[\\u4E00-\\u9FA5]");
		Matcher m = p.matcher(inputStr);
		return m.replaceAll("");
	}


}
