/*
 * Shows the message history screen as a ListView. Its header holds fixed category rows: remote
 * assist, news, share car, trip, alarm, e-fence and violation. Its body rows come from the shared
 * static list MessageContent.msg_data. Click handling, list loading and row binding are handed to
 * MessageMainLogic, which receives mHandler. mHandler's switch routes each incoming Message code
 * to the matching header views or to the list. A message listener, registered in onCreate and
 * removed in onDestroy, triggers reloads when messages or history change.
 */
package com.renvenix.golo3.activity;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.databinding.AamsgListHeadHistoryBinding;
import com.renvenix.golo3.message.logic.MessageMainLogic;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.WindowUtils;
import com.velneria.activity.message.MessageSettingActivity;

import java.util.ArrayList;

import message.business.MessageParameters;
import message.model.ChatMessage;

/**
 * 消息历史页面
 */
@SuppressLint("NewApi")
public class MessageMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in onCreate before anything uses it; every click, long-click, list reload and row
     * binding on this screen goes through it.
     */
    private MessageMainLogic logic;

    //消息相关固定显示项
    AamsgListHeadHistoryBinding headBinding;

    /**
     * Builds the screen, wires the header rows and list listeners, then starts the first list
     * load.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The int array gives a single right-hand title icon; rightClick acts only on index 0,
        // which opens message settings.
        initView(R.drawable.six_back, R.string.message_main, R.layout.aamsg_fragment_history, new int[] { R.drawable.six_setting });
        logic = new MessageMainLogic(this);

        // 让后台线程在刷新数据的时候后台线程改用传统的排序算法
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");

        // Subscribes this screen to message events; the matching removeMessageHandlers call is in
        // onDestroy.
        MessageListenerProvider.addMessageHandlers(messageDealHandler);
        listView = (ListView) findViewById(R.id.history_list);
        // The header is inflated with no parent and not attached; the ListView takes it as a
        // header row, so every data row's list position is its msg_data index plus one.
        headBinding = DataBindingUtil.inflate(inflater, R.layout.aamsg_list_head_history, null, false);
        headBinding.itemAit.setOnClickListener(this);
        headBinding.itemNews.setOnClickListener(this);
        headBinding.itemShareCar.setOnClickListener(this);
        headBinding.itemTrip.setOnClickListener(this);
        headBinding.itemAlarm.setOnClickListener(this);
        headBinding.itemEfence.setOnClickListener(this);
        headBinding.itemViolation.setOnClickListener(this);
        // Adding the header before setAdapter keeps it working on older Android versions, which
        // reject addHeaderView after an adapter is set.
        listView.addHeaderView(headBinding.getRoot());

        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header, so the data index is position - 1: a long press on
                // list position 3 reads msg_data[2], and a long press on the header gives -1 and
                // is skipped.
                if ((position - 1) >= 0) {
                    // Remembers the long-pressed entity in lastEntity before handing it to the
                    // logic.
                    lastEntity = MessageContent.msg_data.get(position - 1);
                    logic.onItemLongClick(lastEntity, position, MessageMainActivity.this, adapter);
                }
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the long-click path, position is passed without subtracting the header
                // row.
                logic.onItemClick(position, view, MessageMainActivity.this, null, adapter);
            }
        });

        // The first load asks for a full reload; results come back as Messages on mHandler.
        logic.updateList(true, true, mHandler);
    }

    /**
     * These codes are the what values dispatched by mHandler. The *_END codes carry a ChatMessage,
     * except UPDATE_NEWS_END, which carries a HistoryEntity. The *_HISTORY codes carry a
     * HistoryEntity. Values must stay distinct because the switch keys on them.
     */
    public static final int UPDATE_ALARM_HISTORY = 35;
    public static final int UPDATE_NEWS_END = 24;
    public static final int UPDATE_TRIP_END = 25;
    public static final int UPDATE_EFENCE_END = 33;
    public static final int UPDATE_ALARM_END = 32;
    public static final int UPDATE_MESSAGES_END = 20;
    public static final int UPDATE_TRIP_BY_HISTORY = 34;
    public static final int UPDATE_EFENCE_HISTORY = 36;

    // 远程协助
    public static final int UPDATE_REPORT_HISTORY = 38;
    public static final int UPDATE_REPORT_END = 37;

    // 车享车
    public static final int UPDATE_SHARE_CAR_HISTORY = 39;
    public static final int UPDATE_SHARE_CAR_END = 40;

    // 违章
    public static final int UPDATE_VIOLATION_HISTORY = 41;
    public static final int UPDATE_VIOLATION_END = 48;
    /**
     * The history row most recently long-pressed.
     */
    private HistoryEntity lastEntity;
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, which
     * is the main thread, so header view updates in handleMessage run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes not listed are ignored. Each msg.obj cast is unchecked, so a sender must
            // attach the object type its code expects, or a ClassCastException is thrown here.
            switch (msg.what) {
                case UPDATE_MESSAGES_END:// 更新消息列表
                    logic.update_message_end((ArrayList<ChatMessage>) msg.obj, adapter);
                    break;
                case UPDATE_NEWS_END:// 头部"智能车管"
                    HistoryEntity he_news = (HistoryEntity) msg.obj;
                    // Only the news case also caches the entity in MessageContent.public_data
                    // under GOLO_NEWS before refreshing the header row.
                    MessageContent.public_data.put(MessageParameters.GOLO_NEWS, he_news);
                    logic.update_assistant_end(headBinding.itemTextNews, headBinding.itemNumberNews, headBinding.itemTimeNews, he_news, MessageParameters.GOLO_NEWS);
                    break;
                case UPDATE_TRIP_END:// 头部"行程"
                    ChatMessage trip = (ChatMessage) msg.obj;
                    // The final int picks the category: 0 alarm, 1 e-fence, 2 trip, 4 remote
                    // assist, 5 share car, 6 violation. The live and history cases of a category
                    // use the same header views and the same index.
                    logic.updateTripAlarmEfenceView(headBinding.itemTextTrip, headBinding.itemNumberTrip, headBinding.itemTimeTrip, trip, 2);
                    break;
                case UPDATE_ALARM_END:// 头部"警报"
                    ChatMessage alarm = (ChatMessage) msg.obj;
                    logic.updateTripAlarmEfenceView(headBinding.itemTextAlarm, headBinding.itemNumberAlarm, headBinding.itemTimeAlarm, alarm, 0);
                    break;
                case UPDATE_EFENCE_END:// 头部"电子围栏"
                    ChatMessage efence = (ChatMessage) msg.obj;
                    logic.updateTripAlarmEfenceView(headBinding.itemTextEfence, headBinding.itemNumberEfence, headBinding.itemTimeEfence, efence, 1);
                    break;
                case UPDATE_TRIP_BY_HISTORY:// 历史行程
                    HistoryEntity trip_by_history = (HistoryEntity) msg.obj;
                    // The history variant receives a HistoryEntity instead of a ChatMessage but
                    // updates the same trip views as UPDATE_TRIP_END.
                    logic.updateTripAlarmEfenceViewByHistory(headBinding.itemTextTrip, headBinding.itemNumberTrip, headBinding.itemTimeTrip, trip_by_history, 2);
                    break;
                case UPDATE_ALARM_HISTORY:// 历史警报
                    HistoryEntity alarm_by_history = (HistoryEntity) msg.obj;
                    logic.updateTripAlarmEfenceViewByHistory(headBinding.itemTextAlarm, headBinding.itemNumberAlarm, headBinding.itemTimeAlarm, alarm_by_history, 0);
                    break;
                case UPDATE_EFENCE_HISTORY:// 历史电子围栏
                    HistoryEntity efence_by_history = (HistoryEntity) msg.obj;
                    logic.updateTripAlarmEfenceViewByHistory(headBinding.itemTextEfence, headBinding.itemNumberEfence, headBinding.itemTimeEfence, efence_by_history, 1);
                    break;

                case UPDATE_REPORT_END:// 远程协助
                    ChatMessage ait = (ChatMessage) msg.obj;
                    logic.updateTripAlarmEfenceView(headBinding.itemTextAit, headBinding.itemNumberAit, headBinding.itemTimeAit, ait, 4);
                    break;
                case UPDATE_REPORT_HISTORY:// 历史远程协助
                    HistoryEntity report_by_history = (HistoryEntity) msg.obj;
                    logic.updateTripAlarmEfenceViewByHistory(headBinding.itemTextAit, headBinding.itemNumberAit, headBinding.itemTimeAit, report_by_history, 4);
                    break;

                case UPDATE_SHARE_CAR_HISTORY:// 历史车享车
                    HistoryEntity share_car_by_history = (HistoryEntity) msg.obj;
                    logic.updateTripAlarmEfenceViewByHistory(headBinding.itemTextShareCar, headBinding.itemNumberShareCar, headBinding.itemTimeShareCar, share_car_by_history, 5);
                    break;
                case UPDATE_SHARE_CAR_END:// 车享车
                    ChatMessage share_car = (ChatMessage) msg.obj;
                    logic.updateTripAlarmEfenceView(headBinding.itemTextShareCar, headBinding.itemNumberShareCar, headBinding.itemTimeShareCar, share_car, 5);
                    break;

                case UPDATE_VIOLATION_HISTORY:// 违章
                    HistoryEntity violation_by_history = (HistoryEntity) msg.obj;
                    logic.updateTripAlarmEfenceViewByHistory(headBinding.itemTextViolation, headBinding.itemNumberViolation, headBinding.itemTimeViolation, violation_by_history, 6);
                    break;
                case UPDATE_VIOLATION_END:// 实时违章
                    ChatMessage violation = (ChatMessage) msg.obj;
                    logic.updateTripAlarmEfenceView(headBinding.itemTextViolation, headBinding.itemNumberViolation, headBinding.itemTimeViolation, violation, 6);
                    break;
            }
        }

    };
    private HistoryAdapter adapter;
    private ListView listView;

    // 消息处理回调函数
    private MessageDealHandlerCustom messageDealHandler = new MessageDealHandlerCustom(Looper.myLooper()) {
        // A null message triggers a full reload with the second flag true. Subtypes 3 and 4 reload
        // with the second flag false. Other subtypes change nothing here.
        @Override
        public void onMessageAdd(ChatMessage message, int message_direction) {
            if (message == null) {
                //无新消息
                logic.updateList(true, true, mHandler);
            } else if (message.getSubType() == 4 || message.getSubType() == 3) {
                logic.updateList(true, false, mHandler);
            }
        }

        @Override
        public void onMessageUpdate(ChatMessage message) {
        }

        // isShow is not used; the entity is forwarded with the handler and adapter.
        @Override
        public void onMessageHistoryUpdate(HistoryEntity he, int isShow) {
            logic.onMessageHistoryUpdate(he, mHandler, adapter);
        }

        // The value 1 requests a fresh history load; any other value only redraws rows from the
        // current msg_data.
        @Override
        public void onHistoryListRefresh(int isGetHistory) {
            if (1 == isGetHistory) {
                // 请求历史列表
                logic.updateList(true, true, mHandler);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Cancels the background tasks registered in ThreadPoolManager under this class's name, then
     * unregisters the listener so message events stop reaching the destroyed screen.
     */
    @Override
    public void onDestroy() {
        /** 移除回调 */
        super.onDestroy();
        ThreadPoolManager.getInstance(MessageMainActivity.class.getName()).cancelTaskThreads(MessageMainActivity.class.getName(), true);
        MessageListenerProvider.removeMessageHandlers(messageDealHandler);
    }

    /**
     * Each header row passes its unread-count TextView and the adapter to its own logic method.
     * Only the remote-assist row also records a Baidu Mobile Stats event. Unknown ids are ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.item_ait: // 远程协助

                logic.onClickAit(this, headBinding.itemNumberAit, adapter);
                StatService.onEvent(this,"100002","消息点击",100002);

                break;
            case R.id.item_news:// 智能车管
                logic.onClickNews(this, headBinding.itemNumberNews, adapter);
                break;
            case R.id.item_share_car:// 车享车
                logic.onClickShareCar(this, headBinding.itemNumberShareCar, adapter);
                break;
            case R.id.item_trip: // 点击 行程
                logic.onClickTrip(this, headBinding.itemNumberTrip, adapter);
                break;
            case R.id.item_efence: // 点击 电子围栏
                logic.onClickEfence(this, headBinding.itemNumberEfence, adapter);
                break;
            case R.id.item_alarm: // 点击 警报
                logic.onClickAlarm(this, headBinding.itemNumberAlarm, adapter);
                break;
            case R.id.item_violation: // 点击 违章
                logic.onClickViolation(this, headBinding.itemNumberViolation, adapter);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the base handling first, then opens message settings for index 0 only.
     */
    @Override
    protected void rightClick(int clickIndex, View view) {
        super.rightClick(clickIndex, view);
        switch (clickIndex) {
            case 0:
                // 跳转至消息设置
                showActivity(MessageSettingActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Caches a recycled row's child views so findViewById runs once per inflated row;
     * logic.getView fills them for each entity.
     */
    public static class ViewHolder {
        public TextView name;
        public ImageView head;
        public TextView text;
        public TextView time;
        public TextView number;
        public TextView draft;
        public ImageView track;
        public ImageView diag;
        public TextView someone_noti_me;
        public ImageView iv_chat_status;
        public TextView item_public_name;
    }

    /**
     * Reads the static MessageContent.msg_data directly, so the row count follows that shared
     * list, and changes to it appear only after notifyDataSetChanged.
     */
    class HistoryAdapter extends BaseAdapter {

        /**
         * Width passed to logic.getView for nicknames: 220 by default, and 190 when the screen
         * width is 480 or less. For example, a width of 480 gives 190 and a width of 720 keeps
         * 220.
         */
        private int nickname_width = 220;

        public HistoryAdapter() {
            // Element 0 of the returned pair is the screen width.
            int width = WindowUtils.getScreenWidthAndHeight()[0];
            if (width <= 480) {
                nickname_width = 190;
            }
        }

        @Override
        public int getCount() {
            return MessageContent.msg_data.size();
        }

        @Override
        public HistoryEntity getItem(int i) {
            return MessageContent.msg_data.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is simply the position; no stable ids are provided.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            // A new row is inflated only when the list offers no recycled view; a recycled view
            // brings its ViewHolder back through the tag.
            if (view == null) {
                view = (View) inflater.inflate(R.layout.aamsg_list_item_history, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.item_nick_name);
                viewHolder.head = (ImageView) view.findViewById(R.id.item_head_image);
                viewHolder.text = (TextView) view.findViewById(R.id.item_text);
                viewHolder.time = (TextView) view.findViewById(R.id.item_time);
                viewHolder.number = (TextView) view.findViewById(R.id.item_number);
                viewHolder.draft = (TextView) view.findViewById(R.id.draft);// 草稿
                viewHolder.track = (ImageView) view.findViewById(R.id.share_track_logo);
                viewHolder.diag = (ImageView) view.findViewById(R.id.share_diag_logo);
                viewHolder.someone_noti_me = (TextView) view.findViewById(R.id.someone_noti_me);// 标记有人@我
                viewHolder.iv_chat_status = (ImageView) view.findViewById(R.id.iv_chat_status);
                viewHolder.item_public_name = (TextView) view.findViewById(R.id.item_public_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // i here is already a data index, because the ListView subtracts the header before
            // calling the adapter.
            HistoryEntity entity = getItem(i);
            // All text, images and badges of the row are set by the logic for this entity.
            logic.getView(viewHolder, entity, MessageMainActivity.this, nickname_width);
            return view;
        }
    }

}
