/*
 * Shows the locally stored contacts as a checkable, letter-indexed list and, depending on the
 * intent extras, returns the chosen people to the caller, opens a chat, or starts creating a
 * group. onCreate registers eventListener, and initViews reads the mode extras and queries
 * contacts on a TaskExecutor thread. That thread posts GET_CONTACT_END to mHandler, which builds
 * the search header, drops existing group members, seeds mChecked and attaches ContactAdapter.
 * data and mChecked are parallel lists indexed by row position, and the loader, afterTextChanged
 * and the clear button each refill mChecked after changing data. The title-bar confirm in
 * rightClick walks mChecked to build comma-separated ids and names; a multi-person group send
 * calls createGroup, whose outcome comes back as a ContactEvent.
 */
package com.renvenix.golo3.message.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.config.EventBus;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.im.message.util.ChatScreenUtils;
import com.renvenix.golo3.business.im.message.model.ChatMember;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.HoldDialog;
import com.renvenix.golo3.view.ListIndex;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.util.DebugLog;
import message.model.ChatRoom;

@SuppressLint("NewApi")
public class SelectContactActivity extends BaseActivity implements TextWatcher {

    /**
     * Log tag; the log calls shown below pass literal tags instead.
     */
    private static final String TAG = "SelectContactActivity";

