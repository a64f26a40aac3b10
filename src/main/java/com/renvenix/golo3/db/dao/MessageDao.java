/*
 * Maps ChatMessage objects to rows of the message table and answers the chat screens' per-room
 * questions. The Properties ordinals fix the column order, and createTable, bindValues and
 * readEntity all follow it, so a column that is added or moved must change all three together.
 * Rooms are keyed by the pair roomId and roomType, paging walks down the auto-assigned id, and
 * insertDB skips a messageId that is already stored. The group methods at the end hold no state of
 * their own and pass through to the GroupDao of the same DaoSession.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.business.im.message.model.ChatMember;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters.Type;
import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * Stores the chat messages of all rooms (single and group) in the "message" table.
 */
public class MessageDao extends BaseDao<ChatMessage, Long> {

    public static final String TABLENAME = "message";

    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Properties of entity ChatMessage.
     */
    public static class Properties {
        /**
         * Each Property carries its zero-based column position as ordinal (so its SQL bind index
         * is ordinal + 1) and its column name; id is the only primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property roomId = new Property(1, String.class, "roomId", false, "roomId");
        public final static Property roomType = new Property(2, String.class, "roomType", false, "roomType");
        public final static Property speakerId = new Property(3, String.class, "speakerId", false, "speakerId");
        public final static Property status = new Property(4, String.class, "status", false, "status");
        public final static Property flag = new Property(5, String.class, "flag", false, "flag");
        public final static Property time = new Property(6, Long.class, "time", false, "time");
        public final static Property content = new Property(7, String.class, "content", false, "content");
        public final static Property expansion = new Property(8, String.class, "expansion", false, "expansion");
        public final static Property subType = new Property(9, Integer.class, "subType", false, "subType");
        public final static Property messageId = new Property(10, String.class, "messageId", false, "messageId");
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // messageId is UNIQUE, so a plain insert of a messageId that is already stored fails at
        // the database; insertDB checks for it first.
        db.execSQL("CREATE TABLE " + constraint + TABLENAME + "("
                + Properties.id.columnName + " INTEGER PRIMARY KEY ,"
                + Properties.roomId.columnName + " TEXT,"
                + Properties.roomType.columnName + " TEXT,"
                + Properties.speakerId.columnName + " TEXT,"
                + Properties.status.columnName + " TEXT,"
                + Properties.flag.columnName + " TEXT,"
                + Properties.time.columnName + " INTEGER,"
                + Properties.content.columnName + " TEXT,"
                + Properties.expansion.columnName + " TEXT,"
                + Properties.subType.columnName + " INTEGER,"
                + Properties.messageId.columnName + " TEXT UNIQUE );");
        // The roomId index serves the room filters used by the list, count, read-marking and
        // delete methods below.
        db.execSQL("create index if not exists message_roomid on " + TABLENAME
                + "(" + Properties.roomId.columnName + ")");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // The statement is reused, so clearing it matters: a column skipped below then binds NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // An id that is null, zero or negative is left unbound, so the INTEGER PRIMARY KEY gets
        // NULL and SQLite assigns the next rowid, which updateKeyAfterInsert writes back.
        if (id != null && id > 0) {
            stmt.bindLong(1, id);
        }
        bind(stmt, Properties.roomId, entity.getRoomId());
        bind(stmt, Properties.roomType, entity.getRoomType());
        bind(stmt, Properties.speakerId, entity.getSpeakerId());
        bind(stmt, Properties.status, entity.getStatus());
        bind(stmt, Properties.flag, entity.getFlag());
        // time and subType are bound as numbers with no null or empty check, unlike the text
        // columns.
        stmt.bindLong(Properties.time.ordinal + 1, entity.getTime());
        bind(stmt, Properties.content, entity.getContent());
        bind(stmt, Properties.expansion, entity.getExpansion());
        stmt.bindLong(Properties.subType.ordinal + 1, entity.getSubTypeValue());
        bind(stmt, Properties.messageId, entity.getMessageId());
    }

    private static void bind(SQLiteStatement stmt, Property property, String value) {
        // Null and empty strings are both left unbound, so an empty text is stored as NULL.
        if (!StringUtils.isEmpty(value)) {
            stmt.bindString(property.ordinal + 1, value);
        }
    }

    @Override
    protected Long getKey(ChatMessage entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected ChatMessage readEntity(Cursor cursor, int offset) {
        ChatMessage entity = new ChatMessage();
        // Columns are read at offset plus ordinal, in the order createTable made them; unlike the
        // key-only readEntity below, there is no isNull check on the id here.
        entity.setId(cursor.getLong(offset + Properties.id.ordinal));
        entity.setRoomId(cursor.getString(offset + Properties.roomId.ordinal));
        entity.setRoomType(cursor.getString(offset + Properties.roomType.ordinal));
        entity.setSpeakerId(cursor.getString(offset + Properties.speakerId.ordinal));
        entity.setStatus(cursor.getString(offset + Properties.status.ordinal));
        entity.setFlag(cursor.getString(offset + Properties.flag.ordinal));
        entity.setTime(cursor.getLong(offset + Properties.time.ordinal));
        entity.setContent(cursor.getString(offset + Properties.content.ordinal));
        entity.setExpansion(cursor.getString(offset + Properties.expansion.ordinal));
        entity.setSubTypeValue(cursor.getInt(offset + Properties.subType.ordinal));
        entity.setMessageId(cursor.getString(offset + Properties.messageId.ordinal));
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Only the key is refreshed into an existing entity, and a NULL id becomes null.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
    }

    @Override
    protected Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's key, so later updateDB and delDB calls
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    /** Stores a message; a message id already stored (a repeated delivery) is not stored twice. */
    public long insertDB(ChatMessage message) {
        // A message without a messageId skips the duplicate check and is always inserted.
        if (!StringUtils.isEmpty(message.getMessageId())) {
            List<ChatMessage> same = queryBuilder()
                    .where(Properties.messageId.eq(message.getMessageId())).list();
            if (!same.isEmpty()) {
                // The caller's message takes the stored row's id, so a later updateDB on it
                // changes that row, and -1 tells the caller nothing new was written. Example: if
                // messageId m is already stored at id 42, the call returns -1 and the message now
                // has id 42.
                message.setId(same.get(0).getId());
                return -1;
            }
        }
        // insert returns the new rowid, which updateKeyAfterInsert has also set on the message.
        return insert(message);
    }

