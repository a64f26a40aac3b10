/*
 * Lists the user's groups and lets them create a new group chat from selected contacts. initViews
 * registers eventHandler on the EventBus, sets up the title bar with one add icon, configures the
 * image loader with placeholder drawables, binds GroupAdapter and queues a GroupsLoadTask. The add
 * icon opens SelectContactActivity for a result; the returned ids and names feed a confirm dialog
 * whose listeners lead on to createGroup, which shows a loading dialog and queues a
 * CreateGroupTask. The groups field starts null and is read by the adapter and updateEmptyView.
 * onDestroy stops image work, drops queued tasks and unregisters the event handler.
 */
package com.renvenix.golo3.friends.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.widget.ConfirmDialog;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.config.EventBus;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.message.view.SelectContactActivity;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.KJListView;

import java.util.List;

/**
 * 群聊
 */
public class PeopleTalkActivity extends BaseActivity {
    /**
     * 群组的列表
     */
    List<GroupEntity> groups;
    /**
     * 群组的适配器
     */
    GroupAdapter adapter;
    /**
     * 自定义的刷新控件
     */
    private KJListView listView;
    /**
     * 确认对话框
     */
    ConfirmDialog dialog;
    /**
     * 图片的工具类
     */
    private FinalBitmap bitmap;
    /**
     * 图片的配置
     */
    private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig bitmapConfig;

    /**
     * Both fields are filled from the contact picker result: ids is a comma-separated list,
     * counted in onActivityResult, and names is inserted into the dialog text.
     */
    String selectedNames;
    String selectedIds;
    /**
     * 申请添加群的查询码
     */
    private final int requestCode = 401;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Registered before any load is queued, so events from the tasks are not missed; the
        // matching unregister is in onDestroy.
        EventBus.register(eventHandler);
        // The single right icon given here is index 0, the case handled in rightClick.
        initView(R.string.muti_chat, R.layout.friends_kj_listview,
                new int[]{R.drawable.titlebar_add_icon});
        bitmap = new FinalBitmap(this);
        bitmapConfig = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
        // The same default head drawable serves as both the loading and the failure image.
        bitmapConfig.setLoadfailDrawable(context.getResources().getDrawable(
                R.drawable.square_default_head));
        bitmapConfig.setLoadingDrawable(context.getResources().getDrawable(
                R.drawable.square_default_head));

        adapter = new GroupAdapter();
        listView = (KJListView) findViewById(R.id.friends_kj_listview);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        // Loading starts last, once the adapter is attached to the list.
        loadGroups();
    }

    /**
     * 加载群组
     */
    final void loadGroups() {
        // Tasks go on a queue named after this class, the queue that onDestroy clears.
        TaskExecutor.getQueue(PeopleTalkActivity.class.getName()).add(
                new GroupsLoadTask(this));
    }

    @Override
    protected void rightClick(int id) {
        super.rightClick(id);
        switch (id) {
            case 0:
                Intent addgroup = new Intent(this, SelectContactActivity.class);
                // Passes the groups currently selected in AppConfig to the picker under the
                // "group" extra.
                addgroup.putExtra("group", AppConfig.getSelectedGroups());
                startActivityForResult(addgroup, requestCode);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, or ones that were cancelled, are ignored.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            selectedIds = data.getStringExtra("ids");
            selectedNames = data.getStringExtra("names");
            // The count is the number of comma-separated ids, e.g. "12,34,56" gives 3; 250 or more
            // ids shows a toast and no dialog, while exactly 249 passes.
            if (selectedIds.split(",").length > 249) {
                Toast.makeText(this,
                        getString(R.string.create_group_too_much),
                        Toast.LENGTH_SHORT).show();
            } else {
                showAddDialog();
            }
        }
    }

    public void showAddDialog() {
        // The dialog and its button listeners are built once and reused; only the message text is
        // set on every call, so it shows the latest selectedNames.
        if (dialog == null) {
            dialog = new ConfirmDialog(this);
            dialog.getConfirmButton().setText(
                    getResources().getString(R.string.confirm_string));
            dialog.getCancelButton().setText(
                    getResources().getString(R.string.gre_cancel));
            dialog.getConfirmButton().setOnClickListener(
                    new CreateGroupConfirmListener(this));
            dialog.getCancelButton().setOnClickListener(
                    new CreateGroupCancelListener(this));
        }
        dialog.getMessageView().setText(
                getResources().getString(R.string.add_string) + selectedNames
                        + getResources().getString(R.string.add_to_group));
        dialog.show();
    }

    protected void createGroup(String groupName) {
        // The loading dialog is shown before the task is queued, so it covers the whole create
        // request.
        LoadingDialog.show(context, context.getString(R.string.please_wait));
        TaskExecutor.getQueue(PeopleTalkActivity.class.getName()).add(
                new CreateGroupTask(this, groupName));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is released only once and then set to null, so a second release is skipped.
        if (bitmap != null) {
            bitmap.onDestroy();
            bitmap.exitTasksEarly(true);
            bitmap = null;
        }
        TaskExecutor.getQueue(PeopleTalkActivity.class.getName()).remove(
                PeopleTalkActivity.class.getName(), true);
        EventBus.unregister(eventHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bitmap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bitmap.onPause();
    }

    class GroupAdapter extends BaseAdapter {

        @Override
        public Object getItem(int index) {
            return getGroup(index);
        }

        @Override
        public int getCount() {
            return groups == null ? 0 : groups.size();
        }

        public GroupEntity getGroup(int index) {
            // Returns null when the list is null or empty, which makes getView skip binding that
            // row.
            return groups == null || groups.size() <= 0 ? null : groups
                    .get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup view) {
            final GroupEntity entity = getGroup(index);
            GroupViewHolder groupViewHolder;
            // Holder pattern: a row is inflated and its views are looked up only once, then reused
            // through the view tag.
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.aamsg_list_my_group_item, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.icon = (ImageView) convertView
                        .findViewById(R.id.contact_item_image);
                groupViewHolder.name = (TextView) convertView
                        .findViewById(R.id.contact_item_name);
                convertView.setTag(groupViewHolder);
            }
            groupViewHolder = (GroupViewHolder) convertView.getTag();
            if (entity != null) {
                bitmap.display(groupViewHolder.icon, entity.getGroup_url(),
                        bitmapConfig);
                // A null or blank name, e.g. "  ", falls back to showing the group id.
                if (entity.getGroup_name() == null
                        || entity.getGroup_name().trim().length() == 0) {
                    groupViewHolder.name.setText(entity.getGroup_id());
                } else {
                    groupViewHolder.name.setText(entity.getGroup_name());
                }
                // The click listener is set on every bind so that a recycled row always points at
                // the entity it is currently showing.
                convertView
                        .setOnClickListener(new GroupItemClickListener(this, entity));
            }
            return convertView;
        }

    }

    class GroupViewHolder {
        public ImageView icon;
        public TextView name;
    }

    /**
     * 更新空视图
     */
    final void updateEmptyView() {
        // Shows the no-data view with a create-group action when there are no groups, including
        // while groups is still null; otherwise it hides that view.
        if (groups == null || groups.size() == 0) {
            showNodataView(new CreateGroupClickListener(this),
                    R.string.load_data_null, R.string.event_create_now);
        } else {
            goneNoDataView();
        }
    }

    Handler handler = new GroupsLoadedHandler(this);

    /**
     * Built during field initialisation with the looper of the thread that constructs the
     * activity, so its callbacks are handled on that thread.
     */
    private EventHandler eventHandler = new GroupEventHandler(this,
            Looper.myLooper());

}
