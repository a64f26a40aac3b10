/*
 * Keeps one chat-history row per room and chat type in the history_message table, mapping
 * HistoryEntity to columns through greenDAO bind and read hooks. saveHistory upserts by room and
 * type, and queryHistory and deleteHistory address rows by the same pair. getHistoryList returns
 * single-chat rows, filtered and sorted for display. On the way it expires stale lane-track
 * entries held in SharePreferenceMsgUtils and flags each row for tracking and remote diagnosis.
 * sendOverTrack first refreshes the shared-track record from all rows, then sends a stop-sharing
 * message to each room whose stored share matches the given track id and sn.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters.Type;
import message.model.LaneTrackInfo;
import message.task.SharePreferenceMsgUtils;

import static message.business.MessageParameters.GOLO_GROUP;
import static message.business.MessageParameters.GOLO_NEWS;
import static message.business.MessageParameters.GOLO_VMT_CUSTOM;
import static message.business.MessageParameters.LITTLE_HELP_MSG;

/**
 * DAO for the history_message table.
 */
public class HistoryDao extends BaseDao<HistoryEntity, Long> {

    public static final String TABLENAME = "history_message";

    /**
     * Properties of entity HistoryEntity.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 follow the column order in createTable; bindValues adds 1 to each
         * because SQLite statement indexes start at 1.
         */
        public final static Property id      = new Property(0, Long.class, "id",          true, "id");

        public final static Property chat_room   = new Property(1, String.class, "chat_room", false, "chat_room");
        public final static Property chat_type  = new Property(2, String.class, "chat_type", false, "chat_type");
        
