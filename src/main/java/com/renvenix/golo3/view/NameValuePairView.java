/*
 * Shows a name and a value in two text views inflated from a layout. Both texts start from the
 * NameValuePairView XML attributes and can be changed later through the setters.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class NameValuePairView extends FrameLayout {

	private TextView tvPairName;
	private TextView tvPairValue;
	/**
	 * The only constructor takes an AttributeSet, as XML inflation supplies; attribute 0 is the
	 * name and attribute 1 the value.
	 */
	public NameValuePairView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_widget_name_value_pair, this);
		tvPairName = (TextView) findViewById(R.id.tv_pair_name);
		tvPairValue = (TextView) findViewById(R.id.tv_pair_value);
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NameValuePairView);
		tvPairName.setText(typedArray.getString(0));
		tvPairValue.setText(typedArray.getString(1));
	}

	public void setPairName(CharSequence text) {
		tvPairName.setText(text);
	}
	
	/**
	 * Reads the text back from the view, so it reflects the XML value or the last setPairName
	 * call.
	 */
	public String getPairName() {
		return tvPairName.getText().toString();
	}
	
	public void setPairValue(CharSequence text) {
		tvPairValue.setText(text);
	}
	
	public String getPairValue() {
		return tvPairValue.getText().toString();
	}
	

}
