/*
 * Listener for the confirm dialog that grabOrderSuccess shows. Submitting passes the stored phone
 * number to NetworkUtils.sendSms, while closing or cancelling does nothing.
 */
package com.renvenix.golo3.message;

import com.velneria.GoloApplication;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.tools.NetworkUtils;

class GrabSuccessDialogListener implements ConfirmDialog2.DialogListener {
    final MessageDeal messageDeal;
    final String phone;

    GrabSuccessDialogListener(MessageDeal messageDeal, String phone) {
        this.messageDeal = messageDeal;
        this.phone = phone;
    }

    @Override
    public void onSumit(int windowId) {
        // windowId is ignored; every submit goes to the same phone.
        NetworkUtils.sendSms(GoloApplication.context, phone);
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onCancel() {

    }
}
