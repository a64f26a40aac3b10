/*
 * Keeps diagnostic software records in one SQLite table and converts them to and from
 * DiagSoftBaseInfoDTO objects. The Properties descriptors drive the mapping: createTable lays out
 * columns in ordinal order, readEntity and bindValues address cursor columns and statement
 * parameters by those ordinals, and the hand-written queries look columns up by name. Writes take
 * one of two paths. The greenDAO insert path uses bindValues and then updateKeyAfterInsert; the
 * other path builds values with toContentValues and runs an update keyed on softPackageId or
 * softId. Every method that runs its own select does so inside a database transaction and the
 * class-wide lock, copying each row into a DTO before the cursor is closed.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.interfaces.diagnose.DiagSoftBaseInfoDTO;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**********************诊断软件实体 ************************************/

public class DiagSoftInfoDao extends BaseDao<DiagSoftBaseInfoDTO, Long> {

    /**
     * The same name is the target of CREATE and DROP and the FROM target of every hand-built query
     * below, so all SQL in the class follows this constant.
     */
    public static final String TABLENAME = "diag_soft_info_table";

    /**
     * Being static, this single monitor is shared by every DiagSoftInfoDao instance in the
     * process. The query methods and the two flag updates hold it while they touch the table, so
     * those calls run one at a time even when they come through different DAO objects.
     */
    private static final Object objLock = new Object();

    /**
     * Each descriptor takes ordinal, Java type, property name, primary-key flag and column name.
     * The ordinal must equal the column's position in createTable, because readEntity reads cursor
     * column "ordinal" and bindValues binds parameter "ordinal + 1". Property name and column name
     * are identical in every entry, and toContentValues relies on that because it keys its values
     * by name.
     */
    public static class Properties {
        /**
         * The only primary key, declared INTEGER PRIMARY KEY, which in SQLite makes it an alias of
         * the rowid, so an insert with no id gets one assigned by the database.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property softId = new Property(1, String.class, "softId", false, "softId");
        public final static Property softPackageId = new Property(2, String.class, "softPackageId", false,
                "softPackageId");
        public final static Property softName = new Property(3, String.class, "softName", false, "softName");
        public final static Property softApplicableAreaId = new Property(4, String.class, "softApplicableAreaId",
                false, "softApplicableAreaId");
        public final static Property iconUrl = new Property(5, String.class, "iconUrl", false, "iconUrl");
        public final static Property lanId = new Property(6, String.class, "lanId", false, "lanId");
        public final static Property versionDetailId = new Property(7, String.class, "versionDetailId", false,
                "versionDetailId");
        public final static Property versionNo = new Property(8, String.class, "versionNo", false, "versionNo");
        public final static Property diagVehicleType = new Property(9, String.class, "diagVehicleType", false,
                "diagVehicleType");
        public final static Property softUpdateTime = new Property(10, String.class, "softUpdateTime", false,
                "softUpdateTime");
        public final static Property fileSize = new Property(11, String.class, "fileSize", false, "fileSize");
        public final static Property maxOldVersion = new Property(12, String.class, "maxOldVersion", false,
                "maxOldVersion");
        public final static Property serverCurrentTime = new Property(13, String.class, "serverCurrentTime", false,
                "serverCurrentTime");
        /**
         * From here on several flags are plain integers; they are written as text by bindValues
         * and toContentValues and stored as numbers through the INTEGER column affinity.
         */
        public final static Property isExpire = new Property(14, Integer.class, "isExpire", false, "isExpire");
        public final static Property needRenew = new Property(15, Integer.class, "needRenew", false, "needRenew");
        /**
         * The SQL type DOUBLE contains "DOUB", which gives the column REAL affinity in SQLite, so
         * a price bound as the text "12.5" is stored as the number 12.5.
         */
        public final static Property price = new Property(16, Double.class, "price", false, "price");
        public final static Property currencyId = new Property(17, Integer.class, "currencyId", false, "currencyId");
        public final static Property isDownloadable = new Property(18, Integer.class, "isDownloadable", false,
                "isDownloadable");
        public final static Property localVersionNo = new Property(19, String.class, "localVersionNo", false,
                "localVersionNo");
        public final static Property localPath = new Property(20, String.class, "localPath", false, "localPath");
        public final static Property serialNo = new Property(21, String.class, "serialNo", false, "serialNo");
        public final static Property freeUseEndTime = new Property(22, String.class, "freeUseEndTime", false,
                "freeUseEndTime");
        public final static Property purchased = new Property(23, Integer.class, "purchased", false, "purchased");
        public final static Property version_list = new Property(24, String.class, "version_list", false, "version_list");
        /**
         * Ordinal 25 is the last column. A new column has to be appended after it, and also at the
         * same position in createTable, readEntity, bindValues and toContentValues, or the
         * ordinal-based reads and binds shift onto the wrong columns.
         */
        public final static Property isCollection = new Property(25, Integer.class, "isCollection", false, "isCollection");
    }