    ListView contactList;
    EditText searchInput;
    ImageButton searchClear;
    ContactAdapter adapter;
    /**
     * Rows shown by the adapter; mChecked.get(i) is the check state of data.get(i). It is replaced
     * by a fresh database query when the search text is cleared.
     */
    List<ContactEntity> data;
    /**
     * Contact whose id equals the group extra, found while seeding check states. rightClick
     * appends it to the result when its id is not among the checked ids.
     */
    ContactEntity create_group_owner;
    private WindowManager windowManager;
    protected DisplayMetrics display;
    protected HoldDialog dialog;
    /**
     * One entry per row of data, kept the same length so getView can read mChecked.get(position).
     */
    List<Boolean> mChecked = new ArrayList<Boolean>();
    ListIndex index;
    /**
     * When non-null and neither group nor group_id is set, confirm opens a one-to-one chat for one
     * checked contact or creates a group for several. It also makes a successful createGroup event
     * open MessageActivity.
     */
    String send_message_mode = null;// 消息模式
    /**
     * When non-null, checkboxes and the confirm button are hidden, and tapping a row returns that
     * contact at once.
     */
    private String select_one_guy = null; // 选取一个人
    Context context;
    private String SHARE_PERSON = null; //分享人
    private String SHARE = null; //分享
    /**
     * Ids to pre-check in share mode. It is read in initViews from SHARE_PERSON,
     * SELECT_STEALTH_FRIEND or SELECT_SHOW_FRIEND, so a later extra in that order replaces an
     * earlier one.
     */
    List<String> sharePerson;
    /**
     * Contact id whose row starts checked and is disabled in getView, so it cannot be unchecked.
     */
    String group = null;
    /**
     * Set by mHandler only when the group_id extra exists; members of that group are removed from
     * data.
     */
    String group_id = null;
    /**
     * When non-null it caps the selection: forward mode rejects count above 9, and adding to a
     * group rejects member_count plus count above 10.
     */
    private String lanetrack = null; //车队
    /**
     * Only the exact value "map_discover" has an effect: at most 10 rows can be checked, and
     * confirm returns the plain ids.
     */
    String map_discover = null;
    View headContent;
    private FinalBitmap bitmapLoader;
    /**
     * In isSingle mode the checkbox listener sets these, and confirm returns them as id and name.
     */
    String select_id;
    String select_name;
    /**
     * 启动查找在路上群组成员的 选人页面
     */
    boolean findOnroadSelectMode = false;
    private String vmt = null;
    private boolean forwardMode = false;
    /**
     * The what-code posted by the loader thread to mHandler once data is ready.
     */
    public static final int GET_CONTACT_END = 16;//通信录加载完成的消息
    /**
     * Set by either the SHARE or the select_stealth_friend extra. Rows whose ids are in
     * sharePerson start checked, and confirm returns roster user ids.
     */
    boolean isShareMode = false;
    boolean isSingle = false;
    /**
     * Comma-separated contact ids from the ids extra. They are checked after the default states
     * are seeded, and empty entries are skipped.
     */
    String IDS = "";
    /**
     * Number of rows checked, counted only by checkbox taps in multi-select mode. Rows pre-checked
     * from extras are not counted. It is reset to 0 whenever the search text changes or is
     * cleared.
     */
    int count = 0;
    /**
     * Size of the existing member list of group_id, used with count for the lanetrack limit of 10.
     */
    int member_count = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before initViews, because both the title choice and the loader thread's
        // roles filter depend on it.
        findOnroadSelectMode = getIntent().hasExtra("findOnroadSelect");
        IDS = getIntent().getStringExtra("ids");
        if (findOnroadSelectMode) {
            initView(R.string.find_onroad_assign_friends,
                    R.layout.aamsg_idiag_contact_activity, new int[]{R.drawable.titlebar_sure_icon});
        } else {
            initView(R.string.people_hub,
                    R.layout.aamsg_idiag_contact_activity, new int[]{R.drawable.titlebar_sure_icon});
        }
        // Registered before any createGroup can run, so the ContactEvent result is delivered;
        // onDestroy unregisters the same listener.
        EventBus.register(eventListener);
        context = this;
        bitmapLoader = new FinalBitmap(context);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskExecutor.getInstance(SelectContactActivity.class.getName()).cancel(ChatSettingActivity.class.getName(), true);
        EventBus.unregister(eventListener);
    }

    protected void onResume() {
        super.onResume();
    };

    protected void onPause() {
        super.onPause();
    };

    private void initViews() {

        // The metrics are kept in display so that showDialog can size the dialog to the full
        // screen width.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(display);

        contactList = (ListView) findViewById(R.id.contact_list);
        // Passes bitmapLoader to the scroll listener, the same loader getView uses for faces and
        // logos.
        contactList.setOnScrollListener(new BitmapScrollListener(bitmapLoader, false, true));
        if (getIntent().hasExtra("send_message_mode")) {
            send_message_mode = getIntent().getStringExtra("send_message_mode");
        }
        if (getIntent().hasExtra("select_one_guy")) { // 选取一个人
            select_one_guy = getIntent().getStringExtra("select_one_guy");
        }
        if (getIntent().hasExtra("group")) {
            group = getIntent().getStringExtra("group");
        }
        // The extras are read in this order, so when several are present, select_show_friend's
        // list replaces the earlier sharePerson values.
        if (getIntent().hasExtra("SHARE")) { // 分享
            isShareMode = true;
            sharePerson = (List<String>) getIntent().getSerializableExtra("SHARE_PERSON");
        }
        if (getIntent().hasExtra("select_stealth_friend")) { // 隐身好友
            isShareMode = true;
            sharePerson = (List<String>) getIntent().getSerializableExtra("SELECT_STEALTH_FRIEND");
        }
        if (getIntent().hasExtra("select_show_friend")) { // 展示好友
            sharePerson = (List<String>) getIntent().getSerializableExtra("SELECT_SHOW_FRIEND");
        }
        if (getIntent().hasExtra("vmt")) {
            vmt = getIntent().getStringExtra("vmt");
        }
        if (getIntent().hasExtra("isSingle")) { //单选人
            isSingle = getIntent().getBooleanExtra("isSingle", false);
        }
        if (getIntent().hasExtra("lanetrack")) {// 车道
            lanetrack = getIntent().getStringExtra("lanetrack");
        }
        if (getIntent().hasExtra("map_discover")) {
            map_discover = getIntent().getStringExtra("map_discover");
        }
        // Only the presence of the forward extra matters; its value is not read.
        forwardMode = getIntent().hasExtra("forward");

        if (getIntent().hasExtra("findOnRoadFlag")) { // 是否有 在路上 状态
            findOnRoadFlag = getIntent().getStringExtra("findOnRoadFlag");
        }
        // The contact query runs off the UI thread; the list is built later in mHandler on the
        // thread that owns it.
        TaskExecutor.getInstance(SelectContactActivity.class.getName()).execute(new Runnable() {

            @Override
            public void run() {
                // Interrupt checks before and after the query mean a cancelled task neither
                // queries nor publishes data.
                if (!Thread.currentThread().isInterrupted()) {
                    List<ContactEntity> result = DaoMaster.getInstance()
                            .getDaoSession().getContactDao().queryContacts();
                    if (!Thread.currentThread().isInterrupted()) {
                        data = result;
                        // Walks from the end so each remove(j) only shifts entries already
                        // visited. data and result are the same list, so removals affect both.
                        // Example: roles "32", "1" and an empty value keep only the first contact.
                        if (findOnroadSelectMode) {
                            for (int j = result.size() - 1; j >= 0; j--) {
                                ContactEntity e = result.get(j);
                                if (StringUtils.isEmpty(e.getRoles())
                                        || !e.getRoles().equals("32")) {
                                    data.remove(j);
                                }
                            }
                        }
                        // Hands control to mHandler's GET_CONTACT_END case, which builds the list.
                        mHandler.sendEmptyMessage(GET_CONTACT_END); // 开始填数据
                    }
                }
            }
        });

        // Picking one person happens by tapping a row in getView, so the confirm button is not
        // needed.
        if (select_one_guy != null) { // 选取一个人时隐藏右上角按钮
            title_right_layout.setVisibility(View.GONE);
        }

    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_CONTACT_END:
                    // An empty or missing list shows the no-friends view, and neither the header
                    // nor the adapter is created.
                    if (data == null || data.size() == 0) {
                        showNodataView(null, R.string.friends_no_friends_now);
                        resetTitleRightMenu();
                    } else {
                        // The search header becomes list position 0; the index listener below
                        // offsets by getHeaderViewsCount for that reason.
                        View head = LayoutInflater.from(context).inflate(R.layout.aamsg_list_head_contact_new,
                                null);
                        headContent = head.findViewById(R.id.head_content); // 隐藏view
                        headContent.setVisibility(View.GONE);
                        searchInput = (EditText) head.findViewById(R.id.search_input);
                        searchClear = (ImageButton) head.findViewById(R.id.search_clear);
                        searchInput.addTextChangedListener(SelectContactActivity.this);
                        searchClear.setOnClickListener(SelectContactActivity.this);

                        contactList.addHeaderView(head);

                        // Hides people already in the group. Example: data A,B,C with member B
                        // leaves A,C and sets member_count to 1. A contact matching several
                        // members is listed more than once in needRemove, which removeAll handles.
                        if (getIntent().hasExtra("group_id")) {
                            group_id = getIntent().getStringExtra("group_id");
                            ChatInterface chatMessageInterface = new ChatInterface(context);
                            List<ChatMember> members = chatMessageInterface.getGroupMembers(group_id);
                            if (members != null) {
                                member_count = members.size();
                                List<ContactEntity> needRemove = new ArrayList<ContactEntity>();
                                for (int i = 0; i < data.size(); i++) {
                                    for (int x = 0; x < members.size(); x++) {
                                        if (members.get(x).getMemberId().equals(data.get(i).getContactId())) {
                                            needRemove.add(data.get(i));
                                        }
                                    }
                                }
                                data.removeAll(needRemove);
                            }

                        }

                        // Cleared first so the seeded list has exactly data.size() entries.
                        if (mChecked != null) {
                            mChecked.clear();
                        }
                        // Set the default checked state for group and share modes
                        for (int i = 0; i < data.size(); i++) {
                            // group takes precedence over share mode; in group mode only the owner
                            // row starts checked.
                            if (group != null) {
                                if (data.get(i).getContactId().equals(group)) {
                                    create_group_owner = data.get(i);
                                    mChecked.add(true);
                                } else {
                                    mChecked.add(false);
                                }
                            } else if (isShareMode && sharePerson != null) {
                                if (sharePerson.contains(data.get(i).getContactId())) {
                                    mChecked.add(true);
                                } else {
                                    mChecked.add(false);
                                }
                            } else {
                                mChecked.add(false);
                            }

                        }

                        // Example: "7,,9" checks the rows whose contact ids are 7 and 9 and skips
                        // the empty piece. Ids not in data are ignored.
                        if (!StringUtils.isEmpty(IDS)) {
                            String[] array = IDS.split(",");
                            for (int i = 0; i < array.length; i++) {
                                if (!StringUtils.isEmpty(array[i])) {
                                    for (int j = 0; j < data.size(); j++) {
                                        if (array[i].equals(data.get(j)
                                                .getContactId())) {
                                            mChecked.set(j, true);
                                        }
                                    }
                                }
                            }
                        }

                        // The adapter holds the same list object as data, so removals made here
                        // are already visible to it.
                        adapter = new ContactAdapter(data);
                        contactList.setAdapter(adapter);
                        index = (ListIndex) findViewById(R.id.contact_index);

                        if (index != null) {
                            index.setIndexChangeListener(new ListIndex.IndexChangeListener() {
                                @Override
                                public void onChange(String latter) {
                                    // Jumps to the first row whose sort key equals the touched
                                    // letter. Example: the first "C" at data index 4 with one
                                    // header view gives setSelection(5).
                                    if (adapter == null) return;
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).getSortKey().equals(latter)) {
                                            contactList.setSelection(i + contactList.getHeaderViewsCount());
                                            index.selectLatterDirectly(latter);
                                            break;
                                        }
                                    }
                                }
                                @Override
                                public void onFinishSelected() {
                                }
                            });
                        }
                    }
                    break;
            }
        }

    };

    /**
     * Bound to the looper of the thread that constructs the activity, so the callbacks below run
     * there.
     */
    private EventHandler eventListener = new EventHandler(Looper.myLooper()) {
        @Override
        public void onReceiveEvent(Event event) {
            if (event instanceof ContactEvent) {
                ContactEvent contactEvent = (ContactEvent) event;

                ContactEvent.Code code = contactEvent.getCode();
                // Only createGroup results are handled; every other ContactEvent is ignored.
                if (code == ContactEvent.Code.createGroup) {
                    switch (contactEvent.getState()) {
                        case successfully:
                            // On success the result is taken as the new group's id.
                            String id = (String) contactEvent.getResult();
                            // In send-message mode the new group chat is opened. Otherwise the id
                            // is returned to the caller as group_id and this screen closes.
                            if (send_message_mode != null) {
                                Intent intent = new Intent(context, MessageActivity.class);
                                ChatRoom chatRoom = new ChatRoom(id, "", MessageParameters.Type.group);
                                intent.putExtra("ChatRoom", chatRoom);
                                context.startActivity(intent);
                            } else {
                                dismissDialog();
                                Intent go = new Intent();
                                go.putExtra("group_id", id);
                                setResult(RESULT_OK, go);
                                AppManager.getInstance().finishCurrentActivity();
                            }
                            break;
                        case failed:
                            // On failure the dialog is dismissed and the screen stays open, so the
                            // user can confirm again.
                            dismissDialog();
                            Toast.makeText(context, context.getResources().getString(R.string.toast_failed), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

            }
        }
    };

    /**
     * Item 0 is the confirm button. The branches are tried in order: single, share, forward, then
     * the modes with no group, and finally adding people to a group.
     */
    protected void rightClick(int item) {
        super.rightClick(item);
        switch (item) {
            case 0://确定

                // No break follows this block, so the branches below still run after this result
                // is set.
                if (isSingle) {

                    Intent go = new Intent();
                    go.putExtra("id", select_id);
                    go.putExtra("name", select_name);
                    setResult(RESULT_OK, go);
                    AppManager.getInstance().finishActivity(this);
                }

                if (isShareMode) {//分享

                    // Share mode joins roster user ids rather than contact ids, for example
                    // "11,42".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mChecked.size(); i++) {
                        boolean checked = mChecked.get(i);
                        if (checked) {
                            if (sb.length() > 0) {
                                sb.append(",");
                            }
                            sb.append(data.get(i).getRoster().getUser_id());
                        }
                    }

                    // With nothing checked it breaks and the screen stays open.
                    if (sb.toString().length() <= 0) {
                        break;
                    }
                    Intent go = new Intent();
                    go.putExtra("ids", sb.toString());
                    setResult(RESULT_OK, go);
                    AppManager.getInstance().finishCurrentActivity();

                } else if (forwardMode) { //转发模式
                    // count above 9 is rejected, so at most 9 people can be forwarded to a lane
                    // track.
                    if (lanetrack != null) {
                        if (count > 9) {
                            Toast.makeText(context, context.getResources().getString(R.string.lanetrack_too_much_member), 3000).show();
                            break;
                        }
                    }
                    // When the on-road flag is set, at least one person must be checked.
                    if (findOnRoadFlag != null) {
                        if (count == 0) {
                            Toast.makeText(context, R.string.onroad_select_one, Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }

                    StringBuilder ids = new StringBuilder();
                    StringBuilder names = new StringBuilder();
                    for (int i = 0; i < mChecked.size(); i++) {
                        Boolean checked = mChecked.get(i);
                        if (checked) {
                            if (ids.length() > 0) {
                                ids.append(",");
                                names.append(",");
                            }
                            ids.append(data.get(i).getContactId());
                            if (data.get(i).getRename() != null) {
                                names.append(data.get(i).getRename());
                            } else {
                                names.append(data.get(i).getNick_name());
                            }
                        }
                    }
                    // With nothing checked there is no break here, so control falls through to the
                    // group checks below.
                    if (ids.length() > 0) {
                        Intent go = new Intent();
                        go.putExtra("ids", ids.toString());
                        go.putExtra("names", names.toString());
                        setResult(RESULT_OK, go);
                        AppManager.getInstance().finishCurrentActivity();
                        break;
                    }
                }

                // With no group or group_id, the choice is between map discovery, group send and
                // the generic id list.
                if (group == null && group_id == null) {
                    // Returns the checked contact ids and finishes, even when the list is empty.
                    if ("map_discover".equals(map_discover)) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < mChecked.size(); i++) {
                            boolean check = mChecked.get(i);
                            if (check) {
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                sb.append(data.get(i).getContactId());
                            }
                        }
                        Intent go = new Intent();
                        go.putExtra("ids", sb.toString());
                        setResult(RESULT_OK, go);
                        AppManager.getInstance().finishCurrentActivity();
                        break;
                    }
                    if (send_message_mode != null) {//选择群发人
                        StringBuilder ids = new StringBuilder();
                        StringBuilder names = new StringBuilder();
                        for (int i = 0; i < mChecked.size(); i++) {
                            Boolean checked = mChecked.get(i);
                            if (checked) {
                                if (ids.length() > 0) {
                                    ids.append(",");
                                    names.append(",");
                                }
                                ids.append(data.get(i).getContactId());
                                if (data.get(i).getRename() != null) {
                                    names.append(data.get(i).getRename());
                                } else {
                                    names.append(data.get(i).getNick_name());
                                }
                            }
                        }
                        // count 1 opens a one-to-one chat, using the single id and name. count
                        // above 1 creates a group named by the joined names. count 0 does nothing
                        // and the screen stays open.
                        if (count == 1) { // 单人模式
                            Intent intent = new Intent(context, MessageActivity.class);
                            ChatRoom chatRoom = new ChatRoom(ids.toString(), names.toString(), MessageParameters.Type.single);
                            intent.putExtra("ChatRoom", chatRoom);
                            context.startActivity(intent);
                        } else if (count > 1) { // 创建群
                            groupName = names.toString();
                            createGroup(ids.toString());

                        }
                        break;
                    }
                    // 其他模式
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mChecked.size(); i++) {
                        Boolean checked = mChecked.get(i);
                        if (checked)
                            sb.append(data.get(i).getContactId() + ",");
                    }
                    if (sb.toString().length() > 0) {
                        Intent go = new Intent();
                        go.putExtra("sb", sb.toString());
                        setResult(RESULT_OK, go);
                        AppManager.getInstance().finishCurrentActivity();
                    }
                    break;
                }

                // 拉人进群
                Log.e("mChecked", "" + mChecked.size());
                // Adding people to an existing group: ids and names are joined in the same order,
                // so the two lists line up.
                StringBuilder ids = new StringBuilder();
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < mChecked.size(); i++) {
                    Boolean checked = mChecked.get(i);
                    if (checked) {
                        if (ids.length() > 0) {
                            ids.append(",");
                            names.append(",");
                        }
                        ids.append(data.get(i).getContactId());
                        if (data.get(i).getRename() != null) {
                            names.append(data.get(i).getRename());
                        } else {
                            names.append(data.get(i).getNick_name());
                        }
                    }
                }
                if (ids.length() > 0) {
                    // Makes sure the owner is in the result. Example: with group "5", checked
                    // "3,8" becomes ids "3,8,5" with the owner's name appended. Normally the owner
                    // row is already checked and disabled.
                    if (group != null) { //ids 是否有啥组
                        String[] splits = ids.toString().split(",");
                        int haveGroup = 0;
                        for (int i = 0; i < splits.length; i++) {
                            if (splits[i].equals(group)) {
                                haveGroup++;
                            }
                        }
                        if (haveGroup == 0) {
                            if (create_group_owner != null) {
                                ids.append("," + create_group_owner.getContactId());
                                if (create_group_owner.getRename() != null) {
                                    names.append("," + create_group_owner.getRename());
                                } else {
                                    names.append("," + create_group_owner.getNick_name());
                                }
                            }
                        }
                    } else {
                        if (lanetrack != null) {
                            // Example: 8 existing members plus 3 picked gives 11, which is over
                            // 10, so a toast appears and the screen stays open.
                            if (member_count + count > 10) {
                                Toast.makeText(context, context.getResources().getString(R.string.lanetrack_too_much_member), 3000).show();
                                break;
                            }
                        }
                    }

                    Intent go = new Intent();
                    go.putExtra("ids", ids.toString());
                    go.putExtra("names", names.toString());
                    setResult(RESULT_OK, go);
                    Log.e("ids.toString()", ids.toString());
                    Log.e("names.toString()", names.toString());
                    // Closes the keyboard opened by the search box before the screen finishes.
                    ChatScreenUtils.hideSoftInput(GoloApplication.context, searchInput);

                }
                // Reached with or without checked rows; when none are checked, the screen finishes
                // without setting a result.
                AppManager.getInstance().finishCurrentActivity();
                break;

        }
    }

    /**
     * Walks a copy so that removing from data does not disturb the loop. Contacts whose numeric
     * roles have bit 0 set are dropped; for example, "3" is removed and "32" is kept. parseInt
     * throws on non-numeric roles. Returns the same data list.
     */
    private List<ContactEntity> filterContact() {

        List<ContactEntity> datas = new ArrayList<ContactEntity>(data);

        for (ContactEntity contactEntity : datas) {
            if ((Integer.parseInt(contactEntity.getRoles()) & 1) == 1) {
                data.remove(contactEntity);
            }
        }
        return data;
    }

    /**
     * In on-road select mode, keeps only contacts whose roles equal "32", as the loader does.
     */
    private void keepOnroadContacts() {
        if (findOnroadSelectMode) {
            // Descends so each remove only shifts entries that have already been checked.
            for (int j = data.size() - 1; j >= 0; j--) {
                ContactEntity e = data.get(j);
                if (StringUtils.isEmpty(e.getRoles()) || !e.getRoles().equals("32")) {
                    data.remove(j);
                }
            }
        }
    }

    /**
     * Holds its own reference to the row list, which setData swaps. Check states come from the
     * activity's mChecked by position, so the two lists must be the same length.
     */
    class ContactAdapter extends BaseAdapter {
        private List<ContactEntity> data;

        public ContactAdapter(List<ContactEntity> data) {
            this.data = data;
        }

        public void setData(List<ContactEntity> data) {
            this.data = data;
        }

        public int getCount() {
            return data.size();
        }

        public ContactEntity getItem(int index) {
            return data.get(index);
        }

        /**
         * Row ids are positions, so they change when data is rebuilt.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {// item显示的内容

            final ContactEntity item = getItem(position);
            ViewHolder holder = null;

            // Inflates only when there is no recycled view. The ViewHolder stored in the tag
            // avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.aamsg_list_item_contact_select, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.item_title);
                holder.sortKey = (TextView) convertView
                        .findViewById(R.id.sort_key);
                holder.head = (ImageView) convertView
                        .findViewById(R.id.item_image);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.sign = (TextView) convertView.findViewById(R.id.item_sign);
                holder.del = (Button) convertView.findViewById(R.id.item_del);
                holder.carLogo = (ImageView) convertView.findViewById(R.id.iv_car_logo);
                holder.car_name = (TextView) convertView.findViewById(R.id.tv_item_car);
                holder.selected = (CheckBox) convertView.findViewById(R.id.selectCheck);

                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();

            if (select_one_guy != null) { // 选取一个人的时候
                holder.selected.setVisibility(View.GONE);
            }
            // The check state is restored on every bind, because recycled rows keep the previous
            // row's state. The listener is replaced each time because it captures position and
            // item.
            holder.selected.setChecked(mChecked.get(position));
            holder.selected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    CheckBox ck = (CheckBox) v;
                    // Single select: the tapped row takes the box's new state and every other row
                    // is cleared. Example: checking row 2 while row 0 is checked leaves only row 2
                    // true, and notifyDataSetChanged redraws row 0 unchecked.
                    if (isSingle) {
                        for (int i = 0; i < mChecked.size(); i++) {
                            if (i == position) {
                                if (ck.isChecked()) {
                                    mChecked.set(i, true);
                                    select_id = String.valueOf(item.getContactId());
                                    select_name = item.getNick_name();
                                } else {
                                    mChecked.set(i, false);
                                    select_id = null;
                                }
                            } else {
                                mChecked.set(i, false);
                            }

                        }
                        notifyDataSetChanged();
                    } else {
                        if ("map_discover".equals(map_discover)) {
                            // At 10 checked rows, a new check is undone before count changes, so
                            // the limit stays at 10.
                            if (count >= 10 && ck.isChecked()) {
                                ck.setChecked(false);
                                Toast.makeText(SelectContactActivity.this, getString(R.string.dis_how_friend), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // count follows the taps in both directions; unchecking lowers it by one.
                        if (ck.isChecked()) {
                            count++;

                        } else {
                            count--;
                        }
                        mChecked.set(position, ck.isChecked());
                    }

                }
            });

            // The owner row is disabled; other rows are re-enabled, because recycled views may
            // carry the disabled state.
            if (group != null) {
                if (data.get(position).getContactId().equals(group)) {
                    holder.selected.setEnabled(false);
                } else {
                    holder.selected.setEnabled(true);
                }
            }

            // A letter title is shown on the first row and wherever the sort key changes. Example:
            // keys A,A,B show titles on rows 0 and 2.
            if (position == 0) {
                holder.title.setVisibility(View.VISIBLE);
                holder.sortKey.setText(item.getSortKey());
            } else if (item.getSortKey().equals(getItem(position - 1).getSortKey())) {

                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.sortKey.setText(item.getSortKey());
            }

            // A non-empty rename is shown instead of the nickname.
            if (item.getRename() != null && item.getRename().length() > 0) {
                holder.name.setText(item.getRename());
            } else {
                holder.name.setText(item.getNick_name());
            }
            String sign = item.getSignature();
            if (sign != null && !sign.equals("")) {
                holder.sign.setVisibility(View.VISIBLE);
                holder.sign.setText(item.getSignature());
            } else {

                holder.sign.setVisibility(View.GONE);
            }

            holder.carLogo.setVisibility(View.GONE);
            holder.car_name.setVisibility(View.GONE);
            // A null logo, an empty logo and the literal text "null" all count as having no car
            // logo.
            if (item.getLogo() != null && !"".equals(item.getLogo()) && !"null".equals(item.getLogo())) {
                holder.carLogo.setVisibility(View.VISIBLE);
                bitmapLoader.display(holder.carLogo, item.getLogo());
            }else {
                holder.carLogo.setVisibility(View.GONE);
            }

            // An empty face url falls back to the default head drawable.
            if (TextUtils.isEmpty(item.getFace_url()))
                holder.head.setImageResource(R.drawable.square_default_head);
            else
                bitmapLoader.display(holder.head, item.getFace_url());

            // Tapping the row returns nick_name, the contact id as user_num and the face url as
            // path, then closes the screen.
            if (select_one_guy != null) { // 选择一个指定的
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("nick_name", item.getNick_name());
                        DebugLog.debug("onItemClick", item.getNick_name() + "-");
                        resultIntent.putExtra("user_num", item.getContactId());
                        resultIntent.putExtra("path", item.getFace_url());
                        SelectContactActivity.this.setResult(RESULT_OK, resultIntent);
                        AppManager.getInstance().finishCurrentActivity();
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Row views looked up once per inflated row and reused through the view's tag.
     */
    class ViewHolder {
        public TextView sortKey;
        public ImageView head;
        public TextView name;
        public TextView sign;
        public View title;
        public Button del;
        public ImageView carLogo;
        public TextView car_name;
        public CheckBox selected;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the box directly instead of s; both refer to the same editor's text.
        Editable editable = searchInput.getEditableText();
        if (editable != null && editable.toString().trim().length() > 0) {
            searchClear.setVisibility(View.VISIBLE);
            count = 0;
            // The group members are queried again, and the rebuild leaves every row unchecked.
            if (getIntent().hasExtra("group_id")) {
                ChatInterface chatMessageInterface = new ChatInterface(context);
                List<ChatMember> members = chatMessageInterface.getGroupMembers(group_id);
                if (members != null) {
                    List<ContactEntity> needRemove = new ArrayList<ContactEntity>();
                    for (int i = 0; i < data.size(); i++) {
                        for (int x = 0; x < members.size(); x++) {
                            if (members.get(x).getMemberId().equals(data.get(i).getContactId())) {
                                needRemove.add(data.get(i));
                            }
                        }
                    }
                    data.removeAll(needRemove);
                }
                // Every row is set to false, so pre-checks from share mode or IDS are dropped as
                // well.
                mChecked.clear();
                for (int i = 0; i < data.size(); i++) {
                    mChecked.add(false);
                }

            } else {
                // Outside group_id mode, only the group owner row is checked again.
                if (group != null) {
                    mChecked.clear();
                    for (int i = 0; i < data.size(); i++) {
                        if (group != null) {
                            if (data.get(i).getContactId().equals(group)) {
                                mChecked.add(true);
                            } else {
                                mChecked.add(false);
                            }
                        }
                    }
                } else {
                    mChecked.clear();
                    for (int i = 0; i < data.size(); i++) {
                        mChecked.add(false);
                    }
                }
            }

            adapter.setData(data);
            adapter.notifyDataSetChanged();
        } else {
            searchClear.setVisibility(View.GONE);
            // Clearing the input reloads all contacts from the database, which drops any earlier
            // trimming of data except the on-road roles filter, which is applied again.
            data = DaoMaster.getInstance().getDaoSession().getContactDao().queryContacts();
            keepOnroadContacts();
            count = 0;
            // The steps after the reload repeat those of the non-blank branch, so the check states
            // match the reloaded rows.
            if (getIntent().hasExtra("group_id")) {
                ChatInterface chatMessageInterface = new ChatInterface(context);
                List<ChatMember> members = chatMessageInterface.getGroupMembers(group_id);
                if (members != null) {
                    List<ContactEntity> needRemove = new ArrayList<ContactEntity>();
                    for (int i = 0; i < data.size(); i++) {
                        for (int x = 0; x < members.size(); x++) {
                            if (members.get(x).getMemberId().equals(data.get(i).getContactId())) {
                                needRemove.add(data.get(i));
                            }
                        }
                    }
                    data.removeAll(needRemove);
                }
                mChecked.clear();
                for (int i = 0; i < data.size(); i++) {
                    mChecked.add(false);
                }

            } else {
                if (group != null) {
                    mChecked.clear();
                    for (int i = 0; i < data.size(); i++) {
                        if (group != null) {
                            if (data.get(i).getContactId().equals(group)) {
                                mChecked.add(true);
                            } else {
                                mChecked.add(false);
                            }
                        }
                    }
                } else {
                    mChecked.clear();
                    for (int i = 0; i < data.size(); i++) {
                        mChecked.add(false);
                    }
                }
            }

            adapter.setData(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Handles the search clear button; other ids fall through to default.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.search_clear:
                // setText("") fires afterTextChanged, which runs its blank-text branch before the
                // rest of this case, so the reload below happens again.
                searchInput.setText("");
                count = 0;
                searchClear.setVisibility(View.GONE);
                data = DaoMaster.getInstance().getDaoSession().getContactDao().queryContacts();
                keepOnroadContacts();
                if (getIntent().hasExtra("group_id")) {
                    ChatInterface chatMessageInterface = new ChatInterface(context);
                    List<ChatMember> members = chatMessageInterface.getGroupMembers(group_id);
                    List<ContactEntity> needRemove = new ArrayList<ContactEntity>();
                    for (int i = 0; i < data.size(); i++) {
                        // The null test in the loop condition skips matching when no member list
                        // is returned, so nothing is removed.
                        for (int x = 0; members != null && x < members.size(); x++) {
                            if (members.get(x).getMemberId().equals(data.get(i).getContactId())) {
                                needRemove.add(data.get(i));
                            }
                        }
                    }
                    data.removeAll(needRemove);
                    mChecked.clear();
                    for (int i = 0; i < data.size(); i++) {
                        mChecked.add(false);
                    }
                } else {
                    if (group != null) {
                        mChecked.clear();
                        for (int i = 0; i < data.size(); i++) {
                            if (group != null) {
                                if (data.get(i).getContactId().equals(group)) {
                                    mChecked.add(true);
                                } else {
                                    mChecked.add(false);
                                }
                            }
                        }
                    } else {
                        mChecked.clear();
                        for (int i = 0; i < data.size(); i++) {
                            mChecked.add(false);
                        }
                    }
                }

                adapter.setData(data);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        switch (keyCode) {
            // When the launching intent carries isMain "yes", the main activity is started with
            // CLEAR_TOP before this screen finishes.
            case android.view.KeyEvent.KEYCODE_BACK:
                // 回到主页
                if (getIntent() != null) {
                    String isMain = getIntent().getStringExtra("isMain");
                    if (isMain != null && isMain.equals("yes")) {
                        Intent intent = new Intent();
                        intent.setClassName(AppConfig.packageName, AppConfig.getMainActivityName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        SelectContactActivity.this.showActivity(this, intent);
                    }
                }
                AppManager.getInstance().finishCurrentActivity();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Creates the dialog once and reuses it. It uses display, which initViews fills, so it must
     * not be called earlier.
     */
    public void showDialog(String msg) {
        if (dialog == null)
            dialog = new HoldDialog(this);
        dialog.setMessage(msg);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

        params.width = display.widthPixels;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }


    /**
     * Does nothing if the dialog was never created or is not showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Set by rightClick from the joined names, then read by the createGroup thread as the group
     * name.
     */
    String groupName;

    /**
     * personId is a comma-separated id list. The request runs on a plain thread while the dialog
     * blocks the screen, and eventListener dismisses the dialog on failure or on success outside
     * send mode.
     */
    protected void createGroup(String personId){
        showDialog(getResources().getString(R.string.please_wait));
        // 建群结果由 eventListener 通过 ContactEvent 处理
        new Thread("createGroup") {
            @Override
            public void run() {
                new ChatInterface(SelectContactActivity.this).createGroup(personId, groupName);
            }
        }.start();
    }

    /**
     * Set from the findOnRoadFlag extra in initViews. When non-null, forward mode requires at
     * least one checked person.
     */
    private String findOnRoadFlag = null;
}
