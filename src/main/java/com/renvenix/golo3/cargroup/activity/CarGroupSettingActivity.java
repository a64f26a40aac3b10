/*
 * Shows and edits the settings of one car group, whose id arrives as the "group_id" extra.
 * onCreate binds the views and subscribes to FriendEvents (type 4391) and ImMessageManager (type
 * 1). It then calls loadGroupData, which fills the page from the local group and member rows and
 * fetches the server settings; that fetch's callback is what turns on click handling. onClick
 * routes every tap, including buttons inside dialogs built later, and each change is sent through
 * GroupInterface, with local rows updated only on success. A chat background comes from the camera
 * (request 1) or the gallery (request 2), goes through PicturePreviewActivity (request 3), and is
 * saved as a cached bitmap whose path goes into the "chat_bg" preferences. A nickname change or a
 * 4391 event sets returnToChat, and leaving the page then restarts MessageActivity.
 */
package com.renvenix.golo3.cargroup.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.business.im.manager.ImMessageManager;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.model.ChatMember;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.util.ChatScreenUtils;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.car.vehicle.activity.GroupShareCarActivity;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.GroupDao;
import com.renvenix.golo3.interfaces.im.friends.model.ShareCarEntity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.group.model.MyCarGroupSettingEntity;
import com.renvenix.golo3.map.activity.EfenceDetailActivity;
import com.renvenix.golo3.message.BaseEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.PicturePreviewActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.BitmapUtil;
import com.renvenix.golo3.tools.FileManager;
import com.renvenix.golo3.tools.HashUtil;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.CommonDialog;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import message.business.MessageParameters;
import message.model.ChatRoom;
import message.provider.PictureProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小队设置
 */
public class CarGroupSettingActivity extends BaseActivity implements View.OnClickListener, MessageListener, CommonDialog.OnSubmitListener {

    /**
     * The capture target that takePhoto creates. For request 3 it is replaced by a File built from
     * the preview result's URI string, and only then is it checked for existence.
     */
    private File cameraFile;

    /**
     * 修改小队昵称
     */
    private RelativeLayout nicknameLayout;
    /**
     * 显示小组昵称
     */
    TextView nicknameText;
    private RelativeLayout sharedCarLayout, transferGroupLayout, changeLevelLayout;
    TextView sharedCarText, levelText;
    private RelativeLayout upgradeLayout;
    private RelativeLayout openOrNotLayout, spaceOpenLayout, fenceLayout;
    private ImageView topImage;
    ImageView notificationImage;
    private RelativeLayout backgroundLayout;
    private Button clearMessageButton;
    private Button operateButton;

    // 小组情况
    CheckBox openCheckBox;


    /**
     * operateDialog is replaced with a fresh instance on each showOperateDialog call by
     * buildOperateConfirmDialog.
     */
    ConfirmDialog2 operateDialog, exitDialog;

    /**
     * 小组设置对象
     */
    MyCarGroupSettingEntity settingEntity;
    /**
     * Holds the submitted nickname between onSumit and the server callback, which writes it into
     * nicknameText on success.
     */
    String nickname;
    /**
     * 你所在的小组信息
     */
    GroupEntity groupEntity;


    /**
     * Built once, on first use, with its LinearLayout content; the level rows inside are removed
     * and rebuilt on every showLevelPopup call.
     */
    PopupWindow levelPopup;

    private GroupInterface groupInterface;
    GroupDao groupDao;
    Dialog pictureDialog;
    /**
     * 小队ID
     */
    String groupId;
    /**
     * Replaced by a new Dialog each time showClearHistoryDialog runs; the clear task's done()
     * dismisses whichever instance is current.
     */
    Dialog clearHistoryDialog;
    /**
     * mine ID
     */
    String userId;
    /**
     * member 角色
     */
    String memberRole;

    /**
     * Created lazily on the first nickname tap and reused afterwards; this activity is its submit
     * listener, so confirmation arrives in onSumit.
     */
    CommonDialog nicknameDialog;
    ChatRoom chatRoom;
    /**
     * Starts empty. It is replaced by the server list in the settings callback and by the list
     * returned from GroupShareCarActivity, while parseShareCars appends to it instead of replacing
     * it.
     */
    List<ShareCarEntity> shareCars = new ArrayList<ShareCarEntity>();

    private ImMessageManager groupLevelManager;
    /**
     * Set by findMatchingLevel to the cached setting whose classifyId equals the group's classify.
     * It stays null until a match is found and is handed to the manager before the shared-car
     * screen opens.
     */
    private ImMessageManager.ShareCarSettingsResult selectedLevel;
    CheckBox spaceCheckBox;


    /**
     * Gate for showing pictureDialog and clearHistoryDialog: a dialog is shown only while this is
     * true, and showing it sets it to false. Each dismissal path (menu buttons, clear or cancel,
     * the back key) sets it back to true. Example: tap the background row and the flag goes to
     * false; a second build before any dismissal creates the dialog but does not show it.
     */
    boolean showPending = true;

    /**
     * top and notify start as false and true, and loadGroupData overwrites them from the local
     * group row when that row exists.
     */
    private boolean top = false;
    boolean notify = true;

    /**
     * Index into settingEntity.getGroupLevels(), taken from the tag of the tapped popup row;
     * upgradeGroupLevel and its callback both read it.
     */
    int levelIndex = 0;
    /**
     * When true, the back key or the title's left button finishes the open MessageActivity and
     * starts a fresh one for this group.
     */
    private boolean returnToChat = false;

