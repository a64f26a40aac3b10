/*
 * Bottom popup that offers camera, gallery and cancel buttons, built with CommonPopupWindow at
 * full width and content height with outside touches enabled. Each click is forwarded to an
 * OnOptionListener and then the popup is dismissed. What each option does is left to that
 * listener.
 */
package com.zenmeno.instago.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenix.golo3.R;

/**
 * 自定义底层弹出选择图片操作框
 */
public class PicturePopupWindow implements View.OnClickListener {

    private OnOptionListener optionListener;
    private CommonPopupWindow buttom;

    /**
     * Inflates layout_bottom_no_gallery but still binds the gallery button by id. That layout must
     * therefore hold all three ids, or setOnClickListener on a null view throws.
     */
    public PicturePopupWindow(Context context, OnOptionListener optionListener, String canOpenGallery){
        this.optionListener=optionListener;
        buttom = new CommonPopupWindow.Builder(context)
                .setView(R.layout.layout_bottom_no_gallery)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.4f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    // Routes each of the three buttons to this class's onClick.
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ((Button) view.findViewById(R.id.btn_open_camera)).setOnClickListener(PicturePopupWindow.this);
                        ((Button) view.findViewById(R.id.btn_open_gallery)).setOnClickListener(PicturePopupWindow.this);
                        ((Button) view.findViewById(cn.udesk.R.id.btn_cancel)).setOnClickListener(PicturePopupWindow.this);
                    }
                })
                .setOutsideTouchable(true)
                .create();
    }

    /**
     * Same popup, using the standard layout_buttom_popup layout.
     */
    public PicturePopupWindow(Context context, OnOptionListener optionListener) {
        this.optionListener = optionListener;
        buttom = new CommonPopupWindow.Builder(context)
                .setView(R.layout.layout_buttom_popup)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.4f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        ((Button) view.findViewById(R.id.btn_open_camera)).setOnClickListener(PicturePopupWindow.this);
                        ((Button) view.findViewById(R.id.btn_open_gallery)).setOnClickListener(PicturePopupWindow.this);
                        ((Button) view.findViewById(cn.udesk.R.id.btn_cancel)).setOnClickListener(PicturePopupWindow.this);
                    }
                })
                .setOutsideTouchable(true)
                .create();
    }

    /**
     * Gravity.BOTTOM with zero offsets places the popup flush with the bottom edge of the window
     * that holds the given view.
     */
    public void showPopup(View view) {
        // 显示窗口
        buttom.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_open_camera://拍照
                optionListener.onCamera();
                break;
            case R.id.btn_open_gallery://相册
                optionListener.onGallery();
                break;
            case cn.udesk.R.id.btn_cancel://取消
                optionListener.onCancel();
                break;
            default:
                break;
        }
        // Dismisses after every click, including ids not matched above.
        buttom.dismiss();
    }

    /**
     * Callbacks run before the popup is dismissed.
     */
    public interface OnOptionListener {
        void onCamera();

        void onGallery();

        void onCancel();
    }
}
