/*
 * Runs one chat screen. It inflates the chat layout and wires the input bar, the message list, the
 * face tabs and the pick-menus, and it hands sending, history paging, keyboard, voice and sensor
 * work to a MessageChatLogic built in onCreateView. Events arrive from view clicks and touches,
 * from the inner ChatHandler, from a MessageDealHandlerCustom for new and updated messages, from
 * two broadcast receivers, a cache event listener and a PropertyListener. Most paths end by
 * changing the shared data list and notifying the adapter. The handlers, listeners and both
 * receivers registered in onCreateView and initView are removed in onDestroyView.
 */
package com.renvenix.golo3.message.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.PauseOnScrollListener;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.im.message.widget.ChatListView;
import com.renvenix.golo3.business.im.message.widget.ChatViewPager;
import com.renvenix.golo3.business.im.message.widget.InputText;
import com.renvenix.golo3.business.im.message.widget.MImageView;
import com.renvenix.golo3.config.GoloCacheManager;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.message.adapter.ChatMessageAdapter;
import com.renvenix.golo3.message.adapter.ChatPagerAdapter;
import com.renvenix.golo3.message.event.LittleHelp;
import com.renvenix.golo3.message.logic.MessageChatLogic;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.PermissionBaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.report.ReportItem;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventListener;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.renvenix.golo3.view.selectimg.FileConstant;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.renvenix.golo3.view.selectimg.selectmore.SelectMoreImagesActivity;
import com.velneria.activity.map.LocationMapActivity;
import com.velneria.activity.report.MyReportActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.model.MessageObj;
import message.provider.FaceProvider;
import message.provider.MediaProvider;
import message.task.SendTask;
import message.tools.LogUtilMsg;
import message.tools.MessageThreadPoolManager;
import message.xmpp.iq.ActivityIQ;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the buttons and menu entries wired below, as the touch listener
 * for the voice button and as the proximity-sensor listener; clicks and touches are dispatched by
 * view id.
 */
