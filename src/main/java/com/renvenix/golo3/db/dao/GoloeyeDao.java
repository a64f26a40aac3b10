/*
 * Maps GoloeyeEntity objects to and from the SQLite table GoloeyeMessage, which has an integer id
 * key and eight text columns. Properties fixes each column's name and ordinal, and every SQL
 * string, cursor read and statement binding is built from it. createTable and dropTable are static
 * and run before any instance is used. The greenDAO overrides forward to typed helpers: cursor
 * reads go to createEntity, readKeyValue or readId, inserts go through bindEntity, and assignId
 * writes the generated row id back into the entity.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.EntityDao;
import com.renvenix.golo3.interfaces.car.goloeye.model.GoloeyeEntity;
import com.renvenix.golo3.tools.StringUtils2;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Golo眼
 */
public class GoloeyeDao extends EntityDao {
	
	public static final String TABLENAME = "GoloeyeMessage";
	
	 /**
	  * Ordinals follow the column order used in createTable, so cursor column indexes and
	  * statement parameter positions are derived from them.
	  */
	 public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "id");
        public final static Property codeProperty = new Property(1, String.class, "code", false, "code");
        public final static Property typeProperty = new Property(2, String.class, "type", false, "type");
        public final static Property uidProperty = new Property(3, String.class, "uid", false, "uid");
        public final static Property serialNoProperty = new Property(4, String.class, "serial_no", false, "serial_no");
        public final static Property itemIdProperty = new Property(5, String.class, "item_id", false, "item_id");
        public final static Property timeProperty = new Property(6, String.class, "time", false, "time");
        public final static Property urlProperty = new Property(7, String.class, "url", false, "url");
        public final static Property contentProperty = new Property(8, String.class, "content", false, "content");
    }

    public GoloeyeDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists set, this gives "CREATE TABLE IF NOT EXISTS GoloeyeMessage(id INTEGER
        // PRIMARY KEY ,code TEXT,...,content TEXT );". In SQLite, INTEGER PRIMARY KEY makes id the
        // rowid.
        String sql = "CREATE TABLE " + constraint + "" + TABLENAME + "(" +
                Properties.idProperty.columnName+" INTEGER PRIMARY KEY ,"+
                Properties.codeProperty.columnName+" TEXT,"+
                Properties.typeProperty.columnName+" TEXT,"+
                Properties.uidProperty.columnName+" TEXT,"+
                Properties.serialNoProperty.columnName+" TEXT,"+
                Properties.itemIdProperty.columnName+" TEXT,"+
                Properties.timeProperty.columnName+" TEXT,"+
                Properties.urlProperty.columnName+" TEXT,"+
                Properties.contentProperty.columnName+" TEXT );";

        // db is already typed SQLiteDatabase, so any non-null db takes this branch and the
        // statement runs through the instrumentation wrapper.
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set, this produces "DROP TABLE IF EXISTS GoloeyeMessage", so a missing
        // table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "" + TABLENAME + "";
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL(db, sql);
        } else {
            db.execSQL(sql);
        }
    }
    
    /**
     * @param cursor
     * @param offset
     * @return Entity
     */
    protected GoloeyeEntity createEntity(Cursor cursor, int offset) {
    	// Each column is read at its property ordinal, so the id comes from index 0, code from
    	// index 1 and content from index 8.
    	GoloeyeEntity entity = new GoloeyeEntity();
    	entity.setId(cursor.getLong(Properties.idProperty.ordinal));
    	entity.setCode(cursor.getString(Properties.codeProperty.ordinal));
    	entity.setType(cursor.getString(Properties.typeProperty.ordinal));
    	entity.setUid(cursor.getString(Properties.uidProperty.ordinal));
    	entity.setSerial_no(cursor.getString(Properties.serialNoProperty.ordinal));
    	entity.setItem_id(cursor.getString(Properties.itemIdProperty.ordinal));
    	entity.setTime(cursor.getString(Properties.timeProperty.ordinal));
    	entity.setUrl(cursor.getString(Properties.urlProperty.ordinal));
    	entity.setContent(cursor.getString(Properties.contentProperty.ordinal));
    	return entity;
    }
    
    /** @inheritdoc */
    @Override
    protected Object readKey(Cursor cursor, int offset) {
        return readKeyValue(cursor, offset);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Object readEntity(Cursor cursor, int offset) {
    	return createEntity(cursor, offset);
    }

    protected Long readKeyValue(Cursor cursor, int offset) {
    	// Yields null for a SQL NULL key instead of the 0 that getLong would return.
    	return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return assignId((GoloeyeEntity)entity, rowId);
    }

    /**
     * Refreshes only the id on an existing entity, and the other fields keep their current values.
     */
    protected void readId(Cursor cursor ,GoloeyeEntity entity, int offset) {
    	entity.setId(cursor.isNull(offset + Properties.idProperty.ordinal) ? null : cursor.getLong(offset + Properties.idProperty.ordinal));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
    	readId(cursor, (GoloeyeEntity) entity, offset);
    }

    protected void bindEntity(SQLiteStatement stmt, GoloeyeEntity entity){
    	// Parameters that are not bound afterwards stay NULL, so clearing here stops values from a
    	// previous use of this statement leaking into this row.
    	stmt.clearBindings();
    	 
    	Long id = entity.getId();
    	 
    	// A null id is left unbound, so the column gets NULL and SQLite assigns a new rowid.
    	if (id != null) {
    		stmt.bindLong(1, id);
    	}
    	// Statement parameters are 1-based, hence ordinal + 1; code (ordinal 1) binds to parameter
    	// 2. A code that is null or that StringUtils2.isEmpty rejects is skipped and stored as
    	// NULL, and every text field below follows the same rule.
    	if(entity.getCode() != null && !StringUtils2.isEmpty(entity.getCode())){
    	        stmt.bindString(Properties.codeProperty.ordinal + 1, entity.getCode());
    	}
    	if(entity.getType() != null && !StringUtils2.isEmpty(entity.getType())){
    	        stmt.bindString(Properties.typeProperty.ordinal + 1, entity.getType());
    	}
    	if(entity.getUid() != null && !StringUtils2.isEmpty(entity.getUid())){
    	        stmt.bindString(Properties.uidProperty.ordinal + 1, entity.getUid());
    	}
    	if(entity.getSerial_no() != null && !StringUtils2.isEmpty(entity.getSerial_no())){
    	        stmt.bindString(Properties.serialNoProperty.ordinal + 1, entity.getSerial_no());
    	}
    	if(entity.getItem_id() != null && !StringUtils2.isEmpty(entity.getItem_id())){
    	        stmt.bindString(Properties.itemIdProperty.ordinal + 1, entity.getItem_id());
    	}
    	if(entity.getTime() != null && !StringUtils2.isEmpty(entity.getTime())){
    	        stmt.bindString(Properties.timeProperty.ordinal + 1, entity.getTime());
    	}
    	if(entity.getUrl() != null && !StringUtils2.isEmpty(entity.getUrl())){
    	        stmt.bindString(Properties.urlProperty.ordinal + 1, entity.getUrl());
    	}
    	if(entity.getContent() != null && !StringUtils2.isEmpty(entity.getContent())){
    	        stmt.bindString(Properties.contentProperty.ordinal + 1, entity.getContent());
    	}
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
    	bindEntity(stmt, (GoloeyeEntity) entity);
    }

    /**
     * After an insert, stores SQLite's rowId on the entity and returns it as the key.
     */
    protected Long assignId(GoloeyeEntity entity ,long rowId) {
    	entity.setId(rowId);
    	return rowId;
    }

    protected Long extractKey(GoloeyeEntity entity){
     // A null entity gives a null key instead of throwing.
     return entity !=null?entity.getId():null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Object getKey(Object entity) {
    	return extractKey((GoloeyeEntity)entity);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
    	// Returning true lets greenDAO treat these entities as updatable.
    	return true;
    }
}
