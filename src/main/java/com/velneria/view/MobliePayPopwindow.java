/*
 * Bottom-anchored payment chooser popup. The constructor inflates the layout, wires the close icon
 * and the two payment rows to report 0, 1 or 2 through OnMobilePayItemClickCallback, and installs
 * a dismiss listener. showPopupWindow toggles the popup; when showing, it formats the amount and
 * dims the host window to half alpha. It stores those window attributes in lp so the dismiss
 * listener can set alpha back to 1.
 */
package com.velneria.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvenix.golo3.R;

public class MobliePayPopwindow extends PopupWindow {

    private LinearLayout ll_pay_weixin;

    private LinearLayout ll_pay_alipay;
    private ImageView iv_pop_close;
    private TextView txt_pay_price;

    private View conentView;
    private WindowManager.LayoutParams lp;
    /**
     * Must be set through setMobliePayCallBack before any tap, because each click handler calls it
     * without a null check.
     */
    private OnMobilePayItemClickCallback mOnMobilePayItemClickCallback;

    @SuppressWarnings("deprecation")
    public MobliePayPopwindow(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popup_mobile_layout, null);
        iv_pop_close = (ImageView) conentView.findViewById(R.id.iv_pop_close);
        ll_pay_weixin = (LinearLayout) conentView.findViewById(R.id.ll_pay_weixin);
        ll_pay_alipay = (LinearLayout) conentView.findViewById(R.id.ll_pay_alipay);
        txt_pay_price=(TextView)conentView.findViewById(R.id.txt_pay_price);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置SelectPicPopupWindow的View
        this.setContentView(conentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
          this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体可点击  
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // 刷新状态  
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0000);
        this.setAnimationStyle(R.style.AnimBottom);
        // lp is assigned only in showPopupWindow, so the popup must be shown through that method;
        // the restored attributes are applied to the constructor's activity window.
        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only reports type 0 and does not dismiss the popup itself, so the
                // callback has to close it.
                mOnMobilePayItemClickCallback.OnMobilePayItemClick(0);
            }
        });
        ll_pay_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 for the ll_pay_weixin row.
                mOnMobilePayItemClickCallback.OnMobilePayItemClick(1);
            }
        });
        ll_pay_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 for the ll_pay_alipay row.
                mOnMobilePayItemClickCallback.OnMobilePayItemClick(2);
            }
        });
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(Activity activity, View parent,String currency) {
        // Toggles: a call while the popup is showing dismisses it instead of showing it again,
        // which also runs the dismiss listener.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // The prefix "需付款: ￥" is six characters long, and the span indexes below depend on
            // that; changing the prefix means changing every 6.
            txt_pay_price.setText("需付款: ￥"+currency);
            String str=txt_pay_price.getText().toString();
            SpannableString spannableString=new SpannableString(str);
            // Example: currency "12.50" gives an 11-character string; characters 0 to 5 get dark
            // grey, and characters 6 to 10, the amount, get orange, bold and double size.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3B3B3B")),0,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6C00")),6,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置特定位置的前景色
            spannableString.setSpan(new StyleSpan(Typeface.BOLD),6,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置特定位置的样式
            spannableString.setSpan(new RelativeSizeSpan(2.0f),6,str.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置特定位置的字号
            txt_pay_price.setText(spannableString);
            // The attributes are kept in lp so the dismiss listener can restore full alpha on the
            // same params object.
            lp = activity.getWindow().getAttributes();
            lp.alpha = 0.5f;
            activity.getWindow().setAttributes(lp);
        } else {
            this.dismiss();
        }
    }

    /**
     * 收起popuWindow
     */
    public void closePopupWindow() {
        // Dismisses only when showing, so calling this on a closed popup does nothing.
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * type is 0 for close, and 1 or 2 for the two payment rows.
     */
    public interface OnMobilePayItemClickCallback {
        void OnMobilePayItemClick(int type);
    }

    public void setMobliePayCallBack(OnMobilePayItemClickCallback paramOnItemClickLinstener) {
        mOnMobilePayItemClickCallback = paramOnItemClickLinstener;
    }
}
