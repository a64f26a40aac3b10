/*
 * Stores the assistant's ChatMessage records in the littlehelp SQLite table through greenDAO and
 * serves them by category. Properties fixes each column's position, which createTable, bindValues
 * and readEntity all rely on, so the three must change together. Categories are chosen by the
 * itemId text: the subscription, fence, trip and report groups match fixed value sets, while the
 * alarm group takes rows whose itemId is outside all of those sets. The paging methods return rows
 * with the highest ids first, below a given id; the *LastMessage methods return the row with the
 * highest time; the group clear methods load a group and delete it row by row.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import message.model.ChatMessage;

/**
 * The key is the INTEGER PRIMARY KEY id, which SQLite uses as the row id, so updateKeyAfterInsert
 * can copy the insert's row id straight into the entity.
 */
public class LittleHelpDao extends BaseDao<ChatMessage, Long> {

    public static final String TABLENAME = "littlehelp";


    public LittleHelpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public LittleHelpDao(DaoConfig config) {
        super(config);
    }

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's 0-based position in the CREATE TABLE list and in the
         * cursors readEntity reads; bindValues adds 1 because SQLiteStatement bind indexes start
         * at 1.
         */
        public final static Property id = new Property(0, Long.class, "id", true,
                "id");
        public final static Property roomId = new Property(1, String.class,
                "roomId", false, "roomId");
        public final static Property roomType = new Property(2, String.class,
                "roomType", false, "roomType");
        public final static Property speakerId = new Property(3, String.class,
                "speakerId", false, "speakerId");
        public final static Property status = new Property(4, String.class,
                "status", false, "status");
        public final static Property flag = new Property(5, String.class,
                "flag", false, "flag");
        public final static Property time = new Property(6, Integer.class,
                "time", false, "time");
        public final static Property content = new Property(7, String.class,
                "content", false, "content");
        public final static Property expansion = new Property(8, String.class,
                "expansion", false, "expansion");
        public final static Property subType = new Property(9, Integer.class,
                "subType", false, "subType");
        public final static Property messageId = new Property(10, String.class,
                "messageId", false, "messageId");
        public final static Property itemId = new Property(11, String.class,
                "itemId", false, "itemId");
    }

    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists makes execSQL throw
        // an SQLException.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // messageId is UNIQUE, so a second row with the same non-null messageId is rejected, while
        // SQLite lets several NULL messageIds coexist, which is what an empty messageId becomes
        // after bindValues.
        db.execSQL("CREATE TABLE " + constraint + "littlehelp" + "("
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
                + Properties.messageId.columnName + " TEXT UNIQUE,"
                + Properties.itemId.columnName + " TEXT );");

        // Both indexes always use IF NOT EXISTS, whatever the flag says, so a repeated call cannot
        // fail on them.
        db.execSQL("create index if not exists little_roomid on " + "littlehelp" +
                "(" + Properties.roomId.columnName + ")");

        db.execSQL("create index if not exists little_time on "
                        + "littlehelp" + "("
                        + Properties.time.columnName + ")"
        );
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "littlehelp";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // The statement can be reused between entities, so clearing first makes every column
        // skipped below NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves column 1 unbound, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Any text value that StringUtils.isEmpty rejects is skipped and therefore stored as NULL.
        if (!StringUtils.isEmpty(entity.getRoomId())) {
            stmt.bindString(Properties.roomId.ordinal + 1, entity.getRoomId());
        }

        if (!StringUtils.isEmpty(entity.getRoomType())) {
            stmt.bindString(Properties.roomType.ordinal + 1, entity.getRoomType());
        }

        if (!StringUtils.isEmpty(entity.getSpeakerId())) {
            stmt.bindString(Properties.speakerId.ordinal + 1, entity.getSpeakerId());
        }

        if (!StringUtils.isEmpty(entity.getStatus())) {
            stmt.bindString(Properties.status.ordinal + 1, entity.getStatus());
        }

        if (!StringUtils.isEmpty(entity.getFlag())) {
            stmt.bindString(Properties.flag.ordinal + 1, entity.getFlag());
        }

        // time and the subtype are always bound, as decimal text; the INTEGER affinity of their
        // columns stores such text as an integer, so a time of 1500 is kept as the number 1500.
        stmt.bindString(Properties.time.ordinal + 1, String.valueOf(entity.getTime()));

        if (!StringUtils.isEmpty(entity.getContent())) {
            stmt.bindString(Properties.content.ordinal + 1, entity.getContent());
        }

        if (!StringUtils.isEmpty(entity.getExpansion())) {
            stmt.bindString(Properties.expansion.ordinal + 1, entity.getExpansion());
        }

        stmt.bindString(Properties.subType.ordinal + 1, String.valueOf(entity.getSubTypeValue()));

        if (!StringUtils.isEmpty(entity.getMessageId())) {
            stmt.bindString(Properties.messageId.ordinal + 1, entity.getMessageId());
        }

        if (!StringUtils.isEmpty(entity.getItemId())) {
            stmt.bindString(Properties.itemId.ordinal + 1, entity.getItemId());
        }

    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long getKey(ChatMessage entity) {
        // A null entity yields a null key instead of an exception.
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected ChatMessage readEntity(Cursor cursor, int offset) {
        // Columns are read at their fixed Properties ordinals, so the cursor must hold this
        // table's columns in that order starting at index 0.
        ChatMessage entity = new ChatMessage();
        entity.setId(cursor.getLong(Properties.id.ordinal));
        entity.setRoomId(cursor.getString(Properties.roomId.ordinal));
        entity.setRoomType(cursor.getString(Properties.roomType.ordinal));
        entity.setSpeakerId(cursor.getString(Properties.speakerId.ordinal));
        entity.setStatus(cursor.getString(Properties.status.ordinal));
        entity.setFlag(cursor.getString(Properties.flag.ordinal));
        entity.setTime(cursor.getLong(Properties.time.ordinal));
        entity.setContent(cursor.getString(Properties.content.ordinal));
        entity.setExpansion(cursor.getString(Properties.expansion.ordinal));
        entity.setSubTypeValue(cursor.getInt(Properties.subType.ordinal));
        entity.setMessageId(cursor.getString(Properties.messageId.ordinal));
        entity.setItemId(cursor.getString(Properties.itemId.ordinal));
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Only the key is copied back into an existing entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // The returned row id equals id because id is the INTEGER PRIMARY KEY; storing it lets a
        // later update or delete of this entity find its row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns the new row id; a duplicate non-null messageId makes the underlying insert fail.
     */
    public long insertDB(ChatMessage message) {
        message.setItemId(message.getItemId());
        return insert(message);
    }

    public void updateDB(ChatMessage message) {
        message.setItemId(message.getItemId());
        update(message);
    }

    /**
     * 删除聊天具体的消息记录
     */
    public void delDB(ChatMessage message) {
        try {
            // Messages with a null or 0 id are ignored, and a DaoException from the delete is
            // printed and swallowed, so callers never see a failure.
            if (message.getId() == null || message.getId() == 0) {
                return;
            }
            delete(message);
        } catch (DaoException t) {
            t.printStackTrace();
        }
    }

    /**
     * 我的预约
     *
     * @param lastMsgTime 已加载的最早消息的id，为0时从最新开始
     */
    public List<ChatMessage> getMySubscriptions(int pageSize, Long lastMsgTime) {
        try {
            QueryBuilder<ChatMessage> qb = queryBuilder();
            qb.where(Properties.itemId.eq("199"));

            // lastMsgTime is unboxed here, so a null argument throws, lands in the catch and
            // yields an empty list. Paging example: pageSize 20 with 0 returns the 20 highest ids;
            // if the lowest of them is 81, passing 81 next returns the following page below 81.
            if (lastMsgTime != 0) {
                qb.where(Properties.id.lt(lastMsgTime));
            }
            qb.orderDesc(Properties.id);
            qb.limit(pageSize);
            return qb.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any query failure is printed and an empty list, never null, is returned.
        return new ArrayList<ChatMessage>();
    }

    /**
     * 清除我的预约
     */
    public void clearMySubscriptions() {
        // Matching rows are loaded and then deleted one at a time by key; with no match nothing is
        // deleted.
        QueryBuilder<ChatMessage> qb = this.queryBuilder();
        qb.where(Properties.itemId.eq("199"));
        List<ChatMessage> messages = qb.list();
        for (int i = 0; i < messages.size(); i++) {
            this.delete(messages.get(i));
        }
    }

    /**
     * 电子围栏
     */
    public List<ChatMessage> getElectronicfence(int pageSize, Long lastMsgTime) {
        try {
            QueryBuilder<ChatMessage> qb = queryBuilder();
            qb.where(Properties.itemId.in("31", "32"));
            // Same lastMsgTime rule as getMySubscriptions: 0 starts at the newest id and null ends
            // in the empty-list fallback.
            if (lastMsgTime != 0) {
                qb.where(Properties.id.lt(lastMsgTime));
            }
            qb.orderDesc(Properties.id);
            qb.limit(pageSize);
            return qb.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<ChatMessage>();
    }

    public ChatMessage getEfenceLastMessage() {
        QueryBuilder<ChatMessage> qb = this.queryBuilder();
        qb.where(Properties.itemId.in("31", "32"));
        // This orders by time, not id, so the result can differ from the first row of
        // getElectronicfence when times and ids are not in the same order.
        qb.orderDesc(Properties.time);
        qb.limit(1);

        // Each list() call runs the query again; an empty result gives null.
        return (qb.list().size() > 0) ? qb.list().get(0) : null;
    }

    /**
     * 清除电子围栏
     */
    public void clearElectronicfence() {
        QueryBuilder<ChatMessage> qb = this.queryBuilder();
        qb.where(Properties.itemId.in("31", "32"));
        List<ChatMessage> messages = qb.list();
        for (int i = 0; i < messages.size(); i++) {
            this.delete(messages.get(i));
        }
    }

    /**
     * 行车报告
     */
    public List<ChatMessage> getTripReport(int pageSize, Long lastMsgTime) {
        try {
            QueryBuilder<ChatMessage> qb = queryBuilder();
            // The trip group is itemId 33, 34 or 107; getTripLastMessage and clearTripReport use
            // the same set and must stay in step with it.
            qb.where(Properties.itemId.in("33", "34", "107"));
            if (lastMsgTime != 0) {
                qb.where(Properties.id.lt(lastMsgTime));
            }
            qb.orderDesc(Properties.id);
            qb.limit(pageSize);
            return qb.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<ChatMessage>();
    }

    public ChatMessage getTripLastMessage() {
        QueryBuilder<ChatMessage> qb = this.queryBuilder();
        qb.where(Properties.itemId.in("33", "34", "107"));
        qb.orderDesc(Properties.time);
        qb.limit(1);

        return (qb.list().size() > 0) ? qb.list().get(0) : null;
    }

    /**
     * 清除行车报告
     */
    public void clearTripReport() {
        QueryBuilder<ChatMessage> qb = this.queryBuilder();
        qb.where(Properties.itemId.in("33", "34", "107"));
        List<ChatMessage> messages = qb.list();
        for (int i = 0; i < messages.size(); i++) {
            this.delete(messages.get(i));
        }
    }

    /**
     * 告警提醒
     */
    public List<ChatMessage> getAlarmRemind(int pageSize, Long lastMsgTime) {
        try {
            QueryBuilder<ChatMessage> qb = queryBuilder();
            // Each where adds an AND, so a row qualifies only if its itemId differs from all
            // eleven values, which together are the subscription, fence, trip and report sets.
            // Under SQL comparison a NULL itemId is not unequal to anything, so rows without an
            // itemId are left out here but still appear in getMyMsg and getLastMessage.
            qb.where(Properties.itemId.notEq("31"));
            qb.where(Properties.itemId.notEq("32"));
            qb.where(Properties.itemId.notEq("33"));
            qb.where(Properties.itemId.notEq("34"));
            qb.where(Properties.itemId.notEq("107"));
            qb.where(Properties.itemId.notEq("199"));
            qb.where(Properties.itemId.notEq("120"));
            // String.valueOf(121) gives the same text as "121", matching the literal form used in
            // getAlarmLastMessage.
            qb.where(Properties.itemId.notEq(String.valueOf(121)));
            qb.where(Properties.itemId.notEq("122"));
            qb.where(Properties.itemId.notEq(String.valueOf(202)));
            qb.where(Properties.itemId.notEq(String.valueOf(201)));

            if (lastMsgTime != 0) {
                qb.where(Properties.id.lt(lastMsgTime));
            }
            qb.orderDesc(Properties.id);
            qb.limit(pageSize);
            return qb.list();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return new ArrayList<ChatMessage>();
    }

    public ChatMessage getAlarmLastMessage() {
        QueryBuilder<ChatMessage> qb = this.queryBuilder();
        // This exclusion list must stay equal to the ones in getAlarmRemind and clearAlarmRemind,
        // or the preview, the page and the clear would cover different rows.
        qb.where(Properties.itemId.notEq("31"));
        qb.where(Properties.itemId.notEq("32"));
        qb.where(Properties.itemId.notEq("33"));
        qb.where(Properties.itemId.notEq("34"));
        qb.where(Properties.itemId.notEq("107"));
        qb.where(Properties.itemId.notEq("199"));
        qb.where(Properties.itemId.notEq("120"));
        qb.where(Properties.itemId.notEq("121"));
        qb.where(Properties.itemId.notEq("122"));
        qb.where(Properties.itemId.notEq("201"));
        qb.where(Properties.itemId.notEq("202"));
        qb.orderDesc(Properties.time);
        qb.limit(1);

        return (qb.list().size() > 0) ? qb.list().get(0) : null;
    }

    /**
     * 清除告警提醒
     */
    public void clearAlarmRemind() {
        QueryBuilder<ChatMessage> qb = this.queryBuilder();
        // With the same exclusions, rows with a NULL itemId also survive this clear; only
        // clearLittleHelpMessage removes them.
        qb.where(Properties.itemId.notEq("31"));
        qb.where(Properties.itemId.notEq("32"));
        qb.where(Properties.itemId.notEq("33"));
        qb.where(Properties.itemId.notEq("34"));
        qb.where(Properties.itemId.notEq("107"));
        qb.where(Properties.itemId.notEq("199"));
        qb.where(Properties.itemId.notEq("120"));
        qb.where(Properties.itemId.notEq("121"));
        qb.where(Properties.itemId.notEq("122"));
        qb.where(Properties.itemId.notEq("201"));
        qb.where(Properties.itemId.notEq("202"));

        List<ChatMessage> messages = qb.list();
        for (int i = 0; i < messages.size(); i++) {
            this.delete(messages.get(i));
        }
    }

    /**
     * 报告管理
     */
    public List<ChatMessage> getReportMessage(int pageSize, Long lastMsgTime) {
        try {
            QueryBuilder<ChatMessage> qb = queryBuilder();
            // A new itemId category added here must also be added to the alarm exclusions, or its
            // rows would show up as alarms too.
            qb.where(Properties.itemId.in("120", "121", "122", "201", "202"));
            if (lastMsgTime != 0) {
                qb.where(Properties.id.lt(lastMsgTime));
            }
            qb.orderDesc(Properties.id);
            qb.limit(pageSize);
            return qb.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public ChatMessage getReportLastMessage() {
        QueryBuilder<ChatMessage> qb = this.queryBuilder();
        qb.where(Properties.itemId.in("120", "121", "122", "201", "202"));
        qb.orderDesc(Properties.time);
        qb.limit(1);

        return (qb.list().size() > 0) ? qb.list().get(0) : null;
    }

    /**
     * 小助手最后一条消息
     */
    public ChatMessage getLastMessage() {
        QueryBuilder<ChatMessage> qb = this.queryBuilder();
        // Ordered by time across the whole table, so rows of every group, including those with a
        // NULL itemId, compete.
        qb.orderDesc(Properties.time);
        qb.limit(1);
        return (qb.list().size() > 0) ? qb.list().get(0) : null;
    }

    /**
     * 清除所有的小助手信息
     */
    public void clearLittleHelpMessage() {
        // deleteAll removes every row in one call, unlike the per-row group clears.
        deleteAll();
    }

    /** 清除所有的小助手信息, as clearLittleHelpMessage. */
    public void clearAll() {
        clearLittleHelpMessage();
    }

    /**
     * 首页消息: one page of all the assistant's messages, newest first.
     *
     * @param lastId the smallest id already shown, 0 to start from the newest
     */
    public List<ChatMessage> getMyMsg(int pageSize, long lastId) {
        try {
            QueryBuilder<ChatMessage> qb = queryBuilder();
            // lastId is a primitive here, so there is no null case, and the id bound is the only
            // filter.
            if (lastId != 0) {
                qb.where(Properties.id.lt(lastId));
            }
            qb.orderDesc(Properties.id);
            qb.limit(pageSize);
            return qb.list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<ChatMessage>();
    }
}
