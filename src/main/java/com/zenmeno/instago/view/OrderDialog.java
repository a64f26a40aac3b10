package com.zenmeno.instago.view;

import android.content.Context;

/**
 * Hand-over check for the car owner: shows the renter's name and driving licence number and asks
 * whether they match the person there. "一致" calls doConfirm, "不一致" doCancel.
 */
public class OrderDialog extends TipDialog {

    public interface ClickListenerInterface extends TipDialog.ClickListenerInterface {
    }

    public OrderDialog(Context context, String title, String name, String driverLicense, float heightRatio) {
        super(context, new String[]{title}, new String[]{"租客姓名：" + (name == null ? "" : name)
                + "\n驾驶证号：" + (driverLicense == null ? "" : driverLicense)
                + "\n\n请确认租客和驾驶证信息是否一致"}, "一致", "不一致", heightRatio);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        super.setClicklistener(clickListenerInterface);
    }
}
