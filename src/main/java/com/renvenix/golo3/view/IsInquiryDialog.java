/*
 * Shows a modal yes-or-no prompt from is_inquiry_dialog_layout and passes the two button presses
 * to a DialogListener. Once the content view exists its window is sized to nine tenths of the
 * screen width, and neither back nor an outside touch cancels it.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class IsInquiryDialog extends Dialog {

    private DialogListener dialogListener;

    private Button sure;

    private Button cancel;

    private Context context;
    
    private TextView isAccaptInquiry;

    public IsInquiryDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.DialogStyle);
        this.dialogListener = dialogListener;
        this.context = context;
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.is_inquiry_dialog_layout);
        init();
    }

    private void init() {
        this.setCancelable(false);
        // The context must be an Activity, since its window manager supplies the screen width;
        // example: a 1080 px wide screen gives a 972 px dialog.
        int windowWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        int width = windowWidth * 9 / 10;

        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        p.width = width;

        p.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(p);

        isAccaptInquiry = (TextView) findViewById(R.id.is_accapt_inquiry);
        sure = (Button) findViewById(R.id.sure_ok);
        cancel = (Button) findViewById(R.id.cancel_no);

        // The buttons only notify the listener and do not dismiss, so the listener decides when
        // the dialog closes.
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogListener.onSumit();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogListener.onCancel();
            }
        });
    }

    public interface DialogListener {
        public void onSumit();

        public void onCancel();

        public void onClose();
    }

    /**
     * Null until onCreate runs, which happens when the dialog is first shown.
     */
    public TextView getIsAccaptInquiry() {
        return isAccaptInquiry;
    }
}
