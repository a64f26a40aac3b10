/*
 * Extends the two-button ConfirmDialog2 with action-coded confirm callbacks and an input field
 * that is built on first use. Clicks go from the base class's onButton into the onButtonClicked
 * override here, after every base listener and before the dialog closes. The input field and a
 * hidden grey warning line are created the first time any input method is called and are inserted
 * just below the message text, so calling any one input setter is enough to add them.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用对话框：ConfirmDialog2 加上可选的输入框。
 * The five-argument constructor shows the dialog at once (as ConfirmDialog2 does); the two-argument
 * ones are shown by the caller. The confirm (right) button reports the action code set with
 * setConfirmButton/setButtons (0 by default) to the SubmitCallback/OnSubmitListener, or calls
 * FinishDialogListener.doPositiveButton.
 */
public class CommonDialog extends ConfirmDialog2 {

    /** 确认按钮：action 为 setConfirmButton 设置的动作码 */
    public interface SubmitCallback {
        void onSumit(int action);

        /** the left (cancel) button was pressed */
        default void onCancel() {
        }
    }

    /** 确认按钮：action 为 setButtons 设置的动作码 */
    public interface OnSubmitListener {
        void onSumit(int action);

        /** the left (cancel) button was pressed */
        default void onCancel() {
        }
    }

    /** 确认按钮 */
    public interface FinishDialogListener {
        void doPositiveButton(Object... args);
    }

    /**
     * At most one of these three is set, by whichever constructor was used; the five-argument
     * constructor sets none of them.
     */
    private SubmitCallback submitCallback;
    private OnSubmitListener onSubmitListener;
    private FinishDialogListener finishListener;
    /**
     * The confirm button reports this code; it stays 0 until setConfirmButton or setButtons runs.
     */
    private int action;
    /**
     * Both input views stay null until edit() first runs.
     */
    private EditText editText;
    private TextView warnText;

    public CommonDialog(Context context, String title, String message, String leftText, String rightText) {
        super(context, title, message, leftText, rightText);
    }

    public CommonDialog(Context context, SubmitCallback callback) {
        super(context);
        this.submitCallback = callback;
    }

    public CommonDialog(Context context, OnSubmitListener listener) {
        super(context);
        this.onSubmitListener = listener;
    }

    public CommonDialog(Context context, FinishDialogListener listener) {
        super(context);
        this.finishListener = listener;
    }

    @Override
    protected void onButtonClicked(int which) {
        if (which != BUTTON_RIGHT) {
            if (which == BUTTON_LEFT && onSubmitListener != null) {
                onSubmitListener.onCancel();
            }
            if (which == BUTTON_LEFT && submitCallback != null) {
                submitCallback.onCancel();
            }
            return;
        }
        if (submitCallback != null) {
            submitCallback.onSumit(action);
        }
        if (onSubmitListener != null) {
            onSubmitListener.onSumit(action);
        }
        if (finishListener != null) {
            finishListener.doPositiveButton();
        }
    }

    // ---------------------------------------------------------------- texts and buttons

    public void setMessage(int messageId) {
        getMessageView().setText(messageId);
    }

    public void setTitleVisible(boolean visible) {
        getTitleView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. GONE gives the confirm button the whole row, because
     * the center button is hidden by default.
     */
    public void setCancelVisibility(int visibility) {
        getCancelButton().setVisibility(visibility);
    }

    public void setNegativeButtonVisibility(int visibility) {
        setCancelVisibility(visibility);
    }

    /** 是否可以用返回键取消 */
    public void setCancelEnabled(boolean enabled) {
        setCancelable(enabled);
    }

    /**
     * 确认按钮的文字和点击时报告的动作码
     */
    public void setConfirmButton(int textId, int action) {
        getConfirmButton().setText(textId);
        this.action = action;
    }

    public void setButtons(int textId, int action) {
        setConfirmButton(textId, action);
    }

    // ---------------------------------------------------------------- input

    private EditText edit() {
        // Builds the input field and warning line once; later calls return the same field.
        if (editText == null) {
            Context context = getContext();
            float density = context.getResources().getDisplayMetrics().density;
            int pad = (int) (16 * density);
            editText = new EditText(context);
            warnText = new TextView(context);
            warnText.setTextColor(Color.GRAY);
            warnText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            warnText.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) getMessageView().getParent();
            // In the base layout the message is child 1 of the root, with the title at 0 and the
            // buttons at 2. The input therefore goes to index 2, the warning to 3, and the button
            // row moves to 4.
            int index = parent.indexOfChild(getMessageView()) + 1;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = pad;
            parent.addView(editText, index, lp);
            LinearLayout.LayoutParams wp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            wp.leftMargin = wp.rightMargin = pad;
            parent.addView(warnText, index + 1, wp);
            // An input dialog needs no message line unless one is set.
            if (getMessageView().getText().length() == 0) {
                getMessageView().setVisibility(View.GONE);
            }
        }
        return editText;
    }

    /** 显示输入框 */
    public void showEditText() {
        edit().setVisibility(View.VISIBLE);
    }

    /** 输入框的文字 */
    public String getInputText() {
        return edit().getText().toString();
    }

    public String getEditText() {
        return getInputText();
    }

    public void setInputText(String text) {
        edit().setText(text);
    }

    public void setEditText(String text) {
        setInputText(text);
    }

    public void setHintText(int hintId) {
        edit().setHint(hintId);
    }

    public void setEditHint(int hintId) {
        setHintText(hintId);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing input filter with a single length filter.
        edit().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setSelection(int index) {
        EditText e = edit();
        // Clamps the index into the text: with "abc", 10 becomes 3 and -2 becomes 0.
        e.setSelection(Math.max(0, Math.min(index, e.getText().length())));
    }

    public void setEditSelection(int index) {
        setSelection(index);
    }

    public void setSingleLine(boolean singleLine) {
        edit().setSingleLine(singleLine);
    }

    public void setInputEnabled(boolean enabled) {
        edit().setEnabled(enabled);
    }

    /** 输入框下方的提示 */
    public void setWarnText(int textId) {
        // Called only for its side effect, because warnText exists only after edit() has run. It
        // also adds the input field.
        edit();
        warnText.setText(textId);
        warnText.setVisibility(View.VISIBLE);
    }
}
