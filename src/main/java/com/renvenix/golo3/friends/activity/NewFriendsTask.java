/*
 * Builds the friend-request list on whatever thread runs it. Each stored request's friend id is
 * looked up among the conversations, and only the matches are kept, in the order the request table
 * returns them. The list is then delivered on the main thread as event 4372 through FriendEvents.
 * With no database, an empty list is still delivered.
 */
package com.renvenix.golo3.friends.activity;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.business.im.friends.logic.FriendEvents;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.ConversationDao;
import com.renvenix.golo3.interfaces.im.friends.model.ConversationEntity;
import com.renvenix.golo3.interfaces.im.friends.model.NewFriendsEntity;
import com.renvenix.golo3.tools.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the stored friend requests (newest first) and hands them to the new-friends page on the
 * main thread as event 4372 of FriendEvents.
 */
class NewFriendsTask implements Runnable {

    final NewFriendsActivity activity;

    NewFriendsTask(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Created up front and final so the posted runnable can capture it, and so listeners
        // always get a list rather than null.
        final List<ConversationEntity> list = new ArrayList<ConversationEntity>();
        DaoMaster master = DaoMaster.getInstance();
        if (master != null) {
            List<NewFriendsEntity> stored = master.getSession().getNewFriendsDao().queryAllFriends();
            ConversationDao conversations = master.getSession().getConversationDao();
            if (stored != null) {
                for (NewFriendsEntity friend : stored) {
                    // A request whose conversation row is missing is left out without notice.
                    ConversationEntity entity = conversations.queryById(friend.getFriend_id());
                    if (entity != null) {
                        list.add(entity);
                    }
                }
            }
        }
        // A handler on the main looper can post from any thread; the event fires only after all
        // database reads are finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ServiceLocator.get(FriendEvents.class).fireEvent(4372, new Object[]{list});
            }
        });
    }
}
