/*
 * Shows a comment input bar as a PopupWindow docked to the bottom of the activity's decor view.
 * The send handler trims the text only to test whether it is empty. Whitespace-only input is
 * ignored and the popup stays open; otherwise the popup closes and the raw, untrimmed text goes to
 * commentSend.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 底部的评论输入条（弹出窗口），创建时即显示：输入框（提示为 hint）加发送；发送的文字交给
 * CommentPopupListener.commentSend。
 */
public class CommentPopupWindow extends PopupWindow {

    /**
     * 发送评论（文字或语音）
     */
    public interface CommentPopupListener {
        void commentSend(String text);

        void voiceSend(String path, String fileName);
    }

    public CommentPopupWindow(Context context, final CommentPopupListener listener, String hint, byte[] extra) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        final EditText input = new EditText(context);
        input.setHint(hint);
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText(android.R.string.ok);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                // For example, "  " trims to empty and returns here, while " hi " is sent with its
                // spaces.
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                // The popup is dismissed before the callback runs, so a null listener still closes
                // the bar.
                dismiss();
                if (listener != null) {
                    listener.commentSend(text);
                }
            }
        });
        root.addView(send);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can take keyboard input inside the popup. Together with the
        // next line, touches outside the bar close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Only an Activity supplies a decor view to anchor to. With any other context the popup is
        // built but not shown, and the caller must show it.
        if (context instanceof Activity) {
            View parent = ((Activity) context).getWindow().getDecorView();
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
