/*
 * Settings screen for one of two platform public accounts, either news or group, as chosen by the
 * "id" extra. onCreate loads or creates a roster entry for that id, binds its notify flag to the
 * do-not-disturb switch, and fetches the account's profile through ShopsInterface to fill the
 * header. Clearing the chat opens a full-width dialog; confirming it calls deleteHistory and
 * clearMessageByRoom for the id on a pool thread, then the handler closes the dialog and a
 * broadcast is sent. isUnique keeps a second clear dialog from being shown while one is open.
 */
package com.renvenix.golo3.message.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInformationEntity;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.widget.CheckView;

import message.business.MessageParameters;

/**
 *
 * 消息-平台公共消息-设置
 *
 */
public class GoloPublicSettingActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener {
    /**
     * True while no clear dialog is shown. clearPopWindow shows a dialog only when this is true
     * and then sets it to false; confirming, cancelling or pressing back sets it to true again.
     */
    private boolean isUnique = true;

    private ImageView shopHeadImageView;
    private TextView shopName;
    private TextView shopID;
    private TextView shopIntroduction;

    private CheckView message_noti;
    private RelativeLayout message_clear, layoutCall;
    /**
     * Sent by the clearing task so that the progress and clear dialogs are closed by handler.
     */
    private static final int CLEAR_MESSAGE_DATE_END = 100312;
    /**
     * Roster row for this account. A notify value of "0" means the switch is off, and any other
     * value means it is on.
     */
    private RosterEntity contactEntity;
    private String id;
    private boolean notify_val;// 记录是否免打扰的开关
    /**
     * Runs the dismissal on the thread that created the activity instead of the pool thread that
     * finishes the clearing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == CLEAR_MESSAGE_DATE_END) {
                dismissProgressDialog();
                clearWindow.dismiss();// 清除完成，关闭窗口
            }
        };
    };
    private ShopsInterface shopsInterface;
    /**
     * Stays null until a response arrives with error code 0 and a result.
     */
    private ShopInformationEntity informationEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopsInterface = new ShopsInterface(context);
        // The id extra is required, because a null id fails on id.equals in the next statement.
        id = getIntent().getStringExtra("id");// 指定是新鲜事还是高络群
        // The title is the group name when id equals GOLO_GROUP; otherwise it is the news name.
        initView(R.drawable.six_back, id.equals(MessageParameters.GOLO_GROUP) ? context
                .getString(R.string.golo_group)
                : context.getString(R.string.golo_news),
                R.layout.aamsg_golo_public_setting);
        message_noti = (CheckView) findViewById(R.id.message_noti);
        message_clear = (RelativeLayout) findViewById(R.id.message_clear);
        // A tap on the clear row is handled by this activity's onClick.
        message_clear.setOnClickListener(this);

        layoutCall = (RelativeLayout) findViewById(R.id.layout_call);
        shopHeadImageView = (ImageView) findViewById(R.id.imgview_launch_shop_head);
        shopName = (TextView) findViewById(R.id.txt_launch_shop_name);
        shopID = (TextView) findViewById(R.id.txt_launch_shop_id);
        shopIntroduction = (TextView) findViewById(R.id.txt_launch_shop_introduction);

