/*
 * Runs a chat history download or upload through GoloMessageService and shows its progress. The
 * TRANSMISSON_MODE extra picks the mode: "download" selects download, and anything else, including
 * a missing extra, selects upload. onCreate registers for event codes 2457, 1, 2 and 3 and binds
 * the service. Once the service is bound, serviceConnection starts a new transfer only when the
 * service has no download state and the shared static downloadStatus is 0; otherwise it restores
 * the view for a transfer already under way. updateListListener then drives the progress bar and
 * the end screen, and the cancel dialog stops the transfer and deletes the partial file. onDestroy
 * removes the listener and unbinds.
 */
package com.renvenix.golo3.message.view;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.service.GoloMessageService;
import com.renvenix.golo3.business.im.message.widget.ConfirmDialog;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.FileManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.TaskExecutor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import message.util.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ChatHistoryTransmissionActivity extends BaseActivity {

    public static final int TRANSMISSON_END = 1;
    public static final String TRANSMISSON_MODE = "transmisson_mode";
    Button chat_history_cancel;
    TextView chat_history_end_text;
    TextView chat_history_end_text_tips;
    TextView chat_history_process;
    LinearLayout chat_history_process_area;
    GoloMessageService downLoadService;
    Button data_download;
    ProgressBar progressbar_db;
    private ImageView chat_history_img;
    String path;
    String url;
    ArrayList<String> userIds;
    ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        if ("download".equals(getIntent().getStringExtra(TRANSMISSON_MODE))) {
            initView(R.string.download_chat_history,
                    R.layout.aamsg_chat_history_transmission);
        } else {
            initView(R.string.upload_chat_history,
                    R.layout.aamsg_chat_history_transmission);
        }
        Intent service = new Intent(this, GoloMessageService.class);
        // These codes are the ones handled in updateListListener: 2457 for progress, and 1, 2 and
        // 3 for state changes.
        ServiceLocator.get(MessageEventCodeManager.class).addListener(updateListListener,
                new int[]{2457, 1, 2, 3});
        bindService(service, serviceConnection,
                BIND_AUTO_CREATE);
        progressbar_db = (ProgressBar) findViewById(R.id.progressbar_db);
        // The bar stays indeterminate until the first 2457 event switches it to a percentage.
        progressbar_db.setIndeterminate(true);
        chat_history_process = (TextView) findViewById(R.id.chat_history_process);
        chat_history_end_text_tips = (TextView) findViewById(R.id.chat_history_end_text_tips);
        chat_history_end_text = (TextView) findViewById(R.id.chat_history_end_text);
        chat_history_cancel = (Button) findViewById(R.id.chat_history_cancel);
        chat_history_cancel.setOnClickListener(this);
        data_download = (Button) findViewById(R.id.data_download);
        data_download.setOnClickListener(this);
        chat_history_process_area = (LinearLayout) findViewById(R.id.chat_history_process_area);
        chat_history_img = (ImageView) findViewById(R.id.chat_history_img);
        if ("download".equals(getIntent().getStringExtra(TRANSMISSON_MODE))) {
            chat_history_img.setBackgroundResource(R.drawable.chat_history_download);
        } else {
            // Upload mode has no pause button. The cancel button is laid out again as a 165x50 dp
            // button centered under the process area, and the pause/resume button is hidden.
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(165),
                    ScreenUtils.dp2px(50));
            rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rl.addRule(RelativeLayout.BELOW, R.id.chat_history_process_area);
            chat_history_cancel.setLayoutParams(rl);
            data_download.setVisibility(View.GONE);
        }
    }

    /**
     * 连接服务
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The field is cleared so that onClick and the cancel dialog skip their service calls
            // after the connection is lost.
            downLoadService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DebugLog.print("onServiceConnected", "onServiceConnected");
            downLoadService = ((GoloMessageService.ServiceBinder) service).getService();
            if (NetworkUtils.isNetworkAvailable(context)) {
                // Both checks stop a second transfer from starting when the screen is reopened
                // while one is running: the service's own download state, and the static status
                // that DataMigrationActivity also reads.
                if (downLoadService.getDownloadState() == null && GoloMessageService.downloadStatus == 0) {
                    if ("download".equals(getIntent().getStringExtra(TRANSMISSON_MODE))) {
                        // The status is set before the download starts, so DataMigrationActivity
                        // disables its upload button while the download runs.
                        GoloMessageService.downloadStatus = 1;
                        File f;
                        try {

                            f = FileManager.getInstance().createFile(AppConfig.getBasePath() + "download",
                                    AppConfig.getBasePath());
                            // path is kept so that the resume button and the cancel dialog act on
                            // the same file this download writes to.
                            path = f.getAbsolutePath();
                            url = getIntent().getStringExtra("url");
                            DebugLog.print("url", getIntent().getStringExtra("url"));
                            downLoadService.startHttpDownload(path, url);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            // Resetting to 0 keeps the guard above from blocking a later attempt
                            // after this failure.
                            GoloMessageService.downloadStatus = 0;
                            endTransMission();
                        }
                    } else {
                        GoloMessageService.downloadStatus = 2;
                        userIds = getIntent().getStringArrayListExtra("userIds");
                        // onServiceConnected runs on the main thread, so the upload call is handed
                        // to a task executor instead.
                        TaskExecutor.get(ChatHistoryTransmissionActivity.class.getName()).execute(new Runnable() {
                            @Override
                            public void run() {
                                downLoadService.startHttpUpload(userIds);
                            }
                        });
                    }
                } else if (3 == GoloMessageService.downloadStatus) {
                    progressbar_db.setVisibility(View.GONE);
                    data_download.setVisibility(View.GONE);
                    chat_history_cancel.setVisibility(View.GONE);
                    chat_history_process_area.setVisibility(View.VISIBLE);
                } else if ("download".equals(getIntent().getStringExtra(TRANSMISSON_MODE))) {
                    // Reopened during a download: the resume button and the cancel dialog work on
                    // the file and the address that download was started with.
                    path = new File(AppConfig.getBasePath() + "download").getAbsolutePath();
                    url = getIntent().getStringExtra("url");
                }
            } else {
                // With no network nothing starts. The end screen shows the no-network text in
                // place of its tips.
                endTransMission();
                chat_history_end_text_tips.setVisibility(View.GONE);
                chat_history_end_text.setText(context
                        .getString(R.string.no_network_info));
            }
        }
    };


    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chat_history_cancel:
                showConfirmDialog();
                break;
            case R.id.data_download:
                if (downLoadService != null) {
                    // The button's label holds the pause state. While it reads pause, a press
                    // stops the download and shows the resume text. Otherwise, in download mode, a
                    // press restarts the download with the stored path and url and the label
                    // returns to pause.
                    if (data_download.getText().equals(
                            getString(R.string.pause))) {
                        downLoadService.stopHttpDownload();
                        data_download.setText(getString(R.string.car_go_ahead));
                    } else {
                        if ("download".equals(getIntent().getStringExtra(
                                TRANSMISSON_MODE))) {
                            downLoadService.startHttpDownload(path, url);
                        }
                        data_download.setText(getString(R.string.pause));
                    }
                }
                break;
            default:
                break;
        }
    }

    public void showConfirmDialog() {
        // The dialog is built once and reused; only its message text is set again on every show.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.getConfirmButton().setText(
                    getResources().getString(R.string.confirm_string));
            confirmDialog.getCancelButton().setText(
                    getResources().getString(R.string.gre_cancel));
            confirmDialog.getConfirmButton().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTrace.onClickEvent(v);
                            confirmDialog.dismiss();
                            // Confirming first resets the shared status to 0, so
                            // DataMigrationActivity re-enables both buttons. It then stops the
                            // transfer if the service is bound and deletes the partial file when
                            // path names an existing regular file.
                            GoloMessageService.downloadStatus = 0;
                            if (downLoadService != null) {
                                downLoadService.stopHttpDownload();
                            }
                            if (path != null) {
                                File download = new File(path);
                                if (download.isFile()) {
                                    if (download.exists()) {
                                        download.delete();
                                    }
                                }
                            }
                            AppManager.getInstance().removeActivity(ChatHistoryTransmissionActivity.this);
                        }
                    });
            confirmDialog.getCancelButton().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTrace.onClickEvent(v);
                            confirmDialog.dismiss();
                        }
                    });
        }
        confirmDialog.getMessageView().setText(
                getResources().getString(R.string.isCancel));
        confirmDialog.show();
    }

    /**
     * 更新下载状态接收
     */
    private MessageListener updateListListener = new MessageListener() {

        @Override
        public void onMessageReceive(Object source, int code, Object... _obj) {
            if (source instanceof MessageEventCodeManager) {
                switch (code) {
                    // Code 1 in download mode hides both buttons and shows the process area; in
                    // upload mode it switches straight to the end screen.
                    case 1:
                        if ("download".equals(getIntent().getStringExtra(
                                TRANSMISSON_MODE))) {
                            data_download.setVisibility(View.GONE);
                            chat_history_cancel.setVisibility(View.GONE);
                            chat_history_process_area.setVisibility(View.VISIBLE);
                        } else {
                            endTransMission();
                        }
                        break;
                    // Code 2 shows the end screen with the no-network text and also a long toast.
                    case 2:
                        endTransMission();
                        chat_history_end_text_tips.setVisibility(View.GONE);
                        chat_history_end_text
                                .setText(context
                                        .getString(R.string.no_network_info));
                        Toast.makeText(context, R.string.no_network_info, Toast.LENGTH_LONG).show();
                        break;
                    case 3:
                        endTransMission();
                        break;
                    case 2457:
                        // progress percentage as text
                        String current = (String) _obj[0];
                        // The string is parsed for the bar, so "42" sets progress 42 and the label
                        // reads 42%. A non-numeric string makes parseInt throw.
                        progressbar_db.setIndeterminate(false);
                        progressbar_db.setProgress(Integer.parseInt(current));
                        chat_history_process
                                .setText(current
                                        + "%");
                        DebugLog.print("current", current + "-");
                        break;
                }
            }
        }
    };

    /**
     * Switches to the end screen by hiding the progress views, both buttons and the process area
     * and showing the end texts. Callers that need a different message overwrite the texts after
     * this call.
     */
    final void endTransMission() {
        chat_history_process.setVisibility(View.GONE);
        progressbar_db.setVisibility(View.GONE);
        chat_history_end_text_tips.setVisibility(View.VISIBLE);
        chat_history_end_text.setVisibility(View.VISIBLE);
        data_download.setVisibility(View.GONE);
        chat_history_cancel.setVisibility(View.GONE);
        chat_history_process_area.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        // This undoes the listener registration and the binding from onCreate. Nothing here stops
        // a running transfer or resets downloadStatus.
        ServiceLocator.get(MessageEventCodeManager.class).removeListener(updateListListener);
        unbindService(this.serviceConnection);
        super.onDestroy();
    }
}
