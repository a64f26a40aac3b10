package com.zenmeno.instago.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * Update prompt with a title, a content text, a cancel (left) button and an OK (right) button.
 */
public class UpDateDialogView extends Dialog {

	protected TextView tv_common_dialog_title, tv_updated_content;
	protected Button doubleLeftBtn, doubleRightBtn;

	public UpDateDialogView(Context context) {		
		super(context, R.style.CustomDialogStyle);	
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back key and outside taps do not dismiss it, so the user must pick a button.
		setCancelable(false);	
		setContentView(R.layout.dialog_updata);
		// These views exist only after onCreate, which runs on the first show or create. Calling
		// the setters earlier hits null fields.
		tv_common_dialog_title 	= (TextView) findViewById(R.id.tv_common_dialog_title);
		tv_updated_content 		= (TextView) findViewById(R.id.tv_updated_content);
		doubleLeftBtn 			= (Button) findViewById(R.id.btn_dialog_updata_cancel);
		doubleRightBtn 			= (Button) findViewById(R.id.btn_dialog_updata_ok);
	}

	/**
	 * 
	 * @Description 设置确定按钮事件
	 * @param @param rightStr 按钮上显示的文本
	 * @param @param clickListener 按钮点击时的监听器回调
	 * @return void
	 */
	public void setOKButton(String rightStr, android.view.View.OnClickListener clickListener) {
		doubleRightBtn.setOnClickListener(clickListener);
		doubleRightBtn.setText(rightStr);
	}

	/**
	 * 
	 * @Description 设置取消按钮事件
	 * @param @param leftStr 按钮上显示的文本
	 * @param @param clickListener 按钮点击时的监听器回调
	 * @return void
	 */
	public void setCancelButton(String leftStr, android.view.View.OnClickListener clickListener) {
		doubleLeftBtn.setOnClickListener(clickListener);
		doubleLeftBtn.setText(leftStr);
	}

	/**
	 * 
	 * @Description 设置对话框标题内容
	 * @param @param str 将要显示的文本
	 * @return void
	 */
	public void setTitleText(String str) {
		// Shown explicitly in case the layout hides the title by default.
		tv_common_dialog_title.setText(str);
		tv_common_dialog_title.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * @Description 设置对话框中间内容
	 * @param @param str 将要显示的文本
	 * @return void
	 */
	public void setContentText(String str) {
		tv_updated_content.setText(str);
		tv_updated_content.setVisibility(View.VISIBLE);
	}
	
	public void setBtnText(String leftStr, String rightStr){
		doubleLeftBtn.setText(leftStr);
		doubleRightBtn.setText(rightStr);
	}
}
