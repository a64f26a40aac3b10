/*
 * Builds a no-title dialog entirely in code from its constructor. It has a header with the title
 * and a close mark, a phone field, a row with a code field and a send-code text, and a row with
 * cancel and submit buttons. Every tap only forwards to the listener given to setClicklistener.
 * The dialog dismisses nothing and checks no input itself, so the listener decides when to close
 * it and reads the fields through getInputText and getInputCodeText. getCodeView hands out the
 * send-code view so the caller can update it.
 */
package com.zenmeno.instago.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

/**
 * Dialog that asks for a phone number and the verification code sent to it.
 * The "send code" view calls doSendCode, the two buttons call doCancel and doSubmit, and the
 * close mark at the top calls doConfirm. The views are built in code.
 */
public class ConfirmDialog extends Dialog {
    private final String title;
    private final String confirmButtonText;
    private final String cancelButtonText;
    /**
     * This stays null until setClicklistener is called. Each click handler checks it, so taps
     * before then do nothing.
     */
    private ClickListenerInterface clickListenerInterface;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvCode;

    public interface ClickListenerInterface {
        void doConfirm();

        void doSendCode();

        void doCancel();

        void doSubmit();
    }

    /**
     * @param confirmButtonText text of the submit button, empty for the default text
     * @param cancelButtonText  text of the cancel button, empty for the default text
     */
    public ConfirmDialog(Context context, String title, String confirmButtonText, String cancelButtonText) {
        super(context);
        this.title = title;
        this.confirmButtonText = confirmButtonText;
        this.cancelButtonText = cancelButtonText;
        // requestWindowFeature must run before setContentView, which init calls, or the window
        // rejects the feature. The three text fields are assigned first because init reads them.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void init() {
        Context context = getContext();
        // This is 16dp turned into pixels by the screen density and truncated, so density 2.75
        // gives 44 pixels. It pads the whole dialog, and half of it separates the send-code text
        // from the code field.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        // Zero width with weight 1 makes the title take all the width left after the close mark,
        // which pushes the mark to the right end.
        header.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView tvClose = new TextView(context);
        tvClose.setText("\u00d7");
        tvClose.setTextSize(20);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    // The close mark calls doConfirm, not doCancel, so closing from the mark is
                    // handled in the listener's doConfirm.
                    clickListenerInterface.doConfirm();
                }
            }
        });
        header.addView(tvClose);
        root.addView(header);

        etPhone = new EditText(context);
        // The phone input type brings up a phone keypad; no number format is checked here.
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        etPhone.setSingleLine(true);
        root.addView(etPhone, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout codeRow = new LinearLayout(context);
        codeRow.setOrientation(LinearLayout.HORIZONTAL);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        etCode = new EditText(context);
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCode.setSingleLine(true);
        // The code field takes the row's leftover width, leaving the send-code text at its natural
        // width on the right.
        codeRow.addView(etCode, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tvCode = new TextView(context);
        tvCode.setText(R.string.send_code);
        tvCode.setPadding(pad / 2, 0, 0, 0);
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doSendCode();
                }
            }
        });
        codeRow.addView(tvCode);
        root.addView(codeRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button btnCancel = new Button(context);
        // A null or empty text falls back to the string resource, so passing null or "" keeps the
        // default label.
        btnCancel.setText(TextUtils.isEmpty(cancelButtonText) ? context.getString(R.string.cancel) : cancelButtonText);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
        // Equal weights on both buttons split the row evenly, whatever their labels.
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button btnSubmit = new Button(context);
        btnSubmit.setText(TextUtils.isEmpty(confirmButtonText) ? context.getString(R.string.submit) : confirmButtonText);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doSubmit();
                }
            }
        });
        buttons.addView(btnSubmit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
    }

    /**
     * This may be called before or after the dialog is shown, because the handlers read the field
     * at click time and the latest listener gets each tap.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /** The "send code" view; callers disable it and change its text while the countdown runs. */
    public TextView getCodeView() {
        return tvCode;
    }

    /** The phone number typed in. */
    public String getInputText() {
        // The text is trimmed, so surrounding spaces are dropped; an untouched field gives an
        // empty string.
        return etPhone.getText().toString().trim();
    }

    /** The verification code typed in. */
    public String getInputCodeText() {
        return etCode.getText().toString().trim();
    }
}
