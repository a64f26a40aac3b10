/*
 * Builds an error or empty-state view. Builder collects the message, button label, image id and
 * click listener, and build() passes itself to the constructor, which inflates six_no_data_layout
 * once and applies those values to the binding. Callers insert the root from getRootView into
 * their own layout, and getMsg reads the message back. Set every Builder option before build(),
 * because the constructor reads them only once.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.lib.databinding.SixNoDataLayoutBinding;
import com.renvenix.golo3.tools.StringUtils;

/**
 *
 * 内容摘要 显示网络等其他异常提示
 */
public class NodataView {

	Builder builder;
	SixNoDataLayoutBinding binding;


	public NodataView(Builder builder) {
		this.builder = builder;
		// Inflated with no parent, so the root has no layout params until the caller adds it to a
		// container.
		binding = DataBindingUtil.inflate(LayoutInflater.from(builder.context), R.layout.six_no_data_layout, null, false);
		binding.txtHint.setText(builder.msg);
		// A zero id keeps whatever image the layout already defines.
		if(builder.errorDrawableId!=0){
			binding.noDataImage.setImageResource(builder.errorDrawableId);
		}
		// The retry button is made visible only when a listener was given. Its label falls back to
		// the built-in reload text when btnMsg is empty.
		if(builder.tryClick!=null){
			binding.txtEvaluate.setVisibility(View.VISIBLE);
			if(!StringUtils.isEmpty(builder.btnMsg)){
				binding.txtEvaluate.setText(builder.btnMsg);
			}else{
				binding.txtEvaluate.setText("重新加载");
			}
			binding.txtEvaluate.setOnClickListener(builder.tryClick);
		}
	}

	/**
	 * 获取根视图
	 */
	public View getRootView(){
		return binding.getRoot();
	}

	public String getMsg(){
		if (builder!=null)
			return builder.msg;
		return "";
	}


	public static class Builder{
		/**
		 * 消息
		 */
		private String msg;
		private String btnMsg;//按钮显示
		private Context context;
		/**
		 * 错误提示图片drawable
		 */
		private int errorDrawableId;

		/**
		 * 重新加载click事件
		 */
		private View.OnClickListener tryClick;

		public Builder(Context context){
			this.context = context;
		}

		/**
		 * getActivity returns null while the fragment is not attached, and the string-id overloads
		 * need this context to call getString.
		 */
		public Builder(android.support.v4.app.Fragment fragment){
			this.context = fragment.getActivity();
		}

		/**
		 * 错误提示
		 * @param msgId
		 */
		public Builder errorMsg(int msgId){
			return errorMsg(context.getString(msgId));
		}
		public Builder errorMsg(String msg){
			this.msg = msg;
			return this;
		}

		public Builder errorDraw(int errorDrawableId){
			this.errorDrawableId = errorDrawableId;
			return this;
		}

		public Builder errorBtnMsg(int msgId){
			return errorBtnMsg(context.getString(msgId));
		}

		public Builder errorBtnMsg(String msg){
			this.btnMsg = msg;
			return this;
		}

		public Builder onCLick(View.OnClickListener click){
			this.tryClick = click;
			return this;
		}
		public NodataView build(){
			return new NodataView(this);
		}
	}
}
