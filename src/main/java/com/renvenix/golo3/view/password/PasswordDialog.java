package com.renvenix.golo3.view.password;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码对话框：标题、密码输入框（提示为 hint）、取消和确认。
 * Both buttons go to OnButtonClickListener.onButtonClick(isConfirm, password); the caller closes
 * the dialog.
 */
public class PasswordDialog extends BaseDialog {

    /**
     * 按钮点击：isConfirm 为 true 表示确认，password 为输入的密码
     */
    public interface OnButtonClickListener {
        void onButtonClick(boolean isConfirm, String password);
    }

    private final EditText passwordEdit;

    public PasswordDialog(Context context, int theme, String title, String hint, final OnButtonClickListener listener) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        passwordEdit = new EditText(context);
        passwordEdit.setHint(hint);
        passwordEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        root.addView(passwordEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(false, getPassword());
                }
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(true, getPassword());
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    private String getPassword() {
        return passwordEdit.getText().toString();
    }

    /**
     * 没有输入密码时提示并返回 true
     */
    public boolean NoInputPassword() {
        if (TextUtils.isEmpty(getPassword())) {
            passwordEdit.setError(passwordEdit.getHint());
            passwordEdit.requestFocus();
            return true;
        }
        return false;
    }
}
