/*
 * Bottom popup offering camera, gallery and cancel, built on CommonPopupWindow and reporting the
 * choice through OnOptionListener. Each constructor inflates a layout, looks up the three buttons
 * and routes their clicks to this object's onClick. onClick calls the matching listener method and
 * then dismisses the popup. showPopup must be called to display it.
 */
package com.velneria.activity.qrcode;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renvenix.golo3.R;
import com.zenmeno.instago.utils.CommonPopupWindow;

public class PicturePopupWindow implements View.OnClickListener{
    
    /**
     * Built once in the constructor and reused for every showPopup and dismiss.
     */
    private CommonPopupWindow buttom;
    private OnOptionListener optionListener;
    /**
     * One method per button; the matching one runs for a tap before the popup closes.
     */
    public interface OnOptionListener {
        void onCamera();
        void onGallery();
        void onCancel();
    }
    
    /**
     * Differs from the two-argument constructor only in the layout it inflates. That layout must
     * still contain all three button ids, because each one is looked up and given a listener.
     */
    public PicturePopupWindow(Context context, OnOptionListener optionListener, String noGallery){
        this.optionListener = optionListener;
        buttom = new CommonPopupWindow.Builder(context)
                .setView(R.layout.layout_bottom_no_gallery)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.4f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        Button buttonCamera = (Button) view.findViewById(R.id.btn_open_camera);
                        Button buttonGallery = (Button) view.findViewById(R.id.btn_open_gallery);
                        // The cancel id comes from the cn.udesk R class while the other two come
                        // from the app's R, so both layouts must use exactly those ids.
                        Button buttonCancel = (Button)view.findViewById(cn.udesk.R.id.btn_cancel);
                        buttonCamera.setOnClickListener(PicturePopupWindow.this);
                        buttonGallery.setOnClickListener(PicturePopupWindow.this);
                        buttonCancel.setOnClickListener(PicturePopupWindow.this);
                    }
                })
                .setOutsideTouchable(true)
                .create();
    }
    public PicturePopupWindow(Context context,OnOptionListener optionListener){
        this.optionListener = optionListener;
        buttom = new CommonPopupWindow.Builder(context)
                .setView(R.layout.layout_buttom_popup)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.4f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        Button buttonCamera = (Button) view.findViewById(R.id.btn_open_camera);
                        Button buttonGallery = (Button) view.findViewById(R.id.btn_open_gallery);
                        Button buttonCancel = (Button)view.findViewById(cn.udesk.R.id.btn_cancel);
                        buttonCamera.setOnClickListener(PicturePopupWindow.this);
                        buttonGallery.setOnClickListener(PicturePopupWindow.this);
                        buttonCancel.setOnClickListener(PicturePopupWindow.this);
                    }
                })
                .setOutsideTouchable(true)
                .create();
    }

    public void showPopup(View view) {
        // Shown at the bottom with no offset; the passed view only supplies the window to attach
        // to.
        buttom.showAtLocation(view, Gravity.BOTTOM,0,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_camera:
                optionListener.onCamera();
                break;
            case R.id.btn_open_gallery:
                optionListener.onGallery();
                break;
            case cn.udesk.R.id.btn_cancel:
                optionListener.onCancel();
                break;
        }
    
        // Dismissal follows every click, whatever its id.
        buttom.dismiss();
    }
}
