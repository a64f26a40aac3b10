/*
 * Runs the recent-chat screen in two modes: picking a conversation to forward a message to, and,
 * when started with a Migration extra, multi-selecting chats whose history is uploaded through
 * ChatHistoryTransmissionActivity. Setup runs in order: the layout is built, views are bound, then
 * initDate seeds data from RosterRoleConstants.chatMessages and queues a loading task on a
 * per-class executor. Row listeners, the select-all toggle and the search filter all share data,
 * data_map, count, userList and backupList. A single target opens MessageActivity directly; for
 * several targets, createGroup queues CreateForwardGroupTask, and forwarding resumes in
 * createForwardFinish once ForwardGroupEventHandler receives a createForwardGroup event.
 */
package com.renvenix.golo3.message.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.app.AppConfig;
import com.renvenix.golo3.app.EventBus;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.model.ChatMessage2;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import message.business.MessageParameters;
import message.business.MessageParameters.Type;
import message.logic.ForwardManager;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.util.DebugLog;

/**
 * 最近聊天转发页面
 */
public class RecentlyChatActivity extends BaseActivity implements TextWatcher {

    private static final String TAG = "RecentlyChatActivity";
    private LinearLayout title_back_id;
    private TextView title_text;
    /**
     * Request code for the target chooser that PickTargetsClickListener launches; its reply is
     * handled in onActivityResult.
     */
    public static final int REQUEST_CODE_FORWARD = 16;

    private TextView chat_title;

    // 获取历史记录最后
    public static final int GET_HISTROY_END = 0x20;
    private FinalBitmap bitmapLoader;
    private ImageView friends_search_button;
    private RelativeLayout recently_chat;
    private RelativeLayout search_select_layout;
    private LinearLayout recently_chat_text_area; //最近聊天文字区域

    TextView data_commit_text;// 数据提示文字
    TextView data_commit_text_size;// 数据提示文字
    private Button data_commit_btn;// 数据提交按钮


    ListView recently_chat_list;
    ArrayList<ChatMessage2> data;
    /**
     * Rows keyed by user or group id. afterTextChanged filters from this map, and the selection
     * code reads each entry's checked flag. It is created as a LinkedHashMap, so it keeps
     * insertion order.
     */
    Map<String, ChatMessage2> data_map;
    /**
     * Number of rows currently selected for migration, shown in the footer.
     * RecentChatCheckListener and the select-all toggle change it together with userList and
     * backupList.
     */
    int count;

    /**
     * User ids of the selected rows, sent as userIds for the upload. The list is created in the
     * adapter constructor.
     */
    ArrayList<String> userList;

    /**
     * Backup size strings of the selected rows, kept in step with userList and summed by
     * allBackupSize.
     */
    ArrayList<String> backupList;

    private RelativeLayout data_commit_area; //数据提交区域
    // 刷新列表
    public static final int REFRESH_ADAPTER = 0x30;
    public static final int UPDATE_BACKUP_ALL_SIZE = 0x40;//更新backup size
    public static final int UPDATE_BACKUP_SIZE_END = 0x50;//更新backup结束

    /**
     * forward_message 转发的消息
     */
    ChatMessage forward_message;

    /**
     * no_search and lanetrack are only tested against null, while map_discover is both null-tested
     * and compared with "map_discover".
     */
    String no_search;
    String lanetrack = null;
    String map_discover = null;

    /**
     * Non-null when the screen was started with the Migration extra, which switches it into
     * multi-select upload mode.
     */
    String MIGRATION = null;
    private View titleView;
    TextView confirm;


    Handler mHandler = new RecentlyChatHandler(this);

    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before any view is built, because the Migration flag decides which
        // layout is used.
        no_search = getIntent().getStringExtra("no_search");
        MIGRATION = getIntent().getStringExtra("Migration");
        if (MIGRATION != null) {
            // Migration mode builds a custom title with a search button, a search field and a
            // select-all toggle whose tag records which drawable it shows.
            titleView = inflater.inflate(R.layout.friends_main_title, null);
            initAllView(titleView, inflater.inflate(
                    R.layout.aamsg_recently_chat, null));

            TextView map = (TextView) titleView.findViewById(R.id.friends_map);
            map.setVisibility(View.GONE);

            title_text = (TextView) titleView.findViewById(R.id.title_text);

            title_text.setText(getString(R.string.chat_setting));

            title_back_id = (LinearLayout) titleView
                    .findViewById(R.id.title_left_layout);
            title_back_id.setOnClickListener(this);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.dp2px(27f), ScreenUtils.dp2px(27f));
            layoutParams.setMargins(0, 0, ScreenUtils.dp2px(20f), 0);
            layoutParams.gravity = Gravity.CENTER;

