/*
 * Runs a remote-control screen. It sizes its button panels from the screen dimensions and turns
 * presses, releases and horizontal drags on those buttons into short numeric commands. Numbered
 * reply packets in handleServiceMessage update the display. A press stores lastClickTime, which
 * both blocks presses that follow within a second and decides on release whether the talk button
 * was held past one second. Flags set by replies (isServiceCalling, talkPending,
 * lastCarGroupSwitchTime) change what the talk, return and next buttons send. Volume is tracked
 * locally from 0 to 100 and moved by drag distance as a share of screen width.
 */
package com.renvenix.telecontroller.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.telecontroller.adapter.ChannelAdapter;
import com.renvenix.telecontroller.core.ButtonAnimator;
import com.renvenix.telecontroller.model.ChannelItem;
import com.renvenix.telecontroller.protocol.DataPacket;
import com.renvenix.telecontroller.core.ServiceEventSink;
import com.renvenix.telecontroller.audio.AudioConfig;
import com.renvenix.telecontroller.audio.AudioStreamer;
import com.renvenix.telecontroller.service.WebService;
import com.renvenix.telecontroller.util.ActivityLauncher;
import com.renvenix.telecontroller.util.AppConfig;
import com.renvenix.telecontroller.util.CommandBuilder;
import com.renvenix.telecontroller.util.CommandCodes;
import com.renvenix.telecontroller.util.common.DensityUtil;
import com.renvenix.telecontroller.util.log.Logger;
import com.renvenix.telecontroller.util.common.ScreenUtil;
import com.renvenix.telecontroller.views.div.MarqueeText;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import cn.yunzhisheng.a.a_2;

public class MainActivity extends BaseActivity {
    private static int[] rateValues = new int[] {
            100, 16000, 8000
    };
    private static String[] rateNames = new String[] {
            "RATE_AUTO  ", "RATE_16K  ", "RATE_8K  "
    };
    private static String[] sceneNames = new String[] {
            "general", "poi", "song", "movietv", "medical"
    };
    private static String[] languageNames = new String[] {
            "chinese", "english", "cantonese"
    };
    a_2 voiceRecognizer;
    /**
     * Static, so code outside this activity can reach the screen through getInstance; onCreate
     * assigns it, so it refers to the last instance created.
     */
    private static MainActivity instance;

    public static MainActivity getInstance() {
        return instance;
    }

    private Button serviceButton;
    private Button navButton;
    private Button carGroupButton;
    private Button talkButton;
    private Button returnButton;
    private Button soundSearchButton;
    private Button songNextButton;
    private Button settingButton;

    private Button showAnimButton;

    public ImageView serviceStatusIcon;

    private ImageView carNumberOne;
    private ImageView carNumberTwo;
    private ImageView carNumberThree;
    private ImageView carNumberFour;
    private ImageView carNumberFive;
    private ImageView carGroupNumberBg;
    private ImageView carGroupLight;
    private ImageView carGroupNear;

    private Button soundButton;

    private ButtonAnimator buttonAnimator;
    private ServiceEventSink serviceEventSink;
    /**
     * Set to 5006 by a nav press and to 5014 by a sound-search release; nothing in this class
     * reads it back.
     */
    short lastCommand;
    private AudioStreamer audioStreamer;
    private Thread streamerThread;
    /**
     * True from a self-initiated talk press until its release. A 5009 reply turns the streamer on
     * again only while this is still set, so a 5009 arriving after release leaves audio off.
     */
    private boolean talkPending;
    private boolean isFirstRun = true;
    private EditText ipAddressEdit;

    private ImageView carGroupText;
    private TextView soundVolumeText;

    private SharedPreferences prefs;

    private Button ipSettingButton;

    private LinearLayout threePanel;
    private FrameLayout carGroupPanel;

    boolean isMuted;
    /**
     * Time of the last accepted press. It gates further presses in handleTouchDown and measures
     * how long talk was held in handleTouchUp.
     */
    private long lastClickTime;
    /**
     * Set only when a 5033 reply switches into group mode. For 8 seconds afterwards, the return
     * and next buttons send 5040 with an index instead of their normal codes.
     */
    private long lastCarGroupSwitchTime;
    /**
     * Committed volume, kept in 0..100. A 5021 reply overwrites it with the stored value, and a
     * drag only previews volume + volumeStep until release or an end stop commits it.
     */
    private int volume = 50;
    float touchStartX;
    /**
     * Drag distance in pixels from touchStartX, measured during a volume drag.
     */
    private float volumeDelta;
    /**
     * Volume change as a whole percentage of screen width. It is kept after the last move so the
     * release can commit it.
     */
    private int volumeStep;

