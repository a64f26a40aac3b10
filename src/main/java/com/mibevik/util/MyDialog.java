/*
 * Builds a non-cancelable dialog from the my_dialog_minidiag layout with a title, a message and OK
 * and Cancel buttons, sized to nine tenths of the screen width. onCreate runs initView before
 * initListener, so the buttons exist before they get this dialog as their click handler. Both
 * buttons report to one DialogClickListener by view id. The text setters only work once the dialog
 * has been created, because the view fields stay null until then.
 */
package com.mibevik.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.udesk.R;

/*
 * 自定义dialog布局(MyDialog.java)
 */
public class MyDialog extends Dialog implements OnClickListener
{
    private Button mBtnOk;
    private Button mBtnCancel;
    private TextView tvTitle;
    private TextView tvMessage;
    private DialogClickListener mListener;
    private Context mContext;
    
    public MyDialog(Context context, int theme)
    {
        super(context, theme);
    }
    
    /**
     * Only this constructor keeps the context, which initView later casts to Activity to read the
     * screen width.
     */
    public MyDialog(Context context)
    {
        super(context, R.style.DialogStyle);
        mContext = context;
    }
    
    @SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(com.renvenix.golo3.R.layout.my_dialog_minidiag);
        
        initView();
        initListener();
    }
    
    public void setListener(DialogClickListener listener)
    {
        mListener = listener;
    }
    
    @SuppressWarnings("deprecation")
	private void initView()
    {
        // Together with the empty onBackPressed, this keeps the dialog open until a button is
        // pressed.
        setCancelable(false);
        
    	Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
    	
    	// Multiplying before dividing avoids losing precision in integer arithmetic: a 1080 px
    	// wide display gives 1080 * 9 / 10 = 972 px.
    	width = width * 9 / 10;
		
    	WindowManager.LayoutParams lp = getWindow().getAttributes();
    	
    	lp.width = width;
    	lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		
		getWindow().setAttributes(lp);
    	
        tvTitle = (TextView) this.findViewById(com.renvenix.golo3.R.id.tv_title);
        tvMessage = (TextView) this.findViewById(com.renvenix.golo3.R.id.tv_messag);
        mBtnOk = (Button) this.findViewById(com.renvenix.golo3.R.id.btn_ok);
        mBtnCancel = (Button) this.findViewById(R.id.btn_cancel);
    }
    
    public void setDialogTitle(String title)
    {
        tvTitle.setText(title);
    }
    
    public void setDialogMessage(String message)
    {
        tvMessage.setText(message);
    }
    
    public void setDialogButtonCancel(String string)
    {
        mBtnCancel.setText(string);
    }
    
    public void setDialogButtonOk(String string)
    {
        mBtnOk.setText(string);
    }
    
    private void initListener()
    {
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }
    
    /**
     * The dialog is not dismissed here; the listener receives the id of btn_ok or btn_cancel and
     * must close the dialog itself. With no listener set, clicks do nothing.
     */
    public void onClick(View v)
    {
        if (mListener != null)
        {
            mListener.onBtnClick(v.getId());
        }
    }
    
    // 屏蔽返回键
    public void onBackPressed()
    {
        
    }
    
    public interface DialogClickListener
    {
        public void onBtnClick(int viewId);
    }
    
}
