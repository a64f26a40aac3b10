/*
 * Shows the members of one group, identified by the "group_id" extra, as an alphabetically
 * sectioned list. The user can search by name or jump by letter, and tapping a member returns that
 * member's name to the caller. Members are fetched and sorted on a background executor, then
 * handed to the main-thread handler. The handler builds the adapter and wires the letter index.
 * The adapter wraps the same list object that the search filter rewrites in place, so filtering
 * only edits that list and notifies the adapter. A second list keeps the full member set so each
 * new query starts from all members.
 */
package com.renvenix.golo3.message.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapScrollListener;
import com.renvenix.golo3.business.im.message.ImMessages.ContactSorter;
import com.renvenix.golo3.business.im.message.model.ChatMember;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.ListIndex;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

import message.util.DebugLog;

public class SelectGroupMemberActivity extends BaseActivity implements TextWatcher {

    /**
     * Sorted member list that is also the adapter's backing list. afterTextChanged clears and
     * refills it in place, so the index jump and the row headers always work on the currently
     * filtered members.
     */
    List<ChatMember> data;

    String group_id;

    /**
     * Full, unfiltered copy of the members, refilled when loading ends. The search filters from
     * this list so that deleting characters brings back members that an earlier query removed.
     */
    List<ChatMember> data_temp;

    Context context;

    ContactAdapter adapter;

    private FinalBitmap bu;

    View headContent;

    private String select_id;

    private String select_name;

    /**
     * 字母索引
     */
    ListIndex index;

    /**
     * Message code sent by the loader thread once data has been fetched and sorted.
     */
    public final static int GET_CONTACT_END = 16;
    /**
     * Created in a field initializer while the activity is constructed, so it is bound to the main
     * looper, and list and view updates in handleMessage run on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CONTACT_END:
                    data_temp.clear();
                    data_temp.addAll(data);
                    // The adapter receives the data list itself rather than a copy; this sharing
                    // is what lets afterTextChanged filter without building a new adapter.
                    adapter = new ContactAdapter(data);
                    contactList.setAdapter(adapter);
                    index = (ListIndex) findViewById(R.id.whole_ab_index);
                    // On a letter change, selects the first row whose sort key equals that letter.
                    // Because the list is sorted, that row starts the letter's section. If no row
                    // has the letter, the selection stays where it was.
                    index.addOnIndexChangeListener(new ListIndex.OnIndexChangeListener() {
                        @Override
                        public void onIndexChange(String index) {
                            for (int i = 0; i < data.size(); i++) {
                                if (index.equals(data.get(i).getSortKey())) {
                                    contactList.setSelection(i);
                                    break;
                                }
                            }
                        }

                    });
                    break;

            }
        }
    };
    ListView contactList;
    /**
     * 顶部标题栏视图控件
     **/
    private TextView title_text;
    private LinearLayout title_back_id;
    private RelativeLayout search_select_layout;
    private EditText edit;
    ImageView friends_search_button;
    private View titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data_temp = new ArrayList<>();
        context = this;
        bu = new FinalBitmap(context);
        titleView = inflater.inflate(R.layout.friends_main_title, null);
        View intentview = inflater.inflate(R.layout.aamsg_idiag_contact_activity, null);
        initAllView(titleView, intentview);

        titleView.findViewById(R.id.friends_map).setVisibility(View.GONE);
        title_text = (TextView) titleView.findViewById(R.id.title_text);
        title_text.setText(getString(R.string.event_group_member));
        title_back_id = (LinearLayout) titleView.findViewById(R.id.title_left_layout);
        title_back_id.setOnClickListener(this);
        friends_search_button = (ImageView) titleView.findViewById(R.id.friends_search_button);
        friends_search_button.setOnClickListener(this);
        titleView.findViewById(R.id.friends_add_friend).setVisibility(View.GONE);

