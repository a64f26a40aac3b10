/*
 * Chat settings screen with upload and download buttons whose enabled state follows
 * GoloMessageService.downloadStatus. onResume and event codes 1, 2 and 3 apply the same mapping:
 * status 1 or 3 disables upload, status 2 disables download, and status 0 enables both. Upload
 * either reopens the running upload's progress screen or opens RecentlyChatActivity. Download
 * always opens DownloadChatHistoryActivity.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.service.GoloMessageService;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * 数据迁移界面
 */
public class DataMigrationActivity extends BaseActivity {
    Button data_upload;
    Button data_download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getString(R.string.chat_setting),
                R.layout.aamsg_data_migration);
        data_upload = (Button) findViewById(R.id.data_upload);
        data_download = (Button) findViewById(R.id.data_download);
        data_upload.setOnClickListener(this);
        data_download.setOnClickListener(this);
        // The listener is registered for the same codes as ChatHistoryTransmissionActivity and
        // removed again in onDestroy.
        ServiceLocator.get(MessageEventCodeManager.class).addListener(updateListListener,
                new int[]{2457, 1, 2, 3});
        // Only statuses 1 and 2 are handled here. onResume, which runs right after onCreate,
        // applies the full mapping including 3 and 0.
        switch (GoloMessageService.downloadStatus) {
            case 1:
                data_upload.setEnabled(false);
                break;
            case 2:
                data_download.setEnabled(false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        switch (GoloMessageService.downloadStatus) {
            case 1:
                if (data_upload != null) {
                    data_upload.setEnabled(false);
                }
                break;
            case 2:
                if (data_download != null) {
                    data_download.setEnabled(false);
                }
                break;
            case 3:
                if (data_upload != null) {
                    data_upload.setEnabled(false);
                }
                break;
            // Status 0 is the only case that re-enables anything, so a button disabled during a
            // transfer stays disabled until the status is reset to 0. Other values leave the
            // buttons as they are.
            case 0:
                if (data_upload != null) {
                    data_upload.setEnabled(true);
                }
                if (data_download != null) {
                    data_download.setEnabled(true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        ServiceLocator.get(MessageEventCodeManager.class).removeListener(updateListListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.data_upload:
                // While an upload is running (status 2), the button reopens its progress screen in
                // upload mode instead of starting a new selection in RecentlyChatActivity.
                if (GoloMessageService.downloadStatus == 2) {
                    Intent intent = new Intent(context,
                            ChatHistoryTransmissionActivity.class);
                    intent.putExtra(
                            ChatHistoryTransmissionActivity.TRANSMISSON_MODE,
                            "upload");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context,
                            RecentlyChatActivity.class);
                    intent.putExtra("Migration", "Migration");
                    context.startActivity(intent);
                }
                break;
            case R.id.data_download:
                // Download is not checked against the status here; the button itself is disabled
                // while status is 2.
                Intent intent2 = new Intent(context,
                        DownloadChatHistoryActivity.class);
                context.startActivity(intent2);
                break;
        }
    }
    /**
     * 更新下载状态接收
     */
    private MessageListener updateListListener = new MessageListener() {

        @Override
        public void onMessageReceive(Object source, int code, Object... _obj) {
            // Only events sent by MessageEventCodeManager are handled. Codes 1, 2 and 3 re-read
            // the shared status, and code 2457 progress events are registered but fall through
            // with no effect.
            if (source instanceof MessageEventCodeManager) {
                switch (code) {
                    case 1:
                    case 2:
                    case 3:
                        switch (GoloMessageService.downloadStatus) {
                            case 1:
                                if (data_upload != null) {
                                    data_upload.setEnabled(false);
                                }
                                break;
                            case 2:
                                if (data_download != null) {
                                    data_download.setEnabled(false);
                                }
                                break;
                            case 3:
                                if (data_upload != null) {
                                    data_upload.setEnabled(false);
                                }
                                break;
                            case 0:
                                if (data_upload != null) {
                                    data_upload.setEnabled(true);
                                }
                                if (data_download != null) {
                                    data_download.setEnabled(true);
                                }
                                break;
                        }

                        break;
                }
            }
        }
    };

}