    public DiagSoftInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Both constructors only forward to BaseDao; the db handle used by the query methods below
     * comes from that base class.
     */
    public DiagSoftInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS
        // diag_soft_info_table(", so calling it on a database that already has the table does
        // nothing; with false SQLite raises an error if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        /*软件主键*/
        StringBuilder createSqlBuilder = new StringBuilder();
        // The append order fixes the physical column positions 0 to 25 and must match the
        // Properties ordinals one for one. Each fragment ends in a comma except the last, which
        // closes the list with " );".
        createSqlBuilder.append("CREATE TABLE ").append(constraint).append(TABLENAME).append("(")
                .append(Properties.id.columnName).append(" INTEGER PRIMARY KEY ,")
                /*软件id*/
                .append(Properties.softId.columnName).append(" TEXT,")
                /*SoftPackageId*/
                .append(Properties.softPackageId.columnName).append(" TEXT,")
                /*softName*/
                .append(Properties.softName.columnName).append(" TEXT,")
                /*SoftApplicableAreaId*/
                .append(Properties.softApplicableAreaId.columnName).append(" TEXT,")
                /*iconUrl*/
                .append(Properties.iconUrl.columnName).append(" TEXT,")
                /*lanId*/
                .append(Properties.lanId.columnName).append(" TEXT,")
                /*versionDetailId*/
                .append(Properties.versionDetailId.columnName).append(" TEXT,")
                /*versionNo*/
                .append(Properties.versionNo.columnName).append(" TEXT,")
                /*DiagVehicleType*/
                .append(Properties.diagVehicleType.columnName).append(" TEXT,")
                /*SoftUpdateTime*/
                .append(Properties.softUpdateTime.columnName).append(" TEXT,")
                /*fileSize*/
                .append(Properties.fileSize.columnName).append(" TEXT,")
                /*maxOldVersion*/
                .append(Properties.maxOldVersion.columnName).append(" TEXT,")
                /*serverCurrentTime*/
                .append(Properties.serverCurrentTime.columnName).append(" TEXT,")
                /*isExpire*/
                .append(Properties.isExpire.columnName).append(" INTEGER,")
                /*NeedRenew*/
                .append(Properties.needRenew.columnName).append(" INTEGER,")
                /*Price*/
                .append(Properties.price.columnName).append(" DOUBLE,")
                /*CurrencyId*/
                .append(Properties.currencyId.columnName).append(" INTEGER,")
                /*IsDownloadable*/
                .append(Properties.isDownloadable.columnName).append(" INTEGER,")
                /*localVersionNo*/
                .append(Properties.localVersionNo.columnName).append(" TEXT,")
                /*localPath*/
                .append(Properties.localPath.columnName).append(" TEXT,")
                /*serialNo*/
                .append(Properties.serialNo.columnName).append(" TEXT,")
                /* freeUseEndTime*/
                .append(Properties.freeUseEndTime.columnName).append(" TEXT,")
                /*purchased*/
                .append(Properties.purchased.columnName).append(" INTEGER,")
                /*version_list*/
                .append(Properties.version_list.columnName).append(" TEXT,")
                /*isCollection*/
                .append(Properties.isCollection.columnName).append(" INTEGER );");
        // Building a new String from the builder gives the same text as calling toString on it.
        String createSql = new String(createSqlBuilder);
        // execSQL runs the single DDL statement and returns nothing; any SQLite error surfaces as
        // an exception to the caller.
        db.execSQL(createSql);
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base DAO treat loaded entities as modifiable objects that can be
        // written back, rather than read-only snapshots.
        return true;
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true this yields "DROP TABLE IF EXISTS diag_soft_info_table"; without it,
        // dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME;
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected DiagSoftBaseInfoDTO readEntity(Cursor cursor, int offset) {
        // Columns are read by their ordinal and the offset argument is not applied, so the cursor
        // has to present the table's columns in CREATE order starting at index 0, as a select of
        // all columns does. The isCollection column (ordinal 25) is not read here, so the entity
        // keeps whatever value a new DTO starts with; only the query methods that call
        // setIsCollection fill it.
        DiagSoftBaseInfoDTO entity = new DiagSoftBaseInfoDTO();
        entity.setId(cursor.getLong(Properties.id.ordinal));
        entity.setSoftId(cursor.getString(Properties.softId.ordinal));
        entity.setSoftPackageId(cursor.getString(Properties.softPackageId.ordinal));
        entity.setSoftName(cursor.getString(Properties.softName.ordinal));
        entity.setSoftApplicableAreaId(cursor.getString(Properties.softApplicableAreaId.ordinal));
        entity.setIconUrl(cursor.getString(Properties.iconUrl.ordinal));
        entity.setLanId(cursor.getString(Properties.lanId.ordinal));
        entity.setVersionDetailId(cursor.getString(Properties.versionDetailId.ordinal));
        entity.setVersionNo(cursor.getString(Properties.versionNo.ordinal));
        entity.setDiagVehicleType(cursor.getString(Properties.diagVehicleType.ordinal));
        entity.setSoftUpdateTime(cursor.getString(Properties.softUpdateTime.ordinal));
        entity.setFileSize(cursor.getString(Properties.fileSize.ordinal));
        entity.setMaxOldVersion(cursor.getString(Properties.maxOldVersion.ordinal));
        entity.setServerCurrentTime(cursor.getString(Properties.serverCurrentTime.ordinal));
        entity.setIsExpire(cursor.getInt(Properties.isExpire.ordinal));
        entity.setNeedRenew(cursor.getInt(Properties.needRenew.ordinal));
        entity.setPrice(cursor.getDouble(Properties.price.ordinal));
        entity.setCurrencyId(cursor.getInt(Properties.currencyId.ordinal));
        entity.setIsDownloadable(cursor.getInt(Properties.isDownloadable.ordinal));
        entity.setLocalVersionNo(cursor.getString(Properties.localVersionNo.ordinal));
        entity.setLocalPath(cursor.getString(Properties.localPath.ordinal));
        entity.setSerialNo(cursor.getString(Properties.serialNo.ordinal));
        entity.setFreeUseEndTime(cursor.getString(Properties.freeUseEndTime.ordinal));
        entity.setPurchased(cursor.getInt(Properties.purchased.ordinal));
        entity.setVersion_list(cursor.getString(Properties.version_list.ordinal));
        return entity;
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Only the key column at the given offset is checked; a NULL there yields a null key
        // instead of the 0 a plain getLong would report.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    protected void readEntity(Cursor cursor, DiagSoftBaseInfoDTO entity, int offset) {
        // This variant refreshes only the id of an already existing entity from the cursor and
        // leaves every other field as it was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DiagSoftBaseInfoDTO entity) {
        // The insert statement is reused across rows, and SQLite keeps a parameter's binding until
        // it is cleared. Clearing first makes every parameter that is skipped below NULL, instead
        // of carrying over the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Parameter 1 is the id (ordinal 0 plus 1). A null id leaves it NULL, SQLite then assigns
        // a new rowid, and updateKeyAfterInsert copies that number back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Text columns are bound only when StringUtils.isEmpty rejects nothing, so values it
        // treats as empty are left unbound and stored as NULL. The index is the ordinal plus 1
        // because SQLite numbers parameters from 1; softId has ordinal 1, so it is parameter 2.
        if (!StringUtils.isEmpty(entity.getSoftId())) {
            stmt.bindString(Properties.softId.ordinal + 1, entity.getSoftId());
        }

        if (!StringUtils.isEmpty(entity.getSoftPackageId())) {
            stmt.bindString(Properties.softPackageId.ordinal + 1, entity.getSoftPackageId());
        }

        if (!StringUtils.isEmpty(entity.getSoftName())) {
            stmt.bindString(Properties.softName.ordinal + 1, entity.getSoftName());
        }

        if (!StringUtils.isEmpty(entity.getSoftApplicableAreaId())) {
            stmt.bindString(Properties.softApplicableAreaId.ordinal + 1, entity.getSoftApplicableAreaId());
        }

        if (!StringUtils.isEmpty(entity.getIconUrl())) {
            stmt.bindString(Properties.iconUrl.ordinal + 1, entity.getIconUrl());
        }

        if (!StringUtils.isEmpty(entity.getLanId())) {
            stmt.bindString(Properties.lanId.ordinal + 1, entity.getLanId());
        }

        if (!StringUtils.isEmpty(entity.getVersionDetailId())) {
            stmt.bindString(Properties.versionDetailId.ordinal + 1, entity.getVersionDetailId());
        }

        if (!StringUtils.isEmpty(entity.getVersionNo())) {
            stmt.bindString(Properties.versionNo.ordinal + 1, entity.getVersionNo());
        }

        if (!StringUtils.isEmpty(entity.getDiagVehicleType())) {
            stmt.bindString(Properties.diagVehicleType.ordinal + 1, entity.getDiagVehicleType());
        }

        if (!StringUtils.isEmpty(entity.getSoftUpdateTime())) {
            stmt.bindString(Properties.softUpdateTime.ordinal + 1, entity.getSoftUpdateTime());
        }

        if (!StringUtils.isEmpty(entity.getFileSize())) {
            stmt.bindString(Properties.fileSize.ordinal + 1, entity.getFileSize());
        }

        if (!StringUtils.isEmpty(entity.getMaxOldVersion())) {
            stmt.bindString(Properties.maxOldVersion.ordinal + 1, entity.getMaxOldVersion());
        }

        if (!StringUtils.isEmpty(entity.getServerCurrentTime())) {
            stmt.bindString(Properties.serverCurrentTime.ordinal + 1, entity.getServerCurrentTime());
        }

        // The numeric fields are bound unconditionally as text made by String.valueOf; the INTEGER
        // affinity of the columns turns text such as "1" back into the integer 1 when stored. Each
        // call names its own index, so the order of the calls does not matter, only the index.
        stmt.bindString(Properties.isExpire.ordinal + 1, String.valueOf(entity.getIsExpire()));
        stmt.bindString(Properties.needRenew.ordinal + 1, String.valueOf(entity.getNeedRenew()));
        // String.valueOf of a double gives text such as "9.9" or "0.0", which the REAL affinity of
        // the price column stores as a number.
        stmt.bindString(Properties.price.ordinal + 1, String.valueOf(entity.getPrice()));
        stmt.bindString(Properties.currencyId.ordinal + 1, String.valueOf(entity.getCurrencyId()));
        stmt.bindString(Properties.isDownloadable.ordinal + 1, String.valueOf(entity.getIsDownloadable()));

        if (!StringUtils.isEmpty(entity.getLocalVersionNo())) {
            stmt.bindString(Properties.localVersionNo.ordinal + 1, entity.getLocalVersionNo());
        }

        if (!StringUtils.isEmpty(entity.getLocalPath())) {
            stmt.bindString(Properties.localPath.ordinal + 1, entity.getLocalPath());
        }

        if (!StringUtils.isEmpty(entity.getSerialNo())) {
            stmt.bindString(Properties.serialNo.ordinal + 1, entity.getSerialNo());
        }

        if (!StringUtils.isEmpty(entity.getFreeUseEndTime())) {
            stmt.bindString(Properties.freeUseEndTime.ordinal + 1, entity.getFreeUseEndTime());
        }

        // The purchased flag sits between optional text columns in ordinal order and is always
        // bound, like the flags above.
        stmt.bindString(Properties.purchased.ordinal + 1, String.valueOf(entity.getPurchased()));

        if (!StringUtils.isEmpty(entity.getVersion_list())) {
            stmt.bindString(Properties.version_list.ordinal + 1, entity.getVersion_list());
        }

        // Parameter 26 is isCollection, bound unconditionally, so every inserted row carries the
        // DTO's collection flag.
        stmt.bindString(Properties.isCollection.ordinal + 1, String.valueOf(entity.getIsCollection()));
    }

