package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.business.im.group.GroupNoticeEvent;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.db.EntityDao;
import com.renvenix.golo3.interfaces.im.group.model.GroupAddNotice;
import com.renvenix.golo3.tools.AppConfig;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class GroupAddNoticeDao extends EntityDao {

	public static final String TABLENAME = "car_group_add_notice_table";

    /**
     * The ordinal is the column's position in the table and, plus one, its bind index.
     * createTable, createNotice and bindNotice all rely on this order.
     */
    public static class Properties {

        public final static Property idProperty = new Property(0, Long.class, "id", true, "id");
        public final static Property groupIdProperty = new Property(1, String.class, "group_id", false, "group_id");
        public final static Property groupNameProperty = new Property(2, String.class, "group_name", false, "group_name");
        public final static Property groupFaceProperty = new Property(3, String.class, "group_face", false, "group_face");
        public final static Property userIdProperty = new Property(4, String.class, "user_id", false, "user_id");
        public final static Property roleProperty = new Property(5, String.class, "role", false, "role");
        public final static Property nickNameProperty = new Property(6, String.class, "nick_name", false, "nick_name");
        public final static Property sexProperty = new Property(7, Integer.class, "sex", false, "sex");
        public final static Property contentProperty = new Property(8, String.class, "content", false, "content");
        public final static Property createTimeProperty = new Property(9, Long.class, "create_time", false, "create_time");
        public final static Property unReadProperty = new Property(10, String.class, "un_read", false, "un_read");
    }


    public GroupAddNoticeDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // id aliases the SQLite rowid, so an insert with a null id gets a fresh key.
        String sql = "CREATE TABLE " + constraint + "" + TABLENAME + "(" +
                Properties.idProperty.columnName+" INTEGER PRIMARY KEY ,"+
                Properties.groupIdProperty.columnName+" TEXT,"+
                Properties.groupNameProperty.columnName+" TEXT,"+
                Properties.groupFaceProperty.columnName+" TEXT,"+
                Properties.userIdProperty.columnName+" TEXT,"+
                Properties.roleProperty.columnName+" TEXT,"+
                Properties.nickNameProperty.columnName+" TEXT,"+
                Properties.sexProperty.columnName+" INTEGER,"+
                Properties.contentProperty.columnName+" TEXT,"+
                Properties.createTimeProperty.columnName+" INTEGER,"+
                Properties.unReadProperty.columnName+" TEXT );";
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "" + TABLENAME + "";
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindNotice(stmt, (GroupAddNotice) entity);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Object readEntity(Cursor cursor, int offset) {
        return createNotice(cursor, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        readId(cursor, (GroupAddNotice) entity, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Object readKey(Cursor cursor, int offset) {
        return readKeyValue(cursor, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return assignId((GroupAddNotice) entity, rowId);
    }

    /**
     * Columns are read at their Properties ordinals, so the cursor must list them in that order
     * starting at index 0.
     */
    protected GroupAddNotice createNotice(Cursor cursor, int offset) {
        GroupAddNotice entity = new GroupAddNotice();
        entity.setId(cursor.getLong(Properties.idProperty.ordinal));
        entity.setGroupId(cursor.getString(Properties.groupIdProperty.ordinal));
        entity.setGroupName(cursor.getString(Properties.groupNameProperty.ordinal));
        entity.setGroupFace(cursor.getString(Properties.groupFaceProperty.ordinal));
        entity.setUserId(cursor.getString(Properties.userIdProperty.ordinal));
        entity.setRole(cursor.getString(Properties.roleProperty.ordinal));
        entity.setNickName(cursor.getString(Properties.nickNameProperty.ordinal));
        entity.setSex(cursor.getInt(Properties.sexProperty.ordinal));
        entity.setContent(cursor.getString(Properties.contentProperty.ordinal));
        entity.setCreateTime(cursor.getLong(Properties.createTimeProperty.ordinal));
        entity.setUnRead(cursor.getString(Properties.unReadProperty.ordinal));
        return entity;
    }

    protected void readId(Cursor cursor, GroupAddNotice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    protected Long readKeyValue(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    protected void bindNotice(SQLiteStatement stmt, GroupAddNotice entity) {
        // Unbound parameters are NULL after this, so text fields skipped below cannot inherit the
        // previous notice's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
 
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Text fields that StringUtils2 reports empty are left unbound and stored as NULL.
        if(!StringUtils2.isEmpty(entity.getGroupId())){
            stmt.bindString(Properties.groupIdProperty.ordinal + 1, entity.getGroupId());
        }
        
        if(!StringUtils2.isEmpty(entity.getGroupName())){
            stmt.bindString(Properties.groupNameProperty.ordinal + 1, entity.getGroupName());
        }
        if(!StringUtils2.isEmpty(entity.getGroupFace())){
            stmt.bindString(Properties.groupFaceProperty.ordinal + 1, entity.getGroupFace());
        }
        if(!StringUtils2.isEmpty(entity.getUserId())){
            stmt.bindString(Properties.userIdProperty.ordinal + 1, entity.getUserId());
        }
        if(!StringUtils2.isEmpty(entity.getRole())){
            stmt.bindString(Properties.roleProperty.ordinal + 1, entity.getRole());
        }
        if(!StringUtils2.isEmpty(entity.getNickName())){
            stmt.bindString(Properties.nickNameProperty.ordinal + 1, entity.getNickName());
        }
        // sex and create_time are bound on every call, unlike the text columns.
        stmt.bindLong(Properties.sexProperty.ordinal + 1, entity.getSex());
        if(!StringUtils2.isEmpty(entity.getContent())){
            stmt.bindString(Properties.contentProperty.ordinal + 1, entity.getContent());
        }
        stmt.bindLong(Properties.createTimeProperty.ordinal + 1, entity.getCreateTime());
        if(!StringUtils2.isEmpty(entity.getUnRead())){
            stmt.bindString(Properties.unReadProperty.ordinal + 1, entity.getUnRead());
        }
    }

    protected Long assignId(GroupAddNotice entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    protected Long extractKey(GroupAddNotice entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Object getKey(Object entity) {
        return extractKey((GroupAddNotice)entity);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**获取最新的创建时间*/
    public Long getLatestCreateTime(){
        // Loads every notice, newest first, and keeps only the first.
        List<GroupAddNotice> list = queryBuilder().orderDesc(Properties.createTimeProperty).list();
        if(list != null && list.size()>0){
        	return list.get(0).getCreateTime();
        }
        // An empty table yields 0, so callers always get a number.
        return 0l;
    }

    /**
     * 保存好友申请通知
     * */
    public void saveNotice(GroupAddNotice notice){
    	// A null notice is ignored.
    	if(notice == null){
    		return;
    	}
    	String userId = notice.getUserId();
    	String friendId = notice.getGroupId();
    	// A notice is stored only if it has both a user id and a group id. Otherwise it is dropped
    	// without a write.
    	if(!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(friendId)){
    		// Keeps at most one notice per group and user pair. Older rows for the pair are
    		// removed first. A reloaded notice that keeps its id can therefore be inserted again
    		// without a primary key clash; markAllRead relies on this.
    		List<GroupAddNotice> query = queryBuilder().where(
        			Properties.groupIdProperty.eq(friendId),
        			Properties.userIdProperty.eq(userId)).list();
        	if(query != null && query.size()>0){
        		for(GroupAddNotice item:query){
        			delete(item);
        		}
        	}
    		// The insert runs only after the deletes. If the order were reversed, the new row
    		// would be removed along with the old ones.
    		insert(notice);
    	}
    }
    
    /**
     * 通过查询字段保存请求
     * */
    public void saveNotices(List<GroupAddNotice> list){
    	// A null or empty list saves nothing, updates no count and fires no event.
    	if(list != null && list.size()>0){
    		for(GroupAddNotice notice:list){
    			saveNotice(notice);
    		}
            // Stores the unread count once, after all notices are saved, under a key suffixed with
            // the current user id. Each user therefore keeps a separate count.
            AppConfig.getInstance().putInt(com.renvenix.golo3.config.GoloConfig.PREF_NAME,
                    "FRIEND_ADD_GROUP_NOTICE_UNREAD" + ServiceLocator.getService(
                            UserLogic.class).getUserId(), countUnread());
            // Listeners are told once per batch, not once per notice.
            ServiceLocator.getService(GroupNoticeEvent.class).fireEvent(589841);
    	}
    	
    }
    
    /**获取数据库中所有通知消息*/
    public List<GroupAddNotice> loadAllNotices(){
    	QueryBuilder<GroupAddNotice> queryBuilder = queryBuilder();
    	// Lists notices newest first.
    	return queryBuilder.orderDesc(Properties.createTimeProperty).list();
    }
    
    /**统计未读消息数目*/
    public int countUnread(){
    	// Only the exact value "1" counts as unread. Rows with NULL or any other value do not.
    	List<GroupAddNotice> list = queryBuilder().where(Properties.unReadProperty.eq("1")).list();
    	if(list != null && list.size() !=0){
    		return list.size();
    	}
    	return 0;
    }
    
    /**标记所有消息为已读*/
    public void markAllRead(boolean isBatch){
    	// If nothing is unread, this returns without touching the stored count.
    	List<GroupAddNotice> list = queryBuilder().where(Properties.unReadProperty.eq("1")).list();
    	if(list != null && list.size()>0){
    		for(int i=0;i<list.size();i++){
    			// "0" takes the notice out of the set counted by countUnread.
    			list.get(i).setUnRead("0");
    			if(!isBatch){
    				// Outside a batch, each notice is rewritten at once through the
    				// delete-then-insert path.
    				saveNotice(list.get(i));
    			}
    		}
    		if(isBatch){
    			// In a batch, saveNotices rewrites every notice, updates the stored count and
    			// fires the group notice event.
    			saveNotices(list);
    		}else{
    			// This path updates the stored unread count but fires no event.
    			AppConfig.getInstance().putInt(com.renvenix.golo3.config.GoloConfig.PREF_NAME,
                        "FRIEND_ADD_GROUP_NOTICE_UNREAD" + ServiceLocator.getService(
                                UserLogic.class).getUserId(), countUnread());
    		}
    	}
    }
}
