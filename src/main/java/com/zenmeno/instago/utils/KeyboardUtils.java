/*
 * Detects the soft keyboard showing or hiding by watching layout passes of the activity's content
 * view and comparing its visible window height with the root view height. Call
 * addGlobalLayoutListener before removeGlobalLayoutListener, because both use the child view that
 * the first one stores.
 */
package com.zenmeno.instago.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的显示和隐藏
 */

public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity mAct;
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass always reports a state.
     */
    private int usableHeightPrevious;

    public KeyboardUtils(Activity act) {
        this.mAct = act;
    }

    public  interface SoftKeyBoardListener {
        void OnSoftKeyboardStateChangedListener (boolean isKeyboardShow, int keyboardHeight);
    }

    private  SoftKeyBoardListener mListener;

    /**
     * 设置键盘隐藏和显示的监听
     */
    public void setListener(SoftKeyBoardListener mListener){
        this.mListener = mListener;
    }
    /**
     * 添加键盘隐藏和显示的监听
     */
    public void addGlobalLayoutListener() {
        ViewGroup content = (ViewGroup) mAct.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }


    /**
     * 移除键盘隐藏和显示的监听
     */
    public void removeGlobalLayoutListener() {
        mChildOfContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    public void onGlobalLayout() {
        int usableHeightNow = computeUsableHeight();
        // Only a change in visible height notifies the listener, so repeated layouts at the same
        // height stay silent.
        if (usableHeightNow != usableHeightPrevious) {
            usableHeightPrevious = usableHeightNow;
            int usableHeightSansKeyboard = mChildOfContent.getRootView()
                    .getHeight();
            int heightDifference = usableHeightSansKeyboard
                    - usableHeightNow;

            // 高度差超过根视图高度的四分之一即认为键盘已显示
            boolean isKeyboardShowing = heightDifference > (usableHeightSansKeyboard / 4);

            if (isKeyboardShowing) {
                if (mListener != null) {
                    mListener.OnSoftKeyboardStateChangedListener(true, heightDifference);
                }
            } else {
                if (mListener != null) {
                    mListener.OnSoftKeyboardStateChangedListener(false, heightDifference);
                }

            }
        }
    }

    /**
     * 计算 实际的可用的屏幕高度
     *
     * @return
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }


}
