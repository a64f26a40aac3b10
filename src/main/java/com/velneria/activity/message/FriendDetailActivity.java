/*
 * Shows a friend's profile for the ChatRoom passed in the launching intent, and offers to message
 * them or open their vehicle consultations. The header is filled twice. A pool thread reads the
 * cached roster entry from the local database and hands off to mHandler on the main thread.
 * Separately, a network request for the friend's info overwrites the nickname and signature on
 * success, and whichever result lands last stays on screen. init must run before the row click
 * handler or the network call is used, since both read chatRoom.
 */
package com.velneria.activity.message;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.databinding.AamsgFriendDetailBinding;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.mine.interfaces.FriendInformationInterface;
import com.renvenix.golo3.interfaces.im.mine.model.FriendInfo;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.WindowUtils;
import com.renvenix.golo3.utils.GoloIntentManager;
import com.velneria.activity.car.HeVehicleConsulatationActivity;
import com.velneria.activity.car.VehicleConsultationDetail;
import com.velneria.view.BaseView;
import com.velneria.view.BaseViewUtils;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * @Description: 好友详情界面
 */
public class FriendDetailActivity extends BaseActivity {

    /**
     * Rows below the header, built in onCreate. Index 0 is the vehicles row and index 1 the
     * consultations row, which setVechileListView relies on.
     */
    private List<BaseView> baseViewList;
    /**
     * Row ids matched in the click handler; only ID2 reacts to a click.
     */
    private int ID1 = 1, ID2 = 2;
    private ChatRoom chatRoom;
    private RosterEntity rosterEntity;

    private final static int GET_FRIEND_DETAIL = 1;

    private AamsgFriendDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.aamsg_friend_detail, null, false);
        initView(cn.udesk.R.drawable.six_back, R.string.friend_detail, binding.getRoot());
        // Sets chatRoom from the intent, so it must come before the click handler and
        // getFriendCarLogos read it.
        init();

        baseViewList = new ArrayList<>();
        baseViewList.add(new BaseView(this).id(ID1).title("他的车辆").goneGuide());
        baseViewList.add(new BaseView(this).id(ID2).title("他的汽车咨询"));
        BaseViewUtils.addItems(this, baseViewList, binding.itemLayout, new BaseViewUtils.onItemClick() {
            @Override
            public void click(BaseView baseView) {
                if (baseView.getId() == ID2) {// 他的汽车咨询
                    finishActivity(HeVehicleConsulatationActivity.class,VehicleConsultationDetail.class);
                    Intent intent = new Intent(FriendDetailActivity.this, HeVehicleConsulatationActivity.class);
                    // The friend's chat room id is forwarded as user_id for the consultation list.
                    intent.putExtra("user_id", chatRoom.getId());
                    showActivity(intent);
                }
            }
        });
        getFriendCarLogos();
    }

    private void init() {
        Intent intent = getIntent();
        chatRoom = intent.getParcelableExtra("ChatRoom");
        binding.friendDetailSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is closed before the chat is opened with the stranger roster
                // type.
                finishActivity();
                GoloIntentManager.startChat(FriendDetailActivity.this, chatRoom, MessageParameters.ROSTER_STRANGER);
            }
        });

        ThreadPoolManager.getInstance(FriendDetailActivity.class.getName()).startTaskThread(new Runnable() {
            @Override
            public void run() {
                // An interrupted pool thread skips both the query and the message, so this path
                // leaves the header untouched.
                if (!Thread.currentThread().isInterrupted()) {
                    rosterEntity = DaoMaster.getInstance().getSession().getRosterDao().queryRoster(chatRoom.getId(), RosterDao.Type.single);
                    // rosterEntity is written here on the worker thread and read only after this
                    // message is handled, so the send orders the two.
                    mHandler.sendEmptyMessage(GET_FRIEND_DETAIL);
                }
            }
        });

    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to the main looper and handleMessage may touch the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_FRIEND_DETAIL:
                    if (rosterEntity != null) {
                        binding.nickName.setText(rosterEntity.getNick_name());
                        String signature = rosterEntity.getSignature();
                        binding.signature.setText(StringUtils.isEmpty(signature) ? getString(R.string.signature_default) : signature);
                        ImageLoader.getInstance().loadImg(rosterEntity.getFace_url(), binding.head, R.drawable.square_default_head, R.drawable.square_default_head, FriendDetailActivity.this);
                    } else {
                        // With no cached roster entry, the chat room id is shown as the nickname,
                        // and the signature and avatar are left as they are.
                        binding.nickName.setText(chatRoom.getId());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void getFriendCarLogos() {
        new FriendInformationInterface(context).
                getFriendInfo(chatRoom.getId(), new BaseInterface.HttpResponseEntityCallBack<FriendInfo>() {
                    @Override
                    public void onResponse(final int code, final String msg, final FriendInfo friendInfo) {
                        // The callback result is applied through runOnUiThread because the views
                        // may only be changed on the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a zero code updates the views; on any other code the roster
                                // values, if any, stay shown.
                                if (code == 0) {
                                    binding.nickName.setText(friendInfo.nick_name);
                                    String signature = friendInfo.signature;
                                    binding.signature.setText(StringUtils.isEmpty(signature) ? getString(R.string.signature_default) : signature);
                                }
                            }
                        });
                    }
                });
    }

    private void setVechileListView(List<String> vehicleLogo) {
        // Index 0 is the vehicles row, added first in onCreate.
        BaseView baseView = baseViewList.get(0);
        // A null or empty list clears the row's content and adds no layout.
        if (vehicleLogo == null || vehicleLogo.isEmpty()) {
            baseView.content((View) null);
            return;
        }

        LinearLayout logoLayout = new LinearLayout(this);
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        baseView.content(logoLayout);

        int maxShowSize = 3;
        // Caps the logos at three: a list of five shows the first three, and a list of two shows
        // both.
        int size = vehicleLogo.size() > maxShowSize ? maxShowSize : vehicleLogo.size();
        int logoSize = (int) resources.getDimension(cn.udesk.R.dimen.dp_24);
        int padding = (int) resources.getDimension(cn.udesk.R.dimen.dp_5);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(logoSize, logoSize);
                ImageView img = new ImageView(this);
                // Each logo loads into a dp_24 square view with the default car logo as
                // placeholder and error image. The loader is also given a 39 by 26 dp target size,
                // converted to pixels.
                ImageLoader.getInstance().loadImg(vehicleLogo.get(i), img, cn.udesk.R.drawable.default_car_logo, cn.udesk.R.drawable.default_car_logo, this,
                        WindowUtils.dip2px(39.0F), WindowUtils.dip2px(26.0F));
                // Every logo after the first gets a dp_5 left margin, which spaces them without a
                // leading gap.
                if (i != 0) {
                    layoutParams.leftMargin = padding;
                }
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                logoLayout.addView(img, layoutParams);
            }
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView text = new TextView(this);
            text.setText(R.string.no_cars);
            text.setTextColor(ContextCompat.getColor(this, cn.udesk.R.color.six_content));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(cn.udesk.R.dimen.dp_14));
            layoutParams.gravity = Gravity.CENTER;
            logoLayout.addView(text, layoutParams);
        }
    }
}
