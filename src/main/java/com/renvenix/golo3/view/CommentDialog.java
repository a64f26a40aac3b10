/*
 * Builds a full-width comment bar docked to the bottom of the screen as a Dialog, with a weighted
 * EditText and an OK-labelled send button in a white row. The dialog shows itself as soon as the
 * constructor finishes. The click handler keeps the constructor's params array and passes it back
 * untouched with the typed text, so each dialog instance carries the caller's context for the
 * comment it collects.
 */
package com.renvenix.golo3.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 底部的评论输入框：输入框（提示文字为 hint）加发送按钮，创建时即显示。
 * Send hands the text and the params given at creation to OnCommentListener.onConfirm and closes
 * the dialog.
 */
public class CommentDialog extends Dialog {

    /**
     * 发送评论
     */
    public interface OnCommentListener {
        void onConfirm(String content, Object... params);
    }

    private final LinearLayout contentView;
    private final EditText editText;

    /**
     * The listener may be null, in which case send only closes the dialog. The caller never calls
     * show(), because the constructor ends by showing the dialog.
     */
    public CommentDialog(Context context, final OnCommentListener listener, String hint, final Object... params) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setPadding(pad, pad, pad, pad);
        editText = new EditText(context);
        editText.setHint(hint);
        // Zero width with weight 1 lets the input take whatever width the send button leaves over.
        contentView.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText(android.R.string.ok);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or blank text is passed on as is. The listener runs before dismiss(), so
                // it is called while the dialog is still on screen.
                String content = editText.getText().toString();
                if (listener != null) {
                    listener.onConfirm(content, params);
                }
                dismiss();
            }
        });
        contentView.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Opens the keyboard together with the dialog and resizes the window so the bar stays
            // above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // A tap outside the bar cancels the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        show();
    }

    /**
     * 对话框的内容（输入框和发送按钮所在的布局）
     */
    public View getContentView() {
        return contentView;
    }
}