    // 小队解散或退出后关闭页面
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                LoadingDialog.dismiss(CarGroupSettingActivity.this);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views and groupDao must exist before loadGroupData, which writes to
        // the views and queries the DAO. Both listeners are registered first so that later type 1
        // and 4391 messages reach onMessageReceive.
        super.onCreate(savedInstanceState);
        bindViews();
        ServiceLocator.get(FriendEvents.class).addListener(this, 4391);
        groupInterface = new GroupInterface(context);
        groupDao = DaoMaster.getInstance().getDaoSession().getGroupDao();
        groupId = getIntent().getStringExtra("group_id");

        groupLevelManager = ServiceLocator.get(ImMessageManager.class);
        groupLevelManager.addListener(this, 1);

        // Any exception from loading is only printed; the page stays with whatever state was bound
        // up to that point.
        try {
            loadGroupData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件View
     */
    private void bindViews() {
        initView(R.string.cargroup_setting_title_name, R.layout.activity_cargroup_setting, new int[0]);

        // 小组昵称
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_cargroup_setting_nickname);
        nicknameText = (TextView) findViewById(R.id.tx_cargroup_setting_nickname);
        // 小组共享车辆
        sharedCarLayout = (RelativeLayout) findViewById(R.id.rl_cargroup_setting_sharedcar);
        transferGroupLayout = (RelativeLayout) findViewById(R.id.rl_cargroup_setting_transfer_group);
        sharedCarText = (TextView) findViewById(R.id.tx_cargroup_setting_sharedcar);

        // The shared-car row is hidden when the configured city number is "141" or equals
        // AppConfig.releaseCheckedCityNo.
        if ("141".equals(AppConfig.cityNo) || AppConfig.releaseCheckedCityNo.equals(AppConfig.cityNo)) {
            sharedCarLayout.setVisibility(View.GONE);
        }

        // 小组升级
        upgradeLayout = (RelativeLayout) findViewById(R.id.rl_cargroup_setting_group_upgrade);
        // 开放情况
        openOrNotLayout = (RelativeLayout) findViewById(R.id.rl_cargroup_setting_open_or_not);

        spaceOpenLayout = (RelativeLayout) findViewById(R.id.rl_cargroup_space_open_or_not);

        fenceLayout = (RelativeLayout) findViewById(R.id.rl_cargroup_setting_electronic_fence);


        changeLevelLayout = (RelativeLayout) findViewById(R.id.rl_cargroup_setting_change_level);
        levelText = (TextView) findViewById(R.id.tx_cargroup_setting_select_level);

        // 置顶
        topImage = (ImageView) findViewById(R.id.img_message_top);
        // 通知
        notificationImage = (ImageView) findViewById(R.id.img_message_notification);
        // 聊天背景
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_cargroup_setting_bg_message);
        // 清空聊天记录
        clearMessageButton = (Button) findViewById(R.id.btn_cargroup_setting_clear_message);
        // 解散或退出小组
        operateButton = (Button) findViewById(R.id.btn_cargroup_setting_cargroup_operate);
        // 开放情况
        openCheckBox = (CheckBox) findViewById(R.id.checkbox_open_or_not);
        // 空间开放情况
        spaceCheckBox = (CheckBox) findViewById(R.id.checkbox_space_open_or_not);
    }

    /**
     * 加载小队信息
     */
    private void loadGroupData() {
        // Loads the local data first and then issues the server settings request; it runs again on
        // each FriendEvents 4391 message.
        UserLogic userLogic  = ServiceLocator.get(UserLogic.class);
        userId = userLogic.getUserId();
        // 获取具体本地小队数据
        groupEntity = groupDao.queryGroup(groupId);
        // chatRoom is built even when no local group row exists, with a null name; later it
        // provides the background preference key and the room passed to MessageActivity.
        chatRoom = new ChatRoom(groupId, groupEntity != null ? groupEntity.getGroup_name() : null, MessageParameters.Type.group);
        if (groupEntity != null) {
            top = groupEntity.getTop();
            notify = groupEntity.getNotify();
        }
        // Both images must be redrawn here, because setCheckImage is the only place their drawable
        // is chosen.
        setCheckImage(topImage, top);
        setCheckImage(notificationImage, notify);
        // 获取具体本地小队具体user信息
        ChatMember chatMember = groupDao.queryMember(groupId, userId);
        // The nickname falls back from the member's group nickname to the user's nickname, then to
        // the user name; if all three are null the text is left unchanged. With no member row,
        // memberRole and the operate button text are not set, and the rows below keep their layout
        // visibility.
        if (chatMember != null) {
            if (chatMember.getNickName() != null) {
                nicknameText.setText(chatMember.getNickName());
            } else if (userLogic.getNickName() != null) {
                nicknameText.setText(userLogic.getNickName());
            } else if (userLogic.getUserName() != null) {
                nicknameText.setText(userLogic.getUserName());
            }
                // memberRole comes from the local member row. A non-"1" role makes the page offer
                // exit instead of dismiss.
                memberRole = chatMember.getRole();
                int stringId;
                if ("1".equals(memberRole)) {
                    stringId = R.string.cargroup_setting_dismiss_cargroup;
                } else {
                    stringId = R.string.cargroup_setting_exit_cargroup;
                }
                operateButton.setText(stringId);

                // Only role "1" sees the upgrade and transfer rows and the open and space rows;
                // any other role, null included, has them hidden.
                if ("1".equals(memberRole)) {
                    upgradeLayout.setVisibility(View.VISIBLE);
                    transferGroupLayout.setVisibility(View.VISIBLE);
                } else {
                    upgradeLayout.setVisibility(View.GONE);
                    transferGroupLayout.setVisibility(View.GONE);
                }
                if ("1".equals(memberRole)) {
                    openOrNotLayout.setVisibility(View.VISIBLE);
                    spaceOpenLayout.setVisibility(View.VISIBLE);
                } else {
                    openOrNotLayout.setVisibility(View.GONE);
                    spaceOpenLayout.setVisibility(View.GONE);
                }

        }

        // bindClickListeners runs first inside the callback, so no row responds to taps until the
        // server settings arrive. It runs before settingEntity is assigned, but in the same
        // callback, so settingEntity is already set by the time any tap is handled.
        groupInterface.getGroupSetting(groupId, new HttpResponseEntityCallBack<MyCarGroupSettingEntity>() {
            @Override
            public void callBack(MyCarGroupSettingEntity response) {
                bindClickListeners();
                settingEntity = response;
                if (settingEntity.getIsOpen() == null) {
                    return;
                }
                // The server sends isOpen "1" when the group is closed, which unchecks the box;
                // any other value checks it. setGroupOpen uses the same mapping in reverse:
                // checked sends "0".
                if (settingEntity.getIsOpen().equals("1")) {
                    openCheckBox.setChecked(false);
                } else {
                    openCheckBox.setChecked(true);
                }
                // spaceMode "0" checks the space box and other values uncheck it; a null spaceMode
                // leaves the box as it was.
                String spaceMode = settingEntity.getSpaceMode();
                if (spaceMode != null) {
                    if (spaceMode.equals("0")) {
                        spaceCheckBox.setChecked(true);
                    } else {
                        spaceCheckBox.setChecked(false);
                    }
                }

                // An empty requestId ends the callback here, so the shared-car list and its text
                // are left untouched.
                if (StringUtils.isEmpty(settingEntity.getRequestId())) {
                    return;
                }

                if (settingEntity.getShareCars() != null) {
                    shareCars = settingEntity.getShareCars();

                    if (settingEntity.getShareCars().size() > 0) {
                        // Joins the non-null plates with commas and then drops the trailing comma.
                        // Example: plates "A1" and "B2" give "A1,B2," (length 6), which becomes
                        // "A1,B2". If every plate is null the builder stays empty and the
                        // group_share_no_one string is shown.
                        StringBuilder sb = new StringBuilder();
                        for (ShareCarEntity car : shareCars) {
                            if (car.getCar_plate() != null) {
                                sb.append(car.getCar_plate() + ",");
                            }
                        }
                        String plate;
                        if (sb.length() > 1) {
                            plate = sb.substring(0, sb.length() - 1);
                        } else {
                            plate = getResources().getString(
                                    R.string.group_share_no_one);
                        }
                        sharedCarText.setText(plate);
                    } else {
                        sharedCarText.setText("");
                    }
                }

            }
        });
        // When the manager already holds cached settings, the level is matched straight away.
        // Otherwise a request is sent with the manager's version and language "zh", and a later
        // type 1 message from the manager runs findMatchingLevel.
        List<ImMessageManager.ShareCarSettingsResult> caches = groupLevelManager.getCachedSettings();

        if (caches != null && !caches.isEmpty()) {
            findMatchingLevel();
        } else {
            Map<String, Object> bodyParams = new HashMap<String, Object>();
            bodyParams.put("version", "" + groupLevelManager.getVersion());
            bodyParams.put("lan", "zh");
            groupLevelManager.requestSettings(bodyParams);
        }
    }

    /**
     * The open and space rows themselves get no listener here; their checkboxes do, and
     * upgradeLayout gets none. Calling this again on a reload just replaces the same listener.
     */
    final void bindClickListeners() {
        nicknameLayout.setOnClickListener(this);
        sharedCarLayout.setOnClickListener(this);
        transferGroupLayout.setOnClickListener(this);
        changeLevelLayout.setOnClickListener(this);


        fenceLayout.setOnClickListener(this);

        topImage.setOnClickListener(this);
        notificationImage.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        clearMessageButton.setOnClickListener(this);
        operateButton.setOnClickListener(this);
        openCheckBox.setOnClickListener(this);
        spaceCheckBox.setOnClickListener(this);
    }

    /**
     * Picks one of two drawables from the flag and changes nothing else; a caller that flips top
     * or notify must call this itself to update the image.
     */
    final void setCheckImage(ImageView image, boolean showChecked) {
        if (showChecked) {
            image.setImageResource(R.drawable.checkbox_empty);
        } else {
            image.setImageResource(R.drawable.checkbox);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles taps from the page and from the dialog buttons, because each of those buttons
        // registers this activity as its listener. super.onClick runs after every case, including
        // the default case.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // The capture result comes back in onActivityResult as request 1.
            case R.id.menu_picture_camera:
                // 拍照设置聊天背景
                pictureDialog.dismiss();
                takePhoto();
                showPending = true;
                break;
            // The gallery pick comes back as request 2 and is then forwarded to the preview
            // screen.
            case R.id.menu_picture_gallery:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
                pictureDialog.dismiss();
                showPending = true;
                break;
            // Removes the saved custom background, stored under the user id followed by the group
            // id (user "u1", group "g9" gives key "u1g9"), then opens the chat so it is shown
            // without the saved image.
            case R.id.menu_picture_system:
                pictureDialog.dismiss();
                showPending = true;
                SharedPreferences pre = getSharedPreferences("chat_bg", Context.MODE_PRIVATE);
                if (pre != null) {
                    SharedPreferences.Editor edit = pre.edit();
                    edit.remove(AppConfig.getUserId() + chatRoom.getId());
                    edit.commit();

                }
                Intent bgIntent = new Intent(this, MessageActivity.class);
                bgIntent.putExtra("ChatRoom", chatRoom);
                startActivity(bgIntent);
                break;
            case R.id.menu_picture_cancel:
                pictureDialog.dismiss();
                showPending = true;
                break;
            // The messages are deleted off the UI thread by a task tagged with this class name,
            // which onDestroy cancels. done() closes both the loading dialog and the clear-history
            // dialog.
            case R.id.bt_clear_talking:
                // 清空聊天记录
                showPending = true;
                LoadingDialog.show(context, context.getString(R.string.please_wait));
                TaskExecutor.getInstance(CarGroupSettingActivity.class.getName()).execute(new TaskExecutor.Task() {
                    @Override
                    public void execute(String tag) throws Exception {
                        DaoMaster.getInstance().getDaoSession().getMessageDao().deleteMessages(chatRoom.getId(), MessageParameters.Type.group);
                    }

                    @Override
                    public void done() {
                        LoadingDialog.dismiss(CarGroupSettingActivity.this);
                        clearHistoryDialog.dismiss();
                    }
                });
                break;
            case R.id.bt_cancle_clear:
                clearHistoryDialog.dismiss();
                showPending = true;
                break;
            // The dialog is shown first and then configured: the confirm button, editable input,
            // the title, and the current nickname with the cursor placed at its end.
            case R.id.rl_cargroup_setting_nickname:
                if (nicknameDialog == null) {
                    nicknameDialog = new CommonDialog(this, this);
                }
                nicknameDialog.show();
                nicknameDialog.setButtons(R.string.confirm_string, 0);
                nicknameDialog.setInputEnabled(true);
                nicknameDialog.setTitle(R.string.cargroup_setting_dialog_nickname_title);
                nicknameDialog.showEditText();
                nicknameDialog.setEditHint(R.string.hint_username);
                nicknameDialog.setEditText(nicknameText.getText().toString());
                nicknameDialog.setEditSelection(nicknameText.getText().length());
                break;


            // The matched level is handed to the manager before the shared-car screen starts. The
            // current selection goes out as "data_car_last_selection", and the result returns as
            // request 0.
            case R.id.rl_cargroup_setting_sharedcar:
                groupLevelManager.setSelectedSetting(selectedLevel);
                Intent carSharedIntent = new Intent(this, GroupShareCarActivity.class);
                carSharedIntent.putExtra("data_car_last_selection",
                        (Serializable) shareCars);
                carSharedIntent.putExtra("group_id", groupId);
                startActivityForResult(carSharedIntent, 0);
                break;

            // Opens the member list with flag "2" and reads the group name from groupEntity, so
            // this path depends on the local group row having been found.
            case R.id.rl_cargroup_setting_transfer_group:
                Intent memberIntent = new Intent(this, GroupMemberAty.class);
                memberIntent.putExtra("group_id", groupId);
                memberIntent.putExtra("flag", "2");
                memberIntent.putExtra("group_name", groupEntity.getGroup_name());
                startActivity(memberIntent);
                break;
            case R.id.rl_cargroup_setting_change_level:
                showLevelPopup(changeLevelLayout);
                break;
            // When a CheckBox's click listener runs, the box has already toggled, so isChecked is
            // the newly requested state.
            case R.id.checkbox_open_or_not:
                // 小组开放设置
                setGroupOpen(openCheckBox.isChecked());
                break;
            case R.id.checkbox_space_open_or_not:
                setSpaceOpen(spaceCheckBox.isChecked());

                break;

            // The member role is passed as the "manage" extra, which gives the fence screen the
            // same "1" or other role this page uses.
            case R.id.rl_cargroup_setting_electronic_fence:
                Intent eleIntent = new Intent(context, EfenceDetailActivity.class);
                eleIntent.putExtra("groupId", groupId);
                eleIntent.putExtra("manage", memberRole);

                startActivity(eleIntent);
                break;

            // Pinning is only stored locally: there is no server call. The group row is queried
            // again into a local variable that shadows the field, updated and written back.
            case R.id.img_message_top:
                top = !top;
                setCheckImage(topImage, top);
                GroupEntity groupEntity = groupDao.queryGroup(groupId);
                groupEntity.setTop(top);

                groupDao.update(groupEntity);
                break;
            // The field is flipped before the request; setNotifyEnabled updates the image only on
            // success and flips the field back on failure.
            case R.id.img_message_notification:
                notify = !notify;
                setNotifyEnabled(notify);
                break;
            case R.id.rl_cargroup_setting_bg_message:
                showBackgroundMenu();
                break;
            case R.id.btn_cargroup_setting_clear_message:
                showClearHistoryDialog();
                break;
            case R.id.btn_cargroup_setting_cargroup_operate:
                // 解散或退出小组
                showOperateDialog();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    /**
     * Only id 0 is handled. A nickname that is empty or only whitespace is rejected with a toast;
     * otherwise only the nickname argument of modifyGroupInfo is filled in. Success updates the
     * text and sets returnToChat, so leaving this page restarts the chat.
     */
    @Override
    public void onSumit(int id) {
        if (id == 0) {
            nickname = nicknameDialog.getEditText();
            if (StringUtils.isEmpty(nickname) || StringUtils.isEmpty(nickname.trim())) {
                Toast.makeText(this, R.string.nickname_notnull, Toast.LENGTH_SHORT).show();
            } else {
                groupInterface.modifyGroupInfo(groupId, null, null, nickname, null, null, null, null,
                        new HttpResponseEntityCallBack<BaseEntity>() {
                            @Override
                            public void callBack(BaseEntity response) {
                                if (response.getStatusCode() == 1) {
                                    returnToChat = true;
                                    nicknameText.setText(nickname);
                                } else {
                                    Toast.makeText(CarGroupSettingActivity.this,
                                            R.string.load_fail, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        }
    }

    @Override
    public void onCancel() {
    }

    /**
     * 解散小队或退出小队的选择提示框
     */
    private void showOperateDialog() {
        // Confirming dismisses the group when the role is "1" and leaves it for any other role,
        // which matches the title chosen in buildOperateConfirmDialog.
        buildOperateConfirmDialog();
        operateDialog.setOnSubmitListener(new ConfirmDialog2.OnDialogSubmitListener() {
            @Override
            public void onSubmit(boolean ok) {
                if (ok) {
                    if ("1".equals(memberRole)) {
                        requestDismissGroup();
                    } else {
                        requestQuitGroup();
                    }
                }
            }
        });
    }

    /**
     * 退出小队
     */
    final void requestQuitGroup() {
        // Checks the network before sending; on status 1, clearLocalGroupData removes the local
        // data and closes the page. Any other status shows disband_fail, the same string used when
        // dismissing fails.
        if (NetworkUtils.isNetworkAvailable(this)) {
            setLoadViewVisibleOrGone(true, R.string.loading);
            groupInterface.quitGroup(groupId, (String) null, new HttpResponseEntityCallBack<BaseEntity>() {
                @Override
                public void callBack(BaseEntity response) {
                    setLoadViewVisibleOrGone(false, 0);
                    if (response.getStatusCode() == 1) {
                        clearLocalGroupData();
                    } else {
                        Toast.makeText(context, R.string.disband_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解散小队
     */
    final void requestDismissGroup() {
        // Same flow as requestQuitGroup, but it calls dismissGroup; this path is offered only to
        // role "1".
        if (NetworkUtils.isNetworkAvailable(this)) {
            setLoadViewVisibleOrGone(true, R.string.loading);
            groupInterface.dismissGroup(groupId, (String) null, new HttpResponseEntityCallBack<BaseEntity>() {
                @Override
                public void callBack(BaseEntity response) {
                    setLoadViewVisibleOrGone(false, 0);
                    if (response.getStatusCode() == 1) {
                        // 清空本地数据库缓存
                        clearLocalGroupData();
                    } else {
                        Toast.makeText(context, R.string.disband_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 清空本地数据库缓存
     */
    final void clearLocalGroupData() {
        // Removes the group row, its recent-chat entry (keyed by group id and the type name
        // "group") and its messages. It then posts what 0, and the handler dismisses the loading
        // dialog and finishes the page.
        DaoMaster.getInstance().getDaoSession().getGroupDao().deleteGroup(groupId);
        DaoMaster.getInstance().getDaoSession().getRecentChatDao().delete(groupId, MessageParameters.Type.group.name());
        DaoMaster.getInstance().getDaoSession().getMessageDao().deleteMessages(groupId, MessageParameters.Type.group);
        handler.obtainMessage(0).sendToTarget();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 0 is the shared-car result, 2 a gallery pick, 1 a camera capture, and 3
        // the preview that confirms either image.
        if (requestCode == 0) {
            // 小组共享车辆
            if (resultCode == RESULT_OK) {
                // Replaces the list and shows the plate text composed by the shared-car screen,
                // instead of rebuilding it the way the settings callback does.
                shareCars = (List<ShareCarEntity>) data.getSerializableExtra("data_share_list");
                String carPlate = data.getStringExtra("car_plate");
                sharedCarText.setText(carPlate);
            }
        } else if (requestCode == 2) {
            // 相册选择
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                Intent intent = new Intent(this, PicturePreviewActivity.class);
                intent.setData(uri);
                intent.putExtra("bg", "true");
                startActivityForResult(intent, 3);
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The camera wrote to the EXTRA_OUTPUT file, so the path is read back from the
                // "picture" preferences that takePhoto saved, not from data.
                SharedPreferences pre = getSharedPreferences("picture", Context.MODE_PRIVATE);
                String path = pre.getString("picture_path", "");
                if (path != null) {
                    Uri uri = Uri.fromFile(new File(path));
                    Intent cameraIntent = new Intent(CarGroupSettingActivity.this, PicturePreviewActivity.class);
                    cameraIntent.setData(uri);
                    cameraIntent.putExtra("bg", "true");
                    startActivityForResult(cameraIntent, 3);
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // The preview returns a URI whose string is used directly as a file path. Only
                // when that file exists is the image decoded with
                // BitmapUtil.decodeScaledBitmap(path, 200) and saved to a cache file named by
                // hashing the group id plus "background".
                String cameraPath = data.getData().toString();
                if (cameraPath != null) {
                    cameraFile = new File(cameraPath);
                }
                if (cameraFile != null && cameraFile.exists()) {
                    Intent intent = new Intent(this, MessageActivity.class);
                    intent.putExtra("ChatRoom", chatRoom);
                    SharedPreferences pre = getSharedPreferences("chat_bg", Context.MODE_PRIVATE);
                    try {
                        Bitmap bm = BitmapUtil.decodeScaledBitmap(cameraPath, 200);
                        File file = FileManager.getInstance().getCacheFile(HashUtil.hash(chatRoom.getId() + "background"));
                        ChatScreenUtils.saveBitmap(file, bm);
                        // Both branches store the cached file path under the user id followed by
                        // the group id in "chat_bg", which is the key showBackgroundMenu and the
                        // system option use.
                        if (pre == null) {
                            SharedPreferences.Editor edit = getSharedPreferences("chat_bg", Context.MODE_PRIVATE).edit();
                            edit.putString(AppConfig.getUserId() + chatRoom.getId(), file.getPath());
                            edit.commit();
                        } else {
                            SharedPreferences.Editor edit = pre.edit();
                            edit.putString(AppConfig.getUserId() + chatRoom.getId(), file.getPath());
                            edit.commit();
                        }
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // When the preview path does not point to an existing file, the chat opens
                    // without any background being saved.
                    Intent intent = new Intent(this, MessageActivity.class);
                    intent.putExtra("ChatRoom", chatRoom);
                    startActivity(intent);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turning notifications on sends "0" and turning them off sends "1"; for example, switching
     * off gives notify false and sends "1". On status 1 the image, groupEntity and its database
     * row are updated; on failure only the field is reverted, and the image was never changed.
     */
    private void setNotifyEnabled(final boolean notify) {
        final String newNotify = notify ? "0" : "1";

        groupInterface.modifyGroupInfo(groupId, null, null, null, newNotify, null, null, null,
                new HttpResponseEntityCallBack<BaseEntity>() {

                    @Override
                    public void callBack(BaseEntity response) {
                        if (response.getStatusCode() == 1) {
                            setCheckImage(notificationImage, notify);
                            groupEntity.setNotify(notify);
                            groupDao.update(groupEntity);
                        } else {
                            CarGroupSettingActivity.this.notify = !notify;
                            Toast.makeText(CarGroupSettingActivity.this, R.string.load_fail,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 设置背景
     */
    private void showBackgroundMenu() {
        //正常的菜单
        View view = inflater.inflate(R.layout.chat_menu_picture, null);
        //设置存在的情况下的菜单
        SharedPreferences pre = getSharedPreferences("chat_bg", Context.MODE_PRIVATE);
        // With no saved background for this user and group, the plain chat_menu_picture layout is
        // used. With one saved, aamsg_chat_menu_picture is used instead, and its system button is
        // wired up to reset the background.
        if (pre != null) {
            String path = pre.getString(AppConfig.getUserId() + chatRoom.getId(), "");
            if (!path.equals("")) {
                view = createBackgroundMenuView();
                Button sysBtn = (Button) view.findViewById(R.id.menu_picture_system);
                sysBtn.setOnClickListener(this);
            }
        }
        // A new dialog is built on every call and sized to the full display width; whether it
        // appears depends on showPending.
        pictureDialog = new Dialog(this, R.style.dialog_full);
        pictureDialog.setContentView(view);

        pictureDialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        //设置dialog的宽为屏幕的宽
        WindowManager windowManager = pictureDialog.getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        WindowManager.LayoutParams layout = pictureDialog.getWindow().getAttributes();
        layout.width = width;
        pictureDialog.getWindow().setAttributes(layout);
        Button takePic = (Button) view.findViewById(R.id.menu_picture_camera);
        takePic.setOnClickListener(this);
        Button galleryBtn = (Button) view.findViewById(R.id.menu_picture_gallery);
        galleryBtn.setOnClickListener(this);
        Button cancelBtn = (Button) view.findViewById(R.id.menu_picture_cancel);
        cancelBtn.setOnClickListener(this);

        // Only the first back-key event (repeat count 0) is handled: it dismisses the dialog,
        // re-arms showPending and returns true so the key is consumed.
        pictureDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    pictureDialog.dismiss();
                    showPending = true;
                    return true;
                }
                return false;
            }

        });
        if (showPending) {
            pictureDialog.show();
            showPending = false;
        }
    }

    /**
     * 显示选择聊天背景的菜单
     */
    private View createBackgroundMenuView() {
        return inflater.inflate(R.layout.aamsg_chat_menu_picture, null);
    }

    /**
     * 拍照
     */
    private Bitmap takePhoto() {
        // Names the capture file after the current time in milliseconds and deletes any existing
        // file with that name. It starts the capture as request 1 and saves the path in the
        // "picture" preferences for onActivityResult. It always returns null.
        Log.i("enter_picturemethod", "true");
        cameraFile = PictureProvider.getPictureFile(String.valueOf(System.currentTimeMillis()));
        if (cameraFile != null && cameraFile.exists()) {
            cameraFile.delete();
        }
        Log.i("intent_totake_picture", "true");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        startActivityForResult(cameraIntent, 1);
        SharedPreferences pre = getSharedPreferences("picture", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        edit.putString("picture_path", cameraFile.getPath());
        edit.commit();
        return null;
    }

    /**
     * 清除聊天记录
     */
    private void showClearHistoryDialog() {
        // Built the same way as the background menu: full-width, with the same back-key handling
        // and the same showPending gate. Its two buttons are handled in onClick.
        View view = inflater.inflate(R.layout.aamsg_clear_talk_history, null);
        clearHistoryDialog = new Dialog(this, R.style.dialog_full);
        clearHistoryDialog.setContentView(view);
        clearHistoryDialog.getWindow().setWindowAnimations(R.style.dialog_anim);
        //设置dialog的宽为屏幕的宽
        WindowManager windowManager = clearHistoryDialog.getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        WindowManager.LayoutParams layout = clearHistoryDialog.getWindow().getAttributes();
        layout.width = width;

        clearHistoryDialog.getWindow().setAttributes(layout);
        Button clearhitstory = (Button) view.findViewById(R.id.bt_clear_talking);
        clearhitstory.setOnClickListener(this);
        Button cancelbtn = (Button) view.findViewById(R.id.bt_cancle_clear);
        cancelbtn.setOnClickListener(this);
        clearHistoryDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    clearHistoryDialog.dismiss();
                    showPending = true;
                    return true;
                }
                return false;
            }

        });
        if (showPending) {
            clearHistoryDialog.show();
            showPending = false;
        }

    }

    /**
     * 小队解散或退出的提示框
     */
    private void buildOperateConfirmDialog() {
        // A dialog that is still showing is closed before the reference is replaced. The title
        // asks to confirm dismissing for role "1" and leaving for any other role.
        if (operateDialog != null && operateDialog.isShowing()) {
            operateDialog.dismiss();
        }
        int titleId = "1".equals(memberRole) ? R.string.cargroup_setting_confirm_relieve : R.string.cargroup_setting_confirm_quit;
        operateDialog = new ConfirmDialog2(context, null, getString(titleId), getString(R.string.gre_cancel), getString(R.string.confirm));
    }

    /**
     * 修改小队等级
     */
    private void showLevelPopup(View layout) {
        // The popup's width comes from the anchor's layout-params width, fixed when the popup is
        // first created. Each row shows a level's "name" followed by its "remark" and is tagged
        // with its index. Tapping a row closes the popup and calls upgradeGroupLevel.
        LayoutParams params;
        if (levelPopup == null) {
            LinearLayout linear = new LinearLayout(context);
            linear.setBackgroundResource(R.drawable.white_border_bg);
            linear.setOrientation(LinearLayout.VERTICAL);
            params = new LayoutParams(layout.getLayoutParams().width,
                    LayoutParams.WRAP_CONTENT);
            levelPopup = new PopupWindow(linear, params.width, params.height, false);
            levelPopup.setBackgroundDrawable(new ColorDrawable(resources.getColor(android.R.color.white)));
            levelPopup.setOutsideTouchable(true);
            levelPopup.setFocusable(true);
        }
        int itemHeight = (int) resources.getDimension(R.dimen.dp_30);
        int itemLeftPadding = (int) resources.getDimension(R.dimen.dp_10);
        LinearLayout linearLayout = (LinearLayout) levelPopup.getContentView();
        linearLayout.removeAllViews();
        int size = settingEntity.getGroupLevels().size();
        for (int i = 0; i < size; i++) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setText(settingEntity.getGroupLevels().get(i).get("name")
                    + settingEntity.getGroupLevels().get(i).get("remark"));
            tv.setPadding(itemLeftPadding, 0, 0, 0);
            tv.setTag(Integer.valueOf(i));
            tv.setBackgroundResource(R.drawable.title_color_select);
            linearLayout.addView(tv, new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, itemHeight));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    levelPopup.dismiss();
                    levelIndex = Integer.valueOf(view.getTag().toString());
                    upgradeGroupLevel();
                }
            });
        }
        // The popup drops below the anchor's parent, shifted right by the screen width minus the
        // anchor width, which lines up its right edge. Example: a screen 1080 wide and an anchor
        // 400 wide give an x offset of 680.
        levelPopup.showAsDropDown((View) layout.getParent(),
                ScreenUtils.getScreenSize()[0] - layout.getLayoutParams().width, 0);
    }

    /**
     * 解析共享车辆
     *
     * @param shareStr
     */
    private void parseShareCars(String shareStr) {
        // Each array item becomes a ShareCarEntity. Integer and string fields are set only when
        // their key is present, and bounds and week only when their arrays are non-empty. A
        // JSONException stops parsing, but entities already appended stay in shareCars.
        try {
            JSONArray shares = NBSJSONArrayInstrumentation.init(shareStr);
            if (shares != null && shares.length() > 0) {
                for (int i = 0; i < shares.length(); i++) {
                    ShareCarEntity entity = new ShareCarEntity();
                    JSONObject json = shares.getJSONObject(i);
                    if (json.has("locus")) {
                        entity.setLocus(json.getInt("locus"));
                    }
                    if (json.has("report")) {
                        entity.setReport(json.getInt("report"));
                    }
                    if (json.has("trip")) {
                        entity.setTrip(json.getInt("trip"));
                    }
                    if (json.has("fault")) {
                        entity.setFault(json.getInt("fault"));
                    }
                    if (json.has("burgle")) {
                        entity.setBurgle(json.getInt("burgle"));
                    }
                    if (json.has("drive")) {
                        entity.setDrive(json.getInt("drive"));
                    }
                    if (json.has("safety")) {
                        entity.setSafety(json.getInt("safety"));
                    }
                    if (json.has("daily")) {
                        entity.setDaily(json.getInt("daily"));
                    }
                    if (json.has("position")) {
                        entity.setPosition(json.getInt("position"));
                    }
                    if (json.has("car_id")) {
                        entity.setCar_id(json.getString("car_id"));
                    }
                    if (json.has("sn")) {
                        entity.setSn(json.getString("sn"));
                    }
                    if (json.has("car_plate")) {
                        entity.setCar_plate(json.getString("car_plate"));
                    }

                    if (json.has("bounds")) {
                        JSONArray bounds = json.getJSONArray("bounds");
                        List<Integer> boundList = new ArrayList<Integer>();
                        if (bounds != null && bounds.length() > 0) {
                            for (int j = 0; j < bounds.length(); j++) {
                                boundList.add(bounds.getInt(j));
                            }
                            entity.setBounds(boundList);
                        }
                    }
                    if (json.has("week")) {
                        JSONArray week = json.getJSONArray("week");
                        List<Integer> weekList = new ArrayList<Integer>();
                        if (week != null && week.length() > 0) {
                            for (int j = 0; j < week.length(); j++) {
                                weekList.add(week.getInt(j));
                            }
                            entity.setWeek(weekList);
                        }
                    }
                    shareCars.add(entity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "1" together with the chosen level's "upper" value. The callback reads levelIndex
     * again when the response arrives, so it shows the name of whichever level was chosen last.
     */
    final void upgradeGroupLevel() {
        groupInterface.upgradeGroup(groupId, "1", settingEntity.getGroupLevels().get(levelIndex).get("upper"), new HttpResponseEntityCallBack<BaseEntity>() {
            @Override
            public void callBack(BaseEntity response) {
                if (response.getStatusCode() == 1) {
                    levelText.setText(settingEntity.getGroupLevels().get(levelIndex).get("name"));
                } else {
                    Toast.makeText(CarGroupSettingActivity.this, R.string.modify_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 小组开放情况
     */
    private void setGroupOpen(final boolean open) {
        // A checked box means open and sends "0"; unchecked sends "1". The box is not reset when
        // the request fails.
        String isOpen = open ? "0" : "1";
        if (NetworkUtils.isNetworkAvailable(this)) {
            LoadingDialog.show(this, R.string.loading);
            groupInterface.setOpen(groupId, isOpen, new HttpResponseEntityCallBack<BaseEntity>() {
                @Override
                public void callBack(BaseEntity entity) {
                    LoadingDialog.dismiss(CarGroupSettingActivity.this);
                    if (entity.getStatusCode() == 1) {
                        Toast.makeText(CarGroupSettingActivity.this, R.string.modify_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CarGroupSettingActivity.this, R.string.modify_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 空间开放设置
     *
     * @param open
     */
    private void setSpaceOpen(final boolean open) {
        // Same mapping as setGroupOpen: a checked space box sends "0" to setSpaceMode and an
        // unchecked one sends "1".
        if (NetworkUtils.isNetworkAvailable(this)) {
            LoadingDialog.show(this, R.string.loading);
            groupInterface.setSpaceMode(groupId, open ? "0" : "1", new HttpResponseEntityCallBack<BaseEntity>() {

                @Override
                public void callBack(BaseEntity entity) {
                    LoadingDialog.dismiss(CarGroupSettingActivity.this);
                    if (entity.getStatusCode() == 1) {
                        Toast.makeText(CarGroupSettingActivity.this, R.string.modify_success, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CarGroupSettingActivity.this, R.string.modify_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(this, R.string.no_network_info, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the clear-history task under its tag, releases groupInterface, and removes both
        // listeners added in onCreate.
        TaskExecutor.getInstance(CarGroupSettingActivity.class.getName()).cancel(CarGroupSettingActivity.class.getName(), true);
        groupInterface.destroy();
        ServiceLocator.get(FriendEvents.class).removeListener(this);

        groupLevelManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When returnToChat is set and a MessageActivity is open, that activity is finished and a
        // fresh one is started with the GROUP role and this group's room. super then handles the
        // key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && returnToChat && MessageActivity.activity != null) {
            AppManager.getInstance().finishActivity(MessageActivity.activity);
            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtra("Roles", RosterRoleConstants.GROUP);
            intent.putExtra("ChatRoom", new ChatRoom(groupId, groupEntity.getGroup_name(), MessageParameters.Type.group));
            startActivity(intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void leftClick() {
        // Same restart as in onKeyDown, done for the title bar's left button before the base class
        // handles it.
        if (returnToChat && MessageActivity.activity != null) {
            AppManager.getInstance().finishActivity(MessageActivity.activity);
            Intent intent = new Intent(this, MessageActivity.class);
            intent.putExtra("Roles", RosterRoleConstants.GROUP);
            intent.putExtra("ChatRoom", new ChatRoom(groupId, groupEntity.getGroup_name(), MessageParameters.Type.group));
            startActivity(intent);
        }
        super.leftClick();
    }

    @Override
    public void onMessageReceive(Object from, int type, Object... data) {
        // Type 1 from the manager re-runs level matching. Type 4391 from FriendEvents reloads all
        // group data and sets returnToChat.
        if (from instanceof ImMessageManager) {
            switch (type) {
                case 1:
                    findMatchingLevel();
                    break;
                default:
                    break;
            }
        } else if (from instanceof FriendEvents) {
            switch (type) {
                case 4391:
                    loadGroupData();
                    returnToChat = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Scans every cached setting, and the last one whose classifyId equals the group's classify
     * wins. With no cache, no group row or no match, selectedLevel keeps its previous value.
     */
    public void findMatchingLevel() {
        List<ImMessageManager.ShareCarSettingsResult> caches = groupLevelManager.getCachedSettings();

        if (caches != null && !caches.isEmpty() && groupEntity != null) {

            for (ImMessageManager.ShareCarSettingsResult stringsResult : caches) {
                if (stringsResult.classifyId.equals(groupEntity.getClassify())) {
                    selectedLevel = stringsResult;
                }
            }
        }
    }
}