        edit = (EditText) titleView.findViewById(R.id.title_edit);
        edit.addTextChangedListener(this);
        search_select_layout = (RelativeLayout) findViewById(R.id.search_select_layout);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        // group_id must be read before the loader task starts, because the task's run method uses
        // the field.
        group_id = getIntent().getStringExtra("group_id");
        contactList = (ListView) findViewById(R.id.contact_list);
        contactList.setOnScrollListener(new BitmapScrollListener(bu, false, true));
        // Runs on the executor obtained under SelectContactActivity's class name.
        TaskExecutor.getExecutor(SelectContactActivity.class.getName()).execute(new Runnable() {
            @Override
            public void run() {
                // Checked before and after the blocking fetch, so an interrupted task neither
                // starts the query nor publishes its result.
                if (Thread.currentThread().isInterrupted()) return;
                ArrayList<ChatMember> eList = new ChatInterface(context).getGroupMembers(group_id);
                if (Thread.currentThread().isInterrupted()) return;
                data = eList;
                // Sorting happens here, off the UI thread and before the handler message, because
                // both the index jump and the header logic in getView depend on equal sort keys
                // being adjacent.
                ContactSorter.sort(data);
                mHandler.sendEmptyMessage(GET_CONTACT_END);
            }
        });

    }


    /**
     * Text changes before loading finishes are ignored, because adapter is set only in the
     * handler. The first change after loading then filters from data_temp.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (adapter == null) {
            return;
        }
        List<ChatMember> temp_list = new ArrayList<ChatMember>();
        for (int i = 0; i < data_temp.size(); i++) {
            // Plain case-sensitive substring match on getName, not the remark name shown in the
            // row. An empty query matches every member, so clearing the box restores the full
            // list.
            if (data_temp.get(i).getName().contains(s.toString())) {
                temp_list.add(data_temp.get(i));
            }
        }
        data.clear();
        data.addAll(temp_list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.title_left_layout:
                // Back in the title bar finishes the screen only when the search bar is hidden.
                // Otherwise it closes the search bar, and clearing the text fires
                // afterTextChanged, which refills data with all members.
                if (search_select_layout.getVisibility() == View.GONE) {
                    AppManager.getInstance().finishActivity(this);
                } else {
                    search_select_layout.setVisibility(View.GONE);
                    friends_search_button.setVisibility(View.VISIBLE);
                    title_text.setVisibility(View.VISIBLE);
                    edit.setText("");
                }

                break;

            case R.id.friends_search_button:
                // Opening search hides the title text and the search button, and focuses the edit
                // field so typing starts filtering right away.
                search_select_layout.setVisibility(View.VISIBLE);
                edit.requestFocus();
                friends_search_button.setVisibility(View.GONE);
                title_text.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // When the screen was opened with isMain set to "yes", the
            // main activity is brought forward with CLEAR_TOP before this one finishes.
            case KeyEvent.KEYCODE_BACK:
                if (getIntent() != null) {
                    String temp = getIntent().getStringExtra("isMain");
                    if (temp != null) {
                        // Only the exact value "yes" brings the main activity forward; a missing
                        // or different extra just finishes this screen.
                        if (temp.equals("yes")) {
                            Intent intent = new Intent();
                            intent.setClassName(AppConfig.packageName, AppConfig.getMainActivityClassName());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            showActivity(this, intent);
                        }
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
     * Caches one row's child views in the row's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        /**
         * 联系人隶属车型
         */
        public TextView car_name;

        /**
         * 联系人车型图标
         */
        public ImageView carLogo;
        /**
         * 联系人标题
         */
        public View title;
        /**
         * 栏目内容
         */
        public TextView sortKey;
        /**
         * 头像
         */
        public ImageView head;
        /**
         * 名称
         */
        public TextView name;
        /**
         * 签名
         */
        public TextView sign;
        /**
         * 选中
         */
        public CheckBox selected;
    }

    /**
     * Reads from the list reference it was given, so changes made in place by afterTextChanged
     * appear after notifyDataSetChanged.
     */
    class ContactAdapter extends BaseAdapter {

        private List<ChatMember> data;

        public ContactAdapter(List<ChatMember> data) {
            this.data = data;
        }

        public void setData(List<ChatMember> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public ChatMember getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ChatMember entity = getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.aamsg_list_item_contact_select, null);
                holder = new ViewHolder();
                holder.title = convertView.findViewById(R.id.item_title);
                holder.sortKey = (TextView) convertView.findViewById(R.id.sort_key);
                holder.head = (ImageView) convertView.findViewById(R.id.item_image);
                holder.name = (TextView) convertView.findViewById(R.id.item_name);
                holder.sign = (TextView) convertView.findViewById(R.id.item_sign);
                // 车型图标
                holder.carLogo = (ImageView) convertView.findViewById(R.id.iv_car_logo);
                // 车型
                holder.car_name = (TextView) convertView.findViewById(R.id.tv_item_car);
                holder.selected = (CheckBox) convertView.findViewById(R.id.selectCheck);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            // Recycled rows carry visibility from their previous use, so every optional view is
            // set explicitly on each pass; the checkbox is always hidden on this screen.
            holder.selected.setVisibility(View.GONE);
            // A section header shows on the first row and on any row whose sort key differs from
            // the previous row's. For example, keys A, A, B show headers on rows 0 and 2 only.
            if (position == 0) {
                holder.title.setVisibility(View.VISIBLE);
                holder.sortKey.setText(entity.getSortKey());
            } else {// 使用悬挂式的方法，访问列表项中对应字母的项中添加该字母的标题栏，其他用户设置隐藏
                ChatMember preContactColligate = getItem(position - 1);
                if (entity.getSortKey().equals(preContactColligate.getSortKey()))
                    holder.title.setVisibility(View.GONE);
                else {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.sortKey.setText(entity.getSortKey());
                }
            }
            // The remark name is shown unless it is null, empty or a single space, in which case
            // the plain name is used.
            if (entity.getRemarkName() != null && entity.getRemarkName().length() > 0 && !" ".equals(entity.getRemarkName())
                    ) {
                holder.name.setText(entity.getRemarkName());
            } else {
                DebugLog.log("entity.getName()", entity.getName() + "-");
                holder.name.setText(entity.getName());
            }
            String desc = entity.getSignature();
            // A null or empty signature hides the signature line, so the row height closes up.
            if (desc == null || desc.equals("")) {
                holder.sign.setVisibility(View.GONE);

            } else {
                holder.sign.setVisibility(View.VISIBLE);
                holder.sign.setText(entity.getSignature());
            }

            holder.carLogo.setVisibility(View.GONE);
            holder.car_name.setVisibility(View.GONE);
            // The car logo shows only for a URL that is non-null, non-empty and not the literal
            // text "null". Otherwise it stays hidden, and the car name is never shown here.
            if (entity.getCarLogoUrl() != null
                    && !"".equals(entity.getCarLogoUrl())
                    && !"null".equals(entity.getCarLogoUrl())
                    ) {
                holder.carLogo.setVisibility(View.VISIBLE);
                bu.display(holder.carLogo, entity.getCarLogoUrl());
            } else {
                holder.carLogo.setVisibility(View.GONE);

            }
            // Any head URL except null or a single space is loaded through the shared FinalBitmap;
            // an empty string still goes to display.
            if (entity.getHeadUrl() != null && !" ".equals(entity.getHeadUrl())) {
                FinalBitmap fb = bu;
                fb.display(holder.head, entity.getHeadUrl());

            } else {
                holder.head.setImageResource(R.drawable.square_default_head);
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    Intent intent = new Intent();
                    // Returns getName even when the row showed the remark name, and sets RESULT_OK
                    // before finishing so the caller receives the extra.
                    intent.putExtra("member_name", entity.getName());
                    setResult(RESULT_OK, intent);
                    AppManager.getInstance().finishCurrentActivity();
                }
            });
            return convertView;
        }
    }

}
