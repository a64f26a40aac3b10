/*
 * Shows an untitled dialog as soon as it is constructed. The dialog holds an AutoCartsView and two
 * buttons, and its width is tied to the screen width. Callers then fill the embedded view through
 * initData or one of its aliases, and register an OnClickItemListen that receives both button
 * presses.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.renvenix.golo3.R;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.view.password.BaseDialog;

public class AdaptCarDialogWithView extends BaseDialog implements android.view.View.OnClickListener{

	private AutoCartsView autoCartsView;

	private Button cancleBtn;
	private Button okBtn;

	private OnClickItemListen clickItemListen;
	
	private Context context;

	public AdaptCarDialogWithView(Context context) {
		super(context,0);
		this.context = context;
		View content = LayoutInflater.from(context).inflate(R.layout.auto_cart_dialog, null);
		autoCartsView = (AutoCartsView) content.findViewById(R.id.carts_view_id);
		cancleBtn = (Button)content.findViewById(R.id.cancle);
		okBtn = (Button)content.findViewById(R.id.ok);
		cancleBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);

		this.setCanceledOnTouchOutside(false);
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(content);
		getWindow().setBackgroundDrawableResource(R.color.six_transparent);

		// The dialog is nine tenths of the screen width, multiplying before dividing so integer
		// division loses little; a 1080-pixel screen gives 972.
		int width=(WindowUtils.getScreenWidthAndHeight()[0])*9/10;

		WindowManager.LayoutParams lp=getWindow().getAttributes();
		lp.width=width;
		lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		show();

	}

	/**
	 * The dialog is already showing by this point, so the view is updated in place.
	 */
	public void initData(String carTips, String carData){
		autoCartsView.setTipsTxt(carTips);
		autoCartsView.setAutoCartData(carData);
	}

	/**
	 * setContent and showContent only forward to initData; neither one shows the dialog again.
	 */
	public void setContent(String carTips, String carData) {
		initData(carTips, carData);
	}

	public void showContent(String carTips, String carData) {
		initData(carTips, carData);
	}

	/**
	 * Both setOnOkClickListener and setCallback store the single listener, which handles the
	 * cancel button as well as ok.
	 */
	public void setOnOkClickListener(OnClickItemListen clickItemListen) {
		setClickItemListen(clickItemListen);
	}

	public void setCallback(OnClickItemListen clickItemListen) {
		setClickItemListen(clickItemListen);
	}

	public OnClickItemListen getClickItemListen() {
		return clickItemListen;
	}

	public void setClickItemListen(OnClickItemListen clickItemListen) {
		this.clickItemListen = clickItemListen;
	}

	@Override
	public void onClick(View v) {
		// Cancel maps to leftClick and ok maps to rightClick. Neither branch closes the dialog, so
		// the listener must do so if needed.
		switch (v.getId()) {
		case R.id.cancle:
			clickItemListen.leftClick();
			break;
		case R.id.ok:
			clickItemListen.rightClick();
			break;
		default:
			cancel();
			break;
		}	
	}
	public interface OnClickItemListen{
		public void leftClick();
		public void rightClick();
	}
}
