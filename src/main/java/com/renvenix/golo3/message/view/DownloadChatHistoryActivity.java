/*
 * Looks up chat history for download on a background task, and opens
 * ChatHistoryTransmissionActivity in download mode when the info view is tapped. The task asks the
 * IM data service for history info. When the result is non-null, it posts the loading view to the
 * handler and then sends CHECK_CHAT_HISTORY_END carrying that result, which closes the loading
 * view.
 */
package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.TaskExecutor;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class DownloadChatHistoryActivity extends BaseActivity {
    public static final int CHECK_CHAT_HISTORY_END = 1;
    String url;
    TextView chat_history_upload_info;

    /**
     * The Handler is created during field initialization on the main thread, so its messages and
     * posted runnables run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_CHAT_HISTORY_END:
                    dismissLoadingView();
                    // The toast shows only when the message carries no object.
                    if (msg.obj == null) {
                        Toast.makeText(context, R.string.chat_history_check_end, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(R.string.download_chat_history, R.layout.aamsg_download_chat_history);
        chat_history_upload_info = (TextView) findViewById(R.id.chat_history_upload_info);
        chat_history_upload_info.setOnClickListener(this);
        TaskExecutor.get(DownloadChatHistoryActivity.class.getName()).execute(new Runnable() {
            @Override
            public void run() {
                Object info = ServiceLocator.getIMDataService().getShopChatHistoryUserInfo(context);
                if (info != null) {
                    // The post and the message go to the same queue in this order, so the loading
                    // view is shown before the message that dismisses it is handled.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingView();
                        }
                    });
                    handler.obtainMessage(CHECK_CHAT_HISTORY_END, info).sendToTarget();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.chat_history_upload_info:
                // The transfer screen opens only when url is non-null. The url is passed as the
                // extra that the transfer screen downloads from.
                if (url != null) {
                    Intent intent = new Intent(context, ChatHistoryTransmissionActivity.class);
                    intent.putExtra(ChatHistoryTransmissionActivity.TRANSMISSON_MODE, "download");
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