    private int screenWidth;
    private int screenHeight;
    private FrameLayout fourPanel;
    private LinearLayout mainLayout;
    private LinearLayout titleBar;

    public MarqueeText soundNameText;
    private final BroadcastReceiver guardReceiver = new GuardServiceReceiver(this);
    private ListView settingListView;
    List<ChannelItem> channelList;
    ChannelAdapter settingAdapter;
    /**
     * Cleared together with isServiceCalling when a 5003 reply arrives.
     */
    public boolean isServiceEnding;
    /**
     * Static and set by replies 5002 (true) and 5003 (false). While true, the talk button sends
     * 5012 on press and 5004 on release instead of the self-talk codes.
     */
    public static boolean isServiceCalling = false;
    boolean isSoundPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.main_activity);
        super.onCreate(savedInstanceState);
        instance = this;
        buttonAnimator = new ButtonAnimator(serviceEventSink);
        AudioConfig audioConfig = new AudioConfig();
        audioStreamer = new AudioStreamer(audioConfig);
        // The target must be set before the thread starts, because the streamer begins running as
        // soon as start is called.
        audioStreamer.setTarget(AppConfig.streamTarget);
        // The streamer runs on its own thread for the life of the activity; onDestroy stops it.
        // Talk presses only switch it on and off through setTalking and setTalkingState.
        streamerThread = new Thread(audioStreamer);
        streamerThread.start();

        // The recognizer must exist before any nav or sound-search press, because those handlers
        // call it without a null check.
        initVoiceRecognizer();
        screenWidth = ScreenUtil.getScreenWidth(context);
        IntentFilter guardServiceFilter = new IntentFilter(
                "com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_SETPIN");
        guardServiceFilter
                .addAction("com.renvenix.goloradio.guardservice.ACTION_BLUETOOTH_NOT_BONDED");
        // Shows the cached group number at once; anything other than exactly five characters shows
        // blank digit slots until a reply updates it.
        displayCarGroupNumber(AppConfig.talkName);
        screenHeight = ScreenUtil.getScreenHeight(context);
        displayWidth = ScreenUtil.getScreenWidth(context);
        // Requests the two replies this screen depends on. handleServiceMessage fills in the
        // display name from 5022 and mode, buffer size, volume and group number from 5021.
        sendCommand((short) 5022);
        sendCommandWithData((short) 5021, null);
    }

    /**
     * Draws the number one character per image slot. For example, "12A45" shows 1, 2, a blank, 4
     * and 5, because getDigitDrawable maps non-digits to the blank image. A null value or any
     * length other than five blanks all five slots rather than indexing past the end.
     */
    private void displayCarGroupNumber(String carGroupNumber) {
        Logger.debug("默认频道返回：" + carGroupNumber);
        if (carGroupNumber == null || carGroupNumber.length() != 5) {
            carNumberOne.setBackgroundResource(R.drawable.s);
            carNumberTwo.setBackgroundResource(R.drawable.s);
            carNumberThree.setBackgroundResource(R.drawable.s);
            carNumberFour.setBackgroundResource(R.drawable.s);
            carNumberFive.setBackgroundResource(R.drawable.s);
        } else {
            carNumberOne.setBackgroundResource(getDigitDrawable(String.valueOf(carGroupNumber
                    .charAt(0))));
            carNumberTwo.setBackgroundResource(getDigitDrawable(String.valueOf(carGroupNumber
                    .charAt(1))));
            carNumberThree.setBackgroundResource(getDigitDrawable(String.valueOf(carGroupNumber
                    .charAt(2))));
            carNumberFour.setBackgroundResource(getDigitDrawable(String.valueOf(carGroupNumber
                    .charAt(3))));
            carNumberFive.setBackgroundResource(getDigitDrawable(String.valueOf(carGroupNumber
                    .charAt(4))));
        }
    }

    /**
     * 初始化UI控件
     */
    @Override
    public void initViews() {
        // Sizes the panels from the screen size in pixels, so the layout scales with the device.
        // The worked numbers below assume a 1080-pixel-wide screen at 3 pixels per dp, where 10 dp
        // is 30 pixels.
        super.initViews();
        serviceStatusIcon = (ImageView) findViewById(R.id.iv_service_status);
        serviceStatusIcon.setVisibility(AppConfig.isServiceConnected ? View.VISIBLE : View.GONE);
        carNumberOne = (ImageView) findViewById(R.id.iv_car_goup_number_one);
        carNumberTwo = (ImageView) findViewById(R.id.iv_car_goup_number_two);
        carNumberThree = (ImageView) findViewById(R.id.iv_car_goup_number_three);
        carNumberFour = (ImageView) findViewById(R.id.iv_car_goup_number_four);
        carNumberFive = (ImageView) findViewById(R.id.iv_car_goup_number_five);
        carGroupNumberBg = (ImageView) findViewById(R.id.iv_car_goup_number_bg);
        carGroupLight = (ImageView) findViewById(R.id.iv_car_goup_number_light);
        carGroupPanel = (FrameLayout) findViewById(R.id.fl_car_goup_number_bg);

        carGroupText = (ImageView) findViewById(R.id.iv_car_goup_number_text);
        ViewGroup.LayoutParams carGroupLayoutParams = carGroupText.getLayoutParams();
        // The group label takes 3/10 of the screen width; for example, 1080 * 3 / 10 = 324 pixels.
        carGroupLayoutParams.width = ScreenUtil.getScreenWidth(context) * 3 / 10;
        carGroupText.setLayoutParams(carGroupLayoutParams);
        carGroupNear = (ImageView) findViewById(R.id.iv_car_goup_near);

        prefs = getSharedPreferences("golomi", Context.MODE_PRIVATE);
        fourPanel = (FrameLayout) findViewById(R.id.fl_four);
        ViewGroup.LayoutParams fourPanelParams = fourPanel.getLayoutParams();
        // On large screens the four-button panel is 51% of screen height. Otherwise it is as tall
        // as the width minus two 10 dp margins: 1080 - 60 = 1020, nearly square.
        if (ActivityLauncher.isLargeScreen()) {
            fourPanelParams.height = ScreenUtil.getScreenHeight(context) * 51 / 100;
        } else {
            fourPanelParams.height = ScreenUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 10) * 2;
        }
        fourPanel.setLayoutParams(fourPanelParams);

        ViewGroup.LayoutParams carGroPanelParams = carGroupPanel.getLayoutParams();
        carGroPanelParams.height = carGroupNumberBg.getLayoutParams().height;
        // Half the width minus three 10 dp margins, so 540 - 90 = 450 pixels. The height copies
        // the background image's layout height so the panel matches it.
        carGroPanelParams.width = ScreenUtil.getScreenWidth(this) / 2 - DensityUtil.dp2px(this, 10) * 3;
        carGroupPanel.setLayoutParams(carGroPanelParams);

        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        titleBar = (LinearLayout) findViewById(R.id.ll_title_bar);

        if (ActivityLauncher.isLargeScreen()) {
            ViewGroup.LayoutParams titleBarParams = titleBar.getLayoutParams();
            // Only large screens get a fixed title bar height of 9% of the screen; smaller screens
            // keep the layout's own height.
            titleBarParams.height = ScreenUtil.getScreenHeight(context) * 9 / 100;
            titleBar.setLayoutParams(titleBarParams);
        }

        threePanel = (LinearLayout) findViewById(R.id.ll_three);
        ViewGroup.LayoutParams threePanelParams = threePanel.getLayoutParams();
        if (ActivityLauncher.isLargeScreen()) {
            threePanelParams.height = ScreenUtil.getScreenHeight(context) * 21 / 100;
        } else {
            // Keeps a 259:604 height-to-width ratio over the margin-reduced width: 1020 * 259 /
            // 604 = 437 after integer division.
            threePanelParams.height = (ScreenUtil.getScreenWidth(this) - DensityUtil.dp2px(this, 10) * 2) * 259 / 604;
        }

        threePanel.setLayoutParams(threePanelParams);

        serviceButton = (Button) findViewById(R.id.btn_service);
        navButton = (Button) findViewById(R.id.btn_nav);
        carGroupButton = (Button) findViewById(R.id.btn_car_group);
        talkButton = (Button) findViewById(R.id.btn_talk);
        returnButton = (Button) findViewById(R.id.btn_return);
        soundSearchButton = (Button) findViewById(R.id.btn_sound_search);
        songNextButton = (Button) findViewById(R.id.btn_song_next);
        settingButton = (Button) findViewById(R.id.btn_setting);
        showAnimButton = (Button) findViewById(R.id.btn_show_anim);
        ViewGroup.LayoutParams showAnimButtonParmams = showAnimButton.getLayoutParams();
        showAnimButtonParmams.width = ScreenUtil.getScreenWidth(this) / 2;
        showAnimButton.setLayoutParams(showAnimButtonParmams);
        soundButton = (Button) findViewById(R.id.iv_sound);

        ipSettingButton = (Button) findViewById(R.id.btn_setting_ip);
        ipAddressEdit = (EditText) findViewById(R.id.et_ip_addr);
        // Restores the last saved IP text; if no "IP" entry exists, the field keeps its layout
        // default.
        if (prefs.getString("IP", null) != null) {
            ipAddressEdit.setText(prefs.getString("IP", null));
        }

        // Builds the three fixed settings rows with ids 1, 2 and 3. SettingItemClickListener
        // receives these rows shifted down by one position because of the header added below.
        channelList = new ArrayList<ChannelItem>();
        ChannelItem lanyaItem = new ChannelItem();
        lanyaItem.setId(1);
        lanyaItem.setName("蓝牙连接");
        lanyaItem.setIconResId(R.drawable.lanya);
        channelList.add(lanyaItem);
        ChannelItem aboutItem = new ChannelItem();
        aboutItem.setId(2);
        aboutItem.setName("关于我们");
        aboutItem.setIconResId(R.drawable.guanyu);
        channelList.add(aboutItem);
        ChannelItem channelItem = new ChannelItem();
        channelItem.setId(3);
        channelItem.setName("我的频道");
        channelItem.setIconResId(R.drawable.che);
        channelList.add(channelItem);
        settingListView = (ListView) findViewById(R.id.lv_setting);
        View header = LayoutInflater.from(context).inflate(R.layout.setting_listview_hreader, null);
        // The header is added before setAdapter; some older ListView versions refuse addHeaderView
        // once an adapter is set.
        settingListView.addHeaderView(header);

        settingAdapter = new ChannelAdapter(context, channelList);
        settingListView.setAdapter(settingAdapter);

        soundVolumeText = (TextView) findViewById(R.id.tv_sound);
        soundNameText = (MarqueeText) findViewById(R.id.tv_sound_name);
        soundNameText.startMarquee();
        // Shows the service's user name only when the service instance and its name both exist;
        // otherwise the marquee keeps its layout text.
        if (WebService.instance != null && WebService.instance.userName != null) {
            soundNameText.setText(WebService.instance.userName);
        }

    }

    /**
     * 添加监听器
     * 
     */
    @Override
    public void bindListeners() {
        super.bindListeners();
        ((Button) findViewById(R.id.btn_main_return)).setOnClickListener(this);
        ipSettingButton.setOnClickListener(this);
        showAnimButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        serviceButton.setOnTouchListener(this);
        navButton.setOnTouchListener(this);
        carGroupButton.setOnTouchListener(this);
        talkButton.setOnTouchListener(this);
        returnButton.setOnTouchListener(this);
        soundSearchButton.setOnTouchListener(this);
        songNextButton.setOnTouchListener(this);
        soundButton.setOnTouchListener(this);
        // Created here, after the views exist, so its events can safely touch them.
        serviceEventSink = new ServiceEventHandler(this);

        settingListView.setOnItemClickListener(new SettingItemClickListener(this));

        // Picks between the five-digit group display and the single nearby image. The 5021 and
        // 5033 replies repeat this same switch when the mode changes.
        if (AppConfig.isCarGroupMode) {
            displayCarGroupNumber(AppConfig.talkName);
            carGroupNear.setVisibility(View.GONE);

            carGroupText.setVisibility(View.VISIBLE);
            carGroupPanel.setVisibility(View.VISIBLE);
        } else {
            carGroupText.setVisibility(View.GONE);
            carGroupPanel.setVisibility(View.GONE);
            carGroupNear.setBackgroundResource(R.drawable.car_goup_near_normal);
            carGroupNear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        super.onClick(view);
        if (view.getId() == R.id.btn_setting) {
            openActivity(SettingActivity.class);
        } else if (view.getId() == R.id.btn_main_return) {
            finish();
        }

    }

    int displayWidth;

    @Override
    public void handleTouchDown(View view, MotionEvent event) {
        super.handleTouchDown(view, event);
        // Any press within 1000 ms of the last accepted one is dropped. Release handling has no
        // such check, so a dropped press still gets its matching release actions, such as
        // resetting the panel image and sending the release command.
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (view.getId() == R.id.btn_service) {
            fourPanel.setBackgroundResource(R.drawable.four_service);
            buttonAnimator.startAnimation(view);
        } else if (view.getId() == R.id.btn_nav) {
            fourPanel.setBackgroundResource(R.drawable.four_nav);
            buttonAnimator.startAnimation(view);
            // A nav press sends 5023 and a nav release sends 5024, with the recognizer call
            // between them; sound search follows the same pairing.
            sendCommand((short) 5023);
            lastCommand = 5006;
            voiceRecognizer.b();

        } else if (view.getId() == R.id.btn_car_group) {
            // A press here only changes the panel image; the command 5032 is sent on release.
            if (AppConfig.isCarGroupMode) {
                fourPanel.setBackgroundResource(R.drawable.four_car_group);
            } else {
                fourPanel.setBackgroundResource(R.drawable.car_group_near_down);
            }
        } else if (view.getId() == R.id.btn_talk) {
            fourPanel.setBackgroundResource(R.drawable.four_talk);
            // During a service call, a press sends 5012, sets the auto-stop code to 5005 and turns
            // the streamer on at once. Otherwise it sends 5023 with auto-stop code 5011 and raises
            // talkPending, so a 5009 reply can turn the streamer on again.
            if (isServiceCalling) {
                AppConfig.isTalkingSelf = false;
                CommandCodes.autoStopCode = 5005;
                sendCommand((short) 5012);
                if (audioStreamer != null) {
                    audioStreamer.setTalking(true);
                }
            } else {
                AppConfig.isTalkingSelf = true;
                talkPending = true;
                CommandCodes.autoStopCode = 5011;
                sendCommand((short) 5023);
                soundNameText.setText("对讲中...");
                audioStreamer.setTalking(true);
            }
            ActivityLauncher.notifyLine(context, "lineok", false);
            buttonAnimator.startAnimation(view);
        } else if (view.getId() == R.id.btn_return) {
            threePanel.setBackgroundResource(R.drawable.three_return);
            // More than 8 seconds after a group switch, this sends 5013. Within that window it
            // sends 5040 with index 1, while the next button sends index 2.
            if (System.currentTimeMillis() - lastCarGroupSwitchTime > 8000) {
                sendCommand((short) 5013);
            } else {
                sendCommandWithIndex((short) 5040, 1, null);
                Logger.debug("上一个车队");
            }
        } else if (view.getId() == R.id.btn_sound_search) {
            threePanel.setBackgroundResource(R.drawable.three_sound_search_down);
            sendCommand((short) 5023);
            voiceRecognizer.b();
        } else if (view.getId() == R.id.btn_song_next) {
            threePanel.setBackgroundResource(R.drawable.three_switch);
            if (System.currentTimeMillis() - lastCarGroupSwitchTime > 8000) {
                sendCommand((short) 5015);
            } else {
                sendCommandWithIndex((short) 5040, 2, null);
                Logger.debug("下一个车队");
            }
        } else if (view.getId() == R.id.iv_sound) {
            buttonAnimator.startAnimation(view);
            Logger.debug("音量按下");
            soundVolumeText.setVisibility(View.VISIBLE);
            // Records the drag origin. Each move measures volumeDelta from this point rather than
            // from the previous move event.
            touchStartX = event.getX();
        }

    }

    @Override
    public void handleTouchUp(View view, MotionEvent event) {
        super.handleTouchUp(view, event);

        // Every branch restores the normal panel image that the matching press replaced.
        if (view.getId() == R.id.btn_service) {
            fourPanel.setBackgroundResource(R.drawable.four_normal);
            buttonAnimator.stopAnimation();
        } else if (view.getId() == R.id.btn_nav) {
            fourPanel.setBackgroundResource(R.drawable.four_normal);
            buttonAnimator.stopAnimation();
            voiceRecognizer.c();
            sendCommand((short) 5024);
        } else if (view.getId() == R.id.btn_car_group) {
            fourPanel.setBackgroundResource(R.drawable.four_normal);
            sendCommand((short) 5032);
        } else if (view.getId() == R.id.btn_talk) {
            fourPanel.setBackgroundResource(R.drawable.four_normal);
            if (isServiceCalling) {
                sendCommand((short) 5004);
                if (audioStreamer != null) {
                    audioStreamer.setTalking(false);
                }
            } else {
                // Cleared before 5024 is sent, so a 5009 reply arriving afterwards no longer turns
                // the streamer on.
                talkPending = false; // release talkPending flag
                sendCommand((short) 5024);
                if (audioStreamer != null) {

                    // The second argument is true only when talk was held for more than 1000 ms
                    // since lastClickTime. For example, a 1500 ms hold passes true and a 600 ms
                    // tap passes false.
                    audioStreamer.setTalkingState(false,
                            System.currentTimeMillis() - lastClickTime > 1000 ? true : false); // stop
                                                                                               // audio
                                                                                               // recording
                }
                soundNameText.setText("结束对讲");
            }
            buttonAnimator.stopAnimation();

        } else if (view.getId() == R.id.btn_return) {
            threePanel.setBackgroundResource(R.drawable.three_normal);
        } else if (view.getId() == R.id.btn_sound_search) {
            threePanel.setBackgroundResource(R.drawable.three_normal);
            lastCommand = 5014;
            voiceRecognizer.c();
            sendCommand((short) 5024);
        } else if (view.getId() == R.id.btn_song_next) {
            threePanel.setBackgroundResource(R.drawable.three_normal);
        } else if (view.getId() == R.id.iv_sound) {
            buttonAnimator.stopAnimation();
            soundVolumeText.setVisibility(View.GONE);
            Logger.debug("音量弹起");
            // Commits the drag only if it stays within 0..100. A step that would overshoot leaves
            // volume unchanged, even though moves near the end stop may already have sent a
            // clamped value.
            if (volume + volumeStep >= 0 && volume + volumeStep <= 100) {
                volume = volume + volumeStep;
            }
        }
    }

    @Override
    public void handleTouchMove(View view, MotionEvent event) {
        super.handleTouchMove(view, event);
        if (view.getId() == R.id.iv_sound) {
            // Dragging changes nothing unless a 5031 reply has marked media as playing.
            if (!AppConfig.isMediaPlaying) {
                Logger.debug("音量滑动阻止");
            } else {
                Logger.debug("音量滑动");
                volumeDelta = event.getX() - touchStartX;
                // Converts pixels to percent of screen width. For example, dragging 216 px right
                // on a 1080 px screen gives 216 * 100 / 1080 = 20, so volume 50 previews and sends
                // 70. Dragging 1080 px left gives -100.
                volumeStep = (int) (volumeDelta * 100 / screenWidth);
                // Out-of-range previews are neither shown nor sent, so the last in-range value
                // stays on screen.
                if (volumeStep + volume >= 0 && volumeStep + volume <= 100) {
                    Logger.debug("音量：" + (volume + volumeStep));
                    soundVolumeText.setText("音量：" + (volume + volumeStep) + "%");
                    sendCommandWithData((short) 5016, CommandBuilder.buildVolumeData(volume
                            + volumeStep));
                    // Reaching 0 or 100 commits at once. After that, volumeStep is measured
                    // against the new base, so continuing past the end stop adds nothing.
                    if (volume + volumeStep == 0 || volume + volumeStep == 100) {
                        volume = volume + volumeStep;
                    }
                }
            }
        }
    }

    @Override
    public void handleServiceMessage(DataPacket packet) {
        super.handleServiceMessage(packet);
        // Each case reads a different part of the packet: 5021, 5022 and 5033 use its JSON, 5031
        // uses the first byte of its data, and the rest only read the command code.
        switch (packet.getCommand()) {
            case 5010:
                // 5010 resets the line notice with a false flag and shows a failure text; 5009
                // below shows success.
                ActivityLauncher.notifyLine(context, "lineno", true);
                soundNameText.setText("抢麦失败");
                break;
            case 5003:
                soundNameText.setText("客服已停止");
                // After a service call ends, the name is requested again with 5022, whose reply
                // replaces the status text.
                sendCommand((short) 5022);
                if (isServiceEnding) {
                    soundNameText.setText("客服已停止");
                }
                isServiceCalling = false;
                isServiceEnding = false;
                serviceStatusIcon.setVisibility(View.GONE);
                break;
            case 5009:
                Logger.debug("抢麦成功");
                // Audio is turned on only if the talk button is still held (talkPending), so a
                // late 5009 after release does not restart streaming.
                if (talkPending && audioStreamer != null) {
                    audioStreamer.setTalking(true);
                    ActivityLauncher.notifyLine(context, "lineok", true);
                }
                soundNameText.setText("抢麦成功");
                break;
            case 5020:
                Logger.debug("链路检测返回");
                break;
            case 5021:
                Logger.debug(packet.getMessage());
                // All five keys must be present or the whole packet is skipped. isconnectkf is not
                // checked here, so if it is missing, the getBoolean below throws after the earlier
                // fields are already applied, and the exception is only logged.
                if (packet.getJson() == null
                        || !(packet.getJson().has("volume") && packet.getJson().has("buffersize")
                                && packet.getJson().has("model") && packet.getJson().has("talkname")
                                && packet.getJson().has("mediaplayer"))) {
                    Logger.error("登陆信息返回json格式错误");
                    break;
                }
                try {
                    AppConfig.isCarGroupMode = packet.getJson().getBoolean("model");
                    // The buffer size goes straight to the running streamer, so later audio uses
                    // the size reported in this packet.
                    audioStreamer.setBufferSize(packet.getJson().getInt("buffersize"));
                    // Overwrites any volume set by dragging, so the next drag starts from the
                    // reported value.
                    volume = packet.getJson().getInt("volume");
                    AppConfig.talkName = packet.getJson().getString("talkname");
                    displayCarGroupNumber(AppConfig.talkName);
                    if (packet.getJson().getBoolean("mediaplayer")) {
                        soundButton.setBackgroundResource(R.drawable.sound_set_play);
                    } else {
                        soundButton.setBackgroundResource(R.drawable.sound_set_pause);
                    }
                    if (packet.getJson().getBoolean("model")) {
                        displayCarGroupNumber(packet.getJson().getString("talkname"));
                        carGroupNear.setVisibility(View.GONE);
                        carGroupText.setVisibility(View.VISIBLE);
                        carGroupPanel.setVisibility(View.VISIBLE);
                    } else {
                        carGroupText.setVisibility(View.GONE);
                        carGroupPanel.setVisibility(View.GONE);
                        carGroupNear.setBackgroundResource(R.drawable.car_goup_near_normal);
                        carGroupNear.setVisibility(View.VISIBLE);
                    }
                    serviceStatusIcon
                            .setVisibility(packet.getJson().getBoolean("isconnectkf") ? View.VISIBLE
                                    : View.GONE);
                } catch (JSONException e) {
                    Logger.error(e.toString());
                }
                break;
            case 5022:
                Logger.debug(packet.getMessage());
                // A missing JSON object, a missing name or a failed read all show the same
                // unknown-name text.
                if (packet.getJson() == null || !packet.getJson().has("name")) {
                    soundNameText.setText("未知");
                    break;
                }
                try {

                    soundNameText.setText(packet.getJson().getString("name"));
                } catch (JSONException e) {
                    soundNameText.setText("未知");
                    Logger.error(e.toString());
                }
                break;
            case 5026:
                Logger.debug("切换车队：" + packet.getMessage());
                break;
            case 5033:
                Logger.debug("切换车队---->：" + packet.getMessage());

                // The packet is ignored unless it carries both talkname and model.
                if (packet.getJson() == null || !packet.getJson().has("talkname")
                        || !packet.getJson().has("model")) {

                    break;
                }
                try {
                    AppConfig.isCarGroupMode = packet.getJson().getBoolean("model");
                    if (packet.getJson().getBoolean("model")) {
                        displayCarGroupNumber(packet.getJson().getString("talkname"));
                        carGroupNear.setVisibility(View.GONE);
                        carGroupText.setVisibility(View.VISIBLE);
                        carGroupPanel.setVisibility(View.VISIBLE);
                        // Opens the 8-second window used by the return and next buttons. Switching
                        // out of group mode does not reset the timestamp.
                        lastCarGroupSwitchTime = System.currentTimeMillis();
                    } else {
                        carGroupText.setVisibility(View.GONE);
                        carGroupPanel.setVisibility(View.GONE);
                        carGroupNear.setBackgroundResource(R.drawable.car_goup_near_normal);
                        carGroupNear.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    Logger.error(e.toString());
                }
                break;
            case 5031:
                // An empty data array is skipped. Otherwise a first byte of 1 means playing and
                // any other value means paused, which also enables or blocks volume dragging.
                if (packet.getData() == null || packet.getData().length <= 0) {
                    break;
                }
                Logger.debug("广播的媒体播放状态:" + packet.getData()[0]);
                if (packet.getData()[0] == 1) {
                    AppConfig.isMediaPlaying = true;
                    soundButton.setBackgroundResource(R.drawable.sound_set_play);
                } else {
                    AppConfig.isMediaPlaying = false;
                    soundButton.setBackgroundResource(R.drawable.sound_set_pause);
                }
                break;
            case 5002:
                // Turns on service-call mode, which reroutes the talk button and shows the service
                // status icon until a 5003 reply clears it.
                isServiceCalling = true;
                soundNameText.setText("客服通话中...");
                serviceStatusIcon.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    private void initVoiceRecognizer() {
        // Configures the recognizer with the first rate, the "song" scene and the "chinese"
        // language from the tables above. The result listener gets this activity so results can
        // reach the screen.
        voiceRecognizer = new a_2(this, "YOUR_APP_KEY");

        voiceRecognizer.a(rateValues[0]); // 设置采样率
        voiceRecognizer.a(sceneNames[2]); // 设置语音应用场景
        voiceRecognizer.b(languageNames[0]); // 设置应用语言
        voiceRecognizer.a(42, false);
        voiceRecognizer.a(new VoiceResultListener(this));
    }

    @Override
    protected void onDestroy() {
        // Marks the service as disconnected so the status icon stays hidden the next time
        // initViews reads this flag.
        AppConfig.isServiceConnected = false;
        // Talking is switched off before the interrupt, so the streamer thread stops sending audio
        // before it is asked to end.
        audioStreamer.setTalking(false);
        streamerThread.interrupt();
        super.onDestroy();
    }

    /**
     * Expects a non-empty string and reads only its first character; an empty string throws at
     * charAt(0). Non-digits map to the blank image s.
     */
    private int getDigitDrawable(String digit) {
        int drawableId = R.drawable.s;

        // Character.isDigit also accepts non-ASCII decimal digits. Integer.parseInt accepts those
        // too, so they map to the same 0 to 9 images.
        if (Character.isDigit(digit.charAt(0))) {
            int drawableIndex = Integer.parseInt(digit);
            if (drawableIndex == 0) {
                drawableId = R.drawable.s0;
            } else if (drawableIndex == 1) {
                drawableId = R.drawable.s1;
            } else if (drawableIndex == 2) {
                drawableId = R.drawable.s2;
            } else if (drawableIndex == 3) {
                drawableId = R.drawable.s3;
            } else if (drawableIndex == 4) {
                drawableId = R.drawable.s4;
            } else if (drawableIndex == 5) {
                drawableId = R.drawable.s5;
            } else if (drawableIndex == 6) {
                drawableId = R.drawable.s6;
            } else if (drawableIndex == 7) {
                drawableId = R.drawable.s7;
            } else if (drawableIndex == 8) {
                drawableId = R.drawable.s8;
            } else if (drawableIndex == 9) {
                drawableId = R.drawable.s9;
            }
        }

        return drawableId;
    }
}
