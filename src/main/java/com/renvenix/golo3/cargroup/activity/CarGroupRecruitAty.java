/*
 * Composes and publishes a text post with optional photos and a recorded voice clip, in one of
 * three modes chosen by the intent's "type" extra: 1 recruit, 2 group message, 3 event log.
 * onCreate reads the mode and its target id, then initViews wires the views and creates the
 * services that mode needs. The title-bar confirm button calls publish. publish checks the text,
 * the image count and the clip length, then sends mode 1 through inviteMembers and modes 2 and 3
 * through a parameter map passed to uploadFileAndSubmit. The publishing flag blocks repeat
 * submissions until a check fails or a result arrives.
 */
package com.renvenix.golo3.cargroup.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig;
import com.renvenix.golo3.business.event.logic.ActivityLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.im.friends.interfaces.FileUploadInterfaces;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInformationInterface;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareRecordButton;
import com.renvenix.golo3.view.selectimg.ImgThumbBean;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发布车友圈相关内容
 *
 */
public class CarGroupRecruitAty extends BaseActivity implements View.OnClickListener, View.OnTouchListener, MessageListener, ShareRecordButton.RecordFinishedListener {
    // 编辑框图片加载
    private FinalBitmap bitmapLoader;
    /**
     * Display settings passed to every thumbnail display call in showImageThumbs.
     */
    private BitmapDisplayConfig loadingBitmap;
    // 图片控件
    private LinearLayout uploadSelectLayout;
    /**
     * Container for the thumbnail tiles, cleared and rebuilt on each showImageThumbs call.
     */
    LinearLayout picLayout;
    // 需要发送的图片列表
    List<ImgThumbBean> selectedImages;
    // 招募内容、话题编辑框
    private EditText recruitEditText;
    // 添加图片按钮
    private ImageView pictureAddImage;
    // 展示要说的东西
    private RelativeLayout wantToSayLayout;
    // 录音按钮
    private ShareRecordButton recordButton;
    // 录音之后结果
    private LinearLayout voiceResultLayout;
    // 声音时间
    TextView voiceTimeText;
    // 声音播放按钮
    ImageView playRecordImage;
    // 取消录音按钮
    private Button cancelVoiceButton;
    /**
     * One player reused for every playback; playVoice resets it before each use and onDestroy
     * releases it.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Path of the last recording; null means no clip, so publishEventLog and publishGroupMessage
     * pass a null sound file.
     */
    String voicePath = null;
    /**
     * Set at the start of publish so a second tap is ignored while a submission is in progress.
     */
    boolean publishing = false;
    // 声音播放时间
    private String voiceDuration ="0";
    /**
     * Created only for types 1 and 2, so it stays null in event-log mode.
     */
    private GroupInformationInterface groupInterface;
    private FileUploadInterfaces fileUploadInterface;
    /**
     * groupId is set for types 1 and 2, eventId only for type 3.
     */
    private String groupId;
    private String eventId;
    /**
     * Obtained only for type 3, where it delivers the publish result as message 51.
     */
    ActivityLogic activityLogic;
    // 图片宽
    int imageWidth;
    // 图片高
    int imageHeight;
    // 发布类型:1招募、2群消息、3事件
    int type;
    // 语音动画
    private AnimationDrawable voiceAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing.
        type = getIntent().getIntExtra("type", 0);
        String s = null;
        if (type == 1) {
            groupId = this.getIntent().getStringExtra("group_id");
            s = getString(R.string.cargroup_infomation_recruit);
        } else if (type == 2) {
            groupId = this.getIntent().getStringExtra("group_id");
            s = getString(R.string.cargroup_infomation_message);
        } else if (type == 3) {
            eventId = this.getIntent().getStringExtra("event_id");
            s = getString(R.string.event_log);
        }
        // Uses the chosen title and adds a confirm button on the right, whose press reaches
        // rightClick.
        initView(s, R.layout.cargroup_recruit, new int[]{R.drawable.titlebar_sure_icon});
        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Halts the clip and its animation so audio does not keep playing after the screen leaves
        // view.
        stopVoiceAnimation();
        stopVoicePlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bitmapLoader.onDestroy();
        if (bitmapLoader != null) {
            bitmapLoader.exitTasksEarly(true);
            bitmapLoader = null;
        }
        if (activityLogic != null) {
            // Unregisters this screen so no message 51 reaches it after destruction.
            activityLogic.removeListener(this);
        }
        if (groupInterface != null) {
            groupInterface.destroy();
        }
        if (fileUploadInterface != null) {
            fileUploadInterface.destroy();
            fileUploadInterface = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.share_voice_result:
                playVoice();
                break;
            case R.id.share_cancel_voice_view:
                // Discards the clip and brings back the record prompt; resetting voiceDuration to
                // "0" lets the 60-second check in publish pass again.
                stopVoiceAnimation();
                stopVoicePlayback();
                wantToSayLayout.setVisibility(View.VISIBLE);
                voiceResultLayout.setVisibility(View.GONE);
                cancelVoiceButton.setVisibility(View.GONE);
                voicePath = null;
                voiceDuration = "0";
                break;
            case R.id.group_upload_select:
                // The upload area and the add button open the same picker with request code 11,
                // which onActivityResult handles.
                ImagePicker.selectImages(this, 11, 2, 6);
                break;
            case R.id.group_picture_add:
                ImagePicker.selectImages(this, 11, 2, 6);
                break;
        }
    }

    @Override
    protected void rightClick(int buttonId) {
        super.rightClick(buttonId);
        // Every right-button press publishes, whatever the button id.
        publish();
    }

    /**
     * 发布内容
     */
    public void publish() {
        // Guard against a second submission while one is in progress.
        if (publishing)
            return;
        publishing = true;
        String text = recruitEditText.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {// 说明:内容为空，发布不成功
            Toast.makeText(context, getString(R.string.cargroup_infomation_publish_content_null), Toast.LENGTH_LONG).show();
            publishing = false;
        } else if ((type != 1 && type != 3) || (selectedImages != null && selectedImages.size() >= 1)) {
            try {
                // Clips longer than 60 seconds are refused; for example, "61.5" parses to 61.5 and
                // stops here.
                if (Float.parseFloat(voiceDuration) > 60) {
                    Toast.makeText(context, getString(R.string.cargroup_infomation_publish_voice_null), Toast.LENGTH_LONG).show();
                    publishing = false;
                    return;
                }
            } catch (Exception e) {
                publishing = false;
                e.printStackTrace();
            }
            // For type 3 this dialog is dismissed in onMessageReceive when message 51 arrives.
            LoadingDialog.show(context, getString(R.string.string_sending));
            if (type == 1) {
                // Recruit mode sends the text, image paths and voice path in one call, with no
                // separate upload step.
                groupInterface.inviteMembers(groupId, text, getImagePaths(selectedImages), voicePath, new RecruitPublishCallback(this));
            } else if (type == 2) {
                publishGroupMessage(text);
            } else if (type == 3) {
                publishEventLog(text);
            }
        } else {
            Toast.makeText(context, getString(R.string.cargroup_infomation_publish_pic_null), Toast.LENGTH_LONG).show();
            publishing = false;
        }
    }

    private void initViews() {
        uploadSelectLayout = (LinearLayout) findViewById(R.id.group_upload_select);
        uploadSelectLayout.setOnClickListener(this);
        picLayout = (LinearLayout) findViewById(R.id.group_get_pic_layout);
        recruitEditText = (EditText) findViewById(R.id.etxt_recruit);
        // Sets the hint and creates the service for the mode; only type 3 uses activityLogic
        // instead of groupInterface.
        if (type == 1) {
            groupInterface = new GroupInformationInterface(this);
            recruitEditText.setHint(R.string.cargroup_infomation_input_bull);
        } else if (type == 2) {
            groupInterface = new GroupInformationInterface(this);
            recruitEditText.setHint(R.string.cargroup_infomation_message_content_publish);
        } else if (type == 3) {
            recruitEditText.setHint(R.string.cargroup_infomation_message_content_publish);
            if (activityLogic == null) {
                activityLogic = ActivityLogic.getInstance(this);
            }
            // Registers for message 51, the event-log result handled in onMessageReceive.
            activityLogic.setListener(51, this);
        }
        // Starts with an empty list so the size checks in publish and the loop in getImagePaths
        // work before any pick.
        selectedImages = new ArrayList<ImgThumbBean>();
        loadingBitmap = new BitmapDisplayConfig();
        bitmapLoader = new FinalBitmap(this);
        pictureAddImage = (ImageView) findViewById(R.id.group_picture_add);
        pictureAddImage.setOnClickListener(this);
        wantToSayLayout = (RelativeLayout) findViewById(R.id.want_to_say_rlt);
        voiceResultLayout = (LinearLayout) findViewById(R.id.share_voice_result);
        voiceTimeText = (TextView) findViewById(R.id.share_compose_voice_time);
        cancelVoiceButton = (Button) findViewById(R.id.share_cancel_voice_view);
        recordButton = (ShareRecordButton) findViewById(R.id.share_btn_send_voice);
        playRecordImage = (ImageView) findViewById(R.id.share_btn_play_record);
        // Touches on the prompt area and on the record button both reach recordButton through
        // onTouch.
        wantToSayLayout.setOnTouchListener(this);
        recordButton.setOnTouchListener(this);
        recordButton.setOnFinishedShareRecordListener(this);
        mediaPlayer = new MediaPlayer();
        // The completion listener receives this screen so it can react when the clip ends.
        mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
        voiceResultLayout.setOnClickListener(this);
        cancelVoiceButton.setOnClickListener(this);
        if (fileUploadInterface == null) {
            fileUploadInterface = new FileUploadInterfaces(this);
        }
    }

    /*
     * 停止播放语音后的动画
     */
    final void stopVoiceAnimation() {
        // Acts only while the animation runs: it rewinds to the first frame and restores the
        // static speaker icon.
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
            playRecordImage.setImageResource(R.drawable.share_voice_3);
        }
    }

    /**
     * 停止播放声音
     */
    final void stopVoicePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful results for request code 11.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:// 选择图片
                    // Hides the static add button because showImageThumbs draws its own add tile
                    // while fewer than six images are chosen.
                    pictureAddImage.setVisibility(View.GONE);
                    onImagesSelected(data);
                    break;
            }
        }
    }

    /**
     * 图片选择结果
     */
    private void onImagesSelected(Intent data) {
        // The picker returns the chosen images as a list of ImgThumbBean under "paths".
        ArrayList<ImgThumbBean> paths = (ArrayList<ImgThumbBean>) data.getSerializableExtra("paths");
        if (selectedImages != null) {
            // Fewer than six new picks are appended, while six or more, or a null list, replace
            // the selection; for example, 4 kept plus 3 new gives 7, which showImageThumbs trims
            // to 6.
            if (paths != null && paths.size() < 6) {
                selectedImages.addAll(paths);
            } else {
                selectedImages = paths;
            }
            showImageThumbs(selectedImages);
        } else {
            selectedImages = paths;
            showImageThumbs(selectedImages);
        }
    }

    /**
     * 发布事件日志
     */
    public void publishEventLog(String content) {
        // The event-log request carries event_id and content.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("event_id", eventId);
        map.put("content", content);
        File soundFile = null;
        // A sound file is attached only when a clip was recorded.
        if (voicePath != null) {
            soundFile = new File(voicePath);
        }
        uploadFileAndSubmit(map, soundFile);
    }

    /**
     * 发布群消息
     */
    public void publishGroupMessage(String content) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The group-message request uses the key gid for the group id.
        map.put("gid", groupId);
        map.put("content", content);
        File soundFile = null;
        if (voicePath != null) {
            soundFile = new File(voicePath);
        }
        uploadFileAndSubmit(map, soundFile);
    }

    /**
     * 上传声音和图片回调接口
     */
    public void uploadFileAndSubmit(final HashMap<String, String> map, final File soundFile) {
        // Sends every selected image path and the optional sound file in one batch, and hands the
        // map and this screen to UploadFinishedCallback.
        fileUploadInterface.uploadBatch(getImagePaths(selectedImages), soundFile, null, new UploadFinishedCallback(this, map));
    }

    void submitRecruit(HashMap<String, String> map) {
        // Relies on groupInterface, which is created only for types 1 and 2.
        groupInterface.postParams(map, new GroupPostCallback(this));
    }

    /**
     * 显示缩略图(最大6张)
     */
    void showImageThumbs(List<ImgThumbBean> paths) {
        // Clears the old tiles first so repeated calls don't stack duplicates.
        picLayout.removeAllViews();
        if ((paths != null) && (paths.size() > 0)) {
            // At six or more images, the list is cut to its first six and stored back as the
            // selection, and no add tile is drawn.
            if (paths.size() >= 6) {
                int len = 6;
                // 最大只能添加6张
                paths = paths.subList(0, 6);
                selectedImages = paths;
                for (int i = 0; i < len; i++) {
                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(46), ScreenUtils.dp2px(46));
                    // 创建一个ImageView
                    ImageView thumbImage = new ImageView(context);
                    thumbImage.setLayoutParams(params);
                    thumbImage.setScaleType(ScaleType.CENTER_CROP);
                    // The id lets the delete icon align to this thumbnail's right edge; ids only
                    // need to be unique inside each tile's RelativeLayout.
                    thumbImage.setId(i + 1);
                    // 创建一个ImageView
                    ImageView removePic = new ImageView(context);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.ALIGN_RIGHT, thumbImage.getId());
                    removePic.setLayoutParams(params1);
                    removePic.setImageResource(R.drawable.img_delete);
                    // The tag holds the image's index in paths.
                    removePic.setTag(i);
                    removePic.setOnClickListener(new TrimmedImageDeleteListener(this, paths));
                    // 从文件取缩略图
                    String thumbFilePath = paths.get(i).getImgthumb();
                    bitmapLoader.display(thumbImage, thumbFilePath, loadingBitmap);
                    relativeLayout.addView(thumbImage);
                    relativeLayout.addView(removePic);
                    relativeLayout.setLayoutParams(relativeParams);
                    picLayout.addView(relativeLayout);
                }
            } else {
                // With one to five images, each gets a tile and a trailing add tile follows.
                int len = paths.size();
                selectedImages = paths;
                for (int i = 0; i < len; i++) {
                    RelativeLayout relativeLayout = new RelativeLayout(context);
                    LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(46), ScreenUtils.dp2px(46));
                    // 创建一个ImageView
                    ImageView thumbImage = new ImageView(context);
                    thumbImage.setLayoutParams(params);
                    thumbImage.setScaleType(ScaleType.CENTER_CROP);
                    thumbImage.setId(i + 1);
                    // 创建一个ImageView
                    ImageView removePic = new ImageView(context);
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.ALIGN_RIGHT, thumbImage.getId());
                    removePic.setLayoutParams(params1);
                    removePic.setImageResource(R.drawable.img_delete);
                    removePic.setTag(i);
                    removePic.setOnClickListener(new ImageDeleteListener(this, paths));
                    // 从文件取缩略图
                    String thumbFilePath = paths.get(i).getImgthumb();
                    bitmapLoader.display(thumbImage, thumbFilePath, loadingBitmap);
                    relativeLayout.addView(thumbImage);
                    relativeLayout.addView(removePic);
                    relativeLayout.setLayoutParams(relativeParams);
                    picLayout.addView(relativeLayout);
                }

                // The trailing add tile lets the user pick more images while fewer than six are
                // shown.
                RelativeLayout relativeLayout = new RelativeLayout(context);
                LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(46), ScreenUtils.dp2px(46));
                // 创建一个ImageView
                ImageView thumbImage = new ImageView(context);
                thumbImage.setLayoutParams(params);
                thumbImage.setScaleType(ScaleType.CENTER_CROP);
                thumbImage.setImageResource(R.drawable.add_bg);
                thumbImage.setOnClickListener(new AddImageClickListener(this));
                relativeLayout.addView(thumbImage);
                relativeLayout.setLayoutParams(relativeParams);
                picLayout.addView(relativeLayout);
            }
        } else {
            // With a null or empty list, only a single add tile is shown.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dp2px(46), ScreenUtils.dp2px(46));
            // 创建一个ImageView
            ImageView thumbImage = new ImageView(context);
            thumbImage.setLayoutParams(params);
            thumbImage.setScaleType(ScaleType.CENTER_CROP);
            thumbImage.setImageResource(R.drawable.add_bg);
            thumbImage.setOnClickListener(new EmptyAddImageClickListener(this));
            picLayout.addView(thumbImage);
        }

    }


    /**
     * 录制结束回调
     */
    @Override
    public void onRecordFinished(String recordPath, String time) {
        // Keeps the raw time for the 60-second check and shows it with a trailing double quote, so
        // "12" displays as 12".
        voiceDuration = time;
        voiceTimeText.setText(time + "\"");
        voicePath = recordPath;
        wantToSayLayout.setVisibility(View.GONE);
        voiceResultLayout.setVisibility(View.VISIBLE);
        cancelVoiceButton.setVisibility(View.VISIBLE);
    }

    public void playVoice() {
        // Does nothing until a clip has been recorded.
        if (voicePath != null) {
            playRecordImage.setImageResource(R.drawable.voice_play_animation);
            voiceAnimation = (AnimationDrawable) playRecordImage.getDrawable();
            // Rewinds to the first frame and stops any earlier run, so each tap restarts the
            // animation from the start.
            voiceAnimation.selectDrawable(0);
            if (voiceAnimation.isRunning()) {
                voiceAnimation.stop();
                voiceAnimation.selectDrawable(0);
            }
            voiceAnimation.start();
            try {
                //开启播放音频
                mediaPlayer.reset();
                mediaPlayer.setDataSource(voicePath);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                stopVoiceAnimation();
            } catch (SecurityException e) {
                e.printStackTrace();
                stopVoiceAnimation();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                stopVoiceAnimation();
            } catch (IOException e) {
                e.printStackTrace();
                stopVoiceAnimation();
            }
        }
    }


    /**
     * Maps each selected item to its full image path, in order; the parameter shadows the field of
     * the same name.
     */
    private List<String> getImagePaths(List<ImgThumbBean> selectedImages) {
        List<String> groupImages = new ArrayList<String>();
        for (int i = 0; i < selectedImages.size(); i++) {
            groupImages.add(selectedImages.get(i).getImg());
            // Runs only when exactly one image is selected; inJustDecodeBounds reads the
            // thumbnail's size without decoding its pixels.
            if (selectedImages.size() == 1) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeFile(selectedImages.get(i).getImgthumb(), options);
                imageWidth = options.outWidth;
                imageHeight = options.outHeight;
            }
        }
        return groupImages;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for the two record views so they consume the touch; any other view returns
        // false.
        boolean flag = true;
        switch (v.getId()) {
            case R.id.share_btn_send_voice:
                recordButton.handleTouchEvent(event);
                break;
            case R.id.want_to_say_rlt:
                recordButton.handleTouchEvent(event);
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    @Override
    public void onMessageReceive(Object arg0, int what, Object... objects) {
        switch (what) {
            // Message 51 is the event-log result; objects[0] holds a code string.
            case 51:
                LoadingDialog.dismiss(context);
                publishing = false;
                String code = (String) objects[0];
                // On "0" it stops audio, shows the success toast through the application context
                // because this screen is closing, and finishes; any other code shows a failure
                // toast and, with publishing cleared, allows a retry.
                if (code.equals("0")) {
                    stopVoiceAnimation();
                    stopVoicePlayback();
                    Toast.makeText(GoloApplication.context, R.string.event_publish_logs_suc, Toast.LENGTH_LONG).show();
                    AppManager.getInstance().finishCurrent();
                } else {
                    Toast.makeText(context, getString(R.string.event_publish_fail), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
