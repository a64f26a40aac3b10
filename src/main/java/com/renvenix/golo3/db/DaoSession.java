/*
 * Builds one greenDAO session over a single database, holding a data access object for each stored
 * entity type. For each of eighteen DAO classes the constructor clones that DAO's config from the
 * shared map, gives the clone an identity scope of the requested type, creates the DAO bound to
 * this session, and registers a DAO under an entity class so the session's generic methods can
 * find it. clear() empties every one of those scopes. Three wrapper objects are built lazily over
 * the history, new-friends and contact DAOs, and several getters hand out the same DAO under two
 * or three names.
 */
package com.renvenix.golo3.db;

import android.database.sqlite.SQLiteDatabase;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.db.dao.ConversationDao;
import com.renvenix.golo3.db.dao.FriendDao;
import com.renvenix.golo3.db.dao.RecentChatDao;
import com.renvenix.golo3.db.dao.CarArchviesDao;
import com.renvenix.golo3.db.dao.CarGroupShareDao;
import com.renvenix.golo3.db.dao.CommentInfoDao;
import com.renvenix.golo3.db.dao.ContactDao;
import com.renvenix.golo3.db.dao.DiagSoftInfoDao;
import com.renvenix.golo3.db.dao.GroupAddNoticeDao;
import com.renvenix.golo3.db.dao.GroupDao;
import com.renvenix.golo3.db.dao.GroupFriendsDao;
import com.renvenix.golo3.db.dao.HistoryDao;
import com.renvenix.golo3.db.dao.LittleHelpDao;
import com.renvenix.golo3.db.dao.MessageDao;
import com.renvenix.golo3.db.dao.MobileDao;
import com.renvenix.golo3.db.dao.NewFriendsDao;
import com.renvenix.golo3.db.dao.RemoteControlDao;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.db.dao.ShoppingCarDao;
import com.renvenix.golo3.db.dao.SharedTrackUserInfoDao;
import com.renvenix.golo3.db.dao.ShopsDao;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.diagnose.DiagSoftBaseInfoDTO;
import com.renvenix.golo3.interfaces.diagnose.ShoppingCarDTO;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.interfaces.im.friends.model.NewFriendsEntity;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.interfaces.im.group.model.GroupAddNotice;
import com.renvenix.golo3.interfaces.im.group.model.GroupFriendsEntity;
import com.renvenix.golo3.interfaces.o2o.model.CommentInfo;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.six.logic.remote.control.RemoteControl;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