    @Override
    protected Long updateKeyAfterInsert(DiagSoftBaseInfoDTO entity, long rowId) {
        // Because id is an INTEGER PRIMARY KEY, the row id returned by the insert is the id
        // itself; storing it on the entity lets later key-based calls find the new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DiagSoftBaseInfoDTO entity) {
        // A null entity and an entity without an id both yield a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    // 存在则更新，不存在则新增
    public void save(DiagSoftBaseInfoDTO entity) {
        // A null entity makes the call a no-op. Otherwise rows are matched on softPackageId: if
        // any exist, every matching row is updated through toContentValues, which omits empty text
        // fields and so keeps their stored values; if none exist the entity is inserted through
        // bindValues, where the same empty fields become NULL. Example: package "P7" is stored
        // with localPath "/a"; saving a DTO for "P7" with an empty localPath rewrites the other
        // columns but leaves "/a". The existence check and the write are separate calls made
        // without objLock.
        if (entity != null) {
        	/*根据softPackageId判断是否已存在*/
            List<DiagSoftBaseInfoDTO> diaglist = queryRaw(" where softPackageId=?", entity.getSoftPackageId());
            // A null result is handled like an empty one, by inserting.
            if (diaglist != null) {
                if (diaglist.size() > 0) {
                    // The package id goes in as a bound "?" argument, and the same clause selects
                    // the rows the update rewrites, so every row sharing that package id receives
                    // the same values.
                    String whereClause = Properties.softPackageId.columnName + "=?";
                    update(TABLENAME, toContentValues(entity), whereClause,
                            new String[] { String.valueOf(entity.getSoftPackageId()) });
                } else {
                    insert(entity);
                }
            } else {
                insert(entity);
            }

        }
    }

    /**
     * The caller's SQL is run exactly as given. Its result must contain every column read below,
     * because each one is located by name with getColumnIndex; for example "select * from
     * diag_soft_info_table where purchased=1" works. The isCollection field is not filled by this
     * method. An empty result or a null cursor gives an empty list.
     */
    public List<DiagSoftBaseInfoDTO> queryListBySql(String sql) {
        List<DiagSoftBaseInfoDTO> diagList = new ArrayList<DiagSoftBaseInfoDTO>();
        // The transaction wraps a read only. If anything throws before setTransactionSuccessful,
        // the finally block still ends the transaction, which then rolls back, and nothing had
        // been written anyway. The transaction is begun before objLock is taken and ended after it
        // is released.
        db.beginTransaction();
        Cursor cursor = null;
        try {
            synchronized (objLock) {
                // null is passed for the arguments, so the SQL text has to be complete on its own,
                // with no "?" placeholders.
                cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        DiagSoftBaseInfoDTO entity = new DiagSoftBaseInfoDTO();
                        // Looking each column up by name on every row lets the query return
                        // columns in any order, unlike readEntity, which depends on position.
                        entity.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                        entity.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                        entity.setSoftPackageId(cursor.getString(cursor
                                .getColumnIndex(Properties.softPackageId.columnName)));
                        entity.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                        entity.setSoftApplicableAreaId(cursor.getString(cursor
                                .getColumnIndex(Properties.softApplicableAreaId.columnName)));
                        entity.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                        entity.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                        entity.setVersionDetailId(cursor.getString(cursor
                                .getColumnIndex(Properties.versionDetailId.columnName)));
                        entity.setVersionNo(cursor.getString(cursor.getColumnIndex(Properties.versionNo.columnName)));
                        entity.setDiagVehicleType(cursor.getString(cursor
                                .getColumnIndex(Properties.diagVehicleType.columnName)));
                        entity.setSoftUpdateTime(cursor.getString(cursor
                                .getColumnIndex(Properties.softUpdateTime.columnName)));
                        entity.setFileSize(cursor.getString(cursor.getColumnIndex(Properties.fileSize.columnName)));
                        entity.setMaxOldVersion(cursor.getString(cursor
                                .getColumnIndex(Properties.maxOldVersion.columnName)));
                        entity.setServerCurrentTime(cursor.getString(cursor
                                .getColumnIndex(Properties.serverCurrentTime.columnName)));
                        entity.setIsExpire(cursor.getInt(cursor.getColumnIndex(Properties.isExpire.columnName)));
                        entity.setNeedRenew(cursor.getInt(cursor.getColumnIndex(Properties.needRenew.columnName)));
                        entity.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                        entity.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                        entity.setIsDownloadable(cursor.getInt(cursor.getColumnIndex(Properties.isDownloadable.columnName)));
                        entity.setLocalVersionNo(cursor.getString(cursor.getColumnIndex(Properties.localVersionNo.columnName)));
                        entity.setLocalPath(cursor.getString(cursor.getColumnIndex(Properties.localPath.columnName)));
                        entity.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                        entity.setFreeUseEndTime(cursor.getString(cursor.getColumnIndex(Properties.freeUseEndTime.columnName)));
                        entity.setPurchased(cursor.getInt(cursor.getColumnIndex(Properties.purchased.columnName)));
                        entity.setVersion_list(cursor.getString(cursor.getColumnIndex(Properties.version_list.columnName)));
                        diagList.add(entity);
                    }// end of loop
                    // The cursor is closed inside the lock after the last row; the returned
                    // entities hold copied values and no reference to it.
                    cursor.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return diagList;
    }

    /**
     * Returns the rows for one applicable area together with the rows whose area is "-1", in a
     * fixed order. Each row is copied field by field, including isCollection.
     */
    public List<DiagSoftBaseInfoDTO> getSoftInfosByType(int softApplicableAreaId) {
        List<DiagSoftBaseInfoDTO> diagList = new ArrayList<>();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            synchronized (objLock) {
                // Example with softApplicableAreaId 3: "select * from diag_soft_info_table where
                // softApplicableAreaId=3 or softApplicableAreaId=-1 order by softApplicableAreaId
                // asc, localVersionNo desc, isDownloadable desc, softPackageId asc". The area
                // column is TEXT, so SQLite compares the unquoted numbers as the text "3" and
                // "-1". Ordering is textual too: "-1" sorts before "3" because "-" precedes "3",
                // so area -1 rows come first. In descending order NULL local versions sort last,
                // since SQLite treats NULL as the smallest value.
                String sql = String.format("select * from %s where %s=%s or %s=%s order by %s asc, %s desc, %s desc, %s " +
                                "asc",
                        TABLENAME, Properties.softApplicableAreaId.columnName, softApplicableAreaId, Properties
                                .softApplicableAreaId.columnName, "-1", Properties.softApplicableAreaId.columnName, Properties
                                .localVersionNo.columnName, Properties.isDownloadable.columnName,
                        Properties.softPackageId.columnName);
                // The query is fully formatted, so no bound arguments are passed.
                cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        DiagSoftBaseInfoDTO entity = new DiagSoftBaseInfoDTO();
                        entity.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                        entity.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                        entity.setSoftPackageId(cursor.getString(cursor.getColumnIndex(Properties.softPackageId.columnName)));
                        entity.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                        entity.setSoftApplicableAreaId(cursor.getString(cursor.getColumnIndex(Properties.softApplicableAreaId
                                .columnName)));
                        entity.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                        entity.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                        entity.setVersionDetailId(cursor.getString(cursor.getColumnIndex(Properties.versionDetailId.columnName)));
                        entity.setVersionNo(cursor.getString(cursor.getColumnIndex(Properties.versionNo.columnName)));
                        entity.setDiagVehicleType(cursor.getString(cursor.getColumnIndex(Properties.diagVehicleType.columnName)));
                        entity.setSoftUpdateTime(cursor.getString(cursor.getColumnIndex(Properties.softUpdateTime.columnName)));
                        entity.setFileSize(cursor.getString(cursor.getColumnIndex(Properties.fileSize.columnName)));
                        entity.setMaxOldVersion(cursor.getString(cursor.getColumnIndex(Properties.maxOldVersion.columnName)));
                        entity.setServerCurrentTime(cursor.getString(cursor.getColumnIndex(Properties.serverCurrentTime.columnName)));
                        entity.setIsExpire(cursor.getInt(cursor.getColumnIndex(Properties.isExpire.columnName)));
                        entity.setNeedRenew(cursor.getInt(cursor.getColumnIndex(Properties.needRenew.columnName)));
                        entity.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                        entity.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                        entity.setIsDownloadable(cursor.getInt(cursor.getColumnIndex(Properties.isDownloadable.columnName)));
                        entity.setLocalVersionNo(cursor.getString(cursor.getColumnIndex(Properties.localVersionNo.columnName)));
                        entity.setLocalPath(cursor.getString(cursor.getColumnIndex(Properties.localPath.columnName)));
                        entity.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                        entity.setFreeUseEndTime(cursor.getString(cursor.getColumnIndex(Properties.freeUseEndTime.columnName)));
                        entity.setPurchased(cursor.getInt(cursor.getColumnIndex(Properties.purchased.columnName)));
                        entity.setVersion_list(cursor.getString(cursor.getColumnIndex(Properties.version_list.columnName)));
                        // Unlike queryListBySql and getNotNullColumn, this loop also copies the
                        // collection flag.
                        entity.setIsCollection(cursor.getInt(cursor.getColumnIndex(Properties.isCollection.columnName)));
                        diagList.add(entity);
                    }// end of loop
                    cursor.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return diagList;
    }

    /**
     * Returns rows marked as collected (isCollection = 1) together with all rows whose area is
     * "-1", sorted the same way as getSoftInfosByType.
     */
    public List<DiagSoftBaseInfoDTO> getCollectionSoftInfo() {
        List<DiagSoftBaseInfoDTO> diagList = new ArrayList<>();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            synchronized (objLock) {
                // The resulting SQL is "select * from diag_soft_info_table where isCollection=1 or
                // softApplicableAreaId=-1 order by ...". isCollection has INTEGER affinity, so 1
                // is compared as a number, while -1 is compared with the TEXT area column as the
                // text "-1".
                String sql = String.format("select * from %s where %s=%s or %s=%s order by %s asc, %s desc, %s desc, %s " +
                                "asc",
                        TABLENAME, Properties.isCollection.columnName, 1, Properties
                                .softApplicableAreaId.columnName, "-1", Properties.softApplicableAreaId.columnName, Properties
                                .localVersionNo.columnName, Properties.isDownloadable.columnName,
                        Properties.softPackageId.columnName);
                cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        DiagSoftBaseInfoDTO entity = new DiagSoftBaseInfoDTO();
                        entity.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                        entity.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                        entity.setSoftPackageId(cursor.getString(cursor.getColumnIndex(Properties.softPackageId.columnName)));
                        entity.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                        entity.setSoftApplicableAreaId(cursor.getString(cursor.getColumnIndex(Properties.softApplicableAreaId
                                .columnName)));
                        entity.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                        entity.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                        entity.setVersionDetailId(cursor.getString(cursor.getColumnIndex(Properties.versionDetailId.columnName)));
                        entity.setVersionNo(cursor.getString(cursor.getColumnIndex(Properties.versionNo.columnName)));
                        entity.setDiagVehicleType(cursor.getString(cursor.getColumnIndex(Properties.diagVehicleType.columnName)));
                        entity.setSoftUpdateTime(cursor.getString(cursor.getColumnIndex(Properties.softUpdateTime.columnName)));
                        entity.setFileSize(cursor.getString(cursor.getColumnIndex(Properties.fileSize.columnName)));
                        entity.setMaxOldVersion(cursor.getString(cursor.getColumnIndex(Properties.maxOldVersion.columnName)));
                        entity.setServerCurrentTime(cursor.getString(cursor.getColumnIndex(Properties.serverCurrentTime.columnName)));
                        entity.setIsExpire(cursor.getInt(cursor.getColumnIndex(Properties.isExpire.columnName)));
                        entity.setNeedRenew(cursor.getInt(cursor.getColumnIndex(Properties.needRenew.columnName)));
                        entity.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                        entity.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                        entity.setIsDownloadable(cursor.getInt(cursor.getColumnIndex(Properties.isDownloadable.columnName)));
                        entity.setLocalVersionNo(cursor.getString(cursor.getColumnIndex(Properties.localVersionNo.columnName)));
                        entity.setLocalPath(cursor.getString(cursor.getColumnIndex(Properties.localPath.columnName)));
                        entity.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                        entity.setFreeUseEndTime(cursor.getString(cursor.getColumnIndex(Properties.freeUseEndTime.columnName)));
                        entity.setPurchased(cursor.getInt(cursor.getColumnIndex(Properties.purchased.columnName)));
                        entity.setVersion_list(cursor.getString(cursor.getColumnIndex(Properties.version_list.columnName)));
                        entity.setIsCollection(cursor.getInt(cursor.getColumnIndex(Properties.isCollection.columnName)));
                        diagList.add(entity);
                    }// end of loop
                    cursor.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return diagList;
    }

    /**
     * Every non-null entity issues its own update of all rows sharing its softPackageId. The
     * values come from toContentValues, so empty text fields keep their stored values. The numeric
     * flags, including isCollection, are always overwritten. Null elements are skipped, an empty
     * list does nothing, and the list itself must not be null. No transaction or objLock is taken
     * here.
     */
    public void updateSoftInfo(List<DiagSoftBaseInfoDTO> entityList) {
        DiagSoftBaseInfoDTO entity;
        for (int i = 0; i < entityList.size(); i++) {
            entity = entityList.get(i);
            if (entity != null) {
                String whereClause = Properties.softPackageId.columnName + "=?";
                update(TABLENAME, toContentValues(entity), whereClause,
                        new String[] { String.valueOf(entity.getSoftPackageId()) });
            }
        }
    }

    /**
     * Despite covering only one record, this writes every value toContentValues produces, not just
     * the download flag, to all rows with the entity's softPackageId. baseInfo must be non-null,
     * because toContentValues reads its fields at once.
     */
    public void updateDownloadStatus(DiagSoftBaseInfoDTO baseInfo) {
        String whereClause = Properties.softPackageId.columnName + "=?";
        update(TABLENAME, toContentValues(baseInfo), whereClause,
                new String[] { String.valueOf(baseInfo.getSoftPackageId()) });
    }

    /**
     * Both arguments are pasted into the SQL text unchanged, so param must be a column name and
     * value a valid SQL literal. For example, getDiagSoftInfo("softId", "'42'") runs "select *
     * from diag_soft_info_table where softId = '42'"; an unquoted word in value would be read as a
     * column name instead. The isCollection field is filled as well.
     */
    public ArrayList<DiagSoftBaseInfoDTO> getDiagSoftInfo(String param, String value) {
        ArrayList<DiagSoftBaseInfoDTO> diagList = new ArrayList<DiagSoftBaseInfoDTO>();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            synchronized (objLock) {
                String sql = String.format("select * from %s where %s = %s", TABLENAME, param, value);
                cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        DiagSoftBaseInfoDTO entity = new DiagSoftBaseInfoDTO();
                        entity.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                        entity.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                        entity.setSoftPackageId(cursor.getString(cursor.getColumnIndex(Properties.softPackageId.columnName)));
                        entity.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                        entity.setSoftApplicableAreaId(cursor.getString(cursor.getColumnIndex(Properties.softApplicableAreaId
                                .columnName)));
                        entity.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                        entity.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                        entity.setVersionDetailId(cursor.getString(cursor.getColumnIndex(Properties.versionDetailId.columnName)));
                        entity.setVersionNo(cursor.getString(cursor.getColumnIndex(Properties.versionNo.columnName)));
                        entity.setDiagVehicleType(cursor.getString(cursor.getColumnIndex(Properties.diagVehicleType.columnName)));
                        entity.setSoftUpdateTime(cursor.getString(cursor.getColumnIndex(Properties.softUpdateTime.columnName)));
                        entity.setFileSize(cursor.getString(cursor.getColumnIndex(Properties.fileSize.columnName)));
                        entity.setMaxOldVersion(cursor.getString(cursor.getColumnIndex(Properties.maxOldVersion.columnName)));
                        entity.setServerCurrentTime(cursor.getString(cursor.getColumnIndex(Properties.serverCurrentTime.columnName)));
                        entity.setIsExpire(cursor.getInt(cursor.getColumnIndex(Properties.isExpire.columnName)));
                        entity.setNeedRenew(cursor.getInt(cursor.getColumnIndex(Properties.needRenew.columnName)));
                        entity.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                        entity.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                        entity.setIsDownloadable(cursor.getInt(cursor.getColumnIndex(Properties.isDownloadable.columnName)));
                        entity.setLocalVersionNo(cursor.getString(cursor.getColumnIndex(Properties.localVersionNo.columnName)));
                        entity.setLocalPath(cursor.getString(cursor.getColumnIndex(Properties.localPath.columnName)));
                        entity.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                        entity.setFreeUseEndTime(cursor.getString(cursor.getColumnIndex(Properties.freeUseEndTime.columnName)));
                        entity.setPurchased(cursor.getInt(cursor.getColumnIndex(Properties.purchased.columnName)));
                        entity.setVersion_list(cursor.getString(cursor.getColumnIndex(Properties.version_list.columnName)));
                        entity.setIsCollection(cursor.getInt(cursor.getColumnIndex(Properties.isCollection.columnName)));
                        diagList.add(entity);
                    }// end of loop
                    cursor.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return diagList;
    }

    /**
     * Only reads the table. For each DTO, the rows stored under its softId are looked up and their
     * values are copied onto that same DTO, including id. The list passed in is returned with its
     * elements changed in place. Example: DTOs for softId "A" (stored) and "B" (not stored) come
     * back with "A" replaced by the stored record and "B" untouched.
     */
    public List<DiagSoftBaseInfoDTO> updateSoftInfoBySoftId(List<DiagSoftBaseInfoDTO> Lis) {
        List<DiagSoftBaseInfoDTO> addList = new ArrayList<DiagSoftBaseInfoDTO>();
        DiagSoftBaseInfoDTO backUp;
        for (int i = 0; i < Lis.size(); i++) {
            backUp = Lis.get(i);
            // Each element gets its own transaction and its own hold on objLock, so other locked
            // calls can run between elements.
            db.beginTransaction();
            Cursor cursor = null;
            try {
                synchronized (objLock) {
                    String sql = String.format("select * from %s where softId = ?", TABLENAME);
                    // The softId is bound as an argument rather than pasted into the SQL, so any
                    // characters in it are matched literally.
                    cursor = sqlQuery(sql, new String[] { String.valueOf(backUp.getSoftId()) });
                    if (cursor != null) {
                        // If several rows share the softId, each pass overwrites the DTO again, so
                        // the values of the last row returned remain.
                        while (cursor.moveToNext()) {
                            backUp.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                            backUp.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                            backUp.setSoftPackageId(cursor.getString(cursor.getColumnIndex(Properties.softPackageId
                                    .columnName)));
                            backUp.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                            backUp.setSoftApplicableAreaId(cursor.getString(cursor.getColumnIndex(Properties
                                    .softApplicableAreaId.columnName)));
                            backUp.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                            backUp.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                            backUp.setVersionDetailId(cursor.getString(cursor.getColumnIndex(Properties.versionDetailId
                                    .columnName)));
                            backUp.setVersionNo(cursor.getString(cursor.getColumnIndex(Properties.versionNo.columnName)));
                            backUp.setDiagVehicleType(cursor.getString(cursor.getColumnIndex(Properties.diagVehicleType
                                    .columnName)));
                            backUp.setSoftUpdateTime(cursor.getString(cursor.getColumnIndex(Properties.softUpdateTime
                                    .columnName)));
                            backUp.setFileSize(cursor.getString(cursor.getColumnIndex(Properties.fileSize.columnName)));
                            backUp.setMaxOldVersion(cursor.getString(cursor.getColumnIndex(Properties.maxOldVersion
                                    .columnName)));
                            backUp.setServerCurrentTime(cursor.getString(cursor.getColumnIndex(Properties.serverCurrentTime
                                    .columnName)));
                            backUp.setIsExpire(cursor.getInt(cursor.getColumnIndex(Properties.isExpire.columnName)));
                            backUp.setNeedRenew(cursor.getInt(cursor.getColumnIndex(Properties.needRenew.columnName)));
                            backUp.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                            backUp.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                            backUp.setIsDownloadable(cursor.getInt(cursor.getColumnIndex(Properties.isDownloadable
                                    .columnName)));
                            backUp.setLocalVersionNo(cursor.getString(cursor.getColumnIndex(Properties.localVersionNo
                                    .columnName)));
                            backUp.setLocalPath(cursor.getString(cursor.getColumnIndex(Properties.localPath.columnName)));
                            backUp.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                            backUp.setFreeUseEndTime(cursor.getString(cursor.getColumnIndex(Properties.freeUseEndTime
                                    .columnName)));
                            backUp.setPurchased(cursor.getInt(cursor.getColumnIndex(Properties.purchased.columnName)));
                            backUp.setVersion_list(cursor.getString(cursor.getColumnIndex(Properties.version_list.columnName)));
                            backUp.setIsCollection(cursor.getInt(cursor.getColumnIndex(Properties.isCollection.columnName)));
                        }
                    }

                    cursor.close();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            addList.add(backUp);
        }

        return Lis;
    }

    /**
     * Same lookup by softId as updateSoftInfoBySoftId, but only iconUrl is copied from the stored
     * row onto each DTO. The other fields stay as the caller set them, and the list passed in is
     * returned with its elements changed in place.
     */
    public List<DiagSoftBaseInfoDTO> updateIconBySoftId(List<DiagSoftBaseInfoDTO> Lis) {
        List<DiagSoftBaseInfoDTO> addList = new ArrayList<DiagSoftBaseInfoDTO>();
        DiagSoftBaseInfoDTO backUp;
        for (int i = 0; i < Lis.size(); i++) {
            backUp = Lis.get(i);
            db.beginTransaction();
            Cursor cursor = null;
            try {
                synchronized (objLock) {
                    String sql = String.format("select * from %s where softId = ?", TABLENAME);
                    cursor = sqlQuery(sql, new String[] { String.valueOf(backUp.getSoftId()) });
                    if (cursor != null) {
                        // With several matching rows the icon of the last one returned wins; with
                        // none the DTO's icon is left as it was.
                        while (cursor.moveToNext()) {
                            backUp.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                        }
                    }

                    cursor.close();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            addList.add(backUp);
        }

        return Lis;
    }

    /**
     * Matches each DTO to stored rows by softPackageId and copies back five fields: applicable
     * area, icon, language id, version detail id and download flag. The DTO's version number,
     * price, local path and every other field stay as the caller set them. Each element gets its
     * own transaction and lock, and the input list is returned with its elements changed in place.
     */
    public List<DiagSoftBaseInfoDTO> updateSoftInfoBySoftPackageId(List<DiagSoftBaseInfoDTO> Lis) {
        List<DiagSoftBaseInfoDTO> addList = new ArrayList<DiagSoftBaseInfoDTO>();
        DiagSoftBaseInfoDTO backUp;
        for (int i = 0; i < Lis.size(); i++) {
            backUp = Lis.get(i);
            db.beginTransaction();
            Cursor cursor = null;
            try {
                synchronized (objLock) {
                    String sql = String.format("select * from %s where softPackageId = ?", TABLENAME);
                    cursor = sqlQuery(sql, new String[] { String.valueOf(backUp.getSoftPackageId()) });
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // As in the other copy-back methods, when more than one row shares the
                            // package id the last row's values remain on the DTO.
                            backUp.setSoftApplicableAreaId(cursor.getString(cursor.getColumnIndex(Properties
                                    .softApplicableAreaId.columnName)));
                            backUp.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                            backUp.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                            backUp.setVersionDetailId(cursor.getString(cursor.getColumnIndex(Properties.versionDetailId
                                    .columnName)));
                            backUp.setIsDownloadable(cursor.getInt(cursor.getColumnIndex(Properties.isDownloadable
                                    .columnName)));
                        }
                    }

                    cursor.close();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            addList.add(backUp);
        }

        return Lis;
    }

    /*****************************************************
     * 更新下载状态
     ***********************************************************************************************/
    public void updateIsDownloaded(List<DiagSoftBaseInfoDTO> baseInfos) {
        // For each DTO, only the isDownloadable column of rows with its softId is set to 1; the
        // rest of each row is left as stored. The lock is taken per element, so other locked calls
        // can interleave between elements, and an empty list issues no update. Two DTOs lead to
        // two separate update calls.
        for (DiagSoftBaseInfoDTO baseInfo : baseInfos) {
            synchronized (objLock) {
                ContentValues values = new ContentValues();
                values.put(Properties.isDownloadable.columnName, 1);
                // 更新本地数据
                update(TABLENAME, values, Properties.softId.columnName + "=?",
                        new String[] { baseInfo.getSoftId() });
            }
        }
    }

    /*****************************************************
     * 更新收藏状态
     ***********************************************************************************************/
    public void updateIsCollection(DiagSoftBaseInfoDTO baseInfos, boolean isCollection) {
        synchronized (objLock) {
            ContentValues values = new ContentValues();
            // Only the collection column changes: true stores 1 and false stores 0, on every row
            // sharing the DTO's softId. getCollectionSoftInfo selects on the value 1 written here.
            values.put(Properties.isCollection.columnName, isCollection ? 1 : 0);
            // 更新本地数据
            update(TABLENAME, values, Properties.softId.columnName + "=?",
                    new String[] { baseInfos.getSoftId() });
        }
    }

    /*****************************************************
     * 查找指定字段不为空的软件
     ***********************************************************************************************/
    public ArrayList<DiagSoftBaseInfoDTO> getNotNullColumn(String field) {
        // Returns the rows where the named column holds a value. Since bindValues leaves text that
        // StringUtils.isEmpty rejects unbound, rows inserted with such a value hold NULL there and
        // are excluded. The isCollection field is not filled by this method.
        ArrayList<DiagSoftBaseInfoDTO> diagList = new ArrayList<DiagSoftBaseInfoDTO>();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            synchronized (objLock) {
                // The field name is pasted into the SQL unchanged and must be a column of the
                // table. For example, "localPath" gives "select * from diag_soft_info_table where
                // localPath is not null".
                String sql = String.format("select * from %s where %s is not null", TABLENAME, field);
                cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        DiagSoftBaseInfoDTO entity = new DiagSoftBaseInfoDTO();
                        entity.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                        entity.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                        entity.setSoftPackageId(cursor.getString(cursor.getColumnIndex(Properties.softPackageId
                                .columnName)));
                        entity.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                        entity.setSoftApplicableAreaId(cursor.getString(cursor.getColumnIndex(Properties.softApplicableAreaId
                                .columnName)));
                        entity.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                        entity.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                        entity.setVersionDetailId(cursor.getString(cursor.getColumnIndex(Properties.versionDetailId
                                .columnName)));
                        entity.setVersionNo(cursor.getString(cursor.getColumnIndex(Properties.versionNo.columnName)));
                        entity.setDiagVehicleType(cursor.getString(cursor.getColumnIndex(Properties.diagVehicleType
                                .columnName)));
                        entity.setSoftUpdateTime(cursor.getString(cursor.getColumnIndex(Properties.softUpdateTime
                                .columnName)));
                        entity.setFileSize(cursor.getString(cursor.getColumnIndex(Properties.fileSize.columnName)));
                        entity.setMaxOldVersion(cursor.getString(cursor.getColumnIndex(Properties.maxOldVersion
                                .columnName)));
                        entity.setServerCurrentTime(cursor.getString(cursor.getColumnIndex(Properties.serverCurrentTime
                                .columnName)));
                        entity.setIsExpire(cursor.getInt(cursor.getColumnIndex(Properties.isExpire.columnName)));
                        entity.setNeedRenew(cursor.getInt(cursor.getColumnIndex(Properties.needRenew.columnName)));
                        entity.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                        entity.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                        entity.setIsDownloadable(cursor.getInt(cursor.getColumnIndex(Properties.isDownloadable
                                .columnName)));
                        entity.setLocalVersionNo(cursor.getString(cursor.getColumnIndex(Properties.localVersionNo
                                .columnName)));
                        entity.setLocalPath(cursor.getString(cursor.getColumnIndex(Properties.localPath.columnName)));
                        entity.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                        entity.setFreeUseEndTime(cursor.getString(cursor.getColumnIndex(Properties.freeUseEndTime
                                .columnName)));
                        entity.setPurchased(cursor.getInt(cursor.getColumnIndex(Properties.purchased.columnName)));
                        entity.setVersion_list(cursor.getString(cursor.getColumnIndex(Properties.version_list.columnName)));
                        diagList.add(entity);
                    }// end of loop
                    cursor.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return diagList;
    }

    /*****************************************************
     * 获取ContentValues
     ***********************************************************************************************/
    public ContentValues toContentValues(DiagSoftBaseInfoDTO entity) {
        // Builds the value set for the update path. Keys are Properties names, which equal the
        // column names here. The id is never included, so an update cannot change a row's key. A
        // text field that StringUtils.isEmpty rejects is left out entirely, so an update keeps
        // that column's stored value rather than clearing it.
        ContentValues values = new ContentValues();

        if (!StringUtils.isEmpty(entity.getSoftId())) {
            putValue(values, Properties.softId.name, entity.getSoftId());
        }

        if (!StringUtils.isEmpty(entity.getSoftPackageId())) {
            putValue(values, Properties.softPackageId.name, entity.getSoftPackageId());
        }

        if (!StringUtils.isEmpty(entity.getSoftName())) {
            putValue(values, Properties.softName.name, entity.getSoftName());
        }

        if (!StringUtils.isEmpty(entity.getSoftApplicableAreaId())) {
            putValue(values, Properties.softApplicableAreaId.name, entity.getSoftApplicableAreaId());
        }

        if (!StringUtils.isEmpty(entity.getIconUrl())) {
            putValue(values, Properties.iconUrl.name, entity.getIconUrl());
        }

        if (!StringUtils.isEmpty(entity.getLanId())) {
            putValue(values, Properties.lanId.name, entity.getLanId());
        }

        if (!StringUtils.isEmpty(entity.getVersionDetailId())) {
            putValue(values, Properties.versionDetailId.name, entity.getVersionDetailId());
        }

        if (!StringUtils.isEmpty(entity.getVersionNo())) {
            putValue(values, Properties.versionNo.name, entity.getVersionNo());
        }

        if (!StringUtils.isEmpty(entity.getDiagVehicleType())) {
            putValue(values, Properties.diagVehicleType.name, entity.getDiagVehicleType());
        }

        if (!StringUtils.isEmpty(entity.getSoftUpdateTime())) {
            putValue(values, Properties.softUpdateTime.name, entity.getSoftUpdateTime());
        }

        if (!StringUtils.isEmpty(entity.getFileSize())) {
            putValue(values, Properties.fileSize.name, entity.getFileSize());
        }

        if (!StringUtils.isEmpty(entity.getMaxOldVersion())) {
            putValue(values, Properties.maxOldVersion.name, entity.getMaxOldVersion());
        }

        if (!StringUtils.isEmpty(entity.getServerCurrentTime())) {
            putValue(values, Properties.serverCurrentTime.name, entity.getServerCurrentTime());
        }

        // The numeric fields are always included, as text from String.valueOf, and the INTEGER or
        // REAL column affinity stores them as numbers. A price of 0.0, for example, goes in as
        // "0.0".
        putValue(values, Properties.isExpire.name, String.valueOf(entity.getIsExpire()));
        putValue(values, Properties.needRenew.name, String.valueOf(entity.getNeedRenew()));
        putValue(values, Properties.price.name, String.valueOf(entity.getPrice()));
        putValue(values, Properties.currencyId.name, String.valueOf(entity.getCurrencyId()));
        putValue(values, Properties.isDownloadable.name, String.valueOf(entity.getIsDownloadable()));

        if (!StringUtils.isEmpty(entity.getLocalVersionNo())) {
            putValue(values, Properties.localVersionNo.name, entity.getLocalVersionNo());
        }

        if (!StringUtils.isEmpty(entity.getLocalPath())) {
            putValue(values, Properties.localPath.name, entity.getLocalPath());
        }

        if (!StringUtils.isEmpty(entity.getSerialNo())) {
            putValue(values, Properties.serialNo.name, entity.getSerialNo());
        }

        if (!StringUtils.isEmpty(entity.getFreeUseEndTime())) {
            putValue(values, Properties.freeUseEndTime.name, entity.getFreeUseEndTime());
        }

        putValue(values, Properties.purchased.name, String.valueOf(entity.getPurchased()));

        if (!StringUtils.isEmpty(entity.getVersion_list())) {
            putValue(values, Properties.version_list.name, entity.getVersion_list());
        }
        // isCollection is always written, so any update built from this method sets the stored
        // collection flag to the DTO's value; a DTO carrying 0 clears a stored 1.
        putValue(values, Properties.isCollection.name, String.valueOf(entity.getIsCollection()));

        return values;

    }

    private void putValue(ContentValues values, String param, String value) {
        // Dropping a null value leaves its key out of the set, whereas putting a null entry would
        // make an update set that column to NULL.
        if (value != null) {
            values.put(param, value);
        }
    }

    /**
     * Returns the softId of every row in cursor order, one entry per row. Duplicates and whatever
     * the cursor returns for rows without a softId are kept as read, and an empty table gives an
     * empty list.
     */
    public ArrayList<String> getAllSoftId() {
        ArrayList<String> softIds = new ArrayList<String>();
        db.beginTransaction();
        Cursor cursor = null;
        try {
            synchronized (objLock) {
                // Only the softId column is selected, so getColumnIndex below finds it at the
                // single position in the result.
                String sql = String.format("select softId from %s", TABLENAME);
                cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        softIds.add(cursor.getString(cursor
                                .getColumnIndex(Properties.softId.columnName)));
                    }// end of loop
                    cursor.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return softIds;
    }


}