            // The select-all toggle starts hidden with the no_check tag, which onClick treats as
            // the state in which the next tap selects every row.
            confirm = (TextView) titleView.findViewById(R.id.friends_add_friend);
            confirm.setVisibility(View.GONE);
            confirm.setBackgroundResource(R.drawable.no_check);
            confirm.setTag(R.drawable.no_check);
            confirm.setOnClickListener(this);
            confirm.setLayoutParams(layoutParams);

            friends_search_button = (ImageView) titleView
                    .findViewById(R.id.friends_search_button);
            friends_search_button.setOnClickListener(this);
            edit = (EditText) titleView.findViewById(R.id.title_edit);
            // Each edit of the query reruns afterTextChanged, which filters the list.
            edit.addTextChangedListener(this);

            search_select_layout = (RelativeLayout) findViewById(R.id.search_select_layout);
        } else {
            initView(R.string.recently_chat, R.layout.aamsg_recently_chat);
        }
        // 接收事件
        EventBus.register(eventListener);

        // initView must run before initDate, because initDate writes to chat_title and attaches a
        // listener to recently_chat.
        initView();
        initDate();
    }

    private void initDate() {
        bitmapLoader = new FinalBitmap(context);
        // The message to forward is read from the forward extra; the forwarding paths later modify
        // this object and pass it on.
        if (getIntent().hasExtra("forward")) {
            forward_message = getIntent().getParcelableExtra("forward");
        }
        data = new ArrayList<>();
        // data is a new list holding the shared recent messages, so filtering it leaves
        // RosterRoleConstants.chatMessages unchanged.
        data.addAll(RosterRoleConstants.chatMessages);
        data_map = new LinkedHashMap<>();
        if (getIntent().hasExtra("map_discover")) {
            map_discover = getIntent().getStringExtra("map_discover");
        }
        // In map_discover mode the header text changes, and the item click path opens no chat.
        if ("map_discover".equals(map_discover)) {
            chat_title.setText(getString(R.string.im_select));
        }
        if (getIntent().hasExtra("lanetrack")) {
            lanetrack = getIntent().getStringExtra("lanetrack");
        }

        recently_chat.setOnClickListener(new PickTargetsClickListener(this));

        // The list size is captured here and passed to LoadRecentChatsTask. That task runs on the
        // executor named after this class, as do the other background tasks on this screen.
        final int size = RosterRoleConstants.chatMessages.size();
        TaskExecutor.getExecutor(RecentlyChatActivity.class.getName()).execute(new LoadRecentChatsTask(this, size));

    }

    private void initView() {
        recently_chat_text_area = (LinearLayout) findViewById(R.id.recently_chat_text_area);
        data_commit_area = (RelativeLayout) findViewById(R.id.data_commit_area);
        recently_chat = (RelativeLayout) findViewById(R.id.recently_chat);
        recently_chat_list = (ListView) findViewById(R.id.recently_chat_list);
        chat_title = (TextView) findViewById(R.id.chat_title);

        // 数据提交信息提示
        data_commit_text = (TextView) findViewById(R.id.data_commit_text);
        data_commit_text_size = (TextView) findViewById(R.id.data_commit_text_size);
        // 数据提交按钮
        data_commit_btn = (Button) findViewById(R.id.data_commit_btn);
        data_commit_btn.setOnClickListener(this);

        // Migration mode hides the pick-targets row and its text area and shows the commit footer
        // instead.
        if (MIGRATION != null) {
            recently_chat_text_area.setVisibility(View.GONE);
            recently_chat.setVisibility(View.GONE);
            data_commit_area.setVisibility(View.VISIBLE);
            recently_chat_list.setContentDescription("{base:width,height:1.28}");
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.data_commit_btn:// 数据提交按钮
                // The upload starts only when at least one chat is selected.
                if (userList.size() > 0) {
                    try {
                        // The footer holds allBackupSize output such as "123.45MB". The digits
                        // before the dot give 123, and any value over 100 triggers the
                        // backup_too_big toast. KB totals skip this check, and parse errors are
                        // caught, so the upload still starts.
                        if (data_commit_text_size.getText().toString()
                                .contains("MB")) {
                            if (Integer.parseInt(data_commit_text_size.getText().toString().
                                    substring(0, data_commit_text_size.getText().toString().
                                            indexOf("."))) > 100) {
                                Toast.makeText(
                                        context,
                                        R.string.backup_too_big,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent(context,
                            ChatHistoryTransmissionActivity.class);
                    intent.putStringArrayListExtra("userIds", userList);
                    intent.putExtra("transmisson_mode", "upload");
                    context.startActivity(intent);
                    AppManager.getInstance().finishActivity(this);
                }
                break;
            case R.id.title_left_layout:
                // Back closes the search bar if it is open, and clearing the query makes
                // afterTextChanged rebuild the full list. Otherwise back closes the screen.
                if (search_select_layout.getVisibility() == View.GONE) {
                    AppManager.getInstance().finishActivity(this);
                } else {
                    search_select_layout.setVisibility(View.GONE);
                    confirm.setVisibility(View.VISIBLE);
                    friends_search_button.setVisibility(View.VISIBLE);
                    title_text.setVisibility(View.VISIBLE);
                    edit.setText("");
                }

                break;
            // Opening search hides the title, the select-all toggle and the search button, and
            // focuses the field.
            case R.id.friends_search_button:
                search_select_layout.setVisibility(View.VISIBLE);
                edit.requestFocus();
                confirm.setVisibility(View.GONE);
                friends_search_button.setVisibility(View.GONE);
                title_text.setVisibility(View.GONE);
                break;
            case R.id.friends_add_friend:
                // The tag holds the drawable id shown on the toggle, and therefore its state:
                // no_check means this tap selects every row, all_check means it clears every row.
                if (confirm.getTag().equals(R.drawable.no_check)) {
                    // Each unchecked entry in data_map is marked checked and its id and backup
                    // size are appended, so rows that are already selected are not added twice.
                    for (int j = 0; j < recently_chat_list.getChildCount(); j++) {
                        for (String key : data_map.keySet()) {
                            if (!data_map.get(key).isChecked()) {
                                count++;
                                userList.add(data_map.get(key).getUserId());
                                backupList.add(data_map.get(key).getBackupSize());
                                data_map.get(data_map.get(key).getUserId()).setChecked(true);
                            }
                        }
                    }
                    confirm.setBackgroundResource(R.drawable.all_check);
                    confirm.setTag(R.drawable.all_check);
                    adapter.notifyDataSetChanged();
                } else {
                    // The reverse pass unchecks each selected entry and removes its id and size
                    // from the parallel lists.
                    for (int j = 0; j < recently_chat_list.getChildCount(); j++) {
                        for (String key : data_map.keySet()) {
                            if (data_map.get(key).isChecked()) {
                                count--;
                                userList.remove(data_map.get(key).getUserId());
                                backupList.remove(data_map.get(key).getBackupSize());
                                data_map.get(data_map.get(key).getUserId()).setChecked(false);
                            }
                        }
                    }
                    confirm.setBackgroundResource(R.drawable.no_check);
                    confirm.setTag(R.drawable.no_check);
                    adapter.notifyDataSetChanged();
                }
                TaskExecutor.getExecutor(RecentlyChatActivity.class.getName()).execute(new CheckedTotalRefreshTask(this));

                break;
            default:
                break;
        }
    }

    /**
     * Adapter for recently_chat_list; constructing it also creates userList and backupList.
     */
    RecentlyChatAdapter adapter;

    /**
     * 更新备份数据
     */
    final void updateBackupSize(final ArrayList<ChatMessage2> chat_data) {
        // chat_data is passed to BackupSizeTask, which runs on the same per-class executor as the
        // loading task.
        TaskExecutor.getExecutor(RecentlyChatActivity.class.getName()).execute(new BackupSizeTask(this, chat_data));
    }


    /**
     * Binds ChatMessage2 rows to the list, choosing the avatar, name colour and weight by chat
     * type. In migration mode it also adds a checkbox and the backup size to each row.
     */
    class RecentlyChatAdapter extends BaseAdapter {
        // 供列表项的点击监听访问所在页面
        final RecentlyChatActivity activity = RecentlyChatActivity.this;
        private ArrayList<ChatMessage2> chat_data;

        public RecentlyChatAdapter(ArrayList<ChatMessage2> chat_data) {
            this.chat_data = chat_data;
            // The selection lists belong to the activity but are created here, so any code that
            // reads them depends on this adapter having been built.
            userList = new ArrayList<>();
            backupList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return chat_data.size();
        }

        @Override
        public ChatMessage2 getItem(int position) {
            return chat_data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Views are inflated only when no recycled row is offered. The ViewHolder stored in
            // the tag avoids repeated findViewById calls when a row is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.aamsg_recently_chat_list_item, null);

                holder = new ViewHolder();

                // 昵称
                holder.name = (TextView) convertView
                        .findViewById(R.id.item_nick_name);
                // 头像
                holder.head = (ImageView) convertView
                        .findViewById(R.id.item_head_image);
                //选框
                holder.check = (CheckBox) convertView.findViewById(R.id.selectCheck);

                //备份
                holder.backup = (TextView) convertView.findViewById(R.id.backup);
                convertView.setTag(holder);
            }

            // The holder is read from the tag for both fresh and recycled views.
            holder = (ViewHolder) convertView.getTag();

            final ChatMessage2 entity = getItem(position);

            // Group rows are drawn in bold, with the login_top_bg name colour for type 2 groups
            // and black for the rest. The avatar is the group's URL image, or group_face_bg when
            // the group or its URL is missing.
            if (entity.getType().equals(
                    MessageParameters.Type.group.name())) {
                String url = null;
                if (RosterRoleConstants.getGroup(entity.getUserId()) != null) {
                    if (RosterRoleConstants.getGroup(entity.getUserId()).getType() == 2) {
                        ColorStateList csl12 = context.getResources().getColorStateList(R.color.login_top_bg);
                        holder.name.setTextColor(csl12);
                    } else {
                        ColorStateList csl12 = context.getResources().getColorStateList(R.color.black_color);
                        holder.name.setTextColor(csl12);
                    }
                    url = RosterRoleConstants.getGroup(entity.getUserId()).getGroup_url();
                }
                holder.name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (TextUtils.isEmpty(url)) {
                    holder.head.setImageResource(R.drawable.group_face_bg);
                } else {
                    bitmapLoader.display(holder.head,
                            url);
                }
            } else {

                // Single rows choose the avatar in this order: no roster entry, the news id
                // constant, a usable face URL (not null, empty or the text "null"), the
                // special-role logo, then the default head.
                RosterEntity rosterEntity = getRoster(entity.getUserId());

                ColorStateList csl12 = context.getResources().getColorStateList(R.color.black_color);
                holder.name.setTextColor(csl12);
                holder.name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (rosterEntity == null) {
                    holder.head
                            .setImageResource(R.drawable.square_default_head);
                } else if (entity.getUserId().equals(MessageParameters.GOLO_NEWS_ID)) {
                    holder.head
                            .setImageResource(R.drawable.golo_news);
                } else if (rosterEntity.getFace_url() != null
                        && !"".equals(rosterEntity.getFace_url())
                        && !"null".equals(rosterEntity.getFace_url())) {
                    if (rosterEntity.getFace_url() != null
                            && !"".equals(rosterEntity.getFace_url())
                            && !"null".equals(rosterEntity.getFace_url())) {
                        bitmapLoader.display(holder.head, rosterEntity.getFace_url());
                    } else {
                        holder.head
                                .setImageResource(R.drawable.square_default_head);
                    }
                } else {
                    if (RosterRoleConstants.roleSpecial.equals(rosterEntity
                            .getRoster_roles())) {
                        holder.head
                                .setImageResource(R.drawable.im_public_logo);
                    } else {
                        holder.head
                                .setImageResource(R.drawable.square_default_head);
                    }
                }
                // The helper and group id constants override whatever avatar the chain above
                // chose.
                if (entity.getUserId().equals(MessageParameters.GOLO_HELPER_ID)) {
                    holder.head.setImageResource(R.drawable.golo3_launcher);
                }
                if (entity.getUserId().equals(MessageParameters.GOLO_GROUP_ID)) {
                    holder.head.setImageResource(R.drawable.golo_group);
                }
            }

            // The name uses the same fallback as the item click listener (rename, then nickname,
            // then user id), except that the helper id is replaced by a fixed string resource.
            if (entity.getType().equals(
                    MessageParameters.Type.single.name())) {

                RosterEntity rosterEntity = getRoster(entity.getUserId());

                if (rosterEntity == null) {
                    holder.name.setText(entity.getUserId());

                } else {
                    if (rosterEntity.getRename() != null && !"".equals(rosterEntity.getRename())) {
                        holder.name.setText(rosterEntity.getRename());

                    } else {
                        holder.name.setText(rosterEntity.getNick_name());

                    }
                }
                if (entity.getUserId().equals(MessageParameters.GOLO_HELPER_ID)) {
                    holder.name.setText(context.getString(R.string.golo_helper));
                }
            } else if (entity.getType().equals(
                    MessageParameters.Type.group.name())) {

                if (getGroup(entity.getUserId()) != null) {
                    String name = getGroup(entity.getUserId()).getGroup_name();
                    holder.name.setText(name);
                } else {
                    holder.name.setText(entity.getUserId());
                }
            }

            // A new RecentChatCheckListener is bound on every call because the holder may be
            // reused for a different entity. The checkbox is then set from entity.isChecked, so a
            // recycled view does not keep an old state.
            if (MIGRATION != null) {
                holder.check.setVisibility(View.VISIBLE);
                holder.check.setOnClickListener(new RecentChatCheckListener(this, entity, holder));
                if (entity.getBackupSize() != null) {
                    holder.backup.setText(entity.getBackupSize());
                }

                if (entity.isChecked()) {
                    holder.check.setChecked(true);
                } else {
                    holder.check.setChecked(false);
                }
            } else {
                // Outside migration mode the backup label is blanked, so recycled rows show
                // nothing there.
                holder.backup.setText("");
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views; RecentChatCheckListener also sets the checkbox through it.
     */
    class ViewHolder {
        public ImageView head;
        public TextView name;
        public CheckBox check;
        public TextView backup;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FORWARD:
                    // ids and names are comma-separated lists returned by the chooser. Missing
                    // names become " ,", which splits to the single element " ", so a lone id
                    // still has a name at index 0.
                    if (data.hasExtra("ids")) {
                        String forward_id = data.getStringExtra("ids");
                        String forward_names;
                        if (data.getStringExtra("names") == null) {
                            forward_names = " ,";
                        } else {
                            forward_names = data.getStringExtra("names");
                        }

                        String[] forward_ids = forward_id.split(",");
                        String[] forward_name = forward_names.split(",");
                        String[] roles = null;
                        // roles, when present, is split the same way, and only roles[0] is used.
                        if (data.hasExtra("roles")) {
                            roles = data.getStringExtra("roles").split(",");
                        }

                        // Forwarding happens only without lanetrack and outside map_discover mode.
                        // With lanetrack, the ids and names are returned to the caller instead; in
                        // map_discover mode nothing is done.
                        if (lanetrack == null) {
                            if (!"map_discover".equals(map_discover)) {
                                forward_message.setChatType(MessageParameters.Type.single.name());
                                // 单聊
                                if (forward_ids.length == 1) {
                                    // A single target opens its chat directly. Any open
                                    // MessageActivity is closed first, then a new one is started
                                    // with the message, and this screen finishes.
                                    if (MessageActivity.activity != null) {
                                        AppManager.getInstance().finishActivity(
                                                MessageActivity.activity);
                                    }
                                    Intent intent = new Intent();
                                    if (forward_message.getForwardState() == 2) {
                                        forward_message.setForwardFlag(true);
                                    }

                                    // The type defaults to single. A chattype extra switches it to
                                    // group, with "cargroup" giving roleCarGroup and any other
                                    // value giving roleMember.
                                    Type type = MessageParameters.Type.single;
                                    // 群聊
                                    if (data.hasExtra("chattype")) {
                                        type = MessageParameters.Type.group;
                                        forward_message.setChatType(MessageParameters.Type.group.name());

                                        if ("cargroup".equals(data.getStringExtra("chattype"))) {
                                            intent.putExtra("Roles", RosterRoleConstants.roleCarGroup);
                                        } else {
                                            intent.putExtra("Roles", RosterRoleConstants.roleMember);
                                        }
                                    } else {

                                        // For single targets in the normal app type, the role
                                        // comes from the returned roles: roles[0] only if it
                                        // equals roleNormal, otherwise "1". It is always "1" in
                                        // the other type. In any remaining case it comes from the
                                        // local roster, or is "1" when the contact is unknown.
                                        if (AppConfig.currentType.equals(AppConfig.normalType) && roles != null) {
                                            if (roles[0].equals(RosterRoleConstants.roleNormal)) {
                                                intent.putExtra("Roles", roles[0]);
                                            } else {
                                                intent.putExtra("Roles", "1");
                                            }
                                        } else if (AppConfig.currentType.equals(AppConfig.otherType)) {
                                            intent.putExtra("Roles", "1");
                                        } else {
                                            if (getRoster(forward_ids[0]) == null) {
                                                intent.putExtra("Roles", "1");
                                            } else {
                                                intent.putExtra(
                                                        "Roles",
                                                        getRoster(
                                                                forward_ids[0])
                                                                .getRoster_roles());
                                            }
                                        }
                                    }

                                    // The chat room is built from the first id and the first name
                                    // only.
                                    ChatRoom chatRoom = new ChatRoom(forward_ids[0],
                                            forward_name[0], type);
                                    intent.putExtra("ChatRoom", chatRoom);
                                    intent.putExtra("Conversation", "Conversation");
                                    intent.putExtra("forward", forward_message);
                                    intent.putExtra("sellerChatType", 1);
                                    intent.setClass(this, MessageActivity.class);
                                    startActivity(intent);
                                    AppManager.getInstance().finishActivity(this);

                                } else if (forward_ids.length > 1) {
                                    // Several ids, for example "a,b,c", first become a new group.
                                    // Forwarding continues in createForwardFinish once
                                    // ForwardGroupEventHandler receives the createForwardGroup
                                    // event.
                                    createGroup(forward_id, forward_names);
                                }
                            }
                        } else {
                            // With lanetrack set, the raw id and name strings are handed back and
                            // the app unwinds to its root activity.
                            Intent intent = new Intent();
                            intent.putExtra("ids", forward_id);
                            intent.putExtra("names", forward_names);
                            setResult(Activity.RESULT_OK, intent);
                            AppManager.getInstance().finishToRoot();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 创建群
     */
    protected void createGroup(String forward_id, String forward_names) {
        // The loading dialog stays up until createForwardFinish dismisses it on success or
        // failure.
        LoadingDialog.show(context, context.getString(R.string.please_wait));

        TaskExecutor.getExecutor(RecentlyChatActivity.class.getName()).execute(
                new CreateForwardGroupTask(this, forward_id, forward_names));
    }

    /**
     * 创建群完成
     */
    protected void createForwardFinish(ContactEvent.Result state,
                                       String groupId) {
        // state is the result carried by the createForwardGroup event; results other than
        // successfully and failed change nothing.
        switch (state) {
            case successfully:
                LoadingDialog.dismiss(context);
                if (MessageActivity.activity != null) {
                    AppManager.getInstance().finishActivity(
                            MessageActivity.activity);
                }
                // The forward is retargeted at the new group: chat type group, the forward flag
                // when the forward state is 2, and a role chosen as for any other group.
                forward_message.setChatType(MessageParameters.Type.group.name());

                ChatRoom chatRoom = new ChatRoom(groupId, RosterRoleConstants
                        .getGroup(groupId).getGroup_name(), Type.group);
                Intent intent = new Intent();

                if (forward_message.getForwardState() == 2) {
                    forward_message.setForwardFlag(true);
                }
                intent.putExtra("ChatRoom", chatRoom);
                intent.putExtra("forward", forward_message);
                intent.putExtra("Conversation", "Conversation");

                GroupEntity groupEntity = RosterRoleConstants.getGroup(groupId);
                if (groupEntity != null) {
                    if (groupEntity.getType() == 2) {
                        intent.putExtra("Roles", RosterRoleConstants.roleCarGroup);
                    } else {
                        intent.putExtra("Roles", RosterRoleConstants.roleMember);
                    }
                }

                intent.setClass(this, MessageActivity.class);
                startActivity(intent);
                AppManager.getInstance().finishActivity(this);

                break;

            case failed:
                LoadingDialog.dismiss(context);
                Toast.makeText(this,
                        getResources().getString(R.string.operation_failure),
                        Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }


    /**
     * Created during construction with the constructing thread's looper, so events are delivered
     * on that thread. It is registered in onCreate and unregistered in onDestroy.
     */
    private EventHandler eventListener = new ForwardGroupEventHandler(this, Looper.myLooper());

    private ForwardManager.Callback forwardCallback = new ForwardResultCallback(this);

    /**
     * 联系人
     */
    final RosterEntity getRoster(String userId) {

        // Contacts are cached in the shared RosterRoleConstants.rosterCache. A miss reads the
        // single-chat roster from the database. A user not found there is not cached, so every
        // later lookup queries the database again and returns null.
        if (!RosterRoleConstants.rosterCache.containsKey(userId)) {
            RosterEntity roster = DaoMaster
                    .getInstance()
                    .getSession()
                    .getRosterDao()
                    .getRoster(
                            userId,
                            RosterDao.Type.single);
            if (roster != null) {
                RosterRoleConstants.rosterCache.put(userId, roster);
            }
        }
        return RosterRoleConstants.rosterCache.get(userId);
    }

    final GroupEntity getGroup(String groupId) {
        // Groups use the same caching scheme through groupCache.
        if (!RosterRoleConstants.groupCache.containsKey(groupId)) {
            GroupEntity group = DaoMaster.getInstance().getSession().getGroupDao()
                    .getGroup(groupId);
            if (group != null) {
                RosterRoleConstants.groupCache.put(groupId, group);
            }
        }
        return RosterRoleConstants.groupCache.get(groupId);
    }

    /**
     * 计算全部消息大小备份
     */
    final String allBackupSize() {
        // Sizes are summed in KB: "MB" entries are parsed up to the M and multiplied by 1024, and
        // other entries are parsed up to the K; null entries are skipped. For example, "1.5MB" and
        // "300KB" give 1536 + 300 = 1836 KB, and 1836 / 1024 ≈ 1.79 is above 1, so "1.79MB" is
        // returned. Exactly 1024 KB is not above 1 and prints as "1024.00KB". An empty or null
        // list gives "0.00KB".
        float size = 0;
        StringBuffer stringBuffer = new StringBuffer();
        if (backupList != null) {
            for (int k = 0; k < backupList.size(); k++) {
                if (backupList != null
                        && backupList.get(k) != null
                        && backupList.get(k).contains(
                        "MB")) {
                    float temp = Float
                            .parseFloat(backupList.get(k).substring(
                                    0, backupList.get(k).indexOf("M")));
                    size = size + (temp * 1024);
                } else {
                    if (backupList != null
                            && backupList.get(k) != null) {
                        float temp = Float.parseFloat(backupList
                                .get(k).substring(
                                        0,
                                        backupList.get(k).indexOf(
                                                "K")));
                        size = size + temp;
                    }
                }
            }
        }
        if ((size / 1024.0f) > 1) {
            // 保留小数点两位
            DecimalFormat df = new DecimalFormat("0.00");
            stringBuffer.append(df.format((size / 1024.0f)) + "MB");
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            stringBuffer.append(df.format((size)) + "KB");
        }
        return stringBuffer.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in onCreate, so the event bus stops
        // delivering to a destroyed activity.
        super.onDestroy();
        EventBus.unregister(eventListener);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rebuilds data from every data_map entry whose display name contains the typed text,
        // resolving names the same way the adapter does. An empty query matches every entry.
        ArrayList<ChatMessage2> data_temp = new ArrayList<>();
        DebugLog.d("beforeTextChanged", s.toString() + "-");
        for (String key : data_map.keySet()) {
            if (data_map.get(key).getType().equals(Type.single.name())) {

                RosterEntity rosterEntity = getRoster(key);

                String name;
                if (rosterEntity == null) {
                    name = key;
                } else if (rosterEntity.getRename() != null && !"".equals(rosterEntity.getRename())) {
                    name = rosterEntity.getRename();
                } else {
                    name = rosterEntity.getNick_name();
                }
                if (key.equals(MessageParameters.GOLO_HELPER_ID)) {
                    name = context.getString(R.string.golo_helper);
                }
                // Matching is a case-sensitive substring test on the resolved name.
                if (name.contains(s.toString())) {
                    // Inserting at index 0 reverses data_map's order: if keys A, B and C all
                    // match, the list becomes C, B, A.
                    data_temp.add(0, data_map.get(key));
                }
            } else {
                // Group names come from RosterRoleConstants.getGroup, falling back to the id when
                // the group is not found.
                String name = key;
                if (RosterRoleConstants.getGroup(key) != null) {
                    name = RosterRoleConstants.getGroup(key)
                            .getGroup_name();
                }

                if (name.contains(s.toString())) {
                    data_temp.add(0, data_map.get(key));
                }
            }
        }
        data.clear();
        data.addAll(data_temp);
        adapter.notifyDataSetChanged();
    }
}