    public void updateDB(ChatMessage message) {
        // A message that was never stored (id null, zero or negative) is ignored.
        if (message.getId() == null || message.getId() <= 0) {
            return;
        }
        update(message);
    }

    /** 删除一条消息 */
    public void delDB(ChatMessage message) {
        try {
            // A null or zero id means the message has no row; a DaoException from delete is
            // printed and swallowed, so callers see no error.
            if (message.getId() == null || message.getId() == 0) {
                return;
            }
            delete(message);
        } catch (DaoException t) {
            t.printStackTrace();
        }
    }

    /**
     * One page of a room's messages, newest first.
     *
     * @param maxId 已加载的最早消息的 id, 0 时从最新开始
     */
    public List<ChatMessage> getChatList(ChatRoom room, int pageSize, long maxId) {
        try {
            QueryBuilder<ChatMessage> qb = queryBuilder();
            // The room is matched on both id and type name, so a single room and a group room with
            // the same id stay apart.
            qb.where(Properties.roomId.eq(room.getId()),
                    Properties.roomType.eq(room.getType().name()));
            // maxId is the smallest id already shown, and only older rows with smaller ids come
            // next. Example: with pageSize 20 and maxId 0 the result is ids 100 down to 81;
            // passing 81 then gives 80 down to 61.
            if (maxId != 0) {
                qb.where(Properties.id.lt(maxId));
            }
            qb.orderDesc(Properties.id);
            qb.limit(pageSize);
            return qb.list();
        } catch (Exception e) {
            // Any failure yields an empty list, the same result as a room with no more messages.
            e.printStackTrace();
        }
        return new ArrayList<ChatMessage>();
    }

