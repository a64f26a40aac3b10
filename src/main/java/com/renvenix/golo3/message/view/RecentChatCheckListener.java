/*
 * Toggles one row's selection in the chat-history migration list and keeps the activity's shared
 * selection state in step: the checked flag in data_map, the selected count, and the parallel
 * userList and backupList that later feed the upload and the total size. After each toggle the
 * footer shows the total recomputed by allBackupSize and the new count.
 */
package com.renvenix.golo3.message.view;

import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.ChatMessage2;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class RecentChatCheckListener
        implements View.OnClickListener {
    RecentChatCheckListener
            (RecentlyChatActivity.RecentlyChatAdapter adapter, ChatMessage2 entity, RecentlyChatActivity.ViewHolder holder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);

        // A click on a row that has no backup size changes none of the shared selection state.
        if (this.entity.getBackupSize() != null) {
            // The stored flag in data_map decides the direction, not the checkbox. The checkbox is
            // then set explicitly, so a view the adapter has recycled matches the model.
            if (this.adapter.activity.data_map.get(this.entity.getUserId()).isChecked()) {
                this.holder.check.setChecked(false);
                RecentlyChatActivity activity = this.adapter.activity;
                activity.count = (-1 + activity.count);
                this.adapter.activity.userList.remove(this.entity.getUserId());
                this.adapter.activity.backupList.remove(this.entity.getBackupSize());
                this.adapter.activity.data_map.get(this.entity.getUserId()).setChecked(false);
            } else {
                this.holder.check.setChecked(true);
                RecentlyChatActivity activity = this.adapter.activity;
                activity.count = (1 + activity.count);
                this.adapter.activity.userList.add(this.entity.getUserId());
                this.adapter.activity.backupList.add(this.entity.getBackupSize());
                this.adapter.activity.data_map.get(this.entity.getUserId()).setChecked(true);
            }
            this.adapter.activity.data_commit_text_size.setText(this.adapter.activity.allBackupSize());
            this.adapter.activity.data_commit_text.setText(String.format(this.adapter.activity.context.getString(R.string.checked_chat), new Object[]{String.valueOf(this.adapter.activity.count)}));
        }
    }

    final RecentlyChatActivity.RecentlyChatAdapter adapter;
    final ChatMessage2 entity;
    final RecentlyChatActivity.ViewHolder holder;
}