import message.model.ChatMessage;
import message.model.SharedTrackUserInfo;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each DAO is kept next to the config it was built from; the config owns the identity scope
     * that clear() empties, so both are held.
     */
    private final CarArchviesDao carArchviesDao;
    private final DaoConfig carArchviesDaoConfig;

    private final MessageDao messageDao;
    private final DaoConfig messageDaoConfig;

    private final HistoryDao historyDao;
    private final DaoConfig historyDaoConfig;

    private final GroupDao groupDao;
    private final DaoConfig groupDaoConfig;

    private final RosterDao rosterDao;
    private final DaoConfig rosterDaoConfig;

    private final ContactDao contactDao;
    private final DaoConfig contactDaoConfig;

    private final NewFriendsDao newFriendsDao;
    private final DaoConfig newFriendsConfig;

    private final MobileDao mobileDao;
    private final DaoConfig mobileConfig;

    private final GroupFriendsDao groupFriendsDao;
    private final DaoConfig groupFriendsConfig;

    private final ShopsDao shopsDao;
    private final DaoConfig shopsDaoConfig;

    private final CarGroupShareDao carGroupShareDao;
    private final DaoConfig carGroupShareDaoConfig;

    private final CommentInfoDao commentInfoDao;
    private final DaoConfig commentInfoDaoConfig;

    private final LittleHelpDao littleHelpDao;
    private final DaoConfig littleHelpDaoConfig;

    private final DiagSoftInfoDao diagSoftInfoDao;
    private final DaoConfig diagSoftInfoDaoConfig;

    private final ShoppingCarDao shoppingCarDao;
    private final DaoConfig shoppingCarDaoConfig;

    private final RemoteControlDao remoteControlDao;
    private final DaoConfig remoteControlConfig;

    private final GroupAddNoticeDao groupAddNoticeDao;
    private final DaoConfig groupAddNoticeConfig;

    private final SharedTrackUserInfoDao sharedTrackUserInfoDao;
    private final DaoConfig sharedTrackUserInfoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<
            Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // All DAOs created below work on this database handle through the session.
        super(db);

        // get returns null for a DAO class missing from the map and clone then throws
        // NullPointerException, so the map must hold an entry for every DAO class used here.
        // Cloning gives this session its own config copy, so its identity scope is not shared with
        // the template in the map or with other sessions.
        carArchviesDaoConfig = daoConfigMap.get(CarArchviesDao.class).clone();
        // With IdentityScopeType.Session the DAO caches loaded entities by key and hands back the
        // same object for repeated loads; with None no cache is created.
        carArchviesDaoConfig.initIdentityScope(type);

        // The DAO is given this session and is built only after its config has its identity scope.
        carArchviesDao = new CarArchviesDao(carArchviesDaoConfig, this);

        // registerDao maps the entity class to the DAO, so the session's generic insert, load and
        // delete calls for a CarCord are routed to carArchviesDao.
        registerDao(CarCord.class, carArchviesDao);

        // Same steps for chat messages: ChatMessage objects are routed to messageDao.
        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);
        messageDao = new MessageDao(messageDaoConfig, this);
        registerDao(ChatMessage.class, messageDao);

        historyDaoConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyDaoConfig.initIdentityScope(type);
        historyDao = new HistoryDao(historyDaoConfig, this);
        registerDao(HistoryEntity.class, historyDao);

        groupDaoConfig = daoConfigMap.get(GroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);
        groupDao = new GroupDao(groupDaoConfig, this);
        registerDao(GroupEntity.class, groupDao);

        rosterDaoConfig = daoConfigMap.get(RosterDao.class).clone();
        rosterDaoConfig.initIdentityScope(type);
        rosterDao = new RosterDao(rosterDaoConfig, this);
        registerDao(RosterEntity.class, rosterDao);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);
        contactDao = new ContactDao(contactDaoConfig, this);
        registerDao(ContactEntity.class, contactDao);

        newFriendsConfig = daoConfigMap.get(NewFriendsDao.class).clone();
        newFriendsConfig.initIdentityScope(type);
        newFriendsDao = new NewFriendsDao(newFriendsConfig, this);
        registerDao(NewFriendsEntity.class, newFriendsDao);

        mobileConfig = daoConfigMap.get(MobileDao.class).clone();
        mobileConfig.initIdentityScope(type);
        mobileDao = new MobileDao(mobileConfig, this);
        registerDao(MobileEntity.class, mobileDao);

        groupFriendsConfig = daoConfigMap.get(GroupFriendsDao.class).clone();
        groupFriendsConfig.initIdentityScope(type);
        groupFriendsDao = new GroupFriendsDao(groupFriendsConfig, this);
        registerDao(GroupFriendsEntity.class, groupFriendsDao);

        shopsDaoConfig = daoConfigMap.get(ShopsDao.class).clone();
        shopsDaoConfig.initIdentityScope(type);
        shopsDao = new ShopsDao(shopsDaoConfig, this);
        registerDao(BaseShopEntity.class, shopsDao);

        carGroupShareDaoConfig = daoConfigMap.get(CarGroupShareDao.class).clone();
        carGroupShareDaoConfig.initIdentityScope(type);
        carGroupShareDao = new CarGroupShareDao(carGroupShareDaoConfig, this);
        registerDao(CarGroupShareEntity.class, carGroupShareDao);

        commentInfoDaoConfig = daoConfigMap.get(CommentInfoDao.class).clone();
        commentInfoDaoConfig.initIdentityScope(type);
        commentInfoDao = new CommentInfoDao(commentInfoDaoConfig, this);
        registerDao(CommentInfo.class, commentInfoDao);

        littleHelpDaoConfig = daoConfigMap.get(LittleHelpDao.class).clone();
        littleHelpDaoConfig.initIdentityScope(type);
        littleHelpDao = new LittleHelpDao(littleHelpDaoConfig, this);
        registerDao(ChatMessage.class, messageDao);

        diagSoftInfoDaoConfig = daoConfigMap.get(DiagSoftInfoDao.class).clone();
        diagSoftInfoDaoConfig.initIdentityScope(type);
        // diagSoftInfoDao, like mobileDao, carGroupShareDao and shoppingCarDao, has no getter in
        // this class; callers reach it through the session's entity-class methods after
        // registration.
        diagSoftInfoDao = new DiagSoftInfoDao(diagSoftInfoDaoConfig, this);
        registerDao(DiagSoftBaseInfoDTO.class, diagSoftInfoDao);

        shoppingCarDaoConfig = daoConfigMap.get(ShoppingCarDao.class).clone();
        shoppingCarDaoConfig.initIdentityScope(type);
        shoppingCarDao = new ShoppingCarDao(shoppingCarDaoConfig, this);
        registerDao(ShoppingCarDTO.class, shoppingCarDao);

        remoteControlConfig = daoConfigMap.get(RemoteControlDao.class).clone();
        remoteControlConfig.initIdentityScope(type);
        remoteControlDao = new RemoteControlDao(remoteControlConfig, this);
        registerDao(RemoteControl.class, remoteControlDao);

        groupAddNoticeConfig = daoConfigMap.get(GroupAddNoticeDao.class).clone();
        groupAddNoticeConfig.initIdentityScope(type);
        groupAddNoticeDao = new GroupAddNoticeDao(groupAddNoticeConfig, this);
        registerDao(GroupAddNotice.class, groupAddNoticeDao);

        sharedTrackUserInfoConfig = daoConfigMap.get(SharedTrackUserInfoDao.class).clone();
        sharedTrackUserInfoConfig.initIdentityScope(type);
        sharedTrackUserInfoDao = new SharedTrackUserInfoDao(sharedTrackUserInfoConfig, this);
        // Every config and DAO field is final and set in this constructor, so clear() and the
        // getters never see an unset one.
        registerDao(SharedTrackUserInfo.class, sharedTrackUserInfoDao);
    }

    /**
     * Drops cached entities from each identity scope, so the next load reads the row from the
     * database and returns a new object rather than one held elsewhere. With
     * IdentityScopeType.None, getIdentityScope() returns null and this throws
     * NullPointerException, so call it only on sessions built with a scope.
     */
    public void clear() {
        carArchviesDaoConfig.getIdentityScope().clear();

        messageDaoConfig.getIdentityScope().clear();

        historyDaoConfig.getIdentityScope().clear();

        groupDaoConfig.getIdentityScope().clear();

        rosterDaoConfig.getIdentityScope().clear();

        contactDaoConfig.getIdentityScope().clear();

        newFriendsConfig.getIdentityScope().clear();

        mobileConfig.getIdentityScope().clear();

        groupFriendsConfig.getIdentityScope().clear();

        shopsDaoConfig.getIdentityScope().clear();

        carGroupShareDaoConfig.getIdentityScope().clear();

        commentInfoDaoConfig.getIdentityScope().clear();

        littleHelpDaoConfig.getIdentityScope().clear();

        diagSoftInfoDaoConfig.getIdentityScope().clear();

        shoppingCarDaoConfig.getIdentityScope().clear();

        remoteControlConfig.getIdentityScope().clear();

        groupAddNoticeConfig.getIdentityScope().clear();

        sharedTrackUserInfoConfig.getIdentityScope().clear();
    }


    public CarArchviesDao getCarArchviesDao() {
        return carArchviesDao;
    }

    /**
     * These stay null until their synchronized getters first run, so each session builds at most
     * one of each.
     */
    private RecentChatDao recentChatDao;
    private ConversationDao conversationDao;
    private FriendDao friendDao;

    /** The recent chats, over the conversation list (historyDao). */
    public synchronized RecentChatDao getRecentChatDao() {
        if (recentChatDao == null) {
            // The wrapper is given the session's existing historyDao rather than a new DAO.
            recentChatDao = new RecentChatDao(historyDao);
        }
        return recentChatDao;
    }

    /** The friend conversations by the other side's id, over the new friends (newFriendsDao). */
    public synchronized ConversationDao getConversationDao() {
        // Lazily wraps newFriendsDao; the synchronized modifier stops two threads from each
        // creating a wrapper on first use.
        if (conversationDao == null) {
            conversationDao = new ConversationDao(newFriendsDao);
        }
        return conversationDao;
    }

    /** The friends, over the contacts (contactDao). */
    public synchronized FriendDao getFriendDao() {
        if (friendDao == null) {
            friendDao = new FriendDao(contactDao);
        }
        return friendDao;
    }

    /** The chat messages (messageDao), as the older message handling names them. */
    public MessageDao getChatDao() {
        return messageDao;
    }

    /** The group members (kept with the groups in groupDao). */
    public GroupDao getMemberDao() {
        return groupDao;
    }

    public NewFriendsDao getNewFriendsDao() {
        return newFriendsDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    /** Same as getGroupDao; the car-circle screen asks for it by this name. */
    public GroupDao getGroupEntityDao() {
        return groupDao;
    }

    public GroupDao getGroupDao() {
        return groupDao;
    }

    public RosterDao getRosterDao() {
        return rosterDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public GroupFriendsDao getGroupFriendsDao() {
        return groupFriendsDao;
    }

    /** Same as getShopsDao; the older screens ask for it by this name. */
    public ShopsDao getShopDao() {
        return shopsDao;
    }

    public ShopsDao getShopsDao() {
        return shopsDao;
    }

    /**
     * Returns the commentInfoDao registered for CommentInfo.
     */
    public CommentInfoDao getReviewDao() {
        return commentInfoDao;
    }

    /**
     * littleHelpDao gets its own config and scope in the constructor, and this getter is how
     * callers reach it.
     */
    public LittleHelpDao getLittleHelpDao() {
        return littleHelpDao;
    }

    /** The members whose cars share their live track with the user. */
    public SharedTrackUserInfoDao getSharedTrackUserInfoDao() {
        return sharedTrackUserInfoDao;
    }

    /** The requests to join the user's car groups. */
    public GroupAddNoticeDao getGroupAddNoticeDao() {
        return groupAddNoticeDao;
    }

    public RemoteControlDao getRemoteControlDao() {
        return remoteControlDao;
    }

}