    /** 房间最后一条消息, null when the room has none */
    public ChatMessage getLastMessage(String roomId, String roomType) {
        // Orders by time, then by id for messages with equal time, and takes one row.
        List<ChatMessage> list = queryBuilder()
                .where(Properties.roomId.eq(roomId), Properties.roomType.eq(roomType))
                .orderDesc(Properties.time).orderDesc(Properties.id).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** 未读消息数 */
    public long getUnreadCount(String roomId, String roomType) {
        // Counts in SQL without loading rows; only rows whose flag equals the unread name count,
        // so rows with a NULL flag do not.
        return queryBuilder()
                .where(Properties.roomId.eq(roomId), Properties.roomType.eq(roomType),
                        Properties.flag.eq(ChatMessage.FLAG.unread.name()))
                .buildCount().count();
    }

    /** 将房间消息标记为已读 */
    public void setRoomRead(String roomId, String roomType) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put(Properties.flag.columnName, ChatMessage.FLAG.read.name());
        // Every message of the room becomes read in one statement, whatever its flag was before.
        update(TABLENAME, values, Properties.roomId.columnName + "=? and "
                + Properties.roomType.columnName + "=?", new String[]{roomId, roomType});
    }

    public void deleteByRoom(String roomId, Type type) {
        clearMessageByRoom(roomId, type.name());
    }

    /** 清空房间聊天记录 */
    public void clearMessageByRoom(String roomId, String roomType) {
        // Removes only the rows of this room id and type; rows of the same id under another type
        // stay.
        delete(TABLENAME, Properties.roomId.columnName + "=? and "
                + Properties.roomType.columnName + "=?", new String[]{roomId, roomType});
    }

    /** 清空全部聊天记录 */
    public void clearMessage() {
        // Empties the whole table, for every room.
        deleteAll();
    }

    /** 清空房间聊天记录, as deleteByRoom. */
    public void deleteMessages(String roomId, Type type) {
        deleteByRoom(roomId, type);
    }

    /** 清空房间聊天记录; roomType is a Type name. */
    public void deleteMessages(String roomId, String roomType) {
        clearMessageByRoom(roomId, roomType);
    }

    /** 删除与该ID的全部聊天记录 (single and group rooms of the id). */
    public void deleteRecords(String roomId) {
        // Matches on roomId alone, so it removes this id's rows under every room type.
        delete(TABLENAME, Properties.roomId.columnName + "=?", new String[]{roomId});
    }

    /** 房间聊天记录的数据量 (bytes of the stored text of the room's messages) */
    public long getRoomDataSize(String roomId, String roomType) {
        // sum skips NULL columns, and ifnull turns the NULL sum of a room with no rows into 0.
        // Example: two messages with content lengths 5 and 3 and one expansion of length 4 give
        // 12.
        android.database.Cursor cursor = getDatabase().rawQuery("select ifnull(sum(length("
                + Properties.content.columnName + ")), 0) + ifnull(sum(length(" + Properties.expansion.columnName
                + ")), 0) from " + TABLENAME + " where " + Properties.roomId.columnName + "=? and "
                + Properties.roomType.columnName + "=?", new String[]{roomId, roomType});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            // The cursor is closed even when reading it throws.
            cursor.close();
        }
    }

    /** 更新一条消息 (its state after sending or playing), as updateDB. */
    public void updateMessage(ChatMessage message) {
        updateDB(message);
    }

    /*
     * The group screens reach the stored groups through the chat store too: these go to the
     * groups of the same session (GroupDao).
     */

    /** Stores the group (its row is replaced). */
    public void updateGroup(GroupEntity group) {
        groups().saveGroup(group);
    }

    /** The stored group, or null. */
    public GroupEntity getGroup(String groupId) {
        return groups().queryGroup(groupId);
    }

    /** The member userId of the group as stored, or null when the user is not in it. */
    public ChatMember getGroupMember(String groupId, String userId) {
        return groups().queryMember(groupId, userId);
    }

    private GroupDao groups() {
        // The session given to the constructor is cast to DaoSession, and the GroupDao is looked
        // up again on each call.
        return ((DaoSession) getSession()).getGroupDao();
    }
}
