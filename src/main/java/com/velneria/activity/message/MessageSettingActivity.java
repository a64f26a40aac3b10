/*
 * Lets the user toggle message notifications, sound, vibration and earpiece playback, and wipe all
 * stored messages. updateView reads the per-user preference file into four boolean flags and the
 * switches. Each switch listener then updates its flag, sets isChanged and calls save, which
 * pushes the flags as "1"/"0" strings into CommonInfoManager. When the activity is destroyed,
 * saveStates sends the final values to the server once, and only if something changed. In both
 * places notifications count as refused whenever sound and vibration are both off.
 */
package com.velneria.activity.message;

import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import cn.udesk.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.databinding.ImCommonBinding;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.mine.interfaces.CommonLogic;
import com.renvenix.golo3.setting.activity.NotDisturbTimeActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.Singlton;

import message.business.UnReadMsg;

import org.json.JSONObject;

/**
 * @ClassName: MessageSettingActivity
 * @Description: 消息设置界面
 */
public class MessageSettingActivity extends BaseActivity {

    ImCommonBinding binding;

    /**
     * In-memory copies of the four switches; save and saveStates encode each one as "1" or "0".
     */
    private boolean get_noti_cb_flag = false;
    private boolean shock_flag = false;
    private boolean sound_flag = false;
    private boolean receiver_flag = false;
    private SharedPreferences sp;
    /**
     * Set by any switch change and cleared in saveStates, so an untouched screen sends no request
     * on exit.
     */
    private boolean isChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater,com.renvenix.golo3.R.layout.im_common,null,false);
        initView(R.drawable.six_back, com.renvenix.golo3.R.string.message_setting, binding.getRoot());
        isChanged = false;
        initView();
    }

    private void initView() {
        // Preferences are kept per user, in a file named after the user id followed by "setting",
        // opened in private mode (0).
        sp = getSharedPreferences(ApplicationConfig.getUserId() + "setting", 0);
        // updateView runs before setListener. The setChecked calls that restore stored states
        // therefore fire no listener, and neither mark isChanged nor call save.
        updateView();
        setListener();
    }

    private void setListener() {

        binding.getNotiCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                get_noti_cb_flag = isChecked;
                isChanged = true;
                // Turning notifications on reveals the sound and vibration rows and forces sound
                // on. Checking soundCheck here also runs its own listener, which saves again,
                // while vibration keeps its last flag value.
                if (isChecked) {
                    binding.softwareCommomsettingSoundRl.setVisibility(View.VISIBLE);
                    sound_flag = isChecked;//打开声音开关
                    binding.soundCheck.setChecked(sound_flag);
                    binding.softwareCommomsettingShockRl.setVisibility(View.VISIBLE);
                    binding.shockCheck.setChecked(shock_flag);
                    binding.softwareCommomsettingLineTv.setVisibility(View.VISIBLE);
                } else {
                    binding.softwareCommomsettingSoundRl.setVisibility(View.GONE);
                    binding.softwareCommomsettingShockRl.setVisibility(View.GONE);
                    binding.softwareCommomsettingLineTv.setVisibility(View.GONE);
                    // Turning off clears both flags in memory without unchecking the two hidden
                    // switches, so the save below reports notifications refused.
                    sound_flag = isChecked;
                    shock_flag = isChecked;
                }
                save();
            }
        });

        binding.soundCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isChanged = true;
                sound_flag = isChecked;
                save();
            }
        });

        binding.shockCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isChanged = true;
                shock_flag = isChecked;
                save();
            }
        });

        binding.listenerByReceiverCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isChanged = true;
                receiver_flag = isChecked;
                save();

            }
        });

        binding.donotDisturbTimeLr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showActivity(NotDisturbTimeActivity.class);

            }
        });

        binding.cleanMssBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSuggestedDialog();
            }
        });

    }

    private void showSuggestedDialog() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // Only the positive button acts; Cancel just dismisses the dialog.
        builder.content(com.renvenix.golo3.R.string.cls_allmessage_string).negativeText(com.renvenix.golo3.R.string.Cancel).positiveText(com.renvenix.golo3.R.string.Ok).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                DaoMaster.getInstance().getSession().getHistoryDao().clearHistory();    // 清除最近联系人
                DaoMaster.getInstance().getSession().getMessageDao().clearMessage();    // 清除个人消息
                DaoMaster.getInstance().getSession().getLittleHelpDao().clearLittleHelpMessage();    // 清除帮助消息
                Singlton.getInstance(UnReadMsg.class).clearAllUnReadMsgCount();// 清空存在内存的未读消息
                Singlton.getInstance(UnReadMsg.class).fireEvent(153);// 通知前端更新UI
            }
        }).show();
    }

    private void updateView() {
        if (sp != null) {
            // Stored values are strings. A missing key reads as "none", which counts as off in
            // every check below.
            String is_accept = sp.getString("isAccept", "none");
            // Example: isAccept "1", sound "none" and isShock "0" turns notifications on, because
            // only both being "0" turns them off; the sound and vibration switches below then both
            // come out unchecked.
            if ("1".equals(is_accept)) {
                String sound = sp.getString("sound", "none");
                String isShock = sp.getString("isShock", "none");
                if ("0".equals(sound) && "0".equals(isShock)) {
                    get_noti_cb_flag = false;
                    binding.softwareCommomsettingLineTv.setVisibility(View.GONE);
                    binding.softwareCommomsettingSoundRl.setVisibility(View.GONE);
                    binding.softwareCommomsettingShockRl.setVisibility(View.GONE);
                } else {
                    get_noti_cb_flag = true;
                }
            } else {
                // 不允许开启通知
                get_noti_cb_flag = false;
                binding.softwareCommomsettingLineTv.setVisibility(View.GONE);
                binding.softwareCommomsettingSoundRl.setVisibility(View.GONE);
                binding.softwareCommomsettingShockRl.setVisibility(View.GONE);
            }
            binding.getNotiCb.setChecked(get_noti_cb_flag);

        }
        // isSound
        if (sp != null) {
            // The sound and vibration switches are restored from their own keys regardless of the
            // notification decision, so hidden rows can still hold checked states.
            String isSound = sp.getString("sound", "none");
            sound_flag = "1".equals(isSound);
            binding.soundCheck.setChecked(sound_flag);
        }

        // isShock
        if (sp != null) {
            String isShock = sp.getString("isShock", "none");
            shock_flag = "1".equals(isShock);
            binding.shockCheck.setChecked(shock_flag);
        }

        // 听筒模式
        if (sp != null) {
            // Earpiece mode reads the "earpiece" key and is on only when it is "1".
            receiver_flag = "1".equals(sp.getString("earpiece", "none"));
            binding.listenerByReceiverCb.setChecked(receiver_flag);
        }

    }

    /**
     * 保存
     */
    private void save() {
        // Every switch change writes all four values, not just the one that moved.
        CommonInfoManager infoManager = Singlton.getInstance(CommonInfoManager.class);
        infoManager.setEarpiece(receiver_flag ? "1" : "0");
        infoManager.setIsShock(shock_flag ? "1" : "0");
        infoManager.setSound(sound_flag ? "1" : "0");
        // 声音和震动都没有打开,就不能接受消息;否则可以接受
        if (!shock_flag && !sound_flag) {
            // Example: sound off and vibration off with notifications checked still stores
            // isAccept "0".
            infoManager.setIsAccept("0");
        } else {
            infoManager.setIsAccept(get_noti_cb_flag ? "1" : "0");
        }
    }

    private void saveStates() {
        // Without changes nothing is sent, so values only read from preferences are never sent
        // back.
        if (isChanged) {
            String isShock = shock_flag ? "1" : "0";
            String sound = sound_flag ? "1" : "0";
            String isAccept = get_noti_cb_flag ? "1" : "0";
            // 声音和震动都没有打开,就不能接受消息;否则可以接受
            if ("0".equals(isShock) && "0".equals(sound)) {
                // Same rule as save: both off forces isAccept "0", whatever the main switch says.
                isAccept = "0";
            }
            String earpiece = receiver_flag ? "1" : "0";
            // Only accept, sound, vibration and earpiece are supplied; the other three setting
            // arguments are passed as null.
            new CommonLogic(context).setCommonSet(null, isAccept, sound, isShock,
                    earpiece, null, null, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

                        @Override
                        public void onResponse(final int code, final String msg, final JSONObject entity) {

                            // The response is moved onto ApplicationConfig.handler before the
                            // toast is shown. A zero code shows the success text, and any other
                            // code shows the returned message.
                            ApplicationConfig.handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (code == 0) {
                                        showToast(com.renvenix.golo3.R.string.change_success);
                                    } else {
                                        showToast(msg);
                                    }
                                }
                            });
                        }
                    });
        }
        // Cleared even when nothing was sent, so a second call does nothing until a switch changes
        // again.
        isChanged = false;
    }

    @Override
    protected void onDestroy() {
        // Settings reach the server only here, when the screen is destroyed, not on each toggle.
        saveStates();
        super.onDestroy();
    }

}
