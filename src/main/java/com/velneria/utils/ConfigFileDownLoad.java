/*
 * Shows the download progress of one vehicle's configuration file in a MaterialDialog and handles
 * the end of that download for serialNo. As a BaseInterface.OnDownloadListener it gets
 * onDownloading updates and a final onResponse, and both post their UI work to
 * ApplicationConfig.handler. The progress field also acts as state: -1 means no download is
 * running, so Cancel either just closes the dialog or first asks for confirmation and then calls
 * configManager.cancelRequest. A failed response clears the saved entries for serialNo through
 * VehicleConfigTools, shows a toast and deletes the file.
 */
package com.velneria.utils;

import android.content.Context;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.utils.VehicleConfigTools;

import java.io.File;

public class ConfigFileDownLoad implements
        BaseInterface.OnDownloadListener {
    private Context context;
    private String serialNo;
    private VehicleConfigInterface configManager;
    private MaterialDialog dialog;
    private MaterialDialog.Builder cannelBuilder;
    private MaterialDialog cannelDialog;
    /**
     * -1 means idle; it is set at construction and after every onResponse. Any other value is the
     * last percentage from onDownloading and tells cannelDownloading that a download is running.
     */
    private int progress = -1;

    public ConfigFileDownLoad(Context context, String serialNo, VehicleConfigInterface configManager) {
        this.context = context;
        this.serialNo = serialNo;
        this.configManager = configManager;
    }

    /**
     * Builds the dialog on the first call and reuses it afterwards. Each call shows it again if
     * hidden and rewrites the positive button with the current progress, e.g. 42 gives the
     * downloading string formatted with "42%". With autoDismiss(false), a button press does not
     * close it, so the Cancel handler decides.
     */
    private void initDownDialog() {
        if (dialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            builder.title(context.getString(com.renvenix.golo3.R.string.download_connector_downloadBIN))
                    .negativeText(com.renvenix.golo3.R.string.Cancel)
                    .positiveText(R.string.download)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            cannelDownloading(dialog);
                        }
                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {

                }
            })
                    .canceledOnTouchOutside(false)
                    .cancelable(false)
                    .autoDismiss(false);
            dialog = builder.build();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.getActionButton(DialogAction.POSITIVE).setText(String.format(context.getString(R.string.downloading), progress + "%"));
    }

    @Override
    public void onDownloading(int value) {
        // Written on the calling thread and read later in the posted Runnable, which shows
        // whatever value is current when it runs.
        this.progress = value;
        ApplicationConfig.handler.post(new Runnable() {
            @Override
            public void run() {
                initDownDialog();
            }
        });
    }

    @Override
    public void onResponse(final int responseCode, final String errorMsg, final File object) {
        // A Handler runs plain posts in order, so this runs after any progress updates queued
        // before it.
        ApplicationConfig.handler.post(new Runnable() {

            @Override
            public void run() {
                // Both dialogs are closed whatever the result; a success needs no further work
                // here.
                if (cannelDialog != null) {
                    cannelDialog.dismiss();

                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A non-zero code is a failure: the path, success flag, local file info and OBD
                // path saved for serialNo are all reset.
                if (responseCode != 0) {
                    VehicleConfigTools.saveConfigFilePath(serialNo,
                            null);
                    VehicleConfigTools.saveConfigSuccessState(
                            serialNo, false);
                    VehicleConfigTools.saveLocateConfigFileInfo(
                            serialNo, null);
                    VehicleConfigTools.saveOBDFilePath(
                            serialNo, null);
                    // 失败
                    if (StringUtils.isEmpty(errorMsg)) {
                        Utils.showToast(
                                context,
                                R.string.download_exception);
                    } else {
                        Utils.showToast(context,
                                errorMsg);
                    }
                    FileTool.deleFile(object);
                }
                // Going back to -1 makes a later Cancel press close the dialog without the
                // confirmation prompt.
                progress = -1;
            }

        });
    }

    /**
     * 取消下载
     */
    void cannelDownloading(MaterialDialog materialDialog) {
        // No download is running, so the dialog just closes.
        if (progress == -1) {//下载失败或下载完成
            materialDialog.dismiss();
        } else {//取消下载二次提醒
            // The confirmation builder is made once and reused, and a dialog that is still showing
            // is not shown a second time.
            if (cannelBuilder == null) {
                cannelBuilder = new MaterialDialog.Builder(context)
                        .content("确定要取消下载吗?")
                        .negativeText(com.renvenix.golo3.R.string.Cancel)
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Closes only the confirmation; the progress dialog is not
                                // dismissed here, and onResponse is where it is closed after a
                                // download.
                                dialog.dismiss();
                                cannelDown();
                            }
                        }).canceledOnTouchOutside(false)
                        .cancelable(false);
            }

            if (cannelDialog == null || !cannelDialog.isShowing()) {
                cannelDialog = cannelBuilder.show();
            }
        }
    }

    private void cannelDown() {
        // With a null configManager, confirming only closes the prompt and the download keeps
        // going.
        if (configManager != null) {
            // 放弃正在执行的请求
            configManager.cancelRequest();
        }
    }

}
