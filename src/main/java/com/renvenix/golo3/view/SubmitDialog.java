/*
 * Shows a centered dialog, 90% of the screen wide, with a title, an optional text field capped at
 * `number` characters and a live count of the characters left. Its two buttons report clicks
 * straight to a DialogListener. A TextWatcher keeps the field within the cap by cutting over-long
 * input back to its first `number` characters. The isChanged flag stops the watcher from reacting
 * to its own setText calls. The dialog never dismisses itself, so the listener decides when to
 * close it.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class SubmitDialog extends Dialog implements View.OnClickListener {

    private Button confirm;
    private Button cancel;
    private EditText content;
    private TextView title;
    private DialogListener listener;
    /**
     * Character cap for the field and the base of the remaining-characters counter; change it with
     * setNumber.
     */
    private int number = 50;
    private TextView left_number;
    private RelativeLayout content_layout;

    public interface DialogListener {
        void confirm();

        void cancel();
    }

    public SubmitDialog(Context context, DialogListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.submit_dialog_layout);
        getWindow().setBackgroundDrawableResource(R.color.six_transparent);
        getWindow().setGravity(Gravity.CENTER);
        confirm = (Button) findViewById(R.id.submit);
        cancel = (Button) findViewById(R.id.cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        title = (TextView) findViewById(R.id.dialog_title);
        content = (EditText) findViewById(R.id.content_msg);
        left_number = (TextView) findViewById(R.id.tv_left_number);
        content_layout = (RelativeLayout) findViewById(R.id.content_layout);
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        // E.g. a 1080 px wide display gives a 972 px wide dialog.
        int width = dm.widthPixels * 9 / 10;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        // 显示剩余可输入字数，并限制输入长度
        int left_number_int = number - content.getText().toString().length();
        // The counter is set once here for any text the layout supplies, with the cursor at the
        // end while room is left.
        if (left_number_int > 0) {
            left_number.setText(String.valueOf(left_number_int));
            content.setSelection(content.getText().toString().length());
        } else {
            left_number.setText("0");
            content.setSelection(0);
        }
        content.addTextChangedListener(new TextWatcher() {
            private int start;
            private int end;
            private int length;
            // True while the watcher rewrites the text itself, so the nested callbacks from that
            // setText return at once.
            private boolean isChanged = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (isChanged) {
                    return;
                }
                int length = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * 必须缓存输入的字符因为很有可能输入的字符超过了字数限制
             * 这时必须删除输入框中的新输入需要删除的那部分数据
             */
            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    return;
                }

                // Room left after this edit; zero or less means the cap is reached or exceeded.
                length = number - content.getText().toString().length();
                if (length <= 0) {
                    isChanged = true;
                    // E.g. with the cap at 50, pasting until the field holds 53 characters keeps
                    // the first 50, shows 0 and puts the cursor at the end; exactly 50 characters
                    // are rewritten unchanged.
                    String substring = s.toString().substring(0, number);
                    content.setText(substring);
                    left_number.setText(String.valueOf(0));
                    content.setSelection(substring.length());
                    isChanged = false;
                    return;
                }

                if (length <= 0) {
                    length = 0;
                }
                // Below the cap the counter just shows the room left, e.g. 12 characters under a
                // cap of 50 shows 38.
                left_number.setText(String.valueOf(length));
                end = s.toString().length();
                if (end > number) {
                    isChanged = true;
                    start = content.getSelectionStart();
                    end = content.getSelectionEnd();
                    s.delete(start - 1, end);
                    content.setText(s);
                    left_number.setText(String.valueOf(number - content.getText().toString().length()));
                    content.setSelection(s.length());
                    isChanged = false;
                }
            }
        });
    }

    /**
     * Neither button dismisses the dialog; the listener must be non-null because both cases call
     * it without a check.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                listener.confirm();
                break;
            case R.id.cancel:
                listener.cancel();
            default:
                break;
        }

    }

    /**
     * The new cap applies to the counter at once, clamped at 0, but existing text is trimmed only
     * by the next edit; e.g. 14 characters under a cap of 10 shows 0.
     */
    public void setNumber(int number) {
        this.number = number;
        left_number.setText(String.valueOf(Math.max(number - content.getText().toString().length(), 0)));
    }

    /**
     * Overloads Dialog.setTitle with a String parameter, so String arguments set the layout's
     * title view rather than the window title, which FEATURE_NO_TITLE removed.
     */
    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setRightBtnText(String text) {
        confirm.setText(text);
    }

    public void setLeftBtnText(String text) {
        cancel.setText(text);
    }

    public void setContent(String message) {
        // A message at or above the cap is dropped whole rather than cut, e.g. 50 characters under
        // a cap of 50 leaves the field empty.
        if (message == null || message.length() >= number) {
            this.content.setText("");
        } else {
            this.content.setText(message);
        }
    }

    public String getContent() {
        return content.getText().toString();
    }

    /**
     * GONE also frees the field's space in the layout.
     */
    public void setEditTextVisible(boolean visible) {
        if (visible) {
            content_layout.setVisibility(View.VISIBLE);
        } else {
            content_layout.setVisibility(View.GONE);
        }
    }

    public void setHintContent(String message) {
        this.content.setHint(message);
    }

    /**
     * Zero and negative indexes are ignored; a positive index past the text length makes
     * EditText.setSelection throw.
     */
    public void setSelectIndex(int selectIndex) {
        if (selectIndex <= 0) {
            return;
        }
        content.setSelection(selectIndex);
    }
}
