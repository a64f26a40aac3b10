/*
 * Click handler for the send button of the accept dialog. It closes eAcceptDialog and opens
 * MessageActivity on a one-to-one chat room keyed by the roster's user id and titled with its nick
 * name. The roster's role string decides which RosterRoleConstants value travels as the "Roles"
 * extra, and "Conversation" marks the start as coming from a conversation.
 */
package com.renvenix.golo3.message;

import android.content.Intent;
import android.view.View;

import com.velneria.GoloApplication;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import message.business.MessageParameters;
import message.model.ChatRoom;

class AcceptSendClickListener implements View.OnClickListener {
    final MessageDeal messageDeal;
    final RosterEntity roster;

    AcceptSendClickListener(MessageDeal messageDeal, RosterEntity roster) {
        this.messageDeal = messageDeal;
        this.roster = roster;
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        messageDeal.eAcceptDialog.dismiss();
        Intent intent = new Intent(GoloApplication.context,
                MessageActivity.class);
        String name = roster.getNick_name();
        // Role "2" maps to rolesTwo and "3" to rolesThree; any other value, including null, falls
        // back to rolesDefault. Comparing from the literal side keeps a null role from throwing.
        if ("2".equals(roster.getRoster_roles())) {
            intent.putExtra("Roles", RosterRoleConstants.rolesTwo);
        } else if("3".equals(roster.getRoster_roles())){
            intent.putExtra("Roles", RosterRoleConstants.rolesThree);
        }else {
            intent.putExtra("Roles", RosterRoleConstants.rolesDefault);
        }

        intent.putExtra("ChatRoom", new ChatRoom(roster.getUser_id(), name,
                MessageParameters.Type.single));
        intent.putExtra("Conversation", "Conversation");
        // NEW_TASK is required because the activity is started from the application context rather
        // than from inside an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        GoloApplication.context.startActivity(intent);
    }
}
