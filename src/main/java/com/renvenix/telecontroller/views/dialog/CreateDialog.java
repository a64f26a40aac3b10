/*
 * Shows a dialog with a talk name, a code input field and three buttons. The use button calls a
 * listener and flips a boolean flag on each click. The OK button passes that flag and the entered
 * text to a confirm listener, and cancel dismisses the dialog. All views are looked up in
 * onCreate, so setTalkName works only after the dialog has been created.
 */
package com.renvenix.telecontroller.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class CreateDialog extends Dialog implements View.OnClickListener {

    private TextView talkName;
    EditText checkCode;
    private Button useButton;
    private OnUseClickListener useListener;
    private Button okButton;
    private Button cancelButton;
    OnConfirmListener confirmListener;

    /**
     * Starts true and flips on each use-button click, so after two clicks it is true again; OK
     * reports its current value as isUsing.
     */
    boolean toggled = true;

    Context context;

    public CreateDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * talkName is assigned only in onCreate, so before that it is still null.
     */
    public void setTalkName(String name) {
        talkName.setText(name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create);
        useButton = (Button) findViewById(R.id.btn_dialog_useing);
        useButton.setOnClickListener(this);

        talkName = (TextView) findViewById(R.id.tv_dialog_talk_name);
        checkCode = (EditText) findViewById(R.id.et_dialog_chaeck_code);

        okButton = (Button) findViewById(R.id.btn_dialog_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no confirm listener set, OK does nothing, and this handler never dismisses
                // the dialog.
                if (confirmListener != null)
                    confirmListener.onConfirm(toggled, checkCode.getText().toString());
            }
        });
        cancelButton = (Button) findViewById(R.id.btn_dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setUseListener(OnUseClickListener useListener) {
        this.useListener = useListener;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The use listener runs before toggled flips, so during onUse toggled still holds its
        // value from before this click.
        if (v.getId() == R.id.btn_dialog_useing) {
            useListener.onUse(v);
            toggled = !toggled;
        }
    }

    /**
     * Called on OK with the use-button state and the text currently in checkCode.
     */
    public interface OnConfirmListener {
        public void onConfirm(boolean isUsing, String passWord);
    }

    public interface OnUseClickListener {
        void onUse(View v);
    }

}
