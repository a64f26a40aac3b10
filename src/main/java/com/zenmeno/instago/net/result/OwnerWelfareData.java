/*
 * Holds one service entry with its description, display colour, on/off flag, publish time, contact
 * details and audit fields. Each field has a plain getter and setter, and nothing is checked or
 * converted. Only id and serviceStatus are ints; contactsTelephone is an Object, and the rest are
 * Strings.
 */
package com.zenmeno.instago.net.result;

public class OwnerWelfareData {
    /**
     * id reads as 0 until setId is called, so an unset entry cannot be told apart from one whose
     * id is 0.
     */
    private int id;
    private String serviceRole; //"车主位置id",
    private String serviceDesc; //"服务内容",
    private String serviceColor; //"标签颜色",
    /**
     * The flag is an int, so any number can be stored; the class does not reject values outside
     * the two listed.
     */
    private int serviceStatus; // 状态标志-0禁用-1启用,
    private String publishTime; // "服务发布时间",
    private String contactsName; //"发布人姓名",
    private String contactsNickName; //"发布人昵称",
    /**
     * Declared as Object, so whatever type the producer supplies is kept as is; callers must check
     * the runtime type, for example with instanceof String, before treating it as text.
     */
    private Object contactsTelephone; // "联系人手机号码",
    private String contactsPhone; //"固定电话联系方式",
    private String contactsImg;  //"联系人头像",
    /**
     * sortNo is a String, so sorting by it as text puts "10" before "9"; parse it to a number to
     * get numeric order.
     */
    private String sortNo; //"排序",
    private String createUser; //"创建者(自动写)",
    private String createTime; //"创建时间 - 后台自动插入",
    private String updateUser; //"最后修改者 - 后台自动修改",
    private String updateTime;  //"最后修改时间"

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceRole() {
        return serviceRole;
    }

    public void setServiceRole(String serviceRole) {
        this.serviceRole = serviceRole;
    }

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public String getServiceColor() {
        return serviceColor;
    }

    public void setServiceColor(String serviceColor) {
        this.serviceColor = serviceColor;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsNickName() {
        return contactsNickName;
    }

    public void setContactsNickName(String contactsNickName) {
        this.contactsNickName = contactsNickName;
    }

    /**
     * Returns the stored Object without any cast, so the caller gets whatever type was set.
     */
    public Object getContactsTelephone() {
        return contactsTelephone;
    }

    public void setContactsTelephone(Object contactsTelephone) {
        this.contactsTelephone = contactsTelephone;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getContactsImg() {
        return contactsImg;
    }

    public void setContactsImg(String contactsImg) {
        this.contactsImg = contactsImg;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
