/*
 * Stores RosterEntity rows in the SQLite table roster_table through greenDAO and keeps the
 * in-memory map MessageContent.rosterList in step with saves and deletes. Properties fixes each
 * column's position. That position drives both statement binding (ordinal plus one) and cursor
 * reads (ordinal), so the column order in createTable must match it. Lookups, saves and deletes
 * find a row by the pair user_id and type, where type holds a Type name; the numeric id is only
 * SQLite's row key. saveRoster tries an update on that pair first and inserts only when no row
 * changed, then refreshes the map.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * The key type is Long and maps to the id column; every other column is TEXT, including
 * roster_roles, which holds an integer written as decimal text.
 */
public class RosterDao extends BaseDao<RosterEntity, Long> {
    /**
     * Used by createTable and dropTable; saveRoster and deleteRoster spell the same name as a
     * literal, so a rename must change both places.
     */
    public static final String TABLENAME = "roster_table";

    /**
     * Each Property carries its column position (0 to 30), the Java field name and the column
     * name, which are equal for every entry here. toContentValues keys by name while the SQL
     * strings use columnName, so the two must stay equal. Only id is flagged as primary key.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "id");
        public static final Property user_id = new Property(1, String.class, "user_id", false, "user_id");
        public static final Property type = new Property(2, String.class, "type", false, "type");
        public static final Property nick_name = new Property(3, String.class, "nick_name", false, "nick_name");
        public static final Property user_name = new Property(4, String.class, "user_name", false, "user_name");
        public static final Property signature = new Property(5, String.class, "signature", false, "signature");
        public static final Property rename = new Property(6, String.class, "rename", false, "rename");
        public static final Property face_url = new Property(7, String.class, "face_url", false, "face_url");
        public static final Property face_large = new Property(8, String.class, "face_large", false, "face_large");
        public static final Property face_path = new Property(9, String.class, "face_path", false, "face_path");
        public static final Property sort_key = new Property(10, String.class, "sort_key", false, "sort_key");
        public static final Property top = new Property(11, String.class, "top", false, "top");
        public static final Property refuse = new Property(12, String.class, "refuse", false, "refuse");
        public static final Property notify = new Property(13, String.class, "notify", false, "notify");
        public static final Property update_stamp = new Property(14, String.class, "update_stamp", false, "update_stamp");
        public static final Property email = new Property(15, String.class, "email", false, "email");
        public static final Property mobile = new Property(16, String.class, "mobile", false, "mobile");
        public static final Property series = new Property(17, String.class, "series", false, "series");
        public static final Property series_key = new Property(18, String.class, "series_key", false, "series_key");
        public static final Property series_name = new Property(19, String.class, "series_name", false, "series_name");
        public static final Property series_name_key = new Property(20, String.class, "series_name_key", false, "series_name_key");
        public static final Property car_logo_url = new Property(21, String.class, "car_logo_url", false, "car_logo_url");
        public static final Property face_drive = new Property(22, String.class, "face_drive", false, "face_drive");
        public static final Property roster_roles = new Property(23, String.class, "roster_roles", false, "roster_roles");
        public static final Property sex = new Property(24, String.class, "sex", false, "sex");
        public static final Property public_id = new Property(25, String.class, "public_id", false, "public_id");
        public static final Property public_name = new Property(26, String.class, "public_name", false, "public_name");
        public static final Property r_type = new Property(27, String.class, "r_type", false, "r_type");
        public static final Property reg_zone = new Property(28, String.class, "reg_zone", false, "reg_zone");
        public static final Property face_ver = new Property(29, String.class, "face_ver", false, "face_ver");
        public static final Property contact_roles = new Property(30, String.class, "contact_roles", false, "contact_roles");
    }

    public RosterDao(DaoConfig config) {
        super(config);
    }

    public RosterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Builds a single CREATE TABLE statement by joining the column fragments in ordinal order;
     * every fragment ends with a comma except contact_roles, which closes the list. With
     * ifNotExists true, SQLite leaves an existing table as it is, so a schema change here does not
     * alter a table already created.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        String tableHead = TABLENAME + "(";
        // INTEGER PRIMARY KEY makes id an alias of SQLite's rowid, so an insert with no id bound
        // gets a fresh row id, which updateKeyAfterInsert copies back into the entity.
        String idColumn = Properties.id.columnName + " INTEGER PRIMARY KEY ,";
        String userIdColumn = Properties.user_id.columnName + " TEXT,";
        String typeColumn = Properties.type.columnName + " TEXT,";
        String nickNameColumn = Properties.nick_name.columnName + " TEXT,";
        String userNameColumn = Properties.user_name.columnName + " TEXT,";
        String signatureColumn = Properties.signature.columnName + " TEXT,";
        String renameColumn = Properties.rename.columnName + " TEXT,";
        String faceUrlColumn = Properties.face_url.columnName + " TEXT,";
        String faceLargeColumn = Properties.face_large.columnName + " TEXT,";
        String facePathColumn = Properties.face_path.columnName + " TEXT,";
        String sortKeyColumn = Properties.sort_key.columnName + " TEXT,";
        String topColumn = Properties.top.columnName + " TEXT,";
        String refuseColumn = Properties.refuse.columnName + " TEXT,";
        String notifyColumn = Properties.notify.columnName + " TEXT,";
        String updateStampColumn = Properties.update_stamp.columnName + " TEXT,";
        String emailColumn = Properties.email.columnName + " TEXT,";
        String mobileColumn = Properties.mobile.columnName + " TEXT,";
        String seriesColumn = Properties.series.columnName + " TEXT,";
        String seriesKeyColumn = Properties.series_key.columnName + " TEXT,";
        String seriesNameColumn = Properties.series_name.columnName + " TEXT,";
        String seriesNameKeyColumn = Properties.series_name_key.columnName + " TEXT,";
        String carLogoUrlColumn = Properties.car_logo_url.columnName + " TEXT,";
        String faceDriveColumn = Properties.face_drive.columnName + " TEXT,";
        String rosterRolesColumn = Properties.roster_roles.columnName + " TEXT,";
        String sexColumn = Properties.sex.columnName + " TEXT,";
        String publicIdColumn = Properties.public_id.columnName + " TEXT,";
        String publicNameColumn = Properties.public_name.columnName + " TEXT,";
        String rTypeColumn = Properties.r_type.columnName + " TEXT,";
        String regZoneColumn = Properties.reg_zone.columnName + " TEXT,";
        String faceVerColumn = Properties.face_ver.columnName + " TEXT,";
        // contact_roles is appended last so that its position matches its ordinal, 30.
        sb.append("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + tableHead + idColumn + userIdColumn + typeColumn + nickNameColumn + userNameColumn + signatureColumn + renameColumn + faceUrlColumn + faceLargeColumn + facePathColumn + sortKeyColumn + topColumn + refuseColumn + notifyColumn + updateStampColumn + emailColumn + mobileColumn + seriesColumn + seriesKeyColumn + seriesNameColumn + seriesNameKeyColumn + carLogoUrlColumn + faceDriveColumn + rosterRolesColumn + sexColumn + publicIdColumn + publicNameColumn + rTypeColumn + regZoneColumn + faceVerColumn + (Properties.contact_roles.columnName + " TEXT );"));
        db.execSQL(sb.toString());
    }

    /**
     * With ifExists false, dropping a table that is not there makes execSQL throw an SQLException.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME);
    }

    /**
     * Fills the insert statement. Placeholders are 1-based, so each column is bound at its ordinal
     * plus one, e.g. user_id with ordinal 1 goes to placeholder 2. clearBindings first resets
     * every placeholder to NULL, so any field skipped below is stored as NULL rather than keeping
     * a value bound earlier on this statement.
     */
    protected void bindValues(SQLiteStatement stmt, RosterEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Without a bound id the insert lets SQLite assign the row id.
            stmt.bindLong(1, id.longValue());
        }
        // Each text field is bound only when StringUtils.isEmpty reports it as not empty;
        // otherwise its placeholder keeps the NULL set by clearBindings.
        if (!StringUtils.isEmpty(entity.getUser_id())) {
            stmt.bindString(Properties.user_id.ordinal + 1, entity.getUser_id());
        }
        if (!StringUtils.isEmpty(entity.getType())) {
            stmt.bindString(Properties.type.ordinal + 1, entity.getType());
        }
        if (!StringUtils.isEmpty(entity.getNick_name())) {
            stmt.bindString(Properties.nick_name.ordinal + 1, entity.getNick_name());
        }
        if (!StringUtils.isEmpty(entity.getUser_name())) {
            stmt.bindString(Properties.user_name.ordinal + 1, entity.getUser_name());
        }
        if (!StringUtils.isEmpty(entity.getSignature())) {
            stmt.bindString(Properties.signature.ordinal + 1, entity.getSignature());
        }
        if (!StringUtils.isEmpty(entity.getRename())) {
            stmt.bindString(Properties.rename.ordinal + 1, entity.getRename());
        }
        if (!StringUtils.isEmpty(entity.getFace_url())) {
            stmt.bindString(Properties.face_url.ordinal + 1, entity.getFace_url());
        }
        if (!StringUtils.isEmpty(entity.getFace_large())) {
            stmt.bindString(Properties.face_large.ordinal + 1, entity.getFace_large());
        }
        if (!StringUtils.isEmpty(entity.getFace_path())) {
            stmt.bindString(Properties.face_path.ordinal + 1, entity.getFace_path());
        }
        if (!StringUtils.isEmpty(entity.getSort_key())) {
            stmt.bindString(Properties.sort_key.ordinal + 1, entity.getSort_key());
        }
        if (!StringUtils.isEmpty(entity.getTop())) {
            stmt.bindString(Properties.top.ordinal + 1, entity.getTop());
        }
        if (!StringUtils.isEmpty(entity.getRefuse())) {
            stmt.bindString(Properties.refuse.ordinal + 1, entity.getRefuse());
        }
        if (!StringUtils.isEmpty(entity.getNotify())) {
            stmt.bindString(Properties.notify.ordinal + 1, entity.getNotify());
        }
        if (!StringUtils.isEmpty(entity.getUpdate_stamp())) {
            stmt.bindString(Properties.update_stamp.ordinal + 1, entity.getUpdate_stamp());
        }
        if (!StringUtils.isEmpty(entity.getEmail())) {
            stmt.bindString(Properties.email.ordinal + 1, entity.getEmail());
        }
        if (!StringUtils.isEmpty(entity.getMobile())) {
            stmt.bindString(Properties.mobile.ordinal + 1, entity.getMobile());
        }
        if (!StringUtils.isEmpty(entity.getSeries())) {
            stmt.bindString(Properties.series.ordinal + 1, entity.getSeries());
        }
        if (!StringUtils.isEmpty(entity.getSeries_key())) {
            stmt.bindString(Properties.series_key.ordinal + 1, entity.getSeries_key());
        }
        if (!StringUtils.isEmpty(entity.getSeries_name())) {
            stmt.bindString(Properties.series_name.ordinal + 1, entity.getSeries_name());
        }
        if (!StringUtils.isEmpty(entity.getSeries_name_key())) {
            stmt.bindString(Properties.series_name_key.ordinal + 1, entity.getSeries_name_key());
        }
        if (!StringUtils.isEmpty(entity.getCar_logo_url())) {
            stmt.bindString(Properties.car_logo_url.ordinal + 1, entity.getCar_logo_url());
        }
        if (!StringUtils.isEmpty(entity.getFace_drive())) {
            stmt.bindString(Properties.face_drive.ordinal + 1, entity.getFace_drive());
        }
        // roster_roles is turned into text by string concatenation, e.g. 3 becomes "3", and
        // readEntity parses it back with Integer.parseInt.
        String roster_roles = entity.getRoster_roles() + "";
        if (!StringUtils.isEmpty(roster_roles)) {
            stmt.bindString(Properties.roster_roles.ordinal + 1, entity.getRoster_roles() + "");
        }
        if (!StringUtils.isEmpty(entity.getSex())) {
            stmt.bindString(Properties.sex.ordinal + 1, entity.getSex());
        }
        if (!StringUtils.isEmpty(entity.getPublic_id())) {
            stmt.bindString(Properties.public_id.ordinal + 1, entity.getPublic_id());
        }
        if (!StringUtils.isEmpty(entity.getPublic_name())) {
            stmt.bindString(Properties.public_name.ordinal + 1, entity.getPublic_name());
        }
        if (!StringUtils.isEmpty(entity.getR_type())) {
            stmt.bindString(Properties.r_type.ordinal + 1, entity.getR_type());
        }
        if (!StringUtils.isEmpty(entity.getReg_zone())) {
            stmt.bindString(Properties.reg_zone.ordinal + 1, entity.getReg_zone());
        }
        if (!StringUtils.isEmpty(entity.getFace_ver())) {
            stmt.bindString(Properties.face_ver.ordinal + 1, entity.getFace_ver());
        }
        // The entity's roles value goes into the contact_roles column; its getter name is the only
        // one that differs from its column name.
        if (!StringUtils.isEmpty(entity.getRoles())) {
            stmt.bindString(Properties.contact_roles.ordinal + 1, entity.getRoles());
        }
    }

    protected void attachEntity(RosterEntity entity) {
        super.attachEntity(entity);
    }

    /**
     * The key sits in the first column of the row slice that starts at offset; a NULL there yields
     * a null key.
     */
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Builds an entity from the current cursor row by reading each column at its property ordinal,
     * so the cursor's columns must follow Properties order from index 0. user_id and type are
     * passed to the constructor and then set again by their setters. roster_roles is read as text
     * and parsed to an int, e.g. "2" gives 2.
     */
    protected RosterEntity readEntity(Cursor cursor, int offset) {
        RosterEntity entity = new RosterEntity(cursor.getString(Properties.user_id.ordinal), cursor.getString(Properties.type.ordinal));
        entity.setId(cursor.getLong(Properties.id.ordinal));
        entity.setUser_id(cursor.getString(Properties.user_id.ordinal));
        entity.setType(cursor.getString(Properties.type.ordinal));
        entity.setNick_name(cursor.getString(Properties.nick_name.ordinal));
        entity.setUser_name(cursor.getString(Properties.user_name.ordinal));
        entity.setSignature(cursor.getString(Properties.signature.ordinal));
        entity.setRename(cursor.getString(Properties.rename.ordinal));
        entity.setFace_url(cursor.getString(Properties.face_url.ordinal));
        entity.setFace_large(cursor.getString(Properties.face_large.ordinal));
        entity.setFace_path(cursor.getString(Properties.face_path.ordinal));
        entity.setSort_key(cursor.getString(Properties.sort_key.ordinal));
        entity.setTop(cursor.getString(Properties.top.ordinal));
        entity.setRefuse(cursor.getString(Properties.refuse.ordinal));
        entity.setNotify(cursor.getString(Properties.notify.ordinal));
        entity.setUpdate_stamp(cursor.getString(Properties.update_stamp.ordinal));
        entity.setEmail(cursor.getString(Properties.email.ordinal));
        entity.setMobile(cursor.getString(Properties.mobile.ordinal));
        entity.setSeries(cursor.getString(Properties.series.ordinal));
        entity.setSeries_key(cursor.getString(Properties.series_key.ordinal));
        entity.setSeries_name(cursor.getString(Properties.series_name.ordinal));
        entity.setSeries_name_key(cursor.getString(Properties.series_name_key.ordinal));
        entity.setCar_logo_url(cursor.getString(Properties.car_logo_url.ordinal));
        entity.setFace_drive(cursor.getString(Properties.face_drive.ordinal));
        entity.setRoster_roles(Integer.parseInt(cursor.getString(Properties.roster_roles.ordinal)));
        entity.setSex(cursor.getString(Properties.sex.ordinal));
        entity.setPublic_id(cursor.getString(Properties.public_id.ordinal));
        entity.setPublic_name(cursor.getString(Properties.public_name.ordinal));
        entity.setR_type(cursor.getString(Properties.r_type.ordinal));
        entity.setReg_zone(cursor.getString(Properties.reg_zone.ordinal));
        entity.setFace_ver(cursor.getString(Properties.face_ver.ordinal));
        entity.setRoles(cursor.getString(Properties.contact_roles.ordinal));
        return entity;
    }

    /**
     * Refreshes an existing entity from a row: only id is read back, from column offset, and every
     * other field keeps its current value.
     */
    protected void readEntity(Cursor cursor, RosterEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
    }

    /**
     * Copies the row id produced by an insert into the entity and returns it as the key, e.g. row
     * 42 makes getId() return 42.
     */
    protected Long updateKeyAfterInsert(RosterEntity entity, long rowId) {
        entity.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    /**
     * A null entity gives a null key instead of throwing.
     */
    protected Long getKey(RosterEntity entity) {
        return entity == null ? null : entity.getId();
    }

    /**
     * Returns every row, ordered ascending by the sort_key text; in that order SQLite places rows
     * with a NULL sort_key before any text value.
     */
    public List<RosterEntity> getRosterList() {
        return queryBuilder().orderAsc(Properties.sort_key).list();
    }

    /**
     * Looks up a row by user_id together with the Type name, so the same user_id can be stored
     * once as single and once as group. A null user_id returns null without querying. If several
     * rows match, only the first one the query returns is used; if none match, the result is null.
     */
    public RosterEntity queryRoster(String user_id, Type type) {
        if (user_id == null || type.name() == null) {
            return null;
        }
        QueryBuilder<RosterEntity> builder = queryBuilder();
        builder.where(Properties.user_id.eq(user_id), Properties.type.eq(type.name()));
        List<RosterEntity> list = builder.list();
        return (list == null || list.size() <= 0) ? null : (RosterEntity) list.get(0);
    }

    /**
     * Writes an entity keyed by user_id and type. An UPDATE on that pair runs first, and if it
     * reports no changed rows the entity is inserted through bindValues. Nothing is written when
     * the entity, its user_id or its type is null. Called with no extra arguments, it also puts
     * the entity into MessageContent.rosterList; passing any argument, whatever its value, skips
     * that step.
     */
    public void saveRoster(RosterEntity entity, Object... args) {
        if (entity != null) {
            // The update values leave out id, so an existing row keeps its key. Null fields are
            // left out as well, so they do not overwrite values already stored.
            ContentValues values = toContentValues(entity);
            String id = entity.getUser_id();
            String type = entity.getType();
            if (id != null && type != null) {
                // The where clause becomes user_id=? and type=?, and the two values are bound as
                // arguments instead of being placed in the SQL text.
                if (update("roster_table", values, String.format("%s=? and %s=?", new Object[]{Properties.user_id.columnName, Properties.type.columnName}), new String[]{id, type}) <= 0) {
                    insert(entity);
                }
                if (args.length == 0) {
                    // The map is keyed by user_id alone, so a single entry and a group entry with
                    // the same user_id replace each other here.
                    MessageContent.rosterList.put(entity.getUser_id(), entity);
                }
            }
        }
    }

    /**
     * Deletes the rows that match user_id and the Type name; a null id does nothing. The map entry
     * is removed by user_id alone, whichever type was deleted.
     */
    public void deleteRoster(String id, Type type) {
        if (id != null) {
            delete("roster_table", String.format("%s=? and %s=?", new Object[]{Properties.user_id.columnName, Properties.type.columnName}), new String[]{id, type.name()});
            MessageContent.rosterList.remove(id);
        }
    }

    /**
     * Maps every field except id into ContentValues under its property name. putValue drops null
     * fields, but roster_roles is always present because the concatenation always yields a
     * non-null String.
     */
    public ContentValues toContentValues(RosterEntity entity) {
        ContentValues values = new ContentValues();
        putValue(values, Properties.user_id.name, entity.getUser_id());
        putValue(values, Properties.type.name, entity.getType());
        putValue(values, Properties.nick_name.name, entity.getNick_name());
        putValue(values, Properties.user_name.name, entity.getUser_name());
        putValue(values, Properties.signature.name, entity.getSignature());
        putValue(values, Properties.rename.name, entity.getRename());
        putValue(values, Properties.face_url.name, entity.getFace_url());
        putValue(values, Properties.face_large.name, entity.getFace_large());
        putValue(values, Properties.face_path.name, entity.getFace_path());
        putValue(values, Properties.sort_key.name, entity.getSort_key());
        putValue(values, Properties.top.name, entity.getTop());
        putValue(values, Properties.refuse.name, entity.getRefuse());
        putValue(values, Properties.notify.name, entity.getNotify());
        putValue(values, Properties.update_stamp.name, entity.getUpdate_stamp());
        putValue(values, Properties.email.name, entity.getEmail());
        putValue(values, Properties.mobile.name, entity.getMobile());
        putValue(values, Properties.series.name, entity.getSeries());
        putValue(values, Properties.series_key.name, entity.getSeries_key());
        putValue(values, Properties.series_name.name, entity.getSeries_name());
        putValue(values, Properties.series_name_key.name, entity.getSeries_name_key());
        putValue(values, Properties.car_logo_url.name, entity.getCar_logo_url());
        putValue(values, Properties.face_drive.name, entity.getFace_drive());
        putValue(values, Properties.roster_roles.name, entity.getRoster_roles() + "");
        putValue(values, Properties.sex.name, entity.getSex());
        putValue(values, Properties.public_id.name, entity.getPublic_id());
        putValue(values, Properties.public_name.name, entity.getPublic_name());
        putValue(values, Properties.r_type.name, entity.getR_type());
        putValue(values, Properties.reg_zone.name, entity.getReg_zone());
        putValue(values, Properties.face_ver.name, entity.getFace_ver());
        putValue(values, Properties.contact_roles.name, entity.getRoles());
        return values;
    }

    /**
     * Skips null so the key is absent from the values rather than set to NULL; an empty string is
     * still put.
     */
    private void putValue(ContentValues cv, String key, String value) {
        if (value != null) {
            cv.put(key, value);
        }
    }

    /**
     * Marks these entities as updateable for the base DAO's update operations.
     */
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The constant's name() is the text stored in, and matched against, the type column: "single"
     * or "group".
     */
    public enum Type {
        single,
        group
    }

    /**
     * The roster sync request of these people: a JSON array of {user_id, face_ver, update_stamp}
     * with the versions of their data stored here ("0" for people not stored), so the server
     * answers what changed.
     */
    public String getRosterSyncJson(List<String> userIds) {
        // Each userId is looked up as Type.single and gives one object whether or not a row
        // exists; an empty list gives "[]".
        org.json.JSONArray array = new org.json.JSONArray();
        for (String userId : userIds) {
            RosterEntity roster = queryRoster(userId, Type.single);
            org.json.JSONObject json = new org.json.JSONObject();
            try {
                json.put("user_id", userId);
                json.put("face_ver", roster == null || roster.getFace_ver() == null ? "0" : roster.getFace_ver());
                json.put("update_stamp", roster == null || roster.getUpdate_stamp() == null ? "0" : roster.getUpdate_stamp());
            } catch (org.json.JSONException e) {
                // A failing put is only logged, and the object is still added to the array without
                // the keys that came after the failure.
                e.printStackTrace();
            }
            array.put(json);
        }
        return array.toString();
    }

    /**
     * Runs the same lookup as queryRoster under another name.
     */
    public RosterEntity getRoster(String user_id, Type type) {
        return queryRoster(user_id, type);
    }

    /**
     * Runs the same lookup as queryRoster under another name.
     */
    public RosterEntity findRoster(String user_id, Type type) {
        return queryRoster(user_id, type);
    }

    /** Same as saveRoster. */
    public void insertRoster(RosterEntity entity) {
        // Passing no extra arguments means the entity also goes into MessageContent.rosterList.
        saveRoster(entity);
    }
}
