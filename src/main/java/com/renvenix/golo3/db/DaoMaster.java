/*
 * Opens, creates and migrates a per-user SQLite database for greenDAO DAOs. getInstance builds the
 * master lazily, and only once a user id is set and the user is logged in; OpenHelper opens a
 * database file named after that user id, and the DaoMaster constructor registers the DAO classes
 * and stores one shared DaoSession in a static field that getSession and both newSession overloads
 * return. OpenHelper.onCreate builds the tables, while onUpgrade either drops and rebuilds them
 * all or, from schema 50 up, keeps rows by renaming each table, recreating it and copying rows
 * back padded with empty strings. For older layouts, static helpers read rows from an older
 * database file or table, reshape group member lists into comma-joined columns and bulk insert
 * them inside transactions. release and close clear the static instance and session, so the next
 * getInstance builds both again.
 */
package com.renvenix.golo3.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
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
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.DES;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import message.business.MessageParameters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Master of DAO
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Log tag used by OpenHelper when it creates or upgrades the schema.
     */
    private static final String TAG = DaoMaster.class.getSimpleName();
    
    /**
     * 版本号变化数据库表需要修改的字段个数
     */
    private static int[] columnsAdded = new int [12];
    
    /**
     * 待修改表的数据列数
     */
	private static int[] columns = new int [12];
    
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built master; it stays null until a logged-in user with a non-empty id is present.
     */
    private static volatile DaoMaster instance;
    /**
     * Mode strings and key handed to DES.authcode: bulkGroupInsert encodes member names and
     * signatures with DES_ENCODE, and setMemberEntity passes several member fields through
     * DES_DECODE, both using DES_KEY.
     */
    public static final String DES_ENCODE = "ENCODE";
    public static final String DES_DECODE = "DECODE";
    public static final String DES_KEY    = "YOUR_DES_KEY";

    /**
     * 返回一个和当前用户绑定的单例DataMaster对象
     */
    public static DaoMaster getInstance() {
        // Unlocked first check, so callers after the first successful build skip the lock
        // entirely.
        if (instance == null) {
            synchronized (DaoMaster.class) {
                // Rechecked under the lock because another thread may have built the master while
                // this one waited. If the user id is empty or checkIsLogin is false, nothing is
                // built and null is returned, so every caller must handle a null master; each
                // later call tries again.
                if (instance == null && !StringUtils.isEmpty(ApplicationConfig.getUserId())
                		&& UserInfoManager.getInstance().checkIsLogin()) {
                	// The helper takes the user id as the database name, so each user gets a
                	// separate file. getWritableDatabase runs onCreate or onUpgrade before
                	// returning, so the schema is current by the time the constructor registers
                	// the DAOs.
                	OpenHelper helper = new DaoMaster.OpenHelper(ApplicationConfig.context);
                	SQLiteDatabase db = helper.getWritableDatabase();
                	// The constructor also replaces the static daoSession, so the session and the
                	// instance always come from the same database handle.
                	instance = new DaoMaster(db);
                }
            }
        }
        return instance;
    }
    
    /**
     * Clears both static references under the same lock getInstance uses. Unlike close, it does
     * not touch the database handle; the next getInstance opens a fresh helper and database for
     * whichever user is current then.
     */
    public static void release() {
    	synchronized (DaoMaster.class) {
    		instance = null;
    		daoSession = null;
		}
    }
    
    /**
     * Closes the database of the current user and forgets the master and its session; the next
     * getInstance opens the database again.
     */
    public static void close() {
        synchronized (DaoMaster.class) {
            // The guards skip the close when there is no master, no database or the database is
            // already closed, and the references are cleared in every case.
            if (instance != null && instance.getDatabase() != null && instance.getDatabase().isOpen()) {
                instance.getDatabase().close();
            }
            instance = null;
            daoSession = null;
        }
    }
    
    /**
     * Creates the tables of all 18 DAOs in the same order the constructor registers them. With
     * ifNotExists false each DAO issues a plain CREATE, which fails if the table is already there,
     * so that value fits only a database without these tables, as in onCreate.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CarArchviesDao.createTable(db, ifNotExists);
        RosterDao.createTable(db, ifNotExists);
    	ContactDao.createTable(db, ifNotExists);
        NewFriendsDao.createTable(db, ifNotExists);
        MobileDao.createTable(db, ifNotExists);
        GroupFriendsDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        HistoryDao.createTable(db, ifNotExists);
        GroupDao.createTable(db, ifNotExists);
        ShopsDao.createTable(db, ifNotExists);
        CarGroupShareDao.createTable(db, ifNotExists);
        CommentInfoDao.createTable(db, ifNotExists);
        LittleHelpDao.createTable(db, ifNotExists);
        DiagSoftInfoDao.createTable(db, ifNotExists);
        ShoppingCarDao.createTable(db, ifNotExists);
        RemoteControlDao.createTable(db, ifNotExists);
        GroupAddNoticeDao.createTable(db, ifNotExists);
        SharedTrackUserInfoDao.createTable(db, ifNotExists);
    }
    
    /**
     * Drops the same 18 tables; with ifExists true a table that is missing in the old schema is
     * skipped instead of failing. Only the below-50 upgrade path calls it, and it always passes
     * true.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CarArchviesDao.dropTable(db, ifExists);
        RosterDao.dropTable(db, ifExists);
        ContactDao.dropTable(db, ifExists);
        NewFriendsDao.dropTable(db, ifExists);
        MobileDao.dropTable(db, ifExists);
        GroupFriendsDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        HistoryDao.dropTable(db, ifExists);
        GroupDao.dropTable(db, ifExists);
        ShopsDao.dropTable(db, ifExists);
        CarGroupShareDao.dropTable(db, ifExists);
        CommentInfoDao.dropTable(db, ifExists);
        LittleHelpDao.dropTable(db, ifExists);
        DiagSoftInfoDao.dropTable(db, ifExists);
        ShoppingCarDao.dropTable(db, ifExists);
        RemoteControlDao.dropTable(db, ifExists);
        GroupAddNoticeDao.dropTable(db, ifExists);
        SharedTrackUserInfoDao.dropTable(db, ifExists);
    }

    /**
     * SQLiteOpenHelper bound to the current user: the database name is the user id and the version
     * is the configured db_version. The framework calls onCreate for a new file and onUpgrade when
     * the stored version is lower than db_version.
     */
    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context) {
            super(context, ApplicationConfig.getUserId(), null,
            		ApplicationConfig.appInfo.db_version);
            
            // The name is read again here, so the log shows the same user id the super constructor
            // used, provided it did not change in between.
            Log.i(TAG, "Creating database name" + ApplicationConfig.getUserId());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i(TAG, "Creating tables for schema version " + ApplicationConfig.appInfo.db_version);
            // false is fine here because this runs either on a brand-new file or right after
            // dropAllTables in onUpgrade; in both cases none of the tables exist.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i(TAG, "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Below 50 every table is dropped and rebuilt empty, so all local data is lost. From
            // 50 up, most tables keep their rows through the rename-and-copy steps below.
            if (oldVersion < 50) {
                dropAllTables(db, true);
                onCreate(db);
            }else{
            	// In the 50-and-up path the car archive and shops tables are always dropped and
            	// recreated empty, whatever the old version, so their rows are never carried over.
            	CarArchviesDao.dropTable(db, true);
            	CarArchviesDao.createTable(db, true);
            	ShopsDao.dropTable(db, true);
            	ShopsDao.createTable(db, true);
            	// Start of an INSERT ... SELECT tail: one ",''" is appended per column the new
            	// message table has beyond the old one. Example: an old message table of 9 columns
            	// gives 11 - 9 = 2 and " select *,'','' from temp".
            	String sql = " select *";
        		// 50 to 89: the tables are created if missing, then filled from the older layout
        		// by the backup*Data helpers, which read from a separate database file (or, for
        		// new friends, an older table) and insert row by row.
        		if (oldVersion < 90) {
					HistoryDao.createTable(db, true);
					backupHistoryData(db);
					GroupDao.createTable(db, true);
					backupGroupData(db);
					ContactDao.createTable(db, true);
					backupContactData(db);
					RosterDao.createTable(db, true);
					backupRosterData(db);
					NewFriendsDao.createTable(db, true);
					backupNewFriendsData(db);
					MobileDao.createTable(db, true);
					GroupFriendsDao.createTable(db, true);
					
					// The column count must be read before the rename, while the old table still
					// carries the name message.
					String[] columnNames = getColumnNames(db,"message");
					columns[0] = columnNames.length;
					// Renaming frees the name message so that MessageDao.createTable, called with
					// IF NOT EXISTS, really creates the new layout instead of finding the old
					// table and doing nothing.
					String alterSql = "ALTER TABLE message RENAME TO temp";
					db.execSQL(alterSql);
					MessageDao.createTable(db, true);
					// 11 is the column count the padding aims at. Old count 9 gives 2 padding
					// values; an old count of 11 or more gives 0 or a negative number, and the
					// loop then adds nothing.
					columnsAdded[0] = 11 - columns[0];
					for (int i = 0; i < columnsAdded[0]; i++) {
						sql += ",''";
					}
					sql += " from temp";
					// Below 83 rows are copied field by field by column name instead of by
					// position. The row counter gives each copied row the messageId "data1",
					// "data2" and so on in read order, so the ids are distinct within this pass.
					if (oldVersion < 83) {
						Cursor c= db.rawQuery("select * from temp",null);
						int i = 0;
						while(c.moveToNext()){
							i ++;
							ContentValues values = new ContentValues();
							values.put(MessageDao.Properties.id.columnName,c.getString(c.getColumnIndex("id")));
							values.put(MessageDao.Properties.roomId.columnName,c.getString(c.getColumnIndex("roomId")));
							values.put(MessageDao.Properties.roomType.columnName,c.getString(c.getColumnIndex("roomType")));
							values.put(MessageDao.Properties.speakerId.columnName,c.getString(c.getColumnIndex("speakerId")));
							values.put(MessageDao.Properties.status.columnName,c.getString(c.getColumnIndex("status")));
							values.put(MessageDao.Properties.flag.columnName,c.getString(c.getColumnIndex("flag")));
							values.put(MessageDao.Properties.time.columnName,c.getString(c.getColumnIndex("time")));
							values.put(MessageDao.Properties.content.columnName,c.getString(c.getColumnIndex("content")));
							values.put(MessageDao.Properties.expansion.columnName,c.getString(c.getColumnIndex("expansion")));
							values.put(MessageDao.Properties.subType.columnName,c.getString(c.getColumnIndex("subType")));
							values.put(MessageDao.Properties.messageId.columnName, "data"+i);
							db.insert("message", null, values);
						}
						c.close();
					} else if (oldVersion <= 89){
						LittleHelpDao.createTable(db, true);
						Cursor c = db.rawQuery("select * from temp",null);
						int i = 0;
						while (c.moveToNext()) {
							i++;
							ContentValues values = new ContentValues();
							values.put(MessageDao.Properties.id.columnName,
									c.getString(c.getColumnIndex("id")));
							values.put(MessageDao.Properties.roomId.columnName,
									c.getString(c.getColumnIndex("roomId")));
							values.put(MessageDao.Properties.roomType.columnName,
									c.getString(c.getColumnIndex("roomType")));
							values.put(MessageDao.Properties.speakerId.columnName,
									c.getString(c.getColumnIndex("speakerId")));
							values.put(MessageDao.Properties.status.columnName,
									c.getString(c.getColumnIndex("status")));
							values.put(MessageDao.Properties.flag.columnName,
									c.getString(c.getColumnIndex("flag")));
							values.put(MessageDao.Properties.time.columnName,
									c.getString(c.getColumnIndex("time")));
							values.put(MessageDao.Properties.content.columnName,
									c.getString(c.getColumnIndex("content")));
							values.put(MessageDao.Properties.expansion.columnName,
									c.getString(c.getColumnIndex("expansion")));
							values.put(MessageDao.Properties.subType.columnName,
									c.getString(c.getColumnIndex("subType")));
							values.put(MessageDao.Properties.messageId.columnName, "data"+i);
							// Rows whose roomId equals LITTLE_HELP_MSG go to littlehelp with
							// itemId taken from the item_id key of their JSON content. If the
							// content is not valid JSON or lacks item_id, the JSONException is
							// printed and that row is inserted nowhere.
							if (c.getString(c.getColumnIndex("roomId")).equals(MessageParameters.LITTLE_HELP_MSG)) {
								try {
									JSONObject json = new JSONObject(c.getString(c.getColumnIndex("content")));
									values.put(LittleHelpDao.Properties.itemId.columnName, 
											json.getString("item_id"));
									db.insert("littlehelp", null, values);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}else {
								db.insert("message", null, values);
							}
						}
						c.close();
					} else {
						db.execSQL("insert into message" + sql);
					}
					// Dropped only after the copy loop has closed its cursor, because every branch
					// above reads from temp.
					db.execSQL("DROP TABLE temp");
        		} else {
        			// 90 and up: each table is renamed to its own tempN, recreated and refilled
        			// with padding. littlehelp is created first so that the rename below has a
        			// table to act on even when the old schema had none.
        			LittleHelpDao.createTable(db, true);
        			// An empty littlehelp created just above reports its full new column count, so
        			// the padding below comes out as 0 in that case.
        			String[] columnNamesList = getColumnNames(db, "littlehelp");
    				columns[1] = columnNamesList.length;
        			String  alterSQLList = "ALTER TABLE littlehelp RENAME TO temp1";
        			db.execSQL(alterSQLList);
        			LittleHelpDao.createTable(db, true);
        			// 12 is the new littlehelp column count. Example: an old table of 10 columns
        			// gets two '' values appended to every copied row.
        			columnsAdded[1] = 12 - columns[1];
        			String sqlList = " select *";
        			for (int i = 0; i < columnsAdded[1]; i++) {
        				sqlList += ",''";
        			}
        			sqlList += " from temp1";
        			db.execSQL("insert into littlehelp" + sqlList);
        			db.execSQL("DROP TABLE temp1");
        			
        			
            		// Same pattern for groups, padded to 56 columns. The copy is by position, so
            		// the old columns must be the leading columns of the new layout, in the same
            		// order.
            		String[] columnNamesGroup = getColumnNames(db, "group_table");
        			columns[2] = columnNamesGroup.length;
            		String  alterSQLGroup = "ALTER TABLE group_table RENAME TO temp2";
            		db.execSQL(alterSQLGroup);
        			GroupDao.createTable(db, true);
        			columnsAdded[2] = 56 - columns[2];
        			String sqlGroup = " select *";
        			for (int i = 0; i < columnsAdded[2]; i++) {
        				sqlGroup += ",''";
        			}
        			sqlGroup += " from temp2";
        			db.execSQL("insert into group_table" + sqlGroup);
        			db.execSQL("DROP TABLE temp2");
        			
        			
            		// Same pattern for the roster table, padded to 31 columns.
            		String[] columnNamesRoster = getColumnNames(db, "roster_table");
        			columns[3] = columnNamesRoster.length;
            		String  alterSQLRoster = "ALTER TABLE roster_table RENAME TO temp3";
            		db.execSQL(alterSQLRoster);
        			RosterDao.createTable(db, true);
        			columnsAdded[3] = 31 - columns[3];
        			String sqlRoster = " select *";
        			for (int i = 0; i < columnsAdded[3]; i++) {
        				sqlRoster += ",''";
        			}
        			sqlRoster += " from temp3";
        			db.execSQL("insert into roster_table" + sqlRoster);
        			db.execSQL("DROP TABLE temp3");
        			
        			
        			// Unlike the other tables, a failure while migrating history_message is
        			// printed and the upgrade goes on with the remaining tables.
        			try {
        				String[] columnNamesHistory = getColumnNames(db, "history_message");
            			columns[4] = columnNamesHistory.length;
            			String  alterSQLHistory = "ALTER TABLE history_message RENAME TO temp4";
            			db.execSQL(alterSQLHistory);
            			HistoryDao.createTable(db, true);
            			// 7 is the new history_message column count.
            			columnsAdded[4] = 7 - columns[4];
            			String sqlHistory = " select *";
            			for (int i = 0; i < columnsAdded[4]; i++) {
            				sqlHistory += ",''";
            			}
            			sqlHistory += " from temp4";
            			db.execSQL("insert into history_message" + sqlHistory);
            			db.execSQL("DROP TABLE temp4");
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        			// Contact and new-friends tables are always rebuilt with padding in this path,
        			// whatever the old version.
        			backupContactDao(db);
        			backupNewFriendsDao(db);
					// Up to 107 the message table is kept in place and only gets messageId values
					// filled in; above that it goes through the full rename, recreate and
					// pad-to-11 copy.
					if (oldVersion <= 107) {
						backupMessageDaoAddMessageId(db);
					} else {
						backupMessageDao(db);  	
					}
        			// Above 103 the group friends rows are copied with padding; at 103 or below
        			// that table is dropped and recreated empty.
        			if (oldVersion > 103) {
        				backupGroupFriendsDao(db);  
        			} else {
						GroupFriendsDao.dropTable(db, true);
						GroupFriendsDao.createTable(db, true);
					}
        			if (oldVersion > 109) {
        				backupGroupAddNoticeDao(db);        				
        			}
            		
            	}
        		// Reached for every upgrade from 50 up, from both inner branches, so the group add
        		// notice table exists after any such upgrade.
        		GroupAddNoticeDao.createTable(db, true);
        		// Above 118 the diagnostic-software and shopping-car rows are copied with padding;
        		// otherwise both tables are dropped and recreated empty.
        		if (oldVersion > 118) {
        			backupDiagSoftInfoDao(db);  
        			backupShoppingCarDao(db);
        		} else {
        			DiagSoftInfoDao.dropTable(db, true);
        			ShoppingCarDao.dropTable(db, true);
        			DiagSoftInfoDao.createTable(db, true);
        			ShoppingCarDao.createTable(db, true);
				}
            }
        }
        /**
         * Rename-recreate-copy for contact_table: count the old columns, rename the table to
         * temp5, create the new layout under the freed name, insert "select *" plus one '' per
         * missing column, then drop temp5. Each helper uses its own temp name and its own slot in
         * columns and columnsAdded. Here the target is 8 columns, so an old count of 6 gives two
         * '' values.
         */
        private void backupContactDao(SQLiteDatabase db) {
    		String[] columnNamesList = getColumnNames(db, "contact_table");
			columns[5] = columnNamesList.length;
    		String  alterSQLList = "ALTER TABLE contact_table RENAME TO temp5";
			db.execSQL(alterSQLList);
			ContactDao.createTable(db, true);
			String sqlList = " select *";
			columnsAdded[5] = 8 - columns[5];
			for (int i = 0; i < columnsAdded[5]; i++) {
				sqlList += ",''";
			}
			sqlList += " from temp5";
			db.execSQL("insert into contact_table" + sqlList);
			db.execSQL("DROP TABLE temp5");
		}
        /**
         * Same pattern for message, padded to 11 columns through temp6; used for old versions
         * above 107.
         */
        private void backupMessageDao(SQLiteDatabase db) {
    		String[] columnNamesList = getColumnNames(db, "message");
			columns[6] = columnNamesList.length;
    		String  alterSQLList = "ALTER TABLE message RENAME TO temp6";
			db.execSQL(alterSQLList);
			MessageDao.createTable(db, true);
			columnsAdded[6] = 11 - columns[6];
			String sqlList = " select *";
			for (int i = 0; i < columnsAdded[6]; i++) {
				sqlList += ",''";
			}
			sqlList += " from temp6";
			db.execSQL("insert into message" + sqlList);
			db.execSQL("DROP TABLE temp6");
		}
        
        /**
         * Keeps the message table in place. createTable with IF NOT EXISTS only guarantees the
         * table exists; it does not add a column, so the existing message table must already have
         * a messageId column. Every row whose messageId is null gets a fresh random UUID.
         */
        private void backupMessageDaoAddMessageId(SQLiteDatabase db){
        	MessageDao.createTable(db, true);
        	Cursor c= db.rawQuery("select * from message",null);
        	while(c.moveToNext()){
				ContentValues values   = new ContentValues();
				if (c.getString(c.getColumnIndex("messageId")) == null) {
					values.put(MessageDao.Properties.messageId.columnName,UUID.randomUUID().toString());
					// The update is keyed by the row's id column, so the UUID lands on the row or
					// rows that share that id.
					db.update("message", values, "id=?",new String[]{c.getString(c.getColumnIndex("id"))});
				}
        	}
        	c.close();
        }
        
        /**
         * Same pattern for group_friends_table, padded to 19 columns through temp7; only called
         * for old versions above 103.
         */
        private void backupGroupFriendsDao(SQLiteDatabase db) {
    		String[] columnNamesList = getColumnNames(db, "group_friends_table");
			columns[7] = columnNamesList.length;
    		String  alterSQLList = "ALTER TABLE group_friends_table RENAME TO temp7";
			db.execSQL(alterSQLList);
			GroupFriendsDao.createTable(db, true);
			columnsAdded[7] = 19 - columns[7];
			String sqlList = " select *";
			for (int i = 0; i < columnsAdded[7]; i++) {
				sqlList += ",''";
			}
			sqlList += " from temp7";
			db.execSQL("insert into group_friends_table" + sqlList);
			db.execSQL("DROP TABLE temp7");
		}
        /**
         * Same pattern for new_friends, padded to 16 columns through temp8.
         */
        private void backupNewFriendsDao(SQLiteDatabase db) {
    		String[] columnNamesList = getColumnNames(db, "new_friends");
			columns[8] = columnNamesList.length;
    		String  alterSQLList = "ALTER TABLE new_friends RENAME TO temp8";
			db.execSQL(alterSQLList);
			NewFriendsDao.createTable(db, true);
			String sqlList = " select *";
			columnsAdded[8] = 16 - columns[8];
			for (int i = 0; i < columnsAdded[8]; i++) {
				sqlList += ",''";
			}
			sqlList += " from temp8";
			db.execSQL("insert into new_friends" + sqlList);
			db.execSQL("DROP TABLE temp8");
		}
        
        private void backupGroupAddNoticeDao(SQLiteDatabase db) {
		}
        /**
         * Same pattern for the diagnostic-software table, padded to 26 columns through temp10. The
         * null check covers getColumnNames failing or finding no name column; a missing table
         * yields an empty array instead, which is not null.
         */
        private void backupDiagSoftInfoDao(SQLiteDatabase db) {
    		String[] columnNamesList = getColumnNames(db, "diag_soft_info_table");
    		if (columnNamesList != null) {
				columns[10] = columnNamesList.length;
				String  alterSQLList = "ALTER TABLE diag_soft_info_table RENAME TO temp10";
				db.execSQL(alterSQLList);
				DiagSoftInfoDao.createTable(db, true);
				columnsAdded[10] = 26 - columns[10];
				String sqlList = " select *";
				for (int i = 0; i < columnsAdded[10]; i++) {
					sqlList += ",''";
				}
				sqlList += " from temp10";
				db.execSQL("insert into diag_soft_info_table" + sqlList);
				db.execSQL("DROP TABLE temp10");
			}
		}
        /**
         * Same pattern for shopping_car, padded to 12 columns through temp11, with the same null
         * guard as the diagnostic-software helper.
         */
        private void backupShoppingCarDao(SQLiteDatabase db) {
    		String[] columnNamesList = getColumnNames(db, "shopping_car");
    		if (columnNamesList != null) {
				columns[11] = columnNamesList.length;
				String  alterSQLList = "ALTER TABLE shopping_car RENAME TO temp11";
				db.execSQL(alterSQLList);
				ShoppingCarDao.createTable(db, true);
				columnsAdded[11] = 12 - columns[11];
				String sqlList = " select *";
				for (int i = 0; i < columnsAdded[11]; i++) {
					sqlList += ",''";
				}
				sqlList += " from temp11";
				db.execSQL("insert into shopping_car" + sqlList);
				db.execSQL("DROP TABLE temp11");
			}
		}
    }
    /**
     * One session shared by all masters: each constructor replaces it and release and close set it
     * to null, so it always belongs to the most recently built master.
     */
    private static volatile DaoSession daoSession;
    /** Same as getSession(); the older screens ask for it by this name. */
    public DaoSession getDaoSession() {
        return getSession();
    }

    /**
     * Returns the static session, not a field of this object, so it is null after release or close
     * even on a master a caller still holds.
     */
    public DaoSession getSession() {
    	return daoSession;
    }
    /**
     * Registers the same 18 DAO classes createAllTables builds, which fills daoConfigMap; the
     * session is built from that map only after the last registration. Session scope makes the
     * DaoSession cache loaded entities by key.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, ApplicationConfig.appInfo.db_version);
        registerDaoClass(CarArchviesDao.class);
        registerDaoClass(RosterDao.class);
        registerDaoClass(ContactDao.class);
        registerDaoClass(NewFriendsDao.class);
        registerDaoClass(MobileDao.class);
        registerDaoClass(GroupFriendsDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(HistoryDao.class);
        registerDaoClass(GroupDao.class);
        registerDaoClass(ShopsDao.class);
        registerDaoClass(CarGroupShareDao.class);
        registerDaoClass(CommentInfoDao.class);
        registerDaoClass(LittleHelpDao.class);
        registerDaoClass(DiagSoftInfoDao.class);
        registerDaoClass(ShoppingCarDao.class);
        registerDaoClass(RemoteControlDao.class);
        registerDaoClass((Class) GroupAddNoticeDao.class);
        registerDaoClass(SharedTrackUserInfoDao.class);
        daoSession = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /** The session of this master (one per user database; see getSession). */
    @Override
    public DaoSession newSession() {
        // Hands back the shared session instead of building a new one, so every caller works with
        // the same cache.
        return getSession();
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return getSession();
    }
    
    /**
     * Moves history rows from the older database file into history_message; null from the query
     * means that file could not be opened, and then nothing is inserted.
     */
    private static void backupHistoryData(SQLiteDatabase db) {
    	ContentValues[] historyData = queryHistoryDataOldVersion();
		if (historyData != null) {
			bulkInsert(db, "history_message", null, historyData);
		}
	}
    
    /**
     * Moves group rows from the older file into group_table through bulkGroupInsert, which
     * rebuilds each row as a GroupEntity.
     */
    private static void backupGroupData(SQLiteDatabase db) {
    	GoloLog.i("yb","开始备份群列表");
    	ContentValues[] historyData = queryGroupDataOldVersion();
		if (historyData != null) {
			bulkGroupInsert(db, "group_table", null, historyData);
		}
	}
    
    /**
     * Moves contact rows from the older file, renaming only the columns bulkContactInsert maps.
     */
    private static void backupContactData(SQLiteDatabase db) {
    	GoloLog.i("yb","开始备份人脉Contact列表");
    	ContentValues[] historyData = queryContactDataOldVersion();
		if (historyData != null) {
			bulkContactInsert(db, "contact_table", null, historyData);
		}
	}
    /**
     * Moves roster rows from the older file through the column mapping in bulkRosterInsert.
     */
    private static void backupRosterData(SQLiteDatabase db) {
    	GoloLog.i("yb","开始备份Roster列表");
    	ContentValues[] historyData = queryRosterDataOldVersion();
		if (historyData != null) {
			bulkRosterInsert(db, "roster_table", null, historyData);
		}
	}
    /**
     * Unlike the other backups, reads the newfriend table from the database being upgraded, not
     * from the older file.
     */
    private static void backupNewFriendsData(SQLiteDatabase db) {
    	GoloLog.i("yb","开始备份新朋友列表");
    	ContentValues[] historyData = queryNewFriendsOldVersion(db);
		if (historyData != null) {
			bulkNewFriendsInsert(db, "new_friends", null, historyData);
		}
	}
    
    /**
     * Reads all history_message rows from the database file "contact_" plus the user id, as
     * strings keyed by column name, then drops that table in the same transaction so the rows are
     * moved only once.
     */
    private static ContentValues[] queryHistoryDataOldVersion() {
		ContentValues[] contentValues = null;
		String dbName = "contact_" + ApplicationConfig.getUserId();// contact_user_id
		SQLiteDatabase database = null;
		try {
			File dbFileContact = ApplicationConfig.context.getApplicationContext().getDatabasePath(dbName);
			String mDBPathContact = dbFileContact.getAbsolutePath();
			// If the older file cannot be opened the exception is caught by the outer catch and
			// null is returned, so the caller inserts nothing.
			database = SQLiteDatabase.openDatabase(mDBPathContact, null, SQLiteDatabase.OPEN_READWRITE);
			database.beginTransaction();
			Cursor c = null;
			try {
				c = database.rawQuery("select * from history_message", null);
				if (c != null) {
					int columnCount = c.getColumnCount();
					// One slot per row, in cursor order.
					contentValues = new ContentValues[c.getCount()];
					int i = 0;
					while (c.moveToNext()) {
						ContentValues values = new ContentValues(columnCount);
						for (int j = 0; j < columnCount; j++) {
							// getString returns every column as text; a NULL column stays null in
							// the map.
							values.put(c.getColumnName(j), c.getString(j));
						}
						contentValues[i] = values;
						i++;
					}
				}
				// The drop comes before setTransactionSuccessful, so if reading or dropping
				// throws, endTransaction rolls the drop back while the array built so far is still
				// returned.
				database.execSQL("drop table if exists history_message");
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
				if (database != null) {
					// Commits only if setTransactionSuccessful was reached; the database is closed
					// here because this method opened that file itself.
					database.endTransaction();
					database.close();
				}
				
			}
			
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return contentValues;
	}

    /**
     * Same read-then-drop as the history query, for new_group_table in the older file; each value
     * is also logged.
     */
    private static ContentValues[] queryGroupDataOldVersion() {
		ContentValues[] contentValues = null;
		String dbName = "contact_" + ApplicationConfig.getUserId();// contact_user_id
		SQLiteDatabase database = null;
		try {
			File dbFileContact = ApplicationConfig.context.getApplicationContext().getDatabasePath(dbName);
			String mDBPathContact = dbFileContact.getAbsolutePath();
			GoloLog.i("yb","查询4.0群路径-----"+mDBPathContact);
			database = SQLiteDatabase.openDatabase(mDBPathContact, null, SQLiteDatabase.OPEN_READWRITE);
			database.beginTransaction();
			Cursor c = null;
			try {
				c = database.rawQuery("select * from new_group_table", null);
				if (c != null) {
					int columnCount = c.getColumnCount();
					contentValues = new ContentValues[c.getCount()];
					int i = 0;
					while (c.moveToNext()) {
						ContentValues values = new ContentValues(columnCount);
						for (int j = 0; j < columnCount; j++) {
							GoloLog.i("yb",c.getString(j));
							values.put(c.getColumnName(j), c.getString(j));
						}
						contentValues[i] = values;
						i++;
					}
				}
				database.execSQL("drop table if exists new_group_table");
				database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
				if (database != null) {
					database.endTransaction();
					database.close();
				}
				
			}
			
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return contentValues;
	}
    
    /**
     * Same read-then-drop for contact_table in the older file. The table with the same name in the
     * current database is not touched here.
     */
    private static ContentValues[] queryContactDataOldVersion() {
    	ContentValues[] contentValues = null;
    	String dbName = "contact_" + ApplicationConfig.getUserId();// contact_user_id
    	SQLiteDatabase database = null;
    	try {
    		File dbFileContact = ApplicationConfig.context.getApplicationContext().getDatabasePath(dbName);
    		String mDBPathContact = dbFileContact.getAbsolutePath();
    		GoloLog.i("yb","查询4.0人脉Contact路径-----"+mDBPathContact);
    		database = SQLiteDatabase.openDatabase(mDBPathContact, null, SQLiteDatabase.OPEN_READWRITE);
    		database.beginTransaction();
    		Cursor c = null;
    		try {
    			c = database.rawQuery("select * from contact_table", null);
    			if (c != null) {
    				int columnCount = c.getColumnCount();
    				contentValues = new ContentValues[c.getCount()];
    				int i = 0;
    				while (c.moveToNext()) {
    					ContentValues values = new ContentValues(columnCount);
    					for (int j = 0; j < columnCount; j++) {
    						GoloLog.i("yb",c.getString(j));
    						values.put(c.getColumnName(j), c.getString(j));
    					}
    					contentValues[i] = values;
    					i++;
    				}
    			}
    			database.execSQL("drop table if exists contact_table");
    			database.setTransactionSuccessful();
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (c != null) {
    				c.close();
    			}
    			if (database != null) {
    				database.endTransaction();
    				database.close();
    			}
    			
    		}
    		
    		
    	} catch (SQLException e) {
    		e.printStackTrace();
    	}
    	
    	return contentValues;
    }
    
    /**
     * Same read-then-drop for roster_table in the older file.
     */
    private static ContentValues[] queryRosterDataOldVersion() {
    	ContentValues[] contentValues = null;
    	String dbName = "contact_" + ApplicationConfig.getUserId();// contact_user_id
    	SQLiteDatabase database = null;
    	try {
    		File dbFileContact = ApplicationConfig.context.getApplicationContext().getDatabasePath(dbName);
    		String mDBPathContact = dbFileContact.getAbsolutePath();
    		GoloLog.i("yb","查询4.0Roster路径-----"+mDBPathContact);
    		database = SQLiteDatabase.openDatabase(mDBPathContact, null, SQLiteDatabase.OPEN_READWRITE);
    		database.beginTransaction();
    		Cursor c = null;
    		try {
    			c = database.rawQuery("select * from roster_table", null);
    			if (c != null) {
    				int columnCount = c.getColumnCount();
    				contentValues = new ContentValues[c.getCount()];
    				int i = 0;
    				while (c.moveToNext()) {
    					ContentValues values = new ContentValues(columnCount);
    					for (int j = 0; j < columnCount; j++) {
    						values.put(c.getColumnName(j), c.getString(j));
    					}
    					contentValues[i] = values;
    					i++;
    				}
    			}
    			database.execSQL("drop table if exists roster_table");
    			database.setTransactionSuccessful();
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (c != null) {
    				c.close();
    			}
    			if (database != null) {
    				database.endTransaction();
    				database.close();
    			}
    			
    		}
    		
    		
    	} catch (SQLException e) {
    		e.printStackTrace();
    	}
    	
    	return contentValues;
    }
    
    /**
     * Same read-then-drop, but on the database passed in, which onUpgrade owns, so it is not
     * closed here. Its transaction is nested inside the one SQLiteOpenHelper keeps open during
     * onUpgrade.
     */
    private static ContentValues[] queryNewFriendsOldVersion(SQLiteDatabase database) {
    	ContentValues[] contentValues = null;
    	try {
    		database.beginTransaction();
    		Cursor c = null;
    		try {
    			c = database.rawQuery("select * from newfriend", null);
    			if (c != null) {
    				int columnCount = c.getColumnCount();
    				contentValues = new ContentValues[c.getCount()];
    				int i = 0;
    				while (c.moveToNext()) {
    					ContentValues values = new ContentValues(columnCount);
    					for (int j = 0; j < columnCount; j++) {
    						GoloLog.i("yb",c.getString(j));
    						values.put(c.getColumnName(j), c.getString(j));
    					}
    					contentValues[i] = values;
    					i++;
    				}
    			}
    			database.execSQL("drop table if exists newfriend");
    			database.setTransactionSuccessful();
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			if (c != null) {
    				c.close();
    			}
    			if (database != null) {
    				database.endTransaction();
    			}
    			
    		}
    		
    		
    	} catch (SQLException e) {
    		e.printStackTrace();
    	}
    	
    	return contentValues;
    }
    
    /**
     * Inserts all rows in one transaction. The first failed insert returns 0 before
     * setTransactionSuccessful, so endTransaction rolls back the rows already inserted by this
     * call; otherwise it returns the row count, which is 0 for an empty array.
     */
    private static int  bulkInsert(SQLiteDatabase database, String table,String nullColumnHack, ContentValues[] values) {
        database.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                long rowId = database.insert(table, null, contentValues);
                if (rowId < 0) {
                    return 0;
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return values.length;
    }
    
    /**
     * Rebuilds each old group row into a GroupEntity and inserts its toContentValues, all in one
     * transaction with the same all-or-nothing rule as bulkInsert. String.valueOf turns a missing
     * column into the text "null", not a null value.
     */
    private static int bulkGroupInsert(SQLiteDatabase database, String table, String nullColumnHack, ContentValues[] values) {
        database.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
               	DES mcrypt = new DES();
               	GroupEntity group  = new GroupEntity(String.valueOf(contentValues.get("id")), 1);
				group.setLeader(String.valueOf(contentValues.get("leader")));
				group.setGroup_url(String.valueOf(contentValues.get("grouppath")));
				// A value that cannot be read as an Integer lands in the catch and the member count
				// becomes 0.
				try {
					group.setNumber(contentValues.getAsInteger("number"));
				} catch (Exception e) {
					e.printStackTrace();
					group.setNumber(0);
				}
				try {
					// A value that cannot be read as a Long lands in the catch and the creation time
					// becomes the current time.
					group.setCreate_time(contentValues.getAsLong("create_time"));
				} catch (Exception e) {
					e.printStackTrace();
					group.setCreate_time(System.currentTimeMillis());
				}
				// Saved only when the stored text is exactly "1"; a missing value or any other
				// text counts as not saved.
				group.setIs_save("1".equals(contentValues.get("is_save")));
				group.setGroup_name(String.valueOf(contentValues.get("group_name")));
				group.setDes(String.valueOf(contentValues.get("des")));
				// The member columns are parallel comma lists: member i takes the i-th entry of
				// each, so every list must have at least as many entries as user_ids. Example:
				// user_ids "a,b" with user_names "x,y" gives two members, a with name x and b with
				// name y.
				if(contentValues.get("user_ids") != null){
					List<NewMemberEntity> memberList = new ArrayList<NewMemberEntity>();
					String[] group_id = String.valueOf(contentValues.get("user_ids")).split(",");
					String[] user_names = String.valueOf(contentValues.get("user_names")).split(",");
					String[] signatures = String.valueOf(contentValues.get("signatures")).split(",");
					String[] user_thumbs = String.valueOf(contentValues.get("user_thumbs")).split(",");
					String[] car_urls = String.valueOf(contentValues.get("car_urls")).split(",");
					String[] refuse = String.valueOf(contentValues.get("refuse")).split(",");
					String[] member_car_name = String.valueOf(contentValues.get("member_car_name")).split(",");
					for (int i = 0; i < group_id.length; i++) {
						NewMemberEntity member = new NewMemberEntity(group_id[i], String.valueOf(contentValues.get("id")));
						// Names and signatures go through DES_ENCODE here; setMemberEntity later
						// passes them through DES_DECODE with the same key when it builds the
						// joined columns.
						member.setName(mcrypt.authcode(user_names[i], DES_ENCODE, DES_KEY));
						member.setSignature(mcrypt.authcode(signatures[i], DES_ENCODE, DES_KEY));
						member.setFace(user_thumbs[i]);
						member.setCar_url(car_urls[i]);
						member.setRefuse(refuse[i]);
						member.setCar_name(member_car_name[i]);
						memberList.add(member);
					}
					// Writes the joined member columns onto the group before it is converted for
					// insert.
					setMemberEntity(memberList, group);
				}
				// Deleted members are kept as parallel comma lists. The six stored lists are
				// re-joined, and seven new lists get one default per member ("0" for roles and
				// sexes, " " for the rest) so every list lines up with delete_id. Example:
				// delete_id "7,8" gives delete_roles "0,0" and delete_rename " , ".
				if(contentValues.get("delete_id") != null){
					String[] group_id = String.valueOf(contentValues.get("delete_id")).split(",");
					String[] user_names = String.valueOf(contentValues.get("delete_name")).split(",");
					String[] signatures = String.valueOf(contentValues.get("delete_signature")).split(",");
					String[] user_thumbs = String.valueOf(contentValues.get("delete_face")).split(",");
					String[] car_urls = String.valueOf(contentValues.get("delete_carurl")).split(",");
					String[] member_car_name = String.valueOf(contentValues.get("delete_carname")).split(",");
					StringBuilder sb =new StringBuilder();
				   	StringBuilder sb1 =new StringBuilder();
				   	StringBuilder sb2 =new StringBuilder();
				   	StringBuilder sb3 =new StringBuilder();
				   	StringBuilder sb4 =new StringBuilder();
				   	StringBuilder sb5 =new StringBuilder();
				   	StringBuilder sb6 =new StringBuilder();
				   	StringBuilder sb7 =new StringBuilder();
				   	StringBuilder sb8 =new StringBuilder();
				   	StringBuilder sb9 =new StringBuilder();
				   	StringBuilder sb10 =new StringBuilder();
				   	StringBuilder sb11 =new StringBuilder();
				   	StringBuilder sb12 =new StringBuilder();
					for (int i = 0; i < group_id.length; i++) {
						// The last entry gets no trailing comma, so n members give n-1 commas in
						// each list.
						if (i == group_id.length -1) {
							sb.append(group_id[i]);
							sb1.append(user_names[i]);
							sb2.append(signatures[i]);
							sb3.append(user_thumbs[i]);
							sb4.append(car_urls[i]);
							sb5.append(member_car_name[i]);
							sb6.append("0");
							sb7.append("0");
							sb8.append(" ");
							sb9.append(" ");
							sb10.append(" ");
							sb11.append(" ");
							sb12.append(" ");
						}else {
							sb.append(group_id[i]+",");
							sb1.append(user_names[i]+",");
							sb2.append(signatures[i]+",");
							sb3.append(user_thumbs[i]+",");
							sb4.append(car_urls[i]+",");
							sb5.append(member_car_name[i]+",");
							sb6.append("0");
							sb6.append(",");
							sb7.append("0");
							sb7.append(",");
							sb8.append(" ");
							sb8.append(",");
							sb9.append(" ");
							sb9.append(",");
							sb10.append(" ");
							sb10.append(",");
							sb11.append(" ");
							sb11.append(",");
							sb12.append(" ");
							sb12.append(",");
						}
					}
					group.setDelete_id(sb.toString());
					group.setDelete_name(sb1.toString());
					group.setDelete_signature(sb2.toString());
					group.setDelete_face(sb3.toString());
					group.setDelete_carurl(sb4.toString());
					group.setDelete_carname(sb5.toString());
					group.setDelete_roles(sb6.toString());
					group.setDelete_sexs(sb7.toString());
					group.setDelete_car_ids(sb8.toString());
					group.setDelete_user_manage(sb9.toString());
					group.setDelete_total(sb10.toString());
					group.setDelete_address(sb11.toString());
					group.setDelete_rename(sb12.toString());
				}
				// A failed insert returns 0 and the finally block rolls back every group inserted
				// by this call.
				long rowId = database.insert(table, null, toContentValues(group));
                if (rowId < 0) {
                    return 0;
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return values.length;
    }
    /**
     * Copies seven old contact columns into the new layout; the old update_stamp column becomes
     * the updateStamp property and every other column of the new table is left unset.
     */
    private static int bulkContactInsert(SQLiteDatabase database, String table, String nullColumnHack, ContentValues[] values) {
        database.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
            	ContentValues contentValuess = new ContentValues();
            	contentValuess.put(ContactDao.Properties.contactId.name, contentValues.getAsString("contactId"));
            	contentValuess.put(ContactDao.Properties.roles.name, contentValues.getAsString("roles"));
            	contentValuess.put(ContactDao.Properties.logo.name, contentValues.getAsString("logo"));
            	contentValuess.put(ContactDao.Properties.country.name, contentValues.getAsString("country"));
            	contentValuess.put(ContactDao.Properties.province.name, contentValues.getAsString("province"));
            	contentValuess.put(ContactDao.Properties.city.name, contentValues.getAsString("city"));
            	contentValuess.put(ContactDao.Properties.updateStamp.name, contentValues.getAsString("update_stamp"));
            	long rowId = database.insert(table, null, contentValuess);
            	if (rowId < 0) {
            		return 0;
            	}
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return values.length;
    }
    /**
     * Copies roster rows into the new layout; the old rosterId becomes user_id, a null refuse
     * becomes "0" and a null notify becomes "1".
     */
    private static int bulkRosterInsert(SQLiteDatabase database, String table, String nullColumnHack, ContentValues[] values) {
        database.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
            	ContentValues contentValuess = new ContentValues();
				contentValuess.put(RosterDao.Properties.user_id.name , contentValues.getAsString("rosterId"));
				contentValuess.put(RosterDao.Properties.type.name  , contentValues.getAsString("type"));
				contentValuess.put(RosterDao.Properties.nick_name.name  , contentValues.getAsString("nick_name"));
				contentValuess.put(RosterDao.Properties.user_name.name  , contentValues.getAsString("user_name"));
				contentValuess.put(RosterDao.Properties.signature.name  , contentValues.getAsString("signature"));
				contentValuess.put(RosterDao.Properties.rename.name   , contentValues.getAsString("rename"));
				contentValuess.put(RosterDao.Properties.face_url.name  , contentValues.getAsString("face_url"));
				contentValuess.put(RosterDao.Properties.face_large.name  , contentValues.getAsString("face_large"));
				contentValuess.put(RosterDao.Properties.face_path.name  , contentValues.getAsString("face_path"));
				contentValuess.put(RosterDao.Properties.sort_key.name  , contentValues.getAsString("sort_key"));
				contentValuess.put(RosterDao.Properties.top.name  , contentValues.getAsString("top"));
				contentValuess.put(RosterDao.Properties.refuse.name  , contentValues.getAsString("refuse")==null?"0":contentValues.getAsString("refuse"));
				contentValuess.put(RosterDao.Properties.notify.name  , contentValues.getAsString("notify")==null?"1":contentValues.getAsString("notify"));
				contentValuess.put(RosterDao.Properties.update_stamp.name  , contentValues.getAsString("update_stamp"));
				contentValuess.put(RosterDao.Properties.email.name  , contentValues.getAsString("email"));
				contentValuess.put(RosterDao.Properties.mobile.name  , contentValues.getAsString("mobile"));
				contentValuess.put(RosterDao.Properties.series.name   , contentValues.getAsString("series"));
				contentValuess.put(RosterDao.Properties.series_key.name  , contentValues.getAsString("series_key"));
				contentValuess.put(RosterDao.Properties.series_name.name  , contentValues.getAsString("series_name"));
				contentValuess.put(RosterDao.Properties.series_name_key.name  , contentValues.getAsString("series_name_key"));
				contentValuess.put(RosterDao.Properties.car_logo_url.name  , contentValues.getAsString("car_logo_url"));
				contentValuess.put(RosterDao.Properties.face_drive.name   , contentValues.getAsString("face_drive"));
				contentValuess.put(RosterDao.Properties.roster_roles.name  , contentValues.getAsString("roster_roles"));
				contentValuess.put(RosterDao.Properties.sex.name  , contentValues.getAsString("sex"));
				contentValuess.put(RosterDao.Properties.public_id.name  , contentValues.getAsString("public_id"));
				contentValuess.put(RosterDao.Properties.public_name.name  , contentValues.getAsString("public_name"));
				contentValuess.put(RosterDao.Properties.r_type.name  , contentValues.getAsString("r_type"));
				contentValuess.put(RosterDao.Properties.reg_zone.name  , contentValues.getAsString("reg_zone"));
				contentValuess.put(RosterDao.Properties.face_ver.name   , contentValues.getAsString("face_ver"));
            	long rowId = database.insert(table, null, contentValuess);
            	if (rowId < 0) {
            		return 0;
            	}
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return values.length;
    }
    /**
     * Copies old newfriend rows into new_friends with renamed columns, for example carname to
     * car_name, verfiy to content, purikuraUrl to face_url, contactId to friend_id, remark to
     * rename and updatetime to update_time.
     */
    private static int bulkNewFriendsInsert(SQLiteDatabase database, String table, String nullColumnHack, ContentValues[] values) {
        database.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
            	ContentValues contentValuess = new ContentValues();
           		contentValuess.put(NewFriendsDao.Properties.car_name.name, contentValues.getAsString("carname"));
            	contentValuess.put(NewFriendsDao.Properties.car_url.name, contentValues.getAsString("carlogo"));
            	contentValuess.put(NewFriendsDao.Properties.content.name, contentValues.getAsString("verfiy"));
            	contentValuess.put(NewFriendsDao.Properties.face_url.name, contentValues.getAsString("purikuraUrl"));
            	contentValuess.put(NewFriendsDao.Properties.friend_id.name, contentValues.getAsString("contactId"));
            	contentValuess.put(NewFriendsDao.Properties.isCheck.name, contentValues.getAsString("ischeck"));
            	contentValuess.put(NewFriendsDao.Properties.nickName.name, contentValues.getAsString("nickName"));
            	contentValuess.put(NewFriendsDao.Properties.rename.name, contentValues.getAsString("remark"));
            	contentValuess.put(NewFriendsDao.Properties.role.name, contentValues.getAsString("role"));
            	contentValuess.put(NewFriendsDao.Properties.sex.name, contentValues.getAsString("sex"));
            	contentValuess.put(NewFriendsDao.Properties.signature.name, contentValues.getAsString("signature"));
            	contentValuess.put(NewFriendsDao.Properties.type.name, contentValues.getAsString("type"));
            	contentValuess.put(NewFriendsDao.Properties.update_time.name, contentValues.getAsString("updatetime"));
            	contentValuess.put(NewFriendsDao.Properties.userName.name, contentValues.getAsString("username"));
            	long rowId = database.insert(table, null, contentValuess);
            	if (rowId < 0) {
            		return 0;
            	}
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return values.length;
    }
    /** {@hide} */
     protected static String[] getColumnNames(SQLiteDatabase database, String tableName)
    {
            String[] columnNames = null;
            Cursor cursor = null;
            try
            {
                    cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
                    if (null != cursor)
                    {
                            int columnIndex = cursor.getColumnIndex("name");
                            if (-1 == columnIndex)
                            {
                                    return null;
                            }
                            int index = 0;
                            columnNames = new String[cursor.getCount()];
                            for (cursor.moveToFirst() ; !cursor.isAfterLast() ; cursor.moveToNext())
                            {
                                    columnNames[index] = cursor.getString(columnIndex);
                                    index++;
                            }
                    }
            }
            catch (Exception e)
            {
                    e.printStackTrace();
            }
            finally
            {
                    if (null != cursor)
                    {
                            cursor.close();
                    }
            }
            return columnNames;
    }
    
    /**
     * Joins the member list into the group's parallel comma-separated columns, one entry per
     * member in list order; a null or empty list leaves the group unchanged.
     */
    public static void setMemberEntity (List<NewMemberEntity> memberlist, GroupEntity group ){
    	if (memberlist != null && memberlist.size() > 0) {
    		DES mcrypt = new DES();
    		StringBuilder sb =new StringBuilder();
    		StringBuilder sb1 =new StringBuilder();
    		StringBuilder sb2 =new StringBuilder();
    		StringBuilder sb3 =new StringBuilder();
    		StringBuilder sb4 =new StringBuilder();
    		StringBuilder sb5 =new StringBuilder();
    		StringBuilder sb6 =new StringBuilder();
    		StringBuilder sb7 =new StringBuilder();
    		StringBuilder sb8 =new StringBuilder();
    		StringBuilder sb9 =new StringBuilder();
    		StringBuilder sb10 =new StringBuilder();
    		StringBuilder sb11 =new StringBuilder();
    		StringBuilder sb12 =new StringBuilder();
    		StringBuilder sb13 =new StringBuilder();
    		for (int i = 0; i < memberlist.size(); i++) {
    			// Null fields get placeholders (" " for most, "0" for refuse and sex) so each
    			// joined list keeps exactly one entry per member and positions stay aligned across
    			// lists.
    			String member_id = " ";
    			String member_name = " ";
    			String signature ;
    			String member_face ;
    			String member_carlogo ;
    			String reffuse ;
    			String member_carname ;
    			String member_role ;
    			String member_sex ;
    			String car_id ;
    			String user_manage ;
    			String total ;
    			String address ;
    			String remark ;
    			if (memberlist.get(i).getId() != null) {
					member_id = memberlist.get(i).getId();
				}
    			if (memberlist.get(i).getName() != null) {
    				member_name = memberlist.get(i).getName();
    			}
    			if (memberlist.get(i).getSignature() != null) {
    				signature = memberlist.get(i).getSignature();
    			}else{
    				signature = " ";
    			}
    			if (memberlist.get(i).getFace() != null) {
    				member_face = memberlist.get(i).getFace();
    			}else{
    				member_face = " ";
    			}
    			
    			if (memberlist.get(i).getCar_url() != null) {
    				member_carlogo = memberlist.get(i).getCar_url();
    			}else{
    				member_carlogo = " ";
    			}
    			reffuse = "0";
    			if (memberlist.get(i).getRefuse() != null) {
    				reffuse = memberlist.get(i).getRefuse();
    			}
    			if (memberlist.get(i).getCar_name() != null) {
    				member_carname = memberlist.get(i).getCar_name();
    			}else{
    				member_carname = " ";
    			}
    			member_role = " ";
    			if (memberlist.get(i).getRole() != null) {
    				member_role = memberlist.get(i).getRole();
    			}
    			member_sex = "0";
    			// The sex flag is stored as "1" when set and "0" otherwise.
    			if (memberlist.get(i).getSex()) {
    				member_sex = "1";
    			}
    			car_id = " ";
    			if (memberlist.get(i).getCar_id() != null) {
    				car_id = memberlist.get(i).getCar_id();
    			}
    			user_manage = " ";
    			if (memberlist.get(i).getUser_manage() != null) {
    				user_manage = memberlist.get(i).getUser_manage();
    			}
    			total = " ";
    			if (memberlist.get(i).getTotal() != null) {
    				total = memberlist.get(i).getTotal();
    			}
    			address = " ";
    			if (memberlist.get(i).getAddress() != null) {
    				address = memberlist.get(i).getAddress();
    			}
    			remark = " ";
    			if (memberlist.get(i).getRename() != null) {
    				remark = memberlist.get(i).getRename();
    			}
    			// The last member gets no trailing comma: ids a and b give "a,b". Name, signature,
    			// face, address and remark go through DES_DECODE; the other fields are joined as
    			// they are.
    			if (i == memberlist.size() -1) {
    				sb.append(member_id);
    				sb1.append(mcrypt.authcode(member_name, DES_DECODE, DES_KEY));
    				sb2.append(mcrypt.authcode(signature, DES_DECODE, DES_KEY));
    				sb3.append(mcrypt.authcode(member_face, DES_DECODE, DES_KEY));
    				sb4.append(member_carlogo);
    				sb5.append(reffuse);
    				sb6.append(member_carname);
    				sb7.append(member_role);
    				sb8.append(member_sex);
    				sb9.append(car_id);
    				sb10.append(user_manage);
    				sb11.append(total);
    				sb12.append(mcrypt.authcode(address, DES_DECODE, DES_KEY));
    				sb13.append(mcrypt.authcode(remark, DES_DECODE, DES_KEY));
    			}else {
    				sb.append(member_id+",");
    				sb1.append(mcrypt.authcode(member_name, DES_DECODE, DES_KEY));
    				sb1.append(",");
    				sb2.append(mcrypt.authcode(signature, DES_DECODE, DES_KEY));
    				sb2.append(",");
    				sb3.append(mcrypt.authcode(member_face, DES_DECODE, DES_KEY));
    				sb3.append(",");
    				sb4.append(member_carlogo);
    				sb4.append(",");
    				sb5.append(reffuse);
    				sb5.append(",");
    				sb6.append(member_carname);
    				sb6.append(",");
    				sb7.append(member_role);
    				sb7.append(",");
    				sb8.append(member_sex);
    				sb8.append(",");
    				sb9.append(car_id);
    				sb9.append(",");
    				sb10.append(user_manage);
    				sb10.append(",");
    				sb11.append(total);
    				sb11.append(",");
    				sb12.append(mcrypt.authcode(address, DES_DECODE, DES_KEY));
    				sb12.append(",");
    				sb13.append(mcrypt.authcode(remark, DES_DECODE, DES_KEY));
    				sb13.append(",");
    			}
    		}
    		// Only the member columns are written; the deleted-member columns of the group are
    		// left as they were.
    		group.setUser_ids(sb.toString());
    		group.setUser_names(sb1.toString());
    		group.setSignatures(sb2.toString());
    		group.setUser_thumbs(sb3.toString());
    		group.setCar_urls(sb4.toString());
    		group.setRefuse(sb5.toString());
    		group.setMember_car_name(sb6.toString());
    		group.setRoles(sb7.toString());
    		group.setSexs(sb8.toString());
    		group.setCar_ids(sb9.toString());
    		group.setUser_manage(sb10.toString());
    		group.setTotal(sb11.toString());
    		group.setAddress(sb12.toString());
    		group.setRename(sb13.toString());
        }
    }
    
    /**
     * Maps a GroupEntity to a row keyed by GroupDao property names. Booleans become "1" or "0" and
     * numbers their decimal text; null strings are skipped by putValue, so those columns are not
     * part of the insert.
     */
    public static ContentValues toContentValues(GroupEntity group) {
    	ContentValues values = new ContentValues();
		putValue(values, GroupDao.Properties.leader.name, group.getLeader());
		putValue(values, GroupDao.Properties.number.name, String.valueOf(group.getNumber()));
		putValue(values, GroupDao.Properties.create_time.name, String.valueOf(group.getCreate_time()));
		putValue(values, GroupDao.Properties.is_save.name, group.getIs_save() ? "1" : "0");
		putValue(values, GroupDao.Properties.group_name.name, group.getGroup_name());
		putValue(values, GroupDao.Properties.des.name, group.getDes());
		putValue(values, GroupDao.Properties.user_ids.name, group.getUser_ids());
		putValue(values, GroupDao.Properties.user_names.name, group.getUser_names());
		putValue(values, GroupDao.Properties.signatures.name, group.getSignatures());
		putValue(values, GroupDao.Properties.user_thumbs.name, group.getUser_thumbs());
		putValue(values, GroupDao.Properties.face_paths.name, group.getFace_paths());
		putValue(values, GroupDao.Properties.car_urls.name, group.getCar_urls());
		putValue(values, GroupDao.Properties.refuse.name, group.getRefuse());
		putValue(values, GroupDao.Properties.group_url.name, group.getGroup_url());
		putValue(values, GroupDao.Properties.group_path.name, group.getGroup_path());
		putValue(values, GroupDao.Properties.notify.name, String.valueOf(group.getNotify() ? "1" : "0"));
		putValue(values, GroupDao.Properties.top.name, String.valueOf(group.getTop() ? "1" : "0"));
		putValue(values, GroupDao.Properties.update_stamp.name, group.getUpdate_stamp());
		putValue(values, GroupDao.Properties.group_refuse.name, group.getGroup_refuse());
		putValue(values, GroupDao.Properties.member_car_name.name, group.getMember_car_name());
		putValue(values, GroupDao.Properties.drive_url.name, group.getDrive_url());
		putValue(values, GroupDao.Properties.delete_id.name, group.getDelete_id());
		putValue(values, GroupDao.Properties.delete_name.name, group.getDelete_name());
		putValue(values, GroupDao.Properties.delete_signature.name, group.getDelete_signature());
		putValue(values, GroupDao.Properties.delete_face.name, group.getDelete_face());
		putValue(values, GroupDao.Properties.delete_carurl.name, group.getDelete_carurl());
		putValue(values, GroupDao.Properties.delete_carname.name, group.getDelete_carname());
		putValue(values, GroupDao.Properties.group_id.name, group.getGroup_id() );
		// Labels are joined with commas, for example {"x","y"} gives "x,y"; with no labels the
		// label column is left out.
		StringBuilder sb =new StringBuilder();
		if (group.getLabel() != null && group.getLabel().length > 0) {
			String tag[] = group.getLabel();
			for (int i = 0; i < tag.length; i++) {
				if (i != tag.length -1) {
					sb.append(tag[i]);
					sb.append(",");
				}else {
					sb.append(tag[i]);
				}
			}
		}
		if (sb.length() > 0) {
			putValue(values, GroupDao.Properties.label.name, sb.toString());
		}
		putValue(values, GroupDao.Properties.lon.name, group.getLon());
		putValue(values, GroupDao.Properties.lat.name, group.getLat());
		putValue(values, GroupDao.Properties.type.name, String.valueOf(group.getType()));
		putValue(values, GroupDao.Properties.distance.name, group.getDistance());
		putValue(values, GroupDao.Properties.manage.name, group.getManage());
		putValue(values, GroupDao.Properties.max.name, String.valueOf(group.getMax()));
		putValue(values, GroupDao.Properties.create_address.name, group.getCreate_address());
		putValue(values, GroupDao.Properties.roles.name, group.getRoles());
		putValue(values, GroupDao.Properties.sexs.name, group.getSexs());
		putValue(values, GroupDao.Properties.car_ids.name, group.getCar_ids());
		putValue(values, GroupDao.Properties.user_manage.name, group.getUser_manage());
		putValue(values, GroupDao.Properties.total.name, group.getTotal());
		putValue(values, GroupDao.Properties.address.name, group.getAddress());
		putValue(values, GroupDao.Properties.rename.name, group.getRename());
		
		putValue(values, GroupDao.Properties.delete_roles.name, group.getDelete_roles());
		putValue(values, GroupDao.Properties.delete_sexs.name, group.getDelete_sexs());
		putValue(values, GroupDao.Properties.delete_car_ids.name, group.getDelete_car_ids());
		putValue(values, GroupDao.Properties.delete_user_manage.name, group.getDelete_user_manage());
		putValue(values, GroupDao.Properties.delete_total.name, group.getDelete_total());
		putValue(values, GroupDao.Properties.delete_address.name, group.getDelete_address());
		putValue(values, GroupDao.Properties.delete_rename.name, group.getDelete_rename());
		putValue(values, GroupDao.Properties.level.name, group.getLevel());
		putValue(values, GroupDao.Properties.classify.name, group.getClassify());
		
		putValue(values, GroupDao.Properties.count_car_share.name, String.valueOf(group.getCount_car_share()));
		return values;
	}
    /**
     * Skips null values instead of storing an explicit null, so an insert leaves such columns to
     * the table's default.
     */
    private static void putValue(ContentValues values, String key, String value) {
    	if (value != null) {
    		values.put(key, value);
		}
    }
}
