/*
 * Text view that flips a checked flag on each click, swapping its background drawable and text
 * colour, then reports the new state to an optional OnCheckedListener. The initial state and a
 * string value can come from XML attributes.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.lib.R;

public class CheckTextView extends TextView {

	private boolean checked=false;
	private String value;
	
	private OnCheckedListener clicklistener;
	
	/**
	 * The flag is flipped before the callback runs, so listeners receive the new state.
	 */
	private final View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(checked){
				setBackgroundResource(R.drawable.six_check_text_def);
				((TextView)v).setTextColor(0xff959595);
				checked=false;
			}else{
				setBackgroundResource(R.drawable.six_check_text_pres);
				((TextView)v).setTextColor(0xff029387);
				checked=true;
			}
			if(clicklistener!=null){
				clicklistener.onChecked((CheckTextView)v, checked);
			}
		}
	};
	
	
	public CheckTextView(Context context)
	{
		this(context,null);
	};
	
	/**
	 * The ischecked attribute defaults to false, and value stays null when it is absent.
	 */
	public CheckTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(attrs!=null){
			TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.checkedTextView);
			checked=array.getBoolean(R.styleable.checkedTextView_ischecked, checked);
			value=array.getString(R.styleable.checkedTextView_value);
			array.recycle();
		}
		if(checked){
			setBackgroundResource(R.drawable.six_check_text_pres);
			setTextColor(0xff029387);
		}else{
			setBackgroundResource(R.drawable.six_check_text_def);
			setTextColor(0xff959595);
		}
		setOnClickListener(listener);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public boolean isChecked(){
		return checked;
	}
	
	/**
	 * Updates the look without notifying the OnCheckedListener.
	 */
	public void setChecked(boolean checked){
		this.checked=checked;
		if(checked){
			setBackgroundResource(R.drawable.six_check_text_pres);
			setTextColor(0xff029387);
		}else{
			setBackgroundResource(R.drawable.six_check_text_def);
			setTextColor(0xff959595);
		}
	}
	
	public void setOnCheckedListener(OnCheckedListener listener){
		clicklistener=listener;
	}
	
	public interface OnCheckedListener{
		void onChecked(CheckTextView view,boolean isChecked);
	}
}
