/*
 * Asks for a line of text in a centered dialog 90% of the screen wide. Confirming with an empty
 * field only shows a toast carrying the field's hint. Otherwise confirm, like the cancel button,
 * cancels the dialog and then calls ButtonOnClickListener, with confirm receiving the entered
 * text.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;

public class ValidateInfoDialog extends Dialog implements View.OnClickListener {
	
	private Button confirm ;
	private Button cancel ;
	private EditText content ;
	private TextView title ;
	private ButtonOnClickListener listener ;
	private Context mContext ;
	private int number = 50 ;
	private TextView left_number ;
	private RelativeLayout content_layout ;

	/**
	 * confirm receives the non-empty text; cancel takes no arguments.
	 */
	public interface ButtonOnClickListener {
        void confirm(String content);

        void cancel();
	}
	
	public ValidateInfoDialog(Context context, ButtonOnClickListener listener) {
		super(context) ;
		mContext = context ;
		this.listener = listener ;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.validate_dialog_layout);
		getWindow().setBackgroundDrawableResource(R.color.six_transparent);
		getWindow().setGravity(Gravity.CENTER) ;
		confirm = (Button)findViewById(R.id.submit);
		cancel = (Button)findViewById(R.id.cancel);
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
		title = (TextView)findViewById(R.id.dialog_title) ;
		content = (EditText)findViewById(R.id.content_msg) ;
		left_number = (TextView)findViewById(R.id.tv_left_number) ;
		content_layout = (RelativeLayout)findViewById(R.id.content_layout) ;
	    DisplayMetrics dm = new DisplayMetrics();
	    ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        // E.g. a 720 px wide display gives a 648 px wide dialog.
        int width = dm.widthPixels * 9/10 ;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width ;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT ;
        getWindow().setAttributes(lp);
        
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit:
			// The hint doubles as the empty-input message, so it must be set through setEditHint
			// or the layout, or getHint().toString() fails on an empty confirm.
			if (TextUtils.isEmpty(content.getEditableText().toString())){
				Toast.makeText(mContext,content.getHint().toString(), Toast.LENGTH_SHORT).show();
			}else {
				// Dialog.cancel runs before the callback, so any OnCancelListener fires on confirm
				// too; with a null listener the dialog just closes.
				cancel();
				if (listener != null) {
					listener.confirm(content.getEditableText().toString());
				}
			}
			break;
		case R.id.cancel:
			cancel();
			if (listener != null) {
				listener.cancel();
			}
			break ;
		}
	}
	
	
	/**
	 * Sets both the field's hint and the toast text shown for an empty confirm.
	 */
	public void setEditHint(String string) {
		content.setHint(string);
	}

}