public class MessageChatFragment extends BaseFragment implements View.OnTouchListener,
        SensorEventListener, View.OnClickListener {
    public static final String NO_ROLES = "NO_ROLES";
    public static final String CONVERSATION = "Conversation";
    private InputText input;
    private MImageView lr_chat;
    private ChatListView chatListView;
    private ChatMessageAdapter adapter;
    /**
     * Backing list that the adapter, MessageChatLogic and the handlers all share by reference;
     * history paging, incoming messages, deletes and clears mutate this same list, and the adapter
     * is notified after each change.
     */
    private ArrayList<ChatMessage> data;
    private LinearLayout chat_bottom_layout;
    private InputMethodManager softKeyboard;
    private View textLayout, voiceLayout, selectLayout, yellowFace,
            gooseFace, gayFace, carFace, customFace;
    private Button selectButton;
    private ChatViewPager selectGrid;
    private View faceBar;
    private AnimationDrawable talkanimaition;
    private Sensor mSensor;
    private SensorManager mSensorManager;
    /**
     * Action listened for by stopRecordingReceiver, which passes the list view to
     * logic.stopRecordingReceiver.
     */
    private static final String STOP_RECORDING = "stop_recording";
    /******* handler what *******/
    public static final int UPDATE_TRACK_AREA_END = 10027;
    public static final int TRACK_AREA_GONE = 10028;
    public static final int SMOOTHSCROLL = 10029;
    public static final int ON_LIST_ITEM_CLICK = 10001;
    public static final int ON_HEAD_LONG_CLICK = 10017;
    public static final int VOICE_REREAD = 10018;
    public static final int VOICE_REREAD_MUSIC = 10019;
    private static final int SEND_END = 0x111;
    public static final int ON_LIST_ITEM_LONG_CLICK = 10002;
    public static final int STOP_VOICE = 10014;
    public static final int RECORD_TIME = 10013;
    public static final int DISCONNECT_NETWORK = 10015;
    public static final int CONNECT_NETWORK = 10016;
    public static final int UPDATE_GROUP_LIST = 10024;
    public static final int LOAD_HISTORY_END = 10011;
    public static final int REFRESH_CHAT_LIST = 10000;
    public static final int ON_NEWS_MENU_ITEMS_CLICK = 11000;
    /**
     * input mode
     */
    public static final int MODE_SELECT = 1;
    public static final int MODE_TEXT = 2;
    public static final int MODE_VOICE = 3;
    /**
     * request code
     */
    public static final int REQUEST_CODE_SELECT_PICTURE = 0;
    public static final int REQUEST_CODE_TAKE_PICTURE = 1;
    public static final int REQUEST_CODE_SELECT_VIDEO = 2;
    public static final int REQUEST_CODE_TAKE_VIDEO = 3;
    public static final int REQUEST_CODE_SELECT_FILE = 4;
    public static final int REQUEST_CODE_SELECT_PREVIEW = 5;
    public static final int REQUEST_CODE_SELECT_CARD = 6;
    public static final int REQUEST_CODE_SELECT_PLACE = 100;
    public static final int REQUEST_CODE_FORWARD = 8;
    public static final int REQUEST_CODE_GET_FILE = 9;
    public static final int REQUEST_CODE_GET_COMMON_TEXT = 10;
    public static final int REQUEST_CODE_GET_SOFTPACKAGEID = 11;
    public static final int REQUEST_CODE_SELECT_GROUP_MEMBER = 12;
    /**
     * menu id
     */
    public static final int MENU_RESEND = 1;
    public static final int MENU_COPY = 2;
    public static final int MENU_FORWARD = 3;
    public static final int MENU_FAVORITE = 4;
    public static final int MENU_DEL = 5;
    /**
     * Screen metrics, filled once in initView; the width sizes the three pick-menu dialogs and the
     * long-press dialog.
     */
    protected DisplayMetrics display;
    private WindowManager wm;
    private Dialog pictureMenu, videoMenu, fileMenu;
    /**
     * Static, so every instance of this fragment shares it; it is reassigned from the arguments
     * each time onCreateView runs.
     */
    public static ChatRoom chatRoom;
    /**
     * Target file for a camera capture; its path is also saved to preferences, and the file is
     * deleted if that capture comes back cancelled.
     */
    private File taskPicture;
    private FinalBitmap finalBitmap;
    /**
     * True while a finger is on the list, meaning any action except ACTION_UP; passed to
     * logic.onMessageAdd with each incoming message.
     */
    private boolean isTouched = false;
    ChatPagerAdapter custom_face_adapter;
    public static String userId;
    /**
     * Set when the unread banner asks for older history; on LOAD_HISTORY_END it makes the handler
     * keep paging and then scroll to the first unread row, and it is cleared when that row is
     * reached or loading ends.
     */
    private boolean isAutoSmoothScroll;
    /**
     * The message the long-press or news menu acts on; set in showItemLongClick and
     * onNewsItemClick before MyListeners or the delete reads it.
     */
    private ChatMessage lastMessage;
    private ChatHandler handler;
    /**
     * Handed to logic.requestCodeForward when a REQUEST_CODE_FORWARD result returns.
     */
    private ChatMessage forwordMsg;
    RelativeLayout item_container;
    private ClipboardManager clip;
    private TextView item_number, unread_count;
    private TextView inquiry_pay;
    /**
     * Reset to 0 when a message for this room arrives and when the view is destroyed.
     */
    private int second = 0;
    private ShareOperateDialogs shareoperatedialog;
    private MessageChatLogic logic;
    /**
     * Set from the activity's "inquiry" extra to "inquiry_request" or "inquiry_accept" and left
     * null otherwise; "inquiry_request" removes the resend entry from the long-press menu.
     */
    private String inquiry_mode;
    /**
     * Guarded by this fragment's monitor. onPause clears it and onResume sets it before queueing
     * the sensor registration on a worker, so a registration task that runs after onPause sees
     * false and does not register the proximity listener.
     */
    private boolean sensorActive;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance across configuration changes; the view is still rebuilt, and
        // onCreateView then makes a new handler, logic and data list.
        setRetainInstance(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser) {
            if (input != null && logic != null) {
                input.clearFocus();
                logic.hideKeyboard(input);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(baseActivity).inflate(
                R.layout.aamsg_activity_chat, container, false);
        // Registered before the view exists so incoming messages reach messageDealHandler;
        // onDestroyView removes it.
        MessageListenerProvider.addMessageHandlers(messageDealHandler);
        Bundle bundle = getArguments();
        // Precondition: the arguments must be set and must hold a "ChatRoom" parcelable, because
        // bundle and chatRoom are dereferenced without checks.
        chatRoom = (ChatRoom) bundle.getParcelable("ChatRoom");

        // A new handler for each view creation; the logic, the adapter and the list view below all
        // receive this instance.
        handler = new ChatHandler();
        // 区分是跳转到发起询价聊天界面还是接受询价
        if (getActivity().getIntent().hasExtra("inquiry")) {
            if (getActivity().getIntent().getStringExtra("inquiry")
                    .equals("inquiry_request")) {
                inquiry_mode = "inquiry_request";
            } else if (getActivity().getIntent().getStringExtra("inquiry")
                    .equals("inquiry_accept")) {
                inquiry_mode = "inquiry_accept";
            }

        }
        logic = new MessageChatLogic(getActivity(), chatRoom, bundle, view,
                handler);
        // Subscribes updateListListener to these event codes, and to LittleHelp code 1, which
        // clears the list when it names this room.
        Singlton.getInstance(MessageEventCodeManager.class).addListener(
                updateListListener,
                new int[]{147, 148, 150, 152, 153, 2452});
        Singlton.getInstance(LittleHelp.class).addListener(updateListListener,
                1);
        // Resets the static refresh flag on MessageMainFragment while a chat screen is created.
        MessageMainFragment.isRefresh = false;
        initView(view);

        // One receiver takes both connectivity changes and the clear-data action, and its
        // onReceive tells them apart by action.
        IntentFilter connectionFilter = new IntentFilter();
        connectionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionFilter.addAction("com.zenmeno.golo3.chat.cleardata");
        // From API 33 a runtime receiver needs an export flag; RECEIVER_NOT_EXPORTED keeps out
        // broadcasts from other apps while system broadcasts still arrive. initView repeats the
        // same branch for stopRecordingReceiver.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(connectionReceiver, connectionFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(connectionReceiver, connectionFilter);
        }
        // Group invite and group rename events from the cache arrive at eventListener.
        GoloCacheManager.addEventListener(eventListener);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag change and the unregister share the lock with the registration task queued in
        // onResume.
        synchronized (this) {
            sensorActive = false;
            mSensorManager.unregisterListener(this);
        }
        logic.hideKeyboard(input);
        logic.onPause(chatRoom, input);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!logic.isEar()) {
            synchronized (this) {
                sensorActive = true;
            }
            MessageThreadPoolManager.getInstance(MessageChatFragment.class.getName())
                    .startTaskThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (MessageChatFragment.this) {
                                // Checks again under the lock: if onPause ran first, sensorActive
                                // is false and nothing is registered, and an interrupted pool
                                // thread skips as well.
                                if (!Thread.currentThread().isInterrupted() && sensorActive) {
                                    mSensorManager.registerListener(MessageChatFragment.this, mSensor,
                                            SensorManager.SENSOR_DELAY_NORMAL);
                                }
                            }
                        }
                    });
        }
        // Runs on every resume whatever the ear setting, handing the logic the views and adapters
        // it refreshes.
        logic.onResume(adapter, lr_chat, faceBar, handler, selectGrid,
                custom_face_adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Exceptions from logic.onStart are printed and swallowed so that starting goes on.
        try {
            logic.onStart(data, chatListView, adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only drops focus here; the keyboard is hidden in onPause.
        if (input != null) {
            input.clearFocus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onCreateView and initView, starting with
        // logic.onDestroy and ending with adapter.release.
        second = 0;
        if (logic != null) {
            logic.onDestroy();
        }
        GoloCacheManager.removeEventListener(eventListener);
        Singlton.getInstance(MessageEventCodeManager.class).removeListener(
                updateListListener);
        Singlton.getInstance(LittleHelp.class).removeListener(updateListListener);
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, so both calls rely on onCreateView and initView having completed.
        getActivity().unregisterReceiver(connectionReceiver);
        MessageActivity.isNeedToRefuse = true;
        MessageListenerProvider.removeMessageHandlers(messageDealHandler);
        getActivity().unregisterReceiver(stopRecordingReceiver);
        adapter.release();// 释放资源

    }

    /**
     * 初始化控件
     *
     * @param view 根布局
     */
    @SuppressLint("InflateParams")
    protected void initView(View view) {
        finalBitmap = new FinalBitmap(baseActivity);
        chat_bottom_layout = (LinearLayout) view
                .findViewById(R.id.chat_bottom_layout);
        // 车警，围栏，轨迹隐藏底部的发送信息的布局
        if (MessageParameters.TYPE_ALARM_UNREAD_MSG.equals(chatRoom.getId())
                || MessageParameters.TYPE_FENCE_UNREAD_MSG.equals(chatRoom
                .getId())
                || MessageParameters.TYPE_TRIP_UNREAD_MSG.equals(chatRoom
                .getId()) || MessageParameters.GOLO_NEWS.equals(chatRoom.getId())) {
            chat_bottom_layout.setVisibility(View.GONE);
        }
        if (chatRoom.getChat_mode() != null) {
            if ("silence".equals(chatRoom.getChat_mode())) {
                chat_bottom_layout.setVisibility(View.GONE);
            }
        }
        // Precondition: the hosting activity must be a MessageActivity, or this cast throws
        // ClassCastException.
        if (((MessageActivity) getActivity()).getInquiryPrice() != null) {
            chat_bottom_layout.setVisibility(View.GONE);
        }

        // A fresh list for each view creation; it goes to the adapter below and is passed by
        // reference to the logic calls.
        data = new ArrayList<>();
        wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        display = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(display);
        textLayout = view.findViewById(R.id.chat_text_layout);
        voiceLayout = view.findViewById(R.id.chat_voice_layout);
        selectGrid = (ChatViewPager) view.findViewById(R.id.select_grid);
        selectLayout = view.findViewById(R.id.chat_select_layout);
        faceBar = view.findViewById(R.id.face_bar);
        yellowFace = view.findViewById(R.id.yellow_face);// 黄脸
        gooseFace = view.findViewById(R.id.goose_face);
        gayFace = view.findViewById(R.id.gay_face);
        carFace = view.findViewById(R.id.car_face);
        item_number = (TextView) view.findViewById(R.id.item_number);
        unread_count = (TextView) view.findViewById(R.id.unread_count);
        inquiry_pay = (TextView) view.findViewById(R.id.inquiry_pay);
        item_number.setOnClickListener(this);
        unread_count.setOnClickListener(this);
        // For the pro variant only the yellow and custom face tabs stay; the goose, gay and car
        // tabs and their divider lines are hidden.
        if (logic.isPro()) {
            TextView gooseFace_line = (TextView) view
                    .findViewById(R.id.goose_face_line);
            gooseFace_line.setVisibility(View.GONE);
            TextView gayFace_line = (TextView) view
                    .findViewById(R.id.gay_face_line);
            gayFace_line.setVisibility(View.GONE);
            TextView carFace_line = (TextView) view
                    .findViewById(R.id.car_face_line);
            carFace_line.setVisibility(View.GONE);
            gooseFace.setVisibility(View.GONE);
            gayFace.setVisibility(View.GONE);
            carFace.setVisibility(View.GONE);
        }
        customFace = view.findViewById(R.id.custom_face);

        input = (InputText) view.findViewById(R.id.chat_edit_input);
        input.setOnClickListener(this);
        // Any focus change, gained or lost, hides the select panel and asks the logic to show the
        // keyboard.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                selectLayout.setVisibility(View.GONE);
                logic.showKeyboard(0, input, chatListView, item_number);
            }
        });
        selectButton = (Button) view.findViewById(R.id.chat_btn_select);
        Button selectSendButton = (Button) view
                .findViewById(R.id.chat_btn_send_text);
        Button voiceButton = (Button) view.findViewById(R.id.chat_btn_voice);
        Button voiceSendButton = (Button) view
                .findViewById(R.id.chat_btn_send_voice);
        Button textButton = (Button) view.findViewById(R.id.chat_btn_text);

        yellowFace.setOnClickListener(this);
        gooseFace.setOnClickListener(this);
        gayFace.setOnClickListener(this);
        customFace.setOnClickListener(this);
        carFace.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        selectSendButton.setOnClickListener(this);
        // The voice button takes a touch listener rather than a click listener, so onTouch
        // receives the press and the release of the gesture.
        voiceSendButton.setOnTouchListener(this);
        lr_chat = (MImageView) view.findViewById(R.id.chat_bg);
        lr_chat.setRomId(chatRoom.getId());
        IntentFilter filter = new IntentFilter(STOP_RECORDING);
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(stopRecordingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(stopRecordingReceiver, filter);
        }
        // 获取传感器管理服务
        mSensorManager = (SensorManager) getActivity().getSystemService((Context.SENSOR_SERVICE));
        // 获取距离传感器的实例
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // A "draft" extra puts back unsent text, converted by FaceProvider.toSpannableString at
        // the input's text size.
        if (getActivity().getIntent().hasExtra("draft")) {
            input.setText(FaceProvider.toSpannableString(getActivity(),
                    getActivity().getIntent().getStringExtra("draft"),
                    input.getTextSize()));
        }

        // Loads the ear setting before the isEar check below and before onResume decides whether
        // to register the sensor.
        logic.getCommonIsEar();

        RelativeLayout lr_chat_ear = (RelativeLayout) view
                .findViewById(R.id.lr_chat_ear);
        // The earpiece indicator is shown when ear mode is on, except in the news room.
        if (logic.isEar()) {
            if (!chatRoom.getId().equals(MessageParameters.GOLO_NEWS)) {
                lr_chat_ear.setVisibility(View.VISIBLE);
            }
        }

        // Header view whose item_container is the loading indicator shown while older history is
        // fetched; LOAD_HISTORY_END hides it again.
        View progressBar = LayoutInflater.from(baseActivity).inflate(
                R.layout.aamsg_progressbar, null);
        item_container = (RelativeLayout) progressBar
                .findViewById(R.id.item_container);

        chatListView = (ChatListView) view.findViewById(R.id.chat_list_view);
        adapter = new ChatMessageAdapter(getActivity(), data, handler,
                finalBitmap);
        chatListView.setHandler(handler);

        // Header and footer are added before setAdapter, which older ListView versions require;
        // the footer's item_container is hidden straight away.
        chatListView.addHeaderView(progressBar);
        View progressBar1 = LayoutInflater.from(baseActivity).inflate(
                R.layout.aamsg_progressbar, null);
        RelativeLayout temp = (RelativeLayout) progressBar1
                .findViewById(R.id.item_container);
        chatListView.addFooterView(progressBar1);
        temp.setVisibility(View.GONE);
        chatListView.setAdapter(adapter);
        // This listener is replaced below by an anonymous scroll listener that forwards both
        // callbacks to it, so image loading still pauses while the list scrolls.
        final PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(finalBitmap,
                true, true);
        chatListView.setOnScrollListener(pauseOnScrollListener);
        chatListView.setOnTouchListener(new View.OnTouchListener() { // 触摸列表时收起软键盘
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Down, move and cancel all count as touched, and only ACTION_UP clears
                        // the flag; returning false leaves scrolling to the list.
                        isTouched = (event.getAction() != MotionEvent.ACTION_UP);
                        logic.hideKeyboard(input);
                        return false;
                    }
                }
        );
        // The unread banner appears only with more than 8 unread messages; with 12 unread it shows
        // "12" followed by the have_new_unread_message text.
        if (chatRoom.getUnread() != 0) {// 当存在未读消息时，显示新消息的按钮
            if (chatRoom.getUnread() > 8) {
                unread_count.setVisibility(View.VISIBLE);
                String unread = String.valueOf(chatRoom.getUnread()) + getString(R.string.have_new_unread_message);
                unread_count.setText(unread);
            }
        }

        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                pauseOnScrollListener.onScrollStateChanged(view, scrollState);
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                    // Settling on the last row hides the new-message counter.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        item_number.setVisibility(View.GONE);
                    }
                    if (chatRoom.getUnread() != 0) {
                        // Hides the banner once the first visible row reaches the first unread
                        // message: with 40 loaded and 12 unread, any first visible position of 28
                        // or less.
                        if (view.getFirstVisiblePosition() <= (data.size() - chatRoom.getUnread())) {
                            unread_count.setVisibility(View.GONE);
                        }
                    }

                    // Reaching position 0, the progress header, shows the loader and asks for 18
                    // older messages into data.
                    if (view.getFirstVisiblePosition() == 0) {
                        item_container.setVisibility(View.VISIBLE);
                        logic.getMoreMessage(data, 18);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                pauseOnScrollListener.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unread_count:
                unread_count.setVisibility(View.GONE);
                // If fewer messages are loaded than are unread, jump to the top and page in
                // history with isAutoSmoothScroll set, so LOAD_HISTORY_END keeps loading until the
                // first unread message is present.
                if (data != null && data.size() > 0 && data.size() < chatRoom.getUnread()) {
                    isAutoSmoothScroll = true;
                    chatListView.setSelection(0);
                    item_container.setVisibility(View.VISIBLE);
                    logic.getMoreMessage(data, 18);
                } else {
                    // Otherwise the target row is data.size() minus the type-153 unread count for
                    // this room minus the room's unread count, with one more subtracted when more
                    // rows are loaded than are unread: 50 loaded, 3 type-153 and 12 unread give 50
                    // - 3 - 12 - 1 = 34.
                    int type_unread_count = Singlton.getInstance(UnReadMsg.class)
                            .getCurTypeUnReadMsgCount4key(153, chatRoom.getId());
                    if (data.size() > chatRoom.getUnread()) {
                        // From API 23 setSelection jumps at once; on older versions a smooth
                        // scroll is posted so it runs after the list's next layout pass.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //目前只处理6.0以上和以下的ListView定位
                            chatListView.setSelection(data.size() - type_unread_count - chatRoom.getUnread() - 1);
                        } else {
                            chatListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    chatListView.smoothScrollToPosition(
                                            data.size() - type_unread_count - chatRoom.getUnread() - 1);
                                }
                            });
                        }
                    } else {
                        // When no more rows are loaded than are unread the extra minus one is
                        // dropped: 12 loaded, 12 unread and 0 type-153 give row 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            chatListView.setSelection(data.size() - type_unread_count - chatRoom.getUnread());
                        } else {
                            chatListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    chatListView.smoothScrollToPosition(
                                            data.size() - type_unread_count - chatRoom.getUnread());
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.car_face:
                logic.showCarFaceGrid(faceBar, handler, selectGrid);
                break;
            case R.id.custom_face:
                logic.showCustomFaceGrid(faceBar, handler, selectGrid,
                        custom_face_adapter);
                break;
            case R.id.goose_face:
                logic.showGooseFaceGrid(faceBar, handler, selectGrid);
                break;
            case R.id.gay_face:
                logic.showGayFaceGrid(faceBar, handler, selectGrid);
                break;
            case R.id.yellow_face:
                logic.showFaceGrid(faceBar, handler, selectGrid);
                break;
            case R.id.menu_picture_camera:
                // Camera capture needs both storage permissions and the camera permission; 1000 is
                // the permission request code, separate from REQUEST_CODE_TAKE_PICTURE.
                baseActivity.isNeedPermission(1000, new PermissionBaseActivity.PermissionCallBack() {
                    @Override
                    public void onAllSuccessful(int requestCode) {
                        pictureMenu.dismiss();
                        try {
                            // The output file is named after the current time in milliseconds.
                            taskPicture = MediaProvider
                                    .createPictureFile(String.valueOf(System
                                            .currentTimeMillis()));
                            Intent intent = new Intent();
                            Intent intent1 = getActivity().getPackageManager()
                                    .getLaunchIntentForPackage("com.android.camera");
                            // Sets com.android.camera as the target package only when it has a
                            // launch intent; otherwise any app that handles ACTION_IMAGE_CAPTURE
                            // may answer.
                            if (intent1 != null) {
                                intent.setPackage("com.android.camera");
                            }
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(taskPicture));
                            startActivityForResult(intent,
                                    REQUEST_CODE_TAKE_PICTURE);
                            // onActivityResult reads the capture path back from these preferences
                            // rather than from taskPicture.
                            SharedPreferences preferences = getActivity()
                                    .getSharedPreferences("picture", 0);
                            SharedPreferences.Editor editor = preferences.edit();// 需拍照的图片的路径
                            editor.putString("picture_path",
                                    taskPicture.getPath());
                            editor.commit();
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                    }

                    @Override
                    public void allPermissionDialogsNotShow(int requestCode) {
                        baseActivity.requestPermissionRationales(baseActivity.getString(R.string.request_camera_permission));
                    }

                    @Override
                    public void otherPermissionNotGet(int requestCode) {

                    }

                    @Override
                    public void cannelSetting() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.menu_picture_gallery:
                baseActivity.isNeedPermission(1001, new PermissionBaseActivity.PermissionCallBack() {
                    @Override
                    public void onAllSuccessful(int requestCode) {
                        pictureMenu.dismiss();
                        Intent intent = new Intent();
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        // Passes maxNum 9 to the multi-image picker; its result is read as the
                        // "paths" list in onActivityResult.
                        intent.putExtra("maxNum", 9);
                        intent.setType("image/*");
                        // Creates the picker's image directory if it does not exist yet.
                        File file = new File(FileConstant.SELECT_IMG_PATH);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        intent.setClass(getActivity(), SelectMoreImagesActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT_PICTURE);
                    }

                    @Override
                    public void allPermissionDialogsNotShow(int requestCode) {
                        baseActivity.requestPermissionRationales(baseActivity.getString(R.string.request_read_external_storage_state_permission));
                    }

                    @Override
                    public void otherPermissionNotGet(int requestCode) {

                    }

                    @Override
                    public void cannelSetting() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.menu_picture_cancel:
                pictureMenu.dismiss();
                break;
            case R.id.menu_video_camera:
                videoMenu.dismiss();
                startActivityForResult(new Intent(getActivity(),
                        RecordedVideoActivity.class), REQUEST_CODE_TAKE_VIDEO);
                break;
            case R.id.menu_video_gallery:
                videoMenu.dismiss();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, REQUEST_CODE_SELECT_VIDEO);
                break;
            case R.id.menu_video_cancel:
                videoMenu.dismiss();
                break;
            case R.id.menu_file_cancel:
                fileMenu.dismiss();
                break;
            case R.id.menu_file_gallery:
                // Local files are picked in FolderActivity once storage permission is granted; the
                // menu closes after that activity starts.
                baseActivity.isNeedPermission(1002, new PermissionBaseActivity.PermissionCallBack() {
                    @Override
                    public void onAllSuccessful(int requestCode) {
                        Intent intent = new Intent(getActivity(), FolderActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
                        fileMenu.dismiss();
                    }

                    @Override
                    public void allPermissionDialogsNotShow(int requestCode) {
                        baseActivity.requestPermissionRationales(baseActivity.getString(R.string.request_read_external_storage_state_permission));
                    }

                    @Override
                    public void otherPermissionNotGet(int requestCode) {

                    }

                    @Override
                    public void cannelSetting() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.menu_file_report:
                fileMenu.dismiss();
                // Opens the report list in select mode; the chosen ReportItem comes back under
                // REQUEST_CODE_GET_FILE.
                Intent intent1 = new Intent(baseActivity, MyReportActivity.class);
                intent1.putExtra(MyReportActivity.REPORT_ACTION_TYPE, MyReportActivity.REPORT_TYPE_SELECT);
                startActivityForResult(intent1, REQUEST_CODE_GET_FILE);
                break;
            case R.id.chat_edit_input:
                logic.chatEditInput(voiceLayout, textLayout, selectLayout, input,
                        chatListView, item_number);
                break;
            case R.id.chat_btn_select:
                logic.showSelectView(faceBar, textLayout, voiceLayout,
                        selectLayout, selectGrid, handler, input);
                // While the select panel is open, the list always scrolls to the bottom when its
                // data changes; handler code 100013 turns this off again.
                chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                break;
            case R.id.chat_btn_voice:
                logic.showVoiceView(input, voiceLayout, textLayout, selectLayout);
                break;
            case R.id.chat_btn_text:
                logic.showTextView(chatListView, input, voiceLayout, textLayout,
                        selectLayout);
                break;
            case R.id.chat_btn_send_text:
                logic.sendTextMessage(input, chatListView);
                break;
            case R.id.item_number:
                item_number.setVisibility(View.GONE);
                // The counter clears this room's type-153 unread count, jumps past the last
                // message and keeps the list pinned to the bottom.
                Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(
                        153, chatRoom.getId());

                // 定位listview
                chatListView.setSelection(data.size());
                chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        if (v.getId() == R.id.chat_btn_send_voice) {
            baseActivity.isNeedPermission(100, new PermissionBaseActivity.PermissionCallBack() {
                @Override
                public void onAllSuccessful(int requestCode) {
                    logic.setRemoteTalk(false);
                    logic.recordVoice(event, talkanimaition, chatListView);
                }

                @Override
                public void allPermissionDialogsNotShow(int requestCode) {
                    baseActivity.requestPermissionRationales(getString(R.string.request_record_video_permission));
                }

                @Override
                public void otherPermissionNotGet(int requestCode) {
                    baseActivity.requestPermissionRationales(getString(R.string.request_record_video_permission));
                }

                @Override
                public void cannelSetting() {

                }
            }, Manifest.permission.RECORD_AUDIO);

            // Returns true for the voice button so it consumes the gesture and later move and up
            // events keep coming here; other views get false.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reached through event code 148 in updateListListener. Back is handed to the logic, whose
     * result is returned, and any other key is reported as consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            return logic.onKeyDownBack(chatListView, input, voiceLayout,
                    textLayout, selectLayout);
        }

        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, final int resultCode,
                                 final Intent resultIntent) {
        // Only RESULT_OK and RESULT_CANCELED are handled. Media, card and location results become
        // a message from chatRoom.createMessage with the type number and the current user id, and
        // that message goes to logic.sendMessage.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_PICTURE:
                    ArrayList<ImgThumbBean> paths = (ArrayList<ImgThumbBean>) resultIntent
                            .getSerializableExtra("paths");
                    // One picture message is built for each selected image, carrying its path and
                    // its thumbnail path.
                    for (int i = 0; i < paths.size(); i++) {
                        String path = paths.get(i).getImg();
                        // 3: 图片消息
                        ChatMessage sendMessage = chatRoom.createMessage(
                                3, UserInfoManager
                                        .getInstance().getUserId());
                        sendMessage.setPath(path);
                        sendMessage.setThumb(paths.get(i).getImgthumb());
                        logic.sendMessage(sendMessage, chatListView);
                    }
                    break;
                case REQUEST_CODE_TAKE_PICTURE:
                    // The path saved before launching the camera is read back and opened in
                    // PicturePreviewActivity, whose result returns as REQUEST_CODE_SELECT_PREVIEW.
                    SharedPreferences preferences = getActivity()
                            .getSharedPreferences("picture", 0);
                    String picturePath = preferences.getString("picture_path", "");
                    // An empty stored path means nothing was saved, so no preview opens.
                    if (!"".equals(picturePath)) {
                        Uri previewUri = Uri.fromFile(new File(picturePath));
                        Intent previewIntent = new Intent(getActivity(),
                                PicturePreviewActivity.class);
                        previewIntent.setData(previewUri);
                        startActivityForResult(previewIntent,
                                REQUEST_CODE_SELECT_PREVIEW);
                    }
                    break;
                case REQUEST_CODE_SELECT_VIDEO:
                    String videoPath = WorkTask.uriToPath(getActivity(), resultIntent.getData());
                    File fl = new File(videoPath);
                    // Size is counted in whole kilobytes by integer division, and more than 5120
                    // KB is refused with a toast before any message is built: a 5,243,904-byte
                    // file is 5121 KB and is refused.
                    long fileSize = fl.length() / 1024;// 单位为kb
                    if (fileSize > 1024 * 5) {
                        Toast.makeText(
                                getActivity(),
                                getActivity().getResources().getString(
                                        R.string.vediofile_size_supper5),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    // 7: 视频消息
                    ChatMessage sendMessage2 = chatRoom.createMessage(
                            7, UserInfoManager
                                    .getInstance().getUserId());
                    sendMessage2.setPath(videoPath);
                    logic.sendMessage(sendMessage2, chatListView);
                    break;
                case REQUEST_CODE_TAKE_VIDEO:
                    ChatMessage sendMessage3 = chatRoom.createMessage(
                            7, UserInfoManager
                                    .getInstance().getUserId());
                    sendMessage3.setPath(resultIntent
                            .getStringExtra("video_path"));
                    logic.sendMessage(sendMessage3, chatListView);
                    break;
                case REQUEST_CODE_SELECT_FILE:
                    String filePath = resultIntent.getStringExtra("file");
                    // 验证上传文件的大小
                    File f = new File(filePath);
                    // Applies the same 5120 KB limit to the path that FolderActivity returns under
                    // "file".
                    long s = f.length() / 1024;// 单位为kb
                    if (s > 1024 * 5) {
                        Toast.makeText(
                                getActivity(),
                                getActivity().getResources().getString(
                                        R.string.file_size_supper5),
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                    // 6: 文件消息
                    ChatMessage sendMessage4 = chatRoom.createMessage(
                            6, UserInfoManager
                                    .getInstance().getUserId());
                    sendMessage4.setPath(filePath);
                    logic.sendMessage(sendMessage4, chatListView);
                    break;
                case REQUEST_CODE_SELECT_PREVIEW:
                    // The preview returns a URI string, which becomes the path of a new picture
                    // message.
                    String path = resultIntent.getData().toString();
                    ChatMessage sendMessage5 = chatRoom.createMessage(
                            3, UserInfoManager
                                    .getInstance().getUserId());
                    sendMessage5.setPath(path);
                    logic.sendMessage(sendMessage5, chatListView);
                    break;
                case REQUEST_CODE_SELECT_CARD:
                    // 5: 名片消息
                    ChatMessage sendMessage6 = chatRoom.createMessage(
                            5, UserInfoManager
                                    .getInstance().getUserId());
                    // The card fields come from the picker extras: nick name, user number as the
                    // text, "path" as the URL, and roles.
                    sendMessage6.setNickName(resultIntent
                            .getStringExtra("nick_name"));
                    sendMessage6.setText(resultIntent.getStringExtra("user_num"));
                    sendMessage6.setURL(resultIntent.getStringExtra("path"));
                    sendMessage6.setRoles(resultIntent.getStringExtra("roles"));
                    logic.sendMessage(sendMessage6, chatListView);
                    break;
                case REQUEST_CODE_FORWARD:
                    // Forwarding is left to the logic, which receives forwordMsg, the list and the
                    // adapter.
                    logic.requestCodeForward(resultIntent, forwordMsg, data,
                            chatListView, adapter);

                    break;
                case REQUEST_CODE_GET_FILE:
                    // Shares a report: its URL, title and type go into a JSON payload, and a text
                    // built from share_report_to_you is sent through SendMessageTask to this room
                    // alone, not through logic.sendMessage; both callbacks ignore the result.
                    final ReportItem reportMessage = (ReportItem) resultIntent
                            .getSerializableExtra(MyReportActivity.REPORT_RESULT);
                    List<String> xmppIds = new ArrayList<>();
                    JSONObject reportMessages = new JSONObject();
                    try {
                        reportMessages.put("url",
                                reportMessage.getReport_url());
                        reportMessages.put("title_name",
                                reportMessage.getTitle());
                        reportMessages.put("report_type",
                                reportMessage.getType());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    xmppIds.add(chatRoom.getId());
                    try {
                        String send_message = String.format(getString(R.string.share_report_to_you), reportMessage.getTitle());
                        Singlton.getInstance(SendMessageTask.class)
                                .sendCheckReportMessage(xmppIds, send_message,
                                        reportMessages, MessageParameters.Type.single,
                                        new SendTask.Callback() {
                                            @Override
                                            public void sendSuccessfully() {
                                            }

                                            @Override
                                            public void sendFailed() {
                                            }
                                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CODE_GET_COMMON_TEXT:
                    String commonText = resultIntent.getStringExtra("common_text");
                    // The common text is appended to the end of the input.
                    input.append(commonText);
                    break;
                case REQUEST_CODE_SELECT_GROUP_MEMBER:
                    String memberName = resultIntent.getStringExtra("member_name");
                    // Adds the chosen member name and a trailing space, then moves the cursor to
                    // the end so typing continues after it.
                    input.setText(input.getText().toString() + memberName + " ");
                    input.requestFocus();
                    input.setSelection(input.getText().toString().length());
                    break;
                case REQUEST_CODE_SELECT_PLACE:// 位置
                    LogUtilMsg.e("REQUEST_CODE_SELECT_PLACE---------------", "REQUEST_CODE_SELECT_PLACE");
                    // Latitude and longitude are stored as decimal strings, and the address
                    // becomes the message text.
                    if (resultIntent != null && resultIntent.hasExtra("data")) {
                        BDLocation mLocation = (BDLocation) resultIntent.getParcelableExtra("data");
                        if (mLocation != null) {
                            double latitude = mLocation.getLatitude();
                            double longitude = mLocation.getLongitude();
                            LogUtilMsg.e("REQUEST_CODE_SELECT_PLACE---------------", latitude + "-" + longitude);
                            // 4: 位置消息
                            ChatMessage addressMessage = chatRoom.createMessage(
                                    4, UserInfoManager
                                            .getInstance().getUserId());
                            addressMessage.setLatitude(latitude + "");
                            addressMessage.setLongitude(longitude + "");
                            addressMessage.setText(mLocation.getAddress().address);
                            logic.sendMessage(addressMessage, chatListView);
                        }
                    }
                    break;

                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled camera capture deletes the target file if it exists.
            if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                Log.e("RESULT_CANCELED", "RESULT_CANCELED");
                if (taskPicture != null && taskPicture.exists()) {
                    taskPicture.delete();
                }
            }
        }
        // The superclass is called on every path except the early returns for an oversized video
        // or file.
        super.onActivityResult(requestCode, resultCode, resultIntent);
    }

    /**
     * Fetches the input method service once and caches it.
     */
    private InputMethodManager getKeyboard() {
        if (softKeyboard == null) {
            softKeyboard = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
        }
        return softKeyboard;
    }

    /**
     * toggleSoftInputFromWindow toggles: it shows the keyboard if it is hidden, or hides it if it
     * was shown implicitly.
     */
    protected void showKeyboardNoScroll() {
        getKeyboard().toggleSoftInputFromWindow(input.getWindowToken(),
                InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Builds the picture dialog once and reuses it; its three buttons report to onClick, where
     * cancel closes it at once and camera and gallery close it after permission is granted.
     */
    protected void showPictureMenu() {
        if (pictureMenu == null) {
            View view = getActivity().getLayoutInflater().inflate(
                    R.layout.chat_menu_picture, null);
            Button cameraButton = (Button) view
                    .findViewById(R.id.menu_picture_camera);
            Button galleryButton = (Button) view
                    .findViewById(R.id.menu_picture_gallery);
            Button cancelButton = (Button) view
                    .findViewById(R.id.menu_picture_cancel);
            cameraButton.setOnClickListener(this);
            galleryButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            pictureMenu = new Dialog(getActivity(), R.style.dialog_full);
            pictureMenu.setContentView(view);
            pictureMenu.getWindow().setWindowAnimations(R.style.dialog_anim);
            WindowManager.LayoutParams params = pictureMenu.getWindow()
                    .getAttributes();
            // Width comes from the metrics measured in initView, so display must already be filled
            // in.
            params.width = display.widthPixels;
            pictureMenu.getWindow().setAttributes(params);
        }
        pictureMenu.show();
    }

    /**
     * Same build-once pattern as the picture menu; the camera entry opens RecordedVideoActivity
     * and the gallery entry a video content picker.
     */
    protected void showVideoMenu() {
        if (videoMenu == null) {
            View view = getActivity().getLayoutInflater().inflate(
                    R.layout.aamsg_chat_menu_video, null);
            Button cameraButton = (Button) view
                    .findViewById(R.id.menu_video_camera);
            Button galleryButton = (Button) view
                    .findViewById(R.id.menu_video_gallery);
            Button cancelButton = (Button) view
                    .findViewById(R.id.menu_video_cancel);
            cameraButton.setOnClickListener(this);
            galleryButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            videoMenu = new Dialog(getActivity(), R.style.dialog_full);
            videoMenu.setContentView(view);
            videoMenu.getWindow().setWindowAnimations(R.style.dialog_anim);
            WindowManager.LayoutParams params = videoMenu.getWindow()
                    .getAttributes();
            params.width = display.widthPixels;
            videoMenu.getWindow().setAttributes(params);
        }
        videoMenu.show();
    }

    /**
     * Build-once dialog whose report, file and cancel buttons all route to onClick.
     */
    protected void showFileSelectDialog() {
        if (fileMenu == null) {
            View view = getActivity().getLayoutInflater().inflate(
                    R.layout.aamsg_chat_menu_file, null);
            Button reportButton = (Button) view
                    .findViewById(R.id.menu_file_report);
            Button galleryButton = (Button) view
                    .findViewById(R.id.menu_file_gallery);
            Button cancelButton = (Button) view
                    .findViewById(R.id.menu_file_cancel);
            reportButton.setOnClickListener(this);
            galleryButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);

            fileMenu = new Dialog(getActivity(), R.style.dialog_full);
            fileMenu.setContentView(view);
            fileMenu.getWindow().setWindowAnimations(R.style.dialog_anim);
            WindowManager.LayoutParams params = fileMenu.getWindow()
                    .getAttributes();
            params.width = display.widthPixels;
            fileMenu.getWindow().setAttributes(params);
        }
        fileMenu.show();
    }

    /**
     * Click handler for the long-press dialog. It matches the clicked entry by its displayed label
     * rather than by index, because the entries vary with the message.
     */
    class MyListeners implements AdapterView.OnItemClickListener {
        /**
         * Index into data captured when the dialog was built.
         */
        int msg_position;

        public MyListeners(int position) {
            msg_position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Resend reuses lastMessage, the message that was long-pressed.
            if (parent.getItemAtPosition(position).equals(
                    getActivity().getString(R.string.re_send))) {
                logic.sendMessage(lastMessage, chatListView);
            } else if (parent.getItemAtPosition(position).equals(
                    getActivity().getString(R.string.copy_string))) {
                getClipboard().setText(lastMessage.getText());
            } else if (parent.getItemAtPosition(position).equals(
                    getActivity().getString(R.string.deleteF))) {
                // If data has shrunk since the dialog opened, the position is out of range and the
                // dialog just closes.
                if (data.size() <= msg_position) {
                    shareoperatedialog.dismiss();
                    return;
                }
                // Alarm, trip and fence rooms delete through a separate logic call.
                if (chatRoom.getId().equals(
                        MessageParameters.TYPE_ALARM_UNREAD_MSG)
                        || chatRoom
                        .getId()
                        .equals(MessageParameters.TYPE_TRIP_UNREAD_MSG)
                        || chatRoom.getId().equals(
                        MessageParameters.TYPE_FENCE_UNREAD_MSG)) {
                    logic.deleteCarAlarmMessage(data, msg_position, lastMessage);
                } else {
                    logic.deleteMessage(data, msg_position, lastMessage);
                }

            }
            // Runs for every entry, resend and copy included, before the dialog closes.
            adapter.notifyDataSetChanged();
            shareoperatedialog.dismiss();
        }

    }

    /**
     * Handles a tap on a list row by message type, as numbered in the case labels, and types
     * without a case do nothing. JSONException and other failures propagate to ChatHandler, which
     * catches them.
     */
    protected void onItemClick(int position) throws JSONException {
        ChatMessage chatMessage;

        chatMessage = data.get(position);
        int itemType = chatMessage.getType();

        switch (itemType) {
            case 1:// 文本

                // Among text messages, only one whose content has a check_report object opens
                // anything: a report web view, flagged as self-shared when the speaker is the
                // current user.
                if (chatMessage.getContentJsonObject().has("check_report")) {

                    boolean isSelfShare = chatMessage.getSpeakerId().equals(
                            UserInfoManager.getInstance().getUserId());

                    JSONObject check_report = chatMessage.getContentJsonObject()
                            .getJSONObject("check_report");

                    ReportItem report = new ReportItem();
                    report.setTitle(check_report.optString("title_name"));
                    report.setReport_url(check_report.optString("url"));
                    report.setType(check_report.optString("report_type"));
                    report.setTime(check_report.optLong("create_time"));

                    GoloIntentManager.startReportWebView(baseActivity, report,
                            null, isSelfShare);

                }
                break;
            case 2:// 语音
                logic.playVoice(position, data, adapter);
                break;
            case 3:// 图片
                // Collects every picture in the conversation and turns the tapped row's data index
                // into its index among pictures: with pictures at rows 2, 5 and 9 and row 5
                // tapped, the viewer opens at 1.
                ArrayList<MessageObj> pictures = new ArrayList<>();
                for (int i = 0, j = 0; i < data.size(); i++) {
                    if (data.get(i).getType() == 3) {
                        MessageObj picture = new MessageObj();
                        picture.setUri(data.get(i).getURL());
                        picture.setThumbPath(data.get(i).getPath());
                        picture.setThumb(data.get(i).getThumb());
                        pictures.add(picture);
                        if (i == position) {
                            position = j;
                        }
                        j++;
                    }
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.putExtra("BUNDLE", pictures);
                intent.putExtra("IMAGEPOSITION", position);
                intent.setClass(getActivity(), ShowImageDetailActivity.class);
                startActivity(intent);

                break;
            case 7:// 多媒体播放
                intent = new Intent(Intent.ACTION_VIEW);
                MessageObj video = new MessageObj();
                video.setFilePath(chatMessage.getPath());
                video.setId(chatMessage.getItemId());
                video.setUri(chatMessage.getURL());
                video.setThumb(chatMessage.getThumb());
                video.setThumbPath(chatMessage.getThumbPath());
                // Video size is parsed only when present and not the literal "null"; a non-numeric
                // value throws NumberFormatException, which ChatHandler catches.
                if (chatMessage.getVideoSize() != null && !chatMessage.getVideoSize().equals("null")) {
                    video.setSize(Integer.parseInt(chatMessage.getVideoSize()));
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("MEDIA", video);
                bundle.putBoolean("ispublic", false);
                intent.putExtra("BUNDLE", bundle);
                intent.setClass(getActivity(), ShowVideoActivity.class);

                startActivity(intent);
                break;
            case 6:// 文件
                try {
                    // A file message opens when its local path exists; otherwise it is downloaded,
                    // unless its status is already init, the value set while a download runs.
                    File image = null;
                    if (chatMessage.getPath() != null) {
                        image = new File(chatMessage.getPath());
                    }
                    if (chatMessage.getPath() == null || !image.exists()) {
                        // 判断消息的状态
                        if (chatMessage.getStatus().equals(ChatMessage.STATUS.init.name())) {
                            return;
                        }
                        final File voice_file = FileTool.createFile(
                                UUID.randomUUID().toString(),
                                chatMessage.getRoomId());
                        // Marking init before the download starts makes a second tap return early
                        // instead of starting another download.
                        chatMessage.setStatus(ChatMessage.STATUS.init.name());
                        adapter.notifyDataSetChanged();
                        GoloInterface mInteface = new GoloInterface(
                                ApplicationConfig.context);
                        mInteface.downLoadByProgress(
                                chatMessage.getURL(),
                                voice_file,
                                new BaseInterface.OnDownloadListener() {

                                    @Override
                                    public void onResponse(int status_code,
                                                           String status_message, File file) {
                                        // Status code 0 is success: the message gets the
                                        // downloaded path and is written to the database. Any
                                        // other code only sets the status to done, so a later tap
                                        // tries again.
                                        if (status_code == 0) {
                                            chatMessage
                                                    .setStatus(ChatMessage.STATUS.done
                                                            .name());
                                            chatMessage.setPath(voice_file
                                                    .getAbsolutePath());
                                            DaoMaster.getInstance()
                                                    .getSession()
                                                    .getMessageDao()
                                                    .update(chatMessage);
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            chatMessage
                                                    .setStatus(ChatMessage.STATUS.done
                                                            .name());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onDownloading(int p) {

                                    }
                                });
                    } else {
                        // Opens the file in another app using the message's MIME type; if no app
                        // handles it, the exception is caught below and shows can_not_open.
                        Uri uri = Uri.fromFile(new File(chatMessage.getPath()));
                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.setDataAndType(uri, chatMessage.getMIME());
                        startActivity(mIntent);
                    }

                } catch (FileNotFoundException e1) {
                    Toast.makeText(getActivity(), R.string.sd_no,
                            Toast.LENGTH_SHORT).show();
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), R.string.can_not_open,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:// 位置，经纬度解析
                // Latitude and longitude are stored as strings and parsed here; the map opens only
                // when the content JSON has a non-empty "text" field.
                double lati = Double
                        .parseDouble(chatMessage.getLatitude());
                double longi = Double.parseDouble(chatMessage
                        .getLongitude());
                if (chatMessage.getContentJsonObject().has("text")) {
                    if (!StringUtils.isEmpty(chatMessage.getContentJsonObject().getString("text"))) {
                        LocationMapActivity.skipByLocation(baseActivity, lati, longi);
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Builds the long-press menu for a row from the actions allowed for that message and shows it
     * in a ShareOperateDialogs at screen width.
     */
    protected void showItemLongClick(int position) {
        // data为空时，退出
        if (data.size() <= position) {
            return;
        }
        int itemType;

        ChatMessage localChatMessage = data.get(position);
        itemType = localChatMessage.getType();
        JSONObject msgJsonObj;
        List<String> names = new ArrayList<>();
        try {
            msgJsonObj = localChatMessage.getContentJsonObject();

            // Resend is offered only for a failed message sent by the current user, outside
            // silence rooms and outside inquiry-request mode.
            setItems(
                    names,
                    MENU_RESEND,
                    localChatMessage.getStatus().equals(
                            ChatMessage.STATUS.failed.name())
                            && localChatMessage.getSpeakerId().equals(
                            ApplicationConfig.getUserId())
                            && !"silence".equals(chatRoom.getChat_mode()) && !"inquiry_request".equals(inquiry_mode));
            // 文本消息（报告类型15、16除外）可复制
            setItems(
                    names,
                    MENU_COPY,
                    itemType == 1
                            && adapter.getItemViewType(position) != 16
                            && adapter.getItemViewType(position) != 15
                            && !msgJsonObj.has("lanetrack"));
        } catch (NullPointerException e) {
            // A NullPointerException from a missing status, speaker id or content stops further
            // entries from being added; delete is still added below.
            e.printStackTrace();
        }
        // Delete is always offered.
        setItems(names, MENU_DEL, true);

        lastMessage = localChatMessage;
        shareoperatedialog = new ShareOperateDialogs(baseActivity,
                new MyListeners(position),
                names.toArray(new String[names.size()]), display.widthPixels);
        shareoperatedialog.show();

        // For text messages the adapter is refreshed after the dialog opens.
        if (lastMessage.getType() == 1) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the localized label for menuId only when isOk is true; MyListeners later matches
     * these same labels.
     */
    private void setItems(List<String> names, int menuId, boolean isOk) {
        switch (menuId) {
            case MENU_RESEND:
                if (isOk) {
                    names.add(getString(R.string.re_send));
                }
                break;
            case MENU_COPY:
                if (isOk) {
                    names.add(getString(R.string.copy_string));
                }
                break;
            case MENU_FORWARD:
                if (isOk) {
                    names.add(getString(R.string.share_transmit));
                }
                break;
            case MENU_FAVORITE:
                if (isOk) {
                    names.add(getString(R.string.store_string));
                }
                break;
            case MENU_DEL:
                if (isOk) {
                    names.add(getString(R.string.deleteF));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the text clipboard service once and caches it for the copy action.
     */
    public ClipboardManager getClipboard() {
        if (clip == null) {
            clip = (ClipboardManager) getActivity().getSystemService(
                    Context.CLIPBOARD_SERVICE);
        }
        return clip;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For a proximity sensor values[0] is the distance in centimetres; it is handed to the
        // logic along with the sensor.
        final float distance = event.values[0];
        logic.onSensorChanged(distance, mSensor);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Central dispatch for the codes posted by the list view, the adapter and the logic; each
     * message also goes on to GoloHandler.handleMessage after the switch.
     */
    class ChatHandler extends GoloHandler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case RECORD_TIME:
                    logic.recordTimeOut(chatListView);
                    break;
                case LOAD_HISTORY_END:// 数据加载完成后，刷新界面
                    item_container.setVisibility(View.GONE);
                    // arg1 equal to 1 ends loading with the upload_hint toast and stops any unread
                    // chase; any other value refreshes the list and selects row arg2.
                    if (msg.arg1 == 1) {
                        isAutoSmoothScroll = false;
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.upload_hint,
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                        chatListView.setSelection(msg.arg2);
                        if (isAutoSmoothScroll) {
                            Message m = new Message();
                            m.what = SMOOTHSCROLL;
                            // While fewer rows are loaded than are unread, a SMOOTHSCROLL to row 0
                            // with arg2 0 is scheduled in 500 ms, and it loads another page.
                            if ((chatRoom.getUnread() > data.size())) {
                                m.arg1 = 0;
                                m.arg2 = 0;
                                handler.sendMessageDelayed(m, 500);
                            } else {// 获取到未读的那一条
                                // Once enough rows exist, the first unread row is worked out as in
                                // the banner click and reached with arg2 -1, which loads nothing
                                // more: 30 loaded, 2 type-153 and 20 unread give 30 - 2 - 20 - 1 =
                                // 7.
                                int type_unread_count = Singlton
                                        .getInstance(UnReadMsg.class).getCurTypeUnReadMsgCount4key(153, chatRoom.getId());
                                isAutoSmoothScroll = false;
                                if (data.size() > chatRoom.getUnread()) {// 进行了加载历史消息

                                    m.arg1 = data.size() - type_unread_count
                                            - chatRoom.getUnread() - 1;
                                } else {
                                    m.arg1 = data.size() - type_unread_count
                                            - chatRoom.getUnread();
                                }
                                m.arg2 = -1;
                                handler.sendMessageDelayed(m, 500);
                            }

                        }
                    }
                    break;
                case SMOOTHSCROLL:
                    chatListView.setSelection(msg.arg1);
                    // arg2 0 goes on paging history; any other value only positions the list.
                    if (msg.arg2 == 0) {
                        item_container.setVisibility(View.VISIBLE);
                        logic.getMoreMessage(data, 18);
                    }
                    break;
                case REFRESH_CHAT_LIST:// 打开聊天界面之后，刷新进去
                    adapter.notifyDataSetChanged();
                    break;

                case VOICE_REREAD:
                    logic.voiceReread();
                    break;
                case VOICE_REREAD_MUSIC:
                    logic.voiceRereadMusic();
                    break;
                case ON_LIST_ITEM_CLICK:

                    try {
                        // The tap position arrives boxed in msg.obj, and exceptions from handling
                        // the item are printed instead of escaping the handler.
                        onItemClick((Integer) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ON_LIST_ITEM_LONG_CLICK:

                    // The long-press position arrives in arg1, whereas a tap uses obj.
                    showItemLongClick(msg.arg1);
                    break;

                case STOP_VOICE:
                    logic.stopVoice();
                    break;
                case TRACK_AREA_GONE:
                    logic.trackAreaGone();
                    break;
                case 100000:// 选择表情
                    logic.insertFace(msg, input);
                    break;
                case 100001:// 删除表情
                    logic.delFace(input);
                    break;
                case 100014:// 选择自定义表情
                    logic.chatInertCustomFace((String) msg.obj, chatListView);
                    break;
                case 100012:// 插入图片表情
                    logic.chatInertPicFace((String) msg.obj);
                    break;
                case 100002:// 查看表情
                    logic.showFaceGrid(faceBar, handler, selectGrid);
                    break;
                case ON_HEAD_LONG_CLICK:// 头像长按后，把内容追加到输入框
                    String card_msg = (String) msg.obj;
                    // Text from a long-pressed avatar is appended to the input, then the keyboard
                    // is toggled and focus requested.
                    if (card_msg != null) {
                        input.append(card_msg);
                        showKeyboardNoScroll();
                        input.requestFocus();
                    }

                    break;
                case DISCONNECT_NETWORK: // disconnect network
                    try {
                        // The tips bar lives in the activity layout, so it is looked up there;
                        // when the fragment is detached getActivity returns null and the
                        // NullPointerException is caught.
                        RelativeLayout lr_chat_tips = (RelativeLayout) getActivity()
                                .findViewById(R.id.lr_chat_tips);
                        if (lr_chat_tips != null)
                            lr_chat_tips.setVisibility(View.VISIBLE);
                    } catch (NullPointerException e1) {
                        e1.printStackTrace();
                    }

                    break;
                case CONNECT_NETWORK: // connect network
                    try {
                        RelativeLayout lr_chat_tips = (RelativeLayout) getActivity()
                                .findViewById(R.id.lr_chat_tips);
                        if (lr_chat_tips != null)
                            lr_chat_tips.setVisibility(View.GONE);
                    } catch (NullPointerException e1) {
                        e1.printStackTrace();
                    }

                    break;
                case 100003:// 图片菜单
                    showPictureMenu();

                    break;
                case 100011:// 视频菜单
                    showVideoMenu();

                    break;
                case ON_NEWS_MENU_ITEMS_CLICK:
                    onNewsItemClick(msg);
                    break;
                case 100005:// 选择位置
                    Intent intent_location = new Intent(baseActivity, LocationMapActivity.class);
                    startActivityForResult(intent_location,
                            REQUEST_CODE_SELECT_PLACE);
                    break;
                case 100004:
                    // 显示文件选择框
                    showFileSelectDialog();
                    break;
                case 100006:// 列表无数据时加载历史消息
                    // Loads history only when the list is empty, so a repeated post does not fetch
                    // a second page.
                    if (data.size() == 0) {
                        item_container.setVisibility(View.VISIBLE);
                        logic.getMoreMessage(data, 18);
                    }


                    break;
                case 100008:// 刷新列表并更新数据库中的消息
                    adapter.notifyDataSetChanged();
                    // Refreshes the rows and writes the changed message in msg.obj back to the
                    // database.
                    DaoMaster.getInstance().getSession().getMessageDao().updateDB((ChatMessage) msg.obj);
                    break;
                case 100013:// 收起键盘和选择布局
                    // Stops the auto-scroll to the bottom and hides the keyboard and the select
                    // panel, reversing what opening the select view set up.
                    chatListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                    logic.hideKeyboard(input);
                    selectLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * msg.obj carries the row index and arg2 the chosen menu id; only MENU_DEL changes data, but
     * the adapter is refreshed in every case.
     */
    private void onNewsItemClick(Message msg) {
        lastMessage = data.get((int) msg.obj);
        if (msg.arg2 == MENU_DEL) {
            int position = (int) msg.obj;
            logic.deleteMessage(data, position, lastMessage);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Built at field initialization, so Looper.myLooper() is the looper of the thread that
     * constructs the fragment; onCreateView registers it and onDestroyView removes it.
     */
    private MessageDealHandlerCustom messageDealHandler = new MessageDealHandlerCustom(
            Looper.myLooper()) {

        // 收到新消息后,添加消息到页面上
        @Override
        public void onMessageAdd(ChatMessage chatMessage, int key) {
            // Messages without a room id are dropped. Messages from other rooms still go to the
            // logic, but only this room's messages reset second.
            if (chatMessage != null) {
                if (chatMessage.getRoomId() != null) {
                    if (chatMessage.getRoomId().equals(chatRoom.getId())) {
                        second = 0;
                    }
                    logic.onMessageAdd(chatMessage, key, input, data, adapter, chatListView, isTouched, item_number);
                }
            }
        }

        @Override
        public void onHistoryListRefresh(int conversationTag) {
        }

        @Override
        public void onMessageUpdate(ChatMessage chatMessage) {
            // The logic applies status and content updates to the shared list and adapter.
            logic.onMessageUpdate(chatMessage, data, adapter);
        }

        @Override
        public void onMessageHistoryUpdate(HistoryEntity entity, int conversationTag) {
        }
    };
    /**
     * The clear-data action empties the list and refreshes it; connectivity changes go to the
     * logic together with the handler, whose DISCONNECT_NETWORK and CONNECT_NETWORK cases show or
     * hide the tips bar.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zenmeno.golo3.chat.cleardata")) {
                data.clear();
                adapter.notifyDataSetChanged();
            } else {
                logic.connectReceive(intent, handler);
            }
        }
    };
    /**
     * Reacts only to ContactEvents for invited members and group renames, passing the activity and
     * the affected room id to the logic.
     */
    private EventListener eventListener = new EventListener(Looper.myLooper()) {
        @Override
        public void onReceiveEvent(Event event) {
            if (event instanceof ContactEvent) {
                ContactEvent contactEvent = (ContactEvent) event;
                switch (contactEvent.getCode()) {
                    case inviteMember:
                    case modifyGroupName:
                        MessageActivity messageActivity = (MessageActivity) getActivity();
                        String roomId = (String) contactEvent.getData();
                        logic.onReceiveEvent(messageActivity, roomId);
                        break;
                    default:
                        break;
                }
            }
        }
    };
    // 停止录音
    private BroadcastReceiver stopRecordingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter lists only STOP_RECORDING, so this check just confirms the action before
            // the list is handed to the logic.
            if (intent.getAction().equals(STOP_RECORDING)) {
                logic.stopRecordingReceiver(chatListView);
            }
        }
    };
    /**
     * Takes numeric codes from two sources and tells them apart by sender type; args holds a
     * payload for each code that is cast without checks.
     */
    private PropertyListener updateListListener = new PropertyListener() {
        @Override
        public void onMessageReceive(final Object sender, final int code,
                                     final Object... args) {
            if (sender instanceof MessageEventCodeManager) {
                switch (code) {
                    case 147:
                        logic.onNewIntent((Intent) args[0], data, chatListView, adapter);

                        break;
                    case 148:
                        // Code 148 carries the key code as a string and the KeyEvent and forwards
                        // them to onKeyDown; the return value is dropped.
                        onKeyDown(Integer.parseInt((String) args[0]), (KeyEvent) args[1]);
                        break;

                    case 152:
                        ActivityIQ iq = (ActivityIQ) args[0];
                        logic.carGroupNoti(iq);
                        break;

                    case 153:
                        // Code 153 hands new member information to the adapter and redraws the
                        // list.
                        NewMemberEntity newMemberEntity = (NewMemberEntity) args[0];
                        adapter.setMember(newMemberEntity);
                        adapter.notifyDataSetChanged();
                        break;

                    case 2452:
                        logic.groupNameChange(adapter, args);
                        break;

                }
            } else if (sender instanceof LittleHelp) {
                if (code == 1) {
                    // LittleHelp code 1 names a room id in args[0]; when it is this room, the list
                    // is cleared on the UI thread, since the event may arrive on another thread.
                    if (chatRoom.getId().equals(args[0])) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data != null) {
                                    data.clear();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            }
        }
    };

}
