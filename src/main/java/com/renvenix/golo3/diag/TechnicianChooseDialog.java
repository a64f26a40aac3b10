/*
 * Shows a dialog with a customer image and three buttons, and passes every button click to the
 * DialogListener given to the constructor. onCreate inflates the layout, wires the buttons,
 * removes the title bar and sizes the window to nine tenths of the screen width with wrapped
 * height. setCustomerImg loads an image URL into the image view through FinalBitmap. That view is
 * only looked up in onCreate, so call setCustomerImg after the dialog has been created.
 */
package com.renvenix.golo3.diag;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.tools.WindowUtils;

public class TechnicianChooseDialog extends Dialog implements android.view.View.OnClickListener {
    private Button cancel_btn, msg_btn, telephone_btn;
    private final Context context;
    private DialogListener listener;
    private final FinalBitmap bitmapUtils;
    private final UserInfo info;
    private ImageView customerImg;

    public TechnicianChooseDialog(Context context, UserInfo info, DialogListener listener) {
        super(context);
        // The dialog owns one FinalBitmap, built from the same context as the dialog, and uses it
        // only for the customer image.
        this.bitmapUtils = new FinalBitmap(context);
        this.listener = listener;
        this.info = info;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_layout, null);
        customerImg = view.findViewById(R.id.customer_img);
        telephone_btn = view.findViewById(R.id.telephone_btn);
        msg_btn = view.findViewById(R.id.msg_btn);
        cancel_btn = view.findViewById(R.id.cancle_btn);
        telephone_btn.setOnClickListener(this);
        msg_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);

        /**去掉Dialog上方的标题栏**/
        requestWindowFeature(Window.FEATURE_NO_TITLE);//注意要在setContentView之前请求
        setContentView(view);
        getWindow().setBackgroundDrawableResource(R.color.six_transparent);//透明背景
        /**重新设置弹出框的宽高（不使用宽满屏）**/
        int[] widthAndHeight = WindowUtils.getScreenWidthAndHeight();
        // Integer arithmetic truncates the result. For example, a 1080-pixel-wide screen gives
        // 1080 * 9 / 10 = 972 pixels, and a 1079-pixel screen gives 9711 / 10 = 971.
        int width = widthAndHeight[0] * 9 / 10;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = width;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        /**强制在原有的上面重新设置**/
        getWindow().setAttributes(p);
    }


    @Override
    public void onClick(View v) {
        // The dialog does not tell the three buttons apart. The listener receives the clicked view
        // and can compare its id with telephone_btn, msg_btn and cancle_btn.
        listener.onClick(v);
    }

    public interface DialogListener {
        void onClick(View v);
    }

    public void setCustomerImg(String url) {
        this.bitmapUtils.display(customerImg, url);
    }
}
