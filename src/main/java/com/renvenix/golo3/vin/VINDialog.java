/*
 * A non-cancelable dialog that shows a vehicle's sales name, maker, series and model year, and
 * takes a mileage entry. Its views are bound in onCreate, which Android runs when the dialog is
 * first shown. Callers must therefore call show() before the setters or getGLS. Both buttons
 * report their view id to a single VINDialogClickListener, which decides whether to dismiss. The
 * back key is ignored.
 */
package com.renvenix.golo3.vin;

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

/**
 * VINDialog
 */
public class VINDialog extends Dialog implements View.OnClickListener {

    private VINDialogClickListener mListener;

    private TextView tvXSMC,tvCJ,tvCX,tvNK;
    private EditText gls_et;
    private Button mBtnCancel, mBtnOk;

    /**
     * Only the one-argument constructor sets this. initView casts it to Activity to read the
     * display width.
     */
    private Context mContext;

    public VINDialog(Context context, int theme) {
        super(context, theme);
    }

    public VINDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vin_dialog);
        initView();
        initListener();

    }

    public void setListener(VINDialogClickListener listener) {
        this.mListener = listener;
    }

    private void initView() {
    	setCancelable(false);
        //设置Dialog宽度
        int with = ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getWidth();
        // Nine tenths of the display width using integer division, so 1080 pixels gives 972. The
        // height wraps the content.
        int width = (with * 9) / 10;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        tvXSMC = (TextView) findViewById(R.id.vin_xsmc);
        tvCJ = (TextView) findViewById(R.id.vin_cj);
        tvCX = (TextView) findViewById(R.id.vin_cx);
        tvNK = (TextView) findViewById(R.id.vin_nk);
        gls_et = (EditText) findViewById(R.id.gls_edit);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);

    }
    
    public void setXSMC(String mXSMC) {//销售名称
    	tvXSMC.setText(mXSMC);
    }
    
    public void setCJ(String mCJ) {//厂家
    	tvCJ.setText(mCJ);
    }
    
    public void setCX(String mCX) {//车系
    	tvCX.setText(mCX);
    }
    
    public void setNK(String mNK) {//年款
    	tvNK.setText(mNK);
    }
    
    public void setGLS(String mGLS) {//公里数
    	gls_et.setText(mGLS);
    }

    /**
     * 设置按钮文字
     *
     * @param content ： 字符串
     */
    public void setDialogButtonCancel(String content) {
        mBtnCancel.setText(content);
    }
    
    /**
     * 获取输入的公里数
     */
    public String getGLS() {
        // Trimmed, so input of only spaces comes back empty.
        return gls_et.getText().toString().trim();
    }

    public void setDialogButtonOk(String content) {
        mBtnOk.setText(content);
    }

    /**
     * 设置取消按钮是否隐藏
     *
     * @param des :boolean值
     */
    public void setDialogButtonCancelVisible(boolean des) {
        // Passing true changes nothing. This method can hide the button but never show it again.
        if (!des) {
            mBtnCancel.setVisibility(View.GONE);
        }
    }

    /**
     * 设置确定按钮是否隐藏
     *
     * @param des :boolean值
     */
    public void setDialogButtonOkVisible(boolean des) {
        if (!des) {
            mBtnOk.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮监听器
     */
    private void initListener() {
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        
    }

    public interface VINDialogClickListener {
        public void onBtnClick(int which);
    }

    /**
     * An empty override, so the back key does not close the dialog. With setCancelable(false),
     * only a button handler can dismiss it.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Forwards the clicked view's id, R.id.btn_ok or R.id.btn_cancel, and does nothing when no
        // listener is set.
        if (mListener != null) {
            mListener.onBtnClick(v.getId());
        }
    }
}