        public final static Property text  = new Property(3, String.class, "text",        false, "text");
        public final static Property update_time   = new Property(4, Integer.class, "update_time", false, "update_time");
        public final static Property draft   = new Property(5, String.class, "draft", false, "draft");
        public final static Property identity   = new Property(6, Integer.class, "identity", false, "identity");
    }

    public HistoryDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // chat_room and chat_type are UNIQUE together, the key saveHistory looks rows up by, so a
        // room id can hold one single row and one group row.
        db.execSQL("CREATE TABLE " + constraint + "history_message(" +
                Properties.id.columnName+" INTEGER PRIMARY KEY ," +//0: id
                Properties.chat_room.columnName+" TEXT," +//1: chat_room
                Properties.chat_type.columnName+" TEXT," +//2: chat_type
                Properties.text.columnName+" TEXT," +//3: text
                Properties.update_time.columnName+" INTEGER," +//4: update_time
                Properties.draft.columnName+" TEXT," +//5: draft
                Properties.identity.columnName+" INTEGER," +//6: identity
                "UNIQUE("+Properties.chat_room.columnName+","+Properties.chat_type.columnName+") );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "history_message";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HistoryEntity entity) {
        // The statement is reused across entities, and fields below are skipped when null or
        // empty. Clearing first makes those slots bind as NULL instead of keeping the previous
        // entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 NULL, so SQLite picks the rowid for the INTEGER PRIMARY KEY;
        // updateKeyAfterInsert then copies it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        
        // Both null and empty strings are stored as NULL, here and for text and draft.
        if (!StringUtils.isEmpty(entity.getChatRoom())) {
            stmt.bindString(Properties.chat_room.ordinal + 1, entity.getChatRoom());
        }
        if (!StringUtils.isEmpty(entity.getChatType())) {
            stmt.bindString(Properties.chat_type.ordinal + 1, entity.getChatType());
        }
        if (!StringUtils.isEmpty(entity.getText())) {
            stmt.bindString(Properties.text.ordinal + 1, entity.getText());
        }
        stmt.bindLong(Properties.update_time.ordinal + 1, entity.getUpdateTime());
        if (!StringUtils.isEmpty(entity.getDraft())) {
            stmt.bindString(Properties.draft.ordinal + 1, entity.getDraft());
        }
        // identity is bound as the text of its integer; the column's INTEGER affinity makes SQLite
        // store numeric text as an integer.
        stmt.bindString(Properties.identity.ordinal + 1, String.valueOf(entity.getIdentity()));
    }

    /** @inheritdoc */
    @Override
    protected Long getKey(HistoryEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected HistoryEntity readEntity(Cursor cursor, int offset) {
        // The two static flags are passed into every entity built from a cursor, so their values
        // at read time affect all rows loaded by any query. Apart from the id set next, the
        // constructor reads the columns itself.
        HistoryEntity entity = new HistoryEntity(cursor,isSaveTrackUsers,isQueryInfo);
        entity.setId(cursor.getLong(Properties.id.ordinal));
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, HistoryEntity entity, int offset) {
        // A refresh through this hook restores only the id; the other fields keep their in-memory
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Long updateKeyAfterInsert(HistoryEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the insert rowId is the id column value, so later
        // update calls on this entity hit the new row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Static, so the value is shared by every HistoryDao instance and must be set before a query
     * to affect readEntity.
     */
    public static boolean isQueryInfo;
    public static boolean isSaveTrackUsers;

    public List<HistoryEntity> getHistoryList(String myRoomId) {
        /**create query builder**/
        QueryBuilder<HistoryEntity> queryBuilder = queryBuilder();
        // Only single-chat rows are read here; group rows come from queryGroupHistory.
        queryBuilder.where(Properties.chat_type.eq(Type.single.name()));
        List<HistoryEntity> hisList = new ArrayList<HistoryEntity>();
        List<HistoryEntity> list = queryBuilder.list();

        for (HistoryEntity historyEntity : list) {

            if (myRoomId!=null) {
                // With a room id given, the four system rooms, that room and the current user id
                // are all left out; otherwise only the system rooms are.
                if (!LITTLE_HELP_MSG.equals(historyEntity.getChatRoom())&&
                        !GOLO_GROUP.equals(historyEntity.getChatRoom())&&
                        !GOLO_NEWS.equals(historyEntity.getChatRoom())
                        &&
                        !GOLO_VMT_CUSTOM.equals(historyEntity.getChatRoom()) &&
                        !historyEntity.getChatRoom().equals(myRoomId)&&
                        !historyEntity.getChatRoom().equals(ApplicationConfig.getUserId())) {
                    hisList.add(historyEntity);
                }
            }else{
                if (!LITTLE_HELP_MSG.equals(historyEntity.getChatRoom()) &&
                        !GOLO_GROUP.equals(historyEntity.getChatRoom()) &&
                        !GOLO_NEWS.equals(historyEntity.getChatRoom())
                        &&
                        !GOLO_VMT_CUSTOM.equals(historyEntity.getChatRoom())) {
                    hisList.add(historyEntity);
                }
            }

            // This runs for every single-chat row, including those left out of hisList, so their
            // expired track entries are reset too.
            String laneTrackUsers = SharePreferenceMsgUtils.getInstance().getLaneTrackUsers(historyEntity.getChatRoom());

            if (!"".equals(laneTrackUsers)) {
                // The stored value is a comma-separated list of entries, each split on "-" into a
                // user part and a millisecond timestamp.
                String[] strings = laneTrackUsers.split(",");

                for (int i = 0; i < strings.length; i++) {
                    String[] split1 = strings[i].split("-");

                    if (split1.length == 2) {
                        // The limit is 24*60*60*1000 = 86,400,000 ms. A stamp of 1,000 read at
                        // 86,401,001 gives 86,400,001, which is over the limit, so the entry is
                        // reset and cleared. At exactly 86,400,000 it stays.
                        if (System.currentTimeMillis()-Long.parseLong(split1[1])>24*60*60*1000) {
                            SharePreferenceMsgUtils.getInstance().saveLaneTrackUsersIDbyRoomId(historyEntity.getChatRoom(), split1[0],"0",System.currentTimeMillis(), Type.valueOf(historyEntity.getChatType()));
                            SharePreferenceMsgUtils.getInstance().saveAllSharedLaneTrackUserInfo(historyEntity.getChatRoom(), "0", Type.valueOf(historyEntity.getChatType()), System.currentTimeMillis());
                            SharePreferenceMsgUtils.getInstance().clearLaneTrackUser(historyEntity.getChatRoom(), split1[0]);
                        }
                    }else {
                        // Entries that do not split into exactly two parts get the same reset at
                        // once; with no dash, split1[0] is the whole entry.
                        SharePreferenceMsgUtils.getInstance().saveLaneTrackUsersIDbyRoomId(historyEntity.getChatRoom(), split1[0], "0", System.currentTimeMillis(), Type.valueOf(historyEntity.getChatType()));
                        SharePreferenceMsgUtils.getInstance().saveAllSharedLaneTrackUserInfo(historyEntity.getChatRoom(), "0", Type.valueOf(historyEntity.getChatType()), System.currentTimeMillis());
                        SharePreferenceMsgUtils.getInstance().clearLaneTrackUser(historyEntity.getChatRoom(), split1[0]);
                    }
                }

                // The value is read again after the loop so the flag reflects only entries that
                // survived expiry.
                if (!"".equals(SharePreferenceMsgUtils.getInstance().getLaneTrackUsers(historyEntity.getChatRoom()))) {
                    historyEntity.setTrack(true);
                }else{
                    historyEntity.setTrack(false);
                }
            }else{
                historyEntity.setTrack(false);
            }

            // The key is the current user id followed by the room id; any non-empty stored string
            // marks the row for diagnosis.
            if (SharePreferenceMsgUtils.getInstance().getRemoterequestString(ApplicationConfig.getUserId()+historyEntity.getChatRoom()).length() > 0) {
                historyEntity.setDiag(true);
            } else {
                historyEntity.setDiag(false);
            }
        }

        // Sorting happens after filtering, so only rows that are returned are ordered.
        WorkTask.SortHistory(hisList);

        return hisList;

    }

    public void getHistoryListAndSaveSharedTrackUsers() {

        // This call runs once before the loop, ahead of the per-room saves with "1" below.
        SharePreferenceMsgUtils.getInstance().saveSharedTrackUsers(null, "2", null, 0);

        /**create query builder**/
        QueryBuilder<HistoryEntity> queryBuilder = queryBuilder();
        List<HistoryEntity> hisList = new ArrayList<HistoryEntity>();
        List<HistoryEntity> list = queryBuilder.list();

        // Unlike getHistoryList, this reads rows of every chat type.
        for (HistoryEntity historyEntity : list) {
            String laneTrackUsers = SharePreferenceMsgUtils.getInstance().getLaneTrackUsers(historyEntity.getChatRoom());

            if (!"".equals(laneTrackUsers)) {

                //是分享状态的的时候存本地，为获取当前分享状态的设备号提供数据
                SharePreferenceMsgUtils.getInstance().saveSharedTrackUsers(historyEntity.getChatRoom(), "1", Type.valueOf(historyEntity.getChatType()), 0);
            }
        }
    }

    public List<HistoryEntity> queryGroupHistory() {
        List<HistoryEntity> entities = null;
        try {
            /**create query builder**/
            QueryBuilder<HistoryEntity> queryBuilder = queryBuilder();
            /**build condition**/
            queryBuilder.where(Properties.chat_type.eq(Type.group.name()));
            /**execute and get result**/
            if (queryBuilder.list().size() > 0) {
                entities = queryBuilder.list();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return entities;

    }

    public HistoryEntity queryHistory(String roomId, Type type) {
        HistoryEntity result = null;
        try {
            /**create query builder**/
            QueryBuilder<HistoryEntity> queryBuilder = queryBuilder();
            /**build condition**/
            queryBuilder.where(Properties.chat_room.eq(roomId));
            // Room and type together match the UNIQUE key, so at most one row can come back.
            queryBuilder.where(Properties.chat_type.eq(type.name()));
            /**execute and get result**/
            if (queryBuilder.list().size() > 0) {
                // Returns that single row, or null when none matches or the query throws.
                result = queryBuilder.list().get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    public void saveHistory(HistoryEntity entity) {
        try {
            /**create query builder**/
            QueryBuilder<HistoryEntity> queryBuilder = queryBuilder();
            /**build condition**/
            queryBuilder.where(Properties.chat_room.eq(entity.getChatRoom()));
            queryBuilder.where(Properties.chat_type.eq(entity.getChatType()));
            /**execute and get result**/
            List<HistoryEntity> list  = queryBuilder.list();
            /**if result exist then update;else insert**/
            if (list != null && list.size() > 0) {
                // The existing row's id is copied so update writes over that row; the id the
                // caller passed in is replaced.
                entity.setId(list.get(0).getId());
                update(entity);
            } else {
                // No row exists for this room and type yet, so a new one is added and its id is
                // filled in by updateKeyAfterInsert.
                insert(entity);
            }
        } catch (Exception e) {
            // Failures are only printed, so the caller cannot tell whether the row was saved.
            e.printStackTrace();
        }
    }

    /**
     * A null room id deletes nothing. The type comes from an enum name, so only the room id needs
     * its quotes doubled.
     */
    public void deleteHistory(String roomId, Type type) {
        /**if roomId != null**/
        if (roomId != null) {
            // quotes are doubled so the room id stays a single SQL literal
            String sql = String.format(Properties.chat_room.columnName + "='%s' and " + Properties.chat_type.columnName + "='%s'", roomId.replace("'", "''"), type.name());
            /**execute sql**/
            delete(TABLENAME, sql, null);
        }
    }

    /**
     * Removes every row, single and group alike.
     */
    public void clearHistory() {
        /**delete all**/
        deleteAll();
    }

    /**
     * 直接发送关闭车道消息
     * @param mTrackId
     * @param sn
     */
    public void sendOverTrack(String mTrackId,String sn){
            // Runs first so the org string read next reflects the shared-track state of the
            // current history rows.
            getHistoryListAndSaveSharedTrackUsers();
            String sharedTrackUsersOrg = SharePreferenceMsgUtils.getInstance().getSharedTrackUsersOrg();

            if (!"".equals(sharedTrackUsersOrg)) {
                
                String mNickName = ApplicationConfig.context.getString(R.string.track_mine);

                String mUserNickName = "";

                UserInfoManager instance = UserInfoManager.getInstance();

                if (instance != null) {

                    mUserNickName = instance.getUserInfo().nick_name;

                    if (StringUtils.isEmpty(mUserNickName)) {
                        mUserNickName = mNickName;
                    }
                } else {
                    mUserNickName = mNickName;
                }

                // Entries are comma-separated, each as a room part and a flag part joined by "-".
                String[] strings = sharedTrackUsersOrg.split(",");

                for (int i = 0; i < strings.length; i++) {

                    String[] split1 = strings[i].split("-");

                    // A flag of "0" sends to the room as a single chat, and any other flag sends
                    // as a group chat. For example, "r1-0" goes to r1 as single and "r2-1" goes to
                    // r2 as group.
                    if ("0".equals(split1[1])) {

                        LaneTrackInfo laneTrackInfoShare = SharePreferenceMsgUtils.getInstance().selectSharetrackWithRoomID(split1[0], ApplicationConfig.getUserId());

                        // A message goes out only when the share stored for this room and the
                        // current user has the same track id and sn as the arguments and a share
                        // status of "1".
                        if (laneTrackInfoShare != null && (laneTrackInfoShare.getTrackId().equals(mTrackId) && laneTrackInfoShare.getSn().equals(sn))) {
                            if ("1".equals(laneTrackInfoShare.getShareStatus())){

                                // The list holds just this room, so each matching room gets its
                                // own message.
                                List<String> mList = new ArrayList<>();

                                mList.add(split1[0]);

                                try {
                                    // Each send is wrapped separately, so a failure for one room
                                    // does not stop the remaining rooms.
                                    new SendMessageTask().sendLanetrackMessageNoThread(mList, mUserNickName + ApplicationConfig.context.getString(R.string.somebody_stop_shared_track), "", "", "", Type.single,"0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        LaneTrackInfo laneTrackInfoShare = SharePreferenceMsgUtils.getInstance().selectSharetrackWithRoomID(split1[0], ApplicationConfig.getUserId());

                        if (laneTrackInfoShare != null && (laneTrackInfoShare.getTrackId().equals(mTrackId) && laneTrackInfoShare.getSn().equals(sn))) {

                            if ("1".equals(laneTrackInfoShare.getShareStatus())){

                                List<String> mList = new ArrayList<>();
                                mList.add(split1[0]);
                                try {
                                    // Same stop message as the single branch, sent with Type.group
                                    // for rooms whose flag is not "0".
                                    new SendMessageTask().sendLanetrackMessageNoThread(mList, mUserNickName + ApplicationConfig.context.getString(R.string.somebody_stop_shared_track), "", "", "", Type.group,"0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
    }
}
