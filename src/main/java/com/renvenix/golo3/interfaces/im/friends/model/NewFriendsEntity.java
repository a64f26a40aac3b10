/*
 * Holds one new-friend entry: the friend's id and profile, message content, type, check flag, car
 * details and create and update times. It can be built empty, from a friend id alone, or from the
 * current row of a database Cursor. The Cursor constructor reads every column by name through two
 * helpers that turn a missing column or SQL NULL into null, then sets a null time to 0. Getters
 * and setters only pass values through.
 */
package com.renvenix.golo3.interfaces.im.friends.model;

import android.database.Cursor;
import java.io.Serializable;

/**
 * New friends entity as the server sends it: id, friend_id, nickName, userName, rename, role ....
 */
public class NewFriendsEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String friend_id;
    private String nickName;
    private String userName;
    private String rename;
    private String role;
    private String sex;
    private String signature;
    private String face_url;
    private String content;
    private String type;
    private String isCheck;
    private String car_url;
    private String car_name;
    /**
     * Both times start at 0 so instances built without a cursor also have non-null times; only a
     * setter can put null back.
     */
    private Long update_time = 0L;
    private Long create_time = 0L;

    public NewFriendsEntity() {
    }

    /**
     * Only friend_id is set; the profile fields stay null and both times stay 0.
     */
    public NewFriendsEntity(String friend_id) {
        this.friend_id = friend_id;
    }

    /**
     * A row of the new-friends table (columns read by name).
     */
    public NewFriendsEntity(Cursor cursor) {
        // Reads the row the cursor points at now, so the caller must move it onto a row first. A
        // column left out of the query gives null, not an exception.
        this.id = getLong(cursor, "_id");
        this.friend_id = getString(cursor, "friend_id");
        this.nickName = getString(cursor, "nickName");
        this.userName = getString(cursor, "userName");
        this.rename = getString(cursor, "rename");
        this.role = getString(cursor, "role");
        this.sex = getString(cursor, "sex");
        this.signature = getString(cursor, "signature");
        this.face_url = getString(cursor, "face_url");
        this.content = getString(cursor, "content");
        this.type = getString(cursor, "type");
        this.isCheck = getString(cursor, "isCheck");
        this.car_url = getString(cursor, "car_url");
        this.car_name = getString(cursor, "car_name");
        // The times go through a local so a NULL or missing column can be caught before it reaches
        // the field.
        Long update = getLong(cursor, "update_time");
        // The ternary mixes int 0 with Long, so it is computed as long and boxed again. Unboxing
        // only runs on the non-null branch, so a NULL update_time gives 0L and no exception.
        this.update_time = update == null ? 0 : update;
        Long create = getLong(cursor, "create_time");
        this.create_time = create == null ? 0 : create;
    }

    /**
     * getColumnIndex returns -1 for an unknown name. Testing index < 0 first keeps isNull and
     * getString from being called with -1.
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Testing isNull keeps an SQL NULL apart from a stored 0, because what getLong returns on NULL
     * is left to the Cursor implementation. The result is null in that case.
     */
    private static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public String getCar_url() {
        return car_url;
    }

    public void setCar_url(String car_url) {
        this.car_url = car_url;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Long create_time) {
        this.create_time = create_time;
    }
}