        layoutCall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Utils.actionCall(context, getString(R.string.golo_group_call));
            }
        });
        // Finds the news account's roster row. If it is missing, a single-type row with the public
        // role is created and saved, so contactEntity is set for the switch below.
        if (MessageParameters.GOLO_NEWS.equals(id)) {
            contactEntity = DaoMaster
                    .getInstance()
                    .getSession()
                    .getRosterDao()
                    .queryRoster(MessageParameters.GOLO_NEWS, RosterDao.Type.single);
            if (contactEntity == null) {// 如果数据库中没有
                // 新建一个好友信息
                contactEntity = new RosterEntity(MessageParameters.GOLO_NEWS,
                        RosterDao.Type.single.name());
                contactEntity.setNick_name(getString(R.string.golo_news));
                contactEntity.setRoster_roles(MessageParameters.ROSTER_PUBLIC);
                DaoMaster.getInstance().getSession().getRosterDao()
                        .saveRoster(contactEntity);
            }
        }

        // Same lookup-or-create as for news, using the group id and name.
        if (MessageParameters.GOLO_GROUP.equals(id)) {
            contactEntity = DaoMaster
                    .getInstance()
                    .getSession()
                    .getRosterDao()
                    .queryRoster(MessageParameters.GOLO_GROUP, RosterDao.Type.single);
            if (contactEntity == null) {// 如果数据库中没有
                // 新建一个好友信息
                contactEntity = new RosterEntity(MessageParameters.GOLO_GROUP,
                        RosterDao.Type.single.name());
                contactEntity.setNick_name(getString(R.string.golo_group));
                contactEntity.setRoster_roles(MessageParameters.ROSTER_PUBLIC);
                DaoMaster.getInstance().getSession().getRosterDao()
                        .saveRoster(contactEntity);
            }
        }

        // This needs id to be GOLO_NEWS or GOLO_GROUP, since otherwise contactEntity is still
        // null. The listener is attached after the initial setChecked, so setting the starting
        // state does not write to the database.
        message_noti.setChecked(!contactEntity.getNotify().equals("0"));
        message_noti.setOnCheckedChangeListener(this);
        // 获取平台公共消息的简介
        if (informationEntity == null) {

            // Without a network connection, a toast is shown and no request is sent.
            if (Utils.isNetworkAccessiable(context)) {
                // Cancelling the progress dialog cancels the pending profile request.
                showProgressDialog(R.string.string_loading, new Runnable() {

                    @Override
                    public void run() {
                        shopsInterface.cancelRequest();

                    }
                });

                shopsInterface.getShopInformation(id,
                        new BaseInterface.HttpResponseEntityCallBack<ShopInformationEntity>() {

                            @Override
                            public void onResponse(final int errorCode,
                                    String errorMessage,
                                    final ShopInformationEntity result) {

                                // View updates run inside runOnUiThread, so the code does not
                                // depend on which thread delivers the callback.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        // On success, the group account also gets the call row and
                                        // the group image. Each text is set only when non-empty,
                                        // so the layout's default text stays otherwise.
                                        if (errorCode == 0 && result != null) {

                                            informationEntity = result;

                                            if (MessageParameters.GOLO_GROUP
                                                    .equals(id)) {
                                                layoutCall
                                                        .setVisibility(View.VISIBLE);
                                                shopHeadImageView
                                                        .setImageResource(R.drawable.golo_group);
                                            }

                                            if (!StringUtils
                                                    .isEmpty(informationEntity
                                                            .getShop_name())) {
                                                shopName.setText(informationEntity
                                                        .getShop_name());
                                            }

                                            if (!StringUtils
                                                    .isEmpty(informationEntity
                                                            .getShop_id())) {
                                                shopID.setText("ID:"
                                                        + informationEntity
                                                                .getShop_id());
                                            }

                                            if (!StringUtils
                                                    .isEmpty(informationEntity
                                                            .getShop_introduction())) {

                                                shopIntroduction
                                                        .setText(informationEntity
                                                                .getShop_introduction());

                                            }

                                        } else if (errorCode == -9999) {
                                            // Error -9999 shows the no-network toast; other errors
                                            // show nothing, and the progress dialog is dismissed
                                            // in every case.
                                            Toast.makeText(context,
                                                    R.string.no_network_info,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                        dismissProgressDialog();
                                    }
                                });
                            }
                        });

            } else {

                Toast.makeText(context, R.string.no_network_info,
                        Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 开关改变事件
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only message_noti is handled. Checked stores "1" and unchecked stores "0", and the row
        // is saved immediately.
        switch (buttonView.getId()) {
            case R.id.message_noti:// 免打扰
                if (isChecked) {
                    contactEntity.setNotify("1");
                } else {
                    contactEntity.setNotify("0");
                }
                notify_val = isChecked;
                DaoMaster.getInstance().getSession().getRosterDao()
                        .saveRoster(contactEntity);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles the clear row and the two dialog buttons; clearPopWindow registers this activity
        // as the buttons' listener.
        switch (v.getId()) {
            case R.id.message_clear:// 清空聊天记录
                clearPopWindow();
                break;
            case R.id.bt_clear_talking:// 清空聊天记录
                // The progress dialog stays up until handler receives CLEAR_MESSAGE_DATE_END.
                GoloPublicSettingActivity.this.showProgressDialog(
                        R.string.please_wait, new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                ThreadPoolManager.getInstance(
                        GoloPublicSettingActivity.class.getName())
                        .startTaskThread(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the clearing if the pool thread has already been
                                // interrupted.
                                if (!Thread.currentThread().isInterrupted()) {
                                    if (!Thread.currentThread().isInterrupted()) {
                                        if (!Thread.currentThread()
                                                .isInterrupted()) {
                                            DaoMaster.getInstance()
                                                    .getSession()
                                                    .getHistoryDao()
                                                    .deleteHistory(id,
                                                            MessageParameters.Type.single);
                                            DaoMaster
                                                    .getInstance()
                                                    .getSession()
                                                    .getMessageDao()
                                                    .clearMessageByRoom(id,
                                                            MessageParameters.Type.single.name());
                                            // The end message is posted first, then a broadcast
                                            // with a fixed action is sent so that receivers
                                            // registered for it can react to the cleared chat.
                                            handler.sendEmptyMessage(CLEAR_MESSAGE_DATE_END);
                                            Intent intent = new Intent();
                                            intent.setAction("com.zenmeno.golo3.chat.cleardata");
                                            GoloPublicSettingActivity.this
                                                    .sendBroadcast(intent);

                                        }
                                    }
                                }
                            }
                        });
                // Set right away, without waiting for the background clearing to finish.
                isUnique = true;
                break;
            case R.id.bt_cancle_clear:// 取消清空聊天记录
                clearWindow.dismiss();
                isUnique = true;
                break;
        }
    }

    /**
     * A new dialog is created on each clearPopWindow call, and the handler, the cancel button and
     * the back key act on the latest one.
     */
    private Dialog clearWindow = null;

    private void clearPopWindow() {
        View view = inflater.inflate(R.layout.aamsg_clear_talk_history, null);
        clearWindow = new Dialog(GoloPublicSettingActivity.this,
                R.style.dialog_full);
        clearWindow.setContentView(view);

        clearWindow.getWindow().setWindowAnimations(R.style.dialog_anim);
        // Uses the default display's width as the dialog width so that it spans the screen.
        int width = clearWindow.getWindow().getWindowManager()
                .getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = clearWindow
                .getWindow().getAttributes();
        params.width = width;
        clearWindow.getWindow().setAttributes(params);

        Button btn_clear = (Button) view.findViewById(R.id.bt_clear_talking);
        btn_clear.setOnClickListener(GoloPublicSettingActivity.this);
        Button btn_cancle = (Button) view.findViewById(R.id.bt_cancle_clear);
        btn_cancle.setOnClickListener(GoloPublicSettingActivity.this);
        // Back closes the dialog and resets isUnique; other keys get default handling.
        clearWindow.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    clearWindow.dismiss();
                    isUnique = true;
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The dialog is built on every call but shown only when no clear dialog is already open.
        if (isUnique) {
            clearWindow.show();
            isUnique = false;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
