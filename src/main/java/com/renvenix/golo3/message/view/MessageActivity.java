package com.renvenix.golo3.message.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.shops.interfaces.ShopsInterface;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.message.adapter.MessageFragmentAdapter;
import com.renvenix.golo3.six.control.SlidingAroundableActivity;
import com.renvenix.golo3.tools.Singlton;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * 聊天界面: hosts MessageChatFragment for the room of the "ChatRoom" extra (a friend or a group).
 * The title shows the room name; the right button opens the chat settings of the room.
 * Extras: "ChatRoom" (required), "Roles" (int or String role of the other side),
 * "Conversation", "inquiry", "inquiry_price", "draft" and the forward extras read by the
 * fragment.
 */
public class MessageActivity extends SlidingAroundableActivity {

    /** The open chat screen, or null. */
    public static MessageActivity activity;
    /** The room of the open chat screen, or null. */
    public static ChatRoom chatRoom;
    /** A report opened from this chat: the report screen returns here. */
    public static boolean isJumpToSeeReport = false;
    /** Set when the chat closes: a pending remote-diagnosis request of the room is refused. */
    public static boolean isNeedToRefuse = false;

    private int roles;
    private String inquiryPrice;
    private ShopsInterface shopsInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ChatRoom room = intent.getParcelableExtra("ChatRoom");
        if (room == null || room.getId() == null) {
            finish();
            return;
        }
        activity = this;
        chatRoom = room;
        isNeedToRefuse = false;
        roles = resolveRoles(intent, room);
        inquiryPrice = intent.getStringExtra("inquiry_price");
        shopsInterface = new ShopsInterface(this);

        String[] titles = {getString(R.string.chat_message)};
        MessageFragmentAdapter adapter = new MessageFragmentAdapter(getSupportFragmentManager(),
                titles, room, roles);
        String title = room.getName();
        if (title == null || title.length() == 0) {
            title = room.getType() == MessageParameters.Type.group
                    ? getString(R.string.group_talking) : room.getId();
        }
        initSlidableFragment(title, adapter, R.drawable.titlebar_set_icon);
        getTabView().setVisibility(View.GONE);
    }

    /** The role extra may be an int (MessageParameters.ROSTER_*) or a String. */
    private static int resolveRoles(Intent intent, ChatRoom room) {
        int fallback = room.getType() == MessageParameters.Type.group
                ? MessageParameters.ROSTER_GROUP : MessageParameters.ROSTER_STRANGER;
        Bundle extras = intent.getExtras();
        Object value = extras == null ? null : extras.get("Roles");
        if (value instanceof Integer) {
            return (Integer) value;
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
        return fallback;
    }

    /** 询价金额; while set the chat shows no input bar. */
    public String getInquiryPrice() {
        return inquiryPrice;
    }

    public ShopsInterface getShopsInterface() {
        return shopsInterface;
    }

    public ChatRoom getChatRoom() {
        return chatRoom;
    }

    /**
     * Shows the title in the title bar: in the title's own text where the bar has one. The chat
     * sets its title as it starts, while the pager lays out its page, when a title view put in
     * anew would be laid out without a size.
     */
    public void setTitle(String title) {
        super.setTitle(title);
        if (middleView instanceof TextView) {
            ((TextView) middleView).setText(title);
        } else {
            resetTitleMiddleMenu(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    /** 聊天设置 */
    @Override
    protected void rightClick(int position, View v) {
        super.rightClick(position, v);
        ChatRoom room = chatRoom;
        if (room == null) {
            return;
        }
        Intent intent;
        if (room.getType() == MessageParameters.Type.group) {
            intent = new Intent(this, GroupChatSettingActivity.class);
            intent.putExtra("id", room.getId());
        } else {
            intent = new Intent(this, ChatSettingActivity.class);
            intent.putExtra("Roles", String.valueOf(roles));
        }
        intent.putExtra("ChatRoom", room);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ChatRoom room = intent.getParcelableExtra("ChatRoom");
        if (room != null && room.getId() != null) {
            chatRoom = room;
            roles = resolveRoles(intent, room);
        }
        // the chat fragment reads the new room or forwarded content (event 147)
        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(147, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // the chat fragment saves its draft and closes its panels (event 148)
            Singlton.getInstance(MessageEventCodeManager.class).fireEvent(148,
                    String.valueOf(keyCode), event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void leftClick(View v) {
        Singlton.getInstance(MessageEventCodeManager.class).fireEvent(150);
        super.leftClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
            chatRoom = null;
        }
    }
}
