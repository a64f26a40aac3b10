/*
 * Builds, shows and returns a dialog with a title, a message and one positive button, so the
 * caller holds the shown dialog.
 */
package com.zenmeno.instago.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 说明弹框：a title, a message and one button that closes it.
 */
public class AlertDialogView {

    public static AlertDialog showAlertDialog(Context context, String title, String message) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // The dialog is shown before it is returned, so callers never call show. Because it is
        // cancelable, the back key also closes it.
        dialog.show();
        return dialog;
    }
}
